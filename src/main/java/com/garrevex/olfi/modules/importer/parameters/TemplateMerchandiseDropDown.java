/*
 * Template dropdown filled by MalStore with the "varer" templates, which exchanges the template id
 * as its value.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.olfi.modules.dataForms.MalStore;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class TemplateMerchandiseDropDown extends JComboBox implements CustomParameterObject {

    public TemplateMerchandiseDropDown() {
        MalStore.addMalObjectsToCombo(this, "varer");
        // Picks the first template, so the combo must hold at least one entry, since JComboBox
        // rejects index 0 on an empty list.
        this.setSelectedIndex(0);
    }

    @Override
    public String getValue() {
        MalStore.MalObject template = (MalStore.MalObject) this.getSelectedItem();
        return Integer.toString(template.getMalid());
    }

    @Override
    public void setValue(String value) {
        //Select the correct template
        ComboBoxModel model = this.getModel();
        try {
            // The value must parse as an int. For example, "12" selects the first template with id
            // 12 and stops. Text such as "abc" is caught and printed, and the selection stays
            // unchanged.
            int intValue = Integer.parseInt(value);
            for (int i = 0; i < model.getSize(); i++) {
                MalStore.MalObject template = (MalStore.MalObject) model.getElementAt(i);
                if (template.getMalid() == intValue) {
                    model.setSelectedItem(template);
                    return;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
