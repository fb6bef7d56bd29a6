/*
 * Shows payment requests fetched from the web service for one or more type ids as a table of
 * tickable rows inside a panel with side menus, and lets the user cancel payments or open a
 * supplier. Construction fetches rows through getRows and TelepayService and restores ticks from
 * the parent panel's "selectedList" client property. It then builds the table from
 * initalizeTableRecipe and adds toolbar, preview and attachment menus in formatTable. A table
 * model listener recomputes the ticked sum and writes the ticked ids back to the parent after each
 * update event, so ticks carry over when this component is built again. Refresh is delegated to
 * the parent panel.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.client.InvoiceClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.eventbus.EventBusController;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.PaymentRequestSearchResultDTOWrapper;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.xml.soap.SOAPException;

public class AbstractRemitSearchDTOTable extends VerticalMenusWrapper {

    /**
     * Type ids whose payment requests are listed; the list's string form also becomes part of the
     * settings key in initalizeTableRecipe.
     */
    private List<Integer> id = new ArrayList<Integer>();

    /**
     * Header checkbox that ticks or unticks every visible row through selectAll.
     */
    private final JCheckBox toolbarCheckBox = new JCheckBox();
    private final RefreshableProgressPanel parent;

    private JPanel root;
    private GarrevexTable<OnlinePaymentRow> table;
    /**
     * Total of the payment amounts of ticked rows, bound to the read-only field in the right menu
     * and kept current by updateSum.
     */
    private final ValueHolder sum = new ValueHolder(BigDecimal.ZERO);
    private Overlayable overlayable;
    private BankAccountAgreementProxy proxy;

    /**
     * Wraps the single id in a list, builds the table, then adds the side menus and listener in
     * init before computing the initial sum, so the first total already counts ticks restored from
     * the parent. init must follow initTable because it attaches a listener to the table's model.
     */
    public AbstractRemitSearchDTOTable(RefreshableProgressPanel parent, Overlayable overlayable, int id, BankAccountAgreementProxy proxy) throws Exception {
        super(new JPanel(new BorderLayout()));
        List<Integer> l = new ArrayList<Integer>();
        this.proxy = proxy;
        l.add(id);
        this.overlayable = overlayable;
        this.id = l;
        this.parent = parent;
        initTable();
        init();

        updateSum();
    }

    /**
     * Builds only the table for several ids: this constructor sets up no proxy, side menus, model
     * listener or initial sum, so ticking here does not update a sum or the parent's stored
     * selection.
     */
    public AbstractRemitSearchDTOTable(RefreshableProgressPanel parent, Overlayable overlayable, List<Integer> ids) throws Exception {
        super(new JPanel(new BorderLayout()));
        this.id = ids;
        this.parent = parent;
        this.overlayable = overlayable;
        initTable();
    }

    public BankAccountAgreementProxy getBankAccountAgreementProxy() {return proxy;}

    /**
     * Reads the content panel and wires the header checkbox. It then fetches data through
     * initalizeData on the calling thread and wraps each result in a row, ticked when its id is in
     * the parent's stored set. Last, it replaces the panel content with the new table view.
     */
    private void initTable() throws Exception {
        root = (JPanel) this.getContentWrapped();
        toolbarCheckBox.setOpaque(false);
        toolbarCheckBox.setSelected(false);
        toolbarCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectAll(toolbarCheckBox.isSelected());
            }
        });
        GarrevexTablePersistableRecipe initalizeTableRecipe = initalizeTableRecipe();

        List<PaymentRequestSearchResultDTOWrapper> data = initalizeData();
        List<OnlinePaymentRow> rows = new ArrayList<OnlinePaymentRow>(data.size());

        Set<String> selected;
        // Anything other than a Set, including an absent property, falls back to an empty set, so
        // every row starts unticked.
        Object clientProperty = parent.getClientProperty("selectedList");
        if (clientProperty instanceof Set) {
            selected = (Set) clientProperty;
        } else {
            selected = Collections.emptySet();
        }
        for (PaymentRequestSearchResultDTOWrapper d : data) {
            OnlinePaymentRow onlinePaymentRow = new OnlinePaymentRow(d);
            onlinePaymentRow.setSelected(selected.contains(onlinePaymentRow.getId()));
            rows.add(onlinePaymentRow);
        }
        table = GarrevexTableFactory.createTable(initalizeTableRecipe, rows, new OnlinePaymentRow());
        formatTable(table);
        // Removing the old content and revalidating lets the panel show the freshly created table
        // view.
        root.removeAll();
        root.add(table.getView());
        root.invalidate();
        root.revalidate();
        root.repaint();
    }

    /**
     * Installs the table's delete action, which cancels the rows the row manager reports as
     * selected after a confirmation question. It also adds a popup entry that opens the focused
     * row's supplier in an overlay.
     */
    public void addDelete() {
        table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction("Avbryt betaling") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<OnlinePaymentRow> selectedRows = table.getRowManager().getSelectedRows();
                if (!selectedRows.isEmpty()) {
                    if (QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Avbryt betaling", "Avbrutte betalinger blir tilgjengelige for nytt forslag.\n\nØnsker du å avbryte betalingen av (" + selectedRows.size() + ") betalinger?")) {
                        try {
                            // One connection serves all rows. A failure creating it, or any
                            // non-SOAP exception inside the loop, lands in the outer catch and
                            // stops processing of the remaining rows.
                            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                            for (final OnlinePaymentRow r : selectedRows) {
                                try {
                                    // For each row, the payment request id goes to
                                    // movePaymentRequests and then to deletePaymentRequest, and
                                    // any local payment record is deleted. A SOAPException shows
                                    // an error for that row, and the loop continues with the next.
                                    List<Long> l = new ArrayList<Long>();
                                    l.add(r.getWebRecord().getWebRecord().getPaymentRequestId());
                                    inv.movePaymentRequests(1L, l);
                                    inv.deletePaymentRequest(r.getWebRecord().getWebRecord().getPaymentRequestId());
                                    if (r.getWebRecord().getThisPaymentRecord() != null) {
                                        EntityService.del(r.getWebRecord().getThisPaymentRecord());
                                    }
                                    // Removing the row and firing the bus event are posted to the
                                    // Swing event thread. The parent is expected to hold an event
                                    // bus under the "eventBus" client property.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            table.getRowManager().removeRow(r);
                                            EventBusController<String, String> clientProperty = (EventBusController<String, String>) parent.getClientProperty("eventBus");
                                            clientProperty.fireBusEvent("refreshTab", "0", "remittable");
                                        }
                                    });
                                } catch (SOAPException ex) {
                                    MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke avbryte betaling " + FWRemittanceHelper.toHumanReadable(r.getWebRecord()), ex).showDialog();
                                }
                            }
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke avbryte betaling kommunisere med Fjellvik Online", ex).showDialog();
                        }
                    }
                }
            }
        });

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
                // The supplier entry only appears when a row is focused.
                if (selectionData.getFocusedRow() != null) {
                    menu.add(new AbstractAction("Åpne leverandør", GarrevexIcons.getIcon("images/16/factory.png")) {
                        public void actionPerformed(ActionEvent e) {
                            formLeverandor form = new formLeverandor();
                            (((leverandorObject) form.data.getModel())).setLeverandorid(selectionData.getFocusedRow().getSupplierId());
                            form.activate();
                            overlayable.showOverlay(form, "Leverandør", GarrevexIcons.getIcon("images/16/factory.png"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Also sets the checkbox, so calls from code keep the header in step. Only rows visible in
     * view order change, so rows hidden by a filter keep their tick. Each row fires its own update
     * event, so the model listener recomputes the sum and stored selection once per row.
     */
    private void selectAll(boolean select) {
        toolbarCheckBox.setSelected(select);
        List<OnlinePaymentRow> allRows = getTable().getRowManager().getVisibleRowsInViewOrder();
        for (OnlinePaymentRow r : allRows) {
            r.setSelected(select);
            int indexOf = getTable().getRootModel().indexOf(r);
            getTable().getRootModel().fireTableRowsUpdated(indexOf, indexOf);
        }
    }

    /**
     * Scans all rows, including ones a filter hides, and returns the ticked ones in row manager
     * order; the list is empty when none are ticked.
     */
    public List<OnlinePaymentRow> getTickedRows() {
        List<OnlinePaymentRow> rows = new ArrayList<OnlinePaymentRow>();
        for (OnlinePaymentRow r : getTable().getRowManager().getAllRows()) {
            if (r.isSelected()) {
                rows.add(r);
            }
        }
        return rows;
    }

    /**
     * Adds the sum, private note and shared note panels to the right menu and registers the model
     * listener, so it needs the table to be built first.
     */
    protected void init() {
        CollapsibleMenu createCollapsibleMenu = getRightMenu().createCollapsibleMenu("remitSum", "Sum merkede", GarrevexIcons.getIcon("images/16/money_envelope.png"));
        JFormattedTextField createBigDecimalField = CustomComponentFactory.createBigDecimalField(sum);
        createBigDecimalField.setEditable(false);
        createCollapsibleMenu.add(createBigDecimalField);

        CollapsibleMenu privateNoteMenu = getRightMenu().createCollapsibleMenu("remitPrivateNotes", "Privat notat", GarrevexIcons.getIcon("images/16/note.png"));
        NoteGadgetComponent privateNote = new NoteGadgetComponent("remitNotePrivate", true);
        privateNote.setPreferredSize(new Dimension(150, 100));
        privateNoteMenu.addMenuComponent(new ScrollPane(privateNote));

        CollapsibleMenu publicNoteMenu = getRightMenu().createCollapsibleMenu("remitPublicNotes", "Fellesnotat", GarrevexIcons.getIcon("images/16/megaphone.png"));
        NoteGadgetComponent publicNote = new NoteGadgetComponent("remitNotePublic", false);
        publicNote.setPreferredSize(new Dimension(150, 100));
        publicNoteMenu.addMenuComponent(new ScrollPane(publicNote));

        // Only UPDATE events trigger a recount, which is what ticking a row or selectAll fires;
        // insert and delete events leave the sum and stored selection as they were.
        table.getRootModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                if (TableModelEvent.UPDATE == e.getType()) {
                    updateSum();
                    updateSelected();
                }
            }
        });
    }

    /**
     * Replaces the parent's stored set with the ids of the currently ticked rows, which initTable
     * reads the next time a table is built.
     */
    private void updateSelected() {
        Set<String> selected = new HashSet<String>();
        for (OnlinePaymentRow r : getTickedRows()) {
            selected.add(r.getId());
        }
        parent.putClientProperty("selectedList", selected);
    }

    /**
     * Adds the payment amounts of ticked rows starting from zero, e.g. ticks on 100.50 and 20 give
     * 120.50; with nothing ticked the total is zero. Each ticked amount must be non-null, as
     * BigDecimal.add throws on null.
     */
    private void updateSum() {
        System.err.println("updatesum");
        List<OnlinePaymentRow> tickedRows = getTickedRows();
        BigDecimal sumV = BigDecimal.ZERO;
        for (OnlinePaymentRow r : tickedRows) {
            sumV = sumV.add(r.getPaymentAmount());
        }
        sum.setValue(sumV);
    }

    /**
     * Varargs form that delegates to the list form.
     */
    public static List<PaymentRequestSearchResultDTO> getRows(Integer... typeIds) throws Exception {
        return getRows(Arrays.asList(typeIds));
    }

    /**
     * Calls SyncRemit once per type id in list order and concatenates the results. An empty list
     * returns an empty list, a repeated id fetches and appends its rows twice, and the first
     * failure propagates and discards what was collected.
     */
    public static List<PaymentRequestSearchResultDTO> getRows(List<Integer> typeIds) throws Exception {
        List<PaymentRequestSearchResultDTO> remitsFromWeb = new ArrayList<PaymentRequestSearchResultDTO>();
        for (Integer integer : typeIds) {
            List<PaymentRequestSearchResultDTO> remitsFromWeb1 = SyncRemit.getRemitsFromWeb(integer);
            remitsFromWeb.addAll(remitsFromWeb1);
        }
        return remitsFromWeb;
    }

    /**
     * Uses this instance's id list, so each call fetches fresh data.
     */
    public List<PaymentRequestSearchResultDTOWrapper> initalizeData() throws Exception {
        return TelepayService.createPaymentRequestSearchResultDTOWrapper(getRows(id));
    }

    public RefreshableProgressPanel getRefreshableProgressPanel() {
        return parent;
    }

    /**
     * Stores settings under "remittable_" plus the id list's string form, e.g. ids 3 and 5 give
     * the key remittable_[3, 5], so each id combination keeps its own layout. Only the selected
     * column is editable, and every BigDecimal field of OnlinePaymentRow gets a column sum.
     */
    public GarrevexTablePersistableRecipe initalizeTableRecipe() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remittable_" + id);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{
                    "selected",
                    "supplierIdAndName",
                    "paymentAmount",
                    "paymentDate",
                    "paymentMode",
                    "invoiceNo",}));

        garrevexTablePersistableRecipe.getEditableColumns().add("selected");
        List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(OnlinePaymentRow.class);
        for (String s : listAllBigDecimalFields) {
            garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
        }
        return garrevexTablePersistableRecipe;
    }

    public GarrevexTable<OnlinePaymentRow> getTable() {
        return table;
    }

    /**
     * Adds a refresh button and the tick-all checkbox to the toolbars, plus a preview on selection
     * and an attachment popup menu that share one attachment finder.
     */
    protected void formatTable(GarrevexTable<OnlinePaymentRow> table) {
        table.getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        table.getToolbar(GarrevexTableToolbars.TopLeft).add(toolbarCheckBox);
        final CmsTableHelper.AttachmentFinder<OnlinePaymentRow> attachmentFinder = new CmsTableHelper.AttachmentFinder<OnlinePaymentRow>() {
            // Attachments come from the post linked to the web record when there is one. A web
            // record without a post gives none, and a row with no web record falls back to its
            // local record, which must then be present and have a post.
            public List<rep_nodeObject> getAttachments(OnlinePaymentRow t) {
                if (t.getWebRecord() != null) {
                    if (t.getWebRecord().getReskoPost() != null) {
                        return CmsDbTools.getRelatedNodesTooObject(t.getWebRecord().getReskoPost());
                    } else {
                        return new ArrayList<rep_nodeObject>();
                    }
                } else {
                    return CmsDbTools.getRelatedNodesTooObject(t.getLocalRecord().getReskoPost());
                }
            }
        };

        CmsTableHelper.addPreviewOnSelection(table, attachmentFinder, new CmsTableHelper.TitleBuilder<OnlinePaymentRow>() {
            // The title follows the same rule as the finder: the post's reference number, or an
            // empty title when the web record has no post.
            public String buildTitle(OnlinePaymentRow t, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                if (t.getWebRecord() != null) {
                    if (t.getWebRecord().getReskoPost() != null) {
                        return t.getWebRecord().getReskoPost().getReferansenr();
                    } else {
                        return "";
                    }
                } else {
                    return t.getLocalRecord().getReskoPost().getReferansenr();
                }
            }
        });
        final GarrevexTableMenuCustomizer<OnlinePaymentRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(table, attachmentFinder);
        table.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);

    }

    /**
     * Delegates to the parent panel's refresh.
     */
    public void refresh() {
        parent.refresh();
    }

}
