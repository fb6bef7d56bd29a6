/*
 * Swing form in which the logged-in user enters journal (dagbok) lines one at a time, checks each
 * against its voucher type, registers, VAT codes and open periods, and saves it under the user's
 * login id. One dagbokObject, bound through a PresentationModel, holds the line being edited.
 * Field listeners and the EventDagbokLinje bean listener derive accounts, VAT codes, due dates and
 * currency amounts as values change. addNewBilag runs the checks in order, saves the line with any
 * agio or rounding line, and resets the fields through setdefaultny. Around this sit a grid of the
 * user's lines, a running imbalance from getDiff, voucher-document viewing, and import menus, most
 * of which require an empty journal.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.hints.FileIntelliHints;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.standbysoft.component.date.swing.JDatePicker;
import org.apache.commons.beanutils.BeanUtils;
import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.EmailToolbarCustomizer;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.DateEditComponentAdapter;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.inputverifiers.KidNumberInputVerifier;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filefilters.XlsFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.NoDocumentViewerProvider;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.actions.CreateImportJobAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.imports.FaktjournalAvendo;
import com.garrevex.olfi.modules.imports.FaktjournalOpera;
import com.garrevex.olfi.modules.imports.FaktjournalTorrinexBusiness;
import com.garrevex.olfi.modules.imports.FakturajournalMamut;
import com.garrevex.olfi.modules.imports.FakturajournalMamutNy;
import com.garrevex.olfi.modules.imports.FormPowerOffice;
import com.garrevex.olfi.modules.imports.FormScenario;
import com.garrevex.olfi.modules.imports.FormSpectra;
import com.garrevex.olfi.modules.imports.FormSystem4;
import com.garrevex.olfi.modules.imports.cbit.CbitImportDialog;
import com.garrevex.olfi.modules.imports.cordell.FormCordell;
import com.garrevex.olfi.modules.imports.hartek.HartekImportDialog;
import com.garrevex.olfi.modules.imports.hogia.HogiaImportDialog;
import com.garrevex.olfi.modules.imports.kk.KKImportDialog;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImportDialog;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImportFromArchiveView;
import com.garrevex.olfi.modules.imports.onlinepos.OnlinePOSImportDialog;
import com.garrevex.olfi.modules.imports.payroll.PayrollImporterDialog;
import com.garrevex.olfi.modules.imports.rubicon.RubiconImportDialog;
import com.garrevex.olfi.modules.imports.saft.SaftImportDialog;
import com.garrevex.olfi.modules.imports.wmsaccountingdata.FaktjournalWMSAvendo;
import com.garrevex.olfi.modules.imports.xledger.XledgerElitefoto;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ocr.FormOCR;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.accouncontroltimport.ShowAccountControlDialogAction;
import com.garrevex.olfi.modules.regnskap.bestvalue.BestValueWindow;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.VerifyDagbok;
import com.garrevex.olfi.modules.regnskap.dagbok.exceptions.DagbokDetailException;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.distribution.DistributionTemplateDialog;
import com.garrevex.olfi.modules.regnskap.distribution.model.Distribution;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;
import com.garrevex.olfi.modules.regnskap.forms.fordelingsmal;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapEndrePeriode;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapsOppdatering;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.workflowotherdocuments.OtherDocumentsSelectionDialog;
import com.garrevex.olfi.modules.regnskap.imports.lindbak.LindbakDiaryLine;
import com.garrevex.olfi.modules.regnskap.imports.lindbak.LindbakImporter;
import com.garrevex.olfi.modules.regnskap.lacox.LacoxWindow;
import com.garrevex.olfi.modules.regnskap.nordicgs.ShowNordicGsImportDialog;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.options.AccountingSettings;
import com.garrevex.olfi.modules.regnskap.options.ClientBookkeepingOptionsController;
import com.garrevex.olfi.modules.regnskap.popup.KreditDebetPopup;
import com.garrevex.olfi.modules.regnskap.popup.MengdePopup;
import com.garrevex.olfi.modules.regnskap.popup.ValutaPopup;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.tellerimport.ShowImportTellerDialog;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.voucherdata.VoucherDataDiaryUtil;
import com.garrevex.olfi.services.PrimaryRegisterEnum;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.diary.DiaryImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.ImporterUI;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.Vcalc;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenAccount;
import com.garrevex.olfi.view.actions.OpenCustomer;
import com.garrevex.olfi.view.actions.OpenSupplier;
import com.garrevex.server.accounting.AccountingUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer.VouchersAnswerView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * The inherited data service (data), grid (formGrid) and named-component registry
 * (replaceComponent, getComponent) are used throughout. As a view-close listener, the form
 * releases its document dialog and viewer when its own view closes.
 */
public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

    // Checks the debet ledger number when the debet popup closes
    class PopupDebet implements PopupMenuListener {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

        /**
         * Runs while the debit type menu is closing. The check it queues runs after the menu has
         * hidden, so the popup.isShowing guard in kontrollDebetReskontronr no longer blocks it.
         * Passing true lets a valid choice move focus on to the next field.
         */
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            kontrollDebetReskontronr(true);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {}
    }

    // Checks the kredit ledger number when the kredit popup closes
    class PopupKredit implements PopupMenuListener {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

        /**
         * Same as the debit listener, but for the credit type menu popup2 and the credit ledger
         * check.
         */
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            kontrollKreditReskontronr(true);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {}
    }

    /**
     * Menu texts that also serve as action commands. CreateMenuItem sets them as item text, and
     * its shared listener compares e.getActionCommand() against them, so changing a text changes
     * which branch runs for that item.
     */
    private static String menu_ocrimport = "OCR";
    private static String menu_s4import = "HULDT & LILLEVIK";
    private static String menu_hogiaImport = "Hogia lønn";
    private static String menu_multicase = "Multicase";
    private static String menu_spectra = "Spectra";
    private static String menu_bestvalue = "BestValue";
    private static String menu_lacox = "Lacox";
    private static String menu_cordell = "Cordell";
    private static String menu_oppdatering = "Regnskapsoppdatering";
    private static String menu_regnskapOppdatering = "Oppdater regnskap";
    private static String menu_revJournalPrint = "Print revjournal historikk";
    private static String menu_taalle = "Hent alle poster";
    /**
     * Public, unlike the other labels, but used the same way. Its branch in the shared listener
     * opens the file import that asks for one voucher type for positive amounts and one for
     * negative amounts.
     */
    public static String menu_opera = "Opera Hotellsystem";
    private int reskposterid = 0;
    /**
     * Binds every entry field to the current dagbokObject. Replacing its bean with setBean reloads
     * all fields at once, and listeners registered on the model stay attached across the swap.
     */
    private PresentationModel dagbokModel;
    /**
     * A voucher date the user has already accepted even though it does not match period and year.
     * verifyBilagsdato passes any date equal to it. setDefaultValue resets it to the current time,
     * so the next line must be accepted again.
     */
    private Date validDate = new Date();
    /**
     * Type-choice menus for the debit (popup) and credit (popup2) ledger fields. The verify
     * methods fill them when a number matches two or three registers.
     */
    private JPopupMenu popup = new JPopupMenu();
    private JPopupMenu popup2 = new JPopupMenu();
    /**
     * Labels indexed by the register key that debetTypeCheck returns: 0 customer, 1 supplier, 2
     * account. The trailing spaces line up the popup items, and the labels are trimmed before they
     * go into the posting summary.
     */
    private String[] typer = new String[]{"Kunde        ", "Leverandør", "Konto         "};
    private KeyboardFocusManager manager;
    private JDatePicker fieldForfallsdato;
    private JDatePicker fieldBilagsdato;
    private JFormattedTextField bilagsnr;
    public JTextField referansenr;
    private JFormattedTextField debetreskontronr;
    private JFormattedTextField kreditreskontronr;
    private JFormattedTextField debetmvakode;
    private JFormattedTextField kreditmvakode;
    private JFormattedTextField fieldBelop;
    public JTextField fieldKid;
    private JTextField fieldText;
    /**
     * These three flags are copied from the bilagsart row by verifyArt. beregneforfall turns on
     * due-date calculation in setForfall. reskontronavn makes a resolved customer or supplier fill
     * the text field and the KID state. brukekid enables the KID field and routes focus through
     * it.
     */
    private boolean beregneforfall = false;
    private boolean reskontronavn = false;
    private boolean brukekid = false;
    /**
     * Number-series id that the current temporary voucher number was drawn from. artChange
     * compares the series for the current year and type with it, and draws a new number only when
     * they differ while a voucher is still open.
     */
    private int sistSerie = 0;
    private JFormattedTextField fieldPeriode;
    private JFormattedTextField fieldAar;
    private JFormattedTextField FieldArt;
    private JButton add;
    /**
     * Posting summary panel. getKontoExist, the verify methods and getDiff write account names,
     * VAT code names, register names, bank accounts and running sums into it. setDefaultValue
     * clears it.
     */
    private bokforingInfo FORINGSTEKSTX = new bokforingInfo();
    /**
     * Last approved VAT term, read once in the constructor. The warning label prints its term,
     * year and period, and the closed-term message in kontrollPeriode appends its period.
     */
    private MvaPeriodeObject mvaperiode = null;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Created the first time focusDocument runs. It then replaces the LINJER component, holding
     * the grid in tab 0 and the document view in tab 1.
     */
    private JideTabbedPane tab;
    /**
     * Holds whichever document view is current: the embedded viewer or a workflow answer view. The
     * showDocument overloads empty and refill it.
     */
    private JPanel ViewPanel = new JPanel(new BorderLayout());
    /**
     * Created only when Workbench.isJcr() is true and stays null otherwise. showDocument and
     * garrevexViewClosed call it.
     */
    private ViewerController nonFloatingViewerImplemenation;
    private final int ITEM_PLAIN = 0;
    private final int ITEM_CHECK = 1;
    private final int ITEM_RADIO = 2;
    /**
     * At most one of these two is set. Each showDocument overload sets its own field and clears
     * the other. saveEBilag links the saved line to whichever is present.
     */
    private rep_nodeObject currentDocument = null;
    private InvoiceRow currentInvoice = null;
    /**
     * Archive chooser, created lazily by showVoucherChooser and reused because it is told not to
     * dispose itself. deactivate and garrevexViewClosed dispose it and set it to null so it is
     * built again.
     */
    private PathDialog pathDialog;
    /**
     * Handed to the search-configuration popup. Running it removes and reinstalls the debit and
     * credit lookups, so search classes configured per voucher type take effect without changing
     * the type.
     */
    private Action oppdatereSearchAction = new AbstractAction("Oppdatere søk") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Oppdatere søk");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            removeSearch();
            addDebeKreditSearch();
        }
    };
    /**
     * Amount to compare the keyed payment against after saving voucher types 10 and 11. Zero never
     * triggers the rounding offer, because the offer needs its absolute value above 5.
     * setDefaultValue resets it to zero.
     */
    public BigDecimal lastInnbetaling = BigDecimal.ZERO;
    /**
     * The line being edited. It is usually the same object as dagbokModel's bean. endre replaces
     * it with a clone of the selected grid row, and the voucher chooser re-reads it from the bean.
     */
    public dagbokObject currentDiaryLine;
    /**
     * Absolute journal imbalance from the last getDiff call. The End key in the amount field
     * copies it into the amount.
     */
    private BigDecimal sdiff = new BigDecimal("0.00");
    /**
     * Year digits followed by period digits, as last rejected by kontrollPeriode. While the field
     * still holds that combination the check returns at once, so leaving the field again does not
     * repeat the message.
     */
    private String sisteperiodeNy = "";
    /**
     * Set by addWarningLabel when other users have lines in the journal. The label's click handler
     * reads it to decide whether to open the list.
     */
    private boolean warning = false;
    /**
     * Maps a document id to the voucher number it was booked under in this session. saveEBilag
     * fills it, and both document choosers receive the same map.
     */
    private final Map<String, String> documentIdToVoucherNumber = new HashMap<>();
	/**
	 * Voucher-type row for the current art. artChange refreshes it. nextByArtOk loads it when it
	 * is null. installAutoSearch narrows the lookup tables by its ledger type.
	 */
	private bilagsartObject currentbilagsartobject;
    /**
     * VAT codes loaded once by initMva. getMvabehandlingskodeObject scans this list, so a code
     * added after the form opened is not found until the form is rebuilt.
     */
    private List<mvabehandlingskodeObject> mvakoder = null;

    /**
     * The setup order matters. initFields creates dagbokModel and the field components that
     * dataFields, setDefaultValue and addSearch then use. configureGrid adds the login-id filter
     * before the first grid load, and the model listener is attached only after defaults are set,
     * so those defaults do not trigger derivations.
     */
    public formRegnskapbokforing() {

        super(forms_2.getForm(forms_2.form_regnskapbokforing),
                new DBService(dagbokObject.class),
                forms_2.form_regnskapbokforing, forms_2.form_regnskapbokforing, false);

        data.useLimit(false);
        // Read before addWarningLabel, which prints the term, year and period of this object.
        mvaperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        initCache();
        addToolbar();
        addWarningLabel();
        initFields();
        dataFields();
        setDefaultValue();
        addSearch();
        configureGrid();
        // Registers for view-close events. garrevexViewClosed unregisters when the form's own view
        // closes.
        UpdateManager.INSTANCE.addCloseListener(this);
        manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // The embedded viewer may edit documents but not close itself. When no document is open,
        // it shows a help panel with two shortcuts.
        if(Workbench.isJcr()) {
            nonFloatingViewerImplemenation = ViewerFactory.createViewer("bokforing");
            nonFloatingViewerImplemenation.setEditAllowed(true);
            nonFloatingViewerImplemenation.setCloseAllowed(false);
            nonFloatingViewerImplemenation.addDefaultViewerCustomizers(new Class[]{ EmailToolbarCustomizer.class });
            nonFloatingViewerImplemenation.addViewerCustomizer(new EmailToolbarCustomizer(7, false, (char)0));
            nonFloatingViewerImplemenation.setNoDocumentViewerProvider(new NoDocumentViewerProvider() {
                public JComponent getNoDocumentViewerComponent(ViewerController viewer) {
                    HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
                    helpComponentBuilder.addShortcutBlock("Snarveier", "Det er ikke noe bilag åpnet", new Action[]{new AbstractAction() {
                        {
                            this.putValue("Name", "Vis frittflytende vindu");
                        }

                        public void actionPerformed(ActionEvent e) {
                            // Opens the current archive document in the floating preview window.
                            formRegnskapbokforing.this.showDocument(true, formRegnskapbokforing.this.currentDocument);
                        }
                    }, new AbstractAction() {
                        {
                            this.putValue("Name", "Åpne sist åpnet dokument");
                        }

                        public void actionPerformed(ActionEvent e) {
                            // Reopens the last document, preferring an archive node over a
                            // workflow invoice row. gridOn is passed as the free-floating flag.
                            if(formRegnskapbokforing.this.currentDocument != null) {
                                formRegnskapbokforing.this.showDocument(formRegnskapbokforing.this.gridOn, formRegnskapbokforing.this.currentDocument);
                            } else if(formRegnskapbokforing.this.currentInvoice != null) {
                                formRegnskapbokforing.this.showDocument(formRegnskapbokforing.this.gridOn, formRegnskapbokforing.this.getDocumentName(formRegnskapbokforing.this.currentInvoice), formRegnskapbokforing.this.currentInvoice);
                            }

                        }
                    }});
                    HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);
                    return helpComponentBuilder.buildPanel("Garrevex bokføring", "Ingen dokument åpent");
                }
            });
        }

        this.setParentId(forms_2.form_mainregnskap);
        // The period field gets focus first, matching activate, which focuses it when nothing in
        // the form has focus.
        this.setDefaultFocus("PERIODEX");

        popup.addPopupMenuListener(new PopupDebet());
        popup2.addPopupMenuListener(new PopupKredit());

        // All derived-value logic hangs on this one listener. Because it is a bean listener of the
        // model, it follows the bean when endre, lagreBilag or the choosers call setBean.
        dagbokModel.addBeanPropertyChangeListener(new EventDagbokLinje());

        new bilagMenuOld(this);

        // When the user's journal is unbalanced at start-up, the first grid row is loaded into the
        // form and saved again with init true. That skips the amount check and the periodisation
        // or distribution step. setdefaultny then keeps the voucher number, because the journal is
        // still unbalanced, so new lines continue the open voucher.
        if (getDiff()) {
            currentDiaryLine = (dagbokObject)formGrid.t.getObject(0);
            // Removes the row's own property-change listeners before binding it, so edits made
            // here do not reach listeners that were attached to the grid's object elsewhere.
            PropertyChangeListener[] pcl = currentDiaryLine.getPropertyChangeListeners();
            for (int j = 0; j < pcl.length; j++) {
                currentDiaryLine.removePropertyChangeListener(pcl[j]);
            }
            // lagreBilag saves account-type sides (type 2) with reskontronr 0. Copying the account
            // number back makes the ledger field show the account while the line is edited.
            if (currentDiaryLine.getDebettype() == 2) {
                int b = currentDiaryLine.getDebetkontonr();
                currentDiaryLine.setDebetreskontronr(b);
            }
            if (currentDiaryLine.getKredittype() == 2) {
                int b = currentDiaryLine.getKreditkontonr();
                currentDiaryLine.setKreditreskontronr(b);
            }

            dagbokModel.setBean(currentDiaryLine);
            addNewBilag(true, false);
            // Focus starts on the voucher number unless the voucher type's stop flags make
            // nextByArtOk skip it.
            if (nextByArtOk(bilagsnr.getName())) {
                bilagsnr.requestFocus();
                bilagsnr.selectAll();
            } else {
                manager.focusNextComponent(bilagsnr);
            }
        }

        // Enter in the grid opens the selected line for editing
        formGrid.t.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                try {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        endre();
                    }
                } catch (Exception e) {
                }
                super.keyPressed(evt);
            }
        });

        // Only the first dropped file is imported, and it always goes through the spreadsheet
        // importer, whatever its extension.
        new FileDrop(this, new FileDrop.Listener() {

            @Override
            public void filesDropped(File[] files, Object source) {

                importXLSFile(files[0]);

            }
        });
    }

    /**
     * The whole file is read into memory, so the ImportSource can hand out a fresh stream on every
     * getInputStream call. The finally block refreshes the grid and the imbalance whether the
     * import UI ran or the read failed.
     */
    private void importXLSFile(File file) {

        try {

            final byte[] bytes = FileUtil.readBytes(file);
            ImportSource importSource = new ImportSource() {

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(bytes);
                }

                @Override
                public String getSourceIdentifier() {
                    return file.getAbsolutePath();
                }
            };

            // The file is treated as an Excel 97 workbook and handed to DiaryImporter through the
            // importer UI, which does the parsing and saving.
            ImporterUI.showImportUI(ImportType.EXCEL97,new DiaryImporter(), importSource);

        } catch (IOException ex) {

            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
        } finally {
            updateView();
        }

    }

    /**
     * Builds a menu bar with the routines menu and the job-based import menu, then an icon
     * toolbar, and places both in the form's top panel.
     */
    protected void addToolbar() {

        JMenuBar menu = new JMenuBar();
        menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);


        menu.add(buildDagbokMenu());

        JMenu importMenu = new ExtMenu("Import", 'i');
        populateImportMenu(importMenu);
        menu.add(importMenu);

        ToolBar toolBar = new ToolBar();
        toolBar.addSeparator();

        toolBar.add(new AbstractAction() {

            {
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cabinet.png"));
                putValue(Action.SHORT_DESCRIPTION, "Hent opp elektroinsk bilag (F4)");
            }

            // Overriding isEnabled ties the button to Workbench.isJcr(), matching F4 in
            // InternalKeyListener, which also only works in that mode.
            @Override
            public boolean isEnabled() {
                return Workbench.isJcr();
            }

            @Override
            public void actionPerformed(ActionEvent e) {

                showVoucherChooser();
            }
        });

        toolBar.add(new AbstractAction() {

            {
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
                putValue(Action.SHORT_DESCRIPTION, "Regnskapsoppdatering (Alt + F8)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F8);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // From the toolbar and menu the update form is opened with auto-hide off. The F8
                // key in the fields passes true instead.
                showAccountingUpdate(false);
            }
        });

        toolBar.add(new AbstractAction() {

            {
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
                putValue(Action.SHORT_DESCRIPTION, "Skriv ut dagbok (ALT+P)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });

        toolBar.add(new AbstractAction() {

            {
                putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("pdf",false));
                putValue(Action.SHORT_DESCRIPTION, "Skriv ut dagbok til PDF (ALT+E)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                printToPdf();
            }
        });


        ZPanel zPanel = new ZPanel();
        zPanel.add(menu,BorderLayout.WEST);
        zPanel.add(toolBar);

        // tpanel is the form's top panel. The menu sits on the west side and the toolbar fills the
        // rest.
        tpanel.add(zPanel, BorderLayout.NORTH);
    }

    /**
     * Reuses the shared print action. A null event is passed because there is no triggering
     * component.
     */
    private void print() {
        dagbokUtil.dagbokUtskrift.actionPerformed(null);
    }

    /**
     * Replaces the form's main panel with the accounting-update form, passing the auto-hide flag
     * through. If the archive chooser exists it is told to refresh its view the next time it is
     * shown.
     */
    private void showAccountingUpdate(boolean autohideSubformOnUpdate) {
        setNewMainPanel(fieldAar, new formRegnskapsOppdatering(this, autohideSubformOnUpdate));
        if(pathDialog != null) {
            pathDialog.setRefreshNextView(true);
        }
    }

    private void printToPdf() {
        dagbokUtil.dagbokPdf.actionPerformed(null);
    }

	/**
	 * Builds the status line. Text in braces with ":b" or ":f:red,b" suffixes is
	 * StyledLabelBuilder markup for bold and for bold red. The label replaces the layout component
	 * named STATUS.
	 */
	private void addWarningLabel() {

		warning = false;
		String labelText = "Sist avsluttet regnskaps\u00e5r: {" + Workbench.getFirma().getAvsluttetregnskapsaar() +
				":b}, Siste godkjente mva termin: {" + mvaperiode.getTermin() +
				" : " + mvaperiode.getAar() + ":b} (periode: " + mvaperiode.getPeriode() +
				")";

		jData sql = new jData();
		try {
			// Counts journal rows whose LOGINID differs from the current user's selgerid, that is,
			// lines other users have left in the shared dagbok table.
			sql.query("select count(*) as NUMBEROFPOSTS from dagbok where dagbok.LOGINID <> '" +
					Workbench.getUser().getSelgerid() + "'");
			if (sql.gotoFirst()) {

				int posts = sql.getPropertyint("NUMBEROFPOSTS");
				if (posts > 0) {
					warning = true;
					labelText += " - {Det er " + posts +
							" bilag registrert av andre brukere som ikke er oppdatert! Trykk her for detaljer:f:red,b}";
				}

				while (sql.gotoNext()) {

				}
			}
		}
		finally {
			sql.close();
		}

		// The warning icon is added only when other users' lines were counted.
		StyledLabel statusLabel2 = new StyledLabel();
		StyledLabelBuilder.setStyledText(statusLabel2, labelText);
		if (warning) {
			statusLabel2.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
		}

		statusLabel2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// warning keeps the count from when the label was built, so a click after those
				// lines were taken over can still open an empty-or-current list, and an empty list
				// opens nothing.
				if (warning) {
					DBService<dagbokObject> dbService = new DBService<dagbokObject>(dagbokObject.class);
					// The popup filters other users on getSelgerid, the same id the warning count
					// above compares LOGINID against; an empty list opens no dialog.
					dbService.addPersistentWhere("loginid <> '" + Workbench.getUser().getSelgerid() + "'");
					List<dagbokObject> result = dbService.getResult();
					if (!result.isEmpty()) {
						GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("diaryOtherUsers");
						garrevexTablePersistableRecipe.getVisibleColumnsInOrder()
								.addAll(Arrays.asList(new String[]{"loginid", "art", "bilagsdato", "debet", "kredit", "belop"}));
						garrevexTablePersistableRecipe.setSortingColumn("loginid");
						final GarrevexTable<dagbokObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result);
						final StandardDialog standardDialog = new StandardDialog(statusLabel2, "Andre poster", null, GarrevexIcons.getIcon("images/32/user1.png"),
								true);
						standardDialog.setView(createTable.getView());
						standardDialog.addDefaultAbortButton("Lukk");
						// "Ta alle poster" asks first. After a yes, getAllDagbokRecords runs for
						// the current user, the form is refreshed and the dialog closes.
						standardDialog.addAffirmativeButton(new AbstractAction("Ta alle poster", GarrevexIcons.getIcon("images/16/transform.png")) {
							{
								putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
							}

							@Override
							public void actionPerformed(ActionEvent e) {
								ZDialog mb = MessageBox
										.createQuestionMessageBox(ResourceManager.getString("olfi.accounting.diary.setOwnership.title"),
												ResourceManager.getString("olfi.accounting.diary.setOwnership.message"));
								mb.showDialog();
								if (mb.getResult() == ZDialog.YES) {
									regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid());
									updateView();
									standardDialog.dispose();
								}

							}
						});
						// Adds a right-click entry for the focused row that takes only that row's
						// user's lines, using the two-argument getAllDagbokRecords.
						createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<dagbokObject>() {

							@Override
							public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<dagbokObject> selectionData) {

								final dagbokObject focusedRow = selectionData.getFocusedRow();
								if (focusedRow != null) {
									menu.add(new AbstractAction("Hent postene til bruker " + focusedRow.getLoginid(),
											GarrevexIcons.getIcon("images/16/transform.png")) {
										@Override
										public void actionPerformed(ActionEvent e) {
											regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid(), focusedRow.getLoginid());
											// Rows of that user are removed later on the event
											// thread, after the loop has finished, so the row list
											// is not changed while it is being iterated.
											for (final dagbokObject d : createTable.getRowManager().getAllRows()) {
												if (d.getLoginid().equals(focusedRow.getLoginid())) {
													SwingUtilities.invokeLater(new Runnable() {

														@Override
														public void run() {
															createTable.getRowManager().removeRow(d);
														}
													});
												}
											}
											updateView();
										}
									});
								}
							}

						});
						// Fixed starting size for the other-users dialog, which is modal and
						// centred.
						standardDialog.setPreferredSize(new Dimension(640, 480));
						standardDialog.showDialogInCenter();
					}

				}
			}

		});
		replaceComponent("STATUS", statusLabel2);
	}

	/**
	 * The grid is read-only and unpaged. Its columns follow Gridformat. The login-id condition is
	 * persistent, so every later UpdateGrid shows only this user's lines, the same filter getDiff
	 * uses.
	 */
	protected void configureGrid() {
		Gridformat = "art,bilagsnr,bilagsdato,referansenr,debetreskontronr,debetmvakode,kreditreskontronr,kreditmvakode,forfallsdato,belop," +
				"tekst";
		formGrid.t.setEditable(false);
		formGrid.setShowAllRecords(true);
		formGrid.top.setVisible(false);
		data.addPersistentWhere("loginid", "'" + Workbench.getUser().getSelgerid() + "'", "=");
		formGrid.setReverseData(true);
		formGrid.UpdateGrid();

	}

	public void setReskposterid(int id) {
		this.reskposterid = id;

	}

	public int getReskposterid() {
		return this.reskposterid;
	}

	/**
	 * Disposing and clearing the archive chooser here means the next F4 builds a fresh one.
	 */
	@Override
	public void deactivate() {
		super.deactivate();
		if (pathDialog != null) {
			pathDialog.dispose();
			pathDialog = null;
		}
	}

	/**
	 * A helper thread waits 250 ms and then shows the auto-search hint on the event thread. The
	 * three nested invokeLater calls queue the focus request behind pending events, and the period
	 * field takes focus only if no component inside the form already owns it.
	 */
	@Override
	public void activate() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(250);
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							System.out.println("viser hint!");

							new HintShower(formRegnskapbokforing.this, "bookkeeping_autosearch").showHintIfAny(false);

						}
					});

				}
				catch (InterruptedException ex) {

				}
			}
		}).start();

		setVisible(true);
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				try {

					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {

									if (!UiUtils.isFocusOwnerRecursively(formRegnskapbokforing.this)) {
										fieldPeriode.requestFocusInWindow();
									}
								}
							});
						}
					});

					// The grid reload runs in the first queued runnable, before the nested focus
					// request.
					formGrid.UpdateGrid();

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reloads the grid and recomputes the imbalance and summary sums. getDiff's return value is
	 * not needed here.
	 */
	public void updateView() {
		formGrid.UpdateGrid();
		getDiff();

	}

	/**
	 * Blank or null ids count as active without any query. Otherwise the result is true when a
	 * prosjekt row with that id has passiv = 1.
	 */
	private boolean isProjectPassiv(String project) {
		if (project == null || project.trim().isEmpty()) {
			return false;
		}

		jData sql = new jData();
		try {

			// quotes are doubled so the id cannot end the SQL string literal
			sql.query("select 1 from prosjekt where passiv = 1 AND prosjektid = '" + project.replace("'", "''") + "'");
			return sql.gotoFirst();
		}
		finally {
			sql.close();
		}
	}

	/**
	 * Clears and rebuilds the job-based import menu. The first item is "Ny jobb", so the item
	 * count equals 1 only before the first job is added, and exactly one separator goes in. After
	 * a job is created the menu rebuilds itself to include it.
	 */
	private void populateImportMenu(final JMenu importMenu) {
		importMenu.removeAll();

		importMenu.add(new AbstractAction("Ny jobb", GarrevexIcons.getIcon("images/16/magic-wand.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				new CreateImportJobAction().actionPerformed(e);
				populateImportMenu(importMenu);
			}
		});

		ImportMenuBuilder.buildMenu("Regnskap", new ImportMenuBuilderCallback() {

			@Override
			public void addImportAction(final Action action, final ImportJob job) {
				if (importMenu.getItemCount() == 1) {
					importMenu.addSeparator();
				}

				importMenu.add(new AbstractAction(job.getName()) {
					{
						putValue(SHORT_DESCRIPTION, job.getDescription());
					}

					@Override
					public void actionPerformed(ActionEvent e) {

						// The job's action runs first, and the grid and imbalance are refreshed
						// after it returns.
						action.actionPerformed(e);
						updateView();
					}
				});
			}
		});

		// Forces the rebuilt menu to refresh its look after its items have been replaced.
		importMenu.updateUI();
	}

	/**
	 * Title for a workflow document tab. For example, art 3 gives "Bilag - 3 - " followed by the
	 * creation date in the default format.
	 */
	private String getDocumentName(InvoiceRow s) {
		return "Bilag - " + s.getArt() + " - " + FormatHelper.formatDateAsDefault(s.getOpprettetdato());
	}

	/**
	 * Opens an open-item search on the reference field, driven by the voucher type's counter-entry
	 * ledger type (motposttypeid). 99 is kept when no bilagsart row exists, and then no search
	 * runs. 10 searches without a ledger-type filter. Any other value filters reskontrotype to it.
	 * The value is also appended to the search id, for example "_1".
	 */
	private void search() {

		int artx, reskotype;

		artx = dagbokModel.getModel("art").intValue();
		reskotype = 99;
		jData jdata = new jData();
		try {
			jdata.query("SELECT motposttypeid FROM bilagsart where bilagsartid=" + artx);
			if (jdata.gotoFirst()) {
				reskotype = jdata.getPropertyint("motposttypeid");
			}
		}
		finally {
			jdata.close();
		}

		List utvalgBetalt = new ArrayList();
		// Only unpaid items (betalt = 0) are offered, whatever the ledger type.
		whereStatement w1 = new whereStatement("betalt", "0", "=");
		utvalgBetalt.add(w1);

		if (reskotype == 99) {
			return;
		}
		else if (reskotype == 10) { // Begge skal sendes med

		}
		else {

			whereStatement w2 = new whereStatement("reskontrotype", reskotype + "", "=");
			utvalgBetalt.add(w2);
		}

		// The help module's search panel is made visible before the search starts.
		UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
		Object[] b = new Object[1];
		b[0] = reskontroposterObject.class.getName();
		SearchKeyListener.searchNow(b, dagbokModel.getModel("referansenr"), referansenr, null, utvalgBetalt, true, data, "referansenr", null, "_" + reskotype);

	}

    /**
     * Creates every entry component, binds it to a property of dagbokModel, and places it with
     * replaceComponent under the layout name. The same names are what nextByArtOk and the focus
     * policy compare, so names and layout must stay in step. The order is fixed because later
     * fields refer to earlier ones.
     */
    private void initFields() {
        JComponent table = getTable();
        replaceComponent("LINJER", table);
        table.setName("LINJER");

        add = new javax.swing.JButton("ok");
        add.setName("OK");
        add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Ctrl+click passes beholdBilag true, so the voucher-level fields and the open
                // document are kept for the next line.
                addNewBilag(false, (evt.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK);

            }
        });
        // Enter is handled on key release and saves like a click, with Ctrl keeping the voucher.
        // Up goes back to the text field, and Down jumps to the voucher-type field at the top.
        add.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_UP) {
                    e.consume();
                }


            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    addNewBilag(false, e.isControlDown());
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    fieldText.requestFocus();
                }
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    FieldArt.requestFocus();
                }
            }
        });

        replaceComponent("OK", add);

        // dagbokModel exists only from this point. drillDownData is pointed at it so the inherited
        // drill-down support works on the same model.
        currentDiaryLine = new dagbokObject();
        dagbokModel = new PresentationModel(currentDiaryLine);
        drillDownData = dagbokModel;

        // The KID field starts disabled and read-only. verifyArt enables it when the voucher type
        // uses KID, and the ledger checks may enable it when a customer or KID supplier is
        // resolved.
        fieldKid = CustomComponentFactory.createTextField(dagbokModel.getModel("kid"), true);
        fieldKid.setName("KIDX");
        fieldKid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fieldText.requestFocus();
            }
        });
        // Leaving the KID field always moves on to the text field and may open the quantity popup.
        fieldKid.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                fieldText.requestFocus();
                showMengde();
            }
        });

        replaceComponent("KIDX", fieldKid);
        fieldKid.setEnabled(false);
        fieldKid.setEditable(false);

        // Every KID entry goes through KidNumberInputVerifier.
        fieldKid.setInputVerifier(new KidNumberInputVerifier(true));


        fieldPeriode = CustomComponentFactory.createIntegerField(dagbokModel.getModel("periode"), true);
        replaceComponent("PERIODEX", fieldPeriode);
        fieldPeriode.setName("PERIODEX");

        // Enter and focus loss both call kontrollPeriode, which defers the check to the event
        // queue so the field has committed its value by then.
        fieldPeriode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollPeriode(true);
            }
        });

        fieldPeriode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollPeriode(false);
            }
        });

        FORINGSTEKSTX.setName("FORINGSTEKSTX");
        replaceComponent("FORINGSTEKSTX", FORINGSTEKSTX);


        // The year field follows the same pattern: Enter or focus loss runs kontrollAar, which
        // checks against the closed accounting year.
        fieldAar = CustomComponentFactory.createIntegerField(dagbokModel.getModel("aar"), true, true);
        fieldAar.setName("AARX");

        fieldAar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollAar(true);
            }
        });
        fieldAar.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollAar(false);
            }
        });

        replaceComponent("AARX", fieldAar);


        // Enter runs kontrollArt(true), which also moves focus and rebuilds the ledger searches.
        // Focus loss runs the same check without moving.
        FieldArt = CustomComponentFactory.createIntegerField(dagbokModel.getModel("art"), true, true);


        FieldArt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollArt(true);
            }
        });


        FieldArt.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollArt(false);
            }
        });

        dagbokModel.getModel("art").setValue(0);

        replaceComponent("BILAGSARTIDX", FieldArt);
        FieldArt.setName("BILAGSARTIDX");

        bilagsnr = CustomComponentFactory.createIntegerField(dagbokModel.getModel("bilagsnr"), true, false);
        bilagsnr.setName("BILAGSNRX");
        replaceComponent("BILAGSNRX", bilagsnr);


        // Both the picker and its inner combo editor get the name BILAGSDATOX. Focus actually
        // lands on the editor text field, and the traversal policy and nextByArtOk look at that
        // component's name.
        fieldBilagsdato = new JDatePicker(true);

        fieldBilagsdato.setAutoValidate(false);
        fieldBilagsdato.setDateFormat("dd-MM-yyyy");
        fieldBilagsdato.setName("BILAGSDATOX");

        DateEditComponentAdapter.bind(fieldBilagsdato, dagbokModel.getModel("bilagsdato"), false);
        fieldBilagsdato.setEditable(true);
        final JComboBox datePickerComboBox = (JComboBox) fieldBilagsdato.getComponent(0);
        JTextField bilagsdatoText = (JTextField) datePickerComboBox.getEditor().getEditorComponent();
        bilagsdatoText.setName("BILAGSDATOX");


        // Enter in the date editor only moves focus. The check runs when focus is lost.
        bilagsdatoText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manager.focusNextComponent();
            }
        });

        // With false, a date that passes only clears the error border. A date that fails still
        // asks the user.
        bilagsdatoText.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollBilagsdato(false);
            }
        });
        replaceComponent("BILAGSDATOX", fieldBilagsdato);

        referansenr = CustomComponentFactory.createTextField(dagbokModel.getModel("referansenr"), true);
        referansenr.setName("REFERANSENRX");

        referansenr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {

                // Deferred to the event queue. Each listener registered on dagbokModel itself gets
                // a synthetic "value" event carrying the current reference number as an Integer.
                // Any exception is only printed.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            int ant = dagbokModel.getPropertyChangeListeners().length;
                            for (int i = 0; i < ant; i++) {
                                dagbokModel.getPropertyChangeListeners()[i].propertyChange(new PropertyChangeEvent(dagbokModel,
                                        "value",
                                        null,
                                        new Integer(((dagbokObject) dagbokModel.getBean()).getReferansenr())));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });

        dagbokModel.getModel("referansenr").addValueChangeListener(new dagbokRefnrListenerOld(dagbokModel, referansenr, formRegnskapbokforing.this));

        replaceComponent("REFERANSENRX", referansenr);
        // The search icon appears only when search visualisation is on. F9 starts the same search
        // either way.
        if (SearchVisualizerUtil.visualizeSearch()) {
            SearchVisualizerUtil.visualizeSearchField(referansenr, new AbstractAction() {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
                }

                public void actionPerformed(ActionEvent e) {
                    search();
                }
            });
        }


        referansenr.setToolTipText("F9 for søk på");
        referansenr.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F9) {
                    search();
                }
            }
        });

        // Debit ledger field. Besides the model binding, key listeners reset the type, start
        // register searches and open the config and create menus. Focus loss runs the debit ledger
        // check.
        debetreskontronr = CustomComponentFactory.createIntegerField(dagbokModel.getModel("debetreskontronr"), true, true);

        debetreskontronr.setName("DEBETKONONRX");
        debetreskontronr.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                // Typing a digit resets debettype to 9. The next check then looks the number up in
                // every register the voucher type allows instead of keeping the previous register.
                if (Character.isDigit(e.getKeyChar())) {
                    dagbokModel.getModel("debettype").setValue(9);
                }
            }

            public void keyReleased(KeyEvent e) {

                // Alt+1, Alt+2 and Alt+3 start a customer, supplier or account search that writes
                // its result into the debit ledger number.
                if (e.getKeyCode() == KeyEvent.VK_1 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kundeObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("debetreskontronr"), debetreskontronr, null, true, data, null);
                }
                if (e.getKeyCode() == KeyEvent.VK_2 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{leverandorObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("debetreskontronr"), debetreskontronr, null, true, data, null);

                }
                if (e.getKeyCode() == KeyEvent.VK_3 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kontoObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("debetreskontronr"), debetreskontronr, null, true, data, null);
                }
            }

            public void keyPressed(KeyEvent e) {
                // Ctrl+Enter opens the per-type search configuration for side 0 (debit). Alt+Enter
                // opens a menu for creating an account, customer or supplier, whose key and type
                // go into the debit models.
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    dagbokUtil.ShowSearchConfigPopup(debetreskontronr, dagbokModel.getModel("art").intValue(), 0, oppdatereSearchAction);
                } else if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JPopupMenu jPopupMenu = new JPopupMenu();

                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.ACCOUNT, dagbokModel.getModel("debetreskontronr"), dagbokModel.getModel("debettype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.CUSTOMER, dagbokModel.getModel("debetreskontronr"), dagbokModel.getModel("debettype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.SUPPLIER, dagbokModel.getModel("debetreskontronr"), dagbokModel.getModel("debettype")));

                    jPopupMenu.show((JComponent) e.getSource(), 0, 0);
                }
            }
        });

        // Leaving the field runs the debit check without moving focus. Moving focus only happens
        // through the popup-close path.
        debetreskontronr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollDebetReskontronr(false);
            }
        });

        ObjectDataKey[] tabeller = new ObjectDataKey[3];
        tabeller[0] = new kundeObject();
        tabeller[1] = new leverandorObject();
        tabeller[2] = new kontoObject();

        replaceComponent("DEBETKONONRX", debetreskontronr);


        // The credit ledger field mirrors the debit field: a digit resets kredittype, Alt+1/2/3
        // search, Ctrl+Enter configures side 1, Alt+Enter offers creation.
        kreditreskontronr = CustomComponentFactory.createIntegerField(dagbokModel.getModel("kreditreskontronr"), true, true);
        kreditreskontronr.setName("KREDITKONTONRX");
        kreditreskontronr.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                if (Character.isDigit(e.getKeyChar())) {
                    dagbokModel.getModel("kredittype").setValue(9);
                }
            }

            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_1 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kundeObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("kreditreskontronr"), kreditreskontronr, null, true, data, null);
                }
                if (e.getKeyCode() == KeyEvent.VK_2 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{leverandorObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("kreditreskontronr"), kreditreskontronr, null, true, data, null);

                }
                if (e.getKeyCode() == KeyEvent.VK_3 && e.getModifiers() == KeyEvent.ALT_MASK) {
                    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
                    Object[] classes = new Object[]{kontoObject.class.getName()};
                    SearchKeyListener.searchNow(classes, dagbokModel.getModel("kreditreskontronr"), kreditreskontronr, null, true, data, null);
                }
            }

            public void keyPressed(KeyEvent e) {
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    dagbokUtil.ShowSearchConfigPopup(kreditreskontronr, dagbokModel.getModel("art").intValue(), 1, oppdatereSearchAction);
                } else if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    JPopupMenu jPopupMenu = new JPopupMenu();

                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.ACCOUNT, dagbokModel.getModel("kreditreskontronr"), dagbokModel.getModel("kredittype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.CUSTOMER, dagbokModel.getModel("kreditreskontronr"), dagbokModel.getModel("kredittype")));
                    jPopupMenu.add(new CreateNew(PrimaryRegisterEnum.SUPPLIER, dagbokModel.getModel("kreditreskontronr"), dagbokModel.getModel("kredittype")));

                    jPopupMenu.show((JComponent) e.getSource(), 0, 0);
                }

            }
        });

        kreditreskontronr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollKreditReskontronr(false);
            }

            // Arriving straight from the debit ledger field shows the debit dimension popup. That
            // happens when the debit VAT field is unfocusable and is skipped.
            public void focusGained(FocusEvent e) {
                try {
                    if (e.getOppositeComponent().equals(debetreskontronr)) {
                        showDebetDimensjon();
                    }
                } catch (Exception e1) {
                }
            }
        });
        replaceComponent("KREDITKONTONRX", kreditreskontronr);

        // Enter moves to the credit ledger field and selects its content.
        debetmvakode = CustomComponentFactory.createIntegerField(dagbokModel.getModel("debetmvakode"), false, true);

        debetmvakode.setName("DEBETMVAKODEX");
        UiUtils.enterNextFocus(debetmvakode);
        debetmvakode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kreditreskontronr.requestFocus();
                kreditreskontronr.selectAll();
            }
        });
        debetmvakode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollDebetMva(false);
            }

            // Arriving from the debit ledger field shows the debit dimensions. If a VAT code was
            // already derived from the account, focus jumps on to the credit ledger field, so the
            // user does not stop on a filled code.
            public void focusGained(FocusEvent e) {
                try {
                    if (e.getOppositeComponent().equals(debetreskontronr)) {
                        showDebetDimensjon();
                    }
                } catch (Exception e1) {
                }

                if (e.getOppositeComponent() != null) {
                    if (e.getOppositeComponent().getName()!=null && e.getOppositeComponent().getName().equalsIgnoreCase("DEBETKONONRX")) {
                        if(dagbokModel.getModel("debetmvakode").intValue()!=0) {
                            kreditreskontronr.requestFocus();
                            kreditreskontronr.selectAll();
                        }
                    }
                }
            }
        });

        replaceComponent("DEBETMVAKODEX", debetmvakode);


        // The credit VAT field follows the same pattern: its check runs on focus loss, and a
        // filled code is passed over when arriving from the credit ledger field.
        kreditmvakode = CustomComponentFactory.createIntegerField(dagbokModel.getModel("kreditmvakode"), false, true);

        kreditmvakode.setName("KREDITMVAKODEX");
        UiUtils.enterNextFocus(kreditmvakode);
        kreditmvakode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollKreditMva(false);
            }

            // Arriving from the credit ledger field shows the credit dimensions. A non-zero code
            // derived from the credit account moves focus on at once.
            public void focusGained(FocusEvent e) {

                if (e.getOppositeComponent() != null) {
                    if (e.getOppositeComponent().equals(kreditreskontronr)) {
                        showKreditDimensjon();
                    }
                    if (e.getOppositeComponent().getName() != null && e.getOppositeComponent().getName().equalsIgnoreCase("KREDITKONTONRX")) {
                        if (dagbokModel.getModel("kreditmvakode").intValue() != 0) {
                            manager.focusNextComponent();
                        }

                    }
                }
            }
        });

        replaceComponent("KREDITMVAKODEX", kreditmvakode);


        // The due-date picker is set up like the voucher date: its inner editor carries the name
        // FORFALLSDATOX, and Enter moves focus on.
        fieldForfallsdato = new JDatePicker(true);

        fieldForfallsdato.setAutoValidate(false);
        fieldForfallsdato.setDateFormat("dd-MM-yyyy");
        fieldForfallsdato.setName("FORFALLSDATOX");

        DateEditComponentAdapter.bind(fieldForfallsdato, dagbokModel.getModel("forfallsdato"), false);
        fieldForfallsdato.setEditable(true);
        final JComboBox datePickerComboBox2 = (JComboBox) fieldForfallsdato.getComponent(0);
        JTextField forfallsdatoText = (JTextField) datePickerComboBox2.getEditor().getEditorComponent();
        forfallsdatoText.setName("FORFALLSDATOX");


        forfallsdatoText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manager.focusNextComponent();
            }
        });


        replaceComponent("FORFALLSDATOX", fieldForfallsdato);


        // Enter and focus loss both run kontrollBelop(true). Regardless of the flag, that only
        // sets or clears the error border.
        fieldBelop = CustomComponentFactory.createBigDecimalField(dagbokModel.getModel("belop"), true);

        fieldBelop.setName("BELOPX");
        fieldBelop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontrollBelop(true);
            }
        });

        fieldBelop.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                kontrollBelop(true);
            }

            // Arriving from the due-date editor or either ledger field may open the currency
            // popup. showValuta itself returns early when there is no foreign currency.
            public void focusGained(FocusEvent e) {
                try {
                    final JComboBox forfallsCombo = (JComboBox) fieldForfallsdato.getComponent(0);
                    if (e.getOppositeComponent().equals(forfallsCombo.getEditor().getEditorComponent()) || e.getOppositeComponent().equals(kreditreskontronr) || e.getOppositeComponent().equals(debetreskontronr)) {
                        showValuta();
                    } else {
                        System.out.println(e.getOppositeComponent().getClass().getName());
                    }


                } catch (Exception e1) {
                }

            }
        });

        fieldBelop.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                // Ctrl+K opens the calculator and Alt+K the other calculator. Both write their
                // result into the amount model.
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_K) {
                    Calc calc = new Calc(fieldBelop, dagbokModel.getModel("belop"));
                    calc.setVisible(true);

                }
                if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_K) {
                    Frame mf = Workbench.getMainFrame();
                    Vcalc c = new Vcalc(mf, fieldBelop, dagbokModel.getModel("belop"));
                    c.setVisible(true);
                }
                // Ctrl+M adds VAT to the amount. The typed text is parsed with a comma read as a
                // decimal point. If that fails or gives zero, the model's amount is used. The
                // amount is replaced by getAddMvaOnValue for that value and both VAT codes.
                if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_M) {
                    e.consume();
                    try {
                        JTextComponent textComponent = (JTextComponent) e.getSource();
                        BigDecimal v = BigDecimal.ZERO;
                        try {
                            String value = textComponent.getText();
                            value = value.replaceAll(",", ".");
                            v = new BigDecimal(value);
                        } catch (Exception e1) {
                        }
                        if (v.compareTo(BigDecimal.ZERO) == 0) {
                            v = (BigDecimal) dagbokModel.getModel("belop").getValue();
                        }
                        dagbokModel.getModel("belop").setValue(dagbokUtil.getAddMvaOnValue(v, dagbokModel.getModel("debetmvakode").intValue(), dagbokModel.getModel("kreditmvakode").intValue()));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // End fills in the current imbalance, so the line balances the open voucher. For
                // example, sdiff 600.00 sets the amount to 600.00.
                if (e.getKeyCode() == KeyEvent.VK_END) {
                    dagbokModel.getModel("belop").setValue(sdiff);

                }
            }

        });

        replaceComponent("BELOPX", fieldBelop);

        fieldText = CustomComponentFactory.createTextField(dagbokModel.getModel("tekst"));
        fieldText.setName("TEKSTX");
        fieldText.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Ctrl+Enter leaves the text field. A plain Enter does nothing here.
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
                    fieldText.transferFocus();
                }
            }
        });
        replaceComponent("TEKSTX", fieldText);


        // Arriving from the amount goes to KID when the voucher type uses KID and the field is
        // enabled. Otherwise the quantity popup may open. Arriving from KID also triggers the
        // quantity popup.
        fieldText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                try {
                    if (e.getOppositeComponent().equals(fieldBelop)) {
                        if (brukekid && fieldKid.isEnabled()) {
                            fieldKid.requestFocus();
                            fieldKid.selectAll();
                        } else {
                            showMengde();
                        }
                    }
                    if (e.getOppositeComponent().equals(fieldKid)) {
                        showMengde();
                    }
                } catch (Exception e1) {
                }
            }
        });

        // Calendar months start at 0, hence the + 1. Period and year default to those of the
        // moment the form was built.
        dagbokModel.getModel("periode").setValue(calendar.get(Calendar.MONTH) + 1);
        dagbokModel.getModel("aar").setValue(calendar.get(Calendar.YEAR));

        setGlobalListener();
    }

	/**
	 * Attaches InternalKeyListener to every entry field with the bean property that field edits,
	 * which F6 and "+" use to copy from the grid. The form is then made a focus cycle root with
	 * the custom traversal policy.
	 */
	private void setGlobalListener()
	{
		
		fieldPeriode.addKeyListener(new InternalKeyListener("periode"));
		fieldAar.addKeyListener(new InternalKeyListener("aar"));
		FieldArt.addKeyListener(new InternalKeyListener("art"));

		
        JComboBox dato=(JComboBox)fieldBilagsdato.getComponent(0);
        JTextField tdato = (JTextField) dato.getEditor().getEditorComponent();
        // Removing Up and Down from the date editors' input maps stops them stepping the date, so
        // the arrow handling in InternalKeyListener can move between fields.
        tdato.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        tdato.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        tdato.addKeyListener(new InternalKeyListener("bilagsdato"));
        
        
        JComboBox dato1=(JComboBox)fieldForfallsdato.getComponent(0);
        final JTextField tdato1 = (JTextField) dato1.getEditor().getEditorComponent();
        
        // Arriving at the due date straight from the credit ledger field means the credit VAT
        // field was skipped, so the credit dimension popup opens here instead.
        tdato1.addFocusListener(new FocusAdapter(){
        	 public void focusLost(FocusEvent e) {
			 				
	 					
						}
	 
	 					public void focusGained(FocusEvent e) {
		 					try
		 					{
		 						if(e.getOppositeComponent()!=null && e.getOppositeComponent().equals(kreditreskontronr))
								{
		 							showKreditDimensjon();
								}
		 					}catch(Exception e1)
					 			{
			 					e1.printStackTrace();
			 					}		 						
					 		}
        	
        });
        
        
        try
        {
        	tdato1.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        	tdato1.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        }catch(Exception e)
        {
        	System.out.println("Merkelig feil her " + e);
        }
        
        tdato1.addKeyListener(new InternalKeyListener("forfallsdato"));
        bilagsnr.addKeyListener(new InternalKeyListener("bilagsnr"));
		referansenr.addKeyListener(new InternalKeyListener("referansenr"));
		debetreskontronr.addKeyListener(new InternalKeyListener("debetreskontronr"));
		kreditreskontronr.addKeyListener(new InternalKeyListener("kreditreskontronr"));
		debetmvakode.addKeyListener(new InternalKeyListener("debetmvakode"));
		kreditmvakode.addKeyListener(new InternalKeyListener("kreditmvakode"));
		fieldBelop.addKeyListener(new InternalKeyListener("belop"));
        fieldKid.addKeyListener(new InternalKeyListener("kid"));
        fieldText.addKeyListener(new InternalKeyListener("tekst"));
        

        // Being a focus cycle root makes Tab traversal inside the form use
        // MyOwnFocusTraversalPolicy, which wraps the layout-based policy.
        setFocusCycleRoot(true);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(new LayoutFocusTraversalPolicy()));

	}

	/**
	 * Clears amounts, accounts, ledger numbers, VAT codes, currency, dimensions and attachments on
	 * the current bean. Art, year, period, voucher number and voucher date are left alone, so
	 * consecutive lines continue the same voucher. Both types go back to 9 and the due date copies
	 * the voucher date.
	 */
	private void setDefaultValue() {
		
		
		// Each setValue goes through the model, so the bean listener runs for these properties.
		// For example, setting debettype to 9 also zeroes debetkontonr and debetmvakode.
		dagbokModel.getModel("ingmvabelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("utgmvabelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("grlsats").setValue(0);
		
		dagbokModel.getModel("referansenr").setValue("0");
		dagbokModel.getModel("debetkontonr").setValue(0);
		dagbokModel.getModel("kreditkontonr").setValue(0);
		dagbokModel.getModel("debetreskontronr").setValue(0);
		dagbokModel.getModel("kreditreskontronr").setValue(0);

		dagbokModel.getModel("debetmvakode").setValue(0);
		dagbokModel.getModel("kreditmvakode").setValue(0);

		dagbokModel.getModel("belop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("agiobelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("valutabelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("valutakode").setValue("");
		dagbokModel.getModel("valutakurs").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("valutaopprinneligkurs").setValue(BigDecimal.ZERO);

		dagbokModel.getModel("tekst").setValue("");
		dagbokModel.getModel("debettype").setValue(9);
		dagbokModel.getModel("kredittype").setValue(9);
		dagbokModel.getModel("kid").setValue("");
		dagbokModel.getModel("forfallsdato").setValue(dagbokModel.getModel("bilagsdato").getValue());
		
		dagbokModel.getModel("debetforhfradrag").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("kreditforhfradrag").setValue(BigDecimal.ZERO);
		
		dagbokModel.getModel("debetavdeling").setValue("0");
	 	dagbokModel.getModel("debetprosjekt").setValue("0");
	 	dagbokModel.getModel("debetdimensjon1").setValue("0");
	 	dagbokModel.getModel("debetdimensjon2").setValue("0");
	 	
	 	dagbokModel.getModel("kreditavdeling").setValue("0");
	 	dagbokModel.getModel("kreditprosjekt").setValue("0");
	 	dagbokModel.getModel("kreditdimensjon1").setValue("0");
	 	dagbokModel.getModel("kreditdimensjon2").setValue("0");
	 	
	 	dagbokModel.getModel("motpostnr").setValue("0");
	 	dagbokModel.getModel("mengde").setValue(new BigDecimal("0.00"));
	 	
	 	dagbokModel.getModel("debetanleggmiddelid").setValue("");
	 	dagbokModel.getModel("kreditanleggmiddelid").setValue("");
	 	
	 	dagbokModel.getModel("debetansattid").setValue("");
	 	dagbokModel.getModel("kreditansattid").setValue("");
	 			
	 	dagbokModel.getModel("wf_document_id").setValue(0);
	 	// Clearing lastInnbetaling here means the rounding offer in addNewBilag only uses a value
	 	// set for the new line.
	 	lastInnbetaling = BigDecimal.ZERO;
	 	FORINGSTEKSTX.clear();
	 	// Resetting validDate means a mismatched voucher date accepted for the previous line has
	 	// to be accepted again.
	 	validDate=new Date();
	}

	private void removeSearch() {
		
		sokObject.removeSearch(debetreskontronr);
		sokObject.removeSearch(kreditreskontronr);

	}

	 /**
	  * Installs the debit and credit lookups for the current voucher type. A configured search per
	  * side (0 debit, 1 credit) is a ";"-separated list of class names. An empty setting falls
	  * back to the defaults narrowed by the type's ledger type: 1 gives customer and account, 2
	  * supplier and account, anything else all three.
	  */
	 private void addDebeKreditSearch() {
		 
 			int type = regnskapUtil.getArtReskontroType(dagbokModel.getModel("art").intValue());
		 	Object[] defaultClasses = new Object[]{kundeObject.class.getName(), leverandorObject.class.getName(), kontoObject.class.getName()};
		 	
		 	if (type == 1)
		 		defaultClasses = new Object[]{kundeObject.class.getName(), kontoObject.class.getName()};

		 	if (type == 2)
		 		defaultClasses = new Object[]{leverandorObject.class.getName(), kontoObject.class.getName()};
		 	
		 	
 			String debet = regnskapUtil.getArtsSearch(dagbokModel.getModel("art").intValue(), 0);
		 	String kredit = regnskapUtil.getArtsSearch(dagbokModel.getModel("art").intValue(), 1);
		 	Object[] debetClasses = null;
		 	Object[] kreditClasses = null;

			if (debet != null && debet.length() != 0){
				debetClasses = debet.split(";");
			}else{
				debetClasses = defaultClasses;
			}
			if (kredit != null && kredit.length() != 0){
				kreditClasses = kredit.split(";");
			}else{
				kreditClasses = defaultClasses;
			}
			
			ValueModel debetReskontroModel = dagbokModel.getModel("debetreskontronr");
			ValueModel debetTypeModel = dagbokModel.getModel("debettype");
			sokObject.addSearch(data, debetreskontronr, debetClasses, debetReskontroModel, debetTypeModel);
		
			
			ValueModel kreditReskontroModel = dagbokModel.getModel("kreditreskontronr");
			ValueModel kreditTypeModel = dagbokModel.getModel("kredittype");
			sokObject.addSearch(data, kreditreskontronr, kreditClasses, kreditReskontroModel, kreditTypeModel);
			
			
		
			
		}

	/**
	 * Installs the initial lookups: voucher type, both VAT codes, and the debit and credit ledgers
	 * with all three registers. VAT lookups exclude compensation codes unless the company uses VAT
	 * compensation.
	 */
	private void addSearch()
	{
		
		
		ValueModel artModel = dagbokModel.getModel("art");
		sokObject.addSearch(data, getComponent("BILAGSARTIDX"), bilagsartObject.class.getName(), artModel);
		
		
		List whereList = new ArrayList();
		if (!Workbench.getFirma().getMva_kompensasjon())
			whereList.add(new whereStatement("kompensasjon", 0, "="));
		
		sokObject.addSearch(data, getComponent("DEBETMVAKODEX"), mvabehandlingskodeObject.class.getName(), dagbokModel.getModel("debetmvakode"), whereList);
		sokObject.addSearch(data, getComponent("KREDITMVAKODEX"), mvabehandlingskodeObject.class.getName(), dagbokModel.getModel("kreditmvakode"), whereList);

		
		
		
		ValueModel debetReskontroModel = dagbokModel.getModel("debetreskontronr");
		ValueModel debetTypeModel = dagbokModel.getModel("debettype");
		
		Object[] defaultClasses = new Object[]{kundeObject.class.getName(), leverandorObject.class.getName(), kontoObject.class.getName()}; 
      	sokObject.addSearch(data, debetreskontronr, defaultClasses, debetReskontroModel, debetTypeModel);
			
		ValueModel kreditReskontroModel = dagbokModel.getModel("kreditreskontronr");
		ValueModel kreditTypeModel = dagbokModel.getModel("kredittype");
      	sokObject.addSearch(data, kreditreskontronr, defaultClasses, kreditReskontroModel, kreditTypeModel);
			
		// At construction no voucher type is loaded yet, so auto search starts with accounts only.
		// artChange reinstalls it once a type is known.
		installAutoSearch(currentbilagsartobject);
			
		
		
	}

	/**
	 * Does nothing unless bookkeeping auto search is switched on. Accounts are always searched.
	 * Customers are added for ledger type 0 or 1 and suppliers for 0 or 2, so type 1 gives
	 * accounts and customers. Each map value names the key column of its table.
	 */
	private void installAutoSearch(bilagsartObject art) {
		if(!SearchOptionsController.isAutoSearchBookeeping()) {
			return;
		}
		AutoSearchUtil.removeAutoSearch(debetreskontronr);
		AutoSearchUtil.removeAutoSearch(kreditreskontronr);
		Map<ObjectDataKey, String> tables = new HashMap<ObjectDataKey, String>();
		tables.put(new kontoObject(), "kontoid");
		if(art!=null) {
			if(art.getReskontrotype()==0||art.getReskontrotype()==1) {
				tables.put(new kundeObject(), "kundeid");
			}
			if(art.getReskontrotype()==0||art.getReskontrotype()==2) {
				tables.put(new leverandorObject(), "leverandorid");
			}
		}
		AutoSearchUtil.installDefaultMultiTableAutoSearch(debetreskontronr, tables.keySet().toArray(new ObjectDataKey[tables.size()]), dagbokModel.getModel("debetreskontronr"), tables);
		AutoSearchUtil.installDefaultMultiTableAutoSearch(kreditreskontronr, tables.keySet().toArray(new ObjectDataKey[tables.size()]), dagbokModel.getModel("kreditreskontronr"), tables);
	}

	/**
	 * The voucher-type name is shown in a disabled field with black text. EventDagbokLinje fills
	 * it whenever art changes.
	 */
	private void dataFields() {


		
		JTextField bilagsartnavnField = CustomComponentFactory.createTextField(dagbokModel
				.getModel("bilagsartnavn"));
		
		bilagsartnavnField.setDisabledTextColor(Color.BLACK);
		bilagsartnavnField.setEnabled(false);
		
		replaceComponent("BILAGSARTNAVNX",bilagsartnavnField);


		
	}

    /**
     * Derives dependent values as bean properties change. Writes made inside it fire it again for
     * those properties. For example, a new debetreskontronr sets debetkontonr, which fills
     * dimension defaults, and debetmvakode, which locks or unlocks the VAT field.
     */
    public class EventDagbokLinje implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            // A year change can change the number series, so artChange decides again whether a new
            // temporary voucher number is needed.
            if (evt.getPropertyName().equals("aar")) {
                artChange();
            }

            // Shows "Ukjent" when RecordNameUtil finds no name for the new art.
            if (evt.getPropertyName().equals("art")) {
                String s = RecordNameUtil.getBilagsArtNavn(evt.getNewValue().toString());
                if (s.equals("")) {
                    dagbokModel.getModel("bilagsartnavn").setValue("Ukjent");
                } else {
                    dagbokModel.getModel("bilagsartnavn").setValue(s);
                }
            }

            // Only a resolved type, anything but 9, derives an account. veriyfyKonto maps the
            // ledger number to a general-ledger account, whose VAT code is then filled in and
            // checked. For example, type 2 and number 3000 set debetkontonr to 3000 and
            // debetmvakode to that account's code. Type 9 clears both to 0.
            if (evt.getPropertyName().equals("debetreskontronr") || evt.getPropertyName().equals("debettype")) {
                int Type = dagbokModel.getModel("debettype").intValue();
                if (Type != 9) {
                    int ID = dagbokModel.getModel("debetreskontronr").intValue();
                    int k = 0;
                    if (ID != 0) {
                        k = veriyfyKonto(Type, ID, 0);
                    }
                    dagbokModel.getModel("debetkontonr").setValue(k);
                    int m = getMomsKode(k);
                    dagbokModel.getModel("debetmvakode").setValue(m);
                    kontrollDebetMva(false);

                } else {
                    dagbokModel.getModel("debetkontonr").setValue(0);
                    dagbokModel.getModel("debetmvakode").setValue(0);
                }
            }
            // Every voucher-date change copies into the due date. setForfall may later replace it
            // with a date from payment terms.
            if (evt.getPropertyName().equals("bilagsdato")) {
                dagbokModel.getModel("forfallsdato").setValue(dagbokModel.getModel("bilagsdato").getValue());
            }

            // Recalculate the amount when the currency amount or the exchange rate changes
            if (evt.getPropertyName().equals("valutabelop") || evt.getPropertyName().equals("valutaopprinneligkurs") || evt.getPropertyName().equals("valutakurs")) {

                // Only runs when the original rate is neither 0 nor 1. The amount is recalculated
                // only if the changed property's old value was non-zero or the amount is still
                // zero, so the first value entered into a currency field does not overwrite an
                // amount already keyed.
                BigDecimal kurs = (BigDecimal) dagbokModel.getModel("valutaopprinneligkurs").getValue();
                if (kurs.compareTo(BigDecimal.ZERO) != 0 && kurs.compareTo(BigDecimal.ONE) != 0) {
                    BigDecimal b = (BigDecimal) evt.getOldValue();
                    BigDecimal bx = (BigDecimal) dagbokModel.getModel("belop").getValue();
                    if (b.compareTo(BigDecimal.ZERO) != 0 || bx.compareTo(BigDecimal.ZERO) == 0) {
                        if (kurs.compareTo(BigDecimal.ZERO) == 0) {
                            kurs = (BigDecimal) dagbokModel.getModel("valutakurs").getValue();
                        }

                        //hva er beløpet
                        BigDecimal belop = (BigDecimal) dagbokModel.getModel("valutabelop").getValue();

                        //Hvordan er valuta enheten?
                        boolean type = dagbokModel.getModel("valutaenhettype").booleanValue();

                        BigDecimal nyttBelop = BigDecimal.ZERO;
                        // The amount is the currency amount times the rate, divided by 100 when
                        // enhettype is false, meaning the rate is quoted per 100 units. For
                        // example, 250 at 9.50 per unit gives 2375.00, and 250 at 950 per 100
                        // gives 250 × 950 / 100 = 2375.00.
                        nyttBelop = belop.multiply(kurs);
                        if (type == false) {
                            nyttBelop = nyttBelop.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                        }

                        //Sett nye verdier:
                        if ((evt.getPropertyName().equals("valutabelop") || evt.getPropertyName().equals("valutaopprinneligkurs")) && kurs.compareTo(BigDecimal.ZERO) != 0) {
                            // Only currency-amount and original-rate changes write the amount. A
                            // valutakurs change reaches only the agio step below.
                            dagbokModel.getModel("belop").setValue(nyttBelop.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }

                    }
                } else {
                    System.out.println("Skal vi gjøre noe??");
                }
            }
            // A non-zero new rate or currency amount recalculates the agio on the bean. A zero
            // value leaves it unchanged.
            if (evt.getPropertyName().equals("valutakurs") || evt.getPropertyName().equals("valutabelop")) {
                BigDecimal b = (BigDecimal) evt.getNewValue();
                if (b.compareTo(BigDecimal.ZERO) != 0) {
                    regnskapUtil.calculateAgioOnDagbokObject((dagbokObject) dagbokModel.getBean());
                }
            }

            // Credit mirror of the debit derivation: a resolved kredittype sets kreditkontonr
            // through veriyfyKonto and its VAT code, and type 9 clears both.
            if (evt.getPropertyName().equals("kreditreskontronr") || evt.getPropertyName().equals("kredittype")) {
                int Type = dagbokModel.getModel("kredittype").intValue();
                if (Type != 9) {
                    int ID = dagbokModel.getModel("kreditreskontronr").intValue();
                    int k = 0;
                    if (ID != 0) {
                        k = veriyfyKonto(Type, ID, 1);
                    }
                    dagbokModel.getModel("kreditkontonr").setValue(k);
                    int m = getMomsKode(k);
                    dagbokModel.getModel("kreditmvakode").setValue(m);
                    kontrollKreditMva(false);
                } else {
                    dagbokModel.getModel("kreditkontonr").setValue(0);
                    dagbokModel.getModel("kreditmvakode").setValue(0);
                }
            }

            // VAT code 9 locks the debit VAT field and makes it unfocusable, so Tab passes over
            // it. The error border is cleared because the field can no longer be corrected. Any
            // other code unlocks it.
            if (evt.getPropertyName().equals("debetmvakode")) {
                if (dagbokModel.getModel("debetmvakode").intValue() == 9) {
                    debetmvakode.setEditable(false);
                    debetmvakode.setFocusable(false);
                    ErrorBorder.fixBorder(debetmvakode);
                } else {
                    debetmvakode.setEditable(true);
                    debetmvakode.setFocusable(true);
                }
            }


            // Same locking rule for the credit VAT field.
            if (evt.getPropertyName().equals("kreditmvakode")) {
                if (dagbokModel.getModel("kreditmvakode").intValue() == 9) {
                    kreditmvakode.setEditable(false);
                    ErrorBorder.fixBorder(kreditmvakode);
                    kreditmvakode.setFocusable(false);
                } else {
                    kreditmvakode.setEditable(true);
                    kreditmvakode.setFocusable(true);
                }
            }

            // Art is also handled further up for the name. Here it reloads the voucher type and
            // decides on the voucher number.
            if (evt.getPropertyName().equals("art")) {
                artChange();
            }

            // The reference follows the voucher number only while it still equals the old number.
            // A reference of "12" becomes "13" when bilagsnr goes from 12 to 13, but a typed
            // reference such as "INV-7" is kept.
            if (evt.getPropertyName().equals("bilagsnr")) {
                String a1 = "" + evt.getOldValue();
                String a2 = (String) (dagbokModel.getModel("referansenr").getValue());
                if (a1.equals(a2)) {
                    dagbokModel.getModel("referansenr").setValue(((Integer) evt.getNewValue()).toString());
                }
            }

            if (evt.getPropertyName().equals("kreditreskontronr") && beregneforfall) {
            }
            if (evt.getPropertyName().equals("kreditreskontronr")) {
            }

            if (evt.getPropertyName().equals("kreditreskontronr") && brukekid) {
            }

            // A new debit account that uses any dimension turns on department use when the account
            // has a department flag, and fills empty dimension fields from the account's defaults.
            // The project and department read before the defaults are written back when non-empty,
            // so values present when the account changed win.
            if (evt.getPropertyName().equals("debetkontonr")) {
                DBService kd = new DBService(kontoObject.class);
                kd.hente(ModelObject.DATA_EQUAL, evt.getNewValue() + "");
                String project = currentDiaryLine.getDebetprosjekt();
                String department = currentDiaryLine.getDebetavdeling();
                if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getDimensjon2()
                        || ((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getProsjekt()
                        || ((kontoObject) kd.getModel()).getForhfradragb() || ((kontoObject) kd.getModel()).getTvdimensjon1()
                        || ((kontoObject) kd.getModel()).getTvdimensjon2() || ((kontoObject) kd.getModel()).getTvavdeling()
                        || ((kontoObject) kd.getModel()).getTvprosjekt()) {
                    if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling()) {
                        currentDiaryLine.setDebetuseavdeling(true);
                    }
                    if (currentDiaryLine.getDebetavdeling() == null || currentDiaryLine.getDebetavdeling().length() == 0) {
                        currentDiaryLine.setDebetavdeling(((kontoObject) kd.getModel()).getDefaultavdeling());
                    }
                    if (currentDiaryLine.getDebetprosjekt() == null || currentDiaryLine.getDebetprosjekt().length() == 0) {
                        currentDiaryLine.setDebetprosjekt(((kontoObject) kd.getModel()).getDefaultprosjekt());
                    }
                    if (currentDiaryLine.getDebetdimensjon1() == null || currentDiaryLine.getDebetdimensjon1().length() == 0) {
                        currentDiaryLine.setDebetdimensjon1(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                    }
                    if (currentDiaryLine.getDebetdimensjon2() == null || currentDiaryLine.getDebetdimensjon2().length() == 0) {
                        currentDiaryLine.setDebetdimensjon2(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                    if (project != null && !project.isEmpty()) {
                        currentDiaryLine.setDebetprosjekt(project);
                    }
                    if (department != null && !department.isEmpty()) {
                        currentDiaryLine.setDebetavdeling(department);
                    }
                }
            }

            // A department change looks up that department's deduction percentage and stores it
            // for the same side.
            if (evt.getPropertyName().equals("debetavdeling")) {
                currentDiaryLine.setDebetforhfradrag(regnskapUtil.getAvdelingFradragsprosent(currentDiaryLine.getDebetavdeling()));
            }
            if (evt.getPropertyName().equals("kreditavdeling")) {
                currentDiaryLine.setKreditforhfradrag(regnskapUtil.getAvdelingFradragsprosent(currentDiaryLine.getKreditavdeling()));
            }

            // Credit mirror of the debit-account handling: department use, default dimensions,
            // then the earlier project and department put back.
            if (evt.getPropertyName().equals("kreditkontonr")) {
                DBService kd = new DBService(kontoObject.class);
                String project = currentDiaryLine.getKreditprosjekt();
                String department = currentDiaryLine.getKreditavdeling();

                kd.hente(ModelObject.DATA_EQUAL, evt.getNewValue() + "");
                if (((kontoObject) kd.getModel()).getDimensjon1() || ((kontoObject) kd.getModel()).getDimensjon2()
                        || ((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getProsjekt()
                        || ((kontoObject) kd.getModel()).getForhfradragb() || ((kontoObject) kd.getModel()).getTvdimensjon1()
                        || ((kontoObject) kd.getModel()).getTvdimensjon2() || ((kontoObject) kd.getModel()).getTvavdeling()
                        || ((kontoObject) kd.getModel()).getTvprosjekt()) {
                    if (((kontoObject) kd.getModel()).getAvdeling() || ((kontoObject) kd.getModel()).getTvavdeling()) {
                        currentDiaryLine.setKredituseavdeling(true);
                    }
                    if (currentDiaryLine.getKreditavdeling() == null || currentDiaryLine.getKreditavdeling().length() == 0) {
                        currentDiaryLine.setKreditavdeling(((kontoObject) kd.getModel()).getDefaultavdeling());
                    }
                    if (currentDiaryLine.getKreditprosjekt() == null || currentDiaryLine.getKreditprosjekt().length() == 0) {
                        currentDiaryLine.setKreditprosjekt(((kontoObject) kd.getModel()).getDefaultprosjekt());
                    }
                    if (currentDiaryLine.getKreditdimensjon1() == null || currentDiaryLine.getKreditdimensjon1().length() == 0) {
                        currentDiaryLine.setKreditdimensjon1(((kontoObject) kd.getModel()).getDefaultdimensjon1());
                    }
                    if (currentDiaryLine.getKreditdimensjon2() == null || currentDiaryLine.getKreditdimensjon2().length() == 0) {
                        currentDiaryLine.setKreditdimensjon2(((kontoObject) kd.getModel()).getDefaultdimensjon2());
                    }
                    if (project != null && !project.isEmpty()) {
                        currentDiaryLine.setKreditprosjekt(project);
                    }
                    if (department != null && !department.isEmpty()) {
                        currentDiaryLine.setKreditavdeling(department);
                    }
                }
            }
        }

    }

    /**
     * Reloads the voucher-type row and reinstalls auto search, then decides on the voucher number.
     */
    private void artChange() {
        // Look up the voucher type and install its searches
        DBService artservice = new DBService(bilagsartObject.class);
        artservice.addPersistentWhere("bilagsartid", ((dagbokObject) dagbokModel.getBean()).getArt(), "=");
        Model[] y = artservice.getListFromModel();
        if (y.length != 0) {
            currentbilagsartobject = (bilagsartObject) y[0];
        } else {
            currentbilagsartobject = null;
        }
        installAutoSearch(currentbilagsartobject);


        // While the journal is unbalanced or a saved line is being edited, a new temporary number
        // is drawn only when the series for year and type differs from sistSerie, so lines of one
        // voucher keep its number. sistSerie is not updated on this path.
        if (getDiff() || dagbokModel.getModel("dbkey").getValue() != null) {
            int s = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
            if (s != sistSerie) {
                int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(), dagbokModel.getModel("aar").intValue());
                dagbokModel.getModel("bilagsnr").setValue(idtmp);
            }
        } else {
            // Otherwise, when the journal is balanced and the line is new, a fresh temporary
            // number is always drawn and sistSerie is set to its series.
            try {
                int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(), dagbokModel.getModel("aar").intValue());
                dagbokModel.getModel("bilagsnr").setValue(idtmp);
                sistSerie = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Deferred so the field has committed its value. The key is the year digits followed by the
     * period digits. A result of -1 means the period falls in a closed VAT term, which is reported
     * once per combination, and focus goes back to the period field.
     */
    public void kontrollPeriode(final boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String z = ((dagbokObject) dagbokModel.getBean()).getAar() + "" + ((dagbokObject) dagbokModel.getBean()).getPeriode();

                if (z.equals(sisteperiodeNy)) {
                    return;
                }

                int i = dagbokUtil.kontrollPeriode((dagbokObject) dagbokModel.getBean());

                if (i == -1) {
                    sisteperiodeNy = ((dagbokObject) dagbokModel.getBean()).getAar() + "" + ((dagbokObject) dagbokModel.getBean()).getPeriode();
                    MessageBox.createMessageBox(ResourceManager.getString("ledger.error.openClosedSalesTaxTerm.title"), ResourceManager.getString("ledger.error.openClosedSalesTaxTerm.message") + mvaperiode.getPeriode()).showDialog();
                    fieldPeriode.requestFocus();
                    fieldPeriode.selectAll();
                }
            }
        });
    }

    /**
     * Deferred like the period check. Any result other than -1 or 1 passes on to the period check.
     * -1 and 1 show the closed-books message and set the year on the bean to the last closed year
     * plus one.
     */
    public void kontrollAar(final boolean neste) {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int i = dagbokUtil.kontrollAar((dagbokObject) dagbokModel.getBean());
                if (i != -1 && i != 1) {
                    kontrollPeriode(true);
                } else {
                    MessageBox.createMessageBox(ResourceManager.getString("ledger.error.openClosedBook.title"), ResourceManager.getString("ledger.error.openClosedBook.message") + Workbench.getFirma().getAvsluttetregnskapsaar()).showDialog();
                    ((dagbokObject) dagbokModel.getBean()).setAar(Workbench.getFirma().getAvsluttetregnskapsaar() + 1);

                    fieldAar.requestFocus();
                    fieldAar.selectAll();
                }
            }
        });
    }

    /**
     * Deferred. An unknown art gets an error border and stays selected. A valid art sets the text
     * to the type's name, clears the border and rebuilds the ledger searches. With neste true,
     * focus moves on first.
     */
    public void kontrollArt(final boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!verifyArt()) {
                    ErrorBorder.setErrorBorder(FieldArt);
                    FieldArt.selectAll();
                } else {
                    if (neste == true) {
                        manager.focusNextComponent();
                        dagbokModel.getModel("tekst").setValue(RecordNameUtil.getBilagsArtNavn(dagbokModel.getModel("art").intValue()));
                    }

                    dagbokModel.getModel("tekst").setValue(RecordNameUtil.getBilagsArtNavn(dagbokModel.getModel("art").intValue()));
                    ErrorBorder.fixBorder(FieldArt);
                    removeSearch();
                    addDebeKreditSearch();
                }
            }
        });
    }

    /**
     * Only marks the amount field. verifyBelop accepts strictly positive amounts. Focus is never
     * moved, whatever neste says.
     */
    public void kontrollBelop(boolean neste) {
        final boolean moveNext = neste;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (!verifyBelop()) {
                    ErrorBorder.setErrorBorder(fieldBelop);
                } else {
                    ErrorBorder.fixBorder(fieldBelop);
                }
            }
        });
    }

    /**
     * Deferred. An unknown debit VAT code pulls focus back and selects it. A known code clears the
     * border. verifyDebetMva also updates the summary text.
     */
    public void kontrollDebetMva(final boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (!verifyDebetMva()) {
                    debetmvakode.requestFocus();
                    ErrorBorder.setErrorBorder(debetmvakode);
                    debetmvakode.selectAll();
                } else {
                    ErrorBorder.fixBorder(debetmvakode);
                }
            }
        });
    }

    /**
     * Credit mirror of kontrollDebetMva.
     */
    public void kontrollKreditMva(boolean neste) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                if (!verifyKreditMva()) {
                    kreditmvakode.requestFocus();
                    kreditmvakode.selectAll();
                    ErrorBorder.setErrorBorder(kreditmvakode);
                } else {
                    ErrorBorder.fixBorder(kreditmvakode);
                }
            }
        });
    }

    /**
     * Asks only when the date does not match period and year and the "ddadv" preference (the menu
     * item "Vis periode advarsel") is on. YES keeps the date and stores it in validDate. ALTER
     * keeps it and moves period and year to the date's month and year. Any other answer marks the
     * editor and returns focus to it.
     */
    public void kontrollBilagsdato(final boolean neste) {
        final boolean moveNext = neste;
        final JComboBox datePickerComboBox = (JComboBox) fieldBilagsdato.getComponent(0);
        final JTextField dateEditor = (JTextField) datePickerComboBox.getEditor().getEditorComponent();

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (!verifyBilagsdato() && Workbench.userPreferences().getBoolean("ddadv", true)) {
                    ZDialog dialog = Messages.getBilagFeilDatoMessageBox();

                    dialog.showDialog();
                    if (dialog.getResult() == ZDialog.YES) {
                        manager.focusNextComponent();
                        ErrorBorder.fixBorder(dateEditor);
                        validDate = (Date) dagbokModel.getModel("bilagsdato").getValue();

                    } else if (dialog.getResult() == ZDialog.ALTER) {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                manager.focusNextComponent(fieldBilagsdato);
                                ErrorBorder.fixBorder(dateEditor);
                                validDate = (Date) dagbokModel.getModel("bilagsdato").getValue();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(validDate);
                                int value = calendar.get(Calendar.MONTH) + 1;
                                dagbokModel.getModel("periode").setValue(value);
                                value = calendar.get(Calendar.YEAR);
                                dagbokModel.getModel("aar").setValue(value);
                            }
                        });

                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                ErrorBorder.setErrorBorder(dateEditor);
                                dateEditor.requestFocus();
                                dateEditor.selectAll();
                            }
                        });
                    }
                } else {
                    // A matching date moves on only when asked: due date, then the reference
                    // field.
                    if (moveNext) {
                        setForfall();
                        referansenr.requestFocus();
                        referansenr.selectAll();
                    }

                    ErrorBorder.fixBorder(dateEditor);
                }
            }
        });
    }

    /**
     * Does nothing unless the voucher type calculates due dates. Sides are handled in order: debit
     * supplier, credit supplier, debit customer, credit customer, and each match overwrites the
     * last. With a customer on debit and a supplier on credit, the customer's payment terms win.
     */
    private void setForfall() {
        if (beregneforfall) {
            int debet = dagbokModel.getModel("debettype").intValue();
            int kredit = dagbokModel.getModel("kredittype").intValue();
            if (debet == 1) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        leverandorUtil.getLeverandorbetbet(dagbokModel.getModel("debetreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }
            if (kredit == 1) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        leverandorUtil.getLeverandorbetbet(dagbokModel.getModel("kreditreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }

            if (debet == 0) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        KundeUtils.getKundebetbet(dagbokModel.getModel("debetreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }

            if (kredit == 0) {
                Date forfall = OrdreUtils.getForfallDato((Date) (dagbokModel.getModel("bilagsdato").getValue()),
                        KundeUtils.getKundebetbet(dagbokModel.getModel("kreditreskontronr").intValue()));
                dagbokModel.getModel("forfallsdato").setValue(forfall);
            }
        }
    }

    /**
     * Deferred, and skipped while the debit type menu is open, because its close listener runs the
     * check again. An invalid number gets an error border and, unless the search panel is open,
     * focus back. A valid one may set the due date and, with moveNext, goes to the VAT field when
     * it is editable and the bean's debet is non-zero, otherwise to the component after it.
     */
    public void kontrollDebetReskontronr(boolean neste) {
        final boolean moveNext = neste;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // kontrollerer reskontro hvis popup liste ikke er aktiv der reskontro blir sjekkes
                if (!popup.isShowing()) {
                    if (!verifyDebetReskontronr(false)) {
                        if (!popup.isShowing()) {
                            ErrorBorder.setErrorBorder(debetreskontronr);
                            if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                                debetreskontronr.requestFocus();
                                debetreskontronr.selectAll();
                            }
                        }
                    } else {
                        if (beregneforfall) {
                            setForfall();
                        }
                        // hopper til debetmvakode bare om felt er redigerbart og debettype != 0
                        if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                            if (!debetmvakode.isEditable() || ((dagbokObject) dagbokModel.getBean()).getDebet() == 0) {
                                if (moveNext) {
                                    manager.focusNextComponent(debetmvakode);
                                }
                            } else {
                                if (moveNext) {
                                    debetmvakode.requestFocus();
                                    debetmvakode.selectAll();
                                }
                            }
                            ErrorBorder.fixBorder(debetreskontronr);
                        }
                    }
                }
            }
        });
    }

    /**
     * Credit mirror of the debit check. On success with moveNext, focus ends on the credit VAT
     * field.
     */
    public void kontrollKreditReskontronr(boolean neste) {
        final boolean moveNext = neste;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // kontrollerer reskontro hvis popup liste ikke er aktiv der reskontro blir sjekkes
                if (!popup.isShowing()) {
                    if (!verifyKreditReskontronr(false)) {
                        if (!popup2.isShowing()) {
                            ErrorBorder.setErrorBorder(kreditreskontronr);
                            if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()
                                    && !UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                                kreditreskontronr.requestFocus();
                                kreditreskontronr.selectAll();
                            }
                        }
                    } else {
                        if (beregneforfall) {
                            setForfall();
                        }
                        // hopper til kreditmvakode bare om felt er redigerbart
                        if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible()) {
                            if (!kreditmvakode.isEditable()) {
                                if (moveNext) {
                                    fieldForfallsdato.requestFocus();
                                }
                            } else {
                                if (moveNext) {
                                    kreditmvakode.requestFocus();
                                    kreditmvakode.selectAll();
                                }
                            }
                            if (moveNext) {
                                kreditmvakode.requestFocus();
                                kreditmvakode.selectAll();
                            }
                            ErrorBorder.fixBorder(kreditreskontronr);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks the number up in each register that the voucher type and current type allow, returning
     * {id, name} keyed 0 customer, 1 supplier, 2 account. Type 9 checks every allowed register.
     * Ledger type 2 excludes customers and 1 excludes suppliers. A number matching a customer and
     * an account gives keys 0 and 2, so the caller shows the choice menu.
     */
    private Hashtable debetTypeCheck(int id, int type, int art) {
        int reskotype = regnskapUtil.getArtReskontroType(art);
        Hashtable result = new Hashtable();
        jData jdata = new jData();
        try {
            //debitor
            if (reskotype != 2 && (type == 0 || type == 9)) {

                // Customers and suppliers match either by their id or by an organisation number
                // equal to the typed number.
                jdata.query("SELECT kundeid, navn FROM kunde where kundeid=" + id + " or orgnr = '" + id + "'");

                if (jdata.gotoFirst()) {
                    String[] row = new String[]{jdata.getPropertyString("kundeid"), jdata.getPropertyString("navn")};

                    result.put(new Integer(0), row);
                }
            }
            //kreditor
            if (reskotype != 1 && (type == 1 || type == 9)) {

                jdata.query("SELECT leverandorid, navn FROM leverandor where leverandorid =" + id + " or orgnr = '" + id + "'");

                if (jdata.gotoFirst()) {
                    String[] row = new String[]{jdata.getPropertyString("leverandorid"), jdata.getPropertyString("navn")};

                    result.put(new Integer(1), row);
                }
            }
            //konto
            if ((type == 2 || type == 9)) {

                // Accounts only count as ledger entries when they have reskontrotype 1 and allow
                // direct posting.
                jdata.query("SELECT kontoid,navn FROM konto where kontoid =" + id + " and reskontrotype=1 and direkteforing=1");

                if (jdata.gotoFirst()) {
                    String[] row = new String[]{jdata.getPropertyString("kontoid"), jdata.getPropertyString("navn")};

                    result.put(new Integer(2), row);
                }
            }
        } finally {
            jdata.close();
        }
        return result;

    }

    /**
     * Maps a ledger number to a general-ledger account. Type 2 uses the number itself. Customers
     * and suppliers use their hovedbok column and also push their currency into the bean. A
     * missing or unknown account falls back to getStdKonto. Id 0 returns 0 without any lookup.
     */
    private int veriyfyKonto(int type, int id, int db) {
        int konto = 0;
        if (id == 0) {
            return 0;
        }
        if (type == 2) {
            konto = id;
        }
        if (type == 0) {
            jData jdata = new jData();

            try {
                jdata.query("SELECT kundeid,valutaid, hovedbok FROM kunde where kundeid=" + id);

                if (jdata.gotoFirst()) {
                    try {
                        // Exceptions while setting the customer's currency are ignored. On the
                        // supplier path below they are not caught.
                        setValuta(jdata.getPropertyString("valutaid"));
                    } catch (Exception e) {
                    }
                    if (jdata.getProperty("hovedbok") != null) {
                        konto = jdata.getPropertyint("hovedbok");
                    }
                }
            } finally {
                jdata.close();
            }
        }
        if (type == 1) {
            jData jdata = new jData();

            try {
                jdata.query("SELECT valutaid, hovedbok FROM leverandor where leverandorid=" + id);

                if (jdata.gotoFirst()) {

                    setValuta(jdata.getPropertyString("valutaid"));

                    if (jdata.getProperty("hovedbok") != null) {
                        konto = jdata.getPropertyint("hovedbok");
                    }
                }
            } finally {
                jdata.close();
            }
        }

        // The second getKontoExist call only refreshes the summary text with the fallback
        // account's name.
        if (!getKontoExist(konto, db)) {
            konto = getStdKonto(type, db);
            getKontoExist(konto, db);
        }
        return konto;
    }

    /**
     * Stores the currency code on the bean. The rate is copied from the valuta row only while the
     * bean's rate is still zero, so a rate already entered is kept. enhettype 1 sets
     * valutaenhettype true, and any other value sets it false.
     */
    private void setValuta(String valutaID) {
        dagbokObject bean = ((dagbokObject) dagbokModel.getBean());
        bean.setValutakode(valutaID);
        String query = "Select valuta.kurs as kurs , valuta.enhettype as enhettype from valuta where valuta.valutaid = '" + valutaID + "'";

        jData valutaData = new jData();
        try {
            valutaData.query(query);
            if (valutaData.gotoFirst()) {
                if (bean.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                    bean.setValutakurs(valutaData.getPropertyBigDecimalNotNull("kurs"));
                }
                if (valutaData.getPropertyint("enhettype") == 1) {
                    bean.setValutaenhettype(true);
                } else {
                    bean.setValutaenhettype(false);
                }
            }
        } finally {
            valutaData.close();
        }
    }

    /**
     * Picks a firmakonto row by type: customers use row 1, suppliers row 2, and accounts or
     * anything else row 8. If that row's account does not exist, row 8 is tried, and 9999 is used
     * only when row 8 is missing. When the first row is missing, 0 is returned.
     */
    private int getStdKonto(int type, int db) {
        int stdkonto = 0;
        int rtype = 8; // 8; standard kostnadkonto
        if (type == 0) {
            rtype = 1; //standard inntektkonto'
        }
        if (type == 1) {
            rtype = 2;
        }
        jData jdata = new jData();

        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + rtype);

            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                // faller tilbake til firmakonto 8 hvis kontoen ikke finnes
                if (!getKontoExist(stdkonto, db)) {
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");

                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        stdkonto = 9999;
                    }
                }
            }
        } finally {
            jdata.close();
        }

        return stdkonto;
    }

    /**
     * As a side effect, an existing account's "id name" goes into the summary: db 0 for the debit
     * side, db 1 for the credit side, any other value for neither.
     */
    private boolean getKontoExist(int id, int db) {
        boolean kontook = false;
        if (id == 0) {
            return false;
        }
        jData jdata = new jData();

        try {
            jdata.query("SELECT KONTOID, NAVN  FROM konto where KONTOID = " + id);

            if (jdata.gotoFirst()) {
                kontook = true;
                if (db == 0) {
                    FORINGSTEKSTX.setDebetKonto(jdata.getPropertyString("KONTOID") + " " + jdata.getPropertyString("NAVN")); //kontoid
                }
                if (db == 1) {
                    FORINGSTEKSTX.setkreditKonto(jdata.getPropertyString("KONTOID") + " " + jdata.getPropertyString("NAVN"));
                }
            }
        } finally {
            jdata.close();
        }

        return kontook;
    }

    /**
     * Returns the account's VAT handling code, or 0 when the account does not exist.
     */
    private int getMomsKode(int konto) {
        int behandling = 0;

        jData jdata = new jData();
        try {

            jdata.query("SELECT mvabehandlingskode FROM konto where kontoid = " + konto);

            if (jdata.gotoFirst()) {
                behandling = jdata.getPropertyint("mvabehandlingskode");
            }

        } finally {
            jdata.close();
        }

        return behandling;
    }

    /**
     * Sums the user's one-sided lines. Lines without a debit account, minus their agio, go into
     * debet. Lines without a credit account, plus their agio, go into kredit. Two-sided lines
     * count only toward the summary totals. For example, credit-only lines of 1000 and debit-only
     * lines of 400 give diff −600, sdiff 600 and a return of true.
     */
    public boolean getDiff() {
        BigDecimal diff = BigDecimal.ZERO;
        BigDecimal debet = BigDecimal.ZERO;
        BigDecimal kredit = BigDecimal.ZERO;
        BigDecimal nullet = BigDecimal.ZERO;
        BigDecimal tot = BigDecimal.ZERO;

        jData jdata = new jData();

        try {

            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where debetkontonr=0 and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst()) {
                if ((jdata.getPropertyBigDecimal("sum")) != null) {
                    debet = jdata.getPropertyBigDecimal("sum");
                    debet = debet.subtract(jdata.getPropertyBigDecimalNotNull("sum2"));
                }
            }

            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where kreditkontonr=0 and  loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst()) {
                if ((jdata.getPropertyBigDecimal("sum")) != null) {
                    kredit = jdata.getPropertyBigDecimal("sum");
                    kredit = kredit.add(jdata.getPropertyBigDecimalNotNull("sum2"));
                }
            }
            //Totalt beløp på bilag
            jdata.query("SELECT sum(BELOP) sum, sum(AGIOBELOP) as sum2 FROM dagbok where debetkontonr!=0 and  kreditkontonr!=0  and loginid='" + Workbench.getUser().getSelgerid() + "'");
            if (jdata.gotoFirst()) {
                if ((jdata.getPropertyBigDecimal("sum")) != null) {
                    tot = jdata.getPropertyBigDecimal("sum");
                }
            }

            diff = kredit.subtract(debet);
        } finally {
            jdata.close();
        }
        // The summary gets the signed difference and both side totals including two-sided lines.
        // Only sdiff is made positive.
        FORINGSTEKSTX.setSaldoDiff(diff);
        FORINGSTEKSTX.setSum(kredit.add(tot), debet.add(tot));
        if (diff.compareTo(nullet) == -1) {
            diff = diff.negate();
        }
        sdiff = diff;
        // true means the one-sided totals differ, which is how the rest of the form decides that a
        // voucher is still open.
        return !kredit.equals(debet);
    }

    /**
     * Shows a modal error over the main frame with a standard prefix, and prints the same text to
     * standard output.
     */
    private void feil(String overskrift, String feil) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), overskrift, ResourceManager.getString("ui.text.errorText") + "\r\n" + feil).showDialog();
        System.out.println("Feil: " + overskrift + "\r\n" + feil);
    }

	/**
	 * Verifiserer og lagrer bilaget i db
	 */
	public void addNewBilag(boolean init,boolean beholdBilag) {
		// The order matters. Accounts are re-derived first, then each check shows a message and
		// returns. Only when all checks pass is the voucher number passed on, agio prepared and
		// the line saved. init true (the start-up resave) skips the amount check and periodisation
		// or distribution. beholdBilag keeps voucher fields and skips the document chooser.
		dagbokObject bean = (dagbokObject) dagbokModel.getBean();

		// Re-derives both accounts through dagbokUtil from the current types and ledger numbers,
		// so a number changed without a resolving check still gets its account before saving.
		if(bean.getDebetreskontronr()!=0) {
			int konto = dagbokUtil.veriyfyKonto(bean.getDebettype(), bean
					.getDebetreskontronr(), 0, bean);
			bean.setDebetkontonr(konto);
		}
		if(bean.getKreditreskontronr()!=0) {
			int konto = dagbokUtil.veriyfyKonto(bean.getKredittype(), bean
					.getKreditreskontronr(), 0, bean);
			bean.setKreditkontonr(konto);
		}
		
		// Stamping the login id makes the line belong to this user, which both the grid filter and
		// getDiff rely on.
		dagbokModel.getModel("loginid").setValue(Workbench.getUser().getSelgerid());
		
		// kontroller at det er verdier i debet/kreditkontonr
		if (dagbokModel.getModel("debetkontonr").intValue() == 0
				&& dagbokModel.getModel("kreditkontonr").intValue() == 0) {
			feil("Debet og Kredit kontonummer er feil!",
					"Det oppstod en feil under verifisering av debet og kredit kontonummer.");
			return;
		}
		
		// passiv debet project
		String project = dagbokModel.getModel("debetprosjekt").getString();
		// The last argument is a preference key. With "always yes" once chosen, the question is no
		// longer asked for that side.
		if (isProjectPassiv(project)) {
			if (!QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Passivt debet prosjekt","Prosjektet '"+project+"' er passivt. Er du sikker du ønsker å føre mot et avsluttet prosjekt?", "passivDebetProject")) {
				return;
			}
		}

		// passiv kredit project
		String projectKredit = dagbokModel.getModel("kreditprosjekt").getString();
		if (isProjectPassiv(projectKredit)) {
			if (!QuestionDialogHelper.showQuestionMessageBoxWithAlwaysYes("Passivt kredit prosjekt", "Prosjektet '"+projectKredit+"' er passivt. Er du sikker du ønsker å føre mot et avsluttet prosjekt?", "passivCreditProject")) {
				return;
			}
		}
		
		// Sjekk om dimensjonene er riktige satt i forhold til konto plan
		String u = dagbokUtil.checkDimensjoner((dagbokObject) dagbokModel
				.getBean());
		if (u != null) {
			feil("Feil i dimensjoner", u);
			return;
		}
		// perioden kan være mellom 1 og 12.
		if (!AccountingUtil.isValidAccountingPeriod(dagbokModel.getModel("periode").intValue())) {
			feil("Perioden er feil!", "Perioden må være mellom 1 og 12.");
			return;
		}
		// året kan -10 eller +9 år
		java.util.Calendar cal = java.util.Calendar.getInstance();
		// fra and til only build the message text. The accepted range itself comes from
		// isValidAccountingYear.
		int fra = cal.get(java.util.Calendar.YEAR) - 10;
		int til = cal.get(java.util.Calendar.YEAR) + 9;

		if (!AccountingUtil.isValidAccountingYear(dagbokModel.getModel("aar").intValue())) {
			feil("Bilagsåret er feil!", "Året må være mellom " + fra + " og "
					+ til + ".");
			return;
		}
		if (!verifyArt()) {
			feil("Art er feil!", "Art finnes ikke.");
			return;
		}
		//sjekk om bilagsdato passer med periode/år
		if(Workbench.userPreferences().getBoolean("ddadv",true)) {

			if (!verifyBilagsdato()) {
				feil("Bilagsdato er feil!", "Dato stemmer ikke med periode/år.");
				return;
			}
		}
		// Passing true keeps the checks from overwriting the text field with the register name
		// while saving.
		if (!verifyDebetReskontronr(true)) {
			feil("Debet Reskontronummer er feil!",
					"Reskontronummer finnes ikke.");
			return;
		}
		if (!verifyKreditReskontronr(true)) {
			feil("Kredit Reskontronummer er feil!",
					"Reskontronummer finnes ikke.");
			return;
		}
		if (!verifyDebetMva()) {
			feil("Debet Merverdiavgift er feil!",
					"Feil momskode.");
			return;
		}
		if (!verifyKreditMva()) {
			feil("Kredit Merverdiavgift er feil!",
					"Feil momskode.");
			return;
		}
		// Skipped for the start-up resave, which may reload a line whose amount would now be
		// rejected.
		if(!init) {
			if (!verifyBelop()) {
				feil("Feil beløp","Feil beløp");
				fieldBelop.requestFocus();
				fieldBelop.selectAll();
				return;
			}
		}	
		
		// sjekk om referansenr er lik for et og samme foretak.
		try {
			dagbokObject d = (dagbokObject) dagbokModel.getBean();
	        // A duplicate reference for the same party raises DagbokDetailException. The user can
	        // continue with OK, or choose "Nei" (result 1001) and be sent back to the reference
	        // field.
	        VerifyDagbok.duplicateRefTest((dagbokObject) dagbokModel.getBean());			
		} catch (DagbokDetailException ex) {
			ZDialog createErrorMessageBox = MessageBox.createErrorMessageBox("Duplikat referansenummer!", ex.getMessage() + "\r\n\r\n" +"Ønsker du å fortsette?");
			createErrorMessageBox.addCancelButton("Nei", 1001);
			int dialogResult = createErrorMessageBox.showDialog();
			if (dialogResult != ZDialog.OK) {
				referansenr.requestFocus();
				return;
			}
		}
		
		// Only a new line in a balanced journal, the first line of a voucher, passes art, year and
		// number to getBilagsNr. Later lines of the same voucher and edits of saved lines skip it.
		if (currentDiaryLine.getDbkey() == null && !this.getDiff()) {
			regnskapUtil
			.getBilagsNr(dagbokModel.getModel("art").intValue(),
					dagbokModel.getModel("aar").intValue(),
					dagbokModel.getModel("bilagsnr").intValue()
					);
		}

		
		dagbokObject agio=null;
		
		// The agio line is built from the bean before saving, because lagreBilag may change the
		// ledger fields. It is saved after the main line.
		if(regnskapUtil.testForAgioDagbokObject((dagbokObject) dagbokModel.getBean())) {
			agio=regnskapUtil.generateAgioDagbokObjectWithValutaCheck((dagbokObject) dagbokModel.getBean());
		}

		// true only when a document tab was open and the line was linked to that document.
		boolean bilag = lagreBilag();

		if(agio!=null) {
			DBService dg=new DBService(dagbokObject.class);
			dg.lagre(agio);
		}
		
		//test på innbetalinger ned diff
		if(dagbokModel.getModel("art").intValue()==10||dagbokModel.getModel("art").intValue()==11) {
			dagbokObject d = (dagbokObject) dagbokModel.getBean();
			
			// Offers a rounding line when the keyed payment differs from the remembered invoice
			// amount. The invoice amount must exceed 5 in absolute value and the difference must
			// lie between −5 and 5. Invoiced 1000.00 and paid 998.00 gives diff 2.00 and an offer.
			// Paid 990.00 gives diff 10.00 and no offer.
			if(lastInnbetaling.abs().compareTo(d.getBelop())!=0) {
				BigDecimal diff=lastInnbetaling.subtract(d.getBelop());
				if(lastInnbetaling.abs().compareTo(new BigDecimal("5"))>0&&(diff.compareTo(new BigDecimal("5"))!=1&&diff.compareTo(new BigDecimal("-5"))!=-1)){ //test for differanse
					ZDialog dialog=MessageBox.createQuestionMessageBox("Diff / avrunding", "fakturabeløp: "+lastInnbetaling+"\nInnbetalt beløp: "+d.getBelop()+"\n"+"Ønsker du å lage en øresdiff føring på kr "+diff+"?");
					dialog.showDialog();
					if(dialog.getResult()==ZDialog.YES) {
						// Type 10: the clone puts the rounding account on debit when the payment
						// was short (diff > 0). When overpaid, the old credit side moves to debit
						// and the rounding account takes the credit side. Type 11 mirrors this
						// with sides exchanged. Clearing dbkey and dagbokid makes the clone save
						// as a new row.
						if(dagbokModel.getModel("art").intValue()==10) {
						
						try {
							dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(d);
							dd.setDbkey(null);
							dd.setDagbokid(0);
							if(diff.compareTo(BigDecimal.ZERO)==1) {
								dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
							} else {
								int deb=dd.getDebettype();
								dd.setDebetkontonr(dd.getKreditkontonr());
								dd.setDebetreskontronr(dd.getKreditreskontronr());
								dd.setDebettype(dd.getKredittype());
								dd.setDebet(dd.getKredit());
								
								dd.setKreditreskontronr(0);
								dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
								dd.setKredit(deb);
								
								
							}
							// The rounding line always carries the absolute difference; the sign
							// has already chosen the sides.
							dd.setBelop(diff.abs());
							
							data.lagre(dd);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						} else {
						
							try {
								dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(d);
								dd.setDbkey(null);
								dd.setDagbokid(0);
								if(diff.compareTo(BigDecimal.ZERO)==1) {
									dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
								} else {
									int deb=dd.getKredittype();
									dd.setKreditkontonr(dd.getDebetkontonr());
									dd.setKreditreskontronr(dd.getDebetreskontronr());
									dd.setKredittype(dd.getDebettype());
									dd.setKredit(dd.getDebet());
									
									dd.setDebetreskontronr(0);
									dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
									dd.setDebet(deb);
									
									
								}
								dd.setBelop(diff.abs());
								
								data.lagre(dd);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			}
		}
		

		// oppdater grid
		formGrid.UpdateGrid();
		
		
		// After a normal save, lines whose accounts call for periodisation open the template
		// dialog. Otherwise lines that call for department distribution are split at once.
		if(!init) {
			if(DagbokUtil.isPeriodisering(currentDiaryLine.getDebetkontonr(), currentDiaryLine.getKreditkontonr())) {
				periodisering(currentDiaryLine);
			} else if(DagbokUtil.isFordeling(currentDiaryLine.getDebetkontonr(), currentDiaryLine.getKreditkontonr())) {
				dagbokObject[] o={(dagbokObject) dagbokModel.getBean()};
				fordeling(o);
			}
		}
		
		// Resetting after the save keeps the saved values intact for the rounding and distribution
		// steps above.
		setdefaultny(beholdBilag);
		
		// After a linked save without keeping the voucher, and only when Workbench.isJcr() is
		// true, a balanced journal opens the chooser for the next document.
		if(bilag&&!beholdBilag) {
			if(Workbench.isJcr()) {
				if(!getDiff()) {
					showVoucherChooser();
				}
			}
			
			
		}
	}

	/**
	 * With kopier true, or while the journal is unbalanced, the voucher number and open document
	 * are kept. Otherwise a fresh temporary number is drawn, the grid replaces the document tab, a
	 * floating preview of the current document is hidden, and the document is forgotten.
	 */
	public void setdefaultny(boolean kopier) {

		this.setDefaultValue();
		
		
		if(!kopier&&!getDiff()) {
			int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(),dagbokModel.getModel("aar").intValue());
			sistSerie=regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
			
			dagbokModel.getModel("bilagsnr").setValue(idtmp);
			
			removeEBilag();

			java.lang.Object previewId = PreviewDialog.getPreviewDialog().getPreviewId();
			if (previewId instanceof rep_nodeObject) {
				if (currentDocument != null && currentDocument.getNode_id().equals(((rep_nodeObject)previewId).getNode_id())) {
					PreviewDialog.getPreviewDialog().setNoDocument();
					PreviewDialog.getPreviewDialog().hidePreview();
				}
			}
			currentDocument=null;

		}
		
		// oppdater referansenr
		dagbokModel.getModel("referansenr").setValue(
				Integer.toString(((Integer) dagbokModel.getModel("bilagsnr")
						.getValue()).intValue()));
		bilagsnr.requestFocus();
		bilagsnr.selectAll();
		
		if (!nextByArtOk(bilagsnr.getName())) {
			manager.focusNextComponent(bilagsnr);
		}
		
		// Clearing dbkey and dagbokid makes the next save insert a new row instead of updating the
		// line just saved or edited.
		currentDiaryLine.setDbkey(null);
		currentDiaryLine.setDagbokid(0);
		currentDiaryLine.setTekst(RecordNameUtil.getBilagsArtNavn(currentDiaryLine.getArt()));
	}

	// VERIFISERINGER

	public boolean verifyArt() {
		// Besides checking that the art exists, this loads the type's flags into beregneforfall,
		// reskontronavn and brukekid, and enables or disables the KID field. Every caller relies
		// on these side effects.
		int i = dagbokModel.getModel("art").intValue();
		jData jdata = new jData();
		boolean x = false;
		try {
			jdata.query("SELECT bilagsartid, beregneforfall, reskontronavn, kid FROM bilagsart where bilagsartid="+ i);
			if (jdata.gotoFirst()) {
				beregneforfall = jdata.getPropertyboolean("beregneforfall");
				reskontronavn = jdata.getPropertyboolean("reskontronavn");
				brukekid = jdata.getPropertyboolean("kid");
				
				if (brukekid) {
					fieldKid.setEnabled(true);
					fieldKid.setEditable(true);
				} else {
					fieldKid.setEnabled(false);
					fieldKid.setEditable(false);
				}

				x = true;
			}
		} finally {
			jdata.close();
		}
		return x;
	}

	/**
	 * Only strictly positive amounts pass. 0.00 and −5.00 are both rejected.
	 */
	public boolean verifyBelop() {
		BigDecimal i = (BigDecimal) dagbokModel.getModel("belop").getValue();
		if (i.compareTo(BigDecimal.ZERO) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Passes when the voucher date's month + 1 and year equal period and year, or when the date
	 * equals the one the user already accepted in validDate.
	 */
	public boolean verifyBilagsdato(){
		Date invoiceDate = (Date)dagbokModel.getModel("bilagsdato").getValue();

        Calendar cal = Calendar.getInstance();
        cal.setTime(invoiceDate);
        
        int periode=dagbokModel.getModel("periode").intValue();
        int aar=dagbokModel.getModel("aar").intValue();
        int denneperiode=cal.get(Calendar.MONTH)+1;
		int detteaar=cal.get(Calendar.YEAR);
        
        if (denneperiode==periode&&detteaar==aar) {
			return true;
		}
        if(invoiceDate.equals(validDate)) {
        	return true;
        }
        
		return false;
	}

	/**
	 * Uses the cached VAT list. A known code writes "code name" into the summary and an unknown
	 * one writes a blank. Any exception makes the result false.
	 */
	public boolean verifyDebetMva() {
		int i = dagbokModel.getModel("debetmvakode").intValue();

		boolean x = false;
		try {
			mvabehandlingskodeObject z = getMvabehandlingskodeObject(i);
			if (z != null) {
				x = true;
				FORINGSTEKSTX.setDebetMva(i + " " + z.getNavn());
			} else {
				FORINGSTEKSTX.setDebetMva(" ");
			}
		} catch (Exception e) {
		}
		return x;
	}

	/**
	 * Opens a customer form prefilled with the given data. setSuperFormValueModel wires its
	 * kundeid back into the named property of dagbokModel.
	 */
	private void openNewKunde(kundeObject kunde,
			final JTextComponent c, String valueHolder) {
		formKunde k = new formKunde();
		k.data.setCurrentModel(kunde);
		k.setSuperFormValueModel(formRegnskapbokforing.this, dagbokModel
				.getModel(valueHolder), "kundeid");
		setNewMainPanel(c, k);
	}

	private void openNewLeverandor(leverandorObject leverandor,
			final JTextComponent c, String valueHolder) {
		formLeverandor k = new formLeverandor();
		k.data.setCurrentModel(leverandor);
		k.setSuperFormValueModel(formRegnskapbokforing.this, dagbokModel
				.getModel(valueHolder), "leverandorid");
		setNewMainPanel(c, k);
	}

	/**
	 * A zero ledger number counts as an empty side and passes. Otherwise the debetTypeCheck result
	 * decides: none found, one match resolved in place, or two or three shown as a choice.
	 */
	public boolean verifyDebetReskontronr(boolean fromLagre) {
		if (dagbokModel.getModel("debetreskontronr").intValue()==0) return true;

		int type = dagbokModel.getModel("debettype").intValue();
		Hashtable h = debetTypeCheck(dagbokModel.getModel("debetreskontronr").intValue(), type,dagbokModel.getModel("art").intValue());
		
		int size = h.size();
		if (size == 0) {

			String idx="" + dagbokModel.getModel("debetreskontronr").intValue();
			System.out.println("idx= "+idx);
			// A nine-digit number that matches no register is looked up as an organisation number.
			// A hit offers to create a customer or supplier. Either way the field is cleared and
			// false is returned.
			if (idx.length() == 9) {
				
				final kundeObject kunde=EniroUtil.getKundefromBrregOrgnr(idx);
				if (kunde!=null) {
	
					dagbokModel.getModel("debetreskontronr").setValue(0);
					final ZDialog dialog=MessageBox.createTextBox(SystemProperties.getMainFrame(),
							"Opprett firma", 
							"Fant et firma på online søk",
							"Ønsker du å opprette dette firmaet. "+kunde.getNavn()+" ?", DialogCategory.QUESTION);
					dialog.addButton(new JButton(new AbstractAction("Opprett som kunde") {
						@Override
						public void actionPerformed(ActionEvent e) {
							openNewKunde(kunde, debetreskontronr,
									"debetreskontronr");
							dialog.dispose();
						}
					}), "AFFIRMATIVE");
					dialog.addButton(new JButton(new AbstractAction(
							"Opprett som leverandør") {
						@Override
						public void actionPerformed(ActionEvent e) {
							leverandorObject l=ConvertObject.kundeObjectToLeverandorObject(kunde);
							openNewLeverandor(l, debetreskontronr,
									"debetreskontronr");
							dialog.dispose();
						}
					}), "AFFIRMATIVE");
	
					dialog.showDialog();
				} else {
					dagbokModel.getModel("debetreskontronr").setValue(0);
				}
			}
			System.out.println("wtf2?");
			return false;
		} else if (size == 1) { // kun en type

			// A single match writes back the register's id, so an organisation number typed in
			// becomes the id, and sets the type from the table key.
			Enumeration keys = h.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				String[] y = (String[]) h.get(key);
				String name = y[1];
				int id=0;
				try {
					 id = Integer.parseInt(y[0]);
					dagbokModel.getModel("debetreskontronr").setValue(id);
				} catch (Exception e) {
				}
				dagbokModel.getModel("debettype").setValue(key);
				FORINGSTEKSTX.setDebetResko(name);
				FORINGSTEKSTX.setDebetType(typer[Integer.parseInt(key + "")].trim());
				
				// With reskontronavn on a customer or supplier, KID is enabled for customers and
				// for suppliers that use KID. The bank account goes into the summary, and the text
				// is set to the name except while saving.
				if (reskontronavn&&(dagbokModel.getModel("debettype").intValue()==1||dagbokModel.getModel("debettype").intValue()==0)) {
					if(dagbokModel.getModel("debettype").intValue()==0) {
						fieldKid.setEnabled(true);
					} else {
						fieldKid.setEnabled(leverandorUtil.isKid(id));
					}
					FORINGSTEKSTX.setDebetBkonto(leverandorUtil.getBankAccount(((Integer)dagbokModel.getModel("debetreskontronr").getValue()).intValue()));
					if (!fromLagre)
						dagbokModel.getModel("tekst").setValue(name);
				}
			}
			return true;
		} else if (size == 2||size==3) {

			// Each menu item's name holds its register key. Choosing one sets the type and reruns
			// the full check with focus movement.
			ActionListener menuListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					dagbokModel.getModel("debettype").setValue(
							Integer.parseInt(((JMenuItem) event.getSource())
									.getName()));
					kontrollDebetReskontronr(true);
				}
			};

			popup.setBorderPainted(true);
			Enumeration keys = h.keys();

			popup.removeAll();

			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				String[] y = (String[]) h.get(key);
				String name = y[1];
				JMenuItem item = new JMenuItem(typer[Integer.parseInt(key + "")]
						+ " : " + name);
				item.addActionListener(menuListener);
				item.setName(key + "");
				popup.add(item);
			}

			// The menu opens at the field's position within the form. Until a type is chosen, the
			// type stays as it was.
			popup.show(this, debetreskontronr.getX(), debetreskontronr.getY());
		}
		// A type still at 9 here, for example while the choice menu is open, fails the check, so
		// saving stops until a register is chosen.
		if (dagbokModel.getModel("debettype").intValue() == 9) {
			System.out.println("wtf?");
			return false;
		}
		return true;

	}

    public boolean verifyKreditMva() {
        int i = dagbokModel.getModel("kreditmvakode").intValue();
        boolean x = false;
        try {

            mvabehandlingskodeObject z = this.getMvabehandlingskodeObject(i);
            if (z != null) {
                x = true;
                FORINGSTEKSTX.setKreditMva(i + " " + z.getNavn());
            } else {
                FORINGSTEKSTX.setKreditMva(" ");
            }
        } catch (Exception e) {
        }
        return x;
    }

    /**
     * Sjekk om kreditreskontronr er ok
     */
    public boolean verifyKreditReskontronr(boolean fraLagre) {
        // Credit mirror of verifyDebetReskontronr. Here the bank account as well as the text is
        // written only when not called from saving.
        if (dagbokModel.getModel("kreditreskontronr").intValue() == 0) {
            return true;
        }
        int type = dagbokModel.getModel("kredittype").intValue();
        Hashtable h = debetTypeCheck(dagbokModel.getModel("kreditreskontronr").intValue(), type, dagbokModel.getModel("art").intValue());
        int size = h.size();
        if (size == 0) {
            String idx = "" + dagbokModel.getModel("kreditreskontronr").intValue();
            // Nine digits: look the number up online as an organisation number
            if (idx.length() == 9) {
                final kundeObject kunde = EniroUtil.getKundefromBrregOrgnr(idx);
                if (kunde != null) {
                    dagbokModel.getModel("kreditreskontronr").setValue(0);
                    final ZDialog mb = MessageBox.createTextBox(SystemProperties.getMainFrame(), "Opprett firma", "Fant et firma p\u00e5 online s\u00f8k",
                            "\u00d8nsker du \u00e5 opprette dette firmaet. " + kunde.getNavn() + " ?", DialogCategory.QUESTION);
                    mb.addButton(new JButton(new AbstractAction("Opprett som kunde") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            openNewKunde(kunde, kreditreskontronr, "kreditreskontronr");
                            mb.dispose();
                        }
                    }), "AFFIRMATIVE");
                    mb.addButton(new JButton(new AbstractAction("Opprett som leverand\u00f8r") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            leverandorObject l = ConvertObject.kundeObjectToLeverandorObject(kunde);
                            openNewLeverandor(l, kreditreskontronr, "kreditreskontronr");
                            mb.dispose();
                        }
                    }), "AFFIRMATIVE");
                    mb.showDialog();
                } else {
                    dagbokModel.getModel("kreditreskontronr").setValue(0);
                }
            }
            return false;
        } else if (size == 1) {
            Enumeration keys = h.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String[] y = (String[]) h.get(key);
                String name = y[1];
                int id = 0;
                try {
                    id = Integer.parseInt(y[0]);
                    dagbokModel.getModel("kreditreskontronr").setValue(id);
                } catch (Exception e) {
                }
                dagbokModel.getModel("kredittype").setValue(key);
                FORINGSTEKSTX.setKreditResko(name);
                FORINGSTEKSTX.setKreditType(typer[Integer.parseInt(key + "")].trim());
                if (reskontronavn == true && (dagbokModel.getModel("kredittype").intValue() == 1 || dagbokModel.getModel("kredittype").intValue() == 0)) {
                    if (dagbokModel.getModel("kredittype").intValue() == 0) {
                        fieldKid.setEnabled(true);
                    } else {
                        fieldKid.setEnabled(leverandorUtil.isKid(id));
                    }

                    if (fraLagre == false) {
                        FORINGSTEKSTX.setKreditBkonto(leverandorUtil.getBankAccount(((Integer) dagbokModel.getModel("kreditreskontronr").getValue()).intValue()));
                        dagbokModel.getModel("tekst").setValue(name);
                    }
                }
            }
            return true;
        } else if (size == 2 || size == 3) {
            ActionListener menuListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if (event.getSource() != null) {
                        dagbokModel.getModel("kredittype").setValue(Integer.parseInt(((JMenuItem) event.getSource()).getName()));
                        kontrollKreditReskontronr(true);
                    }
                }
            };
            popup2.setBorderPainted(true);
            Enumeration keys = h.keys();
            popup2.removeAll();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String[] y = (String[]) h.get(key);
                String name = y[1];
                JMenuItem item = new JMenuItem(typer[Integer.parseInt("" + key)] + " : " + name);
                item.addActionListener(menuListener);
                item.setName(key + "");
                popup2.add(item);
            }
            popup2.show(this, kreditreskontronr.getX(), kreditreskontronr.getY());
        }
        if (dagbokModel.getModel("kredittype").intValue() == 9) {
            return false;
        }
        return true;
    }

    /**
     * Loads a clone of the selected grid row, so edits stay off the grid object until saved. The
     * clone carries the row's dbkey, which addNewBilag and artChange use to treat it as an edit.
     * The checks are rerun to refill the summary and flags.
     */
    public void endre() {
        if (formGrid.t.getSelectedObject() != null) {
            try {
                currentDiaryLine = (dagbokObject) BeanUtils.cloneBean(formGrid.t.getSelectedObject());
            } catch (NoSuchMethodException ex) {
            } catch (InvocationTargetException ex) {
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            }
            PropertyChangeListener[] pcl = currentDiaryLine.getPropertyChangeListeners();
            for (int j = 0; j < pcl.length; j++) {
                currentDiaryLine.removePropertyChangeListener(pcl[j]);
            }
            if (currentDiaryLine.getDebettype() == 2) {
                int b = currentDiaryLine.getDebetkontonr();
                currentDiaryLine.setDebetreskontronr(b);
            }
            if (currentDiaryLine.getKredittype() == 2) {
                int b = currentDiaryLine.getKreditkontonr();
                currentDiaryLine.setKreditreskontronr(b);
            }

            // Account-type sides were copied into the ledger field above, so rebinding shows the
            // account number there.
            dagbokModel.setBean(currentDiaryLine);
            verifyArt();
            verifyDebetMva();
            verifyKreditMva();
            verifyDebetReskontronr(true);
            verifyKreditReskontronr(true);
            getKontoExist(dagbokModel.getModel("debetkontonr").intValue(), 0);
            getKontoExist(dagbokModel.getModel("kreditkontonr").intValue(), 1);
            if (dagbokModel.getModel("debetmvakode").intValue() == 9) {
                debetmvakode.setEditable(false);
                ErrorBorder.fixBorder(debetmvakode);
            } else {
                debetmvakode.setEditable(true);
            }

            if (dagbokModel.getModel("kreditmvakode").intValue() == 9) {
                kreditmvakode.setEditable(false);
                ErrorBorder.fixBorder(kreditmvakode);
            } else {
                kreditmvakode.setEditable(true);
            }
            // sistSerie takes the row's series, so artChange does not draw a new number for this
            // line unless its type or year moves to another series.
            sistSerie = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), dagbokModel.getModel("art").intValue());
            bilagsnr.requestFocus();
        }
    }

    /**
     * Deletes every selected row, then recomputes the imbalance and reloads the grid.
     */
    public void slette() {

        dagbokObject datatx = (dagbokObject) formGrid.t.getSelectedObject();
        Model[] models = formGrid.t.getSelectedObjects();
        try {
            DBService d = new DBService(dagbokObject.class);
            for (int i = 0; i < models.length; i++) {
                dagbokObject o = (dagbokObject) models[i];
                d.slett(o.getDbkey());
            }
        } catch (Exception e) {

        }
        data.slett(datatx.getDbkey());
        getDiff();
        formGrid.UpdateGrid();
    }

    /**
     * Keyboard shortcuts shared by all entry fields. verdi is the bean property the field edits;
     * F6 and "+" copy it from the first grid row.
     */
    private class InternalKeyListener extends KeyAdapter {

        private String verdi = null;

        InternalKeyListener(String verdi) {
            this.verdi = verdi;
        }

        /**
         * "+" is consumed so it is never typed into the field, and it then moves focus to the next
         * field.
         */
        @Override
        public void keyTyped(KeyEvent e) {
            char c = e.getKeyChar();

            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_X || c == '+' || keyCode == KeyEvent.VK_F6) {
                e.consume();
            }
            if ((SearchOptionsController.isAutoSearchBookeeping()) ? false : KeyEvent.VK_DOWN == e.getKeyCode()) {
                e.consume();
            }
            if (c == '+' || keyCode == KeyEvent.VK_F6 && !e.isControlDown()) {
                ((JTextComponent) e.getSource()).transferFocus();
            }
        }

        @Override
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();
            // Escape discards the current entry and starts a fresh line with a new voucher number,
            // unless the journal is unbalanced.
            if (keyCode == KeyEvent.VK_ESCAPE) {
                setdefaultny(false);
                e.consume();
            }

            if (keyCode == KeyEvent.VK_F6) {
                e.consume();
                ((JTextComponent) e.getSource()).transferFocus();
            }

            // F4 opens the document chooser in Workbench.isJcr() mode and stops further handling
            // of the key.
            if (keyCode == KeyEvent.VK_F4 && Workbench.isJcr()) {
                showVoucherChooser();
                return;
            }

            // Plain F8 opens the accounting update with auto-hide on. With Ctrl or Alt it is
            // ignored here.
            if (keyCode == KeyEvent.VK_F8 && !e.isControlDown() && !e.isAltDown()) {
                showAccountingUpdate(true);
                return;
            }

            // Only when auto search is off do Up and Down move between fields. Up from the period
            // field wraps to the OK button.
            if (!SearchOptionsController.isAutoSearchBookeeping()) {
                if (keyCode == KeyEvent.VK_UP) {
                    JComponent fg2 = (JComponent) e.getSource();
                    if (fg2.equals(fieldPeriode)) {
                        add.requestFocus();
                    } else {
                        fg2.transferFocusBackward();
                    }
                }

                if (keyCode == KeyEvent.VK_DOWN) {
                    e.consume();
                    JComponent fg2 = (JComponent) e.getSource();
                    fg2.transferFocus();
                }
            }
            // F2 jumps into the grid and selects its first row, where Enter then opens it for
            // editing.
            if (keyCode == KeyEvent.VK_F2 && formGrid.t.getRowCount() > 0) {
                formGrid.t.setRowSelectionAllowed(true);
                formGrid.t.requestFocus();
                formGrid.t.setRowSelectionInterval(0, 0);
            }

            // Copy the field's value from the first line in the grid
            if ((keyCode == KeyEvent.VK_F6 || keyCode == KeyEvent.VK_ADD || keyCode == KeyEvent.VK_PLUS)
                    && e.isControlDown() == false) {
                try {
                    // The first grid row serves as the source for copying this field's value.
                    if (formGrid.t.getObject(0) != null) {
                        PresentationModel pm = new PresentationModel(formGrid.t.getObject(0));
                        dagbokModel.getModel(verdi).setValue(pm.getModel(verdi).getValue());
                        // Account lines are stored with ledger number 0, so an empty or zero
                        // ledger number takes the account number instead. The type is copied too,
                        // so the bean listener resolves the right register.
                        if (verdi.equalsIgnoreCase("kreditreskontronr")) {
                            if (pm.getModel(verdi).getValue() == null) {
                                dagbokModel.getModel("kreditreskontronr").setValue(pm.getModel("kreditkontonr").getValue());
                            } else if ((pm.getModel(verdi).getValue() + "").length() == 0 || (pm.getModel(verdi).getValue() + "").equalsIgnoreCase("0")) {
                                dagbokModel.getModel("kreditreskontronr").setValue(pm.getModel("kreditkontonr").getValue());
                            }
                            dagbokModel.getModel("kredittype").setValue(pm.getModel("kredittype").getValue());
                        }
                        if (verdi.equalsIgnoreCase("debetreskontronr")) {
                            if (pm.getModel(verdi).getValue() == null) {
                                dagbokModel.getModel("debetreskontronr").setValue(pm.getModel("debetkontonr").getValue());
                            } else if ((pm.getModel(verdi).getValue() + "").length() == 0 || (pm.getModel(verdi).getValue() + "").equalsIgnoreCase("0")) {
                                dagbokModel.getModel("debetreskontronr").setValue(pm.getModel("debetkontonr").getValue());
                            }
                            dagbokModel.getModel("debettype").setValue(pm.getModel("debettype").getValue());
                        }

                    }
                    // Focus moves on only after the copy, in a later event, so the copied value is
                    // in place first.
                    final JComponent fg = (JComponent) e.getSource();
                    if (fg != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                fg.transferFocus();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the period-change dialog for the selected rows, then refreshes the grid and imbalance.
     */
    public void endrePeriode() {
        if (formGrid.t.getSelectedObjects() != null) {
            formRegnskapEndrePeriode ocr = new formRegnskapEndrePeriode(formGrid.t.getSelectedObjects());
            ocr.showDialog();
            updateView();
        }
    }

    /**
     * Deferred. Opens the dimension popup only when the debit account uses at least one dimension,
     * department, project, asset, deduction or seller flag. The first grid row, or a blank line
     * when the grid is empty, serves as template. The setters name the debit properties the popup
     * edits.
     */
    private void showDebetDimensjon() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                DBService kd = new DBService(kontoObject.class);
                kd.hente(ModelObject.DATA_EQUAL, currentDiaryLine.getDebetkontonr() + "");
                kontoObject konto = (kontoObject) kd.getModel();
                if (konto.getDimensjon1() || konto.getDimensjon2() || konto.getAvdeling() || konto.getProsjekt() || konto.getAnleggsmiddel() || konto.getForhfradragb()
                        || konto.getTvdimensjon1() || konto.getTvdimensjon2() || konto.getTvavdeling() || konto.getTvanleggsmiddel() || konto.getTvprosjekt() || konto.getSelger() || konto.getAnleggsmiddel()) {
                    List allObjectsAsList = formGrid.t.getAllObjectsAsList();
                    PresentationModel templateForLine;
                    if (allObjectsAsList == null || allObjectsAsList.isEmpty()) {
                        templateForLine = new PresentationModel(new dagbokObject());
                    } else {
                        templateForLine = new PresentationModel(allObjectsAsList.get(0));
                    }

                    KreditDebetPopup popup = new KreditDebetPopup(dagbokModel, (kontoObject) kd.getModel(), templateForLine);
                    popup.setAvdelingProperty("debetavdeling");
                    popup.setProsjektProperty("debetprosjekt");
                    popup.setSectionProperty("debetavsnittid");
                    popup.setActivityProperty("debetaktivitetid");
                    popup.setDimensjon1Property("debetdimensjon1");
                    popup.setDimensjon2Property("debetdimensjon2");
                    popup.setAssetProperty("debetanleggmiddelid");
                    popup.setSelgerProperty("debetansattid");
                    System.err.println("Må legge til ansattid");
                    popup.createTablePanel();
                    popup.showDialog();

                }

            }
        });
    }

    /**
     * Credit mirror of showDebetDimensjon, bound to the credit properties.
     */
    private void showKreditDimensjon() {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DBService kd = new DBService(kontoObject.class);
                kd.hente(ModelObject.DATA_EQUAL, currentDiaryLine.getKreditkontonr() + "");

                kontoObject konto = (kontoObject) kd.getModel();

                if (konto.getDimensjon1() || konto.getDimensjon2() || konto.getAvdeling() || konto.getProsjekt() || konto.getAnleggsmiddel() || konto.getForhfradragb()
                        || konto.getTvdimensjon1() || konto.getTvdimensjon2() || konto.getTvavdeling() || konto.getTvanleggsmiddel() || konto.getTvprosjekt() || konto.getSelger()
                        || konto.getAnleggsmiddel()) {
                    List allObjectsAsList = formGrid.t.getAllObjectsAsList();
                    PresentationModel templateForLine;
                    if (allObjectsAsList == null || allObjectsAsList.isEmpty()) {
                        templateForLine = new PresentationModel(new dagbokObject());
                    } else {
                        templateForLine = new PresentationModel(allObjectsAsList.get(0));
                    }
                    KreditDebetPopup popup = new KreditDebetPopup(dagbokModel, konto, templateForLine);
                    popup.setAvdelingProperty("kreditavdeling");
                    popup.setProsjektProperty("kreditprosjekt");
                    popup.setSectionProperty("kreditavsnittid");
                    popup.setActivityProperty("kreditaktivitetid");
                    popup.setDimensjon1Property("kreditdimensjon1");
                    popup.setDimensjon2Property("kreditdimensjon2");
                    popup.setAssetProperty("kreditanleggmiddelid");
                    popup.setSelgerProperty("kreditansattid");

                    popup.createTablePanel();
                    popup.showDialog();

                }
            }
        });

    }

    /**
     * Deferred. Opens the quantity popup next to the amount field when either account tracks
     * quantity. Exceptions are printed.
     */
    private void showMengde() {
        final formRegnskapbokforing form = this;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    DBService kd = new DBService(kontoObject.class);
                    kd.hente(ModelObject.DATA_EQUAL, currentDiaryLine.getDebetkontonr() + "");
                    DBService kd2 = new DBService(kontoObject.class);
                    kd2.hente(ModelObject.DATA_EQUAL, currentDiaryLine.getKreditkontonr() + "");

                    if (((kontoObject) kd.getModel()).getMengde() || ((kontoObject) kd2.getModel()).getMengde()) {
                        Frame mf = Workbench.getMainFrame();
                        MengdePopup popup = new MengdePopup(fieldBelop, mf, currentDiaryLine, form);

                        popup.showPopup();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns without doing anything for an empty currency code or the company's own currency.
     * Otherwise it computes the agio, clears the amount border, and opens the currency popup on a
     * later event.
     */
    private void showValuta() {
        String valuta = dagbokModel.getModel("valutakode").getString();

        if (valuta == null) {
            return;
        }
        if (valuta.length() == 0) {
            return;
        }

        if (valuta.equalsIgnoreCase(Workbench.getFirma().getValutaid())) {
            return;
        }

        regnskapUtil.calculateAgioOnDagbokObject((dagbokObject) dagbokModel.getBean());

        fieldBelop.requestFocus(false);
        ErrorBorder.fixBorder(fieldBelop);
        final formRegnskapbokforing form = this;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    fieldBelop.requestFocus(false);
                    Frame mf = Workbench.getMainFrame();
                    ValutaPopup popup = new ValutaPopup(fieldBelop, mf, currentDiaryLine, form);
                    fieldBelop.requestFocus(false);

                    popup.showPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public PresentationModel getPresentation() {
        return this.dagbokModel;
    }

    /**
     * Routines menu: accounting update, an import submenu, taking over all lines, the
     * period-warning toggle, register shortcuts, and printing. Most imports run only when the grid
     * shows no lines and refresh the view afterwards.
     */
    private JMenu buildDagbokMenu() {
        JMenu menu = new ExtMenu("Rutiner", 'R');
        JMenu importMenu = new ExtMenu("Import", 'I');

        CreateMenuItem(menu, 0, formRegnskapbokforing.menu_oppdatering, null, 78, null);
        menu.addSeparator();
        menu.add(importMenu);
        importMenu.add(new AbstractAction("Garrevex fakturajournal") {

            {
                this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
            }

            public void actionPerformed(ActionEvent e) {
                // The journal must be empty. Otherwise the import is refused with a message.
                if (formGrid.t.getRowCount() == 0) {

                    FormScenario formScenario = new FormScenario();
                    formScenario.showDialog();
                    updateView();
                } else {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                            ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                }
            }
        });

        importMenu.add(new AbstractAction("predatorJournal") {

            public void actionPerformed(ActionEvent e) {
            }
        });

        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_ocrimport, null, 111, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_scenario, null, 115, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_s4import, null, 52, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_hogiaImport, null, 72, null);
        CreateMenuItem(importMenu, 0, menu_spectra, null, 112, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_bestvalue, null, 98, null);
        CreateMenuItem(importMenu, 0, menu_lacox, null, 108, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_power, null, 119, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_cordell, null, 114, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_multicase, null, 109, null);
        // This archive import runs without checking for an empty journal.
        importMenu.add(new AbstractAction("Multicase fra arkiv") {

            public void actionPerformed(ActionEvent e) {
                MulticaseImportFromArchiveView multicase = new MulticaseImportFromArchiveView();
                multicase.showDialog();

                updateView();
            }
        });
        CreateMenuItem(importMenu, 0, formDagbok.menu_avendo, null, 120, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_WMSavendo, null, 119, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_mamut, null, 117, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_mamut_ny, null, 110, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_torrinex, null, 118, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_opera, null, 119, null);

        // Import actions that expose an updateGrid hook get updateView, so the form refreshes
        // after their own import finishes.
        importMenu.add(new ShowImportTellerDialog() {

            public void updateGrid() {
                updateView();
            }
        });

        importMenu.add(new ShowNordicGsImportDialog() {

            public void updateGrid() {
                updateView();
            }
        });

        importMenu.add(new ShowAccountControlDialogAction() {

            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                updateView();
            }
        });

        importMenu.add(new AbstractAction("KK import") {

            public void actionPerformed(ActionEvent e) {
                new KKImportDialog().showDialogInCenter();
                updateView();
            }
        });

        // File import that requires an empty journal. The dialog collects a voucher type
        // (remembered under lindbakart), the file, whether to create master data, the encoding
        // (default ISO-8859-1), and whether to delete the file afterwards.
        importMenu.add(new AbstractAction("Info ADB") {

            public void actionPerformed(ActionEvent e) {
                if (formGrid.t.getRowCount() > 0) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.ocrImport.title"),
                            ResourceManager.getString("olfi.accounting.ocrImport.notEmpty.message")).showDialog();
                    return;
                }

                final InputDialog createInputBox = InputBox.createInputBox("Lindbak import");

                final IdNameJDataComboTable artTable = new IdNameJDataComboTable("BILAGSARTID", "navn", "bilagsart", "",
                        false, GarrevexIcons.getIcon("images/16/contract.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "lindbakart", "dagbokimport", "1"), true);
                createInputBox.addInputField("Art", artTable);

                final JTextField fileField = new JTextField("");
                new FileIntelliHints(fileField);
                FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls", fileField);
                fileChooserAction.setSaveDialog(false);
                ZPanel fileFiledWrapper = new ZPanel(new BorderLayout(2, 2));
                fileFiledWrapper.add(fileField);
                JButton browseButton = new JButton(fileChooserAction);
                fileField.setEditable(true);
                fileFiledWrapper.add(browseButton, BorderLayout.EAST);
                createInputBox.addInputField("Fil", fileFiledWrapper);

                final JCheckBox createSideRegisteres = new RememberingCheckBox("lindbakcreatedata", "");
                createInputBox.addInputField("Opprett grunndata", createSideRegisteres);
                final RememberingEncodingPicker rememberingEncodingPicker = new RememberingEncodingPicker(
                        "lindorffEncoding", "ISO-8859-1");
                createInputBox.addInputField("Enkoding", rememberingEncodingPicker);

                UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{browseButton});
                UiUtils.enterNextFocus(new Component[]{fileField, createSideRegisteres});

                final JCheckBox deleteFile = new RememberingCheckBox("lindbakdeletefile", "");
                createInputBox.addInputField("Slett fil etter import", deleteFile);

                // adds 5 input fields
                createInputBox.setPreferredSize(new Dimension(500, 270));

                // The chosen file path and voucher type are stored even when the dialog is
                // cancelled.
                int showDialog = createInputBox.showDialog();
                fileChooserAction.setSavedFileForFileChooser(fileField.getText());
                try {
                    ConfigManager.getPropertyStore().putValue(false, false, "lindbakart", artTable.getSelectedId(), "dagbokimport");
                } catch (NotFoundException ex) {
                    Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (showDialog == ZDialog.OK) {
                    final File f = new File(fileField.getText());
                    if (!f.exists()) {
                        MessageBox.createErrorMessageBox("Linbak import", "Filen finnes ikke").showDialog();
                        // A missing file shows an error and opens the same dialog again.
                        actionPerformed(e);
                        return;
                    }
                    ZProgressDialog createProgressBar = MessageBox.createProgressBar("Leser inn fil");

                    // In the progress task the file is parsed, converted into journal lines of the
                    // chosen type, and each line is saved under the current login id.
                    createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                        @Override
                        public void run() {
                            try {
                                setProgressText("Leser inn fil");
                                List<LindbakDiaryLine> createLinesFromFile = LindbakImporter.createLinesFromFile(f,
                                        rememberingEncodingPicker.getSelectedItem().toString());
                                setProgressText("Analyserer fil");
                                List<dagbokObject> convertLindbakLinesToDagbokLines = LindbakImporter.convertLindbakLinesToDagbokLines(
                                        createLinesFromFile, Integer.parseInt(artTable.getSelectedId()), -1, createSideRegisteres.isSelected());
                                DBService<dagbokObject> dbService = new DBService<dagbokObject>(dagbokObject.class);

                                setMaximumProgress(convertLindbakLinesToDagbokLines.size());
                                setProgressText("Lagrer linjer");
                                this.setIndeterminate(false);
                                for (dagbokObject d : convertLindbakLinesToDagbokLines) {
                                    d.setLoginid(Workbench.getUser().getSelgerid());
                                    addProgress();
                                    dbService.lagre(d);
                                }
                                // After a successful import the file is deleted or renamed to the
                                // next free name with a "bak" extension.
                                if (deleteFile.isSelected()) {
                                    f.delete();
                                    f.deleteOnExit();
                                } else {
                                    f.renameTo(FileUtil.getNextAvailableFile(
                                            new File(f.getParentFile(), FileUtil.renameFileExtension(f.getName(), "bak"))));
                                }
                            } catch (NotFoundException ex) {
                                MessageBox.createErrorMessageBox("Linbak import", "Grunndata feil: " + ex.getMessage())
                                        .showDialog();
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox("Linbak import",
                                        "Det oppsto en uventet feil: " + ex.getMessage(), ex).showDialog();
                            }
                        }
                    });
                    createProgressBar.showDialog();
                    updateView();
                }

            }
        });

        importMenu.add(new AbstractAction("OnlinePOS") {

            public void actionPerformed(ActionEvent e) {
                new OnlinePOSImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Cbit Netto Economics ver.1") {

            public void actionPerformed(ActionEvent e) {
                new CbitImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Hartek Netto csv import") {

            public void actionPerformed(ActionEvent e) {
                new HartekImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Payroll H&L format") {

            public void actionPerformed(ActionEvent e) {
                new PayrollImporterDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Agile(Rubicon)") {

            public void actionPerformed(ActionEvent e) {
                new RubiconImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("SAF-T Financial import(Beta)") {

            public void actionPerformed(ActionEvent e) {
                new SaftImportDialog().showDialogInCenter();
                updateView();
            }
        });

        // Checks the table for any line of this user instead of the grid, and refuses to import
        // into a non-empty journal.
        importMenu.add(new AbstractAction("XLedger(Elitefoto)(UTF-8)") {

            public void actionPerformed(ActionEvent e) {
                boolean requireEmpty = true;

                if (requireEmpty) {
                    jData sql = new jData();
                    try {
                        // quotes in the login id are doubled so they stay inside the SQL literal
                        String loginId = String.valueOf(Workbench.getUser().getSelgerid()).replace("'", "''");
                        sql.query("select 1 from dagbok where loginid = '" + loginId + "' limit 1");
                        
                        if (sql.gotoFirst()) {
                            MessageBox.createErrorMessageBox("Feil", "Dagboken m\u00e5 v\u00e6re tom f\u00f8r du starter").showDialog();
                        }
                        else {
                            XledgerElitefoto xledgerElitefoto = new XledgerElitefoto();
                            xledgerElitefoto.showDialog();
                            updateView();
                        }
                    } finally {
                        sql.close();
                    }
                }

                
            }
        });

        // Picks an .xls file and runs the same import as drag and drop. Cancelling or picking
        // nothing returns without importing.
        importMenu.add(new AbstractAction("XLS", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls");
                fileChooserAction.setSaveDialog(false);
                fileChooserAction.setFileFilter(new XlsFileFilter());
                fileChooserAction.actionPerformed(e);
                File selectedFile = fileChooserAction.getSelectedFile();
                if (selectedFile == null || !fileChooserAction.isResultApproved()) {
                    return;
                }

                importXLSFile(selectedFile);

            }
        });
        menu.addSeparator();
        CreateMenuItem(menu, 0, formRegnskapbokforing.menu_taalle, null, 72, "Overf\u00f8re alle poster i dagbok til din bruker");

        menu.addSeparator();

        // Toggles the "ddadv" preference that kontrollBilagsdato and addNewBilag read before
        // checking the voucher date against period and year.
        JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem("Vis periode advarsel",
                Workbench.userPreferences().getBoolean("ddadv", true));
        cbMenuItem.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    Workbench.userPreferences().putBoolean("ddadv", true);
                } else {
                    Workbench.userPreferences().putBoolean("ddadv", false);
                }
            }
        });
        menu.add(cbMenuItem);
        menu.addSeparator();

        menu.add(new OpenCustomer(0, this));
        menu.add(new OpenSupplier(0, this));
        menu.add(new OpenAccount(0, this));
        menu.addSeparator();

        menu.add(dagbokUtil.dagbokUtskrift);
        menu.add(dagbokUtil.dagbokPdf);

        return menu;
    }

    /**
     * iType 1 builds a check item, 2 a radio item, and anything else a plain item. The mnemonic is
     * set only when above zero. One listener per item dispatches on the action command, which is
     * the item text, so two items with the same text run the same branch.
     */
    public JMenuItem CreateMenuItem(JMenu menu, int iType, String sText, ImageIcon image, int acceleratorKey, String sToolTip) {
        JMenuItem menuItem;
        switch (iType) {
            case 1:   //Checkbox menu item
                menuItem = new JCheckBoxMenuItem();
                break;
            case 2:   //Radiobutton menu item
                menuItem = new JRadioButtonMenuItem();
                break;
            default:     //Regular menu item
                menuItem = new JMenuItem();
                break;
        }
        menuItem.setText(sText);
        if (image != null) {
            menuItem.setIcon(image);
        }
        if (acceleratorKey > 0) {
            menuItem.setMnemonic(acceleratorKey);
        }
        if (sToolTip != null) {
            menuItem.setToolTipText(sToolTip);
        }
        menu.add(menuItem);

        //Set the actionlistener
        //Set a actionlistener that cares all jmenuitems
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Each branch below compares against a label constant. Several labels come from
                // formDagbok, so changing them there changes dispatch here.
                String action = e.getActionCommand();

                // The OCR import needs an empty journal. The dialog is created here and the view
                // refreshed afterwards.
                if (action.equals(menu_ocrimport)) {
                    if (formGrid.t.getRowCount() == 0) {
                        new FormOCR();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.ocrImport.title"), ResourceManager.getString("olfi.accounting.ocrImport.notEmpty.message")).showDialog();
                    }

                }
                if (action.equals(menu_oppdatering)) {
                    showAccountingUpdate(false);

                }
                // Same takeover as the status-label dialog: after confirmation,
                // getAllDagbokRecords runs for the current user.
                if (action.equals(menu_taalle)) {
                    ZDialog mb = MessageBox.createQuestionMessageBox(ResourceManager.getString("olfi.accounting.diary.setOwnership.title"), ResourceManager.getString("olfi.accounting.diary.setOwnership.message"));
                    mb.showDialog();
                    if (mb.getResult() == ZDialog.YES) {
                        regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid());
                        updateView();
                    }
                }

                if (action.equals(menu_s4import)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormSystem4 formSystem4 = new FormSystem4();
                        formSystem4.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_hogiaImport)) {
                    if (formGrid.t.getRowCount() == 0) {
                        new HogiaImportDialog().showDialogInCenter();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_multicase)) {
                    if (formGrid.t.getRowCount() == 0) {
                        MulticaseImportDialog multiCase = new MulticaseImportDialog();
                        multiCase.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }

                if (action.equals(menu_cordell)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormCordell formCordell = new FormCordell();
                        formCordell.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }


                if (action.equals(formDagbok.menu_power)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormPowerOffice formPowerOffice = new FormPowerOffice();
                        formPowerOffice.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }

                if (action.equals(formDagbok.menu_scenario)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormScenario formScenario = new FormScenario();
                        formScenario.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_avendo)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FaktjournalAvendo formAvendo = new FaktjournalAvendo();
                        formAvendo.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_WMSavendo)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FaktjournalWMSAvendo formAvendo = new FaktjournalWMSAvendo();
                        formAvendo.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_mamut)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FakturajournalMamut formMamut = new FakturajournalMamut();
                        formMamut.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_mamut_ny)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FakturajournalMamutNy formMamut = new FakturajournalMamutNy();
                        formMamut.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                // The Torrinex import asks for two voucher types, one for positive amounts and one
                // for negative, plus a file encoding. The default types are "21" and "22", unless
                // a stored value exists under torrinexBusinessImport.
                if (action.equals(formDagbok.menu_torrinex)) {
                    if (formGrid.t.getRowCount() == 0) {
                        InputDialog createInputBox = InputBox.createInputBox("Torrinex business import");
                        final IdNameJDataComboTable positiveAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "positiveAmountArt", "torrinexBusinessImport", "21"), true);
                        final IdNameJDataComboTable negativeAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "negativeAmountArt", "torrinexBusinessImport", "22"), true);
                        final RememberingEncodingPicker encoding = new RememberingEncodingPicker("torrinexBusiness");
                        createInputBox.addInputField("Inngående art: ", positiveAmount);
                        createInputBox.addInputField("Utgående art: ", negativeAmount);
                        createInputBox.addInputField("Enkoding: ", encoding);
                        // The default buttons are removed. OK picks the file, stores both voucher
                        // types, and runs the import through the progress action.
                        createInputBox.getButtonPanel().removeAll();

                        createInputBox.addButton(new AbstractSimpleProgressAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

                            private File selectedFile = null;

                            {
                                putValue(MNEMONIC_KEY, Integer.valueOf('O'));
                            }

                            public void actionPerformed(ActionEvent e) {
                                // The file chooser starts from the path remembered in user
                                // preferences.
                                String f = Workbench.userPreferences().get("Torrinex_dagbokFileName", "");

                                FileChooserAction fileChooserAction = new FileChooserAction("torrinexBusinessImport", f);
                                fileChooserAction.setSaveDialog(false);
                                fileChooserAction.actionPerformed(e);

                                if (fileChooserAction.isResultApproved()) {
                                    try {
                                        ConfigManager.getPropertyStore().putValue(false, false, "positiveAmountArt", "torrinexBusinessImport", positiveAmount.getSelectedId());
                                        ConfigManager.getPropertyStore().putValue(false, false, "negativeAmountArt", "torrinexBusinessImport", negativeAmount.getSelectedId());
                                        // getProgressRunnable reads selectedFile, so it is
                                        // assigned before the inherited action runs.
                                        selectedFile = fileChooserAction.getSelectedFile();
                                        super.actionPerformed(e);
                                        updateView();
                                        createInputBox.dispose();
                                    } catch (NotFoundException ex) {
                                        Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }

                            // Builds the import job with the chosen file, both voucher types and
                            // the encoding. It returns null if a voucher-type id cannot be read.
                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                try {
                                    return new FaktjournalTorrinexBusiness(selectedFile, dialog, Integer.parseInt(positiveAmount.getSelectedId()), Integer.parseInt(negativeAmount.getSelectedId()), (String)encoding.getSelectedItem());
                                } catch (NotFoundException ex) {
                                    Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                return null;
                            }
                        });
                        createInputBox.addDefaultCancelButton();
                        createInputBox.showDialog();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }if (action.equals(menu_opera)) {

                    // Same flow as the previous import, with defaults and stored choices under
                    // operaImport and its own encoding memory.
                    if (formGrid.t.getRowCount() == 0) {
                        InputDialog createInputBox = InputBox.createInputBox("Opera Hotellsystem import");
                        final IdNameJDataComboTable positiveAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "positiveAmountArt", "operaImport", "21"), true);
                        final IdNameJDataComboTable negativeAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "negativeAmountArt", "operaImport", "22"), true);
                        final RememberingEncodingPicker encoding = new RememberingEncodingPicker("opera");
                        createInputBox.addInputField("Inngående art: ", positiveAmount);
                        createInputBox.addInputField("Utgående art: ", negativeAmount);
                        createInputBox.addInputField("Enkoding: ", encoding);
                        createInputBox.getButtonPanel().removeAll();

                        createInputBox.addButton(new AbstractSimpleProgressAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

                            private File selectedFile = null;

                            {
                                putValue(MNEMONIC_KEY, Integer.valueOf('O'));
                            }

                            public void actionPerformed(ActionEvent e) {
                                String f = Workbench.userPreferences().get("Opera_dagbokFileName", "");

                                FileChooserAction fileChooserAction = new FileChooserAction("operaImport", f);
                                fileChooserAction.setSaveDialog(false);
                                fileChooserAction.actionPerformed(e);

                                if (fileChooserAction.isResultApproved()) {
                                    try {
                                        ConfigManager.getPropertyStore().putValue(false, false, "positiveAmountArt", "operaImport", positiveAmount.getSelectedId());
                                        ConfigManager.getPropertyStore().putValue(false, false, "negativeAmountArt", "operaImport", negativeAmount.getSelectedId());
                                        selectedFile = fileChooserAction.getSelectedFile();
                                        super.actionPerformed(e);
                                        updateView();
                                        createInputBox.dispose();
                                    } catch (NotFoundException ex) {
                                        Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }

                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                try {
                                    return new FaktjournalOpera(selectedFile, dialog, Integer.parseInt(positiveAmount.getSelectedId()), Integer.parseInt(negativeAmount.getSelectedId()), (String)encoding.getSelectedItem());
                                } catch (NotFoundException ex) {
                                    Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                return null;
                            }
                        });
                        createInputBox.addDefaultCancelButton();
                        createInputBox.showDialog();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_spectra)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormSpectra formSystem4 = new FormSpectra();
                        formSystem4.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }

                if (action.equals(menu_bestvalue)) {
                    if (formGrid.t.getRowCount() == 0) {
                        BestValueWindow spec = new BestValueWindow();
                        spec.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_lacox)) {
                    if (formGrid.t.getRowCount() == 0) {
                        LacoxWindow spec = new LacoxWindow();
                        spec.showDialog();
                        updateView();
                    } else {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }


            }
        }
        );
        return menuItem;
    }

    /**
     * Opens the periodisation template dialog for the line against the grid. A null line is
     * ignored.
     */
    public void periodisering(dagbokObject m) {
        if (m != null) {
            new fordelingsmal(m, formGrid).showDialogInCenter();
        }
    }

    /**
     * Splits lines by department using a chosen distribution template and returns the new lines.
     * It returns null when no line uses departments on either side. The view is refreshed however
     * it ends.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<dagbokObject> fordeling(Object[] m) {
        List<dagbokObject> retur = new ArrayList<dagbokObject>();
        try {
            if (m != null && m.length != 0) {

                List<dagbokObject> ddlist = new ArrayList<dagbokObject>();
                for (Object model : m) {
                    ddlist.add((dagbokObject) model);
                }

                boolean ok = false;
                for (dagbokObject dagbok : ddlist) {
                    if (dagbok.getDebetuseavdeling() || dagbok.getKredituseavdeling()) {
                        ok = true;
                    }
                }

                if (!ok) {
                    MessageBox.createErrorMessageBox("Feil", "Ingen av de valgte kontoene skal bruke avdeling.\nDette kan endres på oppsett av kontoer.").showDialog();
                    return null;
                } else {

                    DBService data = new DBService(dagbokObject.class);

                    DistributionTemplateDialog diag = new DistributionTemplateDialog(Workbench.getMainFrame());
                    int res = diag.showDialog();
                    if (res == ZDialog.OK) {
                        try {
                            DistributionTemplate template = diag.getForm().getSelectedTemplate();
                            List<Distribution> distributions = template.getDistributions();

                            for (dagbokObject dagbok : ddlist) {

                                // For two-sided lines, the side with the ledger number stays on
                                // the original at full amount. Each share becomes a clone carrying
                                // only the other side. For example, 1000 with ledger on debit and
                                // shares 60/40 leaves the original debit at 1000 and creates
                                // credit clones of 600 and 400.
                                if (dagbok.getDebetkontonr() != 0 && dagbok.getKreditkontonr() != 0) {
                                    boolean isDebet = false;
                                    int debetreskontronr1 = dagbok.getDebetreskontronr();

                                    if (debetreskontronr1 != 0) {
                                        isDebet = true;
                                    }

                                    if (dagbok.getDebetuseavdeling() || dagbok.getKredituseavdeling()) {
                                        // Dagbok har informasjon på begge sider skal det være med avdeling
                                        BigDecimal rest = dagbok.getBelop();

                                        for (Distribution dist : distributions) {

                                            avdelingObject avdeling = dist.getDepartment();
                                            BigDecimal percentage = dist.getPercentage();

                                            // Shares of zero or less are skipped. Each clone's
                                            // amount is amount × percentage / 100, rounded half-up
                                            // to two decimals.
                                            if (percentage.compareTo(BigDecimal.ZERO) == 1) {
                                                dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(dagbok);
                                                dd.setDagbokid(0);
                                                dd.setDbkey(null);

                                                BigDecimal belop = dagbok.getBelop();
                                                belop = belop.multiply(percentage).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);

                                                if (dd.getDebetuseavdeling()) {
                                                    dd.setDebetavdeling(avdeling.getAvdelingid());
                                                    dd.setDebetavdelingnavn(avdeling.getNavn());
                                                }

                                                if (dd.getKredituseavdeling()) {
                                                    dd.setKreditavdeling(avdeling.getAvdelingid());
                                                    dd.setKreditavdelingnavn(avdeling.getNavn());
                                                }
                                                // The clone loses the ledger side, and below the
                                                // original loses the other side, so together they
                                                // still balance.
                                                if (isDebet) {
                                                    System.out.println("Reskontro er på debet - vi nuller ut debet");
                                                    dd.setDebetreskontronr(0);
                                                    dd.setDebetkontonr(0);
                                                    dd.setDebetavdeling(null);
                                                } else {
                                                    System.out.println("Reskontro er på kredit - vi nuller ut debet");
                                                    dd.setKreditreskontronr(0);
                                                    dd.setKreditkontonr(0);
                                                    dd.setKreditavdeling(null);
                                                }

                                                dd.setBelop(belop);
                                                data.lagre(dd);
                                                CmsDbTools.copyRelations(dagbok, dd);
                                                retur.add(dd);

                                                rest = rest.subtract(belop);
                                            }
                                        }

                                        if (!isDebet) {
                                            dagbok.setDebetreskontronr(0);
                                            dagbok.setDebetkontonr(0);
                                            dagbok.setDebetavdeling(null);
                                        } else {
                                            dagbok.setKreditreskontronr(0);
                                            dagbok.setKreditkontonr(0);
                                            dagbok.setKreditavdeling(null);
                                        }
                                        // The original is saved again with only its ledger side
                                        // left.
                                        data.lagre(dagbok);
                                    }

                                } else if (dagbok.getDebetuseavdeling() || dagbok.getKredituseavdeling()) {
                                    // Dagbok har bare informasjon på en side
                                    BigDecimal rest = dagbok.getBelop();
                                    // One-sided lines are split into clones and the original is
                                    // deleted. The rounding remainder goes to the last clone:
                                    // 10.01 split 50/50 gives 5.01 and 5.01, rest −0.01, so the
                                    // last clone becomes 5.00.
                                    dagbokObject last = null;
                                    for (Distribution dist : distributions) {

                                        avdelingObject avdeling = dist.getDepartment();
                                        BigDecimal percentage = dist.getPercentage();

                                        if (percentage.compareTo(BigDecimal.ZERO) == 1) {
                                            dagbokObject dd = (dagbokObject) BeanUtils.cloneBean(dagbok);
                                            dd.setDagbokid(0);
                                            dd.setDbkey(null);

                                            BigDecimal belop = dagbok.getBelop();
                                            belop = belop.multiply(percentage).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);

                                            if (dd.getDebetuseavdeling()) {
                                                dd.setDebetavdeling(avdeling.getAvdelingid());
                                                dd.setDebetavdelingnavn(avdeling.getNavn());
                                            }

                                            if (dd.getKredituseavdeling()) {
                                                dd.setKreditavdeling(avdeling.getAvdelingid());
                                                dd.setKreditavdelingnavn(avdeling.getNavn());
                                            }

                                            dd.setBelop(belop);
                                            data.lagre(dd);
                                            CmsDbTools.copyRelations(dagbok, dd);

                                            retur.add(dd);
                                            rest = rest.subtract(belop);
                                            last = dd;
                                        }
                                    }
                                    last.setBelop(last.getBelop().add(rest));
                                    data.lagre(last);
                                    CmsDbTools.copyRelations(dagbok, last);
                                    data.slett(dagbok.getDagbokid());
                                }
                            }

                        } catch (IllegalAccessException ex) {
                            System.err.println("fant ikke template!");
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateView();

        return retur;
    }

    /**
     * Lagre bilaget i dagbokobject og node objecten.
     */
    public boolean lagreBilag(){
        // Account-type sides are saved with ledger number 0, the account number holding the value.
        // The bean is detached first so EventDagbokLinje does not react to the zero by setting the
        // account to 0. The account number is written back anyway.
        boolean retur=false;
        if(dagbokModel.getModel("debettype").intValue()==2){
            dagbokModel.setBean(null);
            int kontonr=currentDiaryLine.getDebetkontonr();
            currentDiaryLine.setDebetreskontronr(0);
            currentDiaryLine.setDebetkontonr(kontonr);
            dagbokModel.setBean(currentDiaryLine);
        }
        if(dagbokModel.getModel("kredittype").intValue()==2){
            dagbokModel.setBean(null);
            int kontonr=currentDiaryLine.getKreditkontonr();
            currentDiaryLine.setKreditreskontronr(0);
            currentDiaryLine.setKreditkontonr(kontonr);
            dagbokModel.setBean(currentDiaryLine);
        }
        // The line is saved first, so it has its key when saveEBilag links the document.
        data.lagre(currentDiaryLine);
        retur=saveEBilag(currentDiaryLine);
        return retur;
    }

    private void showVoucherChooser(){
        // In workflow mode, workflow documents and their invoice rows are loaded and paired by
        // document id (the last match wins), and the user picks one. Otherwise the archive chooser
        // is used.
        if(ClientBookkeepingOptionsController.isUseWorkflowOtherVouchers()){
            List<Integer> allIntegersFromFirstColumn=SqlUtil.getAllIntegersFromFirstColumn("select wf_step_id from wf_step where workflowid = 'otherDocuments'  and wf_type_id = 100 or wf_type_id = 70");
            List<wf_documentObject> docs = EntityService.getAll(wf_documentObject.class, "wf_step_id", allIntegersFromFirstColumn);
            List<wf_invoiceObject> invoices= EntityService.getAll(wf_invoiceObject.class, "wf_document_id", docs,new EntityService.DBKeyKeyExtractor() );

            List<InvoiceRow> rows = new ArrayList<InvoiceRow>(invoices.size());
            for(wf_invoiceObject  o:invoices){
                wf_documentObject d =null;
                for(wf_documentObject w :docs){
                    if(w.getWf_document_id() == o.getWf_document_id()){
                        d=w;
                    }
                }
                rows.add(new InvoiceRow(o,d,false));
            }
            OtherDocumentsSelectionDialog otherDocumentsSelectionDialog = new OtherDocumentsSelectionDialog(this, rows);
            otherDocumentsSelectionDialog.setDocumentIdToVoucherNumber(documentIdToVoucherNumber);
            InvoiceRow s=otherDocumentsSelectionDialog.showDialog();
            if(s!=null){
                // The pick is shown, its type, year and period are copied into the line, and then
                // art, period and year are rechecked in that order.
                currentDiaryLine=(dagbokObject) dagbokModel.getBean();
                AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
                setBilag(settings.isUseFreeFloatingArchiveWindow(),s);
                artChange();
                kontrollPeriode(true);
                kontrollAar(true);
            }
        }else{
            // The archive chooser is built once and kept, because it is told not to dispose
            // itself. The same voucher-number map lets it show which documents are booked.
            if(pathDialog==null){
                pathDialog=new PathDialog("Bilag til bokføring", "/garrevexESupplement/garrevexArchived"){
                    @Override
                    public void acceptDocument(rep_nodeObject rep){
                        // Accepting a document puts it into the line, shows it, copies voucher
                        // data into the fields, and then reruns the art, period and year checks.
                        if(rep!=null){
                            DagbokUtil.putFEBinDagbok( (dagbokObject) dagbokModel.getBean(),rep,dagbokModel);
                            currentDiaryLine=(dagbokObject) dagbokModel.getBean();
                            AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
                            setBilag(settings.isUseFreeFloatingArchiveWindow(),rep);
                            VoucherDataDiaryUtil.insertValuesInUI(dagbokModel, rep,formRegnskapbokforing.this);
                            artChange();
                            kontrollPeriode(true);
                            kontrollAar(true);
                        }
                    }
                };
                pathDialog.setDocumentToVoucherIdMapping(documentIdToVoucherNumber);
                pathDialog.setDispose(false);
            }
            // After the dialog returns, its own document is closed. The form keeps showing the
            // accepted one.
            pathDialog.showDialog();
            pathDialog.closeDocument();
        }
    }

    /**
     * Links only when a document tab is shown, meaning LINJER is the tab pane that focusDocument
     * installed. An archive node gets a relation to the saved row; a workflow invoice sets the
     * line's wf_document_id. Both record the voucher number in the shared map. Failures are
     * printed and give false.
     */
    private boolean saveEBilag(dagbokObject o){
        Component x=getComponent("LINJER");
        if(x!=null && x.getClass().isAssignableFrom(JideTabbedPane.class)){
            try {
                if(currentDocument!=null){
                    CmsDbTools.addRelation(currentDocument.getNode_id(), o.getDbkey(), o.getTable());
                    documentIdToVoucherNumber.put(currentDocument.getNode_id(), Integer.toString(o.getBilagsnr()));
                }else if(currentInvoice!=null){
                    documentIdToVoucherNumber.put(Integer.toString(currentInvoice.getWf_document_id()), Integer.toString(o.getBilagsnr()));
                    o.setWf_document_id(currentInvoice.getWf_document_id());
                }
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Puts the grid back in place of the document tab pane. The tab pane is kept in tab and reused
     * by focusDocument.
     */
    private void removeEBilag(){
        Component x=getComponent("LINJER");
        if(x!=null && x.getClass().isAssignableFrom(JideTabbedPane.class)){
            replaceComponent("LINJER", formGrid);
        }
    }

    /**
     * Free-floating mode shows the node in the shared preview dialog and closes the embedded
     * viewer. Otherwise the embedded viewer loads it with progress.
     */
    private void showDocument(boolean freeFloating, rep_nodeObject rep){
        ViewPanel.removeAll();
        ViewPanel.add(nonFloatingViewerImplemenation.getViewerComponent());
        currentDocument = rep;
        currentInvoice=null;
        if(freeFloating){
            PreviewDialog.getPreviewDialog().setDocumentToDisplay(rep.getName(), rep, Arrays.asList(rep),null);
            nonFloatingViewerImplemenation.closeViewer();
        }else{
            nonFloatingViewerImplemenation.viewNodeWithProgress(rep);
        }
        ViewPanel.revalidate();
        ViewPanel.repaint();
    }

    /**
     * Workflow rows are shown in a VouchersAnswerView. In free-floating mode the preview receives
     * it with a runnable that closes it, and the embedded viewer is placed back and closed.
     */
    private void showDocument(boolean freeFloating, String name,InvoiceRow rep){
        ViewPanel.removeAll();
        currentDocument = null;
        currentInvoice=rep;
        VouchersAnswerView vouchersAnswerView = new VouchersAnswerView(rep.documentRow,rep);
        Runnable runnable= new Runnable() {
            @Override
            public void run() {
                vouchersAnswerView.closeViewer();
            }
        };
        if(freeFloating){

            PreviewDialog.getPreviewDialog().setDocumentToDisplay(name, rep, vouchersAnswerView,runnable);
            ViewPanel.add(nonFloatingViewerImplemenation.getViewerComponent());
            nonFloatingViewerImplemenation.closeViewer();
        }else{
            ViewPanel.add(vouchersAnswerView);
        }
        ViewPanel.revalidate();
        ViewPanel.repaint();
    }

    /**
     * First use replaces LINJER with a two-tab pane: journal lines and the document. Free-floating
     * mode selects the lines tab. Embedded mode selects the document tab and renames it.
     */
    private void focusDocument(boolean freeFloating, String name){
        Component x=getComponent("LINJER");
        if(x!=null){
            if(x instanceof JideTabbedPane){
                if(freeFloating){
                    tab.setSelectedIndex(0);
                }else{
                    tab.setSelectedIndex(1);
                    tab.setTitleAt(1, name);
                }
            }else{
                tab = new JideTabbedPane();
                replaceComponent("LINJER", tab);
                tab.add("Dagbokslinjer", formGrid);
                tab.setName("LINJER");
                tab.add(name, ViewPanel);
                if(freeFloating){
                    tab.setSelectedIndex(0);
                }else{
                    tab.setSelectedIndex(1);
                }
            }
        }
    }

    /**
     * Copies the workflow document id and voucher type into the line. Year and period are copied
     * only when the document has a posting year.
     */
    private void setBilag(boolean freeFloating,InvoiceRow s){
        String name=getDocumentName(s);
        showDocument(freeFloating,name,s);
        focusDocument(freeFloating,name);
        currentDiaryLine.setWf_document_id(s.getWf_document_id());
        currentDiaryLine.setArt(s.getArt());
        if(s.getForingsaar()!=0){
            currentDiaryLine.setAar(s.getForingsaar());
            currentDiaryLine.setPeriode(s.getForingsperiode());
        }

    }

    private void setBilag(boolean freeFloating,rep_nodeObject rep){
        showDocument(freeFloating,rep);
        focusDocument(freeFloating, rep.getName());

    }

    /**
     * Loads the VAT-code cache before any field exists, so the first VAT check can already use it.
     */
    private void initCache(){
        initMva();
    }

    /**
     * A linear scan of the cached codes that returns null when the id is not found.
     */
    private mvabehandlingskodeObject getMvabehandlingskodeObject(int mvakodeid){
        for(mvabehandlingskodeObject f:mvakoder){
            if(f.getMvabehandlingskodeid()==mvakodeid){
                return f;
            }
        }
        return null;
    }

    private void initMva(){
        DBService s = new DBService(mvabehandlingskodeObject.class);
        Model[] x = s.getListFromModel();
        mvakoder = new ArrayList<mvabehandlingskodeObject>();
        for(Model f:x){
            mvakoder.add((mvabehandlingskodeObject)f);
        }
    }

    public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy {


        // Orginal policy - policy which we are replacing
        FocusTraversalPolicy  org;

        // We could specify any policy in constructor to
        // override only specific methods, and use orginal
        // policy (or any other) for other methods.
        public MyOwnFocusTraversalPolicy(FocusTraversalPolicy original) {
            org = original;
        }

        /**
         * Asks the original policy for the next component and, while nextByArtOk rejects its name,
         * recurses from there. With stoppidato set, for example, Tab passes over the date editor.
         * Any exception falls back to the plain successor.
         */
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent){
            try {
                if (nextByArtOk(org.getComponentAfter(focusCycleRoot, aComponent).getName())) {
                    return (org.getComponentAfter(focusCycleRoot, aComponent));
                } else {
                    return (getComponentAfter(focusCycleRoot, org.getComponentAfter(focusCycleRoot, aComponent)));
                }
            } catch(Exception e){
                return(org.getComponentAfter(focusCycleRoot, aComponent));
            }
        }
        // Delegate all other methods to original policy

        public Component getComponentBefore(Container focusCycleRoot,
                                            Component aComponent)
        { return(org.getComponentBefore(focusCycleRoot, aComponent)); }
        /**
         * Start, end and default components come unchanged from the layout-based policy.
         */
        public Component getDefaultComponent(Container focusCycleRoot) {
            return(org.getDefaultComponent(focusCycleRoot));
        }
        public Component getLastComponent(Container focusCycleRoot) {
            return(org.getLastComponent(focusCycleRoot));
        }
        public Component getFirstComponent(Container focusCycleRoot) {
            return(org.getFirstComponent(focusCycleRoot));
        }
    }

    /**
     * Loads the voucher type on demand. No type, a null name, or a name without a rule allows the
     * field. Otherwise the field is allowed only when its stop flag on the type is false. The
     * debit and credit VAT fields share the flags of the debit and credit ledger fields.
     */
    public boolean nextByArtOk(String name){
        if(currentbilagsartobject==null){
            DBService artservice = new DBService<bilagsartObject>(bilagsartObject.class);
            artservice.addPersistentWhere("bilagsartid", ((dagbokObject)dagbokModel.getBean()).getArt(), "=");
            Model[] y = artservice.getListFromModel();
            if (y.length != 0) {
                currentbilagsartobject=((bilagsartObject) y[0]);
            } else {
                currentbilagsartobject=null;
            }
        }
        if(currentbilagsartobject==null){
            return true;
        }

        if(name!=null ){
            if(name.equalsIgnoreCase("BILAGSNRX")){
                return !currentbilagsartobject.getStoppibilagsnr();
            }else if(name.equalsIgnoreCase("BELOPX")){
                return !currentbilagsartobject.getStoppibelop();
            }else if(name.equalsIgnoreCase("BILAGSDATOX")){
                return !currentbilagsartobject.getStoppidato();
            }else if(name.equalsIgnoreCase("DEBETKONONRX")){
                return !currentbilagsartobject.getStoppidebet();
            }else if(name.equalsIgnoreCase("KREDITKONTONRX")){
                return !currentbilagsartobject.getStoppikredit();
            }else if(name.equalsIgnoreCase("FORFALLSDATOX")){
                return !currentbilagsartobject.getStoppiforfall();
            }else if(name.equalsIgnoreCase("REFERANSENRX")){
                return !currentbilagsartobject.getStoppirefnr();
            }else if(name.equalsIgnoreCase("TEKSTX")){
                return !currentbilagsartobject.getStoppitekst();
            }else if(name.equalsIgnoreCase("DEBETMVAKODEX")){
                return !currentbilagsartobject.getStoppidebet();
            }else if(name.equalsIgnoreCase("KREDITMVAKODEX")){
                return !currentbilagsartobject.getStoppikredit();
            }
        }
        return true;
    }

	/**
	 * Acts only when the closing view is titled "Bokføring". The archive chooser is disposed, the
	 * embedded viewer closed when the chooser existed, and the form stops listening.
	 */
	@Override
	public void garrevexViewClosed(GarrevexViewClosedEvent event) {
		String garrevexTitle = event.getTitle();

		if (garrevexTitle.equals("Bokf\u00f8ring")) {
			if (pathDialog != null) {
				pathDialog.dispose();
				pathDialog = null;
				if(ViewPanel != null) {
					nonFloatingViewerImplemenation.closeViewer();
				}
			}
			UpdateManager.INSTANCE.removeCloseListener(this);
		}

	}

	public void setPathDialog(PathDialog pathDialog) {
		this.pathDialog = pathDialog;
	}

	/**
	 * Action that creates a new primary register entry (customer, supplier or
	 * account) and writes its key and key type into the given models.
	 */
	class CreateNew extends AbstractAction {

		/**
		 * Which register to create in, and the two models that receive the new key and its
		 * register type.
		 */
		private final PrimaryRegisterEnum type;
		private final AbstractValueModel primaryKeyModel;
		private final AbstractValueModel primaryKeyTypeModel;

		public CreateNew(PrimaryRegisterEnum type, AbstractValueModel primaryKeyModel,
				AbstractValueModel primaryKeyTypeModel) {
			super("Opprett " + type.getTitle());
			this.type = type;
			this.primaryKeyModel = primaryKeyModel;
			this.primaryKeyTypeModel = primaryKeyTypeModel;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Creates a record of the requested kind. A null result leaves both models untouched.
			Model createNew = PrimaryRegisterEnum.createNew(type);

			if (createNew != null) {
				if (createNew instanceof kundeObject) {
					// The type is written before the key, so the bean listener resolves the new
					// key against the new register and derives its account.
					primaryKeyTypeModel.setValue(regnskapUtil.KUNDE);
					primaryKeyModel.setValue(((kundeObject) createNew).getKundeid());
					primaryKeyTypeModel.setValue(regnskapUtil.KUNDE);
				} else if (createNew instanceof leverandorObject) {
					primaryKeyTypeModel.setValue(regnskapUtil.LEVERANDOR);
					primaryKeyModel.setValue(((leverandorObject) createNew).getLeverandorid());
					primaryKeyTypeModel.setValue(regnskapUtil.LEVERANDOR);
				} else if (createNew instanceof kontoObject) {
					primaryKeyTypeModel.setValue(regnskapUtil.KONTO);
					primaryKeyModel.setValue(((kontoObject) createNew).getKontoid());
					primaryKeyTypeModel.setValue(regnskapUtil.KONTO);
				}
			}
		}
	}
}
