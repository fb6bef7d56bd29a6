/*
 * Swing action bound as the table's default delete action. It takes the selected timed price
 * periods, asks for confirmation, deletes them all in one service call and then reloads the table.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.actions;

import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementTable;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementService;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteTimedPriceAgreement extends AbstractAction {

	private static final String TITLE = "Slett";
	private static final String TOOLTIP = "Slett";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
	/**
	 * Delete with the platform's menu shortcut modifier. MNEMONIC below uses the same key code.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_DELETE;

	private final TimedPriceAgreementTable table;

	public DeleteTimedPriceAgreement(TimedPriceAgreementTable table) {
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
		List<TimedPriceAgreement> selectedObjects = table.getSelectedObjects();
		// An empty selection returns at once, without showing the question.
		if (!selectedObjects.isEmpty()) {
			// Deletion happens only when the yes/no question returns true. Declining leaves both
			// the rows and the table untouched.
			if (QuestionDialogHelper.showQuestionMessageBox("Slette avtaler",
					"Er du sikker p\u00E5 at du \u00F8nsker \u00E5 slette de merkede avtalene?")) {
				TimedPriceAgreementService.deleteTimedAgreements(selectedObjects);
				// refresh reloads the rows so the deleted periods disappear. updateUI then
				// reinstalls the table's look-and-feel delegate.
				table.refresh();
				table.updateUI();
			}
		}
	}

}
