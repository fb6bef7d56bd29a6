package com.garrevex.gui.sqlselection.condition.types;

import com.garrevex.gui.sqlselection.condition.ConditionType;

/**
 * This condition means that either of the OR NOT conditions has to match. If selection is A,B,C then A OR NOT B OR C must match
 *
 */
public class OrNot implements ConditionType {

    private static class SingletonHolder {

        private static final OrNot INSTANCE = new OrNot();
    }

    public static OrNot getInstance() {
        return OrNot.SingletonHolder.INSTANCE;
    }

    private OrNot() {
    }

    /**
     * The id contains a space and is matched exactly by ConditionTypes.find. Changing it breaks
     * selections already stored.
     */
    @Override
    public String getId() {
        return "OR NOT";
    }

    @Override
    public String getName() {
        return "Eller ikke";
    }

    /**
     * Only the clause that follows is negated: "A\r\nOR NOT B" needs A, or B not matching.
     */
    @Override
    public String createSql() {
        return "OR NOT";
    }
}
