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

    /**
     * Forgets every registration and registers the editors for the editor contexts this package
     * names; other cells use the tables' own default editors.
     */
    public static synchronized void initDefaultEditor() {
        FACTORIES.clear();
        registerEditor(String.class, FileNameCellEditor::new, FileNameCellEditor.CONTEXT);
        registerEditor(String.class, FolderNameCellEditor::new, FolderNameCellEditor.CONTEXT);
        registerEditor(String.class, IPAddressCellEditor::new, IPAddressCellEditor.CONTEXT);
        registerEditor(String.class, MultilineStringCellEditor::new, MultilineStringCellEditor.CONTEXT);
        registerEditor(char[].class, PasswordCellEditor::new, PasswordCellEditor.CONTEXT);
        registerEditor(Boolean.class, BooleanCheckBoxCellEditor::new, BooleanCheckBoxCellEditor.CONTEXT);
        registerEditor(Integer.class, SpinnerCellEditor::new, SpinnerCellEditor.CONTEXT);
        registerEditor(java.util.Calendar.class, MonthCellEditor::new, MonthCellEditor.CONTEXT);
        registerEditor(java.util.Calendar.class, DateCellEditor::new, DateCellEditor.DATETIME_CONTEXT);
        registerEditor(java.util.Calendar.class, DateCellEditor::new);
        registerEditor(java.util.Date.class, DateCellEditor::new);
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
