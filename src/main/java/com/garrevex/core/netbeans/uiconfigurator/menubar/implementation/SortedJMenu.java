/*
 * A Swing menu that keeps its entries in a map from Sortable key to component and redraws itself
 * from that map after every change. Each add or remove method updates the map under the map's lock
 * and then calls rebuilMenu. That method clears the menu, sorts the keys, puts separators between
 * thousand groups, relabels nested folder menus through the internalizer and re-adds every
 * component.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.implementation;

import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenuElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarFolder;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarFoldersInternalization;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.Sortable;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class SortedJMenu extends JMenu {

    /**
     * The map is the source of truth for the children, so anything added to the menu directly with
     * add() is dropped at the next rebuild. Its monitor is the lock taken by the add and remove
     * methods.
     */
    private final Map<Sortable, Component> initalizedComponents = new HashMap<>();
    private MenubarFoldersInternalization internalizer = new DefaltMenubarFoldersInternalizer();

    // Elements are grouped by the thousand their sorting value falls into
    public static boolean isNewThousand(int lastSortingValue, int currentSortingValue) {
        // Integer division truncates toward zero. So 999 and 1000 differ (0 vs 1), while -999 and
        // 999 both land in group 0. SortedMenubar uses this same test for its side panels.
        return lastSortingValue / 1000 != currentSortingValue / 1000;
    }

    /**
     * When false, rebuilMenu puts no separators at all.
     */
    private boolean addSeparator = true;

    /**
     * The menu's Swing name is the folder id, while its visible text comes from the folder's name.
     * The folder's grouping flag decides whether separators are used.
     */
    public static SortedJMenu createMenuFromMenubarFolder(MenubarFolder menubarfolder) {
        SortedJMenu jMenu = new SortedJMenu(menubarfolder.getName(), menubarfolder.isUseGrouping());
        jMenu.setName(menubarfolder.getId());
        applyMenubarFolderToJMenu(jMenu, menubarfolder);
        return jMenu;
    }

    /**
     * Copies only text, mnemonic, icon and tooltip, so a menu's position always comes from the key
     * it was stored under.
     */
    public static void applyMenubarFolderToJMenu(JMenu jMenu, MenubarFolder menubarfolder) {
        jMenu.setText(menubarfolder.getName());
        jMenu.setMnemonic(menubarfolder.getMnemonicShortcutKey());
        jMenu.setIcon(menubarfolder.getIcon());
        jMenu.setToolTipText(menubarfolder.getDescription());
    }

    /**
     * Keyed by the folder itself, so adding an equal folder again replaces the earlier submenu.
     * The returned submenu is the one now shown, ready to receive its own elements.
     */
    public SortedJMenu addMenubarFolder(MenubarFolder menubarfolder) {
        synchronized (initalizedComponents) {
            SortedJMenu createMenuFromMenubarFolder = createMenuFromMenubarFolder(menubarfolder);
            initalizedComponents.put(menubarfolder, createMenuFromMenubarFolder);
            rebuilMenu();
            return createMenuFromMenubarFolder;
        }
    }

    public void addMenuElement(MenuElement... menuElements) {
        synchronized (initalizedComponents) {
            for (MenuElement menushortcut : menuElements) {
                // Element types other than ACTION and CUSTOM_COMPONENT add nothing to the map.
                switch (menushortcut.getElementType()) {
                    case ACTION:
                        initalizedComponents.put(menushortcut, createComponentFromAction((Action) menushortcut.getElement()));
                        break;
                    case CUSTOM_COMPONENT:
                        initalizedComponents.put(menushortcut, (Component) menushortcut.getElement());
                        break;
                }
            }
            rebuilMenu();
        }
    }

    public <T extends Action & Sortable> void addMenuElement(T... elements) {
        synchronized (initalizedComponents) {
            for (T t : elements) {
                initalizedComponents.put(t, createComponentFromAction(t));
            }
            rebuilMenu();
        }
    }

    /**
     * The sortable, not the action, is the map key, so it alone decides the item's position.
     */
    public <T extends Action & Sortable> void addMenuElement(Action element, Sortable sortable) {
        synchronized (initalizedComponents) {
            initalizedComponents.put(sortable, createComponentFromAction(element));
            rebuilMenu();
        }
    }

    public SortedJMenu(String string) {
        super(string);
    }

    public SortedJMenu(String string, boolean addSeparatorOnThousandChange) {
        super(string);
        this.addSeparator = addSeparatorOnThousandChange;
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public SortedJMenu getInitalizedJMenu(MenubarFolder key) {
        return (SortedJMenu) initalizedComponents.get(key);
    }

    public void removeMenuElement(MenuElement... menuElements) {
        synchronized (initalizedComponents) {
            for (MenuElement menuElement : menuElements) {
                initalizedComponents.remove(menuElement);
            }
            rebuilMenu();
        }
    }

    public boolean isAddSeparator() {
        return addSeparator;
    }

    public void setAddSeparator(boolean addSeparator) {
        this.addSeparator = addSeparator;
        // Takes effect at once by rebuilding the whole menu.
        rebuilMenu();
    }

    public MenubarFoldersInternalization getInternalizer() {
        return internalizer;
    }

    public void setInternalizer(MenubarFoldersInternalization internalizer) {
        this.internalizer = internalizer;
        rebuilMenu();
    }

    /**
     * Rebuilds from scratch each time. With grouping on and values 100, 900, 1000, 2500, the
     * result is 100, 900, separator, 1000, separator, 2500. This is because 900/1000 is 0,
     * 1000/1000 is 1 and 2500/1000 is 2.
     */
    private void rebuilMenu() {
        removeAll();
        int lastSortableValue = 0;
        boolean first = true;
        Set<Sortable> keySet = initalizedComponents.keySet();
        List<Sortable> asSortedList = SortableComparator.asSortedList(keySet);
        for (Sortable sortable : asSortedList) {
            // The first entry never gets a leading separator, so the starting lastSortableValue of
            // 0 is never compared.
            if (first) {
                first = false;
            } else if (addSeparator && isNewThousand(lastSortableValue, sortable.getSortingValue())) {
                this.add(new JSeparator());
            }
            lastSortableValue = sortable.getSortingValue();
            Component get = initalizedComponents.get(sortable);
            // Only nested folder submenus are relabelled. The internalizer is asked again on every
            // rebuild, so replacing it relabels submenus that already exist.
            if (internalizer != null && sortable instanceof MenubarFolder && get instanceof SortedJMenu) {
                MenubarFolder internalizedMenubarFolder = internalizer.getInternalizedMenubarFolder((MenubarFolder) sortable);
                if (internalizedMenubarFolder != null) {
                    applyMenubarFolderToJMenu(((SortedJMenu) get), internalizedMenubarFolder);
                }
            }
            this.add(get);
        }
        // Children changed, so layout and painting must be refreshed if the menu is already shown.
        this.revalidate();
        this.repaint();
    }

    /**
     * Reports hidden when the menu itself is hidden, holds no entries, or every entry is
     * invisible, so an empty folder does not appear in its parent.
     */
    @Override
    public boolean isVisible() {
        if (super.isVisible()) {
            if (!initalizedComponents.isEmpty()) {
                return isAnyChildrenVisible();
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean isAnyChildrenVisible() {
        for (Sortable s : initalizedComponents.keySet()) {
            if (initalizedComponents.get(s).isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * JMenu's factory creates a menu item set up for menu use. setAction then binds it to the
     * action, so text, icon, enabled state and clicks follow the action.
     */
    private JMenuItem createComponentFromAction(Action tmpAction) {
        JMenuItem item = createActionComponent(tmpAction);
        item.setAction(tmpAction);
        return item;
    }

}
