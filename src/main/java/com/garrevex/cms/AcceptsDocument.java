package com.garrevex.cms;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * Et grensesnitt for mottakere av dokumentet fra dokumentbanken.
 *
 */
public interface AcceptsDocument {
	/**
	 * Called with one node from the document archive; implementors decide what to do with it.
	 */
	public void acceptDocument(rep_nodeObject document);
}
