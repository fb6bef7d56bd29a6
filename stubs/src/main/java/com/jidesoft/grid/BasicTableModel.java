/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model over a list of beans: one row per bean, one column per property that the
 * introspector lists. The model reads and changes the list it is given.
 */
package com.jidesoft.grid;

import com.jidesoft.introspector.BeanIntrospector;
import com.jidesoft.introspector.BeanProperty;
import com.jidesoft.introspector.Introspector;
import com.jidesoft.introspector.IntrospectorManager;

import java.beans.IntrospectionException;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Columns follow the introspector's property names, which are read once on first use and then
 * cached. Each cell reads or writes that property on its row's bean, and a row outside the list
 * passes null as the bean. Primitive property types are reported as their wrapper classes. The
 * add, remove and clear methods change the given list and fire matching row events. A cell is
 * editable only when both the model's flag and the property allow it.
 */
public class BasicTableModel<T> extends AbstractTableModel {

    private final List<T> objects;
    private final Introspector introspector;
    private String[] names;
    private boolean editable = true;

    public BasicTableModel(List<T> objects, Introspector introspector) {
        this.objects = objects;
        this.introspector = introspector;
    }

    /** Columns from the introspector registered for the type, else from all its bean properties. */
    public BasicTableModel(List<T> objects, Class<?> type) {
        this(objects, introspectorFor(type));
    }

    private static Introspector introspectorFor(Class<?> type) {
        Introspector registered = IntrospectorManager.getIntrospector(type);
        if (registered != null) {
            return registered;
        }
        try {
            return new BeanIntrospector(type);
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException("Cannot read the bean properties of " + type.getName(), e);
        }
    }

    private String[] names() {
        if (names == null) {
            names = introspector.getPropertyNames();
        }
        return names;
    }

    private BeanProperty property(int column) {
        return introspector.getProperty(names()[column]);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public T getObject(int row) {
        return row >= 0 && row < objects.size() ? objects.get(row) : null;
    }

    public int indexOf(T object) {
        return objects.indexOf(object);
    }

    public void addObject(T object) {
        objects.add(object);
        fireTableRowsInserted(objects.size() - 1, objects.size() - 1);
    }

    public void addObject(int index, T object) {
        objects.add(index, object);
        fireTableRowsInserted(index, index);
    }

    public void addObjects(List<T> list) {
        if (list.isEmpty()) {
            return;
        }
        int first = objects.size();
        objects.addAll(list);
        fireTableRowsInserted(first, objects.size() - 1);
    }

    public void removeObject(T object) {
        int i = objects.indexOf(object);
        if (i >= 0) {
            objects.remove(i);
            fireTableRowsDeleted(i, i);
        }
    }

    public void clear() {
        int n = objects.size();
        objects.clear();
        if (n > 0) {
            fireTableRowsDeleted(0, n - 1);
        }
    }

    @Override
    public int getRowCount() {
        return objects.size();
    }

    @Override
    public int getColumnCount() {
        return names().length;
    }

    @Override
    public String getColumnName(int column) {
        BeanProperty p = property(column);
        return p == null ? names()[column] : p.getDisplayName();
    }

    /** The class of a cell: its column's class. */
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return getColumnClass(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        BeanProperty p = property(column);
        return p == null ? Object.class : boxed(p.getType());
    }

    static Class<?> boxed(Class<?> type) {
        if (type == null || !type.isPrimitive()) {
            return type == null ? Object.class : type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        BeanProperty p = property(column);
        return p == null ? null : p.getValue(getObject(row));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        BeanProperty p = property(column);
        return editable && p != null && p.isEditable();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        BeanProperty p = property(column);
        if (p != null) {
            p.setValue(getObject(row), value);
            fireTableCellUpdated(row, column);
        }
    }
}
