/*
 * Searches several tables at once for one text field and stores the chosen row's key, or another
 * column of that row, in a value model. For each table, getSearchResult runs a key query, then a
 * detail query per key for a name and up to four extra display columns, and sorts that table's
 * rows. The per-table lists are merged one row per table in turn, and the merged list gets a final
 * sort by id. valueSelected maps the row back to its table by table name, resolves which property
 * to store and refreshes the text component.
 */
package com.garrevex.dataObjects.autosearch.searchers.database;

import com.jgoodies.binding.value.BufferedValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.LevensteinDistanceComparator;
import com.garrevex.core.util.LevensteinDistanceToInputComparator;
import com.garrevex.dataObjects.autosearch.searchers.SearchInterface;
import com.garrevex.dataObjects.autosearch.searchers.database.SearchColumnsUtil.SearchColumn;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.JTextComponent;

public class MultipleTableAutoSearchValueHolder implements SearchInterface<AutoSearchIdNameRow> {

    /**
     * Receives the selection: an int when the chosen property is declared int or Integer on the
     * table's class, otherwise the id string or the read column value.
     */
    private final ValueModel holder;
    /**
     * Templates naming the tables, keys and columns to search; their order is the order in which
     * tables take turns in the merged result.
     */
    private final ObjectDataKey[] classInstancesToSearch;
    /**
     * The text field searched; its "commitOnFocusListModel" client property, when set, supplies
     * the text shown after a selection.
     */
    private final JTextComponent component;
    /**
     * Optional property to store per table instead of the primary key; may be null, and tables
     * missing from it fall back to their key.
     */
    private final Map<ObjectDataKey, String> keysToSelect;

    public MultipleTableAutoSearchValueHolder(ObjectDataKey[] classInstancesToSearch, Map<ObjectDataKey, String> keysToSelect, ValueModel valueHolder, JTextComponent component) {
        this.holder = valueHolder;
        this.classInstancesToSearch = classInstancesToSearch;
        this.component = component;
        this.keysToSelect = keysToSelect;
    }

    @Override
    public List<AutoSearchIdNameRow> getSearchResult(String text) {
        List<AutoSearchIdNameRow> rows = new ArrayList<>();

        if (text.equals("0")) {
            text = "";
        }

        // Insertion-ordered so the merge visits tables in the order of classInstancesToSearch.
        Map<ObjectDataKey, List<AutoSearchIdNameRow>> queryMap = new LinkedHashMap<>();

        // One jData reused for every table's key query and closed in the finally block.
        jData sql = new jData();
        try {
            // Counts keys found across all tables; it bounds how many rows the merge takes.
            int totalElements = 0;
            for (ObjectDataKey tableToUse : getTablesToSearch()) {

                List<AutoSearchIdNameRow> keysToShow = new ArrayList<>();

                List<SearchColumn> searchFields = SearchColumnsUtil.getInstance().getSearchFields(tableToUse);

                String searchSqlForModel = SearchColumnsUtil.getInstance().buildSearchQuery(text, tableToUse.getTable(), searchFields);

                String primaryKeyField = tableToUse.getKey().toUpperCase();

                String nameField = null;

                try {
                    // Tables without a name column still search, and the key is used as the row
                    // name.
                    nameField = SearchColumnsUtil.getNameField(tableToUse).toUpperCase();
                } catch (NotFoundException ex) {
                }

                int column = 0;

                List<String> columns = new ArrayList<>();

                for (SearchColumn s : searchFields) {
                    if (columns.size() >= 6) {
                        break;
                    }
                    columns.add(s.getName().toUpperCase());
                }

                // columns inneholder nå feltene vi vil vise som søkeresultat.
                if (nameField != null) {
                    // The name column is read even when it is not a search column, since every row
                    // needs a name.
                    if (!columns.contains(nameField)) {
                        columns.add(nameField);
                    }
                }

                // The field list is fixed before the removals below, so the detail query still
                // reads the name column.
                String queryFieldList = SqlUtil.listToSqlListInStatement(columns, false);

                // Fjern det vi har lagt til      
                if (nameField != null) {
                    // What remains are the extra display columns; e.g. search columns KUNDEID and
                    // NAVN, with NAVN as name and KUNDEID as key, leave none.
                    columns.remove(nameField);
                }
                columns.remove(primaryKeyField);

                // Key query: search clause plus any static where for the table, capped per table
                // at the configured maximum.
                sql.query("select " + tableToUse.getKey() + " from " + tableToUse.getTable() + " where " + searchSqlForModel + " limit " + SearchOptionsController.getMaxResults());

                if (sql.gotoFirst()) {
                    do {

                        String key = sql.getPropertyString(tableToUse.getKey());

                        totalElements++;

                        try {
                            // A separate jData per key, closed by try-with-resources once its rows
                            // are read.
                            try (jData sql2 = new jData()) {
                                String query1 = "select " + queryFieldList + " from " + tableToUse.getTable() + " where "
                                        + tableToUse.getKey() + "=?";

                                Object[] params = {key};

                                ResultSet rs = sql2.queryPreparedStatment(query1, params);

                                if (rs.first()) {
                                    do {

                                        String name = nameField != null ? rs.getString(nameField) : key;

                                        AutoSearchIdNameRow autoSearchIdNameRow = new AutoSearchIdNameRow(tableToUse.getTable(), key, name);

                                        // Extra columns fill extrafield0 to extrafield3 by
                                        // position; columns past the fourth are not shown.
                                        for (int i = 0; i < Math.min(4, columns.size()); i++) {
                                            set(autoSearchIdNameRow, i, rs.getString(columns.get(i)));
                                        }
                                        keysToShow.add(autoSearchIdNameRow);

                                    } while (rs.next());

                                }

                            }

                        } catch (SQLException ex0) {
                            // A failed detail query is logged and that key yields no row, though
                            // it still counts in totalElements.
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex0);
                        }

                    } while (sql.gotoNext());
                }

                // The map holds this same list, so the sort that follows also applies to the
                // stored rows.
                queryMap.put(tableToUse, keysToShow);

                final String input = text.toLowerCase();
                Collections.sort(keysToShow, new LevensteinDistanceToInputComparator(input));
            }

            // Example: table A with rows a1, a2 and table B with b1 give totalElements 3 and the
            // order a1, b1, a2.
            List<ObjectDataKey> tablesWithData = new ArrayList<>(queryMap.keySet());

            // Take rows from the tables in turn
            for (int i = 0; i < totalElements && !tablesWithData.isEmpty(); i++) {
                // The table is chosen by i modulo the number of tables that still have rows.
                ObjectDataKey tableToUse = tablesWithData.get(i % tablesWithData.size());
                List<AutoSearchIdNameRow> get = queryMap.get(tableToUse);
                if (get.isEmpty()) {
                    tablesWithData.remove(tableToUse);
                    // An emptied table is dropped and i stepped back, so no row slot is used up;
                    // e.g. A with a1, B with b1, b2: at i=2 A is empty and dropped, and the retry
                    // at i=2 takes b2 from B alone.
                    i--;
                } else {
                    rows.add(get.get(0));
                    get.remove(0);
                }
            }
        } finally {
            sql.close();
        }

        // Final sort on the row id against the input text; Collections.sort is stable, so rows
        // comparing equal keep the interleaved order.
        Collections.sort(rows, new LevensteinDistanceComparator<AutoSearchIdNameRow>(text, 1) {
            @Override
            public String objToString(AutoSearchIdNameRow o1) {
                return o1.getId();
            }

        });

        return rows;
    }

    @Override
    public Class getSearchClass() {
        return AutoSearchIdNameRow.class;
    }

    @Override
    public void valueSelected(AutoSearchIdNameRow selectedObject) {
        BufferedValueModel otherModel = (BufferedValueModel) component.getClientProperty("commitOnFocusListModel");

        ObjectDataKey table = null;

        // Rows carry only a table name, so the template is found by matching that name against
        // each searched table.
        for (ObjectDataKey t : getTablesToSearch()) {
            if (selectedObject.getTable().equals(t.getTable())) {
                table = t;
                break;
            }
        }

        String propertyName = null;

        if (table != null && keysToSelect != null && keysToSelect.containsKey(table)) {
            propertyName = keysToSelect.get(table);
        }

        if (propertyName == null) {
            propertyName = table.getKey();
        }

        // Decides whether the id is parsed to int; the check matches the declared field name
        // exactly, case included.
        boolean integer = SearchColumnsUtil.isKeyInteger(table, propertyName);

        if (propertyName == null) {
            holder.setValue(integer ? Integer.parseInt(selectedObject.getId()) : selectedObject.getId());
        } else {
            // When the property is the key itself the row id already holds the value; otherwise
            // getKeyValue reads that column for the row.
            if (propertyName.equalsIgnoreCase(table.getKey())) {
                holder.setValue(integer ? Integer.parseInt(selectedObject.getId()) : selectedObject.getId());
            } else {
                holder.setValue(getKeyValue(selectedObject, propertyName, table, integer));
            }
        }

        // Shows the committed subject value in the field, or clears it when that value is null.
        if (otherModel != null) {
            if (otherModel.getSubject().getValue() != null) {

                component.setText(otherModel.getSubject().getValue().toString());

            } else {
                component.setText("");
            }
        }

        component.updateUI();
        component.transferFocus();
    }

    /**
     * Reads one column of the selected row by key with a prepared statement; null when no row
     * exists or the query fails, and the jData is closed in every case.
     */
    private Object getKeyValue(AutoSearchIdNameRow selectedObject, String propertyName, ObjectDataKey table, boolean integer) {
        jData sql = new jData();
        try {
            String query = "select " + propertyName + " from " + table.getTable() + " where " + table.getKey() + " = ?";
            Object[] params = {selectedObject.getId()};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs == null || !rs.first()) {
                return null;
            }

            if (integer) {
                return rs.getInt(propertyName);
            }
            return rs.getString(propertyName);
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return null;
        } finally {
            sql.close();
        }
    }

    @Override
    public String getTableProfile() {
        // One fixed profile for every multi-table search, whatever tables are searched.
        return "autosearchidnamerow";
    }

    private ObjectDataKey[] getTablesToSearch() {

        return classInstancesToSearch;
    }

    /**
     * Writes a display value into the row's field "extrafield" plus the index by reflection; a
     * failure is logged and the value dropped.
     */
    private void set(AutoSearchIdNameRow autoSearchIdNameRow, int field, String value) {
        try {
            Field declaredField = autoSearchIdNameRow.getClass().getDeclaredField("extrafield" + field);
            declaredField.setAccessible(true);
            declaredField.set(autoSearchIdNameRow, value);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
            Logger.getLogger(MultipleTableAutoSearchValueHolder.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Both owner accessors throw UnsupportedOperationException, so this searcher cannot hold an
     * owner object.
     */
    @Override
    public ObjectData getS() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setS(ObjectData s) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
