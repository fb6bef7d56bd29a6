/*
 * Process-wide singleton that holds the SortedMenubar and routes additions and removals of menu
 * elements and custom components into it. setMenubar must run first. Before then, the add, remove
 * and visibility methods (but not the two remove-all methods) throw IllegalStateException. After
 * setMenubar, it waits until the window system UI is ready, then, through the event queue, tells
 * each MenubarObserver found in the default Lookup that the menubar is ready. Folders are resolved
 * by walking their parent chain up to the top level. Menus that do not exist yet are created along
 * the way.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import com.garrevex.core.netbeans.uiconfigurator.menubar.implementation.SortedJMenu;
import com.garrevex.core.netbeans.uiconfigurator.menubar.implementation.SortedMenubar;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class MenubarHandler {

    /**
     * INSTANCE is created when SingletonHolder is first initialized, which happens on the first
     * call here.
     */
    public static MenubarHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {

        public static final MenubarHandler INSTANCE = new MenubarHandler();
    }
    /**
     * Null until setMenubar runs.
     */
    private SortedMenubar menubar;

    private MenubarHandler() {
    }

    public void setMenubar(SortedMenubar menubar) {
        this.menubar = menubar;

        System.out.println("setMenubar(menubar)");

        // The notification is deferred until the UI is ready. The inner invokeLater then queues it
        // on the Swing event thread.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        notifyInstallersSystemReady();
                    }

                });
            }

        });
    }

    /**
     * Example for an element in the ViewWindows folder: lookup reaches View, creates the top-level
     * View menu if absent, then asks it for ViewWindows. If that lookup returns null,
     * addMenubarFolder creates ViewWindows inside View, and the element is added there.
     */
    public void addMenuElement(MenuElement... elements) {
        menubarReady();

        for (MenuElement element : elements) {
            MenubarFolder elementFolder = element.getElementFolder();

            SortedJMenu menubarFolderSortedJMenu = getMenubarFolderSortedJMenu(elementFolder);
            if (menubarFolderSortedJMenu != null) {
                menubarFolderSortedJMenu.addMenuElement(element);
            } else {
                addMenubarFolder(elementFolder).addMenuElement(element);
            }
        }
    }

    /**
     * The lookup creates missing ancestor menus but not the folder's own menu, so the element's
     * folder menu is expected to exist already.
     */
    public void removeMenuElement(MenuElement... elements) {
        menubarReady();

        for (MenuElement element : elements) {
            MenubarFolder elementFolder = element.getElementFolder();

            SortedJMenu menubarFolderSortedJMenu = getMenubarFolderSortedJMenu(elementFolder);
            menubarFolderSortedJMenu.removeMenuElement(element);
        }
    }

    public void addMenubarCustomElement(MenubarCustomElement... elements) {
        menubarReady();

        for (MenubarCustomElement element : elements) {
            menubar.addMenubarCustomElement(element);
        }
    }

    public void removeMenubarCustomElement(MenubarCustomElement... elements) {
        menubarReady();

        menubar.removeMenubarCustomElement(elements);
        for (MenubarCustomElement element : elements) {
            menubar.removeMenubarCustomElement(element);
        }
    }

    /**
     * After clearing, each registered observer is called through menubarMenuElementsCleared.
     */
    public void removeAllMenuElements() {
        menubar.removeAllMenus();
        notifyInstallersMenuElementsCleared();
    }

    public void removeAllMenubarCustomComponents() {
        menubar.removeAllCustomComponents();
        notifyInstallersMenuCustomComponentsCleared();
    }

    public void setMenubarVisible(boolean visible) throws IllegalStateException {
        menubarReady();
        menubar.setVisible(visible);
    }

    /**
     * Recurses to the top-level ancestor and creates any ancestor menu that is missing. For the
     * folder itself it only looks up the menu, so a null result means that menu does not exist
     * yet.
     */
    private SortedJMenu getMenubarFolderSortedJMenu(MenubarFolder elementFolder) {
        if (elementFolder.getParent() != null) {
            SortedJMenu menubarFolderSortedJMenu = getMenubarFolderSortedJMenu(elementFolder.getParent());

            if (menubarFolderSortedJMenu == null) {
                menubarFolderSortedJMenu = addMenubarFolder(elementFolder.getParent());
            }
            return menubarFolderSortedJMenu.getInitalizedJMenu(elementFolder);
        } else {
            return menubar.getInitalizedJMenu(elementFolder);
        }
    }

    /**
     * Builds the folder's menu inside its parent's menu, or directly on the menubar when it has no
     * parent. Missing ancestors are built first.
     */
    private SortedJMenu addMenubarFolder(MenubarFolder elementFolder) {
        if (elementFolder.getParent() != null) {
            SortedJMenu menubarFolderSortedJMenu = getMenubarFolderSortedJMenu(elementFolder.getParent());

            if (menubarFolderSortedJMenu == null) {
                // create the missing parent first, then the folder inside it
                return addMenubarFolder(elementFolder.getParent()).addMenubarFolder(elementFolder);
            } else {
                return menubarFolderSortedJMenu.addMenubarFolder(elementFolder);
            }
        } else {
            return menubar.addMenubarFolder(elementFolder);
        }
    }

    private void notifyInstallersSystemReady() {
        // Lookup is queried on every notification, so observers are found anew each time rather
        // than cached.
        Collection<? extends MenubarObserver> allInstallers = Lookup.getDefault().lookupAll(MenubarObserver.class);
        for (MenubarObserver observer : allInstallers) {
            observer.menubarReady(this);
        }
    }

    private void notifyInstallersMenuElementsCleared() {
        Collection<? extends MenubarObserver> allInstallers = Lookup.getDefault().lookupAll(MenubarObserver.class);
        for (MenubarObserver observer : allInstallers) {
            observer.menubarMenuElementsCleared(this);
        }
    }

    private void notifyInstallersMenuCustomComponentsCleared() {
        Collection<? extends MenubarObserver> allInstallers = Lookup.getDefault().lookupAll(MenubarObserver.class);
        for (MenubarObserver observer : allInstallers) {
            observer.menubarCustomComponentsCleared(this);
        }
    }

    /**
     * Returns the SortedMenubar as a JComponent, or null before setMenubar.
     */
    public JComponent getMenubar() {
        return this.menubar;
    }

    /**
     * Guard called at the start of the mutators so they fail early rather than on the null menubar
     * field.
     */
    private void menubarReady() throws IllegalStateException {
        if (menubar == null) {
            throw new IllegalStateException("Menubar not initalized by Netbeans yet, implement a MenubarInitalizer to get notified when it is ready!");
        }
    }

}
