/*
 * Supplies the text that FilterList matches its filter and search input against.
 */
package com.garrevex.gui.components.filter;

public interface ElementToStringConverter {
    String convertElementToString(Object element);
}
