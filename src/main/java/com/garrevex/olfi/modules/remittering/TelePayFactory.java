/*
 * Builds a payment proposal (telepayObject) for remittance from one supplier ledger entry.
 * createTelePayObject loads the supplier and stops with null when remittance is off. It then
 * copies the address, picks the recipient bank account and the company account to debit, and works
 * out the amount, currency amount and cash discount. Last it copies the message, bank and
 * reporting fields. setKontantrabatt runs partway through and fills the discount fields, which the
 * later amount steps read; ValutaregisterKoder supplies the reporting text at the end.
 */
package com.garrevex.olfi.modules.remittering;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.remittering.io.TelepayErrors;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.math.BigDecimal;

public class TelePayFactory {

    /**
     * Returns null when the supplier has remittance disabled. Throws when no supplier bank account
     * is found, or when the debit or recipient account number is empty. Every returned object has
     * the proposal status.
     */
    public static telepayObject createTelePayObject(reskontroposterObject postObject) throws Exception {
        //Check leverandør
        leverandorObject levObject = leverandorUtil.getLeverandor(postObject.getReskontronr());
        if (!levObject.getRemittering()) {
            return null;
        }

        //Opprett tele
        telepayObject telepay = new telepayObject();
        telepay.setStatus(RemitteringUtils.STATUS_FORSLAG);
        telepay.setLeverandorid(levObject.getLeverandorid());
        telepay.setNavn(levObject.getNavn());
        telepay.setBrukerid(Workbench.getUser().getSelgerid());       

        if (levObject.getAdresse1() == null || levObject.getAdresse1().length() == 0) {
            telepay.setAdresse1(levObject.getPadresse1());
            telepay.setAdresse2(levObject.getPadresse2());
            telepay.setAdresse3(levObject.getPpostnrid() + " " + levObject.getPpoststed());
            telepay.setPostnr(levObject.getPpostnrid());
            telepay.setPoststed(levObject.getPpoststed());
        } else {
            telepay.setAdresse1(levObject.getAdresse1());
            telepay.setAdresse2(levObject.getAdresse2());
            telepay.setAdresse3(levObject.getPostnrid() + " " + levObject.getPoststed());
            telepay.setPostnr(levObject.getPostnrid());
            telepay.setPoststed(levObject.getPoststed());
        }


        //Valuta
        String valuta = postObject.getValutakode();
        // A null or empty currency code on the entry defaults to NOK.
        if (valuta == null || valuta.equals("")) {
            valuta = "NOK";
        }

        //Bankkonto
        int bankID = postObject.getBankkonto_leverandor_id();
        // The entry's own supplier-account id is used first. Only when it is 0 and the entry is
        // linked to a workflow document is the invoice's account tried, and a result of 0 leaves
        // the id at 0.
        if (bankID == 0 && postObject.getWf_document_id() != 0) {
            int bankAccountFromWfInvoice = leverandorUtil.getBankAccountFromWfInvoice(postObject.getWf_document_id());
            if (bankAccountFromWfInvoice != 0) {
                bankID = bankAccountFromWfInvoice;
            }
        }

        bankkonto_leverandorObject bankAccount = leverandorUtil.getBankAccount(levObject.getLeverandorid(), bankID);
        // When the lookup by id finds nothing, for example for id 0, the supplier's default
        // account is used instead.
        bankkonto_leverandorObject accountToUse = bankAccount != null ? bankAccount : leverandorUtil.getDefaultBankAccount(levObject.getLeverandorid());

        if (accountToUse == null) {
            throw new Exception("Mangler konto på leverandør " + levObject.getLeverandorid() + " - " + levObject.getNavn());
        }

        //Bankinformasjon
        if (accountToUse.getLand_kode() == null || accountToUse.getLand_kode().equalsIgnoreCase("no") || accountToUse.getLand_kode().equals("")) {
            telepay.setValutakode(valuta);
            telepay.setInnlands(true);

        } else {
            telepay.setValutakode(valuta);
            telepay.setInnlands(false); //Utenlands
        }

        //Kontobelastning
        if (levObject.getBankkontoid() != 0 && ExistUtils.doRecordExist(levObject.getBankkontoid(), "bankkonto")) {            
            DBService<bankkontoObject> bankkontoDAO = new DBService(bankkontoObject.class);
            bankkontoDAO.hente(ModelObject.DATA_EQUAL, "" + levObject.getBankkontoid());
            bankkontoObject bankkonto = bankkontoDAO.getModel();
            String bankkontonr = bankkonto.getBankkontonr();
            if (bankkontonr == null || bankkontonr.length() == 0) {
                throw new Exception("Bankkonto for Telepay er null på bankkonto: " + bankkonto.getNavn());
            }
            bankkontonr = bankkontonr.replaceAll(" ", "");
            bankkontonr = bankkontonr.replaceAll("\\.", "");
            telepay.setKontobelast(bankkontonr);
        } else {
            if (telepay.getInnlands()) {                
                DBService<bankkontoObject> bankkontoDAO = new DBService(bankkontoObject.class);
                bankkontoDAO.hente(ModelObject.DATA_EQUAL, "" + Workbench.getFirma().getRembankkontoidinnland());
                bankkontoObject bankkonto = bankkontoDAO.getModel();
                String bankkontonr = bankkonto.getBankkontonr();
                if (bankkontonr == null || bankkontonr.length() == 0) {
                    throw new Exception("Bankkonto for Telepay innenlands er null på bankkonto: " + bankkonto.getNavn());
                }
                bankkontonr = bankkontonr.replaceAll(" ", "");
                bankkontonr = bankkontonr.replaceAll("\\.", "");
                telepay.setKontobelast(bankkontonr);
            } else {
                
                DBService<bankkontoObject> bankkontoDAO = new DBService(bankkontoObject.class);
                bankkontoDAO.hente(ModelObject.DATA_EQUAL, "" + Workbench.getFirma().getRembankkontoidutland());
                bankkontoObject bankkonto = bankkontoDAO.getModel();
                String bankkontonr = bankkonto.getBankkontonr();
                if (bankkontonr == null || bankkontonr.length() == 0) {
                    throw new Exception("Bankkonto for Telepay utenlands er null på bankkonto: " + bankkonto.getNavn());
                }
                bankkontonr = bankkontonr.replaceAll(" ", "");
                bankkontonr = bankkontonr.replaceAll("\\.", "");
                telepay.setKontobelast(bankkontonr);
            }
        }

        //Kontomottaker
        String kontomottaker = null;
        // Domestic payments use the plain account number and foreign ones the IBAN. The value is
        // cleaned before the emptiness check, so a value that cleans to empty also throws.
        if (telepay.getInnlands()) {
            kontomottaker = accountToUse.getBankkonto();
        } else { //IBAN            
            kontomottaker = accountToUse.getIban();
        }

        if (kontomottaker != null) {
            kontomottaker = BankAccountField.cleanBankAccountNo(kontomottaker);
        }

        if (kontomottaker == null || kontomottaker.isEmpty()) {
            throw new Exception("Mangler konto for " + (telepay.getInnlands() ? "innenlandsbetaling" : "utendlandsbetaling") + " på leverandør " + levObject.getLeverandorid() + " - " + levObject.getNavn());
        } else {
            telepay.setKontomottaker(kontomottaker);
        }

        // BIC is copied as stored. The setKontantrabatt call below must run before the amount
        // steps, because they read the discount amount and percentage it sets.
        telepay.setSwiftadresse(accountToUse.getBic());

        //Kontantrabatt        
        setKontantrabatt(telepay, postObject);

        //Remitteringsfelter
        telepay.setFakturanr(postObject.getReferansenr());
        telepay.setBilagsnummer(postObject.getBilagsnr());
        telepay.setKundenrleverandor(levObject.getKundenrleverandor());
        telepay.setReskontroposterid(postObject.getReskontroposterid());
        telepay.setForfallsdato(postObject.getForfallsdato());
        telepay.setForingsdato(postObject.getForingsdato());
        telepay.setTekst(postObject.getTekst());

        // An empty KID is stored as null, so only a real KID is carried into the payment.
        if (postObject.getKid() == null || postObject.getKid().equals("")) {
            telepay.setKid(null);
        } else {
            telepay.setKid(postObject.getKid());
        }

        //Beløp
        if (postObject.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0) {
            telepay.setBelop(postObject.getBelop().add(postObject.getReklamasjon_belop()));
        } else {
            telepay.setBelop(postObject.getBelop());
        }

        if (telepay.getKontantrabattbelop() != null && telepay.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
            //Fjern kontantrabatt
            telepay.setBelop(telepay.getBelop().subtract(telepay.getKontantrabattbelop()));
        }

        // The complaint amount is stored with its sign reversed, e.g. 200 becomes -200.
        telepay.setReklamasjon_belop(postObject.getReklamasjon_belop().negate());
        telepay.setReklamasjon_notat(postObject.getReklamasjon_notat());

        telepay.setValutakurs(postObject.getValutakurs());
        // A missing or zero exchange rate becomes 1, which the steps below treat as "amount is
        // already in the payment currency".
        if (telepay.getValutakurs() == null || telepay.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
            telepay.setValutakurs(BigDecimal.ONE);
        }

        telepay.setValutaenhettype(postObject.getValutaenhettype());

        // At rate 1 the currency amount is the absolute amount; at any other rate the entry's own
        // currency amount is taken.
        if (telepay.getValutakurs().compareTo(BigDecimal.ONE) == 0 || telepay.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
            telepay.setValutabelop(telepay.getBelop().abs());
        } else {
            telepay.setValutabelop(postObject.getValutabelop());
        }

        try {
            // The discount percentage is applied to the currency amount: 1000.00 at 2% gives
            // 20.00, rounded half up to two decimals, leaving 980.00. Any exception here is
            // printed and leaves the currency amount as it was.
            if (telepay.getKontantrabattbelop() != null && telepay.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
                //Fjern kontantrabatt
                BigDecimal kontantrabattpros = telepay.getKontantrabattpros();
                BigDecimal rabatt = telepay.getValutabelop().divide(new BigDecimal(100)).multiply(kontantrabattpros);
                rabatt = rabatt.setScale(2, BigDecimal.ROUND_HALF_UP);
                telepay.setValutabelop(telepay.getValutabelop().subtract(rabatt));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // At rate 1 the currency amount is reset to the absolute amount, which already had the
        // discount removed above, replacing the percentage result just computed.
        if (telepay.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
            telepay.setValutabelop(telepay.getBelop().abs());
        }

        //Info telex fax etc
        
            telepay.setMeldingattention(levObject.getMeldingattention());
        
            telepay.setMeldingtelexfax(levObject.getMeldingtelexfax());
       
            telepay.setMeldingtelexfaxnr(levObject.getMeldingtelexfaxnr());
       
            telepay.setAvtaltkurs(levObject.getAvtaltkurs());
       
            telepay.setAvtaltmed(levObject.getAvtaltmed());        

        //Meldinger til mottakerbanken
        
            telepay.setBankadresse1(accountToUse.getAdresse1());
        
            telepay.setBankadresse2(accountToUse.getAdresse2());
       
            telepay.setBankadresse3(accountToUse.getAdresse3());
       
            telepay.setBanknavn(accountToUse.getBanknavn());

        //Annet
        
            telepay.setOmkostninginnland(levObject.getOmkostninginnland());
      
            telepay.setOmkostningutland(levObject.getOmkostningutland());
      
            telepay.setMeldinglandid(levObject.getMeldinglandid());
       
            telepay.setVarslingsanvisning(levObject.getVarslingsanvisning());
       
            telepay.setTerminkontraktkurs(levObject.getTerminkontraktkurs());
       
            telepay.setTerminkontraktnr(levObject.getTerminkontraktnr());
      
            telepay.setBankkode(accountToUse.getClearingcode());

        //Myndighetsrapportering
        
            telepay.setMyndighetsrapporteringskode(levObject.getMyndighetsrapporteringskode());
       
            telepay.setMyndighetsrapporteringstekst(levObject.getMyndighetsrapporteringstekst());
     
            telepay.setSjekkode(levObject.getSjekkode());

        // Null agreed and forward-contract rates are stored as zero.
        if (telepay.getAvtaltkurs() == null) {
            telepay.setAvtaltkurs(BigDecimal.ZERO);
        }

        if (telepay.getTerminkontraktkurs() == null) {
            telepay.setTerminkontraktkurs(BigDecimal.ZERO);
        }

        //Feilmeldinger
        if (telepay.getReturkode() > 2) {
            // Error text from TelepayErrors is looked up only for return codes above 2.
            telepay.setFeilmelding(TelepayErrors.getErrorText(telepay.getReturkode()));
        }

        //Rapportering
        telepay.setMeldinglandnavn(RecordNameUtil.getLandNavn(telepay.getMeldinglandid()));
        try {
            // The reporting code is parsed as an integer and mapped to its text. A null or
            // non-numeric code throws and is ignored, keeping the text copied from the supplier. A
            // numeric code not in the table sets the text to null.
            telepay.setMyndighetsrapporteringstekst(ValutaregisterKoder.getValutakodeTekst(new Integer(telepay.getMyndighetsrapporteringskode())));
        } catch (Exception e) {
            
        }

        return telepay;
    }

    /**
     * Fills the discount amount, date and percentage only when the query returns a row, so with no
     * row they stay as they were. The query matches this entry only if it is unpaid, not remitted,
     * of ledger type 1, and today is no later than its posting date plus the supplier's discount
     * days. The amount is sum(belop)/100 times the discount percentage. The finally block closes
     * the query even when it fails.
     */
    private static void setKontantrabatt( telepayObject t, reskontroposterObject r){

        // Only a strictly positive amount skips the discount; zero and negative amounts go on to
        // the query.
        if (r.getBelop().compareTo(BigDecimal.ZERO) == 1) {
            //Ikke ta kontantrabatt hvis det er kreditnota
            return;
        }

        com.garrevex.db.jData d = new com.garrevex.db.jData();

        try {
            d.query("select ((sum(belop)/100)*leverandor.kontantarabatt) as belop, date_add(reskontroposter.FORINGSDATO,interval  leverandor.kontantantdager day) as kontantforfall, leverandor.kontantantdager as dager, leverandor.kontantarabatt from reskontroposter,leverandor where reskontroposter.betalt=0 and curdate() <= date_add(reskontroposter.FORINGSDATO,interval  (leverandor.kontantantdager) day) and reskontroposter.remittert=0 and reskontroposter.RESKONTRONR=leverandor.leverandorid  and reskontroposter.reskontrotype=1 and reskontroposter.reskontroposterid=" + r.getReskontroposterid() + " group by reskontroposter.reskontroposterid");

            if (d.gotoFirst()) {
                t.setKontantrabattbelop(d.getPropertyBigDecimalNotNull("belop"));
                t.setKontantrabattdato(d.getPropertyDate("kontantforfall"));
                t.setKontantrabattpros(d.getPropertyBigDecimalNotNull("kontantarabatt"));
            }
        } finally {
            d.close();
        }
    }

}
