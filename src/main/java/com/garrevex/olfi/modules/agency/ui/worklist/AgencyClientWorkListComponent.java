/*
 * Shows the logged-in user's agency clients with the routines that act on them. The constructor
 * takes the clients from AgencyClientWorkListCache, keeps only rows the user holds the accountant
 * role on when the role system is on, builds the table, queues the rows with
 * WorklistRemoteDataPopulatorService, and calls buildMenus and loadDataFromFakturaweb. Rows come
 * back through clientPopulated, which links each to one portal office; the portal thread does the
 * same for rows loaded earlier, under the same lock. installListeners must be called for those
 * callbacks, and dispose removes the listener. Long tasks run in progress dialogs, and most table
 * changes are posted to the event thread.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractRefreshAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.components.remembering.RememberingYearSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.report.changedbankaccount.ChangedBankAccountRow;
import com.garrevex.olfi.modules.agency.report.changedbankaccount.ChangedBankAccountsClientReport;
import com.garrevex.olfi.modules.agency.report.recordcount.AccountingRecordCountPerClientReport;
import com.garrevex.olfi.modules.agency.report.recordcount.AccountingRecordCountPerClientRow;
import com.garrevex.olfi.modules.agency.roles.AccountantRole;
import com.garrevex.olfi.modules.agency.roles.ClientTargetType;
import com.garrevex.olfi.modules.agency.services.AgencyBackupService;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.ui.clienteditor.ClientLinkerDialog;
import com.garrevex.olfi.modules.agency.ui.clientview.AgencyClientComponent;
import com.garrevex.olfi.modules.agency.ui.exportuser.ExportUserDialog;
import com.garrevex.olfi.modules.agency.ui.hours.registration.HoursRegistrationComponentForUser;
import com.garrevex.olfi.modules.agency.ui.hours.registration.SimpleHourEdit;
import com.garrevex.olfi.modules.agency.ui.hours.report.AgencyAdminHoursComponent;
import com.garrevex.olfi.modules.agency.ui.hours.report.AgencyMyHoursComponent;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.options.ClientWorkflowDocumentSettings;
import com.garrevex.olfi.modules.agency.ui.options.ClientWorkflowDocumentSettings.WorkflowTrackedSteps;
import com.garrevex.olfi.modules.agency.ui.template.TemplateDialog;
import com.garrevex.olfi.modules.agency.ui.wizard.NewClientFrontPageDialog;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.ProjectDisplayer;
import com.garrevex.olfi.modules.project.gui.actions.EditProjectGroupsAction;
import com.garrevex.olfi.modules.project.gui.actions.EditProjectTypeAction;
import com.garrevex.olfi.modules.report.exportImport;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.role.RoleHelper;
import com.garrevex.role.model.AssignedRole;
import com.garrevex.role.ui.actions.AssignRoleAction;
import com.garrevex.role.ui.actions.RoleGroupManagementAction;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

/**
 * Panel som viser alle byråklienter
 *
 *
 */
public class AgencyClientWorkListComponent extends OverlayPanel implements OverlayListener, WorklistRemoteDataPopulatorService.WorkListRemoteDataListener {

    /**
     * Holds the table view. menuWrapper wraps it with the right-hand menus, and the wrapper, not
     * this panel, is set as the content pane.
     */
    private final JPanel centerPanel = new JPanel(new BorderLayout());
    /**
     * Owns the right-hand menu that buildMenus and the portal thread fill with collapsible menus,
     * and the divider between that menu and the table.
     */
    private final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(centerPanel);
    /**
     * Every office returned by the portal, appended once by the portal thread and used only for
     * the "På portal" count. Being copy-on-write, it can be read on one thread while another
     * thread appends to it, without a ConcurrentModificationException.
     */
    private final List<MemberOfficeDTO> allRemoteClients = new CopyOnWriteArrayList<>();
    /**
     * Portal offices not yet linked to any row. It starts as a full copy of the portal list, and
     * entries are removed as rows are matched in clientPopulated or in the portal thread's linking
     * loop. Its size is the "Ikke linket" count. Copy-on-write lets those loops remove entries
     * while iterating.
     */
    private final List<MemberOfficeDTO> unusedRemoteClients = new CopyOnWriteArrayList<>();
    /**
     * Every cached client for the current selgerid, taken once in the constructor. The role filter
     * works on copies, so this list keeps every row.
     */
    private final List<AgencyWorkListDisplayModel> allClients;
    /**
     * Starts with myRows only. The admin-only rows are added and removed later by the "Vis alle
     * klienter" checkbox, so its row count changes at run time.
     */
    final GarrevexTable<AgencyWorkListDisplayModel> table;
    /**
     * Decides whether the Administrator menu, the admin reports and the admin popup entries are
     * built. It also lets the show-all checkbox appear even when the option that allows it for
     * everyone is off.
     */
    private final boolean admin;
    /**
     * Added only to the Administrator menu, which only admins get. updateNotConnected still sets
     * its text for every user.
     */
    private final JLabel notConnectedLabel = new JLabel();
    /**
     * Shows "Lastet: loaded / total" in the table footer. updateFooterLabel sets it after each
     * populated client and after each show-all toggle.
     */
    private final JLabel footerLabel = new JLabel();
    //Progress for ytre skallet
    private ProgressPanel parentProgressPanel;
    //Vill vi ha fokuset på søkefeltet til å begynne med
    private boolean firstPaint = true;
    //Denne brukes for å lagre om vi har lagt til alle radene til tabellen
    private boolean allRowsAddedOnce = false;
    /**
     * Rows the user may see, which is every cached client when the role system is off. The table
     * is created on this list, and it is the first batch queued for remote data.
     */
    private final List<AgencyWorkListDisplayModel> myRows;
    /**
     * allClients minus myRows. These rows are shown only while "Vis alle klienter" is ticked, and
     * they are queued for remote data the first time that happens.
     */
    private final List<AgencyWorkListDisplayModel> adminOnlyRows;
    /**
     * Static, so it is shared by every instance of this panel. This class only reads it, in
     * LastRegisteredHour.
     */
    public static timerObject sistForteTime;

    /**
     * Lager panelet
     *
     * @param admin
     * @param parent
     */
    public AgencyClientWorkListComponent(boolean admin, ProgressPanel parent) {
        super();
        this.parentProgressPanel = parent;
        this.admin = admin;

        //Vi stopper henting av data
        WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().stopAll();

        //Setter contentpanelet vårt
        setContentPane(menuWrapper);

        // The user's selgerid keys both the client cache lookup and the assigned-role lookup
        // below.
        String selgerid = Workbench.getUser().getSelgerid();

        // Rows come from the shared cache. refresh clears that cache, so a panel built after a
        // refresh reads fresh rows.
        allClients = AgencyClientWorkListCache.getInstance().getAllClients(selgerid);
        //Må ha unik bruker på alle klienter om dette er skrudd på
        if (AgencyAdminOptions.isAutoCreateSqlUsers()) {
            // Runs on the constructing thread and makes a remote call and a save for each client
            // not yet marked as generated. Clients already marked are skipped, so with 40 clients
            // of which 3 are unmarked, only those 3 are changed and saved.
            for (AgencyWorkListDisplayModel d : allClients) {
                if (!d.getModel().getClientModel().getDatabase().getGenerated()) {
                    // The flag is set before the save, so the saved record carries it.
                    d.getModel().getClientModel().getDatabase().setGenerated(true);
                    AgencyRemoteService.ensureUniqueDBUser(d.getModel().getClientModel());
                    AgencyClientService.save(d.getModel().getClientModel());
                }
            }
        }

        // myRows starts as a copy of every cached client. adminOnlyRows copies it before the role
        // filter runs, so after the removeAll below it holds exactly the rows the filter dropped.
        // Without the role system it ends up empty.
        myRows = new ArrayList<>(allClients);
        // Both lists are new ArrayLists, so removing from them leaves allClients and the cached
        // list unchanged.
        adminOnlyRows = new ArrayList<>(myRows);

        //STARTER Å BULDE OPP BENYTTER MER VISIBLE COLMNS SOM AGM NAVN SOR OSV
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("AgencyMainTable");


        //SETTER INNHOLDET SOM SKAL VISES
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"prosjektid", "nameToUse", "waitingInvoices", "waitingDocuments", "waitingIncomingPayments", "lastLoggedInDateAndUser", "lastLoginPortal"}));
        // Columns offered in the quick filter pane, which updateNotConnected refreshes whenever
        // the rows change.
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[]{"prosjektledernavn", "poststed", "accountantIdAndName", "responsibleIdAndName", "prosjektgruppe", "prosjekttype"}));
        // Rows are grouped first by accountant and then by project type inside each accountant
        // group.
        recipe.getRowGroupingInOrder().addAll(Arrays.asList(new String[]{"accountantIdAndName", "prosjekttype"}));
        //Sjekker om vi har rollesystemet på
        if (AgencyAdminOptions.isUseRoleSystem()) {
            //Need to load my visible projects            
            Set<AssignedRole> listAllAssignedRoles = AgencyClientWorkListCache.getInstance().getAssignedRoles(selgerid);
            // An explicit iterator is used so that rows can be removed during the walk. Removing
            // through the list inside a for-each loop would throw ConcurrentModificationException.
            Iterator<AgencyWorkListDisplayModel> iterator = myRows.iterator();
            while (iterator.hasNext()) {
                AgencyWorkListDisplayModel next = iterator.next();
                // Rows with no model cannot be checked against roles, so they are dropped from
                // myRows. Because of the removeAll below they end up in adminOnlyRows and appear
                // only when "Vis alle klienter" is ticked.
                if (next.getModel() == null) {
                    iterator.remove();
                    continue;
                }
                // Rows that reach this line have a model. The client model and the client it holds
                // are read without null checks.
                int byraa_klient_id = next.getModel().getClientModel().getClient().getByraa_klient_id();
                // A row stays in myRows only if the user has the accountant role assigned on that
                // client id.
                if (!RoleHelper.isInAssignedRoles(listAllAssignedRoles, AccountantRole.getInstance(), ClientTargetType.getInstance().getId(), byraa_klient_id)) {
                    iterator.remove();
                }
            }
        }
        // Must run after the role filter: this leaves adminOnlyRows as allClients minus the rows
        // the user may see.
        adminOnlyRows.removeAll(myRows);
        // The table is built on myRows only. The admin-only rows are added and removed later by
        // the "Vis alle klienter" checkbox.
        table = GarrevexTableFactory.createTable(recipe, myRows, new AgencyWorkListDisplayModel(null));
        // A gear button in the table's top-left toolbar. It opens its dropdown on any click and
        // holds only the focus-filter checkbox.
        JideSplitButton jideSplitButton = new JideSplitButton("", GarrevexIcons.getIcon("images/16/gears.png"));
        jideSplitButton.setAlwaysDropdown(true);
        // The checkbox state is stored under the key AgencyFocusFilter and starts unticked. The
        // opaque white background keeps it readable inside the dropdown.
        RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("AgencyFocusFilter", false, "Fokus filter etter klientbytte");
        rememberingCheckBox.setOpaque(true);
        rememberingCheckBox.setBackground(Color.WHITE);
        jideSplitButton.add(rememberingCheckBox);

        table.getToolbar(GarrevexTableToolbars.TopLeft).add(jideSplitButton);
        table.getFooterPanel().add(footerLabel, BorderLayout.EAST);

        // Deferred to the event thread so the label counts rows after the table has been set up.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateFooterLabel();
            }
        });

        // The divider is placed so that the right menu gets its preferred width, measured from the
        // panel width at the moment of construction.
        menuWrapper.setDividerLocation(0, (int) (getWidth() - menuWrapper.getRightMenu().getPreferredSize().getWidth()));

        // The table view is placed in the center of the panel that menuWrapper wraps.
        centerPanel.add(table.getView());

        // Only the visible rows are queued for remote data here. The admin-only rows are queued
        // the first time they are shown.
        WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().addElements(myRows);

        // buildMenus reads table and parentProgressPanel, so it has to run after both are
        // assigned.
        buildMenus();
        //Henter alle klienter og merker linkede prosjekter
        loadDataFromFakturaweb();

    }

    /**
     * Replaces the panel used by refresh and dispose. The refresh menu entry and the F5 key are
     * decided in buildMenus from the panel passed to the constructor, so setting a panel later
     * does not add them.
     */
    public void setParentProgressPanel(ProgressPanel parent) {
        this.parentProgressPanel = parent;

    }

    @Override
    protected void paintComponent(Graphics g) {
        // The quick filter field gets focus once, on the first paint. The request is posted to the
        // event queue so that it runs after painting, when the component is on screen. Clearing
        // firstPaint keeps later repaints from taking focus back from the user.
        super.paintComponent(g);
        if (firstPaint) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    table.getQuickTableFilterField().getTextField().requestFocusInWindow();
                }
            });
            firstPaint = false;
        }
    }

    /**
     * Called as each client finishes loading. It is synchronized with the matching block in
     * loadDataFromFakturaweb, so a remote office is linked to at most one row and removed from
     * unusedRemoteClients only once.
     */
    @Override
    public synchronized void clientPopulated(AgencyWorkListDisplayModel w) {

        //Vi gjør reverse lenke
        boolean changed = false;
        //Our remote client is already added!
        if (w.getActualFwId() != 0) {

            // A linear search over the unlinked offices. For example, a row whose actual id is 42
            // matches the office whose getId() returns 42L; with no such office the row stays
            // unlinked and the list is unchanged.
            for (MemberOfficeDTO d : unusedRemoteClients) {
                // The id is cast to long so that equals compares Long with Long. A boxed int would
                // never equal a Long.
                if (d.getId().equals((long) (w.getActualFwId()))) {
                    //We have a match
                    w.setOfficeDTO(d);
                    // Removing while iterating is allowed because the list is a
                    // CopyOnWriteArrayList. The loop still breaks right away, since only one
                    // office can match.
                    unusedRemoteClients.remove(d);
                    // Set only when a row actually gained an office, so that a full table refresh
                    // is fired only then.
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            // Table events must be fired on the event thread, and only when a row actually gained
            // an office.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // fireTableDataChanged tells every listener that all rows may have changed.
                    // That includes the admin listener added in loadDataFromFakturaweb, which then
                    // recounts the unlinked offices.
                    table.getRootModel().fireTableDataChanged();
                }
            });
        }

        // The footer and the "not linked" count are refreshed after every populated client,
        // whether or not a link was found.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Both run on the event thread, after any table refresh posted above, because
                // events on that queue run in the order they are posted.
                updateFooterLabel();
                updateNotConnected();
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see later links and can change its contents.
     */
    public List<MemberOfficeDTO> getUnusedRemoteClients() {
        return unusedRemoteClients;
    }

    public GarrevexTable<AgencyWorkListDisplayModel> getTable() {
        return table;
    }

    /**
     * Also refreshes the quick filter pane so its values follow the current rows.
     */
    void updateNotConnected() {
        // The text is the number of portal offices still not linked to a row.
        notConnectedLabel.setText("Ikke linket: " + unusedRemoteClients.size());
        this.table.getQuickFilterPane().update();
    }

    /**
     * Finner mysql mappa lokalt
     *
     * @param parent parent komponent for dialogene
     * @return
     */
    public static File getMysqlFolder(Component parent) {
        // The chooser opens in the folder AgencyBackupService returns. The method returns null
        // when the user cancels or picks a folder that is not accepted. An accepted folder is
        // stored and returned.
        File file = AgencyBackupService.getLocalMySqlFolder();
        JFileChooser mysqlFolderChooser = new JFileChooser(file);
        mysqlFolderChooser.setDialogTitle("Finn mysql mappe");
        mysqlFolderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Only directories are listed, and the filter is labelled "Kun mapper".
        mysqlFolderChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }

            @Override
            public String getDescription() {
                return "Kun mapper";
            }
        });
        // A save dialog is used so that a directory can be picked and confirmed.
        if (mysqlFolderChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            File mysqlFolder = mysqlFolderChooser.getSelectedFile();
            // An invalid folder produces a message and a null result, and the stored folder is
            // left as it was.
            if (!AgencyBackupService.isCorrectMysqlFolder(mysqlFolder)) {
                MessageBox.createMessageBox(parent, "Generer sqldump", "Ugyldig mappe eller mysql versjon! Kan ikke fortsette!").showDialog();
                return null;
            } else {
                // Stored so that the next call opens the chooser in this folder.
                AgencyBackupService.setLocalMySqlFolder(mysqlFolder);
                return mysqlFolder;
            }
        } else {
            return null;
        }

    }

    /**
     * Tar backup av de valgte klientene
     *
     * @param selectedRows the value of selectedRows
     * @param mysqlFolder the value of mysqlFolder
     */
    final void backupClients(final List<AgencyWorkListDisplayModel> selectedRows, final File mysqlFolder) {
        // The last backup folder is read from the computer store under the key backupFolder, with
        // null as the default.
        File backupFolder = FilePathManager.getComputerStore().getFile("backupFolder", null);
        JFileChooser backupFolderChooser = new JFileChooser(backupFolder);
        backupFolderChooser.setDialogTitle("Velg backupområde");
        backupFolderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        backupFolderChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }

            @Override
            public String getDescription() {
                return "Kun mapper";
            }
        });
        // Nothing is backed up when the chooser is cancelled.
        if (backupFolderChooser.showOpenDialog(table.getView()) == JFileChooser.APPROVE_OPTION) {
            final File backupFolderToUse = backupFolderChooser.getSelectedFile();

            // The folder is stored before the task runs, so the next chooser opens there even if
            // every backup fails.
            FilePathManager.getComputerStore().setFile("backupFolder", backupFolderToUse);

            ZProgressDialog dialog = MessageBox.createProgressBar("Generer mysql dump");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/server.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/server.png"));

            // The task runs inside the progress dialog. It reads only the captured selectedRows
            // and mysqlFolder, so it is not affected by later changes to the table selection.
            dialog.addTask(new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    //Determine export files
                    Map<AgencyWorkListDisplayModel, File> backupFilesCreated = new LinkedHashMap<>();
                    Map<AgencyWorkListDisplayModel, String> warnings = new LinkedHashMap<>();
                    Map<AgencyWorkListDisplayModel, String> clientsSkipped = new LinkedHashMap<>();
                    // Minute precision: the name has 12 timestamp digits (yyyyMMddHHmm). Two
                    // backups of the same client within one minute get the same file name, and the
                    // later one overwrites the earlier.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                    for (AgencyWorkListDisplayModel a : selectedRows) {
                        // Clients with no reachable database are listed as skipped without a file
                        // being created.
                        if (a.isDatabaseUnreachable()) {
                            clientsSkipped.put(a, "Ingen database koblet opp");
                            continue;
                        }
                        // The name is the project id, an underscore, the twelve timestamp digits,
                        // another underscore, the client name and .sql. For project id 1001 and
                        // name Demo it reads 1001_, then the digits, then _Demo.sql. A new Date is
                        // formatted for each client, so clients dumped in different minutes get
                        // different stamps.
                        File backupFile = new File(backupFolderToUse, a.getProsjektid() + "_" + simpleDateFormat.format(new Date()) + "_" + a.getNavn() + ".sql");
                        setProgressText("Eksporterer " + a.getNavn() + " til " + backupFile.getName());
                        // Only rows whose database is reachable get here, and their model, client
                        // model and database are read without null checks.
                        byraa_klient_dbObject database = a.getModel().getClientModel().getDatabase();
                        //Consider if we have right user name, password
                        if (!AgencyRemoteService.testLogin(database)) {
                            clientsSkipped.put(a, "Feil brukernavn / passord");
                            continue;
                        }
                        try (FileOutputStream outputStream = new FileOutputStream(backupFile)) {
                            // The dump is written straight to the open stream. The returned text
                            // is the dump log, and it is shown in the summary.
                            String backupDatabase = AgencyBackupService.backupDatabase(AgencyBackupService.getMysqldumpexe(mysqlFolder), database, outputStream);
                            // The dump output is kept for every attempted client, so the summary
                            // can show it under either heading.
                            warnings.put(a, backupDatabase);
                            // An empty file counts as a failed dump even when no exception was
                            // thrown.
                            if (backupFile.length() > 0) {
                                backupFilesCreated.put(a, backupFile);
                            } else {
                                clientsSkipped.put(a, "Ukjent feil!");
                            }
                        } catch (IOException ex) {
                            // The error is logged in full, and only its message goes into the
                            // summary, together with the client.
                            Logger.getLogger(AgencyClientWorkListComponent.class.getName()).log(Level.SEVERE, null, ex);
                            clientsSkipped.put(a, "Feil under backup: " + ex.getMessage());
                        }
                    }
                    // The summary lists the skipped clients first and then those with a backup.
                    // Both headings are left out when their map is empty.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!clientsSkipped.isEmpty()) {
                        stringBuilder.append("\nKlienter UTEN backup:\n");
                        for (Map.Entry<AgencyWorkListDisplayModel, String> entrySet : clientsSkipped.entrySet()) {
                            AgencyWorkListDisplayModel key = entrySet.getKey();
                            String value = entrySet.getValue();
                            stringBuilder.append("\t").append(key.getProsjektid()).append(" ").append(key.getNavn()).append(": ").append(value).append("\n");
                            // Only clients that reached the dump step have a log. Clients skipped
                            // earlier have no entry, so a null check is needed.
                            String warning = warnings.get(key);
                            if (warning != null) {
                                // A client skipped after a dump was attempted, for example one
                                // whose file came out empty, shows its log between the start and
                                // stop markers.
                                stringBuilder.append("\t\t[Start Log]\n" + warning + "\n\t\t[Stopp Log]");
                            }
                        }

                    }

                    if (!backupFilesCreated.isEmpty()) {
                        stringBuilder.append("\n\nKlienter Med backup:\n");
                        for (Map.Entry<AgencyWorkListDisplayModel, File> entrySet : backupFilesCreated.entrySet()) {
                            AgencyWorkListDisplayModel key = entrySet.getKey();
                            File value = entrySet.getValue();
                            // Only the file name is listed, because all files were written to the
                            // same chosen folder.
                            stringBuilder.append("\t").append(key.getProsjektid()).append(" ").append(key.getNavn()).append(": ").append(value.getName()).append("\n");
                            String warning = warnings.get(key);
                            if (warning != null) {
                                stringBuilder.append("Log:" + warning);
                            }
                        }
                    }
                    // The finished summary is handed to the dialog to show when the task
                    // completes.
                    this.addCompletionMessage(stringBuilder.toString());
                }

            });
            // Starts the task and shows progress. The task was added before this call.
            dialog.showDialog();
        }
    }

    /**
     * Endre data for en klient
     *
     * @param focusedRow the value of focusedRow
     * @return
     */
    public boolean editClient(AgencyWorkListDisplayModel focusedRow) {
        // The row's data is loaded first, so the dialog works on a populated row even if the
        // background populator has not reached it yet.
        ensureClientReady(focusedRow);
        Boolean showDialogInCenter = new ClientLinkerDialog(this, focusedRow).showDialogInCenter();
        // A confirmed dialog may have linked or unlinked an office, so the "Ikke linket" count is
        // refreshed before returning true. A cancelled dialog returns false and refreshes nothing.
        if (showDialogInCenter) {
            updateNotConnected();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the right-hand routine and report menus and the table's right-click menus. Admin-only
     * reports and popup entries are added only when admin is true.
     */
    private void buildMenus() {
        // Routine and report menus are created under the keys agencyRoutines and agencyReports in
        // the right-hand menu.
        final CollapsibleMenu routineMenu = menuWrapper.getRightMenu().createCollapsibleMenu("agencyRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/gears.png"));
        final CollapsibleMenu reportMenu = menuWrapper.getRightMenu().createCollapsibleMenu("agencyReports", "Rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"));

        // The token options menu is added to the same right-hand menu and given this panel's
        // overlay panel.
        TokensOptionsPage.addMenu(menuWrapper.getRightMenu(), this.getOverlayPanel());


        //Iniserer alle vanlige Gjøremål
        final ExportUsersToClients exportUsersAction = new ExportUsersToClients();
        StartClientAction startClient = new StartClientAction(table);
        ShowClientDashboard showClientDashboard = new ShowClientDashboard();
        UpdateClientsAction updateClientsAction = new UpdateClientsAction(table);
        ShowHoursAction myHours = new ShowHoursAction(table);
        Action projectLeaderHours = new ProjectLeaderHourList();
        EmailClients sendMail = new EmailClients();

        UpgradeClients tagDatabaseForUpdateAction = new UpgradeClients();

        RepairClients repairClientAction = new RepairClients();

        // The routines menu is emphasized, so it stands out from the others in the right-hand
        // menu.
        routineMenu.setEmphasized(true);
        routineMenu.addMenuAction(startClient);
        routineMenu.addMenuAction(showClientDashboard);
        RegisterHours registerHours = new RegisterHours();
        routineMenu.addMenuAction(registerHours);
        LastRegisteredHour lastRegisteredHours = new LastRegisteredHour();
        routineMenu.addMenuAction(lastRegisteredHours);
        routineMenu.addMenuAction(sendMail);

        // Refresh works by resetting the parent progress panel, so both the menu entry and F5
        // exist only when there is one.
        if (parentProgressPanel != null) {
            RefreshWorkList abstractRefreshAction = new RefreshWorkList();
            routineMenu.addMenuAction(abstractRefreshAction);
            // F5 works anywhere in the focused window and calls the same refresh action as the
            // menu entry.
            registerKeyboardAction((ActionEvent e) -> {
                abstractRefreshAction.actionPerformed(e);
            }, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false), WHEN_IN_FOCUSED_WINDOW);
        }
        //Legger til en checkbox for å vise alle klienter
        if (AgencyAdminOptions.isUseRoleSystem() && (AgencyAdminOptions.isAllowShowAllClients() || admin)) {
            // The ticked state is remembered under the key agencyShowAllClients.
            final RememberingCheckBox allClientsCheckBox = new RememberingCheckBox("agencyShowAllClients", admin, true, false, false, "Vis alle klienter");
            allClientsCheckBox.setOpaque(false);
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (allClientsCheckBox.isSelected()) {
                        //Add all rows otherwise not in table!
                        if (!allRowsAddedOnce) {
                            // Ensures the admin-only rows are queued for remote data only once.
                            // Later ticks just add the same row objects back, with whatever data
                            // was already loaded into them.
                            allRowsAddedOnce = true;
                            WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().addElements(adminOnlyRows);
                        }
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                // Adding rows changes the table model, so it runs on the event
                                // thread.
                                table.getRowManager().addRows(adminOnlyRows);
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // The rows are only taken out of the table. They stay in
                                // adminOnlyRows, so the next tick can add them again.
                                table.getRowManager().removeRows(adminOnlyRows);
                            }
                        });
                    }
                    // Posted after the add or remove, and events on the queue run in order, so the
                    // footer and the unlinked count see the new row set.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateFooterLabel();
                            updateNotConnected();
                        }
                    });
                }
            };
            allClientsCheckBox.addActionListener(actionListener);
            // If the remembered state is already ticked, the listener is replayed once after
            // construction. It is passed a null event, which it does not read.
            if (allClientsCheckBox.isSelected()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        actionListener.actionPerformed(null);
                    }
                });
            }

            routineMenu.addMenuComponent(allClientsCheckBox);
        }

        // Double-click or Enter on a row starts the client.
        table.getFunctionManager().setDefaultOpenAction(startClient);
        // A customizer for every user, which rebuilds the right-click menu each time it opens.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AgencyWorkListDisplayModel>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<AgencyWorkListDisplayModel> selectionData) {

                // Offered for every right-click. The action itself checks the focused row.
                menu.add(showClientDashboard);

                AgencyWorkListDisplayModel focusedRow = selectionData.getFocusedRow();
                // Rows without a model, such as portal-only rows, get no "Åpne kunde" entry.
                if (focusedRow != null && focusedRow.getModel() != null) {
                    prosjektObject project = focusedRow.getModel().getProject();
                    if (project != null) {
                        // A customer id of 0 means the project has no customer, so no "Åpne kunde"
                        // entry is offered. The entry also requires the user to have rights to the
                        // customer form.
                        final int kundeid = focusedRow.getModel().getProject().getKundeid();
                        if (kundeid != 0 && SecurityUtils.haveUserRights("formkunde", Workbench.getUser())) {
                            menu.add(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // A modal dialog of 980 by 750 pixels, placed on the table
                                    // view.
                                    final StandardDialog standardDialog = new StandardDialog(table.getView(), "Kunde", null, GarrevexIcons.getIcon("images/16/businessmen.png"), true);
                                    standardDialog.setPreferredSize(new Dimension(980, 750));
                                    // The customer id is set on the form's data model before the
                                    // form is shown.
                                    final formKunde kundeForm = new formKunde();
                                    ((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
                                    standardDialog.setView(kundeForm);
                                    AbstractSaveAndCloseAction saveAndCloseAction = new AbstractSaveAndCloseAction() {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            // Save and close saves the form and then closes the
                                            // dialog.
                                            kundeForm.lagre();
                                            standardDialog.dispose();
                                        }
                                    };
                                    standardDialog.addAffirmativeButton(saveAndCloseAction);
                                    standardDialog.showDialogInCenter();
                                }
                            });

                        }
                    }
                }

                // The rest of the menu is the same for every row: the two hour reports, e-mail,
                // then the maintenance submenu.
                menu.addSeparator();
                menu.add(myHours);
                menu.add(projectLeaderHours);
                menu.add(sendMail);
                menu.addSeparator();
                JMenu maintenance = new JMenu("Vedlikehold");
                maintenance.setIcon(GarrevexIcons.getIcon("images/16/wrench.png"));
                menu.add(maintenance);
                //Import report
                maintenance.add(new ImportreportsAction());
                maintenance.addSeparator();
                maintenance.add(updateClientsAction);
                maintenance.addSeparator();
                maintenance.add(exportUsersAction);
                //Upgrade database
                maintenance.add(tagDatabaseForUpdateAction);
                maintenance.add(repairClientAction);
            }
        });
        // The hours popup holds the two hour reports; admins also get "Alles tidsbruk" added
        // below.
        final JPopupMenu hoursPopup = new JPopupMenu();
        reportMenu.addMenuAction(new AbstractAction("Timer", GarrevexIcons.getIcon("images/16/clock.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The popup opens at the top-left corner of the component that fired the event.
                hoursPopup.show((Component) e.getSource(), 0, 0);
            }
        });
        hoursPopup.add(myHours);
        hoursPopup.add(projectLeaderHours);

        // Admin-only reports and the "Administrator rapporter" and "Forbered offline import" popup
        // entries.
        if (admin) {
            // Admins get one extra hour report and two reports in the report menu, shared with the
            // "Administrator rapporter" submenu.
            AdminHourList allHours = new AdminHourList();
            hoursPopup.add(allHours);
            AdminTransactionReport recordCountReport = new AdminTransactionReport();
            reportMenu.addMenuAction(recordCountReport);
            final ChangedBankAccountsReport changedBankAccounts = new ChangedBankAccountsReport();
            reportMenu.addMenuAction(changedBankAccounts);
            // A further right-click customizer that is given this panel.
            table.getFunctionManager().addGarrevexTableMenuCustomizer(new AgencyClientWorkListMenu(this));

            table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AgencyWorkListDisplayModel>() {
                @Override
                public void populatePopupMenu(JPopupMenu popupMenu, final GarrevexTableFunctionManagerSelectionData<AgencyWorkListDisplayModel> selectionData) {
                    // The admin entries are added after the entries of the customizers registered
                    // before this one.
                    popupMenu.addSeparator();
                    JMenu subMenu = new JMenu("Administrator rapporter");
                    popupMenu.add(subMenu);

                    subMenu.add(recordCountReport);
                    subMenu.add(changedBankAccounts);
                    subMenu.add(new AbstractAction("Konfigurer dokumentflyt") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // A modal dialog with a title, a description and a preferences icon.
                            final StandardDialog standardDialog = new StandardDialog(table.getView(), "Dokumentflyt rapportering", "Velg hvilke statuser som skal vises i Dok.antall og Dok.beløp", GarrevexIcons.getIcon("images/32/preferences.png"), true);
                            final JPanel root = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
                            // The checkboxes start from the focused row's settings, but OK writes
                            // the same choice to every selected client.
                            List<WorkflowTrackedSteps> validStepsForClient = ClientWorkflowDocumentSettings.getValidStepsForClient(selectionData.getFocusedRow().getModel().getClientModel().getClient());
                            System.out.println("valid: " + validStepsForClient);
                            // One checkbox per step in WorkflowTrackedSteps, in declaration order,
                            // ticked when the focused client already tracks that step.
                            for (WorkflowTrackedSteps w : WorkflowTrackedSteps.values()) {
                                JCheckBox jCheckBox = new JCheckBox(w.getName(), validStepsForClient.contains(w));
                                // The step is stored on the checkbox so the OK action can read it
                                // back. That action assumes root contains nothing but these
                                // checkboxes.
                                jCheckBox.putClientProperty("WorkflowTrackedSteps", w);
                                root.add(jCheckBox);
                            }
                            root.setBorder(new EmptyBorder(20, 20, 20, 100));
                            standardDialog.setView(root);
                            AbstractOkAction abstractOkAction = new AbstractOkAction() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // Each selected client gets every step set from its checkbox.
                                    // With 3 clients selected and 5 steps that is 15 calls to
                                    // setStepEnabled.
                                    for (AgencyWorkListDisplayModel w : selectionData.getSelectedObjects()) {
                                        for (Component o : root.getComponents()) {
                                            JCheckBox j = (JCheckBox) o;
                                            WorkflowTrackedSteps step = (WorkflowTrackedSteps) j.getClientProperty("WorkflowTrackedSteps");
                                            System.out.println("setter step: " + step + " " + j.isSelected());
                                            // The client of each selected row is read without a
                                            // null check on its model.
                                            ClientWorkflowDocumentSettings.setStepEnabled(step, w.getModel().getClientModel().getClient(), j.isSelected());
                                        }
                                    }
                                    // The dialog is closed only after every client has been
                                    // written.
                                    standardDialog.dispose();
                                }
                            };
                            standardDialog.addAffirmativeButton(abstractOkAction);
                            standardDialog.addDefaultAbortButton();
                            standardDialog.showDialogInCenter();
                        }
                    });
                }
            });

            // Offered only when at least one row is selected.
            table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AgencyWorkListDisplayModel>() {
                @Override
                public void populatePopupMenu(JPopupMenu popupMenu, final GarrevexTableFunctionManagerSelectionData<AgencyWorkListDisplayModel> selectionData) {
                    if (!selectionData.getSelectedObjects().isEmpty()) {
                        popupMenu.add(new AbstractAction("Forbered offline import") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Runs on the event thread when the entry is chosen, with the rows
                                // selected when the menu opened.
                                OfflineTransaction.prepareClientsForOfflineOfficeTransactions(selectionData.getSelectedObjects());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Clears the client cache and resets the parent progress panel. Requires parentProgressPanel
     * to be set.
     */
    final void refresh() {
        // The cache is cleared before the panel is reset, so anything the panel loads next reads
        // fresh data from the cache.
        AgencyClientWorkListCache.getInstance().clearCache();
        // Marking the progress panel as not started is the way this panel asks its host to rebuild
        // it.
        this.parentProgressPanel.setProgressStarted(false);
        parentProgressPanel.revalidate();
        parentProgressPanel.repaint();
    }

    /**
     * Client views opened as overlays are disposed when closed. Other overlays are left untouched.
     */
    @Override
    public void overlayClosed(JComponent closedComponent) {
        // Only client views get disposed, because only they are cast and released here.
        if (closedComponent instanceof AgencyClientComponent) {
            AgencyClientComponent a = (AgencyClientComponent) closedComponent;
            a.dispose();
        }
    }

    /**
     * Nothing needs to happen when an overlay opens.
     */
    @Override
    public void overlayOpened(JComponent openedComponent) {
    }

    /*
     * Finds the corrosponding client to templates
     * @param selectedObjects
     * @param allTemplates
     * @return 
     */
    final SetMap<AgencyWorkListDisplayModel, AgencyWorkListDisplayModel> mapClientsToTemplateClients(final List<AgencyWorkListDisplayModel> selectedObjects, List<AgencyWorkListDisplayModel> allTemplates) {
        // Maps each template row to the set of selected clients built from it. Clients A and B
        // with malid 7 and a template with byraa_klient_id 7 give the entry T7 mapped to A and B.
        // Clients with no model, a malid of 0 or no matching template are left out.
        SetMap<AgencyWorkListDisplayModel, AgencyWorkListDisplayModel> map = new SetMap<>();
        for (AgencyWorkListDisplayModel d : selectedObjects) {
            if (d.getModel() != null) {
                BasicClientModel clientModel = d.getModel().getClientModel();
                if (clientModel != null && clientModel.getClient().getMalid() != 0) {
                    AgencyWorkListDisplayModel findTemplate = findTemplate(clientModel.getClient().getMalid(), allTemplates);
                    if (findTemplate != null) {
                        map.add(findTemplate, d);
                    }
                }
            }
        }
        return map;
    }

    private AgencyWorkListDisplayModel findTemplate(int malid, List<AgencyWorkListDisplayModel> allTemplates) {
        // A linear search. Every template row is expected to have a model, client model and
        // client, since none of them is checked for null.
        for (AgencyWorkListDisplayModel a : allTemplates) {
            // A template matches when its byraa_klient_id equals the client's malid. The first
            // match wins.
            if (a.getModel().getClientModel().getClient().getByraa_klient_id() == malid) {
                return a;
            }
        }
        return null;
    }

    /**
     * Starts the selected client
     *
     * @param client
     */
    public void startClient(AgencyWorkListDisplayModel client) {
        //Before doing this we need to make the client populated
        ensureClientReady(client);
        // A reachable database goes through the user and version checks before starting. An
        // unreachable one has its tables inspected and the sales database recreated if needed.
        if (!client.isDatabaseUnreachable()) {
            try {
                //If we are using an external database...
                if (AgencyRemoteService.isUsingExternalSalesDatabase(client.getModel().getClientModel().getDatabase())) {
                    //check if the user has acreated the user in the database
                    //If the user has skipped this...
                    if (!ExportUserDialog.askAboutDisablingCommonUserDatabase(client)) {
                        return;
                    }
                    // Cancelling the user export dialog cancels the start.
                    if (!new ExportUserDialog(table.getView(), client, true).showDialogInCenter()) {
                        return;
                    }
                }
            } catch (SQLException ex) {
                MessageBox.createErrorMessageBox(table.getView(), "Start klient", "Det oppstod en feil under starting av klientent: " + ex.getMessage(), ex).showDialog();
                return;
            }
            try {

                // Older database: an upgrade is offered, unless the client is set to no auto
                // connect. Newer database: a downgrade is offered by only lowering the stored
                // version. Equal versions go straight to starting. Declining either question
                // cancels the start.
                if (client.getDbVersion() < SystemProperties.getMachineInformation().getDbBuild() && !client.isNoAutoConnect()) {
                    //We need to upgrade;
                    if (QuestionDialogHelper.showQuestionMessageBox("Feil versjon", "Denne klienten trenger oppgradering, ønsker du å oppgradere den?")) {
                        //Upgrade
                        ZProgressDialog dialog = MessageBox.createProgressBar("Oppgraderer klient");
                        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        // A one-element array, so the task can hand its error back to this method
                        // after showDialog returns.
                        final SQLException[] upgradeError = new SQLException[1];

                        dialog.addTask(new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                try {
                                    setProgressText("Oppgraderer klient");
                                    // Runs inside the progress task. The exception is stored, not
                                    // thrown, so the dialog can finish.
                                    AgencyRemoteService.upgradeClient(client.getModel().getClientModel().getDatabase());
                                } catch (SQLException ex) {
                                    Logger.getLogger(AgencyClientWorkListComponent.class.getName()).log(Level.SEVERE, null, ex);
                                    upgradeError[0] = ex;
                                }

                            }

                        });

                        // Blocks until the upgrade task is done. An upgrade error is shown,
                        // and the start is cancelled.
                        dialog.showDialog();
                        if (upgradeError[0] != null) {
                            MessageBox.createErrorMessageBox(table.getView(), "Oppgradering", "Det oppstod en feil under oppgradering av klienten: " + upgradeError[0].getMessage(), upgradeError[0]).showDialog();
                            return;
                        }

                        //We then must populate the client again (externaldb and version have changed)
                        AgencyRemoteService.populateWithRemoteSqlData(client);
                    } else {
                        return;
                    }
                } else if (client.getDbVersion() > SystemProperties.getMachineInformation().getDbBuild()) {
                    if (QuestionDialogHelper.showQuestionMessageBox("Feil versjon", "Denne klienten har nyere versjon enn deg, ønsker du å nedgradere den?")) {
                        // No schema change is made; only the stored version is set to the machine
                        // build.
                        AgencyRemoteService.setDatabaseVersion(client.getModel().getClientModel().getDatabase(), SystemProperties.getMachineInformation().getDbBuild());
                    } else {
                        return;
                    }
                }
            } catch (SQLException ex) {
                MessageBox.createErrorMessageBox(table.getView(), "Feil", "Det oppstod en uventet feil: " + ex.getMessage(), ex).showDialog();
                return;
            }

            // Starts the client only after the checks above have passed or the user accepted the
            // change.
            AgencyClientComponent.startClient(client);
        } else {
            //Here we have checked if we already have a tables, i not we reset/create a new salg db
            try {
                // An SQLException while reading the tables or recreating the database shows an
                // error and stops the start.
                List<String> allTables = AgencyRemoteService.getAllTables(client.getModel().getClientModel().getDatabase());
                //We have tables
                if (!allTables.isEmpty() && !(allTables.size() == 1 && "selger".equalsIgnoreCase(allTables.get(0)))) {
                    AgencyClientComponent.startClient(client);
                } else {
                    //Else create database

                    AgencyRemoteService.recreateSalesDatabase(client.getModel().getClientModel().getDatabase());

                    AgencyClientComponent.startClient(client);
                }
            } catch (SQLException ex) {
                MessageBox.createErrorMessageBox(table.getView(), "Start klient", "Det oppstod en feil under starting av klientent: " + ex.getMessage(), ex).showDialog();
            }
        }
    }

    /**
     * Counts a row as loaded once its remote data is in, or when it will never load, because its
     * database is unreachable or it is set to no auto connect. Columns are resized at 20 loaded
     * rows and when all rows are loaded. Otherwise the table is repainted on every third count:
     * with 50 rows, resizing happens at 20 and 50, and repaints at 3, 6 and so on.
     */
    private void updateFooterLabel() {
        int loaded = 0;
        // Counts every row in the table, including admin-only rows while they are shown, so the
        // total follows the checkbox.
        List<AgencyWorkListDisplayModel> allRows = table.getRowManager().getAllRows();
        for (AgencyWorkListDisplayModel w : allRows) {
            if (w.isRemoteDataLoaded() || w.isDatabaseUnreachable() || w.isNoAutoConnect()) {
                loaded++;
            }
        }
        if (loaded == 20 || loaded == allRows.size()) {
            table.resizeColumns();
        } else if (loaded % 3 == 0) {
            table.getMainTable().revalidate();
            table.getMainTable().repaint();
        }
        // The trailing space keeps the text off the table's right edge.
        footerLabel.setText("Lastet: " + loaded + " / " + allRows.size() + " ");
    }

    /**
     * Loads the row's remote data now if the background populator has not done it yet.
     */
    private void ensureClientReady(AgencyWorkListDisplayModel focusedRow) {
        // Only rows not yet loaded are populated, so calling this for a loaded row costs nothing.
        if (!focusedRow.isRemoteDataLoaded()) {
            WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().populateElement(focusedRow);
        }
    }

    /**
     * Fetches the portal clients on a separate thread so the panel is not held up. Only admins get
     * the Administrator menu built from the result. On failure, admins get that menu with the
     * error message instead.
     */
    private void loadDataFromFakturaweb() {
        // A plain thread, so the construction of the panel does not wait for the portal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //Finner alle linkede klienter (Agencyclients)
                    List<MemberOfficeDTO> remoteClients = AgencyClientService.getAllRemoteClients();
                    // Both lists are filled from the same result. unusedRemoteClients then shrinks
                    // as rows are linked.
                    allRemoteClients.addAll(remoteClients);
                    unusedRemoteClients.addAll(remoteClients);
                    // Everything in this block is built only for admins. For other users the
                    // office lists are still filled and used by clientPopulated.
                    if (admin) {
                        final CollapsibleMenu adminMenu = menuWrapper.getRightMenu().createCollapsibleMenu("agencyAdmin", "Administrator", GarrevexIcons.getIcon("images/32/security_agent.png"));
                        adminMenu.addMenuComponent(new JLabel("På portal: " + allRemoteClients.size()));
                        notConnectedLabel.setText("Ikke linket: " + unusedRemoteClients.size());
                        adminMenu.addMenuComponent(notConnectedLabel);
                        // Recounts the unlinked offices on inserts, deletes and full changes, such
                        // as the refresh fired after a link.
                        table.getRootModel().addTableModelListener(new TableModelListener() {
                            @Override
                            public void tableChanged(TableModelEvent e) {
                                // Only inserts, deletes and full changes can change which offices
                                // are linked, so plain cell updates are ignored.
                                if (e.getType() != TableModelEvent.UPDATE) {
                                    updateNotConnected();

                                }

                            }
                        });
                        // An empty label used as a spacer between the counts and the actions.
                        adminMenu.addMenuComponent(new JLabel(" "));
                        // Both actions are built on this panel's table and act on its focused or
                        // selected rows.
                        EditClientAction editClient = new EditClientAction(AgencyClientWorkListComponent.this.table);
                        DeleteClientAction deleteClient = new DeleteClientAction(AgencyClientWorkListComponent.this.table);
                        adminMenu.addMenuAction(editClient);
                        adminMenu.addMenuAction(new AbstractAction("Ny klient", GarrevexIcons.getIcon("images/16/document_new.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The new-client wizard is given this panel.
                                new NewClientFrontPageDialog(AgencyClientWorkListComponent.this).showDialogInCenter();
                            }
                        });
                        adminMenu.addMenuAction(new AbstractAction("Vis maler", GarrevexIcons.getIcon("images/16/document_pinned.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                //Finner alle maler
                                List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
                                // The dialog lists every registered template client. Its exit
                                // value starts false and becomes true only when a template is
                                // turned into a normal client.
                                final TemplateDialog<Boolean> templateDialog = new TemplateDialog<>(adminMenu, allRegisteredClients);
                                templateDialog.setExitValue(false);
                                AbstractOkAction abstractOkAction = new AbstractOkAction("Start klient") {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // The focused row of the template table, not of the work
                                        // list.
                                        AgencyWorkListDisplayModel focusedRow = templateDialog.getTemplateTable().getRowManager().getFocusedRow();
                                        if (focusedRow != null) {
                                            // Starting a template is not a change to the work
                                            // list, so the exit value stays false and no refresh
                                            // follows.
                                            templateDialog.setExitValue(false);
                                            templateDialog.dispose();
                                            startClient(focusedRow);
                                        } else {
                                            MessageBox.showMessageBox(templateDialog, "Velg klient", "Du må velge klient i tabellen");
                                        }
                                    }
                                };
                                templateDialog.addAffirmativeButton(abstractOkAction);
                                // Double-click or Enter in the template table starts the focused
                                // template.
                                templateDialog.getTemplateTable().getFunctionManager().setDefaultOpenAction(abstractOkAction);
                                templateDialog.getTemplateTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AgencyWorkListDisplayModel>() {
                                    @Override
                                    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<AgencyWorkListDisplayModel> selectionData) {
                                        if (!selectionData.getSelectedObjects().isEmpty()) {
                                            menu.add(new AbstractAction("Sett som normal klient", GarrevexIcons.getIcon("images/16/document_pinned.png")) {
                                                @Override
                                                public void actionPerformed(ActionEvent e) {
                                                    // A true exit value makes the caller refresh the
                                                    // work list when the dialog closes, because a
                                                    // template became a normal client.
                                                    templateDialog.setExitValue(true);
                                                    for (final AgencyWorkListDisplayModel a : selectionData.getSelectedObjects()) {
                                                        // Clears the template flag on the client, making it
                                                        // a normal client.
                                                        AgencyTemplateService.setClientAsTemplate(a, false);

                                                        SwingUtilities.invokeLater(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Removed from the template table on the event
                                                                // thread, one posted task per client.
                                                                templateDialog.getTemplateTable().getRowManager().removeRow(a);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                                // A true exit value means at least one template became a normal
                                // client, so the work list is rebuilt.
                                if (templateDialog.showDialogInCenter()) {
                                    refresh();
                                }
                            }
                        });
                        // The options popup shows the admin options page, the role tools and the
                        // project group and type editors.
                        final JPopupMenu optionsPopup = new JPopupMenu();
                        optionsPopup.add(new ShowOptionsAction(AgencyAdminOptions.CATEGORY, "Administrator oppsett", false, true));
                        optionsPopup.addSeparator();
                        optionsPopup.add(new AssignRoleAction());
                        optionsPopup.add(new RoleGroupManagementAction());
                        optionsPopup.addSeparator();
                        optionsPopup.add(new EditProjectGroupsAction(AgencyClientWorkListComponent.this));
                        optionsPopup.add(new EditProjectTypeAction(AgencyClientWorkListComponent.this));

                        adminMenu.addMenuAction(new AbstractAction("Oppsett", GarrevexIcons.getIcon("images/16/wrench.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The popup opens at the top-left corner of the menu entry that
                                // was clicked.
                                optionsPopup.show((Component) e.getSource(), 0, 0);
                            }
                        });
                        adminMenu.addMenuAction(deleteClient);
                        // The delete action is also the table's default delete action.
                        table.getFunctionManager().setDefaultDeleteAction(deleteClient);
                        // Same linking as clientPopulated, and locked on the same monitor. Rows
                        // that finished loading before the portal list arrived get linked here.
                        synchronized (AgencyClientWorkListComponent.this) {
                            // Covers rows that finished loading before the office list arrived.
                            // Rows that load later are linked by clientPopulated, and the shared
                            // lock keeps the two from linking the same office twice.
                            for (AgencyWorkListDisplayModel w : table.getRowManager().getAllRows()) {
                                //Vi gjør reverse lenke
                                boolean changed = false;
                                //Our remote client is already added!
                                if (w.getActualFwId() != 0) {

                                    for (MemberOfficeDTO d : unusedRemoteClients) {
                                        // The id is cast to long so equals compares a Long with a
                                        // Long, as in clientPopulated.
                                        if (d.getId().equals((long) (w.getActualFwId()))) {
                                            //We have a match
                                            w.setOfficeDTO(d);
                                            unusedRemoteClients.remove(d);
                                            changed = true;
                                            break;
                                        }
                                    }
                                }
                                if (changed) {
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {
                                            table.getRootModel().fireTableDataChanged();
                                        }
                                    });
                                }
                            }
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    updateFooterLabel();
                                    updateNotConnected();
                                }
                            });
                        }
                    }
                } catch (final Exception ex) {
                    // Any failure of the portal call or of the admin menu build lands here and is
                    // logged.
                    Logger.getLogger(AgencyClientWorkListComponent.class.getName()).log(Level.SEVERE, null, ex);
                    if (admin) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // The admin menu is created with the error message in place of the
                                // counts and actions.
                                final CollapsibleMenu adminMenu = menuWrapper.getRightMenu().createCollapsibleMenu("agencyAdmin", "Administrator", GarrevexIcons.getIcon("images/32/security_agent.png"));
                                adminMenu.addMenuComponent(new MultilineLabel("Kan ikke kommunisere med portal.example!: " + ex.getMessage()));

                            }
                        });
                    }
                }
                // The right-hand menu is revalidated and repainted on the event thread after both
                // success and failure.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        menuWrapper.getRightMenu().revalidate();
                        menuWrapper.getRightMenu().repaint();
                    }
                });
            }
        }).start();
    }

    /**
     * Removes the listener added by installListeners and clears the parent progress panel.
     */
    public void dispose() {
        // The unregister must happen, or the populator keeps calling clientPopulated on a panel
        // that is gone.
        System.err.println("disposer!");
        WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().removeListener(this);
        if (this.parentProgressPanel != null) {
            // Clears the host progress panel when one is set.
            this.parentProgressPanel.removeAll();
        }

    }

    /**
     * Installerer alle listeners
     */
    public void installListeners() {
        // Registers this panel for clientPopulated callbacks. dispose removes it again.
        WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().addListener(this);
    }

    /**
     * Starts the focused row. Does nothing when no row is focused.
     */
    private class StartClientAction extends AbstractAction {

        /**
         * Holds the table passed in, which in this class is the outer panel's table.
         */
        private final GarrevexTable<AgencyWorkListDisplayModel> table;

        StartClientAction(GarrevexTable<AgencyWorkListDisplayModel> table) {
            super("Start klient", GarrevexIcons.getIcon("images/16/media_play_green.png"));
            this.table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            AgencyWorkListDisplayModel focusedRow = table.getRowManager().getFocusedRow();
            if (focusedRow != null) {
                startClient(focusedRow);
            }
        }
    }

    /**
     * Runs as a progress task: it forces each selected row to reload its remote data, then resizes
     * the columns on the event thread.
     */
    private class UpdateClientsAction extends AbstractSimpleProgressAction {

        private final GarrevexTable<AgencyWorkListDisplayModel> table;

        UpdateClientsAction(GarrevexTable<AgencyWorkListDisplayModel> table) {
            super("Oppdater merkede", GarrevexIcons.getIcon("images/16/refresh.png"));
            this.table = table;
        }

        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    // The selection is read when the task runs, not when the action is chosen.
                    List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
                    for (AgencyWorkListDisplayModel m : selectedRows) {
                        // Progress shows the name of the client being reloaded.
                        setProgressText("Oppdaterer " + m.getNavn());
                        // Clearing the flag makes ensureClientReady fetch the data again.
                        m.setRemoteDataLoaded(false);
                        ensureClientReady(m);

                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // The columns are resized once, on the event thread, after every
                            // selected row is reloaded.
                            table.resizeColumns();
                        }
                    });
                }
            };
        }

    }

    private class ShowHoursAction extends AbstractAction {

        private final GarrevexTable<AgencyWorkListDisplayModel> table;

        ShowHoursAction(GarrevexTable<AgencyWorkListDisplayModel> table) {
            super("Min timeforbruk", GarrevexIcons.getIcon("images/16/clock.png"));
            this.table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Shows the current user's own hours as an overlay. The selected rows do not affect
            // this report.
            showOverlay(new AgencyMyHoursComponent(Workbench.getUser().getSelgerid(), null), "Min tidsbruk");
        }
    }

    class EditClientAction extends AbstractAction {

        private final GarrevexTable<AgencyWorkListDisplayModel> table;

        EditClientAction(GarrevexTable<AgencyWorkListDisplayModel> table) {
            super("Endre klientdata", GarrevexIcons.getIcon("images/16/preferences.png"));
            this.table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Does nothing when no row is focused. The result of editClient is not used here.
            AgencyWorkListDisplayModel focusedRow = table.getRowManager().getFocusedRow();
            if (focusedRow != null) {
                editClient(focusedRow);
            }
        }
    }

    /**
     * Removes the agency link for the selected rows. Clients with a model are deleted locally and
     * dropped from the cache and the table. The user is then asked whether the portal relation
     * should be removed too.
     */
    private class DeleteClientAction extends AbstractAction {

        private final GarrevexTable<AgencyWorkListDisplayModel> table;

        public DeleteClientAction(GarrevexTable<AgencyWorkListDisplayModel> table) {
            super("Fjern kobling", GarrevexIcons.getIcon("images/16/garbage.png"));
            this.table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A selected row counts as connected when it has a client model, and as unconnected
            // when it only has a portal office. Rows with neither are ignored. With 2 connected
            // rows and 1 portal-only row, the removal is confirmed first and then the portal
            // question is asked.
            final List<AgencyWorkListDisplayModel> connectedRows = new ArrayList<>();
            final List<AgencyWorkListDisplayModel> unConnectedRows = new ArrayList<>();
            List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
            //Ensure clients readiness
            for (AgencyWorkListDisplayModel a : selectedRows) {
                // Rows are loaded first, so that their model and office are known before the split
                // below.
                ensureClientReady(a);
            }
            for (AgencyWorkListDisplayModel a : table.getRowManager().getSelectedRows()) {
                if (a.getModel() != null && a.getModel().getClientModel() != null) {
                    connectedRows.add(a);
                } else if (a.getOfficeDTO() != null) {
                    unConnectedRows.add(a);
                }
            }
            if (!connectedRows.isEmpty() || !unConnectedRows.isEmpty()) {
                // Confirmation is asked only when local client data will be removed.
                if (connectedRows.isEmpty() || QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Bekreft fjerning", "Kundens data vil bli liggende i databasen, men den vil ikke lengre være en del av byråmodulen.\n\nEr du sikker du ønkser å fjerne kobling mot byrå for klienten?")) {
                    // One portal question covers every row in this run.
                    final boolean removeFromFw = QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Opphev kobling", "Ønsker du å oppheve kundeforholdet i Garrevex Portal?");
                    for (final AgencyWorkListDisplayModel a : connectedRows) {
                        AgencyClientModel model = a.getModel();
                        // The client is deleted locally and dropped from the cache, and its row is
                        // removed from the table on the event thread.
                        AgencyClientService.delete(model.getClientModel());
                        AgencyClientWorkListCache.getInstance().removeClient(a);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                table.getRowManager().removeRow(a);
                            }
                        });
                        // Only connected rows that also have a portal office are unlinked on the
                        // portal.
                        if (removeFromFw && a.getOfficeDTO() != null) {
                            //Fjerner fra fakturaweb
                            try {
                                AgencyClientService.removeAgencyClientFromAgency(a.getOfficeDTO());
                            } catch (final Exception ex) {
                                // If the portal unlink fails, a portal-only row for the office is
                                // added back, so the office stays visible in the table.
                                MessageBox.createErrorMessageBox(table.getView(), "Feil", "Det oppstod en feil under opphevelse av kobling: " + ex.getMessage(), ex).showDialog();
                                //Oppretter et nytt AgencyWorkListDisplayModel basert på remote data
                                final AgencyWorkListDisplayModel agencyDisplayModel = AgencyClientService.createDisplayModelForOnlyRemoteData(a.getOfficeDTO());
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        table.getRowManager().addRow(agencyDisplayModel);
                                    }
                                });
                            }
                        }
                    }
                    // Portal-only rows change only when the user chose to lift the portal
                    // relation. Otherwise they stay as they are.
                    if (removeFromFw) {
                        for (final AgencyWorkListDisplayModel a : unConnectedRows) {
                            try {
                                AgencyClientService.removeAgencyClientFromAgency(a.getOfficeDTO());
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A portal-only row is removed only after its portal
                                        // unlink succeeded.
                                        table.getRowManager().removeRow(a);
                                    }
                                });
                            } catch (final Exception ex) {
                                MessageBox.createErrorMessageBox(table.getView(), "Feil", "Det oppstod en feil under opphevelse av kobling: " + ex.getMessage(), ex).showDialog();
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Shows the focused client's project details as an overlay. A client with an unreachable
     * database gets a message instead.
     */
    private class ShowClientDashboard extends AbstractAction {

        public ShowClientDashboard() {
            super("Vis klientside", GarrevexIcons.getIcon("images/16/view.png"));

        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Does nothing when no row is focused.
            AgencyWorkListDisplayModel focusedRow = table.getRowManager().getFocusedRow();
            if (focusedRow == null) {
                return;
            }
            // The row is loaded first, so its database state is known before it is checked.
            ensureClientReady(focusedRow);
            if (!focusedRow.isDatabaseUnreachable()) {
                // Either overload ends in the second one, which closes the current overlay and
                // then shows the details. Passing null only closes the overlay.
                final ProjectDisplayer projectDisplayer = new ProjectDisplayer() {

                    @Override
                    public void showProject(prosjektObject prosjekt) {
                        showProject(new ProjectDetails(prosjekt, AgencyClientWorkListComponent.this, this));
                    }

                    @Override
                    public void showProject(ProjectDetails prosjekt) {
                        closeOverlay();
                        if (prosjekt != null) {
                            showOverlay(prosjekt, "Prosjektdetaljer for " + prosjekt.getPc().getProsjektObject().getNavn() + " (" + prosjekt.getPc().getProsjektObject().getProsjektid() + ")");
                        }
                    }
                };
                // The project is read by the row's project id.
                prosjektObject get = EntityService.get(prosjektObject.class, focusedRow.getProsjektid());
                projectDisplayer.showProject(get);
            } else {
                MessageBox.createMessageBox(table.getView(), "Tilkobling feilet", "Denne klienten er ikke koblet opp korrekt!").showDialog();
            }
        }
    }

    private class ProjectLeaderHourList extends AbstractAction {

        public ProjectLeaderHourList() {
            super("Mine klienters timer", GarrevexIcons.getIcon("images/16/project.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            showOverlay(new AgencyAdminHoursComponent(Workbench.getUser().getSelgerid()), "Mine prosjekters timer");
        }
    }

    private class EmailClients extends AbstractAction {

        public EmailClients() {
            super("Send epost", GarrevexIcons.getIcon("images/16/mail.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only rows that have a model but no e-mail are listed. Portal-only rows without an
            // e-mail are skipped with no notice.
            List<String> missingEmail = new ArrayList<>();

            EmailComposerController emailComposerController = new EmailComposerController("agency", true);
            // With 3 selected rows, the user's own address goes in To, the 2 clients with an
            // address go in BCC, and a client with no address is listed in the question below.
            List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
            // With several recipients the user's own address goes in To, and the clients go in BCC
            // so they do not see each other's addresses. A single client is put directly in To.
            if (selectedRows.size() > 1) {
                //Legger til en kopi av mailen til seg selv
                emailComposerController.getEmailMessageController().addToAddress(Workbench.getUser().getEmail());
            }
            for (AgencyWorkListDisplayModel d : selectedRows) {
                if (d.getEmail() != null && !d.getEmail().isEmpty()) {
                    if (selectedRows.size() == 1) {
                        //We need not do bnc for the one client
                        emailComposerController.getEmailMessageController().addToAddress(d.getEmail());
                    } else {
                        emailComposerController.getEmailMessageController().addBCCAddress(d.getEmail());
                    }
                } else if (d.getModel() != null) {
                    missingEmail.add(d.getNavn());
                }
            }

            if (!missingEmail.isEmpty()) {
                // Answering no stops before the composer opens.
                if (!QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Mangler epost", "Følgende kontakter mangler epost: " + Arrays.toString(missingEmail.toArray()) + "\n\nØnsker du å fortsette?")) {
                    return;
                }
            }

            // Opens the composer with the collected addresses, placed on the table view.
            emailComposerController.showComposer(table.getView(), true);
        }
    }

    /**
     * Upgrades each selected client's database and reloads its remote data. After an error the
     * user can go on to the next client or stop.
     */
    private class UpgradeClients extends AbstractAction {

        public UpgradeClients() {
            super("Oppgrader database", GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
            // Without a selection only a message is shown.
            if (selectedRows.isEmpty()) {
                MessageBox.createMessageBox(AgencyClientWorkListComponent.this.table.getView(), "Oppgradering", "Du må merke klienten i tabellen du ønsker å oppgradere").showDialog();
            } else {
                ZProgressDialog dialog = MessageBox.createProgressBar("Merk for oppgradering");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/server.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/server.png"));

                dialog.addTask(new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        // The selection is read again when the task runs.
                        List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
                        for (AgencyWorkListDisplayModel a : selectedRows) {
                            setProgressText("Oppgraderer databasen for '" + a.getNavn() + "'");
                            try {
                                //Upgrades the database and reloads the remote data
                                AgencyRemoteService.upgradeClient(a.getModel().getClientModel().getDatabase());
                                AgencyRemoteService.populateWithRemoteSqlData(a);
                            } catch (SQLException ex) {
                                ex.printStackTrace();
                                addContinueErrorMessage("Kunne ikke oppgradere klienten " + a.getNavn() + ": " + ex.getMessage(), ex);
                                // isStop is checked after the error prompt so that the user's
                                // choice there can end the loop.
                                if (this.isStop()) {
                                    return;
                                }
                            }
                        }
                    }
                });

                dialog.showDialog();
            }

        }
    }

    /**
     * Imports one .report file into every selected client's database, one insert per client.
     * Unreachable clients are listed after the progress dialog closes.
     */
    private class ImportreportsAction extends AbstractAction {

        public ImportreportsAction() {
            super("Importer rapport", GarrevexIcons.getIcon("images/16/column-chart.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The chooser remembers its folder under the key browseForReport in the network store,
            // and lists folders and .report files.
            File browseForOpenFile = FilePathManager.browseForOpenFile(table.getView(), FilePathManager.getNetworkStore(), null, "browseForReport", "Velg rapportfil", new FilePathManager.JFileChooserCustomizer() {
                @Override
                public void customizeFileChooser(JFileChooser chooser) {
                    chooser.setFileFilter(new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            return f.isDirectory() || "report".equalsIgnoreCase(FileUtil.getFileExtension(f));
                        }

                        @Override
                        public String getDescription() {
                            return ".report (Garrevex rapportfil)";
                        }
                    });
                }
            });
            // Cancelling the chooser ends the action.
            if (browseForOpenFile == null) {
                return;
            }
            // A file that cannot be read as a report leaves the action with a message.
            rapporterObject reportObject = exportImport.imports(browseForOpenFile.getAbsolutePath());
            if (reportObject == null) {
                MessageBox.createMessageBox(table.getView(), "Korrupt fil", "Garrevex kunne ikke tolke filen som en rapport!").showDialog();
                return;
            }
            // The selection is captured before the task starts, so changes to the selection during
            // the import have no effect.
            final List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
            ZProgressDialog dialog = MessageBox.createProgressBar("Importerer");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/import.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/import.png"));
            final List<String> unconnectedClients = new ArrayList<>();
            dialog.addTask(new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    StringBuilder report = new StringBuilder();
                    for (AgencyWorkListDisplayModel a : selectedRows) {
                        // The readable client title is used in progress, the report and the list
                        // of unconnected clients.
                        String clientTitle = AgencyHelper.toHumanReadable(a);
                        if (a.isDatabaseUnreachable()) {
                            report.append(clientTitle + " er ikke tilkoblet!\n");
                            unconnectedClients.add(clientTitle);
                            continue;
                        }
                        setProgressText("Importerer til '" + clientTitle + "'");
                        report.append("Importerer til '" + clientTitle + "'\n");
                        // One connection per client, closed by try-with-resources even when the
                        // insert fails.
                        try (Connection rawConnection = AgencyRemoteService.getRawConnection(a.getModel().getClientModel().getDatabase())) {
                            // The field mapping and insert are built from the same report object
                            // for every client.
                            Map<String, Object> buildFieldMapping = AgencyRemoteService.buildFieldMapping(reportObject);

                            Pair<String, Object[]> buildInsertPreparedStatement = AgencyRemoteService.buildInsertPreparedStatement(reportObject.getTable(), buildFieldMapping, true);
                            PreparedStatement prepStatment = AgencyRemoteService.getPrepStatment(rawConnection, buildInsertPreparedStatement.getFirst(), buildInsertPreparedStatement.getSecond());
                            prepStatment.executeUpdate();
                            report.append("\tOk\n");
                        } catch (Exception ex) {
                            //Log exception in report
                            MessageBox.createErrorMessageBox(table.getView(), "Feil", ex.getMessage(), ex).showDialog();
                            report.append("\tFeil " + clientTitle + ": " + ex.getMessage() + "\n");
                        }

                    }
                    this.addCompletionMessage(report.toString());
                }
            });
            dialog.showDialog();
            // Read after showDialog returns, when the task has filled the list.
            if (!unconnectedClients.isEmpty()) {
                // The names of the unconnected clients are joined into one list for the message.
                MessageBox.createMessageBox(table.getView(), "Ikke lest inn", "Rapporten ble ikke lest inn på følgende klienter:\n\n" + SqlUtil.listToSqlListInStatement(unconnectedClients, false)).showDialog();
            }
        }
    }

    /**
     * Repairs the tables of each selected reachable client and collects the repair output in one
     * report. The report is still shown if the user stops after an error.
     */
    private class RepairClients extends AbstractAction {

        public RepairClients() {
            super("Reparer database", GarrevexIcons.getIcon("images/16/wrench.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
            if (selectedRows.isEmpty()) {
                // Without a selection only a message is shown.
                MessageBox.createMessageBox(AgencyClientWorkListComponent.this.table.getView(), "Reparer database", "Du må merke klienten i tabellen du ønsker å reparere").showDialog();
            } else {
                ZProgressDialog dialog = MessageBox.createProgressBar("Reparer");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/server.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/server.png"));

                dialog.addTask(new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        StringBuilder report = new StringBuilder();
                        // The selection is read again when the task runs.
                        List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
                        for (AgencyWorkListDisplayModel a : selectedRows) {
                            // Unreachable clients are skipped with no line in the report.
                            if (a.isDatabaseUnreachable()) {
                                continue;
                            }
                            setProgressText("Reparerer databasen for '" + a.getNavn() + "'");
                            report.append("Reparerer databasen for '" + a.getNavn() + "'\r\n");
                            try {
                                // The repair output is appended as returned.
                                report.append(AgencyRemoteService.repairAllTables(a.getModel().getClientModel().getDatabase()));
                            } catch (SQLException ex) {
                                ex.printStackTrace();
                                // The user is asked whether to go on to the next client after each
                                // error.
                                addContinueErrorMessage("Kunne ikke reparere klienten " + a.getNavn() + ": " + ex.getMessage() + "\n\nØnsker du å prøve neste server?", ex);
                                if (this.isStop()) {
                                    this.addCompletionMessage(report.toString());
                                    return;
                                }
                            }
                        }
                        this.addCompletionMessage(report.toString());
                    }
                });

                dialog.showDialog();
            }

        }
    }

    /**
     * Opens the user export dialog for the focused row only, even when several rows are selected.
     */
    private class ExportUsersToClients extends AbstractAction {

        public ExportUsersToClients() {
            super("Eksporter brukere", GarrevexIcons.getIcon("images/16/user1.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the focused row is used. Without one, a message asks the user to pick a client.
            AgencyWorkListDisplayModel selectedRows = table.getRowManager().getFocusedRow();
            if (selectedRows == null) {
                MessageBox.createMessageBox(AgencyClientWorkListComponent.this.table.getView(), "Eksporter brukere", "Du må merke klienten i tabellen du vil eksportere til").showDialog();
            } else {
                try {
                    // The dialog is modal and works on the focused client only.
                    new ExportUserDialog(table.getView(), selectedRows).showDialogInCenter();
                } catch (SQLException ex) {
                    MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under ekpsort av brukere: \n\n" + ex.getMessage(), ex);
                }
            }

        }
    }

    /**
     * Opens the hour last registered, which is held in the shared static sistForteTime.
     */
    private class LastRegisteredHour extends AbstractAction {

        public LastRegisteredHour() {
            super("Siste timeføring", GarrevexIcons.getIcon("images/16/clock.png"));
            putValue(Action.SHORT_DESCRIPTION, "Siste time som er registert (ALT + X)");
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Uses whatever hour sistForteTime holds at the moment the action runs.
            new SimpleHourEdit(sistForteTime);
        }
    }

    private class RegisterHours extends AbstractAction {

        public RegisterHours() {
            super("Timeføring", GarrevexIcons.getIcon("images/16/clock.png"));
            putValue(Action.SHORT_DESCRIPTION, "Timer som er registrert på byråklienter (ALT + T)");
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Shows the current user's hour registration as an overlay.
            showOverlay(new HoursRegistrationComponentForUser(Workbench.getUser().getSelgerid()), "Timeregisterering");
        }
    }

    private class RefreshWorkList extends AbstractRefreshAction {

        public RefreshWorkList() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Clears the cache and then calls refresh, which rebuilds through the parent progress
            // panel.
            AgencyClientWorkListCache.getInstance().clearCache();
            refresh();
        }
    }

    private class AdminHourList extends AbstractAction {

        public AdminHourList() {
            super("Alles tidsbruk", GarrevexIcons.getIcon("images/16/clock.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();

            List<String> projects = new ArrayList<>();

            // Rows without a project id are left out. The report runs only if at least one
            // remains.
            for (AgencyWorkListDisplayModel a : selectedRows) {
                // A null project id is left out, so the report runs only for rows that have one.
                if (a.getProsjektid() != null) {
                    projects.add(a.getProsjektid());
                }
            }
            if (projects.isEmpty()) {
                MessageBox.createMessageBox(table.getView(), "Velg rad", "Du må merke de klientene du vil ha rapport over (Ctrl + A) for alle").showDialog();
            } else {
                // Shows all users' hours for the collected projects as an overlay.
                showOverlay(new AgencyAdminHoursComponent(projects), "Alles tidsbruk");
            }
        }
    }

    private class AdminTransactionReport extends AbstractAction {

        public AdminTransactionReport() {
            super("Antall føringer", GarrevexIcons.getIcon("images/16/address_book.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
            // Nothing happens when no rows are selected.
            if (!selectedRows.isEmpty()) {
                // getYear() counts from 1900, so adding 1900 gives the current year as the
                // default. A result of -1 means the selector was cancelled.
                int showYearSelector = RememberingYearSelector.showYearSelector(table.getView(), "Velg år", "Velg året du vil rapportere", "Rapporten viser de radene du har merket", "agencyRecordCountYear", (new Date().getYear() + 1900));
                // -1 from the year selector means cancel, so no report is built.
                if (showYearSelector > -1) {
                    try {
                        //Genrerer et report object for det valgte året basert på rad.
                        //Viktig at vi henter nevnte data før vi genererer panelet i en OVERLAY 
                        final GarrevexTable<AccountingRecordCountPerClientRow> buildTable = AccountingRecordCountPerClientReport.buildTable(selectedRows, showYearSelector);
                        // The table is built before the overlay is shown, so the overlay opens
                        // with its data.
                        showOverlay(buildTable.getView(), "Føringer per klient");
                    } catch (SQLException ex) {
                        // A query error is shown with its message, and no overlay opens.
                        MessageBox.createErrorMessageBox(table.getView(), "Spørringsfeil", ex.getMessage(), ex).showDialog();
                    }
                }
            }
        }
    }

    private class ChangedBankAccountsReport extends AbstractSimpleProgressAction {

        public ChangedBankAccountsReport() {
            super("Endrede bankkontoer", GarrevexIcons.getIcon("images/16/security_agent.png"));
        }

        @Override
        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
            return new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    // The selection is read when the task runs. With no rows selected, nothing is
                    // asked and nothing is shown.
                    List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
                    if (!selectedRows.isEmpty()) {
                        // The first value tells whether a date was chosen, and the second is the
                        // date.
                        Pair<Boolean, Date> showDateSelector = RememberingDateSelector.showDateSelector(centerPanel, "Velg fra dato");
                        // Only a confirmed date builds the report.
                        if (showDateSelector.getFirst()) {
                            try {
                                //Genrerer et report object fra valgt dato basert på rad.
                                //Viktig at vi henter nevnte data før vi genererer panelet i en OVERLAY 
                                final GarrevexTable<ChangedBankAccountRow> buildTable = ChangedBankAccountsClientReport.buildTable(selectedRows, showDateSelector.getSecond());
                                // The report is built inside the task and shown as an overlay on
                                // the event thread.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        showOverlay(buildTable.getView(), "Endrede bankkontonr");
                                    }
                                });

                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox(table.getView(), "Spørringsfeil", ex.getMessage(), ex).showDialog();
                            }
                        }
                    }
                }
            };
        }

    }

    /**
     * Creates a button that copies this installation's EHF send, user and password settings into
     * each selected reachable client that does not yet have EHF sending. The given credentials
     * must validate and EHFSend must exist locally, or nothing is copied.
     */
    final JButton oppretttEHFSending(final String user, final String password) {
        // The returned button copies the settings into the rows selected when it is clicked.
        JButton button = new JButton(new AbstractAction("Aktiver EHF-Sending", GarrevexIcons.getIcon("images/16/ehf.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                final List<AgencyWorkListDisplayModel> selectedRows = table.getRowManager().getSelectedRows();
                ZProgressDialog dialog = MessageBox.createProgressBar("EHF-tjenster");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/import.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/import.png"));
                // Filled by the task and read after showDialog returns.
                final List<String> unconnectedClients = new ArrayList<>();
                dialog.addTask(new ProgressRunnable(dialog) {

                    @Override
                    public void run() {

                        StringBuilder report = new StringBuilder();
                        // The local EHFSend setting has to exist, or no client is changed.
                        rep_propsObject repEHFSend = EntityService.getFirst(rep_propsObject.class, " node_id='EHFSend' and prop_type_id='/ziriuspropsehf'");

                        // With invalid credentials or no local send setting, only a notice goes
                        // into the report.
                        if (EhfOptionsPage.validateUser(user, password) && repEHFSend != null) {
                            // The three settings are copied in this order: send, user and
                            // password.
                            List<rep_propsObject> repListEhfForsendelse = new ArrayList<>();
                            rep_propsObject repEHFUser = EntityService.getFirst(rep_propsObject.class, " node_id='EHFUser' and prop_type_id='/ziriuspropsehf'");
                            rep_propsObject repEHFPass = EntityService.getFirst(rep_propsObject.class, " node_id='EHFPass' and prop_type_id='/ziriuspropsehf'");
                            repListEhfForsendelse.add(repEHFSend);
                            repListEhfForsendelse.add(repEHFUser);
                            repListEhfForsendelse.add(repEHFPass);
                            System.out.println("Finner alle nødvendige lokale data for EHF FORSENDELSE");
                            setProgressText("Finner alle nødvendige lokale data for EHF FORSENDELSE");

                            // Each reachable client without EHF sending gets the settings.
                            // Unreachable clients are listed and skipped.
                            for (AgencyWorkListDisplayModel a : selectedRows) {
                                String clientTitle = AgencyHelper.toHumanReadable(a);
                                if (a.isDatabaseUnreachable()) {
                                    report.append(clientTitle + " er ikke tilkoblet!\n");
                                    unconnectedClients.add(clientTitle);
                                    continue;
                                }
                                setProgressText("Aktiverer EHF-Sending på " + clientTitle);
                                report.append("Aktiverer EHF-Sending på " + clientTitle + "\n");
                                //Dersom ikke ehf forsendelse er aktivert
                                if (!a.isEhfActivated()) {
                                    report.append("\n" + clientTitle + " har IKKE EHF-Forsendelse skal aktivere");
                                    setProgressText(clientTitle + " har IKKE EHF-Forsendelse skal aktivere");
                                    // One connection per client, closed after all three settings
                                    // are written or after the first error.
                                    try (Connection rawConnection = AgencyRemoteService.getRawConnection(a.getModel().getClientModel().getDatabase())) {
                                        for (rep_propsObject byraaValues : repListEhfForsendelse) {
                                            // Each setting is written as an upsert: the existing
                                            // row with the same node_id is updated by its ID, and
                                            // otherwise a new row is inserted.
                                            try (PreparedStatement selectStatement = rawConnection.prepareStatement("SELECT ID FROM rep_props where prop_type_id='/ziriuspropsehf' and node_id=?")) {
                                                selectStatement.setString(1, byraaValues.getNode_id());
                                                ResultSet rs = selectStatement.executeQuery();
                                                // A row found for the node_id leads to an update by
                                                // its ID, and no row leads to an insert.
                                                if (rs.first()) {
                                                    System.out.println("UPDATE");
                                                    report.append("\n" + byraaValues.getNode_id() + "\tUPDATED");
                                                    try (PreparedStatement updateStatement = rawConnection.prepareStatement("UPDATE rep_props SET PROP_DESC =? WHERE NODE_ID=? AND PROP_TYPE_ID=? AND ID= ?")) {
                                                        updateStatement.setString(1, byraaValues.getProp_desc());
                                                        updateStatement.setString(2, byraaValues.getNode_id());
                                                        updateStatement.setString(3, byraaValues.getProp_type_id());
                                                        // The ID of the existing row, so only that one row
                                                        // is updated.
                                                        updateStatement.setInt(4, rs.getInt(1));
                                                        updateStatement.executeUpdate();
                                                    }
                                                } else {
                                                    System.out.println("INSERT");
                                                    report.append("\n" + byraaValues.getNode_id() + "\tINSERTED");
                                                    try (PreparedStatement insertStatement = rawConnection.prepareStatement("INSERT INTO rep_props(NODE_ID, PROP_TYPE_ID, PROP_DESC) VALUES (?, ?, ?)")) {
                                                        insertStatement.setString(1, byraaValues.getNode_id());
                                                        insertStatement.setString(2, byraaValues.getProp_type_id());
                                                        insertStatement.setString(3, byraaValues.getProp_desc());
                                                        insertStatement.executeUpdate();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        //Log exception in report
                                        MessageBox.createErrorMessageBox(table.getView(), "Feil", ex.getMessage(), ex).showDialog();
                                        // An error is shown at once and recorded in the report.
                                        // The remaining settings for that client are not written.
                                        report.append("\n\tFeil " + clientTitle + ": " + ex.getMessage() + "\n");
                                    }
                                } else {
                                    report.append(clientTitle + "\nHar EHF-Forsendelse");
                                }
                            }
                        } else {
                            setProgressText("Ugyldig lisens for EHF-Tjenster, eller du har ikke aktivert EHF-Sending");
                            report.append("Ugyldig lisens for EHF-Tjenster, eller du har ikke aktivert EHF-Sending");
                        }

                        // The report is handed to the dialog whatever path the task took.
                        this.addCompletionMessage(report.toString());

                    }
                });
                dialog.showDialog();
                // Read after showDialog returns, when the task has filled the list.
                if (!unconnectedClients.isEmpty()) {
                    MessageBox.createMessageBox(table.getView(), "Ikke lest inn", "Ehf tjenestene ble ikke oppdatert følgende klienter:\n\n" + SqlUtil.listToSqlListInStatement(unconnectedClients, false)).showDialog();
                }
                // The progress dialog is disposed after the message about unconnected clients.
                dialog.dispose();

            }
        });
        return button;
    }

}
