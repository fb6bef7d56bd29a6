/*
 * Groups Purre objects with one bankkontoObject and one firmaObject shared by the whole list. Both
 * objects start null and the list starts empty. addPurre appends to the list held at the time, and
 * getPurreList returns that live list, so outside changes show up here.
 */
package com.garrevex.olfi.modules.purre.obj;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.firmaObject;

import java.util.ArrayList;
import java.util.List;

public class PurreList {

    private List<Purre> purreList = new ArrayList<Purre>();
    private bankkontoObject konto = null;
    private firmaObject firmaobject = null;

    public bankkontoObject getKonto() {
        return konto;
    }

    public void setKonto(bankkontoObject konto) {
        this.konto = konto;
    }

    public firmaObject getFirmaobject() {
        return firmaobject;
    }

    public void setFirmaobject(firmaObject firmaobject) {
        this.firmaobject = firmaobject;
    }

    public List<Purre> getPurreList() {
        return purreList;
    }

    public void setPurreList(List<Purre> purreList) {
        this.purreList = purreList;
    }

    public void addPurre(Purre purre) {
        purreList.add(purre);
    }

}
