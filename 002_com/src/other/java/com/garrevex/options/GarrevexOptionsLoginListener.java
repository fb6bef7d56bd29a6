/*
 * Builds the set of settings pages when a user logs in and clears it again when the user logs off.
 * On login it first copies the free-text search flag from the database settings into the
 * workbench. It then hands newly built page objects to GarrevexOptionsCategory.addPage, one call
 * at a time. Many of those calls depend on a workbench mode, a bought license product code,
 * developer mode or the admin role. On log off it calls removeOptionsPages on every
 * GarrevexOptionsCategory constant, so each login starts again from whatever loggedIn adds. The
 * two "started" callbacks do nothing.
 */
package com.garrevex.options;

import com.velreza.ui.options.HandymanOptionsPage;
import com.prilaren.ui.options.PrilarenOptionsPage;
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
import com.garrevex.olfi.modules.varer.nobb.options.NobbOptionsPage;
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
import com.garrevex.svea.options.SveaOptionsController;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptions;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.IncomingInvoiceInterpretationSettingsOptions;

/**
 * Login lifecycle listener with no fields of its own. Pages are registered and removed only
 * through static calls on GarrevexOptionsCategory. loggedIn and loggedOff are the matching pair
 * that fill and empty the categories.
 */
public class GarrevexOptionsLoginListener implements LogListener {

  /**
   * Every mode, license and role check is evaluated here at login time. A change to a license or
   * mode therefore shows up in the page set only after the next login runs this method again. The
   * pages are handed over in the order of these calls, and every page object is created anew on
   * each login.
   */
  @Override
  public void loggedIn(LogEvent event) {

    // Sets the workbench free-search flag on every login, before any page is registered. The value
    // is read from the static setting on DatabaseSettingsController, not from the
    // DatabaseSettingsController page created further down.
    Workbench.setFreesearch(DatabaseSettingsController.isUseFreeTextSearch());
    // Writes a debug alert that marks the start of page setup, paired with the one written in
    // loggedOff.
    AlertHandler.showDebug("Options dialog configurator", "Setter opp options bildet");
    //GENERAL
    GarrevexOptionsCategory.addPage(new ClientSettingsWelcomePage());
    GarrevexOptionsCategory.addPage(new SecurityPage());
    GarrevexOptionsCategory.addPage(new UserGeneralSettingsController());
    GarrevexOptionsCategory.addPage(new SearchOptionsController());
    GarrevexOptionsCategory.addPage(new DatabaseSettingsController());

    GarrevexOptionsCategory.addPage(new MyEmailOptionsPage());

    GarrevexOptionsCategory.addPage(new EngineChooserController());

    GarrevexOptionsCategory.addPage(new InnkjopSettingsController());
    GarrevexOptionsCategory.addPage(new MyBookkeepingOptionsController());
    GarrevexOptionsCategory.addPage(new ClientBookkeepingOptionsController());
    // The Altinn page is added only when the workbench reports Eniro mode.
    if (Workbench.isEniro()) {
      GarrevexOptionsCategory.addPage(new AltinnOptionsPage());
         }
    GarrevexOptionsCategory.addPage(new InventoryController());
    
    GarrevexOptionsCategory.addPage(new HoursSettingsController());
    // Both Android hours pages depend on the same Eniro check, so they are always added or skipped
    // together.
    if (Workbench.isEniro()) {
        GarrevexOptionsCategory.addPage(new AndroidHoursSettingsMainController());
        GarrevexOptionsCategory.addPage(new AndroidHoursSyncSettingsMainController());
    }
    
    GarrevexOptionsCategory.addPage(new OrderVisualController());
    GarrevexOptionsCategory.addPage(new OrderCollectingController());
        if (Workbench.isEniro()) {
        }
 
        // In project mode this adds ProjectOptionsPage, and the condition below then also adds
        // both asset pages.
        if(Workbench.isProsjekt()) {
            GarrevexOptionsCategory.addPage(new ProjectOptionsPage());
        }
        // Either project mode or product code "30010" on the current license is enough. For
        // example, a non-project workbench whose license includes 30010 gets both asset pages but
        // not ProjectOptionsPage. Because || short-circuits, the license lookup runs only when
        // project mode is false.
        if (
        	Workbench.isProsjekt() || 
        	LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30010")
        ) {
        	GarrevexOptionsCategory.addPage(new AssetDeprecationOptionPage());
        	GarrevexOptionsCategory.addPage(new AssetRentOptionPage());
        }
        
      
        
        // The customer options page is added for every user, whatever the mode or license.
        GarrevexOptionsCategory.addPage(new CustomerOptions());
        
        
        // The Creno page depends on CrenoUtil rather than on a workbench mode or license code.
        if(CrenoUtil.isCrenoEnabled()) {
        	GarrevexOptionsCategory.addPage(new CrenoOptionsController());
        }
    
          // The Svea page is added only when the workbench reports Svea mode.
          if (Workbench.isSvea()) {
              GarrevexOptionsCategory.addPage(new SveaOptionsController());
          }
          
          
        // This uses the instance form of the license check on the manager itself. Most other
        // checks in this method pass getCurrentLicense() to the static isProductBought instead.
        if (LicenseManager.getInstance().isProductBought("34005")) {
          GarrevexOptionsCategory.addPage(new LindorffOptionsPage());
         
        }
         // The report settings and report node cache pages are added unconditionally.
         GarrevexOptionsCategory.addPage(new ReportSettingsOptionsPage());
         GarrevexOptionsCategory.addPage(new RepNodeCacheOptions());

        // JCR mode gates eleven pages as one block: archive, incoming-invoice workflow, approval,
        // voucher, image and external view settings. Without JCR none of them is registered.
        if (Workbench.isJcr()){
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
        // The OCR settings page depends only on OCR mode, independent of the JCR block above.
        if (Workbench.isOcr()){
            GarrevexOptionsCategory.addPage(new OCRSettingsController());
        }
        // The subscription settings page is added only when Abo mode is on.
        if (Workbench.isAbo()){
            GarrevexOptionsCategory.addPage(new AboSettingsController());
        }
        // Kasse mode adds both point-of-sale pages together.
        if (Workbench.isKasse()){
            GarrevexOptionsCategory.addPage(new POSSettingsController());
            GarrevexOptionsCategory.addPage(new TPNetSettingsController());
        }
        // From here to SSCCOptionsPage, the hours, PDA inventory, logistics, storage status and
        // article code pages are added with no condition.
        GarrevexOptionsCategory.addPage(new MinTimelisteOptionsPage());
        GarrevexOptionsCategory.addPage(new PDAInventorySettingsController());
        GarrevexOptionsCategory.addPage(new LogisticsSettingsPage());
        GarrevexOptionsCategory.addPage(new StorageStatusOptionsController());
        GarrevexOptionsCategory.addPage(new NobbOptionsPage());
        GarrevexOptionsCategory.addPage(new GTINOptionsPage());
        GarrevexOptionsCategory.addPage(new SSCCOptionsPage());
        // The IReport page is reachable only in developer mode, with no license alternative.
        if (Workbench.isDeveloperMode()) {
          GarrevexOptionsCategory.addPage(new IReportOptionsController());
        }
        // Developer mode or product code "30014" adds the WooCommerce page. Developer mode is
        // tested first, so the license is not consulted when it is on.
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014")) {
            GarrevexOptionsCategory.addPage(new WooCommerceOptionPage());
        }
        
        // Here the order is reversed from the check above. The license lookup for "30040" always
        // runs, and developer mode is checked only if that product is not found.
        if(LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30040") || Workbench.isDeveloperMode()) {
            GarrevexOptionsCategory.addPage(new VmpOptionsPage());
        }
        // The freight page appears in developer mode or in Spedisjon mode.
        if(Workbench.isDeveloperMode() || Workbench.isSpedisjon()) {
        	GarrevexOptionsCategory.addPage(new FraktOptionPage());
        }
        // A run of pages that are added for every user, whatever the mode or license.
        GarrevexOptionsCategory.addPage(new Search2011OptionsPage());
         GarrevexOptionsCategory.addPage(new OrderUserSettingsPage());
        GarrevexOptionsCategory.addPage(new ShipmentMessageOptionsPage());

        GarrevexOptionsCategory.addPage(new EhfOptionsPage());
        GarrevexOptionsCategory.addPage(new BelmenoOptionsPage());
        GarrevexOptionsCategory.addPage(new SignTabletOptions());
        GarrevexOptionsCategory.addPage(new AlerterSettingsController());
        GarrevexOptionsCategory.addPage(new KardexOptionsPage());

        GarrevexOptionsCategory.addPage(new ImageMagicOptionsPage());
		GarrevexOptionsCategory.addPage(new HandymanOptionsPage());
        GarrevexOptionsCategory.addPage(new PrilarenOptionsPage());
        GarrevexOptionsCategory.addPage(new AccountingPeriodeOptionsPage());

		// Any one of three product codes, or developer mode, adds the individ page. With a license
		// holding only 30002, the first two lookups return false, the third returns true, and
		// developer mode is never evaluated.
		if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30017")
					|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30012")
					|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30002")
					|| Workbench.isDeveloperMode()) {
            GarrevexOptionsCategory.addPage(new IndividOptionPage());
        }

    // E-invoice, SMS, token, OCR post-match and shortcut pages follow with no condition.
    GarrevexOptionsCategory.addPage(new EfakturaOptions());
    GarrevexOptionsCategory.addPage(new SMSOptionPage());
    
    GarrevexOptionsCategory.addPage(new TokensOptionsPage());
    
    GarrevexOptionsCategory.addPage(new OCRPostMatchOptions());
    GarrevexOptionsCategory.addPage(new ShortcutOptionsPage());
    
    // The agency admin page depends on the role of the user held by CurrentUserRoleManager, not on
    // a license. Users who are not admins never see it.
    if(RoleHelper.isAdmin(CurrentUserRoleManager.getInstance().getUser())){
      GarrevexOptionsCategory.addPage(new AgencyAdminOptions());
    }
    
    GarrevexOptionsCategory.addPage(new BankSendPaymentOptionsPage());
    
    // This is a third form of license check, taking only the product code and using the current
    // license internally.
    if(LicenseManager.isProductBoughtWithCurrentLicense("30015")) {
      GarrevexOptionsCategory.addPage(new SmartdokWSOptionsPage());
    }
    
    GarrevexOptionsCategory.addPage(new AvtalegiroOptionsPage());
    GarrevexOptionsCategory.addPage(new VatTranslationOptionsPanel());
    GarrevexOptionsCategory.addPage(new CashDiscountComponent());
    
    // This is called last, after every page has been handed to the categories, once per login.
    kontroll.fixgmlintern();
  }

  /**
   * No work is done before login completes; pages are built only in loggedIn.
   */
  @Override
  public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
  }

  /**
   * Undoes loggedIn by emptying the categories, so the next login registers a fresh page set for
   * whichever user logs in.
   */
  @Override
  public void loggedOff(LogEvent event) {
    AlertHandler.showDebug("Options dialog configurator","Clearer options bildet");
    // values() returns every GarrevexOptionsCategory constant. The loop therefore clears all
    // categories, including any that loggedIn left without pages under the current modes.
    GarrevexOptionsCategory[] values = GarrevexOptionsCategory.values();
    for (GarrevexOptionsCategory value : values) {
      value.removeOptionsPages();
    }
  }

  /**
   * Pages stay registered until loggedOff itself runs; nothing is removed when log off merely
   * starts.
   */
  @Override
  public void logOffStarted(LogEvent event) {
  }

}
