/*
 * Stand-in for com.jidesoft.tree.TreePopupMenuInstaller from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tree;

public class TreePopupMenuInstaller {
}
