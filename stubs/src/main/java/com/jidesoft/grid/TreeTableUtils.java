/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Reads the rows under a tree row.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public final class TreeTableUtils {

    private TreeTableUtils() {
    }

    /**
     * The children of the row, and their children too when recursive. Without includeCollapsed
     * only rows the model shows are listed; without includeLeaves only rows that hold children.
     */
    public static List<Row> getDescendants(TableModel model, Row row, boolean includeCollapsed, boolean recursive, boolean includeLeaves) {
        List<Row> out = new ArrayList<>();
        TreeRows tree = null;
        for (TableModel m = model; m != null; m = m instanceof TableModelWrapper ? ((TableModelWrapper) m).getActualModel() : null) {
            if (m instanceof TreeRows) {
                tree = (TreeRows) m;
                break;
            }
            if (m instanceof TableModelWrapper && ((TableModelWrapper) m).getActualModel() == m) {
                break;
            }
        }
        collect(tree, row, includeCollapsed, recursive, includeLeaves, out);
        return out;
    }

    private static void collect(TreeRows tree, Row row, boolean includeCollapsed, boolean recursive, boolean includeLeaves, List<Row> out) {
        if (!(row instanceof Expandable) || ((Expandable) row).getChildren() == null) {
            return;
        }
        for (Object child : ((Expandable) row).getChildren()) {
            if (!(child instanceof Row)) {
                continue;
            }
            Row r = (Row) child;
            boolean shown = includeCollapsed || tree == null || tree.getRowIndex(r) >= 0;
            boolean leaf = !(r instanceof Expandable) || !((Expandable) r).hasChildren();
            if (shown && (includeLeaves || !leaf)) {
                out.add(r);
            }
            if (recursive) {
                collect(tree, r, includeCollapsed, true, includeLeaves, out);
            }
        }
    }
}
