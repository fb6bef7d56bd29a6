/*
 * Shows and edits per-blankett alternative names for merchandise in a table panel, and writes each
 * edit to the database as it happens. The constructor wraps each stored vare_blankett_navnObject
 * in a BlankettNameRow, attaches one shared PersistancePropertyChangeListener to every row, and
 * builds a table whose only editable column is varenavn. Setting a row's varenavn to text saves
 * the row, and clearing it deletes the stored record. The table's delete action works by clearing
 * the names of the selected rows. genereateRowsForVare and genereateRowsForBlankett load the
 * element lists a caller can pass to the constructor.
 */
package com.garrevex.olfi.modules.varer.altname;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.dataObjects.vare_blankett_navnObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.apache.commons.beanutils.BeanUtils;

public class MerchandiseAltNameComponent extends JPanel {

    /**
     * Rows backing the table, in the same order as the elements given to the constructor; each row
     * carries the shared persist listener.
     */
    private final List<BlankettNameRow> rows;
    /**
     * One listener instance is shared by every row and exposed through getPresistListener, so rows
     * created elsewhere can be wired the same way.
     */
    private final PersistancePropertyChangeListener presist = new PersistancePropertyChangeListener();
    private final GarrevexTable<BlankettNameRow> createTable;
    private final boolean showMerchandiseName;
    private final boolean showBlankettName;

    public MerchandiseAltNameComponent(List<vare_blankett_navnObject> elements, boolean showMerchandiseName, boolean showBlankettName) {
        super(new BorderLayout());
        this.showBlankettName = showBlankettName;
        this.showMerchandiseName = showMerchandiseName;
        rows = new ArrayList<BlankettNameRow>(elements.size());
        for (vare_blankett_navnObject p : elements) {
            BlankettNameRow blankettNameRow = createRow(p);
            // The listener is attached only after createRow has copied the stored values, so
            // copying them cannot trigger a save.
            addPersistListener(blankettNameRow);
            rows.add(blankettNameRow);
        }
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe;
        // Each layout has its own settings id, so the merchandise view (id, name, alternative
        // name) and the blankett view (blankett name, alternative name) keep their column settings
        // apart.
        if (showMerchandiseName) {
            garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipeImpl("altNameTableV");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"vareid", "realName", "varenavn"}));
        } else {
            garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipeImpl("altNameTableB");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"blankettName", "varenavn"}));
        }
        // Only the alternative name can be edited, and every edit reaches the database through the
        // row's persist listener.
        garrevexTablePersistableRecipe.getEditableColumns().add("varenavn");
        createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new BlankettNameRow());
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Deletion runs as a task in a progress dialog, and the selected rows are read
                // when the task runs; rows that were never saved are only cleared, since the
                // listener skips rows without a dbkey.
                ZProgressDialog dialog = MessageBox.createProgressBar("Sletter");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        // Clearing the name lets the persist listener delete the stored row
                        for (BlankettNameRow n : createTable.getRowManager().getSelectedRows()) {
                            n.setVarenavn(null);
                        }
                    }
                });
                dialog.showDialog();
            }
        });
        add(createTable.getView());
    }

    public GarrevexTable<BlankettNameRow> getTable() {
        return createTable;
    }

    public PersistancePropertyChangeListener getPresistListener() {
        return presist;
    }

    private void addPersistListener(BlankettNameRow row) {
        row.addPropertyChangeListener(presist);
    }

    /**
     * Splits the stored names of a merchandise into rows with a valid blankett, rows whose blankett
     * no longer exists, and new empty rows for every blankett that has no name yet.
     */
    public static RowGenerationReply genereateRowsForVare(String vareid) {
        DBService s = new DBService(vare_blankett_navnObject.class);
        s.addPersistentWhere("vareid", vareid, "=");
        List<vare_blankett_navnObject> stored = s.getResult();
        List<vare_blankett_navnObject> all = new ArrayList<vare_blankett_navnObject>(stored);
        // Candidate blanketts are every blankett id except 1; the ids are copied into a mutable
        // list so matched ones can be removed, and sorted so new rows come out in ascending
        // blankett order.
        List<Integer> allIntegersFromFirstColumn = new ArrayList<Integer>(SqlUtil.getAllIntegersFromFirstColumn("select blankettid from blankett where blankettid <> 1"));
        Collections.sort(allIntegersFromFirstColumn);
        RowGenerationReply rowGenerationReply = new RowGenerationReply();

        Iterator<vare_blankett_navnObject> iterator = all.iterator();
        while (iterator.hasNext()) {
            vare_blankett_navnObject n = iterator.next();
            // Worked case: stored blankett ids 2, 5, 2 against candidates {2, 3, 4}. The first 2
            // is kept and removes 2 from the candidates, 5 is invalid, and the second 2 is now
            // invalid too because its id was already used, so a blankett keeps at most one
            // existing row.
            if (!allIntegersFromFirstColumn.contains(n.getBlankettid())) {
                rowGenerationReply.getInvalidRows().add(n);
                iterator.remove();
            } else {
                // The Integer cast makes this remove the value itself, not the element at that
                // list index.
                allIntegersFromFirstColumn.remove((Integer) n.getBlankettid());
            }
        }

        rowGenerationReply.existingRows.addAll(all);
        // Ids still left had no stored name; in the example above 3 and 4 become new, unsaved rows
        // for this merchandise.
        for (Integer integer : allIntegersFromFirstColumn) {
            vare_blankett_navnObject newRow = new vare_blankett_navnObject();
            newRow.setVareid(vareid);
            newRow.setBlankettid(integer);
            rowGenerationReply.newRows.add(newRow);
        }
        return rowGenerationReply;
    }

    /**
     * Returns every stored name for one blankett across all merchandise.
     */
    public static List<vare_blankett_navnObject> genereateRowsForBlankett(int blankettId) {
        return EntityService.getAll(vare_blankett_navnObject.class, "blankettid = " + blankettId);
    }

    /**
     * Name lookups run only for the columns that are shown; a hidden column gets an empty string.
     */
    public BlankettNameRow createRow(vare_blankett_navnObject p) {
        return new BlankettNameRow(p, showMerchandiseName ? EntityService.getName(varerObject.class, p.getVareid()) : "", showBlankettName ? EntityService.getName(blankettObject.class, p.getBlankettid()) : "");
    }

    /**
     * Result of genereateRowsForVare, split into three lists that callers read and can modify
     * through the getters.
     */
    public static class RowGenerationReply {

        private final List<vare_blankett_navnObject> existingRows = new ArrayList<vare_blankett_navnObject>();
        private final List<vare_blankett_navnObject> newRows = new ArrayList<vare_blankett_navnObject>();
        private final List<vare_blankett_navnObject> invalidRows = new ArrayList<vare_blankett_navnObject>();

        public List<vare_blankett_navnObject> getExistingRows() {
            return existingRows;
        }

        public List<vare_blankett_navnObject> getNewRows() {
            return newRows;
        }

        public List<vare_blankett_navnObject> getInvalidRows() {
            return invalidRows;
        }
    }

    /**
     * Table row: a copy of a stored name plus read-only display names for the merchandise and the
     * blankett.
     */
    public static class BlankettNameRow extends vare_blankett_navnObject {

        private final String realName;
        private final String blankettName;

        /**
         * Leaves both display names null; this is the row the constructor hands to the table
         * factory alongside the real rows.
         */
        public BlankettNameRow() {
            realName = null;
            blankettName = null;
        }

        public BlankettNameRow(vare_blankett_navnObject source, String varenavn, String blankettName) {
            realName = varenavn;
            try {
                // If copying fails, the error is only logged and the row is kept with whatever was
                // copied, so the table may show a row with missing values.
                BeanUtils.copyProperties(this, source);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(MerchandiseAltNameComponent.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(MerchandiseAltNameComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
            this.blankettName = blankettName;
        }

        public String getRealName() {
            return realName;
        }

        public String getBlankettName() {
            return blankettName;
        }
    }

    /**
     * Saves a row when its name is set and deletes the stored row when the name is cleared.
     */
    public static class PersistancePropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The cast requires that this listener is attached only to BlankettNameRow instances;
            // any other source throws ClassCastException.
            BlankettNameRow row = (BlankettNameRow) evt.getSource();
            System.err.println("evt.getPropertyName(): " + evt.getPropertyName());
            if ("varenavn".equals(evt.getPropertyName())) {
                String newValue = (String) evt.getNewValue();
                System.err.println("newValue = '" + newValue + "'");
                // A name made only of whitespace counts as cleared, so it deletes rather than
                // saves.
                if (newValue != null && !newValue.trim().isEmpty()) {
                    EntityService.save(row);
                } else {
                    // A row with no dbkey was never saved and is left alone; after a delete, the
                    // key and id are reset so the row no longer refers to the removed record.
                    if (row.getDbkey() != null) {
                        System.out.println("sletter!");
                        EntityService.del(row, vare_blankett_navnObject.class);
                        row.setDbkey(null);
                        row.setVare_blankett_navn_id(0);
                    }
                }
            }
        }
    }

    /**
     * Non-static inner class whose only job is to supply this table's column headers.
     */
    private class GarrevexTablePersistableRecipeImpl extends GarrevexTablePersistableRecipe {

        public GarrevexTablePersistableRecipeImpl(String tableId) {
            super(tableId);
        }

        /**
         * The editable varenavn column is labelled as the blankett-specific name, and unmatched
         * columns fall back to the base translation.
         */
        @Override
        public String translateColumnName(String column) {
            if ("realname".equals(column)) {
                return "Varenavn";
            }
            if ("varenavn".equals(column)) {
                return "Blankett varenavn";
            }
            return super.translateColumnName(column);
        }
    }
}
