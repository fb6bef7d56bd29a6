/*
 * Base table whose subclasses decide which rows get a context menu and what the menu holds. The
 * constructor sets single selection, hides the grid and attaches a mouse listener. On each press,
 * the listener selects the row under the cursor. When the popup trigger fires, it asks hasPopup
 * and createPopupMenu about that selected row.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information;

import com.garrevex.gui.adapters.PopupTrigger;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public abstract class AbstractInformationTable extends JTable
{
	public AbstractInformationTable(TableModel model)
	{
		super(model);
		setShowGrid(false);
		setShowVerticalLines(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setDefaultRenderer(String.class, new DefaultTableCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column)
			{
				// Passing false for isSelected and hasFocus means String cells never paint a
				// selection or focus highlight, although the selection model still tracks the row.
				return super.getTableCellRendererComponent(table, value, false, false, row, column);
			}
		});
		// Requires the model to have at least one column, since getColumn(0) throws otherwise.
		getColumnModel().getColumn(0).setWidth(150);

		addMouseListener(new MouseListener());
	}

	/**
	 * May receive -1 when the press was below the last row, because the selection is then cleared
	 * and no row is selected.
	 */
	protected abstract boolean hasPopup(int row);

	protected abstract void createPopupMenu(JPopupMenu menu, int row);

	class MouseListener extends PopupTrigger
	{

		/**
		 * Selects the row under the cursor before the popup is handled.
		 */
		@Override
		public void mousePressed(MouseEvent e)
		{
			int row = rowAtPoint(e.getPoint());
			clearSelection();
			// The row is selected before delegating to super.mousePressed, so a popup raised from
			// there reads the pressed row.
			getSelectionModel().setSelectionInterval(row, row);
			super.mousePressed(e);
		}

		@Override
		public void triggerPopup(MouseEvent e)
		{
			if (hasPopup(getSelectedRow()))
			{
				JPopupMenu menu = new JPopupMenu();
				createPopupMenu(menu, getSelectedRow());
				// A subclass may add nothing for a row, and an empty menu is not shown.
				if (menu.getComponentCount() > 0)
				{
					menu.show(AbstractInformationTable.this, e.getX(), e.getY());
				}
			}
		}

	}

}
