/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits an IPv4 address in a field that takes only four numbers of 0 to 255 split by dots.
 */
package com.jidesoft.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class IPAddressCellEditor extends DefaultCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("IPAddress");

    public IPAddressCellEditor() {
        super(new JTextField());
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        return (text.isEmpty() || text.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) && super.stopCellEditing();
    }
}
