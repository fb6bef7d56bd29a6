/*
 * Runs the point-of-sale sync precondition check as a progress task and reports the result in a
 * dialog. run calls PosSync.checkSynchViability, and if that returns normally a message box
 * reports no errors. If it throws WincorSyncException, the exception's lists and flags become
 * bordered sections stacked in one column, and the finished panel goes to the Swing event thread
 * through invokeLater, which builds and shows the dialog.
 */
package com.garrevex.pos.posfilesystem.runnables;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.pos.export.PosSync;
import com.garrevex.pos.export.WincorSyncException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class WincorVerifier extends ProgressRunnable {

	/**
	 * Hands the fixed progress title and the given progress dialogs, possibly none, to
	 * ProgressRunnable.
	 */
	public WincorVerifier(ZProgressDialog... dialog) {
		super("Sjekker grunndata for synkronisering",dialog);

	}

	@Override
	public void run() {
		this.setProgressText("Sjekker grunndata for synkronisering...");

		try{
			PosSync.checkSynchViability();
		}catch(final WincorSyncException ex){


			final JPanel panel = new JPanel(new SpringLayout());
			if (ex.getErroneousMerchandiseGrouping().size() > 0) {
				//Merchandise without a three-level group, shown as links to the merchandise.
				final JPanel p = new JPanel(new SpringLayout());
				p.setBorder(BorderUtil.createRoundCornerBorder("Varer uten 3 nivås varegruppe"));
				// Above 50 entries only a count label is shown in a one-cell grid instead of one
				// link per entry, so 120 entries give a single label.
				if (ex.getErroneousMerchandiseGrouping().size() > 50) {
					p.add(new JLabel("Det er " + ex.getErroneousMerchandiseGrouping().size() + " varer uten korrekt gruppe."));
					SpringUtilities.makeCompactGrid(p, 1, 1, 2, 2, 2, 2);
				} else {
					int buttons = 0;
					for (final String s : ex.getErroneousMerchandiseGrouping()) {
						final JideButton b = new JideButton();
						// Each link captures its own item string s, so clicking it opens that item
						// through formVarer.openMerchandise; the same string is the link text and,
						// with a prefix, its tooltip.
						b.setAction(new AbstractAction() {
							{
								putValue(Action.NAME,s);
								putValue(Action.SHORT_DESCRIPTION,"Feil vare " + s);
							}
							@Override
							public void actionPerformed(final ActionEvent e) {
								formVarer.openMerchandise(s);
							}});
						b.setButtonStyle(JideButton.HYPERLINK_STYLE);
						p.add(b);
						buttons++;
					}
					if (buttons != 0) {
						//Pad to an even count so the two-column grid is filled.
						for (;buttons % 2 != 0;buttons++)
							p.add(new JLabel(""));
						System.out.println("buttons " + buttons);
						// makeCompactGrid needs rows times columns to equal the component count,
						// so with 5 links the loop above adds one blank label, giving 6 cells laid
						// out as 3 rows of 2.
						SpringUtilities.makeCompactGrid(p, buttons / 2, 2, 2, 2, 2, 2);
					}
				}

				panel.add(p);
			}
			if(ex.getErroneousGroup().size() > 0){
				//Add this warning.
				final JPanel p = new ZPanel(new SpringLayout());
				p.setBorder(BorderUtil.createRoundCornerBorder("Varer med ugyldig varegruppe"));

				// Same 50-entry cutoff as the item section, but below it each group string becomes
				// a plain label rather than a link.
				if (ex.getErroneousGroup().size() > 50) {
					p.add(new JLabel("Det er " + ex.getErroneousGroup().size() + " grupper i ukorekt format."));
					SpringUtilities.makeCompactGrid(p, 1, 1, 2, 2, 2, 2);
				} else {
					int labels = 0;
					for (final String s : ex.getErroneousGroup()) {
						final JLabel vareGuppeId = new JLabel(s);
						p.add(vareGuppeId);
						labels++;
					}
					if (labels != 0) {
						for (;labels % 2 != 0;labels++)
							p.add(new JLabel(""));
						SpringUtilities.makeCompactGrid(p, labels / 2, 2, 2, 2, 2, 2);
					}
				}
				panel.add(p);
			}
			if(!ex.isHasDefaultCashCustomer() || !ex.isDefaultCashCustomerExists()){
				//The default cash customer is not set or does not exist.
				final JPanel p = new ZPanel();
				p.setBorder(BorderUtil.createRoundCornerBorder("Standard kontantkunde"));
				// When no default is set, the existence message is never reached, so the section
				// shows exactly one of the two labels.
				if(!ex.isHasDefaultCashCustomer())
					p.add(new JLabel("Du har ikke satt standard kontantkunde i firmaopplysningene"));
				else if(!ex.isDefaultCashCustomerExists())
					p.add(new JLabel("Kontantkunden du har valg i firmaopplysningene eksisterer ikke"));
				panel.add(p);
			}
			if(!ex.isFolderIsSet()){
				//You haven't set the folder where we should export to.
				final JPanel p = new ZPanel();
				p.setBorder(BorderUtil.createRoundCornerBorder("Kassemappe"));
				p.add(new JLabel("Du har ikke satt kassemappe for synkronisering"));

				panel.add(p);
			}
			if(!ex.isHasAkontoVare()){
				//There's no AKONTO.
				final JPanel p = new ZPanel();
				p.setBorder(BorderUtil.createRoundCornerBorder("Akonto vare"));
				p.add(new JLabel("Du har ikke opprettet en akonto innbetalings vare"));
				panel.add(p);
			}else{
				System.out.println("Alt ok her");
			}


			// One row for each section added above, in a single column, so the row count depends
			// on how many checks failed.
			SpringUtilities.makeCompactGrid(panel, panel.getComponentCount(), 1, 2, 2, 2, 2);

			// Building and showing the dialog is queued to the Swing event dispatch thread, so run
			// goes on to the return without waiting for the dialog.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					final ZDialog dialog  = DialogUtil.createDialog(Workbench.getMainFrame(), "Verifiser Synkronisering",
							"Grunnlaget for synkronisering", panel, DialogCategory.CUSTOM);
					dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_preferences.png"));
					dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_preferences.png"));
					dialog.addAffirmativeButton("Ok", 3);
					dialog.showDialog();
				}
			});
			// Returning here keeps the success message box below from appearing after errors were
			// found.
			return;
		}
		MessageBox.createMessageBox("Synkroniserings sjekk", "Vi kan ikke se noen feil med dine grunndata").showDialog();
	}


}
