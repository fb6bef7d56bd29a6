package com.garrevex.creno.ui.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The search fields of the Creno case list: period, case types and customer, with the buttons search, all and update.
 */
public class CrenoCaseSearchView extends JPanel {

    /**
     * The components whose names the controller uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"fromDate", "toDate", "types", "customerField"};

    /**
     * Builds one row per entry of NAMES. Column 0 holds the name as a label, and column 1 holds an
     * empty named label that stretches with the panel width.
     */
    public CrenoCaseSearchView() {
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
            // This label stays empty and carries the same name as the label beside it, so the
            // controller can find the slot by that name.
            JLabel placeholder = new JLabel();
            placeholder.setName(NAMES[i]);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(placeholder, c);
        }
        // the controller gives the buttons their actions, finding them by name
        JPanel buttons = new JPanel();
        for (String name : new String[] {"search", "all", "update"}) {
            JButton button = new JButton(name);
            button.setName(name);
            buttons.add(button);
        }
        // The button row goes in column 1, directly under the last field row.
        c.gridy = NAMES.length;
        c.gridx = 1;
        add(buttons, c);
        // takes the space below the rows, so the rows stay at the top
        c.gridy = NAMES.length + 1;
        c.weighty = 1;
        add(new JPanel(), c);
    }
}
