/*
 * Stand-in for com.jidesoft.list.DefaultGroupableListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class DefaultGroupableListModel extends AbstractGroupableListModel {
}
