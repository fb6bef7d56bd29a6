/*
 * Registers an order routine that updates invoice history heads from XML for one accounting year.
 * Running it starts a progress task that only sets its text and hands dialog construction to the
 * Swing event thread. The dialog offers the distinct years found in stathode, newest first.
 * Pressing Kjør hides the dialog and passes the chosen year to
 * UpdateStatFromXml.doProcessfaktjournal.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class UpdateStattFromXmlMenu extends DefaultActionRoutine {

	public UpdateStattFromXmlMenu() {
		setGroupId("Ordre");
		setTitle("Oppdatere statt hode fra xml");
		setSubtitle("Rutine for å oppdatere fakturahistorikk fra xml");
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");

		addActionGroup(new ActionGroup("Rutine for å oppdatere fakturahistorikk fra xml", new AbstractSimpleProgressAction("Kjør rutine", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {

				return new ProgressRunnable(new ProgressWorker[] { dialog }) {

					@Override
					public void run() {
						this.setProgressText("Jobber");
						// The dialog is built inside invokeLater, so the year query in
						// getFakturajournalList also runs on the event thread.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								StandardDialog dialog = new StandardDialog("Oppdatere statt hode fra xml", "Rutine for å oppdatere fakturahistorikk fra xml",
										GarrevexIcons.getIcon("images/16/gears.png"));
								dialog.setPreferredSize(new Dimension(600, 200));

								JPanel wrapper = new JPanel(new SpringLayout());
								wrapper.add(new JLabel("Regnskapsår"));
								Integer[] array = getFakturajournalList().stream().toArray(Integer[]::new);
								JComboBox<Integer> combo = new JComboBox<Integer>(array);
								wrapper.add(combo);
								UiUtils.enterNextFocus(combo);
								// With one label and one combo the grid becomes 2 / 2 = 1 row of 2
								// columns, with 10-pixel insets and gaps.
								SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount() / 2, 2, 10, 10, 10, 10);

								dialog.setView(wrapper);

								dialog.addAffirmativeButton(new AbstractAction("Kjør", GarrevexIcons.getIcon("images/16/gears.png")) {
									@Override
									public void actionPerformed(ActionEvent e) {
										// The selected Integer is unboxed to the year number
										// before the dialog is hidden and the update starts.
										int jnr = (int) combo.getSelectedItem();
										dialog.setVisible(false);
										UpdateStatFromXml.doProcessfaktjournal(jnr);
									}
								});
								dialog.addDefaultAbortButton();
								combo.requestFocusInWindow();
								dialog.showDialogInCenter();
								dialog.pack();
							}

						});

					}

				};
			}
		}));
	}

	/**
	 * Returns the distinct accounting years in stathode in descending order; rows with years 1, 2,
	 * 2 give the list 2, 1, and an empty table gives an empty list.
	 */
	public static List<Integer> getFakturajournalList() {
		List<Integer> result = new ArrayList<Integer>();
		jData d = new jData();
		try {
			d.query("select distinct stathode.REGNSKAPSAAR from stathode order by stathode.REGNSKAPSAAR desc");
			if (d.gotoFirst()) {
				do {
					result.add(d.getPropertyint("REGNSKAPSAAR"));
				} while (d.gotoNext());
			}
		} finally {
			// The data object is closed in finally, so it is released even when the query or a
			// read throws.
			d.close();
		}
		return result;
	}

}
