/*
 * Registers a counted quantity for the selected count row. A dialog builds a count record, which
 * is saved to the database and added to the view's shared record list. The record is then added
 * into the row's running totals, and the row's status is recomputed.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.actions;

import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.ItemCountUtil;
import com.garrevex.olfi.modules.varer.varetelling.grid.ItemTableView;
import com.garrevex.olfi.modules.varer.varetelling.grid.RegisterCountDialog;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RegisterCountAction extends AbstractAction {
	private final ItemTableView view;
	private final dataGrid grid;
	
	public RegisterCountAction(final ItemTableView view) {
		putValue(Action.NAME, "Registrer antall");
		putValue(Action.SHORT_DESCRIPTION, "Registrer antall");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
		
		this.view = view;
		this.grid = view.grid;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ItemCountUnit unit = (ItemCountUnit) grid.t.getSelectedObject();
		
		final RegisterCountDialog d = new RegisterCountDialog(unit, view.itemcount.getId());
		if (d.showDialog() == ZDialog.OK) {
			final itemcountrecordObject icrec = d.getItemCountRecord();
			final DBService<itemcountrecordObject> db = new DBService<itemcountrecordObject>(itemcountrecordObject.class);
			// The record is stored before the grid row is touched, so the totals change only after
			// the save call has returned.
			db.lagre(icrec);
						
			final ItemCountUnit gridUnit = (ItemCountUnit) grid.t.getSelectedObject();
			// Counts add up: a row at 5 that gets a record of 3 becomes 8. With a pre-count of 10
			// the diff is 8 − 10 = −2, and at price 20 the diff value is −40.
			gridUnit.setStockCount(gridUnit.getStockCount().add(icrec.getItemcount()));
			gridUnit.setStockCountDiff(gridUnit.getStockCount().subtract(gridUnit.getPreStockCount()));
			gridUnit.setStockCountDiffValue(gridUnit.getStockCountDiff().multiply(gridUnit.getItemPrice()));
			
			unit.setStockCountValue(unit.getStockCount().multiply(unit.getItemPrice()));
			
			// The record must be in view.retur before the status call, which is given that list.
			view.retur.add(icrec);
			
			ItemCountUtil.setStatusOnItemCountUnit(gridUnit, view.retur);
		}
	}
}
