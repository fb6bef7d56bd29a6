/*
 * Creates correcting journal entries that reverse open customer ledger items. The bulk method
 * loads every unpaid item of ledger type 0 for one customer and hands each one to the single-item
 * method. That method builds one entry with the negated amount on the customer's side and saves it
 * at once. The two overloads take year, period and voucher number in different orders.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;

public class MotposUtil {
    
    /**
     * Each item gets its own entry, and all of them share the given voucher number.
     */
    public static void createMotpostForCustomer(int kundeid, int aar, int periode, int bilagsnr) {
        DBService s = new DBService(reskontroposterObject.class);
        s.addPersistentWhere("reskontrotype", "0", "=");
        s.addPersistentWhere("reskontronr", kundeid, "=");
        s.addPersistentWhere("betalt", "0", "=");

        Model[] v = s.getListFromModel();

        for (Model model : v) {
            // The arguments are reordered here to match the single-item overload.
            createMotpostForCustomer((reskontroposterObject) model, bilagsnr, aar, periode);
        }
    }
    
    public static void createMotpostForCustomer(reskontroposterObject r, int bilagsnr, int aar, int periode) {
        DBService s = new DBService(dagbokObject.class);
        // ny prepares a new empty model, which getModel then returns for filling.
        s.ny();
        
        dagbokObject o = (dagbokObject) s.getModel();
        o.setAar(aar);
        o.setPeriode(periode);
        
        o.setBilagsdato(r.getForingsdato());
        o.setForfallsdato(r.getForfallsdato());
        
        o.setArt(14);
        o.setBilagsnr(bilagsnr);
        o.setReferansenr(r.getReferansenr());
        o.setMotpostnr(r.getMotpostnr());
        
        // Negating reverses the item: an item of 500 gives -500, so the customer is credited,
        // while an item of -500 gives 500 and is debited. Zero lands on the credit side.
        BigDecimal belop = r.getBelop().negate();
        
        if (belop.compareTo(BigDecimal.ZERO) > 0) {
            o.setDebetavdeling(r.getAvdeling());
            o.setDebetdimensjon1(r.getDimensjon1());
            o.setDebetdimensjon2(r.getDimensjon2());
            o.setDebetkontonr(r.getKontoid());
            o.setDebetmvakode(0);
            o.setDebetreskontronr(r.getReskontronr());
            o.setDebetprosjekt(r.getProsjekt());
            o.setDebettype(0);
        } else {
            o.setKreditavdeling(r.getAvdeling());
            o.setKreditdimensjon1(r.getDimensjon1());
            o.setKreditdimensjon2(r.getDimensjon2());
            o.setKreditkontonr(r.getKontoid());
            o.setKreditmvakode(0);
            o.setKreditreskontronr(r.getReskontronr());
            o.setKreditprosjekt(r.getProsjekt());
            o.setKredittype(0);
        }
        
        o.setKid(r.getKid());
        o.setBelop(belop.abs());
        
        o.setTekst("Korreksjon av " + r.getBilagsnr());
        // Text longer than 50 characters is cut to its first 49.
        if (o.getTekst() != null
                && o.getTekst().length() > 50) {
            o.setTekst(o.getTekst().substring(0, 49));
        }

        o.setLoginid(Workbench.getUser().getSelgerid());
        o.setValutakode("NOK");
        o.setValutakurs(BigDecimal.ONE);
        o.setValutaenhettype(false);
        s.lagre(o);
    }
}
