/*
 * Stand-in for com.jidesoft.list.DefaultDualListModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class DefaultDualListModel extends AbstractDualListModel {
}
