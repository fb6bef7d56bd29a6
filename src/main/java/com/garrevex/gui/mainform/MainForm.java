/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.garrevex.gui.mainform;

public class MainForm {
}
