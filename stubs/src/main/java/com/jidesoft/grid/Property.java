/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * One row of a property table: a named value of a type, in a category, with a description. The
 * table shows the name in the first column and the value, which can be edited, in the second.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

public abstract class Property extends DefaultExpandableRow {

    private String name;
    private String description;
    private Class<?> type;
    private String category;
    private ConverterContext converterContext;
    private EditorContext editorContext;
    private boolean editable = true;

    protected Property(String name, String description, Class<?> type, String category) {
        this(name, description, type, category, null);
    }

    protected Property(String name, String description, Class<?> type, String category, ConverterContext converterContext) {
        this.name = name;
        this.description = description;
        this.type = type;
        this.category = category;
        this.converterContext = converterContext;
    }

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public void setConverterContext(ConverterContext converterContext) {
        this.converterContext = converterContext;
    }

    public void setEditorContext(EditorContext editorContext) {
        this.editorContext = editorContext;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public Object getValueAt(int columnIndex) {
        return columnIndex == 0 ? this : getValue();
    }

    @Override
    public void setValueAt(Object value, int columnIndex) {
        if (columnIndex == 1) {
            setValue(value);
        }
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        return columnIndex == 1 && editable && type != null;
    }

    @Override
    public Class<?> getCellClassAt(int columnIndex) {
        return columnIndex == 1 ? type : String.class;
    }

    @Override
    public ConverterContext getConverterContextAt(int columnIndex) {
        return columnIndex == 1 ? converterContext : null;
    }

    @Override
    public EditorContext getEditorContextAt(int columnIndex) {
        return columnIndex == 1 ? editorContext : null;
    }

    @Override
    public String toString() {
        return name;
    }
}
