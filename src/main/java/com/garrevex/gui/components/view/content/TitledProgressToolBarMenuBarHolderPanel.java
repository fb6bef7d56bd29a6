/*
 * Extends the menu panel with one component toolbar that a MenuGroupManager can show or hide. The
 * constructor builds the toolbar, a wrapper panel and a manager over this panel, installs the
 * manager, then registers the default menu group. Show and hide requests for the toolBarComponent
 * type fill or empty the wrapper, which is placed north of the content the first time it is shown.
 * setShowComponentToolBar works through the manager, while setShowToolbar changes visibility
 * alone.
 */
package com.garrevex.gui.components.view.content;

import com.jidesoft.swing.NullPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.menu.MenuGroupManager;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public abstract class TitledProgressToolBarMenuBarHolderPanel extends TitledProgressMenuPanel
        implements MenuGroupBarHolder {

    /**
     * When false, a show request empties the wrapper instead of filling it;
     * setShowComponentToolBar changes it and then fires a menu change so the manager re-runs.
     */
    private boolean showComponentToolBar = true;

    private ToolBar componentToolbar;

    /**
     * Ensures addContentNorth is called only once; after that only the wrapper's contents change,
     * and the wrapper stays in place even when emptied.
     */
    private boolean toolbarAdded = false;

    private NullPanel toolbarPanel;

    private MenuGroupManager menuGroupManager;

    public TitledProgressToolBarMenuBarHolderPanel(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        // The id is configId followed by the suffix toolbar, giving nulltoolbar when configId is
        // null; the anonymous subclass reports the toolBarComponent type, the only type that show
        // and hide below act on.
        componentToolbar = new ToolBar(configId + "toolbar") {
            @Override
            public MenuGroupType getMenuGroupType() {
                return MenuGroupType.toolBarComponent;
            }
        };
        toolbarPanel = new NullPanel(new BorderLayout());
        menuGroupManager = new MenuGroupManager(this);
        // The toolbar and wrapper are created first because installing the manager fires a menu
        // change at once on a manager built over this panel; the default group is added only after
        // the manager is in place.
        setMenuManager(menuGroupManager);
        addMenuGroup(getDefaultMenuGroup());
    }

    public TitledProgressToolBarMenuBarHolderPanel(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    public TitledProgressToolBarMenuBarHolderPanel(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public TitledProgressToolBarMenuBarHolderPanel(String configId, String title) {
        this(configId, title, null);
    }

    public TitledProgressToolBarMenuBarHolderPanel(String configId) {
        this(configId, null);
    }

    public TitledProgressToolBarMenuBarHolderPanel() {
        this(null);
    }

    @Override
    public abstract Component createContent();

    /**
     * Builds a new list on every call, holding only the component toolbar.
     */
    @Override
    public List<MenuGroupBar> getMenuGroupBars() {
        List<MenuGroupBar> currentBars = new ArrayList<>();
        currentBars.add(componentToolbar);
        return currentBars;
    }

    /**
     * Requests for any other menu group type are ignored, here and in showMenuGroupBarsOfType.
     */
    @Override
    public void hideMenuGroupBarsOfType(MenuGroupType type) {
        if (type == MenuGroupType.toolBarComponent) {
            removeToolBarComponent();
        }
    }

    @Override
    public void showMenuGroupBarsOfType(MenuGroupType type) {
        if (type == MenuGroupType.toolBarComponent) {
            addToolBarComponent();
        }
    }

    private void removeToolBarComponent() {
        toolbarPanel.removeAll();
    }

    private void addToolBarComponent() {
        if (showComponentToolBar) {
            // Repeated show requests do not duplicate the toolbar, since Swing removes a child
            // from its current parent before adding it.
            toolbarPanel.add(componentToolbar);
            if (toolbarAdded == false) {
                toolbarAdded = true;
                addContentNorth(toolbarPanel);
            }
        } else {
            removeToolBarComponent();
        }
    }

    public boolean isShowComponentToolBar() {
        return showComponentToolBar;
    }

    public void setShowComponentToolBar(boolean showComponentToolBar) {
        this.showComponentToolBar = showComponentToolBar;
        menuGroupManager.fireMenuChanged();
    }

    public MenuGroupManager getMenuGroupManager() {
        return menuGroupManager;
    }

    /**
     * Only toggles visibility, leaving the manager and showComponentToolBar untouched; revalidate
     * and repaint make the wrapper lay out and redraw at once.
     */
    public void setShowToolbar(boolean show) {
        componentToolbar.setVisible(show);
        toolbarPanel.revalidate();
        toolbarPanel.repaint();
    }

    public boolean isShowToolbar() {
        return componentToolbar.isVisible();
    }
}
