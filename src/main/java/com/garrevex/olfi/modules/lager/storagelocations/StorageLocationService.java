/*
 * Maintains the lager (storage) and lokasjon (location) records and sums the stock held in them
 * from varefifo. Writes go either through DBService objects, created fresh on each call and used
 * via lagre and slett, or through raw SQL on a jData that is closed in finally. The delete methods
 * check the stock sum first and throw ContainsMerchandiseException when it is non-zero.
 * deleteStorage also deletes the storage's locations and its varelokasjon links. The stock-sum
 * methods are the ones RenderCache calls for tree labels.
 */
package com.garrevex.olfi.modules.lager.storagelocations;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.storagelocations.exceptions.ContainsMerchandiseException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StorageLocationService {

	/**
	 * Reads lokasjon directly and returns an empty list when the storage has no locations.
	 */
	public static List<Integer> getAllLocationsForStorageAsId(int lagerid) {
		List<Integer> liste = new ArrayList<Integer>();

		jData sql = new jData();
		try {
			sql.query("SELECT LOKASJONID FROM `lokasjon` WHERE `LAGERID` = " + lagerid);
			if (sql.gotoFirst()) {
				do {
					liste.add(sql.getPropertyint("LOKASJONID"));
				} while (sql.gotoNext());
			}

		} finally {
			sql.close();
		}

		return liste;
	}

	public static List<lagerObject> getAllStorages() {
		return getStorageDBService().getAll(false).getLinjer();
	}

	/**
	 * Only the name and the storage id are set before saving; no location id is assigned here.
	 */
	public static void addSimpleLocationToStorage(int lagerid, String navn) {
		lokasjonObject lok = new lokasjonObject();
		lok.setNavn(navn);
		lok.setLagerid(lagerid);
		saveLocation(lok);
	}

	public static void saveLocation(lokasjonObject obj) {
		getLocationDBService().lagre(obj);
	}

	public static void saveStorage(lagerObject obj) {
		getStorageDBService().lagre(obj);
	}

	/**
	 * Deletion order: the lager row by SQL, the same id through the storage service, then each
	 * lokasjon row still pointing at the storage through the location service, and last the
	 * varelokasjon links. The same jData serves each step and is closed once in finally.
	 */
	public static void deleteStorage(int lagerid) throws ContainsMerchandiseException {
		if (!isStorageEmpty(lagerid)) {
			throw new ContainsMerchandiseException("Kan ikke slette lager(" + lagerid + "), det inneholder varer");
		}

		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from lager where lagerid = " + lagerid);
			getStorageDBService().slett(lagerid);

			// slett alle lokasjoner knyttet til lager
			sql.query("select LOKASJONID from lokasjon where lagerid = " + lagerid);
			DBService lokDBService = getLocationDBService();
			if (sql.gotoFirst()) {
				do {
					lokDBService.slett(sql.getPropertyint("LOKASJONID"));
				} while (sql.gotoNext());
			}
			sql.queryUpdateInt("delete from varelokasjon where lagerid = " + lagerid);
		} finally {
			sql.close();
		}
	}

	/**
	 * Only the lokasjon record is removed here; varelokasjon rows naming this location are not
	 * touched.
	 */
	public static void deleteLocation(int lokasjonid) throws ContainsMerchandiseException {
		if (!isLocationEmpty(lokasjonid)) {
			throw new ContainsMerchandiseException("Kan ikke slette lokasjon(" + lokasjonid + "), den inneholder varer");
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from lokasjon where LOKASJONID = " + lokasjonid);
			getLocationDBService().slett(lokasjonid);
		} finally {
			sql.close();
		}
	}

	/**
	 * A storage counts as empty when its varefifo sum compares equal to zero, whatever its scale.
	 */
	public static boolean isStorageEmpty(int lagerId) {
		return getNumbersOfMerchandiseAtStorage(lagerId).compareTo(BigDecimal.ZERO) == 0;
	}

	public static boolean isLocationEmpty(int lokasjonid) {
		return getNumbersOfMerchandiseAtLocation(lokasjonid).compareTo(BigDecimal.ZERO) == 0;
	}

	public static DBService getStorageDBService() {
		DBService<lagerObject> srv = new DBService<lagerObject>(lagerObject.class);
		srv.useLimit(false);
		return srv;
	}

	public static DBService getLocationDBService() {
		DBService<lokasjonObject> srv = new DBService<lokasjonObject>(lokasjonObject.class);
		srv.useLimit(false);
		return srv;
	}

	/**
	 * The storage's default location is kept in lager.LOKASJONID, separate from the per-item
	 * STANDARD flag in varelokasjon.
	 */
	public static void setDefaultLocationForStorage(int lagerid, int lokasjonid) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("update lager set LOKASJONID = " + lokasjonid + " where LAGERID=" + lagerid);
		} finally {
			sql.close();
		}
	}

	public static List<Integer> getAllStoragePrimaryKeys() {
		ArrayList<Integer> pk = new ArrayList<Integer>();
		jData sql = new jData();
		try {
			sql.query("select LAGERID from lager");
			if (sql.gotoFirst()) {
				do {
					pk.add(sql.getPropertyint("LAGERID"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return pk;
	}

	public static List<Integer> getAllLocationPrimaryKeys() {
		ArrayList<Integer> pk = new ArrayList<Integer>();
		jData sql = new jData();
		try {
			sql.query("select LOKASJONID from lokasjon");
			if (sql.gotoFirst()) {
				do {
					pk.add(sql.getPropertyint("LOKASJONID"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return pk;
	}

	/**
	 * Returns -1 when no lager row has this id.
	 */
	public static int getDefaultLocationForStorage(int lagerid) {
		jData sql = new jData();
		try {
			sql.query("select LOKASJONID from lager where LAGERID = " + lagerid + " limit 1");
			if (sql.gotoFirst()) {
				return sql.getPropertyint("LOKASJONID");
			} else {
				return -1;
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * SUM over no matching rows yields one row with a NULL value, so the null check leaves the
	 * result at ZERO. A sum is rounded half up to two decimals, so 3.456 becomes 3.46.
	 */
	public static BigDecimal getNumbersOfMerchandiseAtStorage(int lagerid) {
		jData jdata = new jData();
		// Hent antall med status2 = 0 og hodeid = 0
		BigDecimal totAntall = BigDecimal.ZERO;
		try {
			jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE lagerid=" + lagerid + " and STATUS2=0"
			        + " and HODEID=0 ");

			if (jdata.gotoFirst()) {
				if (jdata.getPropertyBigDecimal("antall") != null) {
					totAntall = jdata.getPropertyBigDecimal("antall");
					totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
				}
			}
		} finally {
			jdata.close();
		}
		return totAntall;
	}

	/**
	 * Same query and rounding as getNumbersOfMerchandiseAtStorage, filtered on lokasjonid instead
	 * of lagerid.
	 */
	public static BigDecimal getNumbersOfMerchandiseAtLocation(int lokasjonid) {
		jData jdata = new jData();
		// Hent antall med status2 = 0 og hodeid = 0
		BigDecimal totAntall = BigDecimal.ZERO;
		try {
			jdata.query("SELECT SUM(antall) AS antall FROM varefifo WHERE lokasjonid=" + lokasjonid + " and STATUS2=0"
			        + " and HODEID=0 ");

			if (jdata.gotoFirst()) {
				if (jdata.getPropertyBigDecimal("antall") != null) {
					totAntall = jdata.getPropertyBigDecimal("antall");
					totAntall = totAntall.setScale(2, BigDecimal.ROUND_HALF_UP);
				}
			}
		} finally {
			jdata.close();
		}
		return totAntall;
	}
}
