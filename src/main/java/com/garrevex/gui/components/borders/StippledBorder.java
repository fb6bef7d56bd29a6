/*
 * Paints a one-point dashed rectangle in a single colour around a component, and reports a fixed
 * one-point inset on each side to match that stroke.
 */
package com.garrevex.gui.components.borders;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Stiplet ramme på ett punkt, med streker på dashLength punkter og mellomrom på gapLength punkter.
 */
public class StippledBorder extends AbstractBorder {

	private final Color color;
	private final int dashLength;
	private final int gapLength;

	public StippledBorder(Color color) {
		// The default pattern draws 2 points and skips 2 points.
		this(color, 2, 2);
	}

	public StippledBorder(Color color, int dashLength, int gapLength) {
		this.color = color;
		this.dashLength = dashLength;
		this.gapLength = gapLength;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// A copy of the Graphics is used so the colour and stroke changes do not leak to the
		// caller, and the finally block disposes the copy even if drawing throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setColor(color);
			g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] { dashLength, gapLength }, 0f));
			// Subtracting one keeps the right and bottom lines inside the area: for a 100×20 area
			// the rectangle runs from x to x+99 and from y to y+19.
			g2.drawRect(x, y, width - 1, height - 1);
		} finally {
			g2.dispose();
		}
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// Fills and returns the Insets passed in, so Swing can reuse one object instead of
		// allocating a new one.
		insets.left = insets.top = insets.right = insets.bottom = 1;
		return insets;
	}
}
