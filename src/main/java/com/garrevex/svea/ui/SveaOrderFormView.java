package com.garrevex.svea.ui;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the form that orders the Svea service.
 */
public class SveaOrderFormView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"firmaNavn", "Firmanavn"},
            {"orgNummer", "Organisasjonsnummer"},
            {"adress", "Adresse"},
            {"zipCode", "Postnr"},
            {"zipArea", "Poststed"},
            {"contactName", "Kontaktperson"},
            {"contactEmail", "Kontaktperson epost"},
            {"contactPhone", "Kontaktperson telefon"},
            {"kontoNummer", "Bankkonto"},
            {"visAvtale", null},
            {"approveTerms", null},
            {"mvaPliktig", null}};

    /**
     * Only the labels and placeholders named in ROWS are built here. Renaming a row breaks the
     * controller's lookup, and a null label leaves that row without a label.
     */
    public SveaOrderFormView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
