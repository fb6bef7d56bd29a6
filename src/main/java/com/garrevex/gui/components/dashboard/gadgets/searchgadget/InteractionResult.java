/*
 * Immutable outcome of a user interaction, where a null field means that part is not shown. The
 * two is-methods only test their field for null.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget;

import com.garrevex.gui.ziriusview.GarrevexView;

/**
 * Det en brukerhandling på et søketreff gav: en visning som skal vises, en melding, eller ingen
 * av delene.
 */
public class InteractionResult {

    private final GarrevexView componentToShow;
    private final String messageToShow;

    /**
     * Holds neither a view nor a message, so the caller shows nothing.
     */
    public InteractionResult() {
        this(null, null);
    }

    public InteractionResult(GarrevexView componentToShow) {
        this(componentToShow, null);
    }

    public InteractionResult(String messageToShow) {
        this(null, messageToShow);
    }

    /**
     * Both parts may be set at once, and runInteraction in AbstractListSearchGadget then shows the
     * view first and the message after it.
     */
    public InteractionResult(GarrevexView componentToShow, String messageToShow) {
        this.componentToShow = componentToShow;
        this.messageToShow = messageToShow;
    }

    public boolean isShowComponent() {
        return componentToShow != null;
    }

    public GarrevexView getComponentToShow() {
        return componentToShow;
    }

    public boolean isShowMessage() {
        return messageToShow != null;
    }

    public String getMessageToShow() {
        return messageToShow;
    }
}
