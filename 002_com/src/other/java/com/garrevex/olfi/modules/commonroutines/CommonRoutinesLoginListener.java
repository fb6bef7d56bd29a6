/*
 * Registers the client's built-in routine groups and routines in the shared CommonRoutineManager
 * when a user logs in, and empties the manager when log-off starts. Registration happens only on
 * clients; a server returns before adding anything. A few routines are added only in developer
 * mode. Each login creates fresh routine objects, and the manager's lists accept duplicates. The
 * clear at log-off therefore keeps a second login in the same process from listing every routine
 * twice.
 */
package com.garrevex.olfi.modules.commonroutines;

import com.garrevex.cms.voucherimport.VoucherImport;
import com.garrevex.cms.welcomepage.dbinfo.DeleteDuplicateRoutine;
import com.garrevex.cms.welcomepage.dbinfo.ImportMissingFromZerp;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.commonroutines.groups.AccountingGroup;
import com.garrevex.olfi.modules.commonroutines.systemroutines.Backup;
import com.garrevex.olfi.modules.commonroutines.systemroutines.HeapDump;
import com.garrevex.olfi.modules.commonroutines.systemroutines.Restore;
import com.garrevex.olfi.modules.commonroutines.systemroutines.SystemGroup;
import com.garrevex.olfi.modules.commonroutines.systemroutines.basisdata.BasisDataImporter;
import com.garrevex.olfi.modules.commonroutines.systemroutines.database.DatabaseRoutines;
import com.garrevex.olfi.modules.commonroutines.systemroutines.database.ExportForOcrTest;
import com.garrevex.olfi.modules.commonroutines.systemroutines.fakturaweb.FakturawebSyncRoutines;
import com.garrevex.olfi.modules.commonroutines.systemroutines.image.OptimizeAllImages;
import com.garrevex.olfi.modules.commonroutines.systemroutines.repaircategory.RepairCategories;
import com.garrevex.olfi.modules.ordre.FakturajournalRyddeRutine;
import com.garrevex.olfi.modules.ordre.UpdateStattFromXmlMenu;
import com.garrevex.olfi.modules.ordre.commonroutines.FakturawebCommonCleaning;
import com.garrevex.olfi.modules.ordre.commonroutines.OrderGroup;
import com.garrevex.olfi.modules.ordre.commonroutines.OrderLinesCommonRoutines;
import com.garrevex.olfi.modules.provisjon.commonroutines.CommissionGroup;
import com.garrevex.olfi.modules.provisjon.commonroutines.SalesPersonCommision;
import com.garrevex.olfi.modules.provisjon.commonroutines.SupplierCommision;
import com.garrevex.olfi.modules.regnskap.FixRoundingRoutine;
import com.garrevex.olfi.modules.regnskap.accountplanconverter.AccountPlanRoutine;
import com.garrevex.olfi.modules.regnskap.cashdiscount.CashDiscountRoutine;
import com.garrevex.olfi.modules.regnskap.postmatcher.PostMatcherRoutine;
import com.garrevex.olfi.modules.varer.commonroutines.CalcSalesPrice;
import com.garrevex.olfi.modules.varer.commonroutines.EanNumbersReport;
import com.garrevex.olfi.modules.varer.commonroutines.FifoCleaning;
import com.garrevex.olfi.modules.varer.commonroutines.FixEhfUnits;
import com.garrevex.olfi.modules.varer.commonroutines.MaxMinFix;
import com.garrevex.olfi.modules.varer.commonroutines.MerchandiseGroup;
import com.garrevex.olfi.modules.varer.commonroutines.RemoveSpaces;
import com.garrevex.olfi.modules.varer.commonroutines.passive.SetMerchandisePassive;
import com.garrevex.olfi.modules.varer.nobb.commonroutines.NobbRoutines;
import com.garrevex.olfi.modules.varer.varetelling.commounroutines.OldMerchandiseCounting;
import com.garrevex.olfi.services.excelimport.ui.ExcelImportRoutine;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Each callback here works on the singleton manager; the listener itself holds no state.
 */
public class CommonRoutinesLoginListener implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {
		// The server registers nothing here, but the clear in logOffStarted still runs on a
		// server.
		if (Workbench.isServer()) {
			return;
		}
		Long start = System.currentTimeMillis();

		// Descriptors for these five groups are stored first, so getGroupDescriptor finds them
		// instead of generating a default. A routine whose group id matches none of them gets a
		// generated descriptor when its group is first looked up.
		CommonRoutineManager.getInstance().addGroupDescriptor(new MerchandiseGroup());
		CommonRoutineManager.getInstance().addGroupDescriptor(new OrderGroup());
		CommonRoutineManager.getInstance().addGroupDescriptor(new CommissionGroup());
		CommonRoutineManager.getInstance().addGroupDescriptor(new SystemGroup());
		CommonRoutineManager.getInstance().addGroupDescriptor(new AccountingGroup());

		// Each routine lands in the list for its own getGroupId. Within one group the routines
		// appear in the order of these calls, but the order across groups is not kept, since the
		// manager's map is a HashMap.
		CommonRoutineManager.getInstance().addRoutine(new SetMerchandisePassive());
		CommonRoutineManager.getInstance().addRoutine(new NobbRoutines());
		CommonRoutineManager.getInstance().addRoutine(new OldMerchandiseCounting());
		CommonRoutineManager.getInstance().addRoutine(new CalcSalesPrice());
		CommonRoutineManager.getInstance().addRoutine(new HeapDump());
		CommonRoutineManager.getInstance().addRoutine(new OrderLinesCommonRoutines());
		// These two are registered only when Workbench reports developer mode. The check runs on
		// every loggedIn call, so a change takes effect on the next login.
		if (Workbench.isDeveloperMode()) {
			CommonRoutineManager.getInstance().addRoutine(new FakturajournalRyddeRutine());
			CommonRoutineManager.getInstance().addRoutine(new UpdateStattFromXmlMenu());
		}
		CommonRoutineManager.getInstance().addRoutine(new FakturawebCommonCleaning());
		CommonRoutineManager.getInstance().addRoutine(new SalesPersonCommision());
		CommonRoutineManager.getInstance().addRoutine(new SupplierCommision());
		CommonRoutineManager.getInstance().addRoutine(new Backup());
		CommonRoutineManager.getInstance().addRoutine(new Restore());
		CommonRoutineManager.getInstance().addRoutine(new BasisDataImporter());
		CommonRoutineManager.getInstance().addRoutine(new DatabaseRoutines());
		CommonRoutineManager.getInstance().addRoutine(new RepairCategories());

		CommonRoutineManager.getInstance().addRoutine(new FifoCleaning());

		CommonRoutineManager.getInstance().addRoutine(new RemoveSpaces());

		CommonRoutineManager.getInstance().addRoutine(new VoucherImport());
		CommonRoutineManager.getInstance().addRoutine(new FakturawebSyncRoutines());
		CommonRoutineManager.getInstance().addRoutine(new MaxMinFix());

		CommonRoutineManager.getInstance().addRoutine(new AccountPlanRoutine());
		CommonRoutineManager.getInstance().addRoutine(new DeleteDuplicateRoutine());
		CommonRoutineManager.getInstance().addRoutine(new FixRoundingRoutine());
		CommonRoutineManager.getInstance().addRoutine(new ImportMissingFromZerp());
		// A second developer-mode block; the routines after it are registered in every client
		// session.
		if (Workbench.isDeveloperMode()) {
			CommonRoutineManager.getInstance().addRoutine(new PostMatcherRoutine());
			CommonRoutineManager.getInstance().addRoutine(new OptimizeAllImages());
			CommonRoutineManager.getInstance().addRoutine(new ExportForOcrTest());
		}
		CommonRoutineManager.getInstance().addRoutine(new EanNumbersReport());

		CommonRoutineManager.getInstance().addRoutine(new ExcelImportRoutine());
		CommonRoutineManager.getInstance().addRoutine(new FixEhfUnits());
		CommonRoutineManager.getInstance().addRoutine(new CashDiscountRoutine());
	}

	/**
	 * Nothing is registered when login starts; all registration waits for loggedIn.
	 */
	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	@Override
	public void loggedOff(LogEvent event) {

	}

	/**
	 * Empties both maps of the manager, including descriptors generated by getGroupDescriptor, so
	 * the next loggedIn starts from an empty registry.
	 */
	@Override
	public void logOffStarted(LogEvent event) {
		CommonRoutineManager.getInstance().clear();
	}

}
