package com.garrevex.olfi.modules.importer.sourcegetters;

import com.garrevex.olfi.modules.importer.exceptions.NoAccessToSourceException;
import com.garrevex.olfi.modules.importer.exceptions.NoSourceFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

/**
 * An import source is used in three steps. First all ids are listed, then the data for each id is
 * fetched, and each id is completed after a successful import. An id may be null.
 */
public interface SourceGetter {
    
    /**
     * Kalles fra importjobben for å hente ut ID-er for import, typisk filnavn.
     */
    public String [] getImportIds(ImportJob job,ImportStorage storage) throws NoSourceFoundException,NoAccessToSourceException;
    
    /**
     * Kalles med ID som er funnet av getImportIds for å hente ut faktisk sourcedata fra fil, ftp eller annet
     */
    public byte[] getImportSource(ImportJob job,ImportStorage storage,String importid) throws NoSourceFoundException,NoAccessToSourceException;
    
    /**
     * Kalles fra importjobb når importen er vellykket for å rydde opp i evt. ftp eller flyttet en fil.
     */
    public void completeImport(ImportJob job,ImportStorage storage,String successfullId) throws NoSourceFoundException,NoAccessToSourceException;

    /**
     * This method gets no job or id, so it can only act on state the instance kept from earlier
     * calls.
     */
    public void endImport();
    
}
