/*
 * Renders each cell of the span table as a JLabel, laying colours on in a fixed order. The order
 * is per-row RowColor or default colours, then alternating-row stripes, then the cell's own font,
 * text, alignment and colours, then selection, negative-number and row-override colours. Every
 * setting lives in fields that are set through the setters and shared by all cells this renderer
 * paints. A value other than null is expected to be a GarrevexCell, whose data type decides how
 * its value is cast and formatted.
 */
package com.garrevex.gui.components.spantable;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Cell renderer for GarrevexTable.
 */
public class GarrevexSpanRenderer extends DefaultGarrevexRenderer {

	/**
	 * Background for striped rows; while null, applyRowStripe changes nothing.
	 */
	private Color rowStripeColor = null;
    private Color columnHeaderColor = null;
    private Color rowHeaderColor = null;
    private Color defaultBackground = null;
    private Color defaultForeground = null;
    private Color defaultSelected = null;
    private Color defaultNegativeNumberColor = null;

    /**
     * Used by setFont as the base size: standardFontSize wins when nonzero, otherwise
     * standardRelativeFontSize is added to the label font's size.
     */
    private float standardRelativeFontSize = 0;
    private float standardFontSize = 0;
    /**
     * First row to stripe; 0 turns striping off, because getTableCellRendererComponent only
     * stripes when this is above 0.
     */
    private int rowStripeBeginRow = 0;
    /**
     * Parity (0 or 1) of the rows that get the stripe colour, kept in step by
     * setRowStripeBeginRow; begin row 3 gives 1, so rows 3, 5, 7 are striped.
     */
    private int valueToColor = 0;
    private boolean disableFocusMarker = false;
    /**
     * Row indices exempt from striping; a duplicate entry changes nothing since the lookup returns
     * on the first match.
     */
    protected ArrayList<Integer> rowSkips = new ArrayList<Integer>();
    /**
     * Per-row colours; when several entries share a row, the one added first is used.
     */
    protected ArrayList<RowColor> rowColors = new ArrayList<RowColor>();

	/**
	 * Starts from the superclass label and then overwrites its colours, font, text, icon, tooltip
	 * and name, so each later step overrides the ones before it.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		RowColor rC = null;
		// Clearing hasFocus before the superclass call means the superclass never sees the cell as
		// focused.
		if (disableFocusMarker){
			hasFocus = false;
		}
		
    	JLabel  l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    	// rC records the matching entry so the later steps can tell that this row has its own
    	// colours.
    	for (RowColor rc:rowColors){
    		if (rc.getRow() == row){
    			rC = rc;
    			l.setBackground(rc.getBackgroundColor());
    			l.setForeground(rc.getForegroundColor());
    			break;
    		}
    	}
    	// Only ICON cells set an icon again in applyFormat, so every other cell is shown without
    	// one.
    	l.setIcon(null);
    	// A fresh JLabel supplies the look-and-feel default colours when no default colour is
    	// configured.
    	JLabel l2 = new JLabel();
    	
    	// Selected cells keep the colours the superclass gave them; unselected cells in rows
    	// without a RowColor fall back to the defaults.
    	if (!isSelected){
    		if (rC == null){
	    		if (defaultBackground != null){
	    			l.setBackground(defaultBackground);
	    		}else{
	    			l.setBackground(l2.getBackground());
	    		}
	    		if (defaultForeground != null){
	    			l.setForeground(defaultForeground);
	    		}else{
	    			l.setForeground(l2.getForeground());
	    		}
    		}
    	}
    	
    	// Rows with a RowColor are never striped; for other rows the stripe replaces the default
    	// background set just above.
    	if ((rowStripeBeginRow > 0) && (rC == null)){
    		applyRowStripe(l, row);
    	}
    	// Null cells keep only the row and default colours; everything below needs a GarrevexCell.
    	if (value == null) return l;
    	
    	// Any failure below, such as a value that is not a GarrevexCell or a cell whose value does
    	// not match its data type, is swallowed and the label is returned as formatted so far.
    	try{
    		GarrevexCell c = ((GarrevexCell) value);
    		// Font comes before applyFormat, which sets only text, icon, alignment and colours.
    		setFont(c, l);
    		
    		applyFormat(l, c);

	    	// Applied after applyFormat, so the selection colour replaces the cell's own colours
	    	// on selected cells.
	    	if (isSelected && defaultSelected != null){
	    		l.setBackground(defaultSelected);
	    		l.setForeground(defaultForeground);
	    	}
	    	
	    	/*
	    	 * Set the text color on values that are less than 0
	    	 */
	        if (defaultNegativeNumberColor != null){
	        	// Negative numbers are only coloured while a default negative colour is set; the
	        	// cell's own colour is then used before the default. BigDecimal -0.01 is below
	        	// zero and gets coloured, while 0 and 0.00 do not.
	        	if (c.getNegativeNumberColor() != null){
		        	if (c.getDataType() == GarrevexCell.BIGDECIMAL){
		        		if (((BigDecimal) c.getValue()).compareTo(BigDecimal.ZERO) < 0){
		        			l.setForeground(c.getNegativeNumberColor());
		        		}
		        	}else if (c.getDataType() == GarrevexCell.BIGINTEGER){
		        		if (((BigInteger) c.getValue()).compareTo(new BigInteger("0")) < 0){
		        			l.setForeground(c.getNegativeNumberColor());
		        		}
		        	}
	        	}else{
		        	if (c.getDataType() == GarrevexCell.BIGDECIMAL){
		        		if (((BigDecimal) c.getValue()).compareTo(BigDecimal.ZERO) < 0){
		        			l.setForeground(getDefaultNegativeNumberColor());
		        		}
		        	}else if (c.getDataType() == GarrevexCell.BIGINTEGER){
		        		if (((BigInteger) c.getValue()).compareTo(new BigInteger("0")) < 0){
		        			l.setForeground(getDefaultNegativeNumberColor());
		        		}
		        	}
	        	}
	        }
	        
	        // Applied last, so an overriding RowColor beats the cell, selection and
	        // negative-number colours.
	        if ((rC != null) && rC.isOverrideCellColors()){
    			l.setBackground(rC.getBackgroundColor());
    			l.setForeground(rC.getForegroundColor());
	        }

	    	// Set on every call, so a cell without tooltip text or a name gets whatever its
	    	// getters return.
	    	l.setToolTipText(c.getTooltipText());
	    	l.setName(c.getName());
    	}catch (Exception ignore){}
		
		return l;
	}
	
	/**
	 * Has an empty body and does nothing.
	 */
	public void getStyle(int i){
		
	}

	/**
	 * Applies format and content information.
	 */
	private void applyFormat(JLabel l, GarrevexCell c) {
		// Content
		if (c.getDataType() == GarrevexCell.BIGDECIMAL){
			BigDecimal b = ((BigDecimal) c.getValue());
			b.setScale(2, BigDecimal.ROUND_FLOOR);
			// The value is floored to two decimals before formatting: 12.349 shows as 12.34, and
			// -1.005 as -1.01, since ROUND_FLOOR rounds toward negative infinity.
			if (c.getDecimalFormat() != null){
				l.setText(c.getDecimalFormat().format(b.setScale(2, BigDecimal.ROUND_FLOOR)));
			}else{
				l.setText((b.setScale(2, BigDecimal.ROUND_FLOOR)).toString());
			}
			l.setHorizontalAlignment(SwingConstants.RIGHT);
			
		}else if (c.getDataType() == GarrevexCell.BOOLEAN){
			Boolean b = ((Boolean) c.getValue());
			
			// Unboxing a null Boolean throws, and the caller's catch then leaves the label as it
			// was.
			if (b){
				l.setText("Sann");
			}else{
				l.setText("Usann");
			}
			l.setHorizontalAlignment(SwingConstants.CENTER);
		}else if (c.getDataType() == GarrevexCell.DATE){
			Date d = (Date) c.getValue();
			// Dates show day and month, then a four-digit year; a new formatter is built for each
			// call.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM-yyyy");
			l.setText(sdf.format(d));
			l.setHorizontalAlignment(SwingConstants.RIGHT);
		}else if (c.getDataType() == GarrevexCell.DATETIME){
			Timestamp d = (Timestamp) c.getValue();
			// Timestamps show day, month, hour and minute, with no year.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
			l.setText(sdf.format(d));
			l.setHorizontalAlignment(SwingConstants.RIGHT);
		}else if (c.getDataType() == GarrevexCell.ICON){
			Icon i = (Icon) c.getValue();
			l.setIcon(i);
			// The text is blanked so that only the icon shows.
			l.setText("");
			l.setHorizontalAlignment(SwingConstants.LEFT);
		}else if (c.getDataType() == GarrevexCell.BIGINTEGER){
			BigInteger i = (BigInteger)  c.getValue();
			if (c.getDecimalFormat() != null){
				l.setText(c.getDecimalFormat().format(i));
			}else{
				l.setText(i.toString());
			}
			l.setHorizontalAlignment(SwingConstants.RIGHT);
		}else if (c.getDataType() == GarrevexCell.TEXT){
			String s = (String) c.getValue();
			l.setText(s);
			l.setHorizontalAlignment(SwingConstants.LEFT);
		}
		
		// Format
		// Text foreground
		if (c.getForeground() != null){
			// Explicit cell colours and alignment come after the per-type defaults, so they
			// override, for example, the right alignment of numbers.
			l.setForeground(c.getForeground());
		}
		
		// Text background
		if (c.getBackground() != null){
			l.setBackground(c.getBackground());
		}
		
		if (c.getHorizontalAdjustment() != null){
			l.setHorizontalAlignment(c.getHorizontalAdjustment());
		}
	}
	
	/**
	 * Applies row stripe to current row
	 */
	private void applyRowStripe(JLabel l, int row){
		// A row is striped when it is at or after the begin row, has the stored parity and is not
		// listed in rowSkips. With begin row 2, rows 2, 4 and 6 are striped, but row 0 is not.
		if ((l != null) && (rowStripeColor != null)){
			if (row >= rowStripeBeginRow){
				if ((row % 2) == valueToColor){
					for (Integer i:rowSkips){
						// Comparing the Integer with the int row unboxes it, so rows match by
						// value.
						if (i == row){
							return;
						}
					}
					l.setBackground(rowStripeColor);
				}
			}
		}
	}
	
	/*
	 * Set the font value.
	 */
	private void setFont(GarrevexCell c, JLabel l) {
		// Cells whose data type is 0 keep the font the superclass set.
		if (c.getDataType() != 0){
			float customFontSize = 0;
			Font f = l.getFont();
	
			// Base size: a 12-point font with standardRelativeFontSize 2 gives 14, and a nonzero
			// standardFontSize replaces it outright.
			if (standardFontSize != 0){
				customFontSize = standardFontSize;
			}else if (standardRelativeFontSize != 0){
				customFontSize = f.getSize2D() + standardRelativeFontSize;
			}else{
				customFontSize = f.getSize2D();
			}
			
			// Within each style, the cell's relative size beats its absolute size, and both beat
			// the base size; base 14 with relative 1 gives 15.
			if (c.isBold() && c.isItalic()){
				if (c.getRelativeFontSize() != 0){
					f = f.deriveFont(Font.BOLD + Font.ITALIC, customFontSize + c.getRelativeFontSize());
				}else if (c.getFontSize() != 0){
					f = f.deriveFont(Font.BOLD + Font.ITALIC, c.getFontSize());
				}else{
					f = f.deriveFont(Font.BOLD + Font.ITALIC, customFontSize);
				}
			}else if (c.isItalic()){
				if (c.getRelativeFontSize() != 0){
					f = f.deriveFont(Font.ITALIC, customFontSize + c.getRelativeFontSize());
				}else if (c.getFontSize() != 0){
					f = f.deriveFont(Font.ITALIC, c.getFontSize());
				}else{
					f = f.deriveFont(Font.ITALIC, customFontSize);
				}

			}else if (c.isBold()){
				if (c.getRelativeFontSize() != 0){
					f = f.deriveFont(Font.BOLD, customFontSize + c.getRelativeFontSize());
				}else if (c.getFontSize() != 0){
					f = f.deriveFont(Font.BOLD, c.getFontSize());
				}else{
					f = f.deriveFont(Font.BOLD, customFontSize);
				}
			}else{
				// Plain cells add the relative size to the label font's own size rather than the
				// base size: 12-point, standard 16, relative 1 gives 13.
				if (c.getRelativeFontSize() != 0){
					// For size only
					f = f.deriveFont(f.getSize2D() + c.getRelativeFontSize());
				}else if (c.getFontSize() != 0){
					f = f.deriveFont(c.getFontSize());
				}else{
					f = f.deriveFont(customFontSize);
				}
			}
			
			l.setFont(f);
		}
	}

	/**
	 * @return the rowStripeBeginRow
	 */
	public int getRowStripeBeginRow() {
		return rowStripeBeginRow;
	}

	/**
	 * @param rowStripeBeginRow the rowStripeBeginRow to set
	 */
	public void setRowStripeBeginRow(int rowStripeBeginRow) {
		this.rowStripeBeginRow = rowStripeBeginRow;
		// Stores the parity of the begin row so that applyRowStripe stripes that row and every
		// second row after it.
		this.valueToColor = this.rowStripeBeginRow % 2;
	}

	/**
	 * @return the rowStripeColor
	 */
	public Color getRowStripeColor() {
		return rowStripeColor;
	}

	/**
	 * @param rowStripeColor the rowStripeColor to set
	 */
	public void setRowStripeColor(Color rowStripeColor) {
		this.rowStripeColor = rowStripeColor;
	}

	/**
	 * @return the columnHeaderColor
	 */
	public Color getColumnHeaderColor() {
		return columnHeaderColor;
	}

	/**
	 * @param columnHeaderColor the columnHeaderColor to set
	 */
	public void setColumnHeaderColor(Color columnHeaderColor) {
		this.columnHeaderColor = columnHeaderColor;
	}

	/**
	 * @return the defaultBackground
	 */
	public Color getDefaultBackground() {
		return defaultBackground;
	}

	/**
	 * @param defaultBackground the defaultBackground to set
	 */
	public void setDefaultBackground(Color defaultBackground) {
		this.defaultBackground = defaultBackground;
	}

	/**
	 * @return the defaultForeground
	 */
	public Color getDefaultForeground() {
		return defaultForeground;
	}

	/**
	 * @param defaultForeground the defaultForeground to set
	 */
	public void setDefaultForeground(Color defaultForeground) {
		this.defaultForeground = defaultForeground;
	}

	/**
	 * @return the defaultSelected
	 */
	public Color getDefaultSelected() {
		return defaultSelected;
	}

	/**
	 * @param defaultSelected the defaultSelected to set
	 */
	public void setDefaultSelected(Color defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

	/**
	 * @return the rowHeaderColor
	 */
	public Color getRowHeaderColor() {
		return rowHeaderColor;
	}

	/**
	 * @param rowHeaderColor the rowHeaderColor to set
	 */
	public void setRowHeaderColor(Color rowHeaderColor) {
		this.rowHeaderColor = rowHeaderColor;
	}
	
	/**
	 * Add row that will skip the row stripe formatting
	 */
	public boolean addRowStripeSkip(int skip){
		// Has effect only on rows that striping would colour.
		return rowSkips.add(Integer.valueOf(skip));
	}
	
	
	/**
	 * Add colors to use for a specific row
	 */
	public boolean addRowColor(RowColor r){
		// Appended at the end, so an earlier entry for the same row still wins.
		return rowColors.add(r);
	}

	/**
	 * @return the standardRelativeFontSize
	 */
	public float getStandardRelativeFontSize() {
		return standardRelativeFontSize;
	}

	/**
	 * @param standardRelativeFontSize the standardRelativeFontSize to set
	 */
	public void setStandardRelativeFontSize(float standardRelativeFontSize) {
		this.standardRelativeFontSize = standardRelativeFontSize;
	}

	/**
	 * @return the standardFontSize
	 */
	public float getStandardFontSize() {
		return standardFontSize;
	}

	/**
	 * @param standardFontSize the standardFontSize to set
	 */
	public void setStandardFontSize(float standardFontSize) {
		this.standardFontSize = standardFontSize;
	}

	/**
	 * @return the defaultNegativeNumberColor
	 */
	public Color getDefaultNegativeNumberColor() {
		return defaultNegativeNumberColor;
	}

	/**
	 * @param defaultNegativeNumberColor the defaultNegativeNumberColor to set
	 */
	public void setDefaultNegativeNumberColor(Color defaultNegativeNumberColor) {
		this.defaultNegativeNumberColor = defaultNegativeNumberColor;
	}

	/**
	 * @return the disableFocusMarker
	 */
	public boolean isDisableFocusMarker() {
		return disableFocusMarker;
	}

	/**
	 * @param disableFocusMarker the disableFocusMarker to set
	 */
	public void setDisableFocusMarker(boolean disableFocusMarker) {
		this.disableFocusMarker = disableFocusMarker;
	}
	
	
}
