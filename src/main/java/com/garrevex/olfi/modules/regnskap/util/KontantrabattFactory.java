/*
 * Books cash discounts for customer ledger items and splits one discount entry across VAT codes.
 * findAndFixKontantrabattUtgaaende walks unpaid customer items that carry a positive discount
 * amount. For each item it sums the matching open items booked before the discount deadline. When
 * that sum is within the configured tolerance of the discount, it builds journal entries through
 * getKontantrabattdagbok and spreads them over the base-rate and department groups of the original
 * voucher. Entries from all items are collected, saved and only then passed to DagbokOppdatering,
 * and a failure there deletes the saved entries again. getKontatrabattFordeltPaaMvaInngaaende
 * splits a given entry over the VAT codes of a voucher using the two percentage helpers.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.options.CashDiscountComponent;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.fakturaweb.options.OCRPostMatchOptions;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 * All members are static and the class holds no state, so each call works only on the database and
 * the options it reads.
 */
public class KontantrabattFactory {
    
    public static void findAndFixKontantrabattUtgaaende() {
        // Nothing is read or written when the cash discount option is off.
        if (!CashDiscountComponent.isUseCashDiscount()) return;
        
        // Entry type given to every journal entry built below; getBilagsNr further down is called
        // with the same literal 99.
        int bilagsart = 99;
        
        int kontonr = CashDiscountComponent.getAccount();
        // Grace days added to each item's discount date to get the deadline for counting items.
        int lopedager = CashDiscountComponent.getForgiveDays();
        int oresavrundingkonto = OCRPostMatchOptions.getRoundingAccount();
        
        // Collects entries from every item processed, so the save and posting after the loop
        // handle them as one batch.
        List<dagbokObject> dbresult = new ArrayList<>();

        jData d = new jData();
        try {
            // Candidates are unpaid items of ledger type 0 whose discount amount is above zero.
            d.query("select bilagsnr,oppdateringsnr,motpostnr,RESKONTRONR,kontantrabattdato, kontanrabbatbelop from reskontroposter where betalt = 0 and KONTANRABBATBELOP <> 0 and RESKONTROTYPE=0 and kontanrabbatbelop > 0");
            if (d.gotoFirst()) {
                do {
                    System.out.println(d.getPropertyString("bilagsnr") + " " + d.getPropertyString("RESKONTRONR") + " " + d.getPropertyString("kontantrabattdato"));
                    
                    System.out.println("Her har vi en!!");
                    
                    Date kontantrabattdato = d.getPropertyDate("kontantrabattdato");
                    BigDecimal kontantrabatt = d.getPropertyBigDecimalNotNull("kontanrabbatbelop");
                    
                    // Loads all unpaid items of the same ledger number and type that share this
                    // item's motpostnr; their amounts together give the open balance used below.
                    DBService<reskontroposterObject> s = new DBService(reskontroposterObject.class);
                    s.addPersistentWhere("reskontronr", d.getPropertyint("RESKONTRONR"), "=");
                    s.addPersistentWhere("reskontrotype", 0, "=");
                    s.addPersistentWhere("motpostnr", d.getPropertyString("motpostnr"), "=");
                    s.addPersistentWhere("betalt", 0, "=");
                        
                    List<reskontroposterObject> result = s.getResult();
                    BigDecimal saldo = BigDecimal.ZERO;
                        
                    // The deadline is the discount date plus the grace days, e.g. day 10 with 3
                    // grace days gives day 13.
                    Calendar c = Calendar.getInstance();
                    c.setTime(kontantrabattdato);
                    c.add(Calendar.DAY_OF_MONTH, lopedager);
                    Date krabdato = c.getTime();
                        
                    // Only items booked strictly before the deadline count; an item booked at the
                    // deadline itself is left out of saldo.
                    for (reskontroposterObject o : result) {
                        if (krabdato.compareTo(o.getForingsdato()) > 0) {
                            saldo = saldo.add(o.getBelop());
                        }
                    }
                        
                    // diff is what would remain open after the discount is taken.
                    BigDecimal diff = saldo.subtract(kontantrabatt);
                    
                    BigDecimal oresesasvrunding = OCRPostMatchOptions.getDiffAbsoluteAmount();
                   
                    // Proceeds only when diff is at most the tolerance. Example: saldo 20.50,
                    // discount 20.00 and tolerance 1.00 give diff 0.50, and 0.50 - 1.00 is below
                    // zero, so the item is booked; a saldo of 1000 gives diff 980 and the item is
                    // skipped.
                    if (diff.subtract(oresesasvrunding).compareTo(BigDecimal.ZERO) != 1) {
                        BigDecimal restbelop = saldo;
                        BigDecimal krabatt = BigDecimal.ZERO;
                        BigDecimal orer = BigDecimal.ZERO;
                            
                        // Three cases compare saldo with the discount. Above it, the full discount
                        // is booked and the excess diff becomes a rounding entry. Equal to it,
                        // only the discount is booked. Below it, only saldo is booked as discount,
                        // e.g. saldo 15.00 against a discount of 20.00 books 15.00.
                        if (restbelop.compareTo(kontantrabatt) == 1) {
                            krabatt = kontantrabatt;
                            orer = diff;
                        }
                        
                        if (restbelop.compareTo(kontantrabatt) == 0) {
                            krabatt = kontantrabatt;
                            orer = BigDecimal.ZERO;
                        }
                            
                        if (restbelop.compareTo(kontantrabatt) == -1) {
                            System.out.println("Føre kontantrabatt ");
                            krabatt = saldo;
                            orer = BigDecimal.ZERO;
                        }
                
                        // find all groups
                        List<dagbokObject> hh = new ArrayList<>();
                        // Groups of the original voucher's postings, keyed by base rate and
                        // department; hh holds this item's entries so they can share one voucher
                        // number.
                        List<KontObj> di = new ArrayList<>();
                        BigDecimal total = BigDecimal.ZERO;
                            
                        System.out.println("-----------------------------------------");
                        jData d2 = new jData();
                        try {
                            // Reads the postings of the item's original voucher, by update number
                            // and voucher number, that carry a non-zero base rate; these give the
                            // shares the discount is spread over.
                            d2.query("select belop,grlsats,avdeling from kontoposter where OPPDATERINGSNR=" + d.getPropertyString("oppdateringsnr") + " and BILAGSNR=" + d.getPropertyString("bilagsnr") + " and grlsats!=0");
                            if (d2.gotoFirst()) {
                                do {
                                    BigDecimal belopk = d2.getPropertyBigDecimal("belop");
                                    int grlsats = d2.getPropertyint("grlsats");
                                    String avdeling = d2.getPropertyString("avdeling");
                                    KontObj k = null;
                                    // Linear search for an existing group; the key is the base
                                    // rate followed by the department text, compared ignoring
                                    // case.
                                    for (KontObj kontObj : di) {
                                        if (kontObj.getId().equalsIgnoreCase(grlsats + "" + avdeling)) {
                                            k = kontObj;
                                        }
                                    }
                                
                                    if (k == null) {
                                        k = new KontObj();
                                        k.setGrl(grlsats);
                                        k.setId(grlsats + "" + avdeling);
                                        k.setAvdelingid(avdeling);
                                        di.add(k);
                                    }
                                    // total sums every row, so each group's share is taken against
                                    // the whole voucher.
                                    total = total.add(belopk);
                                    k.setBelop(k.getBelop().add(belopk));
                                                
                                } while (d2.gotoNext());
                                            
                                for (KontObj kontObj : di) {
                                    if (kontObj.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                                        // Share in percent at 10 decimals, e.g. a group of 300 in
                                        // a total of 1200 gives 0.25 times 100 = 25. Groups
                                        // summing to zero get no percent and are skipped below.
                                        kontObj.setPercent(kontObj.getBelop().divide(total, 10, RoundingMode.HALF_UP).multiply(new BigDecimal(100)));
                                        System.out.println(kontObj);
                                    }
                                }
                            }
                        } finally {
                            d2.close();
                        }
                        
                        System.out.println("-----------------------------------------");
                            
                        // distribute the cash discount over the groups
                                
                        BigDecimal diff4 = krabatt;
                        // diff4 starts at the full discount and loses each group's amount, leaving
                        // the rounding remainder.
                        dagbokObject last_kontantrabattdagbok = null;
                            
                        for (KontObj kontObj : di) {
                            if (kontObj.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                                // Group amount is the discount divided by 100, times the percent
                                // rounded to 2 decimals. Example: 100.00 over three equal groups
                                // gives 33.33 each, 99.99 in all, leaving 0.01 in diff4.
                                BigDecimal belop = krabatt.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP).multiply(kontObj.getPercent().setScale(2, RoundingMode.HALF_UP));
                                diff4 = diff4.subtract(belop);
                                // The negated amount makes getKontantrabattdagbok debit the
                                // discount account and credit the customer.
                                dagbokObject kontantrabattdagbok = getKontantrabattdagbok(d.getPropertyString("motpostnr"), belop.negate(), kontonr, kontantrabattdato, d.getPropertyint("RESKONTRONR"), bilagsart, d.getPropertyString("bilagsnr"), kontObj.getAvdelingid(), kontObj.getGrl());
                                last_kontantrabattdagbok = kontantrabattdagbok;
                                dbresult.add(kontantrabattdagbok);
                                hh.add(kontantrabattdagbok);
                            }
                        }
                   
                        // The remainder is added to the last group entry so the group entries add
                        // up to exactly krabatt; in the example the last entry becomes 33.34.
                        if (last_kontantrabattdagbok != null) {
                            if (diff4.compareTo(BigDecimal.ZERO) != 0) {
                                last_kontantrabattdagbok.setBelop(last_kontantrabattdagbok.getBelop().add(diff4));
                            }
                        }
                   
                        // The excess over the discount is booked on the rounding account with no
                        // department and base rate 0, again on the debit side because of the
                        // negated amount.
                        if (orer.compareTo(BigDecimal.ZERO) != 0) {
                            dagbokObject orerDagbok = getKontantrabattdagbok(d.getPropertyString("motpostnr"), orer.negate(), oresavrundingkonto, kontantrabattdato, d.getPropertyint("RESKONTRONR"), bilagsart, d.getPropertyString("bilagsnr"), null, 0);
                            dbresult.add(orerDagbok);
                            hh.add(orerDagbok);
                        }

                        System.out.println("Kontantrabatt: " + krabatt + " , øresavrunding: " + orer);

                        // A fresh voucher number from series 99, for the year of the discount
                        // date, is drawn per item and set on all of its entries; when no entry was
                        // made, no number is drawn.
                        if (!hh.isEmpty()) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(kontantrabattdato);
                            
                            int bilagsnr = regnskapUtil.getBilagsNr(99, cal.get(Calendar.YEAR));
                            
                            for (dagbokObject object : hh) {
                                object.setBilagsnr(bilagsnr);
                            }
                        }
                    } else {
                        System.err.println("Denne funker ikke.....");
                    }
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        
        // Entries are saved before posting, so the cleanup below can delete them object by object.
        for (dagbokObject object : dbresult) {
            new DBService(dagbokObject.class).lagre(object);
        }
        
        DagbokOppdatering v = new DagbokOppdatering();
        v.setIsKontantrabattRun(true);

        try {
            if (!dbresult.isEmpty()) {
                // Posts all collected entries in one call with the current user's seller id; the
                // call is skipped when nothing was built.
                v.runSilent(dbresult, Workbench.getUser().getSelgerid(), true, "krab", 0, 0);
            }

        } catch (Exception e) {
            // Any exception from posting removes every saved entry of this run, across all items,
            // and the exception is not rethrown.
            e.printStackTrace();
            for (dagbokObject object : dbresult) {
                new DBService(dagbokObject.class).delete(object);
            }
        }
    }
    
    /**
     * Builds one unsaved journal entry between an account and a customer ledger. The sign of belop
     * picks the sides: at zero or below, konto goes on the debit side and the customer on credit;
     * above zero it is the reverse. The stored amount is always the absolute value, and bilagsnr
     * is not set here.
     */
    private static dagbokObject getKontantrabattdagbok(String motpostnr, BigDecimal belop, int konto, Date bilagsdato, int reskotronr, int art, String refnr, String avdeling, int grlsats) {
        Calendar c = Calendar.getInstance();
        c.setTime(bilagsdato);
        
        dagbokObject dbObj = new dagbokObject();
        
        // The VAT handling code for the account side comes from the base rate with the first
        // argument fixed at 2; the customer side always gets code 0.
        int mvaBehandlingskode = MvaUtil.getMvaBehandlingskode(2, grlsats);
        
        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        // Calendar months count from 0, so January gives period 1.
        dbObj.setPeriode(c.get(Calendar.MONTH) + 1);
        dbObj.setAar(c.get(Calendar.YEAR));
        
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        
        if (belop.compareTo(BigDecimal.ZERO) != 1) {
            dbObj.setDebetkontonr(konto);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(mvaBehandlingskode);
            dbObj.setDebettype(2);
            if (avdeling != null) {
                dbObj.setDebetavdeling(avdeling);
            }
            
            dbObj.setKreditreskontronr(reskotronr);
            // The customer side's account is looked up from the ledger number with ledger type 0.
            dbObj.setKreditkontonr(regnskapUtil.getKonto(0, reskotronr));
            dbObj.setKredittype(0);
            dbObj.setKreditmvakode(0);
        } else {
            dbObj.setKreditkontonr(konto);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(mvaBehandlingskode);
            dbObj.setKredittype(2);
            if (avdeling != null) {
                dbObj.setKreditavdeling(avdeling);
            }
            
            dbObj.setDebetreskontronr(reskotronr);
            dbObj.setDebetkontonr(regnskapUtil.getKonto(0, reskotronr));
            dbObj.setDebettype(0);
            dbObj.setDebetmvakode(0);
        }
        
        dbObj.setReferansenr(refnr);
        dbObj.setMotpostnr(motpostnr);
        dbObj.setArt(art);
        
        dbObj.setTekst("Kontantrabatt");
        
        dbObj.setBelop(belop.abs());
        return dbObj;
    }
    
    /**
     * Splits entry o over the VAT codes found on the postings of a voucher that have a non-zero
     * base rate. When there are no rows, o is returned unchanged in a one-item list. When there is
     * a single distinct code, it is set on o itself. Otherwise one copy of o is made per posting
     * row, not per code, each holding its share of o's amount.
     */
    public static List<dagbokObject> getKontatrabattFordeltPaaMvaInngaaende(dagbokObject o, int oppdateringsnr, int bilagsnr) {
        List<dagbokObject> result = new ArrayList<>();
        jData d = new jData();
        try {
            d.query("select belop, mvakode from kontoposter where OPPDATERINGSNR=" + oppdateringsnr + " and BILAGSNR=" + bilagsnr + " and grlsats!=0");
            if (d.gotoFirst()) {
                List<Integer> mvakode = new ArrayList<>();
                int count = 0;
                BigDecimal grandTotal = BigDecimal.ZERO;

                do {
                    count++;

                    BigDecimal b = d.getPropertyBigDecimalNotNull("belop");
                    int mvakoder = d.getPropertyint("mvakode");

                    grandTotal = grandTotal.add(b);

                    // Distinct codes are collected only to choose between the single-code path and
                    // the split path.
                    if (mvakode.isEmpty() || !mvakode.contains(mvakoder)) mvakode.add(mvakoder);
                } while (d.gotoNext());

                if (mvakode.size() == 1) {
                    // With one code, the debit side gets it when a debit account is set, otherwise
                    // the credit side.
                    if (o.getDebetkontonr() != 0) {
                        o.setDebetmvakode(mvakode.get(0));
                    } else {
                        o.setKreditmvakode(mvakode.get(0));
                    }

                    result.add(o);
                    return result;
                }

                // Rewinds the cursor for a second pass over the same rows, since grandTotal from
                // the first pass is needed before any share can be computed.
                d.gotoFirst();

                BigDecimal kontantrabattbelop = o.getBelop();
                BigDecimal consumed = BigDecimal.ZERO;

                do {
                    BigDecimal b = d.getPropertyBigDecimalNotNull("belop");
                    int mvakoder = d.getPropertyint("mvakode");

                    // Example: rows of 1, 1 and 1 with an amount of 100.00 give 33.33333333
                    // percent and 33.33 each.
                    BigDecimal percentageOf = getPercentageOf(grandTotal, b);
                    BigDecimal percentageAmount = getpercentageAmount(kontantrabattbelop, percentageOf);

                    try {
                        // cloneBean copies o's properties into a new object, so each share keeps
                        // o's accounts and dates; a row whose copy fails adds nothing to result or
                        // consumed.
                        dagbokObject u = (dagbokObject) BeanUtils.cloneBean(o);

                        u.setBelop(percentageAmount);
                        // Here the credit side is checked first, the reverse order of the
                        // single-code case above.
                        if (u.getKreditkontonr() != 0) {
                            u.setKreditmvakode(mvakoder);
                        } else {
                            u.setDebetmvakode(mvakoder);
                        }
                        result.add(u);

                        consumed = consumed.add(percentageAmount);
                    } catch (NoSuchMethodException ex) {

                    } catch (InvocationTargetException ex) {

                    } catch (InstantiationException ex) {

                    } catch (IllegalAccessException ex) {

                    }
                } while (d.gotoNext());

                // The rounding remainder goes to the first copy: 100.00 - 99.99 leaves 0.01, so
                // that copy becomes 33.34 and the copies sum to o's amount.
                BigDecimal diff = kontantrabattbelop.subtract(consumed);
                result.get(0).setBelop(result.get(0).getBelop().add(diff));

                return result;
            }
            
            result.add(o);
            return result;
        } finally {
            d.close();
        }
    }

    /**
     * Returns amount as a percent of total, computed at 8 decimals; a zero total or zero amount
     * returns 0, which also keeps the division from failing. Example: 25 of 200 gives 0.12500000
     * times 100 = 12.5.
     */
    private static BigDecimal getPercentageOf(BigDecimal total, BigDecimal amount) {
        if (total.compareTo(BigDecimal.ZERO) == 0
                || amount.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal divide = amount.divide(total, 8, RoundingMode.HALF_UP);
        return divide.multiply(new BigDecimal(100));
    }

    /**
     * Returns the given percentage of amount, rounded to 2 decimals; a zero input returns 0.
     * Example: 12.5 percent of 80.00 is 0.80000000 times 12.5, giving 10.00.
     */
    private static BigDecimal getpercentageAmount(BigDecimal amount, BigDecimal percentage) {
        if (amount.compareTo(BigDecimal.ZERO) == 0
                || percentage.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal divide = amount.divide(new BigDecimal(100), 8, RoundingMode.HALF_UP);
        BigDecimal multiply = divide.multiply(percentage);

        return multiply.setScale(2, RoundingMode.HALF_UP);
    }
}
