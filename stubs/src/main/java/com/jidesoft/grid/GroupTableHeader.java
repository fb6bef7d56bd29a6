/*
 * Stand-in for com.jidesoft.grid.GroupTableHeader from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class GroupTableHeader extends NestedTableHeader {
}
