/*
 * Shows one delivery as a tab, with a table of its items on top and, below, the order lines
 * reserved against the focused item. A debounced selection listener calls setSelectedFifos, which
 * queries hodeObject and linjeObject records inside a ProgressPanel and builds the lower table
 * through createLineTable. The set-delivery-date action runs the table's default open flow. There,
 * beforeRunnable loops over an input dialog and stores date, reason and an optional amount in the
 * selection value map. getRunnableForRows then reads those back and either splits or moves each
 * selected item. Rows arrive later through "itemAdded" property events from the delivery. The
 * lower table's popup moves reservations to other dated deliveries of the same item. displayedLine
 * and lineTable are shared state, replaced each time an item is shown.
 */
package com.garrevex.olfi.modules.innkjop.delivery.ui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.levdato_varefifo_logObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.delivery.db.DeliveryDb;
import com.garrevex.olfi.modules.innkjop.delivery.history.db.DeliveryHistoryDb;
import com.garrevex.olfi.modules.innkjop.delivery.history.model.DeliveryItemHistoryModel;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryItem;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryModel;
import com.garrevex.olfi.modules.innkjop.delivery.reason.DeliveryDateReasonField;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DeliveryTabController implements PropertyChangeListener {

    /**
     * Owner of the tabs; used for its model, to remove the tab of a delivery date and to select
     * the tab of a new date.
     */
    private final DeliveryViewController viewController;

    /**
     * Supplies the purchase head whose delivery date is updated after each change, and the list of
     * all deliveries searched by the line table's popup.
     */
    private final DeliveryModel model;

    /**
     * The delivery this tab shows; its items seed the upper table and it is listened to for
     * "itemAdded" events.
     */
    private final Delivery delivery;

    /**
     * Holds the upper table plus its right-side menu, and is also the parent window for the
     * dialogs and error boxes raised in beforeRunnable.
     */
    private final VerticalMenusWrapper wrapper = new VerticalMenusWrapper();

    /**
     * Top part holds the item table with its menu; bottom part holds a banner and lineWrapper,
     * split 50/50 at start.
     */
    private final SplitPane verticalSplitter = new SplitPane(SplitPane.VERTICAL_SPLIT);

    /**
     * Emptied and refilled by setSelectedFifos, and emptied when an item is moved out of this
     * delivery.
     */
    private final JPanel lineWrapper = new JPanel(new BorderLayout());

    private final GarrevexTable<DeliveryTableRow> table;

    /**
     * Not final because createLineTable replaces it each time an item's lines are loaded; it is
     * null until the first item is shown.
     */
    private GarrevexTable<DeliveryTableLineRow> lineTable;

    /**
     * Delegates to the table's default open flow, so the menu button and the default open run the
     * same dialog and runnable.
     */
    private final Action setDeliveryDate = new AbstractAction("Sett leveringsdato",
            GarrevexIcons.getIcon("images/16/calendar.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            table.getFunctionManager().runDefaultOpen();
        }

    };

    /**
     * Opens a modal dialog listing the change log of the focused item within this delivery.
     */
    @SuppressWarnings("Convert2Lambda")
    private final Action showHistory = new AbstractAction("Log",
            GarrevexIcons.getIcon("images/16/history.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            GarrevexTableFunctionManagerSelectionData<DeliveryTableRow> selectionData
                    = table.getFunctionManager().getSelectionData();
            DeliveryTableRow focusedRow = selectionData.getFocusedRow();
            // Without a focused row, only a message asking the user to pick an item is shown.
            if (focusedRow != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                System.out.println("delivery.getConfirmedDeliveryDate(): " + delivery.getConfirmedDeliveryDate());
                // The title gets " den " plus the confirmed date in day-month-year form only when
                // this delivery has a confirmed date; the subtitle is item id and quantity in this
                // delivery.
                StandardDialog standardDialog = new StandardDialog(table.getView(),
                        "Historikk for levering" + (delivery.getConfirmedDeliveryDate() != null
                                ? " den " + formatter.format(delivery.getConfirmedDeliveryDate()) : ""),
                        focusedRow.getSource().getLineLink().getVareid() + " - " + focusedRow.getTotalInDelivery(),
                                GarrevexIcons.getIcon("images/32/history.png"),
                        true);

                DeliveryItemHistoryModel createDeliveryTableHistoryModel = DeliveryHistoryDb.createDeliveryItemHistoryModel(
                        delivery, focusedRow.getSource());

                // Persisted under its own key, showing four log columns sorted newest change
                // first.
                GarrevexTablePersistableRecipe historyReciepe = new GarrevexTablePersistableRecipe("DeliveryHistory");
                historyReciepe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                        "endret_tid", "bekreftet_levdato", "aarsak_id", "aarsak_txt"
                ));
                historyReciepe.setSortingColumn("endret_tid");
                historyReciepe.setSortingAscending(false);

                GarrevexTable<levdato_varefifo_logObject> historyTable = GarrevexTableFactory.createTable(
                        historyReciepe, createDeliveryTableHistoryModel.getLogElements(), new levdato_varefifo_logObject()
                );

                standardDialog.setView(historyTable.getView());
                // The button panel is hidden, so the dialog is closed through its window.
                standardDialog.getButtonPanel().setVisible(false);
                standardDialog.showDialogInCenter();
            } else {
                MessageBox.createMessageBox(UiUtils.findWindow(table.getView()), "Velg rad",
                        "Du må velge hvilken vare du skal vise historikk" + ""
                                + "" + ""
                                + "for!").showDialog();
            }
        }

    };

    /**
     * The item whose lines the lower panel shows. setSelectedFifos sets it, and the update
     * runnable reads it to reload that panel after a change.
     */
    private DeliveryItem displayedLine;

    /**
     * The table is built before the menu actions are added, because both actions read the table
     * field when they run.
     */
    public DeliveryTabController(DeliveryViewController viewController, DeliveryModel model, Delivery delivery) {
        this.viewController = viewController;
        this.model = model;
        this.delivery = delivery;
        table = createDeliveryTable();
        wrapper.setContentWrapped(table.getView());
        final CollapsibleMenu collapsibleMenu = wrapper.getRightMenu().getCollapsibleMenu("DeliveryTabController",
                "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        collapsibleMenu.setEmphasized(true);
        collapsibleMenu.addMenuAction(setDeliveryDate);
        collapsibleMenu.addMenuAction(showHistory);
        // Registers for "itemAdded" events so that items added later appear as rows in this tab.
        delivery.addPropertyChangeListener(this);

        verticalSplitter.add(wrapper, "vary");
        // This local panel shadows the field of the same name; it stacks the banner over
        // lineWrapper in the lower part of the splitter.
        JPanel wrapper = new JPanel(new BorderLayout());
        verticalSplitter.add(wrapper, "flexible");
        wrapper.add(new ZBanner("Ordrer og linjer", GarrevexIcons.getIcon("images/16/edit.png")), BorderLayout.NORTH);
        wrapper.add(lineWrapper);
        verticalSplitter.setInitalDividerLocationPercentages(new int[]{50});
    }

    public Component getView() {
        return verticalSplitter;
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private GarrevexTable<DeliveryTableRow> createDeliveryTable() {

        // Only the "amount" column gets a custom header, matched case-insensitively; every other
        // name keeps the default translation.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("delivery") {
            @Override
            public String translateColumnName(String column) {
                if ("amount".equalsIgnoreCase(column)) {
                    return "Leveringsantall";
                }
                return super.translateColumnName(column);
            }

        };
        // One row per delivery item, in the order the delivery returns them.
        List<DeliveryTableRow> rows = new ArrayList<>();
        for (DeliveryItem i : delivery.getItems()) {
            rows.add(new DeliveryTableRow(i));
        }
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList("vareid", "varenavn", "totalInPurchase", "totalInDelivery",
                        "totalInOtherDeliveries", "levdatoonsket")
        );

        final GarrevexTable<DeliveryTableRow> createTable = GarrevexTableFactory.createTable(
                garrevexTablePersistableRecipe,
                rows,
                rows.get(0));

        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<DeliveryTableRow>() {

            @Override
            public Object getValue(String key) {
                // Returning the action's values lets the default open share the set-delivery-date
                // action's name and icon.
                return setDeliveryDate.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                // The runnable is given a ProgressWorker, so database work runs off the event
                // thread; UI changes inside it are posted back with invokeLater.
                return true;
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean beforeRunnable(final GarrevexTableFunctionManagerSelectionData<DeliveryTableRow> selectionData) {
                if (selectionData.getSelectedObjects().isEmpty()) {
                    return false;
                }
                // Each failed check shows an error and then rebuilds and reshows the dialog, so
                // the user keeps editing until valid input or cancel.
                while (true) {
                    final IntegerStandardDialog standardDialog = new IntegerStandardDialog(wrapper, "Fyll inn",
                            "Bekreft leveringsdato ved å fylle inn under",
                            GarrevexIcons.getIcon("images/32/question.png"), true);

                    JPanel root = new JPanel(new SpringLayout());

                    // The starting date comes from the first selected row's delivery; a missing
                    // date or one already in the past is replaced by now.
                    Date levdatoonsket = selectionData.getSelectedObjects().get(0).getSource().getDelivery().getConfirmedDeliveryDate();
                    if (levdatoonsket == null || levdatoonsket.compareTo(new Date()) < 0) {
                        levdatoonsket = new Date();
                    }

                    final RememberingDateSelector rememberingDateSelector = new RememberingDateSelector(levdatoonsket);
                    rememberingDateSelector.addEnterNextFocus();
                    UiUtils.selectAllText(rememberingDateSelector);
                    // The default quantity is the first selected row's total in this delivery,
                    // which also makes the upper bound checked below.
                    final RememberingDecimalSelector rememberingDecimalSelector = new RememberingDecimalSelector((String) null,selectionData.getSelectedObjects().get(0).getTotalInDelivery());
                    UiUtils.enterNextFocus(rememberingDecimalSelector);
                    UiUtils.selectAllText(rememberingDecimalSelector);
                    root.add(new JLabel("Leveringsdato    "));
                    root.add(rememberingDateSelector);
                    // The quantity field is only shown for a single selection; with several rows
                    // the default value is still validated but never stored, so every row moves
                    // whole.
                    if (selectionData.getSelectedObjects().size() == 1) {
                        root.add(new JLabel("Antall"));
                        root.add(rememberingDecimalSelector);
                    }

                    final DeliveryDateReasonField field = new DeliveryDateReasonField();
                    field.setPreferredSize(new Dimension(250, 20));
                    root.add(new JLabel("Årsakskode"));
                    root.add(field);

                    // Each label and field pair forms one grid row, so the grid has two rows, or
                    // three with the quantity field.
                    SpringUtilities.makeCompactGrid(root, root.getComponentCount() / 2, 2, 2, 2, 2, 2);
                    root.setBorder(new EmptyBorder(25, 35, 25, 35));
                    standardDialog.setView(root);

                    // The OK button alone sets the exit value checked below; any other exit value
                    // is treated as cancel.
                    standardDialog.addAffirmativeButton(new AbstractOkAction() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            standardDialog.setExitValue(1337);
                            standardDialog.dispose();
                        }

                    });
                    standardDialog.addDefaultAbortButton();
                    standardDialog.setDefaultFocusComponent(rememberingDateSelector);
                    standardDialog.showDialogInCenter();
                    int integer = standardDialog.getExitValue();
                    if (integer != 1337) {
                        return false;
                    }

                    Date selectedDate = rememberingDateSelector.getSelectedDate();
                    BigDecimal selectedAmount = rememberingDecimalSelector.getSelectedAmount();
                    // Start of today, so that any time today passes the not-in-the-past check.
                    Date startOfDay = DateUtil.getStartOfDay(new Date());
                    Date deliveryDate = delivery.getConfirmedDeliveryDate();
                    // The reason is checked first; NotFoundException means none was chosen, and
                    // the loop restarts. A stored reason is simply overwritten on the next pass.
                    try {
                        int selectedId = field.getSelectedId();
                        selectionData.getValueMap().put("reason", selectedId);
                    } catch (NotFoundException nfe) {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(wrapper), "Ugyldig årsak", "Du må velge en årsak").showDialog();
                        continue;
                    }
                    // The new date must fall on a different calendar day than the current
                    // confirmed date; both are cut to start of day before comparing.
                    if (deliveryDate != null && DateUtil.getStartOfDay(deliveryDate).compareTo(DateUtil.getStartOfDay(selectedDate))
                            == 0) {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(wrapper), "Ugyldig dato",
                                "Du må velge en ny leveringsdato").showDialog();
                    } else if (selectedDate.compareTo(startOfDay) < 0) {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(wrapper), "Ugyldig dato",
                                "Du må velge en leveringsdato i dag eller i fremtiden").showDialog();
                    } else if (selectedAmount.compareTo(BigDecimal.ZERO) > 0
                            && selectedAmount.compareTo(selectionData.getSelectedObjects().get(0).getTotalInDelivery()) <= 0) {
                        selectionData.getValueMap().put("date", selectedDate);
                        if (selectionData.getSelectedObjects().size() == 1) {
                            selectionData.getValueMap().put("amount", selectedAmount);
                        }
                        return true;
                    } else {
                        MessageBox.createErrorMessageBox(UiUtils.findWindow(wrapper), "Ugyldig beløp",
                                "Du må velge et positivt beløp mindre enn " +
                                        selectionData.getSelectedObjects().get(0).getTotalInDelivery()).showDialog();
                    }
                }
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<DeliveryTableRow> selectionData,
                    final ProgressWorker worker) {
                final Date deliveryDate = (Date) selectionData.getValueMap().get("date");
                final BigDecimal amount = (BigDecimal) selectionData.getValueMap().get("amount");
                final Integer reason = (Integer) selectionData.getValueMap().get("reason");
                if (deliveryDate == null || reason == null) {
                    return () -> { };
                } else {
                    return new ProgressRunnable(worker) {

                        @Override
                        public void run() {
                            for (final DeliveryTableRow r : selectionData.getSelectedObjects()) {
                                // With a total of 10, an amount of 4 splits 4 into a new delivery
                                // on the chosen date; an amount of 10, or no amount, moves the
                                // whole item instead.
                                if (amount != null && amount.compareTo(r.getTotalInDelivery()) != 0) {
                                    DeliveryDb.createNewDelivery(viewController.getModel(), delivery, r.getSource(),
                                            deliveryDate, amount, reason);
                                    // This runs on the worker thread, so the repaint of the table
                                    // is posted to the event thread.
                                    SwingUtilities.invokeLater(() -> {
                                        table.getView().updateUI();
                                    });
                                } else {
                                    DeliveryDb.changeDeliveryDate(viewController.getModel(), deliveryDate, r.getSource(), reason);
                                    SwingUtilities.invokeLater(() -> {
                                        // A moved item no longer belongs to this delivery, so its
                                        // row is removed and the lower panel cleared.
                                        table.getRowManager().removeRow(r);
                                        lineWrapper.removeAll();
                                        // When the last row leaves, the tab keyed by that
                                        // delivery's confirmed date is removed. Selecting the new
                                        // date's tab is posted once more, so it runs after the
                                        // removal.
                                        if (table.getRowManager().getAllRows().isEmpty()) {
                                            if (r.getSource().getDelivery().getConfirmedDeliveryDate() != null) {
                                                viewController.removeTab(r.getSource().getDelivery().getConfirmedDeliveryDate());
                                            }
                                            SwingUtilities.invokeLater(new Runnable() {

                                                @Override
                                                public void run() {
                                                    viewController.setSelectedTab(deliveryDate);
                                                }

                                            });
                                        }
                                    });
                                }
                            }
                            // Runs once, after all selected rows are handled, so the purchase
                            // head's delivery date reflects every change.
                            DeliveryDateUtil.updateLeveringsdatoOnInnkjop(model.getPurchaseHead());
                            final DeliveryItem item = displayedLine;
                            // The lower panel is reloaded on the event thread only when an item
                            // was shown; the posted task reads displayedLine at the time it runs.
                            if (item != null) {
                                SwingUtilities.invokeLater(new Runnable() {

                                    @Override
                                    public void run() {
                                        setSelectedFifos(displayedLine);
                                    }

                                });
                            }
                        }

                    };
                }
            }

            // Every change and refresh happens inside the runnable, so nothing is left to do here.
            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<DeliveryTableRow> selectionData,
                    Runnable runnable) {
                // Nothing.
            }

        });
        //noinspection Anonymous2MethodRef
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<DeliveryTableRow>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<DeliveryTableRow> selectionData) {
                DeliveryTableRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    menu.add(showHistory);
                }
            }

        });
        // Final selection events feed the storer, whose save() loads the lines of the focused row;
        // events still adjusting are skipped.
        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer(200, 25) {

                @Override
                public void save() {
                    DeliveryTableRow focusedRow = createTable.getRowManager().getFocusedRow();
                    if (focusedRow != null) {
                        // Reads the row manager's focused row rather than the event's indices, and
                        // does nothing when no row has focus.
                        setSelectedFifos(focusedRow.getSource());
                    }
                }

            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    storer.saveEventReceived();
                }
            }


        });
        return createTable;

    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private void setSelectedFifos(final DeliveryItem item) {
        lineWrapper.removeAll();
        lineWrapper.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // Collects the distinct order head ids from the item's reservations; ids of 0 or
                // below are skipped, and a HashSet drops duplicates.
                Set<Integer> headIds = new HashSet<>();
                for (varefifoObject o : item.getFifoLink()) {
                    int hodeid = o.getHodeid();
                    if (hodeid > 0) {
                        headIds.add(hodeid);
                    }
                }
                List<hodeObject> result;
                // With no head ids, no query is run and the line table is built empty.
                if (headIds.isEmpty()) {
                    result = new ArrayList<>();
                } else {
                    // Arrays.toString gives "[3, 7]"; cutting off the first and last character
                    // leaves "3, 7" for the IN list, and only heads with ORDRETYPEID below 900 are
                    // kept.
                    String toString = Arrays.toString(headIds.toArray());
                    String query = "hodeid in (" + toString.substring(1, toString.length() - 1) + ") and hode.ORDRETYPEID < 900";
                    @SuppressWarnings("unchecked")
                    DBService<hodeObject> dbService = new DBService<>(hodeObject.class);
                    dbService.addPersistentWhere(query);
                    result = dbService.getResult();
                }
                List<DeliveryTableLineRow> rows = new ArrayList<>(result.size() * 2);
                // One query per head, for its visible lines of this item's vareid; each matching
                // line becomes one row.
                for (hodeObject h : result) {
                    @SuppressWarnings("unchecked")
                    DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
                    // Single quotes are doubled so the item id stays inside the SQL literal
                    dbService.addPersistentWhere("linje.hodeId="
                            + h.getHodeid() + " and synlig=1 and linje.vareid = '"
                            + String.valueOf(item.getLineLink().getVareid()).replace("'", "''") + "'");

                    List<linjeObject> lines = dbService.getResult();
                    for (linjeObject o : lines) {
                        // Each row carries how much of that line this item reserves, computed by
                        // getReservedInLine.
                        rows.add(new DeliveryTableLineRow(h, o, getReservedInLine(item, o)));
                    }
                }
                // createLineTable stores the new table in lineTable, whose view becomes the panel
                // content.
                createLineTable(item, rows);
                return lineTable.getView();
            }

            // Sums antall over the item's reservations whose head id and line id both match the
            // line; entries of 3 and 2 give 5, and no match gives zero.
            private BigDecimal getReservedInLine(DeliveryItem item, linjeObject o) {
                BigDecimal reserverd = BigDecimal.ZERO;
                for (varefifoObject v : item.getFifoLink()) {
                    if (v.getHodeid() == o.getHodeid() && v.getLinjeid() == o.getLinjeid()) {
                        reserverd = reserverd.add(v.getAntall());
                    }
                }
                return reserverd;
            }

        });
        // The new child component is laid out on a later pass of the event thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                lineWrapper.updateUI();
            }

        });
        displayedLine = item;
    }

    @SuppressWarnings("Anonymous2MethodRef")
    private void createLineTable(final DeliveryItem item, List<DeliveryTableLineRow> result) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("deliveryLines");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "ordrenr", "kundeid", "navn", "levertkundeid", "levertnavn",
                "antall", "reserverdInThisDelivery", "antallrest", "dellevering"
        ));
        // A row with all null parts serves as the prototype, so an empty result still yields a
        // table.
        GarrevexTable<DeliveryTableLineRow> createTable = GarrevexTableFactory.createTable(
                garrevexTablePersistableRecipe,
                result,
                new DeliveryTableLineRow(null, null, null));

        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<DeliveryTableLineRow>() {

            @Override
            @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<DeliveryTableLineRow> selectionData) {
                final DeliveryTableLineRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    // Menu entries are only built for a focused row with a vareid, trimmed for
                    // comparison.
                    String myMerchandise = focusedRow.getVareid();
                    if (myMerchandise != null) {
                        myMerchandise = myMerchandise.trim();
                        List<Delivery> delivieries = model.getDelivieries();
                        final Map<OrderDeliveryKey, List<varefifoObject>> validDeliveries = new HashMap<>();

                        //The algorithm is:
                        // 1. for every delivery in the purchase head, if the delivery date is set, and the delivery is not this delivery,
                        //    for every delivery item
                        // 2. if the item.getLineLink().getVareid().trim() equals the focused row's vareid and item has reservations,
                        //    create a new orderDeliveryKey with the hodeid in the fifoObject and deliveryDate from the item delivery date
                        //       find or create a new entry in the validDeliveries map
                        //       add the fifo item to the entry.
                        for (Delivery d : delivieries) {
                            // Skips deliveries without a confirmed date and this tab's own
                            // delivery, compared by identity.
                            if (d.getConfirmedDeliveryDate() != null && d != delivery) {
                                List<DeliveryItem> items = d.getItems();
                                for (DeliveryItem i : items) {
                                    String vareid = i.getLineLink().getVareid();
                                    // Item ids are compared trimmed and case-insensitively.
                                    if (vareid != null && vareid.trim().equalsIgnoreCase(myMerchandise)) {

                                        for (varefifoObject o : i.getFifoLink()) {
                                            // Reservations are grouped by head id plus delivery
                                            // date, so each pair later gives one menu entry whose
                                            // action acts on the whole group.
                                            OrderDeliveryKey orderDeliveryKey = new OrderDeliveryKey(o.getHodeid(),
                                                    d.getConfirmedDeliveryDate());
                                            List<varefifoObject> get = validDeliveries.get(orderDeliveryKey);
                                            if (get == null) {
                                                get = new ArrayList<>();
                                                validDeliveries.put(orderDeliveryKey, get);
                                            }
                                            get.add(o);
                                        }
                                    }
                                }
                            }
                        }
                        if (validDeliveries.size() > 0) {
                            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            // Entries are sorted by date, then by head id.
                            List<OrderDeliveryKey> keys = new ArrayList<>(validDeliveries.keySet());
                            Collections.sort(keys);
                            // Heads are cached by id, so a head found under several dates is
                            // fetched only once.
                            Map<Integer, hodeObject> heads = new HashMap<>();
                            @SuppressWarnings("unchecked")
                            DBService<hodeObject> dbService = new DBService<>(hodeObject.class);
                            //Now create a menu item for every valid purchase head and proper date.
                            for (final OrderDeliveryKey d : keys) {
                                // A nonzero head id yields an entry naming the date, order number,
                                // name and invoice amount; id 0 yields an entry naming only the
                                // date.
                                if (d.getHodeid() != 0) {
                                    hodeObject get = heads.get(d.getHodeid());
                                    if (get == null) {
                                        get = dbService.getObjectbyId(d.getHodeid());
                                        heads.put(get.getHodeid(), get);
                                    }
                                    menu.add(new AbstractAction("Bytt resverasjon med " +
                                            simpleDateFormat.format(d.getDeliveryDate()) +" " +
                                            get.getOrdrenr() + " (" +get.getNavn() +"): " + get.getFakturabelop()) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            // The group of reservations is moved for the focused
                                            // line, the purchase head's date refreshed, and the
                                            // lower panel reloaded for the same item.
                                            DeliveryDb.changeOrderReservation(model, validDeliveries.get(d), focusedRow); 
                                            DeliveryDateUtil.updateLeveringsdatoOnInnkjop(model.getPurchaseHead());
                                            setSelectedFifos(item);
                                        }

                                    });
                                } else {
                                    menu.add(new AbstractAction("Bytt resverasjon til " + simpleDateFormat.format(d.getDeliveryDate())) {

                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            DeliveryDb.changeOrderReservation(model, validDeliveries.get(d), focusedRow);
                                            DeliveryDateUtil.updateLeveringsdatoOnInnkjop(model.getPurchaseHead());
                                            setSelectedFifos(item);
                                        }

                                    });
                                }
                            }
                        }
                    }
                }
            }

        });
        // For a non-empty result, the first row is selected and single selection is set; an empty
        // table keeps its default modes.
        if (!result.isEmpty()) {
            createTable.getMainTable().getSelectionModel().setSelectionInterval(0, 0);
            createTable.getMainTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        lineTable = createTable;
    }

    /**
     * Prints the bracketed and bracket-stripped forms of Arrays.toString for a two-element and an
     * empty array, the same trimming setSelectedFifos uses to build its IN list.
     */
    public static void main(String[] args) {
        String toString = Arrays.toString(new String[]{"1", "2"});
        System.out.println(toString);
        System.out.println(toString.substring(1, toString.length() - 1));
        toString = Arrays.toString(new String[]{});
        System.out.println(toString);
        System.out.println(toString.substring(1, toString.length() - 1));
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("itemAdded".equals(evt.getPropertyName())) {
            Object value = evt.getNewValue();
            if (value instanceof DeliveryItem) {
                DeliveryItem i = (DeliveryItem)value;
                value = new DeliveryTableRow(i);
            }
            if (value instanceof DeliveryTableRow) {
                final DeliveryTableRow item = (DeliveryTableRow) value;
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        table.getRowManager().addRow(item);
                    }

                });
            }
        }
    }

    /**
     * Map key pairing a head id with a delivery date. equals and hashCode use both fields, so
     * setters must not be called on a key already in a map. compareTo throws on a null date, and
     * such keys are built only for deliveries with a confirmed date.
     */
    private static class OrderDeliveryKey implements Comparable<OrderDeliveryKey> {

        private int hodeid;
        private Date deliveryDate;

        public OrderDeliveryKey(int hodeid, Date deliveryDate) {
            this.hodeid = hodeid;
            this.deliveryDate = deliveryDate;
        }

        public int getHodeid() {
            return hodeid;
        }

        public void setHodeid(int hodeid) {
            this.hodeid = hodeid;
        }

        public Date getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(Date deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 67 * hash + this.hodeid;
            hash = 67 * hash + Objects.hashCode(this.deliveryDate);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Only instances of exactly the same class can be equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final OrderDeliveryKey other = (OrderDeliveryKey) obj;
            if (this.hodeid != other.hodeid) {
                return false;
            }
            if (!Objects.equals(this.deliveryDate, other.deliveryDate)) {
                return false;
            }
            return true;
        }

        @Override
        public int compareTo(OrderDeliveryKey o) {
            int compareTo = this.deliveryDate.compareTo(o.getDeliveryDate());
            if (compareTo == 0) {
                return this.hodeid - o.getHodeid();
            } else {
                return compareTo;
            }
        }

    }
}
