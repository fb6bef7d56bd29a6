/*
 * Adds an order-module routine that lets the user pick a journal number found in stathode and
 * rebuild the invoice journal and general ledger journal for it, posting them to accounting. The
 * progress action only queues the dialog on the Swing event thread. The chosen number goes to
 * FakturajournalRyddeRutineFactory.doProcessfaktjournal, and the report node it returns is shown
 * on screen as the day book log.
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
import com.garrevex.gui.utilities.MessageBox;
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

public class FakturajournalRyddeRutine extends DefaultActionRoutine{

	public FakturajournalRyddeRutine(){
		setGroupId("Ordre");
		setTitle("Fakturajournal fra statt");
		setSubtitle("Rutine for \u00e5 oppdatere fakturahistorikk til fakturajournal og regnskap");
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");
		// The progress runnable does no database work itself; it hands control to the event
		// thread, where the dialog and the processing run.
		addActionGroup(new ActionGroup("Rutine for \u00e5 oppdatere fakturahistorikk til fakturajournal og regnskap", new AbstractSimpleProgressAction("Kj\u00f8r rutine", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[]{dialog}) 
				{
					@Override
					public void run()
					{
						setProgressText("Sletter poster");
						// Swing components must be built on the event dispatch thread, so the
						// journal lookup and dialog creation are queued there with invokeLater.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								List<Integer> fakturajournalList = getFakturajournalList();
								// With no journal numbers in stathode the routine stops with a
								// warning and shows no dialog.
								if(fakturajournalList.isEmpty()){
									MessageBox.createWarningMessageBox("Fakturajournal fra statt", "Fant ingen journalnummer i stathode.", (String) null).showDialog();
									return;
								}
								
								
								final StandardDialog dialog = new StandardDialog("FakturajournalRyddeRutine", "Rutinen oppretter fakturajournal og hovedboksjournal fra Faktura historikk og oppdaterer til regnskap", GarrevexIcons.getIcon("images/16/gears.png"));
								dialog.setPreferredSize(new Dimension(600, 200));
								
								JPanel wrapper = new JPanel(new SpringLayout());
								wrapper.add(new JLabel("Journalnummer"));
								
								Integer[] array = fakturajournalList.toArray(new Integer[]{});
								// The list is ordered highest first, and a combo box built from a
								// non-empty array starts with its first item selected, so the
								// highest journal number is the default.
								final JComboBox<Integer> combo = new JComboBox<Integer>(array);
								wrapper.add(combo);
								UiUtils.enterNextFocus(combo);
								
								// Two components give one row of two columns, with 10 pixel
								// margins and gaps.
								SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount() / 2, 2, 10, 10, 10, 10);
								
								dialog.setView(wrapper);
								dialog.addAffirmativeButton(new AbstractAction("Kj\u00f8r", GarrevexIcons.getIcon("images/16/gears.png")) {
									@Override
									public void actionPerformed(ActionEvent e) {
										Integer selectedJournalnummer = (Integer) combo.getSelectedItem();
										if(selectedJournalnummer==null){
											MessageBox.createWarningMessageBox("Fakturajournal fra statt", "Velg et journalnummer f\u00f8r du kj\u00f8rer rutinen.", (String) null).showDialog();
											return;
										}else{
											int jnr = (int) selectedJournalnummer;
											
											
											// The dialog is hidden before processing starts; the
											// factory may then show its own question and warning
											// boxes.
											dialog.setVisible(false);
											rep_nodeObject doProcessfaktjournal = FakturajournalRyddeRutineFactory.doProcessfaktjournal(jnr);
											// Null means the user declined to delete existing
											// journal rows, nothing could be restored, or
											// processing threw; in each case nothing more is shown
											// here.
											if(doProcessfaktjournal==null){
												return;
											}
									
											// The returned node is loaded from CMS as a Jasper
											// print and displayed under the title Dagbokslogg.
											JasperPrint jasperPrintFromNode = CmsReportUtil.getJasperPrintFromNode(doProcessfaktjournal.getNode_id());
									
											reportUtil.visRapportTilSkjerm(jasperPrintFromNode, "Dagbokslogg");
										
										}
										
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
	 * Reads the distinct journal numbers from stathode, highest first. Returns an empty list when
	 * there are none, and closes the connection even if the query throws.
	 */
	public static List<Integer> getFakturajournalList(){
		List<Integer> result = new ArrayList<>();
		jData d = new jData();
		try {
			d.query("select distinct JOURNALNR from stathode order by JOURNALNR desc");
		
			if(d.gotoFirst()){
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
