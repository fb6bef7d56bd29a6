package com.garrevex.olfi.modules.project.merchandise.ui.dialog;

/**
 * Layout of a project merchandise line. The named placeholders are replaced by
 * MerchandiseEditorLayoutController's fields of the same name.
 */
public class MerchandiseEditorLayout extends javax.swing.JPanel {

    public MerchandiseEditorLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        sectionIdField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        activityIdField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        merchandiseIdField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        merchandiseNameField = new javax.swing.JTextField();
        count1NameField = new javax.swing.JTextField();
        count1Field = new javax.swing.JTextField();
        count2NameField = new javax.swing.JTextField();
        count2Field = new javax.swing.JTextField();
        count3NameField = new javax.swing.JTextField();
        count3Field = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        totalCountField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        unitCostField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        dimensionOneField = new javax.swing.JTextField();
        dimensionOneNameField = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        dimensionTwoField = new javax.swing.JTextField();
        dimensionTwoNameField = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        departmentField = new javax.swing.JTextField();
        departmentNameField = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        salesPersonField = new javax.swing.JTextField();
        salesPersonNameField = new javax.swing.JTextField();

        jLabel1.setText("Avsnitt");

        sectionIdField.setText("sectionId");
        sectionIdField.setName("sectionId"); // NOI18N

        jLabel2.setText("Aktivitet");

        activityIdField.setText("activityId");
        activityIdField.setName("activityId"); // NOI18N

        jLabel3.setText("Varenr");

        merchandiseIdField.setText("merchandiseId");
        merchandiseIdField.setName("merchandiseId"); // NOI18N

        jLabel4.setText("Varenavn");

        merchandiseNameField.setText("merchandiseName");
        merchandiseNameField.setName("merchandiseName"); // NOI18N

        count1NameField.setText("count1Name");
        count1NameField.setName("count1Name"); // NOI18N

        count1Field.setText("count1");
        count1Field.setName("count1"); // NOI18N

        count2NameField.setText("count2Name");
        count2NameField.setName("count2Name"); // NOI18N

        count2Field.setText("count2");
        count2Field.setName("count2"); // NOI18N

        count3NameField.setText("count3Name");
        count3NameField.setName("count3Name"); // NOI18N

        count3Field.setText("count3");
        count3Field.setName("count3"); // NOI18N

        jLabel5.setText("Antall");

        totalCountField.setText("totalCount");
        totalCountField.setName("totalCount"); // NOI18N

        jLabel6.setText("Kostpris");

        unitCostField.setText("unitCost");
        unitCostField.setName("unitCost"); // NOI18N

        jLabel7.setText("Dimensjon 1");

        dimensionOneField.setText("dimensionOne");
        dimensionOneField.setName("dimensionOne"); // NOI18N

        dimensionOneNameField.setText("dimensionOneName");
        dimensionOneNameField.setName("dimensionOneName"); // NOI18N

        jLabel8.setText("Dimensjon 2");

        dimensionTwoField.setText("dimensionTwo");
        dimensionTwoField.setName("dimensionTwo"); // NOI18N

        dimensionTwoNameField.setText("dimensionTwoName");
        dimensionTwoNameField.setName("dimensionTwoName"); // NOI18N

        jLabel9.setText("Avdeling");

        departmentField.setText("department");
        departmentField.setName("department"); // NOI18N

        departmentNameField.setText("departmentName");
        departmentNameField.setName("departmentName"); // NOI18N

        jLabel10.setText("Selger");

        salesPersonField.setText("salesPerson");
        salesPersonField.setName("salesPerson"); // NOI18N

        salesPersonNameField.setText("salesPersonName");
        salesPersonNameField.setName("salesPersonName"); // NOI18N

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
                    .addComponent(jLabel4)
                    .addComponent(count1NameField)
                    .addComponent(count2NameField)
                    .addComponent(count3NameField)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sectionIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(activityIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(merchandiseIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(merchandiseNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(count1Field, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(count2Field, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(count3Field, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(totalCountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(unitCostField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(dimensionOneField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(dimensionTwoField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(departmentField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(salesPersonField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dimensionOneNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(dimensionTwoNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(departmentNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(salesPersonNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(sectionIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(activityIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(merchandiseIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(merchandiseNameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(count1NameField)
                .addComponent(count1Field))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(count2NameField)
                .addComponent(count2Field))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(count3NameField)
                .addComponent(count3Field))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(totalCountField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(unitCostField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel7)
                .addComponent(dimensionOneField)
                .addComponent(dimensionOneNameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(dimensionTwoField)
                .addComponent(dimensionTwoNameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(departmentField)
                .addComponent(departmentNameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(salesPersonField)
                .addComponent(salesPersonNameField)));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField sectionIdField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField activityIdField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField merchandiseIdField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField merchandiseNameField;
    private javax.swing.JTextField count1NameField;
    private javax.swing.JTextField count1Field;
    private javax.swing.JTextField count2NameField;
    private javax.swing.JTextField count2Field;
    private javax.swing.JTextField count3NameField;
    private javax.swing.JTextField count3Field;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField totalCountField;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField unitCostField;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField dimensionOneField;
    private javax.swing.JTextField dimensionOneNameField;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JTextField dimensionTwoField;
    private javax.swing.JTextField dimensionTwoNameField;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JTextField departmentField;
    private javax.swing.JTextField departmentNameField;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JTextField salesPersonField;
    private javax.swing.JTextField salesPersonNameField;
}
