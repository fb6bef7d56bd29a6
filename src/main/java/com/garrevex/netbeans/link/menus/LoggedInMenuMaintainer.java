/*
 * Reacts to a completed login by filling the application menu bar with entries for the logged-in
 * session. loggedIn hands the event to loggedIn2 on the Swing event thread. loggedIn2 adds fixed
 * actions to the File and View folders through the shared MenubarHandler singleton, places a
 * toolbar at the far right, and adds a navigation folder built from the workbench menu tree. That
 * folder is filled by a recursive walk that gathers elements into one list and registers them in a
 * single call. The other listener callbacks do nothing.
 */
package com.garrevex.netbeans.link.menus;

import com.garrevex.backup.actions.BackupAction;
import com.garrevex.backup.actions.RestoreAction;
import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.CommonMenubarFolders;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenubarCustomComponent;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenubarFolder;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarCustomElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarHandler;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.netbeans.link.login.api.GarrevexLogEvent;
import com.garrevex.netbeans.link.login.api.GarrevexLoginListener;
import com.garrevex.olfi.modules.commonroutines.ui.RoutinesMainView;
import com.garrevex.olfi.modules.export.forsendelse.ui.ForsendelseMainUI;
import com.garrevex.olfi.modules.importer.ui.mainview.ImportViewer;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MenuBuilder;
import com.garrevex.olfi.view.actions.LogOutAction;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Adds the logged-in menu entries after a login; the entries are removed again by the menu clear
 * on the next login or logoff.
 */
public class LoggedInMenuMaintainer implements GarrevexLoginListener {

    /**
     * Only defers the work: the event is captured by the anonymous Runnable, and invokeLater
     * returns at once to whoever fired the login event.
     */
    @Override
    public void loggedIn(final GarrevexLogEvent le) {
        //Vi har nå innlogget - legg til meny.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                loggedIn2(le);
            }
        });
    }

    /**
     * Must run on the event thread. The last argument of each element is its sort position within
     * its folder; lower values sort first.
     */
    public void loggedIn2(final GarrevexLogEvent le) {
        // Log out sits at the very front of File: -Integer.MAX_VALUE + 1000 is -2147482647, far
        // below the 1000 to 11011 range used by the other File entries.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new LogOutAction() {
            {
                // The anonymous subclass's instance initializer uses the same key as mnemonic and,
                // combined with Ctrl+Shift, as accelerator, giving L in the open menu and
                // Ctrl+Shift+L as shortcut.
                int key = KeyEvent.VK_L;
                putValue(MNEMONIC_KEY, key);
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }
        }, CommonMenubarFolders.File.getFolder(), -Integer.MAX_VALUE + 1000));
        // The two ShowOptionsAction entries differ only in their boolean flag and their keys,
        // Ctrl+Shift+M and Ctrl+Shift+K; positions 1000 and 1001 keep them adjacent, with the true
        // variant first.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new ShowOptionsAction(true) {
            {
                int key = KeyEvent.VK_M;
                putValue(MNEMONIC_KEY, key);
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }
        }, CommonMenubarFolders.File.getFolder(), 1000));
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new ShowOptionsAction(false) {
            {
                int key = KeyEvent.VK_K;
                putValue(MNEMONIC_KEY, key);
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            }
        }, CommonMenubarFolders.File.getFolder(), 1001));
        // Import, Forsendelse and Rutiner take positions 2501 to 2503, so they follow the options
        // entries and come before restore and backup.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Import") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
                putValue(SHORT_DESCRIPTION, "Garrevex sine standariserte import rutiner");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // A new ImportViewer is built on every selection rather than reused.
                UpdateManager.INSTANCE.setCurrentView(new ImportViewer());
            }
        }, CommonMenubarFolders.File.getFolder(), 2501));
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Forsendelse") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/earth.png"));
                putValue(SHORT_DESCRIPTION, "Garrevex sin forsendelses modul");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.setCurrentView(new ForsendelseMainUI());
            }
        }, CommonMenubarFolders.File.getFolder(), 2502));
        // Here the icon goes through the AbstractAction constructor, which stores it under
        // SMALL_ICON, the key the entries above set by hand; no tooltip is set.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Rutiner", GarrevexIcons.getIcon("images/16/wrench.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the two entries above, the view is given as a string rather than an
                // instance: the fully qualified RoutinesMainView name with ".class" appended, plus
                // the title "Rutiner".
                UpdateManager.INSTANCE.setCurrentView(RoutinesMainView.class.getName() + ".class", "Rutiner");
            }
        }, CommonMenubarFolders.File.getFolder(), 2503));
        
        // Restore and backup get mnemonics but no accelerators, and sit at 10000 and 10001, after
        // the module entries.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new RestoreAction() {
            {
                int key = KeyEvent.VK_S;
                putValue(MNEMONIC_KEY, key);
            }
        }, CommonMenubarFolders.File.getFolder(), 10000));
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new BackupAction() {
            {
                int key = KeyEvent.VK_G;
                putValue(MNEMONIC_KEY, key);
            }
        }, CommonMenubarFolders.File.getFolder(), 10001));
        // The only fixed entry in the View folder; its accelerator is F7 with modifier mask 0, so
        // no Ctrl or Shift is needed. Selecting it delegates to UpdateManager.swapMenu.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(new AbstractAction("Vis/Skjul meny") {
            {
                int key = KeyEvent.VK_F7;
                putValue(MNEMONIC_KEY, key);
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, 0));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                UpdateManager.INSTANCE.swapMenu();
            }
        }, CommonMenubarFolders.View.getFolder(), 5000));
        // The far-right toolbar is added as a custom component, which clearing menu elements alone
        // does not remove.
        MenubarHandler.getInstance().addMenubarCustomElement(new DefaultMenubarCustomComponent(MenuBuilder.getRightTopToolbar(), MenubarCustomElement.MenubarPosition.FAR_RIGHT, -100000));
        // Built after the fixed entries; the whole navigation tree is registered in one
        // addMenuElement call.
        buildNavigationMenu();
        // Oppdater menylinjen over flere påfølgende runder i EDT-køen.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Each nested invokeLater is queued only when its outer runnable runs, so updateUI
                // runs in three separate queue passes, and events queued in between are processed
                // before the next refresh.
                MenubarHandler.getInstance().getMenubar().updateUI();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        MenubarHandler.getInstance().getMenubar().updateUI();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MenubarHandler.getInstance().getMenubar().updateUI();
                            }
                        });
                    }
                });
            }
        });
        // Added after the refresh is queued, but still before it runs, since this method is itself
        // on the event thread.
        MenubarHandler.getInstance().addMenuElement(new DefaultMenuElement(MenuBuilder.buildWebMenu(), CommonMenubarFolders.File.getFolder(), 11011));
    }

    /**
     * Logoff needs no handling here; this listener acts only on completed logins.
     */
    @Override
    public void loggedOff(GarrevexLogEvent le) {
    }

    @Override
    public void loginStarted(GarrevexLogEvent le) {
    }

    @Override
    public void logOffStarted(GarrevexLogEvent le) {
    }

    /**
     * Uses the children of the workbench root menu object, not the root itself, so the root's own
     * text and icon never appear; its children become the top level of the Meny folder.
     */
    private void buildNavigationMenu() {
        // Top-level navigation folder with mnemonic M and position 0.
        DefaultMenubarFolder defaultMenubarFolder = new DefaultMenubarFolder("Meny", KeyEvent.VK_M, 0);
        MenuObject menu = Workbench.getMenu();
        // Receives elements from every depth. Folders are never added directly; they are only
        // passed as parents of elements.
        List<DefaultMenuElement> menuObjectList = new ArrayList<DefaultMenuElement>();
        populateWithMenuElements(defaultMenubarFolder, menu.getSubMenu(), menuObjectList);
        // An empty workbench menu yields an empty array here.
        MenubarHandler.getInstance().addMenuElement(menuObjectList.toArray(new MenuElement[menuObjectList.size()]));
    }

    private Action getMenuElementAction(MenuObject m) {
        // Leaf actions come from MenuBuilder; their enabled state decides below whether the leaf
        // is shown at all.
        return MenuBuilder.makeAction(m);
    }

    /**
     * Walks the workbench menu depth-first: leaves become elements, non-empty submenus become
     * folders. The list index is used as position, so items keep their source order.
     */
    private void populateWithMenuElements(DefaultMenubarFolder parentFolder, MenuObjectList list, List<DefaultMenuElement> menuObjectList) {
        for (int i = 0; i < list.size(); i++) {
            MenuObject mainMenuObject = list.getMenuObjects().get(i);
            // An empty submenu marks a leaf and a non-empty one a folder. Positions restart at 0
            // in each folder: for [A, B(C, D)], A gets 0 and folder B gets 1 in the parent, while
            // C gets 0 and D gets 1 inside B.
            if (mainMenuObject.getSubMenu().size() == 0) {
                Action menuElementAction = getMenuElementAction(mainMenuObject);
                // Disabled actions are left out instead of shown greyed.
                if (menuElementAction.isEnabled()) {
                    // A skipped leaf leaves its index unused, so positions can have gaps, such as
                    // 0 and 2.
                    menuObjectList.add(new DefaultMenuElement(menuElementAction, parentFolder, i));
                }
            } else {
                Icon icon = null;
                // The icon is looked up only when the menu object names one; otherwise the folder
                // is given null.
                if (mainMenuObject.getIcon() != null) {
                    icon = GarrevexIcons.getIcon(mainMenuObject.getIcon());
                }
                // The first character of the text becomes the mnemonic, so an empty text throws
                // here.
                DefaultMenubarFolder childFolder = new DefaultMenubarFolder(parentFolder, mainMenuObject.getId(), mainMenuObject.getText(), icon, mainMenuObject.getTooltip(), mainMenuObject.getText().charAt(0), true, i);
                // Recursion depth follows the nesting of the workbench menu, and every level adds
                // to the same shared list.
                populateWithMenuElements(childFolder, mainMenuObject.getSubMenu(), menuObjectList);
            }
        }
    }
}
