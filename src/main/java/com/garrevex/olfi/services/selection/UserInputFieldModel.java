/*
 * Pairs a Field with the editor widget holding the user's value and the AND/OR link to earlier
 * conditions. The field and widget are fixed; only the connection can change.
 */
package com.garrevex.olfi.services.selection;

import javax.swing.JComponent;

public class UserInputFieldModel {
    private final Field field;
    private final JComponent ui;
    private FieldConnection connection;

    public UserInputFieldModel(Field field, JComponent ui,FieldConnection connection) {
        this.field = field;
        this.ui = ui;
        this.connection = connection;
        System.out.println("connection = " + connection);
    }

    public Field getField() {
        return field;
    }

    public JComponent getUi() {
        return ui;
    }

    public FieldConnection getConnection() {
        return connection;
    }

    public void setConnection(FieldConnection connection) {
        this.connection = connection;
    }
    
    
}
