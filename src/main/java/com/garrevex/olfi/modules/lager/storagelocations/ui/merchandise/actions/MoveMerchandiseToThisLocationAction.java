/*
 * Moves stock of the view's merchandise into the storage and location selected in the tree, after
 * asking whether the stock should come from every storage or only the selected one. Both answers
 * call lager.overforVarer with the same destination and quantity and differ only in the source
 * storage. Afterwards the view's cached numbers are cleared and the tree is redrawn, rather than
 * the view being fully refreshed. Without a positive location, a positive storage and a
 * merchandise, nothing is moved and a message asks for a selection.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.MerchandiseStorageLocationView;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class MoveMerchandiseToThisLocationAction extends AbstractAction {

	private static final String TITLE = "Flytt alle varer hit";
	private static final String TOOLTIP = "Flytt alle varer hit";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/storageinto.png");
	private static final KeyStroke ACCELERATOR = null;
	@SuppressWarnings("unused")
	private static final int MNEMONIC = 0;
	private final MerchandiseStorageLocationView locationView;

	public MoveMerchandiseToThisLocationAction(MerchandiseStorageLocationView locationView) {
		if (TITLE != null) putValue(NAME, TITLE);
		if (ICON != null) putValue(SMALL_ICON, ICON);
		if (TOOLTIP != null) putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null) putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.locationView = locationView;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		varerObject merchandise = locationView.getMerchandise();
		int selectedLocation = locationView.getSelectedLocation();
		int selectedStorage = locationView.getSelectedStorage();
		// Zero or negative ids count as no selection. For example, storage 3 with location 0 only
		// shows the selection message.
		if (selectedLocation > 0 && selectedStorage > 0 && merchandise != null) {
			boolean flyttVarerFraAlleLager = QuestionDialogHelper.showQuestionMessageBox("Flytting av varer", "Ønsker du å flytte varer fra alle lager hit?");
			// The large quantity makes the transfer move all available stock
			if (flyttVarerFraAlleLager) {
				// Source storage and source location are both 0 here. The else branch passes the
				// selected storage as the source, with location 0.
				lager.overforVarer(merchandise.getVareid(), new BigDecimal("99999999"), 0, 0, selectedStorage, selectedLocation);
			} else {
				lager.overforVarer(merchandise.getVareid(), new BigDecimal("99999999"), selectedStorage, 0, selectedStorage, selectedLocation);
			}
			locationView.getCache().clearNumbers();
			locationView.getTree().updateUI();
		} else {
			showRequireSelection();
		}
	}
	
	private void showRequireSelection() {
		MessageBox.createMessageBox("Velg i trestruktur", "Du må velge lokasjon i trestukturen for å benytte denne funksjonen").showDialog();
	}
}
