/*
 * Static helpers that read a flat list of PropValueModel entries as a row-major grid whose width
 * is the number of entries in the first entry's group.
 */
package com.garrevex.olfi.modules.prop.ui.grid;

import com.garrevex.olfi.modules.prop.model.PropValueModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridTableUtil {

    public static List<String> deduceColumns(List<PropValueModel> rows) {
        if (rows.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List<String> columns = new ArrayList<>();
        PropValueModel first = rows.get(0);
        int group_id = first.getValue().getGroup_id();
        for (PropValueModel p : rows) {
            // Any entry with the first entry's group id adds its name as a column, wherever it
            // sits in the list.
            if (p.getValue().getGroup_id() == group_id) {
                columns.add(p.getName());
            }
        }
        return columns;
    }

    public static int deduceRows(List<PropValueModel> rows, List<String> columns) {
        if (columns.isEmpty()) {
            return 0;
        }
        // Integer division: 7 entries over 3 columns give 2 rows, and the seventh entry is never
        // reached.
        return rows.size() / columns.size();
    }

    public static PropValueModel getRow(List<PropValueModel> rows, List<String> columns, int tableRow, int column) {
        final int size = columns.size();
        // Row 2, column 1 with 3 columns reads index 2 × 3 + 1 = 7.
        int index = tableRow * size;
        index += column;
        return rows.get(index);
    }
}
