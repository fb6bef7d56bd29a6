package com.garrevex.frakt;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the KGH freight panel.
 */
public class KghPanel900Layout extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"leverandorid_transport", "leverandorid_xing", "levmaate", "regnr", "ponumber", "spedisjon_notat"};

    public KghPanel900Layout() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
