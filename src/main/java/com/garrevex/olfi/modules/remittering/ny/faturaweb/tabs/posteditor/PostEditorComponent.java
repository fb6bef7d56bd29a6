/*
 * Swing editor for one payment post. setModel copies a PostEditorModel's payment record and
 * invoice model into text fields, combos and JGoodies ValueHolders, and bindToModel writes the
 * edited values back into the same objects. Property listeners on the holders keep the amounts
 * consistent: the payment amount stays at or below invoice less paid-before less the absolute cash
 * discount, and a complaint amount lowers the payment to match. The cash discount is zero when the
 * payment date falls after the cash discount date, and otherwise is a percentage of the invoice.
 * The shared paymentListenerRunning flag decides when the amount listeners stand aside.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.JideButton;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.leverandor.formBankkonto;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.remittering.EndrePostDialog;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model.PostEditorModel;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The constructor hands this panel to GroupUtil as both arguments, and setModel finds the cash
 * discount widgets by component name. Field names and component names therefore matter to the
 * layout, so rename with care.
 */
public class PostEditorComponent extends PostEditorView {

    private final JTextField supplier = new JTextField();
    /**
     * The selected id is parsed as an int in bindToModel and used by updatePaymentType to find the
     * paying bankkontoObject. Changing the selection refreshes the payment type list.
     */
    private final IdNameJDataComboTable fromAccount = new IdNameJDataComboTable("BANKKONTOID", new String[]{"BANKKONTONR", "NAVN"}, "bankkonto", null, false, null, null, false, null);
    /**
     * Holds bankkonto_leverandorObject items for the supplier, loaded by setToAccount. The
     * renderer and the search support both show getTextForAccount.
     */
    private final JComboBox toAccount = new JComboBox();
    /**
     * Opens the account dialog for whatever to-account is selected at the moment.
     */
    private final JButton editAccount = createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

        public void actionPerformed(ActionEvent e) {
            editAccount();
        }
    });
    /**
     * Creates an empty account for the supplier, opens it in the same dialog, and selects it once
     * it is saved.
     */
    private final JButton newAccount = createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

        public void actionPerformed(ActionEvent e) {
            newAccount();
        }
    });
    /**
     * Shows one of two fixed texts, chosen in setModel from getInnlands().
     */
    private final JLabel countryCode = new JLabel("");
    private final JTextField kid = new JTextField();
    private final JTextField message = new JTextField();
    /**
     * Together with messageLabel this forms a ButtonGroup, so exactly one of the kid and message
     * fields is editable at a time.
     */
    private final JRadioButton kidLabel = new JRadioButton("Kid");
    private final JRadioButton messageLabel = new JRadioButton("Melding");

    /**
     * Dates and amounts live in ValueHolders, and the listeners are attached to them. A
     * programmatic setValue therefore runs the same checks and recalculations as a user edit. The
     * starting values of today and zero are replaced in setModel.
     */
    private final ValueHolder paymentDateH = new ValueHolder(new Date());
    private final ValueHolder dueDateH = new ValueHolder(new Date());
    private final ValueHolder cashDiscountDateH = new ValueHolder(new Date());
    /**
     * Backs the rapportering combo. bindToModel copies its value into the record only when it is
     * non-null.
     */
    private final ValueHolder myndighet = new ValueHolder("");
    private final ValueHolder invoiceAmountH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder cashDiscountAmountH = new ValueHolder(BigDecimal.ZERO);

    /**
     * Derived in setModel as invoice amount less complaint amount less invoice balance. It is
     * read-only on screen.
     */
    private final ValueHolder paidBeforeH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder complaintAmountH = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder paymentAmountH = new ValueHolder(BigDecimal.ZERO);

    private final JComboBox paymentType;
    private final JFormattedTextField invoiceAmount = CustomComponentFactory.createBigDecimalField(invoiceAmountH);
    private final JLabel currencyLabel = new JLabel();
    private final JDatePicker paymentDate = CustomComponentFactory.createDateComboBox(paymentDateH);
    private final JDatePicker dueDate = CustomComponentFactory.createDateComboBox(dueDateH);
    private final JDatePicker cashDiscountDate = CustomComponentFactory.createDateComboBox(cashDiscountDateH);
    private final JFormattedTextField cashDiscountAmount = CustomComponentFactory.createBigDecimalField(cashDiscountAmountH);

    private final JFormattedTextField paidBeforeAmount = CustomComponentFactory.createBigDecimalField(paidBeforeH);
    private final JFormattedTextField complaintAmount = CustomComponentFactory.createBigDecimalField(complaintAmountH);
    /**
     * Stays null if building the combo throws in the constructor.
     */
    private zCombo rapportering = null;
    private final JFormattedTextField paymentAmount = CustomComponentFactory.createBigDecimalField(paymentAmountH);
    private final JTextArea complaintNoteField = new JTextArea();
    private final JScrollPane complaintNote = new JScrollPane(complaintNoteField);
    
    /**
     * Set by setModel. setCashDiscount, getCashDiscountAmount, newAccount and updatePaymentType
     * all read it.
     */
    private PostEditorModel model;
    // Guards the amount listeners against reacting to each other's updates.
    private boolean paymentListenerRunning = false;
    /**
     * Passed through to TelepayService when payment modes are listed or suggested.
     */
    private final BankAccountAgreementProxy proxy;

    /**
     * The order of steps matters here. Listeners are registered before setModel so that loading
     * the model runs the date logic. updatePaymentType(true) runs after setModel has selected the
     * from-account. The from-account listener is added last, so that initial selection does not
     * fire it.
     */
    public PostEditorComponent(PostEditorModel model, BankAccountAgreementProxy proxy) {
        this.proxy = proxy;
        this.paymentType = new JComboBox();

        final ButtonGroup group = new ButtonGroup();
        group.add(kidLabel);
        group.add(messageLabel);

        kidLabel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (kidLabel.isSelected()) {
                    enableKid();
                }
            }
        });
        messageLabel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (messageLabel.isSelected()) {
                    enableMessage();
                }
            }
        });

        // Supplier and the computed amounts are read-only and skipped by keyboard focus. Enter
        // moves through the editable fields in the listed order.
        UiUtils.setEditable(false, supplier, cashDiscountAmount, paidBeforeAmount, cashDiscountAmount, invoiceAmount);
        UiUtils.setEnabled(true, dueDate, cashDiscountDate);
        UiUtils.setFocusable(false, supplier, cashDiscountAmount, paidBeforeAmount, cashDiscountAmount, invoiceAmount);
        UiUtils.enterNextFocus(fromAccount, toAccount, kid, message, dueDate, paymentDate, paymentAmount, complaintAmount, complaintNoteField);

        toAccount.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    bankkonto_leverandorObject b = (bankkonto_leverandorObject) value;
                    setText(getTextForAccount(b));
                }
                return this;
            }

        });
        
        // The reporting combo is only enabled for non-domestic payments (getInnlands() false). A
        // failure to build it is printed and leaves the field null.
        try {
            rapportering = EndrePostDialog.buildValutaregisterCombo(myndighet);
            rapportering.setName("rapportering");
            UiUtils.setEnabled(!model.getPaymentRecord().getInnlands(), rapportering);
        } catch(final Exception e) {
            e.printStackTrace();
        }

        // Shows each PaymentModeEnum by the name TelepayService gives it, not by its enum
        // constant.
        paymentType.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setText(TelepayService.getNameOfPaymentMode((PaymentModeEnum) value));
                return this;
            }

        });

        UiUtils.removeFocusableButAllowFocusFromMouse(supplier);

        // A complaint amount below zero or above the maximum payable is refused, and the old value
        // is put back; putting it back fires this listener again with that value. A valid
        // complaint sets the payment to the maximum less the complaint. For example, invoice 1000,
        // paid before 200 and discount 20 give a maximum of 780, so a complaint of 80 yields a
        // payment of 700.
        complaintAmountH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (!paymentListenerRunning) {
                    try {
                        BigDecimal newValue = (BigDecimal) evt.getNewValue();
                        if (newValue.signum() < 0) {
                            MessageBox.createMessageBox(complaintAmount, "Ugyldig beløp", "Reklamasjonsbeløp må være positivt").showDialog();
                            complaintAmountH.setValue(evt.getOldValue());
                            return;
                        }
                        final BigDecimal maximumPayableAmount = getMaximumPayableAmount();
                        if (newValue.compareTo(getMaximumPayableAmount()) > 0) {
                            MessageBox.createMessageBox(complaintAmount, "Ugyldig beløp", "Reklamasjonsbeløp kan ikke være større enn " + FormatHelper.formatDecimal(maximumPayableAmount)).showDialog();
                            complaintAmountH.setValue(evt.getOldValue());
                        } else {
                            // The flag is still down during this call, so the payment listeners
                            // check the new payment. It lies between zero and the maximum, so they
                            // accept it.
                            paymentAmountH.setValue(maximumPayableAmount.subtract(newValue));
                            paymentListenerRunning = true;
                        }
                    } finally {
                        paymentListenerRunning = false;
                    }
                }
            }
        });

        // The flag is raised for the whole check, so the restore below does not trigger the
        // complaint listener or re-enter this one. A payment above the maximum payable is refused.
        // For a credit note with a negative invoice, negative payments pass the sign check and are
        // only compared against the (negative) maximum.
        paymentAmountH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (!paymentListenerRunning) {
                    paymentListenerRunning = true;
                    try {
                        BigDecimal newValue = (BigDecimal) evt.getNewValue();
                        // A negative payment on an invoice that is not a credit note is refused and
                        // the previous value put back, with the flag still raised so no listener
                        // reacts to the restore.
                        if (newValue.signum() < 0 && ((BigDecimal) invoiceAmountH.getValue()).signum() >= 0) {
                            MessageBox.createMessageBox(paymentAmount, "Ugyldig beløp", "Betalingsbeløp må være positivt").showDialog();
                            paymentAmountH.setValue(evt.getOldValue());
                            return;
                        }
                        final BigDecimal maximumPayableAmount = getMaximumPayableAmount();
                        if (newValue.compareTo(getMaximumPayableAmount()) > 0) {
                            MessageBox.createMessageBox(complaintAmount, "Ugyldig beløp", "Betalingsbeløp kan ikke være større enn " + FormatHelper.formatDecimal(maximumPayableAmount)).showDialog();
                            paymentAmountH.setValue(evt.getOldValue());
                        }
                    } finally {
                        paymentListenerRunning = false;
                    }
                }
            }
        });

        paymentAmountH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (!paymentListenerRunning) {
                    paymentListenerRunning = true;
                    try {
                        BigDecimal newValue = (BigDecimal) evt.getNewValue();
                        if (newValue.signum() < 0 && ((BigDecimal) invoiceAmountH.getValue()).signum() >= 0) {
                            MessageBox.createMessageBox(paymentAmount, "Ugyldig beløp", "Betalingsbeløp må være positivt").showDialog();
                            paymentAmountH.setValue(evt.getOldValue());
                            return;
                        }
                        final BigDecimal maximumPayableAmount = getMaximumPayableAmount();
                        if (newValue.compareTo(getMaximumPayableAmount()) > 0) {
                            MessageBox.createMessageBox(complaintAmount, "Ugyldig beløp", "Betalingsbeløp kan ikke være større enn " + FormatHelper.formatDecimal(maximumPayableAmount)).showDialog();
                            paymentAmountH.setValue(evt.getOldValue());
                        }
                    } finally {
                        paymentListenerRunning = false;
                    }
                }
            }
        });

        paymentDateH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // A date in the past is replaced by today; the discount decision is then left to
                // the listener call that the replacement fires.
                final Date date = (Date) evt.getNewValue();
                // This compares against the current instant, time of day included.
                if (date.before(new Date())) {
                    paymentDateH.setValue(new Date());
                    return;
                }
                // If the payment date is after the cash discount date, the discount is set to
                // zero; otherwise it is recalculated from the percentage. Either change fires the
                // cash discount listener, which recomputes the payment. For example, a discount
                // date on the 10th and a payment date on the 12th give a zero discount.
                if (date.after((Date) cashDiscountDateH.getValue())) {
                    System.out.println("noCashDiscount");
                    setNoCashDiscount();
                } else {
                    System.out.println("cashDiscountYY");
                    setCashDiscount();
                }
            }
        });

        // Repeats the discount decision using the current payment date whenever the cash discount
        // date moves.
        cashDiscountDateH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                final Date date = (Date) paymentDateH.getValue();
                if (date.before(new Date())) {
                    paymentDateH.setValue(new Date());
                }
                if (date.after((Date) cashDiscountDateH.getValue())) {
                    System.out.println("noCashDiscount");
                    setNoCashDiscount();
                } else {
                    System.out.println("cashDiscountYY");
                    setCashDiscount();
                }
            }
        });

        // The due date does not change any amount by itself. Editing it only re-runs the same
        // payment date and discount decision.
        dueDateH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                final Date date = (Date) paymentDateH.getValue();
                if (date.before(new Date())) {
                    paymentDateH.setValue(new Date());
                }
                if (date.after((Date) cashDiscountDateH.getValue())) {
                    System.out.println("noCashDiscount");
                    setNoCashDiscount();
                } else {
                    System.out.println("cashDiscountYY");
                    setCashDiscount();
                }
            }
        });

        // After a discount change the payment becomes the new maximum less the complaint. With
        // invoice 1000, nothing paid before and no complaint, a discount going from 0 to 20 moves
        // the payment from 1000 to 980. This listener does not look at paymentListenerRunning.
        cashDiscountAmountH.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                final BigDecimal oldCashDiscount = (BigDecimal) evt.getOldValue();
                final BigDecimal maximumPayableAmount = getMaximumPayableAmount();
                paymentAmountH.setValue(maximumPayableAmount.subtract((BigDecimal) complaintAmountH.getValue()));
            }
        });
        // Must run before setModel, because setModel looks up components by name in this panel.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this, this);
        setModel(model);
        updatePaymentType(true);
        fromAccount.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                updatePaymentType(false);
            }
        });
        
        // Typing in the to-account combo searches by the same text the renderer shows.
        new ComboBoxSearchable(toAccount) {
            @Override
            protected String convertElementToString(Object o) {
                return getTextForAccount((bankkonto_leverandorObject)o);
            }
        }.installListeners();
    }

    private void setNoCashDiscount() {
        cashDiscountAmountH.setValue(BigDecimal.ZERO);
    }
    
    /**
     * The amount comes from the model's percentage and invoice amount, not from the on-screen
     * holders.
     */
    private void setCashDiscount() {
        System.out.println("Kontantrabatt: " + model.getInvoiceModel().getCashDiscountAmount());
        cashDiscountAmountH.setValue(getCashDiscountAmount());
    }
    
    /**
     * Computed as invoice less (paid before + |cash discount|), so the discount always reduces the
     * maximum whatever its sign. For example, 1000 − (200 + 20) = 780.
     */
    private BigDecimal getMaximumPayableAmount() {
        BigDecimal inv = (BigDecimal) invoiceAmountH.getValue();
        BigDecimal paid = (BigDecimal) paidBeforeH.getValue();
        BigDecimal cashDiscount = (BigDecimal) cashDiscountAmountH.getValue();

        return inv.subtract(paid.add((cashDiscount.abs())));
    }

    private void editAccount() {
        final bankkonto_leverandorObject bankAccountIdForSupplier = (bankkonto_leverandorObject) toAccount.getSelectedItem();
        editAccount(bankAccountIdForSupplier);
    }

    /**
     * Opens a modal dialog with formBankkonto. Only the save button sets the exit value to true,
     * closes the dialog and saves the entity. The method returns the same object after a save and
     * null after an abort.
     */
    private bankkonto_leverandorObject editAccount(final bankkonto_leverandorObject bankAccount) {
        formBankkonto accountForm = new formBankkonto(bankAccount);
        accountForm.getToolBar().setVisible(false);
        final StandardDialog<Boolean> standardDialog = new StandardDialog<Boolean>(editAccount, "Endre bankkonto", "Fyll inn bankkonto info mot leverandør " + supplier.getText(), GarrevexIcons.getIcon("images/32/edit.png"), true);
        standardDialog.setView(accountForm);
        standardDialog.setPreferredSize(new Dimension(695, 300));
        standardDialog.addDefaultAbortButton();
        standardDialog.setExitValue(false);
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {

            public void actionPerformed(final ActionEvent e) {
                standardDialog.setExitValue(true);
                standardDialog.dispose();
                EntityService.save(bankAccount);
            }
        });
        return standardDialog.showDialogInCenter() ? bankAccount : null;
    }

    /**
     * After a save the list is reloaded from the database. The new account is then matched by
     * account number for domestic payments and by IBAN otherwise, because that is the field each
     * kind fills.
     */
    private void newAccount() {
        bankkonto_leverandorObject newBankAccount = EntityService.newObject(bankkonto_leverandorObject.class);
        newBankAccount.setLeverandorid(model.getPaymentRecord().getLeverandorid());
        if (editAccount(newBankAccount) != null) {
            setToAccount(model);
            if (model.getPaymentRecord().getInnlands()) {
                selectToAccount(newBankAccount.getBankkonto());
            } else {
                selectToAccount(newBankAccount.getIban());
            }
        }
    }

    /**
     * Loads every account whose leverandorid matches the record's supplier. It preselects the one
     * whose id equals the record's leverandor_bankkonto_id, and leaves the selection as the combo
     * model sets it when none matches.
     */
    private List<bankkonto_leverandorObject> setToAccount(PostEditorModel model) {
        List<bankkonto_leverandorObject> all = EntityService.getAll(bankkonto_leverandorObject.class, "leverandorid = " + model.getPaymentRecord().getLeverandorid());
        toAccount.setModel(new DefaultComboBoxModel(all.toArray()));
        for (bankkonto_leverandorObject l : all) {
            if (l.getBankkonto_leverandor_id() == model.getPaymentRecord().getLeverandor_bankkonto_id()) {
                toAccount.setSelectedItem(l);
                break;
            }
        }
        return all;
    }

    /**
     * Account numbers are compared on their digits only, so "1234.56.78903" matches "12345678903".
     * IBANs must match exactly and are only tried when present. Returns whether any item was
     * selected.
     */
    private boolean selectToAccount(String accountToSelect) {
        for (int i = 0; i < toAccount.getItemCount(); i++) {
            bankkonto_leverandorObject bankAccount = (bankkonto_leverandorObject) toAccount.getItemAt(i);
            if (onlyDigits(bankAccount.getBankkonto()).equals(onlyDigits(accountToSelect))) {
                toAccount.setSelectedItem(bankAccount);
                return true;
            }
            if (bankAccount.getIban() != null && !bankAccount.getIban().isEmpty() && bankAccount.getIban().equals(accountToSelect)) {
                System.out.println("iban tf?");
                toAccount.setSelectedItem(bankAccount);
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is raised while fields are filled, so the complaint and payment listeners neither
     * validate nor recompute. The date listeners ignore the flag and run on each date set. The
     * flag is lowered before the final discount decision, so that the recalculated payment is
     * checked. When that decision changes the discount amount, the loaded payment is replaced by
     * the maximum less the complaint.
     */
    public void setModel(PostEditorModel model) {
        this.model = model;
        this.countryCode.setText(model.getPaymentRecord().getInnlands() ? "Innenlandsbetaling" : "Utenlandsbetaling");
        // Runs before fromAccount is set from this record, so it works from the previous
        // selection; the constructor calls updatePaymentType again afterwards.
        updatePaymentType(false);
        paymentListenerRunning = true;
        supplier.setText(model.getPaymentRecord().getLeverandorid() + " - " + EntityService.getName(leverandorObject.class, Integer.valueOf(model.getPaymentRecord().getLeverandorid())));
        fromAccount.selectValue(Integer.toString(model.getPaymentRecord().getBankkontoid()));
        setToAccount(model);
        kid.setText(model.getPaymentRecord().getKid());
        message.setText(model.getPaymentRecord().getMelding1());

        dueDateH.setValue(model.getInvoiceModel().getDueDate());
        myndighet.setValue(model.getPaymentRecord().getMyndighetsrapporteringskode());

        cashDiscountDateH.setValue(model.getPaymentRecord().getKontantrabattdato());

        // The payment date defaults to the invoice due date, or to today if that due date has
        // passed.
        if (model.getInvoiceModel().getDueDate().before(new Date())) {
            paymentDateH.setValue(new Date());
        } else {
            paymentDateH.setValue(model.getInvoiceModel().getDueDate());
        }

        BigDecimal invAm = model.getInvoiceModel().getInvoiceAmount();
        BigDecimal compAM = model.getInvoiceModel().getComplaintAmount();
        BigDecimal invBal = model.getInvoiceBalance();
        // The record's currency amount is taken as a magnitude and given the invoice's sign. With
        // valutabelop −300, an invoice of 1000 gives 300 and an invoice of −1000 gives −300. A
        // zero invoice counts as negative here.
        final BigDecimal paymentAm = model.getPaymentRecord().getValutabelop().abs().multiply(invAm.signum() > 0 ? BigDecimal.ONE : new BigDecimal("-1"));
        // What was paid earlier is whatever the invoice amount, complaint and balance do not
        // account for. For example, 1000 − 50 − 700 = 250.
        paidBeforeH.setValue(invAm.subtract(compAM).subtract(invBal));

        invoiceAmountH.setValue(invAm);
        paymentAmountH.setValue(paymentAm);
        complaintAmountH.setValue(model.getInvoiceModel().getComplaintAmount());
        complaintNoteField.setText(model.getInvoiceModel().getComplaintNote());
        currencyLabel.setText(model.getPaymentRecord().getValutakode());

        // The four cash discount widgets show only when the supplier's kontantantdager is above
        // zero.
        if (model.getSupplier().getKontantantdager() > 0) {
            GroupUtil.getComponentByName(this, "cashDiscountDateLabel").setVisible(true);
            GroupUtil.getComponentByName(this, "cashDiscountDate").setVisible(true);
            GroupUtil.getComponentByName(this, "cashDiscountAmount").setVisible(true);
            GroupUtil.getComponentByName(this, "cashDiscountLabel").setVisible(true);
        } else {
            GroupUtil.getComponentByName(this, "cashDiscountDateLabel").setVisible(false);
            GroupUtil.getComponentByName(this, "cashDiscountDate").setVisible(false);
            GroupUtil.getComponentByName(this, "cashDiscountAmount").setVisible(false);
            GroupUtil.getComponentByName(this, "cashDiscountLabel").setVisible(false);
        }
        // A record with a non-empty kid starts in kid mode; otherwise it starts in message mode,
        // which clears and disables the other field.
        if (model.getPaymentRecord().getKid() != null && !model.getPaymentRecord().getKid().isEmpty()) {
            kidLabel.setSelected(true);
            enableKid();            
        } else {
            messageLabel.setSelected(true);
            enableMessage();
        }
        paymentListenerRunning = false;
        Date date = (Date) paymentDateH.getValue();
        if (date.before(new Date())) {
            paymentDateH.setValue(new Date());
        }
        if (date.after((Date) cashDiscountDateH.getValue())) {
            System.out.println("noCashDiscount");
            setNoCashDiscount();
        } else {
            System.out.println("cashDiscountYY");
            setCashDiscount();
        }
    }

    /**
     * Invoice times percentage divided by 100, rounded half up to two decimals. For example,
     * 1234.50 × 2 / 100 = 24.69.
     */
    private BigDecimal getCashDiscountAmount() {
        BigDecimal kontantrabattpros = model.getPaymentRecord().getKontantrabattpros();
        BigDecimal invoiceAmount = model.getInvoiceModel().getInvoiceAmount();
        return invoiceAmount.multiply(kontantrabattpros).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Writes every edited field back into the record and the invoice model. A from-account id that
     * is not found is logged and the remaining fields are still written. A failed account number
     * lookup is printed, but the id set just before it stays.
     */
    public void bindToModel(PostEditorModel model) {
        try {
            model.getPaymentRecord().setBankkontoid(Integer.parseInt(fromAccount.getSelectedId()));
            try {
                final bankkontoObject bankkontoById = BankkontoUtil.getBankkontoById(model.getPaymentRecord().getBankkontoid());
                model.getPaymentRecord().setKontobelast(bankkontoById.getBankkontonr());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } catch (NotFoundException ex) {
            Logger.getLogger(PostEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Domestic payments store the account number as the receiving account. Foreign ones store
        // the IBAN and also the BIC as the swift address.
        bankkonto_leverandorObject b = (bankkonto_leverandorObject) toAccount.getSelectedItem();
        model.getPaymentRecord().setLeverandor_bankkonto_id(b.getBankkonto_leverandor_id());
        if (model.getPaymentRecord().getInnlands()) {
            model.getPaymentRecord().setKontomottaker(b.getBankkonto());
        } else {
            model.getPaymentRecord().setKontomottaker(b.getIban());
            model.getPaymentRecord().setSwiftadresse(b.getBic());
        }
        model.getPaymentRecord().setKid(kid.getText());
        model.getPaymentRecord().setMelding1(message.getText());
        model.getPaymentRecord().setForfallsdato((Date) paymentDateH.getValue());
        model.getInvoiceModel().setForfallsdato((Date) dueDateH.getValue());

        // The record keeps the currency amount as a magnitude. belop is the payment converted by
        // the currency factor and negated. For example, a payment of 100 at factor 10.5 gives
        // belop −1050.
        model.getPaymentRecord().setValutabelop(((BigDecimal) paymentAmountH.getValue()).abs());
        final BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(model.getPaymentRecord().getValutaenhettype(), model.getPaymentRecord().getValutakurs());
        final BigDecimal belop = ((BigDecimal) paymentAmountH.getValue()).multiply(valutaFaktor);

        model.getPaymentRecord().setBelop(belop.negate());
        model.getPaymentRecord().setKontantrabattdato((Date) cashDiscountDateH.getValue());
        
        // The discount is converted with the same factor but, unlike belop, keeps its sign.
        final BigDecimal cashDiscountValue = ((BigDecimal) cashDiscountAmountH.getValue()).multiply(valutaFaktor);

        model.getPaymentRecord().setKontantrabattbelop(cashDiscountValue);
        model.getInvoiceModel().setComplaintAmount((BigDecimal) complaintAmountH.getValue());
        model.getInvoiceModel().setComplaintNote(complaintNoteField.getText());
        model.getPaymentRecord().setReklamasjon_belop((BigDecimal) complaintAmountH.getValue());
        model.getPaymentRecord().setReklamasjon_notat(complaintNoteField.getText());
        if(myndighet != null && myndighet.getValue() != null) {
            model.getPaymentRecord().setMyndighetsrapporteringskode(myndighet.getValue().toString());
        }
        // Only the active one of kid and melding reaches the invoice model. The record receives
        // both texts, and the inactive field has already been cleared by enableKid or
        // enableMessage.
        if (kidLabel.isSelected()) {
            model.getInvoiceModel().setKid(kid.getText());
        } else {
            model.getInvoiceModel().setMelding(message.getText());
        }
        model.getPaymentRecord().setPayment_type(TelepayService.getGarrevexIdForPaymentMode((PaymentModeEnum) paymentType.getSelectedItem()));
        model.getPaymentRecord().setRestbelop(BigDecimal.ZERO);
    }

    /**
     * Toolbar-style buttons stay out of the focus chain, so Enter traversal skips them.
     */
    private JButton createButton(AbstractAction abstractAction) {
        final JideButton jideButton = new JideButton(abstractAction);
        jideButton.setFocusable(false);
        return jideButton;
    }

    /**
     * A null input becomes the empty string, so the comparisons in selectToAccount do not need
     * null checks.
     */
    private String onlyDigits(final String input) {
        if (input == null) {
            return "";
        }
        return input.replaceAll("[^0-9]", "");
    }

    /**
     * Shows the account number when present. Otherwise it shows the IBAN followed by the BIC, or
     * by nothing when the BIC is null.
     */
    private String getTextForAccount(bankkonto_leverandorObject b) {
        if (b.getBankkonto() != null && !b.getBankkonto().isEmpty()) {
            return b.getBankkonto();
        } else {
            return b.getIban() + " " + NotNull.notNull(b.getBic(), "");
        }
    }

    /**
     * The message text is stashed under "oldMessage" before being cleared, and an empty kid field
     * gets back the text enableMessage stashed under "oldKid". Toggling between the radio buttons
     * therefore keeps both entries.
     */
    private void enableKid() {
        kid.setEnabled(true);
        if(kid.getText().isEmpty()) {
            kid.setText((String)kid.getClientProperty("oldKid"));
        }
        message.putClientProperty("oldMessage",message.getText());
        message.setText("");
        message.setEnabled(false);
    }

    private void enableMessage() {
        message.setEnabled(true);
        if(message.getText().isEmpty()) {
            message.setText((String)message.getClientProperty("oldMessage"));
        }
        kid.putClientProperty("oldKid",kid.getText());
        kid.setText("");
        kid.setEnabled(false);
    }

    /**
     * Lists the modes TelepayService supports for the selected paying account, split by domestic
     * versus foreign. The current choice is kept, or the record's mode if nothing is chosen yet,
     * when it is in that list or allowInvalid is true; otherwise the service's suggestion is used.
     * The chosen mode is added to the set, so it is always in the combo, appended at the end if it
     * was missing. If the account is not found, the error is logged and the combo is left as it
     * was.
     */
    private void updatePaymentType(boolean allowInvalid) {
        try {
            final bankkontoObject bankkonto = EntityService.get(bankkontoObject.class, fromAccount.getSelectedId());
            LinkedHashSet<PaymentModeEnum> supportedPaymentModes = new LinkedHashSet(TelepayService.getSupportedPaymentModes(bankkonto, !model.getPaymentRecord().getInnlands(),proxy));
            PaymentModeEnum modeToSelect = null;
            PaymentModeEnum paymentModeForTelepay = (PaymentModeEnum) paymentType.getSelectedItem();
            if (paymentModeForTelepay == null) {
                paymentModeForTelepay = TelepayService.getPaymentModeForTelepay(model.getPaymentRecord());
            }
            boolean found = allowInvalid;
            for(PaymentModeEnum m : supportedPaymentModes) {
                if(m == paymentModeForTelepay) {
                    found = true;
                    break;
                }
            }
            if(found) {
                modeToSelect = paymentModeForTelepay;
            } else {
                modeToSelect = TelepayService.getSuggestPaymentMode(model.getPaymentRecord(), bankkonto, proxy);
            }
            supportedPaymentModes.add(modeToSelect);
            paymentType.setModel(new DefaultComboBoxModel(supportedPaymentModes.toArray()));
            paymentType.setSelectedItem(modeToSelect);
        } catch (NotFoundException ex) {
            Logger.getLogger(PostEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
