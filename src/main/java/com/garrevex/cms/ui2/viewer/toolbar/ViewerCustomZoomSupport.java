package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerCustomZoomSupport extends ViewerZoomSupport{
	
	/**
	 * Sets the zoom level with given scale.
	 * @param scale the zoom scale.
	 */
	public void setZoom(int scale);

	/**
	 * @return The current zoom scale.
	 */
	public int getCurrentZoom();
		
	/**
	 * @return The available zoom levels.
	 */
	public int[] getAvailableZoomLevels();

	
	/**
	 * Tells whether a scale outside the available zoom levels may be set.
	 */
	public boolean isSettingCustomZoomLevelSupported();

	public boolean isSettingZoomSupported();
	
}
