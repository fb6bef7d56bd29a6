/*
 * Refreshable dashboard gadget that shows a customer's invoice headers dated within the last year,
 * with an open action that renders an invoice copy into a dialog. The customer id and start date
 * are static fields, shared by every instance. The static createCutomerInvoiceHistoryTable reads
 * them when its ProgressPanel initializes. The constructor fixes the start date, while
 * customerChanged and refresh rebuild the table from both fields. Rows also get preview on
 * selection and an attachment menu from CmsTableHelper.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;

public class CustomerInvoiceGadget extends LazyRefreshableGadget implements CustomerChangeListener {

    /**
     * Static so the static table factory can read it; set only in customerChanged and 0 until
     * then.
     */
    private static int currentCustomerId;
    /**
     * Start date as yyyy-MM-dd, one calendar year before construction; each new instance
     * overwrites it for all instances.
     */
    private static String fromDate;
    private static final String name = "Fakturahistorikk siste 12 mnd";

    private static final String description = "Viser kundens fakturaer siste 12 mnd";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/history.png");

    private kundeObject kunde;

    private final Overlayable overlay;

    public CustomerInvoiceGadget(Overlayable overlay) {
        super(name, description, GarrevexIcons.getIcon("images/32/history.png"), icon);
        this.overlay = overlay;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.getTime();

        // Subtracting a calendar year keeps the month and day, so the window spans the last twelve
        // months including that day.
        cal.add(Calendar.YEAR, -1);
        Date lastYear = cal.getTime();
        // The yyyy-MM-dd form is embedded as a quoted literal in the where clause built below.
        fromDate = sdf.format(lastYear);

        // The description shows the start date fixed here; refresh rebuilds only the table and
        // does not update this text.
        setDescription(description + " fra dato: " + fromDate);
        setContent(createCutomerInvoiceHistoryTable());

    }

    public static Component createCutomerInvoiceHistoryTable() {
        return new ProgressPanel() {
            public Component initializeContent() {

                DBService<stathodeObject> dbService = new DBService<>(stathodeObject.class);
                // Combines customer id and minimum invoice date; for example, id 42 gives
                // "stathode.kundeid = 42 and stathode.fakturadato >='" followed by fromDate and a
                // closing quote.
                String where = "stathode.kundeid = " + currentCustomerId + " and stathode.fakturadato >='" + fromDate + "'";

                dbService.addPersistentWhere(where);
                // The query runs here, when the panel initializes its content, not when the
                // factory method is called.
                List<stathodeObject> result = dbService.getResult();

                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("CustomerInvoiceHistoryTable2");
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("fakturanr", "navn", "fakturadato", "selgerid", "fakturabelop"));

                final GarrevexTable<stathodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new stathodeObject());

                createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Fakturakopi til skjerm", GarrevexIcons.getIcon("images/16/tv.png")) {
                    @Override
                    public void actionPerformed(final ActionEvent evt) {
                        try {

                            GarrevexTableFunctionManagerSelectionData<stathodeObject> selectionData = createTable.getFunctionManager().getSelectionData();
                            stathodeObject focusedRow = selectionData.getFocusedRow();
                            if (focusedRow != null) {
                                // Looks the invoice up again by invoice number and current
                                // customer id; hente with DATA_FIRST loads the match into the
                                // service's model.
                                DBService sd = new DBService(stathodeObject.class);
                                sd.addPersistentWhere("fakturanr", focusedRow.getFakturanr() + "", "=");
                                sd.addPersistentWhere("kundeid", currentCustomerId + "", "=");
                                sd.hente(ModelObject.DATA_FIRST, null);
                                // A null dbkey on the loaded model means no matching invoice was
                                // found, so nothing opens.
                                if (((ObjectDataKey) sd.getModel()).getDbkey() != null) {
                                    try {
                                        JasperPrint p = FakturaKopi.getFakturakopi((stathodeObject) sd.getModel());

                                        if (p != null) {
                                            // Only a non-null print with at least one page opens
                                            // the dialog; an empty report shows nothing.
                                            if (p.getPages().size() != 0) {
                                                StandardDialog dialog = new StandardDialog("Fakturakopi : " + focusedRow.getFakturanr(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));

                                                dialog.setPreferredSize(new Dimension(900, 700));
                                                ViewerController documentViewer = ViewerFactory.createViewer("customerInvoice");
                                                documentViewer.addDefaultViewerCustomizers();

                                                documentViewer.viewObject("xreport.jrpxml", p);

                                                dialog.add(documentViewer.getViewerComponent());

                                                // Each open builds a new dialog and viewer, and
                                                // disposing on close releases them when the dialog
                                                // is closed.
                                                dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                                                dialog.showDialogInCenter();
                                            }
                                        }
                                    } catch (NotFoundException ex) {
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any other failure in the lookup or report build is only printed to
                            // standard error.
                            e.printStackTrace();
                        }
                    }
                });

                // Preview on selection and the attachment menu are attached before the view is
                // returned, so every rebuilt table has them.
                CmsTableHelper.addPreviewOnSelection(createTable);

                GarrevexTableMenuCustomizer<stathodeObject> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTable);
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
                return createTable.getView();
            }
        };

    }

    @Override
    public void customerChanged(String newCustomer) {
        try {
            // A parse failure skips the rebuild and leaves the previous static id in place.
            currentCustomerId = Integer.parseInt(newCustomer);
            setContent(createCutomerInvoiceHistoryTable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Rebuilds with the current customer id and start date, so the query runs again.
        setContent(createCutomerInvoiceHistoryTable());
    }

    /**
     * Returns a new panel without installing it as content, unlike refresh and customerChanged.
     */
    public Component createContentPane() {
        return createCutomerInvoiceHistoryTable();
    }

    public boolean isRefreshable() {
        return true;
    }

}
