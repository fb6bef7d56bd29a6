/*
 * Builds the database settings form: a checkbox on top, then two rows that each pair a text label
 * with a button, all placed by GroupLayout in the constructor. The checkbox and the buttons are
 * named after their fields and get no text here; the labels carry the visible text.
 */
package com.garrevex.options.pages.view.general;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the database settings page; its named components are replaced by the
 * DatabaseSettingsController's fields of the same name.
 */
public class GeneralView extends JPanel {
    private JCheckBox runDbUpgrade;
    private JLabel convertButtonLabel;
    private JButton convertButton;
    private JLabel convertEmailsButtonLabel;
    private JButton convertEmailsButton;

    public GeneralView() {
        initComponents();
    }

    private void initComponents() {
        runDbUpgrade = new JCheckBox();
        convertButtonLabel = new JLabel();
        convertButton = new JButton();
        convertEmailsButtonLabel = new JLabel();
        convertEmailsButton = new JButton();

        runDbUpgrade.setName("runDbUpgrade"); // NOI18N

        convertButtonLabel.setText("Konverter vedlegg til nytt arkiv");
        convertButton.setName("convertButton"); // NOI18N

        convertEmailsButtonLabel.setText("Importer e-post");
        convertEmailsButton.setName("convertEmailsButton"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The buttons are added with default sizes, so they don't stretch. Each keeps its
        // preferred width, and the button column is as wide as the wider button. The checkbox
        // shares the left edge with the label column.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(convertButtonLabel)
                    .addComponent(convertEmailsButtonLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(convertButton)
                    .addComponent(convertEmailsButton)))
            .addComponent(runDbUpgrade));
        // The checkbox is listed last horizontally but first here, because vertical placement
        // comes only from this sequential group. Each label shares a baseline-aligned row with its
        // button.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(runDbUpgrade)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(convertButtonLabel)
                .addComponent(convertButton))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(convertEmailsButtonLabel)
                .addComponent(convertEmailsButton)));
    }
}
