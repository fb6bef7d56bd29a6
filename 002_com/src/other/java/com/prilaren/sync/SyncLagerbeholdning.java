/*
 * Pushes storage records and the stock quantity of each product in them to the remote service.
 * getAllUnsynced and convertToPrilaren produce Storage objects from the lager table, just as the
 * lager-only sync does. setValueInServer first posts each Storage. It then queries the products
 * stocked there and sends each quantity through setStockToStorageProduct, which issues a signed
 * POST with okhttp and reports whether the service answered OK. Progress goes out as status events
 * only when a PropertyChangeSupport is given.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.prilaren.JsonLogger;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.ResultModel;
import com.garrevex.prilaren.model.Storage;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
        List<lagerObject> ll = new ArrayList<>();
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

        DBService<lagerObject> s = new DBService<>(lagerObject.class);
        s.addPersistentWhere("synkes", "1", "=");
        // The all flag is ignored: every synkes=1 row up to the inherited limit is returned,
        // whatever synket says, so the full stock is resent each time.
        List<lagerObject> result = s.getResult(limit, false);
        return result;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException {
        List<Storage> list = (List<Storage>) o;
        Gson gson = new Gson();
        for (Storage m : list) {
            // pcs may be null here, and each event is guarded for that.
            if (pcs != null) {
                pcs.firePropertyChange("status", "Lager : " + m.getStorageIDExt() + "-" + m.getStorageIDText(), PrilarenSyncState.SENDING_DATA);
            }
            try {
                PrilarenUtil.addLager(m, client);
                System.out.println("Stock all active");
                // Selects distinct products that are active (passivkode=0) and stock-controlled
                // (lagerstyring=1) and have varefifo rows in this storage, matched by its external
                // id.
                String qry = "SELECT distinct varefifo.lagerid, varefifo.vareid, varer.ENHETSALG AS unitCode  from  varefifo, varer\n"
                        + "where varer.passivkode=0 and varer.lagerstyring=1 and varer.vareid=varefifo.vareid and varefifo.lagerid=" + m.getStorageIDExt();
                System.out.println(qry);
                // try-with-resources closes the jData connection even when a row fails.
                try (jData sql = new jData()) {

                    sql.query(qry);
                    if (sql.gotoFirst()) {
                        do {
                            int lagerid = sql.getPropertyint("lagerid");
                            String vareid = sql.getPropertyString("vareid");

                            LagerUtil.getDefaultLokasjon(vareid, lagerid);
                            // The quantity is rounded to two decimals half-up. For example, 12.345
                            // becomes 12.35 and is sent as the text 12.35.
                            BigDecimal inStock = lager.getAntallpaaLager(vareid, lagerid, null).setScale(2, RoundingMode.HALF_UP);
                            // A false result does not stop the loop. It only appears at the start
                            // of the status text.
                            boolean setStockToStorageProduct = setStockToStorageProduct(lagerid, vareid, inStock, client);

                            if (pcs != null) {
                                pcs.firePropertyChange("status", setStockToStorageProduct + " Lager : " + m.getStorageIDExt() + "-" + m.getStorageIDText()+" vareid :"+vareid+" antall: "+inStock, PrilarenSyncState.SENDING_DATA);
                            }
                        } while (sql.gotoNext());

                    }

                } catch (Exception ex) {
                    // Any failure, including an IOException from setStockToStorageProduct, ends
                    // the whole sync with a PrilarenException.
                    ex.printStackTrace();
                    throw new PrilarenException("Feil ved Lagersync ", ex);
                }

            } catch (IOException ex) {
                // Only failures from addLager reach this outer catch.
                throw new PrilarenException("Feil ved Lagersync ", ex);
            }
        }
    }

    /**
     * Sets the quantity of one product in one storage. It returns true only when the HTTP call
     * succeeds and the ResultModel status equals OK, ignoring case. Other outcomes return false,
     * and a non-OK status is also printed to stderr. Network failures propagate as IOException.
     */
    public static boolean setStockToStorageProduct(int storageId, String productId, BigDecimal qty, PrilarenClient client) throws UnsupportedEncodingException, IOException {
        String localPath = "/api/stock/setQuantity";
        // The parameters travel in the query string, and the POST body is empty. For example,
        // storage 3, product A1 and quantity 5.00 give
        // ?storageIDExt=3&productIDExt=A1&quantity=5.00.
        String queryPath = "?storageIDExt=" + storageId + "&productIDExt=" + productId + "&quantity=" + qty;
        String result = "";
        Gson gson = new Gson();
        // The signature covers the path plus the query, without the host, so it must be built from
        // the same string the URL uses.
        String signature = PrilarenUtil.createSignature(localPath + queryPath, client);
        Request request = new Request.Builder()
                .url(client.getHost() + localPath + queryPath)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .post(RequestBody.create(PrilarenClient.JSON, ""))
                .build();
        if (client.isLogging()) {
            JsonLogger.logJson(request.toString(), true, "stock", client);
        }

        Response response = client.getHttpClient().newCall(request).execute();

        if (response.isSuccessful()) {
            result = response.body().string();
            ResultModel resultModel = gson.fromJson(result, ResultModel.class);

            if (client.isLogging()) {
                JsonLogger.logJson(resultModel.toString(), false, "stock", client);
            }

            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                response.body().close();
                return true;
            } else {
                response.body().close();
                System.err.println(resultModel.getStatusCode() + " " + localPath + " statusMessage : " + resultModel.getStatusMessage());
            }
        } else if (response.code() == 404) {
            response.body().close();
            return false;
        } else {
            response.body().close();
            return false;
        }
        return false;
    }
}
