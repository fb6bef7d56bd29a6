package com.garrevex.svea.ui;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the form that orders the Svea service.
 */
public class SveaOrderFormView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"firmaNavn", "orgNummer", "adress", "zipCode", "zipArea", "contactName", "contactEmail", "contactPhone", "kontoNummer", "visAvtale", "approveTerms", "mvaPliktig"};

    public SveaOrderFormView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
