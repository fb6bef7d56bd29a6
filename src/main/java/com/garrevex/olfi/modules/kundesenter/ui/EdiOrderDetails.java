/*
 * Shows one EDI order as a view with a side bar and a main area. The side bar lists the order
 * number and master header id and holds action groups that open the activated order, the three
 * linked customers, the supply line, and the document, shipment, print and change-log reports. The
 * main area is a ProgressPanel whose content is an EdiOrderDashboardController in a scroll pane.
 * Most actions in the Diverse group call CustomerCenterUtil.getHodeidsForCustomerCenterOrder on
 * the master header id and feed the returned ids into CMS or log-report lookups. In the document
 * and shipment tables, selection changes are routed through an AbstractMultipleEventStorer, and
 * its save() builds the preview.
 */
package com.garrevex.olfi.modules.kundesenter.ui;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.kundesenter.model.rep_node_ext_order;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.EdiOrderDashboardController;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.log.GarrevexLogReportBuilder;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;
import com.garrevex.olfi.tool.log.GarrevexLogReportRow;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A BanneredOverlayMenuView bound to a single EdiOrder for its whole life; there is no setter to
 * swap orders.
 */
public class EdiOrderDetails extends BanneredOverlayMenuView {

    /**
     * Set once in the constructor; every menu action reads it when clicked rather than capturing
     * its values at build time.
     */
    private final EdiOrder ediOrder;
    /**
     * Stays null until buildMain runs; init then hands it to setView.
     */
    private ProgressPanel refreshPanel;

    /**
     * edi must be non-null, because getOrdrenr is called on it while building the title passed to
     * super.
     */
    public EdiOrderDetails(final EdiOrder edi) {
        super("EdiOrderDetails", "Opprinnelige Ordredetaljer for ordrenummer (" + edi.getOrdrenr() + ")");
        getBannerPanel().setVisible(false);
        // Assigned before init, because buildRegularMenu reads ediOrder to fill the info labels.
        ediOrder = edi;
        init();
    }

    public EdiOrder getEdiOrder() {
        return ediOrder;
    }

    /**
     * Order matters: buildMain must run before setView, or setView would receive a null
     * refreshPanel.
     */
    private void init() {
        buildRegularMenu();
        buildMain();
        setView(refreshPanel);
    }

    private void buildMain() {
        // The content is produced in initializeContent, so the dashboard is not constructed here;
        // the view passes itself for both controller arguments.
        refreshPanel = new ProgressPanel() {
            @Override
            public Component initializeContent() {
                return new JScrollPane(new EdiOrderDashboardController(EdiOrderDetails.this, EdiOrderDetails.this));
            }
        };

    }

    private void buildRegularMenu() {
        //Normal components
        ZPanel infoPanel = new ZPanel(new SpringLayout());
        // Components go in as label/value pairs so that the component count stays even for the
        // grid below.
        JLabel ordrenrLabel = new JLabel("Ordrenr");
        infoPanel.add(ordrenrLabel);
        // Concatenating with "" turns the number into label text.
        JLabel ordrenrValue = new JLabel(ediOrder.getOrdrenr() + "");
        ordrenrValue.setHorizontalAlignment(SwingConstants.RIGHT);
        ordrenrValue.setFont(ordrenrLabel.getFont().deriveFont(Font.BOLD));
        infoPanel.add(ordrenrValue);
        JLabel hodeidLabel = new JLabel("Hodeid(Master)");
        infoPanel.add(hodeidLabel);
        JLabel hodeidValue = new JLabel(ediOrder.getHodeid() + "");
        hodeidValue.setHorizontalAlignment(SwingConstants.RIGHT);
        // Reuses the Ordrenr label's font, so both values get the same bold style.
        hodeidValue.setFont(ordrenrLabel.getFont().deriveFont(Font.BOLD));
        infoPanel.add(hodeidValue);
        // The row count is half the component count: the four components here give 2 rows of 2
        // columns. Adding a label without its value would break the pairing.
        SpringUtilities.makeCompactGrid(infoPanel,
                infoPanel.getComponentCount() / 2, 2, //rows, cols
                2, 2, //initX, initY
                12, 4);
        this.addVerticalBarComponentGroup("Info", new JComponent[]{infoPanel});
        // Each action below reads ediOrder at click time.
        this.addVerticalBarMenuGroup("Rutiner", new Action[]{new AbstractAction("Åpne Aktivert ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Loads a new order form with the master header id and shows it as an overlay
                    // on this view, titled with the order number.
                    if (ediOrder != null) {
                        OrdreForm of = OrdreGuiTools.nyOrdreForm();
                        of.setOrdre(ediOrder.getHodeid());
                        showOverlay(of, "Kundesenter Ordrenr : " + ediOrder.getOrdrenr());
                    }
                }
            }, new AbstractAction("Åpne fakturakunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The customer form is created even when the id is not set. For an id of zero
                    // or below, nothing is shown and the click has no visible effect.
                    int kundeid = ediOrder.getKundeid();
                    formKunde kundeForm = new formKunde();
                    if (kundeid > 0) {
                        ((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
                        UpdateManager.INSTANCE.setCurrentView(kundeForm);
                    }
                }
            }, new AbstractAction("Åpne levertkunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same flow as the billing customer, using the delivered-to customer id.
                    int kundeid = ediOrder.getLevertkundeid();
                    formKunde kundeForm = new formKunde();
                    if (kundeid > 0) {
                        ((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
                        UpdateManager.INSTANCE.setCurrentView(kundeForm);
                    }
                }
            }, new AbstractAction("Åpne sluttkunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same flow again, using the end-customer id from getHentekundeid.
                    int kundeid = ediOrder.getHentekundeid();
                    formKunde kundeForm = new formKunde();
                    if (kundeid > 0) {
                        ((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
                        UpdateManager.INSTANCE.setCurrentView(kundeForm);
                    }
                }
            }, new AbstractAction("Ordre forsyningslinje", GarrevexIcons.getIcon("images/16/check_yellow.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Here this is the anonymous action, not the view, so the action object is
                    // what gets passed to getOrderActivityPanel.
                    UpdateManager.INSTANCE.setCurrentView(CustomerCenterUIUtils.getOrderActivityPanel(ediOrder.getHodeid(), this), "Ordrenr : " + ediOrder.getOrdrenr());
                }
            }});
        this.addVerticalBarMenuGroup("Diverse", new Action[]{new AbstractAction("Dokumenter", GarrevexIcons.getIcon("images/16/edit.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (ediOrder != null) {
                        // Counts every document added across all headers; it is only used for the
                        // total printed after the loop.
                        int i = 0;
                        // A HashSet, so rows that are equal under rep_node_ext_order's equals
                        // collapse into one. The count i still includes them, so the printed total
                        // can exceed the number of table rows.
                        Set<rep_node_ext_order> rows = new HashSet<rep_node_ext_order>();

                        // Each pair's first value is a header id. A second value of 0 selects a
                        // lookup under "hode" with the plain id. Any other value selects
                        // "stathode" with the key second:first; for example, the pair (123, 7)
                        // gives "7:123".
                        final List<Pair<Integer, Integer>> hodeidsForCustomerCenterOrder = CustomerCenterUtil.getHodeidsForCustomerCenterOrder(ediOrder.getHodeid());
                        for (final Pair<Integer, Integer> hx : hodeidsForCustomerCenterOrder) {
                            System.err.println("Hodeid  : " + hx.getSecond() + ":" + hx.getFirst());
                            List<rep_nodeObject> relatedNodesTooObject = new ArrayList<>();
                            if (hx.getSecond() == 0) {
                                relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(hx.getFirst() + "", "hode"));
                            } else {
                                relatedNodesTooObject.addAll(CmsDbTools.getRelatedNodesTooObject(hx.getSecond() + ":" + hx.getFirst() + "", "stathode"));
                            }

                            for (rep_nodeObject r : relatedNodesTooObject) {
                                System.err.println(i + " - Adding document : " + r.getDescription());
                                // Each row keeps the order number, the header id that found it,
                                // the invoice number, the master header id and the CMS node.
                                rep_node_ext_order rx = new rep_node_ext_order(ediOrder.getOrdrenr(), hx.getFirst(), ediOrder.getFakturanr(), ediOrder.getHodeid(), r);
                                rows.add(rx);
                                i++;
                            }
                        }

                        System.err.println("TOt doc : " + i);

                        // Settings are stored under "customerCenterOrderDocuments", and the name,
                        // description and created columns are shown in that order.
                        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("customerCenterOrderDocuments");
                        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "description", "created"));
                        // The list takes the set's iteration order, not the order in which
                        // documents were found.
                        ArrayList<rep_node_ext_order> docList = new ArrayList<>(rows);

                        final GarrevexTable<rep_node_ext_order> createTable = GarrevexTableFactory.createTable(recipe, docList, new rep_node_ext_order());

                        //handle preview events
                        AbstractMultipleEventStorer previewer = new AbstractMultipleEventStorer(100, 10) {

                            @Override
                            public void save() {

                                try {
                                    // The focused row is read when save() runs, not when the
                                    // selection event fired. A preview is built only if the user's
                                    // preview-window setting is on.
                                    rep_nodeObject mm = createTable.getRowManager().getFocusedRow();
                                    if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {

                                        ViewerController documentViewer = ViewerFactory.createViewer("CustomerCenterDocuments");
                                        documentViewer.addDefaultViewerCustomizers();
                                        documentViewer.viewNodeWithProgress(mm);
                                        PreviewDialog.getPreviewDialog().setDocumentToDisplay("Dokument" + mm.getDescription(), mm.getDbkey(), documentViewer.getViewerComponent(), null);
                                        PreviewDialog.getPreviewDialog().showPreview();
                                    }
                                } catch (Exception f) {
                                    // Any error is printed and swallowed, so a failed preview
                                    // leaves the table and dialog open.
                                    f.printStackTrace();
                                }

                            }
                        };

                        // Every selection change, including intermediate adjusting events, is
                        // forwarded to the storer.
                        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                            @Override
                            public void valueChanged(ListSelectionEvent e) {
                                previewer.saveEventReceived();
                            }
                        });

                        // Open action for the document table: it returns the master header id for
                        // any key, runs without progress, and does its work in beforeRunnable.
                        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<rep_node_ext_order>() {

                            @Override
                            public Object getValue(String key) {
                                return ediOrder.getHodeid();
                            }

                            @Override
                            public boolean isWithProgress() {
                                return false;
                            }

                            @Override
                            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<rep_node_ext_order> selectionData) {

                                // Opens the focused node as an attachment; if nothing is focused,
                                // nothing happens. Returns false in every case.
                                rep_nodeObject focusedRow = (rep_nodeObject) selectionData.getFocusedRow();
                                if (focusedRow != null) {
                                    UpdateManager.INSTANCE.openVedlegg(focusedRow);
                                }

                                return false;
                            }

                            @Override
                            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<rep_node_ext_order> selectionData, ProgressWorker worker) {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }

                            @Override
                            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<rep_node_ext_order> selectionData, Runnable runnable) {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        });

                        // A non-modal dialog, so the user can keep working in the order view. Its
                        // size and location are remembered under the "LogReportDialog" key, with
                        // 800x600 as the preferred size.
                        StandardDialog standardDialog = new StandardDialog("Dokumenter", "Oversikt over dokumenter", GarrevexIcons.getIcon("images/16/text_code.png"));
                        standardDialog.addDefaultAbortButton("Lukk");
                        standardDialog.setRememberWindowPreferences("LogReportDialog");
                        standardDialog.setRememberLocation(true);
                        standardDialog.setRememberSize(true);
                        standardDialog.setModal(false);
                        standardDialog.setView(createTable.getView());
                        standardDialog.setPreferredSize(new Dimension(800, 600));
                        standardDialog.showDialogInCenter();

                    }
                }
            }, new AbstractAction("Forsendelser", GarrevexIcons.getIcon("images/16/earth.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The capacity of 9 is only an initial size; the list grows as needed.
                    List<String> hodeids = new ArrayList<>(9);

                    // Only the first value of each pair is collected; both branches add the same
                    // id whatever the second value is.
                    final List<Pair<Integer, Integer>> hodeidsForCustomerCenterOrder = CustomerCenterUtil.getHodeidsForCustomerCenterOrder(ediOrder.getHodeid());
                    for (final Pair<Integer, Integer> hx : hodeidsForCustomerCenterOrder) {
                        System.err.println("Hodeid  : " + hx.getSecond() + ":" + hx.getFirst());
                        if (hx.getSecond() == 0) {
                            hodeids.add(hx.getFirst() + "");
                        } else {
                            hodeids.add(hx.getFirst() + "");
                        }
                    }

                    StandardDialog standardDialog = new StandardDialog(null, "FORSENDELSE", "Oversikt over viktige hendelser", GarrevexIcons.getIcon("images/16/text_code.png"), true);
                    // Builds the log report of "FORSENDELSE" events for all related headers. The
                    // raw GarrevexTable type means the row casts below are not checked at compile
                    // time.
                    final GarrevexTable createTableShipments = GarrevexLogReportBuilder.createReport("hode", hodeids, "FORSENDELSE");

                    // On save, the focused log row's message is turned into the path pattern "%" +
                    // message, and the first matching CMS node is shown as shipment.xml. If no
                    // node matches, or the preview setting is off, nothing is shown.
                    AbstractMultipleEventStorer previewerShipment = new AbstractMultipleEventStorer(100, 10) {

                        @Override
                        public void save() {

                            try {
                                if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
                                    final GarrevexLogReportRow focusedRow = (GarrevexLogReportRow) createTableShipments.getRowManager().getFocusedRow();
                                    System.err.println("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
                                    if (focusedRow != null) {
                                        System.err.println("focusedRow.getMessage() : " + focusedRow.getMessage());
                                        List<rep_nodeObject> rList = CmsDbTools.getNodesByPath("%" + focusedRow.getMessage());
                                        if (rList != null && !rList.isEmpty()) {
                                            rep_nodeObject mm = rList.get(0);
                                            System.err.println("rep_node : " + mm.getPath());
                                            ViewerController documentViewer = ViewerFactory.createViewer("CustomerCenterShipments#");
                                            // Shows the named entry shipment.xml from the matched
                                            // node, not the node's default content.
                                            documentViewer.viewNodeWithProgress("shipment.xml", mm);
                                            PreviewDialog.getPreviewDialog().setDocumentToDisplay("shipment.job", mm.getDbkey(), documentViewer.getViewerComponent(), null);
                                            PreviewDialog.getPreviewDialog().showPreview();
                                        }
                                    }
                                }
                            } catch (Exception f) {
                                f.printStackTrace();
                            }

                        }
                    };

                    createTableShipments.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                        @Override
                        public void valueChanged(ListSelectionEvent e) {
                            previewerShipment.saveEventReceived();
                        }
                    });

                    // Open action for the shipment table: getValue echoes the key back, and
                    // beforeRunnable repeats the preview lookup under the title "Forsendelse.job".
                    createTableShipments.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<GarrevexLogReportRow>() {

                        @Override
                        public Object getValue(String key) {
                            System.err.println("Key : " + key);
                            return key;
                        }

                        @Override
                        public boolean isWithProgress() {
                            return false;
                        }

                        @Override
                        public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<GarrevexLogReportRow> selectionData) {

                            // Unlike the selection previewer, this path does not check the user's
                            // preview-window setting, so an explicit open always tries to show the
                            // shipment.
                            final GarrevexLogReportRow focusedRow = selectionData.getFocusedRow();

                            System.err.println("beforeRunnable.....");
                            if (focusedRow != null) {
                                if (focusedRow != null) {
                                    System.err.println("focusedRow.getMessage() : " + focusedRow.getMessage());
                                    List<rep_nodeObject> rList = CmsDbTools.getNodesByPath("%" + focusedRow.getMessage());
                                    if (rList != null && !rList.isEmpty()) {
                                        rep_nodeObject mm = rList.get(0);
                                        ViewerController documentViewer = ViewerFactory.createViewer("CustomerCenterShipments#");
                                        documentViewer.viewNodeWithProgress("shipment.xml", mm);
                                        PreviewDialog.getPreviewDialog().setDocumentToDisplay("Forsendelse.job", mm.getDbkey(), documentViewer.getViewerComponent(), null);
                                        PreviewDialog.getPreviewDialog().showPreview();
                                    }
                                }
                            }
                            // Returns false whether or not a node was found.
                            return false;
                        }

                        @Override
                        public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<GarrevexLogReportRow> selectionData, ProgressWorker worker) {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }

                        @Override
                        public void afterRunnable(GarrevexTableFunctionManagerSelectionData<GarrevexLogReportRow> selectionData, Runnable runnable) {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    });

                    // Remembered under its own "ShipmentReportDialog" key, so its size and
                    // position are kept apart from the documents dialog.
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.setRememberWindowPreferences("ShipmentReportDialog");
                    standardDialog.setRememberLocation(true);
                    standardDialog.setRememberSize(true);
                    standardDialog.setModal(false);
                    standardDialog.setView(createTableShipments.getView());
                    standardDialog.setPreferredSize(new Dimension(800, 600));
                    standardDialog.showDialogInCenter();

                }
            }, new AbstractAction("Print", GarrevexIcons.getIcon("images/16/printer.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Collects the related header ids the same way as the shipment action, taking
                    // only the first value of each pair.
                    List<String> hodeids = new ArrayList<>(9);

                    final List<Pair<Integer, Integer>> hodeidsForCustomerCenterOrder = CustomerCenterUtil.getHodeidsForCustomerCenterOrder(ediOrder.getHodeid());
                    for (final Pair<Integer, Integer> hx : hodeidsForCustomerCenterOrder) {
                        System.err.println("Hodeid  : " + hx.getSecond() + ":" + hx.getFirst());
                        if (hx.getSecond() == 0) {
                            hodeids.add(hx.getFirst() + "");
                        } else {
                            hodeids.add(hx.getFirst() + "");
                        }
                    }
                    // Opens a log report over the "hode" entries for those ids, passing "PRINT" as
                    // both the title and the event filter.
                    GarrevexLogReportDialogFactory.createGarrevexLogReportDialog(null, "hode", hodeids, "PRINT", "PRINT").showDialog();
                }
            }, new AbstractAction("Endringslogg", GarrevexIcons.getIcon("images/16/text_code.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same header collection again; this report gets a null final argument instead
                    // of an event type.
                    List<String> hodeids = new ArrayList<>(9);

                    final List<Pair<Integer, Integer>> hodeidsForCustomerCenterOrder = CustomerCenterUtil.getHodeidsForCustomerCenterOrder(ediOrder.getHodeid());
                    for (final Pair<Integer, Integer> hx : hodeidsForCustomerCenterOrder) {
                        System.err.println("Hodeid  : " + hx.getSecond() + ":" + hx.getFirst());
                        if (hx.getSecond() == 0) {
                            hodeids.add(hx.getFirst() + "");
                        } else {
                            hodeids.add(hx.getFirst() + "");
                        }
                    }
                    // The title names the master header id so the user can tell which order chain
                    // the events belong to.
                    GarrevexLogReportDialogFactory.createGarrevexLogReportDialog(null, "hode", hodeids, "Hendelser for alle involverte ordre for hodeid : " + ediOrder.getHodeid(), null).showDialog();

                }
            }});
    }
}
