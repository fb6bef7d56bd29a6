/*
 * Swing menu action that, when fired, makes a new formRestore the current view held by the
 * UpdateManager singleton; its label, tooltip and 16-pixel icon are set in the constructor.
 */
package com.garrevex.backup.actions;

import com.garrevex.backup.ui.formRestore;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RestoreAction extends AbstractAction {

	private static String name = "Gjenoppretting";
	
	public RestoreAction() {
		super(name);
		init();
	}
	
	private void init() {
		putValue(SHORT_DESCRIPTION, "Gjenopprett sikkerhetskopi");
		putValue(NAME, name);
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/data_into.png"));
	}
	
	public void actionPerformed(ActionEvent e) {
		try {
			UpdateManager.INSTANCE.setCurrentView(new formRestore());
		} catch (Exception ex) {
			// Any exception is printed to standard error and otherwise ignored.
			ex.printStackTrace();
		}
	}
}
