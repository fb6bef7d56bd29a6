/*
 * Builds a small form with a rule type combo box on one row and a large named area below it. The
 * constructor calls initComponents once, which sets names and captions and places the parts with a
 * GroupLayout. Only the combo box and the area carry names; the caption label is fixed text.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class BookkeepingView extends JPanel {
    private JLabel ruleTypeLabel;
    /**
     * Raw JComboBox with no items or model set here, so it starts empty.
     */
    private JComboBox ruleType;
    private JLabel ruleUiArea;

    public BookkeepingView() {
        initComponents();
    }

    private void initComponents() {
        ruleTypeLabel = new JLabel();
        ruleType = new JComboBox();
        ruleUiArea = new JLabel();

        ruleTypeLabel.setText("Regeltype:");
        ruleType.setName("ruleType"); // NOI18N

        // Text equal to the name keeps the area visible as a marker when the form is shown as
        // built.
        ruleUiArea.setText("ruleUiArea");
        ruleUiArea.setName("ruleUiArea"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across: the one caption, a related gap, then the combo box preferring 250 wide and able
        // to stretch; the area prefers 400 and runs under both.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ruleTypeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ruleType, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(ruleUiArea, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Down: the combo box keeps its preferred height on the caption's baseline, while the area
        // prefers 200 high with no upper bound, so it takes all spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ruleTypeLabel)
                    .addComponent(ruleType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ruleUiArea, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
