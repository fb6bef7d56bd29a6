/*
 * Shows, in a non-modal dialog, the stock status of one item chosen by its id. The constructor
 * hands the id to the static buildUI, which loads the varerObject through vareUtil and fills a
 * LagerStatusTabbedPane through refreshLagerstatusPanel. buildUI also prepares a GarrevexTable of
 * varerObject rows whose open action and open-action factory both push the focused row back into
 * that same pane, so the pane is the state all table callbacks share. Two private helpers run an
 * SQL query and show copies of its rows, one in a dataGrid and one in a GarrevexTable.
 */
package com.garrevex.olfi.modules.lager.status.delivery;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.varerObject;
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
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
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
import org.apache.commons.beanutils.ResultSetDynaClass;

public class DeliveryStatus extends StandardDialog {

    private varerObject vare;

    /**
     * The title carries the given id, and the view from buildUI is set before showDialog is
     * called, so the content is in place at the 1000 by 600 preferred size when the dialog is
     * shown.
     */
    public DeliveryStatus(String vareid) {
        super("Leveringsstatus vareid: " + vareid, "Forslag til ny dialog som viser detaljer om leveringsstatus for vare", GarrevexIcons.getIcon("images/16/column-chart.png"));

        setPreferredSize(new Dimension(1000, 600));
        setModal(false);

        // VARERS LEVERINGSSTATUS
        setView( buildUI(vareid) );

        showDialog();
    }

    /**
     * Prints each string rewrite in turn. The input first becomes " varer.VAREID= ? and .vareid
     * in(?)", then " varer.vareid in(?) and .vareid in(?)", and replacing every ? gives "
     * varer.vareid in('x','y') and .vareid in('x','y')". The last line joins 10, 20 and 30 into
     * "10, 20, 30".
     */
    public static void main(String[] args) {
        String sql2 = " varer.VAREID= ? and .vareid = ?";
        String newSql = sql2.replace(".vareid = ?", ".vareid in(?)");
        System.out.println(newSql);
        newSql = newSql.replace(".VAREID= ?", ".vareid in(?)");
        System.out.println(newSql);
        newSql = newSql.replace("?", "'x','y'");
        System.out.println(newSql);

        int[] lagerids = new int[]{10, 20, 30};
        String lageridX = IntStream.of(lagerids)
                .mapToObj(Integer::toString)
                .collect(Collectors.joining(", "));
        System.out.println(lageridX);
    }

    /**
     * Passes the row's id, its getEnhetsalg value and a fixed 0 to the pane, then calls updateUI
     * on it. Any exception here, including one from a null row, is caught and dropped, so callers
     * such as the table callbacks never see a failure.
     */
    private static void refreshLagerstatusPanel(varerObject lastSelected, LagerStatusTabbedPane vStatus) {
        try {
            vStatus.setvarenr(
                    lastSelected.getVareid(),
                    lastSelected.getEnhetsalg(),
                    0);
            vStatus.updateUI();
            System.out.println("Oppdaterer lagerstatuspanel..");
        } catch (Exception ef) {
        }
    }

    /**
     * Runs the query and shows the copied rows in a read-only dataGrid without a footer, at 650 by
     * 300. On any exception it prints the stack trace and returns a label instead. jdata is closed
     * in the finally block in both cases.
     */
    private JComponent dynaOldGrid(String SQL) {

        jData jdata = new jData();

        try {
            jdata.query(SQL);

            // The two true flags ask ResultSetDynaClass for lower-cased property names and for
            // column labels in place of column names.
            ResultSetDynaClass rsdc
                    = new ResultSetDynaClass(jdata.getResult(), true, true);
            Iterator rows = rsdc.iterator();
            List x = new ArrayList();
            // Beans from a ResultSetDynaClass iterator read straight from the open result set.
            // Each row is therefore copied into a detached BasicDynaBean with the same properties,
            // and the copies keep their values after jdata is closed.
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
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return new JLabel("Dynabean grid feilet");
    }

    /**
     * Same row copy as dynaOldGrid, but the rows are shown in a GarrevexTable with its own settings
     * key.
     */
    private JComponent dynaGrid(String SQL) {

        jData jdata = new jData();

        try {
            jdata.query(SQL);

            ResultSetDynaClass rsdc
                    = new ResultSetDynaClass(jdata.getResult(), true, true);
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

            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe
                    = new GarrevexTablePersistableRecipe("OrdreLagerLinjerX_");

            // The first copied row is the prototype the factory gets for the columns. With an
            // empty result, f[0] throws, and the catch below returns the fallback label.
            GarrevexTable<Object> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, x, f[0]);

            Dimension size = new Dimension(650, 300);
            createTable.getView().setPreferredSize(size);

            return createTable.getView();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
        return new JLabel("Ny Dynabean grid feilet");
    }

    /**
     * Builds the panel for one vareid. The single vStatus created here is captured by every
     * callback below, so any refresh lands in the same pane.
     */
    public static JPanel buildUI(String vareid) {

        varerObject vare = vareUtil.getVare(vareid);

        // VARELAGERSTATUS

        final LagerStatusTabbedPane vStatus = new LagerStatusTabbedPane(null);
        // Fills the pane with the item looked up above before any row is focused. If that lookup
        // yields null, the exception is swallowed inside refreshLagerstatusPanel.
        refreshLagerstatusPanel(vare, vStatus);
        System.out.println(" skal vis lagerstatus varer ... " + vareid);

        JPanel wrapper = new JPanel(new BorderLayout(10, 10));

        // LEVERINGSSTATUS
        int[] lagerids = new int[]{1, 2, 3, 10, 20, 30};

        // The table is built over this list, which starts empty here.
        List<varerObject> list = new ArrayList<>();

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("DeliveryStatus");
        // Lists, in this order, the columns marked visible in the recipe keyed DeliveryStatus.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"lagerid", "vareid", "varenavn", "enhet", "antallbestilt", "lager1Disp", "lager2Disp", "lager3Disp"}));
        final GarrevexTable<varerObject> createTable = GarrevexTableFactory.createTable(recipe, list, new varerObject());
        createTable.getFunctionManager().setDefaultOpenMouseListenerEnabled(true);

        // Opening a row, including by mouse as enabled above, refreshes the pane with the focused
        // row. When no row is focused, nothing happens.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Se lagerstatus", GarrevexIcons.getIcon("images/16/storage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                varerObject focusedRow = createTable.getRowManager().getFocusedRow();

                if (focusedRow != null) {
                    System.out.println("focusedRow : " + focusedRow.getVareid());
                    refreshLagerstatusPanel(focusedRow, vStatus);
                }

            }
        });

        // Selection changes only print a line and do not touch the pane.
        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                System.out.println("value change");
            }
        });

        // This factory also refreshes the pane from the focused row, in beforeRunnable, which then
        // returns false. getValue returns false for every key, and isWithProgress returns false.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<varerObject>() {

            public Object getValue(String key) {
                return false;
            }

            public boolean isWithProgress() {
                return false;
            }

            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<varerObject> selectionData) {
                refreshLagerstatusPanel(selectionData.getFocusedRow(), vStatus);
                return false;
            }

            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<varerObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<varerObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

        });

        createTable.getView().setPreferredSize(new Dimension(700, 600));

        Dimension size = new Dimension(300, 600);
        vStatus.setPreferredSize(size);

        // Added without a constraint, vStatus goes to the BorderLayout center and takes the space
        // the wrapper is given.
        wrapper.add(vStatus);

        return wrapper;
    }
}
