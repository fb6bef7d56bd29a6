/*
 * Adds a list of PackageDetailsLevel3 entries to the fields inherited from frakt_ssccObject;
 * addPackages fills the list one entry at a time, and setPackagesLevel3 replaces it with the given
 * list itself.
 */
package com.garrevex.core.client.converter;

import com.garrevex.dataObjects.frakt_ssccObject;

import java.util.ArrayList;

public class PackageDetails extends frakt_ssccObject {

	private ArrayList<PackageDetailsLevel3> packagesLevel3 = new ArrayList<PackageDetailsLevel3>();	
	
	
	public boolean addPackages(PackageDetailsLevel3 _packageLevel3) {
		return packagesLevel3.add(_packageLevel3);
	}


	public ArrayList<PackageDetailsLevel3> getPackagesLevel3() {
		return packagesLevel3;
	}


	public void setPackagesLevel3(ArrayList<PackageDetailsLevel3> packagesLevel3) {
		this.packagesLevel3 = packagesLevel3;
	}

}
