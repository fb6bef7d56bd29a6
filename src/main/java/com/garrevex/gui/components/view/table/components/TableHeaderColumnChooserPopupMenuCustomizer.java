/*
 * Adds column chooser entries to a JIDE table header popup menu, driven by flags on the table tab.
 * When columns are hidden it offers "show all" and a submenu with one item per hidden column. It
 * can also offer hiding the clicked column and opening the column and filter-pane chooser dialogs.
 * A standalone main builds an unrelated demo popup with many nested menus.
 */
package com.garrevex.gui.components.view.table.components;

import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JidePopupMenu;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.actions.HideSelectedTableColumnAction;
import com.garrevex.gui.components.view.table.actions.ShowAllHiddenTableColumnsAction;
import com.garrevex.gui.components.view.table.actions.ShowFilterPaneColumnChooserDialogAction;
import com.garrevex.gui.components.view.table.actions.ShowHiddenTableColumnAction;
import com.garrevex.gui.components.view.table.actions.ShowTableColumnChooserDialogAction;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class TableHeaderColumnChooserPopupMenuCustomizer implements
		TableHeaderPopupMenuCustomizer, Config {

	private final String configId;
	private final AbstractTableTab tableTab;

	/**
	 * tableTab is dereferenced here, so it must be non-null; instances built this way therefore
	 * always pass the null check in customizePopupMenu.
	 */
	public TableHeaderColumnChooserPopupMenuCustomizer(AbstractTableTab tableTab) {
		this.configId = tableTab.getConfigId();
		this.tableTab = tableTab;
	}

	@Override
	public void customizePopupMenu(JTableHeader header, JPopupMenu popup,
			int clickingColumn) {
		JTable table = header.getTable();
		if (tableTab != null) {
			if (tableTab.isShowTableColumnChooserAction()) {
				// The hidden-column items appear only when the table currently has hidden columns.
				if (TableColumnChooser.hasHiddenColumns(table)) {
					popup.add(new ShowAllHiddenTableColumnsAction(table));
					popup.add(createShowColumnsMenuWithCustomizer(table));
				}
				// A negative clickingColumn gets no hide item.
				if (clickingColumn >= 0) {
					popup.add(new HideSelectedTableColumnAction(table,
							clickingColumn));
				}
				popup.add(new ShowTableColumnChooserDialogAction(configId,
						tableTab));
			}
			// The filter-pane entry depends only on its own flag, independent of the column
			// chooser flag.
			if (tableTab.isShowFilterPaneColumnChooserAction()) {
				popup.add(new ShowFilterPaneColumnChooserDialogAction(configId,
						tableTab));
			}
		}
	}

	/**
	 * Builds one item per hidden column as resolved by TableColumnChooserUtil; columns whose
	 * lookup fails get no item.
	 */
	private static JMenu createShowColumnsMenuWithCustomizer(JTable table) {
		JMenu menu = new JMenu("Vis kolonner");
		List<TableColumn> hiddenColumns = TableColumnChooserUtil
				.getHiddenTableColumns(table);
		for (TableColumn tableColumn : hiddenColumns) {
			menu.add(new JMenuItem(new ShowHiddenTableColumnAction(table,
					tableColumn)));
		}
		return menu;
	}

	/**
	 * Demo only: a frame whose click shows a popup of 149 menus with 149 items each at the mouse
	 * position.
	 */
	public static void main(String[] args) {
		JFrame d = new JFrame();
		final JidePopupMenu ppm = new JidePopupMenu();
		for (int j = 1; j < 150; j++) {
			JideMenu option = new JideMenu("JMenu Option " + j);
			for (int i = 1; i < 150; i++) {
				option.add(new JMenuItem("JMenuItem Option " + i));
			}
			ppm.add(option);
		}
		d.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				ppm.show(d, e.getX(), e.getY());
			}
		});
		d.setPreferredSize(new Dimension(200, 100));
		d.setVisible(true);
		d.pack();
	}

	/**
	 * Returns the config id captured from the tab at construction.
	 */
	@Override
	public String getConfigId() {
		return configId;
	}

}
