/*
 * A menu bar laid out as a far-left panel, then the sorted folder menus, then a panel just right
 * of the menus, then a far-right panel. Folder menus live in one map and custom components in
 * another, and the lock on the menus map guards both. Each change updates a map, rebuilds only the
 * affected part, then revalidates and repaints. The side panels are attached to the bar only by
 * rebuildMenus, so custom components appear only after a folder is added, the menus are cleared or
 * the internalizer is set.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.implementation;

import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarCustomElement;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarFolder;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarFoldersInternalization;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarHandler;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.Sortable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SortedMenubar extends JMenuBar {
    
    /**
     * Every key is a MenubarFolder, since addMenubarFolder is the only place that stores entries.
     * rebuildMenus relies on this when it casts keys.
     */
    private final Map<Sortable, SortedJMenu> initalizedMenus = new HashMap<>();
    /**
     * Holds the component created for each element when it was added. Rebuilds reuse these
     * components instead of creating new ones.
     */
    private final Map<MenubarCustomElement, JComponent> initalizedCustomComponents = new HashMap<>();
    private final JPanel root = new JPanel(new BorderLayout(0,0));
    /**
     * Preferred and maximum size are pinned to the minimum, so the bar's layout gives this panel
     * exactly the room its components need and never stretches it.
     */
    private final JPanel farLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)){
        @Override
        public Dimension getPreferredSize() {
            return getMinimumSize();
        }

        @Override
        public Dimension getMaximumSize() {
            return getMinimumSize();
        }
    };
    /**
     * Sized like the far-left panel, so it sits right after the last menu instead of taking spare
     * width.
     */
    private final JPanel rightOfMenus = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)){
        @Override
        public Dimension getPreferredSize() {
            return getMinimumSize();
        }

        @Override
        public Dimension getMaximumSize() {
            return getMinimumSize();
        }
    };
    /**
     * Height is pinned to the minimum, but width keeps the panel's normal values, so the layout
     * may widen it into leftover space. Right alignment then pushes its contents to the bar's
     * right edge.
     */
    private final JPanel farRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0)){
        @Override
        public Dimension getPreferredSize() {
            return new Dimension(super.getPreferredSize().width, getMinimumSize().height);
        }

        @Override
        public Dimension getMaximumSize() {
            return new Dimension(super.getMaximumSize().width, getMinimumSize().height);
        }
    };
    
    /**
     * Points at the most recently constructed bar.
     */
    public static SortedMenubar instance;
    
    private MenubarFoldersInternalization internalizer = new DefaltMenubarFoldersInternalizer();
    
    
    
    public SortedMenubar() {
        instance = this;
        // Registers itself with the handler as the current menu bar. The transparent panels let
        // the bar's own background show through.
        MenubarHandler.getInstance().setMenubar(this);
        root.setOpaque(false);
        farLeftPanel.setOpaque(false);
        rightOfMenus.setOpaque(false);
        farRightPanel.setOpaque(false);
    }

    public MenubarFoldersInternalization getInternalizer() {
        return internalizer;
    }

    public void setInternalizer(MenubarFoldersInternalization internalizer) {
        this.internalizer = internalizer;
        // Existing folder menus are relabelled right away through rebuildMenus.
        this.rebuildMenus();
    }
    
    public void removeMenubarCustomElement(MenubarCustomElement... customElements) {
        boolean farLeftChanged = false;
        boolean rightOfMenusChanged = false;
        boolean farRightChanged = false;
        synchronized(initalizedMenus) {
            for(MenubarCustomElement customelement : customElements) {
                initalizedCustomComponents.remove(customelement);
                // The panel to rebuild comes from each element's own position, and only panels
                // that lost an element are rebuilt.
                switch (customelement.getComponentPosition()) {
                    case FAR_LEFT:
                        farLeftChanged = true;
                        break;
                    case RIGHT_OF_MENUS:
                        rightOfMenusChanged = true;
                        break;
                    case FAR_RIGHT:
                        farRightChanged = true;
                        break;
                }
            }

            if(farLeftChanged) {
                rebuildFarLeft();
            }
            if(rightOfMenusChanged) {
                rebuildRightOfMenus();
            }
            if(farRightChanged) {
                rebuildFarRight();
            }
            
        }
        revalidate();
        repaint();
    }
    
    public void addMenubarCustomElement(MenubarCustomElement... customElements) {
        boolean farLeftChanged = false;
        boolean rightOfMenusChanged = false;
        boolean farRightChanged = false;
        synchronized(initalizedMenus) {
            for(MenubarCustomElement customelement : customElements) {
                // A component is created once per element, when it is added. Adding an equal
                // element again replaces the stored component with a fresh one.
                initalizedCustomComponents.put(customelement, customelement.createComponentInstance());
                switch (customelement.getComponentPosition()) {
                    case FAR_LEFT:
                        farLeftChanged = true;
                        break;
                    case RIGHT_OF_MENUS:
                        rightOfMenusChanged = true;
                        break;
                    case FAR_RIGHT:
                        farRightChanged = true;
                        break;
                }
            }

            if(farLeftChanged) {
                rebuildFarLeft();
            }
            if(rightOfMenusChanged) {
                rebuildRightOfMenus();
            }
            if(farRightChanged) {
                rebuildFarRight();
            }
            
        }
        revalidate();
        repaint();
    }
    
    /**
     * Replaces any submenu stored under an equal folder and returns the new submenu so callers can
     * fill it.
     */
    public SortedJMenu addMenubarFolder(MenubarFolder menubarfolder) {
        SortedJMenu createMenuFromMenubarFolder;
        synchronized(initalizedMenus) {
            createMenuFromMenubarFolder = SortedJMenu.createMenuFromMenubarFolder(menubarfolder);
            initalizedMenus.put(menubarfolder, createMenuFromMenubarFolder);
            rebuildMenus();
        }
        revalidate();
        repaint();
        return createMenuFromMenubarFolder;
    }
    
    public SortedJMenu getInitalizedJMenu(
            MenubarFolder key) {
        // Null when no menu was added under this folder.
        return  initalizedMenus.get(key);
    }
    
    /**
     * The bar reports itself hidden when nothing has been added or nothing added is visible.
     */
    @Override
    public boolean isVisible() {
        if (super.isVisible()) {
            if (!initalizedMenus.isEmpty() || !initalizedCustomComponents.isEmpty()) {
                return isAnyChildrenVisible();
            }
            return false;
        } else {
            return false;
        }
    }
    
    private boolean isAnyChildrenVisible() {
        for (Sortable s : initalizedMenus.keySet()) {
            if (initalizedMenus.get(s).isVisible()) {
                return true;
            }
        }
        for (MenubarCustomElement c : initalizedCustomComponents.keySet()) {
            if (initalizedCustomComponents.get(c).isVisible()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Custom components stay stored, and rebuildMenus attaches the side panels again around the
     * now empty menu area.
     */
    public void removeAllMenus() {
        synchronized(initalizedMenus) {
            initalizedMenus.clear();
            rebuildMenus();
        }
        revalidate();
        repaint();
    }
    
    /**
     * All three panels are emptied, under the same menus-map lock used for every other change.
     */
    public void removeAllCustomComponents() {
        synchronized(initalizedMenus) {
            initalizedCustomComponents.clear();
            rebuildFarLeft();
            rebuildRightOfMenus();
            rebuildFarRight();
        }
        revalidate();
        repaint();
    }
    
    /**
     * removeAll also detaches the three side panels, so each call adds them back around the menus.
     * The add and remove callers hold the lock while calling this.
     */
    private void rebuildMenus() {
        
        removeAll();
        
        Set<Sortable> keySet = initalizedMenus.keySet();
        
        List<Sortable> asSortedList = SortableComparator.asSortedList(keySet);
        
        this.add(farLeftPanel);
        
        for(Sortable folder : asSortedList) {
            SortedJMenu get = initalizedMenus.get(folder);
            if(internalizer != null) {
                // The cast holds because only folders are stored. Only text, mnemonic, icon and
                // tooltip are copied from the result, so order still follows the stored folder's
                // sorting value.
                MenubarFolder internalizedMenubarFolder = internalizer.getInternalizedMenubarFolder((MenubarFolder) folder);
                if(internalizedMenubarFolder != null) {
                    SortedJMenu.applyMenubarFolderToJMenu(get, internalizedMenubarFolder);
                }
            }
            add(initalizedMenus.get(folder));
        }
        
        this.add(rightOfMenus);
        this.add(farRightPanel);
        
    }

    private void rebuildFarLeft() {
        rebuildPanel(farLeftPanel, MenubarCustomElement.MenubarPosition.FAR_LEFT);
    }
    
    private void rebuildRightOfMenus() {
        rebuildPanel(rightOfMenus, MenubarCustomElement.MenubarPosition.RIGHT_OF_MENUS);
    }

    private void rebuildFarRight() {
        rebuildPanel(farRightPanel, MenubarCustomElement.MenubarPosition.FAR_RIGHT);
    }
    
    /**
     * Separators always go between thousand groups here, with no setting to turn them off. For
     * FAR_RIGHT with values 10, 20, 1500, sorting gives 10, 20, 1500 and reversing gives 1500, 20,
     * 10. The panel then shows 1500, separator, 20, 10, so the lowest value ends up nearest the
     * right edge.
     */
    private void rebuildPanel(JPanel panelToRebuild, MenubarCustomElement.MenubarPosition menubarPosition) {
        panelToRebuild.removeAll();
        
        List<MenubarCustomElement> customElements = new ArrayList<>();
        
        for(MenubarCustomElement element : initalizedCustomComponents.keySet()) {
            if(element.getComponentPosition() == menubarPosition) {
                customElements.add(element);
            }
        }
        
        Collections.sort(customElements, SortableComparator.getInstance());
        
        if(menubarPosition == MenubarCustomElement.MenubarPosition.FAR_RIGHT) {
            Collections.reverse(customElements);
        }
        
        int lastSortableValue = 0;
        boolean first = true;
        for(MenubarCustomElement element : customElements) {
            if (first) {
                first = false;
            } else if (SortedJMenu.isNewThousand(lastSortableValue, element.getSortingValue())) {
                panelToRebuild.add(new JSeparator());
            }
            lastSortableValue = element.getSortingValue();
            // Reuses the component created when the element was added.
            panelToRebuild.add(initalizedCustomComponents.get(element));
        }
    }
    
}
