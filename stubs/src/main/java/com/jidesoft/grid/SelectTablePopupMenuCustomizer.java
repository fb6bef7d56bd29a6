/*
 * Stand-in for com.jidesoft.grid.SelectTablePopupMenuCustomizer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class SelectTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
}
