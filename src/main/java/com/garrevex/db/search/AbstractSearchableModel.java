/*
 * Keeps a table name and its searchable column names and serves them through SearchableTables;
 * titles default to the column name itself.
 */
package com.garrevex.db.search;

public class AbstractSearchableModel implements SearchableTables {
  
  private final String tableName;
  private final String[] columnNames;

  public AbstractSearchableModel(String tableName, String... columnNames) {
    this.tableName = tableName;
    this.columnNames = columnNames;
  }

  @Override
  public String getTable() {
    return tableName;
  }

  @Override
  public String getSearchValueField() {
    // The first constructor column is the value field; with no columns this throws
    // ArrayIndexOutOfBoundsException.
    return columnNames[0];
  }

  @Override
  public String[] getSearchFields() {
    return columnNames;
  }

  @Override
  public String getTitle(String searchFieldName) {
    return searchFieldName;
  }
}
