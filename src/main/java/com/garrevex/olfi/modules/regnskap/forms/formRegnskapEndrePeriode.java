/*
 * A dialog that sets one period, year and voucher date on a batch of dagbokObject models. The
 * fields start from the first model's values. The Ok button runs AlterPeriod through a progress
 * dialog, which checks the input, writes the three values into every model and closes the dialog.
 * No database call is made here; the changes go into the model objects the caller passed in.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class formRegnskapEndrePeriode extends InputDialog {
	
	private Model[] models = null;
	private JTextField periodField = new JTextField();
	private JTextField yearField = new JTextField();
	private JTextField bilagsdato = new JTextField();

	/**
	 * Bound to the date field created below; AlterPeriod reads the chosen date from here.
	 */
	AbstractValueModel v = new ValueHolder(new Date());
	
	public formRegnskapEndrePeriode(Model[] models) {
		super(Workbench.getMainFrame());
		
		setTitleAndIcons("Endre periode/år/dato", "Endre periode/år/dato", "images/16/edit.png", "images/32/edit.png");
		this.models = models;

		// models[0] supplies the starting values, so the array must hold at least one model.
		dagbokObject o = (dagbokObject)models[0];
		
		// The period field allows two characters, integers only, with no minus sign; the year
		// field below gets four.
		JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(2);
		jTextFieldLimit.setIntegerOnly(true);
		jTextFieldLimit.setNegativeNumberAllowed(false);
		periodField.setDocument(jTextFieldLimit);
		
		jTextFieldLimit = new JTextFieldLimit(4);
		jTextFieldLimit.setIntegerOnly(true);
		jTextFieldLimit.setNegativeNumberAllowed(false);
		yearField.setDocument(jTextFieldLimit);
		
		this.bilagsdato = CustomComponentFactory.createDateField(this.v);
		v.setValue(o.getBilagsdato());
		
		periodField.setText(Integer.toString(o.getPeriode()));
		yearField.setText(Integer.toString(o.getAar()));
		
		// Plural suffix: one model gives "1 post", three give "3 poster".
		setTopText("Endring av periode og år på " + models.length + " post" + (models.length > 1 ? "er" : ""));
		UiUtils.selectAllText(new Component[] {periodField, yearField});
		UiUtils.enterNextFocus(new Component[] {periodField, yearField, bilagsdato});
		
		addInputField("Periode", periodField);
		addInputField("År", yearField);
		addInputField("Bilagsdato", bilagsdato);
		addCancelButton("Avbryt", ZDialog.CANCEL);
		
		JButton okButton = new JButton(new AbstractProgressAction("Ok") {
			@Override
			public Runnable[] getRunnables(ZProgressDialog dialog) {
				return new Runnable[] {
						new AlterPeriod(dialog)
					};
			}
		});
		okButton.requestFocus();
		addButton(okButton);
	}
	
	private class AlterPeriod extends ProgressRunnable {
		public AlterPeriod(ZProgressDialog... dialog) {
			// The progress total is the model count, and the loop below adds one step per model.
			super("Endre Periode", models.length, dialog);
		}
		public void run() {
			setProgressText("Endrer periode...");
			if (!isStop()) {
				try {
					int periode = Integer.parseInt(periodField.getText());
					int year = Integer.parseInt(yearField.getText());
					
					// Out-of-range values take the same path as unparsable text, including an
					// empty field: period 13 or year 1999 both end in "Ugyldig input". No model
					// changes, because the check runs before the loop.
					if (periode < 1 || periode > 12 || year < 2000 || year > 2100) {
						throw new NumberFormatException();
					}
					
					// With one or two models the progress bar is set to indeterminate.
					if (models.length < 3) {
						setIndeterminate(true);
					}
					
					for (int i = 0; i < models.length; i++) {
						dagbokObject o = (dagbokObject)models[i];
						o.setPeriode(periode);
						o.setAar(year);
						o.setBilagsdato((Date)v.getValue());
						addProgress();
					}
					
					// The dialog is disposed only after every model is updated; on invalid input
					// it stays open and shows the error.
					dispose();
				} catch (NumberFormatException ex) {
					addErrorMessage("Ugyldig input");
				}
			}
		}
	}

}
