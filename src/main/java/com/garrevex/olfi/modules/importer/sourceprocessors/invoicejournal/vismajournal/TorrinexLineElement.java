package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import java.util.HashMap;

/**
 * One parsed line of a journal export: its columns by header name.
 */
public class TorrinexLineElement {

  /**
   * Keys are column header names. The getter returns this map itself, so changes affect this line.
   */
  private HashMap<String, String> values = new HashMap<>();

  public HashMap<String, String> getValues() {
    return values;
  }

  public void setValues(HashMap<String, String> values) {
    this.values = values;
  }
}
