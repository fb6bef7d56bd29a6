/*
 * Records one count: how many of a merchandise item were counted at a given storage and location,
 * with an exported count beside it, tagged with row and session numbers.
 */
package com.garrevex.inventory.shared.db;

import com.garrevex.inventory.shared.interfaces.SessionRow;

/**
 * There is no equals or hashCode override, so every instance counts as distinct in a HashSet, even
 * when all fields match.
 */
public class InventoryResultRow implements SessionRow {
	private long row = 0;
	/**
	 * Both counts are ints that default to zero, so a row that was never filled in reads as
	 * nothing counted and nothing exported.
	 */
	private int merchandiseCounted = 0;
	private int merchandiseExported = 0;
	private long session = 0;
	private String storageID = null;
	private String merchandiseID = null;
	private String locationID = null;

	public long getSession() {
		return session;
	}

	public void setSession(long session) {
		this.session = session;
	}

	public long getRow() {
		return row;
	}

	public void setRow(long row) {
		this.row = row;
	}

	public String getLocationID() {
		return locationID;
	}

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public String getMerchandiseID() {
		return merchandiseID;
	}

	public void setMerchandiseID(String merchandiseID) {
		this.merchandiseID = merchandiseID;
	}

	public int getMerchandiseCounted() {
		return merchandiseCounted;
	}

	public void setMerchandiseCounted(int merchandiseCounted) {
		this.merchandiseCounted = merchandiseCounted;
	}

	public int getMerchandiseExported() {
		return merchandiseExported;
	}

	public void setMerchandiseExported(int merchandiseExported) {
		this.merchandiseExported = merchandiseExported;
	}

	public String getStorageID() {
		return storageID;
	}

	public void setStorageID(String storageID) {
		this.storageID = storageID;
	}
}
