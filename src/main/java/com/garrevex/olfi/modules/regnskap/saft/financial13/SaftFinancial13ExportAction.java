/*
 * Exports a SAF-T 1.3 Financial audit file for a span of accounting periods chosen by the user. A
 * form first collects a from and to month/year and contact details, then a folder chooser picks
 * the export folder, and the folder is remembered under "saftFinancialFolder". The from and to
 * values are joined into yyyyMM integers and passed to
 * SaftFinancial13Utils.createFinancialAuditFile, which runs inside a progress dialog. On success
 * the dialog gets an "Åpne fil" button that opens the written file.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial13;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.extended.IntegerField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class SaftFinancial13ExportAction extends AbstractAction
{
	public SaftFinancial13ExportAction()
	{
		// The label marks the action as a beta and shows a warning icon.
		super("BETA TEST !!! SAF-T 1.3 2025 Financial eksport", GarrevexIcons.getIcon("images/16/warning.png"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		System.out.println("Inne start i saft f");
		
		SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
		SimpleDateFormat MM = new SimpleDateFormat("MM");
		
		// Both defaults come from the clock: the current year, and the current month as 1 to 12.
		int ar = Integer.parseInt(yyyy.format(new Date()));
		int periode = Integer.parseInt(MM.format(new Date()));

		System.out.println(ar + " - " + periode);
		
		NumberFormat format = NumberFormat.getInstance();
        NumberFormatter formatter = new NumberFormatter(format);
        
        formatter.setValueClass(Integer.class);
        formatter.setMinimum(1970);
        formatter.setMaximum(2099);
        formatter.setAllowsInvalid(false);
        
        DefaultFormatterFactory factory = new DefaultFormatterFactory(formatter);
        
		// Both year fields start at the current year and both period fields at the current month,
		// so by default the range is the single current month.
		final IntegerField yearFrom = new IntegerField(ar,false);
		final IntegerField yearTo = new IntegerField(ar,false);
		
		yearFrom.setColumns(4);
		yearTo.setColumns(4);
		
		IntegerField periodeFrom = new IntegerField(periode,false);
		IntegerField periodeTo = new IntegerField(periode,false);
		
		periodeFrom.setColumns(2);
		periodeTo.setColumns(2);
		
		NumberFormat format2 = NumberFormat.getInstance();
        NumberFormatter formatter2 = new NumberFormatter(format2);
        
        formatter2.setValueClass(Integer.class);
        formatter2.setMinimum(1);
        formatter2.setMaximum(12);
        formatter2.setAllowsInvalid(false);
		
		periodeFrom.setPreferredSize(new Dimension(10,20));
		periodeTo.setPreferredSize(new Dimension(10,20));
		
		yearFrom.setPreferredSize(new Dimension(20,20));
		yearTo.setPreferredSize(new Dimension(20,20));
		
		// Select all text on focus, and move focus on with Enter
		UiUtils.selectAllText(new Component[] {periodeTo,periodeFrom,yearFrom,yearTo});
		UiUtils.enterNextFocus(new Component[] {periodeTo,periodeFrom,yearFrom,yearTo});
		
		// Each field takes a key and a start value; the first three start from the logged-in
		// user's name, e-mail and mobile, and the reference starts empty.
		RememberingTextField kontakt = new RememberingTextField("SAF-T_finacial_kontaktperson", Workbench.getUser().getNavn());
		RememberingTextField epost = new RememberingTextField("SAF-T_finacial_epost", Workbench.getUser().getEmail());
		RememberingTextField telefon = new RememberingTextField("SAF-T_finacial_telefon", Workbench.getUser().getMobil());
		RememberingTextField referanse = new RememberingTextField("SAF-T_finacial_referanse", "");
		
		// Map with all params that is relevant for this export, we key on description
		
		JPanel foringFrom = new JPanel();
		// A one-row, two-column grid puts the period to the left of the year, matching the
		// "periode/år" label.
		foringFrom.setLayout(new GridLayout(1,2));
		foringFrom.add(periodeFrom);
		foringFrom.add(yearFrom);
		foringFrom.setPreferredSize(new Dimension(50,20));
		
		JPanel foringTo = new JPanel();
		foringTo.setLayout(new GridLayout(1,2));
		foringTo.add(periodeTo);
		foringTo.add(yearTo);
		foringTo.setPreferredSize(new Dimension(50,20));
		
		
		// LinkedHashMap keeps the put order, so the rows appear as listed; keys must be unique, so
		// a second "" entry would replace the blank spacer row.
		Map<String, JComponent> components = new LinkedHashMap<String, JComponent>();
		components.put("Fra periode/år", foringFrom);
		components.put("Til periode/år", foringTo);
		components.put("", new JLabel(""));
		components.put("Kontaktperson", kontakt);
		components.put("E-Post", epost);
		components.put("Telefon/mobil", telefon);
		components.put("Referanse", referanse);
		
		// Nothing further happens unless the input box returns true.
		boolean ok = InputBox.showInputBoxForComponents(null, "SAFT-T financial eksport", null, components);
		
		if(ok)
		{
			JFileChooser jFileChooser = new JFileChooser();
			
			// When no folder is stored under "saftFinancialFolder", the chooser opens in the file
			// system's default directory.
			File fileDirectory = FilePathManager.getNetworkStore().getFile("saftFinancialFolder", new File(jFileChooser.getFileSystemView().getDefaultDirectory().toString()));
			
			// Only directories can be picked, so getSelectedFile is the target folder handed to
			// the export.
			jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			jFileChooser.setCurrentDirectory(fileDirectory);
			jFileChooser.setDialogTitle("Velg eksportmappe");
			
			if(jFileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
			{
				// The folder is stored before the export runs, so it is remembered even if the
				// export later fails.
				FilePathManager.getNetworkStore().setFile("saftFinancialFolder", jFileChooser.getSelectedFile());
				
				final ZProgressDialog dialog = MessageBox.createProgressBar("Generer fil");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));
				
				// The runnable reports to the dialog, and it passes itself as the last argument to
				// createFinancialAuditFile so the export can report progress through it.
				dialog.addTask(new ProgressRunnable(new ProgressWorker[] {dialog})
				{
					public void run()
					{
						// Do the actual export to xml
						try
						{
							// The month is zero-padded to two digits and appended to the year,
							// e.g. year 2023 and period 3 give "03" and then 202303.
							int pIntFrom = periodeFrom.getValueAsInteger();
							String pStringFrom = pIntFrom + "";
							if(pIntFrom < 10)
								pStringFrom = "0"+pIntFrom;
							
							// Out-of-range months are replaced after padding, so period 13 gives
							// "12" and period 0 gives "01", and the joined value stays a valid
							// yyyyMM.
							if(pIntFrom > 12) // Better safe than correct...
								pStringFrom = "12";
							
							if(pIntFrom < 1) // Better safe than correct...
								pStringFrom = "01";
							
							// FORING
							int foringFrom = Integer.parseInt(yearFrom.getValueAsInteger() + pStringFrom);
							
							// Same steps for the end period; here the pad is put in front of the
							// string form, which gives the same digits.
							int pIntTo = periodeTo.getValueAsInteger();
							String pStringTo = pIntTo + "";
							if(pIntTo < 10)
								pStringTo = "0"+pStringTo;
							
							if(pIntTo > 12) // Better safe than correct...
								pStringTo = "12";
							
							if(pIntTo < 1) // Better safe than correct...
								pStringTo = "01";
							
							int foringTo = Integer.parseInt(yearTo.getValueAsInteger() + pStringTo);
							
							setProgressText("Starter fra " + foringFrom + " til " + foringTo);
							
							// The field texts are read when the task runs, not when the form
							// closed; the returned file is what the open button later opens.
							File createFinancialAuditFile = SaftFinancial13Utils.createFinancialAuditFile(foringFrom, foringTo, kontakt.getText(), epost.getText(),  telefon.getText(), referanse.getText(), jFileChooser.getSelectedFile(), this);
							addCompletionMessage("Ferdig");
							
							// The button is only added after the export returns, so it never
							// points at a missing file.
							dialog.addAffirmativeButton(new AbstractAction("Åpne fil", GarrevexIcons.getIcon("images/16/document_view.png"))
							{
								public void actionPerformed(ActionEvent e)
								{
									// Without desktop support the button does nothing; an
									// IOException from the editor is only logged.
									if(Desktop.isDesktopSupported())
									{
										try
										{
											Desktop.getDesktop().edit(createFinancialAuditFile);
										}
										catch(IOException ex)
										{
											Logger.getLogger(SaftFinancial13ExportAction.class.getName()).log(Level.SEVERE, null, ex);
										}
									}
								}
							});
							
						}
						catch(NotFoundException ex)
						{
							Logger.getLogger(SaftFinancial13ExportAction.class.getName()).log(Level.SEVERE, null, ex);
							throw new RuntimeException("Feil format på år/periode", ex);
						}
						catch(Exception ex)
						{
							Logger.getLogger(SaftFinancial13ExportAction.class.getName()).log(Level.SEVERE, null, ex);
							throw new RuntimeException(ex.getMessage(), ex);
						}
					}
				});
				
				// The task has to be added before the dialog is shown.
				dialog.showDialog();
			}
			
			System.out.println("saft  f end");
		}
	}
}
