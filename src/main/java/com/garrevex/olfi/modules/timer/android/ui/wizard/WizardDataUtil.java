/*
 * Reads the selectable items for each wizard page from database tables and returns them as
 * SelectIDNameRow lists, every row starting unselected. Each loader opens a jData in
 * try-with-resources so it is closed on exit, runs one query, and walks the result with gotoFirst
 * and then gotoNext in a do-while loop; an empty result gives an empty list. The row factories
 * either read the id and NAVN columns from the current result row or take ready values. Users and
 * the two dimension names are delegated to AndroidHoursUtil.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.AndroidUser;

import java.util.ArrayList;
import java.util.List;

public class WizardDataUtil {

	/**
	 * Reads from the row at the cursor, so it must be called while jData is positioned on a result
	 * row.
	 */
	private static SelectIDNameRow<String> createStringRow(final jData tableRow, final String idField) {
		final SelectIDNameRow<String> row = new SelectIDNameRow<String>();

		final String id = tableRow.getPropertyString(idField);
		final String name = tableRow.getPropertyString("NAVN");
		row.setId(id);
		row.setName(name);
		row.setSelected(false);
		return row;

	}

	/**
	 * Takes ready values instead of reading a result row, for callers that build the name from
	 * several columns.
	 */
	private static SelectIDNameRow<Integer> createIntRow(final int id, final String name) {
		final SelectIDNameRow<Integer> row = new SelectIDNameRow<Integer>();
		row.setId(id);
		row.setName(name);
		row.setSelected(false);
		return row;
	}

	private static SelectIDNameRow<String> createStringRow(final String id, final String name) {
		final SelectIDNameRow<String> row = new SelectIDNameRow<String>();
		row.setId(id);
		row.setName(name);
		row.setSelected(false);
		return row;
	}

	/**
	 * The name joins NAVN and ENHET with a hash: NAVN "A" and ENHET "h" give "A#h".
	 */
	private static SelectIDNameRow<String> createStringRowPaymentArt(final jData tableRow, final String idField) {
		final SelectIDNameRow<String> row = new SelectIDNameRow<String>();

		final String id = tableRow.getPropertyString(idField);
		final String name = tableRow.getPropertyString("NAVN") + "#" + tableRow.getPropertyString("ENHET");
		row.setId(id);
		row.setName(name);
		row.setSelected(false);
		return row;

	}

	/**
	 * Same as the string factory but reads the id column with getPropertyint, for tables whose key
	 * is numeric.
	 */
	private static SelectIDNameRow<Integer> createIntRow(final jData tableRow, final String idField) {
		final SelectIDNameRow<Integer> row = new SelectIDNameRow<Integer>();

		final int id = tableRow.getPropertyint(idField);
		final String name = tableRow.getPropertyString("NAVN");
		row.setId(id);
		row.setName(name);
		row.setSelected(false);
		return row;

	}

	/**
	 * Fetches the user records and converts them to AndroidUser objects; no query runs in this
	 * class for users.
	 */
	public static ArrayList<AndroidUser> getUserRows() {
		final ArrayList<selgerObject> so = AndroidHoursUtil.getAndroidUsers();
		return AndroidHoursUtil.getUsersAsAndroidUser(so);
	}

	public static List<SelectIDNameRow<Integer>> getCustomerRows() {
		final List<SelectIDNameRow<Integer>> rows = new ArrayList<SelectIDNameRow<Integer>>();
		try (jData sql = new jData();) {
			sql.query("SELECT KUNDEID,NAVN FROM kunde");

			// gotoFirst is checked before the do-while because the loop body reads the current row
			// before advancing.
			if (sql.gotoFirst()) {
				do {
					rows.add(createIntRow(sql, "KUNDEID"));
				} while (sql.gotoNext());
			}
		}
		return rows;
	}

	public static List<SelectIDNameRow<Integer>> getOrderRows() {

		final List<SelectIDNameRow<Integer>> rows = new ArrayList<SelectIDNameRow<Integer>>();
		try (jData sql = new jData();) {
			// Only orders with ORDRETYPEID below 900 and ORDRENR above zero are loaded.
			sql.query("SELECT HODEID, ORDRENR,VAARESREF, NAVN FROM hode WHERE ORDRETYPEID < 900 AND ORDRENR > 0");

			if (sql.gotoFirst()) {
				do {
					System.out.println("Navn/Våres ref : " + sql.getPropertyNotNull("NAVN") + "/" + sql.getPropertyNotNull("VAARESREF"));
					// The id is HODEID, and the display name joins NAVN, ORDRENR and VAARESREF
					// with hashes, for example "Shop#1001#ref". The println writes each order's
					// name and reference to standard output.
					rows.add(createIntRow(sql.getPropertyint("HODEID"), sql.getPropertyNotNull("NAVN") + "#" + sql.getPropertyNotNull("ORDRENR") + "#" + sql.getPropertyNotNull("VAARESREF")));
				} while (sql.gotoNext());
			}
		}

		return rows;
	}

	public static List<SelectIDNameRow<String>> getDepartmentRows() {
		final List<SelectIDNameRow<String>> rows = new ArrayList<SelectIDNameRow<String>>();
		try (jData sql = new jData();) {
			sql.query("SELECT AVDELINGID, NAVN FROM avdeling");

			if (sql.gotoFirst()) {
				do {
					rows.add(createStringRow(sql, "AVDELINGID"));
				} while (sql.gotoNext());
			}
		}
		return rows;
	}

	public static List<SelectIDNameRow<String>> getPaymentArtRows() {
		final List<SelectIDNameRow<String>> rows = new ArrayList<SelectIDNameRow<String>>();
		try (jData sql = new jData();) {
			sql.query("SELECT LONNSARTID, NAVN, ENHET FROM lonnsart");

			if (sql.gotoFirst()) {
				do {
					rows.add(createStringRowPaymentArt(sql, "LONNSARTID"));
				} while (sql.gotoNext());
			}
		}
		return rows;
	}

	public static List<SelectIDNameRow<String>> getProjectRows() {
		final List<SelectIDNameRow<String>> rows = new ArrayList<SelectIDNameRow<String>>();

		try (jData sql = new jData();) {

			sql.query("SELECT PROSJEKTID, NAVN FROM prosjekt");

			if (sql.gotoFirst()) {
				do {
					rows.add(createStringRow(sql, "PROSJEKTID"));
				} while (sql.gotoNext());
			}
		}
		return rows;
	}

	public static List<SelectIDNameRow<String>> getDimensionOneRows() {
		final List<SelectIDNameRow<String>> rows = new ArrayList<SelectIDNameRow<String>>();
		try (jData sql = new jData();) {
			sql.query("SELECT DIMENSJON1ID, NAVN FROM dimensjon1");

			if (sql.gotoFirst()) {
				do {
					rows.add(createStringRow(sql, "DIMENSJON1ID"));
				} while (sql.gotoNext());
			}
		}
		return rows;
	}

	public static List<SelectIDNameRow<String>> getDimensionTwoRows() {
		final List<SelectIDNameRow<String>> rows = new ArrayList<SelectIDNameRow<String>>();
		try (jData sql = new jData();) {
			sql.query("SELECT DIMENSJON2ID, NAVN FROM dimensjon2");

			if (sql.gotoFirst()) {
				do {
					rows.add(createStringRow(sql, "DIMENSJON2ID"));
				} while (sql.gotoNext());
			}
		}
		return rows;
	}

	/**
	 * Dimension names are not stored in this class; reads and writes pass straight through to
	 * AndroidHoursUtil.
	 */
	public static String getDimensionOneName() {
		return AndroidHoursUtil.getDimensionOneName();
	}

	public static void setDimensionOneName(final String name) {
		AndroidHoursUtil.setDimensionOneName(name);
	}

	public static String getDimensionTwoName() {
		return AndroidHoursUtil.getDimensionTwoName();
	}

	public static void setDimensionTwoName(final String name) {
		AndroidHoursUtil.setDimensionTwoName(name);
	}
}
