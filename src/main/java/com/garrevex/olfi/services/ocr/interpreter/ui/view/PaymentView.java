package com.garrevex.olfi.services.ocr.interpreter.ui.view;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The view for a document interpreted as a payment; payments are not interpreted, so it only names the type.
 */
public class PaymentView extends JPanel {
    private JLabel typeLabel;

    public PaymentView() {
        initComponents();
    }

    /**
     * Same layout as OtherView: one label placed in both groups, which GroupLayout requires of
     * every component it lays out.
     */
    private void initComponents() {
        typeLabel = new JLabel();

        // The text only names the type; nothing else is shown.
        typeLabel.setText("Innbetaling");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(typeLabel));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(typeLabel));
    }
}
