/*
 * Keeps Felt entries in an ArrayList in insertion order; getFeltList returns that list itself.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import java.util.ArrayList;
import java.util.Collection;

public class FeltList {

	private Collection feltList = new ArrayList();
	public FeltList(){
	}
	public void addFelt(Felt felt){
		feltList.add(felt);
	}
	
	public Collection getFeltList() {
		return feltList;
	}

	
	
	
}
