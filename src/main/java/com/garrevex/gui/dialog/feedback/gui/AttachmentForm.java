package com.garrevex.gui.dialog.feedback.gui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Layout holder whose named placeholder components are swapped out by AttachmentController.
 */
public class AttachmentForm extends JPanel {

    private JButton addAttachment;
    private JTextField pathField;

    public AttachmentForm() {
        initComponents();
    }

    private void initComponents() {
        pathField = new JTextField();
        addAttachment = new JButton();

        // The text is placeholder only; the name is what the controller looks up to replace this
        // field.
        pathField.setText("pathField");
        pathField.setName("pathField");

        addAttachment.setText("addAttachment");
        addAttachment.setName("addAttachment");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Size triples are min, preferred, max; -1 is the component default, -2 its preferred
        // size, and 32767 lets the path field grow while the button stays at 100.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(pathField, -1, 294, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addAttachment, -2, 100, -2))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(pathField, -2, -1, -2)
                .addComponent(addAttachment, -2, 21, -2))
        );
    }

    public JButton getAddAttachment() {
        return addAttachment;
    }

    public JTextField getPathField() {
        return pathField;
    }

}
