/*
 * Fills a combo table with id/name rows read from one database table and can keep its selection in
 * step with a bound value model. The static createRows builds a SELECT of the id column plus one
 * or more name columns and runs it through jData. It turns each result row into a JDataIdNameRow
 * whose display text a Formatter assembles, and the constructor hands that list to the superclass.
 * The selection is set first from defaultSelected, then from the holder's current value when a
 * holder is given. From then on two listeners copy changes both ways between holder and combo, and
 * unistallValueHolderListeners detaches the holder-side one.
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
     * When true, rows compare as integers and the holder receives Integer ids, with 0 when nothing
     * is selected, instead of Strings with "" for nothing.
     */
    private final boolean sortAsInteger;
    /**
     * Keeps the exact listener instance registered on the holder so it can be removed later; it
     * stays null when no holder is given.
     */
    private PropertyChangeListener propertyChangeListener;
    private final AbstractValueModel holder;

    public IdNameJDataComboTable(String dbIdColumnName, String dbNameColumnName, String tableName) {
        this(dbIdColumnName, dbNameColumnName, tableName, null, false, null, null, false);
    }

    public IdNameJDataComboTable(String dbIdColumnName, String dbNameColumnName, String tableName, String where) {
        this(dbIdColumnName, dbNameColumnName, tableName, where, false, null, null, false);
    }

    public IdNameJDataComboTable(String dbIdColumnName, String dbNameColumnName, String tableName, boolean allowNoSelection, Icon icon, String defaultSelected) {
        this(dbIdColumnName, dbNameColumnName, tableName, null, allowNoSelection, icon, defaultSelected, false);
    }

    public IdNameJDataComboTable(String dbIdColumnName, String dbNameColumnName, String tableName, String where, boolean allowNoSelection, Icon icon, String defaultSelected, boolean sortAsInteger) {
        this(dbIdColumnName, dbNameColumnName, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, null);
    }

    public IdNameJDataComboTable(String dbIdColumnName, String dbNameColumnName, String tableName, String where, final boolean allowNoSelection, Icon icon, final String defaultSelected, boolean sortAsInteger, final AbstractValueModel holder) {
        this(dbIdColumnName, new String[]{dbNameColumnName}, tableName, where, allowNoSelection, icon, defaultSelected, sortAsInteger, holder);
    }

    /**
     * Every shorter constructor ends here. The rows are queried inside the super call, because
     * createRows is static and runs before the superclass constructor, so building the component
     * hits the database.
     */
    public IdNameJDataComboTable(String dbIdColumnName, String[] dbNameColumnNameCombo, String tableName, String where, final boolean allowNoSelection, Icon icon, final String defaultSelected, boolean sortAsInteger, final AbstractValueModel holder) {
        super(createRows(dbIdColumnName, dbNameColumnNameCombo, tableName, where, icon, sortAsInteger), allowNoSelection);
        this.holder = holder;
        this.sortAsInteger = sortAsInteger;

        // A defaultSelected id that matches no row, or a null default, falls back to the first
        // row; with an empty model the selection is left as the superclass set it.
        if (defaultSelected != null) {
            if (!selectValue(defaultSelected)) {
                if (getModel().getSize() > 0) {
                    this.setSelectedIndex(0);
                }
            }
        } else if (getModel().getSize() > 0) {
            this.setSelectedIndex(0);
        }
        // A holder takes precedence over defaultSelected: its current value, compared as a string,
        // is selected, with the same first-row fallback when it is null or matches nothing.
        if (holder != null) {
            final Object src = holder.getValue();
            if (src != null) {
                if (!selectValue(src.toString())) {
                    if (getModel().getSize() > 0) {
                        this.setSelectedIndex(0);
                    }
                }
            } else if (getModel().getSize() > 0) {
                this.setSelectedIndex(0);
            }

            // Holder-to-combo direction: every new holder value is turned into a string and looked
            // up among the row ids.
            holder.addValueChangeListener(propertyChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getNewValue() != null) {
                        if (!selectValue(evt.getNewValue().toString())) {
                            // An unmatched value goes to index 0 when no selection is allowed.
                            // Otherwise defaultSelected is tried and the selection is cleared if
                            // that fails too. Example: holder set to "42" with no such row,
                            // allowNoSelection false and defaultSelected "1" present selects row
                            // "1".
                            if (allowNoSelection) {
                                if (getModel().getSize() > 0) {
                                    setSelectedIndex(0);
                                }
                            } else {
                                if (!selectValue(defaultSelected)) {
                                    setSelectedItem(null);
                                }
                            }
                        }
                    } else if (allowNoSelection) {
                        if (getModel().getSize() > 0) {
                            setSelectedIndex(0);
                        }
                    } else {
                        if (!selectValue(defaultSelected)) {
                            setSelectedItem(null);
                        }
                    }
                }
            });

            // Combo-to-holder direction: each action event writes the selected id back. With
            // sortAsInteger a selected id "7" is stored as Integer 7, and a non-numeric id makes
            // Integer.parseInt throw NumberFormatException out of this listener.
            this.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        String id = getSelectedId();
                        if (id != null && !id.isEmpty()) {
                            holder.setValue(sortAsInteger ? (id == null ? 0 : Integer.parseInt(id)) : getSelectedId());
                        } else {
                            holder.setValue(sortAsInteger ? 0 : "");
                        }
                    } catch (NotFoundException ex) {
                        holder.setValue(sortAsInteger ? 0 : "");
                    }
                }
            });
        }
    }

    /**
     * Only the holder listener is removed; the action listener on the combo stays, so later
     * selections still write into the holder.
     */
    public void unistallValueHolderListeners() {
        if (holder != null) {
            holder.removeValueChangeListener(propertyChangeListener);
        }
    }

    /**
     * One combo entry; createRow passes the id as the superclass source as well, and the name and
     * icon can be replaced after creation.
     */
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
         * The ordering follows this row's own flag, choosing the integer or string comparison
         * helper of the superclass.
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
     * The SQL text is concatenated from the given names and where clause without quoting and has
     * no ORDER BY. For id "ID", names {"FIRST","LAST"}, table "PERSON" and where "ACTIVE=1" it
     * yields "SELECT ID, FIRST , LAST FROM PERSON WHERE ACTIVE=1 ". The try-with-resources closes
     * jData even when the query throws.
     */
    public static List<IdNameRow> createRows(String dbIdColumnName, String[] dbNameColumnName, Formatter formatter, String tableName, String where, boolean sortAsInteger) {
        List<IdNameRow> rows = new ArrayList<IdNameRow>();
        try (jData data = new jData()) {
            StringBuilder buf = new StringBuilder();
            buf.append("SELECT ").append(dbIdColumnName);
            for (String s : dbNameColumnName) {
                buf.append(", ").append(s).append(" ");
            }

            buf.append("FROM ").append(tableName).append(" ");
            if (where != null && !where.isEmpty()) {
                buf.append("WHERE ").append(where).append(" ");
            }
            data.query(buf.toString());
            // If gotoFirst finds no row, an empty list is returned.
            if (data.gotoFirst()) {
                do {
                    StringBuilder name = new StringBuilder();
                    // One formatter instance serves every row, so any state it keeps carries over
                    // from one row to the next.
                    formatter.before(name);
                    String id = data.getPropertyString(dbIdColumnName);
                    // Preserves the query order of the name columns so after() can rebuild or
                    // decorate the text from the raw values.
                    LinkedHashMap<String, String> columnToValue = new LinkedHashMap<>();
                    for (String s : dbNameColumnName) {
                        columnToValue.put(s, data.getPropertyString(s));
                        formatter.appendName(name, s, data.getPropertyString(s));
                    }
                    formatter.after(name, columnToValue);
                    // The icon is asked per id, so a formatter may give each row its own icon.
                    JDataIdNameRow row = createRow(id, name.toString(), formatter.getIcon(id), sortAsInteger);
                    rows.add(row);
                } while (data.gotoNext());
            }
        }
        return rows;
    }

    public static List<IdNameRow> createRows(String dbIdColumnName, String[] dbNameColumnName, String tableName, String where, Icon icon, boolean sortAsInteger) {
        // Uses a DefaultFormatter, so names are the column values joined by spaces and all rows
        // share one icon.
        return createRows(dbIdColumnName, dbNameColumnName, new DefaultFormatter(icon), tableName, where, sortAsInteger);
    }

    public static List<IdNameRow> createRows(String dbIdColumnName, String dbNameColumnName, String tableName, String where, Icon icon, boolean sortAsInteger) {
        return createRows(dbIdColumnName, new String[]{dbNameColumnName}, tableName, where, icon, sortAsInteger);
    }

    public static JDataIdNameRow createRow(String id, String name, Icon icon, boolean sortAsInteger) {
        return new JDataIdNameRow(id, sortAsInteger, id, name, icon);
    }

    /**
     * Per row the hooks run in this order: before once, appendName once per name column, after
     * once, then getIcon for that row's id.
     */
    public static interface Formatter {

        void before(StringBuilder name);

        void appendName(StringBuilder name, String column, String valueToAppend);

        void after(StringBuilder name, LinkedHashMap<String, String> columnToValueMap);

        Icon getIcon(String id);
    }

    public static class DefaultFormatter implements Formatter {

        private final Icon icon;

        public DefaultFormatter(Icon icon) {
            this.icon = icon;
        }

        @Override
        public void before(StringBuilder name) {
        }

        /**
         * Cleared by the first appendName call and not reset afterwards; only while it is true is
         * no space written before a value.
         */
        boolean first = true;

        @Override
        public void appendName(StringBuilder name, String column, String valueToAppend) {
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
