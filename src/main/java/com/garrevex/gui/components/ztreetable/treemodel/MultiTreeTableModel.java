package com.garrevex.gui.components.ztreetable.treemodel;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.StyleModel;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TableOffset;

import java.awt.Font;
import java.util.List;

/**
 * Tree model with the same three column bands. Any row that has children is shown in bold.
 */
public abstract class MultiTreeTableModel<T extends DefaultExpandableRow> extends SimpleTreeTableModel<T> implements TableOffset, StyleModel, MultiTableModel {
	
	/** The start offset. */
	protected final int startOffset;
	
	/** The end offset. */
	protected final int endOffset;
	
    /** The Constant BOLD. */
	protected static CellStyle BOLD = new CellStyle();
    static{
    	BOLD.setFontStyle(Font.BOLD);
    }
	
	/**
	 * Instantiates a new multi tree table model.
	 *
	 * @param list the list
	 * @param startOffset the start offset
	 * @param endOffset the end offset
	 */
	public MultiTreeTableModel(List<T> list, int startOffset, int endOffset) {
		super(list);
		
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}
	
	/**
	 * Instantiates a new multi tree table model.
	 *
	 * @param list the list
	 * @param startOffset the start offset
	 */
	public MultiTreeTableModel(List<T> list, int startOffset) {
		this(list, startOffset, 0);
	}

	/**
	 * Instantiates a new multi tree table model.
	 *
	 * @param list the list
	 */
	public MultiTreeTableModel(List<T> list) {
		// The one-argument constructor uses startOffset 1, while MultiGroupTableModel uses 0. Any
		// subclass that relies on this default is affected if it changes.
		this(list, 1);
	}

	/**
	 * Instantiates a new multi tree table model.
	 */
	public MultiTreeTableModel() {
		// Passes a null list on to TreeTableModel.
		this(null);
	}

	
	/**
	 * Gets the column type.
	 *
	 * @param columnIndex the column index
	 * @return 1 for start columns, 2 for end columns, 0 otherwise
	 */
	public int getColumnType(int columnIndex) {
		// Start band first: with a start band and an end band of the same width, a column that is
		// in both gives 1.
		if(columnIndex < startOffset)
			return 1;
		if (columnIndex >= (getColumnCount() - endOffset))
			return 2;
		
		return 0;
	}
	
	/**
	 * One table of each column type.
	 */
	public int getTableIndex(int columnIndex) {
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
	
	@Override
	public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
		// Only rows with children are bold, whether or not they are expanded.
		if(getRowAt(rowIndex).hasChildren())
			return BOLD;
		else
			return null;
    }
	
	@Override
	public boolean isCellStyleOn() {
		return true;
	}
	
}
