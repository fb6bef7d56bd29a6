/*
 * Stand-in for com.jidesoft.grid.Property from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public abstract class Property extends DefaultExpandableRow {
}
