package com.selrivo.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the NOBB options page.
 */
public class NobbOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"usingNobb", "nobbUsername", "nobbPassword", "nobbMerchandiseOwner", "nobbMerchandiseProducer", "useNobbStructureAsPriceStructure", "useNobbStructureAsMain", "test"};

    public NobbOptionsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
