/*
 * Shows the active timber packages of one item number in a table, with a totals panel below it and
 * a preview of the focused package. update loads the packages whose vareid matches and whose
 * passiv and ukurant flags are 0, then builds a new table over them on every call. It wires the
 * table's open action, right-click menu and selection listener before refilling the center and
 * south panels. The menu works on the table's selected or focused rows: it offers label printing,
 * package actions, unregistering and deleting, and the last two open as overlays on the table.
 * build places the three panels in tpanel once, and update only refills center and south.
 */
package com.garrevex.olfi.modules.varer.serienr;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.serienr.ui.TrelastSummary;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.actions.BreakPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ChangePackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowPackageDeletionReasonAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowTransferPackageDialogAction;
import com.garrevex.olfi.modules.varer.trelast.actions.packageDetailsAction;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterTextUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

public class SerienrViewUI extends dataForm {

    private ValueModel valueModel = null;
    private packageDetailsAction packageDetails;
    private final JPanel top = new JPanel(new BorderLayout());
    private final JPanel center = new JPanel(new BorderLayout());
    private final JPanel south = new JPanel(new BorderLayout());
    private JPanel summary;
    
    
    private GarrevexTable<ExtendedPakke> table;
    
    /**
     * Item number of the packages on screen, kept so that update() with no argument can reload the
     * same item.
     */
    private String currentMerchandise;
    
    /**
     * Selection changes reach this storer through saveEventReceived. save then previews whichever
     * row is focused when it runs, not the row of any particular event. A null focused row throws
     * inside updatePreview and ends in this catch, so the preview is left unchanged.
     */
    private AbstractMultipleEventStorer previewer = new AbstractMultipleEventStorer(100L,10L) {

        @Override
        public void save() {
            try {
                trelast_pakkeObject pakke = (trelast_pakkeObject )table.getRowManager().getFocusedRow();
                updatePreview(pakke);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    };

    /**
     * The panels must be placed by build before update fills them, which is why build runs first.
     */
    public SerienrViewUI(String vnr) {

        super("Serienr", "Serienr", false);
        build();
        update(vnr);
    }

    private void build() {
        tpanel.add(top, BorderLayout.NORTH);
        tpanel.add(south, BorderLayout.SOUTH);
        tpanel.add(center, BorderLayout.CENTER);
    }

    public void update() {
        update(currentMerchandise);
    }
    
    /**
     * Rebuilds the whole table on every call instead of reloading the old one, so the menu, the
     * open action and the selection listener are attached to the new table each time.
     */
    public void update(String vnr) {
        currentMerchandise = vnr;
        center.removeAll();
        // Quotes in the item number are doubled so they cannot end the SQL literal
        List<trelast_pakkeObject> all = EntityService.getAll(trelast_pakkeObject.class, "trelast_pakke.vareid = '" + String.valueOf(vnr).replace("'", "''") + "' and trelast_pakke.passiv = 0 and trelast_pakke.ukurant = 0");
        
        // Lists the columns in display order and names storageIdAndName as the only filter-pane
        // column.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("woodworkPackages");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"ordrenummer", "vareid", "varenavn", "pakkenr", "dato_tid", "kapp_type","lpementer", "antall", "aktuelt_volum", "nominelt_volum", "fakturanr", "passiv", "ukurant", "ukurant_txt", "produsert_fra_varenr", "splittet", "storageIdAndName","locationIdAndName"}));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[]{"storageIdAndName"}));
        // Makes every decimal field of trelast_pakkeObject summable in the table.
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe,trelast_pakkeObject.class);
        
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, ExtendedPakke.fromList(all,true), new ExtendedPakke(null));
        
        // The default open action shows the focused row as a package overlay through showPackage.
        table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Pakkedetaljer", GarrevexIcons.getIcon("images/16/view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                showPackage((trelast_pakkeObject)table.getRowManager().getFocusedRow());
            }

        });

        // Runs each time the popup menu is filled, so every action captures the selection data of
        // that moment.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ExtendedPakke>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ExtendedPakke> selectionData) {
                menu.addSeparator();
                menu.add(new AbstractAction("Skriv ut pakkeetikket", GarrevexIcons.getIcon("images/16/printer.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Converts each selected row to PackageData. The label XML is built from
                        // this list, so selecting several rows puts several packages in one print
                        // job.
                        List<PackageData> packages = new ArrayList<PackageData>();

                        for (trelast_pakkeObject m : selectionData.getSelectedObjects()) {
                            PackageData d = TrelastPackageUtil.getPackageDataByTrelastPakkeObject(m);
                            packages.add(d);

                        }
                        try {
                            String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(packages);

                            ReportQueryObject rqo = new ReportQueryObject();
                            rqo.setXml(true);

                            BlankettDispatcher b = new BlankettDispatcher();
                            // Looks up the form settings for the package-label report type. The
                            // template, copy count and printer below all come from this
                            // dispatcher.
                            b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);

                            String reportid = b.getBlankett();
                            rqo.setTemplatename(reportid);

                            // Selects the WoodworkData nodes of the label XML as the report's
                            // records.
                            String xmlPath = "/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData";
                            rqo.setXmlPath(xmlPath);

                            rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));

                            // The report is compiled once and then sent to the printer getAntall
                            // times. A count of 0 prints nothing.
                            JasperPrint p = ReportView.CompileReport(rqo);

                            for (int i = 0; i < b.getAntall(); i++) {
                                reportUtil.printReportToPrinter(p, reportUtil.trelast_pakkeetikett, b.getPrinter());
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                });
                // Receives the selected rows and this form.
                menu.add(new BreakPackageAction(selectionData.getSelectedObjects(), SerienrViewUI.this));
                // Uses the focused row, not the whole selection, as the package the change action
                // starts from.
                menu.add(new ChangePackageAction() {
                    @Override
                    protected trelast_pakkeObject getDefaultPackage() {
                        return (trelast_pakkeObject) selectionData.getFocusedRow();
                    }
                });
                // Fills in the focused package's number before the dialog opens. With no focused
                // row, the dialog opens without a number.
                menu.add(new ShowTransferPackageDialogAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        trelast_pakkeObject t = (trelast_pakkeObject) selectionData.getFocusedRow();
                        if (t != null) {
                            setPackageNumber(t.getPakkenr());
                        }
                        super.actionPerformed(e);
                    }
                });

                //unregisterPackage
                menu.add(new AbstractAction("Avregistrer pakke(r)", GarrevexIcons.getIcon("images/16/hammer.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // A null answer ends the action. An empty text is still passed on as the
                        // serial number.
                        String avregSerinr = InputBox.showTextInputBoxSingleLine("Avreg.serienr", "Fyll inn Avreg.serienr", "");
                        if (avregSerinr != null) {
                            try {
                                List<Integer> pakkeidList = new ArrayList<>();
                                // Reads the table's current selection directly, not the captured
                                // selection data as the delete action does.
                                for (ExtendedPakke ext : table.getRowManager().getSelectedRows()) {
                                    pakkeidList.add(ext.getPakkeid());
                                }
                                PackageUnregisterForm packageUnregisterForm = new PackageUnregisterForm(avregSerinr, pakkeidList) {
                                    @Override
                                    public void unregisterSelectedPackagesAction() {
                                        // The overlay closes only when unregistering reports
                                        // success, so after a failure the form stays open.
                                        if (super.unregisterSelectedPackages()) {
                                            SerienrViewUI.this.table.getView().closeOverlay();
                                        }
                                    }
                                };
                                table.getView().showOverlay(packageUnregisterForm, "Avregistrer pakke(r)");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

                //deletePackage
                menu.add(new AbstractAction("Slett pakke(r)", GarrevexIcons.getIcon("images/16/garbage.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The combo box starts with the deletion texts that exist when the action
                        // is chosen.
                        final JComboBox deletionReasonCB = new JComboBox(PackageDeleterTextUtil.getAvailableTexts().toArray());
                        JButton deletionReasonList = new JButton(new ShowPackageDeletionReasonAction() {
                            @Override
                            public void updateUserFuncion(String selectedDeletionReason) {
                                // Runs after the reason list has been edited. It reloads the texts
                                // into a new model and selects the reason the user picked, so
                                // edits show up without reopening the dialog.
                                DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(PackageDeleterTextUtil.getAvailableTexts().toArray());
                                deletionReasonCB.setModel(defaultComboBoxModel);
                                PackageDeleterTextUtil.setSelectedDeletionReason(deletionReasonCB, selectedDeletionReason);
                                deletionReasonCB.updateUI();
                            }

                        });

                        JPanel components = new JPanel(new GridBagLayout());
                        // The label sits in column 0 and the combo box in column 1. The list
                        // button goes under the combo box, aligned right.
                        components.add(new JLabel("Velg slette\u00e5rsak"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
                        components.add(deletionReasonCB, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
                        components.add(deletionReasonList, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(7, 10, 0, 10), 0, 0));
                        // This blank filler at column 2, row 2 is the only cell with weight. It
                        // takes up the extra space so the controls stay at the top left.
                        components.add(new JLabel(" "), new GridBagConstraints(2, 2, 1, 1, 1, 1, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                        // Nothing is deleted unless the dialog is confirmed.
                        if (InputBox.showComponentInputBox(null, "Velg slette\u00e5rsak", "", components)) {
                            List<Integer> pakkeidList = new ArrayList<Integer>();
                            for (trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                pakkeidList.add(p.getPakkeid());
                            }

                            // With no deletion texts the combo box has no selected item, which
                            // gives an empty reason.
                            String selectedDeletionReason = deletionReasonCB.getSelectedItem() == null ? "" : deletionReasonCB.getSelectedItem().toString();
                            // Unlike the unregister overlay, this one closes after
                            // deleteSelectedPackages whatever that call does.
                            PackageDeleterForm form = new PackageDeleterForm(selectedDeletionReason, pakkeidList) {
                                @Override
                                public void deleteSelectedPackagesAction() {
                                    deleteSelectedPackages();
                                    SerienrViewUI.this.table.getView().closeOverlay();
                                }
                            };
                            table.getView().showOverlay(form, "Slett pakke(r)");
                        }
                    }
                });
                
                // When security is on and the user has read rights on Vare, removeAll clears every
                // entry already in the menu, including all those added above. Only the label-print
                // action is then put back.
                if (Workbench.IsSecurityEnabled()) {

                    if (SecurityUtils.haveReadRights("Vare", Workbench.getUser().getSelgerid())) {
                        menu.removeAll();
                        menu.add(new AbstractAction("Skriv ut pakkeetikket", GarrevexIcons.getIcon("images/16/printer.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {

                                List<PackageData> packages = new ArrayList<PackageData>();

                                for (trelast_pakkeObject m : selectionData.getSelectedObjects()) {
                                    PackageData d = TrelastPackageUtil.getPackageDataByTrelastPakkeObject(m);
                                    packages.add(d);

                                }
                                try {
                                    String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(packages);

                                    ReportQueryObject rqo = new ReportQueryObject();
                                    rqo.setXml(true);

                                    BlankettDispatcher b = new BlankettDispatcher();
                                    b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);

                                    String reportid = b.getBlankett();
                                    rqo.setTemplatename(reportid);

                                    String xmlPath = "/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData";
                                    rqo.setXmlPath(xmlPath);

                                    rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));

                                    JasperPrint p = ReportView.CompileReport(rqo);

                                    // Same print sequence as the first label action: compile once,
                                    // then print getAntall copies to the dispatcher's printer.
                                    for (int i = 0; i < b.getAntall(); i++) {
                                        reportUtil.printReportToPrinter(p, reportUtil.trelast_pakkeetikett, b.getPrinter());
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            }

                        });
                    }
                }
            }
        });

        // Every selection change is handed to the previewer, which does the actual preview.
        table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                previewer.saveEventReceived();
            }
        });
        
        center.add(table.getView(),BorderLayout.CENTER);
        // The old totals panel is removed first, so the totals always match the table just built.
        south.removeAll();
        south.add(getSummaryPanel());
        
    }

    /**
     * Sums running meters, nominal volume, actual volume and board count over every row in the
     * table, and reports the number of rows as the package count.
     */
    private Component getSummaryPanel() {
        summary = new ZPanel();
        BigDecimal totalMeters = BigDecimal.ZERO;
        BigDecimal nominalVolume = BigDecimal.ZERO;
        BigDecimal actualVolume = BigDecimal.ZERO;
        BigDecimal boards = BigDecimal.ZERO;
        for (trelast_pakkeObject o : table.getRowManager().getAllRows()) {
            totalMeters = totalMeters.add(o.getLopemeter());
            nominalVolume = nominalVolume.add(o.getNominelt_volum());
            actualVolume = actualVolume.add(o.getAktuelt_volum());
            boards = boards.add(o.getAntall());
        }
        TrelastSummary t = new TrelastSummary();
        t.setActualVolume(actualVolume.toString());
        t.setNominalVolume(nominalVolume.toString());
        t.setBoards(boards.toString());
        t.setMeters(totalMeters.toString());
        try {
        // The division keeps totalMeters' scale and then sets it to 2 places. For example, 120.0
        // meters over 7 boards gives 17.1 and then 17.10. With 0 boards, divide throws, the catch
        // swallows it, and no average is set.
        t.setAverageMeters(totalMeters.divide(boards, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } catch (Exception e) {
        }
        t.setPackages(""+table.getRowManager().getAllRows().size());
        summary.add(t);
        return summary;
    }
    
    /**
     * The package preview opens only when the user setting for the preview window is on. Otherwise
     * this method does nothing.
     */
    public void updatePreview(trelast_pakkeObject pakke) {
        if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
            PackageInformationComponent component = new PackageInformationComponent();
            component.setModel(pakke);
            // The package number goes into the title, and the package's dbkey is passed as the
            // document key.
            PreviewDialog.getPreviewDialog().setDocumentToDisplayWithTitle("Pakke  " + pakke.getPakkenr(), pakke.getDbkey(), component, null);
            PreviewDialog.getPreviewDialog().showPreview();
        }

    }    

    /**
     * Shows the package details as an overlay on the table, not as a separate window.
     */
    private void showPackage(trelast_pakkeObject o) {
        PackageInformationComponent component = new PackageInformationComponent();
        component.setModel(o);
        table.getView().showOverlay(component, "Pakke: "+o.getPakkenr());
    }
    
}
