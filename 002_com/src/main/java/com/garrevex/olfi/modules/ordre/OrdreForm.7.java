package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.options.OrderUserSettingsPage;
import com.garrevex.olfi.modules.ordre.orderattachment.ui.AttachmentComponent;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.shipment.ui.OrderShipmentTable;
import com.garrevex.olfi.modules.ordre.subforms.subOrdreLinjeDimensjon;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.user.CustomSecurityOptions;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsController;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {
    private final ZPanel attachmentWrapper = new ZPanel();
    private static String dimensjoner = "Vis dimensjoner";
    private Action delete = new DeleteLines(this);
    private TabbedPane tab = null;
    public OrdreLinjeTable ordreTable = null;
    private OrdreSumTable ordresumTable = null;
    private LagerStatusTabbedPane vStatus;
    public OrdreDbTable dbstatus = null;
    public boolean viserDiversevare = false;
    public dataForm headInfoPanel = null;
    public ContextPopupMenu tablePopupMenu = null;
    private WoodworkDetailsController ordresumFooterTrelast;
    public OrdreDAO hodedata = null;
    private boolean UpdateSum = true;
    private subOrdreLinjeDimensjon _subOrdreLinjeDimensjon = null;

    private int lastHeadId = -1;
    private int lastCustomerId = -1;
    private int lastorderdById = -1;

    private TitledBorder storageStatusBorder = new TitledBorder(border1, "Varenr:");

    private SplitPane createTotalsSplitPane(boolean innkjop) {
        SplitPane statusAndsum = new SplitPane();

        Dimension size = new Dimension(300, 135);

        initializeStorageStatus(size);
        statusAndsum.addPane(vStatus);

        // Purchase orders and project orders show no margin panel; only storage status and totals
        // are shown.
        if (!innkjop && !getOrdreDao().isProsjekt()) {
            dbstatus.setBackground(Color.WHITE);
            dbstatus.setTableHeader(null);

            final ScrollPane dbPane = createDBScrollPane(size);

            final WhitePanel zPanel = new WhitePanel(new BorderLayout());
            zPanel.add(dbPane);

            // When the margin panel is set to hidden, it is shown only while the mouse is over its
            // wrapper panel.
            if (OrderUserSettingsPage.isHideDb()) {
                final MouseAdapter mouseAdapter = new MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        dbPane.setVisible(true);
                        dbPane.updateUI();
                    }

                    public void mouseExited(MouseEvent e) {
                        // mouseExit was triggered, but it was actually just triggered by the mouse entering a sub component
                        //  not exactly intuitive but that is how swing works
                        final Rectangle r = new Rectangle(zPanel.getLocationOnScreen(), zPanel.getSize());
                        if (!r.contains(e.getLocationOnScreen())) {
                            dbPane.setVisible(false);
                            dbPane.updateUI();
                        }
                    }
                };
                zPanel.addMouseListener(mouseAdapter);

                // The same listener is added to every child component, because a child under the
                // pointer takes mouse events that the wrapper would otherwise receive.
                JideSwingUtilities.setRecursively(zPanel, new JideSwingUtilities.Handler() {
                    public boolean condition(Component c) {
                        return true;
                    }

                    public void action(Component c) {
                        c.addMouseListener(mouseAdapter);
                    }

                    public void postAction(Component c) {
                    }
                });

                // The panel is hidden on a later turn of the event queue, after it has been laid
                // out.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        dbPane.setVisible(false);
                    }
                });

                zPanel.updateUI();
            }

            statusAndsum.addPane(zPanel);
        }
        if (ordresumTable != null) {
            ordresumTable.setBackground(Color.WHITE);
            ordresumTable.setTableHeader(null);
        }

        statusAndsum.addPane(createOrdreSumScrollPane(size));
        return statusAndsum;
    }


    private JComponent getLowerPanel(boolean innkjop) {
        JComponent statusAndsum = createTotalsSplitPane(innkjop);
        JideTabbedPane xtab = new JideTabbedPane(JideTabbedPane.LEFT);
        DBService xd = new DBService(linjeObject.class);
        _subOrdreLinjeDimensjon = new subOrdreLinjeDimensjon(xd);
        xtab.addTab("Totaler", statusAndsum);
        if (Workbench.isTrelast()) {
            ordresumFooterTrelast = new WoodworkDetailsController(xd.getPresentation());
            xtab.addTab("Trelast", ordresumFooterTrelast.getView());
            xtab.addTab("Dim.", _subOrdreLinjeDimensjon);

        } else {
            xtab.addTab("Dimensjoner", _subOrdreLinjeDimensjon);
        }

        return xtab;
    }


    public void lagre(boolean setFocus) {
        try {
            // When another client has changed this head since it was loaded, the form is closed
            // with an error and nothing local is saved, so the other client's update is not
            // overwritten.
            if (OrderConcurrentUtil.isChanged((hodeObject) data.getModel())) {
                //an update must have been done from another client
                closeAndShowError(((hodeObject) data.getModel()).getHodeid());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!gridOn) {

            lockKey(true);
            topMenu.getToolBar().requestFocus();

            final boolean skalSetteFokus = setFocus;
            hodedata.setLagrer(true);
            // The save runs on a later turn of the event queue, after the toolbar has taken focus,
            // so an edit still held by the focused field can be committed before the model is
            // read.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The value held by mainmodel is copied into submodel before saving; a failure
                    // here is ignored and the save still goes ahead.
                    if (submodel != null && mainmodel != null) {
                        try {
                            submodel.setValue(mainmodel.getValue());
                        } catch (Exception e) {
                        }
                    }
                    // Changes are reset before each save call, both here and after the status
                    // transition below.
                    data.getPresentation().resetChanged();
                    data.lagre(data.getModel());

                    if (!hodedata.isInnkjop() && !hodedata.isProsjekt()) {
                        fifo.lagreOrdre(getHodeModel(), hodedata.getOrdreLinjer().getLinjer());
                    }


                    // This branch runs only when the status stored for the head differs from the
                    // status that was last loaded, so a plain save with no status change skips the
                    // preparation step.
                    if (!hodedata.isInnkjop() && !hodedata.isProsjekt()) {
                        if ((OrdreUtils.getordreStatusForHode(hodedata.getHodeModel().getHodeid()) != hodedata.getoldOrdretype())) {
                            StringBuffer error = new StringBuffer();
                            reportQue rp = new reportQue();
                            OrdreKlargjoring ok = new OrdreKlargjoring(getHodeModel(), rp, error);
                            try {
                                int tilStatus = getHodeModel().getOrdretypeid();
                                //neste steg er en hacker. Vi setter den tilbake til den gamle hoden slik at
                                //alle triggeres vil bli startet igjen. Dette skal benyttes av alle eventsene
                                //i klargøringsobjektet. Do not touch!
                                getHodeModel().setOrdretypeid(hodedata.getoldOrdretype());
                                try {
                                    // The target status is read before the head is set back to its
                                    // old status, so klargjor receives the new status as an
                                    // argument while the head model still shows the old one.
                                    ok.klargjor(tilStatus, getHodeModel());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                // The preparation object is removed as a property listener even
                                // when klargjor throws, so later edits on the head do not reach
                                // it.
                                getHodeModel().removePropertyChangeListener(ok);
                            }
                            // Reports queued during preparation are printed only when at least one
                            // was added.
                            if (rp.getReportCount() > 0) {
                                data.getPresentation().resetChanged();
                                rp.printReport();
                            }

                            if (error != null && error.length() > 0) {
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Lagring feilet!", error.toString()).showDialog();
                            }

                            data.getPresentation().resetChanged();
                            // The head is saved a second time so that changes made by the
                            // preparation step are stored as well.
                            data.lagre(data.getModel());

                        }
                    }

                    if (skalSetteFokus) {
                        setFocus();
                    }
                }
            });
        }
    }

    public void setOrdre(int hodeid) {
        data.hente(4, hodeid);

    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        JMenuItem source = (JMenuItem) e.getSource();
        // Only the menu item whose text matches the dimensions label switches the shared
        // OrdreLinjeTable flag; the flag is static, so it applies to every order line table.
        if (source.getText().equals(dimensjoner)) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                OrdreLinjeTable.VIS_DIMENSJONER = true;
            } else {
                OrdreLinjeTable.VIS_DIMENSJONER = false;
            }

        }
    }

    @Override
    public void popupClicked(ContextPopupEvent evt) {

        if (evt.getSource() == tablePopupMenu) {
            if (evt.getTarget().getComponent() instanceof com.garrevex.olfi.modules.ordre.OrdreLinjeTable) {
                com.garrevex.olfi.modules.ordre.OrdreLinjeTable ta = (com.garrevex.olfi.modules.ordre.OrdreLinjeTable) evt.getTarget().getComponent();
                linjeObject f = (linjeObject) ta.getSelectedObject();
                Object[] ob = ta.getSelectedObjects();

                int row = ta.rowAtPoint(evt.getTarget().getPoint());
                // The row under the mouse is turned into a model row before it is used to look up
                // a line for the supplier change.
                row = ta.getReal(row);
                if (evt.getCommand().equals("grupper")) {
                    hodedata.getOrdreLinjer().grupperLinjer(ta.getSelectedObjects());
                    updateTable(false, false);
                } else if (evt.getCommand().equals("endrelev")) {

                    leverandorPopUp(hodedata.getOrdreLinjer().getLinje(row));
                } else if (evt.getCommand().equals("godkjenn")) {
                    // After approval the lines are fetched again from the database for this head,
                    // so the table shows the stored state.
                    InnkjopUtils.godkjennInnkjopLinjerFraLinjeKladd(ob, true);
                    hodedata.getOrdreLinjer().fetchLinjer(hodedata.getHodeModel().getHodeid());
                    updateTable();
                }
            }
        }
    }

    @Override
    public void clearTableSelection() {
        ordreTable.getSelectionModel().clearSelection();

    }

    @Override
    public void updateOrdreUI() {
        updateUI();
    }

    @Override
    public void showDiverseVare(boolean show) {
        viserDiversevare = show;
    }


    private void delete() {
        if (!SecurityUtils.haveUserRights(CustomSecurityOptions.DELETE_ORDER.getSecurityId(), Workbench.getUser())) {
            SecurityUtils.showInvalidSecurityDialog();
            return;
        }

        if (!gridOn) {
            // A record that has never been saved has no dbkey; it is discarded and replaced by a
            // new one without asking and without deleting anything.
            if (data.getPresentation().getModel("dbkey").getValue() == null) {
                data.getPresentation().resetChanged();
                data.ny();
                return;
            }

            lockKey(true);
            ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette hele ordren?");
            dialog.showDialog();
            // A dialog result of 2 is the only answer that deletes.
            if (dialog.getResult() == 2) {
                Object id = data.getPresentation().getModel("dbkey").getValue();
                data.delete(data.getModel());
                // After deleting, the form moves to the next record. If the key has not changed
                // there was no next record, so it moves back instead; if that also keeps the key
                // there is no record left and an empty record is started.
                neste();
                if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                    forrige();
                    if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                        data.ny();
                        data.getPresentation().resetChanged();
                    }
                }
            }
        } else {
            // In grid mode the selected row becomes the current model, and the grid flag is
            // cleared only while slett runs so it takes the form path, then it is set again.
            if (formGrid.t.getSelectedObject() != null) {
                data.setCurrentModel((Model) formGrid.t.getSelectedObject());
            }
            gridOn = false;
            slett();
            gridOn = true;
        }
    }

    public void updateAttachmentTab() {
        attachmentWrapper.removeAll();
        int headId = (int) data.getPresentation().getModel("hodeid").intValue();
        // A head id of 0 means the order has not been saved yet, so no attachment component is
        // built.
        if (headId == 0) {
            attachmentWrapper.add(new JLabel("Data må lagres før vedlegg kan legges til!"));

        } else {
            TabbedPane tabbedPane = new TabbedPane(null);
            tabbedPane.addTab("Vedlegg", new JScrollPane(new AttachmentComponent(headId)));
            if (Workbench.isDeveloperMode()) {
            }
            attachmentWrapper.add(tabbedPane);
        }

        attachmentWrapper.revalidate();
        attachmentWrapper.repaint();

    }

    private void updateShipmentWrapper(ZPanel shipmentWrapper) {
        int headId = (int) data.getPresentation().getModel("hodeid").intValue();
        int customerId = (int) data.getPresentation().getModel("kundeid").intValue();
        int orderdById = (int) data.getPresentation().getModel("bestiltavid").intValue();

        // The shipment panel is rebuilt only when the head, the customer or the orderer has
        // changed since the last call; the three last ids start at -1 so the first call always
        // builds it.
        if (lastorderdById == orderdById && customerId == lastCustomerId && lastHeadId == headId)
            return;

        lastorderdById = orderdById;
        lastCustomerId = customerId;
        lastHeadId = headId;

        shipmentWrapper.removeAll();

        OrderShipmentTable table = null;

        if (headId == 0) {
            shipmentWrapper.add(new JLabel("Ordren må lagres før forsendelse kan legges til!"));
        } else {
            // Shipment jobs that are no longer valid for this head and customer are cleared before
            // the table is built.
            OrderShipmentUtil.clearAllInvalidJobsFromHead(headId, customerId);
            if (customerId == 0) {
                shipmentWrapper.add(new JLabel("Ordren må ha en kunde før forsendelser kan vises!"));
            } else {
                shipmentWrapper.add(table = new OrderShipmentTable(customerId, orderdById, headId));
            }
        }

        shipmentWrapper.revalidate();
        shipmentWrapper.repaint();

        int indexOfTab = tab.indexOfTab("Forsendelse");
        // The tab is grey when no table could be shown, uses the default color when there are no
        // active jobs, and is light blue when at least one job is active.
        if (table == null) {
            tab.setBackgroundAt(indexOfTab, Color.lightGray);
        } else {
            if (table.getActiveJobCount() == 0) {
                tab.setBackgroundAt(indexOfTab, null);
            } else {
                tab.setBackgroundAt(indexOfTab, new Color(188, 234, 244));
            }
        }
    }


    /**
     * Returns true only when no shipment format reports an error; otherwise all errors are shown
     * in one dialog.
     */
    private boolean verifyShipments() {
        List<FormatValidation> validateOrder = OrderShipmentUtil.validateOrder(hodedata);
        StringBuffer stringBuilder = new StringBuffer(100);
        appendVerifyErrors(stringBuilder, validateOrder);
        if (stringBuilder.length() == 0)
            return true;

        MessageBox.createErrorMessageBox("Ordre validerer ikke mot forsendelese", stringBuilder.toString()).showDialog();
        return false;

    }

    /**
     * Only invalid validations are written. Each one adds a header line with the job name and the
     * format group and name joined by a dash, followed by one tab-indented line per non-blank
     * error message and one per attached exception.
     */
    public static void appendVerifyErrors(StringBuffer stringBuilder, List<FormatValidation> validateOrder) {
        for (FormatValidation v : validateOrder) {
            if (!v.isValid()) {

                stringBuilder
                        .append("\nFeil ved validering av forsendelsesjobb: ")
                        .append(v.getJobName())
                        .append(" (").append(v.getFormatGroup()).append("-").append(v.getFormatName()).append("):");

                for (ValidationError e : v.getErrors()) {
                    if (e.getErrorMessage() != null && !e.getErrorMessage().trim().isEmpty())
                        stringBuilder.append("\n\t").append(e.getErrorMessage());
                    if (e.getException() != null)
                        stringBuilder.append("\n\t").append(e.getException().toString());
                }

            }
        }
    }

    @Override
    public void setErrorOnField(String field, String message) {
        try {
            if (headInfoPanel != null) {
                // Fields are looked up by their upper-case name, and the message argument is not
                // shown; only focus is moved to the field.
                Component component = headInfoPanel.getComponent(field.toUpperCase());
                if (component != null)
                    component.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void focusMerchandiseId() {
        ((JComponent) getVarelinje().getFieldMapping().get("vareid")).requestFocusInWindow();
    }

    private void updateFastprisTabColor() {
        int indexOfTab = tab.indexOfTab("Fastpris");
        // The fixed price tab is light blue while the head has fixed price status on, and uses the
        // default color otherwise.
        if (!getHodeModel().getFastprisstatus()) {
            tab.setBackgroundAt(indexOfTab, null);
        } else {
            tab.setBackgroundAt(indexOfTab, new Color(188, 234, 244));
        }
    }

    public class SelectionListener implements ListSelectionListener {
        HierarchicalTable table;

        SelectionListener(HierarchicalTable table) {
            this.table = table;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // If cell selection is enabled, both row and column change events
            // are fired
            if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {

                try {
                    // Any exception here, including a missing selection, is ignored so a selection
                    // change never fails; the storage and margin panels are refreshed only while
                    // UpdateSum is on.
                    linjeObject lastSelected = (linjeObject) ((OrdreLinjeTable) table).getSelectedObject();
                    if (UpdateSum) {
                        vStatus.setvarenr(lastSelected.getVareid(), lastSelected.getEnhet());
                        storageStatusBorder.setTitle("Varenr: " + lastSelected.getVareid());
                        vStatus.updateUI();
                        dbstatus.sumLinje(lastSelected);
                        dbstatus.updateTable();
                    }
                } catch (Exception ef) {

                }
            }

            // The dimension subform follows the selection for every selection event, whatever its
            // source, but only when a line is selected.
            linjeObject lastSelected = (linjeObject) ((OrdreLinjeTable) table).getSelectedObject();
            if (lastSelected != null) {
                _subOrdreLinjeDimensjon.setCurrentObject(lastSelected);
            }


        }
    }

    private void setRabattPaaLinjeOgSum() {
        // The discount percent is written to the second line of the sum table and applied to the
        // invoice discount on every order line.
        getOrdreSumTable().getLineAtIndex(1).setKolonne2(getHodeModel().getRabattprosent());
        getOrdreLinjer().changeFakturarabattProsent(getHodeModel().getRabattprosent());

    }

    private void enableFields(boolean b) {
        // The name field is switched only for orders that are not purchase line orders.
        if (!hodedata.isInnkjoplinjer()) {
            if (getSubHode() != null && getSubHode().getComponent("NAVN") != null) {
                getSubHode().getComponent("NAVN").setEnabled(b);
            }
        }
    }

    @Override
    public void linjeEventFantVare(final linjeObject linje) {
        // Production orders accept only production items or an empty item number; any other item
        // number is cleared later on the event queue rather than inside the current event.
        if (hodedata.isProduksjon()) {
            //fist dont allow a vareid set if it is not a produksjonsvare or blank
            if (linje.getVareid() == null || linje.getVareid().equalsIgnoreCase("") || vareUtil.isProduksjonsvare(linje.getVareid())) {
                //return if all ok
                return;
            }

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    linje.setVareid("");
                }
            });
        }


        // A passive item with an alternative lets the user pick a replacement, which is set later
        // on the event queue, and the method stops. Without an alternative, or when none is
        // picked, only a notice is shown and the passive item stays on the line.
        if (vareUtil.isPassiv(linje.getVareid())) {
            int b = vareUtil.doHaveAlternativVare(linje.getVareid());
            if (b != 0) {
                final String vnr = altVareMessage(linje, true);
                if (vnr != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            linje.setVareid(vnr);
                        }
                    });
                    return;
                }
            } else {
                MessageBox.createMessageBox(ResourceManager.getString("olfi.o.passiveMerchandise.title"), ResourceManager.getString("olfi.o.passiveMerchandise.message") + ": " + linje.getVareid() + " - " + RecordNameUtil.getVareNavn(linje.getVareid())).showDialog();
            }

        }

        // Storage status and margin sums are updated only while UpdateSum is on, and errors from
        // the margin table are ignored.
        if (UpdateSum) {
            getVarestatus().setvarenr(linje.getVareid(), linje.getEnhet());

            try {
                dbstatus.sumLinje(linje);
                dbstatus.updateTable();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void linjeEventChangedUnit(linjeObject linje) {
        //here we only want to uppdate the storage stats
        if (getVarestatus() != null) {
            getVarestatus().setvarenr(linje.getVareid(), linje.getEnhet());
        }
    }

    @Override
    public void oppdaterOrdrelinjer(boolean updateLines, boolean scrollToBottom) {
        updateTable(updateLines, scrollToBottom);
    }
}
