/*
 * Wraps a list of Transaksjon entries; the getter creates the list on first read, so callers never
 * see null and add to the returned list.
 */
package com.garrevex.client.partner;

import java.util.ArrayList;
import java.util.List;

public class Transaksjoner {
    private List<Transaksjon> transaksjoner;

    public List<Transaksjon> getTransaksjoner() {
        if (transaksjoner == null) {
            transaksjoner = new ArrayList<Transaksjon>();
        }
        return transaksjoner;
    }

}
