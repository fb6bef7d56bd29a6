/*
 * Opens the merchandise record of the row selected in a count table view by handing that row's
 * stock id to the shared OpenMerchandise action.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.varetelling.grid.ItemTableView;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenItemCountMerchandise extends AbstractAction {
	private final ItemTableView view;
	
	public OpenItemCountMerchandise(final ItemTableView view) {
		putValue(Action.NAME, "Åpne vare");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ItemCountUnit iu = (ItemCountUnit) view.grid.t.getSelectedObject();
		final OpenMerchandise act = new OpenMerchandise(iu.getStockId());
		// The same ActionEvent is passed on, so the delegated action runs as if it had been
		// triggered directly.
		act.actionPerformed(e);
	}

}
