/*
 * Turns key presses into calls on a GarrevexArchiveKeyboardShortcutFunctions target. Nothing is
 * handled while the target's listenForEvents returns false, or while Shift is held. With Ctrl
 * held, keypad operators rotate and zoom, Home/End jump to the first or last page, H and B fit the
 * page, and PageDown/PageUp change page. Without Ctrl, PageDown/PageUp call pageDown and pageUp
 * instead. Each handled key is consumed, so listeners that run later see it as already used.
 */
package com.garrevex.gui.documentviewer.keyboard;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class GarrevexArchiveKeyListener extends KeyAdapter {

	private final GarrevexArchiveKeyboardShortcutFunctions keyboardConsumer;

	public GarrevexArchiveKeyListener(GarrevexArchiveKeyboardShortcutFunctions keyboardConsumer) {
		this.keyboardConsumer = keyboardConsumer;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (!keyboardConsumer.listenForEvents()) {
			return;
		}
		if (e.isShiftDown()) {
			return;
		}
		if (e.isControlDown()) {
			// VK_MULTIPLY, VK_DIVIDE, VK_ADD and VK_SUBTRACT are numeric-keypad codes, so the main
			// keyboard's +/- keys do not match them.
			if (e.getKeyCode() == KeyEvent.VK_MULTIPLY) { //*
				keyboardConsumer.rotateRight();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_DIVIDE) { ///
				keyboardConsumer.rotateLeft();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_ADD) { //+
				keyboardConsumer.zoomIn();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) { //-
				keyboardConsumer.zoomOut();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_HOME) {
				keyboardConsumer.firstPage();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_END) {
				keyboardConsumer.lastPage();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_H) {
				keyboardConsumer.fitPageHeight();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_B) {
				keyboardConsumer.fitPageWidth();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				keyboardConsumer.nextPage();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
				keyboardConsumer.previousPage();
				e.consume();
			}
			// Other Ctrl combinations are left unconsumed.
			return;
		} else {
			if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				keyboardConsumer.pageDown();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
				keyboardConsumer.pageUp();
				e.consume();
			}
		}
	}
}
