package com.jgoodies.swing.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A separator, over whose width a gradient is painted.<p>
 *
 * Use the static factory methods to create components with
 * different gradient patterns.
 *
 * @see #createHorizontalGradient(Color)
 * @see #createVerticalGradient(Color)
 */
public final class GradientSeparator extends JPanel {

	/**
	 * Orientation is an int, and the constructor accepts only HORIZONTAL (0) and VERTICAL (90).
	 * Any other value is rejected.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 90;

	/**
	 * LEFT, TOP, MIDDLE, RIGHT and BOTTOM are middle proportions, all within the accepted range
	 * [0, 1].
	 */
	public static final float LEFT   = 0.0f;
	public static final float TOP    = 0.0f;
	public static final float MIDDLE = 0.5f;
	public static final float CENTER = MIDDLE;
	public static final float RIGHT  = 1.0f;
	public static final float BOTTOM = 1.0f;


	// Fields *****************************************************************

	private int   orientation;
	private Color startColor;
	private Color middleColor;
	private Color stopColor;
	/**
	 * Gives the position of the middle color as a fraction of the width or height, always within
	 * [0, 1].
	 */
	private float middleProportion;


	// Instance Creation ******************************************************

	/**
	 * Constructs a <code>GradientSeparator</code> for the given gradient
	 * orientation, start color, middle color, and stop color.
	 *
	 * @param orientation   either HORIZONTAL or VERTICAL
	 * @param startColor    the gradient start color
	 * @param middleColor   the gradient middle color
	 * @param stopColor     the gradient stop color
	 * @param middleProportion the proportion at which the middle color rests
	 *
	 * @throws IllegalArgumentException if
	 *   <code>orientation</code> is neither horizontal nor vertical
	 * @throws NullPointerException     if one of the colors is
	 *     <code>null</code>
	 * @throws IllegalArgumentException if the middle proportion is not
	 *     in the range <code>[0, 1]</code>
	 */
	public GradientSeparator(
		int   orientation,
		Color startColor,
		Color middleColor,
		Color stopColor,
		float middleProportion) {

		this.orientation      = orientation;
		this.startColor       = startColor;
		this.middleColor      = middleColor;
		this.stopColor        = stopColor;
		this.middleProportion = middleProportion;

		// The checks run after the fields are assigned. A failing check throws, so no instance
		// with invalid state is ever returned.
		if ((orientation != HORIZONTAL) && (orientation != VERTICAL))
			throw new IllegalArgumentException(
				"The gradient orientation must be horizontal or vertical.");
		if (startColor == null)
			throw new NullPointerException(
				"The gradient start color must not be null.");
		if (middleColor == null)
			throw new NullPointerException(
				"The gradient middle color must not be null.");
		if (stopColor == null)
			throw new NullPointerException(
				"The gradient stop color must not be null.");
		// The bounds 0 and 1 are inclusive, and at either bound paintComponent paints only one of
		// its two segments.
		if ((middleProportion < 0.0f) || (middleProportion > 1.0f))
			throw new IllegalArgumentException(
				"The middle location must be in [0, 1].");
	}


	/**
	 * Creates a horizontal gradient from start to stop color.
	 *
	 * @param startColor  the gradient start color
	 * @param stopColor   the gradient stop color
	 * @return a horizontal gradient from start to stop color
	 */
	public static GradientSeparator createSingleHorizontalGradient(
		Color startColor,
		Color stopColor) {
		
		// The middle and stop colors are the same and the proportion is RIGHT (1), so only the
		// start-to-middle segment is painted, over the full width.
		return new GradientSeparator(HORIZONTAL, startColor, stopColor, stopColor, RIGHT);
	}


	/**
	 * Creates a symmetric, horizontal gradient that spreads from a transparent color
	 * to the given base color and back to transparent.
	 *
	 * @param baseColor   the non-transparent color of the horizontal gradient
	 * @return a symmetric, horizontal gradient that spreads from a transparent color
	 *     to the base color and back to transparent
	 */
	public static GradientSeparator createHorizontalGradient(Color baseColor) {
		// Both ends use the fully transparent form of the base color, and the opaque base color
		// sits in the middle.
		return createHorizontalGradient(asTransparentColor(baseColor), baseColor);
	}


	/**
	 * Creates a symmetric, horizontal gradient that spreads from the start color
	 * to the middle color and back to start color.
	 *
	 * @param startColor  the gradient start and stop color
	 * @param middleColor the gradient middle color
	 * @return a symmetric, horizontal gradient that spreads from the start color
	 *     to the middle color and back to start color
	 */
	public static GradientSeparator createHorizontalGradient(
		Color startColor,
		Color middleColor) {

		// The start color is reused as the stop color, which makes the gradient symmetric around
		// the middle.
		return createHorizontalGradient(startColor, middleColor, startColor);
	}


	/**
	 * Creates a horizontal gradient that spreads from a start color
	 * to a middle color and on to a stop color.
	 *
	 * @param startColor  the gradient start color
	 * @param middleColor the gradient middle color
	 * @param stopColor   the gradient stop color
	 * @return a horizontal gradient that spreads from a start color
	 *     to a middle color and on to a stop color
	 */
	public static GradientSeparator createHorizontalGradient(
		Color startColor,
		Color middleColor,
		Color stopColor) {

		return new GradientSeparator(HORIZONTAL, startColor, middleColor, stopColor, MIDDLE);
	}


	/**
	 * Creates a vertical gradient from start to stop color.
	 *
	 * @param startColor  the gradient start color
	 * @param stopColor   the gradient stop color
	 * @return a vertical gradient from start to stop color
	 */
	public static GradientSeparator createSingleVerticalGradient(
		Color startColor,
		Color stopColor) {

		// The middle and stop colors are the same and the proportion is 1, so only the
		// start-to-middle segment is painted, over the full height.
		return new GradientSeparator(VERTICAL, startColor, stopColor, stopColor, 1.0f);
	}


	/**
	 * Creates a symmetric, vertical gradient that spreads from a transparent color
	 * to the given base color and back to transparent.
	 *
	 * @param baseColor   the non-transparent color of the vertical gradient
	 * @return a symmetric, vertical gradient that spreads from a transparent color
	 *     to the base color and back to transparent
	 */
	public static GradientSeparator createVerticalGradient(Color baseColor) {
		return createVerticalGradient(asTransparentColor(baseColor), baseColor);
	}


	/**
	 * Creates a symmetric, vertical gradient that spreads from the start color
	 * to the middle color and back to start color.
	 *
	 * @param startColor  the gradient start and stop color
	 * @param middleColor the gradient middle color
	 * @return a symmetric, vertical gradient that spreads from the start color
	 *     to the middle color and back to start color
	 */
	public static GradientSeparator createVerticalGradient(
		Color startColor,
		Color middleColor) {

		// The start color is reused as the stop color, which makes the gradient symmetric around
		// the middle.
		return createVerticalGradient(startColor, middleColor, startColor);
	}


	/**
	 * Creates a vertical gradient that spreads from a start color
	 * to a middle color and on to a stop color.
	 *
	 * @param startColor  the gradient start color
	 * @param middleColor the gradient middle color
	 * @param stopColor   the gradient stop color
	 * @return a vertical gradient that spreads from a start color
	 *     to a middle color and on to a stop color
	 */
	public static GradientSeparator createVerticalGradient(
		Color startColor,
		Color middleColor,
		Color stopColor) {

		return new GradientSeparator(VERTICAL, startColor, middleColor, stopColor, MIDDLE);
	}


	// Overriding Superclass Behavior *****************************************

	/**
	 * Paints the gradient from the start color to the middle color and
	 * from the middle color to the stop color.
	 */
	@Override
	protected void paintComponent(Graphics graph) {
		// The cast assumes Swing passes a Graphics2D, which GradientPaint needs.
		Graphics2D g2         = (Graphics2D) graph;
		int        compWidth  = getWidth();
		int        compHeight = getHeight();

        if (orientation == HORIZONTAL) {
            // The split point is the proportion of the width, rounded to whole pixels; a width of
            // 101 at MIDDLE gives Math.round(50.5) = 51.
            int midpoint = Math.round(compWidth *  middleProportion);

            // With a proportion of 0 the first segment has no width, so it is not painted and only
            // the middle-to-stop gradient covers the component.
            if (middleProportion != 0.0f) {
                GradientPaint startPaint = new GradientPaint(
                        0f,       0,  startColor,
                        midpoint, 0,  middleColor);
                g2.setPaint(startPaint);
                g2.fillRect(0, 0, midpoint, compHeight);
            }

            // With a proportion of 1 the second segment has no width, so it is not painted and the
            // start-to-middle gradient alone fills the component.
            if (middleProportion != 1.0f) {
                GradientPaint stopPaint = new GradientPaint(
                    midpoint,  0,  middleColor,
                    compWidth, 0,  stopColor);

                g2.setPaint(stopPaint);
                g2.fillRect(midpoint, 0, compWidth, compHeight);
            }

        } else { // vertical orientation
            // Same split as the horizontal case, taken along the height; a height of 10 at MIDDLE
            // gives 5.
            int midpoint = Math.round(compHeight *  middleProportion);

            if (middleProportion != 0.0f) {
                GradientPaint startPaint = new GradientPaint(
                        0, 0f,       startColor,
                        0, midpoint, middleColor);

                g2.setPaint(startPaint);
                g2.fillRect(0, 0, compWidth, midpoint);
            }

            if (middleProportion != 1.0f) {
                GradientPaint stopPaint = new GradientPaint(
                        0, midpoint,  middleColor,
                        0, compHeight, stopColor);

                g2.setPaint(stopPaint);
                // The height is reduced by the midpoint so this band runs from the midpoint down
                // to the bottom edge.
                g2.fillRect(0, midpoint, compWidth, compHeight-midpoint);
            }
        }
	}


	/*
	 * Computes a transparent version of the given base color.
	 */
	private static Color asTransparentColor(Color baseColor) {
		// Keeps the red, green and blue values and sets alpha to 0, so the gradient fades toward
		// the same hue rather than toward black. A null base color fails here with a
		// NullPointerException, before the constructor's own check is reached.
		return new Color(
			baseColor.getRed(),
			baseColor.getGreen(),
			baseColor.getBlue(),
			0);
	}
}
