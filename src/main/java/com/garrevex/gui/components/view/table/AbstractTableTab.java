/*
 * Builds a filterable, sortable table tab around a model that a subclass supplies, and can rebuild
 * it with its previous state. Each createContent call runs initializeData and then wraps the model
 * in a fixed chain: quick text filter field, quick filter pane, translating multi-table model,
 * filterable model. The result goes into a table pane built by the TablePaneHolder. Filter and
 * pane state lives in FilterHolder and QuickFilterPaneHolder, and most public methods here forward
 * to them. Progress listeners reapply table properties when loading starts, and resize columns and
 * refresh menus when it finishes.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.NullPanel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.client.CompanyInformation;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ExcelNameExportSupport;
import com.garrevex.gui.components.FilterHolder;
import com.garrevex.gui.components.QuickFilterPaneHolder;
import com.garrevex.gui.components.QuickMultiTableFilterField;
import com.garrevex.gui.components.TablePane;
import com.garrevex.gui.components.TablePaneHolder;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.scrollpane.ButtonizedScrollPaneController;
import com.garrevex.gui.components.view.content.TitledProgressToolBarMenuBarHolderPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.view.table.actions.ShowFilterPaneColumnChooserDialogAction;
import com.garrevex.gui.components.view.table.actions.ShowTableColumnChooserDialogAction;
import com.garrevex.gui.components.view.table.customizers.DefaultTablePopupMenuCustomizer;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.components.view.utils.TablePreferencesUtils;
import com.garrevex.gui.components.ztable.ExportTableToXLS;
import com.garrevex.gui.components.ztable.tablemodel.FilterableMultiTableModel;
import com.garrevex.gui.components.ztable.tablemodel.TranslatedMultiTableModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Subclasses provide initializeData, getTableModel and getFooterTableModel; createContent calls
 * initializeData before it asks for the model, so the model can depend on data loaded there.
 */
public abstract class AbstractTableTab extends TitledProgressToolBarMenuBarHolderPanel implements Refreshable, ExcelNameExportSupport {

    /**
     * Creates the outermost filterable model in initializeTable and takes every filtering call
     * below; it is keyed by the config id.
     */
    private FilterHolder filterHolder;
    /**
     * Owns the table pane and the lists of scroll pane, popup and table customizers that are
     * applied when the pane is built.
     */
    protected TablePaneHolder tablePaneHolder;
    /**
     * Creates and keeps the quick filter pane, so getFilterPane returns null until the first
     * createContent.
     */
    private QuickFilterPaneHolder quickFilterPaneHolder;

    /**
     * Stays null until initializeTable runs; setShowFilterField uses that null check to decide
     * whether the toolbar can be updated yet.
     */
    private QuickMultiTableFilterField filterField;

    /**
     * Replaced on every createContent, so references kept by callers go stale after a rebuild.
     */
    protected TranslatedMultiTableModel translatedTableModel;

    /**
     * These defaults can be overwritten by table properties when progress starts and by the stored
     * filter pane preference in createContent.
     */
    private boolean showFilterPane = false;
    private boolean showFilterField = true;
    private boolean showFilterPaneColumnChooserAction = false;
    private boolean showTableColumnChooserAction;

    private String filterFieldText;

    private DefaultTablePopupMenuCustomizer defaultTablePopupMenuCustomizer;

    private NullPanel mainComponent;

    /**
     * Main table of the most recently built pane; export, focus and the carry-over of sort and
     * selection on rebuild all read it, and it is null before the first createContent.
     */
    protected JTable tableToExportToXLS = null;

    /**
     * Only stored and returned by this class; nothing shown here reads it.
     */
    private boolean disableConfigListener = false;

    private boolean allowManualGroup = false;

    /**
     * Wraps the table pane so an overlay can be shown over it; it starts hidden.
     */
    private DefaultOverlayable overlayTable;

    /**
     * When false, a rebuild keeps the sort order but not the previous row selection.
     */
    private boolean rememberSelectionOnRefresh = true;

    /**
     * Used as the Excel sheet name; null or empty falls back to a fixed default in the export
     * action.
     */
    private String exportTitle;

    public AbstractTableTab() {
        this(null);
    }

    public boolean isDisableConfigListener() {
        return disableConfigListener;
    }

    public void setDisableConfigListener(boolean disableConfigListener) {
        this.disableConfigListener = disableConfigListener;
    }

    public AbstractTableTab(String configId) {
        this(configId, null);
    }

    public AbstractTableTab(String configId, String title) {
        this(configId, title, null);
    }

    public AbstractTableTab(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public AbstractTableTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    /**
     * Every other constructor ends here. initializeTab runs from the constructor, so it runs
     * before any subclass field initializers.
     */
    public AbstractTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        initializeTab();
    }

    @Override
    public void setShowToolbar(boolean showToolbar) {
        super.setShowToolbar(showToolbar);
    }

    /**
     * Creates fresh holders keyed by getConfigId and registers listeners. mainComponent and
     * filterField are set to null so setters called before createContent only store flags and skip
     * UI updates.
     */
    public void initializeTab() {
        this.mainComponent = null;
        this.tablePaneHolder = new TablePaneHolder(this);
        this.quickFilterPaneHolder = new QuickFilterPaneHolder(getConfigId());
        this.filterField = null;
        this.filterHolder = new FilterHolder(getConfigId());
        this.defaultTablePopupMenuCustomizer = new DefaultTablePopupMenuCustomizer(this);
        this.filterFieldText = "Skriv her for å filtrere";
        // Copies the per-table flags from the global table properties at the start of each load;
        // it is skipped when there are no properties or no config id.
        addProgressListener(new ProgressAdapter() {
            @Override
            public void progressStarted() {
                final TableProperties tableProperties = ConfigManager.getTableProperties();
                if (tableProperties != null && getConfigId() != null) {
                    setTablePropertiesBefore(getConfigId(), tableProperties);
                }
            }
        });
        addProgressListener(new ProgressAdapter() {
            @Override
            public void progressFinished() {
                // The column resize is posted to the event thread. Any exception, such as one
                // thrown when no main table exists yet, is ignored so loading still finishes.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            JTable table = tablePaneHolder.getMainTable();
                            TableUtils.autoResizeAllColumns(table, true);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
        addProgressListener(new ProgressAdapter() {
            @Override
            public void progressFinished() {
                menuRefreshVisible(null);
            }
        });
        // Forces the vertical scrollbar to show in every pane this holder builds, whatever the row
        // count.
        tablePaneHolder.addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {
            public void customizeTableScrollPane(TableScrollPane scrollPane) {
                scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            }
        });
    }

    /**
     * setShowFilterField and setShowFilterPane also update the visible UI if content already
     * exists, while the two chooser flags take effect on the next createContent.
     */
    private void setTablePropertiesBefore(String tableName, TableProperties tableProperties) {
        setShowFilterField(tableProperties.isShowFilterField(tableName));
        setShowFilterPane(tableProperties.isShowFilterPane(tableName));
        setShowFilterPaneColumnChooserAction(tableProperties.isShowFilterPaneAction(tableName));
        setShowTableColumnChooserAction(tableProperties.isShowTableColumnChooserAction(tableName));
    }

    public boolean isAllowManualGroup() {
        return allowManualGroup;
    }

    public void setAllowManualGroup(boolean allowManualGroup) {
        this.allowManualGroup = allowManualGroup;
    }

    /**
     * Called at the start of every createContent, before getTableModel.
     */
    public abstract void initializeData();

    public abstract TableModel getTableModel();

    public abstract MultiTableModel getFooterTableModel();

    /**
     * Returns null unless a subclass overrides it.
     */
    public JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex) {
        return null;
    }

    /**
     * Tegner tabellen.
     */
    @Override
    public Component createContent() {
        // A new root panel is created on each call, and the caller receives the new one.
        mainComponent = new NullPanel(new BorderLayout());


        // Sort preferences and selection are read from the old table before initializeData and the
        // new model replace it; the cast requires the main table to be a SortableTable.
        String sortablePrefs = null;
        int[] saveSelection = null;
        if (tableToExportToXLS != null) {
            sortablePrefs = TableUtils.getSortableTablePreference((SortableTable) tableToExportToXLS, true);
            saveSelection = TableUtils.saveSelection(tableToExportToXLS);
        }

        initializeData();
        if (defaultTablePopupMenuCustomizer.isAddMenuGroupsToMousePopup()) {
            addTablePopupMenuCustomizer(defaultTablePopupMenuCustomizer);
        }
        // Runs before initializeTable. On the first call the filter pane is still null, so only
        // the flag changes; on later calls the old pane is updated.
        setFilterPanePreferences();
        TablePane pane = initializeTable();

        // Recorded at once because the export action, focus handling and the restore steps below
        // all use it; the client property marks it as the main table.
        tableToExportToXLS = pane.getMainTable();
        tableToExportToXLS.putClientProperty("MainTable", "true");
        // Order matters: the buttons need the pane from initializeTable, the filter panel needs
        // the quick filter pane, and the filter field needs filterField to be non-null.
        addToolbarButtons();
        addFilterPanel();
        addFilterField();

        // Added without a constraint, so BorderLayout puts the table in CENTER below the filter
        // pane in NORTH.
        overlayTable = new DefaultOverlayable(pane);
        overlayTable.setOverlayVisible(false);
        mainComponent.add(overlayTable);

        requestFocusProperly();

        // Restored after the new model is in place, so the rebuilt table keeps the user's sort
        // columns.
        if (sortablePrefs != null) {
            TableUtils.setSortableTablePreference((SortableTable) tableToExportToXLS, sortablePrefs, true);
        }

        if (saveSelection != null) {
            if (rememberSelectionOnRefresh) {
                TableUtils.loadSelection(tableToExportToXLS, saveSelection);
            }
        }

        return mainComponent;
    }

    public DefaultOverlayable getOverlayTable() {
        return overlayTable;
    }

    /**
     * @return The tablePane wrapping the main table and footertable.
     */
    private TablePane initializeTable() {
        // Each stage takes the display model of the one before it, so the quick filter pane works
        // on the rows the text field lets through, and the filterable model works on translated
        // rows from the pane.
        final TableModel tableModel = getTableModel();
        // Routes element-to-text conversion to this tab, so a subclass override of
        // convertElementToString changes what the text filter matches on.
        filterField = new QuickMultiTableFilterField(tableModel) {
            protected String convertElementToString(Object object) {
                return AbstractTableTab.this.convertElementToString(object);
            }
        };
        filterField.setHintText(getFilterFieldText());
        QuickFilterPane filterPane = quickFilterPaneHolder.createQuickFilterPane(filterField.getDisplayTableModel());
        // The pane's display model must be a MultiTableModel, or this cast throws.
        translatedTableModel = new TranslatedMultiTableModel(getConfigId(), (MultiTableModel) filterPane.getDisplayTableModel());
        final FilterableMultiTableModel filterModel = filterHolder.createFilterModel(translatedTableModel);
        tablePaneHolder.setFilterField(filterField.getTextField());
        // The footer model comes straight from the subclass and is not put through the filter
        // chain; the table is always built sortable.
        return createTableScrollPane(filterModel, getFooterTableModel(), true);
    }

    /**
     * Subclasses can override this to build a different pane from the filtered model and footer.
     */
    protected TablePane createTableScrollPane(MultiTableModel tableModel, MultiTableModel footerModel, boolean sortable) {
        return tablePaneHolder.createTablePane(tableModel, footerModel, sortable);
    }

    /**
     * A stored per-config choice overrides the current flag; NotFoundException means no choice was
     * saved, so the flag keeps its value.
     */
    private void setFilterPanePreferences() {
        try {
            boolean showPane = TablePreferencesUtils.isShowFilterPane(getConfigId());
            setShowFilterPane(showPane);
            println("showFilterPane: " + showPane);
        } catch (NotFoundException e) {
            /*Brukeren har ikke valgt på vis/ikke vis filter paneet.*/
        }
    }

    private void addToolbarButtons() {
        // Builds the workbook from the current main table, using the company name (or a fixed
        // fallback) and the export title (or a default sheet name). Any Throwable, including file
        // errors, ends in an error dialog instead of propagating.
        Action exportAction = new AbstractAction("") {
            public void actionPerformed(ActionEvent e) {
                try {
                    CompanyInformation companyInformation = SystemProperties.getCompanyInformation();
                    String name;
                    if (companyInformation != null) {
                        name = companyInformation.getName();
                    } else {
                        name = "Ukjent";
                    }
                    String sheetName = getExportTitle();
                    if (sheetName == null || sheetName.isEmpty()) {
                        sheetName = "Garrevex dataeksport";
                    }

                    Workbook wb = ExportTableToXLS.exportTableToXLS(sheetName, name, tableToExportToXLS);
                    // A random UUID file name keeps repeated exports from overwriting each other;
                    // the stream is closed in finally even if writing fails.
                    File file = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xls");
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        wb.write(fos);
                    } finally {
                        fos.close();
                    }
                    FileUtil.executeFile(file);
                } catch (Throwable t) {
                    MessageBox.createErrorMessageBox("Eksport til excel", "Det oppstod en feil under eksport til excel", t, false).showDialog();
                }
            }
        };
        exportAction.putValue(Action.SHORT_DESCRIPTION, "Til Excel");
        exportAction.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/13/xls.png"));

        // Buttons are placed above the scroll-up button of the pane's scroll controller, in the
        // order they are added.
        ButtonizedScrollPaneController exportButtonsController = tablePaneHolder.getTablePane().getButtonizedScrollPaneController();
        JideButton exportButton = new JideButton(exportAction);
        exportButton.setButtonStyle(JideButton.TOOLBAR_STYLE);

        exportButtonsController.addComponentAboveScrollUp(exportButton);
        tablePaneHolder.addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {
            public void customizeTableScrollPane(TableScrollPane scrollPane) {
                scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            }
        });

        ButtonizedScrollPaneController columnButtonsController = tablePaneHolder.getTablePane().getButtonizedScrollPaneController();
        // Both chooser buttons depend on flags that progressStarted may have set from the table
        // properties.
        if (isShowTableColumnChooserAction()) {
            JideButton tableColumnChooserButton = new JideButton(new ShowTableColumnChooserDialogAction("", getConfigId(), this, true));
            tableColumnChooserButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
            columnButtonsController.addComponentAboveScrollUp(tableColumnChooserButton);
        }

        if (isShowFilterPaneColumnChooserAction()) {
            JideButton filterPaneColumnChooserButton = new JideButton(new ShowFilterPaneColumnChooserDialogAction("", getConfigId(), this, true));
            filterPaneColumnChooserButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
            columnButtonsController.addComponentAboveScrollUp(filterPaneColumnChooserButton);
        }
    }

    /**
     * The filter pane sits in NORTH of the root panel, and its visibility comes from the current
     * flag.
     */
    private void addFilterPanel() {
        mainComponent.add(getFilterPane(), BorderLayout.NORTH);
        updateFilterPanelVisibility(this.showFilterPane);
    }

    /**
     * revalidate and repaint make the layout reflow when the pane appears or disappears; the pane
     * is only updated when it is being shown.
     */
    private void updateFilterPanelVisibility(boolean visible) {
        QuickFilterPane pane = getFilterPane();
        pane.setVisible(visible);
        mainComponent.revalidate();
        mainComponent.repaint();
        if (visible) {
            pane.update();
        }
    }

    /**
     * The group is removed before it is added, so repeated calls leave one filter field group
     * instead of adding duplicates; menuChanged then refreshes the toolbar.
     */
    private void addFilterField() {
        if (isShowFilterField()) {
            println("adder toolbar component component, filterField");
            String menuGroupName = "FilterField";
            removeMenuGroup(menuGroupName);
            addToolBarComponentComponentGroup(menuGroupName, filterField);
            menuChanged(null);
        }
    }

    /**
     * Metode for å definere hva slags tekst som skal vises i filterfeltet.
     *
     * @param object elementet.
     * @return Teksten som skal vises i filterfeltet.
     */
    public String convertElementToString(Object object) {
        // Objects whose class name contains "listener" in any case yield an empty string, so they
        // add no searchable text; for example a class named MyChangeListener gives "", and any
        // other object gives its toString.
        System.out.println("Skal ha tekst fra: " + object.getClass());
        if (object.getClass().getName().toLowerCase().contains("listener")) {
            System.out.println("er listener");
            return "";
        }
        return object.toString();
    }

    public boolean isShowFilterPaneColumnChooserAction() {
        return showFilterPaneColumnChooserAction;
    }

    public void setShowFilterPaneColumnChooserAction(boolean showFilterPaneColumnChooserAction) {
        this.showFilterPaneColumnChooserAction = showFilterPaneColumnChooserAction;
    }

    public boolean isShowTableColumnChooserAction() {
        return showTableColumnChooserAction;
    }

    public void setShowTableColumnChooserAction(boolean showTableColumnChooserAction) {
        this.showTableColumnChooserAction = showTableColumnChooserAction;
    }

    public String getFilterFieldText() {
        return filterFieldText;
    }

    public void setFilterFieldText(String filterFieldText) {
        this.filterFieldText = filterFieldText;
    }

    public boolean isRememberSelectionOnRefresh() {
        return rememberSelectionOnRefresh;
    }

    public void setRememberSelectionOnRefresh(boolean rememberSelectionOnRefresh) {
        this.rememberSelectionOnRefresh = rememberSelectionOnRefresh;
    }

    public QuickMultiTableFilterField getFilterField() {
        return filterField;
    }

    public void setClearSelectionOnScrollPaneClick(boolean clear) {
        tablePaneHolder.setClearSelectionOnScrollPaneClick(clear);
    }

    public TableScrollPane getTableScrollPane() {
        return tablePaneHolder.getTablePane();
    }

    public boolean addTableScrollPaneCustomizer(TableScrollPaneCustomizer tableScrollPaneCustomizer) {
        return tablePaneHolder.addTableScrollPaneCustomizer(tableScrollPaneCustomizer);
    }

    public boolean addTablePopupMenuCustomizer(TablePopupMenuCustomizer tableCustomizer) {
        return tablePaneHolder.addTablePopupMenuCustomizer(tableCustomizer);
    }

    public boolean addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer tableHeaderCustomizer) {
        return tablePaneHolder.addTableHeaderPopupMenuCustomizer(tableHeaderCustomizer);
    }

    public boolean addTableCustomizer(TableCustomizer tableCustomizer) {
        return tablePaneHolder.addTableCustomizer(tableCustomizer);
    }

    public boolean isShowFilterField() {
        return showFilterField;
    }

    /**
     * Re-adds the field to the toolbar only after initializeTable has created it; before that only
     * the flag is stored.
     */
    public void setShowFilterField(boolean showFilterField) {
        this.showFilterField = showFilterField;
        if (filterField != null) {
            addFilterField();
        }
    }

    public boolean isShowFilterPane() {
        return showFilterPane;
    }

    /**
     * Before the first createContent getFilterPane is null, so only the flag is stored and
     * addFilterPanel applies it later.
     */
    public void setShowFilterPane(boolean showFilterPane) {
        this.showFilterPane = showFilterPane;
        if (getFilterPane() != null) {
            updateFilterPanelVisibility(showFilterPane);
        }
    }

    /**
     * @return QuickFilterPane for tabellmodellen.
     */
    public QuickFilterPane getFilterPane() {
        return quickFilterPaneHolder.getQuickFilterPane();
    }

    /**
     * Indekser til kolonnene som skal ha filter.
     *
     * @return Indeksene til kolonnene.
     */
    public int[] getFilterPaneColumns() {
        return quickFilterPaneHolder.getFilterPaneColumns();
    }

    /**
     * Forwarded to the quick filter pane holder, which is used when createQuickFilterPane builds
     * the pane.
     */
    public void setFilterPaneColumns(int... filterPaneColumns) {
        quickFilterPaneHolder.setFilterPaneColumns(filterPaneColumns);
    }

    /**
     * Setter om det skal være sjekkboks gui på filtervalg, altså Ikke i, i.
     *
     * @param useCheckBoxList om sjekkbokser skal brukes.
     */
    public void setUseCheckBoxList(boolean useCheckBoxList) {
        quickFilterPaneHolder.setUseCheckBoxList(useCheckBoxList);
    }

    public boolean isUseCheckBoxList() {
        return quickFilterPaneHolder.isUseCheckBoxList();
    }

    public AbstractTableTab getAbstractTableTab() {
        return this;
    }

    public TranslatedMultiTableModel getTranslatedTableModel() {
        return translatedTableModel;
    }

    public void setTranslatedTableModel(TranslatedMultiTableModel translatedTableModel) {
        this.translatedTableModel = translatedTableModel;
    }

    /**
     * Focus goes to the current main table, so it has to run after tableToExportToXLS is set.
     */
    private void requestFocusProperly() {
        setComponentToRequestFocus(tableToExportToXLS);
    }

    public void setDefaultColumnNames(List<String> defaultColumnNames) {
        tablePaneHolder.setDefaultColumnNames(defaultColumnNames);
    }

    public List<String> getDefaultColumnNames() {
        return tablePaneHolder.getDefaultColumnNames();
    }

    // Metoder for filtrering.

    public void setKeepParentNode(boolean keepParentNode) {
        // This and every filtering method below delegate unchanged to filterHolder, whose model
        // wraps translatedTableModel after initializeTable.
        filterHolder.setKeepParentNode(keepParentNode);
    }

    public void setKeepAllChildren(boolean keepAllChildren) {
        filterHolder.setKeepAllChildren(keepAllChildren);
    }

    public void setFiltersApplied(boolean filtersApplied) {
        filterHolder.setFiltersApplied(filtersApplied);
    }

    public void setFiltersAndMode(boolean filtersAndMode) {
        filterHolder.setFiltersAndMode(filtersAndMode);
    }

    public void setFilters(List<Pair<Integer, Filter>> filters) {
        filterHolder.setFilters(filters);
    }

    public void setFilterableColumns(List<Integer> filterableColumns) {
        filterHolder.setFilterableColumns(filterableColumns);
    }

    /**
     * Replaces the holder's model; the next createContent builds a new one through
     * createFilterModel.
     */
    public void setFilterModel(FilterableMultiTableModel filterModel) {
        filterHolder.setFilterModel(filterModel);
    }

    public void setAutoFilterableColumns(List<Integer> autoFilterableColumns) {
        filterHolder.setAutoFilterableColumns(autoFilterableColumns);
    }

    public void removeFilter(int column, Filter filter) {
        filterHolder.removeFilter(column, filter);
    }

    public void removeFilter(IFilterableTableModel.FilterItem filterItem) {
        filterHolder.removeFilter(filterItem);
    }

    public void removeFilter(Filter filter) {
        filterHolder.removeFilter(filter);
    }

    public void removeAllFilters(int column) {
        filterHolder.removeAllFilters(column);
    }

    public void removeAllFilters() {
        filterHolder.removeAllFilters();
    }

    public void refreshFilters() {
        filterHolder.refreshFilters();
    }

    public boolean isKeepParentNode() {
        return filterHolder.isKeepParentNode();
    }

    public boolean isKeepAllChildren() {
        return filterHolder.isKeepAllChildren();
    }

    public boolean isFiltersApplied() {
        return filterHolder.isFiltersApplied();
    }

    public boolean isFiltersAndMode() {
        return filterHolder.isFiltersAndMode();
    }

    public List<Pair<Integer, Filter>> getFilters() {
        return filterHolder.getFilters();
    }

    public List<Integer> getFilterableColumns() {
        return filterHolder.getFilterableColumns();
    }

    public FilterableMultiTableModel getFilterModel() {
        return filterHolder.getFilterModel();
    }

    public List<Integer> getAutoFilterableColumns() {
        return filterHolder.getAutoFilterableColumns();
    }

    /**
     * The same call initializeTable uses; it builds a filterable model for any given data model.
     */
    public FilterableMultiTableModel createFilterModel(TableModel dataModel) {
        return filterHolder.createFilterModel(dataModel);
    }

    public void clearFilters() {
        filterHolder.clearFilters();
    }

    public void addFilterableColumns(Integer... filterableColumns) {
        filterHolder.addFilterableColumns(filterableColumns);
    }

    public void addFilter(int column, Filter filter) {
        filterHolder.addFilter(column, filter);
    }

    public void addFilter(Filter filter) {
        filterHolder.addFilter(filter);
    }

    public void addAutoFilterableColumns(Integer... autoFilterableColumns) {
        filterHolder.addAutoFilterableColumns(autoFilterableColumns);
    }

    private static void println(String message) {
    }

    /**
     * Read by the export action as the sheet name; null or empty falls back to the default.
     */
    @Override
    public String getExportTitle() {
        return exportTitle;
    }

    public void setExportTitle(String exportTitle) {
        this.exportTitle = exportTitle;
    }
}
