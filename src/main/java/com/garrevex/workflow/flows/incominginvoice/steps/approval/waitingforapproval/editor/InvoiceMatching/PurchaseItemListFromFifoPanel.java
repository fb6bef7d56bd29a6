/*
 * Shows the purchase (FIFO) lines of one supplier and invoice in a grouped table. It lets the user
 * link selected lines to the invoice line currently chosen in the parent, unlink them, or split
 * one line. The constructor builds the source list. loadTableView filters it, loads it into the
 * table and reinstalls the cell styler. Selection changes tell the parent to recompute its totals,
 * and popup menu actions call back into the parent, which in turn calls this panel's public
 * methods. The matching, unmatching, totals and split-suggestion methods share one walk over the
 * table selection. Selected leaf rows are handled directly. A selected level-0 group row stands
 * for all its child rows, but only when none of its own leaf rows were visited in the walk.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultGroupRow;
import com.jidesoft.grid.IndexReferenceRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for one invoice. Every instance holds its parent, the supplier and invoice ids and the
 * invoice number, and uses them in all matching calls it makes.
 */
public class PurchaseItemListFromFifoPanel extends JPanel{
    /**
     * When unticked, loadTableView hides lines already matched to other invoices. Toggling it
     * reloads the table at once.
     */
    JCheckBox showAllMatchedItems = new JCheckBox("<HTML>Vis <B><U>ALLE</U></B> matchede fakturaer</HTML>", false);
    /**
     * Source of every row shown. It is built once in the constructor and read again on each
     * loadTableView, so a reload reflects its current contents.
     */
    PurchaseItemListFromFifoList mainFifoList;
    /**
     * Stays null until init runs. The null guards in the public methods rely on this.
     */
    private GarrevexTable<PurchaseItemListFromFifoObject> table = null;
    /**
     * Callback target: supplies the selected invoice line, recomputes matching totals and
     * refreshes invoice line data after changes.
     */
    PurchaseMatchingSystem parent;
    int leverandorid = 0;
    /**
     * Compared with each line's getWf_invoiceid to tell lines matched to this invoice from lines
     * matched to another one.
     */
    int invoiceid = 0;
    /**
     * Passed through to the static matching and split calls so the created links carry this
     * invoice number.
     */
    String invoicenr;
    
    /**
     * Builds the source list before init, because init ends in loadTableView, which reads
     * mainFifoList.
     */
    public PurchaseItemListFromFifoPanel(PurchaseMatchingSystem parent, int leverandorid, int invoiceid, String invoicenr){
        super(new BorderLayout());
        this.parent = parent;
        this.leverandorid = leverandorid;
        this.invoiceid = invoiceid;
        this.invoicenr = invoicenr;
        // The list is keyed by supplier and invoice id, so a panel never shows lines for a
        // different supplier.
        mainFifoList = new PurchaseItemListFromFifoList(leverandorid,invoiceid);
        init();
    }
    
    /**
     * Order matters: the table must exist before the column lock, listeners and menu are attached,
     * and before loadTableView fills it.
     */
    public void init() {
        // The same loadTableView call applies the checkbox filter, so ticking it shows lines
        // matched to other invoices and unticking hides them again.
        showAllMatchedItems.addActionListener((e) -> {
            loadTableView();
        });
        
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.add(showAllMatchedItems, new GridBagConstraints(0,0,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,15,5,10), 0,0));
        
        JPanel selectionPanel = new JPanel(new BorderLayout());
        selectionPanel.add(buttonPanel, BorderLayout.WEST);
        
        // The recipe drives column order, filter pane columns and grouping by innkjopsInfo. That
        // grouping is why the table holds DefaultGroupRow rows that every selection walker below
        // must handle.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("PurchaseItemList");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid","vareNavn","selected", "antall_basis", "enhet_basis", "antall_package", "enhet_package", "kostpris_fifo", "serienrid", "batchid") );
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("innkjopsnr","vareid"));
        recipe.getRowGroupingInOrder().addAll(Arrays.asList("innkjopsInfo"));

        // Marks the quantity and unit columns, plus kostpris_total, for column sums. The recipe's
        // own map receives the entries.
        recipe.getColumnSum().putAll(
            new HashMap<String, Boolean>(){{
                put("antall_basis",true);
                put("enhet_basis",true);
                put("antall_package",true);
                put("enhet_package",true);
                put("kostpris_total",true);
            }
        });
        // Snapshot of the default column list taken before the table exists, kept in the recipe's
        // temporary store as a separate list.
        recipe.getTemporaryStore().put("defaultVisibleColumns", new ArrayList(recipe.getVisibleColumnsInOrder()));
        recipe.setAllowRowGrouping(false);
        recipe.setAllowFiltering(false);

        // Created with no rows and a blank row object of the row type; real rows arrive in
        // loadTableView.
        table = GarrevexTableFactory.<PurchaseItemListFromFifoObject>createTable(
            recipe, new ArrayList(), new PurchaseItemListFromFifoObject()
        );
        
        // Needs the table to exist, since both the immediate lock and the listener read
        // table.getMainTable().
        installColumnMoveLock();
        
        // Reacts only to the final event of a selection change (getValueIsAdjusting false). The
        // parent then recomputes totals once, not for every step of a mouse drag.
        table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if(!e.getValueIsAdjusting())
                    parent.setMatchingTotalInfo();
            }
        });
        
       // Row stripes are turned off; the only custom backgrounds come from the styler set in
       // setGroupedRowColoring.
       table.getCellStyler().setPaintRowStripe(false);
       
       // The menu customizer is registered once here; its contents are rebuilt from the current
       // selection each time the popup opens.
       setTableMenu();
       // First fill of the table, which also installs the coloring.
       loadTableView();
       
       add(table.getView(), BorderLayout.CENTER);
       add(selectionPanel, BorderLayout.NORTH);
    }
    
    // Keeps column reordering disabled, also after the table replaces its header or model.
    private void installColumnMoveLock() {
        // Locks the header the table has right now; the listener below covers headers installed
        // later.
        disableColumnMoving();

        // A header, column model or model replacement can bring a header that allows reordering
        // again, so each of these property changes triggers a new lock.
        table.getMainTable().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("columnModel".equals(propertyName)
                        || "tableHeader".equals(propertyName)
                        || "model".equals(propertyName)) {
                    // Deferred to the event queue so it runs after the table has finished swapping
                    // in the new header or model.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            disableColumnMoving();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Each link in the chain may be null, for example before a header is installed. In that case
     * nothing is changed.
     */
    private void disableColumnMoving() {
        if (table != null && table.getMainTable() != null && table.getMainTable().getTableHeader() != null) {
            table.getMainTable().getTableHeader().setReorderingAllowed(false);
        }
    }
    
    /**
     * Adds up to three popup entries, each shown only when the current selection allows the action
     * behind it.
     */
    public void setTableMenu() {
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<PurchaseItemListFromFifoObject>() {
            @Override
            public void populatePopupMenu(final JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<PurchaseItemListFromFifoObject> selectionData) {
                // A split offer needs exactly one selected row that is a leaf, not yet matched,
                // and passes isStpitPossible. The invoice line must have the same vareid after
                // trimming and a remaining quantity above zero. For example, invoice vareid " A1 "
                // with rest 2 and an unmatched line "A1" gets the entry; rest 0 does not.
                if(table.getGroupTable().getSelectedRowCount() == 1){
                    //Only one inst linje is selected
                    final int selectedRow = table.getGroupTable().getSelectedRow();
                    Object rowObject = table.getGroupTable().getRowAt(selectedRow);
                    // Group rows are excluded because a split works on one purchase line, not on a
                    // whole group.
                    if(rowObject != null && !(rowObject instanceof DefaultGroupRow) && (rowObject instanceof Row)){
                        final PurchaseItemListFromFifoObject fromFifoObject = getPurchaseItemObject((Row) rowObject);
                        if(fromFifoObject != null && !fromFifoObject.isSelected() && PurchaseMatchingSystemUtil.isStpitPossible(fromFifoObject)){
                            final InvoiceItemListObject selectedInvoiceLine = parent.getSelectedInvoiceLine();
                            if(selectedInvoiceLine != null && selectedInvoiceLine.getVareid() != null && !selectedInvoiceLine.getVareid().isEmpty() && fromFifoObject.getVareid().trim().equals(selectedInvoiceLine.getVareid().trim()) && selectedInvoiceLine.getAntall_rest().compareTo(BigDecimal.ZERO)>0)
                                menu.add(new AbstractAction("Splitt linjen", GarrevexIcons.getIcon("images/16/text_code.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        splitPurchaseFIFOLine(fromFifoObject, selectedInvoiceLine);
                                    }
                                });
                        }
                    }
                }
                // Unlink is offered when any selected line, or any line of a selected level-0
                // group, is matched to this invoice.
                if(isMatchingDefined(null,true,false)){
                    menu.add(new AbstractAction("Frakoble", GarrevexIcons.getIcon("images/16/text_code.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            parent.removePurchaseLineListFromMatchInvoice();
                        }
                    });
                }
                // The outer test asks for any unmatched line in the selection. The inner test
                // narrows it to unmatched lines with the invoice line's vareid, and only when that
                // line still has a remaining quantity above zero.
                if(isMatchingDefined(null,false,false)){
                    final InvoiceItemListObject selectedInvoiceLine = parent.getSelectedInvoiceLine();
                    if(selectedInvoiceLine != null){
                        final String selectedVareid = selectedInvoiceLine.getVareid();
                        if(selectedVareid != null && !selectedVareid.isEmpty() && selectedInvoiceLine.getAntall_rest().compareTo(BigDecimal.ZERO) > 0 && isMatchingDefined(selectedVareid,false,false))
                            menu.add(new AbstractAction("Koble til Faktura", GarrevexIcons.getIcon("images/16/text_code.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    parent.addPurchaseLineListToMatchInvoice();
                                }
                            });
                    }
                }
            }
        });
    }
    
    /**
     * Rebuilds the table from mainFifoList, applying the checkbox filter, then reapplies the
     * recipe look and the coloring.
     */
    public void loadTableView() {
        // Moves selection to the first row before the rows are replaced. Any exception is ignored
        // so the reload still runs.
        try{
            table.getMainTable().getSelectionModel().setSelectionInterval(0, 0);
        }
        catch(Exception ex){}
        
        // With the box unticked, unmatched lines and lines matched to this invoice stay; lines
        // matched to any other invoice are skipped. For example, with invoiceid 7, a matched line
        // with wf_invoiceid 9 is hidden, one with 7 is shown, and an unmatched line is always
        // shown.
        final boolean isShowAllMatchedItems = showAllMatchedItems.isSelected();
        List<PurchaseItemListFromFifoObject> viewList = null;
        if(isShowAllMatchedItems)
            viewList = mainFifoList.getPOitemListFromFifo();
        else{
            viewList = new ArrayList<>();
            for(PurchaseItemListFromFifoObject fifoItem:mainFifoList.getPOitemListFromFifo()){
                if(fifoItem.isSelected() && fifoItem.getWf_invoiceid() != invoiceid)
                    continue;
                viewList.add(fifoItem);
            }
        }
        // Rows are replaced wholesale rather than updated. setLook then reapplies columns,
        // grouping and sums from the recipe to the new rows.
        table.getRowManager().removeAllRows();
        table.getRowManager().addRows(viewList);
        table.setLook(table.getTableRecipe());
        
        // The styler is installed again after every reload, so coloring follows the fresh rows.
        setTableColoringSettings();
    }
    
    /**
     * Repaints all three views without touching the data, for when row objects changed in place
     * and no reload is needed.
     */
    public void refreshTableView() {
        table.getGroupTable().repaint();
        table.getMainTable().repaint();
        table.getView().repaint();
    }
    
    /**
     * Sets the custom row backgrounds and a blue-on-white selection for the group table.
     */
    public void setTableColoringSettings() {
        setGroupedRowColoring();

        table.getGroupTable().setSelectionBackground(new Color(100,150,255));
        table.getGroupTable().setSelectionForeground(Color.white);
    }
    
    /**
     * Group rows are colored by how many of their leaves are matched. Matched leaf rows are
     * colored by which invoice they belong to. Any other row gets the default style.
     */
    private void setGroupedRowColoring() {        
        if (table == null || table.getGroupTable() == null) {
            return;
        }
        
        table.getGroupTable().setTableStyleProvider(new GarrevexTableCellStyler<PurchaseItemListFromFifoObject>(table) {
            @Override
            public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
                // Negative rows or a missing table yield no style, which leaves the default
                // painting.
                if (row < 0 || table == null || table.getGroupTable() == null) {
                    return null;
                }

                Object rowObject = table.getGroupTable().getRowAt(row);
                // The group color is darkened when the row or cell is selected, so the selection
                // stays visible over the custom background.
                if (rowObject instanceof DefaultGroupRow) {
                    Color groupedRowBackground = getGroupedRowBackground(row);
                    if (groupedRowBackground != null) {
                        CellStyle cellStyle = new CellStyle();
                        if (jtable.isRowSelected(row) || jtable.isCellSelected(row, column))
                            groupedRowBackground = groupedRowBackground.darker();
                        cellStyle.setBackground(groupedRowBackground);
                        cellStyle.setForeground(PurchaseMatchingSystemUtil.GROUPED_ROW_FOREGROUND);
                        return cellStyle;
                    }
                    return null;
                }

                // Only matched leaves get a style; unmatched ones return null and keep the default
                // look.
                if (rowObject instanceof Row) {
                    PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObject((Row) rowObject);
                    if (fromFifoObjectRow != null && fromFifoObjectRow.isSelected()) {
                        CellStyle cellStyle = new CellStyle();

                        // Selected row :: Vis som WF-Selected, og bare farge cellen som har STATUS=Valgt=TRUE og Antall(basis)
                        cellStyle.setBackground(fromFifoObjectRow.getWf_invoiceid() == invoiceid?PurchaseMatchingSystemUtil.lINE_ROW_SELECTED_BACKGROUND:PurchaseMatchingSystemUtil.LINE_ROW_SELECTED_OTHERINVOICE_BACKGROUND);                                
                        // Cells are picked by their header text "Valgt" and "Antall (basis)" after
                        // trimming, not by model column name, so renaming those headers drops the
                        // highlight.
                        if (fromFifoObjectRow.isSelected()) {
                            String columnName = jtable.getColumnName(column);
                            if (columnName.trim().equals("Valgt")) {
                                cellStyle.setBackground(PurchaseMatchingSystemUtil.lINE_ROW_CELL_SELECTED_BACKGROUND);
                            } else if (columnName.trim().equals("Antall (basis)".trim())) {
                                cellStyle.setBackground(PurchaseMatchingSystemUtil.lINE_ROW_CELL_SELECTED_BACKGROUND);
                                cellStyle.setFontStyle(Font.BOLD);
                            }
                        }
                        return cellStyle;
                    }
                    return null;
                }
                return null;
            }
        });
    }

    /**
     * Returns the plain group color when no leaf with a known selected value is matched, the fully
     * selected color when all are, and the partly selected color otherwise. For example, three
     * leaves with one matched gives partly, with three matched gives fully, and with none matched
     * gives plain.
     */
    private Color getGroupedRowBackground(int row) {
        DefaultGroupRow groupRow = getGroupedRow(row);
        if (groupRow == null) {
            return null;
        }

        // A fresh counter per call, filled by the recursive walk below.
        GroupedRowSelectionStatus status = new GroupedRowSelectionStatus();
        collectSelectionStatus(groupRow, status);

        if (status.totalRows == 0 || status.selectedRows == 0) {
            return PurchaseMatchingSystemUtil.GROUPED_ROW_BACKGROUND;
        }
        if (status.selectedRows == status.totalRows) {
            return PurchaseMatchingSystemUtil.GROUPED_ROW_FULLY_SELECTED_BACKGROUND;
        }
        return PurchaseMatchingSystemUtil.GROUPED_ROW_PARTLY_SELECTED_BACKGROUND;
    }

    /**
     * Descends through nested groups depth-first. A group row is tested first, so it is never
     * counted as a leaf itself.
     */
    private void collectSelectionStatus(Object rowObject, GroupedRowSelectionStatus status) {
        if (rowObject instanceof DefaultGroupRow) {
            List children = ((DefaultGroupRow) rowObject).getChildren();
            if (children != null) {
                for (Object child : children) {
                    collectSelectionStatus(child, status);
                }
            }
            return;
        }

        if (rowObject instanceof Row) {
            Boolean selected = getSelectedValue((Row) rowObject);
            // Leaves whose selected value cannot be found are left out of both counts, so they do
            // not tip the group toward partly selected.
            if (selected != null) {
                status.totalRows++;
                if (selected) {
                    status.selectedRows++;
                }
            }
        }
    }

    /**
     * Prefers the row's object. Otherwise it reads the "selected" column: a Boolean is used as is,
     * null stays null, and any other value goes through Boolean.valueOf(toString()). So "TRUE"
     * gives true and "yes" gives false.
     */
    private Boolean getSelectedValue(Row row) {
        PurchaseItemListFromFifoObject fifoObject = getPurchaseItemObject(row);
        if (fifoObject != null) {
            return fifoObject.isSelected();
        }

        int selectedColumnIndex = getColumnIndex("selected");
        if (selectedColumnIndex >= 0) {
            try {
                Object value = row.getValueAt(selectedColumnIndex);
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
                if (value == null) {
                    return null;
                }
                return Boolean.valueOf(value.toString());
            } catch (Exception ex) {
            }
        }

        return null;
    }

    /**
     * Single entry point used by styling and counting; it delegates to the three-step lookup
     * further down.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObject(Row row) {
        return getPurchaseItemObjectFromRow(row);
    }

    /**
     * Looks up by model name through the translated model first, then by case-insensitive header
     * name in the root model. It returns -1 when neither finds the column, and exceptions in
     * either step only move on to the next step.
     */
    private int getColumnIndex(String columnName) {
        try {
            int selectedColumnIndex = table.getTranslatedModel().findColumnIndexByModelName(columnName.trim());
            if (selectedColumnIndex >= 0) {
                return selectedColumnIndex;
            }
        } catch (Exception ex) {
        }

        try {
            for (int i = 0; i < table.getRootModel().getColumnCount(); i++) {
                if (columnName.trim().equalsIgnoreCase(table.getRootModel().getColumnName(i))) {
                    return i;
                }
            }
        } catch (Exception ex) {
        }
        return -1;
    }

    /**
     * Returns the group row shown at a visible index, or null for negative indexes, leaf rows, a
     * missing table or a lookup failure.
     */
    private DefaultGroupRow getGroupedRow(int row) {
        if (row < 0 || table == null || table.getGroupTable() == null) {
            return null;
        }

        try {
            Object rowObject = table.getGroupTable().getRowAt(row);
            if (rowObject instanceof DefaultGroupRow) {
                return (DefaultGroupRow) rowObject;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Convenience test built on getGroupedRow.
     */
    private boolean isGroupedRow(int row) {
        return getGroupedRow(row) != null;
    }

    /**
     * Mutable counters passed down the recursion so every level adds to the same totals.
     */
    private static class GroupedRowSelectionStatus {
        private int totalRows = 0;
        private int selectedRows = 0;
    }
    
    /**
     * Returns clones of unmatched lines for the split dialog, restricted to vareid when it is
     * non-null. With isOnlySelectedLinjer true only selected rows are walked; with false every
     * visible row is. Returns null when the table is missing, and an empty list when nothing
     * qualifies.
     */
    public List<PurchaseItemListFromFifoObject> getSelectedUnMatchingInfoForSplit(final String vareid, boolean isOnlySelectedLinjer){
        if (table == null || table.getGroupTable() == null) {
            return null;
        }

       final List<PurchaseItemListFromFifoObject> splitList = new ArrayList<>();
       
       // Maps a visible row index to its group row so that level-0 groups can have their children
       // collected in the second pass.
       Map<Integer,DefaultGroupRow> groupedLineList = new HashMap();

       final HashSet<Integer> fifoLineSelectedRowList_lev_0 = new HashSet();      
       final HashSet<Integer> fifoLineParentsListUsed_lev_0 = new HashSet();

       final int[] rowList = table.getGroupTable().getSelectedRows();
       // In the all-rows mode, rowList is still read but only its selected rows are ignored; the
       // loop runs over the full visible row count.
       final int cnt = isOnlySelectedLinjer ? rowList.length : table.getGroupTable().getRowCount();
       for (int i=0; i<cnt; i++) {
           try{
               final int row = isOnlySelectedLinjer? rowList[i] : i;

               Object rowObject = table.getGroupTable().getRowAt(row);
               if (rowObject instanceof DefaultGroupRow) {
                   if (rowObject != null && ((DefaultGroupRow) rowObject).getChildren() != null) {

                      int level = ((DefaultGroupRow) rowObject).getLevel();
                      if (level == 0) {
                           fifoLineSelectedRowList_lev_0.add(row);
                      }
                      groupedLineList.put(row, (DefaultGroupRow) rowObject);
                   }
               } else if (rowObject instanceof Row) {
                   final Row selectedRow = (Row) rowObject;

                   // The visible index in the grouped table differs from the index in the row
                   // manager, so it is translated before the row object is fetched.
                   final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
                   final PurchaseItemListFromFifoObject fromFifoObjectRow = table.getRowManager().getRowAt(actualRowAt);

                   addIntoList(fromFifoObjectRow, splitList, vareid);

                   // Records the parent group's visible index. A group whose leaf was handled here
                   // is skipped in the second pass, so its children are not added twice. For
                   // example, with group row 0 and its leaf row 2 both selected, only row 2 is
                   // added, not every child of the group.
                   fifoLineParentsListUsed_lev_0.add(getVisibleRowIndex((Row) selectedRow.getParent()));
               }
           }
           catch(Exception ex){
               // A failing row is printed and skipped; the remaining rows are still processed.
               ex.printStackTrace();
           }
       }
       // Second pass: each selected level-0 group not already covered by one of its own visited
       // leaves contributes all its direct child rows.
       for (int row : fifoLineSelectedRowList_lev_0) {
           if (fifoLineParentsListUsed_lev_0.contains(row))
               continue;
           
           // Children are read from the group itself, so they count even if they were not among
           // the rows visited above.
           List children = groupedLineList.get(row).getChildren();
           for (Object child : children) {
                if (child instanceof Row) {
                    final PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObjectFromRow((Row) child);

                    addIntoList(fromFifoObjectRow, splitList, vareid);
                }
           }        
       }
       return splitList;
    }

    /**
     * Finds a row's visible index through getRowIndex and falls back to an identity scan of the
     * visible rows. Returns -1 when the row is not shown.
     */
    private int getVisibleRowIndex(Object rowObject) {
        if (rowObject == null || table == null || table.getGroupTable() == null) {
            return -1;
        }

        if (rowObject instanceof Row) {
            int rowIndex = table.getGroupTable().getRowIndex((Row) rowObject);
            if (rowIndex >= 0) {
                return rowIndex;
            }
        }

        for (int i = 0; i < table.getGroupTable().getRowCount(); i++) {
            if (table.getGroupTable().getRowAt(i) == rowObject) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Adds a line only when it is unmatched and vareid is null or equal after trimming. The list
     * gets a clone, not the table's own row object.
     */
    private void addIntoList(PurchaseItemListFromFifoObject fromFifoObjectRow, List<PurchaseItemListFromFifoObject> splitList, String vareid){
        try{
            if(!fromFifoObjectRow.isSelected() && (vareid == null || fromFifoObjectRow.getVareid().trim().equals(vareid.trim()))){
               final PurchaseItemListFromFifoObject clonedObj = fromFifoObjectRow.clone();

               final String enhetBasis = clonedObj.find_Enhet_basis_NotNull();
               final String enhetPackage = clonedObj.find_Enhet_package_NotNull();
               // When the base unit and the package unit are the same after trimming and ignoring
               // case, antall_split is set to zero. For example, "stk" and " STK " gives zero.
               if(enhetBasis != null && enhetPackage != null && enhetBasis.trim().equalsIgnoreCase(enhetPackage.trim()))
                   clonedObj.setAntall_split(BigDecimal.ZERO);

               splitList.add(clonedObj);
            }           
        }
        catch(Exception ex){ex.printStackTrace();}        
    }
        
    /**
     * Scans mainFifoList instead of the table, so the checkbox filter does not change the answer.
     * Returns true at the first unmatched line whose trimmed vareid equals the given one.
     */
    public boolean checkExistsUnmatchedLinjeForVareidForAllLines(String vareid){
        if (table == null || table.getGroupTable() == null) {
            return false;
        }
        
        for(PurchaseItemListFromFifoObject fromFifoObject:mainFifoList.getPOitemListFromFifo()){
            if(!fromFifoObject.isSelected() && fromFifoObject.getVareid().trim().equals(vareid.trim()))
                return true;
        }           
        return false;
    }
    
    /**
     * Uses the same selection walk as getSelectedUnMatchingInfoForSplit but stops with true at the
     * first line that satisfies getFifoRowMatching. Returns false when nothing qualifies or the
     * table is missing.
     */
    public boolean isMatchingDefined(String vareid, boolean checkForMatching, boolean checkForSplitPossible){
        if (table == null || table.getGroupTable() == null) {
            return false;
        }
        
        Map<Integer,DefaultGroupRow> groupedLineList = new HashMap();
        final HashSet<Integer> fifoLineSelectedRowList_lev_0 = new HashSet();
        final HashSet<Integer> fifoLineParentsListUsed_lev_0 = new HashSet();
                       
        for (int row : table.getGroupTable().getSelectedRows()) {
            try{
                Object rowObject = table.getGroupTable().getRowAt(row);
                if (rowObject instanceof DefaultGroupRow) {
                    if (rowObject != null && ((DefaultGroupRow) rowObject).getChildren() != null) {
                       int level = ((DefaultGroupRow) rowObject).getLevel();
                       if (level == 0) {
                            fifoLineSelectedRowList_lev_0.add(row);
                       }
                       groupedLineList.put(row, (DefaultGroupRow) rowObject);
                    }
                } else if (rowObject instanceof Row) {
                    final Row selectedRow = (Row) rowObject;

                    final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
                    final PurchaseItemListFromFifoObject fromFifoObjectRow = table.getRowManager().getRowAt(actualRowAt);
                    
                    if(getFifoRowMatching(fromFifoObjectRow,vareid, checkForMatching, checkForSplitPossible))
                        return true;
                    
                    // Marks the parent as covered so the group's children are not checked again in
                    // the second pass.
                    fifoLineParentsListUsed_lev_0.add(getVisibleRowIndex((Row) selectedRow.getParent()));
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        for (int row : fifoLineSelectedRowList_lev_0) {
            if (fifoLineParentsListUsed_lev_0.contains(row))
                continue;
            
            List children = groupedLineList.get(row).getChildren();
            for (Object child : children) {
                 if (child instanceof Row) {
                     final PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObjectFromRow((Row) child);
                     // Group children are resolved through the row lookup chain, so unresolvable
                     // children are skipped.
                     if(fromFifoObjectRow != null && getFifoRowMatching(fromFifoObjectRow,vareid, checkForMatching, checkForSplitPossible))
                        return true;
                 }
            }        
        }       
        return false;
    }

    /**
     * Flags are tested in order: split check first, then matched check, then the default
     * unmatched-by-vareid check. For example, with both flags true only the split test runs.
     */
    private boolean getFifoRowMatching(PurchaseItemListFromFifoObject fromFifoObjectRow, String vareid, boolean checkForMatching, boolean checkForSplitPossible){
            if(checkForSplitPossible)
                return (!fromFifoObjectRow.isSelected() && PurchaseMatchingSystemUtil.isStpitPossible(fromFifoObjectRow));
            else if(checkForMatching)
                return (fromFifoObjectRow.isSelected() && fromFifoObjectRow.getWf_invoiceid() == invoiceid);
            else
                return (!fromFifoObjectRow.isSelected() && (vareid == null || fromFifoObjectRow.getVareid().trim().equals(vareid.trim())));
    }
    
    /**
     * Returns two sums of antall_basis over the selection: all lines with this vareid, then only
     * the unmatched ones. For example, selected lines of vareid A with 5 matched and 3 unmatched,
     * plus one line of vareid B, give [8, 3]. Returns null when the table is missing.
     */
    public BigDecimal[] getSelectedMatchingTotalInfo(String vareid) {
        if (table == null || table.getGroupTable() == null) {
            return null;
        }
        
        BigDecimal purchaseSelectedTotal = BigDecimal.ZERO;
        BigDecimal purchaseSelectedUnmatched = BigDecimal.ZERO;
        
       Map<Integer,DefaultGroupRow> groupedLineList = new HashMap();
       final HashSet<Integer> fifoLineSelectedRowList_lev_0 = new HashSet();
       final HashSet<Integer> fifoLineParentsListUsed_lev_0 = new HashSet();
               
        for (int row : table.getGroupTable().getSelectedRows()) {
            try{
                Object rowObject = table.getGroupTable().getRowAt(row);
                if (rowObject instanceof DefaultGroupRow) {
                    if (rowObject != null && ((DefaultGroupRow) rowObject).getChildren() != null) {
                       int level = ((DefaultGroupRow) rowObject).getLevel();
                       if (level == 0) {
                            fifoLineSelectedRowList_lev_0.add(row);
                       }
                       groupedLineList.put(row, (DefaultGroupRow) rowObject);
                    }
                } else if (rowObject instanceof Row) {
                    final Row selectedRow = (Row) rowObject;

                    final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
                    final PurchaseItemListFromFifoObject fromFifoObjectRow = table.getRowManager().getRowAt(actualRowAt);

                    // Lines of another vareid contribute zero to both sums, not an error.
                    final BigDecimal fifoRowTotal = getFifoRowTotal(fromFifoObjectRow,vareid);
                    purchaseSelectedTotal = purchaseSelectedTotal.add(fifoRowTotal);   
                    if(!fromFifoObjectRow.isSelected())
                        purchaseSelectedUnmatched = purchaseSelectedUnmatched.add(fifoRowTotal); 
                    
                    fifoLineParentsListUsed_lev_0.add(getVisibleRowIndex((Row) selectedRow.getParent()));
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        for (int row : fifoLineSelectedRowList_lev_0) {
            if (fifoLineParentsListUsed_lev_0.contains(row))
                continue;
            
            List children = groupedLineList.get(row).getChildren();
            for (Object child : children) {
                 if (child instanceof Row) {
                     final PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObjectFromRow((Row) child);
                     if(fromFifoObjectRow != null){
                         final BigDecimal fifoRowTotal = getFifoRowTotal(fromFifoObjectRow,vareid);
                         purchaseSelectedTotal = purchaseSelectedTotal.add(fifoRowTotal); 
                         if(!fromFifoObjectRow.isSelected())
                             purchaseSelectedUnmatched = purchaseSelectedUnmatched.add(fifoRowTotal); 
                     }
                 }
            }        
        }
        
        return new BigDecimal[]{purchaseSelectedTotal,purchaseSelectedUnmatched};
    }
    
    /**
     * Compares trimmed vareids and gives antall_basis on a match, otherwise zero.
     */
    private BigDecimal getFifoRowTotal(PurchaseItemListFromFifoObject fromFifoObjectRow, String vareid){
        return fromFifoObjectRow.getVareid().trim().equals(vareid.trim()) ? fromFifoObjectRow.getAntall_basis() : BigDecimal.ZERO;
    }
    
    /**
     * Collects the matchListLineId of every unmatched selected line with the invoice line's vareid
     * and links them all in one static call. It then reloads the table, even when nothing was
     * linked.
     */
    public void addMatchedFromPOItemListManuallySelection(InvoiceItemListObject selectedInvoiceLine){
        if (table == null || table.getGroupTable() == null) {
            return;
        }
        
        final String vareid = selectedInvoiceLine.getVareid();
       final List<Integer> matchinglineidList = new ArrayList<>();
       Map<Integer,DefaultGroupRow> groupedLineList = new HashMap();
       final HashSet<Integer> fifoLineSelectedRowList_lev_0 = new HashSet();
       final HashSet<Integer> fifoLineParentsListUsed_lev_0 = new HashSet();
               
        for (int row : table.getGroupTable().getSelectedRows()) {
            try{
                Object rowObject = table.getGroupTable().getRowAt(row);
                if (rowObject instanceof DefaultGroupRow) {
                    if (rowObject != null && ((DefaultGroupRow) rowObject).getChildren() != null) {
                       int level = ((DefaultGroupRow) rowObject).getLevel();

                       if (level == 0) {
                            fifoLineSelectedRowList_lev_0.add(row);
                       }
                       groupedLineList.put(row, (DefaultGroupRow) rowObject);
                    }
                } else if (rowObject instanceof Row) {
                    final Row selectedRow = (Row) rowObject;

                    final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
                    final PurchaseItemListFromFifoObject fromFifoObjectRow = table.getRowManager().getRowAt(actualRowAt);

                    setFifoRowMatched(matchinglineidList, fromFifoObjectRow, vareid);

                    fifoLineParentsListUsed_lev_0.add(getVisibleRowIndex((Row) selectedRow.getParent()));
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        for (int row : fifoLineSelectedRowList_lev_0) {
            if (fifoLineParentsListUsed_lev_0.contains(row))
                continue;
            
            List children = groupedLineList.get(row).getChildren();
            for (Object child : children) {
                 if (child instanceof Row) {
                     final PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObjectFromRow((Row) child);

                     if(fromFifoObjectRow != null)
                         setFifoRowMatched(matchinglineidList, fromFifoObjectRow,vareid);                     
                 }
            }        
        }
        
        // The static call is skipped for an empty list, so nothing is written when no line
        // qualifies.
        if(!matchinglineidList.isEmpty()){
            PurchaseItemListFromFifoList.setFifoRowMatched(selectedInvoiceLine, matchinglineidList, invoicenr);
        }       
        
        loadTableView();
    }
    
    /**
     * Only unmatched lines of the same trimmed vareid are collected. A line that throws is left
     * out silently.
     */
    private void setFifoRowMatched(List<Integer> matchinglistlineid, PurchaseItemListFromFifoObject fromFifoObjectRow, String vareid){
        try{
            if(!fromFifoObjectRow.isSelected() && (fromFifoObjectRow.getVareid().trim().equals(vareid.trim()))) //hvilken som helst fifo-linja kan velges....så lenge VAREID is the same
               matchinglistlineid.add(fromFifoObjectRow.getMatchListLineId());
        }
        catch(Exception ex){}
    }
    
    /**
     * Tries three lookups in order: through an IndexReferenceRow's index, through the group table
     * model's visible index, then by the matchListLineId column value. Returns the first non-null
     * result.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromRow(Row row){
        PurchaseItemListFromFifoObject fifoObject = getPurchaseItemObjectFromIndexReferenceRow(row);
        if (fifoObject != null) {
            return fifoObject;
        }

        fifoObject = getPurchaseItemObjectFromVisibleRow(row);
        if (fifoObject != null) {
            return fifoObject;
        }

        return getPurchaseItemObjectFromVarefifoColumn(row);
    }

    /**
     * Maps the reference row's index from its own model down to the root model. If that mapping
     * fails or finds nothing, the raw index is tried directly against the root model.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromIndexReferenceRow(Row row) {
        if (!(row instanceof IndexReferenceRow) || table == null || table.getRootModel() == null) {
            return null;
        }

        IndexReferenceRow referenceRow = (IndexReferenceRow) row;
        int rowIndex = referenceRow.getRowIndex();

        try {
            int actualRow = TableModelWrapperUtils.getActualRowAt(referenceRow.getTableModel(), rowIndex, table.getRootModel());
            PurchaseItemListFromFifoObject fifoObject = getPurchaseItemObjectFromRootIndex(actualRow);
            if (fifoObject != null) {
                return fifoObject;
            }
        } catch (Exception ex) {
        }

        return getPurchaseItemObjectFromRootIndex(rowIndex);
    }

    /**
     * A row not shown in the group table model gives a negative index and so null.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromVisibleRow(Row row) {
        try {
            int visualRow = table.getGroupTableModel().getRowIndex(row);
            if (visualRow < 0) {
                return null;
            }

            int actualRow = table.getGroupTableModel().getActualRowAt(visualRow);
            return getPurchaseItemObjectFromRootIndex(actualRow);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Any exception, such as an index out of range, gives null.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromRootIndex(int rowIndex) {
        try {
            return table.getRootModel().getObject(rowIndex);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Last resort: reads the matchListLineId column, parses it as an int and scans every row for
     * the same id. Returns null when the column is absent, the value is null or no row matches.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromVarefifoColumn(Row row) {
        int matchListLineIdColumn = getColumnIndex("matchListLineId");
        if (matchListLineIdColumn < 0) {
            return null;
        }

        Object value = row.getValueAt(matchListLineIdColumn);
        if (value == null) {
            return null;
        }

        int matchListLineId = Integer.parseInt(value.toString());
        for (PurchaseItemListFromFifoObject fifoObject : table.getRowManager().getAllRows()) {
            if (fifoObject.getMatchListLineId() == matchListLineId) {
                return fifoObject;
            }
        }

        return null;
    }
    
    /**
     * Collects the lines in the selection that are matched to this invoice and unlinks them in one
     * static call, then reloads the table.
     */
    public void removePurchaseLineListFromMatchInvoice(){
        if (table == null || table.getGroupTable() == null) {
            return;
        }
        
        final List<Integer> matchinglineidList = new ArrayList<>();

       Map<Integer,DefaultGroupRow> groupedLineList = new HashMap();
       final HashSet<Integer> fifoLineSelectedRowList_lev_0 = new HashSet();
       final HashSet<Integer> fifoLineParentsListUsed_lev_0 = new HashSet();
       
        for (int row : table.getGroupTable().getSelectedRows()) {
            try{
                Object rowObject = table.getGroupTable().getRowAt(row);
                if (rowObject instanceof DefaultGroupRow) {
                    if (rowObject != null && ((DefaultGroupRow) rowObject).getChildren() != null) {
                       int level = ((DefaultGroupRow) rowObject).getLevel();

                       if (level == 0) {
                            fifoLineSelectedRowList_lev_0.add(row);
                       }
                       groupedLineList.put(row, (DefaultGroupRow) rowObject);
                    }
                } else if (rowObject instanceof Row) {
                    final Row selectedRow = (Row) rowObject;

                    final int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
                    final PurchaseItemListFromFifoObject fromFifoObjectRow = table.getRowManager().getRowAt(actualRowAt);

                    addFifoRowUnMatched(matchinglineidList, fromFifoObjectRow);

                    fifoLineParentsListUsed_lev_0.add(getVisibleRowIndex((Row) selectedRow.getParent()));
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        for (int row : fifoLineSelectedRowList_lev_0) {
            if (fifoLineParentsListUsed_lev_0.contains(row))
                continue;
            
            List children = groupedLineList.get(row).getChildren();
            for (Object child : children) {
                 if (child instanceof Row) {
                     final PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObjectFromRow((Row) child);

                     if(fromFifoObjectRow != null)
                         addFifoRowUnMatched(matchinglineidList, fromFifoObjectRow);
                 }
            }        
        }       
        
        // Unlinking is skipped when nothing qualified, but the reload below still runs.
        if(!matchinglineidList.isEmpty())
            PurchaseItemListFromFifoList.removePurchaseLineListFromMatchInvoice(matchinglineidList); 
        
        loadTableView();
    }
    
    /**
     * Only lines matched to this invoice are collected, so lines matched to other invoices can
     * never be unlinked from here.
     */
    private void addFifoRowUnMatched(List<Integer> matchinglistlineid, PurchaseItemListFromFifoObject fromFifoObjectRow){
        try{
            if(fromFifoObjectRow.isSelected() && fromFifoObjectRow.getWf_invoiceid()==invoiceid)
                matchinglistlineid.add(fromFifoObjectRow.getMatchListLineId());
        }
        catch(Exception ex){}
    }
    
    /**
     * Looks up every line linked to the given invoice line id and unlinks them. The reload runs
     * only when at least one id was found.
     */
    public void removeAllMatchedFromInvoiceLine(int wf_invoicelineid){
        List<Integer> matchinglineidList = PurchaseItemListFromFifoList.getMatchedItemListPerInvoiceLine(wf_invoicelineid);  
        if(!matchinglineidList.isEmpty()){
            PurchaseItemListFromFifoList.removePurchaseLineListFromMatchInvoice(matchinglineidList);
            loadTableView();
        }
    }
    
    
    /**
     * Offers a split of the unmatched selected rows with the invoice line's vareid, passing
     * errorInfo on to the dialog.
     */
    public void showSplitSuggestionFrame(InvoiceItemListObject selectedInvoiceLine, String errorInfo){
        List<PurchaseItemListFromFifoObject> viewList = getSelectedUnMatchingInfoForSplit(selectedInvoiceLine.getVareid(),true);
        
        showSplitPurchaseFIFOLineFrame(viewList, selectedInvoiceLine, errorInfo);

    }
    
    /**
     * Same as above but walks every visible row, not just the selection, with no error text.
     */
    public void showSplitSuggestionFrameForFullPOLinjer(InvoiceItemListObject selectedInvoiceLine){
        List<PurchaseItemListFromFifoObject> viewList = getSelectedUnMatchingInfoForSplit(selectedInvoiceLine.getVareid(),false);
        showSplitPurchaseFIFOLineFrame(viewList, selectedInvoiceLine, "");
    }
    
    
    /**
     * Opens the split dialog on the given lines. An exit value of 1 is taken as confirmation: it
     * marks the matching as edited and asks the parent to refresh its invoice line data.
     */
    public void showSplitPurchaseFIFOLineFrame(List<PurchaseItemListFromFifoObject> viewList, InvoiceItemListObject selectedInvoiceLine, String errorInfo){
        PurchaseItemListFromFifoSplit purchaseListPanel = new PurchaseItemListFromFifoSplit(this, viewList, selectedInvoiceLine, errorInfo);
        
        StandardDialog dialog = purchaseListPanel.createDialog();
        dialog.showDialogInCenter();
        if((int)dialog.getExitValue() == 1){ 
            PurchaseMatchingSystemUtil.setEdited(true);
            parent.refreshInvoiceLineDataAndSubdata();
        }
    }
    
    
    /**
     * Opens a small dialog where the user enters a split quantity for one unmatched line, checks
     * it against the line and the invoice line, then splits and matches it to the invoice line.
     */
    public void splitPurchaseFIFOLine(PurchaseItemListFromFifoObject fromFifoObject, InvoiceItemListObject selectedInvoiceLine){
        try{
            final ValueHolder splitValueHolder = new ValueHolder(BigDecimal.ZERO);
            final JTextField splitValueTF = CustomComponentFactory.createBigDecimalField(splitValueHolder);
            splitValueTF.setPreferredSize(new Dimension(60, 20));
            splitValueTF.setMinimumSize(new Dimension(60, 20));

            // Normalises entered values: null becomes zero and a negative value becomes its
            // absolute value, so -4 becomes 4. The setValue calls fire this listener again, but
            // the new value is non-negative and passes through unchanged.
            splitValueHolder.addPropertyChangeListener(new PropertyChangeListener(){
                @Override
                public void propertyChange(PropertyChangeEvent e){
                   BigDecimal antall_split = (BigDecimal) splitValueHolder.getValue();
                   if(antall_split == null){
                       splitValueHolder.setValue(BigDecimal.ZERO);
                       return;
                   }

                   if(antall_split.compareTo(BigDecimal.ZERO)<0){
                       antall_split = antall_split.negate();
                       splitValueHolder.setValue(antall_split);
                   }                    
                }
            });

            // Always shows two fraction digits for the quantities in the labels and messages.
            final DecimalFormat numberFormatter = new DecimalFormat("#,###0.00");    

            final JPanel vareinfoPn = new JPanel(new GridBagLayout());
            vareinfoPn.setBorder(BorderFactory.createLineBorder(Color.black));

            //row0
            vareinfoPn.add(new JLabel("Vare: "), new GridBagConstraints(0,0,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15,15,0,0),0,0));
            vareinfoPn.add(new JLabel(fromFifoObject.getVareid()), new GridBagConstraints(1,0,2,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15,5,0,0),0,0));
            vareinfoPn.add(new JLabel(fromFifoObject.getVareNavn()), new GridBagConstraints(1,1,2,1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,5,5,10),0,0));

            //row
            vareinfoPn.add(new JLabel("Faktura REST Antall: "), new GridBagConstraints(0,2,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,15,10,0),0,0));
            vareinfoPn.add(new JLabel("<HTML><B>"+numberFormatter.format(selectedInvoiceLine.getAntall_rest())+"</B></HTML>"), new GridBagConstraints(1,2,1,1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10,5,10,0),0,0));    
            vareinfoPn.add(new JLabel(fromFifoObject.find_Enhet_basis_NotNull()), new GridBagConstraints(2,2,3,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,5,10,10),0,0));

            //row
            vareinfoPn.add(new JLabel("Ordrelinje Antall: "), new GridBagConstraints(0,3,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,15,0,0),0,0));
            vareinfoPn.add(new JLabel("<HTML><B>"+numberFormatter.format(fromFifoObject.getAntall_basis())+"</B></HTML>"), new GridBagConstraints(1,3,1,1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10,5,0,0),0,0));    
            vareinfoPn.add(new JLabel(fromFifoObject.find_Enhet_basis_NotNull()), new GridBagConstraints(2,3,3,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,5,0,10),0,0));

            //row
            vareinfoPn.add(new JLabel("Splitt Antall: "), new GridBagConstraints(0,4,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,15,10,0),0,0));
            vareinfoPn.add(splitValueTF, new GridBagConstraints(1,4,1,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,10,0),0,0));    
            vareinfoPn.add(new JLabel(fromFifoObject.find_Enhet_basis_NotNull()), new GridBagConstraints(2,4,3,1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,10,10),0,0));

            vareinfoPn.add(new JLabel(" "), new GridBagConstraints(3,5,1,1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));      

            // Exit value starts at 0; the split button only disposes the dialog.
            final StandardDialog dialog = new StandardDialog(parent,"Splitt",null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);
            dialog.setExitValue(0);

            final JPanel splittPn = new JPanel();
            final JButton setMatchBtn = new JButton("Splitt");
            splittPn.add(setMatchBtn);
            // Checks run in order: split above antall_basis, then split equal to zero, then
            // invoice rest below split. For example, with basis 10 and rest 6, 12 fails the first,
            // 0 the second, 8 the third, and 5 goes through.
            setMatchBtn.addActionListener((e)->{
                final BigDecimal antall_basis = fromFifoObject.getAntall_basis();
                BigDecimal antall_split = (BigDecimal) splitValueHolder.getValue();
                if(antall_split == null)
                    antall_split = BigDecimal.ZERO;

                // A negative value cannot reach this point, because the listener above has already
                // negated it.
                if(antall_split.compareTo(BigDecimal.ZERO)>0 && antall_split.compareTo(antall_basis)>0){
                    MessageBox.createErrorMessageBox(dialog, "Feil","Split-antall er større enn tilgjengelig antall !").showDialog();
                    splitValueTF.grabFocus();
                    return;
                }
                else if(antall_split.compareTo(BigDecimal.ZERO)==0){
                    MessageBox.createErrorMessageBox(dialog, "Feil","Split-antall er ikke definert !").showDialog();
                    splitValueTF.grabFocus();
                    return;
                }

                if(selectedInvoiceLine.getAntall_rest().compareTo(antall_split)<0){
                    final String errorInfo = "Fakturalinjens restantall: "+numberFormatter.format(selectedInvoiceLine.getAntall_rest())+"   er lavere enn splitt-antall: "+numberFormatter.format(antall_split)+" !";
                    MessageBox.createErrorMessageBox(dialog, "Feil på kobling",errorInfo.trim()).showDialog();
                    splitValueTF.grabFocus();
                    return;
                }

                // Split and match happen in one call. The table is reloaded and the parent
                // refreshed before the dialog closes.
                PurchaseMatchingSystemUtil.add_SplitLine_and_Match(selectedInvoiceLine, fromFifoObject, antall_split, invoicenr);

                loadTableView();
                parent.refreshInvoiceLineDataAndSubdata();

                dialog.dispose();
            });
            dialog.getButtonPanel().add(splittPn);

            dialog.setView(vareinfoPn);
            dialog.pack();
            // Keeps the packed height and raises the preferred width to at least 370 pixels.
            dialog.setPreferredSize(new Dimension(Math.max(dialog.getSize().width,370),dialog.getSize().height));
            dialog.setModal(true);
            dialog.showDialogInCenter();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    
}
