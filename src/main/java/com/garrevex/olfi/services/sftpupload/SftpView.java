/*
 * Lays out a connection form: address, port, folder, user and password in captioned rows, followed
 * by two checkboxes. initComponents creates every component, names each input after its field, and
 * places captions and inputs in two GroupLayout columns with one row per input. The panel holds no
 * values and registers no listeners; it only builds and arranges components.
 */
package com.garrevex.olfi.services.sftpupload;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Layout of the SFTP upload dialog; its named components are replaced by the dialog's fields of the same name.
 */
public class SftpView extends JPanel {
    private JLabel addressLabel;
    private JTextField address;
    private JLabel portLabel;
    private JTextField port;
    private JLabel folderLabel;
    private JTextField folder;
    private JLabel userLabel;
    private JTextField user;
    private JLabel passwordLabel;
    /**
     * A JPasswordField masks what is typed, and its getPassword returns a char array rather than a
     * String.
     */
    private JPasswordField password;
    private JCheckBox passiveMode;
    private JCheckBox overWrite;

    public SftpView() {
        initComponents();
    }

    private void initComponents() {
        addressLabel = new JLabel();
        address = new JTextField();
        portLabel = new JLabel();
        // The port is entered as free text; no numeric range such as 1 to 65535 is enforced here,
        // so the code that reads it must parse and check it.
        port = new JTextField();
        folderLabel = new JLabel();
        folder = new JTextField();
        userLabel = new JLabel();
        user = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();
        // Both checkboxes start unticked and show their own component names as their text.
        passiveMode = new JCheckBox();
        overWrite = new JCheckBox();

        addressLabel.setText("Adresse");
        address.setName("address"); // NOI18N

        portLabel.setText("Port");
        port.setName("port"); // NOI18N

        folderLabel.setText("Mappe");
        folder.setName("folder"); // NOI18N

        userLabel.setText("Bruker");
        user.setName("user"); // NOI18N

        passwordLabel.setText("Passord");
        password.setName("password"); // NOI18N

        passiveMode.setText("passiveMode");
        passiveMode.setName("passiveMode"); // NOI18N

        overWrite.setText("overWrite");
        overWrite.setName("overWrite"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        // Gaps between neighbouring components and around the panel's edge are added
        // automatically, so no spacing is coded in the groups.
        layout.setAutoCreateContainerGaps(true);
        // All five inputs share the second column, prefer 200 pixels of width and can grow without
        // limit, so they widen together with the panel. The checkboxes sit in the same column at
        // their own width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(addressLabel)
                    .addComponent(portLabel)
                    .addComponent(folderLabel)
                    .addComponent(userLabel)
                    .addComponent(passwordLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(address, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(port, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(folder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(user, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(password, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(passiveMode)
                    .addComponent(overWrite))));
        // Rows stack in the order address, port, folder, user, password, each caption
        // baseline-aligned with its input, then the two checkboxes. Every component is in both
        // groups, as GroupLayout needs.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(addressLabel)
                .addComponent(address))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(portLabel)
                .addComponent(port))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(folderLabel)
                .addComponent(folder))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(userLabel)
                .addComponent(user))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordLabel)
                .addComponent(password))
            .addComponent(passiveMode)
            .addComponent(overWrite));
    }
}
