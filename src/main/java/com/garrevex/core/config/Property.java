package com.garrevex.core.config;

/**
 * One stored setting: its key and value.
 */
public class Property {

  private String key;
  private String value;

  public Property() {
  }

  public Property(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
