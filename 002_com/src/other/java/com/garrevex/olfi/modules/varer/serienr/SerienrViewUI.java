/*
 * Shows the active wood packages of one merchandise id in a table, with a summary of totals below
 * it. update(vnr) loads the packages whose passiv flag is 0 and wraps each in ExtendedPakke so
 * storage and location can appear as columns. It then builds a fresh table and summary and puts
 * them in place of the previous ones in the center and south panels. The table's popup menu offers
 * label printing, breaking, changing, transferring, unregistering and deleting packages; the last
 * two open as overlay forms on this form. Selection changes go to an event storer whose save()
 * refreshes the shared preview dialog, and the open action shows package details as an overlay on
 * the table.
 */
package com.garrevex.olfi.modules.varer.serienr;

import com.jgoodies.binding.value.ValueModel;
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
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.serienr.ui.TrelastSummary;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.actions.BreakPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ChangePackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowTransferPackageDialogAction;
import com.garrevex.olfi.modules.varer.trelast.actions.packageDetailsAction;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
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
     * Merchandise id from the last update(vnr) call; update() reloads from it.
     */
    private String currentMerchandise;
    /**
     * Receives one event per selection change. Its save() reads the table's focused row at that
     * moment and pushes it to the preview, and any failure there is only printed. It reads the
     * table field, so it follows the most recently built table.
     */
    private AbstractMultipleEventStorer previewer = new AbstractMultipleEventStorer(100L, 10L) {
        public void save() {
            try {
                trelast_pakkeObject mm = (trelast_pakkeObject) table.getRowManager().getFocusedRow();
                updatePreview(mm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The panel layout is built first so that update(vnr) has its panels to fill; then the
     * packages of vnr are loaded.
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

    /**
     * Rebuilds the table and summary from the database for the same merchandise, so a caller does
     * not need to know the id.
     */
    public void update() {
        update(currentMerchandise);
    }

    public void update(String vnr) {
        currentMerchandise = vnr;
        // Only the center is cleared here. The south panel is cleared at the end, after the new
        // table exists, because the summary is computed from the new table's rows.
        center.removeAll();

        // The merchandise id is escaped before it goes inside the SQL literal. Only packages with
        // passiv = 0 are loaded, so passive packages do not show even though the passiv column is
        // listed.
        List<trelast_pakkeObject> all = EntityService.getAll(trelast_pakkeObject.class, "trelast_pakke.vareid = '" + SerienrUtil.escapeSql(vnr) + "' and " + "trelast_pakke" + "." + "passiv" + " = 0");
        // storageIdAndName and locationIdAndName in this list are served by ExtendedPakke's
        // getters of those names; the other names are package properties.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("woodworkPackages");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("ordrenummer",
                "vareid", "varenavn", "pakkenr",
                "dato_tid", "kapp_type", "lpementer",
                "antall", "aktuelt_volum", "nominelt_volum",
                "fakturanr", "passiv", "ukurant",
                "ukurant_txt", "produsert_fra_varenr",
                "splittet", "storageIdAndName", "locationIdAndName"
        ));
        // Storage is the only column offered in the filter pane.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("storageIdAndName"));
        // Lets the table total every decimal column of the package type.
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, trelast_pakkeObject.class);
        // Each loaded package is copied into an ExtendedPakke. An empty ExtendedPakke built from
        // null, which skips all copying, is passed as the factory's extra argument.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, ExtendedPakke.fromList(all, true), new ExtendedPakke(null));

        table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Vis") {
            public void actionPerformed(ActionEvent e) {
                showPackage((trelast_pakkeObject) table.getRowManager().getFocusedRow());
            }
        });

        // Most actions below work on the selectionData given when the menu is filled. The
        // unregister action instead reads the table's selected rows when it is clicked.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ExtendedPakke>() {

            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ExtendedPakke> selectionData) {
                menu.add(new AbstractAction("Skriv ut pakkeetikket", GarrevexIcons.getIcon("images/16/printer.png")) {
                    public void actionPerformed(ActionEvent e) {
                        // Resolves each selected row to full package data, in selection order, for
                        // the label XML.
                        List<PackageData> packages = new ArrayList<PackageData>();
                        for (trelast_pakkeObject m : selectionData.getSelectedObjects()) {
                            PackageData d = TrelastPackageUtil.getPackageById(m);
                            packages.add(d);
                        }
                        try {

                            String data = PackageLabelXmlBuilder.createPackageLabelXML(packages);

                            ReportQueryObject rqo = new ReportQueryObject();
                            rqo.setXml(true);
                            BlankettDispatcher b = new BlankettDispatcher();
                            // Looks up the report template, printer and copy count set up for
                            // package labels; the dispatcher getters below return what this call
                            // resolved.
                            b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);
                            String reportid = b.getBlankett();
                            rqo.setTemplatename(reportid);
                            // Each WoodworkData node under this path becomes one record of the
                            // report.
                            rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
                            rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(data)));
                            JasperPrint printed = ReportView.CompileReport(rqo);
                            // The report is compiled once and sent to the printer getAntall()
                            // times, so with a count of 2 every label in the selection prints
                            // twice.
                            for (int i = 0; i < b.getAntall(); i++) {
                                reportUtil.printReportToPrinter(printed, reportUtil.trelast_pakkeetikett, b.getPrinter());
                            }

                        } catch (Exception ex) {
                            // Failures are printed and logged; nothing here tells the user.
                            ex.printStackTrace();
                            Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });

                // Receives the whole selection and this form.
                menu.add(new BreakPackageAction(selectionData.getSelectedObjects(), SerienrViewUI.this));

                // The dialog starts from the package that was focused when the menu was built.
                menu.add(new ChangePackageAction() {
                    protected trelast_pakkeObject getDefaultPackage() {
                        return selectionData.getFocusedRow();
                    }
                });
                menu.add(new ShowTransferPackageDialogAction() {
                    // Presets the dialog's package number from the focused row before the
                    // inherited action runs. With no focused row, the action runs without a preset
                    // number.
                    public void actionPerformed(ActionEvent e) {
                        trelast_pakkeObject t = (trelast_pakkeObject) selectionData.getFocusedRow();
                        if (t != null) {
                            this.setPackageNumber(t.getPakkenr());
                        }
                        super.actionPerformed(e);
                    }
                });
                menu.add(new AbstractAction("Avregistrer pakke(r)", GarrevexIcons.getIcon("images/16/hammer.png")) {
                    public void actionPerformed(ActionEvent e) {
                        // Reads the selection from the current table field at click time.
                        List<ExtendedPakke> selectedRows = SerienrViewUI.this.table.getRowManager().getSelectedRows();
                        List<String> pakkeNrListe = new ArrayList<String>();
                        for (ExtendedPakke ext : selectedRows) {
                            pakkeNrListe.add(ext.getPakkenr());
                        }
                        final PackageUnregisterForm packageUnregisterForm = new PackageUnregisterForm(pakkeNrListe);
                        SerienrViewUI.this.showOverlay(packageUnregisterForm, "Avregistrer pakke(r)");
                    }
                });
                menu.add(new AbstractAction("Slett pakke(r)", GarrevexIcons.getIcon("images/16/garbage.png")) {
                    public void actionPerformed(ActionEvent e) {
                        List<String> pakkeNrListe = new ArrayList<String>();
                        for (trelast_pakkeObject trelastPakke : selectionData.getSelectedObjects()) {
                            pakkeNrListe.add(trelastPakke.getPakkenr());
                        }
                        final PackageDeleterForm form = new PackageDeleterForm(pakkeNrListe);
                        SerienrViewUI.this.showOverlay(form, "Slett pakke(r)");
                    }
                });

            }
        });


        table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                previewer.saveEventReceived();
            }
        });


        // The new table's view fills the cleared center.
        center.add(table.getView(), BorderLayout.CENTER);
        south.removeAll();
        // The summary is built after the table, since it totals the new table's rows.
        south.add(getSummaryPanel());
    }

    /**
     * Sums running meters, nominal volume, actual volume and board count over all rows, then
     * passes them as strings to a TrelastSummary. For rows with 10, 12 and 8 boards and 50, 60 and
     * 40 meters, boards is 30, meters is 150 and the average is 5.00.
     */
    private Component getSummaryPanel() {
        summary = new ZPanel();
        BigDecimal totalMeters = BigDecimal.ZERO;
        BigDecimal nominalVolume = BigDecimal.ZERO;
        BigDecimal actualVolume = BigDecimal.ZERO;
        BigDecimal boards = BigDecimal.ZERO;
        for (trelast_pakkeObject row : table.getRowManager().getAllRows()) {
            totalMeters = totalMeters.add(row.getLopemeter());
            nominalVolume = nominalVolume.add(row.getNominelt_volum());
            actualVolume = actualVolume.add(row.getAktuelt_volum());
            boards = boards.add(row.getAntall());
        }

        TrelastSummary trelastSummary = new TrelastSummary();
        trelastSummary.setActualVolume(actualVolume.toString());
        trelastSummary.setNominalVolume(nominalVolume.toString());
        trelastSummary.setBoards(boards.toString());
        trelastSummary.setMeters(totalMeters.toString());
        try {
            // divide with rounding mode 4 (ROUND_HALF_UP) keeps the scale of totalMeters, and
            // setScale then fixes two decimals. So 125.5 meters over 10 boards gives 12.6, which
            // becomes 12.60.
            trelastSummary.setAverageMeters(totalMeters.divide(boards, 4).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } catch (Exception ex) {
            // no boards: the average is left unset
        }
        // The package count is the number of table rows.
        trelastSummary.setPackages("" + table.getRowManager().getAllRows().size());
        summary.add(trelastSummary);

        return summary;
    }

    /**
     * Does nothing unless the user has the preview window enabled. Otherwise it replaces the
     * shared preview dialog's content with a new package view of mm, keyed by its dbkey, and shows
     * it.
     */
    public void updatePreview(trelast_pakkeObject mm) {
        if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
            PackageInformationComponent packageInfo = new PackageInformationComponent();
            packageInfo.setModel(mm);
            PreviewDialog.getPreviewDialog().setDocumentToDisplay("Pakke: " + mm.getPakkenr(), mm.getDbkey(), packageInfo, null);
            PreviewDialog.getPreviewDialog().showPreview();
        }
    }

    /**
     * The overlay goes on the table's view, unlike the unregister and delete forms, which overlay
     * the whole form.
     */
    private void showPackage(trelast_pakkeObject packageObject) {
        PackageInformationComponent infoComponent = new PackageInformationComponent();
        infoComponent.setModel(packageObject);
        table.getView().showOverlay(infoComponent, "Pakke: " + packageObject.getPakkenr());
    }
}
