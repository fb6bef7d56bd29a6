/*
 * Stand-in for com.obtenex.util.Map from the Windows COM bridge, which no registry serves.
 * A map whose keys are kept in the order of compare(), which each user supplies; entries can also
 * be read by position.
 */
package com.obtenex.util;

import java.util.ArrayList;
import java.util.List;

public abstract class Map {

    public static class Entry {
        private final Object key;
        private Object value;

        Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public abstract int compare(Object o1, Object o2);

    /** Stores the value under the key and returns the value it replaced, or null. */
    public Object put(Object key, Object value) {
        int i = search(key);
        if (i >= 0) {
            Object old = entries.get(i).value;
            entries.get(i).value = value;
            return old;
        }
        entries.add(-i - 1, new Entry(key, value));
        return null;
    }

    public Object get(Object key) {
        int i = search(key);
        return i < 0 ? null : entries.get(i).value;
    }

    public Object removeKey(Object key) {
        int i = search(key);
        return i < 0 ? null : entries.remove(i).value;
    }

    public Entry entryAt(int i) {
        return entries.get(i);
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        entries.clear();
    }

    private int search(Object key) {
        int lo = 0;
        int hi = entries.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int c = compare(entries.get(mid).key, key);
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
