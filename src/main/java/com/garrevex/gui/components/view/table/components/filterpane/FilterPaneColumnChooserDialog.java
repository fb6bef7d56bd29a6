/*
 * Builds the dialog where the user picks which table columns appear in the quick filter pane and
 * whether that pane is shown at all. The constructor sets titles and icons, then creates the view
 * before the buttons, because the revert button is handed the dual list through
 * getFilterChooserList, which reads the view field. The save action later reads the user's choices
 * back through the two public getters, so they report the dialog's pending state rather than what
 * the tab currently uses.
 */
package com.garrevex.gui.components.view.table.components.filterpane;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.actions.RevertFilterPaneColumnChooserAction;
import com.garrevex.gui.components.view.table.components.filterpane.actions.SaveFilterPaneSettingsAction;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.JLabel;

/**
 * Dialog for velge hvilke kolonner som skal velges ut i det panelet som filtrer ned data.
 * 
 */
public class FilterPaneColumnChooserDialog extends CustomDialog {
	/**
	 * Set once in initializeView; it is null until then, so getFilterChooserList and
	 * isShowFilterPane fail if called before the constructor reaches that step.
	 */
	private FilterPaneColumnChooserView filterPaneView;
	private final AbstractTableTab tableTab;

	public FilterPaneColumnChooserDialog(final String configId, AbstractTableTab tableTab) {
		super(configId);
		this.tableTab = tableTab;
		setTitle("Velg filterkolonner for tabellen");
		setSubTitle("Tabellkolonnene til høyre vil bli vist i valgt rekkefølge");
		setBannerIcon(GarrevexIcons.getIcon("images/32/column_preferences.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/column_preferences.png"));
		// The view must exist before the buttons are created, since the revert action is built
		// from getFilterChooserList().
		initializeView(configId, tableTab);
		intiializeButtons(configId, tableTab);
	}

	private void initializeView(final String configId, final AbstractTableTab tableTab) {
		this.filterPaneView = new FilterPaneColumnChooserView(configId, tableTab);
		setView(filterPaneView);
	}

	private void intiializeButtons(final String configId, final AbstractTableTab tableTab) {
		addAffirmativeButton(new SaveFilterPaneSettingsAction(configId, this, tableTab));
		// Revert works on the tab's main table and this dialog's own dual list, so it can reset
		// the list without going through the tab.
		addOtherButton(new RevertFilterPaneColumnChooserAction(configId, tableTab.getTableScrollPane().getMainTable(), getFilterChooserList()));
		// The config id is shown in the button panel's "HELP" slot, so users can tell which
		// table's settings they are editing.
		getButtonPanel().add(new JLabel("Tabellid: " + configId), "HELP");
		addDefaultCancelButton();
	}

	public FilterPaneTableColumnChooserDualList getFilterChooserList() {
		return this.filterPaneView.getFilterPaneDualList();
	}

	public boolean isShowFilterPane() {
		return this.filterPaneView.isShowFilterPane();
	}
}
