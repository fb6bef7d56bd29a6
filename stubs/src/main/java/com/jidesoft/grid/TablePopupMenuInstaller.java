/*
 * Stand-in for com.jidesoft.grid.TablePopupMenuInstaller from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TablePopupMenuInstaller {
}
