/*
 * Shows autocomplete search results in an undecorated popup that cannot take focus, placed next to
 * a text component. Callers switch the popup's view between a result table (showResult) and a
 * message label (showSearchingIndicator, showNoResult), and use moveDown, moveUp and
 * getSelectedObject to navigate while typing stays in the text component. Every display path ends
 * in showDialog. It sizes the popup from rowsToShow and the static sizing fields, and disposes the
 * popup instead when the text component has lost focus. Configurators registered statically can
 * adjust each result table before it is shown.
 */
package com.garrevex.dataObjects.autosearch;

import com.garrevex.dataObjects.autosearch.searchers.SearchInterface;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Udekorert vindu som viser søkeresultatene for et søkefelt i en tabell.
 * 
 * @param <T> typen til objektene som vises
 */
public class AutoSearchWindow<T> extends IntegerStandardDialog implements SearchDisplayer<T>{

    /**
     * Result table from the latest showResult. It is set to null while a message label is shown,
     * which makes moveDown and moveUp do nothing and getSelectedObject return null.
     */
    private GarrevexTable<T> table;
    /**
     * Read by showDialog for sizing. When it is null, the width comes from the dialog's preferred
     * size.
     */
    private JScrollPane tableScroll;
    private List<T> objectList;
    private final JTextComponent component;
    private final SearchInterface search;
    /**
     * Number of rows the popup height is computed from: the result count, or 1 while a message
     * label is shown.
     */
    private int rowsToShow = 0;
    /**
     * These sizing values are static, public and mutable, so a change affects every window's later
     * showDialog calls. Height is min(rowsToShow, maxRowsInHeight) * rowHeight +
     * tableHeightPadding, and width is capped at windowMaxWidth.
     */
    public static int rowHeight = 16;
    public static int tableHeightPadding = 40;
    public static int tableWidthPadding = 18;
    public static int windowMaxWidth = 700;
    public static int maxRowsInHeight = 10;
    /**
     * Shared by all windows; configurators run in the order they were added.
     */
    private static List<SearchWindowConfigurator> viewConfigurator = new ArrayList<SearchWindowConfigurator>();
    /**
     * Told to accept the current result when a table row is double-clicked with the left button.
     */
    private final AutoSearchListener parentListener;

    public static void addSearchWindowConfigurator(SearchWindowConfigurator c) {
        viewConfigurator.add(c);
    }

    /**
     * The popup is owned by the window that contains the text component. It hides its button panel
     * and decorations, and turns off Escape handling and size and position memory.
     */
    public AutoSearchWindow(JTextComponent component, SearchInterface search, AutoSearchListener parentListener) {
        super(UiUtils.findWindow(component), null, null, null, false);
        this.component = component;
        this.search = search;
        this.parentListener = parentListener;
        setAlwaysOnTop(false);
        getButtonPanel().setVisible(false);
        setUndecorated(true);
        setEscapeEnabled(false);
        setCloseOnClickOutside(true);
        setRememberSize(false); // husker ikke min størrelse og posisjon
        setRememberLocation(false);
        
        // The popup can never become the focused window, so the text component keeps focus;
        // showResult and showDialog both depend on that component being the focus owner.
        setFocusableWindowState(false);
        setFocusable(false);
    }
    
    @Override
    public void showResult(List<T> objectList, Class clazz) {
        
        // Results that arrive after the text component has lost focus are dropped, and the popup
        // is left as it was.
        if(component.isFocusOwner()){
            this.objectList = objectList;
            // The table profile is looked up to get a comma-separated column list. An empty format
            // means none is configured, and the exception below is only printed as a warning; it
            // is not thrown.
            String format = dataGrid.getFormat(search.getTableProfile());
            if(format.isEmpty()) {
                
                new Exception("Det finnes ikke noe standardoppsett på typen: '" + search.getTableProfile() + "' opprett en linje i /resources/commons/GridColumns.properties som starter med " + search.getTableProfile() + "=kolonner").printStackTrace();

                //det finnes ikke noe standardoppsett, vis alle private ikke-statiske felter som kolonner
                Field[] declaredFields = clazz.getDeclaredFields();
                StringBuilder stringBuilder = new StringBuilder();
                // Fallback columns are the private non-static fields declared directly on clazz,
                // lower-cased and comma-joined; inherited fields are not included. For fields id
                // and name the format becomes "id,name".
                for (Field field : declaredFields) {
                    if(!Modifier.isStatic(field.getModifiers()) && Modifier.isPrivate(field.getModifiers())) {
                        stringBuilder.append(field.getName().toLowerCase());
                        stringBuilder.append(",");
                    }
                }
                // Drops the trailing comma; when no field matches, the format stays empty.
                if(stringBuilder.length() > 0) {
                    format = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
                }
            }
            String[] columns = format.toLowerCase().split(",");
            GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
            garrevexTablePersistableRecipe.setShowRowCount(false);
            // The LinkedHashSet removes repeated column names and keeps their first-seen order, so
            // "id,name,id" gives the columns id and name.
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(new LinkedHashSet<String>(Arrays.asList(columns)));
            table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, objectList);
            // Every result counts here; showDialog caps the visible height at maxRowsInHeight rows
            // and leaves the rest to scrolling.
            rowsToShow = objectList.size();
            table.getQuickTableFilterField().setVisible(false);

            // Runs after the table is built but before it becomes the view, so each configurator
            // can change the table before it is shown.
            for (SearchWindowConfigurator c : viewConfigurator) {
                c.formatTable(table);
            }

            // A new listener is added to each new table; a left double-click hands control back
            // through parentListener.acceptResult.
            table.getMainTable().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                        parentListener.acceptResult();
                    }
                }
            });
            setView(table.getView());
            showDialog();
            // Deferred until pending UI events have run; the checks cover a table that was
            // replaced by a message label in the meantime (table null) or that has no rows.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if(table != null && table.getMainTable() != null && table.getMainTable().getRowCount() > 0) {
                        table.getMainTable().getSelectionModel().setSelectionInterval(0, 0);
                    }
                }
            });
        }

    }

    @Override
    public void showSearchingIndicator() {
        // Only replaces the content of a popup that is already visible; a hidden popup stays
        // hidden while searching. The label takes one row, giving 1 * 16 + 40 = 56 pixels with the
        // default sizes.
        if(this.isVisible()) {
            final JLabel jLabel = new JLabel("Søker etter: " + component.getText() + "...");
            jLabel.setBackground(Color.white);
            jLabel.setOpaque(true);
            jLabel.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel.setBorder(BorderFactory.createLineBorder(Color.black));
            setView(jLabel);
            // Refreshes the wrapper so the swapped-in label is painted.
            this.getViewWrapper().updateUI();
            table = null;
            tableScroll = null;
            rowsToShow = 1;
            showDialog();
        }
    }

    /**
     * Unlike the searching indicator, this shows the window even when it was hidden. The old table
     * is cleared, so getSelectedObject cannot return a row from the previous result.
     */
    @Override
    public void showNoResult() {
        final JLabel jLabel = new JLabel("Ingen resultater for: " + component.getText());
        jLabel.setBackground(Color.white);
        jLabel.setOpaque(true);
        jLabel.setForeground(Color.red);
        jLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel.setBorder(BorderFactory.createLineBorder(Color.black));
        setView(jLabel);
        this.getViewWrapper().setBackground(Color.white);
        this.getViewWrapper().updateUI();
        table = null;
        tableScroll = null;
        rowsToShow = 1;
        showDialog();
    }

    @Override
    public void moveDown() {
        // Moves the selection down one row and wraps past the last row to row 0. With nothing
        // selected, getSelectedRow is -1, so row 0 is chosen.
        if(table != null) {
            int rowToSelect;
            rowToSelect = table.getMainTable().getSelectedRow() + 1;
            if(table.getMainTable().getRowCount() <= rowToSelect) {
                rowToSelect = 0;
            }
            table.getMainTable().getSelectionModel().setSelectionInterval(rowToSelect, rowToSelect);
            table.getMainTable().scrollRowToVisible(rowToSelect);
        }
    }

    @Override
    public void moveUp() {
        if(table != null) {
            // Wraps from the top row to the last row. Math.max keeps an empty table at row 0,
            // since getRowCount() - 1 is -1 there.
            int rowToSelect = table.getMainTable().getSelectedRow() - 1;
            if(rowToSelect < 0) {
                rowToSelect = table.getMainTable().getRowCount() - 1;
            }

            table.getMainTable().getSelectionModel().setSelectionInterval(Math.max(0, rowToSelect), Math.max(0, rowToSelect));
            table.getMainTable().scrollRowToVisible(Math.max(0, rowToSelect));
        }
    }

    @Override
    public T getSelectedObject() {
        if(table != null) {
            // Reads the table's focused row through its function manager rather than the JTable
            // selection index.
            return table.getFunctionManager().getSelectionData().getFocusedRow();
        }
        return null;
    }

    @Override
    public Integer showDialog() {

        // With focus, the popup is resized and placed next to the text component; without focus,
        // it is disposed.
        if(component.isFocusOwner()){
            Dimension preferredSize;
            if(tableScroll != null) {
                preferredSize = tableScroll.getViewport().getViewSize();
            } else {
                preferredSize = new Dimension(getPreferredSize().width, 100);
            }


            //bredden utvides med tableWidthPadding, men blir aldri større enn windowMaxWidth
            final int width = Math.min(windowMaxWidth, preferredSize.width + tableWidthPadding);
            // With the default sizes, 3 results give 3 * 16 + 40 = 88 pixels, and 25 results are
            // capped at 10 * 16 + 40 = 200 pixels.
            int height = (rowsToShow > maxRowsInHeight ? (maxRowsInHeight * rowHeight) : (rowsToShow * rowHeight)) + tableHeightPadding;

            final Dimension d = new Dimension(width, height);
            setSize(d);

            //plasseres i forhold til søkeboksen
            final Point setLocationRelativeToComponentInsideGraphicsDevice = UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(d, component);
            this.setLocation(setLocationRelativeToComponentInsideGraphicsDevice);
            this.setVisible(true);

        } else {

            this.dispose();
        }
        return getExitValue();

    }

    /**
     * Klasser som implementerer denne kan manipulere tabellen som vises
     */
    public static interface SearchWindowConfigurator{

        /**
         * Called once for each new result table in showResult, before the table becomes the
         * popup's view.
         */
        void formatTable(GarrevexTable table);
        
    }
}
