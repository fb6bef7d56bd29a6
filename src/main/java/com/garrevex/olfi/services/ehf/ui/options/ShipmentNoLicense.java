/*
 * Builds a one-row Swing panel with a fixed Norwegian label and a button that carries the
 * placeholder text and name orderShipment, all set up by initComponents when the panel is
 * constructed.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown when the user may not send EHF yet; orderShipment is replaced by the order button.
 */
public class ShipmentNoLicense extends JPanel {
    private JLabel orderShipmentLabel;
    private JButton orderShipment;

    public ShipmentNoLicense() {
        initComponents();
    }

    private void initComponents() {
        orderShipmentLabel = new JLabel();
        orderShipment = new JButton();

        orderShipmentLabel.setText("Sending av EHF er ikke bestilt");
        orderShipment.setText("orderShipment");
        // The component name repeats the field name, so it stays the same whatever caption the
        // button is given later.
        orderShipment.setName("orderShipment"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Two leading columns in one sequence place the label left of the button, separated by
        // automatic gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orderShipmentLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orderShipment))));
        // A single baseline-aligned row keeps the label and button text on one line.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(orderShipmentLabel)
                .addComponent(orderShipment)));
    }
}
