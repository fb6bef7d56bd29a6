package com.garrevex.creno.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The layout of the Creno options page; CrenoOptionsController puts its fields in place of the named components.
 */
public class CrenoOptionsView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"customerNumber", "password", "profileType", "capitalRemittanceAccount", "interestRemittanceAccount", "judicialRemittanceAccount", "useAutoPost"};

    public CrenoOptionsView() {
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
