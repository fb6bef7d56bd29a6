/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Finds what is registered for a type: the type itself, then its superclasses and interfaces;
 * first under the given context, then under the default (null) context.
 */
package com.jidesoft.grid;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class TypeLookup {

    private TypeLookup() {
    }

    static <V> V find(Map<Class<?>, Map<EditorContext, V>> registry, Class<?> type, EditorContext context) {
        if (type == null) {
            type = Object.class;
        }
        Deque<Class<?>> queue = new ArrayDeque<>();
        Set<Class<?>> seen = new HashSet<>();
        queue.add(type);
        while (!queue.isEmpty()) {
            Class<?> c = queue.poll();
            if (!seen.add(c)) {
                continue;
            }
            Map<EditorContext, V> byContext = registry.get(c);
            if (byContext != null) {
                V v = byContext.get(context);
                if (v != null) {
                    return v;
                }
            }
            if (c.getSuperclass() != null) {
                queue.add(c.getSuperclass());
            }
            for (Class<?> i : c.getInterfaces()) {
                queue.add(i);
            }
        }
        if (context != null) {
            return find(registry, type, null);
        }
        return null;
    }
}
