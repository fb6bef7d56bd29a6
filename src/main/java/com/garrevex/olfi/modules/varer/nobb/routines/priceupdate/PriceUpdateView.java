/*
 * Panel for choosing a price change (prisendring) and exporting its pending fixed prices to Nobb.
 * The help button queries the rows for the chosen price change on the calling thread and adds them
 * to the table through the Swing event queue. The affirmative button takes only the rows still
 * selected and runs a PriceUpdateRunnable in a progress dialog. Only the selected column is
 * editable, so the user decides row by row what gets exported.
 */
package com.garrevex.olfi.modules.varer.nobb.routines.priceupdate;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.login.userUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class PriceUpdateView extends WhitePanel {
    private ZButtonPanel buttonPanel = new ZButtonPanel();
    /**
     * The table is assigned in the constructor before the panel is shown; both anonymous actions
     * read this field when they run.
     */
    private GarrevexTable<PriceUpdateRow> table;

    public PriceUpdateView() {
        super(new BorderLayout());
        add(buttonPanel, BorderLayout.SOUTH);

        buttonPanel.addAffirmativeButton(new AbstractSimpleProgressAction("Les ut priser", GarrevexIcons.getIcon("images/16/export.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                // Evaluated on each click. If every row is unchecked, the runnable receives an
                // empty list and reports that there are no prices.
                List<PriceUpdateRow> rows = table.getRowManager().getAllRows();
                rows = filterOutUnSelectedRows(rows);
                return new PriceUpdateRunnable(rows, dialog);
            }
        });

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("nobbPriceUpdates");
        // Column names are PriceUpdateRow bean property names; fastpris_id and nobbNummer are not
        // listed, so they are not visible columns.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected","merchandiseId","merchandiseName","price","validFromDate","validToDate","changedDate","changedByUserId","changedByUserName"));

        garrevexTablePersistableRecipe.getEditableColumns().add("selected");

        // The table starts empty and is filled only by the "Hent opp priser" button, not by
        // PriceUpdateRowFactory.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,new ArrayList<PriceUpdateRow>(),new PriceUpdateRow());

        // The combo is built on the prisendring table with the condition aktiv=1 and til_dato >=
        // CURRENT_DATE.
        final IdNameJDataComboTable idNameJDataComboTable = new IdNameJDataComboTable("PRISENDRINGID", "NAVN", "prisendring",  "aktiv=1 and til_dato >= CURRENT_DATE", true, GarrevexIcons.getIcon("images/16/address_book.png"), null, true);
        buttonPanel.addHelpComponent(new JLabel("Prisendring:"));
        buttonPanel.addHelpComponent(idNameJDataComboTable);

        buttonPanel.addHelpButton(new AbstractAction("Hent opp priser") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Clearing is queued on the event thread. invokeLater runs tasks in the order
                    // they were queued, so the clear runs before any row added below and old rows
                    // never mix with new ones.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            table.getRowManager().removeAllRows();
                        }
                    });
                    String selectedId = idNameJDataComboTable.getSelectedId();
                    // A missing or empty selection throws NotFoundException, which is caught below
                    // to show a message. The table has already been cleared by then.
                    if (selectedId == null || selectedId.isEmpty()) {
                        throw new NotFoundException();
                    }
                    jData sql = new jData();
                    try {
                        // This query differs from the factory query in four ways. It accepts any
                        // nobbtype above 0, filters on the chosen price change, and uses <= so a
                        // price whose Nobb date equals its change date is still listed. It also
                        // takes the validity dates from the price change instead of the fixed
                        // price.
                        sql.query("SELECT distinct fastpris.*,varer.varenavn,varer.NOBBNR, prisendring.FRA_DATO as fromDate, prisendring.TIL_DATO as toDate \n" +
                                "FROM fastpris, varer, prisendring  \n" +
                                "WHERE fastpris.VAREID=varer.VAREID and\n" +
                                "prisendring.PRISENDRINGID=fastpris.PRISENDRINGID and \n" +
                                "varer.nobbtype>0 and \n" +
                                "fastpris.PRISENDRINGID=" + selectedId + " and \n" +
                                "(fastpris.NOBBDATO IS NULL OR fastpris.NOBBDATO <= fastpris.ENDRETDATO)");
                        if (sql.gotoFirst()) {
                            do {
                                // x is final so the queued Runnable can capture it; each loop pass
                                // creates a new row object.
                                final PriceUpdateRow x = new PriceUpdateRow();
                                x.setChangedByUserId(sql.getPropertyNotNull("ENDRETAV"));
                                x.setChangedByUserName(userUtil.getNameForUser(sql.getPropertyNotNull("ENDRETAV")));
                                x.setChangedDate(sql.getPropertyDate("ENDRETDATO"));
                                x.setFastpris_id(sql.getPropertyint("FASTPRISID"));
                                x.setMerchandiseId(sql.getPropertyNotNull("VAREID"));
                                x.setMerchandiseName(sql.getPropertyNotNull("VARENAVN"));
                                x.setPrice(sql.getPropertyBigDecimalNotNull("PRIS"));
                                x.setSelected(true);
                                x.setValidFromDate(sql.getPropertyDate("fromDate"));
                                x.setValidToDate(sql.getPropertyDate("toDate"));
                                x.setNobbNummer(sql.getPropertyString("NOBBNR"));
                                // Rows with a null or empty Nobb number are not added to the
                                // table.
                                if (x.getNobbNummer() != null && x.getNobbNummer().length() != 0) {
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            table.getRowManager().addRow(x);
                                        }
                                    });
                                }
                            }
                            while (sql.gotoNext());
                        }
                    } finally {
                        sql.close();
                    }
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Velg prisendring", "Du må velge en prisendring i nedtrekksmenyen til venstre").showDialog();
                }
            }
        });

        add(table.getView());
    }

    /**
     * Returns a new list holding the selected rows in their original order and leaves the input
     * list unchanged.
     */
    private static List<PriceUpdateRow> filterOutUnSelectedRows(List<PriceUpdateRow> rows) {
        List<PriceUpdateRow> filteredRows = new ArrayList<PriceUpdateRow>();
        for (PriceUpdateRow r : rows) {
            if(r.isSelected())
                filteredRows.add(r);
        }
        return filteredRows;
    }
}
