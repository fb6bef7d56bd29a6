package com.garrevex.gui.components.ztreetable.treemodel;

import com.jidesoft.grid.DefaultExpandableRow;

import java.util.List;

/**
 * The Class TotalEndTreeTableModel.
 */
public abstract class TotalEndTreeTableModel<T extends DefaultExpandableRow> extends MultiTreeTableModel<T> {

	
	/** The Constant totalEndColumnCount. */
	private static final int totalEndColumnCount = 1;
	
	/** The Constant TOTAL_COLUMN_NAME. */
	private static final String TOTAL_COLUMN_NAME = "Total";
	
	/** Whether parent rows are shown bold. */
	private final boolean parentsBold = true;
	
	
	/**
	 * Instantiates a new total end tree table model.
	 *
	 * @param list the list
	 * @param startOffset the start offset
	 */
	public TotalEndTreeTableModel(List<T> list, int startOffset) {
		// Only the end band is fixed at one column; the caller picks startOffset.
		super(list, startOffset, totalEndColumnCount);
	}

	/**
	 * Instantiates a new total end tree table model.
	 *
	 * @param list the list
	 */
	public TotalEndTreeTableModel(List<T> list) {
		this(list, 0);
	}

	/**
	 * Gets the number of columns without the total column.
	 *
	 * @return the columns count
	 */
	public abstract int getColumnsCount();

	
	@Override
	public int getColumnCount() {
		return getColumnsCount() + totalEndColumnCount;
	}
	
	/**
	 * Gets the name of a column other than the total column.
	 *
	 * @param columnIndex the column index
	 * @return the column name
	 */
	public abstract String getColumnsName(int columnIndex);
	

	@Override
	public String getColumnName(int columnIndex) {
		// The total column is the index equal to getColumnsCount. For example, with 4 data
		// columns, index 4 is "Total".
		if(columnIndex == getColumnsCount())
			return TOTAL_COLUMN_NAME;
		else
			return getColumnsName(columnIndex);
	}
	
	/**
	 * Checks if is parents bold.
	 *
	 * @return true, if is parents bold
	 */
	public boolean isParentsBold() {
		return parentsBold;
	}
	
}
