/*
 * Stores import formats, source getters, import jobs and import results as serialized FILE nodes
 * in the CMS repository, and reads them back. Formats and source getters live under
 * /garrevexRoot/imports/system as "<id>" plus a type suffix, while jobs are found by their node
 * UUID and results go to a result or resulthistory folder with a relation from the job's node.
 * Jobs and source getters share the IMPORTSOURCE category, so job listing tells them apart by
 * parent path. Results are saved with their result object flattened to XML text, and
 * buildImportResult rebuilds it from the format's properties. Corrupt stored data raises an error
 * dialog on the main frame instead of propagating.
 */
package com.garrevex.olfi.modules.importer.storage;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.universalchardet.EncodingUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.XmlSanitizer;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

public class CmsImportStorage implements ImportStorage {

    /**
     * Shared instance; the class keeps no per-instance state, only the static suffix constants.
     */
    public static final CmsImportStorage instance = new CmsImportStorage();

    /**
     * Suffixes appended to ids or names to form node names and paths; importprocess marks result
     * nodes written by saveImportResult.
     */
    public static final String importformatType = ".impformat";
    public static final String importsourceType = ".impsource";
    public static final String importprocess = ".importprocess";
    public static final String importJobType = ".impjob";

    @Override
    public ImportFormat getSuperImportFormat(String formatId) {
        // The node path is built only from the id, so the same id always maps to the same node
        // that saveSuperImportFormat writes.
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + formatId + importformatType);
        ImportFormat iff = null;
        try {
            iff = CmsUtil.getObjectFromCms(r, ImportFormat.class);
        } catch (DataFormatException ex) {
            // A DataFormatException is shown to the user as a modal error and the method then
            // returns null.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
        }
        return iff;
    }

    @Override
    public ImportSourceGetter getSuperImportSourceGetter(String sourceGetterId) {
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + sourceGetterId + importsourceType);
        ImportSourceGetter iff = null;
        try {
            iff = CmsUtil.getObjectFromCms(r, ImportSourceGetter.class);
        } catch (DataFormatException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
        }
        return iff;
    }

    @Override
    public boolean saveSuperImportFormat(ImportFormat importFormat) throws Exception {
        // Serialization happens before any repository access, so a failure here leaves nothing
        // written.
        byte[] m = CmsUtil.getByteFromObject(importFormat);
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + importFormat.getId() + importformatType);
        // Only a new node gets metadata and the IMPORTFORMAT category; an existing node keeps its
        // old description and only has its content replaced.
        if (r == null) {
            r = new rep_nodeObject();
            r.setDescription("Import format " + importFormat.getName());
            r.setHidden(false);
            r.setMimetype("ImportFormat");
            r.setName(importFormat.getId() + importformatType);
            r.setParentpath("/garrevexRoot/imports/system");
            r.setPath(r.getParentpath() + "/" + importFormat.getId() + importformatType);
            r.setReadonly(false);
            r.setType("FILE");
            CmsDbTools.saveCmsNode(r, m);
            CmsDbTools.addCategory(r, "IMPORTFORMAT");
        } else {
            CmsDbTools.saveCmsNode(r, m);
        }
        return true;
    }

    @Override
    public boolean saveSuperImportSourceGetter(ImportSourceGetter importSourceGetter) throws Exception {
        byte[] m = CmsUtil.getByteFromObject(importSourceGetter);
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/imports/system/" + importSourceGetter.getId() + importsourceType);
        // Same create-or-overwrite scheme as formats, tagged IMPORTSOURCE instead.
        if (r == null) {
            r = new rep_nodeObject();
            r.setDescription("Import Source " + importSourceGetter.getName());
            r.setHidden(false);
            r.setMimetype("ImportSource");
            r.setName(importSourceGetter.getId() + importsourceType);
            r.setParentpath("/garrevexRoot/imports/system");
            r.setPath(r.getParentpath() + "/" + importSourceGetter.getId() + importsourceType);
            r.setReadonly(false);
            r.setType("FILE");
            CmsDbTools.saveCmsNode(r, m);
            CmsDbTools.addCategory(r, "IMPORTSOURCE");
        } else {
            CmsDbTools.saveCmsNode(r, m);
        }
        return true;
    }

    @Override
    public boolean saveImportJob(ImportJob job) throws Exception {
        rep_nodeObject r = null;
        // A job without a uid has never been saved and always takes the create branch.
        if (job.getUid() != null) {
            r = CmsDbTools.getCmsNodeByUUID(job.getUid());
        }

        if (r == null) {
            r = new rep_nodeObject();
            r.setDescription(job.getDescription());
            r.setHidden(false);
            r.setMimetype("ImportJob");
            // Dots in the job name become spaces in the node name, but the path keeps the raw
            // name, e.g. "a.b" gives name "a b" and path
            // "/garrevexRoot/imports/jobs/a.b.impsource".
            r.setName(job.getName().replaceAll("\\.", " "));
            r.setParentpath("/garrevexRoot/imports/jobs");
            r.setPath(r.getParentpath() + "/" + job.getName() + importsourceType);
            r.setReadonly(false);
            r.setType("FILE");
            // The order matters: the node must exist to receive its id, and the id must be set on
            // the job before serializing, so the stored bytes carry the uid that later saves use
            // to find this node instead of creating another.
            CmsDbTools.saveNode(r); // needed to get the uuid
            // The job's category comes from the "group" property of its format.
            setCategoryOnJob(r, ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "group"));
            // save the uuid to the import job
            job.setUid(r.getNode_id());
            byte[] m = CmsUtil.getByteFromObject(job);

            CmsDbTools.saveCmsNode(r, m);
            // Jobs share this category with source getters; listImportJobs relies on the parent
            // path to skip the latter.
            CmsDbTools.addCategory(r, "IMPORTSOURCE");
        } else {
            byte[] m = CmsUtil.getByteFromObject(job);
            // Categories are re-synced on every save because the job's format, and so its group,
            // may have changed.
            setCategoryOnJob(r, ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "group"));
            CmsDbTools.saveCmsNode(r, m);
        }
        return true;
    }

    @Override
    public boolean deleteImportJob(ImportJob job) {
        // Deletion goes by uid alone, so an unsaved job with a null uid is passed through as is.
        return CmsDbTools.deleteFile(job.getUid());
    }

    @Override
    public String saveImportResultToProcessingList(ImportResultWrapper job, ImportJob importJob, String importElementId) {
        // Processing list and history differ only in the target folder; the node id is returned,
        // or null when saving failed.
        rep_nodeObject r = saveImportResult(job, importJob, false, importElementId);
        if (r != null) {
            return r.getNode_id();
        }
        return null;
    }

    @Override
    public String saveImportResultToHistory(ImportResultWrapper job, ImportJob importJob, String importElementId) {
        rep_nodeObject r = saveImportResult(job, importJob, true, importElementId);
        if (r != null) {
            return r.getNode_id();
        }
        return null;
    }

    private rep_nodeObject saveImportResult(ImportResultWrapper job, ImportJob importJob, boolean history, String importElementId) {
        // A new formatter per call; it only feeds the fallback description.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        rep_nodeObject r = null;
        // Analytics logging sits in its own try so any failure there never stops the result from
        // being saved.
        try {
            String group = ImportPropertyUtil.getFormatValue(importJob.getFormat().getId(), "group");
            GoogleLogger.logImport(importJob.getFormat().getId(), group, importJob.getSourceGetter().getId());
        } catch (Exception e) {
            // suppress problems
        }
        try {
            r = new rep_nodeObject();
            r.setHidden(false);
            r.setMimetype("ImportResult");
            r.setName("Import av " + importJob.getName() + "(" + importJob.getFormat().getName() + " - " + importJob.getSourceGetter().getName() + ")");
            // The wrapper's own description wins; otherwise it is the current time plus the
            // element id.
            if (job.getDescription() != null) {
                r.setDescription(job.getDescription());
            } else {
                r.setDescription(simpleDateFormat.format(new Date()) + " - Importert data fra " + importElementId);
            }

            if (history) {
                r.setParentpath("/garrevexRoot/imports/resulthistory");
            } else {
                r.setParentpath("/garrevexRoot/imports/result");
            }
            r.setPath(r.getParentpath() + "/" + r.getName() + importprocess);
            r.setReadonly(false);
            r.setType("FILE");

            // change to xml object string
            job.getResultObject();
            // The result object is serialized to text and then nulled, so the outer serialization
            // stores it as XML; this changes the caller's wrapper, whose getResultObject returns
            // null afterwards.
            job.setResultObjectXML(new String(CmsUtil.getByteFromObject(job.getResultObject())));
            job.setResultObject(null);
            byte[] m = CmsUtil.getByteFromObject(job);
            CmsDbTools.saveCmsNode(r, m);

            // The relation links the job's node to the new result node and needs the id assigned
            // by the save above.
            CmsDbTools.addRelation(importJob.getUid(), r.getNode_id());
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ImportJob[] listImportJobs(boolean onlyServerJobs) throws Exception {
        List<rep_nodeObject> jobs = new ArrayList<rep_nodeObject>(CmsDbTools.getNodesByCategory("IMPORTSOURCE"));
        List<ImportJob> jobList = new ArrayList<ImportJob>();
        for (rep_nodeObject y : jobs) {
            // Source getters share the category but are stored under the system folder.
            if ("/garrevexRoot/imports/system".equals(y.getParentpath())) {
                continue;
            }
            try {
                ImportJob job = CmsUtil.getObjectFromCms(y, ImportJob.class);
                // The server-only filter can only be checked after deserializing each node.
                if (onlyServerJobs && !job.isServerJob()) {
                    continue;
                }
                jobList.add(job);
            } catch (Exception e) {
                // One undecodable node aborts the whole listing; the message names the node id but
                // the cause is not attached.
                throw new Exception("Jobben: " + y.getNode_id() + " er korrupt");
            }
        }
        return jobList.toArray(new ImportJob[jobList.size()]);
    }

    @Override
    public ImportResultWrapper buildImportResult(rep_nodeObject imortResultNode) throws ClassNotFoundException {
        // Reading and repairing happens in readImportResultWrapper; missing or empty content comes
        // back as null.
        ImportResultWrapper irw = null;
        try {
            irw = readImportResultWrapper(imortResultNode);
        } catch (DataFormatException ex) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            return null;
        }
        if (irw == null) {
            return null;
        }
        XML2BeanMapper map = new CleanXMLBeanMapper();
        // formats requiring manual processing get their result object rebuilt from the stored xml
        if (ImportPropertyUtil.getFormatValue(irw.getFormatId(), "requireManualProcessing").equalsIgnoreCase("true")) {
            String manualDataClazz = ImportPropertyUtil.getFormatValue(irw.getFormatId(), "manualProcessingObject");
            // For String the raw XML is the result; any other class name is loaded by reflection,
            // and an unknown one throws the declared ClassNotFoundException.
            if (String.class.getCanonicalName().equals(manualDataClazz)) {
                irw.setResultObject(irw.getResultObjectXML());
            } else {
                irw.setResultObject(map.createObject(irw.getResultObjectXML(), Class.forName(manualDataClazz)));
            }
        }
        irw.setResultObjectXML(null);
        return irw;
    }

    @Override
    public boolean moveImportResultWrapperToHistory(rep_nodeObject imortResultNode) {
        // The node is moved by rewriting its paths; the new path is folder plus name with no
        // suffix, and the content is untouched.
        imortResultNode.setParentpath("/garrevexRoot/imports/resulthistory");
        imortResultNode.setPath("/garrevexRoot/imports/resulthistory/" + imortResultNode.getName());
        CmsDbTools.saveNode(imortResultNode);
        return true;
    }

    @Override
    public boolean saveImportResultWrapper(rep_nodeObject imortResultNode, ImportResultWrapper importResultWrapper) {
        // The attachment is set aside and restored in finally, so the caller keeps it even on
        // failure, while the result object stays moved into ResultObjectXML.
        byte[] sourceAttachment = importResultWrapper.getSourceAttachment();
        importResultWrapper.setResultObjectXML(new String(CmsUtil.getByteFromObject(importResultWrapper.getResultObject())));
        importResultWrapper.setResultObject(null);
        importResultWrapper.setSourceAttachment(null);
        try {
            CmsDbTools.saveCmsNode(imortResultNode, CmsUtil.getByteFromObject(importResultWrapper));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            importResultWrapper.setSourceAttachment(sourceAttachment);
        }

        return true;
    }

    /**
     * Reads the stored import result, retrying with repaired xml if the first parse fails.
     */
    private ImportResultWrapper readImportResultWrapper(rep_nodeObject imortResultNode) throws DataFormatException {
        byte[] b = CmsDbTools.getBinaryFromDocument(imortResultNode);
        // No content means no wrapper, which buildImportResult passes on as null.
        if (b == null || b.length == 0) {
            return null;
        }
        String xml = decodeCmsXml(b);

        XML2BeanMapper map = new CleanXMLBeanMapper();
        try {
            // The first parse uses the stored text as decoded; only on failure is the repaired
            // text tried.
            return (ImportResultWrapper) map.createObject(XmlSanitizer.sanitizeXmlText(xml), ImportResultWrapper.class);
        } catch (Exception ex) {
            String repairedXml = repairImportResultWrapperXml(xml);
            try {
                return (ImportResultWrapper) map.createObject(XmlSanitizer.sanitizeXmlText(repairedXml), ImportResultWrapper.class);
            } catch (Exception innerEx) {
                // The second failure is wrapped with its cause so buildImportResult reports it as
                // corrupt data.
                DataFormatException dataFormatException = new DataFormatException(innerEx.getMessage());
                dataFormatException.initCause(innerEx);
                throw dataFormatException;
            }
        }
    }

    private String decodeCmsXml(byte[] b) {
        String encoding = null;
        try {
            // If charset detection fails or finds nothing, the platform default charset is used;
            // an unsupported charset name falls back the same way below.
            encoding = EncodingUtil.getEncoding(b);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            return encoding == null ? new String(b) : new String(b, encoding);
        } catch (Exception ex) {
            return new String(b);
        }
    }

    private String repairImportResultWrapperXml(String xml) {
        // Removes the first sourceAttachment element with its trailing whitespace; (?s) lets the
        // lazy match span lines and stop at the first closing tag.
        String repaired = xml.replaceFirst("(?s)<sourceAttachment>.*?</sourceAttachment>\\s*", "");
        // Drops a run of Byte elements lying between the closing ResultObjectXML tag and
        // SourceAttachmentName, keeping both tags.
        repaired = repaired.replaceFirst(
                "(?s)(</ResultObjectXML>)\\s*(?:<Byte>-?\\d+</Byte>\\s*)+(<SourceAttachmentName>)",
                "$1\\r\\n    $2");
        // Same removal when the Byte run sits just before the closing root tag.
        repaired = repaired.replaceFirst(
                "(?s)(</ResultObjectXML>)\\s*(?:<Byte>-?\\d+</Byte>\\s*)+(</ImportResultWrapper>)",
                "$1\\r\\n  $2");
        return repaired;
    }

    private void setCategoryOnJob(rep_nodeObject r, String categoryId) throws Exception {

        // remove existing import categories
        Collection<rep_nodeObject> rep = CmsDbTools.getRelatedCategories(r);
        // Every category whose name starts with " importcat_", leading space included, is removed
        // so the new one added below replaces the old group.
        for (rep_nodeObject x : rep) {
            if (x.getName() != null) {
                if (x.getName().startsWith(" importcat_")) {
                    CmsDbTools.removeCategoryFromNode(r.getNode_id(), x.getNode_id());
                }
            }
        }
        CmsDbTools.addCategory(r, " importcat_" + categoryId);
    }

    @Override
    public String getGroupIdFromImportJob(String jobId) {
        // The group id is the first " importcat_" category name with the prefix stripped, e.g. "
        // importcat_abc" gives "abc"; null when the job has none.
        Collection<rep_nodeObject> rep = CmsDbTools.getRelatedCategories(jobId);
        for (rep_nodeObject x : rep) {
            if (x.getName() != null) {
                if (x.getName().startsWith(" importcat_")) {
                    return x.getName().replaceFirst(" importcat_", "");
                }
            }
        }
        return null;
    }
}
