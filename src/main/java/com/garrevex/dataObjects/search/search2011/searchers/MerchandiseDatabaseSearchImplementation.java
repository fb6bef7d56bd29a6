/*
 * Searches the merchandise table for a search screen and returns a Swing component that shows the
 * hits. getSearchResultComponent builds a bean table whose row loader picks a lookup by feature
 * name. The EAN, supplier item number, supplier number and supplier name lookups each first
 * collect matching item ids with raw SQL, then load full beans through DBService, limited to those
 * ids plus the caller's extra conditions. Any other feature goes to the default searcher. The
 * table sits in a split pane that can show a storage status pane beside it, switched on and off by
 * a feature property. setSearchCallback must be called before a search, because the callback
 * disables and re-enables searching, receives the chosen row and moves focus.
 */
package com.garrevex.dataObjects.search.search2011.searchers;

import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.search2011.SearchCallback;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.GarrevexDatabaseSearcher;
import com.garrevex.dataObjects.search.search2011.searchfeatures.DefaultSearchFeatureImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.ShowStorageStatusFeatureProperty;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MerchandiseDatabaseSearchImplementation implements GarrevexDatabaseSearcher {

    /**
     * Feature names compared with feature.getFeatureName(table) in the row loader; any other name
     * falls through to the default searcher.
     */
    public static final String eanSearch = "GTIN/Ean";
    public static final String supplierMerchandiseNumberSearch = "Leverandørens varenr";
    public static final String supplierNumberSearch = "Leverandørnr";
    public static final String supplierNameSearch = "Leverandørnavn";
    /**
     * Set by setSearchCallback; every search path dereferences it, so it must be set before
     * getSearchResultComponent runs.
     */
    private SearchCallback searchCallback;
    /**
     * Used both as the BeanTable's table name and to build the bean class name, so it must match
     * an existing bean class under the prefix.
     */
    private String table = "varer";
    private static final String prefix = "com.garrevex.dataObjects.";
    private static final String suffix = "Object";
    /**
     * Handed back unchanged with each chosen row, so the callback can tell which register the
     * search came from.
     */
    private final String register;
    /**
     * Replaced on each call to getSearchResultComponent; the listeners created there read this
     * field rather than a local, so they act on the most recent table.
     */
    private BeanTable<varerObject> currentBeanTable;
    private JTable actualTable;
    /**
     * Captured by the scroll pane customizer and read by takeOverFocus; it stays null until a
     * table has been customized.
     */
    private TableScrollPane actualScrollPane;
    /**
     * Keeps the toggle listener referenced from this searcher for as long as the searcher lives,
     * in case addWeakActionListener holds it only weakly.
     */
    private ActionListener storageStatusListener;
    private List whereList;
    /**
     * Pixels given to the storage status pane: with a split pane 1000 wide, the divider goes at
     * 1000 - 285 = 715.
     */
    private static final int storageStatusWidth = 285;

    public MerchandiseDatabaseSearchImplementation(String register) {
        this.register = register;
    }

    /**
     * Builds the class name from the fixed prefix, table and suffix, so with table "varer" it
     * loads com.garrevex.dataObjects.varerObject. Changing the table field changes the loaded bean
     * type.
     */
    private Class getObjectType() throws ClassNotFoundException {
        return Class.forName(prefix + table + suffix);
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    public JComponent getSearchResultComponent(final String inputText, final SearchFeature feature) {
        // Search stays disabled until the row loader or the error path re-enables it.
        searchCallback.disableSearch();
        try {
            // Cleared so nothing uses a table from an earlier search until the new one has been
            // customized.
            actualTable = null;
            // The second argument is a fresh instance of the bean class, loaded by name from
            // table.
            currentBeanTable = new BeanTable(table, getObjectType().newInstance()) {

                // Each branch re-enables search before it returns its rows. This includes the
                // fallback after a failed class load, which returns an empty list.
                public List initializeRows() {
                    if (feature.getFeatureName(table).equals(eanSearch)) {
                        List eanSearchResult = eanSearch(inputText);
                        searchCallback.enableSearch();
                        return eanSearchResult;
                    } else if (feature.getFeatureName(table).equals(supplierMerchandiseNumberSearch)) {
                        List supplierMerchandiseNumberSearchResult = supplierMerchandiseNumberSearch(inputText);
                        searchCallback.enableSearch();
                        return supplierMerchandiseNumberSearchResult;
                    } else if (feature.getFeatureName(table).equals(supplierNumberSearch)) {
                        List supplierMerchandiseNumberSearchResult = supplierNumberSearch(inputText);
                        searchCallback.enableSearch();
                        return supplierMerchandiseNumberSearchResult;
                    } else if (feature.getFeatureName(table).equals(supplierNameSearch)) {
                        List supplierMerchandiseNumberSearchResult = supplierNameSearch(inputText);
                        searchCallback.enableSearch();
                        return supplierMerchandiseNumberSearchResult;
                    }
                    try {
                        // Handles every feature not named above, with the same extra where
                        // conditions.
                        List result = DefaultDatabaseSearchImplementation.getResult(inputText, feature, table, whereList);
                        searchCallback.enableSearch();
                        return result;
                    } catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    searchCallback.enableSearch();
                    return new ArrayList();
                }
            };
            currentBeanTable.setDefaultOpenAction(new AbstractOkAction("Bruk") {

                public void actionPerformed(ActionEvent e) {
                    try {
                        // A NotFoundException here means no row is selected, so the action does
                        // nothing.
                        searchCallback.userSelectedResult(currentBeanTable.getSelectedObject(), register);
                    } catch (NotFoundException ex) {
                    }
                }
            });
            currentBeanTable.setAddDefaultOpenKeyListener(true);
            currentBeanTable.setAddDefaultOpenMouseListener(true);
            currentBeanTable.setShowFilterField(false);
            currentBeanTable.setShowFilterPane(false);
            currentBeanTable.addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {

                public void customizeTableScrollPane(TableScrollPane scrollPane) {
                    // Kept for takeOverFocus, which focuses the viewport's child, the table
                    // itself.
                    actualScrollPane = scrollPane;
                }
            });
            // The property's selected state decides whether the status pane is shown, both at
            // first and whenever it changes.
            final ShowStorageStatusFeatureProperty showStorageStatusProperty = (ShowStorageStatusFeatureProperty) DefaultSearchFeatureImplementation.getSearchProperty(feature, "Vis lagerstatus");
            final OverlayPanel overlay = new OverlayPanel();
            final SplitPane pane = new SplitPane(1){

                boolean paneInit = false;

                @Override
                protected void paintComponent(Graphics g) {
                    // place the divider once, when the storage status pane is shown on first paint
                    if (getPaneCount() > 1 && !paneInit) {
                        setDividerLocation(0, getWidth() - storageStatusWidth);
                        // paneInit stops later repaints from moving the divider again after it has
                        // been placed once.
                        paneInit = true;
                    }
                    super.paintComponent(g);
                }
            };
            final LagerStatusTabbedPane storageStatusTable = new LagerStatusTabbedPane(overlay);
            // Turning the property on adds the status pane, sets the divider so the pane is
            // storageStatusWidth wide and loads the selected item into it. Turning it off removes
            // the pane. updateUI refreshes the layout either way, and with no selection the pane
            // is shown without an item.
            showStorageStatusProperty.addWeakActionListener(storageStatusListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (showStorageStatusProperty.isSelected()) {
                        pane.addPane(storageStatusTable);
                        pane.setDividerLocation(0, pane.getWidth() - storageStatusWidth);
                        try {
                            varerObject selectedObject = currentBeanTable.getSelectedObject();
                            storageStatusTable.setvarenr(selectedObject);
                        } catch (NotFoundException ex) {
                        }
                        pane.updateUI();
                    } else {
                        pane.removePane(storageStatusTable);
                        pane.updateUI();
                    }
                }
            });
            // The overlay is what the caller receives. The bean table always goes in first, ahead
            // of the optional status pane.
            overlay.setContentPane(pane);
            pane.addPane(currentBeanTable);
            // The first state follows the property; the divider for this case is placed by
            // paintComponent on first paint, when the width is known.
            if (showStorageStatusProperty.isSelected()) {
                pane.addPane(storageStatusTable);
            }
            currentBeanTable.addTableCustomizer(new TableCustomizer() {

                public void customize(JTable jtable) {
                    actualTable = jtable;
                    // Single selection means at most one item for the status pane and the open
                    // action.
                    actualTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    actualTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                        // Keeps the status pane on the selected item while it is shown; when
                        // nothing is selected, the pane keeps its last item.
                        public void valueChanged(ListSelectionEvent e) {
                            try {
                                varerObject selectedObject = currentBeanTable.getSelectedObject();
                                if (showStorageStatusProperty.isSelected()) {
                                    storageStatusTable.setvarenr(selectedObject);
                                }
                            } catch (NotFoundException ex) {
                            }
                        }
                    });
                    jtable.addKeyListener(new KeyAdapter() {

                        public void keyPressed(KeyEvent e) {
                            // Pressing up on the first row, or with no row selected at all, sends
                            // focus back to the search area instead of staying in the table.
                            if (e.getKeyCode() == KeyEvent.VK_UP) {
                                try {
                                    if (currentBeanTable.getSelectedRow().getFirst() == 0) {
                                        searchCallback.transferFocusToSearchArea();
                                    }
                                } catch (NotFoundException ex) {
                                    searchCallback.transferFocusToSearchArea();
                                }
                            }
                        }
                    });
                }
            });
            return overlay;
        } catch (Exception t) {
            searchCallback.enableSearch();
            return new ErrorPanel(t);
        }
    }

    /**
     * Finds items with an EAN that contains the input, then loads their beans. For input 123 the
     * first query matches eanid like '%123%'. If it finds vareid 5 and 9, the bean query gets
     * varer.vareid in ('5','9') on top of whereList.
     */
    private List eanSearch(String inputText) {
        List<String> merchandiseFound = new ArrayList<String>();
        jData sql = new jData();
        try {
            sql.query("select vareid from ean where eanid like \'%" + escapeSql(inputText) + "%\'");
            if (sql.gotoFirst()) {
                do {
                    merchandiseFound.add(sql.getPropertyNotNull("vareid"));
                } while (sql.gotoNext());
            }
        } finally {
            // Closed in finally so the query handle is released even if reading rows throws.
            sql.close();
        }
        // Returning here avoids building an empty in () list; search is re-enabled here and then
        // again by the row loader.
        if (merchandiseFound.isEmpty()) {
            searchCallback.enableSearch();
            return new ArrayList();
        }
        try {
            Class clazz = getObjectType();
            DBService db = new DBService(clazz);
            DefaultDatabaseSearchImplementation.addWhereStatements(db, whereList);
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            builder.append("varer.vareid in (");
            for (String merchandise : merchandiseFound) {
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }
                // Each id is quoted and escaped like the input; the first flag puts commas only
                // between values.
                builder.append("\'").append(escapeSql(merchandise)).append("\'");
            }
            builder.append(")");
            db.addPersistentWhere(builder.toString());
            ModelList all = db.getAll();
            // Only the bean rows are returned; a missing bean class falls through to the empty
            // list below.
            return all.getLinjer();
        } catch (ClassNotFoundException ex) {
        }
        return new ArrayList();
    }

    /**
     * Matches the input as a substring of either the supplier's item number or the item id in
     * varelev. distinct lists an item once even when several of its supplier rows match.
     */
    private List supplierMerchandiseNumberSearch(String inputText) {
        List<String> merchandiseFound = new ArrayList<String>();
        jData sql = new jData();
        try {
            sql.query("select distinct vareid from varelev where ((leverandorvarenr like \'%" + escapeSql(inputText) + "%\') or (vareid like \'%" + escapeSql(inputText) + "%\'))");
            if (sql.gotoFirst()) {
                do {
                    merchandiseFound.add(sql.getPropertyNotNull("vareid"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        if (merchandiseFound.isEmpty()) {
            searchCallback.enableSearch();
            return new ArrayList();
        }
        try {
            Class clazz = getObjectType();
            DBService db = new DBService(clazz);
            DefaultDatabaseSearchImplementation.addWhereStatements(db, whereList);
            StringBuilder builder = new StringBuilder();
            builder.append("varer.vareid in (");
            boolean first = true;
            for (String merchandise : merchandiseFound) {
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }
                builder.append("\'").append(escapeSql(merchandise)).append("\'");
            }
            builder.append(")");
            db.addPersistentWhere(builder.toString());
            ModelList all = db.getAll();
            return all.getLinjer();
        } catch (ClassNotFoundException ex) {
        }
        return new ArrayList();
    }

    /**
     * Exact match on supplier id, so input 42 finds only items of supplier '42', not those of 142.
     */
    private List supplierNumberSearch(String inputText) {
        List<String> merchandiseFound = new ArrayList<String>();
        jData sql = new jData();
        try {
            sql.query("select distinct vareid from varelev where leverandorid = \'" + escapeSql(inputText) + "\'");
            if (sql.gotoFirst()) {
                do {
                    merchandiseFound.add(sql.getPropertyNotNull("vareid"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        if (merchandiseFound.isEmpty()) {
            searchCallback.enableSearch();
            return new ArrayList();
        }
        try {
            Class clazz = getObjectType();
            DBService db = new DBService(clazz);
            DefaultDatabaseSearchImplementation.addWhereStatements(db, whereList);
            StringBuilder builder = new StringBuilder();
            builder.append("varer.vareid in (");
            boolean first = true;
            for (String merchandise : merchandiseFound) {
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }
                builder.append("\'").append(escapeSql(merchandise)).append("\'");
            }
            builder.append(")");
            db.addPersistentWhere(builder.toString());
            ModelList all = db.getAll();
            return all.getLinjer();
        } catch (ClassNotFoundException ex) {
        }
        return new ArrayList();
    }

    /**
     * Runs three lookups in turn: supplier names that contain the input give supplier ids, those
     * give item ids from varelev, and those give the item beans. Each step returns an empty list
     * early when it finds nothing.
     */
    private List supplierNameSearch(String inputText) {
        List<String> suppliers = new ArrayList<String>();
        jData sql = new jData();
        try {
            sql.query("select distinct leverandorid from leverandor where navn like \'%" + escapeSql(inputText) + "%\'");
            if (sql.gotoFirst()) {
                do {
                    suppliers.add(sql.getPropertyNotNull("leverandorid"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        if (suppliers.isEmpty()) {
            searchCallback.enableSearch();
            return new ArrayList();
        }
        //find vareid
        List<String> merchandises = new ArrayList<String>();
        jData sql1 = new jData();
        try {
            StringBuilder query = new StringBuilder();
            // For suppliers 3 and 8 this builds select distinct vareid from varelev where
            // leverandorid in ('3','8').
            query.append("select distinct vareid from varelev where leverandorid in (");
            boolean first = true;
            for (String s : suppliers) {
                if (first) {
                    first = false;
                } else {
                    query.append(",");
                }
                query.append("\'").append(escapeSql(s)).append("\'");
            }
            query.append(")");
            sql1.query(query.toString());
            if (sql1.gotoFirst()) {
                do {
                    merchandises.add(sql1.getPropertyNotNull("vareid"));
                } while (sql1.gotoNext());
            }
        } finally {
            sql1.close();
        }
        if (merchandises.isEmpty()) {
            searchCallback.enableSearch();
            return new ArrayList();
        }
        //Search merchandises
        try {
            Class clazz = getObjectType();
            DBService db = new DBService(clazz);
            DefaultDatabaseSearchImplementation.addWhereStatements(db, whereList);
            StringBuilder builder = new StringBuilder();
            builder.append("varer.vareid in (");
            boolean first = true;
            for (String merchandise : merchandises) {
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }
                builder.append("\'").append(escapeSql(merchandise)).append("\'");
            }
            builder.append(")");
            db.addPersistentWhere(builder.toString());
            ModelList all = db.getAll();
            return all.getLinjer();
        } catch (ClassNotFoundException ex) {
        }
        return new ArrayList();
    }

    /**
     * The calling screen's own conditions, added to each of this searcher's lookups.
     */
    public void setAdditionalDatabaseWhereStatements(List whereList) {
        // Only stored here: each lookup applies it when it runs, so a later call affects the next
        // search, not rows already loaded.
        this.whereList = whereList;
    }

    public void setTableConfig(String tableConfig) {
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void takeOverFocus() {
        // Null until a table has been built and customized, so focus moves only once there is a
        // table.
        if (actualScrollPane != null) {
            // Deferred to the event thread so the focus request runs after the events already
            // queued there.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    ((JComponent) actualScrollPane.getViewport().getComponent(0)).requestFocus();
                    ((JComponent) actualScrollPane.getViewport().getComponent(0)).requestFocusInWindow();
                }
            });
        }
    }
}
