package com.garrevex.olfi.modules.kunder.aldersfordeltsaldo;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Selection of the aged balance: date, day intervals and department, with the button that builds
 * the report. The components are placeholders, replaced by name by AldersfordeltSaldoCustomerComponent.
 */
public class AldersfordeltSaldoComponentView extends JPanel {

    public AldersfordeltSaldoComponentView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Dato");
        jLabel2 = new JLabel("Dager");
        jLabel3 = new JLabel("Avdeling");
        date = new JTextField();
        // Names are the keys for replacing the placeholders; each must keep matching the name
        // AldersfordeltSaldoCustomerComponent uses.
        date.setName("date");
        days = new JTextField();
        days.setName("days");
        avdeling = new JComboBox();
        avdeling.setName("avdeling");
        generate = new JButton("generate");
        generate.setName("generate");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps apply inside each label-field pair; the UNRELATED gaps below set the
        // pairs and the button further apart.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // One row: the component puts its split pane's divider 35 pixels down.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addComponent(date, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addComponent(days, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addComponent(avdeling, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(generate));
        // All components share one baseline group, so the panel stays one row high. A second row
        // would also need the divider position changed.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(days, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(avdeling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(generate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField date;
    private JTextField days;
    private JComboBox avdeling;
    private JButton generate;
}
