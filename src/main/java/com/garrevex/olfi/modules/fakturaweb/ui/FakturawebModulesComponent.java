/*
 * Builds the Swing panel for managing portal modules: a tabbed pane with activated modules,
 * available modules and a user-binding tab, wrapped by a right-hand menu of routine, settings and
 * log actions. Three refresh methods rebuild their areas from FakturawebModuleManager and
 * FakturaWebOptions, and every menu action that can change modules or credentials calls them again
 * afterwards. The activator component for available modules reports activations back through
 * eventOccured, which rebuilds both module tabs. The constructor must add all tabs before the
 * first refreshActivated, because that call may switch to the second tab.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.client.UsersClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.entityservicepagination.EntityServiceGarrevexTablePagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.activator.FakturawebModuleActivatorComponent;
import com.garrevex.olfi.modules.fakturaweb.ui.company.CompanyListDTORenderer;
import com.garrevex.olfi.modules.fakturaweb.ui.deactivator.FakturawebModuleDeactivatorDialog;
import com.garrevex.olfi.modules.fakturaweb.ui.participant.module.SelectUsersForFeatureAction;
import com.garrevex.olfi.modules.fakturaweb.ui.receipt.ReceiptDialog;
import com.garrevex.olfi.modules.fakturaweb.ui.user.PortalUserBindingComponent;
import com.garrevex.olfi.modules.fakturaweb.ui.user.UserConnectorDialog;
import com.garrevex.olfi.modules.fakturaweb.users.FakturawebUserService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FirmaSync;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.ReceiptErrorParser;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.CompanyListDTO;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.InvitationDTO;
import com.garrevex.web.client.users.UserDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Acts as listener of the current activator component; refreshNotActivated swaps that component
 * and moves the registration to the new one.
 */
public class FakturawebModulesComponent extends JPanel implements FakturawebModuleActivatorComponent.ModuleActivatorListener {

    /**
     * Initialised before menuRoot on purpose: field initialisers run in declaration order, and
     * menuRoot wraps this pane.
     */
    private final TabbedPane tabbedPane = new TabbedPane();
    private final JPanel activatedRoot;
    private final JPanel notActivatedRoot;

    /**
     * Replaced on every refreshNotActivated; the old reference is kept only so this panel can
     * unregister itself from it.
     */
    private FakturawebModuleActivatorComponent fakturawebModuleActivatorComponent = null;
    /**
     * Rebuilt by refreshConnectionInfo and placed at the bottom of the settings menu, so it always
     * shows the credentials as they were at the last refresh.
     */
    private final JPanel connectionInfo = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(tabbedPane);
    /**
     * Remembers its checked state under the key "fwAlwaysShowLog", starting unchecked, and is
     * placed in the log menu.
     */
    private final RememberingCheckBox showLog = new RememberingCheckBox("fwAlwaysShowLog", false, "Vis log etter synkronisering");
    private final FakturawebModuleMainView parent;
    /**
     * Makes the automatic switch to the available-modules tab happen only on the very first
     * refreshActivated, never on later refreshes.
     */
    private boolean firstView = true;

    /**
     * Tabs are created first, then their content, then the side menus, and finally the menu
     * wrapper (holding the tabs) is added to this panel.
     */
    public FakturawebModulesComponent(final FakturawebModuleMainView parent) {
        super(new BorderLayout());
        this.parent = parent;
        activatedRoot = new JPanel(new BorderLayout());
        notActivatedRoot = new JPanel(new BorderLayout());
        // The horizontal bar is never shown, so module panels are laid out to the viewport width
        // instead of scrolling sideways.
        JScrollPane activatedScroll = new JScrollPane(activatedRoot, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JScrollPane notActivatedScroll = new JScrollPane(notActivatedRoot, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        activatedScroll.getVerticalScrollBar().setBlockIncrement(30);
        activatedScroll.getVerticalScrollBar().setUnitIncrement(5);
        notActivatedScroll.getVerticalScrollBar().setBlockIncrement(30);
        notActivatedScroll.getVerticalScrollBar().setUnitIncrement(5);
        // Tab order matters: index 0 holds activated modules, index 1 available ones, index 2 the
        // user binding; refreshActivated selects index 1 by number.
        tabbedPane.addTab("Aktive moduler", GarrevexIcons.getIcon("images/16/check.png"), activatedScroll, "Moduler som er aktiverte");
        tabbedPane.addTab("Tilgjengelige moduler", GarrevexIcons.getIcon("images/16/shoppingcart_full.png"), notActivatedScroll, "Moduler du kan aktivere");
        UserConnectionProgressPanel progressPanel = new UserConnectionProgressPanel();
        tabbedPane.addTab("Brukerkobling", GarrevexIcons.getIcon("images/16/user1.png"), progressPanel, "Brukere");
        tabbedPane.enableOneNoteColors();
        // The available tab is built before the activated one; both run only after all three tabs
        // exist.
        initNotActivatedTab();
        initActivatedTab();

        CollapsibleMenu routinesMenu = menuRoot.getRightMenu().createCollapsibleMenu("fwFeatures", "Rutiner", GarrevexIcons.getIcon("images/32/gears.png"));
        CollapsibleMenu settingsMenu = menuRoot.getRightMenu().createCollapsibleMenu("fwSettings", "Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"));
        CollapsibleMenu logMenu = menuRoot.getRightMenu().createCollapsibleMenu("fwLogs", "Logg", GarrevexIcons.getIcon("images/32/history.png"));
        // Rebuilds both module tabs and the connection labels from the current manager and option
        // state.
        routinesMenu.addMenuAction(new AbstractAction("Frisk opp", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshActivated();
                refreshNotActivated();
                refreshConnectionInfo();
            }
        });
        routinesMenu.addMenuAction(new AbstractAction("Åpne webside", GarrevexIcons.getIcon("images/16/media_play_green.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Any failure to launch the system browser is only logged, with no message to the
                // user.
                try {
                    java.awt.Desktop.getDesktop().browse(new java.net.URL("https://www.portal.example/").toURI());
                } catch (Exception ex) {
                    Logger.getLogger(FakturawebModulesComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        settingsMenu.addMenuAction(new AbstractAction("Deaktiver funksjon", GarrevexIcons.getIcon("images/16/cancel.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog gets a copy of the activated list, so it cannot change the manager's
                // own list; the three refreshes below run once showDialogInCenter returns and pick
                // up whatever the dialog changed.
                new FakturawebModuleDeactivatorDialog(settingsMenu, new ArrayList<>(FakturawebModuleManager.getModulesActivated())).showDialogInCenter();
                refreshConnectionInfo();
                refreshActivated();
                refreshNotActivated();
            }
        });

        logMenu.addMenuAction(new LogHistoryAction(logMenu));
        logMenu.addMenuComponent(showLog);
        settingsMenu.addMenuAction(new AbstractAction("Endre brukernavn/passord", GarrevexIcons.getIcon("images/16/user1_preferences.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // After the credentials dialog returns, the connection info and both tabs are
                // rebuilt so they reflect the possibly new account.
                new UserConnectorDialog(settingsMenu).showDialogInCenter();
                refreshConnectionInfo();
                refreshActivated();
                refreshNotActivated();

            }
        });
        settingsMenu.addMenuAction(new AbstractAction("Sett regnskapsbyrå", GarrevexIcons.getIcon("images/16/data_certificate.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Fetches all remote companies, keeps only accounting offices, and puts a null
                // entry first as the "none" choice. Example: companies A (office), B (not office),
                // C (office) become [null, A, C].
                try {
                    UsersClient c = new UsersClient(SyncConUtils.getConnection());
                    List<CompanyListDTO> allAccountingOffices = new ArrayList<CompanyListDTO>(c.getAllCompanies());
                    Iterator<CompanyListDTO> iterator = allAccountingOffices.iterator();
                    while (iterator.hasNext()) {
                        CompanyListDTO next = iterator.next();
                        if (!next.isIsAccountingOffice()) {
                            iterator.remove();
                        }
                    }
                    allAccountingOffices.add(0, null);
                    JComboBox jComboBox = new JComboBox(allAccountingOffices.toArray());
                    jComboBox.setRenderer(new CompanyListDTORenderer());
                    // A null result means the input box was cancelled; then neither the option nor
                    // the remote company is touched.
                    jComboBox = InputBox.showInputBoxForComponent(settingsMenu, "Velg regnskapsbyrå", null, jComboBox);
                    if (jComboBox != null) {
                        Object selectedItem = jComboBox.getSelectedItem();
                        if (selectedItem != null) {
                            // Stores the chosen office's company id, or null when the empty first
                            // entry was picked, clearing the setting.
                            FakturaWebOptions.setAccountingOffice(((CompanyListDTO) selectedItem).getCompanyId());
                        } else {
                            FakturaWebOptions.setAccountingOffice(null);
                        }
                        // Reloads the remote company, copies the local firm data into it with
                        // translateToRemoteObject and sends it back, so the portal side is updated
                        // right after the choice.
                        CompanyDTO company = c.getCompany();
                        FirmaSync.translateToRemoteObject(company, Workbench.getFirma(), true);
                        c.updateCompany(company);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(FakturawebModulesComponent.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        logMenu.addMenuAction(new AbstractAction("soap logging", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Answering yes enables logging only if a folder is approved in the chooser, and
                // cancelling the chooser leaves both settings unchanged; answering no disables
                // logging but keeps the folder.
                if (QuestionDialogHelper.showQuestionMessageBox(settingsMenu, "Logging", "Ønsker du å bruke logging?")) {
                    // The chooser opens in the folder stored earlier and accepts directories only.
                    JFileChooser jFileChooser = new JFileChooser(FakturaWebOptions.getLogFolder());
                    jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    int showDialog = jFileChooser.showDialog(menuRoot, "Bruk mappe");
                    if (showDialog == JFileChooser.APPROVE_OPTION) {
                        FakturaWebOptions.setLogEnabled(true);
                        FakturaWebOptions.setLogFolder(jFileChooser.getSelectedFile().getAbsolutePath());
                    }
                } else {
                    FakturaWebOptions.setLogEnabled(false);
                }
            }
        });

        // Offered only in developer mode; after the base action deletes the connection data, the
        // owning main view is refreshed as a whole.
        if (Workbench.isDeveloperMode()) {
            settingsMenu.addMenuAction(new DeleteConnectionDataAction(settingsMenu) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    super.actionPerformed(e);
                    parent.refresh();
                }
            });
        }
        settingsMenu.addMenuComponent(connectionInfo);
        add(menuRoot);

    }

    /**
     * Takes a snapshot of the activated modules now; the ProgressPanel builds the stacked module
     * panels later from that snapshot in initializeContent.
     */
    private void refreshActivated() {
        activatedRoot.removeAll();
        final List<FakturawebModule> moduleToShow = new ArrayList<FakturawebModule>(FakturawebModuleManager.getModulesActivated());
        activatedRoot.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                JPanel jPanel = new JPanel(new VerticalLayout(15, VerticalLayout.BOTH, VerticalLayout.TOP));
                jPanel.setBorder(new EmptyBorder(30, 30, 30, 30));
                for (FakturawebModule w : moduleToShow) {
                    jPanel.add(createListElement(w));
                }
                return jPanel;
            }
        });
        // removeAll and add do not relayout by themselves, so revalidate and repaint are needed
        // for the new content to appear.
        activatedRoot.revalidate();
        activatedRoot.repaint();
        // On the first call only, an empty activated list switches the view to the
        // available-modules tab.
        if (firstView) {
            firstView = false;
            if (moduleToShow.isEmpty()) {
                // Deferred with invokeLater so the tab switch runs after the current event and the
                // pending layout have finished.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        tabbedPane.setSelectedIndex(1);
                    }
                });
            }
        }
    }

    /**
     * Available modules minus activated ones, removed by equals. Example: available [A, B, C] and
     * activated [B] leave [A, C].
     */
    private void refreshNotActivated() {
        notActivatedRoot.removeAll();
        final List<FakturawebModule> inactiveModules = new ArrayList<FakturawebModule>(FakturawebModuleManager.getAllAvailableModules());
        inactiveModules.removeAll(FakturawebModuleManager.getModulesActivated());
        // Unregisters from the previous activator so the discarded component no longer calls
        // eventOccured on this panel.
        if (fakturawebModuleActivatorComponent != null) {
            fakturawebModuleActivatorComponent.removeListener(this);
        }
        fakturawebModuleActivatorComponent = new FakturawebModuleActivatorComponent(inactiveModules);
        fakturawebModuleActivatorComponent.addListener(this);
        notActivatedRoot.add(fakturawebModuleActivatorComponent);
        notActivatedRoot.revalidate();
        notActivatedRoot.repaint();
    }

    /**
     * Builds one collapsible card per module: the module's dashboard view in the centre and, below
     * it, a grey strip with feature buttons on the left and the sync button at the east edge.
     */
    private CollapsiblePane createListElement(final FakturawebModule w) {
        JPanel root = new JPanel(new BorderLayout());
        root.add(w.getModuleDashboardView());
        JPanel southWrapper = new JPanel(new BorderLayout());
        southWrapper.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY), new EmptyBorder(4, 4, 4, 4)));
        southWrapper.setBackground(new Color(244, 244, 244));
        JPanel standardFunctionsButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        // Right-to-left orientation makes the flow layout place its components from right to left
        // within the strip.
        standardFunctionsButtonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        standardFunctionsButtonPanel.setOpaque(false);
        // The sync button runs the module sync; when the sync reports completion, the activated
        // tab is rebuilt on the event dispatch thread, whatever thread the callback arrives on.
        JideButton jButton = new JideButton(new SyncModuleAction(w, new SyncModuleAction.SyncCompletedCallback() {
            @Override
            public void syncCompleted(SyncReceipt receipt) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        refreshActivated();
                    }
                });
            }

            // No extra step is taken before the sync report is shown.
            @Override
            public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

            }
        }, "Synkroniser"));
        jButton.setButtonStyle(JideButton.FLAT_STYLE);
        standardFunctionsButtonPanel.add(jButton);
        JPanel featureButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        featureButtonPanel.setOpaque(false);

        // A settings button is added only when the module names a page id and that id resolves to
        // a known options page; the two calls differ only in the boolean passed to
        // ShowOptionsAction.
        if (w.getClientSettingsPage() != null) {
            GarrevexOptionsPage findPageById = GarrevexOptionsCategory.findPageById(w.getClientSettingsPage());
            if (findPageById != null) {
                featureButtonPanel.add(new JideButton(new ShowOptionsAction(findPageById, false, "")));
            }
        }
        if (w.getMySettingsPage() != null) {
            GarrevexOptionsPage findPageById = GarrevexOptionsCategory.findPageById(w.getMySettingsPage());
            if (findPageById != null) {
                featureButtonPanel.add(new JideButton(new ShowOptionsAction(findPageById, true, "")));
            }
        }
        // The module's feature list is copied into a new list before the buttons are built from
        // it.
        List<Features> userAccessFeatureOnFw = w.getAccessFeatureOnFw();

        List<Features> featuresToAdd = new ArrayList<Features>();
        for (Features f : userAccessFeatureOnFw) {
            featuresToAdd.add(f);
        }
        // Exactly one feature gives a single flat button; any other count gives a dropdown split
        // button with one entry per feature, so an empty list still adds a split button with no
        // entries.
        if (featuresToAdd.size() == 1) {
            JideButton button = new JideButton(new SelectUsersForFeatureAction(featureButtonPanel, w, featuresToAdd.get(0)));
            button.setButtonStyle(JideButton.FLAT_STYLE);
            featureButtonPanel.add(button);
        } else {
            JideSplitButton jideSplitButton = new JideSplitButton("Sett rettigheter", GarrevexIcons.getIcon("images/16/user1_preferences.png"));
            jideSplitButton.setAlwaysDropdown(true);
            for (Features f : featuresToAdd) {
                jideSplitButton.add(new SelectUsersForFeatureAction(featureButtonPanel, w, f));
            }
            jideSplitButton.setButtonStyle(ButtonStyle.FLAT_STYLE);
            featureButtonPanel.add(jideSplitButton);
        }
        // Extra status-line components are optional; a null list adds nothing.
        List<Component> moduleDashboardAction = w.getModuleStatuslineComponents();
        if (moduleDashboardAction != null) {
            for (Component a : moduleDashboardAction) {
                featureButtonPanel.add(a);
            }
        }
        southWrapper.add(featureButtonPanel);
        southWrapper.add(standardFunctionsButtonPanel, BorderLayout.EAST);
        root.add(southWrapper, BorderLayout.SOUTH);

        CollapsiblePane collapsiblePane = new CollapsiblePane();
        collapsiblePane.setTitleIcon(w.getIcon());
        collapsiblePane.setEmphasized(true);
        collapsiblePane.setStyle(0);
        // Clicking the title does not collapse the card, so the module content stays visible.
        collapsiblePane.setCollapseOnTitleClick(false);
        collapsiblePane.setContentPane(root);
        collapsiblePane.setFocusable(false);
        // The title uses StyledLabelBuilder markup: {text:b} is bold and {text:i} italic. Example:
        // name "X" and slogan "Y" give "{X:b} - {Y:i}"; a null or empty slogan gives just "{X:b}".
        String slogan = w.getSlogan();
        StyledLabel titleLabel = new StyledLabel();
        if (slogan != null && !slogan.isEmpty()) {
            StyledLabelBuilder.setStyledText(titleLabel, "{" + w.getName() + ":b} - {" + slogan + ":i}");
        } else {
            StyledLabelBuilder.setStyledText(titleLabel, "{" + w.getName() + ":b}");
        }
        collapsiblePane.setTitleLabelComponent(titleLabel);
        return collapsiblePane;
    }

    /**
     * Rebuilds the labels from the stored options: a blank spacer line, the web-service user name
     * and the company id.
     */
    private void refreshConnectionInfo() {
        connectionInfo.removeAll();
        connectionInfo.add(new JLabel(" "));
        connectionInfo.add(new JLabel(FakturaWebOptions.getGarrevexWsUserName()));
        connectionInfo.add(new JLabel("Firmaid: " + FakturaWebOptions.getGarrevexWsCompanyId()));
        if (FakturaWebOptions.getAccountingOffice() != null) {

        }
        connectionInfo.revalidate();
        connectionInfo.repaint();
        // In developer mode a new popup menu replaces the previous one on every refresh, so
        // actions never pile up.
        if (Workbench.isDeveloperMode()) {
            connectionInfo.setComponentPopupMenu(new JPopupMenu());
            connectionInfo.getComponentPopupMenu().add(new AbstractAction("Bruker og passord til console") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    System.out.println("FakturaWebUserOptions u: " + FakturaWebOptions.getGarrevexWsUserName());
                    System.out.println("FakturaWebUserOptions p: " + FakturaWebOptions.getGarrevexWsPassword());
                }
            });
        }
    }

    /**
     * Builds the activated tab and the connection labels together, since both depend on the same
     * stored connection.
     */
    private void initActivatedTab() {
        refreshActivated();
        refreshConnectionInfo();
    }

    private void initNotActivatedTab() {
        refreshNotActivated();
    }

    /**
     * An activation moves modules between the two lists, so both tabs are rebuilt; the connection
     * labels are left as they are.
     */
    @Override
    public void eventOccured(FakturawebModuleActivatorComponent.ModuleActivatedEvent event) {
        refreshActivated();
        refreshNotActivated();
    }

    /**
     * Opens a dialog with a paged table of stored sync logs, where double-clicking a row opens its
     * receipt and a delete action removes the selected logs.
     */
    private class LogHistoryAction extends AbstractAction {

        private final CollapsibleMenu logMenu;

        public LogHistoryAction(CollapsibleMenu parent) {
            super("Tidligere synkroniseringer", GarrevexIcons.getIcon("images/16/history.png"));
            logMenu = parent;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final StandardDialog standardDialog = new StandardDialog(logMenu, "Synkroniseringshistorikk", "Dobbeltklikk på rad for detaljer", GarrevexIcons.getIcon("images/32/history.png"), true);
            // Table settings are stored under "fwLogTable"; the recipe shows four columns and
            // sorts by creation time.
            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("fwLogTable");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "description", "created", "createdby"));
            garrevexTablePersistableRecipe.setSortingColumn("created");
            // The pagination lists synclog file nodes newest first. The WHERE text is passed to
            // EntityServiceGarrevexTablePagination exactly as written.
            EntityServiceGarrevexTablePagination<rep_nodeObject, rep_nodeObject> entityServiceSelectionPagination = new EntityServiceGarrevexTablePagination<rep_nodeObject, rep_nodeObject>("fwSyncLog", null, "rep_node.PARENTPATH='/fakturaweb/synclog " + "' and rep_node.TYPE='FILE'", "created desc", rep_nodeObject.class, null, garrevexTablePersistableRecipe, new GarrevexTableFormatter<rep_nodeObject>() {
                @Override
                public void formatTable(final GarrevexTable<rep_nodeObject> table) {
                    // All of the open action happens in beforeRunnable; getRunnableForRows returns
                    // null and afterRunnable does nothing. The template action only supplies the
                    // name and icon through getValue.
                    table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<rep_nodeObject>() {
                        Action template = new AbstractAction("Vis detaljer", GarrevexIcons.getIcon("images/16/view.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                            }
                        };

                        @Override
                        public Object getValue(String key) {
                            return template.getValue(key);
                        }

                        @Override
                        public boolean isWithProgress() {
                            return false;
                        }

                        @Override
                        public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData) {
                            // Loads the receipt for the focused row and disposes the history
                            // dialog before showing the receipt dialog over the same parent
                            // window.
                            rep_nodeObject focusedRow = selectionData.getFocusedRow();
                            SyncReceipt recipeFromNode = SyncReceiptManager.getRecipeFromNode(focusedRow);
                            ReceiptDialog receiptDialog = new ReceiptDialog(standardDialog.getParent(), recipeFromNode);
                            standardDialog.dispose();
                            receiptDialog.showDialogInCenter();
                            return false;
                        }

                        @Override
                        public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData, ProgressWorker worker) {
                            return null;
                        }

                        @Override
                        public void afterRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData, Runnable runnable) {
                        }
                    });
                    table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<rep_nodeObject>() {
                        Action template = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                            }
                        };

                        @Override
                        public Object getValue(String key) {
                            return template.getValue(key);
                        }

                        @Override
                        public boolean isWithProgress() {
                            return false;
                        }

                        @Override
                        public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData) {
                            // Asks only when a row has focus. The question counts all selected
                            // rows, so three selected logs ask about 3, and every one of them is
                            // deleted, not just the focused one.
                            if (selectionData.getFocusedRow() != null && QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Slett", "Ønsker du å slette " + selectionData.getSelectedObjects().size() + " logger?")) {
                                for (final rep_nodeObject n : selectionData.getSelectedObjects()) {
                                    // Each document is deleted first; removing its table row is
                                    // then queued on the event dispatch thread.
                                    CmsDbTools.deleteDocument(n);
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            table.getRowManager().removeRow(n);
                                        }
                                    });
                                }
                            }
                            return false;
                        }

                        @Override
                        public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData, ProgressWorker worker) {
                            return null;
                        }

                        @Override
                        public void afterRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData, Runnable runnable) {
                        }
                    });
                }
            });
            // Shows the paginated table in the dialog at a preferred size of 640 by 480, with only
            // an abort button.
            standardDialog.setView(new GarrevexTablePaginationImplementation(entityServiceSelectionPagination));
            standardDialog.addDefaultAbortButton();
            standardDialog.setPreferredSize(new Dimension(640, 480));
            standardDialog.showDialogInCenter();
        }
    }

    /**
     * Content of the user-binding tab, loaded through the ProgressPanel mechanism.
     */
    private class UserConnectionProgressPanel extends ProgressPanel implements TabbedPane.RefreshableTab {

        @Override
        public Component initializeContent() {
            // Automatic user mapping runs first, and its failure is only logged so that the rest
            // of the loading still goes ahead.
            try {
                try {
                    FakturawebUserService.autoMap();
                } catch (Exception ex) {
                    Logger.getLogger(UserConnectionProgressPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Loads remote portal users, local seller records, pending invitations and the
                // activated modules, and passes this panel to the binding component along with
                // them.
                UsersClient c = new UsersClient(SyncConUtils.getConnection());
                List<UserDTO> allUsers = c.getAllUsers();
                List<selgerObject> all = EntityService.getAll(selgerObject.class, null);
                List<InvitationDTO> pendingInvitations = c.getPendingInvitations();
                List<FakturawebModule> arrayList = new ArrayList<FakturawebModule>(FakturawebModuleManager.getModulesActivated());
                return new PortalUserBindingComponent(allUsers, all, arrayList, pendingInvitations, this);
            } catch (Exception ex) {
                String title = ReceiptErrorParser.getHumanTextForError(ex);
                return createErrorComponent(title, ex);
            }
        }

        /**
         * When the tab is selected again after a completed load, the started flag is cleared,
         * putting the panel back into its not-started state.
         */
        @Override
        public void selectedTab() {
            if (isProgressFinished()) {
                this.setProgressStarted(false);
            }
        }

    }

}
