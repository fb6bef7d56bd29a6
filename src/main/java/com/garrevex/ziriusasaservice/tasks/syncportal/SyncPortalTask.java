/*
 * Runs the server-side sync for each activated fakturaweb module and then does extra work for a
 * few specific modules. Each module gets a new SyncReceipt, stamped with the current date and
 * user, which is passed to FWSyncer2.sync along with that module's handlers. The reporting module
 * is skipped unless server sync is enabled. After the generic sync, the portal and voucher
 * approval modules pull document updates through SyncInboundInvoice. The bank module runs
 * UpdateInvoicesToAccounting, fetches payment transactions, can book outgoing payments and OCR
 * inbound payments, and finishes with a payment sync. Failures are logged per module, and the loop
 * continues with the next module.
 */
package com.garrevex.ziriusasaservice.tasks.syncportal;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockedException;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.reporting.ReportingModule;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.fakturaweb.FaktruawebOCRService;
import com.garrevex.olfi.modules.regnskap.fakturaweb.OCRTransRow;
import com.garrevex.olfi.modules.regnskap.fakturaweb.OcrImportFactory;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.PaidRemittanceComponent2;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.SyncOcr;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.SyncException;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.PaymentSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;
import com.garrevex.ziriusasaservice.tasks.updateinvoicestoaccounting.UpdateInvoicesToAccounting;

import java.util.Date;
import java.util.List;

public class SyncPortalTask implements SASTask {

    /**
     * The returned TaskResult always has success set to true; problems show up only in the logged
     * text.
     */
    @Override
    public TaskResult executeTask(Object model, LogLevel logLevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(logLevel);
        // If the company id is 0, no module is synced and the result contains only the logger's
        // text.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            List<FakturawebModule> modulesToSync = FakturawebModuleManager.getModulesActivated();
            for(FakturawebModule module: modulesToSync) {
                try {
                    // Modules are compared with their singleton instances by reference, so this
                    // check and the branches below depend on getInstance returning the same object
                    // that getModulesActivated lists.
                    if (module == ReportingModule.getInstance() && !ReportingModule.isServerSync()) {
                        continue;
                    }
                    SyncReceipt receipt = new SyncReceipt();
                    receipt.setSyncDate(new Date());
                    receipt.setSyncUser(Workbench.getUser().getSelgerid());

                    List<SyncHandlerProvider> syncHandlers = module.getSyncHandlers();
                    // The handler list is copied into an array of exactly its size to match the
                    // sync method's array parameter.
                    FWSyncer2.sync(receipt, false, null, syncHandlers.toArray(new SyncHandlerProvider[syncHandlers.size()]));
                    String toString = SyncReceiptManager.toString(receipt);
                    // An empty receipt string means there is nothing to report, so no INFO line is
                    // written.
                    if (toString.length() > 0) {
                        logger.logMessage(LogLevel.INFO, toString);
                    }
                    // Only the portal, voucher approval and bank modules get follow-up work; any
                    // other activated module gets just the generic sync above. Each follow-up has
                    // its own try, so its failure is logged without reaching the outer catches.
                    if (module == PortalModule.getInstance()) {
                            try {
                                int newDocumentsFromFakturaweb = getNewDocumentsFromFakturaweb();
                                if (newDocumentsFromFakturaweb > 0) {
                                    logger.logMessage(LogLevel.IMPORTANT,  module.getName() + ": " + newDocumentsFromFakturaweb + " dokumenter hadde oppdateringer");
                                }
                            } catch(Exception ex) {
                                 logger.logError(LogLevel.IMPORTANT,  module.getName() + " - Nedhenting av dokumenter feilet", ex);
                            }
                    }else if (module == VoucherApprovalModule.getInstance()) {
                            try {
                                int updateApprovalStatus = updateApprovalStatus();
                                if (updateApprovalStatus > 0) {
                                    logger.logMessage(LogLevel.IMPORTANT,  module.getName() + ": " + updateApprovalStatus + " dokumenter hadde oppdateringer");
                                }
                            } catch(Exception ex) {
                                 logger.logError(LogLevel.IMPORTANT,  module.getName() + " - Nedhenting av dokumenter feilet", ex);
                            }
                    } else if (module == BankModule.getInstance()) {
                        // This runs outside the inner try, so an exception it throws is handled
                        // only by the outer catches. Its returned TaskResult is not used, so its
                        // log text is not merged into this logger.
                        UpdateInvoicesToAccounting updateInvoicesToAccounting = new UpdateInvoicesToAccounting();
                        updateInvoicesToAccounting.executeTask(null, logLevel);
                        try {
                                // Unlike the document counts above, these transaction counts are
                                // logged even when they are zero.
                                int inboundRemittanceTransactionsX = getInboundRemittanceTransactions();
                                logger.logMessage(LogLevel.IMPORTANT,  module.getName() + ": " + inboundRemittanceTransactionsX + "  innbetaling transaksjoner hentet");
                                int outboundRemittanceTransactions = getOutboundRemittanceTransactions();
                                logger.logMessage(LogLevel.IMPORTANT, module.getName() + ": " + outboundRemittanceTransactions + "  betalingskvitteringer hentet");
                                // Auto-bookkeeping selects telepay rows whose status equals 5,
                                // books them, and only then moves them to STATUS_HISTORIKK. If
                                // booking throws, the status loop is never reached, so the rows
                                // keep status 5 and are picked up again on the next run.
                                if (BankSendPaymentOptionsPage.isAutoBookkeep()) {
                                    logger.logMessage(LogLevel.INFO, "###Using AutoBookkeep payments###");
                                    try {
                                        DBService<telepayObject> dbs = new DBService<>(telepayObject.class);
                                        dbs.addPersistentWhere("status", 5, "=");
                                        List<telepayObject> posts = dbs.getResult();
                                        if (posts != null && !posts.isEmpty()) {
                                            // The number bookTelepay returns is logged as the
                                            // update number for this booking.
                                            int bookTelepay = FWRemittanceHelper.bookTelepay(posts, true);
                                            logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - " + posts.size() + " betalinger ble bokført med oppdateringsnr " + bookTelepay);
                                            for(telepayObject selectedRow:posts) {
                                                selectedRow.setStatus(RemitteringUtils.STATUS_HISTORIKK);
                                            }
                                            // The status changes made in memory are persisted here
                                            // as one save over the whole list.
                                            EntityService.save(posts);
                                        }
                                    } catch(Exception ex) {
                                        logger.logError(LogLevel.IMPORTANT, module.getName() + " - AutoBokføring av betalingstransaksjoner feilet", ex);
                                    }
                                }
                                // When agency server bookkeeping of inbound payments is off, no
                                // OCR rows are read at all and only a notice is logged.
                                if (AgencyAdminOptions.isAgencyServerBookKeepingInboundPayments()) {
                                    List<OCRTransRow> all = FaktruawebOCRService.getRecordsForBookkeeping();
                                    // Rows that getBookkeepableRows drops are not converted; they
                                    // are counted below as needing manual handling.
                                    List<OCRTransRow> bookkeepableRows = FaktruawebOCRService.getBookkeepableRows(all);
                                    if (!bookkeepableRows.isEmpty()) {
                                        Pair<SetMap<Integer, Exception>, List<dagbokObject>> dagbokFromOcrTrans = OcrImportFactory.getDagbokFromOcrTrans(bookkeepableRows);
                                        List<dagbokObject> diaryTransactions = dagbokFromOcrTrans.getSecond();
                                        // Errors are kept per batch (post id); every row of a failed batch is left out.
                                        SetMap<Integer, Exception> conversionErrors = dagbokFromOcrTrans.getFirst();
                                        int notConvertedRows = 0;
                                        // The count is per row, not per batch. For example, with
                                        // 10 bookkeepable rows where two post ids failed and each
                                        // has 3 rows, notConvertedRows is 6.
                                        for (OCRTransRow row : bookkeepableRows) {
                                            if (conversionErrors.containsKey(row.getPost_id())) {
                                                notConvertedRows++;
                                            }
                                        }
                                        if (notConvertedRows > 0) {
                                            logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - " + notConvertedRows + " Innbetalinger kunne ikke konverteres og må håndteres manuelt");
                                            logger.logMessage(LogLevel.INFO, String.valueOf(conversionErrors));
                                        }
                                        // Voucher numbers are assigned before the diary rows are
                                        // saved, and the rows are saved before the accounting
                                        // update runs.
                                        OcrImportFactory.setBilagsnrOnOcrDagbok(diaryTransactions);
                                        OcrImportFactory.lagreOcrDagbok(diaryTransactions);
                                        try {
                                            DagbokOppdatering accountingUpdate = new DagbokOppdatering();
                                            // If the update throws, the diary rows saved just
                                            // above are deleted in the catch, so no saved but
                                            // unposted entries are left behind.
                                            accountingUpdate.runSilent(diaryTransactions, "Serv", true, "OCR_UPDATE", 0, 0);
                                             // Reports converted rows against diary entries. With
                                             // the example above, 10 - 6 = 4 rows are reported as
                                             // updated to however many diary transactions were
                                             // produced.
                                             logger.logMessage(LogLevel.IMPORTANT, module.getName() + ": " + (bookkeepableRows.size() - notConvertedRows) + " ble oppdatert til " + diaryTransactions.size() + " regnskapsføringer");
                                        } catch (Exception e) {
                                            logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - Oppdatering av dagbok feilet");
                                            logger.logError(LogLevel.INFO, e);
                                            EntityService.del(diaryTransactions);
                                        }
                                    }
                                    // This count is computed even when no rows were bookkeepable.
                                    // For example, 12 records with 10 bookkeepable gives 2 left
                                    // for manual handling.
                                    int notUpdatedRecords = all.size() - bookkeepableRows.size();
                                    if (notUpdatedRecords > 0) {
                                        logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - " + notUpdatedRecords + " Innbetalinger kunne ikke automatisk føres og må håndteres manuelt");
                                    }
                                } else {
                                    logger.logMessage(LogLevel.IMPORTANT, module.getName() + " -  AutoBokføring av innbetalinger er skrudd av. Må håndteres manuelt");
                                }
                                // A separate payment sync with only PaymentSyncHandlerProvider
                                // runs after all bookkeeping steps. Its receipt text is logged
                                // only when non-empty.
                                SyncReceipt sync = FWSyncer2.sync(PaymentSyncHandlerProvider.getInstance());
                                String syncLog = SyncReceiptManager.toString(sync);
                                if (syncLog.length() > 0) {
                                    logger.logMessage(LogLevel.INFO, syncLog);
                                }
                            } catch(Exception ex) {
                                logger.logError(LogLevel.IMPORTANT, module.getName() + " - Oppdatering av betalingsstatuser feilet", ex);
                            }
                    }
                } catch (ResourceLockedException ex) {
                        logger.logError(LogLevel.IMPORTANT, module.getName() + " - Sykonisering blokkert av at annen bruker kjører den", ex);
                } catch (SyncException ex) {
                    logger.logError(LogLevel.IMPORTANT, module.getName() + " - Feil under synkronisering", ex);
                }
            }
        }
        return new TaskResult(true, logger.toString());
    }

    @Override
    public boolean forcedTask() {
        return false;
    }

    /**
     * Fetches inbound invoice updates into a newly created approval workflow. The last flag is
     * false here, while updateApprovalStatus passes true for the same call.
     */
    private static int getNewDocumentsFromFakturaweb() throws Exception {
        return SyncInboundInvoice.getUpdatesFromFakturaweb(InvoiceApprovalUtil.createWorkflow(), true, false);
    }

    private static int updateApprovalStatus() throws Exception {
        return SyncInboundInvoice.getUpdatesFromFakturaweb(InvoiceApprovalUtil.createWorkflow(), true, true);
    }

    private static int getInboundRemittanceTransactions() throws Exception {
        return SyncOcr.getTransactions();
    }

    /**
     * Returns the number of new paid posts. A null list, an empty list or any exception all give
     * 0, so a failed fetch is logged as 0 receipts.
     */
    private static int getOutboundRemittanceTransactions() throws Exception {
        try {
               List<telepayObject> newPaidPosts = PaidRemittanceComponent2.getNewPaidPosts();
                    if (newPaidPosts == null || newPaidPosts.isEmpty()) {
                        return 0;
                    }
                    return newPaidPosts.size();
        } catch(Exception e) {
            return 0;
        }
    }
}
