package com.garrevex.olfi.modules.timer.mintimeliste;

/**
 * Layout of the Min timeliste settings. The named placeholders are replaced by
 * MinTimelisteOptionsPage's fields of the same name.
 */
public class MinTimelisteOptionsPageView extends javax.swing.JPanel {

    public MinTimelisteOptionsPageView() {
        initComponents();
    }

    private void initComponents() {

        useMintimelisteCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        usernameField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        passwordField = new javax.swing.JTextField();
        showButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        clientIdField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        fromDateField = new javax.swing.JTextField();
        testButton = new javax.swing.JButton();

        useMintimelisteCheckBox.setText("useMintimeliste");
        useMintimelisteCheckBox.setName("useMintimeliste"); // NOI18N

        jLabel1.setText("Brukernavn");

        usernameField.setText("username");
        usernameField.setName("username"); // NOI18N

        jLabel2.setText("Passord");

        passwordField.setText("password");
        passwordField.setName("password"); // NOI18N

        showButton.setText("show");
        showButton.setName("show"); // NOI18N

        jLabel3.setText("Klient-id");

        clientIdField.setText("clientId");
        clientIdField.setName("clientId"); // NOI18N

        jLabel4.setText("Fra dato");

        fromDateField.setText("fromDate");
        fromDateField.setName("fromDate"); // NOI18N

        testButton.setText("test");
        testButton.setName("test"); // NOI18N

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
                    .addComponent(usernameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(clientIdField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(fromDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(showButton, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)))
            .addComponent(useMintimelisteCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(testButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(useMintimelisteCheckBox)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(usernameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(passwordField)
                .addComponent(showButton))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(clientIdField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(fromDateField))
            .addComponent(testButton));
    }

    private javax.swing.JCheckBox useMintimelisteCheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField usernameField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField passwordField;
    private javax.swing.JButton showButton;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField clientIdField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField fromDateField;
    private javax.swing.JButton testButton;
}
