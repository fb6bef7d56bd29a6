package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerZoomSupport {
	
	/**
	 * Callers test isZoomInAvailable and isZoomOutAvailable before these actions.
	 */
	public void zoomIn();
	
	public void zoomOut();
	
	
	/**
	 * @return True if zoom in is available for this viewer.
	 */
	public boolean isZoomInAvailable();
	
	/**
	 * @return True if zoom out is available for this viewer.
	 */
	public boolean isZoomOutAvailable();

}
