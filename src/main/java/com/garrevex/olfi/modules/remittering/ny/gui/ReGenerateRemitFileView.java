/*
 * Builds a one-row panel, a caption beside a text field, laid out by a GroupLayout bound to the
 * panel. The constructor calls initComponents once to create, name and place both components. The
 * field's name is the only handle other code has on it.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ReGenerateRemitFileView extends JPanel {
    private JLabel remitFileNumberLabel;
    private JTextField remitFileNumber;

    public ReGenerateRemitFileView() {
        initComponents();
    }

    private void initComponents() {
        remitFileNumberLabel = new JLabel();
        remitFileNumber = new JTextField();

        // Only the field is named, and the caption has text but no name.
        remitFileNumberLabel.setText("Oppdragsnummer:");
        remitFileNumber.setName("remitFileNumber"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The caption keeps its natural width, while the field prefers 250 px and takes all extra
        // width up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remitFileNumberLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remitFileNumber, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The single row aligns on its baseline with the field pinned to its preferred height. The
        // stretchable bottom gap keeps the row at the top when the panel is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remitFileNumberLabel)
                    .addComponent(remitFileNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
