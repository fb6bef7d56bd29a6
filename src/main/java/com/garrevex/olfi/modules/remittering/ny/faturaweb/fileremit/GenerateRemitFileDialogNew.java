/*
 * Lets the user choose whether to override the payment date of every ticked row and whether to
 * show a report, then starts generation of the remittance file. Pressing "Generer fil" disposes
 * this dialog, runs a GenerateRemitFileRunnableNew in a progress dialog, saves the report choice
 * and sets the result to OK. The constructor order matters: the components are configured, then
 * put into the view, and the view is set last.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.fileremit;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.actions.AbstractHelpAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.gui.GenerateRemitFileView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;

public class GenerateRemitFileDialogNew extends Dialog {	

		private final GenerateRemitFileView view = new GenerateRemitFileView();
		private final JCheckBox setPaymentDay = new JCheckBox("Betal alle poster på angitt dato");
		private final JCheckBox showReport 		= new JCheckBox("Vis rapport");
		private final DateComboBox paymentDay = new DateComboBox();
		private final JideButton help 	= new JideButton();
		private final File outputFile;
		private boolean exit_now = false;
		private List<OnlinePaymentRow> tickedRows = null;
		public GenerateRemitFileDialogNew(File outputFile, List<OnlinePaymentRow> tickedRows) {
			super("GenerateRemitFileDialog");		
			this.outputFile = outputFile;
			this.tickedRows = tickedRows;
			initComponents();
			replaceComponent();
			initDialog();
		}
		
		
		@Override
		public int showDialog() {
			// When exit_now is true, the dialog is not shown and CANCEL is returned.
			if(!exit_now) {
				return super.showDialog();		
			} else {
				return ZDialog.CANCEL;
			}		
		}
		
		private void initComponents() { 					
			// The minimum date is the current moment, so days before today cannot be picked; the
			// picker starts on today.
			paymentDay.getDateModel().setMinDate(Calendar.getInstance());
			paymentDay.getDateModel().setDateFormat(new SimpleDateFormat("dd.MM.yyyy"));
			paymentDay.setDate(new Date(System.currentTimeMillis()));
			paymentDay.setShowTodayButton(false);
			paymentDay.setShowNoneButton(false);
			// The date picker is enabled only while the override box is ticked; the call at the
			// end of this method applies that to the unticked start state.
			setPaymentDay.addActionListener(new ActionListener() {								
				@Override
				public void actionPerformed(ActionEvent e) {
					paymentDay.setEnabled(setPaymentDay.isSelected());
				}
			});
			help.setAction(new AbstractHelpAction() {							
				@Override
				public void actionPerformed(ActionEvent e) {
					SimpleAlert.showAlert("Overstyr betalingsdatoen på postene", setPaymentDay);
				}
			});
			paymentDay.setEnabled(setPaymentDay.isSelected());
		}	
		private void replaceComponent() {
			// The names must match placeholders in GenerateRemitFileView.
			GroupUtil.replaceComponent(view, "payPostsOnPaymentDate", setPaymentDay);
			GroupUtil.replaceComponent(view, "paymentDate", paymentDay);			
			GroupUtil.replaceComponent(view, "paymentDateHelp", help);
		}

		private void initDialog() {

			setTitle("Generer oppdragsfil");
			setSubTitle(outputFile.getAbsolutePath());
			setTitleIcon(GarrevexIcons.getIcon("images/32/export.png"));
			setIconImage(GarrevexIcons.getIcon("images/16/export.png").getImage());

			addButton(showReport, "HELP");
			addAffirmativeButton(new AbstractAction() {
				{
					putValue(Action.NAME, "Generer fil");
					putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
				}
				// The date is read even when the box is unticked; the runnable then ignores it.
				// Because this dialog is disposed before the progress bar is shown, an exception
				// here is only printed.
				public void actionPerformed(ActionEvent e) {
					try {						
						ZProgressDialog bar = MessageBox.createProgressBar("Generer remitteringsfil");
						bar.addTask(new GenerateRemitFileRunnableNew(
								tickedRows, showReport.isSelected(), 
								setPaymentDay.isSelected(), paymentDay.getDate(), outputFile, bar));

						dispose();					
						bar.showDialog();

						// The report choice is stored only after generation starts, so Cancel
						// keeps the previous setting.
						saveSettings();

						setResult(ZDialog.OK);															

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			addDefaultCancelButton();	
			loadSettings();
			setView(view);
		}	

		private void loadSettings() {
			// Boolean.parseBoolean yields false for a missing or non-"true" value, so without a
			// stored setting the report box starts unticked.
			boolean print = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "printReport", "Remit"));
			showReport.setSelected(print);			
		}

		private void saveSettings() {
			ConfigManager.getPropertyStore().putValue(true, false, "printReport", Boolean.toString(showReport.isSelected()), "Remit"); 
		}

};
