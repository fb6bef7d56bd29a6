/*
 * Runs a sync pass for every activated invoice-portal module, but only when a company id for the
 * web service is configured. Each module gets its own sync receipt, which FWSyncer2 fills from the
 * module's handlers, and the receipt text is logged. Three modules then do extra work: the portal
 * module fetches new documents and the approval module pulls approval updates. The bank module
 * posts pending invoices to accounting, books OCR remittance rows as diary entries and finally
 * syncs payments. Errors are caught per module, so one failing module does not stop the loop.
 */
package com.garrevex.ziriusasaservice.tasks.syncportal;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockedException;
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

	@Override
	public TaskResult executeTask(Object model, LogLevel level) {
		SimpleTaskLogger logger = new SimpleTaskLogger(level);
		// A zero company id means the web service is not set up; the task then does nothing and
		// still returns a successful result.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
			List<FakturawebModule> modulesToSync = FakturawebModuleManager.getModulesActivated();
			for (FakturawebModule module : modulesToSync) {
				try {
					// The reporting module takes part only when it is configured for server sync;
					// otherwise it is skipped before any receipt is made.
					if ((module == ReportingModule.getInstance()) && !ReportingModule.isServerSync()) {
						continue;
					}
					// A fresh receipt per module collects what its handlers did; the date and user
					// are stamped before syncing so they appear in the logged text.
					SyncReceipt receipt = new SyncReceipt();
					receipt.setSyncDate(new Date());
					receipt.setSyncUser(Workbench.getUser().getSelgerid());
					List<SyncHandlerProvider> handlers = module.getSyncHandlers();
					FWSyncer2.sync(receipt, false, null, handlers.toArray(new SyncHandlerProvider[handlers.size()]));
					String toString = SyncReceiptManager.toString(receipt);
					// An empty receipt text means nothing was recorded, so nothing is logged.
					if (toString.length() > 0) {
						logger.logMessage(LogLevel.INFO, toString);
					}
					if (module == PortalModule.getInstance()) {
						try {
							int newDocumentsFromFakturaweb = getNewDocumentsFromFakturaweb();
							if (newDocumentsFromFakturaweb > 0) {
								logger.logMessage(LogLevel.IMPORTANT, module.getName() + ": " + newDocumentsFromFakturaweb + " dokumenter hadde oppdateringer");
							}
						} catch (Exception ex) {
							logger.logError(LogLevel.IMPORTANT, module.getName() + " - Nedhenting av dokumenter feilet", ex);
						}
					} else if (module == VoucherApprovalModule.getInstance()) {
						try {
							int updateApprovalStatus = updateApprovalStatus();
							if (updateApprovalStatus > 0) {
								logger.logMessage(LogLevel.IMPORTANT, module.getName() + ": " + updateApprovalStatus + " dokumenter hadde oppdateringer");
							}
						} catch (Exception ex) {
							logger.logError(LogLevel.IMPORTANT, module.getName() + " - Nedhenting av dokumenter feilet", ex);
						}

					} else if (module == BankModule.getInstance()) {
						// Pending invoices are posted to accounting before payments are handled;
						// the nested task writes to its own logger and its result is discarded, so
						// its messages are not part of this log.
						new UpdateInvoicesToAccounting().executeTask(null, level);
						try {
							int remittanceTransactions = getRemittanceTransactions();
							if (remittanceTransactions > 0) {
								logger.logMessage(LogLevel.IMPORTANT, module.getName() + ": " + remittanceTransactions + "  transaksjoner hentet");
							}
							List<OCRTransRow> records = FaktruawebOCRService.getRecordsForBookkeeping();
							List<OCRTransRow> bookkeepableRows = FaktruawebOCRService.getBookkeepableRows(records);
							if (!bookkeepableRows.isEmpty()) {
								Pair<SetMap<Integer, Exception>, List<dagbokObject>> dagbokFromOcrTrans = OcrImportFactory.getDagbokFromOcrTrans(bookkeepableRows);
								List<dagbokObject> diaryTransactions = dagbokFromOcrTrans.getSecond();
								// Errors are kept per batch (post id); every row of a failed batch is left out.
								SetMap<Integer, Exception> conversionErrors = dagbokFromOcrTrans.getFirst();
								// This counts rows, not batches: with five bookkeepable rows of
								// which two share a failed post id, two are reported as not
								// converted and three as booked.
								int notConvertedRows = 0;
								for (OCRTransRow row : bookkeepableRows) {
									if (conversionErrors.containsKey(row.getPost_id())) {
										notConvertedRows++;
									}
								}
								if (notConvertedRows > 0) {
									logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - " + notConvertedRows + " OCRTranser kunne ikke konverteres og må håndteres manuelt");
									logger.logMessage(LogLevel.INFO, String.valueOf(conversionErrors));
								}

								// Voucher numbers are assigned and the entries saved before the
								// accounting update is attempted.
								OcrImportFactory.setBilagsnrOnOcrDagbok(diaryTransactions);
								OcrImportFactory.lagreOcrDagbok(diaryTransactions);

								try {
									DagbokOppdatering accountingUpdate = new DagbokOppdatering();
									accountingUpdate.runSilent(diaryTransactions, "Serv", true, "OCR_UPDATE", 0, 0);
									logger.logMessage(LogLevel.IMPORTANT, module.getName() + ": " + (bookkeepableRows.size() - notConvertedRows) + " ble oppdatert til " + diaryTransactions.size() + " regnskapsføringer");
								} catch (Exception e) {
									logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - Oppdatering av dagbok feilet");
									logger.logError(LogLevel.INFO, e);
									// If the update throws, the entries just saved are deleted so
									// they are not left stored without having been posted.
									EntityService.del(diaryTransactions);
								}
							}
							// This is counted even when nothing was bookkeepable: ten records with
							// seven bookkeepable rows leaves three for manual handling.
							int notUpdatedRecords = records.size() - bookkeepableRows.size();
							if (notUpdatedRecords > 0) {
								logger.logMessage(LogLevel.IMPORTANT, module.getName() + " - " + notUpdatedRecords + " OCRTranser kunne ikke automatisk føres og må håndteres manuelt");
							}
							// Payment status is synced last, after the OCR rows have been booked.
							SyncReceipt sync = FWSyncer2.sync(PaymentSyncHandlerProvider.getInstance());
							String syncLog = SyncReceiptManager.toString(sync);
							if (syncLog.length() > 0) {
								logger.logMessage(LogLevel.INFO, syncLog);
							}
						} catch (Exception ex) {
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
		// The result is created as successful on every path; errors show only in the logged text.
		return new TaskResult(true, logger.toString());
	}

	private static int getNewDocumentsFromFakturaweb() throws Exception {
		return SyncInboundInvoice.getUpdatesFromFakturaweb(InvoiceApprovalUtil.createWorkflow(), true, false);
	}

	/**
	 * Differs from getNewDocumentsFromFakturaweb only in passing true as the last flag.
	 */
	private static int updateApprovalStatus() throws Exception {
		return SyncInboundInvoice.getUpdatesFromFakturaweb(InvoiceApprovalUtil.createWorkflow(), true, true);
	}

	/**
	 * Returns the count reported by SyncOcr, which the bank branch logs when it is above zero.
	 */
	private static int getRemittanceTransactions() throws Exception {
		return SyncOcr.getTransactions();
	}

	@Override
	public boolean forcedTask() {
		return false;
	}

}
