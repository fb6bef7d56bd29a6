/*
 * Builds a SQL LIKE condition that matches a field containing one given text anywhere, from a
 * single shared instance.
 */
package com.garrevex.gui.sqlselection.equality.types;

import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;

/**
 * The field must contain the value as text
 *
 */
public class Contains implements EqualityType {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and only once, because
     * class initialisation runs once.
     */
    private static class SingletonHolder {

        private static final Contains INSTANCE = new Contains();
    }

    public static Contains getInstance() {
        return Contains.SingletonHolder.INSTANCE;
    }

    private Contains() {
    }

    @Override
    public String getId() {
        return "CONTAINS";
    }

    @Override
    public String getName() {
        return "Inneholder";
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
        if (values[0] == null) {
            return null;
        }
        // The percent signs are added before quoting, so table t, field n and value ab give t.n
        // LIKE followed by quote("%ab%").
        return tableName + "." + fieldName + " LIKE " + EqualityTypes.quote("%" + values[0] + "%");
    }
}
