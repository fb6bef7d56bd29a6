/*
 * Stand-in for com.jidesoft.grid.GroupTablePopupMenuCustomizer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class GroupTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
}
