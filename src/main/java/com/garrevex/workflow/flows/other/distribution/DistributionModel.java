/*
 * Holds one distribution header record together with its line records, so the service can load,
 * validate, save and split amounts over them as one unit. Both references are kept exactly as
 * passed in, and the getters hand back the same objects.
 */
package com.garrevex.workflow.flows.other.distribution;

import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;

import java.util.List;

public class DistributionModel {

    private final regnskapfordelinghodeObject hode;

    private final List<regnskapfordelinglinjeObject> linje;

    public DistributionModel(regnskapfordelinghodeObject hode, List<regnskapfordelinglinjeObject> linje) {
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
