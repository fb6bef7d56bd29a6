package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;

import java.util.List;

/**
 * Builds upon the functionality of DBService.
 * 
 * <p>
 * Each generic element will be cached by the a primaryKey.
 *
 * @param <T>	type of the key to cache item on
 * @param <U>	type of the cached object (table to get from)
 */
public class DBServiceCache<T, U extends GarrevexModel> extends AbstractCache<T, U>
{
	private final String primaryKeyField;
	private final Class table;
	private final String tableName;

	/**
	 *
	 * @param primaryKeyField	field to compare to when loading
	 * @param table Class of the DBService to create for loading
	 */
	public DBServiceCache(String primaryKeyField, Class<U> table)
	{
		this.primaryKeyField = primaryKeyField;
		this.table = table;

		// The table name is looked up once so each key query can qualify the field as table.field.
		tableName = new DBService<>(table).getTable();
	}

	@Override
	public U loadObject(T key)
	{
		List<U> result = EntityService.getAll(table, buildWhereForKey(key));

		// the first match is used
		if (!result.isEmpty())
		{
			// When several rows match, the first in query order wins and the rest are ignored.
			return result.get(0);
		}

		return null;
	}

	/**
	 * Override this if you have a where clause to your key.
	 *
	 * @param key The cache key to turn into a where clause
	 * @return a where clause that will return the correct U (1 and only 1).
	 */
	protected String buildWhereForKey(T key)
	{
		// Builds table.field='key'; a key of O'Neil becomes 'O''Neil'. A null key becomes the text
		// 'null'.
		StringBuilder stringBuilder = new StringBuilder();
		// quotes in the key are doubled to keep the literal intact
		stringBuilder.append(tableName).append(".").append(primaryKeyField).append("='").append(String.valueOf(key).replace("'", "''")).append("'");
		return stringBuilder.toString();
	}

	/**
	 * hides the creation of DbService to allow for custom implementations
	 *
	 * @param table The type of the DBService to create
	 * @return created DBService to query against
	 */
	protected DBService<U> createService(Class table)
	{
		return new DBService<>(table);
	}

	/**
	 * Unchecked exception for a where clause that does not pick out exactly one row; subclasses
	 * may catch it and retry.
	 */
	public static class InexactWhere extends RuntimeException
	{

		public InexactWhere()
		{
		}

		public InexactWhere(String message)
		{
			super(message);
		}

		public InexactWhere(String message, Throwable cause)
		{
			super(message, cause);
		}

		public InexactWhere(Throwable cause)
		{
			super(cause);
		}

		public InexactWhere(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
		{
			super(message, cause, enableSuppression, writableStackTrace);
		}
	}
}
