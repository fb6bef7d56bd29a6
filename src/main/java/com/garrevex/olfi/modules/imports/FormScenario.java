/*
 * Imports a Scenario diary file in two stages from a dialog. The inner form lets the user pick a
 * file and choose customers or suppliers, and the Import button hands the work to a progress task.
 * The task first converts the chosen file with a FileImporter driven by an XML mapping. If either
 * checkbox is set, it then feeds the converted file to an imports run and deletes it. The source
 * path and the converted file's directory are kept in user preferences and restored into the
 * chooser the next time the form opens, and the form's filename field is shared by the button
 * handlers, the chooser setup and the task.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.export.ExporterException;
import com.garrevex.export.file.FileImporter;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Dialog holding a single ImportDagbok form; the form receives this dialog so its task can report
 * progress and messages to it, and Finished starts disabled.
 */
public class FormScenario extends ProgressDialog
{
	public FormScenario()
	{
		super(Workbench.getMainFrame());
		setTitleAndIcons("Import","Import fra Scenario","images/16/import.png","images/32/import.png");
		getMainPanel().add(new ImportDagbok(this));
		getFinished().setEnabled(false);
		addButton(getFinished(),"AFFIRMATIVE");
		addButton(getCancel(),"CANCEL");
	}

    /**
     * Form loaded from IMPORTFIL.jfrm; filename holds the absolute path the task imports and stays
     * null until a file is chosen or restored, which keeps Import from doing anything.
     */
    public class ImportDagbok extends dataForm
    {
		private JTextField filepath=null;
	    private String filename=null;
	    private JCheckBox kundeCheckBox;
	    private JCheckBox leverandorCheckBox;
	    private JCheckBox update;
	    private JFileChooser jfc;
		private ProgressDialog parent;

		public ImportDagbok(ProgressDialog dialog)
	    {
	        super("Import dagbok", "Import dagbok", "forms/IMPORTFIL.jfrm");
	        parent = dialog;
	        buildForeground();
	    }

	    private void buildForeground()
	    {
	        filepath = (JTextField) getComponent("FILNAVN");
	        kundeCheckBox = (JCheckBox) getComponent("KUNDER");
	        leverandorCheckBox = (JCheckBox) getComponent("LEVERANDORER");
	        update = (JCheckBox) getComponent("UPDATE");
	        // The update option starts checked; its state is read by the task when the imports run
	        // is built.
	        update.setSelected(true);

	        // Must run after filepath is looked up, because a restored previous file is written
	        // into that field.
	        initJFileChooser();
	        ((JButton) getComponent("BLAGJENNOM")).addActionListener(new ActionListener()
	        {
	          	public void actionPerformed(ActionEvent evt)
	            {
	            	// Only an approved choice with a selected file changes the path; cancelling
	            	// keeps the previous filename.
	            	int result = jfc.showOpenDialog(null);
	            	if (result == JFileChooser.APPROVE_OPTION)
	                {
	                    File selected = jfc.getSelectedFile();
	                    if (selected != null)
	                    {
	                         filepath.setText(selected.getAbsolutePath());
	                         filename = selected.getAbsolutePath();
	                    }
	                }

	            }
	        });

	        ((JButton) getComponent("IMPORTER")).addActionListener(new ActionListener()
	        {
	          	public void actionPerformed(ActionEvent evt)
	            {
	          		if (filename == null) return;

	          		// The task gets the dialog so progress goes to it; the panel is then disabled
	          		// and closing blocked so the filename and checkboxes can't change while the
	          		// task reads them.
	          		addTask(new ImportFromScenario(parent));
	          		UiUtils.disableAllComponents(parent.getMainPanel());
	          		addProgressPanel("South");
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	                run();
	                GoogleLogger.logImport("Scenario", "diary", "File");
	            }
	        });
	        ((JCheckBox) getComponent("KUNDER")).addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent evt)
	            {
	            	// The two boxes act as a pair: clicking one always checks it and clears the
	            	// other, so clicking the checked box does not clear it.
	            	kundeCheckBox.setSelected(true);
	            	leverandorCheckBox.setSelected(false);
	            }
	        });
	        ((JCheckBox) getComponent("LEVERANDORER")).addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent evt)
	            {
	            	kundeCheckBox.setSelected(false);
	            	leverandorCheckBox.setSelected(true);
	            }
	        });

	        // Customers is the default choice when the form opens.
	        initCheckBox();
	    }

	    private void initJFileChooser()
	    {
	    	jfc = new JFileChooser();
	    	try
	        {
	              // A preference read that throws leaves null here, and new File(null) throws
	              // NullPointerException, which is caught so the chooser keeps its default
	              // directory.
	              File path = new File(getPreviousDirectoryChoise());
	              File file = new File(getPreviousFileChoise());
	              // The stored file is restored only while the stored directory still exists; a
	              // non-empty name also fills filename so Import works without browsing.
	              if(path.exists())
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
	    	((JCheckBox) getComponent("KUNDER")).setSelected(true);
	    }

	    /**
	     * Called with the converted file's directory, which initJFileChooser later uses as the
	     * chooser's starting directory.
	     */
	    private void setDirectoryChoice(String path)
	    {
	        try
	        {
	        	Workbench.userPreferences().put("Scen_dagbokFilePath", path);
	        }
	        catch (Exception e)
	        {
	              e.printStackTrace();
	        }
	    }

	    /**
	     * Stores the full source path, which initJFileChooser restores as the selected file.
	     */
	    private void setPreviousFileChoise(String fileName)
	    {
	        try
	        {
	        	Workbench.userPreferences().put("Scen_dagbokFileName", fileName);
	        }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
	    }

	    /**
	     * Returns the stored directory, an empty string when none is stored, or null if reading
	     * the preferences throws.
	     */
	    private String getPreviousDirectoryChoise()
	    {
	        String dir=null;
	        try
	        {
	            dir = Workbench.userPreferences().get("Scen_dagbokFilePath", "");
	        }
	        catch (NullPointerException e)
	        {
	        	e.printStackTrace();
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	        return dir;
	    }

	    private String getPreviousFileChoise()
	    {
	        String name=null;
	        try
	        {
	            name = Workbench.userPreferences().get("Scen_dagbokFileName", "");
	        }
	        catch (NullPointerException e)
	        {
	            e.printStackTrace();
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	        return name;
	    }

	    /**
	     * Background task that converts the source file and then optionally runs imports; importer
	     * is kept in a field so setStop can reach the running second stage.
	     */
	    private class ImportFromScenario extends ProgressRunnable
	    {
	    	private imports importer;

	    	public ImportFromScenario(ZProgressDialog ... dialog)
	    	{
	    		super("Import fra Scenario", dialog);
	    	}

	    	public void run()
	    	{
	    		setProgressText("Importerer fra Scenario...");
	    		File sourceFile = new File(filename);

	    		// A stop request before starting and a missing file both end in the no-such-file
	    		// message.
	    		if (!isStop() && sourceFile.exists())
	    		{
		    		try
		    		{
			    		// The path is saved before conversion, so it is remembered even if the
			    		// conversion fails.
			    		setPreviousFileChoise(sourceFile.getAbsolutePath());
			    		FileImporter fileImporter = new FileImporter("resources/imports/scenimport.xml");
			    		// setInputFilename returns the converted file, which the second stage
			    		// reads and which is deleted afterwards.
			    		File importedFile = fileImporter.setInputFilename(sourceFile);
		    			fileImporter.doImport();

		    			// Import gikk vell igjennom, fortsetter med andre import operasjoner
		    			if (kundeCheckBox.isSelected()||leverandorCheckBox.isSelected())
		    			{
			    			String fileName = importedFile.getName();
							if (fileName.contains("."))
							{
								// The base name is cut at the first dot, so scen.dag.txt becomes
								// scen.
								int index = fileName.indexOf(".");
								fileName = fileName.substring(0, index);
							}
							System.out.println("filename: " + fileName);
							String directory = importedFile.getAbsolutePath();
							// The file name is used as a regular expression and each match is
							// removed, so /data/imp/scen.txt leaves /data/imp/ with its trailing
							// separator.
							directory = directory.replaceAll(importedFile.getName(), "");
							System.out.println("xx: " + directory);
							myFile importFile = new myFile(new File(directory), fileName);
							setDirectoryChoice(directory);
							// Runs synchronously inside this task, passing the customers choice
							// and the update option.
							importer = new imports(new myFile[] {importFile}, directory, true, kundeCheckBox.isSelected(), true, update.isSelected(), getWorkersAsArray());
							importer.run();

							// The converted file is removed once imports returns; deleteOnExit
							// also registers it for removal when the JVM exits.
							importedFile.delete();
							importedFile.deleteOnExit();
		    			}
		    		}
		    		catch (ExporterException ex)
		    		{
		    			addErrorMessage(ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message"));
		    		}
	    		}
	    		else
	    		{
	    			addErrorMessage(ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message"));
	    		}
	    	}

	    	/**
	    	 * Forwards the stop flag to the imports run once it exists, so cancelling also reaches
	    	 * the second stage.
	    	 */
	    	public void setStop(boolean stop)
	    	{
	    		super.setStop(stop);
	    		if (importer != null)
	    		{
	    			importer.setStop(stop);
	    		}
	    	}
	    }
    }
}
