/*
 * A form that shows a pivot table built from a stored SQL query and lets the user edit, refresh,
 * save and export it. init builds the toolbar and pane and then either opens the editor, when no
 * SQL is set, or loads the data. refreshData runs the query through fixSql and updateGrid, copies
 * the rows into a table model extended with the user's formula columns, gives it to a new
 * PivotDataModel, and then restores the saved layout XML. Saving writes the pane's current layout
 * back into the PivotObject and the CMS node. The node, pivot and pivotPane fields are shared by
 * all the actions.
 */
package com.garrevex.pivot;

import com.jidesoft.converter.FloatConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CalculatedTableModel;
import com.jidesoft.grid.ExpressionCalculatedColumn;
import com.jidesoft.hssf.HssfPivotTableUtils;
import com.jidesoft.hssf.HssfTableUtils;
import com.jidesoft.pivot.PivotDataModel;
import com.jidesoft.pivot.PivotTablePane;
import com.jidesoft.pivot.PivotTablePersistenceUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.LinjeTableModel;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.tool.passwordGenerator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class PivotViewer extends dataForm {

    /**
     * CMS node the pivot is loaded from and saved to; also supplies the export file name.
     */
    private rep_nodeObject node = null;
    /**
     * Holds the SQL, layout XML and calculated columns that refreshData reads and lagre writes.
     */
    private PivotObject pivot = null;
    private PivotTablePane pivotPane = null;
    /**
     * Optional selection criteria; when null, fixSql just strips the $W placeholder.
     */
    UtvalgObject utvalgobject = null;

    /**
     * Uses a caller-supplied pivot and selection instead of reading the node, so the query is
     * filtered by u.
     */
    public PivotViewer(rep_nodeObject r, PivotObject pivot, UtvalgObject u) {
        super("Pivot", "Pivot", true);
        node = r;
        utvalgobject = u;
        this.pivot = pivot;
        init();
    }

    /**
     * Reads the pivot from the node; no selection is set, so the query runs unfiltered.
     */
    public PivotViewer(rep_nodeObject r) {
        super("Pivot", "Pivot", true);
        node = r;
        pivot = PivotUtils.getObject(r);
        init();
    }

    public Action edit = new AbstractAction("Edit") {

        {
            this.putValue(Action.SHORT_DESCRIPTION, "Edit");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
            this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            edit();
        }
    };
    public Action oppdater = new AbstractAction("Oppdater") {

        {
            this.putValue(Action.SHORT_DESCRIPTION, "Oppdater");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
            this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/refresh.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            refreshData();
        }
    };
    public Action export = new AbstractAction("Excel") {

        {
            this.putValue(Action.SHORT_DESCRIPTION, "Eksporter til regneark");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
            this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getExternalFileTypeIcon("xls", false));
        }

        public void actionPerformed(ActionEvent evt) {
            // The export library is checked first, because export depends on it being on the
            // classpath.
            if (!HssfPivotTableUtils.isHssfInstalled()) {
                JOptionPane.showMessageDialog((Component) evt.getSource(), "Export to Excel feature is disabled in  webstart  because hssf.jar is not in the classpath.");
                return;
            }

            try {
                // The node name plus a random suffix keeps repeated exports of the same pivot from
                // overwriting each other in the temp directory.
                File f = new File(FileUtil.getTempDir() + File.separator + node.getName() + "_" + passwordGenerator.getRandomPassword() + ".xls");
                // use hssf to save your pivottablepane to excel.
                HssfPivotTableUtils.export(pivotPane, f.getAbsolutePath(), "Pivot", false, new HssfTableUtils.DefaultCellValueConverter() {

                    @Override
                    public int getDataFormat(JTable table, Object value, int rowIndex, int columnIndex) {
                        if (value instanceof Double) {
                            return 2;
                        }
                        else if (value instanceof Date) {
                            return 14;
                        }
                        // Values that are neither Double nor Date keep the library's default
                        // format.
                        return super.getDataFormat(table, value, rowIndex, columnIndex);
                    }
                });
                // The file is opened in the system's handler for .xls and removed only when the
                // JVM exits, since that program may still be reading it.
                FileUtil.executeFile(f.getAbsolutePath());
                f.deleteOnExit();
            } catch (Exception e) {
               MessageBox.createErrorMessageBox(Workbench.getMainFrame(),  "Feil", e.getLocalizedMessage(),e).showDialog();
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the layout is taken from the pane; the SQL and calculated columns already in pivot are
     * saved unchanged. Errors are shown in a dialog rather than thrown.
     */
    public Action lagre = new AbstractSaveAction(true) {
        @Override
        public void actionPerformed(ActionEvent evt) {
            try {
                String xml = XMLUtils.toXMLString(PivotTablePersistenceUtils.save(pivotPane));
                pivot.setLayout(xml);
                PivotUtils.savePivotToCms(node, pivot);
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", ex.getLocalizedMessage(), ex).showDialog();
                ex.printStackTrace();
            }
        }
    };

    public Action lagre_som_ny = new AbstractAction("Lagre som ny") {

        {
            this.putValue(Action.SHORT_DESCRIPTION, "Lagre som ny");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_as.png"));
            this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/save_as.png"));
        }

        public void actionPerformed(ActionEvent evt) {
        }
    };
    public Action ny = new AbstractAction("Ny") {

        {
            this.putValue(Action.SHORT_DESCRIPTION, "Ny");
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
            this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/document_new.png"));
        }

        public void actionPerformed(ActionEvent evt) {
        }
    };

    /**
     * The pane has to exist before the edit-or-refresh step below, because refreshData writes into
     * it.
     */
    private void init() {
        /*
         * ToolBar menu
         */
        normalBar = new ToolBar("Pivot menu");
        tpanel.add(normalBar, BorderLayout.NORTH);
        normalBar.add(lagre);
        normalBar.add(edit);
        normalBar.add(oppdater);
        normalBar.add(export);

        pivotPane = new PivotTablePane();
        tpanel.add(pivotPane, BorderLayout.CENTER);

        // A pivot with null or empty SQL has nothing to query, so the user is sent straight to the
        // editor.
        if (pivot.getSql() == null || pivot.getSql().length() == 0) {
            edit();
        }
        else {
            refreshData();
        }
    }

    private void edit() {
        // The editor shares this viewer's node and pivot instance, and its UpdatePivot hook is
        // redirected so that confirming an edit reloads this viewer.
        PivotEditPanel editform = new PivotEditPanel(node, pivot) {

            @Override
            public void UpdatePivot() {
                refreshData();
            }
        };
        editform.tittel = "Endre Pivot konfigurasjon";
        editform.setSuperForm(this, null);
        // Replaces the form's main panel with the editor.
        this.setNewMainPanel(null, editform);
    }

    /**
     * Data is loaded before the layout, because the layout XML places fields of the model that
     * updateGrid has just created. An exception at any step is printed and the remaining steps are
     * skipped.
     */
    private void refreshData() {
        try {
            updateGrid(pivot.getSql());
            PivotTablePersistenceUtils.load(pivotPane, XMLUtils.parseXMLToDOM(pivot.getLayout()));
            pivotPane.fieldsUpdated();          
            pivotPane.autoResizeAllColumns();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the stored SQL into runnable SQL. Without a selection, or when the selection has no
     * select fields, the $W placeholder is simply removed. Otherwise a WHERE clause is built from
     * the main selection and its sub-selections and passed with the SQL to reportUtil. For
     * example, "a=1" from the main selection and "b=2" from a sub-selection give "WHERE a=1 and
     * b=2".
     */
    private String fixSql(String sql) {
        if (utvalgobject != null) {
            if (utvalgobject.getSelectFieldList().isEmpty()){
                sql = sql.replace("$W", "");
                return sql;
            }
                
            try {
                String where = UtvalgUtil.getDataSql(utvalgobject);
                if (!utvalgobject.getUtvalgObjectList().isEmpty()) {
                    for (int i = 0; i < utvalgobject.getUtvalgObjectList().size(); i++) {
                        UtvalgObject v = utvalgobject.getUtvalgObjectList().get(i);
                        String nysql = UtvalgUtil.getDataSql(v);
                        // " and " is added only when both sides are non-empty, so an empty
                        // sub-selection adds no connector. For example, "" followed by "b=2" gives
                        // "b=2".
                        if (where.length() != 0 && nysql.length() != 0) {
                            nysql = " and " + nysql;
                        }
                        where += nysql;
                    }
                }
                // A clause of two characters or fewer gets no WHERE prefix.
                if (where != null && where.length() > 2) {
                    where = "WHERE " + where;
                }
                sql = reportUtil.gererateReportSql(where, false, null, sql, utvalgobject);
            } catch (Exception e) {
            }
        }
        else{
            sql = sql.replace("$W", "");
        }
        return sql;
    }

    /**
     * Generate the data model for the PivotDataModel.
     */
    private void updateGrid(String SQL) {
        LinjeTableModel tableModel;
        PivotDataModel pivotDataModel;
        // The placeholder must be resolved before the query runs; the raw SQL is never sent.
        SQL = fixSql(SQL);
        jData jdata = new jData();

        try {
            // On failure the error is shown and the pane keeps its previous model; the finally
            // block still closes jdata.
            if (!jdata.queryNoWarning(SQL)) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i SQL", "En feil oppstod under oppdatering", jdata.getError()).showDialog();
                return;
            }

            ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);
// Get an iterator over the list
            Iterator rows = rsdc.iterator();
// Copy the content into a list of DynaBeans
            List x = new ArrayList();
            // Each row is copied into a detached BasicDynaBean because ResultSetDynaClass beans
            // read from the live ResultSet, which is closed in the finally block.
            BasicDynaClass v = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());
// Loop through the valued beans
            while (rows.hasNext()) {
// Get the next DynaBean
                DynaBean row = (DynaBean) rows.next();
                DynaBean newRow = v.newInstance();
                PropertyUtils.copyProperties(newRow, row);
                x.add(newRow);
            }

            Object f[] = x.toArray();
            // BigDecimal columns are reported as Float so that they are handled as plain numbers.
            // The check also succeeds when the reported class is a supertype of BigDecimal, such
            // as Number or Object, so those columns become Float too. In such columns null reads
            // as 0.0f and BigDecimal 12.5 reads as 12.5f; other values pass through.
            final LinjeTableModel _tableModel = tableModel = new LinjeTableModel(f) {

                @Override
                public Class<?> getColumnClass(int columnIndex) {
                    Class c = super.getColumnClass(columnIndex);
                    if (c.isAssignableFrom(BigDecimal.class)) {
                        return Float.class;
                    }
                    return c;
                }

                @Override
                public Object getValueAt(int row, int column) {
                    Object v = super.getValueAt(row, column);
                    if (getColumnClass(column) == Float.class) {
                        if (v == null) {
                            return new Float(0);
                        }
                        if (v.getClass().isAssignableFrom(BigDecimal.class)) {
                            return ((BigDecimal) v).floatValue();
                        }
                        return v;
                    }
                    return v;
                }
            };
            tableModel.init(f);
            // All base columns are added first, then one expression column for each configured
            // calculated column, evaluated against the base model.
            CalculatedTableModel calculatedTableModel = new CalculatedTableModel(_tableModel);
            calculatedTableModel.addAllColumns();
            // These converters are registered globally on every refresh, and Double values are
            // also converted with FloatConverter.
            ObjectConverterManager.registerConverter(Float.class, new FloatConverter());
            ObjectConverterManager.registerConverter(Double.class, new FloatConverter());            
            for (CalculatedColumn c : pivot.getCalculatedColumnList().CalculatedColumnList) {
                calculatedTableModel.addColumn(new ExpressionCalculatedColumn(_tableModel, c.getName(), c.getFormula()));
            }

            // Grand totals are enabled before calculate() so that the first calculation already
            // includes them.
            pivotDataModel = new PivotDataModel(calculatedTableModel);
            pivotDataModel.setShowGrandTotalForColumn(true);
            pivotDataModel.setShowGrandTotalForRow(true);
            pivotDataModel.calculate();
            pivotPane.setPivotDataModel(pivotDataModel);

            // The flags are set again on the model the pane now holds, and the pane is told that
            // headers, data and column fields changed, so that it redraws with the new model.
            pivotPane.getPivotDataModel().setShowGrandTotalForColumn(true);
            pivotPane.getPivotDataModel().setShowGrandTotalForRow(true);
            pivotPane.bothHeadersUpdated();
            pivotPane.dataTableUpdated();
            pivotPane.columnFieldsUpdated();
            pivotPane.columnHeaderUpdated();
            updateUI();
        } catch (SQLException e) {
            System.err.println("Error code:" + e.getErrorCode());
            e.printStackTrace();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } finally {
            // Runs on success, early return and exception alike, so the query's connection is
            // always released.
            jdata.close();
        }


    }
}
