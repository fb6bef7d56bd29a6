/*
 * Offers newPrimaryKeyEvent, whose empty body makes every call a no-op.
 */
package com.garrevex.db;

public class SubData {

    public void newPrimaryKeyEvent(Object primaryKey) {
    }

}
