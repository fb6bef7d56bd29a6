/*
 * Builds the main menu: one MainButton per top-level submenu entry the user can reach, a
 * right-click popup to choose how the menu is sized, and a support area at the bottom. The chosen
 * MenuBehaviour is read from and saved to the global config store and kept in the static
 * menuBehaviour field. It is applied to the MainPage by expanding or minimizing the menu and
 * setting the split-pane divider. When maximized, the full SupportComponent is shown; otherwise a
 * small button opens it in a dialog.
 */
package com.garrevex.core.menu.panels;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.menu.buttons.MainButton;
import com.garrevex.core.menu.panels.supportinfo.SupportComponent;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainPage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class MenuListPanel extends JPanel {

    /**
     * Key and category under which the chosen MenuBehaviour name is stored in the global config
     * store.
     */
    private static final String MAIN_MENU_BEHAVIOUR_KEY = "MainMenuBehaviour";
    private static final String MAIN_MENU_BEHAVIOUR_CATEGORY = "Menu";

    public static enum MenuBehaviour {

        AUTOSIZE,
        ALWAYS_MAXIMIZED,
        ALWAYS_MINIMIZED
    }

    PresentationModel presentationModel;
    public MenuObjectList menuObjectList;
    private final ZPanel contentPane = new ZPanel();
    private final MainPage mainPage;

    /**
     * Static, so every instance and every button click listener sees the mode last set by
     * setMenuBehaviour.
     */
    public static MenuBehaviour menuBehaviour = MenuBehaviour.AUTOSIZE;
    private JRadioButtonMenuItem autoSize = new JRadioButtonMenuItem("Autojuster");
    private JRadioButtonMenuItem maximized = new JRadioButtonMenuItem("Alltid maksimert");
    private JRadioButtonMenuItem minimized = new JRadioButtonMenuItem("Alltid minimert");
    private JPanel supportComponentWrapper = new JPanel(new BorderLayout());
    /**
     * Shown instead of the full support component when the menu is not maximized. It opens the
     * shared supportComponent in a dialog placed relative to this button.
     */
    private JideButton supportButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/24/user_headset.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            StandardDialog standardDialog = new StandardDialog("Support", null, GarrevexIcons.getIcon("images/24/user_headset.png"), true);
            standardDialog.getViewWrapper().setBorder(new EmptyBorder(20, 20, 20, 20));
            standardDialog.setView(supportComponent);
            standardDialog.addDefaultAbortButton("Lukk");
            standardDialog.pack();
            standardDialog.setLocationRelativeTo(supportButton);
            standardDialog.showDialog();
        }
    });
    private SupportComponent supportComponent;

    private final JPopupMenu jPopupMenu;

    /**
     * Shows or hides the menu through the main page held by UpdateManager, not the mainPage passed
     * to the constructor.
     */
    private void showMenu() {
        UpdateManager.INSTANCE.getMainPage().setMenuVisible(true);
    }

    private void hideMenu() {
        UpdateManager.INSTANCE.getMainPage().setMenuVisible(false);
    }

    public MenuListPanel(MenuObject menuObject, MainPage mainPage) {
        super(new BorderLayout());

        // If the default SupportComponent cannot be built, a fallback with "Ukjent" and null
        // arguments is used. This guarantees supportComponent is set before setMenuBehaviour adds
        // it to the wrapper.
        try {
            supportComponent = new SupportComponent();
        } catch (Exception e) {
            e.printStackTrace();
            supportComponent = new SupportComponent("Ukjent", null, null, null);
        }

        supportComponentWrapper.add(supportComponent);
        supportButton.setButtonStyle(JideButton.HYPERLINK_STYLE);

        jPopupMenu = new JPopupMenu();

        // mainPage must be assigned before setMenuBehaviour runs, because that method calls
        // expandMenu or minimizeMenu on it.
        this.mainPage = mainPage;
        this.menuObjectList = menuObject.getSubMenu();
        // Defaults to ALWAYS_MAXIMIZED when nothing is stored. A stored name that is not an enum
        // constant makes valueOf throw, and the same default is then applied.
        final String behaviourValue = ConfigManager.getPropertyStore().getGlobalValue(MAIN_MENU_BEHAVIOUR_KEY, MAIN_MENU_BEHAVIOUR_CATEGORY, MenuBehaviour.ALWAYS_MAXIMIZED.name());
        try {
            setMenuBehaviour(MenuBehaviour.valueOf(behaviourValue));
        } catch (Exception e) {
            e.printStackTrace();
            setMenuBehaviour(MenuBehaviour.ALWAYS_MAXIMIZED);
        }

        add(contentPane, BorderLayout.NORTH);

        final JComponent setNewMenuBar = buildMenu();

        setContent(setNewMenuBar);

        // With no accessible entries the button panel is empty, and the whole menu is hidden.
        if (setNewMenuBar.getComponentCount() == 0) {
            hideMenu();
        } else {
            showMenu();
        }

        setBorder(new EmptyBorder(2, 0, 0, 0));

        // The group keeps at most one of the three mode items selected; setMenuBehaviour selects
        // the matching one.
        ButtonGroup rememberingButtonGroup = new ButtonGroup();

        rememberingButtonGroup.add(maximized);
        rememberingButtonGroup.add(autoSize);
        rememberingButtonGroup.add(minimized);

        maximized.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setMenuBehaviour(MenuBehaviour.ALWAYS_MAXIMIZED);
            }
        });

        autoSize.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setMenuBehaviour(MenuBehaviour.AUTOSIZE);
            }
        });

        minimized.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setMenuBehaviour(MenuBehaviour.ALWAYS_MINIMIZED);
            }
        });

        jPopupMenu.add(maximized);
        jPopupMenu.add(autoSize);
        jPopupMenu.add(minimized);

        // The popup is set on this panel and on the bottom panel, so right-clicking either one
        // offers the three modes.
        setComponentPopupMenu(jPopupMenu);

        final JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.setComponentPopupMenu(jPopupMenu);
        jPanel.add(supportComponentWrapper, BorderLayout.WEST);

        add(jPanel, BorderLayout.SOUTH);
    }

    /**
     * A leaf counts when it is enabled, and a null or empty submenu makes the entry a leaf. An
     * entry with children counts when any descendant leaf is enabled, and its own enabled flag is
     * not checked. For example, a disabled entry holding one enabled leaf returns true, while one
     * whose leaves are all disabled returns false.
     */
    private static boolean hasAccessToMenu(MenuObject menuObject) {
        final MenuObjectList subMenu = menuObject.getSubMenu();

        if (subMenu == null || subMenu.getMenuObjects() == null || subMenu.getMenuObjects().isEmpty()) {
            return menuObject.isEnabled();
        }

        for (MenuObject menuObject2 : subMenu.getMenuObjects()) {
            if (hasAccessToMenu(menuObject2)) {
                return true;
            }
        }
        return false;
    }

    private void setMenuBehaviour(MenuBehaviour menuBehaviour) {
        // Every call logs the mode and saves it to the store, including the call made from the
        // constructor.
        GoogleLogger.logGeneralEvent("menu", "menutype", menuBehaviour.toString());

        MenuListPanel.menuBehaviour = menuBehaviour;
        ConfigManager.getPropertyStore().putGlobalValue(MAIN_MENU_BEHAVIOUR_KEY, menuBehaviour.name(), MAIN_MENU_BEHAVIOUR_CATEGORY);

        // The divider is set to 2 only when maximized and to 0 otherwise. A null split pane just
        // skips that step.
        final JSplitPane mainSplitPane = mainPage.getMainSplitPane();
        switch (menuBehaviour) {
            case ALWAYS_MAXIMIZED:
                mainPage.expandMenu();
                if (mainSplitPane != null) {
                    mainSplitPane.setDividerSize(2);
                }
                maximized.setSelected(true);
                supportComponentWrapper.removeAll();
                supportComponentWrapper.add(supportComponent);
                supportComponentWrapper.revalidate();
                supportComponentWrapper.repaint();
                break;
            case ALWAYS_MINIMIZED:
                mainPage.minimizeMenu();
                if (mainSplitPane != null) {
                    mainSplitPane.setDividerSize(0);
                }
                minimized.setSelected(true);
                supportComponentWrapper.removeAll();
                supportComponentWrapper.add(supportButton, BorderLayout.WEST);
                supportComponentWrapper.revalidate();
                supportComponentWrapper.repaint();
                break;
            // AUTOSIZE starts minimized just like ALWAYS_MINIMIZED; the difference lies in the
            // click listener built in buildMenu.
            case AUTOSIZE:
                mainPage.minimizeMenu();
                if (mainSplitPane != null) {
                    mainSplitPane.setDividerSize(0);
                }
                autoSize.setSelected(true);
                supportComponentWrapper.removeAll();
                supportComponentWrapper.add(supportButton, BorderLayout.WEST);
                supportComponentWrapper.revalidate();
                supportComponentWrapper.repaint();
                break;
            default:
                break;
        }

    }

    /**
     * Adds a MainButton, in list order, for each top-level entry that passes hasAccessToMenu.
     * Skipped entries are only reported as a debug alert.
     */
    private JComponent buildMenu() {
        JPanel buttonWrapper = new JPanel(new VerticalLayout(1, VerticalLayout.BOTH, VerticalLayout.TOP));
        buttonWrapper.setOpaque(true);
        for (int i = 0; i < menuObjectList.size(); i++) {
            MenuObject menuObject = menuObjectList.getMenuObjects().get(i);
            final boolean hasAccess = hasAccessToMenu(menuObject);
            if (!hasAccess) {
                AlertHandler.showDebug("MenuBuilder", "Removing menu option: '" + menuObject.getId() + "' (User has limited rights)");
            } else {
                MainButton button = new MainButton(menuObjectList.getMenuObjects().get(i));

                // Whatever the current mode, entering a button starts the main page's maximize
                // countdown and leaving it starts the minimize countdown.
                button.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent e) {
                        mainPage.startMaxmizeCountdown();
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        mainPage.startMiminizeCountdown();
                    }
                });

                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Only in AUTOSIZE does a click collapse the menu again; in the other
                        // modes the click leaves the menu size alone.
                        if (menuBehaviour != MenuBehaviour.AUTOSIZE) {
                            return;
                        }
                        mainPage.minimizeMenu();
                    }
                });
                buttonWrapper.add(button);
            }
        }

        return buttonWrapper;
    }

    /**
     * Replaces whatever contentPane held with the new button panel, then revalidates and repaints
     * so the change is laid out and drawn.
     */
    private void setContent(JComponent setNewMenuBar) {
        JPanel root = new JPanel(new BorderLayout());
        root.add(setNewMenuBar, BorderLayout.NORTH);
        contentPane.removeAll();
        contentPane.add(setNewMenuBar);

        contentPane.revalidate();
        contentPane.repaint();
    }
}
