/*
 * Shows the purchase lines that still have an open rest in a table and registers incoming goods
 * against them. Opening a row, or the default open action, runs reg. reg asks for count, storage,
 * batch data and expiry date in a dialog, and for serial numbers where the item needs them. The
 * popup's bulk action, setAsRecieved, receives every selected plain line without asking. Woodwork
 * package items go through recieveWoodworkLine and a package creator dialog instead. Every path
 * passes ReceptionLinje objects to ReceptionHandler.addReception with the shared Phurcase p, and
 * update() then reloads the rest lines into the table on the Swing thread.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.SerienummerDialog;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class MerchandiseReceptionTab extends TitledProgressMenuPanel
{
    /**
     * Only used in the constructor, to give each reception type its own persisted table settings
     * key.
     */
    private final ReceptionType type;
    /**
     * The purchase that every reception made from this tab is added to, and whose lines update()
     * reads.
     */
    private final Phurcase p;
    /**
     * Holds only lines with a remaining rest, as rebuilt by update().
     */
    private final GarrevexTable<PurchaseLinje> table;

    public MerchandiseReceptionTab(ReceptionType type, Phurcase p)
    {
        this.type = type;
        this.p = p;
        // Appending type.name() keeps column layout and order stored separately per reception
        // type.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("purchaseReciveRegistration" + type.name());
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "levert", "antall", "rest"));
        // Makes every BigDecimal column of PurchaseLinje summable, so totals can be shown for
        // quantities such as levert, antall and rest.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, PurchaseLinje.class);
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<PurchaseLinje>(), new PurchaseLinje());
        // reg is already set here, because Java runs field initializers before the constructor
        // body, so the open action of a row is the registration dialog.
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(reg, false));
        final GarrevexTableMenuCustomizer<PurchaseLinje> garrevexTableMenuCustomizer = new GarrevexTableMenuCustomizer<PurchaseLinje>()
        {
            @Override public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<PurchaseLinje> selectionData)
            {
                menu.add(new OpenMerchandise()
                {
                    @Override public void actionPerformed(final ActionEvent e)
                    {
                        // Acts on the focused row rather than on the whole selection, so only one
                        // item card is opened.
                        PurchaseLinje selectedLine = table.getFunctionManager().getSelectionData().getFocusedRow();
                        formVarer.openMerchandise(selectedLine.getVareid());
                    }
                });
                // The bulk receive action is offered in every popup, next to opening the item.
                menu.add(setAsRecieved);
            }
        };
        table.getFunctionManager().addGarrevexTableMenuCustomizer(garrevexTableMenuCustomizer);
    }

    /**
     * Registers a receipt for the focused line. Woodwork package items are handed to
     * recieveWoodworkLine. Other items get a dialog for count, storage, location, batch numbers
     * and expiry date, with an extra serial number step for items that need one.
     */
    private AbstractAction reg = new AbstractAction()
    {
        {
            putValue(Action.NAME, "Registrer mottak");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/storageinto.png"));
        }

        @Override public void actionPerformed(final ActionEvent e)
        {
            final PurchaseLinje selectedLine = table.getFunctionManager().getSelectionData().getFocusedRow();
            // With no focused row there is nothing to receive, so the action does nothing.
            if (selectedLine == null) {
                return;
            }

            if (TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid())) {
                // The purchase head's kundeid is passed as the supplier number, which the package
                // dialog uses to build its "sup_" prefix.
                recieveWoodworkLine(selectedLine, p.getHode().getKundeid(), p);
                return;
            }

            JLabel batchlabel = new JLabel("Batch nr");
            JLabel batchlabel2 = new JLabel("Batch2 nr");

            final ReceptionRegistrationDialog gui = new ReceptionRegistrationDialog();
            ReceptionLinje nr = new ReceptionLinje();
            final PresentationModel pmodel = new PresentationModel(nr);

            nr.setMerchandiseId(selectedLine.getVareid());
            nr.setMerchandiseName(selectedLine.getVarenavn());
            // The proposed count is the open rest converted by the unit factor, so a rest of 4
            // with factor 12 proposes 48 units.
            final BigDecimal countRest = selectedLine.getRest().multiply(selectedLine.getEnhetsfaktor());
            nr.setCount(countRest);

            // Reuses the storage and location of the first existing rest line as the default, so
            // repeat receipts land where the earlier ones did.
            if (!selectedLine.isRestLinesEmpty()) {
                ReceptionLinje rl = selectedLine.getRestLines().get(0);
                nr.setStorageId(rl.getStorageId());
                nr.setStorageLocationId(rl.getStorageLocationId());
            }

            // All fields are bound through the PresentationModel, so edits in the dialog are
            // written straight into nr.
            final JFormattedTextField countField = CustomComponentFactory.createBigDecimalField(pmodel.getModel("count"), true);
            // The controller links the storage and location tables, so the choice of location
            // follows the chosen storage.
            final StorageLocationComboTableController s = new StorageLocationComboTableController(pmodel.getModel("storageId"), pmodel.getModel("storageLocationId"));
            final JTextField batch = CustomComponentFactory.createTextField(pmodel.getModel("batchnumber"), true);
            final JTextField batch2 = CustomComponentFactory.createTextField(pmodel.getModel("batchnumber2"), true);
            final JTextField itemNameField = CustomComponentFactory.createTextField(pmodel.getModel("merchandiseName"), true);
            final JTextField idField = CustomComponentFactory.createTextField(pmodel.getModel("merchandiseId"), true);
            final JComponent expirationDate = CustomComponentFactory.createDateComboBox(pmodel.getModel("expirationDate"), "expirationDate");

            // Shows the item's standard location in the chosen storage, refreshed when the storage changes
            final ValueHolder stLokHolder = new ValueHolder("*" + " " + LagerUtil.getStorageLocationIdNameForMerchandise(pmodel.getModel("storageId").intValue(), selectedLine.getVareid()));
            final JLabel standardLokasjon = CustomComponentFactory.createJLabel(stLokHolder);
            // Recomputes the standard location label whenever another storage is picked. A failure
            // there only prints a stack trace and leaves the old label.
            pmodel.getModel("storageId").addValueChangeListener(new PropertyChangeListener()
            {
                @Override public void propertyChange(final PropertyChangeEvent evt)
                {
                    if (evt.getOldValue() != evt.getNewValue()) {
                        try {
                            // The storage id is cast to Integer, so a value of another type ends
                            // up in the catch below.
                            int lagerid = (Integer) evt.getNewValue();
                            stLokHolder.setValue("*" + " " + LagerUtil.getStorageLocationIdNameForMerchandise(lagerid, selectedLine.getVareid()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Item id and name are shown for reference and are taken out of the focus order so the
            // user tabs straight to count.
            idField.setFocusable(false);
            itemNameField.setFocusable(false);
            // Puts the bound components into the placeholders of the designed form, matched by
            // name.
            GroupUtil.replaceComponent(gui, "varenummer", idField);
            GroupUtil.replaceComponent(gui, "varenavn", itemNameField);
            GroupUtil.replaceComponent(gui, "antall", countField);
            GroupUtil.replaceComponent(gui, "lager", s.getStorageTable());
            GroupUtil.replaceComponent(gui, "lokasjon", s.getLocationTable());
            GroupUtil.replaceComponent(gui, "standardLokasjon", standardLokasjon);
            GroupUtil.replaceComponent(gui, "batch", batch);
            GroupUtil.replaceComponent(gui, "batchlabel", batchlabel);
            GroupUtil.replaceComponent(gui, "batch2", batch2);
            GroupUtil.replaceComponent(gui, "batchlabel2", batchlabel2);
            GroupUtil.replaceComponent(gui, "expirationDate", expirationDate);

            // Batch fields show only for batch items. The first batch number is hidden for
            // auto-batch items, and the second appears only for items that use a second batch
            // number.
            if (vareUtil.isBatch(selectedLine.getVareid())) {
                if (!vareUtil.isAutoBatch(selectedLine.getVareid())) {
                    batch.setVisible(true);
                    batchlabel.setVisible(true);
                }
                if (vareUtil.isBatch2(selectedLine.getVareid())) {
                    batch2.setVisible(true);
                    batchlabel2.setVisible(true);
                }
            } else {
                batch.setVisible(false);
                batchlabel.setVisible(false);
                batch2.setVisible(false);
                batchlabel2.setVisible(false);
            }

            final ZDialog dialog = DialogUtil.createDialog(Workbench.getMainFrame(), "Mottak av varer", "Registrer mottak", gui, DialogCategory.CUSTOM);
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_preferences.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_preferences.png"));
            // Result code 3 is what the check below compares against, so only the Ok button leads
            // to a registration.
            dialog.addAffirmativeButton("Ok", 3);
            dialog.showDialog();

            if (3 == dialog.getResult()) {
                // Serial-number items are split into one reception per unit so that each unit can
                // carry its own serial number.
                if (vareUtil.isSerienrStyrt(selectedLine.getVareid())) {
                    // The dialog is sized by the integer part of the entered count, so a count of
                    // 2.5 asks for 2 serial numbers.
                    final SerienummerDialog seriedialog = new SerienummerDialog(MerchandiseReceptionTab.this, ((ReceptionLinje) pmodel.getBean()).getCount().intValue(), ((ReceptionLinje) pmodel.getBean()).getMerchandiseId(), false, false);
                    seriedialog.showDialogInCenter();
                    int ant = ((ReceptionLinje) pmodel.getBean()).getCount().intValue();
                    if (seriedialog.isApproved()) {
                        List serienumre = seriedialog.getSerienummer();
                        ReceptionLinje varelinje = (ReceptionLinje) pmodel.getBean();
                        // One reception is made per whole unit. With a count of 3 and 2 numbers
                        // entered, the third line gets an empty serial number.
                        int nyant = ant;
                        for (int i = 0; i < nyant; i++) {
                            try {
                                ReceptionLinje nylinje = null;
                                try {
                                    // Each copy starts from the dialog's values (storage, batch,
                                    // expiry) and then gets its own count of 1 and its own serial
                                    // number.
                                    nylinje = (ReceptionLinje) BeanUtils.cloneBean(varelinje);
                                } catch (NoSuchMethodException ex) {
                                } catch (InvocationTargetException ex) {
                                } catch (InstantiationException ex) {
                                } catch (IllegalAccessException ex) {
                                }
                                nylinje.setCount(new BigDecimal("1.0"));
                                if (i < serienumre.size()) {
                                    nylinje.setSerialnumber((String) serienumre.get(i));
                                } else {
                                    nylinje.setSerialnumber("");
                                }
                                ReceptionHandler.addReception(p, nylinje);
                            } catch (Exception es) {
                            }
                        }
                    } else {
                        // When the settings require serial numbers, cancelling the serial dialog
                        // aborts the whole receipt. Otherwise the full count is received without
                        // serial numbers.
                        if (InnkjopSettingsController.isForceSeriesNumberRegistration()) {
                            MessageBox.createErrorMessageBox("Avbrutt", "Registreringen ble avbrutt").showDialog();
                            return;
                        }
                        try {
                            // addReception throws when the count is not accepted, and its message
                            // is shown under the title for a wrong count.
                            ReceptionHandler.addReception(p, nr);
                        } catch (Exception es) {
                            ErrorDialogHelper.showErrorMessageBox("Feil antall", es.getMessage());
                        }
                    }
                } else {
                    try {
                        ReceptionHandler.addReception(p, nr);
                    } catch (Exception es) {
                        ErrorDialogHelper.showErrorMessageBox("Feil antall", es.getMessage());
                    }
                }
                // Reloads the rest lines so that a fully received line leaves the table and
                // partial rests show their new values.
                update();
            }
        }
    };

    /**
     * Receives every selected line in one run, inside a progress dialog. Woodwork package items
     * are set aside, and manual batch items and serial-number items are skipped and listed in a
     * completion message. All other lines get a reception for their full ordered quantity.
     */
    private AbstractAction setAsRecieved = new AbstractSimpleProgressAction("Motta merkede linjer", GarrevexIcons.getIcon("images/16/check.png"))
    {
        @Override public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog)
        {
            return new ProgressRunnable(dialog)
            {
                @Override public void run()
                {
                    // Copies the selection because woodwork lines are removed through the iterator
                    // while the list is walked.
                    List<PurchaseLinje> selectedObjectsAsObject = new ArrayList<>(table.getFunctionManager().getSelectionData().getSelectedObjects());
                    final List<PurchaseLinje> linesWithBatch = new ArrayList<>();
                    final List<PurchaseLinje> linesWithSeries = new ArrayList<>();
                    final List<PurchaseLinje> woodworkLines = new ArrayList<>();
                    for (Iterator<PurchaseLinje> iterator = selectedObjectsAsObject.iterator(); iterator.hasNext(); ) {
                        PurchaseLinje r = iterator.next();
                        if (TrelastUtil.isTrelastPakkeVare(r.getVareid())) {
                            woodworkLines.add(r);
                            iterator.remove();
                            continue;
                        }
                        // Batch items with automatic batch numbering do not skip; they fall
                        // through and are received like plain items. A serial-number check is done
                        // only for items that are not batch items.
                        if (vareUtil.isBatch(r.getVareid())) {
                            if (vareUtil.isBatch(r.getVareid()) && !vareUtil.isAutoBatch(r.getVareid())) {
                                linesWithBatch.add(r);
                                continue;
                            }
                        } else if (vareUtil.isSerienrStyrt(r.getVareid())) {
                            linesWithSeries.add(r);
                            continue;
                        }

                        ReceptionLinje nr = new ReceptionLinje();
                        nr.setMerchandiseId(r.getVareid());
                        nr.setMerchandiseName(r.getVarenavn());
                        // Uses antall, the ordered quantity, times the unit factor, not the rest
                        // as the single-line dialog does. For example, 10 boxes with factor 6 give
                        // 60.
                        nr.setCount(r.getAntall().multiply(r.getEnhetsfaktor()));
                        // Takes its default storage and location from the first rest line, as the
                        // dialog path does.
                        if (!r.isRestLinesEmpty()) {
                            ReceptionLinje rl = r.getRestLines().get(0);
                            nr.setStorageId(rl.getStorageId());
                            nr.setStorageLocationId(rl.getStorageLocationId());
                        }

                        try {
                            ReceptionHandler.addReception(p, nr);
                        } catch (Exception e) {
                            ErrorDialogHelper.showErrorMessageBox("Feil antall", e.getMessage());
                        }
                    }
                    // Runs after all lines are processed, so the table is refreshed once per bulk
                    // run.
                    update();
                    if (!linesWithBatch.isEmpty() || !linesWithSeries.isEmpty()) {
                        final StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("F\u00f8lgende varer kunne ikke automottas:");
                        if (!linesWithBatch.isEmpty()) {
                            stringBuilder.append("\n\tBatchvare(r): ");

                            for (PurchaseLinje l : linesWithBatch) {
                                stringBuilder.append("\n\t\t").append(l.getVareid());
                            }
                        }
                        if (!linesWithSeries.isEmpty()) {
                            stringBuilder.append("\n\tSerienrstyrt vare(r): ");
                            for (PurchaseLinje l : linesWithSeries) {
                                stringBuilder.append("\n\t\t").append(l.getVareid());
                            }
                        }
                        // Lists the skipped items by item id in the progress dialog's completion
                        // message, grouped into batch and serial-number items.
                        addCompletionMessage(stringBuilder.toString());
                    }
                }
            };
        }
    };

    /**
     * Rebuilds the table from the purchase lines that still have a rest and keeps the selected
     * cell in place.
     */
    public void update()
    {
        // Rest lines are computed on the calling thread, which may be a progress worker. Only the
        // table change is posted to the Swing thread.
        final List<PurchaseLinje> restPurchaseLines = ReceptionUtil.getRestPurchaseLines(p.getPurchaseLinje());

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override public void run()
            {
                // Selected row and column are saved before the rows are replaced, so the selection
                // is put back at the same position afterwards, which may now be a different line.
                int r = table.getMainTable().getSelectedRow();
                int c = table.getMainTable().getSelectedColumn();
                table.getRowManager().removeAllRows();
                table.getRowManager().addRows(restPurchaseLines);
                table.resizeColumns();
                table.getMainTable().changeSelection(r, c, false, false);
                table.getMainTable().scrollRowToVisible(r);
            }
        });
    }

    /**
     * Variant for a ReceptionLinje. It opens the package creator for the line's rest and only
     * prints the running meters of the created packages. No reception is registered here.
     */
    public static void recieveWoodworkLine(ReceptionLinje selectedLine, int supplier, Phurcase p)
    {
        PackageCreatorDialog packageCreatorDialog = new PackageCreatorDialog(selectedLine.getMerchandiseId(), selectedLine.getRest(), "sup_" + supplier, supplier, p.getHode().getInnkjopsnr());
        packageCreatorDialog.showDialogInCenter();
        List<PackageData> createdPackages = packageCreatorDialog.getCreatedPackages();
        for (PackageData createdPackage : createdPackages) {
            System.out.println("juster linje med lm: " + createdPackage.getLopeMeter());
        }
    }

    /**
     * Lets the user split a woodwork line into packages and registers one reception per created
     * package that is linked to a purchase line.
     */
    public static void recieveWoodworkLine(PurchaseLinje selectedLine, int supplier, Phurcase p)
    {
        // The package dialog starts from the full ordered quantity times the unit factor.
        BigDecimal count = selectedLine.getAntall().multiply(selectedLine.getEnhetsfaktor());
        PackageCreatorDialog packageCreatorDialog = new PackageCreatorDialog(selectedLine.getVareid(), count, "sup_" + supplier, supplier, p.getHode().getInnkjopsnr());
        packageCreatorDialog.setSelectedLine(selectedLine);
        packageCreatorDialog.showDialogInCenter();
        List<PackageData> createdPackages = packageCreatorDialog.getCreatedPackages();
        for (PackageData pd : createdPackages) {
            // Packages without a linked purchase line are skipped, neither received nor recorded
            // on the line.
            PurchaseLinje selectedLine2 = pd.setteLinje();
            if (selectedLine2 != null) {
                ReceptionLinje nr = new ReceptionLinje();
                nr.setMerchandiseId(selectedLine2.getVareid());
                nr.setMerchandiseName(selectedLine2.getVarenavn());
                // The received count is the package's running meters, not a unit count.
                nr.setCount(pd.getLopeMeter());
                // Storage and location come from the purchase line itself rather than from its
                // rest lines.
                nr.setStorageId(selectedLine.getLagerid());
                nr.setStorageLocationId(selectedLine.getLokasjonid());

                try {
                    ReceptionHandler.addReception(p, nr);
                } catch (Exception e) {
                    ErrorDialogHelper.showErrorMessageBox("Feil antall", e.getMessage());
                    // The first rejected package stops the loop, so later packages are not
                    // received, while earlier ones stay registered.
                    return;
                }
                // Only packages whose reception was accepted are recorded on the purchase line.
                selectedLine.getRegisteredPackages().add(pd);
            }
        }
    }


    @Override public Component createContent()
    {
        // Fills the table before its view is handed out, so the tab opens with current rest lines.
        update();
        return table.getView();
    }
}
