/*
 * Extends the default cell renderer, which still handles colours, selection and focus, and then
 * replaces only the label text of state cells.
 */
package com.prilaren.ui;

import com.prilaren.util.PrilarenSyncState;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows PrilarenSyncState cells as Norwegian status text instead of enum names.
 */
public class PrilarenSyncStateRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The default renderer returns itself as a JLabel with the value's toString already set,
        // so this cast holds and the setText below overrides the enum name.
        JLabel l = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A null cell keeps whatever the default renderer produced. A non-null value must be a
        // PrilarenSyncState, or the cast throws.
        if (value != null) {
            PrilarenSyncState v = (PrilarenSyncState) value;
            // Fallback for any constant without a case below. Each of the nine listed states has
            // its own text, so any other enum value shows as "Ukjent".
            String text = "Ukjent";
            switch (v) {
                case NOT_STARTED:
                    text = "Ikke startet";
                    break;
                case OPEN_CONNECTION:
                    text = "Oppretter tilkobling";
                    break;
                case SENDING_DATA:
                    text = "Sender data";
                    break;
                case GENERATING_MESSAGE:
                    text = "Klargj\u00f8r data";
                    break;
                case IMPORTING:
                    text = "Importerer";
                    break;
                case PARSING_HANDYMAN_DATA:
                    text = "Konverterer data";
                    break;
                case DOWNLOADING_DATA:
                    text = "Henter data";
                    break;
                case FINISHED_SUCCESSFULLY:
                    text = "Fullf\u00f8rt";
                    break;
                case FINISHED_WITH_ERROR:
                    text = "Feil oppstod";
                    break;
            }
            l.setText(text);
        }

        return l;
    }
}
