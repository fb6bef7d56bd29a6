/*
 * Exports a customer's price agreement to an Excel file, limited to the merchandise chosen in the
 * selection panel. When the action fires, a progress task builds the selection's where clause and
 * collects the matching item ids. It then loads the agreement and drops every price line outside
 * the selection. If the checkbox is ticked, it adds selected items that have no agreement price,
 * using their plain sales and cost prices. The result is written as XLS to a new temp file, which
 * is then opened.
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
    
    private final MainUtvalgPanel mainUtvalgPanel;
    private final RememberingCheckBox rememberingCheckBox;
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

        ZProgressDialog progressDialog = MessageBox.createProgressBar("Generer rapport");
        progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
        progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));
                
        progressDialog.addTask(new ProgressRunnable(new ProgressWorker[] {progressDialog}) {

            @Override
            public void run() {
                
                setProgressText("Generer rapport");
                
                // Runs before getDataSql on the same selection object. An empty result means no
                // filter, so the query falls back to 1=1 and every item is selected.
                UtvalgUtil.generateSqlWhere(mainUtvalgPanel.getUtvalObject());
                String dataSql = UtvalgUtil.getDataSql(mainUtvalgPanel.getUtvalObject());
                
                // Keys are lowercased item ids, so matching against agreement ids ignores case. A
                // value becomes true once the agreement holds a price for that id.
                Map<String, Boolean> merchandiseWithPrices = new HashMap<>();
                
                jData sql = new jData();
                try {
                    
                    sql.query("select distinct vareid from varer where " + (dataSql.isEmpty() ? "1=1" : dataSql));
                    
                    if(sql.gotoFirst()) {
                        do {
                            
                            merchandiseWithPrices.put(sql.getPropertyString("vareid").toLowerCase(), false);
                            
                        } while (sql.gotoNext());
                    }
                } finally {
                    // Closed in finally, so the query object is released even if reading the rows
                    // throws.
                    sql.close();
                }
                
                // Nothing matched the selection, so no agreement is loaded and no file is written.
                if(merchandiseWithPrices.isEmpty()) {
                    MessageBox.createMessageBox(standardDialog, "Ingen treff", "Ingen varer er innenfor utvalget!").showDialog();
                    
                }else {
                    PriceAgreement pricingAgreement = CustomerPriceUtil.getPricingAgreement(kunde.getKundeid());

                    // Prunes every price list of the agreement down to the selected items. Removal
                    // goes through the iterator, which avoids a ConcurrentModificationException.
                    for(CustomersPrices c : pricingAgreement.getCustomersPrices()) {

                        List<MerchandisePrice> merchandisePrices = c.getMerchandisePrices();

                        Iterator<MerchandisePrice> it = merchandisePrices.iterator();

                        while(it.hasNext()) {
                            MerchandisePrice merchandisePrice = it.next();

                            if(!merchandiseWithPrices.containsKey(merchandisePrice.getMerchandiseId().toLowerCase())) {
                                it.remove();
                            }else {
                                // An id priced in more than one list simply stays true.
                                merchandiseWithPrices.put(merchandisePrice.getMerchandiseId().toLowerCase(), true);
                            }
                        }
                    }
                    
                    // When the suggested-price box is ticked, selected items without an agreement
                    // price are added with their plain prices.
                    if(rememberingCheckBox.isSelected()) {
                        
                        StringBuilder remainingMerchandiseWhere = new StringBuilder();
                        List<Object> remainingMerchandiseIds = new ArrayList<>();

                        for(Map.Entry<String, Boolean> entry : merchandiseWithPrices.entrySet()) {
                            String merchandiseId = entry.getKey();
                            Boolean added = entry.getValue();
                            if(!added) {
                                // One placeholder per missing id, for example three ids give
                                // "?,?,?," here. That is trimmed to "?,?,?" below, and the ids are
                                // bound in the same order as parameters.
                                remainingMerchandiseWhere.append("?,");
                                remainingMerchandiseIds.add(merchandiseId);
                            }
                        }

                        System.out.println("varer ikke funnet i prisavtale: ");
                        System.out.println(remainingMerchandiseIds);

                        // Skipped when every selected item already has a price, which also keeps
                        // the in list from being empty.
                        if(remainingMerchandiseWhere.length()>0) {
                            // If the agreement has no price lists at all, an empty one is created
                            // for the customer to hold the additions. Otherwise the additions go
                            // into the first list.
                            if(pricingAgreement.getCustomersPrices().isEmpty()) {
                                CustomersPrices customersPrices = new CustomersPrices();
                                customersPrices.setCustomer(kunde);
                                pricingAgreement.getCustomersPrices().add(customersPrices);
                            }

                            CustomersPrices get = pricingAgreement.getCustomersPrices().get(0);

                            remainingMerchandiseWhere.deleteCharAt(remainingMerchandiseWhere.length()-1);

                            jData sql2 = new jData();
                            try {
                                
                                String query = "select vareid, varenavn, salgspris, kostpris, varer.varegruppeid as groupId, varegruppe.navn as groupname from varer \n" +
                                                "join varegruppe on varer.varegruppeid = varegruppe.varegruppeid where vareid in ("+remainingMerchandiseWhere+")";

                                Object [] params = remainingMerchandiseIds.toArray();
                                ResultSet rs = sql2.queryPreparedStatment(query, params);
                                // If no rows come back, the agreement is left unchanged.
                                if(rs.first()) {
                                    do {

                                        MerchandisePrice merchandise = new MerchandisePrice();

                                        merchandise.setMerchandiseId(rs.getString("vareid"));
                                        merchandise.setMerchandiseName(rs.getString("varenavn"));
                                        merchandise.setMerchandiseGroup(rs.getString("groupId"));
                                        merchandise.setMerchandiseGroupName(rs.getString("groupname"));
                                        // The item's EAN codes are joined into one comma-separated
                                        // text for the sheet.
                                        merchandise.setMerchandiseEanCommaSeparated(SqlUtil.listToSqlListInStatement(vareUtil.getEanIDs(rs.getString("vareid")), false));

                                        get.addMerchandisePrices(merchandise);

                                        // Only pris and kostpris are filled, from salgspris and
                                        // kostpris. No line discount is set for these added items.
                                        prisObject merchandisePrice = new prisObject();
                                        merchandisePrice.setPris(rs.getBigDecimal("salgspris"));
                                        merchandisePrice.setKostpris(rs.getBigDecimal("kostpris"));

                                        merchandise.setPriceObject(merchandisePrice);


                                    }while (rs.next());
                                }               

                            } catch (SQLException ex) {
                                // A query failure is only logged, and the export below still runs
                                // with whatever rows were added before it.
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            } finally {
                                sql2.close();
                            }
                        }
                    }
                    
                    // A random UUID name gives each export its own temp file.
                    File xlsFile = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xls");
                    try {
                        byte[] xls = CustomerPriceUtil.toXLS(pricingAgreement);
                        setProgressText("Lagrer rapport");
                        FileUtil.writeBytes(xlsFile, xls);
                        FileUtil.executeFile(xlsFile);
                        // The selection dialog closes only after the file was written and
                        // executed. On an IOException it stays open behind the error box.
                        standardDialog.dispose();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        MessageBox.createErrorMessageBox(standardDialog, "Feil", "Kunne ikke skrive til: " + xlsFile.getAbsolutePath(), ex).showDialog();
                    }
                }
                    
            }
        });
        
        // The report work is queued as a task on the progress dialog before the dialog is shown.
        progressDialog.showDialog();
    }
    
    
}
