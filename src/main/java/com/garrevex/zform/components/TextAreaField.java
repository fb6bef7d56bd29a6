/*
 * Adds a width and a height to the shared field state. Both are plain ints, 0 until set, with no
 * range check.
 */
package com.garrevex.zform.components;

/**
 * Tekstfelt med flere linjer.
 */
public class TextAreaField extends AbstractZField {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
