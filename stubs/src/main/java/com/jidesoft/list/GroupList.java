/*
 * Stand-in for com.jidesoft.list.GroupList from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public class GroupList extends javax.swing.JList<Object> {
}
