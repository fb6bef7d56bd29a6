/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table whose rows can be expanded to show a component below them, made by the table's
 * HierarchicalTableComponentFactory from the row. The component lies in the table under the row,
 * whose height grows to hold it. A handle in the hierarchical column, a double click or
 * expandRow() expand a row.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class HierarchicalTable extends SortableTable {

    /** The expanded rows, by their row in the innermost model, with their child components. */
    private final Map<Integer, Component> children = new LinkedHashMap<>();
    private final TreeCellPanel handleCell = new TreeCellPanel();
    private HierarchicalTableComponentFactory componentFactory;
    private int hierarchicalColumn;
    private boolean singleExpansion;
    private boolean doubleClickEnabled = true;

    public HierarchicalTable() {
        super();
        installExpansion();
    }

    public HierarchicalTable(TableModel model) {
        super(model);
        installExpansion();
    }

    private void installExpansion() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!SwingUtilities.isLeftMouseButton(e)) {
                    return;
                }
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (row < 0 || !isExpandable(row)) {
                    return;
                }
                Rectangle cell = getCellRect(row, column, false);
                boolean onHandle = hierarchicalColumn >= 0 && convertColumnIndexToModel(column) == hierarchicalColumn
                        && TreeCellPanel.onHandle(e.getX() - cell.x, 0) && e.getY() < cell.y + getRowHeight();
                if (onHandle || doubleClickEnabled && e.getClickCount() == 2) {
                    if (isExpanded(row)) {
                        collapseRow(row);
                    } else {
                        expandRow(row);
                    }
                }
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (getParent() instanceof JViewport && SwingUtilities.getAncestorOfClass(HierarchicalTable.class, this) == null) {
            ((JViewport) getParent()).putClientProperty("HierarchicalTable.mainViewport", Boolean.TRUE);
        }
    }

    public void setComponentFactory(HierarchicalTableComponentFactory factory) {
        this.componentFactory = factory;
    }

    /** The column, in the model, that shows the expand handle; -1 for none. */
    public void setHierarchicalColumn(int column) {
        this.hierarchicalColumn = column;
        repaint();
    }

    /** Whether expanding a row collapses the row expanded before. */
    public void setSingleExpansion(boolean single) {
        this.singleExpansion = single;
    }

    public void setDoubleClickEnabled(boolean enabled) {
        this.doubleClickEnabled = enabled;
    }

    /** A changed row keeps its child component here. */
    public void setAutoRefreshOnRowUpdate(boolean refresh) {
    }

    private HierarchicalTableModel hierarchicalModel() {
        for (TableModel m = getModel(); m != null; m = m instanceof TableModelWrapper ? ((TableModelWrapper) m).getActualModel() : null) {
            if (m instanceof HierarchicalTableModel) {
                return (HierarchicalTableModel) m;
            }
            if (m instanceof TableModelWrapper && ((TableModelWrapper) m).getActualModel() == m) {
                break;
            }
        }
        return null;
    }

    /** The row, in the hierarchical model (or the innermost model), shown at the row of the table. */
    private int keyOf(int row) {
        HierarchicalTableModel h = hierarchicalModel();
        return h instanceof TableModel ? TableModelWrapperUtils.getActualRowAt(getModel(), row, (TableModel) h)
                : TableModelWrapperUtils.getActualRowAt(getModel(), row);
    }

    private int rowOf(int key) {
        HierarchicalTableModel h = hierarchicalModel();
        return h instanceof TableModel ? TableModelWrapperUtils.getRowAt(getModel(), (TableModel) h, key)
                : TableModelWrapperUtils.getRowAt(getModel(), key);
    }

    public boolean isExpandable(int row) {
        int key = keyOf(row);
        if (key < 0 || componentFactory == null) {
            return false;
        }
        HierarchicalTableModel h = hierarchicalModel();
        return h == null || h.isExpandable(key) && h.hasChild(key);
    }

    public boolean isExpanded(int row) {
        return children.containsKey(keyOf(row));
    }

    public void expandRow(int row) {
        int key = keyOf(row);
        if (key < 0 || children.containsKey(key) || componentFactory == null) {
            return;
        }
        if (singleExpansion) {
            collapseAllRows();
            row = rowOf(key);
        }
        HierarchicalTableModel h = hierarchicalModel();
        Object value = h != null ? h.getChildValueAt(key) : getModel().getValueAt(row, 0);
        Component child = componentFactory.createChildComponent(this, value, row);
        if (child == null) {
            return;
        }
        children.put(key, child);
        add(child);
        layoutChildren();
    }

    public void collapseRow(int row) {
        int key = keyOf(row);
        Component child = children.remove(key);
        if (child != null) {
            remove(child);
            if (componentFactory != null) {
                componentFactory.destroyChildComponent(this, child, row);
            }
            setRowHeight(row, getRowHeight());
            layoutChildren();
        }
    }

    public void expandAllRows() {
        for (int row = 0; row < getRowCount(); row++) {
            if (isExpandable(row)) {
                expandRow(row);
            }
        }
    }

    public void collapseAllRows() {
        for (Integer key : new ArrayList<>(children.keySet())) {
            int row = rowOf(key);
            Component child = children.remove(key);
            remove(child);
            if (componentFactory != null) {
                componentFactory.destroyChildComponent(this, child, row);
            }
            if (row >= 0) {
                setRowHeight(row, getRowHeight());
            }
        }
        layoutChildren();
    }

    /** Gives each expanded row room for its child and puts the child below the row. */
    private void layoutChildren() {
        if (children.isEmpty()) {
            revalidate();
            repaint();
            return;
        }
        int base = getRowHeight();
        List<Integer> gone = new ArrayList<>();
        for (Map.Entry<Integer, Component> e : children.entrySet()) {
            int row = rowOf(e.getKey());
            if (row < 0 || row >= getRowCount()) {
                gone.add(e.getKey());
                continue;
            }
            int height = Math.max(e.getValue().getPreferredSize().height, 1);
            if (getRowHeight(row) != base + height) {
                setRowHeight(row, base + height);
            }
        }
        for (Integer key : gone) {
            Component child = children.remove(key);
            remove(child);
            if (componentFactory != null) {
                componentFactory.destroyChildComponent(this, child, -1);
            }
        }
        revalidate();
        repaint();
    }

    @Override
    public void doLayout() {
        super.doLayout();
        int base = getRowHeight();
        for (Map.Entry<Integer, Component> e : children.entrySet()) {
            int row = rowOf(e.getKey());
            if (row >= 0 && row < getRowCount()) {
                Rectangle r = getCellRect(row, 0, true);
                e.getValue().setBounds(0, r.y + base, getWidth(), getRowHeight(row) - base);
            }
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (children != null && !children.isEmpty()) {
            SwingUtilities.invokeLater(this::layoutChildren);
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (hierarchicalColumn < 0 || convertColumnIndexToModel(column) != hierarchicalColumn || !isExpandable(row)) {
            return c;
        }
        return handleCell.wrap(c, 0, true, isExpanded(row));
    }
}
