/*
 * Abstract form that puts a tree-selection tabbed banner view into the inherited tpanel and
 * forwards most of its public methods to that view. The constructors chain down to the
 * four-argument one, which runs the dataForm constructor and then initialize. Only after
 * initialize does tabbedView exist, so every delegate depends on construction having finished. The
 * view is an anonymous subclass whose three callbacks call back into this form's abstract methods,
 * so a concrete subclass supplies the tree model, the initial data and the node display. Tab,
 * menu, overlay, filter and node operations pass straight through to the view.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.Filter;
import com.jidesoft.swing.TabEditingListener;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.components.view.tree.AbstractTreeTab;
import com.garrevex.gui.components.view.tree.TreeSelectionTabbedBannerView;
import com.garrevex.gui.components.view.tree.TreeTab;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public abstract class TreeSelectionTabbedDataForm<T extends DefaultMutableTreeNode> extends dataForm{
    /**
     * The single hosted view, assigned once in initialize and read by every delegating method
     * below; calling one of those before initialize has run would throw NullPointerException on
     * this field.
     */
    private TreeSelectionTabbedBannerView<T> tabbedView;
    
    /**
     * Calls dataForm's three-argument constructor with true before building the view; the subtitle
     * and icon reach only the view, never dataForm.
     */
    public TreeSelectionTabbedDataForm(String configId, String title, String subTitle, ImageIcon titleIcon) {
        super(configId, title, true);
        this.initialize(configId, title, subTitle, titleIcon);
    }
    
    public TreeSelectionTabbedDataForm(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }
    
    public TreeSelectionTabbedDataForm(String configId, String title) {
        this(configId, title, null);
    }
    
    /**
     * Each shorter constructor fills its missing trailing arguments with null, so new
     * TreeSelectionTabbedDataForm(id) ends in the four-argument constructor with title, subtitle
     * and icon all null.
     */
    public TreeSelectionTabbedDataForm(String configId) {
        this(configId, null);
    }

    /**
     * Builds the view and swaps it in as the sole content of tpanel.
     */
    private void initialize(String configId, String title, String subTitle, ImageIcon titleIcon) {
        // The anonymous subclass binds the view's abstract callbacks to this form, so whenever the
        // view asks for its model, its initial data or the display of a node, the concrete
        // subclass answers.
        tabbedView = new TreeSelectionTabbedBannerView<T>(configId, title, subTitle, titleIcon) {
            @Override
            public void displayTreeNode(T node) {
                // The qualified this is required: an unqualified call here would resolve to this
                // anonymous override itself and recurse without end; the same holds for the two
                // callbacks below.
                TreeSelectionTabbedDataForm.this.displayTreeNode(node);
            }
            @Override
            public DefaultTreeModel getTreeModel() {
                return TreeSelectionTabbedDataForm.this.getTreeModel();
            }
            @Override
            public void initializeTreeData() {
                TreeSelectionTabbedDataForm.this.initializeTreeData();
            }
        };
        
        // removeAll drops whatever dataForm's constructor had put into tpanel, so the view becomes
        // its only child.
        this.tpanel.removeAll();
        this.tpanel.setBackground(Color.WHITE);
        this.tpanel.add(tabbedView, BorderLayout.CENTER);
        // validate lays out the newly added child, and updateUI reapplies the current look and
        // feel to tpanel, so a panel already on screen shows the new content.
        this.tpanel.validate();
        this.tpanel.updateUI();
    }
    
    /**
     * Reached through the view's displayTreeNode callback with the node to show; the subclass
     * decides how it is presented.
     */
    public abstract void displayTreeNode(T node);
    /**
     * Called each time the view asks for its tree model; the form keeps no copy, so the subclass's
     * return value is used directly.
     */
    public abstract DefaultTreeModel getTreeModel();
    /**
     * Run whenever the view calls its initializeTreeData callback; the subclass loads its nodes
     * here.
     */
    public abstract void initializeTreeData();

    /**
     * These overrides only call the dataForm implementation and leave its behaviour unchanged;
     * unlike the methods further down, they do not touch the view.
     */
    @Override
    public void setNewMainPanel(JPanel panel) {
        super.setNewMainPanel(panel);
    }

    @Override
    public void setNewMainPanel(dataForm panel, String name) {
        super.setNewMainPanel(panel, name);
    }

    @Override
    public void setNewMainPanel(JPanel panel, String name) {
        super.setNewMainPanel(panel, name);
    }

    @Override
    public void setNewMainPanel(JPanel panel, String name, boolean nullen) {
        super.setNewMainPanel(panel, name, nullen);
    }

    @Override
    public void setNewMainPanel(JTextComponent subComp, dataForm newSubData) {
        super.setNewMainPanel(subComp, newSubData);
    }

    @Override
    public void setOldMainPanel() {
        super.setOldMainPanel();
    }

    @Override
    public void setParentDataForm(dataForm parent) {
        super.setParentDataForm(parent);
    }

    @Override
    public void setParentId(String parentid) {
        super.setParentId(parentid);
    }

    @Override
    public void setSuperForm(dataForm superForm, String fromField) {
        super.setSuperForm(superForm, fromField);
    }

    @Override
    public void setSuperFormValueModel(dataForm superForm, ValueModel valueModel, String returfield) {
        super.setSuperFormValueModel(superForm, valueModel, returfield);
    }
    
    /**
     * Everything from here on passes its arguments unchanged to the same-named method of
     * tabbedView and returns the view's result as it is, so null handling, checked exceptions and
     * side effects are the view's. The semicolons after the bodies are empty declarations with no
     * effect.
     */
    public void addNorthernContent(Component content) {this.tabbedView.addNorthernContent(content);};

    /**
     * The two showOverlay forms differ only in the icon argument, which the shorter one does not
     * pass on.
     */
    public void showOverlay(JComponent child, String title, Icon icon) {this.tabbedView.showOverlay(child, title, icon);};
    public void showOverlay(JComponent child, String title) {this.tabbedView.showOverlay(child, title);};
    public void setContentPane(JComponent contentPane) {this.tabbedView.setContentPane(contentPane);};
    public boolean removeOverlayListener(OverlayListener listener) {return this.tabbedView.removeOverlayListener(listener);};
    public OverlayPanel getOverlayPanel() {return this.tabbedView.getOverlayPanel();};
    public OverlayListener[] getOverLayListeners() {return this.tabbedView.getOverLayListeners();};
    public JComponent getContentPane() {return this.tabbedView.getContentPane();};
    public void closeOverlay() {this.tabbedView.closeOverlay();};
    public boolean addOverlayListener(OverlayListener listener) {return this.tabbedView.addOverlayListener(listener);};
    /**
     * Title, subtitle and icon accessors go to the view, which also received the constructor's
     * title, subtitle and icon in initialize.
     */
    public void setTitleIcon(ImageIcon titleIcon) {this.tabbedView.setTitleIcon(titleIcon);};
    public void setTitle(String title) {this.tabbedView.setTitle(title);};
    public void setSubTitle(String subtitle) {this.tabbedView.setSubTitle(subtitle);};
    public void setIconComponent(JComponent iconComponent) {this.tabbedView.setIconComponent(iconComponent);};
    public void setBannerPanel(ZBanner bannerPanel) {this.tabbedView.setBannerPanel(bannerPanel);};
    public ImageIcon getTitleIcon() {return this.tabbedView.getTitleIcon();};
    public String getTitle() {return this.tabbedView.getTitle();};
    public String getSubTitle() {return this.tabbedView.getSubTitle();};
    public ImageIcon getSmallTitleIcon() {return this.tabbedView.getSmallTitleIcon();};
    public JComponent getIconComponent() {return this.tabbedView.getIconComponent();};
    public ZBanner getBannerPanel() {return this.tabbedView.getBannerPanel();};
    /**
     * Showing and hiding menu group bars is left to the view; the MenuGroupType is passed through
     * unchanged.
     */
    public void showMenuGroupBarsOfType(MenuGroupType type) {this.tabbedView.showMenuGroupBarsOfType(type);};
    public void setView(JComponent view) {this.tabbedView.setView(view);};
    public void setShowVerticalBar(boolean showVerticalBar) {this.tabbedView.setShowVerticalBar(showVerticalBar);};
    public void setShowToolBar(boolean showToolBar) {this.tabbedView.setShowToolBar(showToolBar);};
    public void setShowSelectedTabAsSubtitle(boolean showSelectedTabAsSubtitle) {this.tabbedView.setShowSelectedTabAsSubtitle(showSelectedTabAsSubtitle);};
    public void setShowBottomBar(boolean showBottomBar) {this.tabbedView.setShowBottomBar(showBottomBar);};
    public void setMenuManager(MenuManager manager) {this.tabbedView.setMenuManager(manager);};
    /**
     * Tabs can be removed by index or by their component; any bounds check on the index happens in
     * the view.
     */
    public void removeTab(int index) {this.tabbedView.removeTab(index);};
    public void removeTab(JComponent component) {this.tabbedView.removeTab(component);};
    public void removeAllTabs() {this.tabbedView.removeAllTabs();};
    /**
     * menuRefreshVisible and menuChanged hand the MenuEvent through unchanged.
     */
    public void menuRefreshVisible(MenuEvent event) {this.tabbedView.menuRefreshVisible(event);};
    public void menuChanged(MenuEvent event) {this.tabbedView.menuChanged(event);};
    public boolean isShowVerticalBar() {return this.tabbedView.isShowVerticalBar();};
    public boolean isShowToolBar() {return this.tabbedView.isShowToolBar();};
    public boolean isShowSelectedTabAsSubtitle() {return this.tabbedView.isShowSelectedTabAsSubtitle();};
    public boolean isShowBottomBar() {return this.tabbedView.isShowBottomBar();};
    public void hideMenuGroupBarsOfType(MenuGroupType type) {this.tabbedView.hideMenuGroupBarsOfType(type);};
    public JComponent getView() {return this.tabbedView.getView();};
    /**
     * These getters return whatever the view returns for its split panes, tab views, selected tab,
     * menu manager and menu-group lists.
     */
    public SplitPane getVerticalSplitPane() {return this.tabbedView.getVerticalSplitPane();};
    public List<MenuGroup> getVerticalBarMenuGroups() {return this.tabbedView.getVerticalBarMenuGroups();};
    public List<MenuGroup> getToolBarMenuGroups() {return this.tabbedView.getToolBarMenuGroups();};
    public List<MenuGroup> getToolBarComponentMenuGroups() {return this.tabbedView.getToolBarComponentMenuGroups();};
    public TabbedPane getTabbedPane() {return this.tabbedView.getTabbedPane();};
    public TabbedBannerView getTabView() {return this.tabbedView.getTabView();};
    public SplitMenuView getSplitView() {return this.tabbedView.getSplitView();};
    public Component getSelectedTab() {return this.tabbedView.getSelectedTab();};
    public MenuManager getMenuManager() {return this.tabbedView.getMenuManager();};
    public List<MenuGroupBar> getMenuGroupBars() {return this.tabbedView.getMenuGroupBars();};
    public SplitPane getHorizontalSplitPane() {return this.tabbedView.getHorizontalSplitPane();};
    /**
     * The result comes from the view, which was constructed with this form's configId in
     * initialize.
     */
    public String getConfigId() {return this.tabbedView.getConfigId();};
    public List<MenuGroup> getBottomBarMenuGroups() {return this.tabbedView.getBottomBarMenuGroups();};
    public void clearMenuGroups() {this.tabbedView.clearMenuGroups();};
    /**
     * The group adders come in pairs with and without a title icon. Through varargs a caller may
     * pass any number of actions or components, including none, which reaches the view as an empty
     * array.
     */
    public void addVerticalBarMenuGroup(String title, Action... actions) {this.tabbedView.addVerticalBarMenuGroup(title, actions);};
    public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions) {this.tabbedView.addVerticalBarMenuGroup(title, titleIcon, actions);};
    public void addVerticalBarComponentGroup(String title, Icon titleIcon, JComponent... components) {this.tabbedView.addVerticalBarComponentGroup(title, titleIcon, components);};
    public void addVerticalBarComponentGroup(String title, JComponent... components) {this.tabbedView.addVerticalBarComponentGroup(title, components);};
    public void addToolBarMenuGroup(String title, Action... actions) {this.tabbedView.addToolBarMenuGroup(title, actions);};
    public void addToolBarMenuGroup(String title, Icon titleIcon, Action... actions) {this.tabbedView.addToolBarMenuGroup(title, titleIcon, actions);};
    public void addToolBarComponentMenuGroup(String title, Action... actions) {this.tabbedView.addToolBarComponentMenuGroup(title, actions);};
    public void addToolBarComponentMenuGroup(String title, Icon titleIcon, Action... actions) {this.tabbedView.addToolBarComponentMenuGroup(title, titleIcon, actions);};
    public void addToolBarComponentGroup(String title, Icon titleIcon, JComponent... components) {this.tabbedView.addToolBarComponentGroup(title, titleIcon, components);};
    public void addToolBarComponentGroup(String title, JComponent... components) {this.tabbedView.addToolBarComponentGroup(title, components);};
    public void addToolBarComponentComponentGroup(String title, JComponent... components) {this.tabbedView.addToolBarComponentComponentGroup(title, components);};
    public void addToolBarComponentComponentGroup(String title, Icon titleIcon, JComponent... components) {this.tabbedView.addToolBarComponentComponentGroup(title, titleIcon, components);};
    /**
     * Listeners registered here go to the view, not to this form itself.
     */
    public void addTabbedPaneChangedListener(ChangeListener changeListener) {this.tabbedView.addTabbedPaneChangedListener(changeListener);};
    public void addTabEditingListener(TabEditingListener listener) {this.tabbedView.addTabEditingListener(listener);};
    /**
     * addTab and addClosableTab each have three overloads that drop first the tip, then the icon;
     * the view receives only the arguments given.
     */
    public void addTab(String title, Icon icon, JComponent component, String tip) {this.tabbedView.addTab(title, icon, component, tip);};
    public void addTab(String title, Icon icon, JComponent component) {this.tabbedView.addTab(title, icon, component);};
    public void addTab(String title, JComponent component) {this.tabbedView.addTab(title, component);};
    public void addMenuGroup(MenuGroup menuGroup) {this.tabbedView.addMenuGroup(menuGroup);};
    public void addMenuChangedListener(MenuChangedListener menu) {this.tabbedView.addMenuChangedListener(menu);};
    public void addClosableTab(String title, Icon icon, JComponent component, String tip) {this.tabbedView.addClosableTab(title, icon, component, tip);};
    public void addClosableTab(String title, Icon icon, JComponent component) {this.tabbedView.addClosableTab(title, icon, component);};
    public void addClosableTab(String title, JComponent component) {this.tabbedView.addClosableTab(title, component);};
    public void addBottomBarMenuGroup(String title, Action... actions) {this.tabbedView.addBottomBarMenuGroup(title, actions);};
    public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions) {this.tabbedView.addBottomBarMenuGroup(title, titleIcon, actions);};
    public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components) {this.tabbedView.addBottomBarComponentGroup(title, titleIcon, components);};
    public void addBottomBarComponentGroup(String title, JComponent... components) {this.tabbedView.addBottomBarComponentGroup(title, components);};
    /**
     * sort(int) passes its order value through uninterpreted; unSort and sort() take no arguments.
     */
    public void unSort() {this.tabbedView.unSort();};
    public void sort() {this.tabbedView.sort();};
    public void sort(int order) {this.tabbedView.sort(order);};
    /**
     * Filter field, filter mode and default mouse and key listener switches are plain
     * pass-throughs, and their getters below read the same flags back from the view.
     */
    public void setShowFilterField(boolean showFilterField) {this.tabbedView.setShowFilterField(showFilterField);};
    public void setHideEmptyParentNodeWhenFiltered(boolean hideEmptyParentNodeWhenFiltered) {this.tabbedView.setHideEmptyParentNodeWhenFiltered(hideEmptyParentNodeWhenFiltered);};
    public void setFiltersApplied(boolean filtersApplied) {this.tabbedView.setFiltersApplied(filtersApplied);};
    public void setFiltersAndMode(boolean andMode) {this.tabbedView.setFiltersAndMode(andMode);};
    public void setFilterFieldText(String filterFieldText) {this.tabbedView.setFilterFieldText(filterFieldText);};
    public void setClearSelectionOnScrollPaneClick(boolean clear) {this.tabbedView.setClearSelectionOnScrollPaneClick(clear);};
    public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener) {this.tabbedView.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);};
    public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener) {this.tabbedView.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);};
    public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener) {this.tabbedView.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);};
    public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener) {this.tabbedView.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);};
    /**
     * Calling these generic varargs methods creates a T array at the call site, so the compiler
     * reports unchecked generic array creation there. removeNode(Integer...) takes row numbers
     * rather than nodes.
     */
    public void removeNodes(T... nodes) {this.tabbedView.removeNodes(nodes);};
    public void removeNode(Integer... rows) {this.tabbedView.removeNode(rows);};
    public void removeNode(T row) {this.tabbedView.removeNode(row);};
    public boolean isShowFilterField() {return this.tabbedView.isShowFilterField();};
    public boolean isHideEmptyParentNodeWhenFiltered() {return this.tabbedView.isHideEmptyParentNodeWhenFiltered();};
    public boolean isFiltersApplied() {return this.tabbedView.isFiltersApplied();};
    public boolean isFiltersAndMode() {return this.tabbedView.isFiltersAndMode();};
    public boolean isAddDefaultOpenMouseListener() {return this.tabbedView.isAddDefaultOpenMouseListener();};
    public boolean isAddDefaultOpenKeyListener() {return this.tabbedView.isAddDefaultOpenKeyListener();};
    public boolean isAddDefaultDeleteKeyListener() {return this.tabbedView.isAddDefaultDeleteKeyListener();};
    public boolean isAddDefaultCreateKeyListener() {return this.tabbedView.isAddDefaultCreateKeyListener();};
    /**
     * Parent, child and the position indice go to the view unchanged.
     */
    public void insertNode(T parent, T object, int indice) {this.tabbedView.insertNode(parent, object, indice);};
    public AbstractTreeTab getTreeTabView() {return this.tabbedView.getTreeTabView();};
    public TreeTab<T> getTreeTab() {return this.tabbedView.getTreeTab();};
    /**
     * Returns a raw TreeSelectionTabbedBannerView, so callers lose the T type parameter. The value
     * comes from the view's own accessor, not from returning tabbedView directly.
     */
    public TreeSelectionTabbedBannerView getTreeSelectionTabbedBannerView() {return this.tabbedView.getTreeSelectionTabbedBannerView();};
    public JTree getTree() {return this.tabbedView.getTree();};
    public List<T> getSelectedNodes() {return this.tabbedView.getSelectedNodes();};
    /**
     * getSelectedNode and both getNodeAt overloads declare NotFoundException, propagated from the
     * view. getSelectedNodes declares none, so only the single-node lookups force callers to
     * handle it.
     */
    public T getSelectedNode() throws NotFoundException {return this.tabbedView.getSelectedNode();};
    public ScrollPane getScrollPane() {return this.tabbedView.getScrollPane();};
    public T getRoot() {return this.tabbedView.getRoot();};
    public T getNodeAt(int index) throws NotFoundException {return this.tabbedView.getNodeAt(index);};
    public T getNodeAt(T parent, int index) throws NotFoundException {return this.tabbedView.getNodeAt(parent, index);};
    public int getIndexOfNode(T parent, T node) {return this.tabbedView.getIndexOfNode(parent, node);};
    public FilterableTreeModel getFilterModel() {return this.tabbedView.getFilterModel();};
    public String getFilterFieldText() {return this.tabbedView.getFilterFieldText();};
    public QuickTreeFilterField getFilterField() {return this.tabbedView.getFilterField();};
    /**
     * customizeTree and createContent call straight into the view's own implementations; the form
     * adds no logic of its own.
     */
    public void customizeTree(JTree tree) {this.tabbedView.customizeTree(tree);};
    public Component createContent() {return this.tabbedView.createContent();};
    public void addTreeSelectionListener(TreeSelectionListener listener) {this.tabbedView.addTreeSelectionListener(listener);};
    /**
     * The two customizer adders return the view's boolean result unchanged.
     */
    public boolean addTreePopupMenuCustomizer(TreePopupMenuCustomizer treePopupMenuCustomizer) {return this.tabbedView.addTreePopupMenuCustomizer(treePopupMenuCustomizer);};
    public boolean addTreeCustomizer(TreeCustomizer treeCustomizer) {return this.tabbedView.addTreeCustomizer(treeCustomizer);};
    /**
     * addNodes(T, T...) names a parent, while addNodes(List<T>) and addNode take none; where those
     * nodes end up is decided by the view.
     */
    public void addNodes(T parent, T... objects) {this.tabbedView.addNodes(parent, objects);};
    public void addNodes(List<T> objects) {this.tabbedView.addNodes(objects);};
    public void addNode(T node) {this.tabbedView.addNode(node);};
    public void addMouseActions(Action... actions) {this.tabbedView.addMouseActions(actions);};
    /**
     * addFilter and addMouseActions are the last pass-throughs; the filter object and the actions
     * go to the view unchanged.
     */
    public void addFilter(Filter filter) {this.tabbedView.addFilter(filter);};
    
}
