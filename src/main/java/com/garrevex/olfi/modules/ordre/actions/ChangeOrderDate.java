/*
 * Dialog that sets one order date on all given order headers. The date field is bound to dateModel
 * and prefilled with the first header's date; pressing Ok runs AlterPeriod inside a progress
 * dialog, which writes the chosen date to every header and then closes this dialog.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.UiUtils;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ChangeOrderDate extends InputDialog {
	/**
	 * Must be non-empty and contain only hodeObject instances: element 0 is read in the
	 * constructor and every element is cast in AlterPeriod.
	 */
	private Object[] models = null;
	private JComponent bilagsdato = new JTextField();
	AbstractValueModel dateModel = new ValueHolder(new Date());

	public ChangeOrderDate(Object[] models) {
		super(Workbench.getMainFrame());
		this.setTitleAndIcons("Endre ordredato", "Endre ordredato",
				"images/16/edit.png", "images/32/edit.png");
		this.models = models;
		com.garrevex.dataObjects.hodeObject o = (com.garrevex.dataObjects.hodeObject) models[0];
		bilagsdato = CustomComponentFactory.createComboDateField(dateModel);
		dateModel.setValue(o.getOrdredato());
		// Adds "r" only for more than one order, so 1 gives "ordre" and 3 gives "ordrer".
		this.setTopText("Endring av ordredato på " + models.length + " ordre"
				+ (models.length>1?"r":""));
		UiUtils.enterNextFocus(bilagsdato);
		this.addInputField("Ordredato", bilagsdato);

		this.addCancelButton("Avbryt", ZDialog.CANCEL);
		JButton okButton = new JButton(new AbstractProgressAction("Ok") {
			@Override
			public Runnable[] getRunnables(ZProgressDialog dialog) {
				return new Runnable[] { new AlterPeriod(dialog) };
			}
		});
		okButton.requestFocus();
		this.addButton(okButton);
	}

	private class AlterPeriod extends ProgressRunnable {

		public AlterPeriod(ZProgressDialog... dialog) {
			// The progress total is models.length, matched by one addProgress call per header in
			// run.
			super("Endre ordredato", models.length, dialog);
		}

		@Override
		public void run() {
			setProgressText("Endrer ordredato...");
			if (!isStop()) {
				try {
					// With fewer than 3 headers the progress bar is set to indeterminate instead
					// of counting steps.
					if (models.length < 3)
						setIndeterminate(true);
					for (int i = 0; i < models.length; i++) {
						com.garrevex.dataObjects.hodeObject o = (com.garrevex.dataObjects.hodeObject) models[i];
						o.setOrdredato((Date) dateModel.getValue());
						addProgress();
					}
					// The dialog closes only after every header has been updated; if the task was
					// stopped first, no header changes and the dialog stays open.
					ChangeOrderDate.this.dispose();
				} catch (NumberFormatException ex) {
					this.addErrorMessage("Ugyldig input");
				}
			}
		}

	}

}
