package com.garrevex.olfi.modules.project.gui.partialinvoice;

/**
 * Layout of the sums of a partial invoice. InfoPartController replaces the named fields and
 * looks up the named labels (the headers it highlights, and label and label2 whose texts it sets
 * outside cost mode).
 */
public class InfoPartLayout extends javax.swing.JPanel {

    public InfoPartLayout() {
        initComponents();
    }

    private void initComponents() {

        labelLabel = new javax.swing.JLabel();
        merchandiseHeaderLabel = new javax.swing.JLabel();
        merchandiseCostField = new javax.swing.JTextField();
        hourHeaderLabel = new javax.swing.JLabel();
        hoursCostField = new javax.swing.JTextField();
        postHeaderLabel = new javax.swing.JLabel();
        postsCostField = new javax.swing.JTextField();
        label2Label = new javax.swing.JLabel();
        totalCostField = new javax.swing.JTextField();

        labelLabel.setText("Valgt kostnad");
        labelLabel.setName("label"); // NOI18N

        merchandiseHeaderLabel.setText("Varer");
        merchandiseHeaderLabel.setName("merchandiseHeader"); // NOI18N

        merchandiseCostField.setText("merchandiseCost");
        merchandiseCostField.setName("merchandiseCost"); // NOI18N

        hourHeaderLabel.setText("Timer");
        hourHeaderLabel.setName("hourHeader"); // NOI18N

        hoursCostField.setText("hoursCost");
        hoursCostField.setName("hoursCost"); // NOI18N

        postHeaderLabel.setText("Bilag");
        postHeaderLabel.setName("postHeader"); // NOI18N

        postsCostField.setText("postsCost");
        postsCostField.setName("postsCost"); // NOI18N

        label2Label.setText("Total kostnad");
        label2Label.setName("label2"); // NOI18N

        totalCostField.setText("totalCost");
        totalCostField.setName("totalCost"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseHeaderLabel)
                    .addComponent(hourHeaderLabel)
                    .addComponent(postHeaderLabel)
                    .addComponent(label2Label))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(hoursCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(postsCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(totalCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(labelLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(labelLabel)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(merchandiseHeaderLabel)
                .addComponent(merchandiseCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(hourHeaderLabel)
                .addComponent(hoursCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(postHeaderLabel)
                .addComponent(postsCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(label2Label)
                .addComponent(totalCostField)));
    }

    private javax.swing.JLabel labelLabel;
    private javax.swing.JLabel merchandiseHeaderLabel;
    private javax.swing.JTextField merchandiseCostField;
    private javax.swing.JLabel hourHeaderLabel;
    private javax.swing.JTextField hoursCostField;
    private javax.swing.JLabel postHeaderLabel;
    private javax.swing.JTextField postsCostField;
    private javax.swing.JLabel label2Label;
    private javax.swing.JTextField totalCostField;
}
