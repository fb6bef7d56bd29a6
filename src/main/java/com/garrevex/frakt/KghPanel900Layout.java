package com.garrevex.frakt;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the KGH freight panel.
 */
public class KghPanel900Layout extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"leverandorid_transport", "Speditør"},
            {"leverandorid_xing", "Grense/Xing"},
            {"levmaate", "Leveringsmåte"},
            {"regnr", "RegNr"},
            {"ponumber", "PONummer"},
            {"spedisjon_notat", "Notat"}};

    /**
     * The first entry of each row must equal the name the controller uses for its component. The
     * second entry is the label beside it.
     */
    public KghPanel900Layout() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
