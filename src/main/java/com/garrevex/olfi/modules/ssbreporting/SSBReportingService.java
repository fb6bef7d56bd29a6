package com.garrevex.olfi.modules.ssbreporting;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The SSB (Statistics Norway) reporting codes of one kind, such as the project purpose or a
 * project grouping: code and description pairs kept in the company's settings under
 * "SSBReporting." + kind, and a combo that binds the chosen code to a field.
 */
public class SSBReportingService {

    private final String category;

    public SSBReportingService(String type) {
        // Each type gets its own settings category, so codes of different types never mix.
        this.category = "SSBReporting." + type;
    }

    public List<Property> getCodes() {
        // A new list each call, so callers can add or remove entries without changing the store's
        // list.
        return new ArrayList<Property>(ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, category));
    }

    public void saveCodes(List<Property> codes) {
        // The category is cleared before writing, so codes left out of the list are deleted, and
        // an empty list leaves the type with no codes.
        ConfigManager.getPropertyStore().removeAllValuesFromCategory(false, false, category);
        ConfigManager.getPropertyStore().putAllPropertiesIntoCategory(false, false, category, codes);
    }

    /**
     * A combo of the codes, with an empty choice first. It shows the model's code (or the given
     * one when the model holds none) and writes the chosen code back to the model.
     */
    public JComboBox getCombo(String selected, final ValueModel model) {
        final JComboBox combo = new JComboBox();
        // The empty choice lets the field be cleared. It is the first item, so it stays selected
        // when nothing matches.
        combo.addItem(new Property("", ""));
        // The model's value wins over the given code. Matching uses its toString against each code
        // key.
        Object current = model.getValue() != null ? model.getValue() : selected;
        for (Property code : getCodes()) {
            combo.addItem(code);
            if (current != null && current.toString().equals(code.getKey())) {
                combo.setSelectedItem(code);
            }
        }
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Property code = (Property) value;
                // A single space, not an empty string, keeps the blank row as tall as the others.
                setText(code == null || code.getKey().isEmpty() ? " " : code.getKey() + " - " + code.getValue());
                return this;
            }
        });
        // The listener is added after the initial selection, so building the combo never writes to
        // the model.
        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Property code = (Property) combo.getSelectedItem();
                // Choosing the empty item or having no selection writes "" to the model.
                model.setValue(code == null ? "" : code.getKey());
            }
        });
        return combo;
    }
}
