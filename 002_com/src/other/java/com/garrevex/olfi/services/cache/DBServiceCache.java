/*
 * Loads one model row per key from a single table for the AbstractCache lookups, comparing the key
 * text with one column. More than one matching row raises InexactWhere. No matching row gives
 * null, which AbstractCache then stores as a known miss.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;

import java.util.List;

public class DBServiceCache<T, U extends GarrevexModel> extends AbstractCache<T, U> {

	private final String primaryKeyField;
	private final Class table;
	private final String tableName;

	public DBServiceCache(String primaryKeyField, Class<U> table) {
		this.primaryKeyField = primaryKeyField;
		this.table = table;
		// The table name is resolved once, through a DBService for the table class, and qualifies
		// the column in every where clause.
		this.tableName = new DBService<U>(table).getTable();
	}

	@Override
	public U loadObject(T key) {
		List<U> result = EntityService.getAll(table, buildWhereForKey(key));
		if (result.size() > 1) {
			throw new InexactWhere("buildWhereForKey returned an unexact query for Key: '" + key + "' (Results: " + result.size() + ")");
		}
		if (result.isEmpty()) {
			return null;
		}
		return result.get(0);
	}

	protected String buildWhereForKey(T key) {
		StringBuilder stringBuilder = new StringBuilder();
		// The key becomes text through String.valueOf, so a null key is compared as the text null,
		// and each single quote is doubled. For example, key O'Hara with field path gives
		// table.path='O''Hara'.
		stringBuilder.append(tableName).append(".").append(primaryKeyField).append("='").append(String.valueOf(key).replace("'", "''")).append("'");
		return stringBuilder.toString();
	}
	
	protected DBService<U> createService(Class table){
		return new DBService<U>(table);
	}

	/**
	 * This is unchecked, so callers such as CategoryRepNodeCache can catch it, repair the data and
	 * retry. loadObject throws it when a key matches several rows.
	 */
	public static class InexactWhere extends RuntimeException {

		public InexactWhere() {
		}

		public InexactWhere(String message) {
			super(message);
		}

		public InexactWhere(String message, Throwable cause) {
			super(message, cause);
		}

		public InexactWhere(Throwable cause) {
			super(cause);
		}

		public InexactWhere(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
			super(message, cause, enableSuppression, writableStackTrace);
		}
	}
}
