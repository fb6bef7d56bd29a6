/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Fills the popup menu shown on a list.
 */
package com.jidesoft.list;

import javax.swing.JList;
import javax.swing.JPopupMenu;

public interface ListPopupMenuCustomizer {

    void customizePopupMenu(JList list, JPopupMenu popup, int[] targetItems);
}
