/*
 * Declares accessors for reading and writing an object value, a string id and name, and an int
 * index.
 */
package com.garrevex.zform.components;

public interface ZField {
    Object getValue();

    void setValue(Object value);

    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    void setIndex(int i);

    int getIndex();

}
