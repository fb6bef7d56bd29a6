/*
 * Builds a non-modal dialog that lists an order's stock-managed lines with their available
 * quantity in three fixed warehouses, next to a stock status pane for the focused line. The
 * constructor takes the order lines from the DAO and passes them to factory. For each line,
 * factory runs one sum query per warehouse against varefifo, or against varefifo_vmp for the
 * second and third when external stores are selected, and the resulting rows go into a table.
 * Opening a row, changing the selection and the default open factory all call
 * refreshLagerstatusPanel, which points the shared vStatus pane at that row's item. dynaGrid and
 * dynaOldGrid turn any query into a grid component, and main prints a worked string-replacement
 * example.
 */
package com.garrevex.olfi.modules.lager.status.ordrelager.model;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class OrdreLager extends StandardDialog {

    private hodeObject hode;
    /**
     * Created once in the constructor and reused; refreshLagerstatusPanel only changes which item
     * it shows.
     */
    private LagerStatusTabbedPane vStatus;

    public OrdreLager(OrdreDAO dao) {
        super("Ordrelager ordrenr: " + dao.getHodeModel().getOrdrenr(),
                "Forslag til ny dialog som viser detaljer om lagerstatus for gjeldende ordre",
                GarrevexIcons.getIcon("images/16/column-chart.png"));

        this.hode = hode;

        setPreferredSize(new Dimension(1000, 600));

        // Non-modal, so other windows stay usable while this dialog is open.
        setModal(false);

        System.out.println(" skal vis lagerstyrte varer ... " + dao.getHodeModel().getOrdrenr());

        JPanel wrapper = new JPanel(new BorderLayout(10, 10));
        List<linjeObject> linjer = dao.getOrdreLinjer().getLagerVarer();

        // The array order fixes the mapping: index 0 feeds lager1Disp and its column header, index
        // 1 lager2Disp and index 2 lager3Disp. Factory's step counter follows the same order, so
        // reordering the ids moves values and headers together.
        int[] lagerids = {10, 20, 30};

        List<OrdreLagerModel> lagerVarer = factory(linjer, lagerids);

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("OrdreLagerLinjer_");

        // Column keys are OrdreLagerModel property names; the table reads each value through the
        // matching getter.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "lagerid",
                "vareid",
                "varenavn",
                "enhet",
                "antallbestilt",
                "lager1Disp",
                "lager2Disp",
                "lager3Disp"
        ));

        // The headers of the three availability columns show the warehouse ids, here "10", "20"
        // and "30".
        recipe.getColumnTranslations().put("lager1Disp", lagerids[0] + "");

        recipe.getColumnTranslations().put("lager2Disp", lagerids[1] + "");

        recipe.getColumnTranslations().put("lager3Disp", lagerids[2] + "");

        GarrevexTable<OrdreLagerModel> createTable = GarrevexTableFactory.createTable(
                recipe,
                lagerVarer,
                new OrdreLagerModel()
        );

        createTable.getFunctionManager().setDefaultOpenMouseListenerEnabled(true);
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction(
                "Se lagerstatus",
                GarrevexIcons.getIcon("images/16/storage.png")
        ) {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Null when no row has focus, in which case nothing happens.
                OrdreLagerModel focusedRow = createTable.getRowManager().getFocusedRow();

                if (focusedRow != null) {
                    System.out.println("focusedRow : " + focusedRow.getVareid());
                    refreshLagerstatusPanel(focusedRow);
                }
            }

        });

        // Every selection event refreshes the status pane from the focused row, so moving through
        // rows updates it without opening them.
        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                System.out.println("value change");
                refreshLagerstatusPanel(createTable.getRowManager().getFocusedRow());
            }
        });

        // beforeRunnable refreshes the status pane from the focused row and returns false.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<OrdreLagerModel>() {
            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<OrdreLagerModel> selectionData) {
                refreshLagerstatusPanel(selectionData.getFocusedRow());
                return false;
            }

            @Override
            public Object getValue(String key) {
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<OrdreLagerModel> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<OrdreLagerModel> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }
        });
        // The table is 700 wide plus the extended status pane width from the options, and 600
        // high.
        createTable.getView().setPreferredSize(new Dimension(700 + StorageStatusOptionsController.getExtendedLagerStatusPaneWidth(), 600));

        wrapper.add(createTable.getView());

        vStatus = new LagerStatusTabbedPane(null);

        wrapper.add(vStatus, BorderLayout.EAST);

        setView(wrapper);

        // Shown last, so the table, listeners and status pane all exist before the dialog appears.
        showDialog();
    }

    /**
     * Prints a worked rewrite of equality placeholders into IN lists. " varer.VAREID= ? and
     * .vareid = ?" becomes " varer.vareid in(?) and .vareid in(?)", then " varer.vareid
     * in('x','y') and .vareid in('x','y')". It then prints the ids joined as "10, 20, 30".
     */
    public static void main(String[] args) {
        String sql2 = " varer.VAREID= ? and .vareid = ?";
        String newSql = sql2.replace(".vareid = ?", ".vareid in(?)");
        System.out.println(newSql);
        newSql = newSql.replace(".VAREID= ?", ".vareid in(?)");
        System.out.println(newSql);
        newSql = newSql.replace("?", "'x','y'");
        System.out.println(newSql);

        int[] lagerids = {10, 20, 30};

        String lageridX = IntStream.of(lagerids).mapToObj(Integer::toString).collect(Collectors.joining(", "));
        System.out.println(lageridX);

    }

    /**
     * Passes the row's vareid and enhet with 0 to the pane, then calls updateUI. Any exception,
     * including the NullPointerException from a null row, is caught and dropped, so the pane keeps
     * what it showed before.
     */
    private void refreshLagerstatusPanel(OrdreLagerModel lastSelected) {
        try {
            vStatus.setvarenr(lastSelected.getVareid(), lastSelected.getEnhet(), 0);
            vStatus.updateUI();
            System.out.println("Oppdaterer lagerstatuspanel..");
        } catch (Exception ef) {

        }
    }

    /**
     * For each order line, this copies matching bean properties into a new model and then queries
     * the available quantity per warehouse in lagerids order. A warehouse with no stock rows
     * leaves its disp field at the model's default of zero. One jData is opened and closed per
     * line, and each line's model is added to the result even if its queries fail.
     */
    private List<OrdreLagerModel> factory(List<linjeObject> lagerVarer, int[] lagerids) {
        List<OrdreLagerModel> l;
        l = new ArrayList<OrdreLagerModel>();
        List<OrdreLagerModel> list = new ArrayList<OrdreLagerModel>();

        for (linjeObject liobj : lagerVarer) {

            // For pack items the query sums PACKAGE_ANTALL restricted to PAK package units instead
            // of antall, and the ordered quantity is converted to packs.
            boolean isPakkevare = TrelastUtil.isPakkevare(liobj.getVareid());
            // Doubles backslashes and single quotes in the item id, which is embedded in quoted
            // SQL literals below; for example O'B becomes O''B.
            String vareidSql = String.valueOf(liobj.getVareid()).replace("\\", "\\\\").replace("'", "''");

            OrdreLagerModel vareLager = new OrdreLagerModel();
            try {
                // Copy errors are logged and the partly filled model is still used.
                PropertyUtils.copyProperties(vareLager, liobj);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(OrdreLager.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(OrdreLager.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(OrdreLager.class.getName()).log(Level.SEVERE, null, ex);
            }

            jData d = new jData();
            try {

                int step = 1;
                // Captured once before the loop so every warehouse step divides the original
                // ordered quantity. Dividing the model's current value instead would divide again
                // on each step that finds stock.
                BigDecimal antbestiltTmp = vareLager.getAntallbestilt();
                for (int lagerid : lagerids) {

                    // Sums quantity only over varefifo rows for this warehouse and item whose
                    // hodeid, linjeid and INNKJOPSTATUS are 0. The PAKFAKTOR subquery fetches the
                    // factor for this item's PAK unit.
                    String sql2 = ""
                            + "SELECT\n"
                            + "\tvarefifo.lagerid,\n"
                            + "\tvarer.vareid,\n"
                            + "\tpakkevare,\n"
                            + "\tsum( antall ) AS ant ,\n"
                            + "\t(select FAKTOR from v_enhet where vareid='" + vareidSql + "' AND varefifo.vareid = v_enhet.vareid  AND v_enhet.ENHETID='PAK') AS PAKFAKTOR \t\n"
                            + "FROM\n"
                            + "\t`varefifo`,\n"
                            + "\tvarer \n"
                            + " WHERE \tvarefifo.lagerid ='" + lagerid + "' \n"
                            + "\tAND varefifo.vareid = varer.vareid \t\n"
                            + "\tAND varefifo.vareid = '" + vareidSql + "'  \n"
                            + "\tAND hodeid = 0 \n"
                            + "\tAND linjeid = 0 \n"
                            + "\tAND INNKJOPSTATUS = 0";
                    if (isPakkevare) {
                        sql2 = ""
                                + "SELECT\n"
                                + "\tvarefifo.lagerid,\n"
                                + "\tvarer.vareid,\n"
                                + "\tpakkevare,\n"
                                + "\tsum( PACKAGE_ANTALL ) AS ant ,\n"
                                + "\t(select FAKTOR from v_enhet where vareid='" + vareidSql + "' AND varefifo.vareid = v_enhet.vareid  AND v_enhet.ENHETID='PAK') AS PAKFAKTOR \t\n"
                                + "FROM\n"
                                + "\t`varefifo`,\n"
                                + "\tvarer \n"
                                + " WHERE \tvarefifo.lagerid ='" + lagerid + "' \n"
                                + "\tAND varefifo.vareid = varer.vareid \t\n"
                                + "\tAND varefifo.vareid = '" + vareidSql + "'  \n"
                                + "\tAND hodeid = 0 \n"
                                + "\tAND linjeid = 0 \n"
                                + "\tAND INNKJOPSTATUS = 0"
                                + "     AND PACKAGE_ENHETID='PAK' ";
                    }

                    // Lager nr. 2 og 3 leses fra varefifo_vmp når eksterne lagre er valgt
                    if (StorageStatusOptionsController.visEksterneLagerFromView.isSelected() && step > 1) {
                        // replaceAll treats its pattern as a regex, but "varefifo" has no special
                        // characters, so every occurrence, including qualifiers such as
                        // varefifo.lagerid, becomes varefifo_vmp. The first warehouse (step 1)
                        // always reads varefifo.
                        sql2 = sql2.replaceAll("varefifo", "varefifo_vmp");
                    }
                    System.out.println(sql2);
                    d.query(sql2);

                    // SUM over no rows still returns one row with a null ant, so the null check is
                    // what detects "no stock". In that case the field keeps zero, and for pack
                    // items the unit and ordered quantity are not converted in this step.
                    if (d.gotoFirst() == true && d.getPropertyBigDecimal("ant") != null) {
                        BigDecimal faktor = BigDecimal.ONE;
                        if (isPakkevare) {
                            vareLager.setEnhet("PAK");
                            // Example: ordered 10 with PAKFAKTOR 2.5 gives faktor 2.50, and 10 /
                            // 2.50 = 4.00 packs shown as ordered. A zero factor makes divide throw
                            // ArithmeticException, which is caught below and skips the remaining
                            // warehouses for this line.
                            faktor = d.getPropertyBigDecimalNotNull("PAKFAKTOR").setScale(2, RoundingMode.HALF_UP);

                            BigDecimal xx = antbestiltTmp.divide(faktor, 2, RoundingMode.HALF_UP);
                            System.out.println(xx + "    " + antbestiltTmp);
                            vareLager.setAntallbestilt(xx);
                        }
                        System.out.println(vareLager.getAntallbestilt() + "     XXXXXXXXXXXXXXXXXXXXXX faktor : " + faktor + " pakkevare : " + d.getPropertyboolean("pakkevare"));

                        // step 1 to 3 selects the disp field. A lagerids array longer than three
                        // would query the extra warehouses but store nothing.
                        switch (step) {
                            case 1:
                                vareLager.setLager1Disp(d.getPropertyBigDecimalNotNull("ant"));
                                break;
                            case 2:
                                vareLager.setLager2Disp(d.getPropertyBigDecimalNotNull("ant"));
                                break;
                            case 3:
                                vareLager.setLager3Disp(d.getPropertyBigDecimalNotNull("ant"));
                                break;
                        }
                    }
                    step++;
                }
            } catch (Exception ef) {
                ef.printStackTrace();
            } finally {
                d.close();
            }

            list.add(vareLager);
        }

        return list;
    }

    /**
     * Runs the SQL and shows the rows in a read-only 650x300 dataGrid with no footer. Each row is
     * copied into a detached BasicDynaBean because ResultSetDynaClass beans read from the live
     * result set, which is closed in finally. On any failure it returns an error label instead.
     */
    private JComponent dynaOldGrid(String SQL) {

        jData jdata = new jData();

        try {

            jdata.query(SQL);

            ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true /*use column labels*/);

            Iterator rows = rsdc.iterator();
            List x = new ArrayList();
            BasicDynaClass v = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());
            while (rows.hasNext()) {
                DynaBean row = (DynaBean) rows.next();
                DynaBean newRow = v.newInstance();
                BeanUtils.copyProperties(newRow, row);
                x.add(newRow);
            }

            Object[] f = x.toArray();

            dataGrid g = new dataGrid(DynaBean.class);
            g.UseFooterConfig(false);
            g.setReadOnly(true);
            g.UpdateGridCustomData(f);

            Dimension size = new Dimension(650, 300);
            g.setPreferredSize(size);

            return g;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            jdata.close();
        }
        return new JLabel("Dynabean grid feilet");

    }

    /**
     * Copies rows the same way as dynaOldGrid but shows them in a GarrevexTable with recipe prefix
     * OrdreLagerLinjerX_, using the first row as the prototype. An empty result makes f[0] throw,
     * which ends in the error label.
     */
    private JComponent dynaGrid(String SQL) {

        jData jdata = new jData();

        try {

            jdata.query(SQL);

            ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true /*use column labels*/);

            Iterator rows = rsdc.iterator();
            List x = new ArrayList();
            BasicDynaClass v = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());
            while (rows.hasNext()) {
                DynaBean row = (DynaBean) rows.next();
                DynaBean newRow = v.newInstance();
                BeanUtils.copyProperties(newRow, row);
                x.add(newRow);
            }

            Object[] f = x.toArray();

            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
                    "OrdreLagerLinjerX_"
            );
            GarrevexTable<Object> createTable = GarrevexTableFactory.createTable(
                    garrevexTablePersistableRecipe,
                    x,
                    f[0]
            );

            Dimension size = new Dimension(650, 300);
            createTable.getView().setPreferredSize(size);

            return createTable.getView();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            jdata.close();
        }
        return new JLabel("Ny Dynabean grid feilet");

    }

}
