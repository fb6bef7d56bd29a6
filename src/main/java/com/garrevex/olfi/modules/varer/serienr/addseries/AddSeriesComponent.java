/*
 * A panel for giving serial numbers to one item's received stock rows that have none yet. The
 * constructor loads those rows once into allFreeFifos, shows them in a table, and keeps a count of
 * rows still without a number. That count enables or disables the input field and the add button.
 * Pressing Enter or the add button, or using the table's open action on a row, calls addSeries.
 * addSeries checks that the number is unique for the item in the database, saves the row, and
 * writes a history record. The table and the counter share the same row objects, which addSeries
 * changes in place, so both see each change.
 */
package com.garrevex.olfi.modules.varer.serienr.addseries;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class AddSeriesComponent extends WhitePanel {

    /**
     * The item whose id limits both the row query and the uniqueness check.
     */
    private final varerObject merchandiseToAddTo;
    private final AddSeriesComponentView view = new AddSeriesComponentView();
    /**
     * The number of listed rows without a serial number. Its listener toggles the input and the
     * add button, so updateFree must run after every assignment.
     */
    private final ValueHolder countHolder = new ValueHolder(0);
    private final ValueHolder seriesNumberHolder = new ValueHolder("");
    private final JTextField count = CustomComponentFactory.createIntegerField(countHolder);
    private final JTextField seriesNumber = CustomComponentFactory.createTextField(seriesNumberHolder, false, 25, false);

    private final JComponent table;

    /**
     * Input that is blank after trimming is ignored. Otherwise the first free row gets the number,
     * and the field is cleared only when addSeries succeeds, so a rejected duplicate stays in the
     * field for correction.
     */
    private final JButton add = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            System.out.println("kjører");
            String newSeries = seriesNumberHolder.getString().trim();

            if (newSeries.isEmpty()) {
                return;
            }
            System.out.println("Series: " + newSeries);

            varefifoObject findFirstFree = findFirstFree();
            if (findFirstFree != null) {
                System.out.println("adder");
                if (AddSeriesComponent.this.addSeries(findFirstFree, newSeries)) {
                    seriesNumberHolder.setValue("");
                }
            } else {
                MessageBox.createErrorMessageBox("Ingen ledig", "Det er ingen varer uten serienummer å knytte dette til").showDialog();
            }
        }
    });

    /**
     * The list is loaded only once, so rows received or numbered elsewhere later do not appear
     * until the panel is rebuilt.
     */
    private final List<varefifoObject> allFreeFifos;

    private final GarrevexTable<varefifoObject> createTable;

    public AddSeriesComponent(varerObject merchandiseToAddTo) {
        super(new BorderLayout());
        this.merchandiseToAddTo = merchandiseToAddTo;

        DBService<varefifoObject> dbService = new DBService<>(varefifoObject.class);
        // The query selects this item's rows with motatt = 1 and with both hodeid and linjeid
        // equal to zero.
        dbService.addPersistentWhere("varefifo.vareid = '" + merchandiseToAddTo.getVareid()
                + "' and motatt = 1 and varefifo.hodeid = 0 and varefifo.linjeid =0");

        allFreeFifos = dbService.getResult();

        // The count field only displays the free count and cannot be focused or edited.
        count.setFocusable(false);
        count.setEditable(false);
        // The field stays disabled until the count changes. If no rows are free, the holder stays
        // at its initial 0, no change event fires, and the field remains disabled.
        seriesNumber.setEnabled(false);

        countHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The cast holds because updateFree is the only code here that sets this holder,
                // and it always stores an int.
                seriesNumber.setEnabled((Integer) evt.getNewValue() > 0);
                add.setEnabled(seriesNumber.isEnabled());
            }
        });

        add.setFocusable(false);

        seriesNumber.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter runs the same path as the button. The refocus is deferred with
                    // invokeLater, so the cursor comes back to the field after the click is
                    // handled and numbers can be typed one after another.
                    add.doClick();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            seriesNumber.requestFocusInWindow();
                        }
                    });
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

        // This sets the first free count, which enables the input when at least one row lacks a
        // number.
        updateFree();

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("addSeriesToMerchandise");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("serienrid");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("batchid");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("lagerid");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("lokasjonid");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("motattdato");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("leverandorid");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("kostpris");
        // The table is backed by allFreeFifos, the same objects that updateFree counts and
        // addSeries changes.
        createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, allFreeFifos, new varefifoObject());
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<varefifoObject>() {

            private final Action template = new AbstractAction("Endre serienr", GarrevexIcons.getIcon("images/16/edit.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            public Object getValue(String key) {
                return template.getValue(key);
            }

            public boolean isWithProgress() {
                return false;
            }

            // This always returns false, so no runnable stage follows and the edit happens here.
            // An empty selection does nothing, only the first selected row is edited, and
            // cancelling the input box leaves the row unchanged.
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<varefifoObject> selectionData) {
                List<varefifoObject> selectedObjects = selectionData.getSelectedObjects();

                if (selectedObjects.isEmpty()) {
                    return false;
                }

                varefifoObject get = selectedObjects.get(0);
                // The input box is filled in advance with the row's current serial number.
                String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(UiUtils.findWindow(add), "Serienummer", "Skriv inn ønsket serienummer", null, get.getSerienrid());
                if (showTextInputBoxSingleLine != null) {
                    addSeries(get, showTextInputBoxSingleLine);
                }
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<varefifoObject> selectionData, ProgressWorker worker) {
                return null;
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<varefifoObject> selectionData, Runnable runnable) {
                
            }
        });
        table = createTable.getView();

        add(view);

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }
    
    /**
     * Returns true without saving or writing history when the row already has this number.
     * Otherwise the row is saved only if no row of the item already uses the number. For example,
     * if the row holds A1, entering A1 returns true at once. If A2 is already used on another row,
     * entering A2 shows an error, returns false and leaves the row as it was.
     */
    private boolean addSeries(varefifoObject recordToModify, String seriesNumber) {
        String oldValue = recordToModify.getSerienrid();
        if (oldValue != null && oldValue.equals(seriesNumber)) {
            return  true;
        }

        if (isSeriesUnique(seriesNumber)) {
            // The number is set only after the check passes, so a rejected number never reaches
            // the row in memory.
            recordToModify.setSerienrid(seriesNumber);

            new DBService<>(varefifoObject.class).lagre(recordToModify);

            // The old number is passed on so that the history record for the previous number can
            // be found and reused.
            addHistory(recordToModify, oldValue);

            updateFree();

            // The repaint is posted to the event thread.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.updateUI();
                }
            });
            return true;
        } else {
            MessageBox.createErrorMessageBox("Serienummer i bruk",
                    "Serienummeret '" + seriesNumber + "' er allerede i bruk på denne varen!").showDialog();
        }
        return false;
    }

    /**
     * Counts rows in the in-memory list whose number is null or empty. It does not read the
     * database.
     */
    private void updateFree() {
        int free = 0;
        for (varefifoObject v : allFreeFifos) {
            if (v.getSerienrid() != null && !v.getSerienrid().isEmpty()) {
                continue;
            }
            free++;
        }
        countHolder.setValue(free);
    }

    /**
     * The first pass follows the table's view order and scrolls to and selects the row it finds.
     * The second pass searches all rows, so it also finds free rows hidden by a filter, but it
     * does not select them. Returns null when every row has a number.
     */
    private varefifoObject findFirstFree() {
        TableModel mainTableOuterModel = createTable.getMainTableOuterModel();
        for (int i = 0; i < mainTableOuterModel.getRowCount(); i++) {
            // The view index is converted to the model index because the table may be sorted or
            // filtered. The scrolling below still uses the view index i.
            int actualRowAt = TableModelWrapperUtils.getActualRowAt(mainTableOuterModel, i);
            varefifoObject v = createTable.getRowManager().getRowAt(actualRowAt);

            if (v.getSerienrid() != null && !v.getSerienrid().isEmpty()) {
                continue;
            }
            createTable.getMainTable().scrollRowToVisible(i);
            createTable.getMainTable().getSelectionModel().setSelectionInterval(i, i);
            return v;
        }

        // No free row among the visible rows; look through all rows
        for (varefifoObject v : createTable.getRowManager().getAllRows()) {
            if (v.getSerienrid() != null && !v.getSerienrid().isEmpty()) {
                continue;
            }
            return v;
        }

        return null;
    }

    private boolean isSeriesUnique(String number) {
        jData sql = new jData();
        try {
            // Single quotes in the number are doubled for the SQL literal. The query checks every
            // varefifo row of the item, not only the rows listed here. The number is unique when
            // no row is found.
            sql.query("select 1 from varefifo where vareid ='" + merchandiseToAddTo.getVareid() + "' and serienrid = '" + number.replace("'", "''") + "'");
            return !sql.gotoFirst();
        } finally {
            // The query is closed even if it throws.
            sql.close();
        }
    }

    /**
     * When an old number exists, the first history record for that item and number is reused, so
     * renaming a row carries its history over to the new number. Otherwise a new record is
     * created.
     */
    private void addHistory(varefifoObject recordToModify, String oldSeriesNumber) {
        serienrhistorikkObject historyObject;
        if (oldSeriesNumber != null && !oldSeriesNumber.isEmpty()) {
            DBService<serienrhistorikkObject> dbService = new DBService<>(serienrhistorikkObject.class);
            dbService.addPersistentWhere("serienrhistorikk.vareid = '" + recordToModify.getVareid()
                    + "' and serienrhistorikk.serienr = '" + oldSeriesNumber.replace("'", "''") + "'");
            List<serienrhistorikkObject> result = dbService.getResult();

            if (result.isEmpty()) {
                historyObject = new serienrhistorikkObject();
            } else {
                historyObject = result.get(0);
            }
        } else {
            historyObject = new serienrhistorikkObject();
        }

        // Only records without a database key get batch, movement type, item id and name. An
        // existing record keeps its own values, so renaming A1 to A2 only changes that record's
        // serial number to A2.
        if (historyObject.getDbkey() == null) {
            historyObject.setBatchnr(recordToModify.getBatchid());
            historyObject.setBevegtxtid(vareUtil.bevegtxtid_justering);
            historyObject.setVareid(recordToModify.getVareid());
            historyObject.setVarenavn(recordToModify.getVarenavn());
        }
        // The row already holds the new number, because addSeries set it before calling this
        // method.
        historyObject.setSerienr(recordToModify.getSerienrid());

        new DBService<>(serienrhistorikkObject.class).lagre(historyObject);

    }

}
