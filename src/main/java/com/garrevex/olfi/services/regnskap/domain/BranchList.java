/*
 * Collects Branch objects in insertion order; getBrancheList returns the live list.
 */
package com.garrevex.olfi.services.regnskap.domain;

import java.util.ArrayList;
import java.util.Collection;

public class BranchList {
	private Collection branches = new ArrayList();

	public void addBranch(Branch branch) {
		branches.add(branch);
	}
	
	public Collection getBrancheList() {
		return branches;
	}

}
