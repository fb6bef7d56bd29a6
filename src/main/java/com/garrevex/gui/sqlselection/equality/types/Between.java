package com.garrevex.gui.sqlselection.equality.types;

import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;

/**
 * The field must lie between the two values, both included. A missing value (null, or the empty
 * text a cleared text field gives) leaves that end open
 *
 */
public class Between implements EqualityType {

    private static class SingletonHolder {

        private static final Between INSTANCE = new Between();
    }

    public static Between getInstance() {
        return Between.SingletonHolder.INSTANCE;
    }

    private Between() {
    }

    @Override
    public String getId() {
        return "BETWEEN";
    }

    @Override
    public String getName() {
        return "Mellom";
    }

    @Override
    public int getNumberOfParams() {
        return 2;
    }

    @Override
    public boolean isIncludeDefaultValueInWhere() {
        return false;
    }

    @Override
    public String createSql(String tableName, String fieldName, String... values) {
        // At least two values are expected, and any more are ignored. Replacing the array leaves
        // the caller's array unchanged.
        String field = tableName + "." + fieldName;
        // An open end leaves only the other limit.
        values = new String[]{"".equals(values[0]) ? null : values[0], "".equals(values[1]) ? null : values[1]};
        // Example: ("", "10") gives t.f <= '10', and ("5", "10") gives t.f BETWEEN '5' AND '10'
        // with both ends included. With both ends open nothing is added.
        if (values[0] == null && values[1] == null) {
            return null;
        } else if (values[0] == null) {
            return field + " <= " + EqualityTypes.quote(values[1]);
        } else if (values[1] == null) {
            return field + " >= " + EqualityTypes.quote(values[0]);
        }
        return field + " BETWEEN " + EqualityTypes.quote(values[0]) + " AND " + EqualityTypes.quote(values[1]);
    }
}
