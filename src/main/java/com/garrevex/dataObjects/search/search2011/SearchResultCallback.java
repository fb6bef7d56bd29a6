package com.garrevex.dataObjects.search.search2011;

import com.garrevex.olfi.modules.ordre.OrdreDAO;

/**
 * Resultcallback for search handler.
 * 
 */
public interface SearchResultCallback {

	/**
	 * User selected a result in the search panel.
	 * 
	 * @param result
	 *            selected result.
	 * @param register
	 *            register.
	 */
	void userSelectedResult(Object result, String register);

	/**
	 * User aborted the search.
	 */
	void userAborted();

	/**
	 * Get the context cross register for a searcher.
	 * 
	 * @return context data.
	 */
	default OrdreDAO getOrderContext() {
		// Defaults to no order context.
		return null;
	}
}
