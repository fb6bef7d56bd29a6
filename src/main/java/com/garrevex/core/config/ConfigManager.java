/*
 * Static holder for the process-wide configuration services: a main and an alternate config store,
 * a property store and table properties. Each slot starts null and returns whatever its setter
 * last stored, so callers get null until setup has filled it.
 */
package com.garrevex.core.config;

import com.garrevex.core.config.table.TableProperties;

public class ConfigManager {
  
  private static ConfigStore configStore = null;
  /**
   * This slot is separate from configStore, and nothing here links them. Setting one leaves the
   * other as it was.
   */
  private static ConfigStore configStoreAlternate = null;
  private static PropertyStore propertyStore = null;
  private static TableProperties tableProperties = null;
  
  public static ConfigStore getConfigStore() {
    return configStore;
  }
  
  public static void setConfigStore(ConfigStore configStore) {
    ConfigManager.configStore = configStore;
  }
  
  public static PropertyStore getPropertyStore() {
    return propertyStore;
  }
  
  public static void setPropertyStore(PropertyStore propertyStore) {
    ConfigManager.propertyStore = propertyStore;
  }
  
  public static TableProperties getTableProperties() {
    return tableProperties;
  }
  
  public static void setTableProperties(TableProperties tableProperties) {
    ConfigManager.tableProperties = tableProperties;
  }
  
  public static ConfigStore getConfigStoreAlternate() {
    return configStoreAlternate;
  }
  
  public static void setConfigStoreAlternate(ConfigStore configStoreAlternate) {
    ConfigManager.configStoreAlternate = configStoreAlternate;
  }
}
