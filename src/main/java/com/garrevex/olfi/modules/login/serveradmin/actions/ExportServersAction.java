/*
 * Writes the selected servers to a file chosen in a save dialog. FileChooserAction shows the
 * dialog, and it starts in the directory stored under BackupServerPath, or in the working
 * directory if none is stored. The servers are turned into text by ServerUtil.exportServers and
 * written to the file with a .serv extension.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.Server;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;

public class ExportServersAction extends FileChooserAction {

	private final GroupTableTab<Server> view;

	public ExportServersAction(GroupTableTab<Server> view) {
		// The first argument is the preference key and the second is the starting directory read
		// from that same key.
		super("BackupServerPath", Workbench.userPreferences().get("BackupServerPath", System.getProperty("user.dir")));
		this.setSaveDialog(true);
		this.setTitle("Velg server-fil");
		this.putValue(Action.NAME, "Eksporter servere");
		this.putValue(Action.SHORT_DESCRIPTION, "Eksporter merkede servere");
		this.view = view;
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/data_disk.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass shows the dialog, and isResultApproved reports whether the user confirmed
		// it, so nothing is written on cancel.
		super.actionPerformed(e);
		if(isResultApproved()) {
			List<Server> list = view.getSelectedObjects();
			File file = this.getSelectedFile();
			// ensureExtension is applied before writing, so the saved name carries the serv
			// extension that the import filter looks for.
			file = FileUtil.ensureExtension(file, "serv");
			String export = ServerUtil.exportServers(list.toArray(new Server[list.size()]));
			try {
				FileUtil.writeString(file, export);
			} catch (IOException ex) {
				// A failed write shows the path and the exception; nothing is retried.
				MessageBox.createErrorMessageBox("Feil ved eksport", "Kunne ikke eksportere filen:\n"+file.getAbsolutePath(), ex).showDialog();
			}
		}
	}

	/**
	 * Enabled as soon as any selected entry is non-null; an empty selection gives false.
	 */
	@Override
	public boolean isEnabled() {
		List<Server> serv = view.getSelectedObjects();
		for (Server server : serv) {
			if(server != null)
				return true;
		}
		return false;
	}

}
