/*
 * Lays out the Egenskaper form of the project editor as a GroupLayout panel of labels, checkboxes
 * and plain text fields. Each checkbox and text field gets a component name and text equal to a
 * ProjectEditor field name, and ProjectEditor hands the finished panel to GroupUtil together with
 * itself. The constructor builds everything through initComponents; the panel holds no further
 * state or behaviour. The form has four rows and three column bands, with linked widths so that
 * matching fields line up.
 */
package com.garrevex.olfi.modules.project.structure.tableform.editors.project;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Package-private, so it can be created only from this package; ProjectEditor makes one for each
 * editor.
 */
class ProjectEdtiorView extends JPanel {
    /**
     * Labels carry fixed Norwegian captions. The checkboxes and text fields carry the matching
     * ProjectEditor field name as both text and component name.
     */
    private JCheckBox lockContractSumCheckBox;
    private JCheckBox hideChildDetailsCheckBox;
    private JCheckBox lockAdditionSumCheckBox;
    private JComboBox sampleComboBox;
    private JLabel responsibleLabel;
    private JLabel startDateLabel;
    private JLabel endDateLabel;
    private JLabel nameLabel;
    private JLabel voucherAccountLabel;
    private JTextField responsibleField;
    private JTextField voucherAccountField;
    private JTextField contractSumField;
    private JTextField startDateField;
    private JTextField endDateField;
    private JTextField nameField;
    private JTextField additionSumField;

    ProjectEdtiorView() {
        initComponents();
    }

    /**
     * Creates each component, sets its caption or name, then builds both axes. Every component
     * placed in the horizontal group also appears in the vertical group, because GroupLayout
     * requires each laid-out component on both axes.
     */
    private void initComponents() {
        sampleComboBox = new JComboBox<>();
        lockContractSumCheckBox = new JCheckBox();
        responsibleLabel = new JLabel();
        responsibleField = new JTextField();
        voucherAccountField = new JTextField();
        contractSumField = new JTextField();
        startDateLabel = new JLabel();
        endDateLabel = new JLabel();
        startDateField = new JTextField();
        endDateField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        voucherAccountLabel = new JLabel();
        lockAdditionSumCheckBox = new JCheckBox();
        additionSumField = new JTextField();
        hideChildDetailsCheckBox = new JCheckBox();

        //---- sampleComboBox ----
        sampleComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
                "Item 1",
                "Item 2",
                "Item 3",
                "Item 4"
        }));

        //---- lockContractSumCheckBox ----
        lockContractSumCheckBox.setText("lockContractSum");
        // Name and text equal ProjectEditor's lockContractSum field name. Keep the two identical
        // when renaming either side.
        lockContractSumCheckBox.setName("lockContractSum");

        //---- responsibleLabel ----
        responsibleLabel.setText(" Ansvarlig");

        //---- responsibleField ----
        responsibleField.setText("responsible");
        // Linked in width with voucherAccount and contractSum below. Its preferred width of 197 is
        // the largest of the three.
        responsibleField.setName("responsible");

        //---- voucherAccountField ----
        voucherAccountField.setText("voucherAccount");
        // Declares a preferred width of only 84, but the width link lays it out at responsible's
        // 197.
        voucherAccountField.setName("voucherAccount");

        //---- contractSumField ----
        contractSumField.setText("contractSum");
        // Its declared 133 is likewise raised to 197 by the link with responsible.
        contractSumField.setName("contractSum");

        //---- startDateLabel ----
        startDateLabel.setText(" Startdato");

        //---- endDateLabel ----
        endDateLabel.setText(" Sluttdato");

        //---- startDateField ----
        startDateField.setText("startDate");
        // Linked with endDate, which is fixed at a preferred 92. startDate declares no width of
        // its own, so both take the larger of 92 and startDate's own preferred width.
        startDateField.setName("startDate");

        //---- endDateField ----
        endDateField.setText("endDate");
        endDateField.setName("endDate");

        //---- nameLabel ----
        nameLabel.setText("Navn");

        //---- nameField ----
        nameField.setText("name");
        // Sits in the top row, across from responsible in the right band.
        nameField.setName("name");

        //---- voucherAccountLabel ----
        voucherAccountLabel.setText("Standard ing. bilagskonto");

        //---- lockAdditionSumCheckBox ----
        lockAdditionSumCheckBox.setText("lockAdditionSum");
        // Shares the fourth row with additionSum and hideChildDetailsInReport.
        lockAdditionSumCheckBox.setName("lockAdditionSum");

        //---- additionSumField ----
        additionSumField.setText("additionSum");
        // In no linkSize set. It sits in the middle band, whose parallel group is created
        // non-resizable.
        additionSumField.setName("additionSum");

        //---- hideChildDetailsCheckBox ----
        hideChildDetailsCheckBox.setText("hideChildDetailsInReport");
        // Spans the whole right band horizontally, under the responsible and date block.
        hideChildDetailsCheckBox.setName("hideChildDetailsInReport");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally there are three bands separated by related gaps: left captions and lock
        // checkboxes, middle fields, and a right band of responsible and date labels and fields
        // with the hide-details checkbox beneath. The trailing container gap prefers 118 pixels
        // and may grow.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(voucherAccountLabel, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                                        .addComponent(lockContractSumCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lockAdditionSumCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(additionSumField)
                                        .addComponent(contractSumField, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                                        .addComponent(voucherAccountField, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                        .addComponent(nameField))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(responsibleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(endDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(startDateLabel, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(responsibleField, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(startDateField)
                                                        .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(hideChildDetailsCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap(118, Short.MAX_VALUE))
        );
        // Linked components all get the largest preferred width in their set, so these three
        // fields are laid out at responsible's 197.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{responsibleField, voucherAccountField, contractSumField});
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{startDateField, endDateField});
        // The left captions and lock checkboxes share one width, so the middle fields start at the
        // same x in every row; the widest of the four sets that width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lockContractSumCheckBox, lockAdditionSumCheckBox, nameLabel, voucherAccountLabel});
        // Vertically there are four centre-aligned rows: name and responsible; voucherAccount and
        // startDate; lockContractSum, contractSum and endDate; then hideChildDetailsInReport,
        // lockAdditionSum and additionSum. Related gaps separate the rows, and the bottom gap
        // prefers 24 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(responsibleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(responsibleLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(nameLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(startDateLabel)
                                        .addComponent(voucherAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(voucherAccountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lockContractSumCheckBox)
                                        .addComponent(contractSumField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(endDateLabel)
                                        .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(hideChildDetailsCheckBox)
                                        .addComponent(additionSumField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lockAdditionSumCheckBox))
                                .addContainerGap(24, Short.MAX_VALUE))
        );
    }
}
