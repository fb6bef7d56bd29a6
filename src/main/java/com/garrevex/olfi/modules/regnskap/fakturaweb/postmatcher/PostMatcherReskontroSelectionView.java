/*
 * Builds a fixed Swing selection form: a customer id field with a name line under it, due date and
 * amount ranges, and an unpaid-only check box. The constructor runs initComponents once. That call
 * creates every component, gives captions to the plain labels and names to the seven parts that
 * carry one, then lays them all out with a GroupLayout. The form holds no state of its own and
 * adds no listeners, so reading and checking what is typed happens outside this class.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PostMatcherReskontroSelectionView extends JPanel {
    private JLabel customerIdLabel;
    /**
     * Every component is held in a private field with no getter, so code outside this class
     * reaches them only as child components of the panel.
     */
    private JTextField customerId;
    /**
     * Named label on its own row under the id field, spanning both the caption and the field
     * columns.
     */
    private JLabel customerName;
    private JLabel dueDateFromLabel;
    private JTextField dueDateFrom;
    private JLabel dueDateToLabel;
    private JTextField dueDateTo;
    private JLabel amountFromLabel;
    private JTextField amountFrom;
    private JLabel amountToLabel;
    private JTextField amountTo;
    /**
     * The only non-text input in the form, placed last and spanning both columns like the name
     * label.
     */
    private JCheckBox onlyUnpaid;

    public PostMatcherReskontroSelectionView() {
        initComponents();
    }

    private void initComponents() {
        customerIdLabel = new JLabel();
        customerId = new JTextField();
        customerName = new JLabel();
        dueDateFromLabel = new JLabel();
        dueDateFrom = new JTextField();
        dueDateToLabel = new JLabel();
        dueDateTo = new JTextField();
        amountFromLabel = new JLabel();
        amountFrom = new JTextField();
        amountToLabel = new JLabel();
        amountTo = new JTextField();
        onlyUnpaid = new JCheckBox();

        // Caption labels get text but no name, so only the seven named parts below can be picked
        // out by name.
        customerIdLabel.setText("Kunde:");
        customerId.setName("customerId"); // NOI18N

        // A single space gives the label one line of text height, so its row keeps its place in
        // the vertical layout before other text is set; with no text its preferred height would
        // shrink to its insets.
        customerName.setText(" ");
        customerName.setName("customerName"); // NOI18N

        dueDateFromLabel.setText("Forfall fra:");
        dueDateFrom.setName("dueDateFrom"); // NOI18N

        dueDateToLabel.setText("Forfall til:");
        dueDateTo.setName("dueDateTo"); // NOI18N

        amountFromLabel.setText("Beløp fra:");
        amountFrom.setName("amountFrom"); // NOI18N

        amountToLabel.setText("Beløp til:");
        amountTo.setName("amountTo"); // NOI18N

        // The check box gets only a name; no caption text is set for it here.
        onlyUnpaid.setName("onlyUnpaid"); // NOI18N

        // GroupLayout is bound to the container it lays out, and setLayout must get that same
        // instance, or the layout throws when it runs.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across: a container gap, a column of five captions as wide as the widest one, a related
        // gap, then a column of five fields, each 250 wide by preference and able to stretch to
        // Short.MAX_VALUE. The name label (preferred 400) and the check box sit in the outer
        // parallel group, so they start at the left edge and run under both columns.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerIdLabel)
                            .addComponent(dueDateFromLabel)
                            .addComponent(dueDateToLabel)
                            .addComponent(amountFromLabel)
                            .addComponent(amountToLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dueDateFrom, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dueDateTo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(amountFrom, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(amountTo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(customerName, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(onlyUnpaid))
                .addContainerGap())
        );
        // Down: each caption and its field share a baseline row, and fields are held at their
        // preferred height so they never grow taller. Rows come in the order id, name, due from,
        // due to, amount from, amount to, check box. The closing gap may grow to Short.MAX_VALUE,
        // so it takes all spare height and the rows stay packed at the top. Every component must
        // sit in both this group and the one across, or GroupLayout throws when laying out.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerIdLabel)
                    .addComponent(customerId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dueDateFromLabel)
                    .addComponent(dueDateFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dueDateToLabel)
                    .addComponent(dueDateTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountFromLabel)
                    .addComponent(amountFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountToLabel)
                    .addComponent(amountTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(onlyUnpaid)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
