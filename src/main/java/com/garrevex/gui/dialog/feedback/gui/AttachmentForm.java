/*
 * Lays out a placeholder row: a text field that stretches with the panel and a fixed-width button
 * to its right. Each is named so that AttachmentController can pass the names to
 * GroupUtil.replaceComponent and put its own widgets in these slots.
 */
package com.garrevex.gui.dialog.feedback.gui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class AttachmentForm extends JPanel {

    private JButton addAttachment;
    private JTextField pathField;

    public AttachmentForm() {
        initComponents();
    }

    private void initComponents() {
        pathField = new JTextField();
        addAttachment = new JButton();

        // The names set here must match the strings AttachmentController passes to
        // GroupUtil.replaceComponent, so renaming one side breaks the pairing.
        pathField.setText("pathField");
        pathField.setName("pathField");

        addAttachment.setText("addAttachment");
        addAttachment.setName("addAttachment");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The field has a preferred width of 294 and may grow to Short.MAX_VALUE, while the button
        // is pinned at 100 wide, so all extra width goes to the field.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(pathField, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addAttachment, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
        );
        // Baseline alignment keeps the field and the 21-pixel-high button on one text line.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(addAttachment, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
        );
    }

    public JButton getAddAttachment() {
        return addAttachment;
    }

    public JTextField getPathField() {
        return pathField;
    }

}
