/*
 * Builds an e-mail entry panel: a fixed label, a text field and an add button on the top row, and
 * below them a list spanning the full width. All of it is created by initComponents from the
 * constructor.
 */
package com.garrevex.olfi.services.ehf.ui.options.notification;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the e-mail notification dialog; the named components are replaced by the dialog's fields.
 */
public class EmailNotificationLayout extends JPanel {
    private JLabel newEmailLabel;
    private JTextField newEmail;
    private JButton add;
    /**
     * Created with the no-argument constructor, so the list starts with an empty model.
     */
    private JList list;

    public EmailNotificationLayout() {
        initComponents();
    }

    private void initComponents() {
        newEmailLabel = new JLabel();
        newEmail = new JTextField();
        add = new JButton();
        list = new JList();

        newEmailLabel.setText("Epost");
        newEmail.setName("newEmail"); // NOI18N
        add.setText("add");
        add.setName("add"); // NOI18N

        list.setName("list"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The list sits in the outer parallel group instead of the row's sequence, so it spans the
        // whole width under the label, field and button. The field stretches from a preferred 200
        // while add keeps its natural width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(newEmailLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(newEmail, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(add))))
            .addComponent(list, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
        // The list prefers a height of 200 and takes any extra height, while the top row stays at
        // its baseline height.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(newEmailLabel)
                .addComponent(newEmail)
                .addComponent(add))
            .addComponent(list, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
