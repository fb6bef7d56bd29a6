/*
 * Sample parameter dropdown holding three fixed strings, whose value is the selected string.
 */
package com.garrevex.olfi.modules.importer.parameters;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * This is an example
 */
public class ExampleDropDown extends JComboBox implements CustomParameterObject{
    
    private final ComboBoxModel model;
    private final String[] dataSource = new String[]{"Value 1", "Value 2","Value 3"};
    
    public ExampleDropDown() {
        // A DefaultComboBoxModel built from a non-empty array starts with its first entry, "Value
        // 1", selected, so getValue has a value before any user choice.
        this.model = new DefaultComboBoxModel(dataSource);
        this.setModel(model);
    }
    
    @Override
    public String getValue() {
        return this.getSelectedItem().toString();
    }

    @Override
    public void setValue(String value) {
        this.setSelectedItem(value);
    }
    
}
