/*
 * Handles mouse events on the table's main grid. A right-button press focuses the source component
 * and moves the row and column selection to the cell under the pointer. Every press, click and
 * release is then checked for a popup trigger, which opens the function manager's popup at the
 * event position.
 */
package com.garrevex.gui.table;

import com.garrevex.gui.table.api.GarrevexTable;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

class GarrevexTableImplementionButton2MouseListener extends MouseAdapter {
	private final GarrevexTable	table;

	GarrevexTableImplementionButton2MouseListener(GarrevexTable table) {
		this.table = table;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			final Object source = e.getSource();

			if (source != null) {
				if (source instanceof JComponent) {
					((JComponent) source).requestFocusInWindow();
				}
			}

			Point p = e.getPoint();
			final int rowIndex = table.getMainTable().rowAtPoint(p);
			final int columnIndex = table.getMainTable().columnAtPoint(p);

			final ListSelectionModel rowSelectionModel = table.getMainTable().getSelectionModel();
			// An unselected row is added to the selection when Ctrl is held in multiple-interval
			// mode. Otherwise it replaces the selection, so right-clicking outside the selection
			// selects just that row.
			if (!rowSelectionModel.isSelectedIndex(rowIndex)) {
				if (e.isControlDown() && (rowSelectionModel.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)) {
					rowSelectionModel.addSelectionInterval(rowIndex, rowIndex);
				} else {
					rowSelectionModel.setSelectionInterval(rowIndex, rowIndex);
				}
			} else {
				// Re-adding a row that is already selected leaves the selection as it is, so a
				// multi-row selection survives the right-click.
				rowSelectionModel.addSelectionInterval(rowIndex, rowIndex);
			}

			final ListSelectionModel columnSelectionModel = table.getMainTable().getColumnModel().getSelectionModel();
			if (!columnSelectionModel.isSelectedIndex(columnIndex)) {
				// Column selection follows the row model's selection mode, not the column model's
				// own mode.
				if (rowSelectionModel.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION && e.isControlDown()) {
					columnSelectionModel.addSelectionInterval(columnIndex, columnIndex);
				} else {
					columnSelectionModel.setSelectionInterval(columnIndex, columnIndex);
				}
			} else {
				columnSelectionModel.addSelectionInterval(columnIndex, columnIndex);
			}
		}
		checkForPopup(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		checkForPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		checkForPopup(e);
	}

	/**
	 * All three handlers call this because the popup trigger is reported on press on some
	 * platforms and on release on others. Deferring with invokeLater lets the selection changes
	 * above settle before the popup is shown.
	 */
	private void checkForPopup(final MouseEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (e.isPopupTrigger()) {
					e.consume();
					table.getFunctionManager().showPopup((Component) e.getSource(), e.getX(), e.getY());
				}
			}
		});
	}
}
