/*
 * Swing action bound as the table's default open action. It opens the single selected timed price
 * period in the editor and reloads the table once showDialogInCenter returns. The selection comes
 * from the table given to the constructor, so the action must be built with the table it serves.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementTable;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.editor.TimedPriceAgreementEditorDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class EditTimedPriceAgreement extends AbstractAction {

	private static final String TITLE = "Editer";
	private static final String TOOLTIP = "Editer";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
	/**
	 * E with the platform's menu shortcut modifier, for example Ctrl+E on Windows.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_E,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_E;

	private final TimedPriceAgreementTable table;

	public EditTimedPriceAgreement(TimedPriceAgreementTable table) {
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

		this.table = table;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {

			// When no row is selected, getSelectedObject throws NotFoundException. Control then
			// jumps to the catch and skips both the editor and the reload.
			TimedPriceAgreement timedPriceAgreement = table.getSelectedObject();

			// The selected object itself goes to the editor, with false where the add action
			// passes true.
			TimedPriceAgreementEditorDialog timedPriceAgreementEditorDialog = new TimedPriceAgreementEditorDialog(
					timedPriceAgreement, false);

			timedPriceAgreementEditorDialog.showDialogInCenter();

			table.refresh();
			table.updateUI();
		} catch (NotFoundException ex) {
			// nothing selected, nothing to edit
		}

	}

}
