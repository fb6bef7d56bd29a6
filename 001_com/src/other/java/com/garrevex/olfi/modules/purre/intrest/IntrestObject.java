/*
 * Holds one record's values (reskontronr, motpostnr, rentesats, rentebelop, kundenavn, renteDato,
 * betalt, maxDays) plus a list of IntrestUnit entries. All of these are set and read through plain
 * accessors, with no computation or checks.
 */
package com.garrevex.olfi.modules.purre.intrest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntrestObject {

    /**
     * reskontronr starts at 0 and motpostnr at the string "0". rentesats, rentebelop, kundenavn
     * and renteDato stay null until they are set.
     */
    private int reskontronr=0;
    /**
     * A raw, untyped list. addIntrestUnit only accepts IntrestUnit, but setIntrestunitlist can
     * install a list holding any objects. getIntrestunitlist hands out the live list, so changes a
     * caller makes to it show up here.
     */
    private List intrestunitlist = new ArrayList();
    private String motpostnr = "0";
    private BigDecimal rentesats;
    private BigDecimal rentebelop;
    private String kundenavn;
        private Date renteDato = null;;

        private boolean betalt = false;
        private int maxDays = 0;

    public int getMaxDays() {
        return maxDays;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    public boolean isBetalt() {
        return betalt;
    }

    public void setBetalt(boolean betalt) {
        this.betalt = betalt;
    }
        
    public Date getRenteDato() {
        return renteDato;
    }

    public void setRenteDato(Date renteDato) {
        this.renteDato = renteDato;
    }

           public void addIntrestUnit(IntrestUnit u){
            intrestunitlist.add(u); 
        }
    public void setReskontronr(int reskontronr) {
        this.reskontronr = reskontronr;
    }

    /**
     * Stores the given reference, so later addIntrestUnit calls append to the caller's list.
     * Passing null makes the next addIntrestUnit throw NullPointerException.
     */
    public void setIntrestunitlist(List intrestunitlist) {
        this.intrestunitlist = intrestunitlist;
    }

    public void setMotpostnr(String motpostnr) {
        this.motpostnr = motpostnr;
    }

    public void setRentesats(BigDecimal rentesats) {
        this.rentesats = rentesats;
    }

    public void setRentebelop(BigDecimal rentebelop) {
        this.rentebelop = rentebelop;
    }

    public void setKundenavn(String kundenavn) {
        this.kundenavn = kundenavn;
    }

    public int getReskontronr() {
        return reskontronr;
    }

    public List getIntrestunitlist() {
        return intrestunitlist;
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    public BigDecimal getRentesats() {
        return rentesats;
    }

    public BigDecimal getRentebelop() {
        return rentebelop;
    }

    public String getKundenavn() {
        return kundenavn;
    }

}
