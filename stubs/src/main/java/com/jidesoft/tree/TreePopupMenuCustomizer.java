/*
 * Stand-in for com.jidesoft.tree.TreePopupMenuCustomizer from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tree;

public interface TreePopupMenuCustomizer {
}
