/*
 * Lays out a section's properties in a GroupLayout with the same seventeen components, keys and
 * arrangement as ActivityEdtiorView. There are seven caption-and-field rows, then three full-width
 * check boxes. The voucher and hour rows use check boxes as captions next to the voucher account
 * and wage type fields. Every placeholder holds its key in setName and displays it as text, so any
 * placeholder left unreplaced shows its key.
 */
package com.garrevex.olfi.modules.project.structure.tableform.editors.section;

/**
 * Layout of the properties of a section in the project table. The named placeholders are
 * replaced by the editor's bound components of the same name.
 */
class SectionEdtiorView extends javax.swing.JPanel {

    /**
     * Package-private, and it builds the entire form inside the constructor.
     */
    SectionEdtiorView() {
        initComponents();
    }

    private void initComponents() {

        // Creation comes first because the property calls and both layout groups refer to these
        // fields.
        jLabel1 = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        externalIdField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        responsibleField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        startDateField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        endDateField = new javax.swing.JTextField();
        voucherRegistryCheckBox = new javax.swing.JCheckBox();
        voucherAccountField = new javax.swing.JTextField();
        hourRegistryCheckBox = new javax.swing.JCheckBox();
        wageTypeField = new javax.swing.JTextField();
        externalCheckBox = new javax.swing.JCheckBox();
        materialRegistryCheckBox = new javax.swing.JCheckBox();
        hideChildDetailsInReportCheckBox = new javax.swing.JCheckBox();

        // The Norwegian captions are display text only and play no part in matching placeholders.
        jLabel1.setText("Navn");

        nameField.setText("name");
        // Pairing uses this setName string. The field name nameField can change freely, but "name"
        // must keep matching the component meant to replace it.
        nameField.setName("name"); // NOI18N

        jLabel2.setText("Ekstern ref.");

        externalIdField.setText("externalId");
        externalIdField.setName("externalId"); // NOI18N

        jLabel3.setText("Ansvarlig");

        responsibleField.setText("responsible");
        responsibleField.setName("responsible"); // NOI18N

        jLabel4.setText("Startdato");

        startDateField.setText("startDate");
        startDateField.setName("startDate"); // NOI18N

        jLabel5.setText("Sluttdato");

        endDateField.setText("endDate");
        endDateField.setName("endDate"); // NOI18N

        // A check box placed in the caption column. It widens that column if its text is longer
        // than any label's.
        voucherRegistryCheckBox.setText("voucherRegistry");
        voucherRegistryCheckBox.setName("voucherRegistry"); // NOI18N

        voucherAccountField.setText("voucherAccount");
        voucherAccountField.setName("voucherAccount"); // NOI18N

        hourRegistryCheckBox.setText("hourRegistry");
        hourRegistryCheckBox.setName("hourRegistry"); // NOI18N

        wageTypeField.setText("wageType");
        wageTypeField.setName("wageType"); // NOI18N

        // This check box and the next two are added outside the two-column pair, so each spans the
        // whole width.
        externalCheckBox.setText("external");
        externalCheckBox.setName("external"); // NOI18N

        materialRegistryCheckBox.setText("materialRegistry");
        materialRegistryCheckBox.setName("materialRegistry"); // NOI18N

        hideChildDetailsInReportCheckBox.setText("hideChildDetailsInReport");
        hideChildDetailsInReportCheckBox.setName("hideChildDetailsInReport"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The automatic gaps insert preferred spacing between components and at the container
        // edges, which is why no gap calls appear below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // An outer parallel group holds the two-column sequential pair plus the three check boxes.
        // Fields prefer 150 pixels and grow without bound, so extra width goes only to the field
        // column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(voucherRegistryCheckBox)
                    .addComponent(hourRegistryCheckBox))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(externalIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(responsibleField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(startDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(endDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(voucherAccountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(wageTypeField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(externalCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(materialRegistryCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(hideChildDetailsInReportCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Seven BASELINE groups align each caption's text with its field's text. The three single
        // check boxes then stack below at preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(nameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(externalIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(responsibleField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(startDateField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(endDateField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(voucherRegistryCheckBox)
                .addComponent(voucherAccountField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(hourRegistryCheckBox)
                .addComponent(wageTypeField))
            .addComponent(externalCheckBox)
            .addComponent(materialRegistryCheckBox)
            .addComponent(hideChildDetailsInReportCheckBox));
    }

    /**
     * These fields are written only by initComponents and are not read anywhere else in this
     * class.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField externalIdField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField responsibleField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField startDateField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField endDateField;
    private javax.swing.JCheckBox voucherRegistryCheckBox;
    private javax.swing.JTextField voucherAccountField;
    private javax.swing.JCheckBox hourRegistryCheckBox;
    private javax.swing.JTextField wageTypeField;
    private javax.swing.JCheckBox externalCheckBox;
    private javax.swing.JCheckBox materialRegistryCheckBox;
    private javax.swing.JCheckBox hideChildDetailsInReportCheckBox;
}
