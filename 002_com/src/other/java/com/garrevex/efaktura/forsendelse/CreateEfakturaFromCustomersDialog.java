/*
 * Dialog where the user enters a customer id range, loads the matching customers into an
 * EfakturaCustomerTable, and then creates eFaktura shipment jobs for the rows ticked in it. The
 * search button and the affirmative button both start with the same search action. When the table
 * reports that loading has finished, the affirmative button's action is swapped for the table's
 * job-creation action. A zero bound leaves that side of the range open.
 */
package com.garrevex.efaktura.forsendelse;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.efaktura.EfakturaUtils;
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

public class CreateEfakturaFromCustomersDialog extends StandardDialog {

	final private JTextField from = CustomComponentFactory.createIntegerField(new ValueHolder(0));
	final private JTextField to = CustomComponentFactory.createIntegerField(new ValueHolder(0));
	final private ZPanel content = new ZPanel();
	private EfakturaCustomerTable table;
	final private JButton search;
	final private AbstractButton createJobs;
	final private CustomerFromToView cView;

	public CreateEfakturaFromCustomersDialog() {
		super("Ny eFaktura forsendelse",
				"Opprett eFaktura forsendelser mot privatekunder med postnr og adresse. (Bør også ha mobil og epost for best treff)",
				EfakturaUtils.ICON);
		// Each button gets its own action instance, so swapping the affirmative button's action
		// later leaves the search button searching.
		search = new JButton(finnMottakereAction());
		cView = new CustomerFromToView();
		createJobs = addAffirmativeButton(finnMottakereAction());
		addDefaultAbortButton();
		setPreferredSize(new Dimension(900, 800));

		UiUtils.enterNextFocus(new Component[] { from, to });
		UiUtils.enterPressesWhenFocused(new AbstractButton[] { search, createJobs });

		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this.cView, this);
		setView(cView);
	}

	@SuppressWarnings("serial")
	private AbstractAction finnMottakereAction() {
		return new AbstractAction("Finn mulige mottagere") {
			public void actionPerformed(ActionEvent e) {
				// Integer.parseInt throws NumberFormatException on text that is not a whole
				// number, so nothing below runs and no button is disabled.
				final int fromId = Integer.parseInt(from.getText());
				final int toId = Integer.parseInt(to.getText());
				// Both buttons stay disabled until the table's progressFinished fires, so no
				// second search or job creation can start while rows are loading.
				search.setEnabled(false);
				createJobs.setEnabled(false);
				createJobs.setText("Henter data..");

				content.removeAll();

				table = new EfakturaCustomerTable(fromId, toId);
				content.add(table);
				table.addProgressListener(new ProgressAdapter() {
					public void progressFinished() {
						// setAction also replaces the "Henter data.." text with the new action's
						// name, so the same button now creates jobs for the rows just loaded.
						createJobs.setAction(EfakturaCustomerTable.createJobsAction(table.getRows()));
						search.setEnabled(true);
						createJobs.setEnabled(true);
					}
				});
				content.updateUI();
			}
		};
	}
}
