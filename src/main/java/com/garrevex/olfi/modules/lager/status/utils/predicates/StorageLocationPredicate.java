/*
 * Predicate selecting StorageStatus objects by storage name and, when a location is set, also by
 * location name; it is the base for the location predicates that add flag checks.
 */
package com.garrevex.olfi.modules.lager.status.utils.predicates;

import com.garrevex.olfi.modules.lager.status.StorageStatus;

import org.apache.commons.collections.Predicate;

public class StorageLocationPredicate implements Predicate {
	private String storage;
	private String location;

	@Override
	public boolean evaluate(Object object) {
		boolean satisfies = false;

		if (object instanceof StorageStatus) {
			StorageStatus status = (StorageStatus) object;

			// A null location means only the storage name is compared; storage is the argument to
			// equals, so leaving it null matches no status whose storage name is set.
			if (location != null) {
				if (status.getLagernavn().equals(storage) && status.getLokasjonnavn().equals(location)) {
					satisfies = true;
				}
			} else if (status.getLagernavn().equals(storage)) {
				satisfies = true;
			}
		}

		return satisfies;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}
}
