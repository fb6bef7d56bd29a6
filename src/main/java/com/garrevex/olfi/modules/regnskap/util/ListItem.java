package com.garrevex.olfi.modules.regnskap.util;

/**
 * An entry of a pick list: the id that is stored and the name that is shown.
 */
public class ListItem {

    private final String id;
    private final String name;

    public ListItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * The list shows the name, and getId gives the value to store.
     */
    @Override
    public String toString() {
        return name;
    }
}
