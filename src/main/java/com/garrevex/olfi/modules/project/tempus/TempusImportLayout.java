/*
 * Builds a small panel with a file path field and a browse button on the first row and a
 * character-set field on the second, each row captioned by a label. The constructor runs
 * initComponents once. It names the path field, button and encoding field after their placeholder
 * text and places everything with a GroupLayout of three columns. No action listener is attached
 * to the button in this class.
 */
package com.garrevex.olfi.modules.project.tempus;

/**
 * Layout of the Tempus import dialogs: file, browse button and encoding. The named placeholders
 * are replaced by TempusImportLayoutController's fields of the same name.
 */
public class TempusImportLayout extends javax.swing.JPanel {

    public TempusImportLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        pathField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        encodingField = new javax.swing.JTextField();

        jLabel1.setText("Fil");

        pathField.setText("path");
        pathField.setName("path"); // NOI18N

        // The button gets a component name just like the fields, so it can be told apart by
        // getName, and its visible text is the same placeholder string.
        browseButton.setText("browse");
        browseButton.setName("browse"); // NOI18N

        jLabel2.setText("Tegnsett");

        encodingField.setText("encoding");
        encodingField.setName("encoding"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // There are three columns: the two labels, the two text fields, and the browse button
        // alone. The fields and the button each prefer 150 pixels and may stretch to
        // Short.MAX_VALUE, so both the field column and the button column can widen with the
        // panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pathField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(encodingField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(browseButton, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))));
        // The first row aligns label, path field and button on one baseline. The second row has no
        // third member, so the button column stays empty beside the encoding field.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(pathField)
                .addComponent(browseButton))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(encodingField)));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField pathField;
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField encodingField;
}
