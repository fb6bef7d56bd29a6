package com.garrevex.olfi.modules.varer.trelast.utils;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Helpers for trelast packages: preferences for the import version and storage,
 * lookups of free and in-use packages, validation of packages, and the production
 * of new packages from passive ones.
 */
public class TrelastUtil {

    private final static ResourceBundle trelastProps = ResourceBundle.getBundle("com/garrevex/olfi/modules/varer/trelast/utils/trelast");
    private static final String SEPERATOR = ",";
    private static final String VERSIONPROP = "trelastImportFileVersion";
    public static final String STATUS_ALLE = "Alle";
    public static final String STATUS_AKTIVE = "Kun aktive";
    public static final String STATUS_PASSIVE = "Kun passive";

    public static String[] listVersions() {
        return trelastProps.getString(VERSIONPROP).split(SEPERATOR);
    }

    public static void setVersion(String version) {
        Workbench.userPreferences().node("trelast").put("version", version);
    }

    public static void setStorage(int storage) {
        Workbench.userPreferences().node("trelast").put("storage", Integer.toString(storage));
    }

    public static String getVersion() {
        return Workbench.userPreferences().node("trelast").get("version", null);
    }

    public static int getStorage() {
        return Integer.parseInt(Workbench.userPreferences().node("trelast").get("storage", "-1"));
    }

    private static String sqlString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public static BigDecimal getAntallLopemeterFraVarefifo(String vareid, String pakkenr) {
        jData d = new jData();
        try {
            d.query("select antall from varefifo " +
                    "where varefifo.vareid='" + sqlString(vareid) + "' and serienrid='" + sqlString(pakkenr) + "'");
            if (d.gotoFirst()) {
                return d.getPropertyBigDecimalNotNull("antall");
            } else {
                return BigDecimal.ONE;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Fjerner forste forekomst av prefix fra pakkenr. Er prefix tom eller null, returneres pakkenr uendret.
     *
     * @param pakkenr
     * @param prefix
     * @return pakkenr uten prefix
     */
    public static String getPackageNumberWithoutPrefix(String pakkenr, String prefix) {
        if (prefix == null) {
            prefix = "";
        }
        if (prefix.trim().equals("")) {
            return pakkenr;
        } else {
            return pakkenr.replaceFirst(prefix.trim(), "");
        }
    }

    public static List<trelast_pakkeObject> getLedigePakkeList(int pakkeid, String pakkenr,
            boolean isExactPakkenr,
            String vareid, int lagerid) {

        List<trelast_pakkeObject> ledigePakkeList = new ArrayList<trelast_pakkeObject>();

        try {
            List<Integer> pakkidList = new ArrayList<Integer>();
            jData jdata = new jData();
            try {
                String sql = " select distinct trelast_pakke.pakkeid as pakkeidToSelect " +
                        " from trelast_pakke " +
                        " LEFT JOIN linje ON ( " +
                        "    trelast_pakke.vareid  = linje.vareid " +
                        " and trelast_pakke.pakkenr = linje.pakkenr " +
                        " and not exists (select hodeid from hode where hode.hodeid = linje.hodeid and hode.ordretypeid = 50000 )), " +
                        " varefifo " +
                        " where " +
                        " trelast_pakke.PASSIV  = 0 " +
                        " and trelast_pakke.UKURANT = 0 " +
                        ( pakkeid > 0 ? " and trelast_pakke.pakkeid = " + pakkeid : "" ) +
                        ( (pakkenr == null) ? "" : " and ( trelast_pakke.pakkenr = '" + sqlString(pakkenr.trim()) + "' " +
                              ( isExactPakkenr ? "" : " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + sqlString(pakkenr.trim()) + "') " +
                                                        " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + sqlString(pakkenr.trim())+ "') " ) + " ) " ) +
                        ( vareid == null ? "" : " and trelast_pakke.VAREID='" + sqlString(vareid) + "' " ) +
                        ( lagerid > 0 ? " and varefifo.lagerid = " + lagerid : "" ) +
                        " and trelast_pakke.VAREID=varefifo.vareid " +
                        " and trelast_pakke.pakkenr=varefifo.serienrid " +
                        " and varefifo.hodeid=0 " +
                        " and linje.pakkenr is null ";
                jdata.query(sql);
                if (jdata.gotoFirst()) {
                    do {
                        pakkidList.add(jdata.getPropertyint("pakkeidToSelect"));
                    } while (jdata.gotoNext());
                }
            } finally {
                jdata.close();
            }

            if (pakkidList.size() > 0) {
                for (int pakkeidToSelect : pakkidList) {
                    trelast_pakkeObject pakke = getPakkeByPakkeid(pakkeidToSelect);
                    if (pakke != null) {
                        ledigePakkeList.add(pakke);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ledigePakkeList;
    }

    public static List<trelast_pakkeObject> getLedigePakkeList(String pakkenr) {
        return getLedigePakkeList(0, pakkenr, false, null, 0);
    }

    public static trelast_pakkeObject getLedigePakkeByPakkenrAndVareid(String pakkenr, String vareid) {
        List<trelast_pakkeObject> ledigePakkeList = getLedigePakkeList(0, pakkenr, true, vareid, 0);

        if (ledigePakkeList.isEmpty()) {
            return null;
        }

        return ledigePakkeList.get(0);
    }

    public static trelast_pakkeObject getLedigePakkeByPakkeid(int pakkeid, String vareid) {
        List<trelast_pakkeObject> ledigePakkeList = getLedigePakkeList(pakkeid, null, true, vareid, 0);

        if (ledigePakkeList.isEmpty()) {
            return null;
        }

        return ledigePakkeList.get(0);
    }

    public static String isPackageEditable(trelast_pakkeObject pakke) {
        String info = isPackageInUse(pakke, "endre", 0);
        if (info.trim().equals("")) {
            info = isPackageConnectedToActiveInnkjop(pakke, "endre");
        }

        System.out.println(" ---- info: " + info);

        return info;
    }

    public static String isPackageInUse(trelast_pakkeObject pakke, String actionDescr) {
        return isPackageInUse(pakke, actionDescr, 0);
    }

    public static String isPackageInUse(trelast_pakkeObject pakke, String actionDescr, int lagerid) {
        jData sql = new jData();
        try {

            int hodeid = 0;

            //sjekk i varefifo om hva om varen er forbrukt/ i en ordre
            sql.query(" select hodeid from varefifo " +
                        " where vareid = '" + sqlString(pakke.getVareid().trim()) + "'" +
                        " and serienrid = '" + sqlString(pakke.getPakkenr().trim()) + "'" +
                        " and PACKAGE_ENHETID = 'PAK'" +
                        " and hodeid > 0 " +
                        (lagerid > 0 ? " and lagerid <> " + lagerid : ""));
            if (sql.gotoFirst()) {
                hodeid = sql.getPropertyint("hodeid");
            }

            if (hodeid == 0 && lagerid == 0) {
                //sjekk i hode/linje om pakke er lagt til en ordre med annen ordretype enn 50000
                sql.query(" select hode.hodeid " +
                            " from hode, linje " +
                            " where hode.ordretypeid <> 50000" +
                            " and hode.hodeid = linje.hodeid " +
                            " and linje.vareid = '" + sqlString(pakke.getVareid().trim()) + "'" +
                            " and linje.pakkenr = '" + sqlString(pakke.getPakkenr().trim()) + "'");
            }
            if (sql.gotoFirst()) {
                hodeid = sql.getPropertyint("hodeid");
            }

            if (hodeid <= 0) {
                return "";

            } else {
                return getPackageInUseInfo(pakke.getPakkenr(), hodeid, actionDescr);
            }

        } finally {
            sql.close();
        }
    }

    public static String getPackageInUseInfo(String pakkenr, int hodeid, String actionDescr) {

        String packageInUseInfo = "Pakke " + pakkenr + " er i bruk";

        jData sql = new jData();
        try {
            String orderNr = "-1", name = "Ukjent", type = "ordre";

            sql.query("select ORDRENR, ifnull(navn, '') as navn, fakturanr from hode where hodeid = " + hodeid );
            if (sql.gotoFirst()) {
                name = sql.getPropertyString("navn");

                orderNr = sql.getPropertyString("fakturanr");
                if (orderNr == null || orderNr.isEmpty() || orderNr.equals("0")) {
                    orderNr = sql.getPropertyString("ORDRENR");
                } else {
                    type = "faktura";
                }
            }

            packageInUseInfo += " i " + type + " " + orderNr + " - " + name + ", du kan ikke " + actionDescr.trim() + " den!";

        } catch (Exception ex) {
            return packageInUseInfo;
        } finally {
            sql.close();
        }

        return packageInUseInfo;
    }

    public static String isPackageConnectedToActiveInnkjop(trelast_pakkeObject pakke, String actionDescr) {
        String info = "";
        jData sql = new jData();
        try {

            sql.query(" select hode.INNKJOPSNR, ifnull(navn, '') as navn " +
                        " from varefifo, linje, hode " +
                        " where varefifo.vareid = '" + sqlString(pakke.getVareid().trim()) + "'" +
                        " and varefifo.serienrid = '" + sqlString(pakke.getPakkenr().trim()) + "'" +
                        " and varefifo.PACKAGE_ENHETID = 'PAK'" +
                        " and varefifo.innkjoplinjeid > 0 " +
                        " and varefifo.innkjoplinjeid = linje.linjeid " +
                        " and linje.hodeid = hode.hodeid ");


            if (sql.gotoFirst()) {
                info = "Pakke " + pakke.getPakkenr().trim() + " er registrert levert på Innkjøp: "
                        + sql.getPropertyint("INNKJOPSNR") + " - " +  sql.getPropertyString("navn").trim() + ", du kan ikke "
                        + actionDescr.trim() + " den!";

            }

        } catch (Exception ex) {
            info = "";
        } finally {
            sql.close();
        }

        return info;
    }

    //Find packages the are connected to active orders
    public static String ifExistPakagesInUse(String pakkenr){
        String info="";
        try {
            jData jdata = new jData();
            try {
                String sql = " select distinct trelast_pakke.pakkeid as pakkeidToSelect " +
                        " from trelast_pakke " +
                        " LEFT JOIN linje ON (trelast_pakke.VAREID=LINJE.VAREID AND trelast_pakke.pakkenr=linje.pakkenr), " +
                        " varefifo " +
                        " where " +
                        " trelast_pakke.pakkenr like '"+sqlString(pakkenr.trim())+"' " +
                        " and trelast_pakke.PASSIV=0 " +
                        " and trelast_pakke.UKURANT=0 " +
                        " and trelast_pakke.VAREID=varefifo.vareid " +
                        " and trelast_pakke.pakkenr=varefifo.serienrid " +
                        " and linje.pakkenr is not null";
                jdata.query(sql);
                if (jdata.gotoFirst()) {
                    info="Det finnes pakker i systemet med pakkenummer "+pakkenr.trim()+" som er i bruk og ikke kan endres.";
                }
            } finally {
                jdata.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            info=ex.getLocalizedMessage();
        }
        return  info;
    }

    public static String[] getLedigePakker(String vareid, int lagerid) {
        List<trelast_pakkeObject> ledigePakkeList = getLedigePakkeList(0, null, false, vareid, lagerid);

        String[] f = new String[ledigePakkeList.size()];

        for (int i = 0; i < ledigePakkeList.size(); i++) {
            f[i] = ledigePakkeList.get(i).getPakkenr();
        }

        return f;
    }

    public static List<trelast_pakkeObject> checkExistOtherPackagesForPakkenr(String packageNumberToSearch, String excludedPakkeIdList) {

        DBService<trelast_pakkeObject> dbService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class );

        dbService.addPersistentWhere("splittet", 0, "=");
        dbService.addPersistentWhere("produsert_til", 0, "=");
        dbService.addPersistentWhere("ukurant", 0, "=");
        dbService.addPersistentWhere(" (       trelast_pakke.pakkenr='" + sqlString(packageNumberToSearch.trim()) + "' " +
                                             " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + sqlString(packageNumberToSearch.trim()) + "') " +
                                             " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + sqlString(packageNumberToSearch.trim()) + "') " +
                                             " ) ");

        if (!excludedPakkeIdList.trim().equals("")) { // exclude packages with pakkeid in excludedPakkeIdList
            dbService.addPersistentWhere(" NOT EXISTS ( select 1 from  trelast_pakke ts2 where trelast_pakke.pakkeid = ts2.pakkeid and ts2.pakkeid in (" +  excludedPakkeIdList.trim() + ") )" );
        }

        return dbService.getResult();
    }

    public static String makePackagesValid(List<trelast_pakkeObject> packages, int storage, int location) {

        String errorInfo = "";

        DBService dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);

        List<varejusteringObject> storageTransaction = new ArrayList<varejusteringObject>();

        for (trelast_pakkeObject p : packages) {
            trelast_pakkeObject ukurantPackage = getUkurantPackageByPakkeid(p.getPakkeid());
            if (ukurantPackage ==null) { //ukurant package must exist
                errorInfo = errorInfo.trim() + "\n" + p.getPakkenr().trim() + " - finner ikke \"ukurant\" pakke i systemet";
                continue;
            }

            trelast_pakkeObject aktivePakke = getAktivePakkeByPakkenrVareid(ukurantPackage.getPakkenr(), ukurantPackage.getVareid());
            if (aktivePakke !=null) { //package with same number shouldn't exist
                errorInfo = errorInfo.trim() + "\n" + p.getPakkenr().trim() + " - det allerede finnes en aktive pakke med samme nummer i systemet";
                continue;
            }

            setAsPakkevare(p.getVareid());

            p.setUkurant(false);
            p.setUkurant_txt(null);
            p.setKostpris(vareUtil.getKostPrisFraLeverandor(p.getLeverandorid(), p.getVareid()));

            dBService.lagre(p);

            //Make transaction for updating storage:
            varejusteringObject vjo = new varejusteringObject();
            vjo.setBevegtxtid(vareUtil.bevegtxtid_gjorkurant);
            vjo.setLagerid(storage);
            vjo.setLokasjonid(location);
            vjo.setAntall(BigDecimal.ONE);
            vjo.setLeverandorid(p.getLeverandorid());
            vjo.setKostpris(p.getKostpris().multiply(p.getLopemeter()).setScale(2, RoundingMode.HALF_UP ));
            vjo.setPakkeid(p.getPakkeid());
            vjo.setEnhet("PAK");
            vjo.setEnhetsfaktor(p.getLopemeter());
            vjo.setSerienrid(p.getPakkenr());
            vjo.setVareid(p.getVareid());
            vjo.setOppdatert(true);
            vjo.setSkrevet(true);

            storageTransaction.add(vjo);
        }

        if (!storageTransaction.isEmpty()) {
            try {
                LagerJusteringUtil.commitLagerJustering(storageTransaction, false, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            for (varejusteringObject vj : storageTransaction) {
                TrelastPackageUtil.varejusteringTilLagerKonto(vj.getPakkeid(), vj.getVareid(), "PAK", vj.getEnhetsfaktor(), vj.getKostpris());
            }
        }

        return errorInfo;
    }

    private static trelast_pakkeObject getUkurantPackageByPakkeid(int pakkeid) {
        DBService<trelast_pakkeObject> s = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
        s.addPersistentWhere("pakkeid", pakkeid, "=");
        s.addPersistentWhere("ukurant", 1, "=");
        s.addPersistentWhere("passiv", 0, "=");
        s.addPersistentWhere("splittet", 0, "=");
        s.addPersistentWhere("produsert_til", 0, "=");


        List<trelast_pakkeObject> result = s.getResult();
        if (!result.isEmpty()) {
            return result.get(0);
        } else {
            return null;
        }

    }

    public static trelast_pakkeObject produkjonAvPassivePakkeTilNyPakke(trelast_pakkeObject fra_pakke, String newPrefix, String newPakkenr){
        try {
            DBService dBServiceNew = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);

            // make the new package as a copy of the passive package
            trelast_pakkeObject til_pakke = (trelast_pakkeObject) BeanUtils.cloneBean(fra_pakke);
            til_pakke.setDbkey(null);
            til_pakke.setPakkeid(0);
            til_pakke.setDato_tid(new Timestamp(System.currentTimeMillis()));
            til_pakke.setPakkenr(newPakkenr.trim());
            til_pakke.setPrefix(newPrefix.trim());
            til_pakke.setProdusert_fra(true);
            til_pakke.setProdusert_fra_pakkenr(fra_pakke.getPakkenr());
            til_pakke.setProdusert_fra_varenr(fra_pakke.getVareid());
            til_pakke.setStathodeid(0);
            til_pakke.setJournalnr(0);
            til_pakke.setStatlinjenr(0);
            til_pakke.setFakturanr(0);
            til_pakke.setInnkjopsnr(0);
            til_pakke.setBeveg_txt(null);

            dBServiceNew.lagre(til_pakke);

            jData sql = new jData();
            try {
                sql.queryUpdateInt(
                                  "update trelast_pakke_lengder set trelast_pakke_lengder.PAKKEID=" + til_pakke.getPakkeid()
                                + " where trelast_pakke_lengder.PAKKEID=" + fra_pakke.getPakkeid() );
            } finally {
                sql.close();
            }

            DBService dBServiceUpdate = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);
            fra_pakke.setProdusert_til(true);
            fra_pakke.setProdusert_til_pakkenr(til_pakke.getPakkenr());
            fra_pakke.setProdusert_til_varenr(fra_pakke.getVareid());
            dBServiceUpdate.lagre(fra_pakke);


            createVarebevegelse(fra_pakke, til_pakke.getPakkenr(), Workbench.getUser().getSelgerid());


            return til_pakke;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Legger til  2 bevegelser; en som forbruk og en som produksjon
     * @param fra_pakke
     * @param til_pakkenr
     * @param brukerid
     * @return de lagrede bevegelsene
     */
    private static List<varebevegelseObject> createVarebevegelse(trelast_pakkeObject fra_pakke, String til_pakkenr, String brukerid) {
        List<varebevegelseObject> vl = new ArrayList<varebevegelseObject>();
        try {
            DBService fra_pakke_DBservice = new DBService<varebevegelseObject>(varebevegelseObject.class);
            //Create forbrukt
            varebevegelseObject fra_pakke_info = new varebevegelseObject();
            fra_pakke_info.setVareid(fra_pakke.getVareid());
            fra_pakke_info.setRegdato(new Timestamp(new Date().getTime()));
            fra_pakke_info.setBevegtxtid(vareUtil.bevegtxtid_forbruk_pakkeproduksjon);
            fra_pakke_info.setNavn(vareUtil.getVareBevegelseTxt(fra_pakke_info.getBevegtxtid()));
            fra_pakke_info.setBevegantall(fra_pakke.getLopemeter());
            fra_pakke_info.setAntall_enhet(BigDecimal.ONE);
            fra_pakke_info.setEnhetid("PAK");
            fra_pakke_info.setBruker(brukerid);
            fra_pakke_info.setSerienr(fra_pakke.getPakkenr());
            fra_pakke_info.setBeskrivelse("prod.til pk (passiv): " + til_pakkenr.trim());

            //Make a -negative- value for bevegelse_forbruk
            fra_pakke_info.setBevegantall(fra_pakke_info.getBevegantall().negate());
            fra_pakke_info.setAntall_enhet(fra_pakke_info.getAntall_enhet().negate());

            fra_pakke_DBservice.lagre(fra_pakke_info);

            DBService til_pakke_DBservice = new DBService<varebevegelseObject>(varebevegelseObject.class);
            //Create produsert
            varebevegelseObject til_pakke_info = (varebevegelseObject) BeanUtils.cloneBean(fra_pakke_info);
            til_pakke_info.setDbkey(null);
            til_pakke_info.setVarebevegelseid(0);
            til_pakke_info.setBevegantall(fra_pakke.getLopemeter());
            til_pakke_info.setAntall_enhet(BigDecimal.ONE);
            til_pakke_info.setBevegtxtid(vareUtil.bevegtxtid_pakkeproduksjon);
            til_pakke_info.setNavn(vareUtil.getVareBevegelseTxt(til_pakke_info.getBevegtxtid()));
            til_pakke_info.setSerienr(til_pakkenr.trim());
            til_pakke_info.setBeskrivelse("fra pk (passiv): " + fra_pakke.getPakkenr().trim());

            til_pakke_DBservice.lagre(til_pakke_info);

            vl.add(fra_pakke_info);
            vl.add(til_pakke_info);

        } catch (Exception ex) {
            ex.printStackTrace();
            }
        return vl;
    }

}
