/*
 * Swing action that expands the selected tree-table row and then each descendant that passes
 * isExpandable, using the view's table model. The selection is read from the view on every call.
 * isEnabled and the recursive expand share the isExpandable hook, so subclasses control both when
 * the action is offered and how far the walk goes.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.DefaultExpandableRow;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.interfaces.TreeTableView;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

@SuppressWarnings({"serial", "ucd"})
public abstract class AbstractExpandAllRowsAction extends AbstractAction {

	private final TreeTableView<? extends DefaultExpandableRow> view;

	public AbstractExpandAllRowsAction(final TreeTableView<? extends DefaultExpandableRow> view) {
		putValue(NAME, "Ekspander alle");
		putValue(SHORT_DESCRIPTION, "Ekspander alle rader");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
		this.view = view;
	}

	public void actionPerformed(final ActionEvent e) {
		try {
			expand(view.getSelectedObject());
		} catch (NotFoundException ex) {
			System.err.println(ex);
		}
	}

	private void expand(final DefaultExpandableRow rowToExpand) {
		// The walk stops at a row that fails the check: with ExpandAllRowsAction an already
		// expanded row is not descended into, so its collapsed children stay collapsed.
		if (isExpandable(rowToExpand)) {
			view.getTableModel().expandRow(rowToExpand, true);
			final List<DefaultExpandableRow> rows = rowToExpand.getChildren();
			if ((rows != null) && !rows.isEmpty()) {
				for (final DefaultExpandableRow row : rows) {
					expand(row);
				}
			}
		}
	}

	protected abstract boolean isExpandable(DefaultExpandableRow rowToExpand);

	@Override
	public boolean isEnabled() {
		if (view != null) {
			try {
				// Enablement is worked out again from the current selection on each call; a null
				// selection or a NotFoundException disables the action.
				final DefaultExpandableRow selectedRow = view.getSelectedObject();
				if (selectedRow == null) {
					return false;
				}
				return isExpandable(selectedRow);
			} catch (NotFoundException ex) {
				return false;
			}
		}
		return false;
	}
}
