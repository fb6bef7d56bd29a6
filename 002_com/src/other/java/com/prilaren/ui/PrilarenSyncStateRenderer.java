/*
 * Renders sync-state table cells by letting the default renderer style the label and then
 * replacing its text with a Norwegian status word for the state.
 */
package com.prilaren.ui;

import com.prilaren.util.PrilarenSyncState;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows PrilarenSyncState values as Norwegian status text.
 */
public class PrilarenSyncStateRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Null cells keep the default rendering; any non-null value must be a PrilarenSyncState
        // or the cast throws.
        if (value != null) {
            PrilarenSyncState v = (PrilarenSyncState) value;
            // Any PrilarenSyncState constant without a case in the switch keeps this fallback and
            // shows as Ukjent.
            String text = "Ukjent";
            switch (v) {
                case NOT_STARTED: text = "Ikke startet"; break;
                case OPEN_CONNECTION: text = "Oppretter tilkobling"; break;
                case SENDING_DATA: text = "Sender data"; break;
                case GENERATING_MESSAGE: text="Generner melding"; break;
                case IMPORTING: text = "Importerer"; break;
                case PARSING_HANDYMAN_DATA: text = "Konverterer data"; break;
                case DOWNLOADING_DATA: text = "Henter data"; break;
                case FINISHED_SUCCESSFULLY: text = "Fullført"; break;
                case FINISHED_WITH_ERROR: text = "Feil oppstod"; break;
            }
            // Only the text is replaced; colours, font and selection styling come from the default
            // renderer call above.
            l.setText(text);
        }
        return l;
    }

}
