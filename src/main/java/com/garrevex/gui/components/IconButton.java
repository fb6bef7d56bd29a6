/*
 * JideButton whose constructors all place the text below the icon and centre it horizontally.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.JideButton;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * A button with default icon layout: Center / Below
 * 
 */
public class IconButton extends JideButton{

	
	/**
	 * Each constructor repeats the same two setters after super. A new constructor must set both
	 * positions too, or the button keeps JideButton's default text layout.
	 */
	public IconButton(String text, Icon icon) {
		super(text, icon);
		setVerticalTextPosition(JideButton.BOTTOM);
		setHorizontalTextPosition(JideButton.CENTER);
	}

	public IconButton(Action action) {
		super(action);
		setVerticalTextPosition(JideButton.BOTTOM);
		setHorizontalTextPosition(JideButton.CENTER);
	}

	public IconButton(String text) {
		super(text);
		setVerticalTextPosition(JideButton.BOTTOM);
		setHorizontalTextPosition(JideButton.CENTER);
	}

	public IconButton(Icon icon) {
		super(icon);
		setVerticalTextPosition(JideButton.BOTTOM);
		setHorizontalTextPosition(JideButton.CENTER);
	}

	public IconButton() {
		super();
		setVerticalTextPosition(JideButton.BOTTOM);
		setHorizontalTextPosition(JideButton.CENTER);
	}

}
