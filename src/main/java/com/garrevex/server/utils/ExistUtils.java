/*
 * Answers whether a record exists by running a one-parameter SQL query and checking whether its
 * result set has a first row. The queries for the single-id checks come from a properties resource
 * that is loaded once at class initialisation and looked up by key: each named do*Exist method
 * uses a fixed key, and doRecordExist uses the lowercased table name. A blank string id or a zero
 * int id returns false without querying. SQL errors print a stack trace and also return false.
 * avsnittExists and aktivitetExists use inline queries that match on a composite parent/child key
 * instead.
 */
package com.garrevex.server.utils;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

public class ExistUtils {

	/**
	 * Filled by getProps when the class loads; if the resource cannot be read, the IOException is
	 * printed and prop stays empty, so getProperty returns null for every key.
	 */
	private static Properties prop = getProps();

	private static Properties getProps() {

		prop = new Properties();

		try {
			prop.load(ResourceManager.getInputStream("resources/datasql/DoExistSql.properties"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return prop;
	}

	public static boolean doAvdelingExist(String avdelingid) {
		return gotoFirstPrepared("avdeling", avdelingid);
	}

	public static boolean doProjectExist(String prosjektid) {
		return gotoFirstPrepared("prosjekt", prosjektid);
	}

	public static boolean doSelgerExist(String selgerid) {
		return gotoFirstPrepared("selger", selgerid);
	}

	public static boolean doDimensjon1Exist(String dimensjon1id) {
		// A "0" id counts as no dimension and short-circuits to false before any query is built;
		// null is caught here too.
		if (dimensjon1id == null || dimensjon1id.equalsIgnoreCase("0")) {
			return false;
		}
		return gotoFirstPrepared("dimensjon1", dimensjon1id);
	}

	public static boolean doDimensjon2Exist(String dimensjon2id) {
		if (dimensjon2id == null || dimensjon2id.equalsIgnoreCase("0")) {
			return false;
		}
		return gotoFirstPrepared("dimensjon2", dimensjon2id);
	}

	public static boolean doLonnsartExist(String lonnstartid) {
		return gotoFirstPrepared("lonnsart", lonnstartid);
	}

	public static boolean doMvakodeExist(int mvakodeid) {
		return gotoFirstPrepared("mvakode", mvakodeid);
	}

	public static boolean doKundeExist(int kundeid) {
		return gotoFirstPrepared("kunde", kundeid);
	}

	public static boolean doRecordExist(int id, String table) {
		// The key is the lowercased table name, so "Kunde" and id 5 hit the same "kunde" query as
		// doKundeExist(5).
		return gotoFirstPrepared(table.toLowerCase(), id);
	}

	public static boolean doRecordExist(String id, String table) {
		return gotoFirstPrepared(table.toLowerCase(), id);
	}

	private static boolean StringVerifier(String id) {
		if (id == null || id.length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	private static boolean IntVerifier(int id) {
		if (id == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Binds the string value as the query's only parameter and reports whether at least one row
	 * came back; null or empty values return false without touching the database.
	 */
	private static boolean gotoFirstPrepared(String id, String value) {
		if (!StringVerifier(value)) {
			return false;
		}

		String sql = prop.getProperty(id);
		jData jdata = new jData();
		ZPreparedStatement pstmtx = null;
		try {
			pstmtx = new ZPreparedStatement(sql);
			pstmtx.setString(1, value);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			// Close failures are swallowed so they cannot replace the result already returned or
			// the false from the catch.
			try {
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception e) {
			}
			jdata.close();
		}
	}

	/**
	 * Int twin of the overload above; 0 is treated as "no id" and returns false, so a row whose
	 * key is really 0 is never found.
	 */
	private static boolean gotoFirstPrepared(String id, int value) {
		if (!IntVerifier(value)) {
			return false;
		}

		String sql = prop.getProperty(id);
		jData jdata = new jData();
		ZPreparedStatement pstmtx = null;
		try {
			pstmtx = new ZPreparedStatement(sql);
			pstmtx.setInt(1, value);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception e) {
			}
			jdata.close();
		}
	}
	public static boolean avsnittExists(String prosjektid, String avsnittid) {
		jData sql = new jData();
		ZPreparedStatement pstmtx = null;
		try {
			pstmtx = new ZPreparedStatement("select 1 from avsnitt where avsnittid = ? and prosjektid = ?");
			// The parameter order must match the placeholders: avsnittid first, then prosjektid,
			// which is the reverse of the method's arguments.
			pstmtx.setString(1, avsnittid);
			pstmtx.setString(2, prosjektid);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception e) {
			}
			sql.close();
		}
	}

	public static boolean aktivitetExists(String prosjektid, String avsnittid, String aktivitetId) {
		jData sql = new jData();
		ZPreparedStatement pstmtx = null;
		try {
			pstmtx = new ZPreparedStatement(
					"select 1 from aktivitet where aktivitetid = ? and avsnittid = ? and prosjektid = ?");
			// Bound in placeholder order aktivitetid, avsnittid, prosjektid, the reverse of the
			// argument order.
			pstmtx.setString(1, aktivitetId);
			pstmtx.setString(2, avsnittid);
			pstmtx.setString(3, prosjektid);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception e) {
			}
			sql.close();
		}
	}

}
