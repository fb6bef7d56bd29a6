/*
 * Decides which columns autosearch matches for each table and builds the SQL condition that
 * matches them. One shared instance loads SearchColumns.properties once and caches a column list
 * per table name, while a ResourceBundle supplies fixed where conditions per table. Column lists
 * come from property keys of the form table.column, or else from the class's name field and
 * primary key, with id columns sorted first. Static helpers find the name field and test integer
 * fields by reflection over declared fields.
 */
package com.garrevex.dataObjects.autosearch.searchers.database;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

public class SearchColumnsUtil {

    /**
     * INTEGER columns are always prefix-matched; TEXT columns use substring match unless
     * start-with search is on.
     */
    public enum ColumnType {
        INTEGER,
        TEXT
    }


    private static class SingletonHolder {

        public static final SearchColumnsUtil INSTANCE = new SearchColumnsUtil();
    }

    public static SearchColumnsUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only the keys are used, in the form table.column.
     */
    private Properties predefinedColumns;

    /**
     * Keyed by table name only, so two classes on the same table share one entry.
     */
    private HashMap<String, List<SearchColumn>> searchColumns = new HashMap<>();

    /**
     * Loaded at class initialisation; maps a table name to a condition added to every search on
     * that table.
     */
    private static ResourceBundle staticWheres = ResourceBundle.getBundle("resources/autosearch/StaticWhereForAutosearchTable");

    private SearchColumnsUtil() {
        InputStream is = this.getClass().getResourceAsStream("/resources/autosearch/SearchColumns.properties");
        predefinedColumns = new Properties();
        try {
            predefinedColumns.load(is);
        } catch (IOException ex) {
            // A failed load is reported and the properties stay empty, so each table falls back to
            // its name field and key.
            AlertHandler.showError("Autosearch", "Autosearch could not load SearchColumns.properties!");
        }
    }

    /**
     * Synchronized because it fills the shared cache; callers receive the cached list itself, so
     * changing it changes later searches.
     */
    public synchronized List<SearchColumn> getSearchFields(ObjectDataKey classInstance) {
        String primaryKey = classInstance.getKey();
        String tableName = classInstance.getTable();

        if (!searchColumns.containsKey(tableName)) {
            List<SearchColumn> columns = new ArrayList();

            // Gå gjennom predefinedcolumn og se om vi har noen med tablename som start
            for (Object o : predefinedColumns.keySet()) {
                String key = (String) o;

                // E.g. key "kunde.navn" for table "kunde" gives column "navn"; Properties key
                // order is unspecified.
                if (key.startsWith(tableName + ".")) {
                    String s = key.substring(tableName.length() + 1);
                    columns.add(new SearchColumn(s, isKeyInteger(classInstance, s) ? ColumnType.INTEGER : ColumnType.TEXT));
                }
            }

            // Without configured columns: the name field when the class has one, then the primary
            // key.
            if (columns.isEmpty()) {

                // Gå gjennom alle feltene i klassen og se om vi har et felt som slutter på navn.
                // Hvis det ikke fins så må vi finne et attributt som slutter med "[Tabellenavn]"Navn"
                try {
                    String s = getNameField(classInstance);
                    columns.add(new SearchColumn(s, isKeyInteger(classInstance, s) ? ColumnType.INTEGER : ColumnType.TEXT));
                } catch (NotFoundException ex) {
                    System.err.println("No name field found for " + tableName);
                }

                columns.add(new SearchColumn(primaryKey, isKeyInteger(classInstance, primaryKey) ? ColumnType.INTEGER : ColumnType.TEXT));
            }

            // Cached before sorting; the same list object is sorted next, so the cached entry ends
            // up sorted.
            searchColumns.put(tableName, columns);

            // Names ending in "id" go first and the stable sort keeps the rest in place, e.g.
            // [navn, kundeid] becomes [kundeid, navn].
            Collections.sort(columns, new Comparator<SearchColumn>() {
                @Override
                public int compare(SearchColumn o1, SearchColumn o2) {
                    if (o1.getName().toLowerCase().endsWith("id")) {
                        if (o2.getName().toLowerCase().endsWith("id")) {
                            return 0;
                        }
                        return -1;
                    }

                    if (o2.getName().toLowerCase().endsWith("id")) {
                        return 1;
                    }

                    return 0;

                }
            }
            );
        }

        return searchColumns.get(tableName);

    }

    public String buildSearchQuery(String text, String table, List<SearchColumn> columnsToSearch) {
        StringBuilder builder = new StringBuilder(100);

        // Escape the search text before putting it into the string literal
        String escapedText = text == null ? null : text.replace("\\", "\\\\").replace("'", "''");

        // Starting with 1=0 lets each column add " OR " the same way, and an empty column list
        // yields a condition matching nothing.
        builder.append(" (1=0");

        for (SearchColumn column : columnsToSearch) {
            builder.append(" OR ");
            builder.append(table).append(".").append(column.getName());

            // For text "ab", table "kunde" and substring search: TEXT navn gives kunde.navn LIKE
            // '%ab%', INTEGER kundeid gives kunde.kundeid LIKE 'ab%'.
            if (column.getColumnType() == ColumnType.TEXT && !SearchOptionsController.isStartWithSearch()) {
                builder.append(" LIKE '%").append(escapedText).append("%'");
            } else {
                builder.append(" LIKE '").append(escapedText).append("%'");
            }

        }

        builder.append(") ");

        String additionalWheresForTable = getAdditionalWheresForTable(table);

        if (additionalWheresForTable != null) {
            // The static condition follows the closing parenthesis, joined by AND.
            builder.append(" AND ").append(additionalWheresForTable);
        }

        return builder.toString();
    }

    /**
     * Chooses among declared fields ending in "navn", ignoring case: a field named navn wins and
     * gives "NAVN"; else table name plus navn, e.g. kundeNavn in table kunde gives "KUNDENAVN";
     * else NotFoundException.
     */
    public static String getNameField(ObjectDataKey classInstance) throws NotFoundException {
        List<String> possibleNameFields = new ArrayList();
        for (Field f : classInstance.getClass().getDeclaredFields()) {
            if (f.getName().toLowerCase().endsWith("navn")) {
                possibleNameFields.add(f.getName().toLowerCase());
            }
        }

        if (possibleNameFields.contains("navn")) {
            return "NAVN";
        }

        if (possibleNameFields.contains(classInstance.getTable() + "navn")) {
            return (classInstance.getTable() + "navn").toUpperCase();
        }

        throw new NotFoundException();
    }

    /**
     * True only for a field declared on the class itself with exactly this name, case included,
     * typed int or Integer; inherited or unknown names give false.
     */
    public static boolean isKeyInteger(ObjectDataKey classInstance, String key) {

        for (Field f : classInstance.getClass().getDeclaredFields()) {
            String fieldName = f.getName();
            if (fieldName.equals(key)) {
                if (f.getType().equals(int.class)) {
                    return true;
                } else if (f.getType().equals(Integer.class)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    public static String getAdditionalWheresForTable(String table) {
        if (!staticWheres.containsKey(table)) {
            return null;
        }
        
        return staticWheres.getString(table);

    }

    public Properties getPredefinedColumns() {
        return predefinedColumns;
    }

    /**
     * Inner class, so each column keeps a reference to the shared instance; name and type are
     * final.
     */
    public class SearchColumn {

        private final String name;
        private final ColumnType columnType;

        public SearchColumn(String name, ColumnType columnType) {
            this.name = name;
            this.columnType = columnType;
        }

        public ColumnType getColumnType() {
            return columnType;
        }

        public String getName() {
            return name;
        }
    }

}
