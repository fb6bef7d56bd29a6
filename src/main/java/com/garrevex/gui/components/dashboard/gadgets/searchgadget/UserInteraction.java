/*
 * Immutable description of one action on a search hit. Its id lets the hit's interactor tell the
 * actions apart, and its mode decides where any resulting view is shown.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget;

import javax.swing.Icon;

/**
 * En handling brukeren kan gjøre på et søketreff, slik den vises i menyen til treffet.
 */
public class UserInteraction {

    private final String id;
    private final String text;
    private final Icon icon;
    private final String tooltipText;
    /**
     * Read by runInteraction: NO_UI suppresses any view, OPEN_ON_TOP shows it as an overlay, and
     * any other value, null included, embeds it in the gadget.
     */
    private final InteractionOpenMode mode;

    public UserInteraction(String id, String text, Icon icon, String tooltipText) {
        // With no mode given, the result opens on top as an overlay.
        this(id, text, icon, tooltipText, InteractionOpenMode.OPEN_ON_TOP);
    }

    public UserInteraction(String id, String text, Icon icon, String tooltipText, InteractionOpenMode mode) {
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.tooltipText = tooltipText;
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getTooltipText() {
        return tooltipText;
    }

    public InteractionOpenMode getMode() {
        return mode;
    }
}
