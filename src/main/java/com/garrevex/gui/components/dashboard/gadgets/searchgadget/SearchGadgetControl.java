/*
 * Immutable description of a search gadget, set once in the constructor and read through getters.
 * AbstractSearchGadget takes the gadget title, description and both icons from it, and its options
 * decide whether the gadget gets a settings button.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.options.SearchCustomOptions;

import javax.swing.Icon;

/**
 * Beskriver en søkegadget: id (brukt som nøkkel for innstillinger), navn, ikoner, beskrivelse og
 * gadgetens egne innstillinger.
 */
public class SearchGadgetControl {

    private final String id;
    private final String name;
    private final Icon smallIcon;
    private final Icon largeIcon;
    private final String description;
    /**
     * May be null, in which case the gadget gets no settings button, the same as with options that
     * do not use custom options.
     */
    private final SearchCustomOptions options;

    public SearchGadgetControl(String id, String name, Icon smallIcon, Icon largeIcon, String description,
            SearchCustomOptions options) {
        this.id = id;
        this.name = name;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.description = description;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Icon getSmallIcon() {
        return smallIcon;
    }

    public Icon getLargeIcon() {
        return largeIcon;
    }

    public String getDescription() {
        return description;
    }

    public SearchCustomOptions getOptions() {
        return options;
    }
}
