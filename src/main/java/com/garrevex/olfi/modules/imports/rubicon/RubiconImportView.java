/*
 * Builds a panel with a row labelled Fil, holding a text field and a browse button, and a row for
 * the date format, laid out with GroupLayout in the constructor; nothing here reads the fields or
 * adds listeners.
 */
package com.garrevex.olfi.modules.imports.rubicon;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the import dialog; its named components are replaced by the dialog's fields of the same name.
 */
public class RubiconImportView extends JPanel {
    private JLabel importFolderLabel;
    private JTextField importFolder;
    private JButton browse;
    private JLabel datoFormatLabel;
    private JTextField datoFormat;

    public RubiconImportView() {
        initComponents();
    }

    private void initComponents() {
        importFolderLabel = new JLabel();
        importFolder = new JTextField();
        browse = new JButton();
        datoFormatLabel = new JLabel();
        datoFormat = new JTextField();

        // The label reads Fil while the field keeps the name importFolder, so lookups by name
        // still find it under importFolder.
        importFolderLabel.setText("Fil");
        importFolder.setName("importFolder"); // NOI18N
        browse.setText("browse");
        browse.setName("browse"); // NOI18N

        datoFormatLabel.setText("Datoformat");
        datoFormat.setName("datoFormat"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps add the preferred spacing between components and at the panel edges.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Labels stack in the left column; the right column holds the field-and-button pair and
        // the date-format field, both fields preferring 200 pixels and stretching to
        // Short.MAX_VALUE while the button keeps its size.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(importFolderLabel)
                    .addComponent(datoFormatLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(importFolder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(browse))
                    .addComponent(datoFormat, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Each row is baseline-aligned so a label lines up with its field's text.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(importFolderLabel)
                .addComponent(importFolder)
                .addComponent(browse))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(datoFormatLabel)
                .addComponent(datoFormat)));
    }
}
