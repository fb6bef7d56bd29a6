/*
 * Stand-in for JIDE's commercial introspector (com.jidesoft.introspector), which no registry serves.
 * Makes the introspector registered for a class.
 */
package com.jidesoft.introspector;

public interface IntrospectorFactory {

    Introspector create();
}
