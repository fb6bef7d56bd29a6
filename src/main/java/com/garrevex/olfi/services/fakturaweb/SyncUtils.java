/*
 * Keeps the bookkeeping for synchronising local tables with the remote service: last-sync
 * timestamps, object versions, UUID mappings and the links between local primary keys and external
 * ids. Timestamps and versions live in the config property store, under a category built from one
 * of the prefix fields plus the table name. Timestamps are written and parsed with the pattern
 * yyyy.MM.dd HH.mm.ss. Id mappings go through the singleton FakturawebSyncIdCacher, and currency
 * lookups go through FakturawebCurrencyCache. The reset methods remove stored values and then
 * clear the id cache, so cached mappings do not outlive them.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.ConfigClient;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBTools;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebCurrencyCache;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.server.utils.ExistUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

public class SyncUtils {
	public static String varer = "WebVareSync";
	public static String kontokoder = "web_kontokode";
	public static String enhet = "web_enhet";
	/**
	 * Each prefix is joined directly to a table name to form a property-store category, for
	 * example syncDate followed by the table name.
	 */
	public static String syncDate = "WebSyncDate";
	public static String ServersyncDate = "ServerSyncDate";

	public static String websync_version = "websync_version";
	public static String websync_uuid = "websync_uuid";

	/**
	 * Returns the stored local sync time as text, or a fixed early default when none is stored, so
	 * callers always receive a value in the parse pattern.
	 */
	public static String getLastSync(String table) {
		String value = ConfigManager.getPropertyStore().getValue(false, false,
				syncDate + table, syncDate + table);
		if (value != null)
			return value;
		else
			return "1980.01.01 00.00.00";
	}

	public static String getLastSyncServer(String table) {
		String value = ConfigManager.getPropertyStore().getValue(false, false,
				ServersyncDate + table, ServersyncDate + table);
		if (value != null)
			return value;
		else
			return "1980.01.01 00.00.00";
	}

	/**
	 * Parses the server timestamp with the same pattern used to write it; a value that does not
	 * parse is printed and null is returned.
	 */
	public static Date getLastSyncDateServer(String table) {
		String lastSync = getLastSyncServer(table);
		if (lastSync == null)
			lastSync = "1980.01.01 00.00.00";
		SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
		try {
			return outputDate.parse(lastSync);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getCompanyDefaultMvaCodeId() {
		return 1;

	}

	/**
	 * Works like getLastSyncDateServer but reads the local timestamp, and it also prints the raw
	 * value.
	 */
	public static Date getLastSyncDate(String table) {
		String lastSync = getLastSync(table);
		System.out.println("verdi: " + lastSync);
		if (lastSync == null)
			lastSync = "1980.01.01 00.00.00";
		SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
		try {
			return outputDate.parse(lastSync);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Records the local time first and then the server time for the same table.
	 */
	public static void setLastSyncLocalAndServer(String table) {
		setLastSync(table);
		setLastSyncServer(table);
	}

	/**
	 * The local time comes from the database clock through getNowDate, not from the JVM clock.
	 */
	public static void setLastSync(String table) {
		ConfigManager.getPropertyStore().putValue(false, false, syncDate + table, getNowDate(),
				syncDate + table);

	}

	/**
	 * Stores the epoch formatted in the JVM's default time zone, so a later read treats everything
	 * since then as not yet synchronised.
	 */
	public static void resetSyncDate(String table) {
		ConfigManager.getPropertyStore().putValue(false, false, syncDate + table,
				formatDateTime(new Date(0)), syncDate + table);

	}

	/**
	 * Starts from the JVM clock and replaces it with the server's time when the call succeeds; on
	 * failure the error is printed and the JVM time is stored. Clearing the time zone makes the
	 * conversion use the default zone instead of shifting by the server's offset.
	 */
	public static void setLastSyncServer(String table) {
		Date d = new Date();

		try {
			ConfigClient cc = new ConfigClient(SyncConUtils.getConnection());
			XMLGregorianCalendar serverTime = cc.getServerTime();
			serverTime.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			d = serverTime.toGregorianCalendar().getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ConfigManager.getPropertyStore().putValue(false, false, ServersyncDate + table,
				formatDateTime(d), ServersyncDate + table);

	}

	public static void setLastSyncOneWeekBack(String table) {
		ConfigManager.getPropertyStore().putValue(false, false, syncDate + table, getNowDateOneWeekBack(),
				syncDate + table);
	}

	/**
	 * Takes the database time and steps back one calendar week; a database time of Wednesday noon
	 * gives the previous Wednesday noon.
	 */
	public static String getNowDateOneWeekBack() {
		Timestamp timeStampFromDatabase = DBTools.getTimeStampFromDatabase();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(timeStampFromDatabase);
		// subtract a week
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		
		return formatDateTime(calendar.getTime());
	}

	public static String getNowDate() {
		Timestamp timeStampFromDatabase = DBTools.getTimeStampFromDatabase();
		return formatDateTime(timeStampFromDatabase);
	}

	/**
	 * Returns null after printing the error if formatting fails, for example on a null date.
	 */
	public static String formatDateTime(Date time) {
		SimpleDateFormat outputDate = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");

		try {
			return outputDate.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void setSyncKeyPair(ObjectDataKey key, String externalKey) {
		setSyncKeyPair(key.getDbkey(), externalKey, key.getTable());
	}

	public static void setSyncKeyPair(ObjectDataKey key, long externalKey) {
		setSyncKeyPair(key.getDbkey(), externalKey, key.getTable());
	}

	/**
	 * The external key text must parse as a long, otherwise a NumberFormatException reaches the
	 * caller.
	 */
	public static void setSyncKeyPair(String dbkey, String externalKey, String table) {
		FakturawebSyncIdCacher.getInstance().setExternalKey(table, dbkey, Long.parseLong(externalKey));
	}

	/**
	 * Converts the long to text only so that the string overload can parse it back.
	 */
	public static void setSyncKeyPair(String dbkey, long externalKey, String table) {
		setSyncKeyPair(dbkey, Long.toString(externalKey), table);
	}

	public static String getExtId(ObjectDataKey key) {
		return getExtId(key.getDbkey(), key.getTable());
	}

	public static String getExtId(int id, String table) {
		return getExtId(Integer.toString(id), table);
	}

	/**
	 * Returns the cached external key as a decimal string, or null when the table and id have no
	 * mapping.
	 */
	public static String getExtId(String id, String table) {
		Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(table, id);
		if (externalKey != null)
			return "" + externalKey;
		else
			return null;

	}

	/**
	 * Reverse lookup that accepts any object whose toString parses as a long, such as a Long 42 or
	 * the string "42"; null gives null.
	 */
	public static String getIntId(Object id, String table) {
		if (id == null)
			return null;
		return FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(table, Long.parseLong(id.toString()));
	}

	public static long getSyncVersion(ObjectDataKey key) {
		return getSyncVersion(key.getDbkey(), key.getTable());
	}

	/**
	 * A version is stored under the id inside the category websync_version plus table, and a
	 * missing value reads as 0.
	 */
	public static long getSyncVersion(Object id, String table) {
		String value = ConfigManager.getPropertyStore().getValue(false, false, id.toString(),
				websync_version + table);
		if (value == null)
			return 0;
		else
			return new Long(value);
	}

	public static void setSyncVersion(ObjectDataKey key, Integer serverObjectVersion) {
		ConfigManager.getPropertyStore().putValue(false, false, key.getDbkey(), serverObjectVersion.toString(),
				websync_version + key.getTable());
	}

	public static String getID_from_UUID(String uuid, String table) {
		String value = ConfigManager.getPropertyStore().getValue(false, false, uuid, websync_uuid + table);
		if (value == null)
			return null;
		else
			return value;
	}

	/**
	 * The UUID is the property name and the local key is the value, so getID_from_UUID can look up
	 * a local id by UUID.
	 */
	public static void setUUID(ObjectDataKey key, String uuid) {
		ConfigManager.getPropertyStore().putValue(false, false, uuid, key.getDbkey(),
				websync_uuid + key.getTable());
	}

	public static void setSyncVersion(String internalID, Integer serverObjectVersion, String table) {
		ConfigManager.getPropertyStore().putValue(false, false, internalID, serverObjectVersion.toString(),
				websync_version + table);
	}

	/**
	 * Setting a null external key is how a mapping is removed.
	 */
	public static void deleteByInternalID(String id, String table) {
		FakturawebSyncIdCacher.getInstance().setExternalKey(table, id, null);
	}

	public static void setSyncDeletetForObject(ObjectDataKey key) {
		deleteByInternalID(key.getDbkey(), key.getTable());
	}

	/**
	 * Removes versions, ids and sync timestamps for one table, then clears the whole id cache, not
	 * only that table's entries.
	 */
	public static void setSyncDeletetAllForObject(String table) {
		ConfigManager.getPropertyStore().removeAllValuesFromCategory(false, false, websync_version + table);
		ConfigManager.getPropertyStore().removeAllValuesFromCategory(false, false, "websync_id" + table);
		ConfigManager.getPropertyStore().removeAllValuesFromCategory(false, false, syncDate + table);
		FakturawebSyncIdCacher.getInstance().clearCache();
	}

	/**
	 * Deletes the matching rows straight from the property table by type pattern; the finally
	 * block closes the data object even if the delete throws, and the cache is cleared afterwards.
	 */
	public static void setSyncDeletetAll() {
		jData dt = new jData();
		try {
			dt.queryUpdateIntNoWarning("delete  FROM rep_props WHERE PROP_TYPE_ID LIKE '%ziriuspropswebsync%'");
		} finally {
			dt.close();
		}
		FakturawebSyncIdCacher.getInstance().clearCache();
	}

	/**
	 * Maps a currency code to its id; errors from the cache reach the caller.
	 */
	public static int getCurrencyId(String cid) throws Exception {
		return FakturawebCurrencyCache.getInstance().getCurrencyFromCode(cid).getCurrencyId();
	}

	public static String getCurrencyCode(int cid) throws Exception {
		return FakturawebCurrencyCache.getInstance().getCurrencyCodeFromId(cid);
	}

	/**
	 * A local record that no longer exists also loses its external mapping, so later lookups stop
	 * resolving to the deleted row.
	 */
	public static boolean doLocalRecordExist(String id, String table) {
		if (ExistUtils.doRecordExist(id, table)) {
			return true;
		} else {
			deleteByInternalID(id, table);
			return false;
		}
	}

	public static void resetCompany() {
		setSyncDeletetAll();

	}

}
