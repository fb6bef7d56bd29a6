/*
 * Lets the user pick a target file in a save dialog and writes the export of the servers listed by
 * ServerUtil.getUUIDs() into it. The dialog starts in the folder stored under the BackupServerPath
 * user preference, falling back to the working directory. The chosen file is given the filter's
 * extension if needed, and a write failure is shown in an error dialog.
 */
package com.garrevex.core;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.utilities.MessageBox;

import java.io.IOException;

import javax.swing.JFileChooser;

public class Backup {

	public static void showBackupView() {

		FileChooserAction fa = new FileChooserAction("BackupServerPath", Workbench.userPreferences().get("BackupServerPath", System.getProperty("user.dir")));

		fa.setSaveDialog(true);

		GarrevexFileFilter filter = new GarrevexFileFilter(GarrevexFileFilter.GarrevexServerConfigFile);

		fa.getJFileChooser().setFileFilter(filter);

		fa.actionPerformed(null);

		//Gjør ingenting hvis canceled
		if (fa.getResult() == JFileChooser.APPROVE_OPTION) {
			try {
				// The export text is built only after the user has approved a file, so cancelling
				// never triggers the export.
				FileUtil.writeString(FileUtil.ensureExtension(fa.getSelectedFile(), filter.getExtension()), ServerUtil.exportServers(ServerUtil.getUUIDs()));	
			} catch (IOException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved skriving", "Det oppstod en feil ved skriving til disk.", ex, false).showDialog();
			}
		}
	}
}
