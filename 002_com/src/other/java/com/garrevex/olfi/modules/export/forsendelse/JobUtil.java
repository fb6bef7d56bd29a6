/*
 * Manages export ("forsendelse") jobs, format groups and publisher recipes stored as objects in
 * the CMS under fixed paths below /garrevexRoot/forsendelse. Jobs are saved either under
 * globaljobs (no owner) or under jobs with a relation to an owning record (id plus table). Each
 * job is tagged with categories built from its format group and convert type, and the lookup,
 * count and delete methods find jobs again through those same category strings. Loaded jobs have
 * their parameters brought up to date by ParamUtil before they are returned. A static flag can
 * switch off all job lookups made through the four-argument getExportJobs.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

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
 *
 * Dette er en samling av hjelpemetoder for jobber
 */
public class JobUtil {

    /**
     * Global switch read only by getExportJobs(String, String, String, boolean) and the overloads
     * that delegate to it; getGlobalJobs, countExportJobs and the other lookups ignore it.
     */
    private static boolean disableAllExportJobs = false;

    public static boolean isDisableAllExportJobs() {
        return disableAllExportJobs;
    }

    public static void setDisableAllExportJobs(boolean disableAllExportJobs) {
        JobUtil.disableAllExportJobs = disableAllExportJobs;
    }
    /**
     * Format list fetched from JobHelper on first use and then held for the rest of the run;
     * formListInit, not an empty map, is what marks it as loaded.
     */
    private static HashMap<String, FormWrapper> formList = new HashMap<>();
    private static boolean formListInit = false;
    //Triks for ikke å skrive inn hele formatlista hver gang vi trenger den

    public static FormWrapper getFormatForm(Object key) {
        // Both getFormatForm and getFormList fill the cache the same way, so whichever is called
        // first does the fetch and later calls reuse that map.
        if (!formListInit) {
            formList = JobHelper.getPublisherFormList();
            formListInit = true;
        }
        return formList.get(key);
    }

    /**
     * Returnerer formatlisten. Henter listen dersom den ikke er
     * initialisert
     *
     * @return
     */
    public static HashMap<String, FormWrapper> getFormList() {
        if (!formListInit) {
            formList = JobHelper.getPublisherFormList();
            formListInit = true;
        }
        return formList;
    }

    /**
     * Returnerer alle grupper
     *
     * @param publisher
     * @param context optional
     * @return
     * @throws DataFormatException
     */
    public static FormatGroup[] getAllGroups(String publisher, String context) throws DataFormatException {
        return getGroups(true, publisher, context);
    }

    /**
     * Returnerer alle grupper
     *
     * @param allGroups true for å ta med grupper som kun er globalt synlige.
     * false filtrerer dem bort.
     * @param publisher
     * @param context optional, en eller flere kontekster å filtrere på
     * @return
     * @throws DataFormatException
     */
    public static FormatGroup[] getGroups(boolean allGroups, String publisher, String... context) throws DataFormatException {
        // Keeps a group when the visibility test passes and its context matches the filter, then
        // builds each kept group through getGroup so its member list is current.
        String[] groupIds = JobHelper.getGroupList(publisher);
        List<FormatGroup> groups = new ArrayList<FormatGroup>();
        for (String groupId : groupIds) {
            if (allGroups || !JobHelper.isGroupGlobalVisibleOnly(groupId)) {
                String formatGroupContext = JobHelper.getFormatGroupContext(groupId);
                // With no contexts given every group passes; otherwise the group's context must
                // equal one of the given strings exactly, for example contexts {"A","B"} keep a
                // group whose context is "B" and drop one whose context is "C".
                boolean ok = context == null || context.length == 0;
                if (!ok) {
                    for (String s : context) {
                        System.out.println("sjekker " + s + " mot " + formatGroupContext);
                        if (s.equals(formatGroupContext)) {
                            ok = true;
                        }
                    }
                }
                if (ok) {
                    groups.add(getGroup(groupId, publisher));
                }
            }
        }
        return groups.toArray(new FormatGroup[groups.size()]);
    }

    /**
     * Returnerer FormatGroup-objektet som inneholder alle synlige formater i
     * gruppen.
     *
     * @param formatGroup
     * @param publisher
     * @return
     * @throws DataFormatException
     */
    public static FormatGroup getGroup(String formatGroup, String publisher) throws DataFormatException {
        // Groups are looked up by key; when none is stored, a fresh group is built whose name and
        // key are both the requested id, so saveFormatGroup later writes it under the same key.
        FormatGroup f = (FormatGroup) CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", formatGroup, FormatGroup.class);
        if (f == null) {
            f = new FormatGroup();
            f.setGroupname(formatGroup);
            f.setKey(formatGroup);
        }
        // The stored member list is always discarded and rebuilt from JobHelper, keeping only
        // visible formats, so members saved with the group never reach the caller.
        f.getMemberids().clear();
        for (String s : JobHelper.getGroupMembers(formatGroup, publisher)) {
            if (JobHelper.isVisibleFormat(s)) {
                f.addMemberids(s);
            }
        }
        return f;
    }

    /**
     * Lagrer formatgruppen i cms
     *
     * @param formatGroup
     * @return
     */
    public static boolean saveFormatGroup(FormatGroup formatGroup) {
        try {
            // Stored under the group name, which is what getGroup uses as the lookup key; any
            // exception is printed and reported as false.
            CmsUtil.saveObjectToCms(formatGroup, "/garrevexRoot/forsendelse/group", formatGroup.getGroupname());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returnerer PublisherRecipe-objektet for denne publiseringstypen.
     * Oppretter et nytt dersom det ikke finnes.
     *
     * @param publishType
     * @return
     * @throws DataFormatException
     */
    public static PublisherRecipe getPublisherRecipe(String publishType) throws DataFormatException {
        // Missing recipes are not saved here; the new object only carries the publish type until
        // savePublisherRecipe is called.
        PublisherRecipe g = (PublisherRecipe) CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/client", publishType, PublisherRecipe.class);
        if (g == null) {
            g = new PublisherRecipe();
            g.setPublishtype(publishType);
        }
        return g;
    }

    public static boolean savePublisherRecipe(PublisherRecipe publishRecipe) {
        try {
            // Keyed by publish type, matching the lookup in getPublisherRecipe; failures print the
            // stack trace and return false.
            CmsUtil.saveObjectToCms(publishRecipe, "/garrevexRoot/forsendelse/client", publishRecipe.getPublishtype());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lagrer exportjobben i cms, og oppretter en relasjon mot objektet
     *
     * @param exportJob
     * @param obj
     * @return
     */
    public static boolean saveExportJob(ExportJob exportJob, ObjectDataKey obj) {
        // Uses the object's db key and table as the owner, so the job is stored as a local job
        // related to that record.
        return saveExportJob(exportJob, obj.getDbkey(), obj.getTable());
    }

    /**
     * Lagrer exportjobben i cms, og oppretter en relasjon hvis id ikke er
     * null;
     *
     * @param exportJob
     * @param id
     * @param table
     * @return
     */
    public static boolean saveExportJob(ExportJob exportJob, String id, String table) {
        // Passing no node means a new CMS node is always created for the job.
        return saveExportJob(exportJob, id, table, null);
    }

    /**
     * Lagrer exportjobben i cms, og oppretter en relasjon hvis id ikke er
     * null;
     *
     * @param exportJob
     * @param id
     * @param table
     * @param r
     * @return
     */
    public static boolean saveExportJob(ExportJob exportJob, String id, String table, rep_nodeObject r) {
        try {
            // Jobs without an id get a random UUID with a ".job" suffix; deleteExportJob later
            // looks the node up by this id under the jobs path.
            if (exportJob.getId() == null) {
                exportJob.setId(UUID.randomUUID().toString() + ".job");
            }
            // With a node given, no new node is created; only that node's name and description are
            // updated and saved. Without one, both id and table null means a global job, while any
            // other mix, including id without table, goes under the jobs path.
            if (r == null) {
                //Ny node. Jobber lagret uten id og tabell betraktes som globale
                if (id == null && table == null) {
                    //global jobb

                    r = CmsUtil.saveObjectToCms(exportJob, "/garrevexRoot/forsendelse/globaljobs", exportJob.getId(), exportJob.getName());
                } else {
                    //Lokalt jobb
                    r = CmsUtil.saveObjectToCms(exportJob, "/garrevexRoot/forsendelse/jobs", exportJob.getId(), exportJob.getName());
                }
            }
            if (id != null || table != null) {
                r.setDescription(exportJob.getConverter().getConvertType() + ", " + exportJob.getPublisher().getPublishtype());
                r.setName(exportJob.getName());
            }
            // Runs for every job, so the stored description ends up as the job name whatever was
            // set just before.
            r.setDescription(exportJob.getName());
            //Lagre noden med ny reskord
            CmsUtil.saveCmsNode(r);
            if (r == null) {
                return false;
            }
            // A relation to the owner is only added when both id and table are present; a job
            // saved with only one of them lands under jobs but is not linked to anything.
            if (id != null && table != null) {
                CmsDbTools.addRelation(r.getNode_id(), id, table);
            }
            if (r != null) {
                // These categories drive every later lookup: a converter with format group "G" and
                // convert type "pdf" gives "FORSENDELSEJOB", "FORSENDELSEJOBG" and
                // "EXPORTFORMAT_PDF". Without a converter or format group only the plain
                // "FORSENDELSEJOB" tag is added.
                CmsDbTools.addCategory(r, "FORSENDELSEJOB");
                if (exportJob != null && exportJob.getConverter() != null && exportJob.getConverter().getFormatGroup() != null) {
                    CmsDbTools.addCategory(r, "FORSENDELSEJOB" + exportJob.getConverter().getFormatGroup());
                    CmsDbTools.addCategory(r, "EXPORTFORMAT_" + exportJob.getConverter().getConvertType().toUpperCase());
                } else {
                    System.err.println("Feil på converter inne i objektet. Antagelig mangler vi.");
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returnerer alle jobber knyttet til objektet
     *
     * @param obj
     * @return
     */
    public static ExportJob[] getExportJobs(ObjectDataKey obj) {
        return getExportJobs(obj, null);
    }

    /**
     * Returnerer alle jobber knyttet til objektet
     *
     * @param obj
     * @param type
     * @return
     */
    public static ExportJob[] getExportJobs(ObjectDataKey obj, String type) {
        return getExportJobs(obj.getDbkey(), obj.getTable(), type);
    }

    /**
     * Counts related jobs when both id and table are given, filtered by "FORSENDELSEJOB" plus type
     * or by the plain tag when type is null.
     */
    public static int countExportJobs(String id, String table, String type) throws Exception {
        Collection<rep_nodeObject> rr = null;
        if (id != null && table != null) {
            if (type != null) {
                rr = CmsDbTools.getRelatedNodesByCategory(id, table, "FORSENDELSEJOB" + type);
            } else {
                rr = CmsDbTools.getRelatedNodesByCategory(id, table, "FORSENDELSEJOB");
            }
        }
        // Global jobs are only counted when a type is given, since globals are matched by their
        // format-group category.
        if (type != null) {
            Collection<rep_nodeObject> zz = CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOB" + type);
            if (rr == null) {
                rr = zz;
            } else {
                rr.addAll(zz);
            }
        }
        // When no query ran (owner incomplete and no type) the count is 0 rather than an error.
        if (rr != null) {
            return rr.size();
        }
        return 0;

    }

    /**
     * Returnerer en liste med alle jobber tilknyttet id
     *
     * @param id
     * @return
     */
    public static ExportJob[] getExportJobs(String id, String tabell, String type) {
        return getExportJobs(id, tabell, type, true);
    }

    /**
     * Returns global jobs for one format group; the "global" table argument becomes their parent
     * type unless the node's modifiedby is already "global", which getExportJobs sets but this
     * method does not.
     */
    public static ExportJob[] getGlobalJobs(String type) {
        Collection<rep_nodeObject> zz = CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOB" + type);
        return repNodeToExportJob(zz, null, "global");
    }

    /**
     * Turns CMS nodes into ExportJob objects, stamping each with its node id and owner, then lets
     * ParamUtil refresh its parameters. Returns null when given no collection.
     */
    private static ExportJob[] repNodeToExportJob(Collection<rep_nodeObject> nodes, String id, String tabell) {
        if (nodes != null) {
            // The array is sized for every node but only successfully read jobs are stored; i
            // counts them and copyOfRange trims the rest, so 3 nodes with one unreadable give an
            // array of 2.
            ExportJob[] allJobs = new ExportJob[nodes.size()];
            int i = 0;
            for (rep_nodeObject job : nodes) {
                try {
                    ExportJob f = (ExportJob) CmsUtil.getObjectFromCms(job, ExportJob.class);
                    if (f == null) {
                        System.out.println("\tkorrupt jobb: " + job.getNode_id());
                        continue;
                    }
                    f.setRep_node_id(job.getNode_id());
                    allJobs[i] = f;
                    // getExportJobs marks global nodes with modifiedby "global" before calling
                    // here, which is how they keep the "Global jobb" parent type below instead of
                    // the table name.
                    if ("global".equals(job.getModifiedby())) {
                        f.setParentType("Global jobb");
                    }
                    i++;
                } catch (DataFormatException ex) {
                    java.util.logging.Logger.getLogger(JobUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            allJobs = Arrays.copyOfRange(allJobs, 0, i);
            //Sjekk om vi har endret på noe
            List<String> updatedFormats = new ArrayList<String>();
            for (ExportJob job : allJobs) {
                // Every job gets the caller's id as parent id, even global ones.
                job.setParentId(id);
                if (!"Global jobb".equals(job.getParentType())) {
                    job.setParentType(tabell);
                }

                // Old parameters are removed before updateParameters runs; when parameters change,
                // the alert is shown once per convert type, so two updated "pdf" jobs produce a
                // single message.
                ParamUtil.removeOldParameters(job);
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
    
    public static ExportJob[] getExportJobs(String id, String tabell, String type, boolean includeGlobal) {
        // When the switch is on, no CMS query is made and an empty array is returned.
        if (disableAllExportJobs) {
            return new ExportJob[0];
        }
        // A table without an id is treated as no filter at all: all three arguments are cleared,
        // which leads to the empty list set further down and an empty result.
        if (id == null && tabell != null) {
            id = null;
            tabell = null;
            type = null;
        }
        try {

            Collection<rep_nodeObject> rr = null;
            if (id != null && tabell != null) {
                if (type != null) {
                    rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB" + type);
                } else {
                    rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB");
                }
            }
            // Global jobs are only merged in when a type is given, and they are tagged in memory
            // so repNodeToExportJob can label them as global.
            if (includeGlobal && type != null) {
                Collection<rep_nodeObject> zz = CmsDbTools.getNodesByPathAndCategory("/garrevexRoot/forsendelse/globaljobs", "FORSENDELSEJOB" + type);
                if (zz != null) {
                    for (rep_nodeObject n : zz) {
                        n.setModifiedby("global");
                    }
                    if (rr == null) {
                        rr = new ArrayList<rep_nodeObject>();
                    }
                    rr.addAll(zz);
                }
            }

            // With every filter null the result is forced to an empty list, so the caller gets an
            // empty array instead of null.
            if (id == null && tabell == null && type == null) {
                rr = new ArrayList<rep_nodeObject>();
            }
            // rr stays null, and so does the result, when an id is given without a table and no
            // type is set, because no query runs in that case.
            return repNodeToExportJob(rr, id, tabell);


        } catch (Exception ex) {

            // Any failure while querying or converting is turned into a debug alert and an empty
            // array, so callers cannot tell an error from having no jobs.
            AlertHandler.showDebug("Forsendelse", "Det oppstod en feil ved innhenting av forsendelsesjobber mot :" + id + ", " + tabell + ", " + type + "\n\nReturnerer tomt resultat!");
            ex.printStackTrace();
        }
        return new ExportJob[0];
    }

    public static void deleteExportJob(ExportJob j) {
        if (j == null) {
            return;
        }
        // Looks only under the jobs path, so a job stored under globaljobs is not found and
        // nothing is deleted for it.
        rep_nodeObject r = CmsDbTools.getNodeByPath("/garrevexRoot/forsendelse/jobs/" + j.getId());
        if (r != null) {
            CmsUtil.deleteDocument(r);
        }
    }

    /**
     * Returnerer encoding for recipe-objektet. Denne sjekker global
     * parameterliste for verdien.
     *
     * @param recipe
     * @return
     */
    public static String getEncoding(ConvertRecipe recipe) throws DataFormatException {
        // UTF-8 is the fallback when there is no recipe, no parameter set, or no matching
        // parameter with a usable value.
        if (recipe == null) {
            return "UTF-8";
        }
        if (recipe.getFormatParameters() == null) {
            return "UTF-8";
        }
        if (recipe.getFormatParameters() != null) {
            // The first parameter with id "e2bEncoding" (exact match) or "encoding" (any case)
            // that yields a usable value wins.
            for (Parameter param : recipe.getFormatParameters().getParams()) {
                //e2bEncoding
                if (param.getId() != null && param.getId().equals("e2bEncoding")) {
                    //Hent global, hvis vi ikke overstyrer
                    if (!param.isOverrideGlobal()) {
                        // Unless the job overrides it, the global parameter for this convert type
                        // takes priority; when there is no global one, the job's own value is
                        // used.
                        Parameter param2 = ParamUtil.getGlobalParameter(recipe.getConvertType(), "e2bEncoding");
                        param = param2 != null ? param2 : param;
                    }
                    // Values of length 0 or 1 are ignored and the search goes on with the next
                    // parameter, ending at UTF-8 if none qualifies.
                    if (param.getValue() != null && param.getValue().length() > 1) {
                        return param.getValue();
                    }
                } else if (param.getId() != null && param.getId().equalsIgnoreCase("encoding")) {
                    //Hent global, hvis vi ikke overstyrer
                    if (!param.isOverrideGlobal()) {
                        // Same global-first rule as for e2bEncoding, applied to the generic
                        // encoding parameter.
                        Parameter param2 = ParamUtil.getGlobalParameter(recipe.getConvertType(), "encoding");
                        param = param2 != null ? param2 : param;
                    }
                    if (param.getValue() != null && param.getValue().length() > 1) {
                        return param.getValue();
                    }
                }

            }

        }
        return "UTF-8";
    }

    //Henter første jobb i kategorien som har en publisher med publiseringstype
    public static ExportJob getRandomJob(String type) {
        // Returns the first job among the nodes fetched for this category whose publisher and
        // publish type are set. Unreadable or incomplete jobs are skipped, and null means none
        // qualified.
        Collection<rep_nodeObject> rr = CmsDbTools.getNodesByCategory(type, 1);
        if (rr != null && rr.size() > 0) {
            for (rep_nodeObject r : rr) {
                try {
                    ExportJob e = (ExportJob) CmsUtil.getObjectFromCms(r, ExportJob.class);
                    if (e == null || e.getPublisher() == null || e.getPublisher().getPublishtype() == null) {
                        continue;
                    }
                    return e;
                } catch (DataFormatException ex) {
                    java.util.logging.Logger.getLogger(JobUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return null;
    }

    

    public static void removeAllJobs(String id, String tabell, String type) throws Exception {
        Collection<rep_nodeObject> rr = null;
        // Without an id but with a type, every job tagged "EXPORTFORMAT_" plus the upper-cased
        // type is deleted whoever owns it, for example type "pdf" matches "EXPORTFORMAT_PDF"; here
        // type is a convert type, while in the other branches it is a format group.
        if (id == null && type != null) {
            //Parameter mangler, men vi sender en type.
            //Dette betyr at vi vil fjerne alle som treffer denne
            rr = CmsDbTools.getNodesByCategory("EXPORTFORMAT_" + type.toUpperCase());
        } else if (type != null) {
            // With an owner, only jobs related to that id and table are deleted, narrowed to one
            // format group when a type is given.
            rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB" + type);
        } else {
            rr = CmsDbTools.getRelatedNodesByCategory(id, tabell, "FORSENDELSEJOB");
        }
        for (rep_nodeObject job : rr) {
            CmsDbTools.deleteDocument(job);
        }
    }

    /**
     * Henter alle jobber som er automatiserte og returnerer dem i
     * jobWrapperkolleksjon
     *
     * @return
     */
    public static JobWrapper[] getAutomatedJobs() {

        try {
            //Denne metoden henter alle nodene. Vi filtrerer bort sendte og ikke-automatiske jobber
            Collection<rep_nodeObject> rr = CmsDbTools.getNodesByPathAndSubPathAndCategory("/garrevexRoot/forsendelse/outbox", "FORSENDELSEJOBWRAPPER");
            JobWrapper[] w = JobDispatcher.getJobWrapper(rr.toArray(new rep_nodeObject[rr.size()]));
            ArrayList<JobWrapper> al = new ArrayList<JobWrapper>();
            for (JobWrapper job : w) {
                // Keeps only jobs that are not yet completed and whose publisher has autosend set.
                if (!job.getJob().isCompleted() && job.getJob().getPublisher().isAutosend()) {
                    al.add(job);
                }
            }
            //Returner arrayen med jobber
            return al.toArray(new JobWrapper[al.size()]);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure yields null rather than an empty array, so callers must check for null.
            return null;
        }

    }

    /**
     * Returnerer et ExportJob-objekt med den angitte noden
     *
     * @param nodeId
     * @return
     */
    public static Pair<rep_nodeObject, ExportJob> getExportJobByNodeId(String nodeId) {
        try {
            // Returns null when the node is missing, its content cannot be read as an ExportJob,
            // or reading throws; otherwise the job is stamped with this node id and paired with
            // its node.
            rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(nodeId);
            if (nodeFromId == null) {
                return null;
            }
            ExportJob f = (ExportJob) CmsUtil.getObjectFromCms(nodeFromId, ExportJob.class);
            if (f == null) {
                return null;
            }
            f.setRep_node_id(nodeId);
            return new Pair<rep_nodeObject, ExportJob>(nodeFromId, f);
        } catch (DataFormatException ex) {
            java.util.logging.Logger.getLogger(JobUtil.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
