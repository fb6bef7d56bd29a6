/*
 * Stand-in for com.obtenex.util.SortedVector from the Windows COM bridge, which no registry serves.
 * A vector kept in the order of compare(), which each user supplies.
 */
package com.obtenex.util;

import java.util.Vector;

public abstract class SortedVector {

    private final Vector<Object> items = new Vector<>();

    public abstract int compare(Object o1, Object o2);

    /** Inserts the element at its sorted place; an equal element already present is kept. */
    public void add(Object o) {
        int i = search(o);
        if (i < 0) {
            items.insertElementAt(o, -i - 1);
        }
    }

    /** The element comparing equal to o, or null. */
    public Object findEqual(Object o) {
        int i = search(o);
        return i < 0 ? null : items.elementAt(i);
    }

    public int size() {
        return items.size();
    }

    public Object elementAt(int i) {
        return items.elementAt(i);
    }

    private int search(Object o) {
        int lo = 0;
        int hi = items.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int c = compare(items.elementAt(mid), o);
            if (c < 0) {
                lo = mid + 1;
            } else if (c > 0) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -lo - 1;
    }
}
