/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * The look the wizards of the program take.
 */
package com.jidesoft.wizard;

public final class WizardStyle {

    private static int style;

    private WizardStyle() {
    }

    public static void setStyle(int newStyle) {
        style = newStyle;
    }
}
