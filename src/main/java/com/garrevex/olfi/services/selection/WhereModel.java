/*
 * Holds the condition rows being edited for one table and one where-component id, together with
 * that table's columns that can be filtered. addUserField and removeUserField change the rows and
 * then notify registered listeners. The listener list is copy-on-write, so a listener may register
 * or unregister during a notification. getUserFields and getStatments return the same live list,
 * and changes made directly through it reach no listener.
 */
package com.garrevex.olfi.services.selection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

public class WhereModel {

    private final String table;
    private final String whereComponentId;
    private final List<Field> availableFields;
    private final List<UserInputFieldModel> userFields;
    private final List<WhereModelListener> listeners = new CopyOnWriteArrayList<>();

    public WhereModel(String table, String whereComponentId, List<Field> availableFields, List<UserInputFieldModel> userFields) {
        this.table = table;
        this.whereComponentId = whereComponentId;
        this.availableFields = availableFields;
        this.userFields = userFields;
    }

    public String getWhereComponentId() {
        return whereComponentId;
    }

    public List<UserInputFieldModel> getUserFields() {
        return userFields;
    }

    public List<UserInputFieldModel> getStatments() {
        return userFields;
    }

    public List<Field> getAvailableFields() {
        return availableFields;
    }

    /**
     * Matches on the column name only, ignoring table and type, and returns the first match or
     * null.
     */
    public Field findField(String string) {
        for (Field f : availableFields) {
            if (f.getField().equals(string)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Works on a copy of the available list and removes each row's field by equals, so only
     * columns used by no row remain.
     */
    public List<Field> getUnusedFields() {
        List<Field> availableFields1 = new ArrayList(getAvailableFields());
        List<UserInputFieldModel> userFields1 = getUserFields();
        for (UserInputFieldModel f : userFields1) {
            availableFields1.remove(f.getField());
        }
        return availableFields1;
    }

    public String getTable() {
        return table;
    }

    public List<Field> getPrimaryKeyFields() {
        List<Field> primaryKeys = new ArrayList<>();
        for (Field f : availableFields) {
            if (f.isPrimaryKey()) {
                primaryKeys.add(f);
            }
        }
        return primaryKeys;
    }

    /**
     * Listeners are called only when the row was actually in the list.
     */
    public boolean removeUserField(UserInputFieldModel model) {
        if (userFields.remove(model)) {
            for (WhereModelListener w : listeners) {
                w.userFieldRemoved(model);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds an editor pre-filled from the value, appends the row, then notifies listeners.
     */
    public void addUserField(Field field, String value, FieldConnection connectType) {
        JComponent createFieldComponent = FieldType.createFieldComponent(field.getType(), value);
        UserInputFieldModel statementModel = new UserInputFieldModel(field, createFieldComponent, connectType);
        userFields.add(statementModel);
        for (WhereModelListener w : listeners) {
            w.userFieldAdded(statementModel);
        }
    }
    
    public boolean addWhereModelListener(WhereModelListener e) {
        return listeners.add(e);
    }

    public boolean removeWhereModelListener(Object o) {
        return listeners.remove(o);
    }    
 
}
