/*
 * Opens a modal dialog with a JIDE GroupTable of ten generated rows, grouped by the first model
 * column, where a custom renderer paints the focused String cell in a fixed blue with white text.
 * main first writes the two focus color keys into the Swing UI defaults and registers the renderer
 * for String. It then builds the bean model, the grouping model and the table. The renderer reads
 * those keys on every paint, so the defaults must be in place before the dialog becomes visible.
 */
package com.garrevex.gui.table.bugs.exandedrenderer;

import com.jidesoft.grid.BeanTableModel;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.HasFocusCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ExpandedRendererBug {

    public static void main(String[] args) {

        //custom renderer registrieren, wir benutzen eine custom farbe für korrektes darstellen
        Color focusBackground = new Color(45, 98, 176);
        UIDefaults defaults = UIManager.getDefaults();
        // Both keys are read back in FocusColorRenderer; if either is absent there, that color
        // stays as the superclass set it.
        defaults.put("Table.focusCellBackground", focusBackground);
        defaults.put("Table.focusCellForeground", Color.WHITE);
        // Registration is per class: every column whose type is String uses this renderer, and all
        // three Row properties are Strings.
        CellRendererManager.registerRenderer(String.class, new FocusColorRenderer());

        //daten erstellen
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each row gets a random id and name but the same type, so only the type column has
            // repeating values.
            rows.add(new ExpandedRendererBug.Row(UUID.randomUUID().toString(), "test", UUID.randomUUID().toString()));
        }

        // The columns come from Row's bean properties, read through its getters.
        BeanTableModel beanTableModel = new BeanTableModel(rows, Row.class);
        DefaultGroupTableModel tableModel = new DefaultGroupTableModel(beanTableModel);
        GroupTable groupTable = new GroupTable(tableModel);
        tableModel.addGroupColumn(0);

        // Modal with no owner: setVisible(true) blocks main until the dialog is closed, and
        // DISPOSE_ON_CLOSE then releases it.
        JDialog jDialog = new JDialog((Frame) null, "test", true);
        jDialog.getContentPane().add(new JScrollPane(groupTable));
        jDialog.pack();
        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.setVisible(true);

    }

    public static class Row {

        private String rowId;
        private String rowType;
        private String name;

        public Row(String rowId, String rowType, String name) {
            this.rowId = rowId;
            this.rowType = rowType;
            this.name = name;
        }

        public Row() {
        }

        public String getRowId() {
            return rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getRowType() {
            return rowType;
        }

        public void setRowType(String rowType) {
            this.rowType = rowType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public static class FocusColorRenderer extends DefaultTableCellRenderer implements HasFocusCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component renderComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // One renderer instance serves all cells, and DefaultTableCellRenderer keeps the
            // colors given to setBackground and setForeground for later unselected cells, so focus
            // colors set here must be undone before the next plain cell.
            if (hasFocus) {
                Color color = UIManager.getDefaults().getColor("Table.focusCellBackground");
                if (color != null) {
                    // colors are good, lets use them
                    setBackground(UIManager.getDefaults().getColor("Table.focusCellBackground"));
                    color = UIManager.getDefaults().getColor("Table.focusCellForeground");
                    if (color != null) {
                        // fg isnt null, lets use it
                        setForeground(color);
                    }
                }
            } else if (!isSelected && !hasFocus) { // reset to default color
                // Only plain cells are reset; a selected cell without focus skips both branches
                // and keeps the selection colors the superclass applied.
                setBackground(table.getBackground());
                setForeground(table.getForeground());
            }

            //erstmal default
            return renderComponent;
        }

    }
}
