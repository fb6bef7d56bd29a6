package com.garrevex.pos.engine.option;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the POS settings page.
 */
public class POSView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"fastPrisDropDown", "Fastprisavtale"},
            {"useFastpris", null}};

    public POSView() {
        // The whole layout is built from ROWS. Changing a name there must be matched by the
        // controller field it stands for.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
