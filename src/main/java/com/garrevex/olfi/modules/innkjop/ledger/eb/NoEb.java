package com.garrevex.olfi.modules.innkjop.ledger.eb;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Shown when the purchase has no electronic voucher: a message and the panel for choosing one.
 * The panel is a placeholder, replaced by name with LedgerEb's button panel.
 */
public class NoEb extends JPanel {

    public NoEb() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        buttonpanel = new JPanel();

        jLabel1.setText("Det er ikke knyttet noe elektronisk bilag til innkjøpet. Velg et bilag under.");
        // Only the panel is named, because only it is replaced; the message stays as written.
        buttonpanel.setName("buttonpanel");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(buttonpanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        // An unrelated gap separates the message from the panel. The panel starts at 200 pixels
        // high and takes all extra height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(buttonpanel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }

    private JLabel jLabel1;
    private JPanel buttonpanel;
}
