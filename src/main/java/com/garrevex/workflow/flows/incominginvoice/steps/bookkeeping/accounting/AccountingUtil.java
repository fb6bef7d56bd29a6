/*
 * Turns an incoming invoice and its user accounting lines into journal (dagbok) entries. getDagbok
 * builds a main posting against the supplier sub-ledger, an optional rounding posting, one posting
 * per non-zero accounting line and a balancing diff posting. getDiaries then adds accrual lines
 * for flagged accounting lines and, for paid invoices, payment postings. transferToDagbok assigns
 * a voucher number, calls lagre on every entry and links the document's attachments to each one.
 * getAccountingObject builds the same entries with voucher number 0 and derives account and
 * sub-ledger postings from them, without calling lagre. Every entry takes its login id from the
 * current Workbench user.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.cache.AccountCache;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.oppdatering.KontoReskontro;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Holds only static helpers and keeps no state between calls; each call reads the invoice, the
 * current user and the firm settings afresh.
 */
public class AccountingUtil {

    /**
     * Builds entries with a real voucher number from the main posting's series, saves them one by
     * one and returns the saved list. An AccountingException from validation (rounding over 5, a
     * missing account or a required dimension left empty) is thrown before anything is saved.
     */
    public static List<dagbokObject> transferToDagbok(wf_documentObject doc, wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines) throws AccountingException, Exception {
        List<dagbokObject> dagbok = getDiaries(invoice, accountingLines, true);

        // One DBService instance is reused for every entry in the loop below.
        DBService<dagbokObject> s = new DBService<>(dagbokObject.class);

        //finn vedlegg fra dokument.
        List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(doc);

        // Attachments are fetched once above, so each entry gets a relation to every attachment of
        // the document; with no attachments the entries are saved without links.
        for (dagbokObject object : dagbok) {
            //Betalingsposter (art 11) beholder sin art
            if ((invoice.getArt() != 0) && (object.getArt() != 11)) {
                // An invoice art of 0 leaves each entry's own art in place; otherwise every
                // non-payment entry, accrual lines included, takes the invoice art.
                object.setArt(invoice.getArt());
            }
            //lagre
            s.lagre(object);

            //knytt vedlegg
            for (AttachmentObject attachmentObject : attachmentsForDocument) {
                //knytt til vedlegg
                CmsDbTools.insertRelation(attachmentObject.getNode(), object);
            }
        }

        return dagbok;
    }

    /**
     * Periodiser en linje over fakturaens periodiseringsoppsett.
     */
    private static List<dagbokObject> periodiser(dagbokObject orginalLine, wf_invoiceObject row) {
        // Count, start period and start year of the spread; the periods run month by month from
        // this start.
        int ant = row.getPeriodisering_antall();
        int fraPeriode = row.getPeriodisering_periode();
        int fraAar = row.getPeriodisering_aar();

        List<dagbokObject> dagbokListe = new ArrayList<>();

        // Accrual runs for more than one period, or for a single period that differs from the
        // invoice's posting period or year. A single period equal to the posting period returns an
        // empty list, so the line is posted once only.
        if (row.getPeriodisering_antall() > 1
                || ((row.getPeriodisering_antall() == 1)
                && ((row.getPeriodisering_aar() != row.getForingsaar()) || (row.getPeriodisering_periode() != row.getForingsperiode())))) {
            int mvakode = 0;
            BigDecimal belop = BigDecimal.ZERO;
            boolean cont = false;
            boolean debet = false;

            // Only a side with an account number and no sub-ledger number can be spread; the debit
            // side is checked first. A line posted only against a sub-ledger returns an empty
            // list.
            if ((orginalLine.getDebetkontonr() != 0) && (orginalLine.getDebetreskontronr() == 0)) {
                //debet på konto
                debet = true;
                cont = true;
            } else if ((orginalLine.getKreditkontonr() != 0) && (orginalLine.getKreditreskontronr() == 0)) {
                //kredit på konto
                debet = false;
                cont = true;
            }

            if (!cont) {
                return dagbokListe;
            }

            //Post til periodiseringskonto
            dagbokObject hele = null;
            try {
                // The reversal line starts as a full copy of the original, so dates, reference,
                // voucher number and document id carry over before the account fields are reset
                // below.
                hele = (dagbokObject) BeanUtils.cloneBean(orginalLine);

            } catch (Exception ex) {
                Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("could not clone bean!", ex);
            }
            // Quantity is cleared so the original line alone carries the quantity; the loop at the
            // end clears it on every line in this list as well.
            hele.setMengde(BigDecimal.ZERO);

            int konto = 0;
            if (debet) {
                konto = orginalLine.getDebetkontonr();
                mvakode = orginalLine.getDebetmvakode();
            } else {
                konto = orginalLine.getKreditkontonr();
                mvakode = orginalLine.getKreditmvakode();
            }

            // Firmaets fordelingskonto brukes, med mindre kontoen har en egen periodiseringskonto
            int fordeling = Workbench.getFirma().getRegnskapfordelingskonto();
            // An account-specific accrual account overrides the firm default. If both are 0 there
            // is no account to spread through, and the RuntimeException stops the whole build.
            int dl = regnskapUtil.getPeriodiseringskonto(konto);
            if (dl != 0) {
                fordeling = dl;
            }

            if (fordeling == 0) {
                throw new RuntimeException("Finner ingen fordelingskonto");
            }

            BigDecimal fradragprosentavdeling = BigDecimal.ZERO;
            // VAT is worked out with a deduction percentage of zero, and in the original line's
            // year and period. The amount taken below is the one mvaObject gives after
            // calculateMva, so the spread amounts differ from the line's gross amount.
            mvaObject mva = new mvaObject(mvakode, konto, fradragprosentavdeling, orginalLine.getAar(), orginalLine.getPeriode());
            mva.calculateMva(orginalLine.getBelop());
            //Beløp før MVA
            belop = mva.getBelop();

            // Both sides of the reversal become plain accounts (type 2) with VAT code 9 and no
            // sub-ledger number, so no VAT and no sub-ledger posting comes from the accrual lines.
            hele.setKreditreskontronr(0);
            hele.setDebetreskontronr(0);
            hele.setKredittype(2);	//kredit er standard konto
            hele.setDebettype(2);
            hele.setDebetmvakode(9);
            hele.setKreditmvakode(9);
            hele.setBelop(belop);
            // The reversal moves the amount from the original account to the accrual account in
            // the original period. For a debit line it credits the original account with the
            // original dimensions and debits the accrual account with none. The credit branch
            // mirrors this.
            if (debet) {
                // debet helt
                hele.setKreditkontonr(konto);
                hele.setDebetkontonr(fordeling);
                hele.setKredit(konto);
                hele.setDebet(fordeling);
                hele.setKreditavdeling(orginalLine.getDebetavdeling());
                hele.setKreditprosjekt(orginalLine.getDebetprosjekt());
                hele.setKreditdimensjon1(orginalLine.getDebetdimensjon1());
                hele.setKreditdimensjon2(orginalLine.getDebetdimensjon2());
                hele.setKreditanleggmiddelid(orginalLine.getDebetanleggmiddelid());
                hele.setKreditansattid(orginalLine.getDebetansattid());
                hele.setKreditavsnittid(orginalLine.getDebetavsnittid());
                hele.setKreditaktivitetid(orginalLine.getDebetaktivitetid());
                hele.setDebetavdeling(null);
                hele.setDebetprosjekt(null);
                hele.setDebetdimensjon1(null);
                hele.setDebetdimensjon2(null);
                hele.setDebetanleggmiddelid(null);
                hele.setDebetansattid(null);
                hele.setDebetavsnittid(null);
                hele.setDebetaktivitetid(null);
            } else {
                hele.setKreditkontonr(fordeling);
                hele.setDebetkontonr(konto);
                hele.setKredit(fordeling);
                hele.setDebet(konto);
                hele.setDebetavdeling(orginalLine.getKreditavdeling());
                hele.setDebetprosjekt(orginalLine.getKreditprosjekt());
                hele.setDebetdimensjon1(orginalLine.getKreditdimensjon1());
                hele.setDebetdimensjon2(orginalLine.getKreditdimensjon2());
                hele.setDebetanleggmiddelid(orginalLine.getKreditanleggmiddelid());
                hele.setDebetansattid(orginalLine.getKreditansattid());
                hele.setDebetavsnittid(orginalLine.getKreditavsnittid());
                hele.setDebetaktivitetid(orginalLine.getKreditaktivitetid());
                hele.setKreditavdeling(null);
                hele.setKreditprosjekt(null);
                hele.setKreditdimensjon1(null);
                hele.setKreditdimensjon2(null);
                hele.setKreditanleggmiddelid(null);
                hele.setKreditansattid(null);
                hele.setKreditavsnittid(null);
                hele.setKreditaktivitetid(null);
            }
            // Both the reversal and the period lines are marked with the "(P)" prefix before the
            // original text.
            hele.setTekst("(P)" + orginalLine.getTekst());
            dagbokListe.add(hele);

            BigDecimal nysum = BigDecimal.ZERO;
            // Each period line posts the amount back in the original direction: the original
            // account keeps its dimensions and the accrual account takes none. Over all periods
            // this offsets the reversal line.
            for (int i = 0; i < ant; i++) {
                dagbokObject periodeLine;
                try {
                    // Each period line is cloned from the original, not from the reversal, so it
                    // keeps the original dimensions before they are moved or cleared.
                    periodeLine = (dagbokObject) BeanUtils.cloneBean(orginalLine);
                } catch (Exception ex) {
                    Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
                    throw new RuntimeException("Could not clone bean!", ex);
                }
                periodeLine.setDebetmvakode(9);
                periodeLine.setKreditmvakode(9);
                periodeLine.setKreditreskontronr(0);
                periodeLine.setDebetreskontronr(0);
                periodeLine.setKredittype(2);
                periodeLine.setDebettype(2);
                if (!debet) {
                    periodeLine.setKreditkontonr(konto);
                    periodeLine.setDebetkontonr(fordeling);
                    periodeLine.setKredit(konto);
                    periodeLine.setDebet(fordeling);
                    periodeLine.setKreditavdeling(orginalLine.getKreditavdeling());
                    periodeLine.setKreditprosjekt(orginalLine.getKreditprosjekt());
                    periodeLine.setKreditdimensjon1(orginalLine.getKreditdimensjon1());
                    periodeLine.setKreditdimensjon2(orginalLine.getKreditdimensjon2());
                    periodeLine.setKreditanleggmiddelid(orginalLine.getKreditanleggmiddelid());
                    periodeLine.setKreditansattid(orginalLine.getKreditansattid());
                    periodeLine.setKreditavsnittid(orginalLine.getKreditavsnittid());
                    periodeLine.setKreditaktivitetid(orginalLine.getKreditaktivitetid());
                    periodeLine.setDebetavdeling(null);
                    periodeLine.setDebetprosjekt(null);
                    periodeLine.setDebetdimensjon1(null);
                    periodeLine.setDebetdimensjon2(null);
                    periodeLine.setDebetanleggmiddelid(null);
                    periodeLine.setDebetansattid(null);
                    periodeLine.setDebetavsnittid(null);
                    periodeLine.setDebetaktivitetid(null);
                } else {
                    periodeLine.setKreditkontonr(fordeling);
                    periodeLine.setDebetkontonr(konto);
                    periodeLine.setKredit(fordeling);
                    periodeLine.setDebet(konto);
                    periodeLine.setDebetavdeling(orginalLine.getDebetavdeling());
                    periodeLine.setDebetprosjekt(orginalLine.getDebetprosjekt());
                    periodeLine.setDebetdimensjon1(orginalLine.getDebetdimensjon1());
                    periodeLine.setDebetdimensjon2(orginalLine.getDebetdimensjon2());
                    periodeLine.setDebetanleggmiddelid(orginalLine.getDebetanleggmiddelid());
                    periodeLine.setDebetansattid(orginalLine.getDebetansattid());
                    periodeLine.setDebetavsnittid(orginalLine.getDebetavsnittid());
                    periodeLine.setDebetaktivitetid(orginalLine.getDebetaktivitetid());
                    periodeLine.setKreditavdeling(null);
                    periodeLine.setKreditprosjekt(null);
                    periodeLine.setKreditdimensjon1(null);
                    periodeLine.setKreditdimensjon2(null);
                    periodeLine.setKreditanleggmiddelid(null);
                    periodeLine.setKreditansattid(null);
                    periodeLine.setKreditavsnittid(null);
                    periodeLine.setKreditaktivitetid(null);
                }

                // GregorianCalendar months are zero-based, hence the -1 here and the +1 when
                // reading back. Adding i months rolls the year over: start period 11 of year Y
                // with 3 periods gives periods 11 and 12 of Y and period 1 of Y+1.
                GregorianCalendar fra = new GregorianCalendar(fraAar, fraPeriode - 1, 1);
                fra.add(GregorianCalendar.MONTH, i);
                periodeLine.setAar(fra.get(GregorianCalendar.YEAR));
                periodeLine.setPeriode(fra.get(GregorianCalendar.MONTH) + 1);

                // Each share is the amount divided by the count, rounded half-up to two decimals.
                // Example: 100.00 over 3 periods gives 33.33 per line.
                BigDecimal belopx = belop.divide(new BigDecimal("" + ant), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
                belopx = belopx.setScale(2, BigDecimal.ROUND_HALF_UP);
                periodeLine.setBelop(belopx);	//NB! Uten MVA
                periodeLine.setTekst("(P)" + orginalLine.getTekst());

                // nysum holds only the earlier lines here, because it is added to after this
                // check. The last line takes the remainder: in the example, 100.00 - 66.66 =
                // 33.34, so the shares add up exactly to the amount.
                if (i + 1 == ant) {
                    //Korriger avrunding på siste rad.
                    periodeLine.setBelop(belop.subtract(nysum).setScale(2, BigDecimal.ROUND_HALF_UP));
                }

                nysum = nysum.add(belopx);
                dagbokListe.add(periodeLine);
            }

            // Quantity is cleared on every line in this list, the reversal included.
            for (dagbokObject object : dagbokListe) {
                object.setMengde(BigDecimal.ZERO);
            }
        }

        return dagbokListe;
    }

    /**
     * Applies the rounding limit, builds the base entries, adds accrual lines and payment
     * postings, and returns all values of the map as a flat list.
     */
    private static List<dagbokObject> getDiaries(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines, boolean assignBilagsnr) throws Exception {
        if (invoice.getOresavrunding() != null) {
            // The limit is on the absolute value and is inclusive: a rounding of 5.00 or -5.00
            // passes, while 5.01 throws.
            if (invoice.getOresavrunding().abs().compareTo(new BigDecimal("5")) > 0) {
                throw new AccountingException("Det er ikke tillat med øresavrunding større enn 5 kroner");
            }
        }

        Pair<SetMap<wf_att_user_dataObject, dagbokObject>, Integer> diary = getDagbok(invoice, accountingLines, assignBilagsnr);
        SetMap<wf_att_user_dataObject, dagbokObject> dagbok = diary.getFirst();
        // The voucher number actually used (0 when none is assigned) is passed on to the payment
        // postings.
        int bilagsnr = diary.getSecond();

        for (Map.Entry<wf_att_user_dataObject, Set<dagbokObject>> entry : dagbok.entrySet()) {
            wf_att_user_dataObject key = entry.getKey();
            Set<dagbokObject> value = entry.getValue();

            //Periodiseringer
            //Linjer uten bilagslinje (hovedpost, øresavrunding, diff) periodiseres ikke
            if (key != null && key.getPeriodiseres()) {
                // The original line stays in the map, and its accrual lines are added under the
                // same accounting line. They are clones made after getDagbok ran, so they already
                // carry the document id and voucher number.
                for (dagbokObject object : value) {
                    //periodiser
                    List<dagbokObject> periodiser = periodiser(object, invoice);
                    //legg til perioder
                    dagbok.addAll(key, periodiser);
                }
            }
        }

        // Payment postings go under the null key, like the main posting.
        List<dagbokObject> regPayment = regPayment(invoice, bilagsnr);
        dagbok.addAll(null, regPayment);

        return new ArrayList<>(dagbok.getAllValues());
    }

    public static AccountingObject getAccountingObject(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines) throws NotFoundException, Exception {
        // Passing false leaves voucher number 0 on the invoice entries. regPayment can still draw
        // a number from the art 11 series when that series differs from the invoice art's series.
        return getAccountingObject(getDiaries(invoice, accountingLines, false));
    }

    /**
     * Returns an empty list unless the invoice is marked paid. Otherwise it returns two entries:
     * the supplier posting and the bank counter-posting built by FWRemittanceHelper.
     */
    private static List<dagbokObject> regPayment(wf_invoiceObject invoice, int bilagsnr) throws Exception {
        List<dagbokObject> ff = new ArrayList<>();
        //Registrer betaling (art 11)
        if (invoice.getPaid()) {

            BigDecimal fbelop = invoice.getFakturabelop();
            Date paid_date = invoice.getPaid_date();
            int bankkontoid = invoice.getPaymenttype();

            //lag dagbok post

            DBService dagbokDAO = new DBService<>(dagbokObject.class);
            dagbokDAO.ny();

            dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

            Calendar c = Calendar.getInstance();
            c.setTime(paid_date);

            // Both series are looked up for the payment year, not the posting year of the invoice
            // entries.
            int serieId11 = regnskapUtil.getBilagsNrSerieId(c.get(Calendar.YEAR), 11);
            int serieIdArt = regnskapUtil.getBilagsNrSerieId(c.get(Calendar.YEAR), invoice.getArt());

            //sjekk om vi må bytte bilagsserie
            if (serieId11 != serieIdArt) {
                // If the series differ, the payment draws its own number from series 11. If they
                // match, it shares the invoice voucher number passed in.
                bilagsnr = regnskapUtil.getBilagsNr(11, c.get(Calendar.YEAR));
            }

            dbObj.setArt(11);
            dbObj.setPeriode(c.get(Calendar.MONTH) + 1);
            dbObj.setAar(c.get(Calendar.YEAR));
            dbObj.setBilagsnr(bilagsnr);
            dbObj.setBilagsdato(paid_date);
            dbObj.setForfallsdato(paid_date);

            // compareTo returns 1 only for a strictly positive amount. A positive amount debits
            // the supplier sub-ledger on standard account 1 and leaves the credit side empty (type
            // 9). A zero or negative amount takes the else branch and credits the supplier
            // instead.
            if (fbelop.compareTo(BigDecimal.ZERO) == 1) {
                //Beløp er positivt
                dbObj.setDebettype(1);
                dbObj.setDebetkontonr(regnskapUtil.getStdKonto(1));
                dbObj.setDebetreskontronr(invoice.getLeverandorid());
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
                dbObj.setKredittype(1);
                dbObj.setKreditkontonr(regnskapUtil.getStdKonto(1));
                dbObj.setKreditreskontronr(invoice.getLeverandorid());
                dbObj.setKreditmvakode(9);
            }

            dbObj.setReferansenr(invoice.getFakturanr());
            dbObj.setTekst(regnskapUtil.getArtText(11));
            dbObj.setLoginid(Workbench.getUser().getSelgerid());
            dbObj.setKid(invoice.getKid());

            //valuta
            dbObj.setValutaopprinneligkurs(invoice.getValutakurs());
            dbObj.setValutakode(invoice.getValutaid());
            dbObj.setValutaenhettype(ValutaUtil.getValutaEnhetstype(dbObj.getValutakode()));
            dbObj.setValutakurs(invoice.getValutakurs());
            dbObj.setValutaopprinneligkurs(dbObj.getValutakurs());
            dbObj.setValutabelop(fbelop.abs());
            dbObj.setAgiobelop(BigDecimal.ZERO);

            //kurs 0 eller 1 regnes som lokal valuta
            if (invoice.getValutakurs().compareTo(BigDecimal.ZERO) == 0 || invoice.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
                dbObj.setBelop(fbelop.abs());
            }

            ff.add(dbObj);

            //motpost
            dagbokObject posterMotpostX = FWRemittanceHelper.posterMotpostX(dbObj.getBelop(), paid_date, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, bankkontoid, bilagsnr);
            posterMotpostX.setArt(11);
            ff.add(posterMotpostX);
        }
        return ff;
    }

    /**
     * Keeps the journal list as given and derives from it, through KontoReskontro, the account
     * postings and sub-ledger postings that go with it.
     */
    private static AccountingObject getAccountingObject(List<dagbokObject> d) {
        AccountingObject result = new AccountingObject();
        //dagboek
        result.setDagboeker(d);
        //kontopost
        List<kontoposterObject> kontoposter = KontoReskontro.getKontoposter(d);
        result.setKontoposter(kontoposter);
        //reskontropost
        List<reskontroposterObject> reskontroposter = KontoReskontro.getReskontroposter(d);
        result.setReskontroposter(reskontroposter);

        return result;
    }

    /**
     *
     * @param invoice
     * @param accountingLines
     * @param bilagsnr om bilagsnummer skal tildeles
     * @return
     */
    private static Pair<SetMap<wf_att_user_dataObject, dagbokObject>, Integer> getDagbok(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines, boolean bilagsnr) throws AccountingException {
        // Lines are grouped by the accounting line they came from. The main, rounding and diff
        // postings use the null key, which getDiaries reads as "do not accrue".
        SetMap<wf_att_user_dataObject, dagbokObject> lines = new SetMap<>();

        //hovedpost
        dagbokObject hovedPost = getHovedPost(invoice);
        lines.add(null, hovedPost);

        int bnr = 0;
        if (bilagsnr) {
            // The voucher number comes from the main posting's art and year, which
            // getNewDagbokObject takes from the posting period or from the invoice date.
            bnr = regnskapUtil.getBilagsNr(hovedPost.getArt(), hovedPost.getAar());
        }

        //øresavrunding
        dagbokObject oresAvrunding = getOresAvrunding(invoice);
        if (oresAvrunding != null) {
            lines.add(null, oresAvrunding);
        }

        // posteringer fra bilag
        SetMap<wf_att_user_dataObject, dagbokObject> poster = getPoster(invoice, accountingLines);
        for (Map.Entry<wf_att_user_dataObject, Set<dagbokObject>> entry : poster.entrySet()) {
            wf_att_user_dataObject key = entry.getKey();
            Set<dagbokObject> value = entry.getValue();

            // The supplier-name default is set only in the loop at the end. So a line without its
            // own text copies whatever text the main posting holds at this point.
            for (dagbokObject post : value) {
                //samme teksten som i hovedpost
                if (post.getTekst() == null || post.getTekst().isEmpty()) {
                    post.setTekst(hovedPost.getTekst());
                }
            }

            lines.addAll(key, value);
        }

        //diff mot reskontro/konto
        dagbokObject diffSingleObject = OppdateringUtil.getDiffSingleObject(new ArrayList<>(lines.getAllValues()));
        if (diffSingleObject != null) {
            lines.add(null, diffSingleObject);
        }

        //legg til wf_document_id og bilagsnr og evt standard tekst (hvis ikke allerede gitt)
        for (dagbokObject object : lines.getAllValues()) {
            object.setWf_document_id(invoice.getWf_document_id());
            object.setBilagsnr(bnr);
            if (object.getTekst() == null || object.getTekst().isEmpty()) {
                object.setTekst(invoice.getLeverandornavn());
            }
        }

        return new Pair<>(lines, bnr);
    }

    private static SetMap<wf_att_user_dataObject, dagbokObject> getPoster(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines) throws AccountingException {
        SetMap<wf_att_user_dataObject, dagbokObject> lines = new SetMap<>();

        // Lines with a zero amount are skipped here, so getPost's zero check is never reached from
        // this path.
        for (wf_att_user_dataObject object : accountingLines) {
            //0-linjer ignoreres
            if (object.getBelop().signum() == 0) {
                continue;
            }
            //linjer lagres
            lines.add(object, getPost(invoice, object));
        }

        return lines;
    }

    /**
     * Requires a non-zero amount and a non-zero account id, or it throws an unchecked
     * IllegalArgumentException rather than AccountingException. The entry's art, dates and period
     * come from the invoice.
     */
    private static dagbokObject getPost(wf_invoiceObject invoice, wf_att_user_dataObject accountingLine) throws AccountingException {
        if (accountingLine.getBelop().compareTo((BigDecimal.ZERO)) == 0) {
            throw new IllegalArgumentException("Det er ikke tillat med 0 kroner i linjebeløp!");
        }

        if (accountingLine.getKontoid() == 0) {
            throw new IllegalArgumentException("Konto 0 eksisterer ikke!");
        }

        dagbokObject d = getNewDagbokObject(invoice);

        //sjekk beløp etc mot valuta
        //sjekk mva
        BigDecimal belop = accountingLine.getBelop();
        Calendar c = Calendar.getInstance();
        c.setTime(invoice.getFakturadato());

        int aar = c.get(Calendar.YEAR);
        // The VAT percentage is looked up for the invoice date's year and month, not for the
        // posting period.
        BigDecimal vatPercent = MvaUtil.getVatPercentFromMvaBehandlingsKode(accountingLine.getMvakodeid(), aar, c.get(Calendar.MONTH) + 1);

        //Brutto = netto*(100+vatparm1)/100
        vatPercent = vatPercent.add(new BigDecimal(100));
        // The entered amount is treated as net and turned into gross at two decimals. Example:
        // 100.00 with 25 percent gives 100.00 × 125 / 100 = 125.00.
        belop = belop.multiply(vatPercent).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);

        if (invoice.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
            // Any rate other than exactly 1, including 0, multiplies the gross amount by the
            // invoice's vfaktor.
            belop = belop.multiply(invoice.getVfaktor()).setScale(2, BigDecimal.ROUND_HALF_UP);   // *kurs på valutaposter
        }

        //Beløp er alltid positivt (for linjene)
        //Fortegn settes på debet kredit
        d.setBelop(belop.abs());
        // Quantity is copied as entered. periodiser clears it on the accrual lines only.
        d.setMengde(accountingLine.getMengde());

        //Belop >= 0 => debet
        if (belop.compareTo(BigDecimal.ZERO) != -1) {
            // positive belop => debet
            setDimensions("Debet", d, accountingLine);
        } else {
            //negative belop => kredit
            setDimensions("Kredit", d, accountingLine);
        }

        //bilagstekst
        if (accountingLine.getBilagstekst() != null && !accountingLine.getBilagstekst().isEmpty()) {
            // A null text here lets getDagbok fill it in later, first from the main posting and
            // then from the supplier name.
            d.setTekst(accountingLine.getBilagstekst());
        } else {
            d.setTekst(null);
        }

        return d;
    }

    /**
     * Hovedposten mot leverandørreskontro.
     *
     * @param invoice
     * @return
     */
    private static dagbokObject getHovedPost(wf_invoiceObject invoice) {

        // The main posting sets only the sub-ledger side. No account number is set here; the other
        // side is left to the accounting lines and the diff posting.
        dagbokObject d = getNewDagbokObject(invoice);
        d.setArt(invoice.getArt());

        // Zero or positive amounts credit the supplier (type 1); negative amounts debit it. The
        // amount itself is always stored as an absolute value.
        BigDecimal fbelop = invoice.getFakturabelop();

        //kun reskontro på hovedposten (leverandøren er alltid reskontro!)
        if (fbelop.compareTo(BigDecimal.ZERO) != -1) {
            // positive belop => kredit (konto i reskontro)
            d.setKredittype(1);
            d.setKreditreskontronr(invoice.getLeverandorid());
        } else {
            //negative belop => debit
            d.setDebettype(1);
            d.setDebetreskontronr(invoice.getLeverandorid());
        }

        //reklamasjon
        d.setReklamasjon_belop(invoice.getReklamasjon_belop());
        d.setReklamasjon_notat(invoice.getReklamasjon_notat());

        //valuta
        d.setValutakode(invoice.getValutaid());
        d.setValutaenhettype(ValutaUtil.getValutaEnhetstype(d.getValutakode()));
        d.setValutakurs(invoice.getValutakurs());
        d.setValutaopprinneligkurs(d.getValutakurs());
        d.setValutabelop(fbelop.abs()); //absolutt!
        d.setValutabelop(fbelop.abs()); //absolutt!

        //kurs 0 eller 1 regnes som lokal valuta
        if (invoice.getValutakurs().compareTo(BigDecimal.ZERO) == 0 || invoice.getValutakurs().compareTo(BigDecimal.ONE) == 0) {
            // With a foreign rate (neither 0 nor 1) the local amount is not set here; only the
            // currency fields are.
            d.setBelop(fbelop.abs()); //absolutt!
        }

        // KID nummer
        d.setKid(invoice.getKid());

        // Agio-beløp
        d.setAgiobelop(BigDecimal.ZERO);

        return d;
    }

    /**
     * ny() gives a fresh record, and the fields shared by every invoice entry are filled in here.
     */
    private static dagbokObject getNewDagbokObject(wf_invoiceObject invoice) {
        DBService<dagbokObject> s = new DBService<>(dagbokObject.class);
        dagbokObject d = s.ny();
        d.setArt(invoice.getArt());
        d.setLoginid(Workbench.getUser().getSelgerid());

        d.setBilagsdato(invoice.getFakturadato());
        d.setForfallsdato(invoice.getForfallsdato());
        d.setReferansenr(invoice.getFakturanr());

        // The posting period is used only when both period and year are non-zero. Otherwise the
        // invoice date decides: period 0 with an invoice dated in March gives period 3 of that
        // date's year.
        if ((invoice.getForingsperiode() == 0) || (invoice.getForingsaar() == 0)) {
            Calendar c = Calendar.getInstance();
            c.setTime(invoice.getFakturadato());
            d.setPeriode(c.get(Calendar.MONTH) + 1);
            d.setAar(c.get(Calendar.YEAR));

        } else {
            d.setPeriode(invoice.getForingsperiode());
            d.setAar(invoice.getForingsaar());
        }

        return d;
    }

    private static dagbokObject getOresAvrunding(wf_invoiceObject invoice) {
        // The entry is created before the null and zero check, so that check returns null after a
        // record has already been made with ny().
        dagbokObject d = getNewDagbokObject(invoice);
        d.setArt(invoice.getArt());
        BigDecimal avrundet = invoice.getOresavrunding();

        if (avrundet == null || avrundet.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        // As in getPost, any rate other than exactly 1 converts the rounding by vfaktor.
        if (invoice.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
            avrundet = avrundet.multiply(invoice.getVfaktor()).setScale(2, BigDecimal.ROUND_HALF_UP);   // *kurs på valutaposter
        }

        int konto = regnskapUtil.getOresAvrundingsKonto();
        d.setBelop(avrundet.abs());

        // The sign picks the side, and the amount is stored as an absolute value. A rounding of
        // -0.40 credits the rounding account with 0.40, using VAT code 9.
        if (avrundet.compareTo(BigDecimal.ZERO) != -1) {
            // positive belop => debet
            d.setDebetkontonr(konto);
            d.setDebet(konto);
            d.setDebettype(2);
            d.setDebetmvakode(9);
        } else {
            //negative belop => kredit
            d.setKreditkontonr(konto);
            d.setKredit(konto);
            d.setKredittype(2);
            d.setKreditmvakode(9);
        }

        return d;
    }

    // tar i mot firmakonto for mva; 62 og 63 gir mva 2 og 3, ellers mva 1
    private static dagbokObject getMvaPost(wf_invoiceObject invoice, int firmakonto) {
        // The VAT codes follow the account: 62 uses code 52 with the second VAT amount, 63 uses
        // code 53 with the third, and any other value uses code 51 with the first. A zero amount
        // gives null.
        dagbokObject d = getNewDagbokObject(invoice);
        int konto = regnskapUtil.getFirmaKonto(firmakonto);
        int mvakode = 51;
        BigDecimal mva_1_belop = invoice.getMva_1_belop();

        if (firmakonto == 62) {
            mva_1_belop = invoice.getMva_2_belop();
            mvakode = 52;
        } else if (firmakonto == 63) {
            mvakode = 53;
            mva_1_belop = invoice.getMva_3_belop();
        }

        if (mva_1_belop.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        d.setBelop(mva_1_belop.abs());

        // Zero or positive amounts debit the company VAT account and negative ones credit it, each
        // with the absolute amount and the chosen VAT code.
        if (mva_1_belop.compareTo(BigDecimal.ZERO) != -1) {
            // positive belop => debet
            d.setDebetkontonr(konto);
            d.setDebet(konto);
            d.setDebettype(2);
            d.setDebetmvakode(mvakode);
        } else {
            //negative belop => kredit
            d.setKreditkontonr(konto);
            d.setKredit(konto);
            d.setKredittype(2);
            d.setKreditmvakode(mvakode);
        }

        return d;
    }

    /**
     * prefix is "Debet" or "Kredit" and picks which side's setters are called through setProperty.
     * For example, "Kredit" with "prosjekt" calls setKreditprosjekt.
     */
    private static void setDimensions(String prefix, dagbokObject d, wf_att_user_dataObject accountingLine) throws AccountingException {
        kontoObject k = AccountCache.getInstance().getAccount(accountingLine.getKontoid());

        if (k == null) {
            // An account id that is not in AccountCache stops the build with a checked
            // AccountingException.
            throw new AccountingException("konto " + accountingLine.getKontoid() + " finnes ikke!");
        }

        setProperty(d, prefix, "type", 2);
        // An empty name calls the bare side setter (setDebet or setKredit), which takes the
        // account id alongside kontonr.
        setProperty(d, prefix, "", accountingLine.getKontoid());
        // Mvakoden er gitt og vil _alltid_ være satt, uavhengig av innstillingene på kontoen
        setProperty(d, prefix, "kontonr", accountingLine.getKontoid());
        setProperty(d, prefix, "mvakode", accountingLine.getMvakodeid());

        // Each dimension is copied when the account allows it (plain flag) or requires it (tv
        // flag). Only the required case rejects a null or empty value. An optional empty string is
        // still copied, since setProperty skips only null.
        if (k.getTvdimensjon1() || k.getDimensjon1()) {
            if (((accountingLine.getDimensjon1id() == null) || accountingLine.getDimensjon1id().isEmpty()) && k.getTvdimensjon1()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid()+ " krever at dimensjon1 er fylt ut!");
            }

            setProperty(d, prefix, "dimensjon1", accountingLine.getDimensjon1id());
        }

        if (k.getTvdimensjon2() || k.getDimensjon2()) {

            if (((accountingLine.getDimensjon2id() == null) || accountingLine.getDimensjon2id().isEmpty()) && k.getTvdimensjon2()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid()+ " krever at dimensjon2 er fylt ut!");
            }

            setProperty(d, prefix, "dimensjon2", accountingLine.getDimensjon2id());
        }

        if (k.getTvprosjekt() || k.getProsjekt()) {
            if (((accountingLine.getProsjektid() == null) || accountingLine.getProsjektid().isEmpty()) && k.getTvprosjekt()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid()+ " krever at prosjekt er fylt ut!");
            }

            setProperty(d, prefix, "prosjekt", accountingLine.getProsjektid());

            // Section is copied only on accounts that use projects, and activity only where
            // section is also used. Neither of them is ever required.
            if (k.getAvsnitt()) {
                setProperty(d, prefix, "avsnittid", accountingLine.getAvsnittid());

                if (k.getAktivitet()) {
                    setProperty(d, prefix, "aktivitetid", accountingLine.getAktivitetid());
                }
            }
        }

        if (k.getAvdeling() || k.getTvavdeling()) {
            if (((accountingLine.getAvdelingid() == null) || accountingLine.getAvdelingid().isEmpty()) && k.getTvavdeling()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid()+ " krever at avdeling er fylt ut!");
            }
            setProperty(d, prefix, "avdeling", accountingLine.getAvdelingid());
        }

        if (k.getAnleggsmiddel() || k.getTvanleggsmiddel()) {
            if (((accountingLine.getAnleggsmiddelid() == null) || accountingLine.getAnleggsmiddelid().isEmpty()) && k.getTvanleggsmiddel()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid()+ " krever at anleggsmiddel er fylt ut!");
            }
            setProperty(d, prefix, "anleggmiddelid", accountingLine.getAnleggsmiddelid());
        }

        if (k.getSelger() || k.getTvselger()) {
            if (((accountingLine.getSelgerid() == null) || accountingLine.getSelgerid().isEmpty()) && k.getTvselger()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid()+ " krever at ansatt er fylt ut!");
            }

            // The line's seller id is written to the ansattid field.
            setProperty(d, prefix, "ansattid", accountingLine.getSelgerid());
        }
    }

    /**
     * Kaller setteren "set" + prefix + name på target via refleksjon; null-verdier hoppes over.
     */
    private static void setProperty(dagbokObject target, String prefix, String name, Object value) {
        if (value == null) {
            return;
        }

        try {
            // Integer values look for an int-parameter setter and other values for their exact
            // runtime class; invoke unboxes the Integer. getDeclaredMethod finds only setters
            // declared on the target's own runtime class.
            Method declaredMethod = target.getClass().getDeclaredMethod("set" + prefix + name, (value.getClass() == Integer.class ? int.class : value.getClass()));
            declaredMethod.invoke(target, value);
        } catch (NoSuchMethodException ex) {
            // Reflection failures are logged at SEVERE and not rethrown, so the caller carries on
            // with that field left unset.
            Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
