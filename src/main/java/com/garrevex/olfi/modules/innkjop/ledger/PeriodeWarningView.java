/*
 * Builds the period warning panel: a message area across the full width on top, then two labelled
 * input fields and a status label, all placed by a GroupLayout. The message area, both inputs and
 * the status label carry names equal to their field names, while the two fixed labels carry none.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Warning that a purchase is posted in a VAT period already reported, with the period and year to
 * post it in instead. The components are placeholders, replaced by name by PeriodeWarningDialog.
 */
public class PeriodeWarningView extends JPanel {

    public PeriodeWarningView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Periode");
        jLabel2 = new JLabel("År");
        // label_message is an empty JPanel, not a JLabel, so it shows nothing until components are
        // added to it or it is replaced.
        label_message = new JPanel();
        label_message.setName("label_message");
        input_periode = new JTextField();
        input_periode.setName("input_periode");
        input_year = new JTextField();
        input_year.setName("input_year");
        label_status = new JLabel("label_status");
        label_status.setName("label_status");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The message panel spans both columns at 400 pixels preferred and can widen. The inputs
        // start at 200 pixels and can also widen, and the status label sits under them in the
        // input column.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(input_periode, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(input_year, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(label_status)))
                .addComponent(label_message, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        // From top to bottom come the message panel, the period row, the year row and the status
        // label. The message panel starts at 150 pixels and can grow in height, so extra vertical
        // space goes to it while the rows below keep their preferred height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(label_message, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(input_periode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(input_year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(label_status, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel label_message;
    private JTextField input_periode;
    private JTextField input_year;
    private JLabel label_status;
}
