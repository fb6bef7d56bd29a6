/*
 * Builds the application's main Swing menu bar: a file menu, a "go to" menu generated recursively
 * from the workbench's MenuObject tree, a view menu, a help menu and a far-right toolbar panel.
 * build() calls each menu builder in order and then appends that toolbar, which lives in one
 * static ZPanel that every rebuild clears and refills and that setFocusToShortcutField searches.
 * makeAction turns each leaf of the tree into an Action from its text, icon, accelerator, tooltip,
 * mnemonic and command, and disables entries the current user has no rights to.
 * getActionAcceleratorKeystroke parses the accelerator notation those entries use. Most actions
 * change the main view through UpdateManager.INSTANCE.
 */
package com.garrevex.olfi.view;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.garrevex.backup.actions.BackupAction;
import com.garrevex.backup.actions.RestoreAction;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.menu.favoritemenu.FavoriteMenuService;
import com.garrevex.core.shortcut.ShortcutField;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DBStatusPanel;
import com.garrevex.db.Server;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.core.AgencyStatics;
import com.garrevex.olfi.modules.commonroutines.ui.RoutinesMainView;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.export.forsendelse.ui.ForsendelseMainUI;
import com.garrevex.olfi.modules.fakturaweb.ui.FakturawebModuleMainView;
import com.garrevex.olfi.modules.importer.ui.mainview.ImportViewer;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.services.hintservice.loginhints.LoginHintsLoginListener;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.ExitAction;
import com.garrevex.olfi.view.actions.LogOutAction;
import com.garrevex.olfi.view.actions.OpenAboutDialog;
import com.garrevex.olfi.view.actions.OpenHelpAction;
import com.garrevex.olfi.view.actions.OpenTipofthedayAction;
import com.garrevex.olfi.view.loggedintime.LoggedinTimeComponent;
import com.garrevex.olfi.view.quickswap.QuickSwapField;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

/**
 * The instance builders create a titled ExtMenu with a mnemonic and pass it to a one-argument
 * overload that only fills the menu it is given, so the same items can be put into a menu supplied
 * by the caller.
 */
public class MenuBuilder {

    /**
     * buildVisMenu reassigns this field for each item it creates, so after a build it refers to
     * the database status item, not the menu toggle.
     */
    public static JMenuItem m;

    public MenuBuilder() {
        buildWebMenu();
    }

    /**
     * Standalone demo: shows a split button that always drops down and holds 1000 entries, each
     * printing its own index; none of the builders are used.
     */
    public static void main(String[] args) {
        final JDialog jDialog = new JDialog();
        JideSplitButton jideSplitButton = new JideSplitButton("Demo");
        jideSplitButton.setAlwaysDropdown(true);

        for (int i = 0; i < 1000; i++) {
            // Each anonymous action captures a final copy of the loop index, so entry "42" prints
            // "executed 42".
            final int j = i;
            jideSplitButton.add(new AbstractAction("" + i) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    System.out.println("executed " + j);
                }
            });
        }
        jDialog.getContentPane().add(jideSplitButton);

        jDialog.pack();
        jDialog.setVisible(true);

    }
    /**
     * One right-aligned panel shared by the class; getFarRightComponent replaces its content on
     * each call and returns this same instance, and setFocusToShortcutField looks inside it.
     */
    private static final ZPanel rightTopToolbar = new ZPanel(new FlowLayout(FlowLayout.RIGHT, 1, 0));

    public static ZPanel getRightTopToolbar() {
        return rightTopToolbar;
    }

    /**
     * Components go into a SpringLayout wrapper in a fixed order and are laid out as a single row
     * whose column count is taken at the end, so optional items shift the later ones to the right.
     */
    private static JComponent getFarRightComponent() {

        ZPanel wrapper = new ZPanel(new SpringLayout());
        wrapper.add(new LoggedinTimeComponent(new Date()));
        // Quick swap is added only when the user setting allows it and the last used agency client
        // id is 0; the current server is removed from the list so it is not offered as a target.
        if (UserGeneralSettingsController.isShowQuickChange() && AgencyStatics.lastUsedAgencyClientId == 0) {
            List<Server> servers = ServerUtil.getServers();
            servers.remove(Constants.currentserver);
            wrapper.add(new QuickSwapField(servers));
        }
        // The checkbox starts from the stored preview setting; clicking it saves the new value and
        // shows the preview dialog only when it is switched on.
        final JCheckBox jCheckBox = new JCheckBox("Forhåndsvisning", UserGeneralSettingsController.isUsePreviewWindow());
        jCheckBox.setToolTipText("Skru forhåndsvisningsvindu av / på (Ctrl + F7)");
        PreviewDialog.getPreviewDialog().setNoDocument();

        jCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UserGeneralSettingsController.setUsePreviewWindow(jCheckBox.isSelected());
                if (jCheckBox.isSelected()) {
                    PreviewDialog.getPreviewDialog().showPreview();
                }
            }
        });
        jCheckBox.setFocusable(false);
        jCheckBox.setOpaque(false);

        // Right-clicking the preview checkbox opens a popup with an always-on-top option that is
        // remembered under the previewAlwaysOnTop key and defaults to false.
        jCheckBox.setComponentPopupMenu(new JPopupMenu());
        final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("previewAlwaysOnTop", false, "Alltid på toppen");
        rememberingCheckBox.setOpaque(true);
        rememberingCheckBox.setBackground(Color.WHITE);
        rememberingCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PreviewDialog.getPreviewDialog().setAlwaysOnTop(rememberingCheckBox.isSelected());
            }
        });
        // Applies the remembered always-on-top value to the dialog at once instead of waiting for
        // the option to be clicked again.
        PreviewDialog.getPreviewDialog().setAlwaysOnTop(rememberingCheckBox.isSelected());
        jCheckBox.getComponentPopupMenu().add(rememberingCheckBox);
        wrapper.add(jCheckBox);

        // In developer mode only, a history-icon button opens the manual CRM entry editor centred
        // on screen.
        if (Workbench.isDeveloperMode()) {
            JideButton newEvent = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/history.png")) {
                {
                    this.putValue(Action.SHORT_DESCRIPTION, "Ny handling");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    new CRMManualEntryEditorDialog().showDialogInCenter();
                }
            });
            newEvent.setFocusable(false);
            wrapper.add(newEvent);
        }
        // The field is final so the global key listener below can click it; the action opens a
        // composer under the generalEmail key with file drop, default attachment adders and an
        // empty message.
        final  JideButton email = new JideButton();
                email.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/mail.png")) {
                    {
                        this.putValue(Action.SHORT_DESCRIPTION, "Ny epost");
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                        emailComposerController.addDNDFileDrop();
                        emailComposerController.addDefaultAttachmentAdders();
                        emailComposerController.getEmailMessageController().setMessage("", true);
                        emailComposerController.showComposer(false);
                    }
                });
        email.setToolTipText("Send en epost (Ctrl + F8)");
        email.setFocusable(false);
        wrapper.add(email);

        // Shortcut field fed with every system shortcut; setFocusToShortcutField finds it later by
        // its type.
        wrapper.add(new ShortcutField(ShortcutUtil.getAllSystemSortcuts()));
        // Ctrl+F8 clicks the email button later on the event thread, while Ctrl+F7 toggles the
        // preview checkbox right away; in both cases the event is consumed.
        final KeyAdapter globalKeyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F8 && e.isControlDown()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            email.doClick();
                        }
                    });
                    e.consume();

                } else if (e.getKeyCode() == KeyEvent.VK_F7 && e.isControlDown()) {
                    jCheckBox.doClick();
                    e.consume();
                }
            }
        };
        // Keeps the listener on the checkbox under the globalKeyListener key, then registers it
        // with the application-wide dispatcher.
        jCheckBox.putClientProperty("globalKeyListener", globalKeyListener);
        GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(globalKeyListener);
        // One row, one column per component, no initial offset and 2 pixels of padding in each
        // direction.
        SpringUtilities.makeCompactGrid(wrapper, 1, wrapper.getComponentCount(), 0, 0, 2, 2);
        // Clearing first keeps repeated builds from stacking wrappers; revalidate and repaint make
        // the new content visible.
        rightTopToolbar.removeAll();
        rightTopToolbar.add(wrapper, BorderLayout.EAST);
        rightTopToolbar.revalidate();
        rightTopToolbar.repaint();
        return rightTopToolbar;
    }

    /**
     * Depth-first, pre-order search: returns comp if it matches, otherwise searches the children
     * in index order and returns the first hit, or null. For a panel holding [label, panel[field]]
     * it checks the label, then the inner panel, then returns the field.
     */
    public static Component findFirstComponentOfType(Component comp, Class c) {
        if (c.isInstance(comp)) {
            return comp;
        } else if (comp instanceof Container) {
            Container container = (Container) comp;
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component comp2 = MenuBuilder.findFirstComponentOfType(container.getComponent(i), c);
                if (comp2 != null) {
                    return comp2;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless the toolbar holds a ShortcutField that is currently showing. animated
     * runs the focus animation on its text field instead of requesting focus directly; showDialog
     * also opens the field's dialog in either case.
     */
    public static void setFocusToShortcutField(boolean animated, boolean showDialog) {
        ShortcutField shortcutField = (ShortcutField) findFirstComponentOfType(rightTopToolbar, ShortcutField.class);
        if (shortcutField != null && shortcutField.isShowing()) {
            if (animated) {
                UiUtils.startFocusIllustrationAnimation(shortcutField.getTextField());
            } else {
                shortcutField.getTextField().requestFocusInWindow();
            }
            if (shortcutField != null && showDialog) {
                shortcutField.showDialog();
            }
        }
    }

    /**
     * Menus appear left to right in the order they are added, with the toolbar last; the client
     * properties ask the JGoodies look and feel for a both-sides header style and separator
     * borders.
     */
    public JMenuBar build() {
        JMenuBar menuBar = new JMenuBar();
        menuBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        menuBar.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menuBar.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        menuBar.add(buildFileMenu());
        menuBar.add(buildGaaTilMenu());
        menuBar.add(buildVisMenu());
        menuBar.add(buildHelpMenu());
        menuBar.add(getFarRightComponent());
        return menuBar;
    }

    public JMenu buildFileMenu() {
        JMenu menu = new ExtMenu("Fil", 'F');
        return buildFileMenu(menu);
    }

    /**
     * Fills the given menu top to bottom: log out, two options entries, the launcher, routines,
     * portal, import and Forsendelse views, backup and restore gated by rights, and exit, with
     * separators between the groups.
     */
    public static JMenu buildFileMenu(JMenu menu) {
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menu.setOpaque(false);
        menu.add(new LogOutAction());
        menu.addSeparator();
        menu.add(new ShowOptionsAction(true));
        menu.add(new ShowOptionsAction(false));
        menu.addSeparator();
        String property = System.getProperty("os.name");
        // "Start ny Garrevex" is offered only on Windows; a missing os.name property hides it.
        if (property != null && property.startsWith("Windows")) {
            // Starts a second instance: the executable comes from the bin folder beside the parent
            // of the netbeans.home directory, and a free user directory is prepared for it first.
            menu.add(new AbstractAction("Start ny Garrevex", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String property = System.getProperty("netbeans.home");
                    if (property != null) {
                        File platformDir = new File(property);
                        File netbeansDir = platformDir.getParentFile();
                        File binDir = new File(netbeansDir, "bin");

                        boolean is64bit = false;
                        // On Windows the system counts as 64-bit when the ProgramFiles(x86)
                        // environment variable exists, elsewhere when os.arch contains 64; this
                        // action is only added on Windows, so the first branch is the one taken.
                        if (System.getProperty("os.name").contains("Windows")) {
                            is64bit = (System.getenv("ProgramFiles(x86)") != null);
                        } else {
                            is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
                        }

                        File executable;
                        if (is64bit) {
                            executable = new File(binDir, "ziriuserp3164.exe");
                        } else {
                            executable = new File(binDir, "ziriuserp31.exe");
                        }

                        // Copy the current user directory into a separate one for the new instance
                        File userDir = new File(System.getProperty("netbeans.user"));
                        // The grandparent of the user directory holds numbered folders; slots 1 to
                        // 10 are tried in order, and the first without a lock file is emptied,
                        // recreated and filled with a copy of the current user directory. If slots
                        // 1 and 2 are locked, slot 3 is used.
                        File parentUserDir = userDir.getParentFile().getParentFile();
                        File newUserDir = null;
                        for (int i = 0; i < 10; i++) {
                            File folder = new File(parentUserDir, ".ziriuserp31-" + (i + 1) + "/dev");
                            File lockFile = new File(folder, "lock");
                            if (!lockFile.exists()) {
                                FileUtil.deleteAllSubFilesAndFolders(folder);
                                newUserDir = folder;
                                folder.mkdirs();
                                try {
                                    FileUtil.fastCopy(userDir, new File[]{newUserDir});
                                } catch (FileNotFoundException ex) {
                                    Logger.getLogger(MenuBuilder.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (IOException ex) {
                                    Logger.getLogger(MenuBuilder.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                lockFile.delete();
                                break;
                            }
                        }

                        // Nothing is started when all ten slots are locked; the quoted command
                        // string serves only as text in the error message.
                        if (newUserDir != null) {
                            String exec = "\"" + executable.getAbsolutePath() + "\" --userdir \"" + newUserDir.getAbsolutePath() + "\"";
                            try {
                                Runtime.getRuntime().exec(new String[]{executable.getAbsolutePath(), "--userdir", newUserDir.getAbsolutePath()});
                            } catch (IOException ex) {
                                MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, kunne ikke starte: " + exec).showDialog();
                            }
                        }

                    } else {
                        MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, fant ikke egenskapen \"netbeans.home\"").showDialog();
                    }
                }
            });
        }
        // Changes the view by class name with a .class suffix, the same form makeAction checks for
        // in formIdOrClassPath.
        menu.add(new AbstractAction("Rutiner", GarrevexIcons.getIcon("images/16/wrench.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager uim = UpdateManager.INSTANCE;
                uim.setCurrentView(RoutinesMainView.class.getName() + ".class", "Rutiner");

            }
        });
        menu.add(MenuBuilder.buildWebMenu());
        menu.addSeparator();
        menu.add(new AbstractAction() {
            {
                this.putValue(Action.NAME, "Import");
                this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
                this.putValue(Action.SHORT_DESCRIPTION, "Garrevex sine standariserte import rutiner");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView(new ImportViewer());
            }
        });
        menu.add(new AbstractAction() {
            {
                this.putValue(Action.NAME, "Forsendelse");
                this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/earth.png"));
                this.putValue(Action.SHORT_DESCRIPTION, "Garrevex sin forsendelses modul");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView(new ForsendelseMainUI());
            }
        });
        menu.addSeparator();
        // Backup and restore are added only for users who hold the matching form rights; without
        // either right the separators on both sides end up next to each other.
        if (SecurityUtils.haveUserRights(forms_2.form_backup, SystemProperties.getUser())) {
            menu.add(new BackupAction());
        }
        if (SecurityUtils.haveUserRights(forms_2.form_restore, SystemProperties.getUser())) {
            menu.add(new RestoreAction());
        }
        menu.addSeparator();
        menu.add(new ExitAction());
        return menu;
    }

    public JMenu buildGaaTilMenu() {
        JMenu menu = new ExtMenu("Gå til", 'M');
        return buildGaaTilMenu(menu);
    }

    /**
     * Fills the menu from the root of the workbench menu tree; addSubMenu may replace the menu's
     * title with the text of the root.
     */
    public JMenu buildGaaTilMenu(JMenu menu) {
        menu.setOpaque(false);

        MenuObject root = Workbench.getMenu();
        addSubMenu(menu, root);
        return menu;
    }

    /**
     * For each child of o: a leaf becomes an Action and is added only if it is enabled, which
     * includes the rights check in makeAction; a node with children becomes a nested ExtMenu that
     * is filled recursively and added only if at least one item remains. A branch whose leaves are
     * all disabled therefore disappears. An exception for one child is printed and the loop moves
     * on.
     */
    public static void addSubMenu(JMenu menu, MenuObject o) {
        MenuObjectList l = o.getSubMenu();

        for (int i = 0; i < l.size(); i++) {
            boolean x = false;
            try {
                MenuObject m = (MenuObject) l.getMenuObjects().get(i);
                if (m.getSubMenu().size() == 0) {
                    Action a = makeAction(m);
                    if (a.isEnabled()) {
                        x = true;
                        menu.add(a);
                        // Each leaf that is added sets this menu's title to the text of the parent
                        // node o.
                        menu.setText(o.getText());
                    }
                } else {

                    // The first character of the text becomes the submenu's mnemonic; empty text
                    // makes charAt throw, and the catch below skips that child.
                    JMenu r = new ExtMenu(m.getText(), m.getText().charAt(0));
                    if (m.getIcon() != null) {
                        r.setIcon(GarrevexIcons.getIcon(m.getIcon()));
                    }
                    addSubMenu(r, m);
                    if ((r.getItemCount() != 0)) {
                        menu.add(r);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public JMenu buildVisMenu() {
        JMenu menu = new ExtMenu("Vis", 'i');
        return buildVisMenu(menu);
    }

    /**
     * The Meny checkbox starts from the main page's current menu visibility and toggles it through
     * swapMenu; the database status item opens a DBStatusPanel as the current view.
     */
    public JMenu buildVisMenu(JMenu menu) {
        menu.setOpaque(false);
        m = new JCheckBoxMenuItem("Meny", UpdateManager.INSTANCE.getMainPage().isMenuVisible());
        m.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.swapMenu();
            }
        });
        menu.add(m);
        menu.addSeparator();
        m = new JMenuItem("Databasestatus");
        m.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView(new DBStatusPanel(), "Database info");
            }
        });
        menu.add(m);

        return menu;

    }

    public JMenu buildHelpMenu() {
        JMenu menu = new ExtMenu("Hjelp", 'H');
        return buildHelpMenu(menu);
    }

    /**
     * Items appear in a fixed order: help, tip of the day, startup hints, upgrade info, an
     * optional upgrade entry, the news link, about and feedback.
     */
    public JMenu buildHelpMenu(JMenu menu) {
        menu.setOpaque(false);
            menu.add(new OpenHelpAction());
        
            menu.add(new OpenTipofthedayAction());
        
        
        menu.add(new AbstractAction("Vis oppstartshint") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passing false to showHints brings the startup hints up again on request, outside
                // the login flow.
                LoginHintsLoginListener.showHints(false);
            }
        });

        menu.add(UpgradeInfoPanel.action);

        // The extra upgrade entry and its separator are left out only when the workbench edition
        // check is true and its evaluation check is false.
        if (!Workbench.isEniro() || Workbench.isEniroEval()) {
            menu.addSeparator();
            menu.add(UpgradeInfoPanel.B1880);
        }

        menu.addSeparator();
        // Opens the news page in the default browser; when Desktop is not supported nothing
        // happens, and a bad URI or a failed browse shows an error box.
        menu.add(new AbstractAction() {
            {
                this.putValue(Action.NAME, "Nyheter fra Garrevex AS");
                this.putValue(Action.SHORT_DESCRIPTION, "Åpner din netteleser");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String url = "https://www.vendor.example/nyheter/";
                if (Desktop.isDesktopSupported()) {
                    try {
                        Desktop.getDesktop().browse(new URI(url));
                    } catch (URISyntaxException | IOException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Klarte ikke å åpne nyhetsside -->" + url).showDialog();
                    }
                }
            }
        });

        menu.add(new OpenAboutDialog());

        // The screenshot is taken before the dialog is built, so the dialog itself is not in it;
        // if capture fails, the dialog still opens with a null image.
        menu.add(new AbstractAction("Send tilbakemelding", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                BufferedImage image = null;
                try {
                    image = FeedbackHelper.getScreenShot();
                } catch (AWTException ex) {
                    System.err.println("Kunne ikke ta skjermdump");
                }
                FeedbackDialog dialog = new FeedbackDialog("Tilbakemelding");
                dialog.setEmail(Workbench.getUser().getEmail());
                dialog.setImage(image);
                dialog.showDialog();
            }
        });
        return menu;

    }

    /**
     * The display name falls back to formIdOrClassPath only when the text is null and the path
     * does not end in .class: a null text with path "1234" gives the name 1234, but a null text
     * with "a.B.class" gives a null name.
     */
    public static Action makeAction(final MenuObject m) {
        final String displayName;
        if (m.getText() == null && m.getFormIdOrClassPath() != null && !m.getFormIdOrClassPath().endsWith(".class")) {
            displayName = m.getFormIdOrClassPath();
        } else {
            displayName = m.getText();
        }
        Action action = new AbstractAction(displayName) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Logging the viewing is best effort; a failure is printed and the view still
                // opens.
                try {
                    FavoriteMenuService.getInstance().addViewing(m.getId());
                } catch (Exception ex) {
                    System.err.println("kunne ikke logge viewing");
                    ex.printStackTrace();
                }

                // The action command is the formIdOrClassPath stored below, so the view is picked
                // by the same id or class path that the menu object holds.
                UpdateManager.INSTANCE.setCurrentView(e.getActionCommand(), displayName);
            }
        };
        if (m.getIcon() != null) {
            action.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon(m.getIcon()));
        }
        if (m.getAcceleratorKeyStroke() != null) {
            action.putValue(Action.ACCELERATOR_KEY, getActionAcceleratorKeystroke(m.getAcceleratorKeyStroke()));
        }
        if (m.getTooltip() != null) {
            action.putValue(Action.SHORT_DESCRIPTION, m.getTooltip());
        }
        if (m.getMnemonicKey() != null && !m.getMnemonicKey().isEmpty()) {
            // Uses the code of the first character as the mnemonic; null or empty text leaves the
            // action without one.
            action.putValue(Action.MNEMONIC_KEY, (int) m.getMnemonicKey().charAt(0));
        }
        if (m.getFormIdOrClassPath() != null) {
            action.putValue(Action.ACTION_COMMAND_KEY, m.getFormIdOrClassPath());
        }
        if (m.getText() != null) {
            action.putValue(Action.NAME, m.getText());
        }
        // Enabled only when the menu object is enabled and the user has rights to its id;
        // addSubMenu leaves out any action that ends up disabled.
        action.setEnabled(m.isEnabled());
        if (action.isEnabled() && !SecurityUtils.haveUserRights(m.getId(), SystemProperties.getUser())) {
            action.setEnabled(false);
        }

        return action;
    }

    /**
     * Parses an accelerator definition where '|' means shift, '#' control,
     * '¤' alt and '~' alt graph. "^n" gives a raw key code.
     */
    public static KeyStroke getActionAcceleratorKeystroke(final String inputString) {
        if (inputString != null && !inputString.isEmpty()) {
            // Removes every modifier symbol and uppercases the rest, so "#s" becomes "S"; input
            // made only of symbols, such as "#|", leaves nothing and gives null.
            String modifiedInput = inputString.replaceAll("[|#¤~]", "").toUpperCase();
            if (modifiedInput.isEmpty()) {
                Logger.getLogger(MenuBuilder.class.getName()).log(Level.INFO, "value: ''{0}'' is not a valid accelerator key, accelerator key is disabled!", new Object[]{inputString});
                return null;
            }
            boolean shift = inputString.contains("|");
            boolean control = inputString.contains("#");
            boolean alt = inputString.contains("¤");
            boolean alt_gr = inputString.contains("~");
            // With no modifier symbol at all, the platform's menu shortcut mask replaces modifier
            // 0, so a plain "s" gets Ctrl on Windows.
            boolean defaultKey = !(shift || control || alt || alt_gr);
            int modifier = 0;
            if (shift) {
                modifier |= InputEvent.SHIFT_DOWN_MASK;
            }
            if (control) {
                modifier |= InputEvent.CTRL_DOWN_MASK;
            }
            if (alt) {
                modifier |= InputEvent.ALT_DOWN_MASK;
            }
            if (alt_gr) {
                modifier |= InputEvent.ALT_GRAPH_DOWN_MASK;
            }
            if (defaultKey) {
                modifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
            }

            // A caret followed by digits is a raw key code: "#^112" gives key code 112 with Ctrl
            // held.
            if (modifiedInput.matches("\\^\\d+")) {
                modifiedInput = modifiedInput.substring(1);
                return KeyStroke.getKeyStroke(Integer.parseInt(modifiedInput), modifier);
            } else {
                if (inputString.length() > 1) {
                    Logger.getLogger(MenuBuilder.class.getName()).log(Level.FINE, "value: ''{0}'' contains more than one key, using the first!", new Object[]{inputString});
                }
                // charAt(0) widens to int, so the character's code is used as a key code; the
                // uppercasing above makes letters match VK_A to VK_Z, so "#s" gives VK_S with
                // Ctrl.
                return KeyStroke.getKeyStroke(modifiedInput.charAt(0), modifier);
            }
        }
        return null;
    }

    /**
     * Each call makes a new portal item; clicking it shows the portal module view under the title
     * Garrevex Portal.
     */
    public static Component buildWebMenu() {
        JMenuItem webMenu = new JMenuItem(new AbstractAction("Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView(new FakturawebModuleMainView(), "Garrevex Portal");
            }
        });
        return webMenu;
    }
}
