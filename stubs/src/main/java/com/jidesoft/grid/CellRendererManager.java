/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The registry of cell renderers by value type and editor context that JideTable consults.
 */
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

public final class CellRendererManager {

    private static final Map<Class<?>, Map<EditorContext, TableCellRenderer>> RENDERERS = new HashMap<>();

    private CellRendererManager() {
    }

    public static synchronized void registerRenderer(Class<?> type, TableCellRenderer renderer, EditorContext context) {
        RENDERERS.computeIfAbsent(type, k -> new HashMap<>()).put(context, renderer);
    }

    public static void registerRenderer(Class<?> type, TableCellRenderer renderer) {
        registerRenderer(type, renderer, null);
    }

    /**
     * Forgets every registration and registers the renderers for the editor contexts this package
     * names; other cells use the tables' own default renderers.
     */
    public static synchronized void initDefaultRenderer() {
        RENDERERS.clear();
        registerRenderer(String.class, new MultilineStringCellRenderer(), MultilineStringCellEditor.CONTEXT);
        registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer(), BooleanCheckBoxCellRenderer.CONTEXT);
        registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer(), BooleanCheckBoxCellEditor.CONTEXT);
    }

    /**
     * The renderer registered for the type (or its nearest supertype) under the context; a
     * context with nothing registered falls back to the default context. Null when none fits.
     */
    public static synchronized TableCellRenderer getRenderer(Class<?> type, EditorContext context) {
        return TypeLookup.find(RENDERERS, type, context);
    }
}
