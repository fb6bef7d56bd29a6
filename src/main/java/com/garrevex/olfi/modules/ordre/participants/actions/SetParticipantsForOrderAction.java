/*
 * Swing action that lets the user pick the participants of one order in a dual-list dialog and
 * saves the choice on confirm. The dialog's model comes from OrderParticipantManager for the
 * order's hodeid. The save button added here writes that same model back for the same id and then
 * closes the dialog.
 */
package com.garrevex.olfi.modules.ordre.participants.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.participants.OrderParticipantManager;
import com.garrevex.olfi.modules.relationsmanager.model.DualListModelForSelectingTargets;
import com.garrevex.olfi.modules.relationsmanager.ui.dialogs.RegisterTargetsForSourceDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action for setting participants for order.
 */

public class SetParticipantsForOrderAction extends AbstractAction {

	private static final String TITLE = null;
	private static final String TOOLTIP = "Velg deltagere";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/user1.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0x0;
	private hodeObject order;

	/**
	 * TITLE and ACCELERATOR are null, so the action carries only the icon and the tooltip; the
	 * order may be null, which keeps the action disabled.
	 */
	public SetParticipantsForOrderAction(hodeObject order) {
		if (TITLE != null) {
			putValue(NAME, TITLE);
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR);
		}
		this.order = order;
	}

	public hodeObject getOrder() {
		return order;
	}

	/**
	 * Enabled only while an order is set; the value is worked out on each call rather than stored.
	 */
	@Override
	public boolean isEnabled() {
		return getOrder() != null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Held in a final local so the save button's listener saves the very model instance the
		// dialog edits.
		final DualListModelForSelectingTargets modelForOrder = OrderParticipantManager.getInstance().getModelForOrder(getOrder().getHodeid());
		final RegisterTargetsForSourceDialog registerTargetsForSourceDialog = new RegisterTargetsForSourceDialog("Velg deltagere",
		        "Brukere trenger ikke være systembruker for å være deltager!", GarrevexIcons.getIcon("images/32/user1.png"), modelForOrder);

		registerTargetsForSourceDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Saves first and disposes after, reading the order again through getOrder.
				OrderParticipantManager.getInstance().setUsersFromModel(modelForOrder, SetParticipantsForOrderAction.this.getOrder().getHodeid());
				registerTargetsForSourceDialog.dispose();
			}
		});
		registerTargetsForSourceDialog.showDialogInCenter();
	}

}
