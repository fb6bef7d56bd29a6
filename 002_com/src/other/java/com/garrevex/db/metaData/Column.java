/*
 * Holds one database column's metadata as a mutable bean: name, type, size, nullability,
 * auto-sequence flag, owning table, decimals, default and primary flag. toString flattens it into
 * a semicolon-separated line and normalizes the size of a few types as it does so.
 * getColumnNameFix returns the name wrapped in backticks.
 */
package com.garrevex.db.metaData;

public class Column {
	private String columnName = "";
	private String columnType = "";
	private int columnSize;
	private boolean nullable = false;
	private boolean autoSeq = false;
	private String tableName = "";
	private int decimals = 0;
	private String defaultValue;
	private boolean primary = false;

	public Column() {
	}

	/**
	 * This constructor stores columnType as given, whereas setColumnType passes it through
	 * util.ColumnTypeFilter first. primary is left false.
	 */
	public Column(String columnName, String columnType, int columnSize, boolean nullable, boolean autoSeq, String tableName, int decimals, String defaultValue) {
		this.columnName = columnName;
		this.columnType = columnType;
		this.columnSize = columnSize;
		this.nullable = nullable;
		this.autoSeq = autoSeq;
		this.tableName = tableName;
		this.decimals = decimals;
		this.defaultValue = defaultValue;
	}

	/**
	 * Writes name;type;size;nullable;autoSeq;decimals;default, with a null default printed as
	 * empty; tableName and primary are left out. The type checks overwrite columnSize on the
	 * object itself, so the change remains after the call. Example: column id, type bigint, size
	 * 20, not nullable, autoSeq, 0 decimals and no default gives "id;bigint;19;false;true;0;", and
	 * getColumnSize() then returns 19.
	 */
	public String toString() {
		String def = this.defaultValue;
		if( this.getDefaultValue() == null )
			def = "";
		if( columnType.equalsIgnoreCase("bigint") )
			columnSize = 19;
		if( columnType.equalsIgnoreCase("tinyint") )
			columnSize = 1;
		if( columnType.equalsIgnoreCase("datetime") || columnType.equalsIgnoreCase("date") )
			columnSize = 0;
		return columnName + ";"
				+ columnType + ";"
				+ columnSize + ";"
				+ nullable + ";"
				+ autoSeq + ";"
				+ decimals + ";"
				+ def;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setColumnType(String columnType) {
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

	/**
	 * A null argument is ignored and keeps the previous default. Otherwise surrounding whitespace
	 * is trimmed.
	 */
	public void setDefaultValue(String defaultValue) {
		if( defaultValue != null )
			this.defaultValue = defaultValue.trim();
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public String getColumnName() {
		return columnName;
	}
	/**
	 * Backtick quoting lets the name be used as a MySQL-style quoted identifier even if it is a
	 * reserved word or contains spaces.
	 */
	public String getColumnNameFix(){
		return "`"+ columnName + "`";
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
