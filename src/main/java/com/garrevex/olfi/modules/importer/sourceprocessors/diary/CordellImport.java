/*
 * Imports customer or supplier ledger data for the current user. The import is refused when that
 * user's diary (dagbok) already holds rows. The source bytes are written to a temporary file and
 * run through a FileImporter with the cordell mapping. The result is applied to the database
 * through FormCordell. The diary is then posted unless the updateDiary parameter disables it. The
 * update report is returned as the import result.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.diary;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.export.file.FileImporter;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.cordell.FormCordell;
import com.garrevex.olfi.modules.imports.imports;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;

import java.io.File;
import java.io.FileOutputStream;

public class CordellImport extends AbstractSourceProcessor{

   private static final String RESKOTYPE = "reskontroType";

   private static final String FORMATID = "cordell";

   private static final String updateDiary = "updateDiary";

   @Override
   public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

      try {
         // Check that the dagbok is empty
         jData sql = new jData();
         try {
            // A single row is enough to reject the import, so the query stops at the first row
            // found.
            sql.query("select 1 from dagbok where loginid = '" + Workbench.getUser().getSelgerid() + "' limit 1");
            if (sql.gotoFirst()) {
               throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
            }
         } finally {
            sql.close();
         }

         // The suffix is "csv" without a dot, and the file is removed only when the JVM exits.
         File tempFile = File.createTempFile(elementId, "csv");
         tempFile.deleteOnExit();

         // copy input source to file
         try(FileOutputStream output = new FileOutputStream(tempFile)){
            output.write(source);
         }

         System.out.println(tempFile.getAbsolutePath());

         // get parameters
         String reskoType = getParam(job, storage, RESKOTYPE, "Kunder");
         System.out.println("reskotype: " + reskoType);
         // Any value other than "Leverandører", ignoring case, counts as customer, including the
         // default "Kunder".
         boolean customer = !("Leverandører".equalsIgnoreCase(reskoType));
         FileImporter fileImporter = new FileImporter("resources/imports/cordell.xml");
         // The file returned by setInputFilename, not tempFile, is what the database update reads.
         File inputFile = fileImporter.setInputFilename(tempFile);
         fileImporter.doImport();
         imports updateDatabase = FormCordell.updateDatabase(inputFile, customer, null);
         updateDatabase.run();

         // update diary
         if (Boolean.parseBoolean(getParam(job, storage, updateDiary, "true"))) {
            try {
               DagbokOppdatering accountingUpdate = new DagbokOppdatering();
               accountingUpdate.runSilent(Workbench.getUser().getSelgerid(), true, "CordellImport");
            } catch (Exception ex) {
               throw new ProcessingException(elementId, ex.getMessage(), ex);
            }
         }
         return createImportResultWrapper(updateDatabase.getRapport().toString(), job);
      } catch(Exception ex) {
         // ProcessingExceptions, such as the non-empty diary error, are rethrown as they are, so
         // their message is not wrapped a second time.
         if (ex instanceof ProcessingException) throw (ProcessingException)ex;
         throw new ProcessingException(elementId, ex.getMessage(), ex);
      }
   }
}
