package com.garrevex.gui.sqlselection.equality;

import com.garrevex.gui.sqlselection.equality.types.Between;
import com.garrevex.gui.sqlselection.equality.types.Contains;
import com.garrevex.gui.sqlselection.equality.types.EqualTo;
import com.garrevex.gui.sqlselection.equality.types.GreaterThan;
import com.garrevex.gui.sqlselection.equality.types.InList;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constant wraps the single instance of one equality type. Declaration order is the order
 * that find searches and implementationValues returns.
 */
public enum EqualityTypes {

    EQUALTO(EqualTo.getInstance()),
    BETWEEN(Between.getInstance()),
    INLIST(InList.getInstance()),
    CONTAINS(Contains.getInstance()),
    GREATERTHAN(GreaterThan.getInstance());

    private final EqualityType type;

    /**
     * Finds the equality type for the id
     *
     * @param equality the id to find
     * @return null if not found
     */
    public static EqualityType find(String equality) {
        for (EqualityTypes e : values()) {
            // The first matching id wins, so ids must be unique. A null or unknown id gives null.
            if (e.getType().getId().equals(equality)) {
                return e.getType();
            }
        }
        return null;
    }

    public static EqualityType[] implementationValues() {
        List<EqualityType> types = new ArrayList<>();
        for (EqualityTypes value : EqualityTypes.values()) {
            types.add(value.getType());
        }
        return types.toArray(new EqualityType[types.size()]);
    }

    private EqualityTypes(EqualityType type) {
        this.type = type;
    }

    public EqualityType getType() {
        return type;
    }

    /**
     * Quotes a value for use in a where statement; a quote in the value is doubled and a backslash
     * escaped, so the value cannot end the string literal
     *
     * @param value the value to quote
     * @return the quoted value, NULL for null
     */
    public static String quote(String value) {
        if (value == null) {
            return "NULL";
        }
        // Backslashes are doubled for databases that read them as escapes inside literals. For
        // example, it's becomes 'it''s'.
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
