/*
 * Opens the unit configuration form for an item inside a parent form. The item and the parent come
 * only from getVare and getSuperForm, which return null unless overridden.
 */
package com.garrevex.olfi.modules.varer.action;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.enhet.ui.EnhetVareConfig;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EnhetConfigAction extends AbstractAction {

    public EnhetConfigAction() {
        init();
    }

    private void init() {
        putValue(NAME, "Oppsett");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_gear.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The config form is activated and attached to the parent before it replaces the parent's
        // main panel.
        EnhetVareConfig config = new EnhetVareConfig(getVare());
        config.activate();
        config.setSuperForm(getSuperForm(), null);
        getSuperForm().setNewMainPanel(null, config);
    }

    // Template methods
    public varerObject getVare() {
        return null;
    }

    public dataForm getSuperForm() {
        return null;
    }
}
