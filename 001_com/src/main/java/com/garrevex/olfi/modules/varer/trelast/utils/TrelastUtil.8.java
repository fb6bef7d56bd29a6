package com.garrevex.olfi.modules.varer.trelast.utils;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageDistributionTableForSplit;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import org.xml.sax.SAXException;

public class TrelastUtil {

    public static void changePackage(int pakkeid, BigDecimal newMeterLength, BigDecimal newPlankCount, boolean adjustInMeters, int storageToMoveMetersTo, boolean isUpdateFordelingMatrise) throws Exception {
        // Only packages that getLedigePakkeByPakkeid returns can be changed. A null second
        // argument does not restrict the lookup to one item id.
        trelast_pakkeObject pakke = getLedigePakkeByPakkeid(pakkeid, null);
        if (pakke == null) {
            throw new Exception("Ingen endringer utf\u00f8rt - pakken eksisterer ikke eller slettet/ukurant/i bruk");
        }

        BigDecimal differenceInMeters = newMeterLength.subtract(pakke.getLopemeter());
        // The sign is the opposite of differenceInMeters: this is old minus new, so a positive
        // value means planks were removed.
        BigDecimal differenceInPlanks = pakke.getAntall().subtract(newPlankCount);

        if (differenceInMeters.compareTo(BigDecimal.ZERO) == 0 && differenceInPlanks.compareTo(BigDecimal.ZERO)==0) {
            throw new Exception("Ingen endringer utf\u00f8rt.");
        }

        // Moving metres to another storage is only allowed when the package shrinks. Growing it
        // with adjustInMeters set is rejected before anything is saved.
        if (adjustInMeters && differenceInMeters.compareTo(BigDecimal.ZERO)>0) {
            throw new Exception("Det er ikke mulig \u00e5 trekke ut meter fra lageret!");
        }

        BigDecimal oldSize=pakke.getLopemeter();

        // Volumes scale with length. For example, going from 100 m to 80 m gives ratio 1.2500, so
        // a volume of 5.00 becomes 4.00. The ratio is rounded to 4 decimals, so scaled volumes can
        // be off by a small amount.
        if (newMeterLength!=null && oldSize!=null && oldSize.signum()!=0 && newMeterLength.signum()!=0) {
            BigDecimal ratio=oldSize.divide(newMeterLength, 4, BigDecimal.ROUND_HALF_UP);
            pakke.setNominelt_volum(pakke.getNominelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            pakke.setAktuelt_volum(pakke.getAktuelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
        }

        pakke.setLopemeter(newMeterLength);
        pakke.setAntall(newPlankCount);
        // A missing or zero plank count divides by 1, so the average length then equals the full
        // length. ROUND_UP means the stored average never understates the real one.
        pakke.setSnitt_lengde(pakke.getLopemeter().divide(pakke.getAntall()!=null && pakke.getAntall().compareTo(BigDecimal.ZERO)!=0?pakke.getAntall():BigDecimal.ONE, 2,  BigDecimal.ROUND_UP));

        // Applied as a signed delta, so a shorter package lowers the FIFO quantity by the metres
        // removed.
        adjustPackageInFifoForDeduction(pakke, differenceInMeters, "");

        EntityService.save(pakke);

        if (isUpdateFordelingMatrise) {
            // false forces the single-row length matrix to be rebuilt whether or not it still
            // matches.
            updateFordelingMatrise(pakke.getPakkeid(), false);
        }

        // The metres removed from the package are booked as loose "LM" stock in the target storage
        // and posted to the stock account at cost price times metres.
        if (adjustInMeters && differenceInMeters.compareTo(BigDecimal.ZERO)<0) {
            LagerUtil.insertMerchandise(pakke.getVareid(),
                    "LM", storageToMoveMetersTo,
                    LagerUtil.getDefaultLokasjon(pakke.getVareid(), storageToMoveMetersTo),
                    differenceInMeters.negate(), pakke.getKostpris(), vareUtil.bevegtxtid_pakkeendring, pakke.getLeverandorid());
            TrelastPackageUtil.varejusteringTilLagerKonto(0, pakke.getVareid(), "LM", differenceInMeters.negate(),pakke.getKostpris().multiply(differenceInMeters.negate()).setScale(2, BigDecimal.ROUND_HALF_UP) );
        }

    }

    private static void updateFordelingMatrise(int pakkeid, boolean isCheckBeforeUpdate) {
        jData sql = new jData();
        try {
            boolean isUpdate=true;
            if (isCheckBeforeUpdate) try {
                // Compares LOPEMETER with the summed length rows, where lengde*antall/10 gives
                // metres. For example, 12 rows of lengde 54 give 12*54/10 = 64.8 m. A rounded
                // difference of zero means the rows still match and are kept.
                String sqlCheck=" select ROUND(abs(LOPEMETER -  IFNULL( (select sum(lengde*antall)/10 as aa from trelast_pakke_lengder WHERE "
                        + "PAKKEID = trelast_pakke.PAKKEID), 0 )  )  , 0) as checkAntallLM  from trelast_pakke WHERE PAKKEID ="+pakkeid;
                sql.query(sqlCheck);
                if (sql.gotoFirst()) {
                    isUpdate=sql.getPropertyDouble("checkAntallLM")!=0;
                }
            } catch (Exception ex) {
                // If the check query fails, the rows are rebuilt anyway rather than left possibly
                // out of step.
                isUpdate=true;
            }

            if (isUpdate) {
                // The package's length rows are replaced by one row: lengde is the average plank
                // length times 10, and antall is the plank count. For example, 48 m over 16 planks
                // gives lengde 30 and antall 16. A count of zero or less is treated as 1 to avoid
                // dividing by zero.
                sql.query("DELETE FROM trelast_pakke_lengder WHERE PAKKEID = "+pakkeid);
                sql.query(" insert into trelast_pakke_lengder ( pakkeid, lengde, antall ) ( "+
                        "select pakkeid, (LOPEMETER/("+
                        "case when ANTALL<=0 then 1 else ANTALL end ))*10, "+
                        "(case when ANTALL<=0 then 1 else ANTALL end ) from trelast_pakke WHERE PAKKEID = "+pakkeid+" )");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
        setfastlengdeinfo(pakkeid+"");
    }

    /**
     * Each row keeps antall minus nyAntall. A row left at zero is deleted. A failure on one row is
     * printed and the loop continues with the next row.
     */
    private static void updateFordelingMatrise(int pakkeid, List<PackageDistributionTableForSplit.trelastPakkeLengder> updatedFordelingsMatriseList) {
        jData jdata = new jData();
        try {
            for (int i = 0; i < updatedFordelingsMatriseList.size(); i++) {
                try {
                    PackageDistributionTableForSplit.trelastPakkeLengder currInfo = updatedFordelingsMatriseList.get(i);
                    BigDecimal restAntall = currInfo.getAntall().subtract(currInfo.getNyAntall());
                    String sql="";
                    if (restAntall.compareTo(BigDecimal.ZERO)==0) {
                        sql="DELETE from trelast_pakke_lengder WHERE PAKKELINJEID = "+currInfo.getPakkelinjeid();
                    } else {
                        // intValue drops any fraction in the remaining count.
                        sql="UPDATE trelast_pakke_lengder SET ANTALL = "+restAntall.intValue() +
                                " WHERE PAKKELINJEID = "+currInfo.getPakkelinjeid();
                    }
                    jdata.queryUpdateIntNoWarning(sql);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            jdata.close();
        }
        setfastlengdeinfo(pakkeid+"");
    }

    public static JasperPrint splitPackage(trelast_pakkeObject woodworkPackage, BigDecimal newMeterLength, BigDecimal newPlankCount, String nyttPakkenr, String prefix, List<PackageDistributionTableForSplit.trelastPakkeLengder> updatedFordelingsMatriseList) throws Exception {
        // Negative when metres are split off. Its negation is the length of the new package.
        BigDecimal differenceInMeters = newMeterLength.subtract(woodworkPackage.getLopemeter());

        // Zero metres would make the ratio division below fail, and an unchanged length leaves
        // nothing to split.
        if (newMeterLength.compareTo(BigDecimal.ZERO) == 0 || differenceInMeters.compareTo(BigDecimal.ZERO)==0) {
            throw new Exception("Antallet l\u00f8pemeter er ikke endret.");
        }

        BigDecimal differenceInPlanks = newPlankCount.subtract(woodworkPackage.getAntall());

        // The original volumes are captured before they are scaled, so the new package's share is
        // computed from the full amounts.
        BigDecimal aktuelt_volum=woodworkPackage.getAktuelt_volum();
        BigDecimal nominelt_volum=woodworkPackage.getNominelt_volum();
        JasperPrint nyPakkeReport=null;

        BigDecimal oldSize=woodworkPackage.getLopemeter();
        if (newMeterLength!=null && oldSize!=null && oldSize.signum()!=0 && newMeterLength.signum()!=0) {
            BigDecimal ratio=oldSize.divide(newMeterLength, 4, BigDecimal.ROUND_HALF_UP);
            woodworkPackage.setNominelt_volum(woodworkPackage.getNominelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            woodworkPackage.setAktuelt_volum(woodworkPackage.getAktuelt_volum().divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
        }

        woodworkPackage.setLopemeter(newMeterLength);
        // A plank count of zero is stored as 1, which keeps the average-length division below from
        // dividing by zero.
        woodworkPackage.setAntall(newPlankCount.compareTo(BigDecimal.ZERO) == 0? BigDecimal.ONE:newPlankCount);
        woodworkPackage.setSnitt_lengde(woodworkPackage.getLopemeter().divide(woodworkPackage.getAntall(), 2,  BigDecimal.ROUND_UP));

        String info="Split til pakke: "+nyttPakkenr.trim()+".";
        adjustPackageInFifoForDeduction(woodworkPackage, differenceInMeters, info);

        EntityService.save(woodworkPackage);

        // Without a user-edited distribution the package gets one averaged length row. Otherwise
        // each edited row is reduced by the amount moved to the new package.
        if (updatedFordelingsMatriseList==null) {
            updateFordelingMatrise(woodworkPackage.getPakkeid(), false);
        } else {
            updateFordelingMatrise(woodworkPackage.getPakkeid(), updatedFordelingsMatriseList);
        }

        // The split-off remainder becomes a new package
        if (differenceInMeters.negate().compareTo(BigDecimal.ZERO)>0) {
            PackageData nyPakke=new PackageData();
            nyPakke.setPakkeNr(nyttPakkenr);
            nyPakke.setPakkeprefix(prefix);
            nyPakke.setProduktNr(woodworkPackage.getVareid());
            nyPakke.setLagerP(woodworkPackage.getLagerid());
            nyPakke.setLokasjonP(woodworkPackage.getLokasjonid());
            nyPakke.setAvdeling(woodworkPackage.getAvdelingid());
            nyPakke.setAssetId(woodworkPackage.getAnleggsregisterid());

            // The new package gets the split-off share of the original volumes. For example,
            // splitting 30 m from 100 m gives ratio 3.3333, so a volume of 10.00 gives 3.00.
            BigDecimal ratio=oldSize.divide(differenceInMeters.negate(), 4, BigDecimal.ROUND_HALF_UP);
            
            nyPakke.setNomineltVolum(nominelt_volum.divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            nyPakke.setAktueltVolum(aktuelt_volum.divide(ratio, 2, BigDecimal.ROUND_HALF_UP));
            nyPakke.setLopeMeter(differenceInMeters.negate());


            // differenceInPlanks is new minus old, so its negation is the plank count that moves
            // over. Zero is raised to 1.
            nyPakke.setAntall((differenceInPlanks.negate().compareTo(BigDecimal.ZERO)==0?BigDecimal.ONE:differenceInPlanks.negate()).intValue());
            nyPakke.setLeverandorid(woodworkPackage.getLeverandorid());
            nyPakke.setKostpris(woodworkPackage.getKostpris());
            if (updatedFordelingsMatriseList==null) {
                PackageDistanceData lengthMatrix=new PackageDistanceData();
                lengthMatrix.setAntall(new BigDecimal(nyPakke.getAntall()));
                // One row whose length type is the average length times 10, matching the scale the
                // matrix uses elsewhere.
                lengthMatrix.setLengdeType(nyPakke.getLopeMeter().divide(lengthMatrix.getAntall(), 2,  BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.TEN));
                nyPakke.addLengdefordeling(lengthMatrix);
            } else {
                for (int i = 0; i<updatedFordelingsMatriseList.size(); i++) {
                    PackageDistributionTableForSplit.trelastPakkeLengder currInfo = updatedFordelingsMatriseList.get(i);
                    PackageDistanceData lengthMatrix=new PackageDistanceData();
                    lengthMatrix.setAntall(currInfo.getNyAntall());
                    lengthMatrix.setLengdeType(currInfo.getLengde());
                    nyPakke.addLengdefordeling(lengthMatrix);
                    System.out.println("----curr------ lengthMatrix: "+lengthMatrix);
                }
            }
            System.out.println("---------- getLengdefordeling: "+nyPakke.getLengdefordeling());

            ArrayList<PackageData> data=new ArrayList<PackageData>();
            data.add(nyPakke);

            nyPakkeReport = TrelastPackageUtil.importPackageData(data, nyPakke.getLagerP(), nyPakke.getLokasjonP(),false, vareUtil.bevegtxtid_pakkesplitt, "Split fra pakke: "+woodworkPackage.getPakkenr().trim() );
        } else {
            System.out.println("Er ikke igjen noe l\u00f8pemeter \u00e5 lage pakke av : "+differenceInMeters.negate());
        }
        // Null when no metres remain for a new package.
        return nyPakkeReport;
    }

    public static void adjustPackageInFifoForDeduction(trelast_pakkeObject pakke, BigDecimal lopemeter, String beskrivelse) throws Exception {

        // If the package cannot be found on stock, the method returns without error and neither
        // FIFO nor stock movement is touched.
        if (getLedigePakkeByPakkeid(pakke.getPakkeid(), pakke.getVareid())==null) {
            System.out.println(" ------ finner ikke pakke p\u00e5 lager, da utf\u00f8res IKKE lagerjustering og lagres IKKE varebevegelse info p\u00e5 vare");
            return;
        }

        DBService vf = new DBService(varefifoObject.class);
        vf.addPersistentWhere("serienrid", pakke.getPakkenr(), "=");
        vf.addPersistentWhere("vareid", pakke.getVareid(), "=");
        // Only the first matching FIFO line is adjusted, even when several share the serial number
        // and item.
        List linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }
        varefifoObject v = (varefifoObject) linjer.get(0);
        v.setAntall(v.getAntall().add(lopemeter));
        vf.lagre(v);

        TrelastPackageUtil.generateVarebevegelse(pakke, "PAK", lopemeter, vareUtil.bevegtxtid_pakkejustering, beskrivelse, v.getLagerid(), v.getLokasjonid(), Workbench.getUser().getSelgerid(), true);
    }

    /**
     * Matches on serial number only, so the first FIFO line found for that number is adjusted
     * whatever its item. The movement is written directly with unit "LM".
     */
    public static void adjustPackage(String packageNumber, BigDecimal lopemeter) throws Exception {
        DBService vf = new DBService(varefifoObject.class);
        vf.addPersistentWhere("serienrid", packageNumber, "=");
        List linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }
        varefifoObject v = (varefifoObject) linjer.get(0);
        v.setAntall(v.getAntall().add(lopemeter));
        vf.lagre(v);

        DBService vb = new DBService(varebevegelseObject.class);


        varebevegelseObject from = new varebevegelseObject();
        from.setLagerid(v.getLagerid());
        from.setLokasjonid(v.getLokasjonid());
        from.setVareid(v.getVareid());
        from.setRegdato(new Timestamp(new Date().getTime()));
        from.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);
        from.setNavn(vareUtil.getVareBevegelseTxt(from.getBevegtxtid()));
        from.setBevegantall(lopemeter);
        from.setAntall_enhet(BigDecimal.ONE);
        from.setEnhetid("LM");
        from.setBruker(Workbench.getUser().getSelgerid());
        from.setSerienr(packageNumber);
        vb.lagre(from);
    } 

    /**
     * Takes a comma-separated id list that is inserted directly into IN (...). An empty string
     * produces invalid SQL, and the resulting exception is only printed.
     */
    public static void setfastlengdeinfo(String pakkeidList) {
        jData sql = new jData();
        try {
            // With exactly one length row, FRITEKST_1 gets LENGDE*100 only when LENGDE is a whole
            // number. Otherwise the subquery yields NULL. With several rows, or none, the field is
            // set to ''.
            String query=" update trelast_pakke  SET FRITEKST_1 = case when ("+
                " SELECT count( PAKKEID ) FROM trelast_pakke_lengder WHERE trelast_pakke_lengder.pakkeid = trelast_pakke.pakkeid ) = 1 "+
                " then ( "+
                " SELECT cast( trelast_pakke_lengder.LENGDE * 100 AS UNSIGNED ) "+
                " FROM trelast_pakke_lengder "+
                " WHERE trelast_pakke_lengder.pakkeid = trelast_pakke.pakkeid "+
                " AND MOD ( trelast_pakke_lengder.LENGDE, 1 ) = 0 "+
                " ) "+
                " else '' end "+
                " where PAKKEID in ( "+pakkeidList+" ) ";
            System.out.println("query:"+query);
            sql.queryUpdateInt(query);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
    }    


    public static trelast_pakkeObject getUsedPackage(String packageNumber) {
        return getUsedPackage(packageNumber, null);
    }

    /**
     * Used packages are passive with a non-zero stathodeid. Only the first row in order type 1 is
     * returned, and null is returned when nothing matches.
     */
    public static trelast_pakkeObject getUsedPackage(String packageNumber, String merchandiseId) {
        DBService s= new DBService(trelast_pakkeObject.class);
        // Backslashes are doubled before quotes so an escaped quote cannot be undone by a trailing
        // backslash in the input.
        String query="trelast_pakke.pakkenr = '"+packageNumber.trim().replace("\\", "\\\\").replace("'", "''")+"'"+
                " and trelast_pakke.passiv=1 and trelast_pakke.stathodeid<> 0";
        if (merchandiseId!=null) query+= " and vareid='"+merchandiseId.replace("\\", "\\\\").replace("'", "''")+"'";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }

    public static trelast_pakkeObject getUsedPackage(int pakkeid) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkeid = "+pakkeid+
                " and trelast_pakke.passiv=1 and trelast_pakke.stathodeid<> 0";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }

    /**
     * Produced packages are those with produsert_til=1, not split, with stathodeid 0, and either
     * passive or marked ukurant.
     */
    public static trelast_pakkeObject getProducedPackage(String packageNumber, String merchandiseNumber) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkenr = '"+packageNumber.trim().replace("\\", "\\\\").replace("'", "''")+"'"+
                " and (trelast_pakke.passiv=1 or trelast_pakke.ukurant=1)"+
                " and trelast_pakke.splittet=0 and trelast_pakke.stathodeid=0" +
                " and trelast_pakke.produsert_til=1";
        if (merchandiseNumber!=null) query+= " and vareid='"+merchandiseNumber.replace("\\", "\\\\").replace("'", "''")+"'";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }

    public static trelast_pakkeObject getSplittedPackage(String packageNumber, String merchandiseNumber) {
        DBService s= new DBService(trelast_pakkeObject.class);
        String query="trelast_pakke.pakkenr = '"+packageNumber.trim().replace("\\", "\\\\").replace("'", "''")+"'"+
                " and trelast_pakke.passiv=1" +
                " and trelast_pakke.splittet=1" +
                " and trelast_pakke.stathodeid=0" +
                " and trelast_pakke.produsert_til=0";
        if (merchandiseNumber!=null) query+= " and vareid='"+merchandiseNumber.replace("\\", "\\\\").replace("'", "''")+"'";
        s.setOrderType(1);
        s.addPersistentWhere(query);
        Model[] m=s.getListFromModel();
        if (m.length==0) return null;
        return (trelast_pakkeObject) m[0];
    }


    public static class ProgressRunnableImpl extends ProgressRunnable {
        private final String serienr;
        private final String fravareid;
        private final String tilvareid;
        private List<varebevegelseObject> varebevegelse = new ArrayList<varebevegelseObject>();

        public ProgressRunnableImpl(String name, ProgressWorker[] worker, String serienr, String fravareid, String tilvareid) {
            super(name, worker);
            this.serienr = serienr;
            this.fravareid = fravareid;
            this.tilvareid = tilvareid;
        }

        public List<varebevegelseObject> getVarebevegelse() {
            return varebevegelse;
        }

        public void setVarebevegelse(List<varebevegelseObject> varebevegelse) {
            this.varebevegelse = varebevegelse;
        }

        @Override
        public void run() {
            setProgressText("Produserer pakke...");
            trelast_pakkeObject obj = TrelastUtil.getAktivePakkeByPakkenrVareid(serienr, fravareid);
            // obj is not checked. If no active package matches, this line throws
            // NullPointerException.
            setProgressText("Produserer pakke: " + obj.getPakkenr());
            List<varebevegelseObject> produksjonAvPakke = TrelastUtil.produksjonAvPakke(obj, fravareid, tilvareid);
            setVarebevegelse(produksjonAvPakke);
            addCompletionMessage("Har produsert varenr " + fravareid + " til varenr " + tilvareid + ".\nPakkenr:\n");
            addCompletionMessage(serienr+ "\n");
        }
    }

    public static JasperPrint getpackageProductionReport(List<PackageData> pakker) throws SAXException, JRException, IOException {
            return    getpackageProductionReport(pakker, Workbench.getUser().getNavn(), Workbench.getUser().getBrukernavn());
    }

    public static JasperPrint getpackageProductionReport(List<PackageData> pakker, String userId) throws SAXException, JRException, IOException {
        String userNavn="";
        String userBrukernavn="";
        try {
            // Any lookup failure leaves the name and username empty, and the report is still
            // built.
            selgerObject selger = (selgerObject)EntityService.get(selgerObject.class, userId);
            userNavn=selger.getNavn();
            userBrukernavn=selger.getBrukernavn();
        }catch(Exception ex) {
        }
        return getpackageProductionReport(pakker, userNavn, userBrukernavn);
    }

    private static JasperPrint getpackageProductionReport(List<PackageData> pakker, String userNavn, String userBrukernavn) throws SAXException, JRException, IOException {
        ImportReceipt ir = new ImportReceipt();

        ir.setImportedByUserName(userNavn);
        ir.setImportedByUser(userBrukernavn);
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("User generated");

        for (PackageData packageData : pakker) {
            // Each product on the report is marked as a package item before its lines are added.
            setAsPakkevare(packageData.getProduktNr());
            ir.addImportedLines( getExtendedInformation(packageData));
        }

        XML2BeanMapper beanMapper=new CleanXMLBeanMapper();
        String xml=beanMapper.writeXML(ir);

        JasperPrint p = getProduksjonReport(xml);

        return p;
    }
}
