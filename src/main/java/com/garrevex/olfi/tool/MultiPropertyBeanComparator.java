/*
 * Sorts beans by a list of their properties in priority order. Each append adds a comparator for
 * one named property, and compare runs them as a chain in which the first non-zero result decides.
 * The list is the only state, so append calls must come in the desired priority order, and clear
 * empties the list for reuse.
 */
package com.garrevex.olfi.tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.ComparatorUtils;
import org.apache.commons.collections.comparators.NullComparator;
import org.apache.commons.collections.comparators.ReverseComparator;
import org.apache.commons.lang.StringUtils;

public class MultiPropertyBeanComparator implements Comparator, Serializable {

    private static final long serialVersionUID = -1431852774261001458L;
    private List comparatorList;

    public MultiPropertyBeanComparator() {
        this.comparatorList = new ArrayList();
    }

    /**
     * Without a comparator, the property values go through a NullComparator(false), which places
     * null values before non-null ones. The reverse flag then wraps the result, flipping the whole
     * order, including where nulls fall. For example, append("name").append("age", true) sorts by
     * name and, among equal names, by age from high to low.
     */
    public MultiPropertyBeanComparator append(String property, Comparator comparator, boolean reverse) {
        if (StringUtils.isBlank(property)) {
            throw new IllegalArgumentException("The given property is blank");
        }
        if (comparator == null) {
            comparator = new BeanComparator(property, new NullComparator(false));
        } else {
            comparator = new BeanComparator(property, comparator);
        }
        if (reverse) {
            comparator = new ReverseComparator(comparator);
        }
        this.comparatorList.add(comparator);
        return this;
    }

    public MultiPropertyBeanComparator append(String property, Comparator c) {
        return append(property, c, false);
    }

    public MultiPropertyBeanComparator append(String property) {
        return append(property, null, false);
    }

    public MultiPropertyBeanComparator append(String property, boolean reverse) {
        return append(property, null, reverse);
    }

    public void clear() {
        this.comparatorList.clear();
    }

    @Override
    public boolean equals(Object obj) {
        MultiPropertyBeanComparator comp = (MultiPropertyBeanComparator) obj;
        if (this.comparatorList.size() != comp.comparatorList.size()) {
            return false;
        }
        for (int i = 0; i < this.comparatorList.size(); i++) {
            if (!this.comparatorList.get(i).equals(comp.comparatorList.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return getComparator().compare(o1, o2);
    }

    /**
     * A fresh chained comparator is built from the current list on every compare call, so appends
     * made later take effect on the next comparison.
     */
    private Comparator getComparator() {
        return ComparatorUtils.chainedComparator(this.comparatorList);
    }
}
