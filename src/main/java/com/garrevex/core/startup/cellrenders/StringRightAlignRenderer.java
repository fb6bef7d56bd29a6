package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.jidesoft.grid.EditorContext;

import javax.swing.SwingConstants;

/**
 * Text aligned to the right, for text columns that hold numbers.
 */
public class StringRightAlignRenderer extends DefaultGarrevexRenderer {

	/**
	 * The JIDE editor context that names this renderer for columns.
	 */
	public static final EditorContext CONTEXT = new EditorContext("StringRightAlignRenderer");

	/**
	 * Only the alignment differs from the base renderer.
	 */
	public StringRightAlignRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
