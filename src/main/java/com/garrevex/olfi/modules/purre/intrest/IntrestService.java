/*
 * Computes late-payment interest on customer ledger entries (reskontroposter) and books it to the
 * journal. Entries are grouped by motpostnr into an IntrestObject whose IntrestUnit list holds one
 * unit per ledger entry. Unit-level routines set each unit's days and interest, calculateItrestSum
 * folds the units into the object total, and calculateItrestTotalSum folds the objects into a
 * per-customer IntrestSumObject. Paid groups go through CalculateIntrestMotpostnr and open groups
 * through CalculateIntrestMotpostnrOnNotPaid; both are then filtered by the minimum-amount and
 * minimum-day thresholds from Workbench.getFirma(). Booking saves dagbokObject rows, posts them
 * with DagbokOppdatering, and deletes them again if posting throws.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * All members are static, and results travel in IntrestSumObject, IntrestObject and IntrestUnit
 * instances that callers pass back into later steps.
 */
public class IntrestService {
    /**
     * Never reassigned in this class. While it is true, a group is kept only when its amount
     * passes the per-line minimum and its interest-bearing days reach the firm's minimum day
     * count.
     */
    private static boolean skipZeroUnits=true;
    /**
     * Finds every customer that has paid, updated, not yet interest-calculated entries of an
     * interest-bearing voucher type, and runs CalculateIntrest for each one. A result is kept only
     * when it has at least one group and a total above zero and at or above the firm's overall
     * minimum. The SQL filters repeat those of CalculateIntrest(int, BigDecimal, Date), so the
     * customer list matches the entries that method will read.
     */
    public static IntrestSumObject[] CalculateIntrestOnAll(Date fromdate) {
        List totlist = new ArrayList();
        jData jdata = new jData();
        try {
            String sql="select distinct reskontroposter.reskontronr as reskontronr " + 
                    " from reskontroposter, bilagsart,kunde where reskontroposter.art=bilagsart.bilagsartid " + 
                    " and bilagsart.rente=1 and reskontroposter.betalt=1 and reskontroposter.oppdateringsnr!=0 " + 
                    " and reskontroposter.motpostnr!=0 and sperrerente=0 and reskontroposter.renteberegnet=0 " + 
                    " and kunde.kundeid=reskontroposter.reskontronr " + 
                    " and kunde.renteberegne=1 " + 
                " order by reskontroposter.reskontronr";
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                do {
                    int propertyint = jdata.getPropertyint("reskontronr");
                    // A null fromdate makes CalculateIntrest add no groups, so the list-size check
                    // below drops that customer.
                    IntrestSumObject v = CalculateIntrest(propertyint,fromdate);
                    // compareTo()==1 is a strict greater-than. The second test uses >=, so a total
                    // exactly equal to the firm minimum still qualifies.
                    if (v!=null && v.getIntrestObjectList().size()!=0 && v.getRentebelop().compareTo(BigDecimal.ZERO)==1 &&
                            v.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop())>=0) {
                        totlist.add(v);
                    }
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        // Copies the list into a typed array in query order, which is ascending customer number.
        IntrestSumObject res[]=new IntrestSumObject[totlist.size()];
        int ix=0;
        Iterator i = totlist.iterator();
        while (i.hasNext()) {
            IntrestSumObject data = (IntrestSumObject) i.next();
            res[ix]=data;
            ix++;
        }
        return res;
    }
    
    /**
     * Looks up the customer's own rate through IntrestUtil.getRente and delegates to the
     * three-argument overload.
     */
    public static IntrestSumObject CalculateIntrest(int reskontronr,Date fromdate) {
        return  CalculateIntrest(reskontronr, IntrestUtil.getRente(reskontronr),fromdate);
    }
    
    /**
     * Computes interest for one ledger entry instead of a motpostnr group, using the customer's
     * rate, with today as the end date. Unlike the group path, it returns the sum object even when
     * the total is below the firm minimum. Its filter also tests != instead of >, so a negative
     * amount passes.
     */
    public static IntrestSumObject CalculateIntrest2222(reskontroposterObject r) {
        if (r.getMotpostnr().equalsIgnoreCase("1003")) {
            System.out.println("Her er den!");
        }
        BigDecimal rentepa=IntrestUtil.getRente(r.getReskontronr());
        IntrestSumObject is=new IntrestSumObject();
        is.setReskontronr(r.getReskontronr());
        IntrestObject o = new IntrestObject();
        o.setReskontronr(r.getReskontronr());
        o.setRentesats(rentepa);
        o=CalculateIntrest(o,r);
        if (skipZeroUnits) {
            if (o.getRentebelop().compareTo(BigDecimal.ZERO)!=0 && o.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop_linje())!=0) {
                int dager=0; 
                List intrestunitlist = o.getIntrestunitlist();
                for (Object item : intrestunitlist) {
                    IntrestUnit u=(IntrestUnit)item;
                    // Only units with non-zero interest count toward the minimum day total.
                    if (u.getRentebelop().compareTo(BigDecimal.ZERO)!=0) {
                        dager+=u.getRentedager();
                    }
                }
                if (dager>=Workbench.getFirma().getRente_min_rentedager()) {
                    is.addIntrestObject(o);
                }
            }
        } else {
            is.addIntrestObject(o);
        }

        // Totals the groups with half-up rounding to 2 decimals and copies the customer name onto
        // every group.
        calculateItrestTotalSum(is);
        if (is.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop())==-1) {
        }
        return is;
    }
    /**
     * Builds one IntrestObject per distinct motpostnr among the customer's paid, interest-bearing,
     * not yet calculated entries, and computes each one through CalculateIntrestMotpostnr at the
     * given rate. Returns null when the customer has no such entries or when the rounded total is
     * below the firm's overall minimum.
     */
    public static IntrestSumObject CalculateIntrest(int reskontronr,BigDecimal rentepa,Date fromdate) {
        
        IntrestSumObject is=new IntrestSumObject();
        is.setReskontronr(reskontronr);
        jData jdata = new jData();
        String date = "";
        try {
            
            // FORINGSDATO is neither grouped nor aggregated. For a group with several entries it
            // therefore comes from one of the group's rows, and it is the only date tested against
            // fromdate.
            String sql="select distinct reskontroposter.motpostnr as mpost, reskontroposter.FORINGSDATO  " + 
                    " from reskontroposter, bilagsart where reskontroposter.art=bilagsart.bilagsartid " + 
                    " and bilagsart.rente=1 and reskontroposter.betalt=1 and reskontroposter.oppdateringsnr!=0 " + 
                    " and reskontroposter.motpostnr!=0 and sperrerente=0 and reskontroposter.renteberegnet=0 " + 
                            " and reskontroposter.reskontronr="+reskontronr+" group by mpost,reskontroposter.reskontronr";
            jdata.query(sql);
            // With no candidate rows the method returns null, which CalculateIntrestOnAll treats
            // as nothing to charge.
            if (!jdata.gotoFirst()) {
                return null;
            }
            do {
                int propertyint = jdata.getPropertyint("mpost");
                Date dd=jdata.getPropertyDate("FORINGSDATO");
                // Only groups posted strictly after fromdate are calculated. A null fromdate skips
                // every group and leaves a zero total.
                if (fromdate!=null && dd.after(fromdate)) {
                    IntrestObject o = new IntrestObject();
                    o.setBetalt(true);
                    o.setReskontronr(reskontronr);
                    o.setMotpostnr(propertyint);            
                    o.setRentesats(rentepa);
                    o=CalculateIntrestMotpostnr(o);
                    if (skipZeroUnits) {
                        // Both comparisons are strict. With a line minimum of 10.00, for example,
                        // a group amount of exactly 10.00 is dropped.
                        if (o.getRentebelop().compareTo(BigDecimal.ZERO)==1 && o.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop_linje())==1) {
                            int dager=0;
                            List intrestunitlist = o.getIntrestunitlist();
                            for (Object item : intrestunitlist) {
                                IntrestUnit u=(IntrestUnit)item;
                                // Days are summed only over units that earned positive interest.
                                // Units of 5 and 3 days against a minimum of 10 days, for example,
                                // drop the group.
                                if (u.getRentebelop().compareTo(BigDecimal.ZERO)==1) {
                                    dager+=u.getRentedager();
                                }
                            }
                            if (dager>=Workbench.getFirma().getRente_min_rentedager()) {
                                is.addIntrestObject(o);
                            }
                        }
                    } else {
                        is.addIntrestObject(o);
                    }
                }
            } while (jdata.gotoNext());
            // The total is computed before the minimum check, so a null return reflects the
            // rounded sum of the kept groups only.
            calculateItrestTotalSum(is);
            if (is.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop())==-1) {
                return null;
            }
            return is;
        } finally {
            jdata.close();
        }
    }
    /**
     * Wraps one ledger entry as a unit that ends today (new Date()) and computes its interest on
     * its own amount, with no running group balance. The entry's last interest date is not copied
     * onto the unit. calculateItrestSum then recomputes the object amount from the unit list,
     * replacing the value set inside calculateItrestWithoutUnit.
     */
    public static IntrestObject CalculateIntrest(IntrestObject o, reskontroposterObject r) {
        IntrestUnit u=new IntrestUnit();
        u.setArtid(r.getArt());
        u.setBelop(r.getBelop());
        u.setReskontroposterid(r.getReskontroposterid());
        u.setBilagsnr(r.getBilagsnr());
        u.setForfallsdato(r.getForfallsdato());
        u.setForingsdato(r.getForingsdato());
        u.setKid(r.getKid());
        u.setNavn(r.getKundenavn());
        u.setRefnr(r.getReferansenr());
        u.setRentedato(new Date());
        calculateItrestWithoutUnit(o, u);
        calculateItrestSum(o);
        return o;
    }
    
    /**
     * Calculates interest up to tooDate on open (betalt=0) entries of reskontrotype 0 for every
     * interest-enabled customer. It uses the given rate rather than each customer's own. A
     * customer is left out when its result is null (below the firm minimum) or not above zero.
     */
    public static List<IntrestSumObject> getIntrestOnNotPaid(BigDecimal rente,Date tooDate) {
        List<IntrestSumObject> r=new ArrayList<IntrestSumObject>();
        jData d = new jData();
        try {
            String sql="select distinct reskontronr from reskontroposter,kunde where betalt=0 and reskontroposter.RESKONTROTYPE=0 and reskontroposter.reskontronr=kunde.kundeid and kunde.renteberegne=1";
            d.query(sql);
            if (d.gotoFirst()) {
                do {
                    IntrestSumObject i = getIntrestOnNotPaidCustomer(d.getPropertyint("reskontronr"),rente,tooDate);
                    if (i!=null && i.getRentebelop().compareTo(BigDecimal.ZERO)==1) {
                        r.add(i);
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        return r;
    }
    
    /**
     * Processes each distinct motpostnr of the customer's open entries. A group is kept when its
     * amount is at least the per-line minimum, above zero, and its interest-bearing days reach the
     * firm minimum. The total is summed here directly rather than through calculateItrestTotalSum,
     * so the groups do not get the customer name. Returns null when the total is below the firm's
     * overall minimum.
     */
    private static IntrestSumObject getIntrestOnNotPaidCustomer(int reskontronr,BigDecimal rente,Date tooDate) {
        IntrestSumObject s=new IntrestSumObject();
        s.setReskontronr(reskontronr);
        s.setKundenavn(RecordNameUtil.getKundenavn(reskontronr));
        // Starts at zero because the loop adds each kept group's amount onto it.
        s.setRentebelop(BigDecimal.ZERO);
        jData d=new jData();
        try {
            // This query leaves out the oppdateringsnr, sperrerente and renteberegnet filters;
            // CalculateIntrestMotpostnrOnNotPaid applies them per group. A group made only of
            // excluded entries therefore ends with no units and a zero amount, which the > 0 test
            // drops.
            String sql="select distinct motpostnr from reskontroposter where betalt=0 and reskontroposter.RESKONTROTYPE=0 and reskontronr="+reskontronr;
            d.query(sql);
            if (d.gotoFirst()) {
                do {
                    IntrestObject o=new IntrestObject();
                    o.setReskontronr(reskontronr);
                    o.setMotpostnr(d.getPropertyint("motpostnr"));
                    o.setRentesats(rente);
                    // generateRenteDagbo later takes the voucher date and the period from this
                    // renteDato.
                    o.setRenteDato(tooDate);
                    IntrestObject CalculateIntrestMotpostnrOnNotPaid = CalculateIntrestMotpostnrOnNotPaid(o,tooDate);

                    // compareTo() != -1 means at least the line minimum, which differs from the
                    // strict test in the paid path.
                    if (CalculateIntrestMotpostnrOnNotPaid.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop_linje())!=-1) {
                        if (CalculateIntrestMotpostnrOnNotPaid.getRentebelop().compareTo(BigDecimal.ZERO)==1) {
                            int dager=0; 
                            List intrestunitlist = CalculateIntrestMotpostnrOnNotPaid.getIntrestunitlist();
                            for (Object item : intrestunitlist) {
                                IntrestUnit u=(IntrestUnit)item;
                                if (u.getRentebelop().compareTo(BigDecimal.ZERO)==1) {
                                    dager+=u.getRentedager();
                                }
                            }
                            if (dager>=Workbench.getFirma().getRente_min_rentedager()) {
                                // The object returned above is o itself, because
                                // CalculateIntrestMotpostnrOnNotPaid fills in and returns its
                                // argument.
                                s.addIntrestObject(o);
                                s.setRentebelop(s.getRentebelop().add(o.getRentebelop()));
                            }
                        }
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        if (s.getRentebelop().compareTo(Workbench.getFirma().getRenteminbelop())==-1) {
            return null;
        }
        return s;
    }
    
    /**
     * Loads the open entries of one group ordered by posting date and computes each one against
     * tooDate before appending it, so each calculation sees only the entries posted before it. A
     * unit starts at its due date (FDATO) rather than the computed RENTEDATO column, and its last
     * interest date comes from rentedato.
     */
    public static IntrestObject CalculateIntrestMotpostnrOnNotPaid(IntrestObject o,Date tooDate) {
        jData jdata = new jData();
        try {
            String sql="select  bilagsart.rente, reskontroposter.reskontroposterid,  "  + 
                " reskontroposter.rentedato as rdato, " + 
                " reskontroposter.FORINGSDATO as FODATO, "  + 
        " reskontroposter.FORFALLSDATO as FDATO, "  + 
        " ( if (reskontroposter.BELOP >= 0 ,reskontroposter.FORFALLSDATO, reskontroposter.FORINGSDATO) ) as RENTEDATO, "  + 
        " reskontroposter.BELOP as BELOP, "+
        " reskontroposter.BILAGSNR AS BILAGSNR, " +  
        " reskontroposter.ART as ARTID, " +  
        " bilagsart.navn as NAVN, " +  
        " reskontroposter.KONTOID,  "  + 
        " reskontroposter.MOTPOSTNR, "  + 
        " reskontroposter.RESKONTROPOSTERID, "+
        " reskontroposter.RESKONTRONR,  " +
        " reskontroposter.KID as KID,  " +
        " reskontroposter.REFERANSENR as REFNR " +
        " from reskontroposter, bilagsart where reskontroposter.art=bilagsart.bilagsartid  " + 
        " and reskontroposter.betalt=0 and reskontroposter.oppdateringsnr!=0 and reskontroposter.motpostnr!=0 and sperrerente=0 " + 
        " and reskontroposter.renteberegnet=0 and reskontroposter.motpostnr="+o.getMotpostnr()+" and reskontroposter.reskontronr="+o.getReskontronr()+" order by FORINGSDATO";
            jdata.query(sql);
            if (jdata.gotoFirst()) {
                do {
                    IntrestUnit u=new IntrestUnit();
                    u.setArtid(jdata.getPropertyint("ARTID"));
                    u.setBelop(jdata.getPropertyBigDecimalNotNull("BELOP"));
                    u.setBilagsnr(jdata.getPropertyint("BILAGSNR"));
                    u.setForfallsdato(jdata.getPropertyDate("FDATO"));
                    u.setForingsdato(jdata.getPropertyDate("FODATO"));
                    u.setKid(jdata.getPropertyNotNull("KID"));
                    u.setNavn(jdata.getPropertyNotNull("NAVN"));
                    u.setRefnr(jdata.getPropertyString("REFNR"));
                    u.setRentedato(jdata.getPropertyDate("FDATO"));
                    u.setSisteRenteberegnet(jdata.getPropertyDate("rdato"));
                    u.setReskontroposterid(jdata.getPropertyint("reskontroposterid"));
                    // This call must come before addIntrestUnit. calculateItrestOnUnitPaid reads
                    // the current list as the earlier entries and uses the first entry's days as
                    // the cap.
                    calculateItrestOnUnitPaid(o, u,tooDate);
                    o.addIntrestUnit(u);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        // Art 9 units count as minus their amount; all other units count as their interest.
        calculateItrestSum(o);
        return o;
    }
    
    /**
     * Calculates interest on a paid group as a running balance. Entries are loaded ordered by
     * RENTEDATO (the due date for non-negative amounts, the posting date for negative ones), and
     * each new entry closes the interest period of the entry before it. A group already referenced
     * by a line of this customer's interest note (hode.rentenota=1) gets no units, so its amount
     * is zero and the callers' thresholds drop it.
     */
    public static IntrestObject CalculateIntrestMotpostnr(IntrestObject o) {
        boolean exist=false;
        jData jdata = new jData();
        try {
            String sql2=" select linje.linjeid from hode, linje " + 
                    " where hode.rentenota=1 and hode.hodeid=linje.hodeid " + 
                    " and hode.kundeid="+o.getReskontronr()+" and linje.rentemotpostnr="+o.getMotpostnr();
            jdata.query(sql2);
            // Any single matching note line is enough to mark the group as already charged.
            if (jdata.gotoFirst()) {
                exist=true;
            }
            String sql="select  bilagsart.rente, " + 
            " reskontroposter.FORINGSDATO as FODATO, " +
                    " reskontroposter.reskontroposterid, " + 
            " reskontroposter.rentedato as rdato , " + 
        " reskontroposter.FORFALLSDATO as FDATO, "  + 
        " ( if (reskontroposter.BELOP >= 0 ,reskontroposter.FORFALLSDATO, reskontroposter.FORINGSDATO) ) as RENTEDATO, "  + 
        " reskontroposter.BELOP as BELOP, "+
        " reskontroposter.BILAGSNR AS BILAGSNR, " +  
        " reskontroposter.ART as ARTID, " +  
        " bilagsart.navn as NAVN, " +  
        " reskontroposter.KONTOID,  "  + 
        " reskontroposter.MOTPOSTNR, "  + 
        " reskontroposter.RESKONTROPOSTERID, "+
        " reskontroposter.RESKONTRONR,  " +
        " reskontroposter.KID as KID,  " +
        " reskontroposter.REFERANSENR as REFNR " +
        " from reskontroposter, bilagsart where reskontroposter.art=bilagsart.bilagsartid  " + 
        " and reskontroposter.betalt=1 and reskontroposter.oppdateringsnr!=0 and reskontroposter.motpostnr!=0 and sperrerente=0 " + 
        " and reskontroposter.renteberegnet=0 and reskontroposter.motpostnr="+o.getMotpostnr()+" and reskontroposter.reskontronr="+o.getReskontronr()+" order by RENTEDATO ";
            if (!exist) {
                jdata.query(sql);
                if (jdata.gotoFirst()) {
                    List<IntrestUnit> renter = new ArrayList<IntrestUnit>();
                    do {
                        IntrestUnit u=new IntrestUnit();
                        u.setArtid(jdata.getPropertyint("ARTID"));
                        u.setBelop(jdata.getPropertyBigDecimalNotNull("BELOP"));
                        u.setBilagsnr(jdata.getPropertyint("BILAGSNR"));
                        u.setReskontroposterid(jdata.getPropertyint("reskontroposterid"));
                        u.setForfallsdato(jdata.getPropertyDate("FDATO"));
                        u.setForingsdato(jdata.getPropertyDate("FODATO"));
                        u.setKid(jdata.getPropertyNotNull("KID"));
                        u.setNavn(jdata.getPropertyNotNull("NAVN"));
                        u.setRefnr(jdata.getPropertyString("REFNR"));
                        // RENTEDATO is where this entry ends the previous entry's interest period
                        // in calculateItrestOnUnit.
                        u.setRentedato(jdata.getPropertyDate("RENTEDATO"));
                        u.setSisteRenteberegnet(jdata.getPropertyDate("rdato"));
                        // Called before the unit is added, so the list's last element is the
                        // previous entry, whose days and interest get set now.
                        calculateItrestOnUnit(o, u);
                        o.addIntrestUnit(u);
                    } while (jdata.gotoNext());
                    for (IntrestUnit intrestUnit : renter) {
                        o.addIntrestUnit(intrestUnit);
                    }
                }
            }
        } finally {
            jdata.close();
        }
        calculateItrestSum(o);
        return o;
    }
    
    /**
     * Looks up the customer name once and writes it onto the sum and onto each group. The sum's
     * amount becomes the half-up 2-decimal total of the groups; for example, 12.345 and 0.001 add
     * to 12.346, which rounds to 12.35.
     */
    public static void calculateItrestTotalSum(IntrestSumObject obj) {
        BigDecimal sum=BigDecimal.ZERO;
        obj.setKundenavn(RecordNameUtil.getKundenavn(obj.getReskontronr()));

        Iterator i = obj.getIntrestObjectList().iterator();
        while (i.hasNext()) {
            IntrestObject data = (IntrestObject) i.next();
            data.setKundenavn(obj.getKundenavn());
            sum=sum.add(data.getRentebelop());
        }
        obj.setRentebelop(sum.setScale(2,BigDecimal.ROUND_HALF_UP));
    }
    /**
     * Art 9 is also the art given to the interest journal entries built below. Units of that art
     * are netted by subtracting their amount instead of adding their own interest. For example,
     * units with interest 15.00 and 4.50 plus an art 9 entry of 10.00 give 9.50.
     */
    public static void calculateItrestSum(IntrestObject obj) {
        BigDecimal sum=BigDecimal.ZERO;
        Iterator i = obj.getIntrestunitlist().iterator();
        while (i.hasNext()) {
            IntrestUnit data = (IntrestUnit) i.next();
            if (data.getArtid()==9){
                sum=sum.subtract(data.getBelop());
            } else {
                sum=sum.add(data.getRentebelop());
            }
        }
        obj.setRentebelop(sum.setScale(2,BigDecimal.ROUND_HALF_UP));
    }
    /**
     * Returns the later of the due date and the last interest calculation date.
     */
    private static Date checkMinimumDate(Date duedate,Date inrestDate) {
        // A null last interest date leaves the due date as the start; equal dates return the last
        // date, which is the same instant.
        if (inrestDate==null) {
            return duedate;
        }
        if (duedate.after(inrestDate)) {
            return duedate;
        }
        return inrestDate;
    }

    private static Date checkMinimumDate_depr(Date d) {
        Calendar c=Calendar.getInstance();
        c.set(2016, Calendar.DECEMBER, 21);
        if (d.after(c.getTime())) {
            return d;
        }
        return c.getTime();
    }

    /**
     * Computes one unit's interest on its own amount, from the later of its due date and last
     * interest date up to its rentedato. When the start is not before the end, the days are 0. The
     * unit's saldo becomes its prior saldo (or 0) plus its amount, and the unit is appended to the
     * object's list only when that amount is non-null.
     */
    public static void calculateItrestWithoutUnit(IntrestObject obj, IntrestUnit unit) {
        if (unit==null) {
            return;
        }
        if (obj.getMotpostnr()==1003) {
            System.err.println("Her er posten");
        }
        Date fraDato = unit.getForfallsdato();
        fraDato=checkMinimumDate(fraDato,unit.getSisteRenteberegnet());
        Date tilDato = unit.getRentedato();
        int dager=0;
        if (fraDato.before(tilDato)) {
            dager = DateUtil.getElapsedDays(fraDato, tilDato);
        }
        if (dager==0) {
            System.out.println("Dager er 0 - "+obj.getMotpostnr()+" ");
        }
        unit.setRentedager(dager);
        // The object's amount is set to this unit's interest here. Callers that run
        // calculateItrestSum afterwards replace it with the list total.
        unit.setRentebelop(IntrestUtil.calculateIntrest(unit.getRentedager(), unit.getBelop(), obj.getRentesats()).setScale(2,BigDecimal.ROUND_HALF_UP));
        obj.setRentebelop(unit.getRentebelop());
        if (unit.getSaldo()==null) {
            unit.setSaldo(BigDecimal.ZERO);
        }
        if (unit.getBelop()!=null) {
            unit.setSaldo(unit.getSaldo().add(unit.getBelop()));
            obj.getIntrestunitlist().add(unit);            
        }
    }
    /**
     * Computes one open entry's interest up to tooDate on its own amount, using the entries
     * already in the list. Their interest sum decides whether a negative result is allowed, their
     * amount sum gives the new saldo, and the first entry's days cap this entry's days. Art 9
     * entries get zero days and the negated amount as interest. Entries whose start is not before
     * tooDate keep whatever days and interest they already had.
     */
    public static void calculateItrestOnUnitPaid(IntrestObject obj, IntrestUnit unit,Date tooDate) {
        BigDecimal saldo=BigDecimal.ZERO;
        List intrestunitlist = obj.getIntrestunitlist();
        BigDecimal s=BigDecimal.ZERO;
        for (Object item : intrestunitlist) {
            IntrestUnit b = (IntrestUnit)item;
            saldo=saldo.add(b.getRentebelop());
            s=s.add(b.getBelop());
        }
        // An art 22 entry takes the first entry's interest date and due date, so its period starts
        // from the group's first due date.
        if (unit.getArtid()==22 && !intrestunitlist.isEmpty()) {
            unit.setRentedato(((IntrestUnit)intrestunitlist.get(0)).getRentedato());
            unit.setForfallsdato(((IntrestUnit)intrestunitlist.get(0)).getForfallsdato());
        }
        // The cap is the first entry's day count, and 0 means no cap. If the first entry has 30
        // days, a later entry that is due 45 days before tooDate also gets 30.
        int maxDays=0;
        if (!intrestunitlist.isEmpty()) {
            int max=((IntrestUnit)intrestunitlist.get(0)).getRentedager();
            if (max==0) {
                maxDays=0;
            } else {
                maxDays=max;
            }
        }
        Date forfallsdato = unit.getForfallsdato();
        forfallsdato=checkMinimumDate(forfallsdato,unit.getSisteRenteberegnet());
        if (unit.getArtid()==9) {
            unit.setRentedager(0);
            unit.setRentebelop(unit.getBelop().negate());
        } else if (forfallsdato.before(tooDate)) {
            int dager = DateUtil.getElapsedDays(forfallsdato, tooDate);
            if (maxDays!=0 && dager>maxDays) {
                dager=maxDays;
            }
            unit.setRentedager(dager);
            unit.setRentebelop(IntrestUtil.calculateIntrestPaid(unit.getRentedager(), unit.getBelop(), obj.getRentesats()).setScale(2,BigDecimal.ROUND_HALF_UP));
            // A negative interest (a credit) is set to zero while the earlier entries' interest
            // sum is zero or less, as on the first entry of a group. A credit therefore only
            // reduces interest once earlier entries have earned positive interest.
            if (saldo.compareTo(BigDecimal.ZERO)!=1 && unit.getRentebelop().compareTo(BigDecimal.ZERO)==-1) {
                unit.setRentebelop(BigDecimal.ZERO);
            }
            unit.setSaldo(s.add(unit.getBelop()));
        }
    }
    
    /**
     * Advances the running balance of a paid group. The previous unit (the last in the list)
     * receives the days from its own start to this unit's rentedato, plus interest on its saldo,
     * and this unit's saldo becomes that saldo plus this unit's amount. The first unit only gets 0
     * days and its amount as saldo. This method never gives days or interest to the group's last
     * unit, since no later unit closes its period.
     */
    public static void calculateItrestOnUnit(IntrestObject obj, IntrestUnit unit) {
        if (obj.getMotpostnr()==171161) {
            System.err.println("Har greia");
        }
        if (obj.getIntrestunitlist().isEmpty()) {
            unit.setRentedager(0);
            unit.setSaldo(unit.getBelop());
        } else {
            IntrestUnit fromUnit=obj.getIntrestunitlist().get(obj.getIntrestunitlist().size()-1);
            int rentedager=fromUnit.getRentedager();
            // An art 22 entry ends the previous unit's period at that unit's own interest date
            // instead of at its own.
            if (unit.getArtid()==22) {
                unit.setRentedato(fromUnit.getRentedato());
            }
            // For example, take a 1000.00 invoice due on the 1st followed by a -1000.00 payment
            // posted on the 31st. The invoice gets the days counted by DateUtil.getElapsedDays
            // between those dates and interest on 1000.00, and the payment's saldo becomes 0.
            Date fraDato = fromUnit.getSisteRenteberegnet();
            fraDato=checkMinimumDate(fromUnit.getForfallsdato(),fraDato);
            Date tilDato = unit.getRentedato();
            int dager=0;
            if (fraDato.before(tilDato)) {
                dager = DateUtil.getElapsedDays(fraDato, tilDato);
            }
            // Keeps the larger of the new count and the days the previous unit already carries.
            if (dager<rentedager) {
                dager=rentedager;
            }
            
            fromUnit.setRentedager(dager);
            fromUnit.setRentebelop(IntrestUtil.calculateIntrest(fromUnit.getRentedager(), fromUnit.getSaldo(), obj.getRentesats()).setScale(2,BigDecimal.ROUND_HALF_UP));
            unit.setSaldo(fromUnit.getSaldo().add(unit.getBelop()));
        }
    }
    
    
    
    /**
     * Books interest notes. For each note it creates and saves one combined journal entry,
     * archives the note's report to the CMS and links the archive to that entry; then all entries
     * are posted in one DagbokOppdatering run. Only after a successful run are the notes flagged
     * booked and every ledger entry behind them stamped with tooDate. Paid entries are also
     * flagged renteberegnet, which removes them from the paid-entry queries.
     */
    public static JasperPrint BokforAndArchiveCombinationRoutine(List<RenteNotaReportObject> generateRentenota,Date tooDate) {
        JasperPrint dagboksrapport=null;
        int top_rentenotaId=0;
        List<dagbokObject> dd=new ArrayList <dagbokObject>();
        for (RenteNotaReportObject renteNotaReportObject : generateRentenota) {
            int rentenotanummer = renteNotaReportObject.getRentenotaObject().getRentenotanummer();
            // Tracks the highest note number, so the next-number counter can be set just past it.
            if (top_rentenotaId<rentenotanummer) {
                top_rentenotaId=rentenotanummer;
            }
            List<IntrestObject> betalt=new ArrayList<IntrestObject>();
            List intrestObjectList = renteNotaReportObject.getIntrestSumObject().getIntrestObjectList();
            for (Object item : intrestObjectList) {
                IntrestObject g=(IntrestObject)item;
                betalt.add(g);
            }
            // The helper saves the entry immediately, which gives it the dbkey that the CMS
            // relation below needs.
            dagbokObject generateRenteDagbo = generateRenteDagbokGroup(betalt, tooDate,renteNotaReportObject.getRentenotaObject().getRentenotanummer());
            rep_nodeObject archiveReportToCms = CmsUtil.archiveReportToCms(renteNotaReportObject.getReport(), renteNotaReportObject.getRentenotaObject().getRentenotanummer()+"", null, "Rentenota", "/garrevexRoot/rentenota", "rentenota");
            CmsDbTools.addRelation(archiveReportToCms.getNode_id(), generateRenteDagbo.getDbkey(), generateRenteDagbo.getTable());
            renteNotaReportObject.setArchiveNode(archiveReportToCms);
            dd.add(generateRenteDagbo);
        }
        System.err.println("Siste rentenotanummer er "+top_rentenotaId);
        DagbokOppdatering d=new DagbokOppdatering();
        // The counter is advanced before posting, so it stays advanced when the run fails and its
        // entries are deleted.
        IDBroker.getInstance().setNesteRentenotaNummer(top_rentenotaId+1);
        try {
            d.runSilent(dd,Workbench.getUser().getSelgerid(),true,"RE",0,0);
            dagboksrapport = d.getDagboksrapport();
        } catch (Exception ex) {
            // On failure, the saved journal entries are removed, an error dialog is shown and null
            // is returned. No ledger entry has been changed at that point.
            slettDagbok(dd);
            MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", ex, false).showDialog();
            return null;
        }
        for (RenteNotaReportObject renteNotaReportObject : generateRentenota) {
            renteNotaReportObject.setBooked(true);
            List intrestObjectList = renteNotaReportObject.getIntrestSumObject().getIntrestObjectList();
            DBService<reskontroposterObject> s=new DBService<reskontroposterObject>(reskontroposterObject.class);
            for (Object item : intrestObjectList) {
                IntrestObject t=(IntrestObject)item;
                List intrestunitlist = t.getIntrestunitlist();
                for (Object item1 : intrestunitlist) {
                    IntrestUnit i=(IntrestUnit)item1;
                    int reskontroposterid = i.getReskontroposterid();
                    reskontroposterObject objectbyId = s.getObjectbyId(reskontroposterid);
                    // rentedato is read back as rdato, each unit's last interest date, so the next
                    // calculation starts no earlier than tooDate.
                    objectbyId.setRentedato(tooDate);
                    // Open entries stay eligible. Only paid entries are excluded, through the
                    // renteberegnet=0 filter of the paid-group queries.
                    if (objectbyId.getBetalt()) {
                        objectbyId.setRenteberegnet(true);
                    }
                    s.lagre(objectbyId);
                }
            }
        }
        return dagboksrapport;
    }
    
    
    /**
     * Books one journal entry per group for each customer sum and posts them all in one run.
     * Unlike the combined routine, it does not archive anything and does not mark or stamp the
     * ledger entries.
     */
    public static JasperPrint bokforRenter(List<IntrestSumObject> sums) {
        List<dagbokObject> dagbok=new ArrayList<dagbokObject>();
        for (IntrestSumObject sum : sums) {
            List intrestObjectList = sum.getIntrestObjectList();

            List<dagbokObject> generateRenteDagbo = generateRenteDagbo(intrestObjectList);
            dagbok.addAll(generateRenteDagbo);
        }
        DagbokOppdatering d=new DagbokOppdatering();
        try {
            d.runSilent(dagbok,Workbench.getUser().getSelgerid(),true,"RE",0,0);
            return d.getDagboksrapport();
        } catch (Exception ex) {
            slettDagbok(dagbok);
            MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", ex, false).showDialog();
            return null;
        }
    }

    // Deletes the saved journal entries of a posting run that failed.
    private static void slettDagbok(List<dagbokObject> dagbok) {
        // Deletes by dbkey, which both generators set by saving each entry before posting.
        DBService<dagbokObject> s=new DBService<dagbokObject>(dagbokObject.class);
        for (dagbokObject object : dagbok) {
            s.slett(object.getDbkey());
        }
    }

    /**
     * Builds and saves one art 9 journal entry for a whole interest note. The amount is the sum of
     * the groups' interest, the voucher number is the note number, and the date, due date, period
     * and year come from tooDate. The customer is taken from the first group, which matches the
     * single customer an IntrestSumObject is built for. Returns null for an empty list.
     */
    private static dagbokObject generateRenteDagbokGroup(List<IntrestObject> objList,Date tooDate,int rentenotanummer) {
        if (objList.isEmpty()) {
            return null;
        }
        List<dagbokObject> dagbok=new ArrayList<dagbokObject>();
        BigDecimal belop=BigDecimal.ZERO;
        for (IntrestObject intrestObject : objList) {
            belop=belop.add(intrestObject.getRentebelop());
        }
        Calendar c=Calendar.getInstance();
        Date renteDato = tooDate;
        c.setTime(renteDato);
        int art=9;
        int bilagsnr=rentenotanummer;
        Date bilagsdato=renteDato;
        IntrestObject obj=objList.get(0);
        int rentekonto = regnskapUtil.getFirmaKonto(12);
        int utbetalingskonto = regnskapUtil.getKonto(0, obj.getReskontronr());
        dagbokObject dbObj=new dagbokObject();
        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        // Calendar months are 0-based, hence the +1: a tooDate in March gives period 3.
        dbObj.setPeriode(c.get(Calendar.MONTH)+1);
        dbObj.setAar(c.get(Calendar.YEAR));
        dbObj.setBilagsnr(bilagsnr);
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        int mva=9;
        // An amount of zero or less is debited to rentekonto and credited to the customer's
        // account with its reskontronr; a positive amount goes the other way.
        if (belop.compareTo(BigDecimal.ZERO)!=1) {
            //Krav
            dbObj.setDebetkontonr(rentekonto);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(0);        
            dbObj.setKreditkontonr(utbetalingskonto);
            dbObj.setKreditreskontronr(obj.getReskontronr());
            dbObj.setKredittype(0);
            dbObj.setKreditmvakode(0);
        } else {
            //Til kunde
            dbObj.setKreditkontonr(rentekonto);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(0);        
            dbObj.setDebetkontonr(utbetalingskonto);
            dbObj.setDebetreskontronr(obj.getReskontronr());
            dbObj.setDebettype(0);
            dbObj.setDebetmvakode(0);
        }
        IntrestUnit get = obj.getIntrestunitlist().get(0);
        String refnr = get.getRefnr();
        // The reference and the motpostnr both carry the note number.
        dbObj.setReferansenr(dbObj.getBilagsnr()+"");
        dbObj.setMotpostnr(bilagsnr+"");
        dbObj.setArt(art);
        dbObj.setTekst("Renter");
        dbObj.setBelop(belop);
        dagbok.add(dbObj);
        DBService<dagbokObject> s=new DBService<dagbokObject>(dagbokObject.class);
        // Saved here so the caller has a dbkey for the CMS relation and for deletion if posting
        // fails.
        s.lagre(dbObj);

        return dbObj;
    }

    /**
     * Builds and saves one art 9 journal entry per group. All entries share the voucher number
     * from regnskapUtil.getBilagsNr for the year of the first group's renteDato, and that date
     * also sets the voucher date and period for every entry. Each entry carries its own group's
     * motpostnr.
     */
    private static  List<dagbokObject> generateRenteDagbo(List<IntrestObject> objList) {
        List<dagbokObject> dagbok=new ArrayList<dagbokObject>();
        Calendar c=Calendar.getInstance();
        // Requires a non-empty list whose first group has renteDato set, as
        // getIntrestOnNotPaidCustomer sets it.
        Date renteDato = objList.get(0).getRenteDato();
        c.setTime(renteDato);
        int art=9;
        int bilagsnr=regnskapUtil.getBilagsNr(art,c.get(Calendar.YEAR));
        Date bilagsdato=renteDato;
        for (IntrestObject obj : objList) {
            int rentekonto = regnskapUtil.getFirmaKonto(12);
            int utbetalingskonto = regnskapUtil.getKonto(0, obj.getReskontronr());
            dagbokObject dbObj=new dagbokObject();
            dbObj.setLoginid(Workbench.getUser().getSelgerid());
            dbObj.setPeriode(c.get(Calendar.MONTH)+1);
            dbObj.setAar(c.get(Calendar.YEAR));
            dbObj.setBilagsnr(bilagsnr);
            dbObj.setBilagsdato(bilagsdato);
            dbObj.setForfallsdato(bilagsdato);
            int mva=9;
            // Uses the same sign rule as generateRenteDagbokGroup, applied to each group's amount.
            if (obj.getRentebelop().compareTo(BigDecimal.ZERO)!=1) {
                //Krav
                dbObj.setDebetkontonr(rentekonto);
                dbObj.setDebetreskontronr(0);
                dbObj.setDebetmvakode(0);        
                dbObj.setKreditkontonr(utbetalingskonto);
                dbObj.setKreditreskontronr(obj.getReskontronr());
                dbObj.setKredittype(0);
                dbObj.setKreditmvakode(0);
            } else {
                //Til kunde
                dbObj.setKreditkontonr(rentekonto);
                dbObj.setKreditreskontronr(0);
                dbObj.setKreditmvakode(0);        
                dbObj.setDebetkontonr(utbetalingskonto);
                dbObj.setDebetreskontronr(obj.getReskontronr());
                dbObj.setDebettype(0);
                dbObj.setDebetmvakode(0);
            }
            IntrestUnit get = obj.getIntrestunitlist().get(0);
            dbObj.setReferansenr(dbObj.getBilagsnr()+"");
            dbObj.setMotpostnr(obj.getMotpostnr()+"");
            dbObj.setArt(art);
            dbObj.setTekst("Renter");
            dbObj.setBelop(obj.getRentebelop());
            dagbok.add(dbObj);
            DBService<dagbokObject> s=new DBService<dagbokObject>(dagbokObject.class);
            // Each entry is saved immediately, so slettDagbok can delete it if the posting run
            // fails.
            s.lagre(dbObj);
        }

        return dagbok;
    }
}
