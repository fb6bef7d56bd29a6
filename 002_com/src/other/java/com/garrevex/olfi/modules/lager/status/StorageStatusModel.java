/*
 * Backs a read-only two-column tree table of storage status rows, a text status column and a
 * BigDecimal quantity column. Styling applies only to top-level rows, which are drawn bold, with
 * the minus colour when their cell holds a negative number. Deeper rows get no style and use
 * default rendering.
 */
package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.StyleModel;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ztreetable.treemodel.MultiTreeTableModel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;

import java.awt.Font;
import java.math.BigDecimal;

public class StorageStatusModel extends MultiTreeTableModel<StorageStatusMultiRow> implements StyleModel {

	/**
	 * Static styles are built once in the static block and shared by every model instance.
	 */
	protected static CellStyle BOLD_MINUS = new CellStyle();
	protected static CellStyle MINUS = new CellStyle();
	
	private String[] columnNames = new String[]{
			"Status",
			"Antall"
	};
	
	
	static {
		BOLD_MINUS.setFontStyle(Font.BOLD);
		BOLD_MINUS.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
		
		MINUS.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
	}
	
	public StorageStatusModel() {
		super(null);
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// Only indexes 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
		return columnNames[columnIndex];
	}
	
	@Override
	public int getColumnCount() {
		// Must match the length of columnNames.
		return 2;
	}

	@Override
	public boolean isCellStyleOn() {
		return true;
	}

	@Override
	public CellStyle getCellStyleAt(int rowIndex, int colIndex) {
		boolean isValuePositive = this.isValuePositive(rowIndex, colIndex);
		StorageStatusMultiRow row = (StorageStatusMultiRow) getRowAt(rowIndex);
		
		// Example: a top-level row with -3 in Antall gets BOLD_MINUS for that cell and BOLD for
		// its Status text; a child row gets null.
		if ((row != null) && (row.getLevel() == 0)) {
			if (isValuePositive) {
				return BOLD;
			} else {
				return BOLD_MINUS;
			}
		}
		return null;
	}
	
	/**
	 * Non-numeric cells such as the status text count as positive; a numeric cell counts as
	 * positive unless NumberUtil.isNegative reports it negative, so zero counts as positive.
	 */
	private boolean isValuePositive(int rowIndex, int colIndex) {
		Object value = getValueAt(rowIndex, colIndex);
		
		if (value instanceof Number) {
			BigDecimal number = (BigDecimal) getValueAt(rowIndex, colIndex);
			if (!NumberUtil.isNegative(number)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.jidesoft.grid.StyleModel#getCellClassAt(int, int)
	 */
	@Override
	public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
		return this.getColumnClass(columnIndex);
	}
	
	/**
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Column 0 is String; every other index reports BigDecimal.
		return (columnIndex == 0) ? String.class : BigDecimal.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
