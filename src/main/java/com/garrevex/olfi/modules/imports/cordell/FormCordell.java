/*
 * A progress dialog that hosts an ImportDagbok form, where the user picks a Cordell file and
 * chooses customers or suppliers. The file and folder choices are kept in user preferences and
 * restored when the form is built. Clicking the import button runs a FileImporter with the
 * cordell.xml mapping. The file it returns goes to updateDatabase, whose imports task is queued on
 * this dialog and run with a progress panel.
 */
package com.garrevex.olfi.modules.imports.cordell;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.export.file.FileImporter;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.imports;
import com.garrevex.olfi.modules.imports.myFile;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class FormCordell extends ProgressDialog
{
	public FormCordell()
	{
		super(Workbench.getMainFrame());
		setTitleAndIcons("Import", "Cordell Import", "images/16/import.png", "images/32/import.png");
		getMainPanel().add(new ImportDagbok(this));
		getFinished().setEnabled(false);
		addButton(getFinished(), "AFFIRMATIVE");
		addButton(getCancel(), "CANCEL");
	}

	public class ImportDagbok extends dataForm 
	{
		private JTextField filepath = null;
		private String filename = null;
		private JCheckBox kundeCheckBox;
		private JCheckBox leverandorCheckBox;
		private JFileChooser jfc;
		private JButton startButton;
        private ProgressDialog parent;
		
		public ImportDagbok(ProgressDialog parent)
		{
			// parent is set after buildForeground because the listeners read it only when clicked.
			super("Import dagbok", "Import dagbok", "forms/IMPORTFIL.jfrm");
			buildForeground();
			this.parent = parent;
		}

		private void buildForeground()
		{
			// Components are found by name in the loaded form, so a different component type there
			// makes these casts throw ClassCastException.
			this.filepath = (JTextField) this.getComponent("FILNAVN");
			this.kundeCheckBox = (JCheckBox) this.getComponent("KUNDER");
			this.leverandorCheckBox = (JCheckBox) this.getComponent("LEVERANDORER");
			initJFileChooser();
			
			((JButton) this.getComponent("BLAGJENNOM")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					int result = jfc.showOpenDialog(null);

					if (result == JFileChooser.APPROVE_OPTION) {
						File f = jfc.getSelectedFile();

						if (f != null)
						{
							filepath.setText(f.getAbsolutePath());
							filename = f.getAbsolutePath();
						}
					}
				}
			});
			
			startButton = (JButton) this.getComponent("IMPORTER");
			startButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// With no file chosen or restored, the click does nothing.
					if (filename == null) return;

					try
					{
						File selectedFile = new File(filename);

						if (selectedFile.exists())
						{
							setPreviousFileChoise(selectedFile.getAbsolutePath());			
							FileImporter fi = new FileImporter("resources/imports/cordell.xml");
							// The File returned here, not the selected one, is used for the
							// database update and deleted on exit.
							File fil = fi.setInputFilename(selectedFile);
					        fi.doImport();
					        
					        startDatabaseUpdate(fil);
					        GoogleLogger.logImport("Cordell", "diary", "File");
						}
						else
						{
							MessageBox.createMessageBox(ResourceManager.getString("ui.text.noSuchFile.title"),
									ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
						}
					}
					catch (Exception e)
					{
						// Failures are only printed, and no message is shown to the user.
						e.printStackTrace();
					}
				}

			});
			
			((JCheckBox) this.getComponent("KUNDER")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// The two boxes act like radio buttons: clicking a selected one keeps it
					// selected, and initCheckBox starts with customers.
					kundeCheckBox.setSelected(true);
					leverandorCheckBox.setSelected(false);
				}
			});
			
			((JCheckBox) this.getComponent("LEVERANDORER")).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					kundeCheckBox.setSelected(false);
					leverandorCheckBox.setSelected(true);
					
				}
			});
			
			initCheckBox();
		}

        private void startDatabaseUpdate(File fil)
        {
            // fil's full path is stored under the directory key, and initJFileChooser later reads
            // it back as the starting directory.
            this.setDirectoryChoice(fil.getAbsolutePath());
            
            // Disabled before the task is queued, so the import cannot be started a second time.
            this.startButton.setEnabled(false);
            UiUtils.disableAllComponents(this.getMainPanel());
            
            FormCordell.this.addTask(FormCordell.updateDatabase(fil, kundeCheckBox.isSelected(), parent));
            FormCordell.this.addProgressPanel(BorderLayout.SOUTH);
            // The window's close button is ignored while the task runs.
            FormCordell.this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            FormCordell.this.run();
            fil.deleteOnExit();
        }
		
		private void initJFileChooser()
		{
			jfc = new JFileChooser();

			try
			{
				// If a preference read failed, the getter returns null and new File(null) throws
				// NullPointerException, which is caught below and leaves the chooser at its
				// default.
				File path = new File(getPreviousDirectoryChoise());
				File file = new File(getPreviousFileChoise());

				if (path.exists())
				{
					jfc.setCurrentDirectory(path);
					jfc.setSelectedFile(file);

					if (file.getName().length() > 0)
					{
						filepath.setText(file.getAbsolutePath());
						filename = file.getAbsolutePath();
					}
				}
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		private void initCheckBox()
		{
			((JCheckBox) this.getComponent("KUNDER")).setSelected(true);
		}

		private void setDirectoryChoice(String path)
		{
			try
			{
				// Errors are only printed, so a failing preference store does not stop the import.
				Workbench.userPreferences().put("cordell_dagbokFilePath", path);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		private void setPreviousFileChoise(String fileName)
		{
			try
			{
				Workbench.userPreferences().put("cordell_dagbokFileName", fileName);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		private String getPreviousDirectoryChoise()
		{
			String dir = null;

			try
			{
				dir = Workbench.userPreferences().get("cordell_dagbokFilePath", "");
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return dir;
		}

		private String getPreviousFileChoise()
		{
			String name = null;

			try
			{
				name = Workbench.userPreferences().get("cordell_dagbokFileName", "");
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return name;
		}
	}

    public static imports updateDatabase(File fil, boolean doKloss, ProgressDialog myParent)
    {

        // "data.2013.csv" becomes "data.2013", while a name starting with its only dot, such as
        // ".csv", is kept whole because i is 0.
        String name = fil.getName();

        int i = name.lastIndexOf(".");

        if (i > 0)
            name = name.substring(0, i);


        String path = fil.getAbsolutePath();
        // Literal replacement; file names may contain regex characters such as "(" or "."
        path = path.replace(fil.getName(), "");


        myFile file = new myFile(new File(path), name);
        // A one-file array is passed, and when myParent is null an empty ProgressWorker array is
        // passed instead.
        return new imports(new myFile[]
        { file }, path, true, doKloss, false, false,  myParent == null ? new ProgressWorker[0]: new ProgressWorker[]{myParent});
    }
}
