package com.garrevex.dataObjects.utils;

/**
 * A bean that maps to one table row: the table name, the name of its key property and the stored key
 * (null until the row is saved).
 */
public interface ObjectDataKey {

    String getTable();

    String getKey();

    /**
     * Text even where the key column is an int.
     */
    String getDbkey();

    void setDbkey(String dbkey);

    /**
     * Lets outside code raise a change event for any property name.
     */
    void fireChange(String field, Object oldValue, Object newValue);
}
