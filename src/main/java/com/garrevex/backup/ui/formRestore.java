/*
 * Swing form that restores a backup archive (a zip file) chosen by the user. The constructor
 * reopens the last chosen file from the "RestorePath" preference and calls getInfo, which reads
 * the archive's Comment.txt entry into the info area and takes a client name from its first line.
 * The fil and klient fields are shared by the browse and start handlers: browse replaces fil and
 * rereads the info, and start uses klient to decide whether to ask before restoring. startRestore
 * stops the engines and runs RestoreBackup inside a progress dialog.
 */
package com.garrevex.backup.ui;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.backup.RestoreBackup;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.backuplogObject;
import com.garrevex.db.DBService;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.dialog.ZDialog;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class formRestore extends dataForm {
	
	/**
	 * Archive to restore; set from the saved preference, replaced by the browse dialog, and read
	 * by getInfo and startRestore.
	 */
	private File fil;
	private JTextField path;	
	private JTextArea info;
	private dataGrid grid;
	private JideTabbedPane tabPane;
	
	/**
	 * Client name parsed by getInfo; it is reset to empty whenever the archive has no Comment.txt
	 * or cannot be read.
	 */
	private String klient = "";

    /**
     * Field initializers run after the super constructor returns, so the form's named components
     * already exist when they are looked up here.
     */
    public JProgressBar progress = (JProgressBar)getComponent("PROGRESS");

	public JLabel status = (JLabel)getComponent("STATUS");
	public JButton start;
	   
	public formRestore() {
		
		super(forms_2.getForm(forms_2.form_restore), new DBService(backuplogObject.class), forms_2.form_restore, "Gjenoppretting", false);
		
        // The preference holds the full path of the last chosen file, as written by the browse
        // handler.
        File f2 = new File(Workbench.userPreferences().get("RestorePath", ""));		
		fil = new File(f2.getPath());
		
		JButton browse = getJButton("BROWSE");
		start = getJButton("START");
        start.setEnabled(true);
        
        this.status.setVisible(false);
		
        this.path = getJTextField("PATH");
		this.info = new JTextArea("");						
        // The INFO placeholder is swapped for a disabled text area, so the archive comment is
        // shown but cannot be edited.
        replaceComponent("INFO", this.info);
        this.info.setEnabled(false);
		this.path.setEditable(false);
     
		path.setText(fil.getAbsolutePath());
		
		info.setVisible(false);
		// Shows the comment of the previously used archive as soon as the form opens.
		if (fil.exists()) getInfo();
		
		
		
		// The grid shows the form's data read-only; the form's DBService is bound to backup log
		// records.
		grid = new dataGrid(data, true);
		grid.setReadOnly(true);
		
		start.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {

				// Checks run in this order: user rights, then the administrator password if one is
				// active, then the client name check.
				if (SecurityUtils.haveUserRights(forms_2.form_restore, SystemProperties.getUser())) {			
					if (SecurityUtil.isAdministratorPasswordActive()){
						SecurityInputDialog dialog = new SecurityInputDialog();
						dialog.showDialogInCenter();
						if (!dialog.isUserAuthenticated()) {
							return;
						}
					}					
					// For example, klient "ACME" against a configured client "acme" matches,
					// because case is ignored. An empty klient, meaning no readable comment, also
					// restores without asking.
					if (Constants.klient.equalsIgnoreCase(klient) || klient.length()==0) {
						startRestore();
					} else {
						// Sjekke om klientnummer i filen = databasen.....
						if (fil.exists()) {
							ZDialog exist = MessageBox.createQuestionMessageBox("Gjenoppretting av data", "Backupen du ønsker å legge inn har ikke samme klientnavn som denne.\r\nØnsker du å fortsette?");
							exist.showDialog();
							if (exist.getResult()==ZDialog.YES) startRestore();
							
						} else {
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil fil", "Filen finnes ikke");
							
						}
						
						
					}
				} else {
					MessageBox.createMessageBox(panel, "Tilgangskontroll","Du har ikke tilgang til denne funksjonen").showDialog();
				}
			}
			
		});
		
		browse.addActionListener(new ActionListener () {
			
			public void actionPerformed(ActionEvent e) {
				try {
					// Open file dialog.
					JFileChooser jfc = new JFileChooser();
					
					// Restricts the chooser to the backup file type.
					jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexBackupFile));
					File restoreDir = new File(Workbench.userPreferences().get("RestorePath", ""));
					jfc.setCurrentDirectory(restoreDir);
					jfc.setSelectedFile(fil);

					// Any result other than cancel replaces fil with the chooser's selection.
					int result = jfc.showSaveDialog(null); 
					if (result != JFileChooser.CANCEL_OPTION) {
						fil = jfc.getSelectedFile();
												
					}
					// The path is saved and the info reloaded even after a cancel, so the form
					// reflects whatever fil now holds.
					Workbench.userPreferences().put("RestorePath", fil.getPath());
					path.setText(fil.getAbsolutePath());
					getInfo();									
				}catch (Exception ex) {}
			}
		});
		
		// The grid sits in its own tab, and the tab pane takes the place of the GRID placeholder.
		tabPane = new JideTabbedPane();
		tabPane.addTab("Lokale filer", grid);
		replaceComponent("GRID", tabPane);
		
	}
	
	
	/**
	 * Resets info and klient first, so a missing entry or a failed read leaves them hidden and
	 * empty. Returns null when the entry is absent, and the info text otherwise.
	 */
	private String getInfo() {
		info.setText("");
		info.setVisible(false);
		klient = "";
		// Gets comment.txt from fil
		try (ZipFile zf = new ZipFile(fil)) {
		    // The entry name is matched exactly, including case.
		    ZipEntry entry = zf.getEntry("Comment.txt");
		    if (entry == null) return null;
		    InputStream in = zf.getInputStream(entry);
		    
		    // Finn temp mappe......		    
		   
		    File fx = FileUtil.getTempFile("Comment.txt");
		    // Clears any leftover temp copy before writing a fresh one.
		    if (fx.exists()) fx.delete();
		    
		    OutputStream out = new FileOutputStream(fx);
		    byte[] buf = new byte[1024];
		    int len;
		    // read returns -1 at end of stream, which ends the loop.
		    while((len = in.read(buf)) > 0){
		        out.write(buf,0,len);
		    }
		    out.close();
		    in.close();
		    
		    info.setText(FileUtil.getFil(fx));
		    info.setVisible(true);
		    
  		    // The first line with every "Klient:" removed becomes the client name. For example,
  		    // "Klient:ACME\nNotes" gives "ACME".
  		    String v = info.getText();
  		    int i = v.indexOf("\n");
  		    if (i >= 0) v = v.substring(0,i);
  		    v = v.replaceAll("Klient:", "");
  		    klient = v;
  		    
		    // The temp copy is only needed to read the text back.
		    fx.delete();
		    
		} catch (IOException ex) {
			info.setText("");
		    info.setVisible(false);
			klient = "";
		}
		
		return info.getText();
	}
	
	
	private void startRestore() {
		// A missing file only logs to standard error, with no dialog.
		if (fil.exists()) {			
		
			// Every registered engine is stopped before the restore starts; ids that return no
			// engine are skipped.
			for (String engineId : EngineManager.instance.listEngineIds()) {
				Engine engine = EngineManager.instance.getEngine(engineId);
				if (engine != null){
					engine.stop();
				}
			}
			ZProgressDialog dialog = MessageBox.createProgressBar("Legger tilbake backup");
			dialog.getProgressTipLogViewController().showTabArea();
			
			// The dialog is passed in as the progress worker that receives the restore's progress.
			// The task is added before showDialog is called.
			RestoreBackup rs = new RestoreBackup(fil, new ProgressWorker[] {dialog});
			dialog.addTask(rs);
			dialog.showDialog();
																
		} else {
			// Feilmelding !
			System.err.println("Filen eksisterer ikke....!!!");
		}
		
		
	}
	
}
