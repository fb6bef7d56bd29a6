/*
 * Stores, looks up and runs export jobs (ExportJob) and the publisher recipes and format groups
 * they rely on, with all of them kept as objects in the CMS tree under /garrevexRoot/forsendelse.
 * A job is saved under either jobs (tied to a database row through a relation) or globaljobs, and
 * is tagged with categories. The lookup methods later query exactly those categories, so the
 * category strings written in saveExportJob and read in getExportJobs, countExportJobs and
 * removeAllJobs must stay in step. Loaded jobs pass through repNodeToExportJob, which skips
 * unreadable nodes, sets parent information and updates stale parameters. Static state is limited
 * to the disable switch and a lazily loaded cache of publisher forms.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

/**
 * Assistanse-klasse til å jobbe med jobber.
 *
 * 1. Hente ut og kjøre jobber
 * 2. Samle informasjon fra db og CMS om publiseringsmaler og formattyper.
 */
public class JobUtil {

    /**
     * If true, all EXPORTJOBS will be disabled, and no sending or ordering
     * will take place.
     */
    private static boolean disableAllExportJobs = false;

    /**
     * Of the shown lookups, only the four-argument getExportJobs reads this switch; when it is
     * set, that method returns an empty array before any CMS access.
     */
    public static boolean isDisableAllExportJobs() {
        return disableAllExportJobs;
    }
    /**
     * Takes effect on the next getExportJobs call; jobs that were already fetched or queued are
     * not affected.
     */
    public static void setDisableAllExportJobs(boolean disableAllExportJobs) {
        JobUtil.disableAllExportJobs = disableAllExportJobs;
    }
    
    /**
     * Cache of publisher forms shared by getFormatForm and getFormList; formListInit records that
     * it has been loaded, and it is loaded at most once.
     */
    private static HashMap<String, FormWrapper> formList = new HashMap<>();
    private static boolean formListInit = false;
    /**
     * Loads the form map on first use, so the first caller pays for the JobHelper lookup and later
     * calls read the cached map; a key that is not present gives null.
     */
    public static FormWrapper getFormatForm(Object key) {
        if (!formListInit) {
            formList = JobHelper.getPublisherFormList();
            formListInit = true;
        }
        return formList.get(key);
    }

    /**
     * Returns the cached map itself rather than a copy, so a caller that changes it changes what
     * getFormatForm sees.
     */
    public static HashMap<String, FormWrapper> getFormList() {
        if (!formListInit) {
            formList = JobHelper.getPublisherFormList();
            formListInit = true;
        }
        return formList;
    }

    /**
     * Henter alle grupper som involverer formater
     */
    public static FormatGroup[] getAllGroups(String publisher, String context) throws DataFormatException {
        return getGroups(true, publisher, context);
    }

    /**
     * Henter alle grupper som involverer formater
     */
    public static FormatGroup[] getGroups(boolean allGroups, String publisher, String... context) throws DataFormatException {
        // Works through the publisher's group ids in the order JobHelper returns them, and builds
        // each kept group fresh through getGroup.
        String[] groupIds = JobHelper.getGroupList(publisher);
        List<FormatGroup> groups = new ArrayList<>();
        for (String gruppeId : groupIds) {
            // When allGroups is false, groups flagged as global-visible-only are skipped; when it
            // is true, every group goes on to the context check.
            if (!(allGroups == false && JobHelper.isGroupGlobalVisibleOnly(gruppeId))) {
                String FormatGroupContext = JobHelper.getFormatGroupContext(gruppeId);
                // A null or empty context array accepts every group. Otherwise the group's context
                // string must equal one of the given contexts; for example, contexts
                // {"order","invoice"} keep a group whose context is "invoice".
                boolean ok = context == null || context.length == 0;
                if (!ok) {
                    String context2;
                    for (String context1 : context) {
                        context2 = context1;
                        System.out.println("sjekker " + context2 + " mot " + FormatGroupContext);
                        if (context2.equals(FormatGroupContext)) {
                            ok = true;
                        }
                    }
                }
                if (ok) {
                    groups.add(getGroup(gruppeId, publisher));
                }
            }
        }
        return groups.toArray(new FormatGroup[groups.size()]);
    }

    /**
     * Henter en gruppe som involverer formater
     */
    public static FormatGroup getGroup(String formatGroup, String publisher) throws DataFormatException {
        // A group that has no stored CMS object still comes back as a usable object, with both
        // name and key set to the id.
        FormatGroup f = CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", formatGroup, FormatGroup.class);
        if (f == null) {
            f = new FormatGroup();
            f.setGroupname(formatGroup);
            f.setKey(formatGroup);
        }
        // Stored member ids are always discarded and rebuilt from JobHelper, keeping only visible
        // formats, so the membership in the CMS copy never reaches callers.
        f.getMemberids().clear();
        for (String s : JobHelper.getGroupMembers(formatGroup, publisher)) {
            if (JobHelper.isVisibleFormat(s)) {
                f.addMemberids(s);
            }
        }
        return f;
    }

    /**
     * Lagrer en gruppe av formater til CMS.
     */
    public static boolean saveFormatGroup(FormatGroup gruppe) {
        try {
            // Uses the group name as the CMS document name, so saving two groups with the same
            // name writes the same document. Any exception is printed and reported as false.
            CmsUtil.saveObjectToCms(gruppe, "/garrevexRoot/forsendelse/group", gruppe.getGroupname());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Henter en publiseringsmal for type publishType fra CMS. Dersom den ikke
     * finnes, opprettes en blank mal med publishType satt. Malen må deretter
     * lagres med savePublisherRecipe for å hentes via denne metoden.
     */
    public static PublisherRecipe getPublisherRecipe(String publishType) throws DataFormatException {
        // The publish type is the document name under client. A blank recipe made here is not
        // stored until savePublisherRecipe is called.
        PublisherRecipe g = CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/client", publishType, PublisherRecipe.class);
        if (g == null) {
            g = new PublisherRecipe();
            g.setPublishtype(publishType);
        }
        return g;
    }

    /**
     * Lagrer en publiseringsmal til CMS.
     */
    public static boolean savePublisherRecipe(PublisherRecipe publishRecipe) {
        try {
            CmsUtil.saveObjectToCms(publishRecipe, "/garrevexRoot/forsendelse/client", publishRecipe.getPublishtype());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Lagrer en ExportJob til CMS og knytter den til objektet gitt av
     * ObjectDataKey.
     */
    public static boolean saveExportJob(ExportJob exportJob, ObjectDataKey obj) {
        return JobUtil.saveExportJob(exportJob, obj.getDbkey(), obj.getTable());
    }

    /**
     * Lagrer en ExportJob til CMS. Er både id og table null, lagres den som en
     * global jobb; ellers knyttes den til id/table.
     */
    public static boolean saveExportJob(ExportJob exportJob, String id, String table) {
        return saveExportJob(exportJob, id, table, null);
    }

    /**
     * Lagrer en ExportJob til CMS. Er både id og table null, lagres den som en
     * global jobb; ellers knyttes den til id/table. Er r gitt, brukes den
     * eksisterende noden.
     */
    public static boolean saveExportJob(ExportJob exportJob, String id, String table, rep_nodeObject r) {
        try {
            // An id is given only once, as a random UUID with a ".job" suffix; later saves reuse
            // it, so the same CMS document name is kept.
            if (exportJob.getId() == null) {
                exportJob.setId(UUID.randomUUID().toString() + ".job");
            }
            // When a node is passed in, the job object is not written again here; only that node's
            // metadata is updated and saved below.
            if (r == null) {
                if (id == null && table == null) {
                    r = CmsUtil.saveObjectToCms(exportJob, "/garrevexRoot/forsendelse/globaljobs", exportJob.getId(), exportJob.getName());
                } else {
                    r = CmsUtil.saveObjectToCms(exportJob, "/garrevexRoot/forsendelse/jobs", exportJob.getId(), exportJob.getName());
                }
            }
            // Tagging with converter and publisher types needs both to be non-null whenever an id
            // or table is given.
            if (id != null || table != null) {
                r.setDescription(exportJob.getConverter().getConvertType() + ", " + exportJob.getPublisher().getPublishtype());
                r.setName(exportJob.getName());
            }
            r.setDescription(exportJob.getName());
            CmsUtil.saveCmsNode(r);
            if (r == null) {
                return false;
            }
            // A relation to the database row is added only when both id and table are known; with
            // only one of them, the job is saved under jobs with no relation.
            if (id != null && table != null) {
                CmsDbTools.addRelation(r.getNode_id(), id, table);
            }
            if (r != null) {
                // These categories are what the lookups search for. For example, a job whose
                // format group is "purchase" gets "FORSENDELSEJOBpurchase", the category
                // runExportJobForEHF queries, and a convert type "ehf" also gets
                // "EXPORTFORMAT_EHF", which removeAllJobs uses.
                CmsDbTools.addCategory(r, "FORSENDELSEJOB");
                if (exportJob == null || exportJob.getConverter() == null || exportJob.getConverter().getFormatGroup() == null) {
                    System.err.println("Feil på converter inne i objektet. Antagelig mangler vi.");
                } else {
                    CmsDbTools.addCategory(r, "FORSENDELSEJOB" + exportJob.getConverter().getFormatGroup());
                    CmsDbTools.addCategory(r, "EXPORTFORMAT_" + exportJob.getConverter().getConvertType().toUpperCase());
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Henter alle eksekverbare jobber tilrettelagt til en ObjectDataKey
     */
    public static ExportJob[] getExportJobs(ObjectDataKey obj) {
        return getExportJobs(obj, null);
    }

    /**
     * Henter alle eksekverbare jobber tilrettelagt til en ObjectDataKey
     */
    public static ExportJob[] getExportJobs(ObjectDataKey obj, String type) {
        return getExportJobs(obj.getDbkey(), obj.getTable(), type);
    }

    /**
     * Mirrors the collection step of getExportJobs but only counts nodes. It always adds global
     * jobs when a type is given, does not read the disable switch, and returns 0 when neither
     * source applies.
     */
    public static int countExportJobs(String id, String table, String type) throws Exception {
        //Alle jobber for dette objektet
        Collection<rep_nodeObject> rr =null;
        if (id != null && table != null) {
            if (type!=null) {
             rr = CmsDbTools.getRelatedNodesByCategory(id, table, "FORSENDELSEJOB" + type);
            } else {
            rr = CmsDbTools.getRelatedNodesByCategory(id, table, "FORSENDELSEJOB");
            }
        }
        if (type != null) {
            Collection<rep_nodeObject> globalJobs = CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOB" + type);
            if (rr == null) {
                rr = globalJobs;
            } else {
                rr.addAll(globalJobs);
            }
        }
        // The count can include nodes that repNodeToExportJob would later drop as unreadable, so
        // it may be higher than the length of the array getExportJobs returns.
        if (rr != null) return rr.size();
        return 0;
    }
    /**
     * Henter alle eksekverbare jobber tilrettelagt til en id/tabell. Dersom
     * id og table er null, hentes kun globale jobber.
     */
    public static ExportJob[] getExportJobs(String id, String tabell, String type) {
        // Global jobs are included by default.
        return getExportJobs(id, tabell, type, true);
    }

    /**
     * Henter alle globale jobber.
     */
    public static ExportJob[] getGlobalJobs(String type) {
        // These nodes are not marked "global" first, so each job's parent type is set to the
        // literal "global" through the tabell argument rather than to "Global jobb".
        Collection<rep_nodeObject> globalJobs = CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOB" + type);
        return repNodeToExportJob(globalJobs, null, "global");
    }

    /**
     * Converts CMS nodes to jobs and returns null when nodes is null. Nodes that give no object or
     * throw DataFormatException are skipped, so the result can be shorter than the input.
     */
    private static ExportJob[] repNodeToExportJob(Collection<rep_nodeObject> nodes, String id, String tabell) {
        if (nodes != null) {
            ExportJob[] allJobs = new ExportJob[nodes.size()];
            int i = 0;
            for (rep_nodeObject job : nodes) {
                try {
                    // The counter i advances only for jobs that were read, so slots for skipped
                    // nodes stay at the end and are cut off below.
                    ExportJob f = CmsUtil.getObjectFromCms(job, ExportJob.class);
                    if (f == null) {
                        System.out.println("\tkorrupt jobb: " + job.getNode_id());
                        continue;
                    }
                    f.setRep_node_id(job.getNode_id());
                    allJobs[i] = f;
                    // getExportJobs marks global nodes by setting modifiedby to "global", and that
                    // marker becomes the "Global jobb" parent type here.
                    if ("global".equals(job.getModifiedby())) {
                        f.setParentType("Global jobb");
                    }
                    i++;
                } catch (DataFormatException ex) {
                    Logger.getLogger(JobUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Trims the unused tail. For example, three nodes where the second cannot be read give
            // i = 2 and an array of length 2.
            allJobs = Arrays.copyOfRange(allJobs, 0, i);
            List<String> updatedFormats = new ArrayList<>();
            for (ExportJob job : allJobs) {
                // Every job gets the same parent id, including global jobs, and every job that is
                // not global takes the table name as its parent type.
                job.setParentId(id);
                if (!"Global jobb".equals(job.getParentType())) {
                    job.setParentType(tabell);
                }
                // Parameters are cleaned and then updated in that order for each job, so a caller
                // always sees jobs brought up to the current parameter set.
                ParamUtil.removeOldParameters(job);
                
                // When updateParameters reports a change, one debug alert is raised per convert
                // type, however many jobs of that type changed.
                if (ParamUtil.updateParameters(job)) {
                    String formatType = job.getConverter().getConvertType();
                    if (!updatedFormats.contains(formatType)) {
                        AlertHandler.showDebug("Forsendelse", JobHelper.getFormatName(job.getConverter().getConvertType()) + " er endret. Forsendelsesjobbenes mal er endret!");
                        updatedFormats.add(job.getConverter().getConvertType());
                    }
                }
            }
            return allJobs;
        }
        return null;
    }
    
    /**
     * Looks up the supplier's purchase jobs, using the header's kundeid as the id in the
     * "leverandor" table, and picks the first whose publish type, trimmed, equals "ehfaccesspoint"
     * ignoring case. It then validates that job and queues it inside a progress action, and
     * returns a status text instead of throwing.
     */
    public static String runExportJobForEHF(hodeObject hode) {
        try {
            String leverandorID = hode.getKundeid()+"";
            ExportJob ehfaccesspointJob; 


            // "FORSENDELSEJOBpurchase" is the category saveExportJob writes for a job whose format
            // group is "purchase", so only such jobs take part.
            Collection<rep_nodeObject> rr = CmsDbTools.getRelatedNodesByCategory(leverandorID, "leverandor", "FORSENDELSEJOBpurchase");
            ExportJob[] jobList = repNodeToExportJob(rr, leverandorID, "leverandor");
            ExportJob ehfaccesspointJobFound = null;
            for (ExportJob currJob : jobList) {
                if (currJob.getPublisher().getPublishtype().trim().equalsIgnoreCase("ehfaccesspoint")) {
                    ehfaccesspointJobFound = currJob;
                    break;
                }
            }
            // With no matching job, the method returns a message and does not build the progress
            // action.
            if (ehfaccesspointJobFound == null) {
                System.out.println(" ----- EHF forsendelse er ikke definert for leverandør: " + leverandorID);
                return "EHF forsendelse er ikke definert for leverandør: " + leverandorID;
            } else {
                ehfaccesspointJob = ehfaccesspointJobFound;
            }
            
            // The buffer collects the outcome from the progress runnable; the method returns
            // whatever it holds once actionPerformed has returned.
            final StringBuffer info = new StringBuffer();
            System.out.println(" ----- Found report for EHF with rep_node_id: " + ehfaccesspointJob.getRep_node_id());
            System.out.println(" ----- Found job for EHF: " + ehfaccesspointJob.getId()+".job");
            
            AbstractSimpleProgressAction runReport = new AbstractSimpleProgressAction(ehfaccesspointJob.getName(), GarrevexIcons.getIcon("images/16/earth.png")) {
                {
                    putValue("ShortDescription", ehfaccesspointJob.getDescription());
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    super.actionPerformed(e);
                }

                public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Genererer/sender EHF: "+hode.getInnkjopsnr()+"( " + leverandorID + " ) ...");
                            
                            // The order header is wrapped as an EdiOrder so the same validation
                            // and wrapper code used for other order jobs can take it.
                            EdiOrder obj = new EdiOrder(hode);
                            String jobId = ehfaccesspointJob.getId();
		            List<ExportJob> jobs=new ArrayList<>();
		            jobs.add(ehfaccesspointJob);
		            // Validation runs on a one-job list; an empty result means no errors, and only
		            // then is the job written.
		            List<FormatValidation> validateCreateOrderJob = JobDispatcher.validateCreateOrderJob(obj, jobs);
                            //--Generate EHF
                            if (validateCreateOrderJob.isEmpty()) { //No errors found
                                try { 
                                    // Saving the wrapper queues the job, and the send is logged on
                                    // the order header with the convert type and job id.
                                    JobDispatcher.saveJobWrapper(new JobWrapper(ehfaccesspointJob, obj));
                                    HodeLog.logHodeForsendelse(hode, ehfaccesspointJob.getConverter().getConvertType(), jobId);
                                    info.append("EHF forsendelse er generert: " + hode.getKundeid());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    info.append("Det oppståd feil ved EHF generering: " + ex.getLocalizedMessage());
                                }    
                            } else {
                                // Validation errors are only turned into message text here and are
                                // not thrown.
                                JobCreationException jobCreationException = new JobCreationException(hode, validateCreateOrderJob);
                                info.append("Valideringsfeil: " + jobCreationException.getMessage());
                            }
                        }
                    };
                }
            };
            // The action is started directly with a null event, not from a GUI control.
            runReport.actionPerformed(null);
            return info.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Det oppståd feil ved EHF sending: " + ex.getLocalizedMessage();
        }
    }

    /**
     * Henter alle eksekverbare jobber tilrettelagt til en id/tabell. Dersom
     * id og table er null, hentes kun globale jobber.
     */
    public static ExportJob[] getExportJobs(String id, String tabell, String type, boolean includeGlobal) {
        // With the disable switch set, no CMS lookup is made at all.
        if (disableAllExportJobs) {
            return new ExportJob[0];
        }
        // When a table is given without an id, all three filters are cleared. The call then
        // reaches the empty-list case below and returns no jobs, not even global ones.
        if (id == null && tabell != null) {
            id = null;
            tabell = null;
            type = null;
        }
        try {
            // Alle jobber for dette objektet
            Collection<rep_nodeObject> rr = null;

            // Jobs related to the row are found by category; without a type, every job tagged
            // "FORSENDELSEJOB" on that row matches.
            if (id != null && tabell != null) {
                if (type != null) {
                    rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB" + type);
                } else {
                    rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB");
                }
            }
            // Global jobs are added only when a type is given, because they are found by the typed
            // category alone.
            if (includeGlobal && type != null) {
                Collection<rep_nodeObject> globalJobs = CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOB" + type);
                if (globalJobs != null) {
                    for (rep_nodeObject n : globalJobs) {
                        // Marks each global node so that repNodeToExportJob sets its parent type
                        // to "Global jobb".
                        n.setModifiedby("global");
                    }
                    if (rr == null) {
                        rr = new ArrayList<>();
                    }
                    rr.addAll(globalJobs);
                }
            }
            // With no id, table or type, the result is always an empty array and never null.
            if (id == null && tabell == null && type == null) {
                rr = new ArrayList<>();
            }
            // Diagnostic output for customer lookups in developer mode. When a typed lookup finds
            // nothing, every job on the customer is listed with its format group, so a difference
            // between the requested type and the stored group can be seen.
            if (Workbench.isDeveloperMode() && "kunde".equals(tabell)) {
                System.err.println("[OrderShipment] CMS lookup customerId=" + id
                        + ", type=" + type
                        + ", category=" + "FORSENDELSEJOB" + (type == null ? "" : type)
                        + ", relatedNodesAndGlobal=" + (rr == null ? 0 : rr.size())
                        + ", includeGlobal=" + includeGlobal);
                if (type != null && (rr == null || rr.isEmpty())) {
                    Collection<rep_nodeObject> customerNodes = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB");
                    if (customerNodes != null) {
                        for (rep_nodeObject node : customerNodes) {
                            try {
                                ExportJob customerJob = CmsUtil.getObjectFromCms(node, ExportJob.class);
                                String formatGroup = customerJob == null || customerJob.getConverter() == null
                                        ? null : customerJob.getConverter().getFormatGroup();
                                System.err.println("[OrderShipment] unmatched customer job nodeId=" + node.getNode_id()
                                        + ", name=" + node.getName()
                                        + ", jobId=" + (customerJob == null ? null : customerJob.getId())
                                        + ", formatGroup=" + formatGroup
                                        + ", requestedType=" + type);
                            } catch (Exception ex) {
                                System.err.println("[OrderShipment] unable to inspect customer job nodeId="
                                        + node.getNode_id() + ": " + ex);
                            }
                        }
                    }
                }
            }

            // Gives null when rr was never set, for example when only a type was given with
            // includeGlobal false.
            return repNodeToExportJob(rr, id, tabell);
        } catch (Exception ex) {
            // Any failure is reported as a debug alert and an empty array, so callers never get an
            // exception from this method.
            AlertHandler.showDebug("Forsendelse", "Det oppstod en feil ved innhenting av forsendelsesjobber mot :" + id + ", " + tabell + ", " + type + "\n\nReturnerer tomt resultat!");
            ex.printStackTrace();
            return new ExportJob[0];
        }
    }

    public static void deleteExportJob(ExportJob j) {
        if (j == null) {
            return;
        }
        // Looks only under the per-object jobs folder by job id, so a job stored under globaljobs
        // is not found; a missing node is ignored.
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/forsendelse/jobs/" + j.getId());
        if (r != null) {
            CmsUtil.deleteDocument(r);
        }
    }

    /**
     * Bestemmer produsentens ønskede koding.
     */
    public static String getEncoding(ConvertRecipe recipe) throws DataFormatException {
        // With no recipe or no format parameters, the result is "UTF-8".
        if (recipe == null) {
            return "UTF-8";
        }
        if (recipe.getFormatParameters() == null) {
            return "UTF-8";
        }
        if (recipe.getFormatParameters() != null) {
            // Parameters are checked in order, and the first usable encoding wins; "e2bEncoding"
            // must match exactly, while "encoding" is matched ignoring case.
            for (Parameter param : recipe.getFormatParameters().getParams()) {
                if (param.getId() != null && param.getId().equals("e2bEncoding")) {
                    // Unless the parameter is marked to override, a global parameter of the same
                    // name for this convert type replaces it when one exists.
                    if (!param.isOverrideGlobal()) {
                        Parameter param2 = ParamUtil.getGlobalParameter(recipe.getConvertType(), "e2bEncoding");
                        param = param2 == null ? param : param2;
                    }
                    // A value must be longer than one character to be used; otherwise the search
                    // goes on and may fall back to "UTF-8".
                    if (param.getValue() != null && param.getValue().length() > 1) {
                        return param.getValue();
                    }
                } else if (param.getId() != null && param.getId().equalsIgnoreCase("encoding")) {
                    // Same global-override rule as for "e2bEncoding", applied to the "encoding"
                    // parameter.
                    if (!param.isOverrideGlobal()) {
                        Parameter param2 = ParamUtil.getGlobalParameter(recipe.getConvertType(), "encoding");
                        param = param2 == null ? param : param2;
                    }
                    if (param.getValue() != null && param.getValue().length() > 1) {
                        return param.getValue();
                    }
                }
            }
        }
        return "UTF-8";
    }

    public static ExportJob getRandomJob(String type) {
        // The type string is used directly as the category name, and the first job that has a
        // publisher with a publish type is returned, or null.
        Collection<rep_nodeObject> rr = CmsDbTools.getNodesByCategory(type, 1);
        if (rr != null && rr.size() > 0) {
            for (rep_nodeObject r : rr) {
                try {
                    ExportJob e = CmsUtil.getObjectFromCms(r, ExportJob.class);
                    // Nodes whose job has no publisher or no publish type are passed over in
                    // favour of later ones.
                    if (e.getPublisher() != null && e.getPublisher().getPublishtype() != null) {
                        return e;
                    }
                } catch (DataFormatException ex) {
                    Logger.getLogger(JobUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return null;
    }

    public static void removeAllJobs(String id, String tabell, String type) throws Exception {
        Collection<rep_nodeObject> rr = null;
        // Without an id, a typed call deletes every node in the "EXPORTFORMAT_" category for the
        // upper-cased type, across all objects and global jobs. With an id, only jobs related to
        // that row are deleted.
        if (id == null && type != null) {
            rr = CmsDbTools.getNodesByCategory("EXPORTFORMAT_" + type.toUpperCase());
        } else if (type != null) {
            rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB" + type);
        } else {
            rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB");
        }
        for (rep_nodeObject job : rr) {
            CmsDbTools.deleteDocument(job);
        }
    }

    // Henter alle jobber som venter på autosendingsmetode
    public static JobWrapper[] getAutomatedJobs() {
        try {
            // Searches the outbox and its sub-paths for saved job wrappers, the same kind that
            // saveJobWrapper queues.
            Collection<rep_nodeObject> rr = CmsDbTools.getNodesByPathAndSubPathAndCategory("/garrevexRoot/forsendelse/outbox", "FORSENDELSEJOBWRAPPER");
            JobWrapper[] w = JobDispatcher.getJobWrapper(rr.toArray(new rep_nodeObject[rr.size()]));
            ArrayList<JobWrapper> al = new ArrayList<>();
            for (JobWrapper job : w) {
                // Only jobs that are not completed and whose publisher is set to send
                // automatically are kept.
                if (!job.getJob().isCompleted() && job.getJob().getPublisher().isAutosend()) {
                    al.add(job);
                }
            }
            return al.toArray(new JobWrapper[al.size()]);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returns null on any failure, unlike the empty arrays returned by getExportJobs.
            return null;
        }
    }

    public static Pair<rep_nodeObject, ExportJob> getExportJobByNodeId(String nodeId) {
        try {
            // Returns null when no node has this id or when its content cannot be read.
            rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(nodeId);
            if (nodeFromId == null) {
                return null;
            }
            ExportJob f = CmsUtil.getObjectFromCms(nodeFromId, ExportJob.class);
            // The node id is copied onto the job, as repNodeToExportJob does, so the job can later
            // be matched back to its node.
            f.setRep_node_id(nodeId);
            return new Pair(nodeFromId, f);
        } catch (DataFormatException ex) {
            Logger.getLogger(JobUtil.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
