package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerSearchSupport {
	/**
	 * @return True if user can search for data.
	 */
	public boolean isSearchSupported();
	/**
	 * Opens the viewer's search input; callers check isSearchSupported first.
	 */
	public void showSearchFor();
}
