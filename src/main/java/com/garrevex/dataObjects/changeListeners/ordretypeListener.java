/*
 * Enforces the grouping rules of an ordretypeObject as its properties change, using the lifecycle
 * event names defined on priserListener. The hentet flag is cleared on evt_henter and set on
 * evt_hentet or evt_ny, so the rules run only between one of those and the next evt_henter. A type
 * marked as a group is taken out of any group by setting member_of_group to 0. The is_group flag
 * is forced back to false for system types, type 160, or types already referenced in hode.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ordretypeListener extends Listener implements PropertyChangeListener{

    public ordretypeListener(JDataProvider dp) {
        super(dp);
    }

    public ordretypeListener() {
    }

    public void propertyValueChange(PropertyChangeEvent evt) {
        ordretypeObject ordretype = (ordretypeObject) evt.getSource();
        String pname;
        pname = evt.getPropertyName();

        if (evt.getPropertyName().equalsIgnoreCase(priserListener.evt_henter)) {
            hentet = false;
        }

        if (evt.getPropertyName().equalsIgnoreCase(priserListener.evt_hentet)) {
            hentet = true;
        }

        if (evt.getPropertyName().equalsIgnoreCase(priserListener.evt_ny)) {
            hentet = true;
        }

        if (hentet) {

            if (pname.equals("member_of_group")) {
                if (ordretype.getIs_group()) {
                    ordretype.setMember_of_group(0);
                }
            }

            // The check runs on every is_group change, including a change to false, and queries
            // hode even when the system rule has already reset the flag.
            if (pname.equals("is_group")) {
                // System types and order type 160 cannot be groups
                if (ordretype.getSystem() || ordretype.getOrdretypeid() ==160) {
                    ordretype.setIs_group(false);
                }

                // Order types already used in hode cannot be groups
                jData data = new jData();
                try {
                    data.query("select 1 from hode where ordretypeid=" + ordretype.getOrdretypeid());
                    if (data.gotoFirst()) {
                        ordretype.setIs_group(false);
                    }

                } finally {
                    data.close();
                }
                
            }

        }
    }
}
