/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a text cell in a dialog with a text area, so the text can hold several lines.
 */
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MultilineStringCellEditor extends DefaultCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("Multiline");

    public MultilineStringCellEditor() {
        super(new JTextField());
        setClickCountToStart(2);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        final JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, selected, row, column);
        field.setEditable(false);
        SwingUtilities.invokeLater(() -> {
            JTextArea area = new JTextArea(field.getText(), 8, 40);
            area.setLineWrap(true);
            area.setWrapStyleWord(true);
            int answer = JOptionPane.showConfirmDialog(table, new JScrollPane(area), table.getColumnName(column),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (answer == JOptionPane.OK_OPTION) {
                field.setText(area.getText());
                stopCellEditing();
            } else {
                cancelCellEditing();
            }
        });
        return field;
    }
}
