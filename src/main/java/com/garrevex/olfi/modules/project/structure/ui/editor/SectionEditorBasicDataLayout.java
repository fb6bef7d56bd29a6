/*
 * Builds a fixed form panel of six labelled text fields, one per row, for a section's basic data.
 * The constructor runs initComponents once. That method creates every label and field, gives each
 * field a component name equal to its initial text, and places them with a GroupLayout of two
 * columns: labels on the left, stretchable fields on the right. The panel keeps no state besides
 * these components and attaches no listeners.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

/**
 * Layout of the basic data of a section. The named placeholders are replaced by
 * SectionEditorBasicDataController.
 */
class SectionEditorBasicDataLayout extends javax.swing.JPanel {

    /**
     * Package-private, so only classes in this editor package can create the panel. The full
     * component tree and layout exist as soon as the constructor returns.
     */
    SectionEditorBasicDataLayout() {
        initComponents();
    }

    /**
     * Creation, naming and placement must stay in this order, because each component has to exist
     * before GroupLayout adds it. Every component added to the horizontal group must also appear
     * in the vertical group, or GroupLayout throws an IllegalStateException when the panel is laid
     * out.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        idField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        externalIdField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        responsibleField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        startDateField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        endDateField = new javax.swing.JTextField();

        jLabel1.setText("Avsnittid");

        // Each field's initial text equals its component name, so a field that is never filled
        // shows its own key. Because the field variables are private, getName is the way to tell
        // the fields apart when walking the panel's components; keeping both strings equal
        // preserves that link.
        idField.setText("id");
        idField.setName("id"); // NOI18N

        jLabel2.setText("Navn");

        nameField.setText("name");
        nameField.setName("name"); // NOI18N

        jLabel3.setText("Ekstern ref.");

        externalIdField.setText("externalId");
        externalIdField.setName("externalId"); // NOI18N

        jLabel4.setText("Ansvarlig");

        responsibleField.setText("responsible");
        responsibleField.setName("responsible"); // NOI18N

        jLabel5.setText("Startdato");

        startDateField.setText("startDate");
        startDateField.setName("startDate"); // NOI18N

        jLabel6.setText("Sluttdato");

        endDateField.setText("endDate");
        endDateField.setName("endDate"); // NOI18N

        // GroupLayout is bound to the container it is constructed with, so it must be created for
        // and installed on this same panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps insert the look-and-feel's preferred spacing between neighbouring
        // components and between the outer components and the panel edge, so no explicit gaps
        // appear below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally there are two columns. All six labels share the left column, which is as
        // wide as the widest label. The fields share the right column: each prefers 150 pixels,
        // never shrinks below its own minimum, and may grow up to Short.MAX_VALUE when the panel
        // widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(idField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(externalIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(responsibleField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(startDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(endDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))));
        // Vertically the six rows stack top to bottom, each pairing one label with one field on a
        // shared text baseline. Which label sits beside which field is decided here, not by the
        // order inside the horizontal columns.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(idField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(nameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(externalIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(responsibleField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(startDateField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(endDateField)));
    }

    /**
     * The components are held only in these private fields, and the class has no getters for them.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField idField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField externalIdField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField responsibleField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField startDateField;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField endDateField;
}
