/*
 * Stand-in for com.jidesoft.grid.PropertyTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class PropertyTableModel<T extends Property> extends TreeTableModel<T> {
}
