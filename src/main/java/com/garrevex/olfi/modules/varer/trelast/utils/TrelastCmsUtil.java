/*
 * Stores lumber package data, import files and reports in the CMS repository, and handles package
 * deletion. On import, the package, its product unit and relations from the import-file node to
 * the serial history and package records are saved. Import files and XML-exported Jasper reports
 * are stored as nodes under fixed repository paths. Deletion validates each package, marks the
 * valid ones passive, commits negative stock adjustments for them, then archives a report and
 * links it to the resulting stock movements. Reports are built as ImportReceipt bean, then XML,
 * then TrelastUtil.getReport.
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
import java.math.RoundingMode;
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
     * Saves packageImport data to the CMS system, common for automatic as well as manual packages
     *
     * @param sh
     * @param pd
     * @param importfile
     */
    public static void storePackageDataToCms(serienrhistorikkObject sh, PackageData pd, rep_nodeObject importfile) {

        // This call is outside the try, so a failure here reaches the caller and none of the CMS
        // steps below run.
        TrelastPackageUtil.savePackageData(pd);

        //insert product number -- BEGIN
        try{
            // From here on failures are only printed, so the package data saved above stays saved
            // even if the unit or relations are not written.
            EnhetUtil.insertPakkeEnhet(pd.getProduktNr());

            DBService s = new DBService(trelast_pakkeObject.class);
            // Reloads the package record by pakkeid so that the relation is made to that record
            // rather than to the PackageData bean.
            trelast_pakkeObject objectbyId = (trelast_pakkeObject) s.getObjectbyId(pd.getPakkeid());
            
            // With a null import file no relations are written, but the unit insert above has
            // still been done.
            if (importfile != null) {
                CmsDbTools.insertRelation(importfile, sh);
                CmsDbTools.insertRelation(importfile, objectbyId);
            }            


        } catch(Exception e){
            e.printStackTrace();
        }
        //insert product number -- END

    }

    /**
     * Deletes the serienr objects, to be used for manual
     */
    public static void deleteSerienr(serienrhistorikkObject s) {
        // A null argument does nothing.
        if (s != null) {
            DBService ss = new DBService(serienrhistorikkObject.class);
            ss.delete(s);
        }
    }

    /**
     * The delete package method
     *
     * @param trelastPakkeList
     * @param isSowReport if true the report is rendered for the user
     * @return index 0 holds info on deleted packages, index 1 holds the error info
     */
    public static String[] deletePakkedata(trelast_pakkeObject[] trelastPakkeList, String selgerid, boolean isSowReport) {

        // Holds only packages that passed validation; it decides whether any stock commit and
        // report happen after the loop.
        List<PackageData> pd = new ArrayList<PackageData>();

        //to hold lagerjustification
        List<varejusteringObject> vareJusteringList = new ArrayList<varejusteringObject>();

        String deletedInfo = "";
        String errorInfo = "";

        //create the service
        DBService ssd = new DBService(trelast_pakkeObject.class);

        // Each package is handled on its own: a validation error or exception is added to
        // errorInfo and the loop goes on with the next package.
        for (trelast_pakkeObject p : trelastPakkeList) {
            try {
                //first validate the package for the delete action
                String errorLog = TrelastUtil.validatePackageForRutineAction(TrelastUtil.getPakkeByPakkeid(p.getPakkeid()), null, "slette");

                // A non-blank validation log means the package may not be deleted, and it is left
                // unchanged.
                if (!errorLog.trim().equals("")) {
                    errorInfo += "\n-- " + errorLog.trim();

                } else {

                    //reload the package DO
                    PackageData packageData = TrelastPackageUtil.getPackageById(p.getPakkeid());
                    pd.add(packageData);

                    //set valid information
                    p.setPassiv(true);
                    // Together with setPassiv, clears the invoice, journal, customer and
                    // statistics references before the package is saved.
                    p.setFakturanr(0);
                    p.setJournalnr(0);
                    p.setKundeid(0);
                    p.setStathodeid(0);
                    p.setStatlinjenr(0);

                    //save the package with new information
                    ssd.lagre(p);

                    //prepare for varebevegelse
                    deletedInfo += "\n-- " + packageData.getPakkeNr().trim();

                    // Builds a stock adjustment that takes the package's running metres out of
                    // stock: negative quantity, unit PAK, and the same stock location as source
                    // and target.
                    varejusteringObject vs = new varejusteringObject();
                    vs.setAntall(p.getLopemeter().negate());
                    vs.setBevegtxtid(vareUtil.bevegtxtid_slettet);
                    vs.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_slettet));
                    vs.setBeskrivelse(p.getUkurant_txt());
                    vs.setDato(new Date());
                    vs.setEnhet("PAK");
                    vs.setEnhetsfaktor(p.getLopemeter());

                    //varejustering hook on to the hole bevegelse
                    vs.setFralagerid(TrelastPackageUtil.getLagerForPakke(p.getPakkenr(), p.getVareid()));
                    vs.setLagerid(vs.getFralagerid());

                    vs.setSerienrid(p.getPakkenr());
                    vs.setVareid(p.getVareid());
                    vs.setPakkeid(p.getPakkeid());
                    vs.setLeverandorid(p.getLeverandorid());
                    // Cost is unit cost times running metres, rounded half-up to 2 decimals, e.g.
                    // 12.345 × 3 = 37.035 → 37.04.
                    vs.setKostpris(p.getKostpris().multiply(p.getLopemeter()).setScale(2, RoundingMode.HALF_UP));
                
                    // Adjustments are only collected here; nothing is committed until every
                    // package has been processed.
                    vareJusteringList.add(vs);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // If p is null, the call to p.getPakkeid() above throws and lands here, and the
                // package number is left out of the message.
                errorInfo += "\n-- feil med pakke " + (p == null ? "" : p.getPakkenr());
            }
        }

        if (!errorInfo.trim().equals("")) {
            // Headers are added only when at least one entry exists, so a fully successful run
            // returns an empty error string.
            errorInfo = "Kunne ikke slette f\u00f8lgende pakke(r): \n\n" + errorInfo.trim();
        }

        if (!deletedInfo.trim().equals("")) {
            deletedInfo = "F\u00f8lgende pakke(r) er slettet: \n\n" + deletedInfo.trim();
        }

        
       JasperPrint report = null;

        // When no package passed validation, there is no stock commit and no report.
        if (!pd.isEmpty()) {
            try {

                //commit the vare justiments
                List<varebevegelseObject> commitLagerJustering = LagerJusteringUtil.commitLagerJustering(vareJusteringList, true, true, selgerid);
                
                // Each adjustment is also posted to the stock account, after the commit has
                // produced the stock movements.
                for(varejusteringObject vj: vareJusteringList){
                    TrelastPackageUtil.varejusteringTilLagerKonto(vj.getPakkeid(), vj.getVareid(), "PAK", vj.getAntall(), vj.getKostpris());
                }
                
                // The stock adjustments are already committed when these steps run, so a report
                // failure does not undo them; its message is added to errorInfo only when not
                // running as a server.
                try {
                    
                    // generate a report
                    report = generateReportForManualPackage(pd, "Manuel Utmelding av pakker");
                    //manual delete report
                    rep_nodeObject archivePackageDeleteReport = CmsReportUtil.archivePackageDeleteReport(report);
                    
                    // Links the archived delete report to every stock movement that the commit
                    // returned.
                    for(varebevegelseObject object: commitLagerJustering){
                        CmsDbTools.insertRelation(archivePackageDeleteReport, object);
                    }
                                        
                    //show the report
                    if (report != null && isSowReport) {
                        // Shown on screen only when the caller asks for it and a report was built.
                        reportUtil.visRapportTilSkjerm(report, "Pakkerapport");
                    }

                    
                    
                } catch (JRException ex) {
                    if (!Workbench.isServer()) {
                        errorInfo += "\n\nKorrupt data; -kunne ikke lage rapport";
                    }
                } catch (SAXException ex) {
                    if (!Workbench.isServer()) {
                        errorInfo += "\n\nKorrupt data; -kunne ikke slette pakkedata";
                    }
                } catch (IOException ex) {
                    if (!Workbench.isServer()) {
                        errorInfo += "\n\nKorrupt data; -kunne ikke slette pakkedata grunnet feil i datatraffikk";
                    }
                }catch (DataFormatException ex) {
                    if (!Workbench.isServer()) {
                        errorInfo += "\n\nKorrupt data; -kunne ikke lage rapport";
                    }
                } catch (Exception ex) {
                    if (!Workbench.isServer()) {
                        errorInfo += "\n\nFeil" + ex.getLocalizedMessage().trim();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Falls back to toString when the exception has no message.
                errorInfo += "\nFeil: " + (ex.getLocalizedMessage() == null ? ex.toString() : ex.getLocalizedMessage().trim());
            }
        }
        // Index 0 lists deleted packages and index 1 the errors; either may be empty.
        return new String[]{deletedInfo, errorInfo};
    }


    /**
     *
     * @param file
     * @param data
     * @return the document with all properties, description and path etc set
     */
    public static rep_nodeObject storePackageImportfileToCms(File file, byte[] data) {

        rep_nodeObject document = new rep_nodeObject();
        String filename = file.getName();

        // getExtension gives an empty string for a name with no dot, so "pakker" becomes
        // "pakker.txt" while "pakker.csv" is kept.
        String ext = FilenameUtils.getExtension(filename);

        if (ext == null || ext.equals("")) {
            filename += ".txt";
        }

        document.setName(filename);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
        // The description records the source file's absolute path and the current date as
        // dd.MM.yy.
        document.setDescription("Import av trelast fra " + file.getAbsolutePath() + " " + sdf.format(new Date()));

        try {
            document.setParentpath("/garrevexRoot/trelast/importfiles");
            // Built from the final name, so it includes any ".txt" added above.
            document.setPath("/garrevexRoot/trelast/importfiles/"+document.getName());
            document.setType("FILE");

            document.setMimetype("TRELAST_IMP");
            
            CmsDbTools.saveCmsNode(document, data);
                        

        } catch (Exception e) {
            // Save failures are only printed; the node is still returned with its properties set.
            e.printStackTrace();
        }

        return document;
    }

    /**
     * Archive the pakkeproduksjon
     * @param p
     * @return the node with path refrences and desciption
     */
    public static rep_nodeObject archiveTrelastProduksjon(JasperPrint p) throws Exception{

            //----------
            byte[] x = reportUtil.exportXML(p);

            // The report is exported as XML bytes and stored under a fixed name in the reports
            // folder; unlike the import-file store, exceptions reach the caller.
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
     * Archive the successfull import
     *
     * @param p
     * @return
     */

    public static rep_nodeObject archiveTrelastImportReport(JasperPrint p, rep_nodeObject importfile) throws Exception{

            //----------
            byte[] x = reportUtil.exportXML(p);

            // Same storage as the production archive, with its own fixed name and description.
            rep_nodeObject document = new rep_nodeObject();
            document.setName("Trelast import.jrpxml");
            document.setDescription(TextUtil.escapeIllegalJcrChars("Trelast pakkeimport rapport"));

            document.setParentpath("/garrevexRoot/trelast/reports");
            document.setMimetype("TRE_IMP_REPORT");
            document.setPath(document.getParentpath()+"/"+document.getName());

            CmsDbTools.saveCmsNode(document, x);
            
            if (importfile != null) {
                // The import-file node is related to the report only when one is given.
                CmsDbTools.addRelation(importfile, document);
            }
            
            return document;
    }

    /**
     * This method is used for manual input, e.g creation of package and deletion
     * @param pck
     * @return
     */
    public static JasperPrint generateReportForManualPackage(List<PackageData> pck, String title) throws SAXException, IOException, JRException{

            //write the correct structure
            // producer info
            ImportReceipt ir = new ImportReceipt();
            // Producer fields come from the logged-in Workbench user; title fills the source-file
            // field and is also used as the report title.
            ir.setImportedByUserName(Workbench.getUser().getNavn());
            ir.setImportedByUser(Workbench.getUser().getBrukernavn());
            ir.setImportedDate(new Date());
            ir.setImportedFromFile(title);

            //line info
            for (PackageData p : pck) {
                // Adds one extended-information entry per package; an empty list gives a receipt
                // with no lines.
                ir.addImportedLines(TrelastUtil.getExtendedInformation(p));
            }

            XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
            // The serialized receipt is the input from which TrelastUtil.getReport builds the
            // Jasper report.
            String xml = beanMapper.writeXML(ir);

            //generate the report
            return TrelastUtil.getReport(xml, title);        
    }

    public static JasperPrint generateReportForManualPackage(PackageData pck) throws Exception{

            //write the correct structure
            // producer info
            ImportReceipt ir = new ImportReceipt();
            // Single-package variant with the same structure, but with fixed source and title
            // texts instead of a caller-supplied title.
            ir.setImportedByUserName(Workbench.getUser().getNavn());
            ir.setImportedByUser(Workbench.getUser().getBrukernavn());
            ir.setImportedDate(new Date());
            ir.setImportedFromFile("Manuel opprettelse");

            //line info
            ir.addImportedLines(TrelastUtil.getExtendedInformation(pck));

            XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
            String xml = beanMapper.writeXML(ir);

            //generate the report
            return TrelastUtil.getReport(xml, "Manuell utmelding av pakker");        
    }
    
    
    
    
    
}
