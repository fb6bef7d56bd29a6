/*
 * A data form for wood items that loads a form layout, swaps in four name text fields and a
 * length-unit combo, and ties each name field to a code field through a named config map. When a
 * code model changes, WoodworkConfigInputListener looks up the name for the new code and writes it
 * into the matching name field. When an edited name field loses focus,
 * WoodWorkConfigNameFocusListener stores the new name under the current code. The four code/name
 * pairs (profile, quality, wood type, treatment) all follow this pattern, each with its own config
 * id.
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

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;

public final class TrelastVaretab extends dataForm {

    private final JTextField profileName = new JTextField();

    private final JTextField qualityName = new JTextField();

    private final JTextField woodTypeName = new JTextField();

    private final JTextField treatmentTypeName = new JTextField();

	public TrelastVaretab(DBService data) {
		super("forms/VARE_TRELAST.jfrm",data,"Trelast","Trelast",false);
		this.Gridformat = "bredde";
		
		// Sync the input of the specified management field in the database with the UI
		// by syncing them through a Map look up using a key.
		data.getPresentation().getModel("vol_profil").addValueChangeListener(new WoodworkConfigInputListener(profileName, "trelast_profil_map"));
		data.getPresentation().getModel("vol_kvalitet").addValueChangeListener(new WoodworkConfigInputListener(qualityName, "trelast_kvalitets_map"));
		data.getPresentation().getModel("vol_treslag").addValueChangeListener(new WoodworkConfigInputListener(woodTypeName, "trelast_treslag_map"));
		data.getPresentation().getModel("vol_behandling").addValueChangeListener(new WoodworkConfigInputListener(treatmentTypeName, "trelast_behandling_map"));
		
		// Puts the fields owned by this class in place of the layout's VOL_*_NAME components, so
		// the listeners registered above act on the fields the user sees.
		replaceComponent("VOL_PROFIL_NAME", profileName);
		replaceComponent("VOL_KVALITET_NAME", qualityName);
		replaceComponent("VOL_TRESLAG_NAME", woodTypeName);
		replaceComponent("VOL_BEHANDLING_NAME", treatmentTypeName);
		// The length unit combo is built from the cached LENGTH units and bound to the
		// "length_type" property of the same data service.
		replaceComponent("LENGTH_TYPE", subformVareopplysning.createUnitCombo(UnitConversionCache.getInstance().get(UnitType.LENGTH), "length_type", UnitType.LENGTH, data));
		
		// Set the input verifiers on the input elements with the "not empty" verify
		ComponentUtil.addNotEmptyInputVerifier((JTextField) getComponent("VOL_PROFIL"), false, new Component[]{profileName});
		// The casts require the layout's code components to be JTextField instances, or a
		// ClassCastException is thrown while the form is built.
		ComponentUtil.addNotEmptyInputVerifier((JTextField) getComponent("VOL_KVALITET"), false, new Component[]{qualityName});
		ComponentUtil.addNotEmptyInputVerifier((JTextField) getComponent("VOL_TRESLAG"), false, new Component[]{woodTypeName});
		ComponentUtil.addNotEmptyInputVerifier((JTextField) getComponent("VOL_BEHANDLING"), false, new Component[]{treatmentTypeName});

		// Attach listeners to the name inputs, when they loose their focus we will
		// store the name with the value from the unique code in a config if the code is different from the empty string
		profileName.addFocusListener(new WoodWorkConfigNameFocusListener(profileName, "trelast_profil_map", data.getPresentation().getModel("vol_profil")));
		qualityName.addFocusListener(new WoodWorkConfigNameFocusListener(qualityName, "trelast_kvalitets_map", data.getPresentation().getModel("vol_kvalitet")));
		woodTypeName.addFocusListener(new WoodWorkConfigNameFocusListener(woodTypeName, "trelast_treslag_map", data.getPresentation().getModel("vol_treslag")));
		treatmentTypeName.addFocusListener(new WoodWorkConfigNameFocusListener(treatmentTypeName, "trelast_behandling_map", data.getPresentation().getModel("vol_behandling")));
	}
	
	/**
	 * Carries values from code to name: each change of a code model replaces the name field's text
	 * with the name found for the new code in this listener's config map.
	 */
	private class WoodworkConfigInputListener implements PropertyChangeListener {
	    
        private final JTextField nameComponent;
        private final String configId;
        
        public WoodworkConfigInputListener(final JTextField nameComponent, final String configId) {
            this.nameComponent = nameComponent;
            this.configId = configId;
        }
        
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The new value is cast to String, so the bound code properties must hold strings; a
            // cleared code arrives as whatever the model reports, possibly null.
            final String value = (String) evt.getNewValue();
            final String text = WoodMerchandiseGlobalConfigUtil.getName(value, configId);
            nameComponent.setText(text);
        }
	}

    /**
     * Carries values from name to code: it remembers the text when focus arrives and, on focus
     * loss, saves an edited name under the code that the bound model currently holds.
     */
    private class WoodWorkConfigNameFocusListener implements FocusListener {

        private final JTextField nameComponent;
        private final String configId;
        private final AbstractValueModel model;
        /**
         * Snapshot of the name text taken at focus gain; focusLost compares against it to tell
         * whether the user actually edited the name.
         */
        private String oldValue;

        public WoodWorkConfigNameFocusListener(final JTextField nameComponent,  final String configId, final AbstractValueModel model) {
            this.nameComponent = nameComponent;
            this.configId = configId;
            this.model = model;
            // Taking the snapshot here as well gives oldValue a value even if focusLost arrives
            // before any focusGained.
            this.oldValue = nameComponent.getText();
        }

        @Override
        public void focusGained(final FocusEvent e) {
            this.oldValue = nameComponent.getText();
        }

        @Override
        public void focusLost(final FocusEvent e) {
            final String newValue = nameComponent.getText();
            // Saves only when the text changed and a code exists: with code "P1" and text edited
            // from "Old" to "New", setName("P1", "New", configId) runs; an empty or null code, or
            // unchanged text, stores nothing.
            if (!oldValue.equals(newValue) && model.getString() != null && model.getString().length() > 0) {
                WoodMerchandiseGlobalConfigUtil.setName(model.getString(), newValue, configId);
            }
        }
    }
}
