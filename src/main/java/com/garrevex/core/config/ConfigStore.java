/*
 * Contract for storing and reading client configuration, keyed by a string id and split by scope:
 * user, machine-user, or global per machine. Values go in as objects or raw bytes and come back as
 * bytes or cast to a requested class, with AllowNull variants beside the typed getters. Listeners
 * can also register under a config id, and save events can be fired.
 */
package com.garrevex.core.config;

public interface ConfigStore {
  
  public void putClientConfig(byte[] configObject, boolean userConfig, String configId);
  
  public void putClientConfig(Object configObject, boolean userConfig, boolean machineUserConfig, String configId);
  
  public void purgeClientConfigFromCache(boolean userConfig, boolean machineUserConfig, String configId);
  
  public void putGlobalMachineConfig(Object configObject, String configId);
  
  public void purgeGlobalMachineConfigFromCache(String configId);
  
  public byte[] getClientConfig(boolean userConfig, String configId);
  
  public <T> T getClientConfigAllowNull(boolean userConfig, boolean machineUserConfig, String configId, Class<T> castClass);
  
  public <T> T getClientConfig(boolean userConfig, boolean machineUserConfig, String configId, Class<T> castClass);
  
  public <T> T getGlobalMachineConfigAllowNull(String configId, Class<T> castClass);
  
  public <T> T getGlobalMachineConfig(String configId, Class<T> castClass);
  
  public boolean addConfigSaveListener(ConfigSaveListener listener, String configId);
  
  @SuppressWarnings("rawtypes")
  public void fireConfigSaveEvent(ConfigSaveEvent e);
  
}
