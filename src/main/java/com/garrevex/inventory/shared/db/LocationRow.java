/*
 * Describes one named location inside a storage, identified by locationID and storageID. It
 * carries the row and session numbers that DataRow requires.
 */
package com.garrevex.inventory.shared.db;

import com.garrevex.inventory.shared.interfaces.DataRow;

/**
 * There is no equals or hashCode override, so a HashSet such as the one in InventoryJob keeps each
 * instance separately, even when the ids match.
 */
public class LocationRow implements DataRow{
	private long session = 0;
	private long row = 0;
	private String locationID = null;
	private String storageID = null;
	private String name = null;

	public long getSession() {
		return session;
	}

	public void setSession(long session) {
		this.session = session;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getRow() {
		return row;
	}

	public void setRow(long row) {
		this.row = row;
	}

	public String getStorageID() {
		return storageID;
	}

	public void setStorageID(String storageID) {
		this.storageID = storageID;
	}

	public String getLocationID() {
		return locationID;
	}

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

}
