/*
 * Swing action that collapses the selected tree-table row and then, recursively, each descendant
 * that passes isCollapsable, using the view's table model. actionPerformed reads the current
 * selection from the view and passes it to the recursive collapse. isEnabled asks the same hook
 * about that selection, so a subclass decides both when the action is offered and how far the walk
 * goes.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.DefaultExpandableRow;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.interfaces.TreeTableView;
import com.garrevex.gui.components.ztreetable.row.SimpleMultiRow;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

@SuppressWarnings({"serial", "ucd"})
public abstract class AbstractCollapseAllRowsAction extends AbstractAction {

	private final TreeTableView<? extends DefaultExpandableRow> view;

	public AbstractCollapseAllRowsAction(final TreeTableView<? extends DefaultExpandableRow> view) {
		putValue(NAME, "Kollaps alle");
		putValue(SHORT_DESCRIPTION, "Kollaps alle rader");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/close.gif"));
		this.view = view;
	}

	public void actionPerformed(final ActionEvent e) {
		try {
			collapse(view.getSelectedObject());
		} catch (NotFoundException ex) {
			System.err.println(ex);
		}
	}

	@SuppressWarnings("unchecked")
	private void collapse(final DefaultExpandableRow rowToExpand) {
		// A row that fails isCollapsable is skipped together with its whole subtree: with
		// CollapseAllRowsAction, a collapsed child keeps its expanded grandchildren expanded.
		if (isCollapsable(rowToExpand)) {
			view.getTableModel().expandRow(rowToExpand, false);
			// Children are typed as SimpleMultiRow, so every child in the tree must be of that
			// type or the loop throws ClassCastException.
			final List<SimpleMultiRow> rows = rowToExpand.getChildren();
			if ((rows != null) && !rows.isEmpty()) {
				for (final SimpleMultiRow row : rows) {
					collapse(row);
				}
			}
		}
	}

	protected abstract boolean isCollapsable(DefaultExpandableRow rowToExpand);

	@Override
	public boolean isEnabled() {
		if (view != null) {
			try {
				final DefaultExpandableRow selectedRow = view.getSelectedObject();
				if (selectedRow == null) {
					return false;
				}
				return isCollapsable(selectedRow);
			} catch (NotFoundException ex) {
				return false;
			}
		}
		return false;
	}
}
