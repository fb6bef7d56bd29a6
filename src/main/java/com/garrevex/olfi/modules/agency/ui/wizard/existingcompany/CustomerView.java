package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the existing company wizard's customer page.
 */
public class CustomerView extends JPanel {

    /**
     * The components whose names CustomerPage uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"kundeid", "Kundenr"},
            {"kundenavn", "Kundenavn"},
            {"orgnr", "Org.nr"},
            {"email", "E-post"},
            {"addresse1", "Adresse"},
            {"addresse2", "Adresse 2"},
            {"addresse3", "Adresse 3"},
            {"postnr", "Postnr"},
            {"poststed", "Poststed"}};

    public CustomerView() {
        // The same rows as the new company wizard's CustomerView, without its three bank rows. The
        // two lists are kept separately, so a change to one does not reach the other.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
