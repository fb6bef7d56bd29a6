package com.garrevex.svea.options;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the Svea options page.
 */
public class SveaOptionsView extends JPanel {

    /**
     * The components whose names the controller uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"customerNumber", "Kundenummer"},
            {"username", "Brukernavn"},
            {"password", "Passord"},
            {"kidLength", "Kidlengde"},
            {"sveaTest", null},
            {"groupPosts", "Grupper poster"},
            {"testButton", null},
            {"orderSveaButton", null},
            {"purreInkasso", "Sakstype"}};

    /**
     * Only the labels and placeholders named in ROWS are built here. Renaming a row breaks the
     * controller's lookup by that name.
     */
    public SveaOptionsView() {
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
