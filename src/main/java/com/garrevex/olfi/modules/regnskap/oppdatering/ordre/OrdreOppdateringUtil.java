/*
 * Builds the accounting entries for a batch of invoiced orders: invoice journal records
 * (faktjournalObject) and general ledger journal lines (hovedbokjournalObject). faktjournal turns
 * each order head into one invoice record, plus a mirrored, negated record for an internal
 * customer when the new internal-customer routine is on. hovedbokjournal collects, per order, the
 * line postings (sales, VAT, commission, hierarchy ledger, stock consumption, accruals), the
 * customer posting, the rounding posting and the cash-payment postings, then gives each line a
 * group UUID. Account numbers come from regnskapUtil lookups by kontokode, item or customer, and
 * company settings from Workbench.getFirma() switch rounding, accrual and commission postings on
 * or off. All methods are static and keep no state of their own.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.hierarki.HierarkiLedgerFactory;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.provisjon.ProvisjonUtil;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.regnskap.util.PeriodiseringUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class OrdreOppdateringUtil
{
    /**
     * Returns the invoice records in the order of ordreliste, one or two per order. It can also
     * change the order heads, because a missing currency is filled in on o.hode itself.
     */
    public static List<faktjournalObject> faktjournal(List<OrdreOppdateringObject> ordreliste, int journalnr) throws Exception
    {
        List<faktjournalObject> lista = new ArrayList<faktjournalObject>();
        int kkode = regnskapUtil.getKontoFromKontokode(1);
        // fkode is the hovedbokskonto for heads with betalingsmateid 3. All other heads use the
        // customer's own account.
        int fkode = regnskapUtil.getKontoFromKontokode(4);
        // A zero account for kontokode 1 stops the whole batch with an exception before any order
        // is processed.
        if (kkode == 0) { throw new Exception("Mangler konto p kontokoder."); }
        for (int i = 0; i < ordreliste.size(); i++)
        {
            OrdreOppdateringObject o = ordreliste.get(i);
            // calc() runs before any of o's computed totals (getTotalMva, getAvrundetBelop,
            // getTotalinkMva) are read below.
            o.calc();
            int fnr = o.hode.getFakturanr();
            String motpost = o.hode.getMotpostregnskap();
            // Each order gets a fresh DBService, and the model from ny() is the record that is
            // filled and returned. This method never saves it.
            DBService d = new DBService(faktjournalObject.class);
            d.ny();
            if (o.hode.getKontantfaktura()) ((faktjournalObject) d.getModel()).setKontantfaktura(true);
            try
            {
                // A negative fakturabelop gives "K"; zero or positive gives "F". Betalingsmateid 3
                // then lowercases it, so -100 with method 3 gives "k". Any exception, such as a
                // null amount, is only printed, and the model keeps whatever fakturatype ny() gave
                // it.
                if (o.hode.getFakturabelop().compareTo(BigDecimal.ZERO) == -1) ((faktjournalObject) d.getModel()).setFakturatype("K");
                else ((faktjournalObject) d.getModel()).setFakturatype("F");
                if (o.hode.getBetalingsmateid() == 3) ((faktjournalObject) d.getModel()).setFakturatype(((faktjournalObject) d.getModel()).getFakturatype().toLowerCase());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            faktjournalObject x = (faktjournalObject) d.getModel();
            x.setStathodeid(o.hode.getHodeid());
            x.setJournalnr(journalnr);
            x.setFakturanr(Integer.toString(o.hode.getFakturanr()));
            // Year and period come from fakturadato through the default Calendar. MONTH counts
            // from zero, hence the +1, so a date in March gives period 3.
            Calendar b = Calendar.getInstance();
            b.setTime(o.hode.getFakturadato());
            x.setFakturaaar(b.get(Calendar.YEAR));
            x.setFakturaper(b.get(Calendar.MONTH) + 1);
            x.setFakturadato(o.hode.getFakturadato());
            x.setForfallsdato(o.hode.getForfallsdato());
            x.setKundeid(o.hode.getKundeid());
            x.setNavn(o.hode.getNavn());
            x.setAdresse1(o.hode.getAdresse1());
            x.setAdresse2(o.hode.getAdresse2());
            x.setAdresse3(o.hode.getAdresse3());
            x.setPostnrid(o.hode.getPostnrid());
            x.setPoststed(o.hode.getPoststed());
            x.setAvdeling(o.hode.getAvdelingid());
            x.setProsjekt(o.hode.getProsjektid());
            x.setDimensjon1(o.hode.getDimensjon1id());
            x.setDimensjon2(o.hode.getDimensjon2id());
            x.setKidreferanse(o.hode.getKidreferanse());
            x.setAnleggsregisterid(o.hode.getAnleggsregisterid());
            x.setIndividid(o.hode.getIndividid());
            // This is the same account split that getHovedbokKundepostering makes, since
            // hovedbokjournal passes betalingsmateid as its betbetid.
            if (o.hode.getBetalingsmateid() == 3) x.setHovedbokskontonr(fkode);
            else x.setHovedbokskontonr(regnskapUtil.getKonto(0, o.hode.getKundeid()));
            x.setBetalingsmateid(o.hode.getBetalingsmateid());
            x.setBetalingsbetid(o.hode.getBetalingsbetid());
            // With no motpost (null, empty or "0"), the invoice number is used, so "0" on invoice
            // 1234 gives "1234". Otherwise the value is resolved for the customer through
            // OrdreUtils.getMotpostnr. A null result keeps the head's raw value.
            if (motpost == null || motpost.length() == 0 || motpost.equals("0")) motpost = Integer.toString(fnr);
            else
            {
                String u = OrdreUtils.getMotpostnr(motpost, o.hode.getKundeid());
                if (u != null) motpost = u;
            }
            x.setMotpostnr(motpost);
            // The VAT and invoice amounts are both rounded half-up to two decimals.
            x.setMvabelop(o.getTotalMva().setScale(2, java.math.BigDecimal.ROUND_HALF_UP));
            x.setFakturabelop(o.getAvrundetBelop().setScale(2, java.math.BigDecimal.ROUND_HALF_UP));
            x.setSelgerid(o.hode.getSelgerid());
            // A null or empty valutaid is replaced on the head with the company currency and a
            // rate of 1. The change stays on o.hode after this method returns.
            if (o.hode.getValutaid() == null)
            {
                o.hode.setValutaid(Workbench.getFirma().getValutaid());
                o.hode.setValutakurs(new BigDecimal("1"));
            }
            if (o.hode.getValutaid().length() == 0)
            {
                o.hode.setValutaid(Workbench.getFirma().getValutaid());
                o.hode.setValutakurs(new BigDecimal("1"));
            }
            x.setValutaenhettype(o.hode.getValutaenhettype());
            x.setValutakursdato(o.hode.getValutakursdato());
            x.setValutakurs(o.hode.getValutakurs());
            x.setValutaid(o.hode.getValutaid());
            // When vfaktor is neither 0 nor 1, valutabelop is the total including VAT divided by
            // vfaktor, at 8 decimals and then 2. For example, 1000.00 with vfaktor 10 gives
            // 100.00. Otherwise the rounded invoice amount is used unchanged.
            if (o.hode.getVfaktor().compareTo(BigDecimal.ZERO) != 0 && o.hode.getVfaktor().compareTo(new BigDecimal("1")) != 0) x.setValutabelop(o.getTotalinkMva().divide(o.hode.getVfaktor(), 8, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP));
            else x.setValutabelop(o.getAvrundetBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
            x.setOrdrenr(o.hode.getOrdrenr());
            // For an internal customer under the new routine, a copy of x is made that carries the
            // internal customer and its dimensions and the negated fakturabelop. Only fakturabelop
            // is negated on the copy; mvabelop and valutabelop keep x's values.
            if (o.getHode().getInternkunde() && CustomerOptions.useNewInternkunderutine())
            {
                // cloneBean builds a new bean and copies the properties, so the setters on y below
                // leave x unchanged.
                faktjournalObject y = (faktjournalObject) BeanUtils.cloneBean(x);
                y.setKundeid(o.getHode().getKundeid_intern());
                y.setAvdeling(o.getHode().getAvdelingid_intern());
                y.setProsjekt(o.getHode().getProsjektid_intern());
                y.setAvsnittid(o.getHode().getAvsnittid_intern());
                y.setAktivitetid(o.getHode().getAktivitetid_intern());
                y.setDimensjon1(o.getHode().getDimensjon1id_intern());
                y.setDimensjon2(o.getHode().getDimensjon2id_intern());
                kundeObject kunde = KundeUtils.getKunde(o.getHode().getKundeid_intern());
                // The address comes from the internal customer's record when one is found.
                // Otherwise y keeps the address of the original head.
                if (kunde != null)
                {
                    y.setNavn(kunde.getNavn());
                    y.setAdresse1(kunde.getAdresse1());
                    y.setAdresse2(kunde.getAdresse2());
                    y.setAdresse3(kunde.getAdresse3());
                    y.setPostnrid(kunde.getPostnrid());
                    y.setPoststed(kunde.getPoststed());
                }
                y.setFakturabelop(x.getFakturabelop().negate());
                lista.add(y);
            }
            // x is always added, and comes after y when a y exists.
            lista.add(x);
        }
        return lista;
    }

    /**
     * A failing order is rethrown, so the caller gets no journal with a partial order.
     */
    public static List<hovedbokjournalObject> hovedbokjournal(List<OrdreOppdateringObject> ordreliste, int journalnr)
    {
        // One list gathers the lines of every order in the batch.
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        for (int i = 0; i < ordreliste.size(); i++)
        {
            try
            {
                OrdreOppdateringObject o = ordreliste.get(i);
                // For each order the parts are appended in this order: line postings, customer
                // posting of the rounded amount, rounding difference, and cash-payment postings.
                hovedbokliste.addAll(getHovedbokFromOrdre(o, journalnr));
                hovedbokliste.addAll(getHovedbokKundepostering(o.hode, o.getAvrundetBelop(), o.hode.getFakturadato(), o.hode.getKundeid(), o.hode.getBetalingsmateid(), journalnr));
                hovedbokliste.addAll(getHovedbokFromAvrunding(o.hode, o.getOresavrunding(), o.hode.getFakturadato(), journalnr));
                hovedbokliste.addAll(getHovedbokKontantBetaling(o.getAvrundetbelop(), o.hode, o.hode.getFakturadato(), journalnr));
                // The loop walks the whole list gathered so far. Lines from earlier orders already
                // have a UUID, so only lines still missing one get it, with one getNewGroupUUID
                // call per line.
                for (hovedbokjournalObject object : hovedbokliste)
                {
                    if (object.getGroupuuid() == null) object.setGroupuuid(dagbokUtil.getNewGroupUUID());
                }
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        return hovedbokliste;
    }

    /**
     * Only kontantfaktura heads produce lines; any other head gets an empty list.
     */
    public static List<hovedbokjournalObject> getHovedbokKontantBetaling(BigDecimal avrundetbelop, hodeObject hode, Date fakturadato, int journalnr)
    {
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        String avdeling = hode.getAvdelingid();
        // The department is passed on only when ExistUtils finds it as an "avdeling" record.
        // Otherwise the lines get null.
        if (!ExistUtils.doRecordExist(avdeling, "avdeling")) avdeling = null;
        /* Hvis kontantbelŒp sŒ skal det ogsŒ motposteres en liten greie til kasse, bank osv, kort... */
        if (hode.getKontantfaktura())
        {
            // Betalingsmateid 5 posts the full fakturabelop to the kontokode 9 account, with the
            // contra entry on kontokode 1. Betalingsmateid 6 does the same with kontokode 2001.
            // Both use hode.getFakturabelop rather than avrundetbelop.
            if (hode.getBetalingsmateid() == 5)
            {
                int konto = regnskapUtil.getKontoFromKontokode(9);
                hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, hode.getFakturabelop(), journalnr, avdeling));
                konto = regnskapUtil.getKontoFromKontokode(1);
                hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, hode.getFakturabelop().negate(), journalnr, avdeling));
            }
            else if (hode.getBetalingsmateid() == 6)
            {
                int konto = regnskapUtil.getKontoFromKontokode(2001);
                hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, hode.getFakturabelop(), journalnr, avdeling));
                konto = regnskapUtil.getKontoFromKontokode(1);
                hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, hode.getFakturabelop().negate(), journalnr, avdeling));
            }
            else
            {
                // The card share is belopkort divided by fakturabelop, at 10 decimals. If the
                // division fails, for example on a zero or null amount, the exception is printed
                // and the factor stays 0, so the whole amount is posted as cash.
                BigDecimal faktorKort = BigDecimal.ZERO;
                try
                {
                    if (hode.getBelopkort().compareTo(BigDecimal.ZERO) != 0) faktorKort = hode.getBelopkort().divide(hode.getFakturabelop(), 10, BigDecimal.ROUND_HALF_UP);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The cash lines post whatever the card lines leave of avrundet, not a product, so
                // card and cash always add up to avrundetbelop. For example, fakturabelop 1000
                // with belopkort 250 gives a factor of 0.25. The kontokode 9 account then gets
                // 250.00, kontokode 3 gets 750.00, and each has a contra entry on kontokode 1.
                BigDecimal faktorkontant = new BigDecimal("1").subtract(faktorKort);
                BigDecimal avrundet = avrundetbelop;
                if (faktorKort.compareTo(BigDecimal.ZERO) != 0)
                {
                    int konto = regnskapUtil.getKontoFromKontokode(9);
                    BigDecimal kortsum = avrundetbelop.multiply(faktorKort).setScale(2, BigDecimal.ROUND_HALF_UP);
                    avrundet = avrundet.subtract(kortsum);
                    hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, kortsum, journalnr, avdeling));
                    konto = regnskapUtil.getKontoFromKontokode(1);
                    hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, kortsum.negate(), journalnr, avdeling));
                }
                // When the card covers the whole amount (factor 1), no cash lines are made.
                if (faktorkontant.compareTo(BigDecimal.ZERO) != 0)
                {
                    int konto = regnskapUtil.getKontoFromKontokode(3);
                    hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, avrundet, journalnr, avdeling));
                    konto = regnskapUtil.getKontoFromKontokode(1);
                    hovedbokliste.add(nyHovedboklinjePOS(fakturadato, konto, avrundet.negate(), journalnr, avdeling));
                }
            }
        }
        // Enforce the inclusion of the fact
        for (hovedbokjournalObject h : hovedbokliste)
        {
            try
            {
                // Each line gets the head's invoice number and head id. A failure is only printed,
                // and the remaining lines are still stamped.
                if (h != null && hode != null)
                {
                    h.setFakturanr(hode.getFakturanr());
                    h.setHodeid(hode.getHodeid());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return hovedbokliste;
    }

    /**
     * betbetid 3 matches the betalingsmateid 3 rule in faktjournal: the amount goes to the
     * kontokode 4 account instead of the customer account.
     */
    public static List<hovedbokjournalObject> getHovedbokKundepostering(hodeObject hode, BigDecimal avrundetbelop, Date fakturadato, int kundeid, int betbetid, int journalnr)
    {
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        if (betbetid == 3)
        {
            hovedbokliste.add(nyHovedboklinje(fakturadato, null, regnskapUtil.getKontoFromKontokode(4), avrundetbelop, journalnr));
        }
        else
        {
            // The customer account comes from the kundeid parameter, not from the head. For an
            // internal customer under the new routine, a negated line on the internal customer's
            // account offsets it, so the two lines net to zero.
            hovedbokliste.add(nyHovedboklinje(fakturadato, null, regnskapUtil.getKonto(0, kundeid), avrundetbelop, journalnr));
            if (hode.getInternkunde() && CustomerOptions.useNewInternkunderutine())
            {
                hovedbokliste.add(nyHovedboklinje(fakturadato, null, regnskapUtil.getKonto(0, hode.getKundeid_intern()), avrundetbelop.negate(), journalnr));
            }
        }
        if (hode != null)
        {
            for (hovedbokjournalObject h : hovedbokliste)
            {
                // Enforce the inclusion of the fact
                if (h != null)
                {
                    try
                    {
                        h.setFakturanr(hode.getFakturanr());
                        h.setHodeid(hode.getHodeid());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return hovedbokliste;
    }

    public static List<hovedbokjournalObject> getHovedbokFromAvrunding(hodeObject hode, BigDecimal oresavrunding, Date fakturadato, int journalnr)
    {
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        // A rounding amount of zero posts nothing. A line is also skipped when the company has
        // rounding off or kontokode 7 has no account. Otherwise, for example, an oresavrunding of
        // 0.40 gives one 0.40 line on that account.
        if (oresavrunding.compareTo(BigDecimal.ZERO) != 0)
        {
            int avrundingskonto = 0;
            if (Workbench.getFirma().getAvrunding()) avrundingskonto = regnskapUtil.getKontoFromKontokode(7);
            if (avrundingskonto != 0) hovedbokliste.add(nyHovedboklinje(fakturadato, null, avrundingskonto, oresavrunding, journalnr));
        }
        for (hovedbokjournalObject h : hovedbokliste)
        {
            // Enforce the inclusion of the fact
            try
            {
                h.setFakturanr(hode.getFakturanr());
                h.setHodeid(hode.getHodeid());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return hovedbokliste;
    }

    private static List<hovedbokjournalObject> getHovedbokFromOrdre(OrdreOppdateringObject o, int journalnr)
    {
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        // Each order line gets its postings and is then stamped with the head's invoice number and
        // head id, plus the line's item and line number. Any stamping failure is ignored.
        for (int u = 0; u < o.linjer.getAntLinjer(); u++)
        {
            linjeObject l = (linjeObject) o.linjer.getLinje(u);
            List<hovedbokjournalObject> linjejournal = getHovedbokFromLinje(o.hode, l, o.hode.getInternkunde(), o.hode.getFakturadato(), journalnr, o);
            for (hovedbokjournalObject h : linjejournal)
            {
                // Enforce the inclusion of the fact
                try
                {
                    h.setFakturanr(o.hode.getFakturanr());
                    h.setHodeid(o.hode.getHodeid());
                    h.setVarenr(l.getVareid());
                    h.setLinjenr(l.getLinjenr());
                }
                catch (Exception e)
                {
                }
            }
            hovedbokliste.addAll(linjejournal);
        }
        List<hovedbokjournalObject> periodelist = new ArrayList<hovedbokjournalObject>();
        // When the company uses accruals, every posting on a result account (isKontoResultat) is
        // spread over the head's abofra to abotil. The accrual lines are gathered in a separate
        // list and appended after the loop, because adding to hovedbokliste while iterating it
        // would throw ConcurrentModificationException.
        if (Workbench.getFirma().getBruker_olfi_periodisering())
        {
            /* Her bør vi traverse gjennom konti og sjekke om noen er periodisert ... */
            for (hovedbokjournalObject h : hovedbokliste)
            {
                if (h != null && regnskapUtil.isKontoResultat(h.getHovedbokskonto()))
                {
                    List<hovedbokjournalObject> periode = periodiser(o.hode.getAbofra(), o.hode.getAbotil(), o.hode.getFakturadato(), journalnr, h.getBelop(), h.getHovedbokskonto());
                    if (periode != null)
                    {
                        for (hovedbokjournalObject per : periode)
                        {
                            if (per != null)
                            {
                                // The accrual lines copy only the source line's dimensions and
                                // fakturanr. They do not get hodeid, varenr or linjenr.
                                per.setAvdelingid(h.getAvdelingid());
                                per.setProsjektid(h.getProsjektid());
                                per.setDimensjon1id(h.getDimensjon1id());
                                per.setDimensjon2id(h.getDimensjon2id());
                                per.setAnleggsregisterid(h.getAnleggsregisterid());
                                per.setIndividid(h.getIndividid());
                                per.setAktivitetid(h.getAktivitetid());
                                per.setAvsnittid(h.getAvsnittid());
                                per.setFakturanr(h.getFakturanr());
                            }
                        }
                    }
                    // periodiser returns null when no accrual account is set or the period is
                    // empty or missing. That adds nothing.
                    if (periode != null) periodelist.addAll(periode);
                }
            }
        }
        hovedbokliste.addAll(periodelist);
        return hovedbokliste;
    }

    private static List<hovedbokjournalObject> getHovedbokFromLinje(hodeObject hode, linjeObject l, boolean internkunde, Date fakturadato, int journalnr, OrdreOppdateringObject o)
    {
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        /* Hvis linje med valgt internkunde og slikt skal vi beregne helt annerledes */
        String vareid = l.getVareid();
        // A line without a vareid produces no postings at all.
        if (vareid != null && vareid.length() != 0)
        {
            int mva = l.getMvakodeid();
            String lonnstart = null;
            // For the company's time item, the line's fremmedreflinjenr is passed to getHovedKonto
            // as lonnstart.
            if (Workbench.getFirma().getTimevarenr() != null && Workbench.getFirma().getTimevarenr().equalsIgnoreCase(l.getVareid())) lonnstart = l.getFremmedreflinjenr();
            // h maps account keys to account numbers, which are read below through parseInt:
            // SALGPLIKTIG, SALGFRITT, SALGINTERN, KJOPINTERN, SALGVAREFORBRUK and
            // SALGBEHOLDNINGSENDR.
            Hashtable h = regnskapUtil.getHovedKonto(vareid, internkunde, lonnstart);
            // On the part-invoice item with an existing project, the project group's sales
            // accounts replace the item's. Each is replaced only when it is non-zero.
            if (l.getVareid() != null && l.getVareid().equalsIgnoreCase(Workbench.getFirma().getDelfakturavareid()))
            {
                if (l.getProsjektid() != null && l.getProsjektid().length() != 0)
                {
                    if (ExistUtils.doRecordExist(l.getProsjektid(), "prosjekt"))
                    {
                        jData m = new jData();
                        try
                        {
                            // The project id is quoted by doubling its single quotes before it is
                            // put into the SQL string.
                            m.query("select prosjektgruppe.salgpliktig as pliktig,  prosjektgruppe.salgfritt as fritt from prosjektgruppe, prosjekt where prosjekt.PROSJEKTGRUPPEID = prosjektgruppe.PROSJEKTGRUPPEID and prosjekt.PROSJEKTID = '" + l.getProsjektid().replace("'", "''") + "'");
                            if (m.gotoFirst())
                            {
                                int pliktig = m.getPropertyint("pliktig");
                                int fritt = m.getPropertyint("fritt");
                                if (pliktig != 0) h.put("SALGPLIKTIG", pliktig);
                                if (fritt != 0) h.put("SALGFRITT", fritt);
                            }
                        }
                        finally
                        {
                            // finally closes the jData even when the query or the read fails.
                            m.close();
                        }
                    }
                }
            }
            try
            {
                // For an internal customer, the purchase side goes to KJOPINTERN with the internal
                // dimensions, and the sales side is credited to SALGINTERN. For example, a belop
                // of 500 gives +500 and -500. A missing key becomes "null", which parseInt
                // rejects, so the account falls back to getFeilforingskonto. No VAT line is made
                // in this case.
                if (internkunde && CustomerOptions.useNewInternkunderutine())
                {
                    int konto = regnskapUtil.getFeilforingskonto();
                    int konto_kjop = konto;
                    try
                    {
                        konto = Integer.parseInt("" + h.get("SALGINTERN"));
                    }
                    catch (Exception ee)
                    {
                    }
                    try
                    {
                        konto_kjop = Integer.parseInt("" + h.get("KJOPINTERN"));
                    }
                    catch (Exception ee)
                    {
                    }
                    hovedbokjournalObject nyHovedboklinje = nyHovedboklinje(fakturadato, l, konto_kjop, l.getBelop(), journalnr);
                    nyHovedboklinje.setAvdelingid(hode.getAvdelingid_intern());
                    nyHovedboklinje.setProsjektid(hode.getProsjektid_intern());
                    nyHovedboklinje.setAvsnittid(hode.getAvsnittid_intern());
                    nyHovedboklinje.setAktivitetid(hode.getAktivitetid_intern());
                    nyHovedboklinje.setDimensjon1id(hode.getDimensjon1id_intern());
                    nyHovedboklinje.setDimensjon2id(hode.getDimensjon2id_intern());
                    hovedbokliste.add(nyHovedboklinje);
                    hovedbokliste.add(nyHovedboklinje(fakturadato, l, konto, l.getBelop().negate(), journalnr));
                }
                else
                {
                    // VAT codes 4, 5 and 7 post to the VAT-free sales account with no VAT line.
                    // Every other code posts the net amount to the taxable account and the VAT to
                    // that code's VAT account. A missing account makes parseInt throw, and the
                    // catch below then rethrows it.
                    if (mva == 4 || mva == 5 || mva == 7)
                    {
                        int konto = Integer.parseInt("" + h.get("SALGFRITT"));
                        hovedbokliste.add(nyHovedboklinje(fakturadato, l, konto, l.getBelop().negate(), journalnr));
                    }
                    else
                    {
                        // For example, belop 1000 with belopmva 250 gives -1000 on the taxable
                        // account and -250 on the VAT account.
                        int konto = Integer.parseInt("" + h.get("SALGPLIKTIG"));
                        hovedbokliste.add(nyHovedboklinje(fakturadato, l, konto, l.getBelop().negate(), journalnr));
                        int mvakonto = regnskapUtil.getMvaKontoFromMvakode(mva);
                        hovedbokliste.add(nyHovedboklinje(fakturadato, l, mvakonto, l.getBelopmva().negate(), journalnr));
                    }
                }
                /* SJEKK PROVISJON */
                if (Workbench.getFirma().getBruker_provisjon())
                {
                    // Commission lines are added only when the company uses commission. The
                    // hierarchy ledger lines below are always requested.
                    hovedbokliste.addAll(ProvisjonUtil.getLeverandorProvisjon(hode, l, fakturadato, journalnr));
                    hovedbokliste.addAll(ProvisjonUtil.getSelgerProvisjon(hode, l, fakturadato, journalnr));
                }
                /* CHECK HIERARCHY LEDGER */
                hovedbokliste.addAll(HierarkiLedgerFactory.getHovedbokForLedger(hode, l, journalnr, o.getLinjeList()));
                // Stock lines need both account keys to be present and non-empty and both accounts
                // to be non-zero. The cost is kostpris times antalllevert, rounded to two
                // decimals.
                if (h.get("SALGVAREFORBRUK") != null && ("" + h.get("SALGVAREFORBRUK")).length() != 0 && h.get("SALGBEHOLDNINGSENDR") != null && ("" + h.get("SALGBEHOLDNINGSENDR")).length() != 0)
                {
                    int vareforbruk = Integer.parseInt("" + h.get("SALGVAREFORBRUK"));
                    int beholdningsendring = Integer.parseInt("" + h.get("SALGBEHOLDNINGSENDR"));
                    if (vareforbruk != 0 && beholdningsendring != 0)
                    {
                        /*
                         * NŒ mŒ vi sjekke at antall er gitt og dette ikke bare er en konto som gŒr rett til regnskap og at kostpris er satt
                         */
                        BigDecimal pris = l.getKostpris().multiply(l.getAntalllevert()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        String varenr = l.getVareid();
                        if (varenr != null && Workbench.getFirma().getTimevarenr() != null && Workbench.getFirma().getTimevarenr().equalsIgnoreCase(varenr))
                        {
                            // For the time item, no stock lines are made. The order's hours are
                            // updated and marked as registered instead.
                            UpdateforbrukToRegnskap.doUpdateHourForOrder(l.getHodeid());
                            regnskapUtil.setTimerRegistrert(l.getHodeid());
                        }
                        else if (pris != null && pris.compareTo(BigDecimal.ZERO) != 0)
                        {
                            // The cost is debited to the consumption account and credited to the
                            // stock-change account. For example, 12.50 × 4 gives +50.00 and
                            // -50.00. For an internal customer, a reversed pair with the internal
                            // dimensions follows, so each account nets to zero over the four
                            // lines.
                            hovedbokjournalObject nyHovedboklinje = nyHovedboklinje(fakturadato, l, vareforbruk, pris, journalnr);
                            hovedbokjournalObject nyHovedboklinje1 = nyHovedboklinje(fakturadato, l, beholdningsendring, pris.negate(), journalnr);
                            hovedbokliste.add(nyHovedboklinje);
                            hovedbokliste.add(nyHovedboklinje1);
                            if (o.getHode().getInternkunde() && CustomerOptions.useNewInternkunderutine())
                            {
                                hovedbokjournalObject nyHovedboklinje2 = nyHovedboklinje(fakturadato, l, vareforbruk, pris.negate(), journalnr);
                                hovedbokjournalObject nyHovedboklinje3 = nyHovedboklinje(fakturadato, l, beholdningsendring, pris, journalnr);
                                List<hovedbokjournalObject> gg = new ArrayList<hovedbokjournalObject>();
                                gg.add(nyHovedboklinje2);
                                gg.add(nyHovedboklinje3);
                                for (hovedbokjournalObject object : gg)
                                {
                                    object.setAvdelingid(hode.getAvdelingid_intern());
                                    object.setProsjektid(hode.getProsjektid_intern());
                                    object.setAvsnittid(hode.getAvsnittid_intern());
                                    object.setAktivitetid(hode.getAktivitetid_intern());
                                    object.setDimensjon1id(hode.getDimensjon1id_intern());
                                    object.setDimensjon2id(hode.getDimensjon2id_intern());
                                    hovedbokliste.add(object);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure is wrapped in a RuntimeException, which hovedbokjournal wraps again.
                throw new RuntimeException(e);
            }
        }
        return hovedbokliste;
    }

    public static hovedbokjournalObject nyHovedboklinje(Date fakturadato, linjeObject l, int konto, BigDecimal belop, int journalnr)
    {
        // The line is built by regnskapUtil and gets the journal number. A zero-amount line is
        // still returned.
        hovedbokjournalObject v = regnskapUtil.generateHovedboklinje(fakturadato, l, konto, belop);
        if (v.getBelop().compareTo(BigDecimal.ZERO) == 0)
        {
        }
        if (v != null) v.setJournalnr(journalnr);
        return v;
    }

    public static hovedbokjournalObject nyHovedboklinjePOS(Date fakturadato, int konto, BigDecimal belop, int journalnr, String avdelingsId)
    {
        // Works like nyHovedboklinje but uses the POS generator, which takes a department id and
        // no order line.
        hovedbokjournalObject v = regnskapUtil.generateHovedboklinjePOS(fakturadato, konto, belop, avdelingsId);
        if (v.getBelop().compareTo(BigDecimal.ZERO) == 0)
        {
        }
        if (v != null) v.setJournalnr(journalnr);
        return v;
    }

    public static List<hovedbokjournalObject> periodiser(Date start, Date slutt, Date bilagsdato, int journalnr, BigDecimal belop, int from_konto)
    {
        // A per-account accrual account from getPeriodiseringskonto overrides the company default.
        // If both are 0, nothing is accrued.
        int fordelingskonto = Workbench.getFirma().getOrdreperiodiseringskonto();
        int dl = regnskapUtil.getPeriodiseringskonto(from_konto);
        if (dl != 0) fordelingskonto = dl;
        if (fordelingskonto == 0) return null;
        // Both early exits return null rather than an empty list, so callers must null-check;
        // getHovedbokFromOrdre does. Missing or equal start and end dates mean nothing to spread,
        // so no accrual lines are made.
        if (start == null || slutt == null || start.compareTo(slutt) == 0) return null;
        /* Vi foretar en periodisering av belopet, inkl bilagsdato start og sluttidspunkt */
        List<PeriodiseringUtil.PeriodAmount> p = PeriodiseringUtil.getPeriodAmounts(start, slutt, belop);
        List<hovedbokjournalObject> hovedbokliste = new ArrayList<hovedbokjournalObject>();
        // The first pair moves the full amount from from_konto to the accrual account on
        // bilagsdato. Each period then moves its share back. For example, 900 spread as 300 per
        // period gives +900 followed by -300 three times on the accrual account, which nets to
        // zero when the period amounts add up to belop.
        hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(bilagsdato, null, fordelingskonto, belop, journalnr));
        hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(bilagsdato, null, from_konto, belop.negate(), journalnr));
        for (PeriodiseringUtil.PeriodAmount pa : p)
        {
            // A fresh Calendar keeps the current time of day; only year, month and day are set.
            // MONTH counts from zero, so period 1 gives the 1st of January.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, pa.getYear());
            c.set(Calendar.MONTH, pa.getPeriod() - 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(c.getTime(), null, fordelingskonto, pa.getAmount().negate(), journalnr));
            hovedbokliste.add(OrdreOppdateringUtil.nyHovedboklinje(c.getTime(), null, from_konto, pa.getAmount(), journalnr));
        }
        return hovedbokliste;
    }
}
