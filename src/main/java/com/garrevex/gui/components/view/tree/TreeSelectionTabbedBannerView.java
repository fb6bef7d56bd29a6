package com.garrevex.gui.components.view.tree;

import com.jidesoft.grid.Filter;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*
 * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
 */
public abstract class TreeSelectionTabbedBannerView<T extends DefaultMutableTreeNode> extends TabbedBannerView implements TreeCustomizer {
    private TreeTab<T> treeTab;
    
    public TreeSelectionTabbedBannerView(String configId, String title, String subTitle, ImageIcon icon) {
        super(configId, title, subTitle, icon);
        // The anonymous tab forwards its model and data requests back to this view, so subclasses
        // supply the tree contents through the abstract methods here.
        this.treeTab = new TreeTab<T>(configId, title, subTitle, icon) {
            @Override
            public DefaultTreeModel getTreeModel() {
                // Calls through the outer instance; this runs during the super constructor of the
                // tab only if the tab asks for the model that early, before subclass fields are
                // set.
                return getTreeSelectionTabbedBannerView().getTreeModel();
            }

            @Override
            public void initializeData() {
                // Delegates data loading to the subclass implementation of initializeTreeData.
                getTreeSelectionTabbedBannerView().initializeTreeData();
            }
        };
                
        //gui logic for our tree selection so we can cast the type
        this.treeTab.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent event) {
                // A selection change with nothing selected (e.g. clearing the selection) makes
                // getSelectedNode throw, and the exception is swallowed, so displayTreeNode is
                // never called with null.
                try {
                    T node = treeTab.getSelectedNode();
                    // Receives the node already cast to T, so subclasses need no cast of their
                    // own.
                    displayTreeNode(node);
                } catch (NotFoundException ex) {

                }
            }
        });
        
        // Preferred size of 200 by 100 sets the starting width of the left tree pane in the split.
        this.treeTab.setPreferredSize(new Dimension(200, 100));
        // Index 0 places the tree as the first pane, ahead of the main display area.
        getVerticalSplitPane().insertPane(this.treeTab, 0);
    }
    
    /*
     * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
     */
    public TreeSelectionTabbedBannerView(String configId, String title, String subTitle) {
        // Each shorter constructor passes null for the missing arguments down to the full
        // constructor.
        this(configId, title, subTitle, null);
    }
    
    /*
     * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
     */
    public TreeSelectionTabbedBannerView(String configId, String title) {
        this(configId, title, null);
    }
    
    /*
     * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
     */
    public TreeSelectionTabbedBannerView(String configId) {
        this(configId, null);
    }
    
    /*
     * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
     */
    public TreeSelectionTabbedBannerView() {
        this(null);
    }
    
    //abstract methods
    /*
     * Called when a tree node is selected in the tree area
     */
    public abstract void displayTreeNode(T node);
    
    /*
     * Called to send in the tree model for the data
     */
    public abstract DefaultTreeModel getTreeModel();
    
    /*
     * initialize the tree data
     */
    public abstract void initializeTreeData();
    
    //methods
    /*
     *get the tree node tab or the left side tree node tab
     */
    public TreeTab<T> getTreeTab() {
        return treeTab;
    }

    /**
     * SHows all of the nodes without any sorting
     */
    public void unSort() {
        treeTab.unSort();
    }

    /**
     * Sorts the nodes into the specified order
     * 
     * @param order
     */
    public void sort(int order) {
        treeTab.sort(order);
    }

    /**
     * Sorts the nodes
     */
    public void sort() {
        treeTab.sort();
    }

    public void setShowFilterField(boolean showFilterField) {
        treeTab.setShowFilterField(showFilterField);
    }

    public void setHideEmptyParentNodeWhenFiltered(boolean hideEmptyParentNodeWhenFiltered) {
        treeTab.setHideEmptyParentNodeWhenFiltered(hideEmptyParentNodeWhenFiltered);
    }

    public void setFiltersApplied(boolean filtersApplied) {
        treeTab.setFiltersApplied(filtersApplied);
    }

    public void setFiltersAndMode(boolean andMode) {
        treeTab.setFiltersAndMode(andMode);
    }

    public void setFilterFieldText(String filterFieldText) {
        treeTab.setFilterFieldText(filterFieldText);
    }

    public void setClearSelectionOnScrollPaneClick(boolean clear) {
        treeTab.setClearSelectionOnScrollPaneClick(clear);
    }

    @Override
    public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener) {
        treeTab.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);
    }

    @Override
    public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener) {
        treeTab.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);
    }

    @Override
    public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener) {
        treeTab.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);
    }

    @Override
    public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener) {
        treeTab.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);
    }

    /**
     * Removes each node in turn; every removal saves and restores expansion and selection on its
     * own.
     */
    public void removeNodes(T... nodes) {
        treeTab.removeNodes(nodes);
    }

    public void removeNode(T row) {
        treeTab.removeNode(row);
    }

    /**
     * Rows are child indexes under the root, not visible tree rows.
     */
    public void removeNode(Integer... rows) {
        treeTab.removeNode(rows);
    }

    public boolean isShowFilterField() {
        return treeTab.isShowFilterField();
    }

    public boolean isHideEmptyParentNodeWhenFiltered() {
        return treeTab.isHideEmptyParentNodeWhenFiltered();
    }

    public boolean isFiltersApplied() {
        return treeTab.isFiltersApplied();
    }

    public boolean isFiltersAndMode() {
        return treeTab.isFiltersAndMode();
    }

    @Override
    public boolean isAddDefaultOpenMouseListener() {
        return treeTab.isAddDefaultOpenMouseListener();
    }

    @Override
    public boolean isAddDefaultOpenKeyListener() {
        return treeTab.isAddDefaultOpenKeyListener();
    }

    @Override
    public boolean isAddDefaultDeleteKeyListener() {
        return treeTab.isAddDefaultDeleteKeyListener();
    }

    @Override
    public boolean isAddDefaultCreateKeyListener() {
        return treeTab.isAddDefaultCreateKeyListener();
    }

    /**
     * The index is the child position under parent and must lie between 0 and the parent's child
     * count.
     */
    public void insertNode(T parent, T object, int indice) {
        treeTab.insertNode(parent, object, indice);
    }

    public AbstractTreeTab getTreeTabView() {
        return treeTab.getAbstractTreeTab();
    }

    public JTree getTree() {
        return treeTab.getTree();
    }

    public List<T> getSelectedNodes() {
        return treeTab.getSelectedNodes();
    }

    /**
     * The null check covers calls made while the tab is still being built in the constructor;
     * afterwards the tab decides whether to throw.
     */
    public T getSelectedNode() throws NotFoundException {
        if(treeTab != null) {
            return treeTab.getSelectedNode();
        }else {
            throw new NotFoundException("Could not find the selected node");
        }
    }

    public ScrollPane getScrollPane() {
        return treeTab.getScrollPane();
    }

    public T getRoot() {
        return treeTab.getRoot();
    }

    /**
     * Throws when the index lies outside the parent's children as well as when the tab is not yet
     * built.
     */
    public T getNodeAt(T parent, int index) throws NotFoundException {
        if(treeTab != null) {
            return treeTab.getNodeAt(parent, index);
        }else {
            throw new NotFoundException("Could not find the selected node: " + index);
        }
    }

    public T getNodeAt(int index) throws NotFoundException {
        if(treeTab != null) {
            return treeTab.getNodeAt(index);
        }else {
            throw new NotFoundException("Could not find the selected node: " + index);
        }
    }

    public int getIndexOfNode(T parent, T node) {
        return treeTab.getIndexOfNode(parent, node);
    }

    public FilterableTreeModel getFilterModel() {
        return treeTab.getFilterModel();
    }

    public String getFilterFieldText() {
        return treeTab.getFilterFieldText();
    }

    public QuickTreeFilterField getFilterField() {
        return treeTab.getFilterField();
    }

    @Override
    public void customizeTree(JTree tree) {
        treeTab.customizeTree(tree);
    }

    public Component createContent() {
        return treeTab.createContent();
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        treeTab.addTreeSelectionListener(listener);
    }

    public boolean addTreePopupMenuCustomizer(TreePopupMenuCustomizer treePopupMenuCustomizer) {
        return treeTab.addTreePopupMenuCustomizer(treePopupMenuCustomizer);
    }

    public boolean addTreeCustomizer(TreeCustomizer treeCustomizer) {
        return treeTab.addTreeCustomizer(treeCustomizer);
    }

    public void addNode(T node) {
        treeTab.addNode(node);
    }

    public void addNodes(List<T> objects) {
        treeTab.addNodes(objects);
    }

    public void addNodes(T parent, T... objects) {
        treeTab.addNodes(parent, objects);
    }

    public void addMouseActions(Action... actions) {
        treeTab.addMouseActions(actions);
    }

    public void addFilter(Filter filter) {
        treeTab.addFilter(filter);
    }

    /**
     * Lets the anonymous tab and listener reach this outer view by name.
     */
    public TreeSelectionTabbedBannerView getTreeSelectionTabbedBannerView() {
        return this;
    }
}
