package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class lonnsartListener extends Listener implements PropertyChangeListener {

    public lonnsartListener(JDataProvider provider) {
        super(provider);
    }

    public lonnsartListener() {
        super();
    }

    @Override
    public void propertyValueChange(PropertyChangeEvent evt) {
        // The event source must be a lonnsartObject; any other source throws ClassCastException.
        lonnsartObject lo = (lonnsartObject)evt.getSource();
        String pname = evt.getPropertyName();
        // Until a fetch or new event arrives, kontokodeid changes are ignored, so no lookups run
        // while fields are being loaded.
        if(pname.equalsIgnoreCase(evt_hentet) || pname.equalsIgnoreCase(evt_ny)){
            hentet = true; // The record has been fetched or created, so later changes are handled
        }
        if(hentet){
            if(evt.getPropertyName().equals("kontokodeid")){
                SetKontokodenavn(lo);
            }
        }
    }

    public void SetKontokodenavn(lonnsartObject k){
        if(hentet){
            jData jdata = new jData();
            try {
                // Quotes are doubled so the id stays inside the SQL literal; a null id is
                // concatenated as the text null.
                String kontokodeid = k.getKontokodeid() == null ? null : k.getKontokodeid().replace("'", "''");
                jdata.query("SELECT navn FROM kontokode where kontokodeid = '"+kontokodeid+"'"); // Get value of record with given kontokodeid
                if(jdata.gotoFirst()) {
                    k.setKontokodenavn(jdata.getPropertyString("navn")); // Give the field navn the value got from the query
                }else{
                    k.setKontokodenavn("ukjent"); // But if nothing is found, just give the value "ukjent"
                }
                } finally{
                // Runs even when the query throws.
                jdata.close();
            }
        }
        }
}
