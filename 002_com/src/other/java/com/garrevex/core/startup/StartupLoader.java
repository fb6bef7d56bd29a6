/*
 * Sets up the process-wide state that later logins and the UI depend on. startup() fills shared
 * static registries in a fixed order: config and property stores, file path stores, alerters,
 * login listeners, comparators, converters, Swing defaults, and report and PDF library settings.
 * Its finally block runs license validation and Java version logging even when an earlier step
 * throws. Many UI and client steps are skipped when Workbench.isServer() is true, and the license
 * check returns at once in that mode. Swing work is queued on the event thread, while PDF warm-up,
 * license refresh and version logging run on their own threads.
 */
package com.garrevex.core.startup;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.TableUtils;
import com.standbysoft.component.util.swing.JComboBoxExt;
import com.standbysoft.component.util.swing.WindowsComboBoxUIExt;
import com.garrevex.cms.cache.RepNodeCache;
import com.garrevex.cms.cache.RepNodeCacheManager;
import com.garrevex.cms.cache.options.RepNodeCacheOptions;
import com.garrevex.cms.init.CMSLoginListener;
import com.garrevex.cms.viewers.viewers.ViewerBooter;
import com.garrevex.config.ConfigCache;
import com.garrevex.config.ConfigStoreImplementation;
import com.garrevex.config.PropertyStoreImplementation;
import com.garrevex.core.ApplicationTitleManager;
import com.garrevex.core.DefaultGlobalKeyListener;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.client.MachineInformation;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.license.LicenseLogger;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.usercheck.UserCheckLoginListener;
import com.garrevex.core.menu.optionhandler.OptionsHandlerInstaller;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.core.shortcut.intent.IntentManager;
import com.garrevex.core.system.MachineInformationBuilder;
import com.garrevex.core.system.GarrevexVersionLogger;
import com.garrevex.core.system.loginoutlisteners.CompanyInformationBuilder;
import com.garrevex.core.system.loginoutlisteners.GoogleLoggerBuilder;
import com.garrevex.core.system.loginoutlisteners.LicenseDescriptorBuilder;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.search.search2011.Searchers;
import com.garrevex.db.ResourceLockerLogListener;
import com.garrevex.db.SetKundeEANNRDefaultValue;
import com.garrevex.db.TablePersistanceStorer;
import com.garrevex.db.jData;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.engine.EngineManager;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.table.api.pdfprinter.PDFPrinter;
import com.garrevex.gui.tips.TipDialog;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.license.exceptions.InvalidLicenseException;
import com.garrevex.olfi.modules.addressbook.EmailLogListener;
import com.garrevex.olfi.modules.agency.core.AgencyLogListener;
import com.garrevex.olfi.modules.agency.login.AgencyClientLoginFWInstaller;
import com.garrevex.olfi.modules.agency.login.AgencyProjectTypeConverterLoginListener;
import com.garrevex.olfi.modules.agency.maintenance.AgencyProjectSystemTypeFix;
import com.garrevex.olfi.modules.budget.BudgetForingFixer;
import com.garrevex.olfi.modules.commonroutines.CommonRoutinesLoginListener;
import com.garrevex.olfi.modules.crm.ui.entryviewer.CRMEntryViewerManager;
import com.garrevex.olfi.modules.export.forsendelse.RunAutoJobsQueue;
import com.garrevex.olfi.modules.export.forsendelse.modules.LoginShipmentJobAlerter;
import com.garrevex.olfi.modules.imports.AutofaktImportHandler;
import com.garrevex.olfi.modules.myarea.MyAreaLoginListener;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtilConverterLoginListener;
import com.garrevex.olfi.modules.project.repair.ProjectCostFeb2013LoginListener;
import com.garrevex.olfi.modules.project.structure.ActivitySectionLoginUUIDGenerator;
import com.garrevex.olfi.modules.project.util.ForsendelseFixer;
import com.garrevex.olfi.modules.project.util.OrgBudgetNumbersConverter;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeLogListener;
import com.garrevex.olfi.modules.report.signtablet.SignTabletOptions;
import com.garrevex.olfi.modules.ssbreporting.ProjectSSBCodeConverter;
import com.garrevex.olfi.modules.table.TablePropertiesImplementation;
import com.garrevex.olfi.modules.timer.android.AndroidHoursCachedRepository;
import com.garrevex.olfi.modules.user.userimage.CachedImageProvider;
import com.garrevex.olfi.modules.varer.fastpris.time.FromToDateFixer;
import com.garrevex.olfi.modules.varer.nobb.options.NobbUserInstaller;
import com.garrevex.olfi.modules.varer.ordering.StorageMaxMin30Converter;
import com.garrevex.olfi.modules.varer.trelast.utils.PackageIdBrokerCreator;
import com.garrevex.olfi.modules.varer.unit.UnitInstaller;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.olfi.services.DbVerisonChangedAlert;
import com.garrevex.olfi.services.RegistryInUseService;
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.filepathmanager.ComputerFilePathStore;
import com.garrevex.olfi.services.filepathmanager.DefaultFilePathStore;
import com.garrevex.olfi.services.filepathmanager.NetworkFilePathStore;
import com.garrevex.olfi.services.hintservice.HintService;
import com.garrevex.olfi.services.hintservice.loginhints.LoginHintsLoginListener;
import com.garrevex.olfi.services.loginlogger.GarrevexLoginLogger;
import com.garrevex.olfi.services.loginscheduler.LoginScheduler;
import com.garrevex.olfi.services.maintenance.AddDefaultMeldingsType;
import com.garrevex.olfi.services.maintenance.ApprovalExportedFieldIntroducedFix;
import com.garrevex.olfi.services.maintenance.ConvertAgencyProjectsToCorrectContract;
import com.garrevex.olfi.services.maintenance.CountryCodeMaintenance;
import com.garrevex.olfi.services.maintenance.DeleteEmptyBankAccounts;
import com.garrevex.olfi.services.maintenance.EhfUnitRepairer;
import com.garrevex.olfi.services.maintenance.FWCustomerIdFix;
import com.garrevex.olfi.services.maintenance.HandymanDelayUnsignedFix;
import com.garrevex.olfi.services.maintenance.July2015OrderSumFixer;
import com.garrevex.olfi.services.maintenance.MaintenanceLoginListener;
import com.garrevex.olfi.services.maintenance.OcrKoClearer;
import com.garrevex.olfi.services.maintenance.OcrtransregelFix2016;
import com.garrevex.olfi.services.maintenance.OldMySqlAlerter;
import com.garrevex.olfi.services.maintenance.OptimalizationOfTables;
import com.garrevex.olfi.services.maintenance.OrderEventFixer;
import com.garrevex.olfi.services.maintenance.OrderLockGenerator;
import com.garrevex.olfi.services.maintenance.PassivCustomerChangedDateFixJan2017;
import com.garrevex.olfi.services.maintenance.PortalChangedDateKontoPosterFix;
import com.garrevex.olfi.services.maintenance.PortalConversion35;
import com.garrevex.olfi.services.maintenance.RemoveForeignReferenceOnOldHours;
import com.garrevex.olfi.services.maintenance.RenameSaft212223;
import com.garrevex.olfi.services.maintenance.SendMaiValutaError;
import com.garrevex.olfi.services.maintenance.SeptVATCodeFix;
import com.garrevex.olfi.services.maintenance.SupplierUUID2016Fix;
import com.garrevex.olfi.services.maintenance.TableRepair;
import com.garrevex.olfi.services.maintenance.Vat32018;
import com.garrevex.olfi.services.maintenance.WFPeriodisationInitalizer35;
import com.garrevex.olfi.services.maintenance.ZeroReskoPostsDec2014BugReporter;
import com.garrevex.olfi.services.maintenance.accounting.MVATreatment25ToVATCode7;
import com.garrevex.olfi.services.maintenance.workflow.PopulateVAT1111Workflow;
import com.garrevex.olfi.services.pdfprinter.DefaultPDFTableGenerator;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.memory.MemoryWarningLoginListener;
import com.garrevex.options.GarrevexOptionsLoginListener;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.role.CurrentUserRoleManager;
import com.garrevex.role.roles.RoleInstaller;
import com.garrevex.systemevents.backup.BackupEventHandler;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;
import com.garrevex.tips.TipUtil;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.options.general.mine.OCREngineStopper;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.ApprovalStatusFixer;
import com.garrevex.workflow.misc.Convert35to36;

import eu.brimezo.outbound.client.EHFSchemaValidator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRPropertiesUtil;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;

/**
 * Holds only static members; startup() calls the private helpers in a fixed order, and initLF() is
 * also public.
 */
@SuppressWarnings("unused")
public class StartupLoader {

    /**
     * Set to true only after every step in the try block of startup() up to initLF() has run
     * without throwing; it is set before the JavaFX and sign-tablet steps, so it can already be
     * true when a later step in the block throws.
     */
    public static boolean startupComplete = false;
    /**
     * Kept in static fields so these loggers, and the OFF level set on them in startup(), are not
     * lost; java.util.logging holds only weak references to named loggers, so a logger fetched and
     * dropped could be collected and come back at its default level.
     */
    final static Logger lLogger = Logger.getLogger("net.sf.jasperreports");
    final static Logger bLogger = Logger.getLogger("org.apache.commons.beanutils");
    final static Logger dLogger = Logger.getLogger("org.apache.commons.digester");

    public static void startup() {
        if (!Workbench.isServer()) {
            // Read only on clients, and only when the property is present; Boolean.parseBoolean
            // turns any value other than a case-insensitive "true" into false, so
            // -DtestOnBorrowDisabled=yes stores false in the override flag.
            String test = System.getProperty("testOnBorrowDisabled");
            if (test != null) {
                UserGeneralSettingsController.dbTypeOverridenFromProperties = Boolean.parseBoolean(test);
            }
        }
        // If any step in this block throws, the remaining steps are skipped and the finally block
        // still validates the license and logs the Java version. The exception then propagates, so
        // the PDF warm-up thread, the GC timer and the default mail server below are never set up.
        try {

            // This is the first login listener registered by startup(); the rest are added further
            // down and in initializeLogListeners.
            LogEventHandler.instance.addLogListener(LoginScheduler.getInstance());

            AlertHandler.showDebug("SystemProperties", "DeveloperMode:\n" + Workbench.isDeveloperMode());

            if (!Workbench.isServer()) {
                // Routes client key events through the shared dispatcher. The default listener is
                // also stored in the system properties map under defaultGlobalKeyListener, so
                // other code can fetch this same instance without a reference to this class.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(GlobalKeyEventDispatcher.getInstance());
                DefaultGlobalKeyListener defaultGlobalKeyListener = new DefaultGlobalKeyListener();
                System.getProperties().put("defaultGlobalKeyListener", defaultGlobalKeyListener);
                GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(defaultGlobalKeyListener);

                ViewerBooter.boot();
            }

            if (!Workbench.isServer()) {
                // The return value is discarded; the call is made for its effect of making
                // JOptionPane set up the shared owner frame it uses for dialogs opened without a
                // parent component.
                JOptionPane.getRootFrame();
            }

            // Registers the null-default BeanUtils converters before any config, login or table
            // code can run a bean conversion.
            initializeBeanUtilConverters();

            System.getProperties().put("org.icepdf.core.scaleImages", "false");
            System.getProperties().put("org.icepdf.core.imageProxy", "false");

            // These icepdf viewer settings are plain system properties, so they are stored as
            // strings: image scaling and the image proxy are turned off, and the image pool is
            // capped at three.
            System.getProperties().put("org.icepdf.core.views.imagePoolSize", "3");

            SystemProperties.setDeveloperMode(Workbench.isDeveloperMode());

            // Timing starts here and ends at the print after the node cache is set up, so it
            // covers the config stores through the cache but not initLF, the license check or the
            // background threads.
            long start = System.currentTimeMillis();

            // Two config stores with different roots are installed, one primary and one alternate.
            // The property store is kept in a local because it is also registered as a login
            // listener below.
            ConfigManager.setConfigStore(new ConfigStoreImplementation("/ziriusconfig"));
            ConfigManager.setConfigStoreAlternate(new ConfigStoreImplementation("/objectconfig"));
            PropertyStoreImplementation propertyStoreImplementation = new PropertyStoreImplementation();
            ConfigManager.setPropertyStore(propertyStoreImplementation);

            LogEventHandler.instance.addLogListener(new LogListener() {
                @Override
                public void loggedIn(LogEvent event) {
                    // On each login this reads the current schema name with MySQL's DATABASE()
                    // function and stores it in SystemProperties. The result column is labelled
                    // DATABASE(), which is why that is the key passed to getPropertyString. With
                    // no row the stored name is left unchanged, and the handle is closed in
                    // finally even when the query throws.
                    jData jd = new jData();
                    try {
                        jd.query("select DATABASE()");
                        if (jd.gotoFirst()) {
                            SystemProperties.setDatabaseName(jd.getPropertyString("DATABASE()"));
                        }
                    } finally {
                        jd.close();
                    }

                }

                @Override
                public void loggedOff(LogEvent event) {
                }

                @Override
                public void loginStarted(LogEvent event, ProgressRunnable runnable) {
                }

                @Override
                public void logOffStarted(LogEvent event) {
                }
            });
            // The property store is registered after the database-name listener, so it also
            // receives login and logoff events.
            LogEventHandler.instance.addLogListener(propertyStoreImplementation);
            // Table property persistence is wired in here, next to the config and property stores
            // in ConfigManager.
            ConfigManager.setTableProperties(new TablePropertiesImplementation());

            FilePathManager.setComputerStore(new ComputerFilePathStore());
            FilePathManager.setClientStore(new DefaultFilePathStore(false, true));
            FilePathManager.setUserStore(new DefaultFilePathStore(true, true));

            // Network paths use the database-backed store only when
            // -DnetworkFilePathStore=database is given, in any letter case. Otherwise the network
            // store is the very same object as the computer store, so a path saved through either
            // one is seen by both.
            if ("database".equalsIgnoreCase(System.getProperty("networkFilePathStore"))) {
                FilePathManager.setNetworkStore(new NetworkFilePathStore());
            } else {
                FilePathManager.setNetworkStore(FilePathManager.getComputerStore());
            }

            // Called only to create the backup event singleton; the returned instance is not kept.
            BackupEventHandler.getInstance();

            // On clients, initializeLogListeners registers a separate instance of this alerter
            // class as a login listener, so the two objects do not share instance fields.
            AlertHandler.addAlerter(new GarrevexAlerter());

            AlertHandler.showDebug("ServerList", "Clearing duplicate server entries");
            // Runs before any login, so duplicate server entries are removed before the login
            // screen can list them.
            ServerUtil.deleteDuplicateEntries();

            SystemProperties.setMainFrame(Workbench.getMainFrame());

            DefaultJasperReportsContext jRContext = DefaultJasperReportsContext.getInstance();
            // These properties go into the shared Jasper Reports context, so they apply to every
            // report filled or exported afterwards in this JVM. Missing AWT fonts are ignored, PDF
            // fonts are embedded with Cp1252 encoding, and an exclusion rule is set for the
            // TransparentImage key in PDF export.
            JRPropertiesUtil.getInstance(jRContext).setProperty("net.sf.jasperreports.awt.ignore.missing.font", "true");
            JRPropertiesUtil.getInstance(jRContext).setProperty("net.sf.jasperreports.default.pdf.embedded", "true");
            JRPropertiesUtil.getInstance(jRContext).setProperty("net.sf.jasperreports.export.pdf.exclude.key.TransparentImage", "");
            JRPropertiesUtil.getInstance(jRContext).setProperty("net.sf.jasperreports.default.pdf.encoding", "Cp1252");

            JRPropertiesUtil.getInstance(jRContext).setProperty("net.sf.jasperreports.default.pdf.font.name", "fonts/Helvetica/HELR45W.ttf");// changing pdf font
            try {
                // Turns off all output from the Jasper Reports, BeanUtils and Digester loggers;
                // any exception while changing a level is ignored so startup carries on.
                lLogger.setLevel(Level.OFF);
                bLogger.setLevel(Level.OFF);
                dLogger.setLevel(Level.OFF);
            } catch (Exception e) {
            }

            // Replaces the global Swing LayoutStyle, which GroupLayout asks for automatic gaps.
            // RELATED placements get 2 pixels, UNRELATED and any other placement such as INDENT
            // get 4, and container edges get 4 whatever the component or side. For example, a
            // label and its field laid out as RELATED end up 2 pixels apart.
            LayoutStyle.setInstance(new LayoutStyle() {
                @Override
                public int getPreferredGap(JComponent c1, JComponent c2, LayoutStyle.ComponentPlacement type,
                        int position, Container parent) {
                    if (type == LayoutStyle.ComponentPlacement.RELATED) {
                        return 2;
                    } else if (type == LayoutStyle.ComponentPlacement.UNRELATED) {
                        return 4;
                    }
                    return 4;
                }

                @Override
                public int getContainerGap(JComponent component, int position, Container parent) {
                    return 4;
                }
            });

            // Login listeners are registered before machine information and managers are built;
            // none of them run until a login event is raised elsewhere.
            initializeLogListeners();

            // Machine information is built here, stored globally, and then written as XML to the
            // debug alert output.
            MachineInformation info = MachineInformationBuilder.getMachineInformation();
            AlertHandler.showDebug("MachineInformation", "Built machine information");

            SystemProperties.setMachineInformation(info);

            AlertHandler.showDebug("MachineInformation", new CleanXMLBeanMapper().writeXML(info));

            // Disabled combo box text and inactive text field text are drawn dark gray. These keys
            // go through UIManager, while initLF later writes its colours straight into the
            // UIDefaults table.
            UIManager.put("ComboBox.disabledForeground", Color.DARK_GRAY);
            UIManager.put("TextField.inactiveForeground", Color.DARK_GRAY);

            // Comparators, converters, renderers and editors are registered before the tip check,
            // the title refresh and the options handlers that follow.
            initializeManagers();
            initializeTips();

            ApplicationTitleManager.updateApplicationTitle();

            OptionsHandlerInstaller.addOptionsHandlers();

            // Two incoming-invoice import formats are installed, the EHF importer first.
            InvoiceWorkflowUtil.installImportFormatHandler(new EhfImporter());
            InvoiceWorkflowUtil.installImportFormatHandler(new AutofaktImportHandler());

            // Locale and VM properties are set after listeners, managers and tips, and before the
            // node cache and the look-and-feel defaults.
            setVMSettings();

            try {
                // Builds the repository node cache from its options: storage path, size limit in
                // bytes, and whether temporary storage is used. Any failure is printed and startup
                // continues without setting a cache here.
                RepNodeCacheManager.setNodeCache(new RepNodeCache(new File(RepNodeCacheOptions.getTemporaryStoragePath()),
                        RepNodeCacheOptions.getTemporaryStorageSizeInBytes(),
                        RepNodeCacheOptions.isUseTemporaryStorage()));
            } catch (Exception e) {
                System.err.println("Repnode cache kunne ikke startes!");
                e.printStackTrace();
            }
            // On a server the cache object stays installed, but cache use is turned off.
            if (Workbench.isServer()) {
                RepNodeCacheManager.getNodeCache().setUseCache(false);
            }

            // Prints the elapsed time since start; for example, a start of 1000 and a current time
            // of 1850 prints 850 ms.
            System.out.println("startup finshed in " + (System.currentTimeMillis() - start) + " ms");

            // Runs after setVMSettings, so the Norwegian default locale is already in place when
            // the look-and-feel defaults are written.
            initLF();

            startupComplete = true;

            // Sets the remote endpoint the EHF schema validator client calls.
            EHFSchemaValidator.setClientUrl("https://ap.vendor.example/EHF-Validator-2.0");

            if (!Workbench.isServer()) {
            }

            if (UiUtils.isJavaFxAvailable()) {
                try {
                    // Keeps the JavaFX runtime alive after its last window closes, so JavaFX
                    // content can be shown again later. It is tried only when JavaFX is available,
                    // and any failure is printed and ignored.
                    Platform.setImplicitExit(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!Workbench.isServer()) {
                // On clients this loads the sign-tablet library; an exception here propagates
                // after the finally block even though startupComplete is already true.
                SignTabletOptions.initalizeThirdpartyLibrary();
            }
        } finally {
            // Runs whether or not the try block completed, so license checking and Java version
            // logging happen even after a failed startup.
            System.out.println("Skal starte lisensvalidering n\u00e5!");

            validateLicense();

            logJavaVersion();
        }

        // Background PDF warm-up: after a 500 ms pause it converts a bundled test PDF to TIFF and
        // discards the result. Any failure is only logged at SEVERE and has no other effect on
        // startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    System.err.println("initalizing pdf engine");
                    byte[] testpdf = ResourceManager.readBytesFromFile("resources/init/testpdf.pdf");
                    ImageUtil.convertPdfToTiff(testpdf);
                    System.err.println("pdfEngine initalized");
                } catch (Exception ex) {
                    Logger.getLogger(StartupLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }, "pdfInit").start();

        // Optional periodic forced GC, enabled only by the system property useGarrevexActiveGC=true.
        // The interval comes from garrevexGCThreadIntervalSec; a missing or unparsable value falls
        // back to 60 seconds.
        if (Boolean.parseBoolean(System.getProperty("useGarrevexActiveGC"))) {
            System.err.println("- using useGarrevexActiveGC thread");
            int sec;
            try {
                // A missing property makes parseInt(null) throw NumberFormatException, as does a
                // non-number such as 30s; both cases land in the catch and use 60.
                sec = Integer.parseInt(System.getProperty("garrevexGCThreadIntervalSec"));
            } catch (Exception e) {
                sec = 60;// default
                System.err.println(e.toString() + ": defaulting to " + sec + " sec");
            }
            // Zero, negative values and 1 to 9 all fall back to 60, not to 10; for example, 5
            // becomes 60 while 10 and 45 are kept.
            if (sec < 10) {
                sec = 60;
                System.err.println("garrevexGCThreadIntervalSec can not be less than 10: defaulting to " + sec + " sec");
            }
            System.err.println("- GarrevexActiveGC thread interval = " + sec);
            // new Timer() runs its task on a non-daemon thread. The first gc runs after one
            // interval and then again every interval; for example, sec = 30 gives a 30000 ms delay
            // and period.
            Timer time = new Timer();
            time.schedule(new TimerTask() {

                @Override
                public void run() {
                    System.err.println(" - GarrevexActiveGCThread: System.gc();");
                    System.gc();
                }
            }, sec * 1000, sec * 1000);
        }
        // Reached only when the try block finished without an exception; sets the default server
        // used to send mail from the client.
        SendMailFromGarrevexClient.defaultServer = "http://mailservice.vendor.example/SendMail/";
    }

    /**
     * Adds login listeners in a fixed order to the shared LogEventHandler, some as singletons from
     * getInstance() or instance and the rest as new objects. Listeners inside the
     * !Workbench.isServer() blocks are registered only on clients; all others are registered in
     * both modes.
     */
    private static void initializeLogListeners() {
        System.out.println("initializeLogListeners()");

        LogEventHandler.instance.addLogListener(ConfigCache.instance);
        // The login logger is added right after the config cache, ahead of the CMS, email and
        // company and license descriptor listeners.
        LogEventHandler.instance.addLogListener(new GarrevexLoginLogger());

        LogEventHandler.instance.addLogListener(new CMSLoginListener());
        LogEventHandler.instance.addLogListener(new EmailLogListener());
        LogEventHandler.instance.addLogListener(new CompanyInformationBuilder());
        LogEventHandler.instance.addLogListener(new LicenseDescriptorBuilder());

        if (!Workbench.isServer()) {

            // Role installation and tracking of the current user's role are registered on clients
            // only.
            LogEventHandler.instance.addLogListener(RoleInstaller.getInstance());
            LogEventHandler.instance.addLogListener(CurrentUserRoleManager.getInstance());
        }

        LogEventHandler.instance.addLogListener(new GarrevexOptionsLoginListener());

        LogEventHandler.instance.addLogListener(new RecordNameUtil());

        LogEventHandler.instance.addLogListener(AndroidHoursCachedRepository.getInstance());

        LogEventHandler.instance.addLogListener(new GoogleLoggerBuilder());

        LogEventHandler.instance.addLogListener(new ActivitySectionLoginUUIDGenerator());

        if (!Workbench.isServer()) {
            LogEventHandler.instance.addLogListener(new CommonRoutinesLoginListener());
            LogEventHandler.instance.addLogListener(new FromToDateFixer());
            LogEventHandler.instance.addLogListener(EngineManager.instance);
            // This is a second instance of the alerter class; the one created in startup() goes to
            // AlertHandler, and this one goes to the login handler.
            LogEventHandler.instance.addLogListener(new GarrevexAlerter());
            LogEventHandler.instance.addLogListener(new RunAutoJobsQueue());
            LogEventHandler.instance.addLogListener(new Searchers());
            LogEventHandler.instance.addLogListener(new ShortcutUtil());
            LogEventHandler.instance.addLogListener(new LicenseLogger());
            LogEventHandler.getInstance().addLogListener(HintService.getInstance());

            LogEventHandler.getInstance().addLogListener(new TablePersistanceStorer());
        }
        // From here on, listeners outside the guarded blocks are registered for both servers and
        // clients.
        LogEventHandler.instance.addLogListener(new ProjectSSBCodeConverter());
        LogEventHandler.instance.addLogListener(new StorageMaxMin30Converter());
        LogEventHandler.instance.addLogListener(new NobbUserInstaller());
        LogEventHandler.instance.addLogListener(new OrgBudgetNumbersConverter());
        LogEventHandler.instance.addLogListener(new MemoryWarningLoginListener());
        LogEventHandler.instance.addLogListener(new ApprovalStatusFixer());
        LogEventHandler.instance.addLogListener(new PackageIdBrokerCreator());

        LogEventHandler.instance.addLogListener(new UserCheckLoginListener());
        LogEventHandler.instance.addLogListener(new ProjectCostFeb2013LoginListener());
        LogEventHandler.instance.addLogListener(new MaintenanceLoginListener());
        LogEventHandler.instance.addLogListener(RegistryInUseService.getInstance());
        // CommonLoginListener has no import, so it is a class in this same package.
        LogEventHandler.instance.addLogListener(new CommonLoginListener());
        LogEventHandler.instance.addLogListener(new ForsendelseFixer());

        if (!Workbench.isServer()) {

            // These three table and database-version listeners are registered on clients only.
            LogEventHandler.instance.addLogListener(new OptimalizationOfTables());
            LogEventHandler.instance.addLogListener(new OldMySqlAlerter());
            LogEventHandler.instance.addLogListener(new TableRepair());
        }
        LogEventHandler.instance.addLogListener(new OrderLockGenerator());
        LogEventHandler.instance.addLogListener(new LoginHintsLoginListener());
        LogEventHandler.instance.addLogListener(new AttachmentUtilConverterLoginListener());
        LogEventHandler.instance.addLogListener(new ResourceLockerLogListener());
        LogEventHandler.instance.addLogListener(new AvvikendeLogListener());
        LogEventHandler.instance.addLogListener(new SetKundeEANNRDefaultValue());
        LogEventHandler.instance.addLogListener(new BudgetForingFixer());

        if (!Workbench.isServer()) {
            // The intent manager is registered only on clients, like the shortcut listener above.
            LogEventHandler.instance.addLogListener(IntentManager.getInstance());
        }

        LogEventHandler.instance.addLogListener(new OcrKoClearer());
        LogEventHandler.instance.addLogListener(new ZeroReskoPostsDec2014BugReporter());
        LogEventHandler.instance.addLogListener(LoginShipmentJobAlerter.getInstance());

        if (!Workbench.isServer()) {
            // The personal-area, database-version alert and agency listeners are registered on
            // clients only.
            LogEventHandler.instance.addLogListener(new MyAreaLoginListener());
            LogEventHandler.instance.addLogListener(new DbVerisonChangedAlert());
            LogEventHandler.instance.addLogListener(new AgencyLogListener());
        }
        LogEventHandler.instance.addLogListener(new OrderEventFixer());
        LogEventHandler.instance.addLogListener(new HandymanDelayUnsignedFix());
        LogEventHandler.instance.addLogListener(new July2015OrderSumFixer());
        LogEventHandler.instance.addLogListener(new ApprovalExportedFieldIntroducedFix());
        // A singleton here, so repeated calls would register the same object again.
        LogEventHandler.instance.addLogListener(AgencyClientLoginFWInstaller.getInstance());
        LogEventHandler.instance.addLogListener(new AgencyProjectTypeConverterLoginListener());
        LogEventHandler.instance.addLogListener(new FWCustomerIdFix());

        LogEventHandler.instance.addLogListener(new EhfUnitRepairer());
        LogEventHandler.instance.addLogListener(new DeleteEmptyBankAccounts());
        LogEventHandler.instance.addLogListener(new AddDefaultMeldingsType());
        LogEventHandler.instance.addLogListener(CachedImageProvider.getInstance());
        LogEventHandler.instance.addLogListener(new WFPeriodisationInitalizer35());
        LogEventHandler.instance.addLogListener(new PortalConversion35());
        LogEventHandler.instance.addLogListener(new PortalChangedDateKontoPosterFix());
        LogEventHandler.instance.addLogListener(new SupplierUUID2016Fix());
        LogEventHandler.instance.addLogListener(new OcrtransregelFix2016());
        LogEventHandler.instance.addLogListener(new CountryCodeMaintenance());
        LogEventHandler.instance.addLogListener(new PassivCustomerChangedDateFixJan2017());
        LogEventHandler.instance.addLogListener(new AgencyProjectSystemTypeFix());
        LogEventHandler.instance.addLogListener(new RenameSaft212223());
        LogEventHandler.instance.addLogListener(new PopulateVAT1111Workflow());
        LogEventHandler.instance.addLogListener(new MVATreatment25ToVATCode7());
        LogEventHandler.instance.addLogListener(new OCREngineStopper());
        LogEventHandler.instance.addLogListener(new GarrevexVersionLogger());
        LogEventHandler.instance.addLogListener(new RemoveForeignReferenceOnOldHours());
        LogEventHandler.instance.addLogListener(new UnitInstaller());
        LogEventHandler.instance.addLogListener(new SeptVATCodeFix());
        LogEventHandler.instance.addLogListener(new ConvertAgencyProjectsToCorrectContract());
        LogEventHandler.instance.addLogListener(new Convert35to36());
        LogEventHandler.instance.addLogListener(new SendMaiValutaError());
        LogEventHandler.instance.addLogListener(new Vat32018());

        if (Workbench.isServer() || Workbench.isByraa()) {
            System.err.println("Kjører ikke EHFSjekk i servermode og byrå");
        }
        System.out.println("initializeLogListeners() done");
    }

    /**
     * Sets up the introspection, comparison and conversion registries first. Table cell renderers
     * and editors follow on clients only, then the CRM viewer registry. Each step is followed by a
     * debug alert that names it.
     */
    private static void initializeManagers() {
        System.out.println("initializeManagers()");
        IntrospectionInitalizer.initialize();
        AlertHandler.showDebug("IntrospectorManager", "Initalized Introspector");
        ComparatorInitializer.initialize();
        AlertHandler.showDebug("ObjectComparatorManager", "Initalized Comparator");
        ObjectConverterInitializer.initialize();
        AlertHandler.showDebug("ObjectConverterManager", "Initalized Converter");

        if (!Workbench.isServer()) {
            TableCellRendererManager.initialize();
            AlertHandler.showDebug("CellRendererManager", "Initalized Renderer");

            TableCellEditorManager.initalize();
            AlertHandler.showDebug("CellEditorManager", "Initalized Default Editor");
        }

        CRMEntryViewerManager.initalize();

        // The alphanumeric String comparator is registered after
        // ComparatorInitializer.initialize() has run.
        ObjectComparatorManager.registerComparator(String.class, new AlphanumComparator());

        // PDF table printing uses the default table generator from here on.
        PDFPrinter.setTableGenerator(new DefaultPDFTableGenerator());
        System.out.println("initializeManagers() done");
    }

    /**
     * Asks TipUtil whether tips are shown on start. On clients with that setting on, the tip
     * dialog is built and shown later on the Swing event thread, so this method returns without
     * waiting for it. The debug alert records the setting even on servers, where no dialog is
     * shown.
     */
    private static void initializeTips() {

        System.out.println("initializeTips()");
        boolean readTips = TipUtil.showTipOfTheDayOnStart();
        AlertHandler.showDebug("Tips", "Show tips on startup: " + readTips);
        if (readTips && !Workbench.isServer()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    AlertHandler.showDebug("Tips", "Showing tips");
                    new TipDialog().showDialog();
                }
            });
        }
        System.out.println("initializeTips() done");
    }

    /**
     * Writes the application's colours straight into the UIDefaults table and registers a combo
     * box UI for the Windows look and feel. It then queues a UI refresh of the main frame so
     * components that already exist pick up the new values. Each put overwrites the same key, so
     * calling this again just rewrites the same entries.
     */
    public static void initLF() {
        System.out.println("initLF()");
        UIDefaults d = UIManager.getDefaults();

        // One shared background colour for panels, scroll panes, viewports, labels and other
        // container-like components.
        Color bgColor = new Color(248, 248, 255);

        d.put("CustomLook", Boolean.TRUE);

        d.put("Panel.background", bgColor);
        d.put("ScrollPane.background", bgColor);
        d.put("Viewport.background", bgColor);
        d.put("Label.background", bgColor);
        d.put("RadioButton.background", bgColor);
        d.put("OptionPane.background", bgColor);
        d.put("CheckBox.background", bgColor);
        d.put("Slider.background", bgColor);
        d.put("SplitPane.background", bgColor);
        d.put("TabbedPane.background", bgColor);
        d.put("Slider.background", bgColor);
        d.put("ScrollBar.background", bgColor);

        // A darker tone used for buttons, toggle buttons and table headers.
        Color color = new Color(230, 230, 245);

        d.put("Button.background", color);
        d.put("ToggleButton.background", color);
        d.put("TableHeader.background", color);
        d.put("ScrollBar.thumb", new Color(214, 225, 239));

        // The menu colour is reused for the menu bar, the tool bar and the tab shadow and content
        // area.
        Color menuColor = new Color(218, 224, 242);

        d.put("MenuBar.background", menuColor);
        d.put("ToolBar.background", menuColor);

        d.put("TabbedPane.shadow", menuColor);
        d.put("TabbedPane.contentAreaColor ", menuColor);

        d.put("Overlay.firstGradient", new Color(149, 173, 206));
        d.put("Overlay.secondGradient", new Color(248, 248, 255));

        // focus
        Color selection = new Color(203, 206, 216);
        Color focus = new Color(130, 167, 223);

        // The focused table cell gets the stronger colour with white text, while ordinary
        // selections in tables, lists and trees get the paler colour with black text.
        d.put("Table.focusCellBackground", focus);
        d.put("Table.focusCellForeground", Color.WHITE);

        d.put("Table.selectionBackground", selection);
        d.put("List.selectionBackground", selection);
        d.put("Tree.selectionBackground", selection);
        d.put("Table.selectionForeground", Color.BLACK);
        d.put("List.selectionForeground", Color.BLACK);
        d.put("Tree.selectionForeground", Color.BLACK);
        // Active and inactive internal frame titles get the same white background and black text,
        // so focus does not change the title colours.
        d.put("InternalFrame.activeTitleBackground", Color.WHITE);
        d.put("InternalFrame.activeTitleForeground", Color.BLACK);
        d.put("InternalFrame.inactiveTitleBackground", Color.WHITE);
        d.put("InternalFrame.inactiveTitleForeground", Color.BLACK);

        try {
            // Catches Throwable, not just Exception, so a missing or incompatible Windows
            // look-and-feel class (a linkage error) is printed and skipped instead of stopping
            // initLF.
            JComboBoxExt.addComboBoxUI("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", WindowsComboBoxUIExt.class);
        } catch (Throwable t) {
            System.err.println("feil under look and feel til JComboBoxExt");
            t.printStackTrace();
        }

        // Runs later on the event thread. updateComponentTreeUI reinstalls the UI delegates across
        // the main frame so existing components use the values written above. If there is no frame
        // yet there is nothing to update, and any exception is dropped.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    Frame mainFrame = Workbench.getMainFrame();
                    if (mainFrame != null) {
                        SwingUtilities.updateComponentTreeUI(mainFrame);
                    }
                } catch (Exception e) {

                }
            }
        });

        TableUtils.setAutoResizeExtraWidth(10);
        System.out.println("initLF() done");
    }

    /**
     * Forces Norwegian language and country. The system properties are set for code that reads
     * them, while Locale.setDefault is what changes the JVM default locale, because the default is
     * taken from user.language and user.country only when the JVM starts. The resulting values and
     * today's date in full format are then sent to the debug alert output.
     */
    private static void setVMSettings() {
        System.out.println("setVMSettings()");
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        System.setProperty("user.language", "no");
        System.setProperty("user.country", "NO");

        System.setProperty("user.language.display", "no");
        System.setProperty("user.country.display", "NO");
        System.setProperty("user.country.display", "NO");
        System.setProperty("user.country.format", "NO");

        // Turns off the bytecode-generated accessor optimisation in the JAXB reference
        // implementation.
        System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");

        Locale.setDefault(new Locale("no", "NO"));
        // user.language.format is never set here, so its line shows whatever the JVM started with,
        // or null.
        String[] props = {
            "user.language = " + System.getProperty("user.language"),
            "user.country = " + System.getProperty("user.country"),
            "user.language.display = " + System.getProperty("user.language.display"),
            "user.country.display = " + System.getProperty("user.country.display"),
            "user.language.format = " + System.getProperty("user.language.format"),
            "user.country.format = " + System.getProperty("user.country.format"),
            "default locale = " + Locale.getDefault(),
            "Date: " + DateFormat.getDateInstance(DateFormat.FULL).format(new Date())
        };
        for (String s : props) {
            AlertHandler.showDebug("Språk", s);
        }
        System.out.println("setVMSettings() done");
    }

    /**
     * Servers skip the check. On clients, a valid license is refreshed on a background thread. An
     * invalid license with an offline copy is refreshed in place and checked again, showing the
     * expired dialog if it is still invalid; with no offline license, the no-license dialog is
     * shown.
     */
    private static void validateLicense() {
        System.out.println("validateLicense()");
        if (Workbench.isServer()) {
            System.out.println("validateLicense() done");
            return;
        }

        final LicenseManager instance = LicenseManager.getInstance();
        instance.initializeLicense();

        final boolean currentLicenseValid = instance.isCurrentLicenseValid();
        if (currentLicenseValid) {
            System.out.println("License is valid");
            // The refresh runs on its own thread so startup continues at once. An
            // InvalidLicenseException brings up the expired dialog from this worker thread, while
            // an IOException is only logged at INFO.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        instance.updateCurrentLicense();
                    } catch (IOException ex) {
                        System.err.println("Could not update license due to IOException");
                        Logger.getLogger(StartupLoader.class.getName()).log(Level.INFO, null, ex);
                    } catch (InvalidLicenseException ex) {
                        LicenseManager.showLicenseExpiredDialog();
                    }
                }
            }).start();
        } else {
            System.out.println("License is not valid");
            if (instance.hasOfflineLicense()) {
                try {
                    // Refresh errors are only logged here; the recheck below decides whether the
                    // expired dialog appears.
                    instance.updateCurrentLicense();
                } catch (IOException | InvalidLicenseException ex) {
                    Logger.getLogger(StartupLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (!instance.isCurrentLicenseValid()) {
                    LicenseManager.showLicenseExpiredDialog();
                }
            } else {
                LicenseManager.showNoLicenseDialog();
            }
        }
    }

    // Logs the Java vendor and version to analytics from a background thread.
    private static void logJavaVersion() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits two seconds before logging; if the wait is interrupted, that is logged
                    // and the event is not sent.
                    Thread.sleep(2000);
                    GoogleLogger.logGeneralEvent("startup", "javaversion", System.getProperty("java.vendor") + " - " + System.getProperty("java.version"));
                } catch (InterruptedException ex) {
                    Logger.getLogger(StartupLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // Daemon thread, so a pending log call never keeps the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Registers BeanUtils converters built with a null default, so a value that cannot be
     * converted to BigDecimal, the three date types, Integer or Long becomes null instead of
     * raising a ConversionException. The same six registrations run twice: now on the calling
     * thread, and again later from the Swing event queue. ConvertUtils keeps one converter per
     * target class, so the later run replaces the earlier converters with equivalent ones.
     */
    private static void initializeBeanUtilConverters() {
        System.out.println("initializeBeanUtilConverters");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
                ConvertUtils.register(new DateConverter(null), Date.class);
                ConvertUtils.register(new DateConverter(null), java.sql.Date.class);
                ConvertUtils.register(new DateConverter(null), java.sql.Timestamp.class);
                ConvertUtils.register(new IntegerConverter(null), Integer.class);
                ConvertUtils.register(new LongConverter(null), Long.class);
            }
        });

        ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
        ConvertUtils.register(new DateConverter(null), Date.class);
        ConvertUtils.register(new DateConverter(null), java.sql.Date.class);
        ConvertUtils.register(new DateConverter(null), java.sql.Timestamp.class);
        ConvertUtils.register(new IntegerConverter(null), Integer.class);
        ConvertUtils.register(new LongConverter(null), Long.class);
    }

}
