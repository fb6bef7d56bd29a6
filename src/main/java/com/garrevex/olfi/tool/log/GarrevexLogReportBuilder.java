/*
 * Loads log entries for one target table, optionally narrowed to a target id and a code, and turns
 * them into report rows shown in a GarrevexTable. getRowsForReport builds a SQL where clause and
 * fetches the entries through DBService. It then drops entries that match on every compared field,
 * copies each entry's bean properties into a GarrevexLogReportRow, and fills the translated
 * columns through GarrevexLogTranslator. The createReport overloads gather rows for one or several
 * ids and pass them to the list overload, which sets up the shared column recipe and builds the
 * table.
 */
package com.garrevex.olfi.tool.log;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.tool.log.translators.GarrevexLogTranslator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 *
 * Sets up GarrevexTable instances.
 */
public class GarrevexLogReportBuilder {

    /**
     * Removes entries that are equal in all seven compared fields by passing the list through a
     * TreeSet and writing the set back into the same list. The caller's list is therefore changed
     * in place and ends up sorted by the comparator, not in its earlier order.
     */
    private static void removeDuplicates(List<ziriuslogObject> l) {
        Set<ziriuslogObject> set = new TreeSet<>(new Comparator<ziriuslogObject>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(ziriuslogObject o1, ziriuslogObject o2) {
                int compareTo = 0;
                // Fields are compared in this order and the first unequal pair decides; for
                // example, two entries with the same table and id but types "A" and "B" return a
                // negative value at the third pair.
                Pair<Comparable, Comparable>[] valuesToComapare = new Pair[]{
                    new Pair(o1.getTargettable(), o2.getTargettable()),
                    new Pair(o1.getTargetid(), o2.getTargetid()),
                    new Pair(o1.getType(), o2.getType()),
                    new Pair(o1.getCode(), o2.getCode()),
                    new Pair(o1.getDatetime(), o2.getDatetime()),
                    new Pair(o1.getMessage(), o2.getMessage()),
                    new Pair(o1.getUserid(), o2.getUserid())
                };
                for (Pair<Comparable, Comparable> p : valuesToComapare) {
                    Comparable v1 = p.getFirst();
                    Comparable v2 = p.getSecond();
                    // A null sorts before any non-null value, and two nulls count as equal, so the
                    // loop moves on to the next pair.
                    if (v1 == null) {
                        if (v2 != null) {
                            compareTo = -1;
                        }
                    } else if (v2 == null) {
                        compareTo = 1;
                    } else {
                        compareTo = v1.compareTo(v2);
                    }
                    if (compareTo != 0) {
                        return compareTo;
                    }
                }

                return compareTo;
            }
        });
        // When several entries compare equal, the set keeps the first one added and ignores the
        // rest.
        set.addAll(l);
        l.clear();
        l.addAll(set);

    }

    // Doubles single quotes so the value can be placed inside an SQL string literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static List<GarrevexLogReportRow> getRowsForReport(String targetTable, String targetId) {
        return getRowsForReport(targetTable, targetId, null);
    }

    /**
     * A null or empty targetId or code adds no condition, so targetTable is the only filter that
     * is always applied; each value is passed through escape before it is quoted into the clause.
     */
    public static List<GarrevexLogReportRow> getRowsForReport(String targetTable, String targetId, String code) {
        ArrayList<GarrevexLogReportRow> rows = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        where.append("targetTable = '").append(escape(targetTable)).append("'");
        if (targetId != null && !targetId.isEmpty()) {
            where.append(" and targetId = '").append(escape(targetId)).append("'");
        }
        if (code != null && !code.isEmpty()) {
            where.append(" and code = '").append(escape(code)).append("'");
        }
        DBService<ziriuslogObject> dbService = new DBService<ziriuslogObject>(ziriuslogObject.class);
        dbService.addPersistentWhere(where.toString());
        dbService.setOrderBy("datetime");
        // The query orders by datetime, but removeDuplicates then re-sorts the list by table, id,
        // type and code before datetime.
        List<ziriuslogObject> result = dbService.getResult();
        removeDuplicates(result);

        rows.ensureCapacity(result.size());
        for (ziriuslogObject l : result) {
            GarrevexLogReportRow garrevexLogReportRow = new GarrevexLogReportRow();
            try {
                // If copying fails, the error is logged and the row is still added, holding
                // whatever properties were set.
                BeanUtils.copyProperties(garrevexLogReportRow, l);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(GarrevexLogReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(GarrevexLogReportBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Built from the copied values; for example, user id 42 gives "42 - " followed by the
            // user name, or "null" when the name is unset.
            garrevexLogReportRow.setUserIdAndName(garrevexLogReportRow.getUserid() + " - " + garrevexLogReportRow.getUsername());
            // Every row comes from the queried table, so the argument rather than the row's own
            // table value is passed to each translator.
            garrevexLogReportRow.setTranslatedTable(GarrevexLogTranslator.translateTable(targetTable));
            garrevexLogReportRow.setTranslatedCode(GarrevexLogTranslator.translateCode(targetTable, garrevexLogReportRow.getCode()));
            garrevexLogReportRow.setTranslatedType(GarrevexLogTranslator.translateType(targetTable, garrevexLogReportRow.getCode(), garrevexLogReportRow.getType()));
            garrevexLogReportRow.setTranslatedMessage(GarrevexLogTranslator.translateMessage(targetTable, garrevexLogReportRow.getCode(), garrevexLogReportRow.getType(), garrevexLogReportRow.getMessage()));
            rows.add(garrevexLogReportRow);
        }
        return rows;
    }

    public static GarrevexTable createReport(String targetTable, String targetId) {
        return createReport(getRowsForReport(targetTable, targetId));
    }

    public static GarrevexTable createReport(String targetTable, String targetId, String code) {
        return createReport(getRowsForReport(targetTable, targetId, code));
    }

    /**
     * Rows for each id are appended in the order of targetIds. Duplicates are removed only within
     * one id's result, so an id listed twice contributes its rows twice.
     */
    public static GarrevexTable<GarrevexLogReportRow> createReport(String targetTable, List<String> targetIds, String code) {
        List<GarrevexLogReportRow> rows = new ArrayList<>();
        for (String targetId : targetIds) {
            rows.addAll(getRowsForReport(targetTable, targetId, code));
        }
        return createReport(rows);
    }

    /**
     * The recipe name "GarrevexLogReport" is shared by all reports, so column settings persisted
     * under it apply to every log table.
     */
    public static GarrevexTable createReport(List<GarrevexLogReportRow> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("GarrevexLogReport");
        // Five columns are shown in this order, and three of them are also offered in the filter
        // pane.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("userIdAndName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("datetime");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("translatedCode");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("translatedType");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("translatedMessage");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("translatedCode");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("translatedType");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("userIdAndName");

        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new GarrevexLogReportRow());
    }

}
