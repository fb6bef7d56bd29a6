/*
 * Builds a panel holding a two-column form of five rows, each row a fixed caption beside an empty,
 * named value label. initComponents creates all ten labels, gives captions their text and value
 * labels their names, then hands them to a GroupLayout: the horizontal group makes the two columns
 * and the vertical group makes the rows.
 */
package com.garrevex.core.license.ui.info;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the licence information panel; its named components are replaced by the
 * LicenseInformationController's fields of the same name.
 */
public class LicenseInformationLayout extends JPanel {
    /**
     * Fields come in caption/value pairs; their order on screen comes from the vertical group
     * built below, not from this declaration order.
     */
    private JLabel keyLabel;
    private JLabel key;
    private JLabel numberOfUsersLabel;
    private JLabel numberOfUsers;
    private JLabel numberOfClientsLabel;
    private JLabel numberOfClients;
    private JLabel validToLabel;
    private JLabel validTo;
    private JLabel lastUpdatedLabel;
    private JLabel lastUpdated;

    public LicenseInformationLayout() {
        initComponents();
    }

    private void initComponents() {
        // Every component must exist before the layout groups are built, since the groups hold
        // references to these objects.
        keyLabel = new JLabel();
        key = new JLabel();
        numberOfUsersLabel = new JLabel();
        numberOfUsers = new JLabel();
        numberOfClientsLabel = new JLabel();
        numberOfClients = new JLabel();
        validToLabel = new JLabel();
        validTo = new JLabel();
        lastUpdatedLabel = new JLabel();
        lastUpdated = new JLabel();

        // Only captions get text. Value labels stay blank until text is set on them, and carry a
        // name that must match their field name.
        keyLabel.setText("Lisensnummer");
        key.setName("key"); // NOI18N

        numberOfUsersLabel.setText("Antall brukere");
        numberOfUsers.setName("numberOfUsers"); // NOI18N

        numberOfClientsLabel.setText("Antall klienter");
        numberOfClients.setName("numberOfClients"); // NOI18N

        validToLabel.setText("Gyldig til");
        validTo.setName("validTo"); // NOI18N

        lastUpdatedLabel.setText("Sist oppdatert");
        lastUpdated.setName("lastUpdated"); // NOI18N

        // A GroupLayout is tied to the container passed here and refuses to lay out any other one.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps insert the look and feel's preferred spacing between neighbours and at
        // the panel edges, so no explicit gaps are needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Two leading-aligned parallel groups in sequence make the columns: the caption column is
        // as wide as its widest caption, and every value starts at the same x after it.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(keyLabel)
                    .addComponent(numberOfUsersLabel)
                    .addComponent(numberOfClientsLabel)
                    .addComponent(validToLabel)
                    .addComponent(lastUpdatedLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(key)
                    .addComponent(numberOfUsers)
                    .addComponent(numberOfClients)
                    .addComponent(validTo)
                    .addComponent(lastUpdated))));
        // One baseline-aligned row per pair keeps caption and value text on one line. Each
        // component must sit in both the horizontal and the vertical group or GroupLayout throws
        // IllegalStateException, so a new row needs entries in both.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(keyLabel)
                .addComponent(key))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(numberOfUsersLabel)
                .addComponent(numberOfUsers))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(numberOfClientsLabel)
                .addComponent(numberOfClients))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(validToLabel)
                .addComponent(validTo))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lastUpdatedLabel)
                .addComponent(lastUpdated)));
    }
}
