/*
 * Moves data by running a backup and then a restore through one progress dialog. doDataTransfer
 * picks a randomly named ".zbk" file in the temp area and registers a Backup task and a
 * RestoreToAws task on the dialog, both pointed at that same file, before showing the dialog.
 */
package com.garrevex.db.hosting;

import com.garrevex.backup.Backup;
import com.garrevex.backup.RestoreToAws;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.UUID;

public class DataTransfer {

	public DataTransfer() {

	}

	public static void doDataTransfer() {

		File tempDirFile = FileUtil.getTempFile(UUID.randomUUID().toString() + ".zbk");

		ZProgressDialog dialog = MessageBox.createProgressBar("Overfører data til Example Hosting Database");
		dialog.getProgressTipLogViewController().showTabArea();

		Backup backup = new Backup(tempDirFile, new ProgressWorker[] { dialog });
		dialog.addTask(backup);

		
		// The restore's connection is overridden to a local MySQL database named dump; on any
		// connection error the stack trace is printed and null is returned.
		RestoreToAws rs = new RestoreToAws(tempDirFile, new ProgressWorker[] { dialog }) {
			
			@Override
			public Connection getConnection() {
				
				try {
					
					Properties properties = new Properties();
					properties.put("user", "root");
					properties.put("password", "...");

					return DriverManager.getConnection("jdbc:mysql://localhost/dump", properties);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return null;
				
			}
		};
		
		
		dialog.addTask(rs);

		dialog.showDialog();

		

	}

}
