package com.garrevex.gui.components.view.interfaces;

import java.awt.Component;

/**
 * 
 * Used by components to request focus after component is visible.
 * 
 * 
 */
public interface FocusRequester {

    /**
     * When true, focus goes to getComponentToRequestFocus once the component becomes visible.
     */
    boolean isShouldRequestFocus();

    void setShouldRequestFocus(boolean shouldRequestFocus);

    Component getComponentToRequestFocus();

    void setComponentToRequestFocus(Component componentToRequestFocus);

}
