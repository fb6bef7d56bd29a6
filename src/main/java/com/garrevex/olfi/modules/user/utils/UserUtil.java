package com.garrevex.olfi.modules.user.utils;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lookups of users (rows in selger) by user name, id and till operator.
 */
public class UserUtil {

	/**
	 * The name the login falls back to when the database has no system users.
	 */
	public static final String DEFAULT_USER = "DefaultBruker";

	/**
	 * The user with the user name. When there is none, a new, unsaved user carrying the name, so
	 * the caller always gets a user (its dbkey is then null).
	 */
	public static selgerObject getUserByUsername(String username) {
		DBService<selgerObject> db = new DBService<>(selgerObject.class);
		db.setWhere("BRUKERNAVN", username);
		List<selgerObject> users = db.getAll(false).getLinjer();
		// When several rows have this name, the first one returned is used.
		if (!users.isEmpty()) {
			return users.get(0);
		}
		selgerObject user = new selgerObject();
		user.setBrukernavn(username);
		user.setNavn(username);
		return user;
	}

	/**
	 * True when a row with the id exists; false for a null id or a failed query.
	 */
	public static boolean doSelgerExist(String selgerid) {
		return getColumn(selgerid, "SELGERID") != null;
	}

	/**
	 * Whether the user is marked as a seller (the SELGER flag).
	 */
	public static boolean isUserSelger(String selgerid) {
		String selger = getColumn(selgerid, "SELGER");
		// Only "1" or "true" in any case count; a missing user reads as false.
		return "1".equals(selger) || "true".equalsIgnoreCase(selger);
	}

	/**
	 * The user's employee number; null when the user is not found.
	 */
	public static String getAnsattId(String selgerid) {
		return getColumn(selgerid, "ANSATTNR");
	}

	/**
	 * The user's warehouse; 0 when none is set or the user is not found.
	 */
	public static int getLagerid(String selgerid) {
		String lagerid = getColumn(selgerid, "LAGERID");
		try {
			// An empty column gives "" and, like any other non-number, ends up as 0.
			return lagerid == null ? 0 : Integer.parseInt(lagerid);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The id of the user who is the given till operator (KASSEBRUKER); the operator id itself when
	 * no user is.
	 */
	public static String getUserIdFromkasseUser(String operatorId) {
		jData jdata = new jData();
		try {
			jdata.queryPreparedStatment("SELECT SELGERID FROM " + SecurityUtils.getSelgerTabell() + " WHERE KASSEBRUKER = ?", operatorId);
			// The first matching row wins. A failed query also falls back to the operator id.
			if (jdata.gotoFirst()) {
				return jdata.getPropertyString("SELGERID");
			}
		} catch (SQLException e) {
			Logger.getLogger(UserUtil.class.getName()).log(Level.WARNING, null, e);
		} finally {
			jdata.close();
		}
		return operatorId;
	}

	/**
	 * Adds the default user (DEFAULT_USER, no password, not a system user) unless it is there.
	 */
	public static void createDefaultUser() {
		// A failed check counts as absent, so the insert is still tried.
		if (doSelgerExistByUsername(DEFAULT_USER)) {
			return;
		}
		DBService<selgerObject> db = new DBService<>(selgerObject.class);
		selgerObject user = db.ny();
		user.setSelgerid(DEFAULT_USER);
		user.setBrukernavn(DEFAULT_USER);
		user.setNavn(DEFAULT_USER);
		db.lagre(user);
	}

	private static boolean doSelgerExistByUsername(String username) {
		jData jdata = new jData();
		try {
			jdata.queryPreparedStatment("SELECT SELGERID FROM " + SecurityUtils.getSelgerTabell() + " WHERE BRUKERNAVN = ?", username);
			return jdata.gotoFirst();
		} catch (SQLException e) {
			Logger.getLogger(UserUtil.class.getName()).log(Level.WARNING, null, e);
			return false;
		} finally {
			jdata.close();
		}
	}

	/**
	 * One column of the user's row as text; null when the user is not found.
	 */
	private static String getColumn(String selgerid, String column) {
		// A null id never reaches the database.
		if (selgerid == null) {
			return null;
		}
		jData jdata = new jData();
		try {
			jdata.queryPreparedStatment("SELECT " + column + " FROM " + SecurityUtils.getSelgerTabell() + " WHERE SELGERID = ?", selgerid);
			if (jdata.gotoFirst()) {
				String value = jdata.getPropertyString(column);
				// A null column becomes "" so callers can tell an empty value from a missing user,
				// which gives null.
				return value == null ? "" : value;
			}
		} catch (SQLException e) {
			Logger.getLogger(UserUtil.class.getName()).log(Level.WARNING, null, e);
		} finally {
			jdata.close();
		}
		return null;
	}
}
