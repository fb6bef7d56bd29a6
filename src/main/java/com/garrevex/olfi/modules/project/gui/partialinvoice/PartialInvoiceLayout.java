package com.garrevex.olfi.modules.project.gui.partialinvoice;

/**
 * Layout of the partial invoice: cost, factor and sum for merchandise, hours and postings, the
 * invoice amount and terms, the message and the specification lines. The named placeholders are
 * replaced by PartialInvoiceController.
 */
public class PartialInvoiceLayout extends javax.swing.JPanel {

    public PartialInvoiceLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        merchandiseCostField = new javax.swing.JTextField();
        mFactField = new javax.swing.JTextField();
        merchandiseTotalField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        hourCostField = new javax.swing.JTextField();
        hFactField = new javax.swing.JTextField();
        hourTotalField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        postCostField = new javax.swing.JTextField();
        pFactField = new javax.swing.JTextField();
        postTotalField = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        additionalTotalField = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        invoiceAmountField = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        paymentTermsField = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        specifiedMaterialInvoiceCheckBox = new javax.swing.JCheckBox();
        jLabel12 = new javax.swing.JLabel();
        specifiedHourInvoiceCheckBox = new javax.swing.JCheckBox();
        jLabel13 = new javax.swing.JLabel();
        messageArea = new javax.swing.JLabel();
        punchLineField = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        linesArea = new javax.swing.JLabel();

        jLabel1.setText("");

        jLabel2.setText("Kostnad");

        jLabel3.setText("Faktor");

        jLabel4.setText("Sum");

        jLabel5.setText("Varer");

        merchandiseCostField.setText("merchandiseCost");
        merchandiseCostField.setName("merchandiseCost"); // NOI18N

        mFactField.setText("mFact");
        mFactField.setName("mFact"); // NOI18N

        merchandiseTotalField.setText("merchandiseTotal");
        merchandiseTotalField.setName("merchandiseTotal"); // NOI18N

        jLabel6.setText("Timer");

        hourCostField.setText("hourCost");
        hourCostField.setName("hourCost"); // NOI18N

        hFactField.setText("hFact");
        hFactField.setName("hFact"); // NOI18N

        hourTotalField.setText("hourTotal");
        hourTotalField.setName("hourTotal"); // NOI18N

        jLabel7.setText("Bilag");

        postCostField.setText("postCost");
        postCostField.setName("postCost"); // NOI18N

        pFactField.setText("pFact");
        pFactField.setName("pFact"); // NOI18N

        postTotalField.setText("postTotal");
        postTotalField.setName("postTotal"); // NOI18N

        jLabel8.setText("Tillegg");

        additionalTotalField.setText("additionalTotal");
        additionalTotalField.setName("additionalTotal"); // NOI18N

        jLabel9.setText("Fakturabeløp");

        invoiceAmountField.setText("invoiceAmount");
        invoiceAmountField.setName("invoiceAmount"); // NOI18N

        jLabel10.setText("Betalingsbetingelse");

        paymentTermsField.setText("paymentTerms");
        paymentTermsField.setName("paymentTerms"); // NOI18N

        jLabel11.setText("Spesifiser varer");

        specifiedMaterialInvoiceCheckBox.setText("specifiedMaterialInvoice");
        specifiedMaterialInvoiceCheckBox.setName("specifiedMaterialInvoice"); // NOI18N

        jLabel12.setText("Spesifiser timer");

        specifiedHourInvoiceCheckBox.setText("specifiedHourInvoice");
        specifiedHourInvoiceCheckBox.setName("specifiedHourInvoice"); // NOI18N

        jLabel13.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Melding"));

        messageArea.setText("message");
        messageArea.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        messageArea.setName("message"); // NOI18N

        punchLineField.setText("punchLine");
        punchLineField.setName("punchLine"); // NOI18N

        jLabel14.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Spesifikasjon"));

        linesArea.setText("lines");
        linesArea.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        linesArea.setName("lines"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(merchandiseCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(hourCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(postCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(additionalTotalField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(invoiceAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(paymentTermsField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(specifiedMaterialInvoiceCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(specifiedHourInvoiceCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(mFactField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(hFactField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(pFactField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(merchandiseTotalField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(hourTotalField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(postTotalField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(jLabel13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(messageArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(punchLineField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(linesArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel4))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(merchandiseCostField)
                .addComponent(mFactField)
                .addComponent(merchandiseTotalField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(hourCostField)
                .addComponent(hFactField)
                .addComponent(hourTotalField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(postCostField)
                .addComponent(pFactField)
                .addComponent(postTotalField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(additionalTotalField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(invoiceAmountField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(paymentTermsField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel11)
                .addComponent(specifiedMaterialInvoiceCheckBox))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel12)
                .addComponent(specifiedHourInvoiceCheckBox))
            .addComponent(jLabel13)
            .addComponent(messageArea, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addComponent(punchLineField)
            .addComponent(jLabel14)
            .addComponent(linesArea, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField merchandiseCostField;
    private javax.swing.JTextField mFactField;
    private javax.swing.JTextField merchandiseTotalField;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField hourCostField;
    private javax.swing.JTextField hFactField;
    private javax.swing.JTextField hourTotalField;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField postCostField;
    private javax.swing.JTextField pFactField;
    private javax.swing.JTextField postTotalField;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JTextField additionalTotalField;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JTextField invoiceAmountField;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JTextField paymentTermsField;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JCheckBox specifiedMaterialInvoiceCheckBox;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JCheckBox specifiedHourInvoiceCheckBox;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel messageArea;
    private javax.swing.JTextField punchLineField;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel linesArea;
}
