/*
 * Describes one configuration save: the saved object, its id and three scope flags for user,
 * machine and global. All of these are fixed at construction. Only the consumed flag can change
 * afterwards, so a listener can mark the event as handled.
 */
package com.garrevex.core.config;

public class ConfigSaveEvent<E> {
  
  private final E configObject;
  private final String configId;
  private final boolean userConfig;
  private final boolean machineConfig;
  private final boolean globalConfig;
  /**
   * Starts false and changes only through setConsumed. Acting on it is left to whatever code reads
   * isConsumed.
   */
  private boolean consumed = false;
  
  /**
   * The short form sets all three scope flags to false.
   */
  public ConfigSaveEvent(E configObject, String configId) {
    this.configObject = configObject;
    this.configId = configId;
    this.userConfig = false;
    this.machineConfig = false;
    this.globalConfig = false;
  }
  
  public ConfigSaveEvent(E configObject, String configId, boolean userConfig, boolean machineConfig, boolean globalConfig) {
    this.configObject = configObject;
    this.configId = configId;
    this.userConfig = userConfig;
    this.machineConfig = machineConfig;
    this.globalConfig = globalConfig;
  }
  
  public String getConfigId() {
    return configId;
  }
  
  public E getConfigObject() {
    return configObject;
  }
  
  public boolean isGlobalConfig() {
    return globalConfig;
  }
  
  public boolean isMachineConfig() {
    return machineConfig;
  }
  
  public boolean isUserConfig() {
    return userConfig;
  }
  
  public boolean isConsumed() {
    return this.consumed;
  }
  
  public void setConsumed(boolean consumed) {
    this.consumed = consumed;
  }
  
}
