/*
 * Immutable description of one column: its table name, SQL name and selection data type, all fixed
 * at construction and exposed only through getters.
 */
package com.garrevex.gui.sqlselection.model;

import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

public class TableField   {
	private final String tableName;
	private final String sqlName;
	private final SelectionDataType type;
	
	public TableField(String tableName,String sqlName,SelectionDataType type)  {
		super();
		this.tableName = tableName;
		this.sqlName = sqlName;
		this.type = type;
	}

	public String getTableName() {
		return tableName;
	}

	public String getSqlName() {
		return sqlName;
	}

	public SelectionDataType getType() {
		return type;
	}
	
}
