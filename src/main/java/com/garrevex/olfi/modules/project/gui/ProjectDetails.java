/*
 * Shows the details of one project as a bannered view with vertical menu groups and a dashboard.
 * The constructor sorts the project into one of four statuses from its passive, offer and
 * not-accepted flags, and init builds the menu for that status plus a progress panel that loads
 * the dashboard. Menu actions open further views as overlays on this view. Because the view
 * listens to its own overlays, closing any overlay resets the progress panel, which reloads the
 * project and its order into the shared ProjectComponent and builds a new dashboard. Sub-projects
 * open as nested ProjectDetails overlays that reuse the same project displayer.
 */
package com.garrevex.olfi.modules.project.gui;

import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.hourtracking.shared.Project;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.project.gui.actions.ContractInformationAction;
import com.garrevex.olfi.modules.project.gui.actions.FinishOpenedProjectAction;
import com.garrevex.olfi.modules.project.gui.actions.HandymanAction;
import com.garrevex.olfi.modules.project.gui.actions.HourLists;
import com.garrevex.olfi.modules.project.gui.actions.MaterialLists;
import com.garrevex.olfi.modules.project.gui.actions.NewSubProjectAction;
import com.garrevex.olfi.modules.project.gui.actions.ProjectInformationAction;
import com.garrevex.olfi.modules.project.gui.actions.RegisterMaterialsAction;
import com.garrevex.olfi.modules.project.gui.actions.RegisterSimpleTimeLineHours;
import com.garrevex.olfi.modules.project.gui.actions.ShowHovedboksposterAction;
import com.garrevex.olfi.modules.project.gui.actions.ShowInvoiceAction;
import com.garrevex.olfi.modules.project.gui.actions.ShowProjectNotesAction;
import com.garrevex.olfi.modules.project.gui.actions.ShowPurchaseAction;
import com.garrevex.olfi.modules.project.gui.actions.ShowVedleggAction;
import com.garrevex.olfi.modules.project.gui.actions.PrilarenAction;
import com.garrevex.olfi.modules.project.gui.actions.TransferOpenRejectedOfferToOfferAction;
import com.garrevex.olfi.modules.project.gui.actions.TransferOpenedOfferToProjectAction;
import com.garrevex.olfi.modules.project.gui.actions.TransferOpenedOfferToRejectedOfferAction;
import com.garrevex.olfi.modules.project.gui.actions.TransferOpenedProjectToOfferAction;
import com.garrevex.olfi.modules.project.gui.dashboard.ProjectDashboardController;
import com.garrevex.olfi.modules.project.gui.subforms.assets.AssetsView;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseView;
import com.garrevex.olfi.modules.project.reports.ProjectReportUtil;
import com.garrevex.olfi.modules.project.reports.ProjectReportView;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.actions.ShowProjectStructureAction;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureTreeModel;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Implements Refreshable so outside callers can force a reload, and OverlayListener so it can
 * reload itself after its own overlays close.
 */
public class ProjectDetails
        extends BanneredOverlayMenuView
        implements Refreshable, OverlayListener
{

    /**
     * Field initializers run after the superclass constructor but before the constructor body, so
     * each action here receives a view whose pc, flags and project menu are still unset at that
     * moment. All of these actions are created for every status, even when the chosen menu never
     * adds them.
     */
    private final Action projektopplysning = new ProjectInformationAction(this);
    private final Action velreza = new HandymanAction(this);
    private final Action prilaren = new PrilarenAction(this);
    private final Action kontraktopplysning = new ContractInformationAction(this);
    private final Action showVedlegg = new ShowVedleggAction(this);
    private final Action hovedbok = new ShowHovedboksposterAction(this);
    private final Action materiale = new RegisterMaterialsAction(this);
    private final Action notes = new ShowProjectNotesAction(this);
    private final Action timer = new RegisterSimpleTimeLineHours(this);
    private final Action timer_lister = new HourLists(this);
    private final Action avslutt = new FinishOpenedProjectAction(this);
    private final Action material_lister = new MaterialLists(this);
    /**
     * The label passed here becomes the action name; the icon is set inside the inner class.
     */
    private final Action showAssetUse = new ShowAssetUse("Anleggsmidler");
    /**
     * These five actions are assigned in the constructor body: two need pc, and three capture the
     * constructor's project parameter.
     */
    private final Action showInvoices;
    private final Action innkjop;
    private final Action print;
    private final Action addLog;
    private final Action log;
    /**
     * The same component instance is kept for the life of the view; a refresh only replaces the
     * project and order objects held inside it.
     */
    private final ProjectComponent pc;
    /**
     * Not final because buildMain assigns it during init, after the constructor has set the final
     * fields.
     */
    private ProgressPanel refreshPanel;
    private final Overlayable parent;
    /**
     * Computed once in the constructor and never updated, so these reflect the status when the
     * view was opened, even after an action changes it.
     */
    private final boolean activeProject;
    private final boolean passiveProject;
    private final boolean offer;
    private final boolean rejectedOffer;
    private final boolean subProject;
    /**
     * Handed on unchanged to every sub-project view; the Aktiver action uses it to reopen the
     * project.
     */
    private final ProjectDisplayer projectMenu;

    /**
     * The project must not be null, because the superclass call reads its name and id before any
     * other statement runs.
     */
    public ProjectDetails(prosjektObject project, Overlayable parent, ProjectDisplayer projectMenu)
    {
        // For a project named Hall with id P100 the subtitle reads "Prosjektdetaljer for Hall
        // (P100)"; init hides the banner panel right afterwards.
        super("Prosjektdetaljer",
              "Prosjektdetaljer for " + project.getNavn() + " (" + project.getProsjektid() + ")");
        // The component starts with the object the caller passed in; the first dashboard load
        // swaps in a freshly loaded copy.
        this.pc = new ProjectComponent(project);
        this.parent = parent;
        this.projectMenu = projectMenu;
        // A parent id that is null or empty both mean a top-level project, matching the
        // PARENTPROSJEKTID filters in ProjectGroupings.
        this.subProject = project.getParentprosjektid() != null && !project.getParentprosjektid().isEmpty();
        activeProject = !project.getPassiv();
        // The four flags partition projects: not passive is active; passive without the offer flag
        // is finished; passive offers split on the not-accepted flag. getTilbud and
        // getIkkeaksepterttilbud are unboxed here, so a null in either throws when the project is
        // passive.
        passiveProject = (project.getPassiv() && !project.getTilbud());
        // Worked case: passive true, offer true, not-accepted false gives offer; the same with
        // not-accepted true gives rejectedOffer; passive true with offer false gives
        // passiveProject.
        offer = (project.getPassiv() && project.getTilbud() == true && project.getIkkeaksepterttilbud() == false);
        rejectedOffer = (project.getPassiv() && project.getTilbud() == true && project.getIkkeaksepterttilbud() == true);

        // Both actions get pc itself rather than a project object, so they see the reloaded
        // project and order after each refresh.
        this.showInvoices = new ShowInvoiceAction(this, this.pc);
        this.innkjop = new ShowPurchaseAction(this, this.pc);
        this.print = new AbstractAction("Rapporter", GarrevexIcons.getIcon("images/16/report.png"))
        {
            {
                // The anonymous class's instance initializer sets the mnemonic, so the action
                // fires on Alt+P.
                putValue(MNEMONIC_KEY, KeyEvent.VK_P);
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The report view gets this view as its context, so it can read the current
                // project through it.
                showOverlay(new ProjectReportView(ProjectDetails.this),
                            "Prosjektrapporter");
            }
        };

        // Like the log action, this uses the constructor's project parameter, so the event target
        // keeps the id and name from when the view was opened, not from a later reload.
        this.addLog = new AbstractAction("Ny hendelse", GarrevexIcons.getIcon("images/16/document_new.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // This view is the dialog's owner, and the target ties the new event to the
                // project type and id.
                CRMManualEntryEditorDialog crmManualEntryEditorDialog
                        = new CRMManualEntryEditorDialog(ProjectDetails.this,
                                                         new CRMEventTarget(CRMTargetType.PROJECT,
                                                                            project.getProsjektid(),
                                                                            project.getNavn()));
                crmManualEntryEditorDialog.showDialogInCenter();
            }
        };

        this.log = new AbstractAction("Hendelser", GarrevexIcons.getIcon("images/16/history.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The log target is looked up by the project's id through the provider registered
                // for the project target type.
                showOverlay(new CRMEventView(CRMTargetType.PROJECT.getTargetProvider().getLogTargetForPrimaryKey(
                        project.getProsjektid()), null, null), "Hendelser");
            }
        };
        // The tooltip text matches the VK_P mnemonic set in the action's initializer.
        this.print.putValue(Action.SHORT_DESCRIPTION, "Prosjektrapporter (ALT + P)");
        // init needs every action field assigned first, since the menu builders add them by
        // reference.
        init();
    }

    public ProjectDisplayer getProjectMenu()
    {
        return this.projectMenu;
    }

    /**
     * Returns whatever object pc holds now, which each refresh replaces, so callers should call
     * this again rather than keep the result across refreshes.
     */
    public prosjektObject getProject()
    {
        return pc.getProsjektObject();
    }

    public ProjectComponent getPc()
    {
        return pc;
    }

    public void openSubProject(String projectId)
    {
        // The cast assumes the id exists; an unknown id reaches the other overload with whatever
        // the lookup returns.
        openSubProject((prosjektObject) DBService.getObjectById(projectId, prosjektObject.class));
    }

    /**
     * For a sub-project with id P101 named Tak, the overlay title is "Underprosjekt P101 - Tak".
     */
    public void openSubProject(prosjektObject project)
    {
        // The sub-project view uses this view as its overlay parent but shares the same project
        // displayer, so status changes made there are reported to the top-level menu.
        showOverlay(new ProjectDetails(project, this, projectMenu),
                    "Underprosjekt " + project.getProsjektid() + " - " + project.getNavn());
    }

    /**
     * Runs once, from the end of the constructor, so the status flags are already set when a menu
     * is chosen.
     */
    private void init()
    {
        // Exactly one menu is built from the status flags, so the menu shown reflects the status
        // at construction time and does not change when the status changes later.
        getBannerPanel().setVisible(false);
        if (activeProject)
        {
            buildRegularMenu();
        }
        else if (passiveProject)
        {
            buildPassiveMenu();
        }
        else if (offer)
        {
            buildOfferMenu();
        }
        else if (rejectedOffer)
        {
            buildRejectedOfferMenu();
        }
        // The dashboard is built after the menus and becomes the view; its content is loaded
        // lazily by the progress panel.
        buildMain();
        // The progress panel, not the dashboard, is the view, so every refresh can rebuild its
        // content in place.
        setView(refreshPanel);

        // Registering as our own overlay listener means closing any overlay opened from this view
        // reloads the dashboard.
        addOverlayListener(this);
    }

    /**
     * Only creates the panel; no data is loaded until the panel first runs initializeContent.
     */
    private void buildMain()
    {
        refreshPanel = new ProgressPanel()
        {

            @Override
            public Component initializeContent()
            {
                // The project is reloaded from the database on each refresh, so changes saved by
                // overlays show up here; the order lookup uses the reloaded object.
                pc.setProsjektObject(EntityService.get(prosjektObject.class, pc.getProsjektObject().getProsjektid()));
                pc.setProsjektOrdre(ProjectUtil.getOrderObjectForProject(pc.getProsjektObject()));
                // Each load builds a new controller inside a new scroll pane, so no dashboard
                // state carries over from one refresh to the next.
                return new JScrollPane(new ProjectDashboardController(ProjectDetails.this, ProjectDetails.this));
            }
        };
    }

    /**
     * Called by overlayClosed and by outside callers through Refreshable.
     */
    @Override
    public void refresh()
    {
        // Resetting the started flag makes the progress panel run initializeContent again.
        refreshPanel.setProgressStarted(false);
    }

    @Override
    public boolean isRefreshable()
    {
        return true;
    }

    /**
     * Nothing is done when an overlay opens; only closing one triggers a reload.
     */
    @Override
    public void overlayOpened(JComponent openedComponent)
    {
    }

    @Override
    public void overlayClosed(JComponent closedComponent)
    {
        // Any overlay closing triggers a full reload, even one that changed nothing.
        refresh();
    }

    /**
     * Menu for an active project: the groups Oppsett, Rutiner, Oppslag and Diverse are added in
     * that order, and Rutiner holds the routines for registering work on the project.
     */
    private void buildRegularMenu()
    {
        VerticalBarMenuGroup settings = new VerticalBarMenuGroup("Oppsett");
        settings.addAction(projektopplysning);
        settings.addAction(kontraktopplysning);
        // A new structure action is created for each menu build instead of being held in a field.
        settings.addAction(new ShowProjectStructureAction(this));
        settings.addAction(notes);
        settings.addAction(showVedlegg);
        addMenuGroup(settings);

        VerticalBarMenuGroup features = new VerticalBarMenuGroup("Rutiner");
        features.addAction(materiale);
        features.addAction(new AbstractAction("Estimert vareforbruk", GarrevexIcons.getIcon(
                "images/16/line-chart.png"))
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The cost tree is rebuilt from the database on each click, so the estimate
                // reflects the current structure.
                ProjectCostUtil costUtil = new ProjectCostUtil();
                ProjectStructure projectStructure = ProjectStructureDatabaseUtil.getProjectStructure(getProject());
                ProjectTypeTreeNode node = new ProjectTypeTreeNode(projectStructure);
                // The tree model is constructed with a JTree, so a tree is created here only to
                // pair with the model; the same model instance is then given to the cost util.
                JTree jTree = new JTree();
                ProjectStructureTreeModel projectStructureTreeModel = new ProjectStructureTreeModel(node, jTree);
                jTree.setModel(projectStructureTreeModel);
                costUtil.setModel(projectStructureTreeModel);
                showOverlay(new ProjectStructureMerchandiseView(pc, null, null, costUtil), "Estimert vareforbruk");
            }
        });
        features.addAction(timer);
        // New sub-projects can be made from active projects and from open offers, but not from
        // finished projects or rejected offers.
        features.addAction(new NewSubProjectAction(this));
        features.addAction(innkjop);
        features.addAction(showInvoices);
        features.addAction(print);

        // Manual event entry is offered only in developer mode; the event list is always
        // available.
        if (Workbench.isDeveloperMode())
        {
            features.addAction(addLog);
        }
        features.addAction(log);

        addMenuGroup(features);

        // The same four lookup actions appear in the passive menu.
        addVerticalBarMenuGroup("Oppslag", new Action[]
        {
            material_lister, timer_lister, showAssetUse, hovedbok
        });

        VerticalBarMenuGroup extraFunctions = new VerticalBarMenuGroup("Diverse");

        // The project is copied into the shared hour-tracking type with only its id and name for
        // the sync action.
        if (AndroidHoursUtil.isAndroidReady())
        {
            Project p = new Project();
            p.setId(getProject().getProsjektid());
            p.setName(getProject().getNavn());
            extraFunctions.addAction(new AddToAndroidHourSyncAction(p, SyncElementType.PROJECT));
        }
        
        // The two Workbench checks each add one integration action to Diverse when that
        // integration is enabled.
        if(Workbench.isVelreZa())
        {
            extraFunctions.addAction(velreza);
        }
        
        if(Workbench.isPrilaren())
        {
            extraFunctions.addAction(prilaren);
        }   
        
        // Moving the project back to an offer and finishing it are always the last two entries in
        // Diverse.
        extraFunctions.addAction(new TransferOpenedProjectToOfferAction(this));
        extraFunctions.addAction(avslutt);
        addMenuGroup(extraFunctions);
    }

    /**
     * Menu for a finished project: the registration routines, sub-project creation and Diverse are
     * left out, and an Aktiver action is added to make the project active again.
     */
    private void buildPassiveMenu()
    {
        VerticalBarMenuGroup settings = new VerticalBarMenuGroup("Oppsett");
        settings.addAction(projektopplysning);
        settings.addAction(kontraktopplysning);
        settings.addAction(new ShowProjectStructureAction(this));
        settings.addAction(notes);
        settings.addAction(showVedlegg);
        addMenuGroup(settings);

        VerticalBarMenuGroup features = new VerticalBarMenuGroup("Rutiner");

        features.addAction(innkjop);
        features.addAction(showInvoices);
        features.addAction(print);
        features.addAction(log);
        // Aktiver clears the passive flag on the project currently held by pc.
        features.addAction(new AbstractAction("Aktiver", GarrevexIcons.getIcon("images/16/undo.png"))
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Reactivating saves immediately and asks the displayer to reopen the project,
                // because this view's menu was fixed to the passive layout at construction.
                getProject().setPassiv(false);
                EntityService.save(getProject());
                projectMenu.showProject(getProject());
            }
        });

        addMenuGroup(features);

        addVerticalBarMenuGroup("Oppslag", new Action[]
        {
            material_lister, timer_lister, showAssetUse, hovedbok
        });
    }

    /**
     * Menu for an open offer: Rutiner adds sub-project creation and an offer report, and Diverse
     * holds the two actions that turn the offer into a project or a rejected offer.
     */
    private void buildOfferMenu()
    {
        VerticalBarMenuGroup settings = new VerticalBarMenuGroup("Oppsett");
        settings.addAction(projektopplysning);
        settings.addAction(kontraktopplysning);
        settings.addAction(new ShowProjectStructureAction(this));
        settings.addAction(notes);
        settings.addAction(showVedlegg);
        addMenuGroup(settings);

        VerticalBarMenuGroup features = new VerticalBarMenuGroup("Rutiner");

        features.addAction(new NewSubProjectAction(this));

        features.addAction(print);
        if (Workbench.isDeveloperMode())
        {
            features.addAction(addLog);
        }
        features.addAction(log);
        // The mnemonic makes this action fire on Alt+T.
        features.addAction(new AbstractAction("Tilbudsrapport", GarrevexIcons.getIcon("images/16/printer.png"))
        {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_T);
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // The report works on a copy detached from the database, so adding merchandise
                    // for the report does not change the stored structure.
                    ProjectStructure structureWithoutDatabaseLink = ProjectStructureTemplateUtil.
                            getStructureWithoutDatabaseLink(ProjectStructureDatabaseUtil.getProjectStructure(
                                                            getProject()));
                    ProjectStructureTemplateUtil.addMerchandiseFromProjectToTemplate(
                            structureWithoutDatabaseLink, getPc());
                    // The offer XML is built from the project, the project head held by pc, and
                    // the detached structure that now includes the project's merchandise.
                    String tilbudXml = ProjectReportUtil.getTilbudXml(getProject(), pc.getProjectHode(),
                                                                      structureWithoutDatabaseLink);
                    ReportQueryObject rqo = new ReportQueryObject();
                    // The parsed offer XML and the path /Offer/Details go to the query object with
                    // the XML flag set, so the compiled report takes its data from that document.
                    rqo.setXml(true);
                    BlankettDispatcher b = new BlankettDispatcher();
                    // The looked-up template id is read from the dispatcher afterwards, so these
                    // two calls must stay in this order.
                    b.getBlankettId(reportUtil.prosjekt_tilbud, 0, null);
                    String reportid = b.getBlankett();
                    rqo.setTemplatename(reportid);
                    rqo.setXmlPath("/Offer/Details");
                    rqo.setXmldocument(XMLUtils.parseXMLToDOM(tilbudXml));
                    // The compiled print is shown in a viewer created for the "projectOffer" key,
                    // under the name Tilbudsrapport.jrpxml.
                    JasperPrint compiledReport = ReportView.CompileReport(rqo);
                    ViewerController createViewer = ViewerFactory.createViewer("projectOffer");
                    createViewer.addDefaultViewerCustomizers();
                    createViewer.viewObject("Tilbudsrapport.jrpxml", compiledReport);
                    showOverlay(createViewer.getViewerComponent(), "Tilbudsrapport");
                }
                catch (Exception ex)
                {
                    // Any failure while building the report is only logged; no overlay is shown
                    // and the user gets no message.
                    Logger.getLogger(ProjectDetails.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        addMenuGroup(features);

        // This group is built straight from an action array, without separate addAction calls.
        VerticalBarMenuGroup extraFunctions = new VerticalBarMenuGroup("Diverse", new Action[]
        {
            new TransferOpenedOfferToProjectAction(this),
            new TransferOpenedOfferToRejectedOfferAction(this)
        });
        addMenuGroup(extraFunctions);
    }

    /**
     * Menu for a rejected offer: only Oppsett and Diverse are built, the report and event actions
     * sit in Diverse, and the single transfer action moves the rejected offer back to an open
     * offer.
     */
    private void buildRejectedOfferMenu()
    {
        VerticalBarMenuGroup settings = new VerticalBarMenuGroup("Oppsett");
        settings.addAction(projektopplysning);
        settings.addAction(kontraktopplysning);
        settings.addAction(new ShowProjectStructureAction(this));
        settings.addAction(notes);
        settings.addAction(showVedlegg);
        addMenuGroup(settings);

        VerticalBarMenuGroup extraFunctions = new VerticalBarMenuGroup("Diverse");
        extraFunctions.addAction(print);
        if (Workbench.isDeveloperMode())
        {
            extraFunctions.addAction(addLog);
        }
        extraFunctions.addAction(log);
        extraFunctions.addAction(new TransferOpenRejectedOfferToOfferAction(this));
        addMenuGroup(extraFunctions);
    }

    /**
     * These four getters return the flags fixed at construction; after a partition without an
     * exception, one of them is true.
     */
    public boolean isActiveProject()
    {
        return activeProject;
    }

    public boolean isOffer()
    {
        return offer;
    }

    public boolean isPassiveProject()
    {
        return passiveProject;
    }

    public boolean isRejectedOffer()
    {
        return rejectedOffer;
    }

    /**
     * Action that opens the asset view for the current project in an overlay.
     */
    private class ShowAssetUse
            extends AbstractAction
    {

        /**
         * The name becomes the menu label and the icon is set in SMALL_ICON.
         */
        public ShowAssetUse(String name)
        {
            super(name);
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/index.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // getProject is read at click time, so the asset view gets the project as last
            // reloaded, not the one passed to the constructor.
            showOverlay(new AssetsView(getProject()), "Anleggsmidler");
        }
    }

}
