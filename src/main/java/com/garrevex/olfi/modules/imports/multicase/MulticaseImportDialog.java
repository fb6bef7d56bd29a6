/*
 * Swing dialog that lets the user pick a Multicase journal file on disk and run it through
 * MulticaseImporter with a progress panel. The constructor places an ImportDagbok form in the
 * ProgressDialog. The form loads its widgets from a form definition and restores the last chosen
 * file from user preferences. When Importer is pressed, it queues the importer task on the parent
 * dialog and starts it. The customer and update boxes both end up selected and disabled, so
 * imports from here run with those flags set.
 */
package com.garrevex.olfi.modules.imports.multicase;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class MulticaseImportDialog extends ProgressDialog{
	
	public MulticaseImportDialog(){
		
		super(Workbench.getMainFrame());
		setTitleAndIcons("Import", "Multicase Import", "images/16/import.png", "images/32/import.png");
		
		// The form gets this dialog so its start button can add the import task to it and run it.
		getMainPanel().add(new ImportDagbok(this));
		getFinished().setEnabled(false);
		addButton(getFinished(), "AFFIRMATIVE");
		addButton(getCancel(), "CANCEL");
	}
	
	/**
	 * Widgets are looked up by name from IMPORTFIL.jfrm, so the names used here must match that
	 * form definition.
	 */
	public class ImportDagbok extends dataForm{
		   private JTextField filepath=null;
		   /**
		    * Absolute path of the chosen file; null until a file is picked or restored, and the
		    * start button does nothing while it is null.
		    */
		   private String filename=null;
		   private JCheckBox kundeCheckBox;
		   private JCheckBox leverandorCheckBox;
		   private JFileChooser jfc;
		   private JButton startButton;
		   private ProgressDialog parent;
		
		public ImportDagbok(ProgressDialog dialog) {
			super("Import dagbok", "Import dagbok", "forms/IMPORTFIL.jfrm");

			this.parent = dialog;
			// Must run after super has loaded the form, since every widget is fetched by name.
			buildForeground();
		}
		
		private void buildForeground(){
			filepath = (JTextField)getComponent("FILNAVN");
			kundeCheckBox = (JCheckBox)getComponent("KUNDER");
			leverandorCheckBox = (JCheckBox)getComponent("LEVERANDORER");
			
			// Called after filepath is assigned, because restoring the previous file writes its
			// path into that field.
			initJFileChooser();


			((JButton)getComponent("BLAGJENNOM")).addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Only this handler and initJFileChooser set filename; text typed directly
					// into the field is not read by the start button.
					int result = jfc.showOpenDialog(null);
					if (result == JFileChooser.APPROVE_OPTION) {
						   File f = jfc.getSelectedFile();
						   if(f!=null) {
							   filepath.setText(f.getAbsolutePath());
							   filename=f.getAbsolutePath();
						   }
					}
				}
			});
			
			startButton =((JButton)getComponent("IMPORTER"));
			startButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					if(filename==null) return;
					
					try{
						File b = new File(filename);
						// A path that no longer exists shows the no-such-file message instead of
						// starting; the same message, with the exception attached, covers any
						// failure while setting up the task.
						if(b.exists()) {
							// Stores the path in preferences before the import starts, so the next
							// dialog opens with this file.
							setPreviousFileChoise(b.getAbsolutePath());
							// The importer gets the file, the customer flag, the UPDATE flag and
							// this dialog as progress owner; the task is only queued here and
							// starts with run().
							addTask(new MulticaseImporter().importFile(b, kundeCheckBox.isSelected(), ((JCheckBox)getComponent("UPDATE")).isSelected(), parent));
							// Disabling the form and blocking the window close stops a second
							// start or closing the dialog while the task runs.
							startButton.setEnabled(false);
							UiUtils.disableAllComponents(getMainPanel());
							addProgressPanel(BorderLayout.SOUTH);
							setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
							GoogleLogger.logImport("Multicase","diary","File");
							                                            
							run();
						}else MessageBox.createErrorMessageBox(Workbench.getMainFrame(),ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
					}catch(Exception e){
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(),ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message"),e).showDialog();
					}															
				}
			});
			
			((JCheckBox)getComponent("KUNDER")).addActionListener(new java.awt.event.ActionListener() {
				// Together with the next listener this makes customer and supplier mutually
				// exclusive, like radio buttons.
				public void actionPerformed(ActionEvent evt) {
						kundeCheckBox.setSelected(true);
						leverandorCheckBox.setSelected(false);
				}
			});
			((JCheckBox)getComponent("LEVERANDORER")).addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent evt) {
						kundeCheckBox.setSelected(false);
						leverandorCheckBox.setSelected(true);
				}
			});
			
			// Customer is selected first and then both boxes are disabled, fixing the choice to
			// customer; UPDATE is likewise forced on and locked.
			initCheckBox();
			kundeCheckBox.setEnabled(false);
			leverandorCheckBox.setEnabled(false);
			((JCheckBox)getComponent("UPDATE")).setSelected(true);
			((JCheckBox)getComponent("UPDATE")).setEnabled(false);
		}
		
		private void initJFileChooser(){
			jfc = new JFileChooser();
			try{
				// A null from preferences makes new File throw NullPointerException, which is
				// caught here; any failure is only printed and leaves a plain chooser in its
				// default directory.
				File path=new File(getPreviousDirectoryChoise());
				File file=new File(getPreviousFileChoise());
				if(path.exists()){
					jfc.setCurrentDirectory(path);
					jfc.setSelectedFile(file);
					// A stored name of length zero leaves the text field and filename untouched.
					if(file.getName().length()>0) {filepath.setText(file.getAbsolutePath());filename=file.getAbsolutePath();}
				}
			}catch(java.lang.NullPointerException e){
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		private void initCheckBox(){
			((JCheckBox)getComponent("KUNDER")).setSelected(true);
		}
		
	private void setDirectoryChoice(String path){
		try{
			Workbench.userPreferences().put("cordell_dagbokFilePath", path);
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Saves the absolute path of the last imported file; errors from the preference store are
	 * printed and ignored.
	 */
	private void setPreviousFileChoise(String fileName){
		try{
			Workbench.userPreferences().put("multicase_dagbokFileName", fileName);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Returns null only when reading preferences throws; otherwise it returns the stored value or
	 * the given default.
	 */
	private String getPreviousDirectoryChoise(){
		String dir=null;
		try{
			dir=Workbench.userPreferences().get("multicase_dagbokFileName","");
		}catch(java.lang.NullPointerException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return dir;
		
	}

	private String getPreviousFileChoise(){
		String name=null;
		try{
			name=Workbench.userPreferences().get("multicase_dagbokFileName","");
		}catch(java.lang.NullPointerException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return name;
	}
}
	
}
