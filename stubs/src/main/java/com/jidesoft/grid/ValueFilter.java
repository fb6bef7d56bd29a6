/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The filter an auto-filter header or a filter pane sets on a column: it keeps the rows whose value
 * is one of the chosen values. Its text form lets table preferences save and restore it.
 */
package com.jidesoft.grid;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

final class ValueFilter extends AbstractFilter {

    private final Set<String> values = new LinkedHashSet<>();

    ValueFilter(Set<String> values) {
        super("values");
        this.values.addAll(values);
    }

    static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    Set<String> getValues() {
        return values;
    }

    @Override
    public boolean isValueFiltered(Object value) {
        return !values.contains(text(value));
    }

    /** The values, separated by a character that cell text seldom holds. */
    String encode() {
        return String.join("\u001f", values);
    }

    static ValueFilter decode(String text) {
        Set<String> v = new LinkedHashSet<>();
        for (String s : text.split("\u001f", -1)) {
            v.add(s);
        }
        return new ValueFilter(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueFilter && ((ValueFilter) o).values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values);
    }
}
