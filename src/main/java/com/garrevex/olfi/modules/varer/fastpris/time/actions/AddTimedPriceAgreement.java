/*
 * Swing action that creates a new timed price period for the dialog's agreement and item, opens it
 * in the editor and then reloads the shared table. Its label, icon, tooltip, shortcut and mnemonic
 * come from the constants below.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.actions;

import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementTable;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementService;
import com.garrevex.olfi.modules.varer.fastpris.time.editor.TimedPriceAgreementEditorDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddTimedPriceAgreement extends AbstractAction {

	private static final String TITLE = "Ny";
	private static final String TOOLTIP = "Ny";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/add.png");
	/**
	 * Insert combined with the platform's menu shortcut modifier, for example Ctrl on Windows or
	 * Command on macOS.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_INSERT;

	private final fastprisavtaleObject agreement;
	private final varerObject masterMerchandise;
	private final TimedPriceAgreementTable timedPriceAgreementTable;

	public AddTimedPriceAgreement(fastprisavtaleObject agreement, varerObject masterMerchandise,
			TimedPriceAgreementTable timedPriceAgreementTable) {
		// Each display property is stored only when its constant is non-null. Otherwise that
		// Action key stays unset.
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
		this.putValue(MNEMONIC_KEY, MNEMONIC);

		this.agreement = agreement;
		this.masterMerchandise = masterMerchandise;
		this.timedPriceAgreementTable = timedPriceAgreementTable;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The new object comes from the service, built for this agreement and item. It is passed
		// to the editor with true, where the edit action passes false.
		TimedPriceAgreement timedPriceAgreement = TimedPriceAgreementService.createNewTimedPriceAgreement(agreement,
				masterMerchandise);

		TimedPriceAgreementEditorDialog timedPriceAgreementEditorDialog = new TimedPriceAgreementEditorDialog(
				timedPriceAgreement, true);

		timedPriceAgreementEditorDialog.showDialogInCenter();

		// Runs after showDialogInCenter returns and reloads the rows so a period saved in the
		// editor appears. updateUI then reinstalls the table's look-and-feel delegate.
		timedPriceAgreementTable.refresh();
		timedPriceAgreementTable.updateUI();
	}

}
