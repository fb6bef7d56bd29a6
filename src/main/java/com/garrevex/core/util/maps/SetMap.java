package com.garrevex.core.util.maps;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SetMap<T, U> extends CollectionsMap<T, U, Set<U>> {

    @Override
    public Set<U> createCollection() {
        // LinkedHashSet keeps each value once, by equals, in the order it was first added.
        return new LinkedHashSet<>();
    }

    /**
     * Groups the source by mapper key, each value once per key, in source order.
     */
    public static <T, U> SetMap<T, U> map(List<U> source, Mapper<T, U> mapper) {
        SetMap<T, U> setMap = new SetMap<>();
        // A null source throws NullPointerException.
        source.stream().forEach(u -> setMap.add(mapper.map(u), u));
        return setMap;
    }
}
