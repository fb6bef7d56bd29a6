package com.garrevex.cms.viewers.image.defaultimplementation;

import javax.swing.SwingUtilities;

/**
 * Receives the zoom of a ScrollableImagePanel. The panel reports through updateZoom, which hands
 * the change to zoomChanged later on the event thread, so the panel never waits for the receiver.
 */
public abstract class AsynchronousZoomUpdater {

    /**
     * The scale is a fraction (1 = 100 %); the flags tell whether it was chosen to fit the width or
     * the height.
     */
    public abstract void zoomChanged(double scale, boolean fitWidthScale, boolean fitHeightScale);

    public void updateZoom(final double scale, final boolean fitWidthScale, final boolean fitHeightScale) {
        // Each change is queued in order, so a quick series reaches zoomChanged one by one. The
        // values are fixed when the change is queued.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                zoomChanged(scale, fitWidthScale, fitHeightScale);
            }
        });
    }
}
