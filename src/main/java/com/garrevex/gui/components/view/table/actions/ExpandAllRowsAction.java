/*
 * Concrete expand-all action that expands a row only when it can be expanded and is not yet
 * expanded, so the action is disabled while the selected row is already expanded.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.DefaultExpandableRow;
import com.garrevex.gui.components.view.table.interfaces.TreeTableView;

@SuppressWarnings({"serial", "ucd"})
public class ExpandAllRowsAction extends AbstractExpandAllRowsAction {

	public ExpandAllRowsAction(final TreeTableView<? extends DefaultExpandableRow> view) {
		super(view);
	}

	@Override
	protected boolean isExpandable(final DefaultExpandableRow rowToExpand) {
		return rowToExpand.isExpandable() && !rowToExpand.isExpanded();
	}
}
