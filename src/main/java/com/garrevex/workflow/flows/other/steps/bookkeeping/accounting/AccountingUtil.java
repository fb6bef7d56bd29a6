/*
 * Turns an incoming invoice and its user-entered accounting lines into journal lines
 * (dagbokObject), and either saves them with attachment links or wraps them with derived account
 * and subledger postings. The flow runs from getDiaries to getDagbok, which builds the main
 * supplier post, an optional rounding post, one post per non-zero accounting line and an optional
 * balancing post. Lines marked for accrual are then spread over periods by periodiser, and payment
 * lines are appended when the invoice is already paid. Every method is static and the only state
 * passed between steps is the SetMap that keys generated lines by the accounting line they came
 * from, with null for invoice-level lines.
 */
package com.garrevex.workflow.flows.other.steps.bookkeeping.accounting;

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
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingException;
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

public class AccountingUtil {

    /**
     * Builds the lines with fresh voucher numbers (assignBilagsnr true), then saves each one and
     * links every attachment node of the document to every saved line. A non-zero invoice art
     * overrides each line's art, except lines already carrying art 11, which regPayment gives to
     * payment lines, so those keep it.
     */
    public static List<dagbokObject> transferToDagbok(wf_documentObject doc, wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines) throws AccountingException, Exception {
        List<dagbokObject> dagbok = getDiaries(invoice, accountingLines, true);
        DBService s = new DBService<>(dagbokObject.class);
        List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(doc);
        for (dagbokObject object : dagbok) {
            if (invoice.getArt() != 0 && object.getArt() != 11) {
                object.setArt(invoice.getArt());
            }
            s.lagre(object);
            // Link bilagene til bokføringsposten
            for (AttachmentObject attachmentObject : attachmentsForDocument) {
                CmsDbTools.insertRelation(attachmentObject.getNode(), object);
            }
        }
        return dagbok;
    }

    /**
     * Returns an empty list when the invoice asks for no accrual: fewer than one period, or one
     * period equal to the booking year and period. Otherwise it returns one line that moves the
     * whole amount from the line's account to a distribution account, followed by ant lines that
     * move it back in equal shares over consecutive months.
     */
    private static List<dagbokObject> periodiser(dagbokObject orginalLine, wf_invoiceObject row) {

        int ant = row.getPeriodisering_antall();
        int fraPeriode = row.getPeriodisering_periode();
        int fraAar = row.getPeriodisering_aar();

        List<dagbokObject> dagbokListe = new ArrayList<dagbokObject>();

        // Accrual applies when spreading over several periods, or over a single period that
        // differs from the booking year/period; a single period equal to the booking period would
        // just repeat the original posting.
        if (row.getPeriodisering_antall() > 1 || (row.getPeriodisering_antall() == 1 && (row.getPeriodisering_aar() != row.getForingsaar() || row.getPeriodisering_periode() != row.getForingsperiode()))) {
            int mvakode = 0;

            BigDecimal belop = BigDecimal.ZERO;

            boolean cont = false;
            boolean debet = false;

            // Only a side with an account and no subledger number can be accrued, and the debit
            // side is checked first; a line with a subledger on both sides, or no account at all,
            // gives an empty list.
            if (!(orginalLine.getDebetkontonr() == 0) && orginalLine.getDebetreskontronr() == 0) {
                debet = true;
                cont = true;
            } else if (!(orginalLine.getKreditkontonr() == 0) && orginalLine.getKreditreskontronr() == 0) {
                debet = false;
                cont = true;
            }

            if (!cont) {
                return dagbokListe;
            }
            dagbokObject hele = null;
            try {
                // Cloning keeps dates, voucher number, text and other fields from the original, so
                // only the account, side, dimension and amount fields need changing below.
                hele = (dagbokObject) BeanUtils.cloneBean(orginalLine);
            } catch (Exception ex) {
                Logger.getLogger(AccountingUtil.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException("could not clone bean!", ex);
            }
            hele.setMengde(BigDecimal.ZERO);
            int konto = 0;
            if (debet) {
                konto = orginalLine.getDebetkontonr();
                mvakode = orginalLine.getDebetmvakode();
            } else {
                konto = orginalLine.getKreditkontonr();
                mvakode = orginalLine.getKreditmvakode();
            }

            // The company default distribution account is used unless the chart of accounts gives
            // this account its own accrual account; if both are 0 there is nowhere to post, so an
            // exception is thrown.
            int fordeling = Workbench.getFirma().getRegnskapfordelingskonto();
            int dl = regnskapUtil.getPeriodiseringskonto(konto);
            //Hvis periodiseringskonto er satt i kontoplanen..
            if (dl != 0) {
                fordeling = dl;
            }

            if (fordeling == 0) {
                throw new RuntimeException("Finner ingen fordelingskonto");
            }

            BigDecimal fradragprosentavdeling = BigDecimal.ZERO;

            //Beregne mva på kontoen..
            mvaObject mva = new mvaObject(mvakode, konto, fradragprosentavdeling, hele.getAar(), hele.getPeriode());
            // The amount spread across periods is the one mvaObject derives for the line's VAT
            // code, account and period, not the original line amount itself.
            mva.calculateMva(orginalLine.getBelop());
            belop = mva.getBelop();

            hele.setKreditreskontronr(0);
            hele.setDebetreskontronr(0);
            hele.setKredittype(2);
            hele.setDebettype(2);
            hele.setDebetmvakode(9);
            hele.setKreditmvakode(9);
            hele.setBelop(belop);


            // The full-amount line posts on the opposite side of the original: a debit-side
            // original is credited back out of its account into the distribution account, and the
            // dimensions move with the account from debit to credit, leaving the now unused side
            // cleared.
            if (debet) {
                //Fylle fordelingskontene. Debet og kredit
                hele.setKreditkontonr(konto);
                hele.setDebetkontonr(fordeling);
                hele.setKredit(konto);
                hele.setDebet(fordeling);
                //Overføre dimensjoner..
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
                //Fylle fordelingskontene. Debet og kredit
                hele.setKreditkontonr(fordeling);
                hele.setDebetkontonr(konto);
                hele.setKredit(fordeling);
                hele.setDebet(konto);
                //Overføre dimensjoner..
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
            hele.setTekst("(P)" + orginalLine.getTekst());
            //Legge til den helen.
            dagbokListe.add(hele);

            BigDecimal nysum = BigDecimal.ZERO;

            // Period i starts from the first day of month fraPeriode of fraAar and adds i months,
            // so the calendar handles year rollover: starting in period 11 with ant 3 gives
            // periods 11 and 12 and then period 1 of the next year.
            for (int i = 0; i < ant; i++) {
                dagbokObject periodeLine;
                //Lage orginalkontoen..
                try {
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

                // Each period line reverses the full-amount line, putting the account back on its
                // original side and the distribution account on the other, so over all periods the
                // distribution account nets to zero.
                if (!debet) {


                    //Fylle fordelingskontene. Debet og kredit
                    periodeLine.setKreditkontonr(konto);
                    periodeLine.setDebetkontonr(fordeling);
                    periodeLine.setKredit(konto);
                    periodeLine.setDebet(fordeling);

                    //Overføre dimensjoner..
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

                    //Fylle fordelingskontene. Debet og kredit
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

                GregorianCalendar fra = new GregorianCalendar(fraAar, fraPeriode - 1, 1);
                fra.add(Calendar.MONTH, i);

                periodeLine.setAar(fra.get(Calendar.YEAR));
                periodeLine.setPeriode(fra.get(Calendar.MONTH) + 1);

                // Each share is the amount divided by ant, rounded half-up to two decimals: 100.00
                // over 3 periods gives 33.33.
                BigDecimal belopx = belop.divide(new BigDecimal("" + ant), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
                belopx = belopx.setScale(2, BigDecimal.ROUND_HALF_UP);

                periodeLine.setBelop(belopx);
                periodeLine.setTekst("(P)" + orginalLine.getTekst());
                //Hvis det er siste periode.
                //Regne ut rest.
                if ((i + 1) == ant) {
                    periodeLine.setBelop(belop.subtract(nysum).setScale(2, BigDecimal.ROUND_HALF_UP));
                }

                nysum = nysum.add(belopx);

                dagbokListe.add(periodeLine);
            }
            // Quantity is cleared on every generated line.
            for (dagbokObject object : dagbokListe) {
                object.setMengde(BigDecimal.ZERO);
            }
        }
        return dagbokListe;
    }

    /**
     * @param invoice
     * @param accountingLines
     * @param assignBilagsnr hvis true skal det tildeles nye bilagsnr
     * @return dagbokpostene
     * @throws Exception
     */
    private static List<dagbokObject> getDiaries(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines, boolean assignBilagsnr) throws Exception {
        // A rounding amount whose absolute value exceeds 5 is rejected before anything is built:
        // 5.00 or -5.00 passes, 5.01 throws.
        if (invoice.getOresavrunding() != null && invoice.getOresavrunding().abs().compareTo(new BigDecimal("5")) > 0) {
            throw new AccountingException("Det er ikke tillat med øresavrunding større enn 5 kroner");
        }
        // getDagbok returns the keyed lines together with the voucher number it assigned (0 when
        // assignBilagsnr is false), and that number is passed on to the payment lines.
        Pair<SetMap<wf_att_user_dataObject, dagbokObject>, Integer> diary = getDagbok(invoice, accountingLines, assignBilagsnr);
        SetMap<wf_att_user_dataObject, dagbokObject> dagbok = diary.getFirst();
        int bilagsnr = diary.getSecond();
        for (Map.Entry<wf_att_user_dataObject, Set<dagbokObject>> entry : dagbok.entrySet()) {
            wf_att_user_dataObject key = entry.getKey();
            Set<dagbokObject> value = entry.getValue();
            // Only lines keyed by an accounting line flagged for accrual are passed to periodiser;
            // the results are stored under the same key, so invoice-level lines under the null key
            // are never accrued.
            if (key != null && key.getPeriodiseres()) {
                for (dagbokObject object : value) {
                    List<dagbokObject> lagre = periodiser(object, invoice);
                    dagbok.addAll(key, lagre);
                }
            }
        }
        // Payment lines go under the null key after accrual has run, so they are never accrued
        // themselves; the returned list is every value of the map flattened.
        List<dagbokObject> regPayment = regPayment(invoice, bilagsnr);
        dagbok.addAll(null, regPayment);
        return new ArrayList<dagbokObject>(dagbok.getAllValues());
    }

    /**
     * Builds the lines without drawing voucher numbers and without saving them, so the caller gets
     * postings it can inspect with voucher number 0.
     */
    public static AccountingObject getAccountingObject(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines) throws NotFoundException, Exception {
        return getAccountingObject(getDiaries(invoice, accountingLines, false));
    }

    /**
     * Register document full payment
     *
     * @param invoice
     * @param bilagsnr
     * @throws Exception
     */
    private static List<dagbokObject> regPayment(wf_invoiceObject invoice, int bilagsnr) throws Exception {
        List<dagbokObject> ff = new ArrayList<dagbokObject>();
        // Nothing is produced for an unpaid invoice. For a paid one the payment date decides year
        // and period, and two lines are returned: one clearing the supplier balance and its
        // counter-entry from FWRemittanceHelper on the bank account taken from paymenttype.
        if (invoice.getPaid()) {
            BigDecimal fbelop = invoice.getFakturabelop();
            Date paid_date = invoice.getPaid_date();
            int bankkontoid = invoice.getPaymenttype();

            DBService dagbokDAO = new DBService<>(dagbokObject.class);
            dagbokDAO.ny();
            dagbokObject dbObj = (dagbokObject) dagbokDAO.getModel();

            Calendar c = Calendar.getInstance();
            // Sett dato
            c.setTime(paid_date); //finner måned til dagybokposter
            // Finn bilagsnr serien
            int a = regnskapUtil.getBilagsNrSerieId(c.get(Calendar.YEAR), 11);
            int b = regnskapUtil.getBilagsNrSerieId(c.get(Calendar.YEAR), invoice.getArt());
            if (a != b) {
                // Bruk egen rekke med bilagsnr for betalingsbilag
                bilagsnr = regnskapUtil.getBilagsNr(11, c.get(Calendar.YEAR));
            }
            //Betaling av gjeld
            dbObj.setArt(11);
            dbObj.setPeriode(c.get(Calendar.MONTH) + 1);
            dbObj.setAar(c.get(Calendar.YEAR));
            dbObj.setBilagsnr(bilagsnr);
            dbObj.setBilagsdato(paid_date);
            dbObj.setForfallsdato(paid_date);

            // A positive invoice amount puts the supplier subledger on the debit side, reversing
            // the credit that getHovedPost put there; zero or negative amounts put it on credit
            // instead, matching the debit-side main post used for negative invoices.
            if (fbelop.compareTo(BigDecimal.ZERO) == 1) {
                //Kreditering av gjeld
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
            // The amount is stored unsigned because the debit/credit choice above already carries
            // the sign.
            dbObj.setBelop(fbelop.abs());
            dbObj.setLoginid(Workbench.getUser().getSelgerid());
            dbObj.setKid(invoice.getKid());
            dbObj.setValutaopprinneligkurs(invoice.getValutakurs());

            ff.add(dbObj);

            // The counter-entry receives the signed invoice amount plus the payment year, month
            // and voucher number, and is forced to art 11 like the first payment line.
            dagbokObject posterMotpostX = FWRemittanceHelper.posterMotpostX(fbelop, paid_date, c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), bankkontoid, bilagsnr);
            posterMotpostX.setArt(11);
            ff.add(posterMotpostX);
        }
        return ff;
    }

    /**
     * Wraps the journal lines with the account postings and subledger postings that KontoReskontro
     * derives from them; nothing is saved here.
     */
    private static AccountingObject getAccountingObject(List<dagbokObject> d) {
        AccountingObject a = new AccountingObject();
        a.setDagboeker(d);
        List<kontoposterObject> kontoposter = KontoReskontro.getKontoposter(d);
        a.setKontoposter(kontoposter);
        List<reskontroposterObject> reskontroposter = KontoReskontro.getReskontroposter(d);
        a.setReskontroposter(reskontroposter);
        return a;
    }

    /**
     * @param invoice
     * @param accountingLines
     * @param bilagsnr
     * @return diary pairs and bilagsnr
     * @throws AccountingException
     */
    private static Pair<SetMap<wf_att_user_dataObject, dagbokObject>, Integer> getDagbok(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines, boolean bilagsnr) throws AccountingException {
        // Kobler postene til en verdi i tilfelle de skal periodiseres.
        SetMap<wf_att_user_dataObject, dagbokObject> lines = new SetMap<wf_att_user_dataObject, dagbokObject>();
        //Hovedpost
        dagbokObject hovedPost = AccountingUtil.getHovedPost(invoice);
        lines.add(null, hovedPost);
        // opprinnelig bilagsnr hovedposten fikk
        int bnr = 0;
        if (bilagsnr) {
            bnr = regnskapUtil.getBilagsNr(hovedPost.getArt(), hovedPost.getAar());
        }
        // getOresAvrunding returns null when there is no rounding amount, so the line is only
        // added when one exists.
        dagbokObject oresAvrunding = AccountingUtil.getOresAvrunding(invoice);
        if (oresAvrunding != null) {
            lines.add(null, oresAvrunding);
        }
//Rader
        SetMap<wf_att_user_dataObject, dagbokObject> poster = AccountingUtil.getPoster(invoice, accountingLines);
        for (Map.Entry<wf_att_user_dataObject, Set<dagbokObject>> entry : poster.entrySet()) {
            wf_att_user_dataObject key = entry.getKey();
            Set<dagbokObject> value = entry.getValue();
            // Accounting lines without their own text inherit the main post's text; at this point
            // that is whatever getHovedPost left, which may still be blank and is filled again
            // below.
            for (dagbokObject a : value) {
                if (a.getTekst() == null || a.getTekst().isEmpty()) {
                    a.setTekst(hovedPost.getTekst());
                }
            }
            lines.addAll(key, value);
        }
        // The balancing line is computed from every line gathered so far, so it must stay after
        // the main, rounding and accounting-line posts; a null result means no extra line is
        // added.
        dagbokObject diffSingleObject = OppdateringUtil.getDiffSingleObject(new ArrayList<dagbokObject>(lines.getAllValues()));
        if (diffSingleObject != null) {
            lines.add(null, diffSingleObject);
        }
        // All lines, including the balancing one, get the same document id and voucher number, and
        // any line still without text falls back to the supplier name.
        for (dagbokObject object : lines.getAllValues()) {
            object.setWf_document_id(invoice.getWf_document_id());
            object.setBilagsnr(bnr);
            if (object.getTekst() == null || object.getTekst().isEmpty()) {
                object.setTekst(invoice.getLeverandornavn());
            }

        }
        return new Pair<SetMap<wf_att_user_dataObject, dagbokObject>, Integer>(lines, bnr);
    }

    /**
     * @param invoice
     * @param accountingLines
     * @return postene
     * @throws AccountingException
     */
    private static SetMap<wf_att_user_dataObject, dagbokObject> getPoster(wf_invoiceObject invoice, List<wf_att_user_dataObject> accountingLines) throws AccountingException {
        SetMap<wf_att_user_dataObject, dagbokObject> lines = new SetMap<wf_att_user_dataObject, dagbokObject>();
        //Fakturalinjer
        for (wf_att_user_dataObject object : accountingLines) {
            // Zero-amount lines are skipped here, so getPost's own zero check is never reached
            // through this path; a null amount would fail on signum before that.
            if (object.getBelop().signum() != 0) {// Ikke lag nullposter.
                lines.add(object, AccountingUtil.getPost(invoice, object));
            }
        }
        return lines;
    }

    /**
     * @param invoice
     * @param accountingLine
     * @return dagbokposten for linjen
     * @throws AccountingException
     */
    private static dagbokObject getPost(wf_invoiceObject invoice, wf_att_user_dataObject accountingLine) throws AccountingException {
        // Guards against a zero amount and account id 0 for callers that do not filter them first.
        if (accountingLine.getBelop().compareTo(BigDecimal.ZERO) == 0) { //Hindre 0 kroner i beløp.
            throw new IllegalArgumentException("Det er ikke tillat med 0 kroner i linjebeløp!");
        }
        if (accountingLine.getKontoid() == 0) { //Hindre 0 kontonr.
            throw new IllegalArgumentException("Konto 0 eksisterer ikke!");
        }
        dagbokObject d = getNewDagbokObject(invoice);
        BigDecimal belop = accountingLine.getBelop();

        Calendar c = Calendar.getInstance();
        c.setTime(invoice.getFakturadato());
        int aar = c.get(Calendar.YEAR);

        // Hent mva kode i prosent
        BigDecimal vatPercent = MvaUtil.getVatPercentFromMvaBehandlingsKode(accountingLine.getMvakodeid(), aar, c.get(Calendar.MONTH) + 1);
        vatPercent = vatPercent.add(new BigDecimal(100));
        belop = belop.multiply(vatPercent).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);

        // For any exchange rate other than 1 the grossed-up amount is further multiplied by the
        // invoice's vfaktor and rounded to two decimals.
        if (invoice.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
            belop = belop.multiply(invoice.getVfaktor()).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        d.setBelop(belop.abs());
        d.setMengde(accountingLine.getMengde());
        // The sign picks the side: zero or positive amounts are posted as debit, negative ones as
        // credit, while the stored amount is always the absolute value.
        if (belop.compareTo(BigDecimal.ZERO) != -1) { // Debet
            setDimensions("Debet", d, accountingLine);
        } else { // Kredit
            setDimensions("Kredit", d, accountingLine);
        }

        // An empty line text is stored as null so that getDagbok's blank-text fallbacks apply.
        if (accountingLine.getBilagstekst() != null && !accountingLine.getBilagstekst().isEmpty()) {
            d.setTekst(accountingLine.getBilagstekst());
        } else {
            d.setTekst(null);
        }
        return d;
    }

    /**
     * Builds the supplier-side post: a non-negative invoice amount credits the supplier subledger,
     * a negative one debits it. The currency code, rate and unsigned invoice amount in currency
     * are copied, and the agio amount starts at zero.
     */
    private static dagbokObject getHovedPost(wf_invoiceObject invoice) {
        dagbokObject d = getNewDagbokObject(invoice);
        d.setArt(invoice.getArt());
        BigDecimal fbelop = invoice.getFakturabelop();

        if (fbelop.compareTo(BigDecimal.ZERO) != -1) {
            d.setKredittype(1);
            d.setKreditreskontronr(invoice.getLeverandorid());

        } else {
            d.setDebettype(1);
            d.setDebetreskontronr(invoice.getLeverandorid());
        }
        d.setReklamasjon_belop(invoice.getReklamasjon_belop());
        d.setReklamasjon_notat(invoice.getReklamasjon_notat());
        d.setValutakode(invoice.getValutaid());
        d.setValutaenhettype(ValutaUtil.getValutaEnhetstype(d.getValutakode()));
        d.setValutakurs(invoice.getValutakurs());
        d.setValutaopprinneligkurs(d.getValutakurs());
        d.setValutabelop(fbelop.abs());
        d.setValutabelop(fbelop.abs());
        d.setKid(invoice.getKid());
        d.setAgiobelop(BigDecimal.ZERO);
        return d;
    }

    /**
     * Creates a new line through DBService and fills the fields common to every post of the
     * invoice: art, the current user's seller id, invoice and due dates and the invoice number as
     * reference.
     */
    private static dagbokObject getNewDagbokObject(wf_invoiceObject invoice) {
        DBService<dagbokObject> s = new DBService<>(dagbokObject.class);
        dagbokObject d = s.ny();
        d.setArt(invoice.getArt());
        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setBilagsdato(invoice.getFakturadato());
        d.setForfallsdato(invoice.getForfallsdato());
        d.setReferansenr(invoice.getFakturanr());
        // Uten føringsperiode brukes fakturadatoen
        if (invoice.getForingsperiode() != 0 && invoice.getForingsaar() != 0) {
            d.setPeriode(invoice.getForingsperiode());
            d.setAar(invoice.getForingsaar());
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(invoice.getFakturadato());
            d.setPeriode(c.get(Calendar.MONTH) + 1);
            d.setAar(c.get(Calendar.YEAR));
        }
        return d;
    }

    /**
     * Returns null for a missing or zero rounding amount. Otherwise it posts the unsigned amount
     * to the company's rounding account, on debit when non-negative and on credit when negative,
     * converted by vfaktor when the rate is not 1.
     */
    private static dagbokObject getOresAvrunding(wf_invoiceObject invoice) {
        dagbokObject d = getNewDagbokObject(invoice);
        d.setArt(invoice.getArt());
        BigDecimal avrundet = invoice.getOresavrunding();
        if (avrundet == null || avrundet.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        if (invoice.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
            avrundet = avrundet.multiply(invoice.getVfaktor()).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        int konto = regnskapUtil.getOresAvrundingsKonto();

        d.setBelop(avrundet.abs());
        if (avrundet.compareTo(BigDecimal.ZERO) != -1) {
            d.setDebetkontonr(konto);
            d.setDebet(konto);
            d.setDebettype(2);
            d.setDebetmvakode(9);
        } else {
            d.setKreditkontonr(konto);
            d.setKredit(konto);
            d.setKredittype(2);
            d.setKreditmvakode(9);
        }
        return d;
    }

    /**
     * Builds a VAT line for one of three invoice VAT amounts: firmakonto 62 selects amount 2 with
     * VAT code 52, 63 selects amount 3 with code 53, and any other value selects amount 1 with
     * code 51. A zero amount gives null, and the sign chooses the side as in the rounding post.
     */
    private static dagbokObject getMvaPost(wf_invoiceObject invoice, int firmakonto) {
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
        if (mva_1_belop.compareTo(BigDecimal.ZERO) != -1) {
            d.setDebetkontonr(konto);
            d.setDebet(konto);
            d.setDebettype(2);
            d.setDebetmvakode(mvakode);
        } else {
            d.setKreditkontonr(konto);
            d.setKredit(konto);
            d.setKredittype(2);
            d.setKreditmvakode(mvakode);
        }
        return d;
    }

    /**
     * @param prefix "Debet" eller "Kredit"
     * @param d
     * @param accountingLine
     * @throws AccountingException
     */
    private static void setDimensions(String prefix, dagbokObject d, wf_att_user_dataObject accountingLine) throws AccountingException {
        // An account id that the account cache cannot resolve stops the posting with an
        // AccountingException rather than producing a line with an unknown account.
        kontoObject k = AccountCache.getInstance().getAccount(accountingLine.getKontoid());

        if (k == null) {
            throw new AccountingException("konto " + accountingLine.getKontoid() + " finnes ikke!");
        }
        setProperty(d, prefix, "type", 2);
        // An empty suffix gives the bare side setter, setDebet or setKredit, which receives the
        // account id just like the kontonr setter below.
        setProperty(d, prefix, "", accountingLine.getKontoid());
        setProperty(d, prefix, "kontonr", accountingLine.getKontoid());
        setProperty(d, prefix, "mvakode", accountingLine.getMvakodeid());
        if (k.getTvdimensjon1() || k.getDimensjon1()) {
            if ((accountingLine.getDimensjon1id() == null || accountingLine.getDimensjon1id().isEmpty()) && k.getTvdimensjon1()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid() + " krever at dimensjon1 er fylt ut!");
            }
            setProperty(d, prefix, "dimensjon1", accountingLine.getDimensjon1id());
        }
        if (k.getTvdimensjon2() || k.getDimensjon2()) {
            if ((accountingLine.getDimensjon2id() == null || accountingLine.getDimensjon2id().isEmpty()) && k.getTvdimensjon2()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid() + " krever at dimensjon2 er fylt ut!");
            }
            setProperty(d, prefix, "dimensjon2", accountingLine.getDimensjon2id());
        }
        if (k.getTvprosjekt() || k.getProsjekt()) {
            if ((accountingLine.getProsjektid() == null || accountingLine.getProsjektid().isEmpty()) && k.getTvprosjekt()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid() + " krever at prosjekt er fylt ut!");
            }
            setProperty(d, prefix, "prosjekt", accountingLine.getProsjektid());

            if (k.getAvsnitt()) {
                setProperty(d, prefix, "avsnittid", accountingLine.getAvsnittid());

                if (k.getAktivitet()) {
                    setProperty(d, prefix, "aktivitetid", accountingLine.getAktivitetid());
                }
            }

        }
        if (k.getAvdeling() || k.getTvavdeling()) {
            if ((accountingLine.getAvdelingid() == null || accountingLine.getAvdelingid().isEmpty()) && k.getTvavdeling()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid() + " krever at avdeling er fylt ut!");
            }
            setProperty(d, prefix, "avdeling", accountingLine.getAvdelingid());
        }
        if (k.getAnleggsmiddel() || k.getTvanleggsmiddel()) {
            if ((accountingLine.getAnleggsmiddelid() == null || accountingLine.getAnleggsmiddelid().isEmpty()) && k.getTvanleggsmiddel()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid() + " krever at anleggsmiddel er fylt ut!");
            }
            setProperty(d, prefix, "anleggmiddelid", accountingLine.getAnleggsmiddelid());
        }
        if (k.getSelger() || k.getTvselger()) {
            if ((accountingLine.getSelgerid() == null || accountingLine.getSelgerid().isEmpty()) && k.getTvselger()) {
                throw new AccountingException("Konto " + accountingLine.getKontoid() + " krever at ansatt er fylt ut!");
            }
            setProperty(d, prefix, "ansattid", accountingLine.getSelgerid());
        }
    }

    /**
     * Calls the setter named "set" + prefix + suffix by reflection, so "Kredit" and "avdeling"
     * call setKreditavdeling. Integer values are looked up with an int parameter, and any other
     * value by its runtime class, so a String must match a setter taking String. Null values are
     * skipped, leaving the field as it was.
     */
    private static void setProperty(dagbokObject target, String prefix, String string, Object value) {
        if (value == null) {
            return;
        }
        try {
            // getDeclaredMethod only finds methods declared on the exact runtime class of the
            // line, not inherited ones.
            Method declaredMethod = target.getClass().getDeclaredMethod("set" + prefix + string, (value.getClass() == Integer.class ? int.class : value.getClass()));
            declaredMethod.invoke(target, value);

        } catch (NoSuchMethodException ex) {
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
