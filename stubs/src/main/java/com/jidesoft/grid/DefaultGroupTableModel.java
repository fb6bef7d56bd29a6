/*
 * Stand-in for com.jidesoft.grid.DefaultGroupTableModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class DefaultGroupTableModel extends AbstractGroupTableModel {
}
