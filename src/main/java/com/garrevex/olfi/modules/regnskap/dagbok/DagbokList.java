/*
 * Holds journal entries as a typed list of dagbokObject. setDagbokObjectList stores the caller's
 * list itself, so later adds go into that list. After a null is set, addDagbokObject throws
 * NullPointerException.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.dataObjects.dagbokObject;

import java.util.ArrayList;
import java.util.List;

public class DagbokList {
	protected List<dagbokObject> dagbokObjectList = new ArrayList<dagbokObject>();

	public List<dagbokObject> getDagbokObjectList() {
		return dagbokObjectList;
	}

	public void setDagbokObjectList(List<dagbokObject> dagbokObjectList) {
		this.dagbokObjectList = dagbokObjectList;
	}

	public void addDagbokObject(dagbokObject dagbokobject) {
		dagbokObjectList.add(dagbokobject);		
	}	
}
