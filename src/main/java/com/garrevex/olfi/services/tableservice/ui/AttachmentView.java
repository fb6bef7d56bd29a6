/*
 * Builds a panel that holds one empty, named inner panel. GroupLayout stretches that inner panel
 * to fill the outer one in both directions, leaving automatic gaps at the edges. The constructor
 * does all the work, and the inner panel is the only state.
 */
package com.garrevex.olfi.services.tableservice.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

/**
 * Layout of the attachment chooser; attachmentList is replaced by the list of attachments.
 */
public class AttachmentView extends JPanel {
    private JPanel attachmentList;

    public AttachmentView() {
        initComponents();
    }

    private void initComponents() {
        attachmentList = new JPanel();

        // The field is private and has no getter, so this name is the only way code outside the
        // class can find the inner panel, by string.
        attachmentList.setName("attachmentList"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The sizes are minimum DEFAULT_SIZE, preferred 200 and maximum Short.MAX_VALUE, so the
        // inner panel starts 200 pixels wide and then takes all the extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)

            .addComponent(attachmentList, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
        // The vertical group uses the same 200 preferred and unbounded maximum, so the panel
        // starts 200 pixels tall and grows with the container.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(attachmentList, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
