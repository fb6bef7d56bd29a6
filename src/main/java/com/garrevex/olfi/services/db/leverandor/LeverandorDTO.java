/*
 * Bundles a supplier record with its contact persons, merchandise rows and bank accounts, so that
 * LeverandorService can load and save them together. The three lists are created once, never
 * replaced, and filled by copying from the constructor arguments. The getters return these live
 * lists, which LeverandorService.get fills directly.
 */
package com.garrevex.olfi.services.db.leverandor;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;

import java.util.ArrayList;
import java.util.List;

public class LeverandorDTO {
    
    private leverandorObject leverandor = null;
    private final List<kontaktpersObject> kontaktpersoner = new ArrayList<>();
    private final List<varelevObject> varer = new ArrayList<>();
    private final List<bankkonto_leverandorObject> bankAccounts = new ArrayList<>();
    
    /**
     * A null list leaves the matching field empty, and a non-null one is copied, so later changes
     * to the caller's list do not reach this object.
     */
    public LeverandorDTO(leverandorObject leverandor, List<kontaktpersObject> kontaktpersoner, List<varelevObject> varer, List<bankkonto_leverandorObject> accounts){
        super();
        this.leverandor = leverandor;
        if(kontaktpersoner!=null){
            this.kontaktpersoner.addAll(kontaktpersoner);
        }
        if(varer!=null){
            this.varer.addAll(varer);
        }
        if(accounts!=null){
            this.bankAccounts.addAll(accounts);
        }
    }

    /**
     * Passes null for the accounts, which gives an empty account list.
     */
    public LeverandorDTO(leverandorObject leverandor, List<kontaktpersObject> kontaktpersoner, List<varelevObject> varer) {
        this(leverandor, kontaktpersoner, varer, null);
    }

    /**
     * Every child list starts empty, ready for callers to add to through the getters.
     */
    public LeverandorDTO(leverandorObject leverandor) {
        this(leverandor, null, null, null);
    }

    /**
     * Passes null for merchandise and accounts, leaving both lists empty.
     */
    public LeverandorDTO(leverandorObject leverandor, List<kontaktpersObject> kontaktpersoner) {
        this(leverandor, kontaktpersoner, null, null);
    }

    public leverandorObject getLeverandor() {
        return leverandor;
    }

    public void setLeverandor(leverandorObject leverandor) {
        this.leverandor = leverandor;
    }

    public List<kontaktpersObject> getKontaktpersoner() {
        return kontaktpersoner;
    }

    public List<varelevObject> getVarer() {
        return varer;
    }

    public List<bankkonto_leverandorObject> getBankAccounts() {
        return bankAccounts;
    }

}
