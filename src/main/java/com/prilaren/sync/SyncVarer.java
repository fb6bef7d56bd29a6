/*
 * Sends products to the Prilaren service and marks them synced locally. getAllUnsynced reads varer
 * rows flagged synkes=1 (and, unless all is set, not yet synket), and convertToPrilaren turns them
 * into Product models. setValueInServer posts each one through the v1 or v2 client and then sets
 * SYNKET=1 on its row, so a later normal run skips it.
 */
package com.prilaren.sync;

import com.prilaren.PrilarenObjectFactory;
import com.prilaren.model.Product;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncVarer extends PrilarenSync implements SyncInterface {

    @Override
    public String getTable() {
        return "varer";
    }

    @Override
    public String getDescription() {
        return "Varer/produkter";
    }

    @Override
    public Class getType() {
        return Product.class;
    }

    @Override
    public Object convertToPrilaren(List liste) {
        List<varerObject> ll = new ArrayList<varerObject>();
        for (Object object : liste) {
            ll.add((varerObject) object);
        }
        return PrilarenObjectFactory.convertVarerToPrilaren(ll);
    }

    @Override
    public String getCountSql() {
        return "select count(*) as ant from varer where synkes=1";
    }

    @Override
    public List getAllUnsynced(boolean all) {
        DBService<varerObject> s = new DBService<varerObject>(varerObject.class);
        // Reads up to the inherited limit; with all set, products already marked synket are
        // included again.
        s.addPersistentWhere("synkes", "1", "=");


        if (!all) {
            s.addPersistentWhere("synket", "0", "=");
        }

        List<varerObject> result = s.getResult(limit, false);
        List<varerObject> result2 = new ArrayList<varerObject>();
        String error = "";
        for (varerObject vare : result) {
            result2.add(vare);

        }
        if (error.length() != 0) pcs.firePropertyChange("WARNING", null, error);
        return result2;
    }


    @Override
    public void setValueInServer(Object value, PropertyChangeSupport pcs) throws PrilarenException, IOException {
        List<Product> list = (List<Product>) value;


        for (Product m : list) {
            if (PrilarenOptionsPage.isApiV2()) {
                PrilarenUtilV2.addVare(m, PrilarenOptionsPage.getPrilarenClientV2());
            } else {
                PrilarenUtilV1.addVare(m, PrilarenOptionsPage.getPrilarenClient());
            }
            // pcs is dereferenced without a null check, so callers must pass one.
            pcs.firePropertyChange("status", " Vare : " + m.getProductIDExt() + "-" + m.getProductName(), PrilarenSyncState.SENDING_DATA);

            // mark the product as synced
            try (jData jdata = new jData()) {
                // Single quotes in the product id are doubled so the id stays one SQL string
                // literal, e.g. A'1 becomes 'A''1'. The row is marked only after a send that did
                // not throw.
                jdata.queryUpdateInt("UPDATE VARER SET SYNKES=1, SYNKET = 1 WHERE VAREID='" + String.valueOf(m.getProductIDExt()).replace("'", "''") + "'");
            }
        }
    }


}
