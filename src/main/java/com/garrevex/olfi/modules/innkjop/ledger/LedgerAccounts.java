/*
 * A form for choosing ledger accounts for one Ingbilag: the left side holds a tabbed pane with
 * three account lists above a manual account-number field, and the right side holds a
 * LedgerAccountsDetail. Choosing a list entry, or typing a number whose account name is found,
 * builds an InngbilagAccounts with that id and name and passes it to addInngbilagAccounts. The
 * constructor stores the Ingbilag and then calls build, which registers Levlistener so the first
 * tab is rebuilt whenever leverandorid changes. Exceptions from build are only printed, which can
 * leave a partly built form.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.util.UIFactory;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

public class LedgerAccounts extends MainForm {

    /**
     * Set before build runs, because build registers a listener on it and the first tab reads its
     * leverandorid.
     */
    Ingbilag b = null;

    public LedgerAccounts(Ingbilag b) {
        super("Regnskapskontoer","Regnskapskontoer");
        try {
            this.b = b;
            build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    JComponent levid = null;
    /**
     * Field initializers run after super(...) and before the constructor body, so main,
     * reskontroPanel, knr and knavn already exist when build is called, even though they are
     * declared below the constructor.
     */
    ZPanel main = new ZPanel();
    public LedgerAccountsDetail det = null;

    public void build() throws Exception {
        b.addPropertyChangeListener(new Levlistener());
        main.setBorder(BorderUtil.createRoundCornerBorder("Regnskapskontoer"));

        add(main,BorderLayout.NORTH);

        // The anonymous subclass routes close, Archive and build to closeMainForm, doArchive and
        // buildDetailPanel. Those methods have empty bodies here, so a subclass of LedgerAccounts
        // can supply the behaviour by overriding them.
        det = new LedgerAccountsDetail(b) {
            @Override
            public void close() {
                LedgerAccounts.this.closeMainForm();
            }
            @Override
            public void Archive() {
                LedgerAccounts.this.doArchive();
            }

            @Override
            public void build() throws Exception {
                LedgerAccounts.this.buildDetailPanel();
            }
        };

        // SwingConstants.VERTICAL has the value 1, which JSplitPane reads as HORIZONTAL_SPLIT, so
        // the menu sits beside the detail panel rather than above it.
        JSplitPane mainSplitPane = UIFactory.createStrippedSplitPane(
                SwingConstants.VERTICAL,
                getMenu(),
                det,
                0.20d);

        mainSplitPane.setOpaque(false);
        main.add(mainSplitPane, BorderLayout.CENTER);

    }

    ZPanel reskontroPanel = new ZPanel();
    public void buildDetailPanel() {

    }

    private JComponent getMenu() {
        ZPanel ps = new ZPanel();
        JideTabbedPane p = new JideTabbedPane();
        p.setPreferredSize(new Dimension(200,400));

        // reskontroPanel goes in as an empty tab and is filled just below. Levlistener later
        // empties and refills the same panel, so the tab itself never needs replacing.
        p.insertTab("Tidligere brukte",null, reskontroPanel,"",0);
        p.insertTab("Ofte brukte",null, getOfteBrukte(),"",1);
        p.insertTab("Alle",null, getAlle(),"",2);

        //put in default accounts
        reskontroPanel.add(getReskontroAccounts(), BorderLayout.CENTER);

        ps.add(p,BorderLayout.CENTER);
        ps.add(getManual(),BorderLayout.SOUTH);

        return ps;

    }

    /**
     * knr holds the typed account number as an Integer, or null when it is cleared. knavn holds
     * the name found for that number and feeds the non-focusable name field.
     */
    ValueModel knr = new ValueHolder();
    ValueModel knavn = new ValueHolder("");

    private JComponent getManual() {

        ZPanel p = new ZPanel(new SpringLayout());
        JLabel konto = new JLabel("Kontonr.");
        JLabel kontonavn = new JLabel("Konto navn");
        p.add(konto);
        p.add(kontonavn);
        JComponent c1 = CustomComponentFactory.createIntegerField(knr, true);
        c1.setName("KONTOID");
        c1.setMaximumSize(new Dimension(20, 30));
        JComponent c2 = CustomComponentFactory.createTextField(knavn);
        c2.setFocusable(false);
        c2.setName("KONTONAVN");
        c2.setFocusable(false);
        SearchFieldUtil.addSearch("konto", c1, knr);
        knr.addValueChangeListener(new kontoListener());

        p.add(c1);
        p.add(c2);

        // The four components were added in row order, so the 2-by-2 grid puts both labels on the
        // first row and their fields below them.
        SpringUtilities.makeCompactGrid(p, 2, 2, 2, 2, 2, 2);



        return p;

    }

    class kontoListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {

            // A null number clears the name and adds nothing. Otherwise the name is looked up, and
            // only a non-empty name adds an account, so a number with no known account leaves the
            // Ingbilag unchanged.
            if (evt.getNewValue() == null) {
                knavn.setValue(null);
                return;
            }

            knavn.setValue(RecordNameUtil.getKontoNavn((Integer)knr.getValue()));
            if (knavn.getValue()!= null && ((String)knavn.getValue()).length()!=0) {
                InngbilagAccounts f = new InngbilagAccounts();
                f.setKontoid((Integer) knr.getValue());
                f.setName((String) knavn.getValue());
                b.addInngbilagAccounts(f);
            }
        }

    }

    public void closeMainForm() {

    }

    public void doArchive() {

    }

    private JComponent getAlle() {
DefaultListModel listModel = getAllAccounts();
        final SortableListModel sortableListModel = new SortableListModel(listModel);
        final JList  list = new JList(sortableListModel) {
            // Returning -1 turns off JList's own type-ahead jump, which leaves typed keys to the
            // Searchable that SearchableUtils installs.
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1;
            }
        };
        list.setVisibleRowCount(15);
        SearchableUtils.installSearchable(list);

        sortableListModel.setAutoResort(true);
        sortableListModel.sort(1);
        // getOfteBrukte and getReskontroAccounts build their lists the same way. Each list gets
        // its own handler holding that list, so a selection is read from the list where it
        // happened.
        SharedListSelectionHandler h = new SharedListSelectionHandler(list);
        list.getSelectionModel().addListSelectionListener(h);
        return new JScrollPane  (list);
    }

    private JComponent getOfteBrukte() {
DefaultListModel listModel = getOftenUsedAccounts();
        final SortableListModel sortableListModel = new SortableListModel(listModel);
        final JList  list = new JList(sortableListModel) {
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1;
            }
        };
        list.setVisibleRowCount(15);
        SearchableUtils.installSearchable(list);

        sortableListModel.setAutoResort(true);
        sortableListModel.sort(1);
        SharedListSelectionHandler h = new SharedListSelectionHandler(list);
        list.getSelectionModel().addListSelectionListener(h);
        return new JScrollPane  (list);
    }

    private JComponent getReskontroAccounts() {
DefaultListModel listModel = getReskontroAccounts(b.getLeverandorid());
        final SortableListModel sortableListModel = new SortableListModel(listModel);
        final JList  list = new JList(sortableListModel) {
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1;
            }
        };
        list.setVisibleRowCount(15);
        SearchableUtils.installSearchable(list);

        sortableListModel.setAutoResort(true);
        sortableListModel.sort(1);
        SharedListSelectionHandler h = new SharedListSelectionHandler(list);
        list.getSelectionModel().addListSelectionListener(h);
        return new JScrollPane  (list);
    }

    private DefaultListModel getAllAccounts() {

       DefaultListModel listModel = new DefaultListModel();
        
       jData jdata = new jData();
       try {
           // Account id 0 is left out. jData is closed in finally, so the query is released even
           // if reading a row throws.
           jdata.query("select kontoid as id, navn as name from konto where kontoid !=0 "
                   + "  order by kontoid");
            if (jdata.gotoFirst()) {
                do {
                    ListUnit lu = new ListUnit(jdata.getPropertyint("id"),jdata.getPropertyString("name"));
                    listModel.addElement(lu);
                } while (jdata.gotoNext());
            }
           
       } finally {
           jdata.close();
       }
       return listModel;

    }

    private DefaultListModel getOftenUsedAccounts() {

       DefaultListModel listModel = new DefaultListModel();

       jData jdata = new jData();
       try {
           // Counts bilagshistorikk rows with art 3 per account, joined to konto and limited to
           // accounts with resultatbalanse 2, most frequent first. The count column ant is never
           // read into the list.
           jdata.query("select  bilagshistorikk.kontonr as id,konto.NAVN as name, count(bilagshistorikk.kontonr) as ant "
                 + " from bilagshistorikk, konto "
                           + " where bilagshistorikk.art=3 and bilagshistorikk.KONTONR=konto.KONTOID and resultatbalanse=2 "
                 + " group by bilagshistorikk.kontonr "
                 + " order by ant desc");
            if (jdata.gotoFirst()) {
                do {
                    ListUnit lu = new ListUnit(jdata.getPropertyint("id"),jdata.getPropertyString("name"));
                    listModel.addElement(lu);
                } while (jdata.gotoNext());
            }
       } finally {
           jdata.close();
       }
       return listModel;

    }

    private DefaultListModel getReskontroAccounts(int reskonr) {

       DefaultListModel listModel = new DefaultListModel();

       // A supplier id of 0 gives an empty list without calling AccountNumberUtil, so the first
       // tab stays blank until a supplier is set.
       if (reskonr==0) {
           return listModel;
       }

               for (AccountNumberUtil.AccountUse pp : AccountNumberUtil.getUsedAccounts(reskonr, false)) {
                   ListUnit lu = new ListUnit(pp.getAccountId(),pp.getAccountName());
                   listModel.addElement(lu);
               }


       return listModel;

    }

    class Levlistener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Every property change of the Ingbilag arrives here. Null new values are ignored, and
            // only leverandorid, matched ignoring case, rebuilds the first tab from a freshly
            // loaded list.
            if (evt.getNewValue() == null) {
                return;
            }

            String propertyName = evt.getPropertyName();
            Ingbilag b = LedgerAccounts.this.b;
            if (propertyName.equalsIgnoreCase("leverandorid")) {
                reskontroPanel.removeAll();
                reskontroPanel.add(getReskontroAccounts(), BorderLayout.CENTER);
            }
        }
    }

        /**
         * JList shows each entry through toString, so name Cash with id 1900 appears as "Cash
         * (1900)", and a null name shows as "null (1900)". The selection handler reads the id and
         * name back from the selected entry.
         */
        private class ListUnit {

            private int id = 0;
            private String name = null;

            ListUnit() {
            }

            ListUnit(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return name + " ("+id+")";
            }
        }

        class SharedListSelectionHandler implements ListSelectionListener {
           JList l;
            public SharedListSelectionHandler(JList l) {
                this.l = l;
            }
            /**
             * Fires on every selection change. Intermediate adjusting events are skipped, so
             * only the final selection is added.
             */
            public void valueChanged(ListSelectionEvent e) {
               if (e.getValueIsAdjusting()) {
                  return;
               }
               // When the selection is cleared, getSelectedValue returns null and the cast call
               // throws; the catch prints the error and nothing is added. Clicking the entry that
               // is already selected fires no event, so it adds nothing either.
               try {
                  InngbilagAccounts f = new InngbilagAccounts();
                  f.setKontoid(((LedgerAccounts.ListUnit)l.getSelectedValue()).getId());
                  f.setName(((LedgerAccounts.ListUnit)l.getSelectedValue()).getName());
                   b.addInngbilagAccounts(f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
}
