/*
 * Builds the options pages when a user logs in and removes them again on log-off. On the loggedIn
 * event, a background SwingWorker registers pages one at a time through
 * GarrevexOptionsCategory.addPage. Many pages are added unconditionally; others are added only
 * when a Workbench flag, a bought license product code, developer mode or the admin role allows
 * it. After the last page, the worker calls kontroll.fixgmlintern(). On the loggedOff event, every
 * GarrevexOptionsCategory constant has its pages removed; the other two callbacks do nothing.
 */
package com.garrevex.options;

import com.velreza.ui.options.HandymanOptionsPage;
import com.ixviria.IxviriaOptionPage;
import com.selrivo.options.NobbOptionsPage;
import com.zentano.ZentaNoOptionPage;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.tidsbanken.TidsbankenOptionPage;
import com.garrevex.brabank.options.BraBankOptionsPage;
import com.garrevex.cms.cache.options.RepNodeCacheOptions;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.cms.options.ExternalViewSettingsController;
import com.garrevex.cms.options.ImageAutoOpenController;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.emailoptions.MyEmailOptionsPage;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.shortcut.ShortcutOptionsPage;
import com.garrevex.creno.options.CrenoOptionsController;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.developertools.ireport.options.IReportOptionsController;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.engine.options.EngineChooserController;
import com.garrevex.frakt.FraktOptionPage;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.altinn2.ui.AltinnOptionsPage;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;
import com.garrevex.olfi.modules.assets.ui.options.AssetRentOptionPage;
import com.garrevex.olfi.modules.export.forsendelse.avtalegiro.AvtalegiroOptionsPage;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.innkjop.kardex.KardexOptionsPage;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.modules.kunder.options.CashDiscountComponent;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.lager.pda.LogisticsSettingsPage;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.ordre.options.OrderCollectingController;
import com.garrevex.olfi.modules.ordre.options.OrderUserSettingsPage;
import com.garrevex.olfi.modules.ordre.options.ShipmentMessageOptionsPage;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.purre.lindorff.options.LindorffOptionsPage;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar.AccountingPeriodeOptionsPage;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation.ReconciliationOptionPanel;
import com.garrevex.olfi.modules.regnskap.fakturaweb.options.OCRPostMatchOptions;
import com.garrevex.olfi.modules.regnskap.options.ClientBookkeepingOptionsController;
import com.garrevex.olfi.modules.regnskap.options.MyBookkeepingOptionsController;
import com.garrevex.olfi.modules.regnskap.vatcode.ui.VatTranslationOptionsPanel;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.report.options.ReportSettingsOptionsPage;
import com.garrevex.olfi.modules.report.signtablet.SignTabletOptions;
import com.garrevex.olfi.modules.timer.android.options.AndroidHoursSettingsMainController;
import com.garrevex.olfi.modules.timer.android.options.AndroidHoursSyncSettingsMainController;
import com.garrevex.olfi.modules.timer.mintimeliste.MinTimelisteOptionsPage;
import com.garrevex.olfi.modules.varer.gtin.options.GTINOptionsPage;
import com.garrevex.olfi.modules.varer.gtin.options.SSCCOptionsPage;
import com.garrevex.olfi.modules.varer.options.InventoryController;
import com.garrevex.olfi.modules.varer.varetelling.android.settings.PDAInventorySettingsController;
import com.garrevex.olfi.modules.voucherapproval.options.PersonalApprovalSettingsPage;
import com.garrevex.olfi.modules.voucherdata.ui.options.VoucherDataOptionsPage;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;
import com.garrevex.olfi.modules.ziriusalerter.options.AlerterSettingsController;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;
import com.garrevex.olfi.services.sms.option.SMSOptionPage;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.imagemagic.ImageMagicOptionsPage;
import com.garrevex.options.pages.ClientSettingsWelcomePage;
import com.garrevex.options.pages.controller.archive.OCRSettingsController;
import com.garrevex.options.pages.controller.archive.VoucherApprovalController;
import com.garrevex.options.pages.controller.archive.VoucherNameSettings;
import com.garrevex.options.pages.controller.general.client.DatabaseSettingsController;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.options.pages.controller.hours.HoursSettingsController;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.controller.subscription.AboSettingsController;
import com.garrevex.options.pages.security.SecurityPage;
import com.garrevex.pos.engine.option.POSSettingsController;
import com.garrevex.pos.engine.option.TPNetSettingsController;
import com.garrevex.role.CurrentUserRoleManager;
import com.garrevex.role.RoleHelper;
import com.garrevex.shopify.option.ShopifyOptionPage;
import com.garrevex.svea.options.SveaOptionsController;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptions;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.IncomingInvoiceInterpretationSettingsOptions;

import javax.swing.SwingWorker;

/**
 * Login-event listener that does its work in loggedIn and loggedOff. Whether a page appears is
 * decided once per login, from the license, flags and role at that moment.
 */
public class GarrevexOptionsLoginListener implements LogListener {

	/**
	 * Does nothing: page setup waits for loggedIn, so nothing is registered while login is still
	 * in progress.
	 */
	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	/**
	 * Starts the page setup on a worker thread and returns at once. Pages can therefore still be
	 * arriving after this method has returned.
	 */
	@Override
	public void loggedIn(LogEvent event) {
		// Void/Void because the worker produces neither a result nor intermediate values; its only
		// effect is the addPage side effects. If any page constructor or check throws, the pages
		// after it are not added. SwingWorker keeps the exception inside the worker, and nothing
		// here calls get() to surface it.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				// Copies the free-text search setting into Workbench before any page is built, so
				// the flag is set even if a later step throws.
				Workbench.setFreesearch(DatabaseSettingsController.isUseFreeTextSearch());

				// Debug message marking the start of the setup, paired with the one in loggedOff.
				AlertHandler.showDebug("Options dialog configurator", "Setter opp options bildet");

				// The first two pages are registered before the user and client groups; pages are
				// handed to addPage in the order of these calls.
				GarrevexOptionsCategory.addPage(new ClientSettingsWelcomePage());
				GarrevexOptionsCategory.addPage(new SecurityPage());

				// User
				GarrevexOptionsCategory.addPage(new UserGeneralSettingsController());
				GarrevexOptionsCategory.addPage(new SearchOptionsController());

				// Client settings 
				GarrevexOptionsCategory.addPage(new DatabaseSettingsController());
				GarrevexOptionsCategory.addPage(new MyEmailOptionsPage());
				GarrevexOptionsCategory.addPage(new EngineChooserController());
				GarrevexOptionsCategory.addPage(new InnkjopSettingsController());
				GarrevexOptionsCategory.addPage(new MyBookkeepingOptionsController());
				GarrevexOptionsCategory.addPage(new ClientBookkeepingOptionsController());
				// Conditional on Workbench.isEniro(): without that flag, this page is skipped, but
				// the following InventoryController page is still added.
				if (Workbench.isEniro()) GarrevexOptionsCategory.addPage(new AltinnOptionsPage());
				GarrevexOptionsCategory.addPage(new InventoryController());
				// HoursSettingsController is added in both branches; only the two Android hours
				// pages depend on Workbench.isEniro(). For example, with the flag off, just one
				// hours page is registered, and with it on, three are.
				if (Workbench.isEniro()) {
					GarrevexOptionsCategory.addPage(new HoursSettingsController());
					GarrevexOptionsCategory.addPage(new AndroidHoursSettingsMainController());
					GarrevexOptionsCategory.addPage(new AndroidHoursSyncSettingsMainController());
				} else {
					GarrevexOptionsCategory.addPage(new HoursSettingsController());
				}
				GarrevexOptionsCategory.addPage(new OrderVisualController());
				GarrevexOptionsCategory.addPage(new OrderCollectingController());
				if (Workbench.isEniro()) {
				}
				if (Workbench.isProsjekt()) {
					GarrevexOptionsCategory.addPage(new ProjectOptionsPage());
				}
				// Either condition is enough. For example, with isProsjekt() false but product
				// "30010" on the current license, both asset pages are added; with isProsjekt()
				// true, they are added without any license check.
				if (Workbench.isProsjekt() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30010")) {
					GarrevexOptionsCategory.addPage(new AssetDeprecationOptionPage());
					GarrevexOptionsCategory.addPage(new AssetRentOptionPage());
				}

				GarrevexOptionsCategory.addPage(new CustomerOptions());
				// The Creno page depends on CrenoUtil rather than a Workbench flag or license
				// code.
				if (CrenoUtil.isCrenoEnabled()) {
					GarrevexOptionsCategory.addPage(new CrenoOptionsController());
				}
				//Banker
				GarrevexOptionsCategory.addPage(new ReconciliationOptionPanel());
				if (Workbench.isSvea()) {
					GarrevexOptionsCategory.addPage(new SveaOptionsController());
				}
				// Uses the instance form getInstance().isProductBought(code), whereas most other
				// checks here pass getCurrentLicense() to the static isProductBought.
				if (LicenseManager.getInstance().isProductBought("34005")) {
					GarrevexOptionsCategory.addPage(new LindorffOptionsPage());
				}
				// Report
				GarrevexOptionsCategory.addPage(new ReportSettingsOptionsPage());
				GarrevexOptionsCategory.addPage(new RepNodeCacheOptions());
				// Eleven archive, workflow and voucher pages share the single Workbench.isJcr()
				// condition. Without it, none of them is registered, while the report pages added
				// just above still are.
				if (Workbench.isJcr()) {
					GarrevexOptionsCategory.addPage(new ArchiveGeneralOptions());
					GarrevexOptionsCategory.addPage(new GeneralWorkflowOptionsPage());
					GarrevexOptionsCategory.addPage(new MyInvoiceWorkflowOptionsPage());
					GarrevexOptionsCategory.addPage(new IncomingInvoiceInterpretationSettingsOptions());
					GarrevexOptionsCategory.addPage(new ApprovalOptions());
					GarrevexOptionsCategory.addPage(new VoucherApprovalController());
					GarrevexOptionsCategory.addPage(new VoucherNameSettings());
					GarrevexOptionsCategory.addPage(new ImageAutoOpenController());
					GarrevexOptionsCategory.addPage(new ExternalViewSettingsController());
					GarrevexOptionsCategory.addPage(new PersonalApprovalSettingsPage());
					GarrevexOptionsCategory.addPage(new VoucherDataOptionsPage());
				}
				// The OCR settings page is independent of isJcr(): it only needs
				// Workbench.isOcr().
				if (Workbench.isOcr()) {
					GarrevexOptionsCategory.addPage(new OCRSettingsController());
				}

				if (Workbench.isAbo()) {
					GarrevexOptionsCategory.addPage(new AboSettingsController());
				}

				// Both pages of this group depend only on Workbench.isKasse().
				if (Workbench.isKasse()) {
					GarrevexOptionsCategory.addPage(new POSSettingsController());
					GarrevexOptionsCategory.addPage(new TPNetSettingsController());
				}

				//PDA
				GarrevexOptionsCategory.addPage(new MinTimelisteOptionsPage());
				// These PDA and logistics pages, and the two barcode pages below, are added
				// without any flag or license check.
				GarrevexOptionsCategory.addPage(new PDAInventorySettingsController());
				GarrevexOptionsCategory.addPage(new LogisticsSettingsPage());
				GarrevexOptionsCategory.addPage(new StorageStatusOptionsController());
				GarrevexOptionsCategory.addPage(new NobbOptionsPage());

				GarrevexOptionsCategory.addPage(new GTINOptionsPage());
				GarrevexOptionsCategory.addPage(new SSCCOptionsPage());

				// IReport (skal kun her til developermode)
				if (Workbench.isDeveloperMode()) {
					// Registered only when Workbench.isDeveloperMode() is true; no license code
					// can enable it.
					GarrevexOptionsCategory.addPage(new IReportOptionsController());
				}
				// Eshop integrert med api       
				if (Workbench.isDeveloperMode()
						|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014")) {
					// Added when developer mode is on or product "30014" is bought. The next three
					// blocks repeat this pattern with their own codes, so in developer mode all
					// four pages appear whatever the license holds.
					GarrevexOptionsCategory.addPage(new WooCommerceOptionPage());
				}
				if (Workbench.isDeveloperMode()
						|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30022")) {
					GarrevexOptionsCategory.addPage(new ShopifyOptionPage());
				}
				if (Workbench.isDeveloperMode()
						|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30081")) {
					GarrevexOptionsCategory.addPage(new ZentaNoOptionPage());
				}
				if (Workbench.isDeveloperMode()
						|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30019")) {
					GarrevexOptionsCategory.addPage(new CustomerCenterOptionsController());
				}
				//frakt
				if (Workbench.isDeveloperMode() || Workbench.isSpedisjon()) {
					// Needs developer mode or Workbench.isSpedisjon(); no license code is checked
					// for this page.
					GarrevexOptionsCategory.addPage(new FraktOptionPage());
				}

				// Utvikler
				GarrevexOptionsCategory.addPage(new Search2011OptionsPage());

				// Egne
				GarrevexOptionsCategory.addPage(new OrderUserSettingsPage());
				// From here to TidsbankenOptionPage, every page is added for every login, with no
				// condition.
				GarrevexOptionsCategory.addPage(new ShipmentMessageOptionsPage());

				GarrevexOptionsCategory.addPage(new EhfOptionsPage());
				GarrevexOptionsCategory.addPage(new BelmenoOptionsPage());
				GarrevexOptionsCategory.addPage(new BraBankOptionsPage());
				GarrevexOptionsCategory.addPage(new EfakturaOptions());
				GarrevexOptionsCategory.addPage(new SignTabletOptions());
				GarrevexOptionsCategory.addPage(new AlerterSettingsController());
				GarrevexOptionsCategory.addPage(new KardexOptionsPage());
				GarrevexOptionsCategory.addPage(new ImageMagicOptionsPage());
				GarrevexOptionsCategory.addPage(new HandymanOptionsPage());
				GarrevexOptionsCategory.addPage(new PrilarenOptionsPage());
				GarrevexOptionsCategory.addPage(new TidsbankenOptionPage());

				// specifikk lisens //
				if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30065")) {
					// Developer mode or product "30065" enables this page.
					GarrevexOptionsCategory.addPage(new IxviriaOptionPage());
				}

				// Added unconditionally, between the two licensed blocks.
				GarrevexOptionsCategory.addPage(new AccountingPeriodeOptionsPage());

				//Individ
				if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30017")
						|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30012")
						|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30002")
						|| Workbench.isDeveloperMode()) {
					// Any one of the three product codes, or developer mode, is enough. For
					// example, a license holding only "30002" still gets this page.
					GarrevexOptionsCategory.addPage(new IndividOptionPage());
				}

				//Vinmono
				if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30040")
						|| Workbench.isDeveloperMode()) {
					// Added for product "30040" or developer mode. The license is checked first
					// here, so developer mode is only consulted when the product is missing.
					GarrevexOptionsCategory.addPage(new VmpOptionsPage());
				}

				// These three pages are added unconditionally.
				GarrevexOptionsCategory.addPage(new SMSOptionPage());
				GarrevexOptionsCategory.addPage(new TokensOptionsPage());
				GarrevexOptionsCategory.addPage(new OCRPostMatchOptions());

				// The shortcut page is added for every user; only the agency admin page below
				// depends on the role.
				GarrevexOptionsCategory.addPage(new ShortcutOptionsPage());
				// The role is read from CurrentUserRoleManager while the worker runs, so it
				// reflects the user of this login. A non-admin gets no agency admin page until a
				// later login as an admin.
				if (RoleHelper.isAdmin(CurrentUserRoleManager.getInstance().getUser())) {
					GarrevexOptionsCategory.addPage(new AgencyAdminOptions());
				}

				// Added unconditionally, regardless of license.
				GarrevexOptionsCategory.addPage(new BankSendPaymentOptionsPage());

				// Uses a third license-check form, which takes only the product code. It is
				// checked against code "30015".
				if (LicenseManager.isProductBoughtWithCurrentLicense("30015")) {
					GarrevexOptionsCategory.addPage(new SmartdokWSOptionsPage());
				}

				// The last three pages are added unconditionally, just before the final call.
				GarrevexOptionsCategory.addPage(new AvtalegiroOptionsPage());
				GarrevexOptionsCategory.addPage(new VatTranslationOptionsPanel());
				GarrevexOptionsCategory.addPage(new CashDiscountComponent());

				// Runs as the last step on the worker thread, only after every page above has been
				// registered without an exception.
				kontroll.fixgmlintern();
				// SwingWorker<Void, ?> requires a return value; null is the only value of Void.
				return null;
			}

		};

		// Schedules doInBackground on a SwingWorker thread. A given SwingWorker instance runs at
		// most once, which is why a new one is created on each loggedIn.
		sw.execute();
	}

	/**
	 * Undoes the login setup by emptying all categories, including any that loggedIn never filled.
	 */
	@Override
	public void loggedOff(LogEvent event) {
		// Debug message matching the one at the start of the login setup.
		AlertHandler.showDebug("Options dialog configurator", "Clearer options bildet");
		// Clears every GarrevexOptionsCategory constant, not just those filled on login. This lets
		// the next login's worker rebuild the whole set of pages for a possibly different license,
		// role or client.
		for (GarrevexOptionsCategory garrevexOptionsCategory : GarrevexOptionsCategory.values()) {
			garrevexOptionsCategory.removeOptionsPages();
		}
	}

	/**
	 * Does nothing: pages stay registered until loggedOff runs.
	 */
	@Override
	public void logOffStarted(LogEvent event) {

	}

}
