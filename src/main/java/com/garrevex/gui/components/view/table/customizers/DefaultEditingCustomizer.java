/*
 * Adds bulk-edit entries to a table's popup menu. For the clicked editable cell, and in a submenu
 * for each editable column of that row, it looks for a setter on the first selected row whose
 * translated name matches the column header. An EditColumnAction shows that column's cell editor
 * in an input dialog, preset with the template's getter value. On OK it calls the setter with the
 * new value on every captured row.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/**
 * Default popup menues for single column edit and group edit.
 */
public class DefaultEditingCustomizer implements TablePopupMenuCustomizer {

    private final TableTab tableTab;

    public DefaultEditingCustomizer(TableTab tableTab) {
        this.tableTab = tableTab;
    }

    public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
        // Copied so each action keeps the rows selected when the menu opened, even if the
        // selection changes later.
        List selectedObjects = new ArrayList(tableTab.getSelectedObjects());
        boolean clickingEditable = false;
        if(selectedObjects.size() > 0) {
            // The first selected row is the template: its class decides which setters are found
            // and its value seeds the editor. Invoking that setter on a row of another class
            // throws, and that is only logged.
            Object template = selectedObjects.get(0);
    
            if(table.isCellEditable(clickingRow, clickingColumn)) {
                String name = table.getColumnName(clickingColumn);
                String propertyName = findPropertyName(template, tableTab.getConfigId(), name);
                if(propertyName != null) {
                    clickingEditable = true;
                    popup.add(new EditColumnAction(name, propertyName, table, clickingRow, clickingColumn, selectedObjects, template));
                }
            }
            // The label changes when the clicked column already has its own top-level entry.
            JMenu subMenu = new JMenu(clickingEditable ? "Endre andre merkede rader" : "Endre merkede rader");
            
            // The clicked column is scanned again, so when it is editable it also appears inside
            // the submenu.
            for (int i = 0; i < table.getColumnCount(); i++) {
                if(table.isCellEditable(clickingRow, i)) {
                    String name = table.getColumnName(i);
                    String propertyName = findPropertyName(template, tableTab.getConfigId(), name);
                    if(propertyName != null) {
                        subMenu.add(new EditColumnAction(name, propertyName, table, clickingRow, i, selectedObjects, template));
                    }
                }
            }
            // The submenu is added only if it offers more than the clicked column. Clicked column
            // editable plus one other gives 2 > 1, so it shows; the clicked column alone gives 1 >
            // 1, which is false.
            if(subMenu.getMenuComponentCount() > (clickingEditable ? 1 : 0)) {
                popup.add(subMenu);
            }
        }
    }

    /**
     * Strips "set" from each public method name, inherited ones included, translates the rest via
     * TableProperties for the config id, and returns the first translation equal to the header,
     * ignoring case. For example, setPrice gives "Price". Returns null if none matches; getMethods
     * has no fixed order, so which of several matches wins is not defined.
     */
    private String findPropertyName(Object template, String configId, String name) {
        TableProperties tableProperties = ConfigManager.getTableProperties();
        Method[] methods = template.getClass().getMethods();
        for (Method m : methods) {
            String methodName = m.getName();
            if(methodName.startsWith("set")) {
                methodName = methodName.substring(3);
                String translatedName = tableProperties.getTranslatedName(configId, methodName);
                if(translatedName.equalsIgnoreCase(name)) {
                    return methodName;
                }
            }
        }

        return null;
    }

    class EditColumnAction extends AbstractAction {

        private final String propertyName;
        private final JTable table;
        private final int clickingRow;
        private final int clickingColumn;
        private final List selectedObjects;
        private final String name;
        private final Object template;

        public EditColumnAction(String name, String propertyName, JTable table, int clickingRow, int clickingColumn, List selectedObjects, Object template) {
            super("Endre merkede verdier for " + name, GarrevexIcons.getIcon("images/16/edit.png"));
            this.propertyName = propertyName;
            this.table = table;
            this.clickingRow = clickingRow;
            this.clickingColumn = clickingColumn;
            this.selectedObjects = selectedObjects;
            this.name = name;
            this.template = template;
        }

        public void actionPerformed(ActionEvent e) {
            // The clicked cell's own editor is reused, so the dialog shows the same control as
            // in-place editing.
            TableCellEditor cellEditor = table.getCellEditor(clickingRow, clickingColumn);

            Component tableCellEditorComponent = cellEditor.getTableCellEditorComponent(table, getValue(propertyName, template), true, clickingRow, clickingColumn);
            InputDialog createInputBox = InputBox.createInputBox("Ny verdi");
            createInputBox.getBannerPanel().setSubtitle("Endre verdi på " + selectedObjects.size() + " rader");
            // The editor component must be a JComponent, or this cast throws.
            JComponent c = (JComponent) tableCellEditorComponent;
            c.setBorder(new LineBorder(Color.DARK_GRAY));
            c.setOpaque(true);
            createInputBox.addInputField(name, c);
            if(createInputBox.showDialog() == ZDialog.OK) {
                // The value is only read from the editor and written when the dialog ends with OK.
                putValue(cellEditor.getCellEditorValue(), template, selectedObjects, propertyName);
            }
        }

        /**
         * Takes the first public method named "set" plus the property, ignoring case, and calls it
         * with the value on each row. A failure on one row is logged and the loop goes on, so some
         * rows may change and others not.
         */
        private void putValue(Object cellEditorValue, Object template, List selectedObjects, String propertyName) {
            Method[] methods = template.getClass().getMethods();
            Method methodToUse = null;
            for (Method m : methods) {
                if(m.getName().equalsIgnoreCase("set" + propertyName)) {
                    methodToUse = m;
                    break;
                }
            }
            if(methodToUse != null) {
                for (Object o : selectedObjects) {
                    try {
                        methodToUse.invoke(o, cellEditorValue);
                    } catch (Exception ex) {
                        Logger.getLogger(DefaultEditingCustomizer.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }

        /**
         * Tries the "get" accessor, then falls back to "is"; if neither exists it prints to
         * standard error and returns null. Invocation errors are logged and also return null, so
         * the editor is then seeded with null.
         */
        private Object getValue(String propertyName, Object template) {
            try {
                try {
                    Method method = template.getClass().getMethod("get" + propertyName);
                    return method.invoke(template);
                } catch (NoSuchMethodException ex) {
                    System.err.println("Ingen metode: get" + propertyName + " prøver is" + propertyName);
                    try {
                        Method method = template.getClass().getMethod("is" + propertyName);
                        return method.invoke(template);
                    } catch (Exception ex1) {
                        System.err.println("Ingen metode: is" + propertyName + " avbryter");
                        return null;
                    }
                }
            } catch (IllegalAccessException ex) {
                Logger.getLogger(DefaultEditingCustomizer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(DefaultEditingCustomizer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(DefaultEditingCustomizer.class.getName()).log(Level.SEVERE, null, ex);
            }
            return null;
        }
    }
}
