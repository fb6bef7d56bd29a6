/*
 * Builds a per-item check of stock figures for the FIFO table and shows it as a table or exports
 * it to PDF. The TABELL button reads a start date into dato, clears cleanList and refills it
 * through seven queries in a fixed order: some methods add rows and others only update rows
 * already present. The PDF button exports whatever cleanList currently holds. Two further buttons
 * start separate recalculation routines.
 */
package com.garrevex.olfi.modules.lager;

import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.modules.lager.util.CleanObject;
import com.garrevex.olfi.modules.report.Listerapport;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class FifoCleaner extends dataForm {

    /**
     * Rows of CleanObject, one per item id, shared by the TABELL and PDF buttons; before the first
     * TABELL click, PDF exports an empty list.
     */
    private List cleanList = new ArrayList();
    /**
     * Lower date bound used by every dated query; replaced with the normalized text of the DATO
     * field on each TABELL click.
     */
    private String dato = "2000-01-01";

    public FifoCleaner() {
        super(forms_2.form_fifoclean, forms_2.form_fifoclean, forms_2.getForm(forms_2.form_fifoclean));
        // Stays hidden until TABELL replaces it with the result table.
        this.getComponent("RESULTAT").setVisible(false);
        this.getJTextField("DATO").setText("2006-06-01");

        this.getJButton("FIFOKOST").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {

                    FifoKost.calculateNewFifoKost();

                } catch (Exception exx) {
                }
            }
        });

        this.getJButton("PROSJEKT").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {

                    kontroll k = new kontroll(DefaultJDataProvider.getInstance(), null);
                    k.FixTempus();

                } catch (Exception exx) {
                }
            }
        });

        this.getJButton("PDF").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Same column list as the table view's format string below, so PDF and screen
                    // show the same fields in the same order.
                    JasperReport template = Listerapport.getReport(cleanList, "vareid,varenavn,inngaaende,kjopt,justertinn,lagerstatusidag,solgt,justertut,sum".split(","));
                    JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(cleanList);
                    JasperPrint report = JasperFillManager.fillReport(template, null, ds);
                    report.setName("garrevex");
                    reportUtil.printReportToPdf(report, "GarrevexFifoStatus");
                } catch (Exception exx) {
                }
            }
        });

        this.getJButton("TABELL").addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The list is cleared before the date is checked, so an invalid date leaves an
                // empty list for a later PDF export.
                cleanList.clear();
                try {
                    // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
                    // IllegalArgumentException otherwise; toString pads it back out, so 2006-6-1
                    // becomes 2006-06-01 before it goes into the queries.
                    dato = java.sql.Date.valueOf(getJTextField("DATO").getText().trim()).toString();
                } catch (IllegalArgumentException ex) {
                    getJLabel("STATUS").setText("Ugyldig dato, bruk formatet åååå-mm-dd");
                    return;
                }
                // Order matters: addInnkjop2 adds to the kjopt value that addKjopte sets, addInng
                // visits only rows already present, and the two adjustment methods only update
                // existing rows, so the methods that add rows must run first.
                addSolgte();
                addKjopte();
                addInnkjop2();
                addLager();
                addInng();
                addJustertInn();
                addJustertUt();

                getJLabel("STATUS").setText("Fant " + cleanList.size() + " varer");
                // Copied into a typed array because tableView takes CleanObject[] while cleanList
                // is untyped.
                Object[] o = cleanList.toArray();
                CleanObject[] m = new CleanObject[o.length];
                for (int i = 0; i < o.length; i++) {
                    m[i] = (CleanObject) o[i];

                }

                try {
                    tableView t = new tableView(m);
                    t.setFormatString("vareid,varenavn,inngaaende,kjopt,justertinn,lagerstatusidag,solgt,justertut,sum");
                    t.updateTable(m);
                    JScrollPane p = new JScrollPane(t);
                    replaceComponent("RESULTAT", p);
                } catch (IntrospectionException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs first on an empty list, so it adds one row per stock-managed item delivered on or after
     * dato without looking for an existing row.
     */
    private void addSolgte() {
        jData jdata = new jData();
        try {

            jdata.query(" SELECT statlinje.vareid, varer.varenavn, sum(antalllevert) as ant "
                    + " FROM statlinje, varer "
                    + " where leveringsdato >= '" + dato + "' "
                    + " and varer.vareid=statlinje.vareid "
                    + " and varer.lagerstyring=1 "
                    + " group by statlinje.vareid ");

            if (jdata.gotoFirst()) {
                do {
                    CleanObject o = new CleanObject();
                    o.setVareid(jdata.getPropertyString("vareid"));
                    o.setVarenavn(jdata.getPropertyString("varenavn"));
                    o.setSolgt(jdata.getPropertyBigDecimalNotNull("ant"));
                    cleanList.add(o);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Rows are matched by item id ignoring case; a match gets kjopt set and a miss adds a new row,
     * so items that were bought but not sold still appear.
     */
    private void addKjopte() {
        jData jdata = new jData();
        try {

            jdata.query(" SELECT innkjopstatlinje.vareid, varer.varenavn, sum(antallbestilt) as ant "
                    + " FROM innkjopstatlinje, varer "
                    + " where leveringsdato >= '" + dato + "' "
                    + " and varer.vareid=innkjopstatlinje.vareid "
                    + " and varer.lagerstyring=1 "
                    + " group by innkjopstatlinje.vareid ");

            if (jdata.gotoFirst()) {
                do {
                    CleanObject f = null;
                    for (int i = 0; i < cleanList.size(); i++) {
                        CleanObject o = (CleanObject) cleanList.get(i);
                        if (o.getVareid().equalsIgnoreCase(jdata.getPropertyString("vareid"))) {
                            f = o;
                            break;
                        }
                    }
                    if (f == null) {
                        CleanObject o = new CleanObject();
                        o.setVareid(jdata.getPropertyString("vareid"));
                        o.setVarenavn(jdata.getPropertyString("varenavn"));
                        o.setKjopt(jdata.getPropertyBigDecimalNotNull("ant"));
                        cleanList.add(o);
                    } else {
                        f.setKjopt(jdata.getPropertyBigDecimalNotNull("ant"));
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * For each row already in the list, takes nyantall from the newest movement before dato as the
     * opening quantity. Rows with no earlier movement keep inngaaende as CleanObject starts it.
     * One jData serves every per-row query and is closed once at the end.
     */
    private void addInng() {
        jData jdata = new jData();
        try {

            for (int i = 0; i < cleanList.size(); i++) {
                CleanObject o = (CleanObject) cleanList.get(i);

                jdata.query("SELECT nyantall as ant FROM varebevegelse where vareid='" + o.getVareid() + "' and regdato < '" + dato + "' "
                        + " order by regdato desc ", 5);
                if (jdata.gotoFirst()) {
                    o.setInngaaende(jdata.getPropertyBigDecimalNotNull("ant"));
                }
            }
        } finally {
            jdata.close();
        }

    }

    /**
     * Sums all FIFO quantities per item with no date or stock-management filter, so it can add
     * rows for items missed by the earlier queries; matched rows get lagerstatusidag set.
     */
    private void addLager() {
        jData jdata = new jData();
        try {

            jdata.query("SELECT varefifo.vareid, varer.varenavn, sum(varefifo.antall) as ant "
                    + " FROM varefifo, varer"
                    + " where varefifo.vareid = varer.vareid "
                    + " group by varefifo.vareid ");

            if (jdata.gotoFirst()) {
                do {
                    CleanObject f = null;
                    for (int i = 0; i < cleanList.size(); i++) {
                        CleanObject o = (CleanObject) cleanList.get(i);
                        if (o.getVareid().equalsIgnoreCase(jdata.getPropertyString("vareid"))) {
                            f = o;
                            break;
                        }
                    }
                    if (f == null) {
                        CleanObject o = new CleanObject();
                        o.setVareid(jdata.getPropertyString("vareid"));
                        o.setVarenavn(jdata.getPropertyString("varenavn"));
                        o.setLagerstatusidag(jdata.getPropertyBigDecimalNotNull("ant"));
                        cleanList.add(o);
                    } else {
                        f.setLagerstatusidag(jdata.getPropertyBigDecimalNotNull("ant"));
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Sums positive movements with bevegrefnr 0 dated after dato; the comparison is strict, so
     * movements dated exactly on dato are left out, and items with no row are skipped.
     */
    private void addJustertInn() {
        jData jdata = new jData();
        try {

            jdata.query(" SELECT vareid, sum(bevegantall ) as ant "
                    + " FROM varebevegelse "
                    + " where bevegrefnr=0 "
                    + " and regdato > '" + dato + "' "
                    + " and bevegantall > 0 "
                    + " group by vareid ");

            if (jdata.gotoFirst()) {
                do {
                    CleanObject f = null;
                    for (int i = 0; i < cleanList.size(); i++) {
                        CleanObject o = (CleanObject) cleanList.get(i);
                        if (o.getVareid().equalsIgnoreCase(jdata.getPropertyString("vareid"))) {
                            f = o;
                            break;
                        }
                    }
                    if (f != null) {
                        f.setJustertinn(jdata.getPropertyBigDecimalNotNull("ant"));
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Takes the matching negative movements; negate stores them as a positive figure, so a sum of
     * -4 is shown as 4.
     */
    private void addJustertUt() {
        jData jdata = new jData();
        jdata.query(" SELECT vareid, sum(bevegantall ) as ant "
                + " FROM varebevegelse "
                + " where bevegrefnr=0 "
                + " and regdato > '" + dato + "' "
                + " and bevegantall < 0 "
                + " group by vareid ");

        try {

            if (jdata.gotoFirst()) {
                do {
                    CleanObject f = null;
                    for (int i = 0; i < cleanList.size(); i++) {
                        CleanObject o = (CleanObject) cleanList.get(i);
                        if (o.getVareid().equalsIgnoreCase(jdata.getPropertyString("vareid"))) {
                            f = o;
                            break;
                        }
                    }
                    if (f != null) {
                        f.setJustertut(jdata.getPropertyBigDecimalNotNull("ant").negate());
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Adds the FIFO quantity from rows with a non-zero purchase line id to kjopt rather than
     * replacing it, which is why it must run after addKjopte. For example, 10 bought plus 4 gives
     * 14; items with no row yet are added with only this amount.
     */
    private void addInnkjop2() {
        jData jdata = new jData();
        try {

            jdata.query("SELECT varefifo.vareid, varer.varenavn, sum(varefifo.antall) as ant "
                    + " FROM varefifo, varer"
                    + " where varefifo.vareid = varer.vareid "
                    + " and varefifo.innkjoplinjeid!=0 "
                    + " group by varefifo.vareid ");

            if (jdata.gotoFirst()) {
                do {
                    CleanObject f = null;
                    for (int i = 0; i < cleanList.size(); i++) {
                        CleanObject o = (CleanObject) cleanList.get(i);
                        if (o.getVareid().equalsIgnoreCase(jdata.getPropertyString("vareid"))) {
                            f = o;
                            break;
                        }
                    }
                    if (f == null) {
                        CleanObject o = new CleanObject();
                        o.setVareid(jdata.getPropertyString("vareid"));
                        o.setVarenavn(jdata.getPropertyString("varenavn"));
                        o.setKjopt(jdata.getPropertyBigDecimalNotNull("ant"));
                        cleanList.add(o);
                    } else {
                        f.setKjopt(f.getKjopt().add(jdata.getPropertyBigDecimalNotNull("ant")));
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
    }
}
