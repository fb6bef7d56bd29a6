/*
 * Stand-in for com.jidesoft.grid.AutoFilterTableHeader from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class AutoFilterTableHeader extends GroupTableHeader {
}
