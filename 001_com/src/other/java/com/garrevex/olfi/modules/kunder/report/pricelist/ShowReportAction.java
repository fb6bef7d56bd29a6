/*
 * Fills the dialog's table with a customer's price list, limited to the items in the current
 * selection. It follows the same steps as the Excel export: read the selected item ids, prune the
 * customer's price agreement to them, and optionally append unpriced items at list price. Unlike
 * the export, it runs directly in actionPerformed, without a progress dialog. Each remaining entry
 * of the first customer block becomes a PriceDetailsRow, built from the stored item plus its
 * agreement entry, and these rows replace whatever the table held.
 */
package com.garrevex.olfi.modules.kunder.report.pricelist;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.modules.varer.pris.customer.CustomerPriceUtil;
import com.garrevex.olfi.modules.varer.pris.customer.xml.CustomersPrices;
import com.garrevex.olfi.modules.varer.pris.customer.xml.MerchandisePrice;
import com.garrevex.olfi.modules.varer.pris.customer.xml.PriceAgreement;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShowReportAction extends AbstractOkAction {

    private final MainUtvalgPanel mainUtvalgPanel;
    /**
     * When ticked, items without an agreement price are listed with their ordinary price.
     */
    private final RememberingCheckBox rememberingCheckBoxInkVeilPris;
    private final StandardDialog standardDialog;
    private final kundeObject kunde;
    /**
     * The table is cleared and refilled on every run of the action.
     */
    private GarrevexTable<PriceDetailsRow> priceTable;

    public ShowReportAction(MainUtvalgPanel mainUtvalgPanel, RememberingCheckBox rememberingCheckBox
            , StandardDialog standardDialog, kundeObject kunde, GarrevexTable<PriceDetailsRow> priceTable, List<PriceDetailsRow> rowsToDisplay
            , GarrevexTablePersistableRecipe garrevexTablePersistableRecipe
    ) {
        super("Til Skjerm");
        this.mainUtvalgPanel = mainUtvalgPanel;
        this.rememberingCheckBoxInkVeilPris = rememberingCheckBox;
        this.standardDialog = standardDialog;
        this.kunde = kunde;
        this.priceTable = priceTable;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {

        // Rows are cleared first, so an empty selection leaves an empty table instead of stale
        // prices.
        priceTable.getRowManager().removeAllRows();
        UtvalgUtil.generateSqlWhere(mainUtvalgPanel.getUtvalObject());
        String dataSql = UtvalgUtil.getDataSql(mainUtvalgPanel.getUtvalObject());

        // Lower-cased merchandise ids in the selection, set to true once found in the price agreement
        Map<String, Boolean> merchandiseWithPrices = new HashMap<>();
        jData sql = new jData();
        try {
            // An empty condition becomes 1=1, so the whole varer table is read.
            String q = "select distinct vareid from varer where " + (dataSql.isEmpty() ? "1=1" : dataSql);
            System.out.println("q: " + q);
            sql.query(q);
            if (sql.gotoFirst()) {
                do {
                    // Keys are lower-cased so that agreement ids match whatever their case.
                    merchandiseWithPrices.put(sql.getPropertyString("vareid").toLowerCase(), false);
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        if (!merchandiseWithPrices.isEmpty()) {

            // The agreement object is pruned and extended in place, and the rows below are read
            // from it afterwards.
            PriceAgreement pricingAgreement = CustomerPriceUtil.getPricingAgreement(kunde.getKundeid());
            for (CustomersPrices c : pricingAgreement.getCustomersPrices()) {
                List<MerchandisePrice> merchandisePrices = c.getMerchandisePrices();
                Iterator<MerchandisePrice> it = merchandisePrices.iterator();
                while (it.hasNext()) {
                    MerchandisePrice merchandisePrice = it.next();
                    // Removing through the iterator drops out-of-selection entries without a
                    // concurrent-modification error; every kept id is marked true.
                    if (!merchandiseWithPrices.containsKey(merchandisePrice.getMerchandiseId().toLowerCase())) {
                        it.remove();
                    } else {
                        merchandiseWithPrices.put(merchandisePrice.getMerchandiseId().toLowerCase(), true);
                    }
                }
            }

            if (rememberingCheckBoxInkVeilPris.isSelected()) {
                StringBuilder remainingMerchandiseWhere = new StringBuilder();
                List<Object> remainingMerchandiseIds = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : merchandiseWithPrices.entrySet()) {
                    String merchandiseId = entry.getKey();
                    Boolean added = entry.getValue();
                    if (!added) {
                        // Adds one placeholder per id, in the same order as the parameter list;
                        // two ids give "?,?" once the trailing comma is removed.
                        remainingMerchandiseWhere.append("?,");
                        remainingMerchandiseIds.add(merchandiseId);
                    }
                }
                System.out.println("varer ikke funnet i prisavtale: ");
                System.out.println(remainingMerchandiseIds);
                if (remainingMerchandiseWhere.length() > 0) {
                    CustomersPrices get;
                    // Unpriced items are attached to the first customer block, creating one for
                    // this customer if needed, because only that block is turned into rows.
                    if (pricingAgreement.getCustomersPrices().isEmpty()) {
                        CustomersPrices customersPrices = new CustomersPrices();
                        customersPrices.setCustomer(kunde);
                        pricingAgreement.getCustomersPrices().add(customersPrices);
                        get = customersPrices;
                    } else {
                        get = pricingAgreement.getCustomersPrices().get(0);
                    }
                    remainingMerchandiseWhere.deleteCharAt(remainingMerchandiseWhere.length()-1);
                    jData sql2 = new jData();
                    try {
                        String query = "select vareid, varenavn, salgspris, kostpris, strukturvare, varer.varegruppeid as groupId, varegruppe.navn as groupname from varer \n"
                                + "join varegruppe on varer.varegruppeid = varegruppe.varegruppeid where vareid in (" + remainingMerchandiseWhere + ")";
                        System.out.println(query);
                        Object[] params = remainingMerchandiseIds.toArray();
                        ResultSet rs = sql2.queryPreparedStatment(query, params);
                        if (rs.first()) {
                            do {
                                MerchandisePrice merchandise = new MerchandisePrice();
                                merchandise.setMerchandiseId(rs.getString("vareid"));
                                merchandise.setMerchandiseName(rs.getString("varenavn"));
                                merchandise.setMerchandiseGroup(rs.getString("groupId"));
                                merchandise.setMerchandiseGroupName(rs.getString("groupname"));
                                merchandise.setMerchandiseEanCommaSeparated(SqlUtil.listToSqlListInStatement(vareUtil.getEanIDs(rs.getString("vareid")), false));
                                merchandise.setStrukturvare(rs.getBoolean("strukturvare"));
                                get.addMerchandisePrices(merchandise);
                                
                                prisObject merchandisePrice = new prisObject();
                                merchandisePrice.setPris(rs.getBigDecimal("salgspris"));
                                merchandisePrice.setKostpris(rs.getBigDecimal("kostpris"));

                                // Structured items take their price and cost from StrukturVareUtil
                                // instead of the stored columns.
                                if (rs.getBoolean("strukturvare")) {
                                    StrukturVareUtil strukturvare = new StrukturVareUtil(rs.getString("vareid"), false, -1);
                                    merchandisePrice.setPris(strukturvare.getSalgspris());
                                    merchandisePrice.setKostpris(strukturvare.getKostpris());
                                }
                                merchandise.setPriceObject(merchandisePrice);
                            } while (rs.next());
                        }

                    } catch (SQLException ex) {
                        // SQL failures are only logged, and the table is still filled with
                        // whatever was gathered.
                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    } finally {
                        sql2.close();
                    }
                }
            }

            List<PriceDetailsRow> rowsToDisplay = new ArrayList<>();

            // Only the first customer block is displayed. With an empty agreement and the checkbox
            // off, the table stays empty.
            if (!pricingAgreement.getCustomersPrices().isEmpty()) {
                for (MerchandisePrice m : pricingAgreement.getCustomersPrices().get(0).getMerchandisePrices()) {
                    // Each row loads the stored item by id through EntityService and overlays its
                    // agreement entry, which also computes the discounted customer price.
                    rowsToDisplay.add(new PriceDetailsRow(EntityService.get(varerObject.class, m.getMerchandiseId()), m));
                }
            }

            System.out.println("removes rows. skal adde " + rowsToDisplay.size());
            priceTable.getRowManager().addRows(rowsToDisplay);
            // Columns are resized and the dialog revalidated so the new rows show at fitting
            // widths.
            priceTable.resizeColumns();
            standardDialog.revalidate();
            
            System.out.println("Er ferdig");
        } else {
            // Shown when no item falls within the selection; the table was already cleared at the
            // start.
            MessageBox.createMessageBox("Ingen treff", "Ingen varer er innenfor utvalget!").showDialog();
        }
    }

}
