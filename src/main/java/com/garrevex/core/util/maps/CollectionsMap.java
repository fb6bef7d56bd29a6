/*
 * Maps each key to a collection of values, keeping keys in insertion order. The concrete
 * collection type comes from createCollection in subclasses. get creates and stores an empty
 * collection for a missing key, and add and addAll go through it. removeValue and contains read
 * without creating anything.
 */
package com.garrevex.core.util.maps;

import java.util.Collection;
import java.util.LinkedHashMap;

public abstract class CollectionsMap<T, U, Z extends Collection<U>> extends LinkedHashMap<T, Z> {

    @Override
    public Z get(Object key) {
        // A lookup of a missing key inserts an empty collection under it, so containsKey and size
        // change even on reads.
        Z get = super.get(key);
        if (get == null) {
            get = createCollection();
            put((T) key, get);
        }
        return get;
    }

    public boolean removeValue(T key, U value) {
        // Uses super.get so removing from an absent key adds no entry.
        Z get = super.get(key);
        if (get != null) {
            return get.remove(value);
        } else {
            return false;
        }
    }

    public boolean add(T key, U value) {
        return get(key).add(value);
    }

    public boolean addAll(T key, Collection<U> value) {
        return get(key).addAll(value);
    }

    public boolean contains(T key, U value) {
        Z get = super.get(key);
        if (get != null) {
            return get.contains(value);
        } else {
            return false;
        }
    }

    public abstract Z createCollection();

    /**
     * Merges every key's values into a fresh collection in key insertion order. For lists,
     * duplicates across keys are kept.
     */
    public Z getAllValues() {
        Z z = createCollection();
        Collection<Z> values = values();
        for (Z keyValues : values) {
            z.addAll(keyValues);
        }
        return z;
    }

}
