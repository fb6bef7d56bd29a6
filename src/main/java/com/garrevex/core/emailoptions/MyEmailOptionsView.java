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
    private JLabel serverTypeLabel;
    private JLabel serverType;
    private JLabel port_label;
    private JTextField smtpAddress;
    private JTextField smtpPort;
    private JLabel username_label;
    private JTextField smtpUser;
    private JLabel password_label;
    private JTextField smtpPassword;
    private JRadioButton ssl;
    private JRadioButton tls;
    private JRadioButton none;
    private JCheckBox alwaysBCC;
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
        serverTypeLabel = new JLabel();
        serverType = new JLabel();
        port_label = new JLabel();
        smtpAddress = new JTextField();
        smtpPort = new JTextField();
        username_label = new JLabel();
        smtpUser = new JTextField();
        password_label = new JLabel();
        smtpPassword = new JTextField();
        ssl = new JRadioButton();
        tls = new JRadioButton();
        none = new JRadioButton();
        alwaysBCC = new JCheckBox();
        bccList = new JTextField();

        // Each name set here must equal the field of the same name in MyEmailOptionsPage, since
        // that field takes this component's place. A mismatch leaves the component unmatched.
        useOwnEmail.setName("useOwnEmail"); // NOI18N

        // senderNameLabel, senderAddressLabel and serverTypeLabel get no name, so they stay as
        // built here. The SMTP labels below are named and are replaced along with the fields.
        senderNameLabel.setText("Avsendernavn");
        senderName.setName("senderName"); // NOI18N

        senderAddressLabel.setText("Avsenderadresse");
        senderAddress.setName("senderAddress"); // NOI18N

        serverTypeLabel.setText("Servertype");
        serverType.setName("serverType"); // NOI18N

        port_label.setText("SMTP adresse / port");
        port_label.setName("port_label"); // NOI18N
        smtpAddress.setName("smtpAddress"); // NOI18N
        smtpPort.setName("smtpPort"); // NOI18N

        username_label.setText("Brukernavn");
        username_label.setName("username_label"); // NOI18N
        smtpUser.setName("smtpUser"); // NOI18N

        password_label.setText("Passord");
        password_label.setName("password_label"); // NOI18N
        smtpPassword.setName("smtpPassword"); // NOI18N

        ssl.setName("ssl"); // NOI18N

        tls.setName("tls"); // NOI18N

        none.setName("none"); // NOI18N

        alwaysBCC.setName("alwaysBCC"); // NOI18N

        bccList.setName("bccList"); // NOI18N

        // GroupLayout needs every component in both the horizontal and the vertical group, or it
        // throws an IllegalStateException when laying out. Gaps between rows, columns and the
        // panel edge are added automatically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // There are two columns, labels on the left and fields on the right, with useOwnEmail
        // across the top. alwaysBCC sits in the label column so it lines up with bccList. Fields
        // stretch to any width, but smtpPort is held at 60 pixels and smtpAddress takes the rest
        // of that row.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(useOwnEmail)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(senderNameLabel)
                    .addComponent(senderAddressLabel)
                    .addComponent(serverTypeLabel)
                    .addComponent(port_label)
                    .addComponent(username_label)
                    .addComponent(password_label)
                    .addComponent(alwaysBCC))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(senderName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(senderAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(serverType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(smtpAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(smtpPort, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addComponent(smtpUser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(smtpPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ssl)
                        .addComponent(tls)
                        .addComponent(none))
                    .addComponent(bccList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Rows run top to bottom in this order, each aligned on the baseline. The server type row
        // is centred instead, with serverType held at its preferred height.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useOwnEmail)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(senderNameLabel)
                .addComponent(senderName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(senderAddressLabel)
                .addComponent(senderAddress))
            .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(serverTypeLabel)
                .addComponent(serverType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(port_label)
                .addComponent(smtpAddress)
                .addComponent(smtpPort))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(username_label)
                .addComponent(smtpUser))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(password_label)
                .addComponent(smtpPassword))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(ssl)
                .addComponent(tls)
                .addComponent(none))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(alwaysBCC)
                .addComponent(bccList)));
    }
}
