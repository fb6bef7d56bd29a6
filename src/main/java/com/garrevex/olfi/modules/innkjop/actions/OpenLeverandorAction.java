/*
 * Swing action that opens the supplier of the selected purchase order in a supplier form inside
 * the purchase main form. The action is always enabled.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;
import com.garrevex.olfi.modules.leverandor.formLeverandor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenLeverandorAction extends AbstractAction {

	private InnkjopMainForm mainz = null;
	private InnkjopGrid view;

	public OpenLeverandorAction(InnkjopMainForm mainz, InnkjopGrid view) {
		putValue(Action.NAME, "Åpne Leverandør");
		putValue(Action.SHORT_DESCRIPTION, "Åpne Leverandør for Innkjøp");
		putValue(Action.SMALL_ICON, GarrevexIcons
				.getIcon("images/16/factory.png"));

		this.mainz = mainz;
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			Object selectedObj = this.view.datagrid.t.getSelectedObject();
			hodeObject hode = (hodeObject) selectedObj;

			// The supplier is loaded by the head's kundeid and linked back to mainz as its super
			// form. Only then is it shown as the main panel.
			formLeverandor form = new formLeverandor();
			form.data.hente(4, hode.getKundeid());
			form.setSuperForm(mainz, null);
			mainz.setNewMainPanel(null, form);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
