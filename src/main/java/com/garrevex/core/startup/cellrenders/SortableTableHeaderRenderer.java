package com.garrevex.core.startup.cellrenders;

import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.SortTableHeaderRenderer;

/**
 * Sortable table header renderer with its own {@link EditorContext}
 * 
 */
public class SortableTableHeaderRenderer extends SortTableHeaderRenderer
{

	/**
	 * The {@link EditorContext} for this renderer
	 */
	public static final EditorContext CONTEXT = new EditorContext("SortTableHeaderRenderer"); //$NON-NLS-1$
}
