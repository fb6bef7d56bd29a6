package com.garrevex.svea.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Svea options page.
 */
public class SveaOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"customerNumber", "username", "password", "kidLength", "sveaTest", "groupPosts", "testButton", "orderSveaButton", "purreInkasso"};

    public SveaOptionsView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
