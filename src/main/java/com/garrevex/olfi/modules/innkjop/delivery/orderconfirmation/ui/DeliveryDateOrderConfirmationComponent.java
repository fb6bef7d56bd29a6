/*
 * Builds three modal dialogs around tables. One sends confirmations for whole orders whose
 * delivery date changed, one sends line-level confirmations grouped by customer, and one shows the
 * delivery-date change history of a single order head. The two sending dialogs pass each chosen
 * item to JobDispatcher inside a ProgressRunnable. The order dialog removes each sent row from its
 * table on the Swing event thread. The line dialog deletes the levdato_ordre_log rows of lines
 * that were sent without error, then closes. Each table's columns, grouping and sums come from a
 * named persistable recipe.
 */
package com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.ui;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.levdato_ordre_logObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmation;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmationLine;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class DeliveryDateOrderConfirmationComponent {

    /**
     * Rows are grouped by customer and the invoice amount column is summed.
     */
    public static StandardDialog createDeliveryDateOrderConfirmationDialog(Component parent, List<DeliveryDateOrderConfirmation> confirmations) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryDateOrderConfirmation");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("ordrenr", "kundeid", "navn", "fakturabelop", "lastDeliveryDate", "newDeliveryDate", "jobsAsString", "dayDifference"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("customerIdAndName");
        garrevexTablePersistableRecipe.getColumnSum().put("fakturabelop", true);

        // The list must not be empty, because its first element is passed to the table factory,
        // and get(0) throws IndexOutOfBoundsException on an empty list.
        final GarrevexTable<DeliveryDateOrderConfirmation> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, confirmations, confirmations.get(0));
        // The default open action archives each selected order in turn. beforeRunnable refuses to
        // start it when no row is selected.
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<DeliveryDateOrderConfirmation>() {

            // This action only supplies the name and icon. getValue forwards every key to it.
            Action template = new AbstractAction("Opprett forsendelse", GarrevexIcons.getIcon("images/16/earth_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };


            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<DeliveryDateOrderConfirmation> selectionData) {
                return !selectionData.getSelectedObjects().isEmpty();
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<DeliveryDateOrderConfirmation> selectionData, ProgressWorker worker) {
                return new ProgressRunnable(worker) {

                    @Override
                    public void run() {
                        // Table rows may only be changed on the Swing thread, so each removal is
                        // queued with invokeLater after archiveOrdrebekreftelse returns. If an
                        // archive call throws, the loop ends and the rows after it stay in the
                        // table.
                        for (final DeliveryDateOrderConfirmation d : selectionData.getSelectedObjects()) {
                            setProgressText("Oppretter forsendelse for " + d.getOrdrenr());
                            JobDispatcher.archiveOrdrebekreftelse(d.source);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    table.getRowManager().removeRow(d);
                                }
                            });
                        }
                    }
                };
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<DeliveryDateOrderConfirmation> selectionData, Runnable runnable) {
            }
        });
        final StandardDialog standardDialog = new StandardDialog(parent, "Ny ordrebekreftelse", "Velg ordre du vil sende oppdatering på under, eller trykk på alle for å oppdatere alle", GarrevexIcons.getIcon("images/32/calendar.png"), true);
        standardDialog.setView(table.getView());
        standardDialog.setPreferredSize(new Dimension(800, 600));
        // Works through every row still in the table, not just the selection, and leaves the
        // dialog open afterwards.
        standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Oppdater alle") {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        for (final DeliveryDateOrderConfirmation d : table.getRowManager().getAllRows()) {
                            setProgressText("Oppretter forsendelse for " + d.getOrdrenr());
                            JobDispatcher.archiveOrdrebekreftelse(d.source);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    table.getRowManager().removeRow(d);
                                }
                            });
                        }
                    }
                };
            }
        });
        standardDialog.addDefaultAbortButton("Lukk");
        return standardDialog;
    }

    /**
     * Like the order dialog, this needs a non-empty list. Only the include column can be edited,
     * and it decides which lines are sent.
     */
    public static StandardDialog createDeliveryDateOrderConfirmationLinesDialog(Component parent, List<DeliveryDateOrderConfirmationLine> confirmations) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryDateOrderConfirmationLine");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("include", "ordrenr", "vareid", "varenavn", "antall", "lastDeliveryDate", "newDeliveryDate", "jobsAsString", "dayDifference"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("customerIdAndName");
        garrevexTablePersistableRecipe.getEditableColumns().add("include");
        garrevexTablePersistableRecipe.getColumnSum().put("fakturabelop", true);

        final GarrevexTable<DeliveryDateOrderConfirmationLine> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, confirmations, confirmations.get(0));

        final StandardDialog standardDialog = new StandardDialog(parent, "Ny ordrelinjebekreftelse", "Velg ordre du vil sende oppdatering på under, eller trykk på alle for å oppdatere alle", GarrevexIcons.getIcon("images/32/calendar.png"), true);
        standardDialog.setView(table.getView());
        standardDialog.setPreferredSize(new Dimension(800, 600));

        standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Oppdater", GarrevexIcons.getIcon("images/16/check.png")) {
            {
                // Gives the button the Alt+O mnemonic.
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        // Both maps hold sets, so a head with several included lines is recorded
                        // only once under its customer. Lines whose include box is cleared are
                        // left out of every map.
                        final SetMap<Integer, hodeObject> customerToHeadMap = new SetMap<Integer, hodeObject>();
                        final SetMap<hodeObject, linjeObject> allHeadsToLineMap = new SetMap<hodeObject, linjeObject>();
                        final Set<Integer> failedCustomers = new HashSet<Integer>();
                        for (DeliveryDateOrderConfirmationLine d : table.getRowManager().getAllRows()) {
                            if (d.isInclude()) {
                                customerToHeadMap.add(d.getKundeid(), d.getHead());
                                allHeadsToLineMap.add(d.getHead(), d.getSource());
                            }
                        }


                        // One dispatch per customer, carrying only that customer's heads and their
                        // included lines. For example, lines A1 and A2 on head H1 and line B1 on
                        // head H2 for customer 10, plus C1 on H3 for customer 20, give two calls:
                        // customer 10 with H1→{A1,A2} and H2→{B1}, and customer 20 with H3→{C1}.
                        for (Map.Entry<Integer, Set<hodeObject>> entry : customerToHeadMap.entrySet()) {
                            Integer key = entry.getKey();
                            setProgressText("Oppretter forsendelse for kunde " + key);
                            Set<hodeObject> value = entry.getValue();
                            SetMap<hodeObject, linjeObject> headToLineMap = new SetMap<hodeObject, linjeObject>();
                            for (hodeObject h : value) {
                                headToLineMap.addAll(h, allHeadsToLineMap.get(h));
                            }
                            // A failure is caught per customer. The customer id is recorded so
                            // that its log rows are kept, and the loop moves on to the next
                            // customer.
                            try {
                                JobDispatcher.archiveOrdrebekreftelseLinje(key, headToLineMap);
                            } catch (Exception e){
                                failedCustomers.add(key);
                                e.printStackTrace();
                            }
                        }
                        // Log rows are deleted for included lines whose customer was dispatched
                        // without error, so a failed send keeps its pending log entry.
                        for (DeliveryDateOrderConfirmationLine d : table.getRowManager().getAllRows()) {
                                if (d.isInclude() && !failedCustomers.contains(d.getKundeid())){
                                    deleteLog(d);
                                }
                        }

                        // The count is the number of distinct customers with included lines,
                        // whatever each dispatch did. Disposing closes the dialog once the run has
                        // finished.
                        addCompletionMessage("Opprettet " + customerToHeadMap.size() + " forsendelser");
                        standardDialog.dispose();

                    }

                    private void deleteLog(DeliveryDateOrderConfirmationLine d) {
                        // Removes every log row stored for this line's linjeid.
                        SqlUtil.execUpdate("delete from levdato_ordre_log where linjeid = ?", d.getSource().getLinjeid());
                    }
                };
            }
        });
        standardDialog.addDefaultAbortButton("Lukk");
        return standardDialog;
    }

    /**
     * A read-only list of delivery-date changes for one head, sorted by log id in descending
     * order.
     */
    public static StandardDialog createDeliveryDateOrderLog(Component parent, hodeObject head) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryDateOrderLog");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("endret_tid", "ny_levdato", "gml_levdato", "bekreftet_levering", "vareid", "varenavn"));
        garrevexTablePersistableRecipe.setSortingColumn("levdato_ordre_log_id");
        garrevexTablePersistableRecipe.setSortingAscending(false);

        final DBService<levdato_ordre_logObject> dbService = new DBService<levdato_ordre_logObject>(levdato_ordre_logObject.class);
        // Limits the loaded log rows to this head's hodeid.
        dbService.addPersistentWhere("hodeid = " + head.getHodeid());
        List<levdato_ordre_logObject> result = dbService.getResult();
        List<levdato_ordre_logObject_Extended> resultNew = new ArrayList<levdato_ordre_logObject_Extended>();
        for (levdato_ordre_logObject r : result) {
            // The converting constructor fills a separate instance and does not fill itself, so
            // getResult() is the object added.
            resultNew.add(new levdato_ordre_logObject_Extended(r).getResult());
        }

        // A fresh empty instance is the template row for the table factory, so this works even
        // when the head has no log rows.
        final GarrevexTable<levdato_ordre_logObject_Extended> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, resultNew, new levdato_ordre_logObject_Extended());

        final StandardDialog standardDialog = new StandardDialog(parent, "Leveringsdato", "Liste over alle endringer på leveringsdato for ordre: " + head.getOrdrenr() + " (" + head.getKundeid() + " - " + head.getNavn() + ")", GarrevexIcons.getIcon("images/32/calendar.png"), true);
        standardDialog.setView(table.getView());
        standardDialog.setPreferredSize(new Dimension(800, 600));

        standardDialog.addDefaultAbortButton("Lukk");
        return standardDialog;
    }

    /**
     * A log row with the article id and name of its order line added, for display.
     */
    private static class levdato_ordre_logObject_Extended extends levdato_ordre_logObject {

        private String vareid;
        private String varenavn;
        /**
         * Holds the filled copy built by the converting constructor. It stays null on instances
         * made with the no-arg constructor.
         */
        private levdato_ordre_logObject_Extended result;

        public levdato_ordre_logObject_Extended() {
        }

        /**
         * Copies the log row's properties into result and then looks up vareid and varenavn from
         * the linje table. A linjeid of zero or below skips the lookup, so both stay null. Any
         * exception is logged, and result keeps whatever was set before it.
         */
        public levdato_ordre_logObject_Extended(levdato_ordre_logObject o) {
            result = new levdato_ordre_logObject_Extended();
            try {
                BeanUtils.copyProperties(result, o);
                if (o.getLinjeid() > 0) {
                    jData jdata = new jData();
                    try {
                        jdata.query("select vareid, varenavn from linje where linjeid=" + o.getLinjeid());
                        // When no line matches, vareid and varenavn stay null.
                        if (jdata.gotoFirst()) {
                            result.setVareid(jdata.getPropertyNotNull("vareid"));
                            result.setVarenavn(jdata.getPropertyNotNull("varenavn"));
                        }
                    } finally {
                        // Closed in finally so the query resource is released even if reading a
                        // property throws.
                        jdata.close();
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(DeliveryDateOrderConfirmationComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        public String getVareid() {
            return vareid;
        }

        public void setVareid(String vareid) {
            this.vareid = vareid;
        }

        public String getVarenavn() {
            return varenavn;
        }

        public void setVarenavn(String varenavn) {
            this.varenavn = varenavn;
        }

        public levdato_ordre_logObject_Extended getResult() {
            return result;
        }

        public void setResult(levdato_ordre_logObject_Extended result) {
            this.result = result;
        }
    }
}
