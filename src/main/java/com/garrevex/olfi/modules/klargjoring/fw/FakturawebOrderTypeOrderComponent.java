/*
 * Builds the Swing view for one order type: an invoice search runs through an InvoiceClient, and
 * its results fill a table in the top half of a split pane. Below it, a tab pane shows the lines,
 * report and attachments of the focused row. Selection events are routed through an
 * AbstractMultipleEventStorer, whose save puts a loading panel into the shared detailsRoot panel.
 * That loading panel fetches the invoice details, refills three fixed wrapper panels and returns
 * the same tab pane. Both save and the loading panel's build lock detailsRoot. A SOAP failure
 * while loading details, or any exception while building the whole panel, produces an error panel
 * whose retry restarts the matching progress panel.
 */
package com.garrevex.olfi.modules.klargjoring.fw;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.InvoiceDTO;
import com.garrevex.web.client.invoice.InvoiceLineItemDTO;
import com.garrevex.web.client.invoice.InvoiceSearchResultDTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.soap.SOAPException;

/**
 * Panel for one order type: search results on top, and below them the lines, report and
 * attachments of the focused row.
 */
public class FakturawebOrderTypeOrderComponent extends ProgressPanel {
    
    /**
     * This field is the only per-instance state. It supplies the search criteria and the head
     * table recipe, and its name keys the persisted settings of the line table.
     */
    private final FakturawebOrderType type;
    
    /**
     * Only stores the type; no connection or search happens until initializeContent builds the
     * content.
     */
    public FakturawebOrderTypeOrderComponent(final FakturawebOrderType type) {
        this.type = type;
    }
    
    /**
     * Returns either the finished split pane or, if building it throws, an ErrorPanel; the search
     * call is made synchronously inside this method.
     */
    @Override
    public Component initializeContent() {
        
        // The try only covers building the panel. Detail loads triggered later by selection run in
        // their own panels and are not caught here. The client created below is captured by the
        // listener and reused for every detail fetch.
        try {
            // Search runs once when the content is built; a retry rebuilds it to fetch fresh
            // results.
            final InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
            
            // The result list goes straight into the head table as its data; any exception from
            // the search falls through to the outer catch.
            final List<InvoiceSearchResultDTO> searchInvoice = client.searchInvoice(type.getSearchCriteria());
            
            // A fresh recipe is created from the type's provider on every build, so a retry gets a
            // new table with the same columns.
            final GarrevexTable<InvoiceSearchResultDTO> headTable = GarrevexTableFactory.createTable(type.getTableRecipeProvider()
                    .createRecipe(), searchInvoice, new InvoiceSearchResultDTO());
            
            final SplitPane splitPane = new SplitPane(SwingConstants.HORIZONTAL);
            // Splits the space 50/50 between the result table and the details.
            splitPane.setInitalDividerLocationPercentages(new int[] {50});
            
            // Add order fixes position: the table becomes the top half and the details panel the
            // bottom half.
            splitPane.add(headTable.getView());
            
            // detailsRoot always holds one child at a time: the tab pane, a loading panel or an
            // error panel, swapped by save.
            final JPanel detailsRoot = new JPanel(new BorderLayout());
            
            final StaticTabbedPane detailsTabs = new StaticTabbedPane("fwOrderDetails");
            
            // Wrappers are fixed tab contents; selection changes swap only what is inside them, so
            // the tabs keep their state.
            final JPanel lineWrapper = new JPanel(new BorderLayout());
            final JPanel reportWrapper = new JPanel(new BorderLayout());
            
            final JPanel attachmentWrapper = new JPanel(new BorderLayout());
            
            // Each constructor returns the same wrapper instance, so the tabs show whatever the
            // wrappers hold at that moment.
            detailsTabs.initStaticTabbedPane(new TabComponentConstructor[] {
                    new DefaultTabComponentConstructor("Linjer") {
                        @Override
                        public Component getComponent(final StaticTabbedPane staticTabbedPane) {
                            return lineWrapper;
                        }
                    }, new DefaultTabComponentConstructor("Rapport") {
                        @Override
                        public Component getComponent(final StaticTabbedPane staticTabbedPane) {
                            return reportWrapper;
                        }
                    }, new DefaultTabComponentConstructor("Vedlegg") {
                        @Override
                        public Component getComponent(final StaticTabbedPane staticTabbedPane) {
                            return attachmentWrapper;
                        }
                    }
                    
            });
            
            detailsRoot.add(detailsTabs);
            
            splitPane.add(detailsRoot);
            
            // The listener is attached to the main table's selection model, and its closure shares
            // client, headTable, detailsRoot and the wrappers with the code above.
            headTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                
                // Selection events are batched, so quick moves through the table load only the row
                // that ends up focused instead of one request per event.
                private final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer(200l, 100l) {
                    
                    // Runs once per batch. It reads the table's focused row instead of the event
                    // indices, so it acts on the row that is current when the batch ends.
                    @Override
                    public void save() {
                        final InvoiceSearchResultDTO focusedRow = headTable.getRowManager().getFocusedRow();
                        
                        // With nothing focused, the previously shown details stay.
                        if (focusedRow != null) {
                            // Locks the shared details panel so a save and a loading panel do not
                            // rebuild it at the same time.
                            synchronized (detailsRoot) {
                                // This drops the tab pane, or an earlier loading or error panel;
                                // the tab pane returns only when the new loading panel finishes.
                                detailsRoot.removeAll();
                                
                                // A new loading panel replaces the old content and fetches the
                                // details, the tabs appearing again when it returns.
                                detailsRoot.add(new ProgressPanel() {
                                    @Override
                                    public Component initializeContent() {
                                        // Holding the same lock as save means a save for the next
                                        // row waits until this load has finished writing the
                                        // wrappers.
                                        synchronized (detailsRoot) {
                                            try {
                                                // The detail fetch uses the focused row's invoice
                                                // id. Only a SOAPException is turned into the inner
                                                // error panel; other exceptions are not caught here.
                                                final InvoiceDTO invoiceDetails = client.getInvoiceDetails(focusedRow.getInvoiceId());
                                                
                                                final List<InvoiceLineItemDTO> invoiceLineItemDTOs = invoiceDetails.getInvoiceLineItemDTOs();
                                                // The settings key joins a fixed prefix with the
                                                // type's name, so each order type keeps its own line
                                                // table settings; a type named SENT gives
                                                // fwOrdersLineSENT.
                                                final GarrevexTablePersistableRecipe lineRecipe = new GarrevexTablePersistableRecipe(
                                                                                                                                 "fwOrdersLine" + FakturawebOrderTypeOrderComponent.this.type.name());
                                                
                                                // These seven columns are shown in exactly this
                                                // order.
                                                lineRecipe.getVisibleColumnsInOrder()
                                                        .addAll(Arrays.asList("productNo",
                                                                "productName",
                                                                "unitId",
                                                                "quantity",
                                                                "unitPrice",
                                                                "totalExcTax",
                                                                "totalAmount"));
                                                // A new line table is built for every invoice.
                                                final GarrevexTable<InvoiceLineItemDTO> lineTable = GarrevexTableFactory.createTable(lineRecipe,
                                                        invoiceLineItemDTOs, new InvoiceLineItemDTO());
                                                
                                                // Clearing first leaves the wrapper with only the
                                                // current invoice's table instead of stacking tables
                                                // from earlier rows.
                                                lineWrapper.removeAll();
                                                
                                                lineWrapper.add(lineTable.getView());
                                                
                                                // The wrapper may already be on screen, so its
                                                // layout and painting must be refreshed after the
                                                // swap.
                                                lineWrapper.revalidate();
                                                lineWrapper.repaint();
                                                
                                                // The report file may be null, and that case is
                                                // handled below.
                                                final File file = invoiceDetails.getJrxmlFile();
                                                
                                                reportWrapper.removeAll();
                                                
                                                // Invoices without a report file show a label
                                                // instead of the viewer.
                                                if (file != null) {
                                                    // Wrapping the viewer in its own ProgressPanel means
                                                    // the document is rendered when that panel builds
                                                    // its content, not during this detail load.
                                                    reportWrapper.add(new ProgressPanel() {
                                                        @Override
                                                        public Component initializeContent() {
                                                            final ViewerController createViewer = ViewerFactory.createViewer("report");
                                                            createViewer.addDefaultViewerCustomizers();
                                                            
                                                            // The viewer gets both the file name and the raw
                                                            // content.
                                                            createViewer.viewDocument(file.getFileName(), file.getFileContent());
                                                            
                                                            return createViewer.getViewerComponent();
                                                        }
                                                    });
                                                } else {
                                                    reportWrapper.add(new JLabel("Ingen rapport"));
                                                }
                                                
                                                // The attachment list itself may be null, and
                                                // individual entries may be null as well.
                                                final List<File> attachments = invoiceDetails.getAttachments();
                                                attachmentWrapper.removeAll();
                                                
                                                if (attachments != null) {
                                                    final TabbedPane attachmentPane = new TabbedPane();
                                                    // Shows a tab even for one attachment so its file
                                                    // name is visible.
                                                    attachmentPane.setHideOneTab(false);
                                                    attachmentPane.enableOneNoteColors();
                                                    for (final File f : attachments) {
                                                        // Null entries in the list are skipped and leave no
                                                        // tab.
                                                        if (f != null) {
                                                            // Each tab is titled with the file name and has its
                                                            // own lazily built viewer, capturing the loop's
                                                            // final variable f.
                                                            attachmentPane.addTab(f.getFileName(), new ProgressPanel() {
                                                                @Override
                                                                public Component initializeContent() {
                                                                    final ViewerController createViewer = ViewerFactory.createViewer("report");
                                                                    createViewer.addDefaultViewerCustomizers();
                                                                    
                                                                    createViewer.viewDocument(f.getFileName(), f.getFileContent());
                                                                    
                                                                    return createViewer.getViewerComponent();
                                                                }
                                                            });
                                                        }
                                                    }
                                                    
                                                    // The pane is added only if at least one tab exists.
                                                    // For example, a list of two null files leaves zero
                                                    // tabs, so the pane is dropped and the label below
                                                    // is shown.
                                                    if (attachmentPane.getTabCount() > 0) {
                                                        attachmentWrapper.add(attachmentPane);
                                                    }
                                                }
                                                
                                                // Covers both a null list and a list of only null
                                                // files.
                                                if (attachmentWrapper.getComponentCount() == 0) {
                                                    attachmentWrapper.add(new JLabel("Ingen vedlegg"));
                                                }
                                                
                                                // Lays out the new report and attachment contents
                                                // before the tab pane is returned.
                                                reportWrapper.revalidate();
                                                attachmentWrapper.revalidate();
                                                
                                                // The same tab pane is returned each time; only its
                                                // wrapper contents have changed.
                                                return detailsTabs;
                                            } catch (final SOAPException ex) {
                                                // The error panel becomes the content of this
                                                // loading panel, so only the details area shows the
                                                // failure while the result table stays usable.
                                                return new ErrorPanel(ex, "Det oppstod en feil",
                                                        "Det oppstod en feil under kommunisering med fakturaweb!", new Action[] {
                                                                new AbstractAction("Prøv på nytt", GarrevexIcons.getIcon("images/16/refresh.png")) {
                                                                    @Override
                                                                    public void actionPerformed(final ActionEvent e) {
                                                                        // Resetting the started flag lets startProgress run
                                                                        // the detail load again.
                                                                        setProgressStarted(false);
                                                                        // The unqualified call resolves to the inner loading
                                                                        // panel, so only the focused invoice's details are
                                                                        // fetched again, not the search.
                                                                        startProgress();
                                                                        revalidate();
                                                                        repaint();
                                                                    }
                                                                }
                                                        });
                                            }
                                        }
                                    }
                                });
                                
                                // detailsRoot is refreshed right after its content changes to the
                                // loading panel, so the loading state shows before the details
                                // arrive.
                                detailsRoot.revalidate();
                                detailsRoot.repaint();
                            }
                        }
                    }
                };
                
                // The event's indices and its adjusting state are ignored; save reads the focused
                // row directly.
                @Override
                public void valueChanged(final ListSelectionEvent e) {
                    // Every selection event only restarts the batching; the save does the work.
                    storer.saveEventReceived();
                }
            });
            
            // The split pane is returned only when the search and the whole layout were built
            // without an exception.
            return splitPane;
        } catch (final Exception ex) {
            // The exception is logged at SEVERE with no message text, then shown to the user in
            // the panel below.
            Logger.getLogger(FakturawebOrderTypeOrderComponent.class.getName()).log(Level.SEVERE, null, ex);
            
            // This error panel replaces the whole component, both the table and the details.
            return new ErrorPanel(ex, "Det oppstod en feil", "Det oppstod en feil under kommunisering med fakturaweb!", new Action[] {
                    new AbstractAction("Prøv på nytt", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                            
                            // AbstractAction has no such method, so this call resolves to the
                            // outer panel and clears its started flag before the restart.
                            setProgressStarted(false);
                            // Reloads the whole panel, search included.
                            FakturawebOrderTypeOrderComponent.this.startProgress();
                            FakturawebOrderTypeOrderComponent.this.revalidate();
                            FakturawebOrderTypeOrderComponent.this.repaint();
                        }
                    }
            });
        }
    }
}
