/*
 * Binds the voucher-entry form to the value models it inherits, and switches the form between
 * customer and supplier ledger mode depending on the voucher type in artidModel. The constructor
 * builds every Swing field bound to its model, then adds the value-change listeners, then the
 * search dialogs, then hands the fields to the layout, in that order. From then on the model
 * listeners drive the rest. They highlight fields whose interpreted document values offer
 * alternatives and look up and validate the customer or supplier. They also mark mismatched bank
 * accounts and due dates with a warning button that Ctrl+Enter can also trigger. Further flows
 * create a new supplier or customer from the organization number, link the document to a purchase,
 * and pick a previously used account.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.TimeDifference;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.inputverifiers.KidNumberInputVerifier;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEbUtil;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceAccountNumber;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceAmount;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDate;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDueDate;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceId;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceKID;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class VoucherDataController extends VoucherDataPresentationModel {

    /**
     * Configuration key read and written by changeAccountDimensions under the "archive" store. A
     * stored "alwaysReset" makes it return true and a stored "neverReset" makes it return false,
     * both without asking. Any other value, including an empty one, shows the question dialog.
     */
    public final static String resetAccountDimensionsOnAccountChangePropertyKey = "alwaysResetAccountDimensions";
    public final static String alwaysResetAccountDimensionsOnAccountChangePropertyValue = "alwaysReset";
    public final static String neverResetAccountDimensionsOnAccountChangePropertyValue = "neverReset";
    /**
     * One icon instance shared by every UsedAccountsIdNameRow through getIcon.
     */
    private static ImageIcon usedAccountsIdNameRowIcon = GarrevexIcons.getIcon("images/16/address_book.png");

    /*
     * UI-komponenter
     */
    protected ValueModel supplierNameHolder;
    /**
     * Integer field bound to artidModel; its value decides, through
     * VoucherDataUtil.isCustomerReskontroArt, whether customer or supplier rules apply everywhere
     * in this class.
     */
    private JTextField artid;
    private JDatePicker invoiceDate;
    private JTextField invoiceId;
    private JDatePicker dueDate;
    private JTextField amount;
    private JTextField kid;
    private JTextField organizationNo;
    private JLabel lbl_supplierNo;
    private JLabel lbl_supplierName;
    private JLabel lbl_purchase;
    private JTextField supplierNo;
    /**
     * Container whose only child is swapped by updateReskontroInfoFromId: the create button when
     * no ledger number is set, otherwise the read-only name field.
     */
    private ZPanel supplierName;
    /**
     * Read-only, unfocusable field bound to supplierNameHolder, which updateReskontroInfoFromId
     * fills with the customer or supplier name.
     */
    private JTextField reskontroNameTextField;
    private JTextField bankAccount;
    private JTextField account;
    private JTextField department;
    private JTextField project;
    private JTextField dimOne;
    private JTextField dimTwo;
    private JTextField asset;
    private JTextField employee;
    /**
     * Not bound to any model: its text is the purchase number shown by getPurchaseName or
     * setPurchase, typing is swallowed, and a purchase can only be chosen through the search
     * button or F9.
     */
    private JTextField purchase;
    /**
     * Action for å opprette tomme kunde/leverandør.
     */
    private final Action createSupplierAction = new AbstractAction("Opprett leverandør") {
        @Override
        public void actionPerformed(ActionEvent e) {
            createSupplierFromData();
        }
    };
    /**
     * Installed on createReskontro by customerMode, while supplierMode installs
     * createSupplierAction; the button runs whichever action was set last.
     */
    private final Action createCustomerAction = new AbstractAction("Opprett kunde") {
        @Override
        public void actionPerformed(ActionEvent e) {
            createCustomerFromData();
        }
    };
    /**
     * Button for å opprette tomme kunde/leverandør.
     */
    private final JideButton createReskontro = new JideButton();
    /**
     * Hyperlink-style button that opens the previously used accounts picker; initComponents also
     * binds its action to Ctrl+Enter in the account field.
     */
    private final JideButton findAccounts = new JideButton(new AbstractAction("Brukte konto") {
        @Override
        public void actionPerformed(ActionEvent e) {
            chooseAccountsFromReskontro();
        }
    });
    /**
     * Warning-icon action that checkForBankAccountDifference puts as a button into the bank
     * account field's border, and binds to Ctrl+Enter, when the entered number is not registered
     * on the supplier.
     */
    private final Action updateBankAccount = new AbstractAction() {
        {
            this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/warning.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            updateBankAccountForSupplier();
        }
    };
    /**
     * Warning-icon action that checkForDueDateDifference attaches to the due date picker when the
     * due date differs from the one computed from the supplier's terms.
     */
    private final Action updateDueDates = new AbstractAction() {
        {
            this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/warning.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            warnAboutDueDateFromSupplier();
        }
    };
    /**
     * Both borders are captured in initComponents right after the fields are created, before any
     * warning border is put on them, so restoring them returns the factory look.
     */
    private Border bankAccountDefaultBorder;
    private Border dueDateDefaultBorder;
    /**
     * Layout.
     */
    private final VoucherDataLayout layout;
    /**
     * Datamodell.
     */
    private final VoucherData data;
    /**
     * Tolket informasjon, eller null.
     */
    private InterpretedValues interpretation;
    /**
     * Background for fields that have alternative interpreted values;
     * removeAdditionalValuesOptionFromComponent sets it back to white.
     */
    private static final Color hasInterpretedValesBackground = new Color(200, 200, 255);
    private final rep_nodeObject document;
    /*
     * Innkjøp.
     */
    private int purchaseId;
    /**
     * Used only by choosePurchase, which saves the voucher data before the purchase picker opens.
     */
    private final VoucherDataPersistence persister;

    /**
     * The value models used below are inherited and are created by the superclass constructor from
     * the same voucher data and document, so they exist before any field is bound.
     */
    VoucherDataController(VoucherDataLayout layout, VoucherData voucherData, InterpretedValues interpretedValues, rep_nodeObject document, VoucherDataPersistence persister) {
        super(voucherData, document);
        this.layout = layout;
        this.data = voucherData;
        this.interpretation = interpretedValues;
        this.document = document;
        this.persister = persister;
        // Must exist before initComponents, because reskontroNameTextField is bound to it there.
        supplierNameHolder = new ValueHolder("");
        // Components first, then listeners, then searches, since the last two attach to fields and
        // models that must already exist.
        initComponents();
        addValueHolderListeners();
        installSearch();
        // Runs after every field is built, because it receives this controller and the layout and
        // works by field name.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        // Only acts when interpretedValues was not null; otherwise no field is highlighted.
        showInterpretedValuesOptions();
        // Applies the stored account's enable flags and default dimensions; false means the user
        // did not change the account, so no question dialog is shown and only empty dimension
        // fields get defaults.
        try {
            accountChanged(false, new DatabaseServiceImplementation<kontoObject>(kontoObject.class).get(voucherData.getAccount()));
        } catch (NotFoundException ex) {
            accountChanged(false, new kontoObject());
        }

        // Velg kunde eller leverandør.
        if (VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue())) {
            customerMode();
        } else {
            supplierMode();
        }
    }

    /**
     * Exposes the voucher type field so outside code can reach it, for example to focus it.
     */
    public JTextField getArtid() {
        return artid;
    }

    @Override
    public void setDataFromOCR(InterpretedValues interpretedValues) {
        super.setDataFromOCR(interpretedValues);
        // OK, oppdater UI.
        this.interpretation = interpretedValues;
        showInterpretedValuesOptions();

        // Velg kunde eller leverandør.
        if (VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue())) {
            customerMode();
        } else {
            supplierMode();
        }
    }

    /**
     * For each of six fields it decides whether the interpreted list offers anything beyond the
     * current value, then removes and, if needed, reattaches the highlight and popup listeners. A
     * flag is set when the list is non-empty and either the current value is empty or at least one
     * interpreted value differs from it. Example: current bank account "12.34" with interpreted
     * ["1234"] gives no flag, but ["1234", "5678"] does, because the loop skips equal entries and
     * stops at the first different one.
     */
    private void showInterpretedValuesOptions() {
        // With no interpretation the fields keep whatever highlight and listeners they already
        // have; nothing is removed here.
        if (interpretation != null) {
            InvoiceAccountNumber invoiceAccountNumbers = this.interpretation.getInvoice().getInvoiceAccountNumbers();
            InvoiceAmount invoiceAmounts = this.interpretation.getInvoice().getInvoiceAmounts();
            InvoiceDate invoiceDates = this.interpretation.getInvoice().getInvoiceDates();
            InvoiceDueDate invoiceDueDates = this.interpretation.getInvoice().getInvoiceDueDates();
            InvoiceKID invoiceKIDs = this.interpretation.getInvoice().getInvoiceKIDs();
            InvoiceId invoiceIds = this.interpretation.getInvoice().getInvoiceIds();

            /*
             * Flere valg for kontonummer?
             */
            boolean additionalBankAccounts = false;
            /*
             * Flere valg for beløp?
             */
            boolean additionalAmounts = false;
            /*
             * Flere valg for fakturadato?
             */
            boolean additionalDates = false;
            /*
             * Flere valg for forfallsdato?
             */
            boolean additionalDueDates = false;
            /*
             * Flere valg for KID?
             */
            boolean additionalKID = false;
            /*
             * Flere valg for fakturanummer?
             */
            boolean additionalInvoiceIds = false;

            // Er det noen kontonumre?
            if (invoiceAccountNumbers != null) {
                // A null or empty list leaves the flag false, so no highlight is added.
                if (invoiceAccountNumbers.getInvoiceAccNumber() != null && invoiceAccountNumbers.getInvoiceAccNumber().size() > 0) {
                    /*
                     * Sammenlikn dem med det vi fikk fra interpretasjonen.
                     */
                    String currentAccount = (String) bankAccountModel.getValue();
                    if (currentAccount != null && !currentAccount.isEmpty()) {
                        // Non-digits are stripped from both sides, so "12.34" and "1234" count as
                        // the same account number.
                        currentAccount = currentAccount.replaceAll("[^0-9]", "");
                        for (Object o : invoiceAccountNumbers.getInvoiceAccNumber()) {
                            String interpretedAccount = (String) o;
                            interpretedAccount = interpretedAccount.replaceAll("[^0-9]", "");
                            if (currentAccount.equals(interpretedAccount)) {
                                // Har verdien.
                                continue;
                            }
                            // Reached at the first interpreted number that differs from the
                            // current one; the popup will offer the whole list.
                            additionalBankAccounts = true;
                            break;
                        }
                    } else {
                        // Det er ingen kontonumre tolket, men det er flere valg tydeligvis.
                        additionalBankAccounts = true;
                    }

                }
            }


            // Er det noen beløp?
            if (invoiceAmounts != null) {
                // Amounts are compared with compareTo, so 10.0 and 10.00 count as equal and do not
                // raise the flag.
                if (invoiceAmounts.getAmount() != null && invoiceAmounts.getAmount().size() > 0) {
                    /*
                     * Sammenlikn dem med det vi fikk fra interpretasjonen.
                     */
                    BigDecimal currentAmount = (BigDecimal) amountModel.getValue();
                    if (currentAmount != null) {
                        for (Object o : invoiceAmounts.getAmount()) {
                            BigDecimal interpretedAmount = (BigDecimal) o;
                            // A null entry in the interpreted list would make compareTo throw
                            // here; entries are assumed to be BigDecimal values.
                            if (currentAmount.compareTo(interpretedAmount) == 0) {
                                // Har verdien.
                                continue;
                            }
                            additionalAmounts = true;
                            break;
                        }
                    } else {
                        // Finnes ingen, men har flere.
                        additionalAmounts = true;
                    }

                }
            }

            // Er det noen datoer?
            if (invoiceDates != null) {
                // Dates are compared exactly, down to the millisecond, so two dates on the same
                // day but at different times count as different.
                if (invoiceDates.getDate() != null && invoiceDates.getDate().size() > 0) {
                    /*
                     * Sammenlikn dem med det vi fikk fra interpretasjonen.
                     */
                    Date currentDate = (Date) invoiceDateModel.getValue();
                    if (currentDate != null) {
                        for (Object o : invoiceDates.getDate()) {
                            Date interpretedDate = (Date) o;
                            // A single differing date is enough to flag the invoice date field.
                            if (currentDate.compareTo(interpretedDate) == 0) {
                                // Har verdien.
                                continue;
                            }
                            additionalDates = true;
                            break;
                        }
                    } else {
                        additionalDates = true;
                    }

                }
            }

            // Er det noen forfallsdatoer?
            if (invoiceDueDates != null) {
                if (invoiceDueDates.getDueDate() != null && invoiceDueDates.getDueDate().size() > 0) {
                    /*
                     * Sammenlikn dem med det vi fikk fra interpretasjonen.
                     */
                    Date currentDate = (Date) dueDateModel.getValue();
                    if (currentDate != null) {
                        for (Object o : invoiceDueDates.getDueDate()) {
                            Date interpretedDate = (Date) o;
                            if (currentDate.compareTo(interpretedDate) == 0) {
                                // Har verdien.
                                continue;
                            }
                            additionalDueDates = true;
                            break;
                        }
                    } else {
                        additionalDueDates = true;
                    }

                }
            }

            // Er det noen KIDer?
            if (invoiceKIDs != null) {
                if (invoiceKIDs.getKID() != null && invoiceKIDs.getKID().size() > 0) {

                    /*
                     * Sammenlikn dem med det vi fikk fra interpretasjonen.
                     */
                    String currentKid = (String) kidModel.getValue();
                    if (currentKid != null && !currentKid.isEmpty()) {
                        currentKid = currentKid.replaceAll("[^0-9]", "");
                        for (Object o : invoiceKIDs.getKID()) {
                            String interpretedAccount = (String) o;
                            interpretedAccount = interpretedAccount.replaceAll("[^0-9]", "");
                            if (currentKid.equals(interpretedAccount)) {
                                // Har verdien.
                                continue;
                            }
                            additionalKID = true;
                            break;
                        }
                    } else {
                        // Det er ingen KID tolket, men det er flere valg tydeligvis.
                        additionalKID = true;
                    }

                }
            }

            // Er det noen faktura-nummer?
            if (invoiceIds != null) {
                // Unlike account numbers and KID, invoice ids are compared as exact strings with
                // no digit stripping, so "A-1" and "A1" differ.
                if (invoiceIds.getInvoiceID() != null && invoiceIds.getInvoiceID().size() > 0) {

                    /*
                     * Sammenlikn dem med det vi fikk fra interpretasjonen.
                     */
                    String currentId = (String) invoiceIdModel.getValue();
                    // An empty current id with any interpreted ids always raises the flag.
                    if (currentId != null && !currentId.isEmpty()) {
                        for (Object o : invoiceIds.getInvoiceID()) {
                            String interpretedAccount = (String) o;
                            // Equal ids are skipped; only a differing one sets the flag.
                            if (currentId.equals(interpretedAccount)) {
                                // Har verdien.
                                continue;
                            }
                            additionalInvoiceIds = true;
                            break;
                        }
                    } else {
                        // Det er ingen ID tolket, men det er flere valg tydeligvis.
                        additionalInvoiceIds = true;
                    }

                }
            }


            /*
             * Kontonummer.
             */
            removeAdditionalValuesOptionFromComponent(bankAccount);
            // Each field's old highlight and popup listeners are removed first, because this
            // method reruns on every change of the six models and would otherwise stack listeners.
            if (additionalBankAccounts) {
                // Marker at komponenten har tolket verdier. 
                bankAccount.setBackground(hasInterpretedValesBackground);
                // Legg på eksra verdier.
                bankAccount.addMouseListener(new AdditionalValuesPopupMouseListener(bankAccount, bankAccountModel, invoiceAccountNumbers.getInvoiceAccNumber()));
                // Both listeners receive the full interpreted list, so the popup also offers the
                // value already in the field.
                bankAccount.addKeyListener(new AdditionalValuesPopupKeyListener(bankAccount, bankAccountModel, invoiceAccountNumbers.getInvoiceAccNumber()));
            }

            /*
             * Beløp.
             */
            removeAdditionalValuesOptionFromComponent(amount);
            if (additionalAmounts) {
                // Marker at komponenten har tolket verdier. 
                amount.setBackground(hasInterpretedValesBackground);
                // Legg på eksra verdier.
                amount.addMouseListener(new AdditionalValuesPopupMouseListener(amount, amountModel, invoiceAmounts.getAmount()));
                amount.addKeyListener(new AdditionalValuesPopupKeyListener(amount, amountModel, invoiceAmounts.getAmount()));
            }

            /*
             * Fakturadato.
             */
            JComboBox cb = (JComboBox) invoiceDate.getComponent(0);
            // The picker's first child is cast to a JComboBox and its editor component gets the
            // highlight and listeners, because that is the part the user types into and clicks.
            JComponent c = (JComponent) cb.getEditor().getEditorComponent();
            removeAdditionalValuesOptionFromComponent(c);
            if (additionalDates) {
                // Marker at komponenten har tolket verdier. 
                c.setBackground(hasInterpretedValesBackground);
                // Legg på eksra verdier.
                c.addMouseListener(new AdditionalValuesPopupMouseListener(c, invoiceDateModel, invoiceDates.getDate()));
                c.addKeyListener(new AdditionalValuesPopupKeyListener(c, invoiceDateModel, invoiceDates.getDate()));
            }

            /*
             * Forfallsdato.
             */
            cb = (JComboBox) dueDate.getComponent(0);
            // The same combo editor lookup is applied to the due date picker.
            c = (JComponent) cb.getEditor().getEditorComponent();
            removeAdditionalValuesOptionFromComponent(c);
            if (additionalDueDates) {
                // Marker at komponenten har tolket verdier. 
                c.setBackground(hasInterpretedValesBackground);
                // Legg på eksra verdier.
                c.addMouseListener(new AdditionalValuesPopupMouseListener(dueDate, dueDateModel, invoiceDueDates.getDueDate()));
                // The listeners are attached to the editor, but the popup is shown relative to the
                // picker component passed here.
                c.addKeyListener(new AdditionalValuesPopupKeyListener(dueDate, dueDateModel, invoiceDueDates.getDueDate()));
            }

            /*
             * KID.
             */
            removeAdditionalValuesOptionFromComponent(kid);
            if (additionalKID) {
                // Marker at komponenten har tolket verdier. 
                kid.setBackground(hasInterpretedValesBackground);
                // Legg på eksra verdier.
                kid.addMouseListener(new AdditionalValuesPopupMouseListener(kid, kidModel, invoiceKIDs.getKID()));
                kid.addKeyListener(new AdditionalValuesPopupKeyListener(kid, kidModel, invoiceKIDs.getKID()));
            }

            /*
             * Fakturanummer.
             */
            removeAdditionalValuesOptionFromComponent(invoiceId);
            if (additionalInvoiceIds) {
                // Marker at komponenten har tolket verdier. 
                invoiceId.setBackground(hasInterpretedValesBackground);
                // Legg på eksra verdier.
                invoiceId.addMouseListener(new AdditionalValuesPopupMouseListener(invoiceId, invoiceIdModel, invoiceIds.getInvoiceID()));
                invoiceId.addKeyListener(new AdditionalValuesPopupKeyListener(invoiceId, invoiceIdModel, invoiceIds.getInvoiceID()));
            }


            // Oppdater layouten.
            layout.updateUI();
        }
    }

    /**
     * Fjerner muligheten komponenten har for alternative verdier funnet under
     * tolkning av dokumentet.
     *
     * @param c Komponent.
     */
    private void removeAdditionalValuesOptionFromComponent(JComponent c) {
        // Resets the background to white even if the field never had the highlight, so it also
        // overrides any other background set elsewhere.
        c.setBackground(Color.white);
        // Only this class's popup listeners are removed; other listeners, such as
        // SpecialFunctionKeyListener, stay in place.
        for (MouseListener l : c.getMouseListeners()) {
            if (l instanceof AdditionalValuesPopupMouseListener) {
                c.removeMouseListener(l);
            }
        }
        for (KeyListener l : c.getKeyListeners()) {
            if (l instanceof AdditionalValuesPopupKeyListener) {
                c.removeKeyListener(l);
            }
        }
    }

    /**
     * Puts the cursor in the voucher type field; it only requests focus within the window.
     */
    void fixFocus() {
        artid.requestFocusInWindow();
    }

    /**
     * Initialiserer komponenter.
     */
    private void initComponents() {
        // Labels are looked up by component name in the layout and cast to JLabel, so the layout
        // must contain components with these names of that type.
        lbl_supplierNo = (JLabel) GroupUtil.getComponentByName(layout, "lblSupplierNo");
        lbl_supplierName = (JLabel) GroupUtil.getComponentByName(layout, "lblSupplierName");
        lbl_purchase = (JLabel) GroupUtil.getComponentByName(layout, "lblPurchase");

        /*
         * Layout og håndtering av knapper.
         */
        createReskontro.setButtonStyle(JideButton.HYPERLINK_STYLE);
        // Both buttons are styled as unfocusable hyperlinks, so tabbing through the form skips
        // them.
        createReskontro.setForeground(Color.blue);
        createReskontro.setFocusable(false);

        findAccounts.setButtonStyle(JideButton.HYPERLINK_STYLE);
        findAccounts.setForeground(Color.blue);
        findAccounts.setFocusable(false);
        findAccounts.setHorizontalAlignment(SwingConstants.LEFT);

        // Bilagsart.
        artid = CustomComponentFactory.createIntegerField(artidModel);

        // Leverandør/kunde.

        supplierName = new ZPanel();
        // The name field is created once and only added to or removed from supplierName by
        // updateReskontroInfoFromId.
        reskontroNameTextField = CustomComponentFactory.createTextField(supplierNameHolder);
        reskontroNameTextField.setEditable(false);
        reskontroNameTextField.setFocusable(false);

        invoiceDate = (JDatePicker) CustomComponentFactory.createComboDateField(invoiceDateModel);
        invoiceId = CustomComponentFactory.createTextField(invoiceIdModel);
        dueDate = (JDatePicker) CustomComponentFactory.createComboDateField(dueDateModel);
        amount = CustomComponentFactory.createBigDecimalField(amountModel);
        kid = CustomComponentFactory.createTextField(kidModel);
        // The verifier is built with true and installed on the KID field; shouldYieldFocus is then
        // called once right away, outside any focus change, and its result is ignored.
        KidNumberInputVerifier kidNumberInputVerifier = new KidNumberInputVerifier(true);
        kid.setInputVerifier(kidNumberInputVerifier);
        kidNumberInputVerifier.shouldYieldFocus(kid);
        organizationNo = CustomComponentFactory.createTextField(organizationNoModel);
        supplierNo = CustomComponentFactory.createIntegerField(reskontroNumberModel);
        bankAccount = CustomComponentFactory.createTextField(bankAccountModel);
        account = CustomComponentFactory.createIntegerField(accountModel);
        department = CustomComponentFactory.createTextField(departmentModel);
        project = CustomComponentFactory.createTextField(projectModel);
        dimOne = CustomComponentFactory.createTextField(dimOneModel);
        dimTwo = CustomComponentFactory.createTextField(dimTwoModel);
        asset = CustomComponentFactory.createTextField(assetModel);
        employee = CustomComponentFactory.createTextField(employeeModel);
        // Arv default verdi for ramme på forfallsdato.
        dueDateDefaultBorder = dueDate.getBorder();
        // Captured before checkForBankAccountDifference can replace the border, so the default can
        // be put back later.
        bankAccountDefaultBorder = bankAccount.getBorder();
        /*
         * Ctrl+Enter i konto viser tidligere brukte kontoer.
         */
        account.addKeyListener(new SpecialFunctionKeyListener(findAccounts.getAction()));

        // Any purchase already linked to the document is read at startup; 0 leaves the purchase
        // field empty through getPurchaseName.
        purchaseId = LedgerEbUtil.getInnkjopHodeIdToEb(document);
        purchase = new JTextField(getPurchaseName(purchaseId));

        /*
         * Turn return for focus.
         */
        UiUtils.enterNextFocus(purchase);

        /*
         * Feltet kan ikke skrives i; innkjøp velges via søk.
         */
        purchase.addKeyListener(new java.awt.event.KeyAdapter() {
            // In keyTyped events the key code is always VK_UNDEFINED, so every typed character is
            // consumed; F9 arrives through keyPressed in CustomSearchKeyListener instead.
            public void keyTyped(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_F9) {
                    e.consume();
                }
            }
        });

    }

    /**
     * Needs a ledger number first and asks before replacing an existing purchase link. It then
     * saves the voucher data and opens the picker.
     */
    private void choosePurchase() {
        Integer i = (Integer) reskontroNumberModel.getValue();
        // The ledger number is unboxed here, so it is assumed to be set; 0 stops with an alert
        // next to the purchase field.
        if (i == 0) {
            SimpleAlert.showAlert("Det må knyttes opp en leverandør!", purchase);
            return;
        }
        if (purchaseId != 0) {
            if (!MessageBox.showQuestionMessageBox("Innkjøp", "Dette dokumentet er allerede bunnet opp til et innkjøp, Ønsker du å bytte innkjøp?", true)) {
                return;
            }
        }
        // Voucher data is saved before the picker opens, so the purchase link is made against
        // stored data.
        persister.saveVoucherData();
        showPurchasePickerDialog();
    }

    /**
     * Viser en liste å velge tilgjengelige innkjøp.
     */
    private void showPurchasePickerDialog() {
        // Repeats the zero check because the picker can be reached without choosePurchase's guard
        // being the only caller.
        Integer i = (Integer) reskontroNumberModel.getValue();
        if (i == 0) {
            return;
        }
        // Liste over tilgengelge innkjøp.
        final List<hodeObject> purchases = LedgerEbUtil.getTilgjengeligeInnkjopForLeverandor(i);
        // With no purchases available for this supplier it shows an alert and opens no dialog.
        if (purchases.isEmpty()) {
            SimpleAlert.showAlert("Ingen innkjøp på denne leverandøren", purchase);
            return;
        }

        // Vis en tabell.
        final StandardDialog dialog = new StandardDialog();

        // The table rows are the list already fetched above; initializeRows does no query of its
        // own.
        final BeanTableTab<hodeObject> table = new BeanTableTab<hodeObject>("supplierPurchaseSearch", hodeObject.class) {
            @Override
            public List initializeRows() {
                return purchases;
            }
        };

        // After the table finishes loading, a background thread waits 200 ms and then, on the
        // event thread, moves focus to the table's filter field so the user can start typing right
        // away.
        table.addProgressListener(new ProgressAdapter() {
            @Override
            public void progressFinished() {
                System.out.println("ferdig!");
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Only a pause; if interrupted, it logs and still queues the focus
                            // request.
                            Thread.sleep(200);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(VoucherDataController.class.getName()).log(Level.SEVERE, null, ex);
                        }

                        // Focus calls must run on the Swing event thread, so they are queued there
                        // from the background thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                dialog.requestFocus();
                                table.getFilterField().getTextField().requestFocus();
                                table.getFilterField().getTextField().requestFocusInWindow();
                            }
                        });

                    }
                });

                t.start();

            }
        });
        table.addTableCustomizer(new TableCustomizer() {
            public void customize(JTable jTable) {
                jTable.addKeyListener(new java.awt.event.KeyAdapter() {
                    @Override
                    public void keyPressed(java.awt.event.KeyEvent e) {
                        // Enter or a double click both select the highlighted purchase and close
                        // the dialog.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            try {
                                // If getSelectedObject throws NotFoundException, the error is
                                // logged and the dialog stays open.
                                setPurchase(table.getSelectedObject());
                                dialog.dispose();
                            } catch (NotFoundException ex) {
                                Logger.getLogger(VoucherDataController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                });
                jTable.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (e.getClickCount() == 2) {
                            try {
                                setPurchase(table.getSelectedObject());
                                dialog.dispose();
                            } catch (NotFoundException ex) {
                                Logger.getLogger(VoucherDataController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                });

            }
        });


        // Undecorated, non-modal popup without buttons that closes on an outside click; its size
        // and location are not remembered between uses.
        dialog.setView(table);
        dialog.setRememberSize(false);
        dialog.setRememberLocation(false);
        dialog.setCloseOnClickOutside(true);
        dialog.getButtonPanel().setVisible(false);
        dialog.setUndecorated(true);
        dialog.setModal(false);

        dialog.setPreferredSize(new Dimension(600, 200));
        // Placed 600 by 200 next to the purchase field, with the position adjusted by UiUtils to
        // stay inside the application window.
        dialog.setLocation(UiUtils.setLocationRelativeToComponentButInsideGarrevex(dialog.getPreferredSize(), purchase));
        dialog.showDialog();
    }

    /**
     * Setter innkjøpsnummer.
     *
     * @param purchaseHead Innkjøp.
     */
    public void setPurchase(hodeObject purchaseHead) {
        // The link is saved first; purchaseId and the field text change only if the save does not
        // throw MissingResourceException, which is logged and leaves both unchanged.
        try {
            // Save to EB
            LedgerEbUtil.saveEbToInnkjop(purchaseHead, document);
            // Store for future use.
            purchaseId = purchaseHead.getHodeid();
            // Set field.
            purchase.setText(Integer.toString(purchaseHead.getInnkjopsnr()));
        } catch (MissingResourceException ex) {
            // On failure the field keeps showing the previous purchase number.
            Logger.getLogger(VoucherDataController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Get the reference from the database.
     *
     * @param hodeId PK for innkjøp.
     *
     * @return The reference, or empty string.
     */
    private String getPurchaseName(int hodeId) {
        // 0 means no purchase and yields an empty string without a query; an id with no matching
        // row also yields an empty string.
        if (hodeId != 0) {
            jData sql = new jData();
            try {
                // The id is an int, so the concatenated query holds only digits; the connection is
                // closed in finally even when the lookup returns early.
                sql.query("select INNKJOPSNR from hode where HODEID = " + hodeId);
                if (sql.gotoFirst()) {
                    return sql.getPropertyString("INNKJOPSNR");
                }
            } finally {
                sql.close();
            }
        }
        return "";
    }

    /**
     * Monterer søkedialoger.
     */
    private void installSearch() {
        // Each call ties a search dialog for the given table to a field and the model that
        // receives the chosen id; the ledger number field is not registered here because
        // customerMode and supplierMode register it by mode.
        sokObject.addSearch(new DBService(bilagsartObject.class), artid, "bilagsart", artidModel);
        List accountWhere = new ArrayList();
        // Account search excludes rows whose DIREKTEFORING equals 0.
        accountWhere.add(new whereStatement("DIREKTEFORING", "0", "<>"));
        sokObject.addSearch(new DBService(kontoObject.class), account, "konto", accountModel, accountWhere, true);
        sokObject.addSearch(new DBService(avdelingObject.class), department, "avdeling", departmentModel);
        sokObject.addSearch(new DBService(prosjektObject.class), project, "prosjekt", projectModel);
        sokObject.addSearch(new DBService(dimensjon1Object.class), dimOne, "dimensjon1", dimOneModel);
        sokObject.addSearch(new DBService(dimensjon2Object.class), dimTwo, "dimensjon2", dimTwoModel);
        sokObject.addSearch(new DBService(anleggsregisterObject.class), asset, "anleggsregister", assetModel);
        List salespersonWhere = new ArrayList();
        // Employee search lists only rows with ansatt = 1.
        salespersonWhere.add(new whereStatement("ansatt", "1", "="));
        sokObject.addSearch(new DBService(selgerObject.class), employee, "selger", employeeModel, salespersonWhere, true);

        /*
         * Søkeknapp og F9 for å velge innkjøp.
         */
        AbstractAction searchForPurchaseAction = new AbstractAction() {
            {
                // Search action for the purchase field; it is both shown as a button in the
                // field's border and bound to F9.
                this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
            }

            public void actionPerformed(ActionEvent e) {
                choosePurchase();
            }
        };
        UiUtils.createButtonizedBorder(purchase, null, searchForPurchaseAction, false, true);
        // F9 without Ctrl runs choosePurchase through the same action as the border button.
        CustomSearchKeyListener customSearchKeyListener = new CustomSearchKeyListener(searchForPurchaseAction);
        purchase.addKeyListener(customSearchKeyListener);

    }

    /**
     * Adds listeners to value holders.
     */
    private void addValueHolderListeners() {


        /*
         * Interpreted values listener.
         */

        PropertyChangeListener interpretedValuesChangeListener = new PropertyChangeListener() {
            // Reruns the highlight check whenever any of the six interpreted fields changes.
            // Example: with a single interpreted amount, choosing it from the popup makes the
            // current value match, so the highlight goes away.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                /*
                 * Mark and add mouse listener for interpreted values.
                 */
                showInterpretedValuesOptions();
            }
        };
        bankAccountModel.addValueChangeListener(interpretedValuesChangeListener);
        amountModel.addValueChangeListener(interpretedValuesChangeListener);
        invoiceDateModel.addValueChangeListener(interpretedValuesChangeListener);
        dueDateModel.addValueChangeListener(interpretedValuesChangeListener);
        kidModel.addValueChangeListener(interpretedValuesChangeListener);
        invoiceIdModel.addValueChangeListener(interpretedValuesChangeListener);

        /*
         * Lytt etter endring av forfalls/fakturadato.
         */
        PropertyChangeListener dateListener = new PropertyChangeListener() {
            // Changes to the invoice date or the due date recheck the due date against the
            // supplier's terms; null and unchanged values are ignored.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Ingen verdi, reagerer ikke.
                if (evt.getNewValue() == null) {
                    return;
                }
                // Samme verdi, reagerer ikke.
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                // Ok, sjekk!
                checkForDueDateDifference((Integer) reskontroNumberModel.getValue());
            }
        };
        // Both date models share this listener, so either date can raise or clear the warning
        // border.
        invoiceDateModel.addValueChangeListener(dateListener);
        dueDateModel.addValueChangeListener(dateListener);

        /*
         * Listener som trigges ved endring av orgnr/kontonr.
         */
        PropertyChangeListener bankAndOrganizationListener = new PropertyChangeListener() {
            // On a change of organization number or bank account it first tries to match the
            // ledger entry. It then checks the bank account against the ledger number as it stands
            // after that match.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Samme verdi, reagerer ikke.
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }

                // Sjekk for match på leverandor.
                setReskontroFromOrganizationNumberAndBankAccount();

                // The ledger number is read after the match, because
                // setReskontroFromOrganizationNumberAndBankAccount may have changed it.
                int supplier = (Integer) reskontroNumberModel.getValue();

                // Sjekk at kontonummeret finnes på leverandøren om nødvendig.
                checkForBankAccountDifference(supplier);
            }
        };
        organizationNoModel.addValueChangeListener(bankAndOrganizationListener);
        bankAccountModel.addValueChangeListener(bankAndOrganizationListener);

        // Validates each new ledger number against the customer or supplier table. An unknown
        // number is reverted, while a known one refreshes the name, bank account, default account
        // and organization number.
        reskontroNumberModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    // Samme verdi, reagerer ikke.
                    return;
                }
                // Both values are unboxed as Integer, so the model is assumed to hold Integer
                // values.
                int reskontroNumber = (Integer) evt.getNewValue();
                int art = (Integer) artidModel.getValue();
                // 0 only clears the name display and shows the create button; no lookups follow.
                if (reskontroNumber == 0) {
                    /*
                     * Ingen leverandør, ikke noe å gjøre.
                     */
                    updateReskontroInfoFromId(reskontroNumber);
                } else {
                    /*
                     * Sjekk om kunden/leverandøren finnes.
                     */
                    if (VoucherDataUtil.isCustomerReskontroArt(art)) {
                        // Kunde
                        if (ExistUtils.doRecordExist(reskontroNumber, "kunde")) {
                            // Ok, hent informasjon.
                            updateReskontroInfoFromId(reskontroNumber);
                        } else {
                            // Ikke funnet!
                            reskontroNumberModel.setValue(evt.getOldValue());
                            // Putting the old value back fires this listener again with the old
                            // number as the new value, which then goes through the same checks.
                            return;
                        }
                        // Match bankkontonummeret
                        Object value = bankAccountModel.getValue();
                        // An empty bank account is filled from the customer; a filled one is
                        // passed to checkForBankAccountDifference, which returns at once in
                        // customer mode.
                        String bankAccount = "";
                        if (value != null) {
                            bankAccount = value.toString();
                        }
                        // A null model value is treated like an empty string.
                        if (bankAccount.isEmpty()) {
                            // Bruk defaultkonto fra kunde
                            setAccountFromReskontro(reskontroNumber);
                        } else {
                            checkForBankAccountDifference(reskontroNumber);
                        }
                        // The default account is set on every valid ledger number change, which in
                        // turn fires the account listener.
                        setDefaultAccount(reskontroNumber);
                        setOrganizationNumberFromCustomer(reskontroNumber);
                    } else {
                        // Leverandør: Sjekk.
                        if (ExistUtils.doRecordExist(reskontroNumber, "leverandor")) {
                            // Ok, hent informasjon.
                            updateReskontroInfoFromId(reskontroNumber);
                        } else {
                            // Ikke funnet!
                            reskontroNumberModel.setValue(evt.getOldValue());
                            return;
                        }

                        // Match bankkontonummeret
                        Object value = bankAccountModel.getValue();
                        String bankAccount = "";
                        if (value != null) {
                            bankAccount = value.toString();
                        }
                        if (bankAccount.isEmpty()) {
                            // Bruk defaultkonto fra leverandør
                            setAccountFromReskontro(reskontroNumber);
                        } else {
                            checkForBankAccountDifference(reskontroNumber);
                        }
                        setDefaultAccount(reskontroNumber);
                        setOrganizationNumberFromSupplier(reskontroNumber);
                    }
                }
            }
        });

        // A known account runs accountChanged with true, which may ask about resetting dimensions;
        // an unknown account puts the previous value back.
        accountModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Empty values, and values equal to the previous one, are ignored by the inherited
                // helper, with 0 passed for the empty-value comparison.
                if (isPropertyChangeEmptyOrSame(accountModel, evt, 0)) {
                    // Tom verdi, reagerer ikke.
                    return;
                }

                // The lookup is by the integer account number typed or chosen in the field.
                Integer value = (Integer) evt.getNewValue();
                DatabaseService<kontoObject> accountService = new DatabaseServiceImplementation<kontoObject>(kontoObject.class);
                try {
                    // NotFoundException leads to the revert below, which fires this listener again
                    // with the old value.
                    kontoObject get = accountService.get(value);
                    // true indicates that the user have changed the account.
                    accountChanged(true, get);
                } catch (NotFoundException ex) {
                    System.out.println("setter verdi: " + evt.getOldValue() + " " + evt.getOldValue().getClass());
                    // Ingen slik konto. Tilbakestiller.
                    accountModel.setValue(evt.getOldValue());
                }
            }
        });

        // Switches mode only when the voucher type crosses between a customer type and a supplier
        // type; a change between two types of the same kind changes nothing here.
        artidModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    // Samme verdi, reagerer ikke.
                    return;
                }

                // An alert tells the user about the switch before the labels, search and actions
                // are reconfigured.
                if (VoucherDataUtil.isCustomerReskontroArt((Integer) evt.getNewValue()) &&
                        !VoucherDataUtil.isCustomerReskontroArt((Integer) evt.getOldValue())) {
                    SimpleAlert.showAlert("Bytter til kundereskontro!", artid);
                    customerMode();
                } else if (!VoucherDataUtil.isCustomerReskontroArt((Integer) evt.getNewValue()) &&
                        VoucherDataUtil.isCustomerReskontroArt((Integer) evt.getOldValue())) {
                    SimpleAlert.showAlert("Bytter til leverandørreskontro!", artid);
                    supplierMode();
                }

            }
        });
    }

    /**
     * Konfigurer for å benytte kunder.
     */
    private void customerMode() {
        // Sett etiketter.
        lbl_supplierNo.setText("Kundenr");
        // Label texts and the ledger search are swapped, so the same field and
        // reskontroNumberModel now hold a customer number.
        lbl_supplierName.setText("Kundenavn");
        // Konfigurer søk etter kunde.
        sokObject.removeSearch(supplierNo);
        // The old search is removed first so the field never carries two search registrations.
        sokObject.addSearch(new DBService(kundeObject.class), supplierNo, "kunde", reskontroNumberModel);
        // Hent kunden om det er mulig.
        setReskontroFromOrganizationNumberAndBankAccount();
        // Vis kun relevante fjas.
        updateReskontroInfoFromId(data.getReskontroNumber());
        // Purchases apply only to suppliers, so the purchase field is hidden here.
        createReskontro.setAction(createCustomerAction);
        purchase.setVisible(false);
        // Hidden after updateReskontroInfoFromId, which may have shown it, so in customer mode the
        // name label always ends up hidden.
        lbl_supplierName.setVisible(false);
    }

    /**
     * Konfigurer for å benytte leverandører.
     */
    private void supplierMode() {
        // Sett etiketter.
        lbl_supplierNo.setText("Leverandørnr");
        // Supplier mode also runs the bank account and due date checks, which customer mode skips
        // because both methods return at once for customer types.
        lbl_supplierName.setText("Leverandørnavn");
        // Konfigurer søk etter leverandør.
        sokObject.removeSearch(supplierNo);
        sokObject.addSearch(new DBService(leverandorObject.class), supplierNo, "leverandor", reskontroNumberModel);
        // Hent leverandør om det er mulig.
        setReskontroFromOrganizationNumberAndBankAccount();
        // Sjekk at kontonummeret finnes på leverandøren om nødvendig.
        checkForBankAccountDifference((Integer) reskontroNumberModel.getValue());
        // Sjekk at forfallsdato stemmer med leverandørens betalingsbetingelser.
        checkForDueDateDifference((Integer) reskontroNumberModel.getValue());

        // Vis kun relevante fjas.
        updateReskontroInfoFromId(data.getReskontroNumber());
        // Puts back the supplier create action and shows the purchase field and name label that
        // customerMode hid.
        createReskontro.setAction(createSupplierAction);
        purchase.setVisible(true);
        lbl_supplierName.setVisible(true);
    }

    /**
     * Enables or disables editing of the components containing the account data
     * depending on it's contents.
     *
     * @param changeAccountDimensions true if the user changed account,
     * otherwice false.
     * @param account An account..
     */
    private void accountChanged(boolean changeAccountDimensions, kontoObject account) {
        /*
         * Kun hvis noen av stedene er fylt ut.
         */
        if (changeAccountDimensions) {
            // The question is asked only when the user changed the account and at least one of
            // department, project or the two dimensions already holds text. Otherwise the flag
            // passes through as given.
            if ((departmentModel.getValue() != null && departmentModel.getValue().toString().length() > 0) || (projectModel.getValue() != null && projectModel.getValue().toString().length() > 0) ||
                    (dimOneModel.getValue() != null && dimOneModel.getValue().toString().length() > 0) || (dimTwoModel.getValue() != null && dimTwoModel.getValue().toString().length() > 0)) {
                // May show a dialog or use the stored always or never answer; see
                // changeAccountDimensions.
                changeAccountDimensions = changeAccountDimensions();
            }
        }

        /*
         * Avdeling.
         */
        department.setEnabled(account.getAvdeling() || account.getTvavdeling());
        // The field is enabled and editable when either of the account's two flags for it is set.
        department.setEditable(account.getAvdeling() || account.getTvavdeling());
        /*
         * Kun oppdater avdeling hvis tomt el. at brukeren har byttet konto.
         */
        if (changeAccountDimensions || (departmentModel.getValue() == null || departmentModel.getValue().toString().length() == 0)) {
            // Runs when the user agreed to reset or the field is empty. A default is used when it
            // is neither null nor the text "null", or when the field is empty and enabled;
            // otherwise the field is cleared. Example: default "10" on a field holding "20" with a
            // yes answer gives "10", and default "null" with a yes answer gives "".
            String defaultValue = account.getDefaultavdeling();

            // The same pattern repeats below for project and the two dimensions.
            ValueModel modelToCheck = departmentModel;
            // Need a string for parsing the long default-value
            if ((defaultValue != null && !defaultValue.equals("null")) || ((modelToCheck.getValue() == null || modelToCheck.getValue().toString().isEmpty()) && department.isEnabled())) {
                // In the empty-and-enabled case the default may be null, in which case the model
                // receives null.
                modelToCheck.setValue(defaultValue);
            } else {
                // Clearing also happens when the user agreed to reset but the account has no
                // usable default.
                modelToCheck.setValue("");
            }
        }

        /*
         * Prosjekt.
         */
        project.setEnabled(account.getProsjekt() || account.getTvprosjekt());
        // The project field is enabled and editable when either of its two account flags is set.
        project.setEditable(account.getProsjekt() || account.getTvprosjekt());

        /*
         * Kun oppdater prosjekt hvis tomt el. at brukeren har byttet konto.
         */
        if (changeAccountDimensions || (projectModel.getValue() == null || projectModel.getValue().toString().length() == 0)) {
            // Same default rule as for department, using the account's project default.
            String defaultValue = account.getDefaultprosjekt();

            ValueModel modelToCheck = projectModel;
            // Need a string for parsing the long default-value
            if ((defaultValue != null && !defaultValue.equals("null")) || ((modelToCheck.getValue() == null || modelToCheck.getValue().toString().isEmpty()) && project.isEnabled())) {
                modelToCheck.setValue(defaultValue);
            } else {
                modelToCheck.setValue("");
            }
        }

        /*
         * Dimensjon 1.
         */
        dimOne.setEnabled(account.getDimensjon1() || account.getTvdimensjon1());
        dimOne.setEditable(account.getDimensjon1() || account.getTvdimensjon1());

        /*
         * Kun oppdater dimensjon1 hvis tomt el. at brukeren har byttet konto.
         */
        if (changeAccountDimensions || (dimOneModel.getValue() == null || dimOneModel.getValue().toString().length() == 0)) {
            String defaultValue = account.getDefaultdimensjon1();

            ValueModel modelToCheck = dimOneModel;
            // Need a string for parsing the long default-value
            if ((defaultValue != null && !defaultValue.equals("null")) || ((modelToCheck.getValue() == null || modelToCheck.getValue().toString().isEmpty()) && dimOne.isEnabled())) {
                modelToCheck.setValue(defaultValue);
            } else {
                modelToCheck.setValue("");
            }
        }

        /*
         * Dimensjon 2.
         */
        dimTwo.setEnabled(account.getDimensjon2() || account.getTvdimensjon2());
        dimTwo.setEditable(account.getDimensjon2() || account.getTvdimensjon2());

        /*
         * Kun oppdater dimensjon2 hvis tomt el. at brukeren har byttet konto.
         */
        if (changeAccountDimensions || (dimTwoModel.getValue() == null || dimTwoModel.getValue().toString().length() == 0)) {
            String defaultValue = account.getDefaultdimensjon2();

            ValueModel modelToCheck = dimTwoModel;
            // Need a string for parsing the long default-value
            if ((defaultValue != null && !defaultValue.equals("null")) || ((modelToCheck.getValue() == null || modelToCheck.getValue().toString().isEmpty()) && dimOne.isEnabled())) {
                modelToCheck.setValue(defaultValue);
            } else {
                modelToCheck.setValue("");
            }
        }

        /*
         * Anleggsmiddel.
         */
        asset.setEnabled(account.getAnleggsmiddel() || account.getTvanleggsmiddel());
        // Asset and employee fields are only enabled or disabled by the account flags; their
        // values are never reset here.
        asset.setEditable(account.getAnleggsmiddel() || account.getTvanleggsmiddel());

        /*
         * Selger.
         */
        employee.setEnabled(account.getSelger() || account.getTvselger());
        // The employee field is enabled and editable when either of its two account flags is set.
        employee.setEditable(account.getSelger() || account.getTvselger());
    }

    /**
     * Updates Supplier/customer information; name and create button.
     *
     * @param reskontroId Id of supplier/customer that should be displayed, can
     * be 0.
     */
    protected void updateReskontroInfoFromId(int reskontroId) {
        // The panel is emptied first because it always shows exactly one of the two components.
        supplierName.removeAll();
        // 0 shows the create button and hides the name label.
        if (reskontroId == 0) {
            lbl_supplierName.setVisible(false);
            supplierName.add(createReskontro, BorderLayout.WEST);
        } else {
            // A nonzero number shows the read-only name field with the looked-up name.
            lbl_supplierName.setVisible(true);
            /*
             * Slå opp navn på kunde/leverandør.
             */
            supplierName.add(reskontroNameTextField, BorderLayout.WEST);
            // Whether the name comes from the customer or the supplier table depends on the
            // current voucher type, not on which table the number was checked against.
            if (VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue())) {
                supplierNameHolder.setValue(RecordNameUtil.getKundenavn(reskontroId));
            } else {
                supplierNameHolder.setValue(RecordNameUtil.getLeverandorNavn(reskontroId));
            }
        }
        // Marker rammen om forfallsdato om forfallsdato ikke stemmer med leverandørens hoveddata.

        checkForDueDateDifference(reskontroId);
        // Oppdater layouten.
        layout.updateUI();
    }

    /**
     * Oppretter en ny leverandør ut fra organisasjonsnummer og kontonummer.
     */
    private void createSupplierFromData() {
        // Starts from the organization number and bank account on the form; the number must be
        // present and valid before anything else happens.
        String orgnr = (String) organizationNoModel.getValue();
        String bank = (String) bankAccountModel.getValue();
        // An invalid number shows an error and moves focus to the organization number field; no
        // supplier is created.
        if (orgnr == null || orgnr.isEmpty() || !OrganizationNumberInputVerifier.isValid(orgnr)) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig organisasjonsnummer", "Organisasjonsnummeret er ugyldig!").showDialog();
            organizationNo.requestFocus();
            return;
        } else {
            // The user can edit the prefilled number; cancelling returns null and ends the flow
            // without changes.
            String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Orgnr", "Skriv inn orgnr på leverandøren", "", orgnr);
            leverandorObject leverandorfromOrgnr = null;
            if (showTextInputBoxSingleLine != null) {
                // Only digits are kept before the external lookup.
                showTextInputBoxSingleLine = showTextInputBoxSingleLine.replaceAll("[^0-9]", "");
                // Looks the number up with EniroUtil; null means no match, and the user may then
                // choose to create an empty supplier instead.
                leverandorfromOrgnr = EniroUtil.getLeverandorfromOrgnr(showTextInputBoxSingleLine);
                if (leverandorfromOrgnr == null) {
                    /**
                     * Legg inn en tom leverandør.
                     */
                    if (QuestionDialogHelper.showQuestionMessageBox("Ukjent orgnummer", "Finner ingen leverandør i Norge med orgnummeret '" + showTextInputBoxSingleLine + "' , ønsker du å opprette en tom leverandør?")) {
                        // Declining leaves leverandorfromOrgnr null, so nothing is saved or shown.
                        leverandorfromOrgnr = new leverandorObject();
                    }
                }
                if (leverandorfromOrgnr != null) {
                    // MalStore applies its template values to the new supplier before it is saved.
                    MalStore.setMalOnObject(leverandorfromOrgnr);
                    final IntegerStandardDialog dialog = new IntegerStandardDialog(invoiceId, true);
                    final formLeverandor view = new formLeverandor() {
                        @Override
                        public void menuAction(String action) {
                            super.menuAction(action);
                            if (action.equals(TopMenu.menuButton_save_and_close)) {
                                // 1337 is the exit value checked after the dialog returns to tell
                                // a save-and-close apart from any other way of closing.
                                dialog.setExitValue(1337);
                                dialog.dispose();
                                // data here is the form's own inherited field, which shadows the
                                // controller's VoucherData inside this subclass, so the form's
                                // model is what gets saved.
                                data.lagre(data.getModel());
                            }
                        }
                    };
                    view.setPreferredSize(new Dimension(850, 650));

                    // The supplier is stored before the form opens so it has an id, which the bank
                    // account and the form filter below both need.
                    EntityService.save(leverandorfromOrgnr);

                    String accountNo = bank;

                    if (accountNo != null && !accountNo.isEmpty()) {
                        // The voucher's bank account, if any, is added to the new supplier with
                        // true passed to addBankAccountToSupplier.
                        leverandorUtil.addBankAccountToSupplier(leverandorfromOrgnr.getLeverandorid(), accountNo, true);
                    }

                    // Limits the form to the newly saved supplier and moves to it with neste.
                    view.data.addPersistentWhere("leverandor.leverandorid = " + leverandorfromOrgnr.getLeverandorid());
                    view.neste();
                    dialog.setTitle("Endre leverandør");
                    view.setEditBar();
                    view.activate();
                    // The payment tab is selected after the events already queued, including those
                    // from activation, have run.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {

                            view.selectPaymentTab();
                        }
                    });
                    dialog.setContentPane(view);
                    dialog.getButtonPanel().setVisible(false);

                    // Execution continues only after the dialog closes, since the exit value is
                    // read right after this call.
                    dialog.showDialogInCenter();

                    // Only a save-and-close keeps the supplier. The form is then copied back into
                    // the voucher models on the event thread, and the ledger entry is matched
                    // again.
                    if (dialog.getExitValue() == 1337) {
                        final leverandorObject l = leverandorfromOrgnr;
                        // Setting these models fires their listeners, which may recheck the bank
                        // account and the ledger match.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                organizationNoModel.setValue(l.getOrgnr());
                                bankkonto_leverandorObject defaultBankAccount = leverandorUtil.getDefaultBankAccount(l.getLeverandorid());
                                if (defaultBankAccount != null) {
                                    bankAccountModel.setValue(defaultBankAccount.getBankkonto());
                                }
                                setReskontroFromOrganizationNumberAndBankAccount();
                            }
                        });
                    } else {
                        if (leverandorfromOrgnr != null) {
                            // Any other way of closing deletes the supplier saved above, so an
                            // abandoned dialog leaves no record behind.
                            EntityService.del(leverandorfromOrgnr);
                        }
                    }
                }
            }

        }
    }

    /**
     * Validates the organization number and reuses an existing customer with that number if there
     * is one. Otherwise it opens a modal customer form prefilled from EniroUtil or with just the
     * number. Unlike the supplier path, nothing is saved before the form opens.
     */
    private void createCustomerFromData() {
        String orgnr = (String) organizationNoModel.getValue();
        String bank = (String) bankAccountModel.getValue();
        if (orgnr == null || orgnr.isEmpty() || !OrganizationNumberInputVerifier.isValid(orgnr)) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig organisasjonsnummer", "Organisasjonsnummeret er ugyldig!").showDialog();
            organizationNo.requestFocus();
            return;
        } else {
            /*
             * Sjekk om kunden finnes fra før.
             */
            int customerId = KundeUtils.getCustomerIdByOrgnr(orgnr);
            // A nonzero id means the customer already exists; setting the model lets the ledger
            // number listener load it.
            if (customerId != 0) {
                /*
                 * Det finnes allerede en kunde med dette orgnr!
                 */
                reskontroNumberModel.setValue(customerId);
                return;
            }
            final StandardDialog supplierDialog = new StandardDialog(GarrevexIcons.getIcon("images/16/factory.png"));
            // Every way of closing the form, whether save, save-and-close or plain close, runs
            // formClosing.
            final formKunde kundeForm = new formKunde() {
                @Override
                public void saveBeforeSubClose() {
                    super.saveBeforeSubClose();
                    formClosing();
                }

                @Override
                public void saveAndClose() {
                    super.saveAndClose();
                    formClosing();
                }

                @Override
                public void close() {
                    super.close();
                    formClosing();
                }

                // Disposes the dialog, then after 200 ms on a background thread queues a new
                // ledger match on the event thread.
                private void formClosing() {
                    supplierDialog.dispose();
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(VoucherDataController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    setReskontroFromOrganizationNumberAndBankAccount();
                                }
                            });

                        }
                    });
                    t.start();
                }
            };
            kundeForm.removeAllToolbarIcons();
            kundeForm.addSaveAndCose();
            // The external lookup result is used as is; without a match a blank customer carrying
            // only the organization number is created.
            kundeObject customer = EniroUtil.getKundefromOrgnr(orgnr);
            if (customer == null) {
                // fant ikke kunde automagisk.
                customer = new kundeObject();
                customer.setOrgnr(orgnr);
            }

            // MalStore applies its template values to the customer before the form shows it.
            MalStore.setMalOnObject(customer);

            // A null bank account model value makes toString throw, which the catch swallows, so
            // the customer then keeps its own bank account value.
            try {
                customer.setBankkontonr(bankAccountModel.getValue().toString());
            } catch (Throwable e) {
                // Do nothing
            }
            // The unsaved customer becomes the form's current model; saving is up to the form.
            kundeForm.data.setCurrentModel(customer);

            kundeForm.tittel = "Ny kunde";

            kundeForm.activate();

            supplierDialog.setView(kundeForm);
            supplierDialog.setModal(true);
            supplierDialog.setPreferredSize(new Dimension(846, 644));
            supplierDialog.setButtonPanelVisible(false);

            // The dialog is modal, so the updates below run after the form is closed.
            supplierDialog.showDialogInCenter();


            // Oppdater GUI
            updateReskontroInfoFromId(customer.getKundeid());
            // The organization number is copied back from the customer object, and setting it
            // fires the listener that tries to match the ledger entry.
            organizationNoModel.setValue(customer.getOrgnr());
            bankAccount.requestFocus();
            /**
             * Gå tilbake og søk på bankkonto.
             */
            setReskontroFromOrganizationNumberAndBankAccount();
        }
    }

    /**
     * Lists the accounts previously used with the current customer or supplier and, on OK, puts
     * the chosen one into accountModel. That fires the account listener and accountChanged.
     */
    private void chooseAccountsFromReskontro() {
        Object value = reskontroNumberModel.getValue();
        // Numbers whose text is shorter than two characters are rejected. For example, 0 or 7 both
        // show the "choose customer or supplier" error.
        if (value == null || value.toString().length() < 2) {
            boolean customer = VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue());
            MessageBox.createErrorMessageBox("Velg " + (customer ? "kunde" : "leverandør"), "Du må velge " + (customer ? "kunde" : "leverandør") + " før denne rutinen kan benyttes").showDialog();
            return;
        }
        int supplier = (Integer) value;

        InputDialog d = InputBox.createInputBox("Velg tidligere brukt konto");

        // Vis en tabell.
        List<IdNameRow> rows = new ArrayList<IdNameRow>();
        // The first account returned is preselected in the combo table; 0 means the list was
        // empty.
        int first = 0;
        // getUsedAccounts is called with the ledger number and true.
        for (AccountNumberUtil.AccountUse p : AccountNumberUtil.getUsedAccounts(supplier, true)) {
            if (first == 0) {
                first = p.getAccountId();
            }
            rows.add(new UsedAccountsIdNameRow(p));
        }
        if (rows.size() > 0) {
            // The first account's id is passed as text to preselect that row.
            IdNameComboTable accounts = new IdNameComboTable(Integer.toString(first), rows, true);

            d.addInputField("Konto", accounts);

            d.setFirstInputComponentIsDefaultFocus(true);
            int showDialog = d.showDialog();
            // Only an OK result changes the account; cancelling leaves it untouched.
            if (showDialog == ZDialog.OK) {
                IdNameRow selectedIdNameRow;
                try {
                    selectedIdNameRow = accounts.getSelectedIdNameRow();
                    // An empty id is ignored, and a NotFoundException from the selection is
                    // silently dropped.
                    if (!selectedIdNameRow.getId().isEmpty()) {
                        accountModel.setValue(Integer.parseInt(selectedIdNameRow.getId()));
                    }
                } catch (NotFoundException ex) {
                }
            }
        } else {
            // Her er det ingenting.
            SimpleAlert.showAlert("Ingen tidligere brukte konto", account);
        }

    }

    /**
     * Supplier-only check of whether the bank account on the voucher is registered on the
     * supplier. If not, it adds a warning button and Ctrl+Enter to the field.
     */
    private void checkForBankAccountDifference(int supplier) {
        // Customers are skipped entirely, so their field keeps whatever border it has.
        if (VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue())) {
            // Kunde: Skal ikke gjøre noe herr.
            return;
        }
        // Fjern eksisterende

        for (KeyListener keyListeners : bankAccount.getKeyListeners()) {
            // Removes earlier Ctrl+Enter bindings first, so repeated checks never stack them.
            if (keyListeners instanceof SpecialFunctionKeyListener) {
                bankAccount.removeKeyListener(keyListeners);
            }
        }


        // The number is cleaned by BankAccountField.cleanBankAccountNo before the supplier lookup.
        String bankAccountObjectFromInterpretation = (String) bankAccountModel.getValue();
        if (bankAccountObjectFromInterpretation != null) {
            String cleanBankAccountNo = BankAccountField.cleanBankAccountNo(bankAccountObjectFromInterpretation);
            int bankAccountIdForSupplier = leverandorUtil.getBankAccountIdForSupplier(supplier, cleanBankAccountNo);
            // A negative id means the supplier has no such bank account; in that case the warning
            // button and Ctrl+Enter are added.
            if (bankAccountIdForSupplier < 0) {
                // Lag border.
                BorderUtil.createButtonizedBorder(bankAccount, null, updateBankAccount);
                bankAccount.addKeyListener(new SpecialFunctionKeyListener(updateBankAccount));
            }
        } else {
            // Only a null bank account value restores the default border here.
            bankAccount.setBorder(bankAccountDefaultBorder);
        }
    }

    /**
     * Opens the bank account selector for the supplier with the voucher's number, so the user can
     * register or edit it.
     */
    private void updateBankAccountForSupplier() {
        Object bankAccountObjectFromInterpretation = bankAccountModel.getValue();
        Object supplierObject = reskontroNumberModel.getValue();
        // Does nothing unless both the bank account and the ledger number are set.
        if (bankAccountObjectFromInterpretation != null && supplierObject != null) {
            String bankAccountFromInterpretation = bankAccountObjectFromInterpretation.toString();
            // The ledger number is parsed from its text form.
            int supplier = Integer.parseInt(supplierObject.toString());
            if (!bankAccountFromInterpretation.isEmpty() && supplier > 0) {
                // Runs only for a non-empty number and a positive supplier id.
                BankAccountField.showSelectBankAccountToEdit(supplier, bankAccountFromInterpretation);
            }
        }
    }

    /**
     * Supplier-only check that compares the due date on the voucher with the date computed from
     * the invoice date and the supplier's terms. A mismatch gets a warning button and Ctrl+Enter;
     * otherwise the default border is restored.
     */
    private void checkForDueDateDifference(int supplier) {
        // Customers return at once without touching the border.
        if (VoucherDataUtil.isCustomerReskontroArt((Integer) artidModel.getValue())) {
            // Kunde: ingen åpenbar forfallsdato.
            return;
        }
        // Fjern current listeners, om noen.
        JComboBox datePickerComboBox = (JComboBox) dueDate.getComponent(0);
        // Ctrl+Enter bindings live on the date picker's combo editor, so that is where they are
        // removed and added.
        Component editorComponent = datePickerComboBox.getEditor().getEditorComponent();


        // Earlier bindings are removed first so each run leaves at most one.
        for (KeyListener keyListeners : editorComponent.getKeyListeners()) {
            if (keyListeners instanceof SpecialFunctionKeyListener) {
                editorComponent.removeKeyListener(keyListeners);
            }
        }
        // With no supplier, or either date missing, the code falls through to restoring the
        // default border.
        if (supplier != 0) {

            Date invoiceDateDate = (Date) invoiceDateModel.getValue();
            Date dueDateDate = (Date) dueDateModel.getValue();
            if (invoiceDateDate != null && dueDateDate != null) {
                // The supplier's terms id from getLeverandorbetbet is passed to
                // OrdreUtils.getForfallDato together with the invoice date.
                int leverandorbetbet = leverandorUtil.getLeverandorbetbet(supplier);


                // The expected due date is computed from the invoice date and that terms id.
                Date forfallDato = OrdreUtils.getForfallDato(invoiceDateDate, leverandorbetbet);


                // A null result falls back to the current moment.
                if (forfallDato == null) {
                    // Bruk dagens dato.
                    forfallDato = new Date();
                }
                // The comparison is exact to the millisecond, so the dates must match fully for
                // the warning to be cleared.
                if (dueDateDate.compareTo(forfallDato) != 0) {
                    // Der er ikke lik forfallsdato
                    /*
                     * Lag en veldig liten kande rundt forfallsdato.
                     */


                    BorderUtil.createButtonizedBorder(dueDate, null, updateDueDates);
                    // Returning here skips the border reset below, so the warning stays until a
                    // later check finds the dates equal.
                    editorComponent.addKeyListener(new SpecialFunctionKeyListener(updateDueDates));
                    return;
                }
            }
        }
        // Reached when there is no supplier, a date is missing, or the dates match.
        dueDate.setBorder(dueDateDefaultBorder);


    }

    /**
     * Tells the user how many days lie between invoice date and due date. If they agree, it lets
     * them pick new terms for the supplier, writes the choice, and runs the due date check again.
     */
    private void warnAboutDueDateFromSupplier() {
        Object supplierObject = reskontroNumberModel.getValue();
        if (supplierObject != null) {
            // The ledger number is parsed from its text form.
            int supplier = Integer.parseInt(supplierObject.toString());
            int leverandorbetbet = leverandorUtil.getLeverandorbetbet(supplier);


            Date invoiceDateDate = (Date) invoiceDateModel.getValue();
            Date dueDateDate = (Date) dueDateModel.getValue();

            // The day count shown in the question comes from TimeDifference.calcDaysBetweenDates.
            int currentDueDates = TimeDifference.calcDaysBetweenDates(invoiceDateDate, dueDateDate);
            // Declining leaves both the supplier and the warning unchanged.
            if (QuestionDialogHelper.showQuestionMessageBox("Forfallsdager", "Antall forfallsdager(" + currentDueDates + ") stemmer ikke overens med leverandørens betalingsbetingelser!\n\nØnsker du å endre betalingsbetingelser på leverandøren?")) {
                // Ja, velg ny betalingsbetingelse for leverandøren.
                InputDialog createInputBox = InputBox.createInputBox("Betalingsbetingelser");


                // The picker lists rows of the betalingsbet table by BETALINGSBETID and NAVN, with
                // the supplier's current terms preselected.
                IdNameJDataComboTable betTable = new IdNameJDataComboTable("BETALINGSBETID", "NAVN", "betalingsbet", null, false, GarrevexIcons.getIcon("images/16/calendar.png"), Integer.toString(leverandorbetbet), true);
                createInputBox.addInputField("Betalingsmåte", betTable);
                int dialogResult = createInputBox.showDialog();
                // Only OK writes the choice; the update changes at most one supplier row.
                if (dialogResult == ZDialog.OK) {
                    jData sql = new jData();
                    try {
                        try {
                            // A NotFoundException from the update is ignored, and the due date is
                            // checked again regardless.
                            sql.queryUpdateIntNoWarning("UPDATE `leverandor` SET `BETALINGSBETID`=" + betTable.getSelectedId() + " WHERE (`LEVERANDORID`=" + supplier + ") LIMIT 1");
                        } catch (NotFoundException ex) {
                        }
                        // Sjekk forfallsdatoen på nytt.
                        checkForDueDateDifference(supplier);
                    } finally {
                        // The connection is closed even if the recheck throws.
                        sql.close();
                    }
                }
            }
        }
    }

    /**
     * Lager en popupmeny med "interpreterte verdier" som brukeren kan velge å
     * fylle inn.
     *
     * @param model Datamodell.
     * @param interpretedValues List of values from the interpreter.
     *
     * @return Popupmeny.
     */
    private static JPopupMenu createAdditionalValuesPopup(final ValueModel model, List interpretedValues) {
        // Builds a fresh menu with one item per interpreted value, in list order.
        JPopupMenu popupMenu = new JPopupMenu();
        for (Object o : interpretedValues) {
            String text = o.toString();
            // Date values are shown in the default date format; other values use toString.
            if (o instanceof Date) {
                // Juster datoen.
                text = FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(o);
            }
            // The item text is only a label; the action below keeps the original object.
            popupMenu.add(new AbstractAction(text) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Stores the original object, not its text, so a Date stays a Date and a
                    // BigDecimal stays a BigDecimal. This fires the model listeners, including the
                    // highlight recheck.
                    model.setValue(o);
                }
            });
        }
        return popupMenu;
    }

    /**
     * Should we reset account dimensions.
     *
     * @return true if the dimensions should be fetched from the account.
     */
    private boolean changeAccountDimensions() {
        // Check archive
        String value = ConfigManager.getPropertyStore().getValueNotNull(true, false, resetAccountDimensionsOnAccountChangePropertyKey, "archive", "");
        // A stored answer skips the dialog entirely.
        if (value.equals(alwaysResetAccountDimensionsOnAccountChangePropertyValue)) {
            return true;
        }
        if (value.equals(neverResetAccountDimensionsOnAccountChangePropertyValue)) {
            return false;
        }

        // Builds a dialog whose exit value 1 means reset dimensions and 0 means keep them.
        final IntegerStandardDialog dialog = new IntegerStandardDialog("Konto endret", "Endre kontodimensjoner?", GarrevexIcons.getIcon("images/32/address_book.png"));
        // The exit value starts at 0, so closing the dialog without a button counts as no.
        dialog.setExitValue(0);
        dialog.setView(new MultilineLabel("Du har endret konto, ønsker du å hente opp  standardverdiene fra kontoplanen?"));
        dialog.getViewWrapper().setBorder(new EmptyBorder(15, 5, 15, 5));
        // "Ja, nå" answers yes for this change only.
        dialog.getButtonPanel().addAffirmativeButton(new AbstractAction("Ja, nå", GarrevexIcons.getIcon("images/16/check_blue.png")) {
            {
                this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_J);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setExitValue(1);
                dialog.dispose();
            }
        });
        // "Ja, alltid" stores alwaysReset so later account changes reset without asking.
        dialog.getButtonPanel().addOtherButton(new AbstractAction("Ja, alltid", GarrevexIcons.getIcon("images/16/check.png")) {
            {
                this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                ConfigManager.getPropertyStore().putValue(true, false, resetAccountDimensionsOnAccountChangePropertyKey, alwaysResetAccountDimensionsOnAccountChangePropertyValue, "archive");
                dialog.setExitValue(1);
                dialog.dispose();
            }
        });
        // "nei, ikke nå" answers no for this change only.
        dialog.getButtonPanel().addAffirmativeButton(new AbstractAction("nei, ikke nå", GarrevexIcons.getIcon("images/16/check_yellow.png")) {
            {
                this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setExitValue(0);
                dialog.dispose();
            }
        });
        // "nei, aldri" stores neverReset so later account changes keep the dimensions without
        // asking.
        dialog.getButtonPanel().addOtherButton(new AbstractAction("nei, aldri", GarrevexIcons.getIcon("images/16/check_red.png")) {
            {
                this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                ConfigManager.getPropertyStore().putValue(true, false, resetAccountDimensionsOnAccountChangePropertyKey, neverResetAccountDimensionsOnAccountChangePropertyValue, "archive");
                dialog.setExitValue(0);
                dialog.dispose();
            }
        });
        // The help button only shows an explanation; it leaves the exit value alone and does not
        // close the dialog.
        dialog.getButtonPanel().addOtherButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png")) {
            {
                this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_H);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                MessageBox.createMessageBox("Hjelp Endre kontodimensjoner", "Enkelte kontodimensjoner som avdeling og prosjekt kan kobles som foreslått verdi i kontoplanen.\n\nDersom du ønsker å hente verdier fra kontoplanen ved endring av konto svarer du ja her. Dersom nei blir svart vil eksisterende verdier husket.\n\nDersom du har svart alltid og ønsker å endre dette kan du gjøre dette fra Fil->mine innstillinger->arkiv->attestasjon").showDialog();
            }
        });
        // The result is read after this call returns, so the dialog must have closed by then.
        dialog.showDialogInCenter();
        // Only an exit value of 1 returns true.
        if (dialog.getExitValue() == 1) {
            return true;
        }
        return false;

    }

    /**
     * Mouse listener that, on the popup gesture detected by PopupTrigger, shows a new menu of
     * interpreted values at the mouse position. Its type is what
     * removeAdditionalValuesOptionFromComponent looks for.
     */
    private class AdditionalValuesPopupMouseListener extends PopupTrigger {

        private final JComponent component;
        private final ValueModel model;
        private final List<Object> interpretedValues;

        /**
         * The component is only used to place the popup; the model receives the chosen value.
         */
        public AdditionalValuesPopupMouseListener(JComponent component, ValueModel model, List interpretedValues) {
            this.component = component;
            this.model = model;
            this.interpretedValues = interpretedValues;
        }

        /**
         * A new menu is built on each trigger, so it always reflects the list given at
         * construction.
         */
        @Override
        public void triggerPopup(MouseEvent e) {
            createAdditionalValuesPopup(model, interpretedValues).show(component, e.getX(), e.getY());
        }
    }

    /**
     * Runs its action on Ctrl+Enter with a null event. The actions given to it here do not read
     * the event, and its type is what the bank account and due date checks remove.
     */
    private class SpecialFunctionKeyListener extends KeyAdapter {

        private Action action;

        public SpecialFunctionKeyListener(Action button) {
            this.action = button;
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Only key presses with Ctrl held are considered.
            if (e.isControlDown()) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The action is called directly with a null event.
                    action.actionPerformed(null);
                }
            }
        }
    }

    /**
     * Runs its action when F9 is pressed without Ctrl; used for the purchase search.
     */
    private class CustomSearchKeyListener extends KeyAdapter {

        private Action action;

        CustomSearchKeyListener(Action button) {
            this.action = button;
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // F9 with Ctrl held is ignored.
            if (e.getKeyCode() == KeyEvent.VK_F9) {
                if (!e.isControlDown()) {
                    action.actionPerformed(null);
                }
            }
        }
    }

    /**
     * Keyboard twin of the mouse listener: the context-menu key opens the same menu of interpreted
     * values.
     */
    private class AdditionalValuesPopupKeyListener extends KeyAdapter {

        private final JComponent component;
        private final ValueModel model;
        private final List interpretedValues;

        public AdditionalValuesPopupKeyListener(JComponent component, ValueModel model, List interpretedValues) {
            this.component = component;
            this.model = model;
            this.interpretedValues = interpretedValues;
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Only the context-menu key opens the menu.
            if (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU) {
                // With no mouse position available, the menu opens at the component's top-left
                // corner.
                createAdditionalValuesPopup(model, interpretedValues).show(component, 0, 0);
            }
        }
    }

    /**
     * UserObject i IdNameCombotable.
     */
    private class UsedAccountsIdNameRow extends AbstractIdNameRow {

        /**
         * The account-use record shown as one row in the used accounts picker; the row id is the
         * account number as text.
         */
        private final AccountNumberUtil.AccountUse source;

        public UsedAccountsIdNameRow(AccountNumberUtil.AccountUse recentlyUsedAccounts) {
            super(recentlyUsedAccounts);
            this.source = recentlyUsedAccounts;
        }

        /**
         * Rows are ordered by comparing their ids as integers through compareToAsInt.
         */
        @Override
        protected int compareToAbstractIdNameRow(IdNameRow o) {
            return AbstractIdNameRow.compareToAsInt(this, o);
        }

        @Override
        public String getId() {
            // chooseAccountsFromReskontro parses this text back to an int for accountModel.
            return Integer.toString(source.getAccountId());
        }

        @Override
        public String getName() {
            return source.getAccountName();
        }

        @Override
        public Icon getIcon() {
            // Every row shows the same shared icon.
            return usedAccountsIdNameRowIcon;
        }
    }
}
