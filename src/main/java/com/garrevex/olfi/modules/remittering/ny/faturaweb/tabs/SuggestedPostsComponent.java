/*
 * Builds the suggested-payments tab of the remittance screen, turning unpaid supplier ledger posts
 * into editable payment records that are sent to the invoice portal. Loading goes through
 * initalizeData in three steps: it imports new portal payment requests into local telepay records,
 * links telepay records to ledger posts, and then lets getSuggestedRows compute one suggested
 * payment per open ledger post. Approving rows goes through sendPosts. It sends each row to the
 * portal and moves the sent payments to the approval status, or on to the bank when approval is
 * off, with an OTP dialog for modes that need one. Any failed stage is rolled back through del,
 * and a report lists what succeeded and what failed. The table's popup menus add merging by
 * counter-post number, blocking, delete-and-regenerate, supplier lookup and mass edits of payment
 * mode, date and KID.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.client.InvoiceClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.AutoRemoveOnCloseOverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemittanceSendException;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.SuggestedPostsHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.sms.AuthPaymentsOTPDialog;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayPostWrapper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.PostEditorComponent;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model.PostEditorModel;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model.ReskoPostInvoiceModel;
import com.garrevex.olfi.services.cache.LeverandorCache;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncer2;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;
import com.garrevex.web.client.invoice.PaymentRequestSyncResponse;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Overrides init, initalizeData and formatTable of the base table; the rows it holds are
 * OnlinePaymentRow objects built from the wrappers returned by getSuggestedRows.
 */
public class SuggestedPostsComponent extends AbstractTelepayTable{
    
    /**
     * Passes the panel, overlay and bank agreement proxy straight to the base table together with
     * the key "suggestedRemitPosts".
     */
    public SuggestedPostsComponent(RefreshableProgressPanel parentProgressPanel, Overlayable overlay, BankAccountAgreementProxy model)
    {
        super(parentProgressPanel, overlay,"suggestedRemitPosts", model);
    }

    @Override
    protected void init() {
        // The routines menu and its approve action are created before super.init() is called, and
        // the settings menu is added after it. The approve action works on the ticked rows, not on
        // the table selection.
        CollapsibleMenu collapsibleMenu = getRightMenu().createCollapsibleMenu("remitSuggestedPostsRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        collapsibleMenu.setEmphasized(true);
        collapsibleMenu.addMenuAction(new AbstractSimpleProgressAction("Godkjenn forslag (merkede)", GarrevexIcons.getIcon("images/16/handshake.png")){
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        // Only RemittanceSendException is handled here. Runtime exceptions, such
                        // as those thrown by validateRows for a bad bank account, are not caught
                        // in this runnable.
                        try {
                            setProgressText("Sender poster");
                            sendCheckedPosts();
                        } catch (RemittanceSendException ex) {
                            handleSendException(ex);
                        }
                    }
                };
            }
        });
        super.init();
        
        //add settings menu
        CollapsibleMenu settingsMenu = getRightMenu().createCollapsibleMenu("remitSuggestedPostsSettings", "Oppsett", GarrevexIcons.getIcon("images/24/preferences.png"));
        // Lists each bank account of the agreement as one label, with its payment mode names
        // joined by commas. For example, an account with two modes shows as "<account number>:
        // <mode one>, <mode two>".
        BankAccountAgreementProxy bankAccountAgreementProxy = getBankAccountAgreementProxy();
        try {
            SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = bankAccountAgreementProxy.getPaymentModeMapping();
            for (Entry<bankkontoObject, Set<PaymentModeEnum>> entry : paymentModeMapping.entrySet()){
                bankkontoObject key = entry.getKey();
                Set<PaymentModeEnum> value = entry.getValue();
                StringBuilder b = new StringBuilder();
                for (PaymentModeEnum e : value){
                    if (b.length() > 0){
                        b.append(", ");
                    }
                    b.append(TelepayService.getNameOfPaymentMode(e));
                }
                settingsMenu.addMenuComponent(new JLabel(key.getBankkontonr()+": "+b.toString()));
            }
        } catch (Exception ex) {
            Logger.getLogger(SuggestedPostsComponent.class.getName()).log(Level.SEVERE, null, ex);
            settingsMenu.addMenuComponent(new JLabel(ex.toString()));
        }
        
        //options
        GarrevexOptionsPage findPageById = GarrevexOptionsCategory.findPageById(BankModule.getInstance().getClientSettingsPage());
        settingsMenu.addMenuAction(new ShowOptionsAction(findPageById, false, "Oppsett"){
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                
                //refresh
                UiUtils.findParent(getParentProgressPanel(), new JideSwingUtilities.GetHandler() {

                    @Override
                    public boolean condition(Component cmpnt) {
                        return cmpnt instanceof FakturawebRemittanceTabbedComponent;
                    }

                    @Override
                    public Component action(Component cmpnt) {
                        ((FakturawebRemittanceTabbedComponent) cmpnt).refresh();
                        return cmpnt;
                    }
                });
            }
        });
    }

    
    /**
     * Sends only the rows whose tick box is set; the popup menu and the edit dialog use the
     * selection or the focused row instead.
     */
    private void sendCheckedPosts() throws RemittanceSendException {
        sendPosts(getTickedRows());
    }
    
    /**
     * Shows the portal error message together with the exception in an error box; nothing is
     * rolled back here.
     */
    private void handleSendException(RemittanceSendException ex) {
        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon med fakturaweb: "+ex.getMessage(), ex).showDialog();
    }
    
    /**
     * Sends the given rows to the portal in stages and reports the outcome of each row. All
     * callers in this class run it inside a ProgressRunnable, which is why the final report and
     * the table update are posted to the event thread. The state lives in three maps. successRows
     * maps a row to the portal id returned by sendPost. errorRows holds rows whose send or a later
     * move failed. criticalErrors holds rows whose rollback through del also failed, so those rows
     * appear in errorRows as well.
     */
    private void sendPosts(List<OnlinePaymentRow> rows) {
        try {
            // Validation runs before the supplier sync and before anything is sent. One bad bank
            // account throws a RuntimeException that is not caught in this method, so none of the
            // rows are sent.
            validateRows(rows);
            //start sync
            new SyncRegisterAction(LeverandorSyncHandlerProvider.getInstance(), null).actionPerformed(null);

            //send rows
            Map<OnlinePaymentRow, Exception> errorRows = new HashMap<>();
            // The portal id stored here is the handle used for every later move and delete of that
            // payment.
            Map<OnlinePaymentRow, Long> successRows = new HashMap<>();
            Map<OnlinePaymentRow, Exception> criticalErrors = new HashMap<>();
            
            // The payment mode mapping is loaded once for the whole batch. If it fails,
            // PaymentModeLoadException jumps to the outer catch, so no row is sent and no report
            // is shown.
            SetMap<bankkontoObject, PaymentModeEnum> agreementRows = getBankAccountAgreementProxy().getPaymentModeMapping();
            // Per-row failures stay local: a RemittanceSendException puts the row into errorRows
            // and the loop goes on with the next row. Any other exception leaves the method.
            for (OnlinePaymentRow r : rows){
                try {
                    
                    //make sure that payent is saved
                    EntityService.save(r.getLocalRecord().getThisPaymentRecord());
                    // The long returned here is the portal id of the created payment, and it is
                    // what gets moved and deleted later.
                    long sendPost = FWRemittanceHelper.sendPost(r.getLocalRecord(), agreementRows);
                    
                    successRows.put(r, sendPost);
                } catch (RemittanceSendException ex) {
                    errorRows.put(r, ex);
                }
            }
            //move
            if (!successRows.isEmpty()){
                // All sent ids are moved to forApproval in a single call. If that call fails, the
                // failure can't be pinned on one row, so every sent row is rolled back.
                try {
                    Collection<Long> values = successRows.values();
                    SyncRemit.movePost(new ArrayList<>(values), FWRemittanceStatus.forApproval);
                } catch (Exception ex) {
                    //dang, error here
                    //delete from portal and local
                    for (Entry<OnlinePaymentRow, Long> entrySet : successRows.entrySet()) {
                        OnlinePaymentRow key = entrySet.getKey();
                        Long value = entrySet.getValue();
                        errorRows.put(key, ex);
                        try {
                            del(key, value);
                            
                        } catch (Exception ex1) {
                            criticalErrors.put(key, ex1);
                        }
                    }
                    //now get rid of these...
                    for (OnlinePaymentRow o : errorRows.keySet()){
                        successRows.remove(o);
                    }
                }
                
                // When approval is turned off, each surviving row is moved on right away. Non-OTP
                // modes move one by one to the initial status of their payment mode, while OTP
                // modes are collected for a single authorisation dialog.
                if (!BankSendPaymentOptionsPage.useApproval()){
                    //approval has been disabled, so submit directly to banks

                    Map<OnlinePaymentRow, Long> onlineBankRows = new HashMap<>();
                    for (Entry<OnlinePaymentRow, Long> entrySet : successRows.entrySet()){
                        OnlinePaymentRow key = entrySet.getKey();
                        Long value = entrySet.getValue();
                        //find payment mode
                        PaymentModeEnum paymentMode = key.getPaymentMode();
                        
                        //send
                        if (!TelepayService.isOTPRow(paymentMode)){
                            // The target status depends only on the row's payment mode, so rows of
                            // different modes in one batch can end up in different statuses.
                            FWRemittanceStatus initalStatusForPayment = FWRemittanceHelper.getInitalStatusForPayment(key.getPaymentMode());
                            // A failure here rolls back only this row, unlike the batch move
                            // above; the other rows keep their status.
                            try {
                                SyncRemit.movePost(value, initalStatusForPayment);
                            } catch (Exception ex) {
                                //dang, error here
                                //delete from portal and local
                                errorRows.put(key, ex);
                                
                                try {
                                    del(key, value);
                                } catch (Exception ex1) {
                                    criticalErrors.put(key, ex1);
                                }
                            }
                        } else {
                            //put in otp row
                            onlineBankRows.put(key, value);
                        }
                    }
                    // All OTP rows are authorised together in one dialog using their portal ids,
                    // so one failed authorisation rolls back every row in the group.
                    if (!onlineBankRows.isEmpty()){
                        List<Long> arrayList = new ArrayList<>(onlineBankRows.values());
                        AuthPaymentsOTPDialog remitSmsDialog = new AuthPaymentsOTPDialog(SuggestedPostsComponent.this, arrayList);
                        remitSmsDialog.showDialogInCenter();
                        // Only exit value 1337 counts as authorised. Any other exit deletes and
                        // reports the OTP rows.
                        if (remitSmsDialog.getExitValue() == 1337){
                            //completed!!
                            refresh();
                            MessageBox.createMessageBox(SuggestedPostsComponent.this, "Godkjent", "Betalingen er godkjent").showDialog();
                            
                        } else {
                            //mark as error
                            for (Entry<OnlinePaymentRow, Long> entrySet : onlineBankRows.entrySet()) {
                                OnlinePaymentRow key = entrySet.getKey();
                                Long value = entrySet.getValue();
                                // Every OTP row gets the same fixed error text, because the dialog
                                // gives no reason for each row.
                                errorRows.put(key, new Exception("Passord eller SMS feil på bankbetaling!"));
                                try {
                                    del(key, value);
                                } catch (Exception ex1) {
                                    criticalErrors.put(key, ex1);
                                }
                            }
                        }
                    }
                    //now get rid of these successRows...
                    for (OnlinePaymentRow o : errorRows.keySet()){
                        successRows.remove(o);
                    }
                }
            }


            //build message
            final StringBuilder stringBuilder = new StringBuilder();
            
            // The report starts with the success count. It then has an error section and a
            // critical error section, and each entry shows the human-readable payment from
            // toHumanReadable followed by the exception text.
            stringBuilder.append("Poster godkjent: "+successRows.size()).append("\n");
            if (!errorRows.isEmpty()){
                
                stringBuilder.append("\n - Feil: \n");
                for (Entry<OnlinePaymentRow, Exception> entrySet : errorRows.entrySet()) {
                    OnlinePaymentRow key = entrySet.getKey();
                    Exception value = entrySet.getValue();
                    String toHumanReadable = FWRemittanceHelper.toHumanReadable(key.getLocalRecord().getThisPaymentRecord());
                    
                    // Each error is also printed to stderr with the telepay id and a stack trace,
                    // which the report box does not show.
                    System.err.println(key.getLocalRecord().getThisPaymentRecord().getTelepayid() + " "+toHumanReadable +":");
                    value.printStackTrace();
                    
                    stringBuilder.append("\n");
                    stringBuilder.append(toHumanReadable).append(": ").append(value.toString());
                }
                
            }
            
            if (!criticalErrors.isEmpty()){
                
                // Rows listed here failed their rollback, so their portal payment may still exist
                // and the local status may not have been reset.
                stringBuilder.append("\n - Kritiske feil (disse må undersøkes nærmere, de kan ligge i innboks i portal!): \n");
                for (Entry<OnlinePaymentRow, Exception> entrySet : criticalErrors.entrySet()) {
                    OnlinePaymentRow key = entrySet.getKey();
                    Exception value = entrySet.getValue();
                    String toHumanReadable = FWRemittanceHelper.toHumanReadable(key.getLocalRecord().getThisPaymentRecord());
                    
                    System.err.println(key.getLocalRecord().getThisPaymentRecord().getTelepayid() + " "+toHumanReadable +":");
                    value.printStackTrace();
                    
                    stringBuilder.append("\n");
                    stringBuilder.append(toHumanReadable).append(": ").append(value.toString());
                }
                
            }
            
            // The report dialog and the row removal run on the event thread, because sendPosts
            // runs inside a progress task. successRows is effectively final, so the runnable can
            // read it.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    
                    System.err.println("-- "+stringBuilder);
                    MessageBox.createPrintBox("Rapport", null, stringBuilder.toString()).showDialog();
                    //hide
                    if (!successRows.isEmpty()){
                        // Only fully sent rows leave the table; failed rows stay in place so they
                        // can be fixed and sent again.
                        getTable().getRowManager().removeRows(new ArrayList<>(successRows.keySet()));
                    }
                }
            });
            
        } catch (BankAccountAgreementProxy.PaymentModeLoadException ex) {
            MessageBox.createErrorMessageBox("Feil", "Feil under lasting av betalingsavtaler: "+ex.getMessage(), ex).showDialog();
        }
        
    }

    /**
     * Builds one TelepayPostWrapper per unpaid supplier ledger post with an open balance, and
     * creates, updates or deduplicates its telepay record on the way. The method has two phases.
     * First it runs one SQL query and a few bulk loads while the jData connection is open. Then it
     * groups the loaded objects in memory by supplier and counter-post number. Any exception in
     * the second phase is printed, and the rows built so far are returned. The method is static,
     * so it only needs the agreement proxy.
     */
    public static List<TelepayPostWrapper> getSuggestedRows(BankAccountAgreementProxy proxy) {
        // Runs before the query, so the query and the balance helper see the ledger data as this
        // call leaves it.
        SuggestedPostsHelper.ensureNoZeroValutaBelopInResko();
        List<TelepayPostWrapper> rows = new ArrayList<>();
        
        // Filled from a single bulk load of the suppliers below, and used to attach a supplier to
        // each wrapper without a query per row.
        LeverandorCache leverandorCache = new LeverandorCache();

        List<bankkonto_leverandorObject> levbank = new ArrayList<>();
        List<Integer> reskoposter = new ArrayList<>();
        List<Integer> levid = new ArrayList<>();
        // kombos holds each distinct pair of supplier id and counter-post number once; every pair
        // becomes one group in the second phase.
        List<Pair<Integer, String>> kombos = new ArrayList<>();
        List<reskontroposterObject> result = new ArrayList<>();
        List<telepayObject> result2 = new ArrayList<>();
        
        jData m = new jData();

        try {
            // The inner select groups the unpaid supplier posts (reskontrotype 1) of suppliers
            // with remittance enabled by supplier and counter-post number, and keeps only the
            // groups whose BELOP sum is non-zero. The outer select returns every unpaid, unblocked
            // post in those groups. For example, an invoice of -1000 and a credit note of +1000 on
            // the same counter-post number sum to 0 and are left out, while -1000 and +400 sum to
            // -600 and both posts come back. A blocked post still counts in its group's sum, even
            // though it is not returned itself.
            m.query("SELECT\n"
                               + "	reskontroposter.RESKONTROPOSTERID,\n"
                               + "	balance.motpostnr,\n"
                               + "	balance.RESKONTRONR\n"
                               + "FROM\n"
                               + "	reskontroposter, (\n"
                               + "	SELECT DISTINCT\n"
                               + "		RESKONTRONR,\n"
                               + "		motpostnr as motpostnr,\n"
                               + "		sum( BELOP ) AS balance \n"
                               + "	FROM\n"
                               + "		reskontroposter,\n"
                               + "		leverandor \n"
                               + "	WHERE\n"
                               + "		betalt = 0 \n"
                               + "		AND reskontrotype = 1 \n"
                               + "		AND leverandor.LEVERANDORID = reskontroposter.RESKONTRONR \n"
                               + "		AND leverandor.REMITTERING = 1 \n"
                               + "	GROUP BY\n"
                               + "		RESKONTRONR,\n"
                               + "		motpostnr \n"
                               + "	HAVING\n"
                               + "		balance <> 0 \n"
                               + "	) balance \n"
                               + "WHERE\n"
                               + "	reskontroposter.MOTPOSTNR = balance.motpostnr \n"
                               + "	AND reskontroposter.RESKONTRONR = balance.RESKONTRONR \n"
                               + "	AND reskontroposter.SPERREREMITER = 0 \n"
                               + "	AND reskontroposter.betalt = 0");
            
            // The contains checks on lists keep kombos and levid free of duplicates, because one
            // supplier and counter-post pair can have many posts.
            if (m.gotoFirst()) {
                do {
                    reskoposter.add(m.getPropertyint("RESKONTROPOSTERID"));

                    Pair<Integer, String> p = new Pair<>(m.getPropertyint("RESKONTRONR"), m.getPropertyString("motpostnr"));
                    if (!kombos.contains(p)) {
                        kombos.add(p);
                    }

                    int lev = m.getPropertyint("RESKONTRONR");
                    if (!levid.contains(lev)) {
                        levid.add(lev);
                    }
                } while (m.gotoNext());
            }

            // The ids are joined with commas and put into IN clauses. Each query only runs when
            // its list is non-empty, because an empty IN () would be invalid SQL.
            String joinedList = reskoposter.stream().map(String::valueOf).collect(Collectors.joining(","));
            String joinedLevList = levid.stream().map(String::valueOf).collect(Collectors.joining(","));

            if (!levid.isEmpty()) {
                // Loads the bank accounts of all suppliers found at once; the one matching a
                // post's bankkonto_leverandor_id is picked later, when a new record is created.
                DBService<bankkonto_leverandorObject> mx = new DBService<>(bankkonto_leverandorObject.class);
                mx.addPersistentWhere("leverandorid in("+joinedLevList+")");
                levbank.addAll(mx.getResult());
            }
            
            

            if (!levid.isEmpty()) {
                DBService<leverandorObject> rrl = new DBService<>(leverandorObject.class);
                rrl.addPersistentWhere("leverandor.leverandorid in("+joinedLevList+")");
                List<leverandorObject> result1 = rrl.getResult();
                for (leverandorObject object : result1){
                    leverandorCache.put(object.getLeverandorid(), object);
                }
            }
            
            

            // Loads the ledger posts and every telepay record pointing at them in bulk. If no post
            // was found, result and result2 stay empty and the second phase builds no rows.
            if (!reskoposter.isEmpty()) {
                
                DBService<reskontroposterObject> rr = new DBService<>(reskontroposterObject.class);
                rr.addPersistentWhere("reskontroposterid in("+joinedList+")");
                result = rr.getResult();
                
                
                
                DBService<telepayObject> rr2 = new DBService<>(telepayObject.class);
                rr2.addPersistentWhere("telepay.reskontroposterid in("+joinedList+")");
                result2 = rr2.getResult();
                

            }
            
            

            System.out.println("Her da");
        } finally {
            // Closing in finally releases the query connection even if one of the bulk loads
            // throws.
            m.close();
        }
        try {
            Object[] params = new Object[0];

            // For each group, bb collects the group's ledger posts, rechecking in memory that they
            // are unblocked and unpaid, and bb2 collects the telepay records of those posts. Both
            // are then handed to the balance helper.
            for (Pair<Integer, String> kombo : kombos) {
                List<reskontroposterObject> bb = new ArrayList<>();
                List<telepayObject> bb2 = new ArrayList<>();
                for (reskontroposterObject object : result) {
                    if (object.getMotpostnr() != null &&object.getMotpostnr().equals(kombo.getSecond())
                            && object.getReskontronr() == kombo.getFirst() && !object.getSperreremiter()
                            && !object.getBetalt()) {
                        bb.add(object);
                        for (telepayObject object1 : result2) {
                            if (object1.getReskontroposterid() == object.getReskontroposterid()) {
                                bb2.add(object1);
                            }
                        }
                    }
                }
                
                
                // Returns a map from ledger post to a BigDecimal balance. The code below uses that
                // balance as the amount to pay in the invoice currency (BalanveIValuta), one entry
                // per ledger post.
                Map<reskontroposterObject, BigDecimal> balance = SuggestedPostsHelper.getInvoicesWithBalanceForMotpostNr(kombo.getFirst(), kombo.getSecond(),bb, bb2);
                
                for (Entry<reskontroposterObject, BigDecimal> entrySet : balance.entrySet()) {
                    reskontroposterObject r = entrySet.getKey();
                    BigDecimal BalanveIValuta = entrySet.getValue();

                    
                    System.err.println("Fikk forskjellige type betaling her - litt mystisk!!");
                    
                    //forhindre dobbeltbetaling
                    List<telepayObject> telepayFroMotpost = new ArrayList<>();
                    // Only this post's telepay records with status 1 count. The branches below
                    // handle exactly one such record, none, or several.
                    for (telepayObject object : bb2) {
                        if (object.getReskontroposterid() == r.getReskontroposterid() && object.getStatus() == 1) {
                            telepayFroMotpost.add(object);
                        }

                    }
                    
                    
                    // With exactly one existing record, that record is recalculated in place and
                    // saved, so edits made earlier keep its identity.
                    if (telepayFroMotpost.size() == 1) {
                        telepayObject t = telepayFroMotpost.get(0);
                        // The cash discount is the absolute stored amount. It drops to zero when
                        // the effective payment date is after the discount date, where the
                        // effective date is the due date, or today if the due date has passed. For
                        // example, a due date of yesterday and a discount date last week give
                        // today as the effective date, which is after the discount date, so the
                        // discount becomes 0.
                        BigDecimal kontantrabatt = t.getKontantrabattbelop().abs();
                        
                        //handle update
                        Date date = t.getForfallsdato();
                        if (date.before(new Date())) {
                            date = new Date();
                        }
                        if (date.after(t.getKontantrabattdato())) {
                            kontantrabatt = BigDecimal.ZERO;
                        }
                        
                        // A rate of exactly 1 or 0 is treated as local currency; any other rate
                        // converts through the factor from ValutaUtil. For example, a balance of
                        // 100, restbelop 0, factor 10 and discount 50 give kontant 5.00,
                        // valutabelop |100 - 0| - 5 = 95, and belop -(100 × 10) = -1000.
                        if (t.getValutakurs().compareTo(BigDecimal.ONE)!= 0 && t.getValutakurs().compareTo(BigDecimal.ZERO) !=0){
                            BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(t.getValutaenhettype(), t.getValutakurs());
                            BigDecimal multiply = BalanveIValuta.multiply(valutaFaktor);
                            BigDecimal kontant = kontantrabatt.divide(valutaFaktor, 2, RoundingMode.HALF_UP);
                            
                            t.setValutabelop(BalanveIValuta.subtract(t.getRestbelop()).abs().subtract(kontant));
                            t.setBelop(multiply.negate());
                        } else {
                            t.setValutabelop(BalanveIValuta.subtract(t.getRestbelop()).abs().subtract(kontantrabatt));
                            t.setBelop(BalanveIValuta.negate());
                        }
                        EntityService.save(t);
                        // The wrapper keeps the computed balance next to the record, and the
                        // editor later receives it as the invoice balance.
                        rows.add(new TelepayPostWrapper(leverandorCache.get(r.getReskontronr()), r, BalanveIValuta, t));
                    } else {
                        // With no record yet, a new one is built by validatePost from the post,
                        // its supplier and the supplier bank account whose supplier id and
                        // bankkonto_leverandor_id both match the post. If several accounts match,
                        // the last one wins; if none matches, bs is passed as null.
                        if (telepayFroMotpost.isEmpty()) {

                            bankkonto_leverandorObject bs = null;
                            for (bankkonto_leverandorObject object : levbank) {
                                if (object.getLeverandorid() == r.getReskontronr() && object.getBankkonto_leverandor_id() == r.getBankkonto_leverandor_id()) {
                                    bs = object;
                                }
                            }
                            
                            telepayObject t = FWRemittanceHelper.validatePost(r, leverandorCache.get(r.getReskontronr()), bs);
                            // The reference number becomes the first message line, and it is
                            // cleared again below when the record has a KID, so a record with a
                            // KID carries no free-text messages.
                            t.setMelding1(r.getReferansenr());
                            
                            BigDecimal kontantrabatt = t.getKontantrabattbelop().abs();
                            
                            //handle update
                            Date date = t.getForfallsdato();
                            if (date.before(new Date())) {
                                date = new Date();
                            }
                            if (date.after(t.getKontantrabattdato())) {
                                kontantrabatt = BigDecimal.ZERO;
                            }
                            
                            // Here the discount is taken off the balance without using restbelop,
                            // and belop is derived from the reduced currency amount. For example,
                            // a balance of 100, discount 50 and factor 10 give kontant 5.00,
                            // valutabelop 95 and belop -(95 × 10) = -950.
                            if (t.getValutakurs().compareTo(BigDecimal.ONE)!= 0 && t.getValutakurs().compareTo(BigDecimal.ZERO) !=0){
                                BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(t.getValutaenhettype(), t.getValutakurs());
                                BigDecimal kontant = kontantrabatt.divide(valutaFaktor, 2, RoundingMode.HALF_UP);
                                t.setValutabelop(BalanveIValuta.subtract(kontant));
                                BigDecimal multiply = t.getValutabelop().multiply(valutaFaktor);
                                t.setBelop(multiply.negate());
                                System.out.println("Har satt "+multiply+" / "+t.getValutabelop());
                            } else {
                                // Local currency example: a balance of 100 and discount 20 give
                                // valutabelop 80, while belop stays -100.
                                t.setValutabelop(BalanveIValuta.subtract(kontantrabatt));
                                t.setBelop(BalanveIValuta.negate());
                            }
                            if (t.getKid() != null && !t.getKid().isEmpty()){
                                t.setMelding1(null);
                                t.setMelding2(null);
                                t.setMelding3(null);
                            }
                            
                            leverandorObject supplier = leverandorCache.get(r.getReskontronr());
                            
                            
                            // The payment mode is suggested from the record and the agreement,
                            // then stored as its Garrevex id. This branch does not save the new
                            // record; it only goes into the wrapper.
                            PaymentModeEnum suggestPaymentMode = TelepayService.getSuggestPaymentMode(t, proxy);
                            t.setPayment_type(TelepayService.getGarrevexIdForPaymentMode(suggestPaymentMode));
                            rows.add(new TelepayPostWrapper(supplier, r, BalanveIValuta, t));
                        } else {
                            // With several records for one post, the first in load order is kept
                            // and the rest are deleted, so only one payment per post remains.
                            boolean first = true;
                            for (telepayObject t : telepayFroMotpost){
                                if (first){
                                    first = false;
                                } else {
                                    EntityService.del(t);
                                }
                            }
                            telepayObject t = telepayFroMotpost.get(0);
                            
                            // The kept record is recalculated with the same discount and currency
                            // rules as in the single-record branch, then saved.
                            BigDecimal kontantrabatt = t.getKontantrabattbelop().abs();
                            
                            
                            //handle update
                            Date date = t.getForfallsdato();
                            if (date.before(new Date())) {
                                date = new Date();
                            }
                            if (date.after(t.getKontantrabattdato())) {
                                kontantrabatt = BigDecimal.ZERO;
                            }
                            
                            if (t.getValutakurs().compareTo(BigDecimal.ONE)!= 0 && t.getValutakurs().compareTo(BigDecimal.ZERO) !=0){
                                BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(t.getValutaenhettype(), t.getValutakurs());
                                BigDecimal multiply = BalanveIValuta.multiply(valutaFaktor);
                                BigDecimal kontant = kontantrabatt.divide(valutaFaktor, 2, RoundingMode.HALF_UP);
                                
                                t.setValutabelop(BalanveIValuta.subtract(t.getRestbelop()).abs().subtract(kontant));
                                t.setBelop(multiply.negate());
                            } else {
                                t.setValutabelop(BalanveIValuta.subtract(t.getRestbelop()).abs().subtract(kontantrabatt));
                                t.setBelop(BalanveIValuta.negate());
                            }
                            EntityService.save(t);
                            rows.add(new TelepayPostWrapper(leverandorCache.get(r.getReskontronr()), r, BalanveIValuta, t));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rows;
    }

    /**
     * Loading runs in a fixed order. New portal payments are imported first, then telepay records
     * are linked to ledger posts, and only then are the suggestions built. getSuggestedRows finds
     * telepay records by reskontroposterid, so records still unlinked at that point would be
     * missed and a second payment record could be created for the same post. The elapsed
     * milliseconds since the start are printed after the link step and after the suggestions.
     */
    @Override
    public List<TelepayPostWrapper> initalizeData() {
        //initalize some data
        Date d = new Date();
        findNewPosts(true);
        
        //match payments without a ledger post to the ledger by invoice number or kid
        jData ds = new jData();
        try {
            // Only telepay rows with RESKONTROPOSTERID 0 are touched, so records already linked
            // keep their post. A match needs the same supplier and either the same invoice number
            // or the same KID.
            ds.queryUpdateInt("UPDATE telepay,reskontroposter set telepay.RESKONTROPOSTERID=reskontroposter.RESKONTROPOSTERID\n"
                    + "WHERE\n"
                    + "	reskontroposter.RESKONTROTYPE = 1\n"
                    + "	and telepay.RESKONTROPOSTERID=0\n"
                    + "	and telepay.LEVERANDORID=reskontroposter.RESKONTRONR\n"
                    + "	and (telepay.FAKTURANR=reskontroposter.REFERANSENR or telepay.kid=reskontroposter.kid)");
        } finally {
            ds.close();
        }
        
        System.out.println("Step1: "+(new Date().getTime() - d.getTime()));
        
        
        List<TelepayPostWrapper> suggestedRows = getSuggestedRows(getBankAccountAgreementProxy());
        System.out.println("Step1: "+(new Date().getTime() - d.getTime()));
        return suggestedRows;
    }
    
    /**
     * Opens a modal editor for the focused row, and does nothing when no row has focus. The
     * editor's model wraps the row's payment record, supplier, invoice balance and ledger post,
     * and OK saves the payment record and the ledger post.
     */
    private void editPost(OnlinePaymentRow focusedRow) {
        if (focusedRow == null){
            return;
        }
        StandardDialog standardDialog = new StandardDialog(this, "Endre post", null, GarrevexIcons.getIcon("images/32/edit.png"), true);
        
        final ReskoPostInvoiceModel reskoPostInvoiceModel = new ReskoPostInvoiceModel(focusedRow.getLocalRecord().getReskoPost());
        
        
        PostEditorModel postEditorModel = new PostEditorModel(focusedRow.getLocalRecord().getThisPaymentRecord(), 
                focusedRow.getLocalRecord().getSupplier(), 
                focusedRow.getLocalRecord().getInvoiceBalance(), 
                reskoPostInvoiceModel);
        final PostEditorComponent postEditorComponent = new PostEditorComponent(postEditorModel, getBankAccountAgreementProxy());
        
        standardDialog.setView(postEditorComponent);
        standardDialog.addDefaultAbortButton();
        // bindToModel copies the editor fields into postEditorModel before the row's own payment
        // record and ledger post are saved, and the dialog is then disposed.
        final AbstractOkAction abstractOkAction = new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                postEditorComponent.bindToModel(postEditorModel);
                
                EntityService.save(focusedRow.getLocalRecord().getThisPaymentRecord());
                EntityService.save(focusedRow.getLocalRecord().getReskoPost());
                
                standardDialog.dispose();
            }
        };
        standardDialog.addAffirmativeButton(abstractOkAction);
        
        //to betaling
        standardDialog.addOtherButton(new AbstractAction("Til betaling", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_B);
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the OK action first, so the edits are saved and the dialog is closed before
                // sending. The row is then sent alone through sendPosts in a new progress dialog,
                // and its report comes from there.
                abstractOkAction.actionPerformed(e);
                postEditorComponent.bindToModel(postEditorModel);
                
                EntityService.save(focusedRow.getLocalRecord().getThisPaymentRecord());
                EntityService.save(focusedRow.getLocalRecord().getReskoPost());
                
                ZProgressDialog dialog = MessageBox.createProgressBar("Sender post til betaling");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.addTask(new ProgressRunnable(dialog){

                    @Override
                    public void run() {
                        sendPosts(Arrays.asList(focusedRow));
                    }
                });
                dialog.showDialog();
            }
        });
        
        
        //finish
        standardDialog.showDialogInCenter();
    }

    /**
     * Adds two popup menu customizers plus a default open action, which edits the focused row, and
     * a default delete action, which blocks remittance, on top of what the base table sets up.
     */
    @Override
    protected void formatTable(final GarrevexTable<OnlinePaymentRow> createTable) {
        super.formatTable(createTable);
        
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
                
                // Unlike the right-hand menu, this action sends the selected rows, not the ticked
                // ones.
                menu.add(new AbstractSimpleProgressAction("Godkjenn forslag", GarrevexIcons.getIcon("images/16/check.png")) {

                    @Override
                    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                                    @Override
                                    public void run() {
                                        setProgressText("Sender poster");
                                        sendPosts(selectionData.getSelectedObjects());
                                    }
                                };
                    }
                });
                
                //sjekk om vi har merge funksjon
                if (selectionData.getSelectedObjects().size() > 1) {
                    boolean sameSupplier = true;
                    int lastSupplier = selectionData.getSelectedObjects().get(0).getSupplierId();
                    Set<String> motpostnr = new HashSet<>();
                    for (OnlinePaymentRow r : selectionData.getSelectedObjects()) {
                        if (r.getSupplierId() != lastSupplier) {
                            sameSupplier = false;
                            break;
                        }
                        motpostnr.add(r.getLocalRecord().getReskoPost().getMotpostnr());
                    }
                    if (sameSupplier && motpostnr.size() > 1) {
                        //tillatt med merge etter motpostnr her
                        menu.add(new AbstractAction("Slå sammen", GarrevexIcons.getIcon("images/16/transform.png")){
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // After the merge the table is refreshed, so getSuggestedRows
                                // regroups the posts under the shared counter-post number and
                                // recomputes their balance.
                                mergeMotposts(lastSupplier, motpostnr);
                                
                                refresh();
                            }
                        });
                    }
                }
                
                //om vi har en i fokus
                if (selectionData.getFocusedRow() != null){
                    
                    // The supplier entry is added only when a row has focus; it opens that
                    // supplier's form in the overlay.
                    menu.addSeparator(); //to distinguish
                    
                    menu.add(new AbstractAction("Åpne leverandør", GarrevexIcons.getIcon("images/16/factory.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            formLeverandor form = new formLeverandor();
                            ((leverandorObject)form.data.getModel()).setLeverandorid(selectionData.getFocusedRow().getSupplierId());
                            form.activate();
                            getOverlay().showOverlay(form, "Leverandør", GarrevexIcons.getIcon("images/16/factory.png"));
                            
                            //refresh after exit of editor
                            getOverlay().addOverlayListener(new AutoRemoveOnCloseOverlayListener(getOverlay()){
                                @Override
                                protected void close() {
                                    refresh();
                                }
                            });
                        }
                    });
                }
                
                menu.addSeparator();
                // Deletes the telepay records of the selected rows after confirmation. The refresh
                // then rebuilds them through getSuggestedRows, which creates fresh records for
                // posts that no longer have one.
                menu.add(new AbstractAction("Slett og regenerer", GarrevexIcons.getIcon("images/16/refresh.png")){
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        List<OnlinePaymentRow> selectedRows = createTable.getRowManager().getSelectedRows();
                        
                        if (!selectedRows.isEmpty() && QuestionDialogHelper.showQuestionMessageBox(createTable.getView(), "Bekreft sletting", "Er du sikker du ønsker å slette og regnerere "+selectedRows.size()+" betalingsposter? (Delbetalinger vil bli slått sammen)")){
                            for (OnlinePaymentRow t : createTable.getRowManager().getSelectedRows()){
                                EntityService.del(t.getLocalRecord().getThisPaymentRecord(), telepayObject.class);
                            }
                            refresh();
                        }
                    }
                });
                
                
            }
        });
        
        
        
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Endre post", GarrevexIcons.getIcon("images/16/edit.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                editPost(createTable.getRowManager().getFocusedRow());
            }
        });
        
        // Blocking sets sperreremiter on the ledger post of each selected row and saves it. It
        // then scans every table row and, for any row on a blocked post, deletes its telepay
        // record and removes it from the table. This also catches rows that were not selected but
        // share a blocked post. Blocked posts are left out by the query on the next load.
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Sperr remittering", GarrevexIcons.getIcon("images/16/stop.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                List<OnlinePaymentRow> selectedRows = createTable.getRowManager().getSelectedRows();
                
                if (!selectedRows.isEmpty() && QuestionDialogHelper.showQuestionMessageBox(createTable.getView(), "Bekreft sperring", "Er du sikker du ønsker å sperre remittering av "+selectedRows.size()+" faktura?")){
                    
                    // A LinkedHashSet drops duplicates when several selected rows hold the same
                    // post object.
                    Set<reskontroposterObject> reskoPostsToBlock = new LinkedHashSet<>();
                    
                    for (OnlinePaymentRow t : selectedRows){
                        
                        //sperre dette
                        reskoPostsToBlock.add(t.getLocalRecord().getReskoPost());
                        t.getLocalRecord().getReskoPost().setSperreremiter(true);
                        EntityService.save(t.getLocalRecord().getReskoPost());
                    }
                    
                    //hent alle som ligger i tabellen
                    List<OnlinePaymentRow> allRows = createTable.getRowManager().getAllRows();
                    for (OnlinePaymentRow t : allRows){
                        
                        //sjekk om matcher blokk liste
                        boolean found = false;
                        for (reskontroposterObject r : reskoPostsToBlock){
                            if (t.getLocalRecord().getReskoPost().getReskontroposterid() == r.getReskontroposterid()){
                                found = true;
                                break;
                            }
                        }
                        
                        if (found){
                            //slett denne her
                            EntityService.del(t.getLocalRecord().getThisPaymentRecord(), telepayObject.class);
                            
                            //fjern fra tabell
                            createTable.getRowManager().removeRow(t);
                        }
                        
                    }
                    
                }
            }
        });
        
        // This second customizer adds the mass edit submenu. Its payment mode list shows the modes
        // supported by the agreement, and each choice is then checked against each row.
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
                final JMenu massEdit = new JMenu("Masseendring");
                menu.add(massEdit);
                
                //payment mode
                final JMenu paymentModeChange = new JMenu("Bytt betalingsmåte");
                massEdit.add(paymentModeChange);
                //bygg dette menyen
                
                Set<PaymentModeEnum> supportedPaymentModes = TelepayService.getSupportedPaymentModes(getBankAccountAgreementProxy(), false);
                
                for (final PaymentModeEnum m : supportedPaymentModes){
                    paymentModeChange.add(new AbstractAction(TelepayService.getNameOfPaymentMode(m)) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            //try to set this
                            List<OnlinePaymentRow> selectedRows = createTable.getRowManager().getSelectedRows();
                            List<OnlinePaymentRow> unchangedPosts = new ArrayList<>();
                            
                            for (OnlinePaymentRow r : selectedRows){
                                //try to set
                                if (TelepayService.isPaymentModeSupportedByRecord(r, m, getBankAccountAgreementProxy())){
                                    r.getLocalRecord().getThisPaymentRecord().setPayment_type(TelepayService.getGarrevexIdForPaymentMode(m));
                                    EntityService.save(r.getLocalRecord().getThisPaymentRecord());
                                } else {
                                    unchangedPosts.add(r);
                                }
                            }
                            
                            if (!unchangedPosts.isEmpty()){
                                MessageBox.createMessageBox("Ikke støttet", "Betalingsmåte "+TelepayService.getNameOfPaymentMode(m)+" er ikke støttet av "+unchangedPosts.size()+" postene").showDialog();
                            }
                        }
                    });
                }
                
                
                
                massEdit.addSeparator();
                massEdit.add(new AbstractAction("Sett betalingsdato") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The selector returns a pair of confirmed flag and date, and nothing
                        // changes unless the user confirms. The new due date also drives the cash
                        // discount check the next time getSuggestedRows recalculates these
                        // records.
                        Pair<Boolean, Date> showDateSelector = RememberingDateSelector.showDateSelector(createTable.getView(), null, new Date());
                        if (showDateSelector.getFirst()){
                            List<OnlinePaymentRow> selectedRows = createTable.getRowManager().getSelectedRows();
                            for (OnlinePaymentRow r : selectedRows){
                                r.getLocalRecord().getThisPaymentRecord().setForfallsdato(showDateSelector.getSecond());
                                EntityService.save(r.getLocalRecord().getThisPaymentRecord());
                            }
                            
                        }
                    }
                });
                
                massEdit.add(new AbstractAction("Sett KID") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        
                        List<OnlinePaymentRow> selectedRows = createTable.getRowManager().getSelectedRows();
                        // The suggested value is the trimmed KID of the first selected row that
                        // has a non-blank one. Cancelling returns null and changes nothing.
                        String suggestedKid = null;
                        //find one to suggest
                        for (OnlinePaymentRow l : selectedRows){
                            if (l.getKid() != null && !l.getKid().trim().isEmpty()){
                                suggestedKid = l.getKid().trim();
                                break;
                            }
                        }
                        String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(createTable.getView(), "Ny kid", null, null, suggestedKid);
                        if (showTextInputBoxSingleLine != null){
                            for (OnlinePaymentRow r : selectedRows){
                                r.getLocalRecord().getThisPaymentRecord().setKid(showTextInputBoxSingleLine);
                                // The KID is written to both the payment record and the ledger
                                // post, so a later delete-and-regenerate builds the new record
                                // with the same KID.
                                r.getLocalRecord().getReskoPost().setKid(showTextInputBoxSingleLine);
                                
                                EntityService.save(r.getLocalRecord().getThisPaymentRecord());
                                EntityService.save(r.getLocalRecord().getReskoPost());
                            }
                        }
                    }
                });
            }
        });
        
        
    }

    /**
     * Moves the given counter-post numbers of one supplier onto a single number, so their ledger
     * posts group together as one balance. The target is whichever element the set's iterator
     * yields first, which for a HashSet need not be the first row selected. For example, with {A,
     * B} and A as the target, the supplier's type-1 posts with B are rewritten to A, and A is
     * rewritten to itself.
     */
    private void mergeMotposts(int supplier, Set<String> motpostnr) {
        System.out.println("skal slå sammen: "+supplier+" "+Arrays.toString(motpostnr.toArray()));
        String newMotpost = motpostnr.iterator().next();
        
        try {
            jData sql = new jData();
            try{
                String query = "UPDATE `reskontroposter` SET `MOTPOSTNR`=? WHERE (RESKONTROTYPE=? and RESKONTRONR=? and motpostnr = ?)";

                // One parameter array is reused for every update; only index 3, the old
                // counter-post number, is replaced in each pass.
                Object[] params = new Object[]{newMotpost, 1, supplier, ""};

                for (String s : motpostnr){
                    params[3] = s;
                    sql.updatePreparedStatment(query, params);
                }
            } finally{
                sql.close();
            }

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        
        
    }

    /**
     * Imports the portal's not-yet-synced payment requests into local telepay records. Only
     * responses with a non-zero inbound invoice id are handled, and that invoice is fetched once
     * for all of its payment request ids. runSupplierSyncIfMissing allows exactly one supplier
     * sync and rerun when a payment's supplier or supplier bank account is missing locally.
     */
    private void findNewPosts(boolean runSupplierSyncIfMissing) {
        try {
            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
            
            //hent ut nye betalinger
            List<PaymentRequestSyncResponse> nonSyncPaymentRequests = inv.getNonSyncPaymentRequests();
            for (PaymentRequestSyncResponse r : nonSyncPaymentRequests) {
                
                
                //for hver av de, hent tilhørende inbound payment masteret og lag for hver et payment request
                if (r != null && r.getInboundInvoiceId() != null && r.getInboundInvoiceId() != 0) {
                    Long inboundInvoiceId = r.getInboundInvoiceId();
                    InboundInvoiceDTO inboundInvoice = inboundInvoiceId == null ? null : inv.getInboundInvoice(inboundInvoiceId);

                    for (Long l : r.getPaymentRequestIds()) {
                        //hent request
                        //sjekk om denne allerede eksisterer. Hvis den eksisterer gjør en oppdatering. Dette kan være viktig for å kunne endre
                        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("telepay", l);
                        // A request already mapped to a local telepay key is updated, not created
                        // again. The portal is told the local id once more, and the local record
                        // is refreshed from the current request data, so changes made on the
                        // portal reach the local copy.
                        if (primaryKeyFromSyncKey != null) {
                            //do update instead of creating
                            inv.updatePaymentRequestsTelepayId(l, Integer.parseInt(primaryKeyFromSyncKey));
                            InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(l);
                            TelepayService.updateTelepayObject(Integer.parseInt(primaryKeyFromSyncKey), paymentRequest);
                        } else {
                            try {
                                //get dto object
                                InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(l);

                                //make payment request and bind them
                                telepayObject createTelePayObject = TelepayService.createTelePayObject(inboundInvoice, paymentRequest, "Portal");
                                // The record is saved first to get its telepay id. Then the portal
                                // id mapping is cached and the portal is told the local id, which
                                // is what lets later runs take the update branch.
                                EntityService.save(createTelePayObject);
                                FakturawebSyncIdCacher.getInstance().setExternalKey(createTelePayObject, l);
                                inv.updatePaymentRequestsTelepayId(l, createTelePayObject.getTelepayid());
                            } catch (TelepayService.InvalidSupplierException | TelepayService.InvalidSupplierBankAccountException e) {
                                //supplier not yet in system!
                                if (runSupplierSyncIfMissing){
                                    //re-run this
                                    FWSyncer2.sync(LeverandorSyncHandlerProvider.getInstance());
                                    // The rerun starts over from the portal list with retry turned
                                    // off, so a supplier that is still missing fails instead of
                                    // looping. Records created before the failure are found
                                    // through FakturawebSyncIdCacher on the rerun and updated.
                                    findNewPosts(false);
                                    // Returning here stops the outer loop, so the first run does
                                    // not go on after the rerun has handled the full list.
                                    return;
                                } else {
                                    throw new RuntimeException(e);
                                }
                                
                            } catch (TelepayService.InvalidFromBankAccountException ex) {
                                // A bad payer bank account is not retried; it becomes a
                                // RuntimeException, which the outer catch reports.
                                throw new RuntimeException(ex);
                            }
                        }

                    }

                }
            }
        } catch (final Exception e) {
            // Any failure, including the wrapped supplier and bank account errors, ends the import
            // with this message. The suggestions are still built afterwards from whatever was
            // imported.
            MessageBox.createErrorMessageBox(this, "Feil", "Det har oppstått en feil i synkronisering mellom nye betalinger på portal og Garrevex. Feilen er:\n\n"+e.getMessage()+"\n\nDette medfører at du må selv manuelt kontrollere at du ikke utfører dobbeltbetalinger frem til feilen fikses! Kontakt support dersom du trenger hjelp.", e).showDialog();
        }
    }

    /**
     * Rollback for one sent row. It deletes the portal payment by its id, then resets the local
     * record to STATUS_FORSLAG and saves it. If the portal delete throws, the local status is left
     * unchanged, and the caller records the row as a critical error.
     */
    private void del(OnlinePaymentRow key, Long value) throws Exception {
        SyncRemit.deletePayment(value);
        key.getLocalRecord().getThisPaymentRecord().setStatus(RemitteringUtils.STATUS_FORSLAG);
        EntityService.save(key.getLocalRecord().getThisPaymentRecord());
    }

    /**
     * Checks every row before anything is sent. The supplier bank account id on the payment record
     * must resolve to an existing account, and an account with an IBAN must have a country code.
     * The first failing row throws a RuntimeException naming its payment.
     */
    private void validateRows(List<OnlinePaymentRow> rows) {
        //validate before sending
        for (OnlinePaymentRow r : rows){
            int leverandor_bankkonto_id = r.getLocalRecord().getThisPaymentRecord().getLeverandor_bankkonto_id();
            bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class, leverandor_bankkonto_id);
            if (get == null){
                throw new RuntimeException("Ugyldig bankkonto på betaling "+FWRemittanceHelper.toHumanReadable(r.getLocalRecord().getThisPaymentRecord()));
            }
            
            //must have country if international
            if ((get.getLand_kode() == null || get.getLand_kode().trim().isEmpty())
                    && (get.getIban() != null && !get.getIban().trim().isEmpty())) {
                throw new RuntimeException("Ugyldig bankkonto på betaling, mnagler landkode " + FWRemittanceHelper.toHumanReadable(r.getLocalRecord().getThisPaymentRecord()));
            }
            
            if (r.getPaymentMode() == PaymentModeEnum.MANUAL && r.getValuta() != null && !r.getValuta().isEmpty() && !"nok".equalsIgnoreCase(r.getValuta())){
            }
        }
    }
    
    
}
