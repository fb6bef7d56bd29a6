/*
 * Holds one header object and its list of line objects as a single unit. Both references are
 * stored exactly as passed, so callers share the same list.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution;

import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;

import java.util.List;

public class DistributionModel {
    
    private final regnskapfordelinghodeObject hode;
    private final List<regnskapfordelinglinjeObject> linje;
    
    public DistributionModel(
            regnskapfordelinghodeObject hode, 
            List<regnskapfordelinglinjeObject> linje
    ) {
        this.hode = hode;
        this.linje = linje;
    }
    
    public regnskapfordelinghodeObject getHode() {
        return hode;
    }
    
    public List<regnskapfordelinglinjeObject> getLinje() {
        return linje;
    }

}
