/*
 * Describes a searchable table: its name, value field, search fields and column titles.
 */
package com.garrevex.db.search;

public interface SearchableTables {

  public String getTable();

  public String getSearchValueField();

  public String[] getSearchFields();

  public String getTitle(String columnName);
}
