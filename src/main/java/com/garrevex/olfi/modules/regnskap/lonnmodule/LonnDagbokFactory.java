/*
 * Turns a salary ledger log into diary entries (dagbokObject) and helps number and save them.
 * getDagbokFromLonn takes the payment date, or today when it is absent, and maps each line item
 * through getDagbokFromLedgerAccountLineItemDTO. That method builds at most one entry per line and
 * puts the amount on the debit or credit side according to its sign. setBilagsnrOnOcrDagbok then
 * gives every entry in the list one voucher number, and lagreOcrDagbok stores the entries.
 * Numbering must come before saving for the stored rows to carry the number.
 */
package com.garrevex.olfi.modules.regnskap.lonnmodule;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.lonn.LedgerAccountLineItemDTO;
import com.garrevex.lonn.LedgerAccountLogDTO;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LonnDagbokFactory {

    public static List<dagbokObject> getDagbokFromLonn(LedgerAccountLogDTO sd) throws Exception {
        List<dagbokObject> result = new ArrayList<>();

        System.out.println("Totalbeløp: "+sd.getTotalAmount());
        List<LedgerAccountLineItemDTO> list = sd.getLedgerAccountLineItemDTOs();
        //default dato er i dag
        Date d = new Date();
        if(sd.getPaymentDate()!=null){
            d = sd.getPaymentDate().toGregorianCalendar().getTime();
        }

        // A fixed reference is written into each entry; setBilagsnrOnOcrDagbok later replaces it
        // with the voucher number.
        String lonnskjoringnbr = "111";
        // The entries keep the order of the line items.
        for (LedgerAccountLineItemDTO la : list) {

            //En transaksjon kan bli flere rader
            List<dagbokObject> dagbokFromLedgerAccountLineItemDTO = getDagbokFromLedgerAccountLineItemDTO(la,d,lonnskjoringnbr);
            result.addAll(dagbokFromLedgerAccountLineItemDTO);
        }
        return result;
    }

    /**
     * An account unknown to regnskapUtil is first passed to PaperlessConverter.validateAccount.
     * The method then throws when the account number is 0 and returns an empty list when the line
     * has no amount.
     */
    public static List<dagbokObject> getDagbokFromLedgerAccountLineItemDTO(LedgerAccountLineItemDTO la,Date d,String lonnID) throws Exception{

        List<dagbokObject> l = new ArrayList<>();

        Integer accountNo = la.getAccountNo();
        if (!regnskapUtil.doKontoExist(accountNo)) {
            PaperlessConverter.validateAccount(accountNo, la.getAccountName());
        }
        System.out.println(accountNo + " " + la.getAccountName() + " " + " ");

        if (la.getAccountNo()==0) {

            throw new Exception("Mangler hovedbokskonto");
        }

        if (la.getLedgerAccountLineItemAmount() == null) {
            return l;
        }

        // Each entry comes from its own DBService after ny() and is stamped with the current
        // user's seller id.
        DBService dagbokService = new DBService(dagbokObject.class);
        dagbokService.ny();
        dagbokObject dbo = (dagbokObject) dagbokService.getModel();
        dbo.setLoginid(Workbench.getUser().getSelgerid());

        Calendar c = Calendar.getInstance();
        c.setTime(d);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        dbo.setAar(year);
        // Calendar.MONTH is zero-based, so a March payment date gives MONTH 2 and periode 3. Year,
        // period, voucher date and due date all follow the payment date.
        dbo.setPeriode(month + 1);
        dbo.setBilagsdato(d);
        dbo.setForfallsdato(d);
        dbo.setReferansenr(lonnID);

        // Only a strictly positive amount takes the debit branch; zero and negative amounts take
        // the credit branch. For example, 250.00 books to the debit account, while -250.00 books
        // to the credit account.
        int konto = la.getAccountNo();
        // The amount goes through a double, and BigDecimal.valueOf keeps its shortest decimal form,
        // so 0.1 stays exactly 0.1.
        BigDecimal amount = BigDecimal.valueOf(la.getLedgerAccountLineItemAmount().doubleValue());

        //Hvilken side skal beløpet stå på?
        if (amount.compareTo(BigDecimal.ZERO) == 1) {
            //beløpet er positivt, sett det på db side

            //DEBET
            dbo.setDebettype(regnskapUtil.KONTO);
            // The VAT code looked up for the account is set on both sides of the entry.
            int mva = regnskapUtil.getMomsKode(konto);
            dbo.setDebetkontonr(konto);
            dbo.setDebetmvakode(mva);
            dbo.setDebetprosjekt(la.getProjectCode());
            dbo.setDebetaktivitetid(la.getActivityCode());
            if (la.getDepartmentCode() != null) {
                dbo.setDebetavdeling(la.getDepartmentCode());
            } else {
                dbo.setDebetavdeling("");
            }
            //KREDIT
            dbo.setKredittype(9);
            // The opposite side gets account 0 and ledger 0, with type 9 instead of
            // regnskapUtil.KONTO; the credit branch mirrors this on the debit side.
            dbo.setKreditkontonr(0);
            dbo.setKreditreskontronr(0);
            dbo.setKreditmvakode(mva);
            dbo.setDebetdimensjon1("");
            dbo.setDebetdimensjon2("");

        } else {
            //beløpet er negativt, sett det på kr side

            dbo.setKredittype(regnskapUtil.KONTO);
            int mva = regnskapUtil.getMomsKode(konto);
            dbo.setDebettype(9);
            dbo.setDebetkontonr(0);
            dbo.setDebetreskontronr(0);
            dbo.setDebetmvakode(mva);
            dbo.setKreditkontonr(konto);
            dbo.setKreditmvakode(mva);
            dbo.setKreditprosjekt(la.getProjectCode());
            dbo.setKreditaktivitetid(la.getActivityCode());
            if (la.getDepartmentCode() != null) {
                dbo.setKreditavdeling(la.getDepartmentCode());
            } else {
                dbo.setKreditavdeling("");
            }
            dbo.setKreditdimensjon1("");
            dbo.setKreditdimensjon2("");

        }


        // Art 5 matches the voucher type that setBilagsnrOnOcrDagbok passes to getBilagsNr.
        dbo.setArt(5);
        // The side already carries the sign, so the amount is stored unsigned: -250.00 is stored
        // as 250.00 on the credit side.
        dbo.setBelop(amount.abs());
        dbo.setMengde(BigDecimal.ZERO);
        dbo.setValutakode("");
        dbo.setValutabelop(BigDecimal.ZERO);
        dbo.setValutakurs(BigDecimal.ZERO);
        dbo.setFakturajournalnr(0);
        dbo.setStathodeid(0);
        dbo.setGrlsats(0);

        //set 0 som inngående og utgående mva-beløp

        dbo.setIngmvabelop(BigDecimal.ZERO);
        dbo.setUtgmvabelop(BigDecimal.ZERO);
        dbo.setBeregnetmva(false);
        dbo.setTekst(la.getAccountName());

        // The list holds one entry here, even though the return type allows more than one per
        // line.
        l.add(dbo);

        return l;
    }

    /**
     * One number is drawn for the first entry's year and used for the whole list; an empty list
     * returns before any number is drawn.
     */
    public static void setBilagsnrOnOcrDagbok(List<dagbokObject> ll) {
        if (ll.isEmpty()) {
            return;
        }
        
        int aar = ll.get(0).getAar();
        System.err.println("Hardkodet bilagsart - skal vi endre på denne?");
        int bilagsNr = regnskapUtil.getBilagsNr(5, aar);
        
        // Every entry gets the same number, and its decimal string becomes the reference, so 42
        // gives referansenr "42".
        ll.forEach(object -> {
            object.setBilagsnr(bilagsNr);
            object.setReferansenr(Integer.toString(bilagsNr));
        });
    }

    /**
     * Saves the entries one by one in list order through a single DBService; an empty list saves
     * nothing.
     */
    public static void lagreOcrDagbok(List<dagbokObject> ll) {
        DBService s = new DBService(dagbokObject.class);
        for (dagbokObject object : ll) {
            s.lagre(object);
        }
    }
}
