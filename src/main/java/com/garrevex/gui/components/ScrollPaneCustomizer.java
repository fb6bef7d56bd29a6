/*
 * Callback that receives a JScrollPane so its settings can be adjusted.
 */
package com.garrevex.gui.components;

import javax.swing.JScrollPane;

public interface ScrollPaneCustomizer {
	public void customizeScrollPane(JScrollPane scrollPane);
}
