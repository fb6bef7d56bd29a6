/*
 * Builds a one-row panel with a labelled folder field and a browse button beside it, laid out with
 * GroupLayout in the constructor; nothing here reacts to input.
 */
package com.garrevex.olfi.modules.imports.kk;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the import dialog; its named components are replaced by the dialog's fields of the same name.
 */
public class KKImportView extends JPanel {
    private JLabel importFolderLabel;
    private JTextField importFolder;
    private JButton browse;

    public KKImportView() {
        initComponents();
    }

    private void initComponents() {
        importFolderLabel = new JLabel();
        importFolder = new JTextField();
        browse = new JButton();

        importFolderLabel.setText("Mappe");
        importFolder.setName("importFolder"); // NOI18N
        browse.setText("browse");
        browse.setName("browse"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps give the spacing between components and around the panel edge.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label takes the left column and the field-and-button pair the right; the field
        // prefers 200 pixels and can stretch to Short.MAX_VALUE, so it absorbs added width while
        // the button keeps its size.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(importFolderLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(importFolder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(browse)))));
        // The single row aligns on the text baseline so the label lines up with the field's text.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(importFolderLabel)
                .addComponent(importFolder)
                .addComponent(browse)));
    }
}
