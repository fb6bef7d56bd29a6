/*
 * Builds a one-row form with a label and a text field that stretches to fill the panel width, all
 * set up by initComponents from the constructor.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the database name page of the new client wizard; its named components are replaced by
 * the NewEmptyClientWizardDatabaseNamePage's fields of the same name.
 */
public class NewEmptyClientWizardDatabaseNamePageLayout extends JPanel {
    private JLabel databaseNameLabel;
    private JTextField databaseName;

    public NewEmptyClientWizardDatabaseNamePageLayout() {
        initComponents();
    }

    private void initComponents() {
        databaseNameLabel = new JLabel();
        databaseName = new JTextField();

        databaseNameLabel.setText("Databasenavn");
        // This name is how the field is found, not its label text; renaming the field means
        // renaming this too.
        databaseName.setName("databaseName"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Two leading-aligned columns follow each other; only the text field may grow (maximum
        // Short.MAX_VALUE), so extra panel width goes to it alone.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(databaseNameLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(databaseName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // A single baseline row aligns the label text with the text inside the field, and with
        // automatic gaps no spacing is set by hand.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(databaseNameLabel)
                .addComponent(databaseName)));
    }
}
