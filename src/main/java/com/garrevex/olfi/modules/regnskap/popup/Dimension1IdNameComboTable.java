/*
 * Id/name combo table over the dimensjon1 table. Its package-private constructor always filters
 * with " PASSIV=0", and no setting is consulted.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

public class Dimension1IdNameComboTable extends IdNameJDataComboTable {

  public Dimension1IdNameComboTable() {
    super("dimensjon1id", "navn", "dimensjon1");
  }

  Dimension1IdNameComboTable(boolean b) {
    super("dimensjon1id", "navn", "dimensjon1", " PASSIV=0", b, null, null, false);
  }

}
