package com.garrevex.efaktura.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the eFaktura options page.
 */
public class EfakturaView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"orgnr", "Org.nr"},
            {"orgname", "Firmanavn"},
            {"email", "E-post"},
            {"billingAccountNumber", "Bankkonto faktura"},
            {"postalCode", "Postnr"},
            {"city", "Poststed"},
            {"country", "Land"},
            {"activateButton", null},
            {"deactivateButton", null},
            {"test", null}};

    /**
     * The first entry of each ROWS row must equal the name the controller uses for its component.
     * The second entry is its label text.
     */
    public EfakturaView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
