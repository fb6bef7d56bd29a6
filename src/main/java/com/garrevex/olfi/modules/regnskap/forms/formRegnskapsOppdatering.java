/*
 * Sets up the form that posts the journal (dagbok) to the accounts and prints or reprints revision
 * journals. On START it checks the journal balances, then queues print, update and GUI-refresh
 * tasks on one progress dialog. The user combo lists logins that still have history rows with
 * journal number 0. NYE files those rows for the chosen user into a revision journal, and GAMMEL
 * reprints a journal picked from LISTE. After each action, replaceUsers and updateCombo reload the
 * combos from the database.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.forms.runnables.RegnskapsOppdateringPrintDagbokRunnable;
import com.garrevex.olfi.modules.regnskap.forms.runnables.RegnskapsOppdateringRefreshGUIRunnable;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.revJournal;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public final class formRegnskapsOppdatering extends dataForm {

		private JComboBox jComboBox2;
		private JButton start;
		private JCheckBox skrivrev;
		private JCheckBox skrivdagbok;
		/**
		 * Holds the constructor argument. The START listener reads the captured parameter of the
		 * same name rather than this field.
		 */
		private final boolean autohideSubformOnUpdate;
	
		public formRegnskapsOppdatering() {
			this(null, false);
		}
		public formRegnskapsOppdatering(dataForm parent ,boolean autohideSubformOnUpdate) {
			super(forms_2.getForm(forms_2.form_regnskapsoppdatering) , new DBService(kontoObject.class) ,forms_2.form_regnskapsoppdatering,forms_2.form_regnskapsoppdatering ,false);

			skrivdagbok = (JCheckBox) getComponent("dagboksutskrift");
			// The preference defaults to "N" when absent, so the print box starts cleared unless
			// "J" was stored, in either case.
			String rdutskrift = Workbench.userPreferences().get("rdutskrift", "N");
			if (rdutskrift.equalsIgnoreCase("J")) {
				skrivdagbok.setSelected(true);
			} else {
				skrivdagbok.setSelected(false);
			}

			// Field initializers run right after super(...) returns, so user already holds "ALLE"
			// when replaceUsers binds it here.
			replaceUsers();

			start = (JButton) getComponent("START");
			start.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
			start.setMnemonic(KeyEvent.VK_T);
			start.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Posting only goes ahead when isDagbokDiff reports no difference. Otherwise
					// the user gets an error box and nothing is queued.
					if (regnskapUtil.isDagbokDiff(null) == false) {
						ZProgressDialog dialog = MessageBox.createProgressBar("Oppdatering dagbok");
						RegnskapsOppdateringPrintDagbokRunnable printDagbok = new RegnskapsOppdateringPrintDagbokRunnable(skrivdagbok, dialog);
						DagbokOppdatering dagbokUpdate = new DagbokOppdatering(dialog);
						RegnskapsOppdateringRefreshGUIRunnable refresh = new RegnskapsOppdateringRefreshGUIRunnable(dialog);
						
						// The tasks are queued in this order: print the journal if skrivdagbok is
						// ticked, post it, then refresh the GUI.
						dialog.addTask(printDagbok);
						dialog.addTask(dagbokUpdate);
						dialog.addTask(refresh);

						dialog.showDialog();
						if (parent != null && autohideSubformOnUpdate) {
							parent.closeOverlay();
						}
					} else {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Dagbok diff", "Du har en differanse i dagbok!\n Kan ikke fortsette.").showDialog();
					}
					// Runs on both branches. It re-enables START and rebuilds the user list,
					// because posting can change which logins still have pending rows.
					start.setEnabled(true);
					replaceUsers();
				}
			});
			
			start.requestFocusInWindow();
			UiUtils.enterPressesWhenFocused(start);

			// Asks for focus again once pending events are handled, since the first request can
			// come before the form is shown.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					start.requestFocusInWindow();
				}
			});
			skrivrev = (JCheckBox) getComponent("SKRIVREV");
		
			JButton oppdOGSkrivut = getJButton("NYE");
			oppdOGSkrivut.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The value is either "ALLE" or a login id taken from the user combo.
					String value = (String)user.getValue();
					revJournal.uppdateRevJournal(value);
					// Both lists are reloaded so the new journal number and the reduced pending
					// counts appear.
					updateCombo();
					replaceUsers();
				}
			});

			JButton skrivut = getJButton("GAMMEL");
			skrivut.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent e) {
				try {
					// The listener reads jComboBox2 only on click, after the constructor has
					// created it below. With no selection the text is "null", the parse throws,
					// the exception is swallowed, and nothing prints.
					String valgt = "" + jComboBox2.getSelectedItem();
					int journalnr = Integer.parseInt(valgt);
					revJournal.printRevJournal(journalnr);
				} catch(Exception ex) {
				}
			}
		});

			jComboBox2 = new JComboBox();
			replaceComponent("LISTE", jComboBox2);
			updateCombo();
			this.autohideSubformOnUpdate = autohideSubformOnUpdate;
		}

		
		ValueModel user = new ValueHolder("ALLE");
		zCombo brukerCombo = null;

		
		public void replaceUsers() {
			// Each entry is a login id shown as the seller name followed by its count of history
			// rows with journalnr 0, for example "Name ( 3 )".
			brukerCombo = new zCombo(user , "select  bilagshistorikk.loginid as id,  CONCAT(selger.navn , ' ( ' , count(*) , ' ) ') as navn  from bilagshistorikk,selger where bilagshistorikk.journalnr =0 and bilagshistorikk.loginid=selger.selgerid group by bilagshistorikk.loginid" ,null,false);
			comboUnit alle = new comboUnit("Alle", "ALLE");
			// "Alle" is put at index 0 and used as the null value, the selection and the bound
			// value, so every rebuild resets the choice to all users.
			brukerCombo.addUnit(alle,0);
			brukerCombo.setNullValue("ALLE");
			brukerCombo.setVerdi("ALLE");
			user.setValue("ALLE");
			brukerCombo.setSelectedIndex(0);
			replaceComponent("BRUKERID", brukerCombo);
			brukerCombo.setName("BRUKERID");
		}


		public void updateUsers() {

		}

		

		public void updateCombo() {
			// Clears first so repeated calls don't duplicate entries. The do/while runs only after
			// gotoFirst succeeds, so an empty table leaves the list empty. jdata is closed in
			// finally even if the query throws.
			jComboBox2.removeAllItems();
			jData jdata = new jData();
			try {
				jdata.query("SELECT distinct journalnr FROM bilagshistorikk order by journalnr desc");
				if (jdata.gotoFirst()) {
					do {
						jComboBox2.addItem(jdata.getProperty("journalnr"));
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}
		}
}
