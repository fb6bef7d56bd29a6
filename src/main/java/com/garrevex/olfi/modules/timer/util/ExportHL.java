/*
 * Writes the selected hour records to a fixed-width payroll text file, then assigns them a journal
 * id. ExportToHL asks for a target path through a save dialog and resolves each record's wage type
 * through a cache. It writes one record for each hour entry whose wage type allows export, and
 * counts exported and skipped entries for the closing message. It then calls tilHistorikk, which
 * shows a progress dialog whose task takes one new id from the TIMEJOURNAL sequence and saves it
 * on the stored copy of every record passed in.
 */
package com.garrevex.olfi.modules.timer.util;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.options.pages.controller.hours.HoursSettingsController;

import java.awt.FileDialog;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class ExportHL 
{
	private static ModelList ml = null;
	private static SimpleDateFormat db = new SimpleDateFormat("yyyy-MM-dd");


	/**
	 * Expects every element of models to be a timerObject. A failed cast is caught by the outer
	 * catch, which prints it and skips the summary and journal steps.
	 */
	public static void ExportToHL(Model[] models)
	{
		// Ask for filename
		String filenamex=null;
		try
		{
		 	// The default name puts the company's H&L client number between a fixed prefix and
		 	// suffix, so client number 123 gives IT123TRS.HLT.
		 	String y="IT"+Workbench.getFirma().getHlklientnr()+"TRS.HLT";
        	FileDialog fd = new FileDialog(Workbench.getMainFrame(),"Lagre H&L timefil",FileDialog.SAVE);
        	// Prefixing the directory remembered under the timefil preference opens the dialog
        	// where the last export was saved; the chosen directory is written back under that key
        	// below.
        	fd.setFile(Workbench.userPreferences().get("timefil","")+""+y);
        	fd.show();
        	String filename=fd.getFile();
        	String dirname = fd.getDirectory();
        	// getFile returns null when the dialog is cancelled, so the method returns before any
        	// file is opened or any journal id is taken.
        	if(filename==null)
        	{
        		fd.dispose();
        		fd=null;
        		return;
        	}
        	filenamex=dirname+""+filename;
        	Workbench.userPreferences().put("timefil",dirname);
        	fd.dispose();
        	fd=null;
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
		// ant counts exported records and antikke counts skipped ones; both feed the summary
		// message after the loop.
		int i=0;
		int ant=0;
		int antikke=0;
		
		try 
		{
			com.garrevex.export.Field field;
			StringBuffer b = new StringBuffer();
			com.garrevex.export.file.FileExporter file;
			file = new com.garrevex.export.file.FileExporter(null);
			file.setOutputFilename(filenamex);
			
			// These two settings decide whether department and project ids are written or left as
			// blank 12-character fields.
			boolean exportHLDepartment = HoursSettingsController.isExportHLDepartment();
			boolean exportHLProject = HoursSettingsController.isExportHLProject();
			
			// Wage types are looked up by lonnsartid through a cache created fresh for each export
			// run.
			DBServiceCache<String, lonnsartObject> dbServiceCache = new DBServiceCache<String, lonnsartObject>("lonnsartid", lonnsartObject.class);
			
			for(i=0;i<models.length;i++)
			{
				timerObject t = (timerObject)models[i];
				lonnsartObject o = dbServiceCache.get(t.getLonnsartid());
				// A record is exported only when its wage type exists and is flagged for export; a
				// missing or unflagged wage type only adds to the skipped count.
				if(o  != null && o.getEksport())
				{
					ant++;
					 		// Fixed-width record: employee, wage type, department, project, dimension 1, dimension 2,
					 		// customer, two zero fields, date, hours, rate, amount and a blank filler

					 		field = new com.garrevex.export.Field();
					 		// The employee number is resolved from the seller id, right-justified
					 		// and zero-padded to 6. The declared lengths of all fields in the
					 		// record add up to 164 characters before the closing carriage return.
					 		field.setPadding("0");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setLength(6);
					 		field.setText(com.garrevex.olfi.modules.user.utils.UserUtil.getAnsattId(t.getSelgerid()));
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));
					 		
					 		field = new com.garrevex.export.Field();
					 		field.setPadding("0");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setLength(5);
					 		field.setText(o.getEksternlonnsart());
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setPadding(" ");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setLength(12);
					 		field.setText(exportHLDepartment ? t.getAvdelingid() : "");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setPadding(" ");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setLength(12);
					 		field.setText(exportHLProject ? t.getProsjektid() : "");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setPadding(" ");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setLength(12);
					 		field.setText(t.getDimensjon1id());
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setPadding(" ");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setLength(12);
					 		field.setText(t.getDimensjon2id());
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setPadding(" ");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setPadding("0");
					 		field.setLength(12);
					 		// Concatenating with an empty string turns the customer id into the
					 		// text the field needs.
					 		field.setText(t.getKundeid()+"");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setPadding("0");
					 		field.setLength(12);
					 		field.setText("0");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));
				
					 		field=new com.garrevex.export.Field();
					 		field.setPadding(" ");
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setPadding("0");
					 		field.setLength(12);
					 		field.setText("0");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setPadding("0");
					 		field.setLength(6);
					 		field.setDateFormat("ddMMyy");
					 		// The field receives the registration date as text from the shared
					 		// yyyy-MM-dd formatter, in a 6-wide field that is given a ddMMyy date
					 		// format.
					 		field.setText(db.format(t.getRegdato()));
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setNegativ(true); //Tid ut
					 		field.setPadding("0");
					 		field.setLength(10);
					 		field.setDecimalSymbol(false);
					 		// Hours are rounded half-up to two decimals before being passed in, so
					 		// 7.125 becomes 7.13. setDecimalSymbol(false) is applied to this field
					 		// and to both amount fields.
					 		field.setText(t.getTidbrukt().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setPadding("0");
					 		field.setLength(10);
					 		field.setDecimalSymbol(false);
					 		field.setNegativ(true);
					 		// Rate and amount come from salgspris and belop only when the wage
					 		// type has exp_belop set; otherwise both fields carry 0.00.
					 		if(o.getExp_belop()) field.setText(t.getSalgspris().setScale(2,BigDecimal.ROUND_HALF_UP).toString());
					 		else field.setText("0.00");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));

					 		field=new com.garrevex.export.Field();
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setNegativ(true);
					 		field.setPadding("0");
					 		field.setLength(13);
					 		field.setDecimalSymbol(false);
					 		if(o.getExp_belop()) field.setText(t.getBelop().setScale(2,BigDecimal.ROUND_HALF_UP).toString());
					 		else field.setText("0.00");
					 		b.append(field.getText());
					 		file.nextField("",field.convert(field.getText()));
					 		
					 		field=new com.garrevex.export.Field();
					 		field.setJustify(com.garrevex.export.Field.RIGHT);
					 		field.setPadding(" ");
					 		field.setLength(30);
					 		field.setText("");
					 		b.append(field.getText());
					 		// The last field has a carriage return appended to its converted text,
					 		// and newLine then ends the record.
					 		file.nextField("",field.convert(field.getText())+"\r");
					 		
					 		file.newLine();
				}
				else antikke++;
			}
			// The file is closed before either summary dialog is shown. A count of zero gives an
			// error box instead of the count message.
			file.close();
			if(ant==0)
			{
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen av timene kan overføres","Ingen av timene kan overføres.\nStatus på overføring styres på lønnsarten.").showDialog();
			}
			else
			{
				MessageBox.createMessageBox(ant+" Timer records ble overført",ant+" time records ble overført og "+antikke+" skal ikke overføres til\n"+filenamex).showDialog();
			}
			// The journal step receives the full models array, so skipped records get the journal
			// id too.
			tilHistorikk(models);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a progress dialog with one task that walks all models. The journal id is fetched
	 * inside run, so it is only taken when the task executes.
	 */
	public static void tilHistorikk(final Model[] models) {
		ZProgressDialog dialog = MessageBox.createProgressMessageBox("Overføring av timer", "Ønsker du å overføre timene til historikk?");
		dialog.addTask(new ProgressRunnable("Overføring av timer til historikk", models.length, dialog){

			@Override
			public void run() {
				DBService<timerObject> d = new DBService<timerObject>(timerObject.class);
				// A single id is fetched once per run, so every record in the batch shares it.
				int journalid = IDBroker.getInstance().getNextID("TIMEJOURNAL");
				for (int i = 0; i < models.length; i++) {
					setProgressText("Overfører "+(i+1)+" timer av "+models.length);
					timerObject o = (timerObject)models[i];
					o.setJournalid(journalid);
					// The save goes through a copy reloaded by dbkey, so only the journal id set
					// on that copy is written. Records not found in the database are not saved,
					// but they still advance the progress bar.
					timerObject objectbyId = d.getObjectbyId(o.getDbkey());
					if(objectbyId != null) {
						objectbyId.setJournalid(journalid);
						d.lagre(objectbyId);
					}
					addProgress();
				}
			}
		});
		dialog.showDialog();
	}

}
