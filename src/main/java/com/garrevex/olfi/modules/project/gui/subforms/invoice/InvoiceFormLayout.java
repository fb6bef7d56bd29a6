package com.garrevex.olfi.modules.project.gui.subforms.invoice;

/**
 * Layout of the invoices of a project: the contract and addition orders, and the info box
 * (infoPart) with the held-back balance and the amount left to invoice. The named placeholders
 * are replaced by InvoiceFormController's fields of the same name; the info box is looked up
 * and hidden for running-price contracts.
 */
public class InvoiceFormLayout extends javax.swing.JPanel {

    public InvoiceFormLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        projectOrderArea = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        additionalOrderArea = new javax.swing.JLabel();
        infoPart = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        balanceField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        remainingField = new javax.swing.JTextField();

        jLabel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Kontraktsfakturaer"));

        projectOrderArea.setText("projectOrder");
        projectOrderArea.setName("projectOrder"); // NOI18N

        jLabel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.BLACK), "Tilleggsfakturaer"));

        additionalOrderArea.setText("additionalOrder");
        additionalOrderArea.setName("additionalOrder"); // NOI18N

        infoPart.setName("infoPart"); // NOI18N
        infoPart.setOpaque(false);

        jLabel3.setText("Innestående");

        balanceField.setText("balance");
        balanceField.setName("balance"); // NOI18N

        jLabel4.setText("Gjenstår å fakturere");

        remainingField.setText("remaining");
        remainingField.setName("remaining"); // NOI18N

        javax.swing.GroupLayout infoPartLayout = new javax.swing.GroupLayout(infoPart);
        infoPart.setLayout(infoPartLayout);
        infoPartLayout.setAutoCreateGaps(true);
        infoPartLayout.setHorizontalGroup(
            infoPartLayout.createSequentialGroup()
            .addGroup(infoPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addComponent(jLabel4))
            .addGroup(infoPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(balanceField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addComponent(remainingField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)));
        infoPartLayout.setVerticalGroup(
            infoPartLayout.createSequentialGroup()
            .addGroup(infoPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(balanceField))
            .addGroup(infoPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(remainingField)));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(projectOrderArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(additionalOrderArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(infoPart, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addComponent(projectOrderArea, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
            .addComponent(jLabel2)
            .addComponent(additionalOrderArea, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
            .addComponent(infoPart));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel projectOrderArea;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel additionalOrderArea;
    private javax.swing.JPanel infoPart;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField balanceField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField remainingField;
}
