/*
 * Stand-in for JIDE's commercial introspector (com.jidesoft.introspector), which no registry serves.
 * Lists the properties of a class that a bean table shows as columns.
 */
package com.jidesoft.introspector;

public interface Introspector {

    String[] getPropertyNames();

    BeanProperty getProperty(String name);

    int getPropertyCount();
}
