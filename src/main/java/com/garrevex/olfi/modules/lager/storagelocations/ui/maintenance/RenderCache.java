/*
 * Caches names, stock sums and location counts by id for LocationNodeRenderer, loading each value
 * on its first request and returning the stored value afterwards. The clear methods drop one group
 * of values so that the next render reads them again. While loadStorageAmountData is false, the
 * stock getters run no query and return only what is already cached.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationService;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RenderCache {

	private final Map<Integer, String> storageName = new HashMap<Integer, String>();

	private final Map<Integer, String> locationName = new HashMap<Integer, String>();

	private final Map<Integer, BigDecimal> numberOfMerchandiseInLocation = new HashMap<Integer, BigDecimal>();

	private final Map<Integer, BigDecimal> numberOfMerchandiseInStorage = new HashMap<Integer, BigDecimal>();

	private final Map<Integer, Integer> numberOfLocationsInStorage = new HashMap<Integer, Integer>();

	/**
	 * Starts true, so stock sums load on demand until a caller switches loading off.
	 */
	private boolean loadStorageAmountData = true;

	public boolean isLoadStorageAmountData() {
		return loadStorageAmountData;
	}

	public void setLoadStorageAmountData(boolean loadStorageAmountData) {
		this.loadStorageAmountData = loadStorageAmountData;
	}

	/**
	 * Because containsKey is used rather than a null check, a null name is cached too and is not
	 * fetched again.
	 */
	public String getStorageName(Integer key) {
		if (!storageName.containsKey(key)) {
			storageName.put(key, RecordNameUtil.getLagerNavn(key));
		}
		return storageName.get(key);
	}

	public String getLocationName(Integer key) {
		if (!locationName.containsKey(key)) {
			locationName.put(key, RecordNameUtil.getLokasjonsNavn(key));
		}
		return locationName.get(key);
	}

	/**
	 * With loading off and no cached entry this returns null, which the renderer shows as "?".
	 */
	public BigDecimal getNumberOfMerchandiseInLocation(int locationId) {
		if (loadStorageAmountData && !numberOfMerchandiseInLocation.containsKey(locationId)) {
			numberOfMerchandiseInLocation.put(locationId,
			        StorageLocationService.getNumbersOfMerchandiseAtLocation(locationId));
		}
		return numberOfMerchandiseInLocation.get(locationId);
	}

	public BigDecimal getNumberOfMerchandiseInStorage(int storageId) {
		if (loadStorageAmountData && !numberOfMerchandiseInStorage.containsKey(storageId)) {
			numberOfMerchandiseInStorage.put(storageId, StorageLocationService.getNumbersOfMerchandiseAtStorage(storageId));
		}
		return numberOfMerchandiseInStorage.get(storageId);
	}

	/**
	 * Always filled on a miss, so unboxing the cached Integer does not meet a null.
	 */
	public int getNumberOfLocationsInStorage(int storageId) {
		if (!numberOfLocationsInStorage.containsKey(storageId)) {
			numberOfLocationsInStorage.put(storageId, getLocationCount(storageId));
		}
		return numberOfLocationsInStorage.get(storageId);
	}

	/**
	 * A count query returns a row even for a storage with no locations, giving 0; the else branch
	 * returns 0 as well.
	 */
	private static int getLocationCount(int lagerId) {
		jData jdata = new jData();
		try {

			jdata.query("SELECT count(lokasjonid) as antall FROM lokasjon WHERE lagerid=" + lagerId);

			if (jdata.gotoFirst()) {
				return jdata.getPropertyint("antall");
			} else {
				return 0;
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * Counts and names are left in place; only stock sums are re-read on the next render.
	 */
	public void clearMerchandiseNumbers() {
		numberOfMerchandiseInLocation.clear();
		numberOfMerchandiseInStorage.clear();
	}

	public void clearLocationNumbers() {
		numberOfLocationsInStorage.clear();
	}

	public void clearNames() {
		storageName.clear();
		locationName.clear();
	}
}
