package com.garrevex.olfi.modules.combo;

/**
 * Et valg i en combo: en id som lagres og et navn som vises.
 */
public class comboUnit {

    private Object id;
    private String name;

    public comboUnit() {
    }

    public comboUnit(Object id, String name) {
        this.id = id;
        this.name = name;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Combo-boksen viser navnet.
     */
    public String toString() {
        return name;
    }
}
