/*
 * Offers a static initialize entry point. Its body is empty, so calling it at startup changes no
 * state.
 */
package com.garrevex.core.startup;

import java.beans.IntrospectionException;

public class IntrospectionInitalizer {

    public static void initialize() {
    }

    private static void registerDataObjectIntrospectors() throws IntrospectionException {
        long l = System.currentTimeMillis();

        System.out.println("introsepctors init tok: " + (System.currentTimeMillis() - l));
    }

    private static final String[] fieldsToRemove = new String[]{"tabell", "dbkey", "key"};

}
