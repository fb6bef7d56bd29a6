/*
 * Imports WooCommerce orders of one configured status as a task run. It fetches the orders through
 * the option page's client and passes each one to WooCommerceFactory.importOrder along with the
 * option page's settings. It counts the orders that import and returns the collected log as the
 * task result. A failure on one order is logged and the loop continues, while a failure fetching
 * the list ends the run early but still returns a result.
 */
package com.garrevex.ziriusasaservice.tasks.woocommerce;

import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class ImportWooCommerceOrders implements SASTask {

    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        // The logger filters messages by the given level and is the only state handed back in the
        // result.
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        logger.logMessage(LogLevel.INFO, "WooCommerence url " + WooCommerceOptionPage.getUrl());
        try {
            String status = WooCommerceOptionPage.getStatusToImportFrom();
            // An IOException here jumps to the outer catch, so no order is imported and no count
            // message is logged.
            List<Order> ordersbyStatus = WooCommerceOptionPage.getClient().getOrdersbyStatus(status);
            logger.logMessage(LogLevel.INFO, "Fikk " + ordersbyStatus.size() + " ordre som skal importeres");
            int imported = 0;
            for (Order o : ordersbyStatus) {
                // This per-order try keeps one failing order from stopping the rest.
                try {
                    logger.logMessage(LogLevel.ALL, "Importerer ordre " + o.getOrderNumber());                    
                    WooCommerceFactory.importOrder(o, WooCommerceOptionPage.getOrderStatus(), WooCommerceOptionPage.
                            getOrderStatusToImport(), WooCommerceOptionPage.getB2cKundeid(), WooCommerceOptionPage.
                            getAutoCreateCustomers(), WooCommerceOptionPage.getLagerid(), WooCommerceOptionPage.
                            getOverideSetOrdersNotPaid(), WooCommerceOptionPage.getAutoCreateProduct(), 
                            WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getGebyrVareid(), 
                            WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getDiverseVareid(), 
                            WooCommerceOptionPage.getFraktVareid(), 
                            WooCommerceOptionPage.getReturnOrderStatusImported(), 
                            WooCommerceOptionPage.getClient());
                    logger.logMessage(LogLevel.ALL, "Importerte ordre " + o.getOrderNumber());
                    // Only orders whose importOrder call returned normally are counted.
                    imported++;
                } catch (ParseException ex) {
                    logger.logError(LogLevel.IMPORTANT, "Feil på ordre " + o.getOrderNumber(), ex);
                } catch (Exception ex) {
                    logger.logError(LogLevel.IMPORTANT, "Feiler på ordre " + o.getOrderNumber(), ex);
                }
            }
            // Three imported orders log at IMPORTANT, while zero logs the same message only at
            // INFO.
            if (imported > 0) {
                logger.logMessage(LogLevel.IMPORTANT, "Importerte " + imported + " ordre fra woocommerce");
            } else {
                logger.logMessage(LogLevel.INFO, "Importerte " + imported + " ordre fra woocommerce");
            }
        } catch (IOException ex) {
            logger.logError(LogLevel.IMPORTANT, "Feil ved henting av ordre", ex);
        }
        // Reached on both the success path and the fetch-failure path.
        return new TaskResult(logger);        
    }

    @Override
    public boolean forcedTask() {
        return false;
    }

}
