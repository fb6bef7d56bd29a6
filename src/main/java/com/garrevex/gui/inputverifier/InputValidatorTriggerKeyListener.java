/*
 * Reruns a component's InputVerifier while the user types, so verifier wrappers such as the
 * border, beep or hint layers react before focus leaves the component. Each keyTyped event whose
 * key code is not in the ignore list queues one verify call on the event dispatch thread.
 */
package com.garrevex.gui.inputverifier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;

/**
 * Used to trigger revalidation of input on key typed. Navigation, function
 * and lock keys are ignored.
 */
public class InputValidatorTriggerKeyListener extends KeyAdapter {
	/**
	 * Component whose current verifier is rerun; the same component is passed to verify.
	 */
	private JComponent c;

	public InputValidatorTriggerKeyListener(JComponent c) {
		this.c = c;
	}

	private static int ignoredChars[] = { KeyEvent.VK_HOME, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_PAGE_UP, KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12, KeyEvent.VK_F13, KeyEvent.VK_F14, KeyEvent.VK_F15, KeyEvent.VK_F16, KeyEvent.VK_F17, KeyEvent.VK_F18, KeyEvent.VK_F19, KeyEvent.VK_F20, KeyEvent.VK_F21, KeyEvent.VK_F22, KeyEvent.VK_F23, KeyEvent.VK_F24, KeyEvent.VK_INSERT, KeyEvent.VK_META, KeyEvent.VK_NUM_LOCK, KeyEvent.VK_PAUSE, KeyEvent.VK_PRINTSCREEN, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, 245, KeyEvent.VK_WINDOWS };

	static {
		Arrays.sort(ignoredChars);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (!ArrayUtils.contains(ignoredChars, e.getKeyCode())) {
			// The verifier is looked up on each key, so one set or replaced after this listener
			// was attached is still used, and a null verifier means nothing runs.
			final InputVerifier inputVerifier = c.getInputVerifier();
			if (inputVerifier != null) {
				// Deferring the check lets the current key event finish processing before the text
				// is verified.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The result is ignored; only the verifier's own effects, such as a
						// border, beep or alert, matter here.
						inputVerifier.verify(c);
					}
				});
			}
		}
	}

}
