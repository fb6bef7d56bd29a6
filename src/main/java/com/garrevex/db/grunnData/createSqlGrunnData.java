/*
 * Dumps database tables to text and loads base data back into them. getSqlForTable builds an
 * "X"-marked INSERT header plus one value tuple per row, getCsvForTable builds semicolon-separated
 * rows, and writeSqlForTable streams full INSERT statements into a temp-dir .sql file; all three
 * can also write BLOB columns to separate files listed in filliste. Loading goes the other way:
 * createGrunndataForTable reads the classpath resource sql/<table>.sql through readTextFromFile,
 * splits it into rows and runs each as an insert through a jData from the given provider. The
 * static database field caches metadata across writeSqlForTable calls, and INSTANCE supplies the
 * class loader used for resource lookup.
 */
package com.garrevex.db.grunnData;

import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dataBase;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.util;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.server.db.DbUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

public class createSqlGrunnData {

	/**
	 * Runs the empty jbInit; any exception there is only printed, so construction does not fail
	 * because of it.
	 */
	public createSqlGrunnData() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String JDBC_DRIVER = "com.mysql.jdbc.Driver";
	/**
	 * Metadata cache filled lazily by writeSqlForTable on first use and then shared by all later
	 * calls; nothing in this class refreshes it.
	 */
	public static dataBase database;

	/**
	 * Clears the table before reloading it from its resource file. For rapporter only rows with
	 * system=1 or no navn are removed, and the row with RAPPORTERID 'logo' is always kept, so
	 * other rows survive the reload. The delete uses its own jData, which is closed before
	 * createGrunndataForTable opens another.
	 */
	public static void createAndDeleteGrunndataForTable(String table, JDataProvider provider) {
		jData jdata = provider.createJData();
		try {
			if (table.equalsIgnoreCase("rapporter")) {
				jdata.queryUpdateIntNoWarning("DELETE FROM " + table + " where RAPPORTERID!='logo' and (system=1 or navn is null)");
			}
			else {
				jdata.queryUpdateIntNoWarning("DELETE FROM " + table);
			}
		}
		finally {
			jdata.close();
		}
		createGrunndataForTable(table, provider);
	}

	/**
	 * Loads without deleting first.
	 */
	public static void createGrunndataForTable(String table, JDataProvider provider) {
		createGrunndataForTable(table, false, provider);
	}
	/**
	 * Only deletes: it removes the system_sok rows for one grid table, or all rows when gridTable
	 * is null, and inserts nothing.
	 */
	public static void createAndDeleteGrunndataSystemSokGridFelter(String gridTable, JDataProvider provider) {
		jData jdata = provider.createJData();
		try {

			// If the metadata lookup throws, the error is printed and the delete is still
			// attempted; if no system_sok table is found, the method returns and the finally block
			// still closes jdata.
			try {
				// Check if table exists
				DatabaseMetaData dbm = jdata.conn.getMetaData();
				String[] types = { "TABLE" };
				ResultSet rs = dbm.getTables(null, null, "system_sok", types);
				if (!rs.next()) {
					System.out.println("Table doesn't exist - returning!");
					return;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			String tableWhere = "";
			if (gridTable != null) {
				// Single quotes are doubled, so a name like o'k becomes TABELL='o''k'.
				tableWhere = " where TABELL='" + gridTable.replace("'", "''") + "'";
			}
			jdata.queryUpdateIntNoWarning("DELETE FROM system_sok " + tableWhere);
		}
		finally {
			jdata.close();
		}
	}
	/**
	 * system_versjon is never loaded here. deletefirst clears the table in the same jData before
	 * the inserts, while a missing resource leaves the table untouched.
	 */
	public static void createGrunndataForTable(String table, boolean deletefirst, JDataProvider provider) {
		if (table.equalsIgnoreCase("system_versjon")) {
			return;
		}
		String sqlScript = getSqlgrunndata(table);

		String insert = "";
		if (sqlScript != null) {
			// The text splits on ";\n", the row separator getSqlForTable writes. Part 0 is the
			// "X"-marked INSERT header and each later part is one " ('a','b')" value tuple.
			// getSqlForTable writes a newline inside a value as \n, so no value splits a row.
			String[] parts = sqlScript.split(";\n");
			// split drops trailing empty strings, so this is reached only when the text is nothing
			// but separators; an empty file gives one empty part instead.
			if (parts.length == 0) {
				return;
			}
			else {
				try {
					//Undersøker om det første tegnet er X
					if (parts[0].substring(0, 1).equalsIgnoreCase("X")) {
						// Drops the X and the last character of the header, e.g. "XINSERT INTO t
						// (a,b) VALUES" gives "INSERT INTO t (a,b) VALUE". An empty part 0 makes
						// substring throw, and the catch leaves insert empty.
						insert = parts[0].substring(1, parts[0].length() - 1);
					}

				}
				catch (Exception e) {
				}
				jData jdata = provider.createJData();
				try {
					if (deletefirst) {
						jdata.queryUpdateIntNoWarning("delete from " + table);
					}
					// Without an X header insert stays empty, and every part, including the first,
					// must be a complete statement on its own.
					int ant = parts.length;
					int start = 0;
					if (insert.length() != 0) { //første del er insert-linjen, verdiene starter på neste
						start = 1;
					}
					for (int index = start; index < ant; index++) {
						String sql = parts[index];
						if (sql != null) {
							sql = sql.replace("ZXZ'", "\\'"); // ZXZ' er et anførselstegn merket av getSqlForTable
							// One statement per row, e.g. "INSERT INTO t (a,b) VALUE" + "
							// ('1','x')".
							jdata.queryUpdateIntNoWarning(insert + sql);
						}

					}

				}
				finally {
					jdata.close();
				}
			}
		}
	}

	/**
	 * Looks up sql/<table>.sql on the classpath; returns null when it is absent or reading fails,
	 * and any exception is swallowed.
	 */
	public static String getSqlgrunndata(String table) {
		String text = null;
		try {
			text = readTextFromFile("sql/" + table + ".sql");
		}
		catch (Exception ex) {
		}

		if (text != null) {
			return text;
		}
		return null;
	}

	public static void getSqlForTable(Connection dbConn, StringBuffer result, String tableName) {
		getSqlForTable(dbConn, result, tableName, false, null, null);
	}

	/**
	 * Builds CSV-like text: a header of column names joined by ";" is written once, before the
	 * first row, then each row's values in single quotes joined by ";" and ended by ";\n". NULL,
	 * DATETIME and BLOB values become empty fields, so two null columns give ";;". An empty table
	 * adds nothing, not even the header. SQL errors are printed, and whatever was already appended
	 * stays in result.
	 */
	public static void getCsvForTable(Connection dbConn, StringBuffer result, String tableName, boolean files, List filliste, String path) {

		try {
			String primary = "";

			try {
				// Takes the first primary-key column. r.first() needs a scrollable result; on any
				// failure primary stays empty, and the later BLOB file write then fails silently
				// inside its catch.
				ResultSet r = dbConn.getMetaData().getPrimaryKeys(null, null, tableName);
				r.first();
				primary = r.getString("COLUMN_NAME");
			}
			catch (Exception ex) {
			}
			PreparedStatement stmt = dbConn.prepareStatement("SELECT * FROM " + tableName);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();
			boolean forste = true;
			while (rs.next()) {
				StringBuffer felter = new StringBuffer();
				StringBuffer verdier = new StringBuffer();
				for (int i = 0; i < columnCount; i++) {
					if (i > 0) {

						verdier.append(";");
						felter.append(";");
					}

					String columnType = metaData.getColumnTypeName(i + 1);

					felter.append(metaData.getColumnName(i + 1));
					//hvis blob
					if (columnType.equals("BLOB")) {
						try {
							if (files && rs.getObject(i + 1) != null) {
								// The file name is path, table and key value joined directly, e.g.
								// path "/tmp/", table bilder and key 7 give /tmp/bilder.7, so path
								// must end with its own separator.
								FileUtil.wiriteBlobToFile(path + tableName + "." + rs.getObject(primary), rs.getBytes(i + 1));
								filliste.add(path + tableName + "." + rs.getObject(primary));
							}
						}
						catch (Exception ex) {
						}
					}
					//slutt hvis blob

					Object value = rs.getObject(i + 1);

					if (value == null || columnType.equalsIgnoreCase("DATETIME") || columnType.equalsIgnoreCase("BLOB")) {
						//lager en tom verdi
						verdier.append("");
					}
					else {
						String outputValue = value.toString();
						// TINYINT columns may come back as Boolean, whose text true/false is
						// turned into 1/0.
						if (columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED")) {
							outputValue = outputValue.replaceAll("true", "1");
							outputValue = outputValue.replaceAll("false", "0");

						}

						outputValue = DbUtil.addEscapes(outputValue, false);
						verdier.append("'" + outputValue + "'");
					}

				}
				verdier.append(";\n");
				if (forste) {
					result.append(felter + "\n");
					forste = false;
				}

				result.append(verdier);
			}

			rs.close();
			stmt.close();

		}
		catch (SQLException e) {
			System.err.println("getSqlForTable: Unable to dump table " + tableName + " because: " + e);
		}

	}

	/**
	 * Appends an "X"-marked header "INSERT INTO t (cols) VALUES;\n" before the first row, then one
	 * " ('v1','v2');\n" line per row, the format createGrunndataForTable splits on ";\n". NULL,
	 * DATETIME and BLOB values are written as NULL. An empty table appends nothing, so the loader
	 * later finds no header.
	 */
	public static void getSqlForTable(Connection dbConn, StringBuffer result, String tableName, boolean files, List filliste, String path) {
		try {
			boolean first = true;
			String primary = "";

			try {
				ResultSet r = dbConn.getMetaData().getPrimaryKeys(null, null, tableName);
				r.first();
				primary = r.getString("COLUMN_NAME");
			}
			catch (Exception ex) {
			}
			PreparedStatement stmt = dbConn.prepareStatement("SELECT * FROM " + tableName);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();
			while (rs.next()) {
				StringBuffer felter = new StringBuffer();
				StringBuffer verdier = new StringBuffer();
				for (int i = 0; i < columnCount; i++) {
					if (i > 0) {

						verdier.append(",");
						felter.append(",");
					}

					String columnType = metaData.getColumnTypeName(i + 1);

					felter.append(metaData.getColumnName(i + 1));
					//hvis blob
					if (columnType.equals("BLOB")) {
						try {
							if (files && rs.getObject(i + 1) != null) {
								FileUtil.wiriteBlobToFile(path + tableName + "." + rs.getObject(primary), rs.getBytes(i + 1));
								filliste.add(path + tableName + "." + rs.getObject(primary));
							}
						}
						catch (Exception ex) {
						}
					}
					//slutt hvis blob

					Object value = rs.getObject(i + 1);

					if (value == null || columnType.equalsIgnoreCase("DATETIME") || columnType.equalsIgnoreCase("BLOB")) {
						verdier.append("NULL");
					}
					else {
						String outputValue = value.toString();
						if (columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED")) {
							outputValue = outputValue.replaceAll("true", "1");
							outputValue = outputValue.replaceAll("false", "0");

						}
						if (tableName.equalsIgnoreCase("rapporter")) {
						}

						outputValue = DbUtil.addEscapes(outputValue, false).replace("\\'", "ZXZ'"); //merker anførselstegn, byttes tilbake i createGrunndataForTable
						// Both \r and \n become two-character escapes, so a value never contains
						// the ";\n" row separator.
						outputValue = outputValue.replace("\r", "\\r");
						outputValue = outputValue.replace("\n", "\\n");
						if (tableName.equalsIgnoreCase("rapporter")) {
						}
						verdier.append("'" + outputValue + "'");
					}

				}
				// Together with the leading " (" appended below, each row becomes one tuple line,
				// e.g. " ('1','a');\n".
				verdier.append(");\n");
				if (first) {
					first = false;
					//Legger inn en X foran insert-linjen slik at createGrunndataForTable kan skille den fra verdiene
					result.append("X");
					result.append("INSERT INTO " + tableName + " (" + felter + ") VALUES;\n");
				}

				result.append(" (" + verdier);
			}

			rs.close();
			stmt.close();

		}
		catch (SQLException e) {
			System.err.println("getSqlForTable: Unable to dump table " + tableName + " because: " + e);
		}
	}

	/**
	 * Streams every row of a table known to the cached metadata into <temp dir>/<table>.sql as one
	 * full INSERT statement per line, encoded as ISO-8859-1. The file is created and added to
	 * filliste only when the query returns at least one row. dialog must not be null, and filliste
	 * must not be null for tables with rows.
	 */
	public static void writeSqlForTable(Connection dbConn, String tableName, boolean files, List filliste, String path, ZProgressDialog dialog) {
		try {
			if (database == null) {
				database = dbMeta.getDB();
			}
			Table table = database.getTable(tableName);
			if (table == null) {
				return;
			}
			String primary = "";

			try {
				ResultSet r = dbConn.getMetaData().getPrimaryKeys(null, null, tableName);
				r.first();
				primary = r.getString("COLUMN_NAME");
			}
			catch (Exception ex) {
			}
			// Columns come from util.getColumnListVerifyedAgainstDB rather than *. A forward-only,
			// read-only statement with fetch size Integer.MIN_VALUE is the MySQL driver's signal
			// to stream rows one by one instead of loading the whole table into memory.
			PreparedStatement stmt = dbConn.prepareStatement("SELECT " + util.getColumnListVerifyedAgainstDB(table, DefaultJDataProvider.getInstance())+" FROM " + tableName,
															 ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			stmt.setFetchSize(Integer.MIN_VALUE);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();
			try {

				BufferedWriter out = null;
				// This first next() both checks for rows and positions the cursor on the first row
				// that the do-while body writes. An existing file is deleted first, so the
				// append-mode stream starts empty.
				if (rs.next()) {
					File sqlFile = new File(FileUtil.getTempDir() +File.separator+ tableName + ".sql");
					if (sqlFile.exists()) {
						sqlFile.delete();
					}
					out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(FileUtil.getTempDir() +File.separator+ tableName + ".sql", true), "ISO-8859-1")); //ISO-8859-1 er for æøå
					filliste.add(FileUtil.getTempDir() +File.separator+ tableName + ".sql");
				}
				int teller = 1;
				dialog.setProgressText("Henter data fra tabell: " + tableName);
				// With no rows the body still runs once on an invalid cursor; the getObject calls
				// there are caught, out is null, and nothing is written.
				do {
					teller++;
					StringBuffer felter = new StringBuffer();
					StringBuffer verdier = new StringBuffer();
					for (int i = 0; i < columnCount; i++) {
						if (i > 0) {

							verdier.append(",");
							felter.append(",");
						}

						String columnType = metaData.getColumnTypeName(i + 1);

						felter.append(metaData.getColumnName(i + 1));
						//hvis blob
						if (columnType.equals("BLOB") || columnType.equals("LONGBLOB")) {
							try {
								if (files && rs.getObject(i + 1) != null) {
									// BLOB and LONGBLOB contents go to <temp dir>/<table>.<key>,
									// while the insert line only gets '' for them.
									FileUtil.wiriteBlobToFile(FileUtil.getTempDir() +File.separator+ tableName + "." + rs.getObject(primary), rs.getBytes(i + 1));
									filliste.add(FileUtil.getTempDir() +File.separator+ tableName + "." + rs.getObject(primary));
								}
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						//slutt hvis blob

						Object value = null;
						try {
							value = rs.getObject(i + 1);
						} catch (Exception ex){
						}
						if (value == null) {
							verdier.append("NULL");
						} else if (columnType.equalsIgnoreCase("BLOB") || columnType.equalsIgnoreCase("LONGBLOB")) {
							verdier.append("''");
						}
						else {
							String outputValue = value.toString();
							if (columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED")) {
								outputValue = outputValue.replaceAll("true", "1");
								outputValue = outputValue.replaceAll("false", "0");

							}
							// Backslashes are doubled first so the ones added for quotes,
							// semicolons and newlines are not doubled again, e.g. a'b\c becomes
							// a\'b\\c.
							outputValue = outputValue.replace("\\", "\\\\");
							outputValue = outputValue.replace("'", "\\'");
							outputValue = outputValue.replace(";", "\\;");
							outputValue = outputValue.replace("\n", "\\n"); //Ny linje (\n) skrives som \n
							verdier.append("'" + outputValue + "'");
						}

					}
					verdier.append(");\n");

					if (out != null) {
						// Each row is a complete statement, e.g. INSERT INTO t (a,b) VALUES
						// ('1','x');
						out.write("INSERT INTO " + tableName + " (" + felter + ") VALUES (" + verdier);
					}
				}
				while (rs.next());
				if (out != null) {
					out.close();
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}

			rs.close();
			stmt.close();

		}
		catch (SQLException e) {
			System.err.println("writeSqlForTable: Unable to dump table " + tableName + " because: " + e);
		}
	}

	/**
	 * Opens the classpath resource at path; returns null when it is missing or cannot be opened.
	 */
	public static InputStream getInputStream(String path) {
		URL url = getURL(path);
		if (url != null) {
			try {
				return url.openStream();
			}
			catch (final IOException ioe) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Created during class initialization so that the static getURL can use its class loader.
	 */
	private static final createSqlGrunnData INSTANCE = new createSqlGrunnData();

	/**
	 * Finds a resource through the default class loader.
	 * @param path The resource to search for
	 */
	public static URL getURL(final String path) {
		return getURL(path, INSTANCE.defaultClassLoader);
	}

	private ClassLoader defaultClassLoader = createSqlGrunnData.class.getClassLoader();

	/**
	 * classLoader must not be null; returns null when no resource matches.
	 */
	public static URL getURL(final String path, final ClassLoader classLoader) {
		return classLoader.getResource(path);
	}

	/**
	 * Decodes the resource as ISO-8859-1 and rejoins its lines with '\n', so \r\n and \r endings
	 * become \n and no trailing newline is kept, e.g. "a;\r\nb;\n" gives "a;\nb;". A file ending
	 * in ";\n" therefore leaves a ";" on the last part after the split in createGrunndataForTable.
	 * Returns null if the resource is missing or a read fails.
	 */
	public static String readTextFromFile(String path) {
		final InputStream in = getInputStream(path);
		if (null == in) {
			return null;
		}
		try {
			final StringBuffer result = new StringBuffer();
			final Charset charset = Charset.forName("ISO-8859-1");
			final InputStreamReader inputStreamReader = new InputStreamReader(in, charset);
			final BufferedReader reader = new BufferedReader(inputStreamReader);
			try {
				String line = reader.readLine();
				while (line != null) {
					result.append(line);
					line = reader.readLine();
					if (line != null) {
						result.append('\n');
					}
				}
				return result.toString();
			}
			catch (final IOException ioe) {
				return null;
			}
			finally {
				try {
					reader.close();
				}
				catch (final IOException ioe) {
				}
			}
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (final IOException ioe) {
				}
			}
		}
	}
  /**
   * Empty; called only from the constructor.
   */
  private void jbInit() throws Exception {
  }


}
