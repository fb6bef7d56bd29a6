package com.garrevex.gui.components.spantable;

import java.awt.Color;

/**
 * Egne farger for én rad i en GarrevexSpanRenderer. Med overrideCellColors vinner radfargene også
 * over cellenes egne farger og markeringen.
 */
public class RowColor {

	private final int row;
	private final Color backgroundColor;
	private final Color foregroundColor;
	private boolean overrideCellColors = false;

	public RowColor(int row, Color backgroundColor) {
		this(row, backgroundColor, Color.BLACK);
	}

	public RowColor(int row, Color backgroundColor, Color foregroundColor) {
		this.row = row;
		this.backgroundColor = backgroundColor;
		this.foregroundColor = foregroundColor;
	}

	public int getRow() {
		return row;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public boolean isOverrideCellColors() {
		return overrideCellColors;
	}

	public void setOverrideCellColors(boolean overrideCellColors) {
		this.overrideCellColors = overrideCellColors;
	}
}
