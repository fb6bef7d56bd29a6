/*
 * Persists the importer's data as serialized objects in CMS nodes. Import formats and source
 * getters live under /garrevexRoot/imports/system and are found by id. Jobs live under
 * /garrevexRoot/imports/jobs and are found by node UUID. Import results go to the result folder
 * (the processing list) or to resulthistory. Each object is written with CmsUtil.getByteFromObject
 * and read back with CmsUtil.getObjectFromCms. Jobs and source getters share the IMPORTSOURCE
 * category, so the job listing skips system nodes, and each job also carries one ' importcat_'
 * category naming its format's group.
 */
package com.garrevex.olfi.modules.importer.storage;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

/**
 * Stores import formats, sources, jobs and results as CMS nodes under /garrevexRoot/imports. The
 * shared instance holds no state.
 */
public class CmsImportStorage implements ImportStorage {

    /**
     * Shared instance; the class has no fields, so every call goes straight through to CmsDbTools.
     */
    public static final CmsImportStorage instance = new CmsImportStorage();
    /**
     * Node name suffixes for the system folder: .impformat for formats and .impsource for source
     * getters; job node paths also end in .impsource.
     */
    public static final String importformatType = ".impformat";
    public static final String importsourceType = ".impsource";
    /**
     * Suffix for result nodes, in both the result and the resulthistory folders.
     */
    public static final String importprocess = ".importprocess";
    public static final String importJobType = ".impjob";

    @Override
    public ImportFormat getSuperImportFormat(String formatId) {
        // Finds the format by its system path and deserializes it; corrupt data shows an error
        // dialog on the main frame and the method returns null.
        rep_nodeObject node = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + formatId + CmsImportStorage.importformatType);
        ImportFormat importFormat = null;
        try {
            importFormat = (ImportFormat) CmsUtil.getObjectFromCms(node, ImportFormat.class);
        } catch (DataFormatException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
        }
        return importFormat;
    }

    @Override
    public ImportSourceGetter getSuperImportSourceGetter(String sourceGetterId) {
        // Same lookup as for formats but with the .impsource suffix; corrupt data also gives an
        // error dialog and a null result.
        rep_nodeObject node = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + sourceGetterId + CmsImportStorage.importsourceType);
        ImportSourceGetter importSourceGetter = null;
        try {
            importSourceGetter = (ImportSourceGetter) CmsUtil.getObjectFromCms(node, ImportSourceGetter.class);
        } catch (DataFormatException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
        }
        return importSourceGetter;
    }

    @Override
    public boolean saveSuperImportFormat(ImportFormat importFormat) throws Exception {
        byte[] data = CmsUtil.getByteFromObject(importFormat);

        // Nodes are located by path, for example id "x" gives
        // /garrevexRoot/imports/system/x.impformat. Saving again overwrites the data, and the
        // category is added only on first creation.
        rep_nodeObject node = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + importFormat.getId() + CmsImportStorage.importformatType);
        if (node == null) {
            node = new rep_nodeObject();
            node.setDescription("Import format " + importFormat.getName());
            node.setHidden(false);
            node.setMimetype("ImportFormat");
            node.setName(importFormat.getId() + CmsImportStorage.importformatType);
            node.setParentpath("/garrevexRoot/imports/system");
            node.setPath(node.getParentpath() + "/" + importFormat.getId() + CmsImportStorage.importformatType);
            node.setReadonly(false);
            node.setType("FILE");
            CmsDbTools.saveCmsNode(node, data);
            CmsDbTools.addCategory(node, "IMPORTFORMAT");
        } else {
            CmsDbTools.saveCmsNode(node, data);
        }
        return true;
    }

    @Override
    public boolean saveSuperImportSourceGetter(ImportSourceGetter importSourceGetter) throws Exception {
        byte[] data = CmsUtil.getByteFromObject(importSourceGetter);

        // Same create-or-overwrite scheme as for formats; the IMPORTSOURCE category added on first
        // creation is also what listImportJobs reads, which is why that method skips the system
        // folder.
        rep_nodeObject node = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + importSourceGetter.getId() + CmsImportStorage.importsourceType);
        if (node == null) {
            node = new rep_nodeObject();
            node.setDescription("Import Source " + importSourceGetter.getName());
            node.setHidden(false);
            node.setMimetype("ImportSource");
            node.setName(importSourceGetter.getId() + CmsImportStorage.importsourceType);
            node.setParentpath("/garrevexRoot/imports/system");
            node.setPath(node.getParentpath() + "/" + importSourceGetter.getId() + CmsImportStorage.importsourceType);
            node.setReadonly(false);
            node.setType("FILE");
            CmsDbTools.saveCmsNode(node, data);
            CmsDbTools.addCategory(node, "IMPORTSOURCE");
        } else {
            CmsDbTools.saveCmsNode(node, data);
        }

        return true;
    }

    @Override
    public boolean saveImportJob(ImportJob job) throws Exception {
        rep_nodeObject node = null;
        //If the job already has an UUID, update
        if (job.getUid() != null) {
            node = CmsDbTools.getCmsNodeByUUID(job.getUid());
        }
        // A job with no uid, or a uid with no matching node, gets a new node under
        // /garrevexRoot/imports/jobs.
        if (node == null) {
            //No existing node for the job, create
            node = new rep_nodeObject();
            node.setDescription(job.getDescription());
            node.setHidden(false);
            node.setMimetype("ImportJob");
            // Dots in the job name become spaces in the node name, e.g. "Bank.daily" gives "Bank
            // daily"; the path below uses the name unchanged.
            node.setName(job.getName().replaceAll("\\.", " "));
            node.setParentpath("/garrevexRoot/imports/jobs");
            node.setPath(node.getParentpath() + "/" + job.getName() + CmsImportStorage.importsourceType);
            node.setReadonly(false);
            node.setType("FILE");
            // The node is first saved without content so that it gets a node id; that id becomes
            // the job's uid before the job is serialized, so the stored job already knows its own
            // node.
            CmsDbTools.saveNode(node);
            // The group comes from the "group" property of the job's format and is kept as an '
            // importcat_' category on the node.
            setCategoryOnJob(node, ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "group"));
            job.setUid(node.getNode_id());
            byte[] data = CmsUtil.getByteFromObject(job);
            CmsDbTools.saveCmsNode(node, data);
            // Jobs are tagged IMPORTSOURCE like source getters; listImportJobs finds them by that
            // category.
            CmsDbTools.addCategory(node, "IMPORTSOURCE");
        } else {
            //The node is already created. Update
            byte[] data = CmsUtil.getByteFromObject(job);

            // The group category is rewritten on each update, so a changed format group replaces
            // the old category.
            setCategoryOnJob(node, ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "group"));
            CmsDbTools.saveCmsNode(node, data);
        }
        return true;
    }

    @Override
    public boolean deleteImportJob(ImportJob job) {
        // Deletes the job's node by its uid and returns the result of the CMS delete.
        return CmsDbTools.deleteFile(job.getUid());
    }

    @Override
    public String saveImportResultToProcessingList(ImportResultWrapper job, ImportJob importJob, String importElementId) {
        // Stored in the processing list (the result folder); returns the new node's id, or null
        // when saving failed.
        rep_nodeObject node = saveImportResult(job, importJob, false, importElementId);
        if (node != null) {
            return node.getNode_id();
        } else {
            return null;
        }
    }

    @Override
    public String saveImportResultToHistory(ImportResultWrapper job, ImportJob importJob, String importElementId) {
        // Stored directly in resulthistory; returns the new node's id, or null when saving failed.
        rep_nodeObject node = saveImportResult(job, importJob, true, importElementId);
        if (node != null) {
            return node.getNode_id();
        } else {
            return null;
        }
    }

    private rep_nodeObject saveImportResult(ImportResultWrapper job, ImportJob importJob, boolean history, String importElementId) {
        // Used only for the fallback description, as a timestamp in yyyy/MM/dd HH:mm:ss form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        rep_nodeObject node = null;


        try {
            // Usage logging sits in its own try block and its exceptions are dropped, so a logging
            // failure does not stop the result from being saved.
            String group = ImportPropertyUtil.getFormatValue(importJob.getFormat().getId(), "group");
            GoogleLogger.logImport(importJob.getFormat().getId(), group, importJob.getSourceGetter().getId());
        } catch (Exception e) {
        }

        try {

            node = new rep_nodeObject();
            node.setHidden(false);
            node.setMimetype("ImportResult");
            // The name combines the job, format and source getter names, and the path reuses it
            // with the .importprocess suffix.
            node.setName("Import av " + importJob.getName() + "(" + importJob.getFormat().getName() + " - " + importJob.getSourceGetter().getName() + ")");
            if (job.getDescription() != null) {
                node.setDescription(job.getDescription());
            } else {
                // When the wrapper has no description, the current time and the import element id
                // are used instead.
                node.setDescription(simpleDateFormat.format(new Date()) + " - Importert data fra " + importElementId);
            }
            if (history == true) {
                node.setParentpath("/garrevexRoot/imports/resulthistory");
            } else {
                node.setParentpath("/garrevexRoot/imports/result");
            }

            node.setPath(node.getParentpath() + "/" + node.getName() + CmsImportStorage.importprocess);
            node.setReadonly(false);
            node.setType("FILE");
            job.getResultObject();
            // The result object is turned into text and cleared before the wrapper itself is
            // serialized, so the stored wrapper holds only the text; the caller's wrapper is left
            // without its result object afterwards.
            job.setResultObjectXML(new String(CmsUtil.getByteFromObject(job.getResultObject())));
            job.setResultObject(null);
            byte[] data = CmsUtil.getByteFromObject(job);
            CmsDbTools.saveCmsNode(node, data);
            // Links the job node to the new result node by job uid and node id.
            CmsDbTools.addRelation(importJob.getUid(), node.getNode_id());

            return node;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public ImportJob[] listImportJobs(boolean onlyServerJobs) throws Exception {
        // Source getters share the IMPORTSOURCE category with jobs, so nodes in the system folder
        // are skipped below.
        List<rep_nodeObject> jobs = new ArrayList<rep_nodeObject>(CmsDbTools.getNodesByCategory("IMPORTSOURCE"));
        List<ImportJob> jobList = new ArrayList<ImportJob>();
        for (rep_nodeObject node : jobs) {
            if ("/garrevexRoot/imports/system".equals(node.getParentpath())) {
                continue;
            }
            try {
                ImportJob job = (ImportJob) CmsUtil.getObjectFromCms(node, ImportJob.class);
                // With onlyServerJobs set, only jobs whose isServerJob is true are kept; otherwise
                // every job found is returned.
                if (onlyServerJobs) {
                    if (job.isServerJob()) {
                        jobList.add(job);
                    }
                } else {
                    jobList.add(job);
                }
            } catch (Exception e) {
                // A single node that cannot be deserialized aborts the whole listing with an
                // exception naming its node id.
                throw new Exception("Jobben: " + node.getNode_id() + " er korrupt");
            }
        }
        return jobList.toArray(new ImportJob[jobList.size()]);
    }

    @Override
    public ImportResultWrapper buildImportResult(rep_nodeObject imortResultNode) throws ClassNotFoundException {
        ImportResultWrapper wrapper = null;
        try {
            // Corrupt node data shows an error dialog and returns null before the stored result
            // text is touched.
            wrapper = (ImportResultWrapper) CmsUtil.getObjectFromCms(imortResultNode, ImportResultWrapper.class);
        } catch (DataFormatException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            return null;
        }
        XML2BeanMapper map = new CleanXMLBeanMapper();
        // The result is rebuilt only for formats whose requireManualProcessing property is "true"
        // (any case), as an instance of the class named by manualProcessingObject; an unknown
        // class name throws ClassNotFoundException.
        if (ImportPropertyUtil.getFormatValue(wrapper.getFormatId(), "requireManualProcessing").equalsIgnoreCase("true")) {
            wrapper.setResultObject(map.createObject(wrapper.getResultObjectXML(), Class.forName(ImportPropertyUtil.getFormatValue(wrapper.getFormatId(), "manualProcessingObject" ) ) ) );
        }
        // The text is cleared in both cases, so the returned wrapper carries either the rebuilt
        // object or no result at all.
        wrapper.setResultObjectXML(null);
        return wrapper;
    }

    @Override
    public boolean moveImportResultWrapperToHistory(rep_nodeObject imortResultNode) {
        // Only node metadata changes: the path becomes resulthistory plus the node's existing
        // name, and the content is left as stored.
        imortResultNode.setParentpath("/garrevexRoot/imports/resulthistory");
        imortResultNode.setPath("/garrevexRoot/imports/resulthistory/" + imortResultNode.getName());
        CmsDbTools.saveNode(imortResultNode);
        return true;
    }

    @Override
    public boolean saveImportResultWrapper(rep_nodeObject imortResultNode, ImportResultWrapper importResultWrapper) {
        // Uses the same encoding as saveImportResult: the result object becomes text and is then
        // cleared before the wrapper is written into the given node. Save errors are printed and
        // not rethrown.
        importResultWrapper.setResultObjectXML(new String(CmsUtil.getByteFromObject(importResultWrapper.getResultObject())));
        importResultWrapper.setResultObject(null);
        try {
            CmsDbTools.saveCmsNode(imortResultNode, CmsUtil.getByteFromObject(importResultWrapper));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps one group category per job: every related category whose name starts with '
     * importcat_' (leading space included) is removed, then ' importcat_' plus the group id is
     * added.
     */
    private void setCategoryOnJob(rep_nodeObject node, String categoryId) throws Exception {
        //Remove older group category if one exists
        Collection<rep_nodeObject> categories = CmsDbTools.getRelatedCategories(node);
        for (rep_nodeObject category : categories) {
            if (category.getName() != null) {
                if (category.getName().startsWith(" importcat_")) {
                    CmsDbTools.removeCategoryFromNode(node.getNode_id(), category.getNode_id());
                }
            }
        }
        CmsDbTools.addCategory(node, " importcat_" + categoryId);
    }

    @Override
    public String getGroupIdFromImportJob(String jobId) {
        // Returns the group id from the first related category with the ' importcat_' prefix, e.g.
        // ' importcat_bank' gives "bank"; null if the job has none.
        Collection<rep_nodeObject> categories = CmsDbTools.getRelatedCategories(jobId);
        for (rep_nodeObject category : categories) {
            if (category.getName() != null) {
                if (category.getName().startsWith(" importcat_")) {
                    return category.getName().replaceFirst(" importcat_", "");
                }
            }
        }
        return null;
    }
}
