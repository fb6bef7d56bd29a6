package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import javax.swing.SwingConstants;

/**
 * Whole numbers as plain digits (no grouping) aligned to the right, for number columns that are
 * not ids.
 */
public class IntegerAsRightAlignedRenderer extends DefaultGarrevexRenderer {

	/**
	 * Only the alignment differs; the text itself is whatever the base renderer sets.
	 */
	public IntegerAsRightAlignedRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
