/*
 * Imports a SAF-T 1.3 Financial XML file chosen through a small dialog with a folder button.
 * Pressing the button opens a file chooser, whose folder is remembered under "SAF-T_FOLDER", and
 * then parses the file in a progress dialog with SaftFinancial13Import. Only when an audit file
 * was read does it call ImportAll, then mark the button with a check icon and the text "SAF-T fil
 * valgt". The saftFileChooser field is shared between the dialog setup and the import task so the
 * task can update the button.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial13;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class SaftFinancial13ImportAction extends AbstractAction
{
	/**
	 * Replaced on every actionPerformed, so the import task always updates the button of the
	 * dialog opened last.
	 */
	private JButton saftFileChooser;
	
	public SaftFinancial13ImportAction()
	{
		super("SAF-T Financial import", GarrevexIcons.getIcon("images/32/import.png"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		System.out.println("Inne start i saft import 1.3 ");
		
		saftFileChooser = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png"))
		{
			public void actionPerformed(ActionEvent e)
			{
				final File browseForOpenFile = FilePathManager.browseForOpenFile(Workbench.getMainFrame(), FilePathManager.getComputerStore(), (File) null, "SAF-T_FOLDER", "Velg SAF-T 1.3 fil", new FilePathManager.JFileChooserCustomizer()
				{
					public void customizeFileChooser(JFileChooser chooser)
					{
						// The filter accepts only names ending in ".xml" or ".XML"; mixed case
						// such as ".Xml" is rejected.
						chooser.addChoosableFileFilter(new FileFilter()					
						{
							@Override public boolean accept(File f)		
							{ 
								if(!f.getName().endsWith(".xml") && !f.getName().endsWith(".XML"))
									 return false; 
								 
								return true; 
							}
							
							@Override public String getDescription()		{ return "Kun xml filer"; }
						});
					}
				});

				
				// A null file means the chooser was cancelled, so no progress dialog opens.
				if(browseForOpenFile == null)
					return;
				
				final ZProgressDialog dialog = MessageBox.createProgressBar("Henter ned og verifiserer SAF-T 1.3 fil");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
				
				dialog.addTask(new ProgressRunnable(new ProgressWorker[] {dialog})
				{
					public void run()
					{
						SaftFinancial13Import saftFinancial13Import = new SaftFinancial13Import(browseForOpenFile);
						
						if(saftFinancial13Import != null && saftFinancial13Import.getAuditFile() != null)
						{
							// The import runs only once the audit file is known to be present;
							// it is null for a file that cannot be parsed or lacks header/company.
							SaftFinancial13Import.ImportAll(saftFinancial13Import.getAuditFile());

							System.out.println("SAFT file choosen : " + browseForOpenFile.getAbsolutePath() + " size : " + browseForOpenFile.length() + " orgnr : " + saftFinancial13Import.getAuditFile().getHeader().getCompany().getRegistrationNumber());

							// The button changes only after ImportAll returns, so the check icon
							// shows that the import has finished.
							saftFileChooser.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
							saftFileChooser.setText("SAF-T fil valgt");

							String name = saftFinancial13Import.getAuditFile().getHeader().getCompany().getName();
							System.out.println("Klient navn: " + name);


						}
					}
				});
				dialog.showDialog();
				
			}
		});


		// The label takes the centre of the BorderLayout and the button sits on its east edge.
		StandardDialog standardDialog = new StandardDialog();
		JPanel saftWrapper = new JPanel(new BorderLayout());
		saftWrapper.setPreferredSize(new Dimension(300, 300));

		saftWrapper.add(new JLabel("Velg SAF-T fil"));
		saftWrapper.add(saftFileChooser, BorderLayout.EAST);

		standardDialog.setView(saftWrapper);
		standardDialog.showDialogInCenterOfScreen();

		System.out.println("saft  f end");
	}
}
