/*
 * Lets the user choose, in a Swing view, which spreadsheet row holds column titles and which row
 * data starts on, and reads column identifiers from the first sheet of an XLS workbook. The
 * integer fields show 1-based row numbers through value holders. The holders' listeners write the
 * 0-based equivalents into the recipe, so edits reach it at once. getColumnIdentifiers opens the
 * source, picks the header row or the first data row according to the check box, and turns that
 * row's cells into titled columns.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.xls;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.rowcolumndataimporter.ColumnIdentifier;
import com.garrevex.olfi.services.rowcolumndataimporter.FormatException;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.DataAnalyzer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XlsAnalyzerController implements DataAnalyzer {
	private final XlsAnalyzerView view = new XlsAnalyzerView();
	
	/**
	 * The holders keep the 1-based numbers the user sees; getStartRow and getDataStartRow subtract
	 * one to give sheet indexes.
	 */
	private final ValueHolder startRowHolder = new ValueHolder(1);
	private final ValueHolder dataStartRowHolder = new ValueHolder(2);
	
	// Fields are bound to the view's components by name
	private final JComponent startRow = CustomComponentFactory.createIntegerField(startRowHolder);
	private final JComponent dataStartRow = CustomComponentFactory.createIntegerField(dataStartRowHolder);
	
	private final JCheckBox usesHeader = new JCheckBox("Bruker overskriftsrad", true);
	
	private final ImportSource source;
	
	public XlsAnalyzerController(final ImportRecipe recipe, ImportSource source) {
		this.source = source;
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		
		startRowHolder.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				recipe.setHeaderRow(((Integer)evt.getNewValue())-1);
				
			}
		});
		
		dataStartRowHolder.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				recipe.setFirstDataRow(((Integer)evt.getNewValue())-1);
				
			}
		});
		
		// The listeners are already attached, so when the recipe's 0-based rows differ from the
		// defaults, showing them as 1-based (row 0 becomes 1) writes the same values back to the
		// recipe.
		startRowHolder.setValue(recipe.getHeaderRow()+1);
		dataStartRowHolder.setValue(recipe.getFirstDataRow()+1);
		
		// The title-mapping flag in the recipe changes only when the box is clicked; the box's
		// initial ticked state is not copied into the recipe here.
		usesHeader.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				recipe.setFieldToColumnTitleMapping(usesHeader.isSelected());
				
			}
		});
		
		UiUtils.addEnableOnSelect(usesHeader, new JComponent[]{startRow});
		UiUtils.enterNextFocus(usesHeader);
		
	}

	public JComponent getView() {
		return view;
	}
	
	
	
	public int getStartRow() {
		return startRowHolder.intValue()-1;
	}
	
	public int getDataStartRow() {
		return dataStartRowHolder.intValue()-1;
	}
	
	public boolean isUsingHeader() {
		return usesHeader.isSelected();
	}

	
	/**
	 * Scans from startColumn up to column 254, titling each column with the cell's text, or with
	 * "Ukjent(i)" when the cell is missing or unreadable. It stops when more than 20 such cells
	 * come in a row and drops the trailing placeholders. A null row gives an empty list.
	 */
	public static List<ColumnIdentifier> getColumnIdentifersFromRow(HSSFRow row, int startColumn) {	
		List<ColumnIdentifier> columns = new ArrayList<ColumnIdentifier>();
		
		if (row != null) {
			String title = null;
			int invalidInARowCount = 0;
			
			for (int i = startColumn; i < 255; i++) {
				HSSFCell cell = row.getCell(i);
				
				if (cell != null) {
					try {
						// Forcing the string type lets numeric titles be read as text; this
						// changes the cell in the loaded workbook.
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						title = cell.getStringCellValue();
						invalidInARowCount = 0;
						
					} catch(Exception ex) {
						invalidInARowCount++;
						ex.printStackTrace();
						title = "Ukjent("+i+")";
					}
					
					// The count reaches 21 before the 21st placeholder is added, so removing
					// count-1 = 20 entries drops exactly the earlier placeholders. Example: titles
					// in columns 0–2 and columns 3–23 empty: at i = 23, columns 3–22 are removed
					// and 0–2 are returned.
					if (invalidInARowCount > 20) {
						for (int j = 1; j < invalidInARowCount; j++) {
							columns.remove(columns.size()-1);
						}
						System.out.println("ferdig");

						return columns;
					}
					columns.add(new ColumnIdentifier(i, title));
				} else {
					invalidInARowCount++;
					if (invalidInARowCount > 20) {
						for (int j = 1; j < invalidInARowCount; j++) {
							columns.remove(columns.size()-1);
						}
						return columns;
					}
					columns.add(new ColumnIdentifier(i, "Ukjent("+i+")"));
				}
			}
		}
		
		return columns;
	}

	public List<ColumnIdentifier> getColumnIdentifiers() throws FormatException {
		try {			
			InputStream fileInputStream = source.getInputStream();
			HSSFWorkbook wb = new HSSFWorkbook(fileInputStream);
			HSSFSheet sheet = wb.getSheetAt(0);
			// Without a header, the first data row supplies the columns, and each column's title
			// is the text in its data cell.
			int startRow = isUsingHeader() ? getStartRow() : getDataStartRow();
			HSSFRow row  = sheet.getRow(startRow);
	        if (row==null) {
	        	throw new FormatException("Det er ingen data på rad: " + startRow);
	        }
	        
	        List<ColumnIdentifier> columns = getColumnIdentifersFromRow(row, 0);
	        
	        if (columns.isEmpty()) {
	        	throw new FormatException("Raden {1:" + (startRow+1) + "} har ingen verdier!");
	        }
	        return columns;
		} catch(IOException ex) {
			// Any IOException while opening or parsing the workbook is reported as a
			// FormatException with a general message.
			throw new FormatException("Filen er ugyldig eller kan ikke leses");
		}
	}

	public String getName() {
		return "Excel";
	}

}
