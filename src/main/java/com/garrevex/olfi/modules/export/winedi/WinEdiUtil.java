/*
 * Exports one order's header data to a WinEdi text file named after the order number, in the
 * folder registered under "WinEdiPathNew". It builds a single-row SQL query from the order's
 * fields and hands it to a FileExporter configured by "winedi.xml". Errors raised during the
 * export itself are shown in a message box unless running as server. Errors raised earlier run the
 * ImportActions.winEdi action and retry the export once.
 */
package com.garrevex.olfi.modules.export.winedi;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.export.file.FileExporter;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.actions.ImportActions;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

/**
 * Utility function for making it possible to export WinEdi data
 * 
 */
public class WinEdiUtil {

    public static void export(hodeObject hode) {
    	export(hode, true);
    }

    /**
     * The retry flag limits recursion to a single second attempt.
     */
    private static void export(hodeObject hode, boolean retry) {
    	try {
    		String kundeid="kundeid";
    		// A non-zero delivered-customer id means that column is exported as kundeid instead of
    		// the ordering customer.
    		if ( hode.getLevertkundeid() != 0 )
    		{
    			kundeid="levertkundeid";
    		}
    		String path=FileChooserAction.getPathForId("WinEdiPathNew");
    		System.out.println("WinEdiPath: " + path);
    		try {
    			FileExporter exporter = new FileExporter("winedi.xml");
    			exporter.setOutputFilename(path+"/"+hode.getOrdrenr()+".txt");
    			StringBuffer sql=new StringBuffer();
    			String betmateid ="0";
    			// Payment method 7 sets oppkrav to "1" and also selects the KID reference and
    			// invoice amount further down.
    			if (hode.getBetalingsmateid() == 7  ) {
    			    betmateid ="1";
                }
    			sql.append("select ordrenr,'' as blank,'"+betmateid+"' as oppkrav,");
    			String fadresse="hode.navn as navn, hode.adresse1 as adresse1,hode.adresse2 as adresse2,hode.postnrid as postnrid,hode.poststed as poststed,";
    			String ladresse = "hode.levertnavn as navn, hode.levertadresse1 as adresse1,hode.levertadresse2 as adresse2,hode.levertpostnrid as postnrid,hode.levertpoststed as poststed,";
    			// Both address variants use the same aliases, so the output columns are identical
    			// whichever address is chosen.
    			if ( hode.getLevertnavn()!=null && hode.getLevertnavn().length()!=0 )
    			{
    				sql.append(ladresse);
    			}
    			else
    			{
    				sql.append(fadresse);
    			}
    			sql.append("'' as pb, '' as pb2, '' as pb3");
    			
    	                sql.append(", hode.epost as email ");
    			
    			String tlf="";
    			// The mobile number is preferred, and the landline is used only when mobile is
    			// null or empty.
    			if ( hode.getMobil()!=null && hode.getMobil().length()>0 )
    	                {
    				tlf="hode.mobil";
    	                }
    	                else
    	                {
    	                	tlf="hode.telefon";
    	                }
    	                // Company name is embedded as an SQL literal, so quotes are doubled
    	                String klient = Workbench.getFirma().getNavn();
    	                if (klient != null)
    	                	klient = klient.replace("'", "''");
    	                sql.append(",hode."+kundeid+" as kundeid,kundensref,"+tlf+" as tlf,vaaresref,'"+klient+"' as klient");
    			if (hode.getBetalingsmateid() == 7) {
    			    sql.append(",  KIDREFERANSE as kid, FAKTURABELOP as belop ");
    			} else
    			    sql.append(", '' as kid, '' as belop ");
    			// Joins kunde on hode.KUNDEID, so an order whose customer row is missing yields no
    			// data row.
    			sql.append(" from hode,kunde where hodeid="+hode.getHodeid()+" and hode.KUNDEID=kunde.kundeid");
    			exporter.setSql(sql.toString());
    			exporter.doExport();

    		} catch (Exception e) {
    			// This inner handler does not retry; it only reports the export failure.
    			e.printStackTrace();
    			if (!Workbench.isServer())
    				MessageBox.createErrorMessageBox("Winedi feil", "Det oppstod en fel med winedi. Kunne ikke eksportere data:\n" + e.getMessage(), e, false).showDialog();
    		}
    	} catch ( Exception ex ) {
    		ex.printStackTrace();
    		// Only a failure outside the inner try reaches here; the action is run and the export
    		// is repeated once with retry off.
    		if (!Workbench.isServer() && retry) {
    			ImportActions.winEdi.actionPerformed(new ActionEvent(UpdateManager.INSTANCE.getMainForm(), 0, "Ny mappe"));
    			export(hode, false);
    		}
    	}
    }
}
