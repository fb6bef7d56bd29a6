package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker.PackageBreakerController;
import com.garrevex.olfi.modules.varer.trelast.ui.packageroutines.PackageRoutinesPackageObject;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.server.utils.ExistUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import net.sf.jasperreports.engine.JasperPrint;

public class TrelastUtil {

    /**
     * moves package to another storage
     * returns error log (String)  if any error occured or empty string otherwise 
     */
    public static String movePackageToAnotherStorage( int pakkeid, String packageNumber, String errorInfoPrefix, int lagerid, int lokasjonsid, String brukerid) throws Exception {
        // Moves a single package with no report on screen. The transfer log object is built with 0
        // as its third argument.
        return moveCurrentPackageToAnotherStorage(brukerid, false, errorInfoPrefix, new PackageTransferLogObject(pakkeid, packageNumber, 0, lagerid, lokasjonsid, brukerid));
    }

    /**
     * Each package is checked and moved on its own. A missing or refused package adds a line to
     * the returned text and the loop continues with the rest. The current Workbench user fills the
     * receipt, while userId is written on the movement rows.
     */
    private static String moveCurrentPackageToAnotherStorage(String userId, boolean isShowReport, String errorInfoPrefix, PackageTransferLogObject... packagesToMove) {
        String errorInfo = "";

        ImportReceipt ir = new ImportReceipt();
        ir.setImportedDate(new java.util.Date());
        ir.setImportedFromFile("Flytting av pakker");
        ir.setImportedByUserName(com.garrevex.core.Workbench.getUser().getNavn());
        ir.setImportedByUser(com.garrevex.core.Workbench.getUser().getBrukernavn());

        List<varebevegelseObject> movements = new ArrayList<varebevegelseObject>();

        for (PackageTransferLogObject ptObj : packagesToMove) {

            int lagerid_fra = 0;
            int lokasjonsid_fra = 0;
            int lagerid_til = ptObj.getToStorageId();
            int lokasjonsid_til = ptObj.getToLocationId();
            trelast_pakkeObject pakke = getPakkeByPakkeid(ptObj.getPakkeid(), true);
            if (pakke == null) {
                // getPakkeByPakkeid with true only finds packages that are neither passive nor
                // unsaleable.
                errorInfo = errorInfo.trim() + "\n- " + ptObj.getPackageNumber().trim() + ": " + errorInfoPrefix.trim() + " pakken eksisterer ikke eller slettet/ukurant/produsert til en annen vare";
            } else {
                String errorLog = checkPackageForStorageMovement(ptObj.getPakkeid(), lagerid_til, lokasjonsid_til);
                // An empty result means the package is already at the target storage and location,
                // so nothing is moved and no error is logged. Only "OK" lets the move go ahead;
                // any other text is an error message.
                if (!errorLog.trim().equals("")) {
                    if (!errorLog.trim().equals("OK")) {
                        errorInfo = errorInfo.trim() + "\n- " + ptObj.getPackageNumber().trim() + ": " + errorInfoPrefix.trim() + " " + errorLog.trim();
                    } else {
                        // first move in varefifo. if all went well, proceed to varebevegelse log
                        DBService vf = new DBService(varefifoObject.class);
                        vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
                        vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
                        List linjer = vf.getAll().getLinjer();
                        for (Iterator it = linjer.iterator(); it.hasNext();) {
                            varefifoObject v = (varefifoObject) it.next();
                            // The "from" place is taken from the varefifo rows before they are
                            // overwritten. With several rows, the last row read sets the values
                            // used in the "fra" movement.
                            lagerid_fra = v.getLagerid();
                            lokasjonsid_fra = v.getLokasjonid();
                            v.setLagerid(lagerid_til);
                            v.setLokasjonid(lokasjonsid_til);
                            vf.lagre(v);
                            lagerid_til = v.getLagerid();
                            lokasjonsid_til = v.getLokasjonid();
                        }

                        // add to report
                        ir.addImportedLines(getExtendedInformation(TrelastPackageUtil.getPackageDataByTrelastPakkeObject(pakke)));

                        DBService s = new DBService(varebevegelseObject.class);

                        varebevegelseObject fra = new varebevegelseObject();
                        fra.setLagerid(lagerid_fra);
                        fra.setLokasjonid(lokasjonsid_fra);
                        fra.setVareid(pakke.getVareid());
                        fra.setRegdato(new java.sql.Timestamp(new java.util.Date().getTime()));
                        fra.setBevegtxtid(com.garrevex.olfi.modules.varer.utils.vareUtil.bevegtxtid_overforing);
                        fra.setNavn(com.garrevex.olfi.modules.varer.utils.vareUtil.getVareBevegelseTxt(fra.getBevegtxtid()));
                        fra.setBeskrivelse(TrelastUtil.setStringLenght("fra " + com.garrevex.olfi.tool.RecordNameUtil.getLagerNavn(lagerid_fra).trim() + ": " + com.garrevex.olfi.tool.RecordNameUtil.getLokasjonsNavn(lokasjonsid_fra).trim(), 40));
                        // The transfer is logged as a pair: a negative running-metre and
                        // one-package quantity out of the old place, matched by the positive "til"
                        // row below. Together they net to zero for the item.
                        fra.setBevegantall(pakke.getLopemeter().negate());
                        fra.setAntall_enhet(BigDecimal.ONE.negate());
                        fra.setEnhetid("PAK");
                        fra.setBruker(userId);
                        fra.setSerienr(pakke.getPakkenr());
                        s.lagre(fra);
                        movements.add(fra);


                        varebevegelseObject til = new varebevegelseObject();
                        til.setLagerid(lagerid_til);
                        til.setLokasjonid(lokasjonsid_til);
                        til.setVareid(pakke.getVareid());
                        til.setRegdato(new java.sql.Timestamp(new java.util.Date().getTime()));
                        til.setBevegtxtid(com.garrevex.olfi.modules.varer.utils.vareUtil.bevegtxtid_overforing);
                        til.setNavn(com.garrevex.olfi.modules.varer.utils.vareUtil.getVareBevegelseTxt(til.getBevegtxtid()));
                        til.setBeskrivelse(TrelastUtil.setStringLenght("til " + com.garrevex.olfi.tool.RecordNameUtil.getLagerNavn(lagerid_til).trim() + ": " + com.garrevex.olfi.tool.RecordNameUtil.getLokasjonsNavn(lokasjonsid_til).trim(), 40));
                        til.setBevegantall(pakke.getLopemeter());
                        til.setAntall_enhet(BigDecimal.ONE);
                        til.setEnhetid("PAK");
                        til.setBruker(userId);
                        til.setSerienr(pakke.getPakkenr());
                        s.lagre(til);
                        movements.add(til);
                    }
                }
            }
        }

        // A report is built and archived only if at least one package was actually moved. Report
        // or archive failures are printed and swallowed, so the returned error text never includes
        // them and the stock moves already saved stay in place.
        if (movements.size() > 0) {
            JasperPrint report = null;
            try {
                XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                String xml = beanMapper.writeXML(ir);
                report = getReport(xml, "Flytting av pakker");

                rep_nodeObject archivePackageTransferReport = com.garrevex.cms.CmsReportUtil.archivePackageTransferReport(report);
                for (varebevegelseObject object : movements) {
                    // Each saved movement row is linked to the archived report, so the report can
                    // be found from any movement in the batch.
                    com.garrevex.cms.core.CmsDbTools.insertRelation(archivePackageTransferReport, object);
                }
                if (isShowReport) {
                    com.garrevex.olfi.modules.report.reportUtil.visRapportTilSkjerm(report, "Pakkeflyttingsrapport");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return errorInfo;
    }

    /**
     * Null becomes "". A value that fits is trimmed; a longer value is cut to exactly length
     * characters and not trimmed. For example, a 45-character text cut to 40 keeps characters 0 to
     * 39.
     */
    public static String setStringLenght(String val, int length) {
        if (val == null) {
            return "";
        } else if (val.length() <= length) {
            return val.trim();
        } else {
            return val.substring(0, length);
        }
    }

    public static String checkPackageForStorageMovement(int pakkeid, int storageId, int locationId) {
        String errorInfo = "OK";
        jData jdata = new jData();
        try {
            // usedInOrder is 1 when an order line (order type not 50000) carries this package
            // number and item, or when the varefifo row has a line id. Only the first row returned
            // is looked at.
            String sql = " select  ( case when ifnull(ifnull(pakkelinje.linjeid, varefifo.linjeid), 0)>0 then 1 else 0 end ) as usedInOrder,"
                    + "  varefifo.LAGERID as lagerid,"
                    + "  varefifo.LOKASJONID as lokasjonid"
                    + "  from trelast_pakke, varefifo"
                    + "  LEFT OUTER JOIN"
                    + " ( select linje.linjeid as linjeid, linje.pakkenr as pakkenr, linje.vareid as vareid from linje, hode where ifnull(linje.pakkenr, '' ) <>'' and linje.hodeid = hode.hodeid and hode.ORDRETYPEID <> 50000 ) "
                    + " AS pakkelinje "
                    + " ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid ) "
                    + "  where trelast_pakke.pakkeid = " + pakkeid
                    + "  AND trelast_pakke.PASSIV = 0 "
                    + "  AND trelast_pakke.UKURANT = 0 "
                    + "  AND trelast_pakke.VAREID = varefifo.vareid "
                    + "  AND trelast_pakke.pakkenr = varefifo.serienrid ";

            jdata.query(sql);
            if (jdata.gotoFirst()) {
                // Being already at the target returns "", which callers treat as "nothing to do",
                // not as success. This check comes before the order check, so a package in use in
                // an order may still match its own current place.
                if (jdata.getPropertyint("lagerid") == storageId && jdata.getPropertyint("lokasjonid") == locationId) {
                    errorInfo = "";
                } else if (jdata.getPropertyint("usedInOrder") == 1 && jdata.getPropertyint("lagerid") != storageId) {
                    errorInfo = "pakke er i bruk i ordre som knuttet til annet lager";
                }
            } else {
                errorInfo = "fant ikke pakken i systemet ...";
            }
        } finally {
            jdata.close();
        }
        return errorInfo;
    }

    public static void main(String[] args) {
        Integer value = 1;
        System.out.println((double) value);
    }

    /**
     * Without a status filter, this finds the package whatever its passive or unsaleable flags.
     */
    public static trelast_pakkeObject getPakkeByPakkeid(int pakkeid) {
        return getPakkeByPakkeid(pakkeid, "Alle");
    }

    public static trelast_pakkeObject getPakkeByPakkeid(int pakkeid, boolean onlyAktive) {
        return getPakkeByPakkeid(pakkeid, onlyAktive ? "Kun aktive" : "Alle");
    }

    /**
     * True only when the package exists and has passiv = 0 and ukurant = 0.
     */
    public static boolean isPakkeAktive(int pakkeid) {
        return getPakkeByPakkeid(pakkeid, "Kun aktive") != null;
    }

    /**
     * "Kun aktive" requires passiv = 0 and ukurant = 0. "Kun passive" requires passiv = 1. Any
     * other text, such as "Alle", adds no status filter. A null status throws. Only the first
     * match is returned, or null if there is none.
     */
    public static trelast_pakkeObject getPakkeByPakkeid(int pakkeid, String pakkestatus) {
        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        s.addPersistentWhere("pakkeid", pakkeid, "=");
        if (pakkestatus.trim().equals("Kun aktive")) {
            s.addPersistentWhere("passiv", 0, "=");
            s.addPersistentWhere("ukurant", 0, "=");
        } else if (pakkestatus.trim().equals("Kun passive")) {
            s.addPersistentWhere("passiv", 1, "=");
        }

        List<trelast_pakkeObject> result = s.getResult();
        if (!result.isEmpty()) {
            return (trelast_pakkeObject) result.get(0);
        }

        return null;
    }

    /**
     * The ids are joined into an SQL IN list. For example, [3, 7] becomes "(3,7)". An empty list
     * makes substring(1) throw StringIndexOutOfBoundsException.
     */
    public static List<trelast_pakkeObject> getPakkeListByPakkeid(List<Integer> pakkeidList) {

        String pakkeidListcurrent = "";
        for (int currpakkeid : pakkeidList) {
            pakkeidListcurrent += "," + currpakkeid;
        }

        pakkeidListcurrent = "(" + pakkeidListcurrent.trim().substring(1) + ")";
        System.out.println(pakkeidListcurrent);

        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        s.addPersistentWhere(" trelast_pakke.pakkeid in " + pakkeidListcurrent);

        List<trelast_pakkeObject> result = s.getResult();

        return result;
    }

    public static List<trelast_pakkeObject> getAllActivePakker(String pakkenr) {
        return getPakker(pakkenr, null, "Kun aktive", false, true);
    }

    public static List<trelast_pakkeObject> getALLPakkeList(String pakkenr) {
        return getPakker(pakkenr, null, "Alle", false, true);
    }

    /**
     * Any failure, including an empty result (IndexOutOfBoundsException), is turned into null.
     */
    public static trelast_pakkeObject getAktivePakkeByPakkenrVareid(String pakkenr, String vareid) {
        try {
            return getPakker(pakkenr, vareid, "Kun aktive", true, true).get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * As above, returns the first match or null on any exception.
     */
    public static trelast_pakkeObject getExactPakkeByPakkenrVareid(String pakkenr, String vareid, String pakkestatus, boolean isExcludeInactivePakker) {
        try {
            return getPakker(pakkenr, vareid, pakkestatus, true, isExcludeInactivePakker).get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Unless an exact number is asked for, the package number also matches with the package prefix added or removed.
     */
    public static List<trelast_pakkeObject> getPakker(String pakkenr, String varenr, String pakkestatus, boolean isExactPakkeNr, boolean isExcludeInactivePakker) {

        DBService<trelast_pakkeObject> s = new DBService(trelast_pakkeObject.class);
        if (pakkestatus.trim().equals("Kun aktive")) {
            s.addPersistentWhere("passiv", 0, "=");
            s.addPersistentWhere("ukurant", 0, "=");
        } else if (pakkestatus.trim().equals("Kun passive")) {
            s.addPersistentWhere("passiv", 1, "=");
        }

        // This excludes split, produced-into and unsaleable packages, regardless of the status
        // filter above.
        if (isExcludeInactivePakker) {
            s.addPersistentWhere("splittet", 0, "=");
            s.addPersistentWhere("produsert_til", 0, "=");
            s.addPersistentWhere("ukurant", 0, "=");
        }

        // With isExactPakkeNr false, the number also matches a stored number equal to the
        // package's prefix plus the input, or the input with the package's prefix removed. For
        // example, with prefix "A" the input "12" also finds "A12". Single quotes are doubled
        // before the value is placed in the SQL.
        s.addPersistentWhere(" ( trelast_pakke.pakkenr='" + pakkenr.trim().replace("'", "''") + "' " + (isExactPakkeNr ? "" : (" or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + pakkenr.trim().replace("'", "''") + "') " + " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + pakkenr.trim().replace("'", "''") + "') ")) + " ) ");

        // A null varenr means packages of any item are returned.
        if (varenr != null) {
            s.addPersistentWhere("vareid", varenr, "=");
        }

        List<trelast_pakkeObject> result = s.getResult();

        return result;
    }

    /**
     * The checks run in this order and the first one that fails is returned. An empty string means
     * all three values are set.
     */
    public static String validatePackageAndStorage(String pakkenr, int storageId, int locationId) {
        if (pakkenr.trim().equals("")) {
            return "Du må angi pakke!";
        } else if (storageId == 0) {
            return "Du må velge lager!";
        } else if (locationId == 0) {
            return "Du må velge lokasjon!";
        }

        return "";
    }

    public static String checkPackageForStorageInfoChanges(int pakkeid, int storageId, int locationId) {
        String errorInfo = "";

        jData jdata = new jData();
        try {
            String sql = " select varefifo.LAGERID as lagerid, varefifo.LOKASJONID as LOKASJONID "
                    + " from trelast_pakke, varefifo "
                    + " where trelast_pakke.pakkeid = " + pakkeid
                    + " AND trelast_pakke.PASSIV = 0 "
                    + " AND trelast_pakke.UKURANT = 0 "
                    + " AND trelast_pakke.VAREID = varefifo.vareid "
                    + " AND trelast_pakke.pakkenr = varefifo.serienrid "
                    + " AND varefifo.PACKAGE_ENHETID = 'PAK' ";

            jdata.query(sql);
            if (jdata.gotoFirst()) {
                // Unlike checkPackageForStorageMovement, this returns an error when the package is
                // already at the same place, and "" when the change is allowed. Only varefifo rows
                // with unit 'PAK' are looked at.
                if (jdata.getPropertyint("lagerid") == storageId && jdata.getPropertyint("LOKASJONID") == locationId) {
                    errorInfo = "Ingen endringer: lager/lokasjon er det samme på pakken";
                }
            } else {
                errorInfo = "Fant ikke pakken i systemet ...";
            }
        } finally {
            jdata.close();
        }

        return errorInfo;
    }

    public static List<Integer> getPakkeIdListFromPakkeList(List<trelast_pakkeObject> gridList) {
        List<Integer> pakkeidList = new ArrayList<Integer>();
        if (gridList != null && !gridList.isEmpty()) {
            for (trelast_pakkeObject pakke : gridList) {
                pakkeidList.add(pakke.getPakkeid());
            }
        }
        return pakkeidList;
    }

    public static List<Integer> getPakkeIdListFromTransferLogObjectList(List<PackageTransferLogObject> gridList) {
        List<Integer> pakkeidList = new ArrayList<Integer>();
        if (gridList != null && !gridList.isEmpty()) {
            for (PackageTransferLogObject pakke : gridList) {
                pakkeidList.add(pakke.getPakkeid());
            }
        }
        return pakkeidList;
    }

    public static List<Integer> getPakkeIdListFromBreakerObjectList(List<PackageBreakerController.PackageListBreakerObject> gridList) {
        List<Integer> pakkeidList = new ArrayList<Integer>();
        if (gridList != null && !gridList.isEmpty()) {
            for (PackageBreakerController.PackageListBreakerObject pakke : gridList) {
                pakkeidList.add(pakke.getPakkeid());
            }
        }
        return pakkeidList;
    }

    // this method returns true if package data ( array values = pakkenr + varenr + .. )
    // allready is in the list
    public static boolean checkPackageDataInTheList(Vector<String[]> list, String[] dataToCheck) {
        for (String[] currentData : list) {
            // Only the first two array entries are compared, trimmed and ignoring case. Further
            // entries do not affect the match. Both arrays need at least two non-null entries.
            if (currentData[0].trim().equalsIgnoreCase(dataToCheck[0].trim()) && currentData[1].trim().equalsIgnoreCase(dataToCheck[1].trim())) {
                return true;
            }
        }
        return false;
    }

    public static String validatePackageForRutineAction(trelast_pakkeObject pakke, List<Integer> pakkeidList, String actionDescr) {
        return validatePackageForRutineAction(pakke, pakkeidList, actionDescr, 0, false);
    }

    /**
     * The status checks run before the duplicate check, so an unsaleable package reports that
     * instead of "already in the list". With isOnlySoneMoving the in-use check is skipped and ""
     * means valid.
     */
    public static String validatePackageForRutineAction(trelast_pakkeObject pakke, List<Integer> pakkeidList, String actionDescr, int lagerid, boolean isOnlySoneMoving) {
        if (pakke == null) {
            return "Finner ikke pakke ";
        } else if (pakke.getUkurant()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er ukurant";
        } else if (pakke.getPassiv()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er allerede slettet";
        } else if (pakke.getSplittet()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er splittet i systemet";
        } else if (pakke.getProdusert_til()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er brukt til produksjon";
        }

        try {
            // A null or empty list skips the duplicate check.
            if (pakkeidList != null && !pakkeidList.isEmpty()) {
                for (int pakkeidInList : pakkeidList) {
                    if (pakkeidInList == pakke.getPakkeid()) {
                        return "Pakke " + pakke.getPakkenr().trim() + " er allerede i listen";
                    }
                }
            }
        } catch (Exception ex) {
        // don't cause any stops if validation fails  on this step ...
        }

        // return here if only sonemoving ( allready checked above )
        if (isOnlySoneMoving) {
            return "";
        }

        return isPackageInUse(pakke, actionDescr, lagerid);
    }

    /**
     * Only passive or unsaleable packages can be restored. They also need an existing item and no
     * remaining purchase rows in stock. The literal text "null" as an item id is treated like
     * null.
     */
    public static String validatePackageForUndeleteAction(trelast_pakkeObject pakke, List<PackageRoutinesPackageObject> checkList) {
        if (pakke == null) {
            return "Finner ikke pakke ";
        } else if (!pakke.getUkurant() && !pakke.getPassiv()) {
            return "Pakke " + pakke.getPakkenr().trim() + " er aktiv";
        } else if (pakke.getVareid() == null || pakke.getVareid().equals("null")) {
            return "Ugyldig pakke: " + pakke.getPakkenr().trim() + " - ingen varenummer definert på pakken";
        } else if (!ExistUtils.doRecordExist(pakke.getVareid(), "varer")) {
            return "Ugyldig vare: '" + pakke.getVareid().trim() + "' på pakken; - finnes ikke i systemet";
        } else {
            String errorInfo = checkPassivePackageStillInStorage(pakke);
            if (!errorInfo.trim().equals("")) {
                return errorInfo.trim();
            }
        }

        try {
            if (checkList != null && !checkList.isEmpty()) {
                for (PackageRoutinesPackageObject pakkeInList : checkList) {
                    if (pakkeInList.getPakkeid() == pakke.getPakkeid()) {
                        return "Pakke " + pakke.getPakkenr().trim() + " er allerede i listen";
                    }
                }
            }
        } catch (Exception ex) {
        // don't cause any stops if validation fails  on this step ...
        }

        return "";
    }

    /**
     * Sjekk etter pakka inne på lager før vi setter vare aktiv
     */
    public static String checkPassivePackageStillInStorage(trelast_pakkeObject pakke) {
        String errorInfo = "";

        jData jdata = new jData();
        try {
            String sql = " select ifnull(innkjInfo.ordrenr, 0) as innkjopsnr "
                    + " from varefifo vf "
                    + " left join "
                    + " ( select linje.linjeid, hode.ordrenr from hode, linje where hode.hodeid = linje.hodeid ) innkjInfo "
                    + " on vf.INNKJOPLINJEID = innkjInfo.linjeid "
                    + " where vf.vareid = '" + pakke.getVareid().trim().replace("'", "''") + "'"
                    + " and vf.serienrid = '" + pakke.getPakkenr().trim().replace("'", "''") + "'"
                    + " and vf.PACKAGE_ENHETID='PAK' ";

            jdata.query(sql);
            // Any remaining 'PAK' varefifo row for this item and package number blocks restoring.
            // The order number shown is 0 when the row has no linked purchase line.
            if (jdata.gotoFirst()) {
                errorInfo = "Det finnes innkjøp ( nr: " + jdata.getPropertyint("innkjopsnr") + " ) som ikke er overført til statistikk og oppdatert for denne pakken, overfør innkjøp til statistikk først og oppdater";
            }
        } finally {
            jdata.close();
        }

        return errorInfo;
    }

    public static String getNextAvailablePackageNumber(String prefix, String vareid) {

        if (prefix == null) {
            prefix = "";
        }

        // New numbers are drawn from the "autoPakkeNr" sequence until the prefix plus number is
        // not an active package of this item. Every attempt uses up one id from the sequence,
        // including the ones that are rejected.
        while (true) {

            String packageNumber;

            int nextID = com.garrevex.db.IDBroker.getInstance().getNextID("autoPakkeNr");
            packageNumber = prefix.trim() + Integer.toString(nextID);

            System.out.println("sjekker pakke: " + packageNumber);

            // Only active packages count as taken here, so a number held by a passive package of
            // the same item can be returned again.
            if (getAktivePakkeByPakkenrVareid(packageNumber, vareid) == null) {
                return packageNumber;
            }
        }

    }

    public static List<trelast_pakkeObject> getDeletedOrInvalidPackageList(String pakkenr, boolean inkluderBruktPakker) {
        return getDeletedOrInvalidPackageList(pakkenr, null, false, inkluderBruktPakker);
    }

    /**
     * Returns the first hit or null on any exception, including an empty result.
     */
    public static trelast_pakkeObject getExactDeletedOrInvalidPackage(String pakkenr, String vareid, boolean isExactPakkeNr) {
        try {
            return getDeletedOrInvalidPackageList(pakkenr, vareid, isExactPakkeNr, false).get(0);
        } catch (Exception ex) {
            return null;
        }
    }
}
