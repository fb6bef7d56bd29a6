/*
 * Placeholder source for jobs without input. It reports exactly one import, whose id is null,
 * serves empty content for it, and does nothing on completion or end.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

import com.garrevex.olfi.modules.importer.exceptions.NoAccessToSourceException;
import com.garrevex.olfi.modules.importer.exceptions.NoSourceFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

public class NoSourceGetter implements SourceGetter {
    
    @Override
    public String[] getImportIds(ImportJob job,ImportStorage storage) throws NoSourceFoundException,NoAccessToSourceException {
        // One null element rather than an empty array, so a caller looping over the ids gets a
        // single pass.
        return new String[]{null};
    }
    
    @Override
    public byte[] getImportSource(ImportJob job,ImportStorage storage,String importId) throws NoSourceFoundException,NoAccessToSourceException {
        return new byte[0];
    }
  
    @Override
    public void completeImport(ImportJob job,ImportStorage storage,String successfullId) throws NoSourceFoundException,NoAccessToSourceException {
    
    }
    
    @Override
    public void endImport() {
    }
    
}
