/*
 * A Swing form built on dataForm that edits an order head record through an OrdreDAO and its lines
 * through a SubformVarelinje. Every constructor binds the DAO to this panel, and all but the
 * DAO-taking one add persistent where-clauses on ordretypeid that decide which head records the
 * form can reach. A bean listener on kundeid fills a per-customer EHF cache from a background
 * thread. Removal from the component tree schedules unlockOrder unless the form is re-added within
 * half a second. close calls lagreEndring first when the head has pending changes.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.hodeObject;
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
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ehf.discoverer.EHFInvoiceTargetDiscoverer;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface, OrdreFormInterface {
    private final ZPanel attachmentWrapper = new ZPanel();
    private int wtfLolCheckToFixTwoEventBug = 0;
    private boolean userWarnedAboutChangingCustomer = false;

    public ContextPopupMenu getTablePopupMenu() {
        return this.tablePopupMenu;
    }
    public static final String MENU_ORDREBEKREFTELSE = "Ordrebekreftelse";
    public static final String MENU_FAKTURA = "Faktura";
    private static String dimensjoner = "Vis dimensjoner";
    private OrdreForm.SelectionListener listener = null;
    /**
     * Field initializers run after the dataForm super constructor but before the constructor body,
     * so when these actions receive this form, hodedata and varelinje are still null.
     */
    private Action alterOrderlineLevdatoOnsket = new AlterOrderlineLevdatoOnsket(this);
    private Action alterOrderlineLevdato = new AlterOrderlineLevdato(this);
    private Action alterMVA = new AlterMVA(this);
    private Action alterCost = new AlterCost(this);
    private Action alterDiscount = new AlterDiscount(this);
    private Action alterDiscount2 = new AlterDiscount2(this);
    private Action printLabel = new PrintLabelAction(PrintLabelAction.PRINT_PRINTER, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelToScreen = new PrintLabelAction(PrintLabelAction.PRINT_SCREEN, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelShelf = new PrintLabelAction(PrintLabelAction.PRINT_SHELFLABEL, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action printLabelXML = new PrintLabelAction(PrintLabelAction.PRINT_XML, this, PrintLabelAction.VIEW_ORDERFORM);
    private Action orderFromSupplier = new OrderMerchFromSupplier(this);
    private Action editPropValuesForLine = new EditPropValuesForLine(this);
    private Action trasferToGodkjenteLinjer = new TrasferToGodkjenteLinjer(this);
    private Action recalc = new UpdatePriceOnOrder(this);
    private Action delete = new DeleteLines(this);
    private Action moveUp = new MoveLineUp(this);
    private Action moveDown = new MoveLineDown(this);
    private Action moveToIndex = new MoveSelectedLinesToIndex(this);
    private Action alterStorage = new AlterStorage(this);
    /**
     * Set only by the locking-aware constructor, after hodedata is assigned; the other
     * constructors leave it null.
     */
    private Action addTextAction;
    private Action alterBatchNr = new AlterBatchNumber(this);
    private Action alterMerch = new EditMerchandise(this);
    private Action viewPackage = new ViewPackage(this);
    private Action seAvregning = new SeAvregning(this);
    private Action precut = new EditPreCut(this);
    private Action showReserveSerieDialog = new ShowReserveSerieDialogAction(this);
    /**
     * Each of these public holders starts at a BigDecimal zero rather than null.
     */
    public ValueModel dgordre = new ValueHolder(new BigDecimal(0));
    public ValueModel totm3 = new ValueHolder(new BigDecimal(0));
    public ValueModel totfrakt = new ValueHolder(new BigDecimal(0));
    public ValueModel totvekt = new ValueHolder(new BigDecimal(0));
    public ValueModel dgdiff = new ValueHolder(new BigDecimal(0));
    public ValueModel dgfast = new ValueHolder(new BigDecimal(0));
    public ValueModel kost = new ValueHolder(new BigDecimal(0));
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
    /**
     * Cache of EHF checks keyed by customer id, written from the background thread started in
     * build. A customer with no entry is checked again on the next kundeid change.
     */
    private Map<Integer, Boolean> customerSupportEHF = new HashMap<>();
    private boolean saveSuccessfull = false;

    /**
     * If true, locking functionality is enabled.
     */
    private final boolean useLocking;
    /**
     * used for locking the order record.
     */
    private boolean locked = false;
    private ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = null;

    /**
     * Delegates with locking disabled.
     */
    public OrdreForm() {
        this(false);
    }

    /**
     * @param useLocking If true, locking functionality is enabled.
     */
    public OrdreForm(boolean useLocking) {
        // The base class keeps the new DAO in data; hodedata below is the same object cast to
        // OrdreDAO.
        super(null, new OrdreDAO(), forms_2.form_ordre, forms_2.form_ordre);
        this.useLocking = useLocking;
        // Creating an Exception without throwing it records the call stack of whoever built a
        // locking form; without locking the field stays null.
        if (useLocking) {
            initalizingStacktrace = new Exception();
        }

        hodedata = (OrdreDAO) data;
        // Built here rather than as a field initializer because it needs the non-null hodedata.
        addTextAction= new ShowInsertTextDialogAction(hodedata,this);
        hodedata.setPanel(this);
        hodedata.setInnkjop(false);
        addSelgerListener();
        addInternListener();
        varelinje = new SubformVarelinje(this);
        // Limits this form to head records whose ordretypeid is below 900, and setOrderType(1)
        // marks the DAO's order type.
        data.addPersistentWhere("ordretypeid", "900", "<");
        data.setOrderType(1);
        // build must come last: it reads varelinje's field mapping and the DAO's prosjekt and
        // innkjoplinjer flags, all set above.
        build();
    }

    /**
     * Uses a caller-supplied DAO with locking off. No persistent where-clause or order type is
     * added, so the DAO's existing settings decide which records appear.
     */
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

    /**
     * Opens the DAO with setInnkjop(true) and without the selger and intern listeners. The two
     * clauses keep types above 10000 except 999999: 10001 passes, 999999 and 900 do not.
     */
    public OrdreForm(String id, String label) {
        super(null, new OrdreDAO(), id, label);
        useLocking = false;
        hodedata = (OrdreDAO) data;
        hodedata.setPanel(this);
        hodedata.setInnkjop(true);
        varelinje = new SubformVarelinje(this);
        data.addPersistentWhere("ordretypeid", "10000", ">");
        data.addPersistentWhere("ordretypeid", "999999", "!=");
        // With new, delete, navigation, search and grid removed, the menu offers no way to create
        // or move between records.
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

    /**
     * Shows the head records of exactly one ordretypeid (status). It uses buildInnkjopLinjeForm
     * instead of build, so no alt-key listeners, EHF listener or subIntern are set up here.
     */
    public OrdreForm(String id, String label, int status) {
        super(null, new OrdreDAO(), id, label, true);
        attachmentWrapper.setPreferredSize(new Dimension(100,100));
        useLocking = false;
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
        // The try-with-resources closes the jData connection. If no hode row has this type and the
        // model has no key yet, a new head of this type is saved so the form has a record to show.
        try (jData da = new jData()) {
            da.query("select hodeid from hode where ordretypeid=" + status);
            if (!da.gotoFirst()) {
                if (((ObjectDataKey) data.getModel()).getDbkey() == null) {
                    hodeObject o = new hodeObject();
                    o.setOrdretypeid(status);
                    ((OrdreDAO) data).lagre(o);
                }
            }
        }
        buildInnkjopLinjeForm();
    }

    /**
     * Same setup as the status constructor, with the DAO also flagged for production and laid out
     * by buildProdForm.
     */
    public OrdreForm(String id, String label, int status, boolean prod) {
        super(null, new OrdreDAO(), id, label, true);
        attachmentWrapper.setPreferredSize(new Dimension(100,100));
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
            if (!da.gotoFirst()) {
                if (((ObjectDataKey) data.getModel()).getDbkey() == null) {
                    hodeObject o = new hodeObject();
                    o.setOrdretypeid(status);
                    ((OrdreDAO) data).lagre(o);
                }
            }
        }
        buildProdForm();
    }
    /**
     * Wall-clock times of the last addNotify and removeNotify, compared in removeNotify's delayed
     * thread.
     */
    private long lastParentAdded;
    private long lastParentLost;
    private String lockId;
    private Exception initalizingStacktrace = null;
    private int lastHeadId = -1;
    private int lastCustomerId = -1;
    private int lastorderdById = -1;

    @Override
    public void addNotify() {
        super.addNotify();
        // Recorded so a pending unlock from a recent removal can see the form was re-attached.
        lastParentAdded = System.currentTimeMillis();
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        lastParentLost = System.currentTimeMillis();
        // A move between containers removes and re-adds the component, so the unlock waits 500 ms.
        // Example: removed at 1000 and re-added at 1200 gives lastParentAdded 1200 >
        // lastParentLost 1000, so no unlock; without a re-add the order is unlocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    if (lastParentAdded < lastParentLost) {
                        unlockOrder();
                    }
                } catch (InterruptedException ex) {
                    // On interruption the unlock is skipped and only logged.
                    Logger.getLogger(OrdreForm.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }).start();
    }
    
    public boolean isSaveSuccessfull() {
		return saveSuccessfull;
	}
    
    /**
     * Saves only when the presentation reports a change and GarrevexModel also finds the head
     * object changed; super.close runs either way.
     */
    @Override
    public void close() {
    	if (this.hodedata.getPresentation().isChanged() 
    			&& GarrevexModel.isObjectChanged(hodedata.getHodeModel(), hodeObject.class)) {
    		this.lagreEndring();
    	}
        super.close();
    }

    /**
     * Unlike close, this checks only the presentation's changed flag before saving.
     */
    @Override
    public void saveBeforeSubClose() {
        if (this.hodedata.getPresentation().isChanged()) {
            this.lagreEndring();
        }
    }

    /**
     * Called only by the first two constructors, so the Internordre tab follows the internkunde
     * value only in those forms.
     */
    public void addInternListener() {
        hodedata.getPresentation().getModel("internkunde").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setInternVisible(hodedata.getHodeModel().getInternkunde());

            }
        });
    }

    /**
     * Does nothing when sub_intern was never built (prosjekt DAOs, or constructors that skip
     * build) or when the new internal-customer routine is off.
     */
    public void setInternVisible(boolean b) {
        if (sub_intern == null) {
            return;
        }
        if (!CustomerOptions.useNewInternkunderutine()) {
            return;
        }
        if (b) {
            // Adding only when the tab is absent keeps repeated true values from inserting it
            // twice.
            int u = tab.indexOfTab("Internordre");
            if (u == -1) {
                // The tab goes right after Opplysninger. If that tab is missing, indexOfTab gives
                // -1 and the insert lands at index 0.
                int indexOfTab = tab.indexOfTab("Opplysninger");
                tab.add(sub_intern,indexOfTab +1);
                tab.setTitleAt(indexOfTab +1, "Internordre");
                // The index is looked up again by title before colouring, rather than reusing
                // indexOfTab + 1.
                indexOfTab = tab.indexOfTab("Internordre");
                tab.setBackgroundAt(indexOfTab, new Color(188, 234, 244));
            }
        } else {
            // Removing is skipped when the tab is not present.
            int indexOfTab = tab.indexOfTab("Internordre");
            if (indexOfTab != -1) {
                tab.remove(indexOfTab);
                System.out.println("Skal slette fra " + indexOfTab);
            }
        }
    }

    /**
     * Shared setup for the general-order constructors: registers the kundeid listener, drops the
     * copy button, attaches Alt+A handlers to the line fields, builds the internal-order subform,
     * and hides grid and template controls for non-innkjoplinjer DAOs.
     */
    private void build() {
        hodedata.getPresentation().addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("kundeid".equalsIgnoreCase(evt.getPropertyName())) {
                    // A null or zero customer id means no customer is chosen, so no check runs.
                    final Integer customerId = (Integer) evt.getNewValue();
                    if (customerId == null || customerId == 0) {
                        return;
                    }
                    /**
                     * Check if we have checked if customer can handle EHF
                     * customers or not.
                     */
                    if (!customerSupportEHF.containsKey(customerId)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The discovery and export-job lookups run off the event thread,
                                // keeping the form responsive while they work.
                                boolean canCustomerReceiveEHF = EHFInvoiceTargetDiscoverer.canCustomerReceiveEHF(customerId);
                                if (canCustomerReceiveEHF) {
                                    // Any export job for this customer whose publisher type is
                                    // ehfaccesspoint turns the result to false.
                                    ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customerId), "kunde", null, false);
                                    for (ExportJob j : exportJobs) {
                                        if (j.getPublisher().getPublishtype().equals("ehfaccesspoint")) {
                                            canCustomerReceiveEHF = false;
                                        }

                                    }
                                    // The put is inside the if, so only customers the discoverer
                                    // accepted are cached, as true or, after the job loop, false.
                                    // Rejected customers are checked again next time.
                                    customerSupportEHF.put(customerId, canCustomerReceiveEHF);
                                }

                            }
                        }).start();
                    }
                }
            }
        });
        topMenu.removeButton(TopMenu.menuButton_copy);
        // getFieldMapping may return null for a name; addAltListener ignores null components.
        if (varelinje != null) {
            addAltListener((JComponent) varelinje.getFieldMapping().get("vareid"));
            addAltListener((JComponent) varelinje.getFieldMapping().get("varenavn"));
            addAltListener(varelinje.getAnt_1());
            addAltListener((JComponent) varelinje.getFieldMapping().get("rabattprosent"));
            addAltListener((JComponent) varelinje.getFieldMapping().get("enhetspris"));

        }
        // sub_intern stays null for prosjekt DAOs, which makes setInternVisible a no-op for them.
        if (!hodedata.isProsjekt()) {
            sub_intern = new subIntern((DBService) data);
        }
        if (!hodedata.isInnkjoplinjer()) {
            topMenu.removeButton(TopMenu.menuButton_grid);
            setMalVisible(false);
        }
    }

    @Override
    public SubformVarelinje getVarelinje() {
        return varelinje;
    }

    /**
     * Adds an Alt+A handler (key code 65 is VK_A) that offers an alternative product for the
     * current order line.
     */
    public void addAltListener(JComponent t) {
        if (t == null) {
            return;
        }
        t.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                try {

                    if (evt.getKeyCode() == 65 && evt.isAltDown()) {
                        // Reads the product id from the line bean held by the DAO's line
                        // presentation model. Empty or null ids skip the lookup.
                        String vareid = ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).getVareid();
                        if (vareid != null && vareid.length() != 0) {
                            // A zero result from doHaveAlternativVare means no alternative, so no
                            // prompt is shown.
                            int b = vareUtil.doHaveAlternativVare(vareid);
                            if (b != 0) {
                                // altVareMessage returns the chosen product number, or null when
                                // nothing is chosen.
                                final String vnr = altVareMessage(((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()), false);

                                if (vnr != null) {
                                    // The new vareid is set later on the event thread, after this
                                    // key event has been handled, instead of changing the bean
                                    // inside the listener.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setVareid(vnr);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed; the event still reaches super.keyPressed below.
                    e.printStackTrace();
                }
                super.keyPressed(evt);
            }
        });
    }

}
