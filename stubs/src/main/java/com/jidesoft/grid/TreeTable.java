/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table over a tree of rows: the first column shows each row indented by its level with a
 * handle that expands or collapses it; a click on the handle, a double click on the first column
 * or the +, -, * and / keys do the same.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class TreeTable extends SortableTable {

    private final TreeCellPanel treeCell = new TreeCellPanel();
    private final List<TreeWillExpandListener> willExpandListeners = new ArrayList<>();
    private boolean showsRootHandles = true;
    private int treeColumnIndex;
    private boolean expandAllAllowed = true;
    private boolean selectRowWhenToggling = true;

    public TreeTable() {
        super();
        installTree();
    }

    public TreeTable(TableModel model) {
        super(model);
        installTree();
    }

    @Override
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        return new SortableTreeTableModel(model);
    }

    private void installTree() {
        java.awt.event.MouseListener[] uiListeners = getMouseListeners();
        for (java.awt.event.MouseListener l : uiListeners) {
            removeMouseListener(l);
        }
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!SwingUtilities.isLeftMouseButton(e)) {
                    return;
                }
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                Row r = getRowAt(row);
                if (column != treeColumnIndex || !(r instanceof Expandable) || !((Expandable) r).isExpandable()) {
                    return;
                }
                Rectangle cell = getCellRect(row, column, false);
                int level = levelOf(r);
                boolean onHandle = TreeCellPanel.onHandle(e.getX() - cell.x, level);
                if (e.getClickCount() == 2 || onHandle) {
                    toggle(r);
                    if (onHandle && !selectRowWhenToggling) {
                        e.consume();
                    }
                }
            }
        });
        for (java.awt.event.MouseListener l : uiListeners) {
            addMouseListener(l);
        }
        InputMap keys = getInputMap();
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), "expandRow");
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), "collapseRow");
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, 0), "expandAll");
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0), "collapseAll");
        getActionMap().put("expandRow", new TreeAction(true, false));
        getActionMap().put("collapseRow", new TreeAction(false, false));
        getActionMap().put("expandAll", new TreeAction(true, true));
        getActionMap().put("collapseAll", new TreeAction(false, true));
    }

    private final class TreeAction extends AbstractAction {
        private final boolean expand;
        private final boolean deep;

        TreeAction(boolean expand, boolean deep) {
            this.expand = expand;
            this.deep = deep;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (deep && expand && !expandAllAllowed) {
                return;
            }
            Row r = getRowAt(getSelectedRow());
            if (r instanceof Expandable) {
                setExpanded((Expandable) r, expand, deep);
            }
        }
    }

    private int levelOf(Row r) {
        int level = r instanceof Expandable ? ((Expandable) r).getLevel() : 0;
        return showsRootHandles ? level : Math.max(level - 1, 0);
    }

    private void toggle(Row r) {
        Expandable e = (Expandable) r;
        setExpanded(e, !e.isExpanded(), false);
    }

    /** Expands or collapses the row, after asking the will-expand listeners. */
    private void setExpanded(Expandable row, boolean expand, boolean deep) {
        TreeExpansionEvent event = new TreeExpansionEvent(this, new TreePath(row));
        try {
            for (TreeWillExpandListener l : new ArrayList<>(willExpandListeners)) {
                if (expand) {
                    l.treeWillExpand(event);
                } else {
                    l.treeWillCollapse(event);
                }
            }
        } catch (ExpandVetoException vetoed) {
            return;
        }
        Row selected = getRowAt(getSelectedRow());
        if (deep) {
            setExpandedDeep(row, expand);
            TreeTableModel<?> m = treeModel();
            if (m != null) {
                m.expansionChanged(row);
            }
        } else {
            row.setExpanded(expand);
        }
        int at = selected == null ? -1 : getRowIndex(selected);
        if (at >= 0) {
            getSelectionModel().setSelectionInterval(at, at);
        }
    }

    private static void setExpandedDeep(Expandable row, boolean expand) {
        if (row instanceof AbstractExpandableRow) {
            ((AbstractExpandableRow) row).setExpandedQuietly(expand);
        }
        if (row.getChildren() != null) {
            for (Object child : row.getChildren()) {
                if (child instanceof Expandable) {
                    setExpandedDeep((Expandable) child, expand);
                }
            }
        }
    }

    public void addTreeWillExpandListener(TreeWillExpandListener l) {
        willExpandListeners.add(l);
    }

    private TreeRows treeRows() {
        for (TableModel m = getModel(); m != null; m = m instanceof TableModelWrapper ? ((TableModelWrapper) m).getActualModel() : null) {
            if (m instanceof TreeRows) {
                return (TreeRows) m;
            }
            if (m instanceof TableModelWrapper && ((TableModelWrapper) m).getActualModel() == m) {
                break;
            }
        }
        return null;
    }

    private TreeTableModel<?> treeModel() {
        TreeRows t = treeRows();
        return t instanceof TreeTableModel ? (TreeTableModel<?>) t : null;
    }

    /** The tree row shown at the row of the table, or null. */
    public Row getRowAt(int row) {
        TreeRows t = treeRows();
        if (t == null || row < 0) {
            return null;
        }
        int r = TableModelWrapperUtils.getActualRowAt(getModel(), row, (TableModel) t);
        return r < 0 ? null : t.getRowAt(r);
    }

    /** The row of the table showing the tree row, or -1. */
    public int getRowIndex(Row row) {
        TreeRows t = treeRows();
        if (t == null) {
            return -1;
        }
        int r = t.getRowIndex(row);
        return r < 0 ? -1 : TableModelWrapperUtils.getRowAt(getModel(), (TableModel) t, r);
    }

    /** Expands or collapses the row of the table. */
    public void expandRow(int row, boolean expand) {
        Row r = getRowAt(row);
        if (r instanceof Expandable) {
            setExpanded((Expandable) r, expand, false);
        }
    }

    /** Selects the row of the table that shows the tree row, and scrolls to it. */
    public void setSelectedRow(Row row) {
        int at = row == null ? -1 : getRowIndex(row);
        if (at < 0) {
            clearSelection();
            return;
        }
        getSelectionModel().setSelectionInterval(at, at);
        scrollRectToVisible(getCellRect(at, 0, true));
    }

    /** Whether the keyboard may expand a row and everything under it at once (the * key). */
    public void setExpandAllAllowed(boolean allowed) {
        this.expandAllAllowed = allowed;
    }

    /** Whether a click on a row's expand handle also selects the row (it does by default). */
    public void setSelectRowWhenToggling(boolean select) {
        this.selectRowWhenToggling = select;
    }

    public void expandAll() {
        TreeTableModel<?> m = treeModel();
        if (m != null) {
            m.expandAll();
        }
    }

    /** Tree lines are not drawn here. */
    public void setShowTreeLines(boolean show) {
    }

    /** Tree lines are not drawn here. */
    public void setShowLeafNodeTreeLines(boolean show) {
    }

    /** Whether the rows right under the root have a handle and an indent of their own. */
    public void setShowsRootHandles(boolean shows) {
        this.showsRootHandles = shows;
        repaint();
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (convertColumnIndexToModel(column) != treeColumnIndex) {
            return c;
        }
        Row r = getRowAt(row);
        if (r == null) {
            return c;
        }
        boolean expandable = r instanceof Expandable && ((Expandable) r).isExpandable();
        return treeCell.wrap(c, levelOf(r), expandable, expandable && ((Expandable) r).isExpanded());
    }
}
