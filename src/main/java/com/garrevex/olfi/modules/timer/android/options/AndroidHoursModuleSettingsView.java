package com.garrevex.olfi.modules.timer.android.options;

/**
 * Layout of the hour app module settings. The named placeholders are replaced by
 * AndroidHoursModuleSettingsController.
 */
public class AndroidHoursModuleSettingsView extends javax.swing.JPanel {

    public AndroidHoursModuleSettingsView() {
        initComponents();
    }

    private void initComponents() {

        useModuleCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        organizationNumberField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        organizationPasswordField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        customServerField = new javax.swing.JTextField();

        useModuleCheckBox.setText("useModule");
        useModuleCheckBox.setName("useModule"); // NOI18N

        jLabel1.setText("Organisasjonsnummer");

        organizationNumberField.setText("organizationNumber");
        organizationNumberField.setName("organizationNumber"); // NOI18N

        jLabel2.setText("Passord");

        organizationPasswordField.setText("organizationPassword");
        organizationPasswordField.setName("organizationPassword"); // NOI18N

        jLabel3.setText("Server");

        customServerField.setText("customServer");
        customServerField.setName("customServer"); // NOI18N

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
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(organizationNumberField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(organizationPasswordField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(customServerField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(useModuleCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(useModuleCheckBox)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(organizationNumberField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(organizationPasswordField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(customServerField)));
    }

    private javax.swing.JCheckBox useModuleCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField organizationNumberField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField organizationPasswordField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField customServerField;
}
