/*
 * Fetches WooCommerce orders with a configured status, lists them in a table, and imports the
 * listed rows into Garrevex through WooCommerceFactory. Every action shares the single client
 * built in the constructor, and each action runs its work as a task inside its own progress
 * dialog. Fetching has to come before importing: the fetch action builds orderTable through
 * initOrders, and the import action returns early while orderTable is still null. In developer
 * mode, extra buttons test the service, mark packed orders complete in WooCommerce, and push
 * categories and attributes. A static method imports every order of a given status directly,
 * without the table and without currency mapping.
 */
package com.garrevex.olfi.modules.woocommerce.ui;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.woocommerce.WooCommerceClient;
import com.garrevex.olfi.modules.woocommerce.WooCommerceCurrencyMapping;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Modal dialog for pulling orders from a WooCommerce shop and importing them into Garrevex. The
 * client is built once from the option page settings, so changing the URL or keys there only takes
 * effect in a new dialog.
 */
public class WooCommerceComponent extends StandardDialog {

    /**
     * Replaced as a whole by each fetch in initOrders. The import action reads its rows and
     * removes each row whose import did not throw, so failed rows stay listed for another attempt.
     */
    GarrevexTable<WooCommerceImportModel> orderTable;
    /**
     * Shared by all action tasks. The fetch, test, complete, import and push actions all talk to
     * the shop through this one instance.
     */
    WooCommerceClient client;

    public WooCommerceComponent(JComponent parent) {
        super(parent, "WooCommerce Import", "Liste over ordre som kan importeres", GarrevexIcons.getIcon("images/32/import.png"), true);
        this.client = new WooCommerceClient(WooCommerceOptionPage.getUrl(), WooCommerceOptionPage.getConsumerKey(), WooCommerceOptionPage.getConsumerSecret());

        setPreferredSize(new Dimension(800, 800));
        // Placeholder view that stays until a fetch or a test run replaces it with a table or a
        // text area.
        setView(new JLabel("Her kommer liste med ordre som kan importeres!"));
        // Fetch and import are the buttons every user gets. The developer-only actions below are
        // added as help buttons instead.
        addAffirmativeButton(getImportOrdersAction);
        addAffirmativeButton(importOrdersAction);

        if (Workbench.isDeveloperMode()) {
            addHelpButton(testService);
            addHelpButton(completeOrdersAction);
            addHelpButton(pushCategoriesButton);
            addHelpButton(pushAttributesButton);
        }

        addDefaultAbortButton();

    }
    private static JTextArea logArea = new JTextArea();
    private static ScrollPane scrollLog = new ScrollPane(logArea);
    /**
     * Calls the client's test endpoint and shows the raw response as the dialog view. On an
     * IOException it shows the exception message instead, and the completion message is added in
     * both cases.
     */
    private final AbstractAction testService = new AbstractAction("Test", GarrevexIcons.getIcon("images/16/gears.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog dialog = MessageBox.createProgressBar("test ordretyper");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            // The progress dialog is passed as the runnable's worker. The setProgressText and
            // addCompletionMessage calls inside run are the runnable's own methods and report to
            // that dialog.
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    try {
                        String data = client.testService();
                        WooCommerceComponent.this.setView(new JTextArea(data));
                    } catch (IOException ex) {
                        setProgressText("Feil ved henting av data: " + ex.getMessage());
                        WooCommerceComponent.this.setView(new JTextArea(ex.getMessage()));
                    }
                    addCompletionMessage("Test  ferdig");
                }
            });
            dialog.showDialog();
        }
    };
    /**
     * Developer-only action that marks orders complete in WooCommerce once Garrevex holds them
     * under an order type of 600 or above.
     */
    private final AbstractAction completeOrdersAction = new AbstractAction("Sett fullført på pakkede ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog dialog = MessageBox.createProgressBar("Prøver i finne ferdigpakkede woocommerce ordre i garrevex");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    // Finds orders that still have the "imported" return status in WooCommerce and
                    // marks them complete only if Garrevex already holds a matching order.
                    List<Order> awaitingOrders = null;
                    try {
                        // Uses the same option value that the import action passes to importOrder
                        // as the imported return status, so it looks at orders in that status in
                        // the shop.
                        awaitingOrders = client.getOrdersbyStatus(WooCommerceOptionPage.getReturnOrderStatusImported());
                        // Counts matching Garrevex rows, not WooCommerce orders. Example: three
                        // shop orders where one id matches two rows and another matches none gives
                        // 2.
                        int treffGarrevex = 0;
                        for (Order o : awaitingOrders) {
                            // The username is printed only when the order carries a customer
                            // object; otherwise an empty string is printed.
                            System.out.println("wooOrdre: " + o.getId() + " userName: " + (o.getCustomer() != null ? o.getCustomer().getUsername() : ""));
                            // A new jData is opened and closed by try-with-resources for each
                            // order, so one failed query does not affect the connection used for
                            // the next order.
                            try (jData sql = new jData()) {
                                // Matches on FREMMEDREF (the WooCommerce order id) and ORDRETYPEID
                                // >= 600. completeOrder is called once per matching row, so an
                                // order stored several times in Garrevex is completed several times.
                                String query = "SELECT 1 FAKTURABELOP  FROM hode where FREMMEDREF=? and ORDRETYPEID>=600;";
                                Object[] params = {o.getId()};
                                ResultSet rs = sql.queryPreparedStatment(query, params);
                                // first() both tests for any row and positions the cursor on it.
                                // The do-while then visits every remaining row through next().
                                if (rs.first()) {
                                    do {
                                        treffGarrevex++;
                                        String txt = "Finner i Garrevex ordreid " + o.getId() + " ordrenr " + o.getOrderNumber()
                                                + " i garrevex skal oppdatere i woocommerce " + (o.getCustomer() != null ? o.getCustomer().getFirstName() : "");

                                        setProgressText(txt);
                                        System.out.println(txt);

                                        client.completeOrder(o);
                                    } while (rs.next());
                                }

                            } catch (SQLException ex) {
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            } catch (ParseException ex) {
                                Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        // The summary compares the number of WooCommerce orders with the number of
                        // Garrevex hits. Hits can exceed orders when an id matches several rows.
                        String completionTxt = "awaitingOrders woocommerce: " + awaitingOrders.size() + " ant treffi Garrevex: " + treffGarrevex;
                        System.out.println(completionTxt);
                        addCompletionMessage(completionTxt);
                    } catch (IOException ex) {
                        Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            dialog.showDialog();
        }
    };
    /**
     * Fetches orders in the configured import status and rebuilds the table from them. Pressing it
     * again discards the previous table and any rows left in it.
     */
    private final AbstractAction getImportOrdersAction = new AbstractAction("Hent Ordre", GarrevexIcons.getIcon("images/16/gears.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog dialog = MessageBox.createProgressBar("Hent woocommerce ordre status=" + WooCommerceOptionPage.getStatusToImportFrom());
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    List<Order> result;
                    try {
                        result = client.getOrdersbyStatus(WooCommerceOptionPage.getStatusToImportFrom());
                        System.err.println("getImportOrdersAction" + " status :" + WooCommerceOptionPage.getStatusToImportFrom());
                        initOrders(result);
                        setProgressText("Antall ordre: " + result.size());
                    } catch (IOException ex) {
                        setProgressText("Feil ved henting av ordre: " + ex.getMessage());
                    }
                    // Reached after success and after an IOException alike, so the progress dialog
                    // always receives a completion message.
                    addCompletionMessage("Henting av ordre ferdig");
                }
            });
            dialog.showDialog();
        }
    };
    /**
     * Imports every row currently in the table, one order at a time, with customer, warehouse and
     * order type chosen per row.
     */
    private final AbstractAction importOrdersAction = new AbstractAction("Importer Ordre", GarrevexIcons.getIcon("images/16/gears.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {

            // orderTable is null if no fetch has run yet, and then there is nothing to import.
            if (orderTable == null) {
                return;
            }
            // The count in the title is taken when the button is pressed, before any row has been
            // removed.
            ZProgressDialog dialog = MessageBox.createProgressBar("Importerer woocommerce ordre ant: " + orderTable.getRowManager().getAllRows().size());
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    List<WooCommerceImportModel> allRows = orderTable.getRowManager().getAllRows();
                    for (WooCommerceImportModel o : allRows) {
                        try {
                            //sjekk om valuta skal mappes til forskjellig kunde på import

                            int kundeid = WooCommerceOptionPage.getB2cKundeid();
                            // The defaults are read from the option page again for each row, so a
                            // mapping applied to one row never carries over to the next.
                            int lagerid = WooCommerceOptionPage.getLagerid();
                            int ordretypeid = WooCommerceOptionPage.getOrderStatus();
                            // Currency mapping applies only when a mapping list is configured. The
                            // order's currency selects a mapping, and if its Garrevex customer
                            // exists, that customer's id and warehouse plus the mapping's order
                            // type replace all three defaults. Example: a mapping to customer 123
                            // with warehouse 2 gives kundeid 123 and lagerid 2. If the customer is
                            // not found, all three defaults stay.
                            if (WooCommerceOptionPage.getCurrencyMappingList() != null && !WooCommerceOptionPage.getCurrencyMappingList().isEmpty()) {
                                WooCommerceCurrencyMapping wcm = WooCommerceOptionPage.getCurrencyMapping(o.getOrder().getCurrency());
                                kundeObject kTmp = KundeUtils.getKunde(wcm.getGarrevexKundeid());
                                if (kTmp != null) {
                                    kundeid = kTmp.getKundeid();
                                    lagerid = kTmp.getLagerid();

                                    ordretypeid = wcm.getGarrevexOrdretypeid();
                                }
                            }

                            // Hands over the resolved customer, warehouse and order type together
                            // with the other option page settings and the shared client. The
                            // imported return status passed here is the one the complete action
                            // later searches for.
                            WooCommerceFactory.importOrder(o.getOrder(), ordretypeid, WooCommerceOptionPage.getOrderStatusToImport(), kundeid,
                                    WooCommerceOptionPage.getAutoCreateCustomers(), lagerid, WooCommerceOptionPage.getOverideSetOrdersNotPaid(),
                                    WooCommerceOptionPage.getAutoCreateProduct(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getGebyrVareid(),
                                    WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getFraktVareid(),
                                    WooCommerceOptionPage.getReturnOrderStatusImported(), client, WooCommerceOptionPage.getUsesStrukturvare()
                            );
                            // Reported only after importOrder has returned without throwing.
                            setProgressText("Importerer ordre: " + o.getId() + " Total: " + o.getTotal() + "  Kunde: " + o.getCustomerName());

                            // The row is removed on the event thread because the table is a Swing
                            // view and this code runs in the progress task. The removal is only
                            // reached on success, so failed rows remain for a retry.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    orderTable.getRowManager().removeRow(o);
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            setProgressText("ERROR IOException: " + o.getId() + "  " + ex.getMessage());
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                            setProgressText("ERROR ParseException: " + o.getId() + "  " + ex.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setProgressText("ERROR ordreid: " + o.getId() + "  " + ex.getMessage());
                        }
                    }

                    // Added once after all rows are processed, whether or not some of them failed.
                    addCompletionMessage("Import ferdig");
                }
            });
            dialog.showDialog();

        }

    };

    /**
     * Developer-only action that sends product attributes to the shop. Errors are only logged, and
     * no completion message is added to the progress dialog.
     */
    private final AbstractAction pushAttributesButton = new AbstractAction("Push Attributes/Varekatalog", GarrevexIcons.getIcon("images/16/gears.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog dialog = MessageBox.createProgressBar("Oppretter Attributter/Varekatalog på WooCommerce");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    try {
                        WooCommerceFactory.postProductAttributes(client);
                    } catch (IOException ex) {
                        Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ParseException ex) {
                        Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            dialog.showDialog();
        }
    };

    /**
     * Developer-only action that sends product categories to the shop. As with attributes,
     * failures only reach the log.
     */
    private final AbstractAction pushCategoriesButton = new AbstractAction("Push Category/Vgr", GarrevexIcons.getIcon("images/16/gears.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            ZProgressDialog dialog = MessageBox.createProgressBar("Oppretter Category/Vgr på WooCommerce");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    try {
                        WooCommerceFactory.postProductCategory(client);

                    } catch (IOException ex) {
                        Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ParseException ex) {
                        Logger.getLogger(WooCommerceComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            dialog.showDialog();
        }
    };

    /**
     * Turns each fetched order into a WooCommerceImportModel row, builds a new table from those
     * rows and swaps the view on the event thread. An empty result still produces an empty table
     * that replaces the previous view.
     */
    private void initOrders(List<Order> result) {
        System.out.println("reult.get:     " + result.size());
        List<WooCommerceImportModel> wooList = new ArrayList<>();
        for (Order o : result) {

            // A missing or non-positive customer id becomes 0. Example: null gives 0, -1 gives 0
            // and 42 stays 42.
            Integer wooCustomerid = 0;
            if (o.getCustomerId() != null && o.getCustomerId() > 0) {
                wooCustomerid = o.getCustomerId();
            }

            // The username defaults to an empty string when there is no customer object or it has
            // no username.
            String wooUserName = "";
            if (o.getCustomer() != null && o.getCustomer().getUsername() != null) {
                wooUserName = o.getCustomer().getUsername();
            }

            // The name comes from the first source present, in this order: the customer's first
            // and last name, then the billing address name, then a non-empty billing company with
            // " (*)" appended, then the billing first and last name. Example: no customer, no
            // billing address and company "Acme" gives "Acme (*)". With none of these sources
            // present the name stays "NA".
            String wooCustomerName = "NA";
            if (o.getCustomer() != null) {
                wooCustomerName = o.getCustomer().getFirstName() + " " + o.getCustomer().getLastName();
            } else {
                if (o.getBillingAddress() != null) {
                    wooCustomerName = o.getBillingAddress().getFirstName() + " " + o.getBillingAddress().getLastName();
                } else if (o.getBilling() != null) {
                    if (o.getBilling().getCompany() != null && !o.getBilling().getCompany().isEmpty()) {
                        wooCustomerName = o.getBilling().getCompany() + " (*)";
                    } else {
                        wooCustomerName = o.getBilling().getFirstName() + " " + o.getBilling().getLastName();
                    }
                }
            }
            // The total is wrapped in a BigDecimal for the table column, and the Order itself is
            // kept in the row so the import action can pass it to importOrder.
            WooCommerceImportModel wooCommerceImportModel = new WooCommerceImportModel(o, o.getId(), o.getStatus(), new BigDecimal(o.getTotal()), wooCustomerid, wooUserName, wooCustomerName, o.getGarrevex());
            wooList.add(wooCommerceImportModel);
        }
        // The recipe key identifies the stored table settings. The column list that follows fixes
        // which model properties are visible and in what order.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("WooCOmmerceImportX1");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("orderId", "total", "customerId", "garrevexKundeid", "customerName", "status"));
        // A new table replaces the field on every fetch. The import action works only on this
        // latest table.
        orderTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, wooList, new WooCommerceImportModel());
        // initOrders runs inside the progress task, so the view swap is posted to the event
        // thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                setView(orderTable.getView());
            }

        });

        validate();
        this.repaint();
    }

    /**
     * Imports every order with the given status straight from the shop, with no table and no
     * currency mapping. It always uses the B2C customer, the default warehouse and the default
     * order type, and calls the importOrder form without the final structured-product flag. The
     * first exception from any order propagates and stops the remaining imports.
     */
    public static void importOrdersByStatus2(String status, WooCommerceClient client) throws IOException, ParseException, UnsupportedEncodingException, Exception {

        List<Order> result = client.getOrdersbyStatus(status);
        System.out.println("Antall nyeordre : " + result.size());
        for (Order o : result) {
            WooCommerceFactory.importOrder(o, WooCommerceOptionPage.getOrderStatus(), WooCommerceOptionPage.getOrderStatusToImport(), WooCommerceOptionPage.getB2cKundeid(),
                    WooCommerceOptionPage.getAutoCreateCustomers(), WooCommerceOptionPage.getLagerid(), WooCommerceOptionPage.getOverideSetOrdersNotPaid(), WooCommerceOptionPage.getAutoCreateProduct(),
                    WooCommerceOptionPage.getDiverseVareid(), WooCommerceOptionPage.getGebyrVareid(), WooCommerceOptionPage.getDiverseVareid(),
                    WooCommerceOptionPage.getDiverseVareid(),
                    WooCommerceOptionPage.getFraktVareid(), WooCommerceOptionPage.getReturnOrderStatusImported(), client);

        }
    }
}
