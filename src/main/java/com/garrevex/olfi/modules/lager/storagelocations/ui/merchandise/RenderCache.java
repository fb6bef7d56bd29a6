/*
 * Memoizes the names and quantities that the tree's renderer and filter ask for on every paint.
 * Names are looked up by id through RecordNameUtil. Quantities are keyed by the current
 * merchandise id paired with a storage or location id, and are summed from varefifo.
 * setMerchandise must be called before quantities are requested. Entries stay until clearNumbers
 * or clearNames is called.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise;

import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RenderCache {

	/**
	 * Lookups test containsKey rather than null, so a name that comes back null is stored as well
	 * and not fetched again.
	 */
	private final Map<Integer, String> storageName = new HashMap<Integer, String>();
	private final Map<Integer, String> locationName = new HashMap<Integer, String>();
	private String merchandise;
	/**
	 * The key pairs the merchandise with the id, so counts for different merchandise under the
	 * same id are kept apart.
	 */
	private final Map<Pair<String, Integer>, BigDecimal> numbersInLocation = new HashMap<Pair<String, Integer>, BigDecimal>();
	private final Map<Pair<String, Integer>, BigDecimal> numbersInStorage = new HashMap<Pair<String, Integer>, BigDecimal>();


	public String getMerchandise() {
		return merchandise;
	}
	public void setMerchandise(String merchandise) {
		this.merchandise = merchandise;
	}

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

	public BigDecimal getNumberOfMerchandiseInLocation(int locationId) {
		Pair<String, Integer> key = new Pair<String, Integer>(merchandise, locationId);
		if (!numbersInLocation.containsKey(key)) {
			numbersInLocation.put(key, getNumbersOfMerchandiseAtLocation(getMerchandise(), locationId));
		}
		return numbersInLocation.get(key);
	}

	public BigDecimal getNumberOfMerchandiseInStorage(int storageId) {
		Pair<String, Integer> key = new Pair<String, Integer>(merchandise, storageId);
		if (!numbersInStorage.containsKey(key)) {
			numbersInStorage.put(key, getNumbersOfMerchandiseAtStorage(getMerchandise(), storageId));
		}
		return numbersInStorage.get(key);
	}

	//Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sums antall over the varefifo rows for this merchandise and location with STATUS2=0 and
	 * HODEID=0. If there are no rows or the sum is null, BigDecimal.ZERO is returned unscaled.
	 * Otherwise the sum is rounded half-up to two decimals, so 3.456 becomes 3.46. The connection
	 * is closed in finally even when the query throws.
	 */
	private static BigDecimal getNumbersOfMerchandiseAtLocation(String merchandiseId, int locationId) {
		jData jdata = new jData();
		BigDecimal totAntall = BigDecimal.ZERO;
		try {
			jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + escapeSql(merchandiseId) + "' and lokasjonid=" + locationId + " and STATUS2=0" + " and HODEID=0 ");
			if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("antall") != null) {
				totAntall = jdata.getPropertyBigDecimal("antall");
				totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		} finally {
			jdata.close();
		}
		return totAntall;
	}

	/**
	 * Same as the location query, but filters on lagerid, so it totals every location in the
	 * storage.
	 */
	private static BigDecimal getNumbersOfMerchandiseAtStorage(String merchandiseId, int storageId) {
		jData jdata = new jData();
		BigDecimal totAntall = BigDecimal.ZERO;
		try {
			jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE vareid='" + escapeSql(merchandiseId) + "' and lagerid=" + storageId + " and STATUS2=0" + " and HODEID=0");
			if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("antall") != null) {
				totAntall = jdata.getPropertyBigDecimal("antall");
				totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		} finally {
			jdata.close();
		}
		return totAntall;
	}

	/**
	 * Called by the view when the merchandise changes; counts are otherwise kept across refreshes.
	 */
	public void clearNumbers() {
		numbersInLocation.clear();
		numbersInStorage.clear();
	}

	/**
	 * Called when the merchandise changes and after each form save, so renamed records are looked
	 * up again.
	 */
	public void clearNames() {
		storageName.clear();
		locationName.clear();
	}
}
