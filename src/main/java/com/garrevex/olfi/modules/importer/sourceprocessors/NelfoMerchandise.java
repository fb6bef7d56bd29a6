/*
 * Imports a merchandise price file for a supplier. It writes the bytes to a temporary file, parses
 * the header with ver3, resolves or creates the supplier by organisation number, then runs the
 * merchandise import followed by the discount import. Template, price factor, main-supplier flag
 * and price-factor type come from the job's format parameters under FORMATID.
 * UpdateManager.INSTANCE.pricechange is held false for the whole import and set to true in a
 * finally block, also when an exception escapes. A newly created supplier is announced in a
 * message box once both imports have run.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.nelfo.NelfoImportVarer;
import com.garrevex.olfi.modules.varer.nelfo.NelfoRabattImport;
import com.garrevex.olfi.modules.varer.nelfo.nelfoHode;
import com.garrevex.olfi.modules.varer.nelfo.ver3;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NelfoMerchandise extends AbstractSourceProcessor {
    public static final String FORMATID = "nelfoMerchandise";
    
    private static final String merchandiseTemplateParamId = "templateMerchandise";
    private static final String merchandiesPriceFactorParamId = "priceFactor";
    private static final String setSupplierAsMainSupplierParamId = "mainSupplier";
    private static final String priceFactorTypeParamId = "priceFactorType";
    private boolean supplierCreated;
    
    public NelfoMerchandise() {
        supplierCreated = false;
    }
    
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String filepath, ImportStorage storage) throws ProcessingException {
        String templateId = ImportJobUtil.getParameterValue(job.getFormat(), storage, merchandiseTemplateParamId, FORMATID);
        String priceFactorStr = ImportJobUtil.getParameterValue(job.getFormat(), storage, merchandiesPriceFactorParamId, FORMATID);
        String mainSupplierStr = ImportJobUtil.getParameterValue(job.getFormat(), storage, setSupplierAsMainSupplierParamId, FORMATID);
        // parseBoolean gives true only for "true" in any letter case. The flag is negated later
        // when it is handed to NelfoRabattImport.
        boolean useSupplierPrice = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, priceFactorTypeParamId, FORMATID));
        
        // A missing or non-numeric template parameter throws NumberFormatException here, before
        // any temporary file exists.
        int template = Integer.parseInt(templateId);
        // A missing or non-"true" value means the supplier is not set as main supplier on the
        // header.
        boolean isMainSupplier = Boolean.parseBoolean(mainSupplierStr);
        
        ver3 nelfo = null;
        
        File targetFile = FileUtil.getTempFile(UUID.randomUUID().toString());
        // deleteOnExit is a backstop, because the explicit delete further down runs only on the
        // success path.
        targetFile.deleteOnExit();
        
        try {
            FileUtil.writeBytes(targetFile, source);
        } catch (IOException ex) {
            throw new ProcessingException(filepath, "Kunne ikke skrive til fil: " + targetFile.getAbsolutePath() + "!\r\n\r\nSjekk rettigheter på bruker");
        }
        
        // Drops this method's reference to the byte array once it is on disk. From here on the
        // parsers read the file.
        source = null;
        
        // Cleared before parsing starts. The finally below sets it to true whatever it held before
        // this call.
        UpdateManager.INSTANCE.pricechange = false;
        
        try {
            nelfo = new ver3(targetFile);
            nelfo.setLeseObjecter(false);
            nelfo.run();

            nelfoHode head = nelfo.nelfoHode;
            int leverandorid;

            BigDecimal priceFactor;
            // Catching Throwable turns both a null parameter and a malformed number into a zero
            // factor. For example, "1.25" gives 1.25, but "1,25" gives 0.
            try {
                priceFactor = new BigDecimal(priceFactorStr);
            } catch (Throwable t) {
                priceFactor = BigDecimal.ZERO;
            }

            head.setFaktor(priceFactor);
            head.setHoved(isMainSupplier);

            String orgnr = head.getOrgnr();

            // The supplier is resolved only after the factor and main flag are set on the header,
            // and no import runs without an organisation number.
            if (orgnr == null || orgnr.isEmpty())
                throw new ProcessingException(filepath, "Finner ikke leverandørs orgnummer!");

            try {
                leverandorid = leverandorUtil.deepGetSupplierByOrganizationNumber(orgnr);
            } catch (NotFoundException ex) {
                supplierCreated = true;
                leverandorObject leverandor = null;
                // Only the digits are used for the external lookup. A blank supplier created
                // instead keeps the raw orgnr.
                String stripped = orgnr.replaceAll("[^0-9]", "");
                if (Workbench.isEniro())
                    leverandor = EniroUtil.getLeverandorfromOrgnr(stripped);

                if (leverandor == null) {
                    leverandor = new leverandorObject();
                    leverandor.setOrgnr(orgnr);
                }

                // The default template fills the new supplier before the save, and its id is read
                // after the save.
                MalStore.setDefaultMalOnObject(leverandor);

                DBService<leverandorObject> db = new DBService<leverandorObject>(leverandorObject.class);
                db.lagre(leverandor);

                leverandorid = leverandor.getLeverandorid();
            }

            head.setZiriuslevid(leverandorid);
            // The header's supplier name is set to the id as text, so id 1042 gives "1042".
            head.setLevnavn("" + leverandorid);

            NelfoImportVarer varerImport;
            // A header that counts zero lines selects the constructor that reads the temporary
            // file itself, given the factor, supplier id, template and main flag. Otherwise the
            // parsed header drives the import.
            if (head.getAntalllinjer() == 0)
                varerImport = new NelfoImportVarer(priceFactor, targetFile, leverandorid, template, 0, isMainSupplier);
            else
                varerImport = new NelfoImportVarer(head, template);
            
            varerImport.run();
            
            // Runs after the merchandise import, using the supplier id stored on the header.
            // Because it receives !useSupplierPrice, a parameter value of true is passed as false.
            NelfoRabattImport rabattImport = new NelfoRabattImport(head.getZiriuslevid(), head, !useSupplierPrice);
            rabattImport.run();
            
            // Reached only on success. If an exception escapes, the file stays until the JVM
            // exits.
            targetFile.delete();
            
            if (supplierCreated)
                MessageBox.createMessageBox("Leverandør opprettet", "Leverandør " + leverandorid + " ble opprettet basert på standard leverandørmal").showDialog();
            
            List<String> result = new ArrayList<>();
            
            return createImportResultWrapper(result, job, String.class.getCanonicalName());
        } finally {
            UpdateManager.INSTANCE.pricechange = true;
        }
    }
    
}
