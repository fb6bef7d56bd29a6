/*
 * Fetches the NOBB participant list from NobbRegisterService and, when the list has more than one
 * entry, deletes every row of nobb_deltager.
 */
package com.garrevex.olfi.modules.varer.nobb;

import com.garrevex.db.jData;
import com.garrevex.nobb.NobbRegisterService;

import deltager.schemas.nobb._6.DeltagerType;

import java.util.List;

public class NobbImport {

    public static int importUpdateDeltager() {
        int i = 0;
        
        List<DeltagerType> deltagere = NobbRegisterService.getDeltagerResult().getDeltagerListe().getDeltager();
        
        if ( deltagere != null && deltagere.size() > 1) {
            int ant =  clearNobbDeltager();
            System.out.println("Slettet: "+ant);
            System.out.println("Faen..");
        }
        
        return i;
    }
    
    /**
     * Deletes all rows of nobb_deltager and returns the row count from the update; the connection
     * is closed even if the delete throws.
     */
    private static int clearNobbDeltager() {
        int ant = 0;
        jData d = new jData();
        try {
           ant = d.queryUpdateIntNoWarning("delete from nobb_deltager");
        } finally {
            d.close(); 
        }
        
        return ant;
    }
    
}
