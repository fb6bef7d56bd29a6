/*
 * Adds a width to the shared field state; it is 0 until set.
 */
package com.garrevex.zform.components;

/**
 * Beløpsfelt.
 */
public class BigDecimalField extends AbstractZField {

    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
