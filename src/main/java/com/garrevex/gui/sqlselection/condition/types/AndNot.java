package com.garrevex.gui.sqlselection.condition.types;

import com.garrevex.gui.sqlselection.condition.ConditionType;

/**
 * This condition means that all AND NOT conditions has to not match. If selection is A,B,C then A AND NOT B AND C must match
 *
 */
public class AndNot implements ConditionType {

    private static class SingletonHolder {

        private static final AndNot INSTANCE = new AndNot();
    }

    public static AndNot getInstance() {
        return AndNot.SingletonHolder.INSTANCE;
    }

    private AndNot() {
    }

    /**
     * The id contains a space and is matched exactly by ConditionTypes.find. Changing it breaks
     * selections already stored.
     */
    @Override
    public String getId() {
        return "AND NOT";
    }

    @Override
    public String getName() {
        return "Og ikke";
    }

    /**
     * Only the clause that follows is negated: "A\r\nAND NOT B" needs A and not B.
     */
    @Override
    public String createSql() {
        return "AND NOT";
    }
}
