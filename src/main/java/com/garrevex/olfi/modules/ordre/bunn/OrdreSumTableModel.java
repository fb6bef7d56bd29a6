package com.garrevex.olfi.modules.ordre.bunn;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.table.AbstractTableModel;

// This looks like a TableModel, but it shows the properties of a bunch of objects,
// one object per row.  It uses introspection to tell its clients the number of columns
// and their types.

// It treats each object as a bean (JavaBean) and displays all of its properties in
// columns.

public class OrdreSumTableModel extends AbstractTableModel implements PropertyChangeListener {
    private static final boolean DEBUG = false;
    /**
     * Row i is objects[i]. The constructor keeps the caller's array reference rather than a copy.
     */
    Object[] objects;
    PropertyDescriptor[] properties;
    Object[] emptyArgumentList = new Object [0];

// The constructor accepts multiple objects that will be shown in a table, one
    // object per row.  It also analyzes the objects to figure out what information to
    // show about them and how to represent it in the table.

    public OrdreSumTableModel(Object[] objects) throws IntrospectionException {
        this.objects = objects;
        this.properties = analyzeTheObjects (objects);
    }

// Clients access the objects that are being displayed via these methods
    // (in addition to other TableModel methods.)
    // These methods use indices into the *objects* array (not the table's rows.)

    public Object getObject(int row) throws IndexOutOfBoundsException {
        return objects [row];
    }
    
    public Object[] getObjects(int[] rows) throws IndexOutOfBoundsException {
        Object[] array = new Object[rows.length];
        for (int i = 0; i < rows.length; i++) {
            array[i] = getObject(rows[i]);
        }
        return array;
    }
    // The standard TableModel methods.

    @Override
    public int getRowCount() {
        return objects.length;
    }

    @Override
    public int getColumnCount() {
        return properties.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return properties [columnIndex].getDisplayName();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only. setValueAt checks this first and writes nothing for a read-only
        // cell.
        return false;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // The presumption is that the property's type is fully specified;
        // that is, the getter and setter both use exactly the same type.
        Class c = properties [columnIndex].getReadMethod().getReturnType();
        // JTable chooses renderers by class, so an int property is reported as Integer and can use
        // the Number renderer.
        return wrapPrimitives (c);
    }

    // Data manipulation

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            if (isCellEditable (rowIndex, columnIndex)) {
                Object object = objects [rowIndex];
                Method method = properties [columnIndex].getWriteMethod();
                Class paramType = getColumnClass (columnIndex);
                Object fixedValue = null;
                try {
                    fixedValue = fixNumbers (aValue, paramType);
                }
                catch (NumberFormatException e) {
                    // A string that does not parse for the column's numeric type drops the edit
                    // without any message.
                    return;
                }
                Object [] param = new Object[1];
                param[0] = fixedValue;
                method.invoke (object, param);
                fireTableRowsUpdated (rowIndex, rowIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
public Object getValueAt(int row, int column) {
        try {
            // Indexes past the end return null. A negative index throws inside the try, so it also
            // ends in null.
            if (row >= objects.length || column >= properties.length) {
                return null;
            }
            Object object = objects[row];
            // Execute the get method.
            Method method = properties [column].getReadMethod();
            return method.invoke (object, emptyArgumentList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

// Private Methods

    // Use introspection to examine the array's component type.
    // Get all the properties (each of which is represented by
    // a separate PropertyDescriptor), which can be used to obtain values from the object
    // 

    private PropertyDescriptor [] analyzeTheObjects (Object [] objects)
            throws IntrospectionException {
        // Analyze the objects and remember what methods to call to get info about them.
        // The properties are taken from the declared component type of the array.
        Class objectClass = objects.getClass().getComponentType();
        BeanInfo info;
        // Introspector rejects a stop class that is not a superclass, and Object is never a
        // superclass of an interface, so interfaces are introspected whole.
        if (objectClass.isInterface()) {
            info = Introspector.getBeanInfo (objectClass);
        } else {
            // Stopping at Object leaves out the "class" property from getClass(). Columns come
            // from the array's declared component type, so an array declared as Object[] gives no
            // columns even if its elements are beans.
            info = Introspector.getBeanInfo (objectClass, Object.class);
        }
        checkForChangeSupport(objects);
        return info.getPropertyDescriptors();
    }

    // For simplicity, convert primitives to their wrappers.
    private Class wrapPrimitives (Class c) {
        Class result = c;
        if (c.isPrimitive()) {
            // For primitive classes isAssignableFrom only holds for the same class, so each branch
            // is an equality test. void is primitive too but matches no branch and is returned as
            // is.
            if (c.isAssignableFrom (boolean.class)) {
                result = Boolean.class;
            } else if (c.isAssignableFrom (char.class)) {
                result = Character.class;
            } else if (c.isAssignableFrom (byte.class)) {
                result = Byte.class;
            } else if (c.isAssignableFrom (short.class)) {
                result = Short.class;
            } else if (c.isAssignableFrom (int.class)) {
                result = Integer.class;
            } else if (c.isAssignableFrom (long.class)) {
                result = Long.class;
            } else if (c.isAssignableFrom (float.class)) {
                result = Float.class;
            } else if (c.isAssignableFrom (double.class)) {
                result = Double.class;
            }
        }

        return result;
    }

    // Turn numeric types, often entered by the user as strings, into
    // canonical Java objects for use by the setter method.
    private Object fixNumbers (Object anObject, Class aClass) throws NumberFormatException {
        // Only String input for a Number type is converted. For example "42" with Integer.class
        // gives Integer 42. Other Number types, such as BigDecimal, get the String back unchanged.
        if (anObject instanceof String &&
                    Number.class.isAssignableFrom (aClass)) {
            // The object's derived from Number and the user
            // specified it as a string.  Get the string and
            // be sure it's a viable numeric value.
            String string = (String)anObject;
            if (Integer.class.isAssignableFrom (aClass)) {
                return Integer.valueOf (string);
            } else if (Double.class.isAssignableFrom (aClass)) {
                return Double.valueOf (string);
            } else if (Float.class.isAssignableFrom (aClass)) {
                return Float.valueOf (string);
            } else if (Long.class.isAssignableFrom (aClass)) {
                return Long.valueOf (string);
            } else if (Short.class.isAssignableFrom (aClass)) {
                return Short.valueOf (string);
            } else if (Byte.class.isAssignableFrom (aClass)) {
                return Byte.valueOf (string);
            }
        }
        // If none of the above matched, just return
        // the object itself.
        return anObject;
    }

    // Check if each object supports constrained or bound properties,
    // and if so, register to hear when they change.
    private void checkForChangeSupport(Object[] objects) {
        // Objects without a public addPropertyChangeListener(PropertyChangeListener), and null
        // elements, are skipped silently.
        Class[] param = new Class[] {PropertyChangeListener.class};
        Object[] args = new Object[] {this};
        for (int i = 0; i < objects.length; i++) {
            try {
                Class aClass = objects[i].getClass();
                Method method = aClass.getMethod(
                                        "addPropertyChangeListener", param);
                method.invoke(objects[i], args);
            } catch (Exception e) {}
        }
    }

    @Override
public void propertyChange(PropertyChangeEvent event) {
        // Matching is by identity, so an equal but distinct object is not found. If the same
        // object appears twice, the first row is used.
        int row = findObject(event.getSource());
        if (row == -1) {
            return; // shouldn't happen, but can be ignored
        }
        // A null or unknown property name gives -1, and then the whole row is refreshed instead of
        // one cell.
        int column = findProperty(event.getPropertyName());
        if (column != -1) {
            fireTableCellUpdated(row, column);
        } else {
            fireTableRowsUpdated(row, row);
        }
        debug("Handled change to object in row #"
                              + row + ", col #" + column);
    }

    private int findProperty(String name) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private int findObject(Object o) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == o) {
                return i;
            }
        }
        return -1;
    }

    private static void debug(String s) {
        if (DEBUG) {
            System.out.println(s);
        }
    }


}
