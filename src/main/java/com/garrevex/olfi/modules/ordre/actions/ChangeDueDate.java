/*
 * Lets the user set one due date on a group of orders. A date field is bound to the ValueHolder v,
 * which is prefilled with the first order's forfallsdato. Pressing Ok starts the AlterPeriod task
 * in a progress dialog. That task writes v's current date onto every passed hodeObject and then
 * closes the dialog.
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

public class ChangeDueDate extends InputDialog {

	private Object[] models = null;
	/**
	 * Starts as a plain text field, but the constructor replaces it with the date combo bound to
	 * v.
	 */
	private JComponent dueDate = new JTextField();
	/**
	 * Shared between the date field and AlterPeriod, so the task reads whatever date the user last
	 * picked.
	 */
	AbstractValueModel v = new ValueHolder(new Date());

	public ChangeDueDate(Object[] models) {
		super(Workbench.getMainFrame());
		this.setTitleAndIcons("Endre forfallsdato", "Endre forfallsdato", "images/16/edit.png", "images/32/edit.png");
		this.models = models;
		// Only the first order supplies the starting date, so models must not be empty.
		hodeObject o = (hodeObject)models[0];
		dueDate = CustomComponentFactory.createComboDateField(v);
		v.setValue(o.getForfallsdato());
		// The plural suffix is added only for more than one order: one gives "1 ordre", three give
		// "3 ordrer".
		this.setTopText("Endring av forfallsdato på "+models.length+" ordre"+(models.length>1 ? "r":""));
		UiUtils.enterNextFocus(dueDate);
		this.addInputField("Forfallsdato", dueDate);
		this.addCancelButton("Avbryt", ZDialog.CANCEL);
		JButton okButton = new JButton(new AbstractProgressAction("Ok"){
			@Override
			public Runnable[] getRunnables(ZProgressDialog dialog) {
				return new Runnable[]{new AlterPeriod(dialog)};
			}
		});
		okButton.requestFocus();
		addButton(okButton);
	}

	private class AlterPeriod extends ProgressRunnable{
		public AlterPeriod(ZProgressDialog... dialogs) {
			super("Endre forfallsdato", models.length, dialogs);
		}

		@Override
		public void run() {
			setProgressText("Endrer forfallsdato...");
			if (!isStop()) {
				try{
					if (models.length < 3) {

						setIndeterminate(true);
					}
					hodeObject o;
					for (int i = 0; i < models.length; i++) {
						o = (hodeObject) models[i];
						// The same Date instance from v is set on every order.
						o.setForfallsdato((Date)v.getValue());
						addProgress();
					}
					ChangeDueDate.this.dispose();
				} catch(NumberFormatException ex){
					addErrorMessage("Ugyldig input");
				}
			}
		}
	}
}
