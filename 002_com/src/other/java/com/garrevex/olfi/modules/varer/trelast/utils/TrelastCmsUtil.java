/*
 * Stores timber package data, import files and reports in the CMS, links them by relations, and
 * takes packages out of stock by hand. deletePakkedata reads the package data and marks each
 * package passive and ukurant. It then builds negative stock adjustments and makes a report
 * through generateReportForManualPackage. Last, it commits the adjustments and archives the report
 * with a relation to each resulting stock movement. The archive methods export a JasperPrint to
 * XML under a reports folder, and the import-file method saves raw bytes under an import folder.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.io.FilenameUtils;
import org.xml.sax.SAXException;

public class TrelastCmsUtil {

    /**
     * The package row is saved outside the try, so a failure there reaches the caller, while the
     * unit insert and relation steps only print their errors. The saved row is read back by
     * pakkeid so the import file can be related to both the history row and the package row.
     */
    public static void storePackageDataToCms(serienrhistorikkObject sh, PackageData pd, rep_nodeObject importfile){

            TrelastPackageUtil.savePackageData(pd);

        try{
            EnhetUtil.insertPakkeEnhet(pd.getProduktNr());
            DBService s = new DBService(trelast_pakkeObject.class);
            trelast_pakkeObject objectbyId = (trelast_pakkeObject) s.getObjectbyId(pd.getPakkeid());
            // Without an import file, no relations are made.
            if(importfile!=null){
                CmsDbTools.insertRelation(importfile, sh);
                CmsDbTools.insertRelation(importfile, objectbyId);
            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    public static void deleteSerienr(serienrhistorikkObject s){
        if(s!=null){
            DBService ss = new DBService(serienrhistorikkObject.class);
            ss.delete(s);
        }
    }

    /**
     * All PackageData is read before any package is changed, so the report uses data read before
     * the updates. Each package then gets an adjustment that removes its running metres from its
     * store. For example, lopemeter 120 gives antall -120 with enhetsfaktor 120 in unit PAK.
     */
    public static JasperPrint deletePakkedata(trelast_pakkeObject[] o) throws SAXException, IOException, JRException, DataFormatException{
        List<PackageData> pd = new ArrayList<PackageData>();
        List<varejusteringObject> v = new ArrayList<varejusteringObject>();
        int i = 0;
        for (trelast_pakkeObject s : o) {
            PackageData p = TrelastPackageUtil.getPackage(s.getPakkenr(), s.getVareid());
            pd.add(p);
            i++;
        }
        DBService ssd = new DBService(trelast_pakkeObject.class);
        for (trelast_pakkeObject p : o) {
            // If any step for one package throws, the error is printed and that package's
            // adjustment is left out; the loop goes on.
            try{
                p.setPassiv(true);
                p.setUkurant(true);

                p.setFakturanr(0);
                p.setJournalnr(0);
                p.setKundeid(0);
                p.setStathodeid(0);
                p.setStatlinjenr(0);
                ssd.lagre(p);
                
                varejusteringObject vs = new varejusteringObject();
                vs.setAntall(p.getLopemeter().negate());
                vs.setBevegtxtid(vareUtil.bevegtxtid_ukurant);
                vs.setDato(new Date());
                vs.setEnhet("PAK");
                vs.setEnhetsfaktor(p.getLopemeter());
                vs.setBeskrivelse(p.getUkurant_txt());
                // The from and to store are both the package's current store.
                vs.setFralagerid(TrelastPackageUtil.getLagerForPakke(p.getPakkenr(), p.getVareid()));
                vs.setLagerid(vs.getFralagerid());
                vs.setSerienrid(p.getPakkenr());
                vs.setVareid(p.getVareid());
                v.add(vs);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        JasperPrint p = generateReportForManualPackage(pd, "Manuel Utmelding av pakker");
        // Commit, archiving and relations share one try: on failure the error is printed and the
        // report built above is still returned.
        try {
            List<varebevegelseObject> commitLagerJustering = LagerJusteringUtil.commitLagerJustering(v, true, true);
            rep_nodeObject archivePackageDeleteReport = CmsReportUtil.archivePackageDeleteReport(p);
            for (varebevegelseObject object : commitLagerJustering) {
                CmsDbTools.insertRelation(archivePackageDeleteReport, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return p;
    }

    /**
     * Saves the raw file bytes as a CMS node of mimetype TRELAST_IMP. A name without an extension
     * gets ".txt", so "pakker" becomes "pakker.txt" while "pakker.csv" is kept. The description
     * holds the absolute source path and today's date as dd.MM.yy. If saving throws, the node is
     * returned anyway.
     */
    public static rep_nodeObject storePackageImportfileToCms(File file, byte[] data){
        rep_nodeObject document = new rep_nodeObject();

        String filename = file.getName();
        String ext = FilenameUtils.getExtension(filename);
        if(ext==null || ext.equals("")){
            filename=filename+".txt";
        }
        
        document.setName(filename);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
        document.setDescription("Import av trelast fra "+file.getAbsolutePath()+" "+sdf.format(new Date()));
        try{
            document.setParentpath("/garrevexRoot/trelast/importfiles");
            document.setPath("/garrevexRoot/trelast/importfiles"+"/"+document.getName());
            document.setType("FILE");
            document.setMimetype("TRELAST_IMP");

            CmsDbTools.saveCmsNode(document, data);
        }catch(Exception e){
            e.printStackTrace();
        }
        return document;
    }


    /**
     * Exports the report to XML and saves it under a fixed name in the reports folder, with the
     * path built from parent path plus name.
     */
    public static rep_nodeObject archiveTrelastProduksjon(JasperPrint p) throws JRException{
        byte[] x = reportUtil.exportXML(p);            
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Trelast produksjon.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Pakke produksjon"));
        document.setParentpath("/garrevexRoot/trelast/reports");
        document.setMimetype("TRE_IMP_REPORT");
        document.setPath(document.getParentpath()+"/"+document.getName());
        CmsDbTools.saveCmsNode(document, x);
        return document;
    }

    /**
     * Archives like the production report but under its own name and description, and relates the
     * new node to the import file when one is given.
     */
    public static rep_nodeObject archiveTrelastImportReport(JasperPrint p, rep_nodeObject importfile) throws JRException{
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Trelast import.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Trelast pakkeimport rapport"));
        document.setParentpath("/garrevexRoot/trelast/reports");
        document.setMimetype("TRE_IMP_REPORT");
        document.setPath(document.getParentpath()+"/"+document.getName());
        CmsDbTools.saveCmsNode(document, x);
        if(importfile!=null){
            CmsDbTools.addRelation(importfile, document);
        }
        return document;
    }

    /**
     * Builds an ImportReceipt stamped with the current user and time, with the title as its source
     * text and each package's extended information as its lines. It serialises the receipt to XML
     * and renders a report with that title.
     */
    public static JasperPrint generateReportForManualPackage(List<PackageData> pck, String title) throws SAXException, IOException, JRException{
        ImportReceipt ir = new ImportReceipt();
        ir.setImportedByUserName(Workbench.getUser().getNavn());
        ir.setImportedByUser(Workbench.getUser().getBrukernavn());
        ir.setImportedDate(new Date());
        ir.setImportedFromFile(title);
        for (PackageData p : pck) {
            ir.addImportedLines(TrelastUtil.getExtendedInformation(p));
        }
        XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
        String xml = beanMapper.writeXML(ir);
        JasperPrint p = TrelastUtil.getReport(xml, title);
        return p;
    }

    /**
     * Single-package variant with a fixed source text and a fixed report title.
     */
    public static JasperPrint generateReportForManualPackage(PackageData pck) throws Exception{
        ImportReceipt ir = new ImportReceipt();
        ir.setImportedByUserName(Workbench.getUser().getNavn());
        ir.setImportedByUser(Workbench.getUser().getBrukernavn());
        ir.setImportedDate(new Date());
        ir.setImportedFromFile("Manuel opprettelse");
        ir.addImportedLines(TrelastUtil.getExtendedInformation(pck));
        XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
        String xml = beanMapper.writeXML(ir);
        JasperPrint p = TrelastUtil.getReport(xml, "Manuell utmelding av pakker");
        return p;
    }


}
