package com.garrevex.gui.components.view.interfaces;

import java.awt.Component;

public interface InitializeView {

    /**
     * Create the content, put it into a small component easy to use for other components.
     */
    Component initializeContent();

}
