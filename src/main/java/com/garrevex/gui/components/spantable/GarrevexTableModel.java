package com.garrevex.gui.components.spantable;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.DefaultSpanTableModel;
import com.jidesoft.grid.JideTable;
import com.jidesoft.hssf.HssfTableUtils;
import com.garrevex.core.util.FileUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;

import org.apache.commons.lang.SystemUtils;

/**
 * A wrapper for JTable that allow developers to add headers, spans and easy
 * access to cell data.
 */

public class GarrevexTableModel {
	public static final int NOSTYLE = 0;

	public static final int HEADERSTYLE = 1; // Bold + 1

	public static final int HEADERSTYLE2 = 2; // Italic + 1

	private ArrayList<ArrayList> rows = new ArrayList<ArrayList>();  // rows
	private ArrayList<GarrevexCell> columnHeaders = new ArrayList<GarrevexCell>();
	private ArrayList<GarrevexCell> rowHeaders = new ArrayList<GarrevexCell>();	
	private ArrayList<CellSpan> spans = new ArrayList<CellSpan>();

	
	/**
	 * Applies the style given by type to the cell.
	 */
	private GarrevexCell applyFormat(GarrevexCell c, int type){
		
		if (type != NOSTYLE){
			if (type == HEADERSTYLE){
				c.setBold(true);
				c.setRelativeFontSize(1);
			}else if (type == HEADERSTYLE2){
				c.setRelativeFontSize(1);
				c.setItalic(true);
			}
		}
		
		return c;
		
	}

	public GarrevexCell setColumnHeader(int column,
			GarrevexCell columnHeader) {
		fixCapacity(columnHeaders, column);
		
		return columnHeaders.set(column, columnHeader);
	}

	public GarrevexCell setRowHeader(int row, GarrevexCell rowHeader) {
		fixCapacity(rowHeaders, row);
		
		return rowHeaders.set(row, rowHeader);
	}

	private GarrevexCell setValue(int row, int column, GarrevexCell value) {
		fixCapacity(rows, row);
		
		ArrayList l = null;
		
		// Padding leaves null slots, so a row list is created on first write to that row.
		try {
			l =rows.get(row);
		}catch(Exception e){};
		
		if (l == null){
			rows.set(row, new ArrayList());
		}

		fixCapacity(rows.get(row), column);

		return (GarrevexCell) rows.get(row).set(column,value);
	}
	

	public GarrevexCell setValue(int row, int column, Object value) {
		if (value != null){
			// Integers go through the dedicated GarrevexCell constructor instead of a data type
			// lookup, which leaves them as TEXT.
			if (value.getClass() == Integer.class){
				Integer i = (Integer) value;
				
				return setValue(row, column, new GarrevexCell(i));
			}else if (value instanceof GarrevexCell){
				return setValue(row, column, (GarrevexCell) value);
			}else{
				return setValue(row, column, new GarrevexCell(value, getDataType(value)));
			}		
		}
		
		
		return null;

	}

	/**
	 * Determine the GarrevexCell data type based on java object
	 */
	private int getDataType(Object value) {
		int format = GarrevexCell.TEXT;
		
		if (value.getClass() == BigInteger.class){
			format = GarrevexCell.BIGINTEGER;
		}else if (value.getClass() == BigDecimal.class){
			format = GarrevexCell.BIGDECIMAL;
		}else if (value.getClass() == Integer.class){
			Integer i = (Integer) value;
			
		}else if (value.getClass() == Boolean.class){
			format = GarrevexCell.BOOLEAN;
		}else if (value.getClass() == Date.class){
			format = GarrevexCell.DATE;
		}else if (value.getClass() == Timestamp.class){
			format = GarrevexCell.DATETIME;
		}else if (value instanceof Icon){
			format = GarrevexCell.ICON;
		}
		return format;
	}

	/**
	 * Sets value of cell specified by row and column and apply format specified in style.
	 * Possible styles:
	 * HEADERSTYLE
	 * HEADERSTYLE2
	 * NOSTYLE
	 */
	public GarrevexCell setValue(int row, int column, Object value, int style) {

		setValue(row, column, value);
		if (value == null){
			return null;
		}
		return applyFormat((GarrevexCell) rows.get(row).get(column), style);
		
	}
	
	/**
	 * Set cell specified by column header and row index.
	 */
	public GarrevexCell setValue(int row, GarrevexCell column, Object value) {

		// An unknown header gives index -1, which makes the call fail rather than write a cell.
		return setValue(row, columnHeaders.indexOf(column), value);
	}

	public GarrevexCell setValue(GarrevexCell row, int column, Object value) {

		return setValue(rowHeaders.indexOf(row), column, value);
	}
	
	public GarrevexCell setValue(GarrevexCell row, GarrevexCell column, Object value) {

		return setValue(rowHeaders.indexOf(row), columnHeaders.indexOf(column), value);
	}
	
	/**
	 * Add a row of data
	 */
	public void addDataRow(Object[] o) {
		// The new row goes at rows.size(), directly after the last existing row.
		int row = rows.size();
			for(int i=0; i<o.length;i++){
				Object value = o[i];
				if (value != null){
					if (value.getClass() == Integer.class){
						Integer k = (Integer) value;
						
						setValue(row, i, new GarrevexCell(k));
					}else if (value instanceof GarrevexCell){
						setValue(row, i, (GarrevexCell) value);
					}else{
						setValue(row, i, new GarrevexCell(value, getDataType(value)));
					}
				}
			}
		
	}

	/**
	 * Add a row of data to the row given by the row header
	 */
	public void addDataRow(GarrevexCell rowHeader, Object[] o) {

			for(int i=0; i<o.length;i++){
				Object value = o[i];
				if (value != null){
					// Unlike getDataType, this picks the type itself and wraps GarrevexCell and
					// Integer values in a new cell too.
					int format = GarrevexCell.TEXT;
					
					if (value.getClass() == BigInteger.class){
						format = GarrevexCell.BIGINTEGER;
					}else if (value.getClass() == BigDecimal.class){
						format = GarrevexCell.BIGDECIMAL;
					}else if (value.getClass() == Boolean.class){
						format = GarrevexCell.BOOLEAN;
					}else if (value.getClass() == Date.class){
						format = GarrevexCell.DATE;
					}else if (value.getClass() == Timestamp.class){
						format = GarrevexCell.DATETIME;
					}else if (value instanceof Icon){
						format = GarrevexCell.ICON;
					}
					
					
					setValue(rowHeader, i, new GarrevexCell(value, format));
				}
			}
		
	}
	
	/**
	 * Adds a span to the table.
	 */
	public boolean addSpan(CellSpan spanPair) {
		return spans.add(spanPair);
	}


	/**
	 * Adds a span to the table, from start cell to end cell inclusive.
	 */
	public boolean addSpan(int startRow, int startColumn, int toRow, int toColumn) {
		// Ends are inclusive, so rows 2 to 4 span 3 rows.
		int rowsToSpan = toRow - startRow + 1;
		int columnsToSpan = toColumn - startColumn + 1;
		
		return spans.add(new CellSpan(startRow, startColumn, rowsToSpan, columnsToSpan));
	}

	/**
	 * Creates and returns the modified TableModel.
	 */
	public DefaultSpanTableModel getModel() {
		SpanTableTableModel myModel = new SpanTableTableModel();
	
		addRows(myModel);
		addSpans(myModel);
		
		return myModel;
	}
	
	private void fixCapacity(ArrayList l, int size){
		int initialSize = l.size();
		// Pads the list until index size exists, e.g. size 3 on an empty list adds four nulls; a
		// list already long enough gets one extra null.
		for (int i=0;i<=(size-initialSize);i++){
			l.add(null);
		}
	}

	
	private void addRows(DefaultSpanTableModel myModel){

		boolean hasColumnHeaders = false;
		boolean hasRowHeaders = false;
		
		if (columnHeaders.size() > 0){
			hasColumnHeaders = true;
		}
		
		// Determine size of row/columnHeader
		int size=0;
		
		for (int i=0; i<rows.size();i++){
			if (rows.get(i) != null){
				if ((rows.get(i)).size() > size){
					size = (rows.get(i)).size();
				}
			}
		}

		// Column count is the longest data row or the header count, whichever is larger.
		if (columnHeaders.size() > size){
			size = columnHeaders.size();
		}
		
		// Add empty columns
		for (int i=0;i<size;i++){
			myModel.addColumn("");
		}
		
		// Add empty row header column
		if (rowHeaders.size() > 0){
			myModel.addColumn("");
			hasRowHeaders = true;
		}

		int i = 0;
		
		// Add columnheaders
		if (hasColumnHeaders){
			Object[] row;
			
			if (hasRowHeaders){
				row = new Object[size+1];
			}else{
				row = new Object[size];
			}
			
			for (i=0;i<size;i++){
				Object o = null;
				try{
					o = (Object) columnHeaders.get(i);
				}catch (Exception e){}
				if (hasRowHeaders){
					row[i+1] = o;
				}else{
					row[i] = o;
				}
			}
			
			myModel.addRow(row);
		}
		
		// Add rows
		for (int k=0;k<rows.size();k++){
			ArrayList l = rows.get(k);
			Object[] row;
			
			if (hasRowHeaders){
				row = new Object[size+1];
			}else{
				row = new Object[size];
			}
			
			// A row shorter than size leaves nulls; the row header is read from rowHeaders at the
			// data row's own index.
			for (int j=0;j<size;j++){
				
				if ((j==0) && hasRowHeaders){
					row[j]	 = k < rowHeaders.size() ? rowHeaders.get(k) : null;
				}
				Object o = null;
				try{
					o = l.get(j);
				}catch (Exception e){}
				if (hasRowHeaders){
					row[j+1] = o;
				}else{
					row[j] = o;
				}
			}
			myModel.addRow(row);
		}
	}
	
	private void addSpans(DefaultSpanTableModel myModel){
		for (CellSpan sp: spans){
			myModel.addCellSpan(sp);
		}
	}
	
	class SpanTableTableModel extends DefaultSpanTableModel{
		 @Override
		 public boolean isCellEditable(int rowIndex, int columnIndex) {
		        return false;
		    }

	}

	/**
	 * Export and open table in Excel. If writing the file fails the
	 * stack trace is printed.
	 */
	public static void toExcel(JideTable t){
		toExcel(t, "Tabell");
	}
	
	/**
	 * Export and open table in Excel. If writing the file fails the
	 * stack trace is printed.
	 */
	public static void toExcel(JideTable t, String title){
		try {
			// The file goes to the temp directory named after the title, so a title with path
			// characters changes where it is written and an earlier export of the same title is
			// overwritten.
			String path = SystemUtils.getJavaIoTmpDir().getAbsolutePath()+"/"+title+".xls";
			HssfTableUtils.export(t, path, title, false);
			FileUtil.executeFile(path);
		} catch (IOException ex) {
			System.err.println("Feilet under skriving av fil til hd!");
			ex.printStackTrace();
		}
	}
}
