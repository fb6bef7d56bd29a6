/*
 * Stand-in for com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
}
