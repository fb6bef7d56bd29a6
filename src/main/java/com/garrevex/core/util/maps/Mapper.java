/*
 * Single-method interface that computes a key from an element, used by ListMap.map for grouping.
 */
package com.garrevex.core.util.maps;

public interface Mapper<T, U> {
    T map(U element);
}
