/*
 * Holds one table column's metadata in mutable fields and renders it as a semicolon-separated line
 * through toString, where a few types force a fixed size. The setters for type and default value
 * filter their input, while the eight-argument constructor stores every value exactly as given.
 */
package com.garrevex.db.metaData;

import java.io.Serializable;

public class Column implements Serializable {

    private String columnName = "";
    private String columnType = "";
    private int columnSize;
    private boolean nullable = false;
    private boolean autoSeq = false;
    private String tableName = "";
    private int decimals = 0;
    /**
     * Stays null unless the constructor or setDefaultValue supplies a value; toString prints a
     * null default as an empty last field.
     */
    private String defaultValue;
    /**
     * Only setPrimary changes this field; neither the constructor nor toString reads or writes it.
     */
    private boolean primary = false;

    public Column() {
    }

    /**
     * @param columnSize the size of the char,varchar,int column
     */
    public Column(String columnName,
            String columnType,
            int columnSize,
            boolean nullable,
            boolean autoSeq,
            String tableName,
            int decimals,
            String defaultValue) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.columnSize = columnSize;
        this.nullable = nullable;
        this.autoSeq = autoSeq;
        this.tableName = tableName;
        this.decimals = decimals;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        String def = this.defaultValue;
        if (this.getDefaultValue() == null) {
            def = "";
        }
        // These checks assign the field itself, so after toString runs, getColumnSize also reports
        // 19 for bigint, 1 for tinyint and 0 for date or datetime. Matching ignores case, and a
        // null columnType throws NullPointerException here.
        if (columnType.equalsIgnoreCase("bigint")) {
            columnSize = 19;
        }
        if (columnType.equalsIgnoreCase("tinyint")) {
            columnSize = 1;
        }
        if (columnType.equalsIgnoreCase("datetime") || columnType.equalsIgnoreCase("date")) {
            columnSize = 0;
        }
        // Example: name id, type bigint, not nullable, autoSeq true, decimals 0 and no default
        // give "id;bigint;19;false;true;0;". tableName and primary are left out of the line.
        return columnName + ";" + columnType + ";" + columnSize + ";" + nullable + ";" + autoSeq + ";" + decimals + ";" + def;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnType(String columnType) {
        // The type passes through util.ColumnTypeFilter before it is stored, which the constructor
        // does not do.
        this.columnType = util.ColumnTypeFilter(columnType);
    }

    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public void setAutoSeq(boolean autoSeq) {
        this.autoSeq = autoSeq;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setDefaultValue(String defaultValue) {
        // A null argument, or the text NULL in any case, keeps the current default instead of
        // clearing it. Otherwise every single quote is removed and the rest is trimmed, so "'abc
        // '" is stored as abc.
        if (defaultValue != null && !defaultValue.equalsIgnoreCase("NULL")) {
            defaultValue = defaultValue.replaceAll("'", "");
            this.defaultValue = defaultValue.trim();
        }
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnNameFix() {
        // Backticks quote the name as a MySQL-style identifier when it is put into SQL text.
        return "`" + columnName + "`";
    }

    public String getColumnType() {
        return columnType;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isAutoSeq() {
        return autoSeq;
    }

    public String getTableName() {
        return tableName;
    }

    public int getDecimals() {
        return decimals;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isPrimary() {
        return primary;
    }
}
