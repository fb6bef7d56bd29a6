/*
 * Shows rows from an ObjectData source in a JIDE-based tableView inside a scroll pane, with a
 * dataGridHeader above it and a footer of buttons below. getTable fetches Model[] through
 * d.getListFromModel(registerId), passes them through the updateModelLocal hook and optional
 * reversal, builds a fresh tableView, and formats its columns via formatGrid. formatGrid takes the
 * column list from the system_sok rows for the grid's profile, or from GridColumnUtil when there
 * are none. UpdateGrid and UpdateGridNonThread reload rows into the existing table, and all three
 * loaders first add or clear a "passive = 0" condition driven by the shared passiv ValueModel. The
 * footer toggles a column-config view, prints or exports through JasperReports and Excel, and sets
 * the record limit shared through ModelObject.limit. Subclasses customise behaviour by overriding
 * the empty hooks MouseDobbeltClicked, updateModelLocal, updateGridLocal, get2ColumnName and
 * setColumnTranslation.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.search.searchForm;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ztable.ExportTableToXLS;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.Listerapport;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.tool.MultiPropertyBeanComparator;
import com.garrevex.olfi.tool.passwordGenerator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.ss.usermodel.Workbook;

public class dataGrid extends JPanel {

    /**
     * Choices offered in the footer's "Max records" combo box; picking one writes the value into
     * the static ModelObject.limit, so it affects every grid that later loads with a limit.
     */
    public static final Integer[] VALID_LIMITS = {new Integer(50), new Integer(100), new Integer(300), new Integer(500),
            new Integer(1000), new Integer(2000), new Integer(10000)};
    /**
     * Kept here so the choice survives even when no table exists yet; it is forwarded to the table
     * only by the setter.
     */
    private boolean visualizeBigDecimalZeroValues = true;

    public dataGrid superGrid = null;
    public tableView t;
    public String tableColumns = "";
    /**
     * Fallback column list that formatGrid uses when no stored format is found or database header
     * config is off; set only through setFormat.
     */
    private String defaultTableColumns = null;
    public JList rowHeader;
    /**
     * Data source every loader queries; several constructors assign it only after building the
     * header, and formatGrid passes the current value on to gridPopup.
     */
    public ObjectData d;
    public JScrollPane scroll = new JScrollPane();
    public dataGridHeader top;
    public boolean defaultreadonly = true;
    private boolean dbheaderconfig = true;
    public boolean showAllRecords = false;
    private JPanel foot = null;
    /**
     * Static so a newly created grid's passiv holder starts with whatever the last toggled
     * checkbox chose in any grid.
     */
    public static boolean globalPassiv = false;
    /**
     * True means passive rows are shown; false makes the loaders add a condition on the passive
     * field equal to "0".
     */
    public ValueModel passiv = new ValueHolder(globalPassiv);
    public String passivfield = null;
    private searchForm sf;
    private int registerId = 0;
    private boolean reverseData = false;
    /**
     * Holds the array last passed to reverse or UpdateGridCustomData, in its original order.
     */
    Object[] customdata = null;
    private boolean useFooterConfig = true;
    private JCheckBox passivbox = null;

    /**
     * Static switch for all grids: when false, getPassiveField returns null, so no passive
     * condition is applied and no checkbox is built.
     */
    public static boolean passiveBoxVisible = true;

    /**
     * The button is created once per grid and reused by initFooter, which may hide it for
     * dynamic-bean tables; false selects the printer queue instead of PDF.
     */
    private final JideButton printButton = new JideButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/printer.png")) {

        {
            putValue(SHORT_DESCRIPTION, "Skriv ut");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            printGrid(false);
        }
    });

    private final JideButton pdfButton = new JideButton(new AbstractAction("",GarrevexIcons.getExternalFileTypeIcon("pdf",false)) {

        {
            putValue(SHORT_DESCRIPTION, "Vis som PDF");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            printGrid(true);
        }
    });


    /**
     * Both Excel buttons pick their export path from the type of the table's first row object.
     */
    private final JideButton excelButton = new JideButton(new AbstractAction("",GarrevexIcons.getExternalFileTypeIcon("xls",false)) {

        {
            putValue(SHORT_DESCRIPTION, "Eksporter til Excel xls");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            exportToExcel();
        }
    });

    private final JideButton excelButtonXlsx = new JideButton(new AbstractAction("",GarrevexIcons.getExternalFileTypeIcon("xlsx",false)) {

        {
            putValue(SHORT_DESCRIPTION, "Eksporter til Excel xlsx");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            exportToExcelXlsx();
        }
    });

    /**
     * d is still null at this point, so no header is created and only the scroll pane and footer
     * are laid out; callers must set the data and load rows later.
     */
    public dataGrid() {
        t = new tableView() {
            @Override
            public String getCustomColumnName(int index) {
                return getColumnName(index);
            }
        };
        addMouseListener();
        if (d != null) {
            top = new dataGridHeader(d, this);
        }

        setLayout(new BorderLayout());
        if (top != null) {
            this.add(top, BorderLayout.NORTH);
        }
        this.add(scroll, BorderLayout.CENTER);
        setFooter();
    }

    private Class clazz = null;

    /**
     * Builds the table for a bean class with no rows yet; column titles route through the
     * get2ColumnName and setColumnTranslation hooks so subclasses can rename them.
     */
    public dataGrid(Class clazz) {
        try {
            this.clazz = clazz;
            t = new tableView(null, clazz) {

                @Override
                public String getColumnTranslation(String name) {
                    return setColumnTranslation(name);
                }

                @Override
                public String getCustomColumnName(int index) {
                    return get2ColumnName(index);
                }

            };
            addMouseListener();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The header gets a null data source here, since d has not been set by this
            // constructor; any failure is printed and the grid is laid out without a header.
            top = new dataGridHeader(d, this);
        }
        catch (Exception ex1) {
            ex1.printStackTrace();
        }

        setLayout(new BorderLayout());
        if(top != null) {
            this.add(top, BorderLayout.NORTH);
        }
        this.add(scroll, BorderLayout.CENTER);
        setFooter();
    }


    public JideButton getPrintButton() {
        return printButton;
    }

    public JideButton getPdfButton() {
        return pdfButton;
    }

    public JideButton getExcelButton() {
        return excelButton;
    }

    public boolean isVisualizeBigDecimalZeroValues() {
        return visualizeBigDecimalZeroValues;
    }

    /**
     * Also pushes the flag into the current table, but only if one exists; a table built later by
     * getTable does not receive it from here.
     */
    public void setVisualizeBigDecimalZeroValues(boolean visualizeBigDecimalZeroValues) {
        this.visualizeBigDecimalZeroValues = visualizeBigDecimalZeroValues;
        if (t != null) {
            t.setVisualizeZeroBigDecimalValues(visualizeBigDecimalZeroValues);
        }
    }


    /**
     * Calls the MouseDobbeltClicked hook with the selected row object on a double or faster click;
     * any exception while reading the selection is dropped.
     */
    private class MouseListener extends MouseAdapter {

        @Override
        public synchronized void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() >= 2) {
                try {
                    Object o = t.getSelectedObject();

                    MouseDobbeltClicked(o);
                }
                catch (Exception e) {
                }

            }
        }
    }


    private void addMouseListener() {

        t.addMouseListener(new MouseListener());
    }

    /**
     * Empty hook for subclasses; receives the object behind the selected row when it is
     * double-clicked.
     */
    public void MouseDobbeltClicked(Object o) {

    }



    /**
     * Inverse of setEditable: true makes the table read-only.
     */
    public void setReadOnly(boolean b) {
        t.setEditable(!b);
    }

    public void setEditable(boolean b) {
        t.setEditable(b);
    }

    /**
     * Uses the table's own Swing printing; printer failures are discarded silently, unlike
     * printGrid, which builds a Jasper report.
     */
    public void print() {
        try {
            t.print();
        }
        catch (PrinterException ex) {
        }
    }

    /**
     * When false, formatGrid ignores the stored column format and uses defaultTableColumns.
     */
    public void setDBHeaderConfig(boolean b) {
        dbheaderconfig = b;
    }


    public void setDefaultReadOnly(boolean b) {
        this.defaultreadonly = b;
    }

    public ObjectData getObjectData() {
        return d;
    }

    public MainUtvalgPanel getUtvag() {
        return top.getMainUtvalgPanel();
    }

    public dataGrid(ObjectData d, int id) {
        this(d, id, (String) null);
    }

    /**
     * t is still null here, so setColumnProfile only records the profile name (formatGrid returns
     * early); the format is applied when getTable builds the table at the end.
     */
    public dataGrid(ObjectData d, int id, String profile) {
        this.d = d;
        if (profile != null) {
            setColumnProfile(profile);
        }
        setRegisterId(id);
        top = new dataGridHeader(d, this);
        this.setLayout(new BorderLayout());
        this.add(top, BorderLayout.NORTH);
        this.add(scroll, BorderLayout.CENTER);
        // The panel returned here is not added to the layout by this constructor; getTable's
        // setFooter call adds the footer it builds or reuses.
        initFooter();
        getTable(defaultreadonly);
    }

    public dataGrid(ObjectData d, String profile) {
        this(d, profile, true);
    }

    /**
     * The table is built before setColumnProfile so formatGrid can run, but d is assigned only
     * afterwards, so that first format pass works on the profile name alone.
     */
    public dataGrid(ObjectData d, String profile, boolean getrecords) {
        t = new tableView() {
            @Override
            public String getCustomColumnName(int index) {
                return get2ColumnName(index);
            }
        };
        addMouseListener();
        top = new dataGridHeader(d, this);
        if (profile != null) {
            setColumnProfile(profile);
        }
        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
        this.d = d;
        getTable(defaultreadonly, getrecords);
    }

    public dataGrid(ObjectData d) {
        this(d, null);
    }

    /**
     * The int argument is not used; this is the same as dataGrid(d, null, getdata).
     */
    public dataGrid(ObjectData d, boolean getdata, int type) {
        this(d, null, getdata);
    }

    /**
     * Replaces the table header with a JIDE auto-filter header; with no column indexes every
     * column gets a filter, otherwise only the listed model indexes do, e.g. addFilter(true, 0, 2)
     * leaves column 1 without a filter.
     */
    public void addFilter(boolean allowMultipleValues,Integer ... columnsToAddFilterTo) {
        AutoFilterTableHeader _header = new AutoFilterTableHeader(t) {
            protected IFilterableTableModel createFilterableTableModel(TableModel model) {
                return new FilterableTableModel(model) {
                    @Override
                    public boolean isColumnAutoFilterable(int column) {
                        // Kun filtrere i objektparameteret columnsToAddFilterTo
                        if(columnsToAddFilterTo.length == 0) {
                            return true;
                        }

                        // Matches against the column index JIDE asks about, so indexes refer to
                        // the model's columns as passed to the filterable model.
                        for(int i : columnsToAddFilterTo) {
                            if(i == column) {
                                return true;
                            }
                        }
                        return false;
                    }
                };
            }
        };
        _header.setAutoFilterEnabled(true);
        _header.setAllowMultipleValues(allowMultipleValues);
        _header.setShowFilterIcon(true);
        t.setTableHeader(_header);
    }

    /**
     * Same as addFilter but selects columns by their real property name instead of by index.
     */
    public void addFilterColumnName(boolean allowMultipleValues,String ... columnsToAddFilterTo) {
        AutoFilterTableHeader _header = new AutoFilterTableHeader(t) {
            protected IFilterableTableModel createFilterableTableModel(TableModel model) {
                return new FilterableTableModel(model) {
                    @Override
                    public boolean isColumnAutoFilterable(int column) {
                        // Kun filtrere i objektparameteret columnsToAddFilterTo
                        if(columnsToAddFilterTo.length == 0) {
                            return true;
                        }

                        for(String i : columnsToAddFilterTo) {
                            // Comparison trims and upper-cases both sides, so " Navn " matches
                            // "navn".
                            if(t.getColumnNameReal(column).trim().toUpperCase().equals(i.trim().toUpperCase())) {
                                return true;
                            }
                        }
                        return false;
                    }
                };
            }
        };
        _header.setAutoFilterEnabled(true);
        _header.setAllowMultipleValues(allowMultipleValues);
        _header.setShowFilterIcon(true);
        t.setTableHeader(_header);
    }

    public void setSearchForm(searchForm sf) {
        this.sf = sf;
    }

    public void setShowAllRecords(boolean b) {
        showAllRecords = b;
    }

    public dataGrid(ObjectData d, boolean init, String profile) {
        this(d, init, false, profile);
    }

    public dataGrid(ObjectData d, boolean init) {
        this(d, init, false);
    }

    public dataGrid(ObjectData d, boolean init, boolean showAllRecords) {
        this(d, init, showAllRecords, (String) null);
    }

    /**
     * Setting a profile here only records it, because t is not built yet; a header is added only
     * when init is true and showAllRecords is false.
     */
    public dataGrid(ObjectData d, boolean init, boolean showAllRecords, String profile) {
        if (profile != null) {
            setColumnProfile(profile);
        }

        this.setLayout(new BorderLayout());
        this.showAllRecords = showAllRecords;
        try {
            if(!showAllRecords && init) {
                top = new dataGridHeader(d, this);
                add(top, BorderLayout.NORTH);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        add(scroll, BorderLayout.CENTER);
        this.d = d;

        // init loads rows; otherwise, with a data source, an empty table is still built so columns
        // and footer exist without querying records.
        if (init) {
            getTable(defaultreadonly);
        }
        else if (d != null) {
            getTable(defaultreadonly, false);
        }
        setFooter();
    }

    /**
     * Sets both the fallback format and the current column string, so formatGrid uses this list
     * whenever no stored format is available.
     */
    public void setFormat(String tableColumns) {
        defaultTableColumns = tableColumns;
        this.tableColumns = tableColumns;
    }

    public String getFormat() {
        return tableColumns;
    }

    public void setDataObject(ObjectData d) {
        this.d = d;
    }

    private String columnProfile = null;

    /**
     * Runs formatGrid straight away, which has effect only once a table exists.
     */
    public void setColumnProfile(String profileName) {
        columnProfile = profileName;
        formatGrid();
    }

    public String getColumnProfile() {
        // The result is always prefixed "grid_", e.g. profile "kunde" gives "grid_kunde", and with
        // no profile a data source on table "vare" gives "grid_vare".
        String b = null;
        if (columnProfile != null) {
            b = columnProfile;
        }
        else if (d != null) {
            b = d.getTable();
        }
        else {
            b = "ukjent"; //ComponetProfile burde da vært satt manuelt.
        }
        return "grid_" + b;
    }


    /**
     * Returns early when there is no table, so calls made during construction before t exists only
     * store settings.
     */
    public void formatGrid() {

        if(t == null)
            return;

        String b = getFormat(getColumnProfile());
        // The stored format wins only when non-empty and database header config is on; it is
        // lower-cased before the table parses it.
        if ((b != null) && (b.length() != 0) && dbheaderconfig) {
            if (b != null) {
                t.formatString = b.toLowerCase();
            }
        }
        else {
            t.formatString = defaultTableColumns;
        }
        t.format();
        // Reads the string back from the table, so tableColumns reflects whatever format() ended
        // up using.
        tableColumns = t.formatString;
        new gridPopup(this, d, getColumnProfile());
    }


    /**
     * Joins the felt values of all system_sok rows with typen 1 for this profile, in indexen
     * order, into a comma list; e.g. rows "navn" and "pris" give "navn,pris".
     */
    public static String getFormat(String t) {

        String svar = "";
        boolean x = false;
        jData b = new jData();

        try {
            // Escape quotes so the profile name cannot break out of the SQL literal
            String key = String.valueOf(t).replace("'", "''");

            // Matches both the name as given and the same name with "grid_" prefixed, so a stored
            // row under either form is found; a quote such as a'b is sent as a''b.
            b.query("SELECT felt from system_sok where (tabell='" + key + "' or tabell='grid_" + key +"') and typen=1 order by indexen");
            if (b.gotoFirst()) {

                do {
                    // x marks that a field has already been appended, so commas go only between
                    // values.
                    if (x  ) {
                        svar += ",";
                    }
                    svar += b.getPropertyString("felt");
                    x = true;
                }
                while (b.gotoNext());
            }
        }
        catch (Exception e) {
            System.err.println(e);
        }
        finally {
            b.close();
        }

        // With no stored rows, or after a query failure, every "grid_" is stripped and
        // GridColumnUtil's default list is used; if that is null too, the empty string is
        // returned.
        if(svar.isEmpty()) {
            String uf = t.replaceAll("grid_", "");
            String def = GridColumnUtil.getColumns(uf);
            if(def != null) {
                svar = def;
            }
        }

        return svar;
    }

    /**
     * Closes the configuration view: reapplies the (possibly changed) column format, refreshes the
     * header and puts the row header and table back into the scroll pane.
     */
    public void setBackFromGridConfig() {
        formatGrid();
        if (top != null) {
            top.oppdater();
        }

        scroll.getViewport().removeAll();
        scroll.setRowHeaderView(rowHeader);
        scroll.getViewport().setView(t);
        config = false;
    }

    private GridConfig gc = null;
    private boolean config = false;

    /**
     * Acts as a toggle: the first call swaps the table for a tab pane with column editors, the
     * next call saves the editor and restores the table.
     */
    public void setGridConfig() {
        String b = null;
        b = getColumnProfile();

        // The table and row header are removed before any editor is built, so the viewport stays
        // empty if d has no table name.
        if (!config) {
            scroll.getViewport().remove(t);
            scroll.setRowHeaderView(null);

            // A grid built only from a class gets a data source for that class here, so the editor
            // has fields to offer.
            if (d == null && clazz != null) {
                d = new DBService(clazz);
            }

            if (d.getTable() != null) {
                JideTabbedPane tab = new JideTabbedPane();
                tab.setOpaque(true);
                ObjectData configFieldData = d;
                // The main editor uses class-based field data when the current data source's model
                // is not an instance of the grid's class.
                if(clazz != null && (configFieldData == null || !clazz.isAssignableFrom(configFieldData.getModel().getClass()))) {
                    configFieldData = new DBService(clazz);
                }

                // Update type 2 comes from the editor; it reloads search keys if a search form is
                // attached and then returns to the table view.
                gc = new GridConfig(b, d, configFieldData) {

                    @Override
                    public void update(int type) {
                        if (type == 2) {
                            if (sf != null) {
                                sf.getKeys();
                            }
                            setBackFromGridConfig();
                        }
                    }

                };

	            tab.add("Hovedtabell", gc);

                if(t.subdata != null) {
                    // The second-level profile is "grid_sub_" plus the trimmed sub-grid profile,
                    // e.g. " linje " gives "grid_sub_linje", or plus the sub data's table name
                    // when no profile is set.
                    String subGridProfile = (t.subGridColumnProfile != null && t.subGridColumnProfile.trim().length() != 0) ? "grid_sub_" + t.subGridColumnProfile.trim() : "grid_sub_" + t.subdata.getTable();
                    GridConfig csub = new GridConfig(subGridProfile, t.subdata) {
                        @Override
                        public void update(int type) {
                            if (type == 2) {
                                if (sf != null) {
                                    sf.getKeys();
                                }
                            }
                            setBackFromGridConfig();
                        }
                    };
                    tab.add("2. nivå tabell", csub);
                }

                if (Workbench.isDeveloperMode()) {
                }
                scroll.getViewport().add(tab);
            }
            // Set even when no editor was shown, so the next call always takes the
            // save-and-restore branch.
            config = true;
        }
        else {
            config = false;
            // Saves only the main-table editor; the second-level editor handles its own changes
            // through update.
            if (gc != null) {
                gc.save();
            }
            setBackFromGridConfig();
            gc = null; //TODO Sjekk denne linjen.
        }
    }


    /**
     * Returns a new array with the order flipped, e.g. [a, b, c] becomes [c, b, a], and keeps the
     * unreversed array in customdata.
     */
    private Object[] reverse(Object[] m) {
        customdata = m;
        // Cloning keeps the array's runtime type, which lets getTable cast the result back to
        // Model[].
        Object[] linjeReverse = m.clone();
        int u = 0;

        for (int i = m.length - 1; i >= 0; i--) {
            Object rect = m[i];
            linjeReverse[u] = rect;
            u++;
        }
        return linjeReverse;
    }

    public void refresh() {
        UpdateGrid();
    }

    /**
     * Applies the same passive condition as the loaders and returns the fetched rows without
     * touching the table; exceptions while fetching give null.
     */
    public Model[] getUpdateData() {
        Model[] m = null;
        passivfield = getPassiveField();
        // Passive rows are hidden by adding passive field = "0"; otherwise only that field's
        // condition is cleared, leaving other conditions in place.
        if (!(Boolean) passiv.getValue() && passivfield != null) {
            d.clearWhere(passivfield);
            d.addWhere(passivfield, "0", "=");
            System.err.println("Her setter vi inn passiv status");
        }
        else {
            d.clearWhere(passivfield);
        }

        try {
            if (d != null) {
                d.useLimit(!showAllRecords);
                m = d.getListFromModel(getRegisterId());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Same reload as UpdateGrid but repaints immediately on the calling thread and skips the
     * updateGridLocal hook.
     */
    public void UpdateGridNonThread() {

        // The selected index is remembered so the same row position can be reselected after the
        // reload, if the new row count is larger than it.
        int selectedRow = t.getSelectedRow();

        scroll.setBorder(new EmptyBorder(0, 0, 0, 0));

        passivfield = getPassiveField();
        if (!(Boolean) passiv.getValue() && passivfield != null) {
            d.clearWhere(passivfield);
            d.addWhere(passivfield, "0", "=");
            System.err.println("Her setter vi inn passiv status");
        }
        else {
            d.clearWhere(passivfield);
        }

        // The table is put back first so an earlier empty result or config view does not leave the
        // viewport blank.
        scroll.getViewport().setView(t);
        Model[] m = null;

        try {
            if (d != null) {
                d.useLimit(!showAllRecords);
                m = d.getListFromModel(getRegisterId());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // An empty result removes the table, leaving the white viewport without column headers.
        if ((m == null) || (m.length == 0)) {
            scroll.getViewport().remove(t);
        }
        try {

            // Exceptions from here on, such as a null result, are discarded, so the table keeps
            // its previous content.
            m = updateModelLocal(m);

            if (reverseData) {
                t.updateTable(reverse(m));
            }
            else {
                t.updateTable(m);
            }

            if ((m.length != 0)) {
                t.resizeTableColumns(t);
            }

            t.updateUI();

            this.updateUI();
            if (!showAllRecords) {
                if (top != null) {
                    top.setLabel();
                }
            }
        }
        catch (Exception ignore) {
        }

        if (t.getRowCount() > selectedRow) {
            t.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
        }
    }

    /**
     * Reloads rows into the existing table using the current where conditions, limit and
     * registerId, then calls updateGridLocal and defers the repaint to the Swing event queue.
     */
    public void UpdateGrid() {

        int selectedRow = t.getSelectedRow();

        scroll.setBorder(new EmptyBorder(0, 0, 0, 0));

        passivfield = getPassiveField();
        if (!(Boolean) passiv.getValue() && passivfield != null) {
            d.clearWhere(passivfield);
            d.addWhere(passivfield, "0", "=");
            System.err.println("Her setter vi inn passiv status");
        }
        else {
            d.clearWhere(passivfield);
        }

        scroll.getViewport().setView(t);
        Model[] m = null;

        try {
            if (d != null) {
                d.useLimit(!showAllRecords);
                m = d.getListFromModel(getRegisterId());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if ((m == null) || (m.length == 0)) {
            scroll.getViewport().remove(t);
        }
        try {

            m = updateModelLocal(m);

            if (reverseData) {
                t.updateTable(reverse(m));
            }
            else {
                t.updateTable(m);
            }

            // Runs after the new rows are in the table and before column sizing, so a subclass can
            // adjust the fresh table.
            updateGridLocal();

            if ((m.length != 0)) {
                t.resizeTableColumns(t);
            }
            // Deferred so the repaint happens on the event thread even when UpdateGrid is called
            // from another thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    t.updateUI();
                    updateUI();
                }
            });

            if (!showAllRecords) {
                if (top != null) {
                    top.setLabel();
                }
            }
        }
        catch (Exception ignore) {
        }

        if (t.getRowCount() > selectedRow) {
            t.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
        }
    }

    /**
     * Empty hook called by UpdateGrid after new rows are loaded.
     */
    public void updateGridLocal() {

    }

    /**
     * Shows a caller-supplied array instead of querying d, so passive filtering, limits and
     * updateModelLocal are not applied.
     */
    public void UpdateGridCustomData(Object[] m) {

        scroll.getViewport().add(t);

        customdata = m;
        scroll.getViewport().setBackground(Color.white);

        if ((m == null) || (m.length == 0)) {
            scroll.getViewport().remove(t);
        }

        try {
            if (reverseData) {
                t.updateTable(reverse(m));
            }
            else {
                t.updateTable(m);
            }
            t.updateUI();

            this.updateUI();
            if (!showAllRecords && top != null) {
                // The header label is updated only when the array is longer than the global record
                // limit.
                if (m.length > ModelObject.limit) {
                    top.setLabel();
                }
            }
            t.resizeTableColumns(t);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public tableView getTableView() {
        return t;
    }

    /**
     * Loads records as well; see the two-argument form.
     */
    public JComponent getTable(boolean editable) {
        return getTable(editable, true);
    }

    public Model[] getData() {
        return d.getListFromModel(getRegisterId());
    }

    /**
     * Builds a new tableView for the data source and returns this panel, or null when no rows
     * could be produced or an error occurs.
     */
    public JComponent getTable(boolean editable, boolean getRecords) {
        try {
            try {
                passivfield = getPassiveField();
                // Unlike the reload methods, the shown branch clears every where condition, not
                // only the passive one; any exception here, such as from a null data source, is
                // ignored.
                if ((!(Boolean) passiv.getValue() && passivfield != null)) {
                    d.addWhere(passivfield, "0", "=");

                }
                else {
                    d.clearWhere();
                }
            }
            catch (Exception e) {}

            // The header is created on demand and re-added to the north position on every call.
            if (!(showAllRecords)) {
                if (top == null) {
                    top = new dataGridHeader(d, this);
                }
                add(top, BorderLayout.NORTH);
            }

            Model[] m = null;
            if (getRecords) {
                m = getData();
                m = updateModelLocal(m);

                if (reverseData) {
                    m = (Model[]) reverse(m);
                }
            }
            else { //Getdata = false bør kun brukes for å bruke UI til bak-kulissegjøremål
                // Cloning the empty array gives a separate zero-length array, so the table is
                // built with columns but no rows.
                Model[] y = new Model[0];
                m = y.clone();
            }

            if (m == null) {
                return null;
            }
            // The column types come from the data source's model class, so the model must be set
            // even when no rows are loaded.
            t = new tableView(m, d.getModel().getClass()){
                @Override
                public String getCustomColumnName(int index) {
                    return get2ColumnName(index);
                }

                @Override
                public String getColumnTranslation(String name) {
                    return setColumnTranslation(name);
                }
            };

            addMouseListener();
            t.setEditable(editable);
            formatGrid();
            // The viewport is cleared before the table is added, and the table is added only when
            // there are rows.
            scroll.getViewport().removeAll();

            if ((m == null) || (m.length == 0)) {
            }
            else {
                scroll.getViewport().setView(t);

            }
            scroll.getViewport().setBackground(Color.white);
            // Row-number column: 40 pixels wide and the table's row height, so each number lines
            // up with its row.
            rowHeader = new JList(new TableListModel(t));
            rowHeader.setFixedCellWidth(40);
            rowHeader.setFixedCellHeight(t.getRowHeight());

            rowHeader.setCellRenderer(new RowHeaderRenderer(t,d));

            // Clicking a row number selects that row in the table and moves focus there.
            rowHeader.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    int index = rowHeader.locationToIndex(e.getPoint());
                    t.setRowSelectionInterval(index, index);
                    t.requestFocus();
                }
            });

            if ((m == null) || (m.length == 0)) {
            }
            else {
                scroll.setRowHeaderView(rowHeader);
            }

            // Reselects the row whose dbkey equals the data source model's dbkey, ignoring case;
            // if several match, the last one ends up selected.
            ObjectDataKey x1 = (ObjectDataKey) d.getModel();
            int u = m.length;

            if ((u == 0) || (x1.getDbkey() == null)) {
            }
            else {
                // The do-while visits indexes 0 to u - 1; it is reached only when u is above zero.
                int i = 0;
                do {
                    ObjectDataKey x2 = (ObjectDataKey) m[i];
                    if (x2.getDbkey() != null) {
                        if (x1.getDbkey().equalsIgnoreCase(x2.getDbkey())) {
                            t.getSelectionModel().setSelectionInterval(i, i);
                        }
                    }
                }
                while (++i != u);
            }

            // Re-adds the cached footer, or builds it on first use.
            setFooter();
            return this;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Hook for subclasses to filter or replace the fetched rows before they are shown; the default
     * returns its argument unchanged.
     */
    public Model[] updateModelLocal(Model[] m) {
        return m;
    }


    /**
     * Replaces any header reference with a new one for the current data source and relayouts the
     * panel.
     */
    private void enableTop() {
        top = new dataGridHeader(d, this);
        add(top, BorderLayout.NORTH);
        updateUI();
    }

    /**
     * Makes sure a header exists, then switches it to its selection panel; this is what the funnel
     * button in the scroll pane corner calls.
     */
    public void enableUtvalg() {
        if (top == null) {
            enableTop();
        }

        top.useUtvalg();
    }

    public void removeScroolFilter() {
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, null);
    }

    public void setSingleRowSelection() {
        try {
            t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            t.setColumnSelectionAllowed(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the row-number column by zeroing its sizes and dropping it from the scroll pane, and
     * also removes the funnel button from the upper-left corner.
     */
    public void hideRowNumberAndFilterColumn() {
        try {
            if (rowHeader != null) {
                rowHeader.setVisible(false);
                rowHeader.setFixedCellWidth(0);
                rowHeader.setPreferredSize(new Dimension(0,0));
                rowHeader.setMinimumSize(new Dimension(0,0));
            }
            if (scroll != null) {
                scroll.setRowHeaderView(null);
                if(scroll.getRowHeader() != null) {
                    scroll.getRowHeader().setPreferredSize(new Dimension(0,0));
                    scroll.getRowHeader().setMinimumSize(new Dimension(0,0));
                    scroll.getRowHeader().setVisible(false);
                }
                scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, null);
                scroll.revalidate();
                scroll.repaint();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call puts a new funnel button in the scroll pane's upper-left corner; the footer itself
     * is built once and reused.
     */
    public void setFooter() {
        JPanel upperLeftCorner = new JPanel(new BorderLayout());
        upperLeftCorner.setBackground(Color.YELLOW);
        upperLeftCorner.setPreferredSize(new Dimension(100, 50));

        JideButton button = new JideButton(GarrevexIcons.getIcon("images/16/funnel.png"));
        button.setPreferredSize(new Dimension(18, 18));
        button.setToolTipText("Utvalg");
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, button);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableUtvalg();
            }
        });
        // With footer config off, nothing is added to the south position, and
        // UseFooterConfig(false) removes a footer already shown.
        if (useFooterConfig) {
            if (foot == null) {
                try {
                    foot = initFooter();
                }
                catch (Exception e) {
                }
            }

            if (foot != null) {
                this.add(foot, BorderLayout.SOUTH);
            }
        }
    }

    /**
     * Builds the footer row: config, print, PDF and both Excel buttons, a developer-only export,
     * then the record-limit combo and passive checkbox when the grid is limited and has data.
     */
    private JPanel initFooter() {
        JPanel b = new JPanel();

        boolean dyna = false;
        // True when the table's class is BasicDynaBean or one of its supertypes; such tables hide
        // the config, print and PDF buttons.
        if (t != null && t.masterClazz != null && t.masterClazz.isAssignableFrom(BasicDynaBean.class)) {
            dyna = true;
        }

        JideButton configButton = new JideButton();
        if (dyna) {
            configButton.setVisible(false);
            printButton.setVisible(false);
            pdfButton.setVisible(false);
        }

        configButton.setIcon(GarrevexIcons.getIcon("images/16/preferences.png"));
        configButton.setPreferredSize(new Dimension(GarrevexIcons.getIcon("images/16/preferences.png").getIconWidth(), GarrevexIcons.getIcon("images/16/preferences.png").getIconHeight()));
        configButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setGridConfig();
            }

        });


        b.setLayout(new JideBoxLayout(b, BoxLayout.X_AXIS, 4));
        b.add(configButton, JideBoxLayout.FIX);
        b.add(printButton, JideBoxLayout.FIX);
        b.add(pdfButton, JideBoxLayout.FIX);
        b.add(excelButton, JideBoxLayout.FIX);
        b.add(excelButtonXlsx, JideBoxLayout.FIX);


        if (Workbench.isDeveloperMode()) {

            JideButton excel2003 = new JideButton(new AbstractAction("",GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {

                    // The temp file name joins the first row's table name with a random string,
                    // e.g. a table "vare" gives something like vareXYZ.xls.
                    File f = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey)t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");
                    try {
                        NewExcelGrid.exportToExcel2003(t, "Jide Excel Eksport", f);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

            });
            b.add(excel2003, JideBoxLayout.FIX);

        }


        // The limit and passive controls appear only for limited grids with a data source; any
        // error building them is printed and the buttons already added stay.
        if (!showAllRecords) {
            if (d != null) {
                try {
                    JComboBox antbox = new JComboBox(VALID_LIMITS);
                    JLabel max = new JLabel("Max records:");
                    // If the current limit is not one of VALID_LIMITS, the non-editable combo
                    // keeps its default selection of the first entry.
                    antbox.setSelectedItem(new Integer(ModelObject.limit));
                    antbox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Changing the limit updates the shared static value, saves it in user
                            // preferences under "limit", and reloads this grid.
                            ModelObject.limit = (Integer) antbox.getSelectedItem();
                            Workbench.userPreferences().putInt("limit", ModelObject.limit);
                            UpdateGrid();
                        }

                    });

                    b.add(max, JideBoxLayout.FIX);
                    b.add(antbox, JideBoxLayout.FIX);

                    if (d != null) {
                        passivfield = getPassiveField();
                        // Built only when the model has a readable passive property and the box is
                        // globally allowed; the checkbox is created once and reused.
                        if ((passivfield != null && passiveBoxVisible)) {
                            if (passivbox == null) {
                                passivbox = CustomComponentFactory.createCheckBox(passiv, "Vis passive");
                            }
                            b.add(passivbox, JideBoxLayout.FIX);

                            passiv.addValueChangeListener(new PropertyChangeListener() {


                                @Override
                                public void propertyChange(PropertyChangeEvent evt) {
                                    // Clears every where condition and resets the paging offset to
                                    // 0 before reloading, and copies the choice into globalPassiv
                                    // for grids created later.
                                    d.clearWhere();
                                    d.setFrom(0);
                                    globalPassiv = (Boolean) evt.getNewValue();
                                    top.oppdater();
                                    refresh();
                                }

                            });
                        }
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * Prefers the property "passiv" over "passivkode", checked through PropertyUtils on the data
     * source's model; returns null when neither is readable or the box is globally hidden.
     */
    private String getPassiveField() {
        if (!passiveBoxVisible) {
            return null;
        }
        else if (PropertyUtils.isReadable(d.getModel(), "passiv")) {
            return "passiv";
        }
        else if (PropertyUtils.isReadable(d.getModel(), "passivkode")) {
            return "passivkode";
        }
        else {
            return null;
        }
    }

    /**
     * Builds a Jasper list report from all matching rows, ignoring paging and limit, and either
     * opens it as PDF or sends it to the print queue.
     */
    public void printGrid(boolean pdf) {

        try {

            Map parameters = new HashMap();
            int u = 0;
            // The paging offset is saved and reset, conditions cleared and the limit switched off
            // so getAll returns every row; limit and offset are restored right after fetching.
            if (d != null) {
                u = d.getFrom();
                d.setFrom(0);
                d.clearWhere(); //TODO burde dette sjekkes mot mer enn null ???
                d.useLimit(false);
            }

            List liste = null;

            if (d != null) {
                // Falls back to the table's own objects when the data source returns no list.
                ModelList l = d.getAll(false);
                if (l != null) {
                    liste = l.getLinjer();
                }
                else {
                    liste = t.getAllObjectsAsList();
                }
                d.useLimit(true);
                d.setFrom(u);
            }
            else {
                liste = t.getAllObjectsAsList();
            }

            // Uses the table's current column string, and the stored profile format only when the
            // table has none.
            String format = t.formatString;

            if (format == null) {
                format = getFormat(getColumnProfile());
            }

            // Applies the table's sort columns to the report rows in the same priority order,
            // passing true for descending columns.
            List sort = t.getSortingColumns();
            if (!sort.isEmpty()) {
                try {
                    MultiPropertyBeanComparator multiPropBeanComp = new MultiPropertyBeanComparator();
                    for (int i = 0; i < sort.size(); i++) {
                        ISortableTableModel.SortItem s = (ISortableTableModel.SortItem) sort.get(i);
                        multiPropBeanComp.append(t.getColumnNameReal(s.getColumn()), !s.isAscending());
                    }
                    Collections.sort(liste, multiPropBeanComp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            System.out.println("Antall records: " + liste.size());
            // The report layout is built from the row list and the comma-separated column names.
            JasperReport template = Listerapport.getReport(liste, format.split(","));

            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(liste);
            // An empty list shows an error message and stops before filling the report.
            if (liste.size() == 0) {

                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),ResourceManager.getString("ui.text.errorTitle"),ResourceManager.getString("olfi.modules.grid.noContent.message")).showDialog();
                return;
            }

            System.out.println("Antall records id ds: " + ds.getRecordCount());

            JasperPrint report = JasperFillManager.fillReport(template, parameters, ds);
            report.setName("garrevex");

            if (pdf) {
                reportUtil.printReportToPdf(report, "GarrevexRapport");
            }
            else {
                reportQue.printReport(report, true, "GarrevexRapport", null);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Exports to .xls: tables of BasicDynaBean or ItemCountUnit rows go through ExportTableToXLS
     * and open with the desktop, others through ExcelGrid into a temp-dir file.
     */
    public void exportToExcel() {

        try {

            // Only the first row's runtime class decides the path; any exception, such as from an
            // empty table, is printed and nothing is exported.
            if (t.getObject(0).getClass().isAssignableFrom(BasicDynaBean.class) || t.getObject(0).getClass().isAssignableFrom(ItemCountUnit.class)) {

                Workbook exportTableToXLS = ExportTableToXLS.exportTableToXLS("Eksport", SystemProperties.getCompanyInformation().getName(), t);
                // The workbook is written and the stream closed before the file is opened; the
                // file is removed only when the JVM exits.
                File f = File.createTempFile("xls", ".xls");
                try (FileOutputStream out = new FileOutputStream(f)) {
                    exportTableToXLS.write(out);
                }
                Desktop.getDesktop().open(f);
                f.deleteOnExit();
            }
			else {
                // The model path needs the first row to be an ObjectDataKey, since its table name
                // forms the file name.
                File f = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey)t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");

                ExcelGrid.start(this, f);

                FileUtil.executeFile(f.getAbsolutePath());
                f.deleteOnExit();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same choice as exportToExcel, but writes .xlsx through ExportTableToXLS or ExcelXGrid.
     */
    public void exportToExcelXlsx() {

        try {

            if (t.getObject(0).getClass().isAssignableFrom(BasicDynaBean.class) ||  t.getObject(0).getClass().isAssignableFrom(ItemCountUnit.class)) {
                System.err.println("XLSX  !!!!!!!!!!!!grid assignable from Dynabean/tableReport " );

                Workbook exportTableToXLS = ExportTableToXLS.exportTableToXlsX("Eksport",SystemProperties.getCompanyInformation().getName(), t);
                File f = File.createTempFile("xlsx",".xlsx");
                try(FileOutputStream out = new FileOutputStream(f)) {
                    exportTableToXLS.write(out);
                }
                Desktop.getDesktop().open(f);
                f.deleteOnExit();
            }
            else {
                System.err.println("XLSX from model : " +   ((ObjectDataKey)t.getObject(0)).getTable());
                File f2 = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey)t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xlsx");
                ExcelXGrid.start(this, f2);
                FileUtil.executeFile(f2.getAbsolutePath());
                f2.deleteOnExit();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the selection: 0 first row, 1 last row, 2 next, 3 previous; other values do nothing,
     * and selection errors are ignored.
     */
    public void gridMove(int type) {

        if (type == 2) {
            // Stops at the last row, e.g. 5 rows with row 4 selected stays put; with nothing
            // selected (-1) it selects row 0.
            if ((t.getRowCount() - 1) != t.getSelectedRow()) {
                try {
                    t.setRowSelectionInterval((t.getSelectedRow() + 1), (t.getSelectedRow() + 1));
                }
                catch (Exception ex3) {
                }
            }
        }
        if (type == 3) {
            // With row 0 selected nothing moves; with nothing selected the attempt to select -2
            // fails and is ignored.
            if (t.getSelectedRow() != 0) {
                try {
                    t.setRowSelectionInterval(t.getSelectedRow() - 1, t.getSelectedRow() - 1);
                }
                catch (Exception ex2) {
                }
            }
        }
        if (type == 0) {
            try {
                t.setRowSelectionInterval(0, 0);
            }
            catch (Exception ex1) {
            }
        }
        if (type == 1) {
            try {
                t.setRowSelectionInterval(t.getRowCount() - 1, t.getRowCount() - 1);
            }
            catch (Exception ex4) {
            }
        }
    }

    public void setRegisterId(int registerId) {
        this.registerId = registerId;
    }

    public void setReverseData(boolean reverseData) {
        this.reverseData = reverseData;
    }

    /**
     * Turning the footer off removes it right away; turning it on again only takes effect on the
     * next setFooter call.
     */
    public void UseFooterConfig(boolean useFooterConfig) {
        this.useFooterConfig = useFooterConfig;
        if (!useFooterConfig && foot != null) {
            remove(foot);
            foot = null;
        }
    }

    public int getRegisterId() {
        return registerId;
    }

    public boolean isReverseData() {
        return reverseData;
    }

    public boolean isUseFooterConfig() {
        return useFooterConfig;
    }

    /**
     * Hook for subclasses to supply a custom column title for an index; the tableViews built here
     * route getCustomColumnName to it, and the default null means no custom name.
     */
    public String get2ColumnName(int index) {
        return null;
    }//Default : Custom columnsnavn ikke i bruk

    /**
     * Hook the tableViews use to translate a column name; the default returns the name unchanged.
     */
    public String setColumnTranslation(String name) {
        return name;
    }

}
