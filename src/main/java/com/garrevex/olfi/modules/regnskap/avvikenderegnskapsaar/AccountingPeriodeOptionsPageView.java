/*
 * Builds the deviating accounting-year options page: a checkbox on top, then three labelled
 * drop-downs for the first month of the year, the ordinary date and the deviating date.
 * initComponents, called once from the constructor, creates, names and lays out every component.
 * The checkbox and drop-downs get names, and the labels and the checkbox get visible Norwegian
 * text.
 */
package com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AccountingPeriodeOptionsPageView extends JPanel {
    /**
     * The drop-downs are created empty. Nothing in this class fills them or links the checkbox to
     * them, so enabling or disabling them by the checkbox state happens elsewhere if at all.
     */
    private JCheckBox use;
    private JLabel monthDropdownLabel;
    private JComboBox monthDropdown;
    private JLabel regularDateLabel;
    private JComboBox regularDate;
    private JLabel differentDateLabel;
    private JComboBox differentDate;

    public AccountingPeriodeOptionsPageView() {
        initComponents();
    }

    private void initComponents() {
        use = new JCheckBox();
        monthDropdownLabel = new JLabel();
        monthDropdown = new JComboBox();
        regularDateLabel = new JLabel();
        regularDate = new JComboBox();
        differentDateLabel = new JLabel();
        differentDate = new JComboBox();

        use.setText("Bruk avvikende regnskapsår");
        use.setName("use"); // NOI18N

        monthDropdownLabel.setText("Første måned i regnskapsåret:");
        monthDropdown.setName("monthDropdown"); // NOI18N

        regularDateLabel.setText("Ordinær dato:");
        regularDate.setName("regularDate"); // NOI18N

        differentDateLabel.setText("Avvikende dato:");
        differentDate.setName("differentDate"); // NOI18N

        // Every component has to appear in both the horizontal and the vertical group. GroupLayout
        // throws an IllegalStateException at layout time for one missing from either, so changes
        // must touch both.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the checkbox sits alone at the left edge, while the three labels and three
        // drop-downs form two columns separated by a related gap. Each drop-down prefers 250
        // pixels and can stretch to the panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(monthDropdownLabel)
                            .addComponent(regularDateLabel)
                            .addComponent(differentDateLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(monthDropdown, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(regularDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(differentDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(use))
                .addContainerGap())
        );
        // Vertically, the checkbox comes first, then one baseline-aligned row per label and
        // drop-down, with the drop-downs held at their preferred height. The closing container gap
        // may grow to Short.MAX_VALUE, so spare height collects below the last row and the form
        // stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(use)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monthDropdownLabel)
                    .addComponent(monthDropdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(regularDateLabel)
                    .addComponent(regularDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(differentDateLabel)
                    .addComponent(differentDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
