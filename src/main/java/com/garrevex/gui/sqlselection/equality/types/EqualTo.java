/*
 * Builds a SQL equality condition for one value, from a single shared instance, and turns a null
 * value into a null test.
 */
package com.garrevex.gui.sqlselection.equality.types;

import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;

/**
 * The field must equal the value. A null value matches fields that are null
 *
 */
public class EqualTo implements EqualityType {

    private static class SingletonHolder {

        private static final EqualTo INSTANCE = new EqualTo();
    }

    public static EqualTo getInstance() {
        return EqualTo.SingletonHolder.INSTANCE;
    }

    private EqualTo() {
    }

    @Override
    public String getId() {
        return "EQUALTO";
    }

    @Override
    public String getName() {
        return "Lik";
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
        // SQL never treats a comparison with = against NULL as true, so "= NULL" would match no
        // row; IS NULL is what finds the null fields.
        if (values[0] == null) {
            return tableName + "." + fieldName + " IS NULL";
        }
        // Example: table t, field n and value 5 give t.n = quote("5").
        return tableName + "." + fieldName + " = " + EqualityTypes.quote(values[0]);
    }
}
