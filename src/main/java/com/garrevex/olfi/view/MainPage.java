/*
 * Builds the main window's content and switches it between a login view and a workspace. The
 * workspace has a left menu pane, an editor panel and an optional bottom panel. build() shows the
 * login view first. main() then loads the menu in the background and replaces the content with a
 * horizontal split pane, whose right side is either the editor panel alone or a vertical split of
 * editor and bottom panel. In AUTOSIZE mode, mouse enter and exit start short countdown threads
 * that widen the menu divider to 140 or narrow it to 38 on the event thread, and divider positions
 * can be saved to and restored from Preferences.
 */
package com.garrevex.olfi.view;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.jgoodies.swing.util.MySwingUtilities;
import com.jgoodies.swing.util.UIFactory;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.panels.MenuListPanel;
import com.garrevex.dataObjects.search.searchView;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.CollapsibleVerticalBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.login.SideBarPanel;
import com.garrevex.olfi.modules.login.TaskListPanel;
import com.garrevex.olfi.modules.login.serveradmin.ServerAdmin;
import com.garrevex.olfi.modules.report.FormDirekteutskrift;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizard;
import com.garrevex.olfi.modules.startpage.wizards.existing.NewExistingClientWizard;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenLoginPanel;
import com.garrevex.olfi.view.actions.OpenServerAdminAction;
import com.garrevex.olfi.view.forms.WelcomePanel;
import com.garrevex.olfi.view.interfaces.BunnView;
import com.garrevex.olfi.view.interfaces.DataView;
import com.garrevex.olfi.view.login.InitLoginProcess;
import com.garrevex.olfi.view.login.LoginForm;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

public final class MainPage extends JPanel {

    /**
     * Preference key under which storeInr saves the horizontal divider position.
     */
    private static final String MAIN_DIVIDER_LOCATION_KEY = "mainDividerLocation";
    /**
     * Preference key for the editor/bottom divider position, written by storeInr and read by
     * rrestoreFrom.
     */
    private static final String VIEWER_HELP_DIVIDER_LOCATION_KEY = "VIEWER_HELP_DIVIDER_LOCATION_KEY";
    private com.garrevex.core.menu.panels.MenuListPanel leftMainMenuPane;
    private final JSplitPane mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private JSplitPane editorHelpSplitPane;
    private DataPanel editorPanel;
    private BunnPanel bunnPanel;
    /**
     * Divider location and size saved when swapMenu collapses the menu, so that the next swap can
     * put them back.
     */
    private int oldWidth = 0;
    private int dividerSize = 0;
    /**
     * swapMenu sets this to true when it collapses the menu to width 0, and to false when it
     * restores the saved width.
     */
    private boolean menuVisible = false;
    /**
     * Countdown threads for AUTOSIZE mode; a new one of each kind is started only when the
     * previous one is no longer alive.
     */
    private Thread maximizeThread, minimizeThread;
    /**
     * Times in milliseconds of the latest mouse enter and exit, which the countdown threads
     * compare to drop stale expand or collapse requests.
     */
    private long lastMinimizeEvent, lastMaximizeEvent;

    /**
     * Returns the current divider location while menuVisible is false, and 0 while it is true,
     * that is, once swapMenu has collapsed the menu.
     */
    public int getGarrevexModuleListMenuWidth() {
        if (!menuVisible) {
            return mainSplitPane.getDividerLocation();
        } else {
            return 0;
        }
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public DataView getTestView() {
        return getEditorPanel().getDataView();
    }

    public BunnView getBunnView() {
        return getBunnPanel().getBunnView();
    }

    /**
     * Opens a non-null view in the editor panel, then logs an event with the view's title and
     * class name. Any exception from the logging step, including the one a null view causes there,
     * is swallowed and never reaches the caller.
     */
    public void setTestView(DataView testview) {
        if (testview != null) {
            getEditorPanel().openView(testview);
        }
        try {
            GoogleLogger.logGeneralEvent("openMainView", testview.getTitle(), testview.getClass().getSimpleName());
        } catch (Exception ex) {
        }
    }

    public DataPanel getEditorPanel() {
        return editorPanel;
    }

    /**
     * @param editorPanel the editorPanel to set
     */
    public void setEditorPanel(DataPanel editorPanel) {
        this.editorPanel = editorPanel;
    }

    /**
     * Returns the same field as getEditorPanel.
     */
    public DataPanel getDataPanel() {
        return editorPanel;
    }

    public void setBunnView(BunnView testview) {
        if (testview != null) {
            getBunnPanel().setBunnView(testview);
        }
    }

    /**
     * Stores the flag, and swapMenu then acts on it and flips it. Passing false collapses the menu
     * and leaves the flag true; passing true restores the saved width and leaves it false.
     */
    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        swapMenu();
    }

    /**
     * Toggles the left menu. Collapsing first saves the location and size, then zeroes both and
     * disables the split pane so it cannot be dragged open; restoring re-enables it and sets the
     * size before the location. Example: with the divider at 140 and size 2, a collapse stores
     * 140/2 and sets 0/0, and the next call restores 2 and then 140.
     */
    public void swapMenu() {
        if (!menuVisible) {
            oldWidth = mainSplitPane.getDividerLocation();
            dividerSize = mainSplitPane.getDividerSize();
            mainSplitPane.setDividerLocation(0);
            mainSplitPane.setDividerSize(0);
            mainSplitPane.setEnabled(false);

            menuVisible = true;
            // Only touched when it is non-null, since this can run before MenuBuilder has set it.
            if (MenuBuilder.m != null) {
                MenuBuilder.m.setSelected(false);
            }

        } else {
            menuVisible = false;
            mainSplitPane.setEnabled(true);
            mainSplitPane.setDividerSize(dividerSize);
            mainSplitPane.setDividerLocation(oldWidth);
            if (MenuBuilder.m != null) {
                MenuBuilder.m.setSelected(true);
            }

        }
    }

    public BunnPanel getBunnPanel() {
        return bunnPanel;
    }

    /**
     * Requires initMainComponents to have created editorPanel first. Opens the welcome view in it
     * and still returns the panel if the welcome view fails, printing the error.
     */
    private DataPanel buildEditorPanel() {

        try {
            WelcomePanel welcomePanel = new WelcomePanel();
            editorPanel.openView(welcomePanel);
            welcomePanel.initDesktopItems();

            welcomePanel.repaint();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("Feil i WelcomePanel! " + ex);
        }
        return editorPanel;
    }

    /**
     * Returns the editor panel as it stands; it is null unless initLoginComponents or
     * initMainComponents ran before.
     */
    private DataPanel buildLoginPanel() {
        return editorPanel;
    }

    /**
     * Adds the search view and the FormDirekteutskrift view to the bottom panel created by
     * initMainComponents.
     */
    private BunnPanel buildBunnPanel() {
        getBunnPanel().addTestView(new searchView());
        getBunnPanel().addTestView(new FormDirekteutskrift());
        return bunnPanel;
    }

    public JSplitPane getMainSplitPane() {
        return mainSplitPane;
    }

    /**
     * Creates the workspace components; the menu pane receives this page so it can call back into
     * it. The minimum height of 100 stops the vertical split from squeezing either panel below
     * that.
     */
    private void initMainComponents(MenuObject m) {

        leftMainMenuPane = new MenuListPanel(m, this);
        editorPanel = new DataPanel();
        editorPanel.setMinimumSize(new Dimension(400, 100));
        editorPanel.setPreferredSize(new Dimension(400, 200));
        bunnPanel = new BunnPanel();
        bunnPanel.setMinimumSize(new Dimension(400, 100));
        bunnPanel.setPreferredSize(new Dimension(400, 200));
    }

    /**
     * Creates only a fresh editor panel, for the login and plain-content screens, so no editor
     * from an earlier workspace is reused there.
     */
    private void initLoginComponents() {

        editorPanel = new DataPanel();
        editorPanel.setMinimumSize(new Dimension(400, 100));
        editorPanel.setPreferredSize(new Dimension(400, 200));
    }

    /**
     * Fixes the page at 1024 by 800 and shows the login screen; main() is called later to switch
     * to the workspace.
     */
    public JComponent build() {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(1024, 800));
        setSize(new Dimension(1024, 800));
        setLoginPanel();
        return this;
    }

    public void main() {
        // Switches to the workspace with two background tasks. sw1 fetches the menu, and its
        // done() queues the component build on the event thread; sw2 fires the logged-in event.
        // The call blocks until sw1's background work has returned, prints the elapsed
        // milliseconds, and then starts a thread that moves focus to the shortcut field.
        final long time = new Date().getTime();
        // Build the main gui through swingworkers
        SwingWorker<Void, Void> sw1 = new SwingWorker<Void, Void>() {
            Date d;
            MenuObject m = null;

            {
                d = new Date();
            }

            @Override
            protected Void doInBackground() throws Exception {
                // Runs off the event thread. If getMenu throws, m stays null and done() still
                // builds the workspace with it.
                m = Workbench.getMenu();
                return null;
            }

            @Override
            protected void done() {
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {

                            // Order matters here: the components must exist before
                            // buildMainSplitPane uses them, and the bottom panel can only be
                            // hidden once the vertical split pane exists, which setBunnviewVisible
                            // relies on.
                            initMainComponents(m);
                            removeAll();
                            JComponent buildMainSplitPane = buildMainSplitPane();
                            add(buildMainSplitPane, BorderLayout.CENTER);
                            setBunnviewVisible(false);

                            // Registers the current firm under the key "firma." in the shared bean
                            // property map.
                            BeanPropertyUtil.
                                    STATICOBJECTS.
                                    put("firma.", Workbench.getFirma());
                            updateUI();
                        }
                    });
                }
            }
        };

        // Fires the logged-in event with the current user and time in the background, then
        // refreshes the UI on the event thread.
        SwingWorker<Void, Void> sw2 = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // fire the logged-in event for the current user
                LogEvent event = new LogEvent();
                event.setUser(Workbench.getUser());
                event.setEventTime(new java.util.Date());
                LogEventHandler.instance.fireLoggedIn(event);
                return null;
            }

            @Override
            protected void done() {
                updateUI();
            }
        };
        {
            // sw2 runs on SwingWorker's own executor, while sw1 runs on a separate two-thread pool
            // that is shut down right after submission.
            sw2.execute();
            ExecutorService executor = Executors.newFixedThreadPool(2);
            executor.submit(sw1);
            executor.shutdown();
            // Spins until sw1's doInBackground has returned. Its done() and the build it queues
            // still run later, on the event thread.
            while (!executor.isTerminated()) {
            }
            updateUI();
            System.err.println("Her da??? " + (new Date().getTime() - time));
            // Sleeps 222 ms on its own thread and then moves focus on the event thread; for the
            // main agency client it does nothing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!AgencyHelper.isThisMainAgencyClient()) {
                        try {
                            Thread.sleep(222);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {

                                    MenuBuilder.setFocusToShortcutField(true, false);
                                    updateUI();
                                }
                            });

                        } catch (InterruptedException ex) {
                            Logger.getLogger(MainPage.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }).start();
        }

    }

    /**
     * Puts the menu pane on the left and the editor/bottom split on the right. F6 is mapped to
     * "none" so the split pane's default F6 focus toggle does not take the key, and mouse enter
     * and exit drive the AUTOSIZE countdowns. A collapsed menu gets size and location 0. Otherwise
     * the divider starts hidden and the menu behaviour picks the width, with a 2-pixel divider
     * only for ALWAYS_MAXIMIZED. Any exception yields an empty panel.
     */
    private JComponent buildMainSplitPane() {
        try {
            mainSplitPane.setLeftComponent(buildNavigatorHelpPanel());
            mainSplitPane.setRightComponent(buildHovedPanel());
            mainSplitPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "none");
            mainSplitPane.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    startMaxmizeCountdown();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    startMiminizeCountdown();
                }
            });
            if (menuVisible) {
                mainSplitPane.setDividerSize(0);
                mainSplitPane.setDividerLocation(0);
            } else {
                mainSplitPane.setDividerSize(0);
                switch (com.garrevex.core.menu.panels.MenuListPanel.menuBehaviour) {
                    case AUTOSIZE: {
                        minimizeMenu();
                        break;
                    }
                    case ALWAYS_MAXIMIZED: {
                        expandMenu();
                        mainSplitPane.setDividerSize(2);
                        break;
                    }
                    case ALWAYS_MINIMIZED: {
                        minimizeMenu();
                        break;
                    }
                }
            }
            mainSplitPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            return mainSplitPane;
        } catch (Exception e) {
            System.err.println("Feil i mainSplitpane" + e);
            return new JPanel();

        }
    }

    /**
     * Called on mouse enter and does nothing unless the behaviour is AUTOSIZE. It records the
     * time, interrupts a pending collapse, and starts an expand thread unless one is already
     * waiting. After 250 ms that thread expands only if no exit was recorded later: for example,
     * enter at 0 and exit at 100 leaves the menu alone.
     */
    public void startMaxmizeCountdown() {
        if (com.garrevex.core.menu.panels.MenuListPanel.menuBehaviour != com.garrevex.core.menu.panels.MenuListPanel.MenuBehaviour.AUTOSIZE) {
            return;
        }
        lastMaximizeEvent = System.currentTimeMillis();
        if (minimizeThread != null && minimizeThread.isAlive()) {
            minimizeThread.interrupt();
        }

        if (!(maximizeThread != null && maximizeThread.isAlive())) {
            maximizeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(250);
                        if (lastMinimizeEvent > lastMaximizeEvent) {
                            return;
                        }
                        // Checked again because the behaviour can change during the sleep.
                        if (com.garrevex.core.menu.panels.MenuListPanel.menuBehaviour == com.garrevex.core.menu.panels.MenuListPanel.MenuBehaviour.AUTOSIZE) {
                            expandMenu();
                        }
                    } catch (InterruptedException ex) {
                        //not mind
                    }
                }
            });
            maximizeThread.setDaemon(true);
            maximizeThread.start();
        }
    }

    /**
     * Called on mouse exit in AUTOSIZE mode. The new thread captures this exit's time and, after
     * 1000 ms, collapses only if no enter happened at or after it; for example, exit at 0 and
     * enter at 400 skips the collapse. A further exit while the thread is alive only updates
     * lastMinimizeEvent and starts no new thread.
     */
    public void startMiminizeCountdown() {
        if (com.garrevex.core.menu.panels.MenuListPanel.menuBehaviour != com.garrevex.core.menu.panels.MenuListPanel.MenuBehaviour.AUTOSIZE) {
            return;
        }
        lastMinimizeEvent = System.currentTimeMillis();
        final long minimizeEventTime = lastMinimizeEvent;

        if (!(minimizeThread != null && minimizeThread.isAlive())) {
            minimizeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        if (lastMaximizeEvent >= minimizeEventTime) {
                            return;
                        }
                        if (com.garrevex.core.menu.panels.MenuListPanel.menuBehaviour == com.garrevex.core.menu.panels.MenuListPanel.MenuBehaviour.AUTOSIZE) {
                            minimizeMenu();
                        }
                    } catch (InterruptedException ex) {
                        //not mind
                    }
                }
            });
            minimizeThread.setDaemon(true);
            minimizeThread.start();
        }
    }

    /**
     * Sets the menu width to 140 on the event thread, so it can be called from the countdown
     * threads.
     */
    public void expandMenu() {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (mainSplitPane != null) {
                    mainSplitPane.setDividerLocation(140);
                }
            }
        });
    }

    /**
     * Interrupts both countdowns, then sets the width to 38 on the event thread. When called from
     * the collapse thread itself, the interrupt has no effect because that thread does not sleep
     * again.
     */
    public void minimizeMenu() {
        if (minimizeThread != null && minimizeThread.isAlive()) {
            minimizeThread.interrupt();
        }
        if (maximizeThread != null && maximizeThread.isAlive()) {
            maximizeThread.interrupt();
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (mainSplitPane != null) {
                    mainSplitPane.setDividerLocation(38);
                }
            }
        });
    }

    /**
     * Places the panel from buildLoginPanel in the centre of an opaque ZPanel.
     */
    private JComponent buildLoginSplitPane() {
        ZPanel panel = new ZPanel();
        panel.setOpaque(true);

        panel.add(buildLoginPanel(), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Builds a collapsible vertical bar with a "Rutiner" group (login, new client, existing
     * client) and an "Administrasjon" group that opens the server administration view.
     * paintComponent fills the whole bar with one fixed colour.
     */
    private JComponent createMenu() {
        CollapsibleVerticalBar panel = new CollapsibleVerticalBar() {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(new Color(189, 190, 176));
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        panel.setBackground(UIManager.getColor("controlShadow"));
        panel.addVerticalBarMenuGroup("Rutiner",
                GarrevexIcons.getIcon("images/logos/logo_32x32.png"),
                new Action[]{new OpenLoginPanel(),
                    new AbstractAction("Opprett ny klient.",
                    GarrevexIcons.getIcon("images/16/data_new.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            NewEmptyClientWizard.showDialog();
                            for (int i = 0; i < 5; i++) {
                                System.out.println("refresher login view");
                                UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
                            }
                        }
                    }, new AbstractAction("Finn eksisterende klient",
                    GarrevexIcons.getIcon("images/16/find.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {

                            NewExistingClientWizard.showDialog();
                            for (int i = 0; i < 5; i++) {
                                UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
                            }
                        }
                    }});

        panel.addVerticalBarMenuGroup("Administrasjon",
                GarrevexIcons.getIcon("images/32/data_warning.png"),
                new Action[]{new AbstractAction() {
                        {
                            putValue(Action.SHORT_DESCRIPTION, "Administrer servere og klienter");
                            putValue(Action.NAME, "Servere");
                            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            UpdateManager.INSTANCE.setCurrentView(new ServerAdmin(null), "Serveradministrasjon");
                        }
                    }});
        return panel;
    }

    /**
     * A minimum size of 0 lets the divider shrink the menu to 38 or 0 pixels, and the preferred
     * width of 140 matches expandMenu.
     */
    private JComponent buildNavigatorHelpPanel() {
        leftMainMenuPane.setMinimumSize(new Dimension(0, 0));
        leftMainMenuPane.setPreferredSize(new Dimension(140, 200));
        try {
            return leftMainMenuPane;
        } catch (Exception e) {
            System.err.println("Feil i menubar oppsett" + e);
            return new JPanel();
        }
    }

    /**
     * Stacks the editor panel above the bottom panel; setBunnviewVisible detaches and reattaches
     * this split pane.
     */
    private JComponent buildHovedPanel() {
        try {
            editorHelpSplitPane =
                    UIFactory.createStrippedSplitPane(JSplitPane.VERTICAL_SPLIT, buildEditorPanel(), buildBunnPanel(), 0.5);
            return editorHelpSplitPane;
        } catch (Exception e) {
            System.err.println("Feil i buildEditorHelpPanel oppsett" + e);
            return new JPanel();
        }
    }

    /**
     * Always sets the menu width to 140. The stored vertical divider is applied only when it lies
     * strictly between 100 and the page height minus 50, so a height of 800 accepts 101 to 749.
     * The default of -285 fails this check, so nothing is applied until a value has been stored.
     */
    public void rrestoreFrom(Preferences userPrefs) {
        int verticalDividerLocation = userPrefs.getInt(VIEWER_HELP_DIVIDER_LOCATION_KEY, -285);
        mainSplitPane.setDividerLocation(140);
        if (verticalDividerLocation > 100 && verticalDividerLocation < getHeight() - 50) {
            editorHelpSplitPane.setDividerLocation(verticalDividerLocation);
        }
    }

    /**
     * Saves both dividers. editorHelpSplitPane must exist, so this works only after the workspace
     * has been built.
     */
    public void storeInr(Preferences userPrefs) {
        int mainDividerLocation = mainSplitPane.getDividerLocation();
        int verticalDividerLocation = editorHelpSplitPane.getDividerLocation();
        userPrefs.putInt(MAIN_DIVIDER_LOCATION_KEY, mainDividerLocation);
        userPrefs.putInt(VIEWER_HELP_DIVIDER_LOCATION_KEY, verticalDividerLocation);
    }

    /**
     * Also runs from the JPanel constructor before the fields are set, hence the null check. While
     * the bottom panel is hidden, the vertical split pane sits outside the component tree, so its
     * tree is refreshed here to follow look-and-feel changes.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        if (editorHelpSplitPane != null) {

            if (!isBunnviewVisible()) {
                MySwingUtilities.updateComponentTreeUI(editorHelpSplitPane);
            }
        }
    }

    /**
     * The top component is null exactly when setBunnviewVisible(false) has moved editorPanel out
     * to the main split pane.
     */
    public boolean isBunnviewVisible() {
        if (editorHelpSplitPane == null) {
            return false;
        }
        return editorHelpSplitPane.getTopComponent() != null;
    }

    /**
     * A Swing component has a single parent. Hiding adds editorPanel directly as the right
     * component, which removes it from the vertical split and leaves that split's top empty;
     * showing puts the vertical split back with editorPanel on top. The horizontal divider is
     * saved first and restored when positive, since swapping the right component can move it.
     */
    public void setBunnviewVisible(boolean b) {
        if (isBunnviewVisible() == b) {
            return;
        }
        int dividerLocation = mainSplitPane.getDividerLocation();
        if (b) {
            mainSplitPane.setRightComponent(editorHelpSplitPane);
            editorHelpSplitPane.setTopComponent(editorPanel);
        } else {
            editorHelpSplitPane.setTopComponent(editorPanel);
            mainSplitPane.setRightComponent(editorPanel);
        }
        if (dividerLocation > 0) {
            mainSplitPane.setDividerLocation(dividerLocation);
        }
    }

    /**
     * Replaces the content with a new login form and starts its login process. If the system
     * property "server" is absent or equals "xblob3x" ignoring case, the login view becomes
     * current; any other value removes the form and shows a gradient panel instead. Ctrl+Alt+3 and
     * Ctrl+Alt+F3 send the toggleDevMode command to a MainGlobalListener while the window has
     * focus.
     */
    public void setLoginPanel() {
        removeAll();
        initLoginComponents();
        LoginForm loginPanel = new LoginForm();
        add(loginPanel, BorderLayout.CENTER);
        new InitLoginProcess(loginPanel);
        updateUI();
        if (!(System.getProperty("server") != null
                && !System.getProperty("server").equalsIgnoreCase("xblob3x"))) {
            UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
        } else {
            removeAll();
            GradientBackgroundPanel gradientPanel = new GradientBackgroundPanel();
            add(gradientPanel, BorderLayout.CENTER);
        }
        MainGlobalListener globalListener = new MainGlobalListener();
        loginPanel.registerKeyboardAction(globalListener, "toggleDevMode", KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        loginPanel.registerKeyboardAction(globalListener, "toggleDevMode", KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Shows the given content in place of the workspace with a fresh editor panel, and passes desc
     * to the update manager as the current view.
     */
    public void setPanel(JPanel content, String desc) {
        removeAll();
        initLoginComponents();
        add(content, BorderLayout.CENTER);
        updateUI();
        UpdateManager.INSTANCE.setCurrentView(desc);
    }

    /**
     * Builds and answers the left-aligned login side bar. Consists of a
     * vertical stack of the tasks pane and the administration pane surrounded
     * with a padded border.
     *
     * @return the built content
     */
    private JComponent buildLoginSideBar() {

        // Row 1 holds the tasks and row 3 the administration list; the 7dlu rows are gaps, row 5
        // stays empty, and the last row takes all spare height so the lists stay at the top.
        FormLayout layout = new FormLayout(
                "pref:grow", // columns
                "pref, 7dlu, pref, 7dlu, pref, 0:grow"); // rows

        // The background is reapplied in updateUI so a look-and-feel change keeps the
        // controlShadow colour.
        JPanel panel = new JPanel(layout) {
            @Override
            public void updateUI() {
                super.updateUI();
                setBackground(UIManager.getColor("controlShadow"));
            }
        };
        panel.setBorder(null);
        panel.setBorder(Borders.DLU4_BORDER);
        CellConstraints cc = new CellConstraints();
        panel.add(buildTasksPanel(), cc.xy(1, 1));
        panel.add(buildLoginPanelSideMenu(), cc.xy(1, 3));
        panel.setPreferredSize(new Dimension(150, 100));
        return panel;
    }//END OF private JComponent buildLoginSideBar()

    /**
     * Builds and answers the Tasks area.
     */
    private JComponent buildTasksPanel() {

        // Offers the same three actions as the Rutiner group in createMenu, with each wizard
        // followed by a single switch to the login view.
        TaskListPanel panel = new TaskListPanel();
        panel.setName("LoginTskPanel");
        panel.add(new OpenLoginPanel());
        panel.add(new AbstractAction("Opprett ny klient.",
                GarrevexIcons.getIcon("images/16/data_new.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        NewEmptyClientWizard.showDialog();
                        UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
                    }
                });
        panel.add(new AbstractAction("Finn eksisterende klient",
                GarrevexIcons.getIcon("images/16/find.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        NewExistingClientWizard.showDialog();
                        UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
                    }
                });
        return new SideBarPanel("Rutiner", panel);
    }//END OF private JComponent buildTasksPanel()

    /**
     * Wraps the server administration action in a side bar titled "Administrasjon".
     */
    private JComponent buildLoginPanelSideMenu() {

        TaskListPanel panel = new TaskListPanel();
        panel.setName("LoginAdmPanel");
        panel.add(new OpenServerAdminAction());

        return new SideBarPanel("Administrasjon", panel);
    }
}//END OF public final class MainPage extends JPanel {
