/*
 * Reads and edits the varelokasjon table, which links an item number (VAREID) to storage (LAGERID)
 * and location (LOKASJONID) rows, with a STANDARD flag marking the item's default location. Every
 * method opens its own jData, builds SQL by string concatenation with the item number passed
 * through escapeSql, and closes the jData in a finally block. The remove methods first ask the
 * lager module for the stock quantity and throw ContainsMerchandiseException before any delete
 * when it is non-zero. No state is kept between calls.
 */
package com.garrevex.olfi.modules.lager.storagelocations;

import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.storagelocations.exceptions.ContainsMerchandiseException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StorageLocationForMerchandiseService {

	// Dobler skråstreker og sitattegn slik at verdien kan brukes i en SQL-streng
	private static String escapeSql(String value) {
		// A null item number comes back as null, and the callers' string concatenation then puts
		// the text null between the quotes.
		if (value == null) {
			return null;
		}
		// Example: O'Brien becomes O''Brien and a\b becomes a\\b, so the value cannot end the
		// quoted literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Tries the row flagged STANDARD=1 first and falls back to the lowest LOKASJONID, so an item
	 * with locations 12 and 5 and no flag gives 5. Returns -1 when the item has no row in that
	 * storage.
	 */
	public static int getDefaultLocationForStorageForMerchandise(String varenr, int lagerid) {
		jData sql = new jData();
		try {
			// Hent standardlokasjon
			sql.query("select LOKASJONID from varelokasjon where VAREID = '" + escapeSql(varenr) + "' and LAGERID = "
			        + lagerid + " and STANDARD=1 limit 1");
			if (sql.gotoFirst()) {
				return sql.getPropertyint("LOKASJONID");
			} else {
				// Hent første lokasjon med minst indeks
				sql.query("select LOKASJONID from varelokasjon where VAREID = '" + escapeSql(varenr)
				        + "' and LAGERID = " + lagerid + " order by lokasjonid limit 1");

				if (sql.gotoFirst()) {
					return sql.getPropertyint("LOKASJONID");
				} else {
					return -1;
				}
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * Clearing every flag for the item and storage before setting one keeps at most one default.
	 * If no row has the given lokasjonid, the second update matches nothing and the item is left
	 * with no default.
	 */
	public static void setDefaultLocationForStorageForMerchandise(String varenr, int lagerid, int lokasjonid) {
		jData sql = new jData();
		try {
			// Reset all such default locations
			sql.queryUpdateInt("update varelokasjon set STANDARD = 0 where VAREID='" + escapeSql(varenr)
			        + "' and LAGERID=" + lagerid);
			// Update correct location row to be default
			sql.queryUpdateInt("update varelokasjon set STANDARD = 1 where VAREID='" + escapeSql(varenr)
			        + "' and LAGERID=" + lagerid + " and LOKASJONID = " + lokasjonid + " limit 1");
			// Writes the same update statement to standard output.
			System.out.println("update varelokasjon set STANDARD = 1 where VAREID='" + escapeSql(varenr)
			        + "' and LAGERID=" + lagerid + " and LOKASJONID = " + lokasjonid + " limit 1");

		} finally {
			sql.close();
		}
	}

	/**
	 * Each storage appears once because of distinct; the list is empty when the item has no
	 * location rows.
	 */
	public static List<Integer> getStoragesForMerchandise(String varenr) {
		List<Integer> lagere = new ArrayList<Integer>();
		jData sql = new jData();
		try {
			sql.query("select distinct LAGERID from varelokasjon where VAREID = '" + escapeSql(varenr) + "'");
			if (sql.gotoFirst()) {
				do {
					lagere.add(sql.getPropertyint("LAGERID"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return lagere;
	}

	/**
	 * Returns an empty list when the item has no rows in that storage.
	 */
	public static List<Integer> getLocationsForStorageAndMerchandise(String varenr, int lagerid) {
		List<Integer> lokasjoner = new ArrayList<Integer>();
		jData sql = new jData();
		try {
			sql.query("select distinct LOKASJONID from varelokasjon where VAREID = '" + escapeSql(varenr)
			        + "' and LAGERID = " + lagerid);
			if (sql.gotoFirst()) {
				do {
					lokasjoner.add(sql.getPropertyint("LOKASJONID"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return lokasjoner;
	}

	/**
	 * The stock check goes through getAntallpaaLager with a null location. If it passes, every
	 * varelokasjon row for the item in that storage is deleted.
	 */
	public static void removeStorageFromMerchandise(String varenr, int lagerid) throws ContainsMerchandiseException {
		if (!isStorageEmptyOfMerchandise(varenr, lagerid)) {
			throw new ContainsMerchandiseException("Kan ikke fjerne lager (" + lagerid + "), det inneholder varer");
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from varelokasjon where VAREID = '" + escapeSql(varenr) + "' and LAGERID = "
			        + lagerid);
		} finally {
			sql.close();
		}
	}

	/**
	 * Only the stock check uses lagerid; the delete matches on VAREID and LOKASJONID alone.
	 */
	public static void removeLocationFromMerchandise(String varenr, int lagerid, int lokasjonid)
	        throws ContainsMerchandiseException {
		if (!isLocationEmptyOfMerchandise(varenr, lagerid, lokasjonid)) {
			throw new ContainsMerchandiseException("Kan ikke fjerne lokasjon (" + lokasjonid + "), den inneholder varer");
		}
		jData sql = new jData();
		try {
			sql.queryUpdateInt("delete from varelokasjon where VAREID = '" + escapeSql(varenr) + "' and LOKASJONID = "
			        + lokasjonid);
		} finally {
			sql.close();
		}
	}

	/**
	 * compareTo ignores scale, so a quantity of 0.00 counts as empty.
	 */
	public static boolean isLocationEmptyOfMerchandise(String varenr, int lagerid, int lokasjonid) {
		return lager.antallPaaLagerUtenInnkjop(varenr, lagerid, lokasjonid).compareTo(BigDecimal.ZERO) == 0;
	}

	public static boolean isStorageEmptyOfMerchandise(String varenr, int lagerid) {
		return lager.getAntallpaaLager(varenr, lagerid, null).compareTo(BigDecimal.ZERO) == 0;
	}

	/**
	 * Builds a new service with useLimit switched off on each call.
	 */
	public static DBService getMerchandiseLocationDBService() {
		DBService<varelokasjonObject> srv = new DBService<varelokasjonObject>(varelokasjonObject.class);
		srv.useLimit(false);
		return srv;
	}
}
