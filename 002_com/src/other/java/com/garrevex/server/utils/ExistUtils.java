/*
 * Answers whether a record with a given key exists by running a one-parameter query and checking
 * whether it returns a first row. The queries for the named record kinds are loaded once, at class
 * load, from a properties resource keyed by lower-case kind names. The public wrappers pass a
 * fixed key, or a lowercased table name, to one of two private helpers: one binds a string key and
 * the other an int key. Each call opens its own jData connection and closes the statement and the
 * connection in a finally block. The two composite-key checks at the end use inline SQL instead of
 * the properties.
 */
package com.garrevex.server.utils;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.jData;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

public class ExistUtils {
	
	/**
	 * Filled by getProps during static initialisation. If the resource fails to load, the
	 * IOException is only printed and the set stays empty, so later key lookups find no query.
	 */
	private static Properties prop = getProps();
	
	private static Properties getProps(){
		
		prop = new Properties();
		
		try {
			prop.load(ResourceManager.getInputStream("resources/datasql/DoExistSql.properties"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return prop;
	}

	public static boolean doAvdelingExist(String avdelingid) {
		return gotoFirstPrepared("avdeling",avdelingid);
	}

	public static boolean doProjectExist(String prosjektid) {
		return gotoFirstPrepared("prosjekt",prosjektid);
	}
	
	public static boolean doSelgerExist(String selgerid) {
		return gotoFirstPrepared("selger", selgerid);
	}

	public static boolean doDimensjon1Exist(String dimensjon1id) {
		return gotoFirstPrepared("dimensjon1", dimensjon1id);
	}

	public static boolean doDimensjon2Exist(String dimensjon2id) {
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
	
	/**
	 * The table name is lowercased to match the property keys, so "Kunde" looks up the "kunde"
	 * query.
	 */
	public static boolean doRecordExist(int id, String table){
		return gotoFirstPrepared(table.toLowerCase(),id);
	}

	public static boolean doRecordExist(String id, String table){
		return gotoFirstPrepared(table.toLowerCase(),id);
	}
	
	/**
	 * A null or empty id returns false before any connection is opened.
	 */
	private static boolean StringVerifier(String id) {
		if ((id == null) || (id.length() == 0)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Only zero is treated as "no id". Negative ids are still queried.
	 */
	private static boolean IntVerifier(int id) {
		if (id == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Here id is the property key naming the query, and value is the record key. The loaded SQL
	 * must contain exactly one placeholder.
	 */
	private static boolean gotoFirstPrepared(String id,String value){
		if (StringVerifier(value) == false){
			return false;
		}
		String sql = prop.getProperty(id);
		jData jdata = new jData();
		PreparedStatement pstmtx = null;
		
		try {
			pstmtx = jdata.conn.prepareStatement(sql);
			pstmtx.setString(1, value);
			pstmtx.execute();
			// first() is false when the query returns no rows. Because an SQLException also yields
			// false, callers cannot tell a missing record from a failed query.
			return pstmtx.getResultSet().first();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
			
		} finally {
			// Errors while closing the statement are ignored, so jdata.close() below still runs.
			try
			{
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception localException) {
			}
			jdata.close();
		}
	}
	
	private static boolean gotoFirstPrepared(String id,int value){
		if (IntVerifier(value) == false){
			return false;
		}
		String sql = prop.getProperty(id);
		jData jdata = new jData();
		PreparedStatement pstmtx = null;
		
		try {
			pstmtx = jdata.conn.prepareStatement(sql);
			pstmtx.setInt(1, value);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
			
		} finally {
			try
			{
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception localException) {
			}
			jdata.close();
		}
	}

	/**
	 * The avsnitt is matched within its project. The bind order is avsnittid then prosjektid,
	 * following the placeholders rather than the parameter order. There is no empty-value check
	 * here, unlike the helpers above.
	 */
	public static boolean avsnittExists(String prosjektid, String avsnittid) {
		jData jdata = new jData();
		PreparedStatement pstmtx = null;
		try{
			String sql =  "select 1 from avsnitt where avsnittid = ? and prosjektid = ?";
			pstmtx = jdata.conn.prepareStatement(sql);
			pstmtx.setString(1, avsnittid);
			pstmtx.setString(2, prosjektid);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}finally{
			try
			{
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception localException) {
			}
			jdata.close();
		}
	}

	public static boolean aktivitetExists(String prosjektid, String avsnittid, String aktivitetId) {
		jData jdata = new jData();
		PreparedStatement pstmtx = null;
		try{
			// The aktivitet must match all three keys. The bind order follows the placeholders:
			// aktivitetid, avsnittid, prosjektid.
			String sql =  "select 1 from aktivitet where aktivitetid = ? and avsnittid = ? and prosjektid = ?";
			pstmtx = jdata.conn.prepareStatement(sql);
			pstmtx.setString(1, aktivitetId);
			pstmtx.setString(2, avsnittid);
			pstmtx.setString(3, prosjektid);
			pstmtx.execute();
			return pstmtx.getResultSet().first();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}finally{
			try
			{
				if (pstmtx != null) {
					pstmtx.close();
				}
			} catch (Exception localException) {
			}
			jdata.close();
		}
	}
}
