/*
 * Multimap whose per-key collections are ArrayLists, plus a helper that groups a list by a
 * computed key.
 */
package com.garrevex.core.util.maps;

import java.util.ArrayList;
import java.util.List;

public class ListMap<T, U> extends CollectionsMap<T, U, List<U>> {

    @Override
    public List<U> createCollection() {
        return new ArrayList<>();
    }
    
    /**
     * Each element goes under the key the mapper gives it, in source order. For source [1, 2, 3]
     * keyed by parity, the result is {odd: [1, 3], even: [2]}.
     */
    public static <T, U> ListMap<T, U> map(List<U> source, Mapper<T, U> mapper) {
        ListMap<T, U> setMap = new ListMap<>();
        source.stream().forEach(u -> setMap.add(mapper.map(u), u));
        return setMap;
    }
}
