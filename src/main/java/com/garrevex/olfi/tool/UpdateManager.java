/*
 * Acts as the application-wide singleton that switches the main page between registered views,
 * loads module classes by name when a view is not yet registered, and opens attachments, help
 * pages and dropped files. Views live in name-keyed registries; setCurrentView(String, String)
 * first looks a name up there and otherwise instantiates the class behind it, registers it or
 * shows it, and installs it on the MainPage. The main page and data panel must be set through
 * their setters before the view and close-listener methods are used, because those methods
 * dereference them directly. Login and logout fire LogEvent notifications around the shared login
 * utilities and reset the jData connection counters.
 */
package com.garrevex.olfi.tool;

import com.garrevex.backup.ui.ImportBackupPanel;
import com.garrevex.client.PartnerClient;
import com.garrevex.cms.listener.CmsEventHandler;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.eventhandler.dataEventHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.ZDbPool;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.export.gui.ExportEditor;
import com.garrevex.olfi.modules.login.loginThread;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.report.exportImport;
import com.garrevex.olfi.modules.report.formReportAdmin;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.view.BunnPanel;
import com.garrevex.olfi.view.DataPanel;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.olfi.view.MainPage;
import com.garrevex.olfi.view.actions.OpenHelpAction;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.olfi.view.interfaces.BunnView;
import com.garrevex.olfi.view.interfaces.DataView;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.systemevents.jdata.DbPoolEventHandler;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class UpdateManager{
    
    /**
     * Target of the four close-listener delegates at the end of the class, so setDataPanel must
     * have run before any of them is called.
     */
    private DataPanel dataPanel;
    /**
     * Sole instance; the constructor is private, and the static helpers reach the registries and
     * main page through it.
     */
    public static final UpdateManager INSTANCE=new UpdateManager();
    private MainPage mainPage;
    public final DynamicSearchModule serarchModule=new DynamicSearchModule();
    private XML2BeanMapper xmlBeanMapper;

    public  dataEventHandler dataEvent=new dataEventHandler();
    public  CmsEventHandler jcrEvent=new CmsEventHandler();
    public  DbPoolEventHandler connEvent=new DbPoolEventHandler();

    public PageListener pageListener=null;
    public static String path2="com/garrevex/olfi/xmlforms/";

    /**
     * Maps a view name to its DataView instance; filled by registerTestView, including by the
     * class loader in setCurrentView, and emptied by reset.
     */
    public final Map testViewRegistry=new HashMap();
    private final Map helpRegistry=new HashMap();
    private final Map BunnRegistry=new HashMap();
    /**
     * Name of the last requested view, written by setCurrentView(String, String) and
     * setCurrentActionView and shared by all callers because it is static.
     */
    private static String currView;

    public boolean pricechange = true;

    /**
     * Copied into the pool only inside setDbpool, so changing it later does not affect a pool that
     * is already set.
     */
    public static boolean dblog=false;

    public ZDbPool getDbpool() {
        return dbpool;
    }

    /**
     * The pool must not be null, since its log flag is set right away from dblog.
     */
    public void setDbpool(ZDbPool dbpool) {
        this.dbpool = dbpool;
        dbpool.setLog(UpdateManager.dblog);
    }

    private ZDbPool dbpool=null;


    private PartnerClient partnerclient=null;

    /**
     * Creates the partner client on the first call and returns that same instance afterwards.
     */
    public PartnerClient getPartnersync(){
        if(partnerclient==null){
            partnerclient=new PartnerClient();			
        }
        return partnerclient;
    }

    private UpdateManager() {

    }
    public DynamicSearchModule getHelpModule() {
        return this.serarchModule;
    }

    public static void setCurrentActionView(String view) {
        currView=view;

    }

    public DataPanel getDataPanel() {
        return this.dataPanel;
    }

    /**
     * Each call also replaces pageListener with a fresh PageListener.
     */
    public void setDataPanel(DataPanel dataPanel) {
        this.dataPanel=dataPanel;
        pageListener=new PageListener();

    }

    public static String getCurrentActionViewName() {
        return currView;
    }

    public static void registerTestView(String viewName, DataView testview) {
        INSTANCE.testViewRegistry.put(viewName,  testview);
    }
    /**
     * The module part of the help URL comes from the lowercased main form title, with "byrå"
     * mapped to "byra" and every ø replaced by o; if the title cannot be read the module stays
     * empty. For example, title "Kasse" gives "kasse", which is redirected to the ajourhold/kasse/
     * page. Any failure, including from the desktop browser call, is silently ignored.
     */
    public void showHelp(ActionEvent e) {
        try {
            String modul="";
            try {
                modul = this.getMainForm().getTitle().toLowerCase();
                if(modul.equalsIgnoreCase("byrå")) modul="byra";
                modul=modul.replace('ø', 'o');
            } catch (Exception eee){}
            String url = OpenHelpAction.helpUrl + modul;

            String kassejhelp = OpenHelpAction.helpUrl + "ajourhold/kasse/";
            if (modul.equalsIgnoreCase("ziriuskasse") || modul.equalsIgnoreCase("kasse")) url = kassejhelp;
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
        }
    }

    /**
     * If removal throws, the view name is printed to stderr and nothing else happens.
     */
    public static void removeTestView(String viewName) {
        try{
            INSTANCE.testViewRegistry.remove(viewName);

        }catch(Exception e){
            System.err.println("jadda - klarte ikke å fjærne: "+viewName);
        }
    }

    public static void registerBunnView(String viewName, BunnView testview) {
        INSTANCE.BunnRegistry.put(viewName, testview);
    }

    public DataView getTestView(Object obj) {
        return (DataView) this.testViewRegistry.get(obj);
    }
    private BunnView getBunnView(Object obj) {
        return (BunnView) this.BunnRegistry.get(obj);
    }
    public DataView getCurrentActionForm(String id) {
        DataView testview;
        testview=getTestView(id);
        return testview;
    }
    /**
     * Yields null on any exception, for instance when no main page has been set yet.
     */
    public DataView getMainForm() {
        try {
            return getMainPage().getTestView();}
        catch (Exception ex){return null;}
    }

    /**
     * The file type is the text after the last dot, so "a.b.report" counts as "report", and files
     * without a dot are skipped. The checks are case-insensitive.
     */
    public void putFile(File[] files) {
        for (int index=0;index<files.length;index++){
            File file=files[index];
            int dotindex=file.getName().lastIndexOf(".");
            if (dotindex != -1) {
                String type=file.getName().substring(dotindex+1,file.getName().length());
                // With a firm selected, report, zgrp and zib files are imported. Without one, only
                // zbk files are handled, by opening the restore-backup dialog.
                if (Workbench.getFirma() != null) {
                    if (type.equalsIgnoreCase("report")) {
                        // Switches to the report admin form and activates it first, so that
                        // getMainForm returns the form the import is cast to and run on.
                        INSTANCE.setCurrentView(forms_2.form_reportadmin);
                        INSTANCE.getMainForm().activate();
                        formReportAdmin fb=(formReportAdmin) INSTANCE.getMainForm();
                        fb.imports(file.getAbsolutePath());

                    } else if (type.equalsIgnoreCase("zgrp")) {
                        exportImport.importGroup(file);
                    }
                    if (type.equalsIgnoreCase("zib")) {
                        ExportEditor.lagreExportObject(file);
                    }
                } else if(type.equalsIgnoreCase("zbk")) {
                    ImportBackupPanel ibp=new ImportBackupPanel(files[index]);
                    ZDialog dialog=DialogUtil.createDialog(Workbench.getMainFrame(),"Gjenopprett backup","Informasjon om backup",ibp,DialogCategory.CUSTOM);
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/import.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/import.png"));
                    ibp.setDialog(dialog);
                    dialog.addCancelButton("Avbryt", 0);
                    dialog.showDialog();
                }
            }

        }



    }
    public BunnView getBunnForm(){
        return getMainPage().getBunnView();
    }
    public void Login(ProgressWorker... login) {
        // Calls run() directly, so the login work executes on the calling thread rather than on a
        // new one.
        loginThread l=new loginThread(login);
        l.run();
    }
    public void Logout() {

        // The same event object is passed to both the started and the finished notification.
        final LogEvent event=new LogEvent();
        event.setUser(Workbench.getUser());
        LogEventHandler.instance.fireLogOffStarted(event);
        if (!Workbench.isServer()) {
            try {
                MainFrame.getStatusBar().getConnections().clearAllBuffers();
            } catch (Exception e) {
                if (!Workbench.isServer()) {
                    e.printStackTrace();
                }
            }
        }
        loginUtil.logout();
        // bytt til main login panel
        if (!Workbench.isServer()) {
            this.getMainPage().setLoginPanel();
        }
        LogEventHandler.instance.fireLoggedOff(event);
        // Resets the jData connection bookkeeping after logout so that the next session starts
        // with no open connections counted.
        jData.activeconn=0;
        jData.openConns.clear();
    }

    /**
     * The firma and selger forms are always allowed; every other form needs a logged-in user with
     * a non-null selger id, and any exception counts as not allowed.
     */
    public boolean checkUser(String name) {
        if (name.equals(forms_2.form_firma) || name.equals(forms_2.form_selger)) {
            return true;
        } else {
            try {
                if(Workbench.getUser()==null) {
                    return false;
                }
                if ((Workbench.getUser().getSelgerid() != null)) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    private static ViewerController currentViewer=null;
    private static StandardFrame staticDialog;
    /**
     * Shares one frame across attachments: the previous viewer is closed and replaced by the new
     * one. The frame is built only on the first call and gets its view only then, so callers set
     * the view themselves, as openVedlegg does.
     */
    public static synchronized StandardFrame getAttachmentDialog(ViewerController createViewer) {

        if(currentViewer!=null) {
            currentViewer.closeViewer();
        }
        currentViewer=createViewer;
        if(staticDialog==null) {
            staticDialog=new StandardFrame(null, (String)null, GarrevexIcons.getIcon("images/logos/logo_64x64_inverted.png"));
            staticDialog.setRememberWindowPreferences("openVedlegg");
            staticDialog.setRememberLocation(true);
            staticDialog.setRememberSize(true);
            staticDialog.setView(createViewer.getViewerComponent());
            staticDialog.getButtonPanel().setVisible(false);
        }
        return staticDialog;
    }

    public void openVedlegg(rep_nodeObject doc) {

        // Loading of the node starts before the frame is chosen, and the frame is then shown with
        // the viewer's component.
        ViewerController v= ViewerFactory.createViewer("openVedlegg");

        v.addDefaultViewerCustomizers();
        v.viewNodeWithProgress(doc);

        final ViewerController viewer=v;

        final StandardFrame attachmentDialog;

        // The shared frame is used when the user setting asks for it; otherwise each attachment
        // gets its own frame.
        if(UserGeneralSettingsController.isUseStaticAttachmentTab())attachmentDialog=UpdateManager.getAttachmentDialog(viewer);
        else {
            attachmentDialog = new StandardFrame(null, (String) null, GarrevexIcons.getIcon("images/logos/logo_64x64_inverted.png"));
            attachmentDialog.setRememberWindowPreferences("openVedlegg");
            attachmentDialog.setRememberLocation(true);
            attachmentDialog.setRememberSize(true);
            attachmentDialog.setButtonPanelVisible(false);
            // A frame of its own closes its viewer when the window closes and then removes this
            // listener, so the listener runs only once.
            attachmentDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    viewer.closeViewer();
                    attachmentDialog.removeWindowListener(this);
                }
            });

            attachmentDialog.getButtonPanel().setVisible(false);
        }
        attachmentDialog.setView(viewer.getViewerComponent());
        attachmentDialog.setTitle("Vedlegg " + doc.getName());
        attachmentDialog.showDialog();
    }


    /**
     * Wraps the panel in a MainForm whose parent id is "uten meny", centred in a BorderLayout, and
     * shows it like any other DataView.
     */
    public void setCurrentView(JPanel p,String title) {
        MainForm form=new MainForm(title) {

            @Override
            public String getParentId() {
                return "uten meny";
            }
        };
        form.setLayout(new BorderLayout());
        form.add(p,BorderLayout.CENTER);
        this.setCurrentView(form);
    }
    public void setCurrentView(JComponent p,String title) {
        MainForm form=new MainForm(title) {
            @Override
            public String getParentId() {
                return "uten meny";
            }

        };
        form.setLayout(new BorderLayout());

        form.add(p,BorderLayout.CENTER);

        this.setCurrentView(form);
    }

    /**
     * Installs the view on the main page before activating it, then repaints the main frame.
     */
    public void setCurrentView(DataView testview) {
        this.getMainPage().setTestView(testview);
        testview.activate();
        mainFrame().repaint();

    }
    public void setCurrentView(String view){
        setCurrentView(view,null);
    }
    /**
     * A null name returns at once and leaves currView unchanged. The current view is deactivated
     * first, and errors from that are ignored.
     */
    public void setCurrentView(String view,String name) {
        if (view==null) {
            return;
        }
        currView=view;
        try {
            if(this.getMainPage().getTestView()!=null)this.getMainPage().getTestView().deactivate();
        } catch(Exception e){}
        // Any name containing ".xml" only makes sure the XML bean mapper exists and returns,
        // without changing the view or updating the help.
        if(view.toLowerCase().indexOf(".xml")!=-1) {
            if (xmlBeanMapper==null) {
                xmlBeanMapper=new CleanXMLBeanMapper();
            }
            return;
        }
        // An already registered view is shown directly; any other name is loaded as a class below.
        DataView testview=getTestView(view);
        if(testview!=null) {
            try {
                INSTANCE.getHelpModule().setSearchVisible(false);
            }
            catch(Exception e){
            }
            this.getMainPage().setTestView(testview);

            testview.activate();
            mainFrame().repaint();
        }
        else{
            INSTANCE.getHelpModule().setSearchVisible(false);
            try {
                // "Log inn" is built on the calling thread without a progress dialog and is
                // registered under its own name, so the lookup after the try block installs it.
                if (view.equals("Log inn")) {
                    try {
                        Constructor c=null;
                        if (view.indexOf(".class") == -1) {
                            Class cl=Class.forName(forms_2.getClass(view));
                            c=cl.getConstructor();
                            registerTestView(view, (DataView) c.newInstance());
                        } else {
                            Class cl=Class.forName(view.replaceAll(".class", ""));
                            c=cl.getConstructor();
                            final DataView dw=(DataView) c.newInstance();
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    INSTANCE.setCurrentView(dw);
                                }
                            });
                            if (c==null) {
                                System.err.println("Finner ikke modul klasse constructor: "+view);
                            }
                        }
                    } catch (Exception e) {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i garrevex", "Kunne ikke laste inn valgt modul", e).showDialog();
                    }
                } else {
                    // Names without ".class" are resolved to a class name through
                    // forms_2.getClass. Otherwise the part before the last dot is the class name
                    // and the name argument becomes the title; for example "com.x.FooPanel.class"
                    // gives class "com.x.FooPanel".
                    final boolean loadFromFormsList = view.indexOf(".class") == -1;
                    final String moduleName;
                    final String classAbsolutePath;
                    if(loadFromFormsList) {
                        moduleName=view;
                        classAbsolutePath=null;
                    }else{
                        classAbsolutePath=view.substring(0, view.lastIndexOf("."));
                        moduleName=name;
                    }

                    ZProgressDialog loadProgress=MessageBox.createProgressBar("Laster " + ((moduleName==null)?"":moduleName));
                    loadProgress.addTask(new ProgressRunnable(loadProgress) {

                        @Override
                        public void run() {
                            try {

                                setProgressText("Laster "+(moduleName==null?"":moduleName)+"...");
                                // A forms-list class is only registered here; it is shown by the
                                // lookup at the end of the method if it has already been
                                // registered by that time.
                                if(loadFromFormsList) {
                                    Class cl=Class.forName(forms_2.getClass(view));
                                    Constructor emptyConstructor=cl.getConstructor();
                                    registerTestView(view, (DataView) emptyConstructor.newInstance());
                                    return;
                                }
                                // Class names ending in "Action" are instantiated as Swing actions
                                // and run with a null event. Other classes are instantiated on the
                                // event thread and shown as a DataView, or wrapped with moduleName
                                // as their title.
                                if(!classAbsolutePath.endsWith("Action")) {
                                    Class cl=Class.forName(classAbsolutePath);
                                    final Constructor emptyConstructor=cl.getConstructor();
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JComponent dw=(JComponent) emptyConstructor.newInstance();
                                                if(dw instanceof DataView) {
                                                    new RunnableImpl((DataView) dw).run();
                                                }else {
                                                    new RunnableImpl(dw, moduleName).run();
                                                }
                                                if (emptyConstructor==null) {
                                                    System.err.println("Finner ikke modul klasse constructor: "+view);
                                                }
                                            } catch (Exception e) {
                                                // Walks the whole cause chain and shows the network
                                                // error box if any message contains the db
                                                // connection text; otherwise it shows the generic
                                                // module start error.
                                                for(Throwable cause=e;cause!=null;cause=cause.getCause()){
                                                    if(cause.getMessage()!=null&&cause.getMessage().contains("Får ikke tak i db connection")){
                                                        MessageBox.createErrorMessageBox("Nettverksfeil", "Garrevex kan ikke snakke med din server, dette kan skyldes at server er nede, budd på linje eller annen nettverksfeil", (String)null, false).showDialog();
                                                        return;
                                                    }
                                                }
                                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i garrevex", "Kunne ikke starte opp modulen", e).showDialog();
                                            }
                                        }
                                    });
                                }else{
                                    Class cl=Class.forName(classAbsolutePath);
                                    Constructor emptyConstructor=cl.getConstructor();
                                    final Action actionToRun=(Action) emptyConstructor.newInstance();
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            actionToRun.actionPerformed(null);
                                        }
                                    });
                                    return;

                                }
                            }catch (Exception e){
                                // Only the direct cause is checked here, and it must be an
                                // IllegalStateException whose message equals the db connection
                                // text exactly; otherwise the generic load error is shown.
                                if(e.getCause()!=null&&e.getCause() instanceof IllegalStateException&&e.getCause().getMessage().equals("Får ikke tak i db connection")) {
                                    MessageBox.createErrorMessageBox("Nettverksfeil", "Garrevex kan ikke kommunisere med din server, dette kan skyldes at server er nede, budd på linje eller annen nettverksfeil", (String)null, false).showDialog();
                                    return;
                                }
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i garrevex", "Kunne ikke laste inn valgt modul", e).showDialog();
                            }
                        }

                        // Holds either a DataView or a component with its title, and run passes it
                        // to the matching setCurrentView overload.
                        class RunnableImpl implements Runnable{
                            private final DataView dw;
                            private final JComponent panel;
                            private final String title;
                            public RunnableImpl(DataView dv){
                                dw=dv;
                                panel=null;
                                title=null;
                            }
                            public RunnableImpl(JComponent panel,String title){
                                dw=null;
                                this.panel=panel;
                                this.title=title;
                            }
                            @Override
                            public void run() {
                                if(dw!=null)INSTANCE.setCurrentView(dw);
                                else INSTANCE.setCurrentView(panel, title);
                            }
                        }
                    });
                    loadProgress.showDialog();
                }
            } catch (Exception e) {
                System.out.println("Finner ikke 13: "+view);
                e.printStackTrace();
            }
            // Picks up a view registered during loading, such as "Log inn" or a forms-list class,
            // and installs it; the repaint is skipped when there is no main frame.
            testview=getTestView(view);
            if(testview!=null) {
                this.getMainPage().setTestView(testview);
                testview.activate();
                if (mainFrame()!=null) {
                    mainFrame().repaint();
                }
            }

        }
        this.updateDynamicHelp(view);
    }

    public void swapMenu() {
        this.getMainPage().swapMenu();
    }

    /**
     * A null name, or a name that is not registered, leaves the current bottom view unchanged.
     */
    public void setCurrentBunnView(String bunnViewName) {
        if (bunnViewName==null) {
            return;
        }
        this.setCurrentBunnView(this.getBunnView(bunnViewName));
    }

    public void setCurrentBunnView(BunnView bunnView) {
        if (bunnView==null) return;
        this.getMainPage().setBunnView(bunnView);

    }

    public BunnPanel getBunnPanel() {
        return this.getMainPage().getBunnPanel();
    }

    public void updateModel() {
    }
    private void updateDynamicHelp(String s) {
    }

    public static Frame mainFrame() {

        return Workbench.getMainFrame();
    }

    /**
     * Empties all three registries and the form store and hides the search field. It then calls
     * finalize, and any failure from that is printed on a server or shown in a message box on a
     * client.
     */
    public void reset() {
        this.testViewRegistry.clear();
        this.serarchModule.setSokVisibleFalse();
        this.helpRegistry.clear();
        this.BunnRegistry.clear();
        MalStore.clear();

        try{
            INSTANCE.finalize();
        }catch(Throwable ex){
            if(Workbench.isServer())ex.printStackTrace();
            else MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Det oppstod en feil under finalize.", ex.getStackTrace()).showDialog();
        }
    }

    public void createDefaultUser() {
        UserUtil.createDefaultUser();
    }

    public MainPage getMainPage() {
        return mainPage;
    }
    public MainPage setNewMainPage() {
        mainPage=new MainPage();
        return mainPage;
    }

    public void setMainPage(MainPage mainPage) {
        this.mainPage=mainPage;
    }

    public boolean removeCloseListener(GarrevexViewClosedListener listener) {
        return dataPanel.removeCloseListener(listener);
    }

    public boolean addCloseListener(GarrevexViewClosedListener garrevexViewClosedListener) {
        return dataPanel.addCloseListener(garrevexViewClosedListener);
    }
    public boolean removeWeakCloseListener(GarrevexViewClosedListener garrevexViewClosedListener) {
        return dataPanel.removeWeakCloseListener(garrevexViewClosedListener);
    }
    public boolean addWeakCloseListener(GarrevexViewClosedListener garrevexViewClosedListener) {
        return dataPanel.addWeakCloseListener(garrevexViewClosedListener);
    }

    // Returns reportName, or reportName followed by " #n" with n one above the highest number among open tabs of that name
    public static String getNextFreeTabName(String reportName) {
        // Collects the titles of all open documents in the main page's data panel.
        DataPanel dataPanel=INSTANCE.getMainPage().getDataPanel();
        String[] documentNames=new String[dataPanel.getDocumentCount()];
        for( int i=0;i<documentNames.length;i++){
            documentNames[i]=dataPanel.getDocumentAt(i).getTitle();
        }
        int lastNumber=0;
        String tabName=reportName;
        for(String documentName:documentNames){
            // A title matches when it is reportName followed by an optional space, an optional #
            // and optional digits. The bare name has no digits, so parsing fails and it counts as
            // 1. For example, with "Report" and "Report #2" open, the highest number is 2 and the
            // result is "Report #3"; with only "Report" open it is "Report #2"; with no match the
            // name is returned unchanged.
            if(documentName.matches(Pattern.quote(reportName)+" ?#?\\d*")){
                String substring=documentName.substring(tabName.length());
                int tabCount=1;
                try{
                    tabCount=Integer.parseInt(substring.replaceAll("[^0-9]", ""));
                }catch(NumberFormatException ex){
                }
                if(tabCount>lastNumber){
                    lastNumber=tabCount;
                }
            }
        }
        if(lastNumber>0) {
            tabName+=" #"+(lastNumber+1);
        }
        return tabName;
    }
}
