/*
 * Hooks the primary register search into the gadget's option handling: it turns on custom options
 * and opening in its own tab, and it builds a PrimarySearchOptionController whose saveValues
 * stores the chosen settings on save.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch.options;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.options.SearchCustomOptions;

import javax.swing.JComponent;

/**
 * Custom search options for the primary register search.
 *
 */
public class PrimaryRegisterSearchOption implements SearchCustomOptions {

    @Override
    public boolean isUsingCustomOptions() {
        return true;
    }

    @Override
    public boolean isAllowOpenInOwnTab() {
        return true;
    }

    @Override
    public JComponent createOptionsView() {
        return new PrimarySearchOptionController();
    }

    /**
     * The cast expects the component that createOptionsView returned; any other component type
     * throws ClassCastException.
     */
    @Override
    public void saveOptionsView(JComponent option) {
        ((PrimarySearchOptionController) option).saveValues();
    }

}
