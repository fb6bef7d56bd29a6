/*
 * Defines a searcher that builds a Swing result component from search text and a feature, reports
 * back through a callback and can take keyboard focus.
 */
package com.garrevex.dataObjects.search.search2011;

import javax.swing.JComponent;

public interface GarrevexSearcher {

	public JComponent getSearchResultComponent(String searchText, SearchFeature activeFeature);

	public void setSearchCallback(SearchCallback searchCallback);

        public void takeOverFocus();
}
