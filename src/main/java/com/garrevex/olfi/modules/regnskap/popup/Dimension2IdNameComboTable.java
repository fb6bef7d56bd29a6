/*
 * Id/name combo table over the dimensjon2 table. Its package-private constructor always filters
 * with " PASSIV=0", and no setting is consulted.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

public class Dimension2IdNameComboTable extends IdNameJDataComboTable {

  public Dimension2IdNameComboTable() {
    super("dimensjon2id", "navn", "dimensjon2");
  }

  Dimension2IdNameComboTable(boolean b) {
    super("dimensjon2id", "navn", "dimensjon2", " PASSIV=0", b, null, null, false);
  }

}
