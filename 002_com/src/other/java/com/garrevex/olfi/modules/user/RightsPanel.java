/*
 * Shows the application's menu tree as a checkbox tree of rights for one seller and rewrites the
 * stored rights whenever the check state changes. init builds the tree from RightsTreeMenu.getTree
 * and marks each node the seller already has a right for through setRightsOnTree. It attaches the
 * selection listener only afterwards, so the initial marking is not saved back. On every change
 * the listener clears all rights through removeAllRights and then adds one right per leaf under
 * each checked row.
 */
package com.garrevex.olfi.modules.user;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.usergroupObject;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class RightsPanel extends JPanel {

    private selgerObject selger;
    private CheckBoxTree tree;
    /**
     * Only whether it is set matters here: when it is, rights are looked up and stored with type 0
     * instead of 1.
     */
    private usergroupObject group = null;

    public RightsPanel(selgerObject selger) {
        this(selger, null);
    }

    public RightsPanel(selgerObject selger, usergroupObject group) {
        setLayout(new BorderLayout());
        this.selger = selger;
        this.group = group;
        init();
    }

    private void init() {
        TreeModel treeModel = RightsTreeMenu.getTree();

        JPanel treePanel = new JPanel(new BorderLayout(2, 2));
        treePanel.setBorder(BorderFactory.createCompoundBorder(
                new JideTitledBorder(new PartialEtchedBorder(1, 1), "Rettigheter", 4, 1),
                BorderFactory.createEmptyBorder(6, 0, 0, 0)));

        tree = new CheckBoxTree(treeModel);
        setRightsOnTree((DefaultMutableTreeNode) tree.getModel().getRoot());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // With dig-in on, checking a branch also checks its descendants, which matches addRight
        // expanding a checked row to its leaves.
        tree.setDigIn(true);

        // Every row is expanded so that each node has a row index for the listener's getPathForRow
        // lookups.
        TreeUtils.expandAll(tree, true);
        treePanel.add(new JScrollPane(tree));

        // The changes from one toggle arrive as one event, so the full clear-and-rewrite below
        // runs once per click.
        tree.getCheckBoxTreeSelectionModel().setSingleEventMode(true);
        tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                // rewrite the stored rights from the current checkbox selection
                int[] selectionRows = tree.getCheckBoxTreeSelectionModel().getSelectionRows();
                // Rights are rebuilt from scratch: everything stored for the seller is removed
                // first and then the current selection is written again, so an unchecked leaf is
                // simply not added back.
                removeAllRights();

                if (selectionRows != null) {
                    for (int i : selectionRows) {
                        addRight((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent());
                    }
                }

            }
        });

        
        add(treePanel, BorderLayout.CENTER);
    }

    /**
     * Visits the node, then its children depth-first, and checks or unchecks every node according
     * to haveRights for the node's menu id and the seller id; the root's user object must also be
     * a MenuObject.
     */
    private void setRightsOnTree(DefaultMutableTreeNode g) {
        MenuObject m = (MenuObject) g.getUserObject();

        int type = 1;
        if (group != null) {
            type = 0;
        }
        if (SecurityUtils.haveRights(m.getId(), selger.getSelgerid(), type)) {
            tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(g.getPath()));
        } else {
            tree.getCheckBoxTreeSelectionModel().removeSelectionPath(new TreePath(g.getPath()));
        }

        if (!(g.getChildCount() == 0)) {
            Enumeration vEnum = g.children();
            while (vEnum.hasMoreElements()) {
                setRightsOnTree((DefaultMutableTreeNode) vEnum.nextElement());
            }
        }
    }

    private void removeAllRights() {
        SecurityUtils.removeAllRightsFromUser(selger);

    }

    /**
     * Only leaves are stored: a checked branch recurses down and stores each leaf below it, so
     * checking a group with three leaf entries stores three rights and none for the group itself.
     */
    private void addRight(DefaultMutableTreeNode g) {
        if (g.getChildCount() > 0) {
            Enumeration vEnum = g.children();
            while (vEnum.hasMoreElements()) {
                addRight((DefaultMutableTreeNode) vEnum.nextElement());
            }
        } else {
            int type = 1;
            if (group != null) {
                type = 0;
            }
            SecurityUtils.addRightsToUser((MenuObject) g.getUserObject(), selger, type);
        }
    }

}
