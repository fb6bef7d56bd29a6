/*
 * Builds MySQL DDL text from the Table, Column, primaryKey and tableIndex model and runs it
 * through a jData taken from a JDataProvider, closing it after each statement. extMySql is the
 * shared piece: it turns one Column into the type, NOT NULL, default and auto_increment text that
 * createTable, updateColumnToDb and createColumnToDb use. The column-list methods give
 * comma-separated names, and one of them is filtered against the columns the database really has.
 * createTable runs CREATE TABLE and then has createSqlGrunnData fill the new table.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.grunnData.createSqlGrunnData;
import com.garrevex.db.jData;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class util {


    /**
     * Gets the table's column names from the database in lower case. It keeps each model column
     * whose lower-cased name is among them, in model order and with the model's spelling, and
     * prints missing names to standard error. A null provider falls back to the default one. On
     * SQLException, the names gathered so far still go through the quoting below.
     */
    public static String getColumnListVerifyedAgainstDB(Table t, JDataProvider provider) {
        if (provider == null) {
            provider = DefaultJDataProvider.getInstance();
        }
        jData jdata = provider.createJData();
        StringBuilder result = new StringBuilder();
        try {
            DatabaseMetaData dbMetaData = jdata.conn.getMetaData();
            int count = 0;
            //Finner alle feltambe i databasen
            List<String> columns = new ArrayList<String>();
            ResultSet resultSet = dbMetaData.getColumns(null, null, t.tableName, null);
            while (resultSet.next()) {
                columns.add(resultSet.getString("COLUMN_NAME").toLowerCase());
            }

            //Snker gjennom og finner felt som er med i lista
            for (int i = 0; i < t.column.size(); i++) {
                if (columns.contains(((Column) t.column.getColumns().get(i)).getColumnName().toLowerCase())) {
                    if (count != 0) {
                        result.append(",");
                    }
                    count++;
                    result.append(((Column) t.column.getColumns().get(i)).getColumnName());
                }else{
                System.err.println("Finner ikke: "+ ((Column) t.column.getColumns().get(i)).getColumnName());
                }
            }
        } catch (SQLException ex) {
        } finally {
jdata.close();
        }

//Vask feltnavna, fiksier preserved_keywords
        String retur = result.toString();

        // Quotes these words as identifiers where they stand as a whole name in the list, in any
        // case.
        retur = retur.replaceAll("(?i)\\bGENERATED\\b", "`$0`");
        // \b needs a non-word character or an end on each side, so "password" becomes `password`
        // while "password_hash" is left as it is.
        retur = retur.replaceAll("(?i)\\bPASSWORD\\b", "`$0`");
        return retur;
    }

    /**
     * Joins every model column name with commas and does not check the database; an empty column
     * set gives an empty string.
     */
    public static String getColumnList(Table t) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < t.column.size(); i++) {
            if (i != 0) {
                result.append(",");
            }
            result.append(((Column) t.column.getColumns().get(i)).getColumnName());
        }
        return result.toString();
    }

    public static void createTable(Table t, JDataProvider provider) {
        StringBuffer sql = new StringBuffer();
        String quote = "`";
        String sqltype = "ENGINE=MyISAM DEFAULT CHARSET=latin1;";
        sql.append(" CREATE TABLE " + quote + "" + t.getTableName() + "" + quote + " (\n");
        Iterator columnIterator = t.column.getColumns().iterator();
        String seperator = "";
        while (columnIterator.hasNext()) {
            Column column = (Column) columnIterator.next();
            // Sets the primary flag on the shared Column object when the table holds a primary key
            // under that column's name.
            if (t.getPrimaryKey(column.getColumnName()) != null)
                column.setPrimary(true);
            sql.append(seperator + column.getColumnNameFix() + " " + extMySql(column) + "\n");
            seperator = ",";
        }

        Iterator primaryKeyIterator = t.primarykey.getprimaryKeys().iterator();
        if (t.primarykey.size() != 0)
            sql.append(",PRIMARY KEY  (");
        seperator = "";
        while (primaryKeyIterator.hasNext()) {
            primaryKey primaryKey = (primaryKey) primaryKeyIterator.next();
            sql.append(seperator + "" + quote + "" + primaryKey.getName() + "" + quote + "");
            seperator = ",";
        }
        if (t.primarykey.size() != 0)
            sql.append(")\n");

        // Each entry is one column of an index. Consecutive entries with the same name, ignoring
        // case, merge into one KEY clause, so entries of one index must be adjacent. For example,
        // (ix_a, col1), (ix_a, col2), (ix_b, col3) give ",KEY ix_a (`col1`,`col2`)" and ",KEY ix_b
        // (`col3`)". A clause is written only when a new name starts or after the loop.
        Iterator indexIterator = t.indexes.gettableIndexs().iterator();
        String iname = "";
        String ix = null;
        while (indexIterator.hasNext()) {
            tableIndex index = (tableIndex) indexIterator.next();
            if (index.getName().equalsIgnoreCase(iname)) {
                ix = ix + "," + quote + "" + index.getFelt() + "" + quote + "";
            } else {
                if (ix != null)
                    sql.append(ix + ")\n");
                // An ATTESTERT_AV column is indexed on a prefix of its first 10 characters.
                if (index.getFelt().equalsIgnoreCase("ATTESTERT_AV"))
                    ix = ",KEY " + index.getName() + " (" + quote + "" + index.getFelt() + "" + quote + "(10)";
                else
                    ix = ",KEY " + index.getName() + " (" + quote + "" + index.getFelt() + "" + quote + "";
            }
            iname = index.getName();
        }
        if (ix != null)
            sql.append(ix + ")\n");
        sql.append(" ) " + sqltype + "");


        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateInt(sql.toString());
        } finally {
jdata.close();
        }
        // This runs after the CREATE TABLE connection is closed, and it is not reached if that
        // statement throws.
        createSqlGrunnData.createGrunndataForTable(t.getTableName(),provider);
    }

    /**
     * Builds one ADD INDEX with every given entry as a column and takes the table and index name
     * from the first entry, so the list must be non-empty. ATTESTERT_AV entries get "(10)"
     * appended to felt on the caller's own objects.
     */
    public static void createIndexToDb(List<tableIndex> indexes, JDataProvider provider) {
        String sql = "";
        String fields = "";
        boolean first = true;
        for(tableIndex index : indexes){
        if (index.getFelt().equalsIgnoreCase("ATTESTERT_AV"))
            index.setFelt(index.getFelt() + "(10)");
        if (!first) {
            fields = fields + " ," + index.getFelt();
            } else {
            fields = index.getFelt();
            first = false;
            }
        }
        sql = "ALTER TABLE " + indexes.get(0).getTable() + " ADD INDEX " + indexes.get(0).getName() + " (" + fields + ");";
        
        try (jData jdata = provider.createJData()) {
            jdata.queryUpdateIntNoWarning(sql);

            
        }
    }

    /**
     * In this single-entry version, the 10-character prefix is added only for ATTESTERT_AV on
     * table kontoposter, and it also changes the passed object.
     */
    public static void createIndexToDb(tableIndex index, JDataProvider provider) {
        String sql = "";

        if (index.getFelt().equalsIgnoreCase("ATTESTERT_AV") && index.getTable().equalsIgnoreCase("kontoposter"))
            index.setFelt(index.getFelt() + "(10)");

        sql = "ALTER TABLE " + index.getTable() + " ADD INDEX " + index.getName() + " (" + index.getFelt() + ");";
        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);
        } finally {
jdata.close();
        }
    }

    public static void updateColumnToDb(Column column, JDataProvider provider) {
        String sql = "";
        // MODIFY redefines the existing column with the same type text that table creation uses.
        sql = "ALTER TABLE " + column.getTableName() + " MODIFY " + column.getColumnNameFix() + " " + extMySql(column) + "";
        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);
        } finally {
jdata.close();
        }

    }

    public static void createColumnToDb(Column column, JDataProvider provider) {
        String sql = "ALTER TABLE " + column.getTableName() + " ADD " + column.getColumnNameFix() + " " + extMySql(column) + "";
        // An auto-sequence column is placed first and, in the same statement, replaces the
        // previous primary key as the sole key.
        if (column.isAutoSeq()) {
            sql = sql + " FIRST, DROP PRIMARY KEY, ADD PRIMARY KEY(" + column.getColumnNameFix() + ")";
        }

        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);
        } finally {
jdata.close();
        }
    }

/**
 * Builds the column text from type, size, decimals, nullability, default and the auto flag. For
 * example, an int of size 11 that is not nullable and has default "0" gives " int(11)   NOT NULL
 * default '0'", with the spaces the joins leave. A type not matched below gives an empty string.
 */
public static String extMySql(Column column) {
        String defaultc = "";
        // A given default is written as a quoted string literal; without one, only nullable
        // columns get default NULL.
        if (column.getDefaultValue() != null) {
            defaultc = "default '" + column.getDefaultValue() + "'";
        } else if (column.isNullable()) {
            defaultc = "default NULL";
        }

        String result = "";
        String nullable = " NOT NULL ";
        if (column.isNullable())
            nullable = "";
        String auto = "";
        if (column.isAutoSeq())
            auto = " auto_increment ";
        if (column.getColumnType().equalsIgnoreCase("int") || column.getColumnType().equalsIgnoreCase("tinyint") ||
            column.getColumnType().equalsIgnoreCase("bigint")) {
            if (column.getColumnType().equalsIgnoreCase("bigint")) {
            }
            String unsigned = "unsigned";
            // tinyint and bigint are emitted unsigned, and int is signed.
            if (column.getColumnType().equalsIgnoreCase("int"))
                unsigned = "";
            result = " " + column.getColumnType() + "(" + column.getColumnSize() + ") " + unsigned + " " + nullable + " " + defaultc + "" + auto;
        } else if (column.getColumnType().equalsIgnoreCase("varchar") || column.getColumnType().equalsIgnoreCase("char")) {
            // Character columns drop the default NULL set above and keep only an explicit default.
            if (column.getDefaultValue() == null)
                defaultc = "";
            result = " " + column.getColumnType() + "(" + column.getColumnSize() + ") " + nullable + "  " + defaultc + "";
        } else if (column.getColumnType().equalsIgnoreCase("decimal")) {
            result = " " + column.getColumnType() + "(" + column.getColumnSize() + "," + column.getDecimals() + ") " + nullable + "  " + defaultc + "" +
                          auto;
        } else if (column.getColumnType().equalsIgnoreCase("date") || column.getColumnType().equalsIgnoreCase("datetime")) {
            result = " " + column.getColumnType() + " " + nullable + " " + defaultc;
        } else if (column.getColumnType().equalsIgnoreCase("longblob") || column.getColumnType().equalsIgnoreCase("mediumblob") ||
                   column.getColumnType().equalsIgnoreCase("mediumtext") ||
                   column.getColumnType().equalsIgnoreCase("longtext") || column.getColumnType().equalsIgnoreCase("text")) {
            // Blob and text types get neither a size nor a default.
            result = " " + column.getColumnType() + " " + nullable + "";
        }
        return result;
    }

    /**
     * Drops the current primary key and adds a new one in one ALTER, using the key's name as both
     * the index name and its column. Any failure is printed along with the SQL and is not
     * rethrown.
     */
    public static void createPrimaryKeyToDb(primaryKey primaryKey, JDataProvider provider) {
        String sql = "ALTER TABLE " + primaryKey.getTable() + " DROP PRIMARY KEY, ADD PRIMARY KEY " + primaryKey.getName() + " (" + primaryKey.getName() +
                     ");";
        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);
        } catch (Exception e) {
            System.err.println("Feil i primaryKey: " + sql);
            e.printStackTrace();
        } finally {
jdata.close();
        }
    }

    /**
     * Reduces unsigned and BIT type names, ignoring case, to the plain names that extMySql
     * handles, and passes other names through unchanged.
     */
    public static String ColumnTypeFilter(String columnType) {
        if (columnType.equalsIgnoreCase("int unsigned"))
            columnType = "int";
        if (columnType.equalsIgnoreCase("BIT"))
            columnType = "tinyint";
        if (columnType.equalsIgnoreCase("tinyint unsigned"))
            columnType = "tinyint";
        if (columnType.equalsIgnoreCase("bigint unsigned"))
            columnType = "bigint";


        return columnType;
    }


}
