/*
 * Opens the hour registration and approval form for general project timelines in an overlay. The
 * work runs as a task of an indeterminate progress dialog that is shown afterwards. The task
 * builds a TimeRegistreringForm limited to rows with godkjent 0, hides its bottom panel, presets
 * the salesperson to the current user and then moves focus to the date field.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.jeta.forms.gui.form.FormAccessor;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class RegisterGeneralTimeLineHours extends AbstractAction {

	ProjectMenu view;
	
	public RegisterGeneralTimeLineHours(ProjectMenu view) {
		this.view = view;
		
		putValue(NAME,"Godkjenn / Registrer timer");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/clock.png"));
		putValue(AbstractAction.SHORT_DESCRIPTION,"Registrer timer p\u00e5 prosjekt");
		putValue(AbstractAction.MNEMONIC_KEY,KeyEvent.VK_T);		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		ZProgressDialog dialog = MessageBox.createProgressBar("\u00c5pner timeregistrering");
		dialog.setIndeterminate(true);	
		dialog.setProgressText("Henter data");
		dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
			@Override
			public void run() {
				final TimeRegistreringForm registerHoursForm = new TimeRegistreringForm() {

					// Overridden with an empty body, so nothing runs at this point before a
					// sub-form closes.
					@Override
					public void saveBeforeSubClose() {
					}

					@Override	
					public void updateTable() {
						// The filter is added again before each table update, so every reload
						// shows only rows with godkjent 0.
						data.addPersistentWhere("godkjent", "0", "=");	
						super.updateTable();
					}
				};
				
				registerHoursForm.setGeneralProjectTimeLinje();
				
				// A failing BUNNPANEL lookup is only printed and the form is still shown.
				try {
					FormAccessor f = registerHoursForm.panel.getFormAccessor();
					f.getComponentByName("BUNNPANEL").setVisible(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				registerHoursForm.data.addPersistentWhere("godkjent", "0", "=");
				
				registerHoursForm.data.getPresentation().getModel("selgerid").setValue(Workbench.getUser().getSelgerid());
				
			
				
				view.showOverlay(registerHoursForm,"Timeregistrering");
				
				// Two nested invokeLater calls delay the focus request by two event-queue turns,
				// after the overlay is shown.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								registerHoursForm.getComponent("REGDATO").requestFocusInWindow();		
							}
						});
					}	
				});
			}
		});
			
		dialog.showDialog();
	}	

	@Override
	public boolean isEnabled() {
		return true;
	}
}
