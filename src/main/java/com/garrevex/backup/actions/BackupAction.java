/*
 * Swing menu action that, when fired, makes a new formBackup the current view held by the
 * UpdateManager singleton; its label, tooltip and 16-pixel icon are set in the constructor.
 */
package com.garrevex.backup.actions;

import com.garrevex.backup.ui.formBackup;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class BackupAction extends AbstractAction {

	private static String name = "Sikkerhetskopi";
	
	public BackupAction() {
		super(name);
		init();
	}
	
	private void init() {
		putValue(SHORT_DESCRIPTION, "Ta en sikkerhetskopi");
		putValue(NAME, name);
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/data_disk.png"));
	}
	
	public void actionPerformed(ActionEvent e) {
		try {
			UpdateManager.INSTANCE.setCurrentView(new formBackup());
		} catch (Exception ex) {
			// Failures are only printed.
			ex.printStackTrace();
		}
	}
}
