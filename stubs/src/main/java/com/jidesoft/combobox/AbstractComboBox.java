/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * The base of the combo boxes: a JComboBox whose arrow button a subclass can adjust, and whose
 * text shows in the disabled colours, when set, while the combo box is disabled.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public abstract class AbstractComboBox extends JComboBox<Object> {

    private Color disabledBackground;
    private Color disabledForeground;

    protected AbstractComboBox() {
        super();
    }

    protected AbstractComboBox(ComboBoxModel<Object> model) {
        super(model);
    }

    protected AbstractComboBox(Object[] items) {
        super(new DefaultComboBoxModel<>(items));
    }

    public Color getDisabledBackground() {
        return disabledBackground;
    }

    public void setDisabledForeground(Color color) {
        this.disabledForeground = color;
        showEnabledState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showEnabledState();
    }

    /** Gives the editor's text field the disabled colours while disabled. */
    private void showEnabledState() {
        if (getEditor() == null || !(getEditor().getEditorComponent() instanceof javax.swing.text.JTextComponent)) {
            return;
        }
        javax.swing.text.JTextComponent field = (javax.swing.text.JTextComponent) getEditor().getEditorComponent();
        if (disabledForeground != null) {
            field.setDisabledTextColor(disabledForeground);
        }
        if (disabledBackground != null) {
            field.setBackground(isEnabled() ? javax.swing.UIManager.getColor("TextField.background") : disabledBackground);
        }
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
