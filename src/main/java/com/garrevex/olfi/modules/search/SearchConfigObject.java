/*
 * Collects search data objects in insertion order, together with one source object. getDataList
 * hands out the live list, and getDataObject casts the entry at an index back.
 */
package com.garrevex.olfi.modules.search;

import java.util.ArrayList;
import java.util.List;

public class SearchConfigObject {

	private List data = new ArrayList();
	private SearchSourceObject kilde = null;

	public void setSource(SearchSourceObject kilde) {
		this.kilde = kilde;
	}

	public void addDataObject(SearchDataObject data) {
		this.data.add(data);
	}

	public List getDataList() {
		return this.data;
	}

	public SearchDataObject getDataObject(int index) {
		return (SearchDataObject) data.get(index);
	}

	public SearchSourceObject getSource() {
		return this.kilde;
	}

}
