/*
 * Contract for small typed settings grouped by category, with puts and gets for enums, booleans,
 * ints, decimals, dates, date-times and strings. Most methods take userConfig and machineConfig
 * flags to pick the scope. The Global variants take neither flag, and getKey and getKeyNotNull
 * take only userConfig. Puts take a value plus display text but no key, so the key is left to the
 * implementation, while gets take a key and, for most types, a default. A whole category can be
 * read as a list of Property, written back from a list, or cleared.
 */
package com.garrevex.core.config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface PropertyStore {
  
  public <T extends Enum> void putEnum(boolean userConfig, boolean machineConfig, String category, T value, String displayText);
  
  public void putBoolean(boolean userConfig, boolean machineConfig, String category, boolean value, String displayText);

  public void putDateTime(boolean userConfig, boolean machineConfig, String category, Date value, String displayText);

  public void putDate(boolean userConfig, boolean machineConfig, String category, Date value, String displayText);

  public void putBigDecimal(boolean userConfig, boolean machineConfig, String category, BigDecimal value, String displayText);

  public void putInt(boolean userConfig, boolean machineConfig, String category, int value, String displayText);

  public void putValue(boolean userConfig, boolean machineConfig, String category, String value, String displayText);

  public <T extends Enum> void putGlobalEnum(String category, T value, String displayText);

  public void putGlobalBigDecimal(String category, BigDecimal value, String displayText);
  
  public void putGlobalInt(String category, int value, String displayText);

  public void putGlobalBoolean(String category, boolean value, String displayText);

  public void putGlobalValue(String category, String value, String displayText);

  public <T extends Enum> T getEnum(boolean userConfig, boolean machineConfig, String category, String key, T defaultValue);

  public int getInt(boolean userConfig, boolean machineConfig, String category, String key, int defaultValue);

  public BigDecimal getBigDecimal(boolean userConfig, boolean machineConfig, String category, String key, BigDecimal defaultValue);

  public boolean getBoolean(boolean userConfig, boolean machineConfig, String category, String key, boolean defaultValue);

  public Date getDate(boolean userConfig, boolean machineConfig, String category, String key, Date defaultValue);

  public Date getDateTime(boolean userConfig, boolean machineConfig, String category, String key, Date defaultValue);

  /**
   * Unlike getValueNotNull, this takes no default value to fall back on.
   */
  public String getValue(boolean userConfig, boolean machineConfig, String category, String key);

  public String getValueNotNull(boolean userConfig, boolean machineConfig, String category, String key, String defaultValue);

  /**
   * Looks up in reverse, from a value to its key, with only the user flag and no machine flag.
   */
  public String getKey(boolean userConfig, String category, String value);
  
  public String getKeyNotNull(boolean userConfig, String category, String value, String defaultKey);

  public <T extends Enum> T getGlobalEnum(String category, String key, T defaultValue);
  
  public int getGlobalInt(String category, String key, int defaultValue);
  
  public BigDecimal getGlobalBigDecimal(String category, String key, BigDecimal defaultValue);

  public boolean getGlobalBoolean(String category, String key, boolean defaultValue);
  
  public String getGlobalValue(String category, String key, String defaultValue);
  
  /**
   * This overload lacks the default that the three-argument form takes.
   */
  public String getGlobalValue(String category, String key);

  public void removeValue(boolean userConfig, boolean machineConfig, String category, String key);

  /**
   * Returns the concrete ArrayList, while putAllPropertiesIntoCategory accepts any List.
   */
  public ArrayList<Property> getAllPropertiesFromCategory(boolean userConfig, boolean machineConfig, String category);

  public void putAllPropertiesIntoCategory(boolean userConfig, boolean machineConfig, String category, List<Property> properties);

  /**
   * Clears a whole category in one call, whereas removeValue removes a single key.
   */
  public void removeAllValuesFromCategory(boolean userConfig, boolean machineConfig, String category);
  
}
