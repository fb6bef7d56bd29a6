/*
 * Pairs an item number and an agreement group with the list of AvtaleLinje entries that apply to
 * them.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.util.ArrayList;
import java.util.List;

public class VareAvtaleModel {
    /**
     * The fields are package-private, so code in this package can bypass the accessors.
     */
    String varenummer;

    public String getVarenummer() {
        return varenummer;
    }

    public void setVarenummer(String varenummer) {
        this.varenummer = varenummer;
    }

    public String getAvtalegruppe() {
        return avtalegruppe;
    }

    public void setAvtalegruppe(String avtalegruppe) {
        this.avtalegruppe = avtalegruppe;
    }

    public List<AvtaleLinje> getAvtaler() {
        return avtaler;
    }

    public void setAvtaler(List<AvtaleLinje> avtaler) {
        this.avtaler = avtaler;
    }

    String avtalegruppe;
    /**
     * Starts empty rather than null.
     */
    List<AvtaleLinje> avtaler=new ArrayList<>();
}
