/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * Shows the nodes of a tree model that pass its filters, with the parents of such nodes. A parent
 * without shown children can be hidden; with keepAllChildren, all the children of a passing
 * node show; matching leaves only leaves parents to be shown by their children.
 */
package com.jidesoft.tree;

import com.jidesoft.filter.Filter;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListModel;
import javax.swing.tree.TreeModel;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FilterableTreeModel extends TreeModelWrapper {

    private final List<Filter> filters = new ArrayList<>();
    private boolean filtersApplied = true;
    private boolean andMode = true;
    private boolean hideEmptyParentNode;
    private boolean keepAllChildren;
    private boolean matchesLeafNodeOnly;
    private final Map<Object, Boolean> shown = new HashMap<>();

    public FilterableTreeModel(TreeModel model) {
        super(model);
    }

    @Override
    ListModelWrapper createListModelWrapper(ListModel<?> children, Object parent) {
        FilterableListModel f = new FilterableListModel(children);
        f.addFilter(node -> !isShown(node, false));
        return f;
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    public void setFiltersApplied(boolean applied) {
        this.filtersApplied = applied;
        refresh();
    }

    public void setAndMode(boolean andMode) {
        this.andMode = andMode;
    }

    public void setHideEmptyParentNode(boolean hide) {
        this.hideEmptyParentNode = hide;
    }

    public void setKeepAllChildren(boolean keep) {
        this.keepAllChildren = keep;
    }

    public void setMatchesLeafNodeOnly(boolean leavesOnly) {
        this.matchesLeafNodeOnly = leavesOnly;
    }

    @Override
    public void refresh() {
        shown.clear();
        super.refresh();
    }

    private boolean passes(Object node) {
        if (filters.isEmpty()) {
            return true;
        }
        boolean any = false;
        for (Filter f : filters) {
            boolean pass = !f.isValueFiltered(node);
            if (andMode && !pass) {
                return false;
            }
            any |= pass;
        }
        return andMode || any;
    }

    /** Whether the node shows: it passes, or one of its descendants does. */
    private boolean isShown(Object node, boolean ancestorPassed) {
        if (!filtersApplied || filters.isEmpty() || ancestorPassed && keepAllChildren) {
            return true;
        }
        Boolean known = shown.get(node);
        if (known != null) {
            return known;
        }
        boolean leaf = model.isLeaf(node);
        boolean self = (leaf || !matchesLeafNodeOnly) && passes(node);
        boolean child = false;
        for (int i = 0; i < model.getChildCount(node) && !child; i++) {
            child = isShown(model.getChild(node, i), self);
        }
        boolean result = child || self && (leaf || !hideEmptyParentNode || keepAllChildren && model.getChildCount(node) > 0);
        shown.put(node, result);
        return result;
    }
}
