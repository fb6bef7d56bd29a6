/*
 * Adds only a width setting to the shared field state, 0 by default.
 */
package com.garrevex.zform.components;

/**
 * Heltallsfelt.
 */
public class IntField extends AbstractZField {

    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
