/*
 * Lays out a "show filter pane" checkbox above the dual list of filterable columns, and keeps the
 * list's components enabled only while the checkbox is ticked. The checkbox starts from the tab's
 * current setting. Because the item listener is added after the checkbox is created with that
 * value, no item event fires for the initial state. The initial enabled state is therefore applied
 * only by the progress-finished callback, and every later change goes through the item listener.
 */
package com.garrevex.gui.components.view.table.components.filterpane;

import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.swing.JideBoxLayout;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.utilities.ComponentUtil;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class FilterPaneColumnChooserView extends TitledProgressMenuPanel {
	private JCheckBox showFilterPanel;
	private FilterPaneTableColumnChooserDualList filterPaneDualList;
	private final AbstractTableTab tableTab;

	public FilterPaneColumnChooserView(String configId, AbstractTableTab tableTab) {
		super(configId);
		this.tableTab = tableTab;
		// The dual list is created first so that it exists before any checkbox event or progress
		// callback calls enableDualList on it.
		createFilterPaneDualList();
		createShowFilterPanelCheckBox();
		addProgressListener(new ProgressAdapter() {
			@Override
			public void progressFinished() {
				// The enable state is re-read from the checkbox and queued on the Swing event
				// thread, so the component changes never run on whatever thread reports progress.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						println("invoke later");
						enableDualList(showFilterPanel.isSelected());
					}
				});
			}
		});
	}

	@Override
	public Component createContent() {
		JPanel panel = new JPanel();
		// The layout is vertical with a 5 pixel gap: FIX keeps the checkbox at its preferred
		// height, and FLEXIBLE gives the dual list all remaining space.
		panel.setLayout(new JideBoxLayout(panel, BoxLayout.PAGE_AXIS, 5));
		panel.add(showFilterPanel, JideBoxLayout.FIX);
		panel.add(filterPaneDualList, JideBoxLayout.FLEXIBLE);
		return panel;
	}

	private void createShowFilterPanelCheckBox() {
		showFilterPanel = new JCheckBox("Vis Filtreringspanel", tableTab.isShowFilterPane());
		showFilterPanel.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				JCheckBox source = (JCheckBox) e.getSource();
				boolean enabled = source.isSelected();
				enableDualList(enabled);
			}
		});
	}

	/**
	 * Enables or disables the dual list's components through ComponentUtil, so a disabled list
	 * cannot be edited while the pane is switched off.
	 */
	private void enableDualList(boolean enabled) {
		if (enabled) {
			println("enabler alle components");
			ComponentUtil.enableAllComponents(filterPaneDualList);
		} else {
			println("disabler alle components");
			ComponentUtil.disableAllComponents(filterPaneDualList);
		}
	}

	/**
	 * Reads the tab's main table and quick filter pane, and passes this panel's config id so the
	 * list shares the dialog's id.
	 */
	private void createFilterPaneDualList() {
		JTable table = tableTab.getTableScrollPane().getMainTable();
		QuickFilterPane filterPane = tableTab.getFilterPane();
		this.filterPaneDualList = new FilterPaneTableColumnChooserDualList(getConfigId(), table, filterPane);
	}

	public FilterPaneTableColumnChooserDualList getFilterPaneDualList() {
		return filterPaneDualList;
	}

	public JCheckBox getShowFilterPanel() {
		return showFilterPanel;
	}

	/**
	 * Returns the checkbox state, which may differ from the tab's setting until the save action
	 * applies it.
	 */
	public boolean isShowFilterPane() {
		return this.showFilterPanel.isSelected();
	}

	private void println(String string) {
	}
}
