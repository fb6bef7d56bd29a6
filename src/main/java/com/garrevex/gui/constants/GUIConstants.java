/*
 * Merges both constant interfaces so subclasses see every shared string.
 */
package com.garrevex.gui.constants;

public abstract class GUIConstants implements GUIButtons, DialogConstants {

}
