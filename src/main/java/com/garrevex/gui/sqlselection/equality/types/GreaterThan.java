/*
 * Builds a strict greater-than SQL condition for one value, from a single shared instance.
 */
package com.garrevex.gui.sqlselection.equality.types;

import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;

/**
 * The field must be greater than the value
 *
 */
public class GreaterThan implements EqualityType {

    private static class SingletonHolder {

        private static final GreaterThan INSTANCE = new GreaterThan();
    }

    public static GreaterThan getInstance() {
        return GreaterThan.SingletonHolder.INSTANCE;
    }

    private GreaterThan() {
    }

    @Override
    public String getId() {
        return "GREATERTHAN";
    }

    @Override
    public String getName() {
        return "Større enn";
    }

    @Override
    public int getNumberOfParams() {
        return 1;
    }

    @Override
    public boolean isIncludeDefaultValueInWhere() {
        return false;
    }

    @Override
    public String createSql(String tableName, String fieldName, String... values) {
        // With no value there is nothing to compare, so null comes back instead of a condition, as
        // it does in Contains.
        if (values[0] == null) {
            return null;
        }
        // Strict comparison: value 5 gives t.n > quote("5"), which leaves out rows equal to 5,
        // unlike the >= that Between uses for an open upper end.
        return tableName + "." + fieldName + " > " + EqualityTypes.quote(values[0]);
    }
}
