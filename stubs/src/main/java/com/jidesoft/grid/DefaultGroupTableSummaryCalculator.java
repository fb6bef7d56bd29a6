/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Works out the summary a group row shows for a column from the values of the rows in the group.
 * Summary types: 0 sum, 1 count, 2 minimum, 3 maximum, 4 mean, 7 the value when all rows share
 * it; a negative type shows no summary.
 */
package com.jidesoft.grid;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Collects the values of a group's rows in a list and works out a summary from them on request,
 * with clear emptying the list between groups. Sum and mean add the numbers as BigDecimal, and sum
 * returns the type of the first number found. Minimum and maximum compare only values of the first
 * comparable value's class. Type 7 gives the value every row shares, or null.
 */
public class DefaultGroupTableSummaryCalculator {

    private final List<Object> values = new ArrayList<>();

    public void clear() {
        values.clear();
    }

    /** Takes the value of the row of the group in the column of the grouped model. */
    public void addValue(TableModel tm, Row row, int column, Object o) {
        values.add(o);
    }

    public Object calculateSummary(int type) {
        switch (type) {
            case 0:
                return sum();
            case 1:
                return values.size();
            case 2:
            case 3:
                return extreme(type == 3);
            case 4:
                return mean();
            case 7:
                return common();
            default:
                return null;
        }
    }

    private Object sum() {
        BigDecimal total = BigDecimal.ZERO;
        Class<?> kind = null;
        for (Object v : values) {
            if (v instanceof Number) {
                total = total.add(decimal((Number) v));
                kind = kind == null ? v.getClass() : kind;
            }
        }
        return kind == null ? null : as(total, kind);
    }

    private Object mean() {
        BigDecimal total = BigDecimal.ZERO;
        int n = 0;
        for (Object v : values) {
            if (v instanceof Number) {
                total = total.add(decimal((Number) v));
                n++;
            }
        }
        return n == 0 ? null : total.divide(BigDecimal.valueOf(n), MathContext.DECIMAL64);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Object extreme(boolean max) {
        Object best = null;
        for (Object v : values) {
            if (!(v instanceof Comparable)) {
                continue;
            }
            if (best == null) {
                best = v;
            } else if (best.getClass().isInstance(v)) {
                int c = ((Comparable) v).compareTo(best);
                if (max ? c > 0 : c < 0) {
                    best = v;
                }
            }
        }
        return best;
    }

    private Object common() {
        Object first = values.isEmpty() ? null : values.get(0);
        for (Object v : values) {
            if (first == null ? v != null : !first.equals(v)) {
                return null;
            }
        }
        return first;
    }

    private static BigDecimal decimal(Number n) {
        if (n instanceof BigDecimal) {
            return (BigDecimal) n;
        }
        if (n instanceof Double || n instanceof Float) {
            return BigDecimal.valueOf(n.doubleValue());
        }
        return BigDecimal.valueOf(n.longValue());
    }

    private static Object as(BigDecimal total, Class<?> kind) {
        if (kind == Integer.class) {
            return total.intValue();
        } else if (kind == Long.class) {
            return total.longValue();
        } else if (kind == Double.class) {
            return total.doubleValue();
        } else if (kind == Float.class) {
            return total.floatValue();
        } else if (kind == Short.class) {
            return total.shortValue();
        }
        return total;
    }
}
