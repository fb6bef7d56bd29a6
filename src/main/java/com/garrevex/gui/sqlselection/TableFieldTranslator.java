/*
 * Declares one method that turns a table, field and sql value into a string.
 */
package com.garrevex.gui.sqlselection;

public interface TableFieldTranslator {

	public String translateField(String tableName, String field, String sqlValue);

}
