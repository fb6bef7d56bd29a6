/*
 * Shows the orders that lines can be moved to in a non-editable, single-selection grid and lets
 * callers select or read a row. initializeContent creates the grid, so until it has run grid is
 * null and the other two methods treat that as data not loaded: selectOrderIfExists shows an alert
 * and getSelectedObject throws NotFoundException.
 */
package com.garrevex.olfi.modules.ordre.transferlines;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

class OrdersTable extends ProgressPanel {

	private dataGrid grid;
	private int hodeidCurrenOrdre = 0;
	private final JTextField orderNumber;

	OrdersTable(JTextField orderNumber, int hodeidCurrenOrdre) {
		this.orderNumber = orderNumber;
		this.hodeidCurrenOrdre = hodeidCurrenOrdre;
	}

	@Override
	public Component initializeContent() {
		DBService orderService = new DBService<hodeObject>(hodeObject.class);
		// With hodeidCurrenOrdre 57 the filter is "hode.ordretypeid < 400 AND synlig=1 AND
		// hode.hodeid<>57"; 0 or less adds no exclusion.
		orderService.addPersistentWhere("hode.ordretypeid < 400 AND synlig=1" + (hodeidCurrenOrdre > 0 ? " AND hode.hodeid<>" + hodeidCurrenOrdre : ""));
		orderService.useLimit(false);
		grid = new dataGrid(orderService,false);
		grid.t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grid.t.getSelectionModel().addListSelectionListener(null);
		grid.setEditable(false);
		grid.UpdateGrid();
		return grid;
	}

	/**
	 * Scans the loaded rows in order and selects the first whose ordrenr matches, scrolling it
	 * into view; with no match the selection is cleared and an alert is shown.
	 */
	void selectOrderIfExists(int ordrenr) {
		if (grid != null) {
			Model[] allObjects = grid.t.getAllObjects();

			if (allObjects == null) {
				SimpleAlert.showAlert("Data ikke lastet", this);
			} else {
				int row = -1;
				for (int i = 0; i < allObjects.length; i++) {
					hodeObject h = (hodeObject) allObjects[i];
					if (h.getOrdrenr() == ordrenr) {
						row = i;
						break;
					}
				}

				if (row > -1) {
					grid.t.getSelectionModel().setSelectionInterval(row, row);
					grid.t.scrollRowToVisible(row);
				} else {
					grid.t.clearSelection();
					SimpleAlert.showAlert("Ugyldig ordrenr", this);
				}
			}
		} else {
			SimpleAlert.showAlert("Data ikke lastet", this);
		}
	}

	/**
	 * Never returns null: a missing grid or no selected row both end in NotFoundException.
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
