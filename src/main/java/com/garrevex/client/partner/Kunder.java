/*
 * Wraps a list of Kunde entries; the getter creates the list on first read, so it is never null.
 */
package com.garrevex.client.partner;

import java.util.ArrayList;
import java.util.List;

public class Kunder {
    private List<Kunde> kunder;

    public List<Kunde> getKunder() {
        if (kunder == null) {
            kunder = new ArrayList<Kunde>();
        }
        return kunder;
    }

}
