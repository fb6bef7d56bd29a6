/*
 * Presents an array of JavaBeans, or of BasicDynaBeans, as a Swing table model with one row per
 * array element and one column per property. Columns come from Commons BeanUtils: the property
 * descriptors of the first element or of an explicit class, or for dynabeans the dynaclass
 * properties. The first element alone decides which mode the model is in. Cell reads and writes
 * call the property getters and setters by reflection, converting edited text to the column's
 * number type. Used as a PropertyChangeListener on the beans, it turns a bean's change event into
 * a cell or row update for the matching row.
 */
package com.garrevex.olfi.modules.grid;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * A "Bean/dynabean friendly" tablemodel. Inspection of the bean are done via introspection.
 ******************************************************************************/
public class LinjeTableModel extends AbstractTableModel implements PropertyChangeListener {

    /**
     * Row data; row i is objects[i], and change events are matched to rows by reference identity.
     */
    Object[] objects; // the objects
    private boolean isDynaBean = false; // it is a list of dynabeans ?
    /**
     * Column definitions in bean mode; column i is properties[i].
     */
    PropertyDescriptor[] properties; // the properties of the objects (not valid for dynabeans)
    DynaProperty[] dynadescriptors = null; // the properties of the objects (only for dynabeans ?)
    Object[] emptyArgumentList = new Object[0]; // an empty argment in reflection calls
    private String ObjectName = ""; // the classname of the object in the grid..
    public String type = "";
    protected boolean readOnly = false;

    /**
     * Drops the references; afterwards getRowCount reports 0.
     */
    public void kill() {
        objects = null;
        properties = null;
        emptyArgumentList = null;
    }

    public void init(Object[] objects) throws IntrospectionException {

        this.objects = objects;

        if (objects != null && objects.length == 0) {
            // For an empty array the columns come from the component type, e.g. Foo[0] gives the
            // properties of Foo; a null array leaves no rows and the columns as they were.
            Class<?> objectClass = objects.getClass().getComponentType();
            properties = PropertyUtils.getPropertyDescriptors(objectClass);
        } else if (objects != null) {

            // Only the first element is inspected; its class decides dynabean or bean mode for
            // every row.
            if (objects[0].getClass().isAssignableFrom(org.apache.commons.beanutils.BasicDynaBean.class)) {
                try {
                    BasicDynaBean v = (BasicDynaBean) objects[0];
                    dynadescriptors = v.getDynaClass().getDynaProperties();
                    isDynaBean = true;
                } catch (Exception e) {
                }
            } else {
                properties = analyzeTheObjects(objects[0]);
            }
        }
    }

    /**
     * Takes the columns from class c instead of the elements, so an empty or null array still gets
     * columns.
     */
    public void init(Object[] objects, Class<?> c) throws IntrospectionException {
        this.objects = objects;
        this.properties = PropertyUtils.getPropertyDescriptors(c);
    }

    /**
     * for a bean..objectarray in constructor
     *
     * @param objects
     */
    public LinjeTableModel(Object[] objects) {
        try {
            // A null or empty array makes objects[0] throw before anything is assigned; the
            // exception is swallowed, leaving no rows and no column definitions until init is
            // called.
            if (objects[0].getClass().isAssignableFrom(org.apache.commons.beanutils.BasicDynaBean.class)) {
                try {
                    this.objects = objects;
                    BasicDynaBean v = (BasicDynaBean) objects[0];
                    dynadescriptors = v.getDynaClass().getDynaProperties();
                    isDynaBean = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.objects = objects;
                properties = analyzeTheObjects(objects[0]);
            }

        } catch (Exception e) {
        }
    }

    /**
     * for typehint in constructor.
     *
     * @param objects A list of typehint...
     * @param c Class for typehint
     */
    public LinjeTableModel(Object[] objects, Class<?> c) {
        try {
            this.objects = objects;
            this.properties = PropertyUtils.getPropertyDescriptors(c);
        } catch (Exception e) {
        }

    }

    public void setReadOnly(boolean r) {
        readOnly = r;
    }

    public int getRowCount() {
        if (objects == null) {
            return 0;
        }
        return objects.length;
    }

    public int getColumnCount() {
        if (isDynaBean) {
            return dynadescriptors.length;
        }
        return properties.length;
    }

    public String getRealColumnName(int columnIndex) {
        try {
            // Returns the bean property name rather than the lowercased header, or null when the
            // index is out of range or no descriptors exist.
            return properties[columnIndex].getName();
        } catch (Exception e) {
            return null;
        }
    }

    public String getRealColumnName(String columnName) {
        try {
            // Matches header text back to the property name ignoring case, e.g. the header
            // "firstname" from display name "firstName" returns "firstName".
            for (PropertyDescriptor property : properties) {
                if (property.getDisplayName().equalsIgnoreCase(columnName)) {
                    return property.getName();
                }

            }
            return null;

        } catch (Exception e) {
            return null;
        }
    }

    public String getColumnName(int columnIndex) {
        if (isDynaBean) {
            return dynadescriptors[columnIndex].getName();
        }
        // Indexes past the property list give the placeholder header "Ukjent" instead of throwing.
        if (properties.length <= columnIndex) {
            return "Ukjent";
        }

        // Bean headers are display names lowercased, while dynabean names above are used as they
        // are.
        return properties[columnIndex].getDisplayName().toLowerCase();
    }

    public String getObjectName() {
        return ObjectName;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Read-only mode and dynabean mode make every cell read-only; column index 8 is never
        // editable, and other columns are editable only when the property has a setter.
        if (readOnly || isDynaBean) {
            return false; // never editable for dynabeans
        }
        if (columnIndex == 8) {
            return false;
        }
        return properties[columnIndex].getWriteMethod() != null;
    }

    public Class<?> getColumnClass(int columnIndex) {

        try {
            if (isDynaBean) {
                // Primitive types are boxed so JTable can choose renderers and editors by class
                // and fixNumbers can recognise number columns; any failure, such as a property
                // without a getter, gives null.
                return wrapPrimitives(dynadescriptors[columnIndex].getType());
            } else {
                Class<?> c = properties[columnIndex].getReadMethod().getReturnType();
                return wrapPrimitives(c);
            }
        } catch (Exception e) {
            return null;
        }

    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            // This early return applies only in dynabean mode; bean rows go on to the setter
            // lookup below.
            if (!isCellEditable(rowIndex, columnIndex)) {
                if (isDynaBean) {
                    return;
                }
            }

            Object object = objects[rowIndex];
            Method method = properties[columnIndex].getWriteMethod();
            Class<?> paramType = getColumnClass(columnIndex);
            Object fixedValue = null;
            try {

                // Edited text is parsed to the column's wrapper type, e.g. "42" in an Integer
                // column becomes Integer 42; unparseable text such as "4x" drops the edit without
                // firing any event.
                fixedValue = fixNumbers(aValue, paramType);

            } catch (NumberFormatException e) {
                return;
            }

            Object[] param = new Object[1];
            param[0] = fixedValue;
            method.invoke(object, param);
            // Listeners are told the whole row changed, so every cell of that bean is repainted.
            fireTableRowsUpdated(rowIndex, rowIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getValueAt(int row, int column) {
        try {
            if (isDynaBean) {

                DynaBean object = (DynaBean) objects[row];

                // Dynabean cells are read by property name through DynaBean.get.
                return object.get(dynadescriptors[column].getName());
            } else {
                // Any index outside the arrays still ends in null, either here or through the
                // caught exception below.
                if (row > objects.length || column > properties.length) {
                    return null;
                }

                Object object = objects[row];
                Method method = properties[column].getReadMethod();
                return method.invoke(object, emptyArgumentList);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private PropertyDescriptor[] analyzeTheObjects(Object object) throws IntrospectionException {
        return PropertyUtils.getPropertyDescriptors(object);
    }

    private Class<?> wrapPrimitives(Class<?> c) {
        Class<?> result = c;
        if (c.isPrimitive()) {
            if (c.isAssignableFrom(Boolean.TYPE)) {
                result = Boolean.class;
            } else if (c.isAssignableFrom(Character.TYPE)) {
                result = Character.class;
            } else if (c.isAssignableFrom(Byte.TYPE)) {
                result = Byte.class;
            } else if (c.isAssignableFrom(Short.TYPE)) {
                result = Short.class;
            } else if (c.isAssignableFrom(Integer.TYPE)) {
                result = Integer.class;
            } else if (c.isAssignableFrom(Long.TYPE)) {
                result = Long.class;
            } else if (c.isAssignableFrom(Float.TYPE)) {
                result = Float.class;
            } else if (c.isAssignableFrom(Double.TYPE)) {
                result = Double.class;
            }
        }
        return result;
    }

    private Object fixNumbers(Object anObject, Class<?> aClass) throws NumberFormatException {

        // Only String input to a Number column is converted; other values, and number classes not
        // listed here such as BigDecimal, pass through unchanged.
        if (anObject instanceof String && Number.class.isAssignableFrom(aClass)) {
            String string = (String) anObject;
            if (Integer.class.isAssignableFrom(aClass)) {
                return Integer.valueOf(string);
            } else if (Double.class.isAssignableFrom(aClass)) {
                return Double.valueOf(string);
            } else if (Float.class.isAssignableFrom(aClass)) {
                return Float.valueOf(string);
            } else if (Long.class.isAssignableFrom(aClass)) {
                return Long.valueOf(string);
            } else if (Short.class.isAssignableFrom(aClass)) {
                return Short.valueOf(string);
            } else if (Byte.class.isAssignableFrom(aClass)) {
                return Byte.valueOf(string);
            }
        }
        return anObject;
    }

    // ///////////////////////////
    // PropertyChange Listener...
    // ///////////////////////////
    public void propertyChange(PropertyChangeEvent event) {
        // event.getSource() is the updated object, event.getPropertyName() is the property that was updated
        // first find the object from the eventsource
        int row = findObject(event.getSource());
        // Events from objects not in this table are ignored; a distinct but equal object does not
        // match.
        if (row == -1) {
            return;
        }
        // second find the propertyname..
        int column = findProperty(event.getPropertyName());
        // A known property name updates one cell; an unknown or null name, such as an event
        // reporting several changes at once, refreshes the whole row.
        if (column != -1) {
            fireTableCellUpdated(row, column);
        } else {
            fireTableRowsUpdated(row, row);
        }
    }

    /**
     * finds an objects property-column index by name if public so can be used from a linjetable...
     *
     * @param name
     * @return the column index, or -1 if not found
     */
    public int findProperty(String name) {
        // Compares against the bean property name, not the lowercased header, ignoring case; it
        // reads the bean column definitions directly.
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equalsIgnoreCase(name)) {
                return i;
            }

        }
        return -1;
    }

    // finds the index of a row with an object (or -1 if not found)
    private int findObject(Object object) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == object) {
                return i;
            }

        }
        return -1;

    }

    /**
     * Indexes outside the array throw ArrayIndexOutOfBoundsException, a subclass of
     * IndexOutOfBoundsException.
     */
    public Object getObject(int row) throws IndexOutOfBoundsException {
        return objects[row];
    }

    public Object[] getObjects(int[] rows) throws IndexOutOfBoundsException {
        Object[] array = new Object[rows.length];
        // Result order follows the given row indexes, e.g. rows {2, 0} give objects[2] then
        // objects[0].
        for (int i = 0; i < rows.length; i++) {
            array[i] = getObject(rows[i]);
        }
        return array;
    }

}
