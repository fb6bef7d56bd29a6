/*
 * Drives the customer search on the front page. It puts an integer field in place of the search
 * box's placeholder and passes the same value holder to the field factory and to both search
 * installers. Whenever that holder's value changes, the value becomes the page's customer id, is
 * kept as currentCustomer and moves focus on. The edit button opens the customer form on
 * currentCustomer. Refresh sends a dummy id and then the saved one, so listeners reload. searchFor
 * resolves a text query: it alerts when nothing is found, sets the customer on one hit, or opens a
 * popup table to choose from.
 */
package com.garrevex.olfi.modules.kunder.frontpage;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.ResultTable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer.SimpleCustomer;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer.SimpleCustomerFactory;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchers.CustomerSearcher;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

class SearchController implements KeyListener, SearchResultInteraction {

    private final JTextField field;
    private final JButton editCustomer;
    private final JButton refreshCustomerData;

    private final CustomerFrontPage controller;

    private final CustomerSearcher searcher = new CustomerSearcher();

    /**
     * This single interaction is returned both as the default and as the only available one.
     */
    private final UserInteraction myInteraction = new UserInteraction("Open", "Velg kunde", GarrevexIcons.getIcon("images/16/document_view.png"), "Vis denne kunden");

    /**
     * The last customer chosen through this controller, read by the edit and refresh buttons. It
     * stays null until the first choice.
     */
    private String currentCustomer = null;

    private JDialog currentPopup;


    /**
     * Starts at 0. A JGoodies ValueHolder fires a change only when the new value differs from the
     * old one, so choosing the current customer again does not re-fire the listener below.
     */
    private final ValueHolder customerId = new ValueHolder(0);

    SearchController(SearchBox area, CustomerFrontPage controller) {
        this.controller = controller;


        field = CustomComponentFactory.createIntegerField(customerId);

        // Replaces the component named searchField inside the search box with the new field.
        GroupUtil.replaceComponent(area, "searchField", field);
        sokObject.addSearch(new DBService(kundeObject.class), field, "kunde", customerId);
        AutoSearchUtil.installDefaultAutoSearch(field, new kundeObject(), customerId);


        editCustomer = (JButton) GroupUtil.getComponentByName(area, "edit");

        // Clears any text so the field starts blank.
        field.setText(null);
        editCustomer.setAction(new AbstractAction() {
            {
                putValue(Action.NAME, "Editer");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/businessmen.png"));
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                formKunde form = new formKunde();

                // The form becomes the current view before it is activated and loaded.
                UpdateManager.INSTANCE.setCurrentView(form);

                form.activate();
                // Loads currentCustomer, which is still null if no customer has been chosen yet.
                form.data.hente(4, currentCustomer);

            }
        });


        refreshCustomerData = (JButton) GroupUtil.getComponentByName(area, "refresh");

        refreshCustomerData.setAction(new AbstractAction() {
            {
                putValue(Action.NAME, "Oppdater");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final String tmpCustomer = currentCustomer;
                // Setting 0 and then the saved id makes every listener reload even though the
                // final id equals the current one. The banner, for example, queries again and
                // highlights again.
                controller.setCustomerId("0");
                controller.setCustomerId(tmpCustomer);
            }
        });

        UiUtils.applyHelpFieldText(field, "Søk på nr, navn, tlf, orgnr eller epost");

        field.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                field.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {

            }
        });

        customerId.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The page is told first, then currentCustomer is recorded, and finally focus
                // leaves the field.
                controller.setCustomerId(evt.getNewValue().toString());
                currentCustomer = evt.getNewValue().toString();
                field.transferFocus();
            }
        });
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    private void searchFor(String search) {
        // The passive-customer option is read on every search, so a change to it applies to the
        // next search without building a new searcher.
        searcher.setHidePassive(CustomerOptions.hidePassiveCustomersFromCustomerView());
        ArrayList<String> result = searcher.input(search, 10);

        // No hits shows an alert beside the field, exactly one hit is selected directly, and two
        // or more open the chooser popup.
        if (result.isEmpty()) {
            SimpleAlert.showAlert("Ingen kunder funnet", field);
        } else if (result.size() == 1) {
            controller.setCustomerId(result.get(0));
            currentCustomer = result.get(0);
        } else {
            selectCustomer(result);
        }
    }

    private synchronized void selectCustomer(final ArrayList<String> customerId) {
        // Only one chooser is open at a time, because an earlier popup is disposed before the new
        // one is built.
        if (currentPopup != null) {
            currentPopup.dispose();
        }

        // The root pane gets an Escape binding that works while the window has focus, so Escape
        // disposes the popup.
        final JDialog popup = new JDialog() {
            @Override
            protected JRootPane createRootPane() {
                JRootPane rp = new JRootPane();
                KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
                Action actionListener = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        dispose();
                    }
                };
                InputMap inputMap = rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                inputMap.put(stroke, "ESCAPE");
                rp.getActionMap().put("ESCAPE", actionListener);
                return rp;
            }
        };

        int w = 800;

        popup.setSize(w, 210);
        // Right-aligns the 800-pixel popup with the field's right edge and places it just below
        // the field. For a field at screen x=1000 that is 200 wide, x = 1000 - 800 + 200 = 400.
        int x = field.getLocationOnScreen().x - w + field.getWidth();
        int y = field.getLocationOnScreen().y + field.getHeight();
        popup.setLocation(x, y);


        final JComponent table = getCustomersTable(customerId);

        popup.getContentPane().add(table);
        popup.setFocusable(true);
        // Swing requires setUndecorated before the dialog becomes displayable, and here it comes
        // before setVisible.
        popup.setUndecorated(true);
        popup.getContentPane().setFocusable(true);


        // Stored before the popup is shown, so the focus listener and the row interaction below
        // can dispose it.
        currentPopup = popup;

        popup.addWindowFocusListener(new WindowFocusListener() {
            @Override
            public void windowGainedFocus(WindowEvent e) {

            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                // Losing window focus, for example by clicking elsewhere, closes the popup.
                currentPopup.dispose();
            }
        });

        popup.setVisible(true);
    }

    private JComponent getCustomersTable(final ArrayList<String> customerIds) {

        ResultTable<SimpleCustomer> table = new ResultTable<SimpleCustomer>("customerFrontPage", new SimpleCustomer(SearchController.this)) {
            // Builds one row per id, in the given order, through the shared factory.
            public List<SimpleCustomer> initializeRows() {
                ArrayList<SimpleCustomer> result = new ArrayList<>(customerIds.size());
                for (String s : customerIds) {
                    result.add(SimpleCustomerFactory.getInstance().createSimpleCustomer(s, SearchController.this));
                }
                return result;
            }

            @Override
            public void runInteraction(UserInteraction userInteraction, SimpleCustomer result) {
                // Choosing a row sets the page's customer, records it for edit and refresh, and
                // closes the popup.
                controller.setCustomerId(result.rowId());
                currentCustomer = result.rowId();
                currentPopup.dispose();
            }

        };

        table.addTableCustomizer(new TableCustomizer() {
            public void customize(final JTable table) {
                // Waits 150 ms on a helper thread and then requests focus on the event thread. The
                // request therefore comes after the popup has had time to appear, and the event
                // thread is not blocked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                table.requestFocusInWindow();
                            }
                        });
                    }
                }).start();
            }
        });

        return table;
    }


    @Override
    public InteractionResult userInteracted(String s, UserInteraction userInteraction, Object o) {
        // Returns an empty result for every interaction.
        return new InteractionResult();
    }

    @Override
    public UserInteraction getDefaultUserInteraction() {
        return myInteraction;
    }

    public UserInteraction[] getAvailableUserInteractions() {
        return new UserInteraction[]{myInteraction};
    }
}
