/*
 * Stand-in for com.jidesoft.tree.TreeUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tree;

public final class TreeUtils {
}
