/*
 * Repairs the archive's folder tree and stored paths. run() creates three categories and makes
 * sure a fixed list of folders exists, plus further folders chosen by Workbench flags, then
 * normalises paths in rep_node with two SQL updates. As a Swing action, actionPerformed hands this
 * same instance to a progress dialog as its task. fixDagbokEB is a separate static repair that
 * links unlinked kontoposter rows to ESupplement nodes already archived under the same voucher
 * key.
 */
package com.garrevex.cms.init;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class CMSRepair extends AbstractAction implements Runnable {
    /**
     * Sets the action's name, tooltip and small icon through the string keys that Action.NAME,
     * Action.SHORT_DESCRIPTION and Action.SMALL_ICON stand for.
     */
    public CMSRepair()
    {
        putValue("Name", "Reparer arkiv");
        putValue( "ShortDescription", "Reparer alle Arkivinnstillinger og sideregister" );
        putValue("SmallIcon", GarrevexIcons.getIcon("images/16/preferences.png"));
    }

    public void run()
    {
    
    	// Verifiser at ElektroniskBilag finnes..
    	{
    		AlertHandler.showDebug("CmsInit", "Installerer: ElektroniskBilag");
    		CmsDbTools.createCategory("ElektroniskBilag");
    		AlertHandler.showDebug("CmsInit", "Installerer: INVOICE");
    		CmsDbTools.createCategory("INVOICE");
    		CmsDbTools.createCategory("E2B");
    	}
    	
    	ensurePath("/garrevexRoot");
    	ensurePath("/garrevexRoot/garrevexClient");
    	ensurePath("/garrevexRoot/garrevexClient/invoice");
    	ensurePath("/garrevexRoot/garrevexSystem");
    	ensurePath("/garrevexCategories");
    	ensurePath("/garrevexCategories/garrevexClient");
    	ensurePath("/garrevexCategories/garrevexSystem");
    	ensurePath("/garrevexCategories/garrevexSystem/ElektroniskBilag");
    	ensurePath("/garrevexRoot/garrevexUnarchived");
    	ensurePath("/garrevexESupplement");
    	ensurePath("/garrevexESupplement/garrevexUnarchived");
    	ensurePath("/Archived");
    	ensurePath("/garrevexESupplement/garrevexArchived");
    	ensurePath("/garrevexRoot/vedlegg");
    	ensurePath("/garrevexRoot/format/system");
    	ensurePath("/garrevexRoot/format/client");
    	ensurePath("/garrevexESupplement/ziriuspending");
        ensurePath("/garrevexRoot/imports/jobs");
        ensurePath("/garrevexRoot/imports/resulthistory");
        ensurePath("/garrevexRoot/imports/result");
        ensurePath("/garrevexRoot/imports/system");
        
		// Extra folder sets depend on which Workbench modes are on; several flags may be true at
		// once, and each one adds its own folders.
		if (Workbench.isEniro()) {
        	ensurePath("/garrevexRoot/forsendelse/globaljobs");
        	ensurePath("/garrevexRoot/forsendelse/group");
        	ensurePath("/garrevexRoot/forsendelse/outbox");
        	ensurePath("/garrevexRoot/forsendelse/jobs");
        	ensurePath("/garrevexRoot/forsendelse/processed");
        	ensurePath("/garrevexRoot/forsendelse/system");
        	ensurePath("/garrevexRoot/forsendelse/client");
        }
        if (Workbench.isCreno()) {
        	ensurePath("/garrevexRoot/creno/system");
        	ensurePath("/garrevexRoot/garrevexClient/garrevexDocuments/Creno");
        }
        if (Workbench.isJcr()) {
        	ensurePath("/garrevexRoot/garrevexClient/garrevexInbox");
        	ensurePath(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH);
        	ensurePath(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH);
        	ensurePath(VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH);
        	ensurePath("/Archived/ESupplement");
        	ensurePath("/garrevexRoot/garrevexClient/garrevexDocuments");
        	ensurePath("/garrevexRoot/garrevexClient/termin");
        	ensurePath("/garrevexRoot/pivot/system");
        	ensurePath("/garrevexRoot/regnskap/log/dagbok");
        }
		if (Workbench.isKasse()) {
			ensurePath("/garrevexRoot/pos/import");
		}
        jData sql = new jData();
		// The order of the two updates matters: the first collapses doubled slashes, e.g.
		// '/garrevexRoot//vedlegg' becomes '/garrevexRoot/vedlegg', and strips a trailing slash
		// from parentpath. The second then appends '/' and name to parentpath, which would give a
		// new '//' if that trailing slash were still there.
		try{
	        //Pass på at vi ikke har path='a//b'.
	        sql.queryUpdateInt("update rep_node"+
	        		" set path = REPLACE(path,'//','/' )"+
	                ", parentpath = TRIM(TRAILING '/' from parentpath)"+
	        		" WHERE path LIKE '%//%'");
	        //Bygger path på nytt der den begynner med 'null'
	        sql.queryUpdateInt("update rep_node set path= CONCAT(parentpath,'/',name)"+
	        		" where path like 'null%'");
		}finally{
			sql.close();
		}
		
    }

    /**
     * Looks the folder up by its full path and calls createFolderPath only when the lookup returns
     * null, so a folder that already exists is left untouched.
     */
    private void ensurePath(String cmsPath)
    {
    	AlertHandler.showDebug("CMSRepair", "Sjekker: " + cmsPath);
    	if ( CmsDbTools.getCmsFolderByPath( cmsPath) == null )
    	{
    		AlertHandler.showDebug("CMSRepair", "Installerer: " + cmsPath);
    		CmsDbTools.createFolderPath(cmsPath);
    	}
    }
    
    /**
     * Adds this object as a task to a progress dialog titled 'Reparerer arkiv' and then shows that
     * dialog.
     */
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog diag=MessageBox.createProgressBar("Reparerer arkiv");
        diag.addTask(this);
        diag.showDialog();
    }
    
    public static void main(String [] args)
    {
    }
    
    /**
     * Makes two passes over kontoposter, both limited to foringsaar after 2007 and excluding ART
     * 21 and 22. The first pass collects postings that rep_zindex already links to a node under
     * /Archived/ESupplement. The second pass goes through postings with a nonzero oppdateringsnr.
     * When such a posting is unlinked but shares its voucher key with an archived voucher, it
     * calls insertArchiveRelations with that voucher's year, numbers and node.
     */
    public static void fixDagbokEB(){
    	long start =new Date().getTime();
    	jData data = new jData();
    	List<CMSRepairBilag> existCmsRepairBilags = new ArrayList<CMSRepairBilag>();
    	List<Integer> existKontospoterIds = new ArrayList<Integer>();
    	List<String>existsString = new ArrayList<String>();
    	try{
    	data.query("SELECT distinct kontoposter.kontoposterid, kontoposter.BILAGSNR, kontoposter.OPPDATERINGSNR, kontoposter.FORINGSAAR,  rep_node.NODE_ID "+
    			"FROM rep_node , rep_zindex,kontoposter " +
    			" WHERE " + 
    			" PATH LIKE '/Archived/ESupplement/%' " +
    			"and  rep_node.NODE_ID=rep_zindex.NODE_ID " +
    			"and  rep_zindex.TYPE='kontoposter' " +
    			"and  rep_zindex.ID =kontoposter.KONTOPOSTERID " +
    			"and  kontoposter.ART !=21 " +
    			"and  kontoposter.ART !=22 "+
    			"and kontoposter.foringsaar > 2007");
    	if(data.gotoFirst()){
    		do{
    			// The key joins bilagsnr, oppdateringsnr and year with colons, so 12, 3 and 2010
    			// give '12:3:2010'. Only the first row for each key becomes a CMSRepairBilag, so
    			// its NODE_ID is the one reused later.
    			String ID = data.getPropertyString("BILAGSNR") +":"+ data.getPropertyString("OPPDATERINGSNR") +":"+ data.getPropertyString("FORINGSAAR");
    			if(!existsString.contains(ID)){
    				existsString.add(ID);
        			CMSRepairBilag repairBilag = new CMSRepairBilag();
        			repairBilag.setAar(data.getPropertyint("FORINGSAAR"));
        			repairBilag.setBilagsnr(data.getPropertyint("BILAGSNR"));
        			repairBilag.setKontoposterid(data.getPropertyint("kontoposterid"));
        			repairBilag.setOppdateringsnr(data.getPropertyint("OPPDATERINGSNR"));
        			repairBilag.setNodeId(data.getPropertyString("NODE_ID"));
        			existCmsRepairBilags.add(repairBilag);
    			}
    			// This id is added for every row, including repeats of the same key, so any
    			// posting that is already linked is skipped in the second pass.
    			existKontospoterIds.add(data.getPropertyint("kontoposterid"));
    		}while(data.gotoNext());
    	}
    	
    	
    	data.query("select bilagsnr, oppdateringsnr, foringsaar, kontoposterid from kontoposter where art!=21 and art!=22 and oppdateringsnr !=0 and foringsaar > 2007");
    	if(data.gotoFirst()){
    		do{
        		int id = data.getPropertyint("kontoposterid");
        		if(!existKontospoterIds.contains(id)){
        			String ID = data.getPropertyString("BILAGSNR") +":"+ data.getPropertyString("OPPDATERINGSNR") +":"+ data.getPropertyString("FORINGSAAR");
                	if(existsString.contains(ID)){
                		for(CMSRepairBilag bilag : existCmsRepairBilags){
                			if(bilag.getAar() == data.getPropertyint("FORINGSAAR") && bilag.getOppdateringsnr() == data.getPropertyint("OPPDATERINGSNR")  && bilag.getBilagsnr()== data.getPropertyint("BILAGSNR")){
                    			CmsDbTools.insertArchiveRelations(bilag.getAar(), 0, bilag.getBilagsnr(), bilag.getOppdateringsnr(), bilag.getNodeId());
                    			// Removing the matched voucher means each archived voucher gives
                    			// at most one insert. The immediate break stops the for-each
                    			// before it touches the list again after the removal.
                    			existCmsRepairBilags.remove(bilag);
                    			break;
                			}
                		}
                	}
            		
        		}
    		}while(data.gotoNext());
    	}
    	
    	}finally{
    		data.close();
    	}
    	// The elapsed time for the whole repair, in milliseconds, is written to standard error.
    	long end =new Date().getTime();
    	System.err.println("EB fix time: "+(end-start));
    }
}
