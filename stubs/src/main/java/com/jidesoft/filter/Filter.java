/*
 * Stand-in for com.jidesoft.filter.Filter from JIDE's commercial components, which no registry
 * serves. Decides whether a value is filtered out.
 */
package com.jidesoft.filter;

public interface Filter<T> {

    /** True when the value is to be hidden. */
    boolean isValueFiltered(T value);
}
