/*
 * Fills the shared CommonRoutineManager with group descriptors and routines when a user logs in on
 * a non-server process, and empties it when log-off begins. Registration runs on a background
 * thread started from loggedIn. That thread adds descriptors first and then routines, with some
 * entries gated on developer mode and a few also on not running in the cloud. Because addRoutine
 * appends rather than replaces, the clear in logOffStarted keeps a later login from listing each
 * routine twice.
 */
package com.garrevex.olfi.modules.commonroutines;

import com.garrevex.cms.voucherimport.VoucherImport;
import com.garrevex.cms.welcomepage.dbinfo.DeleteDuplicateRoutine;
import com.garrevex.cms.welcomepage.dbinfo.ImportMissingFromZerp;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.commonroutines.groups.AccountingGroup;
import com.garrevex.olfi.modules.commonroutines.systemroutines.Backup;
import com.garrevex.olfi.modules.commonroutines.systemroutines.DatabaseSizeRoutine;
import com.garrevex.olfi.modules.commonroutines.systemroutines.HeapDump;
import com.garrevex.olfi.modules.commonroutines.systemroutines.Restore;
import com.garrevex.olfi.modules.commonroutines.systemroutines.SystemGroup;
import com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata.BasisDataImporter;
import com.garrevex.olfi.modules.commonroutines.systemroutines.database.DatabaseRoutines;
import com.garrevex.olfi.modules.commonroutines.systemroutines.database.ExportForOcrTest;
import com.garrevex.olfi.modules.commonroutines.systemroutines.fakturaweb.FakturawebSyncRoutines;
import com.garrevex.olfi.modules.commonroutines.systemroutines.image.OptimizeAllImages;
import com.garrevex.olfi.modules.kunder.commonroutines.CustomerGroup;
import com.garrevex.olfi.modules.kunder.commonroutines.ExportSubscriptionsToGarrevexPlusRoutine;
import com.garrevex.olfi.modules.ordre.FakturajournalRyddeRutine;
import com.garrevex.olfi.modules.ordre.UpdateStattFromXmlMenu;
import com.garrevex.olfi.modules.ordre.commonroutines.FakturawebCommonCleaning;
import com.garrevex.olfi.modules.ordre.commonroutines.OrderGroup;
import com.garrevex.olfi.modules.ordre.commonroutines.OrderLinesCommonRoutines;
import com.garrevex.olfi.modules.project.commonroutines.MoveMainProjectRoutine;
import com.garrevex.olfi.modules.project.commonroutines.ProjectGroup;
import com.garrevex.olfi.modules.provisjon.commonroutines.CommissionGroup;
import com.garrevex.olfi.modules.provisjon.commonroutines.SalesPersonCommision;
import com.garrevex.olfi.modules.provisjon.commonroutines.SupplierCommision;
import com.garrevex.olfi.modules.regnskap.FixBuggyMotpost;
import com.garrevex.olfi.modules.regnskap.FixRoundingRoutine;
import com.garrevex.olfi.modules.regnskap.accountplanconverter.AccountPlanRoutine;
import com.garrevex.olfi.modules.regnskap.cashdiscount.CashDiscountRoutine;
import com.garrevex.olfi.modules.regnskap.commonroutines.ExportIncomingInvoiceVoucherMonthRoutine;
import com.garrevex.olfi.modules.regnskap.commonroutines.ExportInvoiceJournalYearToGarrevexPlusRoutine;
import com.garrevex.olfi.modules.regnskap.commonroutines.ExportSupplierVoucherYearToGarrevexPlusRoutine;
import com.garrevex.olfi.modules.regnskap.postmatcher.PostMatcherRoutine;
import com.garrevex.olfi.modules.varer.commonroutines.CalcSalesPrice;
import com.garrevex.olfi.modules.varer.commonroutines.EanNumbersReport;
import com.garrevex.olfi.modules.varer.commonroutines.ExportActiveTrelastPackagesRoutine;
import com.garrevex.olfi.modules.varer.commonroutines.FifoCleaning;
import com.garrevex.olfi.modules.varer.commonroutines.FixEhfUnits;
import com.garrevex.olfi.modules.varer.commonroutines.MaxMinFix;
import com.garrevex.olfi.modules.varer.commonroutines.MerchandiseGroup;
import com.garrevex.olfi.modules.varer.commonroutines.RemoveSpaces;
import com.garrevex.olfi.modules.varer.commonroutines.passive.SetMerchandisePassive;
import com.garrevex.olfi.modules.varer.varetelling.commounroutines.OldMerchandiseCounting;
import com.garrevex.olfi.services.excelimport.ui.ExcelImportRoutine;
import com.garrevex.sanitize.ArchiveESupplementAnalysisRoutine;
import com.garrevex.sanitize.MerchandiseAttachmentAnalysisRoutine;
import com.garrevex.sanitize.SanitizeAll;
import com.garrevex.sanitize.SanitizeDataGroup;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Receives login lifecycle events. Only loggedIn and logOffStarted act; the other two callbacks do
 * nothing.
 */
public class CommonRoutinesLoginListener implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        // On a server process loggedIn does nothing, so this listener leaves the registry empty
        // there.
        if (!Workbench.isServer()) {
            Long.valueOf(System.currentTimeMillis());

            // The registration work runs off the caller's thread, so loggedIn returns before any
            // routine is added. Code that reads getRegisteredRoutines soon after login may see
            // only part of the set.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Each put replaces any generic fallback that getGroupDescriptor may
                        // already have stored for the same id. A lookup that ran before this point
                        // therefore gets the real descriptor on its next call.
                        CommonRoutineManager.getInstance().addGroupDescriptor(new MerchandiseGroup());
                        CommonRoutineManager.getInstance().addGroupDescriptor(new OrderGroup());
                        CommonRoutineManager.getInstance().addGroupDescriptor(new CommissionGroup());
                        CommonRoutineManager.getInstance().addGroupDescriptor(new SystemGroup());
                        CommonRoutineManager.getInstance().addGroupDescriptor(new AccountingGroup());
                        CommonRoutineManager.getInstance().addGroupDescriptor(new CustomerGroup());
                        CommonRoutineManager.getInstance().addGroupDescriptor(new ProjectGroup());

                        // Each routine lands in the list for its own getGroupId(). Its position
                        // within that group follows the order of these calls.
                        CommonRoutineManager.getInstance().addRoutine(new SetMerchandisePassive());
                        CommonRoutineManager.getInstance().addRoutine(new OldMerchandiseCounting());
                        CommonRoutineManager.getInstance().addRoutine(new CalcSalesPrice());
                        CommonRoutineManager.getInstance().addRoutine(new HeapDump());
                        CommonRoutineManager.getInstance().addRoutine(new DatabaseSizeRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new OrderLinesCommonRoutines());

                        // These two routines are registered only in developer mode. Otherwise
                        // their groups simply lack them.
                        if (Workbench.isDeveloperMode()) {
                            CommonRoutineManager.getInstance().addRoutine(new FakturajournalRyddeRutine());
                            CommonRoutineManager.getInstance().addRoutine(new UpdateStattFromXmlMenu());
                        }

                        // Registered unconditionally on every non-server login, like the block
                        // above the developer-mode check.
                        CommonRoutineManager.getInstance().addRoutine(new FakturawebCommonCleaning());
                        CommonRoutineManager.getInstance().addRoutine(new SalesPersonCommision());
                        CommonRoutineManager.getInstance().addRoutine(new SupplierCommision());
                        CommonRoutineManager.getInstance().addRoutine(new Backup());
                        CommonRoutineManager.getInstance().addRoutine(new Restore());
                        CommonRoutineManager.getInstance().addRoutine(new BasisDataImporter());
                        CommonRoutineManager.getInstance().addRoutine(new DatabaseRoutines());
                        CommonRoutineManager.getInstance().addRoutine(new FifoCleaning());
                        CommonRoutineManager.getInstance().addRoutine(new RemoveSpaces());
                        CommonRoutineManager.getInstance().addRoutine(new VoucherImport());
                        CommonRoutineManager.getInstance().addRoutine(new FakturawebSyncRoutines());
                        CommonRoutineManager.getInstance().addRoutine(new MaxMinFix());
                        CommonRoutineManager.getInstance().addRoutine(new AccountPlanRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new DeleteDuplicateRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new FixRoundingRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new FixBuggyMotpost());
                        CommonRoutineManager.getInstance().addRoutine(new ImportMissingFromZerp());

                        // Both conditions must hold: developer mode on and not running in the
                        // cloud. In cloud developer mode these three routines are skipped.
                        if (Workbench.isDeveloperMode()) {
                            if (!Workbench.isCloud()) {
                                CommonRoutineManager.getInstance().addRoutine(new PostMatcherRoutine());
                                CommonRoutineManager.getInstance().addRoutine(new OptimizeAllImages());
                                CommonRoutineManager.getInstance().addRoutine(new ExportForOcrTest());
                            }
                        }

                        // Unconditional again. Group membership comes from each routine, not from
                        // where it sits in this sequence.
                        CommonRoutineManager.getInstance().addRoutine(new EanNumbersReport());
                        CommonRoutineManager.getInstance().addRoutine(new ExcelImportRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new FixEhfUnits());
                        CommonRoutineManager.getInstance().addRoutine(new ExportActiveTrelastPackagesRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new CashDiscountRoutine());

                        // These export routines are registered for every non-server login, with no
                        // mode check.
                        CommonRoutineManager.getInstance().addRoutine(new ExportSubscriptionsToGarrevexPlusRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new ExportInvoiceJournalYearToGarrevexPlusRoutine());
                        CommonRoutineManager.getInstance().addRoutine(
                            new ExportSupplierVoucherYearToGarrevexPlusRoutine());
                        CommonRoutineManager.getInstance().addRoutine(
                            new ExportIncomingInvoiceVoucherMonthRoutine());
                        CommonRoutineManager.getInstance().addRoutine(new MoveMainProjectRoutine());

                        // The descriptor for this group is added only here, later than the others
                        // and only in developer mode, together with the routines of this block.
                        if (Workbench.isDeveloperMode()) {
                            CommonRoutineManager.getInstance().addGroupDescriptor(new SanitizeDataGroup());
                            CommonRoutineManager.getInstance().addRoutine(new SanitizeAll());

                            CommonRoutineManager.getInstance().addRoutine(new ArchiveESupplementAnalysisRoutine());
                            CommonRoutineManager.getInstance().addRoutine(new MerchandiseAttachmentAnalysisRoutine());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Nothing keeps a reference to this thread or waits for it. logOffStarted clears the
            // manager without regard to whether this run has finished.
            thread.start();
        }
    }

    /**
     * Nothing to do here; the registry is already emptied when log-off starts.
     */
    @Override
    public void loggedOff(LogEvent event) {
    }

    /**
     * No work is needed before login completes; registration waits for loggedIn.
     */
    @Override
    public void loginStarted(LogEvent event,
        ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
        // Empties both routines and descriptors so the next loggedIn rebuilds from nothing.
        // Without this, a second login would leave two SetMerchandisePassive entries in its
        // group's list, because each addRoutine appends. The clear also runs on server processes,
        // where it finds nothing from this listener.
        CommonRoutineManager.getInstance().clear();
    }
}
