/*
 * Id/name combo table over the anleggsregister table. Unless passive assets are allowed, it
 * filters rows with " PASSIV=0".
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

public class AssetIdNameComboTable extends IdNameJDataComboTable {

  public AssetIdNameComboTable(boolean b) {
    // The setting is read once, at construction, so changing it later leaves existing instances
    // unchanged.
    super("anleggsregisterid", "navn", "anleggsregister", GeneralWorkflowOptionsPage.isAllowPassiveAsset() ? null : " PASSIV=0", b, null, null, false);
  }

}
