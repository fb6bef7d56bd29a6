/*
 * Gathers purchase lines with received quantities, then on committ turns them into journal
 * postings and a receipt log. addLinje converts each quantity by the line's unit factor; fixList
 * looks up each product's account code, drops lines lacking either account and prices the rest.
 * createPosteringsListe makes a pre_reg credit and a beholdning debit per line and merges postings
 * with the same account pair. It then saves them under art 99 with one voucher number, runs a
 * silent DagbokOppdatering and saves log rows carrying its update id. The header h must be set
 * before committ whenever a line survives.
 */
package com.garrevex.olfi.modules.regnskap.innkjop;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varemottak_logObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreBeholdingFactory {
    
    /**
     * Purchase header; its innkjopsnr becomes the posting reference, and its hodeid, innkjopsnr
     * and kundeid fill every log row.
     */
    hodeObject h = null;
    /**
     * Pending lines; fixList prunes this list in place, so after committ it holds only the lines
     * that were priced and booked.
     */
    List<PreBeholdingLinje> linjer = new ArrayList();

    public hodeObject getH()
    {
        return h;
    }

    public void setH(hodeObject h)
    {
        this.h = h;
    }

    public List<PreBeholdingLinje> getLinjer()
    {
        return linjer;
    }

    public void setLinjer(List<PreBeholdingLinje> linjer)
    {
        this.linjer = linjer;
    }
         
    /**
     * Quantity is divided by the line's enhetsfaktor to five decimals, half up: 12 received with a
     * factor of 6 is stored as 2.00000. A zero factor throws ArithmeticException.
     */
    public void addLinje(linjeObject l,BigDecimal antall){
        PreBeholdingLinje p = new PreBeholdingLinje();
        p.setAntall(antall.divide(l.getEnhetsfaktor(),5,java.math.BigDecimal.ROUND_HALF_UP));
        p.setLinje(l);
        linjer.add(p);
    }
    
    /**
     * Returns the update id from DagbokOppdatering, or 0 when no line survives fixList or the
     * update throws.
     */
    public int committ(){
        int oppdateringsnr = 0;
        //raskt betyr raskt... sjekk om vi har beholdning_konto og prereg_konto 
        fixList();
        
        // Dersom vi har noen linjer igjen... gjennomføres mottaket...
        if(!linjer.isEmpty()){
            oppdateringsnr = createPosteringsListe(linjer);
        }
        return oppdateringsnr;                 
    }  
    
    /**
     * A line whose product has no code, or whose code lacks either account, is dropped.
     */
    private void fixList(){
        List<PreBeholdingLinje> slettes = new ArrayList();
        for(PreBeholdingLinje p: linjer){   
            System.out.println(p.getLinje().getVareid() + " " + p.getAntall());
            kontokodeObject kko = vareUtil.getKontokodeObjectForVare(p.getLinje().getVareid());
            if(kko != null){
                int beh = kko.getSalgbeholdningsendr();
                int pre = kko.getPreregvarer();
                
                if(beh != 0 && pre !=  0){
                    p.setPre_reg(pre);
                    p.setBeholdning_konto(beh);
                    // Unit cost is the line amount over the line quantity to two decimals, so
                    // belop 100 over antall 3 gives 33.33; a zero line quantity throws, and a
                    // standard cost for the product replaces this value.
                    BigDecimal enhetskost = p.getLinje().getBelop().divide(p.getLinje().getAntall(),2,java.math.BigDecimal.ROUND_HALF_UP);
                    if(vareUtil.isStdKostpris(p.getLinje().getVareid())){
                        enhetskost = vareUtil.getStdKostprisForVare(p.getLinje().getVareid());
                    }
                    p.setBelop(enhetskost);
                    // The total uses the converted quantity from addLinje, so a cost of 33.33
                    // times 2.00000 gives 66.6600000.
                    p.setTotal_belop(enhetskost.multiply(p.getAntall()));
                } else {
                    slettes.add(p);
                }                                                                                               
            } else {
                System.err.println("Finner ikke kontokode for vareid: " + p.getLinje().getVareid());
                slettes.add(p);
            }
        }
        
        // Removal happens after the loop because removing from linjer while iterating it with
        // for-each would throw ConcurrentModificationException.
        for(PreBeholdingLinje p: slettes){
            linjer.remove(p);
        }                    
    }

    private int createPosteringsListe(List<PreBeholdingLinje> x){
        // her generere vi bare en liste med posteringer... :
        int oppdID = 0;
        List<dagbokObject> prereg = new ArrayList();
        // Each line yields two postings, and getExisting matches on both kredit and debet values.
        // On a match the new amount is added to the existing posting instead of adding a new
        // entry, so lines sharing accounts collapse into one posting per side.
        for(PreBeholdingLinje p: x){
            dagbokObject pre = generateKontoDagbok(p,1);
            dagbokObject beho = generateKontoDagbok(p,0);
            
            dagbokObject ex_pre = getExisting(prereg,pre);
            dagbokObject ex_beho = getExisting(prereg,beho);
            
            if(ex_pre != null){
                ex_pre.setBelop(ex_pre.getBelop().add(pre.getBelop()));                        
            } else {
                prereg.add(pre);
            }            
            if(ex_beho != null){
                ex_beho.setBelop(ex_beho.getBelop().add(beho.getBelop()));               
            } else {                            
                prereg.add(beho);
            }
        } 
        if(!prereg.isEmpty()){
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // One voucher number, fetched for art 99 and the current year, is shared by every
            // posting in this batch, overriding the art 3 set in generateKontoDagbok.
            int bilagsNr = regnskapUtil.getBilagsNr(99,year);
            
            for(dagbokObject dagbok:prereg){
                dagbok.setArt(99);
                dagbok.setBilagsnr(bilagsNr);
                dagbok.setReferansenr(Integer.toString(h.getInnkjopsnr()));
                dagbok.setTekst("Mottak varer");                         
            }  
           
            DBService s = new DBService(dagbokObject.class);
            for(dagbokObject object:prereg){
                s.lagre(object);
            }
            // logg skal lagres for denne posteringen... altså.. denne typen post.. varemottak
            List<varemottak_logObject> createPreRegLog = createPreRegLog(x,h);
            // gjennomfør dagbok oppdatering.. 
            DagbokOppdatering v = new DagbokOppdatering();
            try
            {                
                v.runSilent(Workbench.getUser().getSelgerid(),false,bilagsNr,"Prereg_varer");
                oppdID = v.getOppdID();

                DBService dbs = new DBService(varemottak_logObject.class);

                for(varemottak_logObject object: createPreRegLog){
                    object.setBilagsnr(bilagsNr);
                    object.setOppdateringsnr(oppdID);
                    object.setBilagsart(99);
                    dbs.lagre(object);                                               
                } 
            
            } catch(Exception ex){
                // If the update throws, the postings saved above stay stored, no log row is saved,
                // and the exception is only printed.
                ex.printStackTrace();
            }
        }
        return oppdID;
    }
    
    private List<varemottak_logObject> createPreRegLog(List<PreBeholdingLinje> x,hodeObject h){
        List<varemottak_logObject> ll = new ArrayList();
        for(PreBeholdingLinje object: x){
            varemottak_logObject l = new varemottak_logObject();
            l.setHodeid(h.getHodeid());
            l.setInnkjopsnr(h.getInnkjopsnr());
            l.setLeverandorid(h.getKundeid());
            l.setLinjeid(object.getLinje().getLinjeid());
            l.setKostpris(object.getBelop());
            l.setBeloptotal(object.getTotal_belop());
            l.setVareid(object.getLinje().getVareid());
            l.setVarenavn(object.getLinje().getVarenavn());
            l.setAntall(object.getAntall());
            l.setBrukerid(Workbench.getUser().getSelgerid());
            l.setMotatt_tid(new java.sql.Timestamp(new java.util.Date().getTime()));
            l.setSalgbeholdningsendring_konto(object.getBeholdning_konto());
            l.setPreregvarer_konto(object.getPre_reg());
            ll.add(l);
        }
        return ll;
    }
    
    /**
     * Linear search returning the first posting whose kredit and debet values both equal those of
     * pre, or null.
     */
    private dagbokObject getExisting(List<dagbokObject> dd,dagbokObject pre){
        for(dagbokObject object: dd){
            System.out.println(object.getKredit() + ":" + pre.getKredit() + " - " + object.getDebet() + ":" + pre.getDebet());
            if(object.getKredit() == pre.getKredit() && object.getDebet() == pre.getDebet()){
                return object;
            }
        }
        return null;
    }

    /**
     * Builds one unsaved posting from a fresh DBService model. Type 0 puts the beholdning account
     * on the debit side with debettype 2 and kredittype 9; any other type puts the pre_reg account
     * on the credit side with the two types swapped.
     */
    private static dagbokObject generateKontoDagbok(PreBeholdingLinje preBeholdingLinje, int type)
    {
        DBService s = new DBService(dagbokObject.class);
        s.ny();
        dagbokObject d = (dagbokObject)s.getModel();

        //0 = beholdningskonti, 1 = prereg..
        int konto = 0;
        if(type == 0)
            konto = preBeholdingLinje.getBeholdning_konto();
        else
            konto = preBeholdingLinje.getPre_reg();

        if(type == 0){
            d.setDebetkontonr(konto);
            d.setDebet(konto);
            d.setKredittype(9);
            d.setDebettype(2);
            d.setDebetmvakode(0);
        }else{
            d.setKreditkontonr(konto);
            d.setKredit(konto);
            d.setDebettype(9);
            d.setKredittype(2);
            d.setKreditmvakode(0);
        }
        d.setArt(3);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        d.setTekst("Mottak varer");
        // Calendar.MONTH counts from 0, so one is added to get periods 1 to 12.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        // The absolute total is used, so a negative total still debits beholdning and credits
        // pre_reg with a positive amount.
        d.setBelop(preBeholdingLinje.getTotal_belop().abs());
        d.setBilagsdato(new Date());
        d.setForfallsdato(new Date());
        d.setLoginid(Workbench.getUser().getSelgerid());

        return d;
    }
    
}
