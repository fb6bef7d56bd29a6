/*
 * Keeps a merchandise record's derived fields in step with its property-change events. While a
 * record is loading, field events are ignored. Once loading ends, unit factors are set to valid
 * values and cost price, VAT-inclusive price, displayed dimensions and margin are computed. After
 * that, each edited field triggers its dependent recalculation or a name lookup. The flags
 * priceInkChange and inCalc stop paired computations (net price and VAT price, cost and price
 * factor) from feeding back into each other. Saving may log a price change and copy data to basic
 * units, and deleting removes fixed prices and storage-location links.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.utils.DeleteLog;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varelokasjonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.storagelocations.StorageLocationForMerchandiseService;
import com.garrevex.olfi.modules.lager.storagelocations.exceptions.ContainsMerchandiseException;
import com.garrevex.olfi.modules.lager.vareKost;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class varerListener extends Listener implements PropertyChangeListener
{
    /**
     * Name placed in varegruppenavn when the group id is null; the same text is also written as a
     * literal when no group row is found.
     */
    public static String ukjent = "Ukjent";
    /**
     * True only while calcSalgsprisInklMva is writing salgsprisinkmva, so calcSalgsprisFraMva
     * returns early instead of back-calculating salgspris from the value just written.
     */
    private boolean priceInkChange = false;
    /**
     * Defaults to true; when true, every save event copies the merchandise data to all basic
     * units.
     */
    private boolean transferDimensionToUnits = true;

    public varerListener(JDataProvider parent) {
        super(parent);
    }

    public varerListener() {
    }
    
    public boolean isTransferDimensionToUnits() {
        return transferDimensionToUnits;
    }

    public void setTransferDimensionToUnits(boolean transferDimensionToUnits) {
        this.transferDimensionToUnits = transferDimensionToUnits;
    }

    /**
     * The checks are independent ifs run in order: lifecycle events first (fetching clears hentet,
     * fetched and new set it), then field edits only while hentet is true, and last a margin
     * update on every salgspris event whether or not the record is loaded.
     */
    @Override
    public void propertyValueChange(PropertyChangeEvent evt)
    {
        // Assumes every event source is a varerObject; any other source fails with
        // ClassCastException.
        varerObject vare = (varerObject) evt.getSource();

        // While fetching, hentet is false, so the field events fired while the record is filled
        // skip the whole edit block below.
        if (evt.getPropertyName().equalsIgnoreCase(evt_henter))
            hentet = false;
        
        if (evt.getPropertyName().equalsIgnoreCase(evt_sletter)) {
            slette(vare);
        }        
        
        if (evt.getPropertyName().equalsIgnoreCase(evt_slettet)) {
            DeleteLog.logDeleteEvent(vare.getVareid(), vare.getTable());
        }        
        
        if(evt.getPropertyName().equalsIgnoreCase(evt_lagrer))
        {
            // Price changes are logged only when global price-change tracking is on. A stored
            // record is compared against its row by the current salgspris: if no row matches, the
            // price differs and the change is logged. A record without a dbkey is always logged.
            if (UpdateManager.INSTANCE.pricechange) {
                if(vare.getDbkey() != null){
                    // Sets vareid to the stored key, so the lookup and the log entry use the key
                    // of the stored row.
                    vare.setVareid(vare.getDbkey());
                    jData jdata = new jData();
                    try{
                        // Single quotes in the id are doubled so the id stays inside the SQL
                        // string literal.
                        jdata.query("select vareid from varer where vareid ='"+vare.getVareid().replace("'", "''")+"' and salgspris ="+vare.getSalgspris());
                        if(!jdata.gotoFirst()){
                            PriceChangeUtil.logpriceChange(vare.getVareid());
                        }
                    }finally{
                        jdata.close();
                    }
                }else{  
                    PriceChangeUtil.logpriceChange(vare.getVareid());
                }
            }
            if (transferDimensionToUnits) {
                vareUtil.transferMerchandiseDataToAllBasicUnits(vare);
            }
        }
        // A zero unit factor is replaced by one before any conversion. This keeps the divisions in
        // setWeightVolume from dividing by zero and keeps later input conversions from giving
        // zero.
        if (evt.getPropertyName().equalsIgnoreCase(evt_hentet))
        {
            if (vare.getWeight_factor_to_basic().compareTo(BigDecimal.ZERO) == 0)
                vare.setWeight_factor_to_basic(BigDecimal.ONE);
            if (vare.getLength_factor_to_basic().compareTo(BigDecimal.ZERO) == 0)
                vare.setLength_factor_to_basic(BigDecimal.ONE);
            // Must be set before calcSalgsprisInklMva, which does nothing unless hentet is true.
            hentet = true;
            calculatePrice(vare);
            calcSalgsprisInklMva(vare);
            setWeightVolume(vare);
            // A margin failure is printed and does not stop the load.
            try {
                calculateDG(vare);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (evt.getPropertyName().equalsIgnoreCase(evt_ny))
        {
            // A new record counts as loaded at once, so edits on it recalculate immediately.
            hentet = true;
            setdefaultValues(vare);
        }
        
        if (hentet)
        {
            if(evt.getPropertyName().equals("pefc"))
            {
                vare.setOrginalHash("EDITED");
            }

            if(evt.getPropertyName().equals("sortimentgruppeid"))
            {
                vare.setSortimentgruppenavn(RecordNameUtil.getSortimentGruppeNavn(vare.getSortimentgruppeid()));
            }

            if(evt.getPropertyName().equals("length_type"))
            {   
                // Changing the length unit keeps the stored basic values and recomputes only the
                // displayed _c values. Example: hoyde 2 with a new factor of 0.01 gives hoyde_c =
                // 2 / 0.01 = 200.0000.
                BigDecimal factor = UnitUtil.getUnitFactor(vare.getLength_type());
                vare.setLength_factor_to_basic(factor);
                setWeightVolume(vare);
            }

            if(evt.getPropertyName().equals("weight_type"))
            {   
                BigDecimal factor = UnitUtil.getUnitFactor(vare.getWeight_type());
                vare.setWeight_factor_to_basic(factor);
                setWeightVolume(vare);
            }

            if(evt.getPropertyName().equals("hoyde_c"))
            {
                // Converts the displayed value to the basic unit by multiplying by the length
                // factor; for example hoyde_c 150 with factor 0.01 gives hoyde 1.50. A zero input
                // is stored as zero.
                if (vare.getHoyde_c().compareTo(BigDecimal.ZERO) != 0)
                    vare.setHoyde(vare.getHoyde_c().multiply(vare.getLength_factor_to_basic()));
                else
                    vare.setHoyde(BigDecimal.ZERO);
            }

            if(evt.getPropertyName().equals("dybde_c"))
            {
                if (vare.getDybde_c().compareTo(BigDecimal.ZERO) != 0)
                    vare.setDybde(vare.getDybde_c().multiply(vare.getLength_factor_to_basic()));
                else
                    vare.setDybde(BigDecimal.ZERO);
            }

            if(evt.getPropertyName().equals("bredde_c"))
            {
                if (vare.getBredde_c().compareTo(BigDecimal.ZERO) != 0)
                    vare.setBredde(vare.getBredde_c().multiply(vare.getLength_factor_to_basic()));
                else
                    vare.setBredde(BigDecimal.ZERO);
            }

            if(evt.getPropertyName().equals("volum_c"))
            {
                // Volume scales with the cube of the length factor: volum_c 2000 with factor 0.1
                // gives 2000 × 0.001 = 2.000.
                if (vare.getVolum_c().compareTo(BigDecimal.ZERO) != 0)
                    vare.setVolum(vare.getVolum_c().multiply(vare.getLength_factor_to_basic().pow(3)));
                else
                    vare.setVolum(BigDecimal.ZERO);
            }

            if(evt.getPropertyName().equals("vekt_c"))
            {
                if (vare.getVekt_c().compareTo(BigDecimal.ZERO) != 0)
                    vare.setVekt(vare.getVekt_c().multiply(vare.getWeight_factor_to_basic()));
                else
                    vare.setVekt(BigDecimal.ZERO);
            }

            // Any change to a cost input rebuilds the whole chain from purchase price to kostpris.
            if(evt.getPropertyName().equals("innkjopspris") ||
               evt.getPropertyName().equals("lagerpaaslag") ||
               evt.getPropertyName().equals("innkjoprabatt") ||
               evt.getPropertyName().equals("garantikost") ||
               evt.getPropertyName().equals("fraktkost") ||
               evt.getPropertyName().equals("seravgift"))
            {
                calculatePrice(vare);
            }
            
            // The FIFO cost replaces the purchase price only if it is nonzero, stock control is on
            // and brukfifokost is 1. The discount is reset to zero so the FIFO cost is used
            // undiscounted.
            if (evt.getPropertyName().equals("kostprisveidfifo") && vare.getKostprisveidfifo() != null && vare.getKostprisveidfifo().compareTo(BigDecimal.ZERO) != 0 && vare.getLagerstyring() && vare.getBrukfifokost() == 1) {
                vare.setInnkjopspris(vare.getKostprisveidfifo());
                vare.setInnkjoprabatt(new BigDecimal("0"));
            }
            
            // Switching FIFO costing on while the FIFO cost is still zero computes one now. A null
            // result leaves the field unchanged.
            if (evt.getPropertyName().equals("brukfifokost") && (Integer)evt.getNewValue() == 1 && vare.getKostprisveidfifo().compareTo(BigDecimal.ZERO) == 0) {
                vareKost k = FifoKost.calculateNewPrice(vare.getVareid());
                if (k != null)
                    vare.setKostprisveidfifo(k.getNyKost());
            }
           
            if(evt.getPropertyName().equals("salgspris"))
            {
                // An edited sales price keeps the cost and derives a new factor, then refreshes
                // the VAT-inclusive price.
                calculateNewFaktor(vare);
                calcSalgsprisInklMva(vare);
            }
          
            if(evt.getPropertyName().equals("mvaprosent"))
            {   
                calcSalgsprisInklMva(vare);
            }

            if(evt.getPropertyName().equals("salgsprisinkmva"))
            {   
                // Back-calculates the net price from the VAT-inclusive one; this is skipped while
                // calcSalgsprisInklMva is running.
                calcSalgsprisFraMva(vare);
            }

          
            if(evt.getPropertyName().equals("kostpris"))
            {
                // With the factor locked, the factor is kept and a new sales price is derived.
                // Otherwise the sales price is kept and a new factor is derived.
                if (vare.getLaasfaktor())
                    calculateNewSalgspris(vare);
                else
                    calculateNewFaktor(vare);
            }

            if(evt.getPropertyName().equals("prisfaktor"))
            {
                // Rounds the factor to 8 decimals, the same scale calculateNewFaktor produces.
                vare.setPrisfaktor(vare.getPrisfaktor().setScale(8, BigDecimal.ROUND_HALF_UP));
                calculateNewSalgspris(vare);
            }
            
            if(evt.getPropertyName().equals("leverandorid"))
            {   
                // Loads the first supplier row for this item and supplier and lets varelevListener
                // update prices from it. The supplier name is also set by the leverandorid branch
                // further down.
                DBService varelev = new DBService(varelevObject.class);
                varelev.addPersistentWhere("vareid", "'"+vare.getVareid().replace("'", "''")+"'", "=");
                varelev.addPersistentWhere("leverandorid", vare.getLeverandorid()+"", "=");
                varelev.hente(ModelObject.DATA_FIRST, "0");
                varelevObject vl = (varelevObject) varelev.getModel();
                varelevListener.oppdaterPris(vl, vare);
            }

            if(evt.getPropertyName().equals("avdelingid"))
            {   
                vare.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(vare.getAvdelingid()));
            }

            if(evt.getPropertyName().equals("prosjektid"))
            {   
                vare.setProsjektnavn(RecordNameUtil.getProsjektNavn(vare.getProsjektid()));
            }

            if(evt.getPropertyName().equals("anleggsregisterid"))
            {   
                vare.setAnleggsregisternavn(RecordNameUtil.getAnleggsregisterName(vare.getAnleggsregisterid()));
            }

            if(evt.getPropertyName().equals("dimensjon1id"))
            {   
                vare.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(vare.getDimensjon1id()));
            }

            if(evt.getPropertyName().equals("dimensjon2id"))
            {   
                vare.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(vare.getDimensjon2id()));
            }

            // Name lookups form one else-if chain, so at most one runs per event. Any exception is
            // printed and not passed on.
            try
            {
                if (evt.getPropertyName().equals("varegruppeid")) {
                    SetVaregruppenavn(vare);
                } else if (evt.getPropertyName().equals("merkeid")) {
                    vare.setMerkenavn(RecordNameUtil.getMerkenavn(vare.getMerkeid()));
                } else if (evt.getPropertyName().equals("varekatalogid")) {
                    vare.setVarekatalognavn(RecordNameUtil.getVarekatalognavn(vare.getVarekatalogid()));
                } else if (evt.getPropertyName().equals("mvakodeid")) {
                    SetMvaProsent(vare);
                } else if (evt.getPropertyName().equals("kontokodeid")) {
                    // Acts only on a nonempty id that really changed. An unknown account code is
                    // cleared, and the null value this sets fails the guard on its own event.
                    if (vare.getKontokodeid() != null && !vare.getKontokodeid().isEmpty() && !Objects.equals(vare.getKontokodeid(), evt.getOldValue())) {
                        if (EntityService.exist(kontokodeObject.class, vare.getKontokodeid())) {
                            vare.setKontokodenavn(RecordNameUtil.getKontokodenavn(vare.getKontokodeid()));
                        } else {
                            vare.setKontokodeid(null);
                        }
                    }
                } else if (evt.getPropertyName().equals("sokegruppe1id")) {
                    vare.setSokegruppe1navn(RecordNameUtil.getSokegruppe1Navn(vare.getSokegruppe1id()));
                } else if (evt.getPropertyName().equals("sokegruppe2id")) {
                    vare.setSokegruppe2navn(RecordNameUtil.getSokegruppe2Navn(vare.getSokegruppe2id()));
                } else if (evt.getPropertyName().equals("leverandorid")) {
                    vare.setLeverandornavn(RecordNameUtil.getLeverandorNavn(vare.getLeverandorid()));
                } else if (evt.getPropertyName().equals("valutaid")) {
                    SetValutanavn(vare);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
                
        }
       
        // Runs even before loading ends, so the margin follows every sales price change.
        if(evt.getPropertyName().equals("salgspris"))
        {   
            try{
                calculateDG(vare);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * Only runs after loading. A null group id gives ukjent. A group id with no matching row gets
     * the same text as a literal.
     */
    public void SetVaregruppenavn(varerObject vare){
        if(hentet){
            if (vare.getVaregruppeid() == null) {
                vare.setVaregruppenavn(varerListener.ukjent);
                return;
            }
            jData jdata = new jData();
            try{
                String id = vare.getVaregruppeid();
                jdata.query("SELECT navn, parentid FROM varegruppe where varegruppeid='"+id.replace("'", "''")+"'");
                if (jdata.gotoFirst())
                    vare.setVaregruppenavn(jdata.getPropertyString("navn"));
                else
                    vare.setVaregruppenavn("Ukjent");
            }finally{
                jdata.close();
            }
        }
    }

    /**
     * Only runs after loading. If the VAT code has no row, the rate becomes zero.
     */
    public void SetMvaProsent(varerObject vare){
        if(hentet){
            jData jdata = new jData();
            try{
                jdata.query("SELECT prosent FROM mvakode where mvakodeid="+vare.getMvakodeid());
                if (jdata.gotoFirst())
                    vare.setMvaprosent(jdata.getPropertyBigDecimalNotNull("prosent"));
                else
                    vare.setMvaprosent(new BigDecimal("0"));
            }finally{
                jdata.close();
            }
        }
    }

    public void SetValutanavn(varerObject vare){
        if(hentet){
            if (vare.getValutaid() != null) {
                vare.setValutanavn(RecordNameUtil.getValutaNavn(vare.getValutaid()));
            }
        }
    }

    /**
     * A null sales price is set to zero. Margin is computed only when the sales price is above
     * zero; otherwise the previous dg is kept. The result is rounded to 2 decimals.
     */
    private void calculateDG(varerObject vare)
    {
        if (vare.getSalgspris() == null)
            vare.setSalgspris(new BigDecimal("0"));
        
        if(vare.getSalgspris().compareTo(new BigDecimal("0")) == 1){
            BigDecimal dg = vareUtil.calculateDG(vare.getKostpris(), vare.getSalgspris());

            vare.setDg(dg.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }


    /**
     * Builds kostpris in steps. Example: purchase price 200, discount 10, freight 5 (a
     * percentage), guarantee 3, fee 2 and stock markup 20. Discounted cost = 200 × 90 / 100 =
     * 180.00; freight = 180 × 5 / 100 = 9.00; surcharges = 3 + 9 + 2 = 14; inbound price = 194;
     * kostpris = 194 × 120 / 100 = 232.80.
     */
    private void calculatePrice(varerObject vare)
    {
        BigDecimal noll =  new BigDecimal("0");
        BigDecimal hundre =  new BigDecimal("100");

        BigDecimal pro;
        BigDecimal inn2;
        BigDecimal garanti;
        BigDecimal frakt;
        BigDecimal seravgift;
        BigDecimal sumpaaslag;
        BigDecimal lagerpaaslag;
        BigDecimal kost;
        
        if(vare.getInnkjopspris() == null)
            vare.setInnkjopspris(new BigDecimal("0"));

        // A zero purchase price zeroes all four derived sums and stops, skipping the percentage
        // steps.
        if(vare.getInnkjopspris().compareTo(BigDecimal.ZERO) == 0)
        {
            vare.setSuminnkjopkost(noll);
            vare.setSumpaaslag(noll);
            vare.setSuminnpris(noll);
            vare.setKostpris(noll);
            return;
        }

        // Inkjopspris - Rabatt=suminnkjopkost
        pro = vare.getInnkjoprabatt().subtract(hundre).negate();
        inn2 = vare.getInnkjopspris().multiply(pro);
        inn2 = inn2.divide(hundre, 2, BigDecimal.ROUND_HALF_DOWN);

        vare.setSuminnkjopkost(inn2);

        garanti = vare.getGarantikost();
        // Freight is a percentage of the discounted cost, while guarantee and fee are added as
        // plain amounts.
        frakt = vare.getSuminnkjopkost().multiply(vare.getFraktkost());
        frakt = frakt.divide(hundre, 2, BigDecimal.ROUND_HALF_DOWN);

        seravgift = vare.getSeravgift();

        // Sum påslag
        sumpaaslag = garanti.add(frakt.add(seravgift));
        vare.setSumpaaslag(sumpaaslag);

        // Innpris
        vare.setSuminnpris(sumpaaslag.add(vare.getSuminnkjopkost()));

        // Turns the stock markup percentage into a multiplier over 100, so 20 becomes 120.
        lagerpaaslag = vare.getLagerpaaslag().add(hundre);
        
        // Kostpris
        kost = vare.getSuminnpris().multiply(lagerpaaslag);
        kost = kost.divide(hundre, 2, BigDecimal.ROUND_HALF_DOWN);

        vare.setKostpris(kost);
    }
    
    /**
     * Reverses the input conversions by dividing basic values by the unit factor, rounded to 4
     * decimals. Zero values stay zero without a division.
     */
    private void setWeightVolume(varerObject vare) {
        if (vare.getHoyde().compareTo(BigDecimal.ZERO) != 0)
            vare.setHoyde_c(vare.getHoyde().divide(vare.getLength_factor_to_basic(), 4, BigDecimal.ROUND_HALF_UP));
        else
            vare.setHoyde_c(BigDecimal.ZERO);

        if (vare.getDybde().compareTo(BigDecimal.ZERO) != 0)
            vare.setDybde_c(vare.getDybde().divide(vare.getLength_factor_to_basic(), 4, BigDecimal.ROUND_HALF_UP));
        else
            vare.setDybde_c(BigDecimal.ZERO);

        if (vare.getBredde().compareTo(BigDecimal.ZERO) != 0)
            vare.setBredde_c(vare.getBredde().divide(vare.getLength_factor_to_basic(), 4, BigDecimal.ROUND_HALF_UP));
        else
            vare.setBredde_c(BigDecimal.ZERO);

        if (vare.getVolum().compareTo(BigDecimal.ZERO) != 0)
            vare.setVolum_c(vare.getVolum().divide(vare.getLength_factor_to_basic().pow(3), 4, BigDecimal.ROUND_HALF_UP));
        else
            vare.setVolum_c(BigDecimal.ZERO);

        if (vare.getVekt().compareTo(BigDecimal.ZERO) != 0)
            vare.setVekt_c(vare.getVekt().divide(vare.getWeight_factor_to_basic(), 4, BigDecimal.ROUND_HALF_UP));
        else
            vare.setVekt_c(BigDecimal.ZERO);
    }




    private void calcSalgsprisInklMva(varerObject vare)
    {
        /*
         * Beregner salgspris inkl. mva fra salgspris og mva-prosent.
         * priceInkChange hindrer at den omvendte beregningen kjøres samtidig.
         */
        if(hentet)
        {
            try{
                // Set before writing so the salgsprisinkmva event this write causes does not
                // recompute salgspris. It is reset in finally, and any exception is dropped.
                priceInkChange = true;
                if(vare.getMvaprosent()== null)
                    vare.setMvaprosent(new BigDecimal("0"));

                // Example: a 25% rate gives a factor of 125 / 100 = 1.25, so salgspris 100 becomes
                // 125.0000.
                BigDecimal faktor = (vare.getMvaprosent().add(new BigDecimal("100"))).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                BigDecimal prisen = vare.getSalgspris().multiply(faktor).setScale(4, BigDecimal.ROUND_HALF_UP);
                vare.setSalgsprisinkmva(prisen);
            }catch(Exception e){
                
            }finally{
                priceInkChange = false;
            }
        }

    }

    private void calcSalgsprisFraMva(varerObject vare)
    {
        if(priceInkChange)
            return;

        if(hentet)
        {

            BigDecimal faktor = vare.getMvaprosent().add(new BigDecimal("100"));
            // Inverse of the calculation above: 125 / 125 = 1.000000, times 100 gives 100.0000.
            BigDecimal prisen = vare.getSalgsprisinkmva().divide(faktor, 6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(4, BigDecimal.ROUND_HALF_UP);
            vare.setSalgspris(prisen);
        }
    }


    private void calculateNewSalgspris(varerObject vare)
    {
        // Skipped while calculateNewFaktor is writing prisfaktor, so the factor's own event does
        // not recompute the sales price.
        if(inCalc)
            return;

        if(vare.getKostpris().compareTo(new BigDecimal("0")) == 0){
            return;
        }
                
        // A zero factor is treated as 1, so a cost price alone gives a sales price equal to cost.
        if(vare.getPrisfaktor().compareTo(new BigDecimal("0")) == 0)
            vare.setPrisfaktor(new BigDecimal("1"));

        // Example: kostpris 80 and factor 1.25 give salgspris 100.0000.
        vare.setSalgspris(vare.getKostpris().multiply(vare.getPrisfaktor()).setScale(4, BigDecimal.ROUND_HALF_UP));
    }

    private void calculateNewFaktor(varerObject vare)
    {
     // A zero cost price leaves the factor unchanged and avoids dividing by zero.
     if(vare.getKostpris().compareTo(new BigDecimal("0")) == 0){
         return;
     }
        
        inCalc = true;
        // Example: salgspris 100 and kostpris 80 give 1.25000000.
        BigDecimal newFactor = vare.getSalgspris().divide(vare.getKostpris(), 8, BigDecimal.ROUND_HALF_DOWN);
        vare.setPrisfaktor(newFactor.setScale(8, BigDecimal.ROUND_HALF_UP));
        inCalc = false;
    }

    /**
     * Static, so the guard is shared by every listener instance and not only this record's
     * listener.
     */
    private static boolean inCalc = false;
    
    private void setdefaultValues(varerObject vare)
    {
     // Fills a blank account code and zero VAT and item-type ids with fixed defaults for new
     // records.
     if(vare.getKontokodeid() == null || vare.getKontokodeid().length()==0)
       vare.setKontokodeid("A");
     if(vare.getMvakodeid()==0)
       vare.setMvakodeid(1);
     if(vare.getVaretypeid()==0)
       vare.setVaretypeid(1);
    }
    /**
     * Does nothing for a null record or an empty id. Otherwise it deletes the item's fixed prices,
     * then detaches each storage location linked to the item. A location that still holds stock is
     * skipped and the loop goes on.
     */
    private void slette(varerObject vare) {
        if (vare != null && !vare.getVareid().isEmpty()) {
            jData jdata = new jData();
            try {
                System.out.println("Sletter fastpris");
                jdata.queryUpdateInt("delete from fastpris where vareid='" + vare.getVareid().replace("'", "''") + "'");
            } finally {
                jdata.close();
            }
            
            DBService<varelokasjonObject> varelokasjon = new DBService<>(varelokasjonObject.class);
            varelokasjon.addPersistentWhere("vareid", vare.getVareid(), "=");
            List<varelokasjonObject> models = varelokasjon.getResult();
            for (varelokasjonObject location : models) {
                try {
                    StorageLocationForMerchandiseService.removeStorageFromMerchandise(vare.getVareid(), location.getLagerid());
                } catch (ContainsMerchandiseException ex) {
                }
            }
        }
    }
}
