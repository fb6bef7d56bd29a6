/*
 * Swing action that opens the show/hide column chooser dialog for one table tab. The constructors
 * chain down to the four-argument form, which decides between a labelled action with the images/16
 * icon and an icon-only action with the images/13 icon.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.components.tablecolumn.TableColumnChooserDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowTableColumnChooserDialogAction extends AbstractAction {

	private final String configId;
	private final AbstractTableTab tableTab;

	/**
	 * Passes false for scrollPaneActionStyle, so the label and the images/16 icon are set.
	 */
	public ShowTableColumnChooserDialogAction(String name, String configId,
			AbstractTableTab tableTab) {
		this(name, configId, tableTab, false);
	}

	/**
	 * Uses the default label and, through the chain, the non-scroll-pane style.
	 */
	public ShowTableColumnChooserDialogAction(String configId,
			AbstractTableTab tableTab) {
		this("Velg kolonner", configId, tableTab);
	}

	/**
	 * Scroll-pane style skips NAME, leaving only tooltip and icon; every form stores configId and
	 * tableTab for the dialog.
	 */
	public ShowTableColumnChooserDialogAction(String name, String configId,
			AbstractTableTab tableTab, boolean scrollPaneActionStyle) {
		putValue(SHORT_DESCRIPTION, "Velg kolonner som skal vises eller skjules");
		if (scrollPaneActionStyle) {
			final Icon smallIcon = GarrevexIcons.getIcon("images/13/column_preferences.png");
			putValue(SMALL_ICON, smallIcon);
		} else {
			putValue(NAME, name);
			final Icon smallIcon = GarrevexIcons.getIcon("images/16/column_preferences.png");
			putValue(SMALL_ICON, smallIcon);
		}
		this.configId = configId;
		this.tableTab = tableTab;
	}

	/**
	 * Builds a new dialog on each invocation and sets its preferred size before showDialog.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		TableColumnChooserDialog dialog = new TableColumnChooserDialog(
				configId, tableTab);
		dialog.setPreferredSize(new Dimension(640, 480));
		dialog.showDialog();
	}

}
