/*
 * Entering the button paints its background in the given color, by default the RGB value
 * 247,194,95. Exiting sets the background to null, so the button falls back to its inherited
 * background. Content fill and border painting are switched on in both handlers so the background
 * color stays visible.
 */
package com.garrevex.gui.adapters;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * This is a class for creating the feeling that you have rollovered onto a button
 */
public class RolloverMouseAdapter extends MouseAdapter {
	private final JButton button;
	private final Color color;

	public RolloverMouseAdapter(JButton button, Color color) {
		this.button = button;
		this.color = color;
	}

	public RolloverMouseAdapter(JButton button) {
		this(button, new Color(247, 194, 95));
	}

	@Override public void mouseEntered(MouseEvent mouseevent) {
		button.setBackground(color);
		button.setContentAreaFilled(true);
		button.setBorderPainted(true);
	}

	@Override public void mouseExited(MouseEvent mouseevent) {
		button.setContentAreaFilled(true);
		button.setBackground(null);
		button.setBorderPainted(true);
	}
}
