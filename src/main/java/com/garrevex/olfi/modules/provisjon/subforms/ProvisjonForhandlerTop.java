package com.garrevex.olfi.modules.provisjon.subforms;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Top of the suppliers' commission to pay: the total and the button that prints and approves
 * everything. The total is a placeholder replaced by name, and the button is looked up by name and
 * given its action.
 */
public class ProvisjonForhandlerTop extends JPanel {

    public ProvisjonForhandlerTop() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Totalt");
        TOTALT = new JTextField();
        // TOTALT and PRINT are the lookup names; keep them if the variables or the button text
        // change.
        TOTALT.setName("TOTALT");
        PRINT = new JButton("PRINT");
        PRINT.setName("PRINT");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label sits in the first column; total and button share the second, so the button
        // starts under the total's left edge. The total prefers 200 and grows with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(TOTALT, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(PRINT))));
        // The button takes its own row below and is not baselined with the label. Min and max at
        // preferred size keep the total from stretching in height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(TOTALT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(PRINT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JLabel jLabel1;
    private JTextField TOTALT;
    private JButton PRINT;
}
