/*
 * Builds a fixed GroupLayout panel of six check boxes and two text fields that act as
 * placeholders. The text and the component name of each placeholder are the same word, so one left
 * unreplaced shows its own name. Vouchers and hours sit on rows beside their default account
 * fields, and the other four check boxes each take a full row below.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

/**
 * Layout of the registration flags and default accounts of a section or activity. The named
 * placeholders are replaced by the property controllers.
 */
class ActivitySectionEditorPropertyLayout extends javax.swing.JPanel {

    ActivitySectionEditorPropertyLayout() {
        initComponents();
    }

    private void initComponents() {

        vouchersCheckBox = new javax.swing.JCheckBox();
        defaultVoucherAccountField = new javax.swing.JTextField();
        hoursCheckBox = new javax.swing.JCheckBox();
        defaultWageAccountField = new javax.swing.JTextField();
        externalCheckBox = new javax.swing.JCheckBox();
        merchandiseCheckBox = new javax.swing.JCheckBox();
        hideMerchandiseCheckBox = new javax.swing.JCheckBox();
        notBudgetedCheckBox = new javax.swing.JCheckBox();

        vouchersCheckBox.setText("vouchers");
        // The component name, not the Java field name, is the key by which other code can find a
        // placeholder; the same holds for each setName below.
        vouchersCheckBox.setName("vouchers"); // NOI18N

        defaultVoucherAccountField.setText("defaultVoucherAccount");
        defaultVoucherAccountField.setName("defaultVoucherAccount"); // NOI18N

        hoursCheckBox.setText("hours");
        hoursCheckBox.setName("hours"); // NOI18N

        defaultWageAccountField.setText("defaultWageAccount");
        defaultWageAccountField.setName("defaultWageAccount"); // NOI18N

        externalCheckBox.setText("external");
        externalCheckBox.setName("external"); // NOI18N

        merchandiseCheckBox.setText("merchandise");
        merchandiseCheckBox.setName("merchandise"); // NOI18N

        hideMerchandiseCheckBox.setText("hideMerchandise");
        hideMerchandiseCheckBox.setName("hideMerchandise"); // NOI18N

        notBudgetedCheckBox.setText("notBudgeted");
        notBudgetedCheckBox.setName("notBudgeted"); // NOI18N

        // Gaps between components and around the container edge come from the look and feel rather
        // than from fixed pixel values.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally the first two rows form two columns, check box then account field; the
        // account fields prefer 150 pixels and may grow up to Short.MAX_VALUE, so they take the
        // spare width, while the four lone check boxes span the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(vouchersCheckBox)
                    .addComponent(hoursCheckBox))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(defaultVoucherAccountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(defaultWageAccountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(externalCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(merchandiseCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(hideMerchandiseCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(notBudgetedCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Vertically each check box shares a baseline-aligned row with its account field, then the
        // four lone check boxes stack one per row in the listed order.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(vouchersCheckBox)
                .addComponent(defaultVoucherAccountField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(hoursCheckBox)
                .addComponent(defaultWageAccountField))
            .addComponent(externalCheckBox)
            .addComponent(merchandiseCheckBox)
            .addComponent(hideMerchandiseCheckBox)
            .addComponent(notBudgetedCheckBox));
    }

    /**
     * Assigned only in initComponents, which the constructor calls, so none is null once
     * construction is done.
     */
    private javax.swing.JCheckBox vouchersCheckBox;
    private javax.swing.JTextField defaultVoucherAccountField;
    private javax.swing.JCheckBox hoursCheckBox;
    private javax.swing.JTextField defaultWageAccountField;
    private javax.swing.JCheckBox externalCheckBox;
    private javax.swing.JCheckBox merchandiseCheckBox;
    private javax.swing.JCheckBox hideMerchandiseCheckBox;
    private javax.swing.JCheckBox notBudgetedCheckBox;
}
