/*
 * Synchronizes local sections (avsnitt) and activities (aktivitet) with remote activity records of
 * a time-tracking service, handling both local tables as one sync table under FAKE_TABLE. A local
 * row is identified by a composite key that SQL builds by hex-encoding the project, section and
 * optional activity ids and joining them with colons; decodeId reverses it. Remote changes since
 * the last server sync are fetched once per instance and cached. They are matched to local keys
 * through FakturawebSyncIdCacher, through the external id carried on the remote object, or through
 * the project plus the activity code. Local changes leave in batches through batchSend and remote
 * ones arrive through update and insert; syncComplete advances each last-sync marker only when its
 * related error lists are empty.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.TimetrackerClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.db.pool;
import com.garrevex.olfi.Init;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.user.utils.UserUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.web.client.timetracker.ActivityDTO;
import com.garrevex.web.client.timetracker.BatchResponseDTO;
import com.garrevex.web.client.timetracker.ResponseStatusDTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProjectActivitySync implements FWSyncerHandler<ActivityDTO> {

    /**
     * Name under which sync dates and the section/activity key mappings are stored; project
     * mappings are looked up under "prosjekt" instead.
     */
    public static final String FAKE_TABLE = "projectActivity";
    /**
     * Remote activities changed since the last server sync; null until the first getCachedObjects
     * call, then kept for the lifetime of this instance, as nothing in this class resets it.
     */
    private List<ActivityDTO> cachedObjects = null;
    
    /**
     * Splits on ':' and unhexes each part through the database, so a two-part key yields two
     * strings and a three-part key three; callers use the list size to tell a section key from an
     * activity key. On SQLException the error is logged and the parts decoded so far are returned,
     * possibly none.
     */
    public static List<String> decodeId(String ID) {

        List<String> elements = new ArrayList<>();
        try {
            try (jData sql = new jData()) {
                String[] split = ID.split(":");
                for (String str : split) {
                    // A SELECT without FROM yields a single row, so each part adds exactly one
                    // element in key order.
                    var rs = sql.queryPreparedStatment("select UNHEX(?) as value", str);
                    if (rs.first()) {
                        do {
                            elements.add(rs.getString("value"));

                        } while (rs.next());
                    }
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);

        }

        return elements;

    }

    /**
     * Builds the same key format as the SQL in getLocalyChangedIds and ensureUUID: the hex of each
     * id joined by ':', with two parts when activityID is null and three otherwise. For example,
     * project "P1" and section "S1" give "5031:5331". Returns null if the query fails.
     */
    public static String encodeId(String projectID, String sectionId, String activityID) {
        try {
            try (jData sql = new jData()) {
                String query;
                Object[] params;
                // null ids are encoded as the text "null"
                if (activityID == null) {
                    query = "select concat(hex(?),':',hex(?)) as fakeKey";
                    params = new Object[]{String.valueOf(projectID), String.valueOf(sectionId)};
                } else {
                    query = "select concat(hex(?),':',hex(?),':',hex(?)) as fakeKey";
                    // activityID is passed as is, since this branch runs only when it is non-null.
                    params = new Object[]{String.valueOf(projectID), String.valueOf(sectionId), activityID};
                }
                var rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    return rs.getString("fakeKey");
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Synchronized so that concurrent callers trigger at most one remote fetch; the same list
     * serves getRemotelyNewIds, getRemotelyChangedIds and getRemoteDataByKey.
     */
    public synchronized List<ActivityDTO> getCachedObjects() throws Exception {

        if (cachedObjects == null) {
            cachedObjects = loadRemoteChangedData();
        }
        return cachedObjects;
    }

    /**
     * Asks the remote service for activities changed since the server-side sync date recorded
     * under FAKE_TABLE, the marker that syncComplete advances.
     */
    private List<ActivityDTO> loadRemoteChangedData() throws Exception {
        TimetrackerClient timetrackerClient = new TimetrackerClient(SyncConUtils.getConnection());
        List<ActivityDTO> activitiesByDate = timetrackerClient.getActivitiesByDate(SyncUtils.getLastSyncDateServer(FAKE_TABLE));
        return activitiesByDate;
    }

    @Override
    public List<Long> getRemotelyNewIds() throws Exception {
        List<Long> allNewIds = new ArrayList<>();
        List<ActivityDTO> cachedObjects = getCachedObjects();
        for (ActivityDTO d : cachedObjects) {

            if (getLocalKeyForRemoteObject(d) == null) {
                allNewIds.add(d.getActivityId());
            }
        }
        return allNewIds;
    }

    /**
     * Resolves a remote activity to a local composite key in three steps. First it tries an
     * existing mapping by activity id. Next it splits the remote external id on ':' into two
     * (section) or three (activity) raw ids and checks them against the local table. Last it
     * combines the mapped local project with the remote activity code as section id. Every hit
     * after the first step stores the mapping, so later lookups succeed in step one. Returns null
     * when no step matches.
     */
    public static String getLocalKeyForRemoteObject(ActivityDTO d) {
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(FAKE_TABLE, d.getActivityId());
        if (primaryKeyFromSyncKey != null) {
            return primaryKeyFromSyncKey;
        }
        String externalId = d.getExternalId();
        if (externalId != null) {

            // External ids are raw ids joined by ':' (see getAvsnittUUID), not hex, so the part
            // count decides which table is checked; a count other than two or three skips this
            // step.
            String[] split = externalId.split(":");
            if (split.length == 2) {

                avsnittObject existing = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{split[0], split[1]});
                if (existing != null) {
                    String localKey = encodeId(split[0], split[1], null);
                    FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, localKey, d.getActivityId());
                    return localKey;
                }
            } else if (split.length == 3) {
                aktivitetObject existing = EntityService.getByMultiplePrimaryKey(aktivitetObject.class, new String[]{"prosjektid", "avsnittid", "aktivitetid"}, new String[]{split[0], split[1], split[2]});
                if (existing != null) {
                    String localKey = encodeId(split[0], split[1], split[2]);
                    FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, localKey, d.getActivityId());
                    return localKey;
                }
            }
        }
        // This fallback can only find sections: the remote activity code is used directly as the
        // section id.
        String projectPrimaryKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", d.getProjectId());
        if (projectPrimaryKey != null) {
            avsnittObject section = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{projectPrimaryKey, d.getActivityCode()});
            if (section != null) {
                String localKey = encodeId(projectPrimaryKey, d.getActivityCode(), null);
                FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, localKey, d.getActivityId());
                return localKey;
            }
        }
        return null;
    }

    @Override
    public List<Long> getRemotelyChangedIds() throws Exception {
        List<Long> allNewIds = new ArrayList<>();
        List<ActivityDTO> cachedObjects = getCachedObjects();
        for (ActivityDTO d : cachedObjects) {

            if (getLocalKeyForRemoteObject(d) != null) {
                allNewIds.add(d.getActivityId());
            }
        }
        return allNewIds;
    }

    @Override
    public ActivityDTO getRemoteDataByKey(Long activityId) throws Exception {
        if (activityId == null) {
            return null;
        }
        List<ActivityDTO> remoteObjects = getCachedObjects();

        for (ActivityDTO d : remoteObjects) {

            if (d.getActivityId().equals(activityId)) {
                return d;
            }
        }
        return new TimetrackerClient(SyncConUtils.getConnection()).getActivity(activityId);
    }

    private static int elementsSent = 0;

    @Override
    public BatchReceipt batchSend(List<String> localData, boolean update, SyncHandlerReceipt r) throws Exception {

        elementsSent += localData.size();


        BatchReceipt batchReceipt = new BatchReceipt();
        List<ActivityDTO> dataToSend = new ArrayList<>();
        List<GarrevexModel> sources = new ArrayList<>();
        List<String> sourceStrings = new ArrayList<>();
        // dataToSend, sources and sourceStrings are appended together, so index i refers to the
        // same element in all three; the requesterId set from sources.size() before the append
        // equals that index, and the response uses it to find the local key.
        for (String s : localData) {
            List<String> keyParts = decodeId(s);
            String project = keyParts.get(0);
            String section = keyParts.get(1);
            // A two-part key has no activity part, and a three-part key with a blank activity id
            // also falls through to the section branch.
            String activity = keyParts.size() > 2 ? keyParts.get(2) : null;
            if (activity != null && !activity.trim().isEmpty()) {
                
                aktivitetObject localSource = EntityService.getByMultiplePrimaryKey(aktivitetObject.class, new String[]{"prosjektid", "avsnittid", "aktivitetid"}, new String[]{project, section, activity});
                if (localSource == null) {
                    r.addError(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, "Forsøkte å sende ukjent aktivitet '" + project + "." + section + "." + activity + "' til fakturaweb!");
                    continue;
                }
                ActivityDTO d;

                if (update) {

                    // An update needs the remote id mapped for this key; without it the element
                    // goes to the not-modified list instead of being sent.
                    Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, s);
                    if (externalKey != null) {
                        d = getRemoteDataByKey(externalKey);
                    } else {
                        d = null;
                    }
                } else {
                    d = new ActivityDTO();
                }

                // d is null when no mapping exists or the remote lookup found nothing.
                if (d == null) {
                    batchReceipt.getNotModifiedList().add(s);
                    continue;
                }
                // map may save the local row first, if its name was blank.
                map(d, localSource);
                d.setRequesterId(sources.size());

                dataToSend.add(d);
                sources.add(localSource);
                sourceStrings.add(s);

            } else if (section != null && !section.trim().isEmpty()) {
         
                avsnittObject localSource = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{project, section});
                if (localSource == null) {
                    r.addError(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, "Forsøkte å sende ukjent avsnitt '" + project + "." + section + "' til fakturaweb!");
                    continue;
                }

                ActivityDTO d;

                if (update) {

                    Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, s);
                    if (externalKey != null) {
                        d = getRemoteDataByKey(externalKey);
                    } else {
                        d = null;
                    }
                } else {
                    d = new ActivityDTO();
                }
    

                if (d == null) {
                    batchReceipt.getNotModifiedList().add(s);
                    continue;
                }

                // New sections are sent with version 0.
                if (!update) {
                    d.setVersion(0);
                }
                map(d, localSource);
                d.setRequesterId(sources.size());
                dataToSend.add(d);
                sources.add(localSource);
                sourceStrings.add(s);

            }
        }
        TimetrackerClient timetrackerClient = new TimetrackerClient(SyncConUtils.getConnection());

        // With nothing to send, no request is made and the receipt holds only not-modified keys.
        if (!dataToSend.isEmpty()) {
            BatchResponseDTO response;

            if (update) {
                response = timetrackerClient.updateActivities(dataToSend);
            } else {
                response = timetrackerClient.createActivities(dataToSend);
            }
            // A duplicate means the remote side already holds this record. Its remote id is stored
            // as the mapping and the element counts as not modified, so later syncs treat it as
            // existing.
            for (ResponseStatusDTO d : response.getEntityDuplicateList()) {
                FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, sourceStrings.get((int) d.getRequesterId()), d.getId());
                batchReceipt.getNotModifiedList().add(sourceStrings.get((int) d.getRequesterId()));
            }
            // Failures are attached to the receipt under a label that shows project.section or
            // project.section.activity, chosen by the type of the local source; the key is also
            // marked not modified.
            for (ResponseStatusDTO d : response.getFailureList()) {
                GarrevexModel localSource = sources.get((int) d.getRequesterId());
                if (localSource instanceof avsnittObject section) {
                    batchReceipt.addErrorMessageOnElement(d.getFailureEntity(), "Avsnitt " + section.getProsjektid() + "." + section.getAvsnittid() + ":\n" + d.getFailureMessage());
                } else if (localSource instanceof aktivitetObject activity) {
                    batchReceipt.addErrorMessageOnElement(d.getFailureEntity(), "Aktivitet " + activity.getProsjektid() + "." + activity.getAvsnittid() + "." + activity.getAktivitetid() + ":\n" + d.getFailureMessage());
                } else {
                    batchReceipt.addErrorMessageOnElement(d.getFailureEntity(), d.getFailureMessage());
                }
                batchReceipt.getNotModifiedList().add(sourceStrings.get((int) d.getRequesterId()));

            }
            // Each successful element gets its remote id mapped to its local key and adds one to
            // the insert or update count.
            for (ResponseStatusDTO d : response.getSuccessList()) {
                FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, sourceStrings.get((int) d.getRequesterId()), d.getId());
                r.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);

            }
        }

        return batchReceipt;
    }

    @Override
    public boolean update(ActivityDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(FAKE_TABLE, foreginObject.getActivityId());
        if (primaryKeyFromSyncKey != null) {
            List<String> keyParts = decodeId(primaryKeyFromSyncKey);
            if (keyParts.size() == 3) {
                aktivitetObject activity = EntityService.getByMultiplePrimaryKey(aktivitetObject.class, new String[]{"prosjektid", "avsnittid", "aktivitetid"}, new String[]{keyParts.get(0), keyParts.get(1), keyParts.get(2)});
                if (activity == null) {
                    // Nulls the mapping for this local key before insert, which throws
                    // DuplicateEntryException if getPrimaryKeyFromSyncKey still finds a local key
                    // for the remote id.
                    FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, primaryKeyFromSyncKey, null);
                    insert(foreginObject, r);
                } else {
                    mapToLocal(activity, foreginObject);
                    EntityService.save(activity);
                    r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
                }
                return true;
            } else {
                avsnittObject section = EntityService.getByMultiplePrimaryKey(avsnittObject.class, new String[]{"prosjektid", "avsnittid"}, new String[]{keyParts.get(0), keyParts.get(1)});
                if (section == null) {
                    FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, primaryKeyFromSyncKey, null);
                    insert(foreginObject, r);
                } else {
                    mapToLocal(section, foreginObject);
                    EntityService.save(section);
                    r.modifyRecordCount(ReceiptType.updateInGarrevex, 1);
                }
                return true;
            }
        }
        return false;

    }

    @Override
    public void insert(ActivityDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(FAKE_TABLE, foreginObject.getActivityId());
        if (primaryKeyFromSyncKey != null) {
            throw new DuplicateEntryException("Section " + foreginObject.getActivityId() + " has already been inserted");
        }

        avsnittObject section = new avsnittObject();
        mapToLocal(section, foreginObject);
        EntityService.save(section);
        // The key is built after the save from the project and section ids that mapToLocal filled
        // in.
        FakturawebSyncIdCacher.getInstance().setExternalKey(FAKE_TABLE, encodeId(section.getProsjektid(), section.getAvsnittid(), null), foreginObject.getActivityId());
        r.modifyRecordCount(ReceiptType.insertInGarrevex, 1);

    }

    @Override
    public void deleteRemote(ActivityDTO foreginObject, SyncHandlerReceipt r) throws Exception {
        //NOOP
    }

    @Override
    public void deleteLocal(String key) throws Exception {
        //NOOP
    }

    @Override
    public String getName() {
        return "Avsnitt og aktivitet";
    }

    @Override
    public List<String> getLocalyNewIds() throws Exception {

        ensureUUID();
        var allProjects = SqlUtil.getAllStringsFromFirstColumn("select prosjektid from prosjekt");
        Set<String> ids = new HashSet<>();
        addTableKeys("aktivitet", "aktivitetid", allProjects, ids);
        addTableKeys("avsnitt", "avsnittid", allProjects, ids);
        return new ArrayList<>(ids);

    }

    @Override
    public List<String> getLocalyChangedIds() throws Exception {
        List<String> changedObjects = new ArrayList<>();
        var lastSyncDate = SyncUtils.getLastSyncDate(ProjectActivitySync.FAKE_TABLE);

        List<String> allProjects = new ArrayList<>();

        try (jData sql = new jData()) {

            var rs = sql.queryPreparedStatment("select prosjektid from prosjekt");
            if (rs.first()) {
                do {
                    allProjects.add(rs.getString("prosjektid"));

                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            throw new EntityService.RuntimeSQLException(ex);
        }

        try (jData sql = new jData()) {

            var rs = sql.queryPreparedStatment("select prosjektid, avsnittid, aktivitetid, concat(hex(prosjektid),':',hex(avsnittid),':',hex(aktivitetid)) as fakeKey from aktivitet where aktivitet.endretdato > ?", lastSyncDate);

            if (rs.first()) {
                do {
                    // Rows whose project is not listed in prosjekt are skipped.
                    if (allProjects.contains(rs.getString("prosjektid"))) {
                        String fakeKey = rs.getString("fakeKey");
                        var object = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, fakeKey);
                        if (object != null) {
                            changedObjects.add(fakeKey);
                        }
                    }
                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
        /*
        Sjekkers hvis remote mapping har blitt opprettet, men ikke har blitt sendt til faktuaweb før nå
         */
        try (jData sql = new jData()) {
            var rs = sql.queryPreparedStatment("select prosjektid, avsnittid, concat(hex(prosjektid),':',hex(avsnittid)) as fakeKey from avsnitt where avsnitt.endretdato > ?", lastSyncDate);
            if (rs.first()) {
                do {
                    if (allProjects.contains(rs.getString("prosjektid"))) {
                        String fakeKey = rs.getString("fakeKey");
                        var object = FakturawebSyncIdCacher.getInstance().getExternalKey(FAKE_TABLE, fakeKey);
                        if (object != null) {
                            changedObjects.add(fakeKey);
                        }
                    }
                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        return changedObjects;
    }

    @Override
    public void syncComplete(SyncHandlerReceipt r) {

        if (r.getExceptions().get(ReceiptType.updateInFakturaweb).isEmpty() && r.getExceptions().get(ReceiptType.unspecified).isEmpty()) {
            SyncUtils.setLastSync(FAKE_TABLE);

        }
        if (r.getExceptions().get(ReceiptType.updateInGarrevex).isEmpty() && r.getExceptions().get(ReceiptType.insertInGarrevex).isEmpty()) {
            SyncUtils.setLastSyncServer(FAKE_TABLE);

        }
    }

    /**
     * Joins the raw ids with ':', unlike the hex composite key; the result is sent as the external
     * id and parsed back by getLocalKeyForRemoteObject. For example, project "P1" and section "S1"
     * give "P1:S1".
     */
    public static String getAvsnittUUID(avsnittObject a) {
        String id = a.getProsjektid() + ":" + a.getAvsnittid();
        return id;
    }

    public static String getAktivitetUUID(aktivitetObject a) {
        String id = a.getProsjektid() + ":" + a.getAvsnittid() + ":" + a.getAktivitetid();

        return id;
    }

    /**
     * The activity code joins the section and activity ids with ':', which
     * mapToLocal(aktivitetObject) splits at the first colon. A blank name is replaced by "Ukjent"
     * and saved locally before sending. The project id is the remote id mapped for the local
     * project.
     */
    private void map(ActivityDTO target, aktivitetObject source) {

        target.setActivityCode(source.getAvsnittid()+":"+ source.getAktivitetid());
        if (source.getNavn() == null || source.getNavn().trim().isEmpty()) {
            source.setNavn("Ukjent");
            EntityService.save(source);
        }
        target.setActivityName(source.getNavn());
        target.setDescription(source.getEkstern_beskrivelse());
        target.setExternalId(getAktivitetUUID(source));
        target.setIsActive(source.getEksternt());
        target.setProjectId(FakturawebSyncIdCacher.getInstance().getExternalKey("prosjekt", source.getProsjektid()));

    }

    /**
     * Same as the activity mapping, but the code is the section id alone, and a project without a
     * remote mapping throws IllegalArgumentException. No catch in batchSend handles it, so the
     * whole batch ends before any request is sent.
     */
    private void map(ActivityDTO target, avsnittObject source) {
        target.setActivityCode(source.getAvsnittid());
        if (source.getNavn() == null || source.getNavn().trim().isEmpty()) {
            source.setNavn("Ukjent");
            EntityService.save(source);
        }
        target.setActivityName(source.getNavn());
        target.setDescription(source.getEkstern_beskrivelse());
        target.setExternalId(getAvsnittUUID(source));
        target.setIsActive(source.getEksternt());
        Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("prosjekt", source.getProsjektid());
        if (externalKey == null) {
            throw new IllegalArgumentException("Prøver å synkronisere avsnitt: " + source.getProsjektid() + "." + source.getAvsnittid() + " men prosjetket er ikke synket!");
        }
        target.setProjectId(externalKey);

    }

    /**
     * Starts the application against a fixed test server, loads the company and user, fires the
     * login events and prints the result of a single hex query.
     */
    public static void main(String[] args) {

        String serveraddress = "192.168.10.125";
        String sqlUser = "dbuser";
        String sqlPass = "<password>";
        String client = "ziriustest";
        String clientUser = "test";

        // The database pool is set up only after Constants.currentserver is assigned and before
        // the first query through DBService.
        Init.doInit();
        StartupLoader.startup();
        Workbench.server = true;
        Constants.currentserver = new Server(client, serveraddress, sqlUser, sqlPass, client);
        pool.init();
        DBService dbservice = new DBService(firmaObject.class);
        dbservice.hente(0, null);
        Workbench.setFirma((firmaObject) dbservice.getModel());
        Workbench.setUser(UserUtil.getUserByUsername(clientUser));

        LogEvent logEvent = new LogEvent();
        logEvent.setUser(Workbench.getUser());
        logEvent.setEventTime(new Date());
        System.out.println("LogEventHandler.instance.fireLogInStarted(logEvent);");
        LogEventHandler.instance.fireLogInStarted(logEvent, null);

        System.out.println("LogEventHandler.instance.fireLoggedIn(logEvent);");
        LogEventHandler.instance.fireLoggedIn(logEvent);


        try  (jData sql = new jData()) {
      
                 var rs = sql.queryPreparedStatment("select hex('aaaaaaaaaaaaaaaaaa:aaaaaaaaaaaaaa:aaaaaaaaaaaaaa') as a");
                if (rs.first()) {
                    System.out.println(rs.getString("a"));
                    
                }
  
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } 
    }

    /**
     * The activity code becomes the section id as is, and the local project id is looked up from
     * the remote project id, so it is null when that project has no mapping.
     */
    private void mapToLocal(avsnittObject target, ActivityDTO source) {
        target.setAvsnittid(source.getActivityCode());

        target.setNavn(source.getActivityName());
        target.setEkstern_beskrivelse(source.getDescription());
        target.setEksternt(source.isIsActive());
        target.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", source.getProjectId()));
    }

    /**
     * Splits the activity code at the first ':'; for example, "S1:A1" sets section S1 and activity
     * A1, while a code without a colon sets only the activity id and leaves the section id
     * unchanged. Any exception is printed and swallowed, so the target can be only partly filled
     * and update still saves it.
     */
    private void mapToLocal(aktivitetObject target, ActivityDTO source) {
        try {
            String code = source.getActivityCode();
            int sep = code == null ? -1 : code.indexOf(':');
            if (sep >= 0) {
                target.setAvsnittid(code.substring(0, sep));
                target.setAktivitetid(code.substring(sep + 1));
            } else {
                target.setAktivitetid(code);
            }

            target.setNavn(source.getActivityName());
            target.setEkstern_beskrivelse(source.getDescription());
            target.setEksternt(source.isIsActive());
            target.setProsjektid(FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey("prosjekt", source.getProjectId()));
        } catch (Exception e) {
            System.err.println("tf skjer her?: " + source);
            e.printStackTrace();
        }
    }

    /**
     * Fills uuid, for rows that lack one, with the same hex composite key that encodeId builds.
     * addTableKeys reads uuid as the key and joins rep_props on it, so this must run before it.
     */
    public static void ensureUUID() {
        SqlUtil.execUpdate("update aktivitet set uuid=binary concat(hex(prosjektid),':',hex(avsnittid),':',hex(aktivitetid)) where uuid is null");
        SqlUtil.execUpdate("update avsnitt set uuid=binary concat(hex(prosjektid),':',hex(avsnittid)) where uuid is null");
    }

    /**
     * Adds the uuid of each row whose id field is not 'NA', whose project is in allProjects and
     * which has no rep_props entry for this sync type; the LEFT JOIN plus the "node_id is null"
     * test keeps only rows without that entry. SQLException is rethrown as a runtime exception.
     */
    private void addTableKeys(String table, String field, List<String> allProjects, Set<String> ids) {
        try (jData sql = new jData()) {
            // The table and field names are concatenated into the SQL text; the callers in this
            // class pass fixed names.
            String query = "SELECT \n"
                    + "prosjektid, \n"
                    + "uuid as fakeKey\n"
                    + "FROM \n"
                    + table + " \n"
                    + "LEFT OUTER JOIN \n"
                    + "rep_props on (rep_props.PROP_TYPE_ID = '/ziriuspropswebsync_idprojectActivity' and node_id =uuid)\n"
                    + "WHERE \n"
                    + field + " <> 'NA'\n"
                    + "and rep_props.node_id is  null";

            ResultSet rs = sql.queryPreparedStatment(query);

            if (rs.first()) {
                do {
                    if (allProjects.contains(rs.getString("prosjektid"))) {
                        ids.add(sql.getPropertyString("fakeKey"));
                    }

                } while (rs.next());
            }
        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }

    }

    @Override
    public int getSuggestedBatchSize() {
        return 100;
    }

}
