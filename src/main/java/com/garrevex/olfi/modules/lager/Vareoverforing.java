/*
 * Registers pending stock transfers and later posts them to stock. The user picks an item, a
 * from-warehouse and from-location, a to-warehouse and to-location, and a quantity. saveLine
 * checks stock and fills in the display names. For serial or batch items it opens a picking dialog
 * and stores one line per picked serial or batch; otherwise it stores the form line as it is. The
 * grid and godkjenn both see only lines that are pending and not yet updated. godkjenn posts each
 * line through lager.overforVarer and marks it updated, which drops it from the grid.
 */
package com.garrevex.olfi.modules.lager;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.lager.unregister.UnregisterBatchDialog;
import com.garrevex.olfi.modules.lager.unregister.UnregisterSeriesNumberDialog;
import com.garrevex.olfi.modules.lager.util.BatchObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.server.db.DbUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Form for registering and approving stock transfers between warehouses and locations.
 * Pending transfer lines are stored with BEVEGTXTID 999999.
 */

@SuppressWarnings("serial")
public class Vareoverforing extends dataForm implements ContextPopupMenuListener {

    /**
     * Stock-status panel for the item being entered; VareidListener passes it the item number
     * whenever a known item id is entered.
     */
    private LagerStatusTabbedPane vStatus = new LagerStatusTabbedPane(this);
    private ContextPopupMenu tablePopupMenu = null;
    /**
     * Holds the "ok" button and then the "GODKJENN" button, since each listener is attached before
     * the field is reassigned.
     */
    JButton bu = null;

    public Vareoverforing() {
        super(forms_2.getForm(forms_2.form_vareoverforing), new DBService(varejusteringObject.class),
                forms_2.form_vareoverforing, forms_2.form_vareoverforing, false);
        // Together with the OPPDATERT filter, this limits every load of the grid to pending lines
        // that are not yet posted; godkjenn applies the same two filters.
        data.addPersistentWhere("BEVEGTXTID", "999999", "=");
        data.addPersistentWhere("OPPDATERT", "0", "=");
        // Column order for the grid; it must be set before initGrid builds the grid.
        Gridformat = "vareid,varenavn,lagernavn,lokasjonsnavn,fralagernavn,fralokasjonsnavn,antall";
        initGrid();
        formGrid.setDBHeaderConfig(false);
        formGrid.setDefaultReadOnly(false);
        buildForeground();
        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);
        // The menu is attached to the inner table, and because this form is its owner, menu clicks
        // arrive in popupClicked.
        formGrid.t.addMouseListener(tablePopupMenu);
        tablePopupMenu.addMenuItem("delete", "Slett");
        // Both warehouses default to the company's own warehouse; the location lists use these
        // models as query parameters.
        data.getPresentation().getModel("fralagerid").setValue(Workbench.getFirma().getLagerid());
        data.getPresentation().getModel("lagerid").setValue(Workbench.getFirma().getLagerid());
    }

    private void buildForeground() {
        // Starts the quantity as a BigDecimal, because saveLine casts the antall model to
        // BigDecimal.
        data.getPresentation().getModel("antall").setValue(new BigDecimal("0"));

        putIntCombo(zCombo.lager, "FRAHOVEDLAGER", "fralagerid", lagerObject.class);
        putIntCombo(zCombo.lager, "TILHOVEDLAGER", "lagerid", lagerObject.class);
        putDataField("SELECT varenavn FROM varer where vareid=?", "NAVN", "vareid", false);
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new VareidListener());
        addSearch("VAREID", varerObject.class.getName(), data.getPresentation().getModel("vareid"), "vareid");
        // Offers only locations where the item has FIFO rows in the chosen from-warehouse, so the
        // list depends on both the fralagerid and the vareid models.
        putIntCombo("select distinct lokasjon.lokasjonid, navn from varefifo, lokasjon where varefifo.lagerid=? and lokasjon.lokasjonid=varefifo.lokasjonid and vareid=? order by navn", "FRALOKASJON", "fralokasjonid", data.getPresentation().getModel("fralagerid"), data.getPresentation().getModel("vareid"), false, lokasjonObject.class);
        // Offers every location of the target warehouse, whether or not it holds stock.
        putIntCombo("select lokasjonid, navn from lokasjon where lagerid=? order by navn", "TILLOKASJON", "lokasjonid", data.getPresentation().getModel("lagerid"), lokasjonObject.class);
        bu = getJButton("ok");
        bu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveLine();
            }
        });
        // Lets Enter press the button while it has focus, so a line can be entered from the
        // keyboard alone.
        UiUtils.enterPressesWhenFocused(bu);

        bu = getJButton("GODKJENN");
        UiUtils.enterPressesWhenFocused(bu);
        bu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                godkjenn();
            }
        });

        JButton ut = getJButton("UTSKRIFT");
        ut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reportQue q = new reportQue();
                // Prints only lines whose SKREVET is still 0.
                q.addReport(reportUtil.vareoverforing, "WHERE SKREVET = 0", 3);
                reportUtil.visRapportTilSkjerm(q.getReport(), reportUtil.vareoverforing);
            }
        });
        JButton ust = getJButton("OK");
        ust.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jData jdata = new jData();
                try {
                    // Marks every pending line as printed, posted or not; the connection is closed
                    // in finally even if the update fails.
                    jdata.queryUpdateIntNoWarning("UPDATE varejustering SET SKREVET=1 where BEVEGTXTID = '999999'");
                } finally {
                    jdata.close();
                }
            }
        });

        // The table is rebuilt by replacing the component, and every change below refreshes the
        // grid the same way.
        replaceComponent("TABELL", getTable(false));
        vStatus.setBackground(Color.WHITE);
        vStatus.removeHeader();
        replaceComponent("LAGERSTATUS", vStatus);
    }

    /**
     * Reloads the pending lines from the database rather than reading the grid. Each line is
     * checked again with checkVarecount, which can show one message box per short line. A serial
     * line carries one serial number, passed as a one-element list, and a batch line carries its
     * batch number. A line is marked updated and saved only when overforVarer returns true, so
     * short or failed lines stay pending for a later run.
     */
    private void godkjenn() {
        DBService<varejusteringObject> vd = new DBService<>(varejusteringObject.class);
        vd.addPersistentWhere("BEVEGTXTID", "999999", "=");
        vd.addPersistentWhere("OPPDATERT", "0", "=");
        List<varejusteringObject> linjer = vd.getResult();
        for (varejusteringObject vo : linjer) {
            String batchNumber = null;
            List<String> serieNummer = null;
            if (checkVarecount(vo.getVareid(), vo.getAntall(), vo.getFralagerid(), vo.getFralokasjonid())) {
                if (vo.getSerienrid() != null && !vo.getSerienrid().isEmpty()) {
                    serieNummer = new ArrayList<>();
                    serieNummer.add(vo.getSerienrid());
                }
                if (vo.getBatchnr() != null && !vo.getBatchnr().isEmpty()) {
                    batchNumber = vo.getBatchnr();
                    System.out.println("BATCH : " + vo.getBatchnr());
                }
                boolean overforVarer = lager.overforVarer(vo.getVareid(), vo.getAntall(), vo.getFralagerid(), vo.getFralokasjonid(), vo.getLagerid(), vo.getLokasjonid(), serieNummer, batchNumber);
                if (overforVarer) {
                    vo.setOppdatert(true);
                    vd.lagre(vo);
                }

            }
        }
        // Posted lines disappear here because the grid filters on OPPDATERT 0.
        replaceComponent("TABELL", getTable(false));

    }

    /**
     * Validates the entered line, copies the names into the model, then stores one or more lines
     * depending on whether the item tracks serial numbers or batches. Afterwards it clears the
     * form for the next entry.
     */
    private void saveLine() {
        boolean serienummervare = false;
        boolean batchnummervare = false;
        varejusteringObject vo = (varejusteringObject) data.getModel();
        jData jdata = new jData();
        try {
            // Set before any save, including on the cloned lines, so stored lines match the
            // pending filter.
            data.getPresentation().getModel("bevegtxtid").setValue(999999);
            jdata.query("select varenavn, serienr,batchnr from varer where vareid='"
                    + DbUtil.addEscapes(String.valueOf(data.getPresentation().getModel("vareid").getValue()), false) + "'");
            // An unknown item id aborts without saving and leaves the form as it is.
            if (!jdata.gotoFirst()) {
                System.err.println("Finner ikke varen!");
                return;
            }
            // If an item has both flags set, the serial branch below wins, since the batch branch
            // needs the serial flag to be false.
            if (jdata.getPropertyint("serienr") != 0) {
                serienummervare = true;
            }
            if (jdata.getPropertyint("batchnr") != 0) {
                batchnummervare = true;
            }
            data.getPresentation().getModel("varenavn").setValue(jdata.getPropertyString("varenavn"));
            // On shortage, focus returns to the quantity field. Example: asking for 5 with 3 in
            // stock shows the message and returns.
            if (!checkVarecount(vo.getVareid(), vo.getAntall(), vo.getFralagerid(), vo.getFralokasjonid())) {
                getComponent("ANTALL").requestFocusInWindow();
                return;
            }

            // Each name lookup fills a grid column; if no row is found, the field keeps its
            // previous value.
            jdata.query("SELECT navn FROM lager WHERE lagerid=" + vo.getFralagerid());
            if (jdata.gotoFirst()) {
                data.getPresentation().getModel("fralagernavn").setValue(jdata.getPropertyString("navn"));
            }

            jdata.query("SELECT navn FROM lager WHERE lagerid=" + vo.getLagerid());
            if (jdata.gotoFirst()) {
                data.getPresentation().getModel("lagernavn").setValue(jdata.getPropertyString("navn"));
            }

            jdata.query("SELECT navn FROM lokasjon WHERE lokasjonid=" + vo.getFralokasjonid());
            if (jdata.gotoFirst()) {
                data.getPresentation().getModel("fralokasjonsnavn").setValue(jdata.getPropertyString("navn"));
            }

            jdata.query("SELECT navn FROM lokasjon WHERE lokasjonid=" + vo.getLokasjonid());
            if (jdata.gotoFirst()) {
                data.getPresentation().getModel("lokasjonsnavn").setValue(jdata.getPropertyString("navn"));
            }

        } catch (Exception e) {
            // Any failure while checking or looking up ends the method with nothing stored.
            e.printStackTrace();
            return;
        } finally {
            jdata.close();
        }
        // These ids are cast as Integer and are kept to restore the route once the form is
        // cleared.
        int fralager = (Integer) data.getPresentation().getModel("fralagerid").getValue();
        int tillager = (Integer) data.getPresentation().getModel("lagerid").getValue();
        int tillokasjon = (Integer) data.getPresentation().getModel("lokasjonid").getValue();
        if (serienummervare) {
            // The quantity must be whole: setScale(0) without a rounding mode throws
            // ArithmeticException for a value such as 2.5.
            BigDecimal tmpant = ((BigDecimal) data.getPresentation().getModel("antall").getValue()).setScale(0);
            int ant = tmpant.intValue();
            UnregisterSeriesNumberDialog unregisterSeriesNumberDialog = new UnregisterSeriesNumberDialog(main, ((varejusteringObject) data.getModel()).getVareid(), ant, fralager);
            unregisterSeriesNumberDialog.showDialogInCenter();
            // Exit value 1337 means the dialog was confirmed
            if (unregisterSeriesNumberDialog.getExitValue() != 1337) {
            } else {
                varejusteringObject varelinje = (varejusteringObject) data.getModel();
                List<varefifoObject> selectedRecords = unregisterSeriesNumberDialog.getSelectedRecords();
                // Stores one line of quantity 1 for each selected serial record. The source
                // warehouse, source location, batch and cost price come from that record; only the
                // destination comes from the form.
                for (varefifoObject v : selectedRecords) {
                    varejusteringObject nylinje = null;
                    try {
                        nylinje = (varejusteringObject) BeanUtils.cloneBean(varelinje);
                    } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                    }
                    nylinje.setAntall(BigDecimal.ONE);
                    nylinje.setSerienrid(v.getSerienrid());
                    nylinje.setBatchnr(v.getBatchid());
                    nylinje.setBatchnr2(v.getBatchid2());
                    nylinje.setFralagerid(v.getLagerid());
                    nylinje.setFralokasjonid(v.getLokasjonid());
                    nylinje.setLagerid(tillager);
                    nylinje.setLokasjonid(tillokasjon);
                    nylinje.setKostpris(v.getKostpris());
                    // Only the clones are stored, never the form line itself.
                    data.lagre(nylinje);
                }
            }

        } else if (!serienummervare && batchnummervare) {
            BigDecimal ant = (BigDecimal) data.getPresentation().getModel("antall").getValue();
            // The dialog gets the absolute quantity, so -4 and 4 both ask for 4 units to be picked
            // across batches.
            UnregisterBatchDialog unregisterBatchDialog = new UnregisterBatchDialog(main, ((varejusteringObject) data.getModel()).getVareid(), fralager, ant.abs());
            unregisterBatchDialog.showDialogInCenter();
            if (unregisterBatchDialog.getExitValue() != 1337) {
            } else {
                varejusteringObject varelinje = (varejusteringObject) data.getModel();
                Map<BatchObject, ValueHolder> rowMap = unregisterBatchDialog.getRowMap();
                for (BatchObject b : rowMap.keySet()) {
                    ValueHolder v = rowMap.get(b);
                    BigDecimal amount = (BigDecimal) v.getValue();
                    // Batches left at zero are skipped. Example: amounts A=2, B=0, C=3 store two
                    // lines, with 2 and 3.
                    if (amount.signum() != 0) {
                        varejusteringObject nylinje = null;
                        try {
                            nylinje = (varejusteringObject) BeanUtils.cloneBean(varelinje);
                        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ex) {
                        }
                        nylinje.setAntall(amount);
                        nylinje.setBatchnr(b.getBatchnr());
                        nylinje.setBatchnr2(b.getBatchnr2());
                        // The from-location is not set here, so each batch line keeps the
                        // from-location chosen on the form.
                        nylinje.setFralagerid(b.getLagerid());
                        nylinje.setLagerid(tillager);
                        nylinje.setLokasjonid(tillokasjon);
                        System.out.println("Overfører batch " + nylinje.getBatchnr() + " til lager : " + tillager);
                        data.lagre(nylinje);
                    }
                }
            }

        } else {
            // Plain items are stored as entered, in a single line.
            data.lagre(data.getModel());
        }

        // A cancelled dialog also reaches this point, so the entry is cleared without any line
        // being stored.
        data.getPresentation().resetChanged();
        data.ny();
        replaceComponent("TABELL", getTable(false));
        // Restores both warehouses after ny() so the next line keeps the same route; the
        // to-location is not restored.
        data.getPresentation().getModel("fralagerid").setValue(fralager);
        data.getPresentation().getModel("lagerid").setValue(tillager);
        getComponent("VAREID").requestFocusInWindow();
        vo = (varejusteringObject) data.getModel();
    }

    /**
     * Sums the FIFO quantity of the item at one warehouse and location. It counts only rows with
     * status2 0 and hodeid 0 that are either received or not tied to a purchase line. It returns
     * true when that sum is at least antall; for example, a sum of 4 passes for 4 and fails for 5.
     * Used both when saving and when approving.
     */
    public static boolean checkVarecount(String vareid, BigDecimal antall, int lagerid, int lokasjonid) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT sum(antall) as antall FROM varefifo WHERE vareid='" + DbUtil.addEscapes(String.valueOf(vareid), false) + "' and lagerid=" + lagerid + " and lokasjonid=" + lokasjonid + " and status2=0 and hodeid=0 and (MOTATT=1 or innkjoplinjeid=0)");
            if (!jdata.gotoFirst()) {
                return false;
            }
            BigDecimal ant = jdata.getPropertyBigDecimal("antall");
            // SUM over zero rows yields null, so an item with no stock there fails silently,
            // without the message box.
            if (ant == null) {
                return false;
            }
            if (ant.compareTo(antall) >= 0) {
                return true;
            }
            MessageBox.createMessageBox(ResourceManager.getString("olfi.stock.notEnoughMerchandise.title"),
                    ResourceManager.getString("olfi.stock.merchandiseTransfer.message")).showDialog();
            return false;
        } finally {
            jdata.close();
        }
    }

    @Override
    public void popupClicked(ContextPopupEvent evt) {
        if (evt.getCommand().equals("delete")) {
            // Deletes each selected row by its varejusteringid, then rebuilds the table once.
            int[] rows = formGrid.t.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                varejusteringObject vo = (varejusteringObject) formGrid.t.getObject(rows[i]);
                // Selected rows with no object behind them are skipped.
                if (vo != null) {
                    data.slett(vo.getVarejusteringid());
                }
            }
            replaceComponent("TABELL", getTable(false));
        }

    }

    /**
     * Runs on every change of the item id field. A known item id fills in the name and the status
     * panel. Otherwise the value is looked up as an EAN and replaced by its item id. If neither
     * matches, focus goes back to the item field.
     */
    class VareidListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // A cleared field gives null and is ignored.
            if (evt.getNewValue() == null) {
                return;
            }

            jData jdata = new jData();
            try {
                jdata.query("SELECT varenavn FROM varer WHERE vareid='"
                        + DbUtil.addEscapes(String.valueOf(data.getPresentation().getModel("vareid").getValue()), false) + "'");
                if (jdata.gotoFirst()) {
                    data.getPresentation().getModel("varenavn").setValue(jdata.getPropertyString("varenavn"));
                    // Only a direct item id reaches this point; the EAN path gets here when the
                    // deferred set fires this listener again with the resolved id.
                    vStatus.setvarenr("" + evt.getNewValue());
                } else {
                    jdata.query("SELECT vareid FROM ean where eanid ='" + DbUtil.addEscapes(String.valueOf(evt.getNewValue()), false) + "'");
                    if (jdata.gotoFirst()) {
                        // Set once this change has reached the field's other listeners (the from-location
                        // list), so that they end on the item id and not on the EAN.
                        final String vareid = jdata.getPropertyString("vareid");
                        SwingUtilities.invokeLater(() -> data.getPresentation().getModel("vareid").setValue(vareid));
                    } else {
                        // An unknown value leaves focus on the item field so it can be typed
                        // again.
                        getComponent("VAREID").requestFocusInWindow();
                    }
                }
            } finally {
                jdata.close();
            }
        }
    }

}
