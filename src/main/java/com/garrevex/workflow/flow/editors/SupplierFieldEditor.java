/*
 * Builds the supplier picker used to edit an invoice row's supplier cell, and handles what happens
 * when the user confirms a choice with Enter. The picker lists suppliers with their bank account
 * in parentheses. It puts a "create new" entry first and preselects the row's current supplier, or
 * one found by organization number and account. Choosing "create new" leads through an optional
 * portal check, a lookup by organization number and a supplier form in a modal dialog. Any
 * confirmed change then reconciles the row's bank account with the supplier's accounts, refreshes
 * the supplier name and saves the row. The editor dialog is closed and the grid row revalidated
 * afterwards.
 */
package com.garrevex.workflow.flow.editors;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.bag.SupplierSearchCriteriaDTO;
import com.garrevex.client.bag.SupplierSearchResultDTO;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.xml.soap.SOAPException;

public class SupplierFieldEditor extends AbstractFieldEditor {

    public SupplierFieldEditor(String... realColumnNamesToHandle) {
        super(realColumnNamesToHandle);
    }

    @Override
    public Component createEditorComponent(final InvoiceStandardAbstractGrid parent, wf_documentObject document, final InvoiceRow row, String translatedColumnName, String realColumnName, final StandardDialog dialog, String documentLockId) {
        List<IdNameRow> createRows = IdNameJDataComboTable.createRows("leverandorid", new String[]{"navn", "bankkontonr"},
                new IdNameJDataComboTable.Formatter() {

                    // Tracks whether the next value is the first one for the current row; the
                    // formatter instance is shared by every row, so before() resets it.
                    boolean first = true;

                    @Override
                    public void before(StringBuilder name) {
                        first = true;
                    }

                    @Override
                    public void appendName(StringBuilder name, String column, String valueToAppend) {
                        // The first value is the supplier name and is appended bare, and each
                        // later non-empty value goes in parentheses; for example navn "Tools" and
                        // bankkontonr "12345678903" give "Tools (12345678903)". An empty name
                        // still clears the flag, so the account then shows alone as "
                        // (12345678903)".
                        if ((valueToAppend != null) && (!valueToAppend.isEmpty())) {
                            if (!first) {
                                name.append(" (");
                            }
                            name.append(valueToAppend);
                            if (!first) {
                                name.append(")");
                            }
                        }
                        first = false; // since only the first is the name in this combo.
                    }

                    @Override
                    public void after(StringBuilder name, LinkedHashMap<String, String> columnToValueMap) {
                    }

                    @Override
                    public Icon getIcon(String id) {
                        return GarrevexIcons.getIcon("images/16/factory.png");
                    }
                }, "leverandor", "passiv=0", true);
        // A synthetic row whose id "Ny" is what selectValue and the Enter handler compare against
        // to start supplier creation.
        createRows.add(0, new AbstractIdNameRow("ny") { // comesBefore

            // Sorts after the internal "not any" row and ahead of every other row, so "Opprett ny"
            // stays at the top of the real suppliers.
            protected int compareToAbstractIdNameRow(IdNameRow o) {
                if (o instanceof IdNameComboTableModel.NotAnyRowInternal) {
                    return 1;
                }
                return -1;
            }

            @Override
            public String getId() {
                return "Ny";
            }

            @Override
            public String getName() {
                return "Opprett ny";
            }

            public Icon getIcon() {
                return GarrevexIcons.getIcon("images/16/document_new.png");
            }
        });
        final IdNameComboTable idNameComboTable = new IdNameComboTable(createRows, true);

        // When the stored id is not in the list, the id found by organization number and bank
        // account is written into the row whether or not it matches. If that id also fails to
        // select, the combo falls back to the "create new" entry.
        if (!idNameComboTable.selectValue(Integer.toString(row.getLeverandorid()))) {
            int leverandorByOrgnrAndAccount = leverandorUtil.getLeverandorIdByOrgnrAndAccount(row.getOrgnr(), row.getBankkontonr());
            row.setLeverandorid(leverandorByOrgnrAndAccount);

            if (!idNameComboTable.selectValue(Integer.toString(row.getLeverandorid()))) {
                idNameComboTable.selectValue("Ny"); // Select "new"
            }

        }
        idNameComboTable.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    try {

                        // Only Enter triggers the update; the whole sequence below runs inside
                        // this key handler on the event thread.
                        String selectedId = idNameComboTable.getSelectedId();
                        boolean supplierChanged = false;
                        if (selectedId.equals("Ny")) {
                            // Lets the input box and the dialogs opened next come in front of the
                            // editor dialog.
                            dialog.setAlwaysOnTop(false);
                            String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Orgnr", "Skriv inn orgnr på leverandøren", "", row.getOrgnr());
                            leverandorObject leverandorfromOrgnr = null;
                            if (showTextInputBoxSingleLine != null) {

                                // Keeps digits only, so "123 456 789" becomes "123456789" before
                                // the portal search and the lookup. A cancelled input box returns
                                // null and skips creation entirely.
                                showTextInputBoxSingleLine = showTextInputBoxSingleLine.replaceAll("[^0-9]", "");
                                // The portal check runs only when the configured company id is
                                // non-zero. Its failures are logged and the flow continues with
                                // the normal lookup.
                                if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
                                    try {
                                        boolean supplierWithOrganizationNumberOnPortal = isSupplierWithOrganizationNumberOnPortal(showTextInputBoxSingleLine);
                                        if (supplierWithOrganizationNumberOnPortal) {
                                            if (QuestionDialogHelper.showQuestionMessageBox(parent.getSwingComponent(), "Finnes på portal", "Det finnes en leverandør på portal med orgnr " + showTextInputBoxSingleLine + ". Ønsker du å synkronisere leverandører?")) {
                                                new SyncRegisterAction(LeverandorSyncHandlerProvider.getInstance(), null).actionPerformed(null);
                                                // Accepting the sync returns early. This skips both
                                                // the dialog dispose and the row revalidation at the
                                                // end of the handler, and no supplier is created.
                                                return;
                                            }

                                        }
                                    } catch (SOAPException ex) {
                                        Logger.getLogger(SupplierFieldEditor.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                // When the lookup yields null, the user may start from an empty
                                // supplier instead. Declining leaves the value null, so nothing is
                                // created or saved.
                                leverandorfromOrgnr = EniroUtil.getLeverandorfromOrgnr(showTextInputBoxSingleLine);
                                if (leverandorfromOrgnr == null) {
                                    if (QuestionDialogHelper.showQuestionMessageBox("Ukjent orgnummer",
                                            "Finner ingen leverandør i Norge med orgnummeret '" + showTextInputBoxSingleLine + "' , ønsker du å opprette en tom leverandør?")) {
                                        leverandorfromOrgnr = new leverandorObject();
                                    }
                                }
                                if (leverandorfromOrgnr != null) {

                                    // Applies the stored template values to the supplier before it
                                    // is shown in the form.
                                    MalStore.setMalOnObject(leverandorfromOrgnr);
                                    final IntegerStandardDialog integerDialog = new IntegerStandardDialog(parent.getSwingComponent(), true);

                                    final formLeverandor view = new formLeverandor() {
                                        @Override
                                        public void menuAction(String action) {
                                            super.menuAction(action);
                                            if (action.equals(TopMenu.menuButton_save_and_close)) {
                                                // This exit value is the marker checked after the
                                                // dialog returns, to tell save-and-close apart from
                                                // any other way of closing.
                                                integerDialog.setExitValue(1337);
                                                integerDialog.dispose();
                                                data.lagre(data.getModel()); // saves the supplier, including any bank account entered
                                            }
                                        }
                                    };

                                    view.setPreferredSize(new Dimension(850, 650));
                                    // The supplier is stored before the form opens so it has an id
                                    // for the bank account link and the form's filter. It is
                                    // deleted again if the dialog is not closed through
                                    // save-and-close.
                                    EntityService.save(leverandorfromOrgnr); // will save in DB

                                    final String bankkontonr = row.getBankkontonr();
                                    int accountNo = 0;
                                    // The row's bank account, when present, is attached to the new
                                    // supplier right away, and its id is kept for the row; without
                                    // an account the id stays 0.
                                    if ((bankkontonr != null) && (!bankkontonr.isEmpty())) {
                                        accountNo = leverandorUtil.addBankAccountToSupplier(leverandorfromOrgnr.getLeverandorid(), bankkontonr, true).getBankkonto_leverandor_id();
                                    }
                                    // Restricts the form to the new supplier so that neste() loads
                                    // exactly that record.
                                    view.data.addPersistentWhere("leverandor.leverandorid = " + leverandorfromOrgnr.getLeverandorid());
                                    view.neste();

                                    integerDialog.setTitle("Endre leverandør");
                                    view.setEditBar();
                                    view.activate();
                                    // Deferred so that the payment tab is selected after the form
                                    // has been laid out in the dialog.
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {
                                            view.selectPaymentTab();
                                        }
                                    });
                                    integerDialog.setContentPane(view);
                                    integerDialog.getButtonPanel().setVisible(false);
                                    integerDialog.showDialogInCenter();

                                    // Read after showDialogInCenter returns. Only the save marker
                                    // copies the new supplier's id, organization number and
                                    // account id into the row.
                                    if (integerDialog.getExitValue() == 1337) {
                                        row.setLeverandorid(leverandorfromOrgnr.getLeverandorid());
                                        row.setOrgnr(leverandorfromOrgnr.getOrgnr());
                                        row.setBankkonto_leverandor_id(accountNo);
                                        supplierChanged = true;

                                    } else if (leverandorfromOrgnr != null) {
                                        // delete the new leverandor!
                                        EntityService.del(leverandorfromOrgnr);
                                    }

                                }
                            }
                        } else if (!selectedId.isEmpty()) {
                            // Any other non-empty id is a supplier id from the list; an empty id
                            // leaves the row unchanged.
                            row.setLeverandorid(Integer.parseInt(selectedId));
                            supplierChanged = true;
                        }
                        // Closes the editor before the bank account dialog can appear over it. The
                        // row's account is then compared with the supplier's accounts.
                        if (supplierChanged) {
                            dialog.dispose();
                            List<bankkonto_leverandorObject> all = leverandorUtil.getBankAccountsForSupplier(row.getLeverandorid());

                            String rowBankAccount = row.getBankkontonr();
                            // A null row account is treated as empty, which sends the flow to the
                            // default-account branch below.
                            String fromRow = (rowBankAccount != null) ? BankAccountField.cleanBankAccountNo(rowBankAccount) : "";

                            if (!fromRow.isEmpty()) {

                                bankkonto_leverandorObject matchFound = null;
                                // Each account is compared on its cleaned BBAN first and then on
                                // its cleaned IBAN, and the first account that matches either one
                                // wins.
                                for (bankkonto_leverandorObject s : all) {
                                    String fromSupplierBBAN = BankAccountField.cleanBankAccountNo(s.getBankkonto());
                                    String fromSupplierIBAN = BankAccountField.cleanBankAccountNo(s.getIban());

                                    if (fromRow.equals(fromSupplierBBAN)) {
                                        matchFound = s;
                                        break;
                                    } else if (fromRow.equals(fromSupplierIBAN)) {
                                        matchFound = s;
                                        break;
                                    }
                                }

                                // The user is asked only when the supplier has accounts and none
                                // of them match. A supplier without accounts leaves the row's
                                // account untouched.
                                if ((matchFound == null) && (!all.isEmpty())) // the account on the doc matches none of the supplier's accounts

                                {
                                    final StandardDialog standardDialog = new StandardDialog(parent.getSwingComponent(), "Leverandør endret", "Ønsker du å endre bankkonto på dokumentet (Nå: " + rowBankAccount + ")?", GarrevexIcons.getIcon("images/32/question.png"), true);
                                    final JComboBox jComboBox = new JComboBox(all.toArray());
                                    jComboBox.setRenderer(new SupplierBankAccountRenderer());
                                    JPanel jPanel = new JPanel(new BorderLayout());
                                    jPanel.add(jComboBox);
                                    jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
                                    standardDialog.setView(jPanel);
                                    standardDialog.addAffirmativeButton(new AbstractAction("Oppdater dokument") {

                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            bankkonto_leverandorObject b = (bankkonto_leverandorObject) jComboBox.getSelectedItem();
                                            // Writes the chosen account's BBAN, or its IBAN when
                                            // the BBAN is empty, into the row.
                                            row.setBankkontonr(getBankAccountToUseWithDocument(b));

                                            standardDialog.dispose();
                                        }
                                    });
                                    if (!fromRow.isEmpty()) {
                                        standardDialog.addAffirmativeButton(new AbstractAction("Legg til bankkonto") {

                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                                // Adds the row's cleaned account to the supplier but
                                                // leaves the row's own account as it was.
                                                leverandorUtil.addBankAccountToSupplier(row.getLeverandorid(), fromRow, false);
                                                standardDialog.dispose();
                                            }
                                        });
                                    }
                                    standardDialog.addDefaultAbortButton("Ikke gjør noe");
                                    standardDialog.showDialogInCenter();
                                }
                            } else {
                                // no bank account on invoice, set default supplier bank account
                                bankkonto_leverandorObject b = leverandorUtil.getDefaultBankAccount(row.getLeverandorid());
                                if (b != null) {
                                    // Only the default account's BBAN is copied, so a default
                                    // account that has only an IBAN sets the row's account to that
                                    // empty or null BBAN.
                                    setBankAccount(b, row);
                                }
                            }
                            // Runs after any bank account dialog has closed, so the saved row
                            // carries both the new supplier name and the chosen account.
                            row.setLeverandornavn(RecordNameUtil.getLeverandorNavn(row.getLeverandorid()));
                            new DBService(wf_invoiceObject.class).lagre(row);
                        }
                    } catch (NotFoundException ex) {
                        // ignored
                    }
                    // Reached for every Enter, including when nothing changed or a
                    // NotFoundException was swallowed. The only exception is the portal-sync early
                    // return.
                    dialog.dispose();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // Deferred so the grid re-checks the row after the dialogs have closed
                            // and the key event has finished.
                            parent.validateRow(row);
                        } // just in case
                    });
                }
            }
        });

        idNameComboTable.setPreferredSize(new Dimension(150, 22));
        return idNameComboTable;
    }

    /**
     * Treats any search hit on the portal as a match. Every exception inside is logged and
     * reported as false, so a failed connection reads the same as "not found".
     */
    public static boolean isSupplierWithOrganizationNumberOnPortal(String showTextInputBoxSingleLine) throws SOAPException {

        try {
            InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
            SupplierSearchCriteriaDTO searchParam = new SupplierSearchCriteriaDTO();
            searchParam.setSearchValue(showTextInputBoxSingleLine);
            List<SupplierSearchResultDTO> searchSupplier = cc.searchSupplier(searchParam);
            return (!searchSupplier.isEmpty());
        } catch (Exception ex) {
            Logger.getLogger(SupplierFieldEditor.class.getName()).log(Level.SEVERE, null, ex);

        }
        return false;
    }

    /**
     * Prefers the BBAN when it is non-empty and otherwise returns the IBAN, which may itself be
     * null.
     */
    public static String getBankAccountToUseWithDocument(bankkonto_leverandorObject b) {
        if ((b.getBankkonto() != null) && (!b.getBankkonto().isEmpty())) {
            return b.getBankkonto();
        }
        return b.getIban();

    }

    private void setBankAccount(bankkonto_leverandorObject b, InvoiceRow row) {
        row.setBankkontonr(b.getBankkonto());
    }

}
