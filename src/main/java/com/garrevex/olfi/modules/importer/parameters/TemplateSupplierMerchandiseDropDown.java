/*
 * Panel holding one supplier template combo from MalStore and presenting it as a single parameter
 * whose value is the template id. BorderLayout lets the combo fill the panel. The ItemSelectable
 * methods forward to the combo, so listeners added to the panel hear the combo's selection
 * changes.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.olfi.modules.dataForms.MalStore;

import java.awt.BorderLayout;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Panel wrapping a supplier template combo; item selection is delegated to the combo.
 */
public class TemplateSupplierMerchandiseDropDown extends JPanel implements CustomParameterObject {

    /**
     * A field initializer runs before the constructor body, so the combo already exists when it is
     * added to the panel.
     */
    private JComboBox templateSupplier = MalStore.getNewMalCombo(true, "leverandor");

    public TemplateSupplierMerchandiseDropDown() {
        super(new BorderLayout(0, 0));
        this.add(templateSupplier);
    }

    @Override
    public String getValue() {
        MalStore.MalObject template = (MalStore.MalObject) templateSupplier.getSelectedItem();
        return Integer.toString(template.getMalid());
    }

    @Override
    public void setValue(String value) {
        //Select the correct supplier
        ComboBoxModel model = templateSupplier.getModel();
        try {
            // Non-numeric values are caught and printed. The first template with a matching id is
            // selected through the model, and the loop then stops.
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

    @Override
    public void addItemListener(ItemListener aListener) {
        // Registers on the combo because the panel itself fires no selection events.
        templateSupplier.addItemListener(aListener);
    }

    @Override
    public void removeItemListener(ItemListener aListener) {
        templateSupplier.removeItemListener(aListener);
    }

    @Override
    public Object[] getSelectedObjects() {
        return templateSupplier.getSelectedObjects();
    }
}
