package com.garrevex.olfi.modules.regnskap.gmlDagbok.freefloatarchive;

/**
 * Size and place of the free floating document window, kept per machine in the config store as
 * a bean. A new object holds the size the window first opens with.
 */
public class FreeFloatArchiveSettings {

	/**
	 * A fresh object gives a 600 by 800 window; x and y start at 0, the screen's top-left corner.
	 */
	private int width = 600;
	private int height = 800;
	private int x;
	private int y;

	/**
	 * The no-argument constructor and the get/set pairs are what bean storage needs; removing
	 * either stops the settings from being read back.
	 */
	public FreeFloatArchiveSettings() {
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
