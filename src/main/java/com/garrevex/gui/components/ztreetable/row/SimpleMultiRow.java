package com.garrevex.gui.components.ztreetable.row;

import com.jidesoft.grid.DefaultExpandableRow;

/**
 * Row split into start, middle and end column bands. Reads and writes go to per-band hooks; only
 * the middle hooks are abstract.
 */
public abstract class SimpleMultiRow extends DefaultExpandableRow {
	
	/** The start offset. */
	protected final int startOffset;
	
	/** The end offset. */
	protected final int endOffset;
	
	/**
	 * Instantiates a new simple multi row.
	 *
	 * @param startOffset the start offset
	 * @param endOffset the end offset
	 */
	public SimpleMultiRow(int startOffset, int endOffset) {
		super();
		
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	/**
	 * Instantiates a new simple multi row.
	 *
	 * @param startOffset the start offset
	 */
	public SimpleMultiRow(int startOffset) {
		this(startOffset, 0);
	}

	/**
	 * Instantiates a new simple multi row.
	 */
	public SimpleMultiRow() {
		this(0);
	}
	
	
	/**
	 * Gets the column count.
	 *
	 * @return the column count
	 */
	public int getColumnCount() {
		// startOffset is not added here. Subclasses count the start columns inside
		// getColumnsCount; only the end columns are added.
		return getColumnsCount() + endOffset;
	}

	/**
	 * Gets the columns count.
	 *
	 * @return the columns count
	 */
	public abstract int getColumnsCount();
	
	/**
	 * Gets the value at start.
	 *
	 * @param columnIndex the column index
	 * @return the value at start
	 */
	public Object getValueAtStart(int columnIndex) {
		return null;
	}
	
	/**
	 * Gets the value at middle.
	 *
	 * @param columnIndex the column index
	 * @return the value at middle
	 */
	public abstract Object getValueAtMiddle(int columnIndex);
	
	/**
	 * Gets the value at end.
	 *
	 * @param columnIndex the column index
	 * @return the value at end
	 */
	public Object getValueAtEnd(int columnIndex) {
		return null;
	}
	
	@Override
	public Object getValueAt(int columnIndex) {
		// Reads pass the full column index to every hook, with no shift.
		if(columnIndex < startOffset)
			return getValueAtStart(columnIndex);
		else if (columnIndex >= (getColumnCount() - endOffset))
			return getValueAtEnd(columnIndex);
		else
			return getValueAtMiddle(columnIndex);
	}
	
	/**
	 * Sets the value at start.
	 *
	 * @param aValue the a value
	 * @param columnIndex the column index
	 */
	public void setValueAtStart(Object aValue, int columnIndex) {
		return;
	}
	
	/**
	 * Sets the value at middle.
	 *
	 * @param aValue the a value
	 * @param columnIndex the column index
	 */
	public abstract void setValueAtMiddle(Object aValue, int columnIndex);
	
	/**
	 * Sets the value at end.
	 *
	 * @param aValue the a value
	 * @param columnIndex the column index
	 */
	public void setValueAtEnd(Object aValue, int columnIndex) {
		return;
	}
	
	/**
	 * Sets the value at.
	 *
	 * @param aValue the a value
	 * @param columnIndex the column index
	 */
	public void setValueAt(Object aValue, int columnIndex) {
		// Null values are skipped, so a null can never clear a cell.
		if(aValue != null) {
			if(columnIndex < startOffset)
				setValueAtStart(aValue, columnIndex);
			else if (columnIndex >= (getColumnCount() - endOffset))
				setValueAtEnd(aValue, columnIndex);
			else
				setValueAtMiddle(aValue, columnIndex);
		}
	}
	
	/**
	 * Sets the value.
	 *
	 * @param row the new value
	 */
	public void setValue(SimpleMultiRow row) {
		// Copies cell by cell over the other row's column count. Any cell that reads as null is
		// skipped.
		for(int i = 0; i < row.getColumnCount(); i++) {
			Object object = row.getValueAt(i);
			setValueAt(object, i);
		}
	}
	
	/**
	 * Gets the end offset.
	 *
	 * @return the end offset
	 */
	public int getEndOffset() {
		return endOffset;
	}
	
	/**
	 * Gets the start offset.
	 *
	 * @return the start offset
	 */
	public int getStartOffset() {
		return startOffset;
	}
	
}
