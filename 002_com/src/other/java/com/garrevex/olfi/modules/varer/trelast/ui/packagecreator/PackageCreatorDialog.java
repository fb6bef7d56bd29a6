/*
 * Builds a batch of lumber packages for one merchandise item, checks each against the database,
 * and on approval stores them with a chosen storage, location and asset. The input fields are
 * bound to ValueHolders, and every change to them reruns checkData, which marks bad fields and
 * enables or disables the add button. Adding a line turns the merchandise record and field values
 * into a PackageData with a default length distribution, then shows it in the grid and in the
 * distribution panel. Approval filters the grid rows, fills in empty package numbers, and then
 * either imports the packages and offers label printing (no purchase line) or only collects them
 * in createdPackages for the caller (purchase line set). The banner subtitle keeps a running total
 * of created running meters against an optional target.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagecreator;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.AbstractStandardDialogSaveCloseOperation;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageFordelingNyPakke;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * The integer result of this dialog is the pakkeid of the first approved row; callers read the
 * approved rows through getCreatedPackages.
 */
public class PackageCreatorDialog extends IntegerStandardDialog {

    private final JPanel content = new ZPanel();
    private final PackageCreator packageCreator = new PackageCreator();
    private final ValueHolder merchandiseId = new ValueHolder("");
    private final ValueHolder merchandiseName = new ValueHolder("");
    private final ValueHolder packageNumber = new ValueHolder("");
    /**
     * Total length and length count both start at one, so checkData can pass without the user
     * typing into these two fields.
     */
    private final ValueHolder totalLength = new ValueHolder(BigDecimal.ONE);
    private final ValueHolder lengthCount = new ValueHolder(1);
    private final ValueHolder productionDate = new ValueHolder(new Date());
    private final JTextField merchandiseIdField = CustomComponentFactory.createTextField(merchandiseId);
    private final JTextField merchandiseNameField = CustomComponentFactory.createTextField(merchandiseName);
    private final JTextField packageNumberField = CustomComponentFactory.createTextField(packageNumber);
    private final JTextField totalLengthField = CustomComponentFactory.createBigDecimalField(totalLength);
    private final JTextField lengthCountField = CustomComponentFactory.createIntegerField(lengthCount);
    private final JComponent productionDateField = CustomComponentFactory.createComboDateField(productionDate);
    private final IdNameComboTable storage;
    private final Component location;
    private final IdNameComboTable asset;
    /**
     * The storage and location start from the values stored under the "PackageCreationFrom" group,
     * with "0" as the default; 0 counts as nothing selected, and approval refuses it. A stored
     * value that is not an integer makes parseInt throw while the dialog is being constructed.
     */
    private final ValueHolder storageVH = new ValueHolder(
            Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "storage", "PackageCreationFrom", "0")));
    private final ValueHolder locationVH = new ValueHolder(
            Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "location", "PackageCreationFrom", "0")));
    /**
     * The add and approve buttons are looked up by name inside the packageCreator form, so these
     * names must match the form's component names.
     */
    private final JButton addButton = (JButton) GroupUtil.getComponentByName(packageCreator, "add");
    private final JButton addAllButton = (JButton) GroupUtil.getComponentByName(packageCreator, "approve");
    /**
     * Holds an unwarned text field border, which checkData puts back on a field once it is valid
     * again, replacing the error border that warnComponent set.
     */
    private final Border defaultTextFieldBorder;
    private final GarrevexTable<PackageData> grid;
    /**
     * While this is false, warnComponent marks a bad field with an error icon border and tooltip
     * instead of a coloured background.
     */
    private boolean useColorCodedWarnings = false;
    private final StorageLocationComboTableController storageLocationComboTableController = new StorageLocationComboTableController(storageVH,
            locationVH);

    /**
     * When this is ticked, an empty package number is allowed, is filled in at approval by
     * getNextAvailablePackageNumber, and the prefix field is disabled.
     */
    private final JCheckBox autogenerate = new RememberingCheckBox("autogeneratePackageid", false, "Autogenerer tomme pakkenummer");
    /**
     * Receives the rows that were approved in the last successful approval; getCreatedPackages
     * hands this same list to callers.
     */
    private final List<PackageData> createdPackages = new ArrayList();
    private final JTextField prefixField = new JTextField();
    /**
     * A null target makes updateSubtitle show only a plain subtitle, with no totals.
     */
    private final BigDecimal targetLM;
    private BigDecimal totRestLM = BigDecimal.ZERO;
    /**
     * When a purchase line is set, the dialog edits that line's packages: approval neither imports
     * nor prints, and deleting a row also removes one matching reception line.
     */
    private PurchaseLinje selectedLine;
    private PackageFordelingNyPakke fordelingsMatrise = new PackageFordelingNyPakke();

    public PurchaseLinje getSelectedLine() {
        return selectedLine;
    }

    /**
     * Must not be called with null, because getRegisteredPackages is called on the argument. The
     * line's existing packages are loaded into the grid, and approval later skips these rows
     * because they are in the line's registered list.
     */
    public void setSelectedLine(PurchaseLinje selectedLine) {
        this.selectedLine = selectedLine;
        List<PackageData> pakkeListe = selectedLine.getRegisteredPackages();
        if (pakkeListe != null) {
            for (PackageData i : pakkeListe) {
                grid.getRowManager().addRow(i);
                fordelingsMatrise.setPackageData(i);
            }
            grid.resizeColumns();
        }
        // The merchandise is fixed by the purchase line, so its id field is made read-only and is
        // taken out of the focus cycle.
        merchandiseIdField.setEditable(false);
        merchandiseIdField.setFocusable(false);
        if (autogenerate.isSelected() == false) {
            packageNumberField.requestFocus();
        } else {
            totalLengthField.requestFocus();
        }
        updateSubtitle();

    }

    public PackageCreatorDialog() {
        this(null, 0);
    }

    /**
     * Creates the dialog without a target, so the subtitle shows no totals.
     */
    public PackageCreatorDialog(String vareid, int leverandorid) {
        this(vareid, null, leverandorid);
    }

    /**
     * Uses no prefix and purchase number 0; that number is copied to every approved package.
     */
    public PackageCreatorDialog(String vareid, BigDecimal targetLM, int leverandorid) {
        this(vareid, targetLM, null, leverandorid, 0);
    }

    /**
     * The prefix comes from the supplier and is used only when leverandorid is positive and a
     * prefix exists. innkjopsnr is stamped onto each approved package.
     */
    public PackageCreatorDialog(String vareid, BigDecimal targetLM, String prefixId, int leverandorid, int innkjopsnr) {
        super("Pakkeopprettelse", "Opprett nye pakker", GarrevexIcons.getIcon("images/32/package_add.png"));
        // The name is set by hand here because the listener that derives the name from the id is
        // only registered later, in addValueListeners.
        if (vareid != null) {
            merchandiseId.setValue(vareid);
            merchandiseName.setValue(RecordNameUtil.getVareNavn(vareid));
        }

        // pakkeprefix
        String pakkePrefix = leverandorUtil.getpakkePrefix(leverandorid);
        if (leverandorid > 0 && pakkePrefix != null) {
            prefixField.setText(pakkePrefix.trim());
        }
        prefixField.setColumns(7);
        getButtonPanel().addHelpComponent(new JLabel("Pakkeprefix"));
        getButtonPanel().addHelpComponent(prefixField);

        // The storage and location tables come from the controller bound to storageVH and
        // locationVH, so a choice made in them shows up in those holders, which approval reads.
        storage = storageLocationComboTableController.getStorageTable();

        location = storageLocationComboTableController.getLocationTable();

        // The asset choices are anleggsregister rows with PASSIV = 0 and PRODUKSJON = 1,
        // preselected with the asset id stored under "PackageCreationFrom".
        asset = new IdNameJDataComboTable("ANLEGGSREGISTERID", "NAVN", "anleggsregister", "PASSIV = 0 and PRODUKSJON = 1", false, GarrevexIcons.getIcon("images/16/index.png"), ConfigManager.getPropertyStore().getValueNotNull(true, false, "asset", "PackageCreationFrom", "0"), false);

        // The grid has to exist before replaceComponents runs, because that method places
        // grid.getView() into the form.
        grid = configGrid();
        content.add(packageCreator);
        // This must run before adaptFocusForPackageNumber, which looks up the mouse and focus
        // listeners kept in client properties named after this call.
        UiUtils.removeFocusableButAllowFocusFromMouse(packageNumberField);
        adaptFocusForPackageNumber();

        // Toggling autogeneration changes the focus behaviour of the package number field and
        // enables the prefix field only for manual numbers. It also reruns checkData, since an
        // empty number is valid only while autogeneration is on.
        autogenerate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                adaptFocusForPackageNumber();
                prefixField.setEnabled(!autogenerate.isSelected());
                checkData();
                if (selectedLine != null) {
                    if (autogenerate.isSelected() == false) {
                        packageNumberField.requestFocus();
                    } else {
                        totalLengthField.requestFocus();
                    }
                }
            }
        });
        // Makes the prefix field match the state the checkbox started with, because the listener
        // above reacts only to later toggles.
        prefixField.setEnabled(!autogenerate.isSelected());

        setView(content);
        // A fresh JTextField supplies the unwarned border before any warning can have replaced a
        // field's own border.
        defaultTextFieldBorder = new JTextField().getBorder();
        merchandiseNameField.setEditable(false);
        replaceComponents();
        addMerchandiseSearch();
        addValueListeners();
        lengthCountField.setHorizontalAlignment(JTextField.RIGHT);
        merchandiseNameField.setFocusable(false);
        // The form's add button gets an action labelled ".." that goes through addLine, so each
        // added line is validated again first.
        addButton.setAction(
                new AbstractAction() {

                    {
                        putValue(NAME, "..");
                        putValue(SHORT_DESCRIPTION, "Legg til linje");
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        addLine();
                    }
                }
        );
        addHelpComponent(autogenerate);
        autogenerate.setOpaque(true);
        // Pressing Enter while the add button has focus fires it, so lines can be added from the
        // keyboard.
        UiUtils.enterPressesWhenFocused(addButton);

        // Approval runs in this order: check storage, location and asset; remember the choices;
        // filter the rows; list the problems; save; offer labels; close. Any early return leaves
        // the dialog open with the grid unchanged.
        final AbstractButton addAffirmativeButton = addAffirmativeButton(
                new AbstractOkAction("Godkjenn") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        int storage = storageVH.intValue();
                        int location = locationVH.intValue();
                        // A value of 0 in either holder means no storage or location was picked,
                        // and the else branch below shows an error instead of saving.
                        if (storage != 0 && location != 0) {
                            String assetLine = null;
                            // getSelectedId throws NotFoundException when no asset is chosen, and
                            // approval then stops before anything is stored.
                            try {
                                assetLine = asset.getSelectedId();
                            } catch (NotFoundException ex) {
                                MessageBox.createErrorMessageBox("Opprett pakke", "Du må velge et anleggsmiddel!").showDialog();
                                return;
                            }
                            // These keys are the ones the field initialisers and the constructor
                            // read, so the next dialog opens with the same storage, location and
                            // asset.
                            ConfigManager.getPropertyStore().putValue(true, false, "storage", Integer.toString(storage), "PackageCreationFrom");
                            ConfigManager.getPropertyStore().putValue(true, false, "location", Integer.toString(location), "PackageCreationFrom");
                            ConfigManager.getPropertyStore().putValue(true, false, "asset", assetLine, "PackageCreationFrom");
                            List<PackageData> approvedData = new ArrayList();
                            // Maps each package number accepted in this pass, so a second row with
                            // the same number can be recognised.
                            Map<String, Boolean> added = new HashMap();
                            StringBuilder errorMessages = new StringBuilder();
                            List<PackageData> registeredPackages = new ArrayList<PackageData>();
                            // With no purchase line, the empty list makes the contains test below
                            // false for every row, so every grid row is checked.
                            if (selectedLine != null && selectedLine.getRegisteredPackages() != null) {
                                registeredPackages = selectedLine.getRegisteredPackages();
                            }
                            for (PackageData packageData : grid.getRowManager().getAllRows()) {
                                // Rows that are already registered on the purchase line are
                                // neither checked again nor given the storage, location or asset.
                                if (!registeredPackages.contains(packageData)) {
                                    // An empty number can only pass checkData while autogeneration
                                    // is on, so such rows get their number here, before the
                                    // existence check.
                                    if (packageData.getPakkeNr().isEmpty()) {
                                        packageData.setPakkeNr(getNextAvailablePackageNumber(packageData.getProduktNr()));

                                    }
                                    jData sql = new jData();
                                    try {
                                        // A number already in trelast_pakke is reported and the
                                        // row is skipped; the finally block closes the query even
                                        // when continue leaves the loop body.
                                        sql.query("select pakkenr from trelast_pakke where pakkenr = '" + escapeSql(packageData.getPakkeNr()) + "'");
                                        if (sql.gotoFirst()) {
                                            errorMessages.append("Pakkenr '").append(packageData.getPakkeNr()).append("' eksisterer fra før. Linjen vil ikke legges til!\n");
                                            continue;
                                        }
                                    } finally {
                                        sql.close();
                                    }
                                    // Within this batch the first row with a number wins. For rows
                                    // "A1", "A1", "B2", the first "A1" and "B2" are approved and
                                    // the second "A1" is reported.
                                    if (added.containsKey(packageData.getPakkeNr())) {
                                        errorMessages.append("Pakkenr '").append(packageData.getPakkeNr()).append("' er duplisert i listen over pakker som skal lagres, kun første registrete linje\n");
                                        continue;
                                    }
                                    added.put(packageData.getPakkeNr(), true);
                                    approvedData.add(packageData);
                                    // Storage, location, asset, department and purchase number are
                                    // set only on approved rows, after the duplicate checks.
                                    packageData.setAssetId(assetLine);
                                    packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(packageData.getAssetId()));
                                    packageData.setLagerP(storageVH.intValue());
                                    packageData.setLokasjonP(locationVH.intValue());
                                    packageData.setInnkjopsnr(innkjopsnr);
                                }
                            }

                            // Viser feil dialog
                            if (errorMessages.length() > 0) {
                                // Lists every problem and lets the user go on with the valid rows.
                                // Only the "Importer gyldige linjer" button sets exit value 1; any
                                // other way of closing returns without saving anything.
                                final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Feilmelding", "Advarsler til opprettelse", GarrevexIcons.getIcon("images/32/warning.png"));
                                ScrollPane scrollPane = new com.garrevex.gui.components.scrollpane.ScrollPane(new MultilineLabel("Følgende problemer ble oppdaget\n\n" + errorMessages.toString()));
                                scrollPane.setBorder(new EmptyBorder(25, 25, 25, 25));
                                standardDialog.setView(new ScrollPane(scrollPane));
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.addAffirmativeButton(new AbstractAction("Importer gyldige linjer", GarrevexIcons.getIcon("images/16/check.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        standardDialog.setExitValue(1);
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.showDialogInCenter();
                                if (((Integer) standardDialog.getExitValue()) != 1) {
                                    return;
                                }
                            }
                            // Lagrer linjen
                            try {
                                JasperPrint importPackageDataFromExternalSource = null;
                                // Only without a purchase line are the rows imported straight
                                // away; with a line, they are only handed back through
                                // createdPackages.
                                if (selectedLine == null) {
                                    importPackageDataFromExternalSource = TrelastPackageUtil.importPackageData(approvedData, storageVH.intValue(), locationVH.intValue(), true);
                                }
                                // This runs after the import, so if the import throws,
                                // createdPackages stays as it was and the catch below keeps the
                                // dialog open.
                                createdPackages.addAll(approvedData);
                                if (selectedLine == null && importPackageDataFromExternalSource != null) {
                                    reportUtil.visRapportTilSkjerm(importPackageDataFromExternalSource, "Pakkeopprettelse");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                MessageBox.createErrorMessageBox("Opprett pakke", "Kunne ikke lagre pakkene!").showDialog();
                                return;
                            }
                            if (selectedLine == null) {
                                // Labels are offered only for directly imported packages. They are
                                // built as XML from the approved rows, and the dispatcher supplies
                                // the template, the printer and the copy count used by the loop.
                                if (QuestionDialogHelper.showQuestionMessageBox("Skriv ut pakkeetikket?", "Ønsker du å skrive ut pakke-etikett?")) {
                                    try {
                                        String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(approvedData);
                                        ReportQueryObject rqo = new ReportQueryObject();
                                        rqo.setXml(true);
                                        BlankettDispatcher b = new BlankettDispatcher();
                                        b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);
                                        String reportid = b.getBlankett();
                                        rqo.setTemplatename(reportid);
                                        rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
                                        rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));
                                        JasperPrint p = ReportView.CompileReport(rqo);
                                        for (int i = 0; i < b.getAntall(); i++) {
                                            reportUtil.printReportToPrinter(p, reportUtil.trelast_pakkeetikett, b.getPrinter());
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Logger.getLogger(PackageCreatorDialog.class
                                                .getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }

                            // The exit value is only set when at least one row was approved, for
                            // example not when the grid is empty or all rows were rejected.
                            if (!approvedData.isEmpty()) {
                                setExitValue(approvedData.get(0).getPakkeid());
                            }
                            dispose();
                        } else {
                            MessageBox.createErrorMessageBox("Opprett pakke", "Du må velge lager/lokasjon!").showDialog();
                        }
                    }

                    // Draws ids from the "autoPakkeNr" sequence until one is neither in
                    // serienrhistorikk for this merchandise nor used by any grid row; each
                    // rejected try uses up one id. For example, if 500 is already in the history,
                    // 501 is tried next. The number is not checked against trelast_pakke here; the
                    // caller's next check does that.
                    private String getNextAvailablePackageNumber(String merchandise) {
                        String packageNumber;
                        do {
                            int nextID = IDBroker.getInstance().getNextID("autoPakkeNr");
                            packageNumber = Integer.toString(nextID);
                            System.out.println("sjekker pakke: " + packageNumber);
                        } while (!isSeriesNumberValid(packageNumber, merchandise, grid.getRowManager().getAllRows()));
                        return packageNumber;
                    }
                }
        );

        // Escape is turned off, so closing goes through the custom close operation, which treats
        // any grid row (registered rows included) as unsaved work. Saving clicks approve and
        // always reports success, even if approval returned early.
        setEscapeEnabled(false);
        setStandardDialogCustomCloseOperation(
                new AbstractStandardDialogSaveCloseOperation(true, false) {
                    @Override
                    protected boolean hasUnsavedChanges() {
                        return !grid.getRowManager().getAllRows().isEmpty();
                    }

                    @Override
                    protected boolean saveChanges() {
                        addAffirmativeButton.doClick();
                        return true;
                    }
                }
        );
        // The target is stored only at the end of the constructor, so this updateSubtitle call is
        // the first one that can show totals.
        this.targetLM = targetLM;
        updateSubtitle();
    }

    /**
     * Both listeners are removed before anything else, so repeated toggles never add them twice.
     * They are added back only in autogenerate mode, where the field cannot be reached by keyboard
     * but can still be clicked.
     */
    private void adaptFocusForPackageNumber() {
        final MouseListener mouseListener = (MouseListener) packageNumberField.getClientProperty("removeFocusableButAllowFocusFromMouseMouseListener");
        final FocusListener focusListener = (FocusListener) packageNumberField.getClientProperty("removeFocusableButAllowFocusFromMouseFocusListener");
        packageNumberField.removeMouseListener(mouseListener);
        packageNumberField.removeFocusListener(focusListener);
        if (autogenerate.isSelected()) {
            packageNumberField.setFocusable(false);
            packageNumberField.addMouseListener(mouseListener);
            packageNumberField.addFocusListener(focusListener);
        } else {
            packageNumberField.setFocusable(true);
        }
    }

    /**
     * Returns the field itself, so a caller sees and can change the dialog's own list.
     */
    public List<PackageData> getCreatedPackages() {
        return createdPackages;
    }

    /**
     * The grid's settings are kept under the recipe name "createPackage". It shows product,
     * package number, running meters and count, with sums for the last two, and adds delete, open
     * and popup actions that share the distribution panel.
     */
    private GarrevexTable<PackageData> configGrid() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("createPackage");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("produktNr", "pakkeNr", "lopeMeter", "antall"));
        garrevexTablePersistableRecipe.getColumnSum().put("lopeMeter", true);
        garrevexTablePersistableRecipe.getColumnSum().put("antall", true);
        final GarrevexTable<PackageData> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<PackageData>(), new PackageData());
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selection is read before removal, because the removed rows are needed
                // afterwards to match reception lines.
                List<PackageData> selectedRows = createTable.getRowManager().getSelectedRows();
                // Sletter tilsvarende linje fortrinnsvis med samme lengde / antall som brukeren har valgt å slette.
                createTable.getRowManager().removeRows(selectedRows);
                // Each deleted row removes at most one registered reception line: the first whose
                // count compares equal to the row's running meters, so 2.50 matches 2.5. The break
                // right after the removal ends that inner loop before the changed list is walked
                // again.
                if (selectedLine != null) {
                    for (PackageData selectedRow : selectedRows) {
                        List<ReceptionLinje> registeredLines = selectedLine.getRegisteredLines();
                        for (ReceptionLinje registeredLine : registeredLines) {
                            if (registeredLine.getCount().compareTo(selectedRow.getLopeMeter()) == 0) {
                                registeredLines.remove(registeredLine);
                                break;
                            }
                        }
                    }
                }
                updateSubtitle();
            }
        });
        // Custom default open action - skjerm fordelingsmatrise
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The focused row can be null when nothing has focus, and the distribution panel
                // is then left as it is.
                PackageData model = (PackageData) createTable.getRowManager().getFocusedRow();
                if (model != null) {
                    fordelingsMatrise.setPackageData(model);
                }
            }
        });
        // Shows the length distribution of the focused row; this action is installed through the
        // wrapper as the grid's default open action factory.
        AbstractAction abstractAction = new AbstractAction("Lengder") {
            @Override
            public void actionPerformed(ActionEvent e) {
                PackageData focusedRow = (PackageData) createTable.getFunctionManager().getSelectionData().getFocusedRow();
                fordelingsMatrise.setPackageData(focusedRow);
            }
        };
        createTable.getFunctionManager().setDefaultOpenActionFactory((GarrevexTableDefaultActionFactory) new GarrevexTableDefaultActionFactoryActionWrapper(abstractAction, false));
        // Adds a "Lengdefordeling" entry to the row popup each time it is built, pointing at the
        // focused row.
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PackageData>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<PackageData> selectionData) {
                menu.add(new AbstractAction("Lengdefordeling", GarrevexIcons.getIcon("images/16/line-chart_gear.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        PackageData focusedRow = (PackageData) createTable.getFunctionManager().getSelectionData().getFocusedRow();
                        fordelingsMatrise.setPackageData(focusedRow);
                    }
                });
            }
        });
        return createTable;
    }

    /**
     * Swaps the form's named placeholders for the live components. Storage, location, asset and
     * the grid must therefore be built before this is called.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(packageCreator, "storage", storage);
        GroupUtil.replaceComponent(packageCreator, "location", location);
        GroupUtil.replaceComponent(packageCreator, "asset", asset);
        GroupUtil.replaceComponent(packageCreator, "merchandiseId", merchandiseIdField);
        GroupUtil.replaceComponent(packageCreator, "merchandiseName", merchandiseNameField);
        GroupUtil.replaceComponent(packageCreator, "packageNumber", packageNumberField);
        GroupUtil.replaceComponent(packageCreator, "totalLength", totalLengthField);
        GroupUtil.replaceComponent(packageCreator, "lengthCount", lengthCountField);
        GroupUtil.replaceComponent(packageCreator, "productionDate", productionDateField);
        GroupUtil.replaceComponent(packageCreator, "packageTable", grid.getView());
        GroupUtil.replaceComponent(packageCreator, "fordelingsMatrise", fordelingsMatrise);
        if (selectedLine != null) {
            merchandiseIdField.setEditable(false);
            merchandiseIdField.setFocusable(false);
        }
    }

    /**
     * A change of merchandise id looks up the new name, and each of the five bound values reruns
     * checkData whenever it changes.
     */
    private void addValueListeners() {
        merchandiseId.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                merchandiseName.setValue(RecordNameUtil.getVareNavn(merchandiseId.getValue().toString()));
            }
        });
        addDefaultDataCheckListener(merchandiseId, packageNumber, totalLength, lengthCount, productionDate);
    }

    private void addDefaultDataCheckListener(ValueHolder... valueHolders) {
        if (valueHolders != null) {
            for (ValueHolder valueHolder : valueHolders) {
                valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        checkData();
                    }
                });
            }
        }
    }

    /**
     * Attaches a search to the merchandise id field that lists only varer rows with pakkevare = 1
     * and writes the chosen id into merchandiseId.
     */
    private void addMerchandiseSearch() {
        List kunderefWhere = new Vector();
        kunderefWhere.add(new whereStatement("pakkevare", 1, "="));
        sokObject.addSearch(new DBService(varerObject.class), merchandiseIdField, "varer", merchandiseId, kunderefWhere);
    }

    /**
     * Builds a row from the merchandise record and the current field values. In manual mode the
     * prefix is put in front of the number, so "AB" and "123" give "AB123". In autogenerate mode
     * the raw value, often empty, is kept for approval to fill in.
     */
    private PackageData getPackageData(varerObject merchandise) {
        PackageData packageData = new PackageData();
        packageData.setAktuellBredde(merchandise.getBredde());
        packageData.setAktuellTykkelse(merchandise.getHoyde());
        packageData.henteLinje(selectedLine);
        packageData.setAntall((Integer) lengthCount.getValue());
        String pakkeNr = (String) packageNumber.getValue();
        if (!autogenerate.isSelected()) {
            pakkeNr = prefixField.getText() + (String) packageNumber.getValue();
        }
        packageData.setPakkeNr(pakkeNr);
        packageData.setLopeMeter((BigDecimal) totalLength.getValue());
        // A nominal width or thickness that is null or zero falls back to the actual width or
        // height.
        packageData.setNominellBredde((merchandise.getNominellbredde() != null && merchandise.getNominellbredde().compareTo(BigDecimal.ZERO) != 0) ? merchandise.getNominellbredde() : merchandise.getBredde());
        packageData.setNominellTykkeles((merchandise.getNominellhoyde() != null && merchandise.getNominellhoyde().compareTo(BigDecimal.ZERO) != 0) ? merchandise.getNominellhoyde() : merchandise.getHoyde());
        packageData.setProduktNr(merchandise.getVareid());
        packageData.setDato((Date) productionDate.getValue());
        BigDecimal actualVolume = null;
        try {
            // Actual volume is hoyde × (bredde / 1 000 000) × running meters; for example, 50 ×
            // 100 / 1 000 000 × 10 gives 0.05. Any missing value makes it zero.
            actualVolume = merchandise.getHoyde().multiply(merchandise.getBredde().divide(new BigDecimal("1000000")).multiply((BigDecimal) totalLength.getValue()));
        } catch (Exception e) {
            actualVolume = BigDecimal.ZERO;
        }
        BigDecimal nominalVolume = null;
        try {
            // For example, nominal 50 plus height 48 and nominal 100 plus width 98 give 98 × 198 /
            // 1 000 000 × 10 = 0.19404. A null nominal value throws, which sets zero, and a zero
            // nominal volume falls back to the actual volume.
            nominalVolume = merchandise.getNominellhoyde().add(merchandise.getHoyde()).multiply(merchandise.getNominellbredde().add(merchandise.getBredde())).divide(new BigDecimal("1000000")).multiply((BigDecimal) totalLength.getValue());
        } catch (Exception e) {
            nominalVolume = BigDecimal.ZERO;
        }
        packageData.setNomineltVolum((nominalVolume != null && nominalVolume.compareTo(BigDecimal.ZERO) != 0) ? nominalVolume : actualVolume);
        packageData.setAktueltVolum(actualVolume);
        // Lager default fordeling
        BigDecimal ant = BigDecimal.ZERO;
        BigDecimal lengde = BigDecimal.ZERO;
        try {
            // The default distribution is one length type of running meters divided by count,
            // rounded to two places half up, with that count; 10 meters and 3 lengths give 3.33 ×
            // 3. A count of zero throws in divide, is logged, and the row keeps no default
            // distribution.
            ant = new BigDecimal(packageData.getAntall());
            lengde = packageData.getLopeMeter().divide(ant, 2, BigDecimal.ROUND_HALF_UP);
            PackageDistanceData lengthMatrix = new PackageDistanceData();
            lengthMatrix.setLengdeType(lengde);
            lengthMatrix.setAntall(ant);
            packageData.addLengdefordeling(lengthMatrix);
            System.out.println("legger til default fordeling for pakkenr: " + packageData.getPakkeNr() + " ant : " + ant + " lengde : " + lengde);
        } catch (Exception eee) {
            eee.printStackTrace();
            System.err.println("Kunne ikke lese opprette default fordeling for pakkenr: " + packageData.getPakkeNr() + " ant : " + ant + " lengde : " + lengde);
        }

        return packageData;
    }

    /**
     * Returns false for a null or empty number, for a number already in serienrhistorikk for this
     * merchandise, and for a number equal to any row's pakkeNr in checkList; otherwise true. The
     * query is closed on every path.
     */
    private boolean isSeriesNumberValid(String pakkenr, String vareid, List<PackageData> checkList) {
        jData db = new jData();
        try {
            if (pakkenr != null && pakkenr.length() > 0) {
                db.query("SELECT 1 FROM serienrhistorikk WHERE serienrhistorikk.SERIENR = '" + escapeSql(pakkenr) + "' AND serienrhistorikk.VAREID = '" + escapeSql(vareid) + "'");
                // Sjekker om serienummeret allerede er brukt for varen
                if (db.gotoFirst()) {
                    return false;
                }
                if (checkList != null && !checkList.isEmpty()) {
                    for (PackageData pd : checkList) {
                        if (pd.getPakkeNr().equals(pakkenr)) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        } finally {
            db.close();
        }
        return true;
    }

    // Dobler enkle anførselstegn slik at verdien kan brukes trygt i en SQL-streng
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns true only when the merchandise exists, the package number is valid, the length is
     * above zero, the count is above zero and the number is not in trelast_pakke. The add button
     * is enabled and focusable only in that case. The merchandise field is coloured only without a
     * purchase line, because it is locked otherwise.
     */
    private boolean checkData() {
        boolean allowAdd = true;
        if (!vareUtil.vareExist(merchandiseId.getValue().toString())) {
            if (selectedLine == null) {
                merchandiseIdField.setBackground(Color.red);
            }
            allowAdd = false;
        } else {
            if (selectedLine == null) {

                merchandiseIdField.setBackground(Color.white);
            }
            String packageId = packageNumber.getValue().toString().trim();
            // An empty number is accepted only in autogenerate mode. Without it,
            // isSeriesNumberValid rejects an empty number, so a manual number is required.
            if (packageId.isEmpty() && autogenerate.isSelected()) {
                packageNumberField.setBorder(defaultTextFieldBorder);
                packageNumberField.setBackground(Color.white);
                packageNumberField.setToolTipText(null);
            } else if (!isSeriesNumberValid(packageId, merchandiseId.getString(), grid.getRowManager().getAllRows())) {
                warnComponent(packageNumberField, "Ugyldig serienummer", "Serienummer i bruk", Color.red);
                allowAdd = false;
            } else {
                packageNumberField.setBorder(defaultTextFieldBorder);
                packageNumberField.setBackground(Color.white);
                packageNumberField.setToolTipText(null);
            }
            // An empty length clears the warning but still blocks adding. A value such as 0 or -1
            // fails the sign test, and one that BigDecimal cannot parse lands in the catch block;
            // both show the same warning.
            if (totalLength.getValue() != null && totalLength.getValue().toString().length() > 0) {
                try {
                    BigDecimal totalLengthValue = new BigDecimal(totalLength.getValue().toString());
                    if (totalLengthValue.compareTo(BigDecimal.ZERO) <= 0) {
                        warnComponent(totalLengthField, "Løpemeter må være et positivt tall", "Ugyldig verdi", Color.red);
                        allowAdd = false;
                    } else {
                        totalLengthField.setBorder(defaultTextFieldBorder);
                        totalLengthField.setBackground(Color.white);
                    }
                } catch (Exception e) {
                    warnComponent(totalLengthField, "Løpemeter må være et positivt tall", "Ugyldig verdi", Color.red);
                    allowAdd = false;
                }
            } else {
                totalLengthField.setBorder(defaultTextFieldBorder);
                totalLengthField.setBackground(Color.white);
                allowAdd = false;
            }

            // The count follows the same rules, parsed as an integer; "0" and "-2" are both
            // rejected.
            if (lengthCount.getValue() != null && lengthCount.getValue().toString().length() > 0) {
                try {
                    Integer lengthCountValue = new Integer(lengthCount.getValue().toString());
                    if (lengthCountValue <= 0) {
                        warnComponent(lengthCountField, "Antall lengder må være et positivt heltall", "Ugyldig verdi", Color.red);
                        allowAdd = false;
                    } else {
                        lengthCountField.setBorder(defaultTextFieldBorder);
                        lengthCountField.setBackground(Color.white);
                    }
                } catch (Exception e) {
                    warnComponent(lengthCountField, "Antall lengder må være et positivt heltall", "Ugyldig verdi", Color.red);
                    allowAdd = false;
                }
            } else {
                lengthCountField.setBorder(defaultTextFieldBorder);
                lengthCountField.setBackground(Color.white);
                allowAdd = false;
            }

            // Sjekker om pakkenr eksiterer fra før
            jData sql = new jData();
            try {
                sql.query("select pakkenr from trelast_pakke where pakkenr = '" + escapeSql(packageNumberField.getText()) + "'");
                if (sql.gotoFirst()) {
                    warnComponent(packageNumberField, "Pakkenummer " + packageNumberField.getText() + " eksisterer fra før!", " ", Color.red);
                    allowAdd = false;
                }
            }finally{
                sql.close();
            }


        }

        addButton.setEnabled(allowAdd);
        addButton.setFocusable(allowAdd);

        return allowAdd;
    }

    /**
     * Runs on the event thread after the current event has finished. The line is checked again
     * before it is added. Clearing packageNumber fires the listener-driven check, and the explicit
     * checkData at the end runs after the subtitle update.
     */
    private void addLine() {
        SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        if (checkData() && addLineImpl()) {
                            packageNumber.setValue("");
                            // With an editable but empty merchandise id, focus goes back to that
                            // field; otherwise it goes to the package number or the length,
                            // depending on autogeneration.
                            if (merchandiseIdField.isEditable()) {
                                if (merchandiseIdField.getText().length() > 0) {
                                    if (autogenerate.isSelected() == false) {
                                        packageNumberField.requestFocus();
                                    } else {
                                        totalLengthField.requestFocus();
                                    }
                                } else {
                                    merchandiseIdField.requestFocus();
                                }
                            } else {
                                if (autogenerate.isSelected() == false) {
                                    packageNumberField.requestFocus();
                                } else {
                                    totalLengthField.requestFocus();
                                }
                            }
                            updateSubtitle();
                            checkData();
                        }
                    }
                }
        );
    }

    /**
     * Loads the merchandise record by its id, builds the row and puts it at the top of the grid.
     * It always returns true, so addLine's condition depends only on checkData.
     */
    private boolean addLineImpl() {
        varerObject merchandise = new varerObject();
        DBService db = new DBService(varerObject.class);
        db.hent(4, merchandiseId.getString(), merchandise);
        grid.getRowManager().setInsertNewRowsAtBottom(false);
        PackageData packageData = getPackageData(merchandise);
        grid.getRowManager().addRow(packageData);
        fordelingsMatrise.setPackageData(packageData);
        grid.resizeColumns();
        return true;
    }

    /**
     * In border mode, the field gets a clickable error icon; clicking it shows the message as a
     * tooltip and focuses the field. checkData removes the mark by restoring
     * defaultTextFieldBorder.
     */
    private void warnComponent(final JComponent component, final String text, String title, Color color) {
        if (useColorCodedWarnings) {
            component.setBackground(color);
        } else {
            component.setBorder(BorderUtil.createButtonizedBorder(component, null, new AbstractAction() {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/error.gif"));
                    putValue(SHORT_DESCRIPTION, text);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    component.setToolTipText(text);
                    component.requestFocus();
                }
            }, false));
            component.setToolTipText(text);
        }
    }

    /**
     * With a purchase line, the rest is the ordered amount when rest is non-zero but antallrest is
     * zero, and antallrest otherwise. Without a line, it is the target. For example, target 100
     * and rows of 30 and 20 give "Opprettet: 50 Mål: 100 Rest: 50".
     */
    private void updateSubtitle() {
        if (targetLM != null) {
            if (selectedLine != null) {
                if (selectedLine.getRest().compareTo(BigDecimal.ZERO) != 0 && selectedLine.getAntallrest().compareTo(BigDecimal.ZERO) == 0) {
                    totRestLM = selectedLine.getAntallbestilt();
                } else {
                    totRestLM = selectedLine.getAntallrest();
                }
            } else {
                totRestLM = targetLM;
            }
            BigDecimal created = BigDecimal.ZERO;
            for (PackageData d : grid.getRowManager().getAllRows()) {
                created = created.add(d.getLopeMeter());
            }
            getBanner().setSubtitle("Opprettet: " + FormatHelper.formatDecimal(created) + " Mål: " + FormatHelper.formatDecimal(targetLM) + " Rest: " + FormatHelper.formatDecimal(totRestLM.subtract(created)));
        } else {
            getBanner().setSubtitle("Opprett nye pakker");
        }
    }
}
