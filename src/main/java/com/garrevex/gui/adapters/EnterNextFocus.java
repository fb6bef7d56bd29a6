/*
 * Moves focus to the next component when Enter is pressed without Ctrl. A single shared listener
 * is added to or removed from components through the static helpers.
 */
package com.garrevex.gui.adapters;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class EnterNextFocus extends TransferFocusKeyListener {

	private static EnterNextFocus instance = new EnterNextFocus();

	private EnterNextFocus() {
	}

	@Override
	public boolean shouldTransferFocus(KeyEvent keyEvent) {
		// Ctrl+Enter is left alone so the component can still handle it itself.
		return keyEvent.getKeyCode() == KeyEvent.VK_ENTER && !keyEvent.isControlDown();
	}

	/**
	 * Installs the shared enter-to-next-focus key listener on the given components
	 */
	public static void applyFocusAdapter(Component... field){
		if(field==null){
			return;
		}
		// Removing first means repeated calls leave one registration per component, not several
		// that would each queue a focus transfer.
		removeFocusAdapter(field);

		for (Component f : field) {
			f.addKeyListener(instance);
		}
	}


	public static void removeFocusAdapter(Component... field) {
		if(field==null){
			return;
		}
		for(Component f : field){
			f.removeKeyListener(instance);
		}
	}
}
