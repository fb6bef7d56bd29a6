/*
 * Builds a one-row form with a label and, beside it, a text field that widens with the panel; the
 * constructor does all of this through initComponents.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the client name page of the new client wizard; its named components are replaced by
 * the NewEmptyClientWizardClientNamePage's fields of the same name.
 */
public class NewEmptyClientWizardClientNamePageLayout extends JPanel {
    private JLabel clientNameLabel;
    private JTextField clientName;

    public NewEmptyClientWizardClientNamePageLayout() {
        initComponents();
    }

    private void initComponents() {
        clientNameLabel = new JLabel();
        clientName = new JTextField();

        clientNameLabel.setText("Klientnavn");
        // The component name, not the label text, identifies this field, so keep it equal to the
        // field name if either is renamed.
        clientName.setName("clientName"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Label column and field column sit side by side; the field's maximum of Short.MAX_VALUE
        // lets it take all spare width, while the label keeps its preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clientNameLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clientName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // The row is baseline-aligned so the label text lines up with the text inside the field; a
        // component left out of either group makes GroupLayout fail at layout time.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(clientNameLabel)
                .addComponent(clientName)));
    }
}
