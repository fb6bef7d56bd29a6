/*
 * Builds a cell-span table whose Object cells are painted by a GarrevexSpanRenderer, with header
 * reordering and row and column selection turned off.
 */
package com.garrevex.gui.components.spantable;

import com.jidesoft.grid.CellSpanTable;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Extension of CellSpanTable that uses GarrevexSpanRenderer and disables
 * column reordering and row/column selection.
 */
public class GarrevexTable extends CellSpanTable{

	public GarrevexTable(TableModel dm) {
		super(dm);
		
		GarrevexSpanRenderer myRenderer = new GarrevexSpanRenderer() {
		};
		this.setDefaultRenderer(Object.class, myRenderer);
		
		this.getTableHeader().setReorderingAllowed(false);
		this.setRowSelectionAllowed(false);
		this.setColumnSelectionAllowed(false);
		this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	}
	
	public GarrevexTable(TableModel dm, GarrevexSpanRenderer r){
		this(dm);
		// Runs after this(dm), so the given renderer replaces the one installed there.
		this.setDefaultRenderer(Object.class, r);
	}
}
