/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The header of a group table. With the group header on, a strip above the column titles names
 * the columns the rows are grouped by; a click on a name there stops grouping by that column.
 */
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class GroupTableHeader extends NestedTableHeader {

    private static final int STRIP = 20;

    private boolean groupHeaderEnabled;
    private final List<Rectangle> nameBounds = new ArrayList<>();

    public GroupTableHeader(JTable table) {
        super(table);
        // This stub only handles clicks. A column header cannot be dragged into the strip to group
        // by it, as it can in JIDE's GroupTableHeader.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                DefaultGroupTableModel m = groupModel();
                if (!groupHeaderEnabled || m == null || e.getY() >= STRIP) {
                    return;
                }
                for (int level = 0; level < nameBounds.size(); level++) {
                    if (nameBounds.get(level).contains(e.getPoint())) {
                        m.removeGroupColumn(m.getGroupColumnAt(level));
                        m.groupAndRefresh();
                        repaint();
                        return;
                    }
                }
            }
        });
    }

    private DefaultGroupTableModel groupModel() {
        return getTable() == null ? null
                : (DefaultGroupTableModel) TableModelWrapperUtils.getActualTableModel(getTable().getModel(), DefaultGroupTableModel.class);
    }

    public void setGroupHeaderEnabled(boolean enabled) {
        this.groupHeaderEnabled = enabled;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return groupHeaderEnabled ? new Dimension(d.width, d.height + STRIP) : d;
    }

    @Override
    public Rectangle getHeaderRect(int column) {
        Rectangle r = super.getHeaderRect(column);
        if (groupHeaderEnabled && getRowCount() == 1) {
            r.y = STRIP;
            r.height = getHeight() - STRIP;
        }
        return r;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (!groupHeaderEnabled) {
            return;
        }
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), STRIP);
        nameBounds.clear();
        DefaultGroupTableModel m = groupModel();
        FontMetrics fm = g.getFontMetrics(getFont());
        int x = 4;
        g.setColor(Color.DARK_GRAY);
        if (m == null || m.getGroupColumnCount() == 0) {
            return;
        }
        for (int level = 0; level < m.getGroupColumnCount(); level++) {
            String name = m.getActualModel().getColumnName(m.getGroupColumnAt(level));
            int w = fm.stringWidth(name) + 8;
            g.drawRect(x, 2, w, STRIP - 5);
            g.drawString(name, x + 4, 2 + fm.getAscent());
            nameBounds.add(new Rectangle(x, 2, w, STRIP - 5));
            x += w + 6;
        }
    }
}
