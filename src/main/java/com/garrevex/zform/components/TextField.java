/*
 * Adds a default text, a width and two flags to the shared field state. The flags only record the
 * choice; nothing here masks or blocks input.
 */
package com.garrevex.zform.components;

/**
 * Tekstfelt. Kan være passordfelt, eller beskyttet slik at det ikke kan endres.
 */
public class TextField extends AbstractZField {

    /**
     * Kept apart from the value in AbstractZField; nothing here copies one into the other.
     */
    private String defaultValue;
    private int width;
    /**
     * Both flags start false.
     */
    private boolean passwordField;
    private boolean protectedField;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isPasswordField() {
        return passwordField;
    }

    public void setPasswordField(boolean passwordField) {
        this.passwordField = passwordField;
    }

    public boolean isProtectedField() {
        return protectedField;
    }

    public void setProtectedField(boolean protectedField) {
        this.protectedField = protectedField;
    }
}
