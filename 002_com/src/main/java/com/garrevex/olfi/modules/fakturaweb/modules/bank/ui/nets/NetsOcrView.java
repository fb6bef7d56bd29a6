package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Nets OCR agreement order.
 */
public class NetsOcrView extends JPanel {

    /**
     * The components whose names NetsOcrDialog uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"firmaNavn", "kunde_adresse", "kunde_postnr", "kunde_poststed", "orgNummer", "kontoNummer", "kid1", "contactName", "contactEmail", "contactPhone"};

    public NetsOcrView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
