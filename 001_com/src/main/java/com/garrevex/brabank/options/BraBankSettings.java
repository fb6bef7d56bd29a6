package com.garrevex.brabank.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The layout of the BraBank options page.
 */
public class BraBankSettings extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"minAmount", "maxAmount", "maxAvgift", "activateForAllCustomers", "askForConfirmation", "activateButton", "deactivateButton"};

    public BraBankSettings() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < NAMES.length; i++) {
            c.gridy = i;
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            add(new JLabel(NAMES[i]), c);
            JLabel placeholder = new JLabel();
            placeholder.setName(NAMES[i]);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(placeholder, c);
        }
        // takes the space below the rows, so the rows stay at the top
        c.gridy = NAMES.length;
        c.weighty = 1;
        add(new JPanel(), c);
    }
}
