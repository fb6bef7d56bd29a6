/*
 * Imports EDI orders serialized as XML into the order system. processSource reads the job's format
 * parameters from ImportStorage and hands the raw bytes and those settings to
 * createEdiOrderFromEdiOrderForwarding. It then wraps the resulting EdiOrder in a single
 * ImportResultWrapper. That method deserializes the order and adjusts its lines, and it can
 * recalculate unit prices from line amounts. When auto-creation is on and the goods check passes,
 * it calls saveOrder, which resolves customers by GLN and stores the order through OrdreDAO. The
 * wrapper's save position records whether the order was saved (HISTORY) or left for the user
 * (FURTHERUSERPROCESSING), and a Swing entry point runs the same path on a chosen file, showing
 * dialogs instead of filling a wrapper.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing.EDIUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.IOUtils;

public class EdiOrderGarrevexImport implements SourceProcessor {

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        // Parameters are looked up per format under FORMATID; a missing or empty encoding falls
        // back to the default registered for that parameter.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
        if (encoding == null || encoding.length() < 1)
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
        //Request for å konvertere fil.
        ConvertDescription c = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
        ConvertRequest cr = new ConvertRequest("EHF ordre 3.0 importer", "", c);
        cr.setConvertParam(1);
        cr.setEncoding(encoding != null && encoding.length() > 1 ? encoding : System.getProperty("file.encoding"));
        if (encoding != null && encoding.length() > 1) {
            try {
                cr.setConvertSource(new String(source, encoding));
            } catch (UnsupportedEncodingException ex) {
                // An encoding name the JVM does not know aborts this element with a
                // ProcessingException before any order is parsed.
                throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
            }
        } else
            cr.setConvertSource(new String(source));

        List<ImportResultWrapper> importResultWrapper = new ArrayList<>();

        String useRefForInvoiceId = ImportJobUtil.getParameterValue(job.getFormat(), storage, "invoiceNumberToOurRef", FORMATID);
        boolean AutocreateUseInvoiceIdForRefNumber =  Boolean.parseBoolean(useRefForInvoiceId);

        String unitPriceFromFile = ImportJobUtil.getParameterValue(job.getFormat(), storage, "useUnitPriceFromFile", FORMATID);

        boolean useUnitPriceFromFile = Boolean.parseBoolean(unitPriceFromFile);


        // Each flag goes through Boolean.parseBoolean, so a missing parameter or any value other
        // than "true" (case ignored) means false.
        boolean autoCreate = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autoCreateOrder", FORMATID));

        boolean createProject = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "createProject", FORMATID));

        boolean updateCustomer = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateCustomer", FORMATID));

        boolean useMerchandiseNameFromFile = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "useMerchandiseNameFromFile", FORMATID));

        boolean updateContactPersons = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "updateContactPersons", FORMATID));


        boolean calculateUnitPriceFromBelop = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "calculateUnitPriceFromBelop", FORMATID));

        // Default order type: if orderStatus is missing or not an integer, parseInt throws, the
        // error is printed and 200 is kept.
        int ordre_type = 200;

        try {
            ordre_type = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
        }catch (Exception e ){
            e.printStackTrace();
            System.err.println("Value: "+ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatus", FORMATID));
        }

        ImportResultWrapper imr = new ImportResultWrapper();
        imr.setClazz(EdiOrder.class.getCanonicalName());
        imr.setFormatId(job.getFormat().getId());

        // The raw bytes, not the decoded string, are deserialized; the wrapper is passed in so the
        // method can set its save position.
        EdiOrder e = createEdiOrderFromEdiOrderForwarding(source, ordre_type, useUnitPriceFromFile,
                useMerchandiseNameFromFile, autoCreate, calculateUnitPriceFromBelop, imr);

        imr.setResultObject(e);

        importResultWrapper.add(imr);

        // Exactly one wrapper is returned; its result object is null when deserialization returned
        // null.
        return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
    }



    /**
     * Finner kundeid ut fra kjøpers organisasjonsnummer.
     *
     * @param e
     * @throws com.garrevex.core.exceptions.NotFoundException
     */
    private static int findCustomerByOrganizationNumber(EdiOrder e) throws NotFoundException {
        // Returns the first id of the lookup list; an empty list makes get(0) throw
        // IndexOutOfBoundsException rather than NotFoundException.
        return KundeUtils.deepGetCustomerByOrganizationNumber(e.getBuyerOrganizationNumber(), 1).get(0);
    }

    private static final String ENCODINGPARAM = "encoding";
    /**
     * Key under which this processor's format parameters and their fallback values are stored.
     */
    private static final String FORMATID = "EdiOrderGarrevex";
    private static final boolean isEDIorderGarrevexImport = true;


    /**
     * Script for å teste import edi order fra bokstavs fil
     */
    public static void EdiOrderGarrevexImportManuelt()
    {
        try {
            // Only one .xml file can be chosen; cancelling the dialog returns without importing
            // anything.
            final JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setFileFilter(new FileNameExtensionFilter(null, "xml"));
            fileChooser.setMultiSelectionEnabled(false);
            if (fileChooser.showOpenDialog(Workbench.getMainFrame()) != JFileChooser.APPROVE_OPTION)
                return;

            File importFile = fileChooser.getSelectedFile();
            System.out.println("File: " + importFile);

            InputStream testfileIO = new FileInputStream(importFile);
            byte[] source = IOUtils.toByteArray(testfileIO);

            // Fixed settings here are order type 200, unit price from file and auto-create on; a
            // null wrapper makes saveOrder show its dialogs and skips every save-position update,
            // and any exception is shown in an error box.
            EdiOrder e = createEdiOrderFromEdiOrderForwarding(source, 200, true, false, true, false, null);
        }catch (Exception ex){
            ex.printStackTrace();
            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil: " + ex.getLocalizedMessage(), ex).showDialog();
        }
    }




    public static EdiOrder createEdiOrderFromEdiOrderForwarding(byte[] source,
                                                                int ordre_type,
                                                                boolean useUnitPriceFromFile,
                                                                boolean useMerchandiseNameFromFile,
                                                                boolean autoCreate,
                                                                boolean calculateUnitPriceFromBelop,
                                                                ImportResultWrapper imr) {

        // When this yields null, null is returned and imr is left untouched; the cast assumes the
        // XML holds an EdiOrder.
        EdiOrder e = (EdiOrder) XMLSerialization.getObjectFromXML(source);
        if(e != null) {

            e.setOrdretypeid(ordre_type);

            System.out.println("Epost:"+e.getEpost());
            System.out.println("Mobil:"+e.getMobil());

            System.out.println("M3 getFraktkost_m3 "+e.getFraktkost_m3());

            e.setUnitPriceFromImportedFile(useUnitPriceFromFile);
            e.setUseMerchandiseNameFromFile(useMerchandiseNameFromFile);

            // Every line gets its requested delivery date copied from its delivery date and its
            // sales unit id reset to 0.
            for (EanLineObject l : e.getOrderLines()) {
                l.setLevdatoonsket(l.getLeveringsdato());
                l.setVenhetid(0);

                //fix sublinjer for precut
                if (l.getBehandling() == 70) {
                    // Lines with treatment 70 are precut sublines; both stock-control flags are
                    // turned off and the line is hidden, and saveOrder hides them again on the
                    // DAO's lines.
                    System.err.println(l.getLinjeid()+" ->111111Sublinje precut setter lagerstyring == false");
                    l.setLagerstyring(false);
                    l.setLagerstyring2(false);
                    l.setSynlig(false);
                }
            }

            boolean ok = true;

            if (autoCreate) {

                System.out.println("Herr slo den opp kunde på nytt levert kundeid er  : " + e.getLevertkundeid() +" gln "+e.getLevertedilokasjon() );

                    // checkVarer returns the problems found with the order's goods; any entry
                    // blocks auto-creation, so the order goes to user processing.
                    if(ok && !EDIUtil.checkVarer(e, false, true).isEmpty()){
                        ok = false;
                    }
            }

            //endre kalkulasjonsstyring
            if (calculateUnitPriceFromBelop) {

                // Amount-based pricing forces the unit price from the file and clears the header
                // discount, the line discount and both price agreements.
                e.setUnitPriceFromImportedFile(true);
                e.setRabattprosent(BigDecimal.ZERO);
                e.setPrisavtaleid(0);
                e.setFastprisavtaleid(0);
                e.setLinjerabatt(BigDecimal.ZERO);
                java.util.ArrayList<EanLineObject> orderLines = e.getOrderLines();
                for (EanLineObject ls : orderLines) {
                    try {
                        if (ls.getAntall() != null && ls.getAntall().compareTo(BigDecimal.ZERO) != 0) {
                            // Unit price is the amount divided by the quantity at 6 decimals,
                            // rounded half up: amount 100 and quantity 3 give 33.333333. Lines
                            // with a null or zero quantity keep their price.
                            BigDecimal unitPriceCalculated = ls.getBelop().divide(ls.getAntall(), 6, BigDecimal.ROUND_HALF_UP);
                            ls.setEnhetspris(unitPriceCalculated);
                            ls.setVenhetspris(unitPriceCalculated);
                            ls.setRabattkr(BigDecimal.ZERO);
                            ls.setFakturarabattkr(BigDecimal.ZERO);
                            ls.setFakturarabattprosent(BigDecimal.ZERO);
                            ls.setRabattprosent(BigDecimal.ZERO);
                            ls.setRabattprosent2(BigDecimal.ZERO);
                            System.out.println(ls.getBelop() + "/" + ls.getAntall() + "   unitPriceCalculated  : " + unitPriceCalculated);
                        }
                        if ("PAK".equalsIgnoreCase(ls.getEnhet())) {

                            // For lines in unit PAK, the unit factor is taken relative to the
                            // item's base unit.
                            ls.setEnhetsfaktor(EnhetUtil.getEnhetFactorFromBaseUnit(ls.getVareid(),"PAK"));
                            System.out.println("Setter enhetsfaktor på linje : " + ls.getEnhetsfaktor());
                        }
                    } catch (Exception eee) {
                        // An error on one line, such as a null amount, is printed and the
                        // remaining lines are still processed.
                        eee.printStackTrace();
                    }
                }
            }

            if (ok && autoCreate) {

                if(imr != null) {
                    // HISTORY is set first and replaced only when saveOrder reports failure;
                    // dialogs are shown only when there is no wrapper, as in the manual run.
                    imr.setDefaultSavePosition(ImportResultWrapper.HISTORY);
                }

                // An order whose buyer is not found is left for the user to process.
                if (!saveOrder(e,ordre_type, imr == null) && imr != null) {
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                }
            }
            else
            {
                if(imr != null) {
                    // Without auto-create, or when the goods check failed, the order is left for
                    // the user.
                    imr.setDefaultSavePosition(ImportResultWrapper.FURTHERUSERPROCESSING);
                }
            }
        }

        return e;
    }


    /**
     * Lagrer en ordre for EdiOrder
     *
     * @param e
     */
    private static boolean saveOrder(EdiOrder e, final int ordreType, boolean isShowMessage) {

        // Returns false without saving when the buyer GLN matches no customer; otherwise it saves
        // the order and returns true even if attachments fail.
        OrdreDAO dao = new OrdreDAO();

        String glnBestiltav = e.getEdiBuyerAddressNumber();

        int kundeidBestiltav = 0;
        try {
            int kundeidFromFile = 0;
            // The customer is resolved from the buyer's GLN alone, with 0 and null passed as the
            // other lookup keys.
            kundeidBestiltav = KundeUtils.getKundeid(kundeidFromFile, null, glnBestiltav);
            e.setKundeid(kundeidBestiltav);

            //relaterer opp
            e.setNavn(null);
            e.setAdresse1(null);
            e.setAdresse2(null);

        } catch (NotFoundException ex) {
            ex.printStackTrace();
            if (isShowMessage) {
                MessageBox.createErrorMessageBox("Feil", "Fant ingen kunde for kjøpers lokasjon: " + glnBestiltav, ex).showDialog();
            }
            // Nothing has been written yet at this point, so the caller can route the order to
            // user processing.
            return false;
        }

        String glnFaktura = e.getEdilokasjon();

        int kundeidFaktura = 0;
        try {
            int kundeidFromFile = 0;
            // An unknown invoice GLN is only printed; the id stays 0 and the order is still saved
            // with bestiltavid 0.
            kundeidFaktura = KundeUtils.getKundeid(kundeidFromFile, null, glnFaktura);
        } catch (NotFoundException ex) {
            ex.printStackTrace();
        }

        e.setBestiltavid(kundeidFaktura);

        String glnLevertilKunde = e.getLevertedilokasjon();


        System.err.println("Bestiltkundeid/kundeid/GLNbestiøt/  :" + kundeidFaktura + "/" + kundeidBestiltav + "/" + glnBestiltav);

        // The foreign reference and the two other-reference texts carry the file's ids: order
        // number 1234 and head id 56 give "O:1234" and "H:56".
        e.setFremmedref(e.getHodeid());


        //tekster..

        e.setAnnenref1("O:"+e.getOrdrenr());
        e.setAnnenref2("H:"+e.getHodeid());


        dao.setEdiOrder(e, true, true);

        // Header fields are set after setEdiOrder, so these values, the configured order type and
        // the source "EDI" are what gets saved.
        dao.getHodeModel().setSelgerid(e.getSelgerid());
        dao.getHodeModel().setLeveringsmateid(e.getLeveringsmateid());
        dao.getHodeModel().setLeveringsbetid(e.getLeveringsbetid());
        dao.getHodeModel().setOrdretypeid(ordreType);
        dao.getHodeModel().setKilde("EDI");
        dao.getHodeModel().setFremmedref(e.getHodeid());

        if(e.getFraktkost_m3() != null) {
            dao.getHodeModel().setFraktkost_m3(e.getFraktkost_m3());
            System.out.println("setter e.getFraktkost_m3() : " + e.getFraktkost_m3());
        }

        // A missing or zero discount in the order leaves the header discount as setEdiOrder set
        // it.
        if(e.getRabattprosent() != null && e.getRabattprosent().compareTo(BigDecimal.ZERO) != 0)
        dao.getHodeModel().setRabattprosent(e.getRabattprosent());


        for (linjeObject l : dao.getOrdreLinjer().getLinjer()) {
        	
			//fix sublinjer for precut
			if (l.getBehandling() == 70) {
				l.setSynlig(false);
				System.out.println("Fixer synlig lik false på precut varer");
			}
		}


        // Totals are calculated before lagre, so the saved header reflects the adjusted lines.
        dao.calculateOrdre();

        

        dao.lagre(dao.getHodeModel());

        //vise melding om lagring
        try {
            // Dialog failures are swallowed so they cannot stop the attachments from being added.
            if(isShowMessage) {
                MessageBox.createMessageBox(Workbench.getMainFrame(), "EDI Order Garrevex Import",
                        "Ny Ordre ble lagret med ordrenr:  "+dao.getHodeModel().getOrdrenr()
                ).showDialog();
            }
        }catch (Exception ex){
        }

        // Attachments are added after saving, against the header id and order number the header
        // model holds at that point. Each non-empty entry is Base64-decoded and stored as a PDF
        // named from the order number, so several attachments share one name.
        List<String> att = e.getAttachmentId();
        System.out.println("Edifordre har vedlegg = "+att.size());
        att.stream().forEach(attachment -> {
            try {
                if (attachment != null && !attachment.isEmpty()) {
                    final byte[] filedata = Base64.decode(attachment);
                    System.out.println("Adder til vedlegge på ordrehodeid: "+dao.getHodeModel().getHodeid());
                    String filename = "EdiOrdre_" + dao.getHodeModel().getOrdrenr() + ".pdf";
                    AttachmentUtil.addAttachment(filedata, filename, dao.getHodeModel().getHodeid(), "EDI");
                }
                else{
                    System.out.println("Har attachment med null bytes");
                }
            } catch (final Exception e2) {
                // A bad attachment is printed and skipped; the order stays saved.
                e2.printStackTrace();
            }
        });
        return true;
    }





    /**
     * Updater kunde med tilleggsinfo
     *
     * @param e
     */
    private static void updateCustomer(EdiOrder e) {

        // Loads the customer by the order's kundeid and overwrites its name, address, postal,
        // country, email, phone and fax with the order's values, nulls included; nothing happens
        // when no customer has that id.
        DBService<kundeObject> dbService = new DBService<>(kundeObject.class);

        kundeObject kunde = dbService.getObjectbyId(e.getKundeid());

        if (kunde != null) {
            kunde.setNavn(e.getNavn());
            kunde.setAdresse1(e.getAdresse1());
            kunde.setAdresse2(e.getAdresse2());
            kunde.setAdresse3(e.getAdresse3());
            kunde.setPostnrid(e.getPostnrid());
            kunde.setPoststed(e.getPoststed());

            System.out.println("e.getLand(): "+e.getLand()   );
            System.out.println("e.getLand(): "+e.getLand_kode()   );

            kunde.setLand_kode(e.getLand_kode());
            kunde.setLand(e.getLand());
            kunde.setEmail(e.getEpost());

            kunde.setTelefon(e.getTelefon());
            kunde.setTelefax(e.getFax());

            dbService.lagre(kunde);
        }
    }

    /**
     * Oppdaterer kontakt person.
     * @param e
     */
    private static void updateContactPerson(EdiOrder e){
        System.out.println("updateContactPerson()");
        // Contact work happens only for an existing customer and a non-empty vaaresref.
        if(ExistUtils.doRecordExist(e.getKundeid(), "kunde")) {
            System.out.println("kunde finnes");

            //leter etter om vare forhandler finnes som kontaktperson
            if (e.getVaaresref() == null || e.getVaaresref().isEmpty())
                return;

            System.out.println("våres ref: " +e.getVaaresref());

            // escape for bruk i SQL-strenglitteral
            String ref = e.getVaaresref().replace("\\", "\\\\").replace("'", "''");

            jData sql = new jData();
            try {
                // Looks for any contact of this customer whose name contains the reference. A
                // contact named by the reference as given in the file is created only when none
                // matches, so repeated imports of the same reference add no duplicates.
                sql.query("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = " + e.getKundeid() + " AND `NAVN` LIKE '%" + ref + "%' LIMIT 1");
                System.out.println("SELECT 1 FROM `kontaktpers` WHERE `KUNDEID` = " + e.getKundeid() + " AND `NAVN` LIKE '%" + ref + "%' LIMIT 1");
                if(!sql.gotoFirst()){
                    System.out.println("ingen resultat oppretter kontaktperson");
                    kontaktpersObject kontaktpersObject = new kontaktpersObject();
                    kontaktpersObject.setKundeid(e.getKundeid());
                    kontaktpersObject.setNavn(e.getVaaresref());
                    new DBService<>(kontaktpersObject.class).lagre(kontaktpersObject);
                }
            } finally {
                // The query handle is closed even when the query or the save throws.
                sql.close();
            }


        }
    }

}
