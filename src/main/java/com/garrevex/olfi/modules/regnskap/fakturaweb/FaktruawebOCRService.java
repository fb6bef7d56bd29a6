package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Service class for object transformations in Fakturawebocr
 */
public class FaktruawebOCRService {

	/**
	 * Checks if two KIDs are alike, allowing at most one differing character
	 * 
	 * @param kidFromReskontro
	 * @param kidFromCustomer
	 * @return
	 */
	public static boolean isKidMatch(String kidFromReskontro, String kidFromCustomer) {
		// Levenshtein distance counts single-character insertions, deletions and substitutions, so
		// "12345" matches "12346" or "1234" (distance 1) but not "12356" (distance 2).
		return StringUtils.getLevenshteinDistance(kidFromReskontro, kidFromCustomer) < 2;
	}

	/**
	 * Creates a list of OCRTransRow objects from a given list of ocr_transObject
	 * objects
	 * 
	 * @param source
	 * @return
	 */
	public static List<OCRTransRow> createRows(List<ocr_transObject> source) {
		List<OCRTransRow> rows = new ArrayList<OCRTransRow>();

		// Produces one row per source object in the same order; an empty source gives an empty
		// list.
		for (ocr_transObject t : source) {
			rows.add(new OCRTransRow(t));
		}

		return rows;
	}

	/**
	 * Gets the Bookkeepable rows from a given input, Bookkeepable rows will be
	 * copied over to a new list
	 * 
	 * @param allRows
	 *            the list to iterate
	 * @return the resulting list
	 */
	public static List<OCRTransRow> getBookkeepableRows(List<OCRTransRow> allRows) {
		// Sized to the input because at most every row is kept; the rows themselves are shared,
		// not copied.
		List<OCRTransRow> newList = new ArrayList<OCRTransRow>(allRows.size());
		for (OCRTransRow t : allRows) {
			if (canBookkeep(t)) {
				newList.add(t);
			}
		}
		return newList;
	}

	/**
	 * Checks the row status to see if it is bookkeepable
	 * 
	 * @param t
	 *            The row to check
	 * @return true if the row can be bookkept, false if not
	 */
	public static boolean canBookkeep(OCRTransRow t) {
		// A row is bookkeepable exactly when its status flag is true.
		return t.getStatus();
	}

	/**
	 * Returns all records ready to be bookkept
	 * 
	 * @return
	 */
	public static List<OCRTransRow> getRecordsForBookkeeping() {
		DBService<ocr_transObject> dbService = new DBService<ocr_transObject>(ocr_transObject.class);
		// Inbox records are those neither moved to history nor marked slettet.
		dbService.addPersistentWhere("history = 0 and slettet = 0");
		List<ocr_transObject> result = dbService.getResult();
		return createRows(result);
	}

	/**
	 * Gets all records set to slettet (deleted)
	 * 
	 * @return
	 */
	public static List<OCRTransRow> getDeletedRecords() {
		DBService<ocr_transObject> dbService = new DBService<ocr_transObject>(ocr_transObject.class);
		// Deleted records are those marked slettet that have not been moved to history.
		dbService.addPersistentWhere("slettet = 1 and history = 0");
		List<ocr_transObject> result = dbService.getResult();
		return createRows(result);
	}

	/**
	 * Gets all bookkept records, NOT slettet in the time period
	 * 
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	public static List<OCRTransRow> getBookkeepedRecords(Date fromDate, Date toDate) {
		DBService<ocr_transObject> dbService = new DBService<ocr_transObject>(ocr_transObject.class);
		// The dates are truncated to java.sql.Date so only the day part is written into the where
		// clause; between includes both end days.
		dbService.addPersistentWhere(
				"history = 1 and slettet = 0 and REMITTANCE_DATE between '" + new java.sql.Date(fromDate.getTime())
						+ "' and '" + new java.sql.Date(toDate.getTime()) + "'");
		List<ocr_transObject> result = dbService.getResult();
		return createRows(result);
	}
}
