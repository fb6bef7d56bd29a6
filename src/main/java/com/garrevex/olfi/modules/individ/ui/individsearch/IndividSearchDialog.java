/*
 * Shows a modal dialog where the user searches individ records by free text and picks one, which
 * becomes the dialog's exit value. Each search throws away the old tabbed pane and builds a new
 * one from a list of tab constructors. There is an optional tab for the customer's own individs,
 * an individ tab and a serial-number-history tab, and the pane builds each tab's component only
 * when it is needed. A tab gathers matching ids from one or more SQL queries, loads the full rows
 * through DBService with an IN clause and shows them in a single-selection table. That table's
 * default open action stores the chosen row and closes the dialog. The search button's enabled
 * state and two done flags keep a new search from starting while the individ or series tab is
 * still being built. The OK button and the Down arrow both act on whatever table the selected tab
 * shows.
 */
package com.garrevex.olfi.modules.individ.ui.individsearch;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.ServiceWelcomePanel;
import com.garrevex.olfi.modules.individ.ui.actions.NewIndividAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * The type parameter is the exit value type: every path that picks a row calls setExitValue with
 * an individObject before dispose.
 */
public class IndividSearchDialog extends StandardDialog<individObject>
{
    /**
     * One constant serves as the tab title and as the key that search uses to select this tab at
     * its end, so the two cannot drift apart.
     */
    private static final String INDIVID_TITLE = "Individ";
    /**
     * The chosen limit is remembered under "customSearchLimit", and the choices come from
     * dataGrid.VALID_LIMITS. getMaxResults casts the selected item to int, so the items must be
     * Integers.
     */
    private final RememberingComboBox maxResults = new RememberingComboBox ("customSearchLimit", Arrays.asList (dataGrid.VALID_LIMITS).toArray ());
    private final JPanel root = new JPanel (new BorderLayout ());
    /**
     * Each name is pasted into SQL as kunde.<name> and OR-ed with a LIKE on the search text, so
     * every entry must be a real column of the kunde table.
     */
    private static final List<String> customerFieldsToSearch = Arrays.asList ("kundeid", "navn", "telefon", "MOBIL", "EMAIL", "EANNR", "POSTNRID", "PPOSTNRID");
    private final JTextField searchField = new JTextField ();
    /**
     * The button has no text, only an icon. It doubles as a busy lock: search returns at once
     * while the button is disabled.
     */
    private final JButton searchButton = new JButton (new AbstractAction ("", GarrevexIcons.getIcon ("images/16/find.png"))
    {
        @Override
        public void actionPerformed (ActionEvent e)
        {
            search (searchField.getText (), false);
        }
    });
    /**
     * Holds only the current tabbed pane; search empties it and adds a new pane on every call.
     */
    private final JPanel searchArea = new JPanel (new BorderLayout ());
    /**
     * The top row: label on the west, search field in the centre, button on the east, with a 2 px
     * gap.
     */
    private final JPanel topWrapper = new JPanel (new BorderLayout (2, 2));
    /**
     * Replaced by a new pane on every search; getSelectedTable reads it to find the table under
     * the selected tab.
     */
    private StaticTabbedPane tab;
    /**
     * true means "not running". The individ and series tabs each clear their own flag while
     * building, and each re-enables the search button in its finally block only if the other flag
     * is true.
     */
    private boolean individSearchDone = true;
    private boolean serviceSearchDone = true;
    private boolean seriesSearchDone = true;
    /**
     * 0 means no customer is set, and search then leaves out the customer tab.
     */
    private final int customerId;
    private int previousSelectedTab = 0;

    /**
     * Opens without a parent component and without a customer.
     */
    public IndividSearchDialog ()
    {
        this (null);
    }

    /**
     * Passes 0 as the customer id, so no customer tab is shown.
     */
    public IndividSearchDialog (JComponent parent)
    {
        this (parent, 0);
    }

    /**
     * Builds the layout, wires the keys and buttons, then runs a first search with autoSearch
     * true. That first search fills the individ and series tabs with a prompt label instead of
     * querying.
     */
    public IndividSearchDialog (JComponent parent, int customerId)
    {
        super (parent, "Serienummer/Individs\u00f8k", "S\u00f8k p\u00e5 serienr eller kundedata for \u00e5 finne individet", GarrevexIcons.getIcon ("images/32/find.png"), true);
        this.customerId = customerId;
        topWrapper.add (new JLabel ("S\u00f8ketekst: "), BorderLayout.WEST);
        topWrapper.add (searchField);
        topWrapper.add (searchButton, BorderLayout.EAST);
        UiUtils.selectAllText (searchField);
        // Pressing Enter in the field fires the same action as the button, so both go through
        // search(text, false).
        searchField.setAction (searchButton.getAction ());
        root.add (topWrapper, BorderLayout.NORTH);
        root.add (searchArea);
        setView (root);
        setPreferredSize (new Dimension (800, 600));
        addDefaultAbortButton ();
        // Down arrow in the search field moves focus into the selected tab's table, so the user
        // can go from typing to picking a row. Nothing happens when the tab shows a label.
        searchField.getInputMap ().put (KeyStroke.getKeyStroke (KeyEvent.VK_DOWN, 0), "focusSelectedTable");
        searchField.getActionMap ().put ("focusSelectedTable", new AbstractAction ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                GarrevexTable selectedTable = getSelectedTable ();
                if (selectedTable != null)
                {
                    selectedTable.getMainTable ().requestFocusInWindow ();
                }
            }
        });
        // Keeps focus from landing on the limit box, so typing and Enter stay in the search field.
        maxResults.setFocusable (false);
        addHelpComponent (new JLabel ("Maks resultater: "));
        addHelpComponent (maxResults);
        // Runs the selected table's default open action. On every tab that action is the "Bruk"
        // action, which sets the exit value and closes the dialog. If the tab shows a label,
        // nothing happens.
        addAffirmativeButton (new AbstractOkAction ()
        {
            @Override
            public void actionPerformed (ActionEvent e)
            {
                GarrevexTable selectedTable = getSelectedTable ();
                if (selectedTable != null)
                {
                    System.out.println ("table = " + selectedTable);
                    selectedTable.getFunctionManager ().runDefaultOpen ();
                }
            }
        });
        // autoSearch true leaves the button enabled and makes the individ and series tabs show a
        // prompt. The customer tab ignores autoSearch, so with a customer id it queries here with
        // empty text.
        search (searchField.getText (), true);
    }

    /**
     * Returns the table shown in the selected tab, or null if there is no pane, the tab has not
     * been built yet, or it shows a label instead of a table. It reads the table from the
     * "garrevexTable" client property on the tab's component.
     */
    private GarrevexTable getSelectedTable ()
    {
        StaticTabbedPane t = tab;
        if (t != null)
        {
            System.out.println ("ok");
            // Expects every tab component to be a StaticTabbedPane.LazyProgressPanel. The built
            // component inside it stays null until the tab has been constructed.
            Component component = (StaticTabbedPane.LazyProgressPanel) t.getComponentAt (t.getSelectedIndex ());
            JComponent yourComponent = (JComponent) ((StaticTabbedPane.LazyProgressPanel) component).getYourComponent ();
            if (yourComponent != null)
            {
                System.out.println ("comp: " + yourComponent);
                Object clientProperty = yourComponent.getClientProperty ("garrevexTable");
                if (clientProperty != null && clientProperty instanceof GarrevexTable)
                {
                    System.out.println ("ok2");
                    GarrevexTable garrevexTable = (GarrevexTable) clientProperty;
                    return garrevexTable;
                }
            }
        }
        return null;
    }

    /**
     * The public entry for a user-started search: it queries at once, unlike the prompt-only
     * autoSearch run.
     */
    public void search (String text)
    {
        search (text, false);
    }

    /**
     * While the button is disabled a manual search is still building tabs, and this call is
     * dropped without changing the field.
     */
    public void search (String text, boolean autoSearch)
    {
        if (!searchButton.isEnabled ())
        {
            return;
        }
        // Puts the text into the field and selects it, so text passed in by a caller is shown and
        // the next keystroke replaces it.
        searchField.setText (text);
        searchField.selectAll ();
        searchField.requestFocusInWindow ();
        // An autoSearch run issues no queries for the individ and series tabs, so it does not lock
        // the button.
        if (!autoSearch)
        {
            searchButton.setEnabled (false);
        }
        searchArea.removeAll ();
        // Search text with quotes and backslashes escaped for use inside SQL string literals
        String sqlText = escapeSql (text);
        tab = new StaticTabbedPane ("individSearchTabs");
        List<TabComponentConstructor> ctors = new ArrayList<> ();
        // The customer tab is only added when a customer id was given, and it is added first, so
        // it becomes the leftmost tab.
        if (customerId != 0)
        {
            ctors.add (new DefaultTabComponentConstructor ("Kundens individer")
            {
                @Override
                public Component getComponent (StaticTabbedPane tab)
                {
                    // An insertion-ordered set keeps the ids in query order and drops duplicates.
                    Set<String> individs = new LinkedHashSet<> ();
                    try (jData sql = new jData ())
                    {
                        // The set is still empty here, so the limit is the full maximum.
                        // customerId is an int and goes into the SQL without quotes.
                        sql.query ("select individid from individ where kundeid = " + customerId + " limit " + (getMaxResults () - individs.size ()));
                        if (sql.gotoFirst ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyString ("individid"));
                            }
                            while (sql.gotoNext ());
                        }
                    }
                    // With no ids the tab shows a label. getSelectedTable then returns null, so OK
                    // and Down do nothing on this tab.
                    if (individs.isEmpty ())
                    {
                        return new JLabel ("Ingen resultater");
                    }
                    DBService<individObject> dbService = new DBService<> (individObject.class);
                    StringBuilder individWhere = new StringBuilder ();
                    individWhere.append ("INDIVIDID in (");
                    boolean first = true;
                    for (String s : individs)
                    {
                        if (!first)
                        {
                            individWhere.append (",");
                        }
                        // Ids are quoted and escaped because they are read as strings. For
                        // example, ids 7 and O'X give INDIVIDID in ('7','O''X').
                        individWhere.append ("'").append (escapeSql (s)).append ("'");
                        first = false;
                    }
                    individWhere.append (")");
                    dbService.addPersistentWhere (individWhere.toString ());
                    List<individObject> result = dbService.getResult ();
                    // Sorts by Levenshtein distance from the search text to the serial number,
                    // closest first. A null serial counts as Integer.MAX_VALUE and sorts last.
                    // Both values are at least 0, so the subtraction cannot overflow. With the
                    // empty text of the first run, the distance is the serial's length, so shorter
                    // serials come first.
                    Collections.sort (result, new Comparator<individObject> ()
                    {
                        @Override
                        public int compare (individObject o1, individObject o2)
                        {
                            int serienrMatch = Integer.MAX_VALUE;
                            if (o1.getSerienr () != null)
                            {
                                serienrMatch = StringUtils.levenshteinDistance (text, o1.getSerienr ());
                            }
                            int serienrMatch2 = Integer.MAX_VALUE;
                            if (o2.getSerienr () != null)
                            {
                                serienrMatch2 = StringUtils.levenshteinDistance (text, o2.getSerienr ());
                            }
                            return serienrMatch - serienrMatch2;
                        }
                    });
                    // Uses the same ServiceWelcomePanel recipe as the individ tab, so both tables
                    // show the same columns.
                    GarrevexTablePersistableRecipe createDefaultTableRecipe = ServiceWelcomePanel.createDefaultTableRecipe ("-1");
                    GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable (createDefaultTableRecipe, result, new individObject ());
                    // Single selection keeps the focused row the one and only row that "Bruk" can
                    // return.
                    createTable.getMainTable ().setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
                    createTable.getFunctionManager ().setDefaultOpenActionFactory (new GarrevexTableDefaultActionFactoryActionWrapper (new AbstractOkAction ("Bruk")
                    {
                        @Override
                        public void actionPerformed (ActionEvent e)
                        {
                            // With no focused row the action does nothing and the dialog stays
                            // open.
                            individObject focusedRow = createTable.getRowManager ().getFocusedRow ();
                            if (focusedRow != null)
                            {
                                IndividSearchDialog.this.setExitValue (focusedRow);
                                IndividSearchDialog.this.dispose ();
                            }
                        }
                    }, false));
                    // Hides the table's own quick filter, which leaves the search field above as
                    // the only text input.
                    createTable.getQuickTableFilterField ().setVisible (false);
                    return createTable.getView ();
                }
            });
        }
        // The individ tab is added on every search. Since it comes after the optional customer
        // tab, its index is 0 or 1.
        ctors.add (new DefaultTabComponentConstructor (INDIVID_TITLE)
        {
            @Override
            public Component getComponent (StaticTabbedPane tab)
            {
                // On the construction-time run the tab shows a prompt and skips all queries, and
                // it does not touch the button or the flags.
                if (autoSearch)
                {
                    return new JLabel ("Skriv inn s\u00f8kebegrep og trykk enter"); //$NON-NLS-1$
                }
                // The tab is built lazily, possibly after search has returned. Disabling the
                // button here also blocks new searches while this tab's queries run.
                searchButton.setEnabled (false);
                try
                {
                    individSearchDone = false;
                    // Gathers ids from four queries into one set. An individ found by several
                    // queries appears once, at the place of its first hit.
                    Set<String> individs = new LinkedHashSet<> ();
                    try (jData sql = new jData ())
                    {
                        // First query: substring match on serienr, navn or regnr. The set is empty
                        // here, so the limit is the full maximum.
                        sql.query ("select individid from individ where serienr like '%" + sqlText + "%' or navn like '%" + sqlText + "%'  or regnr like '%" + sqlText + "%' limit " + (getMaxResults () - individs.size ()));
                        if (sql.gotoFirst ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyString ("individid"));
                            }
                            while (sql.gotoNext ());
                        }
                        // Second query: matches on the product id or product name through the join
                        // with varer. The limit is what is left, e.g. with a maximum of 100 and 30
                        // ids found, the limit is 70. Duplicates are dropped by the set, so the
                        // final count can end up below the maximum.
                        sql.query ("SELECT individid, individ.vareid, varer.VARENAVN FROM individ inner join varer on individ.VAREID=varer.VAREID where individ.vareid like '%" + sqlText + "%' or varer.varenavn like '%" + sqlText + "%' limit " + (getMaxResults () - individs.size ()));
                        if (sql.gotoFirst ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyString ("individid"));
                            }
                            while (sql.gotoNext ());
                        }
                        // Third query: exact match on stored property values of INDIVID records.
                        // TABLE_RECORD_ID is aliased to individid so the same getter reads it.
                        sql.query ("select prop_value.TABLE_RECORD_ID as individid from prop_value where prop_value.TABLE_NAME='INDIVID' and prop_value.`VALUE` ='" + sqlText + "' limit " + (getMaxResults () - individs.size ()));
                        if (sql.gotoFirst ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyString ("individid"));
                            }
                            while (sql.gotoNext ());
                        }
                        // Fourth query: individs whose customer matches on any of
                        // customerFieldsToSearch.
                        StringBuilder customerSearchString = new StringBuilder ();
                        customerSearchString.append ("SELECT individid, individ.KUNDEID, kunde.NAVN FROM individ inner join kunde on individ.kundeid=kunde.kundeid");
                        // 1 = 0 is a false seed, so every field can be appended with a plain "or".
                        // For the text x this gives: where 1 = 0 or kunde.kundeid like '%x%' or
                        // kunde.navn like '%x%' and so on.
                        customerSearchString.append (" \nwhere 1 = 0 \n");
                        for (String s : customerFieldsToSearch)
                        {
                            customerSearchString.append ("or kunde.").append (s).append (" like '%").append (sqlText).append ("%' \n");
                        }
                        // When the set already holds the maximum, this becomes "limit 0". On the
                        // MySQL dialect that the backtick quoting above points to, that returns no
                        // rows.
                        customerSearchString.append ("  limit ").append (getMaxResults () - individs.size ());
                        sql.query (customerSearchString.toString ());
                        if (sql.gotoFirst ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyString ("individid"));
                            }
                            while (sql.gotoNext ());
                        }
                    }
                    // Nothing matched any of the four queries, so the tab shows a label and has no
                    // table to act on.
                    if (individs.isEmpty ())
                    {
                        return new JLabel ("Ingen resultater");
                    }
                    DBService<individObject> dbService = new DBService<> (individObject.class);
                    StringBuilder individWhere = new StringBuilder ();
                    individWhere.append ("INDIVIDID in (");
                    boolean first = true;
                    for (String s : individs)
                    {
                        if (!first)
                        {
                            individWhere.append (",");
                        }
                        individWhere.append ("'").append (escapeSql (s)).append ("'");
                        first = false;
                    }
                    individWhere.append (")");
                    dbService.addPersistentWhere (individWhere.toString ());
                    List<individObject> result = dbService.getResult ();
                    // Same closest-serial-first order as the customer tab, measured against the
                    // submitted search text.
                    Collections.sort (result, new Comparator<individObject> ()
                    {
                        @Override
                        public int compare (individObject o1, individObject o2)
                        {
                            int serienrMatch = Integer.MAX_VALUE;
                            if (o1.getSerienr () != null)
                            {
                                serienrMatch = StringUtils.levenshteinDistance (text, o1.getSerienr ());
                            }
                            int serienrMatch2 = Integer.MAX_VALUE;
                            if (o2.getSerienr () != null)
                            {
                                serienrMatch2 = StringUtils.levenshteinDistance (text, o2.getSerienr ());
                            }
                            return serienrMatch - serienrMatch2;
                        }
                    });
                    GarrevexTablePersistableRecipe createDefaultTableRecipe = ServiceWelcomePanel.createDefaultTableRecipe ("-1");
                    GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable (createDefaultTableRecipe, result, new individObject ());
                    createTable.getMainTable ().setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
                    createTable.getFunctionManager ().setDefaultOpenActionFactory (new GarrevexTableDefaultActionFactoryActionWrapper (new AbstractOkAction ("Bruk")
                    {
                        @Override
                        public void actionPerformed (ActionEvent e)
                        {
                            individObject focusedRow = createTable.getRowManager ().getFocusedRow ();
                            if (focusedRow != null)
                            {
                                IndividSearchDialog.this.setExitValue (focusedRow);
                                IndividSearchDialog.this.dispose ();
                            }
                        }
                    }, false));
                    createTable.getQuickTableFilterField ().setVisible (false);
                    return createTable.getView ();
                }
                finally
                {
                    individSearchDone = true;
                    if (seriesSearchDone)
                    {
                        searchButton.setEnabled (true);
                    }
                    individSearchDone = true;
                }
            }
        });
        // Searches serial-number history rows instead of individs, and only rows with fakturanr >
        // 0. Picking a row is then resolved to an individ, or a new one is created.
        ctors.add (new DefaultTabComponentConstructor ("Serienrhistorikk")
        {
            @Override
            public Component getComponent (StaticTabbedPane tab)
            {
                // On the construction-time run the tab shows a prompt without querying, mirroring
                // the individ tab.
                if (autoSearch)
                {
                    return new JLabel ("Skriv inn s\u00f8kebegrep og trykk enter"); //$NON-NLS-1$
                }
                searchButton.setEnabled (false);
                try
                {
                    seriesSearchDone = false;
                    // History ids are ints, so they go into the IN list without quotes or
                    // escaping.
                    Set<Integer> individs = new LinkedHashSet<> ();
                    try (jData sql = new jData ())
                    {
                        // First query: substring match on the history row's serial number.
                        sql.query ("select SERIENRHISTORIKKID from serienrhistorikk where fakturanr>0 and serienr like '%" + sqlText + "%' limit " + (getMaxResults () - individs.size ()));
                        if (sql.gotoFirst ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyint ("SERIENRHISTORIKKID"));
                            }
                            while (sql.gotoNext ());
                        }
                        // Second query: matches on the product id or name. The parentheses make
                        // fakturanr > 0 apply to both alternatives.
                        sql.query ("SELECT SERIENRHISTORIKKID, serienrhistorikk.vareid, varer.VARENAVN FROM serienrhistorikk inner join varer on serienrhistorikk.VAREID=varer.VAREID where fakturanr>0 and (serienrhistorikk.vareid like '%" + sqlText + "%' or varer.varenavn like '%" + sqlText + "%') limit " + (getMaxResults () - individs.size ()));
                        // Rows are only collected when the set still has room below the maximum.
                        if (sql.gotoFirst () && individs.size () < getMaxResults ())
                        {
                            do
                            {
                                individs.add (sql.getPropertyint ("SERIENRHISTORIKKID"));
                            }
                            while (sql.gotoNext ());
                        }
                        // The customer query is only built and run when the earlier queries left
                        // room.
                        if (individs.size () < getMaxResults ())
                        {
                            StringBuilder customerSearchString = new StringBuilder ();
                            customerSearchString.append ("SELECT SERIENRHISTORIKKID, serienrhistorikk.KUNDEID, kunde.NAVN FROM serienrhistorikk inner join kunde on serienrhistorikk.kundeid=kunde.kundeid");
                            // The same false seed as in the individ tab, so each customer field
                            // can be joined with "or".
                            customerSearchString.append (" \nwhere 1=0 \n");
                            for (String s : customerFieldsToSearch)
                            {
                                if (individs.size () < getMaxResults ())
                                {
                                    customerSearchString.append ("or kunde.").append (s).append (" like '%").append (sqlText).append ("%' \n");
                                }
                            }
                            customerSearchString.append ("  limit ").append (getMaxResults () - individs.size ());
                            sql.query (customerSearchString.toString ());
                            if (sql.gotoFirst ())
                            {
                                do
                                {
                                    individs.add (sql.getPropertyint ("SERIENRHISTORIKKID"));
                                }
                                while (sql.gotoNext ());
                            }
                        }
                    }
                    // No history rows matched, so the tab shows a label.
                    if (individs.isEmpty ())
                    {
                        return new JLabel ("Ingen resultater");
                    }
                    DBService<serienrhistorikkObject> dbService = new DBService<> (serienrhistorikkObject.class);
                    StringBuilder individWhere = new StringBuilder ();
                    individWhere.append ("SERIENRHISTORIKKID in (");
                    boolean first = true;
                    for (Integer s : individs)
                    {
                        if (!first)
                        {
                            individWhere.append (",");
                        }
                        // Integers are appended as they are, e.g. SERIENRHISTORIKKID in (12,40).
                        individWhere.append (s);
                        first = false;
                    }
                    individWhere.append (")");
                    dbService.addPersistentWhere (individWhere.toString ());
                    List<serienrhistorikkObject> result = dbService.getResult ();
                    // This tab has its own recipe with a fixed column order. No sort is applied,
                    // so rows keep the order DBService returns.
                    GarrevexTablePersistableRecipe createDefaultTableRecipe = new GarrevexTablePersistableRecipe ("serienrhistorikksearch");
                    createDefaultTableRecipe.getVisibleColumnsInOrder ().addAll (Arrays.asList ("vareid", "varenavn", "serienr", "batchnr", "kundeid", "kundenavn", "fakturanr"));
                    GarrevexTable<serienrhistorikkObject> createTable = GarrevexTableFactory.createTable (createDefaultTableRecipe, result, new serienrhistorikkObject ());
                    createTable.getMainTable ().setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
                    createTable.getFunctionManager ().setDefaultOpenActionFactory (new GarrevexTableDefaultActionFactoryActionWrapper (new AbstractOkAction ("Bruk")
                    {
                        @Override
                        public void actionPerformed (ActionEvent e)
                        {
                            // With no focused row the action returns and the dialog stays open.
                            serienrhistorikkObject focusedRow = createTable.getRowManager ().getFocusedRow ();
                            if (focusedRow == null)
                            {
                                return;
                            }
                            // Resolves the history row to individs. One match is used directly.
                            // Several open a chooser. If there is none, or the chooser returns
                            // null, the code goes on to create a new individ.
                            List<individObject> individList = IndividUtil.findIndividFromSeriesHistory (focusedRow);
                            individObject findIndividFromSeriesHistory = null;
                            if (individList.size () == 1)
                            {
                                findIndividFromSeriesHistory = individList.get (0);
                            }
                            else if (!individList.isEmpty ())
                            {
                                // A nested modal chooser whose exit value is the individ the user
                                // picks.
                                StandardDialog<individObject> standardDialog = new StandardDialog<> (IndividSearchDialog.this, "Velg individ", "Det finnes flere individer med dette serienummeret. Velg en i fra listen under.", GarrevexIcons.getIcon ("images/32/individ.png"), true);
                                GarrevexTablePersistableRecipe individsTableFromSnrHistory = new GarrevexTablePersistableRecipe ("individFromSnrHistory");
                                individsTableFromSnrHistory.getVisibleColumnsInOrder ().addAll (Arrays.asList ("individid", "navn", "vareid", "kundenavn", "opprettetdato", "beskrivelse"));
                                GarrevexTable<individObject> createIndividTable = GarrevexTableFactory.createTable (individsTableFromSnrHistory, individList, new individObject ());
                                createIndividTable.getMainTable ().setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
                                AbstractOkAction abstractOkAction = new AbstractOkAction ("Bruk individ")
                                {
                                    @Override
                                    public void actionPerformed (ActionEvent e)
                                    {
                                        individObject selectedIndivid = createIndividTable.getRowManager ().getFocusedRow ();
                                        if (selectedIndivid != null)
                                        {
                                            standardDialog.setExitValue (selectedIndivid);
                                            standardDialog.dispose ();
                                        }
                                    }
                                };
                                // One action serves as both the table's default open and the
                                // chooser's affirmative button, so double-open and OK behave the
                                // same.
                                createIndividTable.getFunctionManager ().setDefaultOpenAction (abstractOkAction);
                                standardDialog.setPreferredSize (new Dimension (800, 600));
                                standardDialog.setView (createIndividTable.getView ());
                                standardDialog.addAffirmativeButton (abstractOkAction);
                                standardDialog.addDefaultAbortButton ();
                                // The chooser's exit value. If it is null, the code below goes
                                // into the creation branch.
                                findIndividFromSeriesHistory = standardDialog.showDialogInCenter ();
                            }
                            if (findIndividFromSeriesHistory == null)
                            {
                                // Builds a new individ prefilled from the history row and opens
                                // the creation dialog for it, with the history table's view as
                                // parent.
                                individObject createIndividFromSeriesHistory = IndividUtil.createIndividFromSeriesHistory (focusedRow);
                                new NewIndividAction (createTable.getView (), 0)
                                {
                                    @Override
                                    protected void saved (individObject individ)
                                    {
                                        // On save, the exit value is set to the prefilled object
                                        // built above, and the search dialog closes.
                                        IndividSearchDialog.this.setExitValue (createIndividFromSeriesHistory);
                                        IndividSearchDialog.this.dispose ();
                                    }

                                    // Left empty, so nothing is opened after an individ is created
                                    // from here.
                                    @Override
                                    public void openIndivid (individObject individ)
                                    {

                                    }
                                }.showIndividCreationDialog (createIndividFromSeriesHistory);
                            }
                            else
                            {
                                IndividSearchDialog.this.setExitValue (findIndividFromSeriesHistory);
                            }
                            // Closes the search dialog on both branches. In the creation branch
                            // the exit value comes only from saved().
                            IndividSearchDialog.this.dispose ();
                        }
                    }, false));
                    createTable.getQuickTableFilterField ().setVisible (false);
                    return createTable.getView ();
                }
                finally
                {
                    seriesSearchDone = true;
                    if (individSearchDone)
                    {
                        searchButton.setEnabled (true);
                    }
                    seriesSearchDone = true;
                }
            }
        });
        // The order of ctors becomes the tab order. Each tab's getComponent runs when the pane
        // builds that tab.
        tab.initStaticTabbedPane (ctors);
        searchArea.add (tab);
        searchArea.revalidate ();
        searchArea.repaint ();
        // After a manual search the individ tab is selected: index 1 when the customer tab exists,
        // otherwise 0. The return only ends the loop, since nothing follows it.
        if (!autoSearch)
        {
            for (int i = 0; i < tab.getTabCount (); i++)
            {
                if (INDIVID_TITLE.equals (tab.getTitleAt (i)))
                {
                    tab.setSelectedIndex (i);
                    return;
                }
            }
        }
    }

    /**
     * Doubles each backslash and each single quote so the text can sit inside a quoted SQL
     * literal, e.g. O'B\x becomes O''B\\x. null is returned unchanged.
     */
    private static String escapeSql (String value)
    {
        if (value == null)
        {
            return null;
        }
        return value.replace ("\\", "\\\\").replace ("'", "''");
    }

    /**
     * Unboxes the selected combo item, so that item must be an Integer.
     */
    private int getMaxResults ()
    {
        return (int) maxResults.getSelectedItem ();
    }
}
