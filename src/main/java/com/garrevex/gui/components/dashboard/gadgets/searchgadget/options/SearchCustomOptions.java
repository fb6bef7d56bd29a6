package com.garrevex.gui.components.dashboard.gadgets.searchgadget.options;

import javax.swing.JComponent;

/**
 * Egne innstillinger for en søkegadget, vist i innstillingsdialogen til gadgeten.
 */
public interface SearchCustomOptions {

    /**
     * Om gadgeten har egne innstillinger å vise.
     */
    public boolean isUsingCustomOptions();

    /**
     * Om gadgeten kan åpnes i en egen fane.
     */
    public boolean isAllowOpenInOwnTab();

    /**
     * Lager komponenten innstillingene redigeres i.
     */
    public JComponent createOptionsView();

    /**
     * Lagrer innstillingene fra komponenten createOptionsView laget.
     */
    public void saveOptionsView(JComponent option);
}
