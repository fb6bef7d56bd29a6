/*
 * Supplies the varer table's sync settings and sends its rows to the server as Product objects.
 * After getAllUnsynced and convertToPrilaren have produced the product list, setValueInServer adds
 * each product in turn. For each one it reports progress through the given PropertyChangeSupport
 * and marks the matching VARER row as synced, so a later all=false run no longer selects it.
 */
package com.prilaren.sync;

import com.google.gson.Gson;
import com.prilaren.PrilarenObjectFactory;
import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSync;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Product;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sync handler for the varer table; rows are sent to Prilaren as Product objects.
 */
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
        List<varerObject> ll = new ArrayList<>();
        for(Object object : liste) {
            ll.add((varerObject)object);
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
        // Rows always need synkes=1, and all=false adds synket=0. limit and pcs are fields
        // inherited from PrilarenSync. The fetched rows are copied one by one into the new list
        // that is returned.
        s.addPersistentWhere("synkes", "1", "=");
        if(!all) {
            s.addPersistentWhere("synket","0", "=");
        }
        List<varerObject> result = s.getResult(limit,false);
        List<varerObject> result2 = new ArrayList<varerObject>();
        String error = "";
        for(varerObject object : result) {
            result2.add(object);
        }
        if(error.length() != 0) {
            pcs.firePropertyChange("WARNING", null, error);
        }        
        return result2;
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object o, PropertyChangeSupport pcs) throws PrilarenException, IOException {
        Gson gson = new Gson();
        List<Product> list = (List)o;
        
        for (Product m : list) { 
            // The row is marked synced only after addVare returns. An IOException from it
            // propagates out, leaving that product unmarked and the rest of the list unsent, so
            // all of them are selected again by the next all=false run.
            PrilarenUtil.addVare(m,client);
            // The status event carries the product text as its old value and SENDING_DATA as its
            // new value.
            pcs.firePropertyChange("status"," Vare : "+m.getProductIDExt()+"-"+m.getProductName(),PrilarenSyncState.SENDING_DATA);
            try(jData jdata = new jData()) {
                // Doble apostrofer slik at vare-id ikke kan bryte ut av SQL-strengen
                jdata.queryUpdateInt("UPDATE VARER SET SYNKES=1, SYNKET = 1 WHERE VAREID='" + String.valueOf(m.getProductIDExt()).replace("'", "''") + "'");
            }
        }        
    }

}
