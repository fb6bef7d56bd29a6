/*
 * Shows a dialog that finds customers able to receive EHF within an optional customer id range and
 * then creates shipment jobs for them. The search action puts a new EhfCustomerTable into the
 * content panel and disables both buttons while data loads. When the table reports that progress
 * has finished, the affirmative button's action is replaced with one that creates jobs for the
 * loaded rows, and both buttons are enabled again.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;

public class CreateEHFFromCustomersDialog extends StandardDialog {
	/**
	 * Both bounds start at 0. EhfCustomerTable.generateList treats a bound of 0 or less as open.
	 */
	private final JTextField from = CustomComponentFactory.createIntegerField(new ValueHolder(0));
	private final JTextField to = CustomComponentFactory.createIntegerField(new ValueHolder(0));
	private final ZPanel content = new ZPanel();
	private EhfCustomerTable table;
	/**
	 * Built from the same search action that the affirmative button first gets.
	 */
	private final JButton search = new JButton(finnMottakereAction());
	/**
	 * Starts as a second search button; after loading finishes, its action becomes the create-jobs
	 * action.
	 */
	private final AbstractButton createJobs;

	private final CustomerFromToView cView = new CustomerFromToView();

	public CreateEHFFromCustomersDialog() {
		super("Ny ehf forsendelse", "Opprett EHF forsendelser mot kunder", GarrevexIcons.getIcon("images/32/ehf.png"));

		createJobs = addAffirmativeButton(finnMottakereAction());
		addDefaultAbortButton();
		setPreferredSize(new Dimension(800, 600));
		// Runs GroupUtil with cView and this dialog before cView is set as the dialog's view.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(cView, this);
		setView(cView);

	}

	/**
	 * Integer.parseInt throws NumberFormatException on non-numeric text; this happens after both
	 * buttons have already been disabled. With from 100 and to 0, the table lists customer ids of
	 * 100 and above.
	 */
	private AbstractAction finnMottakereAction() {
		return new AbstractAction("Finn mulige mottagere") {
			public void actionPerformed(ActionEvent e) {
				search.setEnabled(false);
				createJobs.setEnabled(false);
				createJobs.setText("Henter data..");
				content.removeAll();
				content.add(table = new EhfCustomerTable(Integer.parseInt(from.getText()), Integer.parseInt(to.getText())));
				table.addProgressListener(new ProgressAdapter() {
					public void progressFinished() {
						// setAction also replaces the button text, so "Henter data.." gives way to
						// the create-jobs action's name. The action captures the rows the table
						// holds at this moment.
						createJobs.setAction(EhfCustomerTable.createJobsAction(table.getRows()));
						search.setEnabled(true);
						createJobs.setEnabled(true);
					}
				});
				content.updateUI();
			}
		};
	}
}
