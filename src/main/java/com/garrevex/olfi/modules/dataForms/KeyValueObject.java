package com.garrevex.olfi.modules.dataForms;

/**
 * Et valg i en combo: teksten som vises (key) og verdien som lagres.
 */
public class KeyValueObject {

    /**
     * The shown text, not a lookup key. Equality is identity, so a combo selects by the same
     * instance.
     */
    private final String key;
    private final Object value;

    public KeyValueObject(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Combo-boksen viser teksten.
     */
    public String toString() {
        return key;
    }
}
