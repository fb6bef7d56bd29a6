/*
 * Lays out an eight-row form of labels beside inputs, two combo boxes followed by six text fields.
 * Below the form come a full-width placeholder label, a label standing in for a grid, and a
 * button. initComponents creates all nineteen components, sets the row label texts and names every
 * input and the three lower pieces. It then places them with one GroupLayout. Horizontally the
 * rows form a label column and an input column, with the lower pieces aligned under them at the
 * left; vertically everything stacks in declaration order.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class RentAssetsLayout extends JPanel {
    /**
     * Each label field pairs with the input declared right after it. The pairs appear in the same
     * order in both layout plans, and that order sets the top-to-bottom order of the rows.
     */
    private JLabel costTypeLabel;
    private JComboBox costType;
    private JLabel costIdLabel;
    private JComboBox costId;
    private JLabel costNameLabel;
    private JTextField costName;
    private JLabel referenceOneLabel;
    private JTextField referenceOne;
    private JLabel referenceTwoLabel;
    private JTextField referenceTwo;
    private JLabel dateRentedLabel;
    private JTextField dateRented;
    private JLabel dateReturnedLabel;
    private JTextField dateReturned;
    private JLabel noteLabel;
    private JTextField note;
    private JLabel punchLine;
    private JLabel gridArea;
    /**
     * The button gets only a name here, and no text.
     */
    private JButton save;

    public RentAssetsLayout() {
        initComponents();
    }

    private void initComponents() {
        costTypeLabel = new JLabel();
        costType = new JComboBox();
        costIdLabel = new JLabel();
        costId = new JComboBox();
        costNameLabel = new JLabel();
        costName = new JTextField();
        referenceOneLabel = new JLabel();
        referenceOne = new JTextField();
        referenceTwoLabel = new JLabel();
        referenceTwo = new JTextField();
        dateRentedLabel = new JLabel();
        dateRented = new JTextField();
        dateReturnedLabel = new JLabel();
        dateReturned = new JTextField();
        noteLabel = new JLabel();
        note = new JTextField();
        punchLine = new JLabel();
        gridArea = new JLabel();
        // Every component must exist before any setter or layout call below refers to it. A field
        // left null here would make addComponent fail with IllegalArgumentException.
        save = new JButton();

        costTypeLabel.setText("Kostnadstype:");
        costType.setName("costType"); // NOI18N

        costIdLabel.setText("Kostnadsbærer:");
        costId.setName("costId"); // NOI18N

        costNameLabel.setText("Navn:");
        costName.setName("costName"); // NOI18N

        referenceOneLabel.setText("Referanse 1:");
        referenceOne.setName("referenceOne"); // NOI18N

        referenceTwoLabel.setText("Referanse 2:");
        referenceTwo.setName("referenceTwo"); // NOI18N

        dateRentedLabel.setText("Utleid:");
        dateRented.setName("dateRented"); // NOI18N

        dateReturnedLabel.setText("Returnert:");
        dateReturned.setName("dateReturned"); // NOI18N

        noteLabel.setText("Notat:");
        note.setName("note"); // NOI18N

        // punchLine, like gridArea below, is a label whose text repeats its name, so that word
        // shows wherever the label is displayed as it is.
        punchLine.setText("punchLine");
        punchLine.setName("punchLine"); // NOI18N

        gridArea.setText("gridArea");
        gridArea.setName("gridArea"); // NOI18N

        save.setName("save"); // NOI18N

        // Each of the nineteen components goes into both the horizontal and the vertical plan.
        // GroupLayout throws IllegalStateException at layout time for a component that is in only
        // one of them.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(costTypeLabel)
                            .addComponent(costIdLabel)
                            .addComponent(costNameLabel)
                            .addComponent(referenceOneLabel)
                            .addComponent(referenceTwoLabel)
                            .addComponent(dateRentedLabel)
                            .addComponent(dateReturnedLabel)
                            .addComponent(noteLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(costType, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(costId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(costName, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(referenceOne, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(referenceTwo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dateRented, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dateReturned, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(note, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(punchLine, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(gridArea, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(save))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(costTypeLabel)
                    .addComponent(costType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(costIdLabel)
                    .addComponent(costId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(costNameLabel)
                    .addComponent(costName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(referenceOneLabel)
                    .addComponent(referenceOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(referenceTwoLabel)
                    .addComponent(referenceTwo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateRentedLabel)
                    .addComponent(dateRented, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateReturnedLabel)
                    .addComponent(dateReturned, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(noteLabel)
                    .addComponent(note, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(punchLine)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gridArea, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(save)
                .addContainerGap())
        );
    }
}
