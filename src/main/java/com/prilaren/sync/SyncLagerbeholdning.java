/*
 * Pushes stock levels to the Prilaren service, one storage at a time. Storages to sync come from
 * lager rows flagged synkes=1 and are turned into Storage models by the object factory. For each
 * storage, setValueInServer queries its active, stock-controlled products from varefifo and
 * computes the quantity on hand. It collects these as Stock records and sends them in one bulk
 * upsert per storage, reporting progress through the supplied PropertyChangeSupport when one is
 * given.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Stock;
import com.prilaren.model.Storage;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;

import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class SyncLagerbeholdning extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "Lagerbeholdnig";
    }

    @Override
    public String getDescription() {
        return "Lagerbeholdnig";
    }

    @Override
    public Class getType() {
        return Storage.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<lagerObject> ll = new ArrayList<lagerObject>();
        for (Object object : liste) {
            ll.add((lagerObject) object);
        }

        return PrilarenObjectFactory.convertLagerToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from lager where synkes=1 ";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<lagerObject> s = new DBService<lagerObject>(lagerObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        return s.getResult(limit, false);
    }


    @Override
    public void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException {
        List<Storage> list = (List<Storage>) value;
        Gson gson = new Gson();
        for (Storage m : list) {

            if (pcs != null) pcs.firePropertyChange("status", "Lager : " + m.getStorageIDExt() + "-" + m.getStorageIDText(),
                PrilarenSyncState.SENDING_DATA);

            try {
                System.err.println("##################Export inventory on storage : " + m.getStorageIDExt() + "-" + m.getStorageIDText());
                java.util.List<Stock> stockList = new ArrayList<Stock>();
                // The storage's external id is concatenated straight into the query, so it must be
                // a numeric lager id. Passive products (passivkode<>0) and products without stock
                // control are excluded, and distinct gives one row per product in this storage.
                String qry = "SELECT distinct varefifo.lagerid, varefifo.vareid, varer.ENHETSALG AS unitCode  from  varefifo, varer\n" +
                    "where varer.passivkode=0 and varer.lagerstyring=1 and varer.vareid=varefifo.vareid and varefifo.lagerid=" + m.getStorageIDExt();
                System.err.println(qry);
                try {
                    try (jData sql = new jData()) {
                        sql.query(qry);
                        if (sql.gotoFirst()) {
                            do {
                                int lagerid = sql.getPropertyint("lagerid");
                                String vareid = sql.getPropertyString("vareid");
                                int defaultLokasjon = LagerUtil.getDefaultLokasjon(vareid, lagerid);
                                BigDecimal inStock = BigDecimal.valueOf(0);
                                // Quantity on hand is rounded to two decimals, e.g. 12.345 becomes
                                // 12.35; the initial zero is always overwritten here.
                                inStock = lager.getAntallpaaLager(vareid, lagerid, null).setScale(2, RoundingMode.HALF_UP);

                                boolean setStockToStorageProduct = false;
                                if (PrilarenOptionsPage.isApiV2()) {
                                    // Reuses the stock id the server already holds for this
                                    // storage and product, so the upsert updates that record
                                    // rather than creating another.
                                    Stock existingStock = PrilarenUtilV2.getStockByStorageAndProduct(lagerid + "", vareid, PrilarenOptionsPage.getPrilarenClientV2());
                                    Stock stock = new Stock();
                                    stock.setStorageIdext(lagerid + "");
                                    if (existingStock != null && existingStock.getStockIdext() != null && !existingStock.getStockIdext().isEmpty()) {
                                        stock.setStockIdext(existingStock.getStockIdext());
                                    } else {
                                        // Without an existing id, a new one is built as
                                        // lagerid:location:vareid; e.g. storage 3, default
                                        // location 1 and product A100 give "3:1:A100".
                                        stock.setStockIdext(lagerid + ":" + defaultLokasjon + ":" + vareid);
                                    }
                                    stock.setProductIdext(vareid);
                                    // intValue drops the fraction, so a quantity of 12.35 is sent
                                    // as 12.
                                    stock.setQuantity(inStock.intValue());
                                    stockList.add(stock);
                                }
                                if (pcs != null)
                                    pcs.firePropertyChange("status", setStockToStorageProduct + " Lager : " + m.getStorageIDExt() + "-" + m.getStorageIDText() + " vareid :" + vareid + " antall: " + inStock,
                                        PrilarenSyncState.SENDING_DATA);
                            } while (sql.gotoNext());
                        }


                        // A failed lookup or upload for one storage stops the sync with an error.
                        try {
                            String localPath = "/api/Stock/bulkUpsert";
                            // The whole storage's list goes out in a single call, with the storage
                            // id passed along; the call is made even when the list is empty.
                            String xx = PrilarenUtilV2.addObject(stockList, localPath, "", m.getStorageIDExt(), PrilarenOptionsPage.getPrilarenClientV2());//OBS Per lager id.
                            System.err.println("setStockToStorageProductV2  : " + xx);

                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure is wrapped here, which ends the loop, so later storages are not
                // sent.
                throw new PrilarenException("Feil ved Lagersync ", ex);
            }
        }
    }


}
