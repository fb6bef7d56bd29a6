/*
 * Listener that runs the subclass's close() when its overlay closes and then unregisters itself
 * from both the strong and weak listener lists, so it fires once.
 */
package com.garrevex.gui.components.overlay;

import javax.swing.JComponent;

public abstract class AutoRemoveOnCloseOverlayListener implements OverlayListener {

    final Overlayable overlayable;

    public AutoRemoveOnCloseOverlayListener(Overlayable overlayable) {
        this.overlayable = overlayable;
    }

    @Override
    public void overlayOpened(JComponent openedComponent) {
    }

    @Override
    public void overlayClosed(JComponent closedComponent) {
        // close() runs before unregistering, so a failure in it leaves the listener registered.
        close();

        overlayable.removeOverlayListener(this);
        overlayable.removeWeakOverlayListener(this);
    }

    protected abstract void close();
}
