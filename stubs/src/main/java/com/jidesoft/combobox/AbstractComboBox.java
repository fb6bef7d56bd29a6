/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * The base of the combo boxes: a JComboBox whose arrow button a subclass can adjust.
 */
package com.jidesoft.combobox;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public abstract class AbstractComboBox extends JComboBox<Object> {

    protected AbstractComboBox() {
        super();
    }

    protected AbstractComboBox(ComboBoxModel<Object> model) {
        super(model);
    }

    protected AbstractComboBox(Object[] items) {
        super(new DefaultComboBoxModel<>(items));
    }

    /** Adjusts the arrow button each time the look and feel makes it. */
    protected void customizeButton(AbstractButton button) {
    }

    @Override
    public void updateUI() {
        super.updateUI();
        for (Component c : getComponents()) {
            if (c instanceof AbstractButton) {
                customizeButton((AbstractButton) c);
            }
        }
    }
}
