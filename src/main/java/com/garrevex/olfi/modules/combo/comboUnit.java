package com.garrevex.olfi.modules.combo;

import com.jgoodies.binding.beans.Model;

/**
 * Et valg i en combo: en id som lagres og et navn som vises. zCombo leser id-en gjennom en
 * PresentationModel, som krever en bønne med PropertyChange-støtte.
 */
public class comboUnit extends Model {

    private Object id;
    private String name;

    /**
     * This no-argument form leaves id and name null, so toString returns null until setName is
     * called.
     */
    public comboUnit() {
    }

    public comboUnit(Object id, String name) {
        this.id = id;
        this.name = name;
    }

    public Object getId() {
        return id;
    }

    /**
     * No property change is fired here, so listeners see a new id only when they read it again.
     */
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
