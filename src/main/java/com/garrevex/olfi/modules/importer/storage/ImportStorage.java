/*
 * Declares the storage operations the importer uses: import formats and source getters, saved
 * jobs, and import results that move from a processing list to history. The two result-saving
 * methods return the id of the stored node. buildImportResult turns a stored result node back into
 * a wrapper, and saveImportResultWrapper writes one into an existing node.
 */
package com.garrevex.olfi.modules.importer.storage;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;

public interface ImportStorage {

    public ImportFormat getSuperImportFormat(String formatId);

    public ImportSourceGetter getSuperImportSourceGetter(String sourceGetterId);

    public boolean saveSuperImportFormat(ImportFormat importFormat) throws Exception;

    public boolean saveSuperImportSourceGetter(ImportSourceGetter importSourceGetter) throws Exception;

    public boolean saveImportJob(ImportJob job) throws Exception;

    public boolean deleteImportJob(ImportJob job);

    public ImportJob[] listImportJobs(boolean onlyServerJobs) throws Exception;

    public String saveImportResultToProcessingList(ImportResultWrapper job, ImportJob importJob, String importElementId);

    public String saveImportResultToHistory(ImportResultWrapper job, ImportJob importJob, String importElementId);

    /**
     * The uid is a job's node id; the CMS implementation returns the group from the job's '
     * importcat_' category, or null.
     */
    public String getGroupIdFromImportJob(String uid);

    public ImportResultWrapper buildImportResult(rep_nodeObject imortResultNode) throws ClassNotFoundException;

    public boolean moveImportResultWrapperToHistory(rep_nodeObject imortResultNode);

    public boolean saveImportResultWrapper(rep_nodeObject imortResultNode, ImportResultWrapper importResultWrapper);
}
