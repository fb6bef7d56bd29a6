/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The registry of cell editor factories by value type and editor context that JideTable consults.
 */
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.CellEditor;

public final class CellEditorManager {

    private static final Map<Class<?>, Map<EditorContext, CellEditorFactory>> FACTORIES = new HashMap<>();

    private CellEditorManager() {
    }

    public static synchronized void registerEditor(Class<?> type, CellEditorFactory factory, EditorContext context) {
        FACTORIES.computeIfAbsent(type, k -> new HashMap<>()).put(context, factory);
    }

    public static void registerEditor(Class<?> type, CellEditorFactory factory) {
        registerEditor(type, factory, null);
    }

    public static synchronized void unregisterEditor(Class<?> type) {
        FACTORIES.remove(type);
    }

    /** Forgets every registration; tables then use their own default editors. */
    public static synchronized void initDefaultEditor() {
        FACTORIES.clear();
    }

    /** A new editor from the factory registered for the type and context, or null when none fits. */
    public static CellEditor getEditor(Class<?> type, EditorContext context) {
        CellEditorFactory factory;
        synchronized (CellEditorManager.class) {
            factory = TypeLookup.find(FACTORIES, type, context);
        }
        return factory == null ? null : factory.create();
    }
}
