/*
 * Builds a form for one merchandise line as a JPanel of seven captions and nine named
 * placeholders. GroupLayout arranges them in four baseline-aligned rows over six columns. Rows one
 * to three pair captions with values, and row four holds limitUsage alone. No member can grow
 * vertically, and all of the work happens in the constructor.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class EditProductionLineView extends JPanel {
    /**
     * jLabel1 to jLabel7 are captions with no name. The nine other labels are the named
     * placeholders.
     */
    private JLabel jLabel1;
    private JLabel merchandiseId;
    private JLabel merchandiseName;
    private JLabel jLabel2;
    private JLabel count;
    private JLabel jLabel3;
    private JLabel unit;
    private JLabel jLabel4;
    private JLabel shrinkage;
    private JLabel jLabel5;
    private JLabel countWithShrinkage;
    private JLabel jLabel6;
    private JLabel unitPrice;
    private JLabel jLabel7;
    private JLabel sumCost;
    /**
     * limitUsage has no caption and sits by itself in the last row.
     */
    private JLabel limitUsage;

    public EditProductionLineView() {
        initComponents();
    }

    /**
     * Every label is created first, then given text or a name, and only then laid out, since the
     * groups hold direct references to the instances.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        merchandiseId = new JLabel();
        merchandiseName = new JLabel();
        jLabel2 = new JLabel();
        count = new JLabel();
        jLabel3 = new JLabel();
        unit = new JLabel();
        jLabel4 = new JLabel();
        shrinkage = new JLabel();
        jLabel5 = new JLabel();
        countWithShrinkage = new JLabel();
        jLabel6 = new JLabel();
        unitPrice = new JLabel();
        jLabel7 = new JLabel();
        sumCost = new JLabel();
        limitUsage = new JLabel();

        jLabel1.setText("Vare:");

        // The placeholder text is the same as the name, so a label still on screen shows which
        // slot it is.
        merchandiseId.setText("merchandiseId");
        merchandiseId.setName("merchandiseId"); // NOI18N

        merchandiseName.setText("merchandiseName");
        merchandiseName.setName("merchandiseName"); // NOI18N

        jLabel2.setText("Antall:");

        count.setText("count");
        count.setName("count"); // NOI18N

        jLabel3.setText("Enhet:");

        unit.setText("unit");
        unit.setName("unit"); // NOI18N

        jLabel4.setText("Svinn %:");

        shrinkage.setText("shrinkage");
        shrinkage.setName("shrinkage"); // NOI18N

        jLabel5.setText("Antall med svinn:");

        countWithShrinkage.setText("countWithShrinkage");
        countWithShrinkage.setName("countWithShrinkage"); // NOI18N

        jLabel6.setText("Enhetspris:");

        unitPrice.setText("unitPrice");
        unitPrice.setName("unitPrice"); // NOI18N

        jLabel7.setText("Sum kost:");

        sumCost.setText("sumCost");
        sumCost.setName("sumCost"); // NOI18N

        limitUsage.setText("limitUsage");
        limitUsage.setName("limitUsage"); // NOI18N

        // Placing a component in a group adds it to this panel. It must also be placed in both the
        // horizontal and the vertical group, or GroupLayout throws an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // limitUsage sits in the caption column, not a value column, and prefers 120, so that
        // column is at least 120 wide. If every caption is narrower than 120, limitUsage sets the
        // column width, and all values in rows one to three start after it. The other columns are:
        // merchandiseId/count/countWithShrinkage; merchandiseName with jLabel3 and jLabel6;
        // unit/unitPrice; jLabel4/jLabel7; and shrinkage/sumCost.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5)
                    .addComponent(limitUsage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(count, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(countWithShrinkage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unit, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(unitPrice, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel7))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shrinkage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(sumCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Row four is a baseline group with one member, limitUsage. All value labels are fixed at
        // their preferred height, so extra panel height is left empty below.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(merchandiseId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(count, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(unit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(shrinkage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(countWithShrinkage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(unitPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(sumCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(limitUsage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
