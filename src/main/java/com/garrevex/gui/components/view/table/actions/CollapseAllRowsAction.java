/*
 * Concrete collapse-all action that treats a row as collapsable exactly when it is currently
 * expanded, so the collapse walks only through expanded rows.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.DefaultExpandableRow;
import com.garrevex.gui.components.view.table.interfaces.TreeTableView;

@SuppressWarnings({"serial", "ucd"})
public class CollapseAllRowsAction extends AbstractCollapseAllRowsAction {

	public CollapseAllRowsAction(final TreeTableView<? extends DefaultExpandableRow> view) {
		super(view);
	}

	@Override
	protected boolean isCollapsable(final DefaultExpandableRow rowToExpand) {
		return rowToExpand.isExpanded();
	}
}
