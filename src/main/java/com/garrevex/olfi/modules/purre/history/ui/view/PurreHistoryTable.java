/*
 * Sortable table for history rows. Its columns come from HistoryTableModel in the full or short
 * layout, fixed by the constructor flag.
 */
package com.garrevex.olfi.modules.purre.history.ui.view;

import com.jidesoft.grid.SortableTable;
import com.garrevex.olfi.modules.purre.history.data.HistoryBean;
import com.garrevex.olfi.modules.purre.history.ui.model.HistoryTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class PurreHistoryTable extends SortableTable
{
    private final boolean fullTable;

    public PurreHistoryTable(final boolean fullTable){
	this.fullTable = fullTable;
	setSortable(true);
	// An empty model is installed first because the width calls below index into the column model,
	// which has columns only once a model exists.
	setData(new ArrayList<HistoryBean>());
	setFillsViewportHeight(true);
	if(fullTable){
	    getColumnModel().getColumn(0).setPreferredWidth(75);
	    getColumnModel().getColumn(0).setWidth(75);
	    getColumnModel().getColumn(1).setPreferredWidth(75);
	    getColumnModel().getColumn(1).setWidth(75);
	    getColumnModel().getColumn(2).setPreferredWidth(240);
	    getColumnModel().getColumn(2).setWidth(240);
	    getColumnModel().getColumn(3).setPreferredWidth(100);
	    getColumnModel().getColumn(3).setWidth(100);
	}
	else{
	    getColumnModel().getColumn(0).setPreferredWidth(75);
	    getColumnModel().getColumn(0).setWidth(75);
	    getColumnModel().getColumn(1).setPreferredWidth(75);
	    getColumnModel().getColumn(1).setWidth(150);
	}
	// Dragging a column edge resizes only its neighbour, leaving the other widths set above.
	setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    }

    /**
     * Each call builds a new model with the same fullTable flag, so the column layout stays the
     * one chosen at construction.
     */
    public void setData(final List<HistoryBean> history){
	setModel(new HistoryTableModel(history, fullTable));
    }
}
