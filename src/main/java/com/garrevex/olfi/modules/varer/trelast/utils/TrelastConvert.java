/*
 * Moves timber package records out of CMS nodes and serial history rows into package rows.
 * convertPakker reads each CMS package node, merges fields from its history row and saves a
 * package row. It then moves relations to that row, deletes the node and the history row, and puts
 * active packages into stock. Afterwards insertPakkeFromHistorikk handles history rows that still
 * have no package row. Lookups by item and package number build SQL from escaped strings, and
 * per-record errors are printed so one bad record does not stop the run.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

/**
 * Utilitetsklasse for å konvertere trelast pakkedata fra cms til tabellbasert lagring.
 */
public class TrelastConvert {

    /**
     * insertSerialHistoryData must run before savePackageData, because it copies invoice,
     * statistic and journal fields into the PackageData and can force it passive. If the save
     * returns null, the loop moves on and leaves the CMS node and the history row in place.
     */
    public static void convertPakker(){
        try {
            List<rep_nodeObject> allPackageData = getAllPackageData();
            for (rep_nodeObject object : allPackageData) {
                try{
                    PackageData packageData = getPackageData(object);
                    // isAktiv sets the starting passive flag; the history step below can still
                    // make the package passive.
                    if(isAktiv(packageData.getPakkeNr(), packageData.getProduktNr())){
                        packageData.setPassiv(false);
                    }else{
                        packageData.setPassiv(true);
                    }
                    serienrhistorikkObject insertSerialHistoryData = insertSerialHistoryData(packageData);
                    trelast_pakkeObject savePackageData = TrelastPackageUtil.savePackageData(packageData);
                    if(savePackageData==null){
                        System.err.println("Pakke ble ikke lagret: "+packageData.getPakkeNr()+" "+packageData.getProduktNr());
                        continue;
                    }
                    if(insertSerialHistoryData!=null&&savePackageData!=null){
                        // Relations of the history row are copied to the new package row before
                        // that history row is deleted.
                        CmsDbTools.copyRelations(insertSerialHistoryData, savePackageData);
                    }
                    CmsDbTools.deleteDocument(object);
                    if(insertSerialHistoryData!=null){
                        DBService s4 = new DBService(serienrhistorikkObject.class);
                        s4.delete(insertSerialHistoryData);
                    }
                    
                    // savePackageData is not null here; only active packages are put into stock.
                    if(!savePackageData.getPassiv()){
                        insertMerchandiseToStorage(savePackageData);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            insertPakkeFromHistorikk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every serial history row with no row limit. Rows whose count and running metres are
     * both zero are skipped. Rows whose item and serial number already have a package row are
     * reported and kept. Each other row becomes a package row and is then deleted.
     */
    private static void insertPakkeFromHistorikk(){
        DBService s4 = new DBService(serienrhistorikkObject.class);
        s4.useLimit(false);
        
        DBService s5 = new DBService(trelast_pakkeObject.class);
        ModelList all = s4.getAll();
        List linjer = all.getLinjer();
        System.out.println("Antall linjer: "+all.getAntLinjer());
        for (Object object : linjer) {
            try{
                serienrhistorikkObject s = (serienrhistorikkObject) object;
                if(s.getT_antall().compareTo(BigDecimal.ZERO)==0 && s.getT_lopemeter().compareTo(BigDecimal.ZERO)==0){
                    continue;
                }

                if(!doPakkeExist(s.getSerienr(), s.getVareid())){
                    trelast_pakkeObject packageDataFromSerialnumber = getPackageDataFromSerialnumber(s);
                    if(s.getFakturanr()!=0){
                        packageDataFromSerialnumber.setPassiv(true);
                    }
                    // A stathodeid of -1 marks the package as split as well as passive.
                    if(s.getStathodeid()==-1){
                        packageDataFromSerialnumber.setSplittet(true);
                        packageDataFromSerialnumber.setPassiv(true);
                    }
                    if(s.getStathodeid()==0){
                        packageDataFromSerialnumber.setPassiv(true);
                    }

                    s5.lagre(packageDataFromSerialnumber);
                    
                    if(!packageDataFromSerialnumber.getPassiv()){
                        insertMerchandiseToStorage(packageDataFromSerialnumber);
                    }
                    s4.delete(s);
                }else{
                    System.err.println("EKSISTERER!!!!!! "+s.getVareid()+" "+s.getSerienr());
                }
            }catch(Exception es){
                es.printStackTrace();
            }
        }
    }

    /**
     * Registers one whole package in stock. The item is marked as a package item, and one
     * adjustment of 1 PAK is committed with zero cost, location 1 and the running metres as unit
     * factor, so a 120 m package becomes 1 PAK with factor 120. A failing commit is only printed.
     */
    public static void insertMerchandiseToStorage(trelast_pakkeObject pd){
        List<varejusteringObject> merchandiseAdjustments = new ArrayList<varejusteringObject>();
        if(pd==null){
            System.err.println("Her går det feil!!!!");
        }
        TrelastUtil.setAsPakkevare(pd.getVareid());
        varejusteringObject vjo = new varejusteringObject();
        vjo.setBevegtxtid(vareUtil.bevegtxtid_pakkeproduksjon);
        vjo.setAntall(BigDecimal.ONE);
        vjo.setKostpris(BigDecimal.ZERO);
        vjo.setLokasjonid(1);
        vjo.setEnhet("PAK");
        vjo.setEnhetsfaktor(pd.getLopemeter());
        vjo.setSerienrid(pd.getPakkenr());
        vjo.setVareid(pd.getVareid());
        vjo.setOppdatert(true);
        vjo.setSkrevet(true);
        merchandiseAdjustments.add(vjo);
        try {
            LagerJusteringUtil.commitLagerJustering(merchandiseAdjustments,false,true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String sqlEscape(String value){
        return value==null ? null : value.replace("'", "''");
    }

    /**
     * True when trelast_pakke has any row for this item and package number; the query object is
     * closed in finally on both paths.
     */
    private static boolean doPakkeExist(String serienr, String varenr){
        jData d = new jData();
        try{
            d.query("SELECT 1 FROM trelast_pakke WHERE VAREID  = '"+sqlEscape(varenr)+"' AND PAKKENR = '"+sqlEscape(serienr)+"' ");
            if(d.gotoFirst()){
                return true;
            }else{
                return false;
            }
        }finally{
            d.close();
        }
    }

    /**
     * Builds a package row from a history row, using the production date when present and
     * otherwise the history date. The history totals become its count, running metres and volumes.
     */
    private static trelast_pakkeObject getPackageDataFromSerialnumber(serienrhistorikkObject s){
        trelast_pakkeObject p = new trelast_pakkeObject();
        p.setPakkenr(s.getSerienr());
        if(s.getProduksjonsdato()!=null){
            p.setDato_tid(s.getProduksjonsdato());
        }else{
            p.setDato_tid(s.getSerienrhistorikkdato());
        }
        p.setJournalnr(s.getJournalnr());
        // Only positive stathodeid values are copied, so 0 and -1 leave the package's default.
        if(s.getStathodeid()>0){
            p.setStathodeid(s.getStathodeid());
        }
        p.setStatlinjenr(s.getStatlinjenr());
        p.setKundeid(s.getKundeid());
        p.setVareid(s.getVareid());

        p.setBeveg_txt(s.getBevegtxt());
        p.setFakturanr(s.getFakturanr());

        p.setAntall(s.getT_antall());
        p.setLopemeter(s.getT_lopemeter());
        p.setAktuelt_volum(s.getT_akt_volum());
        p.setNominelt_volum(s.getT_nom_volum());

        p.setLeverandorid(s.getLeverandorid());
        p.setInnkjopsnr(s.getInnkjopsnr());

        // Each package built here starts passive.
        p.setPassiv(true);
        return p;
    }
    
    /**
     * Reads the history rows for this package and item; with none it returns null and leaves
     * packageData unchanged. Otherwise the first row's invoice, statistic, journal, purchase and
     * movement-text fields are copied in. The row is returned so the caller can move its relations
     * and delete it.
     */
    private static serienrhistorikkObject insertSerialHistoryData(PackageData packageData){
        DBService s = new DBService(serienrhistorikkObject.class);

        s.addPersistentWhere("serienr", packageData.getPakkeNr(), "=");
        s.addPersistentWhere("vareid", packageData.getProduktNr(), "=");

        ModelList all = s.getAll();
        List linjer = all.getLinjer();
        
        if(linjer==null || linjer.size()==0){
            return null;
        } else {
            serienrhistorikkObject ss = (serienrhistorikkObject) linjer.get(0);

            packageData.setFakturanr(ss.getFakturanr());
            packageData.setStathodeid(ss.getStathodeid());
            packageData.setStatlinjenr(ss.getStatlinjenr());
            packageData.setJournalnr(ss.getJournalnr());
            packageData.setInnkjopsnr(ss.getInnkjopsnr());

            // A stathodeid of 999999 sets ukurant, uses the movement text as ukurant_txt and makes
            // the package passive.
            if(packageData.getStathodeid()==999999){
                packageData.setUkurant(true);
                packageData.setUkurant_txt(ss.getBevegtxt());
                packageData.setPassiv(true);
            }
            packageData.setBeveg_txt(ss.getBevegtxt());
            return ss;
        }
    }

    /**
     * Active means no history row for this item and package has a nonzero stathodeid, so no rows,
     * or rows with stathodeid 0 only, give true.
     */
    private static boolean isAktiv(String pakkeid, String vareid){
        jData d = new jData();
        try{
            d.query("select 1 from serienrhistorikk where vareid='"+sqlEscape(vareid)+"' and serienr='"+sqlEscape(pakkeid)+"' and stathodeid!=0");
            if(!d.gotoFirst()){
                return true;
            }
            return false;
        }finally{
            d.close();
        }
    }
    
    /**
     * A DataFormatException is printed and null is returned; the caller's next call on the result
     * then throws into its per-node catch.
     */
    private static PackageData getPackageData(rep_nodeObject packageData){
        PackageData p = null;
        try{
            p = CmsUtil.getObjectFromCms(packageData,PackageData.class);
        }catch(DataFormatException ex){
            ex.printStackTrace();
        }
        return p;
    }

    /**
     * Collects the CMS nodes indexed as serienrhistorikk whose path lies under the trelast package
     * folder, resolving each id through getCmsNodeByUUID. No match gives an empty list.
     */
    private static List<rep_nodeObject> getAllPackageData(){
        jData jdata = new jData();
        List<rep_nodeObject> ll = new ArrayList<rep_nodeObject>();
        
        try{
            jdata.query("select rep_node.NODE_ID as id from rep_node,rep_zindex where rep_node.NODE_ID=rep_zindex.NODE_ID and rep_zindex.type = 'serienrhistorikk' and rep_node.PATH like '/garrevexRoot/trelast/package/%'");
            if(jdata.gotoFirst()){
                do{
                    rep_nodeObject r = CmsDbTools.getCmsNodeByUUID(jdata.getPropertyString("id"));
                    ll.add(r);
                }while(jdata.gotoNext());
            }
            return ll;
        }finally{
            jdata.close();
        }
    }

}
