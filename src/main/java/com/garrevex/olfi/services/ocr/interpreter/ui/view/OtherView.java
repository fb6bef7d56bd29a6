/*
 * Shows a panel with a single fixed label, laid out by a GroupLayout whose automatic container
 * gaps keep the label inset from the panel's edges.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.view;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The view for a document that is not interpreted.
 */
public class OtherView extends JPanel {
    private JLabel typeLabel;

    public OtherView() {
        initComponents();
    }

    private void initComponents() {
        typeLabel = new JLabel();

        typeLabel.setText("Annet (ingen tolking)");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label is placed in both the horizontal and the vertical group, since GroupLayout
        // needs each component in both.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(typeLabel));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(typeLabel));
    }
}
