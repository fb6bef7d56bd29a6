/*
 * Builds a fixed three-row form with GroupLayout: captions in the first column, value labels in
 * the second, and openMasterVare alone in a third column on the first row. Only the value labels
 * get a name; the three captions carry text only and have no name to be found by.
 */
package com.garrevex.olfi.modules.varer.variant.varetab;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class VariantVareSlaveTabView extends JPanel {
    private JLabel jLabel1;
    private JLabel masterVareLabel;
    private JLabel openMasterVare;
    private JLabel jLabel2;
    private JLabel dim1Name;
    private JLabel jLabel3;
    private JLabel dim2Name;

    public VariantVareSlaveTabView() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        masterVareLabel = new JLabel();
        openMasterVare = new JLabel();
        jLabel2 = new JLabel();
        dim1Name = new JLabel();
        jLabel3 = new JLabel();
        dim2Name = new JLabel();

        jLabel1.setText("Hovedvare:");

        // The placeholder text repeats its name, so a label that is never replaced shows its own
        // name on screen.
        masterVareLabel.setText("masterVareLabel");
        masterVareLabel.setName("masterVareLabel"); // NOI18N

        openMasterVare.setText("openMasterVare");
        openMasterVare.setName("openMasterVare"); // NOI18N

        jLabel2.setText("Dimensjon 1:");

        dim1Name.setText("dim1Name");
        dim1Name.setName("dim1Name"); // NOI18N

        jLabel3.setText("Dimensjon 2:");

        dim2Name.setText("dim2Name");
        dim2Name.setName("dim2Name"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps between components and at the container edges stand in for explicit gap
        // calls in both groups below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontal: three side-by-side columns. Each value label prefers 120 pixels and may grow
        // to Short.MAX_VALUE, so extra width goes to the value columns. The third column holds
        // only openMasterVare, so on the second and third rows that column is empty space.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(masterVareLabel, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(dim1Name, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(dim2Name, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(openMasterVare, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Vertical: each row aligns its components on the text baseline. The value labels are
        // pinned to their preferred height, so no row stretches and the form keeps its natural
        // height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(masterVareLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(openMasterVare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(dim1Name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(dim2Name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
