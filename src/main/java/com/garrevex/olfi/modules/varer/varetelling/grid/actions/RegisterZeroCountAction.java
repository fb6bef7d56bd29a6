/*
 * Registers a count of zero for every selected row by running GenerateNullRecord inside a progress
 * dialog. The task gets the view's count id and shared record list, so it saves the records and
 * updates the rows itself.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.grid.ItemTableView;
import com.garrevex.olfi.modules.varer.varetelling.grid.runnables.GenerateNullRecord;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RegisterZeroCountAction extends AbstractAction {
	private final ItemTableView view;
	
	public RegisterZeroCountAction(final ItemTableView view) {
		putValue(Action.NAME, "Registrer 0 på markerte varer");
		putValue(Action.SHORT_DESCRIPTION, "Registrer 0 på markerte varer");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ZProgressDialog dialog = MessageBox.createProgressBar("Genererer 0 record");
		final GenerateNullRecord task = new GenerateNullRecord(view.grid.t.getSelectedObjectsAsObject(), view.itemcount.getId(), view.retur, dialog);
		dialog.addTask(task);
		dialog.showDialog();
		
		// Repaints the grid after showDialog returns, so the row totals that the task changed
		// become visible.
		view.grid.t.updateUI();
	}

}
