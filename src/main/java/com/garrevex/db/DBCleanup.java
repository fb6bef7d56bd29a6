/*
 * Runs bulk SQL cleanup through jData over maps from table name to an ordered column list.
 * fixInvalidWhiteSpaces turns tabs and line breaks into spaces and trims each listed column.
 * swapFieldsUpward moves values toward earlier columns wherever an earlier column is null or
 * empty. The two public maps are default inputs for these methods, and each column pass or table
 * pass opens its own jData and closes it in finally.
 */
package com.garrevex.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBCleanup {

	/**
	 * Table to columns for whitespace cleanup, filled by an instance initializer of an anonymous
	 * HashMap when the class loads; the map stays modifiable.
	 */
	public static final Map<String, List<String>> defaultWhiteSpacesFixList = new HashMap<String, List<String>>() {
		{
			put("kunde",
					Arrays.asList("navn", "orgnr", "eannr", "adresse1", "adresse2", "adresse3", "postnrid",
							"poststed"));
			put("leverandor",
					Arrays.asList("navn", "orgnr", "eannr", "adresse1", "adresse2", "adresse3", "postnrid",
							"poststed"));
			put("selger", Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed"));
			put("varer", Arrays.asList("varenavn", "sokenavn"));
			put("avdeling",
					Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed"));
			put("bankkonto", Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "poststed"));
			put("dimensjon1",
					Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed"));
			put("dimensjon2",
					Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed"));
			put("firma", Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed",
					"telefon", "telefax", "email", "webadresse", "orgnr", "edilokasjon"));
			put("lager",
					Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed", "telefon",
							"telefax", "kontaktperson", "email"));
			put("leveringsadr",
					Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed", "landid"));
			put("prosjekt", Arrays.asList("navn", "adresse1", "adresse2", "adresse3", "postnrid", "poststed",
					"telefon", "telefax", "mobil", "email"));
			put("kontaktpers", Arrays.asList("navn", "mobilnr", "email"));
		}
	};
	/**
	 * Table to address columns, listed first to last. The second put of firma replaces the first
	 * with the same list, so the map holds 11 keys.
	 */
	public static final Map<String, List<String>> defaultSwapFieldsUpwardFixList = new HashMap<String, List<String>>() {
		{
			put("kunde", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("leverandor", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("selger", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("avdeling", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("bankkonto", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("dimensjon1", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("dimensjon2", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("firma", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("firma", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("lager", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("leveringsadr", Arrays.asList("adresse1", "adresse2", "adresse3"));
			put("prosjekt", Arrays.asList("adresse1", "adresse2", "adresse3"));
		}
	};
	/**
	 * $t is the table and $c the column. \r\n is replaced before \n so a Windows line break
	 * becomes one space, and TRIM runs last to strip spaces the replacements leave at either end.
	 */
	private static final List<String> whiteSpacesStatements = Arrays.asList(
			"update $t set $c = REPLACE($c, '\t', ' ')",
			"update $t set $c = REPLACE($c, '\r\n', ' ')",
			"update $t set $c = REPLACE($c, '\n', ' ')",
			"update $t set $c = TRIM($c)");

	public static void fixInvalidWhiteSpaces(Map<String, List<String>> clientTableAndColumnMapping) {
		for (String table : clientTableAndColumnMapping.keySet()) {
			fixInvalidWhiteSpacesInTable(table, clientTableAndColumnMapping.get(table));
		}

	}

	public static void fixInvalidWhiteSpacesInTable(String tableName, List<String> columnsToFix) {
		System.out.println("Fixing table: " + tableName);
		for (String column : columnsToFix) {
			fixInvalidWhiteSpacesInColumn(tableName, column);
		}
	}

	public static void fixInvalidWhiteSpacesInColumn(String tableName, String columnName) {
		System.out.println("Fixing column: " + columnName + " of table " + tableName);
		jData sql = new jData();
		try {
			for (String statment : whiteSpacesStatements) {
				// [$] matches a literal dollar sign, which would otherwise be an end anchor; the
				// names go into the SQL unquoted.
				statment = statment.replaceAll("[$]t", tableName).replaceAll("[$]c", columnName);
				System.out.println("runing cleanup statment: " + statment);
				sql.queryUpdateIntNoWarning(statment);
			}
		} finally {
			sql.close();
		}
	}

	public static void swapFieldsUpward(Map<String, List<String>> clientTableAndColumnMapping) {
		for (String table : clientTableAndColumnMapping.keySet()) {
			swapUpward(table, clientTableAndColumnMapping.get(table));
		}
	}

	public static void swapUpward(String tableName, List<String> fields) {
		jData sql = new jData();
		try {
			// Pairs are walked from last to first, for [a1,a2,a3] first (a2,a3) and then (a1,a2).
			// Each update swaps the pair through the MySQL variable @temp where the earlier column
			// is null or empty. Example: a1='', a2='', a3='X' gives a2='X', a3='' and then a1='X',
			// a2=''.
			for (int i = fields.size() - 1; i > 0; i--) {
				String before = fields.get(i - 1);
				String after = fields.get(i);
				String query = "update " + tableName + " SET " + before + " = (@temp:=" + before
						+ "), " + before + " = " + after + ", " + after + " = @temp where (" + before
						+ " is null or " + before + " = '')";
				sql.queryUpdateInt(query);
			}
		} finally {
			sql.close();
		}

	}
}
