package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideTabbedPane;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.EmailToolbarCustomizer;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.NoDocumentViewerProvider;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapsOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.diary.DiaryImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.ImporterUI;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

    // Checks the debet ledger number when the debet popup closes
    class PopupDebet implements PopupMenuListener {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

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

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            kontrollKreditReskontronr(true);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {}
    }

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
    public static String menu_opera = "Opera Hotellsystem";
    private int reskposterid = 0;
    private PresentationModel dagbokModel;
    private Date validDate = new Date();
    private JPopupMenu popup = new JPopupMenu();
    private JPopupMenu popup2 = new JPopupMenu();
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
    private boolean beregneforfall = false;
    private boolean reskontronavn = false;
    private boolean brukekid = false;
    private int sistSerie = 0;
    private JFormattedTextField fieldPeriode;
    private JFormattedTextField fieldAar;
    private JFormattedTextField FieldArt;
    private JButton add;
    private bokforingInfo FORINGSTEKSTX = new bokforingInfo();
    private MvaPeriodeObject mvaperiode = null;
    private Calendar calendar = Calendar.getInstance();
    private JideTabbedPane tab;
    private JPanel ViewPanel = new JPanel(new BorderLayout());
    private ViewerController nonFloatingViewerImplemenation;
    private final int ITEM_PLAIN = 0;
    private final int ITEM_CHECK = 1;
    private final int ITEM_RADIO = 2;
    private rep_nodeObject currentDocument = null;
    private InvoiceRow currentInvoice = null;
    private PathDialog pathDialog;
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
    public BigDecimal lastInnbetaling = BigDecimal.ZERO;
    public dagbokObject currentDiaryLine;
    private BigDecimal sdiff = new BigDecimal("0.00");
    private String sisteperiodeNy = "";
    private boolean warning = false;
    private final Map<String, String> documentIdToVoucherNumber = new HashMap<>();

    public formRegnskapbokforing() {

        super(forms_2.getForm(forms_2.form_regnskapbokforing),
                new DBService(dagbokObject.class),
                forms_2.form_regnskapbokforing, forms_2.form_regnskapbokforing, false);

        data.useLimit(false);
        mvaperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        initCache();
        addToolbar();
        addWarningLabel();
        initFields();
        dataFields();
        setDefaultValue();
        addSearch();
        configureGrid();
        UpdateManager.INSTANCE.addCloseListener(this);
        manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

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
                            formRegnskapbokforing.this.showDocument(true, formRegnskapbokforing.this.currentDocument);
                        }
                    }, new AbstractAction() {
                        {
                            this.putValue("Name", "Åpne sist åpnet dokument");
                        }

                        public void actionPerformed(ActionEvent e) {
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
        this.setDefaultFocus("PERIODEX");

        popup.addPopupMenuListener(new PopupDebet());
        popup2.addPopupMenuListener(new PopupKredit());

        dagbokModel.addBeanPropertyChangeListener(new EventDagbokLinje());

        new bilagMenuOld(this);

        if (getDiff()) {
            currentDiaryLine = (dagbokObject)formGrid.t.getObject(0);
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

            dagbokModel.setBean(currentDiaryLine);
            addNewBilag(true, false);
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
                    if (evt.getKeyCode() == 10) {
                        endre();
                    }
                } catch (Exception e) {
                }
                super.keyPressed(evt);
            }
        });

        new FileDrop(this, new FileDrop.Listener() {

            @Override
            public void filesDropped(File[] files, Object source) {

                importXLSFile(files[0]);

            }
        });
    }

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

            ImporterUI.showImportUI(ImportType.EXCEL97,new DiaryImporter(), importSource);

        } catch (IOException ex) {

            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
        } finally {
            updateView();
        }

    }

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

        tpanel.add(zPanel, BorderLayout.NORTH);
    }

    private void print() {
        dagbokUtil.dagbokUtskrift.actionPerformed(null);
    }

    private void showAccountingUpdate(boolean autohideSubformOnUpdate) {
        setNewMainPanel(fieldAar, new formRegnskapsOppdatering(this, autohideSubformOnUpdate));
        if(pathDialog != null) {
            pathDialog.setRefreshNextView(true);
        }
    }

    private void printToPdf() {
        dagbokUtil.dagbokPdf.actionPerformed(null);
    }
}
