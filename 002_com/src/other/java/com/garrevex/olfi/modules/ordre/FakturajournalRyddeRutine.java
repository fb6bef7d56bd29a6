/*
 * Registers an "Ordre" routine with one action. The action opens a dialog listing the distinct
 * journal numbers found in stathode, newest first. The chosen number goes to
 * FakturajournalRyddeRutineFactory.doProcessfaktjournal, which rebuilds the journals. The report
 * node it returns is turned into a JasperPrint and shown on screen. The progress runnable only
 * schedules the dialog, so its worker ends before the user picks anything.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.report.reportUtil;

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

import net.sf.jasperreports.engine.JasperPrint;

public class FakturajournalRyddeRutine extends DefaultActionRoutine {

	public FakturajournalRyddeRutine() {
		setGroupId("Ordre");
		setTitle("Fakturajournal fra statt");
		setSubtitle("Rutine for å oppdatere fakturahistorikk til fakturajournal og regnskap");
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");

		addActionGroup(new ActionGroup("Rutine for å oppdatere fakturahistorikk til fakturajournal og regnskap", new AbstractSimpleProgressAction("Kjør rutine", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						setProgressText("Sletter poster");
						// Swing components are built on the event thread, so the dialog is created
						// inside invokeLater. run() returns as soon as the dialog is scheduled.
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								StandardDialog dialog = new StandardDialog("FakturajournalRyddeRutine", "Rutinen oppretter fakturajournal og hovedboksjournal fra Faktura historikk og oppdaterer til regnskap", GarrevexIcons.getIcon("images/16/gears.png"));
								dialog.setPreferredSize(new Dimension(600, 200));

								JPanel wrapper = new JPanel(new SpringLayout());
								wrapper.add(new JLabel("Journalnummer"));
								// The combo is filled in the descending order of
								// getFakturajournalList, so a JComboBox built from an array
								// preselects the newest journal number.
								Integer[] array = FakturajournalRyddeRutine.getFakturajournalList().stream().toArray(Integer[]::new);
								JComboBox<Integer> combo = new JComboBox<>(array);
								wrapper.add(combo);

								UiUtils.enterNextFocus(combo);
								// The label and the combo make two components, so the grid is 2 /
								// 2 = 1 row of 2 columns.
								SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount() / 2, 2, 10, 10, 10, 10);

								dialog.setView(wrapper);
								dialog.addAffirmativeButton(new AbstractAction("Kjør", GarrevexIcons.getIcon("images/16/gears.png")) {

									@Override
									public void actionPerformed(ActionEvent e) {
										// The selection is cast and unboxed to int, so the combo
										// must hold at least one journal number when the button is
										// pressed.
										int jnr = (Integer) combo.getSelectedItem();
										// The dialog is hidden before the rebuild starts, because
										// the rebuild and its confirmation questions run inside
										// this handler.
										dialog.setVisible(false);
										
										rep_nodeObject doProcessfaktjournal = FakturajournalRyddeRutineFactory.doProcessfaktjournal(jnr);
										// cancelled by the user or failed
										if (doProcessfaktjournal == null) {
											return;
										}
										// The rebuild returns the journal report as a CMS node.
										// Its node id is loaded as a JasperPrint and shown on
										// screen under the title "Dagbokslogg".
										JasperPrint jasperPrintFromNode = CmsReportUtil.getJasperPrintFromNode(doProcessfaktjournal.getNode_id());
										
										reportUtil.visRapportTilSkjerm(jasperPrintFromNode, "Dagbokslogg");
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
	 * Collects every distinct JOURNALNR in stathode, highest first. It returns an empty list when
	 * the table has no rows, and closes the jData in finally even when the query throws.
	 */
	public static List<Integer> getFakturajournalList() {
		List<Integer> result = new ArrayList<Integer>();
		jData d = new jData();
		try {
			d.query("select distinct JOURNALNR from stathode order by JOURNALNR desc");
			if (d.gotoFirst()) {
				do {
					result.add(d.getPropertyint("JOURNALNR"));
				} while (d.gotoNext());
			}
		} finally {
			d.close();
		}

		return result;

	}

}
