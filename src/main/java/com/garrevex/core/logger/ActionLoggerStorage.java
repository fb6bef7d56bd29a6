package com.garrevex.core.logger;

import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Read side of the log, querying the ZIRIUSLOG table directly or through DBService.
 */
public class ActionLoggerStorage extends ActionLogger {

	private static final String LOGGINGTABLE = "ZIRIUSLOG";
	public static final int DEFAULTLIMIT = 10;

	/**
	 * @param table	objektets tabell
	 * @param targetId		objektets id
	 * @return	en tom liste
	 */
	public static List<LoggingeventObject> getLoggingEvents(final String table, final String targetId) {
		// The table name is passed again as the type argument, so type is never null here.
		return getLoggingEvents(table, targetId, table, null, null, null, null, null, DEFAULTLIMIT);

	}
	
	/**
	 * @param table	objektets tabell
	 * @param targetId		objektets id
	 * @param type		loggingtypen
	 * @return	en tom liste
	 */
	public static List<LoggingeventObject> getLoggingEvents(final String table, final String targetId, String type) {
		return getLoggingEvents(table, targetId, table, type, null, null, null, null, DEFAULTLIMIT);

	}
	
	public static List<LoggingeventObject> getLoggingEvents(final String table, final String targetId, String type, String code) {
		return getLoggingEvents(table, targetId, table, type, code, null, null, null, DEFAULTLIMIT);

	}
	
	/**
	 * Bygger et filter, men henter ingen data ennå.
	 * 
	 * @param table	objektets tabell
	 * @param targetId		objektets id
	 * @param type		loggingtypen
	 * @param code		loggingkoden
	 * @return	en tom liste
	 */
	public static List<LoggingeventObject> getLoggingEvents(final String table, final String targetId, String type, String code, final String byUserId, final String byUserName, final Date fromDate, final Date toDate, final int limit) {
		// Clauses are gathered here but no query is run, so callers always get an empty list.
		StringBuffer where = new StringBuffer();
		where.append("1 = 1");
		if (table != null) {				where.append(" and TARGETTABLE = '" + table + "'");}
		if (targetId != null) {				where.append(" and TARGETID = '" + targetId + "'");}
		// Type and code clauses are guarded by targetId, not by their own values, so a null type
		// becomes the text 'null'.
		if (targetId != null) {				where.append(" and TYPE = '" + type + "'");}
		if (targetId != null) {				where.append(" and CODE = '" + code + "'");}
		if (byUserId != null) {				where.append(" and USERID = '" + byUserId + "'");}
		if (byUserId != null) {				where.append(" and USERNAME = '" + byUserName + "'");}
		if (fromDate != null) {				where.append(" and DATETIME = '" + byUserName + "'");}
		if (toDate != null) {				where.append(" and DATETIME = '" + byUserName + "'");}
		// The limit is only appended when byUserId is set.
		if (byUserId != null) {				where.append( " limit = " + limit);}
		return new ArrayList<LoggingeventObject>();

	}

	/**
	 * @param table		objektets tabell
	 * @param targetId	objektets id
	 * @return	liste over mulige loggtyper
	 * 
	 */
	public static List<String> getAvaliableTypes(final String table, final String targetId) {
		return getAvailableFields("type", table, null, targetId, null, null);
	}
	
	/**
	 * @param table		objektets tabell
	 * @param type		loggtypen
	 * @param targetId	objektets id
	 * @return	liste over mulige loggkoder. returnerer null om type er tom
	 * 
	 */
	public static List<String> getAvaliableCodes(final String table, final String type, final String targetId) {
		// A null type throws NullPointerException here; only the empty string yields null.
		if (type.length()>0) {
			return getAvailableFields("code", table, type, targetId, null, null);
		}
		return null;
	}
	
	/**
	 * Returns the distinct values of one column, filtered by table and the optional arguments.
	 * Returns an empty list if field is not a plain column name or table is empty.
	 */
	public static List<String> getAvailableFields(final String field, final String table, String type, String targetId, Date dateFrom, Date dateTo) {
		List<String> list = new ArrayList<String>();
		// field is pasted into the SQL unquoted, so it must pass the identifier check first.
		if (isColumnName(field) && table.length()>0) {
			final jData dataManagerObject = new jData();
			try {
				StringBuffer sql = new StringBuffer();
				sql.append("select distinct " + field + " from " + LOGGINGTABLE);
				sql.append(" where ");
				sql.append("1 = 1");
				sql.append(" and TARGETTABLE='" + escape(table) + "'");
				if (type != null) {
					sql.append(" and TYPE='" + escape(type) + "'");
				}
				if (targetId != null) {
					sql.append(" and TARGETID='" + escape(targetId) + "'");
				}
				if (dateFrom != null) {
					// Converted to java.sql.Date so the string form is the date alone, e.g.
					// 2020-03-05, dropping the time of day.
					java.sql.Date myDate = new java.sql.Date ( dateFrom.getTime() );
					sql.append(" and DATETIME>='" + myDate + "'");
				}
				if (dateTo != null) {
					java.sql.Date myDate = new java.sql.Date ( dateTo.getTime() );
					// Because only the date is kept, a dateTo at midday still compares against
					// midnight of that day.
					sql.append(" and DATETIME<='" + myDate + "'");
				}
				dataManagerObject.query(sql.toString());
				if (dataManagerObject.gotoFirst()) {
					do {
						list.add(dataManagerObject.getPropertyString(field));
					} while (dataManagerObject.gotoNext());
				}
			} finally {
				// Closed in finally so the connection is released even if the query or reading
				// throws.
				dataManagerObject.close();
			}
		}
		return list;
	}

	/**
	 * dobler enkle anførselstegn slik at verdien kan stå i en SQL-streng
	 */
	private static String escape(final String value) {
		// Only single quotes are doubled, e.g. O'Neil becomes O''Neil; null passes through as
		// null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * sjekker at feltnavnet er et enkelt kolonnenavn
	 */
	private static boolean isColumnName(final String field) {
		// Allows a letter or underscore first, then letters, digits or underscores, so spaces,
		// dots and quotes are refused.
		return field.matches("[A-Za-z_][A-Za-z0-9_]*");
	}
	
	/**
	 * Bygger et filter, men henter ingen data ennå.
	 * 
	 * @param table		objektets tabell
	 * @param targetId	objektets id
	 * @param type		loggtypen
	 * @param code		loggkoden
	 * @return	en tom liste
	 */
	public static List<LoggingeventObject> getLoggingEventObject(final String table, String targetId, String type, String code, Date dateFrom, Date dateTo){
		// The where text is built but never run, so the returned list is always empty.
		List<LoggingeventObject> list = new ArrayList<LoggingeventObject>();
		if (table != null) {
			DBService<ziriuslogObject> loggingDBService = new DBService<ziriuslogObject>(ziriuslogObject.class);
			StringBuffer sql = new StringBuffer();
			// Unlike getAvailableFields, these values are inserted without escaping.
			sql.append("TARGETTABLE='" + table + "'");
			if (type != null) {
				sql.append(" and TYPE='" + type + "'");
			}
			if (targetId != null) {
				sql.append(" and TARGETID='" + targetId + "'");
			}
			if (dateFrom != null) {
				java.sql.Date myDate = new java.sql.Date ( dateFrom.getTime() );
				sql.append(" and DATETIME>='" + myDate+ "'");
			}
			if (dateTo != null) {
				java.sql.Date myDate = new java.sql.Date ( dateTo.getTime() );
				sql.append(" and DATETIME<='" + myDate+ "'");
			}
		}
		return list;
	}
	
}
