package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.HierarchicalTable;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.orderattachment.ui.AttachmentComponent;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.shipment.ui.OrderShipmentTable;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.subforms.subOrdreLinjeDimensjon;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.user.CustomSecurityOptions;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.dialogs.AltVareDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.RecordNameUtil;
import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.IntrospectionException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

    private final ZPanel attachmentWrapper = new ZPanel();

    /**
     * Konstant for dimensjoner.
     */
    private static String dimensjoner = "Vis dimensjoner";

    private Action delete = new DeleteLines(this);

    /**
     * Tab.
     */
    private TabbedPane tab = null;
    /**
     * Kundeid varekomponent.
     */
    public JTextField kundeid = null;
    /**
     * Linje tabellen.
     */
    public OrdreLinjeTable ordreTable = null;
    private LagerStatusTabbedPane vStatus;
    /**
     * DBstatus
     */
    public OrdreDbTable dbstatus = null;
    /**
     * Synlig kode.
     */
    public boolean viserDiversevare = false;
    /**
     * header informajson posnel med kundeinformajosn.
     */
    public dataForm headInfoPanel = null;
    /**
     * Pop up meysene tilhørende linjetabellen
     */
    public ContextPopupMenu tablePopupMenu = null;
    /**
     * Datamodulen
     */
    public OrdreDAO hodedata = null;
    /**
     * Vare linje komponentet
     */
    private SubformVarelinje varelinje = null;
    /**
     * Egenskaper vedkommande oppdatering av totalbeløp.
     */
    private boolean UpdateSum = true;
    private subOrdreLinjeDimensjon _subOrdreLinjeDimensjon = null;
    private int lastHeadId = -1;
    private int lastCustomerId = -1;
    private int lastorderdById = -1;
    private TitledBorder storageStatusBorder = new TitledBorder(border1, "Varenr:");

    /**
     * Hent ordre med vedkommende ordre-ID
     *
     * @param hodeid OrdreID
     */
    public void setOrdre(int hodeid) {
        // The first argument, 4, selects which fetch hente performs, and hodeid is the order
        // head's key.
        data.hente(4, hodeid);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        JMenuItem source = (JMenuItem) e.getSource();
        // The popup item is recognised by its visible text, so the check stops matching if the
        // label changes.
        if (source.getText().equals(dimensjoner)) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                OrdreLinjeTable.VIS_DIMENSJONER = true;
            } else {
                OrdreLinjeTable.VIS_DIMENSJONER = false;
            }
        }
    }

    /**
     * Lytter til pop up menyen.
     */
    @Override
    public void popupClicked(ContextPopupEvent evt) {
        if (evt.getSource() == tablePopupMenu && evt.getTarget().getComponent() instanceof OrdreLinjeTable) {
            OrdreLinjeTable ta = (OrdreLinjeTable) evt.getTarget().getComponent();
            linjeObject f = (linjeObject) ta.getSelectedObject();
            Object[] ob = ta.getSelectedObjects();
            int row = ta.rowAtPoint(evt.getTarget().getPoint());
            // Converts the view row under the mouse to the model row before it is used for a line
            // lookup.
            row = ta.getReal(row);

            // Se på hva som har blitt trykket ogk endre endringset
            if (evt.getCommand().equals("grupper")) {
                hodedata.getOrdreLinjer().grupperLinjer(ta.getSelectedObjects());
                updateTable(false, false);
            } else if (evt.getCommand().equals("endrelev")) {
                leverandorPopUp(hodedata.getOrdreLinjer().getLinje(row));
            } else if (evt.getCommand().equals("godkjenn")) {
                // Approves the selected purchase lines, then reloads all lines of the head so the
                // table shows their new state.
                InnkjopUtils.godkjennInnkjopLinjerFraLinjeKladd(ob, true);
                hodedata.getOrdreLinjer().fetchLinjer(hodedata.getHodeModel().getHodeid());
                updateTable();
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

        if (Workbench.isKundesenter()) {
            boolean master = (boolean) data.getPresentation().getModel("master").getValue();
            int parent_master_id = (int) data.getPresentation().getModel("parent_master_id").getValue();
            boolean canDelete = true;
            // On kundesenter, master orders and pick orders, meaning those with parent_master_id >
            // 0, can be deleted only while they have zero lines.
            if (master || parent_master_id > 0) {
                canDelete = false;
                if (getOrdreDao().getOrdreLinjer().getAntallLinjer() == 0) {
                    canDelete = true;
                    System.err.println("Kundesenterordre har ingen linjer så kan slettes.");
                }
            }
            if (!canDelete) {
                MessageBox.createMessageBox("Kan ikke slette", "Ordren er hoved ordre eller plukkordre og kan foreløpig ikke slettes.\n ").showDialog();
                return;
            }
        }

        if (!gridOn) {
            // A record that was never saved has no dbkey, so "deleting" it only discards the edits
            // and starts a new record, without asking.
            if (data.getPresentation().getModel("dbkey").getValue() == null) {
                data.getPresentation().resetChanged();
                data.ny();
                return;
            }

            lockKey(true);
            ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette hele ordren?");
            dialog.showDialog();
            // Result 2 is the confirming answer of the question box. Any other answer leaves the
            // order untouched.
            if (dialog.getResult() == 2) {
                // The key is captured before delete and neste, because afterwards the presentation
                // model shows another record.
                Object id = data.getPresentation().getModel("dbkey").getValue();
                data.delete(data.getModel());
                // After a delete the form moves to the next record. If the key shown is still the
                // deleted one, there was no next record, so the form tries the previous one. If
                // that also fails, it falls back to a blank new record.
                neste();

                // Verifisere at den faktisk er blitt slettet
                if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                    forrige();
                    if (id.equals(data.getPresentation().getModel("dbkey").getValue())) {
                        data.ny();
                        data.getPresentation().resetChanged();
                    }
                }
            }
        } else {
            // In grid mode the selected grid row becomes the current model, and gridOn is switched
            // off around slett so that the delete runs through the form path. It is then switched
            // back on.
            if (formGrid.t.getSelectedObject() != null) {
                data.setCurrentModel((Model) formGrid.t.getSelectedObject());
            }

            gridOn = false;
            slett();
            gridOn = true;
        }
    }

    /**
     * Update attachment tab.
     */
    public void updateAttachmentTab() {

        attachmentWrapper.removeAll();

        int headId = (int) data.getPresentation().getModel("hodeid").intValue();

        // A head id of 0 means the order has not been saved, so attachments cannot be tied to it
        // yet.
        if (headId == 0) {
            attachmentWrapper.add(new JLabel("Data må lagres før vedlegg kan legges til!"));
        } else {
            TabbedPane tabbedPane = new TabbedPane(null);
            tabbedPane.addTab("Vedlegg", new JScrollPane(new AttachmentComponent(headId)));
            if (Workbench.isDeveloperMode()) {
            }
            attachmentWrapper.add(tabbedPane);
        }

        // Revalidate and repaint are needed after removeAll/add on a panel that is already
        // showing, otherwise the old content stays visible.
        attachmentWrapper.revalidate();
        attachmentWrapper.repaint();
    }

    private void updateShipmentWrapper(ZPanel shipmentWrapper) {
        int headId = (int) data.getPresentation().getModel("hodeid").intValue();
        int customerId = (int) data.getPresentation().getModel("kundeid").intValue();
        int orderdById = (int) data.getPresentation().getModel("bestiltavid").intValue();

        // The tab is rebuilt only when the head, customer or orderer changes, so stale shipment
        // jobs are not cleared again and the table is not rebuilt on every refresh. Any of the
        // three changing forces a rebuild.
        if (lastorderdById == orderdById && customerId == lastCustomerId && lastHeadId == headId) {
            return;
        }

        lastorderdById = orderdById;
        lastCustomerId = customerId;
        lastHeadId = headId;

        shipmentWrapper.removeAll();

        OrderShipmentTable table = null;

        if (headId == 0) {
            shipmentWrapper.add(new JLabel("Ordren må lagres før forsendelse kan legges til!"));
        } else {
            // Invalid jobs are cleared for every saved head before the customer check, so a head
            // whose customer was removed still loses its old jobs.
            OrderShipmentUtil.clearAllInvalidJobsFromHead(headId, customerId, orderdById);
            if (customerId == 0) {
                shipmentWrapper.add(new JLabel("Ordren må ha en kunde før forsendelser kan vises!"));
            } else {
                shipmentWrapper.add(table = new OrderShipmentTable(customerId, orderdById, headId));
            }
        }

        shipmentWrapper.revalidate();
        shipmentWrapper.repaint();

        // The tab colour has three states: grey when no table could be shown, the default colour
        // when there are no active jobs, and light blue when there are active jobs.
        int indexOfTab = tab.indexOfTab("Forsendelse");
        if (table == null) {
            tab.setBackgroundAt(indexOfTab, Color.lightGray);
        } else if (table.getActiveJobCount() == 0) {
            tab.setBackgroundAt(indexOfTab, null);
        } else {
            tab.setBackgroundAt(indexOfTab, new Color(188, 234, 244));
        }
    }

    /**
     * Verifiser om ordre validerer mot forsendelse.
     * @return true dersom ordren validerer
     */
    private boolean verifyShipments() {
        List<FormatValidation> validateOrder = OrderShipmentUtil.validateOrder(hodedata);

        StringBuffer stringBuilder = new StringBuffer(100);
        appendVerifyErrors(stringBuilder, validateOrder);

        // No text appended means there were no invalid jobs. An empty validation list therefore
        // also passes.
        if (stringBuilder.length() == 0) {
            return true;
        }

        MessageBox.createErrorMessageBox("Ordre validerer ikke mot forsendelese", stringBuilder.toString()).showDialog();
        return false;
    }
    
    
    /**
     * Collects one header per invalid job, followed by its non-blank error messages and exception
     * texts, each on a tab-indented line. Valid jobs add nothing, so an empty buffer means every
     * job validated.
     */
    public static void appendVerifyErrors(StringBuffer stringBuilder, List<FormatValidation> validateOrder) {
        for (FormatValidation v : validateOrder) {
            if (!v.isValid()) {
                stringBuilder.append("\nFeil ved validering av forsendelsesjobb: ").append(v.getJobName()).append(" (").append(v.getFormatGroup()).append("-").append(v.getFormatName()).append("):");
                for (ValidationError e : v.getErrors()) {
                    if (e.getErrorMessage() != null && !e.getErrorMessage().trim().isEmpty()) {
                        stringBuilder.append("\n\t").append(e.getErrorMessage());
                    }
                    if (e.getException() != null) {
                        stringBuilder.append("\n\t").append(e.getException().toString());
                    }
                }
            }
        }
        
    }

    @Override
    public void setErrorOnField(String field, String message) {
        try {
            if (headInfoPanel != null) {
                // Header components are looked up by the upper-cased field name, for example
                // "kundensref" becomes "KUNDENSREF". Only focus is moved; the message is not
                // shown.
                Component component = headInfoPanel.getComponent(field.toUpperCase());
                if (component != null) {
                    component.requestFocus();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps asking for focus on a timer until the target or one of its children owns focus, the
     * attempts run out, or the target is no longer showing. It returns at once when target is
     * null, attempts is zero or below, or focus is already inside target.
     */
    void forceFocus(final JComponent target, final int attempts, final int delayMs) {
        if (target == null || attempts <= 0) {
            return;
        }

        // A descendant owning focus counts as success, so a panel can be passed as target and
        // focus landing on any field inside it is enough.
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (owner != null && (owner == target || SwingUtilities.isDescendingFrom(owner, target))) {
            return;
        }

        // The counter is decremented inside the timer callback, so it has to be a final holder
        // that the anonymous listener can change.
        final AtomicInteger remaining = new AtomicInteger(attempts);

        // Removes itself on the first focus gain. Every exit path of the timer removes it as well,
        // so the target never keeps a stale listener.
        final FocusListener stopper = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                target.removeFocusListener(this);
            }
        };
        target.addFocusListener(stopper);

        final Timer timer = new Timer(delayMs, null);
        timer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!target.isShowing()) {
                    timer.stop();
                    target.removeFocusListener(stopper);
                    return;
                }

                Component focusOwner =
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (focusOwner != null
                        && (focusOwner == target || SwingUtilities.isDescendingFrom(focusOwner, target))) {
                    timer.stop();
                    target.removeFocusListener(stopper);
                    return;
                }

                // getAndDecrement compares the value before the decrement. With attempts = 3 the
                // timer makes three focus requests on ticks 1 to 3 and stops on tick 4.
                if (remaining.getAndDecrement() <= 0) {
                    timer.stop();
                    target.removeFocusListener(stopper);
                    return;
                }

                // requestFocusInWindow fails when the window is not active, so requestFocus is
                // used as a fallback that may also activate the window.
                boolean ok = target.requestFocusInWindow();
                if (!ok) {
                    target.requestFocus();
                }
            }
        });
        timer.setRepeats(true);
        timer.start();
    }

    public void focusKundensRef() {
        // doInBackground does nothing. The worker only serves to run done() later on the event
        // dispatch thread, after pending UI work has finished.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                System.err.println("focusKundensRef SwingWorker invoked");
                if (getSubHode() != null && getSubHode().getComponent("KUNDENSREF") != null) {
                    getSubHode().getComponent("KUNDENSREF").requestFocusInWindow();
                }
            }

        };
        sw.execute();
    }

    public void focusMerchandiseId() {
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                // Up to three focus attempts at 500 ms intervals, since the line field may not yet
                // be showing or focusable when the order is loaded.
                forceFocus((JComponent) varelinje.getFieldMapping().get("vareid"), 3, 500);
            }

        };
        sw.execute();
    }

    public void focusKundeid() {

        // Focus is requested twice, once right away through invokeLater and once later through the
        // worker's done(), so that a layout change in between does not leave focus elsewhere.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                System.err.println("focusKundeid SwingUtilities invoked");
                if (kundeid != null) {
                    kundeid.requestFocusInWindow();
                }
            }
        });

        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                System.err.println("focusKundeid SwingWorker invoked");
                if (kundeid != null) {
                    kundeid.requestFocusInWindow();
                }
            }

        };
        sw.execute();
    }

    private void updateFastprisTabColor() {
        int indexOfTab = tab.indexOfTab("Fastpris");
        if (!getHodeModel().getFastprisstatus()) {
            tab.setBackgroundAt(indexOfTab, null);
        } else {
            tab.setBackgroundAt(indexOfTab, new Color(188, 234, 244));
        }
    }

    private void updateEventsWrapper(ZPanel eventsWrapper) {
        eventsWrapper.removeAll();
        int headId = (int) data.getPresentation().getModel("hodeid").intValue();

        System.err.println("hodedata.getHodeModel().getHodeid() : " + headId);

        if (headId != 0) {
            System.err.println("Vise hendelser tab");

            if (hodedata.getHodeModel().getHodeid() != 0) {
                CRMEventTarget crmTarget = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(headId + "");
                if (crmTarget != null) {
                    CRMEventView crmEventView = new CRMEventView(crmTarget, null, null, "Order");
                    eventsWrapper.add(crmEventView);
                }
            }
        }
    }

    /**
     * Klasse som vedkommende seleksjonen i tabellen
     *
     */
    public class SelectionListener implements ListSelectionListener {

        /**
         * Tabell objektet.
         */
        HierarchicalTable table;

        /**
         * Konstruktør
         *
         * @param table tabellet.
         */
        SelectionListener(HierarchicalTable table) {
            this.table = table;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {
                try {
                    linjeObject lastSelected = (linjeObject) ((OrdreLinjeTable) table).getSelectedObject();
                    // Stock status and line sum are refreshed only while UpdateSum is on.
                    // Exceptions are swallowed here, so an empty or non-line selection does not
                    // break the selection handling.
                    if (UpdateSum) {
                        vStatus.setvarenr(lastSelected.getVareid(), lastSelected.getEnhet(), lastSelected.getLagerid());
                        storageStatusBorder.setTitle("Varenr: " + lastSelected.getVareid());
                        vStatus.updateUI();
                        dbstatus.sumLinje(lastSelected);
                        dbstatus.updateTable();
                    }

                } catch (Exception ef) {
                }

            }

            // This runs on every selection event, including ones from other sources. A null
            // selection leaves the dimension subform on its previous line.
            linjeObject lastSelected = (linjeObject) ((OrdreLinjeTable) table).getSelectedObject();
            if (lastSelected != null) {
                _subOrdreLinjeDimensjon.setCurrentObject(lastSelected);
            }
        }
    }

    private void setRabattPaaLinjeOgSum() {
        // Line index 1 of the sum table holds the invoice discount percentage. The same percentage
        // is also pushed onto every order line.
        getOrdreSumTable().getLineAtIndex(1).setKolonne2(getHodeModel().getRabattprosent());
        getOrdreLinjer().changeFakturarabattProsent(getHodeModel().getRabattprosent());
    }

    private void enableFields(boolean b) {

        // The NAVN field is left alone on purchase-line orders.
        if (!hodedata.isInnkjoplinjer()) {
            if (getSubHode() != null && getSubHode().getComponent("NAVN") != null) {
                getSubHode().getComponent("NAVN").setEnabled(b);
            }
        }
    }

    @Override
    public void linjeEventFantVare(final linjeObject linje) {

        // In production orders only production items are allowed. Any other item number is cleared
        // later on the event thread, but the checks below still run with the current value.
        if (hodedata.isProduksjon()) {
            if (linje.getVareid() == null || linje.getVareid().equalsIgnoreCase("")) {
                return;
            }
            if (vareUtil.isProduksjonsvare(linje.getVareid())) {
                return;
            }

            //tømmer varenr..
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    linje.setVareid("");
                }
            });
        }

        boolean passiv = false;
        // The passive flag is taken from the item cached on the order when it is there, and looked
        // up otherwise.
        varerObject v = hodedata.getVareFromBucket(linje.getVareid());
        if (v != null) {
            passiv = v.getPassivkode();
        } else {
            passiv = vareUtil.isPassiv(linje.getVareid());
        }

        if (passiv) {
            int b = vareUtil.doHaveAlternativVare(linje.getVareid());
            // A non-zero result means alternatives exist. If the user picks one, the line gets
            // that item number later on the event thread and no sums are updated for the old item.
            if (b != 0) {
                String vnr = altVareMessage(linje, true);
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

        if (UpdateSum) {
            // Stock status is set both in the background and directly on the calling thread, so
            // the status panel is set at least once even before the worker runs.
            SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    getVarestatus().setvarenr(linje.getVareid(), linje.getEnhet(), linje.getLagerid());
                    return null;
                }

            };
            sw.execute();

            getVarestatus().setvarenr(linje.getVareid(), linje.getEnhet(), linje.getLagerid());

            try {
                // Line-sum errors are ignored here, so an unknown item does not stop the entry of
                // the line.
                dbstatus.sumLinje(linje);
                dbstatus.updateTable();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void linjeEventChangedUnit(linjeObject linje) {
        if (getVarestatus() != null && linje.getLagerstyring() && linje.getSynlig()) {
            getVarestatus().setvarenr(linje.getVareid(), linje.getEnhet(), linje.getLagerid());

        }
    }

    @Override
    public void oppdaterOrdrelinjer(boolean updateLines, boolean scrollToBottom) {
        updateTable(updateLines, scrollToBottom);
    }

    @Override
    public void endretLinjeBelop(linjeObject linje) {
        try {
            dbstatus.sumLinje(linje);
            dbstatus.updateTable();
            sumLinjer();
        } catch (IntrospectionException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved endring!", "Det oppstod et problem med endring av linjebeløp", ex).showDialog();
        }
    }

    /**
     * Lager en alternativ vare melding
     *
     * @param linje linjehendelsen
     * @param passiv om varen er passiv
     * @return valgt varenr, eller null
     */
    private String altVareMessage(final linjeObject linje, boolean passiv) {
        AltVareDialog seriedialog = new AltVareDialog(linje, passiv);
        seriedialog.pack();
        // The dialog opens at the item-number field's screen position, which requires that field
        // to be showing on screen.
        seriedialog.setLocation(((JComponent) varelinje.getFieldMapping().get("vareid")).getLocationOnScreen());
        seriedialog.setVisible(true);

        // Dialog result 0 means an item was chosen. Any other result returns null, and the caller
        // keeps the passive item.
        if (seriedialog.getDialogResult() == 0) {
            return seriedialog.getVareid();
        }

        return null;
    }

}
