/*
 * Combo box listing every AltinnLanguage with the given one preselected, returning the selection
 * cast back to AltinnLanguage.
 */
package com.garrevex.olfi.modules.altinn2.ui;

import com.garrevex.altinn2.constants.AltinnLanguage;

import javax.swing.JComboBox;

public class AltinnLanguageComboBox extends JComboBox {
    public AltinnLanguageComboBox(AltinnLanguage selected) {
        super(AltinnLanguage.values());
        setSelectedItem(selected);
    }

    public AltinnLanguage getSelectedLanguage() {
        return (AltinnLanguage) this.getSelectedItem();
    }
}
