/*
 * Static helpers for tables built on JIDE grids: they add toolbar buttons, map between view rows
 * or columns and the root model, move and test focus, and read bean classes by reflection. Columns
 * are found by their real result-set names, which GarrevexTableColumnNameTranslationModel maps to
 * and from the displayed names. View rows are traced back through the wrapper models to the
 * BasicTableModel objects with TableModelWrapperUtils. The class holds no state, so every method
 * works only on the table or objects passed in.
 */
package com.garrevex.gui.table.helper;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.actions.ExportTableToExcelAction;
import com.garrevex.gui.table.api.actions.ExportTableToExcelScrollToolbarAction;
import com.garrevex.gui.table.api.actions.PrintTableAction;
import com.garrevex.gui.table.api.actions.ShowChartOverAllRowsAction;
import com.garrevex.gui.table.api.actions.ShowChartOverSelectedRowsAction;
import com.garrevex.gui.table.api.models.GarrevexTableColumnNameTranslationModel;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.pdfprinter.PDFGenerationException;
import com.garrevex.gui.table.api.pdfprinter.PDFPrinter;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.ui.actions.ConfigureTableAction;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.ui.actions.ConfigureTableScrollToolbarAction;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang.ArrayUtils;

public class GarrevexTableHelper {

    /**
     * The returned action reads every property, such as name, icon or tooltip, from the factory
     * through getValue. When fired, it runs the factory through the table's function manager. The
     * selection data is read at click time, not when the action is created.
     */
    public static Action createActionFromActionFactory(final GarrevexTable table, final GarrevexTableDefaultActionFactory factory) {
        return new AbstractAction() {

            @Override
            public Object getValue(String key) {
                return factory.getValue(key);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                table.getFunctionManager().runGarrevexTableDefaultActionFactory(factory, table.getFunctionManager().getSelectionData());
            }

        };
    }

    /**
     * Swaps the two bindings in the table's ancestor-of-focused input map. Afterwards Enter does
     * whatever Tab did, and Tab does what Enter did. Calling it a second time swaps them back.
     */
    public static void swapEnterAndTabKeys(JTable table) {
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        Object tabAction = im.get(tab);
        Object enterAction = im.get(enter);

        im.put(enter, tabAction);
        im.put(tab, enterAction);
    }

    /**
     * Moves the cell selection by columnIndexChange columns, for example +1 or -1. If the move
     * leaves the column range and newLineIfLastColumn is set, the row also moves one step in the
     * same direction. Example: with 5 columns and the cell at row 2, column 4, a +1 move selects
     * column 0 of row 3. On the last row it wraps to row 0.
     */
    public static void moveFocus(JTable table, int columnIndexChange, boolean newLineIfLastColumn) {
        int selectedColumn = table.getSelectedColumn();
        int columnCount = table.getColumnCount();

        int selectedRow = table.getSelectedRow();
        int rowCount = table.getRowCount();

        final int nextColumn = selectedColumn + columnIndexChange;

        // The new column must be 0 or greater and below the column count, otherwise it counts as a
        // wrap. At a wrap the selection jumps to the last column when moving backward, or to
        // column 0 when moving forward.
        if (nextColumn < columnCount && nextColumn >= 0) {
            table.setColumnSelectionInterval(nextColumn, nextColumn);
        } else {

            final int newColumn = columnIndexChange < 0 ? columnCount - 1 : 0;

            table.setColumnSelectionInterval(newColumn, newColumn);
            if (newLineIfLastColumn) {
                final int newRow = columnIndexChange < 0 ? selectedRow - 1 : selectedRow + 1;
                if (newRow < rowCount && newRow >= 0) {
                    table.setRowSelectionInterval(newRow, newRow);
                } else {
                    if (newRow < 0) {
                        table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
                    } else {
                        table.setRowSelectionInterval(0, 0);
                    }
                }

            }
        }
        // Scrolls so the cell selected after the move is shown. The selection is read again here
        // because either branch above may have changed it.
        table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), true));
    }

    /**
     * Reads the comma-separated default column names for the given table key from a properties
     * resource on the system class path. The file is loaded on each call. Values are split on
     * commas without trimming, so "a, b" gives " b". A missing key or an IOException gives an
     * empty mutable list. A found key gives the fixed-size list from Arrays.asList.
     */
    public static List<String> getDefaultVisibleRowsForMysqlTable(String mysqlTable) {
        try {
            Properties p = new Properties();
            p.load(ClassLoader.getSystemClassLoader().getResourceAsStream("resources/commons/GridColumns.properties"));
            String property = p.getProperty(mysqlTable);
            if (property != null) {
                String[] split = property.split(",");
                return Arrays.asList(split);
            } else {
                System.err.println("Ingen defaults for: " + mysqlTable);
            }
        } catch (IOException ex) {
            Logger.getLogger(GarrevexTableHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return new ArrayList<String>();
    }

    /**
     * Lager en ny liste uten de eventuelle summerings radene.
     *
     * @param <T>
     * @param source
     * @return
     */
    public static <T> List<T> filterOutSumRows(List<T> source) {
        // Keeps the source order and leaves the source list unchanged. Only footer sum rows are
        // dropped.
        List<T> rows = new ArrayList<T>(source.size());
        for (T t : source) {
            if (!(t instanceof GarrevexTableSumFooterModel.CustomizeableSumRow)) {
                rows.add(t);
            }
        }
        return rows;
    }

    /**
     * Lister opp alle kolonner av en spesifisert type.
     *
     * @param c
     * @return
     */
    public static List<String> listAllColumnsOfType(Class c, Class type) {
        List<String> arrayList = new ArrayList<String>();
        // getMethods includes public inherited getters, getClass among them. The return type must
        // match type exactly, so int and Integer are different. A null type accepts every getter,
        // because getReturnType is never null. Each getter name becomes a property name, for
        // example "getAmount" becomes "amount".
        for (Method m : c.getMethods()) {
            if (m.getName().startsWith("get") && (m.getReturnType() == type || (type == null && m.getReturnType() != null))) {
                arrayList.add(m.getName().substring(3, 4).toLowerCase() + m.getName().substring(4));
            }
        }
        return arrayList;
    }

    /**
     * Lister opp alle kolonner av typen BigDecimal
     *
     * @param c
     * @return
     */
    public static List<String> listAllBigDecimalFields(Class c) {
        return listAllColumnsOfType(c, BigDecimal.class);
    }

    /**
     * Legger til at alle BigDecimal kolonner skal summeres kun i footeren.
     *
     * @param recipe
     * @param c
     */
    public static void setAllBigDecimalFieldsSummable(GarrevexTablePersistableRecipe recipe, Class c) {
        // Each name maps to true in the recipe's column-sum map. A name already present is
        // overwritten, not duplicated.
        for (String s : listAllBigDecimalFields(c)) {
            recipe.getColumnSum().put(s, true);
        }
    }

    /**
     * Legger til at alle desimal kolonner skal summeres kun i footeren.
     *
     * @param recipe
     * @param c
     */
    public static void setAllDecimalFieldsSummable(GarrevexTablePersistableRecipe recipe, Class c) {
        // The boxed and primitive double getters are matched separately, because
        // listAllColumnsOfType compares types exactly.
        setAllBigDecimalFieldsSummable(recipe, c);
        for (String s : listAllColumnsOfType(c, Double.class)) {
            recipe.getColumnSum().put(s, true);
        }
        for (String s : listAllColumnsOfType(c, double.class)) {
            recipe.getColumnSum().put(s, true);
        }
    }

    /**
     * Legger til at alle integer kolonner skal summeres kun i footeren.
     *
     * @param recipe
     * @param c
     */
    public static void setAllIntegerFieldsSummable(GarrevexTablePersistableRecipe recipe, Class c) {
        // BigDecimal columns are marked here as well, so integer and BigDecimal getters all end up
        // summable.
        setAllBigDecimalFieldsSummable(recipe, c);
        for (String s : listAllColumnsOfType(c, int.class)) {
            recipe.getColumnSum().put(s, true);
        }
        for (String s : listAllColumnsOfType(c, Integer.class)) {
            recipe.getColumnSum().put(s, true);
        }
    }

    /**
     * Hent alle radene i riktig rekkefølge
     *
     * @param <T>
     * @param model
     * @param rootModel
     * @return
     */
    public static <T> List<T> getAllRowsFromTableModelInOrder(TableModel model, BasicTableModel<T> rootModel) {
        // Row i of the given view model is traced down to its index in rootModel, so the list
        // follows the current sorting and filtering. Each mapping is also printed to standard
        // error. Example: if the view shows root rows 4, 0 and 2, the result holds objects 4, 0
        // and 2 in that order.
        List<T> rows = new ArrayList<T>(model.getRowCount());
        for (int i = 0; i < model.getRowCount(); i++) {
            int actualRowAt = TableModelWrapperUtils.getActualRowAt(model, i, rootModel);
            System.err.println("rad " + i + " = " + actualRowAt);
            rows.add(rootModel.getObject(actualRowAt));
        }
        return rows;
    }

    /**
     * Hent ut alle radene som ligger i modellen. Ikke i riktig rekkefølge med
     * sortering etc...
     *
     * @param <T>
     * @param model
     * @return
     */
    public static <T> List<T> getAllRowsFromBasicTableModel(BasicTableModel<T> model) {
        // Reads rows by root index, so view sorting and filtering do not affect the order.
        List<T> rows = new ArrayList<T>(model.getRowCount());
        for (int i = 0; i < model.getRowCount(); i++) {
            rows.add(model.getObject(i));
        }
        return rows;
    }

    /**
     * rowIndex is an index into the root model, not a view row. Callers holding a view index must
     * convert it first.
     */
    public static <T> T getRow(GarrevexTable<T> table, int rowIndex) {
        return table.getRootModel().getObject(rowIndex);
    }

    /**
     * For each requested real name, returns the first root column whose translated real name
     * matches. Names that are not found are left out, so the array can be shorter than the list.
     * Example: asking for "a" and "c" when the real names are a, b, c gives {0, 2}. The loop bound
     * comes from the root model while the names come from the translated model, so the two are
     * expected to share column indexes.
     */
    public static int[] getColumnIndicesFromRootModel(GarrevexTable table, List<String> realColumnName) {
        BasicTableModel rootModel = table.getRootModel();
        GarrevexTableColumnNameTranslationModel translatedModel = table.getTranslatedModel();
        List<Integer> columns = new ArrayList<Integer>();

        for (String s : realColumnName) {
            for (int i = 0; i < rootModel.getColumnCount(); i++) {
                String realName = translatedModel.getRealColumnName(i);
                if (s.equals(realName)) {
                    columns.add(i);
                    break;
                }

            }
        }
        return ArrayUtils.toPrimitive(columns.toArray(new Integer[columns.size()]));
    }

    /**
     * Grupper på kolonnen, basert på reelt kolonne navn fra resultatsettet.
     *
     * @param table
     * @param realColumnName
     * @param sorting
     */
    public static void addRowGrouping(GarrevexTable table, String realColumnName, int sorting) {
        // Compares against the root model's column names, which are the real names. Columns that
        // are already grouped are skipped. Only the first match is grouped, and the grouping is
        // refreshed right away. A name that matches nothing leaves the grouping unchanged.
        DefaultGroupTableModel defaultGroupTableModel = table.getGroupTableModel();
        BasicTableModel rootModel = table.getRootModel();
        for (int i = 0; i < rootModel.getColumnCount(); i++) {
            if (!defaultGroupTableModel.isColumnGrouped(i)) {
                String columnName = rootModel.getColumnName(i);
                if (columnName.equals(realColumnName)) {
                    defaultGroupTableModel.addGroupColumn(i, sorting);
                    defaultGroupTableModel.groupAndRefresh();
                    return;
                }
            }
        }
    }

    /**
     * Kollaps radene etter nivå.
     *
     * @param table
     * @param level
     */
    public static void collapseRowsAfterLevel(GarrevexTable table, int level) {
        DefaultGroupTableModel groupTableModel = table.getGroupTableModel();
        // The level is passed straight to the group model as a group column index.
        groupTableModel.collapseGroupColumn(level);
    }

    /**
     * Kreer en ny nested table group og returnerer den. Vi bruker de
     * translerte column navnene for å hente ut de riktige column namene.
     *
     * @param table
     * @param title
     * @param realColumnNames
     * @return
     */
    public static TableColumnGroup createdNestedTableGroup(GarrevexTable table, String title, List<String> realColumnNames) {
        // Two lookups are needed: first real name to translated name through the translation
        // model, then translated name to a column in the main table's column model. The view
        // column order can differ from the model order. The labelled continue moves on to the next
        // requested name after the first match, so each name adds at most one column, in the order
        // given. Unknown names add nothing.
        SortableTable mainTable = table.getMainTable();
        GarrevexTableColumnNameTranslationModel translatedModel = table.getTranslatedModel();
        TableColumnGroup group = new TableColumnGroup(title);
        TableColumnModel columnModel = mainTable.getColumnModel();
        columnLoop:
        for (String columnName : realColumnNames) {
            for (int i = 0; i < translatedModel.getColumnCount(); i++) {
                String name = translatedModel.getRealColumnName(i);
                if (name.equals(columnName)) {
                    String translatedName = translatedModel.getColumnName(i);
                    for (int j = 0; j < table.getMainTable().getColumnCount(); j++) {
                        String columnName1 = table.getMainTable().getColumnName(j);
                        TableColumn column = columnModel.getColumn(j);
                        if (columnName1.equals(translatedName)) {
                            group.add(column);
                            continue columnLoop;
                        }
                    }
                }
            }
        }
        return group;
    }

    /**
     * The configurator is offered only when the table's recipe can be persisted. Otherwise the
     * toolbar is left as it was.
     */
    public static void addTableConfiguratorToolbarElement(GarrevexTable table, GarrevexTableToolbars toolbar) {
        if (table.getTableRecipe() instanceof GarrevexTablePersistableRecipe) {
            if (toolbar.isUsingTinyIcons()) {
                table.getToolbar(toolbar).add(new ConfigureTableScrollToolbarAction(table));
            } else {
                table.getToolbar(toolbar).add(new ConfigureTableAction(table));
            }
        }
    }

    public static void addExcelToolbarElement(GarrevexTable table, GarrevexTableToolbars toolbar) {
        // Toolbars with tiny icons get the compact scroll-toolbar variant of the export action.
        if (toolbar.isUsingTinyIcons()) {
            table.getToolbar(toolbar).add(new ExportTableToExcelScrollToolbarAction(table));
        } else {
            table.getToolbar(toolbar).add(new ExportTableToExcelAction(table));
        }
    }

    public static void addGraphToolbarElements(final GarrevexTable table, GarrevexTableToolbars toolbar) {
        // The toolbar button does not run a chart itself. It opens a popup holding the chart
        // actions for the selected rows and for all rows. The icon is 13 pixels for tiny-icon
        // toolbars and 16 otherwise.
        final JideButton jideButton = new JideButton();
        jideButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
        jideButton.setBorder(new EmptyBorder(1, 1, 1, 0));

        final JPopupMenu jideSplitButton = new JPopupMenu();

        jideButton.setAction(new AbstractAction("", (toolbar.isUsingTinyIcons() ? GarrevexIcons.getIcon("images/13/pie-chart2.png") : GarrevexIcons.getIcon("images/16/pie-chart2.png"))) {
            {
                putValue(SHORT_DESCRIPTION, "Vis graf");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The popup opens at the button's top-left corner, at offset 0,0.
                jideSplitButton.show(jideButton, 0, 0);
            }

        });

        jideSplitButton.add(new ShowChartOverSelectedRowsAction(table));
        jideSplitButton.add(new ShowChartOverAllRowsAction(table));

        table.getToolbar(toolbar).add(jideButton);
    }

    public static void addPrintToolbarElements(final GarrevexTable table, GarrevexTableToolbars toolbar) {
        // Built the same way as the chart button, but its popup holds four print actions. They
        // cover every combination of the two boolean constructor flags.
        final JideButton jideButton = new JideButton();
        jideButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
        jideButton.setBorder(new EmptyBorder(1, 1, 1, 0));

        final JPopupMenu jideSplitButton = new JPopupMenu();

        jideButton.setAction(new AbstractAction("", (toolbar.isUsingTinyIcons() ? GarrevexIcons.getIcon("images/13/printer.png") : GarrevexIcons.getIcon("images/16/printer.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                jideSplitButton.show(jideButton, 0, 0);
            }

        });

        jideSplitButton.add(new PrintTableAction(table, true, false));
        jideSplitButton.add(new PrintTableAction(table, false, false));
        jideSplitButton.add(new PrintTableAction(table, true, true));
        jideSplitButton.add(new PrintTableAction(table, false, true));

        table.getToolbar(toolbar).add(jideButton);
    }

    public static void addPdfToolbarElements(final GarrevexTable table, GarrevexTableToolbars toolbar) {
        // Each click renders the table to PDF bytes and writes them to a temp file. The file name
        // gets a random UUID so repeated exports don't overwrite each other. The file is then
        // opened and marked for deletion when the JVM exits. Tables with row grouping get an
        // information box instead. Generation and disk errors are both shown in error dialogs.
        table.getToolbar(toolbar).add(new AbstractAction("", (toolbar.isUsingTinyIcons() ? GarrevexIcons.getExternalFileTypeIcon("pdf", 13) : GarrevexIcons.getExternalFileTypeIcon("pdf", false))) {

            {
                putValue(SHORT_DESCRIPTION, "Eksporter til PDF");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    if (table.getTableRecipe().getRowGroupingInOrder().isEmpty()) {
                        byte[] createPdfTable = PDFPrinter.getTableGenerator().createPdfTable(table);
                        File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + ".pdf");
                        FileUtil.writeBytes(tempFile, createPdfTable);
                        FileUtil.executeFile(tempFile);
                        tempFile.deleteOnExit();
                    } else {
                        MessageBox.createMessageBox(table.getMainTable(), "Kan ikke printe til pdf", "Printing til pdf er ikke støttet av grupperte tabeller").showDialog();
                    }
                } catch (PDFGenerationException ex) {
                    MessageBox.createErrorMessageBox(table.getView(), "Feil under pdf generering", ex.getMessage(), ex).showDialog();
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(table.getView(), "Feil under skriving til disk", ex.getMessage(), ex).showDialog();

                }
            }

        });
    }

    /**
     * Juster kolonneorden, og skjul frarverende. Bruk de translerte column
     * navene.
     *
     * @param table
     * @param realColumnNames
     */
    public static void orderAndHideColumns(GarrevexTable table, List<String> realColumnNames) {
        // All columns are shown first, so hidden columns can be found and placed. For each real
        // name, the matching index in the group table model is collected. getActualColumnAt gives
        // -1 when a column does not come from the translation model, and then the group table's
        // own column name is compared instead. The LinkedHashSet keeps the requested order and
        // drops duplicate names.
        SortableTable mainTable = table.getMainTable();
        TableColumnChooser.showAllColumns(mainTable);
        GarrevexTableColumnNameTranslationModel translatedModel = table.getTranslatedModel();
        Set<Integer> indexesToShow = new LinkedHashSet<Integer>();
        for (String columnName : realColumnNames) {
            for (int i = 0; i < table.getGroupTableModel().getColumnCount(); i++) {
                int actualIndex = TableModelWrapperUtils.getActualColumnAt(table.getGroupTableModel(), i, GarrevexTableColumnNameTranslationModel.class);
                String realColumnName;
                if (actualIndex > -1) {
                    realColumnName = translatedModel.getRealColumnName(actualIndex);
                } else {
                    realColumnName = table.getGroupTable().getColumnName(i);
                }
                if (realColumnName.equals(columnName)) {
                    indexesToShow.add(i);
                    break;
                }
            }
        }
        //Hva om kolonnene blir grupperte?? index vil jo dermed ikke flyte i rekkefølge.
        TableColumnChooser.reorderColumns(mainTable, ArrayUtils.toPrimitive(indexesToShow.toArray(new Integer[indexesToShow.size()])));
    }

    /**
     * Hent ut raden som er focused.
     *
     * @param <T>
     * @param table
     * @return
     */
    public static <T> Pair<Integer, T> getFocusedRow(GarrevexTable<T> table) {
        // Uses the lead index of the row selection, meaning the view row last touched. It maps
        // that row to the root object. The pair holds the view index and the object.
        SortableTable mainTable = table.getMainTable();
        int focusedRowIndex = mainTable.getSelectionModel().getLeadSelectionIndex();
        int actualRowAt = TableModelWrapperUtils.getActualRowAt(mainTable.getModel(), focusedRowIndex);
        T object = table.getRootModel().getObject(actualRowAt);
        return new Pair<Integer, T>(focusedRowIndex, object);
    }

    /**
     * Hent ut indexene til hvilket fokusert celle det er.
     *
     * @param table
     * @return
     */
    public static Pair<Integer, Integer> getFocusedCellLocation(GarrevexTable table) {
        // Gives the anchor of the row selection model, then the anchor of the column selection
        // model, both in view coordinates.
        ListSelectionModel selectionModel = table.getMainTable().getSelectionModel();
        ListSelectionModel selectionModel1 = table.getMainTable().getColumnModel().getSelectionModel();
        return new Pair<Integer, Integer>(selectionModel.getAnchorSelectionIndex(), selectionModel1.getAnchorSelectionIndex());
    }

    /**
     * Få fatt i den tabellen som har fokus. Dermed kan vi scrolle alt i samme
     * view
     *
     * @param table
     * @return
     */
    public static SortableTable getFocusedTable(GarrevexTable table) {
        // Header and footer tables are checked first. When neither of them owns the focus, the
        // main table is returned.
        SortableTable t = table.getHeaderTable();
        if (t != null && t.isFocusOwner()) {
            return t;
        }
        t = table.getFooterTable();
        if (t != null && t.isFocusOwner()) {
            return t;
        }
        return table.getMainTable();
    }

    public static boolean isCellVisible(GarrevexTable table, int focusedRow, int focusedColumn) {
        // The cell rectangle is taken without intercell spacing. The first probe checks whether
        // its top-left corner lies in the visible view rectangle.
        TableScrollPane tableScrollPane = table.getTableScrollPane();
        JViewport viewport = tableScrollPane.getViewport();
        Rectangle rect = table.getMainTable().getCellRect(focusedRow, focusedColumn, false);
        Rectangle viewRect = viewport.getViewRect();
        if (viewRect.contains(rect.getLocation())) {
            return true;
        }
        // The second and third probes add rect.width to y, not rect.height. They test points below
        // the cell's top-left corner at one full and half a cell width. The points are in table
        // coordinates and are tested against the visible view rectangle.
        if (viewRect.contains(new Point(rect.x, rect.y + rect.width))) {
            return true;
        }
        if (viewRect.contains(new Point(rect.x, rect.y + rect.width / 2))) {
            return true;
        }
        return false;
    }

    public static boolean isRowVisible(GarrevexTable table, int focusedRow) {
        // Only the row's top edge in column 0 sets the probe y, so a row whose top is just above
        // the view counts as hidden.
        TableScrollPane tableScrollPane = table.getTableScrollPane();
        JViewport viewport = tableScrollPane.getViewport();
        int width = viewport.getWidth();
        Rectangle viewRect = viewport.getViewRect();
        Rectangle rect = table.getMainTable().getCellRect(focusedRow, 0, false);
        // This steps across the table width one viewport width at a time, probing the row's top y
        // at each step. With a table 1000 wide and a viewport 300 wide, it probes x = 0, 300, 600
        // and 900. A zero-width viewport shows nothing, so no probe is made.
        for (int i = 0; width > 0 && i < table.getMainTable().getWidth(); i += width) {
            if (viewRect.contains(new Point(i, rect.y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hent ut alle radene som er markerte. Key er hva som er synlig vurdert
     * etter sorteringer, filteringer etc. Pair element er actual index i
     * BasicTableModel hvis dette er relevant
     *
     * @param <T>
     * @param table
     * @return
     */
    public static <T> Map<Integer, Pair<Integer, T>> getSelectedRows(GarrevexTable<T> table) {
        // The map key is the selected view row. The value pairs the root model index with the root
        // object. Example: view rows 2 and 5 backed by root rows 7 and 1 give {2: (7, obj7), 5:
        // (1, obj1)}. The selected rows and the mapped rows are paired by position. A HashMap is
        // used, so iteration order is not the selection order.
        SortableTable mainTable = table.getMainTable();
        TableModel model = mainTable.getModel();
        int[] selectedRows = mainTable.getSelectedRows();
        int[] actualRowsAt = TableModelWrapperUtils.getActualRowsAt(model, selectedRows, false);
        BasicTableModel<T> rootModel = table.getRootModel();
        Map<Integer, Pair<Integer, T>> selectedRowsMap = new HashMap<Integer, Pair<Integer, T>>();
        int j = 0;
        for (int i : actualRowsAt) {
            selectedRowsMap.put(selectedRows[j++], new Pair<Integer, T>(i, rootModel.getObject(i)));
        }
        return selectedRowsMap;
    }

    public static void addSelectionEventDelegate(GarrevexTable tab, final AbstractMultipleEventStorer abstractMultipleEventStorer) {
        // Every selection change event, including adjusting ones while dragging, is reported to
        // the event storer.
        tab.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                abstractMultipleEventStorer.saveEventReceived();
            }
        });
        // The main table is also switched to single selection, so after this call each selection
        // covers one row.
        tab.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Sett fokuset til første celle
     */
    public static void setFocusToFirstCell(JTable mainTable) {
        // changeSelection with both flags false clears any earlier selection and selects cell 0,0.
        mainTable.requestFocusInWindow();
        mainTable.changeSelection(0, 0, false, false);
    }

    public static void scaleAllBigDecimal(List<Object> rows, int scale, int rounding) {
        // An empty list returns at once, because there is no first row to take the class from. The
        // first row's class is then used for every row.
        if (rows.isEmpty()) {
            return;
        }
        scaleAllBigDecimal(rows, rows.get(0).getClass(), scale, rounding);
    }

    public static void scaleAllBigDecimal(List<Object> rows, Class clazz, int scale, int rounding) {
        for (Object o : rows) {
            scaleAllBigDecimal(o, clazz, scale, rounding);
        }
    }

    /**
     * Starts the field walk at the object's runtime class.
     */
    public static void scaleAllBigDecimal(Object o, int scale, int rounding) {
        scaleAllBigDecimal(o, o.getClass(), scale, rounding);
    }

    public static void scaleAllBigDecimal(Object o, Class clazz, int scale, int rounding) {
        // Only fields declared by this class are read here. Superclasses are handled by the
        // recursion below. setAccessible is needed to read and write private fields. Null values
        // are skipped. rounding is a BigDecimal rounding-mode int, so a HALF_UP mode with scale 2
        // turns 1.2345 into 1.23. Reflection errors are logged, and the remaining fields are still
        // processed.
        for (Field f : clazz.getDeclaredFields()) {
            if (BigDecimal.class.isAssignableFrom(f.getType())) {
                try {
                    f.setAccessible(true);
                    Object get = f.get(o);
                    if (get != null) {
                        f.set(o, ((BigDecimal) get).setScale(scale, rounding));
                    }
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(GarrevexTableHelper.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(GarrevexTableHelper.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // Recursion goes up the superclass chain and stops before Object, which declares no
        // BigDecimal fields.
        if (clazz != Object.class && clazz.getSuperclass() != Object.class) {
            scaleAllBigDecimal(o, clazz.getSuperclass(), scale, rounding);
        }

    }

}
