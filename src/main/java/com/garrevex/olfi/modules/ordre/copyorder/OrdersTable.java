/*
 * Progress panel that lists order heads with ordretypeid 200 in a read-only grid with single
 * selection. The grid is built only when initializeContent runs, and until then getSelectedObject
 * finds nothing.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.Component;

import javax.swing.ListSelectionModel;

class OrdersTable extends ProgressPanel {

	private dataGrid grid;

	public OrdersTable() {
	}

	@Override
	public Component initializeContent() {
		DBService<hodeObject> orderService = new DBService<>(hodeObject.class);
		// The persistent where limits every grid load to heads of order type 200.
		orderService.addPersistentWhere("ordretypeid", "200", "=");
		
		grid = new dataGrid(orderService, false);
		grid.t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grid.setEditable(false);
		grid.UpdateGrid();
		
		return grid;
	}
	
	/**
	 * Throws NotFoundException when the grid is not built yet or no row is selected;
	 * CopyOrderDialog relies on this to refuse copying.
	 */
	hodeObject getSelectedObject() throws NotFoundException {
		if (grid != null) {
			hodeObject ho = (hodeObject) grid.t.getSelectedObject();
			if (ho != null) {
				return ho;				
			}
		}
		
		throw new NotFoundException();
	}
}
