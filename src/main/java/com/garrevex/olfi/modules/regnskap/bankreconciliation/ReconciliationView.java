/*
 * Builds the bank reconciliation form: labelled text fields for from period, from year, to period
 * and to year, a character-set drop-down, a placeholder label for the account list, and two
 * buttons below it. The constructor runs initComponents once. That method creates each component,
 * gives the labels their Norwegian text and the inputs their names, then lays everything out with
 * GroupLayout. The inputs take the spare width and the account-list placeholder takes the spare
 * height.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation;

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
public class ReconciliationView extends JPanel {
    /**
     * The period and year inputs are plain JTextFields, so they accept any text; nothing in this
     * class turns them into numbers or checks their range. The encoding drop-down starts with no
     * choices.
     */
    private JLabel fromPeriodLabel;
    private JTextField fromPeriod;
    private JLabel fromYearLabel;
    private JTextField fromYear;
    private JLabel toPeriodLabel;
    private JTextField toPeriod;
    private JLabel toYearLabel;
    private JTextField toYear;
    private JLabel encodingLabel;
    private JComboBox encoding;
    private JLabel accountList;
    private JButton reconciliation;
    private JButton help;

    public ReconciliationView() {
        initComponents();
    }

    private void initComponents() {
        fromPeriodLabel = new JLabel();
        fromPeriod = new JTextField();
        fromYearLabel = new JLabel();
        fromYear = new JTextField();
        toPeriodLabel = new JLabel();
        toPeriod = new JTextField();
        toYearLabel = new JLabel();
        toYear = new JTextField();
        encodingLabel = new JLabel();
        encoding = new JComboBox();
        accountList = new JLabel();
        reconciliation = new JButton();
        help = new JButton();

        fromPeriodLabel.setText("Fra periode:");
        fromPeriod.setName("fromPeriod"); // NOI18N

        fromYearLabel.setText("Fra år:");
        fromYear.setName("fromYear"); // NOI18N

        toPeriodLabel.setText("Til periode:");
        toPeriod.setName("toPeriod"); // NOI18N

        toYearLabel.setText("Til år:");
        toYear.setName("toYear"); // NOI18N

        encodingLabel.setText("Tegnsett:");
        encoding.setName("encoding"); // NOI18N

        // The account-list placeholder gets the text accountList as well as its name, so it shows
        // that word while it stays in the panel. The reconciliation and help buttons get names
        // only and no caption.
        accountList.setText("accountList");
        accountList.setName("accountList"); // NOI18N

        reconciliation.setName("reconciliation"); // NOI18N

        help.setName("help"); // NOI18N

        // GroupLayout requires each component in both the horizontal and the vertical group.
        // Leaving one out of either raises an IllegalStateException when the panel is laid out, so
        // any component added or removed must be changed in both blocks below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the five labels form a left-aligned column and the five inputs a second
        // column after a related gap. Each input prefers 250 pixels and may widen to
        // Short.MAX_VALUE. Below the two columns, the placeholder, preferring 400 pixels and also
        // free to widen, and both buttons sit on the same left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromPeriodLabel)
                            .addComponent(fromYearLabel)
                            .addComponent(toPeriodLabel)
                            .addComponent(toYearLabel)
                            .addComponent(encodingLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromPeriod, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(fromYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(toPeriod, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(toYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(encoding, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(accountList, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(reconciliation)
                    .addComponent(help))
                .addContainerGap())
        );
        // Vertically, each label shares a baseline row with its input so their text lines up, and
        // the inputs stay at their preferred height. Only the placeholder, preferring 200 pixels,
        // can grow, so added height enlarges the list area and the two buttons stay directly under
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromPeriodLabel)
                    .addComponent(fromPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromYearLabel)
                    .addComponent(fromYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toPeriodLabel)
                    .addComponent(toPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toYearLabel)
                    .addComponent(toYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(encodingLabel)
                    .addComponent(encoding, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountList, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reconciliation)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(help)
                .addContainerGap())
        );
    }
}
