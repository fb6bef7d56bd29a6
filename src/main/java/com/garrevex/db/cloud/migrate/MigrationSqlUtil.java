/*
 * Prepares SELECT statements for the cloud database by wrapping in backticks every bare word that
 * is a column name of a table the statement names. Table names come from the FROM, JOIN, UPDATE
 * and INTO clauses. Their columns come from the local database model held by UpdateManager, or
 * from jDataServer's remote metadata when that gives none. Words inside literals or backticks,
 * words followed by "(" and SELECT keywords are left as they are. Results are kept in two
 * synchronized static caches, one per statement text and one per table.
 */
package com.garrevex.db.cloud.migrate;

import com.garrevex.db.cloud.jDataServer;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public final class MigrationSqlUtil {

	/**
	 * Takes the word after FROM, JOIN, UPDATE or INTO, together with any further comma-separated
	 * tables (each with an optional alias), so a schema.table name or a backticked name is captured
	 * as one token.
	 */
	private static final Pattern TABLE_NAME_PATTERN = Pattern
			.compile("(?i)\\b(?:from|join|update|into)\\s+([`A-Za-z0-9_\\.]+(?:(?:\\s+(?:as\\s+)?[A-Za-z0-9_]+)?\\s*,\\s*[`A-Za-z0-9_\\.]+)*)");
	/**
	 * Maps each input text to its prepared form, including unchanged ones. Nothing in this class
	 * removes entries, so the map grows with every distinct statement.
	 */
	private static final Map<String, String> sqlIdentifierFixCache = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Column names per upper-cased table name. An empty set from a failed lookup is cached too, so
	 * that table is not looked up again while the process runs.
	 */
	private static final Map<String, Set<String>> tableIdentifierCache = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	/**
	 * Words of the SELECT syntax. Where one is also a column name, a bare one in the statement is
	 * the keyword: a reserved word cannot stand bare as a column, and the others need no quotes.
	 */
	static final Set<String> SELECT_KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "DISTINCT", "FROM", "WHERE",
			"AND", "OR", "NOT", "XOR", "IN", "IS", "NULL", "LIKE", "REGEXP", "BETWEEN", "EXISTS", "AS", "ON", "USING",
			"JOIN", "INNER", "LEFT", "RIGHT", "OUTER", "CROSS", "NATURAL", "STRAIGHT_JOIN", "ORDER", "GROUP", "BY",
			"HAVING", "LIMIT", "OFFSET", "ASC", "DESC", "UNION", "ALL", "CASE", "WHEN", "THEN", "ELSE", "END",
			"INTERVAL", "DIV", "MOD", "FOR", "UPDATE", "KEY", "INDEX", "FORCE", "IGNORE", "USE", "TRUE", "FALSE",
			"BINARY", "COLLATE", "SEPARATOR", "DATE", "TIME", "TIMESTAMP", "DAY", "MONTH", "YEAR"));

	private MigrationSqlUtil() {
	}

	/**
	 * Null comes back as null. Text that does not start with select (in any case, after leading
	 * spaces) comes back unchanged and uncached. Otherwise the result is cached under the exact,
	 * untrimmed input text.
	 */
	public static String prepareSelectSqlForCloud(String sql) {
		if (sql == null)
			return null;

		String trimmed = sql.trim();
		if (!trimmed.regionMatches(true, 0, "select", 0, 6))
			return sql;

		if (sqlIdentifierFixCache.containsKey(sql))
			return sqlIdentifierFixCache.get(sql);

		Set<String> identifiers = getIdentifiersForSql(sql);
		if (identifiers.isEmpty()) {
			sqlIdentifierFixCache.put(sql, sql);
			return sql;
		}

		String preparedSql = quoteIdentifiersOutsideLiterals(sql, identifiers);
		sqlIdentifierFixCache.put(sql, preparedSql);
		return preparedSql;
	}

	/**
	 * Union of the columns of all named tables, so a word is quoted if it is a column of any of
	 * them, whichever table it refers to.
	 */
	private static Set<String> getIdentifiersForSql(String sql) {
		LinkedHashSet<String> identifiers = new LinkedHashSet<String>();
		List<String> tables = getTablesForIdentifierRepair(sql);
		for (int i = 0; i < tables.size(); i++) {
			identifiers.addAll(getIdentifiersForTable(tables.get(i)));
		}
		return identifiers;
	}

	private static List<String> getTablesForIdentifierRepair(String sql) {
		LinkedHashSet<String> tables = new LinkedHashSet<String>();
		Matcher matcher = TABLE_NAME_PATTERN.matcher(sql);
		while (matcher.find()) {
			// Example: "from a.t1 x, `t2` as y" captures "a.t1 x, `t2`". Each comma part keeps its
			// first word, and cleaning gives t1 and t2.
			String[] parts = matcher.group(1).split(",");
			for (int j = 0; j < parts.length; j++) {
				String cleaned = cleanTableName(parts[j].trim().split("\\s+")[0]);
				if (cleaned.length() != 0)
					tables.add(cleaned);
			}
		}
		return new ArrayList<String>(tables);
	}

	/**
	 * Strips backticks and any schema prefix, so `db`.`t1` becomes t1. A token starting with "("
	 * yields the empty string, which the caller drops.
	 */
	private static String cleanTableName(String tableName) {
		if (tableName == null)
			return "";
		String cleaned = tableName.trim();
		if (cleaned.startsWith("("))
			return "";
		if (cleaned.endsWith(","))
			cleaned = cleaned.substring(0, cleaned.length() - 1);
		cleaned = cleaned.replace("`", "");
		int dot = cleaned.lastIndexOf('.');
		if (dot >= 0)
			cleaned = cleaned.substring(dot + 1);
		return cleaned;
	}

	/**
	 * Tries the local DdlUtils model first, with findTable's case-insensitive lookup. It asks the
	 * remote server only when that finds no columns.
	 */
	private static Set<String> getIdentifiersForTable(String tableName) {
		String cacheKey = tableName.toUpperCase();
		if (tableIdentifierCache.containsKey(cacheKey))
			return tableIdentifierCache.get(cacheKey);

		LinkedHashSet<String> identifiers = new LinkedHashSet<String>();
		try {
			if (UpdateManager.INSTANCE.getDbpool() != null && UpdateManager.INSTANCE.getDbpool().getDatabase() != null) {
				Table table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tableName, false);
				if (table != null) {
					Column[] columns = table.getColumns();
					for (int i = 0; i < columns.length; i++) {
						identifiers.add(columns[i].getName().toUpperCase());
					}
				}
			}
		} catch (Exception ex) {
			// Keep identifier detection best-effort; SQL preparation should not fail on metadata lookup.
		}

		if (identifiers.isEmpty()) {
			try {
				List<com.garrevex.db.metaData.Column> columns = jDataServer.getMetaDataFromRemoteServer(tableName);
				for (int i = 0; i < columns.size(); i++) {
					com.garrevex.db.metaData.Column column = columns.get(i);
					if (column.getColumnName() != null)
						identifiers.add(column.getColumnName().toUpperCase());
				}
			} catch (Exception ex) {
				// Keep identifier detection best-effort; SQL preparation should not fail on metadata lookup.
			}
		}

		tableIdentifierCache.put(cacheKey, identifiers);
		return identifiers;
	}

	/**
	 * With columns NAME and ID, select Name, count(id) from kunde k where k.name = 'Name' becomes
	 * select `Name`, count(`id`) from kunde k where k.`name` = 'Name'. Here count is no column,
	 * the dot splits k.name into two words, and the literal stays as it was.
	 */
	private static String quoteIdentifiersOutsideLiterals(String sql, Set<String> identifiers) {
		StringBuilder result = new StringBuilder(sql.length() + identifiers.size() * 2);
		boolean inSingleQuote = false;
		boolean inDoubleQuote = false;
		boolean inBacktick = false;
		int i = 0;

		while (i < sql.length()) {
			char ch = sql.charAt(i);

			if (inSingleQuote) {
				result.append(ch);
				// Two single quotes inside a literal, as in 'it''s', are an escaped quote, so the
				// literal continues.
				if (ch == '\'' && i + 1 < sql.length() && sql.charAt(i + 1) == '\'') {
					result.append(sql.charAt(i + 1));
					i += 2;
					continue;
				}
				if (ch == '\'')
					inSingleQuote = false;
				i++;
				continue;
			}

			// Double-quoted and backticked spans have no escape handling, and the next matching
			// quote ends them.
			if (inDoubleQuote) {
				result.append(ch);
				if (ch == '"')
					inDoubleQuote = false;
				i++;
				continue;
			}

			if (inBacktick) {
				result.append(ch);
				if (ch == '`')
					inBacktick = false;
				i++;
				continue;
			}

			if (ch == '\'') {
				inSingleQuote = true;
				result.append(ch);
				i++;
				continue;
			}
			if (ch == '"') {
				inDoubleQuote = true;
				result.append(ch);
				i++;
				continue;
			}
			if (ch == '`') {
				inBacktick = true;
				result.append(ch);
				i++;
				continue;
			}

			// Characters that cannot start a word, such as a leading digit, are copied one at a
			// time below.
			if (Character.isLetter(ch) || ch == '_') {
				int start = i;
				i++;
				while (i < sql.length()) {
					char tokenChar = sql.charAt(i);
					if (Character.isLetterOrDigit(tokenChar) || tokenChar == '_')
						i++;
					else
						break;
				}
				String candidate = sql.substring(start, i);
				// Names are compared in upper case, so column "Name" matches "NAME". A matching
				// word directly followed by "(" is left alone as a function call, and so is a
				// keyword that equals a column name.
				if (identifiers.contains(candidate.toUpperCase()) && !isFunctionCall(sql, i)
						&& !SELECT_KEYWORDS.contains(candidate.toUpperCase()))
					result.append('`').append(candidate).append('`');
				else
					result.append(candidate);
				continue;
			}

			result.append(ch);
			i++;
		}

		return result.toString();
	}

	/**
	 * Skips whitespace after the word, so "count (x)" also counts as a call.
	 */
	private static boolean isFunctionCall(String sql, int index) {
		int i = index;
		while (i < sql.length() && Character.isWhitespace(sql.charAt(i)))
			i++;
		return i < sql.length() && sql.charAt(i) == '(';
	}

}
