/*
 * Callbacks a viewer sends its toolbar on page or zoom changes, or when the toolbar must be
 * rebuilt.
 */
package com.garrevex.gui.documentviewer.toolbar;

public interface DocumentViewerToolbarListener {
	
	public void pageIndexChanged(int currentPageIndex);

	public void zoomChanged(double newZoom, boolean isFitWidth, boolean isFitHeigth);

	public void updateToolbar();
}
