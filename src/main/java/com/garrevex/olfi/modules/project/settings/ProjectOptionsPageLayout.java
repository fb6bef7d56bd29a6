package com.garrevex.olfi.modules.project.settings;

/**
 * Layout of the general project settings. ProjectOptionsPage replaces the named placeholders
 * and looks up the named check boxes, whose texts it sets.
 */
public class ProjectOptionsPageLayout extends javax.swing.JPanel {

    public ProjectOptionsPageLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        projectTypeField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        projectTemplateField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        stdpaaslagField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        ordreStatusIdFakturagrunnlagField = new javax.swing.JTextField();
        useDimensionOneCheckBox = new javax.swing.JCheckBox();
        setProjectStructureFromDimensionOneCheckBox = new javax.swing.JCheckBox();
        transferPurchaseToProjectCheckBox = new javax.swing.JCheckBox();
        transferReceivedMerchandiseToUsedNotApprovedAtReceptionCheckBox = new javax.swing.JCheckBox();
        showAssetInHourRegistrationCheckBox = new javax.swing.JCheckBox();
        allowEstimateMerchandiseCheckBox = new javax.swing.JCheckBox();
        grideditCheckBox = new javax.swing.JCheckBox();
        autoAdjustmaterialCheckBox = new javax.swing.JCheckBox();
        showTempusCheckBox = new javax.swing.JCheckBox();
        showSmartdocCheckBox = new javax.swing.JCheckBox();
        showGoliathCheckBox = new javax.swing.JCheckBox();
        showProresultCheckBox = new javax.swing.JCheckBox();
        showProplanCheckBox = new javax.swing.JCheckBox();
        showHolteCheckBox = new javax.swing.JCheckBox();

        jLabel1.setText("Standard kontraktstype");

        projectTypeField.setText("projectType");
        projectTypeField.setName("projectType"); // NOI18N

        jLabel2.setText("Standard strukturmal");

        projectTemplateField.setText("projectTemplate");
        projectTemplateField.setName("projectTemplate"); // NOI18N

        jLabel3.setText("Standard påslag");

        stdpaaslagField.setText("stdpaaslag");
        stdpaaslagField.setName("stdpaaslag"); // NOI18N

        jLabel4.setText("Ordrestatus for fakturagrunnlag");

        ordreStatusIdFakturagrunnlagField.setText("ordreStatusIdFakturagrunnlag");
        ordreStatusIdFakturagrunnlagField.setName("ordreStatusIdFakturagrunnlag"); // NOI18N

        useDimensionOneCheckBox.setText("useDimensionOne");
        useDimensionOneCheckBox.setName("useDimensionOne"); // NOI18N

        setProjectStructureFromDimensionOneCheckBox.setText("setProjectStructureFromDimensionOne");
        setProjectStructureFromDimensionOneCheckBox.setName("setProjectStructureFromDimensionOne"); // NOI18N

        transferPurchaseToProjectCheckBox.setText("transferPurchaseToProject");
        transferPurchaseToProjectCheckBox.setName("transferPurchaseToProject"); // NOI18N

        transferReceivedMerchandiseToUsedNotApprovedAtReceptionCheckBox.setText("transferReceivedMerchandiseToUsedNotApprovedAtReception");
        transferReceivedMerchandiseToUsedNotApprovedAtReceptionCheckBox.setName("transferReceivedMerchandiseToUsedNotApprovedAtReception"); // NOI18N

        showAssetInHourRegistrationCheckBox.setText("showAssetInHourRegistration");
        showAssetInHourRegistrationCheckBox.setName("showAssetInHourRegistration"); // NOI18N

        allowEstimateMerchandiseCheckBox.setText("allowEstimateMerchandise");
        allowEstimateMerchandiseCheckBox.setName("allowEstimateMerchandise"); // NOI18N

        grideditCheckBox.setText("gridedit");
        grideditCheckBox.setName("gridedit"); // NOI18N

        autoAdjustmaterialCheckBox.setText("autoAdjustmaterial");
        autoAdjustmaterialCheckBox.setName("autoAdjustmaterial"); // NOI18N

        showTempusCheckBox.setText("showTempus");
        showTempusCheckBox.setName("showTempus"); // NOI18N

        showSmartdocCheckBox.setText("showSmartdoc");
        showSmartdocCheckBox.setName("showSmartdoc"); // NOI18N

        showGoliathCheckBox.setText("showGoliath");
        showGoliathCheckBox.setName("showGoliath"); // NOI18N

        showProresultCheckBox.setText("showProresult");
        showProresultCheckBox.setName("showProresult"); // NOI18N

        showProplanCheckBox.setText("showProplan");
        showProplanCheckBox.setName("showProplan"); // NOI18N

        showHolteCheckBox.setText("showHolte");
        showHolteCheckBox.setName("showHolte"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(projectTypeField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(projectTemplateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(stdpaaslagField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(ordreStatusIdFakturagrunnlagField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(useDimensionOneCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(setProjectStructureFromDimensionOneCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(transferPurchaseToProjectCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(transferReceivedMerchandiseToUsedNotApprovedAtReceptionCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showAssetInHourRegistrationCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(allowEstimateMerchandiseCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(grideditCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(autoAdjustmaterialCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showTempusCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showSmartdocCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showGoliathCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showProresultCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showProplanCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(showHolteCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(projectTypeField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(projectTemplateField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(stdpaaslagField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(ordreStatusIdFakturagrunnlagField))
            .addComponent(useDimensionOneCheckBox)
            .addComponent(setProjectStructureFromDimensionOneCheckBox)
            .addComponent(transferPurchaseToProjectCheckBox)
            .addComponent(transferReceivedMerchandiseToUsedNotApprovedAtReceptionCheckBox)
            .addComponent(showAssetInHourRegistrationCheckBox)
            .addComponent(allowEstimateMerchandiseCheckBox)
            .addComponent(grideditCheckBox)
            .addComponent(autoAdjustmaterialCheckBox)
            .addComponent(showTempusCheckBox)
            .addComponent(showSmartdocCheckBox)
            .addComponent(showGoliathCheckBox)
            .addComponent(showProresultCheckBox)
            .addComponent(showProplanCheckBox)
            .addComponent(showHolteCheckBox));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField projectTypeField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField projectTemplateField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField stdpaaslagField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField ordreStatusIdFakturagrunnlagField;
    private javax.swing.JCheckBox useDimensionOneCheckBox;
    private javax.swing.JCheckBox setProjectStructureFromDimensionOneCheckBox;
    private javax.swing.JCheckBox transferPurchaseToProjectCheckBox;
    private javax.swing.JCheckBox transferReceivedMerchandiseToUsedNotApprovedAtReceptionCheckBox;
    private javax.swing.JCheckBox showAssetInHourRegistrationCheckBox;
    private javax.swing.JCheckBox allowEstimateMerchandiseCheckBox;
    private javax.swing.JCheckBox grideditCheckBox;
    private javax.swing.JCheckBox autoAdjustmaterialCheckBox;
    private javax.swing.JCheckBox showTempusCheckBox;
    private javax.swing.JCheckBox showSmartdocCheckBox;
    private javax.swing.JCheckBox showGoliathCheckBox;
    private javax.swing.JCheckBox showProresultCheckBox;
    private javax.swing.JCheckBox showProplanCheckBox;
    private javax.swing.JCheckBox showHolteCheckBox;
}
