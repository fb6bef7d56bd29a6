/*
 * Builds a one-row Swing panel with a fixed Norwegian label and, beside it, a button whose text
 * and component name are both the placeholder orderReception. The constructor does all the setup
 * through initComponents.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown when the company does not receive EHF yet; orderReception is replaced by the order button.
 */
public class ReceivingNoLicense extends JPanel {
    private JLabel orderReceptionLabel;
    private JButton orderReception;

    public ReceivingNoLicense() {
        initComponents();
    }

    private void initComponents() {
        orderReceptionLabel = new JLabel();
        orderReception = new JButton();

        orderReceptionLabel.setText("Mottak av EHF er ikke bestilt");
        orderReception.setText("orderReception");
        // The component name equals the field name, so the button has an identity that does not
        // depend on its caption.
        orderReception.setName("orderReception"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Two leading-aligned columns in one sequence put the label first and the button after it,
        // with automatic gaps between them and at the panel edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orderReceptionLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orderReception))));
        // One baseline-aligned row keeps the label text level with the button caption.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(orderReceptionLabel)
                .addComponent(orderReception)));
    }
}
