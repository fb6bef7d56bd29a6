/*
 * Builds a SQL IN condition that matches a field against any of the given values, each passed
 * through EqualityTypes.quote, from one shared instance.
 */
package com.garrevex.gui.sqlselection.equality.types;

import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;

/**
 * The field must equal one of the values
 *
 */
public class InList implements EqualityType {

    private static class SingletonHolder {

        private static final InList INSTANCE = new InList();
    }

    public static InList getInstance() {
        return InList.SingletonHolder.INSTANCE;
    }

    private InList() {
    }

    @Override
    public String getId() {
        return "INLIST";
    }

    @Override
    public String getName() {
        return "I listen";
    }

    @Override
    public int getNumberOfParams() {
        // Gives -1 where the other types give a fixed 1 or 2; createSql below uses values.length
        // rather than a set count.
        return -1;
    }

    @Override
    public boolean isIncludeDefaultValueInWhere() {
        return false;
    }

    @Override
    public String createSql(String tableName, String fieldName, String... values) {
        StringBuilder sql = new StringBuilder(tableName + "." + fieldName + " IN (");
        // A comma goes before every value except the first: values 1 and 2 give t.n IN
        // (quote("1"), quote("2")), and an empty array gives t.n IN ().
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(EqualityTypes.quote(values[i]));
        }
        return sql.append(")").toString();
    }
}
