/*
 * Builds and shows a customer price list from the current selection in a selection panel. A
 * progress task finds the item ids that match the selection and removes every item outside that
 * set from the customer's pricing agreement. If the checkbox is ticked, it also adds matching
 * items that have no agreement entry, using their ordinary sale and cost prices. A map from
 * lowercased item id to a found-in-agreement flag links the selection query, the trimming loop and
 * the supplement query. createReport turns the resulting rows into a grouped, sorted table with an
 * export title and an action that opens an item.
 */
package com.garrevex.olfi.modules.kunder.report.pricelist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.AlphaNumObjectComparator;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.pris.customer.CustomerPriceUtil;
import com.garrevex.olfi.modules.varer.pris.customer.xml.CustomersPrices;
import com.garrevex.olfi.modules.varer.pris.customer.xml.MerchandisePrice;
import com.garrevex.olfi.modules.varer.pris.customer.xml.PriceAgreement;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Ok action whose fields hold the selection panel, the checkbox that decides whether items outside
 * the agreement are added, the dialog it closes, and the customer whose agreement is read.
 */
public class ShowReportAction extends AbstractOkAction {

    private final MainUtvalgPanel mainUtvalgPanel;
    private final RememberingCheckBox rememberingCheckBox;
    private final StandardDialog standardDialog;
    private final kundeObject kunde;

    public ShowReportAction(MainUtvalgPanel mainUtvalgPanel, RememberingCheckBox rememberingCheckBox, StandardDialog standardDialog, kundeObject kunde) {
        super("Til Skjerm");
        this.mainUtvalgPanel = mainUtvalgPanel;
        this.rememberingCheckBox = rememberingCheckBox;
        this.standardDialog = standardDialog;
        this.kunde = kunde;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The report work is added to this progress dialog as a task, with the dialog itself as
        // the only progress worker.
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Generer rapport");
        progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
        progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
        progressDialog.addTask(new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
            @Override
            public void run() {
                // The options dialog is closed before any querying starts.
                standardDialog.dispose();

                // The where clause is generated on the selection object before it is read back as
                // SQL. An empty clause becomes 1=1, so every item matches.
                UtvalgUtil.generateSqlWhere(mainUtvalgPanel.getUtvalObject());
                String whereVarer = UtvalgUtil.getDataSql(mainUtvalgPanel.getUtvalObject());

                //Sjekk hvilke varer som er innenfor valgt utvalg
                Map<String, Boolean> merchandiseWithPrices = new HashMap<>();

                // Keys are lowercased so ids compare case-insensitively with agreement ids. The
                // value false means the item has not yet been found in the agreement.
                jData sql = new jData();
                try {
                    sql.query("select distinct vareid from varer where " + (whereVarer.isEmpty() ? "1=1" : whereVarer));
                    if (sql.gotoFirst()) {
                        do {
                            merchandiseWithPrices.put(sql.getPropertyString("vareid").toLowerCase(), false);
                        } while (sql.gotoNext());
                    }
                } finally {
                    sql.close();
                }

                // An empty selection skips all agreement work and only shows the no-hits message.
                if (!merchandiseWithPrices.isEmpty()) {
                    PriceAgreement pricingAgreement = CustomerPriceUtil.getPricingAgreement(kunde.getKundeid());

                    //Sjekk hvilke varer som finnes i prisavtalen
                    for (CustomersPrices c : pricingAgreement.getCustomersPrices()) {
                        List<MerchandisePrice> merchandisePrices = c.getMerchandisePrices();
                        // Removal goes through the iterator so the agreement's own list can shrink
                        // while it is walked. Example: the selection is {a1, b2} and the agreement
                        // holds A1 and C3. C3 is removed, a1 is flagged true, and b2 stays false.
                        Iterator<MerchandisePrice> it = merchandisePrices.iterator();
                        while (it.hasNext()) {
                            MerchandisePrice merchandisePrice = it.next();
                            if (!merchandiseWithPrices.containsKey(merchandisePrice.getMerchandiseId().toLowerCase())) {
                                it.remove(); //Fjern varen fra prisavtalen
                                continue;
                            }
                            merchandiseWithPrices.put(merchandisePrice.getMerchandiseId().toLowerCase(), true); //Marker at varen finnes i prisavtalen
                        }
                    }


                    //Merchandise that was not found in the pricing agreement:
                    if (rememberingCheckBox.isSelected()) {
                        // One "?," placeholder is added per unflagged id, keeping the same order
                        // as the parameter list. Two ids give "?,?,", and the trailing comma is
                        // cut further down.
                        StringBuilder remainingMerchandiseWhere = new StringBuilder();
                        List<Object> remainingMerchandiseIds = new ArrayList<>();
                        for (Map.Entry<String, Boolean> entry : merchandiseWithPrices.entrySet()) {
                            String merchandiseId = entry.getKey();
                            Boolean added = entry.getValue();
                            if (added == false) {
                                remainingMerchandiseWhere.append("?,");
                                remainingMerchandiseIds.add(merchandiseId);
                            }
                        }
                        
                        // The ids outside the agreement are printed to standard output.
                        System.out.println("varer ikke funnet i prisavtale: ");
                        System.out.println(remainingMerchandiseIds);

                        if (remainingMerchandiseWhere.length() > 0) { //Fant vi noen varer utover dem som er i prisavtalen?

                            // If the agreement has no customer prices object, one is created for
                            // this customer so get(0) below has a target.
                            if (pricingAgreement.getCustomersPrices().isEmpty()) { //Ingen kunde priser i avtalen, da er det mulig at vi mangler en kundepris-objekt
                                CustomersPrices customersPrices = new CustomersPrices();
                                customersPrices.setCustomer(kunde);
                                pricingAgreement.getCustomersPrices().add(customersPrices);
                            }
                            
                            // Every supplemented item goes into the first prices object only.
                            CustomersPrices get = pricingAgreement.getCustomersPrices().get(0); //Pick first prices object, assume this is what the user wants when there is more than one prices object.
                            remainingMerchandiseWhere.deleteCharAt(remainingMerchandiseWhere.length() - 1);
                            jData sql2 = new jData();

                            try {

                                // The inner join on varegruppe means an item whose group row does
                                // not exist is not returned.
                                String query = "select vareid, varenavn, salgspris, kostpris, varer.varegruppeid as groupId, varegruppe.navn as groupname from varer \n"
                                        + "join varegruppe on varer.varegruppeid = varegruppe.varegruppeid where vareid in (" + remainingMerchandiseWhere + ")";
                                Object[] params = remainingMerchandiseIds.toArray();
                                ResultSet rs = sql2.queryPreparedStatment(query, params);

                                // first() returns false on an empty result, so the loop runs only
                                // when at least one item matched.
                                if (rs.first()) {
                                    do {
                                        //Pick all that are missing
                                        MerchandisePrice merchandise = new MerchandisePrice();
                                        merchandise.setMerchandiseId(rs.getString("vareid"));
                                        merchandise.setMerchandiseName(rs.getString("varenavn"));
                                        merchandise.setMerchandiseGroup(rs.getString("groupId"));
                                        merchandise.setMerchandiseGroupName(rs.getString("groupname"));
                                        // The item's EAN ids are joined into one comma-separated
                                        // text for display.
                                        merchandise.setMerchandiseEanCommaSeparated(SqlUtil.listToSqlListInStatement(vareUtil.getEanIDs(rs.getString("vareid")), false));
                                        get.addMerchandisePrices(merchandise);

                                        // With no agreement price, the item's ordinary sale price
                                        // and cost price become its price object.
                                        prisObject merchandisePrice = new prisObject();
                                        merchandisePrice.setPris(rs.getBigDecimal("salgspris"));
                                        merchandisePrice.setKostpris(rs.getBigDecimal("kostpris"));
                                        merchandise.setPriceObject(merchandisePrice);

                                    } while (rs.next());
                                }

                            } catch (SQLException ex) {
                                // SQL errors are only logged, so the report still opens with
                                // whatever was added before the failure.
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            } finally {
                                sql2.close();
                            }
                        }
                    }

                    List<PriceDetailsRow> rowsToDisplay = new ArrayList<>();

                    // Only the first customer prices object feeds the table. Items kept in any
                    // later object are not shown.
                    for (MerchandisePrice m : pricingAgreement.getCustomersPrices().get(0).getMerchandisePrices()) {
                        // Each row pairs the item entity loaded by id with its agreement entry.
                        rowsToDisplay.add(new PriceDetailsRow(EntityService.get(varerObject.class, m.getMerchandiseId()), m));
                    }

                    Component testComponent = createReport(rowsToDisplay, kunde).getView();
                    testComponent.setPreferredSize(new Dimension(1024, 768));

                    StandardDialog reportDialog = new StandardDialog("Prisliste for kunde " + kunde.getKundeid() + " - " + kunde.getNavn(), null, GarrevexIcons.getIcon("images/32/money2.png"));
                    reportDialog.setView(testComponent);
                    reportDialog.addDefaultAbortButton();
                    // The report dialog is non-modal, so other windows stay usable while it is
                    // open.
                    reportDialog.setModal(false);
                    reportDialog.showDialogInCenter();
                } else {
                    MessageBox.createMessageBox(standardDialog, "Ingen treff", "Ingen varer er innenfor utvalget!").showDialog();
                }
            }
        });
        progressDialog.showDialog();


    }

    /**
     * Sorts the given list in place by item id using an alphanumeric comparison, so the caller's
     * list order changes. It then builds the table from a recipe stored under "PriceListCustomer4"
     * that fixes the visible columns and groups rows by item group id and name.
     */
    public static GarrevexTable<PriceDetailsRow> createReport(List<PriceDetailsRow> rowsToDisplay, final kundeObject kunde) {

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("PriceListCustomer4");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "salgspris", "merchandiseCustomerDiscount", "merchandiseCustomerPrice", "merchandiseEanCommaSeparated"));
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("merchandiseGroupIdAndName");

        Collections.sort(rowsToDisplay, new AlphaNumObjectComparator<PriceDetailsRow>() {
            @Override
            public String convertToString(PriceDetailsRow o) {
                return o.getVareid();
            }
        });


        final GarrevexTable<PriceDetailsRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rowsToDisplay, new PriceDetailsRow());
        // The export title adds the customer's organisation number to the name shown in the dialog
        // title.
        createTable.setExportTitle("Prisliste for kunde " + kunde.getKundeid() + " - " + kunde.getNavn() + " (" + kunde.getOrgnr() + ")");
        // The default open action reads the focused row when it fires, not when the table is
        // built.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne Vare", GarrevexIcons.getIcon("images/16/package.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                StandardDialog<kundeObject> dialog = new StandardDialog<kundeObject>("Vare", "", GarrevexIcons.getIcon("images/16/package.png"));
                dialog.setPreferredSize(new Dimension(1000, 750));
                formVarer varerForm = new formVarer();
                ((varerObject) varerForm.data.getModel()).setVareid(createTable.getRowManager().getFocusedRow().getVareid());
                dialog.setView(varerForm);
                // The item form is shown without the dialog's button panel.
                dialog.setButtonPanelVisible(false);
                dialog.showDialogInCenter();
            }
        });

        return createTable;
    }
}
