/*
 * Provides a free-text contact-person search panel that writes the chosen contact's customer id
 * into a ValueModel and closes its window. The text field and button both run doSearch. doSearch
 * queries contacts by name, phone, mobile or email, drops contacts whose customer record no longer
 * exists, and replaces the content area with a table of ContactPerson rows. Opening a row's
 * default action makes the selection. Down arrow in the field jumps into the current result table.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import org.apache.commons.beanutils.BeanUtils;

public class ContactSearcher extends JPanel {

    private final JTextField searchfield = new JTextField();
    private final JPanel content = new JPanel(new BorderLayout());
    private final JButton searchButton;
    /**
     * Guards against overlapping searches. It is set on entry to doSearch and cleared only once
     * the result table has been built.
     */
    private boolean searching = false;
    private final ValueModel vmodel;
    private final Window window;
    /**
     * The table from the latest completed search. It stays null until the first search finishes,
     * so the Down-arrow handling does nothing before then.
     */
    private JTable currentTable;

    public ContactSearcher(final ValueModel vmodel, final Window window) {
        super(new BorderLayout());
        // The button's action is shared with the text field below, so both clicking and pressing
        // Enter in the field run doSearch.
        searchButton = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/find.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doSearch();
            }
        });
        this.vmodel = vmodel;
        this.window = window;
        JPanel topWrapper = new JPanel(new BorderLayout());
        topWrapper.add(searchfield);
        topWrapper.add(searchButton, BorderLayout.EAST);
        add(topWrapper, BorderLayout.NORTH);


        searchfield.setAction(searchButton.getAction());
        searchfield.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Moves focus into the result table and selects its first row, so keyboard users
                // can go from typing to picking.
                if (KeyEvent.VK_DOWN == e.getKeyCode() && currentTable != null) {
                    currentTable.requestFocusInWindow();
                    ListSelectionModel selectionModel = currentTable.getSelectionModel();
                    selectionModel.setSelectionInterval(0, 0);
                }
            }
        });
        UiUtils.enterPressesWhenFocused(searchButton);
        UiUtils.selectAllText(searchfield);



        add(content);
        topWrapper.setBorder(new MatteBorder(0, 0, 1, 0, Color.DARK_GRAY));
        // Deferred focus request, so the field takes focus only after the panel is shown in its
        // window.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                searchfield.requestFocusInWindow();
            }
        });

    }

    /**
     * Every call discards the previous results and puts a ProgressPanel in their place. The
     * panel's initializeContent runs the query and returns the table view that fills the panel.
     */
    private void doSearch() {
        // A second search while one is running only shows an alert and returns.
        if (searching) {
            SimpleAlert.showAlert("Vent til søket er ferdig", searchfield);
            return;
        }
        searching = true;
        content.removeAll();
        content.add(new ProgressPanel() {

            @Override
            public Component initializeContent() {
                DBService<kontaktpersObject> dbService = new DBService<kontaktpersObject>(kontaktpersObject.class);
                // Single quotes are doubled before the text goes into the LIKE patterns, so
                // "O'Brien" becomes "O''Brien". The same text is matched as a substring in all
                // four columns, combined with OR.
                final String text = searchfield.getText().replace("'", "''");
                dbService.addPersistentWhere("  kontaktpers.navn like ('%" + text + "%') "
                        + " or kontaktpers.telefon like ('%" + text + "%') "
                        + " or kontaktpers.mobilnr like ('%" + text + "%') "
                        + " or kontaktpers.email like ('%" + text + "%') ");
                List<kontaktpersObject> data = dbService.getResult();

                // Removes, via the iterator, every contact whose kundeid has no existing "kunde"
                // record, so each row left can be resolved to a customer.
                Iterator<kontaktpersObject> it = data.iterator();
                while (it.hasNext()) {
                    kontaktpersObject object = it.next();
                    if (!ExistUtils.doRecordExist(object.getKundeid(), "kunde")) {
                        it.remove();
                    }
                }
                // Table settings are stored under the key "ContactSearcher". Columns show in the
                // listed order, and customerName comes from ContactPerson rather than from the
                // contact itself.
                GarrevexTablePersistableRecipe zriciuspersistance = new GarrevexTablePersistableRecipe("ContactSearcher");
                zriciuspersistance.getVisibleColumnsInOrder().addAll(Arrays.
                        asList("kundeid", "customerName", "navn", "telefon", "mobilnr",
                        "email"));
                // Each contact is wrapped as a ContactPerson, which looks up its customer name
                // when it is built. The no-arg instance is passed as the third argument.
                GarrevexTable<ContactPerson> createTable = GarrevexTableFactory.createTable(zriciuspersistance, ContactPerson.create(data), new ContactPerson());
                createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ContactPerson>() {

                    Action action = new AbstractAction("Velg kunde") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    // The factory's properties, such as the "Velg kunde" name, are read from the
                    // wrapped action.
                    @Override
                    public Object getValue(String key) {
                        return action.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    // Selection happens entirely here: the focused row's customer id goes into
                    // vmodel, the contactSelected hook runs, and the window is disposed. false is
                    // then returned.
                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ContactPerson> selectionData) {
                        ContactPerson focusedRow = selectionData.getFocusedRow();
                        kundeObject kunde = KundeUtils.getKunde(focusedRow.getKundeid());
                        // The customer is looked up again through KundeUtils, and that kunde
                        // object supplies the id written to vmodel.
                        vmodel.setValue(kunde.getKundeid());
                        contactSelected(focusedRow);
                        window.dispose();
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ContactPerson> selectionData, ProgressWorker worker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ContactPerson> selectionData, Runnable runnable) {
                    }
                });
                // The search flag is cleared before the table is handed back, and currentTable is
                // set so Down arrow can reach the new results.
                searching = false;
                currentTable = createTable.getMainTable();
                createTable.getQuickTableFilterField().setVisible(false);
                return createTable.getView();
            }
        });
        content.revalidate();
        content.repaint();

    }

    /**
     * Hook for subclasses, called with the picked row before the window is disposed; it does
     * nothing here.
     */
    protected void contactSelected(ContactPerson focusedRow) {
    }

    /**
     * A contact row with an extra customerName column for display.
     */
    public static class ContactPerson extends kontaktpersObject {

        private String customerName;

        /**
         * Builds one ContactPerson per source contact, keeping the source order.
         */
        public static List<ContactPerson> create(List<kontaktpersObject> src) {
            List<ContactPerson> arrayList = new ArrayList<ContactPerson>(src.size());
            for (kontaktpersObject k : src) {
                arrayList.add(new ContactPerson(k));
            }
            return arrayList;
        }

        public ContactPerson(kontaktpersObject k) {
            try {
                // BeanUtils copies each readable property of k onto this copy. A copy failure is
                // logged and construction goes on, so some properties may be left unset.
                BeanUtils.copyProperties(this, k);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ContactSearcher.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ContactSearcher.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The customer name is looked up by the copied kundeid, once per row at construction.
            setCustomerName(RecordNameUtil.getKundenavn(getKundeid()));
        }

        public ContactPerson() {
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }
}
