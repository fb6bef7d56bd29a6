/*
 * Customer invoicing-details subform. It binds combos for bank account, head office, payment
 * terms, delivery method and terms, form, VAT type and packaging code to the customer bean, and it
 * enables or disables fields that depend on the factoring and head-office flags. A hyperlink
 * button opens a dialog where the customer's extra delivery days are edited for each delivery
 * method. When the user edits the line discount or the invoice discount, the form asks whether
 * existing orders should follow. On a yes it saves the customer and runs a progress task that
 * rewrites the matching orders. A listener on bean switches keeps the value changes fired by
 * loading another customer from counting as user edits.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.blankettObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.leveringstidObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The form definition is taken from forms_2, and the grid shows kundeid and navn.
 */
public final class subformKundefaktopplys extends dataForm {

    /**
     * Compares with compareTo, which ignores scale, so a change from 10 to 10.00 is not treated as
     * an edit and asks nothing.
     */
    private final ManualInputListener lineDiscountListener = new ManualInputListener() {

        @Override
        public void userChangedValue(PropertyChangeEvent evt) {
            BigDecimal oldValue = (BigDecimal) evt.getOldValue();
            BigDecimal newValue = (BigDecimal) evt.getNewValue();

            if (oldValue.compareTo(newValue) != 0) {
                lineDiscountChanged(oldValue, newValue);
            }

        }
    };
    /**
     * Same rule as the line discount listener, but it hands the old and new invoice-head discount
     * to invoiceHeadDiscountChanged.
     */
    private final ManualInputListener headDiscountListener = new ManualInputListener() {

        @Override
        public void userChangedValue(PropertyChangeEvent evt) {
            BigDecimal oldValue = (BigDecimal) evt.getOldValue();
            BigDecimal newValue = (BigDecimal) evt.getNewValue();

            if (oldValue.compareTo(newValue) != 0) {
                invoiceHeadDiscountChanged(oldValue, newValue);
            }

        }
    };
    private final AbstractValueModel dbKeymodel;
    /**
     * Bound to the bean's linjerabatt property. The constructor attaches lineDiscountListener to
     * it after the bean-switch listener is in place.
     */
    private final AbstractValueModel lineDiscountModel;
    private final AbstractValueModel headDiscountModel;

    public subformKundefaktopplys(final ObjectData obData) {
        super(forms_2.getForm(forms_2.form_kundefaktopplysning), obData, forms_2.form_kundefaktopplysning, forms_2.form_kundefaktopplysning, false);
        Gridformat = "kundeid,navn";

        putIntCombo(zCombo.bankkonto, "BANKKONTOID", "bankkontoid", true, null, bankkontoObject.class);

        // Evaluates the string form of the new value, so both Boolean.TRUE and the text "TRUE"
        // enable FACTORINGKNR, while null or any other value disables it. Focus moves to the field
        // only when obData.getHentStatus() is true.
        ValueModel factoring = data.getPresentation().getModel("factoring");
        factoring.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    if ((evt.getNewValue() + "").equalsIgnoreCase("true")) {
                        getComponent("FACTORINGKNR").setEnabled(true);
                        if (obData.getHentStatus()) {
                            getComponent("FACTORINGKNR").requestFocusInWindow();
                        }
                    } else {
                        getComponent("FACTORINGKNR").setEnabled(false);
                    }
                } else {
                    getComponent("FACTORINGKNR").setEnabled(false);
                }
            }
        });


        // The head-office combo gets an extra entry labelled "Ingen" in addition to the
        // kundeObject records.
        putIntCombo(zCombo.hovedkontor, "KJEDENR", "kjedenr", true, "Ingen", kundeObject.class);

        putIntCombo(zCombo.betalingsbet, "BETALINGSBETID", "betalingsbetid", betalingsbetObject.class);

        putIntCombo(zCombo.leveringsmaate, "LEVERINGSMATEID", "leveringsmateid", leveringsmateObject.class);
        putIntCombo(zCombo.leveringsbet, "LEVERINGSBETID", "leveringsbetid", leveringsbetObject.class);

        // The VAT type is synced both ways. This combo writes the selected enum's id into the
        // bean's momskode, and the momskode listener below moves the selection when the bean
        // changes.
        final JComboBox vatType = new JComboBox(CustomerVATType.values());
        // The initial selection is set before the item listener is added, so showing the current
        // value does not write it back into the bean.
        vatType.setSelectedItem(CustomerVATType.getValue(((kundeObject) obData.getPresentation().getBean()).getMomskode()));
        vatType.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {

                // A selection change also fires a DESELECTED event for the old item, so only
                // SELECTED events are acted on.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    CustomerVATType v = (CustomerVATType) vatType.getSelectedItem();
                    kundeObject k = (kundeObject) obData.getPresentation().getBean();
                    k.setMomskode(v.getId());
                }
            }
        });
        data.getPresentation().getModel("momskode").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                vatType.setSelectedItem(CustomerVATType.getValue((Integer) evt.getNewValue()));
            }
        });

        // The VAT combo replaces the form's VATTYPE placeholder component.
        replaceComponent("VATTYPE", vatType);

        putIntCombo(zCombo.blankett, "BLANKETTID", "blankettid", blankettObject.class);

        JideButton deliveryOptions = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                final kundeObject customer = (kundeObject) data.getModel();
                // The dialog opens only for a customer that already has a dbkey. Otherwise the
                // click does nothing.
                if (customer.getDbkey() != null) {
                    StandardDialog standardDialog = new StandardDialog(subformKundefaktopplys.this, "Endre antall dager", "Fyll inn hvor mange tillegsdager som skal beregnes for leveringsmåten mot denne kunden", GarrevexIcons.getIcon("images/32/calendar.png"), true);

                    // Restricts the service to this customer's rows. The same service later
                    // deletes the stale rows and saves the edited ones.
                    final DBService<leveringstidObject> deliveryTimeService = new DBService<>(leveringstidObject.class);
                    deliveryTimeService.addPersistentWhere("kundeid=" + customer.getKundeid());
                    List<leveringstidObject> allLeveringstids = deliveryTimeService.getResult();
                    List<leveringsmateObject> allTypes = new DBService<>(leveringsmateObject.class).getResult();
                    // Add a row for every delivery method the customer has no row for yet
                    for (Iterator<leveringsmateObject> it = allTypes.iterator(); it.hasNext();) {
                        leveringsmateObject type = it.next();
                        boolean found = false;
                        for (leveringstidObject t : allLeveringstids) {
                            if (t.getLeveringsmateid().equals(type.getLeveringsmateid())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            leveringstidObject leveringstidObject1 = new leveringstidObject();
                            // A new row starts with the delivery method's default number of days
                            // and is not stored until the dialog is saved.
                            leveringstidObject1.setDager(type.getDager());
                            leveringstidObject1.setKundeid(customer.getKundeid());
                            leveringstidObject1.setLeveringsmateid(type.getLeveringsmateid());
                            leveringstidObject1.setLeveringsmatenavn(RecordNameUtil.getLeveringsMateNavn(type.getLeveringsmateid()));
                            allLeveringstids.add(leveringstidObject1);
                        }
                    }
                    // Delete rows whose delivery method no longer exists
                    for (Iterator<leveringstidObject> it = allLeveringstids.iterator(); it.hasNext();) {
                        leveringstidObject l = it.next();
                        boolean found = false;
                        for (leveringsmateObject t : allTypes) {
                            if (t.getLeveringsmateid().equals(l.getLeveringsmateid())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // Stale rows are deleted from the database right away, before the user
                            // confirms, so aborting the dialog does not bring them back.
                            // it.remove() keeps the list shown in the table in step with the
                            // deletions.
                            deliveryTimeService.delete(l);
                            it.remove();
                        }
                    }
                    // The table shows method id, method name and days, and only the days column
                    // can be edited.
                    final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("leveringstidkunde");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leveringsmateid", "leveringsmatenavn", "dager"));
                    garrevexTablePersistableRecipe.getEditableColumns().add("dager");
                    final GarrevexTable<leveringstidObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, allLeveringstids, new leveringstidObject());

                    standardDialog.setView(createTable.getView());
                    standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Saves every row in the table, including unchanged ones and the ones
                            // added above, then closes the dialog.
                            List<leveringstidObject> allRows = createTable.getRowManager().getAllRows();
                            for (leveringstidObject t : allRows) {
                                deliveryTimeService.lagre(t);
                            }
                            standardDialog.dispose();
                        }
                    });

                    // The abort button closes the dialog without saving the edited days.
                    standardDialog.addDefaultAbortButton();

                    standardDialog.setPreferredSize(new Dimension(640, 480));

                    standardDialog.showDialogInCenter();
                }

            }
        });
        deliveryOptions.setButtonStyle(JideButton.HYPERLINK_STYLE);
        // The hyperlink button cannot be reached with the Tab key but still takes focus when
        // clicked.
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{deliveryOptions});
        replaceComponent("editTransportDays", deliveryOptions);


        //pakkekodeid
        zCombo pakketypecombo = new zCombo(data.getPresentation().getModel("pakkekodeid"));
        // The packaging code is stored as the integer id 0 to 3 of the chosen unit.
        pakketypecombo.addUnit(new comboUnit(0, "Ingen"));
        pakketypecombo.addUnit(new comboUnit(1, "Ordre etikett"));
        pakketypecombo.addUnit(new comboUnit(2, "SSCC etikett"));
        pakketypecombo.addUnit(new comboUnit(3, "SSCC forpakning"));
        replaceComponent("PAKKEKODEID", pakketypecombo);

        // The discount models are fetched once here, and the listeners registered below stay on
        // them for every bean the form later shows.
        dbKeymodel = data.getPresentation().getModel("dbkey");
        lineDiscountModel = data.getPresentation().getModel("linjerabatt");
        headDiscountModel = data.getPresentation().getModel("fakturarabatt");
        // Listens on the presentation model itself, which reports bean switches as beforeBean and
        // afterBean property changes.
        data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A bean switch is not a user edit of the discounts
                if (evt.getPropertyName().equals("beforeBean")) {
                    // Each listener skips exactly one event after this flag is set, so the value
                    // change fired when the form loads another customer does not count as a user
                    // edit and does not trigger the order update question. The flag is cleared
                    // again once the switch is done, in case loading fired no discount change.
                    lineDiscountListener.setIgnoreNextEvent(true);
                    headDiscountListener.setIgnoreNextEvent(true);
                } else if (evt.getPropertyName().equals("afterBean")) {
                    lineDiscountListener.setIgnoreNextEvent(false);
                    headDiscountListener.setIgnoreNextEvent(false);
                }
            }
        });
        // The discount listeners are attached after the bean-switch listener, so the one-event
        // skip is already wired when they start receiving events.
        lineDiscountModel.addPropertyChangeListener(lineDiscountListener);
        headDiscountModel.addPropertyChangeListener(headDiscountListener);

        // When hovedkontor is true, KJEDENR is disabled and the customer's kjedenr is reset to 0.
        // When it is false or null, the field is enabled again.
        data.getPresentation().getModel("hovedkontor").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    if ((evt.getNewValue() + "").equalsIgnoreCase("true")) {
                        getComponent(("KJEDENR")).setEnabled(false);
                        ((kundeObject) data.getModel()).setKjedenr(0);
                    } else {
                        getComponent(("KJEDENR")).setEnabled(true);
                    }
                } else {
                    getComponent(("KJEDENR")).setEnabled(true);
                }
            }
        });





        ((JTextField) getComponent("saldo".toUpperCase())).setEditable(false);
        ((JTextField) getComponent("saldo".toUpperCase())).setBackground(Color.WHITE);
    }

    /**
     * Runs only if the user answers the question. The customer is saved before the task is queued,
     * so the new discount is already stored when the orders are updated. The old value is the
     * percentage the task matches against.
     */
    private void lineDiscountChanged(BigDecimal discountPercentageToChange, BigDecimal newDiscountPercentage) {
        if (askIfDiscountChangeShouldUpdateExistingOrders(discountPercentageToChange, newDiscountPercentage)) {
            ZProgressDialog bar = MessageBox.createProgressBar("Oppdaterer ordre");
            kundeObject customer = (kundeObject) data.getModel();
            data.lagre(customer);
            bar.addTask(new UpdateLineDiscountForInvoicesRunnable(customer.getKundeid(), discountPercentageToChange, newDiscountPercentage, bar));
            bar.showDialog();
        }
    }

    /**
     * Same flow as lineDiscountChanged, but it queues the task that changes the discount on the
     * order heads.
     */
    private void invoiceHeadDiscountChanged(BigDecimal discountPercentageToChange, BigDecimal newDiscountPercentage) {
        if (askIfDiscountChangeShouldUpdateExistingOrders(discountPercentageToChange, newDiscountPercentage)) {
            ZProgressDialog bar = MessageBox.createProgressBar("Oppdaterer ordre");
            kundeObject customer = (kundeObject) data.getModel();
            data.lagre(customer);
            bar.addTask(new UpdateHeadDiscountForInvoicesRunnable(customer.getKundeid(), discountPercentageToChange, newDiscountPercentage, bar));
            bar.showDialog();
        }
    }

    /**
     * The old value is printed as it stands and the new one is rounded to two decimals half-up.
     * For example, old 10 and new 12.345 read as "10% rabatt til 12.35% rabatt". The dialog's
     * boolean answer decides whether orders are updated.
     */
    private boolean askIfDiscountChangeShouldUpdateExistingOrders(BigDecimal discountPercentageToChange, BigDecimal newDiscountPercentage) {
        return QuestionDialogHelper.showQuestionMessageBox("Oppdater ordre", "Ønsker du å oppdatere alle ordre på denne kunden som benytter " + discountPercentageToChange + "% rabatt til " + newDiscountPercentage.setScale(2, BigDecimal.ROUND_HALF_UP) + "% rabatt?");
    }

    /**
     * Turns a property listener into one that reports only user edits. The ignore flag is a
     * one-shot switch that swallows a single event.
     */
    private abstract class ManualInputListener implements PropertyChangeListener {

        private boolean ignoreNextEvent = false;

        public boolean isIgnoreNextEvent() {
            return ignoreNextEvent;
        }

        public void setIgnoreNextEvent(boolean ignoreNextEvent) {
            this.ignoreNextEvent = ignoreNextEvent;
        }

        /**
         * When the flag is set, the event is dropped and the flag is cleared, so the next change
         * is reported again.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The flag is cleared here when an event arrives, and also when the bean switch ends.
            if (!ignoreNextEvent) {
                userChangedValue(evt);
            } else {
                ignoreNextEvent = false;
            }
        }

        public abstract void userChangedValue(PropertyChangeEvent evt);
    }

    /**
     * Background task that moves every order head of one customer with ordretypeid at most
     * updateIncludingOrderType from the old discount percentage to the new one. The subclass
     * reuses its fields and helpers for line discounts.
     */
    private class UpdateHeadDiscountForInvoicesRunnable extends ProgressRunnable {

        /**
         * Order heads whose ordretypeid is at most this value are included, and this bound is used
         * in both runnables' queries.
         */
        protected final int updateIncludingOrderType = 899;
        protected final int customer;
        protected final BigDecimal discountPercentageToChange;
        protected final BigDecimal newDiscountPercentage;
        /**
         * Each task instance gets its own database services for heads and lines.
         */
        protected final DatabaseService<hodeObject> headDb = new DatabaseServiceImplementation<hodeObject>(hodeObject.class);
        protected final DatabaseService<linjeObject> lineDb = new DatabaseServiceImplementation<linjeObject>(linjeObject.class);

        public UpdateHeadDiscountForInvoicesRunnable(int customer, BigDecimal discountPercentageToChange, BigDecimal newDiscountPercentage, ProgressWorker... worker) {
            super();
            this.customer = customer;
            this.discountPercentageToChange = discountPercentageToChange;
            this.newDiscountPercentage = newDiscountPercentage;
        }

        @Override
        public void run() {
            setProgressText("Oppdaterer rabatter");
            // The customer id and the type bound are concatenated into the where clause.
            List<hodeObject> headsToUpdate = headDb.getAllFromWhere("hode.kundeid = " + customer + " and hode.ordretypeid <=" + updateIncludingOrderType);
            for (hodeObject head : headsToUpdate) {
                setProgressText("Kontrollerer ordre " + head.getOrdrenr());
                // compareTo matches the discount regardless of scale, so a head at 10.00 is
                // changed when the old value was 10. Heads with any other discount are left as
                // they are.
                if (head.getRabattprosent().compareTo(discountPercentageToChange) == 0) {
                    // The whole order is loaded through OrdreDAO, so calculateOrdre recomputes the
                    // sums from the new head discount before the order is saved.
                    OrdreDAO d = new OrdreDAO();
                    d.hente(ModelObject.DATA_EQUAL, head.getHodeid());
                    d.getHodeModel().setRabattprosent(newDiscountPercentage);
                    setProgressText("Oppdaterer ordre " + head.getOrdrenr());
                    d.calculateOrdre();
                    d.lagre(d.getHodeModel());
                }
            }
        }

        /**
         * Recomputes the head's sums with OrdreUtils.calcOrdreSummer. The line discount task calls
         * it after the lines have been saved.
         */
        protected void calculateInvoiceSum(hodeObject head, List<linjeObject> linesToUpdate) {
            OrdreUtils.calcOrdreSummer(head);
        }

        /**
         * Saves only the head, through the task's own head service.
         */
        protected void saveHead(hodeObject head) {
            headDb.saveModel(head);
        }

        /**
         * Saves each line one by one. It is used only after lines were changed in memory.
         */
        protected void saveLines(List<linjeObject> linesToUpdate) {
            for (linjeObject line : linesToUpdate) {
                lineDb.saveModel(line);
            }
        }
    }

    /**
     * Same order selection as its parent, but the discount is changed on each matching line
     * instead of on the head.
     */
    private class UpdateLineDiscountForInvoicesRunnable extends UpdateHeadDiscountForInvoicesRunnable {

        public UpdateLineDiscountForInvoicesRunnable(int customer, BigDecimal discountPercentageToChange, BigDecimal newDiscountPercentage, ProgressWorker... worker) {
            super(customer, discountPercentageToChange, newDiscountPercentage, worker);
        }

        @Override
        public void run() {
            setProgressText("Oppdaterer rabatter");
            List<hodeObject> headsToUpdate = headDb.getAllFromWhere("hode.kundeid = " + customer + " and hode.ordretypeid <=" + updateIncludingOrderType);
            for (hodeObject head : headsToUpdate) {
                setProgressText("Kontrollerer ordre " + head.getOrdrenr());
                // Loads every line of the current head so each one can be checked against the old
                // percentage.
                List<linjeObject> linesToUpdate = lineDb.getAllFromWhere("linje.hodeid =" + head.getHodeid());
                boolean discountWasChanged = false;
                // There is no early exit, so every matching line of the order is changed, not just
                // the first.
                for (linjeObject line : linesToUpdate) {
                    if (updateLine(line)) {
                        discountWasChanged = true;
                    }
                }

                // An order is only written back if at least one line changed. In that case the
                // head's linjerabatt is set to the new value, the lines are saved, and then the
                // head sums are recomputed and the head is saved.
                if (discountWasChanged) {
                    setProgressText("Oppdaterer ordre " + head.getOrdrenr());
                    head.setLinjerabatt(newDiscountPercentage);
                    saveLines(linesToUpdate);
                    calculateInvoiceSum(head, linesToUpdate);
                    saveHead(head);
                }
            }
        }

        /**
         * Returns true only when the line's discount equals the old value by compareTo, and then
         * also recomputes the line sums. For example, with old 5 and new 8, a line at 5.00 becomes
         * 8, while a line at 7 stays unchanged and returns false.
         */
        private boolean updateLine(linjeObject line) {
            boolean updated = false;
            if (line.getRabattprosent().compareTo(discountPercentageToChange) == 0) {
                updated = true;
                line.setRabattprosent(newDiscountPercentage);
                OrdreUtils.calcLinjeSummer(line);
            }
            return updated;
        }
    }
}
