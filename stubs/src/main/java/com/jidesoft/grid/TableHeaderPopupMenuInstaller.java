/*
 * Stand-in for com.jidesoft.grid.TableHeaderPopupMenuInstaller from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TableHeaderPopupMenuInstaller {
}
