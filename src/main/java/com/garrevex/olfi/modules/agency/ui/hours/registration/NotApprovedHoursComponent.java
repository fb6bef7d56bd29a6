/*
 * Shows a table of hour records and lets the user delete or approve the selected rows. Each action
 * writes to storage through EntityService, queues removal of the row on the Swing event thread and
 * then notifies registered listeners. The constructor builds a persistable table recipe and lets
 * customizeTableRecipe add columns. It then creates the table and lets customizeTable attach a
 * delete action that asks for confirmation and a popup item for approval. Listeners get an event
 * carrying this component and the affected record.
 */
package com.garrevex.olfi.modules.agency.ui.hours.registration;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class NotApprovedHoursComponent extends JPanel {
    private final GarrevexTable<timerObject> table;
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being fired
     * without disturbing the loop in progress.
     */
    private final List<HoursForApprovalComponentListener> listeners = new CopyOnWriteArrayList<HoursForApprovalComponentListener>();

    /**
     * Returns a read-only view of the live list, so it reflects later add and remove calls.
     */
    public List<HoursForApprovalComponentListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }

    /**
     * One event object is built and shared by every listener, which are called in registration
     * order.
     */
    public void fireHourApproved(timerObject hourObject) {
        HourApprovedEvent propertyChangeEvent = new HourApprovedEvent(this, hourObject);
        for (HoursForApprovalComponentListener c : listeners) {
            c.hourApproved(propertyChangeEvent);
        }
    }

    /**
     * Works like fireHourApproved but calls hourDeleted; the event type passed is the same.
     */
    public void fireHourDeleted(timerObject hourObject) {
        HourApprovedEvent propertyChangeEvent = new HourApprovedEvent(this, hourObject);
        for (HoursForApprovalComponentListener c : listeners) {
            c.hourDeleted(propertyChangeEvent);
        }
    }

    public void addListener(HoursForApprovalComponentListener pl) {
        listeners.add(pl);
    }

    public void removeListener(HoursForApprovalComponentListener pl) {
        listeners.remove(pl);
    }

    /**
     * id names the persisted table settings. customizeTableRecipe and customizeTable are called
     * from here, so any subclass overrides run before that subclass's own field initialisers.
     */
    public NotApprovedHoursComponent(String id, List<timerObject> hoursToDisplay) {
        super(new BorderLayout());
        GarrevexTablePersistableRecipe notApprovedRecipe = new GarrevexTablePersistableRecipe(id);
        // The recipe must be filled in before createTable, which builds the table from it.
        customizeTableRecipe(notApprovedRecipe);
        table = GarrevexTableFactory.createTable(notApprovedRecipe, hoursToDisplay, new timerObject());
        customizeTable(table);
        add(table.getView());
    }

    /**
     * Adds eight visible columns in display order and marks the record's BigDecimal fields as
     * summable.
     */
    protected void customizeTableRecipe(GarrevexTablePersistableRecipe recipe) {
        recipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList("regdato",
                        "selgerid",
                        "prosjektid",
                        "kostpris",
                        "salgspris",
                        "antall",
                        "belop",
                        "info"));

        GarrevexTableHelper.setAllBigDecimalFieldsSummable(recipe, timerObject.class);
    }

    public GarrevexTable<timerObject> getTable() {
        return table;
    }

    protected void customizeTable(final GarrevexTable<timerObject> table) {
        // Replaces the table's delete action. It does nothing when no row is selected; otherwise
        // it asks for confirmation quoting the row count (3 selected rows gives a question about 3
        // entries) and deletes only on a yes.
        table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                List<timerObject> selectedRows = table.getRowManager().getSelectedRows();
                if (!selectedRows.isEmpty()) {

                    if (QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Slett timer", "Ønsker du å slette av " + selectedRows.size() + " timeføringer")) {
                        deleteHours(selectedRows);
                    }
                }
            }
        });
        // Adds the approve item to the context menu only while at least one row is selected.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<timerObject>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<timerObject> selectionData) {
                if (!selectionData.getSelectedObjects().isEmpty()) {
                    menu.add(new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/16/check.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The selection is read from the selection data when the item is
                            // clicked.
                            approveHours(selectionData.getSelectedObjects());
                        }
                    });
                }
            }
        });
    }

    /**
     * For each record: delete it from storage, queue removal of its row on the event thread, then
     * notify listeners. Listeners therefore hear of the deletion before the row has left the
     * table. An empty list does nothing.
     */
    protected void deleteHours(List<timerObject> selectedObjects) {
        for (final timerObject o : selectedObjects) {
            EntityService.del(o);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.getRowManager().removeRow(o);
                }
            });
            fireHourDeleted(o);
        }
    }

    /**
     * Marks each record approved and saves it, so approved records drop out of this list. Row
     * removal and listener calls follow the same per-record order as deleteHours.
     */
    protected void approveHours(List<timerObject> selectedObjects) {
        for (final timerObject o : selectedObjects) {
            o.setGodkjent(true);
            EntityService.save(o);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.getRowManager().removeRow(o);
                }
            });
            fireHourApproved(o);
        }
    }

    public static class HourDeletedEvent {

        private final NotApprovedHoursComponent source;
        private final timerObject hourRecord;

        public HourDeletedEvent(NotApprovedHoursComponent source, timerObject hourRecord) {

            this.source = source;
            this.hourRecord = hourRecord;
        }

        public NotApprovedHoursComponent getSource() {
            return source;
        }

        public timerObject getHourRecord() {
            return hourRecord;
        }
    }

    /**
     * Event passed to both listener methods, carrying the firing component and the affected
     * record.
     */
    public static class HourApprovedEvent {

        private final NotApprovedHoursComponent source;
        private final timerObject hourRecord;

        public HourApprovedEvent(NotApprovedHoursComponent source, timerObject hourRecord) {

            this.source = source;
            this.hourRecord = hourRecord;
        }

        public NotApprovedHoursComponent getSource() {
            return source;
        }

        public timerObject getHourRecord() {
            return hourRecord;
        }
    }

    /**
     * Implement to react after a record has been saved as approved or deleted from storage; the
     * calls run on the thread that ran the action.
     */
    public interface HoursForApprovalComponentListener {

        public void hourDeleted(HourApprovedEvent e);

        public void hourApproved(HourApprovedEvent e);
    }
}
