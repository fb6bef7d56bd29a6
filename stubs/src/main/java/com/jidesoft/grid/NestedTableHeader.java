/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table header with a second row of titles above it, each over a group of columns.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NestedTableHeader extends AutoFilterTableHeader {

    private final List<TableColumnGroup> groups = new ArrayList<>();
    private final CellRendererPane groupTitles = new CellRendererPane();

    public NestedTableHeader(TableColumnModel columnModel) {
        super(columnModel);
        add(groupTitles);
    }

    public NestedTableHeader(JTable table) {
        super(table);
        add(groupTitles);
    }

    public void addColumnGroup(TableColumnGroup group) {
        groups.add(group);
        revalidate();
        repaint();
    }

    public void clearColumnGroups() {
        groups.clear();
        revalidate();
        repaint();
    }

    /** The rows of titles the header shows. */
    public int getRowCount() {
        // Only one row of group titles is ever added, so a group placed inside another group gets
        // no row of its own here, unlike JIDE, whose nested header stacks a row of titles for each
        // level of groups.
        return groups == null || groups.isEmpty() ? 1 : 2;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width, d.height * getRowCount());
    }

    /** The column titles take the lowest row; the group titles are painted above them. */
    @Override
    public Rectangle getHeaderRect(int column) {
        Rectangle r = super.getHeaderRect(column);
        if (getRowCount() > 1) {
            int row = getHeight() / getRowCount();
            r.y = getHeight() - row;
            r.height = row;
        }
        return r;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (getRowCount() < 2) {
            return;
        }
        int height = getHeight() - getHeaderRect(0).height;
        TableCellRenderer renderer = getDefaultRenderer();
        TableColumnModel cm = getColumnModel();
        int x = 0;
        int view = 0;
        while (view < cm.getColumnCount()) {
            TableColumn column = cm.getColumn(view);
            TableColumnGroup group = groupOf(column);
            int width = column.getWidth();
            int next = view + 1;
            while (group != null && next < cm.getColumnCount() && group.contains(cm.getColumn(next))) {
                width += cm.getColumn(next).getWidth();
                next++;
            }
            Component c = renderer.getTableCellRendererComponent(getTable(), group == null ? "" : group.getText(), false, false, -1, view);
            groupTitles.paintComponent(g, c, this, x, 0, width, height, true);
            x += width;
            view = next;
        }
    }

    private TableColumnGroup groupOf(TableColumn column) {
        for (TableColumnGroup group : groups) {
            if (group.contains(column)) {
                return group;
            }
        }
        return null;
    }
}
