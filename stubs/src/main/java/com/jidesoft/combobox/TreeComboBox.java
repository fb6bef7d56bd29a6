/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box that opens a tree; a click on a node it allows picks the node's path.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeComboBox extends ExComboBox {

    private final TreeModel treeModel;
    private TreeCellRenderer cellRenderer;
    private final DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<>();

    public TreeComboBox(TreeModel treeModel) {
        this.treeModel = treeModel;
        setModel(items);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, convertElementToString(value), index, selected, focus);
            }
        });
    }

    /** The renderer of the tree in the popup. */
    public void setCellRenderer(TreeCellRenderer renderer) {
        this.cellRenderer = renderer;
    }

    /** Whether the node at the end of the path may be picked. */
    protected boolean isValidSelection(TreePath path) {
        return true;
    }

    /** The text the combo box shows for its item, a tree path. */
    protected String convertElementToString(Object object) {
        if (object instanceof TreePath) {
            return String.valueOf(((TreePath) object).getLastPathComponent());
        }
        return object == null ? "" : object.toString();
    }

    @Override
    public PopupPanel createPopupComponent() {
        final PopupPanel panel = new PopupPanel(new BorderLayout());
        final JTree tree = new JTree(treeModel);
        if (cellRenderer != null) {
            tree.setCellRenderer(cellRenderer);
        }
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null && isValidSelection(path)) {
                    panel.setSelectedObject(path);
                }
            }
        });
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(Math.max(getWidth(), 250), 300));
        panel.add(scroll);
        return panel;
    }

    /** A path, picked in the tree or set from outside it, becomes the one item the combo box shows. */
    @Override
    public void setSelectedItem(Object object) {
        if (object != null && items.getIndexOf(object) < 0) {
            items.removeAllElements();
            items.addElement(object);
        }
        super.setSelectedItem(object);
    }
}
