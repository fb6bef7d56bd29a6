/*
 * Lists the four condition singletons (AND, OR, AND NOT and OR NOT) and looks them up by stored id
 * or hands them out as an array, both in declaration order.
 */
package com.garrevex.gui.sqlselection.condition;

import com.garrevex.gui.sqlselection.condition.types.And;
import com.garrevex.gui.sqlselection.condition.types.AndNot;
import com.garrevex.gui.sqlselection.condition.types.Or;
import com.garrevex.gui.sqlselection.condition.types.OrNot;

import java.util.ArrayList;
import java.util.List;

public enum ConditionTypes {

    AND(And.getInstance()),
    OR(Or.getInstance()),
    ANDNOT(AndNot.getInstance()),
    ORNOT(OrNot.getInstance());
    private final ConditionType type;

    /**
     * Finds the condition for the id
     *
     * @param condition the condition to find
     * @return null if not found
     */
    public static ConditionType find(String condition) {
        // Ids are compared case-sensitively, so "and" finds nothing, and a null id returns null
        // because equals(null) is false.
        for (ConditionTypes c : values()) {
            if (c.getType().getId().equals(condition)) {
                return c.getType();
            }
        }

        return null;
    }

    /**
     * The array keeps declaration order, so AND comes first and ORNOT last.
     */
    public static ConditionType[] implementationValues() {
        List<ConditionType> types = new ArrayList<>();

        for (ConditionTypes value : ConditionTypes.values()) {
            types.add(value.getType());
        }

        return types.toArray(new ConditionType[types.size()]);
    }

    private ConditionTypes(ConditionType type) {
        this.type = type;
    }

    public ConditionType getType() {
        return type;
    }
}
