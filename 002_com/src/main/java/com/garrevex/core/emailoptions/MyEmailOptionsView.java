package com.garrevex.core.emailoptions;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Layout of the personal e-mail settings page; its named components are replaced by the
 * MyEmailOptionsPage's fields of the same name.
 */
public class MyEmailOptionsView extends JPanel {
    private JCheckBox useOwnEmail;
    private JLabel senderNameLabel;
    private JTextField senderName;
    private JLabel senderAddressLabel;
    private JTextField senderAddress;
    private JLabel smtpAddressLabel;
    private JTextField smtpAddress;
    private JLabel smtpPortLabel;
    private JTextField smtpPort;
    private JLabel smtpUserLabel;
    private JTextField smtpUser;
    private JLabel smtpPasswordLabel;
    private JTextField smtpPassword;
    private JRadioButton ssl;
    private JRadioButton tls;
    private JRadioButton none;
    private JCheckBox alwaysBCC;
    private JLabel bccListLabel;
    private JTextField bccList;

    public MyEmailOptionsView() {
        initComponents();
    }

    private void initComponents() {
        useOwnEmail = new JCheckBox();
        senderNameLabel = new JLabel();
        senderName = new JTextField();
        senderAddressLabel = new JLabel();
        senderAddress = new JTextField();
        smtpAddressLabel = new JLabel();
        smtpAddress = new JTextField();
        smtpPortLabel = new JLabel();
        smtpPort = new JTextField();
        smtpUserLabel = new JLabel();
        smtpUser = new JTextField();
        smtpPasswordLabel = new JLabel();
        smtpPassword = new JTextField();
        ssl = new JRadioButton();
        tls = new JRadioButton();
        none = new JRadioButton();
        alwaysBCC = new JCheckBox();
        bccListLabel = new JLabel();
        bccList = new JTextField();

        useOwnEmail.setName("useOwnEmail"); // NOI18N

        senderNameLabel.setText("Avsendernavn");
        senderName.setName("senderName"); // NOI18N

        senderAddressLabel.setText("Avsenderadresse");
        senderAddress.setName("senderAddress"); // NOI18N

        smtpAddressLabel.setText("SMTP-server");
        smtpAddress.setName("smtpAddress"); // NOI18N

        smtpPortLabel.setText("Port");
        smtpPort.setName("smtpPort"); // NOI18N

        smtpUserLabel.setText("Brukernavn");
        smtpUser.setName("smtpUser"); // NOI18N

        smtpPasswordLabel.setText("Passord");
        smtpPassword.setName("smtpPassword"); // NOI18N

        ssl.setName("ssl"); // NOI18N

        tls.setName("tls"); // NOI18N

        none.setName("none"); // NOI18N

        alwaysBCC.setName("alwaysBCC"); // NOI18N

        bccListLabel.setText("Blindkopi til");
        bccList.setName("bccList"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(senderNameLabel)
                    .addComponent(senderAddressLabel)
                    .addComponent(smtpAddressLabel)
                    .addComponent(smtpPortLabel)
                    .addComponent(smtpUserLabel)
                    .addComponent(smtpPasswordLabel)
                    .addComponent(bccListLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(senderName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(senderAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(smtpAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(smtpPort, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(smtpUser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(smtpPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bccList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(useOwnEmail)
            .addComponent(ssl)
            .addComponent(tls)
            .addComponent(none)
            .addComponent(alwaysBCC));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useOwnEmail)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(senderNameLabel)
                .addComponent(senderName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(senderAddressLabel)
                .addComponent(senderAddress))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(smtpAddressLabel)
                .addComponent(smtpAddress))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(smtpPortLabel)
                .addComponent(smtpPort))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(smtpUserLabel)
                .addComponent(smtpUser))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(smtpPasswordLabel)
                .addComponent(smtpPassword))
            .addComponent(ssl)
            .addComponent(tls)
            .addComponent(none)
            .addComponent(alwaysBCC)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(bccListLabel)
                .addComponent(bccList)));
    }
}
