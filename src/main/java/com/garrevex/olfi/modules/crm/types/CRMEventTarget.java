/*
 * Identifies a record by target type and primary key for CRM logging; equality and hashing use
 * only those two, so the display name never decides whether two targets match.
 */
package com.garrevex.olfi.modules.crm.types;

/**
 * A record CRM events are logged on: its type, primary key and a name to show.
 */
public class CRMEventTarget {

    private final CRMTargetType type;
    private final String primaryKey;
    private final String name;

    public CRMEventTarget(CRMTargetType type, String primaryKey, String name) {
        this.type = type;
        this.primaryKey = primaryKey;
        this.name = name;
    }

    /**
     * Stores the int key as its decimal string, so a target built from 42 equals one built from
     * "42".
     */
    public CRMEventTarget(CRMTargetType type, int primaryKey, String name) {
        this(type, Integer.toString(primaryKey), name);
    }

    public CRMTargetType getType() {
        return type;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CRMEventTarget)) {
            return false;
        }
        CRMEventTarget other = (CRMEventTarget) obj;
        // Comparing String.valueOf of each key lets two null keys match, as both become "null".
        return type == other.type && String.valueOf(primaryKey).equals(String.valueOf(other.primaryKey));
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + String.valueOf(primaryKey).hashCode();
    }

    @Override
    public String toString() {
        return type.getDescription() + ": " + name;
    }
}
