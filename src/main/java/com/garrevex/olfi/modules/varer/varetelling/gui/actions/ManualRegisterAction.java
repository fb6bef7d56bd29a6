/*
 * Opens a modal dialog for entering counts by hand for the item count in a details panel. The
 * dialog holds a ManualItemCount view. Its "save and close" button stores an exit value of 1337,
 * saves, and disposes the dialog. The custom close operation offers to save only when the exit
 * value is set and differs from 1337.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardDialogCustomCloseOperation;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.ManualItemCount;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class ManualRegisterAction extends AbstractAction {

	private final ItemCountDetails details;

	public ManualRegisterAction(ItemCountDetails details) {
		this.putValue(NAME, "Manuell registrering");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/hand_point.png"));

		this.details = details;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Closing from inside the view does nothing; the dialog's own buttons and close operation
		// end the session.
		final ManualItemCount manualItemCount = new ManualItemCount(details.getItemCount()) {
			@Override
			public void closeWindow() {
				// Do nothing
			}
		};
		final IntegerStandardDialog standardDialog = new IntegerStandardDialog(details, "Manuell telling", null, GarrevexIcons.getIcon("images/32/pda2_into.png"), true);
		standardDialog.setView(manualItemCount);
		standardDialog.setPreferredSize(new Dimension(950, 800));

		standardDialog.setStandardDialogCustomCloseOperation(new StandardDialogCustomCloseOperation<Integer>() {

			@Override
			public boolean isDisposeOnClose() {
				return true;
			}

			@Override
			public boolean shouldWindowClose(StandardDialog<Integer> dialog) {
				// A null exit value skips the prompt, and so does 1337. Any other value asks
				// whether to save first. The window closes in every case.
				if (dialog.getExitValue() != null && dialog.getExitValue() != 1337) {
					if (QuestionDialogHelper.showQuestionMessageBox(dialog, "Du har ikke lagret", "Ønsker du å lagre før du lukker?")) {
						manualItemCount.saveItems();
					}
				}

				return true;
			}
		});

		standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre og lukk") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The exit value is set before the save and dispose. If shouldWindowClose runs
				// during this close, it then sees 1337 and does not ask to save a second time.
				standardDialog.setExitValue(1337);
				manualItemCount.saveItems();
				standardDialog.dispose();
			}
		});

		standardDialog.addDefaultAbortButton("Lukk");
		standardDialog.showDialogInCenter();
	}

	/**
	 * Always reports enabled, so setEnabled(false) has no effect on what this returns.
	 */
	public boolean isEnabled() {
		return true;
	}
}
