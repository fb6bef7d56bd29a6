package com.garrevex.olfi.modules.varer.trelast.utils;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.ui.packageroutines.PackageRoutinesPackageObject;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import net.sf.jasperreports.engine.JasperPrint;

public class TrelastUtil {
    
    public static class LimitTextField extends DocumentFilter {

            private final int maxChars;

            public LimitTextField(int maxChars) {
                this.maxChars = maxChars;
            }

            @Override
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                // Rejects the whole insert, not just the excess, if it would go over maxChars.
                if ((fb.getDocument().getLength() + string.length()) <= maxChars) {
                    super.insertString(fb, offset, string, attr);
                }
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // The replaced length is taken off first. So replacing 3 characters with 3 others
                // at the limit is still allowed.
                if ((fb.getDocument().getLength() + text.length() - length) <= maxChars) {
                    super.replace(fb, offset, length, text, attrs);
                }
            }
        }
    
    
    /**
    *
    * @param parent if a dialog should be displayable
    * @param checkList aktiv liste med import pakker som blir oppdatert
    * @param pakke den gamle varen som skal produseres for
    * @param errorInfo - evt info som forklare hvorfor returnert pakke blir sendt inn på nytt
    * @return map med "info" og "pakke" (null ved feil)
    */
   public static Map<String, Object> produkjonAvPassivePakkeTilNyPakke(Component parent, List<PackageRoutinesPackageObject> checkList, trelast_pakkeObject pakke, String errorInfo) {

       String oldPakkenr = pakke.getPakkenr();
       String oldPrefix = (pakke.getPrefix() == null) ? "" : pakke.getPrefix();


       JTextField pakkePrefixTF = new JTextField(oldPrefix.trim());
       ((AbstractDocument) pakkePrefixTF.getDocument()).setDocumentFilter(new LimitTextField(10));

       // The old prefix is taken off the front of the number, so the user edits only the suffix.
       // replaceFirst treats the prefix as a regular expression, so prefixes with regex characters
       // may not match literally.
       JTextField pakkenrTF = new JTextField(oldPakkenr.replaceFirst(oldPrefix.trim(), ""));

       Map<String, JComponent> components = new LinkedHashMap<>();
       components.put("- prefix (max 10 tegn)", pakkePrefixTF);
       components.put("- Pakkenummer (max 25 tegn inkludert prefix)", pakkenrTF);

       Map<String, Object> newPackageInfo = new HashMap<>();

       if (InputBox.showInputBoxForComponents(parent, "Duplikat pakkenummer: Pakkeproduksjon", errorInfo.trim() + "\nFyll inn ny prefix og pakkenummer:\n", components)) {


           try {



               String prefix = pakkePrefixTF.getText().trim();
               // The stored package number is the prefix plus the typed suffix. The 25-character
               // limit below applies to this joined value.
               String pakkenr = prefix.trim() + pakkenrTF.getText().trim();

               if (pakkenrTF.getText().trim().equals("")) {
                   throw new Exception("Ingen pakkenummer er definert !");
               }



               // Rejects a submit where both the prefix and the full number are unchanged, since
               // that number would be a duplicate again.
               if (pakkenr.trim().equals(oldPakkenr.trim()) && prefix.trim().equals(oldPrefix.trim())) {
                   throw new Exception("ingen endringer ... ");
               }
       
               
               if (pakkenr.trim().length() > 25) {
                    throw new Exception("Ugyldig pakkenummer: - pakkenr \"" + pakkenr.trim() + "\" er lengre enn 25 characters");
                }
                
                // The number must be unique both in the import list being edited and among active
                // packages in the database for the same item.
                if (checkList != null && checkPackageIsInTheListByPakkenrAndVareid(checkList, pakkenr, pakke.getVareid())) {

                    throw new Exception("Pakke " + pakkenr.trim() + " med vareid '" + pakke.getVareid().trim() + "' er allerede i listen");

                }

                if (getAktivePakkeByPakkenrVareid(pakkenr, pakke.getVareid()) != null) {
                    throw new Exception("Pakke " + pakkenr + " kan ikke brukes ; - det allerede finnes en pakke med samme nummer i systemet");
                }
 
                // An unsaleable package is simply renumbered in place. Any other package gets a
                // new package produced from it under the new number.
                if (pakke.getUkurant()) {
                    DBService dBService = new DBService(trelast_pakkeObject.class);
                    pakke.setPrefix(prefix.trim());
                    pakke.setPakkenr(pakkenr.trim());
                    dBService.lagre(pakke);

                } else {
                    pakke = produkjonAvPassivePakkeTilNyPakke(pakke, prefix.trim(), pakkenr.trim());
                    if (pakke == null) {
                        throw new Exception("kunne ikke produsere ny pakke");
                    }

                }

                newPackageInfo.put("info", "Ny pakke er produsert ( i \"PASSIVE\" status ):  " + pakke.getPakkenr());
                newPackageInfo.put("pakke", pakke);

            } catch (Exception ex) {
                ex.printStackTrace();
                // On any failure "pakke" is null and "info" carries the message. Callers must
                // check "pakke" for null.
                newPackageInfo.put("info", "Feil: " + ex.getLocalizedMessage().trim());
                newPackageInfo.put("pakke", null);
            }



        } else {
            // A cancelled dialog also returns a null package, with the original error text.
            newPackageInfo.put("info", "Feil: " + errorInfo.trim());
            newPackageInfo.put("pakke", null);

        }

       return newPackageInfo;

   }

    /**
     * sjekker om package er i listen
     *
     * @param checkList aktiv liste med import pakker som blir oppdatert
     * @param pakkenr
     * @param vareid
     * @return true hvis pakke finnes i checkList
     */
    public static boolean checkPackageIsInTheListByPakkenrAndVareid(List<PackageRoutinesPackageObject> checkList, String pakkenr, String vareid) {

        // A null or empty list always gives false. Package number and item id are compared after
        // trimming.
        if (checkList != null && !checkList.isEmpty()) {

            for (PackageRoutinesPackageObject pd : checkList) {

                if (pd.getPackageNumber().trim().equals(pakkenr.trim()) && pd.getMerchandiseId().trim().equals(vareid.trim())) {

                    return true;
                }
            }

        }

        return false;
    }
    
    /**
    *   undelete pakke
    * @param pakkeinfo
    * @param pakkeid
    * @return array  position 0: info OK for OK log, position 1: info med feil log
    */
    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int storage, int location, String reason) {
        // Zone 0 means keep the package's current zone if it is still active.
        return undeletePackage(pakkeinfo, pakkeid, 0, storage, location, reason);
    }

    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int soneid, int storage, int location, String reason) {
        // Records the action under the logged-in user's seller id.
        return undeletePackage(pakkeinfo, pakkeid, soneid, storage, location, reason, Workbench.getUser().getSelgerid());
    }

    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int storage, int location, String reason, String selgerid) {
        return undeletePackage(pakkeinfo, pakkeid, 0, storage, location, reason, selgerid);
    }

    /**
     * Runs the checks in order: the deleted package exists, it passes the undelete check, and no
     * active package has the same number and item. Only then is it restored. The result is {ok
     * text, error text}, and exactly one of the two is non-empty.
     */
    public static String[] undeletePackage(String pakkeinfo, int pakkeid, int soneid, int storage, int location, String reason, String selgerid) {

        String okInfo = "";
        String errorInfo = "";
        boolean isOK = true;

        trelast_pakkeObject deletedOrInvalidPackage = getDeletedOrInvalidPackageByPakkeid(pakkeid);

        if (deletedOrInvalidPackage == null) {
            errorInfo = pakkeinfo.trim() + " - finner ikke \"slettet\" pakke i systemet";
            isOK = false;
        }

        // kontroll pakke
        if (isOK) {

            String errorLog = validatePackageForUndeleteAction(deletedOrInvalidPackage, null);

            if (!errorLog.trim().equals("")) {

                errorInfo = pakkeinfo.trim() + " - " + errorLog.trim();
                isOK = false;

            }

        }

        // kontroll om aktive pakke med samme pakkenummer finnes allerede 
        // hvis ja: da kan ikke pakken opphaves
        if (isOK) {

            trelast_pakkeObject aktivePakke = getAktivePakkeByPakkenrVareid(deletedOrInvalidPackage.getPakkenr(), deletedOrInvalidPackage.getVareid());

            if (aktivePakke != null) {
                errorInfo = pakkeinfo.trim() + " - det allerede finnes en aktive pakke med samme nummer i systemet";
                isOK = false;
            }

        }

        if (isOK) {
            try {

                undeletePackageInTheSystem(deletedOrInvalidPackage, soneid, storage, location, reason, selgerid);
                okInfo = pakkeinfo.trim() + " - pakken er opphevet.";

            } catch (Exception ex) {

                ex.printStackTrace();
                errorInfo = pakkeinfo.trim() + " - " + ex.getLocalizedMessage().trim();
            }
        }

        return new String[]{okInfo, errorInfo};
    }

    
    private static void undeletePackageInTheSystem(trelast_pakkeObject pakke, int soneid, int storage, int location, String reason, String selgerid) throws Exception {

        DBService dBService = new DBService(trelast_pakkeObject.class);
        List<varejusteringObject> storageTransaction = new ArrayList<>();

        // Every sales, order, invoice and produced-to link is cleared, so the restored package
        // looks like fresh stock. The reason text is kept as ukurant_txt and reused as the stock
        // entry description.
        pakke.setUkurant(false);
        pakke.setPassiv(false);
        pakke.setUkurant_txt(reason);
        pakke.setProdusert_til(false);
        pakke.setProdusert_til_pakkenr(null);
        pakke.setProdusert_til_serienr(null);
        pakke.setProdusert_til_varenr(null);
        pakke.setStathodeid(0);
        pakke.setStatlinjenr(0);
        pakke.setJournalnr(0);
        pakke.setFakturanr(0);
        pakke.setBeveg_txt(null);
        pakke.setOrdrenr(0);
        pakke.setKundeid(0);


        // An explicit zone wins. Otherwise the old zone is kept only while it is still active
        // (zone 0 counts as active), and it is reset to 0 if not.
        if (soneid > 0) {
            pakke.setSone_id(soneid);
        } else {

            if (!isSoneIdActive(pakke.getSone_id())) {
                pakke.setSone_id(0);

            }
        }

        


        // The package is saved active before the distribution matrix, the package-item flag and
        // the stock entry are written. If a later step fails, the package stays active in the
        // table.
        dBService.lagre(pakke);
        updateFordelingMatrise(pakke.getPakkeid(), true);
        setAsPakkevare(pakke.getVareid());

        /* ta inn lager +1 */
        varejusteringObject vjo = new varejusteringObject();
        vjo.setBevegtxtid(vareUtil.bevegtxtid_tilbakestillsletting);
        vjo.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_tilbakestillsletting));
        vjo.setBeskrivelse(pakke.getUkurant_txt());
        vjo.setLagerid(storage);
        vjo.setLokasjonid(location);
        vjo.setAntall(BigDecimal.ONE);
        vjo.setLeverandorid(pakke.getLeverandorid());
        // Total cost is price per running metre times running metres, at 2 decimals, rounding half
        // up. For example, 18.40 × 12.5 = 230.00.
        vjo.setKostpris(pakke.getKostpris().multiply(pakke.getLopemeter()).setScale(2, RoundingMode.HALF_UP));
        vjo.setPakkeid(pakke.getPakkeid());
        vjo.setEnhet("PAK");
        vjo.setEnhetsfaktor(pakke.getLopemeter());
        vjo.setSerienrid(pakke.getPakkenr());
        vjo.setVareid(pakke.getVareid());
        vjo.setOpprettetav(selgerid);
        vjo.setOppdatert(true);
        vjo.setSkrevet(true);

        storageTransaction.add(vjo);

        try {

            // A failed stock commit is only printed. The account posting below still runs, and the
            // package has already been saved as active.
            LagerJusteringUtil.commitLagerJustering(storageTransaction, false, true, selgerid);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // legg til lagerkonto
        for (varejusteringObject vj : storageTransaction) {
            TrelastPackageUtil.varejusteringTilLagerKonto(vj.getPakkeid(), vj.getVareid(), "PAK", vj.getEnhetsfaktor(), vj.getKostpris());

        }

    }
    
    
    public static boolean isSoneIdActive(int soneID) {

        // Zone 0 means no zone and is always treated as active. A failed lookup counts as
        // inactive.
        if (soneID == 0) {
            return true;
        }

        boolean isActive = false;

        jData jdata = new jData();

        try {

            jdata.query("select sone_id from trelast_sone where passiv = 0 and sone_id = " + soneID);

            if (jdata.gotoFirst()) {
                isActive = true;
            }

        } catch (Exception ex) {
            // feil ved oppslag: sonen regnes som ikke aktiv
        } finally {
            jdata.close();
        }

        return isActive;
    }
    
    
    /**
     * Returnerer antall pakker på lager
     *
     * @param vareid
     * @param lagerid -1 for alle lagre
     * @return BigDecimal med count
     */
    public static BigDecimal getAntallPakkerPaaLager(String vareid, int lagerid) {

        if (vareid == null || vareid.length() == 0) {
            return BigDecimal.ZERO;
        }

        jData jdata = new jData();

        try {


            // A lagerid of -1 drops the store filter and counts packages across all stores.
            String lager = " and varefifo.lagerid=" + lagerid + " ";

            if (lagerid == -1) {
                lager = "";
            }
            
            // Counts active packages that have a free FIFO row (hodeid 0) and that no order line
            // holds. The LEFT JOIN with "linje.pakkenr is null" keeps only packages with no
            // matching line.
            String sql = "select distinct count(trelast_pakke.pakkenr) as antall from trelast_pakke "
                    + " LEFT JOIN linje ON (trelast_pakke.VAREID=LINJE.VAREID AND trelast_pakke.pakkenr=linje.pakkenr), "
                    + " varefifo "
                    + " where "
                    + " trelast_pakke.PASSIV=0 and "
                    + " trelast_pakke.VAREID='" + vareid.replace("'", "''") + "' "
                    + " and trelast_pakke.VAREID=varefifo.vareid "
                    + lager
                    + " and trelast_pakke.pakkenr=varefifo.serienrid "
                    + " and varefifo.hodeid=0 "
                    + " and linje.pakkenr is null ";
            
            
            jdata.query(sql);

            if (jdata.gotoFirst()) {
                return new BigDecimal(jdata.getPropertyNotNull("antall"));
            }

        } finally {
            jdata.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Teller antall pakker i ordre
     *
     * @param vareid
     * @return BigDecimal med count
     */
    public static BigDecimal getAntallPakkerIOrdre(String vareid) {

        jData jdata = new jData();

        try {

            // Sums PAK-unit quantities on order lines whose head has ordertype above 100. With no
            // rows the sum is null, which gives zero here.
            jdata.query("select sum(linje.antall_1) as ant from linje,v_enhet,hode "
                    + " where  linje.vareid ='" + String.valueOf(vareid).replace("'", "''") + "' and linje.VENHETID=v_enhet.VENHETID and v_enhet.ENHETID='PAK'  and linje.HODEID=hode.HODEID and hode.ORDRETYPEID > 100");

            if (jdata.gotoFirst()) {
                return jdata.getPropertyBigDecimalNotNull("ant");
            }

        } finally {
            jdata.close();
        }

        return BigDecimal.ZERO;

    }
    
    /**
     * retunerer true hvis vare er en trelast pakke vare
     *
     * @param varenr
     * @return true if vare has pakke enhet
     */
    public static boolean isTrelastPakkeVare(String varenr) {

        // Outside trelast mode the answer is always false, with no query.
        if (!Workbench.isTrelast()) {
            return false;
        }

        jData jdata = new jData();

        try {

            jdata.query("select venhetid from v_enhet where enhetid = 'PAK' and vareid = '" + String.valueOf(varenr).replace("'", "''") + "'");

            if (jdata.gotoFirst()) {
                return true;
            }

        } finally {
            jdata.close();
        }

        return false;
    }
    
    
      /**
     * Sjekker om varen er en lagerført trelast pakkevare. Hvis ikke, spørres
     * brukeren om varen skal settes som trelast vare.
     *
     * @param vareid
     * @return true hvis varen er, eller ble satt som, trelast vare
     */
    public static boolean checkAndSetTrelastLagerfortPakkeVare(String vareid) {

        if (isTrelastLagerfortPakkeVare(vareid)) {
            return true;
        }

        // Asks the user; on yes the item is marked as a package item without checking the other
        // unit rules.
        if (QuestionDialogHelper.showQuestionMessageBox("Trelast vare", "Vare: " + vareid + " er ikke en Trelast vare.\r\n"
                + "Ønsker du å sette den som en Trelast vare?")) {
            
            setAsPakkevare(vareid);
            return true;
        }

        return false;
    }
    
    public static boolean isTrelastLagerfortPakkeVare(String varenr) {

        if (!Workbench.isTrelast()) {
            return false;
        }

        jData jdata = new jData();

        try {

            
            // True only when the item is sold in LM with unit, stock and package control, and both
            // its PAK and LM units are active and stocked. Both must be present, so the count is
            // exactly 2.
            jdata.query(" select count(*) cnt "
                    + " from v_enhet "
                    + " where vareid = ( select varer.vareid from varer where varer.VAREID = '" + String.valueOf(varenr).replace("'", "''") + "' "
                    + " and varer.ENHETSALG='LM' "
                    + " and varer.ENHETSSTYRING=1 "
                    + " and varer.LAGERSTYRING=1 "
                    + " and varer.PAKKEVARE=1 ) "
                    + " and LAGERFORT=1 "
                    + " and AKTIV = 1 "
                    + " and ENHETID in ( 'PAK', 'LM' )");

            if (jdata.gotoFirst() && jdata.getPropertyint("cnt") == 2) {

                return true;
            }

        } finally {
            jdata.close();
        }

        return false;

    }
    
    
    /**
     * funksjon for å flytte pakken til lokasjon lagerid og lokasjonid
     *
     * @param pakkeid
     * @param packageNumber 
     * @param lagerid
     * @param lokasjonsid
     * @param brukerid
     * @return feil info, tom hvis alt gikk bra
     * @throws java.lang.Exception
     */
    public static String movePackage(int pakkeid, String packageNumber, int lagerid, int lokasjonsid, String brukerid) throws Exception {
        // Transfer of a single package without showing the report. Zone 0 keeps the package's
        // zone.
        return movePackage(brukerid, false, new PackageTransferLogObject(pakkeid, packageNumber, 0, lagerid, lokasjonsid, brukerid));
    }

    /**
     * funksjon for å flytte pakker til lokasjon lagerid og lokasjonid
     *
     * @param userId
     * @param isShowReport
     * @param packagesToMove
     * @return feil info, tom hvis alt gikk bra
     */
    public static String movePackage(String userId, boolean isShowReport, PackageTransferLogObject... packagesToMove) {

        String errorInfo = "";
        ImportReceipt ir = new ImportReceipt();
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("Flytting av pakker");
        ir.setImportedByUserName(Workbench.getUser().getNavn());
        ir.setImportedByUser(Workbench.getUser().getBrukernavn());

        List<varebevegelseObject> movements = new ArrayList<>();

        for (PackageTransferLogObject p : packagesToMove) {

            int lagerid_fra = 0;
            int lokasjonsid_fra = 0;
            int lagerid_til = p.getToStorageId();
            int lokasjonsid_til = p.getToLocationId();

            trelast_pakkeObject pakke = getPakkeByPakkeid(p.getPakkeid(), "Kun aktive");

            if (pakke == null) {
                errorInfo = errorInfo.trim() + "\n --" + p.getPackageNumber().trim() + ": pakken eksisterer ikke eller slettet/ukurant/i brukt";
            } else {

                int soneid_fra = pakke.getSone_id();
                int soneid_til = soneid_fra;

                // send sone også - hvis dette er definert
                try {

                    // The zone is saved on the package before the store checks run. A package that
                    // then fails those checks still keeps its new zone, and a failed save here is
                    // only printed, so the move goes on.
                    if (p.getToSoneId() > 0) {
                        soneid_til = p.getToSoneId();
                        pakke.setSone_id(soneid_til);
                        EntityService.save(pakke);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // With a target store of 0 the package is neither checked nor moved, and no
                // movements are written. Only a zone change, if one was given, takes effect.
                if (lagerid_til != 0) {

                    String errorLog = validatePackageForRutineAction(pakke, null, "overføre", lagerid_til, false);

                    if (!errorLog.trim().equals("")) {
                        errorInfo = errorInfo.trim() + "\n --" + p.getPackageNumber().trim() + ": pakken er endret: " + errorLog;
                    } else {

                        // ok - allt fint - da sjekker general error bare det siste
                        String errorLogForLagerMovementCheck = checkPackageForStorageInfoChanges(pakke.getPakkeid(), lagerid_til, lokasjonsid_til);

                        if (!errorLogForLagerMovementCheck.trim().equals("")) {
                            errorInfo = errorInfo.trim() + "\n --" + p.getPackageNumber().trim() + ": pakken er endret: " + errorLogForLagerMovementCheck;
                        } else {

                            DBService vf = new DBService(varefifoObject.class);
                            vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
                            vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
                            vf.addPersistentWhere("package_enhetid", "PAK", "=");

                            // Every varefifo row for this package's vareid, pakkenr and PAK unit
                            // is moved. With several rows, the "fra" values keep the store and
                            // location of the last row read, so the "fra" movement shows only one
                            // source place.
                            List linjer = vf.getAll().getLinjer();
                            for (Object object : linjer) {
                                varefifoObject v = (varefifoObject) object;
                                lagerid_fra = v.getLagerid();
                                lokasjonsid_fra = v.getLokasjonid();
                                v.setLagerid(lagerid_til);
                                v.setLokasjonid(lokasjonsid_til);
                                vf.lagre(v);
                                // After saving, the target values are read back from the saved
                                // row. With no matching rows they keep the requested target, and
                                // lagerid_fra and lokasjonsid_fra stay 0.
                                lagerid_til = v.getLagerid();
                                lokasjonsid_til = v.getLokasjonid();
                            }

                            // legg pakken til i kvitteringen
                            ir.addImportedLines(TrelastUtil.getExtendedInformation(TrelastPackageUtil.getPackageDataByTrelastPakkeObject(pakke)));

                            // for cms report
                            DBService s = new DBService(varebevegelseObject.class);

                            // bevegelse fra gammel plass
                            varebevegelseObject fra = new varebevegelseObject();
                            fra.setLagerid(lagerid_fra);
                            fra.setLokasjonid(lokasjonsid_fra);
                            fra.setSone_id(soneid_fra);
                            fra.setVareid(pakke.getVareid());
                            fra.setRegdato(new Timestamp(new Date().getTime()));
                            fra.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                            fra.setNavn(vareUtil.getVareBevegelseTxt(fra.getBevegtxtid()));
                            // The description is cut to 40 characters so it fits the column.
                            fra.setBeskrivelse(setStringLenght("fra " + RecordNameUtil.getLagerNavn(lagerid_fra).trim() + ": " + RecordNameUtil.getLokasjonsNavn(lokasjonsid_fra).trim(), 40));
                            // The out movement and the in movement are equal and opposite: one
                            // package (antall_enhet -1/+1) and its full running metres
                            // (bevegantall). For 12.5 LM, the rows are -12.5 and +12.5, so the
                            // stock total is unchanged.
                            fra.setBevegantall(pakke.getLopemeter().negate());
                            fra.setAntall_enhet(BigDecimal.ONE.negate());
                            fra.setEnhetid("PAK");
                            fra.setBruker(userId); //userID
                            fra.setSerienr(pakke.getPakkenr()); //pakkenr
                            fra.setPakkeid(pakke.getPakkeid()); //pakkeid
                            s.lagre(fra);

                            movements.add(fra);

                            // bevegelse til ny plass
                            varebevegelseObject til = new varebevegelseObject();
                            til.setLagerid(lagerid_til);
                            til.setLokasjonid(lokasjonsid_til);
                            til.setSone_id(soneid_til);
                            til.setVareid(pakke.getVareid());
                            til.setRegdato(new Timestamp(new Date().getTime()));
                            til.setBevegtxtid(vareUtil.bevegtxtid_overforing);
                            til.setNavn(vareUtil.getVareBevegelseTxt(til.getBevegtxtid()));
                            til.setBeskrivelse(setStringLenght("til " + RecordNameUtil.getLagerNavn(lagerid_til).trim() + ": " + RecordNameUtil.getLokasjonsNavn(lokasjonsid_til).trim(), 40));
                            til.setBevegantall(pakke.getLopemeter());
                            til.setAntall_enhet(BigDecimal.ONE);
                            til.setEnhetid("PAK");
                            til.setBruker(userId); //userID
                            til.setSerienr(pakke.getPakkenr()); //pakkenr
                            til.setPakkeid(pakke.getPakkeid()); //pakkeid
                            s.lagre(til);

                            movements.add(til);
                        }
                    }

                }
            }

        }

        if (movements.size() > 0) {
            
            
            JasperPrint report = null;

            try {

                XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
                // create xml string
                String xml = beanMapper.writeXML(ir);
                // print, save report to archive and show it on the screen


                report = getReport(xml, "Flytting av pakker");
                
                
                rep_nodeObject archivePackageTransferReport = CmsReportUtil.archivePackageTransferReport(report);
                for (varebevegelseObject object : movements) {
                    CmsDbTools.insertRelation(archivePackageTransferReport, object);
                }
                
                if (isShowReport) {
                    reportUtil.visRapportTilSkjerm(report, "Pakkeflyttingsrapport");
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        return errorInfo;
    }

}
