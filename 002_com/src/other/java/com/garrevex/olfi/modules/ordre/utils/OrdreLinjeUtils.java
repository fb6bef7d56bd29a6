/*
 * Fills in and recalculates fields on an order line (linjeObject) in place. One method loads the
 * item named by the line's item id through DBService and copies pricing, tax, supplier, size,
 * serial-tracking and dimension values onto the line. The other derives actual and nominal volume
 * from the line's height, width and ordered quantity. Neither returns a value; each works only
 * through the line it is given.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.math.BigDecimal;

public class OrdreLinjeUtils {
    public static void setInfoOnLinjeAferEdiImport(linjeObject linje){
        
        DBService s = new DBService<>(varerObject.class);
        // Loads the item record whose key matches the line's item id; the result is read back from
        // the service through getModel().
        s.hente(4, linje.getVareid());
        varerObject v = (varerObject) s.getModel();
        
        // A null database key means no item was found, so the line is left untouched apart from an
        // error printout.
        if(v.getDbkey() == null){
            System.err.println("Fant ikke vare!!!");
            return;
        }
        
        linje.setSynlig(true);
        linje.setLaasmva(v.getLaasmva());
        linje.setAvgiftkode(v.getAvgiftkode());
        linje.setLeverandorid(v.getLeverandorid());
        linje.setLagerstyring(v.getLagerstyring());
        linje.setAntallipakke(v.getAntipakning());
        linje.setKostpris(v.getKostpris());
        linje.setHoyde(v.getHoyde());
        linje.setBredde(v.getBredde());
        linje.setMvakodeid(v.getMvakodeid());
        
        // The unit price is taken from the line's own sales unit price, not from the item.
        linje.setVenhetspris(linje.getSalgsenhetspris());
        
        BigDecimal antallbestilt = linje.getAntallbestilt();
        linje.setAntall_1(BigDecimal.ZERO);
        linje.setAntall_1(antallbestilt);
        linje.setAntall_2(BigDecimal.ONE);
        linje.setAntall_3(BigDecimal.ONE);
        
        // The serial-number flag mirrors the item's flag. For timber (trelast), pack items are
        // then forced to true even when the item itself is not serial-tracked.
        if(v.getSerienr()){
            linje.setSerienrstyrt(true);
        }else{
            linje.setSerienrstyrt(false);
        }
        
        if(Workbench.isTrelast()){
            if(TrelastUtil.isTrelastPakkeVare(v.getVareid(), v.getEnhetid())){
                linje.setSerienrstyrt(true);
            }
        }
        
        // Each of these ids is copied only when the item has a non-empty value, so a value already
        // on the line is kept otherwise.
        if(v.getAvdelingid() != null && v.getAvdelingid().length() != 0)
            linje.setAvdelingid(v.getAvdelingid());
        if(v.getProsjektid() != null && v.getProsjektid().length() != 0)
            linje.setProsjektid(v.getProsjektid());
        if(v.getDimensjon1id() != null && v.getDimensjon1id().length() != 0)
            linje.setDimensjon1id(v.getDimensjon1id());
        if(v.getDimensjon2id() != null && v.getDimensjon2id().length() != 0)
            linje.setDimensjon2id(v.getDimensjon2id());
        if(v.getAnleggsregisterid() != null && v.getAnleggsregisterid().length() != 0)
            linje.setAnleggsregisterid(v.getAnleggsregisterid());
    }
    
    /**
     * Regner ut aktuelt og nominelt volum for linjen ut fra høyde, bredde og antall bestilt.
     * Gjøres kun for trelast; ellers settes aktuelt volum til null.
     * @param l linjen som skal oppdateres
     */
    public static void calcAktuell(linjeObject l){
        boolean calc = false;
        // calc becomes true whenever Workbench.isTrelast() is true, whatever the unit or pack
        // number.
        if(Workbench.isTrelast()){
            if(l.getEnhet() != null){
                if(!l.getEnhet().equalsIgnoreCase("PAK")){
                    calc = true;
                }else if(l.getPakkenr() != null && l.getPakkenr().length() != 0){
                    calc = true;
                }else{
                    calc = true;
                }
            }else{
                calc = true;
            }
        }
        if(calc){
            try {
                BigDecimal hoyde = l.getV_hoyde();
                BigDecimal bredde = l.getV_bredde();
                if(hoyde != null && bredde != null){
                    // Volume equals height × width × quantity × 1000 / 1e9, kept to 3 decimals
                    // with rounding mode 4 (half up). For example, 50 × 100 × 4 gives 20,000,000 /
                    // 1e9 = 0.020.
                    l.setAktueltvolum(hoyde.multiply(bredde).multiply(l.getAntallbestilt().multiply(new BigDecimal(1000))).divide(new BigDecimal("1000000000"), 3, 4));
                    // Nominal volume adds the nominal height and width allowances before
                    // multiplying. If an allowance or the quantity is null, the exception leaves
                    // nominal volume unchanged.
                    l.setNomineltvolum(hoyde.add(l.getNominelt_tillegg_hoyde()).multiply(bredde.add(l.getNominelt_tillegg_bredde())).multiply(l.getAntallbestilt().multiply(new BigDecimal(1000))).divide(new BigDecimal("1000000000"), 3, 4));
                }
            } catch (Exception e) {
                l.setAktueltvolum(BigDecimal.ZERO);
                e.printStackTrace();
            }
        }else{
            l.setAktueltvolum(BigDecimal.ZERO);
        }
    }
    
    
    
}
