/*
 * Stacks two titled parts vertically in a GroupLayout. The first is a heading label above a
 * bordered placeholder for the external description, and the second is the same pair for the
 * internal note. Each placeholder gets its key through setName and also shows that key as its
 * text, so a placeholder that is never replaced is visible by name. Both placeholders prefer a
 * height of 100 pixels, and all four components stretch to the panel's full width.
 */
package com.garrevex.olfi.modules.project.structure.tableform.editors;

/**
 * Layout of the external description and internal note of a section or activity. The named
 * placeholders are replaced by the editor's scroll panes of the same name.
 */
public class NoteView extends javax.swing.JPanel {

    /**
     * Builds and lays out every component during construction, so the panel is complete when it is
     * returned.
     */
    public NoteView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        externalDescriptionArea = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        internalNoteArea = new javax.swing.JLabel();

        // Only the top edge of the matte border is drawn (thickness 1, 0, 0, 0), so the title sits
        // on a horizontal rule rather than inside a box.
        jLabel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Ekstern beskrivelse (Maks 255 tegn)"));

        externalDescriptionArea.setText("externalDescription");
        // The line border outlines the placeholder's area, so its size and position show in the
        // panel even though it is only a label.
        externalDescriptionArea.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        // The setName string is the matching key, not the field name or the text. Changing
        // "externalDescription" here means the scroll pane of that name no longer pairs with this
        // placeholder.
        externalDescriptionArea.setName("externalDescription"); // NOI18N

        jLabel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Internnotat"));

        internalNoteArea.setText("internalNote");
        internalNoteArea.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        // Same rule as the external description: the key "internalNote" must stay equal to the
        // name of the scroll pane meant to take this place.
        internalNoteArea.setName("internalNote"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps add the look-and-feel's preferred spacing between neighbours and at the
        // panel edges, so none of the groups below needs explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // A single parallel group with a maximum of Short.MAX_VALUE for each component lets all
        // four rows widen with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(externalDescriptionArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(internalNoteArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The headings keep their preferred height. The two areas prefer 100 pixels and have no
        // practical upper bound, so extra panel height goes to them and not to the headings.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addComponent(externalDescriptionArea, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addComponent(jLabel2)
            .addComponent(internalNoteArea, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel externalDescriptionArea;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel internalNoteArea;
}
