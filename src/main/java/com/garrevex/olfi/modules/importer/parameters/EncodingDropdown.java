/*
 * Dropdown of the encodings listed by RememberingEncodingPicker that starts on ISO-8859-1 and
 * whose parameter value is the chosen encoding name.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.gui.components.remembering.RememberingEncodingPicker;

import javax.swing.JComboBox;

public class EncodingDropdown extends JComboBox implements CustomParameterObject{

    public EncodingDropdown() {
        super(RememberingEncodingPicker.getAvailableEncodings());
        setValue("ISO-8859-1");
    }
    
    

    @Override
    public String getValue() {
        return (String) this.getSelectedItem();
    }

    /**
     * Matches names case-insensitively, so "utf-8" selects "UTF-8". With no match the current
     * selection stays, and if several entries match, the last one wins.
     */
    @Override
    public void setValue(String value) {
        int ant = this.getModel().getSize();
        for (int i = 0; i < ant; i++) {
            String id = (String) this.getModel().getElementAt(i);
            if (id.equalsIgnoreCase(value)) {
                this.setSelectedIndex(i);
            }
        }
    }
    
}
