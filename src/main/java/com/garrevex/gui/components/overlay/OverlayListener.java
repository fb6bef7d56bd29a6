/*
 * Receives the component an overlay opened or the one it closed.
 */
package com.garrevex.gui.components.overlay;

import javax.swing.JComponent;

public interface OverlayListener {

    public void overlayOpened(JComponent openedComponent);

    public void overlayClosed(JComponent closedComponent);

}
