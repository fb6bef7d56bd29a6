package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.innkjop.actions.TrasferToGodkjenteLinjer;
import com.garrevex.olfi.modules.innkjop.leverandorPopup;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopAdresser;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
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
import com.garrevex.olfi.modules.ordre.actions.OrderMerchFromSupplier;
import com.garrevex.olfi.modules.ordre.actions.SeAvregning;
import com.garrevex.olfi.modules.ordre.actions.ShowReserveSerieDialogAction;
import com.garrevex.olfi.modules.ordre.actions.UpdatePriceOnOrder;
import com.garrevex.olfi.modules.ordre.actions.ViewPackage;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.ordertext.actions.ShowInsertTextDialogAction;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;
import com.garrevex.olfi.modules.ordre.subforms.SubAdresser;
import com.garrevex.olfi.modules.ordre.subforms.SubBetaling;
import com.garrevex.olfi.modules.ordre.subforms.SubFastpris;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.subforms.subIntern;
import com.garrevex.olfi.modules.ordre.subforms.subOrdreLinjeDimensjon;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.varer.action.PrintLabelAction;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsController;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.services.ehf.discoverer.EHFInvoiceTargetDiscoverer;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.sertifisering.SertifiseringUtil;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface,
        OrdreFormInterface {

    private final ZPanel attachmentWrapper = new ZPanel();
    private int wtfLolCheckToFixTwoEventBug = 0;
    private boolean userWarnedAboutChangingCustomer = false;
    public static final String MENU_ORDREBEKREFTELSE = "Ordrebekreftelse";
    public static final String MENU_FAKTURA = "Faktura";
    static private String dimensjoner = "Vis dimensjoner";
    private SelectionListener listener = null;

    private Action alterMVA = new AlterMVA(this);
    private Action alterCost = new AlterCost(this);
    private Action alterDiscount
            = new AlterDiscount(this);
    private Action alterDiscount2
            = new AlterDiscount2(this);
    private Action printLabel = new PrintLabelAction(PrintLabelAction.PRINT_PRINTER, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelToScreen = new PrintLabelAction(PrintLabelAction.PRINT_SCREEN, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelShelf = new PrintLabelAction(PrintLabelAction.PRINT_SHELFLABEL, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelXML = new PrintLabelAction(PrintLabelAction.PRINT_XML, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action orderFromSupplier
            = new OrderMerchFromSupplier(this);
    private Action editPropValuesForLine
            = new EditPropValuesForLine(this);
    private Action trasferToGodkjenteLinjer
            = new TrasferToGodkjenteLinjer(this);
    private Action recalc
            = new UpdatePriceOnOrder(this);
    private Action delete
            = new DeleteLines(this);
    private Action moveUp = new MoveLineUp(this);
    private Action moveDown = new MoveLineDown(this);
    private Action moveToIndex = new MoveSelectedLinesToIndex(this);
    private Action alterStorage = new AlterStorage(this);

    private Action addTextAction;
    private Action alterBatchNr = new AlterBatchNumber(this);
    private Action alterOrderlineLevdatoOnsket = new AlterOrderlineLevdatoOnsket(this);
    private Action alterOrderlineLevdato = new AlterOrderlineLevdato(this);
    private Action alterMerch = new EditMerchandise(this);
    private Action viewPackage = new ViewPackage(this);
    private Action seAvregning = new SeAvregning(this);
    private Action precut = new EditPreCut(this);
    
    private  Action showReserveSerieDialog = new ShowReserveSerieDialogAction(this);

    public ValueModel dgordre
            = new ValueHolder(new BigDecimal(0));

    public ValueModel totm3
            = new ValueHolder(new BigDecimal(0));
    
        public ValueModel totfrakt
            = new ValueHolder(new BigDecimal(0));
    
    public ValueModel totvekt
            = new ValueHolder(new BigDecimal(0));
    
    public ValueModel dgdiff
            = new ValueHolder(new BigDecimal(0));  
    public ValueModel dgfast
            = new ValueHolder(new BigDecimal(0)); 
    public ValueModel kost
            = new ValueHolder(new BigDecimal(0));
    private TabbedPane tab = null;
    private JPanel mainPanel = null;
    private JPanel upperPanel = null;
    private JPanel lowerPanel = null;
    
    public JTextField kundeid = null;
    private SubHode subHode = null;
    private SubInnkjopHode subInnkjopHode = null;
    private SubInnkjopAdresser subInnkjopadresser = null;
    private SubAdresser subAdresser = null;
    private SubBetaling subBetaling = null;
    private SubFastpris subFastpris = null;
    private JPanel formLinje = null;
    public OrdreLinjeTable ordreTable = null;

    private OrdreSumTable ordresumTable = null;

    private LagerStatusTabbedPane vStatus;
    public OrdreDbTable dbstatus = null;
    private boolean init = false;
    
    public boolean viserDiversevare = false;
    public dataForm headInfoPanel = null;
    public ContextPopupMenu tablePopupMenu = null;

    private subIntern sub_intern = null;
    private WoodworkDetailsController ordresumFooterTrelast;
    private WoodworkDetailsControllerHode ordresumFraktHode;
    private WoodworkDetailsControllerHode ordresumTrelastHode;
    public OrdreDAO hodedata = null;

    public boolean sporre = true;


    private SubformVarelinje varelinje = null;
    private JScrollPane linjeScrollPane = null;
    private boolean projectReservation = false;
    private leverandorPopup popup = null;
    private int hodeidx = -1;
    private boolean UpdateSum = true;
    private boolean innkjopLookup = false;
    private subOrdreLinjeDimensjon _subOrdreLinjeDimensjon = null;

    private boolean newstatus = false;
    private Map<Integer, Boolean> customerSupportEHF = new HashMap<>();
    private boolean saveSuccessfull = false;
    private boolean customerOrderBlockSaveCancelled;

    private final boolean useLocking;
    private boolean locked = false;
    private ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = null;
    private long lastParentAdded;
    private long lastParentLost;
    private String lockId;
    private Exception initalizingStacktrace = null;
    
    private final List<linjeObject> pendingCustomerCenterActivationLines  = new ArrayList<>();

    private boolean customerCenterActivationSaveCancelled = false;
    private int lastHeadId = -1;
    private int lastCustomerId = -1;
    private int lastorderdById = -1;
            
    /**
     * Fetch the context menu for this form.
     */
    public ContextPopupMenu getTablePopupMenu() {
        return tablePopupMenu;
    }

    public OrdreForm() {
        this(false);
    }

    public OrdreForm(boolean useLocking) {
        super(null, new OrdreDAO(), forms_2.form_ordre, forms_2.form_ordre);
        this.useLocking = useLocking;
        // The stack trace is only captured when locking is used, so the place that created a
        // locking form can be traced later.
        if (useLocking) {
            initalizingStacktrace = new Exception();
        }
        hodedata = (OrdreDAO) data;
        // addTextAction is only created in this constructor. In the other constructors it stays
        // null.
        addTextAction = new ShowInsertTextDialogAction(hodedata, this);
        hodedata.setPanel(this);
        hodedata.setInnkjop(false);
        // The seller and intern listeners are added only in the default and DAO constructors. The
        // purchase and status-based forms do not get them.
        addSelgerListener();
        addInternListener();
        varelinje = new SubformVarelinje(this);
        // Normal order form: restricts the rows to order types below 900.
        data.addPersistentWhere("ordretypeid", "900", "<");
        data.setOrderType(1);
        build();
    }

    public OrdreForm(OrdreDAO dao) {
        super(null, dao, forms_2.form_ordre, forms_2.form_ordre);
        useLocking = false;
        hodedata = dao;
        hodedata.setPanel(this);
        hodedata.setInnkjop(false);
        addSelgerListener();
        addInternListener();
        varelinje = new SubformVarelinje(this);
        build();
    }

    public OrdreForm(String id, String label) {
        super(null, new OrdreDAO(), id, label);
        useLocking = false;
        hodedata = (OrdreDAO) data;
        hodedata.setPanel(this);
        hodedata.setInnkjop(true);
        varelinje = new SubformVarelinje(this);
        // Purchase form: order types strictly between 10000 and 20000, excluding 999999.
        data.addPersistentWhere("ordretypeid", "10000", ">");
        data.addPersistentWhere("ordretypeid", "20000", "<");
        data.addPersistentWhere("ordretypeid", "999999", "!=");
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        setMalVisible(false);
        build();
    }

    public OrdreForm(String id, String label, int status) {
        super(null, new OrdreDAO(), id, label, true);
        attachmentWrapper.setPreferredSize(new Dimension(100, 100));
        useLocking = false;
        // Restricts this form to the one order type given by status.
        data.addPersistentWhere("ordretypeid", "" + status, "=");
        hodedata = (OrdreDAO) data;
        hodedata.setPanel(this);
        hodedata.setInnkjoplinjer(true);
        varelinje = new SubformVarelinje(this);
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_save);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        setMalVisible(false);
        try (jData da = new jData()) {
            da.query("select hodeid from hode where ordretypeid=" + status);
            // A head row for this order type is created only when none exists in the database and
            // the form has no current key. This guarantees the single-status form always has a
            // head to show.
            if (!da.gotoFirst() && (((ObjectDataKey)data.getModel()).getDbkey() == null)) {
                hodeObject o = new hodeObject();
                o.setOrdretypeid(status);
                ((OrdreDAO)data).lagre(o);
            }
        }
        buildInnkjopLinjeForm();
    }

    public OrdreForm(String id, String label, int status, boolean prod) {
        super(null, new OrdreDAO(), id, label, true);
        attachmentWrapper.setPreferredSize(new Dimension(100, 100));
        useLocking = false;
        data.addPersistentWhere("ordretypeid", "" + status, "=");
        hodedata = (OrdreDAO) data;
        hodedata.setPanel(this);
        hodedata.setProduksjon(true);
        hodedata.setInnkjoplinjer(true);
        varelinje = new SubformVarelinje(this);
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_save);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        setMalVisible(false);
        try (jData da = new jData()) {
            da.query("select hodeid from hode where ordretypeid=" + status);
            // Same rule as the single-status constructor: create the head for this order type only
            // if none exists and nothing is loaded.
            if (!da.gotoFirst() && (((ObjectDataKey)data.getModel()).getDbkey() == null)) {
                hodeObject o = new hodeObject();
                o.setOrdretypeid(status);
                ((OrdreDAO)data).lagre(o);
            }
        }
        buildProdForm();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        lastParentAdded = System.currentTimeMillis();
    }
 
    /**
     * Release the order if it is open for editing.
     * 
     */
    @Override
    public void removeNotify() {
        // The head id is read before super.removeNotify and captured for the background thread, so
        // the thread does not depend on the form's state after it is detached. A missing head
        // gives 0, and then no shipment notification is sent.
        hodeObject head = getHodeModel();
        int headId = head == null ? 0 : head.getHodeid();
        
        super.removeNotify();
        lastParentLost = System.currentTimeMillis();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Waits half a second before deciding, so a remove followed quickly by a
                    // re-add (for example, when the form is moved between containers) does not
                    // unlock the order.
                    Thread.sleep(500);
                    // The order is released only when the last addNotify came before this removal.
                    // If the form was attached again within the delay, lastParentAdded is newer
                    // and the lock is kept.
                    if (lastParentAdded < lastParentLost) {
                        if (headId != 0) {
                            OrderShipmentUtil.notifyShipmentJobsChanged(headId, 0, false);
                        }
                        unlockOrder();
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(OrdreForm.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }).start();

    }
 
    public boolean isSaveSuccessfull() {
        return saveSuccessfull;
    }

    @Override
    public void close() {
        // Pending changes are saved before the form is closed, so closing does not discard edits.
        if (hodedata.getPresentation().isChanged()){
            lagreEndring();
        }
        super.close();
    }

    /**
     * Lagre etter å ha editert en subform. 
     */
    @Override
    public void saveBeforeSubClose() {
        // Saves only when the presentation reports changes and the head object itself has changed,
        // so edits that do not affect the head do not trigger a save.
        if (hodedata.getPresentation().isChanged() && GarrevexModel.isObjectChanged(hodedata.getHodeModel(), hodeObject.class)) {
            lagreEndring();
        }
    }


    public void addInternListener() {
       //toggle the visibility of the intern form; hidden for external customers
       hodedata.getPresentation().getModel("internkunde").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Uses the head model's current internkunde value rather than the event's new
                // value.
                setInternVisible(hodedata.getHodeModel().getInternkunde());
            }
        });
    }
    
    /**
     * Toggle the visibility of the intern form; hidden for external customers
     */
    public void setInternVisible(boolean b) {
        // The intern subform does not exist for projects, so there is nothing to show or hide.
        if (sub_intern == null) {
            return;
        }
        
        // Showing and hiding the tab only happens with the new intern-customer routine. Otherwise
        // the tab set is left unchanged.
        if (CustomerOptions.useNewInternkunderutine()) {
            if (b) {
                int u = tab.indexOfTab("Internordre");
                // The tab is added only if it is missing, so repeated true events do not add
                // duplicate tabs. It is placed right after "Opplysninger"; if that tab is missing,
                // indexOf gives -1 and the tab goes to index 0.
                if (u == -1) {
                    int indexOfTab = tab.indexOfTab("Opplysninger");
                    tab.add(sub_intern, indexOfTab + 1);
                    tab.setTitleAt(indexOfTab + 1, "Internordre");

                    // The index is looked up again by title after the insert, before the
                    // background colour is set.
                    int indexOfTab1 = tab.indexOfTab("Internordre");
                    tab.setBackgroundAt(indexOfTab1, new Color(188, 234, 244));
                }
            } else {
                int indexOfTab = tab.indexOfTab("Internordre");
                if (indexOfTab != -1) {
                    tab.remove(indexOfTab);
                    System.out.println("Skal slette fra " + indexOfTab);
                }
            }
        }
    }
    
    /**
     * listen for changes in the customer Id. Set the SertifiseringString of an order.
     */
    public void addSertifiseringListener() {
        //check if we should use sertifiserings-module. 
        if (!SertifiseringUtil.isSertifiseringSystem() || !OrderVisualController.isUseSertifisering()) {
            return;
        }
        hodedata.getPresentation().getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Integer customerId = (Integer) evt.getNewValue();
                // Clearing the customer (null or 0) also clears the certification text on the
                // order.
                if (customerId == null || customerId == 0) {
                    data.getPresentation().getModel("sertifiseringer").setValue("");
                    return;
                }
                try {
                    DBService<kundeObject> dbService = new DBService<>(kundeObject.class);
                    dbService.addPersistentWhere("kundeid", customerId, "=");
                    List<kundeObject> kundeInfo = dbService.getResult();
                    // Takes the first matching customer. An empty result throws, and the exception
                    // is swallowed below, so the certification field keeps its previous value.
                    String sertifiseringer = kundeInfo.get(0).getSertifiseringer();
                    data.getPresentation().getModel("sertifiseringer").setValue(sertifiseringer);
                } catch (Exception ex) {
                }
            }
        });
    }


    private void build() {
         hodedata.getPresentation().addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("kundeid".equalsIgnoreCase(evt.getPropertyName())) {
                     
                     final Integer customerId = (Integer) evt.getNewValue();
                     
                    // An empty or zero customer id is ignored; no EHF lookup is started.
                    if (customerId == null || customerId == 0) {                        
                        return;
                    }
                    if (!customerSupportEHF.containsKey(customerId)) {
                        // The EHF lookup runs on its own thread so a customer change does not
                        // block the UI. The result is cached per customer id, so each customer is
                        // only checked once while this form lives.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean canCustomerReceiveEHF = EHFInvoiceTargetDiscoverer.canCustomerReceiveEHF(customerId);
                                
                                if (canCustomerReceiveEHF) {
                                    ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customerId), "kunde", null, false);
                                    for (ExportJob j : exportJobs) {
                                        // A customer that already has an export job publishing to
                                        // "ehfaccesspoint" is recorded as not receiving EHF here,
                                        // even if the discoverer said it could.
                                        if (j.getPublisher().getPublishtype().equals("ehfaccesspoint")) {
                                            canCustomerReceiveEHF = false;
                                        }
                                    }
                                    // Only customers that passed the discoverer check are cached.
                                    // A negative discoverer result is not stored, so that customer
                                    // is checked again on the next change.
                                    customerSupportEHF.put(customerId, canCustomerReceiveEHF);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
         
        // No constructor that calls build keeps the copy button.
        topMenu.removeButton(TopMenu.menuButton_copy);

        // varelinje is created before build in every constructor that calls it; the null check
        // guards any other path.
        if (varelinje != null) {
            addAltListener((JComponent) varelinje.getFieldMapping().get("vareid"));

            addAltListener((JComponent) varelinje.getFieldMapping().get("varenavn"));

            addAltListener(varelinje.getAnt_1());

            addAltListener((JComponent) varelinje.getFieldMapping().get("rabattprosent"));

            addAltListener((JComponent) varelinje.getFieldMapping().get("enhetspris"));
        }

        //the intern subform is only created when not a prosjekt
        if (!hodedata.isProsjekt()) {
            sub_intern = new subIntern((DBService) data);

        }

        // Forms without purchase lines lose the grid button and the template controls.
        if (!hodedata.isInnkjoplinjer()) {
            topMenu.removeButton(TopMenu.menuButton_grid);
            setMalVisible(false);

        }

    }



    @Override
    public SubformVarelinje getVarelinje() {
        return varelinje;
    }
}
