/*
 * Shows an age-distributed balance list for customers, or for suppliers when type is 1. build
 * loads grouped master rows from AldersFordeltUtil for the date in vm, using 30-day intervals,
 * into a hierarchical grid. Each master row expands into a detail grid of its own posts. A pie
 * chart tab is rebuilt from the grid's last row on every activate, and the top panel's date field
 * and OK button reload the grid. Popup actions open posts, the customer or supplier, and, in
 * customer mode only, invoice copies and counter-entry creation. The vm date, the type/kunde mode
 * and the grid b are shared by all of these parts.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.gui.dialog.ZDialog;
import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.AldersFordeltUtil;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.SaldoDetailObject;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldoMasterObject;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldolisteObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MotposUtil;
import com.garrevex.olfi.modules.report.PeriodReport;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.ActionUtil;
import com.garrevex.olfi.view.actions.OpenCustomer;
import com.garrevex.olfi.view.actions.OpenCustomerPosts;
import com.garrevex.olfi.view.actions.OpenInvoiceReport;
import com.garrevex.olfi.view.actions.OpenSupplier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;
import org.jfree.data.general.DefaultPieDataset;

public class formSaldoliste extends dataForm {

    /**
     * Main grid created in build; every popup action reads its selection through b.t.
     */
    public dataGrid b;
    /**
     * Holds the pie chart; buildChart empties and refills it.
     */
    JPanel cake = new JPanel(new BorderLayout());
    /**
     * Cutoff date, today's date at start; the date field, the OK reload and the PDF print all read
     * it.
     */
    ValueModel vm = new ValueHolder(new Date());
    /**
     * 0 is customer mode; 1 switches to supplier mode and is passed on to reports, popups and the
     * reskontrotype filter.
     */
    private int type = 0;
    /**
     * Derived from type in build before any data is loaded.
     */
    private boolean kunde = true;

    public formSaldoliste() {
        super(forms_2.form_saldoliste, forms_2.form_saldoliste);
        build();
    }

    public formSaldoliste(int type) {
        super(forms_2.form_saldoliste, forms_2.form_saldoliste);
        this.type = type;
        build();
    }

    /**
     * The order matters: kunde must follow type before the grouped list is fetched, and the grid
     * must exist before the layout and data steps below.
     */
    private void build() {
        try {
            removeAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // kunde is only ever cleared here; it starts true, and build runs once per instance.
        if (type == 1) {
            kunde = false;
        }

        // 30 days per interval, as the OK button reloads and the columns are named.
        List<saldoMasterObject> ll = AldersFordeltUtil.getGroupedList((Date) vm.getValue(), kunde, 30, false);
        // PDF printing goes to the aging report with this form's type and the chosen date; other
        // printing keeps the grid's default behaviour.
        b = new dataGrid(saldolisteObject.class) {

            @Override
            public void printGrid(boolean pdf) {
                if (pdf) {
                    try {
                        JasperPrint p = PeriodReport.getAldersfordeltSaldo(0, 0, formSaldoliste.this.type, (Date) vm.getValue());
                        reportQue q = new reportQue();
                        q.addReport(p, null, 1);
                        reportUtil.printReportToPdf(q.getReport(), "test");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    super.printGrid(pdf);
                }
            }
        };
        saldolisteObject o = new saldolisteObject();

        Object[] bb = new Object[]{o};


        b.setReadOnly(true);
        // Supplier mode (type 1) gets only the posts and supplier actions; the invoice and
        // counter-entry actions apply to customers.
        b.t.getMouseMenu().addMouseMenu(new PostPopup());
        b.t.getMouseMenu().addMouseMenu(new CustomerPopup());
        if (type != 1) {
            b.t.getMouseMenu().addMouseMenu(new InvoicePopup());
            b.t.getMouseMenu().addMouseMenu(motpost);
        }
        b.setColumnProfile("saldoliste");

        // Column 0 carries the expand control, and each master row expands into the child
        // component built by the factory below.
        b.t.setExpand(true);
        b.t.setHierarchicalColumn(0);
        b.t.setComponentFactory(new HierarchicalTableComponentFactory() {

            // Child panels need no cleanup, so this is left empty.
            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
            }

            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                // A null row value gets an empty panel instead of a detail grid.
                if (value == null) {
                    return new JPanel();
                }
                try {
                    saldoMasterObject o = (saldoMasterObject) value;
                    final dataGrid gr = new dataGrid(SaldoDetailObject.class);
                    gr.setReadOnly(true);
                    gr.setColumnProfile("saldoliste");
                    // Sets the detail grid's columns in order: voucher fields first, then balance
                    // and the aging buckets.
                    gr.t.formatString = "bilagsdato,bilagsnr,forfallsdato,art,refnr,saldo,ikkeforfalt,forfalt1_30,forfalt31_60,forfalt61_90,eldre";
                    // The invoice copy action is added to detail rows only in customer mode.
                    if (kunde) {
                        gr.t.getMouseMenu().addMouseMenu(new AbstractAction() {

                            {
                                // Copies the display values of OpenInvoiceReport, such as name and
                                // icon, onto this anonymous action.
                                try {
                                    ActionUtil.copyActionValues(new OpenInvoiceReport(0), this);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            public void actionPerformed(ActionEvent e) {
                                Object o = gr.t.getSelectedObject();
                                if (o != null) {
                                    reportQue reportQueue = new reportQue();
                                    // Every selected detail row adds its invoices to one queue, so
                                    // several rows give one combined on-screen report.
                                    Model[] m = gr.t.getSelectedObjects();
                                    for (Model model : m) {
                                        SaldoDetailObject ss = (SaldoDetailObject) model;
                                        jData jdata = new jData();
                                        try {
                                            // Finds unpaid (betalt = 0) customer posts
                                            // (reskontrotype = 0) with the row's motpostnr and
                                            // customer number; each referansenr is then used as
                                            // the invoice number for the stathode lookup.
                                            jdata.query("select referansenr from reskontroposter where betalt = 0 and reskontrotype=0 and motpostnr=" + ss.getMotpostnr() + " and reskontronr = " + ss.getKundenr());
                                            if (jdata.gotoFirst()) {
                                                DBService s = new DBService<>(stathodeObject.class);
                                                do {
                                                    // The filters are cleared on each pass; without
                                                    // this, each invoice's fakturanr condition would
                                                    // pile onto the previous ones.
                                                    s.clearPersistentWhere();
                                                    s.addPersistentWhere("kundeid", ss.getKundenr(), "=");
                                                    s.addPersistentWhere("fakturanr", jdata.getPropertyint("referansenr"), "=");
                                                    try {
                                                        JasperPrint p = FakturaKopi.getFakturakopi(s.getListFromModel());
                                                        reportQueue.addReport(p, null, 1);
                                                    } catch (NotFoundException ex) {
                                                        Logger.getLogger(formSaldoliste.class.getName()).log(Level.SEVERE, null, ex);
                                                    }
                                                } while (jdata.gotoNext());
                                            }
                                        } finally {
                                            // Closed in finally, so the query is released even
                                            // when report building throws.
                                            jdata.close();
                                        }
                                    }
                                    reportUtil.visRapportTilSkjerm(reportQueue.getReport(), "Fakturakopi");

                                }
                            }
                        });
                    }
                    // Detail rows come from the expanded master row's own list.
                    gr.UpdateGridCustomData(o.getDetailedList().toArray());
                    gr.t.format();
                    FitScrollPane ss = new FitScrollPane(gr.t);
                    ss.getViewport().setBackground(Color.white);
                    return new TreeLikeHierarchicalPanel(ss);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return new JPanel();
            }
        });
        // The tabs sit on the left: the table first, the pie chart second; the date and OK panel
        // goes on top.
        add(tpanel);
        JideTabbedPane p = new JideTabbedPane();
        p.setTabPlacement(JideTabbedPane.LEFT);
        tpanel.add(p, BorderLayout.CENTER);
        p.addTab("", GarrevexIcons.getIcon("images/16/table.png"), b);
        p.addTab("", GarrevexIcons.getIcon("images/16/pie-chart.png"), cake);


        tpanel.add(getTop(), BorderLayout.NORTH);
        b.formatGrid();
        // Loads the list fetched at the start of build for the initial date in vm.
        b.UpdateGridCustomData(ll.toArray());
        b.formatGrid();
    }

    /**
     * Loads the selection layout and replaces its DATO and OK beans: a date combo bound to vm and
     * a button for the ok action. Changing the date alone does not reload; OK does.
     */
    private JComponent getTop() {
        FormPanel p = new FormPanel("forms/ALDERSFORDELTSALDOUTVALG.jfrm");
        FormAccessor f = p.getFormAccessor();
        f.replaceBean("DATO", CustomComponentFactory.createComboDateField(vm));
        f.replaceBean("OK", new JButton(ok));
        return p;
    }
    /**
     * Static, so the last chosen year and period are shared by all instances for the session; 0
     * means nothing has been chosen yet.
     */
    static int aar = 0;
    static int periode = 0;
    /**
     * Needs at least one selected row. It asks for year, period and voucher number, then creates
     * one counter-entry per selected row, all with the same voucher number.
     */
    public Action motpost = new AbstractAction("Opprett motpost") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Opprett motpost");
        }

        public void actionPerformed(ActionEvent evt) {
            Model[] m = b.t.getSelectedObjects();
            if (m == null || m.length == 0) {
                return;
            }
            Calendar c = Calendar.getInstance();
            // On first use the defaults are the current year and month; Calendar.MONTH counts from
            // 0, so March gives 2 + 1 = 3.
            if (aar == 0) {
                aar = c.get(Calendar.YEAR);
                periode = c.get(Calendar.MONTH) + 1;

            }
            final ValueHolder vaar = new ValueHolder(aar);
            final ValueHolder vperiode = new ValueHolder(periode);
            final ValueHolder vbnr = new ValueHolder(0);

            jData d = new jData();
            try {
                // If the current user has rows in dagbok, the first bilagsnr returned becomes the
                // default voucher number; otherwise it stays 0.
                d.query("select distinct bilagsnr from dagbok where dagbok.LOGINID='" + Workbench.getUser().getSelgerid() + "'");
                if (d.gotoFirst()) {
                    vbnr.setValue(d.getPropertyint("bilagsnr"));
                }
            } finally {
                d.close();
            }


            final JTextField faar = CustomComponentFactory.createIntegerField(vaar, true);
            final JTextField bnr = CustomComponentFactory.createIntegerField(vbnr, true);
            vaar.addValueChangeListener(new PropertyChangeListener() {

                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    int newValue = (Integer) evt.getNewValue();
                    // A year below 1990 or more than 20 above the remembered aar reverts to the
                    // old value and refocuses the field; with aar at Y, Y+21 is rejected.
                    if (newValue < 1990 || newValue > aar + 20) {
                        vaar.setValue(evt.getOldValue());
                        faar.requestFocus();
                    }
                }
            });
            final JTextField fperiode = CustomComponentFactory.createIntegerField(vperiode, true);
            vperiode.addValueChangeListener(new PropertyChangeListener() {

                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                    int newValue = (Integer) evt.getNewValue();
                    // Periods outside 1..12 revert the same way.
                    if (newValue < 1 || newValue > 12) {
                        vperiode.setValue(evt.getOldValue());
                        fperiode.requestFocus();
                    }
                }
            });


            ZInputDialog input = InputBox.createInputBox("Velg Periode / \u00c5r");
            input.addInputField("\u00c5r: ", faar);
            input.addInputField("Periode: ", fperiode);
            input.addInputField("Bilagsnr (0=Auto): ", bnr);
            input.showDialog();
            if (input.getResult() == ZDialog.OK) {
                int xaar = (Integer) vaar.getValue();
                int xperiode = (Integer) vperiode.getValue();
                // The accepted values are remembered as the next defaults, for this and every
                // other instance.
                aar = (Integer) vaar.getValue();
                periode = (Integer) vperiode.getValue();
                int bilagsnr = (Integer) vbnr.getValue();
                // 0 means automatic: regnskapUtil.getBilagsNr allocates a number for the chosen
                // period and year once, before the loop.
                if (bilagsnr == 0) {
                    bilagsnr = regnskapUtil.getBilagsNr(periode, xaar);
                }
                for (Model model : m) {
                    saldolisteObject o = (saldolisteObject) model;
                    MotposUtil.createMotpostForCustomer(o.getKundenr(), xaar, xperiode, bilagsnr);
                }
            }
        }
    };
    public Action action2 = new AbstractAction("\u00c5pne poster") {

        {
            putValue(Action.SHORT_DESCRIPTION, "G\u00e5 til poster");
        }

        // Opens the ledger posts form for the selected row, filtered by reskontrotype equal to
        // this form's type and by the row's customer or supplier number.
        public void actionPerformed(ActionEvent evt) {
            final saldolisteObject o = (saldolisteObject) b.t.getSelectedObject();

            // This local b shadows the grid field b for the rest of the method.
            ValueModel b = new ValueHolder(o.getKundenr());
            formReskontrosporring d = new formReskontrosporring(b) {

                public void addWhere(ObjectData d) {
                    d.addPersistentWhere("reskontrotype", formSaldoliste.this.type + "", "=");
                    d.addPersistentWhere("reskontronr", o.getKundenr() + "", "=");
                }
            };
            String bb = "Knr:";
            if (type == 1) {
                bb = "Levnr:";
            }
            // The title label is Knr for customers and Levnr for suppliers.
            d.tittel = "Poster, " + bb + ": " + o.getKundenr() + " ," + o.getNavn();
            // The posts form is attached to the main form and shown, and kid is set before
            // doQuery, so the query runs with the number in place.
            d.setSuperForm(getMainForm(), null);
            getMainForm().setNewMainPanel(null, d);
            d.kid = "" + o.getKundenr();
            d.doQuery();
        }
    };
    public Action ok = new AbstractAction("Ok") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Ok");
        }

        public void actionPerformed(ActionEvent evt) {
            // Uses the same arguments as the initial load in build, so the two calls must change
            // together.
            List<saldoMasterObject> ll = AldersFordeltUtil.getGroupedList((Date) vm.getValue(), kunde, 30, false);
            b.UpdateGridCustomData(ll.toArray());
            b.formatGrid();
        }
    };

    @Override
    public void activate() {
        super.activate();
        // The chart is rebuilt on every activation from the grid's current data; the null check
        // covers a grid not yet built.
        if (b != null) {
            buildChart();
        }
        updateUI();
    }

    /**
     * Builds the pie from the grid's last row. Slices and the subtitle total use absolute values,
     * so negatives still give positive slices: not-due -100 and 1-30 days 50 give slices 100 and
     * 50 and a total of 150. An empty grid clears the chart, and an exception before removeAll
     * leaves the old chart in place.
     */
    private void buildChart() {
        try {
            Model[] m = b.t.getAllObjects();
            cake.setBackground(Color.white);
            if (m == null || m.length == 0) {
                cake.removeAll();
                return;
            }
            saldolisteObject a = (saldolisteObject) m[m.length - 1];
            DefaultPieDataset dataset = new DefaultPieDataset();
            dataset.setValue("Ikke forfalt", a.getIkkeforfalt().abs());
            dataset.setValue("Forfalt 1 - 30 dager", a.getForfalt1_30().abs());
            dataset.setValue("Forfalt 31 - 60 dager", a.getForfalt31_60().abs());
            dataset.setValue("Forfalt 61 - 90 dager", a.getForfalt61_90().abs());
            dataset.setValue("Eldre", a.getEldre().abs());

            JFreeChart chart3 = ChartFactory.createPieChart("Aldersfordelte poster", dataset, false, false, false);

            PiePlot plot3 = (PiePlot) chart3.getPlot();
            plot3.setForegroundAlpha(0.6f);

            Title t = new TextTitle("Totalt: " + a.getForfalt1_30().abs().add(a.getForfalt31_60().abs().add(a.getIkkeforfalt().abs().add(a.getForfalt61_90().abs().add(a.getEldre().abs())))));
            chart3.getSubtitles().add(t);

            plot3.setCircular(true);

            cake.removeAll();
            cake.add(new ChartPanel(chart3), BorderLayout.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies its display values from an OpenCustomerPosts built without a row, then acts through a
     * new one built with the selected row and type.
     */
    class PostPopup extends AbstractAction {

        PostPopup() {
            ActionUtil.copyActionValues(new OpenCustomerPosts(null, type), this);
        }

        public void actionPerformed(ActionEvent e) {
            try {

                saldolisteObject saldo = (saldolisteObject) b.t.getSelectedObject();

                new OpenCustomerPosts(saldo, getMainForm(), type).actionPerformed(e);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Type 1 opens the supplier and other types open the customer, either way by the selected
     * row's kundenr.
     */
    class CustomerPopup extends AbstractAction {

        CustomerPopup() {
            if (type == 1) {
                ActionUtil.copyActionValues(new OpenSupplier(0), this);
            } else {
                ActionUtil.copyActionValues(new OpenCustomer(0), this);
            }
        }

        public void actionPerformed(ActionEvent e) {
            if (type == 1) {
                new OpenSupplier(((saldolisteObject) b.t.getSelectedObject()).getKundenr(), getMainForm()).actionPerformed(e);
            } else {
                new OpenCustomer(((saldolisteObject) b.t.getSelectedObject()).getKundenr(), getMainForm()).actionPerformed(e);
            }
        }
    }

    /**
     * Added to the popup only outside supplier mode, and opens the invoice report for the selected
     * row's kundenr.
     */
    class InvoicePopup extends AbstractAction {

        InvoicePopup() {
            try {

                ActionUtil.copyActionValues(new OpenInvoiceReport(0), this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void actionPerformed(ActionEvent e) {
            new OpenInvoiceReport(((saldolisteObject) b.t.getSelectedObject()).getKundenr(), getMainForm()).actionPerformed(e);
        }
    }
}
