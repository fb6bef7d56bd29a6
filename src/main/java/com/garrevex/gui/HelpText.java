/*
 * Shows placeholder help text in an empty text component and removes it when the component gains
 * focus. focusLost writes the help text and help colours into a blank field. focusGained clears
 * the field only if it still holds exactly that text, and restores the saved colours. Both
 * constructors apply the placeholder at once, but they do not register this object as a focus
 * listener.
 */
package com.garrevex.gui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

public class HelpText implements FocusListener {

	private final JTextComponent component;
	private final String text;
	private final Color forground;
	private final Color background;
	private final Color helpForeground;
	private final Color helpBackground;
	private final boolean ignoreBackground;


	public HelpText(JTextComponent component, String helpText, Color helpForeground) {
		this(component, helpText, helpForeground, null, true);
		// The delegated constructor has already run focusLost, so when the help text is non-blank
		// this second call finds the field filled and changes nothing.
		focusLost(null);
	}

	public HelpText(JTextComponent component, String helpText, Color helpForeground,
					Color helpBackground, boolean ignoreBackground) {
		this.component = component;
		if (helpForeground == null) {
			this.helpForeground = component.getForeground();
		} else {
			this.helpForeground = helpForeground;
		}
		if (helpBackground == null) {
			this.helpBackground = component.getBackground();
		} else {
			this.helpBackground = helpBackground;
		}
		// The normal colours are captured before focusLost changes them, so focusGained can
		// restore them.
		background = component.getBackground();
		forground = component.getForeground();
		this.ignoreBackground = ignoreBackground;

		text = helpText;

		focusLost(null);
	}

	//=========================================================================
	// Implement FocusListener

	/*
	 *	Remove the help text and restore the normal colors
	 */
	public void focusGained(FocusEvent e) {
		if (component.getForeground().equals(helpForeground)) {
			component.setForeground(forground);
		}
		// A user entry equal to the help text is also cleared, since it cannot be told apart from
		// the placeholder.
		if (component.getText().equals(text)) {
			component.setText("");
			if (!ignoreBackground) {
				component.setBackground(background);
			}
		}
	}

	/*
	 *	Show the help text and its colors when the field is empty
	 */
	public void focusLost(FocusEvent e) {
		// Text made only of whitespace counts as empty and is replaced by the help text.
		if (component != null && component.getText().trim().length() == 0)
		{
			component.setText(text);
			component.setForeground(helpForeground);
			if (!ignoreBackground) {
				component.setBackground(helpBackground);
			}
		}
	}
}
