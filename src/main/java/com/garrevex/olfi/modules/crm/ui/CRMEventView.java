/*
 * Lists the CRM events of one record in a sortable table and lets the user open or log events.
 * refresh loads the events through CRMService.getEvents into the events field and caches the
 * display names of their users; EventTableModel reads that shared list for every cell. The
 * double-click listener maps the sorted view row back to the model row before looking up the
 * event, and closing the new-event dialog triggers a refresh so the new entry shows.
 */
package com.garrevex.olfi.modules.crm.ui;

import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.crm.types.CRMEvent;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.ui.entryviewer.CRMEntryViewerManager;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The CRM events logged on one record between two dates (either may be null for no limit),
 * newest first. A double click opens an event; the buttons log a new event on the record and
 * reload the list.
 */
public class CRMEventView extends JPanel {

    private static final String[] COLUMNS = {"Dato", "Type", "Tittel", "Beskrivelse", "Bruker", "Vedlegg"};
    private final CRMEventTarget target;
    private final Date from;
    private final Date to;
    /**
     * Replaced as a whole by each refresh; the table model and the double-click listener both
     * index it by model row.
     */
    private List<CRMEvent> events = new ArrayList<CRMEvent>();
    /**
     * Maps a user id to the name shown in the Bruker column; filled in refresh and kept across
     * refreshes, so each user is looked up once per view.
     */
    private final Map<String, String> userNames = new HashMap<String, String>();
    private final EventTableModel tableModel = new EventTableModel();
    private final JTable table = new JTable(tableModel);

    public CRMEventView(CRMEventTarget target, Date from, Date to) {
        this(target, from, to, null);
    }

    /**
     * The context names where the view is shown; it keys the table's name.
     */
    public CRMEventView(CRMEventTarget target, Date from, Date to, String context) {
        super(new BorderLayout());
        this.target = target;
        this.from = from;
        this.to = to;
        // With a context such as "Kunde" the table is named "CRMEventViewKunde"; without one it is
        // plain "CRMEventView".
        table.setName("CRMEventView" + (context == null ? "" : context));
        // Sorting reorders only the view, so any row index taken from the table must go through
        // convertRowIndexToModel before it indexes events.
        table.setAutoCreateRowSorter(true);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.getSelectedRow();
                if (e.getClickCount() == 2 && row >= 0) {
                    CRMEntryViewerManager.showEntry(CRMEventView.this, events.get(table.convertRowIndexToModel(row)));
                }
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton newEvent = new JButton(new AbstractAction("Ny hendelse", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                CRMManualEntryEditorDialog dialog = new CRMManualEntryEditorDialog(CRMEventView.this, CRMEventView.this.target);
                // Reloads when the dialog is closed so an event just logged appears; windowClosed
                // fires when the dialog is disposed, not when it is merely hidden.
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        refresh();
                    }
                });
                dialog.showDialogInCenter();
            }
        });
        // Without a target there is no record to log on, so the button is disabled while the list
        // still loads.
        newEvent.setEnabled(target != null);
        buttons.add(newEvent);
        buttons.add(new JButton(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        }));
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        // Loads the first list at construction, after the table, its model and the buttons are in
        // place.
        refresh();
    }

    public void refresh() {
        events = CRMService.getEvents(target, from, to);
        for (CRMEvent event : events) {
            // Events without a user are skipped here and show an empty Bruker cell.
            if (event.getUser() != null && !userNames.containsKey(event.getUser())) {
                userNames.put(event.getUser(), RecordNameUtil.getSelgerNavn(event.getUser()));
            }
        }
        // Tells the table that every row may have changed, since the list object itself was
        // replaced.
        tableModel.fireTableDataChanged();
    }

    private class EventTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return events.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            CRMEvent event = events.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // The column holds formatted strings, so the row sorter orders it by that
                    // text.
                    return DateUtil.formatDateTimeSortable(new Date(event.getTime()));
                case 1:
                    // An unknown stored type id is shown as the id itself.
                    return CRMSystemEventTypes.getEventType(event.getEventType()).getName();
                case 2:
                    return event.getTitle();
                case 3:
                    return event.getDescription();
                case 4:
                    return event.getUser() == null ? "" : userNames.get(event.getUser());
                default:
                    // Counts the ';'-separated attachment node ids: null or empty gives 0, "12;34"
                    // gives 2, and "12;" gives 1 because split drops trailing empty parts.
                    return event.getAttachments() == null || event.getAttachments().isEmpty() ? 0 : event.getAttachments().split(";").length;
            }
        }
    }
}
