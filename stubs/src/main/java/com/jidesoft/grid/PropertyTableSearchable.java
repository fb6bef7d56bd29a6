/*
 * Stand-in for com.jidesoft.grid.PropertyTableSearchable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class PropertyTableSearchable extends com.jidesoft.swing.TableSearchable {
}
