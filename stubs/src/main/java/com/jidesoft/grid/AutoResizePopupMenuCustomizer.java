/*
 * Stand-in for com.jidesoft.grid.AutoResizePopupMenuCustomizer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
}
