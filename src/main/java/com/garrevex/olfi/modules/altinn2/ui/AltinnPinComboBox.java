/*
 * Combo box offering every AltinnAuthenticationType with the given one preselected, whose
 * selection is read back as that type when the PIN choice is saved.
 */
package com.garrevex.olfi.modules.altinn2.ui;

import com.garrevex.altinn2.constants.AltinnAuthenticationType;

import javax.swing.JComboBox;

public class AltinnPinComboBox extends JComboBox {
    public AltinnPinComboBox(AltinnAuthenticationType selected) {
        super(AltinnAuthenticationType.values());
        setSelectedItem(selected);
    }

    public AltinnAuthenticationType getSelectedPinType() {
        return (AltinnAuthenticationType) this.getSelectedItem();
    }
}
