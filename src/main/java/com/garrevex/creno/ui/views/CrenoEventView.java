/*
 * Shows a case's events in a read-only table of three columns; setEventModel clears the rows and
 * adds one per event, so each call replaces what was shown.
 */
package com.garrevex.creno.ui.views;

import com.garrevex.creno.data.CrenoCaseEvent;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The history of the selected Creno case: one row per event, with its time, short text and text.
 */
public class CrenoEventView extends JPanel {

    /**
     * Turns editing off for every cell, so the table only displays.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Tid", "Hendelse", "Beskrivelse"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public CrenoEventView() {
        super(new BorderLayout());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    public void setEventModel(ArrayList<CrenoCaseEvent> events) {
        model.setRowCount(0);
        // A null list leaves the table empty.
        if (events != null) {
            for (CrenoCaseEvent e : events) {
                // Cells hold the raw values; the Date goes in as it is.
                model.addRow(new Object[] {e.getTimestamp(), e.getShortDescription(), e.getDescription()});
            }
        }
    }
}
