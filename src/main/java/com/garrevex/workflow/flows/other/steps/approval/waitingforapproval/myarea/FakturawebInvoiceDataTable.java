/*
 * Loads the inbound invoices waiting for the current user's attestation from the remote invoice
 * service and shows them in a table inside a progress panel that builds its content on demand. The
 * panel's initializeContent looks up the user's external key, fetches the invoices through an
 * InvoiceClient and passes both to createApprovalTable. A missing key or a failed call produces an
 * error component or label in place of the table. Opening a row sends the system browser to that
 * invoice's attestation URL and drops the row locally. Both refresh paths restart the same panel.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.myarea;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.InboundInvoiceSearchResultDTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class FakturawebInvoiceDataTable extends JPanel implements Refreshable {
    /**
     * The only place data is loaded; refresh() and the popup's refresh entry both call
     * setProgressStarted(false) on this panel instead of touching the table themselves.
     */
    final ProgressPanel progressPanel = new ProgressPanel() {
        @Override
        public Component initializeContent() {
            try {
                // A null key means the logged-in user has no synchronised counterpart, which leads
                // to the error component in the else branch instead of a service call.
                Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(Workbench.getUser());
                if (externalKey != null) {
                    // The client is created anew on each load, and this same instance is captured
                    // by the table's open action to build attestation URLs later.
                    final InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                    List<InboundInvoiceSearchResultDTO> userAttestationInboundInvoices = inv.getUserAttestationInboundInvoices(externalKey);
                    return createApprovalTable(inv, userAttestationInboundInvoices, externalKey);
                } else {
                    return createErrorComponent("Ikke synket", new Exception("Brukeren " + Workbench.getUser().getSelgerid() + " er ikke synkronisert"));
                }

            } catch (Exception ex) {
                // Only this exact message text gets the short access label; any other failure,
                // including differently worded faults, falls through to the detailed error
                // component built with the extra true argument.
                if ("Client received SOAP Fault from server: Access Denied! You are not authorized to perform this operation. Please see the server log to find more detail regarding exact cause of the failure.".equals(ex.getMessage())) {
                    return new JLabel("Din brukr har ikke tilgang til online attestasjon!");
                } else {
                    return createErrorComponent("Det oppstod en feil i kommunikasjonen mot fakturaweb", ex, true);
                }
            }
        }
    };

    public FakturawebInvoiceDataTable() {
        super(new BorderLayout());
        add(progressPanel);
    }

    private Component createApprovalTable(final InvoiceClient inv, List<InboundInvoiceSearchResultDTO> userAttestationInboundInvoices, final Long externalKey) {
        // The recipe key identifies the persisted table settings, and the visible columns are DTO
        // property names shown in the listed order.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("fwApproval");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("referenceNo", "supplierName", "invoiceDate", "invoiceDueDate", "invoiceAmount"));
        // Every decimal property of the DTO is marked summable, so amount columns such as
        // invoiceAmount can show totals.
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, InboundInvoiceSearchResultDTO.class);

        final GarrevexTable<InboundInvoiceSearchResultDTO> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, userAttestationInboundInvoices, new InboundInvoiceSearchResultDTO());
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractOkAction("Attester dokument på web") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final InboundInvoiceSearchResultDTO focusedRow = createTable.getRowManager().getFocusedRow();
                // With no focused row the action does nothing, and no browser or message appears.
                if (focusedRow != null) {
                    try {
                        // The removal is queued on the event thread before the browser is
                        // launched, so the row disappears even if the later browse call throws.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                createTable.getRowManager().removeRow(focusedRow);
                            }
                        });
                        // The client builds the URL from the invoice id and the user's external
                        // key, and it is converted to a URI because Desktop.browse takes one.
                        Desktop.getDesktop().browse(new URL(inv.getInboundInvoiceAttestationURL(focusedRow.getInboundInvoiceId(), externalKey)).toURI());
                    } catch (Exception ex) {
                        // Any failure, whether a malformed URL, a missing desktop support or the
                        // service call, is shown in an error box anchored to the table view.
                        MessageBox.createErrorMessageBox(createTable.getView(), "Attester dokument på web", "Det oppstod en feil under åpning av dokument: " + ex.getMessage(), ex).showDialog();
                    }
                }
            }
        });
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InboundInvoiceSearchResultDTO>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InboundInvoiceSearchResultDTO> selectionData) {

                // The context-menu refresh entry does the same thing as refresh(), restarting the
                // progress panel.
                menu.add(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        progressPanel.setProgressStarted(false);
                    }
                });
            }
        });
        return createTable.getView();
    }

    @Override
    public void refresh() {
        progressPanel.setProgressStarted(false);
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

}
