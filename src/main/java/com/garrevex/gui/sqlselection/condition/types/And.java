package com.garrevex.gui.sqlselection.condition.types;

import com.garrevex.gui.sqlselection.condition.ConditionType;

/**
 * This condition means that all AND conditions has to match. If selection is A,B,C then A AND B AND C must match
 *
 */
public class And implements ConditionType {

    private static class SingletonHolder {

        private static final And INSTANCE = new And();
    }

    public static And getInstance() {
        return And.SingletonHolder.INSTANCE;
    }

    private And() {
    }

    /**
     * This id is matched exactly by ConditionTypes.find when a selection is loaded, so changing it
     * breaks selections already stored.
     */
    @Override
    public String getId() {
        return "AND";
    }

    @Override
    public String getName() {
        return "Og";
    }

    /**
     * getWhere places this text between two clauses, after a line break and before a space.
     */
    @Override
    public String createSql() {
        return "AND";
    }
}
