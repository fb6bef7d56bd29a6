/*
 * Mouse listener bound to one JList that reacts to each press on it.
 */
package com.garrevex.gui.components.view.list.listeners;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class ClearSelectionOnListMouseAdapter extends MouseAdapter {
	private final JList list;

	public ClearSelectionOnListMouseAdapter(JList list) {
		this.list = list;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// clearSelection is called only when getSelectedIndex reports -1, which means nothing is
		// selected at the moment of the press.
		int row = this.list.getSelectedIndex();
		if (row == -1) {
			this.list.clearSelection();
		}
	}
}
