/*
 * Declares a view with a title, an activate call, and setters for a key with its value, a table,
 * and a sub key with its value.
 */
package com.garrevex.olfi.view.interfaces;

public interface BunnView {
    public String getTitle();
    public void activate();
    public void setKey(String key, String key_value);
    public void setTable(String param);
    public void setSubKey(String key);
    public void setSubKeyValue(String key_value);
}
