/*
 * Tree tab showing account groups, backed by an AccountGroupTreeModel created in initializeData
 * and returned by getTreeModel. A customizer sets sort order 1 on the sortable tree model the tab
 * wraps around it.
 */
package com.garrevex.olfi.modules.regnskap.accountgrouptree;

import com.jidesoft.tree.SortableTreeModel;
import com.garrevex.gui.components.view.tree.TreeTab;
import com.garrevex.gui.components.view.tree.interfaces.SortableTreeModelCustomizer;

public class AccountGroupTree extends TreeTab<AccountTreeNode> {

    private AccountGroupTreeModel outlineNodeTreeModel;

    public AccountGroupTree() {
        super("AccountGroupTree");
        addSortableTreeModelCustomizer(new SortableTreeModelCustomizer() {
            @Override
            public void customizeSortableTreeModel(SortableTreeModel treeModel) {
                treeModel.setSortOrder(1);
            }
        });
    }

    @Override
    public AccountGroupTreeModel getTreeModel() {
        return outlineNodeTreeModel;
    }

    @Override
    public void initializeData() {
        outlineNodeTreeModel = new AccountGroupTreeModel();
    }

    public void reloadNode() {

    }
}
