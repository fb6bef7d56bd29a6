/*
 * Adds a menu or toolbar action that fills in missing NACE codes for active customers by looking
 * each one up through EniroUtil. When the action fires, it opens a progress dialog and runs the
 * inner task in it. The task reads distinct orgnr/naceid pairs from kunde where passiv=0. Each
 * pair with a usable orgnr and an empty naceid is looked up, and the part of the nace text before
 * the first space is written back. One jData walks the result while a second one issues the
 * updates, and both are closed in finally.
 */
package com.garrevex.olfi.services.regnskap;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NaceImportAction extends AbstractAction{
	 private static String name = "Importer NACE kode";
	 
	 public NaceImportAction() 
	    {
	        super( name );
	        init();
	    }
	 
	 private void init()
	    {
		 putValue(SHORT_DESCRIPTION, name );
	        putValue( NAME, name );
	        putValue( LONG_DESCRIPTION, name );
	        putValue( SMALL_ICON, GarrevexIcons.getIcon( "images/16/folder_out.png" ) );
	    }
	    

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog owns the task, and showDialog starts it, so the task must be added before the
		// dialog is shown.
		ZProgressDialog progressDialog =MessageBox.createProgressBar("Importerer");
		progressDialog.addTask(new exportDocuments(progressDialog));
		progressDialog.showDialog();
	}

	private class exportDocuments extends ProgressRunnable
	{
	 
	 
	/**
	 * The document varargs are accepted but not read; the dialog is passed on as the only progress
	 * worker.
	 */
	public exportDocuments(ZProgressDialog dialog, rep_nodeObject... document) 
		{
			super("Eksporter dokument",new ProgressWorker[]{dialog});
		
		}

		 @Override
		 public void run() 
		 {
			 jData jdata =new jData();
			 jData jdataUpdater =new jData();
			 try{
			 	 // DISTINCT is on the pair, so one orgnr with two different naceid values yields
			 	 // two rows.
			 	 jdata.query("select distinct orgnr, naceid from kunde where passiv=0 ");
				   if (jdata.gotoFirst())
					{
					    setIndeterminate(false);
						setMaximumProgress(jdata.getResult());
						do{
							try{
							String orgnr =jdata.getPropertyString("orgnr");
							String nace =jdata.getPropertyString("naceid");
							// Rows are filtered here, e.g. orgnr "12345" (5 chars) is skipped,
							// while "123456789" with naceid null or "" is looked up.
							if (orgnr!=null && orgnr.length()>5 && (nace==null || nace.length()==0)){
								
								setProgressText("Oppdaterer "+orgnr);
								CompanyReport c =EniroUtil.getRegnskapsdata(orgnr);
								
									String nacex =c.getCompany().getNace();
								
								// A null nace leaves the row untouched and skips the pause.
								if (nacex!=null){
										// keep only the code in front of the description
										int x =nacex.indexOf(" ");
										// With no space, indexOf gives -1 and the whole text is
										// kept, e.g. "62.010 Programmering" gives "62.010", and
										// "62.010" stays as is.
										if (x >= 0) {
											nacex =nacex.substring(0, x);
										}
									// Quotes are doubled inside the literals, and the update hits
									// every kunde row with that orgnr, passive ones included.
									jdataUpdater.queryUpdateIntNoWarning("update kunde set naceid='"+nacex.replace("'", "''")+"'where orgnr = '"+orgnr.replace("'", "''")+"'");
								
									 try {
										 // throttle the lookups against the service
										 int tpause =5000;
											// The 5000 ms wait comes only after an update, so
											// skipped rows go by without delay; an interrupt is
											// printed and the loop continues.
											Thread.sleep(tpause);
								        } catch (InterruptedException e) {
								            e.printStackTrace();
								    	}
								    
								}
								
							}
						}catch(Exception ex ){
							// Any failure on one row, including a null report or company, is
							// printed and the loop moves on.
							ex.printStackTrace();
						}
						// Progress advances once per row, whether it was updated or not.
						addProgress();
						}while(jdata.gotoNext());
			 	
			 } 
			 
			 }finally{
				 // Both handles close even when the query or the loop throws.
				 jdata.close();
				 jdataUpdater.close();
			 }
			
		 }
	}
}
