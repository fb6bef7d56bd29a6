package com.garrevex.gui.components.ztreetable.groupmodel;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultGroupRow;
import com.jidesoft.grid.Row;

import java.awt.Font;
import java.util.List;

/**
 * Base for group tables whose columns split into three bands: the first startOffset columns, the
 * last endOffset columns, and the middle band between them.
 */
public abstract class MultiGroupTableModel<T> extends SimpleGroupTableModel<T> {

	/** The start offset. */
	protected final int startOffset;
	
	/** The end offset. */
	protected final int endOffset;
	
	/** Whether parent rows are shown bold. */
	private final boolean parentsBold = true;
	
	/** The Constant BOLD. */
	protected static CellStyle BOLD = new CellStyle();
    static{
    	BOLD.setFontStyle(Font.BOLD);
    }
	
	/**
	 * Instantiates a new multi group table model.
	 *
	 * @param list the list
	 * @param startOffset the start offset
	 * @param endOffset the end offset
	 */
	public MultiGroupTableModel(List<T> list, int startOffset, int endOffset) {
		// The offsets are stored after super(list), so nothing reached from the superclass
		// constructor can read them yet; until then both fields read as 0.
		super(list);
		
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	/**
	 * Instantiates a new multi group table model.
	 *
	 * @param list the list
	 * @param startOffset the start offset
	 */
	public MultiGroupTableModel(List<T> list, int startOffset) {
		this(list, startOffset, 0);
	}

	/**
	 * Instantiates a new multi group table model.
	 *
	 * @param list the list
	 */
	public MultiGroupTableModel(List<T> list) {
		this(list, 0);
	}

	
	/**
	 * Gets the column type.
	 *
	 * @param columnIndex the column index
	 * @return 1 for start columns, 2 for end columns, 0 otherwise
	 */
	public int getColumnType(int columnIndex) {
		// The start band wins when the bands overlap. With startOffset 2 and endOffset 1 on 5
		// columns, columns 0 and 1 give 1, column 4 gives 2, and columns 2 and 3 give 0.
		if(columnIndex < startOffset)
			return 1;
		if (columnIndex >= (getColumnCount() - endOffset))
			return 2;
		
		return 0;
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
	
	
	
	/**
	 * Checks if is parents bold.
	 *
	 * @return true, if is parents bold
	 */
	public boolean isParentsBold() {
		return parentsBold;
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.grid.StyleModel#getCellStyleAt(int, int)
	 */
	public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
		// Group rows are bold; every other row gets no style.
		Row row = getRowAt(rowIndex);

		boolean bold = false;

		if (row instanceof DefaultGroupRow) {
			bold = true;
		}

		// Walk up to the enclosing group row
		while (row != null && !(row instanceof DefaultGroupRow)) {
			row = (Row) row.getParent();
		}

		return bold ? BOLD : null;
	}
	
	public boolean isCellStyleOn() {
		return true;
	}
	
}
