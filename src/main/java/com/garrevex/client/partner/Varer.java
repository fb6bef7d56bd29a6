/*
 * Wraps a list of Vare entries; the getter creates the list when it is first read, so it is never
 * null.
 */
package com.garrevex.client.partner;

import java.util.ArrayList;
import java.util.List;

public class Varer {
    private List<Vare> varer;

    public List<Vare> getVarer() {
        if (varer == null) {
            varer = new ArrayList<Vare>();
        }
        return varer;
    }

}
