/*
 * Static entry point taking a text component and any number of searchable tables.
 */
package com.garrevex.db.search;

import javax.swing.text.JTextComponent;

public class DBSearch {
  
  public static void addDBSearch(JTextComponent target, SearchableTables... tables) {
  }
}
