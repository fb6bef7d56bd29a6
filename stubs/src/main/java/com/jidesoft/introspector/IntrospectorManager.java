/*
 * Stand-in for JIDE's commercial introspector (com.jidesoft.introspector), which no registry serves.
 * Keeps the introspector factories registered per class.
 */
package com.jidesoft.introspector;

import java.util.HashMap;
import java.util.Map;

public final class IntrospectorManager {

    private static final Map<Class<?>, IntrospectorFactory> FACTORIES = new HashMap<>();

    private IntrospectorManager() {
    }

    public static synchronized void registerIntrospector(Class<?> type, IntrospectorFactory factory) {
        FACTORIES.put(type, factory);
    }

    /** A new introspector from the factory registered for the class, or null. */
    public static Introspector getIntrospector(Class<?> type) {
        IntrospectorFactory factory;
        synchronized (IntrospectorManager.class) {
            factory = FACTORIES.get(type);
        }
        return factory == null ? null : factory.create();
    }
}
