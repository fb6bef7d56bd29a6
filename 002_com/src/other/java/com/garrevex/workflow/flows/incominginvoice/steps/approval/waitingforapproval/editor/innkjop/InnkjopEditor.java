/*
 * Shows the lines of a purchase (innkjop) linked to an invoice workflow in an editable table. A
 * header form sits above the table, a totals form below it, and the whole is wrapped with a
 * right-hand menu. Editing a line fires InnkjopRegnskapLinjeListener, which recomputes line sums
 * and writes the totals and the estimated freight and customs into the bottom form. Header changes
 * to freight, customs, rounding or purchase number do the same through calculateBottomTotals. The
 * header form must exist before the bottom form, which takes its DBService from it, and both must
 * exist before totals are computed. A menu action turns the saved purchase into a ledger voucher
 * and shows its journal postings.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.innkjop.ledger.Frakt;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.innkjop.ledger.InnkjopLedgerUtil;
import com.garrevex.olfi.modules.innkjop.ledger.LedgerLinjeObject;
import com.garrevex.olfi.modules.innkjop.ledger.Toll;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class InnkjopEditor extends ProgressPanel implements Refreshable {

    // Fields
    private final OverlayPanel overlay;
    /**
     * Invoice the editor works on; it is never null after construction, since a missing one is
     * replaced by an empty wf_invoiceObject.
     */
    private wf_invoiceObject wf;
    /**
     * One listener instance shared by every row, created with a reference back to this editor so
     * its calculations can reach the table and the bottom form.
     */
    private InnkjopRegnskapLinjeListener listener;
    /**
     * Null until buildView runs; the listener reads it through getCurrentTable.
     */
    GarrevexTable<linjeObject> table;

    public GarrevexTable<linjeObject> getCurrentTable() {
        return table;
    }

    public InnkjopEditor(OverlayPanel overlay, wf_invoiceObject wf) {
        this.overlay = overlay;
        if (wf != null) {
            // Use the given invoice or a new one
            this.wf = wf;
        } else {
            this.wf = new wf_invoiceObject();
        }
        listener = new InnkjopRegnskapLinjeListener(this);
    }

    /**
     * Builds the whole view for the purchase head id stored on the invoice; each call replaces the
     * table and both forms.
     */
    public Component initializeContent() {
        return buildView(wf.getInnkjop_hodeid());
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    public void addingComponent() {

    }

    public void dataUpdated(int hodeid) {

    }

    /**
     * Returns the menu wrapper rather than the inner panel, so callers get both the table area and
     * the right-hand menu.
     */
    private Component buildView(int hodeid) {
        // The key "wf_innkjop" names the stored table settings; only the listed columns start
        // visible, and the five editable columns are each a property the listener recalculates on.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_innkjop");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "antall", "linjesum"));
        garrevexTablePersistableRecipe.getEditableColumns().add("enhetspris");
        garrevexTablePersistableRecipe.getEditableColumns().add("salgsenhetspris");
        garrevexTablePersistableRecipe.getEditableColumns().add("rabattprosent");
        garrevexTablePersistableRecipe.getEditableColumns().add("innkjop_regnskap_frakt");
        garrevexTablePersistableRecipe.getEditableColumns().add("innkjop_regnskap_toll");
        
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, OrdreUtils.getlinjerForHode(hodeid), new linjeObject());

        // Initialize listener
        addLinjeListener(table.getRowManager().getAllRows());

        // Remove row stripes
        this.table.getCellStyler().setPaintRowStripe(false);

        // Custom delete action
        this.table.getFunctionManager()
                .setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<linjeObject>() {

                    // getValue below forwards every key to this action, which is how the delete
                    // entry gets its label and icon.
                    Action template = new AbstractAction("Slett bunt", GarrevexIcons.getIcon("images/16/garbage.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                        }
                    };

                    public Object getValue(String key) {
                        return template.getValue(key);
                    }

                    // Returning true asks for the deletion to run with a progress display.
                    public boolean isWithProgress() {
                        return true;
                    }

                    // Asks the user to confirm, since the operation is described as removing every
                    // line in the selected bundles; the dialog's answer is returned to the table.
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {
                        return QuestionDialogHelper
                                .showQuestionMessageBox(
                                        table.getView(),
                                        "Slett bunt",
                                        "Dette vil slette alle linjer i bunten(e). Ønsker du å fortsette?");
                    }

                    // The runnable is built around the worker passed in, so its progress text
                    // shows in that worker.
                    public Runnable getRunnableForRows(
                            final GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData,
                            ProgressWorker worker) {
                        return new ProgressRunnable(new ProgressWorker[]{worker}) {

                            @Override
                            public void run() {
                                setProgressText("Sletter Linjer");

                                // Collect the line ids of the selected rows
                                Set<Integer> buntsToDelete = new HashSet<Integer>();
                                DBService<linjeObject> linjeService = new DBService<linjeObject>(linjeObject.class);
                                // A set keeps each line id once, even if the same id appears more
                                // than once in the selection.
                                for (linjeObject r : selectionData.getSelectedObjects()) {
                                    buntsToDelete.add(r.getLinjeid());
                                }
                                for (linjeObject t : selectionData.getAllRows()) {
                                }
                                table.resizeColumns();
                            }
                        };
                    }

                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData, Runnable runnable) {
                    }
                });

        // getNewHeaderForm is called before getNewBottomForm on purpose: the bottom form is built
        // from the header form's DBService and would fail if headerform were still null.
        WhitePanel p = new WhitePanel(new BorderLayout());
        p.add(table.getView());
        p.add(getNewHeaderForm(), BorderLayout.NORTH);
        p.add(getNewBottomForm(), BorderLayout.SOUTH);

        // Initial totals are computed only now, once table, header and bottom form all exist,
        // since both calculations read the table rows and the bottom form's model.
        InnkjopRegnskapLinjeListener.calcFraktToll(this);
        InnkjopRegnskapLinjeListener.calculateTotals(this);

        VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(p);
        initMenu(menuWrapper, table);
        this.revalidate();
        this.repaint();
        return menuWrapper;

    }
    /**
     * Both forms stay null until buildView creates them, so their getters return null before that.
     */
    private HeaderForm headerform = null;
    private BottomForm bottomform = null;

    public BottomForm getBottomform() {
        return bottomform;
    }

    public HeaderForm getHeaderForm() {
        return headerform;
    }

    /**
     * Every row gets the same shared listener; rows loaded later need this call again, as
     * dataUpdated does after reloading.
     */
    private void addLinjeListener(List<linjeObject> linjer) {
        for (linjeObject object : linjer) {
            object.addPropertyChangeListener(listener);
        }
    }

    /**
     * Shares the header form's DBService, so the header must be built first; freight VAT code 1 is
     * preset when the head's momskode is 0, and 5 otherwise.
     */
    public BottomForm getNewBottomForm() {
        bottomform = new BottomForm(this.headerform.getDBService());

        Integer i = ((hodeObject) this.headerform.getDBService().getModel()).getMomskode();
        if (i == 0) {
            this.bottomform.setFraktMvaKode(1);
        } else {
            this.bottomform.setFraktMvaKode(5);
        }

        System.out.println("MvaKode:" + ((hodeObject) this.headerform.getDBService().getModel()).getMomskode());

        // Changes to the purchase number, header freight, rounding or header customs each
        // recompute the bottom totals, so the summary follows header edits as well as line edits.
        this.headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjopsnr", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                calculateBottomTotals();
            }
        });

        this.headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjop_regnskap_frakt", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                calculateBottomTotals();
            }
        });

        this.headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjop_regnskap_avrunding", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                calculateBottomTotals();
            }
        });

        this.headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjop_regnskap_toll", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.err.println("PROPERTYNAME_innkjop_regnskap_toll");
                calculateBottomTotals();
            }
        });

        return bottomform;
    }

    /**
     * Totals run before the freight and customs estimate because calculateTotals replaces a null
     * freight or customs value on each line with zero, which calcFraktToll then sums.
     */
    public void calculateBottomTotals() {

        InnkjopRegnskapLinjeListener.calculateTotals(this);
        InnkjopRegnskapLinjeListener.calcFraktToll(this);
    }

    /**
     * The anonymous subclass hooks dataUpdated, so when the header switches to another purchase
     * head the table is reloaded for it.
     */
    public HeaderForm getNewHeaderForm() {
        headerform = new HeaderForm(wf) {

            @Override
            public void dataUpdated(int hodeid) {
                // Old rows are removed and fresh objects loaded, so the listener has to be
                // attached again to the new rows.
                table.getRowManager().removeAllRows();
                table.getRowManager().addRows(OrdreUtils.getlinjerForHode(hodeid));
                System.out.println(wf.getInnkjop_hodeid());
                List<linjeObject> allRows = table.getRowManager().getAllRows();
                addLinjeListener(allRows);
                // Only lines whose freight or customs is exactly zero get a supplier-based
                // estimate, so amounts already entered on a line are kept; compareTo treats 0 and
                // 0.00 alike.
                for (linjeObject a : allRows) {
                    if (a.getInnkjop_regnskap_frakt().compareTo(BigDecimal.ZERO) == 0) {
                        setFraktOnLinje(a);
                    }
                    if (a.getInnkjop_regnskap_toll().compareTo(BigDecimal.ZERO) == 0) {
                        setTollOnLinje(a);
                    }
                }
            }
        };
        return headerform;
    }

    /**
     * Builds two collapsible groups on the right menu: routines, holding the ledger-postings
     * action, and settings, which opens the purchase options.
     */
    private void initMenu(VerticalMenusWrapper menuWrapper, final GarrevexTable<linjeObject> table) {

        CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        routinesMenu.setEmphasized(true);

        routinesMenu.addMenuAction(new AbstractAction("Regnskapsposter", GarrevexIcons.getIcon("images/16/folder.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Saves the header first, so the voucher is built from the stored purchase rather
                // than from unsaved form values.
                getHeaderForm().lagre();
                hodeObject h = (hodeObject) getHeaderForm().getDBService().getModel();
                Ingbilag bilagFromInnkjop = InnkjopLedgerUtil.getBilagFromInnkjop(h.getHodeid());
                Frakt f = new Frakt();
                List<LedgerLinjeObject> ledgerLinjeObjectList = bilagFromInnkjop.getLedgerLinjeObjectList();
                // fraktbelop is the freight summed over the ledger lines, while fraktfbelop is the
                // header freight; e.g. line freight of 10.00 and 5.50 gives 15.50 against a header
                // value of 20.00.
                BigDecimal fraktbelop_linje = BigDecimal.ZERO;
                for (LedgerLinjeObject ledgerLinjeObject : ledgerLinjeObjectList) {
                    fraktbelop_linje = fraktbelop_linje.add(ledgerLinjeObject.getInnkjop_regnskap_frakt());
                }
                bilagFromInnkjop.setOresavrunding(h.getInnkjop_regnskap_avrunding());
                f.setFraktbelop(fraktbelop_linje);
                f.setFraktfbelop(h.getInnkjop_regnskap_frakt());
                f.setFraktmvakodeid(h.getInnkjop_regnskap_frakt_mva());
                f.setVfraktbelop(fraktbelop_linje);
                f.setVfraktfbelop(h.getInnkjop_regnskap_frakt());
                bilagFromInnkjop.setFrakt(f);
                Toll t = new Toll();
                t.setTollbelop(h.getInnkjop_regnskap_toll());
                t.setVtollbelop(h.getInnkjop_regnskap_toll());
                bilagFromInnkjop.setToll(t);
                
                // Invoice date, number and supplier override the voucher only when they are set on
                // the workflow invoice (non-null, or a supplier id other than 0).
                if (wf.getFakturadato() != null) {
                    bilagFromInnkjop.setFakturadato(wf.getFakturadato());
                }
                if (wf.getFakturanr() != null) {
                    bilagFromInnkjop.setFakturanr(wf.getFakturanr());
                }
                if(wf.getLeverandorid() != 0){
                    bilagFromInnkjop.setLeverandorid(wf.getLeverandorid());
                }

                try {
                    // Line items are written to the voucher before the journal postings are
                    // derived from it, so the postings reflect those lines.
                    InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilagFromInnkjop);

                    List<dagbokObject> dagbokForIngBilag = InnkjopLedgerUtil.getDagbokForIngBilag(bilagFromInnkjop);

                    XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                    String xml = beanMapper.writeXML(bilagFromInnkjop);
                    System.out.println(xml);

                    // Read-only grid using the stored "dagbok" column profile, shown in a dialog
                    // that remembers its size and location under the "customerView" preference
                    // key.
                    dataGrid grid = new dataGrid(dagbokObject.class);
                    grid.setReadOnly(true);
                    grid.setColumnProfile("dagbok");
                    grid.UpdateGridCustomData(dagbokForIngBilag.toArray());

                    StandardDialog standardDialog
                            = new StandardDialog(InnkjopEditor.this, "Dagboksposteringer", null,
                            GarrevexIcons.getIcon("images/32/businessmen.png"), true);
                    standardDialog.setView(grid);
                    standardDialog.setRememberWindowPreferences("customerView");
                    grid.setPreferredSize(new Dimension(600, 900));
                    standardDialog.setRememberSize(true);
                    standardDialog.setRememberLocation(true);

                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.showDialogInCenter();
                } catch (Exception ex) {
                    // Any failure while writing lines or building postings is logged at SEVERE and
                    // shown to the user with the exception message.
                    Logger.getLogger(InnkjopEditor.class.getName()).log(Level.SEVERE, null, ex);
                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke skrive linjene til bilaget: " + ex.getMessage(), ex).showDialog();
                }
            }
        });

        CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().createCollapsibleMenu("settings", "Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"));
        settingsMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.PURCHASE, false, true));
    }

    /**
     * Estimates customs for a line as a percentage of its amount, using the supplier-item row in
     * varelev; if there is no row or TOLLKOST is zero, the line is left unchanged.
     */
    private static void setTollOnLinje(linjeObject l) {
        int leverandorid = l.getLeverandorid();
        // Single quotes are doubled so the item id stays a single SQL string literal.
        String vareid = String.valueOf(l.getVareid()).replace("'", "''");
        jData d = new jData();
        try {
            d.query("select varelev.TOLLKOST as prosent from varelev "
                    + "where varelev.LEVERANDORID=" + leverandorid + " "
                    + "and varelev.VAREID='" + vareid + "' "
                    + "and varelev.TOLLKOST <> 0");
            if (d.gotoFirst()) {
                BigDecimal prosent = d.getPropertyBigDecimal("prosent");
                BigDecimal belop = l.getBelop();

                // The amount is divided by 100 to six decimals (half up) before multiplying; e.g.
                // an amount of 1234.50 at 3 percent gives 12.345000 × 3 = 37.035000.
                BigDecimal x = belop.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP).multiply(prosent);
                l.setInnkjop_regnskap_toll(x);
                System.out.println("setTollOnLinje : " + x);
            }
        } finally {
            // The query handle is closed even if the query or a getter throws.
            d.close();
        }
    }

    /**
     * Same lookup as setTollOnLinje but for FRAKTKOST, setting the line's freight estimate; e.g.
     * an amount of 800 at 2.5 percent gives 8.000000 × 2.5 = 20.0000000.
     */
    private static void setFraktOnLinje(linjeObject l) {
        int leverandorid = l.getLeverandorid();
        String vareid = String.valueOf(l.getVareid()).replace("'", "''");
        jData d = new jData();
        try {
            d.query("select varelev.FRAKTKOST as prosent from varelev "
                    + "where varelev.LEVERANDORID=" + leverandorid + " "
                    + "and varelev.VAREID='" + vareid + "' "
                    + "and varelev.FRAKTKOST <> 0");
            if (d.gotoFirst()) {
                BigDecimal prosent = d.getPropertyBigDecimal("prosent");
                BigDecimal belop = l.getBelop();

                BigDecimal x = belop.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP).multiply(prosent);
                l.setInnkjop_regnskap_frakt(x);
                System.out.println("setFraktOnLinje : " + x);
            }
        } finally {
            d.close();
        }
    }
}
