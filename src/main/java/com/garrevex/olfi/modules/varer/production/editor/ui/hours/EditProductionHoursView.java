/*
 * Builds a form for one hours line as a JPanel of five captions and six named placeholders.
 * GroupLayout arranges them in three baseline-aligned rows over six columns, in the same grid as
 * EditProductionAssetView. No member can grow vertically, so extra panel height stays empty. The
 * constructor does all of the work.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class EditProductionHoursView extends JPanel {
    /**
     * jLabel1 to jLabel5 hold caption text only and get no name. The six other labels are the
     * named placeholders.
     */
    private JLabel jLabel1;
    private JLabel paymentType;
    /**
     * typeName has no caption and sits right after paymentType in the first row.
     */
    private JLabel typeName;
    private JLabel jLabel2;
    private JLabel costPerHour;
    private JLabel jLabel3;
    private JLabel minutes;
    private JLabel jLabel4;
    private JLabel totalCost;
    private JLabel jLabel5;
    private JLabel description;

    public EditProductionHoursView() {
        initComponents();
    }

    /**
     * The labels are created before any text, names or layout are applied, because the layout
     * groups reference the instances directly.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        paymentType = new JLabel();
        typeName = new JLabel();
        jLabel2 = new JLabel();
        costPerHour = new JLabel();
        jLabel3 = new JLabel();
        minutes = new JLabel();
        jLabel4 = new JLabel();
        totalCost = new JLabel();
        jLabel5 = new JLabel();
        description = new JLabel();

        jLabel1.setText("Lønnsart:");

        // The placeholder text is the same as the name, so a label still shown on screen
        // identifies its slot.
        paymentType.setText("paymentType");
        paymentType.setName("paymentType"); // NOI18N

        typeName.setText("typeName");
        typeName.setName("typeName"); // NOI18N

        jLabel2.setText("Kost per time:");

        costPerHour.setText("costPerHour");
        costPerHour.setName("costPerHour"); // NOI18N

        jLabel3.setText("Minutter:");

        minutes.setText("minutes");
        minutes.setName("minutes"); // NOI18N

        jLabel4.setText("Totalkost:");

        totalCost.setText("totalCost");
        totalCost.setName("totalCost"); // NOI18N

        jLabel5.setText("Beskrivelse:");

        description.setText("description");
        description.setName("description"); // NOI18N

        // Group membership adds each component to this panel, so there are no add() calls. Every
        // component needs a place in both axes, or layout ends in an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The columns are: captions 1/2/5; paymentType/costPerHour/description; typeName with
        // jLabel3; minutes; jLabel4; and totalCost. A column takes the width of its widest member,
        // so column three is at least typeName's preferred 120, which also gives jLabel3 that
        // width. The value labels can grow to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(paymentType, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(costPerHour, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(description, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(typeName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(minutes, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // The rows are baseline-aligned, with the value labels pinned to their preferred height.
        // Row three contains only jLabel5 and description.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(paymentType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(typeName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(costPerHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(minutes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(totalCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(description, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
