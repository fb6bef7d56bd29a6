/*
 * Builds and converts payment records (telepayObject) for supplier remittance, either from a local
 * ledger post with its supplier and bank accounts or from a remote invoice and payment request. It
 * also maps between the local payment-mode enum, internal ids, display names and remote
 * PaymentMode ids. A static two-way table of PaymentModeDetails drives the names, internal ids and
 * priority order, and the supported-mode methods combine it with BankAccountPaymentModeService to
 * suggest a mode. Ledger helpers total the payments already made against a post and wrap rows for
 * display. fixRelationsBetweenReskontroposterAndTelepay pulls new remote payments, creates the
 * missing local records and then links payments to ledger posts through wf_document.FAKTURAWEB_ID,
 * while updateTelepayObject recomputes the amounts on an existing record.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountPaymentModeService;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ValutaregisterKoder;
import com.garrevex.olfi.modules.remittering.io.TelepayErrors;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.SuggestedPostsComponent;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.PaymentDetails;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.PaymentRequestSearchResultDTOWrapper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayPostWrapper;
import com.garrevex.olfi.services.cache.LeverandorCache;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.BankAccountDTO;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.web.client.invoice.PaymentMode;
import com.garrevex.web.client.invoice.PaymentModeEnum;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;
import com.garrevex.workflow.flow.editors.BankAccountField;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;

public class TelepayService {

    /**
     * Two-way table from payment mode to its PaymentModeDetails, read back through getInternalId,
     * getPriorityKey and getGarrevexName. Because it is a BidiMap, putting a value equal to an
     * existing one removes the older key, so the entries must stay distinct under
     * PaymentModeDetails equality. BANK and PRE_PAID have no entry, so the lookups that read this
     * table throw or fall back for those two modes.
     */
    private static final BidiMap<PaymentModeEnum, PaymentModeDetails> paymentModes = new DualHashBidiMap<>();

    static {
        // Filled once at class load; every method that reads paymentModes sees only the modes put
        // here.
        paymentModes.put(PaymentModeEnum.ACCOUNTING_OFFICE, new PaymentModeDetails(1, 2000, "Filremitering"));
        paymentModes.put(PaymentModeEnum.NETS, new PaymentModeDetails(2, 1000, "Nets"));
        paymentModes.put(PaymentModeEnum.BANK_NORDEA, new PaymentModeDetails(5, 100, "Nordea"));
        paymentModes.put(PaymentModeEnum.DNB, new PaymentModeDetails(6, 101, "DNB"));
        paymentModes.put(PaymentModeEnum.DNB_ASIC, new PaymentModeDetails(10, 11, "DNB AML"));
        paymentModes.put(PaymentModeEnum.ISO_NETS, new PaymentModeDetails(7, 103, "Nets ISO"));
        paymentModes.put(PaymentModeEnum.NETS_ASIC, new PaymentModeDetails(12, 12, "Nets ISO"));
        paymentModes.put(PaymentModeEnum.SPARE_BANK, new PaymentModeDetails(8, 99, "Sparebank1"));
        paymentModes.put(PaymentModeEnum.SPARE_BANK_ASIC, new PaymentModeDetails(11, 12, "Sparebank1 AML"));
        paymentModes.put(PaymentModeEnum.EIKA, new PaymentModeDetails(9, 98, "Eika"));
        paymentModes.put(PaymentModeEnum.SPAREBANKEN_VEST, new PaymentModeDetails(15, 15, "Sparebanken Vest"));
        paymentModes.put(PaymentModeEnum.MANUAL, new PaymentModeDetails(3, 3000, "Manuell betaling"));
        paymentModes.put(PaymentModeEnum.HANDELSBANKEN, new PaymentModeDetails(13, 97, "Handelsbanken"));

    }

    /**
     * Maps a remote payment-mode id to the enum: 2 gives ACCOUNTING_OFFICE, 3 gives MANUAL, and 1
     * or any other value, such as 5, gives NETS, so the result is never null. A null id throws
     * NullPointerException on unboxing. This mapping is narrower than
     * paymentModeEnumToPaymentMode, which emits more ids.
     */
    public static PaymentModeEnum getPaymentModeEnumForId(Long id) {
        switch (id.intValue()) {
            case 2:
                return PaymentModeEnum.ACCOUNTING_OFFICE;
            case 3:
                return PaymentModeEnum.MANUAL;
            case 1:
            default:
                return PaymentModeEnum.NETS;
        }

    }

    /**
     * Finds the mode by a linear scan of paymentModes and returns its display name. A null mode
     * yields the text "null", and a mode without an entry, such as BANK, yields its enum name.
     */
    public static String getNameOfPaymentMode(PaymentModeEnum paymentMode) {
        for (Entry<PaymentModeEnum, PaymentModeDetails> entrySet : paymentModes.entrySet()) {
            PaymentModeEnum key = entrySet.getKey();
            PaymentModeDetails value = entrySet.getValue();
            if (key == paymentMode) {
                return value.getGarrevexName();
            }

        }
        if (paymentMode == null) {
            return "null";
        }
        return paymentMode.toString();

    }

    /**
     * Builds an unsaved payment suggestion with status STATUS_FORSLAG for one ledger post. It
     * copies supplier, address and message data from lev, then picks the recipient account, the
     * account to debit, the cash discount and the amounts, and it takes the user from Workbench.
     * bs is reused only when it is the post's own account of this supplier. When the rate is
     * exactly 1, the post's valutabelop is overwritten, so the caller's postObject is changed.
     */
    public static telepayObject createTelePayObject(reskontroposterObject postObject, leverandorObject lev, bankkonto_leverandorObject bs) {

        leverandorObject levObject = lev;
        telepayObject telepay = new telepayObject();

        telepay.setStatus(RemitteringUtils.STATUS_FORSLAG);
        telepay.setLeverandorid(levObject.getLeverandorid());
        telepay.setNavn(levObject.getNavn());
        // Requires a logged-in Workbench user; the current user's selgerid becomes brukerid.
        telepay.setBrukerid(Workbench.getUser().getSelgerid());
        telepay.setMyndighetsrapporteringskode(levObject.getMyndighetsrapporteringskode());
        telepay.setMyndighetsrapporteringstekst(levObject.getMyndighetsrapporteringstekst());
        // bruker adresse1 fra leverandoren hvis den finnes, ellers postadressen
        if (levObject.getAdresse1() == null || levObject.getAdresse1().length() == 0) {
            telepay.setAdresse1(levObject.getPadresse1());
            telepay.setAdresse2(levObject.getPadresse2());
            // adresse3 joins the postcode and the place with one space, so "0150" and "Oslo" give
            // "0150 Oslo"; a null part shows as the text null.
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
        String valuta = postObject.getValutakode();
        // A null or empty currency is treated as NOK for the rest of the method.
        if (valuta == null || valuta.equals("")) {
            valuta = "NOK";
        }
        // A post without its own supplier account id borrows the one on the linked workflow
        // invoice; a result of 0 from that lookup keeps bankID at 0.
        int bankID = postObject.getBankkonto_leverandor_id();
        if (bankID == 0 && postObject.getWf_document_id() != 0) {
            int bankAccountFromWfInvoice = leverandorUtil.getBankAccountFromWfInvoice(postObject.getWf_document_id());
            if (bankAccountFromWfInvoice != 0) {
                bankID = bankAccountFromWfInvoice;
            }
        }

        telepay.setValutakode(valuta);
        bankkonto_leverandorObject bankAccount = null;

        // bs counts only when both its account id and its supplier id match; otherwise the account
        // is fetched again for this supplier and bankID.
        if (bs != null && bs.getBankkonto_leverandor_id() == bankID && levObject.getLeverandorid() == bs.getLeverandorid()) {
            bankAccount = bs;
        } else {
            bankAccount = leverandorUtil.getBankAccount(levObject.getLeverandorid(), bankID);
        }
        // If no account is found for bankID, the supplier's default account is used; if that is
        // also null, the recipient fields and innlands are left as the new object had them.
        bankkonto_leverandorObject accountToUse = bankAccount != null ? bankAccount : leverandorUtil.getDefaultBankAccount(levObject.getLeverandorid());

        if (accountToUse != null) {
            // A country code that is null, empty or "no" in any case marks a domestic payment; any
            // other code, such as "SE", makes it international.
            if (accountToUse.getLand_kode() == null || accountToUse.getLand_kode().equalsIgnoreCase("no") || accountToUse.getLand_kode().equals("")) {
                telepay.setInnlands(true);

            } else {
                telepay.setInnlands(false);
            }
        }
        String kontomottaker = null;
        if (accountToUse != null) {
            telepay.setSwiftadresse(accountToUse.getBic());
            // Domestic payments go to the plain account number and international ones to the IBAN;
            // a non-null value is passed through cleanBankAccountNo before it is stored.
            if (telepay.getInnlands()) {
                kontomottaker = accountToUse.getBankkonto();
            } else {
                kontomottaker = accountToUse.getIban();
            }
            telepay.setBankadresse1(accountToUse.getAdresse1());
            telepay.setBankadresse2(accountToUse.getAdresse2());
            telepay.setBankadresse3(accountToUse.getAdresse3());
            telepay.setBanknavn(accountToUse.getBanknavn());
            telepay.setBankkode(accountToUse.getClearingcode());
            // Records which supplier account was chosen, which can differ from bankID when the
            // default account was used.
            telepay.setLeverandor_bankkonto_id(accountToUse.getBankkonto_leverandor_id());

            if (kontomottaker != null) {
                kontomottaker = BankAccountField.cleanBankAccountNo(kontomottaker);
            }
            telepay.setKontomottaker(kontomottaker);
        }

        // Order for the debit account: first the supplier's own bankkontoid when that row exists,
        // otherwise the company's domestic or foreign remittance account chosen by innlands. The
        // workflow-invoice option further down can still replace it.
        if (levObject.getBankkontoid() != 0 && ExistUtils.doRecordExist(levObject.getBankkontoid(), "bankkonto")) {

            // henter bankkontoen...og setter inn den aktuelle...
            DBService bankkontoDAO = new DBService(bankkontoObject.class);
            bankkontoDAO.hente(ModelObject.DATA_EQUAL, levObject.getBankkontoid() + "");
            bankkontoObject bankkonto = (bankkontoObject) bankkontoDAO.getModel();

            String bankkontonr = bankkonto.getBankkontonr();
            // Spaces and dots are stripped, so "1234.56.78901" becomes "12345678901".
            bankkontonr = bankkontonr.replaceAll(" ", "");
            bankkontonr = bankkontonr.replaceAll("\\.", "");

            telepay.setKontobelast(bankkontonr);
            telepay.setBankkontoid(bankkonto.getBankkontoid());
        } else {

            // hvis vi ikke har noen konto...
            if (telepay.getInnlands()) {
                DBService bankkontoDAO = new DBService(bankkontoObject.class);
                bankkontoDAO.hente(ModelObject.DATA_EQUAL, Workbench.getFirma().getRembankkontoidinnland() + "");
                bankkontoObject bankkonto = (bankkontoObject) bankkontoDAO.getModel();

                String bankkontonr = bankkonto.getBankkontonr();
                // A blank company account leaves kontobelast and bankkontoid unset, and the
                // fallback after the option check then fills bankkontoid.
                if (bankkontonr != null && bankkontonr.length() != 0) {
                    bankkontonr = bankkontonr.replaceAll(" ", "");
                    bankkontonr = bankkontonr.replaceAll("\\.", "");
                    telepay.setKontobelast(bankkontonr);
                    telepay.setBankkontoid(bankkonto.getBankkontoid());
                }
            } else {
                // henter bankkonto for fremmed valuta...
                DBService bankkontoDAO = new DBService(bankkontoObject.class);
                bankkontoDAO.hente(ModelObject.DATA_EQUAL, Workbench.getFirma().getRembankkontoidutland() + "");

                bankkontoObject bankkonto = (bankkontoObject) bankkontoDAO.getModel();

                String bankkontonr = bankkonto.getBankkontonr();
                if (bankkontonr != null && bankkontonr.length() != 0) {
                    bankkontonr = bankkontonr.replaceAll(" ", "");
                    bankkontonr = bankkontonr.replaceAll("\\.", "");
                    telepay.setKontobelast(bankkontonr);
                    telepay.setBankkontoid(bankkonto.getBankkontoid());
                }
            }
        }

        // Runs after the defaults so that, when the option is on, a paymenttype on the workflow
        // invoice that names an existing bankkonto row overrides the debit account. A paymenttype
        // of 0, or an id with no bankkonto row, keeps the earlier choice.
        if (BankSendPaymentOptionsPage.useKontoFromZerp()) {
            // bruker kontoen som er satt som betalingstype på fakturaen
            int wf_document_id = postObject.getWf_document_id();
            if (wf_document_id != 0) {
                jData d = new jData();
                try {
                    // The same jData serves both queries and is closed once in finally.
                    d.query("SELECT paymenttype FROM wf_invoice WHERE WF_DOCUMENT_ID = " + wf_document_id);
                    if (d.gotoFirst() && d.getPropertyint("paymenttype") != 0) {
                        int konto = d.getPropertyint("paymenttype");

                        d.query("SELECT 1 FROM bankkonto WHERE bankkontoid = " + konto);
                        if (d.gotoFirst()) {
                            DBService bankkontoDAO = new DBService(bankkontoObject.class);
                            bankkontoDAO.hente(ModelObject.DATA_EQUAL, konto + "");
                            bankkontoObject bankkonto = (bankkontoObject) bankkontoDAO.getModel();

                            String bankkontonr = bankkonto.getBankkontonr();
                            bankkontonr = bankkontonr.replaceAll(" ", "");
                            bankkontonr = bankkontonr.replaceAll("\\.", "");

                            telepay.setKontobelast(bankkontonr);
                            telepay.setBankkontoid(bankkonto.getBankkontoid());
                        }

                    }
                } finally {
                    d.close();
                }

            }
        }

        // ingen fra-konto funnet: bruk leverandorens eller firmaets standardkonto
        if (telepay.getBankkontoid() == 0) {
            // isNok chooses between the company's domestic and foreign account when the supplier
            // has none; see getSuggestedFromAccount.
            telepay.setBankkontoid(getSuggestedFromAccount(telepay.getLeverandorid(), isNok(telepay.getValutakode()), postObject));
        }

        // Must run before the amount is set, because the discount amount it stores is subtracted
        // from belop below.
        setKontantrabatt(telepay, postObject);

        // Invoice number, voucher number, dates and text are copied straight from the post.
        telepay.setFakturanr(postObject.getReferansenr());
        telepay.setBilagsnummer(postObject.getBilagsnr());
        telepay.setKundenrleverandor(levObject.getKundenrleverandor());
        telepay.setReskontroposterid(postObject.getReskontroposterid());
        telepay.setForfallsdato(postObject.getForfallsdato());
        telepay.setForingsdato(postObject.getForingsdato());
        telepay.setTekst(postObject.getTekst());

        // An empty KID is stored as null rather than as empty text.
        if (postObject.getKid() != null && !postObject.getKid().equals("")) {
            telepay.setKid(postObject.getKid());
        } else {
            telepay.setKid(null);
        }

        // belop is the post amount plus the complaint amount, minus any cash discount. Example:
        // belop -1000 and reklamasjon_belop 100 give -900, and a discount amount of -20 then gives
        // -880.
        if (postObject.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0) {
            telepay.setBelop(postObject.getBelop().add(postObject.getReklamasjon_belop()));
        } else {
            telepay.setBelop(postObject.getBelop());
        }

        if (telepay.getKontantrabattbelop() != null && telepay.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
            telepay.setBelop(telepay.getBelop().subtract(telepay.getKontantrabattbelop()));
        }

        // The complaint amount is stored with the opposite sign from the post.
        telepay.setReklamasjon_belop(postObject.getReklamasjon_belop().negate());
        telepay.setReklamasjon_notat(postObject.getReklamasjon_notat());
        telepay.setValutakurs(postObject.getValutakurs());
        // A missing or zero rate becomes 1, so the comparisons with ONE below treat the post like
        // a NOK post.
        if (telepay.getValutakurs() == null || telepay.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
            telepay.setValutakurs(BigDecimal.ONE);
        }
        telepay.setValutaenhettype(postObject.getValutaenhettype());
        // With rate 1 the post's own valutabelop is replaced by its belop before the absolute
        // value is copied; this writes to postObject.
        if (telepay.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
            postObject.setValutabelop(postObject.getBelop());
        }
        telepay.setValutabelop(postObject.getValutabelop().abs());

        try {
            // The currency discount is recomputed from the percentage: 500.00 at 2 percent gives
            // 500.00/100*2 = 10.00, rounded half-up to 2 decimals, leaving 490.00. Any exception
            // here, such as one from a null percentage, is printed and the undiscounted amount is
            // kept.
            if (telepay.getKontantrabattbelop() != null && telepay.getKontantrabattbelop().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal kontantrabattpros = telepay.getKontantrabattpros();
                BigDecimal rabatt = telepay.getValutabelop().divide(new BigDecimal(100)).multiply(kontantrabattpros).setScale(2, BigDecimal.ROUND_HALF_UP);
                telepay.setValutabelop(telepay.getValutabelop().subtract(rabatt));

            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // For rate 1 the currency amount is finally replaced by the absolute NOK amount, which
        // already includes the complaint and the discount, so belop -880 gives 880.
        if (telepay.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
            // rounding error..probably a nok currency...
            telepay.setValutabelop(telepay.getBelop().abs());
        }
        telepay.setMeldingattention(levObject.getMeldingattention());
        telepay.setMeldingtelexfax(levObject.getMeldingtelexfax());
        telepay.setMeldingtelexfaxnr(levObject.getMeldingtelexfaxnr());
        telepay.setAvtaltkurs(levObject.getAvtaltkurs());
        telepay.setAvtaltmed(levObject.getAvtaltmed());
        telepay.setOmkostninginnland(levObject.getOmkostninginnland());
        telepay.setOmkostningutland(levObject.getOmkostningutland());
        telepay.setMeldinglandid(levObject.getMeldinglandid());
        telepay.setVarslingsanvisning(levObject.getVarslingsanvisning());
        telepay.setTerminkontraktkurs(levObject.getTerminkontraktkurs());
        telepay.setTerminkontraktnr(levObject.getTerminkontraktnr());
        telepay.setMyndighetsrapporteringskode(levObject.getMyndighetsrapporteringskode());
        telepay.setMyndighetsrapporteringstekst(levObject.getMyndighetsrapporteringstekst());
        telepay.setSjekkode(levObject.getSjekkode());
        // Agreed rate and forward-contract rate default to zero rather than null.
        if (telepay.getAvtaltkurs() == null) {
            telepay.setAvtaltkurs(BigDecimal.ZERO);
        }
        if (telepay.getTerminkontraktkurs() == null) {
            telepay.setTerminkontraktkurs(BigDecimal.ZERO);
        }

        // Only return codes above 2 get an error text from TelepayErrors.
        if (telepay.getReturkode() > 2) {
            telepay.setFeilmelding(TelepayErrors.getErrorText(telepay.getReturkode()));
        }
        telepay.setMeldinglandnavn(RecordNameUtil.getLandNavn(telepay.getMeldinglandid()));
        // Replaces the reporting text copied from the supplier with the text for its code. If the
        // code cannot be converted or the lookup fails, the exception is swallowed and the
        // supplier's text stays.
        try {
            telepay.setMyndighetsrapporteringstekst(ValutaregisterKoder.getValutakodeTekst(new Integer(telepay.getMyndighetsrapporteringskode())));
        } catch (Exception e) {

        }
        return telepay;
    }

    /**
     * Fills the discount amount, the discount due date and the percentage on t from the supplier's
     * cash-discount settings. This happens only for a post whose amount is zero or below, and only
     * while the post is unpaid, not remitted and of reskontrotype 1. If the query finds no row, t
     * is left unchanged.
     */
    private static void setKontantrabatt(telepayObject t, reskontroposterObject r) {

        // compareTo returns 1 only for positive amounts, and those posts are skipped.
        if (r.getBelop().compareTo(BigDecimal.ZERO) == 1) {
            // kontantrabatt bare for vanlige fakturaer.
            return;
        }

        jData d = new jData();
        try {
            // The SQL computes amount/100*percentage and adds kontantantdager days to FORINGSDATO.
            // For example, -1000 at 2 percent with 10 days gives -20 and a date ten days after
            // posting.
            d.query("select ((sum(belop)/100)*leverandor.kontantarabatt) as belop, date_add(reskontroposter.FORINGSDATO,interval  leverandor.kontantantdager day) as kontantforfall, leverandor.kontantantdager as dager, leverandor.kontantarabatt from reskontroposter,leverandor where reskontroposter.betalt=0  and reskontroposter.remittert=0 and reskontroposter.RESKONTRONR=leverandor.leverandorid  and reskontroposter.reskontrotype=1 and reskontroposter.reskontroposterid=" + r.getReskontroposterid() + " group by reskontroposter.reskontroposterid");
            if (d.gotoFirst()) {
                t.setKontantrabattbelop(d.getPropertyBigDecimalNotNull("belop"));
                t.setKontantrabattdato(d.getPropertyDate("kontantforfall"));
                t.setKontantrabattpros(d.getPropertyBigDecimalNotNull("kontantarabatt"));

            }
        } finally {
            d.close();
        }

    }

    /**
     * Union of the modes supported by every bank account in the database, in the order they are
     * first met. With no accounts at all the set is empty, and any non-empty result contains
     * MANUAL.
     */
    public static Set<PaymentModeEnum> getSupportedPaymentModes(BankAccountAgreementProxy cache, boolean internationalPayment) {

        List<bankkontoObject> all = EntityService.getAll(bankkontoObject.class);
        LinkedHashSet<PaymentModeEnum> linkedHashSet = new LinkedHashSet<>();
        for (bankkontoObject k : all) {
            linkedHashSet.addAll(TelepayService.getSupportedPaymentModes(k, internationalPayment, cache));

        }
        return linkedHashSet;

    }

    /**
     * Modes usable from one debit account: MANUAL first, then every enum value that
     * BankAccountPaymentModeService enables for k, skipping NETS for international payments. The
     * LinkedHashSet keeps insertion order and drops repeats, so MANUAL appears once even if the
     * service enables it too.
     */
    public static Set<PaymentModeEnum> getSupportedPaymentModes(bankkontoObject k, boolean internationalPayment, BankAccountAgreementProxy cache) {

        LinkedHashSet<PaymentModeEnum> linkedHashSet = new LinkedHashSet<>();

        // manuell ordre skal alltid være støttet.
        linkedHashSet.add(PaymentModeEnum.MANUAL);

        // A new service is built on each call around the passed cache.
        BankAccountPaymentModeService bankAccountRemittanceManager = new BankAccountPaymentModeService(cache);

        for (PaymentModeEnum p : PaymentModeEnum.values()) {

            if (internationalPayment && p == PaymentModeEnum.NETS) {
                // Nets tilbys ikke for utenlandsbetalinger
            } else {

                if (bankAccountRemittanceManager.isEnabled(p, k)) {

                    linkedHashSet.add(p);
                }
            }
        }
        return linkedHashSet;
    }

    /**
     * Prefers the local record when it has a payment record and otherwise checks the payment
     * record of the web record.
     */
    public static boolean isPaymentModeSupportedByRecord(OnlinePaymentRow r, PaymentModeEnum m, BankAccountAgreementProxy cache) {
        if (r.getLocalRecord() != null && r.getLocalRecord().getThisPaymentRecord() != null) {
            return isPaymentModeSupportedByRecord(r.getLocalRecord(), m, cache);
        } else {
            return isPaymentModeSupportedByRecord(r.getWebRecord().getThisPaymentRecord(), m, cache);
        }
    }

    public static boolean isPaymentModeSupportedByRecord(TelepayPostWrapper r, PaymentModeEnum m, BankAccountAgreementProxy cache) {

        return isPaymentModeSupportedByRecord(r.getThisPaymentRecord(), m, cache);
    }

    /**
     * Rejects only NETS for a non-domestic payment; every other combination returns true, and the
     * cache is not consulted.
     */
    public static boolean isPaymentModeSupportedByRecord(telepayObject r, PaymentModeEnum m, BankAccountAgreementProxy cache) {

        if (PaymentModeEnum.NETS == m) {
            if (r.getInnlands() == false) {
                return false;
            }
        }
        System.err.println("Her må vi vel spørre cache?");
        return true;

    }

    /**
     * Loads the debit account from the record's bankkontoid and treats the payment as
     * international when innlands is false.
     */
    public static Set<PaymentModeEnum> getSupportedPaymentModes(telepayObject r, BankAccountAgreementProxy cache) {
        return getSupportedPaymentModes(r, EntityService.get(bankkontoObject.class, r.getBankkontoid()), cache);

    }

    public static Set<PaymentModeEnum> getSupportedPaymentModes(telepayObject r, bankkontoObject k, BankAccountAgreementProxy cache) {

        return getSupportedPaymentModes(k, !r.getInnlands(), cache);

    }

    public static Set<PaymentModeEnum> getSupportedPaymentModes(PaymentDetails r, BankAccountAgreementProxy cache) {
        return getSupportedPaymentModes(r.getThisPaymentRecord(), cache);
    }

    /**
     * Returns the internal id from paymentModes. Modes without an entry, BANK and PRE_PAID among
     * them, throw UnsupportedOperationException, and so does null.
     */
    public static int getGarrevexIdForPaymentMode(PaymentModeEnum mode) {

        PaymentModeDetails get = paymentModes.get(mode);
        if (get != null) {
            return get.getInternalId();
        }
        throw new UnsupportedOperationException("Unsupported mode: " + mode);

    }

    /**
     * Reverse of getGarrevexIdForPaymentMode. Returns null when payment_type matches no known mode,
     * for example 0.
     */
    public static PaymentModeEnum getPaymentModeForTelepay(telepayObject row) {

        for (Entry<PaymentModeEnum, PaymentModeDetails> entrySet : paymentModes.entrySet()) {
            PaymentModeEnum key = entrySet.getKey();
            PaymentModeDetails value = entrySet.getValue();
            if (value.getInternalId() == row.getPayment_type()) {
                return key;
            }
        }
        return null;

    }

    /**
     * Computes what is still open on a ledger post: the negated amount minus the complaint, less
     * every payment record for the post whose status is not 1. Example: belop -1000 and
     * reklamasjon 100 give 900, and payments of -400 and -300 leave 200. Returns that rest
     * together with the records counted. Null amounts on the post count as zero, but a null belop
     * on a payment record throws.
     */
    public static Pair<BigDecimal, List<telepayObject>> getApprovedPostsForResko(reskontroposterObject p) {
        System.out.println("starter behandling av " + p.getBelop());
        List<telepayObject> posts = new ArrayList<>();
        BigDecimal remainingAmount = notNull(p.getBelop()).negate().subtract(notNull(p.getReklamasjon_belop()));
        System.out.println("\tetter reklamasjon: " + remainingAmount);
        // Status-1 rows are left out here; getCreatedNotSentPaymentPostForResko returns exactly
        // those.
        List<telepayObject> all = EntityService.getAll(telepayObject.class, "telepay.RESKONTROPOSTERID=" + p.getReskontroposterid() + " and telepay.STATUS <> 1");
        for (telepayObject t : all) {
            System.out.println("\t\tFant betalignspost: " + t.getBelop() + " trekker den fra");
            // Subtracting the negated amount adds the negative payment amount, so -400 lowers the
            // rest by 400.
            remainingAmount = remainingAmount.subtract(t.getBelop().negate());
            System.out.println("\t\tRest: " + remainingAmount);

            posts.add(t);
        }
        return new Pair<>(remainingAmount, posts);
    }

    public static List<telepayObject> getCreatedNotSentPaymentPostForResko(reskontroposterObject p) {
        return EntityService.getAll(telepayObject.class, "telepay.RESKONTROPOSTERID=" + p.getReskontroposterid() + " and telepay.STATUS = 1");
    }

    /**
     * Only sets the amount on t in memory; saving is left to the caller.
     */
    public static void updateAmountForPost(reskontroposterObject p, telepayObject t, BigDecimal amount) {
        t.setBelop(amount);
    }

    private static BigDecimal notNull(BigDecimal belop) {
        return belop != null ? belop : BigDecimal.ZERO;
    }

    /**
     * Wraps each search result in order, sharing one LeverandorCache across all rows of the list.
     */
    public static List<PaymentRequestSearchResultDTOWrapper> createPaymentRequestSearchResultDTOWrapper(List<PaymentRequestSearchResultDTO> source) {

        List<PaymentRequestSearchResultDTOWrapper> rows = new ArrayList<>(source.size());
        LeverandorCache leverandorCache = new LeverandorCache();
        for (PaymentRequestSearchResultDTO p : source) {
            rows.add(createPaymentRequestSearchResultDTOWrapper(p, leverandorCache));
        }
        return rows;
    }

    /**
     * Single-row form that builds its own new LeverandorCache.
     */
    public static PaymentRequestSearchResultDTOWrapper createPaymentRequestSearchResultDTOWrapper(PaymentRequestSearchResultDTO source) {
        return createPaymentRequestSearchResultDTOWrapper(source, new LeverandorCache());
    }

    /**
     * Resolves the local payment through the "telepay" sync key, then its ledger post, the post's
     * other payment records, and the supplier found by reskontronr. Each step runs only when the
     * previous one found something, so a missing link leaves the later values null. A wrapper is
     * returned in every case, even when all four are null.
     */
    public static PaymentRequestSearchResultDTOWrapper createPaymentRequestSearchResultDTOWrapper(PaymentRequestSearchResultDTO source, LeverandorCache supplierCache) {
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("telepay", source.getPaymentRequestId());

        telepayObject telePay = null;
        reskontroposterObject reskoPost = null;
        List<telepayObject> allOtherPosts = null;
        leverandorObject supplier = null;

        if (primaryKeyFromSyncKey != null) {
            telePay = EntityService.get(telepayObject.class, primaryKeyFromSyncKey);
            if (telePay != null) {
                int reskontroposterid = telePay.getReskontroposterid();
                reskoPost = EntityService.get(reskontroposterObject.class, reskontroposterid);
                if (reskoPost != null) {
                    allOtherPosts = EntityService.getAll(telepayObject.class, "telepay.reskontroposterid = " + reskontroposterid + " and telepayid<>" + telePay.getTelepayid());
                    supplier = supplierCache.get(reskoPost.getReskontronr());

                }
            }

        }
        return new PaymentRequestSearchResultDTOWrapper(source, reskoPost, telePay, allOtherPosts, supplier);

    }

    /**
     * Wraps local payment records for display. Each record must have a ledger post, and that post
     * must have a supplier; otherwise IllegalArgumentException stops the whole list. Every wrapper
     * gets BigDecimal.ZERO as its amount argument.
     */
    public static List<TelepayPostWrapper> createTelepayWrapper(List<telepayObject> all) {
        LeverandorCache leverandorCache = new LeverandorCache();
        List<TelepayPostWrapper> rows = new ArrayList<>();

        for (telepayObject tpost : all) {

            reskontroposterObject invoice = EntityService.get(reskontroposterObject.class, tpost.getReskontroposterid());
            if (invoice == null) {
                throw new IllegalArgumentException("This payment " + tpost + " does not have an invoice!");
            }
            leverandorObject supplier = leverandorCache.get(invoice.getReskontronr());

            if (supplier == null) {
                throw new IllegalArgumentException("This payment " + tpost + " does not have an supplier!");
            }

            Pair<BigDecimal, List<telepayObject>> approvedPostsForResko = getApprovedPostsForResko(invoice);

            List<telepayObject> approved = approvedPostsForResko.getSecond();
            // Removes the first counted record that has this record's id from the list that
            // getApprovedPostsForResko returned.
            Iterator<telepayObject> iterator = approved.iterator();
            while (iterator.hasNext()) {
                telepayObject t = iterator.next();
                if (t.getTelepayid() == tpost.getTelepayid()) {
                    iterator.remove();
                    break;
                }

            }

            rows.add(new TelepayPostWrapper(supplier, invoice, BigDecimal.ZERO, tpost));

        }
        return rows;

    }

    public static PaymentModeEnum getPaymentModeForFWDTO(PaymentRequestSearchResultDTO webRecord) {
        return webRecord.getPaymentMode();
    }

    /**
     * Joins supplier, date, amount and KID with " - "; a null part appears as null.
     */
    public static String getPaymentAsHumanReadable(OnlinePaymentRow key) {
        return key.getSupplierIdAndName() + " - " + key.getPaymentDate() + " - " + key.getPaymentAmount() + " - " + key.getKid();
    }

    /**
     * The suggested mode is the supported mode with the lowest priority key. The set always holds
     * MANUAL, so get(0) finds an element.
     */
    public static PaymentModeEnum getSuggestPaymentMode(telepayObject t, BankAccountAgreementProxy cache) {

        Set<PaymentModeEnum> supportedPaymentModes = getSupportedPaymentModes(t, cache);
        List<PaymentModeEnum> sortedListByPriority = getSortedListByPriority(supportedPaymentModes);

        return sortedListByPriority.get(0);

    }

    /**
     * Same as the form above, but the debit account is given instead of being loaded from
     * bankkontoid.
     */
    public static PaymentModeEnum getSuggestPaymentMode(telepayObject t, bankkontoObject k, BankAccountAgreementProxy cache) {

        Set<PaymentModeEnum> supportedPaymentModes = getSupportedPaymentModes(t, k, cache);
        List<PaymentModeEnum> sortedListByPriority = getSortedListByPriority(supportedPaymentModes);

        return sortedListByPriority.get(0);

    }

    /**
     * Sorts a copy in ascending order of priority key from paymentModes; the input collection is
     * not changed. A mode without an entry, such as BANK, makes the comparator throw
     * NullPointerException.
     */
    public static List<PaymentModeEnum> getSortedListByPriority(Collection<PaymentModeEnum> modes) {

        List<PaymentModeEnum> list = new ArrayList<>(modes);

        Collections.sort(list, new Comparator<PaymentModeEnum>() {
            @Override
            public int compare(PaymentModeEnum o1, PaymentModeEnum o2) {
                return paymentModes.get(o1).getPriorityKey() - paymentModes.get(o2).getPriorityKey();
            }
        });
        return list;
    }

    /**
     * Maps the enum to a remote PaymentMode id. BANK and NETS both map to 1, and
     * paymentModeToPaymentModeEnum maps 1 back to NETS only. A null argument throws
     * NullPointerException from the switch.
     */
    public static PaymentMode paymentModeEnumToPaymentMode(PaymentModeEnum paymentModeForTelepay) {

        PaymentMode paymentMode = new PaymentMode();
        switch (paymentModeForTelepay) {
            case ACCOUNTING_OFFICE:
                paymentMode.setPaymentModeId(2l);
                break;
            case EIKA:
                paymentMode.setPaymentModeId(9l);
                break;
            case DNB_ASIC:
                paymentMode.setPaymentModeId(10l);
                break;
            case SPARE_BANK_ASIC:
                paymentMode.setPaymentModeId(11l);
                break;
            case NETS_ASIC:
                paymentMode.setPaymentModeId(12l);
                break;
            case BANK:
                paymentMode.setPaymentModeId(1l);
                break;
            case MANUAL:
                paymentMode.setPaymentModeId(3l);
                break;
            case BANK_NORDEA:
                paymentMode.setPaymentModeId(5l);
                break;
            case DNB:
                paymentMode.setPaymentModeId(6l);
                break;
            case ISO_NETS:
                paymentMode.setPaymentModeId(7l);
                break;
            case NETS:
                paymentMode.setPaymentModeId(1l);
                break;
            case HANDELSBANKEN:
                paymentMode.setPaymentModeId(13l);
                break;
            case SPAREBANKEN_VEST:
                paymentMode.setPaymentModeId(15l);
                break;
            case PRE_PAID:
                paymentMode.setPaymentModeId(4l);
                break;
            case SPARE_BANK:
                paymentMode.setPaymentModeId(8l);
                break;
            default:
                throw new UnsupportedOperationException("Unkown paymenttype: " + paymentModeForTelepay);

        }
        return paymentMode;
    }

    /**
     * Inverse only for ids 1, 2 and 3. Any other id, such as 5 from BANK_NORDEA, throws
     * UnsupportedOperationException, and a null id throws NullPointerException on unboxing.
     */
    public static PaymentModeEnum paymentModeToPaymentModeEnum(PaymentMode paymentMode) {
        Long paymentModeId = paymentMode.getPaymentModeId();
        if (1l == paymentModeId) {
            return PaymentModeEnum.NETS;
        } else if (2l == paymentModeId) {
            return PaymentModeEnum.ACCOUNTING_OFFICE;
        } else if (3l == paymentModeId) {
            return PaymentModeEnum.MANUAL;
        } else {
            throw new UnsupportedOperationException("Unkown paymenttype: " + paymentModeId);
        }

    }

    /**
     * Debit account to suggest: the supplier's BANKKONTOID when it is not 0, otherwise the
     * company's domestic remittance account for NOK or its foreign one. A SQL error is logged and
     * the company account is returned instead.
     */
    public static int getSuggestedFromAccount(int leverandorid, boolean nokAccount, reskontroposterObject r) {
        try {
            jData sql = new jData();
            try {
                String query = "select BANKKONTOID from leverandor where leverandorid=?";
                Object[] params = new Object[]{leverandorid};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                // Returns the first non-zero id among the rows; a supplier with 0, or with no row,
                // falls through to the company account.
                if (rs.first()) {
                    do {
                        int aInt = rs.getInt(1);
                        if (aInt != 0) {
                            return aInt;
                        }

                    } while (rs.next());
                }

            } finally {
                if (sql != null) {
                    sql.close();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        if (nokAccount) {
            return Workbench.getFirma().getRembankkontoidinnland();
        }

        // bankkonto for fremmed valuta
        return Workbench.getFirma().getRembankkontoidutland();

    }

    /**
     * Null, blank or "nok" in any case counts as NOK. Only the blank check trims, so " NOK " with
     * spaces is not NOK.
     */
    public static boolean isNok(String valutakode) {
        return valutakode == null || valutakode.trim().isEmpty() || "nok".equalsIgnoreCase(valutakode);
    }

    /**
     * Builds an approved payment record, or a remotely paid one, from a remote invoice and payment
     * request, without saving it. Each required link is resolved through FakturawebSyncIdCacher or
     * a UUID. A missing supplier, supplier bank account or debit account ends the build with the
     * matching checked exception. reskontroposterid is not set here;
     * fixRelationsBetweenReskontroposterAndTelepay later links rows whose RESKONTROPOSTERID is 0.
     */
    public static telepayObject createTelePayObject(InboundInvoiceDTO inboundInvoice, InboundInvPaymentRequestDTO paymentRequest, String source)
            throws InvalidSupplierException, InvalidSupplierBankAccountException, InvalidFromBankAccountException {

        // The message reads paymentRequest, so when the request is also null, NullPointerException
        // is thrown while the message is being built.
        if (inboundInvoice == null) {
            throw new NullPointerException("InboundInvoice can not be null for " + paymentRequest.getPaymentRequestId()
                    + " - " + paymentRequest.getPayableAmount() + "(invoiceid: " + paymentRequest.getInboundInvoiceId() + ")");
        }
        telepayObject target = EntityService.newObject(telepayObject.class);

        // The remote supplier id must map to a local key, which is then parsed as an int for
        // leverandorid.
        String supplierKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", inboundInvoice.getSupplierId());

        if (supplierKey == null) {
            throw new InvalidSupplierException("Ugyldig leverandør på faktura " + inboundInvoice.getInvoiceRefno() + " - " + inboundInvoice.getInvoiceNo() + " - " + inboundInvoice.getInvoiceDueDate());
        }

        target.setLeverandorid(Integer.parseInt(supplierKey));
        leverandorObject localSupplier = EntityService.get(leverandorObject.class, supplierKey);

        // bruker informasjon fra den lokale leverandøren hvis den finnes
        if (localSupplier != null) {
            target.setNavn(localSupplier.getNavn());
            target.setAdresse1(localSupplier.getAdresse1());
            target.setAdresse2(localSupplier.getAdresse2());
            target.setAdresse3(localSupplier.getAdresse3());
            target.setPostnr(localSupplier.getPostnrid());
            target.setPoststed(localSupplier.getPoststed());

            // A short payment counts as cash discount only when the difference, as a whole percent
            // of the total, equals the supplier's percent rounded the same way. Example: total
            // 1000 and payable 980 give a difference of 20; 20/1000 = 0.0200, times 100 gives 2,
            // which matches a supplier percent of 2.00. A payable of 985 gives 1.5, which rounds
            // to 2 and also matches. Errors are printed and leave no discount.
            try {
                double totalAmount = inboundInvoice.getTotalAmount();
                double payableAmount = paymentRequest.getPayableAmount();
                // betales mindre enn fakturabeløpet, sjekk om differansen tilsvarer leverandørens kontantrabatt
                if (totalAmount > payableAmount && localSupplier.getKontantarabatt() != null && (localSupplier.getKontantarabatt().compareTo(BigDecimal.ZERO) == 1)) {
                    System.out.println("Beregner kontantrabatt");
                    BigDecimal disc = new BigDecimal(totalAmount).subtract(new BigDecimal(payableAmount));
                    System.out.println("Rabatt kroner: " + disc);
                    // beregner prosent
                    BigDecimal percent = disc.divide(new BigDecimal(totalAmount), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP);
                    System.out.println("Rabatt prosent " + percent + " vs " + localSupplier.getKontantarabatt());
                    if (percent.compareTo(localSupplier.getKontantarabatt().setScale(0, RoundingMode.HALF_UP)) == 0) {
                        target.setKontantrabattpros(localSupplier.getKontantarabatt());
                        target.setKontantrabattbelop(disc);
                        System.out.println("Fakturadato: " + inboundInvoice.getInvoiceDate().toGregorianCalendar().getTime());
                        System.out.println("Dager: " + localSupplier.getKontantantdager());
                        // The discount due date is the invoice date plus the supplier's discount
                        // days.
                        Date addDays = DateUtil.addDays(inboundInvoice.getInvoiceDate().toGregorianCalendar().getTime(), localSupplier.getKontantantdager());
                        System.out.println("KontantDato:" + addDays);
                        target.setKontantrabattdato(addDays);
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }

        // The local workflow document carrying this remote invoice id; its id is used below to
        // read the invoice rate.
        int wf_document_id = SqlUtil.getIntFromFirstColumn("select wf_document_id from wf_document where FAKTURAWEB_ID = ?", inboundInvoice.getInboundInvoiceId());

        target.setWf_document_id(wf_document_id);
        // fakturaweb_id holds the remote invoice id as text, and the link update in
        // fixRelationsBetweenReskontroposterAndTelepay matches it to wf_document.FAKTURAWEB_ID.
        target.setFakturaweb_id(Long.toString(paymentRequest.getInboundInvoiceId()));
        target.setValutakode(paymentRequest.getCurrencyCode());
        // The starting rate comes from the currency table for the request's currency.
        target.setValutakurs(SqlUtil.getBigDecimalFromFirstColumn("select kurs from valuta where valutaid =?", paymentRequest.getCurrencyCode()));

        // beregner NOK-beløp
        try {
            BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(ValutaUtil.getValutaEnhetstype(paymentRequest.getCurrencyCode()), target.getValutakurs());
            // The NOK amount is the negated payable amount times the currency factor, at 2
            // decimals; Double.toString keeps the decimal form of the double. If the factor cannot
            // be computed, the negated payable amount is stored unconverted.
            target.setBelop(new BigDecimal(Double.toString(paymentRequest.getPayableAmount())).negate().multiply(valutaFaktor).setScale(2, RoundingMode.HALF_UP));
        } catch (Exception e) {
            target.setBelop(new BigDecimal(Double.toString(paymentRequest.getPayableAmount())).negate());
        }

        // beregner beløpet med valutakursen fra fakturaen hvis den er satt
        BigDecimal bigDecimalFromFirstColumn;
        try {
            // A rate other than 1 on the workflow invoice replaces the currency table rate, and
            // belop is recomputed from the payable amount using that rate.
            bigDecimalFromFirstColumn = SqlUtil.getBigDecimalFromFirstColumn("SELECT valutakurs FROM wf_invoice where wf_invoice.WF_DOCUMENT_ID=?", target.getWf_document_id());
            if (bigDecimalFromFirstColumn != null && bigDecimalFromFirstColumn.compareTo(BigDecimal.ONE) != 0) {
                BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(ValutaUtil.getValutaEnhetstype(paymentRequest.getCurrencyCode()), bigDecimalFromFirstColumn);
                BigDecimal nok = new BigDecimal(Double.toString(paymentRequest.getPayableAmount())).negate().multiply(valutaFaktor).setScale(2, RoundingMode.HALF_UP);
                target.setValutakurs(bigDecimalFromFirstColumn);
                target.setBelop(nok);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The currency amount keeps the positive sign of the payable amount, unlike belop.
        target.setValutabelop(new BigDecimal(paymentRequest.getPayableAmount()));
        // Both posting date and due date take the payment date.
        target.setForingsdato(paymentRequest.getPaymentDate().toGregorianCalendar().getTime());
        target.setForfallsdato(paymentRequest.getPaymentDate().toGregorianCalendar().getTime());

        target.setKid(paymentRequest.getKid());
        target.setMelding1(paymentRequest.getDescription());


        // set information...
        int supBankAccountId = 0;
        // The supplier account must be present, and its UUID must match a bankkonto_leverandor
        // row. Otherwise InvalidSupplierBankAccountException is thrown with the invoice reference,
        // number and total.
        if (inboundInvoice.getSupplierBankAccountDTO() != null) {
            supBankAccountId = SqlUtil.getIntFromFirstColumn("select BANKKONTO_LEVERANDOR_ID FROM bankkonto_leverandor where UUID = ?",
                    inboundInvoice.getSupplierBankAccountDTO().getUuid());
            if (supBankAccountId == 0 || inboundInvoice.getSupplierBankAccountDTO().getUuid() == null) {
                throw new InvalidSupplierBankAccountException("Ugyldig leverandør bankkonto på faktura " + inboundInvoice.getInvoiceRefno() + " - " + inboundInvoice.getInvoiceNo() + " - " + inboundInvoice.getTotalAmount());
            }
        } else {
            throw new InvalidSupplierBankAccountException("Ingen leverandør bankkonto på faktura " + inboundInvoice.getInvoiceRefno() + " - " + inboundInvoice.getInvoiceNo() + " - " + inboundInvoice.getTotalAmount());

        }
        bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class, supBankAccountId);
        target.setLeverandor_bankkonto_id(supBankAccountId);
        // Unlike the ledger builder, domestic here means the supplier account has a non-blank
        // plain account number. The recipient is that number, or the IBAN otherwise, stored
        // without cleaning.
        target.setInnlands((get.getBankkonto() != null && !get.getBankkonto().trim().isEmpty()));
        target.setKontomottaker(target.getInnlands() ? get.getBankkonto() : get.getIban());
        target.setSwiftadresse(get.getBic());

        // fra-konto hentes fra betalingsforespørselen
        BankAccountDTO companyBankAccountDTO = paymentRequest.getCompanyBankAccountDTO();
        // The debit account must map through the "bankkonto" sync key to a local id other than
        // "0". Its number is copied from the request as given, without stripping spaces or dots.
        String fromBankAccountId = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", companyBankAccountDTO.getBankAccountId());
        if (fromBankAccountId == null || "0".equals(fromBankAccountId)) {
            throw new InvalidFromBankAccountException("Ugyldig fra bankkonto på betaling av faktura " + inboundInvoice.getInvoiceRefno());
        }

        target.setBankkontoid(Integer.parseInt(fromBankAccountId));
        target.setKontobelast(paymentRequest.getCompanyBankAccountDTO().getBankAccountNumber());

        target.setKilde(source);

        // Without a logged-in user, the record is attributed to user id "99".
        if (SystemProperties.getUser() == null) {
            target.setBrukerid("99");
        } else {
            target.setBrukerid(SystemProperties.getUser().getSelgerid());
        }

        target.setFakturanr(inboundInvoice.getInvoiceNo());
        target.setReferansenr(inboundInvoice.getInvoiceNo());
        // The remote mode id goes through getPaymentModeEnumForId, so any id other than 2 or 3 is
        // stored as the internal id of NETS.
        PaymentMode paymentMode = TelepayService.getPaymentMode(paymentRequest);
        if (paymentMode != null) {

            PaymentModeEnum paymentModeForId = TelepayService.getPaymentModeEnumForId(paymentMode.getPaymentModeId());
            if (paymentModeForId != null) {
                target.setPayment_type(TelepayService.getGarrevexIdForPaymentMode(paymentModeForId));
            }
        }

        // Remote status 6 marks the payment as already paid remotely; every other status gives
        // STATUS_GODKJENT.
        if (paymentRequest.getPaymentRequestStatusId() == 6) {
            target.setStatus(RemitteringUtils.STATUS_FW_PAID);
        } else {
            target.setStatus(RemitteringUtils.STATUS_GODKJENT);
        }
        return target;

    }

    private static PaymentMode getPaymentMode(InboundInvPaymentRequestDTO paymentRequest) {
        return paymentRequest.getPaymentMode();
    }

    /**
     * Modes for which isOTPRow answers true; ACCOUNTING_OFFICE, MANUAL and PRE_PAID are not
     * listed.
     */
    private final static List<PaymentModeEnum> otpTypes = Arrays.asList(PaymentModeEnum.SPARE_BANK, PaymentModeEnum.BANK_NORDEA, PaymentModeEnum.DNB, PaymentModeEnum.ISO_NETS, PaymentModeEnum.NETS, PaymentModeEnum.BANK, PaymentModeEnum.EIKA, PaymentModeEnum.HANDELSBANKEN, PaymentModeEnum.DNB_ASIC, PaymentModeEnum.SPARE_BANK_ASIC, PaymentModeEnum.SPAREBANKEN_VEST, PaymentModeEnum.NETS_ASIC);

    /**
     * Membership test on otpTypes; null gives false.
     */
    public static boolean isOTPRow(PaymentModeEnum u) {

        return otpTypes.contains(u);
    }

    /**
     * Thrown by the remote builder when the invoice's supplier id has no local key.
     */
    public static class InvalidSupplierException extends Exception {

        public InvalidSupplierException() {
        }

        public InvalidSupplierException(String message) {
            super(message);
        }

        public InvalidSupplierException(String message, Throwable cause) {
            super(message, cause);
        }

        public InvalidSupplierException(Throwable cause) {
            super(cause);
        }

        public InvalidSupplierException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }

    }

    /**
     * Thrown by the remote builder when the request's company account has no local id or maps to
     * "0".
     */
    public static class InvalidFromBankAccountException extends Exception {

        public InvalidFromBankAccountException() {
        }

        public InvalidFromBankAccountException(String message) {
            super(message);
        }

        public InvalidFromBankAccountException(String message, Throwable cause) {
            super(message, cause);
        }

        public InvalidFromBankAccountException(Throwable cause) {
            super(cause);
        }

        public InvalidFromBankAccountException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }

    /**
     * Thrown by the remote builder when the invoice has no supplier bank account, or its UUID
     * matches no local row.
     */
    public static class InvalidSupplierBankAccountException extends Exception {

        public InvalidSupplierBankAccountException() {
        }

        public InvalidSupplierBankAccountException(String message) {
            super(message);
        }

        public InvalidSupplierBankAccountException(String message, Throwable cause) {
            super(message, cause);
        }

        public InvalidSupplierBankAccountException(Throwable cause) {
            super(cause);
        }

        public InvalidSupplierBankAccountException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }

    /**
     * Immutable pair of an error text and a numeric code.
     */
    public static class TelepayFileValidationError {

        private final String errrorText;
        private final int errorCode;

        public TelepayFileValidationError(String errrorText, int errorCode) {
            this.errrorText = errrorText;
            this.errorCode = errorCode;
        }

        public String getErrrorText() {
            return errrorText;
        }

        public int getErrorCode() {
            return errorCode;
        }

    }

    /**
     Henter nye betalinger fra FakturaWeb, oppretter manglende telepay-poster og
     kobler telepay-poster uten reskontropost til reskontroposten via
     wf_document.FAKTURAWEB_ID.
     */
    public static void fixRelationsBetweenReskontroposterAndTelepay() {
        // Does nothing unless a company id is configured and the bank module is enabled.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(BankModule.getInstance())) {
            //ensure that we have newest data...

            try {
                List<InboundInvPaymentRequestDTO> newRemotePayments = NewRemotePostHelper.getNewRemotePayments();
                Map<InboundInvPaymentRequestDTO, telepayObject> mapByKeyPair = NewRemotePostHelper.mapByKeyPair(newRemotePayments);
                // Failures are caught and printed per payment, so one bad request does not stop
                // the rest. A failure while fetching or mapping the list is logged, and the link
                // update below still runs.
                for (Entry<InboundInvPaymentRequestDTO, telepayObject> entrySet : mapByKeyPair.entrySet()) {
                    try {
                        InboundInvPaymentRequestDTO key = entrySet.getKey();
                        telepayObject value = entrySet.getValue();
                        if (value == null) {
                            // we dont have it..
                            value = NewRemotePostHelper.createTelepaysForRemotePayments(key);
                            EntityService.save(value);
                            FakturawebSyncIdCacher.getInstance().setExternalKey(value, key.getPaymentRequestId());
                        }
                        // Runs for existing and new records alike.
                        NewRemotePostHelper.updatePaymentRequestWithCorrectId(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(SuggestedPostsComponent.class.getName()).log(Level.SEVERE, null, ex);
            }
            jData d = new jData();

            try {
                // Multi-table update that copies RESKONTROPOSTERID onto payments still at 0 whose
                // FAKTURAWEB_ID matches a workflow document that has a ledger post. Rows already
                // linked are left alone, so a repeated run changes nothing further.
                d.queryUpdateInt("update reskontroposter, wf_document, telepay \n"
                        + "set telepay.RESKONTROPOSTERID=reskontroposter.RESKONTROPOSTERID\n"
                        + "where reskontroposter.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID "
                        + " and  wf_document.FAKTURAWEB_ID =telepay.FAKTURAWEB_ID and telepay.RESKONTROPOSTERID=0");
            } finally {
                d.close();
            }
        }
    }

    /**
     * Reloads the payment by id and recomputes currency, rate, NOK amount, currency amount and
     * unit type from the request, then saves it. Other stored fields, status included, are kept.
     */
    public static void updateTelepayObject(int telepayID, InboundInvPaymentRequestDTO paymentRequest) {

        DBService<telepayObject> s = new DBService<>(telepayObject.class);
        telepayObject target = s.getObjectbyId(telepayID);

        target.setValutakode(paymentRequest.getCurrencyCode());

        // The table rate is fetched when the request carries an exchange rate, or when the stored
        // rate is missing or zero. Only the presence of the request's own rate is checked; its
        // value is not used.
        if (paymentRequest.getNetsExchangeRate() != null || target.getValutakurs() == null || target.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
            target.setValutakurs(SqlUtil.getBigDecimalFromFirstColumn("select kurs from valuta where valutaid =?", paymentRequest.getCurrencyCode()));
        }

        // beregner NOK-beløp
        try {
            BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(ValutaUtil.getValutaEnhetstype(paymentRequest.getCurrencyCode()), target.getValutakurs());
            // Same conversion as in the remote builder: the negated payable amount times the
            // factor at 2 decimals, or the unconverted amount if the factor fails.
            target.setBelop(new BigDecimal(Double.toString(paymentRequest.getPayableAmount())).negate().multiply(valutaFaktor).setScale(2, RoundingMode.HALF_UP));
        } catch (Exception e) {
            target.setBelop(new BigDecimal(Double.toString(paymentRequest.getPayableAmount())).negate());
        }
        
        // beregner beløpet med valutakursen fra fakturaen hvis den er satt
        BigDecimal bigDecimalFromFirstColumn;
        try {
            // A workflow-invoice rate other than 1 replaces both the rate and the NOK amount; a
            // null rate or 1 keeps the table-based values.
            bigDecimalFromFirstColumn = SqlUtil.getBigDecimalFromFirstColumn("SELECT valutakurs FROM wf_invoice where wf_invoice.WF_DOCUMENT_ID=?", target.getWf_document_id());
            if (bigDecimalFromFirstColumn != null && bigDecimalFromFirstColumn.compareTo(BigDecimal.ONE) != 0) {
                BigDecimal valutaFaktor = ValutaUtil.getValutaFaktor(ValutaUtil.getValutaEnhetstype(paymentRequest.getCurrencyCode()), bigDecimalFromFirstColumn);
                // As in the builder, this conversion starts again from the payable amount, so the
                // invoice rate is applied once.
                BigDecimal nok = new BigDecimal(Double.toString(paymentRequest.getPayableAmount())).negate().multiply(valutaFaktor).setScale(2, RoundingMode.HALF_UP);
                target.setValutakurs(bigDecimalFromFirstColumn);
                target.setBelop(nok);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        target.setValutabelop(new BigDecimal(paymentRequest.getPayableAmount()));
        target.setValutaenhettype(ValutaUtil.getValutaEnhetstype(paymentRequest.getCurrencyCode()));
        // lagre writes the changed record back through the same DBService that loaded it.
        s.lagre(target);

    }

}
