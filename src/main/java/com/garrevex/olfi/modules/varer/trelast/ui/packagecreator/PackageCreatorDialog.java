/*
 * Lets the user build a list of wood packages for one merchandise item, checks each entry as it is
 * typed, and saves or hands back the rows that pass. Input fields are bound to ValueHolders whose
 * change listeners call checkData, which marks bad fields and turns the add button on or off.
 * addLine turns the inputs into a PackageData through getPackageData and inserts it at the top of
 * the grid, and the selected grid row drives the fordelingsMatrise panel. The approve action fills
 * in missing package numbers, drops rejected rows, and stamps storage location and asset on the
 * rest. With no purchase line it also imports the rows and offers label printing. Callers read the
 * result through getCreatedPackages and the exit value.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagecreator;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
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
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationPanel;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageFordelingNyPakke;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Works as the CmsEventInterface listener for fordelingsMatrise, so edits made in that panel are
 * shown again in the grid rows through onEvent.
 */
public class PackageCreatorDialog extends IntegerStandardDialog implements CmsEventInterface{

    /**
     * When addRegisteredPackages is true, each registered package becomes a grid row and is pushed
     * to fordelingsMatrise in turn, so the last one stays shown there. The rows are added before
     * selectedLine is stored and before updateSubtitle runs. That order lets the subtitle count
     * their lopeMeter against the line's remaining amount.
     */
    public void setSelectedLine(PurchaseLinje selectedLine, boolean addRegisteredPackages) {
        if (addRegisteredPackages) // add existing packages for line if exist !
        {
            // A null list skips adding rows and skips the column resize. An empty list adds
            // nothing and still resizes.
            List<PackageData> registeredPackages = selectedLine.getRegisteredPackages();
            if (registeredPackages != null) {
                for (PackageData data : registeredPackages) {
                    grid.getRowManager().addRow(data);
                    fordelingsMatrise.setPackageData(data);
                }
                grid.resizeColumns();//after that we set the preferred column width to each column, using the width of the data currently in the table
            }
        }
        this.selectedLine = selectedLine;
        setMerchandiseIdNotEditable();
        updateSubtitle();
    }

    /**
     * The approve action rejects any row whose package number is contained in this list. The field
     * starts as an empty list, so until this is called no row is rejected by that check.
     */
    public void setPakkeListPaaMottakForDuplicationCheck(List<String> pakkeListPaaMottakForDuplicationCheck) {
        this.pakkeListPaaMottakForDuplicationCheck = pakkeListPaaMottakForDuplicationCheck;
    }

    /**
     * Picks the first field to focus with the same three-way rule used after toggling autogenerate
     * and after addLine. With manual numbering it is the package number field. With the
     * count-times-length layout it is lengthTypeCountField. Otherwise it is totalLengthField.
     */
    public void setMerchandiseIdNotEditable() {
        merchandiseIdField.setEditable(false);
        merchandiseIdField.setFocusable(false);
        if (!autogenerate.isSelected()) {
            packageNumberField.requestFocus();
        } else if (isWoodworkUseAntXLengthInWoodworkPackage) {
            lengthTypeCountField.requestFocus();
        } else {
            totalLengthField.requestFocus();
        }
    }

    /**
     * Opens with no item, no supplier, no target and no purchase number, so the subtitle stays
     * generic until targetLM is set through another constructor.
     */
    public PackageCreatorDialog() {
        this(null, 0);
    }

    public PackageCreatorDialog(String vareid, int leverandorid) {
        this(vareid, null, leverandorid);
    }

    /**
     * Passes innkjopsnr 0 and keeps the item field editable, so the item search is attached.
     */
    public PackageCreatorDialog(String vareid, BigDecimal targetLM, int leverandorid) {
        this(vareid, targetLM, leverandorid, 0, true);
    }

    /**
     * Returns the outer dialog so that anonymous inner classes can use it as the parent and size
     * limit of the warning dialog.
     */
    public IntegerStandardDialog getMainView() {
        return PackageCreatorDialog.this;
    }

    /**
     * Starts with no initial packages and an initial length of BigDecimal.ZERO, so
     * totalLengthField shows "0" rather than staying blank.
     */
    public PackageCreatorDialog(String vareid, BigDecimal targetLM, int leverandorid, int innkjopsnr, boolean isMerchandiseIdEditable) {
        this(vareid, targetLM, leverandorid, innkjopsnr, null, BigDecimal.ZERO, isMerchandiseIdEditable);
    }

    /**
     * Field initializers have already created the bound fields, the form and the distribution
     * panel before this body runs. The body must create grid before replaceComponents, because
     * that method places grid.getView() into the form.
     */
    public PackageCreatorDialog(String vareid, BigDecimal targetLM, int leverandorid, int innkjopsnr, List<PackageData> initPackages, BigDecimal initCount, boolean isMerchandiseIdEditable) {
        super("Pakkeopprettelse", "Opprett nye pakker", GarrevexIcons.getIcon("images/32/package_add.png"));

        // The item is set before addValueListeners attaches the merchandiseId listener, so its
        // name is looked up here by hand. The supplier list is filled later by the single-supplier
        // variant of populateLeverandorInfoList.
        if (vareid != null) {
            merchandiseId.setValue(vareid);
            merchandiseName.setValue(RecordNameUtil.getVareNavn(vareid));
        }

        // Both the visible text and the bound holder are set, so the field and the value used by
        // getPackageData agree from the start. A null initCount leaves the default zero.
        if (initCount != null) {
            totalLengthField.setText(initCount.toPlainString());
            totalLength.setValue(initCount);
        }
        getButtonPanel().addHelpComponent(new JLabel("Pakkeprefix"));
        getButtonPanel().addHelpComponent(prefixField);
        // Only registry rows matching "PASSIV = 0 and PRODUKSJON = 1" are offered. The preselected
        // id comes from the "asset" key under "PackageCreationFrom", with "0" as fallback. The
        // approve action writes that same key, so the last asset used is offered next time.
        asset = new IdNameJDataComboTable("ANLEGGSREGISTERID", "NAVN", "anleggsregister",
                "PASSIV = 0 and PRODUKSJON = 1", false, GarrevexIcons.getIcon("images/16/index.png"),
                ConfigManager.getPropertyStore().getValueNotNull(true, false, "asset", "PackageCreationFrom", "0"), false);

        grid = configGrid(initPackages);

        content.add(packageCreator);
        // packageNumberField loses keyboard focus but can still be focused by mouse.
        // adaptFocusForPackageNumber then reapplies or undoes this according to the autogenerate
        // box.
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{packageNumberField});
        adaptFocusForPackageNumber();
        // Toggling autogenerate changes whether a blank package number is allowed, so focus
        // handling and validation are redone at once. Focus only moves when a purchase line is
        // set.
        autogenerate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                adaptFocusForPackageNumber();
                checkData();
                if (selectedLine != null) {
                    if (!autogenerate.isSelected()) {
                        packageNumberField.requestFocus();
                    } else if (isWoodworkUseAntXLengthInWoodworkPackage) {
                        lengthTypeCountField.requestFocus();
                    } else {
                        totalLengthField.requestFocus();
                    }
                }

            }
        });

        setView(content);
        // The border of a fresh JTextField is kept so checkData can put it back after
        // warnComponent has replaced a field's border with an error border.
        defaultTextFieldBorder = new JTextField().getBorder();
        merchandiseNameField.setEditable(false);
        // The item search popup is attached only when the caller allows the item to be edited.
        if (isMerchandiseIdEditable) {
            addMerchandiseSearch();
        }
        lengthCountField.setHorizontalAlignment(SwingConstants.RIGHT);
        lengthTypeCountField.setHorizontalAlignment(SwingConstants.RIGHT);
        merchandiseNameField.setFocusable(false);
        // The listeners are attached after the initial item and length values are set, so those
        // initial values do not fire checkData or the supplier reload.
        addValueListeners();
        leverandorList.setEnabled(false);
        leverandorList.setRenderer(new TrelastUtil.LeverandorObjectRenderer());
        // Fills the supplier combo with at most the one given supplier and sets the prefix from
        // it. The combo was disabled just above, and this variant never enables it.
        populateLeverandorInfoList(leverandorid); // populate with merhandiseid and leverandorid
        prefixField.setColumns(7);
        // On focus loss the text is set to itself and checkData runs again, because the prefix is
        // part of the combined package id that is checked for duplicates.
        prefixField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                prefixField.setText(prefixField.getText());
                checkData();
            }
        });
        // Runs after grid exists and after isWoodworkUseAntXLengthInWoodworkPackage was read in
        // the field initializer, because both decide what the form contains.
        replaceComponents();

        // The add button's action appends the current input as a new row. Its enabled state is
        // kept by checkData.
        addButton.setAction(new AbstractAction("..") {
            {
                putValue(Action.SHORT_DESCRIPTION, "Legg til linje");
            }

            public void actionPerformed(ActionEvent e) {
                addLine();
            }
        });

        addHelpComponent(autogenerate);

        autogenerate.setOpaque(true);
        // Pressing Enter while the add button has focus triggers it. checkData keeps the button
        // unfocusable while adding is not allowed.
        UiUtils.enterPressesWhenFocused(addButton);

        // The approve action validates and saves all grid rows. createdPackages is cleared first
        // so that a second press after a failed save does not keep rows from the earlier attempt.
        final AbstractButton addAffirmativeButton = addAffirmativeButton(new AbstractOkAction("Godkjenn") {
            public void actionPerformed(ActionEvent e) {
                createdPackages.clear();

                // A null selection from the storage panel ends the action without a message.
                // Otherwise indexes 0, 1 and 2 hold zone, storage and location ids.
                int sel[] = storageLocationPn.getSelection();
                if (sel == null) {
                    return;
                }

                final int soneid = sel[0];
                final int storageid = sel[1];
                final int locationid = sel[2];
                String asset_line = null;
                // A NotFoundException means no asset is selected. That is reported and the save is
                // stopped.
                try {
                    asset_line = asset.getSelectedId();
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Opprett pakke", "Du m\u00e5 velge et anleggsmiddel!").showDialog();
                    return;
                }

                // The storage, location and asset choices are saved under "PackageCreationFrom"
                // before any row is checked, so they are remembered even when the save later fails
                // or is cancelled.
                ConfigManager.getPropertyStore().putValue(true, false, "storage", Integer.toString(storageid), "PackageCreationFrom");
                ConfigManager.getPropertyStore().putValue(true, false, "location", Integer.toString(locationid), "PackageCreationFrom");
                ConfigManager.getPropertyStore().putValue(true, false, "asset", asset_line, "PackageCreationFrom");

                // check pakkenr list for duplicates
                List<PackageData> approvedData = new ArrayList();
                Vector<String[]> added = new Vector();

                StringBuilder errorMessages = new StringBuilder();
                // Each grid row goes through four checks in order. Existing active package,
                // duplicate within this save, non-positive lopeMeter, and number already on the
                // MOTTAKK list each skip the row with a message. Only rows passing all four are
                // saved.
                for (PackageData packageData : grid.getRowManager().getAllRows()) {
                    // A blank package number gets the next available number for its trimmed prefix
                    // and product. The row is refreshed so the table shows it. The number stays on
                    // the row even if the user later cancels.
                    if (packageData.getPakkeNr().isEmpty()) {
                        // generate new pakkenummer here
                        packageData.setPakkeNr(TrelastUtil.getNextAvailablePackageNumber(packageData.getPakkeprefix().trim(), packageData.getProduktNr()));
                        grid.getRowManager().refreshRow(packageData); // so it gets updated in the table
                    }

                    // check if pakkenr already exists
                    if (TrelastUtil.getAktivePakkeByPakkenrVareid(packageData.getPakkeNr(), packageData.getProduktNr()) != null) {
                        errorMessages.append(" - Pakkenr '").append(packageData.getPakkeNr()).append("' eksisterer fra f\u00f8r. Linjen vil ikke legges til\n");
                        continue; // skip this record as it already exist in the system
                    }

                    // check for duplicates in the list to be saved --> assume that the list is originally without duplicates and only focus on the new records
                    String[] currentPackage = new String[]{packageData.getPakkeNr().trim(), packageData.getProduktNr().trim()};
                    boolean isDuplicate = TrelastUtil.checkPackageDataInTheList(added, currentPackage);
                    if (isDuplicate) {
                        errorMessages.append(" - Pakkenr '").append(packageData.getPakkeNr()).append("' er duplisert i listen over pakker som skal lagres, kun f\u00f8rste linje blir registrert\n");
                        continue; // skip this record as it is already in the list to be saved
                    }
                    
                    // check for zero or negative lopeMeter value
                    if (packageData.getLopeMeter().compareTo(BigDecimal.ZERO) <= 0) {
                        errorMessages.append(" - Pakkenr '").append(packageData.getPakkeNr()).append("' har \"0\" eller negativt l\u00f8pemeter. Linjen vil ikke legges til!\n");
                        continue; // skip this record as it has no positive lopeMeter
                    }

                    // checks if package number already exists in MOTTAKK list
                    if(pakkeListPaaMottakForDuplicationCheck.contains(packageData.getPakkeNr())){
                        errorMessages.append(" - Pakkenr '").append(packageData.getPakkeNr()).append("' eksisterer allerede i MOTTAKK listen. Linjen vil ikke legges til\n");
                        continue; // skip this record as it already exists in the MOTTAKK list
                    }
                    
                    // The key is recorded only after all checks pass, so a rejected row cannot
                    // block a later valid row with the same number.
                    added.add(currentPackage); // add to the list of added so that each newly added can be checked for duplicates
                    approvedData.add(packageData);// add in the list for saving

                    // Asset, department, zone, storage, location and purchase number are set only
                    // on accepted rows. Rejected rows stay in the grid unchanged.
                    packageData.setAssetId(asset_line);
                    packageData.setAvdeling(AssetUtils.getAvdelingFromAssetId(packageData.getAssetId()));

                    packageData.setSoneid(soneid);
                    packageData.setLagerP(storageid);
                    packageData.setLokasjonP(locationid);
                    packageData.setInnkjopsnr(innkjopsnr);
                }

                // showing error message if any
                if (errorMessages.length() > 0) {
                    MultilineLabel errorInfo = new MultilineLabel("F\u00f8lgende problemer ble oppdaget\n\n" + errorMessages.toString());
                    errorInfo.setLineWrap(false);
                    errorInfo.setWrapStyleWord(false);
                    final ScrollPane scrollPane = new ScrollPane(errorInfo);
                    scrollPane.setBorder(new EmptyBorder(10, 10, 10, 10));
                    final IntegerStandardDialog standardDialog = new IntegerStandardDialog(getMainView(), "Feilmelding", "Advarsler til opprettelse", GarrevexIcons.getIcon("images/32/warning.png"), true);
                    standardDialog.setView(scrollPane);
                    standardDialog.addDefaultAbortButton("Avbryt");
                    standardDialog.addAffirmativeButton(new AbstractAction("Importer gyldige linjer", GarrevexIcons.getIcon("images/16/check.png")) {
                        public void actionPerformed(ActionEvent e) {
                            standardDialog.setExitValue(1);
                            standardDialog.dispose();
                        }
                    });
                    // The message area is padded by 20 pixels each way but never made larger than
                    // the main dialog.
                    scrollPane.setPreferredSize(new Dimension(Math.min(scrollPane.getPreferredSize().width + 20, getMainView().getSize().width), Math.min(scrollPane.getPreferredSize().height + 20, getMainView().getSize().height)));
                    standardDialog.showDialogInCenter();
                    

                    // stop if user decided to not progress
                    if (standardDialog.getExitValue() != 1) {
                        return;
                    }

                }

                // Without a purchase line the approved rows are imported to storage at once and a
                // report is shown. With a line set they are only handed back through
                // createdPackages.
                try {
                    JasperPrint importPackageDataFromExternalSource = null;
                    if (selectedLine == null) {
                        importPackageDataFromExternalSource = TrelastPackageUtil.importPackageData(approvedData, storageid, locationid, true, vareUtil.bevegtxtid_pakkeproduksjon, "Manuelt pakkeproduksjon");
                    }
                    // This is reached only if the import did not throw. It runs even when
                    // approvedData is empty.
                    createdPackages.addAll(approvedData);
                    if (selectedLine == null && importPackageDataFromExternalSource != null) {
                        reportUtil.visRapportTilSkjerm(importPackageDataFromExternalSource, "Pakkeopprettelse");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MessageBox.createErrorMessageBox("Opprett pakke", "Pakkene kunne ikke lagres: " + ex.getLocalizedMessage()).showDialog();
                    return;
                }

                // Labels are offered only for direct production without a purchase line, and only
                // for the rows just approved.
                if (selectedLine == null) {
                    boolean printPakkeEtikett = QuestionDialogHelper.showQuestionMessageBox("Skriv ut pakkeetikket?", "\u00d8nsker du \u00e5 skrive ut pakke-etikett?");
                    if (printPakkeEtikett) {
                        try {
                            // The label XML from approvedData is parsed to a DOM. The report
                            // iterates over the WoodworkData nodes at the given path. The form id,
                            // copy count and printer all come from BlankettDispatcher.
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
                            // The same compiled print is sent b.getAntall() times. A count of zero
                            // or less prints nothing.
                            for (int i = 0; i < b.getAntall(); i++) {
                                reportUtil.printReportToPrinter(p, reportUtil.trelast_pakkeetikett, b.getPrinter());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }

                // With a purchase line the exit value is 1. Otherwise it is the pakkeid of the
                // first approved row. If approvedData is empty, get(0) throws, the catch prints
                // it, and the exit value stays as it was.
                try {
                    if (selectedLine != null) {
                        PackageCreatorDialog.this.setExitValue(1);
                    } else {
                        PackageCreatorDialog.this.setExitValue(approvedData.get(0).getPakkeid());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.out.println("packageCreatorDialog.getExitValue()    " + PackageCreatorDialog.this.getExitValue());
                PackageCreatorDialog.this.dispose();
            }
        });
        // Escape cannot close the dialog. Closing by the window instead asks about unsaved
        // changes.
        setEscapeEnabled(false);
        setStandardDialogCustomCloseOperation(new AbstractStandardDialogSaveCloseOperation(true, false) {
            // Any row still in the grid counts as unsaved. The grid is not emptied on approve, but
            // the dialog is disposed right after.
            protected boolean hasUnsavedChanges() {
                return !grid.getRowManager().getAllRows().isEmpty();
            }

            // Saving from the close prompt presses approve and always reports success, even if
            // approve stopped early for a missing asset or location.
            protected boolean saveChanges() {
                addAffirmativeButton.doClick();
                return true;
            }
        });
        // updateSubtitle reads targetLM, so it runs only after this assignment.
        this.targetLM = targetLM;
        updateSubtitle();
        // Adds the item to the right-click menu of the item field. It is shown only while
        // checkData has marked the item as not a package item.
        addSetsomPakkkevareMenu();

        // Edits in the distribution panel come back through onEvent, which refreshes the affected
        // grid row.
        fordelingsMatrise.setUpdateListener(this);
        // Adjusting events are skipped, so each finished selection change points fordelingsMatrise
        // at the newly selected row once.
        grid.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                if (!event.getValueIsAdjusting()) {
                    PackageData model = grid.getRowManager().getRowAt(grid.getMainTable().getSelectedRow());
                    fordelingsMatrise.setPackageData(model);
                }
            }
        });

    }

    @Override
    public void onEvent(CmsEvent event) {
        // Only events of type 16 are handled. Their source is cast to PackageData, so such events
        // must carry a grid row.
        if (event.getType() == 16) {   
            grid.getRowManager().refreshRow((PackageData)event.getSource());                      
        }        
    }
    
    /**
     * Offers at most one supplier: the first entry the lookup returns for the given supplier and
     * current item. An id of zero or less, or an empty item, gives an empty model and clears the
     * prefix. Because the size never exceeds one, the combo stays disabled.
     */
    private void populateLeverandorInfoList(int leverandorid) {
        try {
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

            // get list of leverandor that has registered the current product
            if (merchandiseId.getValue() != null && merchandiseId.getValue().toString().length() > 0) {
                if (leverandorid > 0) {
                    List<TrelastUtil.LeverandorInfoObject> leverandorInfoList = TrelastUtil.getLeverandorInfoList(leverandorid, merchandiseId.getValue().toString());
                    // DefaultComboBoxModel selects the first element added, so the prefix below is
                    // read from this entry.
                    if (!leverandorInfoList.isEmpty()) {
                        comboModel.addElement(leverandorInfoList.get(0));
                    }
                }

            }

            leverandorList.setModel(comboModel);
            leverandorList.setEnabled(comboModel.getSize() > 1);
            if (comboModel.getSize() > 0) {
                prefixField.setText(((TrelastUtil.LeverandorInfoObject) leverandorList.getModel().getSelectedItem()).getPrefix().trim());
            } else {
                prefixField.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
    /**
     * Loads every supplier registered for the current item. The combo is enabled only when there
     * is a choice. It tries to keep the prefix already typed. For example, an old prefix "AB "
     * with entries "XY" and "ab" selects "ab" and the field becomes "ab". With no match the first
     * entry stays selected. An empty list leaves the prefix text unchanged, unlike the
     * single-supplier variant.
     */
    private void populateLeverandorInfoList() {
        try {
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

            // get list of leverandor that has registered the current product
            if (merchandiseId.getValue() != null && merchandiseId.getValue().toString().length() > 0) {
                List<TrelastUtil.LeverandorInfoObject> leverandorInfoList = TrelastUtil.getLeverandorInfoList(merchandiseId.getValue().toString());
                if (!leverandorInfoList.isEmpty()) {
                    for (TrelastUtil.LeverandorInfoObject model : leverandorInfoList) {
                        comboModel.addElement(model);
                    }
                }
            }

            leverandorList.setModel(comboModel);
            leverandorList.setEnabled(comboModel.getSize() > 1);
            if (comboModel.getSize() > 0) {
                if (comboModel.getSize() > 1) {
                    // try to select same prefix as previously
                    try {
                        String oldPrefix = prefixField.getText();
                        if (!oldPrefix.trim().equals("")) {

                            for (int i = 0; i < leverandorList.getModel().getSize(); i++) {
                                if (((TrelastUtil.LeverandorInfoObject) leverandorList.getModel().getElementAt(i)).getPrefix().trim().equalsIgnoreCase(oldPrefix.trim())) {
                                    comboModel.setSelectedItem((TrelastUtil.LeverandorInfoObject) leverandorList.getModel().getElementAt(i));
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                prefixField.setText(((TrelastUtil.LeverandorInfoObject) leverandorList.getModel().getSelectedItem()).getPrefix().trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The menu item marks the current item as a package item and then revalidates. If that
     * succeeds, isTrelastVare is true again and the menu no longer appears.
     */
    public void addSetsomPakkkevareMenu() {
        try {

            JMenuItem mi = new JMenuItem("Sett vare som pakkevare", GarrevexIcons.getIcon("images/16/box_ok.png"));

            mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String vareid = merchandiseId.getValue().toString();
                    TrelastUtil.setAsPakkevare(vareid);
                    checkData();
                }
            });
            popupMenu.add(mi);

            merchandiseIdField.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Only right clicks while isTrelastVare is false open the menu. checkData sets
                    // it false only for an existing non-package item when no purchase line is set.
                    if (SwingUtilities.isRightMouseButton(e)) {
                        if (isTrelastVare == false) {
                            popupMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A null or empty map falls back to the purchase line's storage id when it is positive, and
     * leaves location and asset untouched. Otherwise only the keys "lager", "lokasjon" and "asset"
     * that are present are applied. Any exception, including one from a null selectedLine, is
     * printed and the rest is skipped.
     */
    public void setLagerParametersFromLinje(Map<String, String> lagerInfo) {
        try {

            if (lagerInfo == null || lagerInfo.isEmpty()) {
                if (selectedLine.getLagerid() > 0) {
                    storageLocationPn.slController.setStorage(selectedLine.getLagerid() + "");
                }
                return;
            }

            if (lagerInfo.containsKey("lager")) {
                storageLocationPn.slController.setStorage(lagerInfo.get("lager"));
            }
            if (lagerInfo.containsKey("lokasjon")) {
                storageLocationPn.slController.setLocation(lagerInfo.get("lokasjon"));
            }
            if (lagerInfo.containsKey("asset")) {
                asset.selectValue(lagerInfo.get("asset"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Hides the autogenerate box and locks the prefix, but leaves the box's selected state as it
     * was. checkData still honours that state for blank numbers.
     */
    public void blockAutoGenPakkeNr() {
        try {
            prefixField.setEnabled(false);
            autogenerate.setVisible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A null delete factory takes the delete action off the grid, so rows can no longer be removed
     * by the user.
     */
    public void removeDeleteMenu() {
        try {
            grid.getFunctionManager().setDefaultDeleteActionFactory(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The listeners stored as client properties by removeFocusableButAllowFocusFromMouse are
     * removed first so that adding them again never doubles them. With autogenerate on, the field
     * is keyboard-unfocusable but mouse-focusable. With it off, the field is a normal focus stop.
     */
    private void adaptFocusForPackageNumber() {
        MouseListener mouseListener = (MouseListener) packageNumberField.getClientProperty("removeFocusableButAllowFocusFromMouseMouseListener");
        FocusListener focusListener = (FocusListener) packageNumberField.getClientProperty("removeFocusableButAllowFocusFromMouseFocusListener");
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

    public List<PackageData> getCreatedPackages() {
        return createdPackages;
    }

    /**
     * The grid's layout is stored under the recipe key "createPackage". It shows five columns and
     * sums lopeMeter and antall. A null initial list becomes an empty one, so the grid always
     * starts with a list.
     */
    private GarrevexTable<PackageData> configGrid(List<PackageData> initPackages) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("createPackage");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("produktNr", "pakkeprefix", "pakkeNr", "lopeMeter", "antall"));

        garrevexTablePersistableRecipe.getColumnSum().put("lopeMeter", true);
        garrevexTablePersistableRecipe.getColumnSum().put("antall", true);

        if (initPackages == null) {
            initPackages = new ArrayList<PackageData>();
        }

        final GarrevexTable<PackageData> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initPackages, new PackageData());

        // After removing the selected rows, the distribution panel is pointed at whichever row now
        // has focus. The subtitle is recomputed because created lopeMeter dropped. A failure while
        // updating the panel is printed and does not stop the subtitle update.
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {
            public void actionPerformed(ActionEvent e) {
                List<PackageData> selectedRows = createTable.getRowManager().getSelectedRows();

                createTable.getRowManager().removeRows(selectedRows);
                try {
                    fordelingsMatrise.setPackageData(createTable.getRowManager().getFocusedRow());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                updateSubtitle();
            }
        });

        // Opening a row shows its length distribution in fordelingsMatrise without changing the
        // row.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Lengdefordeling", GarrevexIcons.getIcon("images/16/line-chart_gear.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PackageData model = createTable.getRowManager().getFocusedRow();
                fordelingsMatrise.setPackageData(model);
            }
        });

        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PackageData>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<PackageData> selectionData) {
                // The rename entry is added only when exactly one row is selected, because it
                // edits that single row.
                if (createTable.getRowManager().getSelectedRows().size() == 1) {
                    menu.add(new AbstractAction("Rediger pakkenummer", GarrevexIcons.getIcon("images/16/package_edit.png")) {
                        public void actionPerformed(ActionEvent e) {
                            final PackageData selPackageData = createTable.getRowManager().getSelectedRows().get(0);
                            String oldPakkenr = selPackageData.getPakkeNr();
                            String oldPrefix = selPackageData.getPakkeprefix() == null ? "" : selPackageData.getPakkeprefix();

                            // use jtextfield for entering prefix and pakkenummer
                            final JTextField pakkePrefixTF = new JTextField(oldPrefix.trim());
                            ((AbstractDocument) pakkePrefixTF.getDocument()).setDocumentFilter(new TrelastUtil.LimitTextField(10));

                            // The old prefix is stripped once from the front of the number.
                            // replaceFirst reads it as a regular expression, so for prefix "AB"
                            // and number "AB123" the field shows "123".
                            final JTextField pakkenrTF = new JTextField(oldPakkenr.replaceFirst(oldPrefix.trim(), ""));

                            Map<String, JComponent> components = new LinkedHashMap<String, JComponent>();
                            components.put("- prefix (max 10 tegn)", pakkePrefixTF);
                            components.put("- Pakkenummer (max 25 tegn inkludert prefix)", pakkenrTF);

                            if (InputBox.showInputBoxForComponents(createTable.getView().getContentPane(), "Endre Pakkenummer: " + oldPakkenr, "Fyll inn ny prefix og pakkenummer:\n", components)) {
                                try {
                                    // do checks
                                    String errorInfo = "";
                                    String prefix = pakkePrefixTF.getText().trim();
                                    // The new number is the prefix followed by the entered number.
                                    // For example, "AB" and "123" give "AB123". The checks run in
                                    // order: blank number, nothing changed, over 25 characters,
                                    // already in the grid for this product, and already active in
                                    // the system. Only the first failing check is reported.
                                    String pakkenr = prefix.trim() + pakkenrTF.getText().trim();

                                    if (pakkenrTF.getText().trim().equals("")) {
                                        errorInfo = "Feil: Ingen pakkenummer er definert !";
                                    } else if (pakkenr.trim().equals(oldPakkenr.trim()) && prefix.trim().equals(oldPrefix.trim())) {
                                        errorInfo = "Feil: ingen endringer ... ";
                                    } else if (pakkenr.trim().length() > 25) {
                                        errorInfo = "Feil: Ugyldig pakkenummer: - pakkenr \"" + pakkenr.trim() + "\" er lengre enn 25 characters";
                                    } else if (checkPackageIsInTheList(pakkenr, selPackageData.getProduktNr().trim(), grid.getRowManager().getAllRows())) {
                                        errorInfo = "Feil: Pakke " + pakkenr.trim() + " med vareid '" + selPackageData.getProduktNr().trim() + "' er allerede i listen";
                                    } else if (TrelastUtil.getAktivePakkeByPakkenrVareid(pakkenr, selPackageData.getProduktNr().trim()) != null) {
                                        errorInfo = "Pakkenummer " + pakkenr.trim() + " med vareid '" + selPackageData.getProduktNr().trim() + "' finnes allerede i systemet";
                                    }

                                    // On success both prefix and number are stored, the table row
                                    // is redrawn, and the distribution panel shows the renamed
                                    // row.
                                    if (errorInfo.trim().equals("")) {
                                        selPackageData.setPakkeprefix(prefix.trim());
                                        selPackageData.setPakkeNr(pakkenr.trim());
                                        createTable.getRowManager().refreshRow(selPackageData);
                                        fordelingsMatrise.setPackageData(selPackageData);
                                    } else {
                                        MessageBox.createErrorMessageBox(createTable.getView().getContentPane(), "Ugyldig pakkenummer", errorInfo.trim()).showDialog();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    MessageBox.createErrorMessageBox(createTable.getView().getContentPane(), "Feil", "Feil: " + ex.getLocalizedMessage().trim()).showDialog();
                                }
                            }
                        }
                    });

                }
            }
        });

        return createTable;
    }

    /**
     * Swaps named placeholders in the PackageCreator form for the real bound components. Then it
     * removes one label and field pair according to the layout flag.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(packageCreator, "storageLocationPn", storageLocationPn);
        GroupUtil.replaceComponent(packageCreator, "asset", asset);
        GroupUtil.replaceComponent(packageCreator, "merchandiseId", merchandiseIdField);
        GroupUtil.replaceComponent(packageCreator, "merchandiseName", merchandiseNameField);
        GroupUtil.replaceComponent(packageCreator, "packageNumber", packageNumberField);
        GroupUtil.replaceComponent(packageCreator, "totalLength", totalLengthField);
        GroupUtil.replaceComponent(packageCreator, "lengthCount", lengthCountField);
        GroupUtil.replaceComponent(packageCreator, "lengthTypeCount", lengthTypeCountField);
        GroupUtil.replaceComponent(packageCreator, "productionDate", productionDateField);
        GroupUtil.replaceComponent(packageCreator, "packageTable", grid.getView());
        GroupUtil.replaceComponent(packageCreator, "fordelingsMatrise", fordelingsMatrise);
        GroupUtil.replaceComponent(packageCreator, "leverandorList", leverandorList);

        if (selectedLine != null) {
            merchandiseIdField.setEditable(false);
            merchandiseIdField.setFocusable(false);
        }

        // In the count-times-length layout the total length input is removed and the count label
        // reads "Antall (STK)". Otherwise the length-type input is removed. This matches which
        // holder addValueListeners watches.
        if (isWoodworkUseAntXLengthInWoodworkPackage) {
            packageCreator.remove(GroupUtil.getComponentByName(packageCreator, "lopemeterLb"));
            packageCreator.remove(GroupUtil.getComponentByName(packageCreator, "totalLength"));
            ((JLabel) GroupUtil.getComponentByName(packageCreator, "antalllengderLb")).setText("Antall (STK)");
        } else {
            packageCreator.remove(GroupUtil.getComponentByName(packageCreator, "lengdetypeLb"));
            packageCreator.remove(GroupUtil.getComponentByName(packageCreator, "lengthTypeCount"));
        }
    }

    private void addValueListeners() {
        // Picking another supplier copies its trimmed prefix into prefixField. The combo must hold
        // LeverandorInfoObject items for this cast.
        leverandorList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                prefixField.setText(((TrelastUtil.LeverandorInfoObject) leverandorList.getModel().getSelectedItem()).getPrefix().trim());
            }
        });

        // Changing the item reloads its name and the full supplier list. Because the name holder
        // is not watched, only merchandiseId itself triggers checkData.
        merchandiseId.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                merchandiseName.setValue(RecordNameUtil.getVareNavn(merchandiseId.getValue().toString()));
                populateLeverandorInfoList();
            }
        });

        // Only the length holder used by the current layout triggers revalidation. The other stays
        // unwatched because its field was removed in replaceComponents.
        addDefaultDataCheckListener(merchandiseId, packageNumber, isWoodworkUseAntXLengthInWoodworkPackage ? lengthTypeCount : totalLength, lengthCount, productionDate);

        try {
            // Pressing Enter in the prefix field revalidates only when a package number is
            // entered, since the prefix matters only as part of that number.
            prefixField.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (!packageNumber.getValue().toString().trim().equals("")) {
                        checkData();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Every given holder gets its own listener that reruns checkData on any property change. A
     * null array adds nothing.
     */
    private void addDefaultDataCheckListener(ValueHolder... valueHolders) {
        if (valueHolders != null) {
            for (ValueHolder valueHolder : valueHolders) {
                valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        checkData();
                    }
                });
            }
        }
    }

    /**
     * The item search offers only rows where pakkevare = 1. The field's tooltip is read after the
     * search is attached, and checkData appends it to its own warnings.
     */
    private void addMerchandiseSearch() {
        List pakkevareList = new Vector();
        pakkevareList.add(new whereStatement("pakkevare", 1, "="));
        sokObject.addSearch(new DBService<varerObject>(varerObject.class), merchandiseIdField, "varer", merchandiseId, pakkevareList);
        merchandiseIdFieldToolTipText = merchandiseIdField.getToolTipText();
    }

    /**
     * Builds a new row from the current inputs and the loaded item. Missing nominal sizes fall
     * back to the actual ones. Failures in cost, volume or distribution leave defaults instead of
     * stopping the row.
     */
    private PackageData getPackageData(varerObject merchandise) {
        PackageData packageData = new PackageData();
        packageData.setAktuellBredde(merchandise.getBredde());
        packageData.setAktuellTykkelse(merchandise.getHoyde());

        packageData.henteLinje(selectedLine);
        // The holder must hold an Integer here, and CustomComponentFactory.createIntegerField
        // supplies that type.
        packageData.setAntall((Integer) lengthCount.getValue());

        String pakkePrefix = prefixField.getText();
        if (pakkePrefix == null) {
            pakkePrefix = "";
        }

        packageData.setPakkeprefix(pakkePrefix.trim());

        String pakkeNr = (String) packageNumber.getValue();
        if (pakkeNr == null) {
            pakkeNr = "";
        }
        // A blank number stays empty so the approve action will generate one. Otherwise the
        // trimmed prefix is put in front. For example, "AB" and " 123" give "AB123".
        if (!pakkeNr.trim().equals("")) {
            pakkeNr = pakkePrefix.trim() + pakkeNr.trim();
        }
        packageData.setPakkeNr(pakkeNr);

        // In the count-times-length layout lopeMeter is length times count. For example, 4.2 and
        // 10 give 42.0. Otherwise the entered total is used as is.
        BigDecimal totalLopemeter = isWoodworkUseAntXLengthInWoodworkPackage ? ((BigDecimal) lengthTypeCount.getValue()).multiply(BigDecimal.valueOf(((Integer) lengthCount.getValue()).intValue())) : (BigDecimal) totalLength.getValue();
        packageData.setLopeMeter(totalLopemeter);
        try {
            // Settin nominell verdier for bredde og tykkelse  
            // using [calculated bredde = nominellbredde + aktuellbredde]
            packageData.setNominellBredde(merchandise.getBredde().add(merchandise.getNominellbredde() == null || merchandise.getNominellbredde().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : merchandise.getNominellbredde()));
            packageData.setNominellTykkeles(merchandise.getHoyde().add(merchandise.getNominellhoyde() == null || merchandise.getNominellhoyde().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : merchandise.getNominellhoyde()));
        } catch (Exception ex) {
        }

        packageData.setProduktNr(merchandise.getVareid());
        packageData.setDato((Date) productionDate.getValue());

        int leverandorid = 0;
        try {
            // The cost comes from the selected supplier. Without a selection the cast or call
            // throws and leverandorid falls back to 0.
            leverandorid = ((TrelastUtil.LeverandorInfoObject) leverandorList.getModel().getSelectedItem()).getLeverandorid();
            packageData.setKostpris(vareUtil.getKostPrisFraLeverandor(leverandorid, packageData.getProduktNr()));
        } catch (Exception ex) {
            leverandorid = 0;
        }

        packageData.setLeverandorid(leverandorid);
        try {
            // A purchase line's unit price overrides the supplier cost. Without a line, the
            // supplier cost is looked up a second time.
            if (selectedLine != null) {
                packageData.setKostpris(selectedLine.getEnhetspris());
            } else if (leverandorid > 0) {
                packageData.setKostpris(vareUtil.getKostPrisFraLeverandor(leverandorid, packageData.getProduktNr()));
            }

        } catch (Exception ex) {
        }

        // get actual volume
        // <pre>
        //   Volume = [height in mm] x [width in mm] / 1000000 x [sum length in meters]
        // </pre>
        BigDecimal actualVolume;
        try {
            // For example, height 48, width 98 and 42 lopeMeter give 48 × 0.000098 × 42 =
            // 0.197568, which rounds to 0.20. Dividing by 1000000 always ends exactly, so only
            // null sizes reach the zero fallback.
            actualVolume = merchandise.getHoyde()
                    .multiply(merchandise.getBredde().divide(new BigDecimal("1000000")).multiply(totalLopemeter))
                    .setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            actualVolume = BigDecimal.ZERO;
        }

        // get rounded nominal volume
        // <pre>
        //   Volume = ([height] + [nominell height]) x ([width] + [nominell width]) in mm / 1000000 x [sum length in meters]
        // </pre>
        BigDecimal nominalVolume;
        try {
            // Null nominal sizes make this throw, giving zero. For example, 48+2 by 98+2 over 42
            // lopeMeter gives 50 × 100 / 1000000 × 42 = 0.21.
            nominalVolume = merchandise.getNominellhoyde().add(merchandise.getHoyde())
                    .multiply(merchandise.getNominellbredde().add(merchandise.getBredde()))
                    .divide(new BigDecimal("1000000"))
                    .multiply(totalLopemeter)
                    .setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            nominalVolume = BigDecimal.ZERO;
        }
        // A zero nominal volume, including the fallback, is replaced by the actual volume so that
        // the nominal value is never lower only for lack of nominal sizes.
        packageData.setNomineltVolum(nominalVolume == null || nominalVolume.compareTo(BigDecimal.ZERO) == 0 ? actualVolume : nominalVolume);
        packageData.setAktueltVolum(actualVolume);

        // add default length distribution
        BigDecimal ant = BigDecimal.ZERO;
        BigDecimal lengde_i_dm = BigDecimal.ZERO;
        final BigDecimal DECI_METER = BigDecimal.TEN;
        try {
            ant = new BigDecimal(packageData.getAntall().intValue());
            // The length is kept in decimetres. In the count-times-length layout, 4.2 becomes
            // 42.0. Otherwise the total is split over the count, so 42 over 10 gives 4.20 and then
            // 42.00. A count of zero throws on the divide, and no distribution is added.
            lengde_i_dm = isWoodworkUseAntXLengthInWoodworkPackage ? ((BigDecimal) lengthTypeCount.getValue()).multiply(DECI_METER) : totalLopemeter.divide(ant, 2, RoundingMode.HALF_UP).multiply(DECI_METER);
            PackageDistanceData lengthMatrix = new PackageDistanceData();
            lengthMatrix.setLengdeType(lengde_i_dm);
            lengthMatrix.setAntall(ant);
            packageData.addLengdefordeling(lengthMatrix);
            System.out.println("legger til default fordeling for pakkenr: " + packageData.getPakkeNr() + " ant : " + ant + " lengde i dm : " + lengde_i_dm);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("Kunne ikke lese opprette default fordeling for pakkenr: " + packageData.getPakkeNr() + " ant : " + ant + " lengde i dm : " + lengde_i_dm);
        }

        return packageData;
    }

    /**
     * Checks the input and decides whether a row may be added. It also colours fields and sets
     * isTrelastVare. An empty, unknown or non-package item stops all further checks. Field
     * markings are changed only when no purchase line is set. An empty length or count field
     * blocks adding without a warning mark, so a fresh form is not shown all red. The add button's
     * enabled and focusable states follow the result.
     */
    private boolean checkData() {        
        boolean allowAdd = true;
        // The flag is reset on every run, so the right-click menu hides again as soon as the item
        // passes or is missing.
        isTrelastVare = true;

        if (merchandiseId.getValue() == null || merchandiseId.getValue().toString().length() <= 0) {
            merchandiseIdField.setBackground(Color.red);
            merchandiseIdField.setToolTipText("<html>Varen er ikke definert</html>");
            allowAdd = false;
        } else {
            String vareid = merchandiseId.getValue().toString().trim();
            if (!vareUtil.vareExist(vareid)) {
                if (selectedLine == null) {
                    merchandiseIdField.setBackground(Color.red);
                    merchandiseIdField.setToolTipText("<html>Vare finnes ikke<br>" + merchandiseIdFieldToolTipText.trim() + "</html>");
                }
                allowAdd = false;
            } else if (!TrelastUtil.isTrelastLagerfortPakkeVare(vareid)) {
                // the item is not a stocked woodwork package item
                if (selectedLine == null) {
                    merchandiseIdField.setBackground(Color.red);
                    merchandiseIdField.setToolTipText("<html>Varen er ikke en Trelastvare ! For \u00e5 fikse det: <br> - h\u00f8yreklikk og velg alternativet 'Sett vare som pakkevare' fra menyen.<br><br>" + merchandiseIdFieldToolTipText.trim() + "</html>");
                    isTrelastVare = false;
                }
                allowAdd = false;
            } else {
                if (selectedLine == null) {
                    merchandiseIdField.setBackground(Color.white);
                    merchandiseIdField.setToolTipText(merchandiseIdFieldToolTipText.trim());
                }

                String packageId = packageNumber.getValue().toString().trim();

                // A blank number is allowed only with autogenerate, which fills it in during
                // approve.
                if (packageId.trim().equals("")) {
                    if (autogenerate.isSelected()) {
                        packageNumberField.setBorder(defaultTextFieldBorder);
                        packageNumberField.setBackground(Color.white);
                        packageNumberField.setToolTipText(null);
                    } else {
                        warnComponent(packageNumberField, "Pakkenummer er ikke definert", "Ugyldig Pakkenummer", Color.red);
                        allowAdd = false;
                    }
                } else {
                    // The duplicate and existence checks use the same combined id that
                    // getPackageData stores. For example, prefix "AB" and entry "123" are checked
                    // as "AB123".
                    packageId = prefixField.getText().trim() + packageId;

                    if (checkPackageIsInTheList(packageId, vareid, grid.getRowManager().getAllRows())) {
                        warnComponent(packageNumberField, "Pakkenummer " + packageId.trim() + " med vareid '" + vareid.trim() + "' er allerede i listen", "Duplisert pakkenummer", Color.red);
                        allowAdd = false;
                    } else {
                        packageNumberField.setBorder(defaultTextFieldBorder);
                        packageNumberField.setBackground(Color.white);
                        packageNumberField.setToolTipText(null);
                    }
                }

                if (isWoodworkUseAntXLengthInWoodworkPackage) {
                    // The value is parsed from its text, so both non-numeric input and values at
                    // or below zero get the same warning.
                    if (lengthTypeCount.getValue() != null && lengthTypeCount.getValue().toString().length() > 0) {
                        try {
                            if (new BigDecimal(lengthTypeCount.getValue().toString()).compareTo(BigDecimal.ZERO) <= 0) {
                                warnComponent(lengthTypeCountField, "LengdeType m\u00e5 v\u00e6re et positivt tall", "Ugyldig verdi", Color.red);
                                allowAdd = false;
                            } else {
                                lengthTypeCountField.setBorder(defaultTextFieldBorder);
                                lengthTypeCountField.setBackground(Color.white);
                            }
                        } catch (Exception e) {
                            warnComponent(lengthTypeCountField, "LengdeType m\u00e5 v\u00e6re et positivt tall", "Ugyldig verdi", Color.red);
                            allowAdd = false;
                        }
                    } else {
                        lengthTypeCountField.setBorder(defaultTextFieldBorder);
                        lengthTypeCountField.setBackground(Color.white);
                        allowAdd = false;
                    }

                } else {
                    if (totalLength.getValue() != null && totalLength.getValue().toString().length() > 0) {
                        try {
                            if (new BigDecimal(totalLength.getValue().toString()).compareTo(BigDecimal.ZERO) <= 0) {
                                warnComponent(totalLengthField, "L\u00f8pemeter m\u00e5 v\u00e6re et positivt tall", "Ugyldig verdi", Color.red);
                                allowAdd = false;
                            } else {
                                totalLengthField.setBorder(defaultTextFieldBorder);
                                totalLengthField.setBackground(Color.white);
                            }
                        } catch (Exception e) {
                            warnComponent(totalLengthField, "L\u00f8pemeter m\u00e5 v\u00e6re et positivt tall", "Ugyldig verdi", Color.red);
                            allowAdd = false;
                        }
                    } else {
                        totalLengthField.setBorder(defaultTextFieldBorder);
                        totalLengthField.setBackground(Color.white);
                        allowAdd = false;
                    }
                }

                // The count is parsed as an Integer. A value like "2.5" throws and is marked
                // invalid, just like zero or less.
                if (lengthCount.getValue() != null && lengthCount.getValue().toString().length() > 0) {
                    try {
                        if (new Integer(lengthCount.getValue().toString()).intValue() <= 0) {
                            warnComponent(lengthCountField, "Antall lengder m\u00e5 v\u00e6re et positivt heltall", "Ugyldig verdi", Color.red);
                            allowAdd = false;
                        } else {
                            lengthCountField.setBorder(defaultTextFieldBorder);
                            lengthCountField.setBackground(Color.white);
                        }
                    } catch (Exception e) {
                        warnComponent(lengthCountField, "Antall lengder m\u00e5 v\u00e6re et positivt heltall", "Ugyldig verdi", Color.red);
                        allowAdd = false;
                    }
                } else {
                    lengthCountField.setBorder(defaultTextFieldBorder);
                    lengthCountField.setBackground(Color.white);
                    allowAdd = false;
                }

                // The database lookup runs even when the number already failed the grid check. The
                // later warning then replaces the earlier border and tooltip on the same field.
                if (!packageId.trim().equals("")) {
                    // check if item alredy exists in database
                    if (TrelastUtil.getAktivePakkeByPakkenrVareid(packageId.trim(), vareid) != null) {
                        warnComponent(packageNumberField, "Pakkenummer " + packageId.trim() + " med vareid '" + vareid.trim() + "' finnes allerede i systemet!", "Ugyldig pakkenummer", Color.red);
                        allowAdd = false;
                    }
                }

            }
        }

        addButton.setEnabled(allowAdd);
        // An unfocusable disabled button keeps Tab and Enter from landing on an add that cannot
        // run.
        addButton.setFocusable(allowAdd);
        return allowAdd;
    }

    /**
     * A match needs both the trimmed package number and the trimmed product to be equal. For
     * example, " AB1" for item "X" matches a row "AB1" for "X" but not one for "Y". A null or
     * empty list never matches.
     */
    private boolean checkPackageIsInTheList(String pakkenr, String vareid, List<PackageData> checkList) {
        if (checkList == null || checkList.isEmpty()) {
            return false;
        }
        for (PackageData pd : checkList) {
            if (pd.getPakkeNr().trim().equals(pakkenr.trim()) && pd.getProduktNr().trim().equals(vareid.trim())) {
                return true;
            }
        }
        return false;
    }

    private void addLine() {
        // The add is queued on the event dispatch thread, so it runs after events already waiting
        // there. Inputs are validated once more before the row is built.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (checkData() && addLineImpl()) {
                    // Only the package number is cleared. Item, prefix, lengths and date stay
                    // filled for the next package. Clearing it fires the holder listener, and the
                    // explicit checkData below validates again after focus has moved.
                    packageNumber.setValue("");
                    // With an editable item field, focus returns there if it is empty. Otherwise
                    // the same three-way rule as elsewhere picks the next input.
                    if (merchandiseIdField.isEditable()) {
                        if (merchandiseIdField.getText().length() > 0) {
                            if (!autogenerate.isSelected()) {
                                packageNumberField.requestFocus();
                            } else if (isWoodworkUseAntXLengthInWoodworkPackage) {
                                lengthTypeCountField.requestFocus();
                            } else {
                                totalLengthField.requestFocus();
                            }
                        } else {
                            merchandiseIdField.requestFocus();
                        }
                    } else {
                        if (!autogenerate.isSelected()) {
                            packageNumberField.requestFocus();
                        } else if (isWoodworkUseAntXLengthInWoodworkPackage) {
                            lengthTypeCountField.requestFocus();
                        } else {
                            totalLengthField.requestFocus();
                        }
                    }
                    updateSubtitle();
                    checkData(); // re-validate the cleared input
                }
            }
        });
    }

    private boolean addLineImpl() {
        varerObject merchandise = new varerObject();
        DBService db = new DBService(varerObject.class);
        // The item is loaded afresh by its id each time, so its sizes and nominal values are
        // current for the volume and nominal figures.
        db.hent(ModelObject.DATA_EQUAL, merchandiseId.getString(), merchandise);

        // New rows go to the top, which is what lets the index-0 selection below point at the row
        // just added.
        grid.getRowManager().setInsertNewRowsAtBottom(false);

        PackageData packageData = getPackageData(merchandise);
        grid.getRowManager().addRow(packageData);
        fordelingsMatrise.setPackageData(packageData);
        
        // New rows are inserted at the top, so the row at index 0 is selected, which also points
        // the distribution matrix at that row through the selection listener.
        int cnt = 0;
        grid.getMainTable().getSelectionModel().setSelectionInterval(cnt, cnt);        
        return true;
    }

    /**
     * With useColorCodedWarnings false, the field gets a clickable error-icon border. Clicking it
     * shows the message as tooltip and focuses the field. Only the colour branch uses the color
     * argument. checkData undoes either style with defaultTextFieldBorder and white.
     */
    private void warnComponent(final JComponent component, final String text, String title, Color color) {
        if (useColorCodedWarnings) {
            component.setBackground(color);
        } else {
            component.setBorder(BorderUtil.createButtonizedBorder(component, null, new AbstractAction() {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/error.gif"));
                    putValue(Action.SHORT_DESCRIPTION, text);
                }

                public void actionPerformed(ActionEvent e) {
                    component.setToolTipText(text);
                    component.requestFocus();
                }
            }, false));
            component.setToolTipText(text);
        }
    }

    /**
     * Shows created, target and remaining lopeMeter when a target is set. With a purchase line the
     * remaining amount is antallrest, unless rest is non-zero while antallrest is zero, in which
     * case antallbestilt is used. For example, 100 remaining with rows of 30 and 25 gives created
     * 55 and rest 45. The banner still shows targetLM as the goal.
     */
    private void updateSubtitle() {
        if (targetLM != null) {
            if (selectedLine != null) {
                if (selectedLine.getRest().compareTo(BigDecimal.ZERO) == 0 || selectedLine.getAntallrest().compareTo(BigDecimal.ZERO) != 0) {
                    totRestLM = selectedLine.getAntallrest();
                } else {
                    totRestLM = selectedLine.getAntallbestilt();
                }
            } else {
                totRestLM = targetLM;
            }

            BigDecimal created = BigDecimal.ZERO;
            // Every grid row counts, including ones the approve action would reject. A row with
            // null lopeMeter would make add throw.
            for (PackageData d : grid.getRowManager().getAllRows()) {
                created = created.add(d.getLopeMeter());
            }

            restLM = totRestLM.subtract(created);

            getBanner().setSubtitle("Opprettet: " + FormatHelper.formatDecimal(created) + " M\u00e5l: " + FormatHelper.formatDecimal(targetLM) + " Rest: " + FormatHelper.formatDecimal(restLM));
        } else {
            getBanner().setSubtitle("Opprett nye pakker");
        }
    }

    public BigDecimal getTargetLM() {
        return targetLM;
    }

    /**
     * Stays zero until updateSubtitle runs with a non-null targetLM. After that it can go negative
     * when more than the remaining amount was created.
     */
    public BigDecimal getRestLM() {
        return restLM;
    }
    
    
    private final JPanel content = new ZPanel();
    /**
     * Holds the form whose named placeholders replaceComponents swaps out. It is created first
     * among the fields, so addButton can look up its button by name.
     */
    private final PackageCreator packageCreator = new PackageCreator();
    
    /**
     * Each holder is bound to the text field created from it below. Listeners on these holders,
     * not on the fields, drive revalidation.
     */
    private final ValueHolder merchandiseId = new ValueHolder("");
    private final ValueHolder merchandiseName = new ValueHolder("");
    private final ValueHolder packageNumber = new ValueHolder("");
    private final ValueHolder totalLength = new ValueHolder(BigDecimal.ZERO);
    /**
     * The count starts at 1 so that a fresh form can be added after only a length is entered.
     */
    private final ValueHolder lengthCount = new ValueHolder(1);
    private final ValueHolder lengthTypeCount = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder productionDate = new ValueHolder(new Date());
    
    private final JComboBox leverandorList = new JComboBox();
    
    private final JTextField merchandiseIdField = CustomComponentFactory.createTextField(merchandiseId);
    private final JTextField merchandiseNameField = CustomComponentFactory.createTextField(merchandiseName);
    private final JTextField packageNumberField = CustomComponentFactory.createTextField(packageNumber);
    private final JTextField totalLengthField = CustomComponentFactory.createBigDecimalField(totalLength);
    private final JTextField lengthCountField = CustomComponentFactory.createIntegerField(lengthCount);
    private final JTextField lengthTypeCountField = CustomComponentFactory.createBigDecimalField(lengthTypeCount);
    private final JComponent productionDateField = CustomComponentFactory.createComboDateField(productionDate);
    
    /**
     * The button comes from the form by name, which works because packageCreator is initialised
     * above it in declaration order.
     */
    private final JButton addButton = (JButton) GroupUtil.getComponentByName(packageCreator, "add");
    private final JButton addAllButton = (JButton) GroupUtil.getComponentByName(packageCreator, "approve");    
    
    private final Border defaultTextFieldBorder;
    private final GarrevexTable<PackageData> grid;
    /**
     * Switches warnComponent between a coloured background and an error-icon border. Nothing in
     * this class sets it to true.
     */
    private boolean useColorCodedWarnings = false;
    private final IdNameComboTable asset;
    public StorageLocationPanel storageLocationPn = new StorageLocationPanel(false, false);
    /**
     * The checkbox remembers its state under "autogeneratePackageid", so a reopened dialog starts
     * with the last choice.
     */
    private final JCheckBox autogenerate = new RememberingCheckBox("autogeneratePackageid", false, "Autogenerer tomme pakkenummer");
    /**
     * Filled only by a successful approve. Callers read it through getCreatedPackages after the
     * dialog closes.
     */
    private final List<PackageData> createdPackages = new ArrayList<PackageData>();
    private final JTextField prefixField = new JTextField();
    private final BigDecimal targetLM;
    private BigDecimal totRestLM = BigDecimal.ZERO;
    private BigDecimal restLM = BigDecimal.ZERO;
    private PurchaseLinje selectedLine = null;
    private String merchandiseIdFieldToolTipText = "";
    private JPopupMenu popupMenu = new JPopupMenu();
    /**
     * Controls whether the item field's right-click menu appears. checkData sets it false only for
     * an existing non-package item when no purchase line is set.
     */
    boolean isTrelastVare = true;
    /**
     * The layout flag is read once per dialog when the dialog is built. Changing the setting later
     * does not rebuild an open dialog.
     */
    boolean isWoodworkUseAntXLengthInWoodworkPackage = OrderVisualController.isWoodworkUseAntXLengthInWoodworkPackage();
    private PackageFordelingNyPakke fordelingsMatrise = new PackageFordelingNyPakke();

    /**
     * Starts empty so the approve action's contains check can run even when the caller never
     * supplies a list.
     */
    List<String> pakkeListPaaMottakForDuplicationCheck = new ArrayList();
}
