/*
 * Builds a one-row Swing panel with a fixed Norwegian caption and a second label holding the
 * placeholder shipmentType, both created in initComponents from the constructor.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown when the user may send EHF; shipmentType is replaced by the kind of subscription.
 */
public class ShipmentLicense extends JPanel {
    private JLabel shipmentTypeLabel;
    /**
     * The value is a JLabel rather than an input field, so it shows text the user cannot edit; its
     * component name matches the field name.
     */
    private JLabel shipmentType;

    public ShipmentLicense() {
        initComponents();
    }

    private void initComponents() {
        shipmentTypeLabel = new JLabel();
        shipmentType = new JLabel();

        shipmentTypeLabel.setText("Sending av EHF");
        shipmentType.setText("shipmentType");
        shipmentType.setName("shipmentType"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The caption and the value sit in two leading columns in sequence, with automatic gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(shipmentTypeLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(shipmentType))));
        // One baseline row lines up the text of both labels.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(shipmentTypeLabel)
                .addComponent(shipmentType)));
    }
}
