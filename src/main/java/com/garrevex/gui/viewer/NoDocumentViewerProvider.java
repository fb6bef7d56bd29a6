/*
 * Builds a Swing component for a ViewerController, registered through setNoDocumentViewerProvider.
 */
package com.garrevex.gui.viewer;

import javax.swing.JComponent;

public interface NoDocumentViewerProvider {
    JComponent getNoDocumentViewerComponent(ViewerController viewerController);
}
