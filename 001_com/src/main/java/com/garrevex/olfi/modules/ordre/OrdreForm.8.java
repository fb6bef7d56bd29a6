package com.garrevex.olfi.modules.ordre;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.innkjop.actions.TrasferToGodkjenteLinjer;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopAdresser;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopOpplysninger;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.actions.AlterStorage;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.actions.EditMerchandise;
import com.garrevex.olfi.modules.ordre.actions.MoveLineDown;
import com.garrevex.olfi.modules.ordre.actions.MoveLineUp;
import com.garrevex.olfi.modules.ordre.actions.MoveSelectedLinesToIndex;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.options.OrderUserSettingsPage;
import com.garrevex.olfi.modules.ordre.ordertext.actions.ShowInsertTextDialogAction;
import com.garrevex.olfi.modules.ordre.subforms.SubBetaling;
import com.garrevex.olfi.modules.ordre.subforms.subOrdreLinjeDimensjon;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsController;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.sertifisering.SertifiseringInfoFrame;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

    private final ZPanel attachmentWrapper = new ZPanel();
    private static String dimensjoner = "Vis dimensjoner";

    private Action trasferToGodkjenteLinjer = new TrasferToGodkjenteLinjer(this);
    private Action delete = new DeleteLines(this);
    private Action moveUp = new MoveLineUp(this);
    private Action moveDown = new MoveLineDown(this);
    private Action moveToIndex = new MoveSelectedLinesToIndex(this);
    private Action alterStorage = new AlterStorage(this);
    private Action addTextAction;
    private Action alterMerch = new EditMerchandise(this);

    private TabbedPane tab = null;
    private JPanel mainPanel = null;
    private JPanel upperPanel = null;
    private JPanel lowerPanel = null;

    public JTextField kundeid = null;

    private SubInnkjopHode subInnkjopHode = null;
    private SubInnkjopAdresser subInnkjopadresser = null;
    private SubBetaling subBetaling = null;

    public OrdreLinjeTable ordreTable = null;
    private OrdreSumTable ordresumTable = null;
    private LagerStatusTabbedPane vStatus;
    public OrdreDbTable dbstatus = null;

    public dataForm headInfoPanel = null;

    public ContextPopupMenu tablePopupMenu = null;

    private WoodworkDetailsController ordresumFooterTrelast;
    private WoodworkDetailsControllerHode ordresumFraktHode;
    public OrdreDAO hodedata = null;

    private JScrollPane linjeScrollPane = null;
    private subOrdreLinjeDimensjon _subOrdreLinjeDimensjon = null;

    private boolean customerOrderBlockSaveCancelled;
    private final List<linjeObject> pendingCustomerCenterActivationLines = new ArrayList<>();
    private boolean customerCenterActivationSaveCancelled = false;

    private JComponent buildInnkjopForm() {
        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        tab = new TabbedPane("innkjopform");

        subInnkjopHode = new SubInnkjopHode((DBService) data);
        subInnkjopHode.setOrdreForm(this);

        kundeid = subInnkjopHode.getJTextField("KUNDEID");

        tab.add("Hode", getSubHode());
        tab.add("Opplysninger", headInfoPanel = new SubInnkjopOpplysninger((DBService) data));

        subInnkjopadresser = new SubInnkjopAdresser((DBService) data);
        tab.add("Adresser", subInnkjopadresser);

        subBetaling = new SubBetaling((DBService) data, ordresumFraktHode);
        tab.add("Betaling", subBetaling);

        tab.setPreferredSize(new Dimension(1000, 200));

        tab.add("Vedlegg", attachmentWrapper);
        // The attachment tab follows the current header: it is rebuilt whenever hodeid changes,
        // and once now for the header loaded at build time.
        AbstractValueModel model = data.getPresentation().getModel("hodeid");
        model.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateAttachmentTab();
            }
        });
        updateAttachmentTab();

        upperPanel.add(tab, BorderLayout.NORTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        buildVarelinje();

        linjeScrollPane = new JScrollPane();
        // If a table constructor throws, the error is only printed, and ordreTable left null fails
        // just below when the mouse listener is added.
        try {
            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }
        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);
        ordreTable.addMouseListener(tablePopupMenu);

        tablePopupMenu.add(moveToIndex);
        tablePopupMenu.add(moveUp);
        tablePopupMenu.add(moveDown);
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(delete);
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(trasferToGodkjenteLinjer);
        tablePopupMenu.add(alterMerch);

        // This must come after hodedata is set, because the action is given the order DAO.
        addTextAction = new ShowInsertTextDialogAction(hodedata, this);

        tablePopupMenu.add(addTextAction);

        tablePopupMenu.add(alterStorage);

        JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(dimensjoner);
        cbMenuItem.setSelected(OrdreLinjeTable.VIS_DIMENSJONER);
        cbMenuItem.addItemListener(this);
        tablePopupMenu.add(cbMenuItem);

        lowerPanel.setBackground(Color.white);

        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), BorderLayout.SOUTH);

        linjeScrollPane.getViewport().add(ordreTable);

        JList rowHeader = new JList(new TableListModel(ordreTable));
        rowHeader.setFixedCellWidth(20);

        // Row header cells take the table's row height at build time, so the numbers line up with
        // the rows as long as that height stays the same.
        rowHeader.setFixedCellHeight(ordreTable.getRowHeight());
        rowHeader.setCellRenderer(new RowHeaderRenderer(ordreTable, null));

        linjeScrollPane.setRowHeaderView(rowHeader);

        linjeScrollPane.getViewport().setBackground(Color.WHITE);

        lowerPanel.add(linjeScrollPane, BorderLayout.CENTER);

        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);
        // One listener watches both row and column selection, so it is notified when either one
        // moves.
        SelectionListener listenerx = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(
                listenerx);
        ordreTable.getColumnModel().getSelectionModel().
                addListSelectionListener(
                        listenerx);
        return mainPanel;
    }

    private Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    private TitledBorder storageStatusBorder = new TitledBorder(border1, "Varenr:");

    private void initializeStorageStatus(Dimension dim) {
        vStatus = new LagerStatusTabbedPane(this);
        vStatus.removeHeader();

        vStatus.setPreferredSize(dim);
    }

    private ScrollPane createDBScrollPane(Dimension dim) {
        ScrollPane dbPane = new ScrollPane(dbstatus, ScrollPane.VERTICAL_SCROLLBAR_NEVER, ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        dbPane.setPreferredSize(dim);
        dbPane.setViewportBorder(new TitledBorder(border1, "DB"));
        dbPane.setBackground(Color.white);
        dbPane.getViewport().setBackground(Color.white);
        return dbPane;
    }

    private ScrollPane createOrdreSumScrollPane(Dimension dim) {
        ScrollPane ordrePane = new ScrollPane(ordresumTable, ScrollPane.VERTICAL_SCROLLBAR_NEVER, ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        ordrePane.setPreferredSize(dim);
        Border border2 = null;
        if (!getOrdreDao().isProsjekt()) {
            border2 = new TitledBorder(border1, "Ordresum");
        } else {
            border2 = new TitledBorder(border1, "Material kostnad");
        }
        ordrePane.setViewportBorder(border2);
        ordrePane.setBackground(Color.white);
        ordrePane.getViewport().setBackground(Color.white);
        return ordrePane;
    }

    private SplitPane createTotalsSplitPane(boolean innkjop) {
        SplitPane statusAndsum = new SplitPane();
        Dimension size = new Dimension(300, 135);

        initializeStorageStatus(size);

        statusAndsum.addPane(vStatus);

        // The DB pane is shown only for ordinary sales orders, never for purchases or projects.
        if (!innkjop && !getOrdreDao().isProsjekt()) {

            dbstatus.setBackground(Color.WHITE);
            dbstatus.setTableHeader(null);

            final ScrollPane dbPane = createDBScrollPane(size);
            final WhitePanel zPanel = new WhitePanel(new BorderLayout());
            zPanel.add(dbPane);

            if (OrderUserSettingsPage.isHideDb()) {
                // The DB pane is only shown while the mouse is over the panel
                final MouseAdapter mouseAdapter = new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        dbPane.setVisible(true);
                        dbPane.updateUI();
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        // Mouse exit also fires when the pointer moves onto a child component. The
                        // pane is hidden only when the pointer has really left the panel's screen
                        // bounds.
                        Rectangle r = new Rectangle(zPanel.getLocationOnScreen(), zPanel.getSize());

                        if (!r.contains(e.getLocationOnScreen())) {
                            dbPane.setVisible(false);
                            dbPane.updateUI();
                        }

                    }

                };
                zPanel.addMouseListener(mouseAdapter);
                // Every child gets the same listener, because a child under the pointer would
                // otherwise take the enter events from the panel.
                JideSwingUtilities.setRecursively(zPanel, new JideSwingUtilities.Handler() {

                    @Override
                    public boolean condition(Component c) {
                        return true;
                    }

                    @Override
                    public void action(Component c) {
                        c.addMouseListener(mouseAdapter);
                    }

                    @Override
                    public void postAction(Component c) {

                    }

                });
                // Hiding is deferred so it happens after the panel has been laid out and added.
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
        DBService xd = new DBService<>(linjeObject.class);
        _subOrdreLinjeDimensjon = new subOrdreLinjeDimensjon(xd);

        xtab.addTab("Totaler", statusAndsum);

        if (Workbench.isTrelast()) {

            // The wood tab is shown unless certification is both available and turned on. In that
            // case the certification tab further down is used instead.
            if (!SertifiseringUtil.isSertifiseringSystem() || (SertifiseringUtil.isSertifiseringSystem()) && !OrderVisualController.isUseSertifisering()) {
                ordresumFooterTrelast = new WoodworkDetailsController(xd.getPresentation());
                xtab.addTab("Trelast", ordresumFooterTrelast.getView());
            }
            xtab.addTab("Dim.", _subOrdreLinjeDimensjon);
        } else {
            xtab.addTab("Dimensjoner", _subOrdreLinjeDimensjon);
        }

        if (SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()) {
            xtab.add("Sertifisering", new SertifiseringInfoFrame(xd.getPresentation(), true,
                    data.getPresentation(),
                    true));
        }
        return xtab;

    }

    private boolean verifyCustomerOrderBlock() {
        String blocked = hodedata.getCustomerOrderBlockMessage(getHodeModel());
        // The flag is written on every check, so one blocked save does not keep later saveAndClose
        // calls cancelled.
        customerOrderBlockSaveCancelled = blocked != null;

        if (blocked != null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", blocked).showDialog();
            return false;
        }

        return true;
    }

    private boolean verifyCustomerOrderLineBlock() {
        // This check only looks at the customer's credit block. The header check above can block
        // for other reasons through hodedata.
        if (CustomerOrderBlockPolicy.isBlocked(getHodeModel())) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", "Kunde er sperret for kreditt.").showDialog();
            return false;
        }

        return true;
    }

    @Override
    public void saveAndClose() {
        // Templates are saved and closed by the base form, without the block, activation or
        // concurrency checks.
        if (mal) {
            super.saveAndClose();
            return;
        }

        // Focus is taken first so that an active editor commits its value before change detection
        // runs.
        requestFocus();
        // Only the activation flag is reset here. The order block flag is set again by each save
        // attempt, and the deferred save can set it later.
        customerCenterActivationSaveCancelled = false;

        if (hasChangesThatRequireSave()) {
            lagre();
        }

        // If the save was cancelled or blocked, the form stays open so the user can deal with it.
        if (customerCenterActivationSaveCancelled || customerOrderBlockSaveCancelled) {
            return;
        }

        if (superForm != null) {

            // This is deferred because lagre does its real save on the event queue. Running later
            // lets it see a failure reported by that save.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (customerOrderBlockSaveCancelled) {
                        return;
                    }
                    updateSuperForm();
                    superForm.setOldMainPanel();
                }
            });
        }
    }

    private boolean hasChangesThatRequireSave() {
        // Line reordering counts as a change even when no line field changed.
        if (hodedata != null && hodedata.getOrdreLinjer() != null && hodedata.getOrdreLinjer().hasUnsavedLineOrderChanges()) {
            return true;
        }

        if (data != null && data.getPresentation().isChanged()) {
            return true;
        }

        if (hodedata == null || hodedata.getOrdreLinjer() == null) {
            return false;
        }

        for (linjeObject line : hodedata.getOrdreLinjer().getLinjer()) {
            // A line with no database key has never been saved, so it always needs a save.
            if (line.getDbkey() == null || GarrevexModel.isObjectChanged(line, linjeObject.class)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void lagre(final boolean setFocus) {
        if (!verifyCustomerOrderBlock()) {
            return;
        }

        // Pending lines that were deleted from the order since they were queued are dropped here,
        // so activation only covers lines still on the order.
        pendingCustomerCenterActivationLines.retainAll(hodedata.getOrdreLinjer().getLinjer());
        // A snapshot is taken because the deferred save block below removes entries from the
        // pending list while it works through these lines.
        final List<linjeObject> linesToActivate = new ArrayList<>(pendingCustomerCenterActivationLines);

        if (!linesToActivate.isEmpty()) {
            try {
                // The activation plan is built before anything is written. If the user declines or
                // the plan cannot be built, the whole save is abandoned and saveAndClose sees the
                // cancel flag.
                String activationPlan = CustomerCenterUtil.getNewOrderLineActivationPlan(linesToActivate, getHodeModel().getHodeid());
                if (!QuestionDialogHelper.showQuestionMessageBox("Aktiver nye ordrelinjer til PL?", activationPlan)) {
                    customerCenterActivationSaveCancelled = true;
                    return;
                }
            } catch (Exception e) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke aktivere nye ordrelinjer", e.getMessage()).showDialog();
                customerCenterActivationSaveCancelled = true;
                return;
            }
        }

        try {
            // Before any write, the header is checked for changes made elsewhere since it was
            // loaded; if there are any, the form is closed with an error instead of overwriting
            // them. An exception from the check is only printed, and the save goes on.
            if (OrderConcurrentUtil.isChanged(((hodeObject) data.getModel()))) {
                closeAndShowError(((hodeObject) data.getModel()).getHodeid());
                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In grid mode nothing is saved here. Everything else is deferred to the event queue after
        // the keys are locked and focus moves to the toolbar, so pending edits in a cell editor
        // are committed first.
        if (!gridOn) {

            lockKey(true);
            topMenu.getToolBar().requestFocus();
            final boolean skalSetteFokus = setFocus;
            hodedata.setLagrer(true);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    if (submodel != null && mainmodel != null) {

                        try {
                            // Any exception while copying the main value into the sub model is
                            // swallowed, so it never stops the save.
                            submodel.setValue(mainmodel.getValue());
                        } catch (Exception ee) {

                        }
                    }

                    // The package list is read before saving so that package movement info can be
                    // written afterwards from the old and new state together.
                    List<TrelastUtil.pakkeList> pakkeListOld
                            = TrelastUtil.getPakkeListRegistredForOrdre(hodedata.getHodeModel().getHodeid());

                    // The first header save. If it fails, the flag makes saveAndClose's deferred
                    // step stop, and the saving marker is cleared so the form is not left in the
                    // saving state.
                    if (!data.lagre(data.getModel())) {
                        customerOrderBlockSaveCancelled = true;
                        hodedata.setLagrer(false);
                        return;
                    }

                    // PL activation runs only after the order itself is stored. On failure the
                    // order stays saved, the lines stay pending, and the next save asks about them
                    // again.
                    if (!linesToActivate.isEmpty()) {
                        if (!CustomerCenterUtil.activateNewOrderLines(linesToActivate, hodedata)) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                    "Aktivering av nye ordrelinjer feilet",
                                    "Ordren er lagret, men PL ble ikke opprettet. Prøv å lagre ordren på nytt.").showDialog();
                            return;
                        }
                        // Only lines that were activated successfully leave the pending list, so a
                        // line is never offered for activation twice.
                        pendingCustomerCenterActivationLines.removeAll(linesToActivate);
                    }

                    for (linjeObject line : hodedata.getOrdreLinjer().getLinjer()) {
                        CustomerCenterUtil.syncOrderLineNotesToGeneratedOrderLines(line.getHodeid(), line.getLinjeid());
                    }

                    if (!hodedata.isInnkjop() && !hodedata.isProsjekt()) {
                        fifo.lagreOrdre(getHodeModel(), hodedata.getOrdreLinjer().getLinjer());
                    }

                    // A status change is detected by comparing the stored status with the type the
                    // order had when it was loaded. Only then does preparation run, and only for
                    // orders that are neither purchases nor projects.
                    if (!hodedata.isInnkjop() && !hodedata.isProsjekt() && OrdreUtils.getordreStatusForHode(hodedata.getHodeModel().getHodeid()) != hodedata.getoldOrdretype()) {

                        StringBuffer error = new StringBuffer();
                        reportQue rp = new reportQue();
                        OrdreKlargjoring ok = new OrdreKlargjoring(getHodeModel(), rp, error, true);
                        try {
                            // The target type is read first, then the model is put back to the old
                            // type, so klargjor moves the order from its previous status to the
                            // new one instead of from the new status to itself.
                            int tilStatus = getHodeModel().getOrdretypeid();
                            getHodeModel().setOrdretypeid(hodedata.getoldOrdretype());

                            try {
                                ok.klargjor(tilStatus, getHodeModel());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } finally {
                            // The preparer is removed from the header model in finally, so it
                            // stops reacting to header changes even when klargjor throws.
                            getHodeModel().removePropertyChangeListener(ok);
                        }

                        if (rp.getReportCount() > 0) {
                            data.getPresentation().resetChanged();
                            rp.printReport();
                        }

                        if (error != null && error.length() > 0) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Lagring feilet!", error.toString()).showDialog();
                        }
                        // The presentation is marked unchanged before the second save. This keeps
                        // the preparation's own model edits from being treated as user changes.
                        data.getPresentation().resetChanged();

                        // The second save writes the status and fields set during preparation. A
                        // failure here is handled the same way as the first save.
                        if (!data.lagre(data.getModel())) {
                            customerOrderBlockSaveCancelled = true;
                            hodedata.setLagrer(false);
                            return;
                        }
                    }

                    if (skalSetteFokus) {
                        setFocus();
                    }

                    TrelastUtil.setVarebevegelseInfoForPakke(hodedata.getHodeModel().getHodeid(), hodedata.getHodeModel().getOrdrenr(), pakkeListOld);

                }
            });

        }

    }
}
