/*
 * Builds a remittance view as a tab pane in which each tab shows payment requests in one stage and
 * carries a record count in its title. Each tab is registered with AutoRefreshTabbedHelper through
 * a TCC, which builds the tab content when the helper asks for it and tags the tab's panel with an
 * AbstractTabNameProvider. UpdateNameListener later fetches status counts through InvoiceClient
 * and rewrites the title of every tagged tab. Title updates are triggered by table inserts and
 * deletes, by tab switches and by rebuilds. A shared event bus lets tab content ask for a refresh,
 * files dropped on the pane or its tables are imported off the event thread and shown by
 * showReturDialog, and refresh() clears the proxy cache and rebuilds the whole view.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.client.InvoiceClient;
import com.garrevex.core.eventbus.EventBusController;
import com.garrevex.core.eventbus.EventBusListener;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.AutoRefreshTabbedHelper;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.remitretur.RemitReturComponent;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.web.client.invoice.CountDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FakturawebRemittanceTabbedComponent extends OverlayPanel {

    /**
     * Shared by the suggestion, approval, manual, file remittance, rejected and cancelled tabs, so
     * they all see one cache; refresh() invalidates it before rebuilding.
     */
    private final BankAccountAgreementProxy proxy = new BankAccountAgreementProxy();

    /**
     * One bus for the whole view; every tab except blocked posts stores it on its panel under
     * "eventBus", and build() registers the listener that turns "refreshTab" events into
     * refreshes.
     */
    private final EventBusController<String, String> eventBus = new EventBusController<String, String>(true);
    
    /**
     * Prints the background colour that the tab pane's OneNote colour provider gives for index 0;
     * it builds no UI.
     */
    public static void main(String[] args) {
        System.out.println(JideTabbedPane.ONENOTE_COLOR_PROVIDER.getBackgroundAt(0));
    }

    /**
     * The overlay wraps a BorderLayout panel so that build() can add the tab pane as the single
     * child of getContentPane().
     */
    public FakturawebRemittanceTabbedComponent() {
        super(new JPanel(new BorderLayout()));
        build();
    }

    /**
     * Sums the counts of every CountDTO whose id equals one of the wanted statuses, comparing by
     * int value. For example, info [{id 3, count 5}, {id 4, count 2}, {id 7, count 1}] with
     * statuses [3, 4] gives 5 + 2 = 7. A null info list gives 0, and a status listed twice is
     * added twice.
     */
    private static int getRecordCount(List<CountDTO> info, List<Integer> statusesToCount) {
        int count = 0;
        if (info != null) {
            for (CountDTO d : info) {
                for (Integer i : statusesToCount) {
                    if (i.intValue() == d.getId().intValue()) {
                        count += d.getCount();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Adapts a tab factory to the helper: the subclass supplies content through createComponent2,
     * and this class tags the panel with its name provider and hooks the content's table so that
     * row changes refresh the titles.
     */
    static abstract class TCC implements AutoRefreshTabbedHelper.TabComponentConstructor {

        private final AbstractTabNameProvider provider;

        private final UpdateNameListener listener;

        /**
         * Lets the first build skip the title refresh, because build() has just set the initial
         * titles; each later rebuild of the same tab asks for fresh titles.
         */
        private boolean firstCreation = true;

        TCC(AbstractTabNameProvider provider, UpdateNameListener listener) {
            this.provider = provider;
            this.listener = listener;
        }

        public AbstractTabNameProvider getProvider() {
            return provider;
        }

        /**
         * The tag is set here as well as in createComponent, so UpdateNameListener can name the
         * tab before its content has been created.
         */
        @Override
        public void init(TabbedPane pane, RefreshableProgressPanel parent) {
            parent.putClientProperty("nameProvider", provider);
        }

        @Override
        public Component createComponent(TabbedPane pane, RefreshableProgressPanel parent) {

            if (firstCreation) {
                firstCreation = false;
            } else {
                listener.updateTitles();
            }
            JComponent createComponent = createComponent2(pane, parent);
            // Tagged again after the subclass runs, because createComponent2 receives the same
            // panel and this keeps the provider in place whatever the subclass did with its client
            // properties.
            parent.putClientProperty("nameProvider", provider);

            // Only these three table wrappers expose a table; for any other content, such as an
            // ErrorPanel, no listener is added, and the title changes only through the other
            // triggers.
            GarrevexTable table = null;
            if (createComponent instanceof AbstractTelepayTable) {
                table = ((AbstractTelepayTable) createComponent).getTable();
            } else if (createComponent instanceof AbstractRemitTableComponent) {
                table = ((AbstractRemitTableComponent) createComponent).getTable();
            } else if (createComponent instanceof AbstractRemitSearchDTOTable) {
                table = ((AbstractRemitSearchDTOTable) createComponent).getTable();
            }

            if (table != null) {
                table.getRootModel().addTableModelListener(new TableModelListener() {
                    @Override
                    public void tableChanged(TableModelEvent e) {
                        // Only inserts and deletes change row counts, so UPDATE events are
                        // ignored. The refresh is queued with invokeLater so that it runs after
                        // the model change has finished.
                        if (TableModelEvent.INSERT == e.getType() || TableModelEvent.DELETE == e.getType()) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    listener.updateTitles();
                                }
                            });
                        }
                    }
                });

            }

            return createComponent;
        }

        public abstract JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent);

    }

    /**
     * Recomputes the titles of all tabs in one pane. Callers only signal through updateTitles, and
     * the event storer decides when save() actually runs.
     */
    static class UpdateNameListener {

        final TabbedPane pane;

        /**
         * save() makes one server call for all counts and then walks every tab, so one run updates
         * all titles together however many signals led to it.
         */
        AbstractMultipleEventStorer abstractMultipleEventStorer = new AbstractMultipleEventStorer(1000, 250) {
            @Override
            public void save() {
                System.err.println("n\u00e5 skal tittler oppdateres!");
                try {
                    InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                    List<CountDTO> paymentRequestCount = inv.getPaymentRequestCount();

                    // Only components that carry the "nameProvider" property set by TCC are
                    // renamed; other tabs keep their titles.
                    for (int i = 0; i < pane.getTabCount(); i++) {
                        // Caught per tab, so one failing provider, such as a SQL count that
                        // throws, leaves the remaining tabs to be renamed.
                        try {
                            Component component = pane.getComponentAt(i);
                            if (component instanceof JComponent) {
                                Object clientProperty = ((JComponent) component).getClientProperty("nameProvider");
                                if (clientProperty != null) {
                                    AbstractTabNameProvider t = (AbstractTabNameProvider) clientProperty;
                                    String tabName = t.getTabName(paymentRequestCount);
                                    pane.setTitleAt(i, tabName);
                                }
                            }
                        } catch (Exception e) {
                            System.err.println("feilet p\u00e5 titteloppdatering!");
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(FakturawebRemittanceTabbedComponent.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };

        /**
         * Private, so only this outer class creates one; build() makes a new one for each new
         * pane.
         */
        private UpdateNameListener(TabbedPane pane) {
            this.pane = pane;
        }

        /**
         * Does not rename anything itself. It forwards the signal to the storer, whose save() does
         * the work.
         */
        public void updateTitles() {
            abstractMultipleEventStorer.saveEventReceived();
        }
    }

    /**
     * Names a tab from the server's per-status counts. It holds the list of status ids whose
     * counts are added together for the title.
     */
    static class PortalTabNameProviderImplementation extends AbstractTabNameProvider {
        private final List<Integer> statusesToCount;

        /**
         * Wraps a single status id in a one-element list, so both constructors count the same way.
         */
        PortalTabNameProviderImplementation(String name, int statusToCount) {
            this(name, Arrays.asList(statusToCount));
        }

        PortalTabNameProviderImplementation(String name, List<Integer> statusesToCount) {
            super(name);
            this.statusesToCount = statusesToCount;
        }

        @Override
        int getCount(List<CountDTO> info) {
            return getRecordCount(info, statusesToCount);
        }
    }

    /**
     * Invalidates the shared proxy cache before build() so the new tabs load fresh account data.
     * revalidate and repaint are needed because build() swaps the content pane's child.
     */
    public void refresh() {
        proxy.invalidateCache();
        build();
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /**
     * removeAll comes first, so repeated calls from refresh() replace the tab pane instead of
     * stacking a second one.
     */
    private void build() {
        getContentPane().removeAll();

        // begynner med denne:
        try {
            // Runs before any tab exists; if it throws, the error is logged and the view is still
            // built.
            PaidRemittanceComponent2.getNewPaidPosts();
        } catch (Exception ex) {
            Logger.getLogger(FakturawebRemittanceTabbedComponent.class.getName()).log(Level.SEVERE, null, ex);
        }

        final TabbedPane tabbedPane = new TabbedPane("FakturawebRemittanceView");

        // Shared by the pane and every table that gets a FileDrop, so files dropped anywhere in
        // the view go through the same import path.
        FileDrop.Listener dropListener = new FileDrop.Listener() {

            public void filesDropped(final File[] files, Object source) {
                // The import starts on a new thread so the drop callback returns at once; only the
                // dialog display and its result handling are sent back to the event thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ZProgressDialog dialog = MessageBox.createProgressBar("Leser filer");
                        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

                        // The parse runs as a task of the progress dialog and hands its
                        // file-to-result map back through setResult.
                        final ProgressRunnable<Map<File, RemitReturnClass>> progressRunnable = new ProgressRunnable<Map<File, RemitReturnClass>>(dialog) {
                            @Override
                            public void run() {
                                setProgressText("Importerer " + files.length + " filer");
                                Map<File, RemitReturnClass> importTelepayFiles = RemitUtil.importTelepayFiles(files);
                                setResult(importTelepayFiles);
                            }
                        };
                        dialog.addTask(progressRunnable);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                dialog.showDialog();
                                // The result is read only after showDialog returns, inside the
                                // same event-thread runnable that shows the dialog.
                                Map<File, RemitReturnClass> importTelepayFiles = progressRunnable.getResult();
                                // An empty map means no file yielded data; the user is told so and
                                // the tabs are not refreshed.
                                if (importTelepayFiles.isEmpty()) {
                                    MessageBox.createMessageBox(tabbedPane, "Ingen data", "Det var ingen data \u00e5 importere").showDialog();
                                    return;
                                }

                                showReturDialog(tabbedPane, importTelepayFiles);

                                // Runs after the return dialog closes, since that dialog is modal,
                                // so the tabs reload with the imported data.
                                AutoRefreshTabbedHelper.refreshAllTabs(tabbedPane);
                            }
                        });
                    }
                }).start();
            }
        };
        getContentPane().add(tabbedPane);

        // Makes the whole tab pane a drop target; each table gets its own FileDrop below, because
        // a drop on the table would not reach the pane.
        new FileDrop(tabbedPane, dropListener);

        final AutoRefreshTabbedHelper autoRefreshTabbedHelper = new AutoRefreshTabbedHelper(tabbedPane);
        autoRefreshTabbedHelper.addF5RefreshShortcut();

        final UpdateNameListener listener = new UpdateNameListener(tabbedPane);

        // Fetched once to build the initial titles. If the call fails the list stays null,
        // getRecordCount returns 0, and the server-counted tabs start as, for example,
        // "Godkjenning (0)" until UpdateNameListener runs.
        List<CountDTO> paymentRequestCount = null;
        try {
            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
            paymentRequestCount = inv.getPaymentRequestCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The suggestions panel is created here rather than inside its TCC, so suggNameProv and
        // the event bus listener can refer to it directly.
        final RefreshableProgressPanel r = new RefreshableProgressPanel() {

            SuggestedPostsComponent suggestedPosts;

            @Override
            public Component initializeContent() {
                suggestedPosts = new SuggestedPostsComponent(this, FakturawebRemittanceTabbedComponent.this, proxy);
                // The suggestions table is hooked here because TCC only finds tables inside the
                // three wrapper types, and the returned panel is not one of them.
                suggestedPosts.getTable().getRootModel().addTableModelListener(new TableModelListener() {
                    @Override
                    public void tableChanged(TableModelEvent e) {
                        if (TableModelEvent.INSERT == e.getType() || TableModelEvent.DELETE == e.getType()) {

                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    listener.updateTitles();
                                }
                            });
                        }                        
                    }
                });

                // Stored on the panel so suggNameProv can read the live row count. Until this runs
                // the property is absent and the count is -1.
                putClientProperty("SuggestedPostsComponent", suggestedPosts);
                new FileDrop(suggestedPosts.getTable().getMainTable(), dropListener);
                // Asks for new titles once content exists, so the suggestions count replaces the
                // bare "Forslag" title.
                listener.updateTitles();
                return suggestedPosts;
            }
        };

        // Counts rows in the local suggestions table and ignores the server counts; -1 before the
        // content is built makes getTabName show just the name.
        AbstractTabNameProvider suggNameProv = new AbstractTabNameProvider("Forslag") {
            @Override
            public int getCount(List<CountDTO> info) {
                Object clientProperty = r.getClientProperty("SuggestedPostsComponent");
                if (clientProperty != null) {
                    SuggestedPostsComponent s = (SuggestedPostsComponent) clientProperty;
                    return s.getTable().getRowManager().getAllRows().size();
                }
                return -1;
            }
        };
        autoRefreshTabbedHelper.addTab(suggNameProv.getTabName(paymentRequestCount), new TCC(suggNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {

                // The same panel object is returned on every call, so a rebuild of this tab reuses
                // r instead of making a new one.
                parent.putClientProperty("eventBus", eventBus);
                
                return r;
            }
        });

        // Each tab below follows the same pattern: the title counts one server status id, content
        // errors become an ErrorPanel whose retry button refreshes the panel, and the content's
        // table becomes a drop target.
        AbstractTabNameProvider approvalNameProv = new PortalTabNameProviderImplementation("Godkjenning", RemittanceWaitingForApprovalComponent.FW_STATUS_ID);
        autoRefreshTabbedHelper.addTab(approvalNameProv.getTabName(paymentRequestCount), new TCC(approvalNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    RemittanceWaitingForApprovalComponent remittanceWaitingForApprovalComponent = new RemittanceWaitingForApprovalComponent(parent, FakturawebRemittanceTabbedComponent.this, proxy);
                    new FileDrop(remittanceWaitingForApprovalComponent.getTable().getMainTable(), dropListener);
                    return remittanceWaitingForApprovalComponent;
                } catch (Exception ex) {
                    // The tab stays open on failure; "Prøv igjen" calls parent.refresh(), which
                    // lets the helper ask this TCC for content again.
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        // The tab name comes from the payment mode's display name instead of a fixed string.
        AbstractTabNameProvider manualRemitNameProv = new PortalTabNameProviderImplementation(TelepayService.getNameOfPaymentMode(PaymentModeEnum.MANUAL), ManualRemittanceComponent.FW_STATUS_ID);
        autoRefreshTabbedHelper.addTab(manualRemitNameProv.getTabName(paymentRequestCount), new TCC(manualRemitNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    ManualRemittanceComponent manualRemittanceComponent = new ManualRemittanceComponent(parent, FakturawebRemittanceTabbedComponent.this, proxy);
                    new FileDrop(manualRemittanceComponent.getTable().getMainTable(), dropListener);
                    return manualRemittanceComponent;
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        // This tab exists only when the option is on, so the index of every later tab depends on
        // that setting.
        if (BankSendPaymentOptionsPage.useFileRemittance()) {

            AbstractTabNameProvider fileRemitNameProv = new PortalTabNameProviderImplementation(TelepayService.getNameOfPaymentMode(PaymentModeEnum.ACCOUNTING_OFFICE), FileRemittanceGenerateFileComponent.FW_STATUS_ID);
            autoRefreshTabbedHelper.addTab(fileRemitNameProv.getTabName(paymentRequestCount), new TCC(fileRemitNameProv, listener) {
                @Override
                public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                    parent.putClientProperty("eventBus", eventBus);

                    try {
                        FileRemittanceGenerateFileComponent fileRemittanceGenerateFileComponent = new FileRemittanceGenerateFileComponent(parent, FakturawebRemittanceTabbedComponent.this, proxy);
                        new FileDrop(fileRemittanceGenerateFileComponent.getTable().getMainTable(), dropListener);
                        return fileRemittanceGenerateFileComponent;
                    } catch (Exception ex) {
                        return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                                new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                parent.refresh();
                            }
                        }});
                    }
                }
            });

        }

        AbstractTabNameProvider inProcess = new PortalTabNameProviderImplementation("I prosess", RemittanceProcessingComponent.FW_STATUS_ID);
        autoRefreshTabbedHelper.addTab(inProcess.getTabName(paymentRequestCount), new TCC(inProcess, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    // This component and the sent-to-bank one are built without the shared proxy.
                    RemittanceProcessingComponent comp = new RemittanceProcessingComponent(parent, FakturawebRemittanceTabbedComponent.this);
                    new FileDrop(comp.getTable().getMainTable(), dropListener);
                    return comp;
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        AbstractTabNameProvider sentBank = new PortalTabNameProviderImplementation("Overf\u00f8rt", RemittanceSentToBankComponent.FW_STATUS_ID);

        autoRefreshTabbedHelper.addTab(sentBank.getTabName(paymentRequestCount), new TCC(sentBank, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    RemittanceSentToBankComponent remittanceSentToBankComponent = new RemittanceSentToBankComponent(parent, FakturawebRemittanceTabbedComponent.this);
                    new FileDrop(remittanceSentToBankComponent.getTable().getMainTable(), dropListener);
                    return remittanceSentToBankComponent;
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        AbstractTabNameProvider rejectedNameProv = new PortalTabNameProviderImplementation("Avvist", RejectedRemittanceComponent.FW_STATUS_ID);
        autoRefreshTabbedHelper.addTab(rejectedNameProv.getTabName(paymentRequestCount), new TCC(rejectedNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    // No FileDrop is added here, so drops on this table are not handled unless
                    // they reach the pane's own drop target.
                    return new RejectedRemittanceComponent(parent, FakturawebRemittanceTabbedComponent.this, proxy);
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        AbstractTabNameProvider cancelled = new PortalTabNameProviderImplementation("Kanselerte", CanceledRemittanceComponent.FW_STATUS_ID);
        autoRefreshTabbedHelper.addTab(cancelled.getTabName(paymentRequestCount), new TCC(cancelled, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    return new CanceledRemittanceComponent(parent, FakturawebRemittanceTabbedComponent.this, proxy);
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        // Counted with a local SQL query on the telepay table instead of the server list, using
        // the same status filter as PaidRemittanceComponent2. The query runs each time the title
        // is computed.
        AbstractTabNameProvider bookkeepingNameProv = new AbstractTabNameProvider("Til bokf\u00f8ring") {
            @Override
            int getCount(List<CountDTO> info) {
                return SqlUtil.getIntFromFirstColumn(
                        "select count(*) from telepay where status = ?", PaidRemittanceComponent2.telepayStatusFilter);
            }
        };

        autoRefreshTabbedHelper.addTab(bookkeepingNameProv.getTabName(paymentRequestCount), new TCC(bookkeepingNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);

                try {
                    return new PaidRemittanceComponent2(parent, FakturawebRemittanceTabbedComponent.this);
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        // Always returns -1, so the history tab title never shows a count.
        AbstractTabNameProvider historyNameProv = new AbstractTabNameProvider("Historikk") {
            @Override
            int getCount(List<CountDTO> info) {
                return -1;
            }
        };
        autoRefreshTabbedHelper.addTab(historyNameProv.getTabName(paymentRequestCount), new TCC(historyNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                parent.putClientProperty("eventBus", eventBus);
                try {
                    return new RemittanceHistoryComponent(parent, FakturawebRemittanceTabbedComponent.this);
                } catch (Exception ex) {
                    return new ErrorPanel(ex, "Feil", "Det oppstod en kommunikasjonsfeil med fakturaweb",
                            new Action[]{new AbstractAction("Pr\u00f8v igjen", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.refresh();
                        }
                    }});
                }
            }
        });

        // Counts ledger posts whose remittance block flag is non-zero, using a local query.
        AbstractTabNameProvider blockedPostNameProv = new AbstractTabNameProvider("Sperrede poster") {
            @Override
            int getCount(List<CountDTO> info) {
                return SqlUtil.getIntFromFirstColumn("select count(*) as c from reskontroposter where SPERREREMITER!= 0");
            }
        };
        // This tab gets no event bus property and no ErrorPanel fallback, so a failure while
        // building its component is not caught here.
        autoRefreshTabbedHelper.addTab(blockedPostNameProv.getTabName(paymentRequestCount), new TCC(blockedPostNameProv, listener) {
            @Override
            public JComponent createComponent2(TabbedPane pane, RefreshableProgressPanel parent) {
                return new RemittanceBlockedPostsComponent(parent, FakturawebRemittanceTabbedComponent.this);
            }
        });

        // tab titles are updated whenever the selected tab changes
        autoRefreshTabbedHelper.getPane().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                listener.updateTitles();
            }
        });
        
        // Handles only "refreshTab". Data "0" refreshes the suggestions panel directly, and any
        // other number refreshes whichever tab is selected; that number is only printed.
        // Non-numeric data makes parseInt throw, which is caught and printed. Every event returns
        // true.
        EventBusListener<String, String> eventBusListener = new EventBusListener<String, String>() {
            @Override
            public boolean event(String id, String data, String sender, Map chainData) {
                System.out.println("event mottatt: " + id);
                if ("refreshTab".equals(id)) {
                    try {
                        int parseInt = Integer.parseInt(data);
                        if (parseInt == 0) {
                            System.out.println("refresh sugg");
                            r.refresh();
                        } else {
                            System.out.println("id = " + parseInt);
                            // Uses the pane's "refreshSelectedTab" action with a null event, so
                            // the selected tab is refreshed even when the event named another one.
                            tabbedPane.getActionMap().get("refreshSelectedTab").actionPerformed(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        };
        eventBus.add(eventBusListener);
        // Holds a reference to the listener from the pane, so the listener lives at least as long
        // as the pane does.
        tabbedPane.putClientProperty("weakBusListener", eventBusListener);
    }

    /**
     * Shows one tab per imported file in a modal dialog. Settlement-return files can be posted to
     * the ledger, and other files can only be dismissed; the dialog closes itself once every tab
     * has been removed.
     */
    public static void showReturDialog(Component parent, Map<File, RemitReturnClass> importTelepayFiles) {
        final StandardDialog standardDialog = new StandardDialog(parent, "Remiterringsretur", null, GarrevexIcons.getIcon("images/32/import.png"), true);
        final TabbedPane tabbedPane = new TabbedPane("remotSources");
        for (Map.Entry<File, RemitReturnClass> entrySet : importTelepayFiles.entrySet()) {
            final File key = entrySet.getKey();
            final RemitReturnClass value = entrySet.getValue();
            final RemitReturComponent remitReturComponent = new RemitReturComponent(value, key.getAbsolutePath());
            tabbedPane.addTab(key.getName(), remitReturComponent);
            int index = tabbedPane.getTabCount() - 1;

            // Only this file type gets a posting button and a cancel button; every other type gets
            // a single OK button that just closes its tab.
            if (value.getFileType() == RemitUtil.TelepayFileType.AVREGNINGSRETUR) {

                remitReturComponent.getButtonPanel().addAffirmativeButton(new AbstractOkAction("Bokf\u00f8r") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

                        // The posting runs as a dialog task. A failure is added to the dialog's
                        // error messages and logged, and no result is set, so the checks below
                        // treat it as not posted.
                        final ProgressRunnable progressRunnable = new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                try {
                                    setResult(RemitUtil.updateFileRemitToLedger(value));
                                } catch (Exception ex) {
                                    addErrorMessage(ex.getMessage(), ex);
                                    Logger.getLogger(FakturawebRemittanceTabbedComponent.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        };
                        dialog.addTask(progressRunnable);
                        dialog.showDialog();
                        Object result = progressRunnable.getResult();
                        // A non-null result is the voucher number shown to the user. The active
                        // tab is removed because the button sits in the visible tab, and the
                        // source file is then deleted so it cannot be imported again.
                        if (result != null) {
                            MessageBox.createMessageBox("Bokf\u00f8rt", "F\u00f8ringen fikk bilagsnr " + progressRunnable.getResult()).showDialog();
                            tabbedPane.removeActiveTab();
                            key.delete();
                        }
                    }
                });
                remitReturComponent.getButtonPanel().addCancelButton(new AbstractCancelAction() {

                    public void actionPerformed(ActionEvent e) {
                        tabbedPane.removeActiveTab();
                    }
                });
            } else {
                remitReturComponent.getButtonPanel().addAffirmativeButton(new AbstractOkAction() {

                    public void actionPerformed(ActionEvent e) {
                        tabbedPane.removeActiveTab();
                    }
                });
            }
        }

        // Each button removes its tab, and when the last tab goes, componentRemoved disposes the
        // dialog, so the user never sees an empty dialog.
        tabbedPane.addContainerListener(new ContainerListener() {

            @Override
            public void componentAdded(ContainerEvent e) {
            }

            @Override
            public void componentRemoved(ContainerEvent e) {
                if (tabbedPane.getTabCount() == 0) {
                    standardDialog.dispose();
                }
            }
        });
        standardDialog.setView(tabbedPane);
        // The size is set before the dialog is shown, so the dialog is laid out at 1000 by 700.
        tabbedPane.setPreferredSize(new Dimension(1000, 700));
        standardDialog.showDialogInCenter();
    }

    /**
     * Turns a base tab name and a count into a title; subclasses decide where the count comes
     * from.
     */
    static abstract class AbstractTabNameProvider {
        private String name;

        AbstractTabNameProvider(String name) {
            this.name = name;
        }

        abstract int getCount(List<CountDTO> info);

        /**
         * A negative count means no count is available and gives just the name. Zero and above are
         * appended, so "Avvist" with 3 gives "Avvist (3)" and with 0 gives "Avvist (0)".
         */
        protected String getTabName(List<CountDTO> info) {
            int count = getCount(info);
            if (count < 0) {
                return name;
            }
            return name + " (" + count + ")";
        }

    }

}
