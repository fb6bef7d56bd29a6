/*
 * Stand-in for com.jidesoft.list.ListModelWrapper from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.list;

public interface ListModelWrapper extends javax.swing.ListModel<Object> {
}
