/*
 * Lays out a project's costs as a three-column grid, followed by two two-column blocks of contract
 * and addition figures. The text fields are placeholders, each with the same word as its text and
 * component name, so one left unreplaced shows its name. The top grid has a label column, a budget
 * column headed "Budsjett" and an original-budget column headed "Opprinnelig budsjett". The
 * "Kontrakt" and "Tillegg" headings each take a full row above their block.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

/**
 * Layout of the cost and contract sums of a project. The named placeholders are replaced by
 * ProjectEditorCostController's fields of the same name; orgLabel is looked up and hidden
 * when there is no original budget.
 */
class ProjectEditorCostLayout extends javax.swing.JPanel {

    /**
     * All components are created and placed here; no other setup step exists.
     */
    ProjectEditorCostLayout() {
        initComponents();
    }

    private void initComponents() {

        // The numbered labels get no component name, so a lookup by name cannot find them; only
        // orgLabelLabel and the text fields are named.
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        orgLabelLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        costSubLevelsField = new javax.swing.JTextField();
        orgCostSubLevelsField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        materialCostField = new javax.swing.JTextField();
        orgMaterialCostField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        otherMaterialCostField = new javax.swing.JTextField();
        orgOtherMaterialCostField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        hourCostField = new javax.swing.JTextField();
        orgHourCostField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        totalCostField = new javax.swing.JTextField();
        orgTotalCostField = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        costField = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        coveragePercentField = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        dbField = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        contractSumField = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        additionSubLevelsField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        additionTotalCostField = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        costAdditionField = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        coveragePercentAdditionField = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        contractSumAdditionField = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        totalContractSumField = new javax.swing.JTextField();

        // jLabel1 stays empty, so the top-left cell above the label column has no heading while
        // its row still lines up with the two column headings.
        jLabel1.setText("");

        jLabel2.setText("Budsjett");

        orgLabelLabel.setText("Opprinnelig budsjett");
        // The field is called orgLabelLabel but its component name is orgLabel; a lookup by name
        // must use the latter.
        orgLabelLabel.setName("orgLabel"); // NOI18N

        // Heads the sub-level cost row; the same text appears again in the addition block as
        // jLabel14.
        jLabel3.setText("Underliggende nivåer");

        // costSubLevels and orgCostSubLevels fill the sub-level row of the budget and original
        // columns.
        costSubLevelsField.setText("costSubLevels");
        costSubLevelsField.setName("costSubLevels"); // NOI18N

        orgCostSubLevelsField.setText("orgCostSubLevels");
        orgCostSubLevelsField.setName("orgCostSubLevels"); // NOI18N

        jLabel4.setText("Materiell");

        // The four cost rows from here on each pair a budget field with an org-prefixed field in
        // the original column, in the order material, other material, hours, total.
        materialCostField.setText("materialCost");
        materialCostField.setName("materialCost"); // NOI18N

        orgMaterialCostField.setText("orgMaterialCost");
        orgMaterialCostField.setName("orgMaterialCost"); // NOI18N

        jLabel5.setText("Diverse materiell");

        otherMaterialCostField.setText("otherMaterialCost");
        otherMaterialCostField.setName("otherMaterialCost"); // NOI18N

        orgOtherMaterialCostField.setText("orgOtherMaterialCost");
        orgOtherMaterialCostField.setName("orgOtherMaterialCost"); // NOI18N

        jLabel6.setText("Timer");

        hourCostField.setText("hourCost");
        hourCostField.setName("hourCost"); // NOI18N

        orgHourCostField.setText("orgHourCost");
        orgHourCostField.setName("orgHourCost"); // NOI18N

        jLabel7.setText("Total kostnad");

        totalCostField.setText("totalCost");
        totalCostField.setName("totalCost"); // NOI18N

        orgTotalCostField.setText("orgTotalCost");
        orgTotalCostField.setName("orgTotalCost"); // NOI18N

        // The bold font is derived from the label's current font, so only the style changes while
        // the family and size stay as the look and feel sets them.
        jLabel8.setText("Kontrakt");
        jLabel8.setFont(jLabel8.getFont().deriveFont(java.awt.Font.BOLD));

        jLabel9.setText("Kostnad");

        // The contract block has four rows, cost, coverage percent, db and contract sum, each with
        // a label and a single field and no original-budget cell.
        costField.setText("cost");
        costField.setName("cost"); // NOI18N

        jLabel10.setText("Dekningsgrad %");

        coveragePercentField.setText("coveragePercent");
        coveragePercentField.setName("coveragePercent"); // NOI18N

        jLabel11.setText("Dekningsbidrag");

        dbField.setText("db");
        dbField.setName("db"); // NOI18N

        jLabel12.setText("Kontraktsum");

        contractSumField.setText("contractSum");
        contractSumField.setName("contractSum"); // NOI18N

        // Bold like the contract heading, it opens the addition block.
        jLabel13.setText("Tillegg");
        jLabel13.setFont(jLabel13.getFont().deriveFont(java.awt.Font.BOLD));

        jLabel14.setText("Underliggende nivåer");

        // The addition block has six label-and-field rows, from sub levels down to the total
        // contract sum.
        additionSubLevelsField.setText("additionSubLevels");
        additionSubLevelsField.setName("additionSubLevels"); // NOI18N

        jLabel15.setText("Total kostnad");

        additionTotalCostField.setText("additionTotalCost");
        additionTotalCostField.setName("additionTotalCost"); // NOI18N

        jLabel16.setText("Kostnad");

        costAdditionField.setText("costAddition");
        costAdditionField.setName("costAddition"); // NOI18N

        jLabel17.setText("Dekningsgrad %");

        coveragePercentAdditionField.setText("coveragePercentAddition");
        coveragePercentAdditionField.setName("coveragePercentAddition"); // NOI18N

        jLabel18.setText("Tilleggssum");

        contractSumAdditionField.setText("contractSumAddition");
        contractSumAdditionField.setName("contractSumAddition"); // NOI18N

        jLabel19.setText("Total kontraktsum");

        totalContractSumField.setText("totalContractSum");
        totalContractSumField.setName("totalContractSum"); // NOI18N

        // Automatic gaps between components and around the container edge come from the look and
        // feel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally a sequential group places three parallel columns side by side: all row
        // labels, then the budget fields, then the original-budget fields. Each field prefers 150
        // pixels and can grow to Short.MAX_VALUE, so the columns share extra width. jLabel8 and
        // jLabel13 sit in the outer parallel group beside that sequence, so each spans the full
        // width. GroupLayout ignores invisible components by default, so hiding the original
        // column's components frees its width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12)
                    .addComponent(jLabel14)
                    .addComponent(jLabel15)
                    .addComponent(jLabel16)
                    .addComponent(jLabel17)
                    .addComponent(jLabel18)
                    .addComponent(jLabel19))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(costSubLevelsField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(materialCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(otherMaterialCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(hourCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(totalCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(costField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(coveragePercentField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(dbField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(contractSumField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(additionSubLevelsField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(additionTotalCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(costAdditionField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(coveragePercentAdditionField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(contractSumAdditionField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(totalContractSumField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(orgLabelLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(orgCostSubLevelsField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(orgMaterialCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(orgOtherMaterialCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(orgHourCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(orgTotalCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Vertically, rows stack in this order: the header row, the sub-level row and four cost
        // rows with three baseline-aligned cells, then the "Kontrakt" heading and its four
        // two-cell rows, then the "Tillegg" heading and its six two-cell rows. A label and its
        // field line up because they share one vertical parallel group; their order inside the
        // horizontal columns does not affect placement.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(orgLabelLabel))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(costSubLevelsField)
                .addComponent(orgCostSubLevelsField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(materialCostField)
                .addComponent(orgMaterialCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(otherMaterialCostField)
                .addComponent(orgOtherMaterialCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(hourCostField)
                .addComponent(orgHourCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(totalCostField)
                .addComponent(orgTotalCostField))
            .addComponent(jLabel8)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(costField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(coveragePercentField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel11)
                .addComponent(dbField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel12)
                .addComponent(contractSumField))
            .addComponent(jLabel13)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel14)
                .addComponent(additionSubLevelsField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel15)
                .addComponent(additionTotalCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel16)
                .addComponent(costAdditionField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel17)
                .addComponent(coveragePercentAdditionField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel18)
                .addComponent(contractSumAdditionField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel19)
                .addComponent(totalContractSumField)));
    }

    /**
     * Assigned only in initComponents, which the constructor calls, so none is null after
     * construction; the class reads them nowhere after the layout is built.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel orgLabelLabel;
    private javax.swing.JLabel jLabel3;
    /**
     * Cost placeholders come in pairs per row: the plain one goes in the budget column, the
     * org-prefixed one in the original column.
     */
    private javax.swing.JTextField costSubLevelsField;
    private javax.swing.JTextField orgCostSubLevelsField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField materialCostField;
    private javax.swing.JTextField orgMaterialCostField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField otherMaterialCostField;
    private javax.swing.JTextField orgOtherMaterialCostField;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField hourCostField;
    private javax.swing.JTextField orgHourCostField;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField totalCostField;
    private javax.swing.JTextField orgTotalCostField;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * The contract block's fields have no original-budget counterpart.
     */
    private javax.swing.JTextField costField;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JTextField coveragePercentField;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JTextField dbField;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JTextField contractSumField;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    /**
     * The addition fields are declared in the same order in which they are stacked in the layout.
     */
    private javax.swing.JTextField additionSubLevelsField;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JTextField additionTotalCostField;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JTextField costAdditionField;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JTextField coveragePercentAdditionField;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JTextField contractSumAdditionField;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JTextField totalContractSumField;
}
