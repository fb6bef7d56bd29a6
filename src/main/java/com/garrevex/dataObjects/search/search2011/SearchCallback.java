/*
 * Adds focus handover and enabling or disabling of the search input to result reporting.
 */
package com.garrevex.dataObjects.search.search2011;

public interface SearchCallback extends SearchResultCallback {
	public void transferFocusToSearchArea();
	public void disableSearch();
	public void enableSearch();
}
