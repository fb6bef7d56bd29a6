/*
 * Sends every product row with meltara=1 to WooCommerce, posting each with lagerid, client and
 * fatsprisavtaleid read from WooCommerceOptionPage. A failure on one product is logged and the
 * loop moves on to the next. A failure while loading the list is logged and ends the export.
 * Neither kind of failure marks the logger unsuccessful. The TaskResult wraps the logger.
 */
package com.garrevex.ziriusasaservice.tasks.woocommerce;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.util.List;

public class ExportWooCommerceProducts implements SASTask {
    
    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        logger.logMessage(LogLevel.INFO,"WooCommerence url "+WooCommerceOptionPage.getUrl());
        try {
            DBService<varerObject> db = new DBService<>(varerObject.class);
            // The persistent where clause limits getResult to products flagged meltara=1.
            db.addPersistentWhere("varer.meltara=1");
            List<varerObject> vareList = db.getResult();
            logger.logMessage(LogLevel.INFO, "Export:  "+vareList.size()+" varer som skal exporteres");
            // blankettid stays 0 for every product posted.
            int blankettid = 0;
            int exported = 0;
            for (varerObject v : vareList) {
                // Builds a label such as vareid-varenavn for the log lines of this product.
                String idName = v.getVareid() + "-" + v.getVarenavn();
                try {
                    logger.logMessage(LogLevel.ALL,"synker vare "+idName);
                    WooCommerceFactory.postProduct(v, WooCommerceOptionPage.getLagerid(), blankettid, WooCommerceOptionPage.getClient(), WooCommerceOptionPage.getFatsprisavtaleid());
                    // Counts only products whose post returned without an exception, so 10
                    // products with 2 failures end with exported at 8.
                    exported++;
                } catch (Exception ex) {
                    logger.logError(LogLevel.IMPORTANT, "Feil på varesync " + idName, ex);
                }
            }
            // The summary is written even when some products failed, as long as at least one was
            // exported.
            if (exported > 0) {
                   logger.logMessage(LogLevel.IMPORTANT, "Exporterte "+exported+" varer til woocommerce");
                } else {
                    logger.logMessage(LogLevel.INFO, "Ingen varer ble exportert");
                }
        } catch (Exception ex) {
            logger.logError(LogLevel.IMPORTANT, "Feil ved sync av varer", ex);
        }

        
        return new TaskResult(logger);
    }
    
    @Override
    public boolean forcedTask() {
        return false;
    }
}
