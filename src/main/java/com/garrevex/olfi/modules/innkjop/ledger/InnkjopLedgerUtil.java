/*
 * Turns an invoice record (Ingbilag) for a supplier into journal rows (dagbokObject), and keeps
 * the invoice's account, MVA, freight and toll summaries in step with its lines.
 * getBilagFromInnkjop loads an order into an Ingbilag: addVarerBilag turns order lines into
 * LedgerLinjeObject entries, the addAndCalculate and calculate methods group their amounts per
 * account into the Ingbilag's lists, and sumLinjer derives the totals. getDagbokForIngBilag and
 * buildDagbokTrans then turn those lists into debet and kredit rows, and only buildDagbokTrans
 * checks the balance and relates the rows. The Ingbilag is the only shared state. Several list
 * builders add onto existing entries, so their lists must be cleared first or built once, and
 * freight and toll totals must exist before the account lists use them.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varemottak_logObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEbUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingReg;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Declares no fields, and every method is static, so calls share state only through the Ingbilag
 * passed in and through what DBService reads and writes.
 */
public class InnkjopLedgerUtil {

    /**
     * Copies id, name, percent and the standard flag from each mvakodeObject row into a fresh
     * InngbilagMva. The amounts are not set here; addMvaToBilag adds line amounts onto whatever
     * grunnlag and mvabelop an InngbilagMva starts with.
     */
    public static List<InngbilagMva> getMvaList() throws Exception {
        List<InngbilagMva> inngbilagMvaList = new ArrayList<>();
        DBService s = new DBService(mvakodeObject.class);
        List l = s.getAll(false).getLinjer();
        for (int i = 0; i < l.size(); i++) {
            mvakodeObject k = ((mvakodeObject) l.get(i));
            InngbilagMva m = new InngbilagMva();
            m.setMvakodeid(k.getMvakodeid());
            m.setNavn(k.getNavn());
            m.setProsent(k.getProsent());
            m.setStandard(k.getStandard());
            inngbilagMvaList.add(m);
        }
        return inngbilagMvaList;
    }

    /**
     * Builds the same rows as buildDagbokTrans, but leaves out the sold-items adjustment, the
     * balance check, the relations and the final getBilagsNr call. It is not read-only: the row
     * builders save each nonzero row as they create it, and fixDiff saves the row it adjusts.
     */
    public static List<dagbokObject> getDagbokForIngBilag(Ingbilag b) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(b.getFakturadato());
        // The bilag number must be stored on b before any row is built, because every row builder
        // copies b.getBilagsnr(). The year comes from fakturadato.
        int idtmp = regnskapUtil.getTempBilagsNr(3, c.get(Calendar.YEAR));
        b.setBilagsnr(idtmp);
        List<dagbokObject> l = new ArrayList<dagbokObject>();
        // The beholdningsendring, freight and toll rows go into a separate list, so that fixDiff
        // balances only that group and never changes the main, account, MVA or rounding rows.
        List<dagbokObject> l2 = new ArrayList<dagbokObject>();
        l.add(getMainDagbok(b));
        l.addAll(getKontoDagbok(b));
        l.addAll(getMvaDagbok(b));
        dagbokObject d = getOresAvrunding(b);
        if (d != null) {
            l.add(d);
        }
        l2.addAll(getBehendrDagbok(b));
        l2.addAll(getFraktDagbok(b));
        l2.addAll(getTollDagbok(b));
        fixDiff(l2);
        l.addAll(l2);

        // A nonzero foringsperiode overrides the year and month that each builder took from
        // fakturadato. Zero keeps the invoice-date period. Here the override exists only in
        // memory.
        if (b.getForingsperiode() != 0) {
            for (dagbokObject object : l) {
                object.setAar(b.getForingsaar());
                object.setPeriode(b.getForingsperiode());
            }
        }
        return l;
    }

    /**
     * Builds, checks, saves and relates the full set of rows for b, then calls getBilagsNr with
     * the temporary number. The row builders have already saved nonzero rows, so if the balance
     * check fails those rows are deleted again before the exception is thrown.
     */
    public static int buildDagbokTrans(Ingbilag b) throws Exception {
        System.out.println("Kjører dagboktrans..");
        Calendar c = Calendar.getInstance();
        c.setTime(b.getFakturadato());
        int idtmp = regnskapUtil.getTempBilagsNr(3, c.get(Calendar.YEAR));
        b.setBilagsnr(idtmp);
        List<dagbokObject> l = new ArrayList<dagbokObject>();
        List<dagbokObject> l2 = new ArrayList<dagbokObject>();
        l.add(getMainDagbok(b));
        l.addAll(getKontoDagbok(b));
        l.addAll(getMvaDagbok(b));
        // The cost-difference rows for sold items come in pairs of opposite sign, and they are not
        // saved until the loop that saves all rows.
        l.addAll(getBeholdningsDiffForSoldItems(b));
        dagbokObject d = getOresAvrunding(b);
        if (d != null) {
            l.add(d);
        }
        l2.addAll(getBehendrDagbok(b));
        l2.addAll(getFraktDagbok(b));
        l2.addAll(getTollDagbok(b));
        fixDiff(l2);
        l.addAll(l2);
        // isBalanse compares debet and kredit sums rounded to two decimals. When they differ,
        // every row in l is passed to delete, including zero-amount rows that were never saved,
        // and no bilag number is confirmed.
        if (!isBalanse(l)) {
            DBService s = new DBService(dagbokObject.class);
            for (dagbokObject object : l) {
                s.delete(object);
            }
            throw new Exception("Bilaget er ikke i balanse");
        } else {
            if (b.getForingsperiode() != 0) {
                for (dagbokObject object : l) {
                    object.setAar(b.getForingsaar());
                    object.setPeriode(b.getForingsperiode());
                }
            }
            // All rows are saved a second time here, so the foringsperiode override and the rows
            // from getBeholdningsDiffForSoldItems reach the database.
            DBService s = new DBService(dagbokObject.class);
            for (dagbokObject object : l) {
                s.lagre(object);
            }
            // When LedgerEbUtil finds a node for b, every saved row that has a dbkey is related to
            // it by its own table name.
            rep_nodeObject x = LedgerEbUtil.getEbToInnkjop(b);
            if (x != null) {
                for (dagbokObject object : l) {
                    if (object.getDbkey() != null) {
                        CmsDbTools.addRelation(x.getNode_id(), object.getDbkey(), object.getTable());
                    }
                }
            }
        }

        if (!l.isEmpty()) {
            // Passes the same temporary number that every row carries, with the art value 3 and
            // the invoice year used at the start.
            regnskapUtil.getBilagsNr(3, c.get(Calendar.YEAR), b.getBilagsnr());
        }

        return idtmp;
    }

    /**
     * For each key with a cost difference, looks up the kontokodeObject through vareUtil. Keys
     * without a kontokode, or whose salgvareforbruk or salgbeholdningsendr account is 0, are
     * skipped. Each remaining key gives two journal lines that cancel out. For example, a
     * difference of 150 gives +150 on the vareforbruk account and -150 on the beholdningsendring
     * account.
     */
    public static List<dagbokObject> getBeholdningsDiffForSoldItems(Ingbilag b) {
        List<dagbokObject> ret = new ArrayList<dagbokObject>();
        Hashtable<String, BigDecimal> varecostDiffForSoldItems = InnkjopTilRegnskapUtil.getVarecostDiffForSoldItems(b);
        for (Map.Entry<String, BigDecimal> entry : varecostDiffForSoldItems.entrySet()) {
            String key = entry.getKey();
            BigDecimal value = entry.getValue();
            kontokodeObject kontokodeObjectForVare = vareUtil.getKontokodeObjectForVare(key);
            if (kontokodeObjectForVare == null) {
                continue;
            }
            int vareforbruk = kontokodeObjectForVare.getSalgvareforbruk();
            int beholdningsendring = kontokodeObjectForVare.getSalgbeholdningsendr();
            if (vareforbruk != 0 && beholdningsendring != 0) {
                hovedbokjournalObject x = regnskapUtil.generateHovedboklinje(b.getFakturadato(), null, vareforbruk, value);
                hovedbokjournalObject y = regnskapUtil.generateHovedboklinje(b.getFakturadato(), null, beholdningsendring, value.negate());
                List<hovedbokjournalObject> hb = new ArrayList<hovedbokjournalObject>();
                hb.add(y);
                hb.add(x);
                // The pair is converted through OppdateringHovedbokToDagbok. The rows it returns
                // are then restamped below, so the fields that come from the conversion are only
                // the accounts, sides and amounts.
                List<dagbokObject> dagbokFromHovedboksjournal = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(hb, 0, Workbench.getUser().getSelgerid(), "Vareforbruk justering", 99, false);

                // Each converted row gets b's bilag number, reference, invoice-date period and
                // dates, so it joins the same bilag as the other rows. The dimensions are set last
                // because putDimensjonOnDagbok reads the account numbers already on the row.
                for (dagbokObject d : dagbokFromHovedboksjournal) {
                    d.setArt(3);
                    Calendar c = Calendar.getInstance();
                    c.setTime(b.getFakturadato());
                    d.setBilagsnr(b.getBilagsnr());
                    d.setReferansenr(b.getFakturanr());
                    d.setPeriode(c.get(Calendar.MONTH) + 1);
                    d.setAar(c.get(Calendar.YEAR));
                    d.setTekst("Vareforbruk justering");
                    d.setBilagsdato(b.getFakturadato());
                    d.setForfallsdato(b.getForfallsdato());
                    d.setLoginid(Workbench.getUser().getSelgerid());
                    putDimensjonOnDagbok(b, d);
                }
                ret.addAll(dagbokFromHovedboksjournal);
            }
        }
        return ret;
    }

    /**
     * Adds each row's belop, rounded to two decimals HALF_UP, to debet when debetkontonr is
     * nonzero and to kredit when kreditkontonr is nonzero. A row with both numbers counts on both
     * sides, and a row with neither is ignored. Example: debet 100.005 rounds to 100.01 and
     * matches a kredit of 100.01. An empty list gives 0 = 0, which counts as in balance.
     */
    public static boolean isBalanse(List<dagbokObject> l2) {
        BigDecimal debet = BigDecimal.ZERO;
        BigDecimal kredit = BigDecimal.ZERO;

        for (dagbokObject object : l2) {
            if (object.getDebetkontonr() != 0) {
                debet = debet.add(object.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            if (object.getKreditkontonr() != 0) {
                kredit = kredit.add(object.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }
        if (debet.compareTo(kredit) == 0) {
            return true;
        } else {
            return false;
        }
    }

    // Justerer siste debetpost slik at listen går i balanse
    public static void fixDiff(List<dagbokObject> l) {
        // Any row without a debetkontonr counts as a kredit, even if its kreditkontonr is also 0.
        // Example: debet rows 100 and 50 against kredit 149.99 give diff 0.01, so the last debet
        // row becomes 49.99 and is saved at once. With no debet row, or with a diff of zero,
        // nothing changes.
        dagbokObject positiv = null;
        BigDecimal diff = BigDecimal.ZERO;
        for (int i = 0; i < l.size(); i++) {
            dagbokObject d = l.get(i);
            if (d.getDebetkontonr() != 0) {
                positiv = d;
                diff = diff.add(d.getBelop());
            } else {
                diff = diff.subtract(d.getBelop());
            }
        }
        if (positiv != null && diff.compareTo(BigDecimal.ZERO) != 0) {
            positiv.setBelop(positiv.getBelop().subtract(diff));
            DBService s = new DBService(dagbokObject.class);
            s.lagre(positiv);
        }

    }

    /**
     * Makes one row on the rounding account. A value of zero or above goes on the debet side and a
     * negative value on the kredit side, always with the absolute amount. Example: -0.40 becomes a
     * kredit row of 0.40. The row is saved only when nonzero, and null is returned for zero, so
     * callers skip it.
     */
    private static dagbokObject getOresAvrunding(Ingbilag b) {
        DBService s = new DBService(dagbokObject.class);
        s.ny();
        dagbokObject d = ((dagbokObject) s.getModel());

        if (b.getOresavrunding().compareTo(BigDecimal.ZERO) != -1) {
            d.setArt(3);
            Calendar c = Calendar.getInstance();
            c.setTime(b.getFakturadato());
            d.setBilagsnr(b.getBilagsnr());
            d.setReferansenr(b.getFakturanr());
            d.setPeriode(c.get(Calendar.MONTH) + 1);
            d.setAar(c.get(Calendar.YEAR));
            int konto = regnskapUtil.getOresAvrundingsKonto();
            d.setDebetkontonr(konto);
            d.setDebet(konto);
            d.setDebettype(2);
            d.setKredittype(9);
            d.setBelop(b.getOresavrunding().abs());
            d.setBilagsdato(b.getFakturadato());
            d.setForfallsdato(b.getForfallsdato());
            d.setLoginid(Workbench.getUser().getSelgerid());
            d.setKreditmvakode(9);
            putDimensjonOnDagbok(b, d);
            if (d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                s.lagre(d);
            }
        } else {
            d.setArt(3);
            Calendar c = Calendar.getInstance();
            c.setTime(b.getFakturadato());
            d.setBilagsnr(b.getBilagsnr());
            d.setReferansenr(b.getFakturanr());
            d.setPeriode(c.get(Calendar.MONTH) + 1);
            d.setAar(c.get(Calendar.YEAR));
            int konto = regnskapUtil.getOresAvrundingsKonto();

            d.setKreditkontonr(konto);
            d.setKredit(konto);
            d.setKredittype(2);
            d.setBelop(b.getOresavrunding().abs());
            d.setBilagsdato(b.getFakturadato());
            d.setForfallsdato(b.getForfallsdato());
            d.setLoginid(Workbench.getUser().getSelgerid());
            d.setKreditmvakode(9);
            putDimensjonOnDagbok(b, d);
            if (d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                s.lagre(d);
            }
        }
        if (d.getBelop().compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        return d;
    }

    /**
     * Makes the row for the whole invoice: a kredit on the supplier ledger (LEVERANDOR type) for
     * leverandorid, with the absolute value of beloptotal. The row is saved before revertDagbok is
     * called. Whether to revert depends on belopexmva, not on beloptotal. Reflection errors from
     * revertDagbok are logged, and the row is returned as it then stands.
     */
    private static dagbokObject getMainDagbok(Ingbilag b) {
        DBService s = new DBService(dagbokObject.class);
        s.ny();
        dagbokObject d = ((dagbokObject) s.getModel());
        boolean revert = true;
        if (b.getBelopexmva().compareTo(BigDecimal.ZERO) != -1) {
            revert = false;
        }

        d.setArt(3);
        Calendar c = Calendar.getInstance();
        c.setTime(b.getFakturadato());
        d.setBilagsnr(b.getBilagsnr());
        d.setReferansenr(b.getFakturanr());
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        d.setKredittype(regnskapUtil.LEVERANDOR);
        d.setKreditreskontronr(b.getLeverandorid());
        d.setDebettype(9);
        // The foreign amount is beloptotal divided by valutafaktor, rounded to two decimals.
        // Example: 1250 / 10 = 125.00. valutafaktor must be nonzero, because BigDecimal.divide
        // throws on a zero divisor.
        d.setValutabelop(b.getBeloptotal().divide(b.getValutafaktor(), 2, BigDecimal.ROUND_HALF_UP));
        d.setValutaenhettype(b.isValutaenhetskode());
        d.setValutakode(b.getValutakode());
        d.setValutakurs(b.getValutakurs());
        d.setValutaopprinneligkurs(b.getValutakurs());
        d.setBilagsdato(b.getFakturadato());
        d.setForfallsdato(b.getForfallsdato());
        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setKid(b.getKid());
        d.setKreditmvakode(9);
        d.setBelop(b.getBeloptotal().abs());
        putDimensjonOnDagbok(b, d);
        if (d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
            s.lagre(d);
        }
        if (revert) {
            try {
                dagbokUtil.revertDagbok(d);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return d;
    }

    /**
     * Must run after the account numbers are set on d. For each side with a nonzero account
     * number, it loads that kontoObject and copies b's project, department, dimension 1 and 2,
     * avsnitt and aktivitet ids, but only for the dimensions the account has flagged. An account
     * number that is not found adds nothing. One DBService does both lookups, and the second hente
     * replaces the first model.
     */
    private static void putDimensjonOnDagbok(Ingbilag b, dagbokObject d) {
        DBService s = new DBService(kontoObject.class);
        if (d.getDebetkontonr() != 0) {
            s.hente(ModelObject.DATA_EQUAL, d.getDebetkontonr());
            kontoObject k = ((kontoObject) s.getModel());
            if (k.getDbkey() != null) {
                if (k.getProsjekt() || k.getTvprosjekt()) {
                    d.setDebetprosjekt(b.getProsjektid());
                }
                if (k.getAvdeling() || k.getTvavdeling()) {
                    d.setDebetavdeling(b.getAvdelingid());
                }
                if (k.getDimensjon1() || k.getTvdimensjon1()) {
                    d.setDebetdimensjon1(b.getDimensjon1id());
                }
                if (k.getAvsnitt()) {
                    d.setDebetavsnittid(b.getAvsnittid());
                }
                if (k.getAktivitet()) {
                    d.setDebetaktivitetid(b.getAktivitetid());
                }
                if (k.getDimensjon2() || k.getTvdimensjon2()) {
                    d.setDebetdimensjon2(b.getDimensjon2id());
                }
            }
        }
        if (d.getKreditkontonr() != 0) {
            s.hente(ModelObject.DATA_EQUAL, d.getKreditkontonr());
            kontoObject k = ((kontoObject) s.getModel());
            if (k.getDbkey() != null) {
                if (k.getProsjekt() || k.getTvprosjekt()) {
                    d.setKreditprosjekt(b.getProsjektid());
                }
                if (k.getAvdeling() || k.getTvavdeling()) {
                    d.setKreditavdeling(b.getAvdelingid());
                }
                if (k.getDimensjon1() || k.getTvdimensjon1()) {
                    d.setKreditdimensjon1(b.getDimensjon1id());
                }
                if (k.getDimensjon2() || k.getTvdimensjon2()) {
                    d.setKreditdimensjon2(b.getDimensjon2id());
                }
                if (k.getAvsnitt()) {
                    d.setKreditavsnittid(b.getAvsnittid());
                }
                if (k.getAktivitet()) {
                    d.setKreditaktivitetid(b.getAktivitetid());
                }
            }
        }

    }

    /**
     * Makes one row per account entry, including zero-amount entries, because generateKontoDagbok
     * returns the row even when it does not save it.
     */
    private static List<dagbokObject> getKontoDagbok(Ingbilag b) {
        List<dagbokObject> dl = new ArrayList<dagbokObject>();
        List<InngbilagAccounts> l = b.getInngbilagAccounts();
        for (int i = 0; i < b.getInngbilagAccounts().size(); i++) {
            dl.add(generateKontoDagbok(l.get(i), b));
        }
        return dl;
    }

    /**
     * Works the same way as getKontoDagbok, but for the beholdningsendring entries that
     * addAndCalculateKontoBeholdingsendring builds.
     */
    private static List<dagbokObject> getBehendrDagbok(Ingbilag b) {
        List<dagbokObject> dl = new ArrayList<dagbokObject>();
        List<InngbilagAccounts> l = b.getbeholdingsendring();
        for (int i = 0; i < l.size(); i++) {
            dl.add(generateKontoDagbok(l.get(i), b));
        }
        return dl;
    }

    /**
     * Works the same way for the freight list, whose entries addAndCalculateFraktBeholdingsendring
     * stores as negatives, so they become kredit rows.
     */
    private static List<dagbokObject> getFraktDagbok(Ingbilag b) {
        List<dagbokObject> dl = new ArrayList<dagbokObject>();
        List<InngbilagAccounts> l = b.getFraktAccountList();
        for (int i = 0; i < l.size(); i++) {
            dl.add(generateKontoDagbok(l.get(i), b));
        }
        return dl;
    }

    /**
     * Works the same way for the toll list, filled by addAndCalculateTollBeholdingsendring.
     */
    private static List<dagbokObject> getTollDagbok(Ingbilag b) {
        List<dagbokObject> dl = new ArrayList<dagbokObject>();
        List<InngbilagAccounts> l = b.getTollAccountList();
        for (int i = 0; i < l.size(); i++) {
            dl.add(generateKontoDagbok(l.get(i), b));
        }
        return dl;
    }

    /**
     * The sign of the entry picks the side: zero or above is a debet row and negative is a kredit
     * row, always with the absolute amount and MVA code 0. Example: -300 becomes a kredit row of
     * 300. A zero entry becomes an unsaved debet row that is still returned.
     */
    private static dagbokObject generateKontoDagbok(InngbilagAccounts v, Ingbilag b) {
        DBService s = new DBService(dagbokObject.class);
        s.ny();
        dagbokObject d = ((dagbokObject) s.getModel());
        if (v.getBelop().compareTo(BigDecimal.ZERO) != -1) {
            d.setArt(3);
            Calendar c = Calendar.getInstance();
            c.setTime(b.getFakturadato());
            d.setBilagsnr(b.getBilagsnr());
            d.setReferansenr(b.getFakturanr());
            d.setPeriode(c.get(Calendar.MONTH) + 1);
            d.setAar(c.get(Calendar.YEAR));
            d.setDebetkontonr(v.getKontoid());
            d.setTekst(v.getName());
            d.setDebet(v.getKontoid());
            d.setKredittype(9);
            d.setDebettype(2);
            d.setBelop(v.getBelop().abs());
            d.setDebetmvakode(0);
            d.setBilagsdato(b.getFakturadato());
            d.setForfallsdato(b.getForfallsdato());
            d.setLoginid(Workbench.getUser().getSelgerid());
            putDimensjonOnDagbok(b, d);
            if (d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                s.lagre(d);
            }
        } else {
            d.setArt(3);
            Calendar c = Calendar.getInstance();
            c.setTime(b.getFakturadato());
            d.setBilagsnr(b.getBilagsnr());
            d.setReferansenr(b.getFakturanr());
            d.setPeriode(c.get(Calendar.MONTH) + 1);
            d.setAar(c.get(Calendar.YEAR));
            d.setKreditkontonr(v.getKontoid());
            d.setTekst(v.getName());
            d.setKredit(v.getKontoid());
            d.setDebettype(9);
            d.setKredittype(2);
            d.setBelop(v.getBelop().abs());
            d.setKreditmvakode(0);
            d.setBilagsdato(b.getFakturadato());
            d.setForfallsdato(b.getForfallsdato());
            d.setLoginid(Workbench.getUser().getSelgerid());
            putDimensjonOnDagbok(b, d);
            if (d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                s.lagre(d);
            }
        }
        return d;
    }

    /**
     * Unlike the account rows, MVA rows with a zero amount are dropped here. The check reads belop
     * after generateMvaDagbok has returned, including any revert.
     */
    private static List<dagbokObject> getMvaDagbok(Ingbilag b) {
        List<dagbokObject> dl = new ArrayList<dagbokObject>();
        List<InngbilagMva> l = b.getInngbilagMvaList();
        for (int i = 0; i < b.getInngbilagMvaList().size(); i++) {
            dagbokObject o = generateMvaDagbok(l.get(i), b);
            if (o.getBelop().compareTo(BigDecimal.ZERO) != 0) {
                dl.add(o);
            }
        }
        return dl;
    }

    /**
     * Posts the absolute mvabelop as a debet on the account that regnskapUtil returns for the MVA
     * code. MVA codes 1, 2 and 3 set debetmvakode to 51, 52 and 53; any other code leaves it
     * unset. As with the main row, a negative belopexmva leads to revertDagbok after saving.
     */
    private static dagbokObject generateMvaDagbok(InngbilagMva v, Ingbilag b) {
        DBService s = new DBService(dagbokObject.class);
        s.ny();
        dagbokObject d = ((dagbokObject) s.getModel());
        boolean revert = true;
        if (b.getBelopexmva().compareTo(BigDecimal.ZERO) != -1) {
            revert = false;
        }
        int mvakonto = regnskapUtil.getIngaaendeMvaKontoFromMvakode(v.getMvakodeid());
        d.setArt(3);
        Calendar c = Calendar.getInstance();
        c.setTime(b.getFakturadato());
        d.setBilagsnr(b.getBilagsnr());
        d.setReferansenr(b.getFakturanr());
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        d.setDebetkontonr(mvakonto);
        d.setDebet(mvakonto);
        d.setDebettype(2);
        d.setKredittype(9);
        d.setBelop(v.getMvabelop().abs());
        if (v.getMvakodeid() == 1) {
            d.setDebetmvakode(51);
        }
        if (v.getMvakodeid() == 2) {
            d.setDebetmvakode(52);
        }
        if (v.getMvakodeid() == 3) {
            d.setDebetmvakode(53);
        }
        d.setBilagsdato(b.getFakturadato());
        d.setForfallsdato(b.getForfallsdato());
        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setTekst(RecordNameUtil.getKontoNavn(mvakonto));
        putDimensjonOnDagbok(b, d);
        if (d.getBelop().compareTo(BigDecimal.ZERO) != 0) {
            s.lagre(d);
        }
        if (revert) {
            try {
                dagbokUtil.revertDagbok(d);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(InnkjopLedgerUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return d;
    }

    /**
     * Returns the sum of the account entries minus belopexmva. Example: entries 800 and 200
     * against belopexmva 950 give 50. Zero means the accounts match the net amount. With no
     * entries the result is -belopexmva.
     */
    public static BigDecimal getDiff(Ingbilag b) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < b.getInngbilagAccounts().size(); i++) {
            InngbilagAccounts a = b.getInngbilagAccounts().get(i);
            total = total.add(a.getBelop());
        }
        return total.subtract(b.getBelopexmva());
    }

    /**
     * Fills in the supplier details on b. An unknown leverandorid only gets the placeholder name,
     * and bank account, due date and betbetid stay as they were. Otherwise the default bank
     * account number is used, or the IBAN when that number is null or empty. The due date is
     * recalculated from fakturadato only when the payment term is nonzero, but betbetid is always
     * copied.
     */
    public static void setLeverandornavn(Ingbilag b) {
        DBService s = new DBService(leverandorObject.class);
        s.hente(ModelObject.DATA_EQUAL, b.getLeverandorid());
        leverandorObject v = ((leverandorObject) s.getModel());
        if (v.getDbkey() == null) {
            b.setLeverandornavn("Ukjent leverandør");
            return;
        }
        b.setLeverandornavn(v.getNavn());
        bankkonto_leverandorObject defaultBankAccount = leverandorUtil.getDefaultBankAccount(v.getLeverandorid());
        if (defaultBankAccount != null) {
            if (defaultBankAccount.getBankkonto() != null && !defaultBankAccount.getBankkonto().isEmpty()) {
                b.setBankkonto(defaultBankAccount.getBankkonto());
            } else {
                b.setBankkonto(defaultBankAccount.getIban());
            }
        }
        if (v.getBetalingsbetid() != 0) {
            b.setForfallsdato(OrdreUtils.getForfallDato(b.getFakturadato(), v.getBetalingsbetid()));
        }
        b.setBetbetid(v.getBetalingsbetid());
    }

    /**
     * Only valutakurs changes here. valutafaktor, which the main row, freight and toll amounts
     * divide or multiply by, is not recalculated.
     */
    public static void setValutaKurs(Ingbilag b) {
        BigDecimal v = ValutaUtil.getValutaKurs(b.getValutakode());
        b.setValutakurs(v);
    }

    /**
     * Adds the grunnlag and MVA of each entry, each rounded to two decimals, and then sets
     * beloptotal to their sum plus oresavrunding, gebyrbelop and rentebelop, rounded. Example:
     * 100.004 and 25.001 give 100.00 + 25.00 = 125.00. belopexmva and mvaTotal are set inside the
     * loop, so an empty MVA list leaves them as they were.
     */
    public static void sumLinjer(Ingbilag b) {
        BigDecimal grl1 = BigDecimal.ZERO;
        BigDecimal grl2 = BigDecimal.ZERO;
        for (int i = 0; i < b.getInngbilagMvaList().size(); i++) {
            InngbilagMva k = b.getInngbilagMvaList().get(i);
            grl1 = grl1.add(k.getGrunnlag().setScale(2, RoundingMode.HALF_UP));
            grl2 = grl2.add(k.getMvabelop().setScale(2, RoundingMode.HALF_UP));
            b.setBelopexmva(grl1.setScale(2, BigDecimal.ROUND_HALF_UP));
            b.setMvaTotal(grl2.setScale(2, RoundingMode.HALF_UP));
        }
        BigDecimal tot = grl1.add(grl2).add(b.getOresavrunding().add(
                b.getGebyrbelop().add(
                        b.getRentebelop())));
        BigDecimal rounded = tot.setScale(2, RoundingMode.HALF_UP);
        tot.subtract(rounded);
        b.setBeloptotal(rounded);
    }

    /**
     * Rebuilds the summaries from the LedgerLinjeObject entries already on b. The account and
     * beholdningsendring lists are cleared first because their builders add onto entries with a
     * matching account. Any exception is printed and swallowed, which can leave b partly updated.
     */
    public static void updateVarelinjerToInngBilag(Ingbilag b) {
        try {
            addAndCalculateFraktBeholdingsendring(b);
            addAndCalculateTollBeholdingsendring(b);
            b.getInngbilagAccounts().clear();
            addAndCalculateKontoToBilag(b);
            b.getbeholdingsendring().clear();
            addAndCalculateKontoBeholdingsendring(b);
            updateMvaToBilag(b.getLedgerLinjeObjectList(), b);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the order hodeid through OrdreDAO, copies its header fields into a new Ingbilag, and
     * runs the line pipeline. A failure inside the pipeline is printed, and the partly filled
     * bilag is still returned.
     */
    public static Ingbilag getBilagFromInnkjop(int hodeid) {
        Ingbilag v = new Ingbilag();
        OrdreDAO dao = new OrdreDAO();
        dao.hente(ModelObject.DATA_EQUAL, hodeid);
        v.setLeverandorid(dao.getHodeModel().getKundeid());
        v.setValutaenhetskode(dao.getHodeModel().getValutaenhettype());
        v.setValutakode(dao.getHodeModel().getValutaid());
        v.setValutanavn(dao.getHodeModel().getValutanavn());
        v.setValutakurs(dao.getHodeModel().getValutakurs());
        // The factor comes from the rate type and rate, and later converts freight, toll and line
        // costs into the accounting amounts.
        v.setValutafaktor(ValutaUtil.getValutaFaktor(v.isValutaenhetskode(), v.getValutakurs()));
        v.setSelgerid(dao.getHodeModel().getSelgerid());
        v.setSelgernavn(dao.getHodeModel().getSelgernavn());
        v.setProsjektid(dao.getHodeModel().getProsjektid());
        v.setAvdelingid(dao.getHodeModel().getAvdelingid());
        v.setAvdelingnavn(dao.getHodeModel().getAvdelingnavn());
        v.setProsjektid(dao.getHodeModel().getProsjektid());
        v.setAvsnittid(dao.getHodeModel().getAvsnittid());
        v.setAvsnittid(dao.getHodeModel().getAktivitetid());
        v.setDimensjon1id(dao.getHodeModel().getDimensjon1id());
        v.setDimensjon1navn(dao.getHodeModel().getDimensjon1navn());
        v.setDimensjon2id(dao.getHodeModel().getDimensjon2id());
        v.setDimensjon2navn(dao.getHodeModel().getDimensjon2navn());
        v.setAvsnittid(dao.getHodeModel().getAvsnittid());
        v.setAktivitetid(dao.getHodeModel().getAktivitetid());
        v.setFakturanr(dao.getHodeModel().getLevfakturanr());
        v.setKid(dao.getHodeModel().getKidreferanse());
        v.setHodeid(hodeid);
        v.setFakturadato(dao.getHodeModel().getFakturadato());
        v.setForfallsdato(dao.getHodeModel().getForfallsdato());

        dao.calculateOrdre();
        List<linjeObject> lx = dao.getOrdreLinjer().getLinjer();
        try {

            // Freight and toll are computed both before and after the lines are added. The first
            // pass works from the freight and toll headers as loaded; the second uses the totals
            // that calculateFraktTotal and calculateTollTotal derive from the lines. Both methods
            // clear their list first, so nothing is counted twice.
            addAndCalculateFraktBeholdingsendring(v);
            addAndCalculateTollBeholdingsendring(v);
            // The LedgerLinjeObject entries must exist before calculateFraktTotal,
            // calculateTollTotal and the account builders run, because all of them read
            // getLedgerLinjeObjectList. addMvaToBilag works from the raw order lines instead.
            addVarerBilag(lx, v);
            addMvaToBilag(lx, v);
            calculateFraktTotal(v);
            calculateTollTotal(v);
            // Runs once on a new Ingbilag, so the grouping that adds onto matching account entries
            // starts from whatever lists the new object holds.
            addAndCalculateKontoToBilag(v);
            addAndCalculateKontoBeholdingsendring(v);
            addAndCalculateFraktBeholdingsendring(v);
            addAndCalculateTollBeholdingsendring(v);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;

    }

    /**
     * Fills a new Ingbilag from interpreted invoice data. The supplier comes from the first
     * organization number, and the invoice number, KID, dates and amount each come from the first
     * value in their list, set only when that list is not empty. No lines, MVA or currency data
     * are filled in.
     */
    public static Ingbilag getBilagFromInterpretedValues(InterpretedValues iv) throws NotFoundException {
        Ingbilag v = new Ingbilag();
        int levid = leverandorUtil.deepGetSupplierByOrganizationNumber(iv.getInvoice().getOrganizationNumbers().getOrganizationNumber());
        v.setLeverandorid(levid);
        if (!iv.getInvoice().getInvoiceIds().getInvoiceID().isEmpty()) {
            v.setFakturanr(iv.getInvoice().getInvoiceIds().getInvoiceID().get(0));
        }
        if (!iv.getInvoice().getInvoiceKIDs().getKID().isEmpty()) {
            v.setKid(iv.getInvoice().getInvoiceKIDs().getKID().get(0));
        }
        if (!iv.getInvoice().getInvoiceDates().getDate().isEmpty()) {
            v.setFakturadato(iv.getInvoice().getInvoiceDates().getDate().get(0));
        }
        if (!iv.getInvoice().getInvoiceDueDates().getDueDate().isEmpty()) {
            v.setForfallsdato(iv.getInvoice().getInvoiceDueDates().getDueDate().get(0));
        }
        if (!iv.getInvoice().getInvoiceAmounts().getAmount().isEmpty()) {
            v.setBeloptotal(iv.getInvoice().getInvoiceAmounts().getAmount().get(0));
        }
        return v;
    }

    /**
     * Sets PreBeholdingReg only when varemottak_log rows exist for this line's hodeid and linjeid
     * with motatt_faktura 0. The quantity is the line's antalllevert. Otherwise, or on any error,
     * the field is left null.
     */
    private static void setPreRegToBilag(LedgerLinjeObject v) {

        v.setPreBeholdingReg(null);
        try {
            linjeObject ll = v;
            DBService s = new DBService(varemottak_logObject.class);
            s.addPersistentWhere("hodeid", ll.getHodeid(), "=");
            s.addPersistentWhere("linjeid", ll.getLinjeid(), "=");
            s.addPersistentWhere("motatt_faktura", 0, "=");
            List linjer = s.getAll(false).getLinjer();
            if (!linjer.isEmpty()) {
                PreBeholdingReg pre = new PreBeholdingReg();
                pre.setAntall(ll.getAntalllevert());
                for (Object object : linjer) {
                    varemottak_logObject vs = (varemottak_logObject) object;
                    pre.getVaremottak_logObjectList().add(vs);
                }
                v.setPreBeholdingReg(pre);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each order line: line sums, a copy into LedgerLinjeObject, accounts from the item's
     * kontokode, standard cost, freight and toll, sumtotal, price deviation and pre-registration,
     * and then the line is added to v. An exception on one line is printed and only that line is
     * skipped.
     */
    private static void addVarerBilag(List lx, Ingbilag v) throws Exception {
        for (int i = 0; i < lx.size(); i++) {
            try {
                linjeObject ll = (linjeObject) lx.get(i);
                OrdreUtils.calcLinjeSummer(ll);
                LedgerLinjeObject llo = new LedgerLinjeObject();
                PropertyUtils.copyProperties(llo, ll);
                // Without a kontokode no accounts are set, so kontoid, kjop_kontoid and
                // behendring_kontoid keep their copied values, and later builders skip any line
                // whose account is 0.
                kontokodeObject kko = vareUtil.getKontokodeObjectForVare(llo.getVareid());
                if (kko != null) {
                    llo.setKontokodeid(kko.getKontokodeid());
                    llo.setKontoid(kko.getKjoppliktig());
                    llo.setKontonavn(RecordNameUtil.getKontoNavn(kko.getKjoppliktig()));
                    llo.setKjop_kontoid(kko.getKjopvarer());
                    llo.setBehendring_kontoid(kko.getSalgbeholdningsendr());
                    llo.setPrisavvik_kontoid(kko.getPrisavvik());
                } else {
                    System.err.println("Har ikke kontokode for vare: " + llo.getVareid());
                }
                llo.setStdpris(vareUtil.getStdKostprisForVare(llo.getVareid()));

                // Amounts already stored on the line win. Only when both freight and toll are zero
                // are they derived from the percentages on the supplier-item row, and when no such
                // row exists they stay as copyProperties left them.
                if (ll.getInnkjop_regnskap_frakt().compareTo(BigDecimal.ZERO) == 0 && ll.getInnkjop_regnskap_toll().compareTo(BigDecimal.ZERO) == 0) {
                    DBService s = new DBService(varelevObject.class);
                    s.addPersistentWhere("leverandorid", "" + v.getLeverandorid(), "=");
                    s.addPersistentWhere("vareid", "" + ll.getVareid(), "=");
                    s.hente(ModelObject.DATA_FIRST, null);
                    if (((ObjectDataKey) s.getModel()).getDbkey() != null) {
                        varelevObject vl = (varelevObject) s.getModel();
                        llo.setFraktprosent(vl.getFraktkost());
                        llo.setTollprosent(vl.getTollkost());
                        if (llo.getFraktprosent().compareTo(BigDecimal.ZERO) != 0) {
                            // Example: vbelopeksrabatt 2000 at 2.5 percent freight gives 2000 ×
                            // 2.5 / 100 = 50.00.
                            BigDecimal belop = llo.getVbelopeksrabatt().multiply(llo.getFraktprosent()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                            llo.setFraktbelop(belop);
                        } else {
                            llo.setFraktbelop(BigDecimal.ZERO);
                        }
                        if (llo.getTollprosent().compareTo(BigDecimal.ZERO) != 0) {
                            BigDecimal belop = llo.getVbelopeksrabatt().multiply(llo.getTollprosent()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                            llo.setTollbelop(belop);
                        } else {
                            llo.setTollbelop(BigDecimal.ZERO);
                        }
                    }
                } else {
                    llo.setFraktbelop(ll.getInnkjop_regnskap_frakt());
                    llo.setTollbelop(ll.getInnkjop_regnskap_toll());
                }

                // Example: 2000 + toll 30 + freight 50 = sumtotal 2080.
                BigDecimal total = llo.getVbelopeksrabatt().add(llo.getTollbelop().add(llo.getFraktbelop()));
                llo.setSumtotal(total);

                // The deviation is the standard cost for the delivered quantity minus sumtotal.
                // Example: 21 × 100 = 2100 - 2080 = 20. When the standard cost or the quantity is
                // zero, prisavvik keeps its copied value.
                if (llo.getStdpris().compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal stdAvvik = llo.getStdpris().multiply(llo.getAntalllevert());
                    if (stdAvvik.compareTo(BigDecimal.ZERO) != 0) {
                        stdAvvik = stdAvvik.subtract(total);
                        llo.setPrisavvik(stdAvvik);
                    }
                }
                setPreRegToBilag(llo);
                v.addLedgerLinjeObject(llo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Groups line amounts by kontoid. A line adds onto every entry with the same kontoid, so
     * callers clear the list first. A line with kontoid 0 and no matching entry is dropped.
     * Example: lines of 500 and 300 on account A and 200 on account B give A 800 and B 200.
     */
    public static void addAndCalculateKontoToBilag(Ingbilag v) {
        for (int i = 0; i < v.getLedgerLinjeObjectList().size(); i++) {
            LedgerLinjeObject l = v.getLedgerLinjeObjectList().get(i);
            boolean found = false;
            for (int ix = 0; ix < v.getInngbilagAccounts().size(); ix++) {
                if (v.getInngbilagAccounts().get(ix).getKontoid() == l.getKontoid()) {
                    v.getInngbilagAccounts().get(ix).setBelop(v.getInngbilagAccounts().get(ix).getBelop().add(l.getBelop()));
                    found = true;
                }
            }
            if (!found && l.getKontoid() != 0) {
                InngbilagAccounts ebc = new InngbilagAccounts();
                ebc.setKontoid(l.getKontoid());
                ebc.setName(l.getKontonavn());
                ebc.setBelop(l.getBelop());
                v.addInngbilagAccounts(ebc);
            }
        }

        // A nonzero fraktfbelop always adds a new entry on the company account returned for 10,
        // even when an entry for that account already exists.
        if (v.getFrakt().getFraktfbelop().compareTo(BigDecimal.ZERO) != 0) {
            int konto = regnskapUtil.getFirmaKonto(10);
            InngbilagAccounts ebc = new InngbilagAccounts();
            ebc.setKontoid(konto);
            ebc.setName(RecordNameUtil.getKontoNavn(konto));
            ebc.setBelop(v.getFrakt().getFraktfbelop());
            v.addInngbilagAccounts(ebc);
        }

    }

    /**
     * Clears the freight list, so repeated calls do not add up, and adds one entry when fraktbelop
     * is nonzero. The amount is -(vfraktbelop × valutafaktor), rounded to two decimals; for
     * example, 5 × 10.5 gives -52.50. The negative sign makes getFraktDagbok post it as a kredit.
     */
    public static void addAndCalculateFraktBeholdingsendring(Ingbilag v) {
        v.getFraktAccountList().clear();
        if (v.getFrakt().getFraktbelop().compareTo(BigDecimal.ZERO) != 0) {
            int konto2 = regnskapUtil.getFirmaKonto(10);
            InngbilagAccounts ebc = new InngbilagAccounts();
            ebc.setKontoid(konto2);
            ebc.setName(RecordNameUtil.getKontoNavn(konto2));
            ebc.setBelop(v.getFrakt().getVfraktbelop().multiply(v.getValutafaktor()).setScale(2, BigDecimal.ROUND_HALF_UP).negate());
            v.addFraktAccount(ebc);
        }
    }

    /**
     * Works the same way as the freight version, using the company account returned for 11 and the
     * toll amounts.
     */
    public static void addAndCalculateTollBeholdingsendring(Ingbilag v) {
        v.getTollAccountList().clear();
        if (v.getToll().getTollbelop().compareTo(BigDecimal.ZERO) != 0) {
            int konto2 = regnskapUtil.getFirmaKonto(11);
            InngbilagAccounts ebc = new InngbilagAccounts();
            ebc.setKontoid(konto2);
            ebc.setName(RecordNameUtil.getKontoNavn(konto2));
            ebc.setBelop(v.getToll().getVtollbelop().multiply(v.getValutafaktor()).setScale(2, BigDecimal.ROUND_HALF_UP).negate());
            v.addTollAccount(ebc);
        }
    }

    /**
     * Builds the beholdningsendring list in three steps: postings for pre-registered goods
     * receipts, then for each line with both accounts the line amount plus landed cost and price
     * deviation, offset by the deviation account, and finally a second pass that credits each
     * line's amount to its kjop account. Apart from rounding, the amounts for one line add up to
     * its landed cost nykost.
     */
    public static void addAndCalculateKontoBeholdingsendring(Ingbilag v) {
        for (int i = 0; i < v.getLedgerLinjeObjectList().size(); i++) {
            LedgerLinjeObject l = v.getLedgerLinjeObjectList().get(i);
            //
            // Lagge på pre-behandlingsposter
            //
            if (l.getPreBeholdingReg() != null && l.getPreBeholdingReg().getAntall().compareTo(BigDecimal.ZERO) != 0 && !l.getPreBeholdingReg().getVaremottak_logObjectList().isEmpty()) {
                // Spends the invoiced quantity across the receipt log rows in list order. A row
                // that fits within what remains uses its full beloptotal. The row that overshoots
                // uses kostpris × the remaining quantity, and after that no further rows are used.
                // antall_tmp records how much of each row was used.
                BigDecimal antall = l.getPreBeholdingReg().getAntall();
                List<varemottak_logObject> l1 = l.getPreBeholdingReg().getVaremottak_logObjectList();
                for (varemottak_logObject o : l1) {
                    if (antall.compareTo(BigDecimal.ZERO) == 1) {
                        BigDecimal belop = BigDecimal.ZERO;
                        // Example: a quantity of 10 against logs of 6 (total 60) and 8 (kostpris
                        // 10) gives 60 with 4 left, then 4 × 10 = 40 with 0 left.
                        if (o.getAntall().compareTo(antall) != 1) {
                            belop = o.getBeloptotal();
                            antall = antall.subtract(o.getAntall());
                            o.setAntall_tmp(o.getAntall());
                        } else {
                            belop = o.getKostpris().multiply(antall);
                            o.setAntall_tmp(antall);
                            antall = BigDecimal.ZERO;
                        }
                        boolean f2 = false;
                        boolean f1 = false;
                        //heve ut lager
                        InngbilagAccounts ebc = new InngbilagAccounts();
                        // Looks for an existing entry for the prereg account so that the amount is
                        // added to it rather than duplicated. If several entries match, the last
                        // one found gets the amount.
                        ebc.setKontoid(o.getPreregvarer_konto());
                        ebc.setName(RecordNameUtil.getKontoNavn(o.getPreregvarer_konto()));
                        for (int ix = 0; ix < v.getbeholdingsendring().size(); ix++) {
                            if (v.getbeholdingsendring().get(ix).getKontoid() == ebc.getKontoid()) {
                                ebc = v.getbeholdingsendring().get(ix);
                                f1 = true;
                            }
                        }
                        ebc.setBelop(ebc.getBelop().add(belop));
                        if (!f1) {
                            v.getbeholdingsendring().add(ebc);
                        }
                        //trekke fra lager
                        InngbilagAccounts ebc1 = new InngbilagAccounts();
                        // The matching negative goes to the sales beholdningsendring account of
                        // the log row, so each receipt nets to zero across the two entries.
                        ebc1.setKontoid(o.getSalgbeholdningsendring_konto());
                        ebc1.setName(RecordNameUtil.getKontoNavn(o.getSalgbeholdningsendring_konto()));
                        for (int ix = 0; ix < v.getbeholdingsendring().size(); ix++) {
                            if (v.getbeholdingsendring().get(ix).getKontoid() == ebc1.getKontoid()) {
                                ebc1 = v.getbeholdingsendring().get(ix);
                                f2 = true;
                            }
                        }
                        ebc1.setBelop(ebc1.getBelop().add(belop.negate()));
                        if (!f2) {
                            v.getbeholdingsendring().add(ebc1);
                        }
                    }
                }
            }

            //
            // Fordele på primærkonto...
            //
            if (l.getBehendring_kontoid() != 0 && l.getKjop_kontoid() != 0) {
                // nykost is (freight + toll) × the line's own valutafaktor, rounded to two
                // decimals, and is computed only when antalllevert is nonzero. Example: (5 + 3) ×
                // 10 = 80.00.
                boolean found = false;
                BigDecimal nykost = BigDecimal.ZERO;
                if (l.getAntalllevert().compareTo(BigDecimal.ZERO) != 0) {
                    nykost = nykost.add((l.getFraktbelop().multiply(l.getValutafaktor())));
                    nykost = nykost.add((l.getTollbelop().multiply(l.getValutafaktor())));
                    nykost = nykost.setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                //avvik mellom kostpris og standard

                BigDecimal diff = BigDecimal.ZERO;
                // When the standard cost for the quantity is nonzero, prisavvik is recalculated
                // against sumtotal. When it is zero, the value from addVarerBilag is used. Either
                // way, diff is rounded to two decimals.
                if (l.getPrisavvik_kontoid() != 0) {
                    BigDecimal stdKostPris = vareUtil.getStdKostprisForVare(l.getVareid());
                    stdKostPris = stdKostPris.multiply(l.getAntalllevert());
                    if (stdKostPris.compareTo(BigDecimal.ZERO) != 0) {
                        stdKostPris = stdKostPris.subtract(l.getSumtotal());
                        l.setPrisavvik(stdKostPris);
                    }
                    diff = l.getPrisavvik();
                    diff = diff.setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                for (int ix = 0; ix < v.getbeholdingsendring().size(); ix++) {
                    if (v.getbeholdingsendring().get(ix).getKontoid() == l.getBehendring_kontoid()) {
                        // Example: a line amount of 2000, nykost 80 and diff 20 add 2100 to the
                        // matching beholdningsendring entry.
                        v.getbeholdingsendring().get(ix).setBelop(v.getbeholdingsendring().get(ix).getBelop().add(nykost).add(diff).add(l.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP)));
                        found = true;
                    }
                }
                //Legg til prisavvik...
                if (l.getPrisavvik_kontoid() != 0) {
                    // The deviation account gets -diff, so the deviation added to the
                    // beholdningsendring account cancels out within the list.
                    boolean avvik = false;
                    for (int ix = 0; ix < v.getbeholdingsendring().size(); ix++) {
                        if (v.getbeholdingsendring().get(ix).getKontoid() == l.getPrisavvik_kontoid()) {
                            v.getbeholdingsendring().get(ix).setBelop(v.getbeholdingsendring().get(ix).getBelop().add(diff.negate()).setScale(2, BigDecimal.ROUND_HALF_UP));
                            avvik = true;
                        }
                    }
                    if (!avvik) {

                        InngbilagAccounts ebc = new InngbilagAccounts();
                        ebc.setKontoid(l.getPrisavvik_kontoid());
                        ebc.setName(RecordNameUtil.getKontoNavn(l.getPrisavvik_kontoid()));
                        ebc.setBelop(diff.negate().setScale(2, BigDecimal.ROUND_HALF_UP));
                        v.addBeholdingsendring(ebc);
                    }

                }

                if (!found) {
                    if (l.getBehendring_kontoid() != 0) {
                        // The outer condition already requires a nonzero beholdningsendring
                        // account, so a missing entry is created with the line amount plus nykost
                        // and diff, rounded once after summing.
                        InngbilagAccounts ebc = new InngbilagAccounts();
                        ebc.setKontoid(l.getBehendring_kontoid());
                        ebc.setName(RecordNameUtil.getKontoNavn(l.getBehendring_kontoid()));

                        ebc.setBelop(l.getBelop().add(nykost).add(diff).setScale(2, BigDecimal.ROUND_HALF_UP));
                        v.addBeholdingsendring(ebc);
                    } else {
                        System.out.println("fant ikke beholdningsendring");
                    }

                }
            }
        }

        // Motpost på kjøpskonto
        for (int i = 0; i < v.getLedgerLinjeObjectList().size(); i++) {
            // Runs only after every line has had its beholdningsendring posted. Each line then
            // subtracts its rounded amount from its kjop account; for example, a line of 2000 adds
            // -2000.
            LedgerLinjeObject l = v.getLedgerLinjeObjectList().get(i);
            if (l.getBehendring_kontoid() != 0 && l.getKjop_kontoid() != 0) {

                boolean found = false;
                for (int ix = 0; ix < v.getbeholdingsendring().size(); ix++) {
                    if (v.getbeholdingsendring().get(ix).getKontoid() == l.getKjop_kontoid()) {
                        BigDecimal gr1 = v.getbeholdingsendring().get(ix).getBelop();
                        BigDecimal gr2 = l.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP).negate();
                        v.getbeholdingsendring().get(ix).setBelop(gr1.add(gr2));
                        found = true;
                    }
                }
                if (!found) {
                    if (l.getKjop_kontoid() != 0) {
                        InngbilagAccounts ebc = new InngbilagAccounts();
                        ebc.setKontoid(l.getKjop_kontoid());
                        ebc.setName(RecordNameUtil.getKontoNavn(l.getKjop_kontoid()));
                        ebc.setBelop(l.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP).negate());
                        v.addBeholdingsendring(ebc);
                    }
                }
            }
        }
    }

    /**
     * Zeroes every entry already on the bilag and adds the lines' belopmva and belop again. Codes
     * that are not on the list are ignored, and getMvaList is not reread. Entries with a zero
     * percent add the base at scale 8. Freight on its MVA code adds fraktfbelop × (percent / 100
     * rounded to two decimals); for example, 200 × 0.25 = 50. sumLinjer then updates the totals.
     */
    private static void updateMvaToBilag(List lx, Ingbilag v) throws Exception {
        List<InngbilagMva> mvalist = v.getInngbilagMvaList();
        for (int ix = 0; ix < mvalist.size(); ix++) {
            mvalist.get(ix).setMvabelop(BigDecimal.ZERO);
            mvalist.get(ix).setGrunnlag(BigDecimal.ZERO);
        }
        v.setInngbilagMvaList(mvalist);

        for (int i = 0; i < lx.size(); i++) {
            linjeObject ll = (linjeObject) lx.get(i);
            int mvakode = ll.getMvakodeid();

            for (int ix = 0; ix < mvalist.size(); ix++) {
                if (mvakode == mvalist.get(ix).getMvakodeid()) {
                    mvalist.get(ix).setMvabelop(mvalist.get(ix).getMvabelop().add(ll.getBelopmva()));
                    if (mvalist.get(ix).getProsent().compareTo(BigDecimal.ZERO) != 0) {
                        mvalist.get(ix).setGrunnlag(ll.getBelop().add(mvalist.get(ix).getGrunnlag()));
                    } else {
                        mvalist.get(ix).setGrunnlag(mvalist.get(ix).getGrunnlag().add(ll.getBelop().setScale(8, BigDecimal.ROUND_HALF_UP)));
                    }
                }
            }
        }
        int mvakode = v.getFrakt().getFraktmvakodeid();
        for (int ix = 0; ix < mvalist.size(); ix++) {
            if (mvakode == mvalist.get(ix).getMvakodeid()) {
                if (v.getFrakt().getFraktfbelop().compareTo(BigDecimal.ZERO) != 0) {

                    BigDecimal mva = v.getFrakt().getFraktfbelop().multiply(mvalist.get(ix).getProsent().divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));

                    mvalist.get(ix).setMvabelop(mvalist.get(ix).getMvabelop().add(mva));
                    if (mvalist.get(ix).getProsent().compareTo(BigDecimal.ZERO) != 0) {
                        mvalist.get(ix).setGrunnlag(v.getFrakt().getFraktfbelop().add(mvalist.get(ix).getGrunnlag()));
                    } else {
                        mvalist.get(ix).setGrunnlag(mvalist.get(ix).getGrunnlag().add(v.getFrakt().getFraktfbelop().setScale(8, BigDecimal.ROUND_HALF_UP)));
                    }
                }
            }
        }
        sumLinjer(v);
    }

    /**
     * Starts from a fresh MVA list. Zero-percent codes add the line belop to grunnlag. Other codes
     * add belopmva and then derive grunnlag from the running MVA: for example, 25 then 12.50 at 25
     * percent give grunnlag 100.00 and then 150.00. Freight is not included here.
     */
    private static void addMvaToBilag(List lx, Ingbilag v) throws Exception {
        List<InngbilagMva> mvalist = getMvaList();
        v.setInngbilagMvaList(mvalist);
        for (int i = 0; i < lx.size(); i++) {
            linjeObject ll = (linjeObject) lx.get(i);
            int mvakode = ll.getMvakodeid();

            for (int ix = 0; ix < mvalist.size(); ix++) {
                if (mvakode == mvalist.get(ix).getMvakodeid()) {
                    if (mvalist.get(ix).getProsent().compareTo(BigDecimal.ZERO) == 0) {
                        mvalist.get(ix).setGrunnlag(mvalist.get(ix).getGrunnlag().add(ll.getBelop()));
                    } else {
                        mvalist.get(ix).setMvabelop(mvalist.get(ix).getMvabelop().add(ll.getBelopmva()));
                        // grunnlag beregnet fra mva
                        BigDecimal grlx = mvalist.get(ix).getMvabelop().multiply(new BigDecimal("100")).divide(mvalist.get(ix).getProsent(), 2, BigDecimal.ROUND_HALF_UP);

                        mvalist.get(ix).setGrunnlag(grlx);
                    }
                }
            }
        }
        sumLinjer(v);
    }

    /**
     * Adds the account to a supplier that exists only when leverandorUtil does not already find it
     * valid for that supplier. An unknown supplier id changes nothing.
     */
    public static void saveLeverandorKontonr(String bankkonto, int leverandorid) {
        DBService s = new DBService(leverandorObject.class);
        s.hente(ModelObject.DATA_EQUAL, leverandorid);
        leverandorObject o = ((leverandorObject) s.getModel());
        if (o.getDbkey() != null && o.getDbkey() != null) {
            if (!leverandorUtil.isBankAccountValidForSupplier(o.getLeverandorid(), bankkonto)) {
                leverandorUtil.addBankAccountToSupplier(o.getLeverandorid(), bankkonto, false);
            }
        }
    }

    /**
     * Sets the supplier's currency when the bilag has a non-empty code and the supplier has none
     * or a different one, ignoring case. Only that change leads to s.lagre. A new bank account is
     * stored through leverandorUtil, whether or not the currency changed.
     */
    public static void saveLeverandorData(Ingbilag b) {
        DBService s = new DBService(leverandorObject.class);
        s.hente(ModelObject.DATA_EQUAL, b.getLeverandorid());
        leverandorObject o = ((leverandorObject) s.getModel());
        boolean endret = false;
        if (o.getDbkey() != null) {
            String valutakode = b.getValutakode();
            if (valutakode != null && valutakode.length() != 0) {
                if (o.getValutaid() != null) {
                    if (!o.getValutaid().equalsIgnoreCase(valutakode)) {
                        o.setValutaid(valutakode);
                        endret = true;
                    }
                } else {
                    o.setValutaid(valutakode);
                    endret = true;
                }

            }
            String bankkonto = b.getBankkonto();
            if (bankkonto != null && bankkonto.length() != 0) {

                if (!leverandorUtil.isBankAccountValidForSupplier(o.getLeverandorid(), bankkonto)) {
                    leverandorUtil.addBankAccountToSupplier(o.getLeverandorid(), bankkonto, false);
                }
            }
            if (endret) {
                System.err.println("Lagrer leverandørdata");
                s.lagre(o);
            } else {
                System.err.println("Ingen endring");
            }
        }
    }

    /**
     * Stores the supplier data, then writes b as XML to a repository node. With no node given, a
     * new IngBilag.xml node is created in the inngbilag folder, given the INNKJOP_INNGBILAG
     * category and related to the order head when hodeid is nonzero. Otherwise the given node's
     * content is replaced. Errors are printed, not thrown.
     */
    public static void archiveBilag(Ingbilag b, int hodeid, rep_nodeObject r) {
        try {
            saveLeverandorData(b);
            XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
            String xml = beanMapper.writeXML(b);
            if (r == null) {
                rep_nodeObject rep = new rep_nodeObject();
                rep.setName("IngBilag.xml");
                rep.setParentpath("/garrevexRoot/garrevexClient/innkjop/inngbilag");
                rep.setPath("/garrevexRoot/garrevexClient/innkjop/inngbilag/" + rep.getName());
                CmsDbTools.saveCmsNode(rep, xml.getBytes());
                CmsDbTools.addCategory(rep, "INNKJOP_INNGBILAG");
                if (hodeid != 0) {
                    CmsDbTools.addRelation(rep.getNode_id(), hodeid + "", "hode");
                }
            } else {
                CmsDbTools.saveCmsNode(r, xml.getBytes());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * vfraktbelop is the sum of the lines' freight, and fraktbelop is that sum × valutafaktor, not
     * rounded. Example: 30 + 20 = 50, × 10 = 500. The nonzero check in
     * addAndCalculateFraktBeholdingsendring reads this value.
     */
    public static void calculateFraktTotal(Ingbilag b) {
        List<LedgerLinjeObject> l = b.getLedgerLinjeObjectList();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal vtotal = BigDecimal.ZERO;
        for (int i = 0; i < l.size(); i++) {
            vtotal = vtotal.add(l.get(i).getFraktbelop());
        }
        total = vtotal.multiply(b.getValutafaktor());
        b.getFrakt().setFraktbelop(total);
        b.getFrakt().setVfraktbelop(vtotal);
    }

    /**
     * Works the same way as calculateFraktTotal for toll: the lines' toll is summed into
     * vtollbelop, and the sum × valutafaktor, not rounded, goes into tollbelop.
     */
    public static void calculateTollTotal(Ingbilag b) {
        List<LedgerLinjeObject> l = b.getLedgerLinjeObjectList();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal vtotal = BigDecimal.ZERO;
        for (int i = 0; i < l.size(); i++) {
            vtotal = vtotal.add(l.get(i).getTollbelop());
        }
        total = vtotal.multiply(b.getValutafaktor());
        b.getToll().setTollbelop(total);
        b.getToll().setVtollbelop(vtotal);
    }
}
