package com.garrevex.gui;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * Panel som i en scrollpane alltid er like bred som viewporten, slik at innholdet brytes til nye
 * rader og bare rulles loddrett.
 */
public class VerticalOnlyScrollPanel extends JPanel implements Scrollable {

	public VerticalOnlyScrollPanel(LayoutManager layout) {
		super(layout);
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/**
	 * A fixed 16-pixel step per arrow click or wheel notch, whatever the orientation.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 16;
	}

	/**
	 * One page is the full visible height.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return visibleRect.height;
	}

	/**
	 * Width follows the viewport, so there is never a horizontal scrollbar.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	/**
	 * Height stays preferred, so taller content scrolls vertically.
	 */
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
