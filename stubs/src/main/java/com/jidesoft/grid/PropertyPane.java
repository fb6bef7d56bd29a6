/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A property table with the description of the chosen property below it.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PropertyPane extends JPanel {

    private final JTextArea description = new JTextArea(3, 20);

    public PropertyPane(PropertyTable table) {
        super(new BorderLayout());
        description.setEditable(false);
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setOpaque(false);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(description, BorderLayout.SOUTH);
        table.getSelectionModel().addListSelectionListener(e -> {
            Row r = table.getRowAt(table.getSelectedRow());
            description.setText(r instanceof Property && ((Property) r).getDescription() != null ? ((Property) r).getDescription() : "");
        });
    }
}
