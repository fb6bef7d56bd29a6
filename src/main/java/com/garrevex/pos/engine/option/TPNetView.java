/*
 * Builds the TPNet settings panel. A label, the folder text field and a verify button share one
 * row, and a label and a slider sit below it. The components are local variables, not fields, so
 * after construction they can only be reached by their names. Every component except the folder
 * label is named.
 */
package com.garrevex.pos.engine.option;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * The layout of the TPNet settings page: the POS folder with its verify button, and the sync
 * frequency. A GroupLayout panel of named placeholders, which the controller replaces by name.
 */
public class TPNetView extends JPanel {

    public TPNetView() {
        JLabel folderLabel = new JLabel("Kassemappe (TP.Net)");
        JTextField tpNet = new JTextField();
        tpNet.setName("tpNet");
        JButton verifyTp = new JButton();
        verifyTp.setName("verifyTp");
        JLabel syncPollingLabel = new JLabel();
        // The label is named and has no text of its own, unlike folderLabel, whose text is fixed
        // here.
        syncPollingLabel.setName("syncPollingLabel");
        JSlider syncPolling = new JSlider();
        syncPolling.setName("syncPolling");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The text field and slider prefer 300 pixels of width and may grow without limit; the
        // labels and the button keep their preferred sizes.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addComponent(folderLabel)
                        .addComponent(tpNet, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(verifyTp))
                .addComponent(syncPollingLabel)
                .addComponent(syncPolling, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
        // Passing PREFERRED_SIZE as both minimum and maximum holds the field and slider at their
        // preferred height when the panel grows taller.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(folderLabel)
                        .addComponent(tpNet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(verifyTp))
                .addComponent(syncPollingLabel)
                .addComponent(syncPolling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }
}
