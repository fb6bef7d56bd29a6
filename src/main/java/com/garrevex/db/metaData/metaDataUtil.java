/*
 * Reads column and table descriptions from the database into plain collections. getTableMetaData
 * takes a column list from a remote server when Workbench.isCloud() is true. Otherwise it queries
 * JDBC DatabaseMetaData over a new jData connection and turns each row into a Column keyed by
 * column name. getmetaTables lists table names over the same kind of connection, and each local
 * query closes its jData in a finally block.
 */
package com.garrevex.db.metaData;

import com.garrevex.core.Workbench;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.db.jData;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class metaDataUtil {

    /**
     * Returns a map of column name to Column. In cloud mode a failure is logged and null is
     * returned, while the local path returns a map that may be empty or partial.
     */
    public Hashtable getTableMetaData(String tableName) {
        if (Workbench.isCloud()) {
            try {
                System.out.println("Henter tabell " + tableName);
                List<Column> metaDataFromRemoteServer = jDataServer.getMetaDataFromRemoteServer(tableName);
                Hashtable<String, Column> tables = new Hashtable<>();
                for (Column column : metaDataFromRemoteServer) {
                    tables.put(column.getColumnName(), column);
                }
                return tables;
            } catch (Exception ex) {
                Logger.getLogger(metaDataUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            return null;
        }
        Hashtable<String, Column> tables = new Hashtable<>();
        jData jdata = new jData();
        try {
            DatabaseMetaData dbMetaData = null;
            dbMetaData = jdata.conn.getMetaData();

            // Null catalog and schema do not narrow the search, so same-named tables in several
            // schemas feed one map, and later rows overwrite earlier ones with the same column
            // name.
            ResultSet tableMetaData = dbMetaData.getColumns(null, null, tableName, "%");
            while (tableMetaData.next()) {
                Column column = new Column();
                String columnName = tableMetaData.getString("COLUMN_NAME"); // Column name
                String columnType = tableMetaData.getString("TYPE_NAME"); // Data source dependent type name
                int decimals = tableMetaData.getInt("DECIMAL_DIGITS"); // Number of decimals
                int columnSize = tableMetaData.getInt("COLUMN_SIZE"); // Column size
                String nullable = tableMetaData.getString("IS_NULLABLE"); // Yes: Nullable - No: No null

                column.setDecimals(decimals);
                column.setColumnName(columnName);
                // Driver type names are renamed to the forms util.extDb recognises; for example a
                // BOOLEAN column is stored as tinyint and an INTEGER column as int.
                if (columnType.equalsIgnoreCase("SMALLINT")) {
                    columnType = "tinyint";
                }
                if (columnType.equalsIgnoreCase("BOOLEAN")) {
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
                column.setDefaultValue(tableMetaData.getString("COLUMN_DEF")); // Default value for the column
                column.setTableName(tableName);
                // Nullable is the default; only the value NO, in any case, clears it, so an empty
                // or unknown answer leaves the column nullable.
                column.setNullable(true);
                if ("NO".equalsIgnoreCase(nullable)) {
                    column.setNullable(false);
                }
                tables.put(columnName, column);
            }
            tableMetaData.close();

        } catch (SQLException ex) {
            // On a database error, the columns read before the failure are returned.
            return tables;
        } finally {
            jdata.close();
        }
        return tables;

    }

    public static List getmetaTables() {

        List tables = new ArrayList();

        jData jdata = new jData();
        try {
            DatabaseMetaData dbMetaData = null;
            dbMetaData = jdata.conn.getMetaData();

            // A % pattern with null types returns tables of every type the driver reports; on
            // SQLException the names gathered so far are returned.
            ResultSet tableMetaData = dbMetaData.getTables(null, null, "%", null);
            while (tableMetaData.next()) {
                tables.add(tableMetaData.getString("TABLE_NAME"));
            }
            tableMetaData.close();

        } catch (SQLException ex) {
            return tables;
        } finally {
            jdata.close();
        }
        return tables;

    }
}
