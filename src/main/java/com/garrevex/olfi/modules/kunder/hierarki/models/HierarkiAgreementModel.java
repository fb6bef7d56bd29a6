/*
 * Describes one customer's place in a hierarchy: group text, level, own id, parent id and root id,
 * plus the agreement lines that apply. The ints start at 0 and the list starts as an empty
 * ArrayList.
 */
package com.garrevex.olfi.modules.kunder.hierarki.models;

import java.util.ArrayList;
import java.util.List;

public class HierarkiAgreementModel {

    private String kundeHierarkiKundeGruppe;
    /**
     * Level, own id, parent id and root id all start at 0. A 0 is the only value they hold until a
     * setter runs.
     */
    private int kundeNivaa=0;
    private int kundeid=0;
    private int parentKundeid=0;

    public int getRootKundeid() {
        return rootKundeid;
    }

    public void setRootKundeid(int rootKundeid) {
        this.rootKundeid = rootKundeid;
    }

    private int rootKundeid=0;

    /**
     * Returns the stored list itself. Adding to it changes this model.
     */
    public List<AvtaleLinje> getAvtaler() {
        return avtaler; }

    public void setAvtaler(List<AvtaleLinje> avtaler) {
        this.avtaler = avtaler;
    }

    private List<AvtaleLinje> avtaler=new ArrayList<>();

    public String getKundeHierarkiKundeGruppe() {
        return kundeHierarkiKundeGruppe;
    }

    public void setKundeHierarkiKundeGruppe(String kundeHierarkiKundeGruppe) {
        this.kundeHierarkiKundeGruppe = kundeHierarkiKundeGruppe;
    }

    public int getKundeNivaa() {
        return kundeNivaa;
    }

    public void setKundeNivaa(int kundeNivaa) {
        this.kundeNivaa = kundeNivaa;
    }

    public int getKundeid() {
        return kundeid;
    }

    public void setKundeid(int kundeid) {
        this.kundeid = kundeid;
    }

    public int getParentKundeid() {
        return parentKundeid;
    }

    public void setParentKundeid(int parentKundeid) {
        this.parentKundeid = parentKundeid;
    }


    /**
     * Includes avtaler, so the output grows with every AvtaleLinje in the list, each printed
     * through its own toString.
     */
    @Override
    public String toString() {
        return "HierarkiAgreementModel{" +
                "kundeHierarkiKundeGruppe=" + kundeHierarkiKundeGruppe +
                ", kundeNivaa=" + kundeNivaa +
                ", kundeid=" + kundeid +
                ", parentKundeid=" + parentKundeid +
                ", rootKundeid=" + rootKundeid +
                ", avtaler=" + avtaler +
                '}';
    }
}
