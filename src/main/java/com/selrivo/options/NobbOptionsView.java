package com.selrivo.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the NOBB options page.
 */
public class NobbOptionsView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"usingNobb", null},
            {"nobbUsername", "Brukernavn"},
            {"nobbPassword", "Passord"},
            {"nobbMerchandiseOwner", "Vareeier nr"},
            {"nobbMerchandiseProducer", "Produsent nr"},
            {"useNobbStructureAsPriceStructure", null},
            {"useNobbStructureAsMain", null},
            {"test", null}};

    public NobbOptionsView() {
        // Each row name must match the component name the controller looks up. A row renamed here
        // no longer gets its component.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
