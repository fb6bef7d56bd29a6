/*
 * Builds a dataBase model of the live schema from JDBC DatabaseMetaData, which dbMetaDiff compares
 * against the master definition. For every base table it records columns with normalised type
 * names, primary key columns with an auto-increment flag, and non-PRIMARY indexes. Per-table
 * column, key and index failures are printed and that part is skipped. The method returns null
 * only when a metadata call outside those handlers fails.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class metaDataReader {

	public static dataBase metaDataReader() {
		return metaDataReader(null);
	}

	/**
	 * A null provider falls back to the default provider.
	 */
	public static dataBase metaDataReader(JDataProvider provider) {
		if (provider == null) {
			provider = DefaultJDataProvider.getInstance();
		}

		dataBase database = new dataBase();
		DatabaseMetaData dbMetaData = null;
		Connection dbConn = null;
		jData jdata = null;
		jdata = provider.createJData();
		try {
			dbConn = jdata.conn;
			dbMetaData = dbConn.getMetaData();
			// These values appear only in the not-found message; getTables itself gets null
			// catalog and schema with the pattern %.
			String catalog = "%";
			String schema = "%";
			String tables = "%";

			ResultSet rs = dbMetaData.getTables(null,null,tables,null);

			try {
				// Get the list of all tables in this database
				if (!rs.next()) {
					System.err.println("Unable to find any tables matching: catalog=" + catalog + " schema=" + schema + " tables=" + tables);

					rs.close();
				} else {
					do {
						// For each table, we create a table object
						String tableName = rs.getString("TABLE_NAME");
						String tableType = rs.getString("TABLE_TYPE");

						// Views and other non-TABLE types are skipped, so they never take part in
						// the comparison.
						if ("TABLE".equalsIgnoreCase(tableType)) {
							Table t = new Table();
							t.setTableName(tableName);
							t.setTableType(tableType);

							// For each table we find all columns and make columns objects
							ResultSet tableMetaData = dbMetaData.getColumns(null, null, tableName, "%");
							try {
								while (tableMetaData.next()) {
									Column column = new Column();
									String columnName = tableMetaData.getString("COLUMN_NAME");
									String columnType = tableMetaData.getString("TYPE_NAME");
									int decimals = tableMetaData.getInt("DECIMAL_DIGITS");
									int columnSize = tableMetaData.getInt("COLUMN_SIZE");

									String nullable = tableMetaData.getString("IS_NULLABLE");
									column.setDecimals(decimals);

									if (columnType != null && columnType.length() != 0) {
										// Removes a lowercase " unsigned" suffix, so "int
										// unsigned" becomes "int". The mappings below give several
										// driver type names one spelling each, for example BOOLEAN
										// and SMALLINT both become tinyint. Because checkColumn
										// compares text, these mappings decide which columns count
										// as changed.
										columnType = columnType.replaceAll(" unsigned", "");
									}

									column.setColumnName(columnName);
									if (columnType.equalsIgnoreCase("BOOLEAN")) {
										columnType = "tinyint";
									}
									if (columnType.equalsIgnoreCase("SMALLINT")) {
										columnType = "tinyint";
									}
									if (columnType.equalsIgnoreCase("TIMESTAMP")) {
										columnType = "datetime";
									}
									if (columnType.equalsIgnoreCase("INTEGER")) {
										columnType = "int";
									}
									if (columnType.equalsIgnoreCase("BLOB")) {
										columnType = "longblob";
									}

									column.setColumnType(columnType);
									column.setColumnSize(columnSize);
									column.setDefaultValue(tableMetaData.getString("COLUMN_DEF"));

									// tinyint columns always get size 0, whatever COLUMN_SIZE the
									// driver reported.
									if (columnType.equalsIgnoreCase("tinyint")) {
										column.setColumnSize(0);
									}
									column.setTableName(tableName);
									// Nullable defaults to true; only the value NO makes a column
									// not-null, so an empty or unknown answer counts as nullable.
									column.setNullable(true);
									if ("NO".equalsIgnoreCase(nullable)) {
										column.setNullable(false);
									}

									t.putColumn(column);
								}
							} catch (SQLException e) {
								e.printStackTrace();
							} finally {
								tableMetaData.close();
							}

							// We also find out the primary keys for this table

							ResultSet primaryKeys = dbMetaData.getPrimaryKeys(null, null, tableName);
							try {
								String primaryKeyName = null;
								StringBuffer primaryKeyColumns = new StringBuffer();
								while (primaryKeys.next()) {

									String thisKeyName = primaryKeys.getString("PK_NAME");
									if ((thisKeyName != null && primaryKeyName == null) || (thisKeyName == null && primaryKeyName != null) || (thisKeyName != null && !thisKeyName.equals(primaryKeyName)) || (primaryKeyName != null && !primaryKeyName.equals(thisKeyName))) {
										primaryKeyName = thisKeyName;

									}
									primaryKeyColumns.append(primaryKeys.getString("COLUMN_NAME"));
									primaryKey p = new primaryKey();
									// Each key column becomes its own primaryKey named after that
									// column, which is the name checkTable looks up.
									p.setName(primaryKeys.getString("COLUMN_NAME"));
									p.setTable(t.getTableName());
									t.putPrimaryKey(p);

									// Check whether the primary key column is auto increment
									jData pkData = provider.createJData();
									try {
										// The auto-increment flag comes from the result-set
										// metadata of a query on that column, using a separate
										// connection per key column. t.getColumn depends on the
										// column having been collected above.
										pkData.query("select " + primaryKeys.getString("COLUMN_NAME") + " from " + tableName + "", 1);
										pkData.gotoFirst();
										if (pkData.getResult().getMetaData().isAutoIncrement(1) == true) {
											t.getColumn(primaryKeys.getString("COLUMN_NAME")).setAutoSeq(true);
										}
									} finally {
										pkData.close();
									}

								}
							} catch (SQLException e) {
								System.err.println("Unable to get primary keys for table " + tableName + " because " + e);
							} finally {
								primaryKeys.close();
							}

							// We also figure out whats indexed for this table
							ResultSet indexMetaData = dbMetaData.getIndexInfo(null, null, tableName, false, false);
							try {

								while (indexMetaData.next()) {
									tableIndex index = new tableIndex();
									String navn = indexMetaData.getString("INDEX_NAME");
									String felt = indexMetaData.getString("COLUMN_NAME");
									// NON_UNIQUE is inverted when it is stored as unik.
									boolean unik = indexMetaData.getBoolean("NON_UNIQUE");
									index.setFelt(felt);
									index.setName(navn);
									index.setUnik(!unik);

									// Only a column whose name equals this exact text gets a (10)
									// length suffix.
									if (felt.equalsIgnoreCase("kontoposter.ATTESTERT_AV")) {
										index.setFelt(felt + "(10)");
									}

									index.setLength(0);
									index.setTable(t.getTableName());
									// Entries named PRIMARY and entries with no name are left out,
									// since primary keys are recorded separately.
									if (navn != null && !navn.equalsIgnoreCase("PRIMARY")) {
										t.putIndex(index);
									}

								}
							} catch (SQLException e) {
								e.printStackTrace();
							} finally {
								indexMetaData.close();
							}
							database.putTable(t);
						}
					} while (rs.next());
				
				}
			} finally {
				// Closes the table list and the connection before the model is returned; jdata is
				// closed again in the outer finally.
				rs.close();
			    dbConn.close();
			}
			return database;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}

		// Reached only when a SQLException escapes the table loop.
		return null;
	}
}
