/*
 * Single callback that receives a JTree to configure, for example by adding listeners.
 */
package com.garrevex.gui.components.view.tree.interfaces;

import javax.swing.JTree;

public interface TreeCustomizer {
	void customizeTree(JTree table);
}
