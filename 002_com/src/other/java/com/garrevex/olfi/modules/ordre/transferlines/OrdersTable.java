/*
 * Holds a grid of orders loaded from the database and lets the caller select one by order number
 * or read back the selected row. The grid is built only in initializeContent. Until that runs,
 * selectOrderIfExists shows an alert and getSelectedObject throws NotFoundException.
 * TransferLinesDialog uses both methods to pick the order that lines move to.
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

class OrdersTable extends ProgressPanel
{
	private dataGrid grid;
	private final JTextField orderNumber;

	OrdersTable(JTextField orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	@Override
	public Component initializeContent()
	{
		DBService<hodeObject> s = new DBService<>(hodeObject.class);
		s.addPersistentWhere("hode.ordretypeid < 400 AND synlig=1");
		// Turns off the row limit so that the linear scan in selectOrderIfExists covers the whole
		// filtered result and not only a first batch.
		s.useLimit(false);
		grid = new dataGrid(s, false);
		grid.t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grid.t.getSelectionModel().addListSelectionListener(null);
		grid.setEditable(false);
		grid.UpdateGrid();
		return grid;
	}

	void selectOrderIfExists(int ordrenr)
	{
		if (grid != null)
		{
			Model[] objects = grid.t.getAllObjects();
			if (objects == null)
			{
				SimpleAlert.showAlert("Data ikke lastet", this);
				return;
			}
			// -1 marks "not found". The first row whose order number matches wins. For example,
			// with loaded orders 10, 20 and 30, typing 20 gives row 1, which is selected and
			// scrolled into view.
			int row = -1;
			for (int i = 0; i < objects.length; i++)
			{
				hodeObject h = (hodeObject) objects[i];
				if (h.getOrdrenr() == ordrenr)
				{
					row = i;
					break;
				}
			}
			if (row > -1)
			{
				grid.t.getSelectionModel().setSelectionInterval(row, row);
				grid.t.scrollRowToVisible(row);
			}
			else
			{
				// A failed lookup also clears any earlier selection, so a stale row cannot later
				// be taken as the target.
				grid.t.clearSelection();
				SimpleAlert.showAlert("Ugyldig ordrenr", this);
			}
		}
		else
		{
			SimpleAlert.showAlert("Data ikke lastet", this);
		}
	}

	hodeObject getSelectedObject() throws NotFoundException
	{
		if (grid != null)
		{
			hodeObject ho = (hodeObject) grid.t.getSelectedObject();
			if (ho != null)
			{
				return ho;
			}
		}
		// Reached when the grid is not built yet or no row is selected, so callers must handle the
		// exception rather than a null.
		throw new NotFoundException();
	}
}
