/*
 * Runs the one-time startup sequence for both client and server modes. Workbench.isServer()
 * decides which desktop-only steps run: key dispatch, viewers, table renderers, tips, JavaFX and
 * the sign tablet. startup() installs config and file-path stores into static managers, registers
 * login/logoff listeners on LogEventHandler.instance, and tunes JasperReports, IcePDF, Swing
 * layout and the JVM locale. It then builds the machine information and the node cache. Its
 * finally block always runs license validation and the delayed Java-version logging. Only if
 * nothing threw does it then start the PDF warm-up thread and the optional periodic GC timer and
 * set the mail server default.
 */
package com.garrevex.core.startup;

import com.cyberio.FxProbe;
import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.TableUtils;
import com.selrivo.options.NobbUserInstaller;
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
import com.garrevex.image.util.ImageUtil;
import com.garrevex.license.exceptions.InvalidLicenseException;
import com.garrevex.license.exceptions.InvalidUserException;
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
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.imports.AutofaktImportHandler;
import com.garrevex.olfi.modules.myarea.MyAreaLoginListener;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtilConverterLoginListener;
import com.garrevex.olfi.modules.project.structure.ActivitySectionLoginUUIDGenerator;
import com.garrevex.olfi.modules.project.util.ForsendelseFixer;
import com.garrevex.olfi.modules.project.util.OrgBudgetNumbersConverter;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeLogListener;
import com.garrevex.olfi.modules.report.signtablet.SignTabletOptions;
import com.garrevex.olfi.modules.table.TablePropertiesImplementation;
import com.garrevex.olfi.modules.timer.android.AndroidHoursCachedRepository;
import com.garrevex.olfi.modules.user.userimage.CachedImageProvider;
import com.garrevex.olfi.modules.varer.trelast.utils.PackageIdBrokerCreator;
import com.garrevex.olfi.modules.varer.unit.UnitInstaller;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.olfi.services.DbVerisonChangedAlert;
import com.garrevex.olfi.services.RegistryInUseService;
import com.garrevex.olfi.services.ehf.EhfImporter;
import com.garrevex.olfi.services.filepathmanager.ComputerFilePathStore;
import com.garrevex.olfi.services.filepathmanager.DefaultFilePathStore;
import com.garrevex.olfi.services.filepathmanager.NetworkFilePathStore;
import com.garrevex.olfi.services.hintservice.loginhints.LoginHintsLoginListener;
import com.garrevex.olfi.services.loginlogger.GarrevexLoginLogger;
import com.garrevex.olfi.services.loginscheduler.LoginScheduler;
import com.garrevex.olfi.services.maintenance.AddDefaultMeldingsType;
import com.garrevex.olfi.services.maintenance.ApprovalExportedFieldIntroducedFix;
import com.garrevex.olfi.services.maintenance.ConvertAgencyProjectsToCorrectContract;
import com.garrevex.olfi.services.maintenance.DeleteEmptyBankAccounts;
import com.garrevex.olfi.services.maintenance.OcrKoClearer;
import com.garrevex.olfi.services.maintenance.OptimalizationOfTables;
import com.garrevex.olfi.services.maintenance.OrderEventFixer;
import com.garrevex.olfi.services.maintenance.OrderLockGenerator;
import com.garrevex.olfi.services.maintenance.PortalChangedDateKontoPosterFix;
import com.garrevex.olfi.services.maintenance.RemoveForeignReferenceOnOldHours;
import com.garrevex.olfi.services.maintenance.SendMaiValutaError;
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

import eu.brimezo.outbound.client.EHFSchemaValidator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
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
 * Holds only static state and methods. startup() is the main entry point; initLF() is also public
 * and reapplies the Swing defaults on its own.
 */
public class StartupLoader {

    /**
     * Becomes true partway through the try block in startup(), right after initLF(), and is never
     * reset. It stays false if any earlier step throws, because the finally block does not touch
     * it.
     */
    public static boolean startupComplete = false;
    /**
     * These loggers are kept in static fields so the OFF levels set in startup() stay attached.
     * java.util.logging holds loggers only weakly, so an unreferenced logger could be collected
     * and come back at its default level.
     */
    final static Logger jasperLogger = Logger.getLogger("net.sf.jasperreports");
    final static Logger beanUtilsLogger = Logger.getLogger("org.apache.commons.beanutils");
    final static Logger digesterLogger = Logger.getLogger("org.apache.commons.digester");
        

    /**
     * Call this before the first login so the listeners registered here are in place when login
     * events are fired.
     */
    public static void startup() {

        // Only applies on a client, and only when testOnBorrowDisabled is present.
        // Boolean.parseBoolean gives true only for "true" in any case, so a value such as "yes"
        // sets the flag to false rather than leaving it unchanged.
        if (!Workbench.isServer()) {
            String s_testOnBorrowDisabled = System.getProperty("testOnBorrowDisabled");
            if (s_testOnBorrowDisabled != null) {
                UserGeneralSettingsController.dbTypeOverridenFromProperties = Boolean.parseBoolean(s_testOnBorrowDisabled);
            }
        }


        try {

            // LoginScheduler is added before anything else, so it is on the listener list even if
            // a later step in this try block throws.
            LogEventHandler.instance.addLogListener(LoginScheduler.getInstance());

            AlertHandler.showDebug("SystemProperties", "DeveloperMode:\n" + Workbench.isDeveloperMode());

            if (!Workbench.isServer()) {
                // The focus manager hands every key event to the global dispatcher before the
                // focused component sees it. The default listener is also stored in System
                // properties under "defaultGlobalKeyListener", which makes that same instance
                // reachable anywhere in the JVM.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(GlobalKeyEventDispatcher.getInstance());
                DefaultGlobalKeyListener globalKeyListener = new DefaultGlobalKeyListener();
                System.getProperties().put("defaultGlobalKeyListener", globalKeyListener);
                GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(globalKeyListener);

                ViewerBooter.boot();
            }

            if (!Workbench.isServer()) {
                // Creates the shared root frame used by JOptionPane dialogs without a parent now,
                // rather than on the first such dialog; the returned frame is not used.
                JOptionPane.getRootFrame();
            }

            // Converters are registered before any config or listener setup, so bean copying done
            // later in startup() already gets null for unparsable values.
            initializeBeanUtilConverters();

            // IcePDF reads these settings as system properties: image scaling and the image proxy
            // are turned off, and the image pool is capped at 3.
            System.getProperties().put("org.icepdf.core.scaleImages", "false");
            System.getProperties().put("org.icepdf.core.imageProxy", "false");
            System.getProperties().put("org.icepdf.core.views.imagePoolSize", "3");

            SystemProperties.setDeveloperMode(Workbench.isDeveloperMode());

            // Start time for the elapsed-time message printed after the node cache is set up.
            long tm = System.currentTimeMillis();

                   

            //Config
            ConfigManager.setConfigStore(new ConfigStoreImplementation("/ziriusconfig"));
            // Two config stores are installed: the primary store set just above, and an alternate
            // one rooted at "/objectconfig".
            ConfigManager.setConfigStoreAlternate(new ConfigStoreImplementation("/objectconfig"));
            // The same PropertyStoreImplementation instance serves as the property store and is
            // also registered as a log listener further down.
            PropertyStoreImplementation pri = new PropertyStoreImplementation();
            ConfigManager.setPropertyStore(pri);
            
            // Stores the name of the current database on login
            LogEventHandler.instance.addLogListener(new LogListener() {

                // Asks the connected database for its current schema with DATABASE() and stores
                // the name in SystemProperties. If the query returns no row, the previously stored
                // name stays. close() sits in finally so the jData is released even when query()
                // throws.
                @Override
                public void loggedIn(LogEvent event) {
                    jData data = new jData();
                    try {
                        data.query("select DATABASE()");
                        // The query gives no alias, so the result column is read under the
                        // expression text itself, "DATABASE()".
                        if (data.gotoFirst())
                            SystemProperties.setDatabaseName(data.getPropertyString("DATABASE()"));                        
                    }                    
                    finally {
                        data.close();
                    }
                }


                // The remaining callbacks are empty; this listener only reacts to loggedIn.
                public void loggedOff(LogEvent event) {
                }

                public void loginStarted(LogEvent logEvent, ProgressRunnable run) {
                }


                public void logOffStarted(LogEvent logEvent) {
                }

            
            });

            
            // pri is the property store set above; registering it here also lets it receive login
            // and logoff events.
            LogEventHandler.instance.addLogListener(pri);
            ConfigManager.setTableProperties(new TablePropertiesImplementation());

            // The client and user stores are both DefaultFilePathStore instances and differ only
            // in the first constructor flag: false for the client store, true for the user store.
            FilePathManager.setComputerStore(new ComputerFilePathStore());
            FilePathManager.setClientStore(new DefaultFilePathStore(false, true));
            FilePathManager.setUserStore(new DefaultFilePathStore(true, true));

            // Only the value "database", in any letter case, selects a database-backed network
            // store. Any other value, or an unset property, makes the network store the very same
            // object as the computer store, so network paths are read from and written to the
            // computer store.
            if ("database".equalsIgnoreCase(System.getProperty("networkFilePathStore"))) {
                FilePathManager.setNetworkStore(new NetworkFilePathStore());
            } else {
                FilePathManager.setNetworkStore(FilePathManager.getComputerStore());
            }


                        
            // Called only for its side effect of creating the backup event singleton; the return
            // value is unused.
            BackupEventHandler.getInstance();

            // This alerter instance is separate from the GarrevexAlerter that
            // initializeLogListeners() registers as a log listener on clients.
            AlertHandler.addAlerter(new GarrevexAlerter());

            AlertHandler.showDebug("ServerList", "Clearing duplicate server entries");

            // Remove duplicate server entries...
            ServerUtil.deleteDuplicateEntries();

            // Copies the reference Workbench holds at this moment into SystemProperties.
            SystemProperties.setMainFrame(Workbench.getMainFrame());



            //Avoid font warnings
            DefaultJasperReportsContext context = DefaultJasperReportsContext.getInstance();

            // Each call fetches JRPropertiesUtil for the shared DefaultJasperReportsContext, so
            // these settings apply to every report filled or exported in this JVM.
            // ignore.missing.font prevents failures when a report font is not installed, and
            // pdf.embedded embeds fonts in exported PDFs.
            JRPropertiesUtil.getInstance(context).setProperty("net.sf.jasperreports.awt.ignore.missing.font", "true");
            JRPropertiesUtil.getInstance(context).setProperty("net.sf.jasperreports.default.pdf.embedded", "true");
            
            // IncludeTransparentImage fra
            JRPropertiesUtil.getInstance(context).setProperty("net.sf.jasperreports.export.pdf.exclude.key.TransparentImage", "");
            
            
            // Encoding used in PDF export
            JRPropertiesUtil.getInstance(context).setProperty("net.sf.jasperreports.default.pdf.encoding", "Cp1252");
            
            // The default PDF font is given as a resource path and is used together with the
            // Cp1252 encoding set just above.
            JRPropertiesUtil.getInstance(context).setProperty("net.sf.jasperreports.default.pdf.font.name", "fonts/Helvetica/HELR45W.ttf");

            // Silences java.util.logging output from JasperReports, BeanUtils and Digester. The
            // empty catch lets startup continue if setLevel is refused, for example with a
            // SecurityException under a restrictive security manager.
            try {
                jasperLogger.setLevel(java.util.logging.Level.OFF);
                beanUtilsLogger.setLevel(java.util.logging.Level.OFF);
                digesterLogger.setLevel(java.util.logging.Level.OFF);
            } catch (Exception e) {
            }

            // Replaces the global Swing LayoutStyle, so GroupLayout and any other layout that asks
            // it for preferred gaps gets tighter spacing. The gap is 2 pixels between related
            // components and 4 for unrelated, indented or any other placement. Container edges
            // also get 4 pixels. position and parent are ignored.
            LayoutStyle.setInstance(new LayoutStyle() {

                @Override
                public int getPreferredGap(JComponent component1, JComponent component2,
                        LayoutStyle.ComponentPlacement type, int position, Container parent) {
                    if (type == ComponentPlacement.RELATED) {
                        return 2;
                    }
                    if (type == ComponentPlacement.UNRELATED) {
                        return 4;
                    }
                    return 4;
                }


                public int getContainerGap(JComponent component, int position, Container parent) {
                    return 4;
                }
            });

            // Runs after the config stores, file-path stores and alerter are installed, so
            // listeners created here can use them in their constructors.
            initializeLogListeners();

            // Build machine information...
            MachineInformation mInfo = MachineInformationBuilder.getMachineInformation();

            // Debug trace only, so the debug log shows that machine information was built.
            AlertHandler.showDebug("MachineInformation", "Built machine information");


            // Stored in SystemProperties before the XML dump below, so the dump shows exactly the
            // object other code will read.
            SystemProperties.setMachineInformation(mInfo);

            // Java evaluates the arguments first, so the whole MachineInformation is serialised to
            // XML on every startup, whether or not showDebug displays it.
            AlertHandler.showDebug("MachineInformation",
                    new CleanXMLBeanMapper().writeXML(mInfo));






            // Managers are set up after the listeners are registered and before the title and
            // options handlers, which may rely on the comparators and converters installed there.
            initializeManagers();

            // Only queues the tip dialog on clients; it never blocks startup.
            initializeTips();

            // Update the title of the application
            ApplicationTitleManager.updateApplicationTitle();


            // Initialize options handlers.
            OptionsHandlerInstaller.addOptionsHandlers();

            // Register known importers
            InvoiceWorkflowUtil.installImportFormatHandler(new EhfImporter());            
            // Both import handlers are installed on every startup, in server mode as well as on
            // clients, with EHF added before Autofakt.
            InvoiceWorkflowUtil.installImportFormatHandler(new AutofaktImportHandler());


            // The default locale is switched only here. Anything created above that captured the
            // default locale when it was built keeps the previous one.
            setVMSettings();

            try {
                // Cache settings come from RepNodeCacheOptions: a directory path, a size limit in
                // bytes and a flag for using temporary storage. If construction throws, the stack
                // trace is printed and startup goes on without replacing the cache in
                // RepNodeCacheManager.
                RepNodeCacheManager.setNodeCache(new RepNodeCache(new File(RepNodeCacheOptions.getTemporaryStoragePath()), RepNodeCacheOptions.getTemporaryStorageSizeInBytes(), RepNodeCacheOptions.isUseTemporaryStorage()));
            } catch (Exception e) {
                System.err.println("Repnode cache kunne ikke startes!");
                e.printStackTrace();
            }

            if (Workbench.isServer()) {
                // In server mode the node cache object stays installed but caching through it is
                // turned off.
                RepNodeCacheManager.getNodeCache().setUseCache(false);
            }

            // Elapsed time since tm. It covers config through the node cache, but not initLF(),
            // the license check or anything after.
            System.out.println("startup finshed in " + (System.currentTimeMillis() - tm) + " ms");

            // Runs in server mode too; it changes UIManager defaults and refreshes the main frame
            // only if one exists.
            initLF();

            startupComplete = true;
            // Set after startupComplete, so FakturaWeb logging is still at its previous setting
            // while startupComplete is false.
            FakturaWebOptions.setLogEnabled(false);

            // The production validator address is always set first; developer mode then replaces
            // it with the beta address and prints which one is in use.
            EHFSchemaValidator.setClientUrl("https://ap.company.example/EHF-Validator-2.0");

            if (Workbench.isDeveloperMode()) {

                String betaValidator = "https://apbeta.company.example/EHF-Validator-2.0";

                EHFSchemaValidator.setClientUrl(betaValidator);
                System.err.println("Using beta EHF validator  : " + betaValidator);
            }

            if (!Workbench.isServer()) {
            }

            if (!Workbench.isServer()) {
                System.err.println("## is not server so checking for JavaFx in startuploader.....");                
                // FxProbe is checked before any JavaFX class is used, so Platform is only loaded
                // where JavaFX is present. setImplicitExit(false) keeps the JavaFX runtime alive
                // after its last window closes, so later JavaFX windows can still open.
                if (FxProbe.isJavaFxAvailable()) {
                    // hindre at javafx skal lukke systemet vårt når javafx-vinduer lukkes
                    try {
                        Platform.setImplicitExit(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
            if (!Workbench.isServer()) {
                // initialize third-party drivers
                SignTabletOptions.initalizeThirdpartyLibrary();                
            }

        } finally {
            // Runs even when a setup step above throws, so license validation and version logging
            // happen on every startup. In that case the exception still leaves startup() after
            // this block, and the PDF warm-up, GC timer, mail server default and ImageIO scan
            // below are skipped.
            System.out.println("Skal starte lisensvalidering nå!");
            validateLicense();
            logJavaVersion();
        }

        // Warms up the PDF engine on a thread named pdfInit. After a 500 ms pause it converts a
        // bundled test PDF to TIFF and discards the result. The thread does not call setDaemon, so
        // it inherits the daemon status of the thread running startup(). Any failure is only
        // logged at SEVERE.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                    System.err.println("initalizing pdf engine");
                    byte[] bytesFromFile = ResourceManager.readBytesFromFile("resources/init/testpdf.pdf");
                    ImageUtil.convertPdfToTiff(bytesFromFile);
                    System.err.println("pdfEngine initalized");
                } catch (Exception ex) {
                    Logger.getLogger(StartupLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }, "pdfInit").start();        
        
        // Optional periodic System.gc() thread
        if (Boolean.parseBoolean(System.getProperty("useGarrevexActiveGC"))) {            
            System.err.println("- using useGarrevexActiveGC thread");            
            // Interval is in seconds and defaults to 60. A missing or non-numeric
            // garrevexGCThreadIntervalSec makes parseInt throw NumberFormatException, which keeps
            // 60. Any value under 10 is also reset to 60. For example, "5" gives 60 and "30" gives
            // 30.
            int gcInterval = 60;
            try {
                gcInterval = Integer.parseInt(System.getProperty("garrevexGCThreadIntervalSec"));
            } catch (Exception e) {
                System.err.println(e.toString() + ": defaulting to " + gcInterval + " sec");
            }
            if (gcInterval < 10) {
                gcInterval = 60; 
                System.err.println("garrevexGCThreadIntervalSec can not be less than 10: defaulting to " + gcInterval + " sec");
            }
            System.err.println("- GarrevexActiveGC thread interval = " + gcInterval);
            // new Timer() starts a non-daemon thread that lives for the rest of the process. The
            // first System.gc() comes after one interval and then repeats every interval.
            // gcInterval * 1000 is int arithmetic, so an interval above 2147483 seconds overflows
            // to a negative delay and schedule throws IllegalArgumentException.
            new java.util.Timer().schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        System.err.println(" - GarrevexActiveGCThread: System.gc();");
                        System.gc();
                    }
                }, gcInterval * 1000, gcInterval * 1000);
         }
        
        
        // Sits outside the try block, so this default is set only when the setup above finished
        // without throwing.
        SendMailFromGarrevexClient.defaultServer = "http://mailservice.company.example/SendMail/";

        
        try {
          
            // scanForPlugins re-scans the class path for ImageIO service providers, which picks up
            // TIFF readers from jars not seen when ImageIO first loaded. Each TIFF reader found is
            // printed; nothing is printed if none is registered.
            javax.imageio.ImageIO.scanForPlugins();            
            java.util.Iterator<javax.imageio.ImageReader> it = javax.imageio.ImageIO.getImageReadersByFormatName("TIFF");
            while (it.hasNext()) {
                System.err.println("Tiff reader: " + it.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }

    /**
     * Adds every login/logoff listener. Some are client only (!isServer) and some are not used in
     * cloud (!isCloud). Singletons are added by instance, so each is registered only once from
     * here. Many others are created new, and GarrevexAlerter is created separately from the one
     * given to AlertHandler.
     */
    private static void initializeLogListeners() {
        System.out.println("initializeLogListeners()");

        // Listeners are added in this sequence. LoginScheduler, the database-name listener and the
        // property store from startup() were already added before ConfigCache.instance.
        LogEventHandler.instance.addLogListener(ConfigCache.instance);
        LogEventHandler.instance.addLogListener(new GarrevexLoginLogger());
        LogEventHandler.instance.addLogListener(new CMSLoginListener());
        LogEventHandler.instance.addLogListener(new EmailLogListener());
        LogEventHandler.instance.addLogListener(new CompanyInformationBuilder());
        LogEventHandler.instance.addLogListener(new LicenseDescriptorBuilder());

        // Role installation and current-user role tracking are only registered on clients.
        if (!Workbench.isServer()) {
            LogEventHandler.instance.addLogListener(RoleInstaller.getInstance());
            LogEventHandler.instance.addLogListener(CurrentUserRoleManager.getInstance());
        }
        LogEventHandler.instance.addLogListener(new GarrevexOptionsLoginListener());
        LogEventHandler.instance.addLogListener(new RecordNameUtil());
        LogEventHandler.instance.addLogListener(AndroidHoursCachedRepository.getInstance());
        LogEventHandler.instance.addLogListener(new GoogleLoggerBuilder());
        LogEventHandler.instance.addLogListener(new ActivitySectionLoginUUIDGenerator());

        // Client-only group: common routines, the engine manager, alerting, automatic job queue,
        // search, shortcuts, license logging and table persistence.
        if (!Workbench.isServer()) {
            LogEventHandler.instance.addLogListener(new CommonRoutinesLoginListener());
            LogEventHandler.instance.addLogListener(EngineManager.instance);
            LogEventHandler.instance.addLogListener(new GarrevexAlerter());
            LogEventHandler.instance.addLogListener(new RunAutoJobsQueue());
            LogEventHandler.instance.addLogListener(new Searchers());
            LogEventHandler.instance.addLogListener(new ShortcutUtil());
            LogEventHandler.instance.addLogListener(new LicenseLogger());
            LogEventHandler.getInstance().addLogListener(new TablePersistanceStorer());


            

        }

        LogEventHandler.instance.addLogListener(new NobbUserInstaller());
        LogEventHandler.instance.addLogListener(new OrgBudgetNumbersConverter());

        LogEventHandler.instance.addLogListener(new MemoryWarningLoginListener());
        LogEventHandler.instance.addLogListener(new ApprovalStatusFixer());
        LogEventHandler.instance.addLogListener(new PackageIdBrokerCreator());
        LogEventHandler.instance.addLogListener(new UserCheckLoginListener());
        LogEventHandler.instance.addLogListener(RegistryInUseService.getInstance());
        LogEventHandler.instance.addLogListener(new CommonLoginListener());
        LogEventHandler.instance.addLogListener(new ForsendelseFixer());
        // Table optimisation and repair are only registered on clients.
        if (!Workbench.isServer()) {
            LogEventHandler.instance.addLogListener(new OptimalizationOfTables());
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
            // IntentManager is client-only, like the shortcut listener registered above.
            LogEventHandler.instance.addLogListener(IntentManager.getInstance());
        }
        LogEventHandler.instance.addLogListener(new OcrKoClearer());
        LogEventHandler.instance.addLogListener(new ZeroReskoPostsDec2014BugReporter());

        LogEventHandler.instance.addLogListener(LoginShipmentJobAlerter.getInstance());


        // My-area, database-version alert and agency listeners are client-only.
        if (!Workbench.isServer()) {
            LogEventHandler.instance.addLogListener(new MyAreaLoginListener());
            LogEventHandler.instance.addLogListener(new DbVerisonChangedAlert());
            LogEventHandler.instance.addLogListener(new AgencyLogListener());
        }

        LogEventHandler.instance.addLogListener(new OrderEventFixer());

        LogEventHandler.instance.addLogListener(new ApprovalExportedFieldIntroducedFix());
        LogEventHandler.instance.addLogListener(AgencyClientLoginFWInstaller.getInstance());
        LogEventHandler.instance.addLogListener(new AgencyProjectTypeConverterLoginListener());
        LogEventHandler.instance.addLogListener(new DeleteEmptyBankAccounts());

        LogEventHandler.instance.addLogListener(new AddDefaultMeldingsType());

        LogEventHandler.instance.addLogListener(CachedImageProvider.getInstance());

        LogEventHandler.instance.addLogListener(new WFPeriodisationInitalizer35());

        LogEventHandler.instance.addLogListener(new PortalChangedDateKontoPosterFix());


        // isCloud() and isServer() are checked separately. A cloud server gets neither the
        // client-only nor the non-cloud listeners, while a non-cloud server gets the non-cloud
        // ones but not the client-only ones.
        if (!Workbench.isCloud()) {
            LogEventHandler.instance.addLogListener(new AgencyProjectSystemTypeFix());
        }

        LogEventHandler.instance.addLogListener(new PopulateVAT1111Workflow());
        if (!Workbench.isCloud()) {
            LogEventHandler.instance.addLogListener(new MVATreatment25ToVATCode7());
        }

        // Stop OCR-engine
        LogEventHandler.instance.addLogListener(new OCREngineStopper());

        LogEventHandler.instance.addLogListener(new GarrevexVersionLogger());

        if (!Workbench.isCloud()) {
            LogEventHandler.instance.addLogListener(new RemoveForeignReferenceOnOldHours());
            LogEventHandler.instance.addLogListener(new UnitInstaller());
            LogEventHandler.instance.addLogListener(new ConvertAgencyProjectsToCorrectContract());
        }

        if (!Workbench.isCloud()) {
            LogEventHandler.instance.addLogListener(new SendMaiValutaError());
            LogEventHandler.instance.addLogListener(new Vat32018());
        }

        // Only prints a message when isServer() or isByraa() holds; no listener is registered here
        // in any mode.
        if (Workbench.isServer() || Workbench.isByraa()) {
            System.err.println("Kjører ikke EHFSjekk i servermode og byrå");
        }

        System.out.println("initializeLogListeners() done");
    }

    /**
     * Sets up introspection, comparators and converters in that order, then table renderers and
     * editors on clients only, then CRM entry viewers. The String comparator is registered after
     * ComparatorInitializer.initialize(), so it takes the place of any String comparator that call
     * registered in the default context.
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


        ObjectComparatorManager.registerComparator(String.class, new AlphanumComparator());



        // PDFPrinter then uses this table generator for every table export in the JVM.
        PDFPrinter.setTableGenerator(new DefaultPDFTableGenerator());
        System.out.println("initializeManagers() done");
    }

    /**
     * Reads the tip-of-the-day preference once. On a client the dialog is built and shown later on
     * the Swing event thread through invokeLater, so startup does not wait for it. In server mode
     * only the debug line is written.
     */
    private static void initializeTips() {
        System.out.println("initializeTips()");
        final boolean showTipsOnStartup = TipUtil.showTipOfTheDayOnStart();

        AlertHandler.showDebug("Tips", "Show tips on startup: " + showTipsOnStartup);
        if (showTipsOnStartup) {
            if (!Workbench.isServer()) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        AlertHandler.showDebug("Tips", "Showing tips");
                        TipDialog dialog = new TipDialog();
                        dialog.showDialog();
                    }
                });
            }
        }
        System.out.println("initializeTips() done");
    }

    /**
     * Changes UIManager defaults in place, which affects components created afterwards. It then
     * asks the event thread to refresh the existing main frame so components already built pick up
     * the new colours.
     */
    public static void initLF() {
        System.out.println("initLF() XXX isCloud : " + Workbench.isCloud());

        UIDefaults def = UIManager.getDefaults();

        def.put("FileChooser.useShellFolder", Boolean.FALSE);
        def.put("ComboBox.disabledForeground", Color.DARK_GRAY);
        def.put("TextField.inactiveForeground", Color.DARK_GRAY);


        // One light background colour is shared by panels, scroll panes, labels, buttons-like
        // toggles and other containers, so they blend into one surface.
        Color backgroundColor = new Color(248, 248, 255);
        def.put("CustomLook", true);
        def.put("Panel.background", backgroundColor);
        def.put("ScrollPane.background", backgroundColor);
        def.put("Viewport.background", backgroundColor);
        def.put("Label.background", backgroundColor);
        def.put("RadioButton.background", backgroundColor);
        def.put("OptionPane.background", backgroundColor);
        def.put("CheckBox.background", backgroundColor);
        def.put("Slider.background", backgroundColor);
        def.put("SplitPane.background", backgroundColor);
        def.put("TabbedPane.background", backgroundColor);
        def.put("Slider.background", backgroundColor);
        def.put("ScrollBar.background", backgroundColor);
        // A slightly darker tint is used for buttons, toggle buttons and table headers so they
        // stand out from the panel background.
        Color buttonBackgroundColor = new Color(230, 230, 245);
        def.put("Button.background", buttonBackgroundColor);

        def.put("ToggleButton.background", buttonBackgroundColor);

        def.put("TableHeader.background", buttonBackgroundColor);

        def.put("ScrollBar.thumb", new Color(214, 225, 239));

        // The menu bar, tool bar and tab shadow share one colour.
        Color toolBarBackgroundColor = new Color(218, 224, 242);
        def.put("MenuBar.background", toolBarBackgroundColor);
        def.put("ToolBar.background", toolBarBackgroundColor);
        def.put("TabbedPane.shadow", toolBarBackgroundColor);
        def.put("TabbedPane.contentAreaColor ", toolBarBackgroundColor);

        def.put("Overlay.firstGradient", new Color(149, 173, 206));
        def.put("Overlay.secondGradient", new Color(248, 248, 255));

        // Selected rows in tables, lists and trees get black text on a grey-blue background. The
        // focused table cell instead uses a stronger blue with white text.
        Color selectionBackground = new Color(203, 206, 216);
        Color focusBackground = new Color(130, 167, 223);

        def.put("Table.focusCellBackground", focusBackground);
        def.put("Table.focusCellForeground", Color.WHITE);

        def.put("Table.selectionBackground", selectionBackground);
        def.put("List.selectionBackground", selectionBackground);
        def.put("Tree.selectionBackground", selectionBackground);

        def.put("Table.selectionForeground", Color.BLACK);
        def.put("List.selectionForeground", Color.BLACK);
        def.put("Tree.selectionForeground", Color.BLACK);

        def.put("InternalFrame.activeTitleBackground", Color.WHITE);
        def.put("InternalFrame.activeTitleForeground", Color.BLACK);
        def.put("InternalFrame.inactiveTitleBackground", Color.WHITE);
        def.put("InternalFrame.inactiveTitleForeground", Color.BLACK);

        try {
            // Registers an extended combo box UI for the Windows look and feel class name.
            // Throwable is caught, so even a LinkageError here only prints an error and the
            // remaining look-and-feel setup goes on.
            JComboBoxExt.addComboBoxUI("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", WindowsComboBoxUIExt.class);
        } catch (Throwable t) {
            System.err.println("feil under look and feel til JComboBoxExt");
            t.printStackTrace();
        }

        // Deferred to the event thread. When there is no main frame yet, nothing is refreshed, and
        // any exception from the refresh is ignored.
        SwingUtilities.invokeLater(new Runnable() {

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


        // Sets the extra width, 10, that JIDE TableUtils adds when it auto-resizes table columns.
        TableUtils.setAutoResizeExtraWidth(10);
        System.out.println("initLF() done");
    }

    private static void setVMSettings() {
        System.out.println("setVMSettings()");
        // Makes object sorts in Arrays and Collections use the legacy merge sort, which does not
        // throw for comparators that break the compare contract. The JDK reads this property once
        // when its sort support first loads, so it only works if no object sort has run before
        // this call.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        // These system properties only record the language and country. The Locale.setDefault call
        // below is what switches the JVM default and every locale category to no_NO.
        System.setProperty("user.language", "no");

        System.setProperty("user.country", "NO");

        System.setProperty("user.language.display", "no");

        System.setProperty("user.country.display", "NO");

        System.setProperty("user.country.display", "NO");

        System.setProperty("user.country.format", "NO");

        // Tells the JAXB reference implementation not to generate optimised bytecode accessors for
        // bound classes.
        System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");

        Locale.setDefault(new Locale("no", "NO"));

        // Diagnostic lines for the debug log. The date line formats today in FULL style under the
        // new default locale, which shows whether the switch took effect. user.language.format is
        // never set here, so it shows whatever the JVM started with, possibly null.
        String[] diagnose = new String[]{
            "user.language = " + System.getProperty("user.language"),
            "user.country = " + System.getProperty("user.country"),
            "user.language.display = " + System.getProperty("user.language.display"),
            "user.country.display = " + System.getProperty("user.country.display"),
            "user.language.format = " + System.getProperty("user.language.format"),
            "user.country.format = " + System.getProperty("user.country.format"),
            "default locale = " + Locale.getDefault(),
            "Date: " + DateFormat.getDateInstance(DateFormat.FULL).format(new Date())};

        for (String line : diagnose) {
            AlertHandler.showDebug("Språk", line);
        }
        System.out.println("setVMSettings() done");
    }

    /**
     * Returns at once in server mode. A valid license is refreshed in the background. An invalid
     * one is refreshed synchronously when an offline license exists; otherwise a new license is
     * fetched with stored credentials. A dialog appears only when the license is still not valid
     * at the end.
     */
    private static void validateLicense() {
        System.out.println("validateLicense()");
        if (Workbench.isServer()) {
            System.out.println("validateLicense() done");
            return;
        }

        final LicenseManager licenseManager = LicenseManager.getInstance();
        licenseManager.initializeLicense();

        if (licenseManager.isCurrentLicenseValid()) {
            System.out.println("License is valid");
            // Background refresh of a valid license. An IOException is only logged at INFO, so a
            // network failure keeps the current license. An InvalidLicenseException shows the
            // expired dialog.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        licenseManager.updateCurrentLicense();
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
            // Check if we have an offline-license:
            if (licenseManager.hasOfflineLicense()) {
                // An update failure is logged, and validity is then checked again. For example, if
                // the offline update succeeds, no dialog is shown.
                try {
                    licenseManager.updateCurrentLicense();
                } catch (IOException | InvalidLicenseException ex) {
                    Logger.getLogger(StartupLoader.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (!licenseManager.isCurrentLicenseValid()) {
                    LicenseManager.showLicenseExpiredDialog();
                }

            } else {
                // Credentials are read from the "license" node under user preferences, keys "user"
                // and "pass". If either is missing, the no-license dialog is shown without any
                // attempt to fetch a license.
                String licenseUserName = Workbench.userPreferences().node("license").get("user", null);
                String licensePassword = Workbench.userPreferences().node("license").get("pass", null);

                if (licenseUserName != null && licensePassword != null) {
                    try {
                        // A failure here is only printed; the validity check that follows decides
                        // whether the no-license dialog appears.
                        licenseManager.getNewLicense(licenseUserName, licensePassword);
                    } catch (IOException | InvalidLicenseException | InvalidUserException ex) {
                        ex.printStackTrace();
                    }

                    if (!licenseManager.isCurrentLicenseValid()) {
                        LicenseManager.showNoLicenseDialog();
                    }
                } else {
                    LicenseManager.showNoLicenseDialog();
                }
            }
        }
    }
            
    /**
     * Sends the Java vendor and version as one event, formatted "vendor - version", after a 2
     * second delay. The thread is a daemon, so it never holds the JVM open; if the process exits
     * within those 2 seconds, the event is not sent.
     */
    private static void logJavaVersion() {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    GoogleLogger.logGeneralEvent("startup", "javaversion", System.getProperty("java.vendor") + " - " + System.getProperty("java.version"));
                } catch (InterruptedException ex) {
                    Logger.getLogger(StartupLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /**
     * Each converter is built with a null default, so converting null or unparsable input, such as
     * "abc" to Integer, yields null instead of throwing. The registrations are done twice: once
     * queued on the Swing event thread and once now on the calling thread. commons-beanutils keeps
     * its converter registry per context class loader, so this covers the event thread when its
     * loader differs.
     */
    private static void initializeBeanUtilConverters() {
        System.out.println("initializeBeanUtilConverters");

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
                ConvertUtils.register(new DateConverter(null), Date.class);
                ConvertUtils.register(new DateConverter(null), java.sql.Date.class);
                ConvertUtils.register(new DateConverter(null), Timestamp.class);
                ConvertUtils.register(new IntegerConverter(null), Integer.class);
                ConvertUtils.register(new LongConverter(null), Long.class);
            }
        });


        ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
        ConvertUtils.register(new DateConverter(null), Date.class);
        ConvertUtils.register(new DateConverter(null), java.sql.Date.class);
        ConvertUtils.register(new DateConverter(null), Timestamp.class);
        ConvertUtils.register(new IntegerConverter(null), Integer.class);
        ConvertUtils.register(new LongConverter(null), Long.class);
    }
}
