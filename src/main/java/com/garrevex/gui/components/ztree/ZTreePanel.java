/*
 * Shows a tree model through a QuickTreeFilterField: the JTree never displays the given model
 * directly but the field's filtered display model, and getModel returns the unfiltered model held
 * by the field. The same actions array builds both the toolbar and a right-click popup menu, where
 * each null entry becomes a separator. refreshModel swaps the source model in the field and then
 * re-points the JTree at the field's new display model.
 */
package com.garrevex.gui.components.ztree;

import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.tree.QuickTreeFilterField;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * A tree panel with a filter field and a toolbar and popup menu built from the given actions.
 */
public class ZTreePanel extends ZPanel {
    private QuickTreeFilterField filterField;
    private ToolBar             toolbar;
    private JTree               tree;

    public ZTreePanel(TreeModel tree, final Action... actions) {
        filterField = new QuickTreeFilterField(tree);
        // The tree must show the filter field's display model, not the given one, for typed filter
        // text to hide nodes.
        this.tree = new JTree(filterField.getDisplayTreeModel());
        // With the root hidden and root handles shown, the root's children appear as top-level
        // nodes with their own expand handles.
        this.tree.setRootVisible(false);
        this.tree.setShowsRootHandles(true);
        this.tree.addMouseListener(new PopupTrigger() {
            @Override
            public void triggerPopup(MouseEvent e) {
                // A new menu is built on each trigger from the actions captured by this listener,
                // so no menu instance is kept between popups.
                JidePopupMenu menu = new JidePopupMenu();
                for (Action a : actions) {
                    if (a == null) {
                        menu.addSeparator();
                    } else {
                        menu.add(a);
                    }
                }
                menu.show(ZTreePanel.this.tree, e.getX(), e.getY());
            }
        });
        // Links the field to the displayed tree, which must already exist, so this follows
        // creating the JTree.
        filterField.setTree(this.tree);
        filterField.setHintText("Skriv her for å filtrere");
        // During filtering, parent nodes left without any matching child are hidden instead of
        // shown empty.
        filterField.setHideEmptyParentNode(true);

        toolbar = new ToolBar("treePanelToolbar");
        for (Action a : actions) {
            if (a == null) {
                toolbar.addSeparator();
            } else {
                toolbar.add(a);
            }
        }

        add(createButtons(), BorderLayout.NORTH);
        add(new JScrollPane(this.tree), BorderLayout.CENTER);
    }

    public ZTreePanel(TreeNode node, boolean asksAllowChildren, final Action... actions) {
        this(new DefaultTreeModel(node, asksAllowChildren), actions);
    }

    public ZTreePanel(TreeNode node, final Action... actions) {
        this(node, true, actions);
    }

    private JComponent createButtons() {
        ZPanel top = new ZPanel();
        top.add(toolbar, BorderLayout.NORTH);
        // The toolbar sits above the filter field and a 2-pixel strut below it gives a small gap
        // before the tree.
        top.add(filterField);
        top.add(Box.createVerticalStrut(2), BorderLayout.SOUTH);
        return top;
    }

    public void refreshModel(TreeModel tree) {
        // The field's display model changes with its source model, so the JTree must be given the
        // new display model next, or it keeps showing the old data.
        filterField.setTreeModel(tree);
        this.tree.setModel(filterField.getDisplayTreeModel());
    }

    public void refreshModel(TreeNode node, boolean asksAllowChildren) {
        refreshModel(new DefaultTreeModel(node, asksAllowChildren));
    }

    public void refreshModel(TreeNode node) {
        refreshModel(node, true);
    }

    public JToolBar getToolbar() {
        return toolbar;
    }

    public QuickTreeFilterField getFilterField() { return filterField; }

    public JTree getTree() {
        return tree;
    }

    public TreeModel getModel() {
        // Returns the unfiltered source model, not the model the JTree currently displays.
        return filterField.getTreeModel();
    }

}
