/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a password cell in a password field; the value is a char array.
 */
package com.jidesoft.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JPasswordField;

public class PasswordCellEditor extends DefaultCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("Password");

    public PasswordCellEditor() {
        super(new JPasswordField());
    }

    @Override
    public Object getCellEditorValue() {
        return ((JPasswordField) getComponent()).getPassword();
    }
}
