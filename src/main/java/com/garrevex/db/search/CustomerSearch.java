/*
 * Search settings for the kunde table over kundeid and navn, with navn as value field and a custom
 * kundeid title.
 */
package com.garrevex.db.search;

public abstract class CustomerSearch extends AbstractSearchableModel {
  
  public CustomerSearch() {
    super("kunde", "kundeid", "navn");
  }
  
  @Override
  public String getTitle(String columnName) {
    if (columnName.equals("kundeid")) return "Kundenr";
    return columnName;
  }
  
  @Override
  public String getSearchValueField() {
    return "navn";
  }
}
