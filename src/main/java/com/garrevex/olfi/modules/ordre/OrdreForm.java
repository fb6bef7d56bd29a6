/*
 * Swing form for showing and editing one order head together with its lines, in several modes
 * chosen by the constructor: sales, innkjop head, innkjop or production line registration, and
 * project lines. The inherited data field and hodedata are the same OrdreDAO, holding the head
 * model and the OrdreLinjer list. The line entry subform SubformVarelinje hands each new line to
 * addNewOrdreLinje, which checks supplier, stock, structure, batch and series rules before adding
 * it; updateTable then refreshes the line, sum and DB tables from the DAO. activate builds the
 * layout on first use and claims an order lock when locking is on; removeNotify releases that lock
 * after a short delay unless the form has been re-added. Saving runs through menuAction,
 * saveAndClose, lagre() and lagre(boolean), which check customer blocks, internal-order fields,
 * customer-center line activation and concurrent edits before the DAO persists the head.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.dataObjects.utils.ModelObject;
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
import com.jgoodies.binding.beans.Model;
import com.prilaren.PrilarenOrdreHode;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.velreza.VelrezaOrdreHode;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.olfi.tool.Messages;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.formVareLevEdit;
import java.awt.Frame;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.lager.BatchOrdreDialog;
import com.garrevex.olfi.modules.lager.LagerOrdreUtil;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.project.gui.subforms.DiversevareDialog;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.varer.serienr.dialogs.ReserveSeriesNumberDialog;
import com.garrevex.olfi.modules.varer.tilleggsvare.OrdreTillegsvarePanel;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastStorageAvailableInfo;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import java.lang.reflect.InvocationTargetException;
import java.math.RoundingMode;
import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import org.apache.commons.beanutils.BeanUtils;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.olfi.modules.ordre.options.OrderUserSettingsPage;
import com.garrevex.olfi.modules.varer.altvarenr.chooser.AlternateMerchandiseChooserDialog;
import java.awt.BorderLayout;
import java.beans.IntrospectionException;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.frakt.FraktOrdrePanel;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMTargetComponent;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.emailcomposer.attachments.adders.OrderAttachmentAdder;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.individ.ui.SubOrdreIndivid;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.ui.CustomerCenterPanel;
import com.garrevex.olfi.modules.ordre.actions.AddNewStructureAction;
import com.garrevex.olfi.modules.ordre.actions.OpenStructureEditorAction;
import com.garrevex.olfi.modules.ordre.actions.ShowOrderLinePriceDecisionAction;
import com.garrevex.olfi.modules.ordre.keyfigures.ShowKeyFiguresForOrderAction;
import com.garrevex.olfi.modules.ordre.participants.actions.SetParticipantsForOrderAction;
import com.garrevex.olfi.modules.ordre.relatedpurchases.ShowOrdersRelatedPurchasesAction;
import com.garrevex.olfi.modules.ordre.subforms.SubOpplysninger;
import com.garrevex.olfi.modules.ordre.subforms.SubTrelast;
import com.garrevex.olfi.modules.ordre.transferlines.TransferLinesDialog;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.sertifisering.SertifiseringInfoFrame;
import com.garrevex.server.utils.ExistUtils;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import com.jgoodies.uif.component.UIFRadioButtonMenuItem;
import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.actions.AlterVariantAction;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.trelast.ui.packagepicker.PackageChooserDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packagepicker.PackagePickerDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import java.awt.Font;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopOpplysninger;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.report.printer.reportQue;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import com.jidesoft.grid.HierarchicalTable;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.ordre.orderattachment.ui.AttachmentComponent;
import com.garrevex.olfi.modules.ordre.shipment.ui.OrderShipmentTable;
import com.garrevex.olfi.modules.user.CustomSecurityOptions;
import com.garrevex.olfi.modules.varer.dialogs.AltVareDialog;
import com.garrevex.olfi.tool.ContextPopupEvent;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEHFInvoiceJobAction;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.ordre.dialogs.UseExistingOrder;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

/**
 * Implements the popup, item, head-event and form interfaces so the line subform, the DAO and the
 * context menus can call back into this one object. Most callbacks either refresh the tables from
 * hodedata or move keyboard focus between the customer, reference and item fields.
 */
public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener, OrdreHodeEventInterface,
        OrdreFormInterface {

    /**
     * Holder for the Vedlegg tab. The tab is added once, and updateAttachmentTab only replaces
     * what is inside it whenever the hodeid model changes, so a tab index taken earlier stays
     * valid while its content changes.
     */
    private final ZPanel attachmentWrapper = new ZPanel();
    /**
     * Parity counter used by eventFantKunde for chain customers. Each call there increments it and
     * returns early when the new value is odd, so only every second call goes on to look up
     * existing orders. Example: the first call makes it 1 and returns, the second makes it 2 and
     * continues, the third makes it 3 and returns.
     */
    private int wtfLolCheckToFixTwoEventBug = 0;
    private boolean userWarnedAboutChangingCustomer = false;
    public static final String MENU_ORDREBEKREFTELSE = "Ordrebekreftelse";
    public static final String MENU_FAKTURA = "Faktura";
    /**
     * Label of the dimension checkbox in the innkjop popup menu. itemStateChanged compares the
     * source item's text with this same string before toggling OrdreLinjeTable.VIS_DIMENSJONER, so
     * both uses must keep the identical text.
     */
    static private String dimensjoner = "Vis dimensjoner";
    /**
     * Selection listener of the sales layout, kept in a field so one instance is registered on
     * both the row and the column selection models of the line table.
     */
    private SelectionListener listener = null;

    /**
     * Line actions created once per form and reused each time a context menu is built. Each
     * receives this form so it can read the selected lines and refresh the tables itself.
     */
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

    /**
     * Built in the default constructor against hodedata and built again in buildInnkjopForm; the
     * sales popup menu, the customer-center menu and the menu-shortcut plus T binding all use the
     * current value of this field.
     */
    private Action addTextAction;
    private Action alterBatchNr = new AlterBatchNumber(this);
    private Action alterOrderlineLevdatoOnsket = new AlterOrderlineLevdatoOnsket(this);
    private Action alterOrderlineLevdato = new AlterOrderlineLevdato(this);
    private Action alterMerch = new EditMerchandise(this);
    private Action viewPackage = new ViewPackage(this);
    private Action seAvregning = new SeAvregning(this);
    private Action precut = new EditPreCut(this);
    
    private  Action showReserveSerieDialog = new ShowReserveSerieDialogAction(this);

    /**
     * Totals kept as value models that start at zero; they are public so other views can read or
     * listen to them.
     */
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
    /**
     * Layout containers replaced by whichever build method runs. buildVarelinje swaps the line
     * entry panel into the NORTH slot of lowerPanel, so lowerPanel must exist before it is called.
     */
    private TabbedPane tab = null;
    private JPanel mainPanel = null;
    private JPanel upperPanel = null;
    private JPanel lowerPanel = null;
    
    /**
     * Customer id field taken from the head subform of the current mode. The focus logic reads its
     * text, where "0" means no customer has been chosen yet.
     */
    public JTextField kundeid = null;
    private SubHode subHode = null;
    private SubInnkjopHode subInnkjopHode = null;
    private SubInnkjopAdresser subInnkjopadresser = null;
    private SubAdresser subAdresser = null;
    private SubBetaling subBetaling = null;
    private SubFastpris subFastpris = null;
    private JPanel formLinje = null;
    /**
     * Set only by the build methods, so it stays null until a layout has been built; updateTable
     * returns at once in that case.
     */
    public OrdreLinjeTable ordreTable = null;

    private OrdreSumTable ordresumTable = null;

    private LagerStatusTabbedPane vStatus;
    public OrdreDbTable dbstatus = null;
    /**
     * Becomes true after the first sales or innkjop head layout is built in activate; later
     * activations then only reload the head by id. It is never set for innkjoplinjer or project
     * forms, so those take the build branch on every activate.
     */
    private boolean init = false;
    
    public boolean viserDiversevare = false;
    public dataForm headInfoPanel = null;
    public ContextPopupMenu tablePopupMenu = null;

    private subIntern sub_intern = null;
    private WoodworkDetailsController ordresumFooterTrelast;
    private WoodworkDetailsControllerHode ordresumFraktHode;
    private WoodworkDetailsControllerHode ordresumTrelastHode;
    /**
     * Same object as the inherited data field, cast to OrdreDAO. Both names are used throughout
     * the class, and the code assumes they refer to one DAO.
     */
    public OrdreDAO hodedata = null;

    /**
     * When false, putPrisavtaleidToLinje skips its dialog and answers false.
     */
    public boolean sporre = true;


    private SubformVarelinje varelinje = null;
    private JScrollPane linjeScrollPane = null;
    private boolean projectReservation = false;
    private leverandorPopup popup = null;
    /**
     * Head id last seen by the selger listener. The first selger change after a different head is
     * loaded only records the id, so loading or switching heads never asks about storage. activate
     * sets it to -3 so the next change is again treated as a fresh load.
     */
    private int hodeidx = -1;
    /**
     * When false, updateTable, sumLinjer, the selection listener and the line events skip all sum
     * work; buildProdForm switches it off before its tables are created.
     */
    private boolean UpdateSum = true;
    /**
     * Set by oppretteLeverandor when it opens the supplier registration form. The next activate
     * sees it, re-applies the supplier id on the current line and returns before any other setup.
     */
    private boolean innkjopLookup = false;
    private subOrdreLinjeDimensjon _subOrdreLinjeDimensjon = null;

    private boolean newstatus = false;
    /**
     * Cached per-customer answer of the background EHF lookup started in build. checkForEhf reads
     * an entry and then overwrites it with false, so each customer is offered EHF at most once
     * while this form exists.
     */
    private Map<Integer, Boolean> customerSupportEHF = new HashMap<>();
    /**
     * Result of the last verifyDimensions call, which combines the dimension check with shipment
     * validation.
     */
    private boolean saveSuccessfull = false;
    /**
     * Set by verifyCustomerOrderBlock and by failed saves inside lagre(boolean); saveAndClose
     * reads it to stay on this form when the save did not go through.
     */
    private boolean customerOrderBlockSaveCancelled;

    /**
     * Final per instance; only the boolean constructor can turn it on, all other constructors set
     * it to false.
     */
    private final boolean useLocking;
    private boolean locked = false;
    private ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = null;
    /**
     * Timestamps of the last addNotify and removeNotify, compared by the delayed thread in
     * removeNotify to decide whether the form was detached for good.
     */
    private long lastParentAdded;
    private long lastParentLost;
    private String lockId;
    /**
     * Stack trace captured at construction when locking is on; the lock maintainer prints it when
     * console output is enabled, to show where the locking form was created.
     */
    private Exception initalizingStacktrace = null;
    
    /**
     * Lines added to an activated customer-center end order that still need activation.
     * lagre(boolean) keeps only those still on the order, asks the user with the activation plan
     * and removes the lines that were activated after a successful save.
     */
    private final List<linjeObject> pendingCustomerCenterActivationLines  = new ArrayList<>();

    /**
     * Set when the user declines or activation planning fails; saveAndClose then stays on this
     * form.
     */
    private boolean customerCenterActivationSaveCancelled = false;
    /**
     * Ids used for the last shipment tab build. updateShipmentWrapper skips the rebuild while
     * head, customer and orderer are unchanged; starting at -1 makes the first call build.
     */
    private int lastHeadId = -1;
    private int lastCustomerId = -1;
    private int lastorderdById = -1;
            
    /**
     * Fetch the context menu for this form.
     */
    public ContextPopupMenu getTablePopupMenu() {
        return tablePopupMenu;
    }

    /**
     * Sales form without order locking.
     */
    public OrdreForm() {
        this(false);
    }

    /**
     * Sales-order mode. Listeners for selger and internkunde are attached before build, so values
     * loaded later are already observed. With locking on, the creation point is captured for the
     * lock maintainer's diagnostics.
     */
    public OrdreForm(boolean useLocking) {
        super(null, new OrdreDAO(), forms_2.form_ordre, forms_2.form_ordre);
        this.useLocking = useLocking;
        if (useLocking) {
            initalizingStacktrace = new Exception();
        }
        // The DAO created in the super call is read back from data, which keeps data and hodedata
        // the same object.
        hodedata = (OrdreDAO) data;
        addTextAction = new ShowInsertTextDialogAction(hodedata, this);
        hodedata.setPanel(this);
        hodedata.setInnkjop(false);
        addSelgerListener();
        addInternListener();
        varelinje = new SubformVarelinje(this);
        // Persistent filter on every query this DAO runs: only heads with ordretypeid below 900
        // are loaded, and setOrderType(1) is applied after it.
        data.addPersistentWhere("ordretypeid", "900", "<");
        data.setOrderType(1);
        build();
    }

    /**
     * Wraps an existing DAO and keeps its filters and order type as given; locking is off and the
     * innkjop flag is cleared.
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
     * Innkjop head mode. Only heads with ordretypeid between 10000 and 20000 (exclusive) are
     * loaded. New, delete, navigation, search and grid buttons are removed, so the form only shows
     * the order it is given. No selger or internkunde listeners are attached here.
     */
    public OrdreForm(String id, String label) {
        super(null, new OrdreDAO(), id, label);
        useLocking = false;
        hodedata = (OrdreDAO) data;
        hodedata.setPanel(this);
        hodedata.setInnkjop(true);
        varelinje = new SubformVarelinje(this);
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

    /**
     * Line registration bound to one fixed ordretypeid. If no head with that status exists and the
     * DAO has no current record, a head with that ordretypeid is created and saved so that
     * registered lines have a head to belong to. The line layout is built right away instead of
     * waiting for activate.
     */
    public OrdreForm(String id, String label, int status) {
        super(null, new OrdreDAO(), id, label, true);
        attachmentWrapper.setPreferredSize(new Dimension(100, 100));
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
        // The query result only serves as an existence test; gotoFirst returning false means no
        // head with this status exists yet.
        try (jData da = new jData()) {
            da.query("select hodeid from hode where ordretypeid=" + status);
            if (!da.gotoFirst() && (((ObjectDataKey)data.getModel()).getDbkey() == null)) {
                hodeObject o = new hodeObject();
                o.setOrdretypeid(status);
                ((OrdreDAO)data).lagre(o);
            }
        }
        buildInnkjopLinjeForm();
    }

    /**
     * Same as the line registration constructor, but the DAO is flagged as production, which makes
     * addNewOrdreLinje drop non-production items and makes activate choose buildProdForm.
     */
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
            if (!da.gotoFirst() && (((ObjectDataKey)data.getModel()).getDbkey() == null)) {
                hodeObject o = new hodeObject();
                o.setOrdretypeid(status);
                ((OrdreDAO)data).lagre(o);
            }
        }
        buildProdForm();
    }

    /**
     * Records when the form was attached, for the delayed unlock check in removeNotify.
     */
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
        // The head id is read before the superclass detaches the component and is then used by the
        // background thread below.
        hodeObject head = getHodeModel();
        int headId = head == null ? 0 : head.getHodeid();
        
        super.removeNotify();
        lastParentLost = System.currentTimeMillis();
        // The release runs on its own thread after 500 ms. If addNotify ran again meanwhile,
        // lastParentAdded is newer than lastParentLost and nothing is released, so moving the form
        // between containers keeps its lock. Example: removed at 1000 ms, re-added at 1200 ms; the
        // check at 1500 ms sees 1200 > 1000 and does nothing.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    // Only a form that stayed detached notifies shipment jobs for its head (when
                    // it has one) and releases the order lock.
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

    /**
     * Unsaved head changes go through lagreEndring, which also updates the estimated delivery
     * date, before the superclass closes the form.
     */
    @Override
    public void close() {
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
        if (hodedata.getPresentation().isChanged() && GarrevexModel.isObjectChanged(hodedata.getHodeModel(), hodeObject.class)) {
            lagreEndring();
        }
    }


    public void addInternListener() {
       //toggle the visibility of the intern form; hidden for external customers
       hodedata.getPresentation().getModel("internkunde").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setInternVisible(hodedata.getHodeModel().getInternkunde());
            }
        });
    }
    
    /**
     * Toggle the visibility of the intern form; hidden for external customers
     */
    public void setInternVisible(boolean b) {
        // sub_intern is only created in build for non-project forms; without it there is no tab to
        // show or hide.
        if (sub_intern == null) {
            return;
        }
        
        // Only the new internal-customer routine uses the Internordre tab; with the option off the
        // tabs are left unchanged.
        if (CustomerOptions.useNewInternkunderutine()) {
            if (b) {
                // The tab is inserted directly after Opplysninger and only when absent, so
                // repeated true events don't add duplicates. If Opplysninger is missing,
                // indexOfTab gives -1 and the tab goes to index 0. It is coloured light blue after
                // insertion.
                int u = tab.indexOfTab("Internordre");
                if (u == -1) {
                    int indexOfTab = tab.indexOfTab("Opplysninger");
                    tab.add(sub_intern, indexOfTab + 1);
                    tab.setTitleAt(indexOfTab + 1, "Internordre");

                    int indexOfTab1 = tab.indexOfTab("Internordre");
                    tab.setBackgroundAt(indexOfTab1, new Color(188, 234, 244));
                }
            } else {
                // Looked up by title, so hiding does nothing when the tab was never added.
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
        // Copies the customer's sertifiseringer into the head when kundeid changes; a null or zero
        // id clears the field to an empty string. Any failure in the lookup, including a customer
        // id with no row, leaves the field unchanged because the exception is dropped.
        hodedata.getPresentation().getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Integer customerId = (Integer) evt.getNewValue();
                if (customerId == null || customerId == 0) {
                    data.getPresentation().getModel("sertifiseringer").setValue("");
                    return;
                }
                try {
                    DBService<kundeObject> dbService = new DBService<>(kundeObject.class);
                    dbService.addPersistentWhere("kundeid", customerId, "=");
                    List<kundeObject> kundeInfo = dbService.getResult();
                    String sertifiseringer = kundeInfo.get(0).getSertifiseringer();
                    data.getPresentation().getModel("sertifiseringer").setValue(sertifiseringer);
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Shared setup for the sales and innkjop head constructors: starts a background EHF lookup
     * when the customer changes, binds Alt+A on the main line fields, creates the internal-order
     * subform for non-project forms and trims the toolbar.
     */
    private void build() {
         hodedata.getPresentation().addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("kundeid".equalsIgnoreCase(evt.getPropertyName())) {
                     
                     final Integer customerId = (Integer) evt.getNewValue();
                     
                    if (customerId == null || customerId == 0) {                        
                        return;
                    }
                    // The lookup only runs while no answer is cached for this customer. A positive
                    // answer is stored, but turned to false when the customer already has an
                    // export job published to an ehfaccesspoint; a negative answer is never
                    // stored, so it is checked again on the next change to that customer.
                    if (!customerSupportEHF.containsKey(customerId)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean canCustomerReceiveEHF = EHFInvoiceTargetDiscoverer.canCustomerReceiveEHF(customerId);
                                
                                if (canCustomerReceiveEHF) {
                                    ExportJob[] exportJobs = JobUtil.getExportJobs(Integer.toString(customerId), "kunde", null, false);
                                    for (ExportJob j : exportJobs) {
                                        if (j.getPublisher().getPublishtype().equals("ehfaccesspoint")) {
                                            canCustomerReceiveEHF = false;
                                        }
                                    }
                                    customerSupportEHF.put(customerId, canCustomerReceiveEHF);
                                }
                            }
                        }).start();
                    }
                }
            }
        });
         
        topMenu.removeButton(TopMenu.menuButton_copy);

        // Alt+A on the item id, item name, first quantity, discount and unit price fields all lead
        // to the same alternative-item handler.
        if (varelinje != null) {
            addAltListener(varelinje.getFieldMapping().get("vareid"));

            addAltListener(varelinje.getFieldMapping().get("varenavn"));

            addAltListener(varelinje.getAnt_1());

            addAltListener(varelinje.getFieldMapping().get("rabattprosent"));

            addAltListener(varelinje.getFieldMapping().get("enhetspris"));
        }

        //the intern subform is only created when not a prosjekt
        if (!hodedata.isProsjekt()) {
            sub_intern = new subIntern((DBService) data);

        }

        // Grid button and template choice stay only in innkjoplinjer mode.
        if (!hodedata.isInnkjoplinjer()) {
            topMenu.removeButton(TopMenu.menuButton_grid);
            setMalVisible(false);

        }

    }



    @Override
    public SubformVarelinje getVarelinje() {
        return varelinje;
    }


    // Alt+A: bytt til alternativ vare for valgt linje
    public void addAltListener(JComponent t){
    	// Fields that may be missing in a subform layout arrive as null and are skipped.
    	if(t != null){
	    t.addKeyListener(new KeyAdapter() {
	      @Override
	      public void keyPressed(KeyEvent evt) {
		try {
		    // Only a line whose vareid has at least one alternative opens the chooser. A chosen id
		    // is applied on the event thread after this key event has been handled, and the early
		    // return also skips super.keyPressed for that key.
		    if(evt.getKeyCode() == KeyEvent.VK_A && evt.isAltDown()){
			    String vareid=((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).getVareid();
			    if(vareid!=null && vareid.length() !=0){
			    int altCount = vareUtil.doHaveAlternativVare(vareid);
			    if(altCount != 0){
				    String vnr = altVareMessage((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean(), false);
				    if(vnr != null){
					    SwingUtilities.invokeLater(new Runnable() {
						  @Override
						  public void run() {
							((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setVareid(vnr);
						  }
				    });
					    return;
				    }

			    }
			    }

		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
		super.keyPressed(evt);
	      }
	    });
    	}
    }


    
    /**
     * When true, the first activate builds the layout without calling forste.
     */
    public void setNewStatus(boolean b) {
		this.newstatus=b;
	}


    @Override
	public void activate() {
    	// Every activation begins by focusing the customer field; later branches may move focus
    	// again.
    	focusKundeid();
	// Makes the selger listener treat its next change as a fresh head load.
	hodeidx=-3;
	// Return from the supplier registration form opened by oppretteLeverandor. The supplier id is
	// cleared and then set again on the event thread, so the line's listeners see a change back to
	// the same id; focus then goes to the supplier field, and to the item field when the head
	// already has a customer or supplier.
	if(innkjopLookup){
            innkjopLookup=false;
            final int id=((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).getLeverandorid();
            ((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setLeverandorid(0);
            SwingUtilities.invokeLater(new Runnable() {
            	@Override
            	public void run(){
            		((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setLeverandorid(id);
            		varelinje.getFieldMapping().get("leverandorid").requestFocus();
            		System.err.println("leverandørid : "+hodedata.getHodeModel().getKundeid());
            		if(hodedata.getHodeModel().getKundeid() >0){

            			focusMerchandiseId();
            		}
            	}
            });

            return;
	}
	setVisible(true);
	// The layout is chosen from the DAO flags in this order: project, plain sales, innkjop head,
	// production, and otherwise innkjop line registration.
	if(!init ){

	    JComponent ordreComponent=null;
    	    if(hodedata.isProsjekt()){

                setMainComponent(buildProsjektLinjeForm());
            }else{
                if(!hodedata.isInnkjop() && !hodedata.isProduksjon()){
                	ordreComponent = buildOrdreForm();
                	setMainComponent(ordreComponent);
                }
                else if(!hodedata.isInnkjoplinjer() && !hodedata.isProduksjon()){
                    setMainComponent(buildInnkjopForm());
                }else if(hodedata.isProduksjon()){
                    setMainComponent(buildProdForm());
                }else
                {
                    setMainComponent(buildInnkjopLinjeForm());
                }
	    }
	    // Only sales and innkjop head forms are marked built; forste runs on that first build
	    // unless setNewStatus(true) was called.
	    if(!hodedata.isInnkjoplinjer() && !hodedata.isProsjekt()){

	    	if(!newstatus) forste();
	    	 init=true;
	    }
	    
	    // Change tracking is reset once more after queued events have run, so values set while
	    // building don't leave the form marked as changed.
	    SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				data.getPresentation().resetChanged();
			}
	    });
	    
	}else{
		    // Later activations reload the current head by id unless the user has unsaved changes,
		    // so edits stored elsewhere appear without discarding local work.
		    int id = ((hodeObject)((OrdreDAO)data).getModel()).getHodeid();
			if(id != 0 && !data.getPresentation().isChanged())data.hente(4, id);
	}
	// A sales line entry without storage gets the head's lagerid as its default.
	if(!hodedata.isInnkjop() && ((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).getLagerid()==0){
		 ((linjeObject)hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(hodedata.getHodeModel().getLagerid());
		
	}
        // The lock is claimed once per form. The maintainer's callbacks warn the user when the
        // lock is lost unexpectedly and stay silent when it is released normally.
        if(useLocking){
			//claim the order lock
			
			hodeObject hodeModel = hodedata.getHodeModel();
			if(lockId == null){
				lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer(){
					@Override
					public void lockLostUnexpectedly() {
						MessageBox.createErrorMessageBox("Ikke låst","Du har mistet låsen på ordren. Dette kan skyldes at nettverk har vært nede, eller at en administrator har tvunget seg til eierskap av ordren.\n\nSom konsekvens dersom noen lagrer ordren i mellomtiden vil din endringer forsvinne.\n\nDet er anbefalt at du lagrer og lukker ordren og åpner den på nytt").showDialog();
					}

					@Override
					public void lockLostGracefully() {
					}

					@Override
					public boolean isDocumentActive() {
						if(GarrevexAlerter.printToConsole)initalizingStacktrace.printStackTrace();
						return super.isDocumentActive();
					}
				};
				lockId = OrderLockerUtil.claimOrder(hodeModel,lockMaintainer);
			}
			// A null lock id means the claim failed; noLock then throws OrderLockedException out
			// of activate.
			if(lockId == null){
				noLock();
			}
			
        }
		// The worker does no background work; done runs later on the event thread and moves focus
		// to the item field for an innkjop head that already has a supplier in kundeid.
		SwingWorker<Void,Void> sw = new SwingWorker<Void,Void>(){

			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if(hodedata.isInnkjop() && hodedata != null && hodedata.getHodeModel().getKundeid() > 0){
					System.err.println("innkjøp Har levid :"+hodedata.getHodeModel().getKundeid());
					focusMerchandiseId();
				}
				
			}
		};
		sw.execute();
	}

	
	/**
	 * Null until activate has claimed a lock or setLock has supplied one.
	 */
	public String getLockId() {
		return  lockId;
	}

	
	public ResourceLockerUtil.DefaultLockMaintainer getLockMaintainer() {
		return  lockMaintainer;
	}



	/**
	 * Lets a caller hand over a lock it already holds; activate then skips its own claim because
	 * lockId is no longer null.
	 */
	public void setLock(String lockId, ResourceLockerUtil.DefaultLockMaintainer lockMaintainer){
		this.lockId = lockId;
		this.lockMaintainer = lockMaintainer;
	}

	
	/**
	 * Always throws, with a message built from the head about who holds the order.
	 */
	private void noLock(){
		throw new OrderLockerUtil.OrderLockedException(OrderLockerUtil.getLockErrorMessage(hodedata.getHodeModel()));
	}

	
	/**
	 * Without locking this does nothing. Otherwise the maintainer is marked inactive first, and
	 * the lock is released by id only when one was obtained.
	 */
	private void unlockOrder() {
		if(useLocking){
			//remember to release locks when done
			if(lockMaintainer != null){
				lockMaintainer.setDocumentActive(false);
			}
			if(lockId != null){
				OrderLockerUtil.releaseOrder(lockId, hodedata.getHodeModel());
			}
		}
	}


	/**
	 * Recomputes the head sums from the current line list; menuAction calls it before every save.
	 */
	public void calculateOrdre(){
	  OrdreUtils.calcOrdreSummer(this.getHodeModel(), getOrdreLinjer().getLinjer());
   }


    /**
     * Navigation does nothing on this form. delete still calls neste and forrige after removing an
     * order, so its check of the shown dbkey falls back to data.ny when the deleted key is still
     * displayed.
     */
    @Override
	public void neste() {
	}


    @Override
	public void forrige() {
	}


	public LagerStatusTabbedPane getVarestatus() {
	    return vStatus;
	}


	/**
	 * @return Returnerer den gamle ordretypen som har ordren
	 */
	public int getOldOrdretype() {
	    return hodedata.getoldOrdretype();
	}


    @Override
	public void menuAction(String actionId) {
	   if(actionId.equals(TopMenu.menuButton_copy)){
		   
		    // Copying first finds out whether the order has attachments and notes (rows in
		    // melding), so the question asked only covers what exists.
		    final int hodeid = this.hodedata.getHodeModel().getHodeid();
			boolean includeMessages=false;
			boolean includeAttachments=!AttachmentUtil.getAttachmentsForHead(hodeid).isEmpty();
			try (jData sql = new jData()) {
				String query = "select 1 from melding where hodeid = ?";
				Object[] params={hodeid};
				ResultSet rs = sql.queryPreparedStatment(query, params);
				includeMessages =rs.first();
			} catch (SQLException ex) {
				Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			}
			// With both kinds present, a dialog with three choices plus Ingen is shown; with one
			// kind, a yes/no question decides that kind only and the other flag stays false.
			if(includeAttachments && includeMessages){
				final StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(this, "Inkluder vedlegg og notater?", null, "Ordren inneholder både notater og vedlegg\n\nØnsker du å inkludere disse?");
				createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Inkluder alt") {
					@Override
					public void actionPerformed(ActionEvent e) {
						createQuestionDialogTemplate.setExitValue(3);
						createQuestionDialogTemplate.dispose();
					}
				});
				createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
					@Override
					public void actionPerformed(ActionEvent e) {
						createQuestionDialogTemplate.setExitValue(2);
						createQuestionDialogTemplate.dispose();
					}
				});
				createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
					@Override
					public void actionPerformed(ActionEvent e) {
						createQuestionDialogTemplate.setExitValue(1);
						createQuestionDialogTemplate.dispose();
					}
				});
				createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
				createQuestionDialogTemplate.showDialogInCenter();
				// The buttons set 3 (all), 2 (attachments only) and 1 (notes only). Odd values
				// include notes and values of 2 or more include attachments: 3 gives both, 2 gives
				// attachments, 1 gives notes.
				includeMessages = createQuestionDialogTemplate.getExitValue() % 2 ==1;
				includeAttachments =  createQuestionDialogTemplate.getExitValue() >= 2;
			}else{
				if(includeAttachments){
					includeAttachments = QuestionDialogHelper.showQuestionMessageBox("Inkluder vedlegg","Ordren inneholder vedlegg, ønsker du å inkludere disse?");
				}else if(includeMessages){
					includeMessages = QuestionDialogHelper.showQuestionMessageBox("Inkluder notater","Ordren inneholder notater, ønsker du å inkludere disse?");
				}
			}
			// The copy keeps the current ordretypeid. A return of 0 means no copy was made and the
			// form stays on the original; otherwise the new order is loaded and its ordrenr shown.
			int newOrdreId = OrdreUtils.kopierOrdreMedKredittsperre(this.hodedata.getHodeModel(), hodedata.getHodeModel().getOrdretypeid(), includeAttachments, includeMessages,false, null);
			if(newOrdreId != 0){
				this.hodedata.hente(ModelObject.DATA_EQUAL, newOrdreId);
				MessageBox.createMessageBox("Ordren er kopiert.", "Den nye ordren fikk ordrenr: "+this.hodedata.getHodeModel().getOrdrenr()).showDialog();
			}
			return;
	    }
	    if(actionId.equals("Ordrebekreftelse")){
	    }
	    if(actionId.equals("timer")){
		// The timer, history, sync and notes panels need a saved head; with hodeid 0 the user is
		// only told to save first.
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    // Time registration opens on this form's DAO with its own order locking turned off,
		    // and replaces the main panel until it returns.
		    TimeRegistreringForm timeForm = new TimeRegistreringForm((OrdreDAO)data);
		    timeForm.tittel="Timeregistrering: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr()+" ,"+((hodeObject)((DBService)data).getModel()).getNavn();
                    timeForm.setUseOrderLocking(false);
		    timeForm.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null,timeForm);
		}else{
		    lagreMessage();
		}
	    }
	    if(actionId.equals("hist")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    formFakturahistorikk subHistorikk = new formFakturahistorikk(((DBService)data).getPresentation().getModel("kundeid"),this);
		    subHistorikk.tittel="Fakturahistorikk";
		    subHistorikk.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null,subHistorikk);
		}else{
		    lagreMessage();
		}
	    }
	    if(actionId.equals("velreza")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    VelrezaOrdreHode velreza = new VelrezaOrdreHode((DBService)data);
		    velreza.tittel ="Velreza: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr()+" ,"+((hodeObject)((DBService)data).getModel()).getNavn();
		    velreza.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null,velreza);
		}else{
		    lagreMessage();
		}
	    }
	    if(actionId.equals("prilaren")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid() != 0){
		    PrilarenOrdreHode sp = new PrilarenOrdreHode((DBService)data);
		    sp.tittel ="Prilaren: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr()+" ,"+((hodeObject)((DBService)data).getModel()).getNavn();
		    sp.setSuperForm(this.getMainForm(),null);
		    this.getMainForm().setNewMainPanel(null, sp);
		}else{
		    lagreMessage();
		}
	    }
    if(actionId.equals("notater")){
		if(((hodeObject)((DBService)data).getModel()).getHodeid()==0){
		    lagreMessage();
		}else{
			// Focus moves to the item field first, and the notes panel is opened on a later
			// event-thread cycle.
			focusMerchandiseId();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					OrderNotes notater = new OrderNotes(((hodeObject)((DBService)data).getModel()).getHodeid(),true);
					getMainForm().setNewMainPanel(notater, "Notater: "+ ((hodeObject)((DBService)data).getModel()).getOrdrenr() + " ," + ((hodeObject)((DBService)data).getModel()).getNavn());
				}
		    });
		}
	    }
            // Checks for both save ids: customer block, internal-order fields and then the EHF
            // offer. A failed check returns without saving and without passing the action on.
            // kontantfaktura is cleared and the sums recomputed so the head matches its lines.
            if(actionId.equals("save") || actionId.equals("saveandclose")){
                if(!verifyCustomerOrderBlock())return;
                System.err.println("OrdreLagreFix - må validere om den fungerer");
                if(!checkInternOrderBeforeSave())return;
                checkForEhf();
                this.getHodeModel().setKontantfaktura(false);
                calculateOrdre();
            }
            // An order that has changes but no ordrenr yet. The save ids are saved here directly
            // and never reach the superclass; every other id except delete first asks whether to
            // save. checkInternOrderBeforeSave and checkForEhf run a second time on this path, but
            // the EHF question does not repeat because checkForEhf has already cleared the
            // customer's cached flag.
            if(data.getPresentation().isChanged() && data.getPresentation().getModel("ordrenr").intValue() == 0){

            	if (actionId.equals("save") || actionId.equals("saveandclose")){
            		if(!checkInternOrderBeforeSave())return;
                    if(!verifyDimensions())return;
            		checkForEhf();
                    if(!data.lagre((Model)data.getPresentation().getBean()))return;
                    // For saveandclose, the parent form is refreshed and shown again on the event
                    // thread after the save.
                    if(superForm != null && actionId.equals("saveandclose")){
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                updateSuperForm();
                                    superForm.setOldMainPanel();
                                    setFocusInGrid((hodeObject)data.getPresentation().getBean());
                            }
                        });
                    }
                    return;
                }else if(!actionId.equals("delete")){
                    if(data.getPresentation().isChanged()){
                        ZDialog dialog = Messages.getSaveChangeBox();
                        dialog.showDialog();
                        if(dialog.getResult() == ZDialog.YES){
                            if(!data.lagre((Model)data.getPresentation().getBean()))return;
                        }
	                    data.getPresentation().resetChanged();
	                }
            }
        }
        // All other ids, and saves of orders that already have an ordrenr, are handled by the
        // superclass.
        super.menuAction(actionId);
        // A new head gets ordretypeid 200 for sales or 10001 for innkjop. Change tracking is reset
        // now and again after queued events, so this default is not seen as a user edit.
        if(actionId.equals("new")){
            if(!this.hodedata.isInnkjop())  this.getHodeModel().setOrdretypeid(200);
            else this.getHodeModel().setOrdretypeid(10001);
            data.getPresentation().resetChanged();
	    SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				data.getPresentation().resetChanged();
			}
	    });


        }
    }


	/**
	 * Reports changes only for non-innkjop forms in the trelast setup, and only when both the
	 * presentation and the head object count as changed; in every other case it answers false.
	 */
	@Override
	public boolean checkOrderEndret(){
		if(!Workbench.isTrelast()) return false;
		if(hodedata.isInnkjop()) return false;

		return hodedata.getPresentation().isChanged() && GarrevexModel.isObjectChanged(hodedata.getHodeModel(), hodeObject.class);

    }


	/**
	 * In the trelast setup, an internal sales order with a customer cannot be saved until the
	 * from-company, both storages and both departments are filled. The message lists each missing
	 * field, and the Internordre tab is selected when it exists at an index above 0. Other setups
	 * and innkjop forms pass without checks.
	 */
	@Override
	public boolean checkInternOrderBeforeSave(){
		if(!Workbench.isTrelast()) return true;
		if(hodedata.isInnkjop()) return true;
		hodeObject hode = hodedata.getHodeModel();
		if(CustomerOptions.useNewInternkunderutine() && hode.getInternkunde() && hode.getKundeid() > 0 ){
			String errorInfo="";
			if(hode.getKundeid_intern() <=0) errorInfo+="\n  - Fra:  Firma";
			if(hode.getLagerid() <= 0) errorInfo+="\n  - Fra:  Lager";
			if(hode.getAvdelingid() == null || hode.getAvdelingid().isEmpty()) errorInfo+="\n  - Fra:  Avdeling";
			if(hode.getLagerid_intern() <= 0) errorInfo+="\n  - Til:  Lager";
			if(hode.getAvdelingid_intern() == null || hode.getAvdelingid_intern().isEmpty())  errorInfo+="\n  - Til:  Avdeling";
			if(!errorInfo.trim().equals("")){
				MessageBox.createMessageBox("Feil", "Det er en Intern ordre og følgende info mangler:\n\n  "+errorInfo.trim()+"\n\nDu må rette dette før du lagrer ordren").showDialog();
				// The tab only exists after setInternVisible(true), so indexOfTab may return -1
				// here.
				int tabIndex = tab.indexOfTab("Internordre");
				if(tabIndex > 0){
					tab.setSelectedIndex(tab.indexOfTab("Internordre"));
				}
				return false;
			}
		}
		return true;
	}

        
        /**
         * Called after saveandclose with the saved head; it does nothing.
         */
        public void setFocusInGrid(hodeObject h){
           
        }


    private void lagreMessage() {
	MessageBox.createMessageBox(ResourceManager.getString("ui.text.save.title"), ResourceManager.getString("olfi.o.savePrompt")).showDialog();
    }


    public hodeObject getHodeModel(){
        return (hodeObject)data.getModel();
    }


    public OrdreLinjer getOrdreLinjer() {
        return hodedata.getOrdreLinjer();
    }


    public OrdreSumTable getOrdreSumTable() {
	    return ordresumTable;
    }

    

	@Override
	public void fantVare(boolean fant) {
	
	}

       
	
	 /**
	  * Only innkjoplinjer forms that are not production react. A supplier that is not registered
	  * on the item counts as zero suppliers. With exactly one registered supplier nothing happens;
	  * with several the user picks in a popup; with none and a supplier set on the line, the user
	  * is offered to register it. Example: item suppliers 5 and 7, line supplier 9: antlev becomes
	  * 0 and the question for 9 appears.
	  */
	 @Override
	public void changeLeverandor(linjeObject line) {
		if(!hodedata.isInnkjoplinjer() || hodedata.isProduksjon())return;
		int antlev= OrdreUtils.getAntLeverandor(line.getVareid());
		if(!OrdreUtils.isLeverandor(line.getVareid(), line.getLeverandorid()))antlev=0;
		if(antlev != 0){
			if(antlev == 1)return;
			
			leverandorPopUp(line);
		}else{
			if(line.getLeverandorid() != 0){
				String navn = line.getLeverandornavn();
				int id = line.getLeverandorid();
				String vareid = line.getVareid();
				oppretteLeverandor(line, id, navn, vareid);
			}
		}
		return;
	}

	
	/**
	 * The popup is anchored to the line entry's supplier field and stored in the popup field.
	 */
	private void leverandorPopUp(linjeObject line) {
		Frame parent = Workbench.getMainFrame();
		this.popup = new leverandorPopup(varelinje.getFieldMapping().get("leverandorid"), parent, line);
		this.popup.showPopup();
	}

	
	/**
	 * On yes, the item's supplier editor opens as the main panel, prefilled with item and supplier
	 * ids, and innkjopLookup makes the next activate re-apply the supplier. On no, the line's
	 * supplier is cleared on the event thread and focus returns to the item field.
	 */
	public void oppretteLeverandor(final linjeObject linje, int leverandorid, String leverandornavn, String vareid) {
		final int levid = leverandorid;
		final String varid = vareid;
		final linjeObject line = linje;
		ZDialog d = MessageBox.createQuestionMessageBox(leverandornavn + " ikke registrert", leverandornavn + " er ikke registrert som leverand\u00f8r p\u00e5 denne varen. \nVil du registrere?");
		d.showDialog();
		if (d.getResult() == ZDialog.YES) {
			this.innkjopLookup = true;
			DBService vare = new DBService(varerObject.class);
			vare.hente(ModelObject.DATA_EQUAL, varid);
			formVareLevEdit editform = new formVareLevEdit(vare);
			editform.ny();
			((varelevObject) ((DBService) editform.data).getModel()).setVareid(varid);
			((varelevObject) ((DBService) editform.data).getModel()).setLeverandorid(levid);
			editform.setSuperForm(getMainForm(), null);
			getMainForm().setNewMainPanel(null, editform);
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					line.setLeverandorid(0);
					focusMerchandiseId();
				}
			});			
		}
	}

	
	/**
	 * When the selger changes on a loaded head that has a storage, the new selger's own lagerid is
	 * looked up; if it is set and differs from the head's, the user may move the head to that
	 * storage.
	 */
	public void addSelgerListener() {
		hodedata.getPresentation().getModel("selgerid").addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The first change after another head is loaded only records the head id.
				if (hodeidx == hodedata.getHodeModel().getHodeid()) {
					if (hodedata.getHodeModel().getLagerid() != 0) {
						// Old and new values are compared as strings, so null and "null" count as
						// equal, and a change from an empty old value is not asked about.
						if (!(evt.getOldValue()+"").equalsIgnoreCase(""+evt.getNewValue())) {
							if (evt.getOldValue() != null && (evt.getOldValue()+"").length() != 0) {
								DBService services = new DBService(selgerObject.class);
								services.hente(ModelObject.DATA_EQUAL, hodedata.getHodeModel().getSelgerid());
								if (((ObjectDataKey) services.getModel()).getDbkey() != null && ((selgerObject) services.getModel()).getLagerid() != 0 && ((selgerObject) services.getModel()).getLagerid() != hodedata.getHodeModel().getLagerid()) {
									final int lager = ((selgerObject) services.getModel()).getLagerid();
									ZDialog d = MessageBox.createQuestionMessageBox(ResourceManager.getString("olfi.changeStorage.title"), ResourceManager.getString("olfi.changeStorage.message"));
									d.showDialog();
									if (d.getResult() == ZDialog.YES) {
										hodedata.getHodeModel().setLagerid(lager);
									}
								}
							}
						}
					}
				}
				else {
					hodeidx = hodedata.getHodeModel().getHodeid();
				}
			}
		});
	}


    @Override
    public void addNewOrdreLinje(final linjeObject linje, final SubformVarelinje subvarelinje) {
        // A credit-blocked customer gets no new lines; this check comes before any other.
        if(!verifyCustomerOrderLineBlock()){
            return;
        }
        // Decided before the line is added: on an activated customer-center end order whose source
        // is not EDI, an added line is queued for activation at the next save.
        final boolean activateNewCustomerCenterLine = Workbench.isKundesenter()
                && !hodedata.isInnkjop()
                && !hodedata.isProsjekt()
                && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()
                && hodedata.getHodeModel().getParent_master_id() > 0
                && !"EDI".equalsIgnoreCase(hodedata.getHodeModel().getKilde());
        // Customer-center orders with a parent refuse new lines when they came from EDI, or when
        // their ordretypeid is not the end type.
        if(!hodedata.isInnkjop() && Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id()>0 && "EDI".equalsIgnoreCase(hodedata.getHodeModel().getKilde())){
        	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Aktivert EDI kundeordre/plukkordre", "Kan ikke legge til linjer på denne type ordre.").showDialog();
        	return;
        }
        if(!hodedata.isInnkjop() && Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id()>0 && hodedata.getHodeModel().getOrdretypeid()!=CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd() ){
        	MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Aktivert kundeordre/plukkordre", "Kan ikke legge til linjer på denne type ordre.").showDialog();
            return;
        }
        // Production forms drop lines whose item is not production merchandise, without a message.
        if(hodedata.isProduksjon()){
            boolean produksjonsvare = vareUtil.isProduksjonsvare(linje.getVareid());
            if(!produksjonsvare){
                return;
            }
        }
        //Sjekk leverandør
        if(hodedata.isInnkjop() && !hodedata.isProduksjon()){
            // A line without supplier is refused only when it orders a non-zero quantity; focus
            // then goes to the supplier field.
            if(linje.getLeverandorid()==0){
                if (linje.getAntallbestilt().compareTo(BigDecimal.ZERO)!=0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                            ResourceManager.getString("olfi.supplier.noSupplier.title"),
                            ResourceManager.getString("olfi.supplier.noSupplier.message")).showDialog();
                    subvarelinje.getFieldMapping().get("leverandorid").requestFocus();
                    return;
                }
            } else {
                // For innkjop types above 10002 except 10011, a line whose supplier differs from
                // the head's kundeid needs confirmation; answering no focuses the supplier field
                // and drops the line.
                if(getHodeModel().getOrdretypeid()>10002 &&
                        getHodeModel().getOrdretypeid()!=10011){
                    if (linje.getLeverandorid() != hodedata.getHodeModel().getKundeid()){
                        ZDialog question = MessageBox.createQuestionMessageBox("Feil leverandør", "Varen du har valgt har ikke samme leverandør som innkjøpsordren.\r\nVil du fortsatt legge den til?");
                        question.showDialog();
                        if (question.getResult()==ZDialog.NO){
                            subvarelinje.getFieldMapping().get("leverandorid").requestFocus();
                            return;
                        }
                    }
                } else {
                    System.out.println("leverandøren stemmer overens med varen");
                }
            }
        }
        // Sales orders at ordretypeid 600 or above refuse lines flagged lagerstyring2.
        if(!hodedata.isInnkjop() && !hodedata.isProsjekt() && getHodeModel().getOrdretypeid()>=600 && linje.getLagerstyring2()){
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.noAddingControlledMerchandise.title"), ResourceManager.getString("olfi.o.noAddingControlledMerchandise.message")).showDialog();
            return;
        }
        // The storage is remembered here so the next blank entry line can be given the same
        // lagerid after the bean is replaced.
        final linjeObject linjeobject = linje;
        int lagerid = linjeobject.getLagerid();
        // Innkjop lines get the item's default location in their storage; a lookup failure is
        // printed and the line keeps its location.
        if (hodedata.isInnkjop()) {
            try {
                int lokasjon = LagerUtil.getDefaultLokasjon(linjeobject.getVareid(), linjeobject.getLagerid());
                linjeobject.setLokasjonid(lokasjon);
                System.out.println("####Er innkjøp Default vareid/lager/lokasjon: " + linjeobject.getVareid() + "/" + lagerid + "/" + lokasjon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The project id is read before the entry bean is replaced, so the next project line can
        // keep it.
        String prosjekt = linjeobject.getProsjektid();
        // Series-numbered lines with positive quantity on ordretypeid 10 are stored before the
        // reservation dialog opens, saving the head first when it has no hodeid; a failed head
        // save drops the line. If the order cannot deliver the line, the user may adjust stock in
        // automatically. After the dialog the line is set to picked for all units.
        if (linjeobject.getSerienrstyrt() && getHodeModel().getOrdretypeid() == 10 && linjeobject.getAntallbestilt().intValue() > 0) {
            if (linje.getDbkey() == null) {
                if(getHodeModel().getHodeid() == 0){
                    if (!getOrdreDao().lagre(getHodeModel())){
                        return;
                    }
                }
                linje.setHodeid(getOrdreDao().getHodeModel().getHodeid());
                new DBService<>(linjeObject.class).lagre(linje);
            }
            if (!LagerOrdreUtil.ordreKanLinjeLeveres(linje)) {
                ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Advarsel", "Ordren har ikke alle varer tilgjengelig på lager\r\nVil du justere varer inn automatisk?");
                dialog.showDialog();
                if (dialog.getResult() == ZDialog.YES) {
                    lager.setLinjeTilPlukket(linje, false, 1, true);
                    lager.justerInnRest(linje);
                    lager.tilbakeforLinjeFraTilPlukking(linje);
                }
            }
            ReserveSeriesNumberDialog dialogs = new ReserveSeriesNumberDialog(this, getHodeModel(), linje);
            dialogs.showDialogInCenter();
            lager.setLinjeTilPlukket(linje, false, lager._ALLE, true);
        }
        // Batch items with a positive quantity and no batch number need one from BatchOrdreDialog
        // on non-innkjop forms outside ordretypeid 10; any result other than OK drops the line and
        // returns focus to the item field.
        if (vareUtil.isBatch(linjeobject.getVareid()) && getHodeModel().getOrdretypeid() != 10 && linjeobject.getAntallbestilt().intValue() > 0 && (linjeobject.getBatchnr() == null || linjeobject.getBatchnr().length() == 0)) {
            if (!getOrdreDao().isInnkjop()) {
                BatchOrdreDialog batch = new BatchOrdreDialog(this, linjeobject);
                batch.showDialog();
                if (batch.getResult() != ZDialog.OK) {
                    focusMerchandiseId();
                    return;
                }
            }
        }
        // In project forms, a diversevare item whose name still equals the stored item name opens
        // DiversevareDialog instead of being added here; the method returns after that dialog
        // whatever the user chose.
        if (getOrdreDao().isProsjekt() && vareUtil.isDiversevare(linjeobject.getVareid()) && linjeobject.getVarenavn().equals(RecordNameUtil.getVareNavn(linjeobject.getVareid()))) {
            if (!getOrdreDao().isInnkjop()) {
                DiversevareDialog diversedialog = new DiversevareDialog(this, linjeobject);
                diversedialog.showDialog();
                focusMerchandiseId();
                if (diversedialog.getResult() == ZDialog.OK) {
                    updateTable();
                }
                return;
            }
        }
        // Strukturtypeid 1 or 9 switches the add-on handling off even for an add-on item; 9 is
        // also the value the order-text dialog further down sets.
        boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());
        if (linjeobject.getStrukturtypeid() == 1) {
            tillegg = false;
        }
        if (linjeobject.getStrukturtypeid() == 9) {
            tillegg = false;
        }
        // Structure branch, taken for strukturtypeid 1 or for add-on items on non-innkjop forms,
        // which are marked strukturtypeid 2. StrukturVareUtil expands the item into lines, and
        // each is added and summed in turn.
        if (linjeobject.getStrukturtypeid() == 1 || (tillegg && !hodedata.isInnkjop())) {
            if (tillegg) {
                linjeobject.setStrukturtypeid(2);
            }
            boolean pakkevare = false;
            // Package items (varepakke) are only recognised outside the add-on case.
            if (!tillegg && StrukturVareUtil.isVarePakke(linjeobject.getVareid())) {
                pakkevare = true;
            }
            linjeobject.setStrukturid(hodedata.getOrdreLinjer().getAntallLinjer() + 1);
            // The structure gets a random strukturid.
            linjeobject.setStrukturid(OrdreUtils.getRandomInt());
            StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());
            svu.setIsPakkevare(pakkevare);
            linjeObject st = null;
            try {
                // A clone is shown in the line presentation while the lines are generated. In the
                // result the clone is swapped back for the original object, so the original line
                // is what gets added. If cloning fails, st stays null and that swap never matches.
                st = (linjeObject) BeanUtils.cloneBean(linjeobject);
                hodedata.getOrdreLinjePresentationModel().setBean(st);

            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            // A null result adds nothing, but the entry bean is still replaced below.
            List varelinjer = svu.getVarelinjer(getHodeModel(), st, getOrdreDao(), tillegg, true);
            if (varelinjer != null) {
                for (int i = 0; i < varelinjer.size(); i++) {
                    linjeObject vlinje = (linjeObject) varelinjer.get(i);
                    // With project reservation each generated line copies its quantity into
                    // antallbestiltopr.
                    if (isProjectReservation()) {
                        vlinje.setAntallbestiltopr(vlinje.getAntall());
                    }
                    if (vlinje == st) {
                        vlinje = linjeobject;
                    }
                    // Package items show each line with its structure unit price and group it by
                    // its line number; outside the trelast setup the line also takes the wished
                    // delivery date of the main line.
                    if (pakkevare) {
                        vlinje.setEnhetspris(vlinje.getStrukturenhetspris());
                        vlinje.setSynlig(true);
                        vlinje.setGruppeid(vlinje.getLinjenr());
                        if (!Workbench.isTrelast()) {
                            vlinje.setLeveringsdato(linjeobject.getLevdatoonsket());
                        }
                    }
                    // An add-on line with behandling 5 is priced as a percentage of the main
                    // line's unit price. Example: main price 250.00 and structure price 10 give
                    // 250.00 × 10 / 100 = 25.00, rounded half up to two decimals.
                    if (tillegg && vlinje != st) {
                        linjeobject.setSynlig(true);
                        if (vlinje.getBehandling() == 5) {
                            vlinje.setEnhetspris(linjeobject.getEnhetspris().multiply(vlinje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                        }
                        vlinje.setSynlig(true);
                    }
                    // On innkjop forms each generated line shares the main line's storage and is
                    // priced at the supplier's cost price for its own item.
                    if (hodedata.isInnkjop() && vlinje != st) {
                        linjeobject.setSynlig(true);
                        linjeobject.setKostpris(BigDecimal.ZERO);
                        vlinje.setLagerid(linjeobject.getLagerid());
                        vlinje.setSynlig(true);
                        vlinje.setGruppeid(vlinje.getLinjenr());
                        BigDecimal kostPris = vareUtil.getKostPris(getOrdreDao().getHodeModel().getKundeid(), vlinje.getVareid());
                        vlinje.setEnhetspris(kostPris);
                    }
                    hodedata.getOrdreLinjer().addLinje(vlinje);
                    OrdreUtils.calcLinjeSummer(vlinje);
                }
                // On innkjop forms and for package items, the main line's prices are zeroed and
                // its sums recomputed, leaving the amounts on the generated lines.
                if (hodedata.isInnkjop()) {
                    linjeobject.setEnhetspris(BigDecimal.ZERO);
                    linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                    linjeobject.setKostpris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(linjeobject);
                }
                if (pakkevare && !tillegg) {
                    linjeobject.setEnhetspris(BigDecimal.ZERO);
                    linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                    linjeobject.setVenhetspris(BigDecimal.ZERO);
                    linjeobject.setKostpris(BigDecimal.ZERO);
                    OrdreUtils.calcLinjeSummer(linjeobject);
                }
            }
            // Optional add-ons open a panel placed at the line entry's screen position; its save
            // adds the chosen lines through the DAO and hides the panel.
            if (vareUtil.isFrivilligTillegsvare(linjeobject.getVareid())) {
                try {
                    OrdreTillegsvarePanel tilleggx = new OrdreTillegsvarePanel(linjeobject, this) {

                        @Override
                        public void lagre(List<linjeObject> l) {
                            for (linjeObject ls : l) {
                                OrdreForm.this.hodedata.addLinjeObject(ls);
                            }
                            setVisible(false);
                        }
                    };
                    tilleggx.setSize(800, 400);
                    tilleggx.setLocation(subvarelinje.getNewMain().getLocationOnScreen());
                    tilleggx.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A fresh entry line replaces the current bean and keeps the remembered storage.
            hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
            updateTable();
        } else {
            //Dersom ikke pakkevare sjekk mot lager
            if (Workbench.isTrelast() && !hodedata.isInnkjop() && !getOrdreDao().isProsjekt() && linjeobject.getLagerstyring()) {
                // Trelast, storage-controlled sales lines: when the basic quantity isn't
                // available, the availability dialog lets the user pick a storage. A positive
                // pick, possibly another storage, adds the line; otherwise it is dropped.
                if (!TrelastStorageAvailableInfo.isAvailableStorageBasicAntallForLagerstyrtVare(linjeobject.getLagerid(), linjeobject.getVareid(), linjeobject.getAntallbestilt(), linjeobject.getAntall(), linjeobject.getEnhet())) {
                    if (visDisponibeltInfoPaaLager(linjeobject)) {
                        hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        updateTable();
                    }
                } else {
                    hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                    hodedata.getEventOrdrelinje().setInLinjer(true);
                    hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                    ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
                    updateTable();
                }
            } else if ((linjeobject.getAntallbestilt().compareTo(BigDecimal.ZERO) <= 0 && !getOrdreDao().isProsjekt()) || !linjeobject.getLagerstyring()) {
                // Packages in stock minus TrelastUtil.getAntallPakkerIOrdre for the item are
                // compared with the line quantity. Example: 10 in stock minus 4 gives 6; a line
                // asking for 8 shows the warning and is only added if the user accepts.
                if (Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(linjeobject.getVareid(), linjeobject.getVenhetid())) {
                    BigDecimal ant = TrelastUtil.getAntallPakkerPaaLager(linjeobject.getVareid(), linjeobject.getLagerid());
                    BigDecimal antiordre = TrelastUtil.getAntallPakkerIOrdre(linjeobject.getVareid());
                    try {
                        // If the subtraction fails, the stock count is used as it was.
                        ant = ant.subtract(antiordre);

                    } catch (Exception e) {
                    }
                    if (ant.compareTo(linjeobject.getAntall()) == -1) {
                        if (warnAboutNoMerchandiseInStorage(linjeobject, true, ant, BigDecimal.ZERO)) {
                            hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                            hodedata.getEventOrdrelinje().setInLinjer(true);
                            hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                            updateTable();
                        }
                    } else {
                        hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        updateTable();
                    }
                } else {
                    hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                    hodedata.getEventOrdrelinje().setInLinjer(true);
                    hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                    // This path also scrolls the line table to the bottom.
                    updateTable(true, true);
                }
            } else {
                // Stock-controlled lines with positive quantity: a parent variant item is refused,
                // since only a child variant can be ordered.
                if (VariantUtil.isParentVariantVare(linjeobject.getVareid())) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil!", "Varen du prøver å legge til er en hoved-variantvare\nDu må velge en under-variantvare fra listen.\n\nDersom listen over under-variantvarer ikke inneholder noen linjer må du tilse at du har de på lager eller at de eksisterer.").showDialog();
                    return;
                } else {
                    // Available amount is stock plus what is reserved for this project, minus what
                    // is in innkjop. Trelast package quantities are divided by enhetsfaktor at one
                    // decimal, half up. Example: 12 in stock, 0 reserved, 2 in innkjop give 10;
                    // ordering 15 with factor 1.5 gives 10.0, which is enough.
                    BigDecimal inStorage = lager.getAntallpaaLager(linjeobject.getVareid(), linjeobject.getLagerid(), linjeobject.getEnhet());
                    inStorage = inStorage.add(ProjectUtil.getAntallReservertMotProsjekt(linje, getOrdreDao().getHodeModel().getHodeid()));
                    BigDecimal inPurchase = lager.antallIInnkjop(linjeobject.getVareid(), linjeobject.getLagerid(), linjeobject.getEnhet(), false);
                    inStorage = inStorage.subtract(inPurchase);
                    BigDecimal antBest = linjeobject.getAntallbestilt();
                    if (TrelastUtil.isTrelastPakkeVare(linjeobject.getVareid(), linjeobject.getVenhetid())) {
                        antBest = antBest.divide(linjeobject.getEnhetsfaktor(), 1, RoundingMode.HALF_UP);
                    }
                    if ((inStorage.compareTo(antBest) < 0) && !hodedata.isInnkjop() && antBest.compareTo(BigDecimal.ZERO) > 0) {
                        // Projects may not exceed stock at all; sales orders may after the user
                        // confirms the warning.
                        if (getOrdreDao().isProsjekt()) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Ikke nok varer på lager.\nDet er kun " + inStorage + " varer tilgjengelig.").showDialog();
                        } else {
                            if (warnAboutNoMerchandiseInStorage(linje, true, inStorage, inPurchase)) {
                                hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                                hodedata.getEventOrdrelinje().setInLinjer(true);
                                hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                                updateTable();
                            }
                        }
                    } else {
                        hodedata.getOrdreLinjer().addLinje((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean());
                        hodedata.getEventOrdrelinje().setInLinjer(true);
                        hodedata.getOrdreLinjePresentationModel().setBean(hodedata.getNewOrdreLinje());
                        ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
                        // Project lines pass the project id on to the next entry line.
                        if (hodedata.isProsjekt()) {
                            ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setProsjektid(prosjekt);
                        }
                        updateTable();
                    }
                }
            }
        }
        ((linjeObject) hodedata.getOrdreLinjePresentationModel().getBean()).setLagerid(lagerid);
        // Series-numbered sales lines outside ordretypeid 10 with positive quantity save the order
        // and open the reservation dialog when the series-number alert option is on.
        if (!hodedata.isInnkjop() && linjeobject.getSerienrstyrt() && getHodeModel().getOrdretypeid() != 10) {
            if (linjeobject.getAntallbestilt().signum() > 0 && OrderVisualController.isAlertAboutSeriesNumber()) {
                lagre();
                ReserveSeriesNumberDialog dialogs = new ReserveSeriesNumberDialog(this, getHodeModel(), linje);
                dialogs.showDialogInCenter();
            }
        }

        // An item with standard order text offers to add it below. Each line of the text is broken
        // at 60 characters and added as a visible line with behandling 99, grouped under the item
        // line's strukturid, which gets a random value first if it was 0. The item line becomes
        // strukturtypeid 9 when it had none.
        final String vareOrdreText = vareUtil.getVareOrdreText(linjeobject.getVareid());
        if (vareOrdreText != null && !vareOrdreText.isEmpty()) {

            final StandardDialog standardDialog = new StandardDialog(this, "Standard Ordrelinje tekst", "Ønsker du å legge til ordrelinje tekst?", GarrevexIcons.getIcon("images/16/note.png"), true);

            String ordreText = vareOrdreText;
            if (ordreText == null) {
                ordreText = "";
            }
            final ValueModel m = new ValueHolder(ordreText);
            final JTextArea jt = CustomComponentFactory.createTextArea(m);
            jt.setRows(15);
            jt.setColumns(70);
            JScrollPane sc = new JScrollPane(jt);
            // The text area starts unfocusable so the OK button takes the first focus; it becomes
            // focusable again on the event thread once the dialog is up.
            jt.setFocusable(false);
            standardDialog.setView(sc);

            standardDialog.addDefaultAbortButton();

            final javax.swing.AbstractButton addAffirmativeButton = standardDialog.addAffirmativeButton(new AbstractOkAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    String text = (String) m.getValue();
                    if (linjeobject.getStrukturid() == 0) {
                        linjeobject.setStrukturid(OrdreUtils.getRandomInt());
                    }

                    // Splits on both \n and \r\n before breaking long lines.
                    for (String line : text.split("\\r?\\n")) {
                        for (String linew : LineBreakUtil.breakTextIntoLines(line, 60)) {
                            linjeObject lr2 = new linjeObject();
                            lr2.setVarenavn(linew);
                            lr2.setSynlig(true);
                            lr2.setBehandling(99);
                            lr2.setGruppeid(linjeobject.getStrukturid());
                            OrdreForm.this.hodedata.getOrdreLinjer().addLinje(lr2, -1);
                        }
                    }

                    if (linjeobject.getStrukturtypeid() == 0) {
                        linjeobject.setStrukturtypeid(9);
                    }

                    OrdreForm.this.hodedata.getEventInterface().oppdaterOrdrelinjer(true, false);

                    standardDialog.dispose();
                }
            });
            standardDialog.setPreferredSize(new Dimension(640, 480));
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    addAffirmativeButton.requestFocus();
                    addAffirmativeButton.requestFocusInWindow();
                    jt.setFocusable(true);
                    System.out.println("Kjører denne??");
                }

            });
            standardDialog.showDialogInCenter();
        }
        // A line is queued for customer-center activation only if it really landed in the list,
        // and only once.
        if (activateNewCustomerCenterLine && hodedata.getOrdreLinjer().getLinjer().contains(linjeobject)
                && !pendingCustomerCenterActivationLines.contains(linjeobject)) {
            pendingCustomerCenterActivationLines.add(linjeobject);
        }
        if (ordreTable != null) {
            ordreTable.gotoLastRow();
        }
        // Focus returns to the item field, with up to three retries 100 ms apart.
        forceFocus(subvarelinje.getFieldMapping().get("vareid"), 3, 100);
    }


	@Override
	public void updateTable() {
		updateTable(true, false);
	}


	/**
	 * Shows trelast availability for the line and returns true when the user picked a storage with
	 * a positive id, moving the line to that storage when it differs.
	 */
	private boolean visDisponibeltInfoPaaLager(linjeObject varelinje) {
		TrelastStorageAvailableInfo tsai = new TrelastStorageAvailableInfo();
		int selectedLagerid = tsai.getLagerInfo(varelinje);
		if (selectedLagerid > 0) {
			if (selectedLagerid != varelinje.getLagerid()) {
				varelinje.setLagerid(selectedLagerid);
			}
			return true;
		}
		return false;
	}


	/**
	 * Builds the not-enough-stock message and decides whether the line may be added. With
	 * showConfirmOption the user answers yes or no and may switch to an alternative item; without
	 * it an information box is shown only while the user setting allows it, and that path returns
	 * true.
	 */
	private boolean warnAboutNoMerchandiseInStorage(linjeObject currentRow, boolean showConfirmOption, BigDecimal ValgtLagerAntall, BigDecimal antallIInnkjop) {
		String vareid = currentRow.getVareid();

		// For structure items the structure's own stock count replaces the amount passed in.
		boolean isStrukturvare = vareUtil.isStrukturvare(vareid);
		if (isStrukturvare) {
			StrukturVareUtil sUtil = new StrukturVareUtil(vareid, currentRow.getLagerid());
			ValgtLagerAntall = sUtil.getAntPaaLager(currentRow.getLagerid());
			System.err.println("isStrukturvare  :" + vareid);
		}
		String enhetid = currentRow.getEnhet();

		int lagerid = currentRow.getLagerid();

		// Without the confirm option and with the user setting off, nothing is shown and the
		// method returns true.
		if (showConfirmOption || OrderUserSettingsPage.isShowNotEnoughInStorageAlert()) {
			StringBuilder sb = new StringBuilder();
			List<String> varerEnheter = vareUtil.getAllActiveUnits(vareid);

			String txt = "varen";
			if (isStrukturvare) {
				txt = "strukturen";
			}

			// Null or zero stock is worded as none.
			if (ValgtLagerAntall == null || ValgtLagerAntall.compareTo(BigDecimal.ZERO) == 0) {
				sb.append("Det er ingen");
			} else {
				sb.append("Det er ").append(ValgtLagerAntall);
			}
			sb.append(" ").append(enhetid).append(" av denne " + txt + " p\u00e5 lager\n");
			if (antallIInnkjop != null && antallIInnkjop.compareTo(BigDecimal.ZERO) > 0) {
				sb.append("Det er ").append(antallIInnkjop).append(" ").append(enhetid).append(" av denne varen i innkj\u00f8p\n");
			}

			if (!varerEnheter.isEmpty()) {
				sb.append("\nLagerinformasjon for lager ").append(lagerid).append(":");

				// Per active unit, the amount in this storage is shown minus its innkjop amount.
				for (String enhet : varerEnheter) {

					//Information om lager
					BigDecimal antallpaaLager = lager.getAntallpaaLager(vareid, lagerid, enhet);
					BigDecimal antallIInnkjop1 = lager.antallIInnkjop(vareid, lagerid, enhet, false);
					antallpaaLager = antallpaaLager.subtract(antallIInnkjop1);

					sb.append("\n\tLager: ").append(antallpaaLager).append(" ").append(enhet);
					sb.append("\n\tInnkj\u00f8p: ").append(antallIInnkjop1).append(" ").append(enhet);
				}

				// The all-storages block passes -1 as storage and shows raw stock without
				// subtracting innkjop.
				sb.append("\n\nLagerinformasjon for alle lagre:");

				for (String enhet : varerEnheter) {

					//Information om lager
					BigDecimal antallpaaLager = lager.getAntallpaaLager(vareid, -1, enhet);
					BigDecimal antallIInnkjop1 = lager.antallIInnkjop(vareid, -1, enhet, false);

					sb.append("\n\tLager: ").append(antallpaaLager).append(" ").append(enhet);
					sb.append("\n\tInnkj\u00f8p: ").append(antallIInnkjop1).append(" ").append(enhet);

				}
			}

			if (showConfirmOption) {
				sb.append("\r\n\u00D8nsker du \u00e5 legge til linjen?");
				// Alternatives come from varer_alt; only when at least one item is found does the
				// dialog get the Alternative button with Alt+A.
				List<String> allstr = SqlUtil.getAllStringsFromFirstColumn("select distinct VAREIDALT from varer_alt where VAREID = ?", vareid);
				List<varerObject> all = EntityService.getAll(varerObject.class, allstr);
				if (!all.isEmpty()) {
					QuestionBox qm = MessageBox.createQuestionMessageBox(this, "Ikke nok varer", sb.toString());
					qm.addHelpButton(new AbstractAction("Alternativ vare") {
						{
							putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							AlternateMerchandiseChooserDialog dialog = new AlternateMerchandiseChooserDialog(OrdreForm.this, vareid, all);
							varerObject showDialogInCenter = dialog.showDialogInCenter();
							// The three quantities are saved and set again after the item id
							// changes, so the amounts entered stay on the line.
							if (showDialogInCenter != null) {
								BigDecimal antall_1 = currentRow.getAntall_1();
								BigDecimal antall_2 = currentRow.getAntall_2();
								BigDecimal antall_3 = currentRow.getAntall_3();
								currentRow.setVareid(showDialogInCenter.getVareid());
								currentRow.setAntall_1(antall_1);
								currentRow.setAntall_2(antall_2);
								currentRow.setAntall_3(antall_3);
								qm.setResult(0x539);
								qm.dispose();
							}
						}
					});
					int showDialog = qm.showDialog();
					// Returns true for the marker value set by the Alternative action or for
					// JOptionPane.CANCEL_OPTION, and false for any other result.
					if (showDialog == 0x539 || showDialog == JOptionPane.CANCEL_OPTION) {
						return true;
					}
					return false;
				}
				return QuestionDialogHelper.showQuestionMessageBox("Ikke nok varer", sb.toString());
			}

			// The title says none only when the amount is null.
			ZDialog diag = MessageBox.createMessageBox(ValgtLagerAntall == null ? "Ingen varer p\u00e5 lager" : "Ikke nok varer p\u00e5 lager", sb.toString());
			final JCheckBox ikkeVisIgjen = new JCheckBox("Ikke vis igjen");
			diag.addButton(ikkeVisIgjen, "HELP");
			diag.showDialog();
			if (ikkeVisIgjen.isSelected()) {
				MessageBox.createMessageBox("Skjul melding", "Meldingen er skjult for din bruker. Dersom du \u00f8nsker \u00e5 vise den igjen kan du gj\u00f8re dette fra Mine innstillinger -> Ordre -> Meldinger").showDialog();
				OrderUserSettingsPage.setShowNotEnoughInStorageAlert(false);
			}
		}
		return true;
	}


	

	@Override
	public OrdreForm getThis() {
		return this;
	}


	/**
	 * Refreshes the line table, the sum table, any trelast and freight summaries and the DB table
	 * from hodedata, then clears the line presentation's change flag. Does nothing while sums are
	 * off or before a table exists. Table errors are printed and don't stop the summaries.
	 */
	public void updateTable(boolean refreshLinjer, boolean scrollToBottom) {
		try {
			if (!UpdateSum) {
				return;
			}
			if (ordreTable == null) {
				return;
			}

			try {
				ordreTable.updateTable(refreshLinjer, scrollToBottom, hodedata);
				ordresumTable.updateTable(refreshLinjer, hodedata);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (ordresumFooterTrelast != null) {
					ordresumFooterTrelast.update(hodedata);
				}
				if (ordresumFraktHode != null) {
					ordresumFraktHode.update(hodedata);
				}
				if (ordresumTrelastHode != null) {
					ordresumTrelastHode.update(hodedata);
				}

				// The DB table is summed over all lines and then for no single line before it is
				// redrawn.
				dbstatus.sumLinjer();
				dbstatus.sumLinje(null);
				dbstatus.updateTable();
				hodedata.getOrdreLinjePresentationModel().resetChanged();
			} catch (IntrospectionException ie) {
				ie.printStackTrace();
			}
		} catch (Exception ie) {
			System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			ie.printStackTrace();
		}
	}


	/**
	 * Resums the sum and DB tables without rebuilding rows; does nothing while sums are off.
	 */
	public void sumLinjer() {
		if (UpdateSum) {
			ordresumTable.sumLinjer();
			dbstatus.sumLinjer();
		}
	}


	/**
	 * Returns the head subform of the current mode; the other one stays null.
	 */
	public dataForm getSubHode() {
		if (!hodedata.isInnkjop()) {
			return subHode;
		} else {
			return subInnkjopHode;
		}
	}

	
	public dataForm getSubAdresser() {
		if(!hodedata.isInnkjop()){
			return subAdresser;
		}else{
			return subInnkjopadresser;
		}
	}

	public SubBetaling getSubBetaling() {
		return subBetaling;
	}


	public boolean isUpdateSum() {
		return UpdateSum;
	}


	@Override
	public boolean isDiverseForm() {
		return viserDiversevare;
	}


	@Override
	public void buildVarelinje() {
		buildVarelinje(null);
	}


	/**
	 * Asks the subform for the entry panel for the given item, or the default one for null. A null
	 * panel leaves the current one in place; otherwise the old panel is removed before the new one
	 * is added.
	 */
	@Override
	public void buildVarelinje(varerObject v) {
		JPanel newformLinje = varelinje.getOrdrelinje(v);
		if (newformLinje == null) {
			return;
		}
		if (formLinje != null) {
			lowerPanel.remove(formLinje);
		}
		lowerPanel.add(newformLinje, BorderLayout.NORTH);
		updateUI();
		formLinje = newformLinje;
	}

	/**
	 * Builds the sales layout: head tabs on top, then the line entry, the line table and the
	 * totals, plus extra toolbar buttons, listeners on head fields and the table's context menu
	 * and key bindings.
	 */
	private JComponent buildOrdreForm() {
		
		topMenu.removeButton(TopMenu.menuButton_new);
		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		mainPanel = new JPanel(new BorderLayout());
		upperPanel = new JPanel(new BorderLayout());
		lowerPanel = new JPanel(new BorderLayout());


		tab = new TabbedPane(null);
		subHode = new SubHode((OrdreDAO) data);
		subHode.setOrdreForm(this);
		kundeid = subHode.getJTextField("KUNDEID");
		// The key listener reacts to nothing.
		kundeid.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.isControlDown() || e.isAltDown()) {

				}
			}
		});
		tab.add("Hode",getSubHode());
		// The header tabs keep the head tab's height (as the purchase form sets its own), so the
		// order lines below get the rest; the taller information tab scrolls.
		tab.setPreferredSize(new Dimension(1000, tab.getPreferredSize().height));
		final JPanel opplysninger = new JPanel(new BorderLayout());
		opplysninger.setOpaque(true);
		tab.add("Opplysninger", opplysninger);
		// Opplysninger, Adresser and Betaling get their subforms in background workers; each tab
		// is added empty and filled in done on the event thread. Until then headInfoPanel,
		// subAdresser and subBetaling are null.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){
			protected void done() {
				opplysninger.add(new JScrollPane(headInfoPanel));
				super.done();
			}
			@Override
			protected Void doInBackground() throws Exception {
				headInfoPanel = new SubOpplysninger((OrdreDAO) data);
				return null;
			}
		};
		sw.execute();
		final JPanel adresser = new JPanel(new BorderLayout());
		adresser.setOpaque(true);
		tab.add("Adresser", adresser);
		SwingWorker<Void, Void> sw1 = new SwingWorker<Void, Void>(){
			protected void done() {
				adresser.add(subAdresser);
				super.done();
			}
			@Override
			protected Void doInBackground() throws Exception {
				subAdresser = new SubAdresser((DBService) data);
				return null;
			}
		};
		sw1.execute();
		final JPanel betaling = new JPanel(new BorderLayout());
		betaling.setOpaque(true);
		tab.add("Betaling", betaling);
		SwingWorker<Void, Void> sw2 = new SwingWorker<Void, Void>(){
			protected void done() {
				betaling.add(subBetaling);
				super.done();
			}
			@Override
			protected Void doInBackground() throws Exception {
				subBetaling = new SubBetaling((DBService) data,ordresumFraktHode);
				return null;
			}
		};
		sw2.execute();
		subFastpris = new SubFastpris((DBService) data, this);
		tab.add("Fastpris",subFastpris);
		tab.add("Vedlegg", attachmentWrapper);
		// Attachments follow the hodeid model, so loading another head rebuilds the attachment
		// tab.
		AbstractValueModel model = data.getPresentation().getModel("hodeid");
		model.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateAttachmentTab();
			}
			
		});
		updateAttachmentTab();
		final ZPanel shipmentWrapper = new ZPanel();

		
		final ZPanel eventsWrapper = new ZPanel();
		
		AbstractValueModel headModel = data.getPresentation().getModel("hodeid");
		final AbstractValueModel customerModel = data.getPresentation().getModel("kundeid");
		// Head changes rebuild the shipment and events tabs.
		headModel.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateShipmentWrapper(shipmentWrapper);
				
				updateEventsWrapper(eventsWrapper);
			}
			
		});
		
		// The Fastpris tab colour follows fastprisstatus.
		data.getPresentation().getModel("fastprisstatus").addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateFastprisTabColor();
			}
		});
		// Customer changes act only after data has been fetched: they recolour Fastpris, refresh
		// the shipment tab, and then focus the item field, or the customer field when it shows 0.
		customerModel.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(data.isHentet()) {
					updateFastprisTabColor();
					updateShipmentWrapper(shipmentWrapper);
					SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){

						@Override
						protected Void doInBackground() throws Exception {
							
							
							return null;
						}
						
						@Override
						protected void done() {
							if(!kundeid.getText().equals("0")) {
								System.err.println("Har kundeid");
								focusMerchandiseId();
							} else {
								focusKundeid();
							}
						}
						
					};
					sw.execute();
				}
					
			}
			
		});
		
		
		
		

		updateFastprisTabColor();

		// Buttons are appended at the end of the toolbar in this order. Notes and history are
		// always added; the two sync buttons only with the matching user right.
		this.topMenu.addToolBarButton("notater", this.topMenu.getButtonCount());
		this.topMenu.addToolBarButton("hist", this.topMenu.getButtonCount());
		if(Workbench.isVelreZa() && SecurityUtils.haveUserRights("Handyman sync", Workbench.getUser())) {
			this.topMenu.addToolBarButton("velreza", this.topMenu.getButtonCount());
		}
		if(Workbench.isPrilaren() && SecurityUtils.haveUserRights("Prilaren sync", Workbench.getUser())) {
			this.topMenu.addToolBarButton("prilaren", this.topMenu.getButtonCount());
		}
		// The hour-sync button sends the order as its hodeid with a name made of navn, ordrenr and
		// vaaresref joined by #.
		if(AndroidHoursUtil.isAndroidReady()) {
			this.topMenu.addToolBarButton(new AddToAndroidHourSyncAction(null, SyncElementType.ORDER) {
				@Override
				public IDName getIdNameReperesentation() {
					hodeObject ho = hodedata.getHodeModel();
					IDName idName = new Order();
					idName.setId(Integer.toString(ho.getHodeid()));
					idName.setName(ho.getNavn() + "#" + ho.getOrdrenr() + "#" + ho.getVaaresref());
					return idName;

				}
			}, this.topMenu.getButtonCount());

		}
		// Related purchases and participants both read the head from hodedata when used, not the
		// head present at build time.
		this.topMenu.addToolBarButton(new ShowOrdersRelatedPurchasesAction() {
			{
				putValue(NAME, "");
			}
			@Override
			public linjeObject getLine() {
				return super.getLine();
			}
			@Override
			public hodeObject getOrderHead() {
				return hodedata.getHodeModel();
			}
		}, this.topMenu.getButtonCount());
		SetParticipantsForOrderAction setParticipantsForOrderAction = new SetParticipantsForOrderAction(hodedata.getHodeModel()) {

			@Override
			public hodeObject getOrder() {
				return hodedata.getHodeModel();
			}
		};
		this.topMenu.addToolBarButton(setParticipantsForOrderAction, this.topMenu.getButtonCount());


		// Mail button: saves first, then fills the composer with the order's attachments, the
		// head's e-mail address and CRM targets. With exactly one attachment, subject and text
		// follow its kind, read from the name prefix; an offer may take both from the CMS offer
		// format group with head fields filled in.
		this.topMenu.addToolBarButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/mail.png")) {
			public void actionPerformed(ActionEvent e) {
				lagre();
				hodeObject ho = hodedata.getHodeModel();
				
				EmailComposerController emailComposerController = new EmailComposerController("ordre");
				emailComposerController.addDNDFileDrop();
				emailComposerController.addDefaultAttachmentAdders();
				
				OrderAttachmentAdder orderAttachmentAdder = new OrderAttachmentAdder(ho);
				
				emailComposerController.addAttachmentAdder(orderAttachmentAdder);
				
				List<EmailAttachment> attachments = orderAttachmentAdder.getAttachments();
				
				CRMTargetComponent logTargetComponent  = emailComposerController.getCRMTargetComponent();
				// Default subject with ordrenr, order date as dd/MM-yyyy and the company name in
				// brackets.
				String emailSubject = "Ordre "+ho.getOrdrenr()+" ordredato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
				String emailMesage = "Se vedlegg";
				for(EmailAttachment a : attachments) {
					// An offer attachment swaps the CRM event type from emailed to offer, even
					// when there are several attachments.
					if(a.getName().startsWith("Tilbud")) {
						if(attachments.size() == 1) {
							emailSubject = "Tilbud "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
							emailMesage = "Se vedlegg for tilbud";
							try {
								String formatGroup = "offer";
								FormatGroup f = CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", formatGroup, FormatGroup.class);
								if(f == null) {
									f = new FormatGroup();
									f.setGroupname(formatGroup);
									f.setKey(formatGroup);
								}
								String replaceSubject = BeanPropertyUtil.replaceText(ho, f.getEmailsubject());
								if(replaceSubject != null && !replaceSubject.isEmpty())
									emailSubject = replaceSubject;
								String replaceMsg = BeanPropertyUtil.replaceText(ho, f.getEmailtext());
								if(replaceMsg != null && !replaceMsg.isEmpty())
									emailMesage = replaceMsg;
							} catch(Exception eee) {
								eee.printStackTrace();
							}
						}
						if(logTargetComponent != null) {
							logTargetComponent.addCRMEventType(CRMSystemEventTypes.OFFER.getEventType());
							logTargetComponent.removeCRMEventType(CRMSystemEventTypes.EMAILED.getEventType());
						}
					}else if(a.getName().startsWith("Ordrebekreftelse")) {
						if(attachments.size() == 1) {
							emailSubject = "Ordrebekreftelse "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
							emailMesage = "Se vedlegg for ordre";
						}
					}else if(a.getName().startsWith("Plukkliste")) {
						if(attachments.size() == 1) {
							emailSubject = "Plukkliste "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getPlistedato())+" / "+ho.getPlistenr();
							emailMesage = "Se vedlegg for plukklisten";
					
						}
					}else if(a.getName().startsWith("Fakturakopi")) {
						if(attachments.size() == 1) {
							emailSubject = "Fakturakopi "+ho.getOrdrenr()+" dato: "+new SimpleDateFormat("dd/MM-yyyy").format(ho.getOrdredato())+" ["+Workbench.getFirma().getNavn()+"]";
							emailMesage = "Se vedlegg for fakturakopien";
					
						}
					}
					emailComposerController.getEmailMessageController().addAttachment(a);
				}
				// CRM targets are added for project, customer, orderer and seller when set, and
				// always for the order itself.
				emailComposerController.getEmailMessageController().addToAddress(ho.getEpost());
				if(logTargetComponent != null) {
					if(ho.getProsjektid() != null) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.PROJECT.getTargetProvider().getLogTargetForPrimaryKey(ho.getProsjektid());
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					if(ho.getKundeid() != 0) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getKundeid()));
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					if(ho.getBestiltavid() != 0) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getBestiltavid()));
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					if(ho.getSelgerid() != null) {
						CRMEventTarget logTargetForPrimaryKey = CRMTargetType.SALESPERSON.getTargetProvider().getLogTargetForPrimaryKey(ho.getSelgerid());
						if(logTargetForPrimaryKey != null) {
							logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
						}
					}
					CRMEventTarget logTargetForPrimaryKey = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(Integer.toString(ho.getHodeid()));
					if(logTargetForPrimaryKey != null) {
						logTargetComponent.addCRMEventTarget(logTargetForPrimaryKey, true);
					}
				}
				emailComposerController.getEmailMessageController().setSubject(emailSubject);
				emailComposerController.getEmailMessageController().setMessage(emailMesage, true);
				emailComposerController.showComposer();

			}
		},this.topMenu.getButtonCount());
		this.topMenu.addToolBarButton(new ShowKeyFiguresForOrderAction(this) {
			{
				putValue(NAME, "");
			}
			@Override
			public hodeObject getOrderHead() {
				return hodedata.getHodeModel();
			}
		}, this.topMenu.getButtonCount());
		if (Workbench.getFirma().getTimereg() == true) {
			try {
				this.topMenu.addToolBarButton("timer", this.topMenu.getButtonCount());
			} catch (Exception ex3) {
				ex3.printStackTrace();
			}
		}
		// Events button: for a saved head, the CRM entry dialog targets the order and its
		// customer.
		this.topMenu.addToolBarButton(new AbstractAction("Hendelser",GarrevexIcons.getIcon("images/16/history.png")) {
			public void actionPerformed(ActionEvent e) {
				if(hodedata.getHodeModel().getHodeid() != 0) {
					java.util.List<CRMEventTarget> targets = new ArrayList<>();
					CRMEventTarget logTargetForPrimaryKey = CRMTargetType.ORDER.getTargetProvider().getLogTargetForPrimaryKey(hodedata.getHodeModel().getHodeid()+"");
					targets.add(logTargetForPrimaryKey);
					CRMEventTarget kundeTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(hodedata.getHodeModel().getKundeid()+"");
					targets.add(kundeTarget);
					if(logTargetForPrimaryKey != null) {
						CRMManualEntryEditorDialog crmManualEntryEditorDialog = new CRMManualEntryEditorDialog(panel, targets);
						crmManualEntryEditorDialog.showDialogInCenter();
						crmManualEntryEditorDialog.addWindowListener(new WindowAdapter() {
							
							@Override
							public void windowClosed(WindowEvent e) {
								updateEventsWrapper(eventsWrapper);
							}
						});
					}
				}
			}
		},this.topMenu.getButtonCount());
		// Customer-center button: the start order type opens the customer-center panel, the end
		// type opens the activity analysis of its parent order, other types get an error.
		if(Workbench.isKundesenter() || Workbench.isDeveloperMode()) {
			this.topMenu.addToolBarButton(new AbstractAction("Kundesenter" + hodedata.getHodeModel().getOrdretypeid(),GarrevexIcons.getIcon("images/16/check.png")) {
				public void actionPerformed(ActionEvent e) {
					if(hodedata.getHodeModel().getHodeid() != 0 && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart()) {
						CustomerCenterPanel customerCenterPanel = new CustomerCenterPanel(OrdreForm.this);
						showOverlay(customerCenterPanel, "Kundesenter ordre");
					}else if(hodedata.getHodeModel().getHodeid() != 0 && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()){
						JPanel orderActivityPanel = CustomerCenterUIUtils.getOrderActivityPanel(hodedata.getHodeModel().getParent_master_id(), OrdreForm.this);
						showOverlay(orderActivityPanel, "Analyse kundeordre");
					}else {
						MessageBox.createErrorMessageBox("Kundesenter" , "Kan kun åpnes i fra Kundesenter ordretypeid : " + CustomerCenterOptionsController.getCustomerCenterOrdertypeIdStart()).showDialog();
					}
				}
			},this.topMenu.getButtonCount());
		}
		// Extra tabs depend on licence and setup: Individ, freight, trelast, shipment, events and
		// certification.
		if(LicenseManager.isProductBoughtWithCurrentLicense("30012") || LicenseManager.isProductBoughtWithCurrentLicense("30017") || Workbench.isDeveloperMode()) {
			this.tab.add("Individ", new SubOrdreIndivid((OrdreDAO) data));
		}
		// The freight summary controller is created whether or not the freight tab is shown.
		if(ordresumFraktHode == null)
			ordresumFraktHode = new WoodworkDetailsControllerHode();
		if(Workbench.isSpedisjon() || Workbench.isDeveloperMode()) {
			if(ordresumFraktHode == null)
				ordresumFraktHode = new WoodworkDetailsControllerHode();
			this.tab.add("Frakt / Spedisjon", new FraktOrdrePanel((OrdreDAO) data, ordresumFraktHode));
		}
		if(Workbench.isTrelast()) {
			if(ordresumTrelastHode == null)
				ordresumTrelastHode = new WoodworkDetailsControllerHode();
			this.tab.add("Trelast", new SubTrelast((DBService) data, ordresumTrelastHode, SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()));
		}
		// The shipment tab is always added and built here; later refreshes come from the head and
		// customer listeners.
		tab.add("Forsendelse",shipmentWrapper);
		updateShipmentWrapper(shipmentWrapper);
		if (LicenseManager.isProductBoughtWithCurrentLicense("21286")) {
			tab.add("Hendelser", eventsWrapper);
			updateEventsWrapper(eventsWrapper);
		}
		// Sertifiseringer
		if(SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()) {
			// Certification frame on the head, with a button that copies the head's certifications
			// into the lines.
			SertifiseringInfoFrame sertFrame = new SertifiseringInfoFrame(data.getPresentation(), true);
			sertFrame.sertListBtnPn.add(SertifiseringUtil.createButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/document_dirty.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					hodedata.getOrdreLinjer().addIntoLinjeSertListFromHodeSertList(((hodeObject)hodedata.getModel()).getSertifiseringer());
				}
			}, "rediger linje-sertifiseringer"));
			tab.add("Sertifisering", sertFrame);
		}
		upperPanel.add(tab,"North");
		mainPanel.add(upperPanel,"North");
		buildVarelinje();



		try {
			// The line, sum and DB tables all receive this form; construction errors are only
			// printed.
			ordreTable = new OrdreLinjeTable(this);
			ordresumTable = new OrdreSumTable(this);
			dbstatus = new OrdreDbTable(this);
		} catch (IntrospectionException ie) {
			ie.printStackTrace();
		}

		// Right click builds a new menu from the current selection each time, so menu contents
		// match the selected lines.
		tablePopupMenu = new ContextPopupMenu("Table") {

			public void mouseClicked(MouseEvent evt) {
				if (evt.getButton() == MouseEvent.BUTTON3 && !isVisible()) {
					Object[] ob = ordreTable.getSelectedObjects();
					JPopupMenu popupMenu = new JPopupMenu();
					
					// Activated customer-center orders (parent set, ordretypeid at or above the
					// end type) get a reduced menu and the method returns before the normal one is
					// built.
					if(Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id() > 0 && hodedata.getHodeModel().getOrdretypeid() >= CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
						popupMenu.add(addTextAction);
						popupMenu.addSeparator();
						// If one line is selected we enable view note
						if(ob != null && ob.length == 1) {

							hodeObject currentHead = getHodeModel();
							// selected line
							linjeObject selectedLine = (linjeObject) ob[0]; 
							// Notes are offered for a single line with a linjeid above 0.
							if(selectedLine.getLinjeid() > 0) {
								popupMenu.add(OrderNotes.NotesAction(currentHead.getHodeid(), selectedLine.getLinjeid()));
								popupMenu.addSeparator();
							}
							// Package registration here needs an ordretypeid between the
							// customer-center end type and 600 and a line with a unit.
							if(currentHead.getOrdretypeid() < 600 && currentHead.getOrdretypeid() > CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
								if(selectedLine != null && selectedLine.getEnhet() != null) {

									// Trelast package items register packages against the line;
									// other items use the package picker. Each submenu offers the
									// same three sort orders.
									if(TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid(),selectedLine.getVenhetid())) {
										JMenu regPakkeMotLinje = new JMenu("Registrer pakker mot linje");
										regPakkeMotLinje.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeMotLinje);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på pnr",1);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på lm",0);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på opr.dato",2);
									} else {
										JMenu regPakkeM = new JMenu("Registrer pakker");
										regPakkeM.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeM);
										addRegpakker(regPakkeM,selectedLine,"Sortert på pnr",1);
										addRegpakker(regPakkeM,selectedLine,"Sortert på lm",0);
										addRegpakker(regPakkeM,selectedLine,"Sortert på opr.dato",2);
									}
								}

								popupMenu.add(viewPackage);

							}

						}
					
					// Only end-type orders offer recall of a single line, with the result shown
					// afterwards.
					if(Workbench.isKundesenter() && hodedata.getHodeModel().getParent_master_id() > 0 && hodedata.getHodeModel().getOrdretypeid() == CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd()) {
						popupMenu.addSeparator();
						if(ob != null && ob.length == 1) {
							final linjeObject selectedLine = (linjeObject) ob[0];
							
							popupMenu.add(new AbstractAction("Tilbakekall/slett ordrelinje", GarrevexIcons.getIcon("images/16/garbage.png")) {

								@Override
								public void actionPerformed(ActionEvent e) {
									if(QuestionDialogHelper.showQuestionMessageBox("Tilbakekall/slett ordrelinje", "Er du sikker på at du vil gjøre dette?")) {
										String deActivateOrderLineAction = CustomerCenterUtil.deActivateOrderLineAction(getOrdreDao(),selectedLine,this);
										MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Tilbakekall/slett ordrelinje",deActivateOrderLineAction).showDialog();
									}
								}
							});
							popupMenu.addSeparator();
						
						}
						
					}
					if(Workbench.isAvregning() || Workbench.isDeveloperMode()) {
						popupMenu.add(seAvregning);
					}
					popupMenu.addSeparator();
					
					popupMenu.show(evt.getComponent(),evt.getX(),evt.getY());
					return;
					
					
					}					
					// Without any selection only developer mode offers an entry.
					if (ob == null) {
						if(Workbench.isDeveloperMode()) {
							popupMenu.add(new AddNewStructureAction(getOrdreForm(), getOrdreForm()));
							popupMenu.show(evt.getComponent(),evt.getX(),evt.getY());
						}
						return;
					}

					popupMenu.add(moveUp);
					popupMenu.add(moveDown);
					popupMenu.add(moveToIndex);
					// Copies the visible table order into linjenr and into the list: the line at
					// view row i gets linjenr i and is moved to index i. Example: view order C, A,
					// B gives C 0, A 1, B 2 and the list C, A, B. The change is only marked when
					// the list differs from before.
					popupMenu.add(new AbstractAction("Tabellsortering til linjesortering", GarrevexIcons.getIcon("images/16/sort_ascending.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							int rowCount = ordreTable.getRowCount();
							//Må finne de reelle ordrelinjer fra tabellen modellen
							Object[] ordrelinjer = ordreTable.getOrdrelinjer();
							List<linjeObject> originalOrder = new ArrayList<>(hodedata.getOrdreLinjer().getLinjer());
							for(int i = 0; i < rowCount; i++){
								linjeObject o = (linjeObject) ordrelinjer[ordreTable.getActualRowAt(i)];
								o.setLinjenr(i);
								OrdreLinjer ordreLinjer = hodedata.getOrdreLinjer();
								List<linjeObject> linjer = ordreLinjer.getLinjer();
								linjer.remove(o);
								linjer.add(Math.min(i, linjer.size()), o);
							}
							if(!originalOrder.equals(hodedata.getOrdreLinjer().getLinjer())) {
								hodedata.getOrdreLinjer().markLineOrderChanged();
							}
							oppdaterOrdrelinjer(true, false);

						}
					});
					// Opens the transfer dialog for the selected lines and reloads the table
					// afterwards.
					popupMenu.add(new AbstractAction("Flytt linjer til ny ordre", GarrevexIcons.getIcon("images/16/package_into.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							Model[] ob = ordreTable.getSelectedObjects();
							List<linjeObject> lines = new ArrayList<>();
							for(Model l : ob) {
								lines.add((linjeObject) l);
							}
							
							new TransferLinesDialog(lines, getOrdreDao()).showDialogInCenter();
							ordreTable.updateTable(true, false, hodedata);
						}
						
					});
					popupMenu.add(addTextAction);

					popupMenu.addSeparator();
					popupMenu.add(delete);
					popupMenu.addSeparator();
					// Trelast adds package registration for one line on orders below type 600,
					// unit change, precut, package view and settlement.
					if (Workbench.isTrelast() == true) {


						if(ob.length == 1) {
							hodeObject currentHead = getHodeModel();
							if(currentHead.getOrdretypeid() < 600) {
								// selected line
								linjeObject selectedLine = (linjeObject) ob[0]; 

								if(selectedLine != null && selectedLine.getEnhet() != null) {

									if(TrelastUtil.isTrelastPakkeVare(selectedLine.getVareid(),selectedLine.getVenhetid())) {
										JMenu regPakkeMotLinje = new JMenu("Registrer pakker mot linje");
										regPakkeMotLinje.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeMotLinje);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på pnr",1);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på lm",0);
										addRegpakkerMotLinje(regPakkeMotLinje,selectedLine,"Sortert på opr.dato",2);
									} else {
										JMenu regPakkeM = new JMenu("Registrer pakker");
										regPakkeM.setIcon(GarrevexIcons.getIcon("images/16/box_new.png"));
										popupMenu.add(regPakkeM);
										addRegpakker(regPakkeM,selectedLine,"Sortert på pnr",1);
										addRegpakker(regPakkeM,selectedLine,"Sortert på lm",0);
										addRegpakker(regPakkeM,selectedLine,"Sortert på opr.dato",2);

									}
								}
							}
						}
						popupMenu.add(getChangeUnitType(ob));
						popupMenu.add(precut);
						popupMenu.add(viewPackage);
						if(Workbench.isAvregning() || Workbench.isDeveloperMode()) {
							popupMenu.add(seAvregning);
						}
						popupMenu.addSeparator();
					}
					// Variant and supplier submenus are built for the first selected line; the
					// supplier menu is also disabled unless exactly one line is selected.
					JMenu alterVariant = addVariantChooser((linjeObject) ob[0]);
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
					// The price decision view is offered for one line in developer mode.
					if(ob.length == 1 && Workbench.isDeveloperMode()) {
						popupMenu.add(new ShowOrderLinePriceDecisionAction(getOrdreForm(), (linjeObject)ob[0]));
					}
					JMenu printMenu = new JMenu("Print etikett");
					printMenu.setIcon(GarrevexIcons.getIcon("images/16/package_print.png"));
					printMenu.add(printLabel);
					printMenu.add(printLabelToScreen);
					printMenu.add(printLabelShelf);
					if(Workbench.isDeveloperMode())
						printMenu.add(printLabelXML);
					popupMenu.add(printMenu);
					popupMenu.addSeparator();

					JMenu addSupplier = addLeverandorChooser((linjeObject) ob[0]);
					addSupplier.setEnabled(ob.length == 1 && addSupplier.isEnabled());
					popupMenu.add(addSupplier);
					
					popupMenu.add(orderFromSupplier);
					// Groups the selected lines by supplier and opens one new innkjop order per
					// supplier in the tabs of a dialog. Lines without item, without lagerstyring,
					// without supplier, with zero or negative quantity or with an unknown supplier
					// are skipped. Saving and closing the last tab disposes the dialog.
					popupMenu.add(new AbstractAction("Opprett innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							Model[] selectedObjects = ordreTable.getSelectedObjects();
							List<linjeObject> linesSelected = new ArrayList(Arrays.asList(selectedObjects));
							
							Map<Integer, List<linjeObject>> supplierToOrderLines = new HashMap<>();
							new HashMap<>();
							for(Iterator<linjeObject> it = linesSelected.iterator();it.hasNext();) {
								linjeObject object = it.next();
								if(object.getVareid() == null || object.getVareid().isEmpty()) {
									it.remove();
									continue;
								}
								if(!object.getLagerstyring()) {
									it.remove();
									continue;
								}
								if(object.getLeverandorid() == 0) {
									it.remove();
									continue;
								}
								if(object.getAntall().compareTo(BigDecimal.ZERO) <=0) {
									it.remove();
									continue;
								}
								if(!ExistUtils.doRecordExist(object.getLeverandorid(), "leverandor")) {
									it.remove();
									continue;
								}
								List<linjeObject> get = supplierToOrderLines.get(object.getLeverandorid());
								if(get == null) {
									get = new ArrayList<>();
									supplierToOrderLines.put(object.getLeverandorid(), get);
								}
								get.add(object);
								
							}
							// Shown when no selected line qualifies.
							if(supplierToOrderLines.isEmpty()) {
								MessageBox.createErrorMessageBox(ordreTable, "Kan ikke bestille", "Ingen varer kan bestilles. For å være bestillbare må varen være lagerstyrt, ha leverandør og ikke være på lager").showDialog();

							}else {
								
								
								//Viser dialog og innkjøpsordre(r) popper opp..?
								final StandardDialog standardDialog = new StandardDialog(ordreTable, "Innkjøp", null, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"), true);
								standardDialog.setButtonPanelVisible(false);
								final TabbedPane tabController = new TabbedPane("purchase");
								Map<String, String> basicUnitType = new HashMap<>();
								Map<String, Set<String>> validUnitTypes = new HashMap<>();
								Map<String, Set<String>> bannedUnitTypes = new HashMap<>();
								for(Integer i : supplierToOrderLines.keySet()) {
									final InnkjopForm of = new InnkjopForm() {

										@Override
										public void saveAndClose() {
											super.saveAndClose();
											tabController.removeTab(this);
											if(tabController.getTabCount() == 0) {
												standardDialog.dispose();
											}
										}
									};
									// Each form is built and activated before ny creates the head
									// it fills in.
									of.getVarelinje().buildVarelinje(null);
									of.activate();
									of.addSaveAndCose();
									of.ny();
									((hodeObject)of.hodedata.getModel()).setOrdretypeid(10012);
									// The new head gets the supplier as kundeid, a reference to
									// this ordrenr and the same wished delivery date; ordretypeid
									// 10012 is set just above.
									of.getHodeModel().setKundeid(i);
									of.getHodeModel().setVaaresref("Fra ordrenr: "+getHodeModel().getOrdrenr());
									of.getHodeModel().setLevdatoonsket(getHodeModel().getLevdatoonsket());
									//First aggregated amounts
									Map<Pair<String,String>,BigDecimal> amountsToOrder = new HashMap<>();
									for(linjeObject l : supplierToOrderLines.get(i)) {
										String vareid = l.getVareid();
										// Units are cached per item: a line's unit is used when
										// the item has no unit control, or when a v_enhet row
										// marks it for innkjop; a unit found invalid is remembered
										// as banned and the sales base unit is used. Units are
										// compared in lower case.
										Set<String> validTypes = validUnitTypes.get(vareid);
										String unitToUse = null;
										if(validTypes == null) {
											validTypes = new HashSet<>();
											validUnitTypes.put(vareid, validTypes);
										}
										if(!validTypes.contains(l.getEnhet().toLowerCase())) {
											Set<String> bannedTypes = bannedUnitTypes.get(vareid);
											if(bannedTypes == null) {
												bannedTypes = new HashSet<>();
												bannedUnitTypes.put(vareid, bannedTypes);
											}
											if(!bannedTypes.contains(l.getEnhet().toLowerCase())) {
												jData sql = new jData();
												try {
													sql.query("select enhetsalg, ENHETSSTYRING from varer where vareid = '"+vareid.replace("'", "''")+"'");
													if(sql.gotoFirst()) {
														String basisUnit = sql.getPropertyString("enhetsalg");
														basicUnitType.put(vareid, basisUnit);
														if(sql.getPropertyboolean("ENHETSSTYRING")) {
															sql.query("select 1 from v_enhet where vareid = '"+vareid.replace("'", "''")+"' and innkjop = 1 and enhetid = '"+l.getEnhet().replace("'", "''")+"'");
															if(sql.gotoFirst()) {
																validTypes.add(l.getEnhet().toLowerCase());
																unitToUse = l.getEnhet();
															}else {
																bannedTypes.add(l.getEnhet().toLowerCase());
																unitToUse = basisUnit;
															}

														}else {
															unitToUse = l.getEnhet();
														}
													}
												}finally {
													sql.close();
												}
											}

										}
										// When no unit was chosen above, the cached base unit is
										// used, read from varer if needed, with STK for an item
										// not found.
										if(unitToUse == null) {
											if(basicUnitType.containsKey(l.getVareid())) {
												unitToUse = basicUnitType.get(l.getVareid());
											}else {
												jData sql = new jData();
												try {
													sql.query("select enhetsalg, ENHETSSTYRING from varer where vareid = '"+vareid.replace("'", "''")+"'");
													if(sql.gotoFirst()) {
														unitToUse = sql.getPropertyString("enhetsalg");
														basicUnitType.put(vareid, unitToUse);
													}else {
														unitToUse = "STK";
														basicUnitType.put(vareid, unitToUse);
													}
												}finally {
													sql.close();
												}
											}
										}
										// Amounts are summed per item and unit; a line in another
										// unit is multiplied by its enhetsfaktor. Example: 3 PK
										// with factor 12, ordered in the base unit, adds 36.
										Pair merchandiseUnitToOrder = new Pair(l.getVareid(),unitToUse);
										BigDecimal get = amountsToOrder.get(merchandiseUnitToOrder);
										if(get == null) {
											get = BigDecimal.ZERO;
										}
										if(unitToUse.equalsIgnoreCase(l.getEnhet()))
											get = get.add(l.getAntall());
										else {
											get = get.add(l.getAntall().multiply(l.getEnhetsfaktor()));
										}
										amountsToOrder.put(merchandiseUnitToOrder, get);
									}
									OrdreDAO ordreDao = of.getOrdreDao();
									// One line per item and unit goes through the new form's
									// addNewOrdreLinje, so its supplier and stock checks apply.
									for(Pair<String, String> merchandiseAndUnit : amountsToOrder.keySet()) {
										linjeObject newOrdreLinje = ordreDao.getLinjeObject();
										newOrdreLinje.setVareid(merchandiseAndUnit.getFirst());
										newOrdreLinje.setEnhet(merchandiseAndUnit.getSecond());
										newOrdreLinje.setAntall(amountsToOrder.get(merchandiseAndUnit));
										of.addNewOrdreLinje(newOrdreLinje, of.getVarelinje());
									}
									
									tabController.addTab(of.getHodeModel().getKundeid() + " - "+ of.getHodeModel().getNavn(), of);
								}
								standardDialog.setView(tabController);
								standardDialog.setPreferredSize(new Dimension(1000, 750));
								standardDialog.showDialogInCenter();
							}
						}
						
					});
					if(Workbench.isDeveloperMode()) {
						popupMenu.addSeparator();
						popupMenu.add(new AddNewStructureAction(getOrdreForm(), getOrdreForm()));
						popupMenu.add(new OpenStructureEditorAction(getOrdreForm(), getOrdreForm(),(linjeObject)ob[0]));
						popupMenu.addSeparator();
					}
					popupMenu.add(recalc);
					popupMenu.show(evt.getComponent(),evt.getX(),evt.getY());
				}


				// A left click hides this menu.
				if (evt.getButton() == MouseEvent.BUTTON1) {
					this.setVisible(false);
				}

			}
		};
		tablePopupMenu.setOwner(this);
		ordreTable.addMouseListener(tablePopupMenu);

		// Menu-shortcut plus Up or Down moves the selected lines, plus T inserts text, while the
		// table or a component inside it has focus.
		InputMap im = ordreTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		ActionMap am = ordreTable.getActionMap();

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"moveUp");
		am.put("moveUp", moveUp);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"moveDown");
		am.put("moveDown", moveDown);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
				"addText");
		am.put("addText", addTextAction);
		lowerPanel.setBackground(Color.white);
		// The totals panel goes below the table and the table fills the centre.
		lowerPanel.add(getLowerPanel(hodedata.isInnkjop()),"South");
		lowerPanel.add(ordreTable.getTableWithScrollPane(),"Center");

		mainPanel.add(lowerPanel,"Center");
		mainPanel.setFocusCycleRoot(true);
		mainPanel.setBackground(java.awt.Color.WHITE);
		mainPanel.setBorder(null);
		// One listener watches both row and column selection.
		listener = new SelectionListener(ordreTable);
		ordreTable.getSelectionModel().addListSelectionListener(listener);
		ordreTable.getColumnModel().getSelectionModel()
		.addListSelectionListener(listener);
		return mainPanel;
	}


    public boolean isOrdreTypeGreaterThan(int ordreTypeId) {
        if (hodedata.getHodeModel().getOrdretypeid() > ordreTypeId) {
            return true;
        }
        return false;
    }


    /**
     * Lists the variants under the item's parent and selects the one whose two dimensions match
     * the current item. The menu is disabled when the item is unknown or no variants are found; a
     * variant whose dimensions cannot be read is skipped.
     */
    private JMenu addVariantChooser(linjeObject l) {

        JMenu m = new JMenu("Endre variant");
        m.setIcon(GarrevexIcons.getIcon("images/16/package_edit.png"));

        ButtonGroup group = new ButtonGroup();
        varerObject vare = vareUtil.getVare(l.getVareid());
        List<varerObject> varer = null;
        if (vare != null) {
            varer = VariantUtil.getVariantVarerSlave(vare.getParentid());
        }
        if (varer == null || varer.isEmpty()) {
            m.setEnabled(false);
            return m;
        }

        for (varerObject v : varer) {
            try {
                Pair<variantdimensjonObject, variantdimensjonObject> dims = VariantUtil
                        .getVariantDimensjon(v);
                UIFRadioButtonMenuItem menuItem = new UIFRadioButtonMenuItem(new AlterVariantAction(
                        l, v, dims));
                menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                if (vare.getVariantdim1id() == dims.getFirst().getId()
                        && vare.getVariantdim2id() == dims.getSecond().getId()) {
                    menuItem.setSelected(true);
                } else {
                    menuItem.setSelected(false);
                }
                group.add(menuItem);
                m.add(menuItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return m;
    }


    /**
     * Lists the item's registered suppliers with intake cost; choosing one sets the line's
     * supplier and cost price.
     */
    private JMenu addLeverandorChooser(linjeObject l) {
        JMenu m = new JMenu("Leverandør");
        m.setIcon(GarrevexIcons.getIcon("images/16/factory.png"));

        ActionListener levAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                try {

                    // * Alter supplier on the line
                    int selectedSupplierId = Integer.parseInt(e.getActionCommand());
                    // Compared before the supplier is overwritten.
                    boolean supplierChanged = l.getLeverandorid() != selectedSupplierId;
                    l.setLeverandorid(selectedSupplierId);

                    // * Alter cost price on the line
                    l.setKostpris(vareUtil.getKostPris(selectedSupplierId, l.getVareid()));

                    // In developer mode a real change can also recompute the sales price, then
                    // derive enhetspris from salgsenhetspris divided by the unit factor, using 1
                    // for a missing or zero factor. Example: 120 with factor 12 gives 10.000000.
                    if (Workbench.isDeveloperMode() && supplierChanged) {

                        // * Ask if sales price should be updated
                        boolean update = QuestionDialogHelper.showQuestionMessageBox(
                                "Oppdater salgspris", "Vil du oppdatere salgsprisen på ordrelinjen?");
                        if (update) {
                            prisavtaleOppslag.setPris(hodedata, l.getVareid(), l, null,
                                    BigDecimal.ZERO, l.getKostpris());
                            BigDecimal unitFactor = l.getEnhetsfaktor();
                            if (unitFactor == null
                                    || unitFactor.compareTo(BigDecimal.ZERO) == 0) {
                                unitFactor = BigDecimal.ONE;
                            }
                            l.setEnhetspris(l.getSalgsenhetspris().divide(unitFactor, 6,
                                    BigDecimal.ROUND_HALF_UP));
                        }
                    }

                    // Only the DB summary is updated for the line.
                    dbstatus.sumLinje(l);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        ButtonGroup group = new ButtonGroup();
        // No registered supplier disables the menu.
        List levlist = leverandorUtil.getVarelevForVare(l.getVareid());
        if (levlist == null || levlist.size() == 0) {
            m.setEnabled(false);
            return m;
        }

        Iterator it = levlist.iterator();
        while (it.hasNext()) {
            varelevObject gs = (varelevObject) it.next();
            UIFRadioButtonMenuItem y = new UIFRadioButtonMenuItem(gs.getLeverandornavn() + " " + "( Kost stk: " + gs.getInntakskost() + " )");
            y.setHorizontalTextPosition(SwingConstants.RIGHT);
            y.setActionCommand("" + gs.getLeverandorid());
            if (gs.getLeverandorid() == l.getLeverandorid()) {
                y.setSelected(true);
            } else {
                y.setSelected(false);
            }
            y.addActionListener(levAction);
            group.add(y);
            m.add(y);
        }
        return m;
    }


    // Custom menu

    /**
     *
     * @param m the meny to add to
     * @param selectedLine the order line the packages are registered against
     * @param name the name of the meny item
     * @param sortBy the sort order passed on to the package dialog
     *
     */
    private void addRegpakkerMotLinje(JMenu m, final linjeObject selectedLine, String name, final int sortBy) {
        m.add(new JMenuItem(new AbstractAction(name, GarrevexIcons.getIcon("images/16/box_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A line without storage cannot get packages.
                if (selectedLine.getLagerid() <= 0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Lager er ikke definert på ordrelinje").showDialog();
                    return;
                }
                // Package numbers already used on this order are passed to the chooser; the chosen
                // package numbers are handed to TrelastUtil.splitLinje.
                List<String> usedPackageNumbers = PackagePickerDialog.getUsedPackageNumbers(OrdreForm.this.hodedata, selectedLine);
                new PackageChooserDialog(selectedLine, usedPackageNumbers, sortBy) {
                    @Override
                    public void setPackagesToLine(List<trelast_pakkeObject> selectedPackages, linjeObject line) {
                        ArrayList<String> arrayList = new ArrayList<String>(selectedPackages.size());
                        for (trelast_pakkeObject p : selectedPackages) {
                            arrayList.add(p.getPakkenr());
                        }
                        TrelastUtil.splitLinje(line, arrayList.toArray(), OrdreForm.this.hodedata);
                        OrdreForm.this.updateTable(true, false);
                        dispose();
                    }
                }.showDialogInCenter();
            }
        }));
    }


    /**
     *
     * @param m the meny to add to
     * @param selectedLine the order line the packages are registered on
     * @param name the name of the meny item
     * @param sortBy the sort order passed on to the package dialog
     *
     */
    private void addRegpakker(JMenu m, final linjeObject selectedLine, String name, final int sortBy) {
        m.add(new JMenuItem(new AbstractAction(name, GarrevexIcons.getIcon("images/16/sort_ascending.png")) {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (selectedLine.getLagerid() <= 0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Lager er ikke definert på ordrelinje").showDialog();
                    return;
                }
                List<String> usedPackageNumbers = PackagePickerDialog.getUsedPackageNumbers(OrdreForm.this.hodedata, selectedLine);
                // A line counts as precut when behandling is 45 or PrecutUtil.isPrecutLine says
                // so.
                boolean isPrecutLine = selectedLine.getBehandling() == 45 || PrecutUtil.isPrecutLine(OrdreForm.this.hodedata, selectedLine);
                new PackagePickerDialog(selectedLine, isPrecutLine, TrelastUtil.getTrelast_pakkeFromCluster(OrdreForm.this.hodedata, selectedLine), TrelastUtil.getFreeMetersFromCluster(OrdreForm.this.hodedata, selectedLine), usedPackageNumbers, sortBy) {
                    @Override
                    public void commit(List<trelast_pakkeObject> selectedPackages, BigDecimal freeMeters) {
                        // picked is the running metres of the chosen packages plus free metres;
                        // rest is the line quantity minus picked.
                        BigDecimal rest = selectedLine.getAntall();
                        BigDecimal picked = BigDecimal.ZERO;
                        for (trelast_pakkeObject t : selectedPackages) {
                            picked = picked.add(t.getLopemeter());
                        }
                        picked = picked.add(freeMeters);
                        rest = selectedLine.getAntall().subtract(picked);
                        System.out.println("antall:   " + selectedLine.getAntall());
                        System.out.println("picked:   " + picked);
                        System.out.println("rest:   " + rest);
                        if (isPrecutLine && picked.compareTo(BigDecimal.ZERO) != 0) {
                            // mottak på precut kan bare skje med hel nok pakke liste ( omreget til nye pakkemål)
                            // (avvik bare på pga rundinger) Grense på 4,5 mm kan endres
                            if (rest.abs().compareTo(BigDecimal.valueOf(0.0045)) > 0) {
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Det foreligger et avvik: " + FormatHelper.formatDecimal(rest.abs()) + "  mellom totalt bestilt LM og valgt pakkeliste.").showDialog();
                                return;
                            }
                        } else if (selectedLine.getBehandling() == 45 && picked.compareTo(BigDecimal.ZERO) == 0) {
                            // andre behandlings koder kan være aktuelle og det er ikke nødvendig med pakkeliste for mottak ( trelast mottak uten pakkliste)
                            dispose();
                            return;
                        }
                        // reste bare hvis rest > prosent grense fra tømmer restanse
                        if (!isPrecutLine) {
                            // Non-precut lines: deliveryGrade is the undelivered share in percent,
                            // with the picked ratio rounded up at four decimals. Only above the
                            // configured rest percent is the user asked whether to keep the rest.
                            // Example: ordered 100, picked 90 gives (1 - 0.9000) × 100 = 10; with
                            // a limit of 5 the question appears, with 15 rest becomes 0.
                            BigDecimal deliveryGrade = (BigDecimal.ONE.subtract(picked.divide(selectedLine.getAntall(), 4, BigDecimal.ROUND_UP))).multiply(new BigDecimal("100"));
                            if (deliveryGrade.compareTo(OrderVisualController.getWoodworkRestPercent()) > 0) {
                                boolean restWoodwork = QuestionDialogHelper.showQuestionMessageBox("Reste?", "Ønsker du å reste " + FormatHelper.formatDecimal(rest) + " løpemeter?");
                                if (!restWoodwork) {
                                    rest = BigDecimal.ZERO;
                                }
                            } else {
                                rest = BigDecimal.ZERO;
                            }
                        }
                        // Registration errors are only printed; the dialog closes and the table
                        // reloads anyway.
                        try {
                            TrelastUtil.registrerPackageOnLine(OrdreForm.this.hodedata, selectedLine, isPrecutLine, selectedPackages, freeMeters, rest);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        dispose();
                        // update table
                        OrdreForm.this.ordreTable.updateTable(true, false, OrdreForm.this.hodedata);
                    }
                }.showDialogInCenter();
            }
        }));
    }


    /**
     * Offers each sales unit of the item for one selected line and disables the unit the line
     * already has.
     */
    private JMenu getChangeUnitType(final Object... lines) {
        JMenu changeUnit = new JMenu("Endre enhet");
        changeUnit.setIcon(GarrevexIcons.getIcon("images/16/transform.png"));

        // Multiple selections, non-line objects or an item without sales units disable the whole
        // menu.
        if (lines != null && lines.length == 1 && lines[0] instanceof linjeObject) {
            final linjeObject line = (linjeObject) lines[0];
            List<v_enhetObject> unitTypes = UnitUtil.getEnhetForVare(line.getVareid());
            boolean enabled = false;
            if (unitTypes != null) {
                for (final v_enhetObject unitType : unitTypes) {
                    if (unitType.getSalg()) {
                        JMenuItem menuItem = new JMenuItem();
                        menuItem.setAction(new AbstractAction() {
                            {
                                String navn = unitType.getNavn();
                                putValue(NAME, unitType.getEnhetid() + ((navn != null && !navn.isEmpty()) ? (" - " + unitType.getNavn()) : ""));
                            }

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                UnitUtil.changeUnitOnLine(line, unitType);
                            }
                        });
                        changeUnit.add(menuItem);
                        enabled = true;
                        if (unitType.getVenhetid() == line.getVenhetid()) {
                            menuItem.setEnabled(false);
                        }
                    }
                }
                changeUnit.setEnabled(enabled);
            } else {
                changeUnit.setEnabled(false);
            }
        } else {
            changeUnit.setEnabled(false);
        }
        return changeUnit;
    }


    /**
     * Project layout has no head tabs: only the line entry, the line table and the totals, with
     * the sum pane titled as material cost.
     */
    private JComponent buildProsjektLinjeForm() {

        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());

        upperPanel.add(new JPanel(), BorderLayout.SOUTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        buildVarelinje();

        JScrollPane scrollPane = new JScrollPane();
        try {

            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
            updateTable();

        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);
        ordreTable.addMouseListener(tablePopupMenu);

        lowerPanel.setBackground(Color.white);
        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), BorderLayout.SOUTH);

        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);
        lowerPanel.add(scrollPane, BorderLayout.CENTER);

        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);

        SelectionListener sellist = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(sellist);

        return mainPanel;

    }


    /**
     * Production layout switches sums off before its tables exist, so updateTable and the
     * selection listener skip all totals for this form.
     */
    private JComponent buildProdForm() {

        setUpdateSum(false);
        mainPanel = new JPanel(new BorderLayout());

        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        BannerPanel headerPanel2 = new BannerPanel("Innkjøp, linjeregistrering", null);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(000, 000, 100), Color.WHITE, false);

        upperPanel.add(new JPanel(), BorderLayout.SOUTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        buildVarelinje();

        JScrollPane scrollPane = new JScrollPane();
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

        lowerPanel.setBackground(Color.white);
        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);
        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);

        SelectionListener listenerx = new SelectionListener(ordreTable); // lytter pa valg av rader
        ordreTable.getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av rader
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av kolonne som for eks. merkes med musa

        return mainPanel;
    }


    /**
     * Innkjop line registration layout: line entry, line table and totals without head tabs.
     */
    private JComponent buildInnkjopLinjeForm() {

        mainPanel = new JPanel(new BorderLayout());

        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        BannerPanel headerPanel2 = new BannerPanel("Innkjøp, linjeregistrering", null);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(000, 000, 100), Color.WHITE, false);

        upperPanel.add(new JPanel(), BorderLayout.SOUTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        buildVarelinje();

        JScrollPane scrollPane = new JScrollPane();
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

        lowerPanel.setBackground(Color.white);
        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), BorderLayout.SOUTH);

        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);
        lowerPanel.add(scrollPane, BorderLayout.CENTER);

        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);

        SelectionListener listenerx = new SelectionListener(ordreTable); // lytter pa valg av rader
        ordreTable.getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av rader
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av kolonne som for eks. merkes med musa

        return mainPanel;
    }


    /**
     * Innkjop head layout: tabs built at once rather than in workers, a fixed 200-pixel tab
     * height, a row-number header on the line table and a menu with fixed line actions and the
     * dimension toggle.
     */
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

        // These items live on tablePopupMenu itself.
        tablePopupMenu.add(moveToIndex);
        tablePopupMenu.add(moveUp);
        tablePopupMenu.add(moveDown);
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(delete);
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(trasferToGodkjenteLinjer);
        tablePopupMenu.add(alterMerch);

        // Rebuilt so the text action uses the current hodedata.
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

        // Row header with one 20-pixel cell per table row, at the table's row height.
        JList rowHeader = new JList(new TableListModel(ordreTable));
        rowHeader.setFixedCellWidth(20);

        rowHeader.setFixedCellHeight(ordreTable.getRowHeight());
        rowHeader.setCellRenderer(new RowHeaderRenderer(ordreTable, null));

        linjeScrollPane.setRowHeaderView(rowHeader);

        linjeScrollPane.getViewport().setBackground(Color.WHITE);

        lowerPanel.add(linjeScrollPane, BorderLayout.CENTER);

        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);
        SelectionListener listenerx = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(
                listenerx);
        ordreTable.getColumnModel().getSelectionModel().
                addListSelectionListener(
                        listenerx);
        return mainPanel;
    }


    /**
     * Etched border shared by the DB and order sum panes.
     */
    private Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));

    /**
     * Title updated by SelectionListener to the selected line's item id.
     */
    private TitledBorder storageStatusBorder = new TitledBorder(border1, "Varenr:");


    /**
     * The storage status pane is recreated on each call and stored in vStatus.
     */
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


    /**
     * Storage status, DB (sales only) and order sum side by side, each 300×135. With the hide-DB
     * setting, the DB pane is hidden after the current cycle and shown while the mouse is over its
     * panel.
     */
    private SplitPane createTotalsSplitPane(boolean innkjop) {
        SplitPane statusAndsum = new SplitPane();
        Dimension size = new Dimension(300, 135);

        initializeStorageStatus(size);

        statusAndsum.addPane(vStatus);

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
                        // The listener is added to every child because moving onto a child fires
                        // mouseExited on the parent; the screen bounds check hides the pane only
                        // when the pointer really left the panel.
                        Rectangle r = new Rectangle(zPanel.getLocationOnScreen(), zPanel.getSize());

                        if (!r.contains(e.getLocationOnScreen())) {
                            dbPane.setVisible(false);
                            dbPane.updateUI();
                        }

                    }

                };
                zPanel.addMouseListener(mouseAdapter);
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


    /**
     * Left-side tabs: totals and dimensions always; the trelast tab only in the trelast setup
     * without certification in use; certification when it is enabled.
     */
    private JComponent getLowerPanel(boolean innkjop) {

        JComponent statusAndsum = createTotalsSplitPane(innkjop);

        JideTabbedPane xtab = new JideTabbedPane(JideTabbedPane.LEFT);
        // The dimension subform gets its own line DBService; SelectionListener sets the selected
        // line on it.
        DBService xd = new DBService<>(linjeObject.class);
        _subOrdreLinjeDimensjon = new subOrdreLinjeDimensjon(xd);

        xtab.addTab("Totaler", statusAndsum);

        if (Workbench.isTrelast()) {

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


    /**
     * Stores the block result for saveAndClose before showing the message.
     */
    private boolean verifyCustomerOrderBlock() {
        String blocked = hodedata.getCustomerOrderBlockMessage(getHodeModel());
        customerOrderBlockSaveCancelled = blocked != null;

        if (blocked != null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", blocked).showDialog();
            return false;
        }

        return true;
    }


    /**
     * Line-level check through CustomerOrderBlockPolicy with a fixed credit-block text.
     */
    private boolean verifyCustomerOrderLineBlock() {
        if (CustomerOrderBlockPolicy.isBlocked(getHodeModel())) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", "Kunde er sperret for kreditt.").showDialog();
            return false;
        }

        return true;
    }


    /**
     * Templates go straight to the superclass.
     */
    @Override
    public void saveAndClose() {
        if (mal) {
            super.saveAndClose();
            return;
        }

        requestFocus();
        customerCenterActivationSaveCancelled = false;

        // lagre runs only when something needs saving, and the form stays if customer-center
        // activation or the customer block stopped it.
        if (hasChangesThatRequireSave()) {
            lagre();
        }

        if (customerCenterActivationSaveCancelled || customerOrderBlockSaveCancelled) {
            return;
        }

        if (superForm != null) {

            // The parent is shown on a later event cycle, after the save queued by lagre(boolean)
            // has run; the block flag is checked again because that queued save can set it.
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


    /**
     * True for reordered lines, a changed head presentation, any line without dbkey or any line
     * reported changed.
     */
    private boolean hasChangesThatRequireSave() {
        if (hodedata != null && hodedata.getOrdreLinjer() != null && hodedata.getOrdreLinjer().hasUnsavedLineOrderChanges()) {
            return true;
        }

        if (data != null && data.getPresentation().isChanged()) {
            return true;
        }

        // Without a DAO or line list there is nothing further to compare.
        if (hodedata == null || hodedata.getOrdreLinjer() == null) {
            return false;
        }

        for (linjeObject line : hodedata.getOrdreLinjer().getLinjer()) {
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

        // Lines removed from the order since they were queued are dropped; the copy is what gets
        // activated.
        pendingCustomerCenterActivationLines.retainAll(hodedata.getOrdreLinjer().getLinjer());
        final List<linjeObject> linesToActivate = new ArrayList<>(pendingCustomerCenterActivationLines);

        // The user sees the activation plan and may cancel the whole save; a planning error
        // cancels it too.
        if (!linesToActivate.isEmpty()) {
            try {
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

        // Another user's change since opening discards local edits and closes the form; a failure
        // of the check itself is printed and the save continues.
        try {
            if (OrderConcurrentUtil.isChanged(((hodeObject) data.getModel()))) {
                closeAndShowError(((hodeObject) data.getModel()).getHodeid());
                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In grid mode nothing is saved here.
        if (!gridOn) {

            // Keys are locked and focus moved to the toolbar before the save is queued on the
            // event thread.
            lockKey(true);
            topMenu.getToolBar().requestFocus();
            final boolean skalSetteFokus = setFocus;
            hodedata.setLagrer(true);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    // Copies the main value into the sub model before saving, ignoring failures.
                    if (submodel != null && mainmodel != null) {

                        try {
                            submodel.setValue(mainmodel.getValue());
                        } catch (Exception ee) {

                        }
                    }

                    // Packages registered before the save, used afterwards to record movement info
                    // for this order.
                    List<TrelastUtil.pakkeList> pakkeListOld
                            = TrelastUtil.getPakkeListRegistredForOrdre(hodedata.getHodeModel().getHodeid());

                    // A failed save counts as a block, so saveAndClose stays on the form.
                    if (!data.lagre(data.getModel())) {
                        customerOrderBlockSaveCancelled = true;
                        hodedata.setLagrer(false);
                        return;
                    }

                    // Activation happens only after the order is stored; on failure the lines stay
                    // queued, so the next save tries again.
                    if (!linesToActivate.isEmpty()) {
                        if (!CustomerCenterUtil.activateNewOrderLines(linesToActivate, hodedata)) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                    "Aktivering av nye ordrelinjer feilet",
                                    "Ordren er lagret, men PL ble ikke opprettet. Prøv å lagre ordren på nytt.").showDialog();
                            return;
                        }
                        pendingCustomerCenterActivationLines.removeAll(linesToActivate);
                    }

                    // Line notes are copied to generated lines for each line.
                    for (linjeObject line : hodedata.getOrdreLinjer().getLinjer()) {
                        CustomerCenterUtil.syncOrderLineNotesToGeneratedOrderLines(line.getHodeid(), line.getLinjeid());
                    }

                    // Sales orders outside projects run the FIFO update for their lines.
                    if (!hodedata.isInnkjop() && !hodedata.isProsjekt()) {
                        fifo.lagreOrdre(getHodeModel(), hodedata.getOrdreLinjer().getLinjer());
                    }

                    // When the stored status differs from the status seen at load, the head is set
                    // back to the old ordretypeid and klargjor is called with the new one. Queued
                    // reports are printed, errors shown, and the head saved again.
                    if (!hodedata.isInnkjop() && !hodedata.isProsjekt() && OrdreUtils.getordreStatusForHode(hodedata.getHodeModel().getHodeid()) != hodedata.getoldOrdretype()) {

                        StringBuffer error = new StringBuffer();
                        reportQue rp = new reportQue();
                        OrdreKlargjoring ok = new OrdreKlargjoring(getHodeModel(), rp, error, true);
                        try {
                            int tilStatus = getHodeModel().getOrdretypeid();
                            getHodeModel().setOrdretypeid(hodedata.getoldOrdretype());

                            try {
                                ok.klargjor(tilStatus, getHodeModel());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } finally {
                            // The preparation object is removed as a head listener even when
                            // klargjor throws.
                            getHodeModel().removePropertyChangeListener(ok);
                        }

                        if (rp.getReportCount() > 0) {
                            data.getPresentation().resetChanged();
                            rp.printReport();
                        }

                        if (error != null && error.length() > 0) {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Lagring feilet!", error.toString()).showDialog();
                        }
                        data.getPresentation().resetChanged();

                        if (!data.lagre(data.getModel())) {
                            customerOrderBlockSaveCancelled = true;
                            hodedata.setLagrer(false);
                            return;
                        }
                    }

                    if (skalSetteFokus) {
                        setFocus();
                    }

                    // Runs after every successful save, with the package list read before it.
                    TrelastUtil.setVarebevegelseInfoForPakke(hodedata.getHodeModel().getHodeid(), hodedata.getHodeModel().getOrdrenr(), pakkeListOld);

                }
            });

        }

    }


    /**
     * Hent ordre med vedkommende ordre-ID
     *
     * @param hodeid OrdreID
     */
    public void setOrdre(int hodeid) {
        data.hente(4, hodeid);
    }


    @Override
    public void itemStateChanged(ItemEvent e) {
        JMenuItem source = (JMenuItem) e.getSource();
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
        // Handles commands of the fixed popup menus: grupper groups the selected lines, endrelev
        // opens the supplier popup for the clicked row, godkjenn approves the selected draft lines
        // and reloads all lines from the database.
        if (evt.getSource() == tablePopupMenu && evt.getTarget().getComponent() instanceof OrdreLinjeTable) {
            OrdreLinjeTable ta = (OrdreLinjeTable) evt.getTarget().getComponent();
            linjeObject f = (linjeObject) ta.getSelectedObject();
            Object[] ob = ta.getSelectedObjects();
            int row = ta.rowAtPoint(evt.getTarget().getPoint());
            // The clicked view row is mapped to the model row before lines are read by index.
            row = ta.getReal(row);

            // Se på hva som har blitt trykket ogk endre endringset
            if (evt.getCommand().equals("grupper")) {
                hodedata.getOrdreLinjer().grupperLinjer(ta.getSelectedObjects());
                updateTable(false, false);
            } else if (evt.getCommand().equals("endrelev")) {
                leverandorPopUp(hodedata.getOrdreLinjer().getLinje(row));
            } else if (evt.getCommand().equals("godkjenn")) {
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


    /**
     * Needs the delete right. Customer-center master or pick orders can only be deleted while they
     * have no lines.
     */
    private void delete() {
        if (!SecurityUtils.haveUserRights(CustomSecurityOptions.DELETE_ORDER.getSecurityId(), Workbench.getUser())) {
            SecurityUtils.showInvalidSecurityDialog();
            return;
        }

        if (Workbench.isKundesenter()) {
            boolean master = (boolean) data.getPresentation().getModel("master").getValue();
            int parent_master_id = (int) data.getPresentation().getModel("parent_master_id").getValue();
            boolean canDelete = true;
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

        // An unsaved head is only reset to a new one. After a confirmed delete, neste and forrige
        // are tried, and a new head is created when the deleted key is still shown.
        if (!gridOn) {
            if (data.getPresentation().getModel("dbkey").getValue() == null) {
                data.getPresentation().resetChanged();
                data.ny();
                return;
            }

            lockKey(true);
            ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette hele ordren?");
            dialog.showDialog();
            if (dialog.getResult() == ZDialog.YES) {
                Object id = data.getPresentation().getModel("dbkey").getValue();
                data.delete(data.getModel());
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
            // In grid mode the grid's selected object becomes the current model, and gridOn is
            // cleared around slett so its nested delete takes the non-grid path.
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

        int headId = data.getPresentation().getModel("hodeid").intValue();

        // Without a saved head a hint replaces the attachment component.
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
        int headId = data.getPresentation().getModel("hodeid").intValue();
        int customerId = data.getPresentation().getModel("kundeid").intValue();
        int orderdById = data.getPresentation().getModel("bestiltavid").intValue();

        // Rebuilds only when head, customer or orderer changed.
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
            // Invalid jobs are cleared for any saved head; the table itself also needs a customer.
            OrderShipmentUtil.clearAllInvalidJobsFromHead(headId, customerId, orderdById);
            if (customerId == 0) {
                shipmentWrapper.add(new JLabel("Ordren må ha en kunde før forsendelser kan vises!"));
            } else {
                shipmentWrapper.add(table = new OrderShipmentTable(customerId, orderdById, headId));
            }
        }

        shipmentWrapper.revalidate();
        shipmentWrapper.repaint();

        // The tab is grey without a table, plain with no active jobs and light blue with active
        // ones.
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

        // No appended text means every validation passed.
        if (stringBuilder.length() == 0) {
            return true;
        }

        MessageBox.createErrorMessageBox("Ordre validerer ikke mot forsendelese", stringBuilder.toString()).showDialog();
        return false;
    }

    
    
    /**
     * Appends one header per invalid job and one indented line per non-blank message or exception;
     * valid jobs add nothing.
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


    /**
     * Only focuses the field, looked up by upper-case name in the information panel; the message
     * is not shown.
     */
    @Override
    public void setErrorOnField(String field, String message) {
        try {
            if (headInfoPanel != null) {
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
     * Retries focus on a timer. Nothing happens if the target or a child already has focus. Each
     * tick stops when the target is hidden, has focus or the attempts are used, and otherwise
     * tries requestFocusInWindow then requestFocus. Example: 3 attempts request focus on three
     * ticks and stop on the fourth.
     */
    void forceFocus(final JComponent target, final int attempts, final int delayMs) {
        if (target == null || attempts <= 0) {
            return;
        }

        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (owner != null && (owner == target || SwingUtilities.isDescendingFrom(owner, target))) {
            return;
        }

        final AtomicInteger remaining = new AtomicInteger(attempts);

        // The listener removes itself on the first focus gain; the timer sees the focus on its
        // next tick.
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

                if (remaining.getAndDecrement() <= 0) {
                    timer.stop();
                    target.removeFocusListener(stopper);
                    return;
                }

                boolean ok = target.requestFocusInWindow();
                if (!ok) {
                    target.requestFocus();
                }
            }
        });
        timer.setRepeats(true);
        timer.start();
    }


    /**
     * The empty worker defers the focus request to a later event-thread cycle, when the head
     * subform's reference field is looked up.
     */
    public void focusKundensRef() {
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
                // Up to three attempts 500 ms apart.
                forceFocus(varelinje.getFieldMapping().get("vareid"), 3, 500);
            }

        };
        sw.execute();
    }


    /**
     * Requests focus on two later event-thread cycles, one through invokeLater and one through an
     * empty worker.
     */
    public void focusKundeid() {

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


    /**
     * Light blue when the head has fixed price status.
     */
    private void updateFastprisTabColor() {
        int indexOfTab = tab.indexOfTab("Fastpris");
        if (!getHodeModel().getFastprisstatus()) {
            tab.setBackgroundAt(indexOfTab, null);
        } else {
            tab.setBackgroundAt(indexOfTab, new Color(188, 234, 244));
        }
    }


    /**
     * Shows CRM events only for a saved order with a CRM target; otherwise the panel stays empty.
     */
    private void updateEventsWrapper(ZPanel eventsWrapper) {
        eventsWrapper.removeAll();
        int headId = data.getPresentation().getModel("hodeid").intValue();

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
            // Row selection updates storage status, the border title and the DB summary for the
            // selected line while sums are on; errors, such as no line being selected, are
            // dropped.
            if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed()) {
                try {
                    linjeObject lastSelected = (linjeObject) ((OrdreLinjeTable) table).getSelectedObject();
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

            // Both row and column events pass the selected line to the dimension subform.
            linjeObject lastSelected = (linjeObject) ((OrdreLinjeTable) table).getSelectedObject();
            if (lastSelected != null) {
                _subOrdreLinjeDimensjon.setCurrentObject(lastSelected);
            }
        }
    }


    /**
     * Puts the head discount into the second sum row and applies it to the lines as invoice
     * discount.
     */
    private void setRabattPaaLinjeOgSum() {
        getOrdreSumTable().getLineAtIndex(1).setKolonne2(getHodeModel().getRabattprosent());
        getOrdreLinjer().changeFakturarabattProsent(getHodeModel().getRabattprosent());
    }


    /**
     * Only the NAVN field is toggled, and not on innkjoplinjer forms.
     */
    private void enableFields(boolean b) {

        if (!hodedata.isInnkjoplinjer()) {
            if (getSubHode() != null && getSubHode().getComponent("NAVN") != null) {
                getSubHode().getComponent("NAVN").setEnabled(b);
            }
        }
    }


    @Override
    public void linjeEventFantVare(final linjeObject linje) {

        // Production forms clear the item id on the next cycle when the item is not production
        // merchandise; an empty id returns at once.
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

        // Passive status comes from the DAO's cached item when present, otherwise from the
        // database.
        boolean passiv = false;
        varerObject v = hodedata.getVareFromBucket(linje.getVareid());
        if (v != null) {
            passiv = v.getPassivkode();
        } else {
            passiv = vareUtil.isPassiv(linje.getVareid());
        }

        // A passive item offers its alternatives; picking one replaces the id and stops here. With
        // no alternatives a message names the item.
        if (passiv) {
            int b = vareUtil.doHaveAlternativVare(linje.getVareid());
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

        // With sums on, storage status is set both in a worker and directly, and the DB summary
        // updated for the line.
        if (UpdateSum) {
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
                dbstatus.sumLinje(linje);
                dbstatus.updateTable();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Only visible, storage-controlled lines update storage status.
     */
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


    /**
     * Refreshes the DB summary for the line and then all sums; an introspection failure is shown
     * to the user.
     */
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
        seriedialog.setLocation(varelinje.getFieldMapping().get("vareid").getLocationOnScreen());
        seriedialog.setVisible(true);

        // Only a result of 0 returns the chosen item id.
        if (seriedialog.getDialogResult() == 0) {
            return seriedialog.getVareid();
        }

        return null;
    }


   @Override
   public void linjeEvtIkkeNokVarer(BigDecimal antall, linjeObject l) {

      //Ny linje med antall 1 sjekkes ikke mot lagerbeholdningen
      if ((l.getDbkey() == null) && (l.getAntall().compareTo(BigDecimal.ONE) == 0)) {
         return;
      }

      // A missing amount is read from storage. For positive orders the innkjop amount is
      // subtracted and package items are compared in packages. Example: stock 5 minus innkjop 1
      // gives 4; ordering 6 shows the information box without a yes/no choice.
      if (antall == null) {
         antall = lager.getAntallpaaLager(l);
      }
      if (l.getAntallbestilt().compareTo(BigDecimal.ZERO) > 0) {
         BigDecimal antallIInnkjop = lager.antallIInnkjop(l.getVareid(), l.getLagerid(), l.getEnhet(), false);
         if (antall != null) {
            antall = antall.subtract(antallIInnkjop);
         }

         BigDecimal antBest = l.getAntallbestilt();
         if (TrelastUtil.isTrelastPakkeVare(l.getVareid(), l.getVenhetid())) {
            antBest = antBest.divide(l.getEnhetsfaktor(), 1, RoundingMode.HALF_UP);
         }
         if (antall.compareTo(antBest) < 0) {
            warnAboutNoMerchandiseInStorage(l, false, antall, antallIInnkjop);
         }
      }
   }


   /**
    * Only resums; a null currency code changes nothing.
    */
   @Override
   public void valutaEndring(String valutakode) {
      if (valutakode != null) {
         ordresumTable.sumLinjer();
      }
   }


   @Override
   public void setterNyOrdre() {

         if (tab != null)
         {
            tab.setSelectedComponent(getSubHode());
         }
         // Ordretypeid is enabled only with a customer; OPPRETT shows for a sales order with a
         // number but no customer.
         if (!hodedata.isInnkjoplinjer()) {
            if (getHodeModel().getKundeid() == 0) {
               getSubHode().getComponent("ORDRETYPEID").setEnabled(false);
            } else {
               getSubHode().getComponent("ORDRETYPEID").setEnabled(true);
            }
         if (!hodedata.isInnkjop()) {
            if (getHodeModel().getOrdrenr() != 0 && getHodeModel().getKundeid() == 0) {
               getSubHode().getComponent("OPPRETT").setVisible(true);
            } else {
               getSubHode().getComponent("OPPRETT").setVisible(false);
            }
         }
      }
         // Focus then goes to ORDRENR when the company uses its own order numbers on a sales order
         // without customer, to the customer field, or to the item field; an innkjop head without
         // supplier focuses the supplier field.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               if (!hodedata.isInnkjoplinjer()) {
                  if (kundeid.getText().equals("0")) {

                     SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                           if (com.garrevex.core.Workbench.getFirma().getEgendefordrenr() && !hodedata.isInnkjop()) {
                              subHode.getComponent("ORDRENR").requestFocusInWindow();
                           } else {
                              focusKundeid();
                           }
                        }
                     });

                  } else {
                     SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                           if (!hodedata.isInnkjop())
                           {
                              focusMerchandiseId();
                           }
                        }
                     });
                  }
               }
               if (hodedata.isInnkjop() && hodedata.getHodeModel().getKundeid() == 0) {
                     System.err.println("Innkjøp kundeid=0 focus supplier");
                  focusKundeid();
                  }
            }
         });
   }


   @Override
    public void eventFantKunde(boolean ok) {
      // Found customer: innkjop addresses are filled, then focus goes to the item field, or to
      // kundensref when that is empty. Not found: the customer field is focused.
      SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

         @Override
         protected Void doInBackground() throws Exception {
            return null;
         }

         @Override
         protected void done() {
            if (ok) {
               setLevertAddressInfoForInnkjop();

               if (hodedata.getHodeModel().getKundensref() != null && !hodedata.getHodeModel().getKundensref().isEmpty()) {
                  //Set focus to merchandise
                  focusMerchandiseId();
               } else {
                  //Set focus to kundensRef if it is empty...
                  focusKundensRef();
               }
            } else {
               focusKundeid();
            }
         }
      };
      sw.execute();

      // Sales only: the customer's orders in a status range are looked up, default 0 to 500. In
      // the trelast setup types at or above 200 start at the configured search type, others end
      // just above the won-offer type.
      if (!hodedata.isInnkjop()) {

         int customer = hodedata.getHodeModel().getKundeid();

         jData sql = new jData();
         try {
            sql.query("SELECT HOVEDKONTOR FROM kunde WHERE KUNDEID = " + customer);
            if (sql.gotoFirst()) {
               boolean chain = sql.getPropertyboolean("HOVEDKONTOR");
               int startStatus = 0;
               int limitStatus = 500;
               if (Workbench.isTrelast()) {
                  try {
                     if (hodedata.getHodeModel().getOrdretypeid() >= 200) {
                        startStatus = OrderVisualController.getSokfraOrdretype();
                     } else {
                        limitStatus = OrderVisualController.getOfferOrdertypeIdWon() + 1;
                     }

                  } catch (Exception ex) {
                  }
               }
               Object[] orders;
               // Chain customers with a different delivery customer search through that delivery
               // customer.
               if (chain) {
                  if ((++wtfLolCheckToFixTwoEventBug % 2) == 1) {
                     return; // Don't ask to use the same order two times when events are raised
                  }
                  if (hodedata.getHodeModel().getLevertkundeid() != customer) {
                     if (hodedata.getHodeModel().getLevertkundeid() > 0) {
                        orders = OrdreUtils.getOrderListForKjedeKunde(customer, hodedata.getHodeModel().getLevertkundeid(), startStatus, limitStatus);
                     } else {
                        orders = OrdreUtils.getOrderListForKunde(customer, startStatus, limitStatus);
                     }
                  } else {
                     orders = OrdreUtils.getOrderListForKunde(customer, startStatus, limitStatus);
                  }
               } else {
                  orders = OrdreUtils.getOrderListForKunde(customer, startStatus, limitStatus);
               }
               // The existing-order dialog appears only for an order without lines and when the
               // company enables the warning.
               if (orders.length != 0 && hodedata.getOrdreLinjer().getLinjer().size() == 0) {
                  if(FirmaUtil.displayMultipleOrderWarning()) {
                  ZDialog dialog = new UseExistingOrder(orders, hodedata);
                  dialog.showDialog();
                  }
               }
            }
         } finally {
            sql.close();
         }
      }

   }


    /**
     * Innkjop only: picks the supplier's delivery address. With none, the company address with
     * land NO is used; with several, only standard ones are kept. The first remaining, or null,
     * goes to the address subform.
     */
    private void setLevertAddressInfoForInnkjop() {

        if (hodedata.isInnkjop()) {
            try {
                int leverandorId = hodedata.getHodeModel().getKundeid();

            DBService<leveringsadrObject> db = new DBService<>(leveringsadrObject.class);
                db.addPersistentWhere("kundeid", leverandorId, "=");
                List<leveringsadrObject> result = db.getResult();
                if (result.isEmpty()) {
                    firmaObject firmaObject = Workbench.getFirma();
                    leveringsadrObject leveringsadrObject =  new leveringsadrObject();

                    leveringsadrObject.setNavn(firmaObject.getNavn());
                    leveringsadrObject.setAdresse1(firmaObject.getAdresse1());
                    leveringsadrObject.setAdresse2(firmaObject.getAdresse2());
                    leveringsadrObject.setAdresse3(firmaObject.getAdresse3());
                    leveringsadrObject.setPostnrid(firmaObject.getPostnrid());
                    leveringsadrObject.setPoststed(firmaObject.getPoststed());
                    leveringsadrObject.setLandid("NO");

                    result.add(leveringsadrObject);
                }

                int cnt = result.size() - 1;

                if (result.size() > 1) {
                    for (int i = cnt; i >= 0; i--) {
                        if (!result.get(i).getStandard()) {
                            result.remove(i);
                        }
                    }
                }
                subInnkjopadresser.setLevertAddress(leverandorId, result.isEmpty() ? null : result.get(0));
                }catch(Exception ex) {
                   ex.printStackTrace();
                }
        }
    }


   /**
    * The discount is applied whether valid or not; an invalid one also focuses the field.
    */
   @Override
   public void eventOrdreRabatt(boolean gyldig) {
      setRabattPaaLinjeOgSum();
      if (gyldig) {
         getSubBetaling().getComponent("RABATTPROSENT").setBackground(Color.WHITE);
      } else {
         getSubBetaling().getComponent("RABATTPROSENT").setBackground(Color.WHITE);
         getSubBetaling().getComponent("RABATTPROSENT").requestFocus();
      }
   }


   @Override
   public void eventOrdretype(int ordretype) {

   }


   /**
    * Name and address fields are editable only when diversekunde is true.
    */
   @Override
   public void eventKundetype(boolean diversekunde) {
      if (!hodedata.isInnkjoplinjer()) {
         if (diversekunde == true) {
            enableFields(true);
            enableAdresseFields(true);
         } else {
            enableFields(false);
            enableAdresseFields(false);
         }
      }
   }


   public void enableAdresseFields(boolean b) {
      if (!hodedata.isInnkjop()) {
         subAdresser.enableFields(b);
      } else {
         subInnkjopadresser.enableFields(b);
      }
   }


   /**
    * Makes the free-text delivery method field editable, moves focus on from the id field and
    * selects the text.
    */
   @Override
    public void setLevMaateEditable() {
       if (getSubHode() != null) {
          JTextField levmate = (JTextField) getSubHode().getComponent("LEVERINGSMATETEKST");
          getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.WHITE);
          levmate.setFocusable(true);
          levmate.setEditable(true);
          levmate.setEnabled(true);
          getSubHode().getComponent("LEVERINGSMATEID").transferFocus();
          levmate.selectAll();

       }
    }


   /**
    * Marks the id field red and focuses it.
    */
   @Override
   public void setLevMaateError() {
      getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.RED);
      getSubHode().getComponent("LEVERINGSMATEID").requestFocusInWindow();
   }


   /**
    * Resets the colour, makes the text field unfocusable again and moves on.
    */
   @Override
   public void setLevMaateOk() {
      getSubHode().getComponent("LEVERINGSMATEID").setBackground(Color.WHITE);
      getSubHode().getComponent("LEVERINGSMATETEKST").setFocusable(false);
      getSubHode().getComponent("LEVERINGSMATEID").transferFocus();

   }


   /**
    * Same as for the delivery method, but focus stays where it is.
    */
   @Override
    public void setLevBetEditable() {
       if (getSubHode() != null) {
          JTextField levbet = (JTextField) getSubHode().getComponent("LEVERINGSBETTEKST");
          levbet.setFocusable(true);
          levbet.setEditable(true);
          levbet.setEnabled(true);
          getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.WHITE);
          levbet.selectAll();

       }
       }


   @Override
   public void setLevBetError() {
      getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.RED);
      getSubHode().getComponent("LEVERINGSBETID").requestFocusInWindow();
   }


   /**
    * Does nothing when the subform or field is missing.
    */
   @Override
   public void setLevBetOk() {
      if (getSubHode() != null && getSubHode().getComponent("LEVERINGSBETID") != null) {
         getSubHode().getComponent("LEVERINGSBETID").setBackground(Color.WHITE);
         getSubHode().getComponent("LEVERINGSBETTEKST").setFocusable(false);
         getSubHode().getComponent("LEVERINGSBETID").transferFocus();
      }

   }


   /**
    * Asks whether the price agreement id goes on the line; with sporre false the answer is false
    * without asking.
    */
   @Override
   public boolean putPrisavtaleidToLinje() {
      returValue retur = new returValue();
      if (sporre == true) {
         ZDialog dialog = Messages.getAvtaleIDMessageBox();
         dialog.showDialog();
         if (dialog.getResult() == ZDialog.YES) {
            retur.setRetur(true);
         } else {
            retur.setRetur(false);
         }
      }
      return retur.isRetur();
   }


   /**
    * Asks whether the storage id goes on the line.
    */
   @Override
   public boolean putLageridToLinje() {
      returValue retur = new returValue();
      ZDialog dialog = Messages.getLagerIDMessageBox();
      dialog.showDialog();
      if (dialog.getResult() == ZDialog.YES) {
         retur.setRetur(true);
      } else {
         retur.setRetur(false);
      }
      return retur.isRetur();
   }


   /**
    * Holder for a dialog answer, false until set.
    */
   private class returValue {
      private boolean retur = false;

      returValue() {
      }

      public void setRetur(boolean retur) {
         this.retur = retur;
      }

      public boolean isRetur() {
         return this.retur;
      }
   }


   public void setVarelinje(SubformVarelinje varelinje) {
      this.varelinje = varelinje;
   }


   public void setUpdateSum(boolean UpdateSum) {
      this.UpdateSum = UpdateSum;
   }


   /**
    * Deletes through delete and returns to the parent when the shown record changed or has no
    * dbkey.
    */
   @Override
   public void slett() {
      String x = ((ObjectDataKey)data.getModel()).getDbkey();
      delete();
         String y = ((ObjectDataKey)data.getPresentation().getBean()).getDbkey();
         if (superForm != null && (y == null || !y.equals(x))) {
            superForm.setOldMainPanel();
         }
   }


   /**
    * Runs only with the EHF check option on and a customer set. The cached flag is read and set to
    * false, so each customer is asked once. With EHF sending available the user may create an EHF
    * job or have the customer ignored; otherwise, if ordering EHF is allowed, the user may open
    * its options page or switch further offers off.
    */
   protected void checkForEhf() {
      if (!EhfOptionsPage.isCheckForNewEHFCustomers()) {
         return;
      }
      int kundeid1 = hodedata.getHodeModel().getKundeid();
      if (kundeid1 != 0) {
         Boolean get = customerSupportEHF.get(kundeid1);
         customerSupportEHF.put(kundeid1, false);
         if (get != null && get) {

            if (EhfOptionsPage.isCanSendEHF()) {
               if (EHFInvoiceTargetDiscoverer.isAskAboutCustomer(kundeid1)) {
                  if (QuestionDialogHelper.showQuestionMessageBox("EHF Forsendelse", "Denne kunden kan motta EHF. Ønsker du å opprette en forsendelse?")) {
                     new AutoCreateEHFInvoiceJobAction(kundeid1).actionPerformed(null);
                  }
               } else {
                  EHFInvoiceTargetDiscoverer.setIgnoreCustomerInTheFuture(kundeid1);
                  MessageBox.createErrorMessageBox("Ehf forsendelse", "Du kan når som helst manuelt opprette en ehf forsendelse mot kunden fra kundebilde").showDialog();
               }
            } else if (EHFInvoiceTargetDiscoverer.isAllowOrderEhf()) {
               if (QuestionDialogHelper.showQuestionMessageBox("EHF Forsendelse", "Denne kunden kan motta elektronisk faktura på EHF formatet, ønsker du å bestille EHF nå?")) {
                  new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, EhfOptionsPage.NAME, false).actionPerformed(null);
                  if (EhfOptionsPage.isCanSendEHF()) {
                     new AutoCreateEHFInvoiceJobAction(kundeid1).actionPerformed(null);
                  } else {
                     MessageBox.createMessageBox("Bestill EHF", "Du kan når som helst bestille EHF ved å besøke Fil->Klient Innstillinger-Generlt->EHF").showDialog();
                  }
               } else {
                  EHFInvoiceTargetDiscoverer.setAllowOrderEhf(false);
                  MessageBox.createMessageBox("Bestill EHF", "Du kan når som helst bestille EHF ved å besøke Fil->Klient Innstillinger-Generlt->EHF").showDialog();
   
               }
            }
         }
      }
   }


   /**
    * Missing required dimensions select tab 1 and fail; otherwise the result is the shipment
    * validation. Both outcomes are stored in saveSuccessfull.
    */
   protected boolean verifyDimensions() {
      String verifyDimensions = OrdreUtils.verifyDimensions(hodedata.isInnkjop(), (hodeObject) data.getModel());
      if (verifyDimensions != null && !verifyDimensions.isEmpty()) {
         MessageBox.createMessageBox("Feil på dimensjoner", "Du har glemt å fylle ut alle påkrevde dimensjoner:\n\n" + verifyDimensions).showDialog();
         tab.setSelectedIndex(1);
         return saveSuccessfull = false;
      }
      return saveSuccessfull = verifyShipments();
   }


   /**
    * The estimated delivery date is updated before the superclass saves.
    */
   @Override
   public void lagreEndring() {
      hodedata.getHodeModel();
      updateDeliveryTime(hodedata.getHodeModel());
      super.lagreEndring();
   }


   /**
    * Customer block first, then delivery date and the superclass save; the dimension and shipment
    * check only stores its result, and the EHF offer follows.
    */
   @Override
   public void lagre() {
      if (!verifyCustomerOrderBlock()) {
         return;
      }
      updateDeliveryTime(hodedata.getHodeModel());
      super.lagre();
      if (verifyDimensions()) {
      }
      checkForEhf();
   }


   public void setOrdreDao(OrdreDAO hodedata) {
      this.hodedata = hodedata;
   }


   @Override
   public OrdreDAO getOrdreDao() {
      return this.hodedata;
   }


   /**
    * Discards local changes, names who changed the order and when, then returns to the parent form
    * or closes.
    */
   public void closeAndShowError(int hodeid) {
      data.getPresentation().resetChanged();
      SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil på endring", "Denne orderen har blitt endret etter du åpnet den av:\n"
            + OrderConcurrentUtil.getOrderChangedByAsUserName(hodeid) + " ved tidspunktet "
            + sdf.format(OrderConcurrentUtil.getOrderChangedDate(hodeid)) + "."
            + "\nDu må gjøre dine endringer på nytt.").showDialog();
      if (superForm != null) {
         updateSuperForm();
         superForm.setOldMainPanel();
      } else {
         close();
      }
   }


   /**
    * Sales orders only.
    */
   private void updateDeliveryTime(hodeObject h) {
      if (!hodedata.isInnkjop()) {
         DeliveryDateUtil.updateEstimatedDeliverydateForOrdre(h);
      }
   }


   /**
    * Used inside anonymous classes, where this would refer to the inner object.
    */
   private OrdreForm getOrdreForm() {
      return this;
   }


   @Override
   public boolean isProjectReservation() {
      return projectReservation;
   }


   /**
    * When set, addNewOrdreLinje copies each generated structure line's quantity into
    * antallbestiltopr.
    */
   public void setProjectReservation(boolean projectReservation) {
      this.projectReservation = projectReservation;
   }
}
