package com.garrevex.gui.components.ztable.tablemodel;

/**
 * En rad med id og navn som kan krysses av i en tabell.
 *
 * @param <T> typen til id-en
 */
public class SelectIDNameRow<T> {

    private T id;
    private String name;
    private boolean selected;

    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
