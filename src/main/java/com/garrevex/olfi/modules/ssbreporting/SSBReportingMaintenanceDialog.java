/*
 * Edits one kind of SSB code list in a table. The constructor copies the service's codes into a
 * two-column model and selects the row whose code equals selectedCode. "Ny" appends a blank row
 * and starts editing its code cell; "Slett" commits any open edit and removes the selected row. OK
 * commits the open edit, writes all rows that have a code through the service, then closes. Cancel
 * writes nothing, because the table model is the only place changes live until save runs.
 */
package com.garrevex.olfi.modules.ssbreporting;

import com.garrevex.core.config.Property;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Maintains the SSB reporting codes of one kind: a table of code and description that can be
 * added to, edited and deleted, saved on OK. The given code is selected when the dialog opens.
 */
public class SSBReportingMaintenanceDialog extends StandardDialog {

    private final SSBReportingService service;
    /**
     * DefaultTableModel cells are editable by default, so code and description can both be changed
     * in place.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[]{"Kode", "Beskrivelse"}, 0);
    private final JTable table = new JTable(tableModel);

    public SSBReportingMaintenanceDialog(SSBReportingService service, String selectedCode) {
        super("SSB-rapportering", "Vedlikehold koder for SSB-rapportering", GarrevexIcons.getIcon("images/32/preferences.png"), true);
        this.service = service;
        // Rows appear in the order getCodes returns them.
        for (Property code : service.getCodes()) {
            tableModel.addRow(new Object[]{code.getKey(), code.getValue()});
            // A null selectedCode never equals a key, so nothing is selected. If several keys
            // match, each match replaces the selection, leaving the last one selected.
            if (code.getKey().equals(selectedCode)) {
                // The row just added is at getRowCount() - 1.
                table.getSelectionModel().setSelectionInterval(tableModel.getRowCount() - 1, tableModel.getRowCount() - 1);
            }
        }

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(new JButton(new AbstractAction("Ny", GarrevexIcons.getIcon("images/16/add.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Empty strings rather than nulls, so an untouched new row saves as an empty code
                // and is then dropped.
                tableModel.addRow(new Object[]{"", ""});
                int row = tableModel.getRowCount() - 1;
                table.getSelectionModel().setSelectionInterval(row, row);
                // Editing starts in column 0, the code, since a row without a code is discarded on
                // save.
                table.editCellAt(row, 0);
            }
        }));
        buttons.add(new JButton(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/delete.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Commits the open editor first, so its value lands in the model before rows shift
                // under it.
                stopEditing();
                // No row sorter is set, so the view row equals the model row. getSelectedRow gives
                // -1 when nothing is selected, and the guard then does nothing.
                int row = table.getSelectedRow();
                if (row >= 0) {
                    tableModel.removeRow(row);
                }
            }
        }));

        JPanel view = new JPanel(new BorderLayout());
        view.add(buttons, BorderLayout.NORTH);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        setView(view);

        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
                // Saving happens before dispose, so the codes are stored by the time the dialog
                // closes.
                dispose();
            }
        });
        addDefaultAbortButton();
    }

    /**
     * stopCellEditing writes the editor's value into the model. Without it, text typed into a cell
     * still being edited would be missing from the model.
     */
    private void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Rows without a code are left out.
     */
    private void save() {
        // Ensures a cell still being edited counts in the loop below.
        stopEditing();
        List<Property> codes = new ArrayList<Property>();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            // Only the code is trimmed: " A1 " is saved as "A1", and a code of only spaces becomes
            // "" and is skipped. The description is kept as typed.
            String code = String.valueOf(tableModel.getValueAt(row, 0)).trim();
            if (!code.isEmpty()) {
                codes.add(new Property(code, String.valueOf(tableModel.getValueAt(row, 1))));
            }
        }
        // The collected list replaces the kind's whole stored set, so deleted rows disappear from
        // storage too.
        service.saveCodes(codes);
    }
}
