/*
 * Lays out a description label above one labelled text field for an organisation number with
 * GroupLayout; the description spans the full width while the field stretches beside its label.
 */
package com.garrevex.olfi.modules.firma.wizard.pages;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the organisation number page of the company wizard; its named components are replaced
 * by the OrgNumberPage's fields of the same name.
 */
public class OrgNumberView extends JPanel {
    private JLabel desc;
    private JLabel orgNumberFieldLabel;
    private JTextField orgNumberField;

    public OrgNumberView() {
        initComponents();
    }

    private void initComponents() {
        desc = new JLabel();
        orgNumberFieldLabel = new JLabel();
        orgNumberField = new JTextField();

        // The description label gets a name but no text, so as built it shows nothing.
        desc.setName("desc"); // NOI18N

        orgNumberFieldLabel.setText("Organisasjonsnummer");
        orgNumberField.setName("orgNumberField"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Label and field sit side by side in a sequential group that is parallel with the
        // description, so both start at the leading edge and the field takes whatever width
        // remains.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orgNumberFieldLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(orgNumberField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(desc));
        // Vertically the description comes first, then the label and field aligned on their
        // baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(desc)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(orgNumberFieldLabel)
                .addComponent(orgNumberField)));
    }
}
