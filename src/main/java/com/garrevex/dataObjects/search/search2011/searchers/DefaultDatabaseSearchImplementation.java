/*
 * Runs a text search against one database table and shows the hits in a BeanTable. The table name
 * maps to an entity class by reflection. getResult builds a DBService query from the caller's
 * extra conditions, a LIKE condition on the feature's column, and the feature's passive and
 * max-hits properties. getSearchResultComponent disables search on the callback, and row loading
 * re-enables it once the query finishes or fails. A picked row goes back through the callback
 * together with this searcher's register, so setSearchCallback must be called before
 * getSearchResultComponent.
 */
package com.garrevex.dataObjects.search.search2011.searchers;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.search.search2011.SearchCallback;
import com.garrevex.dataObjects.search.search2011.SearchFeature;
import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;
import com.garrevex.dataObjects.search.search2011.GarrevexDatabaseSearcher;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.MaxSearchResultFeatureProperty;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.SearchPassiveFeatureProperty;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.options.pages.controller.general.client.DatabaseSettingsController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class DefaultDatabaseSearchImplementation implements GarrevexDatabaseSearcher
{

    private SearchCallback searchCallback;
    private String table;
    /**
     * The entity class name is prefix + table + suffix; for table "varer" it is
     * com.garrevex.dataObjects.varerObject.
     */
    private static final String prefix = "com.garrevex.dataObjects.";
    private static final String suffix = "Object";
    private final String register;
    private BeanTable<Object> currentTable;
    private JTable resultTable;
    /**
     * Set by setAdditionalDatabaseWhereStatements and read each time rows load; null means no
     * extra conditions.
     */
    private List whereList;

    public DefaultDatabaseSearchImplementation(String table, String register) {
        this.table = table;
        this.register = register;
    }

    /**
     * Class.forName throws ClassNotFoundException when no class matches the built name, as happens
     * for an unknown table.
     */
    private static Class getObjectType(String table) throws ClassNotFoundException {
        return Class.forName(prefix + table + suffix);
    }

    // Doubles single quotes so the text cannot end the SQL string literal
    private static String escapeSqlText(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * Adds conditions in this order: the caller's extra ones, the text match, then the passive
     * state.
     */
    public static List getResult(String inputText, SearchFeature feature, String table, List whereList) throws ClassNotFoundException {
        Class clazz = getObjectType(table);
        DBService db = new DBService(clazz);
        addWhereStatements(db, whereList);

        // Free-text mode wraps the text in % wildcards so it matches anywhere in the column,
        // turning "ab" into '%ab%'. Otherwise LIKE has no added wildcards, and the whole column
        // value must match unless the user typed wildcards.
        if (DatabaseSettingsController.isUseFreeTextSearch()) {
            db.addPersistentWhere(table + "." + feature.getFeatureName(table), "'%" + escapeSqlText(inputText) + "%'", "like");
        } else {
            db.addPersistentWhere(table + "." + feature.getFeatureName(table), "'" + escapeSqlText(inputText) + "'", "like");
        }

        // Starts from the shared DBService.limit and is replaced only when a max-hits property is
        // present.
        int maxResults = DBService.limit;
        for (SearchFeatureProperty p : feature.getFeatureProperties()) {

            // Properties are told apart by their display name, so these strings must match
            // exactly. The component is then cast to the concrete property type.
            if (p.getPropertyName().equals("Passive:")) {
                SearchPassiveFeatureProperty c = (SearchPassiveFeatureProperty) p.getPropertyComponent();
                SearchPassiveFeatureProperty.PassiveType passiveType = c.getPassiveType();

                // ALL adds no condition. ONLY_ACTIVE maps to 0 and any other choice to 1. The
                // varer table keeps this flag in passivkode, and other tables keep it in passiv.
                if (passiveType != SearchPassiveFeatureProperty.PassiveType.ALL) {
                    if (table.equals("varer")) {
                        db.addPersistentWhere(table + ".passivkode = " + ((passiveType == SearchPassiveFeatureProperty.PassiveType.ONLY_ACTIVE) ? "0" : "1"));
                    } else {
                        db.addPersistentWhere(table + ".passiv = " + ((passiveType == SearchPassiveFeatureProperty.PassiveType.ONLY_ACTIVE) ? "0" : "1"));
                    }
                }
                // A passive property is never also checked as a max-hits property.
                continue;
            }
            if (p.getPropertyName().equals("Maks treff:")) {
                MaxSearchResultFeatureProperty c = (MaxSearchResultFeatureProperty) p.getPropertyComponent();
                // This search's own cap; DBService.limit is static and stays as it is for every
                // other query.
                maxResults = c.getMaxResults();
            }

        }

        // The cap chosen above is passed to getAll, and getLinjer gives the rows shown in the
        // table.
        ModelList all = db.getAll(true, maxResults);
        return all.getLinjer();
    }

    public JComponent getSearchResultComponent(final String inputText, final SearchFeature feature) {
        // Search stays disabled until row loading ends in initializeRows or construction fails
        // below.
        searchCallback.disableSearch();

        try {
            // Cleared so that takeOverFocus falls back to currentTable until the new table's
            // customizer stores its JTable.
            resultTable = null;
            // A fresh entity instance is built by reflection. A missing class or a failed
            // instantiation ends in the catch below as an ErrorPanel.
            currentTable = new BeanTable(table, getObjectType(table).newInstance()) {

                // Loads rows through getResult. Search is re-enabled both on success and on a
                // missing class, and in that case the table shows no rows.
                public List initializeRows() {
                    try {
                        List result = getResult(inputText, feature, DefaultDatabaseSearchImplementation.this.table, whereList);
                        searchCallback.enableSearch();
                        return result;

                    } catch (ClassNotFoundException ex) {
                        searchCallback.enableSearch();
                        return new ArrayList();
                    }
                }
            };
            // Passes the selected object and this searcher's register to the callback. With no
            // selection, NotFoundException is swallowed and nothing happens.
            currentTable.setDefaultOpenAction(new AbstractOkAction("Bruk") {

                public void actionPerformed(ActionEvent e) {
                    try {
                        searchCallback.userSelectedResult(currentTable.getSelectedObject(), register);
                    } catch (NotFoundException ex) {
                    }
                }
            });
            // The open action also fires from the keyboard and the mouse, and the filter field is
            // hidden.
            currentTable.setAddDefaultOpenKeyListener(true);
            currentTable.setAddDefaultOpenMouseListener(true);
            currentTable.setShowFilterField(false);
            currentTable.addTableCustomizer(new TableCustomizer() {

                // Gets the inner JTable, sets single selection, keeps the table in resultTable for
                // focus handling and listens for the up arrow.
                public void customize(JTable jtable) {
                    jtable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    resultTable = jtable;
                    jtable.addKeyListener(new KeyAdapter() {

                        public void keyPressed(KeyEvent e) {
                            if (e.getKeyCode() == KeyEvent.VK_UP) {
                                try {
                                    // Up arrow on the first row, or with no row selected, sends
                                    // focus back to the search area.
                                    if (currentTable.getSelectedRow().getFirst().intValue() == 0) {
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

            return currentTable;
        } catch (Exception t) {
            // Any failure while building the table re-enables search and shows the exception in an
            // ErrorPanel instead of a table.
            searchCallback.enableSearch();
            return new ErrorPanel(t);
        }

    }

    // The calling screen's own conditions (whereStatement), added to every search as searchForm adds them
    public void setAdditionalDatabaseWhereStatements(List whereList) {
        this.whereList = whereList;
    }

    /**
     * A statement with no field is added as a complete where clause; otherwise its field, value
     * and comparison type are added separately. A null list adds nothing, and each element must be
     * a whereStatement or the cast fails.
     */
    public static void addWhereStatements(DBService db, List whereList) {
        if (whereList != null) {
            for (Object o : whereList) {
                whereStatement ws = (whereStatement) o;
                if (ws.getField() == null) {
                    db.addPersistentWhere(ws.getCompleteWhere());
                } else {
                    db.addPersistentWhere(ws.getField(), ws.getValue(), ws.getEqualtype());
                }
            }
        }
    }

    // Not supported by the default database search
    public void setTableConfig(String tableConfig) {
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * Does nothing until a result table has been built.
     */
    public void takeOverFocus() {
        if (currentTable != null) {
            // Queued on the event thread, so the focus request runs after pending UI work such as
            // showing the table.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Focus goes to the result table shown to the user.
                    JComponent t = resultTable != null ? resultTable : currentTable;
                    t.requestFocus();
                }
            });

        }
    }

}
