package com.garrevex.olfi.modules.klargjoring;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class OrdretypeTab$21$3 extends AbstractAction {
	final hodeObject hode;
	final StandardDialog standardDialog;
	final RememberingComboBox rememberingComboBox;
	final OrdretypeTab$21 outer;

	OrdretypeTab$21$3(OrdretypeTab$21 outer, String name, hodeObject hode, StandardDialog standardDialog, RememberingComboBox rememberingComboBox) {
		super(name);
		this.outer = outer;
		this.hode = hode;
		this.standardDialog = standardDialog;
		this.rememberingComboBox = rememberingComboBox;
	}

	public void actionPerformed(ActionEvent e) {

		// Any failure in the steps below is shown to the user and logged; steps already done
		// before the failure are not undone.
		try {
			// fix packages
			OrdreUtils.fixPackageForPrint(hode);
			System.out.println("Fixer sscc for ordren");
			KlargjoringUtils.splitssccOrdre(hode);
			// The dialog is disposed before the transfer, so a failed transfer leaves it closed
			// and only the error box is shown.
			standardDialog.dispose();

			// A null selection would fail at getOrdretypeid() and end up in the error box.
			Ordretype selectedItem = (Ordretype) rememberingComboBox.getSelectedItem();
			outer.ordretypeTab.kf.overforOrdre(new Model[] { hode }, outer.ordretypeTab.kf.getActiveStatus(),
					selectedItem.getOrdretypeid());
		} catch (Exception el) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i Flytting", "Det går feil under flytting" + el.getMessage(), el, false).showDialog();
			System.err.println("Her bør vi komme med en feilmelding!!!");
			el.printStackTrace();
		}
	}
}
