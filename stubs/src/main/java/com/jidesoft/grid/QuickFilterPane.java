/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A row of lists, one per chosen column, each listing the values of its column. Choosing values
 * in the lists shows, in the display model, only the rows that have them.
 */
package com.jidesoft.grid;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class QuickFilterPane extends JPanel {

    private final TableModel tableModel;
    private final FilterableTableModel displayModel;
    private int[] columnIndices;
    private String[] displayNames;
    private final List<JList<String>> lists = new ArrayList<>();
    private boolean useCheckBoxList;
    private boolean adjusting;

    public QuickFilterPane(TableModel tableModel, int[] columnIndices) {
        this(tableModel, columnIndices, null);
    }

    public QuickFilterPane(TableModel tableModel, int[] columnIndices, String[] displayNames) {
        super(new GridLayout(1, 0, 4, 0));
        this.tableModel = tableModel;
        this.displayModel = new FilterableTableModel(tableModel);
        this.displayModel.setFiltersApplied(true);
        this.displayNames = displayNames;
        setColumnIndices(columnIndices);
        tableModel.addTableModelListener(e -> {
            if (e.getType() != TableModelEvent.UPDATE || e.getLastRow() == Integer.MAX_VALUE) {
                fillLists();
            }
        });
    }

    /** The rows of the table model that the lists let through. */
    public IFilterableTableModel getDisplayTableModel() {
        return displayModel;
    }

    public int[] getColumnIndices() {
        return columnIndices == null ? new int[0] : columnIndices.clone();
    }

    /** The columns, of the table model, that get a list. */
    public void setColumnIndices(int[] columns) {
        this.columnIndices = columns == null ? new int[0] : columns.clone();
        removeAll();
        lists.clear();
        for (int i = 0; i < columnIndices.length; i++) {
            JList<String> list = new JList<>(new DefaultListModel<>());
            list.setSelectionMode(useCheckBoxList ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
            int column = columnIndices[i];
            list.addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting() && !adjusting) {
                    applyList(list, column);
                }
            });
            JScrollPane scroll = new JScrollPane(list);
            String title = displayNames != null && i < displayNames.length && displayNames[i] != null ? displayNames[i] : tableModel.getColumnName(column);
            scroll.setBorder(BorderFactory.createTitledBorder(title));
            scroll.setPreferredSize(new Dimension(150, 120));
            lists.add(list);
            add(scroll);
        }
        fillLists();
        displayModel.removeAllFilters();
        displayModel.refresh();
        revalidate();
        repaint();
    }

    /** The text for "all" of the things in a column; a subclass can give the right plural. */
    protected String getPluralForm(String expression) {
        return expression;
    }

    private String allText(int column) {
        return "(Alle " + getPluralForm(tableModel.getColumnName(column) + "s") + ")";
    }

    private void fillLists() {
        adjusting = true;
        try {
            for (int i = 0; i < lists.size(); i++) {
                int column = columnIndices[i];
                JList<String> list = lists.get(i);
                List<String> selected = list.getSelectedValuesList();
                Set<String> values = new TreeSet<>();
                for (int row = 0; row < tableModel.getRowCount(); row++) {
                    values.add(ValueFilter.text(tableModel.getValueAt(row, column)));
                }
                DefaultListModel<String> m = (DefaultListModel<String>) list.getModel();
                m.clear();
                m.addElement(allText(column));
                for (String v : values) {
                    m.addElement(v);
                }
                for (String s : selected) {
                    int at = m.indexOf(s);
                    if (at >= 0) {
                        list.addSelectionInterval(at, at);
                    }
                }
            }
        } finally {
            adjusting = false;
        }
    }

    private void applyList(JList<String> list, int column) {
        for (IFilterableTableModel.FilterItem item : displayModel.getFilterItems()) {
            if (item.getColumn() == column) {
                displayModel.removeFilter(item);
            }
        }
        Set<String> chosen = new LinkedHashSet<>(list.getSelectedValuesList());
        if (!chosen.isEmpty() && !list.isSelectedIndex(0)) {
            displayModel.addFilter(column, new ValueFilter(chosen));
        }
        displayModel.refresh();
    }

    /** Fills the lists anew from the rows of the table model, keeping what is chosen. */
    public void update() {
        fillLists();
        revalidate();
        repaint();
    }

    /** Chooses nothing in any list, so every row shows. */
    public void reset() {
        adjusting = true;
        try {
            for (JList<String> list : lists) {
                list.clearSelection();
            }
        } finally {
            adjusting = false;
        }
        displayModel.removeAllFilters();
        displayModel.refresh();
    }

    /** Whether several values of a list can be chosen. */
    public void setUseCheckBoxList(boolean use) {
        this.useCheckBoxList = use;
        for (JList<String> list : lists) {
            list.setSelectionMode(use ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /** The lists show the values as text here. */
    public void setUseTableCellRenderer(boolean use) {
    }
}
