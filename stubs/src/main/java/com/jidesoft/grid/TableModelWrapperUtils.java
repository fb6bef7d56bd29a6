/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Follows a chain of table model wrappers to translate row and column indices between the models
 * of the chain.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

public final class TableModelWrapperUtils {

    private TableModelWrapperUtils() {
    }

    private static TableModel inner(TableModel model) {
        if (model instanceof TableModelWrapper) {
            TableModel actual = ((TableModelWrapper) model).getActualModel();
            return actual == model ? null : actual;
        }
        return null;
    }

    /** The innermost model of the chain. */
    public static TableModel getActualTableModel(TableModel model) {
        TableModel m = model;
        for (TableModel next = inner(m); next != null; next = inner(m)) {
            m = next;
        }
        return m;
    }

    /** The first model of the chain that is of the given class, or null. */
    public static TableModel getActualTableModel(TableModel model, Class<?> modelClass) {
        for (TableModel m = model; m != null; m = inner(m)) {
            if (modelClass.isInstance(m)) {
                return m;
            }
        }
        return null;
    }

    private interface Stop {
        boolean at(TableModel m);
    }

    private static int actualRow(TableModel model, int row, Stop stop) {
        for (TableModel m = model; m != null && row >= 0; m = inner(m)) {
            if (stop.at(m)) {
                return row;
            }
            if (m instanceof IndexMapping) {
                row = ((IndexMapping) m).getActualRowAt(row);
            }
        }
        return row;
    }

    private static int actualColumn(TableModel model, int column, Stop stop) {
        for (TableModel m = model; m != null && column >= 0; m = inner(m)) {
            if (stop.at(m)) {
                return column;
            }
            if (m instanceof IndexMapping) {
                column = ((IndexMapping) m).getActualColumnAt(column);
            }
        }
        return column;
    }

    /** The row of the innermost model shown at the row of the model, or -1. */
    public static int getActualRowAt(TableModel model, int row) {
        return actualRow(model, row, m -> false);
    }

    /** The row of the given model of the chain shown at the row of the outer model, or -1. */
    public static int getActualRowAt(TableModel model, int row, TableModel actualModel) {
        return actualRow(model, row, m -> m == actualModel);
    }

    /** The row of the first model of the given class shown at the row of the outer model, or -1. */
    public static int getActualRowAt(TableModel model, int row, Class<?> modelClass) {
        return actualRow(model, row, modelClass::isInstance);
    }

    /** Each row translated to the innermost model; sorted ascending when asked. */
    public static int[] getActualRowsAt(TableModel model, int[] rows, boolean sort) {
        int[] result = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            result[i] = getActualRowAt(model, rows[i]);
        }
        if (sort) {
            Arrays.sort(result);
        }
        return result;
    }

    public static int getActualColumnAt(TableModel model, int column) {
        return actualColumn(model, column, m -> false);
    }

    public static int getActualColumnAt(TableModel model, int column, TableModel actualModel) {
        return actualColumn(model, column, m -> m == actualModel);
    }

    public static int getActualColumnAt(TableModel model, int column, Class<?> modelClass) {
        return actualColumn(model, column, modelClass::isInstance);
    }

    /** The row of the outer model at which the row of the innermost model is shown, or -1. */
    public static int getRowAt(TableModel model, int actualRow) {
        return visualRow(model, null, actualRow);
    }

    /** The row of the outer model at which the row of the given inner model is shown, or -1. */
    public static int getRowAt(TableModel model, TableModel innerModel, int innerRow) {
        return visualRow(model, innerModel, innerRow);
    }

    private static int visualRow(TableModel model, TableModel innerModel, int row) {
        List<TableModel> chain = new ArrayList<>();
        for (TableModel m = model; m != null && m != innerModel; m = inner(m)) {
            chain.add(m);
        }
        for (int i = chain.size() - 1; i >= 0 && row >= 0; i--) {
            if (chain.get(i) instanceof IndexMapping) {
                row = ((IndexMapping) chain.get(i)).getVisualRowAt(row);
            }
        }
        return row;
    }
}
