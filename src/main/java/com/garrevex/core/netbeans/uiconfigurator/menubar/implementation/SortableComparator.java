/*
 * Orders Sortable items by ascending sorting value, with null items last because they count as the
 * largest int. It offers one shared comparator and a helper that returns a sorted copy of a
 * collection.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.implementation;

import com.garrevex.core.netbeans.uiconfigurator.menubar.api.Sortable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortableComparator implements Comparator<Sortable> {

    /**
     * The holder idiom defers creating INSTANCE until the first getInstance call, and class
     * initialization creates it only once.
     */
    private static class SingletonHolder {
        public static final SortableComparator INSTANCE = new SortableComparator();
    }

    public static SortableComparator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public int compare(Sortable o1, Sortable o2) {
        int i1 = o1 != null ? o1.getSortingValue() : Integer.MAX_VALUE;
        int i2 = o2 != null ? o2.getSortingValue() : Integer.MAX_VALUE;
        return i1 < i2 ? -1 : i2 < i1 ? 1 : 0;
    }
    
    public static List<Sortable> asSortedList(Collection<Sortable> c) {
        // The input collection stays unchanged. Collections.sort is stable, so items with equal
        // values keep the iteration order of the source, which has no fixed order for a HashMap
        // key set.
        List<Sortable> list = new ArrayList<>(c);
        Collections.sort(list, SortableComparator.getInstance());
        return list;
    }
}
