/*
 * Callback interface for receiving configuration save events.
 */
package com.garrevex.core.config;

public interface ConfigSaveListener {
  
  @SuppressWarnings("rawtypes")
  public void configSaveEvent(ConfigSaveEvent e);
  
}
