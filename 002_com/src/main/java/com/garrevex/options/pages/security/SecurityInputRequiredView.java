package com.garrevex.options.pages.security;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Layout of the administrator password prompt; its named components are replaced by the
 * SecurityInputDialog's fields of the same name.
 */
public class SecurityInputRequiredView extends JPanel {
    private JLabel infoText;
    private JLabel passwordFieldLabel;
    private JPasswordField passwordField;
    private JButton ok;
    private JButton cancel;

    public SecurityInputRequiredView() {
        initComponents();
    }

    private void initComponents() {
        infoText = new JLabel();
        passwordFieldLabel = new JLabel();
        passwordField = new JPasswordField();
        ok = new JButton();
        cancel = new JButton();

        infoText.setName("infoText"); // NOI18N

        passwordFieldLabel.setText("Passord");
        passwordField.setName("passwordField"); // NOI18N

        ok.setName("ok"); // NOI18N

        cancel.setName("cancel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(passwordFieldLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(infoText)
            .addComponent(ok)
            .addComponent(cancel));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(infoText)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordFieldLabel)
                .addComponent(passwordField))
            .addComponent(ok)
            .addComponent(cancel));
    }
}
