/*
 * Shows order lines (linjeObject) as an expandable Swing table and lets the user edit them. The
 * model is built in three layers: OrdreLinjeTableModel wraps the line array, a
 * FilterableTableModel hides the rows that belong to a group, and a LinjeTableFilter picks which
 * columns are visible. When a top-level structure row is expanded, createChildComponent builds a
 * read-only child OrdreLinjeTable from the lines whose gruppeid equals that row's strukturid; the
 * children share one selection-model group with the parent. format() works out the column list
 * from company, user and DAO settings, then queues widths and headers onto the event thread. A
 * listener on the form's "valutaid" model calls format() again whenever the currency changes, and
 * updateTable rebuilds the whole model chain while keeping the sorting and the selected row
 * position.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.AbstractFilter;
import com.jidesoft.grid.Filter;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.HierarchicalPanel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.ListSelectionModelGroup;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.olfi.modules.grid.BigDecimalEditor;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.LinjeTableFilter;
import com.garrevex.olfi.modules.grid.LinjeTableModel;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.ordertext.OrderTextInserterDialog;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class OrdreLinjeTable extends HierarchicalTable {

    /**
     * The array last passed to the constructor or to updateTable, with grouped lines included;
     * child tables are built by scanning this array, not the filtered model.
     */
    private Object[] ordrelinjer = null;
    /**
     * The bottom layer of the model chain; every view row is mapped back through sorting and
     * filter to an index in this model.
     */
    private OrdreLinjeTableModel tableModel;
    /**
     * The column-selecting layer that is installed as the table's model. A new instance is created
     * on every rebuild, so any reference held from outside goes stale after updateTable or format.
     */
    public LinjeTableFilter filteredModel;

    /**
     * The row-filter layer between tableModel and filteredModel. getReal, getSelectedObject(s),
     * prepareRenderer and collapseRow all translate rows through it.
     */
    public FilterableTableModel filter = null;
    public static boolean VIS_DIMENSJONER = false;
    /**
     * View index of the "varenavn" column, recorded each time format runs.
     */
    int varetextColumn = -1;
    /**
     * Property name of the sum column chosen by format. isCellEditable also reads it, to keep that
     * column from being edited.
     */
    private String sumfelt = "";
    /**
     * When true, the vareid and lagerid columns get narrower widths; child tables set it before
     * formatting.
     */
    private boolean disableLager = false;
    /**
     * True for the top-level table. When false (child tables), the group filter is not added,
     * updateTable does not auto-expand rows, and showColumns reuses the existing filter.
     */
    private boolean doFilter = true;
    /**
     * A value of -1 means the warehouse count has not been fetched yet; the first format call
     * caches it, so LagerUtil is asked only once per table.
     */
    private int numberOfWharehouses = -1;

    public FilterableTableModel getFilterModel() {
        return filter;
    }

    /**
     * Marks any Integer value other than 0 as filtered out. Applied to the gruppeid column, it
     * keeps only lines with gruppeid 0 in the top-level view; values that are not Integers pass
     * through.
     */
    private Filter gruppeFilter = new AbstractFilter("gruppefilter") {
        @Override
        public boolean isValueFiltered(Object value) {
            if (value instanceof Integer) {
                if (((Integer) value).intValue() != 0) {
                    return true;
                }
            }
            return false;
        }
    };
    private String valutakode = "";
    private PropertyChangeListener valutaListener;

    public int getReal(int i) {
        int retur = filter.getActualRowAt(i);
        return retur;
    }
    /**
     * The form that supplies the OrdreDao; format reads its mode flags on every call, so this must
     * be set before format first runs.
     */
    private OrdreFormInterface of = null;
    /**
     * Holds the parent table's selection model and the selection model of every live child, so
     * they behave as one selection across the hierarchy.
     */
    ListSelectionModelGroup gr = new ListSelectionModelGroup();

    /**
     * Starts with a single blank line and turns on terminateEditOnFocusLost, so an edit in
     * progress ends when focus leaves the table.
     */
    public OrdreLinjeTable(OrdreFormInterface form) throws IntrospectionException {
        this(null, form, true);
        this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    public OrdreLinjeTable(Object[] objects, OrdreFormInterface form) throws IntrospectionException {
        this(objects, form, true);
    }

    /**
     * Order matters in this constructor. The child factory is set up first, `of` is assigned
     * before the first format, the currency listener is registered, and only then is the model
     * chain built and the columns formatted.
     */
    public OrdreLinjeTable(Object[] objects, OrdreFormInterface form, boolean doFilter) throws IntrospectionException {
        super();
        setDoubleClickEnabled(false);
        setAutoStartCellEditing(true);

        // Null input becomes a one-element array holding a blank linjeObject, so the models always
        // have at least one row of the expected type.
        if (objects == null) {
            objects = new linjeObject[1];
            objects[0] = new linjeObject();
        }
        this.doFilter = doFilter;
        this.ordrelinjer = objects;
        // The table's own selection model joins the group first; each child adds its own model
        // when it is created.
        this.gr.add(this.getSelectionModel());

        // No column is set as the hierarchical column; in the shown code rows are expanded from
        // updateTable.
        setHierarchicalColumn(-1);
        setComponentFactory(new HierarchicalTableComponentFactory() {
            @Override
            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
                HierarchicalPanel x = (HierarchicalPanel) component;

                // Unwraps panel, scroll pane and viewport in the same order createChildComponent
                // builds them, so the child's selection model leaves the group and its currency
                // listener is removed; changing that layout breaks this cast chain.
                OrdreLinjeTable child = (OrdreLinjeTable) ((FitScrollPane) x.getComponent(0)).getViewport().getComponent(0);
                gr.remove(child.getSelectionModel());
                form.getOrdreDao().getPresentation().getModel("valutaid").removeValueChangeListener(child.valutaListener);
            }

            @Override
            public Component createChildComponent(HierarchicalTable table, Object value, int row) {

                try {
                    linjeObject l = ((linjeObject) value);
                    List nyl = new ArrayList();

                    // Scans the full ordrelinjer array, because the filtered model has already
                    // hidden every row with a nonzero gruppeid.
                    for (Object o : ordrelinjer) {
                        linjeObject line = (linjeObject) o;

                        if ((line.getGruppeid() == l.getStrukturid()) && ((line.getBehandling() == 50 || line.getBehandling() == 99) || l.getStrukturtypeid() == 2)) {
                            nyl.add(o);
                        }
                    }

                    // The child is built with doFilter false so the group filter does not hide all
                    // of its members, which all have a nonzero gruppeid. Overriding isCellEditable
                    // makes every cell of the child read-only.
                    final OrdreLinjeTable p = new OrdreLinjeTable(nyl.toArray(), form, false) {
                        @Override
                        public boolean isCellEditable(int row, int column) {
                            return false;
                        }
                        
                    };
                    p.filteredModel.setExpandOff(true);
                    gr.add(p.getSelectionModel());
                    
                    // The popup appears only when the selected child line has no vareid. It
                    // gathers all of the child's lines and offers "Endre tekst", which opens
                    // OrderTextInserterDialog on them; lines with a vareid get no menu.
                    p.addMouseListener(new PopupTrigger(false) {

                        @Override
                        public void triggerPopup(MouseEvent e) {
                            Object selectedObject = p.getSelectedObject();
                            if (selectedObject != null) {
                                linjeObject l = (linjeObject) selectedObject;
                                if (l.getVareid() == null || l.getVareid().isEmpty()) {
                                    final List<linjeObject> allTextLines = new ArrayList<linjeObject>();
                                    for(Object p1 : p.getOrdrelinjer()) {
                                        allTextLines.add((linjeObject) p1);
                                    }
                                    
                            
                                    JPopupMenu jPopupMenu = new JPopupMenu();
                                    jPopupMenu.add(new AbstractAction("Endre tekst") {

                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            new OrderTextInserterDialog(form.getOrdreDao(), allTextLines).showDialogInCenter();

                                        }
                                    });
                                    jPopupMenu.show(p, e.getX(), e.getY());
                                }
                            }
                        }
                    });

                    // disableLager is set before format runs again, so the narrower lagerid and
                    // vareid widths take effect; the child also shows no header or border.
                    p.setDisableLager(true);
                    p.setBorder(null);
                    p.format();
                    p.setTableHeader(null);

                    FitScrollPane ss2 = new FitScrollPane(p);

                    // Leaves an 8-pixel gap below each expanded child.
                    Border empty = new EmptyBorder(0, 0, 8, 0);
                    ss2.setBorder(empty);
                    ss2.setBackground(Color.WHITE);
                    ss2.getViewport().setBackground(Color.white);
                    ss2.setViewportBorder(null);


                    final HierarchicalPanel p2 = new HierarchicalPanel(ss2);
                    p2.setBackground(Color.white);
                    p2.setBorder(null);

                    // Filters are applied and refreshed before the row count is checked. A child
                    // with no rows leaves the selection group, drops its currency listener, just
                    // as destroyChildComponent does, and returns null so no empty panel is shown.
                    p.getFilterModel().setFiltersApplied(true);
                    p.getFilterModel().refresh();
                    if (p.getRowCount() == 0) {
                        gr.remove(p.getSelectionModel());
                        form.getOrdreDao().getPresentation().getModel("valutaid").removeValueChangeListener(((OrdreLinjeTable) p).valutaListener);
                        return null;
                    } else {
                        return (p2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;
            }
        });

        // With the editor manager off, the per-class default editors registered in format (Date,
        // BigDecimal, Number) are the ones used.
        setCellEditorManagerEnabled(false);
        setCellRendererManagerEnabled(true);
        this.of = form;
        // Upper-cases the new currency value, or uses an empty string on null, then reformats so
        // the price and sum headers show it. Example: a new value "eur" gives the header "Pris
        // (EUR)".
        valutaListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null) {
                    valutakode = evt.getNewValue().toString().toUpperCase();
                } else {
                    valutakode = "";
                }
                format();
            }
        };
        // Registered on the form's shared presentation model; child listeners are removed again in
        // destroyChildComponent and in the empty-child path.
        form.getOrdreDao().getPresentation().getModel("valutaid").addValueChangeListener(valutaListener);

        this.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        // The chain is tableModel, then filter, then filteredModel. Only the top-level table adds
        // the gruppeid filter.
        tableModel = new OrdreLinjeTableModel(objects);
        filter = new FilterableTableModel(tableModel);

        if (doFilter) {
            filter.addFilter(tableModel.findProperty("gruppeid"), gruppeFilter);
            filter.setFiltersApplied(true);
        }
        filteredModel = new LinjeTableFilter(filter, this);
        setModel(filteredModel);
        format();

        // A single click starts the Number editor, and CustomFocusListener selects all of its text
        // on focus, so typing replaces the old value.
        DefaultCellEditor defCellEdit = (DefaultCellEditor) getDefaultEditor(java.lang.Number.class);
        defCellEdit.setClickCountToStart(1);
        Component comp = defCellEdit.getComponent();
        comp.addFocusListener(new CustomFocusListener(defCellEdit, comp));

        //Modify the Enter action:
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        JComponent jcomp = (JComponent) comp;
        // Enter in the number editor is bound to the action named selectNextRowCell, taken from
        // the editor's parent action map.
        jcomp.getInputMap().put(enterKeyStroke, "ENTER");
        ActionMap am = jcomp.getActionMap();
        ActionMap parentMap = am.getParent();
        Action action = parentMap.get("selectNextRowCell");
        am.put("ENTER", action);
    }

    /**
     * Returns the stored array itself, so changes made by the caller are seen by child tables
     * built later.
     */
    public Object[] getOrdrelinjer() {
        return this.ordrelinjer;
    }

    /**
     * The sorting columns and the selected view row are read before setModel, because installing
     * the new chain loses both. They are restored afterwards, and top-level structure rows are
     * expanded again.
     */
    public void updateTable(Object[] objects) throws IntrospectionException {
        try {
            this.ordrelinjer = objects;
            List list = getSortableTableModel().getSortingColumns();
            int i = this.getSelectedRow();
            tableModel = new OrdreLinjeTableModel(objects);
            filter = new FilterableTableModel(tableModel);
            if (doFilter) {
                filter.addFilter(tableModel.findProperty("gruppeid"), gruppeFilter);
                filter.setFiltersApplied(true);
            }
            filteredModel = new LinjeTableFilter(filter, this);
            setModel(filteredModel);
            format();
            getSortableTableModel().setSortingColumns(list);

            // Selection is restored by position, not by line. Example: row 4 was selected and the
            // table now has 3 rows, so the call throws, the exception is ignored, and no row is
            // selected.
            if (i != -1) {
                try {
                    setRowSelectionInterval(i, i);
                } catch (Exception ex) {
                }
            }

            if (doFilter) {
                /* Åpner opp strukturene */
                for (int iu = 0; iu < filter.getRowCount(); iu++) {
                    try {
                        linjeObject o = (linjeObject) tableModel.getObject(filter.getActualRowAt(iu));

                        if (o.getStrukturtypeid() == 2 || o.getStrukturtypeid() == 1 || o.getStrukturtypeid() == 3|| o.getStrukturtypeid() == 9) {
                            super.expandRow(iu);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Feil i updateTable ");
            e.printStackTrace();
        }
    }

    /**
     * Re-evaluates the filters over the current tableModel without rebuilding the chain.
     */
    public void refresh() {
        filter.refresh();
    }

    /**
     * Rows with strukturtypeid 2 cannot be collapsed. If the lookup fails, the row is collapsed
     * anyway, so the table never gets stuck.
     */
    @Override
    public void collapseRow(int row) {
        try {
            linjeObject o = (linjeObject) tableModel.getObject(filter.getActualRowAt(row));
            if (o.getStrukturtypeid() != 2) {
                super.collapseRow(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.collapseRow(row);
        }
    }

    /**
     * Maps each selected view row through sorting, then the filter, to a tableModel object cast to
     * Model. With nothing selected the do-while still reads b[0], the resulting index error is
     * caught, and null is returned instead of an empty array.
     */
    public Model[] getSelectedObjects() {
        try {
            int[] b = getSelectedRows();
            Model[] b2 = new Model[b.length];
            int h = 0;
            int i = b.length;
            do {

                int x = filter.getActualRowAt(getSortableTableModel().getActualRowAt(b[h]));

                b2[h] = (Model) tableModel.getObject(x);
            } while (++h != i);
            return b2;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Follows the same view-to-model mapping for a single selected row; an index error during the
     * mapping yields null.
     */
    public Object getSelectedObject() {
        try {
            return tableModel.getObject(filter.getActualRowAt(getSortableTableModel().getActualRowAt(getSelectedRow())));
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
    /**
     * A single italic font, created from the first styled cell's font and then reused for every
     * later styled cell.
     */
    Font f = null;

    /**
     * Colour rules in order: a line with a non-empty pakkenr gets a light green background and
     * italic text even when selected; otherwise a grouped line (gruppeid not 0) that is not
     * selected is pale blue, grey and italic; any other cell gets the selection colour or the
     * normal background. A negative number then always switches the text to red. Example: -2.5 in
     * a grouped row turns grey, then red.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        Object valueAt = getValueAt(rowIndex, vColIndex);

        c.setForeground(Color.BLACK);

        linjeObject selected = ((linjeObject) tableModel.getObject(filter.getActualRowAt(getSortableTableModel().getActualRowAt(rowIndex))));
        if (selected.getPakkenr() != null && selected.getPakkenr().length() != 0) {
            c.setBackground(new Color(200, 255, 200));
            c.setForeground(Color.BLACK);
            if (f == null) {
                f = new Font(c.getFont().getName(), Font.ITALIC, c.getFont().getSize());
            }
            c.setFont(f);
        } else if (((linjeObject) tableModel.getObject(filter.getActualRowAt(getSortableTableModel().getActualRowAt(rowIndex)))).getGruppeid() != 0 && !isCellSelected(rowIndex, vColIndex)) {
            c.setBackground(new Color(245, 245, 255));
            c.setForeground(Color.GRAY);
            if (f == null) {
                f = new Font(c.getFont().getName(), Font.ITALIC, c.getFont().getSize());
            }
            c.setFont(f);
        } else {
            if (isCellSelected(rowIndex, vColIndex)) {
                c.setBackground(this.getSelectionBackground());
            } else {
                c.setBackground(this.getBackground());
            }
        }
        if (valueAt instanceof Number) {

            if (((Number) valueAt).doubleValue() < 0) {
                c.setForeground(Color.RED);
            }

        }
        return c;
    }

    /**
     * On the top-level table, the filter and filteredModel are rebuilt over the current tableModel
     * before the columns are chosen; child tables reuse the filteredModel they already have.
     * columns is a comma-separated list of property names.
     */
    private void showColumns(String columns) {
        if (doFilter) {
            filter = new FilterableTableModel(tableModel);
            filter.addFilter(tableModel.findProperty("gruppeid"), gruppeFilter);
            filter.setFiltersApplied(true);
            filteredModel = new LinjeTableFilter(filter, this);

        }
        filteredModel.showColumns(columns);
        setModel(filteredModel);
    }

    /**
     * Works out which properties to show and what to label them from Workbench company and user
     * settings and from the DAO mode. It then registers Date and BigDecimal editors and renderers
     * and queues widths and headers. It can be called again at any time, for example on a currency
     * change.
     */
    private void format() {
        String belopfelt = "";
        String levdato = "";
        String sokenavn = "";
        String beloptxt = "";
        String aktuell = "";
        String sumtxt = "";
        String paaslag = "";
        String rabatt2 = "";
        // Begins with a comma because this fragment is joined straight after the price field, with
        // no separator of its own.
        String antall = ",antall";
        int varenavn_lengde = 250;
        String lev = "";
        // Purchase lines start with the supplier id and name columns; further down, ordinary lines
        // may instead get supplier name alone.
        if (of.getOrdreDao().isInnkjoplinjer()) {
            lev = "leverandorid,leverandornavn,";
        }

        // On orders that are not purchases, the delivery date column is either leveringsdato or
        // levdatoonsket, depending on the workbench flags and on project mode.
        if (Workbench.getFirma().getOrdre_visleveringsdato() && !of.getOrdreDao().isInnkjop()) {
            // Settes leveringsdato i tabellen
            if (Workbench.isVelreZa() || of.getOrdreDao().isProsjekt() || Workbench.isPrilaren()) {
                levdato = "leveringsdato,";
            } else {
                levdato = "levdatoonsket,";
            }
        }

        if (of.getOrdreDao().isInnkjop()) {
            if (InnkjopSettingsController.isShowDeliveryDate()) {
                levdato = "levdatoonsket,";
            }
        }


        if (Workbench.getFirma().getOrdre_visvaresokenavn()) {
            sokenavn = "varesokenavn,";
        }

        if (Workbench.isTrelast() && !of.getOrdreDao().isInnkjoplinjer()) {
            aktuell = "aktueltvolum,";
        }

        if (!of.getOrdreDao().isInnkjoplinjer() && Workbench.getFirma().getOrdre_visleverandor()) {
            lev = "leverandornavn,";
        }
        // The three antall checks are mutually exclusive; when neither flag is set, the default
        // ",antall" is kept.
        if (Workbench.getFirma().getAntall2() && !Workbench.getFirma().getAntall3()) {
            antall = ",antall_1,antall_2,antall";
            varenavn_lengde = 190;
        }
        if (!Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3()) {
            antall = ",antall_1,antall_3,antall";
            varenavn_lengde = 190;
        }

        if (Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3()) {
            antall = ",antall_1,antall_2,antall_3,antall";
            varenavn_lengde = 190;
        }

        if (Workbench.getFirma().getPaaslag()) {
            paaslag = "paaslagprosent,";
        }

        if (Workbench.getFirma().getLinjerabatt2()) {
            rabatt2 = "rabattprosent2,";
        }

        OrdreDAO dao = of != null ? of.getOrdreDao() : null;

        // Prices are shown including VAT only when the order is not a purchase and either the
        // user's ordreinkmva flag is set or the DAO override is both enabled and active. Example:
        // user flag off, override enabled and active, ordinary order: the price column becomes
        // "venhetsprisinkmva" with the header "Pris inkl.mva".
        if ((!Workbench.getUser().getOrdreinkmva() && (dao == null || !dao.isOverrideLineRegistrationWithVat() || !dao.isOverriddenLineRegistrationWithVat()))
                || of.getOrdreDao().isInnkjoplinjer() || of.getOrdreDao().isInnkjop()) {
            belopfelt = "venhetspris";
            beloptxt = "Pris";
            sumtxt = "Sum";
            sumfelt = "vbelopeksrabatt";
        } else {
            belopfelt = "venhetsprisinkmva";
            beloptxt = "Pris inkl.mva";
            sumtxt = "Sum inkl.mva";
            sumfelt = "vbelopinkmva";
        }
        // When Workbench.isTrelast() is true and these are not purchase lines, the sum goes back
        // to excluding VAT and the three quantity columns change; the price field becomes
        // enhetspris only when OrderVisualController asks for it.
        if (Workbench.isTrelast() && !of.getOrdreDao().isInnkjoplinjer()) {
            if(OrderVisualController.isWoodworkUnitprice()){
                belopfelt="enhetspris";
            }
            beloptxt = "Pris";
            sumtxt = "Sum";
            sumfelt = "vbelopeksrabatt";
            antall = ",antall,enhetsfaktor,antallbestilt";
            varenavn_lengde = 190;

        }

        boolean lager = false;
        String lagerid = "";
        if (this.numberOfWharehouses == -1) {
            this.numberOfWharehouses = LagerUtil.getNoOfWarehouses();
        }
        // The lagerid column is shown only when there is more than one warehouse.
        if (this.numberOfWharehouses > 1) {
            lager = true;
            lagerid = "lagerid,";
        }
        String dg = "";
        if (Workbench.getFirma().getDg() && !of.getOrdreDao().isInnkjoplinjer()) {
            dg = "dg,";
        }

        // Project mode uses a fixed column list based on cost price. The header variables are
        // reassigned after showColumns, so the price and sum headers read "Kostpris" and "Sum
        // kost".
        if (of.getOrdreDao().isProsjekt()) {

            this.showColumns(
                    lagerid + "vareid" + "," + "varenavn" + "," + lev +
                    "dimensjon1id" + "," +
                    lev + aktuell + "leveringsdato" + "," + "kostpris" + "," + dg + "antall" + ","
                    + "sumkostpris");
            sumtxt = "Sum kost";
            sumfelt = "sumkostpris";
            belopfelt = "kostpris";
            beloptxt = "Kostpris";

        } else {
            System.out.println(lagerid + "vareid" + "," + "varenavn" + "," + sokenavn + lev + "enhet" + "," + levdato + dg +
                    belopfelt + antall + "," + aktuell + paaslag +
                    "rabattprosent" + "," + rabatt2 + sumfelt);
            // Example: one warehouse, every optional setting off, prices excluding VAT, not
            // Trelast: the result is
            // "vareid,varenavn,enhet,venhetspris,antall,rabattprosent,vbelopeksrabatt".
            this.showColumns(lagerid + "vareid" + "," + "varenavn" + "," + sokenavn + lev + "enhet" + "," + levdato + dg +
                    belopfelt + antall + "," + aktuell + paaslag +
                    "rabattprosent" + "," + rabatt2 + sumfelt);
        }

        // Date cells are edited with a JDatePicker and shown as dd-MM-yyyy; a null date shows "Not
        // Available". A new picker and renderer are created on every format call.
        JDatePicker tableDatePicker = new JDatePicker();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        
        // Configure the picker
        tableDatePicker.setEmptySelectionText("Not Available");
        tableDatePicker.setDateFormat("dd-MM-yyyy");

        setDefaultEditor(Date.class,JDatePicker.createTableCellEditor(tableDatePicker));
        setDefaultRenderer(Date.class,
                new DefaultTableCellRenderer() {
                    @Override
                    protected void setValue(Object value) {
                        setText((value == null) ? "Not Available" : sdf.format((Date) value));
                    }
                });

        
        
        // BigDecimal Renderers
        setDefaultEditor(BigDecimal.class, new BigDecimalEditor());
        
        // BigDecimal cells are shown with the pattern from OrdreUtils and edited with
        // BigDecimalEditor.
        DecimalFormat ptformatter = new DecimalFormat(OrdreUtils.getBigDecimalFormatString());
        setDefaultRenderer(BigDecimal.class, new DecimalRenderer(ptformatter));

        
        
        if (this.getColumnModel() == null) {
            System.err.println("getColumnModel==null!!!!!");
        }
        // lagerid gets width 40, or 25 when disableLager is set. vareid gets 80, or 62 when there
        // is no lager column and disableLager is set.
        int varetextWidth = 80;
        if (lager) {
            varetextWidth = 40;
            if (this.disableLager) {
                varetextWidth = 25;
            }
            this.setColumnPrefferedWidth("lagerid", varetextWidth);
            setColumnHeaderValue("lagerid", "Lager");
        }
        varetextWidth = 80;
        if (!lager&&disableLager) {
            varetextWidth = 62;
        }
        this.setColumnPrefferedWidth("vareid", varetextWidth);
        setColumnHeaderValue("vareid", "Varenr");
        // Runs straight away, unlike the queued width and header calls; "varenavn" is in both
        // column lists, so the lookup finds it.
        varetextColumn = this.getColumnModel().getColumnIndex("varenavn");
        setColumnPrefferedWidth("varenavn", 250);
        setColumnHeaderValue("varenavn", "Varenavn");

        if (of.getOrdreDao().isInnkjoplinjer()) {
            this.setColumnPrefferedWidth("leverandorid", 40);
            setColumnHeaderValue("leverandorid", "Lev.id");
            this.setColumnPrefferedWidth("leverandornavn", 180);
            setColumnHeaderValue("leverandornavn", "Leverandørnavn.id");
        }



        // Labels whichever delivery date column format added. Purchase orders get it only when
        // InnkjopSettingsController enables it.
        if (Workbench.getFirma().getOrdre_visleveringsdato() && !(of.getOrdreDao().isProsjekt()) && !of.getOrdreDao().isInnkjop()) {
            // Settes leveringsdato i tabellen
            if (Workbench.isVelreZa()) {
                setColumnPrefferedWidth("leveringsdato", 80);
                setColumnHeaderValue("leveringsdato", "Leveringsdato");
            } else {
                setColumnPrefferedWidth("levdatoonsket", 80);
                setColumnHeaderValue("levdatoonsket", "Leveringsdato");
            }
        } else {
            if (InnkjopSettingsController.isShowDeliveryDate()) {
                if (of.getOrdreDao().isInnkjop()) {
                    setColumnPrefferedWidth("levdatoonsket", 80);
                    setColumnHeaderValue("levdatoonsket", "Leveringsdato");
                }
            }
        }

        if (Workbench.isTrelast() && !of.getOrdreDao().isInnkjoplinjer()) {
            setColumnPrefferedWidth("aktueltvolum", 60);
            setColumnHeaderValue("aktueltvolum", "Akt.Vol");
        }
        if (!of.getOrdreDao().isInnkjoplinjer() && Workbench.getFirma().getOrdre_visleverandor()) {
            this.setColumnPrefferedWidth("leverandornavn", 140);
            setColumnHeaderValue("leverandornavn", "Leverandørnavn");
        }
        if (Workbench.getFirma().getOrdre_visvaresokenavn()) {
            this.setColumnPrefferedWidth("varesokenavn", 100);
            setColumnHeaderValue("varesokenavn", "Søkenavn");
        }
        if (Workbench.getFirma().getDg()) {
            this.setColumnPrefferedWidth("dg", 10);
            setColumnHeaderValue("dg", "DG");
        }
        if (!of.getOrdreDao().isProsjekt()) {
            this.setColumnPrefferedWidth("enhet", 40);
            setColumnHeaderValue("enhet", "Enhet");
        }
        // The header combines the label with the currency code. Before any currency event
        // valutakode is empty, so the header reads "Pris ()".
        this.setColumnPrefferedWidth(belopfelt, 80);
        setColumnHeaderValue(belopfelt, beloptxt + " (" + valutakode + ")");
        
        // Outside Trelast mode the headers follow the antall flags. In Trelast mode antall,
        // enhetsfaktor and antallbestilt are labelled Ant1, Ant2 and Sum; the last two are guarded
        // with doColumnExist because the project column list leaves them out.
        if(!Workbench.isTrelast()) {
        if (!Workbench.getFirma().getAntall2() && !Workbench.getFirma().getAntall2()) {
            this.setColumnPrefferedWidth("antall", 40);
            setColumnHeaderValue("antall", "Ant");
        }
        if (Workbench.getFirma().getAntall2() && !Workbench.getFirma().getAntall3() && !of.getOrdreDao().isProsjekt()) {
            this.setColumnPrefferedWidth("antall_1", 40);
            setColumnHeaderValue("antall_1", "Ant1");
            this.setColumnPrefferedWidth("antall_2", 40);
            setColumnHeaderValue("antall_2", "Ant2");
            this.setColumnPrefferedWidth("antall", 40);
            setColumnHeaderValue("antall", "Sum Ant.");
        }
        
        
        
        if (!Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3()) {
            this.setColumnPrefferedWidth("antall_1", 40);
            setColumnHeaderValue("antall_1", "Ant1");
            this.setColumnPrefferedWidth("antall_3", 40);
            setColumnHeaderValue("antall_3", "Ant3");
            this.setColumnPrefferedWidth("antall", 40);
            setColumnHeaderValue("antall", "Sum Ant.");
        }
        if (Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3()) {
            this.setColumnPrefferedWidth("antall_1", 40);
            this.setColumnPrefferedWidth("antall_1", 40);
            setColumnHeaderValue("antall_1", "Ant1");
            this.setColumnPrefferedWidth("antall_2", 40);
            setColumnHeaderValue("antall_2", "Ant2");
            this.setColumnPrefferedWidth("antall_3", 40);
            setColumnHeaderValue("antall_3", "Ant3");
            this.setColumnPrefferedWidth("antall", 40);
            setColumnHeaderValue("antall", "Sum");
        }
        } else {
         antall = ",antall,enhetsfaktor,antallbestilt";
         this.setColumnPrefferedWidth("antall", 40);
            setColumnHeaderValue("antall", "Ant1");
        
            if(this.doColumnExist("enhetsfaktor")) {
            this.setColumnPrefferedWidth("enhetsfaktor", 40);
            setColumnHeaderValue("enhetsfaktor", "Ant2");
            }
            if(this.doColumnExist("antallbestilt")) {
            this.setColumnPrefferedWidth("antallbestilt", 40);
            setColumnHeaderValue("antallbestilt", "Sum");
            }
        }

        if (Workbench.getFirma().getPaaslag() && !of.getOrdreDao().isProsjekt()) {
            this.setColumnPrefferedWidth("paaslagprosent", 60);
            setColumnHeaderValue("paaslagprosent", "Påslag % ");
        }
        if (Workbench.getFirma().getLinjerabatt2()) {
            this.setColumnPrefferedWidth("rabattprosent2", 60);
            setColumnHeaderValue("rabattprosent2", "Rabatt2 % ");
        }
        if (!of.getOrdreDao().isProsjekt()) {
            this.setColumnPrefferedWidth("rabattprosent", 60);
            setColumnHeaderValue("rabattprosent", "Rabatt % ");
        }

        // Labels the sum column chosen above, for example "Sum inkl.mva (EUR)" or "Sum kost
        // (EUR)".
        this.setColumnPrefferedWidth(sumfelt, 80);
        setColumnHeaderValue(sumfelt, sumtxt + " (" + valutakode + ")");

    }

    public TableColumnModel getRealTableColumnModel() {
        return this.getColumnModel();
    }

    /**
     * The listener is added to the column model in use at the moment of the call.
     */
    public void setResizeListener(TableColumnModelListener resizeListener) {
        this.getColumnModel().addColumnModelListener(resizeListener);
    }

    /**
     * Queued with invokeLater, so it runs after the current format and model switch have finished.
     * The column is looked up by identifier at run time, and a column that is not present throws
     * inside getColumnIndex and is silently skipped.
     */
    private void setColumnPrefferedWidth(final String columnFieldName, final int width) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    TableColumn column = OrdreLinjeTable.this.getColumnModel().getColumn(OrdreLinjeTable.this.getColumnModel().getColumnIndex(columnFieldName));
                    if (column != null) {
                        try {
                            column.setPreferredWidth(width);
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                } catch (Exception e) {
                    //Do nothing

                }

            }
        });
    }

    /**
     * Works like setColumnPrefferedWidth: it is queued onto the event thread, and a header for a
     * column that is not present is silently ignored.
     */
    private void setColumnHeaderValue(final String columnFieldName, final String title) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    TableColumn column = OrdreLinjeTable.this.getColumnModel().getColumn(OrdreLinjeTable.this.getColumnModel().getColumnIndex(columnFieldName));
                    if (column != null) {
                        try {
                            column.setHeaderValue(title);
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                } catch (Exception e) {
                    //Do nothing

                }

            }
        });
    }

    /**
     * When the editor component gains focus and is a JTextField, all of its text is selected, so
     * the first key typed overwrites the old value.
     */
    class CustomFocusListener implements FocusListener {

        private Component editComp;

        public CustomFocusListener(CellEditor cellEditor, Component editComp) {

            this.editComp = editComp;

        }

        @Override
        public void focusGained(FocusEvent evt) {
            if (editComp instanceof JTextField) {
                JTextField tf = (JTextField) editComp;
                tf.selectAll();
            }

        }

        @Override
        public void focusLost(FocusEvent evt) {
        }
    }

    /**
     * isCellEditable has a side effect: it selects the row being asked about, converting the model
     * row to a filtered row and then to a sorted view row. If readOnly is set, no cell is
     * editable.
     */
    class OrdreLinjeTableModel extends LinjeTableModel {

        public OrdreLinjeTableModel(Object[] objects) {
            super(objects, linjeObject.class);
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            rowIndex = filter.getVisualRowAt(rowIndex);
            setRowSelectionInterval(getSortedRowAt(rowIndex), getSortedRowAt(rowIndex));
            if (readOnly) {
                return false;
            }
            linjeObject linje = (linjeObject) tableModel.getObject(filter.getActualRowAt(rowIndex));
            String columnName = this.getColumnName(columnIndex);
            if (linje != null && columnName != null) {
                // antall is locked for lines with strukturtypeid 3 or behandling 45.
                if (columnName.equals("antall")) {
                    if (linje.getStrukturtypeid() == 3 || linje.getBehandling() == 45) {
                        return false;
                    }
                }
                
                // On non-purchase orders whose ordretypeid is from 501 to 999, antall is locked.
                // Example: 600 is locked, while 500 and 1000 are not affected by this rule.
                if (!of.getOrdreDao().isInnkjop() && of.getOrdreDao().getHodeModel().getOrdretypeid()>500&&of.getOrdreDao().getHodeModel().getOrdretypeid()<1000) {
                    if (columnName.equals("antall")) {
                        return false;
                    }
                }

                // enhet is editable on text lines with no vareid, or on items for which
                // vareUtil.isEnhetsstyring returns false.
                if (columnName.equalsIgnoreCase("enhet")) {

                    if (linje.getVareid() == null || linje.getVareid().length() == 0) {
                        return true;
                    } else if (!vareUtil.isEnhetsstyring(linje.getVareid())) {
                        return true;
                    }
                    return false;

                } else {
                    if (linje.getStrukturtypeid() != 0 && columnName.equalsIgnoreCase("vareid")) {
                        return false;
                    }
                    // A line whose vareid equals the company's timevarenr is locked in every
                    // column except enhet, unless the line is credited.
                    if (linje.getVareid() != null && Workbench.getFirma().getTimevarenr() != null && linje.getVareid().equals(Workbench.getFirma().getTimevarenr()) && !linje.getKreditert()) {
                        return false;
                    }
                    // Of the remaining columns, lagerid, varesokenavn, vareid, leverandornavn and
                    // the current sum column are never editable; in Trelast mode enhetsfaktor,
                    // antallbestilt and aktueltvolum are locked too.
                    if (!columnName.equalsIgnoreCase("lagerid") && !columnName.equalsIgnoreCase("varesokenavn") && !columnName.equalsIgnoreCase("vareid") && !columnName.equalsIgnoreCase("leverandornavn") && !columnName.equalsIgnoreCase(sumfelt)) {
                        
                          if(Workbench.isTrelast()) {
                              if(columnName.equalsIgnoreCase("enhetsfaktor")) {
                                  return false;
                              }
                              if(columnName.equalsIgnoreCase("antallbestilt")) {
                                  return false;
                              }
                              if(columnName.equalsIgnoreCase("aktueltvolum")) {
                                  return false;
                              }
                          }                        
                        
                        return true;
                    }
                }
            }
            return false;

        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        return super.getValueAt(row, column);
    }

    /**
     * Converts a view column index to a model index, and returns -1 when the index is past the
     * last column.
     */
    public int toModel(int vColIndex) {
        if (vColIndex >= getColumnCount()) {
            return -1;
        }
        return getColumnModel().getColumn(vColIndex).getModelIndex();
    }

    /**
     * Must be set before format runs to affect the column widths, as the child table setup does.
     */
    public void setDisableLager(boolean disableLager) {
        this.disableLager = disableLager;
    }

    public boolean isDisableLager() {
        return this.disableLager;
    }

    /**
     * Passing the row and column counts as indices gives a rectangle at the table's bottom-right
     * edge, so scrolling to it shows the last row. The call is queued so it runs after any pending
     * row changes.
     */
    public void gotoLastRow() {
        SwingUtilities.invokeLater(
                new Runnable() {

                    @Override
                    public void run() {
                        Rectangle cell = OrdreLinjeTable.this.getCellRect(OrdreLinjeTable.this.getRowCount(), OrdreLinjeTable.this.getColumnCount(), true);
                        OrdreLinjeTable.this.scrollRectToVisible(cell);
                    }
                });

    }

    /**
     * Passes every DAO line to OrdreUtils.calcLinjeSummer and copies it into a new array, even
     * when refreshLinjer is false. The table is rebuilt and refreshed only when refreshLinjer is
     * true, and the scroll to the bottom is queued independently.
     */
    public void updateTable(boolean refreshLinjer, boolean scrollToBottm, OrdreDAO hodedata) {
        linjeObject[] l = new linjeObject[hodedata.getOrdreLinjer().getAntallLinjer()];
        for (int i = 0; i < hodedata.getOrdreLinjer().getAntallLinjer(); i++) {
            OrdreUtils.calcLinjeSummer(hodedata.getOrdreLinjer().getLinje(i));
            l[i] = hodedata.getOrdreLinjer().getLinje(i);
        }
        try {
            if (refreshLinjer) {
                updateTable(l);
                refresh();
            }
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }
        if (scrollToBottm) {
            gotoLastRow();
        }
    }

    /**
     * Wraps the table in a new scroll pane whose row header is a 20-pixel-wide list with the
     * table's row height, so the header cells line up with the table rows.
     */
    public JScrollPane getTableWithScrollPane() {

        JScrollPane scrollPane = new JScrollPane();

        // Create a JList to keep row header data

        JList rowHeader = new JList(new TableListModel(this));


        rowHeader.setFixedCellWidth(20);


        //We will get the default height expected for a row


        rowHeader.setFixedCellHeight(getRowHeight()
        );


        rowHeader.setCellRenderer(new RowHeaderRenderer(this, null));


        scrollPane.setRowHeaderView(rowHeader);


        scrollPane.getViewport().add(this);
        scrollPane.getViewport().setBackground(Color.WHITE);
        Border empty = new EmptyBorder(0, 0, 0, 0);
        scrollPane.setBorder(empty);
        return scrollPane;

    }

    /**
     * Compares the identifier with each column's identifier using equals and throws on null;
     * format uses it so it only labels Trelast columns that are actually present.
     */
    public boolean doColumnExist(Object identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("Identifier is null");
        }

        Enumeration enumeration = getColumnModel().getColumns();
        int index = 0;
        while (enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            if (identifier.equals(aColumn.getIdentifier())) {
                return true;
            }
            index++;
        }

        return false;
    }
}
