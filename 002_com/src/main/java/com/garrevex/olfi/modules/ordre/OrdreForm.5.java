package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.frakt.FraktOrdrePanel;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMTargetComponent;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.emailcomposer.attachments.adders.OrderAttachmentAdder;
import com.garrevex.olfi.modules.individ.ui.SubOrdreIndivid;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.ordre.actions.AddNewStructureAction;
import com.garrevex.olfi.modules.ordre.actions.AlterBatchNumber;
import com.garrevex.olfi.modules.ordre.actions.AlterCost;
import com.garrevex.olfi.modules.ordre.actions.AlterDiscount;
import com.garrevex.olfi.modules.ordre.actions.AlterDiscount2;
import com.garrevex.olfi.modules.ordre.actions.AlterMVA;
import com.garrevex.olfi.modules.ordre.actions.AlterOrderlineLevdato;
import com.garrevex.olfi.modules.ordre.actions.AlterOrderlineLevdatoOnsket;
import com.garrevex.olfi.modules.ordre.actions.AlterStorage;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.actions.EditMerchandise;
import com.garrevex.olfi.modules.ordre.actions.EditPreCut;
import com.garrevex.olfi.modules.ordre.actions.EditPropValuesForLine;
import com.garrevex.olfi.modules.ordre.actions.MoveLineDown;
import com.garrevex.olfi.modules.ordre.actions.MoveLineUp;
import com.garrevex.olfi.modules.ordre.actions.MoveSelectedLinesToIndex;
import com.garrevex.olfi.modules.ordre.actions.OpenStructureEditorAction;
import com.garrevex.olfi.modules.ordre.actions.OrderMerchFromSupplier;
import com.garrevex.olfi.modules.ordre.actions.SeAvregning;
import com.garrevex.olfi.modules.ordre.actions.ShowReserveSerieDialogAction;
import com.garrevex.olfi.modules.ordre.actions.UpdatePriceOnOrder;
import com.garrevex.olfi.modules.ordre.actions.ViewPackage;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.keyfigures.ShowKeyFiguresForOrderAction;
import com.garrevex.olfi.modules.ordre.participants.actions.SetParticipantsForOrderAction;
import com.garrevex.olfi.modules.ordre.relatedpurchases.ShowOrdersRelatedPurchasesAction;
import com.garrevex.olfi.modules.ordre.subforms.SubAdresser;
import com.garrevex.olfi.modules.ordre.subforms.SubBetaling;
import com.garrevex.olfi.modules.ordre.subforms.SubFastpris;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.modules.ordre.subforms.SubOpplysninger;
import com.garrevex.olfi.modules.ordre.subforms.SubTrelast;
import com.garrevex.olfi.modules.ordre.transferlines.TransferLinesDialog;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.action.PrintLabelAction;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.modules.varer.trelast.ui.packagepicker.PackageChooserDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packagepicker.PackagePickerDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class OrdreForm extends dataForm implements ContextPopupMenuListener,
        ItemListener, OrdreHodeEventInterface, OrdreFormInterface {

    private final ZPanel attachmentWrapper = new ZPanel();
    private SelectionListener listener = null;
    private Action alterOrderlineLevdatoOnsket =
            new AlterOrderlineLevdatoOnsket(this);
    private Action alterOrderlineLevdato = new AlterOrderlineLevdato(this);
    private Action alterMVA = new AlterMVA(this);
    private Action alterCost = new AlterCost(this);
    private Action alterDiscount = new AlterDiscount(this);
    private Action alterDiscount2 = new AlterDiscount2(this);
    private Action printLabel = new PrintLabelAction(
            PrintLabelAction.PRINT_PRINTER, this,
            PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelToScreen = new PrintLabelAction(
            PrintLabelAction.PRINT_SCREEN, this,
            PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelShelf = new PrintLabelAction(
            PrintLabelAction.PRINT_SHELFLABEL, this,
            PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelXML = new PrintLabelAction(
            PrintLabelAction.PRINT_XML, this,
            PrintLabelAction.VIEW_ORDERFORM);
    private Action orderFromSupplier = new OrderMerchFromSupplier(this);
    private Action editPropValuesForLine = new EditPropValuesForLine(this);
    private Action recalc = new UpdatePriceOnOrder(this);
    private Action delete = new DeleteLines(this);
    private Action moveUp = new MoveLineUp(this);
    private Action moveDown = new MoveLineDown(this);
    private Action moveToIndex = new MoveSelectedLinesToIndex(this);
    private Action alterStorage = new AlterStorage(this);
    private Action addTextAction;
    private Action alterBatchNr = new AlterBatchNumber(this);
    private Action alterMerch = new EditMerchandise(this);
    private Action viewPackage = new ViewPackage(this);
    private Action seAvregning = new SeAvregning(this);
    private Action precut = new EditPreCut(this);
    private Action showReserveSerieDialog = new ShowReserveSerieDialogAction(
            this);
    private TabbedPane tab = null;
    private JPanel mainPanel = null;
    private JPanel upperPanel = null;
    private JPanel lowerPanel = null;
    public JTextField kundeid = null;
    private SubHode subHode = null;
    private SubAdresser subAdresser = null;
    private SubBetaling subBetaling = null;
    private SubFastpris subFastpris = null;
    public OrdreLinjeTable ordreTable = null;
    private OrdreSumTable ordresumTable = null;
    public OrdreDbTable dbstatus = null;
    public dataForm headInfoPanel = null;
    public ContextPopupMenu tablePopupMenu = null;
    private WoodworkDetailsControllerHode ordresumFraktHode;
    private WoodworkDetailsControllerHode ordresumTrelastHode;
    public OrdreDAO hodedata = null;

    private JComponent buildOrdreForm() {
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);

        // +++ Opprett Panel
        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        tab = new TabbedPane(null);
        subHode = new SubHode((OrdreDAO) data);
        subHode.setOrdreForm(this);
        kundeid = subHode.getJTextField("KUNDEID");
        kundeid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (!e.isControlDown() && !e.isAltDown()) {
                    return;
                }
            }
        });
        tab.add("Hode", getSubHode());
        tab.add("Opplysninger", headInfoPanel =
                new SubOpplysninger((OrdreDAO) data));
        subAdresser = new SubAdresser((DBService) data);
        tab.add("Adresser", subAdresser);
        subBetaling = new SubBetaling((DBService) data);
        tab.add("Betaling", subBetaling);
        subFastpris = new SubFastpris((DBService) data, this);
        tab.add("Fastpris", subFastpris);
        tab.add("Vedlegg", attachmentWrapper);

        // The attachment and shipment tabs are refreshed each time hodeid changes, so they always
        // follow the order being shown; both are also filled once up front.
        AbstractValueModel model =
                data.getPresentation().getModel("hodeid");
        model.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateAttachmentTab();
            }
        });
        updateAttachmentTab();

        ZPanel shipmentWrapper = new ZPanel();
        AbstractValueModel headModel =
                data.getPresentation().getModel("hodeid");
        final AbstractValueModel customerModel =
                data.getPresentation().getModel("kundeid");

        headModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateShipmentWrapper(shipmentWrapper);
            }
        });


        data.getPresentation().getModel("fastprisstatus")
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        updateFastprisTabColor();
                    }
                });

        customerModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Customer changes update tabs only once the record is loaded, so edits made while
                // the order is still being fetched do not trigger these refreshes.
                if (data.isHentet()) {
                    updateFastprisTabColor();
                    updateShipmentWrapper(shipmentWrapper);

                }
            }
        });


        updateFastprisTabColor();

        topMenu.addToolBarButton("notater", topMenu.getButtonCount());
        topMenu.addToolBarButton("hist", topMenu.getButtonCount());

        // Sync buttons appear only when the feature is active and the current user has the
        // matching right.
        if (Workbench.isVelreZa() &&
                SecurityUtils.haveUserRights("Handyman sync", Workbench.getUser())) {
            topMenu.addToolBarButton("velreza", topMenu.getButtonCount());
        }
        if (Workbench.isPrilaren() &&
                SecurityUtils.haveUserRights("Prilaren sync", Workbench.getUser())) {
            topMenu.addToolBarButton("prilaren", topMenu.getButtonCount());
        }

        if (AndroidHoursUtil.isAndroidReady()) {

            final Action timeEvenForm = new AddToAndroidHourSyncAction(null, SyncElementType.ORDER) {

                @Override
                public IDName getIdNameReperesentation() {
                    // The sync entry carries the order head id and a name built as
                    // navn#ordrenr#vaaresref.
                    hodeObject ho = hodedata.getHodeModel();
                    IDName idName = new Order();
                    idName.setId(Integer.toString(ho.getHodeid()));
                    idName.setName(ho.getNavn() + "#" + ho.getOrdrenr() + "#" + ho.getVaaresref());
                    return idName;
                }

            };
            topMenu.addToolBarButton(timeEvenForm, topMenu.getButtonCount());
        }

        topMenu.addToolBarButton(new ShowOrdersRelatedPurchasesAction() {
            {

                putValue(Action.NAME, "");
            }

            @Override
            public linjeObject getLine() {
                return super.getLine();
            }

            @Override
            public hodeObject getOrderHead() {
                return hodedata.getHodeModel();
            }

        }, topMenu.getButtonCount());

        SetParticipantsForOrderAction setParticipantsForOrderAction =
                new SetParticipantsForOrderAction(hodedata.getHodeModel()) {

                    @Override
                    public hodeObject getOrder() {
                        return hodedata.getHodeModel();
                    }

                };

        topMenu.addToolBarButton(setParticipantsForOrderAction,
                topMenu.getButtonCount());

        topMenu.addToolBarButton(new AbstractAction("",
                GarrevexIcons.getIcon("images/16/mail.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Saves the order first so the attachments and subject are built from stored data.
                lagre();
                hodeObject ho = hodedata.getHodeModel();
                EmailComposerController emailComposerController = new EmailComposerController("ordre");
                emailComposerController.addDNDFileDrop();
                emailComposerController.addDefaultAttachmentAdders();

                OrderAttachmentAdder orderAttachmentAdder = new OrderAttachmentAdder(ho);
                emailComposerController.addAttachmentAdder(orderAttachmentAdder);
                List<EmailAttachment> attachments = orderAttachmentAdder.getAttachments();
                CRMTargetComponent logTargetComponent = emailComposerController.getCRMTargetComponent();
                String emailSubject = "Ordre " + ho.getOrdrenr() + " ordredato: " + new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato()) + " [" + Workbench.getFirma().getNavn() + "]";
                String emailMesage = "Se vedlegg";
                // A subject and message specific to the document type replace the generic ones
                // only when that document is the single attachment.
                for (EmailAttachment attachment : attachments) {
                    if (attachment.getName().startsWith("Tilbud")) {
                        if (attachments.size() == 1) {
                            emailSubject = "Tilbud " + ho.getOrdrenr() + " dato: " + new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato()) + " [" + Workbench.getFirma().getNavn() + "]";
                            emailMesage = "Se vedlegg for tilbud";
                        }

                        // An offer attachment logs the CRM event as an offer instead of a plain
                        // email.
                        if (logTargetComponent != null) {

                            logTargetComponent.addCRMEventType(CRMSystemEventTypes.OFFER.getEventType());
                            logTargetComponent.removeCRMEventType(CRMSystemEventTypes.EMAILED.getEventType());

                        }
                    } else if (attachment.getName().startsWith("Ordrebekreftelse")) {
                        if (attachments.size() == 1) {
                            emailSubject = "Ordrebekreftelse " + ho.getOrdrenr() + " dato: " + new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato()) + " [" + Workbench.getFirma().getNavn() + "]";
                            emailMesage = "Se vedlegg for ordre";
                        }
                    } else if (attachment.getName().startsWith("Plukkliste")) {
                        if (attachments.size() == 1) {
                            emailSubject = "Plukkliste " + ho.getOrdrenr() + " dato: " + new SimpleDateFormat("dd/MM-yyyy").format(ho.getPlistedato()) + " / " + ho.getPlistenr();
                            emailMesage = "Se vedlegg for plukklisten";
                        }
                    } else if (attachment.getName().startsWith("Fakturakopi")) {
                        if (attachments.size() == 1) {
                            emailSubject = "Fakturakopi " + ho.getOrdrenr() + " dato: " + new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato()) + " [" + Workbench.getFirma().getNavn() + "]";
                            emailMesage = "Se vedlegg for fakturakopien";
                        }
                    }

                    emailComposerController.getEmailMessageController().addAttachment(attachment);

                }
                emailComposerController.getEmailMessageController().addToAddress(ho.getEpost());

                // Project, customer, orderer, salesperson and the order itself are each linked as
                // CRM targets when present; zero or null ids are skipped.
                if (logTargetComponent != null) {
                    if (ho.getProsjektid() != null) {
                        CRMEventTarget logTargetForPrimaryKey = CRMTargetType.PROJECT.getTargetProvider().getLogTargetForPrimaryKey(ho.getProsjektid());
                        if (logTargetForPrimaryKey != null) {
                            logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
                        }
                    }
                    if (ho.getKundeid() != 0) {
                        CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getKundeid()));
                        if (logTargetForPrimaryKey != null) {
                            logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
                        }
                    }
                    if (ho.getBestiltavid() != 0) {
                        CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getBestiltavid()));
                        if (logTargetForPrimaryKey != null) {
                            logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
                        }
                    }

                    if (ho.getSelgerid() != null) {
                        CRMEventTarget logTargetForPrimaryKey = CRMTargetType.SALESPERSON.getTargetProvider().getLogTargetForPrimaryKey(ho.getSelgerid());
                        if (logTargetForPrimaryKey != null) {
                            logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
                        }
                    }

                    CRMEventTarget logTargetForPrimaryKey = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getHodeid()));
                    if (logTargetForPrimaryKey != null) {
                        logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
                    }
                }

                emailComposerController.getEmailMessageController().setSubject(emailSubject);
                emailComposerController.getEmailMessageController().setMessage(emailMesage, true);
                emailComposerController.showComposer();
            }
        }, topMenu.getButtonCount());

        topMenu.addToolBarButton(new ShowKeyFiguresForOrderAction(this) {

            {
                putValue(Action.NAME, "");
            }

            @Override
            public hodeObject getOrderHead() {
                return hodedata.getHodeModel();
            }
        }, topMenu.getButtonCount());

        if (Workbench.getFirma().getTimereg()) {
            try {
                topMenu.addToolBarButton("timer", topMenu.getButtonCount());
            } catch (Exception timerException) {
                timerException.printStackTrace();
            }
        }
        // The Individ tab needs either licence product or developer mode.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30012") ||
                LicenseManager.isProductBoughtWithCurrentLicense("30017") ||
                Workbench.isDeveloperMode()) {
            tab.add("Individ", new SubOrdreIndivid((OrdreDAO) data));
        }

        if (Workbench.isSpedisjon() || Workbench.isDeveloperMode()) {

            // The controllers are created lazily and kept, so a rebuilt form reuses the same
            // instance.
            if (ordresumFraktHode == null) {
                ordresumFraktHode = new WoodworkDetailsControllerHode();
            }

            tab.add("Frakt / Spedisjon", new FraktOrdrePanel((OrdreDAO) data,
                    ordresumFraktHode));

        }

        if (Workbench.isTrelast()) {

            if (ordresumTrelastHode == null) {
                ordresumTrelastHode = new WoodworkDetailsControllerHode();
            }

            tab.add("Trelast", new SubTrelast((DBService) data,
                    ordresumTrelastHode));

        }

        tab.add("Forsendelse", shipmentWrapper);
        updateShipmentWrapper(shipmentWrapper);
        upperPanel.add(tab, BorderLayout.NORTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        buildVarelinje();
        // +++ Varelinje

        // +++ Lower panel
        try {
            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        // popupmenu and keysstore

        tablePopupMenu = new ContextPopupMenu("Table") {
            @Override
            public void mouseClicked(final MouseEvent evt) {
                // Opens on right click only when the menu is not already showing; a left click
                // hides it.
                if (evt.getButton() == MouseEvent.BUTTON3 && !isVisible()) {
                    Object[] ob = ordreTable.getSelectedObjects();
                    JPopupMenu popupMenu = new JPopupMenu();
                    // With nothing selected only the developer-mode structure action is offered;
                    // the rest of the menu needs a selection because it reads ob[0].
                    if (ob == null) {
                        if (Workbench.isDeveloperMode()) {
                            popupMenu.add(new AddNewStructureAction(
                                    getOrdreForm(), getOrdreForm()));
                            popupMenu.show(evt.getComponent(), evt.getX(),
                                    evt.getY());
                        }
                        return;
                    }

                    popupMenu.add(moveUp);
                    popupMenu.add(moveDown);

                    popupMenu.add(moveToIndex);

                    popupMenu.add(new AbstractAction("Tabellsortering til linjesortering",
                            GarrevexIcons.getIcon("images/16/sort_ascending.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Rewrites line numbers to match the table's current visual order: row
                            // i in view becomes linjenr i and is moved to index i in the stored
                            // list, clamped to the list size.
                            int rowCount = ordreTable.getRowCount();
                            Object[] ordrelinjer = ordreTable.getOrdrelinjer();
                            for (int i = 0; i < rowCount; i++) {
                                linjeObject o =
                                        (linjeObject) ordrelinjer[ordreTable.getActualRowAt(i)];
                                o.setLinjenr(i);
                                OrdreLinjer ordreLinjer = hodedata.getOrdreLinjer();
                                List<linjeObject> linjer =
                                        ordreLinjer.getLinjer();
                                linjer.remove(o);
                                linjer.add(Math.min(i, linjer.size()), o);
                            }
                            oppdaterOrdrelinjer(true, false);
                        }
                    });

                    popupMenu.add(new AbstractAction("Flytt linjer til ny ordre",
                            GarrevexIcons.getIcon("images/16/package_into.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            Model[] ob = ordreTable.getSelectedObjects();
                            List<linjeObject> lines = new ArrayList<linjeObject>();
                            for (Model l : ob) {
                                lines.add((linjeObject) l);
                            }
                            new TransferLinesDialog(lines,
                                    getOrdreDao()).showDialogInCenter();
                            ordreTable.updateTable(true, false, hodedata);
                        }

                    });

                    popupMenu.add(addTextAction);

                    popupMenu.addSeparator();
                    popupMenu.add(delete);

                    popupMenu.addSeparator();
                    if (Workbench.isTrelast()) {
                        // Package registration is offered only for a single selected line on an
                        // order type below 600 whose line has a unit.
                        if (ob.length == 1) {
                            hodeObject currentHead = getHodeModel();
                            if (currentHead.getOrdretypeid() < 600) {
                                final linjeObject selectedLine =
                                        (linjeObject) ob[0];
                                if (selectedLine != null &&
                                        selectedLine.getEnhet() != null) {
                                    // Package items get a chooser that splits the line per chosen
                                    // package number; other items get the picker that books
                                    // packages and free meters against the line.
                                    if (TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid(),
                                            selectedLine.getVenhetid())) {

                                        popupMenu.add(new AbstractAction("Registrer pakker mot linje",
                                                GarrevexIcons.getIcon("images/16/box_new.png")) {
                                            public void actionPerformed(
                                                    ActionEvent e) {
                                                List<String> usedPackageNumbers =
                                                        PackagePickerDialog.getUsedPackageNumbers(hodedata,
                                                                selectedLine);

                                                new PackageChooserDialog(selectedLine,
                                                        usedPackageNumbers) {

                                                    @Override
                                                    public void setPackagesToLine(List<trelast_pakkeObject> selectedPackages,
                                                                                  linjeObject line) {

                                                        ArrayList<String> arrayList =
                                                                new ArrayList<String>(selectedPackages.size());

                                                        for (trelast_pakkeObject p : selectedPackages) {
                                                            arrayList.add(p.getPakkenr());
                                                        }
                                                        TrelastUtil.splitLinje(line,
                                                                arrayList.toArray(),
                                                                hodedata);
                                                        updateTable(true, false);
                                                        dispose();
                                                    }
                                                }.showDialogInCenter();

                                            }
                                        });


                                    } else {

                                        popupMenu.add(new AbstractAction("Registrer pakker",
                                                GarrevexIcons.getIcon("images/16/box_new.png")) {
                                            @Override
                                            public boolean isEnabled() {
                                                Model[] lineObjects =
                                                        ordreTable.getSelectedObjects();
                                                if (lineObjects != null &&
                                                        lineObjects.length == 1) {
                                                    linjeObject l =
                                                            (linjeObject) lineObjects[0];
                                                    // Lines with behandling 45 cannot have packages
                                                    // registered when they are the single selection.
                                                    if (l.getBehandling() ==
                                                            45) {
                                                        return false;
                                                    }
                                                }
                                                return true;
                                            }

                                            public void actionPerformed(
                                                    ActionEvent e) {
                                                List<String> usedPackageNumbers =
                                                        PackagePickerDialog.getUsedPackageNumbers(hodedata,
                                                                selectedLine);

                                                new PackagePickerDialog(selectedLine,
                                                        TrelastUtil.getTrelast_pakkeFromCluster(hodedata,
                                                                selectedLine),
                                                        TrelastUtil.getFreeMetersFromCluster(hodedata,
                                                                selectedLine),
                                                        usedPackageNumbers) {

                                                    @Override
                                                    public void commit(List<trelast_pakkeObject> selectedPackages,
                                                                       BigDecimal freeMeters) {

                                                        // This starting value is overwritten below; rest is
                                                        // always antall minus picked before the question is
                                                        // asked.
                                                        BigDecimal rest =
                                                                selectedLine.getAntall();

                                                        BigDecimal picked =
                                                                BigDecimal.ZERO;
                                                        for (trelast_pakkeObject t : selectedPackages) {
                                                            picked =
                                                                    picked.add(t.getLopemeter());
                                                        }
                                                        picked =
                                                                picked.add(freeMeters);

                                                        // Rest may come out negative when more meters are
                                                        // picked than the line holds; the zero branches
                                                        // below replace it unless the user accepts a
                                                        // positive-percentage rest.
                                                        rest =
                                                                selectedLine.getAntall().subtract(picked);
                                                        System.out.println(picked);
                                                        System.out.println(rest);
                                                        System.out.println(selectedLine.getAntall());

                                                        // Percentage of the line still unpicked, e.g. antall
                                                        // 100 and picked 85 gives (1 - 0.8500) * 100 =
                                                        // 15.00. Division is to 4 decimals with rounding
                                                        // mode 0 (ROUND_UP); a line with antall zero throws
                                                        // ArithmeticException here.
                                                        BigDecimal deliveryGrade =
                                                                BigDecimal.ONE.subtract(picked.divide(selectedLine.getAntall(),
                                                                                4, 0))
                                                                        .multiply(new BigDecimal(
                                                                                "100"));

                                                        // Only when the unpicked share exceeds the
                                                        // configured woodwork rest percent is the user asked
                                                        // whether to keep the remainder as rest; otherwise,
                                                        // or if the user declines, rest is sent as zero.
                                                        if (deliveryGrade.compareTo(OrderVisualController.getWoodworkRestPercent()) >
                                                                0) {
                                                            if (!QuestionDialogHelper.showQuestionMessageBox("Reste?",
                                                                    "Ønsker du å reste " +
                                                                            FormatHelper.formatDecimal(rest) +
                                                                            " løpemeter?")) {
                                                                rest =
                                                                        BigDecimal.ZERO;
                                                            }

                                                        } else {
                                                            rest =
                                                                    BigDecimal.ZERO;
                                                        }
                                                        // A failure while registering packages is only
                                                        // printed, so the dialog still closes and the table
                                                        // is refreshed as if it succeeded.
                                                        try {
                                                            TrelastUtil.registrerPackageOnLine(hodedata,
                                                                    selectedLine,
                                                                    selectedPackages,
                                                                    freeMeters,
                                                                    rest);
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                        dispose();
                                                        ordreTable.updateTable(true,
                                                                false,
                                                                hodedata);
                                                    }
                                                }.showDialogInCenter();
                                            }
                                        });
                                    }
                                }
                            }


                        }
                        popupMenu.add(getChangeUnitType(ob));

                        popupMenu.add(precut);

                        popupMenu.add(viewPackage);

                        if (Workbench.isAvregning() ||
                                Workbench.isDeveloperMode()) {
                            popupMenu.add(seAvregning);
                        }

                        popupMenu.addSeparator();
                    }

                    // Variant and supplier submenus are built from the first selected line only.
                    JMenu alterVariant =
                            addVariantChooser((linjeObject) ob[0]);
                    popupMenu.add(alterVariant);
                    popupMenu.add(editPropValuesForLine);
                    popupMenu.add(alterOrderlineLevdatoOnsket);
                    popupMenu.add(alterOrderlineLevdato);
                    popupMenu.add(alterMerch);
                    popupMenu.add(alterCost);
                    popupMenu.add(alterDiscount);
                    popupMenu.add(alterDiscount2);
                    popupMenu.add(alterMVA);
                    popupMenu.add(alterStorage);
                    popupMenu.add(alterBatchNr);
                    popupMenu.add(showReserveSerieDialog);


                    JMenu printMenu = new JMenu("Print etikett");
                    printMenu.setIcon(GarrevexIcons.getIcon("images/16/package_print.png"));

                    printMenu.add(printLabel);
                    printMenu.add(printLabelToScreen);
                    printMenu.add(printLabelShelf);
                    if (Workbench.isDeveloperMode()) {
                        printMenu.add(printLabelXML);
                    }

                    popupMenu.add(printMenu);

                    popupMenu.addSeparator();


                    JMenu addSupplier =
                            addLeverandorChooser((linjeObject) ob[0]);
                    // The supplier chooser stays enabled only for a single selected line, even
                    // though it is built from the first selected line.
                    addSupplier.setEnabled(ob.length == 1 &&
                            addSupplier.isEnabled());

                    popupMenu.add(addSupplier);

                    popupMenu.add(orderFromSupplier);

                    popupMenu.add(new AbstractAction("Opprett innkjøp",
                            GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {

                            Model[] selectedObjects =
                                    ordreTable.getSelectedObjects();
                            List<linjeObject> linesSelected =
                                    new ArrayList<linjeObject>((List) Arrays.asList(selectedObjects));
                            Map<Integer, List<linjeObject>> supplierToOrderLines =
                                    new HashMap<Integer, List<linjeObject>>();

                            Map<String, Set<String>> preValidatedSeries =
                                    new HashMap<String, Set<String>>();
                            // Lines are kept only when they have an item id, are stock controlled,
                            // have a supplier that exists in leverandor, and have a positive
                            // quantity; the rest are dropped before grouping.
                            for (Iterator<linjeObject> it =
                                         linesSelected.iterator(); it.hasNext(); ) {
                                linjeObject object = it.next();
                                if (object.getVareid() == null ||
                                        object.getVareid().isEmpty()) {
                                    it.remove();
                                } else if (!object.getLagerstyring()) {
                                    it.remove();
                                } else if (object.getLeverandorid() == 0) {
                                    it.remove();
                                } else if (object.getAntall().compareTo(BigDecimal.ZERO) <=
                                        0) {
                                    it.remove();
                                } else if (!ExistUtils.doRecordExist(object.getLeverandorid(),
                                        "leverandor")) {
                                    it.remove();
                                } else {
                                    // Groups the remaining lines by supplier; each supplier gets
                                    // its own purchase form and tab below.
                                    List<linjeObject> get =
                                            supplierToOrderLines.get(object.getLeverandorid());
                                    if (get == null) {
                                        get = new ArrayList<linjeObject>();
                                        supplierToOrderLines.put(object.getLeverandorid(),
                                                get);
                                    }
                                    get.add(object);
                                }
                            }


                            if (supplierToOrderLines.isEmpty()) {
                                MessageBox.createErrorMessageBox(ordreTable,
                                        "Kan ikke bestille",
                                        "Ingen varer kan bestilles. For å være bestillbare må varen være lagerstyrt, ha leverandør og ikke være på lager").showDialog();
                            } else {

                                final StandardDialog standardDialog =
                                        new StandardDialog(ordreTable,
                                                "Innkjøp", null,
                                                GarrevexIcons.getIcon("images/16/shoppingcart_full.png"),
                                                true);
                                standardDialog.setButtonPanelVisible(false);
                                final TabbedPane tabController =
                                        new TabbedPane("purchase");
                                Map<String, String> basicUnitType =
                                        new HashMap<String, String>();

                                Map<String, Set<String>> validUnitTypes =
                                        new HashMap<String, Set<String>>();
                                Map<String, Set<String>> bannedUnitTypes =
                                        new HashMap<String, Set<String>>();
                                // The validity caches are shared across suppliers, so an item's
                                // unit checked for one supplier is not queried again for the next.
                                for (Integer i : supplierToOrderLines.keySet()) {

                                    final InnkjopForm of =
                                            new InnkjopForm() {

                                                // Closing a purchase form removes its tab, and the
                                                // dialog is disposed once the last tab is gone.
                                                @Override
                                                public void saveAndClose() {
                                                    super.saveAndClose();
                                                    tabController.removeTab(this);
                                                    if (tabController.getTabCount() ==
                                                            0) {
                                                        standardDialog.dispose();
                                                    }
                                                }
                                            };

                                    // The line editor must exist and the form must be activated
                                    // and reset to new before the head fields are set, since ny()
                                    // starts a fresh head.
                                    of.getVarelinje().buildVarelinje(null);
                                    of.activate();
                                    of.addSaveAndCose();
                                    of.ny();

                                    ((hodeObject) of.hodedata.getModel()).setOrdretypeid(10012);
                                    of.getHodeModel().setKundeid(i);
                                    of.getHodeModel().setVaaresref("Fra ordrenr: " +
                                            getHodeModel().getOrdrenr());
                                    of.getHodeModel().setLevdatoonsket(getHodeModel().getLevdatoonsket());


                                    Map<Pair<String, String>, BigDecimal> amountsToOrder =
                                            new HashMap<Pair<String, String>, BigDecimal>();
                                    ;
                                    for (linjeObject l : supplierToOrderLines.get(i)) {

                                        //make basicUnitType for the merchandise
                                        String vareid = l.getVareid();
                                        Set<String> validTypes =
                                                validUnitTypes.get(vareid);
                                        String unitToUse = null;
                                        if (validTypes == null) {
                                            validTypes = new HashSet<String>();
                                            validUnitTypes.put(vareid,
                                                    validTypes);

                                        }
                                        // Unit checks are cached per vareid in lower case, so each
                                        // distinct (item, unit) pair is looked up in the database
                                        // at most once per purchase run.
                                        if (!validTypes.contains(l.getEnhet().toLowerCase())) {
                                            Set<String> bannedTypes =
                                                    bannedUnitTypes.get(vareid);
                                            if (bannedTypes == null) {
                                                bannedTypes =
                                                        new HashSet<String>();
                                                bannedUnitTypes.put(vareid,
                                                        bannedTypes);
                                            }
                                            if (!bannedTypes.contains(l.getEnhet().toLowerCase())) {
                                                jData sql = new jData();
                                                try {
                                                    // Single quotes are doubled because the item id is
                                                    // spliced straight into the SQL text.
                                                    sql.query("select enhetsalg, ENHETSSTYRING from varer where vareid = '" +
                                                            vareid.replace("'", "''") + "'");
                                                    if (sql.gotoFirst()) {

                                                        String basisUnit =
                                                                sql.getPropertyString("enhetsalg");
                                                        basicUnitType.put(vareid,
                                                                basisUnit);
                                                        // With unit control on, the line's unit is used only
                                                        // if v_enhet marks it for purchasing; otherwise the
                                                        // item's base sales unit is used and the line's unit
                                                        // is banned for this item.
                                                        if (sql.getPropertyboolean("ENHETSSTYRING")) {
                                                            sql.query("select 1 from v_enhet where vareid = '" +
                                                                    vareid.replace("'", "''") +
                                                                    "' and innkjop = 1 and enhetid = '" +
                                                                    l.getEnhet().replace("'", "''") +
                                                                    "'");
                                                            if (sql.gotoFirst()) {
                                                                validTypes.add(l.getEnhet().toLowerCase());
                                                                unitToUse =
                                                                        l.getEnhet();
                                                            } else {
                                                                bannedTypes.add(l.getEnhet().toLowerCase());
                                                                unitToUse =
                                                                        basisUnit;
                                                            }
                                                        } else {
                                                            unitToUse =
                                                                    l.getEnhet();
                                                        }

                                                    }
                                                } finally {
                                                    sql.close();
                                                }
                                            }
                                        }
                                        // Reached when the line's unit was already known as valid
                                        // or banned for this item, or when the item row was
                                        // missing; falls back to the cached base unit, then to the
                                        // item's enhetsalg, then to "STK".
                                        if (unitToUse == null) {
                                            if (basicUnitType.containsKey(l.getVareid())) {
                                                unitToUse =
                                                        basicUnitType.get(l.getVareid());
                                            } else {
                                                jData sql = new jData();
                                                try {
                                                    sql.query("select enhetsalg, ENHETSSTYRING from varer where vareid = '" +
                                                            vareid.replace("'", "''") + "'");
                                                    if (sql.gotoFirst()) {
                                                        unitToUse =
                                                                sql.getPropertyString("enhetsalg");
                                                        basicUnitType.put(vareid,
                                                                unitToUse);

                                                    } else {
                                                        unitToUse = "STK";
                                                        basicUnitType.put(vareid,
                                                                unitToUse);
                                                    }
                                                } finally {
                                                    sql.close();
                                                }
                                            }
                                        }
                                        // Lines for the same item and unit are merged into one
                                        // purchase line keyed on this pair.
                                        Pair merchandiseUnitToOrder =
                                                new Pair(l.getVareid(),
                                                        unitToUse);

                                        BigDecimal get =
                                                amountsToOrder.get(merchandiseUnitToOrder);
                                        if (get == null) {
                                            get = BigDecimal.ZERO;
                                        }
                                        // Quantities in the chosen unit are summed as they stand;
                                        // lines in another unit are converted by their
                                        // enhetsfaktor, e.g. 3 lines of 2 with factor 12 add 72.
                                        if (unitToUse.equalsIgnoreCase(l.getEnhet())) {
                                            get = get.add(l.getAntall());
                                        } else {
                                            get =
                                                    get.add(l.getAntall().multiply(l.getEnhetsfaktor()));
                                        }
                                        amountsToOrder.put(merchandiseUnitToOrder,
                                                get);
                                    }

                                    final OrdreDAO ordreDao =
                                            of.getOrdreDao();

                                    for (Pair<String, String> merchandiseAndUnit : amountsToOrder.keySet()) {
                                        linjeObject newOrdreLinje =
                                                ordreDao.getLinjeObject();
                                        newOrdreLinje.setVareid((String) merchandiseAndUnit.getFirst());
                                        newOrdreLinje.setEnhet((String) merchandiseAndUnit.getSecond());
                                        newOrdreLinje.setAntall(amountsToOrder.get(merchandiseAndUnit));
                                        of.addNewOrdreLinje(newOrdreLinje,
                                                of.getVarelinje());
                                    }

                                    tabController.addTab(of.getHodeModel().getKundeid() +
                                            " - " +
                                            of.getHodeModel().getNavn(), of);
                                }


                                standardDialog.setView(tabController);
                                standardDialog.setPreferredSize(new Dimension(1000,
                                        750));
                                standardDialog.showDialogInCenter();
                            }
                        }
                    });

                    if (Workbench.isDeveloperMode()) {
                        popupMenu.addSeparator();
                        popupMenu.add(new AddNewStructureAction(getOrdreForm(),
                                getOrdreForm()));
                        popupMenu.add(new OpenStructureEditorAction(getOrdreForm(),
                                getOrdreForm(), (linjeObject) ob[0]));
                        popupMenu.addSeparator();
                    }
                    popupMenu.add(recalc);
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    setVisible(false);
                }
            }
        };
        tablePopupMenu.setOwner(this);
        ordreTable.addMouseListener(tablePopupMenu);

        // Ctrl/Cmd + Up, Down and T move lines and add text while focus is anywhere inside the
        // table.
        InputMap im = ordreTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap am = ordreTable.getActionMap();
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "moveUp");
        am.put("moveUp", moveUp);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                "moveDown");
        am.put("moveDown", moveDown);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "addText");
        // addTextAction is never assigned in this class, so this binding holds whatever value the
        // field has at this point.
        am.put("addText", addTextAction);

        lowerPanel.setBackground(Color.white);
        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()),
                BorderLayout.SOUTH);
        lowerPanel.add(ordreTable.getTableWithScrollPane(), BorderLayout.CENTER);
        mainPanel.add(lowerPanel, BorderLayout.CENTER);

        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);
        // listen for selection changes
        listener = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(listener);
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(
                listener);
        return mainPanel;
    }

}
