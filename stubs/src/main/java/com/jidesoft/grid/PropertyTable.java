/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A tree table of properties; a margin at the left of each row can show a renderer's component.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class PropertyTable extends TreeTable {

    private static final int MARGIN = 16;

    private TableCellRenderer marginRenderer;
    private boolean paintMarginBackground = true;
    private final JPanel marginCell = new JPanel(new BorderLayout());

    public PropertyTable(PropertyTableModel<?> model) {
        super(model);
    }

    public void expandFirstLevel() {
        Object m = TableModelWrapperUtils.getActualTableModel(getModel(), TreeTableModel.class);
        if (m instanceof TreeTableModel) {
            ((TreeTableModel<?>) m).expandFirstLevel();
        }
    }

    /** The renderer of the margin; it is given the row's property as its value. */
    public void setMarginRenderer(TableCellRenderer renderer) {
        this.marginRenderer = renderer;
        repaint();
    }

    public void setPaintMarginBackground(boolean paint) {
        this.paintMarginBackground = paint;
        repaint();
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (marginRenderer == null || column != 0) {
            return c;
        }
        Component margin = marginRenderer.getTableCellRendererComponent(this, getRowAt(row), isRowSelected(row), false, row, column);
        margin.setPreferredSize(new Dimension(MARGIN, 1));
        marginCell.removeAll();
        marginCell.add(margin, BorderLayout.WEST);
        marginCell.add(c, BorderLayout.CENTER);
        marginCell.setOpaque(paintMarginBackground);
        marginCell.setBackground(UIManager.getColor("control"));
        return marginCell;
    }
}
