/*
 * Lays out an activity's basic data as a two-column GroupLayout form of seven rows: section,
 * activity id, name, external reference, responsible person, start date and end date. Each row
 * pairs a caption label with a text-field placeholder. The placeholder's setName key is one of the
 * strings ActivityEditorBasicDataController.replace passes to GroupUtil.replaceComponent. Each
 * placeholder also shows its key as text, so one left unreplaced is visible by name.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

/**
 * Layout of the basic data of an activity. The named placeholders are replaced by
 * ActivityEditorBasicDataController.
 */
class ActivityEditorBasicDataLayout extends javax.swing.JPanel {

    /**
     * Builds and lays out every component before the constructor returns.
     */
    ActivityEditorBasicDataLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        sectionIdField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        idField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        externalIdField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        responsibleField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        startDateField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        endDateField = new javax.swing.JTextField();

        // Captions are display text. Only the placeholders' setName strings take part in
        // replacement.
        jLabel1.setText("Avsnitt");

        sectionIdField.setText("sectionId");
        // The key "sectionId" differs from the field name sectionIdField. Renaming the field is
        // harmless, but changing this string breaks the match with the controller's key.
        sectionIdField.setName("sectionId"); // NOI18N

        jLabel2.setText("Aktivitetid");

        idField.setText("id");
        // The same rule holds for every placeholder: "id", "name", "externalId", "responsible",
        // "startDate" and "endDate" are exactly the controller's keys.
        idField.setName("id"); // NOI18N

        jLabel3.setText("Navn");

        nameField.setText("name");
        nameField.setName("name"); // NOI18N

        jLabel4.setText("Ekstern ref.");

        externalIdField.setText("externalId");
        externalIdField.setName("externalId"); // NOI18N

        jLabel5.setText("Ansvarlig");

        responsibleField.setText("responsible");
        responsibleField.setName("responsible"); // NOI18N

        jLabel6.setText("Startdato");

        startDateField.setText("startDate");
        startDateField.setName("startDate"); // NOI18N

        jLabel7.setText("Sluttdato");

        endDateField.setText("endDate");
        endDateField.setName("endDate"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps supply preferred spacing between components and at the edges, so the
        // groups below need no explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // A caption column and a field column side by side, with no full-width rows. Fields prefer
        // 150 pixels and grow without bound, so extra width goes to them while captions keep the
        // widest caption's width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sectionIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(idField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(externalIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(responsibleField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(startDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(endDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))));
        // Each row is a BASELINE group, so caption text lines up with field text. From the id row
        // down, the order is the one the controller passes to its focus chain.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(sectionIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(idField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(nameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(externalIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(responsibleField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(startDateField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(endDateField)));
    }

    /**
     * Only initComponents assigns these fields, and the class reads none of them afterwards.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField sectionIdField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField externalIdField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField responsibleField;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField startDateField;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField endDateField;
}
