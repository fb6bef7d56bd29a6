package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the existing company wizard's customer page.
 */
public class CustomerView extends JPanel {

    /**
     * The components whose names CustomerPage uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"kundeid", "kundenavn", "orgnr", "email", "addresse1", "addresse2", "addresse3", "postnr", "poststed"};

    public CustomerView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
