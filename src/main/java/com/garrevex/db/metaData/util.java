/*
 * Turns Table and Column descriptions into MySQL-style SQL and runs it, each statement over its
 * own jData from a JDataProvider that is closed afterwards. createTable writes a full CREATE TABLE
 * with PRIMARY KEY and KEY clauses, then calls createSqlGrunnData for the table. The ALTER TABLE
 * helpers add or modify columns, indexes and primary keys one change at a time. extDb renders a
 * single column definition and is shared by CREATE and ALTER, while the column-list helpers build
 * comma lists from a Table, optionally checked against the live schema.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.DBTools;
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
     * Builds a backtick-quoted, comma-separated list of the table's columns that also exist in the
     * database. Names are matched ignoring case but written in the Table's own spelling, and
     * missing columns are reported on stderr and left out. A null provider falls back to
     * DefaultJDataProvider, and on SQLException the list built so far, possibly empty, is
     * returned.
     */
    public static String getColumnListVerifyedAgainstDB(Table table, JDataProvider provider) {
        if (provider == null) {
            provider = DefaultJDataProvider.getInstance();
        }
        jData jdata = provider.createJData();
        StringBuilder result = new StringBuilder();
        try {

            DatabaseMetaData dbmd3 = jdata.conn.getMetaData();

            int u = 0;
            List<String> columns = new ArrayList<>();
            ResultSet resultSet = dbmd3.getColumns(null, null, table.tableName, null);
            while (resultSet.next()) {
                columns.add(resultSet.getString("COLUMN_NAME").toLowerCase());
            }
            for (int i = 0; i < table.column.size(); i++) {
                if (columns.contains(((Column) table.column.getColumns().get(i)).getColumnName().toLowerCase())) {
                    // u counts columns already written, so commas go only between kept columns:
                    // for a, b, c with b missing, the result is `a`,`c`.
                    if (u != 0) {
                        result.append(",");
                    }
                    u++;
                    result.append("`" + ((Column) table.column.getColumns().get(i)).getColumnName() + "`");
                } else {
                    System.err.println("Finner ikke: " + ((Column) table.column.getColumns().get(i)).getColumnName());
                }
            }
        } catch (SQLException ex) {
        } finally {
            jdata.close();
        }
        return result.toString();
    }

    /**
     * Joins every column name with commas, unquoted and without consulting the database; a table
     * with no columns gives an empty string.
     */
    public static String getColumnList(Table table) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < table.column.size(); i++) {
            if (i != 0) {
                result.append(",");
            }
            result.append(((Column) table.column.getColumns().get(i)).getColumnName());
        }
        return result.toString();
    }
    /**
     * Backtick used to quote identifiers in the generated SQL.
     */
    private static String quote = "`";

    /**
     * Assembles CREATE TABLE catalog.`name` ( columns, PRIMARY KEY, KEY clauses ), followed by the
     * engine from DBTools.getIsamEngine() and the latin1 charset. A SQLException is printed rather
     * than thrown, and createGrunndataForTable runs afterwards in either case.
     */
    public static void createTable(Table table, JDataProvider provider) {
        jData jdata = provider.createJData();
        try {
            StringBuffer sql = new StringBuffer();
            String catalog = jdata.conn.getCatalog();
            System.err.println("schema  : " + catalog + "." + table.getTableName());
            String sqltype = " " + DBTools.getIsamEngine() + " DEFAULT CHARSET=latin1;";
            sql.append(" CREATE TABLE " + catalog + "." + quote + table.getTableName() + quote + " (\n");
            Iterator columnIterator = table.column.getColumns().iterator();
            String seperator = "";
            while (columnIterator.hasNext()) {
                Column c = (Column) columnIterator.next();

                // Columns listed in the table's primary key are flagged primary on the Column
                // object itself before extDb renders them; the flag is never cleared here.
                if (table.getPrimaryKey(c.getColumnName()) != null) {
                    c.setPrimary(true);
                }
                sql.append(seperator + c.getColumnNameFix() + " " + util.extDb(c) + "\n");
                seperator = ",";
            }
            Iterator keyIterator = table.primarykey.getprimaryKeys().iterator();
            if (table.primarykey.size() != 0) {
                sql.append(",PRIMARY KEY  (");
            }
            seperator = "";
            while (keyIterator.hasNext()) {
                primaryKey c = (primaryKey) keyIterator.next();
                sql.append(seperator + quote + c.getName() + quote + "");
                seperator = ",";
            }
            if (table.primarykey.size() != 0) {
                sql.append(")\n");
            }
            Iterator indexIterator = table.indexes.gettableIndexs().iterator();
            String ix = null;
            String iname = "";
            // Consecutive entries with the same index name are combined into one KEY clause
            while (indexIterator.hasNext()) {
                tableIndex c = (tableIndex) indexIterator.next();
                if (c.getName().equalsIgnoreCase(iname)) {
                    ix = ix + "," + quote + c.getFelt() + quote + "";
                } else {
                    if (ix != null) {
                        sql.append(ix + ")\n");
                    }
                    // ATTESTERT_AV gets a 10-character prefix only when it is the first field of
                    // an index; as a later field in the same index it is added with no length.
                    if (c.getFelt().equalsIgnoreCase("ATTESTERT_AV")) {
                        ix = ",KEY " + quote + c.getName() + quote + " (" + quote + c.getFelt() + quote + "(10)";
                    } else {
                        ix = ",KEY " + quote + c.getName() + quote + " (" + quote + c.getFelt() + quote + "";
                    }
                }
                iname = c.getName();
            }
            // Flushes the last pending KEY clause, because the loop writes a clause only when a
            // new index name starts.
            if (ix != null) {
                sql.append(ix + ")\n");
            }

            sql.append(" ) " + sqltype + "");

            jdata.queryUpdateInt(sql.toString());
        } catch (SQLException ex) {
            ex.printStackTrace();

        } finally {
            jdata.close();
        }

        createSqlGrunnData.createGrunndataForTable(table.getTableName(), provider);
    }

    /**
     * Adds one index over all entries of the list, taking the table and index name from the first
     * entry only, so an empty list throws IndexOutOfBoundsException. Errors from the statement
     * reach the caller, while try-with-resources still closes the connection.
     */
    public static void createIndexToDb(List<tableIndex> indexes, JDataProvider provider) {
        String sql = "";
        String op = "ADD INDEX";
        String fields = "";
        boolean first = true;
        String prefixLength;
        for (tableIndex index : indexes) {
            prefixLength = "";
            // Prefix lengths are chosen per field, and later checks win. In a one-field list, PATH
            // gets (191), which overrides (80). In a multi-field list, PATH and NODE_ID each get
            // (80), and ATTESTERT_AV always gets (10).
            if (index.getFelt().equalsIgnoreCase("PROP_TYPE_ID")
                    || index.getFelt().equalsIgnoreCase("NODE_ID")
                    || index.getFelt().equalsIgnoreCase("PROP_DESC")
                    || index.getFelt().equalsIgnoreCase("PROP_DESC2")
                    || index.getFelt().equalsIgnoreCase("ENIROID")
                    || index.getFelt().equalsIgnoreCase("ATTESTERT_AV2")
                    || index.getFelt().equalsIgnoreCase("PATH")
                    || index.getFelt().equalsIgnoreCase("PARENTPATH")) {
                prefixLength = "(80)";
            }
            if (indexes.size() == 1
                    && (index.getFelt().equalsIgnoreCase("NAME")
                    || index.getFelt().equalsIgnoreCase("FELTNAVN")
                    || index.getFelt().equalsIgnoreCase("PROP_TYPE_ID")
                    || index.getFelt().equalsIgnoreCase("NODE_ID")
                    || index.getFelt().equalsIgnoreCase("PROP_DESC")
                    || index.getFelt().equalsIgnoreCase("PROP_DESC2")
                    || index.getFelt().equalsIgnoreCase("ENIROID")
                    || index.getFelt().equalsIgnoreCase("ATTESTERT_AV2")
                    || index.getFelt().equalsIgnoreCase("PATH")
                    || index.getFelt().equalsIgnoreCase("PARENTPATH"))) {
                prefixLength = "(191)";
            }
            if (index.getFelt().equalsIgnoreCase("ATTESTERT_AV")) {
                prefixLength = "(10)";
            }
            if (!first) {

                // Fields after the first are joined with " ,", giving for example `PATH`(80)
                // ,`NODE_ID`(80).
                fields = fields + " ," + quote + index.getFelt() + quote + prefixLength;
            } else {
                fields = quote + index.getFelt() + quote + prefixLength;
            }
            first = false;
        }
        sql = "ALTER TABLE " + quote + indexes.get(0).getTable() + quote + " " + op + " " + quote + indexes.get(0).getName() + quote + " (" + fields + ") ;";

        jData jdata = provider.createJData();

        // do not catch any errors
        try (jdata) {
            jdata.queryUpdateIntNoWarning(sql);
        }

    }

    /**
     * Single-field form: builds ALTER TABLE `t` ADD INDEX `name` (`field`prefix); and prints any
     * failure instead of throwing it.
     */
    public static void createIndexToDb(tableIndex index, JDataProvider provider) {
        String sql = "";
        String prefixLength = "";
        String op = "ADD INDEX";
        if (index.getFelt().equalsIgnoreCase("NAME")
                || index.getFelt().equalsIgnoreCase("FELTNAVN")
                || index.getFelt().equalsIgnoreCase("NODE_ID_OLD")
                || index.getFelt().equalsIgnoreCase("PROP_DESC")
                || index.getFelt().equalsIgnoreCase("PROP_DESC2")
                || index.getFelt().equalsIgnoreCase("ENIROID")
                || index.getFelt().equalsIgnoreCase("ATTESTERT_AV2")
                || index.getFelt().equalsIgnoreCase("PATH")
                || index.getFelt().equalsIgnoreCase("PARENTPATH")) {
            prefixLength = "(191)";
        }

        if (index.getFelt().equalsIgnoreCase("PROP_TYPE_ID")) {
            prefixLength = "(130)";
        }
        if (index.getFelt().equalsIgnoreCase("ATTESTERT_AV")) {
            prefixLength = "(10)";
        }
        // Checked last so it wins: NODE_ID gets a 36-character prefix only on rep_zindex and no
        // prefix on other tables.
        if (index.getFelt().equalsIgnoreCase("NODE_ID")
                && index.getTable().equalsIgnoreCase("rep_zindex")) {
            prefixLength = "(36)";
        }
        sql = "ALTER TABLE " + quote + index.getTable() + quote + " " + op + " " + quote + index.getName() + quote + " (" + quote + index.getFelt() + quote + "" + prefixLength + ");";
        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            jdata.close();
        }
    }

    /**
     * Redefines the column in place with MODIFY using extDb. The table name is not quoted, and
     * errors reach the caller after the connection is closed.
     */
    public static void updateColumnToDb(Column c, JDataProvider provider) {
        String sql = "";
        sql = "ALTER TABLE " + c.getTableName() + " MODIFY " + c.getColumnNameFix() + " " + util.extDb(c) + "";
        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);
        } finally {
            jdata.close();
        }

    }

    public static void createColumnToDb(Column c, JDataProvider provider) {
        String sql = "";

        sql = "ALTER TABLE " + c.getTableName() + " ADD " + c.getColumnNameFix() + " " + util.extDb(c) + "";
        // An auto-sequence column is moved to the first position and made the sole primary key,
        // and the table's previous key is dropped in the same statement.
        if (c.isAutoSeq()) {
            sql = sql + " FIRST, DROP PRIMARY KEY, ADD PRIMARY KEY(" + c.getColumnNameFix() + ")";
        }
        jData jdata = provider.createJData();
        try {
            jdata.queryUpdateIntNoWarning(sql);
        } finally {
            jdata.close();
        }
    }

    /**
     * Renders the type, size, nullability, default and auto_increment part of a column definition.
     * Defaults are always single-quoted, and a nullable column without a default gets default
     * NULL. Types outside the listed ones yield an empty string.
     */
    public static String extDb(Column c) {
        String defaultc = "";
        if (c.getDefaultValue() != null) {
            defaultc = "default '" + c.getDefaultValue() + "'";
        } else if (c.isNullable()) {
            defaultc = "default NULL";
        }

        String t = "";
        String nullable = " NOT NULL ";

        if (c.isNullable()) {
            nullable = "";
        }
        String auto = "";
        if (c.isAutoSeq()) {
            auto = " auto_increment ";
        }

        if (c.getColumnType().equalsIgnoreCase("int")
                || c.getColumnType().equalsIgnoreCase("tinyint")
                || c.getColumnType().equalsIgnoreCase("bigint")) {
            if (c.getColumnType().equalsIgnoreCase("bigint")) {
            }
            // tinyint and bigint are emitted unsigned and int signed; for example, a nullable int
            // of size 11 with no default renders as int(11) followed by default NULL.
            String unsigned = "unsigned";
            if (c.getColumnType().equalsIgnoreCase("int")) {
                unsigned = "";
            }
            t = " " + c.getColumnType() + "(" + c.getColumnSize() + ") " + unsigned + " " + nullable + " " + defaultc + "" + auto;
        } else if (c.getColumnType().equalsIgnoreCase("varchar")
                || c.getColumnType().equalsIgnoreCase("char")) {
            // char and varchar drop the implicit default NULL, so they carry a default only when
            // one is set.
            if (c.getDefaultValue() == null) {
                defaultc = "";
            }
            t = " " + c.getColumnType() + "(" + c.getColumnSize() + ") " + nullable + "  " + defaultc + "";
        } else if (c.getColumnType().equalsIgnoreCase("decimal")) {
            t = " " + c.getColumnType() + "(" + c.getColumnSize() + "," + c.getDecimals() + ") " + nullable + "  " + defaultc + "" + auto;
        } else if (c.getColumnType().equalsIgnoreCase("date")
                || c.getColumnType().equalsIgnoreCase("datetime")) {
            t = " " + c.getColumnType() + " " + nullable + " " + defaultc;
        } else if (c.getColumnType().equalsIgnoreCase("longblob")
                || c.getColumnType().equalsIgnoreCase("mediumblob")
                || c.getColumnType().equalsIgnoreCase("mediumtext")
                || c.getColumnType().equalsIgnoreCase("longtext")
                || c.getColumnType().equalsIgnoreCase("text")) {
            // Blob and text types never get a default clause, only NOT NULL when the column is not
            // nullable.
            t = " " + c.getColumnType() + " " + nullable + "";

        }
        return t;

    }

    /**
     * Replaces the primary key of the first entry's table with one over all listed names, in list
     * order; an empty list does nothing. Failures print the SQL and the stack trace instead of
     * being thrown.
     */
    public static void createPrimaryKeyToDb(List<primaryKey> primaryKeys, JDataProvider provider) {
        if (primaryKeys.isEmpty()) {
            return;
        }
        String keys = null;
        for (primaryKey key : primaryKeys) {
            if (keys == null) {
                keys = key.getName();
            } else {
                keys = keys + "," + key.getName();
            }
        }
        String sql = "ALTER TABLE " + primaryKeys.get(0).getTable() + " DROP PRIMARY KEY, ADD PRIMARY KEY (" + keys + ");";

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
     * Maps unsigned integer type names and BIT to their base names, so "bigint unsigned" becomes
     * bigint; any other value is returned unchanged.
     */
    public static String ColumnTypeFilter(String columnType) {
        if (columnType.equalsIgnoreCase("int unsigned")) {
            columnType = "int";
        }
        if (columnType.equalsIgnoreCase("BIT")) {
            columnType = "tinyint";
        }
        if (columnType.equalsIgnoreCase("tinyint unsigned")) {
            columnType = "tinyint";
        }
        if (columnType.equalsIgnoreCase("bigint unsigned")) {
            columnType = "bigint";
        }

        return columnType;
    }
}
