/*
 * Preset wheel sizes for CustomProgress; NONE, 0, lets start derive one from the panel.
 */
package com.garrevex.gui.components.progress;

public enum ProgressSize {

	NONE(0), TINY(10), SMALL(30), MEDIUM(50), LARGE(70);

	private int size;

	private ProgressSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
