/*
 * Lays out a one-line notice with an order button beside it, above a price panel that fills the
 * rest of the space.
 */
package com.garrevex.olfi.services.belmeno.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown when OnlinePrint is not bought; the named components are replaced by the order button and the price list.
 */
public class ShipmentNoLicense extends JPanel {
    private JLabel orderShipmentLabel;
    private JButton orderShipment;
    private JPanel priceGrid;

    public ShipmentNoLicense() {
        initComponents();
    }

    private void initComponents() {
        orderShipmentLabel = new JLabel();
        orderShipment = new JButton();
        priceGrid = new JPanel();

        orderShipmentLabel.setText("OnlinePrint er ikke bestilt");
        orderShipment.setText("orderShipment");
        orderShipment.setName("orderShipment"); // NOI18N

        // The price panel and the button are named, while the notice label is not and keeps its
        // final text.
        priceGrid.setName("priceGrid"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The price panel sits in the outer parallel group, outside the label-and-button sequence,
        // so it spans the full width beneath both.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orderShipmentLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orderShipment)))
            .addComponent(priceGrid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
        // Vertically the panel also prefers 200 pixels and can grow to Short.MAX_VALUE, so it
        // takes all the extra height below the button row.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(orderShipmentLabel)
                .addComponent(orderShipment))
            .addComponent(priceGrid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
