/*
 * Shows the lines of an order in a hierarchical grid, where top-level lines can expand into
 * read-only child grids that list their grouped sub-lines. Each table wraps its lines in a chain
 * of models, from OrdreLinjeTableModel to FilterableTableModel to LinjeTableFilter and then the
 * table's own sortable model, and every row lookup maps back down that chain. format() picks the
 * visible columns, headers and widths from company, user and order settings, and runs again
 * whenever the currency changes or the lines are replaced. An extra model column 0 shows per-line
 * note indicators from a LineStatusCache that a parent shares with its child tables. The cache is
 * filled by a background query, and note add and remove events patch it through static methods
 * that reach every live cache.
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
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.BigDecimalEditor;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.LinjeTableFilter;
import com.garrevex.olfi.modules.grid.LinjeTableModel;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.ordertext.OrderTextInserterDialog;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class OrdreLinjeTable extends HierarchicalTable {
    /**
     * The raw line array last given to this table. Child grids are built by scanning it for lines
     * whose gruppeid matches the parent row.
     */
    private Object[] ordrelinjer = null;
    private OrdreLinjeTableModel tableModel;
    /**
     * Outermost model set on the table. Top-level tables replace it in updateTable and
     * showColumns, so outside holders of an old reference go stale.
     */
    public LinjeTableFilter filteredModel;
    /**
     * Sits between the line model and filteredModel. On top-level tables it hides grouped lines
     * through gruppeFilter.
     */
    public FilterableTableModel filter = null;
    public static boolean VIS_DIMENSJONER = false;
    int varetextColumn = -1;
    /**
     * Property name of the sum column chosen by format(). isCellEditable reads it to keep that
     * column read-only.
     */
    private String sumfelt = "";
    private boolean disableLager = false;
    /**
     * True for the top-level table, where grouped lines are filtered out and structure rows are
     * expanded. Child tables pass false and show all their lines.
     */
    private boolean doFilter = true;
    /**
     * Warehouse count, fetched once per table on the first format() call. -1 means not fetched
     * yet.
     */
    private int numberOfWharehouses = -1;
    private static final String LINE_STATUS_COLUMN = "linjestatus";
    private static final int LINE_STATUS_COLUMN_WIDTH = 48;
    /**
     * Weak references to every cache in use, so that static note events can reach all open tables
     * without keeping closed ones alive. Guarded by synchronizing on the list itself.
     */
    private static final List<WeakReference<LineStatusCache>> LINE_STATUS_CACHES = new ArrayList<WeakReference<LineStatusCache>>();
    /**
     * Shared by a top-level table and every child table it creates, so one query and one set of
     * counts serve the whole hierarchy.
     */
    private final LineStatusCache lineStatusCache;

    /**
     * Called when a note is added to a line. It increments that line's count in each live cache
     * whose order id matches and repaints that cache's tables. Non-positive ids are ignored.
     */
    public static void lineNoteAdded(int hodeid, int linjeid) {
        if (hodeid <= 0 || linjeid <= 0) {
            return;
        }

        synchronized (LINE_STATUS_CACHES) {
            // Walks backwards so that removing a cleared reference does not shift entries not yet
            // visited.
            for (int i = LINE_STATUS_CACHES.size()-1; i >= 0; --i) {
                LineStatusCache cache = LINE_STATUS_CACHES.get(i).get();
                if (cache == null) {
                    LINE_STATUS_CACHES.remove(i);
                }
                else if (cache.lineNoteAdded(hodeid, linjeid)) {
                    cache.repaintTables();
                }
            }
        }
    }

    /**
     * Mirror of lineNoteAdded. It decrements the line's note count in matching caches and drops
     * the entry when the count reaches zero.
     */
    public static void lineNoteRemoved(int hodeid, int linjeid) {
        if (hodeid <= 0 || linjeid <= 0) {
            return;
        }

        synchronized (LINE_STATUS_CACHES) {
            for (int i = LINE_STATUS_CACHES.size()-1; i >= 0; --i) {
                LineStatusCache cache = LINE_STATUS_CACHES.get(i).get();
                if (cache == null) {
                    LINE_STATUS_CACHES.remove(i);
                }
                else if (cache.lineNoteRemoved(hodeid, linjeid)) {
                    cache.repaintTables();
                }
            }
        }
    }

    /**
     * Adds a cache once. A child table built with its parent's cache finds that instance already
     * listed and returns early.
     */
    private static void registerLineStatusCache(LineStatusCache cache) {
        synchronized (LINE_STATUS_CACHES) {
            for (WeakReference<LineStatusCache> reference : LINE_STATUS_CACHES) {
                if (reference.get() == cache) {
                    return;
                }
            }

            LINE_STATUS_CACHES.add(new WeakReference<LineStatusCache>(cache));
        }
    }

    public FilterableTableModel getFilterModel() {
        return filter;
    }

    /**
     * Hides any row whose gruppeid is a non-zero Integer, so the top-level table lists only lines
     * with no group. For example, gruppeid 0 is shown and gruppeid 17 is hidden and appears only
     * in its parent's child grid.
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
    
    /**
     * Converts a row index of the filtered model into the matching row of the line model.
     */
    public int getReal(int i) {
        return filter.getActualRowAt(i);
    }

    private OrdreFormInterface of = null;
    /**
     * Selection models of this table and its child tables are put in one group. Children add
     * themselves when created and remove themselves when destroyed.
     */
    ListSelectionModelGroup gr = new ListSelectionModelGroup();
    /**
     * This constructor alone also sets terminateEditOnFocusLost, so an edit in progress is
     * committed or ended when the table loses focus.
     */
    public OrdreLinjeTable(OrdreFormInterface form) throws IntrospectionException {
        this(null, form, true);
        this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    public OrdreLinjeTable(Object[] objects,final OrdreFormInterface form) throws IntrospectionException {
        this(objects, form, true);
    }

    public OrdreLinjeTable(Object[] objects,final OrdreFormInterface form, boolean doFilter) throws IntrospectionException {
        this(objects, form, doFilter, new LineStatusCache());
    }

    /**
     * Sets up the child factory, listeners and model chain, then formats and starts loading
     * indicators. The registration steps at the top must run before format(), because format() and
     * the loader both use lineStatusCache and the form.
     */
    private OrdreLinjeTable(Object[] objects,final OrdreFormInterface form, boolean doFilter, final LineStatusCache lineStatusCache) throws IntrospectionException {
        super();
        this.lineStatusCache = lineStatusCache;
        registerLineStatusCache(lineStatusCache);
        setDoubleClickEnabled(false);
        setAutoStartCellEditing(true);

        // A null array becomes one empty line, so the model always has a linjeObject to introspect
        // and show.
        if (objects==null) {
            objects=new linjeObject[1];
            objects[0]=new linjeObject();
        }

        this.doFilter = doFilter;
        ordrelinjer = objects;
        gr.add(this.getSelectionModel());
        // -1 means no column holds the expand control, so rows are expanded only from code, as
        // updateTable does.
        setHierarchicalColumn(-1);
        
        setComponentFactory(new HierarchicalTableComponentFactory() {
            @Override
            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
                HierarchicalPanel x = (HierarchicalPanel) component;
                
                FitScrollPane ssx = (FitScrollPane) x.getComponent(0);
                OrdreLinjeTable ot = (OrdreLinjeTable) ssx.getViewport().getComponent(0);
                
                gr.remove(ot.getSelectionModel());
                form.getOrdreDao().getPresentation().getModel("valutaid").removeValueChangeListener(ot.valutaListener);
            }
            
            @Override
            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                try {
                    linjeObject l = (linjeObject)value;
                    List nyl = new ArrayList();
                    for (Object o:ordrelinjer) {
                        linjeObject lobj = (linjeObject)o;
                        if (lobj.getGruppeid()==l.getStrukturid() && (lobj.getBehandling()==50 || lobj.getBehandling()==52 || lobj.getBehandling()==54 || lobj.getBehandling()==99 || l.getStrukturtypeid()==2)) {
                            nyl.add(o);
                        }
                    }

                    // The child gets doFilter false and the parent's cache, and every cell is made
                    // read-only.
                    final OrdreLinjeTable p = new OrdreLinjeTable(nyl.toArray(), form, false, lineStatusCache) {
                        @Override
                        public boolean isCellEditable(int row, int column) {
                            return false;
                        };
                    };
                    p.filteredModel.setExpandOff(true);

                    OrdreLinjeTable.this.gr.add(p.getSelectionModel());
                    
                    p.addMouseListener(new PopupTrigger(false) {
                        @Override
                        public void triggerPopup(MouseEvent e) {
                            final Object selectedObject = p.getSelectedObject();
                            if (selectedObject!=null) {
                                final linjeObject l = (linjeObject)selectedObject;
                                // The popup is offered only for lines without an article number,
                                // which are text lines. It opens the text dialog for the line's
                                // group, passing every child line except those with behandling 50,
                                // 52 or 54.
                                if (l.getVareid()==null || l.getVareid().isEmpty()) {
                                    final int gruppeid = l.getGruppeid();

                                    final List<linjeObject> allTextLines = new ArrayList<linjeObject>();
                                    for (Object p1:p.getOrdrelinjer()) {
                                        linjeObject lx = (linjeObject)p1;
                                        if (!(lx.getBehandling()==50 || lx.getBehandling()==52 || lx.getBehandling()==54)) {
                                            allTextLines.add(lx);
                                        }
                                    }
                                    JPopupMenu jPopupMenu = new JPopupMenu();
                                    jPopupMenu.add(new AbstractAction("Endre tekst") {
                                       @Override
                                       public void actionPerformed(ActionEvent e) {
                                           new OrderTextInserterDialog(form.getOrdreDao(), gruppeid,allTextLines).showDialogInCenter();
                                       }
                                    });
                                    jPopupMenu.show(p, e.getX(), e.getY());
                                }
                            }
                        }
                    });

                    // disableLager must be set before format() so that the child gets the narrower
                    // warehouse and article number widths.
                    p.setDisableLager(true);
                    p.setBorder(null);
                    p.format();
                    p.setTableHeader(null);
                    FitScrollPane ss = new FitScrollPane(p);
                    
                    Border empty = new EmptyBorder(0, 0, 8, 0);
                    ss.setBorder(empty);
                    ss.setBackground(Color.WHITE);
                    ss.getViewport().setBackground(Color.white);

                    ss.setViewportBorder(null);
                    
                    HierarchicalPanel p2 = new HierarchicalPanel(ss);
                    p2.setBackground(Color.white);
                    p2.setBorder(null);

                    // Filtering is applied and refreshed before getRowCount is read, so the
                    // emptiness test sees the final row set.
                    p.getFilterModel().setFiltersApplied(true);
                    p.getFilterModel().refresh();
                        
                    if (p.getRowCount()!=0) {
                        return p2;
                    }
                    else {
                        // An empty child is discarded. The registrations it made while being built
                        // are removed here, because destroyChildComponent is not reached for a
                        // null component.
                        OrdreLinjeTable.this.gr.remove(p.getSelectionModel());
                        form.getOrdreDao().getPresentation().getModel("valutaid").removeValueChangeListener(p.valutaListener);
                        return null;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            };
            
        });
        this.setCellEditorManagerEnabled(false);
        this.setCellRendererManagerEnabled(true);
        of = form;
        lineStatusCache.registerTable(this);
        // Stores the new currency code in upper case and calls format() again, so that the price
        // and sum headers show it. For example, a new value of "eur" gives headers like "Pris
        // (EUR)". A null value leaves empty parentheses.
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
        form.getOrdreDao().getPresentation().getModel("valutaid").addValueChangeListener(valutaListener);

        addFocusListener(new FocusListener() {
           @Override public void focusGained(FocusEvent e) {}

           @Override public void focusLost(FocusEvent e) {}
        });

        addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent event) {
                // A single left click on model column 0, the status column, opens the notes of
                // that line. This happens only for a saved line, one with linjeid > 0, that
                // currently has a note indicator.
                if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1) {
                    //if modelColumnIndex < 0 then it is outside of the table data area.
                    if (getColumnModel().getColumnIndexAtX(event.getX()) < 0) return;

                    //the grid column on which mouse clicked
                    int viewColumn = columnAtPoint(event.getPoint());
                    int viewRow = rowAtPoint(event.getPoint());
                    if (viewRow < 0 || viewColumn < 0) {
                        return;
                    }

                    // Compares the model index, not the view index, so the test still works if
                    // columns are moved.
                    int modelColumn = getColumnModel().getColumn(viewColumn).getModelIndex();
                    if (modelColumn == 0) {
                        final linjeObject line = getLineAtViewRow(viewRow);
                        if (line != null
                                && line.getLinjeid() > 0
                                && lineStatusCache.hasActiveIndicator(line, LineStatusType.NOTES)) {
                            OrderNotes.NotesAction(line.getHodeid(), line.getLinjeid()).actionPerformed(null);
                        }
                    }
                }
            }
        });

        // Model chain built from the inside out: line model, then the group filter, then
        // LinjeTableFilter set on the table.
        tableModel = new OrdreLinjeTableModel(objects);
        
        filter = new FilterableTableModel(tableModel);

        if (doFilter) {
            // findProperty already counts the extra status column, so the filter is attached to
            // the right model column.
            filter.addFilter(tableModel.findProperty("gruppeid"), gruppeFilter);
            filter.setFiltersApplied(true);
        }
        
        filteredModel = new LinjeTableFilter(filter, this);
        setModel(filteredModel);
        format();
        loadLineStatusIndicators();
        
        // Number cells start editing on one click, and the editor selects its whole text on focus,
        // so typing replaces the old value.
        DefaultCellEditor defCellEdit = (DefaultCellEditor) getDefaultEditor(Number.class);
        defCellEdit.setClickCountToStart(1);
        Component comp = defCellEdit.getComponent();
        comp.addFocusListener(new CustomFocusListener(defCellEdit, comp));
        
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,false);
        JComponent jcomp = (JComponent) comp;
        jcomp.getInputMap().put(enterKeyStroke, "ENTER");

        // Enter in the number editor moves on to the next cell
        ActionMap am = jcomp.getActionMap();
        // The action is looked up by name in the editor's parent map and bound to the ENTER key
        // put in its input map just above.
        ActionMap parentMap = am.getParent();
        Action action = parentMap.get("selectNextRowCell");
        am.put("ENTER", action);
    }
    
    public Object[] getOrdrelinjer() {
        return ordrelinjer;
    }
    
    /**
     * Replaces all lines and rebuilds the model chain. It keeps the sort columns and the selected
     * view row index, then reloads the note counts. reset() comes before loading, because
     * startLoading would otherwise refuse to query again for the same order.
     */
    public void updateTable(Object[] objects) throws IntrospectionException {
        try {
            ordrelinjer=objects;
            List list = this.getSortableTableModel().getSortingColumns();
            int i = this.getSelectedRow();
            tableModel=new OrdreLinjeTableModel(objects);
            filter = new FilterableTableModel(tableModel);
            if (doFilter) {
                filter.addFilter(tableModel.findProperty("gruppeid"), gruppeFilter);
                filter.setFiltersApplied(true);
            }
            filteredModel = new LinjeTableFilter(filter, this);
            setModel(filteredModel);
            format();
            lineStatusCache.reset();
            loadLineStatusIndicators();
            this.getSortableTableModel().setSortingColumns(list);
            // Selects the same row index again. If the new data has fewer rows, for example index
            // 7 with only 5 rows, the exception is swallowed and nothing is selected.
            if (i!=-1) {
                try {
                    this.setRowSelectionInterval(i, i);
                }
                catch (Exception e) {}
            }

            if (doFilter) {
                // On the top-level table, rows with strukturtypeid 1, 2, 3 or 9 are expanded, so
                // their child grids open straight away.
                for (int iu=0;iu<filter.getRowCount();iu++) {
                    try {
                        linjeObject o = (linjeObject) tableModel.getObject(filter.getActualRowAt(iu));
                        if (o.getStrukturtypeid()==2 || o.getStrukturtypeid()==1 || o.getStrukturtypeid()==3 || o.getStrukturtypeid()==9) {
                            super.expandRow(iu);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e) {
            System.err.println("Feil i updateTable ");
            e.printStackTrace();
        }
    }
    
    public void refresh() {
        this.filter.refresh();
    }
    
    @Override
    public void collapseRow(int row) {
        try {
            linjeObject o = (linjeObject) tableModel.getObject(filter.getActualRowAt(row));
            if (o.getStrukturtypeid()!=2) {
                super.collapseRow(row);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            super.collapseRow(row);
        }
    }
    
    /**
     * Maps each selected view row through the sortable model and then the filter to reach its
     * line. With no selection, b[0] throws IndexOutOfBoundsException and the method returns null.
     */
    public Model[] getSelectedObjects() {
        try {
            int[] b = this.getSelectedRows();
            int h = 0;
            Model[] b2 = new Model[b.length];
            int i = b.length;
            do {
                int x = filter.getActualRowAt(this.getSortableTableModel().getActualRowAt(b[h]));
                b2[h]=(Model) tableModel.getObject(x);
            } while(++h != i);
            return b2;
        }
        catch (java.lang.IndexOutOfBoundsException e) {
            return null;
        }
    }
    
    /**
     * Maps the selected view row down the same chain to its line. Returns null when any step
     * throws IndexOutOfBoundsException.
     */
    public Object getSelectedObject() {
        try {
            return tableModel.getObject(filter.getActualRowAt(this.getSortableTableModel().getActualRowAt(this.getSelectedRow())));
        }
        catch (java.lang.IndexOutOfBoundsException e) {
            return null;
        }
    }
    /**
     * Italic font made once from the first cell font it meets and reused for every packed or
     * grouped row.
     */
    Font f=null;
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        Color rowColor = getBackground();
        
        Object valueAt=getValueAt(rowIndex,vColIndex);
        
        c.setForeground(Color.BLACK);
        
        linjeObject selected = (linjeObject)tableModel.getObject(filter.getActualRowAt(this.getSortableTableModel().getActualRowAt(rowIndex)));
        if (selected.getPakkenr()!=null && selected.getPakkenr().length()!=0) {
            c.setBackground(new Color(200,255,200));
            c.setForeground(Color.BLACK);
            
            if (f==null)
                f = new Font(c.getFont().getName(), java.awt.Font.ITALIC, c.getFont().getSize());
            
            c.setFont(f);
        } else if (((linjeObject)tableModel.getObject(filter.getActualRowAt(this.getSortableTableModel().getActualRowAt(rowIndex)))).getGruppeid()!=0 && !isCellSelected(rowIndex, vColIndex)) {
            c.setBackground(new Color(245,245,255));
            c.setForeground(Color.GRAY);            

            if (f==null)
                f = new Font(c.getFont().getName(), java.awt.Font.ITALIC, c.getFont().getSize());
            
            c.setFont(f);
            }
        else if (isCellSelected(rowIndex, vColIndex)) {
            c.setBackground(getSelectionBackground());
        }
        else
            c.setBackground(rowColor);
        
        if (valueAt instanceof Number) {
            if (((Number)valueAt).doubleValue()<0) {
                c.setForeground(Color.RED);

            }
        }
        return c;
    }
    
    /**
     * Top-level tables get a fresh filter and LinjeTableFilter for each column list. Child tables
     * reuse their existing LinjeTableFilter. The status column is always put first.
     */
    private void showColumns(String columns) {
        if (doFilter) {
            filter = new FilterableTableModel(tableModel);
            filter.addFilter(tableModel.findProperty("gruppeid"), gruppeFilter);
            filter.setFiltersApplied(true);
            filteredModel = new LinjeTableFilter(filter, this);
        }
        filteredModel.showColumns(LINE_STATUS_COLUMN + "," + columns);
        setModel(filteredModel);
        // Runs after setModel, so it acts on the columns built for the new model.
        configureLineStatusColumn();
    }
    
    /**
     * Builds a comma-separated list of column properties from settings, shows it, and then
     * schedules widths and headers. With no optional settings, one warehouse and prices without
     * VAT, the list is "vareid,varenavn,enhet,venhetspris,antall,rabattprosent,vbelopeksrabatt".
     * showColumns then puts "linjestatus," in front of it.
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
        String antall = ",antall";
        int varenavn_lengde=250;
        
        String lev = "";
        // For purchase lines the supplier id and name columns come after the article name.
        if (of.getOrdreDao().isInnkjoplinjer()) {
            lev="leverandorid,leverandornavn,";
        }
        
        // Which delivery date property is shown depends on the Workbench flags and whether the
        // order is a project. Purchase orders use their own setting, which is checked next.
        if (Workbench.getFirma().getOrdre_visleveringsdato() && !of.getOrdreDao().isInnkjop()) {
            if (Workbench.isVelreZa() || of.getOrdreDao().isProsjekt() || Workbench.isPrilaren())
                levdato="leveringsdato,";
            else
                levdato="levdatoonsket,";
        }
            
        if (of.getOrdreDao().isInnkjop() && InnkjopSettingsController.isShowDeliveryDate()) {
            levdato = "levdatoonsket,";
        }
        
        if (Workbench.getFirma().getOrdre_visvaresokenavn())
            sokenavn="varesokenavn,";

        if (Workbench.isTrelast() && !of.getOrdreDao().isInnkjoplinjer())
            aktuell = "aktueltvolum,";
        
        if (!of.getOrdreDao().isInnkjoplinjer() && Workbench.getFirma().getOrdre_visleverandor()) {
            lev="leverandornavn,";
        }
            
        // The antall 2 and antall 3 flags choose which partial quantity columns come before the
        // total antall column.
        if (Workbench.getFirma().getAntall2() && !Workbench.getFirma().getAntall3())  {
            antall=",antall_1,antall_2,antall";
            varenavn_lengde=190;
        }
        
        if (!Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3())  {
            antall=",antall_1,antall_3,antall";
            varenavn_lengde=190;
        }
        
        if (Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3())  {
            antall=",antall_1,antall_2,antall_3,antall";
            varenavn_lengde=190;
        }
        
        if (Workbench.getFirma().getPaaslag()) {
            paaslag = "paaslagprosent,";
        }
        
        if (Workbench.getFirma().getLinjerabatt2()) {
            rabatt2 = "rabattprosent2,";
        }
        
        OrdreDAO dao = of != null ? of.getOrdreDao() : null;
        // Net prices are used unless the user enters prices with VAT or the order overrides line
        // registration to use VAT. Purchase orders and purchase lines always use net prices.
        if ((!Workbench.getUser().getOrdreinkmva() && !(dao != null && dao.isOverrideLineRegistrationWithVat() && dao.isOverriddenLineRegistrationWithVat())) || of.getOrdreDao().isInnkjoplinjer() || of.getOrdreDao().isInnkjop()) {
            belopfelt="venhetspris";
            beloptxt="Pris";
            sumtxt="Sum";
            sumfelt="vbelopeksrabatt";
        }
        else {
            belopfelt="venhetsprisinkmva";
            beloptxt="Pris inkl.mva";
            sumtxt="Sum inkl.mva";
            sumfelt="vbelopinkmva";
        }
        
        // For Trelast the sum is always net and the quantity columns are replaced by antall,
        // enhetsfaktor and antallbestilt. The price column becomes enhetspris only when the
        // woodwork unit price option is on.
        if (Workbench.isTrelast() && !of.getOrdreDao().isInnkjoplinjer()) {
            if (OrderVisualController.isWoodworkUnitprice())
                belopfelt="enhetspris";
            beloptxt="Pris";
            sumtxt="Sum";
            sumfelt="vbelopeksrabatt";
            antall=",antall,enhetsfaktor,antallbestilt";
            varenavn_lengde=190;
        }
        
        //Lager
        boolean lager=false;
        String lagerid="";
        if (numberOfWharehouses==-1) {
            numberOfWharehouses = LagerUtil.getNoOfWarehouses();
        }
        if (numberOfWharehouses>1) {
            lager=true;
            lagerid="lagerid,";
        }

        //DG data
        String dg="";
        if (Workbench.getFirma().getDg() && !of.getOrdreDao().isInnkjoplinjer()) {
            dg="dg,";
        }
        
        // Project orders use a fixed cost-based column set and relabel the price and sum columns
        // as cost.
        if (of.getOrdreDao().isProsjekt()) {
            showColumns(lagerid+"vareid"+","+"varenavn"+","+lev+"dimensjon1id"+","+lev+aktuell+"leveringsdato"+","+"kostpris"+","+dg+"antall"+","+"sumkostpris");
            sumtxt="Sum kost";
            sumfelt="sumkostpris";
            belopfelt="kostpris";
            beloptxt="Kostpris";
        }
        else {
            System.out.println(lagerid+"vareid"+","+"varenavn"+","+sokenavn+lev+"enhet"+","+levdato+dg+belopfelt+antall+","+aktuell+paaslag+"rabattprosent"+","+rabatt2+sumfelt);
            showColumns(lagerid+"vareid"+","+"varenavn"+","+sokenavn+lev+"enhet"+","+levdato+dg+belopfelt+antall+","+aktuell+paaslag+"rabattprosent"+","+rabatt2+sumfelt);
        }
        
        JDatePicker tableDatePicker = new JDatePicker();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        tableDatePicker.setEmptySelectionText("Not Available");
        tableDatePicker.setDateFormat("dd-MM-yyyy");
        // Date cells are edited with a date picker and shown as dd-MM-yyyy. A null date is shown
        // as "Not Available".
        setDefaultEditor(Date.class, JDatePicker.createTableCellEditor(tableDatePicker));
        DefaultTableCellRenderer dd = new DefaultTableCellRenderer() {
            @Override
            protected void setValue(final Object value) {
                setText(value == null ? "Not Available" : sdf.format((Date)value));
            }
        };
        setDefaultRenderer(Date.class, dd);
        
        setDefaultEditor(BigDecimal.class, new BigDecimalEditor());
        DecimalFormat ptformatter=new DecimalFormat(OrdreUtils.getBigDecimalFormatString());
        setDefaultRenderer(BigDecimal.class, new DecimalRenderer(ptformatter));
        
        if (getColumnModel()==null)
            System.err.println("getColumnModel==null!!!!!");
        
        // The warehouse column exists only when there is more than one warehouse. It is narrower
        // in child tables, where disableLager is set.
        if (lager) {
            int lagerWith=40;
            if (disableLager)
                lagerWith=25;
            
            setColumnPrefferedWidth("lagerid", lagerWith);
            setColumnHeaderValue("lagerid", "Lager");
        }

        int vareidWith=80;
        if (!lager && disableLager)
            vareidWith=62;
        setColumnPrefferedWidth("vareid", vareidWith);
        setColumnHeaderValue("vareid", "Varenr");
        
        // Column index of varenavn in the current view. getColumnIndex throws
        // IllegalArgumentException if that column is missing.
        varetextColumn=this.getColumnModel().getColumnIndex("varenavn");
        setColumnPrefferedWidth("varenavn", 250);
        setColumnHeaderValue("varenavn", "Varenavn");
        
        if (of.getOrdreDao().isInnkjoplinjer()) {
            setColumnPrefferedWidth("leverandorid", 40);
            setColumnHeaderValue("leverandorid", "Lev.id");
            setColumnPrefferedWidth("leverandornavn", 180);
            setColumnHeaderValue("leverandornavn", "Leverandørnavn.id");
        } 
        
        if (Workbench.getFirma().getOrdre_visleveringsdato() && !of.getOrdreDao().isProsjekt() && !of.getOrdreDao().isInnkjop()) {
            if (Workbench.isVelreZa()) {
                setColumnPrefferedWidth("leveringsdato", 80);
                setColumnHeaderValue("leveringsdato", "Leveringsdato");
            }
            else {
                setColumnPrefferedWidth("levdatoonsket", 80);
                setColumnHeaderValue("levdatoonsket", "Leveringsdato");
            }
        } else if (InnkjopSettingsController.isShowDeliveryDate() && of.getOrdreDao().isInnkjop()) {
            setColumnPrefferedWidth("levdatoonsket", 80);
            setColumnHeaderValue("levdatoonsket", "Leveringsdato");
        }
        
        if (Workbench.isTrelast() && !of.getOrdreDao().isInnkjoplinjer()) {
            setColumnPrefferedWidth("aktueltvolum", 60);
            setColumnHeaderValue("aktueltvolum", "Akt.Vol");
        }
        
        if (!of.getOrdreDao().isInnkjoplinjer() && Workbench.getFirma().getOrdre_visleverandor()) {
            setColumnPrefferedWidth("leverandornavn", 140);
            setColumnHeaderValue("leverandornavn", "Leverandørnavn");
        }
        
        if (Workbench.getFirma().getOrdre_visvaresokenavn()) {
            setColumnPrefferedWidth("varesokenavn", 100);
            setColumnHeaderValue("varesokenavn", "Søkenavn");
        }
        
        if (Workbench.getFirma().getDg()) {
            setColumnPrefferedWidth("dg", 10);
            setColumnHeaderValue("dg", "DG");
        }
        
        if (!of.getOrdreDao().isProsjekt()) {
            setColumnPrefferedWidth("enhet", 40);
            setColumnHeaderValue("enhet", "Enhet");
        }
        
        setColumnPrefferedWidth(belopfelt, 80);
        // The currency code comes from the most recent currency change. It is empty until the
        // listener has fired.
        setColumnHeaderValue(belopfelt, beloptxt+" ("+valutakode+")");
        
        if (!Workbench.isTrelast()) {
            if (!Workbench.getFirma().getAntall2() && !Workbench.getFirma().getAntall2())   {
                setColumnPrefferedWidth("antall", 40);
                setColumnHeaderValue("antall", "Ant");
            }
            
            if (Workbench.getFirma().getAntall2() && !Workbench.getFirma().getAntall3() && !of.getOrdreDao().isProsjekt())   {
                setColumnPrefferedWidth("antall_1", 40);
                setColumnHeaderValue("antall_1", "Ant1");
                setColumnPrefferedWidth("antall_2", 40);
                setColumnHeaderValue("antall_2", "Ant2");
                setColumnPrefferedWidth("antall", 40);
                setColumnHeaderValue("antall", "Sum Ant.");
            }

            if (!Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3())     {
                setColumnPrefferedWidth("antall_1", 40);
                setColumnHeaderValue("antall_1", "Ant1");
                setColumnPrefferedWidth("antall_3", 40);
                setColumnHeaderValue("antall_3", "Ant3");
                setColumnPrefferedWidth("antall", 40);
                setColumnHeaderValue("antall", "Sum Ant.");
            }
            
            if (Workbench.getFirma().getAntall2() && Workbench.getFirma().getAntall3())   {
                setColumnPrefferedWidth("antall_1", 40);
                setColumnPrefferedWidth("antall_1", 40);
                setColumnHeaderValue("antall_1", "Ant1");
                setColumnPrefferedWidth("antall_2", 40);
                setColumnHeaderValue("antall_2", "Ant2");
                setColumnPrefferedWidth("antall_3", 40);
                setColumnHeaderValue("antall_3", "Ant3");
                setColumnPrefferedWidth("antall", 40);
                setColumnHeaderValue("antall", "Sum");
            }
        }
        else {
            antall=",antall,enhetsfaktor,antallbestilt";
            setColumnPrefferedWidth("antall", 40);
            setColumnHeaderValue("antall", "Ant1");
            
            if (doColumnExist("enhetsfaktor")) {
                setColumnPrefferedWidth("enhetsfaktor", 40);
                setColumnHeaderValue("enhetsfaktor", "Ant2");
            }
            
            if (doColumnExist("antallbestilt")) {
                setColumnPrefferedWidth("antallbestilt", 40);
                setColumnHeaderValue("antallbestilt", "Sum"); 
            }
        }
        
        if (Workbench.getFirma().getPaaslag() && !of.getOrdreDao().isProsjekt()) {
            setColumnPrefferedWidth("paaslagprosent", 60);
            setColumnHeaderValue("paaslagprosent", "Påslag % "); 
        }
        
        if (Workbench.getFirma().getLinjerabatt2()) {
            setColumnPrefferedWidth("rabattprosent2", 60);
            setColumnHeaderValue("rabattprosent2", "Rabatt2 % "); 
        }
        
        if (!of.getOrdreDao().isProsjekt()) {
            setColumnPrefferedWidth("rabattprosent", 60);
            setColumnHeaderValue("rabattprosent", "Rabatt % "); 
        }
        
        setColumnPrefferedWidth(sumfelt, 80);
        setColumnHeaderValue(sumfelt, sumtxt+" ("+valutakode+")");
    }

    /**
     * Gives the status column a blank header, a fixed 48 px width and the icon renderer. If the
     * column is missing, getColumnIndex throws and the step is skipped.
     */
    private void configureLineStatusColumn() {
        try {
            TableColumn statusColumn = getColumnModel().getColumn(getColumnModel().getColumnIndex(LINE_STATUS_COLUMN));
            statusColumn.setHeaderValue("");
            statusColumn.setMinWidth(LINE_STATUS_COLUMN_WIDTH);
            statusColumn.setMaxWidth(LINE_STATUS_COLUMN_WIDTH);
            statusColumn.setPreferredWidth(LINE_STATUS_COLUMN_WIDTH);
            statusColumn.setCellRenderer(new LineStatusRenderer());
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Starts one background count of notes per line for the current order. It skips unsaved orders
     * with hodeid <= 0, and it skips when the shared cache is already loading or has loaded this
     * order.
     */
    private void loadLineStatusIndicators() {
        final int hodeid = of.getOrdreDao().getHodeModel().getHodeid();
        if (hodeid <= 0) {
            return;
        }

        if (!lineStatusCache.startLoading(hodeid)) {
            return;
        }

        new SwingWorker<Map<Integer, Integer>, Void>() {
            @Override
            protected Map<Integer, Integer> doInBackground() {
                Map<Integer, Integer> noteCounts = new HashMap<Integer, Integer>();
                jData data = new jData();
                try {
                    // Counts non-empty notes for each line of the order. Only rows with linjeid >
                    // 0 are counted, so notes on the order head are left out.
                    data.query("SELECT linjeid, COUNT(*) AS antall FROM melding WHERE hodeid=" + hodeid + " AND linjeid>0 AND tekst IS NOT NULL GROUP BY linjeid");
                    if (data.gotoFirst()) {
                        do {
                            noteCounts.put(data.getPropertyint("linjeid"), data.getPropertyint("antall"));
                        }
                        while (data.gotoNext());
                    }
                }
                finally {
                    data.close();
                }
                return noteCounts;
            }

            @Override
            protected void done() {
                try {
                    lineStatusCache.completeLoading(hodeid, get());
                }
                catch (Exception e) {
                    lineStatusCache.completeLoading(hodeid, new HashMap<Integer, Integer>());
                }

                lineStatusCache.repaintTables();
            }
        }.execute();
    }

    /**
     * Maps a view row through the sort and filter models to its line. Returns null if any mapping
     * fails.
     */
    private linjeObject getLineAtViewRow(int viewRow) {
        try {
            int sortedRow = getSortableTableModel().getActualRowAt(viewRow);
            int modelRow = filter.getActualRowAt(sortedRow);
            return (linjeObject) tableModel.getObject(modelRow);
        }
        catch (Exception e) {
            return null;
        }
    }

    private enum LineStatusType {
        NOTES
    }

    /**
     * One icon in the status cell. An inactive indicator is drawn disabled, and only active ones
     * count for clicks.
     */
    private static final class LineStatusIndicator {
        private final LineStatusType type;
        private final Icon icon;
        private final String tooltip;
        private final boolean active;

        private LineStatusIndicator(LineStatusType type, Icon icon, String tooltip, boolean active) {
            this.type = type;
            this.icon = icon;
            this.tooltip = tooltip;
            this.active = active;
        }
    }

    /**
     * Wrapper that is the value and column class of model column 0, so LineStatusRenderer can
     * recognise it.
     */
    private static final class LineStatusIndicators {
        private final List<LineStatusIndicator> indicators;

        private LineStatusIndicators(List<LineStatusIndicator> indicators) {
            this.indicators = indicators;
        }
    }

    /**
     * Note counts per line for one order, shared by a table hierarchy. loading and loaded make
     * sure that only one query runs per order id.
     */
    private static final class LineStatusCache {
        private final Map<Integer, Integer> noteCounts = new HashMap<Integer, Integer>();
        private final List<OrdreLinjeTable> tables = new ArrayList<OrdreLinjeTable>();
        private int hodeid = -1;
        private boolean loading = false;
        private boolean loaded = false;

        synchronized void registerTable(OrdreLinjeTable table) {
            if (!tables.contains(table)) {
                tables.add(table);
            }
        }

        synchronized void reset() {
            noteCounts.clear();
            loading = false;
            loaded = false;
            hodeid = -1;
        }

        /**
         * A new order id clears the old counts and state. It returns true only to the first caller
         * for that id, which must then call completeLoading.
         */
        synchronized boolean startLoading(int newHodeid) {
            if (hodeid != newHodeid) {
                noteCounts.clear();
                hodeid = newHodeid;
                loaded = false;
                loading = false;
            }
            if (loading || loaded) {
                return false;
            }
            loading = true;
            return true;
        }

        /**
         * Drops results for an order id that is no longer current. This covers a query that
         * finishes after reset() or after a switch to another order.
         */
        synchronized void completeLoading(int completedHodeid, Map<Integer, Integer> counts) {
            if (hodeid != completedHodeid) {
                return;
            }
            noteCounts.clear();
            noteCounts.putAll(counts);
            loading = false;
            loaded = true;
        }

        synchronized int getNoteCount(int linjeid) {
            Integer count = noteCounts.get(linjeid);
            return count == null ? 0 : count.intValue();
        }

        synchronized boolean lineNoteAdded(int noteHodeid, int linjeid) {
            if (hodeid != noteHodeid) {
                return false;
            }
            noteCounts.put(linjeid, getNoteCount(linjeid) + 1);
            return true;
        }

        /**
         * A count of 1, or no entry at all, removes the entry, so counts never go below zero. A
         * count of 3 becomes 2.
         */
        synchronized boolean lineNoteRemoved(int noteHodeid, int linjeid) {
            if (hodeid != noteHodeid) {
                return false;
            }
            int noteCount = getNoteCount(linjeid);
            if (noteCount <= 1) {
                noteCounts.remove(linjeid);
            }
            else {
                noteCounts.put(linjeid, noteCount - 1);
            }
            return true;
        }

        /**
         * Builds the indicators afresh on every call. A line with notes gets one active notes
         * icon. The tooltip reads "Åpne 1 linjenotat" for one note and "Åpne 3 linjenotater" for
         * three.
         */
        synchronized LineStatusIndicators getIndicators(linjeObject line) {
            int noteCount = getNoteCount(line.getLinjeid());
            boolean hasNotes = noteCount > 0;
            List<LineStatusIndicator> indicators = new ArrayList<LineStatusIndicator>();
            if (hasNotes) {
                String tooltip = "Åpne " + noteCount + " linjenotat" + (noteCount == 1 ? "" : "er");
                indicators.add(new LineStatusIndicator(LineStatusType.NOTES, GarrevexIcons.getIcon("images/16/note.png"), tooltip, true));
            }
            return new LineStatusIndicators(indicators);
        }

        synchronized boolean hasActiveIndicator(linjeObject line, LineStatusType type) {
            for (LineStatusIndicator indicator : getIndicators(line).indicators) {
                if (indicator.type == type && indicator.active) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Copies the table list under the lock and repaints outside it, so that repainting never
         * holds the cache lock.
         */
        void repaintTables() {
            List<OrdreLinjeTable> tablesToPaint;
            synchronized (this) {
                tablesToPaint = new ArrayList<OrdreLinjeTable>(tables);
            }
            for (OrdreLinjeTable table : tablesToPaint) {
                table.repaint();
            }
        }
    }

    private static final class LineStatusRenderer extends JPanel implements TableCellRenderer {
        private LineStatusRenderer() {
            super(new FlowLayout(FlowLayout.CENTER, 2, 0));
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            LineStatusIndicators indicators = (LineStatusIndicators) value;
            removeAll();
            if (indicators != null) {
                for (LineStatusIndicator indicator : indicators.indicators) {
                    JLabel iconLabel = new JLabel(indicator.icon);
                    iconLabel.setEnabled(indicator.active);
                    iconLabel.setToolTipText(indicator.tooltip);
                    add(iconLabel);
                }
            }

            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            return this;
        }
    }
    
    public TableColumnModel getRealTableColumnModel() {
        return getColumnModel();
    }

    public void setResizeListener(TableColumnModelListener resizeListener) {
        getColumnModel().addColumnModelListener(resizeListener);
    }

    /**
     * Deferred to the event queue so that it applies after the column rebuild in progress. A
     * missing column makes getColumnIndex throw, and the call then quietly does nothing.
     */
    private void setColumnPrefferedWidth(final String columnFieldName, final int width) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    TableColumn column = getColumnModel().getColumn(getColumnModel().getColumnIndex(columnFieldName));
                    if (column != null) {
                        try {column.setPreferredWidth(width);} catch(Exception ex) {}
                    }
                }
                catch(Exception ee) {}
            }
        });
    }

    /**
     * Deferred and tolerant in the same way as setColumnPrefferedWidth.
     */
    private void setColumnHeaderValue(final String columnFieldName, final String title) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    TableColumn column = getColumnModel().getColumn(getColumnModel().getColumnIndex(columnFieldName));
                    if (column != null) {
                        try {column.setHeaderValue(title);} catch(Exception ex) {}
                    }
                }
                catch(Exception ee) {}
            }
        });
    }
    
    /**
     * Shifts every column of LinjeTableModel right by one and adds the status column at index 0.
     * Index-based calls subtract 1 before passing on, and findProperty adds 1.
     */
    class OrdreLinjeTableModel extends LinjeTableModel {
        /**
         * Runs later on the event thread. If the line's name no longer equals the committed text,
         * it writes that text back and refreshes the row. For example, after "X" is committed, a
         * name changed to "Y" in the meantime is set back to "X".
         */
        private void restoreVarenavnAfterTableEdit(final linjeObject linje, final String varenavn, final int rowIndex) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    String currentVarenavn = linje.getVarenavn();
                    if (!(varenavn == null ? currentVarenavn == null : varenavn.equals(currentVarenavn))) {
                        System.err.println("[OrdreLinje/Varenavn] Table safeguard restores name: line=" + linje.getLinjeid() + ", from=" + currentVarenavn + ", to=" + varenavn);
                        linje.setVarenavn(varenavn);
                        fireTableRowsUpdated(rowIndex, rowIndex);
                        OrdreLinjeTable.this.repaint();
                    }
                }
            });
        }

        public OrdreLinjeTableModel(Object[] objects) {
            super(objects, linjeObject.class);
        }

        @Override
        public int getColumnCount() {
            return super.getColumnCount() + 1;
        }

        @Override
        public String getColumnName(int columnIndex) {
            return columnIndex == 0 ? LINE_STATUS_COLUMN : super.getColumnName(columnIndex - 1);
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            return columnIndex == 0 ? LineStatusIndicators.class : super.getColumnClass(columnIndex - 1);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return lineStatusCache.getIndicators((linjeObject) getObject(rowIndex));
            }
            return super.getValueAt(rowIndex, columnIndex - 1);
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            // Writes to the status column are ignored. Other columns are passed on at index - 1.
            if (columnIndex > 0) {
                if ("varenavn".equals(getColumnName(columnIndex))) {
                    linjeObject linje = (linjeObject) getObject(rowIndex);
                    String varenavn = value == null ? null : value.toString();
                    System.err.println("[OrdreLinje/Varenavn] Table name commit: line=" + linje.getLinjeid() + ", vareid=" + linje.getVareid() + ", name=" + varenavn);
                    super.setValueAt(value, rowIndex, columnIndex - 1);
                    restoreVarenavnAfterTableEdit(linje, varenavn, rowIndex);
                    return;
                }
                super.setValueAt(value, rowIndex, columnIndex - 1);
            }
        }

        @Override
        public int findProperty(String name) {
            int property = super.findProperty(name);
            // A negative result means the property was not found and is passed on as is. Otherwise
            // the index moves past the status column, so 4 becomes 5.
            return property < 0 ? property : property + 1;
        }
        
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (LINE_STATUS_COLUMN.equals(getColumnName(columnIndex))) {
                return false;
            }
            
            // Converts the model row to its filtered row, and getSortedRowAt then gives the view
            // row to select.
            rowIndex = filter.getVisualRowAt(rowIndex);
            setRowSelectionInterval(getSortedRowAt(rowIndex), getSortedRowAt(rowIndex));
            
            if (((Boolean)readOnly).booleanValue()) return false;
            
            linjeObject linje = (linjeObject) tableModel.getObject(filter.getActualRowAt(rowIndex));
            
            String columnName = getColumnName(columnIndex);
            if (linje != null && columnName != null) {
                if (columnName.equals("antall") && 
                        (
                          linje.getStrukturtypeid() == 3 ||
                          linje.getBehandling() == 45
                        )
                    ) {
                    return false;
                }

                // On non-purchase orders with ordretypeid 501 to 999, quantity cannot be edited.
                if ((!of.getOrdreDao().isInnkjop() && of.getOrdreDao().getHodeModel().getOrdretypeid() > 500 && of.getOrdreDao().getHodeModel().getOrdretypeid() < 1000 && columnName.equals("antall"))) {
                    return false;
                }

                if (columnName.equalsIgnoreCase("enhet")) {
                    // unit-controlled articles keep their unit
                    if (linje.getVareid() != null && linje.getVareid().length() != 0 && vareUtil.isEnhetsstyring(linje.getVareid())) {
                        return false;
                    }
                    return true;
                }

                // Structure lines keep their article number.
                if (linje.getStrukturtypeid() != 0 && columnName.equalsIgnoreCase("vareid")) {
                    return false;
                }


                // Lines for the company's hour article that are not credited are read-only in
                // every column. The next branch locks warehouse, search name, article number,
                // supplier name and the sum column for all lines.
                if (linje.getVareid() != null && Workbench.getFirma().getTimevarenr() != null && linje.getVareid().equals(Workbench.getFirma().getTimevarenr()) && !linje.getKreditert()) {
                    return false;
                } else if (!(!columnName.equalsIgnoreCase("lagerid") && !columnName.equalsIgnoreCase("varesokenavn") && !columnName.equalsIgnoreCase("vareid") && !columnName.equalsIgnoreCase("leverandornavn") && !columnName.equalsIgnoreCase(sumfelt))) {
                    return false;
                } 
                else if (Workbench.isTrelast() && columnName.equalsIgnoreCase("enhetsfaktor")) {
                    return false;
                } else if (Workbench.isTrelast() && columnName.equalsIgnoreCase("antallbestilt")) {
                    return false;
                } else if (Workbench.isTrelast() && columnName.equalsIgnoreCase("aktueltvolum")) {
                    return false;
                }
                // hvis kundesenter og ordrer
                else if (Workbench.isKundesenter() && Workbench.isTrelast() && (!of.getOrdreDao().isInnkjop() && of.getOrdreDao().getHodeModel().getOrdretypeid() > CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd() && of.getOrdreDao().getHodeModel().getOrdretypeid() < 1000)) {

                    if (columnName.equals("levdatoonsket")) {
                        return false;
                    }

                    if (columnName.equals("leveringsdato")) {
                        return false;
                    }

                    if (columnName.equals("antall") && linje.getLagerstyring()) {
                        return false;
                    }

                    if (columnName.equals("antall_1")) {
                        return false;
                    }

                    if (columnName.equals("enhetspris")) {
                        return false;
                    }

                    if (columnName.equals("rabattprosent")) {
                        return false;
                    }

                }
            
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        return super.getValueAt(row, column);
    }

    /**
     * Returns the model index of a view column, or -1 when the index is past the last column.
     */
    public int toModel(int vColIndex) {
        if (vColIndex >= getColumnCount())
            return -1;
        return getColumnModel().getColumn(vColIndex).getModelIndex();
    }
    
    public void setDisableLager(boolean disableLager) {
        this.disableLager = disableLager;
    }

    public boolean isDisableLager() {
        return disableLager;
    }
    
    /**
     * Deferred so that it scrolls after any pending model and layout updates.
     */
    public void gotoLastRow() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Rectangle cell = getCellRect(getRowCount(),getColumnCount(),true);
                scrollRectToVisible(cell);
            }   
        });
    }
    
    /**
     * Recalculates the sums of every line and collects the lines. The table is rebuilt only when
     * refreshLinjer is true, but the sums are recalculated either way.
     */
    public void updateTable(boolean refreshLinjer, boolean scrollToBottm, OrdreDAO hodedata) {
        linjeObject[] l = new linjeObject[hodedata.getOrdreLinjer().getAntallLinjer()];
        
        for (int i=0; i < hodedata.getOrdreLinjer().getAntallLinjer(); i++) {
            OrdreUtils.calcLinjeSummer(hodedata.getOrdreLinjer().getLinje(i));
            l[i]=hodedata.getOrdreLinjer().getLinje(i);
        }
        
        try {
            if (refreshLinjer) {
                updateTable(l);
                refresh();
            }
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }
        
        if (scrollToBottm)
            gotoLastRow();
    }
    
    /**
     * Wraps the table in a scroll pane with a 20 px row header list. The header's cell height is
     * copied from the table's current row height.
     */
    public JScrollPane getTableWithScrollPane() {
        JScrollPane scrollPane = new JScrollPane();
        JList rowHeader = new JList( new TableListModel(this));
        rowHeader.setFixedCellWidth(20);
        rowHeader.setFixedCellHeight(getRowHeight());
        rowHeader.setCellRenderer(new RowHeaderRenderer(this,null));
        scrollPane.setRowHeaderView(rowHeader);
        scrollPane.getViewport().add(this);
        scrollPane.getViewport().setBackground(Color.WHITE);
        
        Border empty = new EmptyBorder(0, 0, 0, 0);
        scrollPane.setBorder(empty);
        
        return scrollPane;    
    }
    
    /**
     * True when some column's identifier equals the given one. A null identifier throws
     * IllegalArgumentException. A failure while walking the columns is printed and gives false.
     */
    public boolean doColumnExist(Object identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("Identifier is null");
        }
        try {
            Enumeration enumeration = getColumnModel().getColumns();
            int index = 0;
            while (enumeration.hasMoreElements()) {
                TableColumn aColumn = (TableColumn)enumeration.nextElement();
                if (identifier.equals(aColumn.getIdentifier())) {
                    return true;
                }
                index++;
            }
        }
        catch (Exception e) {
            System.err.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
            e.printStackTrace();
        } 
       return false;
    }
    
    /**
     * Selects all text when the editor component is a text field and gains focus. The CellEditor
     * argument is not kept.
     */
    class CustomFocusListener implements FocusListener{
        private Component editComp;
        public CustomFocusListener(CellEditor cellEditor, Component editComp) {
            this.editComp = editComp;
        }
        @Override
        public void focusGained(FocusEvent evt) {
            if(editComp instanceof JTextField ){
                JTextField tf = (JTextField)editComp;
                tf.selectAll();
            }
        }
        
        @Override
        public void focusLost(FocusEvent evt) {}
    }
}
