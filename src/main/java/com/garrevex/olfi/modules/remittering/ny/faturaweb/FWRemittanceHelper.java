/*
 * Moves supplier payments between local payment records (telepay) and a web portal, and books them
 * into the ledger diary. Outbound, map fills a portal payment request from a local payment, after
 * first sending the payment's invoice to the portal, and sendPost hands records to SyncRemit.
 * Inbound, handleNewPaidPayments finds each paid request's local record by sync key or creates one
 * with getTelepayFromInboundInvPaymentRequestDTO; updateTelepay then copies amounts, paid rate and
 * agio onto it, saves it and marks the request as synced. bookKeepBunt and bookTelepay build
 * ledger lines with getDagbokReskotroFromTelepay and add bank counter-entries through
 * posterMotpost and posterMotpostX. They then save the lines, run the diary update, and delete the
 * lines again if that update throws. Local ids and portal ids are translated in both directions
 * through the shared FakturawebSyncIdCacher singleton.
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
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.PaymentModeException;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier.ReskontroposterRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.PaymentModeEnumServer;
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
 * Holds no fields and has only static members, so calls share only the database, the portal
 * connection and the sync-id cache.
 */
public class FWRemittanceHelper {

    /**
     * Goes through Double.toString, so the BigDecimal holds the short decimal form of the double:
     * 0.1 becomes 0.1 with scale 1, while new BigDecimal(0.1) would hold the full binary
     * expansion. Amounts read from portal DTOs are converted here, so comparisons and subtractions
     * on them stay exact to their printed digits.
     */
    private static BigDecimal decimal(double value) {
        return new BigDecimal(Double.toString(value));
    }

    /**
     * Creates the payment in the portal inbox from a bare payment record and returns the long that
     * SyncRemit reports. Any failure, checked or unchecked, is wrapped in RemittanceSendException,
     * so callers handle a single exception type.
     */
    public static long sendPost(telepayObject post, SetMap<bankkontoObject, PaymentModeEnum> bankAgreements) throws RemittanceSendException {
        try {
            return SyncRemit.createPaymentPostInPortalInbox(post, bankAgreements);
        } catch (Exception ex) {
            throw new RemittanceSendException(ex);
        }
    }

    /**
     * Works like the other overload, but also passes SyncRemit the ledger post that the wrapper
     * holds next to its payment record.
     */
    public static long sendPost(TelepayPostWrapper localRecord, SetMap<bankkontoObject, PaymentModeEnum> agreementRows) throws RemittanceSendException {

        try {
            return SyncRemit.createPaymentPostInPortalInbox(localRecord.getThisPaymentRecord(), localRecord.getReskoPost(), agreementRows);
        } catch (Exception ex) {
            throw new RemittanceSendException(ex);
        }

    }

    /**
     * Builds a payment record from a ledger post, its supplier and the supplier's bank account.
     * TelepayService does the work and its result is returned as is.
     */
    public static telepayObject validatePost(reskontroposterObject post, leverandorObject lev, bankkonto_leverandorObject bs) {
        return TelepayService.createTelePayObject(post, lev, bs);
    }

    /**
     * Removes the portal payment described by the search result. Exceptions from SyncRemit pass
     * through unwrapped.
     */
    public static void deletePostFromWeb(PaymentRequestSearchResultDTO result) throws Exception {
        SyncRemit.deletePayment(result);
    }

    /**
     * Returns only the records whose create or update step finished. A request that throws is
     * logged and left out, and the loop goes on with the next request. An empty input gives an
     * empty list.
     */
    public static List<telepayObject> handleNewPaidPayments(List<InboundInvPaymentRequestDTO> newPaidPaymentRequests) {
        List<telepayObject> retur = new ArrayList<>();

        if (!newPaidPaymentRequests.isEmpty()) {

            for (InboundInvPaymentRequestDTO d : newPaidPaymentRequests) {
                // The portal request id is looked up as a telepay sync key. A hit means a local
                // record already exists for this request.
                String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("telepay", d.getPaymentRequestId());
                telepayObject tp = null;

                if (primaryKeyFromSyncKey != null) {
                    tp = EntityService.get(telepayObject.class, primaryKeyFromSyncKey);
                }

                // When no local record exists, a new one is built and saved, and then
                // updateTelepay overwrites its amounts, paid rate and booking date from the same
                // request. Both steps mark the request as synced in the portal.
                if (tp == null) {

                    try {
                        tp = getTelepayFromInboundInvPaymentRequestDTO(d, RemitteringUtils.STATUS_FW_PAID);
                        updateTelepay(tp, d, RemitteringUtils.STATUS_FW_PAID);
                        retur.add(tp);
                    } catch (Exception ex) {
                        Logger.getLogger(FWRemittanceHelper.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    // For a known record only the paid-state update runs. That update also saves
                    // the record and marks the request as synced.
                    try {
                        updateTelepay(tp, d, RemitteringUtils.STATUS_FW_PAID);
                        retur.add(tp);
                        System.out.println("Har generert en dagbok....");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        System.err.println("Her feilet vi. Hvordan skal vi logge???");
                    }
                }

            }

        }
        return retur;

    }

    /**
     * Tells the portal that the given payment requests have been taken in and returns the portal's
     * answer. It also returns false when the connection or the call throws, so a false result can
     * mean either case.
     */
    public static boolean markPaidPaymentRequestsAsSync(List<Long> paymentRequestIdList) {
        try {
            InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
            return inv.markPaidPaymentRequestsAsSync(paymentRequestIdList);
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }

    /**
     * Builds, saves and registers a new local payment for a portal request that has none. The
     * supplier is found by sync key, first from the request and then from the portal invoice. When
     * neither lookup finds one, MissingSyncDataException is thrown before anything is saved. After
     * the save, the request is marked as synced and the new telepay id is written back to the
     * portal request.
     */
    public static telepayObject getTelepayFromInboundInvPaymentRequestDTO(InboundInvPaymentRequestDTO d, int status) throws Exception {
        telepayObject telepay = new telepayObject();

        // Order and sequence numbers start at zero. updateTelepay later sets the order number to
        // the portal request id.
        telepay.setStatus(status);
        telepay.setValidated(false);
        telepay.setOppdragsnr(0);
        telepay.setSekvensnr(0);
        telepay.setBrukerid(Workbench.getUser().getSelgerid());

        String externalKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", d.getSupplierId());
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        int leverandorid = 0;
        InboundInvoiceDTO fwInvoice = null;

        // The portal invoice is fetched first because it serves three purposes: supplier fallback,
        // base for the cash discount, and source of the invoice number.
        fwInvoice = inv.getInboundInvoice(d.getInboundInvoiceId());

        if (externalKey != null) {
            leverandorid = Integer.parseInt(externalKey);
        } else {
            // Fall back to the supplier on the invoice itself
            if (fwInvoice != null && fwInvoice.getSupplierId() != 0) {
                String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("leverandor", fwInvoice.getSupplierId());
                if (primaryKeyFromSyncKey != null) {
                    leverandorid = Integer.parseInt(primaryKeyFromSyncKey);
                }

            }
        }

        // A zero id means that neither sync lookup found a match.
        if (leverandorid == 0) {
            throw new MissingSyncDataException("Leverandoren til betaling på '" + d.getInvoiceAmount() + "' på betaling i portal finnes ikke i Garrevex");
        }
        // Supplier fields and the cash-discount check are filled only when the supplier row exists
        // locally. Otherwise the record is saved without the supplier id, name and address.
        if (leverandorid != 0 && ExistUtils.doRecordExist(leverandorid, "leverandor")) {
            telepay.setLeverandorid(leverandorid);
            // TEKST
            leverandorObject leverandor = leverandorUtil.getLeverandor(leverandorid);
            telepay.setNavn(leverandor.getNavn());
            telepay.setAdresse1(leverandor.getAdresse1()); // TODO Få namn på adresse 2 og 3
            telepay.setAdresse2(leverandor.getAdresse1());
            telepay.setAdresse3(leverandor.getAdresse1());
            telepay.setPostnr(leverandor.getPostnrid());
            telepay.setPoststed(leverandor.getPoststed());
            telepay.setTekst(leverandor.getNavn());

            // Errors in the discount step are printed and ignored, including a null portal
            // invoice. The record is then still saved, only without the discount fields.
            try {
                double totalAmount = fwInvoice.getTotalAmount();
                double payableAmount = d.getPayableAmount();

                // A payable amount below the invoice total counts as a cash discount only when the
                // supplier has a positive rate and the implied rate, rounded to whole percent,
                // equals the supplier's rate rounded the same way. Example: total 1000 and payable
                // 980 give disc 20, and 20/1000 = 0.0200 times 100 gives 2. With a supplier rate
                // of 2.00 the rates match, so 2.00 and 20 are stored, and the discount date is the
                // invoice date plus the supplier's discount days.
                if (totalAmount > payableAmount) {
                    if (leverandor.getKontantarabatt() != null && leverandor.getKontantarabatt().compareTo(BigDecimal.ZERO) == 1) {
                        // KONTANTRABATT
                        System.out.println("Beregner kontantrabatt");
                        BigDecimal disc = decimal(totalAmount).subtract(decimal(payableAmount));
                        System.out.println("Rabatt kroner: " + disc);
                        // The ratio is rounded to four decimals and then to a whole percent, so
                        // only whole percents are compared. Example: 985 of 1000 gives 0.0150,
                        // which is 1.5 percent and rounds half up to 2.
                        BigDecimal percent = disc.divide(decimal(totalAmount), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP);
                        System.out.println("Rabatt prosent " + percent + " vs " + leverandor.getKontantarabatt());

                        if (percent.compareTo(leverandor.getKontantarabatt().setScale(0, RoundingMode.HALF_UP)) == 0) {
                            telepay.setKontantrabattpros(leverandor.getKontantarabatt());
                            telepay.setKontantrabattbelop(disc);
                            System.out.println("Fakturadato: " + fwInvoice.getInvoiceDate().toGregorianCalendar().getTime());
                            System.out.println("Dager: " + leverandor.getKontantantdager());
                            Date addDays = DateUtil.addDays(fwInvoice.getInvoiceDate().toGregorianCalendar().getTime(), leverandor.getKontantantdager());
                            System.out.println("KontantDato:" + addDays);
                            telepay.setKontantrabattdato(addDays);
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }

        // The record is not linked to a ledger post here. When the post lookup finds nothing, the
        // booking methods use the supplier id as the ledger number instead.
        telepay.setReskontroposterid(0);
        telepay.setFakturaweb_id(Long.toString(d.getInboundInvoiceId()));

        // Order date, due date and validation date all take the portal payment date.
        telepay.setOppdragsdato(d.getPaymentDate().toGregorianCalendar().getTime());
        telepay.setForfallsdato(d.getPaymentDate().toGregorianCalendar().getTime());

        telepay.setReferansenr("NA"); // Kan ikke være null
        // The NA placeholder is replaced by the invoice number only when the portal invoice was
        // found.
        if (fwInvoice != null) {
            telepay.setReferansenr(fwInvoice.getInvoiceNo());
            telepay.setFakturanr(fwInvoice.getInvoiceNo());
        }

        // The local amount is the converted payable amount, stored negated. The currency amount
        // keeps the absolute payable amount.
        BigDecimal nokAmount = ValutaUtil.getNOKAmount(decimal(d.getPayableAmount()), d.getCurrencyCode());

        telepay.setBelop(nokAmount.negate());
        telepay.setValutakode(d.getCurrencyCode());
        telepay.setValutaenhettype(ValutaUtil.getValutaEnhetstype(d.getCurrencyCode()));
        telepay.setValutabelop(decimal(d.getPayableAmount()).abs());
        telepay.setValutakurs(ValutaUtil.getValutaKurs(d.getCurrencyCode()));

        // A missing or zero rate becomes one. updateTelepay later reads a rate of one as a
        // same-currency payment.
        if (telepay.getValutakurs() == null || telepay.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
            telepay.setValutakurs(BigDecimal.ONE);
        }

        telepay.setInnlands(true);
        telepay.setKid(d.getKid());
        telepay.setValideringsdato(d.getPaymentDate().toGregorianCalendar().getTime());
        telepay.setTelepayref(d.getPaymentRequestId().toString());

        // The company's paying account number is always copied. Its local bank account id is set
        // only when the portal account has a sync key.
        telepay.setKontobelast(d.getCompanyBankAccountDTO().getBankAccountNumber());

        BankAccountDTO companyBankAccountDTO = d.getCompanyBankAccountDTO();
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", companyBankAccountDTO.getBankAccountId());
        if (primaryKeyFromSyncKey != null) {
            telepay.setBankkontoid(Integer.parseInt(primaryKeyFromSyncKey));
        }

        telepay.setKontomottaker(d.getSupplierBankAccountDTO().getBankAccountNumber());

        // A blank supplier account number is replaced by the IBAN.
        if (telepay.getKontomottaker() == null || telepay.getKontomottaker().trim().length() == 0) {
            telepay.setKontomottaker(d.getSupplierBankAccountDTO().getIBanNo());
        }

        // The supplier bank account link is set only when the portal account has a sync key. Bank
        // name, address and BIC below are copied in either case.
        String primaryKeyFromSyncKey2 = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto_leverandor", d.getSupplierBankAccountDTO().getBankAccountId());
        if (primaryKeyFromSyncKey2 != null) {
            telepay.setLeverandor_bankkonto_id(Integer.parseInt(primaryKeyFromSyncKey2));
        }

        telepay.setBanknavn(d.getSupplierBankAccountDTO().getBankName());

        if (d.getSupplierBankAccountDTO().getBankAddress() != null) {
            telepay.setBankadresse1(d.getSupplierBankAccountDTO().getBankAddress().getAddress1());
            telepay.setBankadresse2(d.getSupplierBankAccountDTO().getBankAddress().getAddress2());
            telepay.setBankadresse3(d.getSupplierBankAccountDTO().getBankAddress().getAddress3());
        }

        telepay.setSwiftadresse(d.getSupplierBankAccountDTO().getBic());

        telepay.setKilde("FW");

        // The record is saved before its telepay id is read for the write-back to the portal
        // further down.
        DBService dbService = new DBService(telepayObject.class);

        dbService.lagre(telepay);
        InvoiceClient inv2 = new InvoiceClient(SyncConUtils.getConnection());
        List<Long> ids = new ArrayList<>();
        ids.add(d.getPaymentRequestId());

        inv2.markPaidPaymentRequestsAsSync(ids);

        inv.updatePaymentRequestsTelepayId(d.getPaymentRequestId(), telepay.getTelepayid());
        return telepay;
    }

    public static void validateBookKeepBunt(List<OnlinePaymentRow> okPosts) throws Exception {

    }

    /**
     * Books a batch of approved online payments under one voucher number. Each payment gets one
     * ledger line built from its freshly fetched portal request, and bank counter-entries for the
     * batch total are added. Each payment's bank account id is reset from the portal's company
     * account. getDagbokReskotroFromTelepay also overwrites the payment's amount, currency amount
     * and booking date. With an empty list no voucher number is fetched and no counter-entry is
     * built.
     */
    public static void bookKeepBunt(List<OnlinePaymentRow> okPosts) throws Exception {
        List<dagbokObject> diaryRecords = new ArrayList<>();
        BigDecimal totals = BigDecimal.ZERO;
        List<telepayObject> telepays = new ArrayList<>();
        for (OnlinePaymentRow okPost : okPosts) {
            // Each row carries the portal search result together with the local payment it was
            // matched to.
            PaymentRequestSearchResultDTO webRecord = okPost.getWebRecord().getWebRecord();
            Long paymentRequestId = webRecord.getPaymentRequestId();
            // The request is read again from the portal, so paid date, paid rate and amounts are
            // current rather than taken from the search result.
            InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(paymentRequestId);

            telepayObject thisPayment = okPost.getWebRecord().getThisPaymentRecord();

            Long bankAccountId = inboundInvPaymentRequestDTO.getCompanyBankAccountDTO().getBankAccountId();
            // getIntId turns the portal account id into the local key. Integer.parseInt throws on
            // a null or non-numeric result, which stops the batch before anything is saved.
            String intId = SyncUtils.getIntId(bankAccountId, "bankkonto");
            
            thisPayment.setBankkontoid(Integer.parseInt(intId));
            telepays.add(thisPayment);
            dagbokObject dagbokFromTelepay = getDagbokReskotroFromTelepay(thisPayment,inboundInvPaymentRequestDTO);
            diaryRecords.add(dagbokFromTelepay);
            // The total is the positive sum of the portal payable amounts, while each payment's
            // amount was set to the negated payable in getDagbokReskotroFromTelepay. posterMotpost
            // turns the payments' amounts positive again before it compares and books them.
            totals = totals.add(decimal(inboundInvPaymentRequestDTO.getPayableAmount()));
        }

        if (!telepays.isEmpty() && !diaryRecords.isEmpty()) {
            // The counter-entries take their date, year and period from the first diary line. Mixed
            // bank accounts are split only when the totals agree, as checked in posterMotpost;
            // otherwise the whole sum goes to the first payment's bank account.
            diaryRecords.addAll(posterMotpost(totals, diaryRecords.get(0).getBilagsdato(), diaryRecords.get(0).getAar(), diaryRecords.get(0).getPeriode(), telepays.get(0).getBankkontoid(), telepays));
        }

        DBService dbService = new DBService(dagbokObject.class);

        // One voucher number is fetched for the batch, so all diary lines of the batch share it.
        int bilagsnummer = diaryRecords.isEmpty() ? 0 : regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), diaryRecords.get(0).getAar());
        // Voucher number and login are set on every line, counter-entries included, just before
        // the save.
        for (dagbokObject object : diaryRecords) {
            object.setBilagsnr(bilagsnummer);
            object.setLoginid(Workbench.getUser().getSelgerid());
        }
        dbService.lagre(diaryRecords);
        DagbokOppdatering oppdatering = new DagbokOppdatering();
        // The diary update runs after the save. When it throws, each saved line of the batch is
        // deleted one at a time and the exception is rethrown to the caller.
        try {
            oppdatering.runSilent(diaryRecords, Workbench.getUser().getSelgerid(), true, "N-REM", 0, 0); 
        } catch (Exception e) {
            DBService rollbackService = new DBService(dagbokObject.class);
            for (dagbokObject object : diaryRecords) {
                rollbackService.delete(object);
            }
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Books each payment under its own voucher number. It returns the diary update id, or -1 when
     * the list is empty or updateDiary is false. For each payment it recomputes the cash discount,
     * drops the discount when the booking date is past the discount date, and derives an agio
     * line. It then turns the amount into the gross and builds the ledger line, one bank
     * counter-entry and the discount lines. The payments are changed in place: amount, discount
     * amount, voucher number and, after the update, sequence number.
     */
    public static int bookTelepay(List<telepayObject> posts, boolean updateDiary) throws Exception {
        int oppdID = -1;
        if (posts.isEmpty()) {
            return -1;
        }
        System.out.println("Antall poster: " + posts.size());
        TelepayService.fixRelationsBetweenReskontroposterAndTelepay();
        List<dagbokObject> diaryRecords = new ArrayList<>();
        for (telepayObject p : posts) {
            BigDecimal kontantrabatt = p.getKontantrabattbelop();
            BigDecimal reklamasjon_belop = p.getReklamasjon_belop();
            // Discount amount, discount rate and discount date are read without null checks, so
            // each payment must carry them.
            BigDecimal total = (kontantrabatt).add(p.getBelop().negate());
            System.out.println((total) + " " + reklamasjon_belop);
            BigDecimal kontprosent = p.getKontantrabattpros();
            // With a nonzero rate, the discount is recomputed by treating the stored negative
            // amount as the net after discount. Example: belop -980 at 2 percent gives -980/98 =
            // -10.000000, times 100 = -1000.00; minus -980 that is -20, and negated the discount
            // is 20.
            if (kontprosent.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal subtract = new BigDecimal(100).subtract(kontprosent);
                BigDecimal setScale = (p.getBelop().divide(subtract, 6, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                kontantrabatt = (setScale.subtract(p.getBelop())).negate();
                BigDecimal kontantrabatt2 = (total.divide(new BigDecimal(100), 8, BigDecimal.ROUND_HALF_UP)).multiply(kontprosent);
                System.out.println((kontantrabatt) + " " + kontantrabatt2);
                p.setKontantrabattbelop(kontantrabatt);
            }

            // A booking date after the discount date sets the discount to zero in both the local
            // variable and the record, so the rest of the loop books no discount.
            if ((p.getForingsdato().after(p.getKontantrabattdato()))) {
                kontantrabatt = BigDecimal.ZERO;
                p.setKontantrabattbelop(BigDecimal.ZERO);
            }

            // The agio line comes from a ledger line built before the discount is applied, so agio
            // is based on the amount as paid.
            dagbokObject agioObj = regnskapUtil.generateAgioDagbokObjectWithValutaCheck(getDagbokReskotroFromTelepay(p, p.getForingsdato()));

            // Subtracting the discount from the negative amount gives the gross. Example: -980
            // with a discount of 20 becomes -1000.
            p.setBelop(p.getBelop().add(kontantrabatt.negate()));
            dagbokObject dagbokReskotroFromTelepay = getDagbokReskotroFromTelepay(p, p.getForingsdato());
            // Agio is booked on its own line, so the ledger line carries no agio.
            dagbokReskotroFromTelepay.setAgiobelop(BigDecimal.ZERO);
            List<dagbokObject> generateKontantrabattDagbokObject = regnskapUtil.generateKontantrabattDagbokObject(dagbokReskotroFromTelepay, p);

            List<telepayObject> pr = new ArrayList<>();
            pr.add(p);

            // The bank amount starts at the gross, 1000 in the example. Any agio amount is added,
            // negated when the agio line has a credit account. Then the discount is taken off.
            // Example: with no agio, 1000 - 20 = 980 leaves the bank, which is the amount paid.
            BigDecimal belop = p.getBelop().negate();
            if (agioObj != null) {
                if (agioObj.getKreditkontonr() != 0) {
                    belop = belop.add(agioObj.getBelop().negate());
                } else {
                    belop = belop.add(agioObj.getBelop());
                }
            }

            belop = belop.subtract(kontantrabatt);

            // posterMotpost gets a one-element list, so one counter-entry on the payment's bank
            // account results. Its sum check compares 1000 with 980, and with a single account it
            // takes the branch that books the given 980 silently.
            List<dagbokObject> posterMotpost = posterMotpost(
                    belop,
                    dagbokReskotroFromTelepay.getBilagsdato(),
                    dagbokReskotroFromTelepay.getAar(), dagbokReskotroFromTelepay.getPeriode(),
                    p.getBankkontoid(), pr);

            posterMotpost.add(dagbokReskotroFromTelepay);

            // An agio line with a zero amount is left out.
            if (agioObj != null && agioObj.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                posterMotpost.add(agioObj);
            }
            if (generateKontantrabattDagbokObject != null) {
                posterMotpost.addAll(generateKontantrabattDagbokObject);
            }
// A fresh voucher number is fetched for each payment, based on the year of its ledger line. The
// same number is stored on the payment.
int bilagsnummer = regnskapUtil.getBilagsNr(Workbench.getFirma().getRembilagsart(), dagbokReskotroFromTelepay.getAar());
            for (dagbokObject object : posterMotpost) {
                object.setBilagsnr(bilagsnummer);
                object.setLoginid(Workbench.getUser().getSelgerid());
                diaryRecords.add(object);
                p.setBilagsnummer(bilagsnummer);
            }

        }


        // Diary lines are saved before the diary update runs. If that update throws, the lines
        // are deleted again.
        EntityService.save(diaryRecords);

        // The update runs only when updateDiary is set, and its id then becomes every payment's
        // running sequence number. Without it the lines stay saved, no update runs and -1 is
        // returned.
        if (updateDiary) {
            DagbokOppdatering oppdatering = new DagbokOppdatering();
            try {
                oppdatering.runSilent(diaryRecords, Workbench.getUser().getSelgerid(), true, "N-REM", 0, 0); 
                oppdID = oppdatering.getOppdID();

                for (telepayObject p : posts) {
                    p.setLopendesekvensnr(oppdID);
                }
            } catch (Exception ex) {
                DBService rollbackService = new DBService(dagbokObject.class);
                for (dagbokObject object : diaryRecords) {
                    rollbackService.delete(object);
                }
                throw ex;
            }
        }
        return oppdID;

    }

    public static void connectToReskoPosts(telepayObject post, List<ReskontroposterRow> selectedPosts) {
        Thread.dumpStack();
    }

    public static void connectToTelepayPosts(telepayObject post, List<telepayObject> selectedRows) {
        Thread.dumpStack();

    }

    /**
     * Maps without a ledger post, so the invoice amount stays unset and only the payment's own
     * complaint fields can be saved.
     */
    public static void map(telepayObject source, InboundInvPaymentRequestDTO target,
            SetMap<bankkontoObject, PaymentModeEnum> agreementRows) throws PaymentModeException {
        map(source, null, target, agreementRows);
    }

    /**
     * Fills a portal payment request from a local payment. The payment's invoice is sent to the
     * portal first, so the request can refer to the portal invoice and supplier, and so the
     * company and supplier bank accounts can fall back to the ones on that invoice. Side effects:
     * complaint notes may be saved on the payment and on the ledger post, and the post's currency
     * amount may be reset in memory.
     */
    public static void map(telepayObject source, reskontroposterObject p, InboundInvPaymentRequestDTO target,
            SetMap<bankkontoObject, PaymentModeEnum> bankAgreements) throws PaymentModeException {
        // A nonzero complaint amount needs a note. A blank note becomes N/A and is copied to the
        // ledger post before the payment is saved.
        if (source.getReklamasjon_belop() != null && source.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0) {
            if (source.getReklamasjon_notat() == null || source.getReklamasjon_notat().trim().length() == 0) {
                source.setReklamasjon_notat("N/A");
            }
            if (p != null) {
                p.setReklamasjon_notat(source.getReklamasjon_notat());
            }
            EntityService.save(source);
        }

        // The ledger post is saved with the payment's note whenever the post has its own nonzero
        // complaint amount, even if the payment has none.
        if (p != null && p.getReklamasjon_belop() != null && p.getReklamasjon_belop().compareTo(BigDecimal.ZERO) != 0) {
            p.setReklamasjon_notat(source.getReklamasjon_notat());
            EntityService.save(p);
        }

        int bankkontoid = source.getBankkontoid();
        // Turns the local bank account id into its portal key, which is null when the account was
        // never synced.
        Long bankAccountExternalId = FakturawebSyncIdCacher.getInstance().getExternalKey("bankkonto", bankkontoid);

        InboundInvoiceDTO sendInvoiceToFW;
        try {
            // A failure to send the invoice is rethrown unchecked, because the method declares
            // only PaymentModeException.
            sendInvoiceToFW = SyncInboundInvoice.sendInvoiceForTelepay(source);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        // The company account is the payment's synced account when there is one, and otherwise the
        // account on the portal invoice. Only the account id is put on the DTO that is sent.
        BankAccountDTO sourceBankAccount = null;
        if (bankAccountExternalId != null) {

            sourceBankAccount = new BankAccountDTO();
            sourceBankAccount.setBankAccountId(bankAccountExternalId);

        }
        if (sourceBankAccount == null) {
            sourceBankAccount = new BankAccountDTO();
            sourceBankAccount.setBankAccountId(sendInvoiceToFW.getCompanyBankAccountId());
        }

        BankAccountDTO bankAcccount = new BankAccountDTO();
        bankAcccount.setBankAccountId(sourceBankAccount.getBankAccountId());

        // A regulatory code that does not parse as an integer is left off the request.
        if (source.getMyndighetsrapporteringskode() != null && source.getMyndighetsrapporteringskode().length() != 0) {
            try {
                target.setSupplierBankAccountRegulatoryCode(Integer.parseInt(source.getMyndighetsrapporteringskode()));
            } catch (Exception e) {
                // Do nothing
            }
        }

        target.setCompanyBankAccountDTO(bankAcccount);
        target.setDescription(source.getFakturanr());

        if (source.getReklamasjon_belop() != null) {
            target.setComplaintAmount(source.getReklamasjon_belop().doubleValue());
        }

        try {
            // Due date and payment date both take the local due date. A conversion failure aborts
            // for the due date, but for the payment date it is only logged and that date stays
            // unset.
            target.setDueDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getForfallsdato()));
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException("Could not translate to xmlgregcal, this should never happen and indicates a jvm problem", ex);
        }

        if (sendInvoiceToFW.getInboundInvoiceId() != null) {
            target.setInboundInvoiceId(sendInvoiceToFW.getInboundInvoiceId());

        }

        // For a same-currency post, meaning rate one or zero, the currency amount is reset to the
        // absolute local amount before it is sent as the invoice amount. This change is not saved
        // here.
        if (p != null) {
            if (p.getValutakurs().compareTo(BigDecimal.ONE) == 0 || p.getValutakurs().compareTo(BigDecimal.ZERO) == 0) {
                p.setValutabelop(p.getBelop().abs());
            }
            target.setInvoiceAmount(p.getValutabelop().abs().doubleValue());
        }

        target.setKid(source.getKid());

        // The portal sign is the opposite of the local one. Example: belop -500 with valutabelop
        // 50 gives payable 50, and belop 500 gives -50. A zero local amount counts as
        // non-negative.
        if (source.getBelop().signum() >= 0) {
            target.setPayableAmount(source.getValutabelop().abs().negate().doubleValue());
        } else {
            target.setPayableAmount(source.getValutabelop().abs().doubleValue());
        }

        try {
            target.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(source.getForfallsdato()));
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(FWRemittanceHelper.class.getName()).log(Level.SEVERE, null, ex);
        }

        // When no agreement key has the payment's bank account id, the payment's own mode is kept.
        // When several keys match, the last one iterated wins.
        PaymentModeEnum paymentModeForTelepay = TelepayService.getPaymentModeForTelepay(source);
        // Unless the mode is fixed, pick the best online mode from the agreements of the bank account
        if (paymentModeForTelepay != PaymentModeEnum.MANUAL
                && paymentModeForTelepay != PaymentModeEnum.ACCOUNTING_OFFICE
                && paymentModeForTelepay != PaymentModeEnum.DNB_ASIC
                && paymentModeForTelepay != PaymentModeEnum.SPARE_BANK_ASIC
                && paymentModeForTelepay != PaymentModeEnum.ZTL
                && paymentModeForTelepay != PaymentModeEnum.SPAREBANKEN_VEST) {
            for (Map.Entry<bankkontoObject, Set<PaymentModeEnum>> entry : bankAgreements.entrySet()) {
                bankkontoObject key = entry.getKey();
                Set<PaymentModeEnum> value = entry.getValue();

                if (key.getBankkontoid() == bankkontoid) {
                    paymentModeForTelepay = pickBestOnlinePaymentMode(value);
                }
            }

        }
        target.setPaymentMode(TelepayService.paymentModeEnumToPaymentMode(paymentModeForTelepay));

        // A supplier bank account set on the payment must resolve to a portal id, otherwise
        // mapping fails with a RuntimeException. Without such an account, the one on the portal
        // invoice is used.
        int bankkontoid1 = source.getLeverandor_bankkonto_id();
        if (bankkontoid1 > 0) {
            Long extId = findBankAccountExtId(bankkontoid1, source.getLeverandorid());
            if (extId == null) {
                throw new RuntimeException("Ugyldig bankkonto, kontroller leverandørsync, leverandør: " + source.getLeverandorid());
            }
            BankAccountDTO dto = new BankAccountDTO();
            dto.setBankAccountId(extId);

            target.setSupplierBankAccountDTO(dto);
        } else {
            target.setSupplierBankAccountDTO(sendInvoiceToFW.getSupplierBankAccountDTO());
        }

        target.setCurrencyCode(source.getValutakode());

        // The supplier comes from the portal invoice, not from the local supplier's sync key.
        target.setSupplierId(sendInvoiceToFW.getSupplierId());
    }

    /**
     * Copies the portal's view of a payment onto a local record. Example: payable 250.5 gives
     * belop -250.5 and valutabelop 250.5, and the booking date becomes the payment date.
     */
    public static void map(PaymentRequestSearchResultDTO source, telepayObject target) {
        target.setBelop(decimal(source.getPayableAmount()).negate());
        target.setValutabelop(decimal(source.getPayableAmount()));
        target.setForingsdato(source.getPaymentDate().toGregorianCalendar().getTime());
        target.setKid(source.getKid());
        target.setKontobelast(source.getCompanyAccountNo());
        target.setKontomottaker(source.getSupplierAccountNo());
    }

    /**
     * Copies the portal's paid state onto a record, saves it and marks the request as synced. If
     * the record's rate is one and the portal's paid rate is missing or one, amounts are filled
     * only when the record's amount is zero. Otherwise the local amount is payable times rate,
     * using the portal rate when the record's rate is one. The record's rate must not be null.
     */
    public static void updateTelepay(telepayObject tp, InboundInvPaymentRequestDTO dto, int status) throws SOAPException, Exception {
        if (tp.getValutakurs().compareTo(BigDecimal.ONE) == 0
                && (dto.getNetsExchangeRate() == null || dto.getNetsExchangeRate().doubleValue() == 1)
                ) {
            if (tp.getBelop() != null && tp.getBelop().compareTo(BigDecimal.ZERO) == 0) {
                tp.setBelop(decimal(dto.getPayableAmount()).negate());
                tp.setValutabelop(decimal(dto.getPayableAmount()).negate());
            }
        } else {
            BigDecimal valutakurs = tp.getValutakurs();
            if (tp.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
                valutakurs = decimal(dto.getNetsExchangeRate());
            }
            // Example: payable 100 at rate 10.5 gives 1050. When ValutaUtil returns false for the
            // currency, this is divided by 100 to 10.50. In both branches the currency amount is
            // stored negated.
            BigDecimal multiply = (decimal(dto.getPayableAmount()).multiply(valutakurs));

            if (!ValutaUtil.getValutaEnhetstype(dto.getCurrencyCode())) {
                multiply = multiply.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            }

            tp.setBelop(multiply.negate());
            tp.setValutabelop(decimal(dto.getPayableAmount()).negate());

        }

        // The amount the portal reports as paid is stored negated, and the paid rate is stored as
        // given.
        if (dto.getNetsAmount() != null) {
            tp.setBetalt_belop(decimal(dto.getNetsAmount()).negate());
        }

        if (dto.getNetsExchangeRate() != null) {
            tp.setBetalt_kurs(decimal(dto.getNetsExchangeRate()));
        }

        // Agio is the recorded amount minus the paid amount, both negative. Example: belop -1050
        // and paid -1040 give agio -10.
        if (dto.getNetsExchangeRate() != null && dto.getNetsAmount() != null) {
            BigDecimal agio = tp.getBelop().subtract(tp.getBetalt_belop());
            tp.setAgio_belop(agio);
        }

        // The booking date is the portal's paid date if present, otherwise the requested payment
        // date.
        tp.setForingsdato(NotNull.notNull(dto.getNetsDate(), dto.getPaymentDate()).toGregorianCalendar().getTime());
        tp.setStatus(status);

        // The portal request id becomes the order number. intValue keeps only the low 32 bits if
        // the id exceeds the int range.
        tp.setOppdragsnr(dto.getPaymentRequestId().intValue());

        DBService dao = new DBService(telepayObject.class);
        dao.lagre(tp);
        InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
        List<Long> ids = new ArrayList<>();
        ids.add(dto.getPaymentRequestId());

        inv.markPaidPaymentRequestsAsSync(ids);
    }

  

    /**
     * Builds an unsaved ledger line for a portal-paid payment. As a side effect it overwrites the
     * payment's amount, currency amount and booking date from the request. The ledger post linked
     * to the payment supplies ledger number, dimensions and references; without one, the supplier
     * id and the payment's own fields are used. The line's amount is the raw payable amount, not
     * its absolute value, and its rate is the paid rate, which may be null.
     */
    private static dagbokObject getDagbokReskotroFromTelepay(telepayObject tp, InboundInvPaymentRequestDTO dto) {
        DBService dagbokDAO = new DBService(dagbokObject.class);
        dagbokDAO.ny();

        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
        tp.setBelop(decimal(dto.getPayableAmount()).negate());
        tp.setValutabelop(decimal(dto.getPayableAmount()));
        tp.setForingsdato(NotNull.notNull(dto.getNetsDate(), dto.getPaymentDate()).toGregorianCalendar().getTime());

        reskontroposterObject reskoObj = EntityService.get(reskontroposterObject.class, tp.getReskontroposterid());
        Calendar cal = Calendar.getInstance();
        cal.setTime(dto.getPaymentDate().toGregorianCalendar().getTime());
        // XMLGregorianCalendar months run from 1 to 12, so no offset is added. The branch taking
        // the booking date from a Date uses the zero-based Calendar.MONTH plus one instead.
        dbObj.setPeriode(dto.getPaymentDate().getMonth());
        dbObj.setAar(dto.getPaymentDate().getYear());
        dbObj.setBilagsdato(cal.getTime());
        dbObj.setForfallsdato(cal.getTime());

        // A positive payable, such as 980, puts the standard account and the ledger number on the
        // debit side and leaves the credit side at type 9 with account zero. A zero or negative
        // payable mirrors this onto the credit side.
        if (decimal(dto.getPayableAmount()).compareTo(BigDecimal.ZERO) == 1) {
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
                // Ja. Da får vi ta leverandør reskontro nr.
                dbObj.setDebetreskontronr(tp.getLeverandorid());
            }

        } else {
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);

            dbObj.setKreditmvakode(9);

            dbObj.setKredittype(1);
            dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));

            // On the credit branch the debit dimensions are still filled from the post, the same
            // as the credit ones.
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
                // Ja. Da får vi ta leverandør reskontro nr.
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
        dbObj.setBelop(decimal(dto.getPayableAmount()));
        dbObj.setValutakurs(tp.getBetalt_kurs());

        return dbObj;

    }

    /**
     * Builds an unsaved ledger line from the payment's stored fields and a given booking date,
     * without changing the payment. The side is chosen by the negated amount: belop -1000 gives
     * 1000 > 0, so the ledger goes on the debit side, while a zero or positive amount puts it on
     * the credit side.
     */
    private static dagbokObject getDagbokReskotroFromTelepay(telepayObject tp, Date bookkeepingDate) {
        DBService dagbokDAO = new DBService(dagbokObject.class);
        dagbokDAO.ny();

        dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();
        if (tp.getReskontroposterid() == 0) {
        }

        reskontroposterObject reskoObj = EntityService.get(reskontroposterObject.class, tp.getReskontroposterid());

        Calendar c = Calendar.getInstance();
        c.setTime(bookkeepingDate);

        // Calendar months start at zero, so one is added. A booking date in March gives period 3.
        dbObj.setPeriode(c.get(Calendar.MONTH) + 1);
        dbObj.setAar(c.get(Calendar.YEAR));
        dbObj.setBilagsdato(bookkeepingDate);
        dbObj.setForfallsdato(bookkeepingDate);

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
                // Ja. Da får vi ta leverandør reskontro nr.
                dbObj.setDebetreskontronr(tp.getLeverandorid());
            }
            dbObj.setDebetmvakode(9);

            dbObj.setKredittype(9);
            dbObj.setKreditkontonr(0);
            dbObj.setKreditreskontronr(0);
            dbObj.setKreditmvakode(9);

        } else {
            dbObj.setDebettype(9);
            dbObj.setDebetkontonr(0);
            dbObj.setDebetreskontronr(0);
            dbObj.setDebetmvakode(9);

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
                // Ja. Da får vi ta leverandør reskontro nr.
                dbObj.setKreditreskontronr(tp.getLeverandorid());
            }

            dbObj.setKreditmvakode(9);

            dbObj.setKredittype(1);

        }

   dbObj.setValutakode(tp.getValutakode());

        if (reskoObj != null) {
            dbObj.setMotpostnr(reskoObj.getMotpostnr());
            dbObj.setReferansenr(reskoObj.getReferansenr());
            dbObj.setKid(reskoObj.getKid());
            
            // The portal's paid rate is used when it is set and nonzero, otherwise the payment's
            // own rate. The original rate comes from the post, or from the payment when there is
            // no post.
            if (tp.getBetalt_kurs() != null && tp.getBetalt_kurs().compareTo(BigDecimal.ZERO) != 0){
            dbObj.setValutakurs(tp.getBetalt_kurs());
            } else {
            dbObj.setValutakurs(tp.getValutakurs());
            }
            dbObj.setValutaopprinneligkurs(reskoObj.getValutakurs());
            dbObj.setValutaenhettype(reskoObj.getValutaenhettype());
        } else {
            
             if (tp.getBetalt_kurs() != null && tp.getBetalt_kurs().compareTo(BigDecimal.ZERO) != 0){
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
        // Amount and currency amount are stored as absolute values. The side chosen above carries
        // the sign.
        dbObj.setBelop(tp.getBelop().abs());
        dbObj.setValutabelop(tp.getValutabelop().abs());

        return dbObj;

    }

    /**
     * Builds the bank counter-entries for a set of payments. The payments' amounts are negated and
     * summed. When that sum equals totalsum and more than one bank account is used, one entry per
     * account is made from that account's share. Otherwise one entry for totalsum goes to
     * bankkonto. Example: -600 on account 3 and -400 on account 5 with totalsum 1000 give entries
     * of 600 and 400. An empty list with totalsum zero returns no entry.
     */
    public static List<dagbokObject> posterMotpost(BigDecimal totalsum, Date bilagsdato, int aar, int periode, int bankkonto, List<telepayObject> betalinger) throws Exception {
        List<dagbokObject> dd = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        List<Integer> kontoer = new ArrayList<>();

        // Kontroll av bankkontoer. Og samle de sammen dersom det trengs.
        for (telepayObject telepayRecord : betalinger) {
            total = total.add(telepayRecord.getBelop().negate());
            int konto = telepayRecord.getBankkontoid();
            // Keeps each distinct account once, in the order first seen.
            if (kontoer.isEmpty() || !kontoer.contains(konto)) {
                kontoer.add(konto);
            }
        }
        // Hvis alle summerer opp og vi har flere kontoer.
        if (total.compareTo(totalsum) == 0 && kontoer.size() != 1) {
            for (Integer banko : kontoer) {
                BigDecimal belop = BigDecimal.ZERO;
                for (telepayObject telepayRecord : betalinger) {
                    if (telepayRecord.getBankkontoid() == banko) {
                        belop = belop.add(telepayRecord.getBelop().negate());
                    }
                }

                dd.add(posterMotpostX(belop, bilagsdato, aar, periode, banko, 0));
            }
        } else {

            // Differing sums over several accounts are only printed. The whole totalsum is still
            // booked on the given account.
            if (total.compareTo(totalsum) != 0 && kontoer.size() != 1) {
                System.err.println("Mellom summering for flere kontoer stemmer ikke. " + totalsum + " vs " + total);
            }
            dd.add(posterMotpostX(totalsum, bilagsdato, aar, periode, bankkonto, 0));
        }

        return dd;
    }

    /**
     * Generer motpostering for alle utbetalingene
     */
    public static dagbokObject posterMotpostX(BigDecimal totalsum, Date bilagsdato, int aar, int periode, int bankkonto,
            int bilagsnr
    ) throws Exception {

        // Builds one unsaved bank line with currency amount zero, rate one and the voucher number
        // passed in. Both callers pass zero and set the voucher number later.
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

        // The bank account must exist, and its ledger account id must be nonzero and exist as an
        // account record. Otherwise an exception naming the account stops the booking.
        bankkontoObject bankkontoById = BankkontoUtil.getBankkontoById(bankkonto);
        if (bankkontoById == null || bankkontoById.getDbkey() == null) {
            throw new Exception("Intern Bankkonto med ID " + bankkonto + " eksisterer ikke.");
        }

        if (bankkontoById.getKontoid() == 0 || !ExistUtils.doRecordExist(bankkontoById.getKontoid(), "konto")) {

            throw new Exception("Intern Bankkonto " + bankkontoById.getBankkontonr() + "  med ID "
                    + bankkonto + " har ikke en regnskapskonto.\nVennligst korriger.");
        }

        // A positive totalsum, for example 980, credits the bank's ledger account with type 2.
        // Zero or a negative value, for example -50, debits the same account. The stored amount is
        // the absolute value in both cases.
        if (totalsum.compareTo(BigDecimal.ZERO) == 1) {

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
     * Maps a payment mode to its first remittance status. Accounting office and manual get their
     * own statuses, and every other listed mode starts as processing. A mode that is not listed
     * throws IllegalArgumentException, and a null mode fails in the switch itself.
     */
    public static FWRemittanceStatus getInitalStatusForPayment(final PaymentModeEnum paymentModeForTelepay) {
        switch (paymentModeForTelepay) {
            case ACCOUNTING_OFFICE:
                return FWRemittanceStatus.accountingOffice;
            case BANK:
                return FWRemittanceStatus.processing;
            case DNB:
                return FWRemittanceStatus.processing;
            case ISO_NETS:
                return FWRemittanceStatus.processing;
            case BANK_NORDEA:
                return FWRemittanceStatus.processing;
            case PRE_PAID:
                return FWRemittanceStatus.processing;
            case NETS:
                return FWRemittanceStatus.processing;
            case SPARE_BANK:
                return FWRemittanceStatus.processing;
            case EIKA:
                return FWRemittanceStatus.processing;
            case DNB_ASIC:
                return FWRemittanceStatus.processing;
            case ZTL:
                return FWRemittanceStatus.processing;
            case HANDELSBANKEN:
                return FWRemittanceStatus.processing;
            case NETS_ASIC:
                return FWRemittanceStatus.processing;
            case SPAREBANKEN_VEST:
                return FWRemittanceStatus.processing;
            case SPARE_BANK_ASIC:
                return FWRemittanceStatus.processing;
            case DANSKE:
                return FWRemittanceStatus.processing;
            case MANUAL:
                return FWRemittanceStatus.manual;

            default:
                throw new IllegalArgumentException("Unkown paymentType: " + paymentModeForTelepay);
        }
    }

    /**
     * Builds a one-line label: invoice number, supplier name in parentheses, an arrow, then the
     * formatted payable amount.
     */
    public static String toHumanReadable(PaymentRequestSearchResultDTOWrapper webRecord) {
        return webRecord.getWebRecord().getInboundInvoiceNo() + " (" + webRecord.getWebRecord().getSupplierName() + ") -> " + FormatHelper.formatDecimal(webRecord.getWebRecord().getPayableAmount());
    }

    /**
     * Builds the same kind of label from a local record, using its reference number, name and
     * stored amount, which this helper stores negated for portal payments.
     */
    public static String toHumanReadable(telepayObject record) {
        return record.getReferansenr() + " (" + record.getNavn() + ") -> " + FormatHelper.formatDecimal(record.getBelop());
    }

    /**
     * Finds the portal id of a supplier bank account: it fetches the supplier from the portal and
     * compares each bank account's UUID with the local row's. Two null UUIDs count as equal. It
     * returns null when no account matches, and any exception is rethrown as a RuntimeException.
     */
    public static Long findBankAccountExtId(bankkonto_leverandorObject l) {
        try {
            InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());

            Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("leverandor", l.getLeverandorid());

            SupplierDTO supplier = client.getSupplier(externalKey);
            List<com.garrevex.client.bag.BankAccountDTO> bankAccountListDTO = supplier.getBankAccountListDTO();

            for (com.garrevex.client.bag.BankAccountDTO bankAccount : bankAccountListDTO) {
                if (Objects.equals(bankAccount.getUuid(), l.getUuid())) {
                    return bankAccount.getBankAccountId();
                }
            }
            return null;

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Loads the supplier bank account row by id and hands it to the UUID match.
     */
    public static Long findBankAccountExtId(int bankkonto_leverandorObjectId, int leverandorid) {
        bankkonto_leverandorObject get = EntityService.get(bankkonto_leverandorObject.class, bankkonto_leverandorObjectId);
        return findBankAccountExtId(get);
    }

    
     /**
      * Builds the map from bank account to payment modes that map and sendPost use. In the cloud
      * setup it reads a named query, resolving each row's erpbankaccountid through the cache and
      * its mode id through PaymentModeEnumServer. Otherwise it walks the portal's active payment
      * configs. An account that cannot be found locally, or a config whose account is not synced,
      * throws instead of being skipped.
      */
     public static SetMap<bankkontoObject, PaymentModeEnum> getPaymentModeMapping() throws Exception{
        List<CompanyPaymentConfigDTO> companyPaymentConfig = new UsersClient(SyncConUtils.getConnection()).getCompanyPaymentConfig();
        SetMap<bankkontoObject, PaymentModeEnum> map = new SetMap<>();

        // The cache is keyed by the local bankkontoid as a string, so both branches look up
        // accounts by the string form of the local id.
        DBServiceCache<String, bankkontoObject> bankkontoCache = new DBServiceCache("bankkontoid", bankkontoObject.class);

        if (Workbench.isCloud()) {

            jData data = new jData();
            try {
                data.queryUserNamedQuery("bankkontoavtale", null);

                if (data.gotoFirst()) {
                    do {
                        bankkontoObject get = bankkontoCache.get(data.getPropertyString("erpbankaccountid"));
                        if (get == null) {
                            throw new Exception("Bankkonto " + data.getPropertyString("erpbankaccountid") + " -  er slettet i garrevex med ikke på portal!");
                        }
                        map.add(get, PaymentModeEnumServer.getEnum(data.getPropertyint("PAYMENT_MODE_ID")));
                    } while (data.gotoNext());
                }
            } finally {
                // The query is closed even when a missing account throws.
                data.close();
            }

        } else {
            for (CompanyPaymentConfigDTO c : companyPaymentConfig) {
                if (c.isIsActive()) {
                    String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("bankkonto", c.getBankAccountId());
                    if (primaryKeyFromSyncKey == null) {
                        throw new Exception("Bankkonto " + c.getBankAccountId() + " - " + c.getBankAccountNumber() + " er ikke synkronisert!");
                    }
                    bankkontoObject get = bankkontoCache.get(primaryKeyFromSyncKey);
                    if (get == null) {
                        throw new Exception("Bankkonto " + primaryKeyFromSyncKey + " - " + c.getBankAccountNumber() + " (" + c.getBankAccountId() + ") er slettet i garrevex med ikke på portal!");
                    }

                    // The mode id is used as an index into PaymentModeEnum.values(), so it depends
                    // on the enum's declaration order. An id out of range throws
                    // ArrayIndexOutOfBoundsException.
                    map.add(get, PaymentModeEnum.values()[c.getPaymentModeId().intValue()]);
                }
            }

        }
        return map;
    }
    /**
     * Returns the first mode in the set's iteration order that is not one of the six excluded
     * modes, so that order decides between several candidates. An empty set throws
     * NoSuchElementException from the iterator.
     */
    private static PaymentModeEnum pickBestOnlinePaymentMode(Set<PaymentModeEnum> availablePaymentModes) {
        for (PaymentModeEnum mode : availablePaymentModes) {
            //choose the more online payment mode
            if (mode == PaymentModeEnum.NETS || mode == PaymentModeEnum.NETS_ASIC ||             
                mode == PaymentModeEnum.BANK || mode == PaymentModeEnum.MANUAL || 
                    mode == PaymentModeEnum.ACCOUNTING_OFFICE || mode == PaymentModeEnum.PRE_PAID){
                continue;
            } 
            return mode;
        }
        //no online mode found, fall back to the first available one
        return availablePaymentModes.iterator().next();
    }


}
