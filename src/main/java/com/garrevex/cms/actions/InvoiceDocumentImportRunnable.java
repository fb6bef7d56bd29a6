/*
 * Imports every file in a chosen folder as a CMS document attached to an invoice, reporting
 * progress and messages through the ProgressRunnable base. run() takes an invoice number from each
 * file name and looks up the matching reskontro entry with getReskontropost. It stores the file in
 * the inbox and moves it to the archive under that entry's year, period and voucher number. It
 * then converts PDF and HTML files, links the node to the konto and reskontro lines of the same
 * voucher, and fires CMS events, one file at a time in listing order.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.convert.ConvertHtmlToPDF;
import com.garrevex.olfi.services.convert.ConvertPdfToTiffAction;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.File;
import java.util.List;

public class InvoiceDocumentImportRunnable extends ProgressRunnable {
    

    /**
     * Directory scanned by run(); it is checked for null, existence and being a directory before
     * any use.
     */
    private final File folder;
    public InvoiceDocumentImportRunnable(File folder,ProgressWorker...worker) {
        super(worker);
        this.folder = folder;
    }    

    @Override
    public void run() {
         
        setProgressText("Analyserer...");
        setIndeterminate(true);
        // An invalid folder only produces a completion message and nothing is imported.
        if (folder != null && folder.exists() && folder.isDirectory()) {
            int successfull = 0;
            int failed = 0;
            File[] fileList = folder.listFiles();
            resetProgress();
            // The maximum is the number of folder entries, matched by one addProgress() per
            // handled entry.
            setMaximumProgress(fileList.length);
            // The inbox is looked up once and reused as the first parent of every saved file.
            rep_nodeObject inbox = CmsUtil.getCmsFolderByPath("/garrevexRoot/garrevexClient/garrevexInbox");
            // Both services are created once and reused for every file, which is why their filters
            // are cleared and rebuilt for each file further down.
            DBService<kontoposterObject> kontoposter = new DBService<kontoposterObject>(kontoposterObject.class);
            DBService<reskontroposterObject> reskoposter = new DBService<reskontroposterObject>(reskontroposterObject.class);
            
            for(File fileToImport : fileList) {
                
                // After a stop request the loop still iterates but skips the whole body, including
                // addProgress().
                if(isStop()) {
                    continue;
                }
                try {
                    // All non-digits are dropped from the whole name; a name with no digits makes
                    // parseInt throw, which lands in the catch below and counts as failed.
                    int fakturaId = Integer.parseInt(fileToImport.getName().replaceAll("[^0-9]",""));
                    // For names starting with "Faktura 1-" in any case, that prefix is removed
                    // first so its "1" is not part of the number: "Faktura 1-1234.pdf" gives 11234
                    // above but 1234 here.
                    if(fileToImport.getName().toUpperCase().startsWith("Faktura 1-".toUpperCase())) {
                        String fileNumber = fileToImport.getName().toUpperCase().replaceAll("Faktura 1-".toUpperCase(),"");
                        fakturaId = Integer.parseInt(fileNumber.replaceAll("[^0-9]",""));
                            
                    }
                    
                    setProgressText("Importerer " + fileToImport.getName());
                    // null when no reskontro entry has this number as its referansenr.
                    reskontroposterObject post = getReskontropost(fakturaId);
                    
                    if(post != null){
                        rep_nodeObject repNode = CmsUtil.saveNewFile(fileToImport, inbox, null);
                        CmsUtil.moveToArchive(repNode, post.getForingsaar(), post.getForingsperiode(), post.getBilagsnr(), 0);

                        // The test runs on the upper-cased name, so ".pdf" and ".PDF" both match.
                        if (fileToImport.getName().toUpperCase().endsWith("PDF")) {
                               new ConvertPdfToTiffAction(repNode).doConvertNow(repNode);
                            }
                        
                        // Both suffixes are tested because a name ending in ".HTML" does not end
                        // with "HTM".
                        if ((fileToImport.getName().toUpperCase().endsWith("HTM")
                             || (fileToImport.getName().toUpperCase().endsWith("HTML")))
                             ) {
                                        new ConvertHtmlToPDF(repNode).doConvertNow(repNode);
                            }
                        //hent ut postene til bilaget
                        kontoposter.clearPersistentWhere();
                        reskoposter.clearPersistentWhere();
                        // Both queries are limited to the same voucher: the bilagsnr, foringsaar
                        // and foringsperiode of the found entry.
                        kontoposter.addPersistentWhere("bilagsnr", post.getBilagsnr(), "=");
                        reskoposter.addPersistentWhere("bilagsnr", post.getBilagsnr(), "=");
                        kontoposter.addPersistentWhere("foringsaar", post.getForingsaar(), "=");
                        reskoposter.addPersistentWhere("foringsaar", post.getForingsaar(), "=");
                        kontoposter.addPersistentWhere("foringsperiode", post.getForingsperiode(), "=");
                        reskoposter.addPersistentWhere("foringsperiode", post.getForingsperiode(), "=");
                        // Each returned line is cast to ObjectDataKey and related to the new node.
                        List lines = kontoposter.getAll(false).getLinjer();

                        for(int i = 0;i<lines.size();i++) {
                            CmsDbTools.insertRelation(repNode, (ObjectDataKey)lines.get(i));
                        }

                        lines = reskoposter.getAll(false).getLinjer();
                        for(int i = 0;i<lines.size();i++) {
                            CmsDbTools.insertRelation(repNode, (ObjectDataKey)lines.get(i));
                        }
                                
                        // Two events for the node, with the values 2 and then 1, go out on the
                        // shared UpdateManager event source.
                        CmsEvent event = new CmsEvent(repNode, 2);
                        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(event);  

                        event = new CmsEvent(repNode, 1);
                        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(event);  
                    
                        
                    } else {
                        // The file is not stored; the message names the parsed number.
                        addCompletionMessage("Finner ikke faktura: " + fakturaId);
                    }
                    
                    successfull++;
                }catch(Exception e) {
                    // Any exception from parsing, saving, converting or the queries ends here; the
                    // file counts as failed and the loop goes on with the next one.
                    failed++;
                    addCompletionMessage(fileToImport.getName() + " fant ingen fakturaid!");
                    e.printStackTrace();
                }
                addProgress();
            }
            // Only the success count is reported.
            addCompletionMessage("Importerte "+successfull+" vellykket");
        } else { 
            addCompletionMessage("Ugyldig mappe!");            
        }
      
    }
    
    /**
     * Returns the first reskontro entry whose referansenr equals the given number, or null when
     * the query gives null or no rows; a new service per call means no filter carries over.
     */
    private reskontroposterObject getReskontropost(int bilagsnr){
        DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
        dbService.addPersistentWhere("referansenr", bilagsnr, "=");
        List posts =  dbService.getAll(false).getLinjer();
        if(posts != null && posts.size() != 0){
            return (reskontroposterObject)posts.get(0);
        }
        return null;
    }
}
