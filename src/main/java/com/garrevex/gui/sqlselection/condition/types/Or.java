package com.garrevex.gui.sqlselection.condition.types;

import com.garrevex.gui.sqlselection.condition.ConditionType;

/**
 * This condition means that either of the OR conditions has to match. If selection is A,B,C then A OR B OR C must match
 *
 */
public class Or implements ConditionType {

    private static class SingletonHolder {

        private static final Or INSTANCE = new Or();
    }

    public static Or getInstance() {
        return Or.SingletonHolder.INSTANCE;
    }

    private Or() {
    }

    /**
     * This id is matched exactly by ConditionTypes.find when a selection is loaded, so changing it
     * breaks selections already stored.
     */
    @Override
    public String getId() {
        return "OR";
    }

    @Override
    public String getName() {
        return "Eller";
    }

    /**
     * getWhere places this text between two clauses, after a line break and before a space.
     */
    @Override
    public String createSql() {
        return "OR";
    }
}
