/*
 * Opens the approval view for the item count shown in a details panel. A progress dialog runs an
 * ApproveItemCountRunnable, then the action takes the ItemAcceptList that the runnable built,
 * makes the details panel its parent form, and swaps it in as the details panel's main content.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemAcceptList;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.runnables.ApproveItemCountRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ApproveItemCountAction extends AbstractAction {

	private final ItemCountDetails details;

	public ApproveItemCountAction(ItemCountDetails details) {
		this.putValue(NAME, "Godkjenn");
		this.putValue(SHORT_DESCRIPTION, "tooltip");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
		this.details = details;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Åpner godkjenning visning");

		ApproveItemCountRunnable runnable = new ApproveItemCountRunnable(details, dialog);
		dialog.addTask(runnable);
		// The result is read only after showDialog returns, so this order assumes the progress
		// dialog has run the task by then.
		dialog.showDialog();

		ItemAcceptList acceptList = runnable.getTableView();
		acceptList.setSuperForm(details, "Varetelling detaljer");

		details.setNewMainPanel(acceptList, "Godkjenne telling");
	}

	/**
	 * Always reports enabled, so setEnabled(false) has no effect on what this returns.
	 */
	public boolean isEnabled() {
		return true;
	}

}
