package com.garrevex.olfi.modules.varer.varetelling.objects;

/**
 * A warehouse taking part in an item count: the lagerid and its name.
 */
public class Warehouse {

    /**
     * The lagerid; it stays zero until setId is called, since the no-argument constructor sets
     * nothing.
     */
    private int id;
    private String name;

    public Warehouse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
