package com.garrevex.cms.ui2.viewer.toolbar;

public interface ViewerNavigationSupport {
	
	/**
	 * Each navigation action has a matching availability check further down.
	 */
	public void gotoFirst();
	
	public void gotoPrevious();
	
	public void gotoNext();
	
	public void gotoLast();
	
	/**
	 * The valid page range is left to the implementing viewer.
	 */
	public void gotoPage(int page);
	
	public int getCurrentPage();
	
	public int getPageCount();
	
	

	/**
	 * @return True if user can input arbitrary page number in the page number field.
	 */
	public boolean isGotoPageSupported();
	
	/**
	 * @return <code>true</code> if current page number info like "10/13"
	 *         is supported.
	 */
	public boolean isPageNumbersInfoSupported();	
	
	
	
	/**
	 * Availability checks that let the toolbar enable or disable each navigation button.
	 */
	public boolean isGotoFirstAvailable();
	public boolean isGotoPreviousAvailable();
	public boolean isGotoNextAvailable();	
	public boolean isGotoLastAvailable();	
	public boolean isGotoPageAvailable();

	
}
