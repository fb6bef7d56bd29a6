/*
 * Non-editable tree combo box over a sortable tree of AccountTreeNode objects. Only nodes marked
 * siste, those with no child rows, can be selected, and each one is shown as its "id - name" text.
 * setSelectedNodeId searches the model depth-first from the root for a node whose numeric id
 * equals the given value and selects its path.
 */
package com.garrevex.olfi.modules.regnskap.accountgrouptree;

import com.jidesoft.combobox.TreeComboBox;
import com.jidesoft.tree.SortableTreeModel;
import com.garrevex.core.exceptions.NotFoundException;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class AccountGroupTreeComboBox extends TreeComboBox {

    private SortableTreeModel model;

    public AccountGroupTreeComboBox(SortableTreeModel sortableTreeModel) {
        super(sortableTreeModel);
        model = sortableTreeModel;
        setEditable(false);
    }

    @Override
    protected boolean isValidSelection(TreePath path) {
            // Assumes every node in the model is an AccountTreeNode; any other node type makes the
            // cast throw.
            TreeNode treeNode = (TreeNode) path.getLastPathComponent();
            AccountTreeNode o = (AccountTreeNode)treeNode;
            return o.isSiste();
    }

    @Override
    protected String convertElementToString(Object object) {
        // Anything other than a TreePath, null included, is shown as null.
        if (object instanceof TreePath) {
            AccountTreeNode o = (AccountTreeNode) ((TreePath) object).getLastPathComponent();
            return o.toString();
        }
        return null;
    }


    public void setSelectedNodeId(int nodeId) {
        if(nodeId==0)
            setSelectedItem(null);

        try {
            // If no node matches, the message goes to stderr and the current selection is left as
            // it was.
            TreePath pathToSelect = loopNode((AccountTreeNode) model.getRoot(), nodeId);
            setSelectedItem(pathToSelect);
        } catch (NotFoundException ex) {
            System.err.println(ex.getMessage());
        }


    }

    private TreePath loopNode(AccountTreeNode node, Integer id) throws NotFoundException {
        // Depth-first search: each child is compared, then its subtree is searched before the next
        // sibling, and a NotFoundException from a subtree is swallowed so the search goes on. The
        // starting node is never compared itself.
        int count = model.getChildCount(node);
        for (int i = 0; i < count; i++) {
            AccountTreeNode child = (AccountTreeNode) model.getChild(node, i);
            String nodeId = child.getNodeID();
            // A non-numeric node id throws NumberFormatException, which this method does not
            // catch.
            Integer nodeKey = Integer.parseInt(nodeId);
            if (nodeKey.equals(id)) return new TreePath(child.getPath());

            try {
                return loopNode(child, id);
            } catch (NotFoundException ignore) {
            }
        }
        throw new NotFoundException("Kunne ikke finne en node med id: " + id);
    }

}
