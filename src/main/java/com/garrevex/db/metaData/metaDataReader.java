/*
 * Builds a dataBase model of the live database for dbMetaDiff to compare against the master model.
 * For each TABLE in the connection's catalog it reads columns through JDBC metadata with
 * normalised type names, then primary key columns through SHOW INDEX with an auto-increment flag
 * from a query on that column, then non-primary indexes through getIndexInfo. A database with no
 * tables yields an empty model. An SQLException escaping the table listing yields null.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class metaDataReader {

    /**
     * Leser metadata fra databasen via standard dataleverandør.
     */
    public static dataBase metaDataReader() {
        return metaDataReader(null);
    }

    public static dataBase metaDataReader(JDataProvider provider) {
        if (provider == null) {
            provider = DefaultJDataProvider.getInstance();
        }

        String schemaName = null;
        String catalogName = null;
        try {
            schemaName = UpdateManager.INSTANCE.getDbpool().getDatabase().getName();
        } catch (Exception e) {
        }

        dataBase database = new dataBase();
        DatabaseMetaData dbMetaData = null;
        Connection dbConn = null;

        jData jdata = provider.createJData();
        try {
            dbConn = jdata.conn;
            dbMetaData = dbConn.getMetaData();
            catalogName = dbMetaData.getConnection().getCatalog();

            // define the search criteria
            String catalog = "%";
            // These three values only appear in the no-tables message; the real filter is set in
            // the getTables call below.
            String schema = "%";
            String tables = "%";

            // The catalog filter is the connection's catalog, so only its tables are listed. Only
            // rows whose type is TABLE are modelled.
            ResultSet rs = dbMetaData.getTables(catalogName, null, tables, null);
            rs.getMetaData();

            try {
                // With no tables the method still returns the empty dataBase, not null.
                if (!rs.next()) {
                    System.err.println("Unable to find any tables matching: " + "catalog=" + catalog + " schema=" + schema + " tables=" + tables);
                    rs.close();
                } else {
                    do {
                        System.out.println("Analyserer " + rs.getString("TABLE_NAME"));
                        String tableName = rs.getString("TABLE_NAME");
                        String tableType = rs.getString("TABLE_TYPE");
                        // Views and other table types are skipped and never added to the model.
                        if ("TABLE".equalsIgnoreCase(tableType)) {
                            Table t = new Table();
                            t.setTableName(tableName);
                            t.setTableType(tableType);

                            ResultSet tableMetaData = dbMetaData.getColumns(catalogName,
                                    null,
                                    tableName,
                                    "%");

                            try {
                                while (tableMetaData.next()) {
                                    Column column = new Column();

                                    String columnName = tableMetaData.getString("COLUMN_NAME");
                                    String columnType = tableMetaData.getString("TYPE_NAME");

                                    // JDBC getInt yields 0 for SQL NULL, so a column without
                                    // DECIMAL_DIGITS gets 0 decimals.
                                    int decimals = tableMetaData.getInt("DECIMAL_DIGITS");
                                    int columnSize = tableMetaData.getInt("COLUMN_SIZE");
                                    String nullable = tableMetaData.getString("IS_NULLABLE");

                                    column.setDecimals(decimals);

                                    // The match is case-sensitive, so "int unsigned" becomes "int"
                                    // while an upper-case UNSIGNED stays.
                                    if (columnType != null && columnType.length() != 0) {
                                        columnType = columnType.replaceAll(" unsigned", "");
                                    }

                                    column.setColumnName(columnName);

                                    // Matches ignore case: BOOLEAN and SMALLINT become tinyint,
                                    // TIMESTAMP becomes datetime, INTEGER becomes int and BLOB
                                    // becomes longblob. Example: "timestamp" is stored as
                                    // "datetime".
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

                                    // Every tinyint, including the mapped BOOLEAN and SMALLINT, is
                                    // stored with size 0 whatever COLUMN_SIZE reported.
                                    if (columnType.equalsIgnoreCase("tinyint")) {
                                        column.setColumnSize(0);
                                    }

                                    column.setTableName(tableName);
                                    // Only IS_NULLABLE equal to NO, in any case, marks a column
                                    // not null; an empty or null value leaves it nullable.
                                    column.setNullable(true);
                                    if ("NO".equalsIgnoreCase(nullable)) // må være på denne siden
                                     {
                                        column.setNullable(false);
                                    }
                                    t.putColumn(column);
                                }
                            } catch (SQLException e) {
                                // A failure partway through keeps the columns read so far, and the
                                // table is still added below.
                                e.printStackTrace();
                            } finally {
                                tableMetaData.close();
                            }

                            // This query runs on a jData from the given provider, so primary
                            // key reading uses that provider's database.
                            jData d = provider.createJData();
                            
                            try {
                                // The table name is inserted unquoted into the statement.
                                d.query("SHOW INDEX FROM " + tableName + " WHERE Key_name = 'PRIMARY'");
                                if (d.gotoFirst()) {
                                    String primaryKeyName = null;
                                    StringBuffer primaryKeyColumns = new StringBuffer();
                                    do {
                                        String thisKeyName = "PRIMARY";
                                        if ((thisKeyName != null && primaryKeyName == null)
                                                || (thisKeyName == null && primaryKeyName != null)
                                                || (thisKeyName != null && !thisKeyName.equals(primaryKeyName))
                                                || (primaryKeyName != null && !primaryKeyName.equals(thisKeyName))) {
                                            primaryKeyName = thisKeyName;
                                        }
                                        primaryKeyColumns.append(d.getPropertyString("COLUMN_NAME"));

                                        // One primaryKey entry per key column, named by the
                                        // column. Example: a composite key (A,B) gives entries A
                                        // and B, which dbMetaDiff looks up by name.
                                        primaryKey p = new primaryKey();
                                        p.setName(d.getPropertyString("COLUMN_NAME"));
                                        p.setTable(t.getTableName());
                                        t.putPrimaryKey(p);
                                        // Check for auto increment status
                                        jData jdata2 = provider.createJData();
                                        try {
                                            jdata2.query("select " + d.getPropertyString("COLUMN_NAME") + " from " + tableName + "", 1);
                                            jdata2.gotoFirst();
                                            if (
                                                    jdata2.getResult().getMetaData().isAutoIncrement(1)
                                                    ) {
                                                t.getColumn(d.getPropertyString("COLUMN_NAME")).setAutoSeq(true);
                                            }                                        
                                        } finally {
                                            jdata2.close();
                                        }
                                    } while (d.gotoNext());

                                }
                            } finally {
                                d.close();
                            }

                            // Unlike the table and column lookups, indexes are requested with null
                            // catalog and schema. Each row describes one column of an index, so a
                            // multi-column index produces several entries with the same name,
                            // which dbMetaDiff merges.
                            ResultSet indexMetaData = dbMetaData.getIndexInfo(null, null, tableName, false, false);
                            try {
                                while (indexMetaData.next()) {
                                    tableIndex index = new tableIndex();
                                    String navn = indexMetaData.getString("INDEX_NAME");
                                    String felt = indexMetaData.getString("COLUMN_NAME");
                                    // NON_UNIQUE is inverted to get the unique flag.
                                    boolean unik = indexMetaData.getBoolean("NON_UNIQUE");
                                    index.setFelt(felt);
                                    index.setName(navn);
                                    index.setUnik(!unik);
                                    // Only a column name equal to kontoposter.ATTESTERT_AV gets a
                                    // (10) suffix; the length field is 0 for every index.
                                    if (felt.equalsIgnoreCase("kontoposter.ATTESTERT_AV")) {
                                        index.setFelt(felt + "(10)");
                                    }
                                    index.setLength(0);
                                    index.setTable(t.getTableName());

                                    // Rows named PRIMARY are skipped because primary keys are
                                    // modelled separately above; rows with a null index name are
                                    // skipped too.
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
                rs.close();
                // This closes the jData's own connection before jdata.close runs in the outer
                // finally.
                dbConn.close();
            }
            return database;
        } catch (SQLException e) {
            // Any SQLException reaching here is printed, and the method returns null instead of a
            // partial model.
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return null;

    }
}
