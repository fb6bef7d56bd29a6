/*
 * Wires a JIDE table into its tab. SortableTables get styling, GroupTables get header popup menus,
 * and every table gets a cell popup installer filled from the registered customizers. Extra
 * TableCustomizers run next, followed by listeners for selection clearing, column model changes,
 * keys shared with the filter field, sorting and menu refresh. setFilterField must be called
 * before customize, which adds a key listener to that field. The add methods reject duplicates and
 * forward to installers that customize has already created; the insert methods only affect later
 * customize calls.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.grid.TablePopupMenuInstaller;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.list.listeners.ListSelectionMenuRefreshVisibleListener;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.components.TableHeaderColumnChooserPopupMenuCustomizer;
import com.garrevex.gui.components.view.table.components.TableHeaderGroupColumnsPopupMenuCustomizer;
import com.garrevex.gui.components.view.table.listeners.FilterFieldKeyTableListener;
import com.garrevex.gui.components.view.table.listeners.TablePreferenceListener;
import com.garrevex.gui.components.view.table.listeners.TableScrollPaneKeyListener;
import com.garrevex.gui.components.view.table.listeners.TableSelectionMouseListener;
import com.garrevex.gui.components.view.table.listeners.TableSortListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

public class DefaultTableCustomizer implements TableCustomizer, Config {

    /**
     * On by default; it is read once during customize, so it must be changed before that call.
     */
    private boolean clearSelectionOnScrollPaneClick = true;
    /**
     * Both installers stay null until customize runs; the add methods check this to decide whether
     * to forward a new customizer at once.
     */
    private TableHeaderPopupMenuInstaller tableHeaderPopupMenuInstaller;
    private TablePopupMenuInstaller tablePopupMenuInstaller;
    /**
     * Preloaded by the constructor; used only when the table is a GroupTable.
     */
    private final List<TableHeaderPopupMenuCustomizer> tableHeaderPopupMenuCustomizers = new ArrayList<TableHeaderPopupMenuCustomizer>();
    private final List<TablePopupMenuCustomizer> tablePopupMenuCustomizers = new ArrayList<TablePopupMenuCustomizer>();
    private List<TableCustomizer> tableCustomizers = new ArrayList<TableCustomizer>();
    private final String configId;
    private final AbstractTableTab tabletab;
    private JTextField filterField;

    /**
     * Seeds the header menu with the auto-resize, group-columns and column-chooser customizers, in
     * that order.
     */
    public DefaultTableCustomizer(String configId, AbstractTableTab updater) {
        this.configId = configId;
        this.tabletab = updater;
        tableHeaderPopupMenuCustomizers.add(new AutoResizePopupMenuCustomizer());
        tableHeaderPopupMenuCustomizers.add(new TableHeaderGroupColumnsPopupMenuCustomizer(tabletab));
        tableHeaderPopupMenuCustomizers.add(new TableHeaderColumnChooserPopupMenuCustomizer(tabletab));
    }

    
    /**
     * Uses the tab's own config id.
     */
    public DefaultTableCustomizer(AbstractTableTab updater) {
        this(updater.getConfigId(), updater);
    }

    

    @Override
    public String getConfigId() {
        return configId;
    }

    public JTextField getFilterField() {
        return filterField;
    }

    public void setFilterField(JTextField filterField) {
        this.filterField = filterField;
    }

    @Override
    public void customize(JTable table) {

        // Style and resize settings apply only to SortableTable; a plain JTable skips them.
        if(table instanceof SortableTable) {
            SortableTable sortable = (SortableTable) table;
            sortable.setAutoResizeMode(256);
            
            DefaultTableStyleProvider style = new DefaultTableStyleProvider();
            sortable.setTableStyleProvider(style);
            sortable.setFillsViewportWithStripe(false);
            sortable.setColumnResizable(true);
            sortable.setColumnAutoResizable(true);
        }
        table.addMouseListener(
                new TableSelectionMouseListener(table));

        // Header popup menus are installed only on a GroupTable; for other tables the header
        // customizers are not used.
        if(table instanceof GroupTable) {
            tableHeaderPopupMenuInstaller = new TableHeaderPopupMenuInstaller(table);
            for (TableHeaderPopupMenuCustomizer tableHeaderPopupMenuCustomizer : tableHeaderPopupMenuCustomizers) {
                tableHeaderPopupMenuInstaller.addTableHeaderPopupMenuCustomizer(tableHeaderPopupMenuCustomizer);
            }
            tableHeaderPopupMenuInstaller.installListeners();
        }
        // Every table gets a cell popup installer, filled with the customizers registered so far.
        tablePopupMenuInstaller = new TablePopupMenuInstaller(table);
        tablePopupMenuInstaller.installListeners();
        for (TablePopupMenuCustomizer tablePopupMenuCustomizer : tablePopupMenuCustomizers) {
            println("\tadder tablepopupcustomizer " + tablePopupMenuCustomizer);
            tablePopupMenuInstaller.addTablePopupMenuCustomizer(tablePopupMenuCustomizer);
        }




        //Legge til alle andre tablecustomizers
        for (TableCustomizer tableCustomizer : tableCustomizers) {
            // Extra customizers run after the built-in wiring, so their settings are applied last.
            tableCustomizer.customize(table);
        }

        addClearSelectionOnScrollPaneClick(table);

        table.getColumnModel().addColumnModelListener(new TablePreferenceListener(getConfigId(), tabletab));
        table.addKeyListener(new TableScrollPaneKeyListener(table, filterField));
        // filterField must already be set through setFilterField, since a listener is added to it
        // directly.
        filterField.addKeyListener(new FilterFieldKeyTableListener(filterField, table));

        // The sort listener needs both a SortableTable and a SortableTableModel as its model.
        if(table instanceof SortableTable && table.getModel() instanceof SortableTableModel) {
            ((SortableTableModel) table.getModel()).addSortListener(new TableSortListener(getConfigId(), (SortableTable) table));
        }
        table.getSelectionModel().addListSelectionListener(new ListSelectionMenuRefreshVisibleListener(tabletab));
    }

    public boolean isClearSelectionOnScrollPaneClick() {
        return clearSelectionOnScrollPaneClick;
    }

    public void setClearSelectionOnScrollPaneClick(boolean clearSelectionOnScrollPaneClick) {
        this.clearSelectionOnScrollPaneClick = clearSelectionOnScrollPaneClick;
    }

    /**
     * A press below the last row gives rowAtPoint -1, which clears the selection; a press on a row
     * leaves the selection alone.
     */
    private void addClearSelectionOnScrollPaneClick(final JTable table) {
        if(clearSelectionOnScrollPaneClick) {
            table.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent event) {
                    int row = table.rowAtPoint(event.getPoint());
                    if(row == -1) {
                        table.clearSelection();
                    }
                }
            });
        }
    }

    /**
     * Rejects duplicates. If customize has already created the installer, the new entry is
     * registered there too, so existing tables pick it up.
     */
    public boolean addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer tableHeaderCustomizer) {
        if(!tableHeaderPopupMenuCustomizers.contains(tableHeaderCustomizer)) {
            if(tableHeaderPopupMenuCustomizers.add(tableHeaderCustomizer)) {
                if(tableHeaderPopupMenuInstaller != null) {
                    tableHeaderPopupMenuInstaller.addTableHeaderPopupMenuCustomizer(tableHeaderCustomizer);
                }
                return true;
            }
        }
        return false;
    }

    public boolean addTablePopupMenuCustomizer(TablePopupMenuCustomizer tableCustomizer) {
        if(!tablePopupMenuCustomizers.contains(tableCustomizer)) {
            if(tablePopupMenuCustomizers.add(tableCustomizer)) {
                if(tablePopupMenuInstaller != null) {
                    tablePopupMenuInstaller.addTablePopupMenuCustomizer(tableCustomizer);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * No duplicate check and no forwarding to the installer, so this only takes effect on tables
     * customized afterwards.
     */
    public void insertTablePopupCustomizer(int index, TablePopupMenuCustomizer tableCustomzer) {
        tablePopupMenuCustomizers.add(index, tableCustomzer);
    }

    public boolean addTableCustomizer(TableCustomizer tableCustomizer) {
        if(!tableCustomizers.contains(tableCustomizer)) {
            return tableCustomizers.add(tableCustomizer);
        } else {
            return false;
        }
    }

    /**
     * Ignores a customizer that is already present and, like the popup insert, affects only later
     * customize calls.
     */
    public void insertTableCustomizer(int index, TableCustomizer tableCustomzer) {
        if(!tableCustomizers.contains(tableCustomzer)) {
            tableCustomizers.add(index, tableCustomzer);
        }
    }

    public TableHeaderPopupMenuInstaller getTableHeaderPopupMenuInstaller() {
        return tableHeaderPopupMenuInstaller;
    }

    public TablePopupMenuInstaller getTablePopupMenuInstaller() {
        return tablePopupMenuInstaller;
    }

    /**
     * Empty body, so messages passed here produce no output.
     */
    private void println(String string) {
    }
}
