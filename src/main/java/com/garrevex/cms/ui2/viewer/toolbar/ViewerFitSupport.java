package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerFitSupport {

	
	/**
	 * Each fit action has a matching availability check that callers test first.
	 */
	public void fitWidth();

	public void fitHeight();
	
	public void fitOff();
	

	
	/**
	 * @return True if fit width is available for this viewer.
	 */
	public boolean isFitWidthAvailable();
	
	/**
	 * @return True if fit height is available for this viewer.
	 */
	public boolean isFitHeightAvailable();
	
	/**
	 * @return True if fit off is available for this viewer.
	 */
	public boolean isFitOffAvailable();

	
}
