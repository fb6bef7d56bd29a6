/*
 * Builds the hour registration settings form: a checkbox on top, then three label-and-input rows
 * (two text fields and a combo box), all placed by GroupLayout in the constructor. The inputs and
 * the checkbox are named after their fields and the labels carry the visible text. The checkbox
 * gets no text here.
 */
package com.garrevex.options.pages.view.hours;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the hour registration settings page; its named components are replaced by the
 * HoursSettingsController's fields of the same name.
 */
public class HoursView extends JPanel {
    private JCheckBox useHoursRegistering;
    private JLabel timeVareIdLabel;
    private JTextField timeVareId;
    private JLabel timeVareNameLabel;
    private JTextField timeVareName;
    private JLabel hoursLineGroupingLabel;
    /**
     * Made with the no-argument constructor, so it starts with an empty model and no items.
     */
    private JComboBox hoursLineGrouping;

    public HoursView() {
        initComponents();
    }

    /**
     * Creation comes first, then names, then layout. The layout reads the fields, so it must come
     * after they are assigned.
     */
    private void initComponents() {
        useHoursRegistering = new JCheckBox();
        timeVareIdLabel = new JLabel();
        timeVareId = new JTextField();
        timeVareNameLabel = new JLabel();
        timeVareName = new JTextField();
        hoursLineGroupingLabel = new JLabel();
        hoursLineGrouping = new JComboBox();

        useHoursRegistering.setName("useHoursRegistering"); // NOI18N

        timeVareIdLabel.setText("Timevare");
        timeVareId.setName("timeVareId"); // NOI18N

        timeVareNameLabel.setText("Varenavn");
        timeVareName.setName("timeVareName"); // NOI18N

        hoursLineGroupingLabel.setText("Gruppering av timelinjer");
        hoursLineGrouping.setName("hoursLineGrouping"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The checkbox sits outside the two-column grid, so only the three labels set the width of
        // the label column. The text fields and the combo box stretch to fill extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(timeVareIdLabel)
                    .addComponent(timeVareNameLabel)
                    .addComponent(hoursLineGroupingLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(timeVareId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(timeVareName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(hoursLineGrouping, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(useHoursRegistering));
        // The checkbox is listed last horizontally but first here, because only this sequential
        // group sets the vertical order. Each label shares a baseline-aligned row with its input.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useHoursRegistering)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(timeVareIdLabel)
                .addComponent(timeVareId))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(timeVareNameLabel)
                .addComponent(timeVareName))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(hoursLineGroupingLabel)
                .addComponent(hoursLineGrouping)));
    }
}
