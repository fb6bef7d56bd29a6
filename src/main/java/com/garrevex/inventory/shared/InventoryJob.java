/*
 * Holds one inventory job: an id, an optional company organization number and name, and four hash
 * sets of storage, location, merchandise and EAN rows. The getters return the live sets, so
 * callers fill a job by adding rows to them directly. The setters replace a whole set and accept
 * null, which the matching getter then returns. How far a set removes duplicates depends on each
 * row class's equals: EANRow compares ids, while LocationRow, with no equals of its own, compares
 * by identity.
 */
package com.garrevex.inventory.shared;

import com.garrevex.inventory.shared.db.EANRow;
import com.garrevex.inventory.shared.db.LocationRow;
import com.garrevex.inventory.shared.db.MerchandiseRow;
import com.garrevex.inventory.shared.db.StorageRow;

import java.util.HashSet;

/**
 * Domänklass
 * 
 */
public class InventoryJob {
	private String companyOrganizationNumber = null;
	private String inventoryJobId;
	private String inventoryJobName = null;
	/**
	 * The sets start empty rather than null, so a job made by either constructor can be filled
	 * through the getters at once.
	 */
	private HashSet<StorageRow> storageList = new HashSet<StorageRow>();
	private HashSet<LocationRow> locationList = new HashSet<LocationRow>();
	private HashSet<MerchandiseRow> merchandiseList = new HashSet<MerchandiseRow>();
	private HashSet<EANRow> eanList = new HashSet<EANRow>();

	public InventoryJob() {

	}

	/**
	 * Only the id is set here; the name and organization number stay null until their setters are
	 * called.
	 */
	public InventoryJob(String inventoryJobId) {
		this.inventoryJobId = inventoryJobId;

	}

	public String getCompanyOrganizationNumber() {
		return companyOrganizationNumber;
	}

	public void setCompanyOrganizationNumber(String companyOrganizationNumber) {
		this.companyOrganizationNumber = companyOrganizationNumber;
	}

	public String getInventoryJobId() {
		return inventoryJobId;
	}

	public void setInventoryJobId(String inventoryJobId) {
		this.inventoryJobId = inventoryJobId;
	}

	public HashSet<LocationRow> getLocationList() {
		return locationList;
	}

	public void setLocationList(HashSet<LocationRow> locationList) {
		this.locationList = locationList;
	}

	public HashSet<MerchandiseRow> getMerchandiseList() {
		return merchandiseList;
	}

	public void setMerchandiseList(HashSet<MerchandiseRow> merchandiseList) {
		this.merchandiseList = merchandiseList;
	}

	public HashSet<StorageRow> getStorageList() {
		return storageList;
	}

	public void setStorageList(HashSet<StorageRow> storageList) {
		this.storageList = storageList;
	}

	public HashSet<EANRow> getEanList() {
		return eanList;
	}

	public void setEanList(HashSet<EANRow> eanList) {
		this.eanList = eanList;
	}

	public String getInventoryJobName() {
		return inventoryJobName;
	}

	public void setInventoryJobName(String inventoryJobName) {
		this.inventoryJobName = inventoryJobName;
	}

}
