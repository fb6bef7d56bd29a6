/*
 * A table tab lists remittances that have the transferred status. It adds a history entry to the
 * row popup menu, an optional routine for reading in return files, and a routine that deletes
 * rows. Deletion splits rows by payment mode. Rows with any of ten bank-integration modes are
 * deleted locally only after an OTP dialog returns exit value 1337. The other rows are moved to
 * rejected, deleted on the server and then deleted locally inside a progress dialog. After each
 * local deletion, removing the row from the table is posted to the Swing event thread.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.AutoRefreshTabbedHelper;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenuList;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.sms.AuthPaymentsOTPDialog;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class RemittanceSentToBankComponent extends AbstractRemitSearchDTOTable {

    /**
     * Passes the single-status list to the superclass. That field is static, so it is already set
     * when this constructor runs, even though it is declared below.
     */
    public RemittanceSentToBankComponent(RefreshableProgressPanel refreshableProgressPanel, Overlayable notifier)
            throws Exception {
        super(refreshableProgressPanel, notifier, FW_STATUS_ID);
    }

    /**
     * Holds only the transferred status id and is handed to the superclass as this tab's status
     * list.
     */
    public static final List<Integer> FW_STATUS_ID = Arrays.asList(FWRemittanceStatus.transferred.getStatusId());

    @Override
    protected void formatTable(GarrevexTable<OnlinePaymentRow> table) {
        super.formatTable(table);
        // The table's default delete acts on the selected rows, while the "Slett (merkede)"
        // routine below acts on the ticked rows. Both go through the same delete method.
        table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                delete(table.getRowManager().getSelectedRows());
            }
        });

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu popupMenu,
                    final GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
                popupMenu.addSeparator();
                popupMenu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The history dialog is built for the focused row only, even when several
                        // rows are selected.
                        HistoryDialog h = new HistoryDialog(selectionData.getFocusedRow());
                        DialogHelper.showDialog(h);
                    }
                });
            }
        });

    }

    @Override
    protected void init() {
        VerticalMenuList rightMenu = getRightMenu();
        final CollapsibleMenu createCollapsibleMenu = rightMenu.createCollapsibleMenu("RemittanceSentToBankComponentRoutines",
                "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        // The option is checked once, when init runs, so the import routine appears only if file
        // remittance was enabled at that time.
        if (BankSendPaymentOptionsPage.useFileRemittance()) {
            createCollapsibleMenu
                    .addMenuAction(new AbstractAction("Les inn returfil", GarrevexIcons.getIcon("images/16/folder.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                final ZProgressDialog dialog = MessageBox.createProgressBar("Leser filer");
                                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                                // The task stores the imported file map as its result so the Swing
                                // runnable below can read it after the dialog.
                                final ProgressRunnable<Map<File, RemitReturnClass>> progressRunnable = new ProgressRunnable<Map<File, RemitReturnClass>>(
                                        dialog) {

                                    @Override
                                    public void run() {
                                        setProgressText("Importerer filer");
                                        Map<File, RemitReturnClass> importTelepayFiles = RemitUtil.importTelepayFiles();
                                        setResult(importTelepayFiles);
                                    }
                                };
                                dialog.addTask(progressRunnable);
                                // Showing the dialog and reading the result are deferred to the
                                // Swing event thread. A null result ends without any message,
                                // while an empty map gives an "Ingen data" notice.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.showDialog();
                                        Map<File, RemitReturnClass> importTelepayFiles = progressRunnable.getResult();
                                        if (importTelepayFiles == null) {
                                            return;
                                        }
                                        if (importTelepayFiles.isEmpty()) {
                                            MessageBox.createMessageBox(createCollapsibleMenu, "Ingen data",
                                                    "Det var ingen data å importere")
                                                    .showDialog();
                                        } else {
                                            // Only a non-empty import opens the return dialog and
                                            // triggers the refresh of all tabs.
                                            FakturawebRemittanceTabbedComponent.showReturDialog(createCollapsibleMenu,
                                                    importTelepayFiles);
                                            // The refreshable panel's parent must be a TabbedPane,
                                            // or this cast throws.
                                            AutoRefreshTabbedHelper.refreshAllTabs((TabbedPane) getRefreshableProgressPanel().getParent());
                                        }

                                    }
                                });
                            } catch (Exception ex) {
                                // This catch covers only exceptions thrown while building the
                                // dialog and task. Anything thrown inside the deferred runnable is
                                // not caught here.
                                MessageBox
                                        .createErrorMessageBox(getTable().getView(), "Feil", ex.getMessage(), ex)
                                        .showDialog();
                            }
                        }
                    });
        }

        createCollapsibleMenu.addMenuAction(new AbstractAction("Slett (merkede)", GarrevexIcons.getIcon("images/16/garbage.png")) {
            {
                // Gives the delete routine the mnemonic key D.
                putValue(MNEMONIC_KEY, KeyEvent.VK_D);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                delete(getTickedRows());
            }
        });

        // The routines are added to the collapsible menu before the superclass init runs.
        super.init();
    }

    /**
     * Neither branch asks for confirmation, and an empty list does nothing because both branches
     * are guarded by isEmpty checks.
     */
    private void delete(List<OnlinePaymentRow> rows) {
        // Payments sent through a bank integration need OTP authorization to be deleted
        Map<Long, OnlinePaymentRow> bankRows = new HashMap<>();
        final List<OnlinePaymentRow> otherRows = new ArrayList<>();
        for (OnlinePaymentRow r : rows) {
            // Ten payment modes are routed to the OTP branch. Any other mode, null included, falls
            // through to the plain server deletion.
            if (r.getPaymentMode() == PaymentModeEnum.BANK_NORDEA || r.getPaymentMode() == PaymentModeEnum.DNB
                    || r.getPaymentMode() == PaymentModeEnum.ISO_NETS || r.getPaymentMode() == PaymentModeEnum.SPARE_BANK
                    || r.getPaymentMode() == PaymentModeEnum.EIKA || r.getPaymentMode() == PaymentModeEnum.DNB_ASIC
                    || r.getPaymentMode() == PaymentModeEnum.SPARE_BANK_ASIC || r.getPaymentMode() == PaymentModeEnum.NETS_ASIC
                    || r.getPaymentMode() == PaymentModeEnum.HANDELSBANKEN
                    || r.getPaymentMode() == PaymentModeEnum.SPAREBANKEN_VEST
            ) {
                // Rows are keyed by payment request id, so two rows with the same id collapse into
                // one entry, and the later row wins. The collapsed row is then neither deleted nor
                // removed from the table.
                bankRows.put(r.getWebRecord().getWebRecord().getPaymentRequestId(), r);
            } else {
                otherRows.add(r);
            }
        }
        // The non-bank rows are handled first, so their progress dialog is shown before any OTP
        // dialog appears.
        if (!otherRows.isEmpty()) {
            final ZProgressDialog dialog = MessageBox.createProgressBar("Sletter");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    // A single try wraps the whole loop. The first failure stops the remaining
                    // rows, while rows already processed stay deleted and removed, and the error
                    // is added to the dialog.
                    try {
                        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                        for (final OnlinePaymentRow r : otherRows) {
                            setProgressText("Sletter " + FWRemittanceHelper.toHumanReadable(r.getWebRecord()));
                            // Each request is moved to the rejected status before it is deleted on
                            // the server. The move and the delete are two separate calls per row.
                            inv.movePaymentRequests(FWRemittanceStatus.rejected.getStatusId(),
                                    Arrays.asList(r.getWebRecord().getWebRecord().getPaymentRequestId()));
                            inv.deletePaymentRequest(r.getWebRecord().getWebRecord().getPaymentRequestId());
                            // The local payment record is deleted only after both server calls for
                            // that row have returned without throwing.
                            EntityService.del(r.getWebRecord().getThisPaymentRecord());
                            // Table changes are posted to the Swing event thread rather than made
                            // inside the progress task.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    getTable().getRowManager().removeRow(r);

                                }
                            });
                        }
                    } catch (Exception ex) {
                        addErrorMessage(ex.getMessage(), ex);
                    }

                }
            });
            dialog.showDialog();
        }
        if (!bankRows.isEmpty()) {
            // The ids are copied into a list for the OTP dialog. For example, three bank rows with
            // ids 7, 9 and 12 give a list of those three ids, in hash map order.
            List<Long> paymentRequestIds = new ArrayList<>(bankRows.keySet());

            final AuthPaymentsOTPDialog remitSmsDialog = new AuthPaymentsOTPDialog(this, paymentRequestIds, 2);
            remitSmsDialog.showDialogInCenter();

            // The exit value is read after the dialog has been shown. Only 1337 leads to deletion,
            // and any other value leaves every bank row untouched.
            int i = remitSmsDialog.getExitValue();

            if (i == 1337) {
                System.out.println("ok exit er 1337");
                for (Map.Entry<Long, OnlinePaymentRow> entry : bankRows.entrySet()) {
                    Long key = entry.getKey();
                    final OnlinePaymentRow v = entry.getValue();
                    // Unlike the other branch, no InvoiceClient call is made here. Only the local
                    // payment record is deleted before the row is removed from the table.
                    EntityService.del(v.getWebRecord().getThisPaymentRecord());
                    System.out.println("slett");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Each row removal is posted separately, and the posted removals run
                            // in the order this loop posts them.
                            getTable().getRowManager().removeRow(v);
                        }
                    });
                }
            }
        }
    }


}
