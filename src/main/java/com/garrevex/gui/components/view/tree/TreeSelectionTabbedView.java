/*
 * Abstract tabbed view whose first split-pane slot holds a TreeTab, with every tree operation
 * forwarded to that one TreeTab. The TreeTab is an anonymous subclass that asks this view for its
 * model and data through getTreeModel and initializeTreeData, so a concrete subclass supplies the
 * tree contents by implementing those two methods. A selection listener registered in the
 * constructor turns each selection change into a displayTreeNode call with the first selected
 * node, typed as T. Filtering, sorting, node edits and listener registration pass straight through
 * to the TreeTab.
 */
package com.garrevex.gui.components.view.tree;

import com.jidesoft.filter.Filter;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.TabbedView;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*
 * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
 */
public abstract class TreeSelectionTabbedView<T extends DefaultMutableTreeNode> extends TabbedView implements TreeCustomizer {
    /**
     * The only TreeTab this view wraps; it is assigned once in the constructor and every
     * delegating method below goes through it.
     */
    private TreeTab<T> treeTab;
    
    /*
     * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
     */
    public TreeSelectionTabbedView() {
        this(null);
    }
    
    /*
     * Creates a left side tree/nav and a main display area. Auto routes tree selections to the displayTreeNode so the view can display as is needed
     */
    public TreeSelectionTabbedView(String configId) {
        super(configId);
        // The anonymous subclass fills TreeTab's two abstract hooks by calling back into this
        // view, so the model and the data loading come from the concrete view subclass.
        this.treeTab = new TreeTab<T>(configId) {
            @Override
            public DefaultTreeModel getTreeModel() {
                // An unqualified getTreeModel() here would resolve to this anonymous TreeTab's own
                // method and call itself endlessly, so the outer view is reached through
                // getTreeSelectionTabbedView().
                return getTreeSelectionTabbedView().getTreeModel();
            }

            @Override
            public void initializeData() {
                // Same routing as above: TreeTab's initializeData hook runs the view's
                // initializeTreeData.
                getTreeSelectionTabbedView().initializeTreeData();
            }
        };
                
        //gui logic for our tree selection so we can cast the type
        this.treeTab.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent event) {
                try {
                    // TreeTab.getSelectedNode returns the node at the end of the tree's first
                    // selected path, so with several rows selected only that one is displayed;
                    // when the selection becomes empty it throws NotFoundException instead.
                    T node = treeTab.getSelectedNode();
                    // Because the catch below is empty, a cleared selection simply skips this
                    // call, and displayTreeNode is never handed a missing node.
                    displayTreeNode(node);
                } catch (NotFoundException ex) {

                }
            }
        });
        // Index 0 places the tree as the first pane of the vertical split pane, ahead of the main
        // display area.
        getVerticalSplitPane().insertPane(this.treeTab, 0);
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
     * Each node is removed in its own TreeTab.removeNode call, which saves and restores the tree's
     * expansion and selection around that removal.
     */
    public void removeNodes(T... nodes) {
        treeTab.removeNodes(nodes);
    }

    public void removeNode(T row) {
        treeTab.removeNode(row);
    }

    /**
     * The integers are child indexes under the root, not rows of the visible JTree; TreeTab
     * removes them from the highest index down.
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
     * The node goes into the unsorted model under parent at position indice, with expansion and
     * selection restored afterwards.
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

    /**
     * Returns an empty list, never null, when nothing is selected or the tree is not built yet.
     */
    public List<T> getSelectedNodes() {
        return treeTab.getSelectedNodes();
    }

    /**
     * Throws NotFoundException when the tree has no selection or getTree() returns null.
     */
    public T getSelectedNode() throws NotFoundException {
        return treeTab.getSelectedNode();
    }

    public ScrollPane getScrollPane() {
        return treeTab.getScrollPane();
    }

    public T getRoot() {
        return treeTab.getRoot();
    }

    /**
     * Index must lie in 0 to childCount-1; for a parent with 3 children, index 3 or -1 throws
     * NotFoundException.
     */
    public T getNodeAt(T parent, int index) throws NotFoundException {
        return treeTab.getNodeAt(parent, index);
    }

    /**
     * Looks up index among the root's direct children, with the same range check.
     */
    public T getNodeAt(int index) throws NotFoundException {
        return treeTab.getNodeAt(index);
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

    /**
     * Appends node as the last child of the root.
     */
    public void addNode(T node) {
        treeTab.addNode(node);
    }

    public void addNodes(List<T> objects) {
        treeTab.addNodes(objects);
    }

    /**
     * Each object is appended after the parent's current last child, so they keep the order given.
     */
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
     * Gives the anonymous TreeTab above a way to reach this view, since this inside it refers to
     * the TreeTab.
     */
    public TreeSelectionTabbedView getTreeSelectionTabbedView() {
        return this;
    }
}
