/*
 * Fills an id/name combo table from a database query. createRows builds a SELECT from an id
 * column, one or more name columns, a table and an optional where clause, and turns each result
 * row into a JDataIdNameRow whose display name and icon come from a Formatter. All constructors
 * funnel into the one taking a name-column array, which selects defaultSelected or else the first
 * entry. With a value holder, the holder's value then overrides that choice, and a holder listener
 * plus an action listener keep selection and holder in sync both ways.
 */
package com.garrevex.olfi.tool.components;

import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.Icon;

public class IdNameJDataComboTable extends IdNameComboTable {

    /**
     * When true, ids written to the holder are Integers and rows sort numerically; otherwise both
     * use strings.
     */
    private final boolean sortAsInteger;
    /**
     * Kept so unistallValueHolderListeners can remove exactly the listener that was added to the
     * holder.
     */
    private PropertyChangeListener propertyChangeListener;
    private final AbstractValueModel holder;

    public IdNameJDataComboTable(String mysqlIdColumnName, String mysqlNameColumnName, String tableName) {
        this(mysqlIdColumnName, mysqlNameColumnName, tableName, null, false, null, null, false);
    }

    public IdNameJDataComboTable(String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where) {
        this(mysqlIdColumnName, mysqlNameColumnName, tableName, where, false, null, null, false);
    }

    public IdNameJDataComboTable(String mysqlIdColumnName, String mysqlNameColumnName, String tableName, boolean allowNoSelection, Icon icon, String defaultSelected) {
        this(mysqlIdColumnName, mysqlNameColumnName, tableName, null, allowNoSelection, icon, defaultSelected, false);
    }

    public IdNameJDataComboTable(String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger) {
        this(mysqlIdColumnName, mysqlNameColumnName, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, null);
    }

    public IdNameJDataComboTable(String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where,
            final boolean allowNoSelection, Icon icon, final String defaultSelected, boolean sortAsInteger, AbstractValueModel holder) {
        this(mysqlIdColumnName, new String[]{mysqlNameColumnName}, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, holder);
    }

    public IdNameJDataComboTable(String mysqlIdColumnName, String[] mysqlNameColumnNameCombo, String tableName, String where,
            final boolean allowNoSelection, Icon icon, final String defaultSelected, boolean sortAsInteger, AbstractValueModel holder) {
        super(createRows(mysqlIdColumnName, mysqlNameColumnNameCombo, tableName, where, icon, sortAsInteger), allowNoSelection);
        this.holder = holder;
        this.sortAsInteger = sortAsInteger;

        // default
        if (defaultSelected != null) {
            // If the default id matches no row, the first entry is selected instead; with an empty
            // model nothing is selected.
            if (!this.selectValue(defaultSelected) && this.getModel().getSize() > 0) {
                this.setSelectedIndex(0);
            }
        } else if (this.getModel().getSize() > 0) {
            this.setSelectedIndex(0);
        }

        // holder
        if (holder != null) {
            // Runs after the default selection, so a holder value that matches a row wins over
            // defaultSelected.
            Object value = holder.getValue();
            if (value != null) {
                if (!this.selectValue(value.toString()) && this.getModel().getSize() > 0) {
                    this.setSelectedIndex(0);
                }
            } else if (this.getModel().getSize() > 0) {
                this.setSelectedIndex(0);
            }
            holder.addValueChangeListener(this.propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // An unmatched value and a null value are handled alike: with allowNoSelection
                    // the first entry is selected; otherwise defaultSelected is tried, and if that
                    // also fails the selection is cleared.
                    if (evt.getNewValue() != null) {
                        if (!IdNameJDataComboTable.this.selectValue(evt.getNewValue().toString())) {
                            if (allowNoSelection) {
                                if (IdNameJDataComboTable.this.getModel().getSize() > 0) {
                                    IdNameJDataComboTable.this.setSelectedIndex(0);
                                }
                            } else if (!IdNameJDataComboTable.this.selectValue(defaultSelected)) {
                                IdNameJDataComboTable.this.setSelectedItem(null);
                            }
                        }
                    } else {
                        if (allowNoSelection) {
                            if (IdNameJDataComboTable.this.getModel().getSize() > 0) {
                                IdNameJDataComboTable.this.setSelectedIndex(0);
                            }
                        } else if (!IdNameJDataComboTable.this.selectValue(defaultSelected)) {
                            IdNameJDataComboTable.this.setSelectedItem(null);
                        }
                    }
                }
            });
            // Each action event pushes the current selection into the holder; an empty, missing or
            // not-found selection is stored as 0 or as the empty string, depending on
            // sortAsInteger.
            this.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        String selectedId = IdNameJDataComboTable.this.getSelectedId();
                        if (selectedId != null && !selectedId.isEmpty()) {

                            // With sortAsInteger the id must parse as a decimal integer; for
                            // example "42" is stored as Integer 42.
                            holder.setValue(sortAsInteger
                                    ? Integer.valueOf(selectedId == null ? 0
                                                    : Integer.parseInt(selectedId))
                                    : IdNameJDataComboTable.this.getSelectedId());
                        } else {
                            holder.setValue(sortAsInteger ? Integer.valueOf(0) : "");
                        }

                    } catch (NotFoundException ex) {
                        holder.setValue(sortAsInteger ? Integer.valueOf(0) : "");
                    }
                }
            }
            );

        }
    }

    /**
     * Removes only the holder listener; the action listener added in the constructor keeps writing
     * to the holder.
     */
    public void unistallValueHolderListeners() {
        if (this.holder != null) {
            this.holder.removeValueChangeListener(this.propertyChangeListener);
        }
    }

    public static List<IdNameRow> createRows(String mysqlIdColumnName, String[] mysqlNameColumnName, Formatter formatter, String tableName, String where, boolean sortAsInteger) {
        List<IdNameRow> rows = new ArrayList<>();

        // Try-with-resources closes the jData connection even when the query or a formatter
        // throws.
        try (jData data = new jData()) {
            // Example: id "id", names {"first", "last"}, table "person" and where "active=1" give
            // "SELECT id, first , last FROM person WHERE active=1 ". A null or empty where omits
            // the WHERE part, and an empty name array selects only the id column.
            StringBuilder buf = new StringBuilder();
            buf.append("SELECT ").append(mysqlIdColumnName);
            for (String s : mysqlNameColumnName) {
                buf.append(", ").append(s).append(" ");
            }
            buf.append("FROM ").append(tableName).append(" ");
            if (where != null && !where.isEmpty()) {
                buf.append("WHERE ").append(where).append(" ");
            }
            data.query(buf.toString());
            // A query with no result rows yields an empty list; the do-while handles the first row
            // before advancing.
            if (data.gotoFirst()) {
                do {
                    StringBuilder name = new StringBuilder();
                    // The hooks run in a fixed order for each row: before, then appendName for
                    // each name column in array order, then after with the same values in a
                    // LinkedHashMap that keeps that order.
                    formatter.before(name);
                    String id = data.getPropertyString(mysqlIdColumnName);
                    LinkedHashMap<String, String> columnToValue = new LinkedHashMap<>();
                    for (String s : mysqlNameColumnName) {
                        columnToValue.put(s, data.getPropertyString(s));
                        formatter.appendName(name, s, data.getPropertyString(s));
                    }
                    formatter.after(name, columnToValue);
                    // The id serves as both the row's source object and its id.
                    JDataIdNameRow row = createRow(id, name.toString(), formatter.getIcon(id), sortAsInteger);
                    rows.add(row);
                } while (data.gotoNext());
            }
        }
        return rows;
    }

    public static List<IdNameRow> createRows(String mysqlIdColumnName, String[] mysqlNameColumnName, String tableName, String where, Icon icon, boolean sortAsInteger) {
        return createRows(mysqlIdColumnName, mysqlNameColumnName, new DefaultFormatter(icon), tableName, where, sortAsInteger);
    }

    public static List<IdNameRow> createRows(String mysqlIdColumnName, String mysqlNameColumnName, String tableName, String where, Icon icon, boolean sortAsInteger) {
        return createRows(mysqlIdColumnName, new String[]{mysqlNameColumnName}, tableName, where, icon, sortAsInteger);
    }

    public static JDataIdNameRow createRow(String id, String name, Icon icon, boolean sortAsInteger) {
        return new JDataIdNameRow(id, sortAsInteger, id, name, icon);
    }

    public static class JDataIdNameRow extends AbstractIdNameRow<String> {

        private final boolean sortAsInteger;
        private final String id;
        private String name;
        private Icon icon;

        public JDataIdNameRow(String source, boolean sortAsInteger, String id, String name, Icon icon) {
            super(source);
            this.sortAsInteger = sortAsInteger;
            this.id = id;
            this.name = name;
            this.icon = icon;
        }

        /**
         * Delegates to the base class's integer or string comparison, chosen by the flag fixed at
         * construction.
         */
        protected int compareToAbstractIdNameRow(IdNameRow<String> o) {
            if (sortAsInteger) {
                return compareToAsInt(this, o);
            } else {
                return compareToAsString(this, o);
            }
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        public Icon getIcon() {
            return icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(Icon icon) {
            this.icon = icon;
        }
    }

    /**
     * Shapes each row's display text and icon. createRows uses one instance for every row of a
     * query, so an implementation that keeps per-row state must reset it in before.
     */
    public static interface Formatter {

        public void before(StringBuilder name);

        public void appendName(StringBuilder name, String column, String valueToAppend);

        public void after(StringBuilder name, LinkedHashMap<String, String> columnToValueMap);

        public Icon getIcon(String id);
    }

    /**
     * Joins the name column values with single spaces and gives every row the same icon.
     */
    public static class DefaultFormatter implements Formatter {

        private final Icon icon;

        public DefaultFormatter(Icon icon) {
            this.icon = icon;
        }

        @Override
        public void before(StringBuilder name) {
            // each row's name starts without a separator
            first = true;
        }
        /**
         * before sets this back to true so the separator logic restarts for each row; that lets
         * one DefaultFormatter serve every row of a createRows call.
         */
        boolean first = true;

        @Override
        public void appendName(StringBuilder name, String column, String valueToAppend) {
            // Example: the values "red" and "small" build "red small". A null value would be
            // appended as the text "null" by StringBuilder.
            if (first) {
                first = false;
            } else {
                name.append(" ");
            }
            name.append(valueToAppend);
        }

        @Override
        public void after(StringBuilder name, LinkedHashMap<String, String> columnToValueMap) {
        }

        @Override
        public Icon getIcon(String id) {
            return icon;
        }
    }
}
