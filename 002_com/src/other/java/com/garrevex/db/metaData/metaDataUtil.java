/*
 * Reads table and column descriptions through JDBC metadata. Each call opens its own jData
 * connection and closes it in a finally block. getTableMetaData turns each column of one table
 * into a Column keyed by its name, and renames several JDBC type names to the lower-case names
 * that util.extMySql formats. getmetaTables lists the names of all tables of every type. A
 * SQLException ends the read, and the method returns whatever it had collected by then.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.jData;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class metaDataUtil {

    public metaDataUtil() {
    }
    public Hashtable getTableMetaData(String tableName) {
        Hashtable tables = new Hashtable();
        jData jdata = new jData();
        try {
            DatabaseMetaData dbMetaData = null;
            dbMetaData = jdata.conn.getMetaData();
            // The table name is a JDBC name pattern, so '_' or '%' in it also match other
            // characters. With no catalog or schema given, equally named tables in several schemas
            // all return rows, and a later row with the same column name replaces the earlier
            // Hashtable entry.
            ResultSet tableMetaData = dbMetaData.getColumns(null, null, tableName, "%");
            while (tableMetaData.next()) {
                Column column = new Column();
                String columnName = tableMetaData.getString("COLUMN_NAME");
                String columnType = tableMetaData.getString("TYPE_NAME");
                int decimals = tableMetaData.getInt("DECIMAL_DIGITS");
                int columnSize = tableMetaData.getInt("COLUMN_SIZE");
                String nullable = tableMetaData.getString("IS_NULLABLE");
                column.setDecimals(decimals);
                column.setColumnName(columnName);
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
                column.setDefaultValue(tableMetaData.getString("COLUMN_DEF"));
                column.setTableName(tableName);
                // The column is nullable unless the driver reports exactly "NO", so an empty or
                // unknown answer stays nullable.
                column.setNullable(true);
                if ("NO".equalsIgnoreCase(nullable)) {
                    column.setNullable(false);
                }
                tables.put(columnName, column);
            }
            tableMetaData.close();
        } catch (SQLException ex) {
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
            ResultSet tableMetaData = dbMetaData.getTables(null, null, "%", null);
            while (tableMetaData.next()) {
                tables.add(tableMetaData.getString("TABLE_NAME"));

            }
            tableMetaData.close();
        } catch (SQLException ex) {
        } finally {
            jdata.close();
        }
        return tables;
    }
}
