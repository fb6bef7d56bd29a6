/*
 * Imports a discount file by writing it to a temporary file, parsing it with ver3rabatt and
 * storing its header against a supplier matched by organisation number. When no supplier has that
 * number, one is created from the default template and saved, and the user is told so at the end.
 * An invalid header is shown in a warning dialog but is still stored. The returned wrapper is
 * built from an empty list of String results.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.TextBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.varer.nelfo.nelfoRabattHode;
import com.garrevex.olfi.modules.varer.nelfo.ver3rabatt;
import com.garrevex.olfi.services.eniro.EniroUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NelfoDiscount extends AbstractSourceProcessor {
    /**
     * Set when a supplier has been created during processing. The closing message box is shown
     * only after the header has been stored.
     */
    private boolean supplierCreated;
    
    public NelfoDiscount() {
        supplierCreated = false;
    }
    
    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String filepath, ImportStorage storage) throws ProcessingException {
        // The random UUID keeps repeated imports from sharing a file name. deleteOnExit covers
        // paths that throw before the explicit delete at the end.
        File targetFile = FileUtil.getTempFile(UUID.randomUUID().toString());
        targetFile.deleteOnExit();
        
        try {
            FileUtil.writeBytes(targetFile, source);
        } catch (IOException ex) {
            throw new ProcessingException(filepath, "Kunne ikke skrive til fil: " + targetFile.getAbsolutePath() + "!\r\n\r\nSjekk rettigheter på bruker");
        }
     
        ver3rabatt rabatt;
        rabatt = new ver3rabatt(targetFile);
        
        // run is called on this thread before its nelfoHode field is read on the next line.
        rabatt.run();
        
        nelfoRabattHode head = rabatt.nelfoHode;
        int leverandorid;
        
        String orgnr = head.getOrgnr();
        // Without an organisation number no supplier can be matched or created, so the file is
        // rejected before anything is stored.
        if (orgnr == null || orgnr.isEmpty())
            throw new ProcessingException(filepath, "Finner ikke leverandørs orgnummer!");
        
        try {
            leverandorid = leverandorUtil.deepGetSupplierByOrganizationNumber(orgnr);
        } catch (NotFoundException ex) {
            supplierCreated = true;
            leverandorObject leverandor = null;
            // Non-digits are stripped only for the external lookup, so "NO 123 456 789 MVA"
            // becomes "123456789". A blank supplier created instead keeps the raw orgnr.
            String stripped = orgnr.replaceAll("[^0-9]", "");
            if (Workbench.isEniro())
                leverandor = EniroUtil.getLeverandorfromOrgnr(stripped);
            
            if (leverandor == null) {
                leverandor = new leverandorObject();
                leverandor.setOrgnr(orgnr);
            }
            
            // The new supplier is filled from the default template before it is saved, and its id
            // is read only after the save.
            MalStore.setDefaultMalOnObject(leverandor);
            
            DBService<leverandorObject> db = new DBService<leverandorObject>(leverandorObject.class);
            db.lagre(leverandor);
            
            leverandorid = leverandor.getLeverandorid();
        }
                
        head.setZiriuslevid(leverandorid);
        // The header is saved with the supplier id before validity is checked, so an invalid file
        // is still stored and only warned about.
        head.lagreIDb();
        
        List<String> result = new ArrayList<>();
        
        if (!head.isGyldig()) {
            TextBox tb = new TextBox();
            tb.setText(filepath + ": " + head.getErrorMessage());
            tb.setTitle("Feil i fil");
            tb.setSubTitle("Advarsel ved innlesning av fil");
            tb.setTitleIcon(GarrevexIcons.getIcon("images/32/warning.png"));
            tb.addDefaultAffirmativeButton();
            tb.showDialog();
        }
        
        if (supplierCreated)
            MessageBox.createMessageBox("Leverandør opprettet", "Leverandør " + leverandorid + " ble opprettet basert på standard leverandørmal").showDialog();
                
        targetFile.delete();
        
        return createImportResultWrapper(result, job, String.class.getCanonicalName());
    }
    
}
