/*
 * Holds a mutable list of PurreList results in a package-private field, so code in the same
 * package can reach it without the accessors.
 */
package com.garrevex.olfi.modules.purre.obj;

import java.util.ArrayList;
import java.util.List;

public class PurreDepartmentGroup {

	List<PurreList> purreListResult = new ArrayList<PurreList>();

	public List<PurreList> getPurreListResult() {
		return purreListResult;
	}

	public void setPurreListResult(List<PurreList> purreListResult) {
		this.purreListResult = purreListResult;
	}
	
	
}
