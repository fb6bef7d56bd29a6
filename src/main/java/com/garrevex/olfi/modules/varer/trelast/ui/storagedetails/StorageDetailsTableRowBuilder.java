/*
 * Declares only a public no-argument constructor and keeps no state.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

public class StorageDetailsTableRowBuilder {

  public StorageDetailsTableRowBuilder() {
  }

}
