/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * Columns of gadget components, stacked from the top in each column.
 */
package com.jidesoft.dashboard;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Dashboard extends JPanel {

    private final List<JPanel> columns = new ArrayList<>();

    public Dashboard(int columnCount) {
        setColumnCount(columnCount);
    }

    public int getColumnCount() {
        return columns.size();
    }

    /** Changes the number of columns; components of columns that go move to the last column kept. */
    public void setColumnCount(int count) {
        count = Math.max(count, 1);
        List<Component> moved = new ArrayList<>();
        while (columns.size() > count) {
            JPanel gone = columns.remove(columns.size() - 1);
            for (Component c : gone.getComponents()) {
                if (!(c instanceof Box.Filler)) {
                    moved.add(c);
                }
            }
        }
        while (columns.size() < count) {
            JPanel column = new JPanel();
            column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
            column.setOpaque(false);
            columns.add(column);
        }
        removeAll();
        setLayout(new GridLayout(1, count, 4, 4));
        for (JPanel column : columns) {
            add(column);
        }
        for (Component c : moved) {
            addGadgetComponent(c, count - 1, Integer.MAX_VALUE);
        }
        revalidate();
        repaint();
    }

    /** Puts the component in the column at the row (or last). */
    void addGadgetComponent(Component c, int column, int row) {
        JPanel col = columns.get(Math.max(0, Math.min(column, columns.size() - 1)));
        int count = componentCount(col);
        col.add(c, Math.max(0, Math.min(row, count)));
        if (c instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) c).setAlignmentX(LEFT_ALIGNMENT);
        }
        col.revalidate();
        col.repaint();
    }

    void removeGadgetComponent(Component c) {
        for (JPanel col : columns) {
            col.remove(c);
            col.revalidate();
            col.repaint();
        }
    }

    private static int componentCount(JPanel col) {
        return col.getComponentCount();
    }

    /** The column holding the fewest components. */
    int emptiestColumn() {
        int best = 0;
        for (int i = 1; i < columns.size(); i++) {
            if (componentCount(columns.get(i)) < componentCount(columns.get(best))) {
                best = i;
            }
        }
        return best;
    }

    /** The components of each column, from the top. */
    List<List<Component>> getColumnComponents() {
        List<List<Component>> out = new ArrayList<>();
        for (JPanel col : columns) {
            List<Component> list = new ArrayList<>();
            for (Component c : col.getComponents()) {
                list.add(c);
            }
            out.add(list);
        }
        return out;
    }
}
