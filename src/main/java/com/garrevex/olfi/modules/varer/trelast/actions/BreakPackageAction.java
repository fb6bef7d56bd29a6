/*
 * Asks for confirmation and then splits a given list of packages into single units as a progress
 * task, then refreshes a serial number view. The confirmation box shows how many packages are
 * listed. DoJob runs inside that box and passes the whole list to TrelastUtil.BrytPakke. It adds a
 * completion message with the returned text, or an error message when an InvalidPackageException
 * is thrown.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.serienr.ExtendedPakke;
import com.garrevex.olfi.modules.varer.serienr.SerienrViewUI;
import com.garrevex.olfi.modules.varer.trelast.utils.InvalidPackageException;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class BreakPackageAction extends AbstractAction {
	private final List<ExtendedPakke> packagesToSplit;
	private final SerienrViewUI view;
	
	public BreakPackageAction(List<ExtendedPakke> packagesToSplit, SerienrViewUI view) {
		super("Bryt pakke", GarrevexIcons.getIcon("images/16/split.png"));
		this.packagesToSplit = packagesToSplit;
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The count comes from the list size when clicked, so a list holding 3 packages asks about
		// "3 pakke(r)".
		ZProgressDialog dialog = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Bekreft bryting", "\u00d8nsker du \u00e5 bryte  " + packagesToSplit.size() + " pakke(r) til enkelt enheter?");
		dialog.addTask(new DoJob(dialog));
		dialog.showDialog();
		// The view is updated after showDialog returns, whether the split ran, failed or was
		// stopped.
		view.update();
	}
	
	private class DoJob extends ProgressRunnable {
		
		public DoJob(ZProgressDialog... dialog) {
			super("Bryte pakker", dialog);
		}

		@Override
		public void run() {
			setIndeterminate(true);
			setProgressText("Bryter pakker...");
			// When the task is already stopped, the split is skipped and no message is added, but
			// the progress text below still changes.
			if (!isStop()) 
				try {
					// The list goes over as an Object array, and the text BrytPakke returns is
					// shown to the user.
					String retur = TrelastUtil.BrytPakke(packagesToSplit.toArray());
					addCompletionMessage("Pakken(e) er n\u00e5 brutt til enkeltenheter:\n\n" + retur);
				} catch (InvalidPackageException ex) {
					addErrorMessage("Kan ikke bryte pakke: " + ex.getMessage(), ex);
				}
			setProgressText("Oppdaterer...");
		}
	}
}
