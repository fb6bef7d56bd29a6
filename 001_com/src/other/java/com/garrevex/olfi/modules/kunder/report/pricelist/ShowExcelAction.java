/*
 * Exports a customer's price agreement to an Excel sheet, narrowed to the items in the current
 * selection, and opens it. The work runs as a task inside a progress dialog. Selected item ids are
 * read into a map, and the agreement is pruned to those ids while the map records which ones were
 * matched. If the checkbox is ticked, unmatched items are appended with their list prices. The
 * agreement is then serialized by CustomerPriceUtil.toXLS, written to a temp file and opened, and
 * the owning dialog is closed.
 */
package com.garrevex.olfi.modules.kunder.report.pricelist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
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
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShowExcelAction extends AbstractOkAction {

    /**
     * Supplies the selection object whose SQL condition limits which items are exported.
     */
    private final MainUtvalgPanel mainUtvalgPanel;
    /**
     * When ticked, items with no agreement price are still exported with their ordinary sale and
     * cost price.
     */
    private final RememberingCheckBox rememberingCheckBox;
    /**
     * Parent for the message boxes; it is disposed once the file has been written and opened.
     */
    private final StandardDialog standardDialog;
    private final kundeObject kunde;

    public ShowExcelAction(MainUtvalgPanel mainUtvalgPanel, RememberingCheckBox rememberingCheckBox, StandardDialog standardDialog, kundeObject kunde) {
        super("Til Excel");
        this.mainUtvalgPanel = mainUtvalgPanel;
        this.rememberingCheckBox = rememberingCheckBox;
        this.standardDialog = standardDialog;
        this.kunde = kunde;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        // Report generation is registered as a task of this progress dialog instead of running
        // directly in the event handler; the dialog is shown at the end.
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Generer rapport");
        progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
        progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
        progressDialog.addTask(new ProgressRunnable(new ProgressWorker[]{progressDialog}) {

            @Override
            public void run() {
                
                setProgressText("Generer rapport");
                
                // The selection's condition is generated first and then read back as SQL text for
                // the item query.
                UtvalgUtil.generateSqlWhere(mainUtvalgPanel.getUtvalObject());
                String dataSql = UtvalgUtil.getDataSql(mainUtvalgPanel.getUtvalObject());
                
                // Lower-cased merchandise ids in the selection, set to true once found in the price agreement
                Map<String, Boolean> merchandiseWithPrices = new HashMap<>();
                jData sql = new jData();
                try {
                    // With no condition the query uses 1=1, so every item in varer is taken. Ids
                    // are lower-cased so that agreement ids below match regardless of case.
                    sql.query("select distinct vareid from varer where " + (dataSql.isEmpty() ? "1=1" : dataSql));
                    if (sql.gotoFirst()) {
                        do {
                            merchandiseWithPrices.put(sql.getPropertyString("vareid").toLowerCase(), false);
                        } while (sql.gotoNext());
                    }
                } finally {
                    sql.close();
                }

                // An empty selection skips the agreement entirely and shows a no-hits message
                // instead.
                if (!merchandiseWithPrices.isEmpty()) {

                    // The customer's agreement is modified in place and becomes the only data
                    // passed to the export.
                    PriceAgreement pricingAgreement = CustomerPriceUtil.getPricingAgreement(kunde.getKundeid());
                    for (CustomersPrices c : pricingAgreement.getCustomersPrices()) {
                        List<MerchandisePrice> merchandisePrices = c.getMerchandisePrices();
                        Iterator<MerchandisePrice> it = merchandisePrices.iterator();
                        while (it.hasNext()) {
                            MerchandisePrice merchandisePrice = it.next();
                            // Entries whose item lies outside the selection are removed through
                            // the iterator, which lets the list shrink while it is being walked.
                            // Matched ids are flagged true, so only unpriced items stay false.
                            if (!merchandiseWithPrices.containsKey(merchandisePrice.getMerchandiseId().toLowerCase())) {
                                it.remove();
                            } else {
                                merchandiseWithPrices.put(merchandisePrice.getMerchandiseId().toLowerCase(), true);
                            }
                        }
                    }

                    if (rememberingCheckBox.isSelected()) {
                        // Builds one ? placeholder per unmatched id and collects the ids in the
                        // same order, so placeholders and parameters line up.
                        StringBuilder remainingMerchandiseWhere = new StringBuilder();
                        List<Object> remainingMerchandiseIds = new ArrayList<>();
                        for (Map.Entry<String, Boolean> entry : merchandiseWithPrices.entrySet()) {
                            String merchandiseId = entry.getKey();
                            Boolean added = entry.getValue();
                            if (!added) {
                                remainingMerchandiseWhere.append("?,");
                                remainingMerchandiseIds.add(merchandiseId);
                            }
                        }
                        System.out.println("varer ikke funnet i prisavtale: ");
                        System.out.println(remainingMerchandiseIds);
                        // Nothing is queried when every selected item already had an agreement
                        // price.
                        if (remainingMerchandiseWhere.length() > 0) {
                            CustomersPrices get;
                            // Unpriced items go into the first customer block. If the agreement
                            // has no block, one is created for this customer so the items still
                            // appear in the export.
                            if (pricingAgreement.getCustomersPrices().isEmpty()) {
                                CustomersPrices customersPrices = new CustomersPrices();
                                customersPrices.setCustomer(kunde);
                                pricingAgreement.getCustomersPrices().add(customersPrices);
                                get = customersPrices;
                            } else {
                                get = pricingAgreement.getCustomersPrices().get(0);
                            }
                            // Drops the trailing comma: three unmatched ids give "?,?,?," before
                            // this step and "?,?,?" after it.
                            remainingMerchandiseWhere.deleteCharAt(remainingMerchandiseWhere.length()-1);
                            jData sql2 = new jData();
                            try {
                                String query = "select vareid, varenavn, salgspris, kostpris, strukturvare, varer.varegruppeid as groupId, varegruppe.navn as groupname from varer \n"
                                        + "join varegruppe on varer.varegruppeid = varegruppe.varegruppeid where vareid in (" + remainingMerchandiseWhere + ")";
                                Object[] params = remainingMerchandiseIds.toArray();
                                ResultSet rs = sql2.queryPreparedStatment(query, params);
                                if (rs.first()) {
                                    do {
                                        MerchandisePrice merchandise = new MerchandisePrice();
                                        merchandise.setMerchandiseId(rs.getString("vareid"));
                                        merchandise.setMerchandiseName(rs.getString("varenavn"));
                                        merchandise.setMerchandiseGroup(rs.getString("groupId"));
                                        merchandise.setMerchandiseGroupName(rs.getString("groupname"));
                                        // The item's EAN codes become one comma-separated string
                                        // via SqlUtil.
                                        merchandise.setMerchandiseEanCommaSeparated(SqlUtil.listToSqlListInStatement(vareUtil.getEanIDs(rs.getString("vareid")), false));
                                        merchandise.setStrukturvare(rs.getBoolean("strukturvare"));
                                        get.addMerchandisePrices(merchandise);
                                        
                                        // The price object holds the item's list sale and cost
                                        // price, with no line discount.
                                        prisObject merchandisePrice = new prisObject();
                                        merchandisePrice.setPris(rs.getBigDecimal("salgspris"));
                                        merchandisePrice.setKostpris(rs.getBigDecimal("kostpris"));

                                        // For structured items, price and cost come from
                                        // StrukturVareUtil instead of the stored columns.
                                        if (rs.getBoolean("strukturvare")) {
                                            StrukturVareUtil strukturvare = new StrukturVareUtil(rs.getString("vareid"), false, -1);
                                            merchandisePrice.setPris(strukturvare.getSalgspris());
                                            merchandisePrice.setKostpris(strukturvare.getKostpris());
                                        }
                                        merchandise.setPriceObject(merchandisePrice);
                                    } while (rs.next());
                                }

                            } catch (SQLException ex) {
                                // A database error is only logged. Items added before it stay in
                                // the agreement, and the export still goes ahead.
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            } finally {
                                sql2.close();
                            }
                        }
                    }

                    // A random UUID name keeps repeated exports from overwriting each other's temp
                    // files.
                    File xlsFile = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xls");
                    
                    try {
                        byte[] xls = CustomerPriceUtil.toXLS(pricingAgreement);
                        setProgressText("Lagrer rapport");
                        FileUtil.writeBytes(xlsFile, xls);
                        FileUtil.executeFile(xlsFile);
                        // The dialog closes only after the file was written and opened. On an
                        // IOException it stays open behind the error message.
                        standardDialog.dispose();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        MessageBox.createErrorMessageBox(standardDialog, "Feil", "Kunne ikke skrive til: " + xlsFile.getAbsolutePath(), ex).showDialog();
                    }
                } else {
                    MessageBox.createMessageBox(standardDialog, "Ingen treff", "Ingen varer er innenfor utvalget!").showDialog();
                }
            }
        });
        progressDialog.showDialog();
    }
}
