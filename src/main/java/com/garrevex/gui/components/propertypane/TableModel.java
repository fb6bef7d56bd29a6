/*
 * Property table model that also serves as a style model, giving every cell black text and row
 * backgrounds that alternate between two colours. Because isCellStyleOn returns true, the table
 * asks getCellStyleAt for the style of each cell.
 */
package com.garrevex.gui.components.propertypane;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.PropertyTableModel;
import com.jidesoft.grid.StyleModel;

import java.awt.Color;
import java.util.List;

public class TableModel extends PropertyTableModel implements StyleModel {
    protected Color background1 = new Color(253, 253, 244);
    protected Color background2 = new Color(255, 255, 245);
    CellStyle cellStyle = new CellStyle();
    
    public TableModel(List properties) {
        super(properties);
    }

    /**
     * A single shared CellStyle is changed and returned on every call, so a kept reference takes
     * on the next call's values. Rows 0 and 4 get background1, row 1 gets background2, and the
     * column index is ignored.
     */
    public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
        // -1: no explicit horizontal alignment
        cellStyle.setHorizontalAlignment(-1);
        cellStyle.setForeground(Color.BLACK);
        if (rowIndex % 2 == 0) {
            cellStyle.setBackground(background1);
        }
        else {
            cellStyle.setBackground(background2);
        }
		return cellStyle;
    }

    public boolean isCellStyleOn() {
        return true;
    }
    
    public Color getBackground1() {
		return background1;
	}
    
    public void setBackground1(Color background1) {
		this.background1 = background1;
	}
    
    public Color getBackground2() {
		return background2;
	}
    
    public void setBackground2(Color background2) {
		this.background2 = background2;
	}
    
    public CellStyle getCellStyle() {
		return cellStyle;
	}
    
    /**
     * Later calls to getCellStyleAt change the instance supplied here.
     */
    public void setCellStyle(CellStyle cellStyle) {
		this.cellStyle = cellStyle;
	}
}
