/*
 * Lists the tables of the current database and runs OPTIMIZE TABLE or REPAIR TABLE on a set of
 * them, printing each result row to standard output with every column padded or cut to 30
 * characters. Each method opens its own jData, runs one statement, walks the rows with gotoFirst
 * and gotoNext, and closes the jData in a finally block. Table names are joined with commas, so
 * one statement covers the whole set.
 */
package com.garrevex.db.optimizer;

import com.garrevex.db.jData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DBTableOptimizer {

	/**
	 * Column 1 of each SHOW TABLES row is collected; gotoFirst is false when there are no rows, so
	 * an empty database gives an empty set.
	 */
	public static Set<String> listAllTables() {
		final Set<String> tables = new HashSet<String>();
		final jData sql = new jData();
		try {
			sql.query("show tables");
			if (sql.gotoFirst())
				do {
					tables.add(sql.getPropertyString(1));
				} while (sql.gotoNext());
		} finally {
			sql.close();
		}
		return tables;
	}

	public static void optimzeTable(final String tableToOptimize) {
		// The single name is wrapped in a one-element set so the set overload builds and runs the
		// statement.
		optimzeTable(new HashSet<String>() {
			{
				add(tableToOptimize);
			}
		});
	}

	public static void optimzeTable(final Set<String> tablesToOptimize) {
		// An empty set returns before any jData is opened, so no statement without a table name is
		// sent.
		if (tablesToOptimize.isEmpty())
			return;

		final StringBuilder tableList = new StringBuilder();
		// The flag puts commas only between names: a set holding a and b gives a,b, in the set's
		// iteration order.
		boolean first = true;
		for (final String s : tablesToOptimize) {
			if (first)
				first = false;
			else
				tableList.append(",");
			tableList.append(s);
		}

		final jData sql = new jData();
		try {
			System.out.println("OPTIMIZE TABLE " + tableList);
			sql.query("OPTIMIZE TABLE " + tableList);
			if (sql.gotoFirst())
				do {
					// Columns are numbered from 1; + "" turns a null value into the text null
					// before padding.
					for (int i = 1; i <= sql.getColumnCount(); i++)
						System.out.print(makeStringSetLength(sql.getProperty(i) + "", 30) + "\t");
					System.out.print("\r\n");
				} while (sql.gotoNext());
		} finally {
			sql.close();
		}
	}

	/**
	 * Builds and prints the statement like optimzeTable but with REPAIR TABLE, and has no early
	 * return for an empty set.
	 */
	public static void repairTable(final Set<String> table) {

		final StringBuilder tableList = new StringBuilder();
		boolean first = true;
		for (final String s : table) {
			if (first)
				first = false;
			else
				tableList.append(",");
			tableList.append(s);
		}

		final jData sql = new jData();
		try {
			System.out.println("REPAIR TABLE " + tableList);
			sql.query("REPAIR TABLE " + tableList);
			if (sql.gotoFirst())
				do {
					for (int i = 1; i <= sql.getColumnCount(); i++)

						System.out.print(makeStringSetLength(sql.getProperty(i) + "", 30) + "\t");
					System.out.print("\r\n");
				} while (sql.gotoNext());
		} finally {
			sql.close();
		}
	}

	/**
	 * copyOf cuts longer input and pads shorter input with zero chars, which fill turns into
	 * spaces: (abc, 5) gives abc plus two spaces, (abcdefg, 4) gives abcd. A negative length makes
	 * copyOf throw NegativeArraySizeException.
	 */
	public static String makeStringSetLength(final String input, final int length) {
		final char[] copyOf = Arrays.copyOf(input.toCharArray(), length);
		if (input.length() < length)
			Arrays.fill(copyOf, input.length(), length, ' ');

		return new String(copyOf);
	}

}
