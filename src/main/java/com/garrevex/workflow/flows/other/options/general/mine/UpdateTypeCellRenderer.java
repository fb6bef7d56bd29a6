package com.garrevex.workflow.flows.other.options.general.mine;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows an update type (ASK, ALWAYS_UPDATE, NEVER_UPDATE) in Norwegian. The value is read by its
 * name, so the update types of both document flows are shown the same way.
 */
public class UpdateTypeCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass sets the selection colours, focus border and a text from the value. Only
        // the text is replaced below.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Values that are not enums, including null, keep the text the superclass set.
        if (value instanceof Enum) {
            // Matching is by name(), so a renamed constant falls to the default case and keeps the
            // superclass text.
            switch (((Enum<?>) value).name()) {
                case "ASK":
                    label.setText("Spør");
                    break;
                case "ALWAYS_UPDATE":
                    label.setText("Oppdater alltid");
                    break;
                case "NEVER_UPDATE":
                    label.setText("Aldri oppdater");
                    break;
                default:
                    break;
            }
        }

        return label;
    }
}
