/*
 * Builds the form for changing the administrator password: a label on top, three labelled password
 * fields in a two-column grid, and a button at the bottom, all placed by GroupLayout in the
 * constructor. The inputs, the button and the top label are named after their fields; only the
 * three field labels get text.
 */
package com.garrevex.options.pages.security;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Layout of the administrator password page; its named components are replaced by the
 * SecurityPage's fields of the same name.
 */
public class SecurityMasterPasswordView extends JPanel {
    /**
     * It is named but gets no text here, and it spans the top row above the grid.
     */
    private JLabel infoText;
    private JLabel currentPasswordLabel;
    private JPasswordField currentPassword;
    private JLabel newPasswordLabel;
    private JPasswordField newPassword;
    private JLabel repeatPasswordLabel;
    private JPasswordField repeatPassword;
    private JButton setPassword;

    public SecurityMasterPasswordView() {
        initComponents();
    }

    /**
     * Components are created before they are named and before the layout refers to them, since
     * GroupLayout rejects null components.
     */
    private void initComponents() {
        infoText = new JLabel();
        currentPasswordLabel = new JLabel();
        currentPassword = new JPasswordField();
        newPasswordLabel = new JLabel();
        newPassword = new JPasswordField();
        repeatPasswordLabel = new JLabel();
        repeatPassword = new JPasswordField();
        setPassword = new JButton();

        infoText.setName("infoText"); // NOI18N

        currentPasswordLabel.setText("Nåværende passord");
        currentPassword.setName("currentPassword"); // NOI18N

        newPasswordLabel.setText("Nytt passord");
        newPassword.setName("newPassword"); // NOI18N

        repeatPasswordLabel.setText("Gjenta passord");
        repeatPassword.setName("repeatPassword"); // NOI18N

        setPassword.setName("setPassword"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // infoText and setPassword come after the grid in this horizontal group, but order inside
        // a parallel group places nothing vertically. Only the sequential vertical group puts
        // infoText on top and the button at the bottom. The three password fields stretch to any
        // extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(currentPasswordLabel)
                    .addComponent(newPasswordLabel)
                    .addComponent(repeatPasswordLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(currentPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(repeatPassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(infoText)
            .addComponent(setPassword));
        // Each label shares a baseline-aligned row with its field. A component missing from either
        // direction makes GroupLayout throw when the panel is laid out.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(infoText)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(currentPasswordLabel)
                .addComponent(currentPassword))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(newPasswordLabel)
                .addComponent(newPassword))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(repeatPasswordLabel)
                .addComponent(repeatPassword))
            .addComponent(setPassword));
    }
}
