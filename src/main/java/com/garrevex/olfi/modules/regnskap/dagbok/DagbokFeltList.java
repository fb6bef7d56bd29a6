/*
 * Accumulates DagbokFelt objects in insertion order, duplicates allowed; getDagbokFeltList returns
 * the live list.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import java.util.ArrayList;
import java.util.Collection;

public class DagbokFeltList {
	
	private Collection dagbokFeltList = new ArrayList();

	public void addDagbokFelt(DagbokFelt dagbokFelt) {
		dagbokFeltList.add(dagbokFelt);
	}

	public Collection getDagbokFeltList() {
		return dagbokFeltList;
	}	
}
