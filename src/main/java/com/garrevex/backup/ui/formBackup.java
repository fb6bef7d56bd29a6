/*
 * Screen for taking a database backup: it lists the backup log read-only in a grid, shows the
 * target file and lets the user browse for another one. The default target is the remembered
 * BackupPath folder plus the client name, a dash, the current time in milliseconds and .zbk.
 * Starting checks the user's rights and, if active, the administrator password. It then trims the
 * log, stops each engine listed by EngineManager, runs a Backup task inside a confirmation
 * progress dialog and refreshes the grid. A warning about the routine's limits is shown each time
 * the screen is built.
 */
package com.garrevex.backup.ui;

import com.garrevex.backup.Backup;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.backuplogObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.pages.security.SecurityInputDialog;
import com.garrevex.options.pages.security.SecurityUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class formBackup extends dataForm {
	private File file;
	private JTextField path;
	private dataGrid log_grid;
	public JButton start;
	private JTextArea info;
	public formBackup() {
		super(forms_2.getForm(forms_2.form_backup), new DBService(backuplogObject.class),forms_2.form_backup, "Sikkerhetskopi",false);
		
		Date date = new Date();	
		File f2 = new File( Workbench.userPreferences().get("BackupPath", ""));
		info = new JTextArea("");
		info.setVisible(false);
		replaceComponent("INFO", info);
		info.setEnabled(false);
		// For example, BackupPath /backups, client demo and time 12345 give
		// /backups/demo-12345.zbk.
		file = new File(f2.getPath() + File.separator + Constants.currentserver.getClientName() +"-"+ date.getTime() + ".zbk");
		JButton browse = getJButton("BROWSE");
		start = getJButton("START");
		start.setEnabled(true);
		path = getJTextField("PATH");
		path.setEditable(false);
		path.setText(file.getAbsolutePath());
		data.setOrderType(1);
		
		log_grid = new dataGrid(data,false);
		log_grid.setReverseData(true);
		log_grid.UpdateGrid();
		log_grid.setReadOnly(true);
		replaceComponent("GRID", log_grid);
		
		
		start.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				startBK();
			}});		
		
		browse.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
			try{
				JFileChooser jfc = new JFileChooser(); 
								jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexBackupFile));
				File backupDir = new File(Workbench.userPreferences().node("filepaths").get("BackupPath", ""));
				jfc.setCurrentDirectory(backupDir);
				jfc.setSelectedFile(file);
				int result = jfc.showSaveDialog(null);
				// On cancel the previous file is kept, but the lines after the if still save its
				// folder and show its path.
				if (result == JFileChooser.CANCEL_OPTION)
				{
				}
				else
				{
				    file = jfc.getSelectedFile();	
				// Names under five characters get .zbk appended first, which also gives the
				// four-character suffix check below enough characters. The check ignores case, so
				// data.ZBK is kept while data.txt becomes data.txt.zbk.
				if (file.getName().length() < 5)
				{
				file = new File(file.getAbsolutePath() + ".zbk");	
				}
				if (!file.getName().substring(
						file.getName().length() - 4,
						file.getName().length()).equalsIgnoreCase(
						".zbk"))
				{
					file = new File(file.getAbsolutePath() + ".zbk");
				}	
				}
				
				Workbench.userPreferences().put("BackupPath", file.getParent());
				path.setText(file.getAbsolutePath());
			}catch(Exception ex){
			}
			
			}});
		MessageBox.createWarningMessageBox("Backuprutinen", "Denne backuprutinen er ikke ment som en fullverdig bakup."
									+ "Backupen kan g\u00e5 galt om du mister databasetilkobling eller har korrupte filer "
									+ "p\u00e5 serveren.",
									"Du kan ikke \u00f8delegge data ved \u00e5 ta en backup, men om backupen ikke blir komplett kan du miste datan\u00e5r du kj\u00f8rer" +
									" gjenoppretting / restore.\r\nKontakt din forhandler om du \u00f8nsker en god l\u00f8sning\r\n\r\nAdvarsel - p\u00e5 eget ansvar").showDialog();
	}

	// Keeps only the newest "limit" rows of the backup log.
	private void deleteOldRecords(int limit) {
		jData jdata = new jData();
		try{
			// Rows come newest first, so the loop ends with i holding the smallest id among the
			// newest limit rows. With ids 1 to 100 and limit 49, i is 52 and ids 1 to 51 are
			// deleted. With fewer rows every id is at or above i, and with none i keeps its start
			// value and there is nothing to delete.
			jdata.query("SELECT backupid FROM backuplog ORDER BY backupid desc LIMIT "+ limit);
			int i=999999;
			if (jdata.gotoFirst()){
				do{
					i = jdata.getPropertyint("backupid");
				}while (jdata.gotoNext());
			}			
			jdata.queryUpdateIntNoWarning("delete from backuplog where backupid < " + i);
		}finally{
			jdata.close();
		}
	}

	private void startBK() {
		if (SecurityUtils.haveUserRights(forms_2.form_backup,SystemProperties.getUser())){
			if (SecurityUtil.isAdministratorPasswordActive()) {
				SecurityInputDialog dialog = new SecurityInputDialog();
				dialog.showDialogInCenter();
				if (!dialog.isUserAuthenticated()) {				
					return;
				}
			}
			// The log is cut to its 49 newest rows and each listed engine is stopped before the
			// backup task is queued.
			deleteOldRecords(49);
			for (String s: EngineManager.instance.listEngineIds()){
				Engine engine = EngineManager.instance.getEngine(s);
				if (engine != null){
					engine.stop();
				}
			}
			ZProgressDialog progressDialog = MessageBox.createProgressMessageBox("Sikkerhetskopi", "Vil du ta sikkerhetskopi?");
			Backup bk = new Backup(file,true,progressDialog);
				progressDialog.addTask(bk);
				progressDialog.showDialog();
				log_grid.UpdateGrid();
		}else {
			MessageBox.createMessageBox(panel,"Tilgangskontroll", "Du har ikke tilgang til denne funksjonen").showDialog();
		}
	}
}
