/*
 * Builds the project module's main screen: a tab pane of five project tables (ongoing, offers,
 * rejected offers, finished and all), with project details and reports shown in an overlay on top.
 * The constructor first gives every table its side menus and default table actions, then creates
 * tabs that hand back those prebuilt tables. Licence checks, option pages, portal settings and
 * developer mode decide which menus appear, and they are read while the menus are built. A
 * Smartdok menu for the older API exports base data, imports hours, goods and mass transport, and
 * resolves missing projects by linking or creating them and storing external keys. Static helpers
 * build month-navigation buttons and persist the overview report's from/to dates as yyyyMMdd
 * strings.
 */
package com.garrevex.olfi.modules.project.gui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.sun.xml.ws.fault.ServerSOAPFaultException;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractRefreshAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.hour.HoursModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.goliath.GoliathImportHoursAction;
import com.garrevex.olfi.modules.project.gui.actions.ApproveProjectMaterialAction;
import com.garrevex.olfi.modules.project.gui.actions.ChangeProjectId;
import com.garrevex.olfi.modules.project.gui.actions.CreateOffer;
import com.garrevex.olfi.modules.project.gui.actions.CreateProjectAction;
import com.garrevex.olfi.modules.project.gui.actions.EditProjectGroupsAction;
import com.garrevex.olfi.modules.project.gui.actions.EditProjectTypeAction;
import com.garrevex.olfi.modules.project.gui.actions.FinishSelectedProjectsAction;
import com.garrevex.olfi.modules.project.gui.actions.OpenProject;
import com.garrevex.olfi.modules.project.gui.actions.RegisterGeneralTimeLineHours;
import com.garrevex.olfi.modules.project.holte.HolteImportHoursAction;
import com.garrevex.olfi.modules.project.proplan.ProplanmportHoursAction;
import com.garrevex.olfi.modules.project.proresult.ProresultImportHoursAction;
import com.garrevex.olfi.modules.project.reports.ProjectReportView;
import com.garrevex.olfi.modules.project.reports.projectoverview.ProjectOverviewReport;
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportHoursAction;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.gui.ProjectMenuUtil;
import com.garrevex.olfi.modules.project.smartdoc.soap.SmartdokExporter;
import com.garrevex.olfi.modules.project.smartdoc.soap.SmartdokUserService;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokSubProjectService;
import com.garrevex.olfi.modules.project.smartdoc.soap.exporters.SmartdokSyncer;
import com.garrevex.olfi.modules.project.smartdoc.soap.importers.SmartdokGoodsImport;
import com.garrevex.olfi.modules.project.smartdoc.soap.importers.SmartdokHoursImport;
import com.garrevex.olfi.modules.project.smartdoc.soap.importers.SmartdokTransportImport;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.LoginService;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;
import com.garrevex.olfi.modules.project.structure.actions.TemplateEditorAction;
import com.garrevex.olfi.modules.project.tempus.TempusExportMerchandiseAction;
import com.garrevex.olfi.modules.project.tempus.TempusImportHoursAction;
import com.garrevex.olfi.modules.project.tempus.TempusImportMerchandiseAction;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.mintimeliste.ImportHoursFromMinTimelisteAction;
import com.garrevex.olfi.modules.timer.mintimeliste.MinTimelisteOptionsPage;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektAvsnittAktivitetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.TimeSyncHandlerProvider;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Passed as the ProjectDisplayer to every table and to the actions built here; showProject
 * replaces whatever overlay is open with a project's details.
 */
public class ProjectMenu extends OverlayPanel implements ProjectDisplayer{

  /**
   * The tables are created by field initialisers, which run before the constructor body, so every
   * add*Actions call and tab constructor below can reference them; finished is also handed to
   * FinishSelectedProjectsAction.
   */
  private final ProjectTable ongoing = new ProjectTable(ProjectGroupings.ONGOING,this);
  private final ProjectTable offers = new ProjectTable(ProjectGroupings.OFFERS,this);
  private final ProjectTable rejectedOffers = new ProjectTable(ProjectGroupings.REJECTEDOFFERS,this);
  private final ProjectTable finished = new ProjectTable(ProjectGroupings.FINISHED,this);
  private final ProjectTable all = new ProjectTable(ProjectGroupings.ALL, this);
  
  /**
   * The same object as the overlay's content pane, kept with its own type so callers can use tab
   * methods through getTabbedPane.
   */
  private final StaticTabbedPane tabbedPane;

  public ProjectMenu(){
    // The pane is created inline in the super call because no field or instance method can be used
    // before super returns, so the field is read back from getContentPane; the cast relies on that
    // returning the pane passed here.
    super(new StaticTabbedPane("projectTabs", SwingConstants.TOP, false));
    tabbedPane = (StaticTabbedPane) this.getContentPane();
    

    // Order matters: the defaults give every table its Rutiner menu with OpenProject, the Oppsett
    // menu and a refresh button. The group-specific calls that follow then set the insert action
    // for ongoing and offers and set the open action for offers again.
    addDefaultActions(ongoing);
    addDefaultActions(offers);
    addDefaultActions(rejectedOffers);
    addDefaultActions(finished);
    addDefaultActions(all);
    
    addOngoingActions(ongoing);
    addOffersActions(offers);
    
    // Only ongoing, finished, offers and all receive the Rapporter menu; the rejected offers table
    // gets none.
    addReportActions(ongoing);
    addReportActions(finished);
    addReportActions(offers);
    addReportActions(all);
    
    // Tabs appear in list order: ongoing, offers, rejected offers, finished, all. Each constructor
    // returns the table already wired above rather than a new one, and takes its title and icon
    // from that table's grouping.
    List<TabComponentConstructor> tabs = new ArrayList<>();
    tabs.add(new DefaultTabComponentConstructor(ongoing.getGrouping().getTitle(), ongoing.getGrouping().getIcon()) {
      @Override
      public Component getComponent(StaticTabbedPane tab) {
        return ongoing;
      }
    });
    tabs.add(new DefaultTabComponentConstructor(offers.getGrouping().getTitle(), offers.getGrouping().getIcon()) {
      @Override
      public Component getComponent(StaticTabbedPane tab) {
        return offers;
      }
    });
    tabs.add(new DefaultTabComponentConstructor(rejectedOffers.getGrouping().getTitle(), rejectedOffers.getGrouping().getIcon()) {
      @Override
      public Component getComponent(StaticTabbedPane tab) {
        return rejectedOffers;
      }
    });
    tabs.add(new DefaultTabComponentConstructor(finished.getGrouping().getTitle(), finished.getGrouping().getIcon()) {
      @Override
      public Component getComponent(StaticTabbedPane tab) {
        return finished;
      }
    });
    tabs.add(new DefaultTabComponentConstructor(all.getGrouping().getTitle(), all.getGrouping().getIcon()) {
      @Override
      public Component getComponent(StaticTabbedPane tab) {
        return all;
      }
    });

    // Tabs are created only here, after every table already has its menus and default actions.
    tabbedPane.initStaticTabbedPane(tabs);
  }
  
  /**
   * Wraps the entity in a ProjectDetails view, passing this panel for both of its extra arguments,
   * and delegates to the overload below.
   */
  @Override
  public void showProject(prosjektObject prosjekt) {
    showProject(new ProjectDetails(prosjekt, this, this));
  }
  
  public StaticTabbedPane getTabbedPane() {
    return tabbedPane;
  }

  /**
   * Any open overlay is closed first, so a null argument just closes it and refreshes nothing. The
   * title joins name and id: a project named Hall with id 1001 gives "Prosjektdetaljer for Hall
   * (1001)". After the overlay opens, the four grouped tables are refreshed; the all table is not
   * part of that refresh.
   */
  @Override
  public void showProject(ProjectDetails prosjekt) {
    this.closeOverlay();
    if (prosjekt != null) {
      this.showOverlay(prosjekt, "Prosjektdetaljer for " + prosjekt.getPc().getProsjektObject().getNavn() + " (" + prosjekt.getPc().getProsjektObject().getProsjektid() + ")");
      ongoing.refresh();
      finished.refresh();
      offers.refresh();
      rejectedOffers.refresh();
    }
  }

  /**
   * Adds the routines for running projects: create a project, finish the selected projects (given
   * the finished table), register general timeline hours and approve material. It then adds, as
   * settings and licence allow, portal sync, tokens, Smartdok, Tidsbanken, Ixviria and
   * import/export menus.
   */
  private void addOngoingActions(final ProjectTable table) {

    CollapsibleMenu rutinesMenu = createRoutinesMenu(table);

    rutinesMenu.addMenuAction(new CreateProjectAction(this, table));

    // A second CreateProjectAction instance becomes the table's default insert action, so the menu
    // entry and the table's insert use separate instances of the same action; the delete action
    // below works the same way with FinishSelectedProjectsAction.
    table.getTable().getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new CreateProjectAction(this, table), false));
    rutinesMenu.addMenuAction(new FinishSelectedProjectsAction(table, finished));

    table.getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new FinishSelectedProjectsAction(table, finished), false));
    rutinesMenu.addMenuAction(new RegisterGeneralTimeLineHours(this));

    rutinesMenu.addMenuAction(new ApproveProjectMaterialAction(this));

    // Portal sync is offered only when a non-zero company id is configured. The hours module takes
    // precedence: if it is enabled the time register is synced; otherwise the
    // ProsjektAvsnittAktivitet register is synced if that register is enabled; if neither holds,
    // no sync entry is added.
    if (FakturaWebOptions.getGarrevexWsCompanyId() != 0){
      if (FakturawebModuleManager.isModuleEnabled(HoursModule.getInstance())) {
        SyncRegisterAction syncRegisterAction = new SyncRegisterAction(TimeSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
          @Override
          public void syncCompleted(SyncReceipt receipt) {
            // The refresh is posted to the Swing event thread with invokeLater, so it runs there
            // whichever thread reports that the sync has finished.
            SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                table.refresh();
              }
            });
          }

          // Left empty: nothing is added to the progress dialog before the sync report.
          @Override
          public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
          }


        }) {
          {
            // An instance initialiser of the anonymous subclass sets the menu label; it runs after
            // the SyncRegisterAction constructor has finished.
            putValue(Action.NAME, "Synkroniser med Garrevex Portal");
          }
        };
        rutinesMenu.addMenuAction(syncRegisterAction);
      }else if (FakturawebModuleManager.isRegisterEnabled(ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance())){
        // Same wiring as the hours branch, but with the ProsjektAvsnittAktivitet provider; on
        // completion it refreshes the table in the same way.
        SyncRegisterAction syncRegisterAction = new SyncRegisterAction(ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
          @Override
          public void syncCompleted(SyncReceipt receipt) {
            SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                table.refresh();
              }
            });
          }

          @Override
          public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
          }


        }) {
          {
            putValue(Action.NAME, "Synkroniser med Garrevex Portal");
          }
        };
        rutinesMenu.addMenuAction(syncRegisterAction);
      }
    }


    TokensOptionsPage.addMenu(table.getMenuRoot().getRightMenu(), getOverlayPanel());
    
    // Both Smartdok menus depend on the same product check and are split on the API setting: the
    // new API gets a menu from ProjectMenuUtil, the older one gets the menu built inline below, so
    // at most one of them appears.
    if (LicenseManager.isProductBoughtWithCurrentLicense("30015") && SmartdokWSOptionsPage.isNewSmartdokAPI()){
      ProjectMenuUtil.addSmartDokMenu(table);
    }
    // Each of these checks its own licence before it builds its menu.
    ProjectMenuUtil.addTidsbankenMenu(table);
    ProjectMenuUtil.addIxviriaMenu(table);

    if (LicenseManager.isProductBoughtWithCurrentLicense("30015") && !SmartdokWSOptionsPage.isNewSmartdokAPI()) {
      final CollapsibleMenu createCollapsibleMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("projSmartdok", "Smartdok", GarrevexIcons.getIcon("images/32/smartdok.png"));
      createCollapsibleMenu.addMenuAction(new AbstractAction("Synkroniser", GarrevexIcons.getIcon("images/16/transform.png")) {
        // Credentials are read from the options every time the action runs, so edits made in the
        // options page apply without rebuilding the menu. If either value is null or empty, the
        // user is told and the Smartdok options page opens, and nothing is synced.
        public void actionPerformed(ActionEvent e) {
          final String user = SmartdokWSOptionsPage.getUser();
          final String password = SmartdokWSOptionsPage.getPassword();

          if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
            new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
            return;
          }

          // The work runs as a task of this progress dialog. The report is collected in a
          // StringBuilder and shown as the completion message; a SyncException or
          // MissingDataException that escapes ends the task with an error message that includes
          // the exception text.
          final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
          dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
          dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
          dialog.addTask(new ProgressRunnable(dialog) {

            public void run() {
              try {
                long start = System.currentTimeMillis();
                StringBuilder stringBuilder = new StringBuilder();
                //EXPORT
                setProgressText("Eksporterer grunndata");

                // exportAll returns a change count per syncer, and each becomes a report line such
                // as "Prosjekt: 3".
                Map<SmartdokSyncer, Integer> exportAll = SmartdokExporter.exportAll(this, user, password);

                stringBuilder.append("Eksportrapport (endringer)\n\n");
                for (Map.Entry<SmartdokSyncer, Integer> entrySet : exportAll.entrySet()) {
                  SmartdokSyncer key = entrySet.getKey();
                  Integer value = entrySet.getValue();

                  stringBuilder.append(key.getName() + ": " + value + "\n");
                }

                // Elapsed time uses integer division, so 2500 ms is reported as 2 seconds; start
                // is then reset so the import time below leaves out the export.
                stringBuilder.append("\nTotal eksporttid: " + (((System.currentTimeMillis() - start) / 1000)) + " sekunder");
                start = System.currentTimeMillis();

                //IMPORT
                stringBuilder.append("\n\nImportrapport\n\n");

                setProgressText("Henter timer");
                // Retry loop: if the import stops on a MissingDataException, missingProjectLogic
                // tries to link or create the project it names. True runs the whole import again,
                // and false rethrows to the outer catch. With three missing projects that are all
                // resolved, importHours is called four times. The += runs only after a call
                // returns, so the total is the result of the one successful call.
                boolean run = true;
                int importHours = 0;
                while (run) {
                  try {
                    importHours += SmartdokHoursImport.importHours(user, password);
                    run = false;

                    stringBuilder.append("Timeføringer: " + importHours + "\n");
                  } catch (MissingDataException ex) {
                    ex.printStackTrace();
                    if (missingProjectLogic(ex)) {
                      System.out.println("ok den er oppretta loop igjen");
                    } else {
                      throw ex;
                    }
                  }
                }
                // Goods and mass transport follow the same retry pattern; each report line is
                // appended only after its loop finishes without an exception.
                setProgressText("Henter varerforbruk");

                int importGoods = 0;
                run = true;
                while (run) {
                  try {
                    importGoods += SmartdokGoodsImport.importGoods(user, password);
                    run = false;
                  } catch (MissingDataException ex) {
                    if (missingProjectLogic(ex)) {

                    } else {
                      throw ex;
                    }
                  }
                }
                stringBuilder.append("Varelinjer: " + importGoods + "\n");

                run = true;
                int importMassTransport = 0;
                while (run) {
                  try {
                    importMassTransport += SmartdokTransportImport.importMassTransport(user, password);
                    run = false;
                  } catch (MissingDataException ex) {
                    if (missingProjectLogic(ex)) {

                    } else {
                      throw ex;
                    }
                  }
                }
                stringBuilder.append("Massetransport: " + importMassTransport + "\n");

                stringBuilder.append("\n\nTotal importtid: " + (((System.currentTimeMillis() - start) / 1000)) + " sekunder");
                addCompletionMessage(stringBuilder.toString());
              } catch (SyncException | MissingDataException ex) {
                addErrorMessage("Det oppstod en feil under sync: \n\n" + ex.getMessage(), ex);
              }
            }

            // Opens the new-project dialog filled with the suggested id and name, and returns the
            // project stored under that id afterwards, or null. If a parent id is given but no
            // such project exists, it returns null without showing the dialog.
            private prosjektObject createProject(Component parent, final String suggestedItemId, String suggestedItemName, String parentProjectId) {
              final prosjektObject parentProj;
              if (parentProjectId != null) {
                parentProj = EntityService.get(prosjektObject.class, parentProjectId);
                if (parentProj == null) {
                  return null;
                }
              } else {
                parentProj = null;
              }
              final NewProjectDialog newProjectDialog = new NewProjectDialog(parent);
              newProjectDialog.init();
              newProjectDialog.getProjectId().setValue(suggestedItemId);
              newProjectDialog.getProjectName().setValue(suggestedItemName);

              // The listener puts the suggested id back whenever the field changes, so any project
              // saved from this dialog uses exactly the id the import reported as missing.
              newProjectDialog.getProjectId().addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {

                  if (!suggestedItemId.equals(evt.getNewValue())) {
                    newProjectDialog.getProjectId().setValue(suggestedItemId);
                  }
                }
              });
              newProjectDialog.showDialog();
              // The lookup decides the result: null when no project with the suggested id exists
              // once the dialog has closed.
              prosjektObject get = EntityService.get(prosjektObject.class, suggestedItemId);
              // For a sub-project, the parent link is saved first, then the parent's data is
              // copied into the new project's order header and stored. Reflection failures in that
              // copy are only logged, and the project is still returned.
              if (get != null && parentProj != null) {
                get.setParentprosjektid(parentProjectId);
                EntityService.save(get);
                OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(get);
                try {
                  ProjectUtil.copyDataFromMainProjectToSubProject(parentProj, orderObjectForProject.getHodeModel());
                  orderObjectForProject.lagre(orderObjectForProject.getHodeModel());
                } catch (IllegalAccessException ex) {
                  Logger.getLogger(ProjectMenu.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                  Logger.getLogger(ProjectMenu.class.getName()).log(Level.SEVERE, null, ex);
                }
              }
              return get;

            }

            // Handles only exceptions raised by the project or sub-project services, and only when
            // both the suggested id and the Smartdok id are present. If a local project with that
            // id exists, the Smartdok id is stored as its external key. Otherwise the user creates
            // it; for sub-projects the parent id comes from getExtraData, cast to String. Returns
            // true only when a key was stored, meaning the import can be retried; every other case
            // returns false.
            private boolean missingProjectLogic(MissingDataException ex) {
              if (SmartdokProjectService.class.equals(ex.getService())) {
                if (ex.getSuggestedItemId() != null && ex.getSmartdokId() != null) {

                  boolean exist = EntityService.exist(prosjektObject.class, ex.getSuggestedItemId());
                  if (exist) {
                    SmartdokWSHelper.setExternalKey(SmartdokProjectService.class, ex.getSuggestedItemId(), ex.getSmartdokId());
                    return true;

                  } else {
                    prosjektObject createProject = createProject(dialog.getFrame(), ex.getSuggestedItemId(), ex.getSuggestedItemName(), null);
                    if (createProject != null) {
                      SmartdokWSHelper.setExternalKey(SmartdokProjectService.class, createProject.getProsjektid(), ex.getSmartdokId());
                      return true;
                    }
                  }
                }
              } else if (SmartdokSubProjectService.class.equals(ex.getService())) {
                if (ex.getSuggestedItemId() != null && ex.getSmartdokId() != null) {
                  boolean exist = EntityService.exist(prosjektObject.class, ex.getSuggestedItemId());
                  if (exist) {
                    SmartdokWSHelper.setExternalKey(SmartdokSubProjectService.class, ex.getSuggestedItemId(), ex.getSmartdokId());
                    return true;

                  } else {
                    prosjektObject createProject = createProject(dialog.getFrame(), ex.getSuggestedItemId(), ex.getSuggestedItemName(), (String) ex.getExtraData());
                    if (createProject != null) {
                      SmartdokWSHelper.setExternalKey(SmartdokSubProjectService.class, createProject.getProsjektid(), ex.getSmartdokId());
                      return true;
                    }
                  }
                }
              }
              return false;
            }
          });

          dialog.showDialog();
        }
      });
      // Creates a Smartdok user for a seller chosen in an input box; a null result from the box
      // ends the action without doing anything.
      createCollapsibleMenu.addMenuAction(new AbstractAction("Opprett bruker", GarrevexIcons.getIcon("images/16/user1.png")) {

        public void actionPerformed(ActionEvent e) {
          IdNameJDataComboTable showInputBoxForComponent = InputBox.showInputBoxForComponent(createCollapsibleMenu, "Ny Smartdok bruker", "Velg selger å invitere i listen under", new IdNameJDataComboTable("selgerid", "navn", "selger"));

          if (showInputBoxForComponent != null) {
            try {
              String selectedId = showInputBoxForComponent.getSelectedId();
              selgerObject userObject = EntityService.get(selgerObject.class, selectedId);

              // For a seller who already has an external key, the user is asked whether to clear
              // the link and send the user out again. Declining stops here; accepting sets the key
              // to null before a new user is created.
              String externalKey = SmartdokWSHelper.getExternalKey(SmartdokUserService.class, userObject.getSelgerid());
              if (externalKey != null) {
                if (QuestionDialogHelper.showQuestionMessageBox(table, "Allerede synket", "Brukeren er allerede synket, ønsker du å oppheve kobling å sende ut bruker på nytt?")) {
                  SmartdokWSHelper.setExternalKey(SmartdokUserService.class, userObject.getSelgerid(), null);
                } else {
                  return;
                }
              }

              // The mobile number serves as the Smartdok user name. When it is missing the user is
              // asked for one, and only a non-empty answer is stored on the seller and saved.
              String userName = userObject.getMobil();
              if (userName == null || userName.isEmpty()) {
                String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(table, "Mobilnr (brukernavn)", "Fyll inn mobilnr (brukernavn) for brukeren", null, null);
                if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty()) {
                  userObject.setMobil(showTextInputBoxSingleLine);
                  userName = showTextInputBoxSingleLine;

                  EntityService.save(userObject);
                }
              }

              // A new password is generated for each invitation. The configured account logs in,
              // and the value returned by login is passed to createUser together with the seller,
              // user name and password.
              String generatedPassword = PasswordGenerator.generateHumanPassword(10, 20, true, true);

              final String user = SmartdokWSOptionsPage.getUser();
              final String password = SmartdokWSOptionsPage.getPassword();
              String login = LoginService.login(user, password);

              SmartdokUserService.createUser(login, userObject, userName, generatedPassword);

              // The user name and password are put into an email draft addressed to the seller's
              // email and opened in the composer over the table.
              EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
              emailComposerController.addDNDFileDrop();
              emailComposerController.addDefaultAttachmentAdders();

              emailComposerController.getEmailMessageController().setMessage("Hei\r\n\r\n"
                      + "Du er opprettet som bruker på http://www.smartdok.no\r\n\r\n"
                      + "Brukernavn: " + userName + "\r\n"
                      + "Passord: " + generatedPassword + "\r\n");
              emailComposerController.getEmailMessageController().setSubject("Smartdok bruker");
              emailComposerController.getEmailMessageController().addToAddress(userObject.getEmail());

              emailComposerController.showComposer(table);
            } catch (SyncException | ServerSOAPFaultException ex) {
              MessageBox.createErrorMessageBox(table, "Feil fra Smartdok", "Det oppstod en feil under opprettelse av bruker: " + ex.getMessage(), ex, false).showDialog();
            } catch (Exception ex) {
              MessageBox.createErrorMessageBox(table, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getMessage(), ex, true).showDialog();
            }
          }
        }
      });
      createCollapsibleMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.HOURS, "Smartdok", false));
    }

    // importMenu is created here only when one of the listed options is enabled. Otherwise it
    // stays null, and the callback below creates it when the first import job is added.
    CollapsibleMenu importMenu = null;
    if (ProjectOptionsPage.isTempusEnabled() || ProjectOptionsPage.isSmartdocEnabled()
            || MinTimelisteOptionsPage.isEnabled() || ProjectOptionsPage.isTempusEnabled()
            || ProjectOptionsPage.isGoliathEnabled() || ProjectOptionsPage.isProresultEnabled() || ProjectOptionsPage.isHolteEnabled()) {
      importMenu = createImportCollapasibleMenu(table);

      if (ProjectOptionsPage.isTempusEnabled()) {
        importMenu.addMenuAction(new TempusImportHoursAction());

        importMenu.addMenuAction(new TempusImportMerchandiseAction());
        importMenu.addMenuAction(new TempusExportMerchandiseAction());
      }

      if (ProjectOptionsPage.isSmartdocEnabled()) {
        importMenu.addMenuAction(new SmartdocImportHoursAction());
      }

      if (ProjectOptionsPage.isGoliathEnabled()) {
        importMenu.addMenuAction(new GoliathImportHoursAction());
      }

      if (ProjectOptionsPage.isHolteEnabled()) {
        importMenu.addMenuAction(new HolteImportHoursAction());
      }

      if (ProjectOptionsPage.isProresultEnabled()) {
        importMenu.addMenuAction(new ProresultImportHoursAction());
      }
      if (ProjectOptionsPage.isProplanEnabled()) {
        importMenu.addMenuAction(new ProplanmportHoursAction());
      }

      if (MinTimelisteOptionsPage.isEnabled()) {
        importMenu.addMenuAction(new ImportHoursFromMinTimelisteAction());
      }
    }

    // The copy into c is needed because importMenu is assigned twice, and an anonymous class may
    // only capture effectively final locals.
    final CollapsibleMenu c = importMenu;

    ImportMenuBuilder.buildMenu("prosjekt",
            new ImportMenuBuilderCallback() {
              // Starts as the menu built above and is replaced by a newly created one on first
              // use, so later jobs are added to that same menu.
              CollapsibleMenu i = c;

              @Override
              public void addImportAction(final Action action, final ImportJob job) {
                if (i == null) {
                  i = createImportCollapasibleMenu(table);
                }
                // Each job is wrapped with its name as the label and its description as the
                // tooltip; after the job's own action returns, the table is refreshed.
                i.addMenuAction(
                        new AbstractAction(job.getName()) {
                          {
                            this.putValue(Action.SHORT_DESCRIPTION, job.getDescription());
                          }

                          @Override
                          public void actionPerformed(ActionEvent e) {
                            action.actionPerformed(e);
                            table.refresh();
                          }
                        });
              }
            });

  }

  /**
   * Moves the holder's date back one calendar month and keeps the time of day; Calendar clamps the
   * day, so the 31st going into a 30-day month becomes the 30th. The holder must contain a Date,
   * because its value is cast. Like the other buttons below, it uses the hyperlink style and
   * cannot take keyboard focus.
   */
  public static JideButton createOneMonthBackButton(final ValueHolder holder) {
    JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_down.png"));
    button.setToolTipText("1 måned tilbake");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Date d = (Date) holder.getValue();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, -1);
        holder.setValue(c.getTime());
      }
    });
    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    button.setFocusable(false);
    return button;
  }

  /**
   * Sets the day of month to 1 and leaves the time of day unchanged, so the 17th at 14:30 becomes
   * the 1st at 14:30.
   */
  public static JideButton createStartOfMonthButton(final ValueHolder holder) {
    JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/undo.png"));
    button.setToolTipText("Starten av måneden");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Date d = (Date) holder.getValue();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.DAY_OF_MONTH, 1);
        holder.setValue(c.getTime());
      }
    });
    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    button.setFocusable(false);
    return button;
  }

  /**
   * Sets the current date and time, not midnight.
   */
  public static JideButton createTodayButton(final ValueHolder holder) {
    JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/pin_green.png"));
    button.setToolTipText("I dag");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        holder.setValue(new Date());
      }
    });
    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    button.setFocusable(false);
    return button;
  }

  /**
   * Moves the date forward one month with the same clamping, so the 31st going into February
   * becomes the 28th or 29th.
   */
  public static JideButton createOneMonthForwardButton(final ValueHolder holder) {
    JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_up.png"));
    button.setToolTipText("1 måned frem");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Date d = (Date) holder.getValue();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, 1);
        holder.setValue(c.getTime());
      }
    });
    button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    button.setFocusable(false);
    return button;
  }

  /**
   * Reads the value stored under "fromDate" in the "projectOverviewReport" group and parses it as
   * yyyyMMdd. A missing value or a parse failure falls back to the current moment minus one month.
   */
  public static Date getLastUsedFromDate() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    String value = ConfigManager.getPropertyStore().getValue(true, false, "fromDate", "projectOverviewReport");
    if (value != null) {
      try {
        return simpleDateFormat.parse(value);
      } catch (Exception e) {
      }
    }
    Calendar c = Calendar.getInstance();
    c.setTime(new Date());
    c.add(Calendar.MONTH, -1);
    return c.getTime();
  }

  /**
   * Same lookup under "toDate", but the fallback is the current moment.
   */
  public static Date getLastUsedToDate() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    String value = ConfigManager.getPropertyStore().getValue(true, false, "toDate", "projectOverviewReport");
    if (value != null) {
      try {
        return simpleDateFormat.parse(value);
      } catch (Exception e) {
      }
    }
    return new Date();
  }

  /**
   * A null date is ignored. The "Alle" choice in the report dialog leaves both dates null, so the
   * earlier stored dates are kept.
   */
  public static void setLastUsedFromDate(Date d) {
    if (d != null) {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

      ConfigManager.getPropertyStore().putValue(true, false, "fromDate", simpleDateFormat.format(d), "projectOverviewReport");
    }
  }

  public static void setLastUsedToDate(Date d) {
    if (d != null) {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

      ConfigManager.getPropertyStore().putValue(true, false, "toDate", simpleDateFormat.format(d), "projectOverviewReport");
    }
  }

  /**
   * For offers, the open action is set again, and CreateOffer serves both as a routines entry and
   * as the table's default insert action.
   */
  private void addOffersActions(final ProjectTable table) {
    CollapsibleMenu rutinesMenu = createRoutinesMenu(table);
    table.getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new OpenProject(this, table), false));
    rutinesMenu.addMenuAction(new CreateOffer(this, table));
    table.getTable().getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new CreateOffer(this, table), false));
  }

  /**
   * Adds the Rapporter menu (id "projReport") with the project overview report and the project
   * leader's open posts.
   */
  private void addReportActions(final ProjectTable table) {
    final CollapsibleMenu createCollapsibleMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("projReport", "Rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"));
    createCollapsibleMenu.addMenuAction(new AbstractAction("Prosjektoversikt", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
      private JComponent getDateCombo(ValueHolder currentDate) {
        return CustomComponentFactory.createDateComboBox(currentDate);
      }

      public void actionPerformed(ActionEvent e) {

        // The selection is copied into a new list before any dialog opens; an empty selection
        // shows usage hints for multi-select and stops.
        List<prosjektObject> selectedObjects = new ArrayList<prosjektObject>(table.getTable().getRowManager().getSelectedRows());

        if (selectedObjects.isEmpty()) {
          MessageBox.createMessageBox("Velg prosjekt", "Du må merke de prosjekt i tabellen til venstre du ønkser å inkludere i rapporten\n\n'Ctrl + A' merker alle rader\n'Ctrl + klikk' legger til en rad\n'Shift + klikk' merker fra-til\nDu kan også velge flere ved å dra med musen mens du holder knappen inne").showDialog();
          return;
        }

        // Each date row pairs a date combo with four quick buttons that share one ValueHolder, so
        // buttons and combo edit the same value. Both rows start from the last used dates.
        InputDialog createInputBox = InputBox.createInputBox("Fra til dato");
        final ValueHolder fromDateHolder = new ValueHolder(getLastUsedFromDate());
        {
          ZPanel fromDateHelperWrapper = new ZPanel(new FlowLayout(FlowLayout.LEADING, 2, 2));
          fromDateHelperWrapper.add(getDateCombo(fromDateHolder));
          fromDateHelperWrapper.add(new JLabel(" - "));
          fromDateHelperWrapper.add(createOneMonthBackButton(fromDateHolder));
          fromDateHelperWrapper.add(createStartOfMonthButton(fromDateHolder));
          fromDateHelperWrapper.add(createTodayButton(fromDateHolder));
          fromDateHelperWrapper.add(createOneMonthForwardButton(fromDateHolder));
          createInputBox.addInputField("Fra dato", fromDateHelperWrapper);

        }
        final ValueHolder toDateHolder = new ValueHolder(getLastUsedToDate());
        {
          ZPanel toDateHelperWrapper = new ZPanel(new FlowLayout(FlowLayout.LEADING, 2, 2));
          toDateHelperWrapper.add(getDateCombo(toDateHolder));
          toDateHelperWrapper.add(new JLabel(" - "));
          toDateHelperWrapper.add(createOneMonthBackButton(toDateHolder));
          toDateHelperWrapper.add(createStartOfMonthButton(toDateHolder));
          toDateHelperWrapper.add(createTodayButton(toDateHolder));
          toDateHelperWrapper.add(createOneMonthForwardButton(toDateHolder));
          createInputBox.addInputField("Til dato", toDateHelperWrapper);
        }

        // Each check box has its own key and default: movement-only off, approved cost on,
        // not-approved cost off.
        final RememberingCheckBox removeProjectsWithoutMovement = new RememberingCheckBox("ProjectOverview", false, "");
        createInputBox.addInputField("Bare med bevegelse", removeProjectsWithoutMovement);
        final RememberingCheckBox approvedCost = new RememberingCheckBox("projectOverviewApprovedCost", true, "");
        createInputBox.addInputField("Inkluder godkjent kost", approvedCost);

        final RememberingCheckBox notApprovedCost = new RememberingCheckBox("projectOverviewNotApprovedCost", false, "");
        createInputBox.addInputField("Inkluder ikke godkjent kost", notApprovedCost);
        createInputBox.addOtherButton("Alle", 1337);
        int showDialog = createInputBox.showDialog();

        Date fromDate = null;
        Date toDate = null;
        // 3 = OK, 1337 = "Alle" (no date limits)
        if (showDialog == ZDialog.OK) {
          fromDate = (Date) fromDateHolder.getValue();
          toDate = (Date) toDateHolder.getValue();
        } else if (showDialog != 1337) {
          return;
        }

        // Dates are stored before the report is built; null values from "Alle" are skipped by the
        // setters.
        setLastUsedToDate(toDate);
        setLastUsedFromDate(fromDate);

        // The report gets the selected projects, the date limits (both null for "Alle") and the
        // three check-box states.
        final ProjectOverviewReport projectOverviewReport = new ProjectOverviewReport(selectedObjects, fromDate, toDate, removeProjectsWithoutMovement.isSelected(), approvedCost.isSelected(), notApprovedCost.isSelected());
        String title = "Prosjektoversikt";
        // Title example: with both dates set and only approved cost ticked, the result is
        // "Prosjektoversikt" plus both dates as dd.MM.yyyy joined by " - ", then " med godkjent
        // kost". With "Alle" and no cost boxes ticked, it is just "Prosjektoversikt".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        if (fromDate != null) {
          title += " " + simpleDateFormat.format(fromDate);
          if (toDate != null) {
            title += " - " + simpleDateFormat.format(toDate);

          }
        } else if (toDate != null) {
          title += " til: " + simpleDateFormat.format(toDate);
        }
        if (approvedCost.isSelected()) {
          if (notApprovedCost.isSelected()) {
            title += " med godkjent og ikke godkjent kost";
          } else {
            title += " med godkjent kost";
          }
        } else if (notApprovedCost.isSelected()) {
          title += " med ikke godkjent kost";
        }

        // The export title matches the overlay title, so exported tables carry the same heading.
        projectOverviewReport.getTable().setExportTitle(title);
        showOverlay(projectOverviewReport.getView(), title);
      }
    });
    
    // Builds a two-tab pane for the logged-in user's seller id: Leverandører passes true and
    // Kunder passes false. Each tab's table is created only when its getComponent is called.
    createCollapsibleMenu.addMenuAction(new AbstractAction("Leder - Åpne poster", GarrevexIcons.getIcon("images/16/address_book.png")) {
      public void actionPerformed(ActionEvent e) {
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("MyOpenProjectPostsGadget", SwingConstants.TOP, true);
        List<TabComponentConstructor> tabs = new ArrayList<>();
        tabs.add(new DefaultTabComponentConstructor("Leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {
          public Component getComponent(StaticTabbedPane tab) {
            return ProjectReportView.createTable(PostUtil.createOpenPostsForProjectLeader(0, 0, Workbench.getUser().getSelgerid(), true), true);
          }
        });
        tabs.add(new DefaultTabComponentConstructor("Kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {
          public Component getComponent(StaticTabbedPane tab) {
            return ProjectReportView.createTable(PostUtil.createOpenPostsForProjectLeader(0, 0, Workbench.getUser().getSelgerid(), false), false);
          }
        });
        staticTabbedPane.initStaticTabbedPane(tabs);
        showOverlay(staticTabbedPane, "Åpne poster på mine prosjekter");

      }
    });

  }

  /**
   * Gives every table the OpenProject routine (both as a menu entry and as the default open
   * action), the Oppsett menu, a developer menu in developer mode, and a refresh button.
   */
  private void addDefaultActions(final ProjectTable table) {

    CollapsibleMenu rutinesMenu = createRoutinesMenu(table);

    rutinesMenu.addMenuAction(new OpenProject(this, table));
    table.getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new OpenProject(this, table), false));

    CollapsibleMenu settingsMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("projectSettingsMenu", "Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"));

    settingsMenu.addMenuAction(new EditProjectGroupsAction(this));

    settingsMenu.addMenuAction(new EditProjectTypeAction(this));

    settingsMenu.addMenuAction(new TemplateEditorAction(this));
    // The table's show-sub-projects control is placed in the settings menu.
    settingsMenu.addMenuComponent(table.getShowSubProjects());
    if (Workbench.isDeveloperMode()) {
      CollapsibleMenu createCollapsibleMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("projDev", "Utviklingsmodus", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
      createCollapsibleMenu.addMenuAction(new ChangeProjectId(table));
    }
    // The refresh button goes on the table's top-left toolbar and reloads only this table.
    table.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractRefreshAction("") {
      public void actionPerformed(ActionEvent e) {
        table.refresh();

      }
    });
  }

  /**
   * Always uses the id "projImport"; it is called both when import options are enabled and lazily
   * from the import-job callback.
   */
  private CollapsibleMenu createImportCollapasibleMenu(ProjectTable table) {
    return table.getMenuRoot().getRightMenu().createCollapsibleMenu("projImport", "Import / Eksport", GarrevexIcons.getIcon("images/32/import.png"));

  }

  /**
   * Places the "projFeatures" menu at index 0 and emphasises it. addDefaultActions,
   * addOngoingActions and addOffersActions all call this for the same table with the same id.
   */
  private CollapsibleMenu createRoutinesMenu(ProjectTable table) {
    CollapsibleMenu createCollapsibleMenuAtIndex = table.getMenuRoot().getRightMenu().createCollapsibleMenuAtIndex("projFeatures", "Rutiner", GarrevexIcons.getIcon("images/32/project_edit.png"), 0);
    createCollapsibleMenuAtIndex.setEmphasized(true);
    return createCollapsibleMenuAtIndex;
  }

}
