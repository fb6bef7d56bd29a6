package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * Adds selection state so the fit width and fit height buttons can show as toggles.
 */
public interface ViewerFitToggleButtonSupport extends ViewerFitSupport{
	
	
	/**
	 * @return True if fit width selected for this viewer.
	 */
	public boolean isFitWidthSelected();
	
	/**
	 * @return True if fit height selected for this viewer.
	 */
	public boolean isFitHeightSelected();
	
}
