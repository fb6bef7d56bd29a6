/*
 * Loads the log entries for one target table, optionally narrowed to one record id, and drops
 * exact duplicates. Each entry then becomes a GarrevexLogReportRow with its user, code, type and
 * message text filled in. createReport(String, String) chains getRowsForReport into
 * createReport(List), which lays the rows out in a table whose column keys are the row's property
 * names. Translation goes through GarrevexLogTranslator, keyed on the table name the caller passed
 * in rather than on each entry's own table.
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

public class GarrevexLogReportBuilder {

    /**
     * Rewrites the list in place so it holds one entry per distinct combination of the seven
     * compared fields; when several entries match, TreeSet keeps the first one added. Afterwards
     * the list follows the comparator's order (table, then id, type, code, datetime, message and
     * user), not the order it arrived in.
     */
    private static void removeDuplicates(List<ziriuslogObject> logs) {
        Set<ziriuslogObject> set = new TreeSet<>(new Comparator<ziriuslogObject>() {

            @Override
            public int compare(ziriuslogObject o1, ziriuslogObject o2) {
                int result = 0;
                Pair<Comparable, Comparable>[] valuesToComapare = new Pair[]{
                    new Pair<Comparable, Comparable>(o1.getTargettable(), o2.getTargettable()),
                    new Pair<Comparable, Comparable>(o1.getTargetid(), o2.getTargetid()),
                    new Pair<Comparable, Comparable>(o1.getType(), o2.getType()),
                    new Pair<Comparable, Comparable>(o1.getCode(), o2.getCode()),
                    new Pair<Comparable, Comparable>(o1.getDatetime(), o2.getDatetime()),
                    new Pair<Comparable, Comparable>(o1.getMessage(), o2.getMessage()),
                    new Pair<Comparable, Comparable>(o1.getUserid(), o2.getUserid()),};
                for (Pair<Comparable, Comparable> p : valuesToComapare) {
                    Comparable v1 = p.getFirst();
                    Comparable v2 = p.getSecond();
                    // Null sorts before any non-null value and two nulls count as equal, so a
                    // missing field never throws and still takes part in the match.
                    result = v1 == null ?
                            v2 != null ?
                                -1 :
                                0 :
                            v2 == null ?
                                1 :
                                v1.compareTo(v2);
                    if (result != 0) {
                        return result;
                    }
                }
                // Reaching here means all seven fields compared equal (result is 0), which TreeSet
                // treats as a duplicate.
                return result;
            }
        });
        set.addAll(logs);
        logs.clear();
        logs.addAll(set);
    }

    public static List<GarrevexLogReportRow> getRowsForReport(String targetTable, String targetId) {
        ArrayList<GarrevexLogReportRow> rows = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        // Single quotes are doubled so the values stay inside the SQL string literals
        where.append("targetTable = '")
                .append(targetTable == null ? null : targetTable.replace("'", "''"))
                .append("'");
        // A null or empty id filters on the table alone, which returns the log of every record in
        // it.
        if (targetId != null && !targetId.isEmpty()) {
            where.append(" and targetId = '")
                    .append(targetId.replace("'", "''"))
                    .append("'");
        }
        DBService<ziriuslogObject> dbService = new DBService<>(ziriuslogObject.class);
        dbService.addPersistentWhere(where.toString());
        dbService.setOrderBy("datetime");
        List<ziriuslogObject> result = dbService.getResult();
        removeDuplicates(result);
        rows.ensureCapacity(result.size());
        for (ziriuslogObject log : result) {
            GarrevexLogReportRow garrevexLogReportRow = new GarrevexLogReportRow();
            try {
                // Copies each same-named readable property of the log entry onto the row; if the
                // copy throws, the error is logged and the row is still filled in and added with
                // whatever was copied.
                BeanUtils.copyProperties(garrevexLogReportRow, log);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(GarrevexLogReportBuilder.class.getName())
                        .log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(GarrevexLogReportBuilder.class.getName())
                        .log(Level.SEVERE, null, ex);
            }
            // Example: userid 42 and username admin give "42 - admin"; a missing name shows as the
            // text null.
            garrevexLogReportRow.setUserIdAndName(garrevexLogReportRow.getUserid() + " - " + garrevexLogReportRow.getUsername());
            // Every row is translated with the caller's targetTable, so the table, code, type and
            // message lookups do not depend on each entry's own table value.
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

    /**
     * Column keys must match bean property names of GarrevexLogReportRow; the recipe name keys the
     * stored table settings.
     */
    public static GarrevexTable createReport(List<GarrevexLogReportRow> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("GarrevexLogReport");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("userIdAndName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("datetime");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("translatedCode");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("translatedType");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("translatedMessage");
        // The filter pane offers only code, type and user, in that order; datetime and message are
        // shown in the table but cannot be filtered there.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("translatedCode");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("translatedType");
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("userIdAndName");
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new GarrevexLogReportRow());
    }
}
