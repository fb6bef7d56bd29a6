/*
 * Builds the application's central Swing panel in two stages: build() shows a login screen, and a
 * later call to main() replaces it with a horizontal split that has the module menu on the left
 * and the data editor on the right, optionally stacked over a bottom panel in a vertical split.
 * The menu, editor and bottom panel fields are created by initMainComponents or
 * initLoginComponents and then read by the build helpers, so those init methods must run first.
 * When menuBehaviour is AUTOSIZE, mouse enter and exit events on the main split start short daemon
 * countdown threads that widen the menu to 140 pixels or shrink it to 38, and timestamps decide
 * which request wins. Divider positions are saved to and restored from Preferences.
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
import com.garrevex.core.config.ConfigManager;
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
import com.garrevex.olfi.modules.startpage.LoginDialog;
import com.garrevex.olfi.modules.startpage.LoginView;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizard;
import com.garrevex.olfi.modules.startpage.wizards.existing.NewExistingClientWizard;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenLoginPanel;
import com.garrevex.olfi.view.actions.OpenServerAdminAction;
import com.garrevex.olfi.view.forms.WelcomePanel;
import com.garrevex.olfi.view.interfaces.BunnView;
import com.garrevex.olfi.view.interfaces.DataView;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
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
import javax.swing.UIManager;

/**
 *
 * The Mainpanel contains the main self contained viewer part of the Application
 * containing the viewers and sidebars.
 *
 *
 */
public final class MainPage extends JPanel {

	/**
	 * Written by storeInr; rrestoreFrom does not read it and sets the main divider to a fixed 140
	 * instead.
	 */
	private static final String MAIN_DIVIDER_LOCATION_KEY = "mainDividerLocation";
	/**
	 * Key for the divider between the editor and the bottom panel; rrestoreFrom reads it with a
	 * default of -285, which its range check rejects.
	 */
	private static final String VIEWER_HELP_DIVIDER_LOCATION_KEY = "VIEWER_HELP_DIVIDER_LOCATION_KEY";
	private MenuListPanel leftMainMenuPane;
	private final JSplitPane mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	/**
	 * Vertical split of editorPanel over bunnPanel; null until buildHovedPanel runs, which happens
	 * only from main().
	 */
	private JSplitPane editorHelpSplitPane; // bunnpanel
	private DataPanel editorPanel;
	private BunnPanel bunnPanel;

	/**
	 * Divider location and size captured by swapMenu when it collapses the menu, and put back when
	 * it restores it.
	 */
	private int oldWidth = 0;
	private int dividerSize = 0;
	/**
	 * Set true by swapMenu when it collapses the divider to zero and false when it restores it, so
	 * true marks the collapsed state.
	 */
	private boolean menuVisible = false;
	/**
	 * Each holds the latest countdown thread; these methods start a new one only when the previous
	 * one is null or no longer alive.
	 */
	private Thread maximizeThread;
	private Thread minimizeThread;
	/**
	 * Millisecond times of the latest exit and enter events; the countdown threads compare them
	 * after sleeping to decide whether a later opposite event cancels their action.
	 */
	private long lastMinimizeEvent;
	private long lastMaximizeEvent;

	public int getGarrevexModuleListMenuWidth() {

		// Returns the divider location while the menu is shown and 0 once swapMenu has collapsed
		// it.
		if (!menuVisible)
			return mainSplitPane.getDividerLocation();
		else
			return 0;
	}

	public boolean isMenuVisible() {
		return menuVisible;
	}

	/**
	 * @return the editorPanel
	 */
	public DataPanel getEditorPanel() {
		return editorPanel;
	}

	/**
	 * @param editorPanel the editorPanel to set
	 */
	public void setEditorPanel(DataPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	public DataView getTestView() {

		return editorPanel.getDataView();
	}

	public BunnView getBunnView() {

		// bunnPanel is created only by initMainComponents, so this needs main() to have run.
		return bunnPanel.getBunnView();
	}

	public void setTestView(DataView testview) {
		if (testview != null)
			editorPanel.openView(testview);

		// A null view skips openView but still reaches this call, where testview.getTitle()
		// throws; that and any other analytics failure is swallowed so logging never stops a view
		// from opening.
		try {
			GoogleLogger.logGeneralEvent("openMainView", testview.getTitle(), testview.getClass().getSimpleName());
		} catch (Exception e) {
		}
	}

	public DataPanel getDataPanel() {
		return editorPanel;
	}

	public void setBunnView(BunnView testview) {
		if (testview != null)
			bunnPanel.setBunnView(testview);
	}

	public void setMenuVisible(boolean visible) {
		// swapMenu reads the flag just written and then inverts it: setMenuVisible(false)
		// collapses the divider and leaves the flag true, while setMenuVisible(true) restores the
		// saved width and leaves it false.
		menuVisible = visible;
		swapMenu();

	}

	public void swapMenu() {

		if (!menuVisible) {

			// Saved before zeroing so that the else branch can restore the exact width and divider
			// thickness.
			oldWidth = mainSplitPane.getDividerLocation();
			dividerSize = mainSplitPane.getDividerSize();
			mainSplitPane.setDividerLocation(0);
			mainSplitPane.setDividerSize(0);
			mainSplitPane.setEnabled(false);
			menuVisible = true;
			// When MenuBuilder.m exists, its selection is cleared on collapse and set again on
			// restore.
			if (com.garrevex.olfi.view.MenuBuilder.m != null)
				com.garrevex.olfi.view.MenuBuilder.m.setSelected(false);
		} else {

			menuVisible = false;
			mainSplitPane.setEnabled(true);
			mainSplitPane.setDividerSize(dividerSize);
			mainSplitPane.setDividerLocation(oldWidth);
			if (com.garrevex.olfi.view.MenuBuilder.m != null)
				com.garrevex.olfi.view.MenuBuilder.m.setSelected(true);

		}

	}

	public BunnPanel getBunnPanel() {
		return bunnPanel;
	}

	private DataPanel buildEditorPanel() {

		// Opens the welcome view in the editorPanel created by initMainComponents; any failure is
		// printed and the editor is still returned, so the layout is built without the welcome
		// content.
		try {
			final WelcomePanel welcomePanel = new WelcomePanel();

			editorPanel.openView(welcomePanel);
			welcomePanel.initDesktopItems();

			welcomePanel.repaint();

		} catch (Exception ex) {
			ex.printStackTrace();

			System.err.println("Feil i WelcomePanel! " + ex);
		}

		return editorPanel;

	}

	private DataPanel buildLoginPanel() {

		// Returns the editor prepared by initLoginComponents unchanged.
		return editorPanel;
	}

	private BunnPanel buildBunnPanel() {
		// Registers the search view and the direct print form in the bottom panel.
		bunnPanel.addTestView(new searchView());
		bunnPanel.addTestView(new FormDirekteutskrift());
		return bunnPanel;
	}

	/**
	 * @return the mainSplitPane
	 */
	public JSplitPane getMainSplitPane() {
		return mainSplitPane;
	}

	private void initMainComponents() {

		// Must run before buildMainSplitPane, whose helpers read these three fields.
		leftMainMenuPane = new MenuListPanel(Workbench.getMenu(), this);
		editorPanel = new DataPanel();
		editorPanel.setMinimumSize(new Dimension(400, 100));
		editorPanel.setPreferredSize(new Dimension(400, 200));

		bunnPanel = new BunnPanel();
		bunnPanel.setMinimumSize(new Dimension(400, 100));
		bunnPanel.setPreferredSize(new Dimension(400, 200));

	}

	private void initLoginComponents() {
		// Only the editor is created for the login screen; the menu and bottom panel fields are
		// left as they were.
		editorPanel = new DataPanel();
		editorPanel.setMinimumSize(new Dimension(400, 100));
		editorPanel.setPreferredSize(new Dimension(400, 200));

	}

	public JComponent build() {
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(1024, 800));
		setSize(new Dimension(1024, 800));
		// Every start begins on the login screen; main() later swaps in the full workbench.
		setLoginPanel();

		return this;
	}

	public void main() {

		// Fresh components are created on each call, and removeAll drops whatever login screen
		// build() added.
		initMainComponents();
		removeAll();

		add(buildMainSplitPane(), BorderLayout.CENTER);
		// Right after building, the editor is the top of the vertical split, so the hide branch
		// runs and moves the editor straight into the main split.
		setBunnviewVisible(false);

		BeanPropertyUtil.STATICOBJECTS.put("firma.", Workbench.getFirma());

		// Announces the login to LogEventHandler listeners with the current user and time.
		LogEvent event = new LogEvent();
		event.setUser(Workbench.getUser());
		event.setEventTime(new Date());
		LogEventHandler.instance.fireLoggedIn(event);

		// Outside the main agency client, the shortcut field gets focus 222 ms later on the event
		// thread, after the new layout has been added.
		if (!AgencyHelper.isThisMainAgencyClient())
			new Thread(new Runnable() {

				public void run() {
					try {
						Thread.sleep(222);
						SwingUtilities.invokeLater(new Runnable() {

							public void run() {
								MenuBuilder.setFocusToShortcutField(true, false);

							}
						});
					} catch (InterruptedException ex) {
						Logger.getLogger(MainPage.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}).start();
	}

	private JComponent buildMainSplitPane() {

		try {

			mainSplitPane.setLeftComponent(buildNavigatorHelpPanel());
			mainSplitPane.setRightComponent(buildHovedPanel());

			// Removes the split pane's F6 binding for components inside it, so F6 pressed in the
			// workbench no longer triggers the split pane's own action.
			mainSplitPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "none");
			// Entering the split pane starts the widen countdown and leaving it starts the shrink
			// countdown; both do nothing unless menuBehaviour is AUTOSIZE.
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

			// In the collapsed state the menu is hidden entirely; otherwise the divider is hidden
			// too but the menu is sized by menuBehaviour, and only ALWAYS_MAXIMIZED gets a visible
			// 2-pixel divider.
			if (menuVisible) {
				mainSplitPane.setDividerSize(0);
				mainSplitPane.setDividerLocation(0);
			} else {
				mainSplitPane.setDividerSize(0);
				switch (MenuListPanel.menuBehaviour) {
					case AUTOSIZE:
						minimizeMenu();
					break;
					case ALWAYS_MAXIMIZED:
						expandMenu();
						mainSplitPane.setDividerSize(2);
					break;
					case ALWAYS_MINIMIZED:
						minimizeMenu();
					break;
				}
			}

			mainSplitPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

			return mainSplitPane;
		} catch (Exception e) {
			// Any failure yields an empty panel so the page still shows, with the error printed to
			// stderr.
			System.err.println("Feil i mainSplitpane" + e);
			return new JPanel();
		}
	}

	public void startMaxmizeCountdown() {

		if (MenuListPanel.menuBehaviour != MenuListPanel.MenuBehaviour.AUTOSIZE)
			return;

		// Trace: enter at 0 ms and exit at 100 ms; at 250 ms this thread finds lastMinimizeEvent
		// 100 above lastMaximizeEvent 0 and does nothing, and the shrink thread started at 100 ms
		// wakes at 1100 ms, sees no enter at or after 100 and shrinks the menu.
		lastMaximizeEvent = System.currentTimeMillis();
		// A pending shrink is cancelled by interrupting it; its catch block ends it without
		// acting.
		if (minimizeThread != null && minimizeThread.isAlive())
			minimizeThread.interrupt();

		// While a widen countdown is alive, a new enter only refreshes the timestamp, which that
		// thread reads after its 250 ms sleep.
		if (maximizeThread == null || !maximizeThread.isAlive()) {
			maximizeThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(250);
						if (lastMinimizeEvent > lastMaximizeEvent)
							return;
						// Rechecked after the sleep so a change of menuBehaviour during the delay
						// is honoured.
						if (MenuListPanel.menuBehaviour == MenuListPanel.MenuBehaviour.AUTOSIZE)
							expandMenu();
					} catch (InterruptedException ex) {
					}
				}
			});
			// Daemon threads, so a pending countdown never keeps the JVM running.
			maximizeThread.setDaemon(true);
			maximizeThread.start();
		}
	}

	public void startMiminizeCountdown() {
		
		if (MenuListPanel.menuBehaviour != MenuListPanel.MenuBehaviour.AUTOSIZE)
			return;

		lastMinimizeEvent = System.currentTimeMillis();
		// The thread compares against the time of the exit that created it; exits while it is
		// alive update lastMinimizeEvent but not this captured value.
		final long minimizeTime = lastMinimizeEvent;
		if (minimizeThread == null || !minimizeThread.isAlive()) {

			minimizeThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						// Any enter at or after this exit cancels the shrink, so the menu shrinks
						// only after a full second with no enter.
						if (lastMaximizeEvent >= minimizeTime)
							return;
						
						if (MenuListPanel.menuBehaviour == MenuListPanel.MenuBehaviour.AUTOSIZE)
							minimizeMenu();
					} catch (InterruptedException ex) {
					}
				}

			});
			minimizeThread.setDaemon(true);
			minimizeThread.start();
		}
	}

	public void expandMenu() {
		// Divider changes are posted to the event thread because the countdown threads call these
		// methods from outside it; 140 matches the menu's preferred width.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				if (mainSplitPane != null)
					mainSplitPane.setDividerLocation(140);
			}
		});
	}

	public void minimizeMenu() {
		// Interrupting both countdowns drops any pending widen or shrink, so a direct minimise is
		// not undone by an older timer.
		if (minimizeThread != null && minimizeThread.isAlive())
			minimizeThread.interrupt();
		if (maximizeThread != null && maximizeThread.isAlive())
			maximizeThread.interrupt();
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				if (mainSplitPane != null)
					mainSplitPane.setDividerLocation(38);
			}
		});
	}

	private JComponent buildLoginSplitPane() {

		// Login layout: the editor in the centre and the vertical action bar on the west side.
		ZPanel x = new ZPanel();
		x.setOpaque(true);
		x.add(buildLoginPanel(), BorderLayout.CENTER);
		x.add(createMenu(), BorderLayout.WEST);
		return x;

	}

	private JComponent createMenu() {
		CollapsibleVerticalBar panel = new CollapsibleVerticalBar() {

			@Override
			protected void paintComponent(Graphics g) {
				g.setColor(new Color(189, 190, 176));
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		panel.setBackground(UIManager.getColor("controlShadow"));
		// Once showDialog returns, each wizard action sets the login form as the current view five
		// times over.
		panel.addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), new Action[]{new OpenLoginPanel(), new AbstractAction("Opprett ny klient.", GarrevexIcons.getIcon("images/16/data_new.png")) {

			public void actionPerformed(ActionEvent e) {
				NewEmptyClientWizard.showDialog();
				for (int i = 0; i < 5; i++) {
					System.out.println("refresher login view");
					UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
				}
			}

		}, new AbstractAction("Finn eksisterende klient", GarrevexIcons.getIcon("images/16/find.png")) {

			public void actionPerformed(ActionEvent e) {
				NewExistingClientWizard.showDialog();
				for (int i = 0; i < 5; i++) {
					System.out.println("refresher login view");
					UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
				}
			}

		}});
		// The developer group with the alternative login dialog is added only for experimental
		// users.
		if (Workbench.isExperimentalUser())
			panel.addVerticalBarMenuGroup("Developer", new Action[]{new AbstractAction("Forlsag til ny login 3.1") {

				public void actionPerformed(ActionEvent e) {
					new LoginDialog();
				}
			}});
		// The instance initializer sets tooltip, name and icon through putValue because this
		// anonymous action uses the no-argument constructor.
		panel.addVerticalBarMenuGroup("Administrasjon", GarrevexIcons.getIcon("images/32/data_warning.png"), new Action[]{new AbstractAction() {
			{
				putValue("ShortDescription", "Administrer servere og klienter");
				putValue(Action.NAME, "Servere");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
			}

			public void actionPerformed(ActionEvent e) {
				UpdateManager.INSTANCE.setCurrentView(new ServerAdmin(null), "Serveradministrasjon");
			}

		}});
		return panel;
	}

	private JComponent buildNavigatorHelpPanel() {

		// A zero minimum lets the divider move all the way to 0; the preferred width of 140
		// matches expandMenu.
		leftMainMenuPane.setMinimumSize(new Dimension(0, 0));
		leftMainMenuPane.setPreferredSize(new Dimension(140, 200));

		try {

			return leftMainMenuPane;
		} catch (Exception e) {
			System.err.println("Feil i menubar oppsett" + e);
			return new JPanel();
		}
	}

	private JComponent buildHovedPanel() {

		try {

			// buildEditorPanel runs before buildBunnPanel, so the welcome view opens first; the
			// split is kept in editorHelpSplitPane for later showing and hiding of the bottom
			// panel.
			editorHelpSplitPane = UIFactory.createStrippedSplitPane(JSplitPane.VERTICAL_SPLIT, buildEditorPanel(), buildBunnPanel(), 0.5d);

			return editorHelpSplitPane;

		} catch (Exception e) {
			System.err.println("Feil i buildEditorHelpPanel oppsett" + e);
			return new JPanel();
		}
	}

	public void rrestoreFrom(Preferences userPrefs) {

		// Needs main() to have built editorHelpSplitPane. The default -285 or any value outside
		// 101 to height minus 51 leaves the vertical divider where it is; at height 800, 600 is
		// applied and 760 is not.
		int verticalDividerLocation = userPrefs.getInt(VIEWER_HELP_DIVIDER_LOCATION_KEY, -285);
		mainSplitPane.setDividerLocation(140);
		if (verticalDividerLocation > 100 && verticalDividerLocation < getHeight() - 50)
			editorHelpSplitPane.setDividerLocation(verticalDividerLocation);
	}

	public void storeInr(Preferences userPrefs) {
		// Needs editorHelpSplitPane, so call only after main() has built the workbench.
		int mainDividerLocation = mainSplitPane.getDividerLocation();
		int verticalDividerLocation = editorHelpSplitPane.getDividerLocation();
		userPrefs.putInt(MAIN_DIVIDER_LOCATION_KEY, mainDividerLocation);
		userPrefs.putInt(VIEWER_HELP_DIVIDER_LOCATION_KEY, verticalDividerLocation);
	}

	@Override
	public void updateUI() {
		// Also called by the JPanel constructor before fields are set, hence the null check; while
		// the bottom panel is hidden the vertical split is outside this panel's hierarchy, so it
		// is updated to the look and feel here.
		super.updateUI();

		if (editorHelpSplitPane != null && !isBunnviewVisible())
			MySwingUtilities.updateComponentTreeUI(editorHelpSplitPane);
	}

	/**
	 * Returns true if the bunnView is visible.
	 *
	 * @return
	 */
	public boolean isBunnviewVisible() {
		if (editorHelpSplitPane == null) {
			return false;
		}
		// Hiding moves editorPanel into the main split, which removes it from the vertical split
		// and leaves its top component null; that null marks the hidden state.
		return (editorHelpSplitPane.getTopComponent() != null);

	}

	/**
	 * Toggle visibility of the bunnView.
	 *
	 * @param visible
	 */
	public void setBunnviewVisible(boolean visible) {
		if (isBunnviewVisible() == visible) {
			return;
		}

		// Swapping the right component can move the divider, so the menu width is saved and put
		// back; a location of 0, as when the menu is collapsed, is not reapplied.
		int dividerLocation = mainSplitPane.getDividerLocation();

		if (visible) {
			mainSplitPane.setRightComponent(editorHelpSplitPane);
			// The vertical split goes back on the right first, then the editor returns as its top.
			editorHelpSplitPane.setTopComponent(editorPanel);

		} else {
			editorHelpSplitPane.setTopComponent(editorPanel);
			mainSplitPane.setRightComponent(editorPanel);

		}

		if (dividerLocation > 0)
			mainSplitPane.setDividerLocation(dividerLocation);
	}



	public void setLoginPanel() {

		// parseBoolean yields true only for the text true in any letter case; LoginView replaces
		// everything only when that flag is set and the user is experimental.
		boolean globalValue = java.lang.Boolean.parseBoolean(ConfigManager.getPropertyStore().getGlobalValue("newLogin", "devMode"));
		if (globalValue && Workbench.isExperimentalUser()) {
			removeAll();
			add(new LoginView());
		} else {

			removeAll();
			initLoginComponents();

			// The classic login layout is added first; if the server system property is set and
			// differs, ignoring case, from the one name compared here, a plain gradient panel
			// replaces it, otherwise the login form is made the current view.
			add(buildLoginSplitPane(), BorderLayout.CENTER);
			updateUI();

			if (System.getProperty("server") != null && !System.getProperty("server").equalsIgnoreCase("xblob3x")) {

				removeAll();
				GradientBackgroundPanel gradientPanel = new GradientBackgroundPanel();

				add(gradientPanel, BorderLayout.CENTER);

			} else {

				UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);

			}

		}

	}

	private JComponent buildLoginSideBar() {
		// One growing column; the tasks box goes in row 1 and the admin box in row 3, with 7dlu
		// gaps between and a final growing row taking spare height.
		FormLayout layout = new FormLayout("pref:grow", "pref, 7dlu, pref, 7dlu, pref, 0:grow");

		JPanel p = new JPanel(layout) {

			@Override
			public void updateUI() {
				// Background is read from controlShadow again on each look-and-feel update so it
				// follows the current theme.
				super.updateUI();
				setBackground(UIManager.getColor("controlShadow"));
			}
		};
		p.setBorder(null);
		p.setBorder(Borders.DLU4_BORDER);
		CellConstraints cc = new CellConstraints();
		p.add(buildTasksPanel(), cc.xy(1, 1));
		p.add(buildLoginPanelSideMenu(), cc.xy(1, 3));
		p.setPreferredSize(new Dimension(150, 100));
		return p;
	}

	private JComponent buildTasksPanel() {
		// Offers the same three login routines as the Rutiner group in createMenu, but each wizard
		// action sets the login view only once.
		TaskListPanel panel = new TaskListPanel();
		panel.setName("LoginTskPanel");
		panel.add(new OpenLoginPanel());
		panel.add(new AbstractAction("Opprett ny klient.", GarrevexIcons.getIcon("images/16/data_new.png")) {

			public void actionPerformed(ActionEvent e) {
				NewEmptyClientWizard.showDialog();
				UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
			}

		});
		panel.add(new AbstractAction("Finn eksisterende klient", GarrevexIcons.getIcon("images/16/find.png")) {

			public void actionPerformed(ActionEvent e) {
				NewExistingClientWizard.showDialog();
				UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);
			}

		});
		return new SideBarPanel("Rutiner", panel);
	}

	private JComponent buildLoginPanelSideMenu() {
		TaskListPanel panel = new TaskListPanel();
		panel.setName("LoginAdmPanel");
		// Holds only the server administration action, under the Administrasjon heading.
		panel.add(new OpenServerAdminAction());

		return new SideBarPanel("Administrasjon", panel);
	}

}
