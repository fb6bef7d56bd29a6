/*
 * Builds the edit form for one certification record on top of dataForm, or, when
 * SertifiseringUtil.isSertifiseringSystem() returns false, shows an error and puts a
 * SupportComponent in its place. Otherwise the constructor wires a type combo and a PEFC checkbox
 * that shows or hides a period table. It also adds listeners on the presentation model. Changes to
 * pefc and passiv are saved at once through data.lagre, and the changed flag is then reset. Date
 * changes that would put dato_til before dato_fra are rolled back to the old value. The grid view
 * gets read-only columns and per-row listeners for the same date rule, and the delete action is
 * guarded by a usage check.
 */
package com.garrevex.sertifisering;

import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.menu.panels.supportinfo.SupportComponent;
import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class formSertifisering extends dataForm {

	private boolean ignorePefcChange = false;
	/**
	 * Set while validateDateInterval writes an old date back into the model, so the listener that
	 * this write-back fires returns at once instead of validating again.
	 */
	private boolean ignoreDateValidation = false;
	/**
	 * Set while a grid row's date is written back, so the row listener fired by that write-back
	 * does nothing.
	 */
	private boolean ignoreGridDateValidation = false;
	/**
	 * Rows that already have date listeners. The set is keyed by identity, so two rows that are
	 * equal() still each get their own listeners, and a row never gets a second pair when setup
	 * runs again.
	 */
	private final Set<sertifiseringObject> gridDateValidationRows = Collections.newSetFromMap(new IdentityHashMap<sertifiseringObject, Boolean>());


	/**
	 * Stays null when the form is not editable or the license check fails.
	 */
	private SertifiseringPropFrame sertPropFrame = null;

	public formSertifisering() {
		this(true);
	}

	public formSertifisering(boolean isEditable) {
		super(forms_2.getForm(forms_2.form_sertifisering), new DBService(sertifiseringObject.class), forms_2.form_sertifisering, forms_2.form_sertifisering, isEditable);
		formSertifiseringMain(isEditable);
	}

	private void formSertifiseringMain(boolean isEditable) {

		// Returns before any component lookup, so none of the named components such as "TYPE" or
		// "PEFC" are touched on this path.
		if (!SertifiseringUtil.isSertifiseringSystem()) {
			SupportComponent supportComponent = new SupportComponent();
			ErrorDialogHelper.showErrorMessageBox("Mangler lisens", "Du har ikke lisens for denne funksjonen! Kontakt din forhandler.");	
			removeAll();
			add(supportComponent);
			return;
		}

		forste();	

		if(isEditable) {
			sertPropFrame = new SertifiseringPropFrame(data);
			replaceComponent("egenskaperPn", sertPropFrame);
		}
		else {
			// A read-only form drops the properties panel instead of showing it.
			remove(getComponent("egenskaperPn"));
		}

		//TYPE
		AbstractValueModel sertTypeVM = data.getPresentation().getModel("type");

		// The combo is bound to the "type" model and offers three ids.
		zCombo typeCombo = new zCombo(sertTypeVM);
		typeCombo.addUnit(new comboUnit("firma","Firma"));
		typeCombo.addUnit(new comboUnit("kunde","Kunde"));
		typeCombo.addUnit(new comboUnit("varer","Vare"));
		try {
			// Selects the entry whose id equals the model's current value, so a value of "kunde"
			// selects index 1. If no id matches, the selection is left as it is. Any exception,
			// such as a non-String value, is only printed, so the form is still built.
			String val = (String) sertTypeVM.getValue();
			if (val != null) {
				for (int i = 0; i < typeCombo.getItemCount(); i++) {
					Object item = typeCombo.getItemAt(i);
					if (item instanceof comboUnit) {
						comboUnit unit = (comboUnit) item;
						if (val.equals((String)unit.getId())) {
							typeCombo.setSelectedIndex(i);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		replaceComponent("TYPE", typeCombo);

		JCheckBox pefc = (JCheckBox)getComponent("PEFC");

		formSertifiseringPeriode pefcPeriodeTabell = new formSertifiseringPeriode(data, isEditable);

		replaceComponent("pefcPeriodeTabell", pefcPeriodeTabell);

		// The initial visibility follows the checkbox, and the listener below keeps it in step.
		pefcPeriodeTabell.setVisible(pefc.isSelected());

		pefc.addItemListener(e -> pefcPeriodeTabell.setVisible(pefc.isSelected()));

		// When pefc is switched off and period rows exist for this id, the user is asked first.
		// Answering no puts pefc back to true on the bean, and answering yes deletes all the
		// period rows. In every case the record is saved right away.
		data.getPresentation().getModel("pefc").addValueChangeListener(new PropertyChangeListener() {		
			public void propertyChange(PropertyChangeEvent evt) {
				if(!data.getPresentation().getModel("pefc").booleanValue()) {
					int sertifiseringID = data.getPresentation().getModel("sertifisering_id").intValue();

					if (SertifiseringUtil.existsPEFCsertPeriodeInfo(sertifiseringID)){
						ZDialog question = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), 
								"Fjerne sertifikat type: PEFC", 
								"Hvis du fjerner PEFC type fra seritikatet, da slettes alle Periode info.\n" +
										"Vil du fjerne PEFC type likevel?");

						if(question.showDialog() != ZDialog.YES) {
							((sertifiseringObject)data.getPresentation().getBean()).setPefc(true);
						}
						else {
							SertifiseringUtil.deletePEFCsertPeriodeInfo(sertifiseringID);
							((sertifiseringObject)data.getPresentation().getBean()).setPefc(false);
						}
					}
				}

				((sertifiseringObject)data.getModel()).setOrginalHash(null);
				data.lagre(data.getModel());
				// Resetting after the save keeps the form from reporting these immediate saves as
				// unsaved edits.
				data.getPresentation().resetChanged();
			}
		});


		data.getPresentation().getModel("passiv").addValueChangeListener(new PropertyChangeListener() {		
			public void propertyChange(PropertyChangeEvent evt) {

				// The checkbox is put back to false when the check refuses. The record is saved
				// either way.
				if(!checkIfOKforSetPassiv()) {
					((sertifiseringObject)data.getPresentation().getBean()).setPassiv(false);
				}

				data.lagre(data.getModel());
				data.getPresentation().resetChanged();
			}
		});

		// The boolean tells the validator which of the two fields to roll back.
		data.getPresentation().getModel("dato_fra").addValueChangeListener(new PropertyChangeListener() {		
			public void propertyChange(PropertyChangeEvent evt) {
				validateDateInterval(true, evt);				
			}
		});

		data.getPresentation().getModel("dato_til").addValueChangeListener(new PropertyChangeListener() {		
			public void propertyChange(PropertyChangeEvent evt) {
				validateDateInterval(false, evt);				
			}
		});

		// Deferred to the event queue, so the focus request runs after the constructor has
		// returned and pending UI events are handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getComponent("SERTIFISERING_ID").requestFocusInWindow();						
			}
		});


	}


	/**
	 * Makes the form read-only: every component in it is disabled, as where a certification is only
	 * shown or picked.
	 */
	public void disableComponenter() {
		ComponentUtil.disableAllComponents(this);
	}

	/**
	 * Shows or hides the main record panel and then refreshes the look of the form.
	 */
	public void setView(boolean isSertView) {
		main.setVisible(isSertView);
		updateUI();		
	}

	/**
	 * Both the grid creation paths call applyFormGridSetup, so the setup is applied whichever one
	 * builds the table.
	 */
	@Override
	public void initGrid() {
		super.initGrid();
		applyFormGridSetup();
	}

	@Override
	public JComponent getTable(boolean readonly) {
		// Setup runs after super, because formGrid only exists once the table is built.
		JComponent table = super.getTable(readonly);
		applyFormGridSetup();
		return table;
	}

	private void applyFormGridSetup() {
		// formGrid or its table can still be null here, and then nothing is configured.
		if (formGrid == null) {
			return;
		}
		if (formGrid.t != null) {
			// These columns are not edited in grid cells, so pefc and passiv change only through
			// the form listeners, which confirm and save.
			formGrid.t.setReadOnly("pefc");
			formGrid.t.setReadOnly("passiv");
			formGrid.t.setReadOnly("sertifisering_id");
			formGrid.t.setReadOnly("orginalHash");

			// Validate date interval when editing date fields in the grid
			installGridDateValidation();
		}
	}

	/**
	 * Reads both dates from the model and skips the check when either is null. Equal dates pass,
	 * because before() is strict. Example: with dato_fra at 10-05-2020, changing dato_til to
	 * 01-05-2020 shows the error and sets dato_til back to evt's old value.
	 */
	private void validateDateInterval(boolean changedFromDate, PropertyChangeEvent evt) {
		if (ignoreDateValidation) {
			return;
		}

		Date datoFra = (Date) data.getPresentation().getModel("dato_fra").getValue();
		Date datoTil = (Date) data.getPresentation().getModel("dato_til").getValue();

		if (datoFra == null || datoTil == null) {
			return;
		}

		if (datoTil.before(datoFra)) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig dato",
					"Ugyldig dato: TIL dato: " + new SimpleDateFormat("dd-MM-yyyy").format(datoTil) +
					"  er f\u00f8r FRA dato: " + new SimpleDateFormat("dd-MM-yyyy").format(datoFra) +
					" !").showDialog();

			ignoreDateValidation = true;
			// The finally block clears the flag even if setValue throws, so later edits are still
			// validated.
			try {
				if (changedFromDate) {
					data.getPresentation().getModel("dato_fra").setValue(evt.getOldValue());
				} else {
					data.getPresentation().getModel("dato_til").setValue(evt.getOldValue());
				}
			} finally {
				ignoreDateValidation = false;
			}
		}
	}

	/**
	 * Walks the rows present now and skips rows that are not sertifiseringObject. Rows loaded
	 * later get listeners only on the next initGrid or getTable call.
	 */
	private void installGridDateValidation() {
		for (int i = 0; i < formGrid.t.getRowCount(); i++) {
			Object rowObject = formGrid.t.getObject(i);
			if (!(rowObject instanceof sertifiseringObject)) {
				continue;
			}
			final sertifiseringObject row = (sertifiseringObject) rowObject;
			if (gridDateValidationRows.contains(row)) {
				continue;
			}
			row.addPropertyChangeListener("dato_fra", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					validateGridDateInterval(row, true, evt);
				}
			});
			row.addPropertyChangeListener("dato_til", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					validateGridDateInterval(row, false, evt);
				}
			});
			gridDateValidationRows.add(row);
		}
	}

	/**
	 * Same rule as validateDateInterval, but read from and written back to the row bean instead of
	 * the form model.
	 */
	private void validateGridDateInterval(sertifiseringObject row, boolean changedFromDate, PropertyChangeEvent evt) {
		if (ignoreGridDateValidation) {
			return;
		}
		Date datoFra = row.getDato_fra();
		Date datoTil = row.getDato_til();
		if (datoFra == null || datoTil == null) {
			return;
		}
		if (datoTil.before(datoFra)) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig dato",
					"Ugyldig dato: TIL dato: " + new SimpleDateFormat("dd-MM-yyyy").format(datoTil) +
					"  er f\u00f8r FRA dato: " + new SimpleDateFormat("dd-MM-yyyy").format(datoFra) +
					" !").showDialog();

			ignoreGridDateValidation = true;
			try {
				if (changedFromDate) {
					row.setDato_fra((Date) evt.getOldValue());
				} else {
					row.setDato_til((Date) evt.getOldValue());
				}
			} finally {
				ignoreGridDateValidation = false;
			}
		}
	}



	@Override
	public void menuAction(String action) {

		// Only "delete" is intercepted, and every other action goes straight to dataForm.
		if (action.equals("delete")) {

			// For a template (isMal) the usage check is skipped.
			if(!isMal()) {
				int sertifiseringID = data.getPresentation().getModel("sertifisering_id").intValue();

				if(!checkIfOKforDelete(sertifiseringID))
					return;
			}

			super.menuAction(action);

		} else {
			super.menuAction(action);
		}
	}



	/**
	 * An id of 0 means the record was never saved, so there is nothing that can use it.
	 */
	private boolean checkIfOKforDelete(int sertifiseringID) {

		if (sertifiseringID == 0) { // new 
			return true;
		}

		if (SertifiseringUtil.checkSertDefinertOrdre(sertifiseringID, true)) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette sertifikatet", 
					"Kan ikke slette sertifikatet.\nDen er brukt i systemet.\n" +
							"Sett den til \"passiv\" istedet.").showDialog();
			return false;
		}
		return true;
	}

	private boolean checkIfOKforSetPassiv() {

		// Only switching passiv on is checked, and switching it off is always allowed. The check
		// passes false where the delete check passes true.
		if (data.getPresentation().getModel("passiv").booleanValue()) {
			int sertifiseringID = data.getPresentation().getModel("sertifisering_id").intValue();

			if (sertifiseringID == 0) { // new 
				return true;
			}

			if (SertifiseringUtil.checkSertDefinertOrdre(sertifiseringID, false)) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke sette sertifikatet til passiv", 
						"Kan ikke sette sertifikatet til passiv.\nDen er i bruk i aktive ordrer").showDialog();
				return false;
			}
		}
		return true;
	}


}
