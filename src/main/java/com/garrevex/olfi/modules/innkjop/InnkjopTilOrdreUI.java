/*
 * Lets the user choose a target order and copy the lines of the purchase order `hodeid` onto it.
 * `build` lays out three read-only references from the purchase header, a search field and a grid
 * of available orders. Grid selection, the search and the preselection in `getGrid` all put the
 * chosen order header into the presentation model `m`, which the transfer action and `Transfer`
 * then read. `Transfer` loads both orders and may ask for a section and activity. It creates one
 * order line per purchase line, moves FIFO stock rows, copies header dimensions back to the
 * purchase, saves both orders and links the purchase report node to the order.
 */
package com.garrevex.olfi.modules.innkjop;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InnkjopTilOrdreUI extends dataForm {

    /**
     * Holds the chosen target order header; the transfer action treats a bean whose `getHodeid()`
     * is 0 as no order chosen, and search failures reset it to a fresh `hodeObject`.
     */
    PresentationModel m = new PresentationModel(new hodeObject());
    ValueModel ref1, ref2, ref3, sok;
    JButton ok, sokb;
    /**
     * `hodeid` identifies the purchase order whose lines are copied; `ordrenr` is the order number
     * `getGrid` preselects, and the first constructor leaves it 0.
     */
    int hodeid = 0, ordrenr = 0;
    hodeObject innkjop = null;

    /**
     * Builds the form without asking for a particular order number.
     */
    public InnkjopTilOrdreUI(int hodeid, hodeObject innkjop) {
        super("Innkjøp til Ordre", "Innkjøp til Ordre", true);
        this.hodeid = hodeid;
        this.innkjop = innkjop;
        build();
    }

    public InnkjopTilOrdreUI(int hodeid, int ordrenr, hodeObject innkjop) {
        super("Innkjøp til Ordre", "Innkjøp til Ordre", true);
        this.hodeid = hodeid;
        this.ordrenr = ordrenr;
        this.innkjop = innkjop;
        build();
    }

    /**
     * Must run after the constructor has set `innkjop` and `hodeid`, because it reads references
     * from `innkjop` and the grids filter on `hodeid`.
     */
    public void build() {
        ref1 = new ValueHolder(innkjop.getVaaresref());
        ref2 = new ValueHolder(innkjop.getAnnenref2());
        ref3 = new ValueHolder(innkjop.getProsjektid());
        sok = new ValueHolder(0);
        FormPanel p = new FormPanel("forms/INNKJOPTOORDRE.jfrm");
        ok = new JButton(action);
        sokb = new JButton(search);

        JTextField reff1 = CustomComponentFactory.createTextField(ref1, true);
        JTextField reff2 = CustomComponentFactory.createTextField(ref2, true);
        JTextField reff3 = CustomComponentFactory.createTextField(ref3, true);
        JTextField onr = CustomComponentFactory.createIntegerField(m.getModel("ordrenr"), true);
        final JTextField sokf = CustomComponentFactory.createIntegerField(sok, true);
        JTextField navn = CustomComponentFactory.createTextField(m.getModel("navn"), true);
        reff1.setEditable(false);
        reff2.setEditable(false);
        reff3.setEditable(false);
        // Every change to the search number reruns the search action and then gives focus back to
        // the search field, so typing a number and leaving the field selects the order.
        sok.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                search.actionPerformed(new ActionEvent(InnkjopTilOrdreUI.this.sok, 0, "d"));
                sokf.requestFocus();
            }
        });
        onr.setEditable(false);
        navn.setEditable(false);
        p.getFormAccessor().replaceBean("SS", sokb);
        p.getFormAccessor().replaceBean("OVERFOR", ok);
        p.getFormAccessor().replaceBean("REF1", reff1);
        p.getFormAccessor().replaceBean("REF2", reff2);
        p.getFormAccessor().replaceBean("REF3", reff3);
        p.getFormAccessor().replaceBean("ORDRENR", onr);
        p.getFormAccessor().replaceBean("NAVN", navn);
        p.getFormAccessor().replaceBean("ORDRENRSOK", sokf);

        JPanel top = new JPanel(new BorderLayout());
        JPanel orders = new JPanel(new BorderLayout());
        JPanel mainPanel = new JPanel(new BorderLayout());
        // Clears whatever the inherited form placed in `tpanel` so only this layout is shown.
        tpanel.removeAll();
        tpanel.setPreferredSize(null);

        DBService linjer = new DBService(linjeObject.class);
        linjer.addPersistentWhere("hodeid", hodeid, "=");
        dataGrid linjeGrid = new dataGrid(linjer, true);
        linjeGrid.scroll.setPreferredSize(null);
        linjeGrid.scroll.getViewport().setPreferredSize(null);
        linjeGrid.setReadOnly(true);
        linjeGrid.UseFooterConfig(false);
        linjeGrid.setDBHeaderConfig(false);
        linjeGrid.UpdateGrid();
        linjeGrid.t.setPreferredSize(null);

        orders.setBorder(BorderUtil.createRoundCornerBorder("Tilgjengelige ordre"));
        // `getGrid` assigns `datac`, which the search action scans, so a search value change is
        // only meaningful after this line.
        orders.add(getGrid());
        top.add(p, BorderLayout.NORTH);
        mainPanel.add(orders, BorderLayout.CENTER);
        mainPanel.add(top, BorderLayout.NORTH);
        tpanel.add(mainPanel, BorderLayout.CENTER);

    }
    dataGrid datac = null;

    /**
     * Lists candidate order headers, attaches each header's lines as a sub-grid joined on
     * `hodeid`, and preselects the row whose `ordrenr` matches the constructor argument, copying
     * it into `m`. For example, a header with type 500 is listed, type 20000 only while its
     * project has `passiv` 0, and type 1 is excluded by the `> 1` condition.
     */
    public JComponent getGrid() {

        DBService hode = new DBService(hodeObject.class);
        // Raw SQL fragment that refers to the joined `prosjekt` table, so it depends on the query
        // `DBService` builds for `hodeObject`.
        hode.addPersistentWhere(" ( hode.ordretypeid < 600 or (hode.ordretypeid > 19000 and prosjekt.passiv=0) ) ");
        hode.addPersistentWhere("ORDRETYPEID", "1", ">");
        datac = new dataGrid(hode, false);
        datac.t.setEditable(false);
        SelectionListenerx listener = new SelectionListenerx(datac.t);
        ListSelectionModel rowSM = datac.t.getSelectionModel();
        rowSM.addListSelectionListener(listener);
        Action[] b = new Action[0];
        datac.t.addSubGrid("hodeid", "hodeid", null, null, new DBService(linjeObject.class), true, b);
        datac.UpdateGrid();
        Model[] y = datac.t.getAllObjects();
        if (y != null) {
            // If several rows have the same order number, each match reselects its row, so the
            // last one ends up in `m`.
            for (int i = 0; i < y.length; i++) {
                hodeObject ms = (hodeObject) y[i];
                if (ms.getOrdrenr() == ordrenr) {
                    datac.t.getSelectionModel().setSelectionInterval(i, i);
                    Model currmodel = (Model) datac.t.getSelectedObject();
                    m.setBean((hodeObject) currmodel);
                }
            }
        }

        return datac;
    }

    /**
     * Keeps `m` in step with the order grid; it holds the table because the selection event
     * carries only the selection model.
     */
    public class SelectionListenerx implements ListSelectionListener {

        tableView table;

        //It is necessary to keep the table since it is not possible
        //to determine the table from the event's source
        SelectionListenerx(tableView table) {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent evt) {

            try {
                if (!evt.getValueIsAdjusting()) {
                    //Ignore extra messages.
                    Model currmodel = (Model) table.getSelectedObject();
                    // Any exception here, such as a failed cast, is swallowed and leaves `m` as it
                    // was.
                    m.setBean((hodeObject) currmodel);
                }
            } catch (Exception e) {
            }
        }
    }

    public void finito() {
    }
    /**
     * Refuses to run without a chosen order. Otherwise it runs `Transfer` inside a progress
     * dialog, then switches the parent form back to its previous main panel.
     */
    public Action action = new AbstractAction("Overfør linjer til ordre") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Overfør linjer til ordre");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (((hodeObject) m.getBean()).getHodeid() == 0) {
                MessageBox.createErrorMessageBox("Ingen ordre", "Det er ikke valgt noen ordre").showDialog();
                return;
            }
            ZProgressDialog progressDialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Overfører til ordre");
            progressDialog.addTask(new Transfer(progressDialog));
            progressDialog.showDialog();
            getSuperForm().setOldMainPanel();
            finito();
        }
    };
    /**
     * Scans every row of the order grid for an order number equal to the search value and selects
     * the match. If the grid has rows but none match, `m` is reset to an empty header so the
     * transfer action reports that no order is chosen. If the grid returns null, `m` is left
     * unchanged.
     */
    public Action search = new AbstractAction("Ok") {

        {
            putValue(Action.SHORT_DESCRIPTION, "søk på ordrenr");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Model[] y = datac.t.getAllObjects();
            boolean ok = false;
            if (y != null) {
                for (int i = 0; i < y.length; i++) {
                    hodeObject ms = (hodeObject) y[i];
                    // Unboxes the search value as an `Integer`, so the search field must hold an
                    // integer value.
                    if (ms.getOrdrenr() == (Integer) sok.getValue()) {
                        ok = true;
                        datac.t.getSelectionModel().setSelectionInterval(i, i);
                        Model currmodel = (Model) datac.t.getSelectedObject();
                        m.setBean((hodeObject) currmodel);
                    }
                }
                if (!ok) {
                    m.setBean(new hodeObject());
                }
            }
        }
    };

    /**
     * Performs the copy in the progress dialog's task, reading the order chosen in `m` at the
     * moment it runs.
     */
    private class Transfer extends ProgressRunnable {

        public Transfer(ZProgressDialog... progressDialog) {
            super("Overfør fra innkjøp til ordre", progressDialog);

        }

        public void run() {
            setProgressText("Overfører fra innkjøp til ordre...");
            OrdreDAO ordreDao;
            hodeObject h = (hodeObject) m.getBean();
            if (h == null) {
                return;
            }

            //Henter inn innkjøpsordre

            OrdreDAO innkjopsordre = new OrdreDAO();
            // Loads the purchase order, whose lines are the source.
            innkjopsordre.hente(ModelObject.DATA_EQUAL, hodeid);

            //Henter kundeordre
            ordreDao = new OrdreDAO();
            // Loads the chosen customer or project order, which receives the new lines.
            ordreDao.hente(ModelObject.DATA_EQUAL, h.getHodeid());

            //Henter linjer i innkjøpsordre
            List l = innkjopsordre.getOrdreLinjer().getLinjer();
            // An empty purchase only logs. The loop then creates nothing, but both headers are
            // still saved and the completion message reports 0 lines.
            if (l.isEmpty()) {
                System.err.println("Har ikke noen linjer på hodeid: " + hodeid);
            }

            String selectedAvsnittid = null;
            String selectedAktivitetid = null;

            // Hides this form while the section and activity dialog is open, and shows it again
            // afterwards.
            InnkjopTilOrdreUI.this.setVisible(false);

            try {
                // Innhenter avsnittsinfo
                if (ordreDao.getHodeModel().getOrdretypeid() == 20000) {

                    // Only orders of type 20000 get the chooser, which offers the sections and
                    // activities of the order's project. If the dialog is cancelled or fails, both
                    // selections stay null and no line or header gets a section.
                    ActivityChooser chooser = new ActivityChooser(ordreDao.getHodeModel().getProsjektid(), null, null, true, true, true, null, null, null);
                    Map<String, JComponent> map = new LinkedHashMap<String, JComponent>();
                    map.put("Avsnitt", chooser.getSections());
                    map.put("Aktivitet", chooser.getActivities());

                    boolean showInputBoxForComponents = InputBox.showInputBoxForComponents(ok, "Prosjekt : " + ordreDao.getHodeModel().getProsjektid() + "-" + ordreDao.getHodeModel().getProsjektnavn() + " Velg avsnitt / aktivitet", "Fyll inn...", map);
                    if (showInputBoxForComponents) {
                        try {
                            selectedAvsnittid = chooser.getSections().getSelectedId();
                            selectedAktivitetid = chooser.getActivities().getSelectedId();
                        } catch (NotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            InnkjopTilOrdreUI.this.setVisible(true);

            ordreDao.setAutoLagreLinje(true);
            for (int i = 0; i < l.size(); i++) {
                linjeObject ll = (linjeObject) l.get(i);
                //Skal kostprisen også overføres ? !
                BigDecimal cost = BigDecimal.ZERO;
                try {
                    // Unit cost is the amount excluding discount divided by quantity, rounded
                    // half-up to 3 decimals. For example, 100.00 / 3 gives 33.333. A zero quantity
                    // or a null value throws, which is caught, so cost stays at zero.
                    cost = ll.getBelopeksrabatt().divide(ll.getAntall(), 3, BigDecimal.ROUND_HALF_UP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                linjeObject ls = ordreDao.getNewOrdreLinje();
                ls.setVareid(ll.getVareid());
                // The delivered quantity of the purchase line becomes the ordered, current,
                // delivered and originally ordered quantity of the new line.
                ls.setAntallbestilt(ll.getAntalllevert());
                ls.setAntall_1(ll.getAntalllevert());
                ls.setAntalllevert(ll.getAntalllevert());
                ls.setAntallbestiltopr(ll.getAntalllevert());
                ls.setKostpris(cost);
                ls.setEnhet(ll.getEnhet());
                ls.setLeverandorid(ll.getLeverandorid());
                // The purchase line id is stored both as the source line and as the purchase line
                // number, so the order line can be traced back.
                ls.setFralinjeid(ll.getLinjeid());
                ls.setFrahodeid(ll.getFrahodeid());
                ls.setInnkjopslinjenr(ll.getLinjeid());
                ls.setInnkjopsnr(ll.getHodeid());

                // An activity is only applied together with a section; an activity without a
                // section is ignored.
                if (selectedAvsnittid != null && !selectedAvsnittid.isEmpty()) {

                    ls.setAvsnittid(selectedAvsnittid);
                    if (selectedAktivitetid != null && !selectedAktivitetid.isEmpty()) {
                        ls.setAktivitetid(selectedAktivitetid);
                    }

                    System.out.println("setter avsnitt aktivitet på prosjektlinje : " + selectedAvsnittid + "/" + selectedAktivitetid);
                }

                // For miscellaneous items the name comes from the purchase line. The sales price
                // is the item's price, or price factor times cost when that price is zero or the
                // purchase-based transfer setting is on. For example, factor 1.25 and cost 33.333
                // give 41.66625, which rounds to 41.666.
                if (vareUtil.isDiversevare(ll.getVareid())) {
                    ls.setVarenavn(ll.getVarenavn());
                    System.out.println("Dette er en diversevare - setter navn fra innkjøp: " + ls.getVarenavn());
                    varerObject v = (varerObject) DBService.getObjectById(ll.getVareid(), varerObject.class);
                    // A null key means the item record was not found, so no price is set on the
                    // line.
                    if (v.getDbkey() != null) {
                        BigDecimal salgspris = v.getSalgspris();
                        BigDecimal faktor = v.getPrisfaktor();
                        if (salgspris.compareTo(BigDecimal.ZERO) == 0 || InnkjopSettingsController.isBrukInnkjopGrOverforingOrdreOgProsjekt()) {
                            salgspris = faktor.multiply(cost).setScale(3, BigDecimal.ROUND_HALF_UP);
                            System.out.println("Prisfaktor: " + faktor + " " + cost);
                        }
                        PrisUtil.setPris(ordreDao, ls.getVareid(),
                                ls, null,
                                salgspris,
                                cost,
                                cost);
                        v.setKostpris(cost);
                        // Falls back to the computed sales price when `PrisUtil.setPris` left the
                        // unit sales price at zero.
                        if (ls.getSalgsenhetspris().compareTo(BigDecimal.ZERO) == 0) {
                            ls.setSalgsenhetspris(salgspris);
                        }
                    }
                } else if (InnkjopSettingsController.isBrukInnkjopGrOverforingOrdreOgProsjekt()) {
                    // Other items are only repriced when the setting is on, and then the price is
                    // always factor times cost, whatever the item's own sales price is.
                    varerObject v = (varerObject) DBService.getObjectById(ll.getVareid(), varerObject.class);
                    if (v.getDbkey() != null) {
                        BigDecimal salgspris = v.getSalgspris();
                        BigDecimal faktor = v.getPrisfaktor();
                        salgspris = faktor.multiply(cost).setScale(3, BigDecimal.ROUND_HALF_UP);
                        PrisUtil.setPris(ordreDao, ls.getVareid(),
                                ls, null,
                                salgspris,
                                cost,
                                cost);
                        v.setKostpris(cost);
                        if (ls.getSalgsenhetspris().compareTo(BigDecimal.ZERO) == 0) {
                            ls.setSalgsenhetspris(salgspris);

                        }
                    }
                }
                // The line is added only after all fields and prices are set.
                ordreDao.getOrdreLinjer().addLinje(ls);
                // Flytter lagerførte varer i varefifo over til den nye ordrelinjen
                if (ll.getLagerstyring()) {
                    // For stock-managed lines, FIFO rows recorded against the purchase line are
                    // repointed to the new order line's `hodeid` and `linjeid` as they stand after
                    // `addLinje`. Purchase lines with id 0 are skipped, and the connection is
                    // closed even if the update fails.
                    jData jdata = new jData();
                    try {
                        if (ll.getLinjeid() != 0) {
                            jdata.queryUpdateIntNoWarning("UPDATE varefifo SET HODEID=" + ls.getHodeid() + ",LINJEID=" + ls.getLinjeid() + " WHERE INNKJOPLINJEID=" + ll.getLinjeid() + "");
                        }
                    } finally {
                        jdata.close();
                    }
                }

            }
            // The purchase header takes its department, project and both dimensions from the
            // target order, so its postings follow the order.
            innkjopsordre.getHodeModel().setAvdelingid(ordreDao.getHodeModel().getAvdelingid());
            innkjopsordre.getHodeModel().setProsjektid(ordreDao.getHodeModel().getProsjektid());
            innkjopsordre.getHodeModel().setDimensjon1id(ordreDao.getHodeModel().getDimensjon1id());
            innkjopsordre.getHodeModel().setDimensjon2id(ordreDao.getHodeModel().getDimensjon2id());
            try {
                if (selectedAvsnittid != null && !selectedAvsnittid.isEmpty()) {

                    innkjopsordre.getHodeModel().setAvsnittid(selectedAvsnittid);
                    if (selectedAktivitetid != null && !selectedAktivitetid.isEmpty()) {
                        innkjopsordre.getHodeModel().setAktivitetid(selectedAktivitetid);
                    }
                }
                System.out.println("setter avsnitt aktivitet på innkjøphode : " + selectedAvsnittid + "/" + selectedAktivitetid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The purchase is saved before the target order, and both saves happen after all lines
            // are built.
            innkjopsordre.lagre(innkjopsordre.getModel());

            ordreDao.lagre(ordreDao.getModel());
            // Links the report node of the purchase number to the order header and to each line in
            // the order's line list.
            rep_nodeObject r = reportUtil.getRepNodeForPurcaseReport(innkjop.getInnkjopsnr());
            CmsDbTools.insertRelation(r, ordreDao.getHodeModel());
            List<linjeObject> linjer = ordreDao.getOrdreLinjer().getLinjer();
            for (linjeObject object : linjer) {
                CmsDbTools.insertRelation(r, object);
            }
            // The count is the number of purchase lines read, not the number of lines saved.
            addCompletionMessage("Opprettet " + l.size() + " ordrelinje (r) på ordre "
                    + h.getOrdrenr());
        }
    }
}
