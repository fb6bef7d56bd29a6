package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Nets OCR agreement order.
 */
public class NetsOcrView extends JPanel {

    /**
     * The components whose names NetsOcrDialog uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"firmaNavn", "Firmanavn"},
            {"kunde_adresse", "Adresse"},
            {"kunde_postnr", "Postnr"},
            {"kunde_poststed", "Poststed"},
            {"orgNummer", "Organisasjonsnummer"},
            {"kontoNummer", "Bankkonto"},
            {"kid1", "KID-format"},
            {"contactName", "Kontaktperson"},
            {"contactEmail", "Kontaktperson epost"},
            {"contactPhone", "Kontaktperson telefon"}};

    /**
     * All layout comes from ROWS. To add, move or relabel a field, change the array; renaming an
     * entry breaks the match with NetsOcrDialog.
     */
    public NetsOcrView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
