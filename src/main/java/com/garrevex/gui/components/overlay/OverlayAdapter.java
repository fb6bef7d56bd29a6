/*
 * Empty implementations of both callbacks, so subclasses override only the event they need.
 */
package com.garrevex.gui.components.overlay;

import javax.swing.JComponent;

public abstract class OverlayAdapter implements OverlayListener {

    @Override
    public void overlayClosed(JComponent closedComponent) {
    }

    @Override
    public void overlayOpened(JComponent openedComponent) {
    }

}
