/*
 * Builds an interactive table view over a list of row objects, with text and per-column quick
 * filters, row grouping, sorting, column-sum footers and a toolbar ring around a JIDE
 * TableScrollPane. The rows feed a stack of models, each wrapping the previous one: root,
 * editable, filterable, name-translating, filter pane, filter field and then grouping, and the
 * scroll pane builds its tables from the last of these. The constructor wires these layers in a
 * fixed order, then applies the recipe as the initial look through setLook. setLook, which reset
 * also uses, reconfigures filters, summary types, grouping, column order, headers, collapse level,
 * column widths and sorting on the event dispatch thread. Listeners keep a row-count label, footer
 * sums and a selection-sum client property up to date, and a popup customizer offers bulk set and
 * arithmetic edits on the selected rows.
 */
package com.garrevex.gui.table;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.GroupTableHeader;
import com.jidesoft.grid.GroupTablePopupMenuCustomizer;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SelectTablePopupMenuCustomizer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManager;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableRowManager;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.models.GarrevexTableColumnNameTranslationModel;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModel;
import com.garrevex.gui.table.api.models.GarrevexTableEditableQuerierByColumnNameList;
import com.garrevex.gui.table.api.models.GarrevexTableGroupTableModel;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.models.contextproviders.NonIdIntegerAsRightAlignedContextProvider;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.persistableupgrades.PersistableUpgradeManager;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import org.apache.commons.lang.StringUtils;

/**
 * T is the row type. Each public getter exposes one layer or widget so that helpers and managers,
 * which receive this instance, can work on the right level of the model stack.
 */
public class GarrevexTableImplementation<T> implements GarrevexTable<T> {

    /**
     * The recipe given at construction. reset re-applies it as the look, and when it is
     * persistable its stored data is loaded and upgraded during construction.
     */
    private final GarrevexTableRecipe tableConfig;
    private final Window ownerWindow;
    /**
     * Its class drives column introspection for the root model, and sumColumn looks up getters on
     * that class to total selected rows.
     */
    private final Object rowTemplate;
    /**
     * The caller's list is copied into this one, so adding or removing elements in the caller's
     * list later does not change the rows shown here.
     */
    private final ArrayList<T> rows = new ArrayList<>();
    private final TableScrollPane tablePane;
    /**
     * The model layers wrap each other in this order: root, editable, filterable, translated,
     * filter pane display, filter field display (filteredModel), group. The sortable model is not
     * built here; it is found inside the main table's model chain once the scroll pane exists.
     */
    private final BasicTableModel<T> rootModel;
    private final FilterableTableModel filterableTableModel;
    private final GarrevexTableColumnNameTranslationModel translatedModel;
    private final SortableTableModel sortableModel;
    private final GarrevexTableEditableModel<T> editableModel;
    private final GarrevexTableGroupTableModel groupModel;
    private final GarrevexTableSumFooterModel footerModel;
    /**
     * Not final because it is assigned inside createTable when the scroll pane builds its
     * row-footer table, and it stays null until then.
     */
    private SortableTable footerTable;
    private final QuickFilterPane quickFilterPane;
    private final QuickTableFilterField quickTableFilterField;
    /**
     * Holds one toolbar per GarrevexTableToolbars value, filled by initToolbars and read by
     * getToolbar.
     */
    private final Map<GarrevexTableToolbars, JToolBar> toolbars = new HashMap<>();
    private final SortableTable mainTable;

    private final WhitePanel topFilterFieldWithToolbarsWrapper = new WhitePanel(new BorderLayout(0, 0));
    private final WhitePanel filterFieldWrapperPanel = new WhitePanel(new BorderLayout());
    /**
     * Root view returned by getView. The paint override moves focus into the table on the first
     * paint that happens while the request flag is set. If the flag is still false at the first
     * paint, firstPaint stays true, so a later paint after the flag is set still does it once.
     */
    private final OverlayPanel overlayRoot = new OverlayPanel(filterFieldWrapperPanel) {

        @Override
        public void paint(Graphics g) {
            // Painting happens before focus is requested, so the component is already drawn when
            // focus moves.
            super.paint(g);
            if (firstPaint && isRequestDefaultFocus()) {
                firstPaint = false;
                requestDefaultFocus();
            }
        }

    };
    /**
     * Bottom strip: collapse-level buttons on the west, the row-count label in the center.
     * getFooterPanel hands it out so callers can add more.
     */
    private final JPanel southPanel = new JPanel(new BorderLayout());
    /**
     * Rebuilt by refreshCollapseButtons each time the group columns change.
     */
    private final JPanel collapseButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    /**
     * Shows the shown/total/selected row counts set by updateSelectionLabel; setLookImpl decides
     * whether it is visible.
     */
    private final JLabel selectionHelperLabel = new JLabel();
    private final WhitePanel filterPaneWrapper = new WhitePanel(new BorderLayout());
    private final WhitePanel tableWrapper = new WhitePanel(new BorderLayout());
    private final GarrevexTableFunctionManager functionManager;
    private final GarrevexTableRowManager<T> garrevexTableRowManager;
    /**
     * True when the recipe names header or footer columns. These flags choose which table class
     * createTable builds for the main area and whether the header and footer getters return a
     * table or null.
     */
    private final boolean usingHeaderTable;
    private final boolean usingFooterTable;
    /**
     * A field initializer, so it is built with this before the constructor body has created any
     * models. createTable attaches it to every table the scroll pane creates.
     */
    private final GarrevexTableCellStyler cellStyler = new GarrevexTableCellStyler(this);
    /**
     * Display model of the quick filter field. Its row count is what the selection label reports
     * as shown rows.
     */
    private final IFilterableTableModel filteredModel;
    private String exportTitle;
    /**
     * Starts as an empty list; the setter replaces the reference with the caller's list rather
     * than copying it.
     */
    private List<String> exportSelectionDescriptions = new ArrayList<>();
    /**
     * Gates CtrlPopupKeyListener. It is private and no code here sets it to false, so the Ctrl-tap
     * popup is on.
     */
    private boolean useCtrlContextMode = true;
    /**
     * Read by the overlay paint hook to decide whether to call requestDefaultFocus on first paint.
     */
    private boolean requestDefaultFocus;
    /**
     * Cleared only inside the paint hook, so default focus is requested at most once.
     */
    private boolean firstPaint = true;

    /**
     * Construction order matters: the root model must exist before filter columns are resolved,
     * the group model before persistence loading and the footer model, the scroll pane before
     * toolbars and listeners, and every part before the look is applied at the end.
     */
    public GarrevexTableImplementation(final GarrevexTableRecipe tableConfig, Window ownerWindow, List<T> rows, Object rowTemplate) {
        this.tableConfig = tableConfig;
        // Copies the caller's rows into this table's own list, which the root model is then built
        // on.
        this.rows.addAll(rows);
        this.ownerWindow = ownerWindow;
        this.rowTemplate = rowTemplate;
        // If introspection with the custom introspector fails, the error is logged and the model
        // falls back to introspecting the row class with the library defaults, so construction
        // still succeeds.
        BasicTableModel bm;
        try {
            bm = new BasicTableModel(this.rows, new GarrevexTableIntrospector(rowTemplate.getClass()));
        } catch (IntrospectionException ex) {
            Logger.getLogger(GarrevexTableImplementation.class.getName()).log(Level.SEVERE, null, ex);
            bm = new BasicTableModel(this.rows, rowTemplate.getClass());
        }
        // Lets code that holds only the view component find this table through the client
        // property.
        overlayRoot.putClientProperty("garrevexTable", this);
        rootModel = bm;
        // Each layer wraps the one before it, so edits, filters and name translation all read
        // through to the same rows list.
        editableModel = new GarrevexTableEditableModel(rootModel);
        filterableTableModel = new FilterableTableModel(editableModel);
        translatedModel = new GarrevexTableColumnNameTranslationModel(tableConfig, filterableTableModel);

        // A null list and an empty list both count as not using a header or footer table.
        usingHeaderTable = tableConfig.getHeaderColumnsInOrder() != null && !tableConfig.getHeaderColumnsInOrder().isEmpty();
        usingFooterTable = tableConfig.getFooterColumnsInOrder() != null && !tableConfig.getFooterColumnsInOrder().isEmpty();

        int filterColumns[];
        // Filter pane columns are named in the recipe and turned into root-model indices. The
        // helper receives this, so rootModel must already be assigned. A null or empty list gives
        // an empty index array, which means no per-column filters.
        List<String> filterPaneColumnsInOrder = tableConfig.getFilterPaneColumnsInOrder();
        if (filterPaneColumnsInOrder != null && !filterPaneColumnsInOrder.isEmpty()) {
            filterColumns = GarrevexTableHelper.getColumnIndicesFromRootModel(this, filterPaneColumnsInOrder);
        } else {
            filterColumns = new int[0];
        }
        // The filter pane works on the translated model, so its column titles are the translated
        // names.
        quickFilterPane = new QuickFilterPane(translatedModel, filterColumns);
        quickFilterPane.setUseTableCellRenderer(true);

        // The text filter field wraps the filter pane's output, so a row is shown only if it
        // passes both the per-column filters and the text filter.
        quickTableFilterField = new QuickTableFilterField(quickFilterPane.getDisplayTableModel());
        filteredModel = quickTableFilterField.getDisplayTableModel();
        // Grouping sits above both filters, so groups and their summaries are built only from rows
        // that pass filtering.
        groupModel = new GarrevexTableGroupTableModel(filteredModel, this);

        // Whenever the grouping columns change, the collapse buttons are rebuilt to match the new
        // number of levels.
        groupModel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("groupColumns".equals(evt.getPropertyName())) {
                    refreshCollapseButtons();
                }
            }

        });
        // Also installs the context provider that gives integer columns right-aligned rendering.
        groupModel.setRemoveNullGrouper(true);
        groupModel.ContextProvider(new NonIdIntegerAsRightAlignedContextProvider(this));

        // Header and footer columns are set on the group model before the scroll pane is created
        // from it.
        configureRowFrezing(groupModel, tableConfig);

        // Stored settings are loaded once the group model exists, and before the footer model,
        // scroll pane and look are built.
        if (tableConfig instanceof GarrevexTablePersistableRecipe) {
            TablePersistance.loadPersistableGarrevexTableRecipeData(this, (GarrevexTablePersistableRecipe) tableConfig);
        }

        // Built after the group model because its constructor receives this and the models are
        // already in place.
        footerModel = new GarrevexTableSumFooterModel(this);

        // createTable is called back by the pane for each table it builds; type tells which area
        // the table is for, and tableKey records that area plus whether it is the column-footer
        // variant.
        tablePane = new TableScrollPane(groupModel, footerModel, true) {
            @Override
            protected JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex) {
                SortableTable table = null;
                String tableKey = null;
                // Type 0 is the main area, 1 the row header and 2 the row footer, as the key
                // strings show.
                switch (type) {
                    case 0:
                        // It may be either a SortableTable or GroupTable
                        tableKey = columnFooter ? "TableScrollPane.ColumnFooterTable" : "TableScrollPane.MainTable";
                        // With a header table, grouping lives in the row-header table (see
                        // getGroupTable), so the main area only needs a plain sortable table.
                        if (usingHeaderTable) {
                            table = new SortableTable(model);
                        } else {
                            table = new GroupTable(model);
                            formatGroupTable((GroupTable) table);
                        }
                        break;
                    // The row-header table is always a GroupTable, so getGroupTable and
                    // getHeaderTable can cast it when header columns are used.
                    case 1:

                        tableKey = columnFooter ? "TableScrollPane.RowHeaderColumnFooterTable" : "TableScrollPane.RowHeaderTable";
                        table = new GroupTable(model);
                        formatGroupTable((GroupTable) table);
                        break;
                    case 2:
                        tableKey = columnFooter ? "TableScrollPane.RowFooterColumnFooterTable" : "TableScrollPane.RowFooterTable";
                        table = new SortableTable(model);
                        // The row-footer table is captured here.
                        footerTable = table;
                        // The row-footer table cannot take focus, so keyboard navigation stays in
                        // the other tables.
                        footerTable.setFocusable(false);
                        break;
                    default:
                        break;
                }
                // Any other type value reaches here with no table, gets a plain SortableTable, and
                // its tableKey client property is null.
                if (table == null) {
                    table = new SortableTable(model);
                }
                // Every table gets the same gridless look and the shared cell styler, so all areas
                // render consistently.
                table.setIntercellSpacing(new Dimension(0, 0));
                table.setShowGrid(false);
                table.setShowHorizontalLines(false);
                table.setShowVerticalLines(false);
                table.setTableStyleProvider(cellStyler);
                // Records the area key, split index and owning pane on the table as client
                // properties.
                table.putClientProperty("TableScrollPane.TableKey", tableKey);
                table.putClientProperty("TableSplitPane.index", tableIndex);
                table.putClientProperty("TableScrollPane.Parent", this);


                // The autoresize mode is set to this library constant value, and both column
                // auto-resizing and manual resizing stay on.
                table.setAutoResizeMode(256);
                table.setColumnAutoResizable(true);
                table.setColumnResizable(true);
                table.setSortable(sortable);
                return table;
            }

            // Shared setup for every GroupTable: root handles are shown, collapsed rows are
            // included in Excel export, and the numeric keypad + - * / strokes are unbound.
            private void formatGroupTable(GroupTable t) {
                t.setShowsRootHandles(true);
                t.setExportCollapsedRowsToExcel(true);
                // Only this table's own input map is edited; any binding held in a parent map is
                // left in place.
                InputMap inputMap = t.getInputMap();
                inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0));
                inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0));
                inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, 0));
                inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0));
            }

        };
        // Both scroll bars are always shown, which keeps the corner slots that hold toolbars
        // visible.
        tablePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tablePane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // createTable only builds SortableTable or its GroupTable subtype, so this cast holds.
        mainTable = (SortableTable) tablePane.getMainTable();
        mainTable.setFillsViewportHeight(true);

        // Unwraps the main table's model chain to find the sorting layer the pane inserted.
        sortableModel = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(mainTable.getModel(), SortableTableModel.class);

        // Layout: the filter field, inside a toolbar for its border, sits at the top with toolbars
        // on each side. Below it the filter pane sits above the table pane, with the south strip
        // at the bottom, all inside the overlay root.
        ToolBar fieldWrapperForBorder = new ToolBar();
        fieldWrapperForBorder.setLayout(new BorderLayout());
        fieldWrapperForBorder.add(quickTableFilterField);
        topFilterFieldWithToolbarsWrapper.add(fieldWrapperForBorder, BorderLayout.CENTER);

        filterFieldWrapperPanel.add(topFilterFieldWithToolbarsWrapper, BorderLayout.NORTH);
        filterFieldWrapperPanel.add(filterPaneWrapper);
        filterFieldWrapperPanel.add(southPanel, BorderLayout.SOUTH);
        southPanel.add(collapseButtons, BorderLayout.WEST);
        filterPaneWrapper.add(quickFilterPane, BorderLayout.NORTH);
        filterPaneWrapper.add(tableWrapper);
        tableWrapper.add(tablePane);

        // Must run after tablePane exists, because toolbars are placed into its scroll bar
        // corners.
        initToolbars();
        // Must run after the pane is built, because it attaches to the header and footer tables
        // when they are used.
        initalizeRightClickSelectionListener();
        // The function and row managers receive this; the selection label and sum listeners call
        // getRowManager, so it has to be set before selection or model events arrive.
        functionManager = new GarrevexTableFunctionManager(this);
        garrevexTableRowManager = new GarrevexTableRowManager<T>(this);
        // Draws black lines above and below the column footer row.
        tablePane.getColumnFooterTable().setBorder(new MatteBorder(1, 0, 1, 0, Color.black));
        installSumUpdater();
        installTooltipSumUpdater();
        // Editable columns are registered before the look is applied.
        configureEditableColumns();
        // Upgrades run after every part exists, because the upgrade manager receives this fully
        // built table.
        if (tableConfig instanceof GarrevexTablePersistableRecipe) {
            PersistableUpgradeManager.upgradeRecipe(this, (GarrevexTablePersistableRecipe) tableConfig, rowTemplate);
        }
        // Applies the recipe as the initial look; off the event thread this is only queued.
        setLook(tableConfig);

        // Down arrow in the filter text field jumps into the table, selecting the first row if no
        // row is focused yet, so the keyboard user lands on a row.
        quickTableFilterField.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    Object focusedRow = getRowManager().getFocusedRow();
                    if (focusedRow == null) {
                        mainTable.getSelectionModel().setSelectionInterval(0, 0);
                    }
                    mainTable.requestFocusInWindow();
                }
            }

        });

        // Up arrow while exactly the first row is selected clears the selection and sends focus
        // back to the filter field. If the selection spans more rows, neither check passes and the
        // key is left to the table.
        mainTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    if (mainTable.getSelectionModel().getMinSelectionIndex() == 0) {
                        if (mainTable.getSelectionModel().getMaxSelectionIndex() == 0) {
                            mainTable.getSelectionModel().clearSelection();
                            quickTableFilterField.getTextField().requestFocusInWindow();
                        }
                    }
                }
            }



        });

        // Header right-click menu: the library items plus the auto-resize, selection and grouping
        // customizers, with a separator added after them when needed.
        TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(mainTable) {
            @Override
            protected void customizeMenuItems(JTableHeader header, JPopupMenu popup, int clickingColumn) {
                super.customizeMenuItems(header, popup, clickingColumn);
                addSeparatorIfNecessary(popup);
            }

        };
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new SelectTablePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new GroupTablePopupMenuCustomizer());

        // Adds the mass-edit entries to the function manager's popup for every editable focused
        // cell.
        functionManager.addGarrevexTableMenuCustomizer(new MassEditCustomizer());

        southPanel.add(selectionHelperLabel);
        selectionHelperLabel.setBorder(new EmptyBorder(2, 1, 0, 0));

        // The same object listens to keys and mouse, so a mouse action while Ctrl is held counts
        // as a combination and no popup opens.
        CtrlPopupKeyListener ctrlPopupKeyListener = new CtrlPopupKeyListener();
        mainTable.addKeyListener(ctrlPopupKeyListener);
        mainTable.addMouseListener(ctrlPopupKeyListener);
    }

    /**
     * Rebuilds one button per grouping level plus one more. For two group columns the buttons are
     * labelled 1, 2 and 3; each first expands all groups, then calls collapseGroupColumn with
     * index 0, 1 or 2.
     */
    private void refreshCollapseButtons() {
        int groupColumnCount = groupModel.getGroupColumnCount();
        collapseButtons.removeAll();
        // With no group columns the panel is simply emptied.
        if (groupColumnCount > 0) {
            for (int i = 0; i <= groupColumnCount; i++) {
                final int column = i;
                // The index is copied into a final local so each button's action keeps its own
                // level.
                JideButton jideButton = new JideButton(new AbstractAction(Integer.toString(column + 1)) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        groupModel.expandAll();
                        groupModel.collapseGroupColumn(column);
                    }

                });
                jideButton.setButtonStyle(JideButton.TOOLBOX_STYLE);
                collapseButtons.add(jideButton);
            }
        }
        // Both the buttons panel and the south strip are revalidated and repainted because
        // components were removed and added after layout.
        collapseButtons.revalidate();
        collapseButtons.repaint();
        southPanel.revalidate();
        southPanel.repaint();
    }

    /**
     * Getter and setter for the flag the overlay paint hook checks.
     */
    @Override
    public boolean isRequestDefaultFocus() {
        return requestDefaultFocus;
    }

    @Override
    public void setRequestDefaultFocus(boolean requestDefaultFocus) {
        this.requestDefaultFocus = requestDefaultFocus;
    }

    @Override
    public FilterableTableModel getFilterableTableModel() {
        return filterableTableModel;
    }

    /**
     * Builds an action that opens a dialog holding the focused cell's own editor, starting from
     * that cell's value. On OK the editor's value is written to every selected row object through
     * the main table, so each write passes through the whole model chain.
     */
    private Action createMassEditAction(final GarrevexTableFunctionManagerSelectionData<T> selectionData, final String columnName, final int row, final int column) {
        return new AbstractAction("Masseendring av " + columnName) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // row and column are view indices of the focused cell; the same editor instance is
                // read again when OK is pressed.
                final TableCellEditor cellEditor = mainTable.getCellEditor(row, column);
                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å sette på alle merkede (" + selectionData.getSelectedObjects().size() + ") rader", GarrevexIcons.getIcon("images/32/question.png"), true);
                Component tableCellEditorComponent = cellEditor.getTableCellEditorComponent(mainTable, mainTable.getValueAt(row, column), true, row, column);
                JPanel jPanel = new JPanel(new BorderLayout());
                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                jPanel.add(tableCellEditorComponent);
                // Moves focus into the editor component when the dialog opens.
                UiUtils.enterNextFocus(tableCellEditorComponent);
                standardDialog.setView(jPanel);
                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The value is read once and written unchanged to every selected row.
                        Object cellEditorValue = cellEditor.getCellEditorValue();
                        for (T t : selectionData.getSelectedObjects()) {
                            // Each selected object is found by its position in the root model, and
                            // that index is mapped up through the wrappers to the main table's row
                            // index.
                            int indexOf = getRootModel().indexOf(t);
                            int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                            // Rows whose cell is not editable at that position are skipped
                            // silently.
                            if (mainTable.isCellEditable(rowAt, column)) {
                                mainTable.setValueAt(cellEditorValue, rowAt, column);
                            }
                        }
                        // The dialog is closed only after OK; the abort button is handled by the
                        // dialog itself.
                        standardDialog.dispose();
                    }
                });
                standardDialog.addDefaultAbortButton("Avbryt");
                standardDialog.showDialogInCenter();
            }
        };
    }

    @Override
    public Object getRowTemplate() {
        return rowTemplate;
    }

    /**
     * Builds one toolbar per GarrevexTableToolbars value. Each toolbar is keyed by the recipe's
     * string form plus the enum name. Toolbars with tiny icons use flat JIDE buttons with a tight
     * border.
     */
    private void initToolbars() {
        // The toolbar key is the recipe's string form followed by the enum constant name.
        for (GarrevexTableToolbars t : GarrevexTableToolbars.values()) {
            JToolBar toolBar;
            // Tiny-icon toolbars build their action buttons as flat JIDE toolbar-style buttons
            // with a 1-pixel border on three sides.
            if (t.isUsingTinyIcons()) {
                toolBar = new ToolBar(tableConfig + t.name(), t.getOrientation(), false) {
                    @Override
                    protected JButton createActionComponent(Action a) {
                        JideButton button = new JideButton(a);
                        button.setButtonStyle(JideButton.TOOLBAR_STYLE);
                        button.setBorder(new EmptyBorder(1, 1, 1, 0));
                        return button;
                    }

                    // Only calls the superclass, so adding components behaves as in the base
                    // toolbar.
                    @Override
                    public void add(Component comp, Object constraints) {
                        super.add(comp, constraints);
                    }

                };
            } else {
                toolBar = new ToolBar(tableConfig + t.name(), t.getOrientation());
            }
            // Every enum value gets a toolbar, so getToolbar never returns null for a defined
            // constant.
            toolbars.put(t, toolBar);

        }

        // The two top toolbars flank the filter field; the other four go into the scroll pane
        // corners given by each constant's location.
        topFilterFieldWithToolbarsWrapper.add(toolbars.get(GarrevexTableToolbars.TopLeft), BorderLayout.WEST);
        topFilterFieldWithToolbarsWrapper.add(toolbars.get(GarrevexTableToolbars.TopRight), BorderLayout.EAST);
        tablePane.setScrollBarCorner(GarrevexTableToolbars.TopVerticalScrollBar.getLocation(), toolbars.get(GarrevexTableToolbars.TopVerticalScrollBar));
        tablePane.setScrollBarCorner(GarrevexTableToolbars.BottomVerticalScrollBar.getLocation(), toolbars.get(GarrevexTableToolbars.BottomVerticalScrollBar));
        tablePane.setScrollBarCorner(GarrevexTableToolbars.LeftHorizontalScrollBar.getLocation(), toolbars.get(GarrevexTableToolbars.LeftHorizontalScrollBar));
        tablePane.setScrollBarCorner(GarrevexTableToolbars.RightHorizontalScrollBar.getLocation(), toolbars.get(GarrevexTableToolbars.RightHorizontalScrollBar));

        // Configurator, Excel and PDF elements appear only when the recipe allows them; graph and
        // print elements are always added.
        if (tableConfig.isAllowCustomConfig()) {
            GarrevexTableHelper.addTableConfiguratorToolbarElement(this, GarrevexTableToolbars.TopVerticalScrollBar);
        }
        if (tableConfig.isAllowExportToXLS()) {
            GarrevexTableHelper.addExcelToolbarElement(this, GarrevexTableToolbars.TopVerticalScrollBar);
        }

        GarrevexTableHelper.addGraphToolbarElements(this, GarrevexTableToolbars.LeftHorizontalScrollBar);
        GarrevexTableHelper.addPrintToolbarElements(this, GarrevexTableToolbars.TopVerticalScrollBar);

        if (tableConfig.isAllowExportToPDF()) {
            GarrevexTableHelper.addPdfToolbarElements(this, GarrevexTableToolbars.TopVerticalScrollBar);
        }

        // Run here, after tablePane and mainTable exist, since the listeners attach to the main
        // table.
        addSelectionHelpListeners();
    }

    @Override
    public BasicTableModel<T> getRootModel() {
        return rootModel;
    }

    @Override
    public OverlayPanel getView() {
        return overlayRoot;
    }

    @Override
    public SortableTable getMainTable() {
        return mainTable;
    }

    @Override
    public JToolBar getToolbar(GarrevexTableToolbars toolbar) {
        return toolbars.get(toolbar);
    }

    @Override
    public Window getParentWindow() {
        return ownerWindow;
    }

    @Override
    public QuickFilterPane getQuickFilterPane() {
        return quickFilterPane;
    }

    @Override
    public QuickTableFilterField getQuickTableFilterField() {
        return quickTableFilterField;
    }

    /**
     * Returns the grouping layer, which is also the model the scroll pane was built from.
     */
    @Override
    public DefaultGroupTableModel getGroupTableModel() {
        return groupModel;
    }

    @Override
    public GarrevexTableSumFooterModel getGarrevexTableSumFooterModel() {
        return footerModel;
    }

    @Override
    public TableScrollPane getTableScrollPane() {
        return tablePane;
    }

    /**
     * If the filter field is on screen it takes focus; otherwise the table does, after selecting
     * the first row when no row is focused.
     */
    @Override
    public void requestDefaultFocus() {
        if (quickTableFilterField.isShowing()) {
            quickTableFilterField.getTextField().requestFocusInWindow();
        } else {
            Object focusedRow = getRowManager().getFocusedRow();
            if (focusedRow == null) {
                mainTable.getSelectionModel().setSelectionInterval(0, 0);
            }
            mainTable.requestFocusInWindow();
        }
    }

    @Override
    public GarrevexTableEditableModel<T> getEditableModel() {
        return editableModel;
    }

    @Override
    public GarrevexTableRecipe getTableRecipe() {
        return tableConfig;
    }

    @Override
    public GarrevexTableColumnNameTranslationModel getTranslatedModel() {
        return translatedModel;
    }

    @Override
    public GarrevexTableFunctionManager<T> getFunctionManager() {
        return functionManager;
    }

    /**
     * The outermost model of the main table, i.e. what the pane wraps around the group model,
     * against which view row indices are valid.
     */
    @Override
    public TableModel getMainTableOuterModel() {
        return getMainTable().getModel();
    }

    /**
     * One listener instance is shared by the main table, the header and footer tables when they
     * exist, and the scroll pane itself.
     */
    private void initalizeRightClickSelectionListener() {
        GarrevexTableImplementionButton2MouseListener garrevexTableImplementionButton2MouseListener = new GarrevexTableImplementionButton2MouseListener(this);
        getMainTable().addMouseListener(garrevexTableImplementionButton2MouseListener);
        if (usingHeaderTable) {
            getHeaderTable().addMouseListener(garrevexTableImplementionButton2MouseListener);
        }
        if (usingFooterTable) {
            getFooterTable().addMouseListener(garrevexTableImplementionButton2MouseListener);
        }
        tablePane.addMouseListener(garrevexTableImplementionButton2MouseListener);
    }

    /**
     * The row-count label updates on every selection change and every change of the main table's
     * model.
     */
    private void addSelectionHelpListeners() {
        getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateSelectionLabel();
            }
        });
        getMainTable().getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateSelectionLabel();
            }
        });
    }

    /**
     * Example: 100 rows in total, 40 passing the filters and 3 selected gives "Viser 40 av 100
     * rader (3 merket)"; with nothing selected the bracketed part is left out.
     */
    private void updateSelectionLabel() {
        int totalRows = getRowManager().getAllRows().size();
        int selectedRows = getRowManager().getSelectedRows().size();
        // Counted on the filter output below grouping, so group header rows are not included in
        // the shown-row count.
        int nonFilteredRows = filteredModel.getRowCount();
        StringBuilder text = new StringBuilder();
        text.append("Viser ").append(nonFilteredRows).append(" av ").append(totalRows).append(" rader");
        if (selectedRows > 0) {
            text.append(" (").append(selectedRows).append(" merket)");
        }
        selectionHelperLabel.setText(text.toString());
    }

    /**
     * Returns the row manager built in the constructor; null before that point.
     */
    @Override
    public GarrevexTableRowManager getRowManager() {
        return garrevexTableRowManager;
    }

    @Override
    public SortableTableModel getSortableModel() {
        return sortableModel;
    }

    /**
     * A null or empty list leaves editing as the editable model decides on its own.
     */
    private void configureEditableColumns() {
        List<String> editableColumns = tableConfig.getEditableColumns();
        if (editableColumns != null && !editableColumns.isEmpty()) {
            editableModel.addEditableHandler(new GarrevexTableEditableQuerierByColumnNameList(editableColumns));
        }
    }

    /**
     * On any main model change, the footer row count is read at once, and updates for footer rows
     * 0 and, when present, 1 are fired on a later event-thread turn, after the current change has
     * been handled. Example: with 3 footer rows, only rows 0 and 1 get an update event.
     */
    private void installSumUpdater() {
        mainTable.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                final int rowCount = footerModel.getRowCount();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (rowCount > 0) {
                            footerModel.fireTableChanged(new TableModelEvent(footerModel, 0, 0));
                            if (rowCount > 1) {
                                footerModel.fireTableChanged(new TableModelEvent(footerModel, 1, 1));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-applies the construction recipe as the look.
     */
    @Override
    public void reset() {
        setLook(tableConfig);
    }

    /**
     * Applies the look directly on the event dispatch thread, or queues it there otherwise;
     * callers off the thread return before the look is applied.
     */
    @Override
    public void setLook(final GarrevexTableLook tableLook) {
        if (SwingUtilities.isEventDispatchThread()) {
            setLookImpl(tableLook);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setLookImpl(tableLook);
                }
            });
        }
    }

    /**
     * Same thread handling as setLook, with no minimum widths.
     */
    @Override
    public void resizeColumns() {
        if (SwingUtilities.isEventDispatchThread()) {
            resizeColumns(null);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    resizeColumns(null);
                }
            });
        }

    }

    /**
     * Widths are threaded through the calls: the row header's resulting widths feed the row
     * footer's call as minimums, and the footer's result feeds the main table's call, which uses
     * its own flag set.
     */
    private void resizeColumns(int[] minimumColumnSize) {
        int tempWidths[] = minimumColumnSize;
        JTable table = tablePane.getRowHeaderTable();
        if (table != null) {
            tempWidths = TableUtils.autoResizeAllColumns(table, tempWidths, null, false, false, false, true);
        }

        table = tablePane.getRowFooterTable();
        if (table != null) {
            tempWidths = TableUtils.autoResizeAllColumns(table, tempWidths, null, false, false, false, true);
        }

        tempWidths = TableUtils.autoResizeAllColumns(tablePane.getMainTable(), tempWidths, null, true, false, false, false);
    }

    /**
     * Applies the look's filter pane columns in the same way as the constructor; null or empty
     * clears every per-column filter.
     */
    private void configureFilterColumns(GarrevexTableLook tableLook) {
        List<String> filterPaneColumnsInOrder = tableLook.getFilterPaneColumnsInOrder();
        int filterColumns[];
        if (filterPaneColumnsInOrder != null && !filterPaneColumnsInOrder.isEmpty()) {
            filterColumns = GarrevexTableHelper.getColumnIndicesFromRootModel(this, filterPaneColumnsInOrder);
        } else {
            filterColumns = new int[0];
        }
        quickFilterPane.setColumnIndices(filterColumns);
    }

    /**
     * Collects real column names by the look's column group. Example: a and b in group "X" and c
     * in none gives {"X": [a, b]}. Any group switches on a nested header with one group per title,
     * in HashMap order; none installs a grouping header instead.
     */
    private void configureTableHeaders(GarrevexTableLook tableLook) {
        Map<String, List<String>> columnGrouping = new HashMap<>();
        for (int i = 0; i < translatedModel.getColumnCount(); i++) {
            String columnName = translatedModel.getRealColumnName(i);
            String columnGroup = tableLook.getColumnGroup(columnName);
            // Columns with a null or empty group stay ungrouped.
            if (columnGroup != null && !columnGroup.isEmpty()) {
                List<String> columnNames;
                columnNames = columnGrouping.get(columnGroup);
                if (columnNames == null) {
                    columnNames = new ArrayList<>();
                    columnGrouping.put(columnGroup, columnNames);
                }
                columnNames.add(columnName);
            }
        }
        if (columnGrouping != null && !columnGrouping.isEmpty()) {
            List<TableColumnGroup> groups = new ArrayList<>();
            mainTable.setNestedTableHeader(true);
            for (String title : columnGrouping.keySet()) {
                TableColumnGroup createdNestedTableGroup = GarrevexTableHelper.createdNestedTableGroup(this, title, columnGrouping.get(title));
                groups.add(createdNestedTableGroup);
            }

            // The cast relies on setNestedTableHeader(true) having installed a nested header on
            // the main table.
            NestedTableHeader t = (NestedTableHeader) mainTable.getTableHeader();
            for (TableColumnGroup g : groups) {
                t.addColumnGroup(g);
            }

            t.setAutoFilterEnabled(true);
            t.setUseNativeHeaderRenderer(true);

        } else {
            // A fresh header is installed; the row-grouping drop panel in it shows only when the
            // look asks for it.
            GroupTableHeader header = new GroupTableHeader(mainTable);
            mainTable.setTableHeader(header);
            header.setGroupHeaderEnabled(tableLook.isShowRowGroupingPanel());
            header.setAutoFilterEnabled(true);
            header.setUseNativeHeaderRenderer(true);

        }
    }

    /**
     * Existing grouping is cleared and refreshed first, so a look with no grouping also removes
     * any earlier one.
     */
    private void configureRowGrouping(GarrevexTableLook tableLook) {
        groupModel.clearGroupColumns();
        groupModel.groupAndRefresh();
        List<String> rowGroupingInOrder = tableLook.getRowGroupingInOrder();
        // Groupings are added in list order, each with the look's grouping order.
        if (rowGroupingInOrder != null && !rowGroupingInOrder.isEmpty()) {
            for (String s : rowGroupingInOrder) {
                GarrevexTableHelper.addRowGrouping(this, s, tableLook.getGroupingOrder());
            }
        }
    }

    /**
     * Both list getters are dereferenced without null checks, so the look must return lists. An
     * empty visible-column list leaves every column as setLookImpl made it.
     */
    private void configureColumnOrder(GarrevexTableLook tableLook) {
        List<String> visibleColumnsInOrder = new ArrayList<>();
        if (tableLook.getRowGroupingInOrder().size() > 0) {
        }
        visibleColumnsInOrder.addAll(tableLook.getVisibleColumnsInOrder());
        if (visibleColumnsInOrder != null && !visibleColumnsInOrder.isEmpty()) {
            GarrevexTableHelper.orderAndHideColumns(this, visibleColumnsInOrder);
        }
    }

    /**
     * A named column is sorted by its translated name from a new thread that waits 222 ms and then
     * queues the sort on the event thread. Code that reads row order right after setLook still
     * sees the unsorted order. A null or empty name removes sorting at once.
     */
    private void configureSorting(final GarrevexTableLook tableLook) {
        final String sortingColumn = tableLook.getSortingColumn();
        if (sortingColumn != null && !sortingColumn.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(222);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // The look stores the real column name; the table sorts by the
                                // name it shows, so it is translated first.
                                getMainTable().sortColumn(translatedModel.translateRealNameToTranslatedName(sortingColumn), true, tableLook.isSortingAscending());
                            }
                        });
                    } catch (InterruptedException ex) {
                        Logger.getLogger(GarrevexTableImplementation.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }).start();
        } else {
            getMainTable().unsort();
        }
    }

    /**
     * For a multi-row selection, stores per-column sums of BigDecimal and double columns in the
     * client property "garrevexTableSumMap", keyed by the shown column name. The property is cleared
     * to null when the selection is still adjusting, when the mode is single selection, or when
     * fewer than 2 rows are selected.
     */
    private void installTooltipSumUpdater() {
        // The computed map is stored as a client property on the main table, where other code can
        // read it.
        mainTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // While a selection gesture is still in progress the property is cleared and
                // nothing is summed.
                if (!e.getValueIsAdjusting()) {
                    if (mainTable.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION) {

                        // Zero or one selected row clears the property, because a sum of one row
                        // adds nothing over the cell itself.
                        List selectedRows = getRowManager().getSelectedRows();
                        if (selectedRows == null || selectedRows.size() < 2) {
                            mainTable.putClientProperty("garrevexTableSumMap", null);
                            return;
                        }
                        try {
                            Map<String, Number> sumMap = new HashMap<>();
                            // Walks the view columns; if there are none, the property is left as
                            // it was before this event.
                            int columnCount = mainTable.getColumnCount();
                            for (int i = 0; i < columnCount; i++) {
                                Class<?> columnClass = mainTable.getColumnClass(i);
                                String columnName = mainTable.getColumnName(i);
                                // The shown name is translated back to the real property name,
                                // which sumColumn needs to find a getter.
                                String realNameForTranslatedName = translatedModel.getRealNameForTranslatedName(columnName);
                                // Only BigDecimal, Double and double columns are summed; other
                                // numeric types such as Integer are not.
                                if (BigDecimal.class.isAssignableFrom(columnClass) || Double.class.isAssignableFrom(columnClass) || double.class.isAssignableFrom(columnClass)) {
                                    Number n = sumColumn(selectedRows, realNameForTranslatedName);
                                    if (n != null) {
                                        sumMap.put(columnName, n);
                                    }
                                }
                                // The same map object is stored on each pass, so the property
                                // always ends up holding the complete map.
                                mainTable.putClientProperty("garrevexTableSumMap", sumMap);
                            }
                        } catch (Exception ex) {
                            // Any failure is printed, and the property keeps whatever the loop
                            // last stored.
                            System.err.println("Exception in GarrevexTableImplementation.installTooltipSumUpdater: " + ex.toString());
                        }
                    } else {
                        mainTable.putClientProperty("garrevexTableSumMap", null);
                    }
                } else {
                    mainTable.putClientProperty("garrevexTableSumMap", null);
                }
            }

            // Finds a getter named "get" plus the capitalized property name on the template's
            // class and calls it on each selected row. Nulls are skipped, and values pass through
            // doubleValue into new BigDecimal(double), which keeps the exact binary value, so 0.1
            // adds 0.1000000000000000055511151231257827021181583404541015625.
            private Number sumColumn(List selectedRows, String realNameForTranslatedName) {
                try {
                    // Example: property amount becomes getter getAmount. A property read only
                    // through an is-getter has no such method, so getMethod throws, the error is
                    // logged and null is returned.
                    String capitalize = StringUtils.capitalize(realNameForTranslatedName);
                    Method method = rowTemplate.getClass().getMethod("get" + capitalize);
                    if (method == null) {
                        return null;
                    }
                    // Starts at zero, so rows whose value is null simply add nothing.
                    BigDecimal amount = BigDecimal.ZERO;
                    for (Object o : selectedRows) {
                        Number value = (Number) method.invoke(o);
                        if (value != null) {
                            amount = amount.add(new BigDecimal(value.doubleValue()));
                        }
                    }
                    return amount;
                } catch (Exception ex) {
                    // Any reflective failure, such as a row of another class, is logged, and the
                    // column is left out of the map.
                    Logger.getLogger(GarrevexTableImplementation.class.getName()).log(Level.SEVERE, null, ex);
                }
                return null;
            }
        });
    }

    /**
     * Passes the recipe's header and footer column lists to the group model, which the scroll pane
     * then uses to lay out its header and footer tables.
     */
    private void configureRowFrezing(GarrevexTableGroupTableModel groupModel, GarrevexTableRecipe tableConfig) {
        groupModel.setHeaderColumns(tableConfig.getHeaderColumnsInOrder());
        groupModel.setFooterColumns(tableConfig.getFooterColumnsInOrder());
    }

    /**
     * Grouping lives in the row-header table when header columns are used, otherwise in the main
     * table.
     */
    @Override
    public GroupTable getGroupTable() {
        if (usingHeaderTable) {
            return (GroupTable) tablePane.getRowHeaderTable();
        }
        return (GroupTable) mainTable;
    }

    /**
     * Both return null when the recipe defines no header or no footer columns; the footer getter
     * asks the pane instead of reading the footerTable field.
     */
    @Override
    public GroupTable getHeaderTable() {
        if (usingHeaderTable) {
            return (GroupTable) tablePane.getRowHeaderTable();
        }
        return null;
    }

    @Override
    public SortableTable getFooterTable() {
        if (usingFooterTable) {
            return (SortableTable) tablePane.getRowFooterTable();
        }
        return null;
    }

    @Override
    public GarrevexTableCellStyler getCellStyler() {
        return cellStyler;
    }

    @Override
    public GarrevexTableSumFooterModel getSumFooterModel() {
        return footerModel;
    }

    @Override
    public IFilterableTableModel getFilterPaneFilteredModel() {
        return filteredModel;
    }

    /**
     * Export title and description lines are stored here for the export helpers to read.
     */
    @Override
    public void setExportTitle(String title) {
        exportTitle = title;
    }

    @Override
    public String getExportTitle() {
        return exportTitle;
    }

    @Override
    public List<String> getExportSelectionDescriptions() {
        return exportSelectionDescriptions;
    }

    @Override
    public void setExportSelectionDescriptions(List<String> exportSelectionDescriptions) {
        this.exportSelectionDescriptions = exportSelectionDescriptions;
    }

    /**
     * Returns the south strip, i.e. the collapse buttons and row-count label panel.
     */
    @Override
    public JPanel getFooterPanel() {
        return southPanel;
    }

    /**
     * Applies a look in a fixed order: label, filter columns, summary types, grouping, column
     * order, footer, headers, collapse level, widths, then the delayed sort. Later steps depend on
     * earlier ones, e.g. widths are measured only after columns are ordered and headers installed.
     */
    private void setLookImpl(final GarrevexTableLook tableLook) {
        // The label's text is refreshed even when it is hidden, so it is current if a later look
        // shows it.
        selectionHelperLabel.setVisible(tableLook.isShowRowCount());
        updateSelectionLabel();
        // Hidden columns from an earlier look are shown again before anything else is configured.
        TableColumnChooser.showAllColumns(mainTable);
        configureFilterColumns(tableLook);
        // i is a root-model column index and is passed directly as the group model's column index.
        for (int i = 0; i < rootModel.getColumnCount(); i++) {
            try {
                String columnName = rootModel.getColumnName(i);
                String realNameForTranslatedName = translatedModel.getRealNameForTranslatedName(columnName);
                // A summable Number column gets summary type 0, a summable String column type 7,
                // and every other column type -2, including every non-summable column.
                if (tableLook.isColumnSummable(realNameForTranslatedName)) {
                    Class<?> columnClass = rootModel.getColumnClass(i);
                    if (Number.class.isAssignableFrom(columnClass)) {
                        groupModel.setSummaryType(i, 0);
                    } else if (String.class.isAssignableFrom(columnClass)) {
                        groupModel.setSummaryType(i, 7);
                    } else {
                        groupModel.setSummaryType(i, -2);
                    }
                } else {
                    groupModel.setSummaryType(i, -2);
                }
            } catch (Exception e) {
                // A failure on one column is printed and the loop moves on to the next column.
                e.printStackTrace();
            }
        }

        // Grouping is applied before the column order; all columns are shown again right after, so
        // ordering and hiding start from a full set.
        configureRowGrouping(tableLook);
        TableColumnChooser.showAllColumns(mainTable);
        configureColumnOrder(tableLook);
        // The footer model gets the look before headers are rebuilt.
        footerModel.setTableLook(tableLook);

        configureTableHeaders(tableLook);

        // A negative level leaves every group expanded.
        int rowGroupingLevelToCollapse = tableLook.getRowGroupingLevelToCollapse();
        if (rowGroupingLevelToCollapse >= 0) {
            groupModel.collapseGroupColumn(rowGroupingLevelToCollapse);
        }

        // Resizing comes after all structural changes so widths match the final columns and
        // headers.
        resizeColumns(null);
        configureSorting(tableLook);
    }

    /**
     * Adds mass-edit entries to the function manager's popup when the focused cell is editable: a
     * Masseendring submenu with set and arithmetic operations for BigDecimal and Integer columns,
     * and a single set action for other types.
     */
    private class MassEditCustomizer implements GarrevexTableMenuCustomizer<T> {

        @Override
        public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<T> selectionData) {
            // These are view indices of the focused cell; -1 in either means no cell is focused
            // and nothing is added.
            final int column = selectionData.getFocusedColumnIndex();
            final int row = selectionData.getFocusedRowIndex();
            if (row > -1 && column > -1) {
                // The view column is first converted to a model column, because columns can be
                // reordered or hidden in the view, and then both indices are mapped down to the
                // editable model.
                int actualRowAt = TableModelWrapperUtils.getActualRowAt(mainTable.getModel(), row, editableModel);
                int actualColumnAt = TableModelWrapperUtils.getActualColumnAt(mainTable.getModel(), mainTable.convertColumnIndexToModel(column), editableModel);
                if (editableModel.isCellEditable(actualRowAt, actualColumnAt)) {
                    JideSwingUtilities.addSeparatorIfNecessary(menu);
                    final String columnName = mainTable.getColumnName(column);
                    // The column class comes from the editable model, which sits below the
                    // translated and filtering layers.
                    Class<?> columnClass = editableModel.getColumnClass(actualColumnAt);
                    // The test is true for BigDecimal and for any supertype such as Number or
                    // Object, so such columns take this branch, and the Integer branch below is
                    // reached for Integer columns.
                    if (columnClass.isAssignableFrom(BigDecimal.class)) {
                        JMenu jMenu = new JMenu("Masseendring");
                        menu.add(jMenu);
                        jMenu.add(createMassEditAction(selectionData, columnName, row, column));
                        // Multiplies each selected editable cell by the entered factor; an empty
                        // cell counts as zero. Example: 12.50 times 1.2 gives 15.000, since the
                        // product's scale is the sum of both scales.
                        jMenu.add(new AbstractAction("Multiplikasjon (*)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å multiplisere alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                // The selector starts at 1, the neutral factor.
                                final RememberingDecimalSelector rds = new RememberingDecimalSelector(BigDecimal.ONE);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        BigDecimal selectedAmount = rds.getSelectedAmount();
                                        // A factor of zero would set every selected cell to zero,
                                        // so the user must confirm it first; declining keeps the
                                        // dialog open.
                                        if (selectedAmount.signum() == 0) {
                                            if (!QuestionDialogHelper.showQuestionMessageBox(standardDialog, "Bekreft 0 verdi", "Ønsker du virkelig å sette alle verdier til 0 på de merkede radene?")) {
                                                return;
                                            }
                                        }
                                        // Each selected object is mapped from its root index to
                                        // the main table's row, and cells that are not editable
                                        // are skipped.
                                        for (T t : selectionData.getSelectedObjects()) {
                                            int indexOf = getRootModel().indexOf(t);
                                            int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                            if (mainTable.isCellEditable(rowAt, column)) {
                                                BigDecimal valueAt = (BigDecimal) mainTable.getValueAt(rowAt, column);
                                                if (valueAt == null) {
                                                    valueAt = BigDecimal.ZERO;
                                                }
                                                mainTable.setValueAt(valueAt.multiply(selectedAmount), rowAt, column);
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                        // Divides each selected editable cell by the entered divisor, keeping the
                        // cell's own scale and rounding half up. Examples: 10.00 / 3 gives 3.33,
                        // and 7 / 2 gives 4.
                        jMenu.add(new AbstractAction("Dividering (/)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å dele alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                final RememberingDecimalSelector rds = new RememberingDecimalSelector(BigDecimal.ONE);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        BigDecimal selectedAmount = rds.getSelectedAmount();
                                        // Zero is rejected with a message and the dialog stays
                                        // open, since BigDecimal division by zero would throw.
                                        if (selectedAmount.signum() == 0) {
                                            MessageBox.createMessageBox(standardDialog, "Feil verdi", "Det er ikke tillat å dele på 0").showDialog();
                                            return;
                                        }
                                        for (T t : selectionData.getSelectedObjects()) {
                                            int indexOf = getRootModel().indexOf(t);
                                            int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                            if (mainTable.isCellEditable(rowAt, column)) {
                                                BigDecimal valueAt = (BigDecimal) mainTable.getValueAt(rowAt, column);
                                                if (valueAt == null) {
                                                    valueAt = BigDecimal.ZERO;
                                                }
                                                mainTable.setValueAt(valueAt.divide(selectedAmount, BigDecimal.ROUND_HALF_UP), rowAt, column);
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                        // Adds the entered amount to each selected editable cell, keeping
                        // BigDecimal scale rules: 10.00 + 1 gives 11.00. An empty cell counts as
                        // zero.
                        jMenu.add(new AbstractAction("Addisjon (+)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å legge til alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                final RememberingDecimalSelector rds = new RememberingDecimalSelector(BigDecimal.ONE);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        BigDecimal selectedAmount = rds.getSelectedAmount();
                                        // Adding zero changes nothing, so the dialog just closes.
                                        if (selectedAmount.signum() == 0) {
                                            ///DO nothing
                                        } else {
                                            for (T t : selectionData.getSelectedObjects()) {
                                                int indexOf = getRootModel().indexOf(t);
                                                int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                                if (mainTable.isCellEditable(rowAt, column)) {
                                                    BigDecimal valueAt = (BigDecimal) mainTable.getValueAt(rowAt, column);
                                                    if (valueAt == null) {
                                                        valueAt = BigDecimal.ZERO;
                                                    }
                                                    mainTable.setValueAt(valueAt.add(selectedAmount), rowAt, column);
                                                }
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                        // Subtracts the entered amount from each selected editable cell; an empty
                        // cell counts as zero, and zero closes the dialog without changes.
                        jMenu.add(new AbstractAction("Subtraksjon (-)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å trekke fra alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                final RememberingDecimalSelector rds = new RememberingDecimalSelector(BigDecimal.ONE);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        BigDecimal selectedAmount = rds.getSelectedAmount();
                                        if (selectedAmount.signum() == 0) {
                                            ///DO nothing
                                        } else {
                                            for (T t : selectionData.getSelectedObjects()) {
                                                int indexOf = getRootModel().indexOf(t);
                                                int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                                if (mainTable.isCellEditable(rowAt, column)) {
                                                    BigDecimal valueAt = (BigDecimal) mainTable.getValueAt(rowAt, column);
                                                    if (valueAt == null) {
                                                        valueAt = BigDecimal.ZERO;
                                                    }
                                                    mainTable.setValueAt(valueAt.subtract(selectedAmount), rowAt, column);
                                                }
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                    } else if (columnClass.isAssignableFrom(Integer.class)) {
                        // Same operations for Integer columns, with no division. int arithmetic
                        // wraps on overflow, e.g. 2147483647 + 1 gives -2147483648.
                        JMenu jMenu = new JMenu("Masseendring");
                        menu.add(jMenu);
                        jMenu.add(createMassEditAction(selectionData, columnName, row, column));
                        jMenu.add(new AbstractAction("Multiplikasjon (*)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å multiplisere alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                final RememberingIntegerSelector rds = new RememberingIntegerSelector(1);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        Integer selectedAmount = rds.getSelectedAmount();
                                        // As in the BigDecimal version, a zero factor needs
                                        // confirmation because it would zero every selected cell.
                                        if (selectedAmount == 0) {
                                            if (!QuestionDialogHelper.showQuestionMessageBox(standardDialog, "Bekreft 0 verdi", "Ønsker du virkelig å sette alle verdier til 0 på de merkede radene?")) {
                                                return;
                                            }
                                        }
                                        for (T t : selectionData.getSelectedObjects()) {
                                            int indexOf = getRootModel().indexOf(t);
                                            int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                            if (mainTable.isCellEditable(rowAt, column)) {
                                                Integer valueAt = (Integer) mainTable.getValueAt(rowAt, column);
                                                if (valueAt == null) {
                                                    valueAt = 0;
                                                }
                                                // An empty cell is treated as 0, so it stays 0 after
                                                // multiplying.
                                                mainTable.setValueAt(valueAt * selectedAmount, rowAt, column);
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                        // Adds the entered integer to each selected editable cell; zero closes the
                        // dialog without changes.
                        jMenu.add(new AbstractAction("Addisjon (+)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å legge til alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                final RememberingIntegerSelector rds = new RememberingIntegerSelector(1);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        Integer selectedAmount = rds.getSelectedAmount();
                                        if (selectedAmount == 0) {
                                            ///DO nothing
                                        } else {
                                            for (T t : selectionData.getSelectedObjects()) {
                                                int indexOf = getRootModel().indexOf(t);
                                                int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                                if (mainTable.isCellEditable(rowAt, column)) {
                                                    Integer valueAt = (Integer) mainTable.getValueAt(rowAt, column);
                                                    if (valueAt == null) {
                                                        valueAt = 0;
                                                    }
                                                    mainTable.setValueAt(valueAt + selectedAmount, rowAt, column);
                                                }
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                        // Subtracts the entered integer from each selected editable cell, treating
                        // empty cells as 0; zero closes the dialog without changes.
                        jMenu.add(new AbstractAction("Subtraksjon (-)") {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final StandardDialog standardDialog = new StandardDialog(mainTable, "Endre verdi for " + columnName, "Fyll inn verdi du ønsker å trekke fra alle merkede (" + selectionData.getSelectedObjects().size() + ") rader med", GarrevexIcons.getIcon("images/32/question.png"), true);
                                final RememberingIntegerSelector rds = new RememberingIntegerSelector(0);
                                JPanel jPanel = new JPanel(new BorderLayout());
                                jPanel.setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20), BorderFactory.createLineBorder(Color.DARK_GRAY)));
                                jPanel.add(rds);
                                UiUtils.enterNextFocus(rds);
                                standardDialog.setView(jPanel);
                                standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        Integer selectedAmount = rds.getSelectedAmount();
                                        if (selectedAmount == 0) {
                                            ///DO nothing
                                        } else {
                                            for (T t : selectionData.getSelectedObjects()) {
                                                int indexOf = getRootModel().indexOf(t);
                                                int rowAt = TableModelWrapperUtils.getRowAt(mainTable.getModel(), rootModel, indexOf);
                                                if (mainTable.isCellEditable(rowAt, column)) {
                                                    Integer valueAt = (Integer) mainTable.getValueAt(rowAt, column);
                                                    if (valueAt == null) {
                                                        valueAt = 0;
                                                    }
                                                    if (valueAt != null) {
                                                        mainTable.setValueAt(valueAt - selectedAmount, rowAt, column);
                                                    }
                                                }
                                            }
                                        }
                                        standardDialog.dispose();
                                    }
                                });
                                standardDialog.addDefaultAbortButton("Avbryt");
                                standardDialog.showDialogInCenter();
                            }
                        });
                    } else {
                        // Other column types get only the plain set-value action, placed directly
                        // in the popup rather than in a submenu.
                        menu.add(createMassEditAction(selectionData, columnName, row, column));
                    }
                }

            }
        }

    }

    /**
     * Opens the function manager's popup when Ctrl is pressed and released within 500 ms with no
     * other key or mouse event in between. Example: press at 1000 ms and release at 1300 ms opens
     * it; release at 1600 ms does not.
     */
    private class CtrlPopupKeyListener implements KeyListener, MouseListener {
        /**
         * Set by any other key or any mouse press, release or click after Ctrl goes down; a set
         * flag blocks the popup on release.
         */
        boolean anyOtherKeyPressed = false;
        /**
         * Time of the last Ctrl press in milliseconds; 0 means no Ctrl press is being tracked.
         */
        long pressCtrl = 0;


        @Override
        public void keyTyped(KeyEvent e) {

        }

        /**
         * A Ctrl press starts a new window and clears the combination flag.
         */
        @Override
        public void keyPressed(KeyEvent e) {
            if (!useCtrlContextMode) {
                return;
            }
            if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
                pressCtrl = System.currentTimeMillis();
                anyOtherKeyPressed = false;
            } else {
                // Any other key while a Ctrl press is tracked marks the press as part of a
                // combination.
                if (pressCtrl != 0) {
                    anyOtherKeyPressed = true;
                }
                // Once the 500 ms window has passed, tracking is reset, so an old Ctrl press
                // cannot open the popup later.
                if (pressCtrl + 500 < System.currentTimeMillis()) {
                    pressCtrl = 0;
                    anyOtherKeyPressed = false;
                }
            }
        }

        /**
         * Releases after the window, or of keys other than Ctrl, do nothing; a timely Ctrl release
         * ends tracking and opens the popup only if nothing else happened.
         */
        @Override
        public void keyReleased(KeyEvent e) {
            if (!useCtrlContextMode) {
                return;
            }
            // A late release returns before pressCtrl is cleared; the stale value is reset by the
            // next non-Ctrl key press.
            if (pressCtrl + 500 < System.currentTimeMillis()) {
                return;
            }
            if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
                pressCtrl = 0;
                if (!anyOtherKeyPressed) {
                    getFunctionManager().showPopup();
                }
            }
        }

        /**
         * Mouse clicks, presses and releases all count as another input, so Ctrl with a mouse
         * click never opens the popup.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            anyOtherKeyPressed = true;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            anyOtherKeyPressed = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            anyOtherKeyPressed = true;
        }

        @Override
        public void mouseEntered(MouseEvent e) {

        }

        @Override
        public void mouseExited(MouseEvent e) {

        }

    }

}
