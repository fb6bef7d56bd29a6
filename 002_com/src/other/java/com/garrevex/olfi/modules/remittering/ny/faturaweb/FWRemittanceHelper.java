/*
 * Links local remittance records (telepay objects) with the payment portal. It sends payment posts
 * and maps them into portal payment requests, pulls paid requests back into telepay records, and
 * books those payments as journal (dagbok) lines. Local primary keys and portal ids are translated
 * through the FakturawebSyncIdCacher singleton under keys such as "telepay", "leverandor",
 * "bankkonto" and "bankkonto_leverandor". Paid requests go through handleNewPaidPayments, which
 * updates or creates a telepay record and saves it. bookTelepay and bookKeepBunt build lines via
 * getDagbokReskotroFromTelepay and posterMotpost, draw voucher numbers, save, run
 * DagbokOppdatering, and delete the saved lines again if that run throws.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.client.InvoiceClient;
import com.garrevex.client.UsersClient;
import com.garrevex.client.bag.SupplierDTO;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.PaymentModeException;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier.ReskontroposterRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.PaymentRequestSearchResultDTOWrapper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayPostWrapper;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.MissingSyncDataException;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.BankAccountDTO;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.InboundInvoiceDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;
import com.garrevex.web.client.users.CompanyPaymentConfigDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

/**
 * Holds only static methods and no fields, so calls share no state except the sync-id cache
 * singleton and the Workbench session they read.
 */
public class FWRemittanceHelper {


    /**
     * Hands the post and the bank agreements to SyncRemit to create a payment in the portal inbox
     * and returns the id it yields; any exception, checked or not, is wrapped in
     * RemittanceSendException so callers deal with one failure type.
     */
    public static long sendPost( telepayObject post, SetMap<bankkontoObject, PaymentModeEnum> bankAgreements ) throws com.garrevex.olfi.modules.remittering.ny.faturaweb.RemittanceSendException {
        try {
            return SyncRemit.createPaymentPostInPortalInbox(post, bankAgreements);
        } catch (Exception ex) {
            throw new RemittanceSendException(ex);
        }
    }

    /**
     * Same as the other overload, but passes both the wrapped payment record and its linked ledger
     * post (getReskoPost) to SyncRemit.
     */
    public static long sendPost( TelepayPostWrapper localRecord, SetMap<bankkontoObject, PaymentModeEnum> agreementRows ) throws com.garrevex.olfi.modules.remittering.ny.faturaweb.RemittanceSendException {
        try {
            return SyncRemit.createPaymentPostInPortalInbox(localRecord.getThisPaymentRecord(), localRecord.getReskoPost(), agreementRows);
        } catch (Exception ex) {
            throw new RemittanceSendException(ex);
        }
    }

    /**
     * Builds the telepay object for a ledger post, supplier and supplier bank account by
     * delegating to TelepayService.createTelePayObject.
     */
    public static telepayObject validatePost(reskontroposterObject post, leverandorObject lev, bankkonto_leverandorObject bs) {
        return TelepayService.createTelePayObject(post, lev, bs);
    }

    /**
     * Removes the portal payment behind this search result through SyncRemit; any exception
     * reaches the caller.
     */
    public static void deletePostFromWeb(PaymentRequestSearchResultDTO result ) throws Exception {
        SyncRemit.deletePayment(result);
    }

    /*
     We're getting a list of paid invoices.

     So now we need to check if we have telepayobjects
     */
    public static List<telepayObject> handleNewPaidPayments( List<InboundInvPaymentRequestDTO> newPaidPaymentRequests ) {


        List<telepayObject> retur = new ArrayList<telepayObject>();
        // An empty list yields an empty result list without touching the cache or the database.
        if (!newPaidPaymentRequests.isEmpty()) {
            for (InboundInvPaymentRequestDTO d : newPaidPaymentRequests) {
                // The portal payment request id is looked up under the "telepay" sync key; null
                // means no local telepay record was ever linked to this request.
                String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("telepay", d.getPaymentRequestId());
                telepayObject tp = null;
                if ( primaryKeyFromSyncKey != null ) {
                    // A known key can still map to no stored record, in which case tp stays null
                    // and the create branch below runs.
                    tp = EntityService.get(telepayObject.class, primaryKeyFromSyncKey);
                }
                if (tp != null) {
                    try {
                        // Recomputes amounts, paid rate, agio and booking date from the portal
                        // data, saves the record with paid status and marks the request synced in
                        // the portal.
                        updateTelepay(tp, d, RemitteringUtils.STATUS_FW_PAID);
                        retur.add(tp);
                        System.out.println("Har generert en dagbok....");
                    } catch (Exception ex) {
                        // A failure for one request is printed and skipped, so the remaining
                        // requests are still handled; the failed record is not added to the
                        // result.
                        ex.printStackTrace();
                        System.err.println("Her feilet vi. Hvordan skal vi logge???");
                    }
                } else {
                    // No local telepay post yet, create one from the portal payment.
                    try {
                        // Creating already saves the record and marks the request synced;
                        // updateTelepay then fills in the paid amounts and saves it a second time.
                        tp = getTelepayFromInboundInvPaymentRequestDTO(d, RemitteringUtils.STATUS_FW_PAID);
                        updateTelepay(tp, d, RemitteringUtils.STATUS_FW_PAID);
                        retur.add(tp);
                    } catch (Exception ex) {
                        // As in the update branch, a failure (for example a
                        // MissingSyncDataException for an unknown supplier) is logged and only
                        // this request is skipped.
                        Logger.getLogger(FWRemittanceHelper.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }


        }

        // Holds only the records that were updated or created without an exception, in input
        // order.
        return retur;

    }


    /**
     * Returns the portal's answer, or false when the connection or the call throws, so false can
     * mean either a refusal or an error.
     */
    public static boolean markPaidPaymentRequestsAsSync( List<Long> paymentRequestIdList ) {
        try {
            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
            boolean markPaidPaymentRequestsAsSync = inv.markPaidPaymentRequestsAsSync(paymentRequestIdList);
            return markPaidPaymentRequestsAsSync;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Builds and saves a new telepay record from a paid portal request, then links both ways: the
     * request is marked synced and the portal gets the new telepay id. The record starts
     * unvalidated, with order and sequence number 0 and the current user's id, and its ledger post
     * link set to 0.
     */
    public static telepayObject getTelepayFromInboundInvPaymentRequestDTO( InboundInvPaymentRequestDTO d, int status ) throws Exception {
        telepayObject t = new telepayObject();
        t.setStatus(status);
        t.setValidated(false);
        t.setOppdragsnr(0);
        t.setSekvensnr(0);
        t.setBrukerid(Workbench.getUser().getSelgerid());
        // The supplier is resolved first from the request's supplier id and, if that has no local
        // key, from the supplier on the portal invoice.
        String externalKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", d.getSupplierId());
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        // The portal invoice is fetched up front because the fallback supplier, the cash-discount
        // check and the invoice number all read it.
        InboundInvoiceDTO fwInvoice = inv.getInboundInvoice(d.getInboundInvoiceId());
        int leverandorid = 0;
        if (externalKey != null) {
            leverandorid = Integer.parseInt(externalKey);
        } else {

            // Fall back to the supplier on the invoice itself.
            if (fwInvoice != null) {
                // A supplier id of 0 on the invoice is treated as absent.
                if (fwInvoice.getSupplierId() != 0) {
                    String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", fwInvoice.getSupplierId());
                    if (primaryKeyFromSyncKey != null) {
                        leverandorid = Integer.parseInt(primaryKeyFromSyncKey);
                    }
                }

            }
        }
        // Without a resolved supplier nothing is saved; the exception message carries the
        // request's invoice amount so the payment can be found.
        if (leverandorid == 0) {
            throw new MissingSyncDataException("Leverandoren til betaling på '" + d.getInvoiceAmount() + "' på betaling i portal finnes ikke i Kontoro");
        } else {
            // If the supplier key is known but its row no longer exists, the name, address and
            // discount fields stay unset and the record is still saved below.
            if (leverandorid != 0 && ExistUtils.doRecordExist(leverandorid, "leverandor")) {
                t.setLeverandorid(leverandorid);
                leverandorObject leverandor = leverandorUtil.getLeverandor(leverandorid);
                t.setNavn(leverandor.getNavn());
                t.setAdresse1(leverandor.getAdresse1());
                t.setAdresse2(leverandor.getAdresse2());
                t.setAdresse3(leverandor.getAdresse3());
                t.setPostnr(leverandor.getPostnrid());
                t.setPoststed(leverandor.getPoststed());
                t.setTekst(leverandor.getNavn());


                // Cash discount applies when the paid share matches the supplier's discount percent.
                try {
                    // Only a partial payment, total above payable, can be a cash discount; the
                    // paid share is then compared with the supplier's discount percent, both
                    // rounded to whole percent.
                    double totalAmount = fwInvoice.getTotalAmount();
                    double payableAmount = d.getPayableAmount();
                    if (totalAmount > payableAmount) {
                        if (leverandor.getKontantarabatt() != null) {
                            if (leverandor.getKontantarabatt().compareTo(BigDecimal.ZERO) == 1) {
                                System.out.println("Beregner kontantrabatt");
                                // The BigDecimal(double) constructor keeps the exact binary value
                                // of each amount, so disc can carry many decimals, such as
                                // 19.99999999... instead of 20.
                                BigDecimal disc = new BigDecimal(totalAmount).subtract(new BigDecimal(payableAmount));
                                System.out.println("Rabatt kroner: " + disc);
                                // E.g. total 1000 and payable 980: disc 20, 20/1000 = 0.0200 at
                                // four decimals, times 100 = 2.0000, rounded to 2; a supplier
                                // percent of 2.00 also rounds to 2, so the discount of 20 and 2
                                // percent are stored.
                                BigDecimal percent = disc.divide(new BigDecimal(totalAmount), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP);
                                System.out.println("Rabatt prosent " + percent + " vs " + leverandor.getKontantarabatt());
                                if (percent.compareTo(leverandor.getKontantarabatt().setScale(0, RoundingMode.HALF_UP)) == 0) {
                                    t.setKontantrabattpros(leverandor.getKontantarabatt());
                                    t.setKontantrabattbelop(disc);
                                    System.out.println("Fakturadato: " + fwInvoice.getInvoiceDate().toGregorianCalendar().getTime());
                                    System.out.println("Dager: " + leverandor.getKontantantdager());
                                    // The discount deadline is the portal invoice date plus the
                                    // supplier's discount days; bookTelepay drops the discount
                                    // when the booking date falls after it.
                                    Date addDays = DateUtil.addDays(fwInvoice.getInvoiceDate().toGregorianCalendar().getTime(), leverandor.getKontantantdager());
                                    System.out.println("KontantDato:" + addDays);
                                    t.setKontantrabattdato(addDays);
                                }
                            }
                        }
                    }
                } catch (Exception ee) {
                    // Any exception in the discount step, including a missing portal invoice, is
                    // printed and the record is saved without discount fields.
                    ee.printStackTrace();
                }
            }

            // Ikke lenket ennå.
            t.setReskontroposterid(0);
            // The portal invoice id is kept as a string so the record can be traced to its portal
            // invoice.
            t.setFakturaweb_id(Long.toString(d.getInboundInvoiceId()));
            // Order date, due date and validation date all take the portal payment date.
            t.setOppdragsdato(d.getPaymentDate().toGregorianCalendar().getTime());
            t.setForfallsdato(d.getPaymentDate().toGregorianCalendar().getTime());
            // The reference stays "NA" unless the portal invoice exists, in which case it and the
            // invoice number take the portal invoice number.
            t.setReferansenr("NA");
            if (fwInvoice != null) {
                t.setReferansenr(fwInvoice.getInvoiceNo());
                t.setFakturanr(fwInvoice.getInvoiceNo());
            }
            // The home amount is converted by ValutaUtil from the payable amount and currency code
            // and stored negated, while the currency amount below is stored positive.
            BigDecimal nokAmount = ValutaUtil.getNOKAmount(new BigDecimal(d.getPayableAmount()), d.getCurrencyCode());
            t.setBelop(nokAmount.negate());
            t.setValutakode(d.getCurrencyCode());
            // Unit type and rate are looked up locally by currency code, not taken from the
            // request.
            t.setValutaenhettype(ValutaUtil.getValutaEnhetstype(d.getCurrencyCode()));
            t.setValutabelop(new BigDecimal(d.getPayableAmount()).abs());
            t.setValutakurs(ValutaUtil.getValutaKurs(d.getCurrencyCode()));
            // Every record created here is marked domestic, whatever its currency.
            t.setInnlands(true);
            t.setKid(d.getKid());

            t.setValideringsdato(d.getPaymentDate().toGregorianCalendar().getTime());

            // telepayref holds the portal payment request id, which lets the record be matched
            // back to its request.
            t.setTelepayref(d.getPaymentRequestId().toString());
            // The debit account number comes straight from the portal data; the local bank account
            // id is set only when the portal account is synced.
            t.setKontobelast(d.getCompanyBankAccountDTO().getBankAccountNumber());
            BankAccountDTO companyBankAccountDTO = d.getCompanyBankAccountDTO();
            String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", companyBankAccountDTO.getBankAccountId());

            if (primaryKeyFromSyncKey != null) {
                t.setBankkontoid(Integer.parseInt(primaryKeyFromSyncKey));
            }
            // The receiving account is the supplier's account number, or its IBAN when the number
            // is null or blank.
            t.setKontomottaker(d.getSupplierBankAccountDTO().getBankAccountNumber());
            if (t.getKontomottaker() == null || t.getKontomottaker().trim().length() == 0) {
                t.setKontomottaker(d.getSupplierBankAccountDTO().getIBanNo());
            }
            // The supplier bank account link is set only when that account is synced; otherwise it
            // keeps its default.
            String primaryKeyFromSyncKey2 = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto_leverandor", d.getSupplierBankAccountDTO().getBankAccountId());
            if (primaryKeyFromSyncKey2 != null) {
                t.setLeverandor_bankkonto_id(Integer.parseInt(primaryKeyFromSyncKey2));
            }
            t.setBanknavn(d.getSupplierBankAccountDTO().getBankName());
            // Bank address lines are copied only when the portal sends an address object.
            if (d.getSupplierBankAccountDTO().getBankAddress() != null) {
                t.setBankadresse1(d.getSupplierBankAccountDTO().getBankAddress().getAddress1());
                t.setBankadresse2(d.getSupplierBankAccountDTO().getBankAddress().getAddress2());
                t.setBankadresse3(d.getSupplierBankAccountDTO().getBankAddress().getAddress3());
            }
            t.setSwiftadresse(d.getSupplierBankAccountDTO().getBic());
            // The source marker "FW" marks records created from portal data.
            t.setKilde("FW");
            DBService s = new DBService(telepayObject.class);
            // The record is saved before the portal calls so that the telepay id sent back with
            // updatePaymentRequestsTelepayId belongs to the stored record.
            s.lagre(t);
            InvoiceClient inv2 = new InvoiceClient(SyncConUtils.getConnection());
            List<Long> ids = new ArrayList<Long>();
            ids.add(d.getPaymentRequestId());
            // Marks the request synced through a second client, then reports the new telepay id to
            // the portal through the first.
            inv2.markPaidPaymentRequestsAsSync(ids);
            inv.updatePaymentRequestsTelepayId(d.getPaymentRequestId(), t.getTelepayid());

            return t;
        }

    }

    public static void validateBookKeepBunt(java.util.List<com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow> okPosts) throws Exception {
    }

    /**
     * Books a batch of online payments under one voucher: one supplier-ledger line per payment,
     * built from its portal request, plus bank counter entries for the summed payable amount. All
     * lines are saved and then run through DagbokOppdatering.
     */
    public static void bookKeepBunt(java.util.List<com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow> okPosts ) throws Exception {
        List<dagbokObject> dd = new ArrayList<dagbokObject>();
        // totals sums the raw payable amounts, which are positive for ordinary payments, and
        // becomes the counter-entry amount.
        BigDecimal totals = BigDecimal.ZERO;


        List<telepayObject> tt = new ArrayList<telepayObject>();

        for (OnlinePaymentRow okPost : okPosts) {
            PaymentRequestSearchResultDTO webRecord = okPost.getWebRecord().getWebRecord();
            Long paymentRequestId = webRecord.getPaymentRequestId();
            // The full portal request is fetched for each row; its company bank account and
            // payable amount drive the booking.
            InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(paymentRequestId);
            telepayObject thisPayment = okPost.getWebRecord().getThisPaymentRecord();

            Long bankAccountId = inboundInvPaymentRequestDTO.getCompanyBankAccountDTO().getBankAccountId();

            // The portal bank account id is translated to a local one and stored on the payment;
            // parseInt throws when the result is not a number, aborting the batch before anything
            // is saved.
            String intId = SyncUtils.getIntId(bankAccountId, "bankkonto");
            thisPayment.setBankkontoid(Integer.parseInt(intId));
            tt.add(thisPayment);
            // Besides returning the line, this call overwrites the payment's amount, currency
            // amount and booking date from the portal request.
            dagbokObject dagbokFromTelepay = getDagbokReskotroFromTelepay(thisPayment, inboundInvPaymentRequestDTO);
            dd.add(dagbokFromTelepay);
            totals = totals.add(new BigDecimal(inboundInvPaymentRequestDTO.getPayableAmount()));
        }

        // With no rows nothing needs counterbalancing, so no bank entries are built.
        if( ! tt.isEmpty() && ! dd.isEmpty()){
            // The bank counter entries use the date and period of the first payment: one per bank
            // account when the payments add up to the total, else one on the first payment's account.
            dd.addAll(posterMotpost(totals, dd.get(0).getBilagsdato(), dd.get(0).getAar(), dd.get(0).getPeriode(), tt.get(0).getBankkontoid(), tt));
        }


        DBService s = new DBService(dagbokObject.class);
        // One voucher number is drawn for the batch, so all lines of this batch share a voucher.
        int bilagsnummer = dd.isEmpty() ? 0 : regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), dd.get(0).getAar());
        // Voucher number and user id go on every line, counter entries included, before any line
        // is saved.
        for( dagbokObject object : dd ){
            object.setBilagsnr(bilagsnummer);
            object.setLoginid(Workbench.getUser().getSelgerid());
        }

        // Lines are stored before DagbokOppdatering runs; the catch below deletes them again when
        // that run throws.
        for( dagbokObject object : dd ){
            s.lagre(object);
        }

        DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
        try {
            dagbokOppdatering.runSilent(dd, Workbench.getUser().getSelgerid(), true, "N-REM", 0, 0);
        } catch (Exception e) {
            // Remove the saved diary records again when the update fails
            DBService ss = new DBService(dagbokObject.class);
            for (dagbokObject object : dd) {
                ss.delete(object);

            }
            e.printStackTrace();
            // The original exception is rethrown after the cleanup, so the caller still sees the
            // failure.
            throw e;
        }

    }

    /**
     * Books each telepay record as its own voucher. The cash discount is recomputed from the
     * record's percent, agio and discount lines are generated, and the bank counter entry absorbs
     * amount, agio and discount. All lines are then saved and run through DagbokOppdatering.
     * Returns the update id, which is also written to each record's lopendesekvensnr, or -1 for an
     * empty list.
     */
    public static int bookTelepay(List<telepayObject> posts) throws Exception {
        int oppdID = -1;
        if (posts.isEmpty()) {
            return -1;
        }
        System.out.println("Antall poster: " + posts.size());
        // Runs before any line is built, since each line reads the linked ledger post through
        // getReskontroposterid.
        TelepayService.fixRelationsBetweenReskontroposterAndTelepay();
        List<dagbokObject> diaryRecords = new ArrayList<dagbokObject>();


        for (telepayObject p : posts) {
            BigDecimal kontantrabatt = p.getKontantrabattbelop();
            BigDecimal reklamasjon_belop = p.getReklamasjon_belop();
            // total is the discount plus the positive paid amount; it feeds only the printed
            // comparison value kontantrabatt2.
            BigDecimal total = kontantrabatt.add(p.getBelop().negate());
            System.out.println(total + " " + reklamasjon_belop);
            BigDecimal kontprosent = p.getKontantrabattpros();
            if (kontprosent.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal subtract = new BigDecimal(100).subtract(kontprosent);
                // The discount is rebuilt from the gross amount: belop -980 at 2 percent gives
                // -980/98 = -10, times 100 = -1000.00, and -1000 - (-980) = -20, negated to a
                // discount of 20.
                BigDecimal setScale = p.getBelop().divide(subtract, 6, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                kontantrabatt = setScale.subtract(p.getBelop()).negate();
                BigDecimal kontantrabatt2 = total.divide(new BigDecimal(100), 8, BigDecimal.ROUND_HALF_UP).multiply(kontprosent);
                System.out.println(kontantrabatt + " " + kontantrabatt2);
                p.setKontantrabattbelop(kontantrabatt);
            }

            // No cash discount when booked after the discount date
            if (p.getForingsdato().after(p.getKontantrabattdato())) {
                kontantrabatt = BigDecimal.ZERO;
                p.setKontantrabattbelop(BigDecimal.ZERO);
            }

            // Agio is taken from a line built with the paid amount; only afterwards is the
            // discount added, making the record's amount the gross, e.g. -980 with discount 20
            // becomes -1000.
            dagbokObject agioObj = regnskapUtil.generateAgioDagbokObjectWithValutaCheck(getDagbokReskotroFromTelepay(p, p.getForingsdato()));
            p.setBelop(p.getBelop().add(kontantrabatt.negate()));
            dagbokObject dagbokReskotroFromTelepay = getDagbokReskotroFromTelepay(p, p.getForingsdato());
            // The supplier-ledger line carries no agio, because agio is booked on its own line
            // from agioObj.
            dagbokReskotroFromTelepay.setAgiobelop(BigDecimal.ZERO);
            List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil.generateKontantrabattDagbokObject(dagbokReskotroFromTelepay, p);
            List<telepayObject> pr = new ArrayList<telepayObject>();
            pr.add(p);

            // The bank amount starts from the gross turned positive, is adjusted by agio
            // (subtracted when agio sits on a credit account, added otherwise) and then reduced by
            // the discount; e.g. gross 1000, no agio, discount 20 gives 980.
            BigDecimal belop = p.getBelop().negate();
            if (agioObj != null) {
                if (agioObj.getKreditkontonr() != 0) {
                    belop = belop.add(agioObj.getBelop().negate());
                } else {
                    belop = belop.add(agioObj.getBelop());
                }
            }
            belop = belop.subtract(kontantrabatt);

            // A one-record list is passed, so posterMotpost always books a single entry on this
            // record's bank account here.
            List<dagbokObject> posterMotpost = posterMotpost(belop, dagbokReskotroFromTelepay.getBilagsdato(), dagbokReskotroFromTelepay.getAar(), dagbokReskotroFromTelepay.getPeriode(), p.getBankkontoid(), pr);
            posterMotpost.add(dagbokReskotroFromTelepay);
            // An agio line is added only when it exists and its amount is not zero.
            if (agioObj != null && agioObj.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                posterMotpost.add(agioObj);
            }
            if (generateKontantrabattDagbokObject != null) {
                posterMotpost.addAll(generateKontantrabattDagbokObject);
            }
            // Each record draws its own voucher number, unlike bookKeepBunt, which shares one
            // across the batch.
            int bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), dagbokReskotroFromTelepay.getAar());
            for (dagbokObject object : posterMotpost) {
                object.setBilagsnr(bilagsnummer);
                object.setLoginid(Workbench.getUser().getSelgerid());
                diaryRecords.add(object);
                // The voucher number is stored on the record as well.
                p.setBilagsnummer(bilagsnummer);
            }


        }
        // All vouchers are saved before the ledger update; they are removed again if it fails.
        EntityService.save(diaryRecords);
        DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
        try {
            dagbokOppdatering.runSilent(diaryRecords, Workbench.getUser().getSelgerid(), true, "N-REM", 0, 0);
            // The update id, like the voucher number and amounts set above, is set on the records
            // in memory; this method does not save the records.
            oppdID = dagbokOppdatering.getOppdID();
            for (telepayObject p : posts) {
                p.setLopendesekvensnr(oppdID);
            }
            return oppdID;
        } catch (Exception e) {
            // All lines of every record are deleted on failure, since they were saved and run
            // together.
            DBService ss = new DBService(dagbokObject.class);
            for (dagbokObject object : diaryRecords) {
                ss.delete(object);
            }
            throw e;
        }
    }

    public static void connectToReskoPosts( telepayObject post, List<ReskontroposterRow> selectedPosts ) {
        Thread.dumpStack();
    }

    public static void connectToTelepayPosts( telepayObject post, List<telepayObject> selectedRows ) {
        Thread.dumpStack();
    }

    /**
     * Maps without a ledger post, so the ledger-post steps of the full overload are skipped.
     */
    public static void map( telepayObject source, com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO target, SetMap<bankkontoObject, PaymentModeEnum> agreementRows ) throws PaymentModeException {
        map(source, null, target, agreementRows);
    }

    /**
     * Fills a portal payment request from a local telepay record. It saves complaint notes,
     * uploads the invoice through SyncInboundInvoice, then sets the company and supplier bank
     * accounts, amounts, dates, KID, currency, payment mode and supplier. Throws RuntimeException
     * when the upload fails or a linked supplier bank account has no portal id.
     */
    public static void map( telepayObject source,reskontroposterObject pr, InboundInvPaymentRequestDTO target, SetMap<bankkontoObject, PaymentModeEnum> bankAgreements ) throws PaymentModeException {
        // A non-zero complaint amount needs a note, so a blank note becomes "N/A", the record is
        // saved and the ledger post gets the same note.
        if( source.getReklamasjon_belop() != null && source.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0){
            if( source.getReklamasjon_notat() == null || source.getReklamasjon_notat().trim().length() == 0 ){
                source.setReklamasjon_notat("N/A");
            }

            if (pr != null) {
                pr.setReklamasjon_notat(source.getReklamasjon_notat());
            }
            EntityService.save(source);
        }
        // The ledger post is saved only when it has its own non-zero complaint amount; it then
        // takes the record's note, which may be null if the record has no complaint.
        if( pr != null && pr.getReklamasjon_belop() != null && pr.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0 ){
            pr.setReklamasjon_notat(source.getReklamasjon_notat());
            EntityService.save(pr);
        }
        
        int bankkontoid = source.getBankkontoid();
        // The portal id of the company bank account, or null when that account is not synced.
        Long bankAccountExternalId = FakturawebSyncIdCacher.getInstance().getExternalKey("bankkonto", bankkontoid);
        
        InboundInvoiceDTO sendInvoiceToFW;
        try {
            // The upload happens before any target field is set, so a failure leaves the target
            // untouched.
            sendInvoiceToFW = SyncInboundInvoice.sendInvoiceForTelepay(source);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        BankAccountDTO sourceBankAccount = null;

        if (bankAccountExternalId != null) {
            sourceBankAccount = new BankAccountDTO();
            sourceBankAccount.setBankAccountId(bankAccountExternalId);
        }

        // When the company account is not synced, the account that the portal put on the uploaded
        // invoice is used instead.
        if (sourceBankAccount == null) {
            sourceBankAccount = new BankAccountDTO();
            sourceBankAccount.setBankAccountId(sendInvoiceToFW.getCompanyBankAccountId());
        }
        BankAccountDTO bankAcccount = new BankAccountDTO();
        bankAcccount.setBankAccountId(sourceBankAccount.getBankAccountId()); //external id
        // A reporting code that is not a whole number is ignored, and the target keeps its earlier
        // value.
        if(source.getMyndighetsrapporteringskode() == null || source.getMyndighetsrapporteringskode().length() == 0 ) {
            // No regulatory reporting code set.
        } else {
            try {
                target.setSupplierBankAccountRegulatoryCode(Integer.parseInt(source.getMyndighetsrapporteringskode()));
            } catch (Exception e) {
                //DO nothing.
            }
        }
        target.setCompanyBankAccountDTO(bankAcccount);

        target.setDescription(source.getFakturanr());
        // The complaint amount is sent only when one is set.
        if (source.getReklamasjon_belop() != null) {
            target.setComplaintAmount(source.getReklamasjon_belop().doubleValue());
        }

        try {
            target.setDueDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getForfallsdato()));
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException("Could not translate to xmlgregcal, this should never happen and indicates a jvm problem", ex);
        }
        if (sendInvoiceToFW.getInboundInvoiceId() != null) {
            target.setInboundInvoiceId(sendInvoiceToFW.getInboundInvoiceId());
        }

        if (pr != null) {
            // A rate of 1 or 0 marks the ledger post as home currency, so its currency amount is
            // reset to the absolute home amount before being sent as the invoice amount.
            if (pr.getValutakurs().compareTo(BigDecimal.ONE) == 0 || pr.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                pr.setValutabelop(pr.getBelop().abs());
            }
            target.setInvoiceAmount(pr.getValutabelop().abs().doubleValue());
        }

        target.setKid(source.getKid());

        // A non-negative amount is sent as a negative payable amount.
        if (source.getBelop().signum() >= 0) {
            // The sign comes from belop and the size from the currency amount: belop 500 sends
            // -|valutabelop|, belop -500 sends +|valutabelop|.
            target.setPayableAmount(source.getValutabelop().abs().negate().doubleValue());
        } else {
            target.setPayableAmount(source.getValutabelop().abs().doubleValue());

        }

        try {
            // The payment date is the due date; a conversion failure here is only logged and
            // leaves the date unset, unlike the due date above.
            target.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getForfallsdato()));

        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(FWRemittanceHelper.class.getName()).log(Level.SEVERE, null, ex);
        }


        PaymentModeEnum paymentModeForTelepay = TelepayService.getPaymentModeForTelepay(source);

        

        // Use the bank agreement of the company account unless the mode is fixed.
        if( paymentModeForTelepay != PaymentModeEnum.MANUAL &&
                paymentModeForTelepay != PaymentModeEnum.ACCOUNTING_OFFICE && 
                paymentModeForTelepay != PaymentModeEnum.DNB_ASIC &&
                paymentModeForTelepay != PaymentModeEnum.SPARE_BANK_ASIC &&
                paymentModeForTelepay != PaymentModeEnum.SPAREBANKEN_VEST) {
            // If several agreement entries share the account id, the last one iterated wins; an
            // account without an entry keeps the mode from TelepayService.
            for (Map.Entry<bankkontoObject, Set<PaymentModeEnum>> entry : bankAgreements.entrySet()){
                bankkontoObject key  = entry.getKey();
                Set<PaymentModeEnum> value = entry.getValue();
                if( key.getBankkontoid() == bankkontoid ){
                    paymentModeForTelepay = pickBestOnlinePaymentMode(value);
                }
            }
        }
        target.setPaymentMode(com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService.paymentModeEnumToPaymentMode(paymentModeForTelepay));

        int bankkontoid1 = source.getLeverandor_bankkonto_id();
        // A positive supplier bank account id must resolve to a portal id; with no id the supplier
        // account stored on the uploaded invoice is used.
        if (bankkontoid1 > 0) {
            Long extId = findBankAccountExtId(bankkontoid1, source.getLeverandorid());

            if (extId != null) {
                BankAccountDTO dto = new BankAccountDTO();
                dto.setBankAccountId(extId);
                target.setSupplierBankAccountDTO(dto);
            } else {

                throw new RuntimeException("Ugyldig bankkonto, kontroller leverandørsync, leverandør: "+source.getLeverandorid());
            }
        } else {
            target.setSupplierBankAccountDTO(sendInvoiceToFW.getSupplierBankAccountDTO());
        }
        target.setCurrencyCode(source.getValutakode());
        // The supplier id is the one the portal assigned to the uploaded invoice.
        target.setSupplierId(sendInvoiceToFW.getSupplierId());
    }

    /**
     * Copies a portal search result into a telepay record: negated home amount, positive currency
     * amount, booking date from the payment date, KID and both account numbers.
     */
    public static void map( PaymentRequestSearchResultDTO source, telepayObject target) {

        // Both amounts take the same payable figure, so no currency conversion is done here.
        target.setBelop(new BigDecimal(source.getPayableAmount().doubleValue()).negate());
        target.setValutabelop(new BigDecimal(source.getPayableAmount().doubleValue()));

        target.setForingsdato(source.getPaymentDate().toGregorianCalendar().getTime());
        target.setKid(source.getKid());
        target.setKontobelast(source.getCompanyAccountNo());
        target.setKontomottaker(source.getSupplierAccountNo());
    }

    /**
     * Refreshes a telepay record from a paid portal request. It recomputes the home amount, stores
     * the settled amount and rate, derives agio, sets booking date, status and order number,
     * saves, and then marks the request synced.
     */
    public static void updateTelepay( telepayObject tp, InboundInvPaymentRequestDTO dto, int status ) throws SOAPException, Exception {

        // Home-currency case: the record's rate is 1 and the settlement rate is missing or 1.
        // Amounts are filled from the request only when the record's amount is exactly zero; an
        // amount already set is kept.
        if (tp.getValutakurs().compareTo(BigDecimal.ONE) == 0 && (dto.getNetsExchangeRate() == null || dto.getNetsExchangeRate().doubleValue() == 1.0)) {
            if (tp.getBelop() != null && tp.getBelop().compareTo(BigDecimal.ZERO) == 0) {
                tp.setBelop(new BigDecimal(dto.getPayableAmount()).negate());
                tp.setValutabelop(new BigDecimal(dto.getPayableAmount()).negate());
            }
        } else {
            // Foreign case: the record's own rate is used unless it is 1; reaching here with rate
            // 1 means a settlement rate other than 1 exists, and that rate is taken.
            BigDecimal valutakurs = tp.getValutakurs();
            if (tp.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
                valutakurs = new BigDecimal( dto.getNetsExchangeRate().doubleValue());
            }

            BigDecimal multiply = new BigDecimal(dto.getPayableAmount()).multiply(valutakurs);

            if (ValutaUtil.getValutaEnhetstype(dto.getCurrencyCode()) == true) {
            } else {
                // When getValutaEnhetstype is false, the product is divided by 100 and rounded to
                // two decimals; e.g. 1000 units at rate 7.50 gives 75.00 instead of 7500.
                multiply = multiply.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            }

            tp.setBelop(multiply.negate());
            tp.setValutabelop(new BigDecimal(dto.getPayableAmount()).negate());
        }

        if (dto.getNetsAmount() != null) {
            tp.setBetalt_belop(new BigDecimal(dto.getNetsAmount().doubleValue()).negate());
        }
        if (dto.getNetsExchangeRate() != null) {
            tp.setBetalt_kurs(new BigDecimal(dto.getNetsExchangeRate().doubleValue()));
        }

        if (dto.getNetsExchangeRate() != null && dto.getNetsAmount() != null) {
            // Agio is the computed amount minus the settled amount, both negative; e.g. -1000.00
            // computed and -1010.00 settled gives agio 10.00.
            BigDecimal agio = tp.getBelop().subtract(tp.getBetalt_belop());
            tp.setAgio_belop(agio);
        }

        // The settlement date is preferred, with the request's payment date as the fallback.
        tp.setForingsdato(((XMLGregorianCalendar) NotNull.notNull(dto.getNetsDate(), dto.getPaymentDate())).toGregorianCalendar().getTime());

        tp.setStatus(status);
        // intValue keeps only the low 32 bits of the request id, so ids above Integer.MAX_VALUE
        // become a different number.
        tp.setOppdragsnr(dto.getPaymentRequestId().intValue());
        DBService dao = new DBService(telepayObject.class);
        dao.lagre(tp);

        // The request is marked synced only after the save succeeds; a failed save leaves it
        // unmarked.
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        List<Long> ids = new ArrayList<Long>();
        ids.add(dto.getPaymentRequestId());
        inv.markPaidPaymentRequestsAsSync(ids);
    }

    /**
     * Builds one unsaved supplier-ledger line for a paid portal request and, along the way,
     * overwrites the record's amount, currency amount and booking date from the request. Ledger
     * number and dimensions come from the linked ledger post when one exists; otherwise the
     * record's supplier id is used as the ledger number.
     */
    private static dagbokObject getDagbokReskotroFromTelepay( telepayObject tp, InboundInvPaymentRequestDTO dto ) {
        DBService dagbokDAO = new DBService(dagbokObject.class);
        dagbokDAO.ny();
        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

        tp.setBelop(new BigDecimal(dto.getPayableAmount()).negate());
        tp.setValutabelop(new BigDecimal(dto.getPayableAmount()));
        tp.setForingsdato(((XMLGregorianCalendar) NotNull.notNull(dto.getNetsDate(), dto.getPaymentDate())).toGregorianCalendar().getTime());

        // An id of 0 is looked up like any other; a null result selects the fallbacks below.
        reskontroposterObject reskoObj = EntityService.get(reskontroposterObject.class, tp.getReskontroposterid());

        Calendar cal = Calendar.getInstance();
        cal.setTime(dto.getPaymentDate().toGregorianCalendar().getTime());

        // XMLGregorianCalendar months run 1-12, unlike Calendar, so no offset is added here.
        dbObj.setPeriode(dto.getPaymentDate().getMonth());
        dbObj.setAar(dto.getPaymentDate().getYear());
        dbObj.setBilagsdato(cal.getTime());
        dbObj.setForfallsdato(cal.getTime());


        // A positive payable amount puts the supplier ledger, type 1 on the account from
        // getStdKonto(1), on the debit side, with the credit side set to type 9 and account 0;
        // zero or negative swaps the sides.
        if (new BigDecimal(dto.getPayableAmount()).compareTo(BigDecimal.ZERO) == 1) {
            dbObj.setDebettype(1);
            dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
            dbObj.setDebetmvakode(9);
            dbObj.setKredittype(9);
            dbObj.setKreditkontonr(0);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);
            if (reskoObj != null) {
                dbObj.setDebetreskontronr(reskoObj.getReskontronr());
                dbObj.setDebetavdeling(reskoObj.getAvdeling());
                dbObj.setDebetprosjekt(reskoObj.getProsjekt());
                dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
                dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

                dbObj.setKreditavdeling(reskoObj.getAvdeling());
                dbObj.setKreditprosjekt(reskoObj.getProsjekt());
                dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
                dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
            } else {
                dbObj.setDebetreskontronr(tp.getLeverandorid());
            }
        } else {
            // Ok. Vi må flippe nå.
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);
            dbObj.setKreditmvakode(9);
            dbObj.setKredittype(1);
            dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
            if (reskoObj != null) {
                dbObj.setDebetavdeling(reskoObj.getAvdeling());
                dbObj.setDebetprosjekt(reskoObj.getProsjekt());
                dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
                dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

                dbObj.setKreditreskontronr(reskoObj.getReskontronr());
                dbObj.setKreditavdeling(reskoObj.getAvdeling());
                dbObj.setKreditprosjekt(reskoObj.getProsjekt());
                dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
                dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
            } else {
                dbObj.setKreditreskontronr(tp.getLeverandorid());
            }
        }
        if (reskoObj != null) {
            dbObj.setMotpostnr(reskoObj.getMotpostnr());
            dbObj.setReferansenr(reskoObj.getReferansenr());
            dbObj.setKid(reskoObj.getKid());
            dbObj.setValutakode(reskoObj.getValutakode());
            dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
            dbObj.setValutaenhettype(reskoObj.getValutaenhettype());
        } else {
            dbObj.setMotpostnr(tp.getFakturanr());
            dbObj.setValutakode(tp.getValutakode());
            dbObj.setReferansenr(tp.getFakturanr());
            dbObj.setKid(tp.getKid());
            dbObj.setValutaopprinneligkurs(tp.getValutakurs());
            dbObj.setValutaenhettype(tp.getValutaenhettype());
        }

        dbObj.setArt(Workbench.getFirma().getRembilagsart());
        dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
        // The amount is the signed payable amount, not its absolute value, and the rate is the
        // paid rate on the record.
        dbObj.setBelop(new BigDecimal(dto.getPayableAmount()));
        dbObj.setValutakurs(tp.getBetalt_kurs());

        return dbObj;
    }

    /**
     * Builds one unsaved supplier-ledger line for a record at a given booking date without
     * changing the record; period and year come from that date.
     */
    private static dagbokObject getDagbokReskotroFromTelepay( telepayObject tp, Date bookkeepingDate ) {
        DBService dagbokDAO = new DBService(dagbokObject.class);
        dagbokDAO.ny();
        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

        if( tp.getReskontroposterid() == 0 ){
        }

        reskontroposterObject reskoObj = EntityService.get(reskontroposterObject.class, tp.getReskontroposterid());

        Calendar c = Calendar.getInstance();
        c.setTime(bookkeepingDate);
        dbObj.setPeriode(c.get(Calendar.MONTH) + 1 ); // Calendar months are 0-11
        dbObj.setAar(c.get(Calendar.YEAR));
        dbObj.setBilagsdato(bookkeepingDate);
        dbObj.setForfallsdato(bookkeepingDate);

        // A negative record amount, money paid out, puts the supplier ledger on the debit side; a
        // zero or positive amount swaps the sides. Amount and currency amount are stored as
        // absolute values below.
        if (tp.getBelop().negate().compareTo(BigDecimal.ZERO) == 1) {
            dbObj.setDebettype(1);
            dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
            if (reskoObj != null) {
                dbObj.setDebetreskontronr(reskoObj.getReskontronr());
                dbObj.setDebetavdeling(reskoObj.getAvdeling());
                dbObj.setDebetprosjekt(reskoObj.getProsjekt());
                dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
                dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

                dbObj.setKreditavdeling(reskoObj.getAvdeling());
                dbObj.setKreditprosjekt(reskoObj.getProsjekt());
                dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
                dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
            } else {
                dbObj.setDebetreskontronr(tp.getLeverandorid());
            }

            dbObj.setDebetmvakode(9);
            dbObj.setKredittype(9);
            dbObj.setKreditkontonr(0);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);
        } else {
           // Ok. Vi må flippe nå.
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);
            if (reskoObj != null) {
                dbObj.setDebetavdeling(reskoObj.getAvdeling());
                dbObj.setDebetprosjekt(reskoObj.getProsjekt());
                dbObj.setDebetdimensjon1(reskoObj.getDimensjon1());
                dbObj.setDebetdimensjon2(reskoObj.getDimensjon2());

                dbObj.setKreditreskontronr(reskoObj.getReskontronr());
                dbObj.setKreditavdeling(reskoObj.getAvdeling());
                dbObj.setKreditprosjekt(reskoObj.getProsjekt());
                dbObj.setKreditdimensjon1(reskoObj.getDimensjon1());
                dbObj.setKreditdimensjon2(reskoObj.getDimensjon2());
            } else {
                dbObj.setKreditreskontronr((tp.getLeverandorid()));
            }
            dbObj.setKreditmvakode(9);
            dbObj.setKredittype(1);
            dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
        }
        dbObj.setValutakode(tp.getValutakode());
        if (reskoObj != null) {
            dbObj.setMotpostnr(reskoObj.getMotpostnr());
            dbObj.setReferansenr(reskoObj.getReferansenr());
            dbObj.setKid(reskoObj.getKid());
            // The paid rate is used when it is set and not zero, else the record's own rate; the
            // original rate comes from the ledger post when there is one.
            if (tp.getBetalt_kurs() != null && tp.getBetalt_kurs().compareTo(BigDecimal.ZERO) != 0) {
                dbObj.setValutakurs(tp.getBetalt_kurs());
            } else {
                dbObj.setValutakurs(tp.getValutakurs());
            }
            dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
            dbObj.setValutaenhettype(reskoObj.getValutaenhettype());
        } else {
            if (tp.getBetalt_kurs() != null && tp.getBetalt_kurs().compareTo(BigDecimal.ZERO) != 0) {
                dbObj.setValutakurs(tp.getBetalt_kurs());
            } else {
                dbObj.setValutakurs(tp.getValutakurs());
            }
            dbObj.setValutaopprinneligkurs(tp.getValutakurs());
            dbObj.setValutaenhettype(tp.getValutaenhettype());
            dbObj.setMotpostnr(tp.getFakturanr());
            dbObj.setReferansenr(tp.getFakturanr());
            dbObj.setKid(tp.getKid());
        }

        dbObj.setArt(Workbench.getFirma().getRembilagsart());
        dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
        dbObj.setBelop(tp.getBelop().abs());
        dbObj.setValutabelop(tp.getValutabelop().abs());
        return dbObj;
    }

    // Ett sted må det være mulig å betale flere bankkontoer på samme Bilag.
    // Dvs vi splitter opp en post i posteringsmotpost på.
    public static List<dagbokObject> posterMotpost( BigDecimal totalsum, Date bilagsdato, int aar, int periode, int bankkonto, List<telepayObject> betalinger ) throws Exception {
        List<dagbokObject> dd = new ArrayList<dagbokObject>();
        BigDecimal total = BigDecimal.ZERO;
        List<Integer> kontoer = new ArrayList<Integer>();
        // Sums the record amounts turned positive and collects the distinct bank account ids in
        // first-seen order.
        for (telepayObject telepayRecord : betalinger) {
            total = total.add(telepayRecord.getBelop().negate());
            int konto = telepayRecord.getBankkontoid();
            if( kontoer.isEmpty() || ! kontoer.contains(konto)){
                kontoer.add(konto);
            }
        }


        // A split per bank account happens only when the record amounts, turned positive, add up
        // exactly to totalsum and more than one account is involved. Otherwise one entry for the
        // full totalsum is booked.
        if (total.compareTo(totalsum) == 0 && kontoer.size() != 1) {
            // E.g. records of -600 on account 1 and -400 on account 2 with totalsum 1000 give two
            // entries, 600 and 400.
            for (Integer banko : kontoer) {
                BigDecimal belop = BigDecimal.ZERO;
                for (telepayObject telepayRecord : betalinger) {
                    if (telepayRecord.getBankkontoid() == banko.intValue()) {
                        belop = belop.add(telepayRecord.getBelop().negate());
                    }
                }
                // Each split entry is posted to its own bank account, banko, with that account's
                // amount.
                dd.add(posterMotpostX(belop, bilagsdato, aar, periode, banko.intValue(), 0));
            }
        } else {
            // A mismatch across several accounts only prints a warning; the full totalsum still
            // goes to the given bank account.
            if( total.compareTo(totalsum) != 0 && kontoer.size() != 1){
                System.err.println("Mellom summering for flere kontoer stemmer ikke. "+totalsum+" vs "+total);
            }
            dd.add(posterMotpostX(totalsum, bilagsdato, aar, periode, bankkonto, 0));
        }
        return dd;
    }

    /**
     * Builds one unsaved bank-side line for the given amount on the bank account's ledger account,
     * with no currency amount and rate 1. Throws when the bank account is missing or has no
     * existing ledger account, so no line is made for it.
     */
    public static dagbokObject posterMotpostX( BigDecimal totalsum, Date bilagsdato, int aar, int periode, int bankkonto, int bilagsnr ) throws Exception {
        DBService dagbokDAO = new DBService(dagbokObject.class);
        dagbokDAO.ny();
        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
        dbObj.setLoginid(Workbench.getUser().getSelgerid());
        dbObj.setPeriode(periode);
        dbObj.setAar(aar);
        dbObj.setBilagsnr(bilagsnr);
        dbObj.setBilagsdato(bilagsdato);
        dbObj.setForfallsdato(bilagsdato);
        dbObj.setArt(Workbench.getFirma().getRembilagsart());
        dbObj.setTekst(regnskapUtil.getArtText(Workbench.getFirma().getRembilagsart()));
        dbObj.setBelop(totalsum.abs());
        dbObj.setValutabelop(BigDecimal.ZERO);
        dbObj.setValutakurs(BigDecimal.ONE);
        dbObj.setKid("");
        System.out.println("Beløp: " + totalsum);


        bankkontoObject bankkontoById = BankkontoUtil.getBankkontoById(bankkonto);
        if (bankkontoById != null && bankkontoById.getDbkey() != null) {
            // A ledger account id of 0 counts as missing.
            if (bankkontoById.getKontoid() == 0 || ExistUtils.doRecordExist(bankkontoById.getKontoid(), "konto") == false) {
                throw new Exception("Intern Bankkonto " + bankkontoById.getBankkontonr() + "  med ID " + bankkonto + " har ikke en regnskapskonto.\nVennligst korriger.");
            }
        } else {
            throw new Exception("Intern Bankkonto med ID " + bankkonto + " eksisterer ikke.");
        }

        if (totalsum.compareTo(BigDecimal.ZERO) == 1) {
            // Positive sum: credit the bank's ledger account.
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);
            dbObj.setDebetavdeling("");
            dbObj.setDebetprosjekt("");
            dbObj.setDebetdimensjon1("");
            dbObj.setDebetdimensjon2("");

            dbObj.setKredittype(2);
            dbObj.setKreditkontonr(bankkontoById.getKontoid());
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);
            dbObj.setKreditavdeling("");
            dbObj.setKreditprosjekt("");
            dbObj.setKreditdimensjon1("");
            dbObj.setKreditdimensjon2("");

        } else {
            // Zero or negative sum: debit the bank's ledger account instead; the amount is still
            // stored absolute, so only the chosen side carries the sign.
            dbObj.setKredittype(9);
            dbObj.setKreditkontonr(0);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);
            dbObj.setKreditavdeling("");
            dbObj.setKreditprosjekt("");
            dbObj.setKreditdimensjon1("");
            dbObj.setKreditdimensjon2("");
            dbObj.setDebettype(2);
            dbObj.setDebetkontonr(bankkontoById.getKontoid());
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);

            dbObj.setDebetavdeling("");
            dbObj.setDebetprosjekt("");
            dbObj.setDebetdimensjon1("");
            dbObj.setDebetdimensjon2("");

        }

        return dbObj;
    }

    /**
     * Maps a payment mode to the status a new payment starts in: accounting office and manual have
     * their own statuses, and every other listed mode starts as processing. An unlisted mode
     * throws IllegalArgumentException, and a null mode throws NullPointerException from the
     * switch.
     */
    public static com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus getInitalStatusForPayment( PaymentModeEnum paymentModeForTelepay ) {
        switch (paymentModeForTelepay) {
            case ACCOUNTING_OFFICE:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.accountingOffice;

            case BANK:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case DNB:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case ISO_NETS:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;
            case BANK_NORDEA:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case PRE_PAID:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case NETS:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case SPARE_BANK:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case EIKA:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case DNB_ASIC:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case HANDELSBANKEN:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case NETS_ASIC:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case SPARE_BANK_ASIC:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case SPAREBANKEN_VEST:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.processing;

            case MANUAL:
                return com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus.manual;


            default:
                throw new IllegalArgumentException("Unkown paymentType: " + paymentModeForTelepay);
        }
    }

    public static String toHumanReadable( PaymentRequestSearchResultDTOWrapper webRecord ) {
        // One-line label of invoice number, supplier name in parentheses and the formatted payable
        // amount.
        return webRecord.getWebRecord().getInboundInvoiceNo() + " (" + webRecord.getWebRecord().getSupplierName() + ") -> " + FormatHelper.formatDecimal(webRecord.getWebRecord().getPayableAmount());
    }

    public static String toHumanReadable( telepayObject record ) {
        // Same layout for a local record, using its reference and its signed amount.
        return record.getReferansenr() + " (" + record.getNavn() + ") -> " + FormatHelper.formatDecimal(record.getBelop());
    }


    // Looks up the portal id of the supplier bank account by matching uuid.
    public static Long findBankAccountExtId(bankkonto_leverandorObject l) {
        try {
            InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());
            // The supplier's portal id is needed to fetch its bank accounts; matching is by uuid,
            // and null is returned when none matches. Any failure, including no supplier returned,
            // is wrapped in RuntimeException.
            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("leverandor", l.getLeverandorid());
            SupplierDTO supplier = cc.getSupplier(externalKey);
            List<com.garrevex.client.bag.BankAccountDTO> bankAccountListDTO = supplier.getBankAccountListDTO();
            for (com.garrevex.client.bag.BankAccountDTO d : bankAccountListDTO) {
                if (Objects.equals(d.getUuid(), l.getUuid())) {
                    return d.getBankAccountId();
                }
            }

            return null;
        } catch (Exception ex) {
            throw new RuntimeException(ex);

        }
    }

    public static Long findBankAccountExtId(int bankkonto_leverandorObjectId, int leverandorid) {
        // Loads the supplier bank account row by its id and matches it by uuid as above.
        bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class, bankkonto_leverandorObjectId);
        return findBankAccountExtId(get);
    }

    /**
     * Maps local company bank accounts to the payment modes that the portal's company config has
     * active for them. Inactive entries are skipped; an active entry whose account is not synced
     * or no longer exists locally aborts the whole mapping with an exception.
     */
    public static SetMap<bankkontoObject, PaymentModeEnum> getPaymentModeMapping() throws Exception {
        List<CompanyPaymentConfigDTO> companyPaymentConfig = new UsersClient(SyncConUtils.getConnection()).getCompanyPaymentConfig();
        SetMap<bankkontoObject, PaymentModeEnum> map = new SetMap<bankkontoObject, PaymentModeEnum>();
        DBServiceCache<String, bankkontoObject> d = new DBServiceCache<String, bankkontoObject>("bankkontoid", bankkontoObject.class);
        for(CompanyPaymentConfigDTO c : companyPaymentConfig ){
            if( c.isIsActive()){
                String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", c.getBankAccountId());
                if( primaryKeyFromSyncKey == null ){
                    throw new Exception("Bankkonto "+c.getBankAccountId()+" - "+c.getBankAccountNumber()+" er ikke synkronisert!");
                }
                bankkontoObject get = d.get(primaryKeyFromSyncKey);
                if( get == null ){
                    throw new Exception("Bankkonto "+primaryKeyFromSyncKey+" - "+c.getBankAccountNumber()+" ("+c.getBankAccountId()+") er slettet i kontoro med ikke på portal!");
                }
                // The portal's mode id is used as an index into PaymentModeEnum.values(), so it
                // depends on the enum order, and an out-of-range id throws.
                map.add(get, PaymentModeEnum.values()[c.getPaymentModeId().intValue()]);
            }
        }

        return map;

    }

    // Prefers a direct online mode; otherwise falls back to the first available one.
    private static PaymentModeEnum pickBestOnlinePaymentMode( Set<PaymentModeEnum> availablePaymentModes ) {
        // The five modes tested here are passed over, and the first other mode in iteration order
        // wins. If only those modes are present, the first element is returned; an empty set
        // throws NoSuchElementException.
        for (PaymentModeEnum mode : availablePaymentModes) {
                    if( mode == PaymentModeEnum.NETS || 
                            mode == PaymentModeEnum.BANK || 
                            mode == PaymentModeEnum.MANUAL || 
                            mode == PaymentModeEnum.ACCOUNTING_OFFICE || 
                            mode == PaymentModeEnum.PRE_PAID){

                    } else {
                        return mode;
                    }
        }
        return availablePaymentModes.iterator().next();
    }
}
