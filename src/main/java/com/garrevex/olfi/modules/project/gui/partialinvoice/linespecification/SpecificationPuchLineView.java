package com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification;

/**
 * Layout of the line in which a specification line is typed. The named placeholders are
 * replaced by SpecificationLineController's fields of the same name.
 */
public class SpecificationPuchLineView extends javax.swing.JPanel {

    public SpecificationPuchLineView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        amountField = new javax.swing.JTextField();
        addLineButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        restAmountField = new javax.swing.JTextField();

        jLabel1.setText("Tekst");

        descriptionField.setText("description");
        descriptionField.setName("description"); // NOI18N

        jLabel2.setText("Beløp");

        amountField.setText("amount");
        amountField.setName("amount"); // NOI18N

        addLineButton.setText("addLine");
        addLineButton.setName("addLine"); // NOI18N

        jLabel3.setText("Rest");

        restAmountField.setText("restAmount");
        restAmountField.setName("restAmount"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(descriptionField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(restAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addLineButton, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(descriptionField)
                .addComponent(jLabel2)
                .addComponent(amountField)
                .addComponent(addLineButton))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(restAmountField)));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField descriptionField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField amountField;
    private javax.swing.JButton addLineButton;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField restAmountField;
}
