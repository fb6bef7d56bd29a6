/*
 * Dropdown offering two fixed text choices, whose parameter value is the chosen label itself.
 */
package com.garrevex.olfi.modules.importer.parameters;

import javax.swing.JComboBox;

public class CustomerOrSupplierTypeDropdown extends JComboBox implements CustomParameterObject{
    public static final String CUSTOMERS = "Kunder";
    public static final String SUPPLIERS = "Leverandører";
    public CustomerOrSupplierTypeDropdown() {
        super(new String[]{CUSTOMERS,SUPPLIERS});
    }

    /**
     * Returns the label text, so a stored value is one of the two constants and setValue can
     * select it again.
     */
    @Override
    public String getValue() {
        return getSelectedItem().toString();
    }

    @Override
    public void setValue(String value) {
        setSelectedItem(value);
    }
}
