/*
 * Dialog where the user enters a customer id range, runs a receiver search that fills an
 * EfakturaCustomerTable, and then creates jobs for the marked rows with the affirmative button.
 * The search action disables both buttons while the table loads. When loading finishes, the
 * affirmative button's action is replaced by one that creates jobs from the loaded rows, and both
 * buttons are enabled again.
 */
package com.garrevex.efaktura.forsendelse;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.efaktura.EfakturaUtils;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CustomerFromToView;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class CreateEfakturaFromCustomersDialog extends StandardDialog {

	/**
	 * Zero in either field means no bound on that side of the range.
	 */
	private final JTextField from = CustomComponentFactory.createIntegerField(new ValueHolder(0));
	private final JTextField to = CustomComponentFactory.createIntegerField(new ValueHolder(0));

	private final ZPanel content = new ZPanel();
	private EfakturaCustomerTable table;
	private final JButton search = new JButton(finnMottakereAction());
	private final AbstractButton createJobs;
	private final CustomerFromToView cView = new CustomerFromToView();


	public CreateEfakturaFromCustomersDialog() {
		super("Søk og opprett eFaktura mottakere","Søk etter mulige mottakere i sentralt eFaktura register mot postnr og adresse (mobilnr og epost på kunde kan gi bedre treff).",EfakturaUtils.ICON);

		// This button starts out running a search; it switches to creating jobs once a table has
		// loaded.
		createJobs = addAffirmativeButton(finnMottakereAction());
		addDefaultAbortButton();

		setPreferredSize(new Dimension(900, 800));
		UiUtils.enterNextFocus(new Component[] {from, to });
		UiUtils.enterPressesWhenFocused(new AbstractButton[] { search,createJobs });
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(cView,this);

		setView(cView);

	}


	private AbstractAction finnMottakereAction() {
		return new AbstractAction("Finn mulige mottagere") {
			public void actionPerformed(ActionEvent e) {
				// parseInt throws on a blank or non-numeric field, before any button is disabled.
				int fromId = Integer.parseInt(from.getText());
				int toId = Integer.parseInt(to.getText());
				search.setEnabled(false);
				createJobs.setEnabled(false);
				createJobs.setText("Henter data..");
				// The old table is removed, so each search shows only one table.
				content.removeAll();
				// The old table is dropped and a new one holds the new range.
				content.add(table = new EfakturaCustomerTable(fromId, toId));
				table.addProgressListener(new ProgressAdapter(){
					@Override
					public void progressFinished() {
						// Reads the rows of the table held in the field when loading finishes, so
						// the action acts on that table's row list.
						createJobs.setAction(EfakturaCustomerTable.createJobsAction(table.getRows()));
						search.setEnabled(true);
						createJobs.setEnabled(true);
					}	
				});
				// Makes the panel show the newly added table.
				content.updateUI();

			}
		};
	}
}
