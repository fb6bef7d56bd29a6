/*
 * Builds a panel that, when constructed, opens a progress dialog whose task runs the statement
 * "show table status" and then adds a read-only grid of the returned rows to the panel. The task's
 * constructor string is the SQL itself, not a label. Rows are read through a ResultSetDynaClass,
 * and each one is copied into a standalone BasicDynaBean, so the grid data stays usable after the
 * finally block closes the query. Failures go to the dialog's error list instead of being thrown.
 */
package com.garrevex.db;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class DBStatusPanel extends JPanel {

    public DBStatusPanel() {
        super(new BorderLayout());

        ZProgressDialog progressDialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Database informasjon");
        progressDialog.addTask(new ProgressRun("show table status", progressDialog));
        progressDialog.showDialog();
    }

    class ProgressRun extends ProgressRunnable {

        String SQL;

        public ProgressRun(String SQL, ZProgressDialog... dialog) {
            super("Databasinformasjon", dialog);
            this.SQL = SQL;
        }

        @Override
        public void run() {
            setProgressText("Henter inn databaseinformasjon...");
            jData jdata = new jData();
            try {

                // When queryNoWarning reports false, nothing is added to the panel.
                if (jdata.queryNoWarning(SQL)) {

                    ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);

                    Iterator rows = rsdc.iterator();
                    List x = new ArrayList();
                    // This class uses the same property set as the result set, so copyProperties
                    // in the loop finds every column by name.
                    BasicDynaClass v = new org.apache.commons.beanutils.BasicDynaClass("foo", BasicDynaBean.class,
                            rsdc.getDynaProperties());
                    while (rows.hasNext()) {
                        org.apache.commons.beanutils.DynaBean row = (org.apache.commons.beanutils.DynaBean) rows.next();
                        org.apache.commons.beanutils.DynaBean newRow = v.newInstance();
                        // Each bean from the result-set iterator reads from the cursor's current
                        // row, so the values are copied before the cursor moves on.
                        org.apache.commons.beanutils.BeanUtils.copyProperties(newRow, row);
                        x.add(newRow);
                    }

                    Object[] f = x.toArray();
                    dataGrid g = new dataGrid(DynaBean.class);
                    DBStatusPanel.this.add(g);
                    g.UseFooterConfig(false);
                    g.setReadOnly(true);
                    g.UpdateGridCustomData(f);
                }
            } catch (Exception ex) {
                addErrorMessage(ex.getMessage());
                return;
            } finally {
                jdata.close();
            }
        }
    }
}
