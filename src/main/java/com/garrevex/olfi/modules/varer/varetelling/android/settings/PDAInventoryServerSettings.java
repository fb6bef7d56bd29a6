/*
 * Holds whether a custom server is used for handheld stock counting, and its address. It is a
 * plain bean that the settings controller loads from and stores to client config.
 */
package com.garrevex.olfi.modules.varer.varetelling.android.settings;

public class PDAInventoryServerSettings {

  private boolean customServer = false;
  private String customServerAddress = null;

  public PDAInventoryServerSettings() {
  }

  public boolean isCustomServer() {
    return customServer;
  }

  public void setCustomServer(boolean customServer) {
    this.customServer = customServer;
  }

  public String getCustomServerAddress() {
    return customServerAddress;
  }

  public void setCustomServerAddress(String customServerAddress) {
    this.customServerAddress = customServerAddress;
  }

}
