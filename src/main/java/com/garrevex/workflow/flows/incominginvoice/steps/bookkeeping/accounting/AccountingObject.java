/*
 * Plain holder that groups three lists of bookkeeping records (reskontroposter, kontoposter and
 * dagboeker) so they can be passed around as one value. Each field stays null until its setter is
 * called.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.util.List;

public class AccountingObject {
    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    List<reskontroposterObject> reskontroposter;
    List<kontoposterObject> kontoposter;
    List<dagbokObject> dagboeker;
    
    public List<dagbokObject> getDagboeker() {
        return dagboeker;
    }

    /**
     * Setters store the given list reference as is and getters return that same list, so changes
     * made through one reference show in the other.
     */
    public void setDagboeker(List<dagbokObject> dagboeker) {
        this.dagboeker = dagboeker;
    }
    

    public List<kontoposterObject> getKontoposter() {
        return kontoposter;
    }

    public void setKontoposter(List<kontoposterObject> kontoposter) {
        this.kontoposter = kontoposter;
    }

    public List<reskontroposterObject> getReskontroposter() {
        return reskontroposter;
    }

    public void setReskontroposter(List<reskontroposterObject> reskontroposter) {
        this.reskontroposter = reskontroposter;
    }
}
