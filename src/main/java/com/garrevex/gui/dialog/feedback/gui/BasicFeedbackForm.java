/*
 * Lays out the placeholder panel for the feedback form: a growing comment area in a scroll pane on
 * top, an email label and field below it, and a send-picture checkbox with an open-picture button
 * at the bottom. The scroll pane, email field, checkbox and button carry the names that
 * BasicFeedbackController passes to GroupUtil.replaceComponent to insert its own widgets. The
 * label is unnamed, and the inner comment area goes with the scroll pane that holds it.
 */
package com.garrevex.gui.dialog.feedback.gui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class BasicFeedbackForm extends JPanel {
    private JTextArea     comment;
    private JLabel        emailLabel;
    private JTextField    emailField;
    private JButton       openPicture;
    private JScrollPane   scroll;
    private JCheckBox     sendPicture;

    public BasicFeedbackForm() {
        initComponents();
    }

    private void initComponents() {
        sendPicture = new JCheckBox();
        openPicture = new JButton();
        scroll      = new JScrollPane();
        comment     = new JTextArea();
        emailLabel  = new JLabel();
        emailField  = new JTextField();

        sendPicture.setText("sendPicture");
        sendPicture.setName("sendPicture");

        openPicture.setText("openPicture");
        openPicture.setName("openPicture");

        scroll.setName("scroll");

        // The 20 columns by 5 rows only shape the preferred size of this placeholder area.
        comment.setColumns(20);
        comment.setRows(5);
        comment.setText("scroll");
        scroll.setViewportView(comment);

        emailLabel.setText("Avsenders E-Post:");

        emailField.setText("emailField");
        emailField.setName("emailField");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the checkbox takes spare width beside the 100-wide button, and the scroll
        // pane spans the panel from a preferred 400. The label absorbs the width left of the
        // 270-wide email field.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(sendPicture, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(openPicture, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
            .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(emailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically, only the scroll pane grows, from a preferred 118. The email row and the
        // checkbox row keep their preferred heights, and each row is baseline-aligned.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(scroll, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sendPicture)
                    .addComponent(openPicture)))
        );
    }
}
