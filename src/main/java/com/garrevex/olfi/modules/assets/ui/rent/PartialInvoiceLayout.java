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
public class PartialInvoiceLayout extends JPanel {
    private JLabel typeLabel;
    private JComboBox type;
    private JLabel storageLabel;
    private JComboBox storage;
    private JLabel groupLabel;
    private JComboBox group;
    private JLabel dateLabel;
    private JTextField date;
    /**
     * Neither button gets a text or an action here.
     */
    private JButton generate;
    private JLabel gridArea;
    private JButton fakturer;

    public PartialInvoiceLayout() {
        initComponents();
    }

    private void initComponents() {
        typeLabel = new JLabel();
        type = new JComboBox();
        storageLabel = new JLabel();
        storage = new JComboBox();
        groupLabel = new JLabel();
        group = new JComboBox();
        dateLabel = new JLabel();
        date = new JTextField();
        generate = new JButton();
        // A plain label that only holds the grid's place and name; its text is the same word as
        // its name.
        gridArea = new JLabel();
        fakturer = new JButton();

        typeLabel.setText("Type:");
        type.setName("type"); // NOI18N

        storageLabel.setText("Lager:");
        storage.setName("storage"); // NOI18N

        groupLabel.setText("Gruppe:");
        group.setName("group"); // NOI18N

        dateLabel.setText("Dato:");
        date.setName("date"); // NOI18N

        generate.setName("generate"); // NOI18N

        gridArea.setText("gridArea");
        gridArea.setName("gridArea"); // NOI18N

        fakturer.setName("fakturer"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(typeLabel)
                            .addComponent(storageLabel)
                            .addComponent(groupLabel)
                            .addComponent(dateLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(type, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(storage, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(group, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(date, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(generate)
                    .addComponent(gridArea, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(fakturer))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel)
                    .addComponent(type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(storageLabel)
                    .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupLabel)
                    .addComponent(group, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel)
                    .addComponent(date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(gridArea, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fakturer)
                .addContainerGap())
        );
    }
}
