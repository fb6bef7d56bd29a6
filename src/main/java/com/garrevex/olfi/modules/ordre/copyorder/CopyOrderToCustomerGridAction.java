/*
 * Action for a grid of customers that opens CopyOrderDialog for the selected rows. It casts each
 * selected row to kundeObject, so the grid must hold customer objects. An empty selection gives an
 * empty array, which still opens the dialog.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CopyOrderToCustomerGridAction extends AbstractAction {

	private final tableView table;

	public CopyOrderToCustomerGridAction(tableView table) {
		this.table = table;
		putValue(Action.NAME, "Opprett kopiordre");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A selected row that is not a kundeObject makes the cast below throw ClassCastException.
		Model[] orders = table.getSelectedObjects();
		kundeObject[] tmpArr = new kundeObject[orders.length];
		for (int i = 0; i < orders.length; i++) {
			tmpArr[i] = (kundeObject)orders[i];
		}
		CopyOrderDialog copyOrderDialog = new CopyOrderDialog(tmpArr);
		copyOrderDialog.showDialogInCenter();
	}

}
