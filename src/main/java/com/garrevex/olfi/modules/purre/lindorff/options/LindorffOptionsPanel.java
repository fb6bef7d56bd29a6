package com.garrevex.olfi.modules.purre.lindorff.options;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form for the Lindorff settings. Each field is a named placeholder that the options page
 * replaces with its own field of the same name.
 */
public class LindorffOptionsPanel extends JPanel {
    private JLabel customerIdLabel;
    private JTextField customerId;
    private JLabel usernameLabel;
    private JTextField username;
    private JLabel passwordLabel;
    private JPasswordField password;
    private JLabel sftpAdresseLabel;
    private JTextField sftpAdresse;
    private JLabel sftpAdresseInboxLabel;
    private JTextField sftpAdresseInbox;
    private JLabel sftpAdresseInboxProcessedLabel;
    private JTextField sftpAdresseInboxProcessed;
    private JLabel sftpAdresseOutboxLabel;
    private JTextField sftpAdresseOutbox;
    private JLabel sftpAdresseOutboxProcessedLabel;
    private JTextField sftpAdresseOutboxProcessed;

    public LindorffOptionsPanel() {
        initComponents();
    }

    /**
     * Visual order comes from the layout groups below, not from the order of creation or
     * declaration.
     */
    private void initComponents() {
        customerIdLabel = new JLabel();
        customerId = new JTextField();
        usernameLabel = new JLabel();
        username = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();
        sftpAdresseLabel = new JLabel();
        sftpAdresse = new JTextField();
        sftpAdresseInboxLabel = new JLabel();
        sftpAdresseInbox = new JTextField();
        sftpAdresseInboxProcessedLabel = new JLabel();
        sftpAdresseInboxProcessed = new JTextField();
        sftpAdresseOutboxLabel = new JLabel();
        sftpAdresseOutbox = new JTextField();
        sftpAdresseOutboxProcessedLabel = new JLabel();
        sftpAdresseOutboxProcessed = new JTextField();

        // Labels get text but no name; only the fields are named, since only they are replaced.
        customerIdLabel.setText("Kundenummer:");
        // Each name equals the variable name and must equal the name of the options page's field,
        // so change both together. No field gets text, so the form shows empty in the designer.
        customerId.setName("customerId"); // NOI18N

        usernameLabel.setText("Brukernavn:");
        username.setName("username"); // NOI18N

        passwordLabel.setText("Passord:");
        // The only JPasswordField here; its getText is deprecated in favour of getPassword, which
        // returns a char array.
        password.setName("password"); // NOI18N

        sftpAdresseLabel.setText("SFTP adresse:");
        sftpAdresse.setName("sftpAdresse"); // NOI18N

        // The four folder fields below follow the SFTP address; each label and field pair must
        // keep the same row in both layout groups.
        sftpAdresseInboxLabel.setText("Innboks:");
        sftpAdresseInbox.setName("sftpAdresseInbox"); // NOI18N

        sftpAdresseInboxProcessedLabel.setText("Innboks behandlet:");
        sftpAdresseInboxProcessed.setName("sftpAdresseInboxProcessed"); // NOI18N

        sftpAdresseOutboxLabel.setText("Utboks:");
        sftpAdresseOutbox.setName("sftpAdresseOutbox"); // NOI18N

        sftpAdresseOutboxProcessedLabel.setText("Utboks behandlet:");
        sftpAdresseOutboxProcessed.setName("sftpAdresseOutboxProcessed"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form one leading column, so the widest label decides where all fields start.
        // After a related gap, each field prefers 250 and grows with the panel; container gaps pad
        // both sides. A field in only one of the two groups makes GroupLayout throw
        // IllegalStateException at layout, so add any new setting to both.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerIdLabel)
                            .addComponent(usernameLabel)
                            .addComponent(passwordLabel)
                            .addComponent(sftpAdresseLabel)
                            .addComponent(sftpAdresseInboxLabel)
                            .addComponent(sftpAdresseInboxProcessedLabel)
                            .addComponent(sftpAdresseOutboxLabel)
                            .addComponent(sftpAdresseOutboxProcessedLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(username, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(password, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(sftpAdresse, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(sftpAdresseInbox, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(sftpAdresseInboxProcessed, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(sftpAdresseOutbox, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(sftpAdresseOutboxProcessed, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // One baseline-aligned row per label and field, in the order customer id, username,
        // password, SFTP address, inbox, inbox processed, outbox, outbox processed. PREFERRED_SIZE
        // as min and max keeps each field at its preferred height, and the closing gap, growing to
        // Short.MAX_VALUE, takes any extra height below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerIdLabel)
                    .addComponent(customerId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(usernameLabel)
                    .addComponent(username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sftpAdresseLabel)
                    .addComponent(sftpAdresse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sftpAdresseInboxLabel)
                    .addComponent(sftpAdresseInbox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sftpAdresseInboxProcessedLabel)
                    .addComponent(sftpAdresseInboxProcessed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sftpAdresseOutboxLabel)
                    .addComponent(sftpAdresseOutbox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sftpAdresseOutboxProcessedLabel)
                    .addComponent(sftpAdresseOutboxProcessed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
