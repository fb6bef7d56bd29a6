/*
 * Swing action that opens a filter-pane column chooser dialog for one table tab, using the tab and
 * config id given at construction. The constructors only differ in which Action keys they set:
 * label, tooltip and the funnel icon from either the images/16 or the images/13 folder.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.components.filterpane.FilterPaneColumnChooserDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowFilterPaneColumnChooserDialogAction extends AbstractAction {

	/**
	 * Passed unchanged to each new dialog; this class never reads it otherwise.
	 */
	private final String configId;
	private final AbstractTableTab tableTab;

	public ShowFilterPaneColumnChooserDialogAction(String name,
			String configId, AbstractTableTab tableTab) {
		this.putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, "Velg kolonner som skal kunne filtreres på");
		final Icon smallIcon = GarrevexIcons.getIcon("images/16/funnel.png");
		putValue(SMALL_ICON, smallIcon);
		this.configId = configId;
		this.tableTab = tableTab;
	}

	/**
	 * With scrollPaneActionStyle true no NAME is set, so a button built from this action shows
	 * only the images/13 icon; with false it behaves like the three-argument constructor.
	 */
	public ShowFilterPaneColumnChooserDialogAction(String name,
			String configId, AbstractTableTab tableTab, boolean scrollPaneActionStyle) {
		putValue(SHORT_DESCRIPTION, "Velg kolonner som skal kunne filtreres på");
		if(!scrollPaneActionStyle){
			putValue(NAME, name);
			final Icon smallIcon = GarrevexIcons.getIcon("images/16/funnel.png");
			putValue(SMALL_ICON, smallIcon);
		}else {
			final Icon smallIcon = GarrevexIcons.getIcon("images/13/funnel.png");
			putValue(SMALL_ICON, smallIcon);
		}
		this.configId = configId;
		this.tableTab = tableTab;
	}

	/**
	 * Delegates to the three-argument constructor, so this form always gets the default label and
	 * the images/16 icon.
	 */
	public ShowFilterPaneColumnChooserDialogAction(String configId, AbstractTableTab tableTab) {
		this("Velg filtreringskolonner", configId, tableTab);
	}

	/**
	 * A fresh dialog is built on every invocation, so no dialog state survives between clicks; the
	 * preferred size is set before showDialog displays it.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		FilterPaneColumnChooserDialog dialog = new FilterPaneColumnChooserDialog(
				configId, tableTab);
		dialog.setPreferredSize(new Dimension(640, 480));
		dialog.showDialog();
	}

}
