/*
 * Extends the generic data form with the timber section of an item, loaded from
 * "forms/VARE_TRELAST.jfrm". Each of five code models (profile, quality, wood type, treatment,
 * finishing treatment) is paired with a name field that replaces a placeholder in the form. When a
 * code changes, its name is looked up in the matching config map and shown. When an edited name
 * field loses focus, the new name is written back to that map under the current code. The
 * constructor also swaps in a length-unit combo, attaches not-empty verifiers to the code fields
 * and hides the PEFC controls when certification is in use.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.subformVareopplysning;
import com.garrevex.olfi.modules.varer.trelast.globalvalues.WoodMerchandiseGlobalConfigUtil;
import com.garrevex.olfi.modules.varer.unit.UnitConversionCache;
import com.garrevex.olfi.modules.varer.unit.UnitType;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;

public final class TrelastVaretab extends dataForm {
	/**
	 * Each name field shows the name mapped to the code in its paired model; it is not bound to
	 * the form data itself.
	 */
	private final JTextField profileName = new JTextField();
	private final JTextField qualityName = new JTextField();
	private final JTextField woodTypeName = new JTextField();
	private final JTextField treatmentTypeName = new JTextField();
	private final JTextField finishTreatmentTypeName = new JTextField();

	public TrelastVaretab(DBService data) {
		super("forms/VARE_TRELAST.jfrm", data, "Trelast", "Trelast", false);

		Gridformat = "bredde";

		// When the profile code changes, the name field shows the name from "trelast_profil_map";
		// the three registrations below do the same for their own models and maps.
		data.getPresentation()
				.getModel("vol_profil")
				.addValueChangeListener(
						new WoodworkConfigInputListener(profileName,
								"trelast_profil_map"));
		data.getPresentation()
				.getModel("vol_kvalitet")
				.addValueChangeListener(
						new WoodworkConfigInputListener(qualityName,
								"trelast_kvalitets_map"));
		data.getPresentation()
				.getModel("vol_treslag")
				.addValueChangeListener(
						new WoodworkConfigInputListener(woodTypeName,
								"trelast_treslag_map"));
		data.getPresentation()
				.getModel("vol_behandling")
				.addValueChangeListener(
						new WoodworkConfigInputListener(treatmentTypeName,
								"trelast_behandling_map"));
		// If the finishing-treatment model cannot be obtained, neither listener is attached, yet
		// the name field below is still placed in the form and gets its verifier.
		try {
			data.getPresentation()
					.getModel("vol_etterbehandling")
					.addValueChangeListener(
							new WoodworkConfigInputListener(
									finishTreatmentTypeName,
									"trelast_etterbehandling_map"));
			// The vol_etterbehandling model may be absent
			finishTreatmentTypeName
					.addFocusListener(new WoodWorkConfigNameFocusListener(
							finishTreatmentTypeName,
							"trelast_etterbehandling_map", data
									.getPresentation().getModel(
											"vol_etterbehandling")));
		} catch (Exception e) {
		}

		// Done outside the try, so the finishing-treatment name field is placed even when its
		// model is absent.
		replaceComponent("VOL_ETTERBEHANDLING_NAME",
				finishTreatmentTypeName);
		ComponentUtil.addNotEmptyInputVerifier(
				(JTextField) getComponent("VOL_ETTERBEHANDLING"),
				false, new Component[]{finishTreatmentTypeName});

		replaceComponent("VOL_PROFIL_NAME", profileName);
		replaceComponent("VOL_KVALITET_NAME", qualityName);
		replaceComponent("VOL_TRESLAG_NAME", woodTypeName);
		replaceComponent("VOL_BEHANDLING_NAME", treatmentTypeName);
		// Replaces the placeholder with a combo of length units from the conversion cache, bound
		// to "length_type".
		replaceComponent(
				"LENGTH_TYPE",
				subformVareopplysning.createUnitCombo(UnitConversionCache
						.getInstance().get(UnitType.LENGTH), "length_type",
						UnitType.LENGTH, data, true));

		ComponentUtil.addNotEmptyInputVerifier(
				(JTextField) getComponent("VOL_PROFIL"), false,
				new Component[]{profileName});
		ComponentUtil.addNotEmptyInputVerifier(
				(JTextField) getComponent("VOL_KVALITET"), false,
				new Component[]{qualityName});
		ComponentUtil.addNotEmptyInputVerifier(
				(JTextField) getComponent("VOL_TRESLAG"), false,
				new Component[]{woodTypeName});
		ComponentUtil.addNotEmptyInputVerifier(
				(JTextField) getComponent("VOL_BEHANDLING"), false,
				new Component[]{treatmentTypeName});
		// finishTreatmentTypeName is added above

		// Adds listener to all name components that updates name mapping when
		// focus is lost on these components
		profileName.addFocusListener(new WoodWorkConfigNameFocusListener(
				profileName, "trelast_profil_map", data.getPresentation()
						.getModel("vol_profil")));
		qualityName.addFocusListener(new WoodWorkConfigNameFocusListener(
				qualityName, "trelast_kvalitets_map", data.getPresentation()
						.getModel("vol_kvalitet")));
		woodTypeName.addFocusListener(new WoodWorkConfigNameFocusListener(
				woodTypeName, "trelast_treslag_map", data.getPresentation()
						.getModel("vol_treslag")));
		treatmentTypeName
				.addFocusListener(new WoodWorkConfigNameFocusListener(
						treatmentTypeName, "trelast_behandling_map", data
								.getPresentation().getModel("vol_behandling")));
		// Hides the three PEFC components only when both certification checks are true; any
		// exception, such as a missing component, leaves them as they are.
		try {
			if (SertifiseringUtil.isSertifiseringSystem()
					&& OrderVisualController.isUseSertifisering()) {
				getComponent("pefcLb").setVisible(false);
				getComponent("PEFC").setVisible(false);
				getComponent("pefcProsentLb").setVisible(false);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Reacts to a code change by looking up the name for the new code in its config map and
	 * showing it.
	 */
	private class WoodworkConfigInputListener implements PropertyChangeListener {
		private final JTextField nameComonent;
		private final String configId;

		public WoodworkConfigInputListener(JTextField nameComonent,
				String configId) {
			this.nameComonent = nameComonent;
			this.configId = configId;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Assumes the model holds String values; the name text is set whatever the lookup
			// returns.
			String value = (String) evt.getNewValue();
			String text = WoodMerchandiseGlobalConfigUtil.getName(value,
					configId);
			nameComonent.setText(text);
		}
	}

	/**
	 * Writes an edited name back to the config map under the model's current code, so a renamed
	 * code shows the new name from then on.
	 */
	private class WoodWorkConfigNameFocusListener implements FocusListener {
		private final JTextField nameComonent;
		private final String configId;
		private final AbstractValueModel model;
		private String oldValue;

		public WoodWorkConfigNameFocusListener(JTextField nameComonent,
				String configId, AbstractValueModel model) {
			this.nameComonent = nameComonent;
			this.configId = configId;
			this.model = model;
			// Takes its first snapshot at construction; focusGained refreshes it, so a name filled
			// in by the input listener is not mistaken for an edit.
			this.oldValue = nameComonent.getText();
		}

		@Override
		public void focusGained(FocusEvent e) {
			oldValue = nameComonent.getText();
		}

		@Override
		public void focusLost(FocusEvent e) {
			// If text for component has changed, update name mapping using the
			// new text
			String newValue = nameComonent.getText();
			// Writes only when the text differs from the focus-gain snapshot and a non-empty code
			// exists; for example, code "A1" with its name changed from "X" to "Y" stores "Y" for
			// "A1". A name typed without a code is not saved.
			if(!oldValue.equals(newValue))
				if (model.getString() != null && model.getString().length() > 0)
					WoodMerchandiseGlobalConfigUtil.setName(model.getString(),
							newValue, configId);
		}
	}
}
