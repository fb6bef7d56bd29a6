/*
 * Reads a server file chosen in an open dialog, parses it with ServerUtil.importServers and adds
 * the parsed servers to the tab. FileChooserAction shows the dialog, which starts in the directory
 * stored under BackupServerPath and offers a serv filter. An empty parse result or a read failure
 * is reported in an error box that shows the file path.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.Server;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.login.serveradmin.ServerGroupTab;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImportServersAction extends FileChooserAction {

	private final ServerGroupTab view;

	public ImportServersAction(ServerGroupTab view) {
		super("BackupServerPath", Workbench.userPreferences().get("BackupServerPath", System.getProperty("user.dir")));
		this.setSaveDialog(false);
		this.setTitle("Velg server-fil");
		this.putValue(Action.NAME, "Importer servere");
		this.putValue(Action.SHORT_DESCRIPTION, "Importer servere fra fil");
		this.view = view;
		// The filter shows files ending in serv, the extension that ExportServersAction writes.
		this.getJFileChooser().addChoosableFileFilter(new FileNameExtensionFilter("Garrevex Server fil", "serv"));
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/data_into.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if(isResultApproved()) {
			File file = this.getSelectedFile();
			try {
				String serverImports = FileUtil.readFileText(file);
				List<Server> servers = ServerUtil.importServers(serverImports);
				// The view is refreshed before the parsed rows are added to it.
				view.refresh();
				// An empty list counts as a bad format or an empty file, and no rows are added.
				if(!servers.isEmpty()) {
					view.addRows(servers.toArray(new Server[servers.size()]));
				}else {
					MessageBox.createErrorMessageBox("Feil ved import", "Kunne ikke importere filen:\n"+file.getAbsolutePath()+"\n"
							+ "Filen har feil format, eller inneholder ingen data!").showDialog();
				}
			} catch (FileNotFoundException ex) {
				MessageBox.createErrorMessageBox("Feil ved import", "Kunne ikke finne filen:\n"+file.getAbsolutePath(), ex).showDialog();
			} catch (IOException ex) {
				MessageBox.createErrorMessageBox("Feil ved import", "Kunne ikke importere filen:\n"+file.getAbsolutePath(), ex).showDialog();
			}
		}
	}
	
	/**
	 * Always enabled, since importing does not depend on any selection.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

}
