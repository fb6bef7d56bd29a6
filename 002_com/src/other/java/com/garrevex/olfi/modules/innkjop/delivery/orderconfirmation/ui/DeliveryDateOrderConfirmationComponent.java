/*
 * Builds three modal dialogs, each around a configurable table view. The first lists order-level
 * delivery date changes and sends an order confirmation for the selected orders or for every order
 * still listed. The second lists changed order lines with an include checkbox; it sends one
 * dispatch per customer and clears the change log of the lines that went out. The third only shows
 * the change log of a single order header. Both sending dialogs read the rows from the table at
 * the moment the action runs, and they post each row removal with SwingUtilities.invokeLater so
 * the table is changed on the event dispatch thread.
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Dialogs for creating and reviewing delivery dates
 */
public class DeliveryDateOrderConfirmationComponent {

  /**
   * The list must hold at least one element, because element 0 is passed to the table factory as
   * the row prototype; an empty list fails at that get call.
   */
  public static StandardDialog createDeliveryDateOrderConfirmationDialog(Component parent, final List<DeliveryDateOrderConfirmation> confirmations) {
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryDateOrderConfirmation");
    // Column names are bean property names of the row type; for example "jobsAsString" and
    // "dayDifference" are served by the matching getters of the confirmation class. Rows are
    // grouped by the customer label that is built in that class's constructor.
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("ordrenr", "kundeid", "navn", "fakturabelop", "lastDeliveryDate", "newDeliveryDate", "jobsAsString", "dayDifference"));
    garrevexTablePersistableRecipe.getRowGroupingInOrder().add("customerIdAndName");
    garrevexTablePersistableRecipe.getColumnSum().put("fakturabelop", Boolean.TRUE);
    final GarrevexTable<DeliveryDateOrderConfirmation> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, confirmations, confirmations.get(0));
    table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<DeliveryDateOrderConfirmation>() {

      // Supplies only the name and icon, through getValue. Its own actionPerformed does nothing,
      // because the work runs through getRunnableForRows.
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
        // Returns false on an empty selection, so no dispatch is started without rows.
        return !selectionData.getSelectedObjects().isEmpty();
      }

      @Override
      public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<DeliveryDateOrderConfirmation> selectionData, ProgressWorker worker) {
        return new ProgressRunnable(worker) {

          @Override
          public void run() {
            // Each selected order is archived through its original header held in source, not
            // through the wrapper. The order's row is then removed so the same order is not
            // offered again.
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
    standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Oppdater alle") {

      @Override
      public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        return new ProgressRunnable(dialog) {

          @Override
          public void run() {
            // Covers every row still in the table, selected or not, including rows left over from
            // an earlier partial run.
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
    // Closes without sending anything.
    standardDialog.addDefaultAbortButton("Lukk");
    return standardDialog;
  }

  /**
   * Same precondition as the order dialog: the list must not be empty, because element 0 is the
   * row prototype.
   */
  public static StandardDialog createDeliveryDateOrderConfirmationLinesDialog(Component parent, final List<DeliveryDateOrderConfirmationLine> confirmations) {
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryDateOrderConfirmationLine");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("include", "ordrenr", "vareid", "varenavn", "antall", "lastDeliveryDate", "newDeliveryDate", "jobsAsString", "dayDifference"));
    garrevexTablePersistableRecipe.getRowGroupingInOrder().add("customerIdAndName");
    // "include" is the only editable column, and its checkbox decides which lines the action
    // sends.
    garrevexTablePersistableRecipe.getEditableColumns().add("include");
    garrevexTablePersistableRecipe.getColumnSum().put("fakturabelop", Boolean.TRUE);
    final GarrevexTable<DeliveryDateOrderConfirmationLine> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, confirmations, confirmations.get(0));
    final StandardDialog standardDialog = new StandardDialog(parent, "Ny ordrelinjebekreftelse", "Velg ordre du vil sende oppdatering på under, eller trykk på alle for å oppdatere alle", GarrevexIcons.getIcon("images/32/calendar.png"), true);
    standardDialog.setView(table.getView());
    standardDialog.setPreferredSize(new Dimension(800, 600));
    standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Oppdater", GarrevexIcons.getIcon("images/16/check.png")) {

      {
        // Alt+O triggers the button.
        this.putValue(MNEMONIC_KEY, KeyEvent.VK_O);
      }

      @Override
      public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        return new ProgressRunnable(dialog) {

          @Override
          public void run() {
            // Groups the included lines in two steps: customer to order headers, then header to
            // source lines. Example: lines A1 and A2 on header H1 and line B1 on header H2, all
            // for customer 10, give 10→{H1,H2}, H1→{A1,A2}, H2→{B1}, and so a single dispatch for
            // customer 10.
            SetMap<Integer, hodeObject> customerToHeadMap = new SetMap<>();
            SetMap<hodeObject, linjeObject> allHeadsToLineMap = new SetMap<>();
            for (DeliveryDateOrderConfirmationLine d : table.getRowManager().getAllRows()) {
              if (d.isInclude()) {
                customerToHeadMap.add(d.getKundeid(), d.getHead());
                allHeadsToLineMap.add(d.getHead(), d.getSource());
              }
            }
            Set<Integer> failedCustomers = new HashSet<>();
            for (Map.Entry<Integer, Set<hodeObject>> entry : customerToHeadMap.entrySet()) {
              Integer key = entry.getKey();
              setProgressText("Oppretter forsendelse for kunde " + key);
              Set<hodeObject> value = entry.getValue();
              // Builds a smaller map holding only this customer's headers and their lines, so each
              // dispatch carries just one customer's data.
              SetMap<hodeObject, linjeObject> headToLineMap = new SetMap<>();
              for (hodeObject h : value) {
                headToLineMap.addAll(h, allHeadsToLineMap.get(h));
              }
              // A failure for one customer is caught and recorded, and the loop goes on with the
              // remaining customers.
              try {
                JobDispatcher.archiveOrdrebekreftelseLinje(key, headToLineMap);
              } catch (Exception e) {
                failedCustomers.add(key);
                e.printStackTrace();
              }
            }
            // The log rows are deleted for every included line whose customer did not fail above,
            // so a change that was not sent is offered again.
            for (DeliveryDateOrderConfirmationLine d : table.getRowManager().getAllRows()) {
              if (d.isInclude() && !failedCustomers.contains(d.getKundeid())) {
                deleteLog(d);
              }
            }
            // The count is the number of customers that had included lines, including any that
            // failed. With nothing included it reports 0, and no dispatch or log deletion takes
            // place.
            addCompletionMessage("Opprettet " + customerToHeadMap.size() + " forsendelser");
            // The dialog is closed once the run ends, whether or not some customers failed.
            standardDialog.dispose();
          }

          private void deleteLog(DeliveryDateOrderConfirmationLine d) {
            // Deletes every log row for the line's id, with the id bound as a query parameter.
            SqlUtil.execUpdate("delete from levdato_ordre_log where linjeid = ?", d.getSource().getLinjeid());
          }
        };
      }
    });
    standardDialog.addDefaultAbortButton("Lukk");
    return standardDialog;
  }

  /**
   * Read-only view of all logged delivery date changes for one order header; it has no send
   * action.
   */
  public static StandardDialog createDeliveryDateOrderLog(Component parent, hodeObject head) {
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryDateOrderLog");
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("endret_tid", "ny_levdato", "gml_levdato", "bekreftet_levering"));
    // Sorted by log id, highest first.
    garrevexTablePersistableRecipe.setSortingColumn("levdato_ordre_log_id");
    garrevexTablePersistableRecipe.setSortingAscending(false);
    DBService<levdato_ordre_logObject> dbService = new DBService<>(levdato_ordre_logObject.class);
    // Limits the query to log rows of the given header.
    dbService.addPersistentWhere("hodeid = " + head.getHodeid());
    List<levdato_ordre_logObject> result = dbService.getResult();
    // A fresh empty object serves as the row prototype, so this dialog also works when the query
    // returns no rows.
    final GarrevexTable<levdato_ordre_logObject> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new levdato_ordre_logObject());
    StandardDialog standardDialog = new StandardDialog(parent, "Leveringsdato", "Liste over alle endringer på leveringsdato for ordre: " + head.getOrdrenr() + " (" + head.getKundeid() + " - " + head.getNavn() + ")", GarrevexIcons.getIcon("images/32/calendar.png"), true);
    standardDialog.setView(table.getView());
    standardDialog.setPreferredSize(new Dimension(800, 600));
    standardDialog.addDefaultAbortButton("Lukk");
    return standardDialog;
  }
}
