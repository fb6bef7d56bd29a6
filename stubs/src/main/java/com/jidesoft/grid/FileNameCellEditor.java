/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a file name in a text field; a double click on the field opens a file chooser.
 */
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class FileNameCellEditor extends DefaultCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("FileName");

    public FileNameCellEditor() {
        this(JFileChooser.FILES_ONLY);
    }

    FileNameCellEditor(final int mode) {
        super(new JTextField());
        final JTextField field = (JTextField) getComponent();
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    JFileChooser chooser = new JFileChooser(field.getText());
                    chooser.setFileSelectionMode(mode);
                    if (chooser.showOpenDialog(field) == JFileChooser.APPROVE_OPTION) {
                        field.setText(chooser.getSelectedFile().getPath());
                        stopCellEditing();
                    }
                }
            }
        });
    }
}
