/*
 * Wraps any existing TableModel in JIDE's DefaultGroupTableModel and styles whole rows by type:
 * every cell of a DefaultGroupRow gets the shared BOLD style, while other rows get null, meaning
 * no extra style.
 */
package com.garrevex.gui.components.ztreetable.groupmodel;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultGroupRow;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.Row;

import java.awt.Font;

import javax.swing.table.TableModel;

public class StyledGroupTableModel extends DefaultGroupTableModel {
	
    /** The Constant BOLD. */
	protected static CellStyle BOLD = new CellStyle();
    static{
    	// Runs once when the class loads, so all instances share one bold CellStyle.
    	BOLD.setFontStyle(Font.BOLD);
    }
	
	/**
	 * Instantiates a new styled group table model.
	 *
	 * @param tableModel the table model
	 */
	public StyledGroupTableModel(TableModel tableModel) {
		super(tableModel);
	}

	public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);

        boolean bold = false;

        if (row instanceof DefaultGroupRow) {
            bold = true;
        }

        return bold ? BOLD : null;
    }
	
	public boolean isCellStyleOn() {
		return true;
	}

}
