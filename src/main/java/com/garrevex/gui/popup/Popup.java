package com.garrevex.gui.popup;

import java.awt.Component;

/**
 * Static helpers that build a GarrevexPopup and show it for an owner.
 */
public class Popup {

    /**
     * This opens up a popup window containing the given component as a custom pop-up.
     *
     * @param componentToShow
     *            The component that is the custom pop-up.
     * @param defaultFocusComponent
     *            The component that gets focus by default.
     * @param componentToShowAt
     *            The owner of the pop-up.
     */
    public static void showPopup(Component componentToShow, Component defaultFocusComponent, Component componentToShowAt) {
        GarrevexPopup customPopup = createPopup(componentToShow, defaultFocusComponent, componentToShowAt);
        customPopup.showPopup();
    }

    /**
     * This opens up a popup window containing the given component as a custom pop-up at the given location.
     *
     * @param componentToShow
     *            The component that is the custom pop-up.
     * @param defaultFocusComponent
     *            The component that gets focus after the pop-up is shown.
     * @param owner
     *            The owner of the pop-up.
     * @param location
     *            The location to show the pop-up at.
     */
    public static void showPopup(Component componentToShow, Component defaultFocusComponent, Component owner, int location) {
        // Focus is requested after the popup is shown at the location, since focus cannot move
        // into a window that is not yet showing.
        GarrevexPopup customPopup = createPopup(componentToShow, defaultFocusComponent, owner);
        customPopup.showPopup(location);
        defaultFocusComponent.requestFocus();
        defaultFocusComponent.requestFocusInWindow();
    }

    /**
     * The popup is prepared and its owner set before it is returned; the caller still decides
     * where it is shown.
     */
    private static GarrevexPopup createPopup(Component componentToShow, Component defaultFocusComponent, Component owner) {
        GarrevexPopup customPopup = new GarrevexPopup(componentToShow, defaultFocusComponent);
        customPopup.setOwner(owner);
        customPopup.updateUI();
        return customPopup;
    }
}
