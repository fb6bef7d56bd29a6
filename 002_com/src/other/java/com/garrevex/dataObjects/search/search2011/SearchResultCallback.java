/*
 * Receives either the result a user picked, with its register name, or an abort.
 */
package com.garrevex.dataObjects.search.search2011;

public interface SearchResultCallback {
	public void userSelectedResult(Object result,String registerName);
	public void userAborted();
}
