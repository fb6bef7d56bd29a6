/*
 * Builds a Swing panel that lists payment requests for one or more status ids in a table whose
 * rows can be ticked, with right-hand menus for the sum of ticked rows and two note gadgets. Rows
 * come from getRows, which reads them through a named database query in cloud mode and from
 * SyncRemit otherwise. TelepayService wraps them before they become OnlinePaymentRow objects. The
 * ids of ticked rows are kept in the parent panel's "selectedList" client property, so a newly
 * built table restores the ticks. Once init has run, each row update recalculates the sum and
 * rewrites that set. addDelete is a separate public call that installs the cancel-payment delete
 * action and the supplier popup entry.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.client.InvoiceClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventbus.EventBusController;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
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
import java.util.HashMap;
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
     * Status ids whose payment requests are loaded. The list's text also forms the key of the
     * table recipe.
     */
    private List<Integer> id = new ArrayList<>();
    /**
     * Tick-all checkbox placed in the top-left toolbar; clicking it ticks or unticks every visible
     * row.
     */
    private final JCheckBox toolbarCheckBox = new JCheckBox();
    /**
     * Shared holder: its client properties "selectedList" and "eventBus" carry the ticked ids and
     * the event bus, and refresh delegates to it.
     */
    private final RefreshableProgressPanel parent;
    private JPanel root;
    private GarrevexTable<OnlinePaymentRow> table;
    /**
     * Total payment amount of the ticked rows, bound to the read-only field in the sum menu.
     */
    private final ValueHolder sum = new ValueHolder(BigDecimal.ZERO);
    private Overlayable overlayable;
    /**
     * Only the single-id constructor sets this; the list constructor leaves it null.
     */
    private BankAccountAgreementProxy proxy;

    /**
     * Wraps the single id in a one-element list. The table must be built before init, because init
     * attaches its listener to the table's model. updateSum then shows the total of the rows
     * restored as ticked.
     */
    public AbstractRemitSearchDTOTable(RefreshableProgressPanel parent, Overlayable overlayable, int id, BankAccountAgreementProxy proxy) throws Exception {
        super(new JPanel(new BorderLayout()));

        final List<Integer> l = new ArrayList<>();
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
     * Builds only the table and does not run init, so there is no sum menu, no note menus, no
     * update listener and no initial sum, and proxy stays null.
     */
    public AbstractRemitSearchDTOTable(RefreshableProgressPanel parent, Overlayable overlayable, List<Integer> id) throws Exception {
        super(new JPanel(new BorderLayout()));
        this.id = id;
        this.parent = parent;
        this.overlayable = overlayable;

        initTable();
    }

    public BankAccountAgreementProxy getBankAccountAgreementProxy() {
        return proxy;
    }

    /**
     * Loads the data, creates one OnlinePaymentRow per wrapper and ticks those whose id is in the
     * parent's "selectedList", then makes the new table view the panel's only content. Any
     * exception from loading propagates to the constructor.
     */
    private void initTable() throws Exception {
        // The content is cast to JPanel, matching the BorderLayout panel that both constructors
        // pass to the superclass.
        root = (JPanel) getContentWrapped();
        toolbarCheckBox.setOpaque(false);
        toolbarCheckBox.setSelected(false);
        toolbarCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                selectAll(toolbarCheckBox.isSelected());
            }
        });

        final GarrevexTablePersistableRecipe initalizeTableRecipe = initalizeTableRecipe();
        final List<PaymentRequestSearchResultDTOWrapper> data = initalizeData();
        final List<OnlinePaymentRow> rows = new ArrayList<>(data.size());

        final Object clientProperty = parent.getClientProperty("selectedList");
        final Set<String> selected;
        // A missing property, or one that is not a Set, gives an empty set, so no row starts
        // ticked.
        if (clientProperty instanceof Set) {
            selected = (Set<String>) clientProperty;
        } else {
            selected = Collections.emptySet();
        }
        for (PaymentRequestSearchResultDTOWrapper d : data) {
            final OnlinePaymentRow onlinePaymentRow = new OnlinePaymentRow(d);
            // Example: with selectedList {"7"}, only the row whose getId() returns "7" starts
            // ticked.
            onlinePaymentRow.setSelected(selected.contains(onlinePaymentRow.getId()));
            rows.add(onlinePaymentRow);
        }

        table = GarrevexTableFactory.createTable(initalizeTableRecipe, rows, new OnlinePaymentRow());

        formatTable(table);
        // The panel is cleared first so it holds only the table view; revalidate and repaint make
        // the change visible.
        root.removeAll();
        root.add(table.getView());
        root.invalidate();
        root.revalidate();
        root.repaint();
    }

    /**
     * Installs a delete action that cancels the selected payment requests, and a popup entry that
     * opens the focused row's supplier in the overlay.
     */
    public void addDelete() {
        table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction("Avbryt betaling") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acts on the table's selected rows, not on the ticked rows returned by
                // getTickedRows.
                final List<OnlinePaymentRow> selectedRows = table.getRowManager().getSelectedRows();
                // Nothing happens when no row is selected or when the user answers no to the
                // question, which states the row count.
                if (!selectedRows.isEmpty() && QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Avbryt betaling", "Avbrutte betalinger blir tilgjengelige for nytt forslag.\n\n" + "\u00d8nsker du \u00e5 avbryte betalingen av (" + selectedRows.size() + ") betalinger?")) {
                    try {
                        // One client on the SyncConUtils connection serves all rows. If creating
                        // it fails, the outer catch reports one error and no row is touched.
                        final InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
                        for (OnlinePaymentRow r : selectedRows) {
                            // Each row is handled separately: a SOAPException shows an error
                            // naming that row and the loop continues. Any other exception leaves
                            // the loop through the outer catch, so later rows are skipped.
                            try {
                                final List<Long> l = new ArrayList<>();
                                l.add(r.getWebRecord().getWebRecord().getPaymentRequestId());
                                inv.movePaymentRequests(1L, l);

                                // Zero means there is no telepay row to delete. It stays zero
                                // outside cloud mode or when the query finds no row.
                                int telepay = 0;
                                if (Workbench.isCloud()) {
                                    // The telepay id is read here, before deletePaymentRequest
                                    // runs for the same request.
                                    final Long paymentRequestId = r.getWebRecord().getWebRecord().getPaymentRequestId();
                                    final jData d = new jData();
                                    try {
                                        final HashMap<String, String> m = new HashMap<>();
                                        m.put("paymentrequestid", paymentRequestId.toString());
                                        d.queryUserNamedQuery("paymentrequestrow", m);
                                        if (d.gotoFirst()) {
                                            telepay = d.getPropertyint("telepay_id");

                                        }
                                    } finally {
                                        // close runs in finally so the query object is released
                                        // even when reading fails.
                                        d.close();
                                    }
                                }

                                inv.deletePaymentRequest(r.getWebRecord().getWebRecord().getPaymentRequestId());
                                // A local payment record, when present, is deleted through
                                // EntityService. Only when there is none is the telepay row
                                // removed, and only for a non-zero id.
                                if (r.getWebRecord().getThisPaymentRecord() != null) {
                                    EntityService.del(r.getWebRecord().getThisPaymentRecord());

                                } else if (telepay != 0) {
                                    final jData d = new jData();
                                    try {
                                        d.queryUpdateIntNoWarning("delete from telepay where telepayid=" + telepay);
                                    } finally {
                                        d.close();
                                    }
                                }

                                // Removing the row and firing refreshTab touch Swing state, so
                                // they run on the event dispatch thread. Each cancelled row fires
                                // its own refresh event.
                                SwingUtilities.invokeLater(new Runnable() {

                                    @Override
                                    public void run() {
                                        table.getRowManager().removeRow(r);
                                        final EventBusController<String, String> clientProperty = (EventBusController<String, String>) parent.getClientProperty("eventBus");
                                        clientProperty.fireBusEvent("refreshTab", "0", "remittable");
                                    }
                                });

                            } catch (SOAPException ex) {
                                MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke avbryte betaling " + FWRemittanceHelper.toHumanReadable(r.getWebRecord()), ex).showDialog();
                            }

                        }
                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke avbryte betaling kommunisere med Garrevex Portal", ex).showDialog();
                    }
                }
            }
        });

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
                // The supplier entry is added only when a row has focus. The form's model gets
                // that row's supplier id before activate runs, and the form is then shown in the
                // overlay.
                if (selectionData.getFocusedRow() != null) {
                    menu.add(new AbstractAction("\u00c5pne leverand\u00f8r", GarrevexIcons.getIcon("images/16/factory.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            final formLeverandor form = new formLeverandor();
                            ((leverandorObject) (form.data.getModel())).setLeverandorid(selectionData.getFocusedRow().getSupplierId());
                            form.activate();

                            overlayable.showOverlay(form, "Leverand\u00f8r", GarrevexIcons.getIcon("images/16/factory.png"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Also sets the checkbox itself, so it matches when called with a value. Only visible rows
     * change, so rows hidden by a filter keep their ticks. Each row fires its own update event, so
     * init's listener recomputes the sum and the selectedList once per row.
     */
    private void selectAll(boolean select) {
        toolbarCheckBox.setSelected(select);
        final List<OnlinePaymentRow> allRows = getTable().getRowManager().getVisibleRowsInViewOrder();
        for (OnlinePaymentRow r : allRows) {
            r.setSelected(select);
            // The row's position in the root model is looked up because view order can differ from
            // model order.
            final int indexOf = getTable().getRootModel().indexOf(r);
            getTable().getRootModel().fireTableRowsUpdated(indexOf, indexOf);
        }
    }

    /**
     * Scans all rows, hidden ones included, and keeps the ticked ones in row-manager order.
     * Returns an empty list when none are ticked.
     */
    public List<OnlinePaymentRow> getTickedRows() {
        final List<OnlinePaymentRow> rows = new ArrayList<>();
        for (OnlinePaymentRow r : getTable().getRowManager().getAllRows()) {
            if (r.isSelected()) {
                rows.add(r);
            }
        }
        return rows;
    }

    /**
     * Needs the table to exist already, since it registers a listener on the table's root model.
     */
    protected void init() {

        final CollapsibleMenu createCollapsibleMenu = getRightMenu().createCollapsibleMenu("remitSum", "Sum merkede", GarrevexIcons.getIcon("images/16/money_envelope.png"));

        final JFormattedTextField createBigDecimalField = CustomComponentFactory.createBigDecimalField(sum);
        createBigDecimalField.setEditable(false);
        createCollapsibleMenu.add(createBigDecimalField);

        final CollapsibleMenu privateNoteMenu = getRightMenu().createCollapsibleMenu("remitPrivateNotes", "Privat notat", GarrevexIcons.getIcon("images/16/note.png"));
        final NoteGadgetComponent privateNote = new NoteGadgetComponent("remitNotePrivate", true);
        privateNote.setPreferredSize(new Dimension(150, 100));
        privateNoteMenu.addMenuComponent(new ScrollPane(privateNote));

        final CollapsibleMenu publicNoteMenu = getRightMenu().createCollapsibleMenu("remitPublicNotes", "Fellesnotat", GarrevexIcons.getIcon("images/16/megaphone.png"));
        final NoteGadgetComponent publicNote = new NoteGadgetComponent("remitNotePublic", false);
        publicNote.setPreferredSize(new Dimension(150, 100));
        publicNoteMenu.addMenuComponent(new ScrollPane(publicNote));
        table.getRootModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Only UPDATE events are handled. Inserts and deletes, such as removeRow in the
                // delete action, recompute neither the sum nor the selectedList.
                if (TableModelEvent.UPDATE == e.getType()) {
                    updateSum();
                    updateSelected();
                }
            }
        });

    }

    /**
     * Replaces the parent's "selectedList" with a new set of the ticked ids, which the next
     * initTable reads back to restore the ticks.
     */
    private void updateSelected() {
        final Set<String> selected = new HashSet<>();
        for (OnlinePaymentRow r : getTickedRows()) {
            selected.add(r.getId());
        }
        parent.putClientProperty("selectedList", selected);
    }

    /**
     * Adds the payment amounts of the ticked rows, starting from zero. For example, ticked rows of
     * 100.00 and 250.50 give 350.50, and no ticked rows give 0.
     */
    private void updateSum() {
        System.err.println("updatesum");
        final List<OnlinePaymentRow> tickedRows = getTickedRows();
        BigDecimal sumV = BigDecimal.ZERO;
        for (OnlinePaymentRow r : tickedRows) {
            sumV = sumV.add(r.getPaymentAmount());
        }
        sum.setValue(sumV);
    }

    /**
     * Varargs form; delegates to the list form.
     */
    public static List<PaymentRequestSearchResultDTO> getRows(Integer... typeIds) throws Exception {
        return getRows(Arrays.asList(typeIds));
    }

    /**
     * Results for all ids are concatenated in id order, and an empty id list yields an empty list.
     * In cloud mode each id is passed as the "status" parameter of the paymentrequest named query.
     * Each result row's columns are copied into a new DTO.
     */
    public static List<PaymentRequestSearchResultDTO> getRows(List<Integer> typeIds) throws Exception {
        List<PaymentRequestSearchResultDTO> remitsFromWeb = new ArrayList<>();
        if (Workbench.isCloud()) {
            for (Integer integer : typeIds) {
                final jData d = new jData();
                try {
                    final HashMap h = new HashMap();
                    h.put("status", Integer.toString(integer));
                    // If the query or a read fails for one id, the stack trace is printed, DTOs
                    // already added are kept, and the loop moves on to the next id.
                    try {
                        d.queryUserNamedQuery("paymentrequest", h);
                        if (d.gotoFirst()) {
                            do {
                                final PaymentRequestSearchResultDTO c = new PaymentRequestSearchResultDTO();
                                c.setCalenderMonth(d.getPropertyString("calenderMonth"));
                                c.setCompanyAccountNo(d.getPropertyString("companyAccountNo"));
                                c.setCompanyBankAccoundId(d.getPropertyLong("companyBankAccoundId"));
                                c.setComplaintAmount(d.getPropertyDouble("complaintAmount"));
                                c.setCurrencyCode(d.getPropertyString("currencyCode"));
                                c.setCurrencyPrice(d.getPropertyDouble("currencyPrice"));
                                // Each date column is converted only when present, so a null date
                                // leaves the DTO field unset.
                                if (d.getPropertyDate("dueDate") != null) {
                                    c.setDueDate(XmlUtils.getXMLGregorianCalendarFromDate(d.getPropertyDate("dueDate")));
                                }
                                c.setIBanNo(d.getPropertyString("iBanNo"));
                                c.setInboundInvoiceId(d.getPropertyLong("inboundInvoiceId"));
                                c.setInboundInvoiceNo(d.getPropertyString("inboundInvoiceNo"));
                                c.setInvoiceAmount(d.getPropertyDouble("invoiceAmount"));
                                if (d.getPropertyDate("invoiceDate") != null) {
                                    c.setInvoiceDate(XmlUtils.getXMLGregorianCalendarFromDate(d.getPropertyDate("invoiceDate")));
                                }
                                c.setKid(d.getPropertyString("kid"));
                                if (d.getPropertyDate("netsDate") != null) {
                                    c.setNetsDate(XmlUtils.getXMLGregorianCalendarFromDate(d.getPropertyDate("netsDate")));
                                }
                                c.setPayableAmount(d.getPropertyDouble("payableAmount"));
                                if (d.getPropertyDate("paymentDate") != null) {
                                    c.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(d.getPropertyDate("paymentDate")));
                                }
                                c.setPaymentModeId(d.getPropertyint("paymentModeId"));
                                // The payment mode id is stored both as the raw number and as the
                                // PaymentModeEnumServer enum for that number.
                                c.setPaymentMode(PaymentModeEnumServer.getEnum(d.getPropertyint("paymentModeId")));
                                c.setPaymentPurposeEntityId(d.getPropertyLong("paymentPurposeEntityId"));
                                c.setPaymentPurposeId(d.getPropertyint("paymentPurposeId"));
                                c.setPaymentRequestId(d.getPropertyLong("paymentRequestId"));
                                c.setPaymentRequestPaymentMode(d.getPropertyString("paymentRequestPaymentMode"));
                                c.setPaymentRequestStatusId(d.getPropertyint("paymentRequestStatusId"));
                                c.setPaymentRequestStatusName(d.getPropertyString("paymentRequestStatusName"));
                                c.setRejectedReason(d.getPropertyString("rejectedReason"));
                                c.setSalaryPeriodText(d.getPropertyString("salaryPeriodText"));
                                c.setSalarySampleNo(d.getPropertyString("salarySampleNo"));
                                c.setSupplierAccountNo(d.getPropertyString("supplierAccountNo"));
                                c.setSupplierBankAccountId(d.getPropertyLong("supplierBankAccountId"));
                                c.setSupplierId(d.getPropertyLong("supplierId"));
                                c.setSupplierName(d.getPropertyString("supplierName"));
                                c.setSupplierNumber(d.getPropertyLong("supplierNumber"));
                                remitsFromWeb.add(c);
                            } while (d.gotoNext());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } finally {
                    // close sits in the outer finally, so it also runs after the inner catch has
                    // swallowed an error.
                    d.close();
                }
            }
        } else {
            // Outside cloud mode, exceptions from SyncRemit are not caught here and end the whole
            // call.
            for (Integer integer : typeIds) {
                final List<PaymentRequestSearchResultDTO> remitsFromWeb1 = SyncRemit.getRemitsFromWeb(integer);
                remitsFromWeb.addAll(remitsFromWeb1);
            }

        }
        return remitsFromWeb;
    }

    public List<PaymentRequestSearchResultDTOWrapper> initalizeData() throws Exception {
        // Loads the rows for every id in the list, then lets TelepayService wrap them for the
        // table.
        return TelepayService.createPaymentRequestSearchResultDTOWrapper(getRows(id));
    }

    public RefreshableProgressPanel getRefreshableProgressPanel() {
        return parent;
    }

    public GarrevexTablePersistableRecipe initalizeTableRecipe() {
        // The key is "remittable_" plus the list's text. For ids 2 and 5 that is "remittable_[2,
        // 5]", so each id combination has its own stored settings.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remittable_" + id);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"selected", "supplierIdAndName", "paymentAmount", "paymentDate", "paymentMode", "invoiceNo"}));
        // "selected" is the only editable column, and editing it is how a user ticks a row.
        garrevexTablePersistableRecipe.getEditableColumns().add("selected");

        final List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(OnlinePaymentRow.class);
        // Every BigDecimal field of OnlinePaymentRow gets a column sum.
        for (String s : listAllBigDecimalFields) {
            garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
        }

        return garrevexTablePersistableRecipe;
    }

    public GarrevexTable<OnlinePaymentRow> getTable() {
        return table;
    }

    /**
     * Adds the refresh button and the tick-all checkbox to the toolbars, plus an attachment
     * preview on selection and an attachment popup menu that share one finder.
     */
    protected void formatTable(GarrevexTable<OnlinePaymentRow> table) {
        table.getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();

            }
        });
        table.getToolbar(GarrevexTableToolbars.TopLeft).add(toolbarCheckBox);

        final CmsTableHelper.AttachmentFinder<OnlinePaymentRow> attachmentFinder = new CmsTableHelper.AttachmentFinder<OnlinePaymentRow>() {

            @Override
            public List<rep_nodeObject> getAttachments(OnlinePaymentRow focusedRow) {

                // A row with a web record uses that record's ReskoPost and gives an empty list
                // when it has none. A row without a web record uses the local record's ReskoPost.
                if (focusedRow.getWebRecord() != null) {
                    if (focusedRow.getWebRecord().getReskoPost() != null) {
                        return CmsDbTools.getRelatedNodesTooObject(focusedRow.getWebRecord().getReskoPost());
                    } else {
                        return new ArrayList<rep_nodeObject>();
                    }

                } else {
                    return CmsDbTools.getRelatedNodesTooObject(focusedRow.getLocalRecord().getReskoPost());
                }

            }
        };

        CmsTableHelper.addPreviewOnSelection(table, attachmentFinder, new CmsTableHelper.TitleBuilder<OnlinePaymentRow>() {

            @Override
            public String buildTitle(OnlinePaymentRow row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {

                // The title is the post's reference number. The post is chosen as in the finder,
                // and the title is empty when the web record has no post.
                if (row.getWebRecord() != null) {
                    if (row.getWebRecord().getReskoPost() != null) {
                        return row.getWebRecord().getReskoPost().getReferansenr();
                    } else {
                        return "";
                    }

                } else {
                    return row.getLocalRecord().getReskoPost().getReferansenr();
                }

            }

        }
        );

        final GarrevexTableMenuCustomizer<OnlinePaymentRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(table, attachmentFinder);
        table.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);

    }

    /**
     * Delegates to the parent panel; this class does not reload its own data.
     */
    public void refresh() {

        parent.refresh();
    }
}
