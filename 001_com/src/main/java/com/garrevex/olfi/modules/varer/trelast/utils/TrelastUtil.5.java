package com.garrevex.olfi.modules.varer.trelast.utils;
import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;
import org.xml.sax.SAXException;

/**
 * Helpers for timber packages: splitting order lines per package, breaking packages from PAK to
 * LM, counting packages and checking packages before production.
 */
public class TrelastUtil {

    /**
     * Lager importkvittering-rapporten fra gitt XML med gitt tittel
     *
     * @return kompilert rapport
     */
    public static JasperPrint getReport(String xml, String title) throws SAXException, JRException, IOException {

        // The receipt is built from XML, with one report row per node under
        // /ImportReceipt/ImportedLines. The title is passed as the HEADTERTXT parameter.
        ReportQueryObject rqo = new ReportQueryObject();
        rqo.setXml(true);
        Map m = new HashMap();
        m.put("HEADTERTXT", title);
        rqo.setParameters(m);
        rqo.setTemplatename("varer/importreceipt.jrxml");
        rqo.setXmlPath("/ImportReceipt/ImportedLines");
        rqo.setXmldocument(XMLUtils.parseXMLToDOM(xml));

        return ReportView.CompileReport(rqo);
    }

    public static void splitOrdrePakkeLinjer(hodeObject h) {

        // Splitting only happens in trelast mode. In any other mode the order is left untouched.
        if (Workbench.isTrelast()) {

            OrdreDAO d = new OrdreDAO();
            d.hente(4, h.getHodeid());

            List linjer = d.getOrdreLinjer().getLinjer();
            for (int i = 0; i < linjer.size(); i++) {
                linjeObject l = (linjeObject) linjer.get(i);
                // A line is split only when it has more than one unit, its product is sold per
                // package and it already carries a pakkenr.
                if (l.getAntall_1().compareTo(BigDecimal.ONE) > 0 && isTrelastPakkeVare(l.getVareid(), l.getVenhetid()) && l.getPakkenr() != null) {
                    splitLinje(l, null, d);
                }
            }
        }
    }

    public static List<linjeObject> splitLinje(linjeObject l, Object[] values, OrdreDAO d) {
        List<linjeObject> retur = new ArrayList<>();
        retur.add(l);

        // må tilbakeføre plukket antall for linjen først
        lager.tilbakeforLinjeFraTilPlukking(l);

        // samme metode brukes for manuell split (array med pakkenumre) og automatisk split
        // (send med null, da henter den ledige pakker automatisk)
        if (values == null) {
            // With null values, the free packages for the line's product and warehouse are used,
            // so the line is split into one line per free package.
            values = TrelastUtil.getLedigePakker(l.getVareid(), l.getLagerid());
        }

        // endre første linje som blir brukt for en av pakkene (eller en av dele pakkene)
        // alt annen blir duplisert på andre linjer
        for (int i = 0; i < values.length; i++) {
            String o = (String) values[i];
            trelast_pakkeObject pa = null;
            if (o != null) {
                pa = getAktivePakkeByPakkenrVareid(o, l.getVareid());
            }
            // The first package number reuses the existing line. Every further number gets a
            // cloned line.
            if (i == 0) {
                // endre linjen i det første pakke nummeret
                if (pa != null) {
                    l.setAnleggsregisterid(pa.getAnleggsregisterid());
                    l.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
                    l.setEnhetsfaktor(pa.getLopemeter());
                } else {
                    l.setEnhetsfaktor(TrelastUtil.getAntallLopemeterFraVarefifo(l.getVareid(), o));
                }
                if (o != null) {
                    l.setPakkenr(o);
                } else {
                    // A null package number forces enhetsfaktor to 1 and overrides the value set
                    // above.
                    l.setEnhetsfaktor(BigDecimal.ONE);
                }
                l.setAntall_1(BigDecimal.ONE);
                l.setAntall_3(BigDecimal.ONE);
                l.setHoyde(BigDecimal.ONE);
                if (o != null) {
                    // The width is the package's current volume per running metre times 1,000,000.
                    // The division keeps 20 decimals and rounds half up (mode 4). Example: volume
                    // 0.5 over 100 running metres gives 0.005, times 1000000.000 gives 5000.000.
                    l.setBredde((pa.getAktuelt_volum().divide(pa.getLopemeter(), 20, 4)).multiply(new BigDecimal("1000000").setScale(3, 4)));
                }
                // The pakkenr is written straight to the linje table as well, in addition to the
                // in-memory line.
                updatePakkenrOnLinje(l.getLinjeid(), l.getPakkenr());
                OrdreUtils.calcLinjeSummer(l);

            } else {
                // opprett ny linje for alt annet en den første
                // linjene legges inn med addLinje i d.getOrdreLinjer() og lagres samlet til slutt
                try {
                    if (d != null) {
                        // The clone gets a fresh line from the DAO. dbkey is set to null and
                        // linjeid to 0 so that it is stored as a new row.
                        linjeObject ll = (linjeObject) BeanUtils.cloneBean(l);
                        ll = d.getNewOrdreLinje(ll);
                        // pk felter blir ikke klona automatisk, så de settes her
                        ll.setDbkey(null);
                        Random r = new Random();
                        int randint = r.nextInt(10000);

                        ll.setStrukturid(randint);
                        ll.setLinjeid(0);
                        // The clone keeps the original linjenr, and addLinje inserts it at that
                        // position.
                        ll.setLinjenr(l.getLinjenr());
                        ll.setEnhetsfaktor(pa.getLopemeter());
                        if (o != null) {
                            ll.setPakkenr(o);
                            ll.setAnleggsregisterid(pa.getAnleggsregisterid());
                            ll.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pa.getAnleggsregisterid()));
                        }
                        // Ordered and delivered quantity both equal the running metres of the
                        // package.
                        ll.setAntallbestilt(ll.getEnhetsfaktor());
                        ll.setAntalllevert(ll.getEnhetsfaktor());
                        ll.setAntall_1(BigDecimal.ONE);
                        ll.setAntall_3(BigDecimal.ONE);
                        if (o != null) {
                            ll.setAntall_2(BigDecimal.ONE);
                            ll.setHoyde(BigDecimal.ONE);
                            // Same width formula as on the first line: current volume divided by
                            // running metres at scale 20, half up, times 1000000.000.
                            ll.setBredde((pa.getAktuelt_volum().divide(pa.getLopemeter(), 20, 4)).multiply(new BigDecimal("1000000").setScale(3, 4)));
                        } else {
                            // Without a package number the clone gets enhetsfaktor 0. The ordered
                            // and delivered quantities keep the value already set above.
                            ll.setEnhetsfaktor(BigDecimal.ZERO);
                        }
                        OrdreLinjeUtils.calcAktuell(ll);
                        d.getOrdreLinjer().addLinje(ll, l.getLinjenr());
                        retur.add(ll);
                    }
                } catch (Exception ex) {
                }
            }
        }
        // Header and lines are only saved when a DAO is given. Without one, only the first line is
        // changed and the returned list holds just that line.
        if (d != null) {
            d.lagre(d.getHodeModel());
            d.getOrdreLinjer().saveLinjer(d.getHodeModel().getHodeid());
        }
        return retur;
    }

    public static void updatePakkenrOnLinje(int linjeid, String pakkenr) {
        jData jdata = new jData();
        try {
            // escape sitattegn og backslash i pakkenr
            String safePakkenr = pakkenr == null ? null : pakkenr.replace("\\", "\\\\").replace("'", "''");
            String qr = "UPDATE linje SET PAKKENR='" + safePakkenr + "' WHERE (LINJEID=" + linjeid + ")  ";
            jdata.queryUpdateIntNoWarning(qr);

        } finally {
            jdata.close();
        }

    }

    /**** PACKAGE BREAK UTILS ****/
    /**
     * Bryter alle pakkene i listen og returnerer en oppsummering
     *
     * @param serienr pakkene som skal brytes
     * @return tekst med brutte pakker og evt feil
     */
    public static String BrytPakke(Object[] serienr) throws InvalidPackageException {
        String okPackages = "";
        String errorPackages = "";
        for (Object serienr1 : serienr) {
            trelast_pakkeObject pakke = (trelast_pakkeObject) serienr1;
            // -1 for lager and lokasjon means the broken package stays in its current location.
            String[] info = brytPakke("pakke " + pakke.getPakkenr().trim() + "  ( " + pakke.getVareid().trim() + " )", pakke.getPakkeid(), pakke.getVareid(), -1, -1);
            okPackages = okPackages.trim() + "\n" + info[0].trim();
            errorPackages = errorPackages.trim() + "\n" + info[1].trim();
        }
        // Each section is left out when it has no entries. Breaking nothing and failing nothing
        // returns an empty string.
        return (okPackages.trim().equals("") ? "" : "De følgende pakke(r) er brutt fra PAK til LM:\n\n" + okPackages.trim())
                + (errorPackages.trim().equals("") ? "" : "\n\nFeil: De følgende pakke(r) kunne ikke brytes: \n\n" + errorPackages.trim());
    }

    /**
     * Returner et array, der index 0 er info om bryting som gikk bra og
     * index 1 er grunnen for evt feil
     *
     * @param pakkeinfo
     * @param newlagerid
     * @param newlokasjonid
     * @return
     */
    public static String[] brytPakke(String pakkeinfo, int pakkeid, String vareid, int newlagerid, int newlokasjonid) {
        // Without a logged-in user the selgerid passed on is null.
        return brytPakke(pakkeinfo, pakkeid, vareid, newlagerid, newlokasjonid, Workbench.getUser() == null ? null : Workbench.getUser().getSelgerid());
    }

    /**
     * Returner et array, der index 0 er info om bryting som gikk bra og
     * index 1 er grunnen for evt feil
     *
     * @param pakkeinfo
     * @param newlagerid
     * @param newlokasjonid
     * @return
     */
    public static String[] brytPakke(String pakkeinfo, int pakkeid, String vareid, int newlagerid, int newlokasjonid, String selgerid) {
        String okInfo = "";
        String errorInfo = "";

        boolean isOK = true;

        // finner pakken
        trelast_pakkeObject pakke = getLedigePakkeByPakkeid(pakkeid, vareid);
        // The steps run in a chain. Once one sets isOK to false, the later steps are skipped, and
        // only errorInfo is filled.
        if (pakke == null) {
            errorInfo = pakkeinfo.trim() + " - finner ikke pakken i systemet";
            isOK = false;
        }

        if (isOK) {
            // sjekke om pakken kan brytes
            String errorLog = TrelastUtil.validatePackageForRutineAction(pakke, null, "bryte");
            // An empty text from the validation means the package may be broken.
            if (!errorLog.trim().equals("")) {
                errorInfo = pakkeinfo.trim() + " - " + errorLog.trim();
                isOK = false;
            }
        }

        if (isOK) {
            // hvis OK, bryter pakken
            try {
                breakPackageInTheSystem(pakke, newlagerid, newlokasjonid, selgerid);
                okInfo = pakkeinfo.trim() + " - pakken er brut.";
            } catch (Exception ex) {
                ex.printStackTrace();
                errorInfo = pakkeinfo.trim() + " - " + ex.getLocalizedMessage().trim();
            }
        }

        return new String[]{okInfo, errorInfo};

    }

    /**
     * Faktisk bryting av pakken i systemet.
     *
     * @param pakke
     * @param newlagerid
     * @param newlokasjonid
     * @param selgerid
     * @throws InvalidPackageException
     */
    private static void breakPackageInTheSystem(trelast_pakkeObject pakke, int newlagerid, int newlokasjonid, String selgerid) throws InvalidPackageException {

        // sette opp pakken som brutt
        pakke.setSplittet(true);
        pakke.setPassiv(true);
        DBService d = new DBService(trelast_pakkeObject.class);
        d.lagre(pakke);

        // sett opp at pakken er 100% LM
        int oldlagerid = 0;
        int oldlokasjonid = 0;
        DBService s = new DBService(varefifoObject.class);
        s.addPersistentWhere("vareid", pakke.getVareid());
        s.addPersistentWhere("serienrid", pakke.getPakkenr());
        List linjer = s.getAll(false).getLinjer();
        // Only the first varefifo row for this vareid and serienr is converted to LM. When no row
        // exists, no stock row changes and both movements use lager and lokasjon 0.
        if (!linjer.isEmpty()) {
            varefifoObject vf = (varefifoObject) linjer.get(0);
            vf.setSplit(false);
            vf.setPackage_antall(vf.getAntall());
            vf.setPackage_enhetid("LM");
            vf.setSerienrid(null);
            vf.setPakkeid(null);
            vf.setPakkenr(null);
            oldlagerid = vf.getLagerid();
            oldlokasjonid = vf.getLokasjonid();
            // Only positive ids move the stock. The -1 passed from BrytPakke keeps the package
            // where it was.
            if (newlagerid > 0) {
                vf.setLagerid(newlagerid);
            }
            if (newlokasjonid > 0) {
                vf.setLokasjonid(newlokasjonid);
            }

            s.lagre(vf);
        }

        DBService vb = new DBService(varebevegelseObject.class);

        BigDecimal kostpris = pakke.getKostpris() == null ? BigDecimal.ZERO : pakke.getKostpris();
        // opprette varebevegelse hvor pakken går fra PAK til LM
        TrelastPackageUtil.generateVarebevegelse(pakke, "PAK", pakke.getLopemeter().negate(), vareUtil.bevegtxtid_pakkebryting, "Brutt fra (PAK).", oldlagerid, oldlokasjonid, selgerid, true);
        TrelastPackageUtil.generateVarebevegelse(pakke, "LM", pakke.getLopemeter().negate(), vareUtil.bevegtxtid_pakkebryting, "Brutt til (LM).", (newlagerid > 0 ? newlagerid : oldlagerid), (newlokasjonid > 0 ? newlokasjonid : oldlokasjonid), selgerid, true);

    }

    /**** PACKAGE COUNT UTILS ****/
    /**
     * Kjør en batch av inventurtelling
     *
     * @param storageid
     * @param lokasjonid
     * @param pakkelist
     * @param selgerid
     * @return
     */
    public static String[] countPackage(int storageid, int lokasjonid, List<trelast_pakkeObject> pakkelist, String selgerid) {
        // soneid 0 means the zone of the counted packages is left unchanged.
        return countPackage(0, storageid, lokasjonid, pakkelist, selgerid);
    }

    /**
     * Kjør en batch av inventurtelling
     *
     * @param storageid
     * @param lokasjonid
     * @param pakkelist
     * @param selgerid
     * @return Array med String - [0] = info om telling som har gått bra, [1]
     * informasjon om og evt feil
     */
    public static String[] countPackage(int soneid, int storageid, int lokasjonid, List<trelast_pakkeObject> pakkelist, String selgerid) {

        String okInfo = "";
        String errorInfo = "";

        for (trelast_pakkeObject pakke : pakkelist) {
            // Results are collected per package, and blank texts are skipped. One failing package
            // does not stop the batch.
            String[] countPackageInfo = countPackage(soneid, storageid, lokasjonid, pakke, selgerid);
            if (!countPackageInfo[0].trim().equals("")) {
                okInfo += ("\n" + countPackageInfo[0].trim());
            }
            if (!countPackageInfo[1].trim().equals("")) {
                errorInfo += ("\n" + countPackageInfo[1].trim());
            }
        }

        return new String[]{okInfo, errorInfo};

    }

    /**
     * Kjør opptelling av pakken.
     *
     * @param soneid sone id, 0 = sonen endres ikke
     * @param storageid
     * @param lokasjonid
     * @param currentPakke pakken som telles
     * @param selgerid
     * @return info med hva som har gått bra og hva som ikke har gått bra
     */
    public static String[] countPackage(int soneid, int storageid, int lokasjonid, trelast_pakkeObject currentPakke, String selgerid) {

        String okInfo = "";
        String errorInfo = "";

        try {
            // hente ny pakkeinfo fra databasen, pakken i listen kan være utdatert
            trelast_pakkeObject pakke = getPakkeByPakkeid(currentPakke.getPakkeid());
            // The checks run in this order, and the first one that matches decides the message.
            // Missing, split, used for production and ukurant packages are not counted.
            if (pakke == null) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, finner ikke pakke i systemet");
            } else if (pakke.getSplittet()) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, pakken er splittet i systemet");
            } else if (pakke.getProdusert_til()) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, pakken er brukt til produksjon");
            } else if (pakke.getUkurant()) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, pakken er ukurant");
            }

            // registrere tellingen av pakken i systemet
            String countErrorInfo = countPackageInTheSystem(pakke, soneid, selgerid);
            if (!countErrorInfo.trim().equals("")) {
                throw new Exception("- " + currentPakke.getPakkenr().trim() + ": ikke telling, " + countErrorInfo.trim());
            }

            if (pakke.getPassiv()) {
                // hvis pakken er passiv, oppheves den på gitt lager/lokasjon,
                // eller på lager/lokasjon fra historikken hvis de ikke er gitt
                if (storageid == 0 || lokasjonid == 0) {
                    int[] storageinfofromhistorikk = TrelastUtil.getStorageInfoFromVarefifoHistorikk(pakke);
                    if (storageinfofromhistorikk == null) {
                        throw new Exception("- " + currentPakke.getPakkenr().trim() + ": pakketellingen er fullført, men kunne ikke oppheve pakken fordi lager/lokasjon er ikke definert");
                    } else {
                        storageid = storageinfofromhistorikk[0];
                        lokasjonid = storageinfofromhistorikk[1];
                    }

                }
                // A passive package is reactivated on the storage it was counted on or found in
                // the history.
                String[] info = undeletePackage("", pakke.getPakkeid(), storageid, lokasjonid, "opphevet etter lagertelling", selgerid);
                if (!info[1].trim().equals("")) {
                    // The leading dash of the reactivation error is removed because this message
                    // adds its own prefix.
                    throw new Exception("- " + currentPakke.getPakkenr().trim() + ": pakketellingen er fullført, men kunne ikke oppheve pakken fordi " + info[1].replaceFirst("-", "").trim());
                }
            } else {
                // hvis pakken allerede er aktiv og lager eller lokasjon er gitt, overføres pakken dit
                try {
                    // A positive lager or lokasjon on an active package triggers a move. When both
                    // are 0, the package stays where it is.
                    if (storageid > 0 || lokasjonid > 0) {
                        String info = movePackageToAnotherStorage(pakke.getPakkeid(), pakke.getPakkenr(), "pakketellingen er fullført, men kunne ikke lageroverføre pakken fordi", storageid, lokasjonid, selgerid);
                        if (!info.trim().equals("")) {
                            errorInfo = info.trim();
                        }
                    }
                } catch (Exception ex) {
                    throw new Exception("- " + currentPakke.getPakkenr().trim() + ": pakketellingen er fullført, men kunne ikke lageroverføre pakken fordi " + ex.getMessage().trim());
                }
            }

        } catch (Exception ex) {
            // Every failure ends up here as the error text for this one package. The batch caller
            // keeps going with the next package.
            errorInfo = ex.getMessage();
        }

        return new String[]{okInfo, errorInfo};
    }

    /**
     * Registrerer at pakken er observert (sone, selger og tid) og lagrer en
     * varebevegelse for opptellingen
     *
     * @param pakke
     * @param soneid
     * @param selgerid
     * @return Eventuel feil som oppstod
     * @throws Exception
     */
    private static String countPackageInTheSystem(trelast_pakkeObject pakke, int soneid, String selgerid) throws Exception {
        try {
            Timestamp now = new Timestamp(new Date().getTime());
            System.err.println("--- telleing for pakke:" + pakke.getPakkenr().trim() + " med dato " + new Date() + " selger: " + selgerid);

            // The zone is only overwritten for a positive soneid. The observer and the time are
            // always updated.
            if (soneid > 0) {
                pakke.setSone_id(soneid);
            }
            pakke.setObservert_av_selgerid(selgerid);
            pakke.setObservert_tid(now);
            EntityService.save(pakke);

            DBService vb = new DBService(varebevegelseObject.class);
            varebevegelseObject sm = new varebevegelseObject();
            sm.setLagerid(pakke.getLagerid());
            sm.setLokasjonid(pakke.getLokasjonid());
            sm.setVareid(pakke.getVareid());
            sm.setRegdato(now);
            sm.setBeskrivelse("Pakketelling -> " + pakke.getVareid());
            sm.setBevegtxtid(vareUtil.bevegtxtid_opptelling);
            sm.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));
            sm.setBevegantall(BigDecimal.ONE);
            sm.setAntall_enhet(BigDecimal.ONE);
            sm.setEnhetid("PAK");
            sm.setBruker(selgerid);
            sm.setSerienr(pakke.getPakkenr());
            vb.lagre(sm);

            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            return ex.getLocalizedMessage().trim();
        }

    }

    private static int[] getStorageInfoFromVarefifoHistorikk(trelast_pakkeObject pakke) {
        int storageinfofromhistorikk[] = null;
        jData dt = new jData();
        try {
            // Rows whose pakkeid is null or equal to this package's pakkeid qualify, and both
            // lagerid and lokasjonid must be positive. Rows with this exact pakkeid are preferred,
            // then the newest varefifohistorikkid. One row at most is returned.
            String qr = " SELECT lagerid, lokasjonid "
                    + " FROM varefifohistorikk "
                    + " WHERE vareid = '" + pakke.getVareid().trim().replace("\\", "\\\\").replace("'", "''") + "' "
                    + " and serienrid = '" + pakke.getPakkenr().trim().replace("\\", "\\\\").replace("'", "''") + "' "
                    + " and lagerid > 0 "
                    + " and lokasjonid >0 "
                    + " and ifnull( pakkeid, " + pakke.getPakkeid() + " ) = " + pakke.getPakkeid()
                    + " order by "
                    + " ( case when pakkeid = " + pakke.getPakkeid() + " then 1 else 0 end ) desc, "
                    + " varefifohistorikkid desc "
                    + " limit 1 ";

            dt.query(qr);
            // The result stays null when no row matches or the query throws. The caller then
            // reports that storage is undefined.
            if (dt.gotoFirst()) {
                storageinfofromhistorikk = new int[2];
                storageinfofromhistorikk[0] = dt.getPropertyint("lagerid");
                storageinfofromhistorikk[1] = dt.getPropertyint("lokasjonid");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dt.close();
        }

        return storageinfofromhistorikk;
    }

    /**
     * Sjekk om det kan produseres til vare med denne pakken/serienr. Alle
     * pakkenr er unike og ettersom en pakke kan produseres til en annen vare,
     * må vi derfor være sikker på at pakken ikke finnes i systemet i steden for
     * å få til exception som "duplisert pakke" som ellers ville ha forklart
     * hele ærende
     *
     * @param pakkenr
     * @param fravareid
     * @param tilvareid
     * @return Feil som oppstod
     */
    public static String validatePackageForProduction(String pakkenr, String fravareid, String tilvareid) {
        // Products are compared trimmed and case-insensitively, so a change of case alone is
        // rejected as no change.
        if (fravareid.trim().equalsIgnoreCase(tilvareid.trim())) {
            return "ingen endringer: fra-vare er det samme som til-vare";
        }
        // The source package must be free. The target product must not already have an active
        // package with the same number, because package numbers are unique.
        trelast_pakkeObject pakkeFra = getLedigePakkeByPakkenrAndVareid(pakkenr, fravareid);
        if (pakkeFra == null) { // pakken med den gamle vareid finnes ikke i systemet
            return "Pakke " + pakkenr.trim() + " med vareid '" + fravareid.trim() + "' er slettet/ukurant/i bruk";
        } else {
            trelast_pakkeObject pakkeTil = getAktivePakkeByPakkenrVareid(pakkenr, tilvareid);
            if (pakkeTil != null) { // det eksisterer en pakke fra før med den nye vareid
                return "Pakke " + pakkenr.trim() + " med vareid '" + tilvareid.trim() + "' eksisterer i systemet fra før";
            }
        }
        return "";
    }

    /**
     * Produsere vare til en ny vareid ved å bruke serienr/pakkenr, i bakgrunnen
     *
     * @param serienr
     * @param fravareid
     * @param tilvareid
     * @param dialog
     * @return jobben som utfører produksjonen
     */
    public static ProgressRunnableImpl produksjonAvPakke(String serienr, String fravareid, String tilvareid, ZProgressDialog... dialog) {
        // The production runs as a job with an optional progress dialog.
        return new ProgressRunnableImpl("Produserer pakke...", dialog, serienr, fravareid, tilvareid);
    }

    /**
     * Produsere vare til en ny vareid ved å bruke serienr/pakkenr
     *
     * @param obj
     * @param fravareid
     * @param tilvareid
     * @return List med varebevegelser som skjedde
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject obj, String fravareid, String tilvareid) {
        // Uses the selgerid of the logged-in user as brukerid.
        return produksjonAvPakke(obj, fravareid, tilvareid, Workbench.getUser().getSelgerid());
    }

    /**
     * Produsere vare til en ny vareid ved å bruke serienr/pakkenr
     *
     * @param obj
     * @param fravareid
     * @param tilvareid
     * @param brukerid
     * @return List med varebevegelser som skjedde
     */
    public static List<varebevegelseObject> produksjonAvPakke(trelast_pakkeObject obj, String fravareid, String tilvareid, String brukerid) {
        // Further parameters are null and the time of the movement is the current time.
        return produksjonAvPakke(obj, fravareid, tilvareid, brukerid, null, null, new Date());
    }

}
