/*
 * A dialog that sets the desired delivery date on one or more order headers at once. Its date
 * field edits the holder v, which starts from the first header's date. Pressing Ok runs a progress
 * action whose AlterPeriod runnable writes v's date to every header, advancing progress once per
 * header, then closes the dialog. The cancel button closes the dialog without changes.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.UiUtils;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ChangeLevdatoOnsketDate extends InputDialog {
	private Object[] models = null;
	
	/**
	 * The constructor replaces this placeholder with a date field bound to v.
	 */
	private JComponent bilagsdato = new JTextField(); 
	/**
	 * v starts at the current time but is overwritten with the first header's date before the
	 * dialog is shown.
	 */
	AbstractValueModel v = new ValueHolder(new Date());
	
	public ChangeLevdatoOnsketDate(Object[] models) {
		super(Workbench.getMainFrame());
		setTitleAndIcons("Endre ønsket leveringsdato", "Endre ønsket leveringsdato", "images/16/edit.png", "images/32/edit.png");
		
		this.models=models;
		
		// models must be non-empty and contain hodeObject instances, or this cast or the index
		// fails.
		hodeObject o = (hodeObject) models[0];
		
		bilagsdato = CustomComponentFactory.createComboDateField(v);
		
		v.setValue(o.getLevdatoonsket());
		
		// The top text counts the orders and pluralises; for example three models read "...på 3
		// ordrer".
		setTopText("Endring av ønsket leveringsdato på "+models.length+" ordre"+(models.length>1?"r":""));
				
		UiUtils.enterNextFocus(bilagsdato);

		addInputField("Ønsket leveringsdato", bilagsdato);
		addCancelButton("Avbryt", ZDialog.CANCEL);
		JButton okButton = new JButton(new AbstractProgressAction("Ok") {
			
			@Override
			public Runnable[] getRunnables(ZProgressDialog dialog) {
				// The runnable reads v when it runs, so it uses the date shown when Ok is pressed.
				return new Runnable[]{new AlterPeriod(dialog)};
			}
		});
		
		
		okButton.requestFocus();
		addButton(okButton);
	}	
	
	private class AlterPeriod extends ProgressRunnable {

		public AlterPeriod(ZProgressDialog...dialogs) {
			// The progress total equals the number of headers, matching one addProgress per
			// header.
			super("Endre ønsket leveringsdato", models.length, dialogs);
		}

		@Override
		public void run() {
			setProgressText("Endrer ønsket leveringsdato..."); 			
			if (!isStop()) {
				try {
					// With fewer than three headers the bar is indeterminate instead of counting
					// steps.
					if (models.length<3) {
						setIndeterminate(true);
					}
					
					for (int i=0; i<models.length;i++) {
						hodeObject o = (hodeObject)models[i];

						o.setLevdatoonsket((Date)v.getValue());
						addProgress();
					}
					
					// The dialog is disposed only after every header is updated. A
					// NumberFormatException reports "Ugyldig input" instead and skips the dispose.
					dispose();
				} catch (NumberFormatException ex) {
					addErrorMessage("Ugyldig input");
				}
			}

		}
	}

}
