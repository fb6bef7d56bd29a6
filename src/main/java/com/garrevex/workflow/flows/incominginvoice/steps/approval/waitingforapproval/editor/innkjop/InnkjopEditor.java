/*
 * Builds the editing panel for the purchase lines of one incoming-invoice workflow item: a header
 * form on top, a tabbed pane with the line table and attached documents, and a bottom form with
 * totals and a submit button. Data starts at the workflow object's innkjop_hodeid, which loads the
 * linjeObject rows; one shared InnkjopRegnskapLinjeListener watches every row, and header property
 * listeners recompute totals through InnkjopRegnskapLinjeListener. Submitting builds an Ingbilag
 * from the header, the ledger lines and the workflow object, with Frakt and Toll parts, and writes
 * the goods lines to it. The header form must exist before the bottom form and the document viewer
 * are set up, because both read its DBService model.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.jidesoft.swing.JideTabbedPane;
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
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Panel shown in an overlay for one wf_invoiceObject; content is built lazily by
 * initializeContent, so the table and both forms stay null until then.
 */
public class InnkjopEditor extends ProgressPanel implements Refreshable {

    private final OverlayPanel overlay;
    /**
     * Filled by loadDocuments with the current header, and shown as the "Dokumenter" tab.
     */
    private DocumentAttachmentViewerDefaultImplementation documentAttachmentViewerDefaultImplementation = new DocumentAttachmentViewerDefaultImplementation();
    /**
     * Never null after construction; an empty wf_invoiceObject stands in when none is given.
     */
    private wf_invoiceObject wf;
    /**
     * A single listener instance is attached to every row loaded into the table, so all rows
     * report to the same editor.
     */
    private InnkjopRegnskapLinjeListener listener;

    /**
     * Package-visible and created in buildView; the header form's overrides reach the rows through
     * it.
     */
    GarrevexTable<linjeObject> table;

    public GarrevexTable<linjeObject> getCurrentTable() {
        return table;
    }

    public InnkjopEditor(OverlayPanel overlay, wf_invoiceObject wf) {
        super();
        this.overlay = overlay;
        // Replacing a null argument lets buildView and both bilag builders call wf getters without
        // null checks.
        if (wf != null) {
            this.wf = wf;
        } else {
            this.wf = new wf_invoiceObject();
        }
        // Built once here, before any rows exist, so every later load can attach the same
        // instance.
        listener = new InnkjopRegnskapLinjeListener(this);
    }

    @Override
    public Component initializeContent() {
        // The header id comes from the workflow object; for a freshly created wf_invoiceObject it
        // is whatever that object holds by default.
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

    private Component buildView(int hodeid) {

        // Table settings are stored under the key "wf_innkjop"; four columns are visible by
        // default and five price, discount, frakt and toll columns can be edited.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_innkjop");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "antall", "linjesum"));

        garrevexTablePersistableRecipe.getEditableColumns().add("venhetspris");
        garrevexTablePersistableRecipe.getEditableColumns().add("salgsenhetspris");
        garrevexTablePersistableRecipe.getEditableColumns().add("rabattprosent");
        garrevexTablePersistableRecipe.getEditableColumns().add("innkjop_regnskap_frakt");
        garrevexTablePersistableRecipe.getEditableColumns().add("innkjop_regnskap_toll");

        // Rows come from the lines stored for the header id; the empty linjeObject is passed as
        // the row template.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, OrdreUtils.getlinjerForHode(hodeid), new linjeObject());
        // Attaching the listener right after loading means edits to any initial row are reported
        // to the editor.
        addLinjeListener(table.getRowManager().getAllRows());

        table.getCellStyler().setPaintRowStripe(false);

        // Replaces the table's default delete action; label and icon are read from the template
        // action through getValue.
        table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<linjeObject>() {
            Action template = new AbstractAction("Slett bunt", GarrevexIcons.getIcon("images/16/garbage.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {
                // A false answer from the yes/no dialog stops the action before the runnable is
                // requested.
                return QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Slett bunt", "Dette vil slette alle linjer i bunten(e). Ønsker du å fortsette?");
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData, ProgressWorker worker) {
                return new ProgressRunnable(worker) {
                    @Override
                    public void run() {
                        setProgressText("Sletter Linjer");
                        Set<Integer> buntsToDelete = new HashSet<Integer>();
                        new DBService<linjeObject>(linjeObject.class);
                        for (linjeObject r : selectionData.getSelectedObjects()) {
                            // Collects the line ids of the selected rows; a HashSet keeps each id
                            // once even if a row appears twice in the selection.
                            buntsToDelete.add(r.getLinjeid());
                        }
                        for (linjeObject r : selectionData.getAllRows()) {
                        }
                        table.resizeColumns();
                    }
                };
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData,
                    Runnable runnable) {

            }

        });

        // getNewHeaderForm is called before getNewBottomForm in the statements below, which the
        // bottom form needs because it reads headerform.
        final WhitePanel p = new WhitePanel(new BorderLayout());
        JideTabbedPane pr = new JideTabbedPane();
        pr.addTab("Innkjøpslinjer", table.getView());
        pr.addTab("Dokumenter", documentAttachmentViewerDefaultImplementation);

        p.add(pr);
        p.add(getNewHeaderForm(), BorderLayout.NORTH);
        p.add(getNewBottomForm(), BorderLayout.SOUTH);

        // Frakt/toll and totals are computed once after both forms exist, since the calculations
        // read the forms and table through this editor.
        InnkjopRegnskapLinjeListener.calcFraktToll(this);
        InnkjopRegnskapLinjeListener.calculateTotals(this);

        revalidate();
        repaint();
        // Runs last because it reads the header model, which only exists once getNewHeaderForm has
        // run.
        loadDocuments();
        return p;
    }

    /**
     * Both forms stay null until their getNew methods run; each getNew call replaces the stored
     * form.
     */
    private HeaderForm headerform = null;
    private BottomForm bottomform = null;

    public BottomForm getBottomform() {
        return bottomform;
    }

    public HeaderForm getHeaderForm() {
        return headerform;
    }

    private void addLinjeListener(List<linjeObject> linjer) {
        for (linjeObject object : linjer) {
            object.addPropertyChangeListener(listener);
        }
    }

    /**
     * With no header model loaded the viewer keeps whatever header it showed before.
     */
    private void loadDocuments() {
        hodeObject h = (hodeObject) headerform.getDBService().getModel();
        if (h != null) {
            documentAttachmentViewerDefaultImplementation.setHodeToView(h);
        }
    }

    public BottomForm getNewBottomForm() {
        bottomform = new BottomForm(headerform.getDBService());
        // Momskode 0 sets the frakt MVA code to 1; any other value, such as 3, sets it to 5.
        Integer i = ((hodeObject) headerform.getDBService().getModel()).getMomskode();
        if (i == 0) {
            bottomform.setFraktMvaKode(1);
        } else {
            bottomform.setFraktMvaKode(5);
        }
        System.out.println("MvaKode:" + ((hodeObject) headerform.getDBService().getModel()).getMomskode());

        // Changing innkjopsnr recomputes totals and reloads documents, since a different header
        // has different attachments.
        headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjopsnr", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateBottomTotals();
                loadDocuments();
            }
        });
        // Edits to header frakt, rounding and toll amounts each trigger a full recompute of totals
        // and frakt/toll.
        headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjop_regnskap_frakt", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateBottomTotals();
            }
        });

        headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjop_regnskap_avrunding", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                calculateBottomTotals();
            }
        });
        headerform.getDBService().getPresentation().addBeanPropertyChangeListener("innkjop_regnskap_toll", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.err.println("PROPERTYNAME_innkjop_regnskap_toll");
                calculateBottomTotals();
            }
        });

        // Submit saves the header, rebuilds the bilag from the saved header id and writes the
        // goods lines to it.
        bottomform.getSubmitt().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                getHeaderForm().lagre();
                hodeObject h = (hodeObject) getHeaderForm().getDBService().getModel();
                Ingbilag bilagFromInnkjop = InnkjopLedgerUtil.getBilagFromInnkjop(h.getHodeid());
                Frakt f = new Frakt();

                List<LedgerLinjeObject> ledgerLinjeObjectList = bilagFromInnkjop.getLedgerLinjeObjectList();
                BigDecimal fraktbelop_linje = BigDecimal.ZERO;

                // Sums the frakt share of each ledger line; lines of 10 and 5.50 give 15.50, used
                // for both fraktbelop and vfraktbelop.
                for (LedgerLinjeObject ledgerLinjeObject : ledgerLinjeObjectList) {
                    fraktbelop_linje = fraktbelop_linje.add(ledgerLinjeObject.getInnkjop_regnskap_frakt());

                }
                bilagFromInnkjop.setOresavrunding(h.getInnkjop_regnskap_avrunding());

                f.setFraktbelop(fraktbelop_linje);
                // The header's own frakt amount goes to the fraktfbelop fields, kept apart from
                // the summed line shares.
                f.setFraktfbelop(h.getInnkjop_regnskap_frakt());
                f.setFraktmvakodeid(h.getInnkjop_regnskap_frakt_mva());

                f.setVfraktbelop(fraktbelop_linje);
                f.setVfraktfbelop(h.getInnkjop_regnskap_frakt());
                bilagFromInnkjop.setFrakt(f);
                Toll t = new Toll();
                // The header toll amount is copied unchanged into both tollbelop and vtollbelop.
                t.setTollbelop(h.getInnkjop_regnskap_toll());
                t.setVtollbelop(h.getInnkjop_regnskap_toll());
                bilagFromInnkjop.setToll(t);

                // Invoice date, number and supplier are copied from the workflow object only when
                // set (non-null, or a supplier id other than 0); otherwise the bilag keeps the
                // values it was loaded with.
                if (InnkjopEditor.this.wf.getFakturadato() != null) {
                    bilagFromInnkjop.setFakturadato(InnkjopEditor.this.wf.getFakturadato());
                }
                if (InnkjopEditor.this.wf.getFakturanr() != null) {
                    bilagFromInnkjop.setFakturanr(InnkjopEditor.this.wf.getFakturanr());
                }
                if (InnkjopEditor.this.wf.getLeverandorid() != 0) {
                    bilagFromInnkjop.setLeverandorid(InnkjopEditor.this.wf.getLeverandorid());
                }

                // Failures while writing the lines are logged and shown to the user.
                try {
                    // Lines are written to the bilag before updateLinjer is called with it; a
                    // failure in either is caught below.
                    InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilagFromInnkjop);
                    updateLinjer(bilagFromInnkjop);
                } catch (Exception ex) {
                    Logger.getLogger(InnkjopEditor.class.getName()).log(Level.SEVERE, null, ex);
                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke skrive linjene til bilaget: " + ex.getMessage(), ex).showDialog();
                }
            }
        });
        return bottomform;
    }

    /**
     * Totals are computed before frakt/toll here, the reverse of the order used in buildView.
     */
    public void calculateBottomTotals() {
        InnkjopRegnskapLinjeListener.calculateTotals(this);
        InnkjopRegnskapLinjeListener.calcFraktToll(this);
    }

    /**
     * The header form is an anonymous subclass so that reloading a header repopulates this
     * editor's table.
     */
    public HeaderForm getNewHeaderForm() {
        headerform = new HeaderForm(wf) {

            @Override
            public void dataUpdated(int hodeid) {
                // Clearing first means the table holds only the lines of the new header id; the
                // fresh rows then get the shared listener.
                table.getRowManager().removeAllRows();
                table.getRowManager().addRows(OrdreUtils.getlinjerForHode(hodeid));
                List<linjeObject> allRows = table.getRowManager().getAllRows();
                addLinjeListener(allRows);
                // Fill in freight and customs from the supplier's item settings where the line has none
                for (linjeObject a : allRows) {
                    // compareTo is used instead of equals so that zero written with any scale,
                    // such as 0.00, counts as having no value.
                    if (a.getInnkjop_regnskap_frakt().compareTo(BigDecimal.ZERO) == 0) {
                        setFraktOnLinje(a);
                    }
                    if (a.getInnkjop_regnskap_toll().compareTo(BigDecimal.ZERO) == 0) {
                        setTollOnLinje(a);
                    }

                }
            }

            // Exposes the table's live row list, so the header form reads the rows currently in
            // the table.
            @Override
            public List<linjeObject> getLinjer() {
                return table.getRowManager().getAllRows();
            }

            @Override
            public GarrevexTable getZTable() {
                return table;
            }

        };
        return headerform;
    }

    /**
     * Adds a "Rutiner" menu whose action builds the bilag the same way submit does and shows the
     * resulting journal entries.
     */
    private void initMenu(final VerticalMenusWrapper menuWrapper, final GarrevexTable<linjeObject> table) {

        final CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));

        routinesMenu.setEmphasized(true);

        // Repeats the submit steps, then also reads the journal (dagbok) entries for the bilag and
        // shows them.
        routinesMenu.addMenuAction(new AbstractAction("Regnskapsposter", GarrevexIcons.getIcon("images/16/folder.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                getHeaderForm().lagre();
                hodeObject h = (hodeObject) getHeaderForm().getDBService().getModel();
                Ingbilag bilagFromInnkjop = InnkjopLedgerUtil.getBilagFromInnkjop(h.getHodeid());
                Frakt f = new Frakt();

                List<LedgerLinjeObject> ledgerLinjeObjectList = bilagFromInnkjop.getLedgerLinjeObjectList();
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

                if (wf.getFakturadato() != null) {
                    bilagFromInnkjop.setFakturadato(wf.getFakturadato());
                }
                if (wf.getFakturanr() != null) {
                    bilagFromInnkjop.setFakturanr(wf.getFakturanr());
                }
                if (wf.getLeverandorid() != 0) {
                    bilagFromInnkjop.setLeverandorid(wf.getLeverandorid());
                }

                try {
                    InnkjopLedgerUtil.updateVarelinjerToInngBilag(bilagFromInnkjop);
                    // Journal entries are fetched after the goods lines are written to the bilag
                    // and before updateLinjer runs.
                    List<dagbokObject> dagbokForIngBilag = InnkjopLedgerUtil.getDagbokForIngBilag(bilagFromInnkjop);
                    updateLinjer(bilagFromInnkjop);

                    // The whole bilag is serialized to XML and printed to standard output before
                    // the dialog opens.
                    XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                    String xml = beanMapper.writeXML(bilagFromInnkjop);
                    System.out.println(xml);
                    // Read-only grid using the "dagbok" column profile, filled with the journal
                    // entries as an array.
                    dataGrid grid = new dataGrid(dagbokObject.class);
                    grid.setReadOnly(true);
                    grid.setColumnProfile("dagbok");
                    grid.UpdateGridCustomData(dagbokForIngBilag.toArray());
                    // The dialog remembers its size and location under the "customerView" key and
                    // hides its button panel.
                    StandardDialog standardDialog = new StandardDialog(
                            InnkjopEditor.this,
                            "Dagboksposteringer", null, GarrevexIcons.getIcon("images/32/businessmen.png"), true);
                    standardDialog.setView(grid);
                    standardDialog.setRememberWindowPreferences("customerView");
                    grid.setPreferredSize(new Dimension(600, 900));
                    standardDialog.setRememberSize(true);
                    standardDialog.setRememberLocation(true);
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.showDialogInCenter();
                } catch (Exception ex) {
                    // Unlike submit, failures here are only logged; no message is shown to the
                    // user.
                    Logger.getLogger(InnkjopEditor.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
    }

    public void updateLinjer(Ingbilag bilagFromInnkjop) {

    }

    /**
     * Sets the line's toll amount from the supplier's toll percentage for the item, leaving the
     * line unchanged when no matching row exists.
     */
    private static void setTollOnLinje(linjeObject l) {
        int leverandorid = l.getLeverandorid();
        String vareid = l.getVareid();
        jData d = new jData();
        try {
            // Single quotes in vareid are doubled for the SQL literal; rows with TOLLKOST 0 are
            // excluded, so a zero rate never overwrites the line.
            d.query("select varelev.TOLLKOST as prosent from varelev where varelev.LEVERANDORID=" + leverandorid + " and varelev.VAREID='" + (vareid == null ? null : vareid.replace("'", "''")) + "' and varelev.TOLLKOST <> 0");
            // Only the first matching row is used if several exist.
            if (d.gotoFirst()) {
                BigDecimal prosent = d.getPropertyBigDecimal("prosent");
                BigDecimal belop = l.getBelop();
                // Amount divided by 100 at scale 6, half-up, then multiplied by the percentage:
                // belop 250 with 4 percent gives 2.500000 × 4 = 10.000000.
                BigDecimal x = belop.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP).multiply(prosent);
                l.setInnkjop_regnskap_toll(x);
                System.out.println("setTollOnLinje : " + x);
            }
        } finally {
            // The query object is closed whether or not the query or calculation throws.
            d.close();
        }
    }

    /**
     * Same lookup and calculation as setTollOnLinje, using the supplier's FRAKTKOST percentage and
     * setting the line's frakt amount.
     */
    private static void setFraktOnLinje(linjeObject l) {
        int leverandorid = l.getLeverandorid();
        String vareid = l.getVareid();
        jData d = new jData();
        try {
            d.query("select varelev.FRAKTKOST as prosent from varelev where varelev.LEVERANDORID=" + leverandorid + " and varelev.VAREID='" + (vareid == null ? null : vareid.replace("'", "''")) + "' and varelev.FRAKTKOST <> 0");
            if (d.gotoFirst()) {
                BigDecimal prosent = d.getPropertyBigDecimal("prosent");
                BigDecimal belop = l.getBelop();

                // Rounding happens only at the division step; e.g. belop 99.99 with 2.5 percent
                // gives 0.999900 × 2.5 = 2.4997500.
                BigDecimal x = belop.divide(new BigDecimal(100), 6, RoundingMode.HALF_UP).multiply(prosent);
                
                l.setInnkjop_regnskap_frakt(x);
                
                System.out.println("setFraktOnLinje : " + x);
            }
        } finally {
            d.close();
        }
    }

}
