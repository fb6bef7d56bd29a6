/*
 * Builds a filter form of four labelled text fields (year, start month, end month and a selection)
 * followed by two stacked buttons, placed by one GroupLayout on this panel. initComponents runs
 * once from the constructor. Only the inputs and the buttons receive names; the labels carry
 * Norwegian text and no name. No component here can grow in height, so extra height ends up as
 * empty space below the buttons.
 */
package com.garrevex.olfi.modules.regnskap.voucherbrowser;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ArchivedDocumentsLayout extends JPanel {
    /**
     * The fields come in label and input pairs, one pair per row, in the same order the vertical
     * group stacks them.
     */
    private JLabel yearLabel;
    private JTextField year;
    private JLabel m1Label;
    private JTextField m1;
    private JLabel m2Label;
    private JTextField m2;
    private JLabel selectionLabel;
    private JTextField selection;
    private JButton find;
    private JButton help;

    public ArchivedDocumentsLayout() {
        initComponents();
    }

    private void initComponents() {
        yearLabel = new JLabel();
        year = new JTextField();
        m1Label = new JLabel();
        m1 = new JTextField();
        m2Label = new JLabel();
        m2 = new JTextField();
        selectionLabel = new JLabel();
        selection = new JTextField();
        find = new JButton();
        help = new JButton();

        // The label holds the caption and the field holds the name. Renaming the Java field leaves
        // the name string "year" unchanged.
        yearLabel.setText("År:");
        year.setName("year"); // NOI18N

        m1Label.setText("Fra måned:");
        m1.setName("m1"); // NOI18N

        m2Label.setText("Til måned:");
        m2.setName("m2"); // NOI18N

        // The fourth row. Like the three above it, it is a plain text field with no formatter
        // attached, so it accepts any typed text.
        selectionLabel.setText("Utvalg:");
        selection.setName("selection"); // NOI18N

        // Both buttons get a name but no caption text in this class.
        find.setName("find"); // NOI18N

        help.setName("help"); // NOI18N

        // GroupLayout adds each component to the panel as it enters a group. Leaving any component
        // out of either axis makes layout fail.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One label column and one field column keep all four fields at the same left edge. Each
        // field prefers 250 and stretches to the column width. The buttons sit under the rows at
        // their own preferred width, aligned to the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(yearLabel)
                            .addComponent(m1Label)
                            .addComponent(m2Label)
                            .addComponent(selectionLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(year, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(m1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(m2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(selection, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(find)
                    .addComponent(help))
                .addContainerGap())
        );
        // Four baseline-aligned rows with fields held at preferred height, then find and then
        // help, separated by related gaps. The final container gap may grow to Short.MAX_VALUE, so
        // a taller panel leaves the form pinned to the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(yearLabel)
                    .addComponent(year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m1Label)
                    .addComponent(m1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m2Label)
                    .addComponent(m2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(selectionLabel)
                    .addComponent(selection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(find)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(help)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
