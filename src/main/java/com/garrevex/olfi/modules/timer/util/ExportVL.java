/*
 * Writes the selected hour records as semicolon-separated payroll lines, then assigns them a
 * journal id. ExportToVL picks a path through a save dialog and resolves each record's wage type
 * through a cache. It writes one 16-field line for each exportable record and reports how many
 * records were exported and skipped. tilHistorikk then runs a progress task that stamps one new
 * TIMEJOURNAL id on every record passed in and saves those records directly.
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
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.options.pages.controller.hours.HoursSettingsController;

import java.awt.FileDialog;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportVL 
{
	private static ModelList ml = null;
	private static SimpleDateFormat sdfFilename = new SimpleDateFormat("yyyy_MM_dd");
	private static SimpleDateFormat formatNowYear = new SimpleDateFormat("yyyy");
	
	private static String delimiter = ";";


	public static void ExportToVL(Model[] models)
	{
		// Ask for filename
		String filenamex=null;
		try
		{
		 	// The default name carries today's date from the yyyy_MM_dd formatter, giving a name
		 	// of the form Payroll_yyyy_MM_dd.csv. It is prefixed with the remembered timefil
		 	// directory.
		 	String y="Payroll_"+sdfFilename.format(new Date())+".csv";
        	FileDialog fd = new FileDialog(Workbench.getMainFrame(),"Lagre Payroll timefil",FileDialog.SAVE);
        	fd.setFile(Workbench.userPreferences().get("timefil","")+""+y);
        	fd.show();
        	String filename=fd.getFile();
        	String dirname = fd.getDirectory();
        	// A cancelled dialog returns a null name, which ends the export before any file is
        	// written or any journal id is taken.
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
		int i=0;
		int ant=0;
		int antikke=0;
		
		try 
		{
			StringBuffer b = new StringBuffer();
			com.garrevex.export.file.FileExporter file;
			file = new com.garrevex.export.file.FileExporter(null);
			file.setOutputFilename(filenamex);
			
			boolean exportHLDepartment = HoursSettingsController.isExportHLDepartment();
			boolean exportHLProject = HoursSettingsController.isExportHLProject();
			
			DBServiceCache<String, lonnsartObject> dbServiceCache = new DBServiceCache<String, lonnsartObject>("lonnsartid", lonnsartObject.class);
			
			for(i=0;i<models.length;i++)
			{
				timerObject t = (timerObject)models[i];
				lonnsartObject o = dbServiceCache.get(t.getLonnsartid());
				// The export rule is the same as in the fixed-width export: a record whose wage
				// type is missing or not flagged for export is only counted as skipped.
				if(o  != null && o.getEksport())
				{
					ant++;
					
					// One semicolon-separated line per hour record
					file.nextField("","0"+delimiter);
					file.nextField("","0"+delimiter);
					// Every field, the last one included, is followed by the delimiter, so each
					// line ends in a semicolon before newLine.
					file.nextField("",UserUtil.getAnsattId(t.getSelgerid())+delimiter);
					file.nextField("",o.getEksternlonnsart()+delimiter);
					file.nextField("","0.00"+delimiter);
					// Hours are rounded half-up to two places and written through BigDecimal's
					// toString, so 7.125 becomes 7.13.
					file.nextField("",t.getTidbrukt().setScale(2, RoundingMode.HALF_UP)+delimiter);
					// Unlike the fixed-width export, the amounts come from kostpris and sumkost,
					// and only when exp_belop is set on the wage type; otherwise 0.00 is written.
					if(o.getExp_belop())
						file.nextField("",t.getKostpris().setScale(2,RoundingMode.HALF_UP)+delimiter);
					else
						file.nextField("","0.00"+delimiter);
					if(o.getExp_belop())
						file.nextField("",t.getSumkost().setScale(2,RoundingMode.HALF_UP)+delimiter);
					else
						file.nextField("","0.00"+delimiter);
					file.nextField("",""+delimiter); //starttid
					file.nextField("",""+delimiter); //sluttid
					// Department and project are quoted; a null id or a disabled setting gives an
					// empty quoted string.
					file.nextField("","\""+(exportHLDepartment && t.getAvdelingid() != null ? t.getAvdelingid():"")+"\""+delimiter);
					file.nextField("","\""+(exportHLProject && t.getProsjektid() != null ? t.getProsjektid():"")+"\""+delimiter);
					file.nextField("","\"\""+delimiter);
					file.nextField("","\"\""+delimiter);
					file.nextField("","\"\""+delimiter);
					file.nextField("","\"\""+delimiter);
					file.newLine();
				}
				else antikke++;
			}
			file.close();
			if(ant==0)
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen av timene kan overføres","Ingen av timene kan overføres.\nStatus på overføring styres på lønnsarten.").showDialog();
			else
				MessageBox.createMessageBox(ant+" Timer records ble overført",ant+" time records ble overført og "+antikke+" skal ikke overføres til\n"+filenamex).showDialog();
			tilHistorikk(models);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Unlike the fixed-width export, each record is saved as it is held in memory, with no reload
	 * by dbkey.
	 */
	public static void tilHistorikk(final Model[] models) {
		ZProgressDialog dialog = MessageBox.createProgressMessageBox("Overføring av timer", "Ønsker du å overføre timene til historikk?");
		dialog.addTask(new ProgressRunnable("Overføring av timer til historikk", models.length, dialog){

			@Override
			public void run() {
				DBService d = new DBService<timerObject>(timerObject.class);
				// One id is fetched per run and shared by every record in the array, whether it
				// was exported or skipped.
				int journalid = IDBroker.getInstance().getNextID("TIMEJOURNAL");
				for (int i = 0; i < models.length; i++) {
					setProgressText("Overfører "+(i+1)+" timer av "+models.length);
					timerObject o = (timerObject)models[i];
					o.setJournalid(journalid);
					d.lagre(o);
					
					addProgress();
				}
			}
		});
		dialog.showDialog();
	}

}
